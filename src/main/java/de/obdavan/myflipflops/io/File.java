package de.obdavan.myflipflops.io;

/**
 * A java.io.File that can change its file name extension.
 *
 */
public class File extends java.io.File {

	public File(String path) {
		super(path);
	}

	/**
	 * Returns a new File whose extension is replaced by the given one, or appended where the name has none:
	 * "dir/table.txt" gives "dir/table.5dt", "table" gives "table.5dt".
	 *
	 * @param extension The extension without the dot.
	 * @return
	 */
	public File changeExtension(String extension) {
		String name = getName();
		int dot = name.lastIndexOf('.');
		String base = (dot < 0) ? name : name.substring(0, dot);
		return new File(new java.io.File(getParentFile(), base + "." + extension).getPath());
	}

}
