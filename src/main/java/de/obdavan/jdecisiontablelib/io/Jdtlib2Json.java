package de.obdavan.jdecisiontablelib.io;

import com.google.gson.Gson;

import de.obdavan.jdecisiontablelib.dt.Decisiontable;

/**
 * A class / helper to provide all methods for json creation.
 * This class contains access to all necessary json functions.
 * 
 */
public class Jdtlib2Json {

	/* **************************************************************************************************** */
	/* ***** CONSTRUCTORS *********************************************************************************** */
	/* **************************************************************************************************** */

	private Jdtlib2Json() {
		// Utility class, not meant to be instantiated.
	}


	/* **************************************************************************************************** */
	/* ***** METHODS **************************************************************************************** */
	/* **************************************************************************************************** */

	/**
	 * Creates a Json String of the specified object.
	 * 
	 * @param generalObject
	 *            the object for which Json String is needed
	 * @return A String of the json string.
	 */
	public static String object2Json(Object generalObject) {
		// Gson leaves out fields whose value is null, and toJson(null) yields the text "null".
		Gson gson = new Gson();
		return gson.toJson(generalObject);
	}

	/**
	 * Creates a decision table from the specified json string.
	 * 
	 * @param json
	 *            json of a decision table
	 * @return The decision table
	 */
	public static Decisiontable json2decisiontable(String json) {
		Gson gson = new Gson();
		// Returns null for null or empty input; malformed JSON makes Gson throw a
		// JsonSyntaxException.
		return gson.fromJson(json, Decisiontable.class);
	}

}
