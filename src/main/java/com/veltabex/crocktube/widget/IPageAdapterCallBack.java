/*
 * Callback contract for a play request carrying a video id and an index.
 */
package com.veltabex.crocktube.widget;

public interface IPageAdapterCallBack {

	public void onClickPlayItem(String videoId, int index);
}
