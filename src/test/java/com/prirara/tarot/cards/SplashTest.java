/*
 * Covers the splash screen's two ways on to the main screen, its continue button and a timer. It
 * also checks the other image's toast and its link to a store page, and that the splash finishes
 * once the main screen sends back a result. The main looper's clock only moves through idleFor, so
 * the timings are exact.
 */
package com.prirara.tarot.cards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Splash splash;

	@Before
	public void open() {
		splash = Robolectric.buildActivity(Splash.class).setup().get();
	}

	private Intent nextStarted() {
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void continueOpensMainActivityAndStopsTheTimer() {
		splash.findViewById(R.id.button_continue_tarot).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Passing the timer's 700 ms with no new start shows the click also cancelled the timer.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
		assertNull(nextStarted());
	}

	@Test
	public void timerOpensMainActivityAfter700ms() {
		// 600 ms is short of the delay; 100 more reaches 700 ms exactly, where the start appears.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(nextStarted());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void partnerImageShowsToastAndOpensItsStorePage() {
		splash.findViewById(R.id.imageView_crystalapp).performClick();
		assertEquals("it takes 5 seconds to install the best app you will ever use", ShadowToast.getTextOfLatestToast());
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.advlp.crystalguide", store.getDataString());
	}

	@Test
	public void leavingMainActivityFinishesSplash() {
		splash.findViewById(R.id.button_continue_tarot).performClick();
		// Delivers a cancelled result as if the main screen had closed.
		shadowOf(splash).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
	}
}
