/*
 * Shows a splash screen that moves on to MainActivity when its continue button is tapped or when a
 * 700 ms countdown finishes, whichever happens first. The countdown is created in onCreate,
 * replaced with a fresh one on every onResume, and cancelled in launchApp, so a manual tap stops
 * the pending automatic launch. An image on the screen opens a store page for a separate app. When
 * MainActivity returns, this activity finishes itself.
 */
package com.prirara.tarot.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Splash extends Activity {
	
	private Splash mContext;
	private TextView textView_splash_title;
	private MyTimmer mTimer;
	Handler handler ;
	private Dialog the_dialog;
	public static Intent overlayUIServiceIntent;
	private String PREFS_NAME = "SplashPrefs";


   @Override
	public void onCreate(Bundle savedInstanceState) 
   {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        mContext = this;
        // The interval equals the total duration, so only onFinish does anything; onTick is empty.
        mTimer = new MyTimmer(700, 700);
        
        Button button_continue_tarot = (Button) findViewById(R.id.button_continue_tarot);
        button_continue_tarot.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  launchApp();
		  }
		 });
        
        // Shows a long toast, then opens a store page for a different package in a viewing
        // activity.
        ImageView imageView_crystalapp = (ImageView) findViewById(R.id.imageView_crystalapp);
        imageView_crystalapp.setOnClickListener( new View.OnClickListener()
		 {
		  @Override
		  public void onClick(View v) {
			  Toast.makeText(mContext, "it takes 5 seconds to install the best app you will ever use", Toast.LENGTH_LONG).show();
			  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.advlp.crystalguide"));
			  startActivity(browserIntent);
			  
		  }
		 });
        
        
   }
    
 
    private void launchApp() {
        
        // Cancelling first stops a pending timer from calling launchApp again and starting a
        // second MainActivity after a tap.
        mTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        // Splash stays underneath MainActivity until MainActivity finishes; onActivityResult
        // then finishes Splash too, so leaving MainActivity leaves the app.
        startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result ends Splash, including a cancelled one; neither requestCode nor resultCode is
        // checked.
        finish();
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        try
        {
            // Cancels the timer left by onCreate or an earlier resume before starting a new one.
            // Each visit waits the full 700 ms, and only one timer is active.
            mTimer.cancel();
            mTimer = new MyTimmer(700, 700);
            mTimer.start();
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Countdown that calls the outer activity's launchApp once its time runs out; as an inner
     * class it can reach that private method.
     */
    public class MyTimmer extends CountDownTimer
    {
        public MyTimmer(long millisInFuture, long countDownInterval) 
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() 
        {
            launchApp();
        }

        @Override
        public void onTick(long millisUntilFinished) 
        {
        }

    }

   
}
