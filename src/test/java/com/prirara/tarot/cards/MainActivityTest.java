/*
 * Checks the main screen from the user's side, each test on a freshly set-up activity from open().
 * It covers the explanation dialog shown at start and its way to the Celtic Cross screen, the draw
 * button's transition and pressed icon, and sharing through a chooser. It also covers the prompt
 * that close and back raise while the "rated" flag in the "TarotApp" preferences is false, where
 * the answer decides whether the screen finishes and whether the flag gets set.
 */
package com.prirara.tarot.cards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The store link expected both in the shared text and as the rating target.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.prirara.tarot.cards";

	private MainActivity main;

	@Before
	public void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String nextStartedClass() {
		// getNextStartedActivity takes the intent off the queue, so successive calls see
		// successive starts.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private boolean rated() {
		return main.getSharedPreferences("TarotApp", Context.MODE_PRIVATE).getBoolean("rated", false);
	}

	private void answerPrompt(int which) {
		// which is a DialogInterface.BUTTON_* constant; idling the main looper lets work posted by
		// the click run before the assertions.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void explanationDialogShowsOnOpenAndCloses() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("explanation", shadowOf(dialog).getTitle());
		dialog.findViewById(R.id.button_the_dialog_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dialogButtonAndImageOpenCelticCross() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button_the_dialog_celticcross).performClick();
		assertEquals(CelticCrossActivity.class.getName(), nextStartedClass());
		main.findViewById(R.id.imageButton_main_cc).performClick();
		assertEquals(CelticCrossActivity.class.getName(), nextStartedClass());
	}

	@Test
	public void drawOpensCardsWithFadeAndPressedIcon() {
		Button draw = main.findViewById(R.id.button_main_draw);
		draw.performClick();
		assertEquals(CardsActivity.class.getName(), nextStartedClass());
		assertEquals(R.anim.fadein, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fadeout, shadowOf(main).getPendingTransitionExitAnimationResourceId());
		// Index 1 of getCompoundDrawables is the top drawable.
		assertEquals(R.drawable.handiconpressed, shadowOf(draw.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void shareSendsTheStoreLink() {
		shadowOf(main).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Tarot Cards on Google Play " + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void closeWhileUnratedAsksAndNoFinishes() {
		// While unrated, close only raises the prompt; answering no then finishes without setting
		// the flag.
		shadowOf(main).clickMenuItem(R.id.menu_close);
		assertFalse(main.isFinishing());
		answerPrompt(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		assertFalse(rated());
	}

	@Test
	public void backWhileUnratedAsksAndYesRatesThenCloseFinishes() {
		main.onBackPressed();
		answerPrompt(DialogInterface.BUTTON_POSITIVE);
		// Yes opens the store page and sets the flag but leaves the screen open; the next close
		// finishes at once.
		assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(rated());
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(R.id.menu_close);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnceRatedLeaves() {
		// commit writes synchronously, so back already sees the flag and finishes without a
		// prompt.
		main.getSharedPreferences("TarotApp", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
