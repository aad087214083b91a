package de.obdavan.jdecisiontablelib.ts;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//                                Class definition
//-----------------------------------------------------------------------------
/**
 * This class represents the TestStepRule, which is part of a Testspecification. It represents one rule, which in turn
 * is part of the decisiontable. See class {@link de.obdavan.jdecisiontablelib.dt.Rule} for more information.
 * 
 */
public class TeststepRule implements Cloneable {

	private String successor;
	private int rulePositionInDecisiontable;
	/**
	 * Both defaults are always replaced by the constructor arguments.
	 */
	private ArrayList<Decision> decisions = new ArrayList<Decision>();
	private ArrayList<Comparison> comparisons = new ArrayList<Comparison>();

	// -----------------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------------

	/**
	 * Initializes the TeststepRule with the given data.
	 * 
	 * @param decisions
	 *            Must be the same size as comparisons
	 * @param comparisons
	 *            Must be the same size as decisions
	 * @param successor
	 *            The rule successor of the rule this test step rule corresponds to.
	 * @param rulePositionInDecisiontable
	 *            The rule position in decision table of the rule this test step rule corresponds to.
	 */
	public TeststepRule(ArrayList<Decision> decisions, ArrayList<Comparison> comparisons, String successor,
			int rulePositionInDecisiontable) {
		// The lists are stored, not copied: setComparison writes into the caller's list, and the
		// caller's changes show here.
		this.decisions = decisions;
		this.comparisons = comparisons;
		this.successor = successor;
		this.rulePositionInDecisiontable = rulePositionInDecisiontable;
	}

	@Override
	public TeststepRule clone() {
		// Copies both lists element by element, so setComparison on the clone leaves the
		// original's lists untouched. super.clone() is not used.
		ArrayList<Decision> dec = new ArrayList<Decision>();
		ArrayList<Comparison> comp = new ArrayList<Comparison>();
		for (int i = 0; i < this.decisions.size(); i++) {
			dec.add(this.decisions.get(i));
		}
		for (int i = 0; i < this.comparisons.size(); i++) {
			comp.add(this.comparisons.get(i));
		}
		// Successor and rule position are the same for the clone, which ties both split entries to
		// one decision table row.
		return new TeststepRule(dec, comp, this.successor, this.rulePositionInDecisiontable);
	}

	/**
	 * Returns the {@link de.obdavan.jdecisiontablelib.dt.Comparison} method of the node at the nodePos position.
	 * Value one can be ignored, because it does not matter which number is around, if the decision does not equal
	 * {@link de.obdavan.jdecisiontablelib.dt.Decision}.Yes
	 * 
	 * @param nodePos
	 * @return
	 */
	public Comparison getComparison(int nodePos) {
		return comparisons.get(nodePos);
	}

	/**
	 * Returns the {@link de.obdavan.jdecisiontablelib.dt.Decision} method of the node at the nodePos position.
	 * 
	 * @param nodePos
	 * @return
	 */
	public Decision getDecision(int nodePos) {
		return decisions.get(nodePos);
	}

	/**
	 * Returns the number of Decisions
	 */
	public int getNumDecisions() {
		return decisions.size();
	}

	/**
	 * The row position of the corresponding row in the corresponding decision table
	 * 
	 * @return
	 */
	public int getRulePositionInDecisiontable() {
		return rulePositionInDecisiontable;
	}

	/**
	 * The name of the rule successor.
	 * 
	 * @return
	 */
	public String getSuccessor() {
		return successor;
	}

	// ---------------------------------------------------------------------------
	// Helper methods
	// ---------------------------------------------------------------------------

	/**
	 * Sets the comparison method
	 * 
	 * @param nodePos
	 * @param comparison
	 */
	protected void setComparison(int nodePos, Comparison comparison) {
		// Replaces an existing entry only; an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		comparisons.set(nodePos, comparison);
	}
}
