package de.obdavan.myflipflops.File;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Parses strings into numbers.
 *
 */
public class ParseString {

	private ParseString() {
		/* Static class, so private constructor */
	}

	/**
	 * Parses a percent text, with or without the trailing %, as shown by new DecimalFormat(pattern + "%"):
	 * "12.5%" and "12.5" both give 0.125.
	 *
	 * @param text
	 * @param pattern The DecimalFormat pattern of the number, without %.
	 * @param decimalPlaces The decimal places of the fraction the result is rounded to.
	 * @return The fraction.
	 * @throws ParseException If the text is no number.
	 */
	public static float string2percent(String text, String pattern, int decimalPlaces) throws ParseException {
		String number = text.trim();
		if (number.endsWith("%")) {
			number = number.substring(0, number.length() - 1).trim();
		}
		ParsePosition pos = new ParsePosition(0);
		Number n = new DecimalFormat(pattern).parse(number, pos);
		if (n == null || pos.getIndex() != number.length()) {
			throw new ParseException("Not a percent value: " + text, pos.getErrorIndex());
		}
		return BigDecimal.valueOf(n.doubleValue()).movePointLeft(2).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
	}

}
