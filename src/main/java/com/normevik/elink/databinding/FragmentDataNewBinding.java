/*
 * Binds the fragment_data_new layout, whose root is a SwipeRefreshLayout holding a scroll view, a
 * content ConstraintLayout, a RecyclerView, an included keep-alive tips layout, a TextView and
 * several plain Views. bind checks eight child ids in a fixed order, wraps the include in its own
 * binding and reuses the root as swipeRefresh. The first absent id aborts with an exception, and
 * both inflate paths end in the same bind.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentDataNewBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, the root is a SwipeRefreshLayout, so getRoot returns that type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout consContent;

  /**
   * A binding for an included layout; its children are reached through it.
   */
  @NonNull
  public final LayoutKeepAliveTipsBinding cvHomeKeepAlive;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The same object as rootView, and the public way to reach the root besides getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * This field, viewHomeTopTitleBg and viewTheme4Top are typed only as View.
   */
  @NonNull
  public final View topEmpty;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final View viewHomeTopTitleBg;

  @NonNull
  public final View viewTheme4Top;

  private FragmentDataNewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout consContent,
      @NonNull LayoutKeepAliveTipsBinding cvHomeKeepAlive, @NonNull ImageView ivBg,
      @NonNull RecyclerView rvData, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View topEmpty, @NonNull TextView tvEdit,
      @NonNull View viewHomeTopTitleBg, @NonNull View viewTheme4Top) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.cvHomeKeepAlive = cvHomeKeepAlive;
    this.ivBg = ivBg;
    this.rvData = rvData;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.topEmpty = topEmpty;
    this.tvEdit = tvEdit;
    this.viewHomeTopTitleBg = viewHomeTopTitleBg;
    this.viewTheme4Top = viewTheme4Top;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView returns the new root instead of parent.
    // A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_data_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.cv_home_keep_alive;
      View cvHomeKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeKeepAlive == null) {
        break missingId;
      }
      // The include is turned into its binding before iv_bg is checked, so whatever the nested
      // bind throws is raised ahead of any later missing id.
      LayoutKeepAliveTipsBinding binding_cvHomeKeepAlive = LayoutKeepAliveTipsBinding.bind(cvHomeKeepAlive);

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // swipeRefresh needs no lookup because it is rootView. It sits between lookups but leaves id
      // unchanged, so a later break still names the failing id.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.top_empty;
      View topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.view_home_top_title_bg;
      View viewHomeTopTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeTopTitleBg == null) {
        break missingId;
      }

      // This is the last lookup. If only view_theme4_top is absent, every earlier lookup has
      // succeeded and the message names view_theme4_top.
      id = R.id.view_theme4_top;
      View viewTheme4Top = ViewBindings.findChildViewById(rootView, id);
      if (viewTheme4Top == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as swipeRefresh. The cast
      // throws ClassCastException if the root is not a SwipeRefreshLayout.
      return new FragmentDataNewBinding((SwipeRefreshLayout) rootView, consContent,
          binding_cvHomeKeepAlive, ivBg, rvData, scrollView, swipeRefresh, topEmpty, tvEdit,
          viewHomeTopTitleBg, viewTheme4Top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
