/*
 * Wraps the JSON root of a feed response, looking up its "feed" object and that object's "entry"
 * array once in the constructor. The getters read entries, the next-page link and the openSearch
 * counts from that cached feed, and entries can be wrapped as YoutubeEntryItemJson.
 */
package com.veltabex.crocktube.youtube;

import com.veltabex.crocktube.json.JSONArray;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.utils.JsonUtils;

public class YouTubeResponsJson {
	private JSONObject m_jsonRoot = new JSONObject();
	private JSONObject m_jsonFeed = new JSONObject();
	private JSONArray m_jsonEntrys = new JSONArray();
	
	public YouTubeResponsJson(JSONObject root) {
		m_jsonRoot = root;
		m_jsonFeed = JsonUtils.getObject(root, "feed");
		m_jsonEntrys = JsonUtils.getArray(m_jsonFeed, "entry");
	}
	
	public JSONArray getEntrys() {
		return m_jsonEntrys;
	}
	
	public JSONObject getFeed() {
		return m_jsonFeed;
	}
	
	public JSONObject getEntryItem(int nIndex) {
		return JsonUtils.getObject(m_jsonEntrys, nIndex);
	}
	
	public YoutubeEntryItemJson getMediaGroupOfEntryItem(int nIndex) {
		return new YoutubeEntryItemJson(getEntryItem(nIndex));
	}
	
	/**
	 * Returns the href of the first link whose rel is "next", or "" when none matches, which
	 * callers treat as having no further page.
	 */
	public String getNextPaging() {
		JSONArray jsonLink = JsonUtils.getArray(m_jsonFeed, "link");
		for (int n=0; n<jsonLink.length(); n++) {
			JSONObject jsonObj = JsonUtils.getObject(jsonLink, n);
			String rel = JsonUtils.getString(jsonObj, "rel");
			if ("next".equals(rel)) {
				return JsonUtils.getString(jsonObj, "href");
			}
		}
		return "";
	}
	
	/**
	 * The count comes back as the string under "$t", not parsed.
	 */
	public String totalResultCount() {
		JSONObject jsonTotalResults = JsonUtils.getObject(m_jsonFeed, "openSearch$totalResults");
		return JsonUtils.getString(jsonTotalResults, "$t");
	}
	
	public String getStartIndexofCurrentResult() {
		JSONObject jsonObj = JsonUtils.getObject(m_jsonFeed, "openSearch$startIndex");
		return JsonUtils.getString(jsonObj, "$t");
	}
	
}
