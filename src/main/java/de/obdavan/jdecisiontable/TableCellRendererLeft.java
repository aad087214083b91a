package de.obdavan.jdecisiontable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the left JTable. Highlights the node row that the focused cell of the right
 * JTable points at.
 *
 */

class TableCellRendererLeft extends DefaultTableCellRenderer {

    // The highlighted row, or -1 for none
    private int highlightedRow = -1;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the selection colours.
        if (!isSelected) {
            if (row == highlightedRow)
                setBackground(Constants.getBackgroundColorForHighlightLeftTable());
            else
                setBackground(Constants.getBackgroundColorLeftTable());
        }
        return this;
    }

    int getHighlightedRow() {
        return highlightedRow;
    }

    void setHighlightedRow(int row) {
        highlightedRow = row;
    }
}
