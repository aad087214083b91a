/*
 * Checks Textfile helpers: writing and reading a file in a given charset, splitting it into lines,
 * reading a classpath resource as text, and how missing resources and files are reported.
 */
package de.obdavan.myflipflops.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextfileTest {

    @Test
    void textRoundTripAndLines(@TempDir Path dir) throws IOException {
        File file = dir.resolve("t.txt").toFile();
        Textfile.string2File(file, "Größe\nzwei\n", "UTF-8");
        assertEquals("Größe\nzwei\n", Textfile.file2String(file, "UTF-8"));
        // The final line break adds no empty last line.
        assertEquals(List.of("Größe", "zwei"), Textfile.file2Array(file, "UTF-8"));
        assertEquals("{\"colour\": \"Farb\"}\n",
                Textfile.stream2String(Textfile.getResourceStream("de.obdavan.myflipflops.File", "Texts_de_CH.json")));
        // A missing resource gives null, while a missing file throws IOException.
        assertNull(Textfile.getResourceStream("de.obdavan.myflipflops.File", "none.json"));
        assertThrows(IOException.class, () -> Textfile.file2String(dir.resolve("none").toFile(), "UTF-8"));
    }
}
