package de.obdavan.jdecisiontable;

/**
 * Enum with filetypes
 *
 */
public enum Filetype {
    Dtable("5dt"),      // Dtable files (5dt)
    Tspec("5ts"),       // Tspec files (5ts)
    Csv("csv"),         // CSV files (csv)
    Text("txt");        // text files (txt)

    private final String extension;

    private Filetype(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the bare extension without a dot, as FileNameExtensionFilter expects.
     */
    public String toString(){
        return this.extension;
    }
}
