/*
 * Shows a two-choice mode picker as a dialog, with a confirm button and a cancel button. Callers
 * chain the setters. Each setter stores its option in a field and applies it at once only if the
 * views already exist; onViewCreated binds the views and initData replays the stored options, so
 * setters may run before or after show. Tapping the first row selects MODE_MUSIC and the second
 * selects MODE_GAME; either tap swaps the row images and reports through onItemListener. Confirm
 * reports the current mode through onSuccessListener and dismisses. The mShow flag blocks a second
 * show until dismiss, onDismiss or onDestroyView clears it.
 */
package com.solretro.modulechargingcase.dialog;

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
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.modulechargingcase.R;
import com.normevik.modulebase.widget.MyTextHintImage;

/**
 * 手表选择模式时的通用选择框
 */
public class ChargingCaseSelectModelDialogFragment extends DialogFragment implements View.OnClickListener {
    private static String TAG = ChargingCaseSelectModelDialogFragment.class.getName();
    /**
     * When true, onActivityCreated anchors the window to the bottom of the screen, lifted by 10
     * px.
     */
    private boolean mBottom;
    /**
     * onCreateDialog reads this once, for touch-outside cancelling, but the key listener reads it
     * on every key event. Changing it after the dialog exists therefore changes only back-key
     * handling.
     */
    private boolean mCancelBlank;
    //显示
    private CharSequence mCancel = "";//取消内容
    /**
     * A color int, not a resource id; 0 keeps the button's text color as laid out.
     */
    private int mCancelColor = 0;//取消内容颜色

    private CharSequence mContentOne = "";//第一个内容
    private CharSequence mContentTwo = "";//第二个内容
    public static final int MODE_GAME = 1;
    public static final int MODE_MUSIC = 2;

    /**
     * Holds a MODE_ constant. The default 2 is MODE_MUSIC, which confirm reports if the user taps
     * no row.
     */
    private int mSelectPosition = 2;//当前选中的是哪个内容

    /**
     * Drawable for the chosen row, and the field below is the drawable for the other row. While
     * either is 0, initSelectedPosition leaves both rows' images as they are.
     */
    @DrawableRes
    private int mSelectImageOk = 0;//选中状态
    @DrawableRes
    private int mSelectImageCancel = 0;//未选中状态

    /**
     * True dims what lies behind the dialog to 0.5; false turns the dimming off.
     */
    private boolean mBackground = true;//是否有背景

    private OnDialogListener mOnDialogListener;
    private MyTextHintImage ll_watch_select_1;
    private MyTextHintImage ll_watch_select_2;
    private TextView ll_watch_select_cancel;
    private TextView ll_watch_select_ok;

    private Context mContext;

