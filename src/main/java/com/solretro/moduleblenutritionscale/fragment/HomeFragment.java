/*
 * Drives the scale's home screen by combining a weight with a food chosen in FoodLibraryActivity
 * and showing that food's nutrients for the weight. The weight comes from Bluetooth readings
 * passed in through setBleData or from user typing. Every weight change passes through the text
 * watchers on the weight fields. They convert the text into grams in mWeight and call calcFood,
 * which fills the nutrient totals and the shared mList behind RniAdapter and then updates the add
 * button. addFood saves a BlensRecord for the date MainActivity is showing and, when enabled in
 * SPThird, also sends the food to HealthConnectUtil and FitbitUtils. Connection state is kept in
 * mBleStatus by setBleStatus, and a main-thread Handler animates the connecting text and acts as a
 * five-second no-data watchdog; mErr, mUnit and the sentinel mWeightValue are shared by all these
 * paths.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.FoodLibraryActivity;
import com.solretro.moduleblenutritionscale.activity.MainActivity;
import com.solretro.moduleblenutritionscale.adapter.RniAdapter;
import com.solretro.moduleblenutritionscale.bean.RniBean;
import com.solretro.moduleblenutritionscale.util.DateUtil;
import com.solretro.moduleblenutritionscale.util.DialogUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.solretro.moduleblenutritionscale.util.UnitUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Uses mContext and dp2px from BaseFragment and overrides its getLayoutId and init hooks. The
 * fragment is its own click listener for the back, vs, food, meal-time, add, status and zero
 * views.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Selected food, whose nutrient fields are amounts per 100 units of weight. It stays null
     * until a food is picked, and while null the add button stays disabled and the nutrient list
     * stays empty.
     */
    private BlensFood mFood;
    /**
     * Food name shown in the collapsed header; it is visible only while the plate alpha is at or
     * below 0.15.
     */
    private TextView tv_top_food;
    private TextView tv_top_weight;
    private TextView tv_food;
    private TextView tv_time;
    private TextView tv_add;

    private TextView tv_kcal;
    private TextView tv_pro;
    private TextView tv_fat;
    private TextView tv_carbo;

    private TextView tv_calories_unit;
    private TextView tv_pro_unit;
    private TextView tv_fat_unit;
    private TextView tv_carbo_unit;
    private EditText et_value;
    private ImageView iv_add;
    private ImageView iv_zero;
    private TextView tv_tip;

    private TextView tv_nutrition;
    private View view_nutrition;

    private ImageView iv_back;
    private CollapsingToolbarLayout coll_layout;
    private ConstraintLayout cons_plate;
    private ImageView iv_plate;
    private ConstraintLayout cons_nutrition_out;
    private ConstraintLayout cons_nutrition_in;

    private AppBarLayout appbar_layout;

    private TextView tv_unit;

    /**
     * Current weight in grams after UnitUtil.getWeightG, or 0 for empty, error or incomplete lb:oz
     * input. calcFood, refreshAddPlateBtn and addFood all read it.
     */
    private float mWeight;

    private RecyclerView rv_nutrition;

    /**
     * Rows behind mAdapter. calcFood clears and refills this same list instance, so the adapter
     * must never be handed a different list.
     */
    private List<RniBean> mList;
    private RniAdapter mAdapter;

    /**
     * Request code used to match FoodLibraryActivity results in onActivityResult.
     */
    private static final int REQUEST_SELECT_FOOD = 100;
    /**
     * What codes for mHandler: one redraws the connecting dots, the other fires when no scale data
     * has arrived in time.
     */
    private static final int MSG_REFRESH_CONNECTING = 200;
    private static final int MSG_NO_DATA = 201;
    /**
     * Largest remaining scroll distance seen so far, used as the divisor for the plate alpha; it
     * is 0 until the first offset callback.
     */
    private float mPlateMaxOffset = 0;

    private ImageView iv_ble_status;
    private TextView tv_ble_status;
    private RotateAnimation mRotateAnimation;
    /**
     * Created on the first addFood and reused afterwards, so repeated adds restart the same
     * animation object.
     */
    private RotateAnimation mAddRotateAnimation;

    private ImageView iv_vs;

    /**
     * Holds the separate lb and oz fields; it is shown instead of et_value only when mUnit is 2.
     */
    private ConstraintLayout cons_value_lb_oz;
    private EditText et_value_lb;
    private TextView tv_value_lb_oz_m;
    private EditText et_value_oz;
    /**
     * Weight unit code. Code 2 is the lb:oz format, whose text is "lb:oz" and whose numeric value
     * is total ounces. resetUnit sets it from preferences and each changed scale packet overwrites
     * it.
     */
    private int mUnit;
    /**
     * Decimal places reported by the last scale packet; getWeightValueStr uses it to format the
     * reading.
     */
    private int mDecimal;
    /**
     * Set to 1 by showOverweightErr and back to 0 by valid readings. While it is 1 the main
     * watcher forces mWeight to 0, calcFood shows "/" and the add button stays disabled.
     */
    private int mErr;
    /**
     * Number of dots in the connecting text; it cycles 1, 2, 3 and starts at 0 so that the first
     * tick shows one dot.
     */
    private int mConnectingCount = 0;

    @Override
    public void onDestroy() {
        // Drops the pending dot-loop and no-data messages so that neither runs after the fragment
        // is gone. Nulling the handler also makes setBleData skip its watchdog scheduling.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mReceiver != null) {
            // Pairs with the registration at the end of init.
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_home;
    }


    @Override
    protected void init(View rootView) {

        iv_back = rootView.findViewById(R.id.iv_back);
        iv_vs = rootView.findViewById(R.id.iv_vs);
        tv_food = rootView.findViewById(R.id.tv_food);
        tv_nutrition = rootView.findViewById(R.id.tv_nutrition);
        view_nutrition = rootView.findViewById(R.id.view_nutrition);
        tv_top_food = rootView.findViewById(R.id.tv_top_food);
        tv_top_weight = rootView.findViewById(R.id.tv_top_weight);
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_add = rootView.findViewById(R.id.tv_add);
        tv_tip = rootView.findViewById(R.id.tv_tip);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        rv_nutrition = rootView.findViewById(R.id.rv_nutrition);

        tv_kcal = rootView.findViewById(R.id.tv_kcal);
        tv_pro = rootView.findViewById(R.id.tv_pro);
        tv_fat = rootView.findViewById(R.id.tv_fat);
        tv_carbo = rootView.findViewById(R.id.tv_carbo);

        appbar_layout = rootView.findViewById(R.id.appbar_layout);
        coll_layout = rootView.findViewById(R.id.coll_layout);
        cons_plate = rootView.findViewById(R.id.cons_plate);
        iv_plate = rootView.findViewById(R.id.iv_plate);
        cons_nutrition_out = rootView.findViewById(R.id.cons_nutrition_out);
        cons_nutrition_in = rootView.findViewById(R.id.cons_nutrition_in);
        iv_ble_status = rootView.findViewById(R.id.iv_ble_status);
        tv_ble_status = rootView.findViewById(R.id.tv_ble_status);


        tv_calories_unit = rootView.findViewById(R.id.tv_calories_unit);
        tv_pro_unit = rootView.findViewById(R.id.tv_pro_unit);
        tv_fat_unit = rootView.findViewById(R.id.tv_fat_unit);
        tv_carbo_unit = rootView.findViewById(R.id.tv_carbo_unit);
        et_value = rootView.findViewById(R.id.et_value);
        iv_add = rootView.findViewById(R.id.iv_add);
        iv_zero = rootView.findViewById(R.id.iv_zero);

        cons_value_lb_oz = rootView.findViewById(R.id.cons_value_lb_oz);
        et_value_lb = rootView.findViewById(R.id.et_value_lb);
        tv_value_lb_oz_m = rootView.findViewById(R.id.tv_value_lb_oz_m);
        et_value_oz = rootView.findViewById(R.id.et_value_oz);


        iv_back.setOnClickListener(this);
        iv_vs.setOnClickListener(this);
        tv_food.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_ble_status.setOnClickListener(this);
        iv_zero.setOnClickListener(this);


        ScreenUtil.setViewTopMargin(iv_back);


        // The nutrient summary labels are fixed to kcal and grams; only the weight unit label
        // changes with mUnit.
        tv_calories_unit.setText("(" + getString(R.string.blens_unit_kcal) + ")");
        tv_pro_unit.setText("(" + getString(R.string.blens_unit_g) + ")");
        tv_fat_unit.setText("(" + getString(R.string.blens_unit_g) + ")");
        tv_carbo_unit.setText("(" + getString(R.string.blens_unit_g) + ")");

        // The same font is applied to all four weight displays so that the single-field and lb:oz
        // layouts match.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        et_value.setTypeface(tf);
        et_value_oz.setTypeface(tf);
        tv_value_lb_oz_m.setTypeface(tf);
        et_value_lb.setTypeface(tf);


        // The collapsed app bar keeps the status bar height plus a 70dp bar, and the plate area is
        // pushed down by 100dp when expanded.
        int statusBarHeight = ScreenUtil.getStatusHeight(mContext);
        int toolbarHeight = dp2px(70);
        int minHeight = statusBarHeight + toolbarHeight;
        int platePadding = dp2px(100);


        coll_layout.setMinimumHeight(minHeight);
        cons_plate.setPadding(0, platePadding, 0, 0);
        // Fades the plate and slides the nutrient panel as the app bar collapses. Near full
        // collapse it shows the food and weight in the top header instead.
        appbar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int offset = Math.abs(verticalOffset);
            // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
            // fully collapsed. moveDistance is therefore the distance still left to collapse: the
            // whole range when expanded and 0 when collapsed.
            int moveDistance = Math.abs(offset - appBarLayout.getTotalScrollRange());


            float alpha = 1;
            // mPlateMaxOffset tracks the largest remaining distance seen, which is the fully
            // expanded position. A repeat of that exact value with the plate already fully shown
            // causes no change, so the layout work is skipped.
            if (mPlateMaxOffset == moveDistance && cons_plate.getAlpha() == 1f) {
                return;
            }

            if (mPlateMaxOffset < moveDistance) {
                mPlateMaxOffset = moveDistance;
            }

            // Example: with mPlateMaxOffset 300 and the bar scrolled by 150, moveDistance is 150
            // and alpha is 0.5. The division is done in float because mPlateMaxOffset is a float.
            if (mPlateMaxOffset > 0 && moveDistance <= mPlateMaxOffset) {
                alpha = moveDistance / mPlateMaxOffset;
            }
            cons_plate.setAlpha(alpha);


            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cons_nutrition_out.getLayoutParams();
            // At alpha 1 the panel sits below the header, the 100dp plate padding and a quarter of
            // the plate image height; at alpha 0 only the header height remains.
            layoutParams.topMargin = minHeight + (int) ((platePadding + iv_plate.getHeight() * 0.25f) * alpha);
            cons_nutrition_out.setLayoutParams(layoutParams);


            // The inner padding grows from 10dp when expanded to 30dp when collapsed; at alpha 0.5
            // it is 20dp.
            cons_nutrition_in.setPadding(0, (int) (dp2px(10) + dp2px(20) * (1 - alpha)), 0, 0);


            // Collapse within 15 percent of fully closed also closes the keyboard. The header text
            // fades in over that span, so at alpha 0.075 the header alpha is 1 - 0.5 = 0.5.
            if (alpha <= 0.15f) {
                DialogUtil.closeKeyboard(getActivity());
                if (mFood != null) {
                    tv_top_food.setVisibility(View.VISIBLE);
                    tv_top_weight.setVisibility(View.VISIBLE);
                    tv_top_food.setAlpha(1 - (alpha / 0.15f));
                    tv_top_weight.setAlpha(1 - (alpha / 0.15f));
                    tv_top_food.setText(mFood.getName());

                    // mWeightValue still at its sentinel and an empty field mean there has been no
                    // reading and no typing, so the hint is shown as the weight.
                    if (mWeightValue == -Integer.MAX_VALUE && TextUtils.isEmpty(et_value.getText().toString())) {
                        tv_top_weight.setText(et_value.getHint().toString() + " " + tv_unit.getText());
                    } else {
                        tv_top_weight.setText(et_value.getText().toString() + " " + tv_unit.getText());
                    }


                }
            } else {

                tv_top_food.setVisibility(View.GONE);
                tv_top_weight.setVisibility(View.GONE);

            }
        });


        // Main weight watcher for the single field. It turns the text into grams, applies the
        // manual-entry cap, recalculates nutrients and shrinks the font to fit.
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // In the error state the field holds an error string, so it is not parsed.
                    if (mErr == 1) {
                        mWeight = 0;
                    } else if (s.toString().isEmpty()) {
                        mWeight = 0;
                    } else {
                        // Any unit other than 2 is a plain number. Unit 2 is "lb:oz" text that is
                        // turned into total ounces before conversion.
                        if (mUnit != 2) {
                            mWeight = Float.parseFloat(et_value.getText().toString());
                        } else {
                            String value = et_value.getText().toString();
                            // Example: "1:8" gives 1 * 16 + 8 = 24 ounces, and "-1:8" gives -24,
                            // because any minus sign makes the whole value negative.
                            if (value.contains(":")) {
                                float lb = Float.parseFloat(value.split(":")[0]);
                                float oz = Float.parseFloat(value.split(":")[1]);
                                if (!value.contains("-")) {
                                    mWeight = (lb * 16) + oz;
                                } else {
                                    mWeight = -((Math.abs(lb) * 16) + Math.abs(oz));
                                }
                            }
                        }

                        // Converts from the current unit into grams, so every later step works in
                        // grams.
                        mWeight = UnitUtil.getWeightG(mWeight, mUnit);
                    }

                    // The cap applies only when the scale is not connected, that is to typed
                    // input, and only for unit 0.
                    if (mBleStatus != 5) {
                        if (mUnit == 0) {
                            int maxInt = 18000;
                            if (mWeight > maxInt) {
                                mWeight = maxInt;
                                // This setText fires this watcher again with "18000". That value
                                // is not above the cap, so the nested call does not recurse
                                // further. The cursor is moved to the end because setText resets
                                // it.
                                et_value.setText(String.valueOf(maxInt));
                                et_value.setSelection(et_value.getText().toString().length());
                            }
                        }
                    }


                    // Runs before the font sizing so that a sizing exception, which the catch only
                    // logs, cannot skip the nutrient update.
                    calcFood();

                    // Resets to 50dp and then shrinks in 0.5-pixel steps until the text fits in
                    // 150dp or reaches 20dp. Sizes are in pixels from dp2px.
                    float textSize = dp2px(50);
                    TextPaint textPaint1 = et_value.getPaint();
                    textPaint1.setTextSize(textSize);


                    String content = et_value.getText().toString();
                    float textWidth = et_value.getPaint().measureText(content);
                    float textWidthMax = dp2px(150);
                    float minTextSize = dp2px(20);
                    while (textWidth > textWidthMax && textSize > minTextSize) {
                        textSize -= 0.5;
                        textPaint1.setTextSize(textSize);
                        textWidth = textPaint1.measureText(content);
                    }
                    TextPaint textPaint2 = textPaint1;
                    textPaint2.setTextSize(textSize);
                } catch (Exception e) {
                    // Parse failures, such as a lone "-" or ".", leave mWeight at its previous
                    // value and are only logged.
                    Log.e("Tag1",e.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Shared by the lb and oz fields, so editing either one recomputes the weight from both.
        TextWatcher lbTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Both fields must hold text; a half-filled pair counts as weight 0.
                    if (et_value_lb.getText().toString().isEmpty() || et_value_oz.getText().toString().isEmpty()) {
                        mWeight = 0;
                    } else {

                        if (mUnit != 2) {
                            mWeight = Float.parseFloat(et_value.getText().toString());
                        } else {
                            float lb = Float.parseFloat(et_value_lb.getText().toString());
                            float oz = Float.parseFloat(et_value_oz.getText().toString());
                            // A negative value in either field makes the whole weight negative.
                            // The magnitudes are combined, so lb -1 with oz 8 gives -24 ounces.
                            if (lb < 0 || oz < 0) {
                                mWeight = -((Math.abs(lb) * 16) + Math.abs(oz));
                            } else {
                                mWeight = (lb * 16) + oz;
                            }
                        }

                        mWeight = UnitUtil.getWeightG(mWeight, mUnit);
                    }

                    calcFood();

                    // The oz and lb fields are each fitted to 75dp, half the single-field width,
                    // because they sit side by side.
                    float textSize1 = dp2px(50);
                    TextPaint textPaint1 = et_value_oz.getPaint();
                    textPaint1.setTextSize(textSize1);


                    String content = et_value_oz.getText().toString();
                    float textWidth = et_value_oz.getPaint().measureText(content);
                    float textWidthMax = dp2px(75);
                    float minTextSize = dp2px(20);
                    while (textWidth > textWidthMax && textSize1 > minTextSize) {
                        textSize1 -= 0.5;
                        textPaint1.setTextSize(textSize1);
                        textWidth = textPaint1.measureText(content);
                    }


                    float textSize2 = dp2px(50);
                    TextPaint textPaint2 = et_value_lb.getPaint();
                    textPaint2.setTextSize(textSize2);


                    String content2 = et_value_lb.getText().toString();
                    float textWidth2 = et_value_lb.getPaint().measureText(content2);
                    float textWidthMax2 = dp2px(75);
                    float minTextSize2 = dp2px(20);
                    while (textWidth2 > textWidthMax2 && textSize2 > minTextSize2) {
                        textSize2 -= 0.5;
                        textPaint2.setTextSize(textSize2);
                        textWidth2 = textPaint2.measureText(content2);
                    }


                    // The colon separator follows the oz size, and the lb size is capped at the oz
                    // size so the lb digits are never larger than the oz digits.
                    tv_value_lb_oz_m.getPaint().setTextSize(textSize1);
                    if (textSize2 > textSize1) {
                        textPaint2.setTextSize(textSize1);
                    }
                } catch (Exception e) {
                Log.e("Tag1",e.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        et_value_lb.addTextChangedListener(lbTextWatcher);
        et_value_oz.addTextChangedListener(lbTextWatcher);


        // Created before refreshFood and resetUnit because calcFood clears this list and notifies
        // the adapter.
        mList = new ArrayList<>();
        mAdapter = new RniAdapter(mContext, mList, false);
        rv_nutrition.setLayoutManager(new LinearLayoutManager(mContext));
        rv_nutrition.setAdapter(mAdapter);


        // Starts with no food, so the first calculation shows zero totals and hides the nutrient
        // list.
        mFood = null;
        refreshFood();


        // Preselect the meal type from the current time of day
        long curStamp = System.currentTimeMillis();
        long zeroStamp = DateUtil.getZeroStamp(curStamp);
        long diffStamp = curStamp - zeroStamp;
        // Times are measured from local midnight. Example: 12:00 gives 12 hours, which falls in
        // the 11.5 to 13.5 hour band and selects type 2. Times between the bands, such as 10:30,
        // fall to type 4.
        if (diffStamp >= 6 * 60 * 60 * 1000 && diffStamp < 10 * 60 * 60 * 1000) {
            mTimeType = 1;
        } else if (diffStamp >= 11.5 * 60 * 60 * 1000 && diffStamp < 13.5 * 60 * 60 * 1000) {
            mTimeType = 2;
        } else if (diffStamp >= 18 * 60 * 60 * 1000 && diffStamp < 20 * 60 * 60 * 1000) {
            mTimeType = 3;
        } else {
            mTimeType = 4;
        }
        // Shows the chosen type and re-evaluates the add button, which needs a type of at least 1.
        refreshTimeType();


        // Lets other screens send ADD_FOOD to open the food picker here; the receiver is
        // unregistered in onDestroy.
        mReceiver = new MyReceiver();
        // From API 33 onward, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this
        // receiver.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, new IntentFilter("ADD_FOOD"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, new IntentFilter("ADD_FOOD"));
        }

        long deviceId = SpBleNutritionScale.getDeviceId();
        // The zero button is hidden with INVISIBLE, which keeps its layout space, for devices of
        // this stored type.
        if (DBHelper.getInstance().findDevice(deviceId).getType().intValue() == 65539) {
            iv_zero.setVisibility(View.INVISIBLE);
        } else {
            iv_zero.setVisibility(View.VISIBLE);
        }


        // Applies the stored unit and clears all weight fields. This runs last because the
        // clearing fires the watchers, which need the adapter and views set up above.
        resetUnit();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.tv_food) {
            selectFood(-1);
        } else if (id == R.id.tv_time) {
            selectTimeType();
        } else if (id == R.id.tv_add) {
            addFood();
            DialogUtil.closeKeyboard(getActivity());
        } else if (id == R.id.tv_ble_status) {
            // Status taps act only in the disabled, no-permission, no-location and failed states;
            // they do nothing while connecting or connected.
            if (mBleStatus == BLE_STATUS_BLE_NOT_OPEN || mBleStatus == BLE_STATUS_LOCATION_NOT_OPEN || mBleStatus == BLE_STATUS_LOCATION_SERVICE_NOT_OPEN || mBleStatus == BLE_STATUS_CONNECT_FAIL) {
                // Clearing the last packet number makes sure the first packet after a retry is not
                // dropped as a duplicate.
                mOldNo = -1;
                ((MainActivity) getActivity()).requestPermission();
            }
        } else if (id == R.id.iv_zero) {
            if (mBleStatus == BLE_STATUS_CONNECT_SUCCESS) {
                // The reverse spin over 300 ms gives feedback; zeroing is requested only while
                // connected, since MainActivity performs it.
                RotateAnimation rotateAnimation = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                iv_zero.startAnimation(rotateAnimation);
                ((MainActivity) getActivity()).setZero();
            }
        }
    }


    /**
     * A timeType of -1, as sent by the food label tap, adds no extra, so the library opens without
     * a preset meal type.
     */
    private void selectFood(int timeType) {
        Intent intent = new Intent(mContext, FoodLibraryActivity.class);
        if (timeType > 0) {
            intent.putExtra("timeType", timeType);
        }
        startActivityForResult(intent, REQUEST_SELECT_FOOD);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FOOD && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                long foodId = data.getLongExtra("foodId", -1);
                // A missing foodId arrives as -1. If the lookup gives null, refreshFood leaves the
                // old food label but shows zero totals.
                mFood = DBHelper.getInstance().getBlensHelper().getFoodByFoodId(foodId);
                refreshFood();
                int timeType = data.getIntExtra("timeType", -1);
                if (timeType > 0) {
                    mTimeType = timeType;
                    refreshTimeType();
                }
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        TabLayout tabLayout = ((MainActivity) getActivity()).tab_layout;
                        TabLayout.Tab tab = tabLayout.getTabAt(0);
                        tabLayout.selectTab(tab);
                    }
                }
            }
        }
    }


    /**
     * tv_food is updated only for a non-null food, but the totals are always recalculated.
     */
    private void refreshFood() {
        if (mFood != null) {
            tv_food.setText(mFood.getName());
        }
        calcFood();
    }


    /**
     * Works out nutrient totals by scaling each per-100 value by mWeight / 100. It shows "/" in
     * the error state and zeros without a food, and always finishes by updating the add button.
     */
    private void calcFood() {

        if (mErr == 0) {

            if (mFood != null) {
                // Example: 250 g of a food with 52 kcal per 100 gives 2.5 * 52 = 130 kcal.
                // Calories are rounded to whole numbers and the other values go through
                // TextUtil.getPreFloat.
                tv_kcal.setText(Math.round(mWeight / 100 * mFood.getCal()) + "");
                tv_pro.setText(TextUtil.getPreFloat(mWeight / 100 * mFood.getPro()) + "");
                tv_fat.setText(TextUtil.getPreFloat(mWeight / 100 * mFood.getFat()) + "");
                tv_carbo.setText(TextUtil.getPreFloat(mWeight / 100 * mFood.getCarbo()) + "");

                tv_nutrition.setVisibility(View.VISIBLE);
                view_nutrition.setVisibility(View.VISIBLE);
                // The list is rebuilt from scratch on every weight or food change instead of being
                // updated row by row.
                mList.clear();

                // Rows use the RniBean constructors as they stand: numbered nutrient rows with
                // group 0 or 1, plus four section-title rows built with a null last argument.
                float weightPer = mWeight / 100;
                mList.add(new RniBean(0, 0, mContext.getString(R.string.blens_calories), mContext.getString(R.string.blens_unit_kcal), Math.round(weightPer * mFood.getCal())));
                mList.add(new RniBean(1, 0, mContext.getString(R.string.blens_protein), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getPro())));


//脂类
                mList.add(new RniBean(0, mContext.getString(R.string.blens_lipids), null));
                mList.add(new RniBean(2, 1, mContext.getString(R.string.blens_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getFat())));
                // Fat calories are fat grams times 9, so 10 g of fat is 90 kcal.
                mList.add(new RniBean(3, 1, mContext.getString(R.string.blens_fat_calories), mContext.getString(R.string.blens_unit_kcal), TextUtil.getPreFloat(weightPer * mFood.getFat() * 9)));
                // The saturated, trans, polyunsaturated and monounsaturated fat values, and sugar
                // below, are divided by 1000 before being shown in grams, unlike the other gram
                // values.
                mList.add(new RniBean(4, 1, mContext.getString(R.string.blens_saturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getFatSaturated() / 1000)));
                mList.add(new RniBean(5, 1, mContext.getString(R.string.blens_trans_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getFatTrans() / 1000)));
                mList.add(new RniBean(6, 1, mContext.getString(R.string.blens_polyunsaturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getFatPolyunsaturated() / 1000)));
                mList.add(new RniBean(7, 1, mContext.getString(R.string.blens_monounsaturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getFatMonounsaturated() / 1000)));
                mList.add(new RniBean(8, 1, mContext.getString(R.string.blens_cholesterol), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getChole())));
//碳水化合物
                mList.add(new RniBean(0, mContext.getString(R.string.blens_carbohydrates), null));
                mList.add(new RniBean(9, 1, mContext.getString(R.string.blens_carbohydrate), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getCarbo())));
                mList.add(new RniBean(10, 1, mContext.getString(R.string.blens_dietary), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getDietary())));
                mList.add(new RniBean(11, 1, mContext.getString(R.string.blens_sugar), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(weightPer * mFood.getSugars() / 1000)));
