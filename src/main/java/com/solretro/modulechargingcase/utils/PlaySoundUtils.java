package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Holds at most one MediaPlayer for the process and plays sounds through it from raw resources,
 * file paths, URLs or assets, with onPrepared starting playback. playRawMediaPlayer replaces any
 * current player. The other play methods return without doing anything while a player is held, so
 * closeMediaPlayer must run before them.
 */
public class PlaySoundUtils implements MediaPlayer.OnPreparedListener {
    private static PlaySoundUtils mInstance;
    private MediaPlayer mMediaPlayer;

    public static PlaySoundUtils getInstance() {
        if (mInstance == null) {
            synchronized (PlaySoundUtils.class) {
                if (mInstance == null) {
                    mInstance = new PlaySoundUtils();
                }
            }
        }
        return mInstance;
    }

    private PlaySoundUtils() {
    }

    public void playRawMediaPlayer(Context context, int rawId) {
        closeMediaPlayer();
        // MediaPlayer.create returns an already prepared player, or null on failure. On null
        // nothing plays and the field stays null.
        mMediaPlayer = MediaPlayer.create(context, rawId);
        if (mMediaPlayer == null) return;
        mMediaPlayer.setOnPreparedListener(this);
        onPrepared(mMediaPlayer);//create() 已完成 prepare，直接播放
    }

    public void playSdMediaPlayer(String path) throws IOException {
        if (mMediaPlayer != null) return;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();//prepare之后自动播放
    }

    public void playHttpMediaPlayer(String path) throws IOException {
        if (mMediaPlayer != null) return;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();//prepare之后自动播放
    }

    public void playAssetsMediaPlayer(Context context, String fileName) throws IOException {
        if (mMediaPlayer != null) return;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName);
        try {
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mMediaPlayer.prepareAsync();//prepare之后自动播放
            // Only asset playback loops, so it keeps sounding until closeMediaPlayer is called.
            mMediaPlayer.setLooping(true);//是否循环播放
        } finally {
            assetFileDescriptor.close();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * stop() can throw IllegalStateException, for example before preparation completes. The
     * exception is swallowed so release() and clearing the field still run, letting the next play
     * method proceed.
     */
    public synchronized void closeMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
