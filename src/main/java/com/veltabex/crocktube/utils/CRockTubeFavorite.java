/*
 * Keeps a list of favorite video entries as JSON strings, loaded from a private app file by Java
 * object serialization when the object is built, and written back only when save() is called.
 * Entries are stored as raw text and parsed again on each query. getFavoriteJsonArray turns the
 * strings into JSON objects, and containVideoId searches those by the media$group, yt$videoid, $t
 * path. removeFavorite matches entries through YoutubeEntryItemJson instead. Adding and removing
 * change only memory, so callers must call save() to keep those changes.
 */
package com.veltabex.crocktube.utils;

import android.content.Context;
import android.util.Log;

import com.veltabex.crocktube.json.JSONArray;
import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.youtube.YoutubeEntryItemJson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class CRockTubeFavorite {
    /**
     * Name of the file in the app's private files directory, used for both loading and saving.
     */
    private static final String     PATH = "favorites";

    private Context m_Context;
    /**
     * Each element is one entry's JSON text. This list is the very object serialized to and from
     * the file, so loading depends on it staying an ArrayList of strings.
     */
    private ArrayList<String>       m_arrayYoutubeEntrys = new ArrayList<String>();

    public CRockTubeFavorite(Context context) {
        m_Context = context;
        loadData();
    }

    private void loadData() {
        try {
            //>>--- If the favorites file is not present create one
            File file = m_Context.getFileStreamPath(PATH);
            // A missing file is created and filled with the serialized empty list, so later loads
            // find a readable stream.
            if(!file.exists()) {
                file.createNewFile();
                save();
            }
            //>>--- read data..
            else {
                FileInputStream fileLoad = m_Context.openFileInput(PATH);
                try {
                    BufferedInputStream buff = new BufferedInputStream(fileLoad);
                    ObjectInputStream obj = new ObjectInputStream(buff);
                    // The unchecked cast assumes the file holds a list of strings. On any read or
                    // cast failure the exception is logged and the list keeps its empty initial
                    // value.
                    m_arrayYoutubeEntrys = (ArrayList<String>)obj.readObject();
                    buff.close();
                    obj.close();
                } finally {
                    fileLoad.close();
                }
            }
        } catch (Exception ex) {
            Log.i("kichan", ex.toString());
        }
    }

    /** Returns false when the file could not be written. */
    public boolean save() {
        try {
            // MODE_PRIVATE replaces the whole file with the current list on every save.
            FileOutputStream fileSave = m_Context.openFileOutput(PATH, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream obj = new ObjectOutputStream(fileSave);
                obj.writeObject(m_arrayYoutubeEntrys);
                obj.flush();
                obj.close();
            } finally {
                fileSave.close();
            }
            return true;
        } catch (Exception ex) {
            Log.i("kichan", ex.toString());
            return false;
        }
    }

    public boolean containVideoId(String strVideoId) {
        // Every stored entry is parsed again on each call, so the cost grows with the size of the
        // list.
        JSONArray arrayJson = getFavoriteJsonArray();
        for(int i = 0; i < arrayJson.length(); i++) {
            JSONObject jsonItem = JsonUtils.getObject(arrayJson, i);
            JSONObject jsonGroup = JsonUtils.getObject(jsonItem, "media$group");
            String strVideoIdTemp = JsonUtils.getString(JsonUtils.getObject(jsonGroup, "yt$videoid"),"$t");
            if(strVideoId.equals(strVideoIdTemp))
                return true;
        }
        return false;
    }

    public boolean containFavorite(JSONObject jsonItem) {
        JSONObject jsonGroup = JsonUtils.getObject(jsonItem, "media$group");
        String strVideoId = JsonUtils.getString(JsonUtils.getObject(jsonGroup, "yt$videoid"),"$t");
        return containVideoId(strVideoId);
    }

    public boolean putFavorite(JSONObject jsonItem) {
        // There is no duplicate check, so adding the same video twice stores two strings. Nothing
        // is written to disk until save() is called.
        return m_arrayYoutubeEntrys.add(jsonItem.toString());
    }

    public boolean removeFavorite(JSONObject jsonItem) {
        JSONObject jsonGroup = JsonUtils.getObject(jsonItem, "media$group");
        String strVideoId = JsonUtils.getString(JsonUtils.getObject(jsonGroup, "yt$videoid"),"$t");

        // Scanning from the end removes only the last matching entry. Earlier duplicates stay and
        // need further calls.
        for(int i = m_arrayYoutubeEntrys.size() - 1; i >= 0; i--) {
            String strEntryJson = m_arrayYoutubeEntrys.get(i);
            JSONObject jsonItemTemp = JsonUtils.makeJsonObject(strEntryJson);
            YoutubeEntryItemJson item = new YoutubeEntryItemJson(jsonItemTemp);
            if(strVideoId.equals(item.getVideoId())) {
                m_arrayYoutubeEntrys.remove(i);
                return true;
            }
        }
        return false;
    }

    public JSONArray getFavoriteJsonArray() {
        JSONArray arrayJson = new JSONArray();
        for(int i = 0; i < m_arrayYoutubeEntrys.size(); i++) {
            String strEntryJson = m_arrayYoutubeEntrys.get(i);
            JSONObject item = JsonUtils.makeJsonObject(strEntryJson);
            // Entries that parse to an object with no keys are left out, so containVideoId can
            // never match them.
            if(item.length() > 0)
                arrayJson.put(item);
        }

        return arrayJson;
    }
}
