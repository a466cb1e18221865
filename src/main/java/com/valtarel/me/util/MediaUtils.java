package com.valtarel.me.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.valtarel.me.R;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

/**
 * Util to call audio and vibration
 */
public final class MediaUtils {
    private final SharedPreferences preferences;

    /**
     * Shared by every caller and instance; it stays false until updateRingerState first runs and
     * keeps the last mode it read.
     */
    private static boolean ringerAudible = false;

    public MediaUtils() {
        preferences = KoinJavaComponent.get(SharedPreferences.class, QualifierKt.named("PER_APP_PREFERENCES"));
    }

    /**
     * Check if the ringer is audible.
     *
     * @see AudioManager#RINGER_MODE_SILENT
     * @see AudioManager#RINGER_MODE_NORMAL
     * @see AudioManager#RINGER_MODE_VIBRATE
     */
    private static void updateRingerState(final Context context) {
        // Only normal mode counts as audible; silent and vibrate both turn sound off. Any other
        // mode value leaves the previous state as it was.
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int mode = audioManager.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerAudible = false;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerAudible = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerAudible = false;
                break;
        }
    }

    /**
     * Check if the user enabled the task completion sound in the settings
     */
    private boolean isSoundCompletionEnabled() {
        // Defaults to true, so the completion sound is on until the user turns it off.
        return preferences.getBoolean("task_sound_completion", true);
    }

    /**
     * Vibrates and plays sounds in the given Context
     *
     * @param track   - the Android resource id of the sound resource (e.g. R.raw.filename)
     */
    private static void playCompletionFeedback(final Context context, final int track) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // One vibration of 500 ms at the device's default amplitude.
        VibrationEffect effect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);

        // Always vibrate if the Audio Manager setting is set to: RINGER_MODE_NORMAL
        // or RINGER_MODE_VIBRATE no need to check user setting
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            vibrator.vibrate(effect);
        }
        // create the MediaPlayer
        MediaPlayer mp = MediaPlayer.create(context, track);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start(); // A vibration and a sound plays
    }

    /**
     * Checks user settings, AudioManager and play a sound when a task is completed;
     */
    public static void feedbackTaskCompleted(final Context context) {
        // The ringer state has to be refreshed first, because ringerAudible is static and may
        // still hold the value from an earlier call.
        updateRingerState(context);
        if (new MediaUtils().isSoundCompletionEnabled() && ringerAudible) {
            playCompletionFeedback(context, R.raw.task_completion_ding);
        }
    }
}
