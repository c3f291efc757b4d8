/*
 * Supplies the pages of a ViewPager: instantiateItem builds a page by position through
 * inflatePage, and destroyItem removes it again. The most-popular page keeps its root view and
 * ListView in fields, so a recreated page reuses them. The first build of that page registers this
 * adapter as the list's click and scroll listener and starts a network request. requestYouTube
 * shows the progress bar, and its callback either creates a YoutubeListAdapter or appends to it,
 * and stores the next-page URL that onScrollStateChanged requests once the list is scrolled to its
 * end. A list click opens the in-app player when the YouTube API service is available, and
 * otherwise sends an external VIEW intent.
 */
package com.veltabex.crocktube.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltabex.crocktube.CRockTubeIntent;
import com.veltabex.crocktube.R;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.network.INetworkCallBack;
import com.veltabex.crocktube.network.NetworkAsyncTask;
import com.veltabex.crocktube.network.RequestURL;
import com.veltabex.crocktube.player.CRockTubePlayerActivity;
import com.veltabex.crocktube.youtube.YouTubeResponsJson;
import com.veltabex.crocktube.youtube.YoutubeEntryItemJson;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * Pager over a fixed number of pages; pages 0 to 2 are static layouts, page 3 is the developer
 * info view, page 4 the most-popular list, and any other index yields null.
 */
