/*
 * Gives typed access to the views of the item_theme9_user_data_sport layout: a CardView root with
 * a ConstraintLayout, an ImageView and three text views, one of them for distance. inflate
 * inflates the layout and passes the root to bind. bind resolves the children in a fixed order
 * before calling the private constructor. cvFull is not looked up; it is the root cast to
 * CardView, so cvFull and getRoot() refer to the same view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemTheme9UserDataSportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final CardView cvFull;

  @NonNull
  public final ImageView ivJump;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind creates instances, after every lookup has returned non-null.
   */
  private ItemTheme9UserDataSportBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull CardView cvFull, @NonNull ImageView ivJump,
      @NonNull TextView tvDistance, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.cvFull = cvFull;
    this.ivJump = ivJump;
    this.tvDistance = tvDistance;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root with no layout params and unattached.
   */
  @NonNull
  public static ItemTheme9UserDataSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies the root's layout params. The returned view
    // stays the layout root.
    View root = inflater.inflate(R.layout.item_theme9_user_data_sport, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataSportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // cvFull is the root itself, so it cannot be reported missing. The cast runs only after
      // cons_content has been found.
      CardView cvFull = (CardView) rootView;

      id = R.id.iv_jump;
      ImageView ivJump = ViewBindings.findChildViewById(rootView, id);
      if (ivJump == null) {
        break missingId;
      }

      // tv_distance is looked up before tv_sub_title. If both are missing, tv_distance is named in
      // the exception.
      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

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

      return new ItemTheme9UserDataSportBinding((CardView) rootView, consContent, cvFull, ivJump,
          tvDistance, tvSubTitle, tvTitle);
    }
    // Reached only through a break, so id holds the first failed lookup, converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
