/*
 * Lets the user create a custom food, or edit a stored one, by typing a name, a base amount and
 * nutrient values into two RecyclerView lists of CustomFoodBean rows keyed by integer type codes.
 * onCreate reads the "foodId" extra and looks the food up through DBHelper; a null result builds
 * blank rows, otherwise rows are prefilled from stored per-100 values. save checks the name, the
 * four required nutrients and name uniqueness, turns the base amount into a rate, scales each
 * entered value back to per 100 and stores the BlensFood, asking for confirmation first when the
 * base amount is not 100.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.adapter.CustomFoodAdapter;
import com.solretro.moduleblenutritionscale.bean.CustomFoodBean;
import com.solretro.moduleblenutritionscale.util.DialogUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.BroadCastUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class CustomFoodActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_save;
    private TextView tv_base_info_tip;
    private CustomFoodAdapter mBaseAdapter;
    /**
     * Row order matters: save reads index 0 as the food name and index 1 as the base amount, so
     * the rows of type -2 and -1 must stay first and in that order.
     */
    private List<CustomFoodBean> mBaseList;
    private RecyclerView rv_base;

    private RecyclerView rv_optional;
    private CustomFoodAdapter mOptionalAdapter;
    /**
     * Holds the non-required nutrient rows; save appends them after the required ones and reads
     * each value by type code.
     */
    private List<CustomFoodBean> mOptionalList;

    /**
     * Integer.MIN_VALUE widened to long; it is also the default passed to getLongExtra, so with no
     * "foodId" extra the database lookup uses this sentinel id.
     */
    private long mFoodId=Integer.MIN_VALUE;
    private BlensFood mFood;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_custom_food);

        iv_back = findViewById(R.id.iv_back);
        iv_save = findViewById(R.id.iv_save);
        tv_base_info_tip = findViewById(R.id.tv_base_info_tip);
        rv_base = findViewById(R.id.rv_base);
        rv_optional = findViewById(R.id.rv_optional);

        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());


        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);

        mFoodId = getIntent().getLongExtra("foodId", Integer.MIN_VALUE);
        // The null check after this lookup decides between blank rows and rows prefilled from this
        // entity, and save later reuses this same object when editing.
        mFood= DBHelper.getInstance().getBlensHelper().getFoodByFoodId(mFoodId);


        mBaseList = new ArrayList<>();
        mBaseAdapter = new CustomFoodAdapter(mContext, mBaseList);
        rv_base.setLayoutManager(new LinearLayoutManager(mContext));
        rv_base.setAdapter(mBaseAdapter);

        mOptionalList = new ArrayList<>();
        mOptionalAdapter = new CustomFoodAdapter(mContext, mOptionalList);
        rv_optional.setLayoutManager(new LinearLayoutManager(mContext));
        rv_optional.setAdapter(mOptionalAdapter);




        tv_base_info_tip.setText(getString(R.string.blens_pls_input_with_tip));


        // Both refresh methods clear and rebuild the two lists and then notify their adapters.
        if (mFood==null){
            refreshNewFood();
        }else{
            refreshOldFood();
        }

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back closes the screen without saving any typed values.
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.iv_save) {
            save();

        }
    }

    /**
     * Builds empty rows: name (-2), base amount (-1), then the four required nutrients that save
     * validates.
     */
    private void refreshNewFood() {
        mBaseList.clear();
        mBaseList.add(new CustomFoodBean( -2));
        mBaseList.add(new CustomFoodBean( -1));
        mBaseList.add(new CustomFoodBean( 0));//能量
        mBaseList.add(new CustomFoodBean( 9));//总碳水
        mBaseList.add(new CustomFoodBean( 2));//总脂肪
        mBaseList.add(new CustomFoodBean( 1));//蛋白质
        mBaseAdapter.notifyDataSetChanged();

        mOptionalList.clear();
        // Types 4 to 8 and 10 to 30 give 5 + 21 = 26 optional rows; type 9 sits in the required
        // list, and type 3 is not used as a row.
        for (int i = 4; i <= 8; i++) {
            mOptionalList.add(new CustomFoodBean( i));
        }
        for (int i = 10; i <= 30; i++) {
            mOptionalList.add(new CustomFoodBean( i));
        }
        mOptionalAdapter.notifyDataSetChanged();

    }

    /**
     * Prefills rows from mFood and shows the base amount as "100.0", because save stores every
     * nutrient scaled to a base of 100.
     */
    private void refreshOldFood() {
        mBaseList.clear();
        mBaseList.add(new CustomFoodBean( -2,mFood.getName()));
        mBaseList.add(new CustomFoodBean( -1,"100.0"));
        // getNutritionStr converts each stored value into the unit shown on this screen, such as
        // the /1000 applied to the fat subtypes and sugars.
        mBaseList.add(new CustomFoodBean( 0,getNutritionStr(mFood,0)));//能量
        mBaseList.add(new CustomFoodBean( 9,getNutritionStr(mFood,9)));//总碳水
        mBaseList.add(new CustomFoodBean( 2,getNutritionStr(mFood,2)));//总脂肪
        mBaseList.add(new CustomFoodBean( 1,getNutritionStr(mFood,1)));//蛋白质
        mBaseAdapter.notifyDataSetChanged();

        mOptionalList.clear();
        for (int i = 4; i <= 8; i++) {
            mOptionalList.add(new CustomFoodBean( i,getNutritionStr(mFood,i)));
        }
        for (int i = 10; i <= 30; i++) {
            mOptionalList.add(new CustomFoodBean( i,getNutritionStr(mFood,i)));
        }
        mOptionalAdapter.notifyDataSetChanged();

    }

    private void save() {
        // The name row must hold text; a whitespace-only name is not empty for TextUtils.isEmpty
        // and passes this check.
        if (TextUtils.isEmpty(mBaseList.get(0).getText())) {
            Toast.makeText(mContext, getString(R.string.blens_food_name_cant_null), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isBaseRight = true;
        // Only rows with type >= 0 are checked, which skips the name and base amount rows. Empty
        // text, text that is not a number, or null text all throw, and the catch of Exception
        // marks the input invalid.
        for (CustomFoodBean customFoodBean : mBaseList) {
            if (customFoodBean.getType()>=0){
                try {
                    Float.parseFloat(customFoodBean.getText());
                } catch (Exception e) {
                    isBaseRight=false;
                }
            }
        }
        if (!isBaseRight){
            Toast.makeText(mContext, getString(R.string.blens_custom_pls_input_base), Toast.LENGTH_SHORT).show();
            return;
        }

        String name = mBaseList.get(0).getText();
        // Uniqueness is checked per sub user through SpBleNutritionScale.getSubUserId, the same id
        // that is later written into the stored food.
        boolean isHasRepeat = DBHelper.getInstance().getBlensHelper().hasCustomFood(SpBleNutritionScale.getSubUserId(),name);
        if (isHasRepeat){
            // A name that already exists is accepted only when editing and the entered name equals
            // the food's current name; a new food with an existing name, or a rename to another
            // food's name, is rejected.
            if (mFood==null || !mFood.getName().equals(name)){
                Toast.makeText(mContext, getString(R.string.blens_custom_name_cant_repeat), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //计算得到营养均是100g
        float base = 100;
        // An empty base amount, any zero value or text that does not parse as a float falls
        // back to 100 so that rate is never zero for those inputs.
        if (!TextUtils.isEmpty(mBaseList.get(1).getText()) && !"0".equalsIgnoreCase(mBaseList.get(1).getText()) &&!"0.0".equalsIgnoreCase(mBaseList.get(1).getText())) {
            try {
                base = Float.parseFloat(mBaseList.get(1).getText());
            } catch (NumberFormatException e) {
                base = 100;
            }
            // The string checks only catch "0" and "0.0", so inputs such as "00" or "0.00" get
            // this far, parse to zero and are reset here.
            if (isFloatEqual(0f, base)) {
                base = 100;
            }
        }
        // Worked example: a base amount of 250 gives rate 2.5, and an entered protein of 20 is
        // stored as 20 / 2.5 = 8 per 100.
        float rate = base / 100;
        // Any base other than 100 goes through the dialog, and nothing is written unless onConfirm
        // runs; with exactly 100 the else branch stores the food at once. Both branches repeat the
        // same build and store steps, so a change to one has to be made in the other too.
        if (!isFloatEqual(100f,base)) {
            String title = getString(R.string.blens_tip);
            String content = getString(R.string.blens_food_save_tip);
            DialogUtil.showConfirmDialog(mActivity, title, content, new DialogUtil.DialogListener() {
                @Override
                public void onConfirm() {
                    // The required rows with type >= 0 and all optional rows are merged into one
                    // list; getNutrition searches by type, so the first row with a matching type
                    // supplies the value.
                    List<CustomFoodBean> mList = new ArrayList<>();
                    for (CustomFoodBean customFoodBean : mBaseList) {
                        if (customFoodBean.getType()>=0){
                            mList.add(customFoodBean);
                        }
                    }
                    mList.addAll(mOptionalList);
                    // Editing reuses mFood and keeps its foodId; a new food gets the next custom
                    // id for the current sub user.
                    BlensFood blensFood = mFood;
                    if (blensFood==null){
                        blensFood = new BlensFood();
                        long foodId =DBHelper.getInstance().getBlensHelper().getNextCustomFoodId(SpBleNutritionScale.getSubUserId());
                        blensFood.setFoodId(foodId);
                    }
                    // Device, sub user, flags, language and the cleared text fields are written on
                    // every save, so editing a food also resets isCollect to false and blanks
                    // remark, category, image, belong and details.
                    blensFood.setDeviceId(SpBleNutritionScale.getDeviceId());
                    blensFood.setSubUserId(SpBleNutritionScale.getSubUserId());
                    blensFood.setIsCustom(true);
                    blensFood.setIsCollect(false);
                    blensFood.setRemark("");
                    blensFood.setCategory("");
                    blensFood.setImg("");
                    blensFood.setBelong("");
                    blensFood.setDetails("");
                    blensFood.setLanguage(LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()));
                    blensFood.setName(name);
                    blensFood.setCal(getNutrition(mList,0,rate));
                    blensFood.setPro(getNutrition(mList,1,rate));
                    blensFood.setFat(getNutrition(mList,2,rate));
                    // Types 4 to 7 and 11 are multiplied by 1000 after scaling, the reverse of the
                    // /1000 in getNutritionStr, so these values are stored in a unit 1000 times
                    // smaller than the one on screen.
                    blensFood.setFatSaturated(getNutrition(mList,4,rate)*1000);
                    blensFood.setFatTrans(getNutrition(mList,5,rate)*1000);
                    blensFood.setFatPolyunsaturated(getNutrition(mList,6,rate)*1000);
                    blensFood.setFatMonounsaturated(getNutrition(mList,7,rate)*1000);
                    blensFood.setChole(getNutrition(mList,8,rate));
                    blensFood.setCarbo(getNutrition(mList,9,rate));
                    blensFood.setDietary(getNutrition(mList,10,rate));
                    blensFood.setSugars(getNutrition(mList,11,rate)*1000);
                    blensFood.setK(getNutrition(mList,12,rate));
                    blensFood.setNa(getNutrition(mList,13,rate));
                    blensFood.setCa(getNutrition(mList,14,rate));
                    blensFood.setMg(getNutrition(mList,15,rate));
                    blensFood.setFe(getNutrition(mList,16,rate));
                    blensFood.setMn(getNutrition(mList,17,rate));
                    blensFood.setZn(getNutrition(mList,18,rate));
                    blensFood.setCu(getNutrition(mList,19,rate));
                    blensFood.setP(getNutrition(mList,20,rate));
                    blensFood.setSe(getNutrition(mList,21,rate));
                    blensFood.setVa(getNutrition(mList,22,rate));
                    blensFood.setCarotene(getNutrition(mList,23,rate));
                    blensFood.setRetinol(getNutrition(mList,24,rate));
                    blensFood.setVb1(getNutrition(mList,25,rate));
                    blensFood.setVb2(getNutrition(mList,26,rate));
                    blensFood.setVc(getNutrition(mList,27,rate));
                    blensFood.setVd(getNutrition(mList,28,rate));
                    blensFood.setVe(getNutrition(mList,29,rate));
                    blensFood.setNiacin(getNutrition(mList,30,rate));

                    Intent intent;
                    DBHelper.getInstance().getBlensHelper().addFood(blensFood);
                    // Receivers registered for the "REFRESH_FOOD_LIBRARY" action are told that the
                    // food data has changed before this screen closes.
                    intent = new Intent("REFRESH_FOOD_LIBRARY");
                    BroadCastUtils.sendBroadcast(intent, mContext);
                    finish();
                }
            });
        } else {
            List<CustomFoodBean> mList = new ArrayList<>();
            for (CustomFoodBean customFoodBean : mBaseList) {
                if (customFoodBean.getType()>=0){
                    mList.add(customFoodBean);
                }
            }
            mList.addAll(mOptionalList);
            BlensFood blensFood = mFood;
            if (blensFood==null){
                blensFood = new BlensFood();
                long foodId =DBHelper.getInstance().getBlensHelper().getNextCustomFoodId(SpBleNutritionScale.getSubUserId());
                blensFood.setFoodId(foodId);
            }
            blensFood.setDeviceId(SpBleNutritionScale.getDeviceId());
            blensFood.setSubUserId(SpBleNutritionScale.getSubUserId());
            blensFood.setIsCustom(true);
            blensFood.setIsCollect(false);
            blensFood.setRemark("");
            blensFood.setCategory("");
            blensFood.setImg("");
            blensFood.setBelong("");
            blensFood.setDetails("");
            blensFood.setLanguage(LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()));
            blensFood.setName(name);
            blensFood.setCal(getNutrition(mList,0,rate));
            blensFood.setPro(getNutrition(mList,1,rate));
            blensFood.setFat(getNutrition(mList,2,rate));
            // Same 1000 factor as in the confirm branch for the fat subtypes; sugars below get it
            // too.
            blensFood.setFatSaturated(getNutrition(mList,4,rate)*1000);
            blensFood.setFatTrans(getNutrition(mList,5,rate)*1000);
            blensFood.setFatPolyunsaturated(getNutrition(mList,6,rate)*1000);
            blensFood.setFatMonounsaturated(getNutrition(mList,7,rate)*1000);
            blensFood.setChole(getNutrition(mList,8,rate));
            blensFood.setCarbo(getNutrition(mList,9,rate));
            blensFood.setDietary(getNutrition(mList,10,rate));
            blensFood.setSugars(getNutrition(mList,11,rate)*1000);
            blensFood.setK(getNutrition(mList,12,rate));
            blensFood.setNa(getNutrition(mList,13,rate));
            blensFood.setCa(getNutrition(mList,14,rate));
            blensFood.setMg(getNutrition(mList,15,rate));
            blensFood.setFe(getNutrition(mList,16,rate));
            blensFood.setMn(getNutrition(mList,17,rate));
            blensFood.setZn(getNutrition(mList,18,rate));
            blensFood.setCu(getNutrition(mList,19,rate));
            blensFood.setP(getNutrition(mList,20,rate));
            blensFood.setSe(getNutrition(mList,21,rate));
            blensFood.setVa(getNutrition(mList,22,rate));
            blensFood.setCarotene(getNutrition(mList,23,rate));
            blensFood.setRetinol(getNutrition(mList,24,rate));
            blensFood.setVb1(getNutrition(mList,25,rate));
            blensFood.setVb2(getNutrition(mList,26,rate));
            blensFood.setVc(getNutrition(mList,27,rate));
            blensFood.setVd(getNutrition(mList,28,rate));
            blensFood.setVe(getNutrition(mList,29,rate));
            blensFood.setNiacin(getNutrition(mList,30,rate));

            Intent intent;
            // Written through the same addFood call as in the confirm branch, for both new and
            // edited foods.
            DBHelper.getInstance().getBlensHelper().addFood(blensFood);
            intent = new Intent("REFRESH_FOOD_LIBRARY");
            BroadCastUtils.sendBroadcast(intent, mContext);
            finish();
        }

    }
    /**
     * Float.MIN_NORMAL is the smallest normal positive float, so this is nearly exact equality: a
     * base of 99.99 is not equal to 100 and still opens the confirmation dialog.
     */
    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < Float.MIN_NORMAL;
    }

    /**
     * Returns the raw parsed text of the first row with the given type, without scaling; it gives
     * 0 when no row matches or the text does not parse.
     */
    private float getNutrition(List<CustomFoodBean> mList, int type) {
        for (CustomFoodBean customFoodBean : mList) {
            if (customFoodBean.getType()==type){
                try {
                    return Float.parseFloat(customFoodBean.getText());
                } catch (Exception e) {
                    return 0f;
                }
            }
        }
        return 0;
    }

    /**
     * Divides the entered value by rate, passes the quotient through TextUtil.getPreFloatStr with
     * argument 1 and parses the result back. An empty optional row throws on parsing and is stored
     * as 0, and a type with no row also gives 0. With a base of 200 and an entered 30, the
     * quotient is 15 before formatting.
     */
    private float getNutrition(List<CustomFoodBean> mList, int type,float rate) {
        for (CustomFoodBean customFoodBean : mList) {
            if (customFoodBean.getType()==type){
                try {
                    return Float.parseFloat(TextUtil.getPreFloatStr(Float.parseFloat(customFoodBean.getText())/rate,1));
                } catch (Exception e) {
                    return 0F;
                }
            }
        }
        return 0;
    }

    /**
     * Maps a type code to the matching BlensFood getter, formatted through TextUtil.getPreFloat.
     * default shares the case 0 branch, so any unlisted code shows the energy value.
     */
    private String getNutritionStr(BlensFood food, int type) {
        switch (type){
            case 0:
                default:
                return String.valueOf(TextUtil.getPreFloat(food.getCal()));
            case 1:
                return String.valueOf(TextUtil.getPreFloat(food.getPro()));
            case 2:
                return String.valueOf(TextUtil.getPreFloat(food.getFat()));
            case 3:
                // Case 3 returns fat times 9; no row built on this screen uses type 3.
                return String.valueOf(TextUtil.getPreFloat(food.getFat()*9));
            case 4:
                // Cases 4 to 7 and 11 divide by 1000, turning the values save multiplied by 1000
                // back into the unit shown on screen.
                return String.valueOf(TextUtil.getPreFloat(food.getFatSaturated()/1000));
            case 5:
                return String.valueOf(TextUtil.getPreFloat(food.getFatTrans()/1000));
            case 6:
                return String.valueOf(TextUtil.getPreFloat(food.getFatPolyunsaturated()/1000));
            case 7:
                return String.valueOf(TextUtil.getPreFloat(food.getFatMonounsaturated()/1000));
            case 8:
                return String.valueOf(TextUtil.getPreFloat(food.getChole()));
            case 9:
                return String.valueOf(TextUtil.getPreFloat(food.getCarbo()));
            case 10:
                return String.valueOf(TextUtil.getPreFloat(food.getDietary()));
            case 11:
                return String.valueOf(TextUtil.getPreFloat(food.getSugars()/1000));
            case 12:
                return String.valueOf(TextUtil.getPreFloat(food.getK()));
            case 13:
                return String.valueOf(TextUtil.getPreFloat(food.getNa()));
            case 14:
                return String.valueOf(TextUtil.getPreFloat(food.getCa()));
            case 15:
                return String.valueOf(TextUtil.getPreFloat(food.getMg()));
            case 16:
                return String.valueOf(TextUtil.getPreFloat(food.getFe()));
            case 17:
                return String.valueOf(TextUtil.getPreFloat(food.getMn()));
            case 18:
                return String.valueOf(TextUtil.getPreFloat(food.getZn()));
            case 19:
                return String.valueOf(TextUtil.getPreFloat(food.getCu()));
            case 20:
                return String.valueOf(TextUtil.getPreFloat(food.getP()));
            case 21:
                return String.valueOf(TextUtil.getPreFloat(food.getSe()));
            case 22:
                return String.valueOf(TextUtil.getPreFloat(food.getVa()));
            case 23:
                return String.valueOf(TextUtil.getPreFloat(food.getCarotene()));
            case 24:
                return String.valueOf(TextUtil.getPreFloat(food.getRetinol()));
            case 25:
                return String.valueOf(TextUtil.getPreFloat(food.getVb1()));
            case 26:
                return String.valueOf(TextUtil.getPreFloat(food.getVb2()));
            case 27:
                return String.valueOf(TextUtil.getPreFloat(food.getVc()));
            case 28:
                return String.valueOf(TextUtil.getPreFloat(food.getVd()));
            case 29:
                return String.valueOf(TextUtil.getPreFloat(food.getVe()));
            case 30:
                return String.valueOf(TextUtil.getPreFloat(food.getNiacin()));
        }
    }
}
