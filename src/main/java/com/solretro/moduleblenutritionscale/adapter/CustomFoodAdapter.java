/*
 * Binds one editable row per CustomFoodBean. The row's type selects the label and the keyboard,
 * and a text watcher copies what the user types back into the bean currently bound to that row.
 * The caller reads the entered values from the same beans it passed in.
 */
package com.solretro.moduleblenutritionscale.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.CustomFoodBean;

import java.util.List;

/**
 * The inputs of a custom food: its name (type -2), the amount the values are for (-1, in g) and
 * the nutrients; what is typed goes into the rows' beans.
 */
public class CustomFoodAdapter extends RecyclerView.Adapter<CustomFoodAdapter.Holder> {
    private final Context mContext;
    private final List<CustomFoodBean> mList;

    public CustomFoodAdapter(Context context, List<CustomFoodBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.blens_item_custom_food, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomFoodBean bean = mList.get(position);
        // setText below triggers the watcher. Clearing bean first keeps that programmatic text
        // from being written into the bean this recycled holder showed before. bean is set again
        // only after the text is in place.
        holder.bean = null;
        int type = bean.getType();
        if (type == -2) {
            holder.tv_name.setText(R.string.blens_food_name);
            holder.et_value.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // Type -1 uses the fixed gram unit and label. Any other type indexes the nutrition
            // arrays, so a type outside their range throws. Type 0 is labelled names[0] + "(" +
            // units[0] + ")".
            String unit = type == -1 ? mContext.getString(R.string.blens_unit_g)
                    : mContext.getResources().getStringArray(R.array.blens_nutrition_units)[type];
            String name = type == -1 ? mContext.getString(R.string.blens_food_base)
                    : mContext.getResources().getStringArray(R.array.blens_nutrition_names)[type];
            holder.tv_name.setText(name + "(" + unit + ")");
            // Nutrient and amount rows accept decimal numbers only. The name row keeps plain text
            // input.
            holder.et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        holder.et_value.setText(bean.getText());
        holder.bean = bean;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final EditText et_value;
        /**
         * This is the bean the row edits. It is null while the row is being bound.
         */
        CustomFoodBean bean;

        Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            et_value = itemView.findViewById(R.id.et_value);
            et_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        // The text is stored on every change, trimmed, so the bean always holds
                        // the field's current content without surrounding spaces.
                        bean.setText(s.toString().trim());
                    }
                }
            });
        }
    }
}
