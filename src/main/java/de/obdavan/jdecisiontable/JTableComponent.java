/*
 * Builds the left and right JTables of one decision table from the given models and column models,
 * and attaches the key and mouse listeners that decide which cells may be edited. Each listener
 * reads the selected cell and then does one of two things. It either writes a value straight into
 * the model (flags, comparisons, decisions) or switches the model's single allowEditing flag on so
 * that the JTable's own editor takes over. The panel only holds the tables; they are taken out
 * through the getters and shown elsewhere. The keys that are accepted come from the TextResource.
 */
package de.obdavan.jdecisiontable;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.myflipflops.File.TextResource;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Both JTables are placed in the component but not shown. Two KeyListeners
 * are performed for both tables to edit the contents through keyboard input
 * and two MouseListeners to edit the contents by mouse click.
 *
 */

class JTableComponent extends JPanel {

    private final JTable tableLeft;
    private final JTable tableRight;
    private TextResource txtRes;



    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     *************************************************************************/

    JTableComponent(AbstractTableModel tableModelLeft, AbstractTableModel tableModelRight, TableColumnModel columnModelLeft, TableColumnModelRight columnModelRight, int id, TextResource txtRes){

        // The layout is one row with as many columns as there are components, but the tables
        // themselves are never added to this panel.
        super(new GridLayout(1, 0));


        // The Renderer for the left DecisionTable
        final TableCellRendererLeft crLeft = new TableCellRendererLeft();


        tableLeft = new JTable(tableModelLeft, columnModelLeft);
        // The name is the id followed by L, so id 3 gives 3L; the right table gets 3R.
        tableLeft.setName(id + "L");
        tableLeft.getTableHeader().setReorderingAllowed(false);
        tableLeft.addKeyListener(new KeyListenerAdapterLeft());
        tableLeft.addMouseListener(new MouseInputAdapterLeft());
        // One renderer instance serves both the String and the Float columns of the left table,
        // and the same instance is also handed to the right renderer below.
        tableLeft.setDefaultRenderer(String.class, crLeft);
        tableLeft.setDefaultRenderer(Float.class, crLeft);
        tableLeft.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableLeft.setColumnSelectionAllowed(true);
        tableLeft.setRowSelectionAllowed(true);


        // The Renderer for the right DecisionTable
        TableCellRendererRight crRight = new TableCellRendererRight(crLeft, tableLeft);

        tableRight = new JTable(tableModelRight, columnModelRight);
        tableRight.setName(id + "R");
        tableRight.getTableHeader().setReorderingAllowed(false);
        tableRight.addKeyListener(new KeyListenerAdapterRight());
        tableRight.addMouseListener(new MouseInputAdapterRight());
        tableRight.setDefaultRenderer(String.class, crRight);
        tableRight.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The right renderer also listens for focus changes of the right table.
        tableRight.addFocusListener(crRight);
        tableRight.setColumnSelectionAllowed(true);
        tableRight.setRowSelectionAllowed(true);

        // txtRes is assigned last, which works because the listeners only read it when an event
        // occurs, after construction has finished.
        this.txtRes = txtRes;
    }



    /**************************************************************************
     *                                                                        *
     * Getter                                                                 *
     *                                                                        *
     *************************************************************************/

    JTable getTableLeft(){
        return tableLeft;
    }

    JTable getTableRight(){
        return tableRight;
    }



    /**************************************************************************
     *                                                                        *
     * Private inner classes                                                  *
     *                                                                        *
     *************************************************************************/

    private class KeyListenerAdapterRight extends KeyAdapter {

