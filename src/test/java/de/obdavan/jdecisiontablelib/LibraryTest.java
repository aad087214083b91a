/*
 * Builds a three-rule table over two nodes, checks it, and lays out its test specification and its
 * decision table as string grids, asserting chosen rows of each. The test specification comes from
 * the original table, but the decision table layout comes from a copy read back from JSON, so the
 * second half also covers what the JSON keeps.
 */
package de.obdavan.jdecisiontablelib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.io.Decisiontable2Table;
import de.obdavan.jdecisiontablelib.io.Jdtlib2Json;
import de.obdavan.jdecisiontablelib.io.Testspecification2Table;
import de.obdavan.jdecisiontablelib.ts.Testspecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The library as the README shows it: edit a table, check it, derive its test specification, lay
 * both out and convert the table to JSON and back.
 */
class LibraryTest {

    @Test
    void tableToTestspecificationToStrings() {
        // Node 1 is never set in rule 0, and the layout below shows it as -, so new decisions
        // start as Dontcare.
        Decisiontable dt = new Decisiontable(3, new ArrayList<>(List.of("Temperature", "Door open")));
        dt.getNode(0).setComparison(Comparison.EGT);
        dt.setDecision(0, 0, Decision.Yes);
        dt.setDecision(1, 0, Decision.No);
        dt.setDecision(1, 1, Decision.Yes);
        dt.setDecision(2, 0, Decision.No);
        dt.setDecision(2, 1, Decision.No);
        // Every rule is made valid, so each of the three rules appears in the test specification.
        for (int rule = 0; rule < dt.getNumRules(); rule++) {
            dt.getRule(rule).setValid(true);
        }
        assertTrue(dt.runAllChecks());

        Testspecification2Table specTable = new Testspecification2Table(Testspecification.getTestspecification(dt));
        specTable.setLocale(Locale.US);
        String[][] spec = specTable.toTableOfStrings();
        // Each test case takes three columns after three leading ones. Rule 1 fills two cases
        // because its Yes on >= is split into > and =, while the No decisions of rules 2 and 3
        // keep >=.
        assertArrayEquals(new String[] { "", "", "", "1", "", "", "1", "", "", "2", "", "", "3", "", "" }, spec[0]);
        assertArrayEquals(new String[] { "", "Temperature", "0.0000", "Y", ">", "", "Y", "=", "", "N", ">=", "", "N", ">=", "" }, spec[2]);

        Decisiontable reread = Jdtlib2Json.json2decisiontable(Jdtlib2Json.object2Json(dt));
        Decisiontable2Table dtTable = new Decisiontable2Table(reread);
        dtTable.setLocale(Locale.US);
        String[][] table = dtTable.toTableOfStrings();
        // The US locale prints the probability with a point as 0.0000, and Door open keeps the
        // default = comparison.
        assertArrayEquals(new String[] { "VALID", "", "", "", "1", "2", "3" }, table[0]);
        assertArrayEquals(new String[] { "", "Door open", "0.0000", "=", "-", "Y", "N" }, table[2]);
    }
}
