package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

/**
 * The full report of a weighing (extra share_data_id: its time): every metric with its status
 * and ranges, and the weight change from the weighing before (extra weight_vs).
 */
public class ReportBodyFatActivity extends RecordDetailActivity {

    @Override
    protected void initView() {
        getIntent().putExtra("iscanshare", true);
        super.initView();
        mTvTopTitle.setText(R.string.body_fat_scale_report_title);
    }

    @Override
    protected void initData() {
        super.initData();
        String weightVs = getIntent().getStringExtra("weight_vs");
        if (record != null && !TextUtils.isEmpty(weightVs)) {
            tvWeight.append("  (" + weightVs + " " + UnitUtil.weightUnitToString(record.getWeightUnit()) + ")");
        }
    }
}
