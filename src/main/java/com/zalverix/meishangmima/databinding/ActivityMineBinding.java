/*
 * Typed holder for the views of R.layout.activity_mine. A subclass hands the already-mapped views
 * to the protected constructor, which stores them in thirty-one public final fields. There are no
 * included layouts and no variables here: top is an ImageView, and bv, v1 and v2 are plain Views.
 * inflate creates the view tree and binding together, while bind wraps an existing tree. The
 * shorter overloads add DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones
 * that carry this layout's id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zalverix.meishangmima.R;

/**
 * The class is abstract, so a concrete subclass supplies the rebind and dirty-flag logic on top of
 * these fields.
 */
public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarIv;

  @NonNull
  public final TextView base;

  /**
   * bv, v1 and v2 are typed only as View, so reaching anything beyond View methods needs a cast.
   */
  @NonNull
  public final View bv;

  @NonNull
  public final TextView fitPlayerUserTv;

  @NonNull
  public final ImageView goHomeIv;

  /**
   * jsg, kg, mg and xsg each come with a Percent and a Progress TextView, giving four parallel
   * triples.
   */
  @NonNull
  public final TextView jsg;

  @NonNull
  public final TextView jsgPercent;

  @NonNull
  public final TextView jsgProgress;

  @NonNull
  public final TextView kg;

  @NonNull
  public final TextView kgPercent;

  @NonNull
  public final TextView kgProgress;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView mg;

  @NonNull
  public final TextView mgPercent;

  @NonNull
  public final TextView mgProgress;

  @NonNull
  public final TextView myProfileTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView playerUserTv;

  @NonNull
  public final TextView privateTv;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView signIv;

  @NonNull
  public final TextView signTv;

  /**
   * Unlike top in the invite and describe bindings, this top is a plain ImageView and not a
   * BaseLayoutBinding.
   */
  @NonNull
  public final ImageView top;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final TextView xsg;

  @NonNull
  public final TextView xsgPercent;

  @NonNull
  public final TextView xsgProgress;

  /**
   * The thirty-one view parameters are ordered by field name, from avatarIv to xsgProgress. A
   * subclass must supply its mapped views in this order, or the views land in the wrong fields.
   */
  protected ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarIv, TextView base, View bv, TextView fitPlayerUserTv,
      ImageView goHomeIv, TextView jsg, TextView jsgPercent, TextView jsgProgress, TextView kg,
      TextView kgPercent, TextView kgProgress, TextView level, TextView levelTv, TextView logoutTv,
      TextView mg, TextView mgPercent, TextView mgProgress, TextView myProfileTv,
      TextView nickNameTv, TextView playerUserTv, TextView privateTv, TextView score,
      TextView scoreTv, ImageView signIv, TextView signTv, ImageView top, View v1, View v2,
      TextView xsg, TextView xsgPercent, TextView xsgProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.base = base;
    this.bv = bv;
    this.fitPlayerUserTv = fitPlayerUserTv;
    this.goHomeIv = goHomeIv;
    this.jsg = jsg;
    this.jsgPercent = jsgPercent;
    this.jsgProgress = jsgProgress;
    this.kg = kg;
    this.kgPercent = kgPercent;
    this.kgProgress = kgProgress;
    this.level = level;
    this.levelTv = levelTv;
    this.logoutTv = logoutTv;
    this.mg = mg;
    this.mgPercent = mgPercent;
    this.mgProgress = mgProgress;
    this.myProfileTv = myProfileTv;
    this.nickNameTv = nickNameTv;
    this.playerUserTv = playerUserTv;
    this.privateTv = privateTv;
    this.score = score;
    this.scoreTv = scoreTv;
    this.signIv = signIv;
    this.signTv = signTv;
    this.top = top;
    this.v1 = v1;
    this.v2 = v2;
    this.xsg = xsg;
    this.xsgPercent = xsgPercent;
    this.xsgProgress = xsgProgress;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this equivalent to DataBindingUtil.inflate with
    // R.layout.activity_mine.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_mine, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is null and attachToRoot is false, so the caller is responsible for attaching the
    // returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_mine, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, null, false, component);
  }

  public static ActivityMineBinding bind(@NonNull View view) {
    // Passing the default component makes this equivalent to DataBindingUtil.bind on the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_mine, because that is the layout
    // id passed to bind.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }
}
