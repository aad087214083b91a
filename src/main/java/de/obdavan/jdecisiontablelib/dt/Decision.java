package de.obdavan.jdecisiontablelib.dt;

/**
 * The decision of a {@link Rule} for one {@link Node}. Saved tables carry these names in their JSON.
 */
public enum Decision {
	Yes,
	No,
	Dontcare;
}
