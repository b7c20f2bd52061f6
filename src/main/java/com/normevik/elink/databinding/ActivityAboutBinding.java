/*
 * Binds the about-screen layout to typed view references. inflate loads activity_about, and bind
 * looks up each required child by id in a fixed order. The private constructor then stores the
 * results in final fields. Callers use getRoot as the screen content and reach each child through
 * a public field. If a child is missing, bind throws and no partial binding is returned.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * The constructor is private, so instances come only from the static factories, and every field is
 * set once during bind.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAboutCode;

  @NonNull
  public final AppCompatImageView imgAboutLogo;

  @NonNull
  public final ConstraintLayout layoutAboutTop;

  @NonNull
  public final TextView tvAboutAll;

  @NonNull
  public final TextView tvAboutName;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvAppIcp;

  @NonNull
  public final TextView tvHomeTest;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAboutCode, @NonNull AppCompatImageView imgAboutLogo,
      @NonNull ConstraintLayout layoutAboutTop, @NonNull TextView tvAboutAll,
      @NonNull TextView tvAboutName, @NonNull TextView tvAboutVersion, @NonNull TextView tvAppIcp,
      @NonNull TextView tvHomeTest, @NonNull TextView tvPrivacy, @NonNull TextView tvService) {
    this.rootView = rootView;
    this.imgAboutCode = imgAboutCode;
    this.imgAboutLogo = imgAboutLogo;
    this.layoutAboutTop = layoutAboutTop;
    this.tvAboutAll = tvAboutAll;
    this.tvAboutName = tvAboutName;
    this.tvAboutVersion = tvAboutVersion;
    this.tvAppIcp = tvAppIcp;
    this.tvHomeTest = tvHomeTest;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build layout params from, so the root's
    // own layout attributes wait until it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent while
    // the attach happens on the next step; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found.
    // For example, if img_about_code is present but img_about_logo is not, the second check exits
    // with id equal to R.id.img_about_logo and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.img_about_code;
      AppCompatImageView imgAboutCode = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutCode == null) {
        break missingId;
      }

      id = R.id.img_about_logo;
      AppCompatImageView imgAboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutLogo == null) {
        break missingId;
      }

      id = R.id.layout_about_top;
      ConstraintLayout layoutAboutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutTop == null) {
        break missingId;
      }

      id = R.id.tv_about_all;
      TextView tvAboutAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAll == null) {
        break missingId;
      }

      id = R.id.tv_about_name;
      TextView tvAboutName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutName == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_icp;
      TextView tvAppIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcp == null) {
        break missingId;
      }

      id = R.id.tv_home_test;
      TextView tvHomeTest = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTest == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast assumes the inflated root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityAboutBinding((ConstraintLayout) rootView, imgAboutCode, imgAboutLogo,
          layoutAboutTop, tvAboutAll, tvAboutName, tvAboutVersion, tvAppIcp, tvHomeTest, tvPrivacy,
          tvService);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // missing view, for instance ending in id/img_about_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
