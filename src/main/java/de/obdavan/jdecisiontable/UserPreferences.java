/*
 * Reads and writes three boolean options, each of which reads as false while its key is missing.
 * Values written with the setters are written to the backing store at the latest when
 * savePreferences flushes them.
 */
package de.obdavan.jdecisiontable;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The options kept across starts, stored with java.util.prefs under this package's node.
 *
 */
class UserPreferences {

    /**
     * The node path is taken from this class's package.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(UserPreferences.class);

    boolean getUseEnglish() {
        return prefs.getBoolean("useEnglish", false);
    }

    boolean getIconset2() {
        return prefs.getBoolean("iconset2", false);
    }

    boolean getRowheight2() {
        return prefs.getBoolean("rowheight2", false);
    }

    void setUseEnglish(boolean useEnglish) {
        prefs.putBoolean("useEnglish", useEnglish);
    }

    void setIconset2(boolean iconset2) {
        prefs.putBoolean("iconset2", iconset2);
    }

    void setRowheight2(boolean rowheight2) {
        prefs.putBoolean("rowheight2", rowheight2);
    }

    void savePreferences() {
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            // The failure is printed and not rethrown, so callers continue as if the save had
            // worked.
            System.err.println("Could not store the preferences: " + ex.getLocalizedMessage());
        }
    }
}
