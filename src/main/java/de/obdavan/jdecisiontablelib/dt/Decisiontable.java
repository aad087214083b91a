package de.obdavan.jdecisiontablelib.dt;

import java.util.ArrayList;

/**
 * Decision table.
 *
 */
public class Decisiontable implements Cloneable {
	/**
	 * The list of nodes.
	 */
	private ArrayList<Node> nodes;
	/**
	 * The list of rules.
	 */
	private ArrayList<Rule> rules;

	/**
	 * Constructor of Decisiontable. Creates a single pair of {@link Node} and {@link Rule}.
	 */
	public Decisiontable() {
		// Default table: one node and one rule whose single decision is Dontcare.
		nodes = new ArrayList<Node>();
		rules = new ArrayList<Rule>();
		
		nodes.add(0, new Node());
		rules.add(0, new Rule(1));
	}

	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param numberOfRules Number of {@link Rule}s.
	 * @param numberOfNodes Number of {@link Node}s.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If numberOfNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	public Decisiontable(int numberOfRules, int numberOfNodes) throws IllegalArgumentException {
		// Java requires this(...) to come first, so the check runs while the arguments are
		// evaluated. It throws before any list is built, and the boolean it returns is only a
		// carrier.
		this(numberOfRules, numberOfNodes, Decisiontable.checkArguments(numberOfRules, numberOfNodes));
	}
	
	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param numberOfRules Number of {@link Rule}s.
	 * @param numberOfNodes Number of {@link Node}s.
	 * @param checkArguments Must be set to true after the arguments have been checked.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If numberOfNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	private Decisiontable(int numberOfRules, int numberOfNodes, boolean checkArguments) throws IllegalArgumentException {
		// Each rule gets one Dontcare decision per node. The table keeps the rule that every rule
		// has exactly nodes.size() decisions, and the other methods rely on it.
		this.nodes = new ArrayList<Node>();
		this.rules = new ArrayList<Rule>();
		
		for (int i = 0; i < numberOfNodes; i++) {
			this.nodes.add(i, new Node());
		}
		for (int i = 0; i < numberOfRules; i++) {
			this.rules.add(i, new Rule(numberOfNodes));
		}
	}
	
	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param rules Rules.
	 * @param nodes Nodes.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If rules is empty.</li>
	 *                                      <li>If nodes is empty.</li>
	 *                                  </ul>
	 */
	protected Decisiontable(ArrayList<Rule> rules, ArrayList<Node> nodes) throws IllegalArgumentException {
		// The check runs inside the this(...) arguments so an empty list throws before the lists
		// are stored.
		this(rules, nodes, Decisiontable.checkArguments(rules, nodes));
	}
	
	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param rules Rules.
	 * @param nodes Nodes.
	 * @param checkArguments Must be set to true after the arguments have been checked.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If rules is empty.</li>
	 *                                      <li>If nodes is empty.</li>
	 *                                  </ul>
	 */
	private Decisiontable(ArrayList<Rule> rules, ArrayList<Node> nodes, boolean checkArguments) throws IllegalArgumentException {
		// The given lists are stored as they are, not copied, so later changes through the
		// caller's references show up in this table. clone() passes lists it has just built.
		this.nodes = nodes;
		this.rules = rules;
	}
	
	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param numberOfRules The number of rules.
	 * @param nodeNames The names of the nodes. The size defines the number of nodes.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If nodeNames is empty.</li>
	 *                                  </ul>
	 */
	public Decisiontable(int numberOfRules, ArrayList<String> nodeNames) throws IllegalArgumentException {
		// The check runs in the arguments of this(...), before the body, so bad input throws
		// before any node is created.
		this(numberOfRules, nodeNames, Decisiontable.checkArguments(numberOfRules, nodeNames));
	}
	
