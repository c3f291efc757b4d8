package com.veltabex.crocktube.json;

/**
 * The project's JSON array; see JSONObject.
 */
public class JSONArray extends org.json.JSONArray {
}
