/*
 * Shows a dialog that lets the user pick the left or right earbud for a device search, passes the
 * pick to OnDialogListener and then closes itself. Setters chained before show control dimming,
 * bottom placement and whether outside taps close the dialog or the back key is consumed.
 * onCreateDialog and onActivityCreated read those flags, so they must be set before the dialog is
 * created. The mShow flag stops show from adding the fragment twice and is cleared by dismiss,
 * onDismiss and onDestroyView.
 */
package com.solretro.moduleearphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.combination.MyImageTextHintImage;
import com.normevik.modulebase.utils.L;

/**
 * 查找设备选择（左耳/右耳）
 */
public class SelectFindDeviceDialogFragment extends DialogFragment {
    private static String TAG = SelectFindDeviceDialogFragment.class.getCanonicalName();

    private OnDialogListener mOnDialogListener;

    private boolean mBottom = false;
    private boolean mBackground = true;
    /**
     * Defaults to false, in which case outside taps are ignored and the back key is consumed, so
     * only an ear button closes the dialog.
     */
    private boolean mCancelBlank;
    /**
     * True from show until the dialog is dismissed or its view is destroyed.
     */
    private boolean mShow = false;
    private Context mContext;

    private MyImageTextHintImage ll_earphone_find_left_ear;
    private MyImageTextHintImage ll_earphone_find_right_ear;

    public static SelectFindDeviceDialogFragment newInstance() {
        return new SelectFindDeviceDialogFragment();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // Returning true for KEYCODE_BACK consumes the key when mCancelBlank is false; when it is
        // true, every key goes on to the dialog's normal handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the two ear views that initView looks up by id.
        return inflater.inflate(R.layout.ailink_0057_item_select_find_device, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = view.getContext();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dismiss listener cleared here is set back to this fragment in onStart, so onDismiss
        // still runs when the dialog closes.
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // When true, the screen behind is dimmed at half strength; when false, it is not
                // dimmed.
                if (mBackground) {
                    lp.dimAmount = 0.5f;
                } else {
                    lp.dimAmount = 0f;//黑暗度
                }
                // Bottom mode pins the dialog 50 px above the bottom edge at 60% of the screen
                // width, for example 648 px on a 1080 px screen; onStart later sets the width
                // again to 90%.
                if (mBottom) {
                    lp.y = 50;
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = (int) (dm.widthPixels * 0.6);
                }
                window.setAttributes(lp);
            }
        }
    }


    private void initView(View parentView) {
        ll_earphone_find_left_ear = parentView.findViewById(R.id.ll_earphone_find_left_ear);
        ll_earphone_find_right_ear = parentView.findViewById(R.id.ll_earphone_find_right_ear);

        // Each ear button reports its click to the listener first and then calls dismiss, which
        // also fires the listener's onDismiss.
        ll_earphone_find_left_ear.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onLeftEarClick(v);
            }
            dismiss();
        });

        ll_earphone_find_right_ear.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onRightEarClick(v);
            }
            dismiss();
        });
    }


    /**
     * The chained setters return this and take effect only if called before the dialog is created.
     */
    public SelectFindDeviceDialogFragment setBottom(boolean bottom) {
        this.mBottom = bottom;
        return this;
    }

    public SelectFindDeviceDialogFragment setBackground(boolean background) {
        this.mBackground = background;
        return this;
    }

    public SelectFindDeviceDialogFragment setCancelBlank(boolean mCancelBlank) {
        this.mCancelBlank = mCancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
            // Sizes the window to 90% of the activity's display width, for example 972 px on a
            // 1080 px screen, with height wrapping the content.
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Skips the add when the dialog is already shown or already attached; mShow is set
            // even when isAdded was true, so later calls are skipped as well. Any exception is
            // logged rather than thrown.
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

    public void show(FragmentManager fragmentManager) {
        // Uses a fixed default tag, so the FragmentManager sees every instance shown this way
        // under the same tag.
        show(fragmentManager, "HintDataDialogFragment");
    }

    /**
     * Runs on any dismissal of the dialog, including ones that do not go through dismiss(), so
     * mShow is reset here too.
     */
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        mShow = false;
    }

    public void dismiss() {
        try {
            // Clears mShow and notifies the listener before the real dismissal; any exception from
            // dismissing is logged.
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

    /**
     * 关闭监听
     */
    public SelectFindDeviceDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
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

        // Resetting mShow here lets a later show add the fragment again after its view is torn
        // down.
        mShow = false;
    }


    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     */
    public interface OnDialogListener {

        /**
         * 关闭前调用
         */
        default void onDismiss() {
        }


        /**
         * 左耳点击
         */
        default void onLeftEarClick(View v) {

        }

        /**
         * 右耳点击
         */
        default void onRightEarClick(View v) {

        }


    }
}
