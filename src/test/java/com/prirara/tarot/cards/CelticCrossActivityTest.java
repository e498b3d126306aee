/*
 * Opens the spread screen and, for the first and ninth buttons, checks that the dialog shown has
 * the matching place as its title and its explanation as text, and that its close button dismisses
 * it.
 */
package com.prirara.tarot.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class CelticCrossActivityTest {

	@Test
	public void eachPlaceExplainsItselfAndCloses() {
		CelticCrossActivity celticCross = Robolectric.buildActivity(CelticCrossActivity.class).setup().get();
		int[] buttons = { R.id.button_1, R.id.button_9 };
		// 0-based indexes into PLACES and EXPLANATIONS for the buttons above, position by
		// position: button_9 is index 8.
		int[] places = { 0, 8 };
		for (int i = 0; i < buttons.length; i++) {
			celticCross.findViewById(buttons[i]).performClick();
			// Latest shown, so the second pass gets the new dialog and not the one already closed.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(CelticCrossActivity.PLACES[places[i]], shadowOf(dialog).getTitle());
			assertEquals(CelticCrossActivity.EXPLANATIONS[places[i]], ((TextView) dialog.findViewById(R.id.textView_cc_explandeep)).getText().toString());
			dialog.findViewById(R.id.button_the_dialog_cc_close).performClick();
			assertFalse(dialog.isShowing());
		}
	}
}
