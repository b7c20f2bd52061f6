/*
 * Plays a looping alarm sound from the app's assets, switched on or off by one flag. Starting
 * builds and synchronously prepares a new player. Stopping stops, resets and releases the current
 * player. Both fields are shared for the whole process.
 */
package com.callatro.moduleblebloodoxygen.util

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer

object BleBloodOxygenVoice {
    lateinit var mAssetFileDescriptor: AssetFileDescriptor
    lateinit var mMediaPlayer: MediaPlayer
    fun startVoiceLoop(isStart: Boolean, mActivity: Activity) {
        try {
            if (isStart) {
                if (::mMediaPlayer.isInitialized) {
                    // Releasing the old player first prevents two loops from playing at once when
                    // start is called twice.
                    mMediaPlayer.release()
                }
                mAssetFileDescriptor = mActivity.assets.openFd("dididi_alarm.mp3")
                mMediaPlayer = MediaPlayer()
                mMediaPlayer.setDataSource(
                    mAssetFileDescriptor.fileDescriptor,
                    mAssetFileDescriptor.startOffset,
                    mAssetFileDescriptor.length
                )
                mAssetFileDescriptor.close()
                mMediaPlayer.prepare()
                mMediaPlayer.isLooping = true
                mMediaPlayer.start()
            } else {
                mMediaPlayer.stop()
                mMediaPlayer.reset()
                mMediaPlayer.release()
            }
        } catch (e: Exception) {
        }
    }
}
