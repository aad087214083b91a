/*
 * Builds test specifications from a small decision table and checks the result. With splitting, a
 * Yes on an inclusive comparison yields two test steps, while No decisions and strict comparisons
 * pass through unchanged. Invalid rules are skipped, and each step records the table rule it came
 * from.
 */
package de.obdavan.jdecisiontablelib.ts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;

import org.junit.jupiter.api.Test;

class TestspecificationTest {

    /** Nodes with >=, <= and >; rule 1 Yes on all three, rule 2 (invalid) and rule 3 No on all. */
    private static Decisiontable boundaries() {
        Decisiontable dt = new Decisiontable(3, 3);
        dt.getNode(0).setComparison(Comparison.EGT);
        dt.getNode(1).setComparison(Comparison.ELT);
        dt.getNode(2).setComparison(Comparison.GT);
        for (int n = 0; n < 3; n++) {
            dt.setDecision(0, n, Decision.Yes);
            dt.setDecision(2, n, Decision.No);
        }
        // Rule 1 gets no decisions and is never marked valid, so it is the invalid rule both tests
        // expect to be left out.
        dt.getRule(0).setValid(true);
        dt.getRule(2).setValid(true);
        return dt;
    }

    @Test
    void aYesOnABoundaryIsSplitInTwo() {
        Testspecification spec = Testspecification.getTestspecification(boundaries(), false, true);
        // Rule 0 turns into two steps and rule 2 into one, giving three.
        assertEquals(3, spec.getNumRules());
        TeststepRule inner = spec.getTestStepRule(0);
        TeststepRule outer = spec.getTestStepRule(1);
        // The two steps take turns at the boundaries: node 0 is > in the first and = in the
        // second, node 1 is = then <, and the strict > on node 2 stays.
        assertEquals(Comparison.GT, inner.getComparison(0));
        assertEquals(Comparison.EQU, inner.getComparison(1));
        assertEquals(Comparison.EQU, outer.getComparison(0));
        assertEquals(Comparison.LT, outer.getComparison(1));
        assertEquals(Comparison.GT, outer.getComparison(2));
        // A No on a boundary is not split, and the invalid rule 2 is left out.
        TeststepRule no = spec.getTestStepRule(2);
        assertEquals(Comparison.EGT, no.getComparison(0));
        assertEquals(2, no.getRulePositionInDecisiontable());
        // Split steps still point back to rule 0.
        assertEquals(0, outer.getRulePositionInDecisiontable());
        assertFalse(spec.isValid());
    }

    @Test
    void unsplitKeepsTheComparisonsAndCheckedReportsValidity() {
        Decisiontable dt = boundaries();
        Testspecification spec = Testspecification.getTestspecification(dt, true, false);
        assertEquals(2, spec.getNumRules());
        assertEquals(Comparison.EGT, spec.getTestStepRule(0).getComparison(0));
        assertFalse(spec.isValid());
        // Two rules on one node, one Yes and one No, and no setValid call, yet this table is
        // expected to be valid.
        Decisiontable complete = new Decisiontable(2, 1);
        complete.setDecision(0, 0, Decision.Yes);
        complete.setDecision(1, 0, Decision.No);
        assertTrue(Testspecification.getTestspecification(complete).isValid());
    }
}
