/*
 * Lets the user pick one integer goal from a wheel. Confirm reports it through onSucceedListener
 * and cancel notifies onCancelListener; both then dismiss. The wheel items come either from an
 * arithmetic range of start, stop and step (2000 to 30000 by 1000 unless setScope changes it) or,
 * once setScope(List) has been called, from that list as text. Setters store their options and
 * touch views only once the views exist. onViewCreated binds the views, replays the options
 * through initData and builds the wheel; getItemIndex then snaps mGoal to one of the items. Moving
 * the wheel parses the current item's text back into mGoal, and the mShow flag keeps show from
 * adding the fragment twice.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.modulechargingcase.R;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置运动目标
 */
public class ChargingCaseSetGoalDialogFragment extends DialogFragment {
    private static String TAG = ChargingCaseSetGoalDialogFragment.class.getName();
    /**
     * When true, onActivityCreated anchors the window to the bottom of the screen, lifted by 10
     * px.
     */
    private boolean mBottom;
    /**
     * onCreateDialog reads this once, for touch-outside cancelling, while the key listener reads
     * it on every key event.
     */
    private boolean mCancelBlank;

    private WheelTextAdapter mGoalAdapter;
    private WheelView wv_watch_select_goal;
    private TextView tv_watch_select_title;
    private TextView tv_watch_select_unit;
    /**
     * Range-mode bounds. Items run from mStartGoal up to the largest start + k * interval that is
     * not above mStopGoal; with the defaults that is 2000, 3000 up to 30000, which is 29 items.
     */
    private int mStartGoal = 2000;//起始运动目标
    private int mStopGoal = 30000;//结束运动目标
    /**
     * Must be positive. A value of 0 keeps the loop in initWheelViewData from ending and makes
     * getItemIndex divide by zero.
     */
    private int mGoalInterval = 1000;//间隔步数

    /**
     * Item texts the wheel adapter is built from; initWheelViewData clears and refills this list
     * in place.
     */
    private ArrayList<String> mGoalList = new ArrayList<>();//运动目标数组


    /**
     * null selects range mode. Once setScope(List) creates this list, it is only cleared and
     * refilled, never set back to null, so later setScope(int, int, int) calls no longer change
     * the items.
     */
    private ArrayList<String> mValueList = null;//对外提供的数值集

    //显示
    private CharSequence mCancel = "";//取消内容
    private int mCancelColor = 0;//取消内容颜色

    private CharSequence mOkStr = "";//确定内容
    private int mOkColor = 0;//确定内容颜色

    private int mTitleColor = 0;//标题颜色

    private boolean mBackground = true;//是否有背景

    /**
     * Color resource ids, not color ints, passed to the wheel adapter.
     */
    private int mSelectedColor = R.color.colorMain;//选中时颜色
    private int mUnselectedColor = R.color.lightGrayTextColor;//未选中时颜色


    /**
     * The current goal. getItemIndex may rewrite it to the value of the item it picks, and the
     * wheel listeners overwrite it with the item under the selection.
     */
    private int mGoal = 5000;
    private String mUnitName = "";//单位名
    private String mTitleName = "";//标题名

    private OnDialogListener mOnDialogListener;
    private TextView ll_watch_select_cancel;
    private TextView ll_watch_select_ok;

    private Context mContext;

