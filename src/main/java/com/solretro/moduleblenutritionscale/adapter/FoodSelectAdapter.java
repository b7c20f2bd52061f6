package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;

import com.solretro.moduleblenutritionscale.bean.RniBean;

import java.util.List;

/**
 * The nutrients of one food per 100 g, in the rows of RniAdapter.
 */
public class FoodSelectAdapter extends RniAdapter {
    public FoodSelectAdapter(Context context, List<RniBean> list) {
        super(context, list, false);
    }
}
