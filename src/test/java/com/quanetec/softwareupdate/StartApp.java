/*
 * Walks through the splash screen, the start screen and the screen opened by its start button
 * inside Robolectric, printing each activity's name and the visible texts of its views.
 */
package com.quanetec.softwareupdate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as a user would and prints what each screen shows.
 * Not part of the test run: start it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity splash = LaunchTest.launch();
        print(splash);
        // Three seconds matches the splash delay that StartScreensTest places between 2.9 and 3.0
        // seconds, so the splash has started the start screen by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity start = LaunchTest.next(splash);
        print(start);
        System.out.println("-- tap start");
        start.findViewById(R.id.start).performClick();
        print(LaunchTest.next(start));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree, so children of a hidden group never print.
        if (!view.isShown()) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent as their parent, so the output is a flat list in
                // depth-first order, not a tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
