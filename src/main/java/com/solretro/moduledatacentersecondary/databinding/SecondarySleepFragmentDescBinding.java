/*
 * Gives typed access to the views of the secondary_sleep_fragment_desc layout, so callers do not
 * have to look them up by id again. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds each required child by id in a fixed order and hands them
 * all to the private constructor. If any child is absent, bind throws a NullPointerException that
 * names the first missing id, so a binding it returns has every field set. bind casts the root to
 * ConstraintLayout, so the layout's top element must be one.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class SecondarySleepFragmentDescBinding implements ViewBinding {
  /**
   * Top element of the inflated tree, exposed only through getRoot. bind casts the view it is
   * given to ConstraintLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching snake_case id, here
   * cl_secondary_sleep_desc. bind throws on any missing id, so none of these fields is null on a
   * returned binding.
   */
  @NonNull
  public final CardView clSecondarySleepDesc;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the custom MyTextHintImage. findChildViewById returns whatever view has the id
   * text_title, and the assignment in bind throws a ClassCastException if that view is not a
   * MyTextHintImage.
   */
  @NonNull
  public final MyTextHintImage textTitle;

  @NonNull
  public final TextView tvAwakeTimeStandard;

  @NonNull
  public final TextView tvBad;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvNightSleepTimeStandard;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointUnit;

  @NonNull
  public final TextView tvSleepAwake;

  @NonNull
  public final TextView tvSleepAwakePercent;

  @NonNull
  public final TextView tvSleepAwakeTime;

  @NonNull
  public final TextView tvSleepDeep;

  @NonNull
  public final TextView tvSleepDeepPercent;

  @NonNull
  public final TextView tvSleepDeepTime;

  @NonNull
  public final TextView tvSleepLight;

  @NonNull
  public final TextView tvSleepLightPercent;

  @NonNull
  public final TextView tvSleepLightTime;

  @NonNull
  public final TextView tvSleepRem;

  @NonNull
  public final TextView tvSleepRemPercent;

  @NonNull
  public final TextView tvSleepRemTime;

  @NonNull
  public final TextView tvSleepSuggest;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. By then bind has
   * null-checked all twenty-two child views.
   */
  private SecondarySleepFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clSecondarySleepDesc, @NonNull ProgressBar progressBar,
      @NonNull MyTextHintImage textTitle, @NonNull TextView tvAwakeTimeStandard,
      @NonNull TextView tvBad, @NonNull TextView tvGood,
      @NonNull TextView tvNightSleepTimeStandard, @NonNull TextView tvPoint,
      @NonNull TextView tvPointUnit, @NonNull TextView tvSleepAwake,
      @NonNull TextView tvSleepAwakePercent, @NonNull TextView tvSleepAwakeTime,
      @NonNull TextView tvSleepDeep, @NonNull TextView tvSleepDeepPercent,
      @NonNull TextView tvSleepDeepTime, @NonNull TextView tvSleepLight,
      @NonNull TextView tvSleepLightPercent, @NonNull TextView tvSleepLightTime,
      @NonNull TextView tvSleepRem, @NonNull TextView tvSleepRemPercent,
      @NonNull TextView tvSleepRemTime, @NonNull TextView tvSleepSuggest) {
    this.rootView = rootView;
    this.clSecondarySleepDesc = clSecondarySleepDesc;
    this.progressBar = progressBar;
    this.textTitle = textTitle;
    this.tvAwakeTimeStandard = tvAwakeTimeStandard;
    this.tvBad = tvBad;
    this.tvGood = tvGood;
    this.tvNightSleepTimeStandard = tvNightSleepTimeStandard;
    this.tvPoint = tvPoint;
    this.tvPointUnit = tvPointUnit;
    this.tvSleepAwake = tvSleepAwake;
    this.tvSleepAwakePercent = tvSleepAwakePercent;
    this.tvSleepAwakeTime = tvSleepAwakeTime;
    this.tvSleepDeep = tvSleepDeep;
    this.tvSleepDeepPercent = tvSleepDeepPercent;
    this.tvSleepDeepTime = tvSleepDeepTime;
    this.tvSleepLight = tvSleepLight;
    this.tvSleepLightPercent = tvSleepLightPercent;
    this.tvSleepLightTime = tvSleepLightTime;
    this.tvSleepRem = tvSleepRem;
    this.tvSleepRemPercent = tvSleepRemPercent;
    this.tvSleepRemTime = tvSleepRemTime;
    this.tvSleepSuggest = tvSleepSuggest;
  }

  /**
   * Returns the same object that was passed to bind, narrowed from View to ConstraintLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater needs a parent to turn the root's
   * layout_* attributes into layout params, so those attributes are not applied here.
   */
  @NonNull
  public static SecondarySleepFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondarySleepFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutInflater can build the root's layout params. attachToRoot is
    // false so the call returns the inflated root itself rather than parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.secondary_sleep_fragment_desc, parent, false);
    // Attaching by hand keeps the same root object for bind. parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twenty-two required children of rootView in field order and returns a binding
   * that holds them. The first id with no matching view ends the search and makes the method
   * throw.
   */
  @NonNull
  public static SecondarySleepFragmentDescBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tv_point is missing, the first seven lookups succeed, the eighth breaks out with
    // id equal to R.id.tv_point, and control falls through to the throw below. Only a full run of
    // successful lookups reaches the return inside the block.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed and
      // the message names the right view.
      id = R.id.cl_secondary_sleep_desc;
      CardView clSecondarySleepDesc = ViewBindings.findChildViewById(rootView, id);
      if (clSecondarySleepDesc == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_title;
      MyTextHintImage textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_awake_time_standard;
      TextView tvAwakeTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvAwakeTimeStandard == null) {
        break missingId;
      }

      id = R.id.tv_bad;
      TextView tvBad = ViewBindings.findChildViewById(rootView, id);
      if (tvBad == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_night_sleep_time_standard;
      TextView tvNightSleepTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvNightSleepTimeStandard == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_unit;
      TextView tvPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPointUnit == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake;
      TextView tvSleepAwake = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwake == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake_percent;
      TextView tvSleepAwakePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwakePercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake_time;
      TextView tvSleepAwakeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwakeTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep;
      TextView tvSleepDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep_percent;
      TextView tvSleepDeepPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeepPercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep_time;
      TextView tvSleepDeepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeepTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light;
      TextView tvSleepLight = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light_percent;
      TextView tvSleepLightPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLightPercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light_time;
      TextView tvSleepLightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLightTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rem;
      TextView tvSleepRem = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRem == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rem_percent;
      TextView tvSleepRemPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRemPercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rem_time;
      TextView tvSleepRemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRemTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_suggest;
      TextView tvSleepSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepSuggest == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws even though every child was
      // found.
      return new SecondarySleepFragmentDescBinding((ConstraintLayout) rootView, clSecondarySleepDesc,
          progressBar, textTitle, tvAwakeTimeStandard, tvBad, tvGood, tvNightSleepTimeStandard,
          tvPoint, tvPointUnit, tvSleepAwake, tvSleepAwakePercent, tvSleepAwakeTime, tvSleepDeep,
          tvSleepDeepPercent, tvSleepDeepTime, tvSleepLight, tvSleepLightPercent, tvSleepLightTime,
          tvSleepRem, tvSleepRemPercent, tvSleepRemTime, tvSleepSuggest);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. If
    // the id is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between this class and the layout therefore shows up at bind time, not later when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
