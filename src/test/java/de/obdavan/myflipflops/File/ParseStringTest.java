/*
 * Checks string2percent, which turns percent text into a fraction: the percent sign and
 * surrounding spaces are optional, and text that is not wholly a number throws ParseException.
 */
package de.obdavan.myflipflops.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class ParseStringTest {

    @Test
    void percentWithOrWithoutSign() throws ParseException {
        assertEquals(0.125f, ParseString.string2percent("12.5%", "#0.##", 4));
        assertEquals(0.125f, ParseString.string2percent(" 12.5 ", "#0.##", 4));
        // 12.345 / 100 = 0.12345, kept to 4 decimals as 0.1235.
        assertEquals(0.1235f, ParseString.string2percent("12.345", "#0.##", 4));
        assertThrows(ParseException.class, () -> ParseString.string2percent("abc", "#0.##", 4));
        assertThrows(ParseException.class, () -> ParseString.string2percent("12x", "#0.##", 4));
    }
}
