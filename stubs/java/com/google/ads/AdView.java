/*
 * Stand-in for the legacy AdMob SDK's banner view: a plain grey banner area that takes ad
 * requests and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores the ad unit and size attributes that the SDK's view reads from layout XML.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
    }
}
