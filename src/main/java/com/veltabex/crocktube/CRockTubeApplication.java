/*
 * Application class whose startup only runs the framework's default onCreate.
 */
package com.veltabex.crocktube;

import android.app.Application;

/**
 * 
 *
 *	application 정보 및 초기화
 */
public class CRockTubeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
