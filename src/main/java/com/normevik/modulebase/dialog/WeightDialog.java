/*
 * Shows a weight picker with three wheels (whole number, decimal and Kg/lb unit) and reports the
 * picked text and a unit code to an OnDialogListener. Callers configure it through setTitle,
 * setWeightNum, setTvOkBackground and setTvTipVisible. These store values in fields and apply them
 * at once only if the views already exist, and onActivityCreated replays the stored values after
 * onCreateView has built the wheels. Scroll-finished listeners keep weightNumStr, weightDecimalStr
 * and the unit fields in step with the wheels, shrink the decimal wheel at the top of the range,
 * and convert the weight when the unit wheel switches between Kg and lb.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;

public class WeightDialog extends BaseDialog {

    private OnDialogListener onDialogListener;

    private WheelView wv_num, wv_decimal, wv_unit;
    private TextView tv_ok, tv_cancel, tv_title, tv_tips;

    /**
     * Inclusive bounds of the whole-number wheel in the current unit; setWeightNum sets them to
     * 30..180 for Kg and 66..396 for lb.
     */
    private int min = 30;
    private int max = 180;

    /**
     * Holds the weight value itself, not a wheel index; the wheel index is selectWeightNum - min,
     * so the default 31 maps to index 1.
     */
    private int selectWeightNum = 31;
    private int selectWeightDecimal = 5;
    /**
     * Index on the unit wheel (0 = Kg, 1 = lb), kept apart from unit, which holds the code 0 or 6
     * passed to the listener; it also records the previous unit so a conversion only runs when the
     * unit really changes.
     */
    private int weightUnit = 0;

    private WheelTextAdapter mAdapterOne, mAdapterTwo, mAdapterThree;
    private String weightNumStr, weightDecimalStr, title;
    /**
     * Default text that onActivityCreated hands to setWeightNum, so the wheels open on 45 and .5
     * in Kg unless a caller set another value first.
     */
    private String weightStr = "45.5";
    private boolean isCancelAble;
    private int unit = 0; //计量单位 0 kg  ,  6 lb
    /**
     * Number of entries on the decimal wheel; 10 gives ".0" to ".9", and it drops to 1 or 8 when
     * the whole number sits at the top of the range.
     */
    private int decimalMax = 10;  //小数范围

    private boolean tipVisible = true;
    private Drawable tvOkBackground = null;
    private int themeColor = R.color.publicWarningRed;

    public WeightDialog(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public WeightDialog(OnDialogListener onDialogListener, int themeColor) {
        this.onDialogListener = onDialogListener;
        this.themeColor = themeColor;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        // isCancelAble is read only here, so setTitle must be called before the dialog is created
        // for it to affect cancelling.
        dialog.setCancelable(isCancelAble);
        dialog.setCanceledOnTouchOutside(isCancelAble);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consuming the back key means back never closes the dialog, whatever isCancelAble
                // says; only a touch outside follows that flag.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {    //响应键盘事件
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_weight, container, false);
        wv_num = view.findViewById(R.id.wv_num);
        wv_decimal = view.findViewById(R.id.wv_decimal);
        wv_unit = view.findViewById(R.id.wv_unit);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tips = view.findViewById(R.id.tv_tip);

        tv_cancel.setTextColor(getContext().getResources().getColor(
                R.color.publicWarningRed));
        // Listeners are attached before initData assigns the adapters; they only read the adapters
        // once the user scrolls, by which time initData has run.
        initListener();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays values that callers may have set before the views existed, so the setters take
        // effect once onCreateView has found the views.
        setTitle(isCancelAble, title);
        setWeightNum(weightStr, unit);
        setTvOkBackground(tvOkBackground);
        setTvTipVisible(tipVisible);
    }


    private void initData() {
        // The start index is the value minus min; with the defaults, 31 - 30 = 1 selects "31",
        // which setWeightNum later replaces from weightStr.
        mAdapterOne = new WheelTextAdapter(requireContext(), getNumList(min, max), selectWeightNum - min
                , themeColor, R.color.blackTextColor);
        mAdapterOne.setTextSize(R.dimen.skin_max_size, R.dimen.skin_min_size);
        wv_num.setCurrentItem(selectWeightNum - min);
        wv_num.setVisibleItems(3);
        wv_num.setViewAdapter(mAdapterOne);

        mAdapterTwo = new WheelTextAdapter(requireContext(), getDecimalList(decimalMax), selectWeightDecimal
                , themeColor, R.color.blackTextColor);
        mAdapterTwo.setTextSize(R.dimen.skin_max_size, R.dimen.skin_min_size);
        wv_decimal.setCurrentItem(selectWeightDecimal);
        wv_decimal.setVisibleItems(3);
        wv_decimal.setViewAdapter(mAdapterTwo);

        //单位

        mAdapterThree = new WheelTextAdapter(requireContext(), getUnitList(), 0
                , themeColor, R.color.blackTextColor);
        mAdapterThree.setTextSize(R.dimen.skin_max_size, R.dimen.skin_min_size);
        wv_unit.setCurrentItem(0);
        wv_unit.setVisibleItems(2);
        wv_unit.setViewAdapter(mAdapterThree);
    }


    private void initListener() {
        // While the wheel is moving, the item under the centre is passed to the adapter as the
        // selected text; the stored weight fields change only when scrolling finishes.
        wv_num.addChangingListener((wheel, oldValue, newValue) -> {
            String currentText = (String) mAdapterOne.getItemText(wheel.getCurrentItem());
            mAdapterOne.setSelectedText(currentText);
        });
        wv_num.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                weightNumStr = (String) mAdapterOne.getItemText(wheel.getCurrentItem());
                mAdapterOne.setSelectedText(weightNumStr);
                // weightUnit is the wheel index, so lb is passed as 1, matching the non-zero
                // branch of upDataDecimal.
                upDataDecimal(weightUnit, Integer.valueOf(weightNumStr));
            }
        });

        wv_decimal.addChangingListener((wheel, oldValue, newValue) -> {
            String currentText = (String) mAdapterTwo.getItemText(wheel.getCurrentItem());
            mAdapterTwo.setSelectedText(currentText);
        });
        wv_decimal.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                weightDecimalStr = (String) mAdapterTwo.getItemText(wheel.getCurrentItem());
                // The index is kept so upDataDecimal and setWeightNum can restore the same decimal
                // position after rebuilding the list.
                selectWeightDecimal = wheel.getCurrentItem();
                mAdapterTwo.setSelectedText(weightDecimalStr);

            }
        });

        wv_unit.addChangingListener((wheel, oldValue, newValue) -> {
            String currentText = (String) mAdapterThree.getItemText(wheel.getCurrentItem());
            mAdapterThree.setSelectedText(currentText);

        });

        wv_unit.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mAdapterThree.getItemText(wheel.getCurrentItem());
                mAdapterThree.setSelectedText(currentText);
                // The comparison uses the display text, so it depends on the exact "Kg" entry from
                // getUnitList.
                if (currentText.equals("Kg")) {
                    unit = 0;
                    if (weightUnit != 0) {    //如果上一次不是选中 Kg

                        // At the top of the lb range the decimal is forced to ".0" so the
                        // converted value is taken from the range maximum itself.
                        if (Integer.parseInt(weightNumStr) == 396) {
                            weightDecimalStr = ".0";
                        }
                        //lb ->Kg
                        String s = AllUnitUtils.getWeightToKg(6, weightNumStr + weightDecimalStr, 1);
                        // setWeightNum rebuilds both number wheels with the Kg range and clamps
                        // the converted value into it.
                        setWeightNum(s, 0);
                    }
                } else {
                    unit = 6;
                    if (weightUnit == 0) {    //如果上一次选中 Kg
                        if (Integer.parseInt(weightNumStr) == 180) {
                            weightDecimalStr = ".0";
                        }

                        //Kg ->lb
                        String s = AllUnitUtils.getWeightKgToOther(unit, weightNumStr + weightDecimalStr, 1);

                        setWeightNum(s, 6);
                    }
                }
                // Stored last, so the checks above still saw the unit that was selected before
                // this scroll.
                weightUnit = wheel.getCurrentItem();
            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the stored parts, for example "72" and ".5" give "72.5"; the text changes
                // only after a scroll finishes or setWeightNum runs, not while a wheel is still
                // moving.
                onDialogListener.onWeight(weightNumStr + weightDecimalStr, unit);
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onCancel();
                dismiss();
            }
        });
    }


    /**
     * 根据重量刷新小数范围
     *
     * @param u   计量单位
     * @param num 重量
     */
    private void upDataDecimal(int u, int num) {
        // At the range maximum (180 Kg, 396 lb) the decimal resets to ".0" and the list shrinks;
        // below it the list returns to 10 entries, but the decimal index stays where it was, so
        // going from 180 down to 179 keeps ".0".
        if (u == 0) {
            if (num == 180) {
                selectWeightDecimal = 0;
                weightDecimalStr = ".0";
                decimalMax = 1;
            } else {
                decimalMax = 10;
            }
        } else {
            if (num == 396) {
                selectWeightDecimal = 0;
                weightDecimalStr = ".0";
                decimalMax = 8;
            } else {
                decimalMax = 10;
            }
        }
        // The adapter data is replaced before the wheel is invalidated and repositioned, so
        // setCurrentItem works against the new item count.
        mAdapterTwo.initData(getDecimalList(decimalMax), selectWeightDecimal);
        wv_decimal.invalidateWheel(true);
        wv_decimal.setCurrentItem(selectWeightDecimal);
        mAdapterTwo.setCurrentIndex(selectWeightDecimal);
    }


    /*
     * ###########################
     *            设置/获取 信息
     * ###########################
     */

    /**
     * 设置标题
     *
     * @param isCancelAble 是否可以取消
     * @param title        标题
     */
    public void setTitle(boolean isCancelAble, String title) {
        this.title = title;
        this.isCancelAble = isCancelAble;
        // Without the view only the fields are stored; onActivityCreated applies them later.
        if (tv_title != null && title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置默认提示重量值
     *
     * @param weightStr 默认提示重量值
     * @param u         计量单位 0 kg ,其他 lb
     */
    public void setWeightNum(String weightStr, int u) {
        this.weightStr = weightStr;
        this.unit = u;
        // If the text has no ".", it is read as a whole number with the decimal ".0".
        if (weightStr.contains(".")) {
            String[] s = this.weightStr.split("\\.");
            selectWeightDecimal = 0;
            weightNumStr = s[0];
            selectWeightNum = Integer.valueOf(weightNumStr);
            if (selectWeightNum == 0) {
                selectWeightNum = 45;
            }

            if (s.length == 2) {
                weightDecimalStr = "." + s[1];
                selectWeightDecimal = Integer.valueOf(s[1]);
            }
        } else {
            weightNumStr = weightStr;
            selectWeightNum = Integer.valueOf(weightNumStr);
            selectWeightDecimal = 0;
            weightDecimalStr = ".0";
        }

        // For example, "200" with u = 0 sets the range to 30..180, is lowered to 180, and
        // boundaryDecimalValue then forces ".0" with a single decimal entry.
        if (u == 0) {    //   Kg
            weightUnit = 0;
            min = 30;
            max = 180;
        } else {
            weightUnit = 1;
            min = 66;
            max = 396;
        }
        // The upper clamp runs even before the views exist, but the lower clamp below only runs
        // once the wheels are built.
        if (selectWeightNum > max) {
            selectWeightNum = max;
            weightNumStr = selectWeightNum + "";
        }
        // Must follow the clamp above, because it compares selectWeightNum with max to decide the
        // decimal range.
        boundaryDecimalValue(max);

        if (wv_num != null) {
            if (selectWeightNum < min) {
                selectWeightNum = min;
                weightNumStr = selectWeightNum + "";
            }
            // Both adapters get fresh lists sized to the new range before the wheels are
            // invalidated and moved to the new indices.
            mAdapterOne.initData(getNumList(min, max), selectWeightNum - min);
            mAdapterTwo.initData(getDecimalList(decimalMax), selectWeightDecimal);
            wv_num.invalidateWheel(true);
            wv_num.setCurrentItem(selectWeightNum - min);
            mAdapterOne.setCurrentIndex(selectWeightNum - min);
            wv_decimal.invalidateWheel(true);
            wv_decimal.setCurrentItem(selectWeightDecimal);
            mAdapterTwo.setCurrentIndex(selectWeightDecimal);
            //单位
            wv_unit.invalidateWheel(true);
            // weightUnit is 0 or 1 here, matching the order of getUnitList.
            wv_unit.setCurrentItem(weightUnit);
            mAdapterThree.setCurrentIndex(weightUnit);
        }
    }

    /**
     * 初始化设置 重量信息重新结算
     *
     * @param max 最大值
     */
    private void boundaryDecimalValue(int max) {
        // Does the same range check as upDataDecimal but only updates fields; the caller refreshes
        // the wheels. The max parameter hides the field and receives the value just set in
        // setWeightNum.
        if (weightUnit == 0) {
            if (selectWeightNum == max) {
                selectWeightDecimal = 0;
                weightDecimalStr = ".0";
                decimalMax = 1;
            } else {
                decimalMax = 10;
            }
        } else {
            if (selectWeightNum == max) {
                selectWeightDecimal = 0;
                weightDecimalStr = ".0";
                decimalMax = 8;
            } else {
                decimalMax = 10;
            }
        }
    }

    /**
     * Both bounds are included, so 30..180 gives 151 entries and the entry for value v sits at
     * index v - min.
     */
    private ArrayList<String> getNumList(int min, int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Entries carry their own dot, which lets callers join them directly to the whole number;
     * length 8 gives ".0" to ".7".
     */
    private ArrayList<String> getDecimalList(int length) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            list.add("." + i);
        }
        return list;
    }

    private ArrayList<String> getUnitList() {
        ArrayList<String> list = new ArrayList<>();
        // The order matters: index 0 is Kg and index 1 is lb, matching weightUnit.
        list.add("Kg");
        list.add("lb");
        return list;
    }


    public void setTvOkBackground(Drawable tvOkBackground) {
        this.tvOkBackground = tvOkBackground;
        // A null drawable is stored but never applied, so the button keeps its layout background.
        if (tv_ok != null && tvOkBackground != null) {
            tv_ok.setBackground(tvOkBackground);
        }
    }

    public void setTvTipVisible(boolean visible) {
        this.tipVisible = visible;
        if (tv_tips != null) {
            // GONE rather than INVISIBLE, so a hidden tip takes no space in the layout.
            tv_tips.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnDialogListener {
        /**
         * 确定返回监听
         *
         * @param weight 重量
         * @param unit   计量单位 0 Kg ,6 lb
         */
        void onWeight(String weight, int unit);

        /**
         * Called from the cancel button before the dialog dismisses itself.
         */
        void onCancel();
    }

}
