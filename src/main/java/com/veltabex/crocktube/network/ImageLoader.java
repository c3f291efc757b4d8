package com.veltabex.crocktube.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.veltabex.crocktube.R;
import com.veltabex.crocktube.utils.ImageFileCache;
import com.veltabex.crocktube.utils.ImageMemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images by URL: from the memory cache, else from the file cache or the network off the UI
 * thread, with the placeholder until the image arrives.
 */
public class ImageLoader {

	private ImageMemoryCache m_MemoryCache = new ImageMemoryCache();
	private ImageFileCache m_FileCache;
	/** The URL each image view was last bound to; a view rebound meanwhile keeps its new image. */
	private Map<ImageView, String> m_mapImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further requests wait in the queue.
	 */
	private ExecutorService m_Executor = Executors.newFixedThreadPool(3);
	private Handler m_Handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		m_FileCache = new ImageFileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache lookup, so a pending load for an earlier URL sees the rebind
		// and leaves the view alone.
		m_mapImageViews.put(imageView, url);
		Bitmap bitmap = m_MemoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Set even for a recycled view, so it never shows the previous row's image while this one
		// loads.
		imageView.setImageResource(R.drawable.ic_media_video_poster);
		m_Executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed load is not cached and leaves the placeholder, so the next display of
				// the URL tries again.
				if (loaded == null)
					return;
				m_MemoryCache.put(url, loaded);
				m_Handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(m_mapImageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File file = m_FileCache.getFile(url);
		// A file kept from an earlier load is decoded without any network access.
		if (file.exists())
			return BitmapFactory.decodeFile(file.getPath());
		try {
			InputStream in = new URL(url).openStream();
			// Written aside and renamed when complete, so a load of the same URL never reads a part.
			File part = File.createTempFile("img", null, file.getParentFile());
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			out.close();
			in.close();
			part.renameTo(file);
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Any failure, such as an unreachable host or a bad URL, gives null.
			return null;
		}
	}
}
