package com.veltabex.crocktube;

import static com.veltabex.crocktube.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltabex.crocktube.network.RequestURL;
import com.veltabex.crocktube.utils.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The list page through the feed stand-in, started as BaseActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    @Rule
    public final TestSupport.Feed feed = new TestSupport.Feed();

    private static ActivityController<CRockTubePageActivity> page(int playType, int idx) {
        Intent intent = new Intent()
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, playType)
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, idx);
        return Robolectric.buildActivity(CRockTubePageActivity.class, intent);
    }

    private static ListView rowsOf(CRockTubePageActivity activity, int count) throws Exception {
        final ListView list = (ListView)activity.findViewById(R.id.listview);
        // Responses arrive off the UI thread, so this polls. The null check comes first because
        // the adapter is unset until the first response.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView)row.findViewById(id)).getText().toString();
    }

    @Test
    public void playlistShowsTheArtistsRowsAndAppendsTheNextPageAtTheEnd() throws Exception {
        CRockTubePageActivity activity = page(CRockTubeIntent.PLAY_TYPE_LIST, CRockTubeIntent.IDX_QUEEN).setup().get();
        assertEquals("Queen", ((TextView)activity.findViewById(R.id.txt_title)).getText().toString());
        ListView list = rowsOf(activity, 25);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Queen - Bohemian Rhapsody", text(row, R.id.txt_title));
        assertEquals("03:07", text(row, R.id.txt_play_time));

        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        rowsOf(activity, 28);
    }

    @Test
    public void recreationKeepsTheSavedArtistAndPlayType() throws Exception {
        ActivityController<CRockTubePageActivity> first = page(CRockTubeIntent.PLAY_TYPE_QUERY, CRockTubeIntent.IDX_METALLICA).setup();
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // This activity gets no intent extras, so the Metallica title and the 4 search rows can
        // only come from the saved bundle.
        CRockTubePageActivity activity = Robolectric.buildActivity(CRockTubePageActivity.class).setup(state).get();
        assertEquals("Metallica", ((TextView)activity.findViewById(R.id.txt_title)).getText().toString());
        rowsOf(activity, 4);
    }

    @Test
    public void searchListsTheTitlesWithTheArtistsKeyword() throws Exception {
        CRockTubePageActivity activity = page(CRockTubeIntent.PLAY_TYPE_QUERY, CRockTubeIntent.IDX_METALLICA).setup().get();
        ListView list = rowsOf(activity, 4);
        // Index 3 is the fourth and last search row.
        assertEquals("Metallica - Master of Puppets (live)", text(list.getAdapter().getView(3, null, list), R.id.txt_title));
    }

    @Test
    public void rowTapOpensTheVideoIdOrElseThePlayerUrl() throws Exception {
        CRockTubePageActivity activity = page(CRockTubeIntent.PLAY_TYPE_LIST, CRockTubeIntent.IDX_EAGLES).setup().get();
        ListView list = rowsOf(activity, 2);
        activity.onItemClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.youtube://eag02", intent.getDataString());

        View row = new View(activity);
        // A bare view tagged with an entry that has only a player URL shows the tap reading the
        // view's tag and falling back to that URL.
        row.setTag(JsonUtils.makeJsonObject("{\"media$group\":{\"media$player\":{\"url\":\"https://youtu.be/x1\"}}}"));
        activity.onItemClick(list, row, 0, 0);
        assertEquals("https://youtu.be/x1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void thumbnailIsDownloadedOnceThenTakenFromTheCaches() throws Exception {
        CRockTubePageActivity activity = page(CRockTubeIntent.PLAY_TYPE_LIST, CRockTubeIntent.IDX_NIRVANA).setup().get();
        ListView list = rowsOf(activity, 2);
        ImageView thumb = (ImageView)list.getAdapter().getView(0, null, list).findViewById(R.id.img_thumbnail);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable)thumb.getDrawable()).getBitmap().getWidth() == 32);

        // With the server stopped, the second getView must take the bitmap from the memory cache,
        // which DisplayImage sets at once, so no wait is needed.
        feed.server.stop();
        ImageView again = (ImageView)list.getAdapter().getView(0, null, list).findViewById(R.id.img_thumbnail);
        assertEquals(32, ((BitmapDrawable)again.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedRequestHidesTheSpinnerAndLeavesTheList() throws Exception {
        // Points the feed at a path the request fails on; NetworkAsyncTask turns that failure into
        // an empty JSONObject.
        System.setProperty(RequestURL.FEED_HOST_PROPERTY, feed.server.host() + "/gone");
        CRockTubePageActivity activity = page(CRockTubeIntent.PLAY_TYPE_LIST, CRockTubeIntent.IDX_QUEEN).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The spinner is dismissed and the list is never given an adapter.
        assertNull(((ListView)activity.findViewById(R.id.listview)).getAdapter());
    }
}
