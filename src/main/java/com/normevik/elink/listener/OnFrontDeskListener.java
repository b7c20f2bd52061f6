package com.normevik.elink.listener;

/**
 * Told by MyApplication when the app comes to the foreground (true) or goes to the background.
 */
public interface OnFrontDeskListener {
    void onFrontDesk(boolean frontDesk);
}
