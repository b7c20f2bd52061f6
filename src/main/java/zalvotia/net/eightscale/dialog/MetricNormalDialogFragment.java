/*
 * Fills the dialog_eight_metric layout from fields that setDialogData copies out of a card bean or
 * that a subclass sets in newInstance. onCreateView reads them once, when the view is built, so
 * they take effect only if set before the dialog is shown. Subclasses change the text by
 * overriding showTips, which runs last, after tvTips is bound. The range bar shows only for a
 * non-empty ranges list, and the value line only for a non-empty value.
 */
package zalvotia.net.eightscale.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zalvotia.net.eightscale.Adapter.main.NormalItemBeanOne;
import zalvotia.net.eightscale.Adapter.main.NormalItemBeanTwo;
import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.View.RangeIndicatorView;

import com.normevik.modulebase.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a metric card means: its value and status, the ranges of the metric with the value
 * marked, and the explanation.
 */
public class MetricNormalDialogFragment extends BaseDialog {
    protected int title;
    protected String value = "";
    protected String unit = "";
    protected String status = "";
    protected int statusColor;
    protected float rangeValue;
    protected List<RangeIndicatorItemBean> ranges;
    protected int tips;
    protected String tipsStr = "";
    protected TextView tvTips;

    public static MetricNormalDialogFragment newInstance() {
        return new MetricNormalDialogFragment();
    }

    /**
     * Takes the shown strings for value and status, but the bare number for rangeValue, which
     * marks the position on the range bar.
     */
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

    /**
     * The second bean kind has no value or ranges, so value and ranges are cleared and the dialog
     * hides both; unit and rangeValue keep whatever they held before.
     */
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_eight_metric, container, false);
        tvTips = view.findViewById(R.id.tv_dialog_tips);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvValue = view.findViewById(R.id.tv_dialog_value);
        TextView tvStatus = view.findViewById(R.id.tv_dialog_status);
        RangeIndicatorView rangeView = view.findViewById(R.id.range_dialog);
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> dismiss());
        // A title of 0 means no string resource, so the layout's own title text stays.
        if (title != 0) {
            tvTitle.setText(title);
        }
        // Value and unit are joined by a space, "62.5" and "kg" giving "62.5 kg"; an empty value
        // hides the line.
        tvValue.setText(TextUtils.isEmpty(value) ? "" : value + " " + unit);
        tvValue.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        tvStatus.setText(status);
        tvStatus.setTextColor(statusColor);
        if (ranges == null || ranges.isEmpty()) {
            rangeView.setVisibility(View.GONE);
        } else {
            // Hands the view a copy of the list, not the bean's own list.
            rangeView.setItemList(new ArrayList<>(ranges));
            rangeView.setCurValue(rangeValue);
        }
        showTips();
        return view;
    }

    /**
     * The explanation under the ranges: the extra note when there is one, else the metric's text.
     */
    protected void showTips() {
        // A non-empty tipsStr replaces the resource text; BPDialogFragment overrides this to show
        // both.
        if (!TextUtils.isEmpty(tipsStr)) {
            tvTips.setText(tipsStr);
        } else if (tips != 0) {
            tvTips.setText(tips);
        }
    }
}
