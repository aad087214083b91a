package de.obdavan.jdecisiontable;

import de.obdavan.myflipflops.File.TextResource;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.EnumMap;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Final class with several constants.<br/><br/>
 *
 * Settings for several constants required for the program.
 *
 */
final class Constants {

    private Constants() {}

    /**************************************************************************
     *                                                                        *
     * Name and version of the program.                                       *
     *                                                                        *
     *************************************************************************/

    static String getName() {
        return "JDecisiontable";
    }

    static String getVersion() {
        return "2.0.0";
    }


    /**************************************************************************
     *                                                                        *
     * Display output                                                         *
     *                                                                        *
     *************************************************************************/

    // Background color of the left decision table
    static Color getBackgroundColorLeftTable() {
        return Color.WHITE;
    }

    // Background color of the left decision table for highlighting
    static Color getBackgroundColorForHighlightLeftTable() {
        // Color.decode accepts the 0x prefix. The value is parsed on every call.
        return Color.decode("0xffffa0");
    }

    // Background color of the right decision table
    static Color getBackgroundColorRightTable() {
        return Color.WHITE;
    }

    // Background color of the right decision table, if the column is not disjunctive
    static Color getBackgroundColorIsNotDisjunctColumnRightTable() {
        return Color.PINK;
    }

    // Background color of the right decision table, if the rule is valid
    static Color getBackgroundColorIsValidRowRightTable() {
        return Color.decode("0xd2e4ff");
    }


    /**************************************************************************
     *                                                                        *
     * GUI                                                                    *
     *                                                                        *
     *************************************************************************/

    // Window size of the program at the beginning
    static int getGuiMainWindowWidth() {
        // Initial size of the main window in pixels.
        return 960;
    }
    static int getGuiMainWindowHeight() {
        return 480;
    }

    // Location of the divider
    static int getGuiDividerLocation() {
        // Divider position in pixels from the left edge of the split pane.
        return 504;
    }

    // Initial width of the columns of the left decision table
    static int getGuiLeftTableColumnWidth(int column){
        // Any column other than 0 to 2 falls back to 40. For example, column 3 (Comparison) gets
        // 40.
        int colWidth = 40;
        if ( column == 0 )
            colWidth = 40;
        else if ( column == 1 )
            colWidth = 360;
        else if ( column == 2 )
            colWidth = 60;
        return colWidth;
    }

    // Minimum width of the columns of the left decision table
    static int getGuiLeftTableColumnMinWidth(int column){
        // Column 3 falls back to a minimum of 40, so its minimum equals its initial width and it
        // cannot be narrowed.
        int colWidth = 40;
        if ( column == 0 )
            colWidth = 20;
        else if ( column == 1 )
            colWidth = 60;
        else if ( column == 2 )
            colWidth = 10;
        return colWidth;
    }

    // Default row height in the decision tables
    static int getGuiTableDefaultRowHeight() {
        return 16;
    }

    // Default column width 1 in the right decision table
    static int getGuiRightTableDefaultColumnWidth_1() {
        return 18;
    }

    // Default column width 2 in the right decision table
    static int getGuiRightTableDefaultColumnWidth_2() {
        return 34;
    }

    // Default column width 3 in the right decision table
    static int getGuiRightTableDefaultColumnWidth_3() {
        return 128;
    }

    // Extra row height in the decision tables
    static int getRowHeightExtraSpace() {
        return 8;
    }


    /**************************************************************************
     *                                                                        *
     * GENERAL                                                                *
     *                                                                        *
     *************************************************************************/

    // Character set
    static String getCharset() {
        return "UTF-8";
    }

    // Delimiter for csv files
    static char getDelimiterCsv() {
        // A tab character is used as the field separator.
        return "\t".charAt(0);
    }

    // Maximum number of decimal places of the probability format
    static int getProbabilityDecimalPlaces() {
        // Derived from the format string so the two stay in step. "#0.##" gives 2.
        DecimalFormat f = new DecimalFormat(getProbabilityFormatString());
        return f.getMaximumFractionDigits();
    }

    // Format of the probability, also used for inputting
    static String getProbabilityFormatString() {
        // At least one integer digit and up to two fraction digits. For example, 0.5 gives "0.5"
        // and 1.234 gives "1.23".
        return "#0.##";
    }

    // Alternative format of the probability
    static String getProbabilityFormatString2() {
        // Always shows at least one fraction digit. For example, 1 gives "1.0".
        return "#0.0#";
    }


    /**************************************************************************
     *                                                                        *
     * Filters for file dialogs                                               *
     *                                                                        *
     *************************************************************************/

    // Returns the filters for the various file types
    static EnumMap<Filetype, FileNameExtensionFilter> getFileNameExtensionFilters(TextResource txtRes) {
        // EnumMap iterates in Filetype declaration order. Each filter takes its extension from
        // Filetype.toString() and its description from the text resource.
        EnumMap<Filetype, FileNameExtensionFilter> fileNameExtensionFilter = new EnumMap<Filetype, FileNameExtensionFilter>(Filetype.class);
        fileNameExtensionFilter.put(Filetype.Dtable, new FileNameExtensionFilter(txtRes.getString("FileNameExtensionFilterDtable"), Filetype.Dtable.toString()));
        fileNameExtensionFilter.put(Filetype.Tspec, new FileNameExtensionFilter(txtRes.getString("FileNameExtensionFilterTspec"), Filetype.Tspec.toString()));
        fileNameExtensionFilter.put(Filetype.Csv, new FileNameExtensionFilter(txtRes.getString("FileNameExtensionFilterCsv"), Filetype.Csv.toString()));
        fileNameExtensionFilter.put(Filetype.Text, new FileNameExtensionFilter(txtRes.getString("FileNameExtensionFilterText"), Filetype.Text.toString()));
        return fileNameExtensionFilter;
    }
}
