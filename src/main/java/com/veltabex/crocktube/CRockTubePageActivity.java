/*
 * Shows a scrolling list of YouTube entries for one artist page, loaded either from a playlist URL
 * or from a keyword search, and fetches more entries one page at a time as the user reaches the
 * end. onCreate reads the page index and play type from the intent or saved state, builds the
 * first URL and calls requestYouTube. requestYouTube shows the shared spinner and runs a network
 * task whose callback hides the spinner, stores the next-page URL, and either creates the adapter
 * or appends to it. Scrolling to the last row requests the stored next-page URL, and tapping a row
 * opens that entry outside the app.
 */
package com.veltabex.crocktube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.network.INetworkCallBack;
import com.veltabex.crocktube.network.NetworkAsyncTask;
import com.veltabex.crocktube.network.RequestURL;
import com.veltabex.crocktube.widget.YoutubeListAdapter;
import com.veltabex.crocktube.youtube.YouTubeResponsJson;
import com.veltabex.crocktube.youtube.YoutubeEntryItemJson;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * 
 *
 *	List 형식으로 재생목록, 검색목록을 보여준다.
 */
public class CRockTubePageActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	
	private ListView m_list;
	private YoutubeListAdapter m_adtSearch;
	/**
	 * Empty until a response with entries arrives; onScrollStateChanged requests more only while
	 * it is non-empty.
	 */
	private String m_strNextPaging = "";
	private String m_strFirstUrl = "";
	
	private int m_SelectIdx = CRockTubeIntent.IDX_QUEEN;		// 선택된 페이지 인덱스
	private LayoutInflater mInflater;

	
	// 재생 타입 (PLAY_TYPE_LIST 이면 playlist, 그 외에는 search keyword)
	private int mPlayType = CRockTubeIntent.PLAY_TYPE_LIST;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_page);    

	    mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// intent data 얻기
	    Intent intent = getIntent();
	    if( intent != null )
	    {
	    	m_SelectIdx = intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, CRockTubeIntent.IDX_QUEEN);
	    	mPlayType = intent.getIntExtra(CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, mPlayType);
	    }

	    // 리스트 설정 처리
        m_list = (ListView)findViewById( R.id.listview );
        m_list.setOnItemClickListener(this);
        m_list.setOnScrollListener(this);
	    
        // Saved state overrides the intent values, so a recreated activity keeps its page and
        // mode; the nested bundle is read under the selectidx key that onSaveInstanceState writes.
        if (savedInstanceState != null )
        {
        	 Bundle _extras = savedInstanceState.getBundle("selectidx");
        	 m_SelectIdx = _extras.getInt("selectidx");
        	 mPlayType = _extras.getInt("playtype");
        }

	    // Title 얻기
        TextView title = (TextView )findViewById(R.id.txt_title);
        title.setText( CRockTubeIntent.getTitleResStringId(m_SelectIdx) );

	    // 2depth list 요청
	    if( mPlayType == CRockTubeIntent.PLAY_TYPE_LIST )
	    {
	    	// playlist 
	    	m_strFirstUrl = RequestURL.getPlayFirstUrl(m_SelectIdx);
	    }
	    else
	    {
	    	// searchlist
	    	String keyword = RequestURL.getSearchKeywork(m_SelectIdx);
	    	// An empty keyword ends the activity before any request or ad load happens.
	    	if( keyword.length() == 0 )
	    	{
	    		finish();
	    		return;
	    	}
	    	m_strFirstUrl = RequestURL.getYoutubeSearch( keyword );
	    }
	    
	    startRequest( m_strFirstUrl );
        
	    // admob AdView 설정
        AdView adView = (AdView)findViewById( R.id.admob_ad );
        adView.loadAd( new AdRequest() );

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		 // Both outer keys hold the same nested bundle, and onCreate reads only the selectidx one.
		 Bundle state = new Bundle();
		 state.putInt("selectidx", m_SelectIdx);
		 state.putInt("playtype", mPlayType);
		 outState.putBundle("selectidx", state);
		 outState.putBundle("playtype", state);
	}

	/**
	 * 목록 요청을 시작함
	 */
	public void startRequest( String url )
	{
	    requestYouTube( url );
	}
	
	/**
	 * youtube 요청
	 */
	private void requestYouTube( String url )
	{
    	// Each request adds one to the spinner count and its callback removes one, so overlapping
    	// page loads keep one spinner up until all of them return.
    	startProgress();
    	
    	INetworkCallBack<JSONObject> callbackJson = new INetworkCallBack<JSONObject>(){
			@Override
			public void response(JSONObject param) {
				// Runs before the checks so the count drops even when the response is empty.
				stopProgress();
				
				// An empty object or a response with no entries changes nothing, so the previous
				// next-page URL stays in place.
				if( param.length() > 0 )
				{
					YouTubeResponsJson responseJson = new YouTubeResponsJson( param );
					if( responseJson.getEntrys().length() > 0 )
					{
						m_strNextPaging = responseJson.getNextPaging();
						
						// The adapter is built once from the first page, and later pages are
						// appended with addDatas.
						if( m_adtSearch == null )
						{
					        m_adtSearch = new YoutubeListAdapter( CRockTubePageActivity.this, YoutubeListAdapter.LIST_YOUTUBE_DEFAULT_TYPE, responseJson.getEntrys() );
					        m_list.setAdapter( m_adtSearch );
					        m_adtSearch.notifyDataSetChanged();
						}
						else
						{
							m_adtSearch.addDatas( responseJson.getEntrys() );
						}
					}
				}
			}
    	};

    	NetworkAsyncTask task = new NetworkAsyncTask( url, 1, callbackJson );
    	task.requestNetwork();    
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/*
	 * 목록 추가
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only after scrolling stops with the last row visible; with 25 rows, a last
		// visible position of 24 reaches count - 1 and requests the next page.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) { 
		      int count = m_list.getCount(); 
		      if ( m_list.getLastVisiblePosition() >= count - 1){ 
		    	  if ( m_strNextPaging.length() > 0 )
		    	  {
		    		  requestYouTubeNext();
		    	  }
		      } 
		} 
	}

	/**
	 * List의 목록을 추가로 요청함
	 */
	private void requestYouTubeNext()
	{
		requestYouTube( m_strNextPaging );
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on each row view carrying its entry's JSONObject as its tag.
		JSONObject json = (JSONObject )view.getTag();
		YoutubeEntryItemJson item = new YoutubeEntryItemJson( json );
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		String videoId = item.getVideoId();
		// A video id is preferred and opened through the vnd.youtube scheme; otherwise the entry's
		// player URL is used, and if neither exists the tap does nothing.
		if ( videoId.length() > 0 )
		{
			// video id가 있으면 youtube앱을 이용하여 오픈
			intent.setData(Uri.parse( "vnd.youtube://" + videoId ) );			
		}			
		else	
		{
			if ( item.getPlayer().length() > 0 )
			{
				intent.setData(Uri.parse( item.getPlayer() ) );
			}
			else
				return;
		}

		// Any failure to start a viewer, such as no app handling the URI, is swallowed, so the tap
		// has no effect.
		try
		{
			startActivity(intent);
		}
		catch(Exception e)
		{
		}
		
	}
	
}
