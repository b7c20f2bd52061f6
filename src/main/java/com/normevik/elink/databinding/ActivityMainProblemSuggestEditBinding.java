/*
 * Gives typed references to the activity_main_problem_suggest_edit layout: two editable fields, a
 * RecyclerView and four TextViews under a LinearLayout root. inflate creates the tree from the
 * layout and hands it to bind. bind checks each of the seven children by id in declaration order
 * and either constructs the binding or throws with the name of the first missing id. Every
 * reference is final, so one binding stays tied to one view tree.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * A view binding for {@code activity_main_problem_suggest_edit} layout
 */
@SuppressWarnings("all")
public final class ActivityMainProblemSuggestEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etProblemPhone;

  @NonNull
  public final AppCompatEditText etSuggestData;

  /**
   * Typed as TextView, not AppCompatEditText like the two fields above, and bind looks it up with
   * that type.
   */
  @NonNull
  public final TextView etSuggestDataSize;

  @NonNull
  public final RecyclerView rvSuggestImgData;

  @NonNull
  public final TextView tvSuggestImgHint;

  @NonNull
  public final TextView tvSuggestImgUpdateHint;

  @NonNull
  public final TextView tvSuggestOk;

  private ActivityMainProblemSuggestEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etProblemPhone, @NonNull AppCompatEditText etSuggestData,
      @NonNull TextView etSuggestDataSize, @NonNull RecyclerView rvSuggestImgData,
      @NonNull TextView tvSuggestImgHint, @NonNull TextView tvSuggestImgUpdateHint,
      @NonNull TextView tvSuggestOk) {
    this.rootView = rootView;
    this.etProblemPhone = etProblemPhone;
    this.etSuggestData = etSuggestData;
    this.etSuggestDataSize = etSuggestDataSize;
    this.rvSuggestImgData = rvSuggestImgData;
    this.tvSuggestImgHint = tvSuggestImgHint;
    this.tvSuggestImgUpdateHint = tvSuggestImgUpdateHint;
    this.tvSuggestOk = tvSuggestOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and no attaching, so that form's addView
   * branch is never reached.
   */
  @NonNull
  public static ActivityMainProblemSuggestEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters during inflation. Attaching is done
   * separately with addView, so the inflater always returns this layout's root.
   */
  @NonNull
  public static ActivityMainProblemSuggestEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_problem_suggest_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainProblemSuggestEditBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; after a break it is the one that was not found.
    int id;
    missingId: {
      id = R.id.et_problem_phone;
      AppCompatEditText etProblemPhone = ViewBindings.findChildViewById(rootView, id);
      if (etProblemPhone == null) {
        break missingId;
      }

      id = R.id.et_suggest_data;
      AppCompatEditText etSuggestData = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestData == null) {
        break missingId;
      }

      id = R.id.et_suggest_data_size;
      // The lookup is generic, and the assignment target fixes the type. A view of an incompatible
      // class under this id would therefore fail with ClassCastException here rather than through
      // the missing-id path.
      TextView etSuggestDataSize = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestDataSize == null) {
        break missingId;
      }

      id = R.id.rv_suggest_img_data;
      RecyclerView rvSuggestImgData = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestImgData == null) {
        break missingId;
      }

      id = R.id.tv_suggest_img_hint;
      TextView tvSuggestImgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestImgHint == null) {
        break missingId;
      }

      id = R.id.tv_suggest_img_update_hint;
      TextView tvSuggestImgUpdateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestImgUpdateHint == null) {
        break missingId;
      }

      id = R.id.tv_suggest_ok;
      TextView tvSuggestOk = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestOk == null) {
        break missingId;
      }

      return new ActivityMainProblemSuggestEditBinding((LinearLayout) rootView, etProblemPhone,
          etSuggestData, etSuggestDataSize, rvSuggestImgData, tvSuggestImgHint,
          tvSuggestImgUpdateHint, tvSuggestOk);
    }
    // Only reached after a break. The exception type is NullPointerException even though the cause
    // is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
