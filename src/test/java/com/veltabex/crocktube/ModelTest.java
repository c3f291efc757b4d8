/*
 * Checks the model layer under Robolectric without any network. It covers the JsonUtils defaults,
 * entry parsing through the entry helper, the next-page link of a response, favorites written to
 * the app's file, and bold text on a TextView.
 */
package com.veltabex.crocktube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.widget.TextView;

import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.utils.CRockTubeFavorite;
import com.veltabex.crocktube.utils.JsonUtils;
import com.veltabex.crocktube.utils.ViewUtils;
import com.veltabex.crocktube.youtube.YouTubeResponsJson;
import com.veltabex.crocktube.youtube.YoutubeEntryItemJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: JSON access, the feed model, favorites and bold text. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static YoutubeEntryItemJson entry(String mediaGroup) {
        // Wraps the given media$group text in an entry. It is parsed by makeJsonObject, so nested
        // values have the project's JSON types.
        return new YoutubeEntryItemJson(JsonUtils.makeJsonObject("{\"media$group\":" + mediaGroup + "}"));
    }

    @Test
    public void jsonUtilsGiveEmptyValuesForMissingOrOtherTypedKeys() {
        JSONObject json = JsonUtils.makeJsonObject("{\"o\":{\"a\":[1,{\"b\":\"x\"}]},\"n\":180}");
        // Reaches "x" through o, then a, then index 1.
        JSONObject inner = JsonUtils.getObject(JsonUtils.getArray(JsonUtils.getObject(json, "o"), "a"), 1);
        assertEquals("x", JsonUtils.getString(inner, "b"));
        assertEquals("180", JsonUtils.getString(json, "n"));
        // An object value reads as "", since only strings and numbers become text.
        assertEquals("", JsonUtils.getString(json, "o"));
        assertEquals("", JsonUtils.getString(json, "missing"));
        assertEquals(0, JsonUtils.getObject(json, "n").length());
        assertEquals(0, JsonUtils.getArray(json, "o").length());
        // Index 0 holds the number 1, not an object, so an empty object comes back.
        assertEquals(0, JsonUtils.getObject(JsonUtils.getArray(JsonUtils.getObject(json, "o"), "a"), 0).length());
        assertEquals(0, JsonUtils.makeJsonObject("not json").length());
        // A top-level array is not an object, so it also gives an empty object.
        assertEquals(0, JsonUtils.makeJsonObject("[1]").length());
    }

    @Test
    public void entryFormatsPlayTimeAndPicksThumbnail() {
        // 125 seconds is 2 minutes 5 seconds, hence "02:05"; a missing duration reads as "00:00".
        assertEquals("02:05", entry("{\"yt$duration\":{\"seconds\":\"125\"}}").getPlayTime());
        assertEquals("00:00", entry("{}").getPlayTime());
        String thumbs = "\"media$thumbnail\":[{\"url\":\"a\",\"height\":90},{\"url\":\"b\",\"height\":180}]";
        // With heights 90 and 180, the expected pick is "b", the 180 one; a single thumbnail is
        // taken as it is.
        assertEquals("b", entry("{" + thumbs + "}").getThumbnails());
        assertEquals("a", entry("{\"media$thumbnail\":[{\"url\":\"a\",\"height\":90}]}").getThumbnails());
        assertEquals("", entry("{}").getThumbnails());
    }

    @Test
    public void videoIdFallsBackToThePlayerUrl() {
        // yt$videoid wins when present. Otherwise the v= value of the player URL is used, whether
        // media$player is an object or an array. A URL with no v= gives "".
        assertEquals("id1", entry("{\"yt$videoid\":{\"$t\":\"id1\"},\"media$player\":{\"url\":\"http://y/watch?v=x\"}}").getVideoId());
        assertEquals("x", entry("{\"media$player\":{\"url\":\"http://y/watch?v=x\"}}").getVideoId());
        assertEquals("z", entry("{\"media$player\":[{\"url\":\"http://y/watch?v=z\"}]}").getVideoId());
        assertEquals("", entry("{\"media$player\":{\"url\":\"http://y/embed/x\"}}").getVideoId());
    }

    @Test
    public void favoriteJsonTakesTheFirstPlayerOfAnArrayOrTheObject() {
        for (String player : new String[] { "[{\"url\":\"p1\"},{\"url\":\"p2\"}]", "{\"url\":\"p1\"}" }) {
            YoutubeEntryItemJson item = entry("{\"media$title\":{\"$t\":\"T\"},\"media$player\":" + player + "}");
            // A round trip through getFavoriteJson keeps the title and the first player URL of
            // either shape.
            YoutubeEntryItemJson favorite = new YoutubeEntryItemJson(item.getFavoriteJson());
            assertEquals("p1", favorite.getPlayer());
            assertEquals("T", favorite.getTitle());
        }
    }

    @Test
    public void responseGivesTheNextLinkOnlyWhileOneIsListed() {
        String self = "{\"rel\":\"self\",\"href\":\"s\"}";
        // Only a link whose rel is next counts; a self link alone gives "".
        assertEquals("n", new YouTubeResponsJson(JsonUtils.makeJsonObject(
                "{\"feed\":{\"link\":[" + self + ",{\"rel\":\"next\",\"href\":\"n\"}]}}")).getNextPaging());
        assertEquals("", new YouTubeResponsJson(JsonUtils.makeJsonObject(
                "{\"feed\":{\"link\":[" + self + "]}}")).getNextPaging());
    }

    @Test
    public void favoritesAreKeptInTheAppFile() {
        CRockTubeFavorite favorites = new CRockTubeFavorite(RuntimeEnvironment.getApplication());
        JSONObject item = JsonUtils.makeJsonObject("{\"media$group\":{\"yt$videoid\":{\"$t\":\"v1\"}}}");
        favorites.putFavorite(item);
        assertTrue(favorites.containFavorite(item));
        favorites.save();
        // A new instance over the same context finds v1, so save wrote it to the file.
        assertTrue(new CRockTubeFavorite(RuntimeEnvironment.getApplication()).containVideoId("v1"));
        assertTrue(favorites.removeFavorite(item));
        assertFalse(favorites.containVideoId("v1"));
        // A second remove reports false, since the item is already gone.
        assertFalse(favorites.removeFavorite(item));
    }

    @Test
    public void setBoldTextSetsTextAndKeepsOtherFlags() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ViewUtils.setBoldText(view, "Queen");
        assertEquals("Queen", view.getText().toString());
        // Masking with just these two flags checks that both are set and ignores any other flags
        // the view carries.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG, view.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
    }
}
