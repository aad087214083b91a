/*
 * Lays out one small table through Decisiontable2Table and Testspecification2Table and compares
 * every row of the result. Each layout is given its own label for every comparison, decision, node
 * kind and status. The test also serializes the table to JSON and back. The locale sets the
 * decimal separator of probabilities: a comma for Germany and a point for the US.
 */
package de.obdavan.jdecisiontablelib.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.ts.Testspecification;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The layouts of Decisiontable2Table and Testspecification2Table with the program's own texts, and
 * the JSON round trip.
 */
class LayoutTest {

    /**
     * Two rules over two nodes. Node a is a condition with probability 0.25 and node 1 compares
     * with ELT. Rule 0 leaves node 1 at Dontcare, and only rule 1 is valid, with successor next.
     */
    private static Decisiontable table() {
        Decisiontable dt = new Decisiontable(2, 2);
        dt.getNode(0).setName("a");
        dt.getNode(0).setCondition(true);
        dt.getNode(0).setProbability(0.25f);
        dt.getNode(1).setComparison(Comparison.ELT);
        dt.setDecision(0, 0, Decision.Yes);
        dt.setDecision(1, 0, Decision.No);
        dt.setDecision(1, 1, Decision.Yes);
        dt.getRule(1).setValid(true);
        dt.getRule(1).setSuccessor("next");
        return dt;
    }

    @Test
    void decisiontableLayout() {
        // Decisiontable2Table takes fifteen texts, the last two for valid and invalid; the test
        // specification layout below takes the same first thirteen.
        Decisiontable2Table layout = new Decisiontable2Table(table(), "gt", "egt", "equ", "elt", "lt",
                "yes", "no", "dc", "cond", "act", "ok", "not ok", "succ", "valid", "invalid");
        layout.setLocale(Locale.GERMANY);
        String[][] cells = layout.toTableOfStrings();
        // There are five rows: a header, one per node, the validity row and the successor row,
        // each with four leading columns and one column per rule.
        assertEquals(5, cells.length);
        assertArrayEquals(new String[] { "not ok", "", "", "", "1", "2" }, cells[0]);
        assertArrayEquals(new String[] { "cond", "a", "0,2500", "equ", "yes", "no" }, cells[1]);
        // A node not set as a condition is labelled act, and its probability prints as 0.
        assertArrayEquals(new String[] { "act", "", "0,0000", "elt", "dc", "yes" }, cells[2]);
        assertArrayEquals(new String[] { "", "", "", "", "invalid", "valid" }, cells[3]);
        assertArrayEquals(new String[] { "", "succ", "", "", "", "next" }, cells[4]);
    }

    @Test
    void testspecificationLayout() {
        Testspecification2Table layout = new Testspecification2Table(Testspecification.getTestspecification(table()),
                "gt", "egt", "equ", "elt", "lt", "yes", "no", "dc", "cond", "act", "ok", "not ok", "succ");
        layout.setLocale(Locale.US);
        // The placeholder fills the third column of every test case.
        layout.setTestdataPlaceholder("?");
        String[][] cells = layout.toTableOfStrings();
        // Only rule 2 is valid; its Yes on <= is split into = and <.
        assertArrayEquals(new String[] { "", "", "", "2", "", "", "2", "", "" }, cells[0]);
        // The first row shows rule 2 for both cases, while this row numbers the cases 1 and 2.
        assertArrayEquals(new String[] { "not ok", "", "", "1", "", "", "2", "", "" }, cells[1]);
        assertArrayEquals(new String[] { "cond", "a", "0.2500", "no", "equ", "?", "no", "equ", "?" }, cells[2]);
        assertArrayEquals(new String[] { "act", "", "0.0000", "yes", "equ", "?", "yes", "lt", "?" }, cells[3]);
        assertArrayEquals(new String[] { "succ", "", "", "next", "", "", "next", "", "" }, cells[4]);
    }

    @Test
    void jsonRoundTripKeepsTheTableButNotTheCheckResults() {
        Decisiontable dt = table();
        // Node a has its only Yes in rule 0, which is invalid, so this check fails and leaves
        // marks that the JSON must not carry.
        dt.checkNodeHasYesInValidRule();
        String json = Jdtlib2Json.object2Json(dt);
        assertFalse(json.contains("checkFailed"));
        Decisiontable reread = Jdtlib2Json.json2decisiontable(json);
        // Serializing the reread table gives the same JSON, so everything that was written is read
        // back.
        assertEquals(Jdtlib2Json.object2Json(reread), json);
        assertEquals(Decision.No, reread.getDecision(1, 0));
        assertEquals(Comparison.ELT, reread.getNode(1).getComparison());
        assertEquals("next", reread.getRule(1).getSuccessor());
    }
}
