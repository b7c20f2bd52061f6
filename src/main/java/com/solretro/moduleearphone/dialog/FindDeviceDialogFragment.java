/*
 * Shows a find-device dialog with a title, a device image, a looping search animation and a find
 * button. Title, image, position, dim and cancel settings are stored by chained setters, usually
 * before show. Lifecycle callbacks then apply them: onCreateDialog uses the cancel flag,
 * onViewCreated binds the views and fills in the stored title and image, onActivityCreated sets
 * the dim and bottom placement, and onStart sets the width. The mShow flag blocks a second show
 * until a dismiss or view teardown clears it. The animation starts in onResume and stops in
 * onDismiss.
 */
package com.solretro.moduleearphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleearphone.R;
import com.normevik.modulebase.utils.L;

/**
 * 弹窗
 */

public class FindDeviceDialogFragment extends DialogFragment {

    private static String TAG = FindDeviceDialogFragment.class.getCanonicalName();
    private TextView tv_earphone_dialog_find_device_title;
    private TextView tv_earphone_dialog_find_device;
    private ImageView img_earphone_dialog_find_device_logo;
    private Context mContext;
    private boolean mBottom = false;
    private boolean mBackground = true;
    private CharSequence mTitle;

    /**
     * Set by show and cleared by dismiss, onDismiss and onDestroyView, so isShow reports whether
     * the dialog is meant to be visible.
     */
    private boolean mShow = false;

    /**
     * Read only when the dialog is created, so it must be set before show to have effect.
     */
    private boolean mCancelBlank;//取消旁边是否可点
    private int mShowImageID;

    private OnDialogListener mOnDialogListener;
    private ImageView img_search_anim;
    private AnimationDrawable animationDrawable;


