/*
 * Maps image URLs to files in one cache directory, which is chosen in the constructor, and can
 * empty that directory.
 */
package com.veltabex.crocktube.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFileCache {
    private File    m_fileCacheDir;
    public ImageFileCache(Context context){
        //>>--- to find the directory to save file
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            m_fileCacheDir = new File(Environment.getExternalStorageDirectory(), ".CRockTube");
        else
            m_fileCacheDir = context.getCacheDir();

        if(!m_fileCacheDir.exists())
            m_fileCacheDir.mkdirs();
    }

    public File getFile(String url) {
        // The file name is the URL hash in decimal, so a negative hash gives a name starting with
        // '-'. URLs with equal hashes share one file, and the returned file may not exist yet.
        String filename = String.valueOf(url.hashCode());
        return new File(m_fileCacheDir, filename);
    }

    public void clear() {
        File[] files = m_fileCacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable. Only files directly
        // inside it are deleted.
        if(files == null) return;
        for(File f : files)
            f.delete();
    }
}
