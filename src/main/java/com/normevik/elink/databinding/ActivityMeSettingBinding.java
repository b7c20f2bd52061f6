/*
 * Binds the activity_me_setting layout under a ConstraintLayout root, exposing two Switch widgets,
 * a LinearLayoutCompat, two MyTextHintImage views and three TextViews. Either inflate overload
 * builds the view tree and passes its root to bind. bind resolves eight ids in turn and builds the
 * binding only if every lookup succeeds. The fields are final and assigned once in the private
 * constructor, so they keep pointing at the views found at bind time.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class ActivityMeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Switch, so the view under img_me_setting_title_switch must be a Switch or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch imgMeSettingTitleSwitch;

  @NonNull
  public final LinearLayoutCompat llMeSettingAutoUpdate;

  /**
   * llMeSettingLanguage and llMeSettingMode share the MyTextHintImage type, so only the id each is
   * found under decides which field gets which view.
   */
  @NonNull
  public final MyTextHintImage llMeSettingLanguage;

  @NonNull
  public final MyTextHintImage llMeSettingMode;

  @NonNull
  public final TextView tvMeSettingPlanHint;

  /**
   * Also a Switch; the two Switch fields are told apart only by their ids, so swapping those ids
   * in the layout would still bind without error.
   */
  @NonNull
  public final Switch tvMeSettingPlanSwitch;

  @NonNull
  public final TextView tvMeSettingPlanTitle;

  @NonNull
  public final TextView tvMeSettingPlanUrl;

  private ActivityMeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch imgMeSettingTitleSwitch,
      @NonNull LinearLayoutCompat llMeSettingAutoUpdate,
      @NonNull MyTextHintImage llMeSettingLanguage, @NonNull MyTextHintImage llMeSettingMode,
      @NonNull TextView tvMeSettingPlanHint, @NonNull Switch tvMeSettingPlanSwitch,
      @NonNull TextView tvMeSettingPlanTitle, @NonNull TextView tvMeSettingPlanUrl) {
    this.rootView = rootView;
    this.imgMeSettingTitleSwitch = imgMeSettingTitleSwitch;
    this.llMeSettingAutoUpdate = llMeSettingAutoUpdate;
    this.llMeSettingLanguage = llMeSettingLanguage;
    this.llMeSettingMode = llMeSettingMode;
    this.tvMeSettingPlanHint = tvMeSettingPlanHint;
    this.tvMeSettingPlanSwitch = tvMeSettingPlanSwitch;
    this.tvMeSettingPlanTitle = tvMeSettingPlanTitle;
    this.tvMeSettingPlanUrl = tvMeSettingPlanUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation so bind sees this layout's root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_me_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The eight lookups run in field order; if several views are absent, only the first,
      // starting with img_me_setting_title_switch, is named in the error.
      id = R.id.img_me_setting_title_switch;
      Switch imgMeSettingTitleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgMeSettingTitleSwitch == null) {
        break missingId;
      }

      id = R.id.ll_me_setting_auto_update;
      LinearLayoutCompat llMeSettingAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llMeSettingAutoUpdate == null) {
        break missingId;
      }

      id = R.id.ll_me_setting_language;
      // findChildViewById returns a generic view type, so a view of another class under this id
      // surfaces as ClassCastException here rather than as a missing id.
      MyTextHintImage llMeSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llMeSettingLanguage == null) {
        break missingId;
      }

      id = R.id.ll_me_setting_mode;
      MyTextHintImage llMeSettingMode = ViewBindings.findChildViewById(rootView, id);
      if (llMeSettingMode == null) {
        break missingId;
      }

      id = R.id.tv_me_setting_plan_hint;
      TextView tvMeSettingPlanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMeSettingPlanHint == null) {
        break missingId;
      }

      id = R.id.tv_me_setting_plan_switch;
      Switch tvMeSettingPlanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvMeSettingPlanSwitch == null) {
        break missingId;
      }

      id = R.id.tv_me_setting_plan_title;
      TextView tvMeSettingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeSettingPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_me_setting_plan_url;
      TextView tvMeSettingPlanUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvMeSettingPlanUrl == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityMeSettingBinding((ConstraintLayout) rootView, imgMeSettingTitleSwitch,
          llMeSettingAutoUpdate, llMeSettingLanguage, llMeSettingMode, tvMeSettingPlanHint,
          tvMeSettingPlanSwitch, tvMeSettingPlanTitle, tvMeSettingPlanUrl);
    }
    // id still holds the lookup that failed; for example, if only tv_me_setting_plan_url is
    // absent, the message ends in id/tv_me_setting_plan_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
