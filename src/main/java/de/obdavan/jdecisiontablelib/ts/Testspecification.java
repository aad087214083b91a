package de.obdavan.jdecisiontablelib.ts;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;
import de.obdavan.jdecisiontablelib.dt.Decisiontable;
import de.obdavan.jdecisiontablelib.dt.Node;
import de.obdavan.jdecisiontablelib.dt.Rule;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//                                Class definition
//-----------------------------------------------------------------------------
/**
 * This class represents a test specification, consisting of TeststepNode's and TeststepRule's Each test step node
 * corresponds to a node in the corresponding decision table. Each TeststepRule consists of different comparison methods
 * and corresponding decisions.
 */
public class Testspecification {

	/**
	 * Index i matches node i of the decision table and the comparison at index i of every
	 * TeststepRule.
	 */
	private ArrayList<TeststepNode> testStepNodes;
	private ArrayList<TeststepRule> testStepRules;
	private boolean isValid = false;
	private transient Decisiontable dt;

	// -----------------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------------

	public Testspecification(ArrayList<TeststepNode> listOfTestStepNodes, ArrayList<TeststepRule> listOfTestStepRules) {
		// Specifications built with this constructor always report isValid() as false.
		this(listOfTestStepNodes, listOfTestStepRules, false);
	}

	/**
	 * Constructs a testspecification by given TeststepNodes, TeststepRules
	 * 
	 * @param listOfTestStepNodes
	 * @param listOfTestStepRules
	 */
	private Testspecification(ArrayList<TeststepNode> listOfTestStepNodes, ArrayList<TeststepRule> listOfTestStepRules,
			boolean isValid) {
		this.testStepNodes = listOfTestStepNodes;
		this.testStepRules = listOfTestStepRules;
		this.isValid = isValid;
	}

	/**
	 * Uses the information given by the decisiontable nodes, rules, decision and comparison methods to build the test
	 * steps
	 * 
	 * @param dt
	 *            Decisiontable to build the Test Steps from
	 * @param runAllChecks
	 *            if true, all checks of decision table are called, decision table is checked.
	 * @param splitTestStepRules
	 *            If true, the TestStepRules will be split
	 */
	public static Testspecification getTestspecification(Decisiontable dt, boolean runAllChecks,
			boolean splitTestStepRules) {
		// Stays false when runAllChecks is false, so false means "not valid or not checked".
		boolean isValid = false;

		ArrayList<TeststepNode> testStepNodes = buildTeststepNodes(dt);
		if (runAllChecks) {
			isValid = dt.runAllChecks();
		}

		ArrayList<TeststepRule> testStepRules = buildTeststepRules(dt);

		if (splitTestStepRules) {
			testStepRules = splitTeststepRules(testStepRules);
		}

		return new Testspecification(testStepNodes, testStepRules, isValid);
	}

	/**
	 * Uses the information given by the decisiontable nodes, rules, decision and comparison methods to build the test
	 * steps
	 * 
	 * @param dt
	 *            Decisiontable to build the Test Steps from
	 */
	public static Testspecification getTestspecification(Decisiontable dt) {
		return getTestspecification(dt, true, true);
	}

	/**
	 * Builds the TestStepNodes out of the given decisiontable
	 * 
	 * @param dt
	 * @return Arraylist<TestStepNodes>
	 */
	static ArrayList<TeststepNode> buildTeststepNodes(Decisiontable dt) {
		ArrayList<TeststepNode> tNodes = new ArrayList<TeststepNode>();
		for (int i = 0; i < dt.getNumNodes(); i++) {
			Node n = dt.getNode(i);
			// boolean condition, String name, float probability
			tNodes.add(new TeststepNode(n.isCondition(), n.getName(), n.getProbability()));
		}
		return tNodes;
	}

