package de.obdavan.jdecisiontablelib.io;

import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.dt.Node;
import de.obdavan.jdecisiontablelib.dt.Rule;

/**
 * A class converts a decision table to a table (2D array) of Strings.
 * 
 * 
 */
public class Decisiontable2Table extends Any2Table {
	
	/**
	 * Number of rows in the header.
	 */
	int rowNeedForHeader = 1;
	
	/**
	 * Number of rows in the footer.
	 */
	int rowNeedForFooter = 2;
	
	/**
	 * Number of columns for the node information in the rows.
	 */
	int colNeedForNode = 4;
	
	
	Decisiontable dt;
	
	String ruleIsValidTrue;
	String ruleIsValidFalse;
	

    /* **************************************************************************************************** */
    /* ***** CONSTRUCTORS *********************************************************************************** */
    /* **************************************************************************************************** */

	public Decisiontable2Table(Decisiontable dt) {
		super();
		this.dt = dt;
		
		// The rule validity marks exist only in this class, so the default constructor gives them
		// their own defaults: "x" for valid and blank for not valid.
		ruleIsValidTrue = "x";
		ruleIsValidFalse = "";
	}
	
	public Decisiontable2Table(Decisiontable dt,
			String comparisonGT, String comparisonEGT, String comparisonEQU, String comparisonELT, String comparisonLT,
			String decisionYes, String decisionNo, String decisionDontcare, String nodeIsConditionTrue, String nodeIsConditionFalse,
			String dtIsValidTrue, String dtIsValidFalse, String strSuccessor,
			String ruleIsValidTrue, String ruleIsValidFalse) {
		super(comparisonGT, comparisonEGT, comparisonEQU, comparisonELT, comparisonLT,
			  decisionYes, decisionNo, decisionDontcare, nodeIsConditionTrue, nodeIsConditionFalse,
			  dtIsValidTrue, dtIsValidFalse, strSuccessor);
		this.dt = dt;
		
		this.ruleIsValidTrue = ruleIsValidTrue;
		this.ruleIsValidFalse = ruleIsValidFalse;
	}
	
	/* **************************************************************************************************** */
	/* ***** METHODS **************************************************************************************** */
	/* **************************************************************************************************** */

	/**
	 * Returns String table of the decision table.
	 * 
	 * @return A table (2D) of Strings
	 */
	public String[][] toTableOfStrings() {
		// One column per rule after the node columns, and one row per node between the header and
		// footer rows; e.g. 3 rules and 5 nodes give 4 + 3 = 7 columns and 1 + 5 + 2 = 8 rows.
		int numberOfColumns = colNeedForNode + dt.getNumRules();
		int numberOfRows = rowNeedForHeader + dt.getNumNodes() + rowNeedForFooter;
		
		String[][] table = new String[numberOfRows][numberOfColumns];
		
		// *** HELP VARIABLES ***
		int rowNodeFirst = rowNeedForHeader;
		int colRuleFirst = colNeedForNode;
		int rowRuleFirst = rowNeedForHeader;
		
		int rowHeader1 = 0;

		// The two footer rows are always the last two, after all node rows.
		int rowFooter1 = numberOfRows - 2;
		int rowFooter2 = numberOfRows - 1;
		
		// *** Fill in table ***
		
		/*
		 * Header of table:
		 */
		table[rowHeader1][0] = toStringDtIsValid(dt.runAllChecks());
		// The fixed indices 0 to 3 must match colNeedForNode; blank strings keep the node columns
		// of the header free of null.
		table[rowHeader1][1] = "";
		table[rowHeader1][2] = "";
		table[rowHeader1][3] = "";
		int colHeader = colRuleFirst;
		for (int rule = 0; rule < dt.getNumRules(); rule++) {
			// Rule numbers are shown 1-based.
			table[rowHeader1][colHeader] = toStringInteger(rule+1);
			colHeader++;
		}
		
		/*
		 * Nodes information in the rows:
		 */
		int row = rowNodeFirst;
		for (int node = 0; node < dt.getNumNodes(); node++) {
			Node dtNode = dt.getNode(node);
			table[row][0] = toStringNodeIsCondition(dtNode.isCondition());
			table[row][1] = dtNode.getName();
			table[row][2] = toStringProbability(dtNode.getProbability());
			table[row][3] = toStringComparison(dtNode.getComparison());
			row++;
		}
		
		/*
		 * Rules information in the columns
		 */
		for (int rule = 0; rule < dt.getNumRules(); rule++) {
			Rule dtRule = dt.getRule(rule);
			int colRule = colRuleFirst + rule;
			int ruleRow = rowRuleFirst;
			// Decision i lands in the row of node i; if a rule has fewer decisions than there are
			// nodes, the remaining cells of its column stay null.
			for (int decision = 0; decision < dtRule.getNumDecisions(); decision++) {
				table[ruleRow][colRule] = toStringDecision(dtRule.getDecision(decision));
				ruleRow++;
			}
			table[rowFooter1][colRule] = toStringRuleIsValid(dtRule.isValid());
			table[rowFooter2][colRule] = dtRule.getSuccessor();
		}
		
		// *** Finish table for printing  ***
		/*
		 * Footer
		 */
		table[rowFooter1][0] = "";
		table[rowFooter1][1] = "";
		table[rowFooter1][2] = "";
		table[rowFooter1][3] = "";
		
		table[rowFooter2][0] = "";
		// The successor label sits under the node names, in the same row as the successor of each
		// rule.
		table[rowFooter2][1] = strSuccessor;
		table[rowFooter2][2] = "";
		table[rowFooter2][3] = "";

		return table;
	}
	
	/**
	 * Returns a string containing the string representation of the fact, that this rule is valid.
	 * @param isValid Whether the rule is valid
	 */
	public String toStringRuleIsValid (boolean isValid) {
		if (isValid) {
			return ruleIsValidTrue;
		} else {
			return ruleIsValidFalse;
		}
	}


}