	/**
	 * Constructor of Decisiontable.
	 * 
	 * @param numberOfRules The number of rules.
	 * @param nodeNames The names of the nodes. The size defines the number of nodes.
	 * @param checkArguments Must be set to true after the arguments have been checked.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If nodeNames is empty.</li>
	 *                                  </ul>
	 */
	private Decisiontable(int numberOfRules, ArrayList<String> nodeNames, boolean checkArguments) throws IllegalArgumentException {
		this.nodes = new ArrayList<Node>();
		this.rules = new ArrayList<Rule>();
		
		int numberOfNodes = nodeNames.size();
		for (int i = 0; i < numberOfNodes; i++) {
			// A null name becomes "" in Node(String).
			this.nodes.add(i, new Node(nodeNames.get(i)));
		}
		for (int i = 0; i < numberOfRules; i++) {
			this.rules.add(i, new Rule(numberOfNodes));
		}
	}
	
	/**
	 * This method checks the parameters of the constructor.
	 * 
	 * @param numberOfRules Number of {@link Rule}s.
	 * @param numberOfNodes Number of {@link Node}s.
	 * 
	 * @return A value of true if the checks passed.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If numberOfNodes is less than 1 (one).</li>
	 *                                  </ul>
	 */
	private static boolean checkArguments(int numberOfRules, int numberOfNodes) throws IllegalArgumentException {
		if (numberOfRules < 1) {
			throw new IllegalArgumentException("The number of rules needs to be at least 1 (one)!");
		}
		if (numberOfNodes < 1) {
			throw new IllegalArgumentException("The number of nodes needs to be at least 1 (one)!");
		}
		return true;
	}
	
	/**
	 * This method checks the parameters of the constructor.
	 * 
	 * @param rules Rules.
	 * @param nodes Nodes.
	 * 
	 * @return A value of true if the checks passed.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If rules is empty.</li>
	 *                                      <li>If nodes is empty.</li>
	 *                                  </ul>
	 */
	private static boolean checkArguments(ArrayList<Rule> rules, ArrayList<Node> nodes) throws IllegalArgumentException {
		if (rules.isEmpty()) {
			throw new IllegalArgumentException("The list of rules needs to have at least 1 (one) rule!");
		}
		if (nodes.isEmpty()) {
			throw new IllegalArgumentException("The list of nodes needs to have at least 1 (one) node!");
		}
		return true;
	}
	
	/**
	 * This method checks the parameters of the constructor.
	 * 
	 * @param numberOfRules The number of rules.
	 * @param nodeNames The names of the nodes. The size defines the number of nodes.
	 * 
	 * @return A value of true if the checks passed.
	 * 
	 * @throws IllegalArgumentException <ul>
	 *                                      <li>If numberOfRules is less than 1 (one).</li>
	 *                                      <li>If nodeNames is empty.</li>
	 *                                  </ul>
	 */
	private static boolean checkArguments(int numberOfRules, ArrayList<String> nodeNames) throws IllegalArgumentException {
		if (numberOfRules < 1) {
			throw new IllegalArgumentException("The number of rules needs to be at least 1 (one)!");
		}
		if (nodeNames.isEmpty()) {
			throw new IllegalArgumentException("The list of nodes names needs to have at least 1 (one) element!");
		}
		return true;
	}
	
	/**
	 * This method creates a deep clone of this object.
	 * 
	 * @return A deep clone of this object.
	 */
	public Decisiontable clone() {
		// Nodes and rules are cloned one by one, so changes to the copy never reach this table.
		// Rule.clone does not carry the checkFailed flag, but Node.clone does.
		ArrayList<Node> localNodes = new ArrayList<Node>();
		ArrayList<Rule> localRules = new ArrayList<Rule>();
		
		for (int i = 0; i < this.nodes.size(); i++) {
			localNodes.add(this.nodes.get(i).clone());
		}
		for (int i = 0; i < this.rules.size(); i++) {
			localRules.add(this.rules.get(i).clone());
		}
		
		return new Decisiontable(localRules, localNodes);
	}
	
