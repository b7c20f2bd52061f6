/*
 * Styles the seventh theme on top of ThemeAppleUserDataAdapter with a black default text colour,
 * its own divider colour and a solid card colour.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme7UserDataAdapter extends ThemeAppleUserDataAdapter {

    public Theme7UserDataAdapter(Context context, List<UserMeasuringDataBean> mList, int Status_Type) {
        super(context, mList, Status_Type);
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }

    @Override
    int getDividerColor() {
        return ContextCompat.getColor(mContext, R.color.colorTheme7Divider);
    }

    @Override
    void setCardBgDrawable(ViewHolderTheme viewHolderTheme) {
        // Only CardView item roots are coloured; any other root keeps its existing background.
        if (viewHolderTheme.itemView instanceof CardView){
            CardView cardView = (CardView)viewHolderTheme.itemView;
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardTheme7));
        }
    }

}
