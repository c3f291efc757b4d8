package com.veltabex.crocktube;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.veltabex.crocktube.widget.ViewPagerAdapter;

/**
 *
 *
 *	launcher: pager of the artist pages, the About page and the most-popular list
 */
public class CRockTubeMainActivity extends BaseActivity {

	/**
	 * Three artist pages, the About page and the most-popular list, in that order;
	 * MainActivityTest checks each page by index.
	 */
	private static final int PAGE_COUNT = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager)findViewById(R.id.viewpager);
		pager.setAdapter(new ViewPagerAdapter(this, PAGE_COUNT));
	}
}
