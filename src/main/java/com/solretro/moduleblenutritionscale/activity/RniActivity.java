/*
 * Builds one row per nutrient type, from 0 to the number of names minus 1, pairing each name and
 * unit with RniUtil.getRni(type), and shows the rows in a vertical list.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.adapter.RniAdapter;
import com.solretro.moduleblenutritionscale.bean.RniBean;
import com.solretro.moduleblenutritionscale.util.RniUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The eating user's recommended daily intake of each nutrient (RniUtil).
 */
public class RniActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_rni);
        ImageView iv_back = findViewById(R.id.iv_back);
        RecyclerView rv_rni = findViewById(R.id.rv_rni);
        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());
        iv_back.setOnClickListener(v -> finish());
        // Both arrays are read with the same type index, so blens_nutrition_units must have at
        // least as many entries as the names. Otherwise units[type] throws.
        String[] names = getResources().getStringArray(R.array.blens_nutrition_names);
        String[] units = getResources().getStringArray(R.array.blens_nutrition_units);
        List<RniBean> list = new ArrayList<>();
        for (int type = 0; type < names.length; type++) {
            // Type 0 produces a row with names[0], units[0] and RniUtil.getRni(0).
            list.add(new RniBean(type, 0, names[type], units[type], RniUtil.getRni(type)));
        }
        rv_rni.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rni.setAdapter(new RniAdapter(mContext, list, false));
    }
}
