package de.obdavan.jdecisiontablelib.dt;

/**
 * Node 
 *
 */
public class Node implements Cloneable {
	/**
	 * Value of the node. Can be <b>true</b> or <b>false</b>.
	 */
	private boolean condition;
	/**
	 * The name of the node.
	 */
	private String name;
	/**
	 * The probability of a random generated true value in the case the parameter "Probability"
	 * has been set until the decision table simulation process.
	 */
	private float probability;
	/**
	 * The type of comparison which is used between the value of the node and an simulation parameter.
	 */
	private Comparison comparison;
	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 */
	private transient boolean checkFailed;
	
	/**
	 * Constructor of class {@link Node}. Creates an instance of {@link Node} with one value of {@link boolean},
	 * one name {@link String} and one probability {@link float}. The direction of the sign in the
	 * classification field is initialized by default with '='.
	 */
	public Node() {
		// Name is "", not null, so a new node never has a null name.
		condition = false;
		name = "";
		probability = 0.0f;
		comparison = Comparison.EQU;
		checkFailed = false;
	}
	
	/**
	 * Constructor of class {@link Node}. Creates an instance of {@link Node} with one value of {@link boolean},
	 * one name {@link String} and one probability {@link float}. The direction of the sign in the
	 * classification field is initialized by default with '='.
	 * 
	 * @param name Node name.
	 */
	public Node(String name) {
		condition = false;
		this.name = "";
		probability = 0.0f;
		comparison = Comparison.EQU;
		checkFailed = false;
		
		// A null name keeps the "" set above. setName, in contrast, stores null as given.
		if (name != null) {
			this.name = name;
		}
	}
	
	/**
	 * This method creates a deep clone of this object.
	 * 
	 * @return A deep clone of this object.
	 */
	public Node clone() {
		// Starts from new Node() and copies every field, the checkFailed flag included, so a
		// cloned node keeps its failure mark.
		Node node = new Node();
		
		node.setCondition(this.condition);
		node.setName(this.name);
		node.setProbability(this.probability);
		node.setComparison(this.comparison);
		node.setCheckFailed(this.checkFailed);
		
		return node;
	}
	
	/**
	 * Get the value of the condition.
	 * @return value of the condition.
	 */
	public boolean isCondition() {
		return condition;
	}
	
	/**
	 * Set the condition state
	 * @param condition value of the condition.
	 */
	public void setCondition(boolean condition) {
		this.condition = condition;
	}
	
	/**
	 * Get the name of the node.
	 * @return Name of the node.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Set the name of the node.
	 * @param name The new name of the node.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Get the probability of the node.
	 * @return The probability of the node.
	 */
	public float getProbability() {
		return probability;
	}
	
	/**
	 * Set the probability of the node.
	 * @param probability The new probability of the node.
	 */
	public void setProbability(float probability) {
		// No range is enforced; any float, including values outside 0 to 1, is stored.
		this.probability = probability;
	}
	
	/**
	 * Get the type of comparison.
	 * @return The type of comparison.
	 */
	public Comparison getComparison() {
		return comparison;
	}

	/**
	 * Set the type of comparison.
	 * @param comparison The type of comparison.
	 */
	public void setComparison(Comparison comparison) {
		this.comparison = comparison;
	}
	
	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 * 
	 * @return The flag which indicates that this node has failed the check.
	 */
	public boolean isCheckFailed() {
		return checkFailed;
	}
	
	/**
	 * This flag can be set by certain checks, which are run by other objects ({@link Decisiontable}).
	 * 
	 * @param result A value of true indicates that this node has failed the check.
	 */
	protected void setCheckFailed(boolean result) {
		this.checkFailed = result;
	}
	
}
