/*
 * Shows every nutrient name as a checkable row, ticks the ones stored in SpBleNutritionScale, and
 * on save stores the ticked row positions. The result is RESULT_OK only after a save.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;

import java.util.ArrayList;
import java.util.List;

/**
 * Which nutrients the trend chart offers: ticked ones are kept (at least one) when saved.
 */
public class DisplaySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_display_setting);
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_save = findViewById(R.id.iv_save);
        ListView lv_nutrition = findViewById(R.id.lv_nutrition);
        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());
        // The choice mode is set before the items are ticked, because setItemChecked has no effect
        // in CHOICE_MODE_NONE.
        lv_nutrition.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_nutrition.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.blens_nutrition_names)));
        // Stored values are row positions, which are indexes into blens_nutrition_names. A stored
        // 2 ticks the third row.
        for (int nutrition : SpBleNutritionScale.getNutritionList()) {
            lv_nutrition.setItemChecked(nutrition, true);
        }
        iv_back.setOnClickListener(v -> finish());
        iv_save.setOnClickListener(v -> {
            List<Integer> list = new ArrayList<>();
            // The array can keep false entries for rows that were unticked, so each position is
            // tested with get(i). With rows 0 and 3 ticked, the list becomes [0, 3], in ascending
            // order.
            SparseBooleanArray checked = lv_nutrition.getCheckedItemPositions();
            for (int i = 0; i < lv_nutrition.getCount(); i++) {
                if (checked.get(i)) {
                    list.add(i);
                }
            }
            // An empty selection is refused. Nothing is saved and the screen stays open.
            if (list.isEmpty()) {
                Toast.makeText(mContext, R.string.blens_choose_one, Toast.LENGTH_SHORT).show();
                return;
            }
            SpBleNutritionScale.setNutritionList(list);
            // Leaving with the back button never sets a result, so the caller receives
            // RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        });
    }
}
