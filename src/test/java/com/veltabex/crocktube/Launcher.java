package com.veltabex.crocktube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, with Robolectric as the app's host (see README): starts the feed stand-in and the
 * launcher activity and prints the texts on the screen; with -Dclick=ID it clicks that view,
 * starts the activity the click asked for, waits for its requests and prints its screen.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Rule
    public final TestSupport.Feed feed = new TestSupport.Feed();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        String click = System.getProperty("click");
        if (click != null) {
            // The id is a resource name, such as -Dclick=cell_queen; an unknown name gives id 0.
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            // Null when the click started no activity.
            show(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // Built from the intent's class name, so any activity of the app can be shown the same
        // way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until the dialog that startProgress shows is gone, so the printout holds the
        // loaded rows.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), true);
        return activity;
    }

    /** Texts of the views on the screen; a list prints all its rows. */
    private static void print(View view, boolean onScreen) {
        // Hidden views print nothing; on screen, neither do views outside the visible area.
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView)view).getText().length() > 0)
            System.out.println(((TextView)view).getText());
        if (view instanceof ListView && ((ListView)view).getAdapter() != null) {
            ListView list = (ListView)view;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                print(list.getAdapter().getView(i, null, list), false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
                print(((ViewGroup)view).getChildAt(i), onScreen);
        }
    }
}