	/**
	 * This method clones the source node to the destination position.
	 * 
	 * @param sourcePos The position to clone.
	 * @param destinationPos The destination position of the clone.
	 */
	public void cloneNode(int sourcePos, int destinationPos) {
		// Equal positions are ignored, and destinationPos may equal size() to append at the end. A
		// negative or too large sourcePos throws from ArrayList.get.
		if (sourcePos != destinationPos && destinationPos <= this.nodes.size()) {
			Node node = this.nodes.get(sourcePos).clone();
			this.nodes.add(destinationPos, node);
			for (Rule rule : this.rules) {
				// getDecision(sourcePos) is evaluated before addDecision shifts the list, so it
				// reads the source decision even when destinationPos < sourcePos. This keeps every
				// rule aligned with the node list.
				rule.addDecision(destinationPos, rule.getDecision(sourcePos));
			}
		}
	}
	
	/**
	 * This method clones the source rule to the destination position.
	 * 
	 * @param sourcePos The position to clone.
	 * @param destinationPos The destination position of the clone.
	 */
	public void cloneRule(int sourcePos, int destinationPos) {
		// Same rules as cloneNode: equal positions are ignored and appending at size() is allowed.
		// The copy gets a cleared checkFailed flag.
		if (sourcePos != destinationPos && destinationPos <= this.rules.size()) {
			Rule rule = this.rules.get(sourcePos).clone();
			this.rules.add(destinationPos, rule);
		}
	}
	
	/**
	 * This method adds a new node at nodePos. A new decision with a value of 'dontcare' will be added at nodePos to every rule.
	 * 
	 * @param nodePos The position of the new node.
	 */
	public void addNode(int nodePos) {
		// Adding the node and a Dontcare decision to every rule at the same index keeps rule
		// columns aligned with nodes.
		nodes.add(nodePos, new Node());
		for (Rule rule : rules) {
			rule.addDecision(nodePos);
		}
	}
	/**
	 * This method removes the node at nodePos.
	 * 
	 * <br><br>
	 * <b>ATTENTION:</b> It is not allowed to have less than 1 (one) node.
	 * If this method would cause the node list to become empty, then a new empty node will be added.
	 * 
	 * @param nodePos The position of the node to remove.
	 * 
	 * @return The removed node is returned.
	 */
	public Node removeNode(int nodePos) {
		// The removed index is taken out of every rule as well. When the last node goes,
		// Rule.removeDecision adds back a Dontcare, matching the new Node added below, so the
		// counts stay equal.
		Node n = this.nodes.remove(nodePos);
		
		for (Rule rule : rules) {
			rule.removeDecision(nodePos);
		}
		
		if (this.nodes.isEmpty()) {
			this.nodes.add(0, new Node());
		}
		return n;
	}
	
	/**
	 * This method adds a new rule at rulePos.
	 * 
	 * @param rulePos The position of the new rule.
	 */
	public void addRule(int rulePos) {
		// The new rule has one Dontcare decision per current node.
		rules.add(rulePos, new Rule(nodes.size()));
	}
	
	/**
	 * This method removes the rule at rulePos.
	 * 
	 * <br><br>
	 * <b>ATTENTION:</b> It is not allowed to have less than 1 (one) rule.
	 * If this method would cause the rule list to become empty, then a new empty rule will be added.
	 * 
	 * @param rulePos The position of the rule.
	 * 
	 * @return The removed rule is returned.
	 */
	public Rule removeRule(int rulePos) {
		Rule r = this.rules.remove(rulePos);
		
		if (this.rules.isEmpty()) {
			// Keeps at least one rule. The replacement is all Dontcare and not valid.
			addRule(0);
		}
		return r;
	}
	
	/**
	 * This method returns the {@link Decision} from rules, nodePos.
	 * 
	 * @param rulePos The rule position.
	 * @param nodePos The node position.
	 * 
	 * @return The {@link Decision}.
	 * 
	 * @exception IndexOutOfBoundsException <ul>
	 *                                          <li>if rulePos is out of range (rulePos < 0 || rulePos >= size()).</li>
	 *                                          <li>if nodePos is out of range (nodePos < 0 || nodePos >= Rule.size()).</li>
	 *                                      </ul>
	 */
	public Decision getDecision(int rulePos, int nodePos) {
		return this.rules.get(rulePos).getDecision(nodePos);
	}
	