	/**
	 * Build the rules for the testspecification, thus is the heart of this class.
	 * 
	 * @param dt
	 * @return Arraylist TestSteps
	 */
	static ArrayList<TeststepRule> buildTeststepRules(Decisiontable dt) {
		ArrayList<TeststepRule> tRules = new ArrayList<TeststepRule>();

		// One comparison per node, at the node's index. This single list is stored by every
		// TeststepRule built below, so a setComparison on any of them changes all of them.
		ArrayList<Comparison> comparisons = new ArrayList<Comparison>();
		for (int i = 0; i < dt.getNumNodes(); i++) {
			comparisons.add(dt.getNode(i).getComparison());
		}

		for (int i = 0; i < dt.getNumRules(); i++) {
			Rule r = dt.getRule(i);
			if (r.isValid()) {
				ArrayList<Decision> decisions = new ArrayList<Decision>();
				for (int j = 0; j < r.getNumDecisions(); j++) {
					// Decision of rule i at node j; rules whose isValid() is false are skipped
					// entirely.
					decisions.add(dt.getDecision(i, j));
				}
				// i is the row in the decision table, not the index in tRules. With rules 0 and 2
				// valid, tRules holds two entries carrying positions 0 and 2.
				tRules.add(new TeststepRule(decisions, comparisons, r.getSuccessor(), i));
			}
		}
		return tRules;
	}

	/**
	 * This method splits the TestSteps, which connote to a testboundary
	 * 
	 * @param tRules
	 *            the test step rules to split
	 * @return
	 */
	static ArrayList<TeststepRule> splitTeststepRules(ArrayList<TeststepRule> tRules) {
		ArrayList<TeststepRule> newTestStepRules = new ArrayList<TeststepRule>();

		for (TeststepRule rule : tRules) {
			boolean needSplit = false;

			// Checks if a boundary needs to be tested
			for (int i = 0; i < rule.getNumDecisions(); i++) {
				// Only a Yes decision with EGT or ELT marks a boundary; all other decisions are
				// left as they are.
				if (rule.getDecision(i) == Decision.Yes
						&& (rule.getComparison(i) == Comparison.EGT || rule.getComparison(i) == Comparison.ELT)) {
					needSplit = true;
					break;
				}
			}

			// All boundary positions of one rule are split together, so a rule with several of
			// them still yields exactly two entries.
			if (needSplit) {
				// make two under test steps

				// clone it
				newTestStepRules.add(rule.clone());
				newTestStepRules.add(rule.clone());

				int left = newTestStepRules.size() - 2;
				int right = newTestStepRules.size() - 1;

				TeststepRule leftRule = newTestStepRules.get(left);
				TeststepRule rightRule = newTestStepRules.get(right);

				// Inneres
				for (int i = 0; i < leftRule.getNumDecisions(); i++) {
					if (leftRule.getDecision(i) == Decision.Yes && leftRule.getComparison(i) == Comparison.EGT) {
						leftRule.setComparison(i, Comparison.GT);
					}
					if (leftRule.getDecision(i) == Decision.Yes && leftRule.getComparison(i) == Comparison.ELT) {
						leftRule.setComparison(i, Comparison.EQU);
					}
				}

				// Außeres
				for (int i = 0; i < rightRule.getNumDecisions(); i++) {
					if (rightRule.getDecision(i) == Decision.Yes && rightRule.getComparison(i) == Comparison.EGT) {
						rightRule.setComparison(i, Comparison.EQU);
					}
					if (rightRule.getDecision(i) == Decision.Yes && rightRule.getComparison(i) == Comparison.ELT) {
						rightRule.setComparison(i, Comparison.LT);
					}
				}

			}
			// Has no test boundary
			else {
				// Cloned as well, so the returned rules never share lists with the input or with
				// the shared comparison list.
				newTestStepRules.add(rule.clone());
			}

		}
		return newTestStepRules;
	}

	// -----------------------------------------------------------------------------
	// Public methods
	// -----------------------------------------------------------------------------

	/**
	 * Returns the number of TeststepNodes in this Testspecification
	 * 
	 * @return
	 */
	public int getNumNodes() {
		return testStepNodes.size();
	}

	/**
	 * Returns the number of TeststepRules in this Testspecification
	 * 
	 * @return
	 */
	public int getNumRules() {
		return testStepRules.size();
	}

	/**
	 * Returns the TeststepNode at nodePos position.
	 * 
	 * @param nodePos
	 * @return
	 */
	public TeststepNode getTestStepNode(int nodePos) {
		return testStepNodes.get(nodePos);
	}

	/**
	 * Returns the TeststepRule at rulePos position.
	 * 
	 * @param rulePos
	 * @return
	 */
	public TeststepRule getTestStepRule(int rulePos) {
		return testStepRules.get(rulePos);
	}

	/**
	 * If the Decistiontable is isValid, the corresponding Testspecification is valid
	 * 
	 * @return true, if valid; else false
	 */
	public boolean isValid() {
		// Reflects dt.runAllChecks() at build time; later changes to the decision table are not
		// seen.
		return isValid;
	}

}
