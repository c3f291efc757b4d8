/*
 * Plays YouTube videos in an embedded player, chosen by the launching intent. onCreate reads the
 * play type, artist page index and video id, then initializes the player view with this activity
 * as its listener. On success, a non-list type loads the one given video. The list type instead
 * fetches the artist's first playlist page through NetworkAsyncTask and queues the entries' video
 * ids in feed order. Initialization failure only shows a toast.
 */
package com.veltabex.crocktube.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.veltabex.crocktube.CRockTubeIntent;
import com.veltabex.crocktube.R;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.network.INetworkCallBack;
import com.veltabex.crocktube.network.NetworkAsyncTask;
import com.veltabex.crocktube.network.RequestURL;
import com.veltabex.crocktube.youtube.YouTubeResponsJson;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

/**
 *
 *
 *	embedded player: PLAY_TYPE_LIST plays the artist's playlist, PLAY_TYPE_ONE the given video.
 */
public class CRockTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	/** The YouTube Data API key of the app's release build goes here. */
	private static final String DEVELOPER_KEY = "";

	/**
	 * These defaults, the list type and the Queen page, stand whenever the intent lacks the extra.
	 */
	private int mPlayType = CRockTubeIntent.PLAY_TYPE_LIST;
	private int m_SelectIdx = CRockTubeIntent.IDX_QUEEN;
	/**
	 * Stays null when the intent has no play id; it is only used by loadVideo for the non-list
	 * types.
	 */
	private String m_strPlayId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

		Intent intent = getIntent();
		mPlayType = intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, mPlayType);
		m_SelectIdx = intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, m_SelectIdx);
		m_strPlayId = intent.getStringExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_ID);

		YouTubePlayerView playerView = (YouTubePlayerView)findViewById(R.id.youtube_view);
		// Initialization completes later, through the two OnInitializedListener callbacks below.
		playerView.initialize(DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player,
			boolean wasRestored) {
		// A restored player already holds its earlier videos, so nothing is loaded again.
		if (wasRestored)
			return;
		// Any type other than the list type, the query type included, plays the single id.
		if (mPlayType != CRockTubeIntent.PLAY_TYPE_LIST) {
			player.loadVideo(m_strPlayId);
			return;
		}
		// the playlist's videos, in order
		new NetworkAsyncTask(RequestURL.getPlayFirstUrl(m_SelectIdx), 1, new INetworkCallBack<JSONObject>() {
			@Override
			public void response(JSONObject param) {
				YouTubeResponsJson responseJson = new YouTubeResponsJson(param);
				ArrayList<String> videoIds = new ArrayList<String>();
				for (int i = 0; i < responseJson.getEntrys().length(); i++)
					videoIds.add(responseJson.getMediaGroupOfEntryItem(i).getVideoId());
				// When the feed gives no ids, nothing is queued.
				if (videoIds.size() > 0)
					player.loadVideos(videoIds);
			}
		}).requestNetwork();
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		Toast.makeText(this, R.string.error_player, Toast.LENGTH_LONG).show();
	}
}
