package de.obdavan.jdecisiontable;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The options kept across starts, stored with java.util.prefs under this package's node.
 *
 */
class UserPreferences {

    private final Preferences prefs = Preferences.userNodeForPackage(UserPreferences.class);
    private boolean useEnglish;
    private boolean iconset2;
    private boolean rowheight2;

    UserPreferences() {
        useEnglish = prefs.getBoolean("useEnglish", false);
        iconset2 = prefs.getBoolean("iconset2", false);
        rowheight2 = prefs.getBoolean("rowheight2", false);
    }

    boolean getUseEnglish() {
        return useEnglish;
    }

    boolean getIconset2() {
        return iconset2;
    }

    boolean getRowheight2() {
        return rowheight2;
    }

    void setUseEnglish(boolean useEnglish) {
        this.useEnglish = useEnglish;
    }

    void setIconset2(boolean iconset2) {
        this.iconset2 = iconset2;
    }

    void setRowheight2(boolean rowheight2) {
        this.rowheight2 = rowheight2;
    }

    void savePreferences() {
        prefs.putBoolean("useEnglish", useEnglish);
        prefs.putBoolean("iconset2", iconset2);
        prefs.putBoolean("rowheight2", rowheight2);
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            System.err.println("Could not store the preferences: " + ex.getLocalizedMessage());
        }
    }
}
