/*
 * Sends media control key presses and changes or reads the music stream volume through the system
 * AudioManager. Each method looks up the AudioManager from the given Context on every call, so the
 * only state kept is the lazily created shared instance.
 */
package com.solretro.libnotificationservice.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 音量调节
 */
public class AudioManagerUtil {

    private static AudioManagerUtil sInstance = null;

    private AudioManagerUtil() {

    }

    /**
     * Double-checked lazy creation. The unlocked test skips locking once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AudioManagerUtil getInstance() {
        if (sInstance == null) {
            synchronized (AudioManagerUtil.class) {
                if (sInstance == null) {
                    sInstance = new AudioManagerUtil();
                }
            }
        }
        return sInstance;
    }

    public void playMusic(Context context) {
        // A key press is sent as a down event followed by an up event with the same key code, and
        // the system routes both to whichever app currently takes media buttons. nextMusic and
        // lastMusic repeat the same pattern with their own key codes.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    public void nextMusic(Context context) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    public void lastMusic(Context context) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    /**
     * 增加音量
     *
     * @param context
     */
    public void setVolumeAdd(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Moves the music stream one step up, and FLAG_SHOW_UI makes the system volume panel
        // appear. setVolumeLess does the same one step down.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 减小音量
     *
     * @param context
     */
    public void setVolumeLess(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 设置音量(0.0f-1.0f)
     *
     * @param context
     * @param audio
     */
    public void setVolume(Context context, float audio) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The 0.0-1.0 fraction is scaled to the stream's step count and rounded to the nearest
        // step. With a maximum of 15, an input of 0.5 gives 7.5, which rounds to 8.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(audio * musicMax), AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * 获取音量
     *
     * @param context
     * @return float 当前音量比
     */
    public float getAudioVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int musicCurr = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The current-to-maximum ratio is rounded to two decimals half-up, so 8 of 15 steps
        // (0.5333) returns 0.53.
        BigDecimal bigDecimal = new BigDecimal(1.0f * musicCurr / musicMax).setScale(2, RoundingMode.HALF_UP);
        return (float) bigDecimal.doubleValue();
    }

}
