/*
 * Holds a JSON array of loosely typed values for PythonDict. When written as a Json.Serializable,
 * it appears as an object whose "items" field holds the elements. Reading turns each JSON element
 * into a PythonDict, PythonArray, String, Double, Long, Boolean or null.
 */
package com.qs.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonArray extends Array<Object> implements Json.Serializable {
	@Override
	public void write(Json json) {
		// Json calls this inside an object it has already opened, so the elements need a named
		// field.
		json.writeArrayStart("items");
		for (int i = 0; i < size; i++) {
			writeItem(json, get(i));
		}
		json.writeArrayEnd();
	}

	/**
	 * Writes a nested array as a plain JSON array, as PythonDict does, and anything else as Json
	 * does.
	 */
	static void writeItem(Json json, Object item) {
		// Nested arrays recurse here so they come out as bare arrays, without their own "items"
		// wrapper.
		if (item instanceof PythonArray) {
			PythonArray array = (PythonArray) item;
			json.writeArrayStart();
			for (int i = 0; i < array.size; i++) {
				writeItem(json, array.get(i));
			}
			json.writeArrayEnd();
		} else {
			json.writeValue(item);
		}
	}

	@Override
	public void read(Json json, JsonValue jsonValue) {
		// This walks the children in order, so the elements keep the indices they had in the
		// source array.
		JsonValue child = jsonValue.child();
		while (child != null) {
			switch (child.type()) {
			case object:
				add(json.readValue(PythonDict.class, child));
				break;
			case array:
				add(json.readValue(PythonArray.class, child));
				break;
			case stringValue:
				add(json.readValue(String.class, child));
				break;
			case doubleValue:
				add(json.readValue(Double.class, child));
				break;
			// Whole numbers are read as Long and fractions as Double, so callers should use Number
			// rather than a fixed boxed type.
			case longValue:
				add(json.readValue(Long.class, child));
				break;
			case booleanValue:
				add(json.readValue(Boolean.class, child));
				break;
			case nullValue:
				// Null elements are still added, which keeps later indices aligned.
				add(json.readValue(null, child));
				break;
			default:
				add(json.readValue(null, child));
				break;
			}
			child = child.next();
		}
	}
}
