/*
 * Shows one device's equalizer presets as a three-column grid and lets the user pick one. initData
 * checks the launch extras and builds EQSettingModel with this activity as its UI listener. The
 * model then fills mList from the saved EQ choice, and the same list object goes to
 * EQSettingAdapter, so later edits to mList are what the grid shows. A tap only sends the new type
 * through the model; the grid's selection moves when the model answers through onEqDataSyn.
 */
package com.solretro.modulechargingcase.activity.equalizer;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.ChargingCaseAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.equalizer.adapter.EQSettingAdapter;
import com.solretro.modulechargingcase.activity.equalizer.bean.EarphoneEqDataBean;
import com.solretro.modulechargingcase.activity.equalizer.bean.EqSettingBean;
import com.solretro.modulechargingcase.activity.equalizer.model.EQSettingModel;
import com.solretro.modulechargingcase.activity.home.ChargingHelper;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.modulebase.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * EQ选择界面
 */
public class EQSettingActivity extends ChargingCaseAppBaseActivity implements EQSettingAdapter.OnItemClickListener, EQSettingModel.UIListener {

    private ConstraintLayout clRoot;
    private RecyclerView rv_earphone_eq;
    private List<EqSettingBean> mList;
    private EQSettingAdapter mAdapter;
    /**
     * Item currently marked as in use; taps are compared against its type, and only onEqDataSyn
     * changes it.
     */
    private EqSettingBean mCurrentEqSettingBean;
    private EQSettingModel mEQSettingModel;
    private String mMac;
    private long mDeviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_eq;
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        if (mIntent == null) {
            finish();
            return;
        }
        mMac = mIntent.getStringExtra("deviceMac");
        mDeviceId = mIntent.getLongExtra("device_id", 0);

        // Both a non-empty MAC and a non-zero device_id are required; otherwise the screen closes
        // before the model, list or adapter exist.
        if (TextUtils.isEmpty(mMac) || mDeviceId == 0) {
            finish();
            return;
        }

        mEQSettingModel = new EQSettingModel(this, mDeviceId, mMac, this);

        mList = new ArrayList<>();

        // 获取之前已经保存的EQ配置
        EarphoneEqDataBean eqDataBean =
                SPCharging.getInstance().getEqSelectedSetting();
        // 初始化数据列表
        mCurrentEqSettingBean = mEQSettingModel.initListData(mDeviceId, mList, eqDataBean);

        // Needs rv_earphone_eq, which initView assigns.
        mAdapter = new EQSettingAdapter(mContext, mList, this);
        rv_earphone_eq.setAdapter(mAdapter);

        String gifUrl = ChargingHelper.getInstance().getOtherBackgroundUrl();
        int opacity = ChargingHelper.getInstance().getOtherBackgroundAlpha();
        ChargingHelper.getInstance().loadImg(mContext, R.color.zalvotia_0063_colorBackground, gifUrl, clRoot, opacity);
    }

    @Override
    protected void initView() {
        clRoot = findViewById(R.id.cl_root);
        rv_earphone_eq = findViewById(R.id.rv_earphone_eq);
        rv_earphone_eq.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        // The decoration gets the same column count as the layout manager and a 5dp gap converted
        // by dp2px.
        rv_earphone_eq.addItemDecoration(new GridItemDecoration(mContext, dp2px(mContext, 5), 3, getResources().getColor(R.color.public_transparent)));

    }

    @Override
    protected void initListener() {
        //no-op-use
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        //no-op-use
    }

    @Override
    public void onItemClick(int position, boolean status) {
        // getAdapterPosition() can be -1 while a layout is pending, so out-of-range positions are
        // dropped.
        if (position < 0 || mList.size() <= position) {
            return;
        }
        EqSettingBean equalizerListBean = mList.get(position);
        refreshSelectEq(equalizerListBean);
    }

    private void refreshSelectEq(EqSettingBean equalizerListBean) {
        int oldEqType = mCurrentEqSettingBean.getEqType();

        // Tapping the preset already in use sends nothing; otherwise loading is shown and the
        // request goes out, with item status left as is until the device replies.
        if (equalizerListBean.getEqType() == oldEqType) {
            return;
        }
        mEQSettingModel.showLoading();
        if (mEQSettingModel != null) {
            mEQSettingModel.sendEqSetting(new EarphoneEqDataBean(equalizerListBean.getEqType()));
        }

    }

    private int dp2px(Context context, float dpValue) {
        // The int cast rounds down: at density 1.5, 5dp gives 7.5 and becomes 7px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 设置结果回调
     *
     * @param select 默认选择eq类型值
     * @param eqList 支持的eq类型值集合
     */
    @Override
    public void onEqDataSyn(int select, List<Integer> eqList) {
        if (mEQSettingModel != null) {
            mEQSettingModel.dismissLoading();
        }
        // With no supported list in the reply, the items stay and only the selection moves: the
        // old type's item is cleared and the item whose type equals select is marked. Example: old
        // type at index 1 and select at index 3 redraw items 1 and 3. If no item has type select,
        // item 0 is redrawn and mCurrentEqSettingBean keeps the old bean.
        if (eqList == null || eqList.size() == 0) {
            int oldEqType = mCurrentEqSettingBean.getEqType();
            int oldSelectIndex = 0;
            int newSelectIndex = 0;
            for (int i = 0; i < mList.size(); i++) {
                EqSettingBean equalizerListBean = mList.get(i);
                if (equalizerListBean.getEqType() == oldEqType) {
                    equalizerListBean.setStatus(false);
                    oldSelectIndex = i;
                }
                if (equalizerListBean.getEqType() == select) {
                    equalizerListBean.setStatus(true);
                    mCurrentEqSettingBean = equalizerListBean;
                    newSelectIndex = i;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(oldSelectIndex);
                mAdapter.notifyItemChanged(newSelectIndex);
            }
            return;
        }
        // A non-empty reply rebuilds the list in place, keeping the object the adapter holds.
        // select == i unboxes i, so types compare by value: select 3 with [0, 1, 3] marks only the
        // last item.
        mList.clear();
        for (Integer i : eqList) {
            EqSettingBean equalizerListBean = new EqSettingBean(i, select == i);
            if (select == i) {
                mCurrentEqSettingBean = equalizerListBean;
            }
            mList.add(equalizerListBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is null when initData finished early.
        if (mEQSettingModel != null) {
            mEQSettingModel.clear();
        }
    }

}
