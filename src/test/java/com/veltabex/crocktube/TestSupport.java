package com.veltabex.crocktube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.veltabex.crocktube.network.RequestURL;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import feed.FeedServer;

/** Starts the feed stand-in for the app, installs the YouTube app, waits for requests. */
public class TestSupport {

    public static FeedServer startFeed() throws Exception {
        FeedServer feed = new FeedServer();
        System.setProperty(RequestURL.FEED_HOST_PROPERTY, feed.host());
        return feed;
    }

    public static void installYouTube() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
