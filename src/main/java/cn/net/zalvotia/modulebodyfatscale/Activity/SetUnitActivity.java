/*
 * Builds one radio button per code in UNITS at runtime and ticks the one stored in SPbodyfat, or
 * kg when the stored value is negative. OK writes the ticked code back and returns RESULT_OK.
 * finish is overridden so that every way out, back included, leaves a non-negative unit stored.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

/**
 * Chooses the weight unit the scale shows (kg, jin, lb, st:lb); the choice is kept in SPbodyfat
 * for the caller to send to the scale. Leaving without a choice keeps kg.
 */
public class SetUnitActivity extends BaseActivity {
    /**
     * Unit codes in the order the buttons appear. Each button's tag carries its code, and
     * UnitUtil.weightUnitToString gives its label.
     */
    private static final int[] UNITS = {0, 1, 6, 4};
    private RadioGroup radioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_set_unit;
    }

    @Override
    protected void initView() {
        setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_unit_title), getResources().getColor(R.color.white), 0);
        radioGroup = findViewById(R.id.rg_unit);
        int current = SPbodyfat.getInstance().getWeightUnit();
        for (int unit : UNITS) {
            RadioButton button = new RadioButton(this);
            // The buttons are not in the layout, so they get generated ids; RadioGroup.check and
            // getCheckedRadioButtonId work by id.
            button.setId(View.generateViewId());
            button.setTag(unit);
            button.setText(UnitUtil.weightUnitToString(unit));
            radioGroup.addView(button);
            if (unit == current || (current < 0 && unit == 0)) {
                radioGroup.check(button.getId());
            }
        }
        findViewById(R.id.tv_unit_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.tv_unit_ok) {
            View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            // If no button is ticked, 0 is stored.
            SPbodyfat.getInstance().setWeightUnit(checked == null ? 0 : (Integer) checked.getTag());
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // A negative stored unit means none has been chosen yet; it becomes 0 before the screen
        // closes.
        if (SPbodyfat.getInstance().getWeightUnit() < 0) {
            SPbodyfat.getInstance().setWeightUnit(0);
        }
        super.finish();
    }
}