        /**
         * Runs on every key press in the right table. Editing is switched off first, so a key
         * outside the last row either writes its value directly or does nothing, instead of
         * opening the cell editor.
         */
        public void keyPressed(KeyEvent e) {
            String key = Character.valueOf(e.getKeyChar()).toString();
            int col = tableRight.getSelectedColumn();
            int row = tableRight.getSelectedRow();

            JTableModelRight jtmr = (JTableModelRight) tableRight.getModel();

            jtmr.setAllowEditing(false);

            // With Ctrl or Alt held, no value is set and editing stays off. Otherwise the rows are
            // split by their position from the bottom. With 5 rows, row 3 takes the rule-valid
            // flag and row 4, the last row, is left to the JTable editor. Rows 0 to 2 take the
            // Yes, No or Dontcare key, and the Dontcare key is read from the same resource entry
            // that is used to display it.
            if ( ! ( e.isControlDown() || e.isAltDown() ) )
                // Keyboard input in the second to last row (does the rule apply)
                if ( row == tableRight.getRowCount() - 2 ){
                    // The configured key sets the rule-valid flag to true, and Delete or Backspace
                    // set it to false; any other key leaves the flag unchanged.
                    if ( key.equals( txtRes.getString("tableKeyToSetFlagRuleIsValidTrue") ) )
                        tableRight.getModel().setValueAt(true, row, col);
                    else if ( e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
                        tableRight.getModel().setValueAt(false, row, col);

                // Keyboard input in the last row:
                // Cell is editable. This check is required as otherwise
                // all cells can be edited.
                } else if ( row == tableRight.getRowCount() - 1 )
                    jtmr.setAllowEditing(true);

                // Keyboard input for the other rows: (result of the rule)
                else
                   if ( key.equals( txtRes.getString("tableKeyToSetDecisionYes") ) )
                        tableRight.getModel().setValueAt(Decision.Yes, row, col);

                   else if ( key.equals( txtRes.getString("tableKeyToSetDecisionNo") ) )
                        tableRight.getModel().setValueAt(Decision.No, row, col);

                   else if ( key.equals( txtRes.getString("tableDisplayDecisionDontCare") ) )
                        tableRight.getModel().setValueAt(Decision.Dontcare, row, col);
        }

    }

    private class MouseInputAdapterRight extends MouseInputAdapter {
        /**
         * A click opens only the last row of the right table for editing. A click anywhere else
         * switches editing off again, which undoes any earlier enable.
         */
        public void mouseClicked(MouseEvent e) {

            JTableModelRight jtmr = (JTableModelRight) tableRight.getModel();
            int row = tableRight.getSelectedRow();

            // Click in the last row:
            // Cell is editable. This check is required as otherwise
            // all cells can be edited.
            if ( row == tableRight.getRowCount() - 1  )
                    jtmr.setAllowEditing(true);
            else
                jtmr.setAllowEditing(false);
        }
    }

    private class KeyListenerAdapterLeft extends KeyAdapter {
        /**
         * Follows the same pattern for the left table, but by column. Column 0 toggles the
         * condition flag and column 3 takes one of five comparison keys. Only columns 1 and 2, the
         * description and the probability, are left to the JTable editor.
         */
        public void keyPressed(KeyEvent e) {
            String key = Character.valueOf(e.getKeyChar()).toString();
            int col = tableLeft.getSelectedColumn();
            int row = tableLeft.getSelectedRow();

            JTableModelLeft jtml = (JTableModelLeft) tableLeft.getModel();

            jtml.setAllowEditing(false);

            // With Ctrl or Alt held, no input is applied and editing stays off.
            if ( ! ( e.isControlDown() || e.isAltDown() ) )
                // Keyboard input in the first column (shall be condition)
                if ( col == 0 ) {
                     // Delete or Backspace clear the flag, and any other key in column 0 does
                     // nothing.
                     if ( key.equals( txtRes.getString("tableKeyToSetFlagIsConditionTrue") ) )
                          jtml.setValueAt(true, row, col);
                     else if ( e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
                          jtml.setValueAt(false, row, col);
                // Keyboard input in the fourth column (comparison)
                } else if ( col == 3 ) {
                    // A key that matches none of the five comparison strings leaves the comparison
                    // unchanged.
                    if ( key.equals( txtRes.getString("tableStringToSetComparisonEGT") ) )
                        jtml.setValueAt(Comparison.EGT, row, col);
                    else if ( key.equals( txtRes.getString("tableStringToSetComparisonELT") ) )
                        jtml.setValueAt(Comparison.ELT, row, col);
                    else if ( key.equals( txtRes.getString("tableStringToSetComparisonEQU") ) )
                        jtml.setValueAt(Comparison.EQU, row, col);
                    else if ( key.equals( txtRes.getString("tableStringToSetComparisonGT") ) )
                        jtml.setValueAt(Comparison.GT, row, col);
                    else if ( key.equals( txtRes.getString("tableStringToSetComparisonLT") ) )
                        jtml.setValueAt(Comparison.LT, row, col);
                } else
                    jtml.setAllowEditing(true);
        }
    }

    private class MouseInputAdapterLeft extends MouseInputAdapter {
        /**
         * A click in column 1 or 2 enables editing and a click in any other column disables it,
         * matching the key listener.
         */
        public void mouseClicked(MouseEvent e) {

            JTableModelLeft jtml = (JTableModelLeft) tableLeft.getModel();
            int col = tableLeft.getSelectedColumn();

            // Click in the second (Description) or third
            // column (Probability): Cell is editable. This check
            // is required as otherwise all cells can be edited.
            if ( col == 1 || col == 2 )
                jtml.setAllowEditing(true);
            else
                jtml.setAllowEditing(false);
        }
    }

}
