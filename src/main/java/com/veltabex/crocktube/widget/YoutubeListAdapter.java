/*
 * Adapts a JSON array of feed entries to list rows, each showing the entry's thumbnail, title and
 * play time. Each row stores its entry object as the view tag for click handlers. addDatas appends
 * later pages into the same array and refreshes the list, while setDatas replaces the array
 * without notifying.
 */
package com.veltabex.crocktube.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.crocktube.R;
import com.veltabex.crocktube.json.JSONArray;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.network.ImageLoader;
import com.veltabex.crocktube.utils.JsonUtils;
import com.veltabex.crocktube.youtube.YoutubeEntryItemJson;

public class YoutubeListAdapter extends BaseAdapter {

	/**
	 * Stored on each entry as the string "ListItemType" when its row is first drawn.
	 */
	public final static int LIST_YOUTUBE_DEFAULT_TYPE = 0;
	private Context m_Context;
	private int m_nListType = LIST_YOUTUBE_DEFAULT_TYPE;
	private LayoutInflater mInflater = null;
	/**
	 * Held as given: addDatas appends into this array in place, so the caller's array grows with
	 * it.
	 */
	private JSONArray m_jsonDatas;
	private ImageLoader mImageLoader;
	
	
	public YoutubeListAdapter(Context context, int nListType, JSONArray array) {
		m_Context = context;
		m_nListType = nListType;
		m_jsonDatas = array;
		mInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The application context keeps the image loader from holding on to the caller's context.
		mImageLoader = new ImageLoader(m_Context.getApplicationContext());
	}
	
	@Override
	public int getCount() {
		return (m_jsonDatas != null
				? m_jsonDatas.length()
				: 0);
	}

	@Override
	public Object getItem(int pos) {
		// With no array, an empty JSONObject is returned instead of null.
		return (m_jsonDatas != null
			? JsonUtils.getObject(m_jsonDatas, pos)
			: new JSONObject());
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View pView, ViewGroup parent) {
		return inflateYouTubeView(pos, pView, parent);
	}

	/**
	 * No notifyDataSetChanged here; the caller must refresh, as invalidateAdapter does.
	 */
	public void setDatas(JSONArray array)
	{
		m_jsonDatas = array;
	}
	
	public void addDatas(JSONArray array)
	{
		// A null or empty array is ignored and triggers no refresh.
		if (array != null && array.length() > 0)
		{
			if (m_jsonDatas == null)
			{
				m_jsonDatas = array;
			}
			else
			{
				// Each element is copied into the existing array, mutating the one held since
				// construction.
				for (int i=0; i < array.length(); i++)
				{
					JSONObject jsonObj = JsonUtils.getObject(array, i);
					m_jsonDatas.put(jsonObj);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	private View inflateYouTubeView(int pos, View pView, ViewGroup parent)
	{
		View rView = pView;
		if (rView == null)
		{
			// A recycled row is reused, and a new one is inflated only when none is passed in.
			rView = mInflater.inflate(R.layout.cell_youtube_layout, parent, false);
		}
		
		JSONObject jsonObject = JsonUtils.getObject(m_jsonDatas, pos);
		// Each stored entry is tagged once with the list type, for example "0" for the default
		// type, so getListItemType on the row tag can read it later.
		if (!jsonObject.has("ListItemType"))
		{
			JsonUtils.putData(jsonObject, "ListItemType", "" + m_nListType);
		}
		
		YoutubeEntryItemJson youtubeItem = new YoutubeEntryItemJson(jsonObject);
		
		ImageView thumb = (ImageView)rView.findViewById(R.id.img_thumbnail);
		mImageLoader.DisplayImage(youtubeItem.getThumbnails(), thumb);
		
		TextView title = (TextView)rView.findViewById(R.id.txt_title);
		TextView playTime = (TextView)rView.findViewById(R.id.txt_play_time);
		title.setText(youtubeItem.getTitle());
		playTime.setText(youtubeItem.getPlayTime());
		
		// ViewPagerAdapter.onItemClick reads this tag to get the entry back.
		rView.setTag(jsonObject);
		
		return rView;
	}
	
	public void invalidateAdapter()
	{
		// The same array is assigned again, so the only effect is the change notification.
		setDatas(m_jsonDatas);
		notifyDataSetChanged();
	}
	private void onClickFavorite(View view)
	{
	}
}
