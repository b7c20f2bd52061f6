/*
 * Keeps one loading dialog per helper: it is made on the first show and reused after that, its
 * message is set before each show, and dismiss acts only once it exists.
 */
package com.normevik.modulebase.utils;

import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * Shows and hides one loading spinner on a screen.
 */
public class LoadingDialogUtil {
    /**
     * The manager every show of the dialog goes to, fixed for the helper's life.
     */
    private final FragmentManager mFragmentManager;
    private LoadingIosDialogFragment mDialogFragment;

    public LoadingDialogUtil(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // Passing 0 replaces whatever message an earlier showLoading(int) set on the reused
        // dialog.
        mDialogFragment.setMessage(0);
        mDialogFragment.show(mFragmentManager);
    }

    /**
     * @param msg 提示文字 string resource
     */
    public void showLoading(int msg) {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setMessage(msg);
        mDialogFragment.show(mFragmentManager);
    }

    public void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
