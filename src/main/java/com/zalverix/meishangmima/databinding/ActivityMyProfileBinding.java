/*
 * Declares the typed fields of the profile-edit layout and the static inflate and bind helpers.
 * The top field is a BaseLayoutBinding, a binding for the included header rather than a view,
 * which ActivityMyProfileBindingImpl creates and tracks. All inflate overloads end in
 * inflateInternal with R.layout.activity_my_profile. Bind goes through the mapper, which requires
 * the root tag "layout/activity_my_profile_0".
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalverix.meishangmima.R;
import com.zalverix.meishangmima.databinding.BaseLayoutBinding;

/**
 * Binding for R.layout.activity_my_profile: avatar, nickname, sex, signature and the save button.
 */
public abstract class ActivityMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView determineTv;

  @NonNull
  public final TextView manTv;

  @NonNull
  public final EditText nickNameEt;

  @NonNull
  public final EditText signEt;

  /**
   * Holds the included header's own binding. The subclass keeps its state in step through
   * invalidateAll, hasPendingBindings and executeBindings.
   */
  @NonNull
  public final BaseLayoutBinding top;

  @NonNull
  public final TextView womanTv;

  /**
   * The subclass passes 1 for _localFieldCount, counting the included binding as an observed
   * field.
   */
  protected ActivityMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, TextView determineTv, TextView manTv, EditText nickNameEt, EditText signEt, BaseLayoutBinding top, TextView womanTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.determineTv = determineTv;
    this.manTv = manTv;
    this.nickNameEt = nickNameEt;
    this.signEt = signEt;
    this.top = top;
    this.womanTv = womanTv;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only provides layout parameters
    // and the result is detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, null, false, component);
  }

  public static ActivityMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails in the mapper when the view's tag is missing or is not the one for this layout.
    return (ActivityMyProfileBinding)bind(component, view, R.layout.activity_my_profile);
  }
}
