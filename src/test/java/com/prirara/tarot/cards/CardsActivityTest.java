/*
 * Reaches the draw screen as a user would. It opens the main screen, taps its draw button and
 * builds the activity from the intent that click started. It then taps the card twice, checking
 * that each tap adds one toast naming a card in the deck.
 */
package com.prirara.tarot.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class CardsActivityTest {

	@Test
	public void eachTapOnTheCardNamesADrawnCard() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_main_draw).performClick();
		CardsActivity cards = Robolectric.buildActivity(CardsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		List<String> deck = Arrays.asList(CardsActivity.MAJOR_ARCANA);
		assertEquals(22, deck.size());
		View card = cards.findViewById(R.id.imageView_cards_card);
		for (int tap = 1; tap <= 2; tap++) {
			card.performClick();
			// The toast count runs across the whole test, so after tap n it must be exactly n.
			assertEquals(tap, ShadowToast.shownToastCount());
			assertTrue(deck.contains(ShadowToast.getTextOfLatestToast()));
		}
	}
}
