package com.selvilio.basketballshoot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Vector;

/**
 * View that draws the basketball game and passes touch and key events to its
 * thread. Shows states such as ready-to-start, paused and running. After
 * touching, the ball is released from its current x, y position and goes in
 * the direction of the touch.
 */
class BasketballView extends SurfaceView implements SurfaceHolder.Callback  {

	private TextView mStatusText;
	private Context mContext;

	class StatusHandler extends Handler {
		@Override
		public synchronized void handleMessage(Message m) {
			// adViz is read but only the visibility and text are applied to the status view.
			int viz = m.getData().getInt("viz");
			int adViz = m.getData().getInt("adViz");

			mStatusText.setVisibility(viz);
			mStatusText.setText(m.getData().getString("text"));
		}
	}

	public BasketballView(Context context, AttributeSet attrs) {
		super(context, attrs);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setOnTouchListener(touchListener);

		thread = new BasketballThread(holder, context, new StatusHandler());
		setFocusable(true); // make sure we get key events
	}
	private OnTouchListener touchListener = new TouchListener();

	class TouchListener implements OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			return thread.doTouch(v, event);
		}
	}

	/**
	 * Fetches the thread for accessing the animation.
	 * @return the animation thread
	 */
	public BasketballThread getThread() {
		return thread;
	}

	public BasketballThread thread;

	/*
	 * Handle key event messages
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return thread.doKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return thread.doKeyUp(keyCode, msg);
	}

	/**
	 * Pauses the game when the window loses focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (!hasWindowFocus) {
			thread.pause(); // pause our physics updater.
		}
	}

	/**
	 * Sets the view where text feedback for the user is written
	 * @param statusView view where status text will be written
	 */
	public void setTextView(TextView statusView) {
		mStatusText = statusView;
	}

	/* Callback invoked when the surface dimensions change.
	 * Pass the surface size to the thread.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		thread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is
	 * ready to be used. Restarts the animation.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so a terminated one is replaced before start.
		if (thread.getState() == Thread.State.TERMINATED) {
			// the old thread is terminated so we recreate it.
			thread = new BasketballThread(getHolder(), getContext(),
					new StatusHandler());
			thread.setRunning(true);
			thread.start();
		} else {
			thread.setRunning(true);
			thread.start();
		}
	}

	/* Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// We have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return and explode
		boolean retry = true;
		// Clearing mRun makes run() leave its loop after the current frame, and join then waits
		// for that frame.
		thread.setRunning(false);
		// join is retried after an interrupt, so this never returns while the thread can still
		// draw.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		thread.pause();
		System.exit(1);
	}

	/**
	 * Thread that manages state of game and does the drawing.
	 */
	class BasketballThread extends Thread {

		public static final int ADDITIONAL_SECS = 5;
		private static final String KEY_DIFFICULTY = "mDifficulty";
		private static final String KEY_OWN_GOALS = "mOwnGoals";
		private static final String KEY_OTHER_GOALS = "mOtherGoals";
		private static final String KEY_X = "mX";
		private static final String KEY_Y = "mY";
		public static final int PLAY_CORNER = 5;
		public static final int PLAY_GAMEOVER = 10;
		public static final int PLAY_GOALKICK = 3;

		public static final int PLAY_GOAL_OTHERTEAM = 8;
		public static final int PLAY_GOAL_OWNTEAM = 7;
		public static final int PLAY_NORMAL = 0;
		public static final int PLAY_THROWIN = 1;
		public static final int PLAY_WAITING = 9;

		public boolean IS_FREE_VERSION;
		int[] anchorsBottomX;
		int[] anchorsBottomY;
		int[] anchorsTopX;
		int[] anchorsTopY;

		double backBottomY;
		double backTopY;
		double backX;
		public InterstitialAd mInterstitialAd;

		public int mInARow = 0;
		public int mMostInARow = 0;

		public int ballHeight;
		public int ballWidth;

		public float basketLeft,basketTop;

		double basketRimX;
		double basketRimY;

		public boolean mIsDrag = false;

		public int jumpMax;

		// these keep track of the dimensions of the field.
		public int goalCenter, goalRight,goalLeft;
		public int OTHERTEAM = 1, OWNTEAM = 0;
		public int penaltyBoxRight, penaltyBoxLeft;

		public Basketball mBasketballActivity;
		private int mCircleWidth;
		private int mAnchorWidth;

		/**
		 * The default length is 4 minutes, 240000 ms.
		 */
		public long gameLength = 60 * 4 * 1000;
		/**
		 * The original length is kept apart so resetGame can restore gameLength and pick the
		 * high-score key.
		 */
		public long mOrigGameLength = gameLength;
		public long gameTime = 0;
		public int fieldTop, fieldBottom,fieldLeft, fieldRight, fieldCenterX, fieldCenterY;
		private boolean flagGameOver = false;
		public Handler handlerUpdateHighScore = new HighScoreHandler();
		public Handler handlerUpdateHighScore1Min = new HighScore1MinHandler();
		public Handler handlerUpdateHighScore4Min = new HighScore4MinHandler();
		public Handler handlerUpdateOtherHighScore4Min = new OtherHighScore4MinHandler();
		private int framesThisSecond = 0;
		public Button challenge;
		public Intent postGameIntent;

		public void setGameLength(long length){
			this.gameLength=length;
			mOrigGameLength=length;
		}

		class HighScoreHandler extends Handler {
			public void handleMessage(Message msg) {
				SharedPreferences settings = mBasketballActivity
						.getSharedPreferences(
								"basketball_throw_preferences",
								BasketballView.this.mContext.MODE_PRIVATE);
				// The stored value is replaced only when the new score is strictly higher. A
				// missing key counts as 0.
				int oldScore = settings.getInt("high_score", 0);
				if (thread.mScore > oldScore) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("high_score", thread.mScore);
					editor.commit();
				}
			}
		}
		class HighScore1MinHandler extends Handler {
			public void handleMessage(Message msg) {
				SharedPreferences settings = mBasketballActivity
						.getSharedPreferences(
								"basketball_throw_preferences",
								BasketballView.this.mContext.MODE_PRIVATE);
				int oldScore = settings.getInt("high_score_1_min", 0);
				if (thread.mScore > oldScore) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("high_score_1_min", thread.mScore);
					editor.commit();
				}
			}
		}
		class HighScore4MinHandler extends Handler {
			public void handleMessage(Message msg) {
				SharedPreferences settings = mBasketballActivity
						.getSharedPreferences(
								"basketball_throw_preferences",
								BasketballView.this.mContext.MODE_PRIVATE);
				int oldScore = settings.getInt("high_score_4_min", 0);
				if (thread.mScore > oldScore) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("high_score_4_min", thread.mScore);
					editor.commit();
				}
			}
		}
		class OtherHighScore4MinHandler extends Handler {
			public void handleMessage(Message msg) {
				// high score key for a custom game length
				String PREFS_high_score_min=null;
				// Integer division truncates: 90000 ms would give "high_score_1_min", but
				// resetGame reads the plain "high_score" key for that length.
				PREFS_high_score_min = "high_score_"
			                                  + (int) (thread.mOrigGameLength/(60*1000)) + "_min";
				Log.i( "default time",PREFS_high_score_min);

				SharedPreferences settings = mBasketballActivity
						.getSharedPreferences(
								"basketball_throw_preferences",
								BasketballView.this.mContext.MODE_PRIVATE);
				int oldScore = settings.getInt(PREFS_high_score_min, 0);
				if (thread.mScore > oldScore) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(PREFS_high_score_min, thread.mScore);
					editor.commit();
				}
			}
		}
        public void updateGameTime() {

			// Elapsed time only counts while running. mLastGameTime still advances on every frame,
			// so pauses are not added to gameTime after resuming.
			long now = System.currentTimeMillis();
			long elapsed = 0;

			if (mMode == STATE_RUNNING) {
				elapsed = now - mLastGameTime;
			}

			// On the very first call mLastGameTime is 0. Setting it here keeps the next frame from
			// adding the whole epoch time.
			if (mLastGameTime == 0) {
				mLastGameTime = now;
			}

			gameTime += elapsed;

			mLastGameTime = now;

			// handle game over code
			if (gameTime >= gameLength) {
				// The mode guards stop each branch from re-entering setState on every frame once
				// time is up, because the new mode fails its own check.
				if (mOwnTeamScore > mOtherTeamScore
						&& (mMode != STATE_WIN) && (mMode != STATE_PAUSE)) {
					setState(STATE_WIN);
				} else if (mOwnTeamScore < mOtherTeamScore
						&& mMode != STATE_LOSE) {
					setState(STATE_LOSE);
				} else if (mMode != STATE_TIE) {
					// With equal team scores the tie branch runs, and that branch is the one that
					// posts the post-game screen message.
					setState(STATE_TIE);
				}
				flagGameOver = true;
			}


		}

		public void sendMessage(String text, boolean showAd){
			Message mainMessage = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
	        bundle.putString("text", text.toString());
	        bundle.putInt("viz", View.VISIBLE);
			bundle.putInt("adViz", (showAd ? View.VISIBLE : View.INVISIBLE));
	        mainMessage.setData(bundle);
	        mHandler.sendMessage(mainMessage);
		}

		/**
		 * The handler parameter hides the status handler field, so the message goes to the handler
		 * passed in.
		 */
		public void sendPostMessage(int score,int mMostInARow,int mHighScore,Handler mHandler,long length){
			Message mainMessage = mHandler.obtainMessage();
			Bundle bundle = new Bundle();

			bundle.putInt("score", score);
	        bundle.putInt("mMostInARow", mMostInARow);
			bundle.putInt("mHighScore", mHighScore);
			bundle.putLong("length", length);
			mainMessage.setData(bundle);
			mHandler.sendMessage(mainMessage);
		}
		/**
		 * Handles the message for the game statistics screen
		 */
		class PostGameHandler extends Handler {
			public void handleMessage(Message msg) {
				// A missing key reads as -1, so the screen shows -1 rather than failing.
				int score = msg.getData().getInt("score",-1);
				int mMostInARow = msg.getData().getInt("mMostInARow",-1);
				int mHighScore = msg.getData().getInt("mHighScore",-1);
				long length = msg.getData().getLong("length",-1);
				// Whole minutes only: 90000 ms shows "1 minutes".
				final String time = length/(60*1000)+" minutes";
				String postGameMsg = "Score: " + score + "\n";
				// start the service
				Intent intent = new Intent(mContext,
						AudioService.class);
				// The service is stopped before the new sound type is started, so a new clip
				// replaces any one still playing.
				mContext.stopService(intent); // stop it just in case it
												// is currently playing.
				intent.putExtra(Utils.SOUND_TYPE, Utils.ClapSound);
				// Each putExtra replaces the sound type. The later high-score cheer overrides both
				// the clap and the boo.
				if (score < 250){
					intent.putExtra(Utils.SOUND_TYPE,
							Utils.BooSound);
				}
				if (score > mHighScore) {
					postGameMsg = "New high score: " + score + "\n";
					postGameMsg += "Nice! You beat your old high score of "
							+ mHighScore + " points!\n";
					intent.putExtra(Utils.SOUND_TYPE,
							Utils.CheerSound);
					challenge.setOnClickListener(new OnClickListener() {
			    	    public void onClick(View v) {
			    	    	shareUrl(score, time);
			    	    }
			    	});
					challenge.setVisibility(VISIBLE);

				}
				mContext.startService(intent);

				mPostGameText.setText(postGameMsg + "Most baskets in a row: "
						+ mMostInARow + "\n");
				mPostGameLayout.setVisibility(LinearLayout.VISIBLE);
				// This reads the thread's field, not the streak carried in the message, which is
				// hidden by a local of the same name.
				if (BasketballThread.this.mMostInARow >= 3) {
					btnRateApp.setVisibility(VISIBLE);
				}
				mCurrentScreen = SCREEN_POST_GAME;
				btnPause.setVisibility(View.INVISIBLE);

				// The interstitial is shown only if it has finished loading. Otherwise the screen
				// appears without it.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
			}
		}

		public void shareUrl(int score,String time) {
			try{
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					mContext.getString(R.string.app_name));
			String sharelink="\n"+"Can you beat my high score of "+score+" points in "+time+"\n"+
					"BasketBall Shoot Game"+"\n\n" ;
			intent.putExtra(
					Intent.EXTRA_TEXT,
					sharelink+
							"https://play.google.com/store/apps/details?id=com.selvilio.basketballshoot"
							+ "\n\n");
			mContext.startActivity(Intent.createChooser(intent, "choose one"));
			}
			 catch(Exception e)
			    {
			        e.toString();
			    }
		}
		class HomeScreenHandler extends Handler {
			public void handleMessage(Message msg) {
				mBasketballActivity.showHomeScreen();
				mCurrentScreen = SCREEN_HOME;
			}
		}

		/**
		 * Arrays storing starting positions for the players.
		 */
		public double[] startingPosBottomX = new double[11], startingPosBottomY = new double[11],
				startingPosTopX = new double[11], startingPosTopY = new double[11];
		private long mLastTime;
		private int mMode;
		private boolean mRun = false;

		/**
		 * Handle to the surface manager object we interact with
		 */
		private SurfaceHolder mSurfaceHolder;

		private Paint mLinePaint;

		private Bitmap mTransLayer;

		public Bundle mSavedState;

		private Bitmap mBasketImage;

		/** The drawable to use as the background of the animation canvas */
		private Bitmap mBackgroundImage1;

		/**
		 * Current height of the surface/canvas.
		 * 
		 * @see #setSurfaceSize
		 */
		public int mCanvasHeight = 1;
		/**
		 * Current width of the surface/canvas.
		 * 
		 * @see #setSurfaceSize
		 */
		public int mCanvasWidth = 1;

		/** Message handler used by thread to interact with TextView */
		private Handler mHandler;

		private Ball mBall;
		private Ball mPhantomBall;
		private Bitmap mBallImage;

		private Bitmap mBasketImage2;

		private Bitmap mShadow;
		private int lastFPS = 0;
		private long lastFPSCountTime = 0;
		/**
		 * A Paint effect for drawing
		 */
		private Paint mPaint = new Paint();
		public Ball mActivePlayer = null, mSelectedPlayer;
		public int mAngle = 0;
		public int floor;

		/**
		 * The screen currently shown
		 */
		public int mCurrentScreen = SCREEN_HOME;


		public double mDoubleTapX = 0, mDoubleTapY = 0, mDragDX = 0,
				mDragDY = 0, mDragX = 0, mDragY = 0, mLastDragX, mLastDragY;

		private Vector<android.graphics.Point> mBallPath;
		private Paint mPathPaint = new Paint();

		public boolean mFlagFreshStart = false;

		private int mHighScore = 0;
		private int mHighScore1Min = 0;
		private int mHighScore4Min = 0;

		private Paint mHighScorePaint = new Paint();



		public boolean mIsAnchorSelected = false;

		public boolean mIsBonusTime = false;
		private boolean mIsDoubleTap = false;

		public boolean mIsJumpDown = false, mIsJumpUp = false;



		private long mLastDoubleTapTime = 0;
		public long mLastGameOverTime = 0;

		private long mLastGameTime = 0;
		private long mLastTapTime = 0;


		public int mOtherTeamScore = 0;
		public int mOwnTeamScore = 0;
		/**
		 * These are to differentiate between throw-in / corner / goal-kick
		 */
		public int mPlayState = PLAY_WAITING;
		public Bitmap[] mPlayerBitmapsRunning = new Bitmap[6];

		public int mScore = 0;

		private Paint mScoreBackgroundPaint = new Paint();

		public long mSwishTime = 0;

		public int mTilt = 0;

		private int mWinsInARow;

		public TextView mPostGameText;
		public LinearLayout mPostGameLayout;

		public Button btnPause,btnRateApp;
		public static final int SCREEN_HOME = 0, SCREEN_GAME = 1,
				SCREEN_POST_GAME = 2;
		public static final int STATE_HOME_SCREEN = 999;
		public boolean isInitialized = false;
		/**
		 * the different states we can be in. Can be paused, running, ready to
		 * play, etc.
		 */
		public static final int STATE_LOSE = 1, STATE_PAUSE = 2,
				STATE_READY = 3, STATE_RUNNING = 4, STATE_WIN = 5,
				STATE_TIE = 6;


		public BasketballThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			mContext = context;

			mPaint.setColor(0xFFFFFFFF);
			mPaint.setShadowLayer(3, 2, 3, 0xFF000000);

			Resources res = context.getResources();

			mLinePaint = new Paint();
			mLinePaint.setAntiAlias(true);
			mLinePaint.setARGB(255, 0, 255, 0);
			mWinsInARow = 0;
			setFocusable(true); // make sure we get key events
			mContext=context;
			mBallPath = new Vector<android.graphics.Point>();

			mBackgroundImage1 = BitmapFactory.decodeResource(res, R.drawable.background5);
			mBasketImage = BitmapFactory.decodeResource(res, R.drawable.basket);
			mBasketImage2 = BitmapFactory.decodeResource(res, R.drawable.basket);
			mShadow = BitmapFactory.decodeResource(res, R.drawable.shadow);
			mTransLayer = BitmapFactory.decodeResource(res, R.drawable.trans);
			mBallImage = BitmapFactory.decodeResource(res, R.drawable.basketball);
		}

		/**
		 * Starts the game.
		 */
		public void doStart() {
			synchronized (mSurfaceHolder) {

				mLastTime = System.currentTimeMillis();
				btnPause.setVisibility(Button.VISIBLE);

				// On the first start mBall is still null here, so this only affects later games.
				resetTimeForObjects();
				mScore = 0;
				setState(STATE_RUNNING);

				// init runs before resetGame because resetGame calls mBall.resetBall().
				if (!isInitialized) {
					init();
				}

				resetGame();
				setPlayState(PLAY_NORMAL);

				mCurrentScreen = SCREEN_GAME;
				btnPause.setVisibility(Button.VISIBLE);

			}
		}

		public void resetGame() {
			// create with a synchronized block
			synchronized (this) {
				synchronized (this) {
					// This must be cleared first: resetGame calls setState(STATE_RUNNING), and
					// that calls back into resetGame while the flag is set.
					flagGameOver = false;
					mLastGameTime = System.currentTimeMillis();
					gameTime = 0;

					mScore = 0;

					mInARow = 0;
					mMostInARow = 0;

					mIsDrag = false;

					mBall.resetBall();

					gameLength = mOrigGameLength;
					SharedPreferences settings = mBasketballActivity.getSharedPreferences("basketball_throw_preferences", mBasketballActivity.MODE_PRIVATE);
					// The high-score key depends on the original length. 90000 ms uses
					// "high_score", 60000 uses "high_score_1_min" and 240000 uses
					// "high_score_4_min". Any other length uses whole minutes, so 150000 ms reads
					// "high_score_2_min".
					if(mOrigGameLength==90000)
					{ mHighScore=settings.getInt("high_score", 0);
					}
					else if(mOrigGameLength==60000)
						mHighScore=settings.getInt("high_score_1_min", 0);
					else if(mOrigGameLength==240000)
						mHighScore=settings.getInt("high_score_4_min", 0);
					else
					{
						String PREFS_high_score_variable=null;
			             // This matches the key formula in OtherHighScore4MinHandler, so reads and
			             // writes use the same key for custom lengths.
			             int LengthVar =(int)(thread.mOrigGameLength/(60*1000));
			             PREFS_high_score_variable = "high_score_"
			                                               + Integer.toString(LengthVar)+"_min";
						Log.i( "default time",PREFS_high_score_variable);
						mHighScore=settings.getInt(PREFS_high_score_variable, 0);
					}



					setupStartingPositions();

					setState(STATE_RUNNING);
				}
			}
		}

		private void init() {

			int screenWidth = mCanvasWidth;
			int screenHeight = mCanvasHeight;


			// Every size derives from the canvas, so init needs the real surface size. Example
			// with height 1920: the ball is 120 px and the basket is (int)(120 * 3.1) = 372 px.
			// With the default 1x1 canvas the ball size is 0, and createScaledBitmap rejects a
			// zero size.
			ballHeight =  (int) ((int) (mCanvasHeight / 16));
			ballWidth = (int) ballHeight;
			int basketWidth=(int)(ballWidth*3.1);

			// Text scales with width: 1080 / 32 gives 33 px.
			mPaint.setTextSize((int) (mCanvasWidth / 32));
			mPaint.setAntiAlias(true);

			// set up the high score text paint
			mHighScorePaint.setTextSize((int) (mCanvasWidth / 35));
			mHighScorePaint.setAntiAlias(true);
			mHighScorePaint.setColor(0xFFCCCCCC);
			mHighScorePaint.setShadowLayer(3, 2, 3, 0xFF000000);

			mScoreBackgroundPaint.setColor(0xFF000000);
			mScoreBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mScoreBackgroundPaint.setAlpha(50);

			mPathPaint.setAntiAlias(true);
			mPathPaint.setDither(true);
			mPathPaint.setColor(android.graphics.Color.RED);
			mPathPaint.setStrokeWidth(4);
			mPathPaint.setPathEffect(new DashPathEffect(new float[] { 10, 5 },
					1));



			// assign the goal dimension fields
			goalLeft=(int)(mCanvasWidth/4.7)*2;
			goalRight=(int)(mCanvasWidth-((mCanvasWidth/4.58)*2));
			goalCenter=(int)((mCanvasWidth)/2);

			fieldTop=(int) (0);
			fieldBottom = (int) (mCanvasHeight);
			fieldLeft= (int)(0);
			fieldRight=(int) (mCanvasWidth);
			fieldCenterX=(int) (mCanvasWidth/2);
			fieldCenterY=(int) (mCanvasHeight/2);

			penaltyBoxLeft=(int)(mCanvasWidth/4.1);
			penaltyBoxRight=mCanvasWidth-penaltyBoxLeft;


			mBackgroundImage1 = Bitmap.createScaledBitmap(mBackgroundImage1,
					screenWidth, screenHeight, true);
			mBasketImage = Bitmap.createScaledBitmap(mBasketImage,
					basketWidth, basketWidth, true);
			mBasketImage2 = Bitmap.createScaledBitmap(mBasketImage2,
					basketWidth, basketWidth, true);
			mShadow = Bitmap.createScaledBitmap(mShadow, ballWidth, ballHeight,
					true);
			mTransLayer = Bitmap.createScaledBitmap(mTransLayer,
					mCanvasWidth, mCanvasHeight, true);

			// get the width of the assets in pixels
			mCircleWidth = ballWidth * 4;
			mAnchorWidth = ballWidth * 7;

			mBallImage = Bitmap.createScaledBitmap(mBallImage, ballWidth,
					ballWidth, true);

			// The floor sits one eighth of the height above the bottom: 1920 gives 1680.
			floor = (int) (mCanvasHeight
					- ((mCanvasHeight / (8))));


			// jumpMax is half the canvas height, 960 for 1920.
			jumpMax = (int) (mCanvasHeight / (2));

			// The ball must exist before the rim and backboard lines below, since they are
			// measured in mBall.UNIT.
			mBall = new Ball(this, mContext, mCanvasHeight,
					0);
			mBall.mX = mCanvasWidth / 2;
			mBall.mY = floor;
			mBall.setSpeed(0);

			mPhantomBall = new Ball(this, mContext, mCanvasHeight,
					0);
			mPhantomBall.mX = mCanvasWidth / 2;
			mPhantomBall.mY = floor;
			mPhantomBall.setSpeed(0);


			// set up the position of the backboard and rim.
			basketLeft = 0;
			basketTop=(int) (mCanvasHeight/4);
			// The rim and backboard are offsets from the basket's top-left corner in multiples of
			// UNIT.
			basketRimX = basketLeft + (mBall.UNIT * 25.5);
			basketRimY = basketTop + (mBall.UNIT * 21.3);

			backX = basketLeft + (mBall.UNIT * 9.5);
			backTopY = basketTop + (mBall.UNIT*6);
			backBottomY = basketTop + basketWidth- (mBall.UNIT*4);

			int w = mCanvasWidth;
			int h = mCanvasHeight;

			w = mCanvasWidth;

			int mBottomX = (int) ((int) w * 3 / 8);
			int mBottomY = (int) (mCanvasWidth / 8);
			int mTopX = (int) (mCanvasHeight / 2);
			int mTopY = (int) (mCanvasHeight / 6);
			int mCenterX = (int) (mCanvasWidth / 2);

			setupStartingPositions();

			btnPause.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (mMode == STATE_PAUSE) {
						unpause();
					} else {
						pause();

					}
				}
			});

			// restore saved state
			if (mSavedState != null && !mFlagFreshStart) {

				// These keys must match those written in saveState. A fresh start skips the
				// restore.
				mBall.mX = mSavedState.getDouble("ball_x");
				mBall.mY = mSavedState.getDouble("ball_y");
				mBall.mSpeedX = mSavedState.getDouble("ball_speed_x");
				mBall.mSpeedY = mSavedState.getDouble("ball_speed_y");
				mBall.mIsThrow = mSavedState.getBoolean("ball_is_throw");
				gameLength = mSavedState.getLong("game_length");
				mOrigGameLength = mSavedState.getLong("orig_game_length");
				gameTime = mSavedState.getLong("game_time");
				mScore = mSavedState.getInt("score");
				mInARow = mSavedState.getInt("in_a_row");
				mMostInARow = mSavedState.getInt("most_in_a_row");
				mCurrentScreen = mSavedState.getInt("current_screen");

				// The restored screen decides whether play resumes or a handler rebuilds the
				// post-game or home screen.
				if (mCurrentScreen == SCREEN_GAME) {
					setState(STATE_RUNNING);
					setPlayState(PLAY_NORMAL);
				} else if (mCurrentScreen == SCREEN_POST_GAME) {
					handlerPostGameScreen.sendEmptyMessage(1);
				} else {
					handlerHomeScreen.sendEmptyMessage(2);
				}
			}
			// doStart and doTouch check this flag, so init runs once and touches are ignored until
			// it finishes.
			isInitialized = true;

		}

		/**
		 * Draws the background image, the aim path, the ball and the basket,
		 * then the time and score, and finally the overlay layer when paused
		 * or ready.
		 */
		private void doDraw(Canvas canvas) {
			canvas.drawBitmap(mBackgroundImage1, 0, 0, null);

			basketLeft = 0;
			basketTop=(int) (mCanvasHeight/4);
			int mCircle = mCircleWidth / 2;
			long now = System.currentTimeMillis();
			long lastDoubleTapTime = mLastDoubleTapTime;


			// draw the ball path
			if ((mBallPath != null) && (mPathPaint != null)
					&& (mBallPath.size() >= 2)) {
				for (int i = 1; i < mBallPath.size(); i++) {

					try {
						canvas.drawLine(mBallPath.get(i - 1).x,
								mBallPath.get(i - 1).y, mBallPath.get(i).x,
								mBallPath.get(i).y, mPathPaint);

					} catch (ArrayIndexOutOfBoundsException e) {

					}
				}
			}

			// draw the ball
			if (mBall != null) {
				drawBall(mBall, canvas);
			}

			// draw the basket
			canvas.drawBitmap(mBasketImage2, basketLeft, basketTop, null);

			// The clock and score are drawn only after some play time has passed.
			if (gameTime > 0) {
				drawGameTime(canvas);
				drawScore(canvas);
			}


			// The translucent layer covers the field while paused or waiting to start.
			if ((mMode == STATE_PAUSE) || (mMode == STATE_READY)) {
				canvas.drawBitmap(mTransLayer, 0, 0, null);
			}

		}

		/**
		 * Draws the backboard and rim to the canvas. Handy for debugging the
		 * position of the environment, for hit detection.
		 *
		 * @param canvas
		 */
		private void drawDebugBackboard(Canvas canvas) {
			// draw the backboard and rim lines
			canvas.drawLine((float) backX, (float) backTopY, (float) backX,
					(float) backBottomY, mPaint);
			canvas.drawLine((float) backX, (float) backBottomY,
					(float) basketRimX, (float) basketRimY, mPaint);

			if (mBall != null) {
				// draw the speed line
				canvas.drawLine((float) (mBall.mX),
						(float) (mBall.mY), (float) (mBall.mX
								+ mBall.mSpeedX), (float) (mBall.mY
										+ mBall.mSpeedY), mPaint);
				// draw the position line
				canvas.drawLine((float) (mBall.mLastX),
						(float) (mBall.mLastY), (float) (mBall.mX),
						(float) (mBall.mY), mPaint);
			}
		}

		/**
		 * Draws the ball to the supplied canvas at its position (ball x ,
		 * ball y are in the center).
		 */
		private void drawBall(Ball ball, Canvas canvas) {
			Bitmap pic = mBallImage;
			// Integer halves center the bitmap on the ball's x and y. An odd size puts it up to
			// one pixel off.
			float xc = ballWidth / 2;
			float yc = ballHeight / 2;
			canvas.drawBitmap(pic, (float) ball.getX() - xc, (float) ball
					.getY() - yc, null);
		}

		/**
		 * Draws the remaining game time.
		 */
		public void drawGameTime(Canvas canvas) {
			// This shows remaining time. The x position leaves about one eighth of the width for
			// the text.
			canvas.drawText(
					Utils.getTimeMinutesSecondsString(gameLength
							- gameTime), mCanvasWidth - mCanvasWidth / 8.3f,
							50, mPaint);

		}

		/**
		 * Draws the user's score.
		 */
		public void drawScore(Canvas canvas) {
			float textTop = 45, textLeft = 10;

			// Each line is 45 px below the one above it. The high-score line is skipped while no
			// high score exists.
			if (mHighScore > 0) {
				canvas.drawText(
						"High score: " + mHighScore,
						textLeft, textTop, mHighScorePaint);
				textTop += 45;
			}

			canvas.drawText("Points: " + mScore, textLeft,
					textTop, mPaint);
			textTop += 45;
			if (mInARow > 1) {
				canvas.drawText("x " + mInARow, textLeft, textTop, mPaint);
				textTop += 45;
			}

			int duration = 3000;
			long now = System.currentTimeMillis();

			// The swish text stays for 3000 ms after mSwishTime. Bonus time shows the added
			// seconds instead of the points.
			if (now - mSwishTime < duration) { // only draw for 3 seconds
				if (mIsBonusTime) {
					canvas.drawText("Swish! + " + ADDITIONAL_SECS + " seconds",
							textLeft, textTop, mPaint);
				} else {
					canvas.drawText("Swish! + 50", textLeft, textTop,
							mPaint);
				}
			}
		}

		/**
		 * Draws debug info to the canvas: frame rate, tilt, play state, mode
		 * and ball position.
		 *
		 * @param canvas
		 */
		public void drawDebugInfo(Canvas canvas) {
			long now = System.currentTimeMillis();

			// Draw the number of frames per second...
			if (now >= lastFPSCountTime + 1000) {
				// The count is taken once per second, so the value shown is the previous second's
				// frame count.
				lastFPS = framesThisSecond;
				framesThisSecond = 0;
				lastFPSCountTime = now;
			} else {
				framesThisSecond++;
			}

			Paint paint = new Paint();
			paint.setColor(android.graphics.Color.YELLOW);
			canvas.drawText("FPS: " + Integer.toString(lastFPS), 20, 80, paint);
			canvas.drawText("Tilt: " + Integer.toString(mTilt), 20, 120, paint);

			String playState = "";
			switch (mPlayState) {
			case PLAY_NORMAL:
				playState = "Normal";
				break;
			case PLAY_WAITING:
				playState = "Waiting";
				break;
			}
			canvas.drawText("mPlayState: " + playState, 20, 140, paint);

			String mMode_str = "";
			switch (mMode) {
			case STATE_LOSE:
				mMode_str = "STATE_LOOSE";
				break;
			case STATE_PAUSE:
				mMode_str = "STATE_PAUSE";
				break;
			case STATE_READY:
				mMode_str = "SATE_READY";
				break;
			case STATE_RUNNING:
				mMode_str = "STATE_RUNNING";
				break;
			case STATE_WIN:
				mMode_str = "STATE_WIN";
				break;
			case STATE_TIE:
				mMode_str = "STATE_TIE";
				break;
			}
			canvas.drawText("mMode: " + mMode_str, 20, 160, paint);
			canvas.drawText("mIsJumpUp: " + mIsJumpUp, 20, 180, paint);
			canvas.drawText("mIsJumpDown: " + mIsJumpDown, 20, 200, paint);

			if (mBall != null) {
				canvas.drawText("ball.mX: " + mBall.mX, 20, 220, paint);
				canvas.drawText("ball.mY: " + mBall.mY, 20, 240, paint);
				canvas.drawText("ball.mLastX: " + mBall.mLastX, 20, 260, paint);
				canvas.drawText("ball.mLastY: " + mBall.mLastY, 20, 280, paint);
			}

		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 *
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			mRun = b;
		}

		/**
		 * Sets the game mode without an extra message.
		 */
		public void setState(int mode) {
			// The lock is reentrant, so the nested lock in setState(int, CharSequence) does not
			// block.
			synchronized (mSurfaceHolder) {
				setState(mode, null);
			}
		}


		/**
		 * Sets the game mode. That is, whether we are running, paused, ready to
		 * play, etc.
		 *
		 * @param mode
		 * One of the STATE_* constants
		 * @param message
		 * string to add to screen or null
		 */
		public void setState(int mode, CharSequence message) {
			/*
			 * This method optionally can update the mStatusText Object.
			 */
			synchronized (mSurfaceHolder) {
				mMode = mode;

				// Running first shows the waiting prompt, then sends a second message that hides
				// the status view.
				if (mMode == STATE_RUNNING) {
					String msg = "";
					if (mPlayState == PLAY_WAITING) {
						msg = "Double-Tap to kick the ball";
					}
					sendMessage(msg, false);

					// resetGame clears flagGameOver before it calls setState(STATE_RUNNING) again,
					// which ends this recursion after one level.
					if (flagGameOver) {
						resetGame();
					}

					// clear the msg box.
					Message m = mHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("adViz", View.INVISIBLE);
					bundle.putString("text", "");
					bundle.putInt("viz", View.INVISIBLE);
					m.setData(bundle);
					mHandler.sendMessage(m);
				} else {
					Resources res = mContext.getResources();
					CharSequence str = "";

					if (mMode == STATE_READY) {
						str = res.getText(R.string.mode_ready);
					} else if (mMode == STATE_PAUSE) {
						if (mPlayState == PLAY_GOAL_OWNTEAM) {
							str = "GOOAAAAL! You Made A Goal!"
								+ "\nTap Screen To Continue";
						} else if (mPlayState == PLAY_GOAL_OTHERTEAM) {
							str = "GOOAAAAL! Your Opponent Made A Goal!"
								+ "\nTap Screen To Continue";
						} else {
							str = "\nPaused\nHold Screen To Aim and Play\n\n";
						}
					} else if (mMode == STATE_LOSE) {
						// The loss text and reset only happen once play time has passed. Otherwise
						// only the game-over time is stamped.
						if (gameTime > 0) {
							str = "You lose.\nYou: "
									+ Integer.toString(mOwnTeamScore)
									+ "\nComputer: "
									+ Integer.toString(mOtherTeamScore)
									+ "\nTap Screen to Play Again";
							resetGame();
							// Replacing the mode with pause after the reset means the next tap
							// resumes play through unpause.
							mMode = STATE_PAUSE;
						}

						mLastGameOverTime = System.currentTimeMillis();

					} else if (mMode == STATE_WIN) {
						str = "You win!\nYou: "
								+ Integer.toString(mOwnTeamScore)
								+ "\nComputer: "
								+ Integer.toString(mOtherTeamScore)
								+ "\nTap Screen to Play Again";
						resetGame();
						// The same as the lose case: the board is reset and the next tap resumes
						// play through unpause.
						mMode = STATE_PAUSE;

						mLastGameOverTime = System.currentTimeMillis();
					} else if (mMode == STATE_TIE) {
						Log.i("check", "Score: " + mScore
								+ "\nMost baskets in a row: " + mMostInARow
								+ "\n");
						Log.i("check", gameLength+"time");
						// The post-game handler receives the final score, streak, stored best and
						// length at the moment the game ends.
						sendPostMessage(mScore, mMostInARow, mHighScore, handlerPostGameScreen,gameLength);
						mLastGameOverTime = System.currentTimeMillis();
					}

					if (message != null) {
						// The caller's message is placed above the mode text.
						str = message + "\n" + str;
					}

					if (mMode == STATE_LOSE) {
						mWinsInARow = 0;
					}

					Message m = mHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("text", str.toString());
					bundle.putInt("viz", View.VISIBLE);
					bundle.putInt("adViz", View.VISIBLE);
					m.setData(bundle);
					mHandler.sendMessage(m);
				}
			}
		}
		/**
		 * Handles the message for the game statistics screen
		 */
		private Handler handlerPostGameScreen = new PostGameHandler();

		private Handler handlerHomeScreen = new HomeScreenHandler();

		/**
		 * Sets the play state and shows the matching prompt.
		 *
		 * @param mState
		 *            one of the PLAY_* constants
		 */
		public void setPlayState(int mState) {
			// A goal-kick is never stored as the play state, but its prompt is still sent.
			if (mState != PLAY_GOALKICK) {
				mPlayState = mState;
			}

			// -1 matches neither team, so with no active player the prompts omit the tap hint.
			int lastTeam = -1;

			if (mActivePlayer != null) {
				lastTeam = mActivePlayer.getTeam();
			}

			if (mState == PLAY_THROWIN) {

				String promptText = "Throw In!";
				if (lastTeam == OWNTEAM) {
					promptText += "\nDouble-Tap To Throw The Ball";
				}

				sendMessage(promptText, false);
			} else if (mState == PLAY_CORNER) {
				String promptText = "Corner!";

				if (lastTeam == OWNTEAM) {
					promptText += "\nDouble-Tap To Kick The Ball";
				}

				sendMessage(promptText, false);
			} else if (mState == PLAY_GOALKICK) {
				String promptText = "Goalkick!";

				if (lastTeam == OWNTEAM) {
					promptText += "\nDouble-Tap To Kick The Ball";
				}

				sendMessage(promptText, false);
			} else if (mState == PLAY_GOAL_OWNTEAM) {
				String promptText = "GOAAAAAAAL!\nYou Made A Goal!";
				
				sendMessage(promptText, true);
			} else if (mState == PLAY_GOAL_OTHERTEAM) {
				String promptText = "GOAAAAAAAL!\nYour Opponent Made A Goal!";
				
				sendMessage(promptText, true);
			} else if (mState == PLAY_NORMAL) {
				String promptText = "";
				sendMessage(promptText, false);
			}
		}

		public void setSurfaceSize(int width, int height) {
			// synchronized to make sure these all change atomically
			synchronized (mSurfaceHolder) {
				mCanvasWidth = width;
				mCanvasHeight = height;

				// The background is rescaled on every size change, starting from the previously
				// scaled bitmap.
				mBackgroundImage1 = Bitmap.createScaledBitmap(mBackgroundImage1,
						width, height, true);
			}
		}

		/**
		 * Pauses the game if it is running.
		 */
		public void pause() {
			synchronized (mSurfaceHolder) {
				// Only a running game is paused. Any other mode is left alone.
				if (mMode == STATE_RUNNING)
					setState(STATE_PAUSE);
			}
		}

		/**
		 * Resumes the game from a pause.
		 */
		public void unpause() {
			synchronized (mSurfaceHolder) {
				mLastTime = System.currentTimeMillis();
			}
			setState(STATE_RUNNING);
			// This runs after the mode change, so the ball's time base restarts at the moment of
			// resuming and the pause does not count as movement time.
			resetTimeForObjects();
		}

		/**
		 * Stores a saved state that is restored when the game is initialized.
		 */
		public synchronized void restoreState(Bundle savedState) {
			synchronized (mSurfaceHolder) {
				// The state is only stored here. init applies it on its first run.
				mSavedState = savedState;
			}
		}

		/**
		 * The method called when the thread is running: updates the game time
		 * and physics and draws each frame.
		 */
		@Override
		public void run() {
			Canvas c;
			while (mRun) {
				c = null;
				try {
					// lockCanvas can return null. The finally block only posts a canvas that was
					// actually locked.
					c = mSurfaceHolder.lockCanvas(null);
					// Every frame runs under the same lock as setState, pause and doStart, so
					// calls from the UI thread never land mid-frame.
					synchronized (mSurfaceHolder) {
						updateGameTime();
						if (mMode == STATE_RUNNING)
							updatePhysics();
						doDraw(c);
					}
				} catch (Throwable e) {
					// errors in a frame are ignored so the loop keeps running
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		/**
		 * Save game state so that the user does not lose anything if the game
		 * process is killed while we are in the background.
		 *
		 * @return a Bundle with this view's state
		 */
		public Bundle saveState(Bundle map) {

			// Nothing is saved before init, because the sizes and ball do not exist yet.
			if (!isInitialized) {
				return null;
			}

			if (map != null) {

				// save screen stuff
				if (isInitialized && mBall != null) {
					map.putDouble("ball_x", mBall.mX);
					map.putDouble("ball_y", mBall.mY);
					map.putDouble("ball_speed_x", mBall.mSpeedX);
					map.putDouble("ball_speed_y", mBall.mSpeedY);
					map.putBoolean("ball_is_throw", mBall.mIsThrow);
				}

				map.putLong("game_length", gameLength);
				map.putLong("orig_game_length", mOrigGameLength);
				map.putLong("game_time", gameTime);
				map.putInt("score", mScore);
				map.putInt("in_a_row", mInARow);
				map.putInt("most_in_a_row", mMostInARow);
				map.putInt("current_screen", mCurrentScreen);

				// "success" marks a bundle this method filled.
				map.putBoolean("success", true);
			}

			return map;

		}

		// reports whether a pressed key is one the running game handles.

		boolean doKeyDown(int keyCode, KeyEvent msg) {
			return doKeyUp(keyCode, msg);
		}

		// reports whether a released key is one the running game handles.

		boolean doKeyUp(int keyCode, KeyEvent msg) {
			boolean okStart = false;
			synchronized (mSurfaceHolder) {

				// Keys are reported as handled only while running. This method changes no state.
				if (mMode == STATE_RUNNING) {
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
					|| (keyCode == KeyEvent.KEYCODE_SPACE)
					|| (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
					|| (keyCode == KeyEvent.KEYCODE_Q)
					|| (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
					|| (keyCode == KeyEvent.KEYCODE_W)) {
						okStart = true;
					}
				}
			}
			return okStart;
		}

		/**
		 * Handles mTouch screen motion events. This function handles three types
		 * of events: ACTION_DOWN (mTouch), ACTION_UP (release), and
		 * ACTION_MOVE ( mTouch and we have moved).
		 *
		 * @param event
		 *            - must not be null
		 * @return boolean - whether the event was handled
		 */
		public boolean doTouch(View v, MotionEvent event) {

			float eventX = event.getX();
			float eventY = event.getY();
			int action = event.getAction();

			// Touches before init are not consumed, because mBall and the sizes are not set.
			if (!isInitialized) {
				return false;
			}

			if (action == MotionEvent.ACTION_DOWN) { // mTouch
				mIsAnchorSelected = false;

				if ((mMode == STATE_READY) || (mMode == STATE_WIN)
						|| (mMode == STATE_LOSE) || (mMode == STATE_TIE)) {
					// need to give the user 2 seconds to see the score before
					// continuing.

					long time = System.currentTimeMillis();
					// After a game ends, taps within 2000 ms of mLastGameOverTime are swallowed,
					// so the result stays visible before a restart.
					if (time - mLastGameOverTime > 2000) {
						doStart();

					}
					// This returns true even when no restart happened, so the tap is never used as
					// an aim.
					return true;
				} else if (mMode == STATE_PAUSE) {
					unpause();
				}

				// The first touch ends the waiting state and restarts the ball's time base, so
				// time spent waiting does not move the ball.
				if (mPlayState == PLAY_WAITING) {
					mPlayState = PLAY_NORMAL;

					resetTimeForObjects();
				}

				long now = System.currentTimeMillis();
				long dt = now - mLastTapTime;

				mLastTapTime = now;

				// check to see if we are on a puller
				if (mSelectedPlayer != null) {

					boolean result = false;
					// The anchor counts as hit when the touch is within half the anchor width of
					// the anchor point, shifted up and left by half the ball size.
					int radius = mAnchorWidth / 2;
					float shiftX = (float) (mSelectedPlayer.mAnchorX - (ballWidth / 2));
					float shiftY = (float) (mSelectedPlayer.mAnchorY - (ballHeight / 2));

					double dist = Utils.distanceBetween(shiftX, shiftY, eventX,
							eventY);

					if (dist <= radius) {
						result = true;
					}

					if (result) {
						mIsAnchorSelected = result;
						return true; // we just selected an anchor.
					}
				}

				// A touch that misses the anchor clears the selection and any drag.
				mSelectedPlayer = null;
				mIsDrag = false;
			} else if (action == MotionEvent.ACTION_MOVE) { // drag

				mIsDrag = true;
				mDragX = eventX;
				// The aim point sits 10 UNITs below the finger. Line 1446 repeats the same offset,
				// so release and preview aim at the same point.
				mDragY = eventY + mBall.UNIT * 10;

				// The path is only previewed before the ball is thrown. Once it is in flight,
				// dragging only updates the drag fields.
				if (!mBall.mIsThrow) {

					Point p = new android.graphics.Point((int) mBall.mX,
							(int) mBall.mY);
					mBallPath.clear();
					mBallPath.add(p);

					// show ball path dragging code; its first step starts from the ball, not from
					// where the last preview ended
					mPhantomBall.mX = mBall.mX;
					mPhantomBall.mY = mBall.mY;
					mPhantomBall.mLastX = mBall.mX;
					mPhantomBall.mLastY = mBall.mY;
					// The preview speed uses the same formula as the real throw on release, so the
					// dashed path matches the shot. Example with UNIT 10, ball at (500, 1680) and
					// aim point (300, 1200): speedX = (300 - 500) * 3.5 / 10 = -70 and speedY =
					// (1200 - 1680) * 4.5 / 10 = -216.
					mPhantomBall.mSpeedY = ((((mDragY) - (mBall.mY)) * 4.5) / mBall.UNIT);
					mPhantomBall.mSpeedX = ((((mDragX) - mBall.mX) * 3.5) / mBall.UNIT);
					mPhantomBall.lastMoveTime = 1;
					mPhantomBall.mIsThrow = true;

					// The preview stops once the phantom ball passes a point between the ball and
					// the rim. Example: ball x 500 and rim x 100 give 400 / 2.5 = 160, so the path
					// ends left of x = 260.
					double rimXDistance2 = (double) (mBall.mX - basketRimX)
					/ (double) 2.5;

					double stopXPosition2;
					stopXPosition2 = basketRimX + rimXDistance2;

					long num = 50;
					// The cap of 100 points ends the loop even when the phantom ball never moves
					// left past the stop point, for example when the drag gives a zero or positive
					// x speed.
					while ((mPhantomBall.mX >= stopXPosition2)
					&& (mBallPath.size() < 100)) {
						mPhantomBall.move(num);
						mBallPath.add(new Point((int) mPhantomBall.mX,
								(int) mPhantomBall.mY));
						// The argument passed to move grows by 50 each step: 50, 100, 150 and so
						// on.
						num += 50;
					}
				}
			} else if (action == MotionEvent.ACTION_UP) { // released a mTouch
				// The throw is set between two frames, under the lock the run loop holds.
				synchronized (mSurfaceHolder) {

					// if the ball is not being thrown yet, throw it towards the
					// release point
					if (!mBall.mIsThrow) {

						mDragX = eventX;
						mDragY = eventY + mBall.UNIT * 10;

						mBall.mSpeedY = ((((mDragY) - (mBall.mY)) * 4.5) / mBall.UNIT);
						mBall.mSpeedX = ((((mDragX) - mBall.mX) * 3.5) / mBall.UNIT);
					}

					mIsDrag = false;
					// Any release marks the ball as thrown. Speed is only set when it was not already
					// thrown, so a touch during flight does not change the shot.
					mBall.mIsThrow = true;
					mBallPath.clear();
				}
			}

			return true;
		}

		/**
		 * Moves the ball. Called by the run loop while the game is running.
		 */
		private void updatePhysics() {
			// The ball only moves once the current time has reached mLastTime, which doStart and
			// unpause set.
			if (mLastTime <= System.currentTimeMillis()) {

				if (mBall != null) {
					mBall.move();
				}
			}
		}

		public void resetTimeForObjects() {
			long tickTime = System.currentTimeMillis();

			if (mBall != null) {
				// move measures elapsed time from this stamp.
				mBall.lastMoveTime = tickTime;
			}

		}

		public void setupStartingPositions() {

		}
	}
}
