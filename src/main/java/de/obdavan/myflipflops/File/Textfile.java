package de.obdavan.myflipflops.File;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Reads and writes text from files and class-path resources.
 *
 */
public class Textfile {

	private Textfile() {
		/* Static class, so private constructor */
	}

	/**
	 * Opens the class-path resource name in the package path, e.g. "de.obdavan.jdecisiontable".
	 *
	 * @param path
	 * @param name
	 * @return The stream, or null if there is no such resource.
	 */
	public static InputStream getResourceStream(String path, String name) {
		return Textfile.class.getClassLoader().getResourceAsStream(path.replace('.', '/') + "/" + name);
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it. A null stream throws NullPointerException.
	 *
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static String stream2String(InputStream is) throws IOException {
		try (InputStream in = is) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static String file2String(File file, String charset) throws IOException {
		return Files.readString(file.toPath(), Charset.forName(charset));
	}

	/**
	 * Reads the file with one entry a line.
	 */
	public static ArrayList<String> file2Array(File file, String charset) throws IOException {
		return new ArrayList<String>(Files.readAllLines(file.toPath(), Charset.forName(charset)));
	}

	public static void string2File(File file, String text, String charset) throws IOException {
		Files.writeString(file.toPath(), text, Charset.forName(charset));
	}

}
