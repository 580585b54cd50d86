/*
 * Checks the "logout" flag in the "swztc" preferences, which SjbjActivity's lifecycle sets. setUp
 * clears the flag, builds the screen, asserts that starting the screen set it, and clears it again
 * as a sign-in would. It then pauses and stops the screen, so each test begins with the app in the
 * background and moves the main looper's clock forward.
 */
package com.dalratro.swztc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalratro.swztc.activity.myrights.SjbjActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import portal.PortalServer;

/** The "logout" flag: set at the first start, and again with the app ten minutes in the background. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTimerTest {
	private SharedPreferences sp;
	private ActivityController<SjbjActivity> screen;

	@Before
	public void setUp() {
		PortalServer.start();
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("swztc", Context.MODE_PRIVATE);
		// Cleared first, so the assert below proves that setup() itself set the flag.
		sp.edit().putBoolean("logout", false).commit();
		screen = Robolectric.buildActivity(SjbjActivity.class).setup();
		assertTrue(sp.getBoolean("logout", false));
		// as after signing in
		sp.edit().putBoolean("logout", false).commit();
		screen.pause().stop();
	}

	@Test
	public void tenMinutesInTheBackgroundLogsOutAndClosesTheScreens() {
		// Runs every main-looper task that is due within ten minutes of the stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertTrue(sp.getBoolean("logout", false));
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void comingBackBeforeThenCancelsIt() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		// Resumes after nine minutes and then waits ten more, nineteen in all since the stop; the
		// flag stays false, so resuming must cancel the pending timeout and not merely delay it.
		screen.start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertFalse(sp.getBoolean("logout", false));
		assertFalse(screen.get().isFinishing());
	}
}
