package com.veltabex.crocktube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.veltabex.crocktube.network.RequestURL;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import feed.FeedServer;

/** Starts the feed stand-in for the app, installs the YouTube app, waits for requests. */
public class TestSupport {

    /** Runs the feed stand-in for one test, with the app pointed at it. */
    public static class Feed extends ExternalResource {
        public FeedServer server;

        @Override
        protected void before() throws Exception {
            server = new FeedServer();
            // Each test's server has a fresh port, so the app is pointed at it before every test.
            System.setProperty(RequestURL.FEED_HOST_PROPERTY, server.host());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static void installYouTube() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        // A package with only this name is enough for the stub player view to initialise.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs tasks queued on the main thread, such as results handed back from network work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // A short pause lets other threads finish between checks.
            Thread.sleep(10);
        }
    }
}
