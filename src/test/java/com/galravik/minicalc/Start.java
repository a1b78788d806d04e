/*
 * Runs under Robolectric as a JUnit class whose single test, run, presses the keys in the "keys"
 * system property and prints the display. main joins its arguments into that property, runs the
 * class through JUnitCore, prints failure traces and exits with 0 or 1. The static helpers launch,
 * press and display are shared by the other test classes.
 */
package com.galravik.minicalc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the launcher activity of the manifest under Robolectric, the stand-in for Android
 * here, presses the keys whose tags are given and prints what the display shows.
 * mvn -q test-compile exec:exec@start -Dkeys="7 add 3 equ"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// JUnitCore creates the instance itself, so a system property is how the arguments reach
		// run.
		System.setProperty("keys", String.join(" ", args));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Starts the activity that the launcher intent of the package resolves to. */
	static Activity launch() throws ClassNotFoundException {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galravik.minicalc");
		// The class is taken from the manifest's launcher intent rather than named directly, so
		// tests follow whichever activity is the launcher. If there is no launcher, main is null
		// and this line throws.
		Class<? extends Activity> c = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, main).setup().get();
	}

	/** Presses the key whose tag is given, as a user does. */
	static void press(Activity activity, String... tags) {
		for (String tag : tags) {
			// The whole decor view is searched for the first view with this tag. An unknown tag
			// throws before any later keys are pressed.
			View key = activity.getWindow().getDecorView().findViewWithTag(tag);
			if (key == null) {
				throw new IllegalArgumentException("no key tagged '" + tag + "'");
			}
			key.performClick();
		}
	}

	static String display(Activity activity) {
		return ((TextView) activity.findViewById(R.id.ekran)).getText().toString();
	}

	@Test
	public void run() throws Exception {
		Activity activity = launch();
		String keys = System.getProperty("keys", "").trim();
		// Blank input presses nothing and prints the starting display. Otherwise the keys are
		// split on runs of whitespace.
		press(activity, keys.isEmpty() ? new String[0] : keys.split("\\s+"));
		System.out.println(display(activity));
	}
}
