/*
 * Binds the item_user_data_line_chart layout, whose LinearLayoutCompat root must contain a
 * LineChart, and exposes the chart as a final field. inflate builds the view tree and passes its
 * root to bind, which finds the chart by id once and throws if it is absent, so a returned binding
 * always holds a chart.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.LineChart;

public final class ItemUserDataLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LineChart linechart;

  private ItemUserDataLineChartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LineChart linechart) {
    this.rootView = rootView;
    this.linechart = linechart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but a real parent gives the root the parent's layout
    // params. addView then attaches it only when the caller asked.
    View root = inflater.inflate(R.layout.item_user_data_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataLineChartBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; a different root type throws
      // ClassCastException.
      return new ItemUserDataLineChartBinding((LinearLayoutCompat) rootView, linechart);
    }
    // Reaching here means the only lookup failed, so id is R.id.linechart and the message carries
    // its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
