/*
 * End-to-end tests that start the program's window and drive it through menu items, file choosers,
 * dialogs and key strokes, then check titles, cells, cell colours, status icons and written files.
 * Tables are built in code or on disk under dir, and saved files are read back with Jdtlib2Json to
 * check the stored decisions. The right table's rows are the nodes followed by the valid-flag row
 * and the successor row, so with 3 nodes row 3 is the flag and row 4 the successor. Decisions show
 * as "Y", "N" and "-", and a set flag as "x".
 */
package de.obdavan.jdecisiontable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.io.Jdtlib2Json;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * One test a job of the program, each run through the window as a user runs it.
 */
class JDecisiontableTest extends WindowTestBase {

    /** Two nodes "a" and "b"; rules (Yes, Dontcare) and (No, Yes), both valid. */
    private Decisiontable twoRules() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("a", "b"));
        Decisiontable dt = new Decisiontable(2, names);
        // setDecision takes the rule first, then the node; only rule 0 gets a successor, so rule
        // 1's successor cell stays empty.
        dt.setDecision(0, 0, Decision.Yes);
        dt.setDecision(1, 0, Decision.No);
        dt.setDecision(1, 1, Decision.Yes);
        dt.getRule(0).setValid(true);
        dt.getRule(1).setValid(true);
        dt.getRule(0).setSuccessor("s1");
        return dt;
    }

    @Test
    void startOpensEveryReadableArgument() throws Exception {
        File table = saved(twoRules(), "args.5dt");
        // Standard error is captured to check the message about the missing file, and the finally
        // block restores it even if start fails.
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setErr(new PrintStream(console, true));
        try {
            start(file("missing.5dt").getPath(), table.getPath());
        } finally {
            System.setErr(err);
        }
        // The missing file only produces a message: the readable file still opens, and it is the
        // only tab.
        assertTrue(console.toString().contains("Unable to open the decsion table ->" + file("missing.5dt").getPath() + "<-."));
        assertEquals(8, window.getJMenuBar().getMenuCount());
        assertEquals(1, tabs());
        assertEquals("args.5dt", title());
        assertColumn(left(), 1, "a", "b");
        assertTrue(finder.getJMenuItemsAsMap().get("dtSaveItem").isEnabled());
    }

    @Test
    void newTableHasThreeNodesAndOneRule() throws Exception {
        start();
        // Save is disabled while no table is open.
        assertFalse(finder.getJMenuItemsAsMap().get("dtSaveItem").isEnabled());
        run("dtNewItem");
        assertEquals("Table 1", title());
        assertEquals(3, left().getRowCount());
        assertEquals(1, right().getColumnCount());
        // Rule 1 decides Yes for node 1 and Dontcare for the other two nodes, and its flag and
        // successor rows are empty: 5 rows in all.
        assertColumn(right(), 0, "Y", "-", "-", "", "");
        assertEquals("decisiontableUnknownState.png", icon());
    }

    @Test
    void newTableFromNodeDescription() throws Exception {
        start();
        // Each line of the text file becomes one node name, so two lines give two nodes and one
        // rule (Y, -).
        Files.writeString(dir.resolve("nodes.txt"), "alpha\nbeta\n");
        run("dtNewItemFromNodeDescription", file("nodes.txt"));
        assertEquals("Table 1", title());
        assertColumn(left(), 1, "alpha", "beta");
        assertColumn(right(), 0, "Y", "-", "", "");

        Files.writeString(dir.resolve("empty.txt"), "");
        click("dtNewItemFromNodeDescription");
        choose(file("empty.txt"));
        // An empty file gives no table: the message shows and the tab count stays at 1.
        assertEquals("The file holds no node description.", ok());
        done();
        assertEquals(1, tabs());
    }

    @Test
    void openShowsTheTableUnderItsFileName() throws Exception {
        start();
        saved(twoRules(), "opened.5dt");
        run("dtOpenItem", file("opened.5dt"));
        assertEquals("opened.5dt", title());
        assertColumn(left(), 1, "a", "b");
        assertColumn(right(), 0, "Y", "-", "x", "s1");
        assertColumn(right(), 1, "N", "Y", "x", "");

        // Text that is not a saved table is rejected, and no tab is opened.
        Files.writeString(dir.resolve("broken.5dt"), "no table");
        click("dtOpenItem");
        choose(file("broken.5dt"));
        assertEquals("The file holds no decision table.", ok());
        done();
        assertEquals(1, tabs());
    }

    @Test
    void saveSaveAsAndSaveAllWriteTheTable() throws Exception {
        start();
        run("dtNewItem");
        key(right(), 1, 0, 'n');
        // A key on a node cell of the right table changes the decision and marks the table
        // unsaved.
        assertTrue(rightModel().getTableHasUnsavedChanges());

        // The chosen name ends in .txt, yet the file is written, and the tab titled, with the .5dt
        // extension.
        run("dtSaveItem", file("mytable.txt"));
        assertEquals("mytable.5dt", title());
        assertFalse(rightModel().getTableHasUnsavedChanges());
        Decisiontable reopened = Jdtlib2Json.json2decisiontable(read("mytable.5dt"));
        assertEquals(Decision.Yes, reopened.getDecision(0, 0));
        // getDecision takes the rule, then the node: rule 0, node 1 is the cell set to No above.
        assertEquals(Decision.No, reopened.getDecision(0, 1));
        assertEquals(3, reopened.getNumNodes());

        key(right(), 2, 0, 'y');
        click("dtSaveAsItem");
        choose(file("mytable.5dt"));
        // Save As onto an existing file asks before overwriting; answering Yes writes node 2 of
        // rule 0 as Yes.
        assertEquals("mytable.5dt exists already. Overwrite it?", message());
        answer("Yes");
        done();
        assertEquals(Decision.Yes, Jdtlib2Json.json2decisiontable(read("mytable.5dt")).getDecision(0, 2));

        // The first tab is changed again and a second, changed tab is opened. Save All writes
        // both, and only one file is chosen because the first tab already has its file.
        key(right(), 2, 0, 'n');
        run("dtNewItem");
        key(right(), 0, 0, 'n');
        run("dtSaveAllItem", file("second"));
        assertEquals(Decision.No, Jdtlib2Json.json2decisiontable(read("mytable.5dt")).getDecision(0, 2));
        assertEquals(Decision.No, Jdtlib2Json.json2decisiontable(read("second.5dt")).getDecision(0, 0));
        assertEquals("second.5dt", title());
        assertFalse(rightModel().getTableHasUnsavedChanges());
    }

    @Test
    void closingAsksToSaveUnsavedChanges() throws Exception {
        start();
        run("dtNewItem");
        run("dtNewItem");
        key(right(), 0, 0, 'n');
        click("dtCloseItem");
        // Closing a tab with unsaved changes asks by the tab's title; Discard closes it without
        // saving.
        assertEquals("Table 2 has unsaved changes. Save them now?", message());
        answer("Discard");
        done();
        assertEquals(1, tabs());

        // The x button on the tab component closes the remaining, unchanged tab without a
        // question, and Close is disabled once no tab is left.
        JButton close = finder.getComponents(pane().getTabComponentAt(0), JButton.class).get(0);
        onEdt(() -> close.doClick());
        assertEquals(0, tabs());
        assertFalse(finder.getJMenuItemsAsMap().get("dtCloseItem").isEnabled());

        run("dtNewItem");
        run("dtNewItem");
        key(right(), 0, 0, 'n');
        click("dtCloseAllItem");
        answer("Discard");
        done();
        assertEquals(0, tabs());

        run("dtNewItem");
        key(right(), 0, 0, 'n');
        // Exiting with unsaved changes offers to save; Save asks for a file, writes onexit.5dt and
        // then disposes the window.
        click("appExitItem");
        answer("Save");
        choose(file("onexit"));
        done();
        assertFalse(window.isDisplayable());
        assertEquals(Decision.No, Jdtlib2Json.json2decisiontable(read("onexit.5dt")).getDecision(0, 0));

        start();
        run("dtNewItem");
        key(right(), 0, 0, 'n');
        // A window-closing event, posted as the system would post it, also asks about unsaved
        // changes; the window is disposed on the EDT, so until polls for it.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        answer("Discard");
        until(() -> !window.isDisplayable());
    }

    @Test
    void exportWritesTheTableAsTabDelimitedCsv() throws Exception {
        start();
        run("dtNewItem");
        run("dtExportItem", file("export"));
        // Every field is quoted and tab-separated. There is a header row with the table state and
        // the rule number, one row per node with probability 0.0000, comparison "=" and the
        // decision, then a row of empty cells and the successor row.
        assertEquals(String.join("\n",
                "\"NOT VALID\"\t\"\"\t\"\"\t\"\"\t\"1\"",
                "\"\"\t\"\"\t\"0.0000\"\t\"=\"\t\"Y\"",
                "\"\"\t\"\"\t\"0.0000\"\t\"=\"\t\"-\"",
                "\"\"\t\"\"\t\"0.0000\"\t\"=\"\t\"-\"",
                "\"\"\t\"\"\t\"\"\t\"\"\t\"\"",
                "\"\"\t\"Successor\"\t\"\"\t\"\"\t\"\"") + "\n", read("export.csv"));
    }

    @Test
    void testSpecificationExports() throws Exception {
        // One node with >=; rule 1 decides Yes, rule 2 No: both valid, so the table is valid.
        Decisiontable dt = new Decisiontable(2, new ArrayList<>(Arrays.asList("n")));
        dt.getNode(0).setComparison(Comparison.EGT);
        dt.setDecision(0, 0, Decision.Yes);
        dt.setDecision(1, 0, Decision.No);
        dt.getRule(0).setValid(true);
        dt.getRule(1).setValid(true);
        start(saved(dt, "spec.5dt").getPath());

        // The spec1 export splits the >= of node n into the two cases ">" and "=" for rule 1, so
        // the columns are headed by the rule numbers "1", "1" and "2"; the spec2 export keeps ">="
        // as one case.
        run("specExportItem1", file("spec1"));
        String[] lines = read("spec1.csv").split("\n");
        assertEquals("\"\"\t\"\"\t\"\"\t\"1\"\t\"\"\t\"\"\t\"1\"\t\"\"\t\"\"\t\"2\"\t\"\"\t\"\"", lines[0]);
        assertTrue(lines[1].startsWith("\"VALID\"\t"));
        assertEquals("\"\"\t\"n\"\t\"0.0000\"\t\"Y\"\t\">\"\t\"\"\t\"Y\"\t\"=\"\t\"\"\t\"N\"\t\">=\"\t\"\"", lines[2]);

        run("specExportItem2", file("spec2"));
        lines = read("spec2.csv").split("\n");
        assertTrue(lines[1].startsWith("\"NOT VALID\"\t"));
        assertEquals("\"\"\t\"n\"\t\"0.0000\"\t\"Y\"\t\">=\"\t\"\"\t\"N\"\t\">=\"\t\"\"", lines[2]);

        run("specExportItem3", file("spec3"));
        String json = read("spec3.5ts");
        assertTrue(json.contains("\"isValid\":true"));
        // The JSON holds one rulePositionInDecisiontable key per test case: 3 for the split export
        // here, 2 for the unsplit one below.
        assertEquals(3, json.split("\"rulePositionInDecisiontable\"").length - 1);

        run("specExportItem4", file("spec4"));
        json = read("spec4.5ts");
        assertTrue(json.contains("\"isValid\":true"));
        assertEquals(2, json.split("\"rulePositionInDecisiontable\"").length - 1);
    }

    @Test
    void nodesAreAddedRemovedAndCopiedAtTheSelectedRow() throws Exception {
        start();
        run("dtNewItem");
        JTable left = left();
        type(left, 0, 1, "first");
        select(left, 0, 1);
        // Copying node row 0 inserts the copy right below it, with the same name in the left table
        // and the same decision Y in the rule.
        run("nodeCopy");
        assertColumn(left, 1, "first", "first", "", "");
        assertColumn(right(), 0, "Y", "Y", "-", "-", "", "");

        // The added node is Dontcare in the rule, which gives 5 nodes and 7 right rows.
        run("nodeAdd");
        assertEquals(5, left.getRowCount());
        assertColumn(right(), 0, "Y", "Y", "-", "-", "-", "", "");

        onEdt(left::clearSelection);
        type(left, 4, 1, "last");
        onEdt(left::clearSelection);
        // With no row selected, the last node, the one named "last", is removed.
        run("nodeRemove");
        assertColumn(left, 1, "first", "first", "", "");
        assertEquals(4, left.getRowCount());

        select(left, 0, 1);
        // With row 0 selected that node goes; 3 nodes remain, so the right table has 3 + 2 = 5
        // rows.
        run("nodeRemove");
        assertColumn(left, 1, "first", "", "");
        assertEquals(3, left.getRowCount());
        assertEquals(5, right().getRowCount());
    }

    @Test
    void rulesAreAddedRemovedAndCopied() throws Exception {
        start();
        run("dtNewItem");
        JTable right = right();
        key(right, 1, 0, 'y');
        onEdt(right::clearSelection);
        // With no selection, rule (Y, Y, -) is copied to column 1 with its last Yes turned to No,
        // giving (Y, N, -). Row 1, the changed row of the new column, is selected.
        run("ruleAddRule");
        assertEquals(2, right.getColumnCount());
        assertColumn(right, 1, "Y", "N", "-");
        assertEquals(1, (int) onEdt(right::getSelectedRow));
        assertEquals(1, (int) onEdt(right::getSelectedColumn));
        assertEquals("2", right.getColumnModel().getColumn(1).getHeaderValue());

        // The empty rule lands in column 2 with Dontcare for every node.
        run("ruleAddEmptyRule");
        assertColumn(right, 2, "-", "-", "-");

        select(right, 0, 0);
        // Copying rule 0 puts the copy in column 1 and moves the former rule 1 (Y, N, -) to column
        // 2, giving 4 columns.
        run("ruleCopy");
        assertEquals(4, right.getColumnCount());
        assertColumn(right, 1, "Y", "Y", "-");
        assertColumn(right, 2, "Y", "N", "-");

        select(right, 0, 0);
        // Removing the selected rule 0 shifts the other rules left by one.
        run("ruleRemoveRule");
        assertEquals(3, right.getColumnCount());
        assertColumn(right, 1, "Y", "N", "-");
        assertColumn(right, 2, "-", "-", "-");
    }

    @Test
    void editingMarksTheTableUnsaved() throws Exception {
        start();
        run("dtNewItem");
        JTable left = left();
        JTable right = right();
        // Running all checks on the new table fails, which sets the not-valid icon; the edit in
        // the left table below puts the icon back to unknown.
        click("verifyRunAllChecksItem");
        ok();
        done();
        assertEquals("decisiontableIsNotValid.png", icon());

        key(left, 0, 0, 'x');
        assertEquals("x", cell(left, 0, 0));
        assertEquals("decisiontableUnknownState.png", icon());
        assertTrue(((JTableModelLeft) left.getModel()).getTableHasUnsavedChanges());
        // Delete clears the left cell.
        key(left, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        assertEquals("", cell(left, 0, 0));

        type(left, 0, 1, "Temperature");
        assertEquals("Temperature", cell(left, 0, 1));
        // A bare number in the probability column is read as a percent, so "12.5" shows as
        // "12.5%"; text that is no number, such as "abc", is rejected and the cell keeps "50%".
        type(left, 0, 2, "12.5");
        assertEquals("12.5%", cell(left, 0, 2));
        type(left, 1, 2, "50%");
        assertEquals("50%", cell(left, 1, 2));
        type(left, 1, 2, "abc");
        assertEquals("50%", cell(left, 1, 2));
        key(left, 0, 3, '>');
        assertEquals(">", cell(left, 0, 3));
        // In the comparison column 'g' gives ">=" and 'l' gives "<=".
        key(left, 1, 3, 'g');
        assertEquals(">=", cell(left, 1, 3));
        key(left, 2, 3, 'l');
        assertEquals("<=", cell(left, 2, 3));

        key(right, 0, 0, 'n');
        key(right, 1, 0, 'y');
        key(right, 2, 0, 'y');
        // '-' after 'y' sets the decision back to Dontcare.
        key(right, 2, 0, '-');
        // With 3 nodes, row 3 is the valid flag: 'x' sets it and Backspace clears it, while row 4
        // takes the successor text.
        key(right, 3, 0, 'x');
        type(right, 4, 0, "next");
        assertColumn(right, 0, "N", "Y", "-", "x", "next");
        key(right, 3, 0, KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("", cell(right, 3, 0));
        assertTrue(rightModel().getTableHasUnsavedChanges());
    }

    @Test
    void verifyShowsTheNumbersAndSetsTheStatusIcon() throws Exception {
        start(saved(twoRules(), "verify.5dt").getPath());
        click("verifyCheckNumberOfRulesItem");
        // Rule 1 (Yes, Dontcare) covers 2 combinations and rule 2 (No, Yes) covers 1, so 3 are
        // found; two nodes with Yes or No each give 2 × 2 = 4, a difference of 1.
        assertEquals("Expected 4 rules, found 3: a difference of 1.", ok());
        click("getActualNumberOfRulesItem");
        assertEquals("The rules cover 3 combinations.", ok());
        click("getExpectedNumberOfRulesItem");
        assertEquals("The nodes give 4 combinations.", ok());
        click("verifyCheckRulesForBeingDisjunctItem");
        assertEquals("All rules are disjunct.", ok());
        click("verifyCheckNoNodeWithDontcareOnlyItem");
        assertEquals("No node has Dontcare in every rule.", ok());
        click("verifyRunAllChecksItem");
        assertEquals("At least one check failed.", ok());
        done();
        assertEquals("decisiontableIsNotValid.png", icon());

        // The missing combination (No, No) makes the table complete.
        JTable right = right();
        onEdt(right::clearSelection);
        // The empty rule in column 2 is set to (No, No), and row 2, the flag row when there are 2
        // nodes, is set to valid. The 4 combinations are then covered once each and all checks
        // pass.
        run("ruleAddEmptyRule");
        key(right, 0, 2, 'n');
        key(right, 1, 2, 'n');
        key(right, 2, 2, 'x');
        click("verifyCheckNumberOfRulesItem");
        assertEquals("The number of rules is correct.", ok());
        click("verifyRunAllChecksItem");
        assertEquals("All checks passed.", ok());
        done();
        assertEquals("decisiontableIsValid.png", icon());
    }

    @Test
    void failedChecksAreColouredAndCleared() throws Exception {
        start();
        run("dtNewItem");
        JTable right = right();
        click("verifyCheckNoNodeWithDontcareOnlyItem");
        // Nodes 2 and 3 are Dontcare in the only rule. The message names node 2, whose row is
        // coloured in the right table, while node 1's row keeps the plain colour.
        assertEquals("Node 2 has Dontcare in every rule.", ok());
        done();
        assertEquals(Constants.getBackgroundColorRightTable(), background(right, 0, 0));
        assertEquals(Constants.getBackgroundColorIsNotDisjunctColumnRightTable(), background(right, 1, 0));

        // Rule 1 becomes (Y, Y, Y) and valid, is copied, and an empty rule is added, so rules 1
        // and 2 are identical.
        key(right, 1, 0, 'y');
        key(right, 2, 0, 'y');
        key(right, 3, 0, 'x');
        onEdt(right::clearSelection);
        run("ruleCopy");
        run("ruleAddEmptyRule");
        click("verifyCheckRulesForBeingDisjunctItem");
        assertEquals("Rules 1 and 2 overlap.", ok());
        done();
        // A failed rule colours its whole column down to the successor row 4, while the third
        // column, the empty rule, keeps the plain colour.
        assertEquals(Constants.getBackgroundColorIsNotDisjunctColumnRightTable(), background(right, 4, 0));
        assertEquals(Constants.getBackgroundColorIsNotDisjunctColumnRightTable(), background(right, 0, 1));
        assertEquals(Constants.getBackgroundColorRightTable(), background(right, 0, 2));
        click("verifyCheckNumberOfRulesItem");
        assertEquals("The number of rules cannot be checked: the rules overlap or a node has Dontcare only.", ok());
        done();
        // That check leaves the marks of the overlapping pair.
        assertEquals(Constants.getBackgroundColorIsNotDisjunctColumnRightTable(), background(right, 0, 0));
    }

    @Test
    void toolsReportProbabilitiesAndNodesWithoutYes() throws Exception {
        start();
        run("dtNewItem");
        JTable left = left();
        // 'x' in left column 0 counts node 1 among the conditions, so its 12.5% is summed apart
        // from node 2's 50%.
        key(left, 0, 0, 'x');
        type(left, 0, 2, "12.5");
        type(left, 1, 2, "50");
        click("getSumOfProbabilities");
        assertEquals("Sum of the probabilities of the conditions: 12.5%\nSum of the probabilities of the other nodes: 50.0%", ok());

        click("getNodesWithoutYesInValidRule");
        // Node 1's only Yes is in a rule that is not valid, so it is reported and its cell stays
        // coloured until clearTestResults.
        assertEquals("Node 1 has no Yes in a valid rule.", ok());
        done();
        assertEquals(Constants.getBackgroundColorIsNotDisjunctColumnRightTable(), background(right(), 0, 0));
        run("clearTestResults");
        assertEquals(Constants.getBackgroundColorRightTable(), background(right(), 0, 0));
    }

    @Test
    void optionsAreKeptAcrossStarts() throws Exception {
        start();
        run("dtNewItem");
        run("optionRowHeight2");
        // Each option takes effect at once: the row height grows by the extra space, and the icons
        // switch to the second set's file names.
        assertEquals(Constants.getGuiTableDefaultRowHeight() + Constants.getRowHeightExtraSpace(), left().getRowHeight());
        run("optionIconSet2");
        assertEquals("decisiontableUnknownState2.png", icon());
        run("optionUseEnglish");
        // A fresh UserPreferences reads the same store, so all three options read true.
        UserPreferences stored = new UserPreferences();
        assertTrue(stored.getRowheight2() && stored.getIconset2() && stored.getUseEnglish());

        // The next start on a German system reads the stored option.
        Process next = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Duser.language=de", "-Duser.country=DE",
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
                "-cp", System.getProperty("java.class.path"), JDecisiontable.class.getName())
                .redirectErrorStream(true).start();
        // The child JVM runs the main class with a German locale and the same preferences root,
        // and must report language en with an empty country. Reading stops at the first line
        // containing "Language is" or at the end of output, where line is null and the assertion
        // fails.
        try (BufferedReader out = new BufferedReader(new InputStreamReader(next.getInputStream()))) {
            String line;
            do {
                line = out.readLine();
            } while (line != null && !line.contains("Language is"));
            assertEquals("Read language settings of your system. Language is >en< for country ><.", line);
        } finally {
            // Ends the child even when the assertion fails.
            next.destroyForcibly();
        }
    }

    @Test
    void helpShowsNameAndVersion() throws Exception {
        start();
        click("helpAbout");
        assertEquals("JDecisiontable, version 2.0.0", ok());
        click("helpHelp");
        assertTrue(ok().startsWith("JDecisiontable edits decision tables."));
    }

    @Test
    void ctrlNumberSignSwitchesTablesAndHighlightsTheNode() throws Exception {
        start();
        run("dtNewItem");
        JTable left = left();
        JTable right = right();
        onEdt(() -> left.requestFocusInWindow());
        until(left::isFocusOwner);
        // Ctrl+# pressed in the left table moves the focus to the right table, and pressed there
        // it moves the focus back.
        onEdt(() -> left.dispatchEvent(new KeyEvent(left, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_NUMBER_SIGN, KeyEvent.CHAR_UNDEFINED)));
        until(right::isFocusOwner);

        // Selecting a node cell in the focused right table highlights that node's row in the left
        // table; until waits for the repaint.
        select(right, 1, 0);
        until(() -> Constants.getBackgroundColorForHighlightLeftTable().equals(background(left, 1, 1)));
        assertEquals(Constants.getBackgroundColorLeftTable(), background(left, 0, 1));

        onEdt(() -> right.dispatchEvent(new KeyEvent(right, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_NUMBER_SIGN, KeyEvent.CHAR_UNDEFINED)));
        until(left::isFocusOwner);
        // The highlight is cleared once the right table loses the focus.
        assertEquals(Constants.getBackgroundColorLeftTable(), background(left, 1, 1));
    }
}
