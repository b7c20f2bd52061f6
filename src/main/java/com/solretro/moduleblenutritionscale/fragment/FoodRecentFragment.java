/*
 * Shows the recently used foods as a list, refreshed whenever the "REFRESH_FOOD_LIBRARY" broadcast
 * arrives. init connects the shared list to a FoodLibraryAdapter, registers the receiver and runs
 * refresh. refresh turns the recent food ids stored by SpBleNutritionScale into rows from the food
 * database, and onDestroy unregisters the receiver.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.FoodLibraryActivity;
import com.solretro.moduleblenutritionscale.adapter.FoodLibraryAdapter;
import com.solretro.moduleblenutritionscale.bean.FoodLibraryBean;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class FoodRecentFragment extends BaseFragment {

    private TextView tv_no_data;
    private RecyclerView rv_data;
    private List<FoodLibraryBean> mList;
    private FoodLibraryAdapter mAdapter;
    private MyReceiver mReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_food_recent;
    }

    @Override
    protected void init(View view) {
        tv_no_data = view.findViewById(R.id.tv_no_data);
        rv_data = view.findViewById(R.id.rv_data);
        mList = new ArrayList<>();
        mAdapter = new FoodLibraryAdapter(mContext, mList);
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        rv_data.setAdapter(mAdapter);

        // Selecting a row passes the food id to the host, which must be FoodLibraryActivity for
        // the cast to succeed.
        mAdapter.setOnSelectListener((position, foodId) -> {
            ((FoodLibraryActivity) getActivity()).selectFood(foodId);
        });
        mReceiver = new MyReceiver();
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED accepts only this app's
        // broadcasts.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_FOOD_LIBRARY"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_FOOD_LIBRARY"));
        }
        refresh();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "REFRESH_FOOD_LIBRARY" -> refresh();
            }
        }
    }

    private void refresh() {
        // The adapter keeps a reference to mList, so it is emptied and refilled in place before
        // notifyDataSetChanged.
        mList.clear();
        List<Long> foodRecent = SpBleNutritionScale.getFoodRecent();
        for (Long f : foodRecent) {
            // A null entry is skipped before any database lookup, so a stray null in the stored
            // list does not stop the rest from loading.
            if(f ==null)continue;
            BlensFood food = DBHelper.getInstance().getBlensHelper().getFoodByFoodId(f);
            // Foods deleted since they were used are dropped; the collected flag is read fresh, so
            // a broadcast after collecting a food updates its row.
            if (food != null) {
                mList.add(new FoodLibraryBean(food.getFoodId(), food.getName(), food.getCal(), SpBleNutritionScale.isFoodCollect(f), false));
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rv_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_data.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
