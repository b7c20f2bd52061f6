/*
 * Binds the secondary_height_fragment_desc layout, a CardView, a LinearLayoutCompat and a TextView
 * under a ConstraintLayout root, to final fields. inflate inflates the layout and passes its root
 * to bind, which finds each child by id and throws for the first one absent.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryHeightFragmentDescBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSecondaryHeightDesc;

  @NonNull
  public final LinearLayoutCompat llSecondaryHeightDesc;

  @NonNull
  public final TextView tvSecondaryHeightTips;

  /**
   * Called only from bind after all three children were found non-null.
   */
  private SecondaryHeightFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSecondaryHeightDesc,
      @NonNull LinearLayoutCompat llSecondaryHeightDesc, @NonNull TextView tvSecondaryHeightTips) {
    this.rootView = rootView;
    this.cvSecondaryHeightDesc = cvSecondaryHeightDesc;
    this.llSecondaryHeightDesc = llSecondaryHeightDesc;
    this.tvSecondaryHeightTips = tvSecondaryHeightTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryHeightFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHeightFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root; the parent only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.secondary_height_fragment_desc, parent, false);
    // With a null parent this branch throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHeightFragmentDescBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // Any null lookup breaks to the throw after the block, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.cv_secondary_height_desc;
      CardView cvSecondaryHeightDesc = ViewBindings.findChildViewById(rootView, id);
      if (cvSecondaryHeightDesc == null) {
        break missingId;
      }

      id = R.id.ll_secondary_height_desc;
      LinearLayoutCompat llSecondaryHeightDesc = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryHeightDesc == null) {
        break missingId;
      }

      id = R.id.tv_secondary_height_tips;
      TextView tvSecondaryHeightTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeightTips == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException.
      return new SecondaryHeightFragmentDescBinding((ConstraintLayout) rootView,
          cvSecondaryHeightDesc, llSecondaryHeightDesc, tvSecondaryHeightTips);
    }
    // Example: if cv_secondary_height_desc is found but ll_secondary_height_desc is not, the
    // message names ll_secondary_height_desc and tv_secondary_height_tips is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
