/*
 * Wraps a sleep selection layout and exposes seven required text views as final fields: a daily
 * average, a day amount, an hour value and a minute value with their unit labels, and a sleep
 * time. Both inflate overloads pass the inflated view to bind, which looks up each child by id in
 * a fixed order. The first absent id is thrown as a NullPointerException carrying its resource
 * name, and only a complete set reaches the private constructor.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

/**
 * Each public field is final and holds a found view once bind returns.
 */
public final class SecondaryViewSleepSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDailyAverage;

  @NonNull
  public final TextView tvDayAmount;

  @NonNull
  public final TextView tvHourValue;

  @NonNull
  public final TextView tvMinuteValue;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvUnitHour;

  @NonNull
  public final TextView tvUnitMinute;

  private SecondaryViewSleepSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDailyAverage, @NonNull TextView tvDayAmount,
      @NonNull TextView tvHourValue, @NonNull TextView tvMinuteValue,
      @NonNull TextView tvSleepTime, @NonNull TextView tvUnitHour,
      @NonNull TextView tvUnitMinute) {
    this.rootView = rootView;
    this.tvDailyAverage = tvDailyAverage;
    this.tvDayAmount = tvDayAmount;
    this.tvHourValue = tvHourValue;
    this.tvMinuteValue = tvMinuteValue;
    this.tvSleepTime = tvSleepTime;
    this.tvUnitHour = tvUnitHour;
    this.tvUnitMinute = tvUnitMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryViewSleepSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryViewSleepSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if present, only shapes the root's layout params here; the view is not yet added.
    View root = inflater.inflate(R.layout.secondary_view_sleep_selected, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true must come with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryViewSleepSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookups go in field order; if tv_hour_value and tv_unit_minute are both missing, the error
      // names tv_hour_value.
      id = R.id.tv_daily_average;
      TextView tvDailyAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyAverage == null) {
        break missingId;
      }

      id = R.id.tv_day_amount;
      TextView tvDayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAmount == null) {
        break missingId;
      }

      id = R.id.tv_hour_value;
      TextView tvHourValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHourValue == null) {
        break missingId;
      }

      id = R.id.tv_minute_value;
      TextView tvMinuteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time;
      TextView tvSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTime == null) {
        break missingId;
      }

      id = R.id.tv_unit_hour;
      TextView tvUnitHour = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitHour == null) {
        break missingId;
      }

      id = R.id.tv_unit_minute;
      TextView tvUnitMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMinute == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new SecondaryViewSleepSelectedBinding((ConstraintLayout) rootView, tvDailyAverage,
          tvDayAmount, tvHourValue, tvMinuteValue, tvSleepTime, tvUnitHour, tvUnitMinute);
    }
    // id is the value set before the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
