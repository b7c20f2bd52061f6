/*
 * Shows the earphone's EQ presets in a three-column grid, marks the one in use, and asks the
 * device to switch when the user taps another. EQSettingModel fills mList from the stored
 * selection and returns the selected entry, which is kept in mCurrentEqSettingBean. A tap sends
 * the new type through the model, and the list and label change only when the device reports back
 * through onEqDataSyn. The entry of type 255 also opens the customize screen, whose result closes
 * this screen, reloads defaults or reloads the stored selection. The model is created in initData
 * and released in onDestroy.
 */
package com.solretro.moduleearphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleearphone.EarphoneAppBaseActivity;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.adapter.EQSettingAdapter;
import com.solretro.moduleearphone.activity.model.EQSettingModel;
import com.solretro.moduleearphone.bean.EqSettingBean;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.solretro.moduleearphone.utils.EarphoneConfigHelper;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: EQSettingActivity
 * Description: 耳机EQ设置页面
 */
public class EQSettingActivity extends EarphoneAppBaseActivity implements EQSettingAdapter.OnItemClickListener, EQSettingModel.UIListener {
    private RecyclerView rv_earphone_eq;
    private TextView tv_earphone_current_eq;
    private EQSettingModel mEQSettingModel;
    private EQSettingAdapter mAdapter;
    private List<EqSettingBean> mList;
    private String mMac;
    private long mDeviceId;
    /**
     * The entry shown as in use. Its EQ type is compared with taps and device reports, so picking
     * the same preset again sends nothing.
     */
    private EqSettingBean mCurrentEqSettingBean;
    private ConstraintLayout clRoot;


