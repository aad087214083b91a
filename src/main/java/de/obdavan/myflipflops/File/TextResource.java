package de.obdavan.myflipflops.File;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class loads the resource and can get a text entry out of that file.
 *
 */
public class TextResource {

	private final static String resourceSuffix = ".json";
	private final static String delimiter = "_";
	/**
	 * One instance per class loader; every caller shares it.
	 */
	private static TextResource instance = null;
	private HashMap<String, String> resultingResource;

	/**
	 * Creates the text resource from the already merged key/value entries.
	 *
	 * @param res
	 */
	private TextResource(HashMap<String, String> res) {
		resultingResource = res;
	}

	/**
	 * Loads the resource language independent. If some text entries are missing, this is tried to get by adapting to
	 * the missing resource first by country, then language: This means, if the system language is set to 'de_CH', this
	 * class tries to get the resource with respect to German - Switzerland. Example: it loads the resource
	 * "start_de.json", overwrites the information with the Swiss specific text elements "start_de_CH.json". But the
	 * resource is not guaranteed to contain all language specific resource. It is tried to get that resource from the
	 * next less specific resource entry. This means, if the resource "start_de_CH.json" is missing some text elements,
	 * these elements are tried to get from "start_de.json" next. If these are still missing, the "start.json" is tried.
	 * If the text element is not even found in this resource, then null is returned. To avoid errors, please check if
	 * the resource entries are consistent between the different singular reosurces.
	 * The resource is loaded only once; later calls return the already loaded instance.
	 *
	 * @param path
	 * @param resource
	 * @param locale
	 * @return
	 */
	public static TextResource getTextResource(String path, String resource, Locale locale) {
		// Only the first call loads. Later calls ignore path, resource and locale and return the
		// first result.
		if (instance == null) {
			HashMap<String, String> res = getResultingResource(path, resource, locale);
			instance = new TextResource(res);
		}
		return instance;
	}

	/**
	 * Loads the language independent resource. If some text entries are missing, this is tried to get by adapting to
	 * the missing resource first by country, then language: This means, if the system language is set to 'de_CH', this
	 * class tries to get the resource with respect to German - Switzerland. Example: it loads the resource
	 * "start_de.json", overwrites the information with the Swiss specific text elements "start_de_CH.json". But the
	 * resource is not guaranteed to contain all language specific resource. It is tried to get that resource from the
	 * next less specific resource entry. This means, if the resource "start_de_CH.json" is missing some text elements,
	 * these elements are tried to get from "start_de.json" next. If these are still missing, the "start.json" is tried.
	 * If the text element is not even found in this resource, then null is returned. To avoid errors, please check if
	 * the resource entries are consistent between the different singular resources.
	 *
	 * @param path
	 * @param resource
	 * @param locale
	 * @return
	 */
	static HashMap<String, String> getResultingResource(String path, String resource, Locale locale)
			throws MissingResourceException {
		String language = locale.getLanguage();
		String country = locale.getCountry();

		/*
		 * Get the first level resource resource
		 */
		HashMap<String, String> firstLevel;
		try {
			String res = resource;
			// Only the base file is required; its failure becomes an unchecked
			// MissingResourceException.
			firstLevel = getResource(getJson(path, res));
		} catch (IOException | JsonSyntaxException ex) {
			throw new MissingResourceException("Missing first level resource! " + ex.getLocalizedMessage(),
					"TextResourceTools", resource);
		}

		/*
		 * Get the second level resource resource
		 */
		HashMap<String, String> secondLevel;
		try {
			// For resource "start" and locale de_CH this tries "start_de", then "start_de_CH"
			// below.
			String res = resource + delimiter + language;
			secondLevel = getResource(getJson(path, res));
		} catch (IOException | JsonSyntaxException ex) {
			// A missing or malformed language file is skipped and leaves the base values in place.
			secondLevel = null;
		}

		/*
		 * Get the third level resource resource
		 */
		HashMap<String, String> thirdLevel;
		try {
			String res = resource + delimiter + language + delimiter + country;
			thirdLevel = getResource(getJson(path, res));
		} catch (IOException | JsonSyntaxException ex) {
			thirdLevel = null;
		}

		/*
		 * Merge all together
		 */
		HashMap<String, String> data = mergeResources(firstLevel, firstLevel);
		if (secondLevel != null) {
			// Later merges win: country values override language values, which override base
			// values.
			data = mergeResources(data, secondLevel);
		}
		if (thirdLevel != null) {
			data = mergeResources(data, thirdLevel);
		}

		return data;
	}

	/**
	 * Merges the resources: every key of the upper level is kept, its value is replaced by the value of the lower
	 * level if that one is set. Means: lower level is prioritized.
	 *
	 * @param upperLevel
	 * @param lowerLevel
	 * @return
	 */
	static HashMap<String, String> mergeResources(HashMap<String, String> upperLevel,
			HashMap<String, String> lowerLevel) {
		HashMap<String, String> data = new HashMap<String, String>();
		for (String key : upperLevel.keySet()) {
			data.put(key, upperLevel.get(key));

			// A null or absent value in the lower level keeps the upper value.
			if (lowerLevel.get(key) != null) {
				data.put(key, lowerLevel.get(key));
			}
		}
		return data;
	}

	/**
	 * Parses the JSON resource into the HashMap with Key/Value.
	 *
	 * @param json
	 * @return
	 * @throws JsonSyntaxException
	 */
	static HashMap<String, String> getResource(String json) throws JsonSyntaxException {
		Gson gson = new Gson();
		// Parsed into a raw HashMap; the file should be a flat JSON object with string values,
		// because other value types are not converted to String.
		return gson.fromJson(json, HashMap.class);
	}

	/**
	 * Get JSON resource if it exists. Otherwise throws exception.
	 *
	 * @throws IOException
	 */
	static String getJson(String path, String resource) throws IOException {
		try {
			// A NullPointerException while reading is reported as IOException, so
			// getResultingResource treats it like any other missing file.
			InputStream is = Textfile.getResourceStream(path, resource + resourceSuffix);
			return Textfile.stream2String(is);
		} catch (NullPointerException ex) {
			throw new IOException("Could not read resource " + path + "." + resource);
		}
	}

	public String getString(String key) {
		// Returns null for a key not present in the base file.
		return this.resultingResource.get(key);
	}

}
