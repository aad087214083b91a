package de.obdavan.jdecisiontablelib.ts;

//-----------------------------------------------------------------------------
//                                Class definition
//-----------------------------------------------------------------------------
/**
 * Represents one Test node that corresponds to one node in a decision table (
 * {@link de.obdavan.jdecisiontablelib.dt.Node}).
 */
public class TeststepNode {

	/**
	 * Values are copied from the decision table node when built; this class has no setters, so
	 * they never change afterwards.
	 */
	private boolean condition;
	private String name;
	private float probability;

	//-----------------------------------------------------------------------------
	//                                 Constructor
	//-----------------------------------------------------------------------------

	public TeststepNode(boolean condition, String name, float probability){
		this.condition = condition;
		this.name = name;
		this.probability = probability;
	}

	/**
	 * Return true, if it is an condition node, else (action node) false
	 * @return
	 */
	public boolean isCondition(){
		return condition;
	}

	public String getName() {
		return name;
	}

	public float getProbability() {
		return probability;
	}

}
