/*
 * Builds request dictionaries that each have a "method" name and a "kwargs" dictionary of
 * arguments. Item requests address a record through a "Key" dictionary that holds its "id".
 */
package com.qs.json;

public class NetTemp {

	public static PythonDict createTemp(String method) {
		PythonDict temp = new PythonDict();
		temp.put("method", method);
		temp.put("kwargs", new PythonDict());
		return temp;
	}
	/**
	 * The cast holds for any dictionary made by createTemp; other input may throw a
	 * ClassCastException.
	 */
	public static PythonDict getkwargs(PythonDict temp) {
		return (PythonDict)temp.get("kwargs");
	}
	public static PythonDict getitem(String uid) {
		PythonDict temp = createTemp("get_item");
		PythonDict Key = new PythonDict();
		// The Key dictionary is put in by reference, so the id added on the next line still ends
		// up in the request.
		getkwargs(temp).put("Key", Key);
		Key.put("id", uid);
		return temp;
	}
	/**
	 * A scan request carries an empty kwargs dictionary.
	 */
	public static PythonDict scan() {
		return createTemp("scan");
	}
	public static PythonDict putitem(PythonDict item) {
		PythonDict temp = createTemp("put_item");
		getkwargs(temp).put("Item", item);
		return temp;
	}

	public static PythonDict updateitem(String uid, String UpdateExpression, PythonDict values) {
		PythonDict temp = createTemp("update_item");
		PythonDict Key = new PythonDict();
		Key.put("id", uid);
		getkwargs(temp).put("Key", Key);
		// Asks for the whole updated record to be returned, and passes the expression and its
		// values through unchanged.
		getkwargs(temp).put("ReturnValues", "ALL_NEW");
		getkwargs(temp).put("UpdateExpression", UpdateExpression);
		getkwargs(temp).put("ExpressionAttributeValues", values);
		return temp;
	}
	public static PythonDict deleteitem(String id) {
		PythonDict temp = createTemp("delete_item");
		PythonDict Key = new PythonDict();
		Key.put("id", id);
		getkwargs(temp).put("Key", Key);
		return temp;
	}
}
