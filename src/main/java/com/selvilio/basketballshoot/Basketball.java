/*
 * Hosts the game screen: it builds the full-screen layout, loads two banner ads and an
 * interstitial, runs background music and click sounds through services, and keeps high scores in
 * shared preferences. onCreate must run before anything else, because it hands the post-game
 * layout and text, the pause, rate and challenge buttons, this activity and the interstitial to
 * the BasketballView's thread. Each play button then stops the music, hides the home views, sets a
 * game length and bonus flag on the thread, and calls doStart. Play-again and home-screen
 * listeners bring the player back from the post-game layout.
 */
package com.selvilio.basketballshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPickerListener;

public class Basketball extends Activity {

	/**
	 * Item ids matched in onOptionsItemSelected; onCreateOptionsMenu adds only MENU_HOME and
	 * MENU_CLEAR_HIGH_SCORES.
	 */
	private static final int MENU_PAUSE = 11;
	private static final int MENU_RESUME = 12;
	private static final int MENU_START = 13;
	private static final int MENU_STOP = 14;
	private static final int MENU_HOME = 100;
	private static final int MENU_CLEAR_HIGH_SCORES = 101;
	private static final int MENU_EASY = 1;

	private BasketballView mBasketballView;
	public TextView mText;
	/**
	 * Copied into the thread once in onCreate, so changing it afterwards does not reach the
	 * thread.
	 */
	public boolean IS_FREE_VERSION = false;
	public Button btnHowToPlay;
	private Button btnRateApp;
	private Button playAgain;
	private Button homeScreen;
	private Button challenge;
	private Button pause;
	private ImageView homeBackground;
	private LinearLayout mPostGameLayout;
	public InterstitialAd mInterstitialAd;
	private AdView mAdView, mAdView1;
	private BasketballView.BasketballThread mBasketballThread;
	private TextView mPostGameText;

	private ScrollableNumberPicker numberPicker;

	public Button btnPlay;
	public Button btnPlay4;

	/**
	 * Game length in milliseconds for btnPlay4, defaulting to one minute; the number picker
	 * overwrites it with minutes times 60000, so picking 4 gives 240000.
	 */
	int setTime = 60000;
	/**
	 * Last AudioService intent; onResume and the home-screen listener reassign it, and the play
	 * listeners stop the background music through it, so they rely on onResume having set it
	 * first.
	 */
	Intent intent;

	private View.OnClickListener btnHowToPlayOnClickListener = new HowToPlayClickListener();
	private View.OnClickListener btnPlay1OnClickListener = new Play1ClickListener();
	private View.OnClickListener btnPlay4OnClickListener = new Play4ClickListener();

