/*
 * Hosts three food tabs and switches the fragment in frame_food when a tab is selected. selectFood
 * opens FoodSelectActivity for one food. A confirmed pick there comes back to onActivityResult,
 * which returns the food id and the caller's meal type and closes the library.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.fragment.FoodCollectFragment;
import com.solretro.moduleblenutritionscale.fragment.FoodCustomFragment;
import com.solretro.moduleblenutritionscale.fragment.FoodRecentFragment;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;

/**
 * The food library: favourite, recent and custom foods in tabs. A food chosen in a tab opens its
 * page; when it is taken there, the library returns its id (extra foodId) and the meal it was
 * opened for (extra timeType, when one was given).
 */
public class FoodLibraryActivity extends BaseActivity {
    /**
     * Distinguishes the FoodSelectActivity result in onActivityResult.
     */
    private static final int REQUEST_SELECT_FOOD = 100;
    /**
     * The three fragments are created once with the activity and reused, so switching tabs puts
     * the same instance back into the container. The array order must match the tab order below.
     */
    private final Fragment[] mFragments = {new FoodCollectFragment(), new FoodRecentFragment(), new FoodCustomFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_food_library);
        ImageView iv_back = findViewById(R.id.iv_back);
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());
        iv_back.setOnClickListener(v -> finish());
        // Tab positions follow this order: 0 favourites, 1 recent, 2 custom. showFragment uses the
        // position as an index into mFragments.
        for (int title : new int[]{R.string.blens_collect, R.string.blens_recent, R.string.blens_custom}) {
            tab_layout.addTab(tab_layout.newTab().setText(title));
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is already selected when it is added, before the listener exists, so its
        // fragment is shown here explicitly.
        showFragment(0);
    }

    private void showFragment(int position) {
        // commitAllowingStateLoss commits even after the state has been saved. In that case the
        // change may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_food, mFragments[position]).commitAllowingStateLoss();
    }

    /**
     * The answer arrives in onActivityResult under REQUEST_SELECT_FOOD.
     */
    public void selectFood(long foodId) {
        Intent intent = new Intent(mContext, FoodSelectActivity.class);
        intent.putExtra("foodId", foodId);
        startActivityForResult(intent, REQUEST_SELECT_FOOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the library open.
        if (requestCode == REQUEST_SELECT_FOOD && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            // The food id is -1 if FoodSelectActivity returned none.
            result.putExtra("foodId", data.getLongExtra("foodId", -1));
            // timeType comes from the intent that opened the library, and is -1 when none was
            // given.
            result.putExtra("timeType", getIntent().getIntExtra("timeType", -1));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
