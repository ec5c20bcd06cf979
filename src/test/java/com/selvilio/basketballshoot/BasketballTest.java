/*
 * Drives the Basketball activity under Robolectric through whole user paths: the home screen and
 * its music, picking a round length, dragging and throwing, scoring, pausing, game over, the
 * post-game buttons, the menu, saved state and the two sound services. Every test starts from
 * setUp, which registers each clip with ShadowMediaPlayer and takes the activity to its resumed
 * state, and it ends in stopGameThread, so no game thread outlives its test. Tests that change
 * game state from the test thread hold the surface holder's lock while they do it. Sounds are
 * checked in two steps: the intent the app started is read back from the shadow application, then
 * run through a fresh service so that the player the service builds can be inspected.
 */
package com.selvilio.basketballshoot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BasketballTest {
	/**
	 * Pixels per game unit on the 1080-pixel-high surface that play lays out: 1080 / 150 = 7.2.
	 * The speed and distance formulas below turn pixels into units with it; for example, 14.4
	 * pixels is 2 units.
	 */
	private static final double UNIT = 1080 / 150.0;

	private ActivityController<Basketball> controller;
	private Basketball activity;
	private BasketballView view;

	@Before
	public void setUp() {
		// The host's part: MediaPlayer.create knows each clip.
		for (int clip : Utils.soundArray) {
			// Each clip is made known as 1000 ms long with no preparation delay, so the shadow
			// player can open the resource URI that clipSource builds for it.
			ShadowMediaPlayer.addMediaInfo(clipSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views exist and can be clicked.
		controller = Robolectric.buildActivity(Basketball.class).setup();
		activity = controller.get();
		view = activity.findViewById(R.id.basketball);
	}

	@After
	public void stopGameThread() throws InterruptedException {
		// Stopping and then joining keeps the game thread from running on into the next test; join
		// waits for the thread to finish.
		view.getThread().setRunning(false);
		view.getThread().join();
	}

	private static DataSource clipSource(int clip) {
		// Gives setUp and assertPlays the same DataSource for a clip id, so a player's source can
		// be compared with a clip by equality.
		return DataSource.toDataSource("android.resource://com.selvilio.basketballshoot/" + clip);
	}

	/** The host lays the surface out, then the button is clicked. */
	private BasketballView.BasketballThread play(int button) {
		// The surface is 1920 wide and 1080 high, and the positions used below, such as 1920 / 5.0
		// and UNIT, assume that size.
		view.surfaceChanged(view.getHolder(), 0, 1920, 1080);
		view.surfaceCreated(view.getHolder());
		click(button);
		return view.getThread();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs whatever the click posted to the main looper, so that views and handler results are
		// up to date before the test reads them.
		shadowOf(getMainLooper()).idle();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Touches the view between two frames of the game thread. */
	private void touch(int action, double x, double y) {
		synchronized (view.getHolder()) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
		}
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Takes every started-service intent off the shadow application's queue and returns the last
	 * one, or null if none was started. Because draining empties the queue, a later call sees only
	 * starts that came after it; ballBouncesOffRimBackboardAndFloor calls it once just to clear
	 * the queue.
	 */
	private Intent lastStartedService() {
		Intent last = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			last = next;
		}
		return last;
	}

	/** The last started service's intent, checked to be for the given service. */
	private Intent lastStartedService(Class<? extends AudioService> type) {
		Intent last = lastStartedService();
		// If nothing was started, last is null and this line throws NullPointerException rather
		// than failing the assertion.
		assertEquals(type.getName(), last.getComponent().getClassName());
		return last;
	}

	/** Runs a started intent through its service and returns the service's player. */
	private MediaPlayer serve(Class<? extends AudioService> type, Intent intent) {
		// Building with the intent makes it the service's start intent; startCommand(0, 1) then
		// calls onStartCommand with flags 0 and start id 1.
		ServiceController<? extends AudioService> service = Robolectric.buildService(type, intent).create();
		service.startCommand(0, 1);
		return service.get().mp;
	}

	private void assertPlays(int sound, boolean looping, MediaPlayer mp) {
		// Checks by data source rather than by player identity. The expected clip comes from the
		// index in soundArray, and in these tests looping is expected only for GameSound.
		assertEquals(clipSource(Utils.soundArray[sound]), shadowOf(mp).getDataSource());
		assertTrue(mp.isPlaying());
		assertEquals(looping, mp.isLooping());
	}

	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 times, 10 ms apart, for about 3 s in all, and idles the main looper each
		// time so that messages sent to it are handled; the final assert fails the test if done
		// never became true.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Under the holder lock, sets the score and streak and puts the clock at the round's full
	 * length, then waits for the post-game layout to show.
	 */
	private void endRound(BasketballView.BasketballThread thread, int score, int mostInARow)
			throws InterruptedException {
		synchronized (view.getHolder()) {
			thread.mScore = score;
			thread.mMostInARow = mostInARow;
			thread.gameTime = thread.gameLength;
		}
		waitFor(() -> visibility(R.id.post_game_layout) == View.VISIBLE);
	}

	/** A second ball on the field, apart from the game's own. */
	private Ball ballAt(BasketballView.BasketballThread thread, double x, double y) {
		Ball ball = new Ball(thread, activity, 1080, 0);
		ball.mX = ball.mLastX = x;
		ball.mY = ball.mLastY = y;
		return ball;
	}

	/** Moves the ball once, 20 ms after its last move. */
	private Ball move(Ball ball, double speedX, double speedY) {
		ball.mSpeedX = speedX;
		ball.mSpeedY = speedY;
		ball.mIsThrow = true;
		// Backdating lastMoveTime fixes the elapsed time at about 20 ms, however long the test
		// itself took between moves.
		ball.lastMoveTime = System.currentTimeMillis() - 20;
		ball.move();
		shadowOf(getMainLooper()).idle();
		return ball;
	}

	/** A ball thrown from (1500, 800) falls cleanly through the rim line. */
	private int swishPoints(BasketballView.BasketballThread thread) {
		int before = thread.mScore;
		// Starts 5 pixels above the rim line, midway between backX and basketRimX, so that the
		// downward move crosses the line inside the hoop.
		Ball ball = ballAt(thread, (thread.backX + thread.basketRimX) / 2, thread.basketRimY - 5);
		// A fixed throw origin keeps the shot distance known, and the distance part of the points
		// is computed from it in pointsAreDistanceTimesTheStreakPlus50ForASwish.
		ball.mBallOriginalX = 1500;
		ball.mBallOriginalY = 800;
		// 100 units/s for 20 ms is 2 units, or 14.4 pixels at UNIT 7.2, which is more than the 5
		// pixels to the rim line.
		move(ball, 0, 100);
		return thread.mScore - before;
	}

	@Test
	public void startShowsHomeScreenAndLoopsBackgroundMusic() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(Basketball.class.getName(), launch.getComponent().getClassName());
		assertEquals(View.VISIBLE, visibility(R.id.home_screen_layout));
		assertEquals(View.VISIBLE, visibility(R.id.home_background));
		assertEquals(View.VISIBLE, visibility(R.id.btn_how_to_play));
		assertEquals(View.GONE, visibility(R.id.pause));
		assertEquals(View.GONE, visibility(R.id.post_game_layout));
		// The looping background music is started through AudioService, not BounceSoundService.
		assertPlays(Utils.GameSound, true, serve(AudioService.class, lastStartedService(AudioService.class)));
	}

	@Test
	public void howToPlayOpensItsDialogWithTheTapSound() {
		click(R.id.btn_how_to_play);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.how_to_play), shadowOf(dialog).getMessage().toString());
		Intent tap = lastStartedService(BounceSoundService.class);
		assertPlays(Utils.BounceSound, false, serve(BounceSoundService.class, tap));
	}

	@Test
	public void pickedMinutesSetTheRoundLength() {
		ViewGroup picker = activity.findViewById(R.id.number_picker_vertical);
		// Child 2 of the picker is its "+" button, after "-" and the value text, so one click
		// moves the value from 1 to 2 minutes and starts the clock tick.
		picker.getChildAt(2).performClick();
		assertEquals(Utils.ClockTick, lastStartedService(BounceSoundService.class).getIntExtra(Utils.SOUND_TYPE, -1));
		BasketballView.BasketballThread thread = play(R.id.btn_play_4);
		// 2 minutes is 120000 ms, and a round started from the picked length has no bonus time.
		assertEquals(120000, thread.gameLength);
		assertFalse(thread.mIsBonusTime);
	}

	@Test
	public void playStartsA90SecondBonusRound() throws InterruptedException {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		assertEquals(90000, thread.gameLength);
		assertTrue(thread.mIsBonusTime);
		assertEquals(View.GONE, visibility(R.id.home_screen_layout));
		assertEquals(View.VISIBLE, visibility(R.id.pause));
		// The clock only advances once the game thread runs, so this checks that the round has
		// actually started.
		waitFor(() -> thread.gameTime > 0);
	}

	@Test
	public void dragPreviewsThePathAndReleaseThrows() throws Exception {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		// Placed as resetBall does, at a spot whose line back to the corner (0, 0) passes the rim.
		double x = 426, y = 860;
		// mBall is private, so reflection is used to reach the game's own ball instead of a
		// separate one made by ballAt.
		java.lang.reflect.Field ballField = thread.getClass().getDeclaredField("mBall");
		ballField.setAccessible(true);
		synchronized (view.getHolder()) {
			Ball ball = (Ball) ballField.get(thread);
			ball.mX = x;
			ball.mY = y;
			ball.mLastX = x + 10;
			ball.mLastY = y + 10;
		}
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A drag of 200 pixels left and 300 up from the ball previews a path of more than two
		// points, and the ball is not yet thrown.
		touch(MotionEvent.ACTION_MOVE, x - 200, y - 300);
		java.lang.reflect.Field pathField = thread.getClass().getDeclaredField("mBallPath");
		pathField.setAccessible(true);
		Vector<?> path = (Vector<?>) pathField.get(thread);
		assertTrue(thread.mIsDrag);
		assertTrue(path.size() > 2);
		assertFalse(thread.saveState(new Bundle()).getBoolean("ball_is_throw"));

		touch(MotionEvent.ACTION_UP, x - 200, y - 300);
		assertTrue(path.isEmpty());
		Bundle thrown = thread.saveState(new Bundle());
		assertTrue(thrown.getBoolean("ball_is_throw"));
		// The release speed is the x drag times 3.5, in units: -200 * 3.5 / 7.2 ≈ -97.2.
		assertEquals(-200 * 3.5 / UNIT, thrown.getDouble("ball_speed_x"), 1e-9);
		// The ball has to end up more than 20 pixels left of where it started, which shows that
		// the throw really moves it.
		waitFor(() -> thread.saveState(new Bundle()).getDouble("ball_x") < x - 20);
	}

	@Test
	public void swishScoresByDistancePlus50AndBonusSeconds() throws InterruptedException {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		Bundle ball = thread.saveState(new Bundle());
		double x = ball.getDouble("ball_x"), y = ball.getDouble("ball_y");
		// Falls through the middle of the rim line 1.2 s after the throw; gravity adds 600 units/s each second.
		double targetX = (thread.backX + thread.basketRimX) / 2, time = 1.2;
		// Constant x speed, in units, that covers the pixel gap in 1.2 s.
		double speedX = (targetX - x) / (UNIT * time);
		// Solves y = y0 + v * t + 300 * t² (half of the 600 units/s² of gravity, times t²) for v,
		// so the ball reaches the rim line at t = 1.2.
		double speedY = ((thread.basketRimY - y) / UNIT - 300 * time * time) / time;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Inverts the release mapping the test relies on, speedX = dx * 3.5 / UNIT and speedY =
		// (dy + 10 * UNIT) * 4.5 / UNIT, so releasing at this point throws with exactly speedX and
		// speedY.
		touch(MotionEvent.ACTION_UP, x + speedX * UNIT / 3.5, y + speedY * UNIT / 4.5 - UNIT * 10);

		// The basket's last step hands the score to the high score handler.
		SharedPreferences prefs = activity.getSharedPreferences("basketball_throw_preferences", 0);
		waitFor(() -> prefs.getInt("high_score", 0) > 0);
		// Shot distance in units, divided by 100 and truncated; a swish adds 50 to it.
		int points = (int) (Utils.distanceBetween(x, y, thread.backX, thread.basketRimY) * UNIT / 100);
		assertEquals(points + 50, thread.mScore);
		// The 90000 ms bonus round grows by 5000 ms for the basket.
		assertEquals(95000, thread.gameLength);
		assertEquals(points + 50, prefs.getInt("high_score", 0));
	}

	@Test
	public void pauseButtonOnPauseAndTapPauseAndResume() {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		click(R.id.pause);
		assertTrue(text(R.id.text).contains("Paused"));
		// A tap on the paused field resumes play and hides the message.
		touch(MotionEvent.ACTION_DOWN, 500, 500);
		assertEquals(View.INVISIBLE, visibility(R.id.text));
		click(R.id.pause);
		assertTrue(text(R.id.text).contains("Paused"));
		click(R.id.pause);
		assertEquals(View.INVISIBLE, visibility(R.id.text));
		// Pausing the activity also pauses the game, and the pause button then resumes it.
		controller.pause();
		shadowOf(getMainLooper()).idle();
		assertTrue(text(R.id.text).contains("Paused"));
		click(R.id.pause);
		assertEquals(View.INVISIBLE, visibility(R.id.text));
		assertTrue(thread.doKeyUp(KeyEvent.KEYCODE_SPACE, null));
	}

	@Test
	public void gameOverShowsThePostGameScreen() throws InterruptedException {
		endRound(play(R.id.btn_play), 300, 3);
		// With no earlier high score stored, 300 beats 0, and each line of the text ends with a
		// newline.
		assertEquals("New high score: 300\nNice! You beat your old high score of 0 points!\n"
				+ "Most baskets in a row: 3\n", text(R.id.post_game_text));
		assertEquals(Utils.CheerSound, lastStartedService(AudioService.class).getIntExtra(Utils.SOUND_TYPE, -1));
		assertEquals(View.VISIBLE, visibility(R.id.challenge));
		assertEquals(View.VISIBLE, visibility(R.id.btn_rate));
		assertEquals(View.INVISIBLE, visibility(R.id.pause));
	}

	@Test
	public void playAgainAndHomeScreenLeaveThePostGameScreen() throws InterruptedException {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		endRound(thread, 0, 0);
		click(R.id.btn_play_again);
		assertEquals(View.GONE, visibility(R.id.post_game_layout));
		assertEquals(View.VISIBLE, visibility(R.id.pause));
		// Play again restarts the clock, so the game time is below the round length once more.
		assertTrue(thread.gameTime < thread.gameLength);

		endRound(thread, 0, 0);
		click(R.id.btn_home_screen);
		assertEquals(View.GONE, visibility(R.id.post_game_layout));
		assertEquals(View.VISIBLE, visibility(R.id.home_screen_layout));
		assertEquals(BasketballView.BasketballThread.SCREEN_HOME, thread.mCurrentScreen);
		assertPlays(Utils.GameSound, true, serve(AudioService.class, lastStartedService()));
	}

	@Test
	public void menuGoesHomeAndDeletesHighScoresAfterAsking() {
		SharedPreferences prefs = activity.getSharedPreferences("basketball_throw_preferences", 0);
		prefs.edit().putInt("high_score", 500).putInt("high_score_1_min", 400).putInt("high_score_4_min", 300).commit();
		activity.hideHomeScreen();
		shadowOf(activity).clickMenuItem(100);
		assertEquals(View.VISIBLE, visibility(R.id.home_screen_layout));

		shadowOf(activity).clickMenuItem(101);
		// Picking delete only opens a dialog; the scores stay until its positive button is
		// clicked.
		assertEquals(500, prefs.getInt("high_score", 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, prefs.getInt("high_score", -1));
		assertEquals(0, prefs.getInt("high_score_1_min", -1));
		assertEquals(0, prefs.getInt("high_score_4_min", -1));
	}

	@Test
	public void rateAndChallengeStartTheirIntents() throws InterruptedException {
		endRound(play(R.id.btn_play), 300, 0);
		click(R.id.challenge);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("high score of 300 points in 1 minutes"));
		assertTrue(shared.contains("id=com.selvilio.basketballshoot"));

		click(R.id.btn_rate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.selvilio.basketballshoot", rate.getDataString());
	}

	@Test
	public void keysAreHandledOnlyWhileARoundRuns() {
		// Before a round, not even key-down for back is consumed by the view.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		play(R.id.btn_play);
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
		// During a round, DPAD center is consumed on both down and up, while back is still not
		// consumed.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void saveInstanceStateWritesTheGameOnceItIsSetUp() {
		Bundle before = new Bundle();
		controller.saveInstanceState(before);
		// Before play sets the game up, nothing is written to the bundle, not even the success
		// flag.
		assertFalse(before.containsKey("success"));
		play(R.id.btn_play);
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		assertTrue(state.getBoolean("success"));
		assertEquals(90000, state.getLong("game_length"));
		assertTrue(state.containsKey("ball_x"));
	}

	@Test
	public void soundServicesPlayTheChosenClipAndStopOnlyTheirOwn() {
		ServiceController<BounceSoundService> bounce = Robolectric.buildService(BounceSoundService.class,
				new Intent()).create();
		bounce.startCommand(0, 1);
		assertPlays(Utils.BounceSound, false, bounce.get().mp);
		Intent tick = new Intent().putExtra(Utils.SOUND_TYPE, Utils.ClockTick);
		assertPlays(Utils.ClockTick, false, serve(BounceSoundService.class, tick));

		Intent boo = new Intent().putExtra(Utils.SOUND_TYPE, Utils.BooSound);
		MediaPlayer audio = serve(AudioService.class, boo);
		assertPlays(Utils.BooSound, false, audio);
		MediaPlayer bouncing = bounce.get().mp;
		// Destroying one service releases only its own player, which goes to the END state; the
		// other service's player keeps playing.
		bounce.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bouncing).getState());
		assertTrue(audio.isPlaying());
	}

	@Test
	public void pointsAreDistanceTimesTheStreakPlus50ForASwish() {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		// The distance part of the points, from the fixed origin (1500, 800) to the top of the rim
		// at backX.
		int distance = (int) (Utils.distanceBetween(1500, 800, thread.backX, thread.basketRimY) * UNIT / 100);
		assertEquals(distance + 50, swishPoints(thread));
		assertEquals(1, thread.mInARow);
		// With mInARow at 2, the distance part doubles and the streak becomes 3, the new most in a
		// row.
		thread.mInARow = 2;
		assertEquals(distance * 2 + 50, swishPoints(thread));
		assertEquals(3, thread.mMostInARow);

		// Rising through the rim line scores nothing, and neither does a second pass in the same shot.
		double middle = (thread.backX + thread.basketRimX) / 2;
		int score = thread.mScore;
		// A ball starting 5 pixels below the rim line and moving up through it scores nothing.
		move(ballAt(thread, middle, thread.basketRimY + 5), 0, -100);
		assertEquals(score, thread.mScore);
		Ball ball = move(ballAt(thread, middle, thread.basketRimY - 5), 0, 100);
		score = thread.mScore;
		// The same ball, put back above the line and dropped again within the same shot, adds
		// nothing.
		ball.mY = ball.mLastY = thread.basketRimY - 5;
		move(ball, 0, 100);
		assertEquals(score, thread.mScore);
	}

	@Test
	public void highScoreIsKeptPerGameLength() {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		SharedPreferences prefs = activity.getSharedPreferences("basketball_throw_preferences", 0);
		long[] lengths = { 90000, 60000, 240000, 180000 };
		String[] keys = { "high_score", "high_score_1_min", "high_score_4_min", "high_score_3_min" };
		for (int i = 0; i < lengths.length; i++) {
			thread.setGameLength(lengths[i]);
			thread.mScore = 1000 * i;
			thread.mInARow = 0;
			swishPoints(thread);
			assertEquals(keys[i], thread.mScore, prefs.getInt(keys[i], 0));
		}
		// A stored best that is above the current score is left unchanged.
		prefs.edit().putInt("high_score_3_min", 99999).commit();
		swishPoints(thread);
		assertEquals(99999, prefs.getInt("high_score_3_min", 0));
	}

	@Test
	public void postGameSoundIsBooUnder250CheerOnANewHighScoreElseClaps() {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		// Each case is score, old high score and expected sound. 200 against a best of 500 boos,
		// 200 against 100 cheers because a new best wins even under 250, and 300 against 500
		// claps.
		int[][] cases = { { 200, 500, Utils.BooSound }, { 200, 100, Utils.CheerSound }, { 300, 500, Utils.ClapSound } };
		for (int[] c : cases) {
			thread.sendPostMessage(c[0], 0, c[1], thread.new PostGameHandler(), 90000);
			shadowOf(getMainLooper()).idle();
			assertEquals(c[2], lastStartedService().getIntExtra(Utils.SOUND_TYPE, -1));
		}
	}

	@Test
	public void ballBouncesOffRimBackboardAndFloor() {
		BasketballView.BasketballThread thread = play(R.id.btn_play);
		// Drains the earlier start intents so that the next check sees only the sound of the rim
		// bounce.
		lastStartedService();
		// Placed 43 pixels above the rim point and moving down, the ball hits the rim and its y
		// speed turns upward, which is negative.
		assertTrue(move(ballAt(thread, thread.basketRimX, thread.basketRimY - 43), 0, 100).mSpeedY < 0);
		lastStartedService(BounceSoundService.class);

		Ball board = move(ballAt(thread, 105, thread.basketRimY - 40), -50, 0);
		// Off the backboard, the x speed reverses and keeps 75%, so -50 becomes 37.5, and the ball
		// is put half a ball width plus 1 pixel from backX.
		assertEquals(37.5, board.mSpeedX, 1e-9);
		assertEquals(thread.backX + thread.ballWidth / 2 + 1, board.mX, 1e-9);
		lastStartedService(BounceSoundService.class);

		thread.mInARow = 2;
		Ball floor = move(ballAt(thread, 1000, thread.floor - 5), 0, 100);
		// The first two floor hits leave the ball thrown and resting at floor level; after the
		// third it is no longer thrown, and the streak of 2 drops to 0.
		for (int hit = 1; hit < 3; hit++) {
			assertEquals(thread.floor, floor.mY, 1e-9);
			assertTrue(floor.mIsThrow);
			floor.mY = thread.floor - 5;
			move(floor, 0, 100);
		}
		assertFalse(floor.mIsThrow);
		assertEquals(0, thread.mInARow);
		// A ball that is no longer thrown is placed anew at x ≥ 384 (1920 / 5), with y from 432
		// (1080 / 2.5) down to the floor.
		assertTrue(floor.mX >= 1920 / 5.0 && floor.mY >= 1080 / 2.5 && floor.mY <= thread.floor);
	}
}
