/*
 * Plays the device's default notification, ringtone or alarm sound and runs a looping vibration
 * through a lazily created singleton that keeps one current Ringtone and one Vibrator. Each play
 * method stops the previous tone before replacing mRingtone, except that the ringtone methods keep
 * a ringtone that is already held and only restart it when it has stopped. mIsCallRingtone records
 * which kind is held. closeMediaPlayer stops the held tone and cancels vibration, and the play and
 * close methods synchronize on the instance.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class PlayDefaultSoundUtils {

    private static PlayDefaultSoundUtils mInstance = null;
    private Ringtone mRingtone;
    /**
     * True only while mRingtone came from a ringtone method. The notification and alarm methods
     * reset it, so the next ringtone call creates a fresh tone.
     */
    private boolean mIsCallRingtone;
    private Vibrator mVibrator;

    /**
     * The instance is created on the first call inside the class lock, and later calls return that
     * same instance.
     */
    public static PlayDefaultSoundUtils getInstance() {
        if (mInstance == null) {
            synchronized (PlayDefaultSoundUtils.class) {
                if (mInstance == null) {
                    mInstance = new PlayDefaultSoundUtils();
                }
            }
        }
        return mInstance;
    }

    private PlayDefaultSoundUtils() {

    }

    public synchronized void defaultMediaPlayer(Context context) throws Exception {
        // 使用默认通知音作为提示音。
        Uri mDefaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Stops the previous tone before replacing mRingtone, so closeMediaPlayer stops the
        // newest.
        if (mRingtone != null) {
            mRingtone.stop();
        }
        mRingtone = RingtoneManager.getRingtone(context, mDefaultRingtone);
        mIsCallRingtone = false;
        mRingtone.play();

    }

    /**
     * 默认来电铃声
     *
     * @param context
     * @throws Exception
     */
    public synchronized void defaultCallMediaPlayer(Context context) throws Exception {
        // 使用默认铃声作为提示音。
        Uri mDefaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // An existing mRingtone is reused only if it is the call ringtone. It is
        // restarted only when it is not playing.
        if (mRingtone == null || !mIsCallRingtone) {
            if (mRingtone != null) {
                mRingtone.stop();
            }
            mRingtone = RingtoneManager.getRingtone(context, mDefaultRingtone);
            mIsCallRingtone = true;
            mRingtone.play();
        } else {
            if (!mRingtone.isPlaying()) {
                mRingtone.play();
            }
        }
    }

    /**
     * 播放默认来电铃声 + 循环震动
     */

    public synchronized void defaultCallMediaPlayerAndVibrate(Context context) {
        // Follows the same tone logic as defaultCallMediaPlayer, then starts the looping
        // vibration. Exceptions from either step are caught and logged instead of thrown.
        try {
            // 使用默认铃声作为提示音。
            Uri mDefaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (mRingtone == null || !mIsCallRingtone) {
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                mRingtone = RingtoneManager.getRingtone(context, mDefaultRingtone);
                mIsCallRingtone = true;
                mRingtone.play();
            } else {
                if (!mRingtone.isPlaying()) {
                    mRingtone.play();
                }
            }
            vibrate(context, 500, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 默认闹钟铃声
     *
     * @param context
     */
    public synchronized void defaultAlarmMediaPlayer(Context context) {
        // 使用默认闹钟作为提示音。
        Uri mDefaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (mRingtone != null) {
            mRingtone.stop();
        }
        mRingtone = RingtoneManager.getRingtone(context, mDefaultRingtone);
        mIsCallRingtone = false;
        mRingtone.play();
    }

    public synchronized void closeMediaPlayer() {
        // Stops the tone without clearing mRingtone or mIsCallRingtone, so a later ringtone call
        // reuses the same tone and plays it again.
        if (mRingtone != null) {
            mRingtone.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * 震动
     */
    public void vibrate(Context context, long milliseconds, int delaysMilliseconds) {
        // The Vibrator comes from the first context passed and is cached. With 500 the pattern is
        // {500, 250, 500, 250}: the first entry is a wait before vibrating, the rest alternate on
        // and off, and repeat index 0 loops the pattern until closeMediaPlayer cancels it.
        if (mVibrator == null) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // 按 milliseconds 开、停循环震动，delaysMilliseconds 未使用
        mVibrator.vibrate(new long[]{milliseconds, milliseconds >> 1, milliseconds, milliseconds >> 1}, 0);
    }


}
