package de.obdavan.jdecisiontablelib.io;

import de.obdavan.jdecisiontablelib.ts.Testspecification;
import de.obdavan.jdecisiontablelib.ts.TeststepNode;
import de.obdavan.jdecisiontablelib.ts.TeststepRule;

/**
 * A class converts a test specification to a table (2D array) of Strings.
 * 
 * 
 */
public class Testspecification2Table extends Any2Table {
	
	/**
	 * Number of rows in the header.
	 */
	int rowNeedForHeader = 2;
	
	/**
	 * Number of rows in the footer.
	 */
	int rowNeedForFooter = 1;
	
	/**
	 * Number of columns for the node information in the rows.
	 */
	int colNeedForTeststepNode = 3;
	
	/**
	 * Number of columns for the rule information in the columns.
	 */
	int colNeedForTeststepRule = 3;
	
	/**
	 * Testspecification which has to be printed.
	 */
	Testspecification testSpec;
	
	/**
	 * String, which will be placed as a placehold at the test data.
	 * Default is blank.
	 */
	String strTestdataPlaceholder = "";
	
	
    /* **************************************************************************************************** */
    /* ***** CONSTRUCTORS *********************************************************************************** */
    /* **************************************************************************************************** */

	public Testspecification2Table(Testspecification testSpec) {
		super();
		this.testSpec = testSpec;
	}
	
	public Testspecification2Table(Testspecification testSpec,
			String comparisonGT, String comparisonEGT, String comparisonEQU, String comparisonELT, String comparisonLT,
			String decisionYes, String decisionNo, String decisionDontcare, String nodeIsConditionTrue, String nodeIsConditionFalse,
			String dtIsValidTrue, String dtIsValidFalse, String strSuccessor) {
		super(comparisonGT, comparisonEGT, comparisonEQU, comparisonELT, comparisonLT,
				  decisionYes, decisionNo, decisionDontcare, nodeIsConditionTrue, nodeIsConditionFalse,
				  dtIsValidTrue, dtIsValidFalse, strSuccessor);
		this.testSpec = testSpec;
	}
	
	/* **************************************************************************************************** */
	/* ***** METHODS **************************************************************************************** */
	/* **************************************************************************************************** */

	/**
	 * Returns String table of the test specification.
	 * 
	 * @return A table (2D) of Strings
	 */
	public String[][] toTableOfStrings() {
		/*
		 * Create table with right size of columns and rows:
		 */
		int numberOfColumns = colNeedForTeststepNode + ( testSpec.getNumRules() * colNeedForTeststepRule );
		// Each rule takes three columns (decision, comparison, test data); e.g. 2 rules and 4
		// nodes give 3 + 2 * 3 = 9 columns and 2 + 4 + 1 = 7 rows.
		int numberOfRows = rowNeedForHeader + testSpec.getNumNodes() + rowNeedForFooter;
		String[][] table = new String[numberOfRows][numberOfColumns];
		
		// *** HELP VARIABLES ***
		int rowTeststepNodeFirst = rowNeedForHeader;
		int colTeststepRuleFirst = colNeedForTeststepNode;
		int rowTeststepRuleFirst = rowNeedForHeader;
		
		int rowHeader1 = 0;
		int rowHeader2 = 1;
		
		// The single footer row is always the last row.
		int rowFooter1 = numberOfRows-1;
		
		// *** Fill in table ***
		
		/*
		 * Headers of columns
		 */
		table[rowHeader1][0] = "";
		// Validity goes in the second header row; the first header row of the node columns stays
		// blank.
		table[rowHeader2][0] = toStringDtIsValid(testSpec.isValid());
		table[rowHeader1][1] = "";
		table[rowHeader1][2] = "";
		table[rowHeader2][1] = "";
		table[rowHeader2][2] = "";
		int colIndex = colTeststepRuleFirst;
		Integer counter = 1;
		TeststepRule tsRule;
		int colComparison;
		int colTestdata;
		for (int rule = 0; rule < testSpec.getNumRules(); rule++) {
			colComparison = colIndex + 1;
			colTestdata = colIndex + 2;
			tsRule = testSpec.getTestStepRule(rule);
			// The first header row shows the 1-based position of the rule in its decision table,
			// the second a running step number 1, 2, 3 and so on, so the two can differ.
			table[rowHeader1][colIndex] = toStringInteger(tsRule.getRulePositionInDecisiontable() + 1);
			table[rowHeader2][colIndex] = toStringInteger(counter);
			
			table[rowHeader1][colComparison] = "";
			table[rowHeader1][colTestdata] = "";
			table[rowHeader2][colComparison] = "";
			table[rowHeader2][colTestdata] = "";
			
			// Moves to the decision column of the next rule's three-column block.
			colIndex = colIndex + colNeedForTeststepRule;
			counter++;
		}
		
		/*
		 * General information of nodes in the rows
		 */
		int row = rowTeststepNodeFirst;
		TeststepNode tsNode;
		for (int node = 0; node < testSpec.getNumNodes(); node++) {
			tsNode = testSpec.getTestStepNode(node);
			table[row][0] = toStringNodeIsCondition(tsNode.isCondition());
			table[row][1] = tsNode.getName();
			table[row][2] = toStringProbability(tsNode.getProbability());
			row++;
		}
		
		/*
		 * General information of rules in the columns
		 */
		for (int rule = 0; rule < testSpec.getNumRules(); rule++) {
			tsRule = testSpec.getTestStepRule(rule);
			// (rule+1) * 3 equals colTeststepRuleFirst + rule * colNeedForTeststepRule only while
			// both constants are 3; changing either one moves these cells away from the header
			// columns filled above.
			int colRule = (rule+1) * colNeedForTeststepRule;
			colComparison = colRule + 1;
			colTestdata = colRule + 2;
			int ruleRow = rowTeststepRuleFirst;
			// Unlike the decision table layout, each decision here carries its own comparison.
			// Node rows beyond getNumDecisions stay null in this rule's three columns.
			for (int decision = 0; decision < tsRule.getNumDecisions(); decision++) {
				table[ruleRow][colRule] = toStringDecision(tsRule.getDecision(decision));
				table[ruleRow][colComparison] = toStringComparison(tsRule.getComparison(decision));
				table[ruleRow][colTestdata] = strTestdataPlaceholder;
				ruleRow++;
			}
			table[rowFooter1][colRule] = tsRule.getSuccessor();
			table[rowFooter1][colComparison] = "";
			table[rowFooter1][colTestdata] = "";
		}
		
		// *** Finish table for printing  ***
		/*
		 * Footer
		 */
		table[rowFooter1][0] = strSuccessor;
		// The successor label sits in column 0 here, not under the names as in the decision table
		// layout.
		table[rowFooter1][1] = "";
		table[rowFooter1][2] = "";

		return table;
	}
	


	/* **************************************************************************************************** */
	/* ***** GETTER / SETTER ******************************************************************************* */
	/* **************************************************************************************************** */
	
	/**
	 * Set string, which will be placed as a placehold at the test data.
	 */
	public void setTestdataPlaceholder(String placeholder) {
		// Read only when toTableOfStrings runs, so it must be set before that call; it fills every
		// test data cell of every rule.
		this.strTestdataPlaceholder = placeholder;
	}

}
