/*
 * Binds the menu layout, a CardView wrapping a single ListView, to typed fields. Inflation always
 * goes through bind. bind finds the list by id and fails with its resource name when it is absent.
 * The card root and the list are fixed once the binding is built.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView lvSecondaryMenu;

  private SecondaryMenuLayoutBinding(@NonNull CardView rootView,
      @NonNull ListView lvSecondaryMenu) {
    this.rootView = rootView;
    this.lvSecondaryMenu = lvSecondaryMenu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only shapes its layout params. The root is
    // then added by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.secondary_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.lv_secondary_menu;
      // This is the only required child, so any failure from bind names lv_secondary_menu.
      ListView lvSecondaryMenu = ViewBindings.findChildViewById(rootView, id);
      if (lvSecondaryMenu == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView and throws ClassCastException otherwise.
      return new SecondaryMenuLayoutBinding((CardView) rootView, lvSecondaryMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
