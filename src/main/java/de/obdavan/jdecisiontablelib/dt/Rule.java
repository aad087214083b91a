package de.obdavan.jdecisiontablelib.dt;

import java.util.ArrayList;

/**
 * Rule
 *
 */
public class Rule implements Cloneable {
	/**
	 * Holds the preset values for the different node (nodes).
	 */
	private ArrayList<Decision> decisions;
	/**
	 * This is the result (action) in the case of true adjustment of all the
	 * decisions.
	 */
	private String successor;
	/**
	 * Indicates whether the rule is valid.
	 */
	private boolean valid;
	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 */
	private transient boolean checkFailed;

	/**
	 * Constructor of Rule.
	 * 
	 * @param numNodes The number of Node instances belonging to the
	 *                 {@link Decisiontable} instance.
	 *                 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	public Rule(int numNodes) throws IllegalArgumentException {
		// The check runs in the this(...) arguments, so numNodes below 1 throws before any list is
		// created.
		this(numNodes, Rule.checkNumNodesParameter(numNodes));
	}
	
	/**
	 * Constructor of Rule.
	 * 
	 * @param numNodes The number of Node instances belonging to the
	 *                 {@link Decisiontable} instance.
	 * @param numNodesValid The number of nodes must be checked successfully before this constructor is called!
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	private Rule(int numNodes, boolean numNodesValid) throws IllegalArgumentException {
		decisions = new ArrayList<Decision>();
		valid = false;
		checkFailed = false;
		
		// Initially all decisions must be don't care ...
		successor = "";
		// Adds numNodes Dontcare decisions. The count starts at 1 but still yields numNodes
		// entries.
		for (int i = 1; i <= numNodes; i++) {
			decisions.add(Decision.Dontcare);
		}
	}
	
	/**
	 * This method checks the number of nodes.
	 * 
	 * @param numNodes The number of nodes.
	 * 
	 * @return A value of true if the checks passed.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	private static boolean checkNumNodesParameter(int numNodes) {
		if (numNodes < 1) {
			throw new IllegalArgumentException("The number of decisions needs to be at least 1 (one)!");
		}
		
		return true;
	}
	
	/**
	 * This method creates a deep clone of this object.
	 * 
	 * @return A deep clone of this object.
	 */
	public Rule clone() {
		// The new rule is built with the same size and then overwritten decision by decision. The
		// checkFailed flag is not copied and stays false.
		Rule rule = new Rule(this.decisions.size());
		
		rule.setValid(this.valid);
		rule.setSuccessor(this.successor);
		for (int i = 0; i < this.decisions.size(); i++) {
			rule.setDecision(i, this.decisions.get(i));
		}
		
		return rule;
	}
	
	/**
	 * This method adds a new {@link Decision} with the value {@link Decision.Dontcare} to this rule.
	 * 
	 * @param nodePos The position of the new {@link Decision}.
	 */
	protected void addDecision(int nodePos) {
		this.decisions.add(nodePos, Decision.Dontcare);
	}
	
	/**
	 * This method adds a new {@link Decision} to this rule.
	 * 
	 * @param nodePos The position of the new {@link Decision}.
	 * @param d The {@link Decision} value.
	 */
	protected void addDecision(int nodePos, Decision d) {
		this.decisions.add(nodePos, d);
	}
	
	/**
	 * This method removes the {@link Decision} of nodePos from this rule.
	 * 
	 * <br><br>
	 * <b>ATTENTION:</b> It is not allowed to have less than 1 (one) decision in-/out table.
	 * If this method would cause the table to become empty, then a new empty decision (do not care) will be added.

	 * @param nodePos The position of the node(the {@link Decision} to delete).
	 * 
	 * @return The removed {@link Decision}.
	 */
	protected Decision removeDecision(int nodePos) {
		// When the last decision is removed, a Dontcare is put back so the rule never has zero
		// decisions. Decisiontable.removeNode relies on this to stay aligned with its node list.
		Decision d = this.decisions.remove(nodePos);
		if (this.decisions.isEmpty()) {
			addDecision(0);
		}
		return d;
	}

	/**
	 * Get the decision to a specified node (a decision state).
	 *
	 * @param nodePos The node position.
	 * @return The decision of the node.
	 * 
	 * @exception IndexOutOfBoundsException if nodePos is out of range (nodePos < 0 || nodePos >= Rule.size()).
	 */
	public Decision getDecision(int nodePos) {
		return this.decisions.get(nodePos);
	}

	/**
	 * Sets the decision for a node. Only a node positioned in the table can get
	 * another state.
	 *
	 * @param nodePos The position of the node in the node-table.
	 * @param decision The new state of the decision.
	 * 
	 * @exception IndexOutOfBoundsException if nodePos is out of range (nodePos < 0 || nodePos >= Rule.size).
	 */
	public void setDecision(int nodePos, Decision decision) {
		this.decisions.set(nodePos, decision);
	}
	
	/**
	 * Get the number of decisions.
	 * 
	 * @return The size of the decisions list.
	 */
	public int getNumDecisions() {
		return this.decisions.size();
	}

