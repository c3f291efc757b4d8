package com.veltabex.crocktube.network;

/**
 * Receives the result of a network request on the UI thread.
 */
public interface INetworkCallBack<T> {

	/**
	 * NetworkAsyncTask always passes a JSONObject here, empty when the request failed.
	 */
	public void response(T param);
}