    public static ChargingCaseSelectModelDialogFragment newInstance() {
        ChargingCaseSelectModelDialogFragment fragment = new ChargingCaseSelectModelDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // With mCancelBlank false, the listener consumes every back key event, both down and up,
        // so the back key never reaches the dialog's own handling. With it true, every key passes
        // through.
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
        return inflater.inflate(R.layout.zalvotia_0063_dialog_watch_select_model, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // initView must run first because initData and initListener both use the view fields it
        // sets.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获取window的属性，设置dialog的宽高
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the dialog's show, cancel and dismiss listeners. onStart runs after this and
            // sets the dismiss listener back to this fragment, so onDismiss still resets mShow.
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager.LayoutParams lp;

                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lp = window.getAttributes();

                if (mBackground) {
                    lp.dimAmount = 0.5f;//背景暗度
                } else {
                    lp.dimAmount = 0f;
                }

                // Gravity, offset and width change here only when mBottom is set. onStart later
                // sets the width again.
                if (mBottom) {
                    // 设置Dialog在屏幕下方显示 ，按自己的需求设置
                    lp.y = 10;
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = (int) (dm.widthPixels * 0.5);//设置宽度
                }
                window.setAttributes(lp);
            }
        }
    }


    private void initListener() {
        ll_watch_select_ok.setOnClickListener(this);
        ll_watch_select_cancel.setOnClickListener(this);
        ll_watch_select_1.setOnClickListener(this);
        ll_watch_select_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm and cancel notify the listener, if one is set, and then dismiss. Row taps only
        // change the selection and leave the dialog open.
        int id = v.getId();
        if (id == R.id.ll_watch_select_ok) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onSuccessListener(v, mSelectPosition);
            }
            dismiss();
        } else if (id == R.id.ll_watch_select_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
            dismiss();
        } else if (id == R.id.ll_watch_select_1) {
            // The first row maps to MODE_MUSIC (2) and the second to MODE_GAME (1), so listeners
            // receive a mode constant, not a row index.
            mSelectPosition = MODE_MUSIC;
            initSelectedPosition(MODE_MUSIC);
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemListener(mSelectPosition);
            }
        } else if (id == R.id.ll_watch_select_2) {
            mSelectPosition = MODE_GAME;
            initSelectedPosition(MODE_GAME);
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemListener(mSelectPosition);
            }

        }
    }

    private void initView(View view) {
        ll_watch_select_1 = view.findViewById(R.id.ll_watch_select_1);
        ll_watch_select_2 = view.findViewById(R.id.ll_watch_select_2);
        ll_watch_select_cancel = view.findViewById(R.id.ll_watch_select_cancel);
        ll_watch_select_ok = view.findViewById(R.id.ll_watch_select_ok);
    }

    private void initData() {
        // Replays the options stored before the view existed, now that the view fields are set.
        // setSelectPosition here only writes the field back to itself; initSelectedPosition then
        // draws the images for it.
        setCancel(mCancel, mCancelColor);
        setContent(mContentOne, mContentTwo);
        setSelectPosition(mSelectPosition);
        initSelectedPosition(mSelectPosition);
    }

    /**
     * 设置底部取消按钮内容和颜色
     *
     * @param cancel
     * @param titleColor
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setCancel(CharSequence cancel, int titleColor) {
        mCancel = cancel;
        mCancelColor = titleColor;
        // Before the view exists, only the fields change. A null text hides the button, an empty
        // text keeps the layout's visibility and text, and any other text shows the button with
        // that text. A color of 0 leaves the color unchanged.
        if (ll_watch_select_cancel != null) {
            if (mCancel == null || mCancel.equals("")) {
                if (mCancel == null) {
                    ll_watch_select_cancel.setVisibility(View.GONE);
                }
            } else {
                ll_watch_select_cancel.setVisibility(View.VISIBLE);
                ll_watch_select_cancel.setText(mCancel);
            }
            if (mCancelColor != 0) {
                ll_watch_select_cancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param contentOne 第一个内容
     * @param contentTwo 第二个内容
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setContent(CharSequence contentOne, CharSequence contentTwo) {
        mContentOne = contentOne;
        mContentTwo = contentTwo;
        // Each row is handled on its own. A null text calls setVisibilityNext(GONE) on that row,
        // an empty text leaves the row untouched, and any other text becomes the row title.
        if (ll_watch_select_1 != null) {
            if (mContentOne == null || mContentOne.equals("")) {
                if (mContentOne == null) {
                    ll_watch_select_1.setVisibilityNext(View.GONE);
                }
            } else {
                ll_watch_select_1.setVisibilityNext(View.VISIBLE);
                ll_watch_select_1.setTextTitle(mContentOne);
            }
        }
        if (ll_watch_select_2 != null) {
            if (mContentTwo == null || mContentTwo.equals("")) {
                if (mContentTwo == null) {
                    ll_watch_select_2.setVisibilityNext(View.GONE);
                }
            } else {
                ll_watch_select_2.setVisibilityNext(View.VISIBLE);
                ll_watch_select_2.setTextTitle(mContentTwo);
            }
        }
        return this;
    }

    /**
     * 设置选中状态的图片和未选中状态的图片
     *
     * @param select 选中状态的图片
     * @param un     未选中状态的图片
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setContentImage(@DrawableRes int select, @DrawableRes int un) {
        // Only stored. The images appear at the next initSelectedPosition, which runs from
        // onViewCreated or on a row tap.
        mSelectImageOk = select;
        mSelectImageCancel = un;
        return this;
    }

    /**
     * 设置默认选中的位置
     *
     * @param selectPosition
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setSelectPosition(int selectPosition) {
        // Only stored. After the view exists, the row images keep showing the previous choice
        // until a row is tapped, although confirm already reports the new value.
        mSelectPosition = selectPosition;
        return this;
    }

    /**
     * 设置初始选中的状态
     */
    private void initSelectedPosition(int position) {
        // Needs both images and both rows. A position other than MODE_MUSIC or MODE_GAME matches
        // no case and changes nothing.
        if (mSelectImageOk == 0 || mSelectImageCancel == 0 || ll_watch_select_1 == null || ll_watch_select_2 == null) {
            return;
        }
        switch (position) {
            case MODE_MUSIC:
                ll_watch_select_1.setImageResource(mSelectImageOk);
                ll_watch_select_2.setImageResource(mSelectImageCancel);
                break;
            case MODE_GAME:
                ll_watch_select_1.setImageResource(mSelectImageCancel);
                ll_watch_select_2.setImageResource(mSelectImageOk);
                break;
        }
    }

    /**
     * 设置是否显示在底部
     *
     * @param bottom
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setBottom(boolean bottom) {
        this.mBottom = bottom;
        return this;
    }

    /**
     * 设置是否有黑色背景
     *
     * @param background false 则没有背景
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setBackground(boolean background) {
        this.mBackground = background;
        return this;
    }

    /**
     * 点击背景是否消失
     *
     * @param cancelBlank
     * @return
     */
    public ChargingCaseSelectModelDialogFragment setCancelBlank(boolean cancelBlank) {
        this.mCancelBlank = cancelBlank;
        return this;
    }

    /**
     * True from a successful show until dismiss, onDismiss or onDestroyView; show checks it so the
     * fragment is not added twice.
     */
    private boolean mShow;

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Restores this fragment as the dismiss listener after onActivityCreated cleared it,
            // so onDismiss runs and resets mShow.
            dialog.setOnDismissListener(this);
            WindowManager manager;
            DisplayMetrics outMetrics = new DisplayMetrics();

            if (getActivity() != null) {
                manager = getActivity().getWindowManager();
                manager.getDefaultDisplay().getMetrics(outMetrics);
                if (dialog.getWindow() != null) {
                    // Width becomes 80% of the activity's display width, for example 864 px on a
                    // 1080 px display, and the height wraps the content. This runs after
                    // onActivityCreated, so it replaces any width set there.
                    dialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second call while shown is ignored. If super.show throws, the exception is printed
            // and swallowed and mShow stays false, so a later show can try again.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so every instance shown this way shares it in the fragment manager.
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is false even when dismissing throws
            // and the exception is swallowed.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public ChargingCaseSelectModelDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    /**
     * All three methods have empty defaults, so a listener overrides only the events it needs.
     * Both position arguments carry a MODE_ constant.
     */
    public interface OnDialogListener {
        /**
         * 完成之后事件
         *
         * @param view
         * @param position
         */
        default void onSuccessListener(View view, int position) {

        }

        /**
         * 点击item
         *
         * @param position
         */
        default void onItemListener(int position) {

        }

        /**
         * 点击左边取消 拒绝事件
         */
        default void onCancelListener(View view) {

        }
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
        // Clears the flag when the view is destroyed without passing through dismiss, so a later
        // show is not blocked.
        mShow = false;
    }

}
