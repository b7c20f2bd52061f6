/*
 * Screen for editing one custom EQ preset of an earphone. The device mac, device id and preset id
 * come from the launching intent. The stored preset is loaded from the database, and the model
 * turns it into the band list shown in the ListProgressView. Each band change sends the whole list
 * to the device through EQCustomizeSettingModel. The reset, delete, rename and save buttons pass
 * the preset id to the model. The model reports back through UIListener callbacks, which set the
 * result extras "finish" and "resetDefault" for the caller and usually close the screen.
 */
package com.solretro.moduleearphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.moduleearphone.EarphoneAppBaseActivity;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.model.EQCustomizeSettingModel;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.viewlib.progress.ListProgressView;
import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义音设定页
 */
public class EQCustomizeSettingActivity extends EarphoneAppBaseActivity implements EQCustomizeSettingModel.UIListener, View.OnClickListener {

    private ListProgressView lpv_earphone_eq_customize;
    private ImageView img_earphone_eq_customize_reset;
    private ImageView img_earphone_eq_customize_delete;
    private ImageView img_earphone_eq_customize_edit;
    private TextView tv_earphone_eq_ok;
    private String mMac;
    private String mName;
    private long mDeviceId;
    /**
     * Defaults to -1 when the launching intent has no "getEqCustomizeTypeId" extra.
     */
    private long mCustomizeId;
    private EQCustomizeSettingModel mEQCustomizeSettingModel;
    private List<ListProgressView.Progress> mProgressList;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_activity_eq_customize;
    }

    @Override
    protected void initView() {
        lpv_earphone_eq_customize = findViewById(R.id.lpv_earphone_eq_customize);
        img_earphone_eq_customize_reset = findViewById(R.id.img_earphone_eq_customize_reset);
        img_earphone_eq_customize_delete = findViewById(R.id.img_earphone_eq_customize_delete);
        img_earphone_eq_customize_edit = findViewById(R.id.img_earphone_eq_customize_edit);
        tv_earphone_eq_ok = findViewById(R.id.tv_earphone_eq_ok);
    }

    @Override
    protected void initData() {
        mMac = getIntent().getStringExtra("deviceMac");
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        mCustomizeId = getIntent().getLongExtra("getEqCustomizeTypeId", -1);
        // The mac is required. Without it the screen closes before the model is created, which is
        // why every click handler checks the model for null.
        if (TextUtils.isEmpty(mMac)) {
            finish();
            return;
        }
        // The preset is looked up by mCustomizeId and may be null, for example when the id is the
        // default -1.
        EarphoneEqData earphoneEqData = DBHelper.getInstance().getEarphoneHelper().getEarphoneEqData(mCustomizeId);
        // Starts as the localized default preset name and is replaced by onNameEditSuccess; it is
        // sent with every band change and with save.
        mName = getString(R.string.ailink_0057_eq_type_customize);
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.ailink_0057_custom_sound));
        }
        mProgressList = new ArrayList<>();

        mEQCustomizeSettingModel = new EQCustomizeSettingModel(this, mDeviceId, mMac, this);
        mEQCustomizeSettingModel.initListProgressView(lpv_earphone_eq_customize);
        EarphoneEqDataBean bean = null;
        // A stored record is converted to band values by the model and wrapped in a bean.
        // Otherwise bean stays null and is passed to initListData as such.
        if (earphoneEqData != null) {
            bean = new EarphoneEqDataBean(255);
            bean.setList(mEQCustomizeSettingModel.initListData(earphoneEqData));
        }
        mEQCustomizeSettingModel.initListData(mProgressList, bean);
        // The view and this activity share the same list instance, so the view shows exactly the
        // values that are sent and saved.
        lpv_earphone_eq_customize.setProgressList(mProgressList);
        lpv_earphone_eq_customize.setOnProgressClickListener(new ListProgressView.OnProgressClickListener() {
            @Override
            public void onProgressClick(ListProgressView.Progress progress) {
                // Copies the clicked band's value into mProgressList at progress.getIndex(), so
                // that index must fall inside the list. The full list, not just the changed band,
                // is then sent under the current name.
                mProgressList.get(progress.getIndex()).setProgress(progress.getProgress());
                if (mEQCustomizeSettingModel != null) {
                    mEQCustomizeSettingModel.sendEqCustomizeList(mName, mProgressList);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        img_earphone_eq_customize_reset.setOnClickListener(this);
        img_earphone_eq_customize_delete.setOnClickListener(this);
        img_earphone_eq_customize_edit.setOnClickListener(this);
        tv_earphone_eq_ok.setOnClickListener(this);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each button passes mCustomizeId to the model; the outcome arrives later through the
        // UIListener callbacks below.
        if (i == R.id.img_earphone_eq_customize_reset) {
            if (mEQCustomizeSettingModel != null) {
                mEQCustomizeSettingModel.resetEqCustomize(mCustomizeId);
            }
        } else if (i == R.id.img_earphone_eq_customize_delete) {
            if (mEQCustomizeSettingModel != null) {
                mEQCustomizeSettingModel.deleteEqCustomize(mCustomizeId);
            }
        } else if (i == R.id.img_earphone_eq_customize_edit) {
            if (mEQCustomizeSettingModel != null) {
                mEQCustomizeSettingModel.eqCustomizeEdit(mName, mCustomizeId);
            }
        } else {
            if (i == R.id.tv_earphone_eq_ok) {
                if (mEQCustomizeSettingModel != null) {
                    // Save sends the current name, the preset id and every band value; success
                    // arrives as onSaveSuccess.
                    mEQCustomizeSettingModel.eqCustomizeSave(mName, mCustomizeId, mProgressList);
                }
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        // Returns RESULT_OK with finish=false added to the original intent, then closes this
        // screen.
        setResult(Activity.RESULT_OK, getIntent().putExtra("finish", false));
        finish();
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onNameEditSuccess(String name) {
        // Later band changes and saves use the new name as well as updating the title.
        mName = name;
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(mName);
        }
    }

    @Override
    public void onEqDataSyn(int unlockSum, List<Integer> idList) {

    }

    @Override
    public void onResetSuccess() {
        // Reset returns both finish=false and resetDefault=true on the original intent before
        // closing.
        Intent intent = getIntent();
        intent.putExtra("finish", false);
        intent.putExtra("resetDefault", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeviceConnectSuccess() {

    }

    @Override
    public void onDeviceConnectErr() {
        // Only records RESULT_OK with finish=true; the screen stays open, and the caller receives
        // this result when it later closes.
        setResult(Activity.RESULT_OK, getIntent().putExtra("finish", true));
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy has already removed pending Handler messages, then releases
        // the model.
        super.onDestroy();
        if (mEQCustomizeSettingModel != null) {
            mEQCustomizeSettingModel.clear();
        }
    }
}
