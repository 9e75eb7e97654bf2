/*
 * Walks the app screen by screen. It builds the launcher activity, runs the main looper for at
 * least a second (50 rounds of 20 ms) so that worker results land, and prints every visible text
 * view. It then repeats with whatever activity that screen started.
 */
package com.velvovel.zjsypt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, kept out of the test run (README): the manifest's launcher under Robolectric against the
 * stand-in on stubs/data, following each screen the app opens and printing what it shows.
 */
public class AppStart extends StandInTest {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velvovel.zjsypt");
		// Ends once a screen starts no other activity, so a screen that waits for input ends the
		// walk.
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("   " + ((TextView) view).getText());
		}
		// Depth-first: a view's own text is printed before its children, in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
