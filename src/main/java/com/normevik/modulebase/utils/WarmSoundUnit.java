package com.normevik.modulebase.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.normevik.modulebase.R;

/**
 * 告警语音: reads the warning aloud with the system's text-to-speech.
 */
public class WarmSoundUnit {
    private static final WarmSoundUnit sInstance = new WarmSoundUnit();
    private TextToSpeech mTextToSpeech;
    private String mText;
    private boolean mReady;

    public static WarmSoundUnit getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        if (mTextToSpeech != null) {
            return;
        }
        mText = context.getString(R.string.humiture_warm_tip);
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), status -> mReady = status == TextToSpeech.SUCCESS);
    }

    /**
     * 播报告警; nothing happens before init or when no speech engine is ready.
     */
    public void speaktext() {
        if (mTextToSpeech != null && mReady && !mTextToSpeech.isSpeaking()) {
            mTextToSpeech.speak(mText, TextToSpeech.QUEUE_FLUSH, null, "warm");
        }
    }
}
