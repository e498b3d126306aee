/*
 * Shows a card image that plays an intro animation when the screen opens. Each tap picks one of
 * the 22 names in MAJOR_ARCANA at random and shows it in a short toast. Draws are independent, so
 * the same card can come up twice in a row.
 */
package com.prirara.tarot.cards;

import java.util.Random;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Card draw screen. Each tap on the card draws one of the major arcana at random and names it.
 */
public class CardsActivity extends Activity {
	
	static final String[] MAJOR_ARCANA = { "The Fool", "The Magician", "The High Priestess", "The Empress",
		"The Emperor", "The Hierophant", "The Lovers", "The Chariot", "Strength", "The Hermit",
		"Wheel of Fortune", "Justice", "The Hanged Man", "Death", "Temperance", "The Devil", "The Tower",
		"The Star", "The Moon", "The Sun", "Judgement", "The World" };
	
	/**
	 * Holds the activity so the anonymous click listener, where this means the listener, can pass
	 * it to Toast.
	 */
	private CardsActivity mContext;
	private Random random = new Random();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards);
		
		mContext = this;
		
		ImageView imageView_cards_card = (ImageView) findViewById(R.id.imageView_cards_card);
		imageView_cards_card.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.cardintro));
		imageView_cards_card.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  // nextInt(22) returns 0 to 21, so every index is valid; for example 13 gives
			  // "Death".
			  String card = MAJOR_ARCANA[random.nextInt(MAJOR_ARCANA.length)];
			  Toast.makeText(mContext, card, Toast.LENGTH_SHORT).show();
		  }
		 });
	}
	
}