//矿物质
                mList.add(new RniBean(0, mContext.getString(R.string.blens_minerals), null));
                mList.add(new RniBean(12, 1, mContext.getString(R.string.blens_k), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getK())));
                mList.add(new RniBean(13, 1, mContext.getString(R.string.blens_na), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getNa())));
                mList.add(new RniBean(14, 1, mContext.getString(R.string.blens_ca), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getCa())));
                mList.add(new RniBean(15, 1, mContext.getString(R.string.blens_mg), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getMg())));
                mList.add(new RniBean(16, 1, mContext.getString(R.string.blens_fe), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getFe())));
                mList.add(new RniBean(17, 1, mContext.getString(R.string.blens_mn), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getMn())));
                mList.add(new RniBean(18, 1, mContext.getString(R.string.blens_zn), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getZn())));
                mList.add(new RniBean(19, 1, mContext.getString(R.string.blens_cu), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getCu())));
                mList.add(new RniBean(20, 1, mContext.getString(R.string.blens_p), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getP())));
                mList.add(new RniBean(21, 1, mContext.getString(R.string.blens_se), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(weightPer * mFood.getSe())));
//维生素、其他
                mList.add(new RniBean(0, mContext.getString(R.string.blens_vitamins) + "、" + mContext.getString(R.string.blens_other), null));
                mList.add(new RniBean(22, 1, mContext.getString(R.string.blens_vitamin_a), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(weightPer * mFood.getVa())));
                mList.add(new RniBean(23, 1, mContext.getString(R.string.blens_carotene), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(weightPer * mFood.getCarotene())));
                mList.add(new RniBean(24, 1, mContext.getString(R.string.blens_retinol), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(weightPer * mFood.getRetinol())));
                mList.add(new RniBean(25, 1, mContext.getString(R.string.blens_vitamin_b1), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getVb1())));
                mList.add(new RniBean(26, 1, mContext.getString(R.string.blens_vitamin_b2), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getVb2())));
                mList.add(new RniBean(27, 1, mContext.getString(R.string.blens_vitamin_c), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getVc())));
                mList.add(new RniBean(28, 1, mContext.getString(R.string.blens_vitamin_d), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(weightPer * mFood.getVd())));
                mList.add(new RniBean(29, 1, mContext.getString(R.string.blens_vitamin_e), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getVe())));
                mList.add(new RniBean(30, 1, mContext.getString(R.string.blens_niacin), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(weightPer * mFood.getNiacin())));


                // A single full refresh after the rebuild, because every row may have changed.
                mAdapter.notifyDataSetChanged();
            } else {
                tv_kcal.setText("0");
                tv_pro.setText("0.0");
                tv_fat.setText("0.0");
                tv_carbo.setText("0.0");

                tv_nutrition.setVisibility(View.GONE);
                view_nutrition.setVisibility(View.GONE);
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            tv_kcal.setText("/");
            tv_pro.setText("/");
            tv_fat.setText("/");
            tv_carbo.setText("/");

            tv_nutrition.setVisibility(View.GONE);
            view_nutrition.setVisibility(View.GONE);
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        refreshAddPlateBtn();

    }


    /**
     * Opens the meal-type dialog preset to the current type and applies the pick through
     * refreshTimeType.
     */
    private void selectTimeType() {

        DialogUtil.showTimeTypeDialog(getActivity(), mTimeType, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int value) {
                mTimeType = value;
                refreshTimeType();
            }
        });

    }

    private void refreshTimeType() {
        tv_time.setText(TextUtil.getTimeTypeStr(mContext, mTimeType));
        refreshAddPlateBtn();
    }


    private void refreshAddPlateBtn() {
        // All four conditions are needed: a food, a meal type, a positive weight and no scale
        // error. A zero or negative reading keeps the button disabled.
        boolean isEnable = mFood != null && mTimeType >= 1 && mWeight > 0 && mErr == 0;
        tv_add.setEnabled(isEnable);
    }

    /**
     * Saves the current food and weight as a record, notifies listeners, optionally syncs to
     * Health Connect and Fitbit, and plays a beep if enabled. It does nothing without a food or
     * with a zero weight.
     */
    private void addFood() {
        if (mFood != null && mWeight != 0) {
            // Increments the stored unread counter and broadcasts REFRESH_RED_POINT so its badge
            // can redraw.
            SpBleNutritionScale.setRedPoint(SpBleNutritionScale.getRedPoint() + 1);
            BroadCastUtils.sendBroadcast(new Intent("REFRESH_RED_POINT"), mContext);
            if (mAddRotateAnimation == null) {
                mAddRotateAnimation = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                mAddRotateAnimation.setDuration(500);
            }
            iv_add.startAnimation(mAddRotateAnimation);

            // The record stores the weight and the food's per-100 nutrient values, not computed
            // totals, together with the device and sub-user ids from preferences.
            BlensRecord blensRecord = new BlensRecord();
            blensRecord.setTimeType(mTimeType);
            blensRecord.setWeight(mWeight);

            blensRecord.setFoodId(mFood.getFoodId());
            blensRecord.setDeviceId(SpBleNutritionScale.getDeviceId());
            blensRecord.setSubUserId(SpBleNutritionScale.getSubUserId());

            blensRecord.setName(mFood.getName());
            blensRecord.setCal(mFood.getCal());
            blensRecord.setPro(mFood.getPro());
            blensRecord.setFat(mFood.getFat());
            blensRecord.setFatSaturated(mFood.getFatSaturated());
            blensRecord.setFatTrans(mFood.getFatTrans());
            blensRecord.setFatPolyunsaturated(mFood.getFatPolyunsaturated());
            blensRecord.setFatMonounsaturated(mFood.getFatMonounsaturated());
            blensRecord.setChole(mFood.getChole());
            blensRecord.setCarbo(mFood.getCarbo());
            blensRecord.setDietary(mFood.getDietary());
            blensRecord.setSugars(mFood.getSugars());
            blensRecord.setK(mFood.getK());
            blensRecord.setCa(mFood.getCa());
            blensRecord.setNa(mFood.getNa());
            blensRecord.setMg(mFood.getMg());
            blensRecord.setFe(mFood.getFe());
            blensRecord.setMn(mFood.getMn());
            blensRecord.setZn(mFood.getZn());
            blensRecord.setCu(mFood.getCu());
            blensRecord.setP(mFood.getP());
            blensRecord.setSe(mFood.getSe());
            blensRecord.setVa(mFood.getVa());
            blensRecord.setCarotene(mFood.getCarotene());
            blensRecord.setRetinol(mFood.getRetinol());
            blensRecord.setVb1(mFood.getVb1());
            blensRecord.setVb2(mFood.getVb2());
            blensRecord.setVc(mFood.getVc());
            blensRecord.setVd(mFood.getVd());
            blensRecord.setVe(mFood.getVe());
            blensRecord.setNiacin(mFood.getNiacin());


            long showStamp = ((MainActivity) getActivity()).getDateStamp();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Keeps the current time of day but takes the date from the day shown in MainActivity.
            // Example: adding at 14:30 while an earlier day is shown stores that day at 14:30. The
            // month has 1 subtracted because Calendar months start at 0.
            calendar.set(Integer.parseInt(DateUtil.getYearByStamp(showStamp)),
                    Integer.parseInt(DateUtil.getMonthByStamp(showStamp)) - 1,
                    Integer.parseInt(DateUtil.getDayByStamp(showStamp)));

            long addStamp = calendar.getTimeInMillis();
            blensRecord.setUploadTime(addStamp);
            // Saves first and then broadcasts REFRESH_PLATE, so receivers reading the database see
            // the new record.
            DBHelper.getInstance().getBlensHelper().addRecord(blensRecord);
            BroadCastUtils.sendBroadcast(new Intent("REFRESH_PLATE"), mContext);

            // Health Connect gets the calories for the weighed amount, stamped with the real
            // current time rather than the shown date.
            boolean open = SPThird.getInstance().isOpenHealthkit( SpBleNutritionScale.getSubUserId(),SpBleNutritionScale.getDeviceId());
            if (open) {

                HealthConnectUtil.getInstance().addCalories(getActivity(), mFood.getName()
                        , TextUtil.getPreFloat(mWeight / 100 * mFood.getCal()), System.currentTimeMillis());
            }


            boolean isOpenFitBit = SPThird.getInstance().IsOpenFitBit(SpBleNutritionScale.getSubUserId(), SpBleNutritionScale.getDeviceId());
            if (isOpenFitBit) {
                // Locale.US keeps the yyyy-MM-dd date in ASCII digits whatever the device locale
                // is. The Fitbit call takes the stored token parsed from JSON, the weight to two
                // places, and rounded calories and cholesterol for the weighed amount.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                FitbitUtils.logFood(JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class),
                        mFood.getName(), "7", "147",
                        TextUtil.getPreFloatStr(mWeight, 2),
                        dateFormat.format(System.currentTimeMillis()),
                        String.valueOf(Math.round(mWeight / 100 * mFood.getCal())),
                        String.valueOf(Math.round(mWeight / 100 * mFood.getChole())));

            }

            // The beep plays after the record is saved, and failures are swallowed, so a sound
            // problem never affects the saved data.
            if(SpBleNutritionScale.isBeepOpen()){
                try {
                    AssetFileDescriptor dator = mContext.getAssets().openFd("blens_ding.wav");
                    MediaPlayer mMedia = new MediaPlayer();
                    mMedia.setDataSource(dator.getFileDescriptor(),
                            dator.getStartOffset(), dator.getLength());
                    // The descriptor can be closed once setDataSource has taken it.
                    dator.close();
                    // Releases the player after playback; no reference is kept to it.
                    mMedia.setOnCompletionListener(MediaPlayer::release);
                    mMedia.prepare();
                    mMedia.start();
                } catch (Exception e) {

                }
            }


        }
    }


    /**
     * Current selected food, or null when none has been chosen.
     */
    public BlensFood getFood() {
        return mFood;
    }

    /**
     * Registered in init and unregistered in onDestroy.
     */
    private MyReceiver mReceiver;

    /**
     * Meal type from 1 to 4, chosen from the clock in init, from the dialog or from a food-library
     * result.
     */
    private int mTimeType;

    /**
     * One of the BLE_STATUS constants below, changed only through setBleStatus.
     */
    private int mBleStatus;
    /**
     * Runs on the main looper because both messages touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REFRESH_CONNECTING:
                    // Cycles the dot count 1, 2, 3, 1 on each tick.
                    if (mConnectingCount < 3) {
                        mConnectingCount += 1;
                    } else {
                        mConnectingCount = 1;
                    }
                    String content = getString(R.string.blens_connecting);
                    // Pads with spaces up to three characters so the text width stays steady; a
                    // count of 2 gives two dots and one space.
                    for (int i = 0; i < 3; i++) {
                        if (i < mConnectingCount) {
                            content += ".";
                        } else {
                            content += " ";
                        }

                    }
                    tv_ble_status.setText(content);
                    // Reschedules itself every 500 ms. The loop stops only when setBleStatus
                    // removes this message on a status change.
                    sendEmptyMessageDelayed(MSG_REFRESH_CONNECTING, 500);
                    break;
                // Reached five seconds after the last controller packet. The status becomes failed
                // and MainActivity's first-data stamp is reset to 0.
                case MSG_NO_DATA:
                    if (getActivity() != null & isAdded()) {
                        setBleStatus(BLE_STATUS_CONNECT_FAIL);
                        ((MainActivity) getActivity()).setFirstDataStamp(0);
                    }
                    break;


            }
        }
    };


    //蓝牙状态：0蓝牙未开启1权限未开启2定位服务未开启3连接中4连接失败5连接成功
    private static final int BLE_STATUS_BLE_NOT_OPEN = 0;
    private static final int BLE_STATUS_LOCATION_NOT_OPEN = 1;
    private static final int BLE_STATUS_LOCATION_SERVICE_NOT_OPEN = 2;
    private static final int BLE_STATUS_CONNECTING = 3;
    private static final int BLE_STATUS_CONNECT_FAIL = 4;
    private static final int BLE_STATUS_CONNECT_SUCCESS = 5;


    /**
     * Handles only ADD_FOOD, opening the food library with the meal type from the broadcast, or -1
     * when it has none.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "ADD_FOOD":

                    int timeType = intent.getIntExtra("timeType", -1);
                    selectFood(timeType);
                    break;
            }
        }
    }


    /**
     * Only controller packets are compared against this value; the status tap resets it to -1.
     */
    private int mOldNo = -1;//为了解決指令一样的时候界面刷新


    /**
     * Reapplies the unit from preferences and clears the weight. Each setText("") fires the
     * watchers, so mWeight ends at 0 and the nutrients are recalculated.
     */
    public void resetUnit() {
        mUnit = SpBleNutritionScale.getUnit();
        // Restoring the sentinel makes the next scale packet always redraw and makes the collapsed
        // header show the hint again.
        mWeightValue = -Integer.MAX_VALUE;
        mWeight = 0;
        et_value.setText("");
        et_value_lb.setText("");
        et_value_oz.setText("");


        tv_unit.setText(TextUtil.getWeightUnitStr(mContext, mUnit));
        refreshAddPlateBtn();
        calcFood();
        // Unit 2 swaps the single field for the lb and oz pair and re-anchors the unit label to
        // the end of whichever input is visible.
        if (mUnit != 2) {
            et_value.setVisibility(View.VISIBLE);
            cons_value_lb_oz.setVisibility(View.INVISIBLE);
            et_value.setHint("0.0");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_unit.getLayoutParams();
            layoutParams.startToEnd = et_value.getId();
            tv_unit.setLayoutParams(layoutParams);
        } else {
            et_value.setVisibility(View.INVISIBLE);
            cons_value_lb_oz.setVisibility(View.VISIBLE);
            et_value_lb.setHint("0");
            et_value_oz.setHint("0.0");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_unit.getLayoutParams();
            layoutParams.startToEnd = cons_value_lb_oz.getId();
            tv_unit.setLayoutParams(layoutParams);
        }

    }


    /**
     * Takes one decoded scale packet: it marks the link as connected, resets the no-data watchdog
     * for controller packets, drops repeated packet numbers, and then shows either the reading or
     * the error.
     */
    public void setBleData(int no, int type, int davices, int decimal, int unit, int isPlus, int errType, int errCode, boolean isController) {

        // Every packet, even a duplicate, counts as proof that the link is up; setBleStatus
        // ignores a repeat of the same status.
        setBleStatus(BLE_STATUS_CONNECT_SUCCESS);

        // The watchdog is rescheduled before the duplicate check, so repeated packets still keep
        // the connection from timing out.
        if (isController) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_NO_DATA);
                mHandler.sendEmptyMessageDelayed(MSG_NO_DATA, 5000);
            }
        }


        if (isController) {
            if (mOldNo == no) {
                return;
            }
            mOldNo = no;
        }

        // A non-zero errCode, or a davices value equal to this constant, is shown as the error
        // state.
        if (errCode == 0 && davices != 16777215) {

            mErr = 0;

            // Example: davices 1234 with decimal 1 and isPlus 0 gives 123.4; the same packet with
            // isPlus 1 gives -123.4.
            float value = isPlus == 1 ? -davices : davices;
            value = (float) (value / Math.pow(10, decimal));

            // The display is redrawn only when the value, precision or unit changes. The unit
            // reported by the scale replaces mUnit here.
            if (mWeightValue != value || mDecimal != decimal || mUnit != unit) {
                mWeightValue = value;
                mUnit = unit;
                mDecimal = decimal;

                showNormalData(getWeightValueStr(value, decimal, unit), TextUtil.getWeightUnitStr(mContext, unit));
            }
        } else {
            showOverweightErr();

        }

    }

    //超重
    public void showOverweightErr() {
        // mErr is set before et_value.setText so the watcher that setText triggers forces the
        // weight to 0 instead of parsing the error string.
        mErr = 1;
        // The error always uses the single field, even in lb:oz mode, and the unit label is
        // cleared.
        cons_value_lb_oz.setVisibility(View.INVISIBLE);
        et_value.setVisibility(View.VISIBLE);
        et_value.setTextColor(ContextCompat.getColor(mContext, R.color.blens_red));
        String value = getString(R.string.blens_error);

        et_value.setText(value);

        tv_unit.setText("");
        tv_tip.setText(getString(R.string.blens_out_of_range));
        tv_tip.setTextColor(ContextCompat.getColor(mContext, R.color.blens_red));
        tv_tip.setVisibility(View.VISIBLE);
    }


    /**
     * -Integer.MAX_VALUE marks that no scale reading has been stored yet.
     */
    private float mWeightValue = -Integer.MAX_VALUE;


    /**
     * Redraws the last stored reading with the error cleared.
     */
    public void showNormalOldData() {
        mErr = 0;
        showNormalData(getWeightValueStr(mWeightValue, mDecimal, mUnit), TextUtil.getWeightUnitStr(mContext, mUnit));
    }


    private long mLastDataTime = 0;


    /**
     * Puts a formatted reading into the visible field or fields. The watchers then recompute
     * mWeight and the nutrients, so mErr must already be 0 when this runs.
     */
    private void showNormalData(String value, String unit) {

        if (mUnit != 2) {
            et_value.setVisibility(View.VISIBLE);
            cons_value_lb_oz.setVisibility(View.INVISIBLE);
            et_value.setTextColor(ContextCompat.getColor(mContext, R.color.blens_green));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_unit.getLayoutParams();
            layoutParams.startToEnd = et_value.getId();
            tv_unit.setLayoutParams(layoutParams);

            et_value.setText(value);
        } else {
            et_value.setVisibility(View.INVISIBLE);
            cons_value_lb_oz.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_unit.getLayoutParams();
            layoutParams.startToEnd = cons_value_lb_oz.getId();
            tv_unit.setLayoutParams(layoutParams);

            // Each setText fires the shared watcher. The first call runs with the old oz value
            // still present, and the second call overwrites that intermediate result.
            if (value.contains(":")) {
                et_value_lb.setTextColor(ContextCompat.getColor(mContext, R.color.blens_green));
                et_value_oz.setTextColor(ContextCompat.getColor(mContext, R.color.blens_green));
                et_value_lb.setText(value.split(":")[0]);
                et_value_oz.setText(value.split(":")[1]);
            }

        }

        // Hides the tip with GONE after a valid reading; the status states can make it visible
        // again.
        tv_unit.setText(unit);
        tv_tip.setText(getString(R.string.blens_can_input_num));
        tv_tip.setTextColor(ContextCompat.getColor(mContext, R.color.blens_black_font_3));
        tv_tip.setVisibility(View.GONE);


    }


    /**
     * Formats a reading in the given unit, using the decimal count for unit 2's ounce part and for
     * every other unit's whole value.
     */
    private String getWeightValueStr(float value, int decimal, int unit) {

        String valueStr = "";
        if (unit != 2) {
            valueStr = TextUtil.getPreFloatStr(value, decimal);
        } else {
            boolean minus = false;
            if (value < 0) {
                minus = true;
            }
            // Example: -40 ounces gives lb 2 and oz 8, producing "-2:" followed by 8 with the
            // given decimal places; the sign is applied once to the whole value.
            int lb = (int) (Math.abs(value) / 16);
            float oz = Math.abs(value) - lb * 16;
            valueStr = (minus ? "-" : "") + lb + ":" + TextUtil.getPreFloatStr(oz, decimal);
        }

        return valueStr;
    }


    /**
     * Updates the status icon, the text and whether input is enabled. It does nothing while the
     * fragment is detached or before the views are bound.
     */
    public void setBleStatus(int status) {
        if (isAdded()) {
            if (tv_ble_status != null) {
                // Repeating the current status returns early so the spin animation and the dot
                // loop are not restarted.
                if (this.mBleStatus == status) {
                    return;
                }
                this.mBleStatus = status;
                // Created once and shared: a one-second linear spin that repeats until cleared.
                if (mRotateAnimation == null) {
                    mRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mRotateAnimation.setDuration(1000);
                    mRotateAnimation.setRepeatCount(Animation.INFINITE);
                    mRotateAnimation.setInterpolator(new LinearInterpolator());
                }

                // Stops any running dot loop before applying the new state, so only the connecting
                // state keeps it going.
                mHandler.removeMessages(MSG_REFRESH_CONNECTING);
                switch (status) {

                    case BLE_STATUS_BLE_NOT_OPEN:
                        tv_ble_status.setText(getString(R.string.blens_ble_not_open));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_warn_ic));
                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.clearAnimation();
                        et_value.setEnabled(true);
                        et_value_lb.setEnabled(true);
                        et_value_oz.setEnabled(true);

                        tv_tip.setVisibility(View.VISIBLE);
                        break;
                    case BLE_STATUS_LOCATION_NOT_OPEN:
                        tv_ble_status.setText(getString(R.string.blens_location_permission_not_open));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_warn_ic));
                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.clearAnimation();
                        et_value.setEnabled(true);
                        et_value_lb.setEnabled(true);
                        et_value_oz.setEnabled(true);

                        tv_tip.setVisibility(View.VISIBLE);
                        break;
                    case BLE_STATUS_LOCATION_SERVICE_NOT_OPEN:
                        tv_ble_status.setText(getString(R.string.blens_location_service_not_open));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_warn_ic));
                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.clearAnimation();
                        et_value.setEnabled(true);
                        et_value_lb.setEnabled(true);
                        et_value_oz.setEnabled(true);

                        tv_tip.setVisibility(View.VISIBLE);
                        break;
                    case BLE_STATUS_CONNECTING:
                        tv_ble_status.setText(getString(R.string.blens_connecting));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_connecting_ic));
                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);

                        // Avoids restarting the spin if the icon is already rotating.
                        if (!(iv_ble_status.getAnimation() instanceof RotateAnimation)) {
                            iv_ble_status.startAnimation(mRotateAnimation);
                        }

                        et_value.setEnabled(true);
                        et_value_lb.setEnabled(true);
                        et_value_oz.setEnabled(true);
                        tv_tip.setVisibility(View.VISIBLE);

                        // Starts the dot loop at once; each tick then reschedules the next one.
                        mHandler.sendEmptyMessage(MSG_REFRESH_CONNECTING);

                        break;
                    case BLE_STATUS_CONNECT_FAIL:
                        tv_ble_status.setText(getString(R.string.blens_connect_fail));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_warn_ic));

                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.clearAnimation();

                        et_value.setEnabled(true);
                        et_value_lb.setEnabled(true);
                        et_value_oz.setEnabled(true);
                        tv_tip.setVisibility(View.VISIBLE);

                        break;
                    case BLE_STATUS_CONNECT_SUCCESS:
                        tv_ble_status.setText(getString(R.string.blens_connect_success));
                        iv_ble_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_success_ic));

                        tv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.setVisibility(View.VISIBLE);
                        iv_ble_status.clearAnimation();

                        // While connected the scale supplies the weight, so manual entry is
                        // disabled in all three fields and the typing tip is hidden but keeps its
                        // space.
                        et_value.setEnabled(false);
                        et_value_lb.setEnabled(false);
                        et_value_oz.setEnabled(false);
                        tv_tip.setVisibility(View.INVISIBLE);

                        break;
                }
            }
        }
    }
}
