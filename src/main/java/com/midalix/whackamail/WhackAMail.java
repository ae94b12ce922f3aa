/*
 * Hosts a native game engine in an OpenGL ES 2.0 surface, with a banner ad, analytics events and
 * Play Games leaderboards and achievements. onCreate stores the activity in static fields, and the
 * static methods reach it through those fields, so onCreate must run before any of them. Those
 * methods hop to the UI thread where they touch views or dialogs. Scores and achievements earned
 * while signed out are saved in default SharedPreferences. They are submitted later, when the
 * player opens the leaderboard or achievement screen while signed in.
 */
package com.midalix.whackamail;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class WhackAMail extends BaseGameActivity {



	/**
	 * The engine's GL surface; pause and resume are forwarded to it so rendering follows the
	 * activity lifecycle.
	 */
	private Cocos2dxGLSurfaceView mGLView;
	/**
	 * Static handle to the running activity; every static method casts it back to WhackAMail to
	 * reach sign-in state and the API client.
	 */
	static Context mContext;
	/**
	 * Request code passed to startActivityForResult for the leaderboard and achievement screens.
	 */
	final static int RC_UNUSED = 5001;
	final int RC_RESOLVE = 5000;
	/**
	 * Same instance as mContext; used as the Activity for runOnUiThread, dialogs and the analytics
	 * tracker.
	 */
	static Activity me = null;

	/**
	 * Static so allowBanner, a static method, can change its visibility.
	 */
	private static AdView adView;
	
	static {
        // Runs once when the class loads, so the native library is in place before onCreate or any
        // native call.
        System.loadLibrary("game");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Set before super.onCreate so the statics are already valid during the base class's
		// setup.
		me = this;
		mContext = this;
		super.onCreate(savedInstanceState);
		WhatsNewScreen mWhatsNewScreen = new WhatsNewScreen(this);
        mWhatsNewScreen.show();
		// Without GLES 2.0 the layout is never inflated and the activity finishes at once.
		if (detectOpenGLES20()) 
		{
			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);
			setContentView(R.layout.main);
            mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);

			// Requests a 2.0 context, matching the version that detectOpenGLES20 just checked.
			mGLView.setEGLContextClientVersion(2);
            mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
            
            
            adView = (AdView) findViewById(R.id.adView);
            // Starts hidden; only allowBanner with "YES" makes it visible, while the ad still
            // loads in the background.
            adView.setVisibility(View.GONE);

            // The emulator and the listed device IDs get test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("9F4FAF277B51B0001598774858B37E40")
            .addTestDevice("AF045BE39DF71BD1AD1DF1C68FF88678")
            .addTestDevice("F8F8C5F21548DBA755BA16CA7BCECA8D")
            .addTestDevice("B9C21D97DC057107AA732256DC3D6541")
            .addTestDevice("07C9BCDA4DD89314AB8BE6E3B44D6786")
            .build();


    		// Start loading the ad in the background.
    		
    		adView.loadAd(adRequest);
		} 
		else 
		{
            Log.d("activity", "don't support gles2.0");
            finish();
        }
	}

	/**
	 * A "YES" argument shows the banner and any other string hides it. The view change is posted
	 * to the UI thread because views may only be touched there.
	 */
	private static void allowBanner(final String show)
	{
		me.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d("Are banners allowed?",show);
				if(show.matches("YES"))
				{
					Log.d("Are banners allowed yes?",show);
					adView.setVisibility(View.VISIBLE);
				}
				else
				{
					adView.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	/**
	 * The argument is ignored. Signed in, it asks for confirmation and then signs out. Signed out,
	 * it starts an interactive sign-in.
	 */
	public static void gameServicesSignIn(String not)
	{
		((WhackAMail)mContext).runOnUiThread(new Runnable() 
		{
			public void run()
			{
				if(((WhackAMail)mContext).isSignedIn())
				{
					AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(me)
							.setTitle("Confirm sign out")
							.setMessage("You are about to sign out of Google Play Games (You can sign in again later by pressing the Games button.")
				    		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
				    		{
					            @Override
					        public void onClick(DialogInterface dialog, int which) {
					        	
					        	((WhackAMail)mContext).signOut();
					        	
					        	// The sign-out event is sent only after OK is pressed; Cancel just
					        	// dismisses the dialog.
					        	EasyTracker easyTracker = EasyTracker.getInstance(me);
				        		easyTracker.send(MapBuilder.createEvent("ui_action",     // category
											                		  "gpg_sign_out",       // action
																      "gpg_signout_confirmed",          // label
																      null)            // value
			    						.build());
					        		}
				    		})
				    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
					{
					            @Override
					public void onClick(DialogInterface dialog, int which)
					{
						    dialog.dismiss();
					}
					});
					AlertDialog dialog = alertDialogBuilder.create();
						dialog.show();
				}
				else
				{
					
						((WhackAMail) mContext)
							.beginUserInitiatedSignIn();
					
						// Logged when sign-in is started, whatever its result.
						EasyTracker easyTracker = EasyTracker.getInstance(me);
		        		easyTracker.send(MapBuilder.createEvent("ui_action",     // category
			                		  "gpg_sign_in",       // action
								      "gpg_sign_in",          // label
								      null)            // value
    						.build());
				}
				
			}
		});
	}
	
	/**
	 * Both callbacks are empty, so sign-in results change nothing here beyond the base class's own
	 * handling.
	 */
	@Override
	public void onSignInFailed() 
	{

	}
	@Override
	public void onSignInSucceeded() 
	{

	}

	/**
	 * Signed out, the score is stored as score × 1500 under the leaderboard id, replacing any
	 * earlier value. For example, 7 is saved as 10500.
	 */
	public static void updateTopScoreLeaderboard(String id, int score)
	{
		if (((WhackAMail)mContext).isSignedIn()) 
		{
			Games.Leaderboards.submitScore(((WhackAMail)mContext).getApiClient(), id, score);
		}
		else
		{
			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
			int saveScore = score * 15 * 100;
			mySharedPreferences.edit().putInt(id, saveScore).commit();
		}
	}
	
	/**
	 * The flag is saved even when the unlock was sent, so showAchievements can repeat the unlock
	 * later.
	 */
	public static void updateAchievement(String id)
	{
		if(((WhackAMail)mContext).isSignedIn()) 
		{
			Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id);
		}
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mySharedPreferences.edit().putBoolean(id,true).commit();
	}
	
	/**
	 * Increments made while signed out are dropped, not stored.
	 */
	public static void incrementAchievement(String id, int inc)
	{
		if(((WhackAMail)mContext).isSignedIn()) 
		{
			Games.Achievements.increment(((WhackAMail)mContext).getApiClient(), id, inc);
		}
	}
	/**
	 * Before opening the leaderboard screen, it flushes offline scores saved under these two ids.
	 */
	public static void showLeaderboards(String notused)
	{
		((WhackAMail)mContext).runOnUiThread(new Runnable() {
	        @Override
	        public void run() 
	        {
	    		if (((WhackAMail)mContext).isSignedIn()) 
	    		{
	    			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	    			String LB3S; 
	    			String LBTR;
	    			LB3S = "CgkIq7u3h7oLEAIQCA";
	    			LBTR = "CgkIq7u3h7oLEAIQBw";
	    			int saveScore3S = mySharedPreferences.getInt(LB3S, 0);	    		
	    			// Undoes the × 1500 from updateTopScoreLeaderboard. For example, 10500 / 1500
	    			// = 7 is submitted.
	    			saveScore3S = saveScore3S	/ 1500;
	    			int saveScoreTR = mySharedPreferences.getInt(LBTR, 0);	    		
	    			saveScoreTR = saveScoreTR	/ 1500;
	    			// Zero means nothing is pending. The stored value is reset after submitting so
	    			// it is not sent again.
	    			if(saveScore3S > 0)
	    			{
	    				Games.Leaderboards.submitScore(((WhackAMail)mContext).getApiClient(), LB3S, saveScore3S);
	    			//reset score
	    			mySharedPreferences.edit().putInt(LB3S, 0).commit();
	    			}
	    			
	    			if(saveScoreTR > 0)
	    			{
	    				Games.Leaderboards.submitScore(((WhackAMail)mContext).getApiClient(), LBTR, saveScoreTR);
	    			//reset score
	    			mySharedPreferences.edit().putInt(LBTR, 0).commit();
	    			}
	    			((WhackAMail)mContext)
	    					.startActivityForResult(Games.Leaderboards
	    							.getAllLeaderboardsIntent(((WhackAMail)mContext).getApiClient()), RC_UNUSED);
				}

	    		else 
	    		{
	    			((WhackAMail)mContext).showAlert(mContext.getString(R.string.leaderboards_not_available));
	    		}
			}
		});
	}
	
	/**
	 * Replays unlocks saved while offline for five fixed ids, then opens the achievements screen.
	 */
	public static void showAchievements(String not)
	{
		((WhackAMail)mContext).runOnUiThread(new Runnable() {
	        @Override
	        public void run() 
	        {
	    		if (((WhackAMail)mContext).isSignedIn()) 
	    		{
	    			SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	    			String id1,id2,id3,id4,id5;
	    			
	    			id1 = "CgkIq7u3h7oLEAIQAQ";
	    			id2 = "CgkIq7u3h7oLEAIQAg";
	    			id3 = "CgkIq7u3h7oLEAIQAw";
	    			id4 = "CgkIq7u3h7oLEAIQBQ";
	    			id5 = "CgkIq7u3h7oLEAIQBA";
	    			
	    			boolean unLocked;
	    			
	    			// The flags are never cleared, so the same unlock is sent again each time this
	    			// screen is opened.
	    			unLocked = mySharedPreferences.getBoolean(id1,false);
    				if(unLocked)
    				{
    					Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id1);
    				}
	    			
    				unLocked = mySharedPreferences.getBoolean(id2,false);
    				if(unLocked)
    				{
    					Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id2);
    				}
    				
    				unLocked = mySharedPreferences.getBoolean(id3,false);
    				if(unLocked)
    				{
    					Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id3);
    				}
    				
    				unLocked = mySharedPreferences.getBoolean(id4,false);
    				if(unLocked)
    				{
    					Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id4);
    				}
    				
    				unLocked = mySharedPreferences.getBoolean(id5,false);
    				if(unLocked)
    				{
    					Games.Achievements.unlock(((WhackAMail)mContext).getApiClient(), id5);
    				}	
	    			
	    			((WhackAMail)mContext)
	    					.startActivityForResult(Games.Achievements
	    							.getAchievementsIntent(((WhackAMail)mContext).getApiClient()), RC_UNUSED);	
				}

	    		else 
	    		{
	    			((WhackAMail)mContext).showAlert(mContext.getString(R.string.achievements_not_available));
	    		}
			}
		});
	}

	/**
	 * Only the two known leaderboard ids give a mode name; any other id leaves mode as an empty
	 * string.
	 */
	public static void shareScore(String name,int score) 
	{
		Intent shareCaptionIntent = new Intent(Intent.ACTION_SEND);
		shareCaptionIntent.setType("text/plain");
		String mode = "";
		if(name.matches("CgkIq7u3h7oLEAIQCA"))
		{
			mode = "Three Strikes";
		}
		if(name.matches("CgkIq7u3h7oLEAIQBw"))
		{
			mode = "Time Race";
		}
		
		shareCaptionIntent.putExtra(Intent.EXTRA_TEXT,
				"Hey, I got a new score of " + String.valueOf(score)+ " in Whack a Mail: " + mode + " Mode. Try and beat it! - Whack a Mail is available at https://play.google.com/store/apps/details?id=com.midalix.whackamail");

		Log.d("Share Subject", mode);
		shareCaptionIntent.putExtra(Intent.EXTRA_SUBJECT, "New Score on Whack a Mail:" + mode + "!");
		shareCaptionIntent.putExtra(Intent.EXTRA_TITLE, "New Score on Whack a Mail:" + mode + "!");

		// A chooser lets the user pick the app that receives the plain-text message.
		mContext.startActivity(Intent.createChooser(shareCaptionIntent, "Share Score"));
		Log.d("Share Method MSG", "Share Pic Completed");
	}

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so analytics records the activity's visible span.
        EasyTracker.getInstance(this).activityStart(this);
    }
 
    protected void onPause() 
    {
        super.onPause();
        // The GL view is paused after the activity, and resumed after it in onResume.
        mGLView.onPause();
    }

    protected void onResume() 
    {
        super.onResume();
        mGLView.onResume();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private boolean detectOpenGLES20() 
	{
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means version
        // 2.0 or later.
        return (info.reqGlEsVersion >= 0x20000);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
 
}
