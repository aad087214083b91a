/*
 * Checks that TextResource merges JSON text tables for a locale: base keys, overridden by the
 * language file, then by the country file, with missing or broken language files falling back to
 * the base.
 */
package de.obdavan.myflipflops.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class TextResourceTest {

    /**
     * Dotted package path holding the Texts resources.
     */
    private static final String PATH = "de.obdavan.myflipflops.File";

    @Test
    void countryOverLanguageOverBase() {
        HashMap<String, String> swiss = TextResource.getResultingResource(PATH, "Texts", new Locale("de", "CH"));
        // Texts_de_CH.json holds only colour, so Hallo comes from the German file and only from
        // the base.
        assertEquals("Farb", swiss.get("colour"));
        assertEquals("Hallo", swiss.get("greeting"));
        assertEquals("base", swiss.get("only"));
        assertEquals("Farbe", TextResource.getResultingResource(PATH, "Texts", Locale.GERMANY).get("colour"));
    }

    @Test
    void missingOrBrokenLanguageFilesFallBackToTheBase() {
        // Texts_fr.json is broken, and there is no Texts_it.json.
        assertEquals("Hello", TextResource.getResultingResource(PATH, "Texts", Locale.FRANCE).get("greeting"));
        assertEquals("Hello", TextResource.getResultingResource(PATH, "Texts", Locale.ITALY).get("greeting"));
        // Without a base file there is nothing to fall back on.
        assertThrows(MissingResourceException.class,
                () -> TextResource.getResultingResource(PATH, "NoTexts", Locale.GERMANY));
    }

    @Test
    void theProgramTextsExistInGerman() {
        HashMap<String, String> german = TextResource.getResultingResource("de.obdavan.jdecisiontable", "StringResource",
                Locale.GERMANY);
        assertEquals("Neu", german.get("menuDtNewItem"));
        // The German result is merged over the root keys, so equal key sets show the German file
        // adds no key the root lacks.
        assertEquals(TextResource.getResultingResource("de.obdavan.jdecisiontable", "StringResource", Locale.ROOT)
                .keySet(), german.keySet());
    }
}