	/**
	 * This method sets a new {@link Decision} to rules, nodePos.
	 * 
	 * @param rulePos The rule position.
	 * @param nodePos The node position.
	 * @param decision The new {@link Decision}.
	 * 
	 * @exception IndexOutOfBoundsException <ul>
	 *                                          <li>if rulePos is out of range (rulePos < 0 || rulePos >= size()).</li>
	 *                                          <li>if nodePos is out of range (nodePos < 0 || nodePos >= Rule.size()).</li>
	 *                                      </ul>
	 */
	public void setDecision(int rulePos, int nodePos, Decision decision) {
		this.rules.get(rulePos).setDecision(nodePos, decision);
	}
	/**
	 * This method returns the {@link Node} from nodePos.
	 * 
	 * @param nodePos The node position.
	 * 
	 * @return The {@link Node}.
	 * 
	 * @exception IndexOutOfBoundsException if nodePos is out of range (nodePos < 0 || nodePos >= size()).
	 */
	public Node getNode(int nodePos) {
		return this.nodes.get(nodePos);
	}
	
	/**
	 * This method returns the {@link Rule} from rulePos.
	 * 
	 * @param rulePos The rule position.
	 * 
	 * @return The {@link Rule}.
	 * 
	 * @exception IndexOutOfBoundsException if rulePos is out of range (rulePos < 0 || rulePos >= size()).
	 */
	public Rule getRule(int rulePos) {
		return this.rules.get(rulePos);
	}
	
	/**
	 * This method returns the number of nodes.
	 * 
	 * @return The number of nodes.
	 */
	public int getNumNodes() {
		return this.nodes.size();
	}
	
	/**
	 * This method returns the number of rules.
	 * 
	 * @return The number of rules.
	 */
	public int getNumRules() {
		return rules.size();
	}
	
	/**
	 * This method returns an array containing all valid rules of the table.
	 * 
	 * @return An array with all valid rules.
	 */
	public Rule[] getValidRules() {
		// Returns the same Rule objects, not copies, so changes to them affect the table.
		ArrayList<Rule> validRules = new ArrayList<Rule>();
		
		for (int i = 0; i < rules.size(); i++) {
			Rule r = rules.get(i);
			if (r.isValid()) {
				validRules.add(r);
			}
		}
		
		return validRules.toArray(new Rule[validRules.size()]);
	}
	
	/**
	 * This method checks that every node is contained in at least one valid rule with the decision {@link Decision.Yes}.
	 * 
	 * @param setCheckFailedFlag If this parameter is set to true, then all node check failed flags are reset first
	 *                           and the node check failed flag will be updated.
	 *                           
	 * @return A value of true if no error was found.
	 */
	public boolean checkNodeHasYesInValidRule(boolean setCheckFailedFlag) {
		boolean checkPassed = true;
		Rule[] validRules = getValidRules();
		
		// Flags are cleared only when they are to be updated, so a call with false keeps earlier
		// node failures.
		if (setCheckFailedFlag) {
			resetNodeCheckFailedFlag();
		}
		// Only valid rules count here. With no valid rule, every node fails.
		for (int nodePos = 0; nodePos < this.nodes.size(); nodePos++) {
			boolean fail = true;
			for (Rule rule : validRules) {
				if (rule.getDecision(nodePos) == Decision.Yes) {
					fail = false;
					break;
				}
			}
			if (fail) {
				if (setCheckFailedFlag) {
					this.nodes.get(nodePos).setCheckFailed(true);
				}
				checkPassed = false;
			}
		}
		
		return checkPassed;
	}
	
	/**
	 * This method checks that every node is contained in at least one valid rule with the decision {@link Decision.Yes}.
	 * Updates the node check failed flag.
	 *  
	 * @return A value of true if no error was found.
	 */
	public boolean checkNodeHasYesInValidRule() {
		return checkNodeHasYesInValidRule(true);
	}
	
