/*
 * A string-keyed map of loosely typed values that Json writes as a JSON object and reads back into
 * nested PythonDict and PythonArray values. It is the shape used for requests and responses in
 * this package.
 */
package com.qs.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String, Object> implements Json.Serializable {
	@Override
	public void write(Json json) {
		// Keys are written in the map's insertion order.
		for (String key : keys()) {
			Object obj = get(key);
			// Array values are written inline as plain JSON arrays, so they skip the "items"
			// wrapper that PythonArray.write would add.
			if (obj instanceof PythonArray) {
				PythonArray array = (PythonArray) obj;
				json.writeArrayStart(key.toString());
				for (int i = 0; i < array.size; i++) {
					PythonArray.writeItem(json, array.get(i));
				}
				json.writeArrayEnd();
				continue;
			}
			// Other values, nested PythonDicts included, go through Json, which calls their own
			// write.
			json.writeValue(key.toString(), get(key));
		}
	}

	@Override
	public void read(Json json, JsonValue jsonValue) {
		// Each child's name becomes the key, and a repeated name overwrites the earlier value.
		JsonValue child = jsonValue.child();
		while (child != null) {
			switch (child.type()) {
			case object:
				put(child.name, json.readValue(PythonDict.class, child));
				break;
			case array:
				put(child.name, json.readValue(PythonArray.class, child));
				break;
			case stringValue:
				put(child.name, json.readValue(String.class, child));
				break;
			case doubleValue:
				put(child.name, json.readValue(Double.class, child));
				break;
			// As with PythonArray, whole numbers become Long and fractions become Double.
			case longValue:
				put(child.name, json.readValue(Long.class, child));
				break;
			case booleanValue:
				put(child.name, json.readValue(Boolean.class, child));
				break;
			case nullValue:
				put(child.name, json.readValue(null, child));
				break;
			default:
				put(child.name, json.readValue(null, child));
				break;
			}
			child = child.next();
		}
	}
}
