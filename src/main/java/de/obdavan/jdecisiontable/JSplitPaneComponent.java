/*
 * Builds one decision table's editing view as a horizontal split pane. The right table's model and
 * column model are created first, and the left model is built around the right model.
 * JTableComponent then turns both models into JTables, and their scroll panes become the two sides
 * of the split. The split pane is not added to this panel; callers fetch it with getSplitPane and
 * place it themselves.
 */
package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.myflipflops.File.TextResource;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * SplitPane component with both JTables
 *
 */

class JSplitPaneComponent extends JPanel{

    private JSplitPane splitPane;



    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     *************************************************************************/

    JSplitPaneComponent(Decisiontable decisiontable, int id, TextResource txtRes){

        // the right table
        JTableModelRight tableModelRight = new JTableModelRight(decisiontable, txtRes);
        // The right column model is built from the same model and decision table as the right
        // table, so both describe the same set of rules.
        TableColumnModelRight tableColumnModelRight = new TableColumnModelRight(tableModelRight, decisiontable);
        // Registering the right column model as a listener means every event the right model fires
        // also reaches the right column model.
        tableModelRight.addTableModelListener(tableColumnModelRight);

        // the left table
        JTableModelLeft tableModelLeft = new JTableModelLeft(decisiontable, tableModelRight, txtRes);

        // both tables are placed in the JTableComponent component but not shown
        JTableComponent tableComponent = new JTableComponent(tableModelLeft, tableModelRight, getTableColumnModelLeft(), tableColumnModelRight, id, txtRes);

        // The tables are shown only through these scroll panes, which also place each table's
        // header above it and add scroll bars.
        JScrollPane leftScrollPane = new JScrollPane(tableComponent.getTableLeft());
        JScrollPane rightScrollPane = new JScrollPane(tableComponent.getTableRight());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, rightScrollPane);
        splitPane.setOneTouchExpandable(true);
        // The divider starts 504 pixels from the left edge, as set in Constants.
        splitPane.setDividerLocation(Constants.getGuiDividerLocation());

    }



    /**************************************************************************
     *                                                                        *
     * Getter                                                                 *
     *                                                                        *
     *************************************************************************/

    JSplitPane getSplitPane() {
        return splitPane;
    }



    /**************************************************************************
     *                                                                        *
     * Private methods                                                        *
     *                                                                        *
     *************************************************************************/

    private TableColumnModel getTableColumnModelLeft(){

        // Because the columns are given explicitly, the JTable built with this model takes its
        // headers from these TableColumns rather than from the left model's column names. The
        // first argument of each TableColumn is the model column index that it shows.
        DefaultTableColumnModel cm = new DefaultTableColumnModel();
        TableColumn col0 = new TableColumn(0, Constants.getGuiLeftTableColumnWidth(0));
        TableColumn col1 = new TableColumn(1, Constants.getGuiLeftTableColumnWidth(1));
        TableColumn col2 = new TableColumn(2, Constants.getGuiLeftTableColumnWidth(2));
        // Column 3 has no case of its own in Constants, so it falls back to the default of 40 for
        // both width and minimum. The widths come out as 40, 360, 60 and 40, and the minimum
        // widths as 20, 60, 10 and 40.
        TableColumn col3 = new TableColumn(3, Constants.getGuiLeftTableColumnWidth(3));

        col0.setMinWidth(Constants.getGuiLeftTableColumnMinWidth(0));
        col1.setMinWidth(Constants.getGuiLeftTableColumnMinWidth(1));
        col2.setMinWidth(Constants.getGuiLeftTableColumnMinWidth(2));
        col3.setMinWidth(Constants.getGuiLeftTableColumnMinWidth(3));

        col0.setHeaderValue("cond?");
        col1.setHeaderValue("Description");
        col2.setHeaderValue("Probability");
        col3.setHeaderValue("Comparison");
        cm.addColumn(col0);
        cm.addColumn(col1);
        cm.addColumn(col2);
        cm.addColumn(col3);
        return cm;
    }

}
