/*
 * Lists the foods the current sub-user has created and lets them add or delete one. refresh
 * rebuilds the list on three triggers: once in init, when the "REFRESH_FOOD_LIBRARY" broadcast
 * arrives, and when CustomFoodActivity, started from the add button, returns. Deleting a row
 * removes the food from the database and then broadcasts that action, so this list and the other
 * food lists registered for it reload together.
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
import com.solretro.moduleblenutritionscale.activity.CustomFoodActivity;
import com.solretro.moduleblenutritionscale.activity.FoodLibraryActivity;
import com.solretro.moduleblenutritionscale.adapter.FoodLibraryAdapter;
import com.solretro.moduleblenutritionscale.bean.FoodLibraryBean;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.BroadCastUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodCustomFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_no_data;
    private RecyclerView rv_data;
    private List<FoodLibraryBean> mList;
    private FoodLibraryAdapter mAdapter;
    private MyReceiver mReceiver;
    private TextView tv_add;

    /**
     * Request code tying the CustomFoodActivity launch in onClick to its result in
     * onActivityResult.
     */
    private static final int REQUEST_ADD_CUSTOM_FOOD = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_food_custom;
    }

    @Override
    protected void init(View view) {
        tv_no_data = view.findViewById(R.id.tv_no_data);
        rv_data = view.findViewById(R.id.rv_data);
        tv_add = view.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        mList = new ArrayList<>();
        mAdapter = new FoodLibraryAdapter(mContext, mList);
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        rv_data.setAdapter(mAdapter);

        mAdapter.setOnSelectListener(new FoodLibraryAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position, long foodId) {
                ((FoodLibraryActivity) getActivity()).selectFood(foodId);
            }

            @Override
            public void onDelete(int position, long foodId) {
                DBHelper.getInstance().getBlensHelper().deleteFood(foodId);
                // The row is not removed locally; the broadcast reaches this fragment's own
                // receiver, whose refresh reloads from the database without the deleted food.
                BroadCastUtils.sendBroadcast(new Intent("REFRESH_FOOD_LIBRARY"), mContext);
            }
        });
        mReceiver = new MyReceiver();
        if (mContext != null) {
            // API 33 and above take an export flag; RECEIVER_NOT_EXPORTED limits delivery to
            // broadcasts from this app.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_FOOD_LIBRARY"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_FOOD_LIBRARY"));
            }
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            startActivityForResult(new Intent(mContext, CustomFoodActivity.class), REQUEST_ADD_CUSTOM_FOOD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for this request whatever the result code, so a cancelled add just
        // redraws the same rows.
        switch (requestCode) {
            case REQUEST_ADD_CUSTOM_FOOD:
                refresh();
                break;
        }
    }

    private void refresh() {
        mList.clear();
        // Only custom foods of the sub-user id held in SpBleNutritionScale are loaded, so
        // switching sub-user changes the list on the next refresh.
        List<BlensFood> listFood = DBHelper.getInstance().getBlensHelper().getAllCustomFood(SpBleNutritionScale.getSubUserId());
        for (BlensFood food : listFood) {
            // Every row gets false for the collected flag and true for the last flag, which the
            // collected and recent lists set to false.
            mList.add(new FoodLibraryBean(food.getFoodId(), food.getName(), food.getCal(), false, true));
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
