package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalverix.meishangmima.R;

/**
 * Binding for R.layout.activity_describe. It holds the included header binding `top` and the
 * `webView`, both assigned once in the constructor.
 */
public abstract class ActivityDescribeBinding extends ViewDataBinding {
  @NonNull
  public final BaseLayoutBinding top;

  @NonNull
  public final WebView webView;

  protected ActivityDescribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseLayoutBinding top, WebView webView) {
    // _localFieldCount is how many observed fields the base class tracks. The subclass passes 1,
    // for `top`.
    super(_bindingComponent, _root, _localFieldCount);
    this.top = top;
    this.webView = webView;
  }

  @NonNull
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so a component set through
    // DataBindingUtil.setDefaultComponent applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_describe, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the call returns. The cast holds only while it
    // stays R.layout.activity_describe.
    return ViewDataBinding.<ActivityDescribeBinding>inflateInternal(inflater, R.layout.activity_describe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_describe, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is attached to no view group
    // and has no parent layout params.
    return ViewDataBinding.<ActivityDescribeBinding>inflateInternal(inflater, R.layout.activity_describe, null, false, component);
  }

  public static ActivityDescribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDescribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes `view` is the root of an inflated activity_describe layout.
    return (ActivityDescribeBinding)bind(component, view, R.layout.activity_describe);
  }
}
