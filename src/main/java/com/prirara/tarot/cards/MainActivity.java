/*
 * Runs the app's home screen. On creation it shows an explanation dialog, and its buttons open
 * either the Celtic cross spread or the card-drawing screen. The options menu can share a store
 * link or close the screen. Both the close item and the Back key read the "rated" flag from the
 * "TarotApp" preferences and show a rating prompt until that prompt's "yes" button has stored the
 * flag. The dialog built in onCreate is kept in a field so onDestroy can dismiss it.
 */
package com.prirara.tarot.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class MainActivity extends Activity {
	
	/**
	 * Holds this activity so the anonymous listeners below can pass it wherever a Context is
	 * needed.
	 */
	private MainActivity mContext;
	private Button button_main_draw;
	/**
	 * Created and shown on every run of onCreate, including each recreation of the activity. It is
	 * kept so its buttons can be wired and onDestroy can dismiss it.
	 */
	private Dialog the_dialog;
	private int counter = 0;
	private Toast toast;
	/**
	 * Reloaded from preferences each time the close item or Back is handled, so each check sees
	 * the latest stored value rather than an earlier one.
	 */
	private boolean has_rated = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);	
		
		mContext = this;
		
		// Loaded from the app's assets and applied only to the draw button.
		Typeface font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
        
		button_main_draw = (Button) findViewById(R.id.button_main_draw);
		button_main_draw.setTypeface(font);
		
		// The dialog is shown before its buttons get listeners. This works because findViewById on
		// the dialog finds views in the content set just below, whether or not it is showing.
		the_dialog = new Dialog(mContext, R.style.CustomDialogTheme);
        the_dialog.setContentView(R.layout.the_dialog);
        the_dialog.setTitle("explanation");
        the_dialog.show();
        
        Button btn_close = (Button) the_dialog.findViewById(R.id.button_the_dialog_close);
        Button button_the_dialog_celticcross = (Button) the_dialog.findViewById(R.id.button_the_dialog_celticcross);
        
        btn_close.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  the_dialog.dismiss();
		  }
		 });
        
        // Leads to the same screen as imageButton_main_cc below. The dialog is not dismissed here,
        // so it is still showing when the user comes back.
        button_the_dialog_celticcross.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  Intent i_celtic = new Intent(mContext, CelticCrossActivity.class);
			  startActivity(i_celtic);
		  }
		 });
        
        ImageButton imageButton_main_cc = (ImageButton) findViewById(R.id.imageButton_main_cc);
        imageButton_main_cc.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  Intent i_celtic = new Intent(mContext, CelticCrossActivity.class);
			  startActivity(i_celtic);
		  }
		 });
        
        
        
        button_main_draw.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  @SuppressWarnings("deprecation")
		  public void onClick(View v) {
			  
			  // Puts the pressed hand icon above the button's text before the fade-out and launch.
			  // This method does not restore the earlier icon.
			  Drawable img = mContext.getResources().getDrawable(R.drawable.handiconpressed);
			  button_main_draw.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);	
				
			  //startactivity
			  Animation theanimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout); 
			  button_main_draw.startAnimation(theanimation);  
			  Intent cards_i = new Intent(mContext, CardsActivity.class); 
	    	  startActivity(cards_i);
	    	  // Must come right after startActivity. It replaces the default transition so
	    	  // CardsActivity fades in while this screen fades out.
	    	  overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			  
		  }
		 });
	}
	
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
		
      getMenuInflater().inflate(R.layout.menu, menu);
      return true;
    }
	
	/**
	 * Returns this activity. The listeners use it to read the package name for the store link.
	 */
	public Activity getActivity() {
	    return this;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
            case R.id.menu_share:
            	
            	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        		sharingIntent.setType("text/html");
        		// The store link is built from this app's package name at runtime, so it matches
        		// whatever package the build produces.
        		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Tarot Cards on Google Play https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        		startActivity(Intent.createChooser(sharingIntent, "share using"));

                break;
            
            case R.id.menu_close:
            	
            	// The key defaults to false, so the prompt shows until "yes" has been pressed once.
            	has_rated = mContext.getSharedPreferences("TarotApp", MODE_PRIVATE).getBoolean("rated", false);
            	Log.v("HAS RATED?", String.valueOf(has_rated));
            	
            	// Only unrated users get the prompt. "Yes" opens the store page and stores
            	// rated=true but leaves this screen open. "No" finishes without storing anything,
            	// so the prompt appears again next time.
            	if (has_rated == false) {
	            	
            		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					            //Yes button clicked
					        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
								startActivity(browserIntent);
					        	SharedPreferences prefs = mContext.getSharedPreferences("TarotApp", MODE_PRIVATE);
					    	    // commit writes synchronously, so the flag is saved before any
					    	    // later close or Back reads it.
					    	    prefs.edit().putBoolean("rated", true).commit();
					            break;
					
					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					        	finish();
					            break;
					        }
					    }
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("If you liked this free app, please rate it 5 stars. It will make us so happy. Thank you!").setPositiveButton("yes, please", dialogClickListener)
					    .setNegativeButton("no", dialogClickListener).show();
            		
            	
            	}else{
            		// Already rated, so the screen closes without a prompt.
            		finish();
            	}


                break;
                
            

            }
          
        return false;
    }
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to the
		// finishing activity.
		the_dialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * While unrated, Back asks for a rating and leaves only through the prompt's "no" button;
	 * once rated, it leaves as usual.
	 */
	@Override
	public void onBackPressed() { 
		// Same preference check and prompt as the menu's close item, with identical button
		// behaviour.
		has_rated = mContext.getSharedPreferences("TarotApp", MODE_PRIVATE).getBoolean("rated", false);
		Log.v("HAS RATED?", String.valueOf(has_rated));
    	
    	if (has_rated == false) {
		
		   		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			            //Yes button clicked
			        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
						startActivity(browserIntent);
			        	SharedPreferences prefs = mContext.getSharedPreferences("TarotApp", MODE_PRIVATE);
			    	    prefs.edit().putBoolean("rated", true).commit();
			            break;
			
			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			        	finish();
			            break;
			        }
			    }
			};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("If you liked this free app, please rate it 5 stars. It will make us so happy. Thank you!").setPositiveButton("yes, please", dialogClickListener)
			    .setNegativeButton("no", dialogClickListener).show();
		   		
		   	
		}else{
			super.onBackPressed();
		}

	}
	
}
