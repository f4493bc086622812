/*
 * Binds the base_layout layout to a data-binding object that exposes its back image view and title
 * text view. Every static factory ends in ViewDataBinding's inflateInternal or bind with the
 * base_layout id. When the caller gives no component, the factories pass DataBindingUtil's default
 * component. The class is abstract with a protected constructor, so instances come from a subclass
 * that the data-binding runtime supplies.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalverix.meishangmima.R;

public abstract class BaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView titleTv;

  protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, TextView titleTv) {
    // The root and local field count go to ViewDataBinding unchanged, and this class only keeps
    // the two child views it exposes.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets the inflater build layout params for the new
    // root from that parent.
    return ViewDataBinding.<BaseLayoutBinding>inflateInternal(inflater, R.layout.base_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return ViewDataBinding.<BaseLayoutBinding>inflateInternal(inflater, R.layout.base_layout, null, false, component);
  }

  public static BaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BaseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from base_layout, because bind resolves the binding
    // through that layout id.
    return (BaseLayoutBinding)bind(component, view, R.layout.base_layout);
  }
}
