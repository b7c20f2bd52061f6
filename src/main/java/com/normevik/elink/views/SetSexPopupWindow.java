/*
 * Shows a two-row wheel (male, female) preselected from the given sex. OK maps the chosen row back
 * to a ServerConfig sex code, passes it to the listener and closes the popup. Cancel only closes
 * it.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.databinding.PopupSetSexBinding;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.Arrays;

/**
 * 性别选择: a wheel with male and female; OK reports ServerConfig.SEX_MALE or SEX_FEMALE.
 */
public class SetSexPopupWindow extends PopupWindow {

    /**
     * Callback for the OK button. It receives ServerConfig.SEX_FEMALE or SEX_MALE, never a row
     * index.
     */
    public interface OnSexChangedListener {
        void onSexListener(int sex);
    }

    /**
     * The OK handler calls listener without a null check, so listener must not be null. title
     * replaces the text of the layout's title view.
     */
    public SetSexPopupWindow(Context context, int sex, OnSexChangedListener listener, String title) {
        super(context);
        PopupSetSexBinding binding = PopupSetSexBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Wheel row 0 is male, row 1 female.
        int index = sex == ServerConfig.SEX_FEMALE ? 1 : 0;
        WheelTextAdapter adapter = new WheelTextAdapter(context,
                Arrays.asList(context.getString(R.string.male), context.getString(R.string.female)), index,
                R.color.colorMain, R.color.lightGrayTextColor);
        binding.wvChangeSex.setVisibleItems(3);
        binding.wvChangeSex.setViewAdapter(adapter);
        binding.wvChangeSex.setCurrentItem(index);
        ((TextView) binding.getRoot().findViewById(R.id.tv_pop_title)).setText(title);
        binding.getRoot().findViewById(R.id.tv_pop_cancel).setOnClickListener(v -> dismiss());
        binding.getRoot().findViewById(R.id.tv_pop_ok).setOnClickListener(v -> {
            // Row 1 maps to female and any other row to male, the inverse of the index chosen
            // above.
            listener.onSexListener(binding.wvChangeSex.getCurrentItem() == 1 ? ServerConfig.SEX_FEMALE : ServerConfig.SEX_MALE);
            dismiss();
        });
    }
}
