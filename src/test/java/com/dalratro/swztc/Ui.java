package com.dalratro.swztc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalratro.swztc.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Test helpers: wait for replies from the portal stand-in, read the texts on a screen, follow taps. */
public final class Ui {

	/** Idles the main looper until the condition holds; replies arrive on background threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the action with the JVM proxy at a closed port, as on a dropped connection; waits for its requests to fail. */
	public static <T> T offline(Callable<T> action) throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			T result = action.call();
			final long end = System.currentTimeMillis() + 1000;
			waitFor(() -> System.currentTimeMillis() > end);
			return result;
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Builds the activity that the given one started last. */
	public static Activity next(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	/** Waits for the grid's rows and taps the one named; returns the screen it opens. */
	public static Activity tap(Activity from, int gridId, String name) throws Exception {
		final GridView grid = (GridView) from.findViewById(gridId);
		waitFor(() -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			if (texts(row).equals(name + "\n")) {
				grid.performItemClick(row, i, i);
				return next(from);
			}
		}
		throw new AssertionError(name + " not in the grid");
	}

	public static Activity townPage(String town) throws Exception {
		return tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.gv_region, town);
	}

	/** The texts of every shown TextView under the view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			sb.append(tv.getText().length() > 0 ? tv.getText() : tv.getHint() == null ? "" : tv.getHint()).append('\n');
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
