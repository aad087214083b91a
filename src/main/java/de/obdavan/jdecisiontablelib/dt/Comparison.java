package de.obdavan.jdecisiontablelib.dt;

/**
 * This class represents the type of comparison which is used between the value
 * of the node ({@link Node}) and an simulation parameter.
 * 
 */
public enum Comparison {
	/**
	 * Every new Node starts with EQU; the other constants are set only through setComparison.
	 */
	GT,  // Greater than
	EGT, // Equal or greater than
	EQU, // Equal
	ELT, // Equal or less than
	LT;  // Less than
}
