/*
 * Declares the four text views of the main layout and the static ways to get a binding for it. All
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.activity_main. Bind
 * overloads go through the layout-id bind path, where the app mapper requires the root tag
 * "layout/activity_main_0". ActivityMainBindingImpl supplies the views.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalverix.meishangmima.R;

/**
 * Binding for R.layout.activity_main: the three entry buttons and the how-to-play link.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView friendIv;

  @NonNull
  public final TextView howToPlayTv;

  @NonNull
  public final TextView machineIv;

  @NonNull
  public final TextView personalIv;

  /**
   * Only assigns the final fields; the subclass has already located and cast each view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView friendIv, TextView howToPlayTv, TextView machineIv, TextView personalIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendIv = friendIv;
    this.howToPlayTv = howToPlayTv;
    this.machineIv = machineIv;
    this.personalIv = personalIv;
  }

  /**
   * With attachToRoot false, the root is returned detached and root only lends its layout
   * parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * A view that is not the root of an activity_main inflation fails the mapper's tag check.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns ActivityMainBindingImpl for this layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
