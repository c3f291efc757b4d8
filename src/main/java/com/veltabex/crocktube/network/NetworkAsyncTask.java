package com.veltabex.crocktube.network;

import android.os.AsyncTask;

import com.veltabex.crocktube.json.JSONObject;
import com.veltabex.crocktube.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL off the UI thread and hands the parsed JSON to the callback on the UI thread; any
 * failure hands on an empty JSONObject.
 */
public class NetworkAsyncTask extends AsyncTask<Void, Void, JSONObject> {

	private String m_strUrl;
	private INetworkCallBack<JSONObject> m_CallBack;

	/**
	 * nResponseType 1 is a JSON response, the only type the app requests.
	 */
	public NetworkAsyncTask(String strUrl, int nResponseType, INetworkCallBack<JSONObject> callBack) {
		m_strUrl = strUrl;
		m_CallBack = callBack;
	}

	public void requestNetwork() {
		// An AsyncTask runs only once, so each request needs a new instance.
		execute();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection)new URL(m_strUrl).openConnection();
			try {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				in.close();
				// The body is read as UTF-8; a body that is not a JSON object gives an empty
				// object.
				return JsonUtils.makeJsonObject(out.toString("UTF-8"));
			} finally {
				// Runs whether or not reading succeeded.
				conn.disconnect();
			}
		} catch (Exception e) {
			// A failed request and an empty response look the same to the callback.
			return new JSONObject();
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		m_CallBack.response(result);
	}
}
