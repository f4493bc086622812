/*
 * Declares the typed view fields of the login layout and the static entry points that inflate or
 * bind it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_login. Every bind overload goes through the layout-id bind path, so the app
 * mapper's root-tag check applies to both. ActivityLoginBindingImpl fills the fields once, in its
 * constructor.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalverix.meishangmima.R;

/**
 * Binding for R.layout.activity_login: phone and code fields, the code and login buttons, the agreement box.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView getVerifyCodeTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText verifyCodeEt;

  /**
   * The subclass has already found and cast each view. _localFieldCount is the number of observed
   * fields, and the login subclass passes 0.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeTv, ImageView backIv, CheckBox checkbox, TextView getVerifyCodeTv, TextView loginTv, EditText phoneEt, EditText verifyCodeEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeTv = agreeTv;
    this.backIv = backIv;
    this.checkbox = checkbox;
    this.getVerifyCodeTv = getVerifyCodeTv;
    this.loginTv = loginTv;
    this.phoneEt = phoneEt;
    this.verifyCodeEt = verifyCodeEt;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the new root is returned
   * unattached and root only supplies layout parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the inflated root is never attached and gets no layout parameters from
   * a parent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view's tag is missing or is not "layout/activity_login_0", because the app
    // mapper checks the tag before it creates the binding.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
