/*
 * Lists the earphone's gesture bindings and lets the user change one through a single-choice
 * dialog. GestureSettingModel fills mList, fetches the current settings, builds the dialog options
 * and sends changes. The device's reply arrives in onGestureClick, which updates the matching row.
 * The dialog's list and adapter are reused each time it opens, and mSelectPosition tracks the
 * highlighted option. The model saves the list in onStop and is released in onDestroy.
 */
package com.solretro.moduleearphone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleearphone.EarphoneAppBaseActivity;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.adapter.GestureSettingAdapter;
import com.solretro.moduleearphone.activity.model.GestureSettingModel;
import com.solretro.moduleearphone.bean.GestureSettingBean;
import com.solretro.moduleearphone.dialog.GestureSelectAdapter;
import com.solretro.moduleearphone.dialog.GestureSelectBean;
import com.solretro.viewlib.dialog.DialogItemDecoration;
import com.solretro.viewlib.dialog.ListSelectDialogFragment;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: GestureSettingActivity
 * Description: 手势设置页面
 */
public class GestureSettingActivity extends EarphoneAppBaseActivity implements GestureSettingAdapter.OnItemClickListener, GestureSettingModel.UIListener {
    private RecyclerView rv_earphone_gesture_setting;
    private String mMac;
    private GestureSettingModel mGestureSettingModel;
    private List<GestureSettingBean> mList;
    private GestureSettingAdapter mAdapter;
    /**
     * Options for the dialog. The list is cleared and refilled on each opening, so the reused
     * adapter always points at the same list object.
     */
    private List<GestureSelectBean> mSelectBeanList;
    private GestureSelectAdapter mGestureSelectAdapter;
    /**
     * Index in mSelectBeanList of the highlighted option, which is the one OK sends.
     */
    private int mSelectPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_activity_gesture_setting;
    }

    @Override
    public void onItemClick(int position) {
        showDialog(mList.get(position));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing intent leaves mMac null, and the empty check below then closes the screen.
        if (intent != null) {
            mMac = intent.getStringExtra("deviceMac");
        }
        if (TextUtils.isEmpty(mMac)) {
            finish();
            return;
        }
        mGestureSettingModel = new GestureSettingModel(this, mMac, GestureSettingActivity.this);
        mList = new ArrayList<>();
        // The cast holds because mList was just created as an ArrayList.
        mGestureSettingModel.initRvData((ArrayList<GestureSettingBean>) mList);
        mAdapter = new GestureSettingAdapter(mContext, mList, this);
        rv_earphone_gesture_setting.setAdapter(mAdapter);
        // Called last, once the list and its adapter both exist.
        mGestureSettingModel.getGestureSetting(mList);
    }

    private void initDialogDataAndAdapter(GestureSettingBean gestureSettingBean) {
        if (mSelectBeanList == null) {
            mSelectBeanList = new ArrayList<>();
        } else {
            mSelectBeanList.clear();
        }
        //返回值表示当前选中的下标
        mSelectPosition = mGestureSettingModel.initDialogRvData(mSelectBeanList, gestureSettingBean);

        // The adapter is built once and keeps mSelectBeanList; later openings only refill it and
        // notify. Its click handler moves the highlight: going from option 0 to option 2 sets
        // status 1 on 2 and 0 on 0, then redraws both rows.
        if (mGestureSelectAdapter == null) {
            mGestureSelectAdapter = new GestureSelectAdapter(mContext, mSelectBeanList, position -> {
                // Tapping the option that is already highlighted does nothing.
                if (position == mSelectPosition) {
                    return;
                }
                mSelectBeanList.get(position).setStatus(1);
                mSelectBeanList.get(mSelectPosition).setStatus(0);
                if (mGestureSelectAdapter != null) {
                    mGestureSelectAdapter.notifyItemChanged(position);
                    mGestureSelectAdapter.notifyItemChanged(mSelectPosition);
                }
                //设置当前选中Item
                mSelectPosition = position;
            });
        } else {
            mGestureSelectAdapter.notifyDataSetChanged();
        }
    }

    private void showDialog(GestureSettingBean gestureSettingBean) {

        initDialogDataAndAdapter(gestureSettingBean);
        // The title combines the click name and the ear name that the model derives from the
        // bean's ear command.
        String title = getString(R.string.ailink_0057_double_str
                , mGestureSettingModel.getClickTitleName(gestureSettingBean.getEarCmd()),
                mGestureSettingModel.getEarName(gestureSettingBean.getEarCmd()));
        ListSelectDialogFragment.newInstance()
                .setTitle(title, ContextCompat.getColor(mContext, R.color.grayTextColor))
                .setCancel(getString(R.string.cancel_bt),
                        ContextCompat.getColor(mContext, R.color.publicWarningRed), null)
                .setOk(getString(R.string.ok_bt),
                        Color.BLACK
                        , ContextCompat.getDrawable(mContext, R.drawable.ailink_0057_eq_text_bg))
                .setWidthPercent(0.9f)
                .setAdapter(mGestureSelectAdapter, new DialogItemDecoration(mContext, 1, 1,
                        ContextCompat.getColor(mContext, R.color.lightGrayTextColor)))
                .setBottom(false)
                .setBackground(false)
                .setCancelBlank(false)
                .setOnDialogListener(new ListSelectDialogFragment.onDialogListener() {
                    @Override
                    public void onOkListener(View v) {
                        // OK sends the highlighted option's click type for this bean's ear
                        // command. The row changes only when onGestureClick reports back, and
                        // Cancel sends nothing.
                        GestureSelectBean gestureSelectBean = mSelectBeanList.get(mSelectPosition);
                        if (mGestureSettingModel != null) {
                            mGestureSettingModel.showLoading();
                            mGestureSettingModel.sendGestureSetting(gestureSettingBean.getEarCmd(), gestureSelectBean.getTypeClick());
                        }
                    }

                    @Override
                    public void onCancelListener(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        rv_earphone_gesture_setting = findViewById(R.id.rv_earphone_gesture_setting);
        rv_earphone_gesture_setting.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Puts 10dp of vertical space between rows.
        rv_earphone_gesture_setting.addItemDecoration(new MyItemDecoration(mContext,
                RecyclerView.VERTICAL, dp2px(mContext, 10), 0));
    }

    private int dp2px(@NonNull Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onDeviceConnectSuccess() {

    }

    @Override
    public void onDeviceConnectErr() {

    }

    /**
     * The device's reply to a gesture change. It closes the loading dialog, then the model updates
     * the matching row in mList and returns its index, so only that row is redrawn.
     */
    @Override
    public void onGestureClick(int earGestureType, int typeClick) {
        mGestureSettingModel.dismissLoading();
        //刷新UI
        int position = mGestureSettingModel.updateGestureSettingToCmd(earGestureType,typeClick,mList);
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGestureSettingModel != null) {
            // Saving in onStop keeps the list stored whenever the screen is left or goes to the
            // background.
            mGestureSettingModel.saveDataList(mList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGestureSettingModel != null) {
            mGestureSettingModel.clear();
        }
    }
}
