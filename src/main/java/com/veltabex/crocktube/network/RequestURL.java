package com.veltabex.crocktube.network;

import android.net.Uri;

/**
 * URLs of the YouTube GData v2 JSON feeds, 25 entries a page. The feed host is the system
 * property "crocktube.feed.host", so runs and tests can point the app at another server.
 */
public class RequestURL {

	public static final String FEED_HOST_PROPERTY = "crocktube.feed.host";
	/**
	 * Every URL asks for the first 25 entries; start-index counts from 1.
	 */
	private static final String FIRST_PAGE = "v=2&alt=json&start-index=1&max-results=25";

	/** Search words by page index (CRockTubeIntent.IDX_*); index 0 is no artist. */
	private static final String[] SEARCH_KEYWORDS = { "", "queen", "metallica", "megadeth",
		"aerosmith", "guns n roses", "bon jovi", "nirvana", "mr big", "green day", "no doubt",
		"black sabbath", "motley crue", "pearl jam", "iron maiden", "u2", "judas priest", "oasis",
		"eagles", "ac dc", "led zeppelin", "kiss" };

	private static String getFeedHost() {
		// Read on every call, so a property set at run time, as the tests do, applies to the next
		// URL built.
		return System.getProperty(FEED_HOST_PROPERTY, "https://gdata.youtube.com");
	}

	/**
	 * The artist's search words, or "" for an unknown index.
	 */
	public static String getSearchKeywork(int idx) {
		// Index 0, negative indexes and indexes past the table all give "", never an exception.
		return idx > 0 && idx < SEARCH_KEYWORDS.length ? SEARCH_KEYWORDS[idx] : "";
	}

	/**
	 * First page of the artist's playlist. The playlist id is a placeholder that names the artist.
	 */
	public static String getPlayFirstUrl(int idx) {
		// Spaces become hyphens, so "guns n roses" gives ".../playlists/PL-guns-n-roses?...".
		return getFeedHost() + "/feeds/api/playlists/PL-" + getSearchKeywork(idx).replace(' ', '-')
				+ "?" + FIRST_PAGE;
	}

	public static String getYoutubeSearch(String keyword) {
		// Uri.encode keeps spaces and ampersands in the words inside the q parameter.
		return getFeedHost() + "/feeds/api/videos?q=" + Uri.encode(keyword) + "&" + FIRST_PAGE;
	}

	public static String getMostPopularYouTube() {
		return getFeedHost() + "/feeds/api/standardfeeds/most_popular?" + FIRST_PAGE;
	}
}
