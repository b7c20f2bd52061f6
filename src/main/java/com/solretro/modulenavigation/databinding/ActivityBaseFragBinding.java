/*
 * Gives typed access to the activity_base_frag layout, whose one exposed view is a FrameLayout. A
 * binding comes either from inflating the layout or from attaching to a view that already holds
 * it. The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones. Those hand the layout id to ViewDataBinding, which builds the concrete binding.
 */
package com.solretro.modulenavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.R;

public abstract class ActivityBaseFragBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped view tree, so it always refers to the view
   * inside this binding's own root.
   */
  @NonNull
  public final FrameLayout flBaseFragContainer;

  protected ActivityBaseFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBaseFragContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBaseFragContainer = flBaseFragContainer;
  }

  @NonNull
  public static ActivityBaseFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseFragBinding>inflateInternal(inflater, R.layout.activity_base_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout stays detached until the caller adds
    // it.
    return ViewDataBinding.<ActivityBaseFragBinding>inflateInternal(inflater, R.layout.activity_base_frag, null, false, component);
  }

  public static ActivityBaseFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseFragBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id is what makes the library return this binding type, so the cast
    // matches.
    return (ActivityBaseFragBinding)bind(component, view, R.layout.activity_base_frag);
  }
}
