package de.obdavan.jdecisiontablelib.io;

import de.obdavan.jdecisiontablelib.dt.Comparison;
import de.obdavan.jdecisiontablelib.dt.Decision;

import java.util.Locale;

/**
 * A class converts a decision table or a test specification to a table (2D array) of Strings.
 * This class only generates <b>parts</b> of the final table, e.g. only one row or only one column.
 * These parts are finally used by the {@link de.obdavan.jdecisiontablelib.io.Decisiontable2Table} or the {@link de.obdavan.jdecisiontablelib.io.Testspecification2Table} to generate the final table.
 *
 *
 */
public abstract class Any2Table {

	/* **************************************************************************************************** */
	/* ***** FIELDS ***************************************************************************************** */
	/* **************************************************************************************************** */

	/**
	 * String for fully defined comparison in numerical observation nodes.
	 * Default:<p>
	 * <code>&gt;</code>
	 */
	String comparisonGT = ">";

	/**
	 * String for fully defined comparison in numerical observation nodes.
	 * Default:<p>
	 * <code>&gt;=</code>
	 */
	String comparisonEGT = ">=";

	/**
	 * String for fully defined comparison in numerical observation nodes.
	 * Default:<p>
	 * <code>=</code>
	 */
	String comparisonEQU = "=";

	/**
	 * String for fully defined comparison in numerical observation nodes.
	 * Default:<p>
	 * <code>&lt;=</code>
	 */
	String comparisonELT = "<=";

	/**
	 * String for fully defined comparison in numerical observation nodes.
	 * Default:<p>
	 * <code>&lt;</code>
	 */
	String comparisonLT = "<";

	/**
	 * String for TRUE (in a boolean comparison).
	 * Default:<p>
	 * <code>Y</code>
	 */
	String decisionYes = "Y";

	/**
	 * String for FALSE (in a boolean comparison).
	 * Default:<p>
	 * <code>N</code>
	 */
	String decisionNo = "N";

	/**
	 * String for "don't know".
	 * Default:<p>
	 * <code>-</code>
	 */
	String decisionDontcare = "-";

	/**
	 * String for node if it is an observation node.
	 * Default:<p>
	 * <code>x</code>
	 */
	String nodeIsConditionTrue = "x";

	/**
	 * String for node if it is NOT an observation node.
	 * Default:<p>
	 * <code></code>
	 */
	String nodeIsConditionFalse = "";

	/**
	 * String for valid decision tables.
	 * Default:<p>
	 * <code>VALID</code>
	 */
	String dtIsValidTrue = "VALID";

	/**
	 * String for invalid decision tables.
	 * Default:<p>
	 * <code>NOT VALID</code>
	 */
	String dtIsValidFalse = "NOT VALID";

	/**
	 * Prefix for successor in decision tables.
	 * Default:<p>
	 * <code></code>
	 */
	String strSuccessor  = "";

	/**
	 * Specific locale which is used for the print of float values.
	 * Default:<p>
	 * see {@link java.util.Locale#getDefault()}
	 */
	private Locale locale = Locale.getDefault();


	/* **************************************************************************************************** */
	/* ***** CONSTRUCTORS *********************************************************************************** */
	/* **************************************************************************************************** */

	/**
	 * Creates an new Instance of class with default value for the Strings.<p>
	 */
	public Any2Table() {
	}

	/**
	 * Creates an new Instance of class with custom values for the Strings defined by the user.<p>
	 */
	public Any2Table(String comparisonGT, String comparisonEGT, String comparisonEQU, String comparisonELT, String comparisonLT,
	                 String decisionYes, String decisionNo, String decisionDontcare, String nodeIsConditionTrue, String nodeIsConditionFalse,
	                 String dtIsValidTrue, String dtIsValidFalse, String strSuccessor) {
		// Values are stored as given, so passing null replaces the default and the matching
		// toString method then returns null instead of a string.
		this.comparisonGT = comparisonGT;
		this.comparisonEGT = comparisonEGT;
		this.comparisonEQU = comparisonEQU;
		this.comparisonELT = comparisonELT;
		this.comparisonLT = comparisonLT;

		this.decisionYes = decisionYes;
		this.decisionNo = decisionNo;
		this.decisionDontcare = decisionDontcare;

		this.nodeIsConditionTrue = nodeIsConditionTrue;
		this.nodeIsConditionFalse = nodeIsConditionFalse;

		this.dtIsValidTrue = dtIsValidTrue;
		this.dtIsValidFalse = dtIsValidFalse;

		this.strSuccessor = strSuccessor;
	}


	/* **************************************************************************************************** */
	/* ***** GETTER / SETTER ******************************************************************************* */
	/* **************************************************************************************************** */

	/**
	 * Returns a string containing the string representation of a float value.
	 * @param prob The float value to format
	 */
	public String toStringProbability (Float prob) {
		// Always four decimal places; the locale picks the decimal separator, so 0.25f gives
		// "0.2500" with Locale.US and "0,2500" with Locale.GERMANY. A null value prints as "null".
		return String.format(locale, "%.4f", prob);
	}

	/**
	 * Returns the string representation of an integer.
	 * @param i The integer to format
	 */
	public String toStringInteger (Integer i) {
		// No locale is passed, so this uses the JVM default format locale, not the one set by
		// setLocale. A null value prints as "null".
		return String.format( "%d", i);
	}

	/**
	 * Returns a string containing the string representation of a comparison.
	 * @param comparison The comparison to represent
	 */
	public String toStringComparison (Comparison comparison) {
		// Any value not matched below, including EQU and null, falls through to comparisonEQU, so
		// a new Comparison constant would print as equality.
		if (comparison==Comparison.GT)
			return comparisonGT;
		if (comparison==Comparison.EGT)
			return comparisonEGT;
		if (comparison==Comparison.ELT)
			return comparisonELT;
		if (comparison==Comparison.LT)
			return comparisonLT;

		return comparisonEQU;
	}

	/**
	 * Returns a string containing the string representation of a decision.
	 * @param decision The decision to represent
	 */
	public String toStringDecision (Decision decision) {
		// Only Yes and No have their own strings; every other value, null included, prints as
		// decisionDontcare.
		if (decision==Decision.Yes)
			return decisionYes;
		if (decision==Decision.No)
			return decisionNo;

		return decisionDontcare;
	}

	/**
	 * Returns a string containing the string representation of the fact, that this node is an observation node.
	 * @param isCondition Whether the node is an observation node
	 */
	public String toStringNodeIsCondition (boolean isCondition) {
		if (isCondition) {
			return nodeIsConditionTrue;
		} else {
			return nodeIsConditionFalse;
		}
	}

	/**
	 * Returns a string containing the string representation of the fact, that this decision table is valid.
	 * @param isValid Whether the decision table is valid
	 */
	public String toStringDtIsValid (boolean isValid) {
		if (isValid) {
			return dtIsValidTrue;
		} else {
			return dtIsValidFalse;
		}
	}

	/**
	 * Set locale, which is used to format float values in the string.
	 */
	public void setLocale(Locale locale) {
		// Only toStringProbability reads this locale, so it must be set before a table is built.
		// With null, String.format applies no localization.
		this.locale = locale;
	}


}
