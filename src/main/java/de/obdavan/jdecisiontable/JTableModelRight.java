/*
 * Table model that shows a Decisiontable's rules as columns and its nodes as rows, and turns row
 * and column edits into calls on that Decisiontable. Each changing method first changes the
 * decision table, then sets the unsaved flag, then fires a Swing event. Because getRowCount,
 * getColumnCount and getValueAt always read the live decision table, the event has to come after
 * the change. Editing stays off until setAllowEditing(true), and the file stays null until setFile
 * is called.
 */
package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.dt.Rule;
import de.obdavan.myflipflops.File.TextResource;
import de.obdavan.myflipflops.io.File;

import javax.swing.table.AbstractTableModel;

/**
 * JTableModel of the right JTable
 *
 */

class JTableModelRight extends AbstractTableModel {

    /**
     * One column per rule and one row per node, then the row of the rule's valid flag and the
     * row of its successor. Edits are written to the rule and mark the table as unsaved.
     */
    private Decisiontable decisiontable;
    /**
     * False after construction and after setTableWasSaved; every changing method of this model
     * sets it to true.
     */
    private boolean tableHasUnsavedChanges;
    /**
     * Starts false, so every cell is read-only until setAllowEditing(true).
     */
    private boolean allowEditing;
    private TextResource txtRes;
    // The file the decision table of this tab is saved to, or null
    private File file;


    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     *************************************************************************/

    JTableModelRight(Decisiontable decisiontable, TextResource txtRes) {
        // Only the reference is kept, so changes made through this model show in the caller's
        // Decisiontable as well.
        this.decisiontable = decisiontable;
        this.allowEditing = false;
        tableHasUnsavedChanges = false;
        this.txtRes = txtRes;
    }



    /**************************************************************************
     *                                                                        *
     * Row methods                                                            *
     *                                                                        *
     *************************************************************************/

    void addRow(int nodePos) {
        // The new node row goes in at nodePos, and the valid and successor rows below it move down
        // by one; the insert event tells the views about that shift.
        decisiontable.addNode(nodePos);
        setTableWasChanged();
        fireTableRowsInserted(nodePos, nodePos);
    }

    void addRow(int sourcePos, int destinationPos) {
        // The copy of the node at sourcePos is inserted at destinationPos, and only destinationPos
        // is reported as a new row.
        decisiontable.cloneNode(sourcePos, destinationPos);
        setTableWasChanged();
        fireTableRowsInserted(destinationPos, destinationPos);
    }

    void removeRow(int nodePos) {
        decisiontable.removeNode(nodePos);
        setTableWasChanged();
        fireTableRowsDeleted(nodePos, nodePos);
    }



    /**************************************************************************
     *                                                                        *
     * Column methods                                                         *
     *                                                                        *
     *************************************************************************/

    void addColumnWithEmptyRule(int rulePos) {
        // Adding a rule changes the column count, so the whole structure is announced rather than
        // one inserted column.
        decisiontable.addRule(rulePos);
        setTableWasChanged();
        fireTableStructureChanged();
    }

    // Copies the rule at sourcePos to destinationPos. Returns the row to select: the decision
    // changed from Yes to No, or 0 where the flag is false or the rule has no Yes.
    Integer addColumn(int sourcePos, int destinationPos, boolean setLastYesToNo) {
        Integer row = null;
        decisiontable.cloneRule(sourcePos, destinationPos);
        if (setLastYesToNo) {
            // Works on the copy at destinationPos, so the source rule keeps its decisions; a copy
            // of (Y, Y, -) becomes (Y, N, -) and row 1 is returned.
            row = decisiontable.getRule(destinationPos).setLastYesToNo();
        }
        setTableWasChanged();
        // Fired after the copy and the flag change, so listeners that rebuild columns see the
        // final rule count.
        fireTableStructureChanged();
        return (row == null) ? 0 : row;
    }

    void removeColumn(int rulePos) {
        decisiontable.removeRule(rulePos);
        setTableWasChanged();
        fireTableStructureChanged();
    }



    /**************************************************************************
     *                                                                        *
     * Overriding methods                                                     *
     *                                                                        *
     *************************************************************************/

    public Class getColumnClass(int c) {
        return String.class;
    }

    public int getColumnCount() {
        // The column count follows the rule count, so a table with zero rules shows zero columns.
        return decisiontable.getNumRules();
    }

    public String getColumnName(int col) {
        // Headers are 1-based: column 0 is shown as "1".
        return String.valueOf(col + 1);
    }

    public int getRowCount() {
        // Two rows follow the nodes: with 3 nodes there are 5 rows, where row 3 is the valid flag
        // and row 4 the successor.
        return decisiontable.getNumNodes() + 2;
    }

    public Object getValueAt(int row, int col) {
        // Node rows show the decision as text, the row at index getNumNodes shows the valid flag
        // as text, and the last row shows the successor string as stored.
        Rule rule = decisiontable.getRule(col);
        if (row < decisiontable.getNumNodes())
            return decision2String(rule.getDecision(row));
        else if (row == decisiontable.getNumNodes())
            return isValid2String(rule.isValid());
        else
            return rule.getSuccessor();
    }

    public boolean isCellEditable(int row, int col) {
        // Row and column are not looked at, so either every cell can be edited or none can.
        return allowEditing;
    }

    public void setValueAt(Object value, int row, int col) {
        // The value's type must match its row: Decision for node rows, Boolean for the valid row,
        // String for the successor row. Any other type throws ClassCastException before the flag
        // is set or an event is fired.
        Rule rule = decisiontable.getRule(col);
        if (row < decisiontable.getNumNodes())
            rule.setDecision(row, (Decision) value);
        else if (row == decisiontable.getNumNodes())
            rule.setValid((Boolean) value);
        else
            rule.setSuccessor((String) value);

        setTableWasChanged();
        // Only this one cell is announced, because the row and column counts stay the same.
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

    Decisiontable getDecisiontable() {
        return decisiontable;
    }

    File getFile() {
        return file;
    }



    /**************************************************************************
     *                                                                        *
     * Setter                                                                 *
     *                                                                        *
     *************************************************************************/

    void setTableWasChanged() {
        // Package-visible, so edits made outside this model can mark the table unsaved too.
        tableHasUnsavedChanges = true;
    }

    void setTableWasSaved() {
        tableHasUnsavedChanges = false;
    }

    void setAllowEditing(boolean allow) {
        allowEditing = allow;
    }

    void setFile(File file) {
        this.file = file;
    }



    /**************************************************************************
     *                                                                        *
     * Private methods                                                        *
     *                                                                        *
     *************************************************************************/

    private String decision2String( Decision decision ) {
        // Any value that is neither Yes nor No, including Dontcare and null, gets the don't-care
        // text.
        if ( decision == Decision.Yes )
            return txtRes.getString("tableDisplayDecisionYes");
        else if ( decision == Decision.No )
            return txtRes.getString("tableDisplayDecisionNo");
        else
            return txtRes.getString("tableDisplayDecisionDontCare");
    }

    private String isValid2String( boolean b ) {
        if ( b )
            return txtRes.getString("tableDisplayFlagRuleIsValidTrue");
        else
            return txtRes.getString("tableDisplayFlagRuleIsValidFalse");
    }

}
