/*
 * Launches the splash screen from a launcher intent, prints its visible texts and waits for it to
 * finish. It then builds and sets up the activity named by the splash's next started intent and
 * prints that screen as well, one output line per screen.
 */
package com.tt.travel_spelling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tt.travel_spelling.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: launches the app as a tap on its icon would and prints the screen it lands on. */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = launch(SplashActivity.class, launcher);
        print(splash);
        waitFor(splash::isFinishing);
        Intent next = nextStarted(splash);
        // The next screen is built from the intent's component name, since the splash chooses it
        // from stored state.
        Activity landed = Robolectric.buildActivity(activityClass(next), next).setup().get();
        print(landed);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the run as an assertion error.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are appended depth-first with " | " before each, so a screen showing A then B
        // prints "[Name] | A | B"; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
