/*
 * Binds a RelativeLayout root with one ImageView and two TextView children. inflate builds the
 * tree and calls bind, which looks up the children in the order icon, subtitle, title. bind throws
 * a NullPointerException naming the first id not found, and the root is cast only when the binding
 * is built. getRoot returns that root.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * 提示通知 布局
 */
public final class NotificationAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotificationIcon;

  /**
   * Shares its type with tvAlarmTitle, so the constructor's argument order is what keeps the two
   * text views from being swapped.
   */
  @NonNull
  public final TextView tvAlarmSubTitle;

  @NonNull
  public final TextView tvAlarmTitle;

  private NotificationAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotificationIcon, @NonNull TextView tvAlarmSubTitle,
      @NonNull TextView tvAlarmTitle) {
    this.rootView = rootView;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvAlarmSubTitle = tvAlarmSubTitle;
    this.tvAlarmTitle = tvAlarmTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.notification_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tv_alarm_sub_title;
      TextView tvAlarmSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      return new NotificationAlarmBinding((RelativeLayout) rootView, ivNotificationIcon,
          tvAlarmSubTitle, tvAlarmTitle);
    }
    // If only the title view is missing, id holds R.id.tv_alarm_title, because the two earlier
    // lookups succeeded and moved past their ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