    public static ChargingCaseSetGoalDialogFragment newInstance() {
        ChargingCaseSetGoalDialogFragment fragment = new ChargingCaseSetGoalDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // With mCancelBlank false, every back key event, both down and up, is consumed; with it
        // true, all keys pass to the dialog's own handling.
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
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.zalvotia_0063_dialog_watch_set_goal, container);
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
        L.i(TAG, "onActivityCreated");
        // 获取window的属性，设置dialog的宽高
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the dialog's listeners. onStart, which runs after this, sets the dismiss
            // listener back so that onDismiss resets mShow.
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
        ll_watch_select_cancel.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
            dismiss();
        });

        // Reports mGoal as last parsed from the wheel. If the wheel never moved, it reports the
        // value getItemIndex snapped it to.
        ll_watch_select_ok.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onSucceedListener(mGoal);
            }
            dismiss();
        });


        // Runs on each item change. The current item's text becomes mGoal and is passed to the
        // adapter as the selected text. Text that does not parse leaves mGoal at its previous
        // value.
        wv_watch_select_goal.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                String string = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                mGoal = Integer.parseInt(string);
                mGoalAdapter.setSelectedText(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
        wv_watch_select_goal.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            // Repeats the same update once scrolling stops, using the item the wheel settled on.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                try {
                    String string = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                    mGoal = Integer.parseInt(string);
                    mGoalAdapter.setSelectedText(string);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initView(View view) {
        ll_watch_select_cancel = view.findViewById(R.id.ll_watch_select_cancel);
        ll_watch_select_ok = view.findViewById(R.id.ll_watch_select_ok);

        wv_watch_select_goal = view.findViewById(R.id.wv_watch_select_goal);
        tv_watch_select_unit = view.findViewById(R.id.tv_watch_select_unit);
        tv_watch_select_title = view.findViewById(R.id.tv_watch_select_title);
    }

    private void initData() {
        setCancel(mCancel, mCancelColor);
        setOk(mOkStr, mOkColor);
        setUnitName(mUnitName);
        setTitle(mTitleName);
        // Runs last, after mContext is set in onViewCreated, so the adapter can be created here.
        initWheelViewData();
    }

    private void initWheelViewData() {
        mGoalList.clear();
        if (mValueList == null) {
            // The loop is inclusive of the stop only when the stop lies on the step. For example,
            // 2000 to 5500 by 1000 gives 2000, 3000, 4000 and 5000.
            for (int i = mStartGoal; i <= mStopGoal; i += mGoalInterval) {
                mGoalList.add(String.valueOf(i));
            }
        } else {
            mGoalList.addAll(mValueList);
        }
        // Before onViewCreated, mContext is null. setScope calls made earlier therefore rebuild
        // only the list, and the adapter is created later from initData.
        if (mContext != null) {
            // getItemIndex runs here and again for setCurrentItem. The first call may snap mGoal,
            // and the second call then returns the same index.
            mGoalAdapter = new WheelTextAdapter(mContext, mGoalList, getItemIndex(), mSelectedColor, mUnselectedColor);
            if (wv_watch_select_goal != null) {
                wv_watch_select_goal.setVisibleItems(5);
                wv_watch_select_goal.setViewAdapter(mGoalAdapter);
                wv_watch_select_goal.setCurrentItem(getItemIndex());
            }
        }
    }

    /**
     * 设置底部取消按钮内容和颜色
     *
     * @param cancel
     * @param titleColor
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setCancel(CharSequence cancel, int titleColor) {
        mCancel = cancel;
        mCancelColor = titleColor;
        // Before the view exists, only the fields change. A null text hides the button, an empty
        // text keeps the layout's text and visibility, and any other text shows the button. A
        // color of 0 leaves the color unchanged.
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
     * 设置底部确定按钮事件内容和颜色
     *
     * @param ok
     * @param okColor
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setOk(CharSequence ok, int okColor) {
        mOkStr = ok;
        mOkColor = okColor;
        // Same rules as setCancel: null hides the button, empty changes nothing, other text shows
        // it, and a color of 0 keeps the current color.
        if (ll_watch_select_ok != null) {
            if (mOkStr == null || mOkStr.equals("")) {
                if (mOkStr == null) {
                    ll_watch_select_ok.setVisibility(View.GONE);
                }
            } else {
                ll_watch_select_ok.setVisibility(View.VISIBLE);
                ll_watch_select_ok.setText(mOkStr);
            }
            if (mOkColor != 0) {
                ll_watch_select_ok.setTextColor(mOkColor);
            }
        }
        return this;
    }

    /**
     * 设置目标
     *
     * @param goal
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setGoal(int goal) {
        mGoal = goal;
        // The value is snapped only when getItemIndex next runs: at once here if the wheel exists,
        // otherwise when initWheelViewData builds the wheel. For example, 12345 in the default
        // range gives index 10 and mGoal 12000.
        if (wv_watch_select_goal != null) {
            wv_watch_select_goal.invalidateWheel(true);
            wv_watch_select_goal.setCurrentItem(getItemIndex());
        }
        return this;
    }

    /**
     * 获取目标当前索引
     *
     * @return
     */
    private int getItemIndex() {
        // With an explicit list, returns the first entry equal to mGoal, or 0 if none matches;
        // then mGoal takes the first entry's value. Every entry must parse as an int, or parseInt throws.
        if (mValueList != null) {
            // Entries are compared by parsed value, so an entry of "05000" matches a goal of 5000.
            for (int i = 0; i < mValueList.size(); i++) {
                int goal = Integer.parseInt(mValueList.get(i));
                if (mGoal == goal) {
                    return i;
                }
            }
            // With an empty list this returns 0 and mGoal keeps its value.
            if (!mValueList.isEmpty()) {
                mGoal = Integer.parseInt(mValueList.get(0));
            }
            return 0;
        }
        // A goal above the stop is lowered to the stop, and one below the start is raised to the
        // start. The index is (goal - start) / interval with integer division; for example,
        // (5000 - 2000) / 1000 = 3. mGoal is then set to the value at that index.
        if (mGoal > mStopGoal) {
            mGoal = mStopGoal;
        }
        if (mGoal < mStartGoal) {
            mGoal = mStartGoal;
        }
        // For example, 5500 gives index 3 and mGoal 5000. A goal of 40000 is first lowered to
        // 30000, which gives index 28, the last default item.
        int index = (mGoal - mStartGoal) / mGoalInterval;
        mGoal = mStartGoal + index * mGoalInterval;
        return index;
    }

    /**
     * 设置运动目标范围 (起始目标)  (结束目标)
     *
     * @param goalStart
     * @param goalStop
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setScope(int goalStart, int goalStop, int interval) {
        // Stores the bounds and rebuilds the items; the wheel itself is refreshed only if the view
        // exists. mGoal stays as it is until getItemIndex next runs, and the range has no effect
        // once a value list is set.
        mStartGoal = goalStart;
        mStopGoal = goalStop;
        mGoalInterval = interval;
        initWheelViewData();
        return this;
    }

    /**
     * 设置范围数据集
     *
     * @param valueList
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setScope(List valueList) {
        // Copies the values as text, so an Integer 8000 becomes "8000" and later changes to the
        // caller's list do not reach the wheel. A null list throws when iterated.
        if (mValueList == null) {
            mValueList = new ArrayList<>();
        } else {
            mValueList.clear();
        }
        for (Object value : valueList) {
            mValueList.add(String.valueOf(value));
        }
        initWheelViewData();
        return this;
    }

    /**
     * 单位名
     *
     * @param name
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setUnitName(String name) {
        mUnitName = name;
        // Before the view exists, the name is only stored; initData applies it later.
        if (tv_watch_select_unit != null) {
            tv_watch_select_unit.setText(mUnitName);
        }
        return this;
    }

    /**
     * 标题
     *
     * @param name
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setTitle(String name) {
        mTitleName = name;
        if (tv_watch_select_title != null) {
            // A null title hides the view; any other text, even an empty one, shows it.
            if (mTitleName == null) {
                tv_watch_select_title.setVisibility(View.GONE);
            } else {
                tv_watch_select_title.setVisibility(View.VISIBLE);
            }
            tv_watch_select_title.setText(mTitleName);
        }
        return this;
    }

    /**
     * 设置是否显示在底部
     *
     * @param bottom
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setBottom(boolean bottom) {
        this.mBottom = bottom;
        return this;
    }

    /**
     * 设置是否有黑色背景
     *
     * @param background false 则没有背景
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setBackground(boolean background) {
        this.mBackground = background;
        return this;
    }

    /**
     * 点击背景是否消失
     *
     * @param cancelBlank
     * @return
     */
    public ChargingCaseSetGoalDialogFragment setCancelBlank(boolean cancelBlank) {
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
            // Sets this fragment back as the dismiss listener after onActivityCreated cleared it.
            dialog.setOnDismissListener(this);
            WindowManager manager;
            DisplayMetrics outMetrics = new DisplayMetrics();

            if (getActivity() != null) {
                manager = getActivity().getWindowManager();
                manager.getDefaultDisplay().getMetrics(outMetrics);
                if (dialog.getWindow() != null) {
                    // Width becomes 80% of the activity's display width, for example 864 px on a
                    // 1080 px display, with the height wrapping the content. This replaces any
                    // width set in onActivityCreated.
                    dialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A call while shown is ignored. If super.show throws, the failure is printed and
            // swallowed and mShow stays false, so a later show can try again.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        // Every instance shown through this overload uses the same fixed tag.
        show(manager, "WatchSetRemindDialogFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is false even when dismissing
            // throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public ChargingCaseSetGoalDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    /**
     * Both methods have empty defaults, so a listener overrides only the events it needs.
     * onSucceedListener receives the goal value itself, not a wheel index.
     */
    public interface OnDialogListener {
        /**
         * 完成之后事件
         */
        default void onSucceedListener(int goal) {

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
