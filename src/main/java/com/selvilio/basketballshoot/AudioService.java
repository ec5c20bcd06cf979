/*
 * Plays one sound clip per start request and stops it when the service is destroyed. Each start
 * intent picks a clip from Utils.soundArray by its SOUND_TYPE extra, which defaults to index 1,
 * and loops it only when the Repeat_Sound extra is true.
 */
package com.selvilio.basketballshoot;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

public class AudioService extends Service {
	

	MediaPlayer mp;


	@Override
	public void onCreate() {
		
		
	}
	 
	@Override
	public IBinder onBind(Intent intent) {
		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("haha", "On start");
		if (intent != null) {
			int soundChoice = intent.getIntExtra(Utils.SOUND_TYPE, 1);
			boolean repeat = intent.getBooleanExtra(Utils.Repeat_Sound, false);
			Log.d("haha", "i did it" + soundChoice);
			mp = MediaPlayer.create(this, Utils.soundArray[soundChoice]);
			mp.setLooping(repeat);
			mp.start();
		}
		// START_STICKY asks the system to restart the service if it is killed, and such a restart
		// can deliver a null intent, which the check above skips.
		return START_STICKY;

	}

	
	@Override
	public void onDestroy() {
		if (mp != null) {
			mp.stop();
			mp.release();
		}

	}

}
