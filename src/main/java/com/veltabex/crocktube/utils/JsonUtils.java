package com.veltabex.crocktube.utils;

import com.veltabex.crocktube.json.JSONArray;
import com.veltabex.crocktube.json.JSONObject;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Null-free access to JSON trees: a missing key or a value of another type gives an empty
 * object, array or string, so callers can chain calls.
 */
public class JsonUtils {

    public static JSONObject getObject(JSONObject json, String key) {
        Object value = json.opt(key);
        // The empty object is new on each call and not part of json, so writes to it change
        // nothing in json.
        return value instanceof JSONObject ? (JSONObject)value : new JSONObject();
    }

    public static JSONObject getObject(JSONArray json, int index) {
        Object value = json.opt(index);
        return value instanceof JSONObject ? (JSONObject)value : new JSONObject();
    }

    public static JSONArray getArray(JSONObject json, String key) {
        Object value = json.opt(key);
        return value instanceof JSONArray ? (JSONArray)value : new JSONArray();
    }

    /**
     * Strings and numbers read as text ("180"); anything else gives "".
     */
    public static String getString(JSONObject json, String key) {
        Object value = json.opt(key);
        // Booleans, nulls, objects and arrays all give "".
        return value instanceof String || value instanceof Number ? value.toString() : "";
    }

    public static void putData(JSONObject json, String key, Object value) {
        try {
            // A value org.json refuses is dropped without notice.
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * Parses a JSON object text into the project's types; text that does not parse gives an
     * empty object.
     */
    public static JSONObject makeJsonObject(String strJson) {
        try {
            // Only the first value of the text is read; a top-level array or number gives an empty
            // object.
            Object value = toOwnTypes(new JSONTokener(strJson).nextValue());
            if (value instanceof JSONObject)
                return (JSONObject)value;
        } catch (Exception e) {
        }
        return new JSONObject();
    }

    private static Object toOwnTypes(Object value) throws JSONException {
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject)value;
            JSONObject json = new JSONObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested values are converted too, so no org.json instance remains in the tree;
                // the instanceof checks above rely on that.
                json.put(key, toOwnTypes(source.get(key)));
            }
            return json;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray)value;
            JSONArray array = new JSONArray();
            for (int i = 0; i < source.length(); i++)
                array.put(toOwnTypes(source.get(i)));
            return array;
        }
        // Strings, numbers, booleans and JSONObject.NULL stay as parsed.
        return value;
    }
}