	/**
	 * Checks that no node has the value {@link Decision.Dontcare} in all rules.
	 * 
	 * @param setCheckFailedFlag If this parameter is set to true, then all node check flags are reset first and the
	 *                           check flag of every node failing the check will be set.
	 *
	 * @return False if at least one node has the value {@link Decision.Dontcare} in all rules.
	 *         True if otherwise.
	 */
	public boolean checkNoNodeWithDontcareOnly(boolean setCheckFailedFlag) {
		boolean result = true;
		// As in checkNodeHasYesInValidRule, all node flags are cleared before a check that sets
		// them.
		if (setCheckFailedFlag) {
			resetNodeCheckFailedFlag();
		}
		
		// Check every node.
		for (int n = 0; n < nodes.size(); n++) {
			boolean nodeOK = false;
			
			// All rules count here, valid or not.
			for (int r = 0; r < rules.size(); r++) {
				if (rules.get(r).getDecision(n) != Decision.Dontcare) {
					nodeOK = true;
					break;
				}
			}
			if (!nodeOK) {
				result = false;
				if (setCheckFailedFlag) {
					nodes.get(n).setCheckFailed(true);
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks that no node has the value {@link Decision.Dontcare} in all rules.
	 * Sets the check flag of every node failing the check.
	 * 
	 * @return False if at least one node has the value {@link Decision.Dontcare} in all rules.
	 *         True if otherwise.
	 */
	public boolean checkNoNodeWithDontcareOnly() {
		return checkNoNodeWithDontcareOnly(true);
	}
	
	/**
	 * This method checks all rules for being disjunct.
	 * 
	 * @param setCheckFailedFlag If this parameter is set to true, then all rule check failed flags are reset first
	 *                           and the flags of the first overlapping pair will be set.
	 *                           
	 * @return A value of true if no error was found.
	 */
	public boolean checkRulesForBeingDisjunct(boolean setCheckFailedFlag) {
		boolean isDisjunct = true;
		
		if (setCheckFailedFlag) {
			resetRuleCheckFailedFlag();
		}
		
		// Each unordered pair is compared once. With a single rule no pair exists and the result
		// is true.
		for (int ruleA = 0; ruleA < rules.size() - 1 ; ruleA++) {
			for (int ruleB = ruleA + 1; ruleB < rules.size() ; ruleB++) {
				// With true, isDisjunct flags both rules of a pair that overlaps. With false it
				// leaves every flag as it was.
				isDisjunct = rules.get(ruleA).isDisjunct(rules.get(ruleB), setCheckFailedFlag);
				if (!isDisjunct) {
					// Stops at the first overlapping pair. Rules after it are not compared.
					return isDisjunct;
				}
			}
		}
		
		return isDisjunct;
	}
	
	/**
	 * This method checks all rules for being disjunct. Updates the rule check failed flag.
	 * 
	 * @return A value of true if no error was found.
	 */
	public boolean checkRulesForBeingDisjunct() {
		return checkRulesForBeingDisjunct(true);
	}
	
	/**
	 * This method gives the actual number of rules.
	 * 
	 * @return The actual number of rules.
	 */
	public long getActualNumberOfRules() {		
		long numberOfRules = 0;
		
		for (Rule r : rules) {
			// Every rule counts, valid or not. Example with 2 nodes: (Yes,Dontcare) gives 2,
			// (No,Yes) gives 1 and (No,No) gives 1, for a total of 4.
			numberOfRules += r.getActualNumberOfRules();
		}
		
		return numberOfRules;
	}
	
	/**
	 * This method gives the expected number of rules.
	 * 
	 * @return The expected number of rules.
	 */
	public long getExpectedNumberOfRules() {
		// Each node doubles the number of combinations: 3 nodes give 8. The double-to-long cast
		// saturates at Long.MAX_VALUE from 63 nodes upward.
		return (long) Math.pow(2, this.nodes.size());
	}
	
	/**
	 * This method checks if the number of rules is correct.
	 * The checks {@link #checkRulesForBeingDisjunct()} and {@link #checkNoNodeWithDontcareOnly()}
	 * are run first without setting the check failed flags.
	 * 
	 * @return A value of 0 (zero) if the number of rules is correct.
	 *         A value of < 0 if the number of rules is too small.
	 *         A value of > 0 if the number of rules is too big.
	 *         
	 *         <br><br>
	 *         <b>ATTENTION:</b> A value of null is returned if the checks {@link #checkRulesForBeingDisjunct()}
	 *                           and {@link #checkNoNodeWithDontcareOnly()} failed with errors.
	 */
	public Long checkNumberOfRules() {
		Long result = null;
		
		// The Dontcare check runs only if the rules are disjunct. Both calls use false, so the
		// flags of earlier checks stay as they were.
		if (checkRulesForBeingDisjunct(false) && checkNoNodeWithDontcareOnly(false)) {
			// Example: 2 nodes with rules (Yes,Dontcare) and (No,Yes) give 2 + 1 - 4 = -1, so one
			// combination is missing.
			result = getActualNumberOfRules() - getExpectedNumberOfRules();
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * This method runs all checks.
	 * 
	 * @return A value of true if no error was found.
	 */
	public boolean runAllChecks() {
		// The null test must come first, because comparing a null Long with 0 unboxes it and
		// throws NullPointerException. The check runs twice.
		return checkNumberOfRules() != null && checkNumberOfRules() == 0;
	}
	
	/**
	 * This method returns the position of every node which has failed a check.
	 * 
	 * @return The positions of the nodes which has failed a check.
	 */
	public Integer[] getNodesCheckFailed() {
		ArrayList<Integer> nodesCheckFailed = new ArrayList<Integer>();
		
		for (int n = 0; n < this.nodes.size(); n++) {
			if (this.nodes.get(n).isCheckFailed()) {
				nodesCheckFailed.add(n);
			}
		}
		
		return nodesCheckFailed.toArray(new Integer[nodesCheckFailed.size()]);
	}
	
	/**
	 * This method returns the position of the rules which has failed a certain check and should be marked.
	 * At most the first two failed rules are returned; unused entries are -1.
	 * 
	 * @return The positions of the rules which fail a check.
	 */
	public int[] getRulesCheckFailed() {
		int[] rulesNotDisjunct = new int[2];
		rulesNotDisjunct[0] = -1;
		rulesNotDisjunct[1] = -1;
		
		// Scans in index order and stops after two hits, which matches the single flagged pair
		// that checkRulesForBeingDisjunct leaves.
		for (int rule = 0, rulesFound = 0; rulesFound < 2 && rule < rules.size(); rule++) {
			if (rules.get(rule).isCheckFailed()) {
				rulesNotDisjunct[rulesFound] = rule;
				rulesFound++;
			}
		}
		
		return rulesNotDisjunct;
	}
	
	/**
	 * Same as {@link #getRulesCheckFailed()}.
	 * <br><br>
	 * This method returns the position of the rules which are not disjunct.
	 * 
	 * @return The positions of the rules which are not disjunct.
	 */
	public int[] getRulesNotDisjunct() {
		return getRulesCheckFailed();
	}
	
	/**
	 * This method reset all node check failed flags.
	 */
	public void resetNodeCheckFailedFlag() {
		for (Node n : nodes) {
			n.setCheckFailed(false);
		}
	}
	
	/**
	 * This method reset all rule check failed flag.
	 */
	public void resetRuleCheckFailedFlag() {
		for (int i = 0; i < rules.size(); i++) {
			rules.get(i).setCheckFailed(false);
		}
	}
	
	/**
	 * Same as {@link #resetRuleCheckFailedFlag()}.
	 * <br><br>
	 * This method reset all disjunct flags.
	 */
	public void resetIsDisjunctFlag() {
		resetRuleCheckFailedFlag();
	}
}
