package zalvotia.net.modulebroadcastscale.Dialog;

import cn.net.zalvotia.modulebodyfatscale.Dialog.BaseDialogFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zalvotia.net.modulebroadcastscale.Adapter.main.NormalItemBeanOne;
import zalvotia.net.modulebroadcastscale.Adapter.main.NormalItemBeanTwo;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.View.RangeIndicatorView;

import java.util.ArrayList;

/**
 * What a metric card means: its value and status, the ranges of the metric with the value marked,
 * and the explanation.
 */
public class MetricNormalDialogFragment extends BaseDialogFragment {
    protected int title;
    protected String value = "";
    protected String unit = "";
    protected String status = "";
    protected int statusColor;
    protected float rangeValue;
    protected java.util.List<cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean> ranges;
    protected int tips;
    protected String tipsStr = "";

    protected TextView tvTitle;
    protected TextView tvValue;
    protected TextView tvStatus;
    protected TextView tvTips;
    protected RangeIndicatorView rangeView;

    public static MetricNormalDialogFragment newInstance() {
        return new MetricNormalDialogFragment();
    }

    public MetricNormalDialogFragment setDialogData(NormalItemBeanOne bean) {
        title = bean.getTitle();
        value = bean.getValueShow();
        unit = bean.getUnit();
        status = bean.getStatusShow();
        statusColor = bean.getStatusColor();
        rangeValue = bean.getValue();
        ranges = bean.getScheduleDataList();
        tips = bean.getTips();
        tipsStr = bean.getTipsStr();
        return this;
    }

    public MetricNormalDialogFragment setDialogData(NormalItemBeanTwo bean) {
        title = bean.getTitle();
        value = "";
        status = bean.getStatusShow();
        statusColor = bean.getStatusColor();
        ranges = null;
        tips = bean.getTips();
        tipsStr = bean.getTipsStr();
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bodyfat_metric;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvValue = view.findViewById(R.id.tv_dialog_value);
        tvStatus = view.findViewById(R.id.tv_dialog_status);
        tvTips = view.findViewById(R.id.tv_dialog_tips);
        rangeView = view.findViewById(R.id.range_dialog);
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {
        if (title != 0) {
            tvTitle.setText(title);
        }
        tvValue.setText(TextUtils.isEmpty(value) ? "" : value + " " + unit);
        tvValue.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        tvStatus.setText(status);
        tvStatus.setTextColor(statusColor);
        if (ranges == null || ranges.isEmpty()) {
            rangeView.setVisibility(View.GONE);
        } else {
            rangeView.setItemList(new ArrayList<>(ranges));
            rangeView.setCurValue(rangeValue);
        }
        if (!TextUtils.isEmpty(tipsStr)) {
            tvTips.setText(tipsStr);
        } else if (tips != 0) {
            tvTips.setText(tips);
        }
    }

    @Override
    protected void initListener() {
    }
}
