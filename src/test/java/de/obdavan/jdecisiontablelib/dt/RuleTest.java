/*
 * Tests the operations of Rule on rules built through DecisiontableTest.table: turning the last
 * Yes into No, and the pairwise disjointness test with the failure mark it sets.
 */
package de.obdavan.jdecisiontablelib.dt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RuleTest {

    /**
     * Writes the decisions of a rule back as the Y, N and - string used to build it.
     */
    private static String decisions(Rule rule) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rule.getNumDecisions(); i++)
            s.append(rule.getDecision(i) == Decision.Yes ? 'Y' : rule.getDecision(i) == Decision.No ? 'N' : '-');
        return s.toString();
    }

    @Test
    void lastYesBecomesNoAndTheRestDontcare() {
        Rule rule = DecisiontableTest.table("YNYN").getRule(0);
        // The last Yes is at index 2. It becomes No, the node after it becomes -, and the index is
        // returned.
        assertEquals(2, rule.setLastYesToNo());
        assertEquals("YNN-", decisions(rule));

        Rule noYes = DecisiontableTest.table("N-N").getRule(0);
        // Without any Yes the result is null and the rule is unchanged.
        assertNull(noYes.setLastYesToNo());
        assertEquals("N-N", decisions(noYes));
    }

    @Test
    void rulesAreDisjunctWhereADefiniteDecisionDiffers() {
        Decisiontable dt = DecisiontableTest.table("Y-", "NY", "-N");
        assertTrue(dt.getRule(0).isDisjunct(dt.getRule(1)));
        // Y- and -N share the combination YN, so they overlap, and rule 2, the argument, is
        // marked.
        assertFalse(dt.getRule(0).isDisjunct(dt.getRule(2)));
        assertTrue(dt.getRule(2).isCheckFailed());
        // A later disjunct pair, or a comparison without the flag, keeps the mark.
        assertTrue(dt.getRule(2).isDisjunct(dt.getRule(1)));
        assertFalse(dt.getRule(0).isDisjunct(dt.getRule(2), false));
        assertTrue(dt.getRule(2).isCheckFailed());
        // Y- has one Dontcare, so it covers 2^1 = 2 combinations.
        assertEquals(2, dt.getRule(0).getActualNumberOfRules());
    }
}
