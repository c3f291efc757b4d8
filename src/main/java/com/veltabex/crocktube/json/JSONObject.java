package com.veltabex.crocktube.json;

/**
 * The project's JSON object. JsonUtils builds parsed trees from this type and JSONArray all the
 * way down, so entries read back from views and lists can be cast and written in place.
 */
public class JSONObject extends org.json.JSONObject {
}
