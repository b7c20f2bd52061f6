/*
 * Binds a ConstraintLayout holding a plain View, a LinearLayoutCompat and three WheelView
 * children. bind looks them up by id in the order title view, ll, wheel one, wheel three, wheel
 * two, taking the root by cast between ll and the wheels. It throws a NullPointerException naming
 * the first id not found. The root is kept both as rootView and as llPopBirth.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.wheel.WheelView;

public final class PopupManySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view carrying this id passes the lookup.
   */
  @NonNull
  public final View clPopTitle;

  @NonNull
  public final LinearLayoutCompat ll;

  /**
   * Same object as rootView, filled by casting the root.
   */
  @NonNull
  public final ConstraintLayout llPopBirth;

  /**
   * The three WheelView fields share a type, and the constructor takes them as one, three, two;
   * every call must keep that order or wheels land in the wrong fields with no error.
   */
  @NonNull
  public final WheelView wvChangeSelectOne;

  @NonNull
  public final WheelView wvChangeSelectThree;

  @NonNull
  public final WheelView wvChangeSelectTwo;

  private PopupManySelectBinding(@NonNull ConstraintLayout rootView, @NonNull View clPopTitle,
      @NonNull LinearLayoutCompat ll, @NonNull ConstraintLayout llPopBirth,
      @NonNull WheelView wvChangeSelectOne, @NonNull WheelView wvChangeSelectThree,
      @NonNull WheelView wvChangeSelectTwo) {
    this.rootView = rootView;
    this.clPopTitle = clPopTitle;
    this.ll = ll;
    this.llPopBirth = llPopBirth;
    this.wvChangeSelectOne = wvChangeSelectOne;
    this.wvChangeSelectThree = wvChangeSelectThree;
    this.wvChangeSelectTwo = wvChangeSelectTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupManySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupManySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_many_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupManySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_pop_title;
      View clPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (clPopTitle == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayoutCompat ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // Cast before the wheel lookups, so a root of another type fails here with
      // ClassCastException before any wheel is checked.
      ConstraintLayout llPopBirth = (ConstraintLayout) rootView;

      id = R.id.wv_change_select_one;
      WheelView wvChangeSelectOne = ViewBindings.findChildViewById(rootView, id);
      if (wvChangeSelectOne == null) {
        break missingId;
      }

      id = R.id.wv_change_select_three;
      WheelView wvChangeSelectThree = ViewBindings.findChildViewById(rootView, id);
      if (wvChangeSelectThree == null) {
        break missingId;
      }

      id = R.id.wv_change_select_two;
      WheelView wvChangeSelectTwo = ViewBindings.findChildViewById(rootView, id);
      if (wvChangeSelectTwo == null) {
        break missingId;
      }

      return new PopupManySelectBinding((ConstraintLayout) rootView, clPopTitle, ll, llPopBirth,
          wvChangeSelectOne, wvChangeSelectThree, wvChangeSelectTwo);
    }
    // With wheels one and three present and two absent, id ends as R.id.wv_change_select_two and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
