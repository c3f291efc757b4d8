/*
 * Holds bitmaps in memory by key and evicts the least recently used ones when their total pixel
 * byte size passes a limit. put keeps the running total m_nAllocSize in step with the map, and
 * checkSize trims entries starting from the oldest accessed one.
 */
package com.veltabex.crocktube.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageMemoryCache {
    /**
     * Access order makes each get move its entry to the end, so iteration starts at the least
     * recently used entry.
     */
    private Map<String, Bitmap> m_mapCache=Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10,1.5f,true));//Last argument true for LRU ordering
    private long m_nLimit =1000000;//1MB
    private long m_nAllocSize = 0;

    public ImageMemoryCache()    {
        // The constructor replaces the 1 MB default with a quarter of the heap ceiling, for
        // example 64 MB of a 256 MB heap.
        setLimit(Runtime.getRuntime().maxMemory()/4);
    }

    public void setLimit(long limit) {
        // A lower limit is enforced only on the next put.
        m_nLimit = limit;
    }

    public Bitmap get(String id) {
        try {
            if(!m_mapCache.containsKey(id)) return null;
            return m_mapCache.get(id);
        } catch(Exception ex) {
            return null;
        }
    }

    public void put(String id, Bitmap bitmap) {
        try {
            // When a key is replaced, the old bitmap's size is subtracted first so each key is
            // counted once in the total.
            if(m_mapCache.containsKey(id))
                m_nAllocSize -= getSizeInBytes(m_mapCache.get(id));
            m_mapCache.put(id, bitmap);
            m_nAllocSize += getSizeInBytes(bitmap);
            checkSize();
        } catch(Exception ex) {
        }
    }

    private void checkSize() {
        if(m_nAllocSize > m_nLimit){
            Iterator<Map.Entry<String, Bitmap>> iter = m_mapCache.entrySet().iterator();//least recently accessed item will be the first one iterated
            while(iter.hasNext()){
                Map.Entry<String, Bitmap> entry = iter.next();
                m_nAllocSize -= getSizeInBytes(entry.getValue());
                iter.remove();
                // Example: with a limit of 100 and a total of 120, evicting a 25-byte oldest entry
                // leaves 95, and the loop stops.
                if(m_nAllocSize <= m_nLimit) {
                    break;
                }
            }
        }
    }

    public void clear() {
        try {
            m_mapCache.clear();
            m_nAllocSize = 0;
        }catch(Exception ex) {
        }
    }

    long getSizeInBytes(Bitmap bitmap) {
        if(bitmap == null) return 0;

        // Size is row stride times height; for example, a bitmap 50 rows high with 400-byte rows
        // counts as 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