    public static FindDeviceDialogFragment newInstance() {
        return new FindDeviceDialogFragment();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(),
                R.style.MyDialog);
        // Cancelable is always false, and only outside touches follow mCancelBlank.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // When mCancelBlank is false the back key is consumed by returning true, and when it is
        // true the listener returns false and leaves the key to the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if (mCancelBlank) {
                return false;
            } else {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ailink_0057_item_find_device,
                container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        initView(view);
        // initData must follow initView, because it writes to the views that initView looks up.
        initData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Clears the show, cancel and dismiss listeners on the dialog. onStart sets the dismiss
        // listener back to this fragment, so onDismiss below still runs.
        getDialog().setOnShowListener(null);
        getDialog().setOnCancelListener(null);
        getDialog().setOnDismissListener(null);

        Window window = dialog.getWindow();
        if (null != window) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams windowParams = window.getAttributes();
            //设置灰色层级
            if (mBackground) {
                // 0.5 dims what lies behind the dialog by half, and 0 leaves it undimmed.
                windowParams.dimAmount = 0.5f;
            } else {
                windowParams.dimAmount = 0f;
            }


            // Bottom mode sits 50 px above the bottom edge at 60% of screen width, e.g. 648 px on
            // a 1080 px screen. onStart, which runs later, calls setLayout with its own width.
            if (mBottom) {
                windowParams.y = 50;
                windowParams.gravity = Gravity.NO_GRAVITY | Gravity.BOTTOM;
                windowParams.width = (int) (mDisplayMetrics.widthPixels * 0.6);
            }
            window.setAttributes(windowParams);
        }
    }


    private void initView(View view) {
        tv_earphone_dialog_find_device_title = view.findViewById(R.id.tv_earphone_dialog_find_device_title);

        tv_earphone_dialog_find_device = view.findViewById(R.id.tv_earphone_dialog_find_device);
        // Tapping find notifies the listener with the tapped view, then closes the dialog through
        // the dismiss override below.
        tv_earphone_dialog_find_device.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onFindClick(v);
            }
            dismiss();
        });

        img_search_anim = view.findViewById(R.id.img_search_anim);

        img_earphone_dialog_find_device_logo = view.findViewById(R.id.img_earphone_dialog_find_device_logo);
    }

    private void initData() {
        // Applies a title and image stored by setters called before the views were bound.
        setTitle(mTitle);
        setImage(mShowImageID);

        // 动画资源文件,用作AnimationDrawable类的实例
        animationDrawable = (AnimationDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.allink_0057_anim_find_device, null);
        img_search_anim.setBackground(animationDrawable);

    }

    public FindDeviceDialogFragment setBottom(boolean mBottom) {
        this.mBottom = mBottom;
        return this;
    }

    public FindDeviceDialogFragment setBackground(boolean mBackground) {
        this.mBackground = mBackground;
        return this;
    }

    public FindDeviceDialogFragment setCancelBlank(boolean mCancelBlank) {
        this.mCancelBlank = mCancelBlank;
        return this;
    }


    /**
     * Stores the title even before the view exists. null hides the title view, and an empty string
     * shows it but keeps whatever text it already has.
     */
    public FindDeviceDialogFragment setTitle(CharSequence mTitle) {
        this.mTitle = mTitle;
        if (tv_earphone_dialog_find_device_title != null) {
            if (mTitle == null) {
                tv_earphone_dialog_find_device_title.setVisibility(View.GONE);
            } else {
                tv_earphone_dialog_find_device_title.setVisibility(View.VISIBLE);
                // e.g. setTitle("") makes the view visible without replacing its text, while
                // setTitle("Left") shows "Left".
                if (!mTitle.toString().equalsIgnoreCase("")) {
                    tv_earphone_dialog_find_device_title.setText(mTitle);
                }
            }
        }
        return this;
    }


    public FindDeviceDialogFragment setImage(int mShowImageID) {
        this.mShowImageID = mShowImageID;
        // An id of 0 is stored but not applied, so the layout's image stays.
        if (img_earphone_dialog_find_device_logo != null && mShowImageID != 0) {
            img_earphone_dialog_find_device_logo.setImageResource(mShowImageID);
        }
        return this;
    }

    public void updateTitle(CharSequence title) {
        setTitle(title);
    }

    public void updateImage(int showImageId) {
        setImage(showImageId);
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Sets the dismiss listener cleared in onActivityCreated back to this fragment, so
            // closing the dialog runs onDismiss.
            dialog.setOnDismissListener(this);
            // 使用defaultDisplay的方法获取屏幕的宽和高
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                if (dialog.getWindow() != null) {
                    // Width is 80% of screen width, e.g. 864 px on a 1080 px screen, and height
                    // wraps the content.
                    dialog.getWindow().setLayout((int) (mDisplayMetrics.widthPixels * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationDrawable != null) {
            // Runs each time the fragment resumes, so an animation stopped by onDismiss starts
            // again only through a new resume.
            animationDrawable.start();
        }
    }

    /**
     * 重写该方法，防止重复添加同样的Fragment
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second show is ignored while mShow is true, and the isAdded check stops the
            // fragment being added twice. mShow becomes true even when the fragment was already
            // added.
            if (!mShow) {
                if (!isAdded()) {
                    super.show(manager, tag);

                }
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so every dialog shown through this overload shares the same fragment
        // tag.
        show(manager, "HintDataDialogFragment");
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the search animation whatever way the dialog was closed, and clears mShow so show
        // works again.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mShow = false;
    }

    /**
     * 重写dismiss，通知监听并捕获关闭时的异常
     */
    @Override
    public void dismiss() {
        try {
            // mShow is cleared and the listener runs before super.dismiss. The listener's
            // onDismiss runs only when this method is called, not when the dialog closes by other
            // means.
            mShow = false;
            if (mOnDialogListener != null) {
                mOnDialogListener.onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }

    public FindDeviceDialogFragment setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
        return this;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag when the view is torn down as well, so a dialog removed without a
        // dismiss call can still be shown again.
        mShow = false;
    }

    /**
     * Both callbacks have empty defaults, so implementers override only what they need.
     */
    public interface OnDialogListener {
        default void onDismiss() {
        }

        default void onFindClick(View v) {
        }


    }
}
