/*
 * Presents the nodes of a Decisiontable as rows of four columns (condition flag, name,
 * probability, comparison) and writes edits back into those nodes. The display strings for flags
 * and comparisons come from the TextResource, and probabilities are shown as percentages and
 * parsed back from them. Row insertions and removals are passed to the right table's model first.
 * Every change sets the unsaved-changes flag, which only setTableWasSaved clears. Whether a cell
 * may be edited is decided by one flag for the whole table, set from outside through
 * setAllowEditing.
 */
package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.myflipflops.File.ParseString;
import de.obdavan.myflipflops.File.TextResource;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.table.AbstractTableModel;

/**
 * JTableModel of the left JTable
 *
 */

class JTableModelLeft extends AbstractTableModel {

    private Decisiontable decisiontable;
    private JTableModelRight tableModelRight;
    private String[] columnNames = { "cond?", "Description", "Probability", "Comparison" };
    private boolean tableHasUnsavedChanges;
    private DecimalFormat percentFormat;
    private int decimalPlacesPercent;
    /**
     * A single flag applies to every cell; the table listeners set it before each key press or
     * click is handled.
     */
    private boolean allowEditing;
    private TextResource txtRes;


    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     *************************************************************************/

    JTableModelLeft(Decisiontable decisiontable, JTableModelRight tableModelRight, TextResource txtRes) {
        this.decisiontable = decisiontable;
        this.tableModelRight = tableModelRight;
        this.allowEditing = false;
        tableHasUnsavedChanges = false;
        // The percent suffix makes DecimalFormat multiply by 100, so 0.1234f is shown as 12.34%.
        percentFormat = new DecimalFormat(Constants.getProbabilityFormatString() + "%");
        // The format allows 2 fraction digits, and adding 2 gives 4. A percentage with 2 places,
        // such as 12.34%, is a fraction with 4 places, 0.1234.
        decimalPlacesPercent = Constants.getProbabilityDecimalPlaces() + 2;
        this.txtRes = txtRes;
    }



    /**************************************************************************
     *                                                                        *
     * Row methods                                                            *
     *                                                                        *
     *************************************************************************/

    void addRow(int nodePos) {
        // The right model changes first. The event then covers rows 0 to getNumNodes()-1 as
        // counted afterwards, so the whole table is refreshed.
        tableModelRight.addRow(nodePos);
        setTableWasChanged();
        fireTableRowsInserted(0, decisiontable.getNumNodes()-1);
    }

    void addRow(int sourcePos, int destinationPos) {
        tableModelRight.addRow(sourcePos, destinationPos);
        setTableWasChanged();
        fireTableRowsInserted(0, decisiontable.getNumNodes()-1);
    }

    void removeRow(int nodePos) {
        tableModelRight.removeRow(nodePos);
        setTableWasChanged();
        // The deleted range is taken from the node count after the removal.
        fireTableRowsDeleted(0, decisiontable.getNumNodes()-1);
    }



    /**************************************************************************
     *                                                                        *
     * Overriding methods                                                     *
     *                                                                        *
     *************************************************************************/

    public Class getColumnClass(int c) {
        // The class comes from the value in row 0, so at least one node must exist. Columns 0, 2
        // and 3 always yield Strings.
        return getValueAt(0, c).getClass();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public int getRowCount() {
        return decisiontable.getNumNodes();
    }

    /**
     * Column 1, and any index other than 0, 2 and 3, shows the node name.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return isCondition2String( decisiontable.getNode(row).isCondition() );
            case 2:
                return percentFormat.format( Float.valueOf( decisiontable.getNode(row).getProbability() ) );
            case 3:
                return comparison2string( decisiontable.getNode(row).getComparison() );
            default:
                return decisiontable.getNode(row).getName();
        }
    }

    public boolean isCellEditable(int row, int col) {
        // Returns the same answer for every cell.
        return allowEditing;
    }

    public void setValueAt(Object value, int row, int col) {

        switch (col) {
            case 0:
                // Expects a Boolean, which the key listener passes for column 0.
                decisiontable.getNode(row).setCondition((Boolean) value);
                break;
            case 2:
                try {
                    // Parses with the same pattern used for display, allowing 4 decimal places.
                    // Input that cannot be parsed leaves the probability unchanged, but the table
                    // is still marked as changed and the cell update is still fired below.
                    decisiontable.getNode(row).setProbability( ParseString.string2percent(value.toString(), Constants.getProbabilityFormatString(), decimalPlacesPercent ) );
                }
                catch ( ParseException parseEx ) {
                    // input that cannot be parsed is ignored
                }
                break;
            case 3:
                decisiontable.getNode(row).setComparison((Comparison) value);
                break;
            default:
                decisiontable.getNode(row).setName((String) value);
                break;
        }

        setTableWasChanged();
        fireTableCellUpdated(row, col);
    }



    /**************************************************************************
     *                                                                        *
     * Getter                                                                 *
     *                                                                        *
     *************************************************************************/

    boolean getTableHasUnsavedChanges() {
        return tableHasUnsavedChanges;
    }



    /**************************************************************************
     *                                                                        *
     * Setter                                                                 *
     *                                                                        *
     *************************************************************************/

     void setTableWasChanged() {
        // Set by every row change and every cell write in this model.
        tableHasUnsavedChanges = true;
    }

    void setTableWasSaved() {
        tableHasUnsavedChanges = false;
    }

    Decisiontable getDecisiontable() {
        return decisiontable;
    }

    void setAllowEditing(boolean allow) {
        allowEditing = allow;
    }



    /**************************************************************************
     *                                                                        *
     * Private methods                                                        *
     *                                                                        *
     *************************************************************************/

    private String isCondition2String( boolean b ) {
        if ( b )
            return txtRes.getString("tableDisplayFlagIsConditionTrue");
        else
            return txtRes.getString("tableDisplayFlagIsConditionFalse");
    }

    private String comparison2string( Comparison comparison ) {
        // Any comparison other than GT, EGT, ELT and LT is shown with the EQU text.
        if ( comparison.equals(Comparison.GT) )
            return txtRes.getString("tableDisplayComparisonGT");
        else if ( comparison.equals(Comparison.EGT) )
            return txtRes.getString("tableDisplayComparisonEGT");
        else if ( comparison.equals(Comparison.ELT) )
            return txtRes.getString("tableDisplayComparisonELT");
        else if ( comparison.equals(Comparison.LT) )
            return txtRes.getString("tableDisplayComparisonLT");
        else
            return txtRes.getString("tableDisplayComparisonEQU");
    }

}
