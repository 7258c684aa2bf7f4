package com.qs.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String, Object> implements Json.Serializable {
	@Override
	public void write(Json json) {
		for (String key : keys()) {
			Object obj = get(key);
			// Arrays are written directly under their key, giving a plain JSON array without the
			// "items" field PythonArray.write adds.
			if (obj instanceof PythonArray) {
				PythonArray array = (PythonArray) obj;
				json.writeArrayStart(key.toString());
				for (int i = 0; i < array.size; i++) {
					PythonArray.writeItem(json, array.get(i));
				}
				json.writeArrayEnd();
				continue;
			}
			// All other values, including nested dicts and nulls, use Json's default writer.
			json.writeValue(key.toString(), get(key));
		}
	}

	@Override
	public void read(Json json, JsonValue jsonValue) {
		// Each child becomes an entry keyed by its JSON name and typed as in PythonArray.read. A
		// repeated key overwrites the earlier value.
		JsonValue players = jsonValue.child();
		while (players != null) {
			switch (players.type()) {
			case object:
				put(players.name, json.readValue(PythonDict.class, players));
				break;
			case array:
				put(players.name, json.readValue(PythonArray.class, players));
				break;
			case stringValue:
				put(players.name, json.readValue(String.class, players));
				break;
			case doubleValue:
				put(players.name, json.readValue(Double.class, players));
				break;
			case longValue:
				put(players.name, json.readValue(Long.class, players));
				break;
			case booleanValue:
				put(players.name, json.readValue(Boolean.class, players));
				break;
			case nullValue:
				put(players.name, json.readValue(null, players));
				break;
			default:
				put(players.name, json.readValue(null, players));
				break;
			}
			players = players.next();
		}
	}
}
