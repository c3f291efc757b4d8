/*
 * Reads display fields from one feed entry JSON, mostly from its "media$group" object, which the
 * constructor looks up once. The getters return the title, the thumbnail URL, the play time, the
 * player URL and the video id. getFavoriteJson builds a reduced entry holding only the list item
 * type and selected media fields, and reduces a player array to its first element.
 */
package com.veltabex.crocktube.youtube;

import android.net.Uri;

import com.veltabex.crocktube.json.JSONArray;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.utils.JsonUtils;

public class YoutubeEntryItemJson {

	private JSONObject m_EntryJson = new JSONObject();
	private JSONObject m_MediaGroup = new JSONObject();
	
	
	public YoutubeEntryItemJson(JSONObject jsonObj)
	{
		m_EntryJson = jsonObj;
		// m_EntryJson must be assigned first, since getMediaGroup reads it; the cached group is
		// what every other getter uses.
		m_MediaGroup = getMediaGroup();
	}
	
	public JSONObject getFavoriteJson() {
		JSONObject rJsonFavorite = new JSONObject();
		JsonUtils.putData(rJsonFavorite, "ListItemType", getListItemType());
		
		JSONObject mediaGroup = new JSONObject(); 
		JsonUtils.putData(mediaGroup, "media$title", JsonUtils.getObject(m_MediaGroup, "media$title"));
		JsonUtils.putData(mediaGroup, "media$thumbnail", JsonUtils.getArray(m_MediaGroup, "media$thumbnail"));
		
		JSONArray arrayMediaPlayers = JsonUtils.getArray(m_MediaGroup, "media$player");
		// The player may be an array or a single object; an array contributes its first element,
		// otherwise the object is copied.
		if (arrayMediaPlayers.length() > 0) {
			JsonUtils.putData(mediaGroup, "media$player", JsonUtils.getObject(arrayMediaPlayers, 0));
		}
		else {
			JsonUtils.putData(mediaGroup, "media$player", JsonUtils.getObject(m_MediaGroup, "media$player"));
		}
		
		JsonUtils.putData(mediaGroup, "yt$videoid", JsonUtils.getObject(m_MediaGroup, "yt$videoid"));
		
		JsonUtils.putData(rJsonFavorite, "media$group", mediaGroup);
		
		return rJsonFavorite;
	}
	
	public String getListItemType()
	{
		return JsonUtils.getString(m_EntryJson, "ListItemType");
	}
	
	public JSONObject getMediaGroup() {
    	return JsonUtils.getObject(m_EntryJson, "media$group");
    }
    
    
    public String getPlayTime()
    {
    	// Example: seconds "245" gives 4 and 5, padded to "04:05"; 3725 gives "62:05", since
    	// minutes are not capped; a missing or non-numeric value makes parseInt throw, which
    	// yields "00:00".
    	JSONObject jsonTime = JsonUtils.getObject(m_MediaGroup, "yt$duration");
    	String strTime = JsonUtils.getString(jsonTime, "seconds");
    	int nTime = 0;
    	String strMin;
    	String strSec;
    	try
    	{
    		nTime = Integer.parseInt(strTime);
    		strMin = Integer.toString(nTime / 60);
    		strSec = Integer.toString(nTime % 60);
    		if (strMin != null && strMin.length() < 2) strMin = "0" + strMin;
    		if (strSec != null && strSec.length() < 2) strSec = "0" + strSec;
    		strTime = strMin + ":" + strSec;
    	}
    	catch(Exception e)
    	{
    		strTime = "00:00";
    	}
    	return strTime;
    }
    
    public String getTitle() {
    	JSONObject jsonTitle = JsonUtils.getObject(m_MediaGroup, "media$title");
    	return JsonUtils.getString(jsonTitle, "$t");
    }
    
    public String getViewCount() {
    	JSONObject jsonViewCount
    		= JsonUtils.getObject(m_EntryJson, "yt$statistics");
    	return JsonUtils.getString(jsonViewCount, "viewCount");
    }
    
    public JSONArray getContents() {
    	return JsonUtils.getArray(m_MediaGroup, "media$content");
    }
    
    public String getThumbnails() {
    	// Prefers the thumbnail whose height string equals "180", then falls back to the first
    	// one, and returns "" when there are none.
    	JSONArray thumbs = JsonUtils.getArray(m_MediaGroup, "media$thumbnail");
		if (thumbs.length() > 0)
		{
			for (int i=0; i < thumbs.length(); i++)
			{
				JSONObject thumObj = JsonUtils.getObject(thumbs, i);
				if ("180".equals(JsonUtils.getString(thumObj, "height")))
				{
					return JsonUtils.getString(thumObj, "url");
				}
			}
			
			return JsonUtils.getString(JsonUtils.getObject(thumbs, 0), "url");
		}
		return "";
    }
    
    public String getPlayer() {
    	// As in getFavoriteJson, the player is read from the first element of an array, or else
    	// from a single object.
    	JSONArray mediaPlayers = JsonUtils.getArray(m_MediaGroup, "media$player");
    	if (mediaPlayers.length() > 0) {
    		return JsonUtils.getString(JsonUtils.getObject(mediaPlayers, 0), "url");
    	}
    	return JsonUtils.getString(JsonUtils.getObject(m_MediaGroup, "media$player"), "url");
    }
    
    public String getVideoId() {
    	JSONObject ytVideoid = JsonUtils.getObject(m_MediaGroup, "yt$videoid");
    	String strVideoId = JsonUtils.getString(ytVideoid, "$t");
    	// Without "yt$videoid", falls back to the "v" query parameter of the player URL, or "" when
    	// it has none.
    	if (strVideoId.length() == 0) {
    		Uri uriYouTube = Uri.parse(getPlayer());
    		strVideoId = uriYouTube.getQueryParameter("v");
    		if (strVideoId == null) strVideoId = "";
    	}
    	return strVideoId;
    }
}