	private View.OnClickListener btnPlayOnClickListener = new PlayClickListener();
	/**
	 * Opens this package's store page through a market URI.
	 */
	private View.OnClickListener btnRateAppListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.selvilio.basketballshoot")));

		}
	};
	private DialogInterface.OnClickListener deleteDialogClickListener = new DeleteDialogClickListener();

	/**
	 * Positive-button action of paidFeatureAlert, opening the same store page.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.selvilio.basketballshoot")));
		}
	};

	// Returns from the post game screen to the home screen and restarts the background music.
	private View.OnClickListener homeScreenListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			playSound();
			// Stopping first and then starting with the repeat flag makes the background music
			// play again from the service's start.
			intent = new Intent(Basketball.this, AudioService.class);
			stopService(intent);
			intent.putExtra(Utils.SOUND_TYPE, Utils.GameSound);
			intent.putExtra(Utils.Repeat_Sound, true);
			startService(intent);
			mPostGameLayout.setVisibility(View.GONE);
			showHomeScreen();
			mBasketballThread.mCurrentScreen = 0;
		}
	};

	private View.OnClickListener playAgainListener = new PlayAgainClickListener();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_HOME, 0, "Home Screen");
		menu.add(0, MENU_CLEAR_HIGH_SCORES, 0, "Delete High Scores");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Unknown ids fall through to return false so the framework can handle them.
		switch (item.getItemId()) {
		case MENU_EASY:
			return true;

		case MENU_START:
			mBasketballThread.doStart();
			return true;
		case MENU_STOP:
			// Stops the thread with state 1 and the stopped message from resources.
			mBasketballThread.setState(1,
					getText(R.string.message_stopped));
			return true;
		case MENU_PAUSE:
			mBasketballThread.pause();
			return true;
		case MENU_RESUME:
			mBasketballThread.doStart();
			return true;
		case MENU_HOME:
			showHomeScreen();

			return true;
		case MENU_CLEAR_HIGH_SCORES:
			confirmDelete();
			return true;
		}
		return false;
	}

	private void clearHighScores() {
		// Zeroes all three score keys in the same preferences file the game reads; commit writes
		// synchronously before returning.
		SharedPreferences settings = getSharedPreferences("basketball_throw_preferences", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("high_score", 0);
		editor.putInt("high_score_1_min", 0);
		editor.putInt("high_score_4_min", 0);
		editor.commit();
	}

	private void confirmDelete() {
		// Only the positive button clears scores; Cancel and back-press do nothing.
		new AlertDialog.Builder(this)
		        .setMessage("Are you sure you want to delete high scores?")
		        .setPositiveButton("Yes, Delete", deleteDialogClickListener)
		        .setNegativeButton("Cancel", null)
		        .setOnCancelListener(null).show();
	}

	/**
	 * Hides the same three views showHomeScreen reveals; keep both methods in step when adding
	 * home views.
	 */
	public void hideHomeScreen() {
		btnHowToPlay.setVisibility(View.GONE);
		findViewById(R.id.home_screen_layout).setVisibility(View.GONE);
		homeBackground.setVisibility(View.GONE);
	}

	public void showHomeScreen() {
		btnHowToPlay.setVisibility(View.VISIBLE);
		findViewById(R.id.home_screen_layout).setVisibility(View.VISIBLE);
		homeBackground.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ads are initialised before any banner or interstitial request below.
		MobileAds.initialize(this,
				"ca-app-pub-0000000000000000~0000000000");
		// turn off the window's title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// run full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must follow requestWindowFeature, since Android only accepts window features before
		// content is set.
		setContentView(R.layout.activity_main);
		btnHowToPlay = (Button) findViewById(R.id.btn_how_to_play);
		btnHowToPlay.setOnClickListener(btnHowToPlayOnClickListener);
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView1 = (AdView) findViewById(R.id.adView1);
		// One request object is reused for both banners.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView1.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		// Reloads after each close so the next show has a fresh ad ready.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

		numberPicker = (ScrollableNumberPicker) findViewById(R.id.number_picker_vertical);
		numberPicker
		        .setListener(new ScrollableNumberPickerListener() {
			        @Override
			        public void onNumberPicked(int value) {
				        Log.i("value is ", "" + value);
				        playSound(Utils.ClockTick);
				        AdRequest adRequest = new AdRequest.Builder().build();
				        mAdView.loadAd(adRequest);
				        mAdView1.loadAd(adRequest);

				        // Converts the picked minutes to milliseconds, e.g. 3 gives 180000; the
				        // value only takes effect on the next btnPlay4 press.
				        setTime = value * 60 * 1000;
			        }
		        });

		btnPlay = (Button) findViewById(R.id.btn_play);
		btnPlay.setOnClickListener(btnPlayOnClickListener);

		btnPlay4 = (Button) findViewById(R.id.btn_play_4);
		btnPlay4.setOnClickListener(btnPlay4OnClickListener);

		// get handles to the BasketballView from XML, and its thread
		mBasketballView = (BasketballView) findViewById(R.id.basketball);
		// Keeps the view's thread so the listeners and menu can drive the game directly.
		mBasketballThread = mBasketballView.getThread();
		mBasketballThread.IS_FREE_VERSION = IS_FREE_VERSION;

		// give the BasketballView a handle to the TextView used for messages
		mText = (TextView) findViewById(R.id.text);
		mBasketballView.setTextView(mText);
		homeBackground = (ImageView) findViewById(R.id.home_background);

		playAgain = (Button) findViewById(R.id.btn_play_again);
		playAgain.setOnClickListener(playAgainListener);
		homeScreen = (Button) findViewById(R.id.btn_home_screen);
		homeScreen.setOnClickListener(homeScreenListener);
		btnRateApp = (Button) findViewById(R.id.btn_rate);

		challenge = (Button) findViewById(R.id.challenge);

		pause = (Button) findViewById(R.id.pause);
		pause.setVisibility(View.GONE);
		btnRateApp.setOnClickListener(btnRateAppListener);
		btnRateApp.setVisibility(View.GONE);
		challenge.setVisibility(View.GONE);

		mPostGameLayout = (LinearLayout) findViewById(R.id.post_game_layout);
		mPostGameLayout.setVisibility(View.GONE);
		// The thread uses these views and the interstitial itself, so they are assigned before any
		// game can start.
		mBasketballThread.mPostGameLayout = mPostGameLayout;
		mPostGameText = (TextView) findViewById(R.id.post_game_text);
		mBasketballThread.mPostGameText = mPostGameText;
		mBasketballThread.mBasketballActivity = this;
		mBasketballThread.btnRateApp = btnRateApp;
		mBasketballThread.challenge = challenge;
		mBasketballThread.btnPause = pause;
		mBasketballThread.mInterstitialAd = mInterstitialAd;

		if (savedInstanceState != null) {
			savedInstanceState.getBoolean("success");
		}
		mBasketballThread.setState(999);
		Log.w(this.getClass().getName(), "SIS is null");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the looping background music each time the activity returns to the front, and
		// refreshes both banners.
		intent = new Intent(this, AudioService.class);
		intent.putExtra(Utils.SOUND_TYPE, Utils.GameSound);
		intent.putExtra(Utils.Repeat_Sound, true);
		startService(intent);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView1.loadAd(adRequest);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the game thread whenever the activity loses focus.
		mBasketballView.getThread().pause();
	}

	@Override
	protected void onStop() {
		// Ends the whole process each time the activity stops, so no game or music survives
		// leaving the app.
		System.exit(1);
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onSaveInstanceState(Bundle map) {
		super.onSaveInstanceState(map);
		// Lets the thread write its own game state into the bundle.
		mBasketballThread.saveState(map);
		Log.w(this.getClass().getName(), "SIS called");
	}

	/**
	 * Stop-then-start restarts a sound that is still playing; with no SOUND_TYPE extra the service
	 * picks its own default.
	 */
	public void playSound() {
		Intent t = new Intent(getApplicationContext(),
		        BounceSoundService.class);
		stopService(t);
		startService(t);
	}

	/**
	 * Same restart pattern, but the extra chooses the sound, e.g. Utils.ClockTick for picker
	 * ticks.
	 */
	public void playSound(int soundToBePlayed) {
		Intent t = new Intent(getApplicationContext(),
		        BounceSoundService.class);
		stopService(t);
		t.putExtra(Utils.SOUND_TYPE, soundToBePlayed);
		startService(t);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	class PlayAgainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Stops the background music, shows the pause button, and hides the post-game layout
			// before the thread resets and enters state 4.
			stopService(intent);
			pause.setVisibility(View.VISIBLE);
			mPostGameLayout.setVisibility(View.GONE);
			mBasketballThread.resetGame();
			mBasketballThread.setState(4);
		}
	}

	class DeleteDialogClickListener implements
	        DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			clearHighScores();
		}
	}

	class HideHomeScreenClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

			playSound();
			hideHomeScreen();

		}
	}

	class Play4ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Uses setTime from the number picker, with bonus time off.
			stopService(intent);
			playSound();
			hideHomeScreen();

			mBasketballThread.setGameLength(setTime);
			mBasketballThread.mIsBonusTime = false;
			mBasketballThread.doStart();

		}
	}

	class Play1ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			stopService(intent);
			playSound();
			hideHomeScreen();

			// Fixed one-minute game, bonus time off.
			mBasketballThread.setGameLength(60000L);
			mBasketballThread.mIsBonusTime = false;
			mBasketballThread.doStart();
		}
	}

	class PlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			stopService(intent);
			playSound();
			hideHomeScreen();
			// Fixed 90-second game; this is the only mode shown that turns bonus time on.
			mBasketballThread.setGameLength(90000L);
			mBasketballThread.mIsBonusTime = true;
			mBasketballThread.doStart();

		}
	}

	class HowToPlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			playSound();
			// Shows the how-to-play text from resources with only a Cancel button; cancelling
			// dismisses it.
			new AlertDialog.Builder(Basketball.this)
			        .setMessage(
			                getResources()
			                        .getString(R.string.how_to_play))
			        .setNegativeButton("Cancel", null)
			        .setOnCancelListener(
			                new DialogInterface.OnCancelListener() {
				                @Override
				                public void onCancel(
				                        DialogInterface dialog) {
					                dialog.dismiss();
				                }
			                }).show();
		}
	}

	private void paidFeatureAlert() {
		new AlertDialog.Builder(this)
		        .setMessage(
		                "This feature is only available in the paid version, want to upgrade?")
		        .setPositiveButton("Yes, Upgrade", dialogClickListener)
		        .setNegativeButton("Cancel", null)
		        .setOnCancelListener(null).show();
	}

	/**
	 * Returns true only on the first call ever: the flag is stored once and every later call reads
	 * it back. If the package lookup fails, the method returns false without touching preferences.
	 */
	private boolean isFirstRun() {
		try {
			getPackageManager()
			        .getPackageInfo(getPackageName(), 0);
			// Returns true only the first time this is called; the flag is
			// then stored in the preferences.
			SharedPreferences settings = getSharedPreferences(
			        "basketball_throw_preferences", 0);
			if (settings.getBoolean("has_run_before", false)) {
				return false;
			} else {
				// ...this is the first time.
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("has_run_before", true);

				editor.commit();
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
