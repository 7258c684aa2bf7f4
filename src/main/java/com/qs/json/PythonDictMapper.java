/*
 * Reads typed values out of a PythonDict. Each getter falls back to the caller's default when the
 * key is missing or holds the wrong type, so a bad response does not throw.
 */
package com.qs.json;

public class PythonDictMapper {

	public static int getInteger(PythonDict dict, String key, int def) {
		Object object = dict.get(key);
		if (object == null) return def;
		// Any Number is narrowed, so a Long or a Double both work: for example, a Double of 3.7
		// gives 3.
		if (object instanceof Number) return ((Number)object).intValue();
		return def;
	}
	public static long getLong(PythonDict dict, String key, long def) {
		Object object = dict.get(key);
		if (object == null) return def;
		if (object instanceof Number) return ((Number)object).longValue();
		return def;
	}
	public static float getFloat(PythonDict dict, String key, float def) {
		Object object = dict.get(key);
		if (object == null) return def;
		if (object instanceof Number) return ((Number)object).floatValue();
		return def;
	}
	public static double getDouble(PythonDict dict, String key, double def) {
		Object object = dict.get(key);
		if (object == null) return def;
		if (object instanceof Number) return ((Number)object).doubleValue();
		return def;
	}
	public static String getString(PythonDict dict, String key, String def) {
		Object object = dict.get(key);
		if (object == null) return def;
		// Numbers are not converted to text, so a number stored under the key returns the default.
		if (object instanceof String) return (String)object;
		return def;
	}
	public static boolean getBoolean(PythonDict dict, String key, boolean def) {
		Object object = dict.get(key);
		if (object == null) return def;
		// Only a real Boolean counts, so a string "true" returns the default.
		if (object instanceof Boolean) return (Boolean)object;
		return def;
	}
	public static int[] getIntArray(PythonDict dict, String key) {
		// There is no default here: the key must hold a PythonArray, or the cast or the size read
		// throws.
		PythonArray arr = (PythonArray)dict.get(key);
		int[] ret = new int[arr.size];
		for(int i=0;i<arr.size;i++) {
			Object o = arr.get(i);
			// Elements that are not numbers stay 0 in the result, so the array keeps the source
			// length.
			if(o instanceof Number) {
				ret[i] = ((Number)o).intValue();
			}
		}
		return ret;
	}
}
