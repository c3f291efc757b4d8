package com.veltabex.crocktube;

import static com.veltabex.crocktube.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltabex.crocktube.player.CRockTubePlayerActivity;
import com.veltabex.crocktube.widget.ViewPagerAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: the artist pager, the About page, the most-popular page and BaseActivity's handlers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestSupport.Feed feed = new TestSupport.Feed();
    private CRockTubeMainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CRockTubeMainActivity.class).setup().get();
        pager = (ViewPager)activity.findViewById(R.id.viewpager);
    }

    private void showPage(int page) {
        // Jumping without animation and then idling the main looper lets the pager create the page
        // before findViewById looks for its views.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clicked(int id) {
        activity.findViewById(id).performClick();
        // Robolectric hands back the next intent the activity started, and null if it started
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerShowsTheArtistPagesAboutAndMostPopular() {
        // The expected views follow the page order: three artist pages, the About page showing the
        // version, and the most-popular page with its progress container.
        int[] views = { R.id.cell_queen, R.id.cell_blacksabbath, R.id.cell_judas, R.id.txt_version, R.id.progressbar_container };
        assertEquals(views.length, pager.getAdapter().getCount());
        for (int page = 0; page < views.length; page++) {
            showPage(page);
            assertNotNull(activity.findViewById(views[page]));
        }
    }

    @Test
    public void artistCellOpensTheListOrWithYouTubeThePlayer() {
        Intent intent = clicked(R.id.cell_metallica);
        assertEquals(CRockTubePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CRockTubeIntent.IDX_METALLICA, intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, 0));
        assertEquals(CRockTubeIntent.PLAY_TYPE_LIST, intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, 0));
        // Once YouTube is installed, the same cell opens the player instead of the list page.
        TestSupport.installYouTube();
        assertEquals(CRockTubePlayerActivity.class.getName(), clicked(R.id.cell_metallica).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndMailsFeedback() {
        showPage(3);
        assertEquals("1.0", ((TextView)activity.findViewById(R.id.txt_version)).getText().toString());
        Intent chooser = clicked(R.id.email_container);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void mostPopularListsPagesAndPlaysARow() throws Exception {
        showPage(4);
        ListView list = (ListView)activity.findViewById(R.id.listview);
        // The first page holds 25 rows, matching the max-results=25 of every feed URL.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 25);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Queen - Spread Your Wings", ((TextView)row.findViewById(R.id.txt_title)).getText().toString());

        ViewPagerAdapter adapter = (ViewPagerAdapter)pager.getAdapter();
        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 40);
        // The progress container is hidden once the paging request has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_container).getVisibility());

        adapter.onItemClick(list, row, 0, 0);
        // Without YouTube installed, the row opens a vnd.youtube URI built from the row's video
        // id.
        assertEquals("vnd.youtube://que25", shadowOf(activity).getNextStartedActivity().getDataString());
        TestSupport.installYouTube();
        adapter.onItemClick(list, row, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CRockTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CRockTubeIntent.PLAY_TYPE_ONE, intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, 0));
        assertEquals("que25", intent.getStringExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_ID));
    }

    @Test
    public void collectOpensQueenAndCloseFinishes() {
        // Both handlers are called directly with a null view.
        activity.onClickCollectGoPlay(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CRockTubePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CRockTubeIntent.IDX_QUEEN, intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, 0));
        activity.onClickClose(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressStaysUntilTheLastRequestStops() {
        // Progress is counted. After two starts the count is 2, and the first stop leaves the
        // dialog showing. The second stop brings the count to 0 and hides it. The extra stop must
        // keep the count at 0, or the next start would not show the dialog.
        activity.startProgress();
        activity.startProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        activity.stopProgress();
        assertTrue(dialog.isShowing());
        activity.stopProgress();
        assertFalse(dialog.isShowing());
        activity.stopProgress();
        activity.startProgress();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
