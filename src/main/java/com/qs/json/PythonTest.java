/*
 * Prints a dictionary that holds a null value as pretty JSON, then parses text with a bare None
 * token into a PythonDict and prints it.
 */
package com.qs.json;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class PythonTest {
	public static void main(String[] args) {
		PythonDict myMap = new PythonDict(){
			{
				put("asd", null);
			}
		};
		Json json = new Json(JsonWriter.OutputType.json);
		String asd = json.prettyPrint(myMap);
		System.out.println(asd);
		// The input uses None rather than the JSON null literal, so it shows how the parser
		// handles that token.
		PythonDict dict = json.fromJson(PythonDict.class, 
				"{\n" +
				"\"asd\": None\n" + 
				"}");
		System.out.println(dict);
	}
}