	/**
	 * Get the result (action).
	 * 
	 * @return The result.
	 */
	public String getSuccessor() {
		return this.successor;
	}

	/**
	 * Set the result (action).
	 * 
	 * @param successor The new result.
	 */
	public void setSuccessor(String successor) {
		this.successor = successor;
	}

	/**
	 * Indicates whether the rule is valid.
	 * 
	 * @return True if the rule is complete and valid.
	 *         False if the rule is not completed.
	 */
	public boolean isValid() {
		return this.valid;
	}
	
	/**
	 * Sets whether the rule is valid.
	 * 
	 * @param valid
	 *            True if the rule is complete and valid.
	 *            False if the rule is not completed.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 * 
	 * @return The flag which indicates that this rule has failed the check.
	 */
	public boolean isCheckFailed() {
		return this.checkFailed;
	}

	/**
	 * Same as {@link #isCheckFailed()}.
	 * 
	 * @return The flag which indicates that this rule is not disjunct with another rule.
	 */
	public boolean getDisjunctCheckFailed() {
		return isCheckFailed();
	}
	
	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 * 
	 * @param result A value of true indicates that this rule has failed the check.
	 */
	protected void setCheckFailed(boolean result) {
		this.checkFailed = result;
	}
	
	/**
	 * This method gives the actual number of rules which are contained in this one.
	 * 
	 * @return The actual number of rules.
	 */
	public long getActualNumberOfRules() {
		// Each Dontcare stands for both values, so a rule covers 2^k combinations. Yes, Dontcare,
		// Dontcare gives 4.
		int numberOfDontCare = 0;
		
		for (Decision d : decisions) {
			if (d == Decision.Dontcare) {
				numberOfDontCare++;
			}
		}
		
		return (long) Math.pow(2, numberOfDontCare);
	}

	/**
	 * This method checks whether this rule collides with another one.
	 * 
	 * @param other Other {@link Rule} to compare.
	 * @param setCheckFailedFlag If this parameter is set to true, then the rule check failed flag of both rules
	 *                           will be set if they collide; a flag already set stays.
	 *                           This flag should be reseted before the next full run of checks.
	 * 
	 * @return True if the rule is disjunct.
	 *         False if it is not disjunct.
	 */
	public boolean isDisjunct(Rule other, boolean setCheckFailedFlag) {
		// Two rules are disjunct when some position holds a definite decision in both and the two
		// differ. (Yes,Dontcare) and (No,Yes) are disjunct at position 0; (Yes,Dontcare) and
		// (Dontcare,No) overlap.
		boolean unique = false;
		
		// Iterates over this rule's size, so other needs at least as many decisions or getDecision
		// throws.
		for (int i = 0; i < decisions.size(); i++) {
			if (this.decisions.get(i) != Decision.Dontcare && other.getDecision(i) != Decision.Dontcare) {
				if (this.decisions.get(i) != other.getDecision(i)) {
					unique = true;
					break;
				}
			}
		}
		if (setCheckFailedFlag) {
			checkFailed = checkFailed || !unique;
			other.checkFailed = other.checkFailed || !unique;
		}
		
		return unique;
	}

	/**
	 * This method checks whether this rule collides with another one.
	 * 
	 * @param other Other {@link Rule} to compare.
	 * 
	 * @return True if the rule is disjunct.
	 *         False if it is not disjunct.
	 */
	public boolean isDisjunct(Rule other) {
		return isDisjunct(other, true);
	}
	
	/**
	 * This method searches for the last decision of the rule with the value {@link Decision.Yes}.
	 * 
	 * @return The position of the last decision with the value {@link Decision.Yes}.
	 *         <br>
	 *         Null if the rule contains no decision with the value {@link Decision.Yes}.
	 */
	public Integer searchLastYes() {
		Integer lastDecisionYes = null;
		int pos = decisions.size();
		boolean done = false;
		
		// Scans from the end, so the first Yes found is the last one. Returns null only when no
		// Yes exists.
		while(pos > 0 && ! done) {
			pos--;
			if (decisions.get(pos) == Decision.Yes) {
				lastDecisionYes = pos;
				done = true;
			}
		}
		return lastDecisionYes;
	}
	
	/**
	 * This method sets the last decision, of the rule, with the value {@link Decision.Yes}
	 * and every following decision to value {@link Decision.No} and {@link Decision.Dontcare}.
	 *  
	 * @return The position of the last decision with the value {@link Decision.Yes}.
	 *         <br>
	 *         Null if the rule contains no decision with the value {@link Decision.Yes}.
	 */
	public Integer setLastYesToNo() {
		Integer lastDecisionYes = searchLastYes();
		
		if (lastDecisionYes != null) {
			// Example: (Yes,No,Yes,No) becomes (Yes,No,No,Dontcare) and 2 is returned. With no Yes
			// the rule is left unchanged.
			for (int i = lastDecisionYes; i < decisions.size(); i++) {
				if (i == lastDecisionYes) {
					decisions.set(i, Decision.No);
				} else {
					decisions.set(i, Decision.Dontcare);
				}
			}
		}
		return lastDecisionYes;
	}
	
}
