/*
 * Copies a card bean's fields into the inherited dialog fields and returns the same dialog, so a
 * caller can build, fill and show it in one chain.
 */
package zalvotia.net.modulebroadcastscale.Dialog;

import zalvotia.net.modulebroadcastscale.Adapter.main.NormalItemBeanOne;
import zalvotia.net.modulebroadcastscale.Adapter.main.NormalItemBeanTwo;

/**
 * The body fat scale's metric dialog (value and status, the ranges with the value marked, the
 * explanation), filled from the broadcast scale's own cards.
 */
public class MetricNormalDialogFragment extends cn.net.zalvotia.modulebodyfatscale.Dialog.MetricNormalDialogFragment {

    public static MetricNormalDialogFragment newInstance() {
        return new MetricNormalDialogFragment();
    }

    /**
     * Cards of this kind carry a number, its unit, the raw value and the range list to mark that
     * value on.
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

    public MetricNormalDialogFragment setDialogData(NormalItemBeanTwo bean) {
        title = bean.getTitle();
        // This card has no number, so value is emptied and ranges are nulled, which leaves no
        // range bar; unit and rangeValue keep whatever they held before.
        value = "";
        status = bean.getStatusShow();
        statusColor = bean.getStatusColor();
        ranges = null;
        tips = bean.getTips();
        tipsStr = bean.getTipsStr();
        return this;
    }
}
