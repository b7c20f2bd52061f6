/*
 * Shows the values of the latest body index record for the member named by the intent extras, one
 * row per metric, with the chart and schedule views hidden. addRow formats each value and appends
 * it as a row in call order, and the rows go to the list's adapter at the end of initData.
 */
package com.normevik.elink.activity.data;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.data.adapter.UserDataInfoAdapter;
import com.normevik.elink.activity.data.bean.UserDataInfoBean;
import com.normevik.elink.databinding.ActivityUserDataBodyfatBinding;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 身材指数 (extras appUserId, subUserId, subUserName): the values of the member's latest body
 * index measurement, one row each.
 */
public class UserBodyfatDataActivity extends AppBaseActivity {
    private ActivityUserDataBodyfatBinding mBinding;
    private final List<UserDataInfoBean> mRows = new ArrayList<>();

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data_bodyfat;
    }

    @Override
    protected void initView() {
        // The base class has already set the layout by resource id, so the binding attaches to the
        // existing root view instead of inflating it again.
        mBinding = ActivityUserDataBodyfatBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.userDataTypeRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.userDataLineChart.setVisibility(View.GONE);
        mBinding.userDataTypeSchedule.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.body_index_title);
        }
        String name = getIntent().getStringExtra("subUserName");
        mBinding.tvUserDataName.setText(name == null ? "" : name);
        // A missing id extra reads as 0.
        long appUserId = getIntent().getLongExtra("appUserId", 0);
        long subUserId = getIntent().getLongExtra("subUserId", 0);
        List<UserDataBodyindex> list = UserDataHelper.getInstance().getUserUserDataBodyIndex(appUserId, subUserId, 1);
        // A null or empty result shows the no-data text, and the list stays empty.
        if (list == null || list.isEmpty()) {
            mBinding.userDataTypeTv.setText(R.string.body_index_no_data);
        } else {
            // Only the first record of the returned list is shown.
            UserDataBodyindex index = list.get(0);
            addRow(R.string.body_index_bmi, index.getBmi(), "");
            addRow(R.string.frame_data_body_index_bfr, index.getBfr(), "%");
            addRow(R.string.frame_data_body_index_muscle_rate, index.getRom(), "%");
            addRow(R.string.frame_data_body_index_bmr, index.getBmr(), "kcal");
            addRow(R.string.frame_data_body_index_protein_rate, index.getPp(), "%");
            addRow(R.string.frame_data_body_index_visceral_fat_index, index.getUvi(), "");
            addRow(R.string.data_center_body_index_body_age, index.getBodyAge(), "");
        }
        // Tapping a row does nothing.
        mBinding.userDataTypeRv.setAdapter(new UserDataInfoAdapter(this, mRows, position -> {
        }));
    }

    private void addRow(int titleRes, Float value, String unit) {
        // A null value is treated as 0, and 0 is shown as an empty value.
        float v = value == null ? 0 : value;
        // A whole number loses its decimal part. For example, 22.0 shows as 22 and 22.5 stays
        // 22.5.
        String data = v == 0 ? "" : (v == (int) v ? String.valueOf((int) v) : String.valueOf(v));
        // 20 + mRows.size() gives each row its own number from 20 upward, so the seven rows get 20
        // to 26.
        mRows.add(new UserDataInfoBean(20 + mRows.size(), R.drawable.zalvotia_theme2_body_index_ic2, getString(titleRes),
                data, unit, 0, v, -1, null));
    }

    @Override
    protected void initListener() {
    }
}
