/*
 * Holds the views of the online-user list screen (noDataLl, the refresh layout, rcy and the
 * included header `top`) and offers static ways to get one. Each overload without a component
 * fetches DataBindingUtil's default component and hands it to a deprecated overload. That overload
 * inflates R.layout.activity_online_user_list through ViewDataBinding, while bind wraps a view
 * that is already inflated. The constructor only stores the views it is given.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalverix.meishangmima.R;
import com.zalverix.meishangmima.databinding.BaseLayoutBinding;

/**
 * Binding for R.layout.activity_online_user_list: header, empty view, refresh layout and list.
 */
public abstract class ActivityOnlineUserListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noDataLl;

  @NonNull
  public final RecyclerView rcy;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final BaseLayoutBinding top;

  /**
   * The subclass passes the views in this parameter order. Swapping the two
   * LinearLayout-compatible arguments would still compile, so keep the order in step with the
   * fields.
   */
  protected ActivityOnlineUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noDataLl, RecyclerView rcy, SmartRefreshLayout smartRefreshLayout, BaseLayoutBinding top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLl = noDataLl;
    this.rcy = rcy;
    this.smartRefreshLayout = smartRefreshLayout;
    this.top = top;
  }

  @NonNull
  public static ActivityOnlineUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnlineUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With a null root, no parent
    // layout params are applied.
    return ViewDataBinding.<ActivityOnlineUserListBinding>inflateInternal(inflater, R.layout.activity_online_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnlineUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnlineUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to the hierarchy
    // itself.
    return ViewDataBinding.<ActivityOnlineUserListBinding>inflateInternal(inflater, R.layout.activity_online_user_list, null, false, component);
  }

  public static ActivityOnlineUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnlineUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built. The cast holds only for a view inflated from
    // this layout.
    return (ActivityOnlineUserListBinding)bind(component, view, R.layout.activity_online_user_list);
  }
}
