/*
 * Binds the toolbar header layout, whose root view is itself the toolbar, and looks up the title
 * text view inside it. The inflate methods feed into bind, and bind either returns a binding
 * holding both views or throws if the text view is not found.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;

/**
 * 顶部栏的文本样式
 */
public final class Ailink0057LayoutPublicToolbarTextTBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar tbPublicTitle;

  @NonNull
  public final TextView tvPublicTitle;

  private Ailink0057LayoutPublicToolbarTextTBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar tbPublicTitle, @NonNull TextView tvPublicTitle) {
    this.rootView = rootView;
    this.tbPublicTitle = tbPublicTitle;
    this.tvPublicTitle = tvPublicTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057LayoutPublicToolbarTextTBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057LayoutPublicToolbarTextTBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added to the parent by hand
    // afterwards, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.ailink_0057_layout_public_toolbar_text_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057LayoutPublicToolbarTextTBinding bind(@NonNull View rootView) {
    // Both the root field and tbPublicTitle refer to this one view, and the cast fails if the root
    // is not a Toolbar.
    Toolbar tbPublicTitle = (Toolbar) rootView;

    int id;
    // Any break out of this labelled block jumps to the error path, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.tv_public_title;
      TextView tvPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      return new Ailink0057LayoutPublicToolbarTextTBinding((Toolbar) rootView, tbPublicTitle,
          tvPublicTitle);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
