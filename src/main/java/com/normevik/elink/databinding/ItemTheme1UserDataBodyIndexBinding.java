/*
 * Holds typed references to the body index card's views: the CardView root, a content
 * ConstraintLayout, a background image, two MyProgressBar widgets and three text views. Both
 * inflate overloads create the view tree from the item_theme1_user_data_body_index layout and pass
 * its root to bind. bind resolves every child by ID in a fixed order and only then calls the
 * private constructor. If any of the seven children is absent, bind throws instead of returning,
 * so each public field of a returned binding refers to a view that was found.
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
import com.normevik.modulebase.widget.MyProgressBar;

public final class ItemTheme1UserDataBodyIndexBinding implements ViewBinding {
  /**
   * The root is not searched by bind; it is only cast and stored here.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final MyProgressBar pbBfr;

  @NonNull
  public final MyProgressBar pbRom;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemTheme1UserDataBodyIndexBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull MyProgressBar pbBfr, @NonNull MyProgressBar pbRom, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.pbBfr = pbBfr;
    this.pbRom = pbRom;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with a null parent and attachToParent false; the
   * caller adds the root to a hierarchy itself.
   */
  @NonNull
  public static ItemTheme1UserDataBodyIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme1UserDataBodyIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme1_user_data_body_index, parent, false);
    // With true, the root is added to parent after inflation, which throws NullPointerException if
    // parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataBodyIndexBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: every null check breaks to the code after
    // it, while the success path returns from inside.
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.pb_bfr;
      MyProgressBar pbBfr = ViewBindings.findChildViewById(rootView, id);
      if (pbBfr == null) {
        break missingId;
      }

      // pb_rom is checked only after pb_bfr, so when both progress bars are absent the exception
      // names pb_bfr.
      id = R.id.pb_rom;
      MyProgressBar pbRom = ViewBindings.findChildViewById(rootView, id);
      if (pbRom == null) {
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

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemTheme1UserDataBodyIndexBinding((CardView) rootView, consContent, ivBg, pbBfr,
          pbRom, tvSubTitle, tvTitle, tvValue);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
