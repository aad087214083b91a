/*
 * changeExtension replaces the text after the last dot of the file name, ignoring dots in
 * directories, and appends one when the name has none; expected paths use the platform separator.
 */
package de.obdavan.myflipflops.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FileTest {

    @Test
    void changeExtensionReplacesOrAppends() {
        assertEquals(new java.io.File("dir", "table.5dt").getPath(), new File("dir/table.txt").changeExtension("5dt").getPath());
        assertEquals("table.5dt", new File("table").changeExtension("5dt").getPath());
        assertEquals(new java.io.File("a.b", "c.d.csv").getPath(), new File("a.b/c.d.e").changeExtension("csv").getPath());
    }
}
