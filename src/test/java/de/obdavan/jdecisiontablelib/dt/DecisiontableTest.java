/*
 * Checks the rule checks of Decisiontable on small tables written as decision strings. The checks
 * cover disjoint rules and the pair they mark, nodes left at Dontcare everywhere, and the rule
 * count against the number of combinations. They also cover a Yes in a valid rule, and how cloning
 * and removing keep every rule as long as the node list.
 */
package de.obdavan.jdecisiontablelib.dt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DecisiontableTest {

    /** A table whose rule r holds the given decisions, Y, N or - per node. */
    static Decisiontable table(String... rules) {
        // The node count comes from the first string, so at least one rule is needed and every
        // string should have that length. Any character other than Y or N becomes Dontcare.
        Decisiontable dt = new Decisiontable(rules.length, rules[0].length());
        for (int r = 0; r < rules.length; r++)
            for (int n = 0; n < rules[r].length(); n++)
                dt.setDecision(r, n, rules[r].charAt(n) == 'Y' ? Decision.Yes
                        : rules[r].charAt(n) == 'N' ? Decision.No : Decision.Dontcare);
        return dt;
    }

    @Test
    void onlyTheFirstOverlappingPairIsFlagged() {
        // Rule 0 (YY) differs from every other rule in a definite decision. Rules 1 (NY) and 2
        // (N-) overlap because node 1 is Dontcare in rule 2, so the pair {1, 2} is reported and
        // rule 0 stays unmarked.
        Decisiontable dt = table("YY", "NY", "N-", "YN");
        assertFalse(dt.checkRulesForBeingDisjunct());
        assertArrayEquals(new int[] { 1, 2 }, dt.getRulesCheckFailed());
        assertFalse(dt.getRule(0).isCheckFailed());
        // Checking the number of rules leaves the marks; the next full check starts afresh.
        assertNull(dt.checkNumberOfRules());
        assertArrayEquals(new int[] { 1, 2 }, dt.getRulesCheckFailed());
        // Rule 2 becomes NN, which differs from NY and from YN at node 1, so no pair overlaps and
        // the pair resets to {-1, -1}.
        dt.setDecision(2, 1, Decision.No);
        assertTrue(dt.checkRulesForBeingDisjunct());
        assertArrayEquals(new int[] { -1, -1 }, dt.getRulesCheckFailed());

        assertTrue(table("Y-", "NY", "NN").checkRulesForBeingDisjunct());
        // A table that was never checked also reports {-1, -1}.
        assertArrayEquals(new int[] { -1, -1 }, table("Y-", "NY").getRulesCheckFailed());
    }

    @Test
    void nodesWithDontcareInEveryRuleFail() {
        // Node 1 is - in both rules, while node 2 has a Y in rule 1, so only node 1 fails.
        Decisiontable dt = table("Y--", "N-Y");
        assertFalse(dt.checkNoNodeWithDontcareOnly());
        assertArrayEquals(new Integer[] { 1 }, dt.getNodesCheckFailed());
        // Without the flag the result is the same, and earlier flags stay.
        assertFalse(dt.checkNoNodeWithDontcareOnly(false));
        assertArrayEquals(new Integer[] { 1 }, dt.getNodesCheckFailed());
    }

    @Test
    void numberOfRulesComparesCombinations() {
        // Y- covers 2 combinations and NY covers 1, against 2^2 = 4 expected, which gives 3 - 4 =
        // -1. Adding NN gives 4 - 4 = 0.
        assertEquals(-1L, table("Y-", "NY").checkNumberOfRules());
        assertEquals(0L, table("Y-", "NY", "NN").checkNumberOfRules());
        // Both tables leave node 1 at Dontcare in every rule. Y-/N- still covers 2 + 2 = 4
        // combinations, yet it yields null and not 0.
        assertNull(table("Y-", "--").checkNumberOfRules());
        assertNull(table("Y-", "N-").checkNumberOfRules());
        assertEquals(3L, table("Y-", "NY").getActualNumberOfRules());
        assertEquals(4L, table("Y-", "NY").getExpectedNumberOfRules());
        assertTrue(table("Y-", "NY", "NN").runAllChecks());
        assertFalse(table("Y-", "NY").runAllChecks());
    }

    @Test
    void everyNodeNeedsYesInAValidRule() {
        // The only Yes of node 1 is in rule 1, which is not yet valid, so node 1 fails until rule
        // 1 is made valid.
        Decisiontable dt = table("YN", "NY");
        dt.getRule(0).setValid(true);
        assertFalse(dt.checkNodeHasYesInValidRule());
        assertArrayEquals(new Integer[] { 1 }, dt.getNodesCheckFailed());
        dt.getRule(1).setValid(true);
        assertTrue(dt.checkNodeHasYesInValidRule());
    }

    @Test
    void nodesAndRulesStayAligned() {
        Decisiontable dt = table("YN-", "NNY");
        // The copy of node 2 goes in at index 0, so rule 0 now starts with its old - and rule 1
        // with its old Y, and each rule holds four decisions.
        dt.cloneNode(2, 0);
        assertEquals(Decision.Dontcare, dt.getDecision(0, 0));
        assertEquals(Decision.Yes, dt.getDecision(1, 0));
        assertEquals(4, dt.getRule(1).getNumDecisions());

        // Two rule removals leave one rule and four node removals leave one node, so the table
        // keeps its last rule and its last node. Each removeNode also shortens the remaining rule.
        dt.removeRule(1);
        dt.removeRule(0);
        assertEquals(1, dt.getNumRules());
        assertEquals(4, dt.getRule(0).getNumDecisions());
        for (int i = 0; i < 4; i++)
            dt.removeNode(0);
        assertEquals(1, dt.getNumNodes());
        assertEquals(1, dt.getRule(0).getNumDecisions());
    }
}
