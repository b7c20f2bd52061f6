/*
 * Looks up, once per holder, every view any theme card layout may contain and keeps them in public
 * fields for the code that binds the card. findViewById returns null for an id the inflated layout
 * lacks, so a binder must check each field it uses for null. Each found view is cast to its
 * field's type on assignment, so a view of another class under one of these ids throws
 * ClassCastException when the holder is built.
 */
package com.normevik.elink.activity.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.views.BaseDataStepThemeView;
import com.normevik.elink.views.NewUserDataHeartView;
import com.normevik.elink.views.NewUserDataSleepView;
import com.normevik.elink.views.linechart.IGradientView;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.modulebase.widget.MyProgressBar;
import com.solretro.moduleview.ElinkDotLineView;
import com.solretro.viewlib.other.ElinkBarChartView;
import com.solretro.viewlib.other.ElinkRangeIndicatorView;

/**
 * Holder of every card layout of the themes. A card layout holds only some of these views; the
 * others stay null.
 */
public class ViewHolderTheme extends RecyclerView.ViewHolder {
    /**
     * Text fields shared by the cards; which of them exist depends on the layout the holder was
     * made for.
     */
    public TextView tv_title, tv_sub_title, tv_value, tv_time;
    public TextView tv_distance, tv_distance_title, tv_cal, tv_cal_title;
    public TextView tv_no_data, tv_all_sport;
    public ImageView iv_bg, iv_jump, iv_sport_enter;
    public ConstraintLayout cons_content;
    public CardView cv_full;
    public View view_divider;
    public LineChart line_chart;
    public NewUserDataHeartView view_heart;
    public BaseDataStepThemeView view_step;
    public NewUserDataSleepView view_sleep;
    /**
     * Typed by the interface IGradientView rather than a view class, so the view under
     * view_gradient_line must implement it.
     */
    public IGradientView gradientView;
    public ElinkRangeIndicatorView rangeIndicatorView;
    public ElinkDotLineView edlv_data;
    public ElinkBarChartView ebcv_data;
    public MyProgressBar pb_rom, pb_bfr;

    /**
     * All lookups run here, when the holder is created; RecyclerView reuses the holder for later
     * binds, so the searches are not repeated per bind.
     */
    public ViewHolderTheme(@NonNull View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        tv_value = itemView.findViewById(R.id.tv_value);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        tv_distance_title = itemView.findViewById(R.id.tv_distance_title);
        tv_cal = itemView.findViewById(R.id.tv_cal);
        tv_cal_title = itemView.findViewById(R.id.tv_cal_title);
        tv_no_data = itemView.findViewById(R.id.tv_no_data);
        tv_all_sport = itemView.findViewById(R.id.tv_all_sport);
        iv_sport_enter = itemView.findViewById(R.id.iv_sport_enter);
        iv_bg = itemView.findViewById(R.id.iv_bg);
        iv_jump = itemView.findViewById(R.id.iv_jump);
        cons_content = itemView.findViewById(R.id.cons_content);
        cv_full = itemView.findViewById(R.id.cv_full);
        view_divider = itemView.findViewById(R.id.view_divider);
        line_chart = itemView.findViewById(R.id.line_chart);
        view_heart = itemView.findViewById(R.id.view_heart);
        view_step = itemView.findViewById(R.id.view_step);
        view_sleep = itemView.findViewById(R.id.view_sleep);
        // This field and the next are named differently from their ids: gradientView comes from
        // view_gradient_line, rangeIndicatorView from view_range_indicator.
        gradientView = itemView.findViewById(R.id.view_gradient_line);
        rangeIndicatorView = itemView.findViewById(R.id.view_range_indicator);
        edlv_data = itemView.findViewById(R.id.edlv_data);
        ebcv_data = itemView.findViewById(R.id.ebcv_data);
        pb_rom = itemView.findViewById(R.id.pb_rom);
        pb_bfr = itemView.findViewById(R.id.pb_bfr);
    }
}
