/*
 * Declares the two fields of the new-user layout, the included header binding top and the start
 * button, plus static helpers that inflate or bind it. Inflate overloads end in inflateInternal
 * with R.layout.activity_new_user. Bind goes through the app mapper, which requires the root tag
 * "layout/activity_new_user_0".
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
import com.zalverix.meishangmima.databinding.BaseLayoutBinding;

/**
 * Binding for R.layout.activity_new_user: the header and the start button.
 */
public abstract class ActivityNewUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView startTestTv;

  /**
   * Holds a binding for the included header, not a view.
   */
  @NonNull
  public final BaseLayoutBinding top;

  /**
   * Stores what the concrete subclass passes; the views and the header binding are located before
   * this runs.
   */
  protected ActivityNewUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startTestTv, BaseLayoutBinding top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTestTv = startTestTv;
    this.top = top;
  }

  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewUserBinding>inflateInternal(inflater, R.layout.activity_new_user, root, attachToRoot, component);
  }

  /**
   * Has no parent, so the root is returned detached and without parent layout parameters.
   */
  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewUserBinding>inflateInternal(inflater, R.layout.activity_new_user, null, false, component);
  }

  public static ActivityNewUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewUserBinding bind(@NonNull View view, @Nullable Object component) {
    // A missing or mismatched tag fails in the mapper before any binding is made.
    return (ActivityNewUserBinding)bind(component, view, R.layout.activity_new_user);
  }
}
