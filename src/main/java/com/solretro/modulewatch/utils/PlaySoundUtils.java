/*
 * Plays short sounds through one shared MediaPlayer, from a raw resource, a file path, a URL or an
 * asset. The raw variant closes any current player and starts at once. The path, URL and asset
 * variants do nothing while a player exists, and otherwise prepare asynchronously and start in
 * onPrepared. So closeMediaPlayer must run before those three can play again.
 */
package com.solretro.modulewatch.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class PlaySoundUtils implements MediaPlayer.OnPreparedListener {

    private static PlaySoundUtils mInstance;

    public static PlaySoundUtils getInstance(){
        if(mInstance == null){
            synchronized (PlaySoundUtils.class){
                if(mInstance == null){
                    mInstance = new PlaySoundUtils();
                }
            }
        }
        return mInstance;
    }

    private MediaPlayer mMediaPlayer;

    private PlaySoundUtils() {}

    /**
     * Closes any existing player first, so a new raw sound always cuts off the previous one.
     */
    public void playRawMediaPlayer(Context context,int rawId) {
        closeMediaPlayer();
        this.mMediaPlayer = MediaPlayer.create(context, rawId);
        mMediaPlayer.setOnPreparedListener(this);
        // MediaPlayer.create returns a player that is already prepared
        mMediaPlayer.start();
    }

    /**
     * Returns silently, without an error, if a player is already held.
     */
    public void playSdMediaPlayer(String path) throws IOException {
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.prepareAsync();
    }

    public void playHttpMediaPlayer(String url) throws IOException {
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.prepareAsync();
    }

    /**
     * The asset sound is set to loop, so it repeats until closeMediaPlayer is called.
     */
    public void playAssetsMediaPlayer(Context context,String path) throws IOException {
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(path);
        try {
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(true);
        } finally {
            // Closing the descriptor right after setDataSource is allowed, because MediaPlayer
            // does not need the caller's descriptor once that call returns.
            assetFileDescriptor.close();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skips start when the player is already running, so a second prepared callback does not
        // restart it.
        if (null != mp && !mp.isPlaying()) {
            mp.start();
        }
    }

    /**
     * stop throws IllegalStateException if the player never reached a playable state. That is
     * ignored so release still runs, and clearing the field lets the next play call create a new
     * player.
     */
    public synchronized void closeMediaPlayer() {
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


}