    /**
     * Handles the customize screen's result, and a result without data changes nothing. The
     * launcher is registered in a field initializer because Activity Result registration has to
     * happen before the activity starts.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (data==null){
                    return;
                }
                // The extras are checked in order: "finish" wins over "resetDefault", and when
                // neither is set the stored selection is reloaded.
                if (data.getBooleanExtra("finish",false)){
                    finish();
                }else if (data.getBooleanExtra("resetDefault",false)) {
                    // The list is rebuilt with null in place of the stored selection. The current
                    // bean is then pointed at the rebuilt entry of the same type, so later type
                    // checks use the new objects.
                    mEQSettingModel.initListData(mDeviceId, mList, null);
                    for (EqSettingBean bean : mList) {
                        if (bean.getEqType() == mCurrentEqSettingBean.getEqType()) {
                            mCurrentEqSettingBean = bean;
                            break;
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    //刷新为第一个值 默认值
                    refreshSelectEq(mList.get(0));
                } else {
                    EarphoneEqDataBean earphoneEqDataBean = SPEarphone.getInstance().getEqSelectedSetting();
                    // Rebuilds mList from the selection saved in SPEarphone, which the customize
                    // screen may have changed, and takes the returned entry as current.
                    mCurrentEqSettingBean = mEQSettingModel.initListData(mDeviceId, mList, earphoneEqDataBean);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_activity_eq;
    }

    @Override
    public void onItemClick(int position, boolean isCheck) {
        // Positions outside the list are ignored; with 12 entries, position 12 returns here.
        if (position < 0 || mList.size() <= position) {
            return;
        }
        EqSettingBean eqSettingBean = mList.get(position);
        // Only an unchecked entry of type 255 opens the customize screen, and its result comes
        // back through mActivityResultLauncher. The send below runs in both cases.
        if (eqSettingBean.getEqType() == 255 && !isCheck) {
            //跳转到自定义页面
            Intent intent = new Intent(mContext, EQCustomizeSettingActivity.class);
            intent.putExtra("deviceMac", mMac);
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("getEqCustomizeTypeId",eqSettingBean.getEqCustomizeTypeId());
            mActivityResultLauncher.launch(intent);
        }
        refreshSelectEq(eqSettingBean);
    }

    /**
     * Sends the chosen preset's type and band list to the device unless its type matches the
     * current one; with current type 2 and tapped type 2 it returns before the loading dialog. The
     * selection itself is updated later, in onEqDataSyn.
     */
    private void refreshSelectEq(EqSettingBean eqSettingBean) {
        int selectPosition = mCurrentEqSettingBean.getEqType();
        if (eqSettingBean.getEqType()==selectPosition){
            return;
        }
        mEQSettingModel.showLoading();
        if (mEQSettingModel != null) {
            mEQSettingModel.sendEqSetting(new EarphoneEqDataBean(eqSettingBean.getEqType(),
                    eqSettingBean.getList()));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mMac = intent.getStringExtra("deviceMac");

        mDeviceId = intent.getLongExtra("device_id", 0);
        // Both a MAC and a non-zero device id are required, otherwise the screen closes before the
        // model is built.
        if (TextUtils.isEmpty(mMac) || mDeviceId == 0) {
            finish();
            return;
        }
        // The model fills mList in place and returns the selected entry, which may be null.
        mEQSettingModel = new EQSettingModel(this, mDeviceId, mMac, EQSettingActivity.this);
        mList = new ArrayList<>();
        EarphoneEqDataBean earphoneEqDataBean = SPEarphone.getInstance().getEqSelectedSetting();
        mCurrentEqSettingBean = mEQSettingModel.initListData(mDeviceId, mList, earphoneEqDataBean);

        // The adapter shares mList, so when the model changes it in place a notify call is enough.
        mAdapter = new EQSettingAdapter(mContext, mList, this);
        rv_earphone_eq.setAdapter(mAdapter);
        // The label is set only when the model found a selected entry.
        if (mCurrentEqSettingBean != null) {
            tv_earphone_current_eq.setText(mCurrentEqSettingBean.getEqName());
        }
    }

    @Override
    protected void initView() {
        tv_earphone_current_eq = findViewById(R.id.tv_earphone_current_eq);
        rv_earphone_eq = findViewById(R.id.rv_earphone_eq);

        // Three columns, and the decoration uses the same column count with a transparent 5dp gap.
        rv_earphone_eq.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        rv_earphone_eq.addItemDecoration(new GridItemDecoration(mContext, dp2px(mContext, 5), 3
                , getResources().getColor(R.color.public_transparent)));

        clRoot = findViewById(R.id.cl_root);
        String bgPath = EarphoneConfigHelper.getInstance().getOtherBackground();
        int alpha = EarphoneConfigHelper.getInstance().getOtherBackgroundAlpha();
        // The configured background is loaded only when a path is set; otherwise the layout's own
        // background stays.
        if (!TextUtils.isEmpty(bgPath)){
            GlideShowImgUtil.showImgWithView(mContext,R.color.ailink_0057_color_bg,bgPath,clRoot,alpha);
        }
    }

    /**
     * dp转px
     *
     * @param context 本地ctx
     * @param value   dp的值
     * @return 返回为px值
     */
    private int dp2px(@NonNull Context context, float value) {
        // At density 2.0, 5dp gives 10px; the cast drops any fraction.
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
     * Called when the device reports its active EQ type. The loading dialog is closed first, so it
     * also goes away when the type is unchanged.
     */
    @Override
    public void onEqDataSyn(int currentEqType) {
        if (mEQSettingModel != null) {
            mEQSettingModel.dismissLoading();
        }
        int selectPosition = mCurrentEqSettingBean.getEqType();
        if (currentEqType == selectPosition) {
            return;
        }
        int mOldSelectPosition = 0;
        int mNewSelectPosition = 0;

        // One pass clears the old selection and sets the new one, and keeps both indexes so only
        // those two rows are redrawn. Moving from index 1 to index 4 notifies items 1 and 4.
        for (int i = 0; i < mList.size(); i++) {
            EqSettingBean eqSettingBean = mList.get(i);

            //取消当前选中
            if (eqSettingBean.getEqType() == selectPosition) {
                eqSettingBean.setStatus(false);
                mOldSelectPosition = i;
                //设置为当前选中项
            } else if (eqSettingBean.getEqType() == currentEqType) {
                eqSettingBean.setStatus(true);
                mCurrentEqSettingBean = eqSettingBean;
                mNewSelectPosition = i;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mOldSelectPosition);
            mAdapter.notifyItemChanged(mNewSelectPosition);
        }
        // The label follows the entry the device confirmed, not the one that was tapped.
        tv_earphone_current_eq.setText(mCurrentEqSettingBean.getEqName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released only if initData got far enough to create it.
        if (mEQSettingModel != null) {
            mEQSettingModel.clear();
        }
    }
}
