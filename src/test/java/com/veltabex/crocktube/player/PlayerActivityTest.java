/*
 * Drives CRockTubePlayerActivity under Robolectric in three cases and reads the outcome off the
 * player view or the latest toast. Each test builds the activity from an intent carrying a play
 * type and either a playlist page or a video id. The Feed rule runs a local HTTP feed server for
 * each test and points the app at it. With the YouTube package installed, the player view's text
 * lists the loaded ids one per line; without it, the test checks the error toast.
 */
package com.veltabex.crocktube.player;

import static com.veltabex.crocktube.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.veltabex.crocktube.CRockTubeIntent;
import com.veltabex.crocktube.R;
import com.veltabex.crocktube.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The embedded player; the stand-in player view shows the ids it was asked to play. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * A new server is started before and stopped after every test, and the feed host property is
     * set to its address.
     */
    @Rule
    public final TestSupport.Feed feed = new TestSupport.Feed();

    /**
     * setup() takes the activity through create, start and resume, so the player has already
     * initialised when this returns. The cast works because the player view class used here
     * extends TextView.
     */
    private static TextView player(Intent intent) {
        Activity activity = Robolectric.buildActivity(CRockTubePlayerActivity.class, intent).setup().get();
        return (TextView)activity.findViewById(R.id.youtube_view);
    }

    @Test
    public void listModeLoadsThePlaylistsVideosInOrder() throws Exception {
        TestSupport.installYouTube();
        TextView view = player(new Intent()
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, CRockTubeIntent.PLAY_TYPE_LIST)
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, CRockTubeIntent.IDX_METALLICA));
        // waitFor idles the main looper and retries for up to 10 seconds, since the ids appear
        // only after the playlist has been loaded; the expected order is the catalogue's.
        waitFor(() -> "met01\nmet02\nmet03".equals(view.getText().toString()));
    }

    @Test
    public void oneModePlaysTheGivenVideo() {
        TestSupport.installYouTube();
        TextView view = player(new Intent()
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, CRockTubeIntent.PLAY_TYPE_ONE)
                .putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_ID, "eag02"));
        // Asserted right after setup, with no waiting: the id comes straight from the intent.
        assertEquals("eag02", view.getText().toString());
    }

    @Test
    public void withoutTheYouTubeAppItShowsTheError() {
        // YouTube is not installed here, so the package lookup fails and initialisation reports
        // SERVICE_MISSING. The intent has no play type.
        player(new Intent().putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_ID, "eag02"));
        assertEquals("The YouTube player could not start.", ShadowToast.getTextOfLatestToast());
    }
}
