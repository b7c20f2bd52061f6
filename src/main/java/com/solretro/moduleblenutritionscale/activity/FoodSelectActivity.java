/*
 * Shows the full nutrient breakdown of one food, loaded from the database by the id passed in the
 * intent. The screen lets the user mark a built-in food as a favorite, open an editor for a custom
 * food, or confirm, which hands the food id back to the caller. onCreate loads the food and closes
 * the screen at once if no food is found. refresh then fills the header texts and the nutrient
 * rows, and it runs again when the editor returns. Favorites are a stored list of food ids kept by
 * SpBleNutritionScale. Each toggle also passes the food to addFood and sends a refresh broadcast
 * for other screens.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.adapter.FoodSelectAdapter;
import com.solretro.moduleblenutritionscale.bean.RniBean;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.BroadCastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择食物界面
 */
public class FoodSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to startActivityForResult in editCustomFood. onActivityResult matches on
     * it to re-render the screen.
     */
    private static final int REQUEST_EDIT_CUSTOM_FOOD=100;

    private ImageView iv_back;
    private TextView tv_food_name;
    private TextView tv_kcal;
    private TextView tv_kcal_unit;
    private TextView tv_pro;
    private TextView tv_pro_unit;
    private TextView tv_fat;
    private TextView tv_fat_unit;
    private RecyclerView rv_nutrition;
    private TextView tv_confirm;
    private ImageView iv_collect;
    private ImageView iv_edit;

    /**
     * Rows for the nutrient list. The adapter holds this same list instance, so refresh clears and
     * refills it in place and then notifies the adapter, rather than replacing it.
     */
    private List<RniBean> mList;
    private FoodSelectAdapter mAdapter;
    /**
     * Set once in onCreate. Every other method dereferences it without a null check, which is only
     * valid because onCreate finishes early when the lookup fails.
     */
    private BlensFood mFood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_food_select);
        iv_back = findViewById(R.id.iv_back);
        tv_food_name = findViewById(R.id.tv_food_name);
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_kcal_unit = findViewById(R.id.tv_kcal_unit);
        tv_pro = findViewById(R.id.tv_pro);
        tv_pro_unit = findViewById(R.id.tv_pro_unit);
        tv_fat = findViewById(R.id.tv_fat);
        tv_fat_unit = findViewById(R.id.tv_fat_unit);
        rv_nutrition = findViewById(R.id.rv_nutrition);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_collect = findViewById(R.id.iv_collect);
        iv_edit = findViewById(R.id.iv_edit);

        ScreenUtil.setViewTopMargin(iv_back);
        iv_back.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_food_name.setSelected(true);

        Intent intent = getIntent();
        // If the extra is absent, -1 is looked up. Any null result closes the screen before a view
        // is filled or a listener can fire with a null food.
        long foodId = intent.getLongExtra("foodId", -1);
        mFood = DBHelper.getInstance().getBlensHelper().getFoodByFoodId(foodId);
        if (mFood == null) {
            finish();
            return;
        }

        // Custom foods show the edit button and others show the favorite button, so exactly one of
        // the two is visible.
        if (mFood.getIsCustom()) {
            iv_collect.setVisibility(View.GONE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_collect.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
        }

        mList = new ArrayList<>();
        mAdapter = new FoodSelectAdapter(mContext, mList);
        rv_nutrition.setLayoutManager(new LinearLayoutManager(mContext));
        rv_nutrition.setAdapter(mAdapter);
        // Both calls read mFood, so they must come after the null check above.
        refresh();
        refreshCollect();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_collect) {
            collect();
        } else if (id == R.id.tv_confirm) {
            confirm();
        } else if (id == R.id.iv_edit) {
            editCustomFood();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-renders from the held mFood for this request on any result code, including a
        // cancelled edit. mFood itself is not reloaded here.
        if (requestCode==REQUEST_EDIT_CUSTOM_FOOD){
            refresh();
        }
    }

    /**
     * The header shows calories, protein and fat rounded through TextUtil.getPreFloat, each with a
     * label of the form "name ( unit )". The list is then rebuilt as 31 RniBean rows, indexed 0 to
     * 30 in display order, each with a localized label, a unit string and the value. The second
     * constructor argument is 0 for the calories and protein rows and 1 for every other row.
     */
    private void refresh() {
        tv_food_name.setText(mFood.getName());
        tv_kcal.setText(String.valueOf(TextUtil.getPreFloat(mFood.getCal().floatValue())));
        tv_kcal_unit.setText(getString(R.string.blens_calories) + " ( " + getString(R.string.blens_unit_kcal) + " )");
        tv_pro.setText(String.valueOf(TextUtil.getPreFloat(mFood.getPro().floatValue())));
        tv_pro_unit.setText(getString(R.string.blens_protein) + " ( " + getString(R.string.blens_unit_g) + " )");
        tv_fat.setText(String.valueOf(TextUtil.getPreFloat(mFood.getFat().floatValue())));
        tv_fat_unit.setText(getString(R.string.blens_fat) + " ( " + getString(R.string.blens_unit_g) + " )");
        mList.clear();
        mList.add(new RniBean(0, 0, mContext.getString(R.string.blens_calories), mContext.getString(R.string.blens_unit_kcal), mFood.getCal().floatValue()));
        mList.add(new RniBean(1, 0, mContext.getString(R.string.blens_protein), mContext.getString(R.string.blens_unit_g), mFood.getPro().floatValue()));
        mList.add(new RniBean(2, 1, mContext.getString(R.string.blens_fat), mContext.getString(R.string.blens_unit_g), mFood.getFat().floatValue()));
        // Fat calories are derived as fat grams times 9, for example 2.5 g gives 22.5 kcal.
        mList.add(new RniBean(3, 1, mContext.getString(R.string.blens_fat_calories), mContext.getString(R.string.blens_unit_kcal), mFood.getFat().floatValue() * 9F));
        // This row and the trans, polyunsaturated, monounsaturated and sugar rows divide the
        // stored value by 1000 to show grams, while the other getters are shown as stored. For
        // example, a stored 1500 becomes 1.5 g. The float literal forces floating-point division,
        // so 1500 does not truncate to 1.
        mList.add(new RniBean(4, 1, mContext.getString(R.string.blens_saturated_fat), mContext.getString(R.string.blens_unit_g), mFood.getFatSaturated() / 1000F));
        mList.add(new RniBean(5, 1, mContext.getString(R.string.blens_trans_fat), mContext.getString(R.string.blens_unit_g), mFood.getFatTrans() / 1000F));
        mList.add(new RniBean(6, 1, mContext.getString(R.string.blens_polyunsaturated_fat), mContext.getString(R.string.blens_unit_g), mFood.getFatPolyunsaturated() / 1000F));
        mList.add(new RniBean(7, 1, mContext.getString(R.string.blens_monounsaturated_fat), mContext.getString(R.string.blens_unit_g), mFood.getFatMonounsaturated() / 1000F));
        mList.add(new RniBean(8, 1, mContext.getString(R.string.blens_cholesterol), mContext.getString(R.string.blens_unit_mg), mFood.getChole().floatValue()));
        mList.add(new RniBean(9, 1, mContext.getString(R.string.blens_carbohydrate), mContext.getString(R.string.blens_unit_g), mFood.getCarbo().floatValue()));
        mList.add(new RniBean(10, 1, mContext.getString(R.string.blens_dietary), mContext.getString(R.string.blens_unit_g), mFood.getDietary().floatValue()));
        mList.add(new RniBean(11, 1, mContext.getString(R.string.blens_sugar), mContext.getString(R.string.blens_unit_g), mFood.getSugars() / 1000F));
        mList.add(new RniBean(12, 1, mContext.getString(R.string.blens_k), mContext.getString(R.string.blens_unit_mg), mFood.getK().floatValue()));
        mList.add(new RniBean(13, 1, mContext.getString(R.string.blens_na), mContext.getString(R.string.blens_unit_mg), mFood.getNa().floatValue()));
        mList.add(new RniBean(14, 1, mContext.getString(R.string.blens_ca), mContext.getString(R.string.blens_unit_mg), mFood.getCa().floatValue()));
        mList.add(new RniBean(15, 1, mContext.getString(R.string.blens_mg), mContext.getString(R.string.blens_unit_mg), mFood.getMg().floatValue()));
        mList.add(new RniBean(16, 1, mContext.getString(R.string.blens_fe), mContext.getString(R.string.blens_unit_mg), mFood.getFe().floatValue()));
        mList.add(new RniBean(17, 1, mContext.getString(R.string.blens_mn), mContext.getString(R.string.blens_unit_mg), mFood.getMn().floatValue()));
        mList.add(new RniBean(18, 1, mContext.getString(R.string.blens_zn), mContext.getString(R.string.blens_unit_mg), mFood.getZn().floatValue()));
        mList.add(new RniBean(19, 1, mContext.getString(R.string.blens_cu), mContext.getString(R.string.blens_unit_mg), mFood.getCu().floatValue()));
        mList.add(new RniBean(20, 1, mContext.getString(R.string.blens_p), mContext.getString(R.string.blens_unit_mg), mFood.getP().floatValue()));
        mList.add(new RniBean(21, 1, mContext.getString(R.string.blens_se), mContext.getString(R.string.blens_unit_ug), mFood.getSe().floatValue()));
        mList.add(new RniBean(22, 1, mContext.getString(R.string.blens_vitamin_a), mContext.getString(R.string.blens_unit_ug), mFood.getVa().floatValue()));
        mList.add(new RniBean(23, 1, mContext.getString(R.string.blens_carotene), mContext.getString(R.string.blens_unit_ug), mFood.getCarotene().floatValue()));
        mList.add(new RniBean(24, 1, mContext.getString(R.string.blens_retinol), mContext.getString(R.string.blens_unit_ug), mFood.getRetinol().floatValue()));
        mList.add(new RniBean(25, 1, mContext.getString(R.string.blens_vitamin_b1), mContext.getString(R.string.blens_unit_mg), mFood.getVb1().floatValue()));
        mList.add(new RniBean(26, 1, mContext.getString(R.string.blens_vitamin_b2), mContext.getString(R.string.blens_unit_mg), mFood.getVb2().floatValue()));
        mList.add(new RniBean(27, 1, mContext.getString(R.string.blens_vitamin_c), mContext.getString(R.string.blens_unit_mg), mFood.getVc().floatValue()));
        mList.add(new RniBean(28, 1, mContext.getString(R.string.blens_vitamin_d), mContext.getString(R.string.blens_unit_ug), mFood.getVd()));
        mList.add(new RniBean(29, 1, mContext.getString(R.string.blens_vitamin_e), mContext.getString(R.string.blens_unit_mg), mFood.getVe().floatValue()));
        mList.add(new RniBean(30, 1, mContext.getString(R.string.blens_niacin), mContext.getString(R.string.blens_unit_mg), mFood.getNiacin().floatValue()));
        // A full reset is needed because every row was replaced, not just one.
        mAdapter.notifyDataSetChanged();
    }

    private void refreshCollect() {
        // The icon only reflects whether this food id is in the stored favorites list.
        if (SpBleNutritionScale.isFoodCollect(mFood.getFoodId())) {
            iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_foods_collect_on));
        } else {
            iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_foods_collect_off));
        }
    }

    /**
     * Toggles favorite state by reading the stored list, adding or removing this id, and writing
     * the whole list back. refreshCollect then updates the icon from the new stored state.
     */
    private void collect() {
        boolean isCollect = SpBleNutritionScale.isFoodCollect(mFood.getFoodId());
        List<Long> collect = SpBleNutritionScale.getFoodCollect();
        if (isCollect) {
            // Since the id is a long value, not an int, this resolves to remove(Object). It
            // removes the first matching id rather than an element at an index.
            collect.remove(mFood.getFoodId());
        } else {
            collect.add(mFood.getFoodId());
        }
        SpBleNutritionScale.setFoodCollect(collect);
        // The food is passed to addFood on every toggle, whether the food is being added to
        // favorites or removed from them.
        DBHelper.getInstance().getBlensHelper().addFood(mFood);
        refreshCollect();
        // Sends the action string REFRESH_FOOD_LIBRARY so any screen listening for it can reload
        // its food list after the favorite change.
        Intent intent = new Intent("REFRESH_FOOD_LIBRARY");
        BroadCastUtils.sendBroadcast(intent, mContext);
    }

    private void confirm() {
        // Records the id among recent foods before returning it under the same "foodId" key this
        // screen reads. RESULT_OK tells the caller a food was chosen.
        SpBleNutritionScale.addFoodRecent(mFood.getFoodId());
        Intent intent = new Intent();
        intent.putExtra("foodId", mFood.getFoodId());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void editCustomFood(){
        // The editor receives the id under the same "foodId" key. Its result comes back through
        // onActivityResult with REQUEST_EDIT_CUSTOM_FOOD.
        Intent intent=new Intent(mContext,CustomFoodActivity.class);
        intent.putExtra("foodId",mFood.getFoodId());
        startActivityForResult(intent,REQUEST_EDIT_CUSTOM_FOOD);
    }
}
