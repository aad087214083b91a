/*
 * Round-trips a string table through SimplestCsv: getCsv joins fields and records with the given
 * separators and no final break, and getArray splits them back, keeping empty inner fields.
 */
package de.obdavan.myflipflops.File;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SimplestCsvTest {

    @Test
    void writeAndParse() {
        String[][] table = { { "a", "b", "c" }, { "1", "", "3" } };
        String csv = SimplestCsv.getCsv(table, ";", "\n");
        assertEquals("a;b;c\n1;;3", csv);
        assertEquals(List.of(List.of("a", "b", "c"), List.of("1", "", "3")), SimplestCsv.getArray(csv, ";", "\n"));
        // Trailing empty fields are dropped, and each record keeps its own length.
        assertEquals(List.of(List.of("x"), List.of("y", "z")),
                SimplestCsv.getArray(new ArrayList<>(List.of("x\t\t", "y\tz"))));
    }
}
