package de.obdavan.myflipflops.File;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles simple CSV format. <br>
 * The simplicity consists in: <br>
 * 1. Field and Record delimiters can only be defined as single character <br>
 * 2. There is no escaping system defined. <br>
 * Which brings the limitation, that you cannot use the delimiter in your fields. <br>
 * 3. There is no checking if your CSV is properly formatted. <br>
 * 4. There is no rule that All lines need to have the same number of fields. Simply put, you <br>
 * are responsible to handle the CSV accordingly. <br>
 *
 */
public class SimplestCsv {

	private SimplestCsv() {
		/* Static class, so private constructor */
	}

	/**
	 * A simple CSV generator. The fields are delimited with tabs, the records with line endings.
	 *
	 * @see getCsv(String[][], String)
	 * @see getCsv(String[][], String, String)
	 *
	 * @param table
	 * @return
	 */
	public static String getCsv(String[][] table) {
		// line.separator depends on the platform, for example "\n" or "\r\n", so text written on
		// one platform may not split into records on another.
		return getCsv(table, "\t", System.getProperty("line.separator"));
	}

	/**
	 * A simple CSV generator. The fields are delimited with the given field delimiter, the records with line endings.
	 *
	 * @see getCsv(String[][])
	 * @see getCsv(String[][], String, String)
	 *
	 * @param table
	 * @param fieldDelimiter
	 * @return
	 */
	public static String getCsv(String[][] table, String fieldDelimiter) {
		return getCsv(table, fieldDelimiter, System.getProperty("line.separator"));
	}

	/**
	 * A simple CSV generator.
	 *
	 * @see getCsv(String[][])
	 * @see getCsv(String[][], String)
	 *
	 * @param table
	 * @param fieldDelimiter
	 * @param recordDelimiter
	 * @return
	 */
	public static String getCsv(String[][] table, String fieldDelimiter, String recordDelimiter) {
		String csv = "";

		// The column count comes from the first row. An empty table throws
		// ArrayIndexOutOfBoundsException, shorter rows throw too, and cells beyond that count in
		// longer rows are dropped.
		int columns = table[0].length;
		int rows = table.length;

		for (int row = 0; row < rows; row++) {
			if (row == 0) {
				// Fields are written as they are; a null cell becomes the text "null", and a cell
				// containing a delimiter cannot be told apart on reading.
				csv = table[0][0];
			} else {
				csv += recordDelimiter + table[row][0];
			}

			for (int col = 1; col < columns; col++) {
				csv += fieldDelimiter + table[row][col];
			}
		}

		return csv;
	}

	/**
	 * @see getArray(String, String, String)
	 * @param Csv
	 * @return
	 */
	public static ArrayList<ArrayList<String>> getArray(String Csv) {
		return getArray(Csv, "\t", System.getProperty("line.separator"));
	}

	/**
	 * @see getArray(String, String, String)
	 * @param Csv
	 * @param fieldDelimiter
	 * @return
	 */
	public static ArrayList<ArrayList<String>> getArray(String Csv, String fieldDelimiter) {
		return getArray(Csv, fieldDelimiter, System.getProperty("line.separator"));
	}

	/**
	 * A simple CSV parser. Note, that this method does not do any control if the CSV format is somehow correct. That
	 * is, it can handle different amount of fields in different records.
	 *
	 * @param Csv
	 * @param fieldDelimiter
	 * @param recordDelimiter
	 * @return
	 */
	public static ArrayList<ArrayList<String>> getArray(String Csv, String fieldDelimiter, String recordDelimiter) {
		ArrayList<ArrayList<String>> table = new ArrayList<ArrayList<String>>();
		String[] fields;
		// String.split takes a regular expression, so delimiters such as "|" or "." need escaping.
		// Trailing empty fields are dropped: "a\tb\t\t" gives [a, b].
		String[] records = Csv.split(recordDelimiter);

		for (int i = 0; i < records.length; i++) {
			fields = records[i].split(fieldDelimiter);
			table.add(new ArrayList<String>(Arrays.asList(fields)));
		}

		return table;
	}

	/**
	 * @see getArray(ArrayList<String>, String)
	 * @param Csv
	 * @return
	 */
	public static ArrayList<ArrayList<String>> getArray(ArrayList<String> Csv) {
		return getArray(Csv, "\t");
	}

	/**
	 * Splits each record of the given list into its fields.
	 *
	 * @param Csv
	 * @param fieldDelimiter
	 * @return
	 */
	public static ArrayList<ArrayList<String>> getArray(ArrayList<String> Csv, String fieldDelimiter) {
		ArrayList<ArrayList<String>> table = new ArrayList<ArrayList<String>>();
		String[] fields;

		for (String record : Csv) {
			// Same regular expression and trailing-empty rules as the string variant.
			fields = record.split(fieldDelimiter);
			table.add(new ArrayList<String>(Arrays.asList(fields)));
		}

		return table;
	}

}
