/*
 * Puts a default sound type on the start intent and then leaves choosing and playing the clip to
 * AudioService's onStartCommand.
 */
package com.selvilio.basketballshoot;

import android.content.Intent;

/**
 * Plays the short game sounds apart from AudioService, so that stopping one
 * leaves the other's clip playing. Without a sound type it plays the bounce.
 */
public class BounceSoundService extends AudioService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only a missing extra is filled in, so an intent that already names a sound, such as
		// ClockTick, keeps it.
		if (intent != null && !intent.hasExtra(Utils.SOUND_TYPE)) {
			intent.putExtra(Utils.SOUND_TYPE, Utils.BounceSound);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