public class ViewPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	private static final String TAG = ViewPagerAdapter.class.getName();

	/** total page Counter */
	private int m_nPageCnt = 0;

	/**
	 * Page indices handled by inflatePage; getCount may report more pages than these five.
	 */
	private static final int PAGE_SINGER	= 0;
	private static final int PAGE_SINGER2	= 1;
	private static final int PAGE_SINGER3	= 2;
	private static final int PAGE_ABOUT	= 3;
	private static final int PAGE_TOPLIST	= 4;
	
	/** Page YouTube List ViewData*/
	private View mViewForList = null;
	/**
	 * Non-null once the top list has been looked up; onScrollStateChanged also checks it before
	 * paging.
	 */
	private ListView m_list = null;
	/**
	 * URL of the next feed page, taken from each response that has entries; an empty string blocks
	 * further paging.
	 */
	private String m_strNextPaging = "";
	private LinearLayout m_progressbar_container;
	/**
	 * Created by the first response with entries; later responses append to it instead.
	 */
	private YoutubeListAdapter m_listAdt = null;
	
	/** Parent Context*/
	private Context m_Context;
	
	/** Layout Inflater*/
	LayoutInflater mInflater;
	
	/**
	 * numPages is returned unchanged by getCount, even beyond the five indices inflatePage
	 * handles.
	 */
	public ViewPagerAdapter(Context c, int numPages) {
		m_Context = c;
		m_nPageCnt = numPages;
		mInflater = LayoutInflater.from(m_Context);
	}

	@Override
	public int getCount() {
		return m_nPageCnt;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return obj == view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {

		// inflatePage returns null for pages outside 0..4, which addView would then be handed.
		View pageView = inflatePage(null, pos);
		((ViewPager) container).addView(pageView, 0);
		return pageView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "Page " + position;
	}
	
	/**
	 * convertView is returned as it is for indices without a case; instantiateItem passes null.
	 */
	private View inflatePage(View convertView, int page)
	{
		View view = convertView;
		switch (page) {
		case PAGE_SINGER:
			view = mInflater.inflate(R.layout.layout_singer, null);
			break;
		case PAGE_SINGER2:
			view = mInflater.inflate(R.layout.layout_singer2, null);
			break;
		case PAGE_SINGER3:
			view = mInflater.inflate(R.layout.layout_singer3, null);
			break;
		case PAGE_ABOUT:
			view = inflateDevInfo();
			break;
		case PAGE_TOPLIST:
			view = inflateTopList();
			break;
		default:
			break;
		}		
		
		return view;
	}
	
	private View inflateTopList()
	{		
		// The inflated view is cached, so the pager gets the same view, with its loaded rows, when
		// it recreates this page.
		if (mViewForList == null)
		{
			mViewForList = mInflater.inflate(R.layout.layout_toplist, null);
		}
		
		m_progressbar_container = (LinearLayout) mViewForList.findViewById(R.id.progressbar_container);
		
		// Listener setup and the first request run only while m_list is null, so recreating the
		// page does not fetch the feed again.
		if (m_list == null)
		{
			m_list = (ListView)mViewForList.findViewById(R.id.listview);
			m_list.setOnItemClickListener(this);
			m_list.setOnScrollListener(this);
			requestYouTube(RequestURL.getMostPopularYouTube());
		}
		return mViewForList;
	}
	
	private void requestYouTube(String strURL)
	{
		// A null or empty URL, such as a feed with no next link, does nothing, and the progress
		// bar stays as it was.
		if (strURL == null || strURL.length() == 0)
			return;
		
		if (m_progressbar_container != null)
			m_progressbar_container.setVisibility(View.VISIBLE);
		
		NetworkAsyncTask task = new NetworkAsyncTask(strURL, 1,
				new INetworkCallBack<JSONObject>()
		{
			@Override
			public void response(JSONObject result)
			{
				// The bar is hidden before the result is checked, so it also disappears when the
				// response is empty.
				if (m_progressbar_container != null)
					m_progressbar_container.setVisibility(View.GONE);
				
				// An empty result object leaves the list and the paging URL untouched.
				if (result.length() > 0)
				{
					YouTubeResponsJson jsonData = new YouTubeResponsJson(result);
					if (jsonData.getEntrys().length() > 0)
					{
						// Recorded before the adapter update, so the next scroll to the bottom
						// requests the page after this one.
						m_strNextPaging = jsonData.getNextPaging();
						if (m_listAdt == null)
						{
							// The first page hands the entries array itself to the new adapter;
							// later pages go through addDatas, which triggers its own refresh.
							m_listAdt = new YoutubeListAdapter(m_Context
									, YoutubeListAdapter.LIST_YOUTUBE_DEFAULT_TYPE, jsonData.getEntrys());
							m_list.setAdapter(m_listAdt);
							m_listAdt.notifyDataSetChanged();
						}
						else
						{
							m_listAdt.addDatas(jsonData.getEntrys());
						}
					}
					else
					{
						// With m_list cleared, onScrollStateChanged stops paging, and the next
						// inflateTopList looks the list up again and requests the most-popular
						// feed anew.
						m_list = null;
					}
				}
			}
		});
		task.requestNetwork();		
	}

	private View inflateDevInfo()
	{
		// Unlike the top list, this page is inflated anew on every instantiation.
		View view = mInflater.inflate(R.layout.developer_info_layout, null);
		
		// version
		TextView txtVersion = (TextView)view.findViewById(R.id.txt_version);
		// Shown if the package lookup throws NameNotFoundException.
		String strVersion = "1.0.0";
		try {
			PackageInfo i = m_Context
					.getPackageManager()
					.getPackageInfo(m_Context.getPackageName(), 0);
			strVersion = i.versionName;
		} catch(PackageManager.NameNotFoundException nnfe) { }
		txtVersion.setText(strVersion);
		
		
		// email
		View email = view.findViewById(R.id.email_container);
		// Opens a chooser for a plain-text send intent prefilled with a recipient and a subject;
		// any exception from starting it is ignored.
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					String[] TO = { "feedback@mail.example" };
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[K-Pop Tube] 의견 보냅니다.");

					m_Context.startActivity(Intent.createChooser(intent, "Send email"));
				} catch (Exception e) {
				}
			}
		});
		
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the list rests at its last item
		if (scrollState == SCROLL_STATE_IDLE
				&& m_list != null)
		{
			// Example: with 25 rows the check is 24 >= 24 once the last row is visible, and a
			// request then fires only if a next-page URL is stored.
			if (m_list.getLastVisiblePosition() >= (m_list.getCount() - 1)
					&& m_strNextPaging.length() > 0)
			{
				requestYouTube(m_strNextPaging);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> pAdapter, View pView, int pos, long id) {
		// The tag is the entry JSONObject that YoutubeListAdapter.inflateYouTubeView attaches to
		// each row.
		JSONObject itemJson = (JSONObject)pView.getTag();
		YoutubeEntryItemJson youtubeItem = new YoutubeEntryItemJson(
				itemJson);
		
		String strVideoId = youtubeItem.getVideoId();
		YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(m_Context);
		Intent intent;
		
		// The player activity receives the single-play type and the video id as extras, and
		// CLEAR_TOP reuses an existing instance on the task stack.
		if (result == YouTubeInitializationResult.SUCCESS) {
			intent = new Intent(m_Context, CRockTubePlayerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, CRockTubeIntent.PLAY_TYPE_ONE);
			intent.putExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_ID, strVideoId);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			// Fallback order: a vnd.youtube URI built from the video id, then the entry's player
			// URL, and otherwise no action at all.
			if (strVideoId.length() > 0)
				intent.setData(Uri.parse("vnd.youtube://" + strVideoId));
			else if (youtubeItem.getPlayer().length() > 0)
				intent.setData(Uri.parse(youtubeItem.getPlayer()));
			else
				return;
		}

		// Failures to start the activity, for example when no app handles the intent, are ignored.
		try {
			m_Context.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
