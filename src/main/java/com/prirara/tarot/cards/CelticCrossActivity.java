/*
 * Labels ten buttons with a place number and name, and wires each to a dialog that explains that
 * place. PLACE_BUTTONS, PLACES and EXPLANATIONS are parallel arrays: index i of each describes the
 * same place, so they must keep the same order. PLACES and EXPLANATIONS also need at least as many
 * entries as PLACE_BUTTONS, whose length sets the loop's count.
 */
package com.prirara.tarot.cards;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Celtic Cross screen. Each of the ten places of the spread opens a dialog that explains it.
 */
public class CelticCrossActivity extends Activity {
	
	private static final int[] PLACE_BUTTONS = { R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
		R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10 };
	
	static final String[] PLACES = { "the present", "the challenge", "the distant past", "the recent past",
		"the best outcome", "the near future", "yourself", "your surroundings", "hopes and fears", "the outcome" };
	
	static final String[] EXPLANATIONS = {
		"The first card shows where you stand now and the mood that surrounds the question.",
		"The second card, laid across the first, shows what stands in your way or must be dealt with.",
		"The third card shows the roots of the matter, events long past that still shape it.",
		"The fourth card shows what has just happened and is now passing away.",
		"The fifth card shows the best that can come of the matter, the goal you aim at.",
		"The sixth card shows what will come to pass soon, in the days and weeks ahead.",
		"The seventh card shows you yourself: your attitude and the part you play.",
		"The eighth card shows the people and places around you and how they bear on you.",
		"The ninth card shows what you hope for and what you fear, often the same thing.",
		"The tenth card shows where all of this leads if nothing changes." };
	
	private CelticCrossActivity mContext;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_celticcross);
		
		mContext = this;
		
		for (int i = 0; i < PLACE_BUTTONS.length; i++) {
			// A per-iteration copy of i, since the anonymous listener can only capture a final
			// local; each listener thus keeps its own index.
			final int place = i;
			Button button_place = (Button) findViewById(PLACE_BUTTONS[i]);
			// Puts the 1-based number before the name, e.g. i = 8 gives "9 hopes and fears".
			button_place.setText((i + 1) + " " + PLACES[i]);
			button_place.setOnClickListener( new View.OnClickListener()
			 {
			  @Override
			  public void onClick(View v) {
				  showExplanation(place);
			  }
			 });
		}
	}
	
	private void showExplanation(int place) {
		// A new dialog is built on every click; it is final so the close listener below can
		// dismiss this same instance.
		final Dialog the_dialog = new Dialog(mContext, R.style.CustomDialogTheme);
		the_dialog.setContentView(R.layout.the_dialog_celticcrossexplain);
		the_dialog.setTitle(PLACES[place]);
		
		// Looked up in the dialog's window, which only holds this view once setContentView above
		// has run.
		TextView textView_cc_explandeep = (TextView) the_dialog.findViewById(R.id.textView_cc_explandeep);
		textView_cc_explandeep.setText(EXPLANATIONS[place]);
		
		Button button_the_dialog_cc_close = (Button) the_dialog.findViewById(R.id.button_the_dialog_cc_close);
		button_the_dialog_cc_close.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  the_dialog.dismiss();
		  }
		 });
		the_dialog.show();
	}
	
}
