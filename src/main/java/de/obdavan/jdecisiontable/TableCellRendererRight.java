package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Decisiontable;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the right JTable. Colours rules and nodes that failed a check and valid rules.
 * While the right JTable has the focus, the node row of its focused cell is highlighted in the
 * left JTable.
 *
 */

class TableCellRendererRight extends DefaultTableCellRenderer implements FocusListener {

    private TableCellRendererLeft crLeft;
    private JTable tableLeft;

    TableCellRendererRight(TableCellRendererLeft crLeft, JTable tableLeft) {
        this.crLeft = crLeft;
        this.tableLeft = tableLeft;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Decisiontable dt = ((JTableModelRight) table.getModel()).getDecisiontable();
        int rule = table.convertColumnIndexToModel(column);
        boolean nodeRow = row < dt.getNumNodes();

        if (!isSelected) {
            if (dt.getRule(rule).isCheckFailed() || (nodeRow && dt.getNode(row).isCheckFailed()))
                setBackground(Constants.getBackgroundColorIsNotDisjunctColumnRightTable());
            else if (dt.getRule(rule).isValid())
                setBackground(Constants.getBackgroundColorIsValidRowRightTable());
            else
                setBackground(Constants.getBackgroundColorRightTable());
        }
        // hasFocus marks the focused cell of the focused table.
        if (hasFocus)
            highlight(nodeRow ? row : -1);
        return this;
    }

    public void focusGained(FocusEvent e) {
        e.getComponent().repaint();
    }

    public void focusLost(FocusEvent e) {
        highlight(-1);
    }

    private void highlight(int row) {
        if (crLeft.getHighlightedRow() != row) {
            crLeft.setHighlightedRow(row);
            tableLeft.repaint();
        }
    }
}
