/*
 * Tests the com.qs.json types with libGDX Json writing standard JSON: PythonTest.main's console
 * output, NetTemp's request builders, PythonDictMapper's typed getters with defaults, and a nested
 * dict and array round trip.
 */
package com.qs.json;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class PythonJsonTest {
	private final Json json = new Json(JsonWriter.OutputType.json);

	@Test
	public void pythonTestPrintsNullThenReadsNone() {
		// System.out is swapped to capture main's output and restored in finally, so later output
		// goes to the console even if main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			PythonTest.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// \R splits on any line break, including Windows CRLF.
		String[] lines = out.toString().trim().split("\\R");
		assertEquals("\"asd\": null", lines[1].trim());
		assertEquals("{asd=None}", lines[lines.length - 1]);
	}

	@Test
	public void netTempRequestsAreWrittenAsDicts() {
		assertEquals("{\"method\":\"get_item\",\"kwargs\":{\"Key\":{\"id\":\"u1\"}}}", json.toJson(NetTemp.getitem("u1")));
		assertEquals("{\"method\":\"scan\",\"kwargs\":{}}", json.toJson(NetTemp.scan()));
		PythonDict item = new PythonDict();
		item.put("id", "u2");
		assertEquals("{\"method\":\"put_item\",\"kwargs\":{\"Item\":{\"id\":\"u2\"}}}", json.toJson(NetTemp.putitem(item)));
		PythonDict values = new PythonDict();
		values.put(":c", 5);
		// update_item keys come out in the order Key, ReturnValues, UpdateExpression,
		// ExpressionAttributeValues.
		assertEquals("{\"method\":\"update_item\",\"kwargs\":{\"Key\":{\"id\":\"u3\"},\"ReturnValues\":\"ALL_NEW\","
				+ "\"UpdateExpression\":\"set c=:c\",\"ExpressionAttributeValues\":{\":c\":5}}}",
				json.toJson(NetTemp.updateitem("u3", "set c=:c", values)));
		assertEquals("{\"method\":\"delete_item\",\"kwargs\":{\"Key\":{\"id\":\"u4\"}}}", json.toJson(NetTemp.deleteitem("u4")));
	}

	@Test
	public void mapperGettersFallBackAndNarrow() {
		// Worked cases: 2.9 truncates to int 2. 4294967297 is 2^32 + 1, so narrowing it to int
		// keeps the low bits, 1, while getLong keeps it whole. A non-number or a missing key gives
		// the default, and the array's "a" becomes 0.
		PythonDict d = json.fromJson(PythonDict.class, "{\"i\":7,\"d\":2.9,\"big\":4294967297,\"s\":\"x\",\"b\":true,\"arr\":[1,\"a\",3.5]}");
		assertEquals(7, PythonDictMapper.getInteger(d, "i", -1));
		assertEquals(-1, PythonDictMapper.getInteger(d, "missing", -1));
		assertEquals(-1, PythonDictMapper.getInteger(d, "s", -1));
		assertEquals(2, PythonDictMapper.getInteger(d, "d", -1));
		assertEquals(1, PythonDictMapper.getInteger(d, "big", -1));
		assertEquals(4294967297L, PythonDictMapper.getLong(d, "big", -1));
		assertEquals(2.9f, PythonDictMapper.getFloat(d, "d", 0), 1e-6);
		assertEquals(7.0, PythonDictMapper.getDouble(d, "i", 0), 0);
		assertEquals("x", PythonDictMapper.getString(d, "s", "def"));
		assertEquals("def", PythonDictMapper.getString(d, "i", "def"));
		assertTrue(PythonDictMapper.getBoolean(d, "b", false));
		assertFalse(PythonDictMapper.getBoolean(d, "s", false));
		assertArrayEquals(new int[] {1, 0, 3}, PythonDictMapper.getIntArray(d, "arr"));
	}

	@Test
	public void nestedDictAndArrayRoundTrip() {
		PythonDict inner = new PythonDict();
		inner.put("n", 1L);
		PythonArray arr = new PythonArray();
		arr.add("a");
		arr.add(2.5);
		arr.add(inner);
		PythonArray nested = new PythonArray();
		nested.add("b");
		arr.add(nested);
		PythonDict outer = new PythonDict();
		outer.put("list", arr);
		outer.put("flag", false);
		String text = json.toJson(outer);
		// After the round trip, whole numbers come back as Long and decimals as Double.
		assertEquals("{\"list\":[\"a\",2.5,{\"n\":1},[\"b\"]],\"flag\":false}", text);
		PythonDict back = json.fromJson(PythonDict.class, text);
		PythonArray list = (PythonArray) back.get("list");
		assertEquals("a", list.get(0));
		assertEquals(2.5, list.get(1));
		assertEquals(1L, ((PythonDict) list.get(2)).get("n"));
		assertEquals("b", ((PythonArray) list.get(3)).get(0));
		assertEquals(Boolean.FALSE, back.get("flag"));
	}
}
