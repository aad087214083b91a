/*
 * Keeps the right table's columns in step with the rule count of a decision table. It builds them
 * once at construction and rebuilds them on every table model event it receives. Each column's
 * model index equals its position, and its widths come from three constants for minimum, preferred
 * and maximum.
 */
package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Decisiontable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * TableColumnModel of the right JTable: one column per rule
 *
 */

class TableColumnModelRight extends DefaultTableColumnModel implements TableModelListener {

    /**
     * Used only for the header text of new columns.
     */
    private JTableModelRight tableModelRight;
    /**
     * Its rule count decides how many columns there are.
     */
    private Decisiontable decisiontable;



    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     *************************************************************************/

    TableColumnModelRight(JTableModelRight tableModelRight, Decisiontable decisiontable) {
        this.tableModelRight = tableModelRight;
        this.decisiontable = decisiontable;
        // Called here so the columns exist before any model event arrives.
        updateColumns();
    }



    /**************************************************************************
     *                                                                        *
     * Overriding methods                                                     *
     *                                                                        *
     *************************************************************************/

    // Columns are rebuilt at once, because a new column is selected right after adding it.
    public void tableChanged(TableModelEvent e) {
        // Cell updates arrive here too; when the counts already match, both loops are skipped and
        // nothing changes.
        updateColumns();
    }



    /**************************************************************************
     *                                                                        *
     * Private methods                                                        *
     *                                                                        *
     *************************************************************************/

    // Column i shows rule i, so columns are only added or removed at the end.
    private void updateColumns() {
        // Trims from the end: with 4 columns and 2 rules, the columns at positions 3 and 2 are
        // removed. After a rule in the middle is removed, the remaining columns still map index i
        // to rule i, so their headers "1", "2", and so on stay right.
        while (getColumnCount() > decisiontable.getNumRules())
            removeColumn(getColumn(getColumnCount() - 1));
        while (getColumnCount() < decisiontable.getNumRules()) {
            // The next index equals the current count: going from 2 columns to 4 rules adds
            // columns for rules 2 and 3, with headers "3" and "4".
            int rule = getColumnCount();
            TableColumn col = new TableColumn(rule, Constants.getGuiRightTableDefaultColumnWidth_2());
            col.setMinWidth(Constants.getGuiRightTableDefaultColumnWidth_1());
            col.setMaxWidth(Constants.getGuiRightTableDefaultColumnWidth_3());
            col.setHeaderValue(tableModelRight.getColumnName(rule));
            addColumn(col);
        }
    }
}
