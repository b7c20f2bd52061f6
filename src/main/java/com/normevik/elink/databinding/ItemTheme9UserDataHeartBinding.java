/*
 * Gives typed access to the views of the item_theme9_user_data_heart layout: a CardView root with
 * a ConstraintLayout, three text views and a NewUserDataHeartLineView. inflate produces the root
 * and passes it to bind. bind resolves the children in a fixed order and then calls the private
 * constructor. cvFull is not a separate child: bind sets it to the root itself, so cvFull and
 * getRoot() return the same CardView.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataHeartLineView;

public final class ItemTheme9UserDataHeartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final CardView cvFull;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final NewUserDataHeartLineView viewHeart;

  /**
   * Only bind calls this, passing the root twice: as rootView and as cvFull.
   */
  private ItemTheme9UserDataHeartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull CardView cvFull,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataHeartLineView viewHeart) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.cvFull = cvFull;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewHeart = viewHeart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params and is not attached.
   */
  @NonNull
  public static ItemTheme9UserDataHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attachToRoot is false. Attaching is done below
    // only when asked.
    View root = inflater.inflate(R.layout.item_theme9_user_data_heart, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataHeartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // cvFull is the root cast, not a lookup, so it can never be the view reported as missing.
      // This cast runs only after cons_content is found. A non-CardView root whose cons_content is
      // also missing therefore gets the missing-view NullPointerException, not a
      // ClassCastException.
      CardView cvFull = (CardView) rootView;

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_heart;
      NewUserDataHeartLineView viewHeart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeart == null) {
        break missingId;
      }

      return new ItemTheme9UserDataHeartBinding((CardView) rootView, consContent, cvFull, tvSubTitle,
          tvTitle, tvValue, viewHeart);
    }
    // id holds the lookup that failed. For example, if tv_title and view_heart are both absent,
    // tv_title is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
