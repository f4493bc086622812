/*
 * Holds the views of the question screen and offers static inflate and bind entry points for
 * R.layout.activity_question. The inflate overloads without a component use DataBindingUtil's
 * default component and delegate to the deprecated overloads, which inflate through
 * ViewDataBinding. bind wraps an already inflated view. The constructor stores fifteen views:
 * image views, text views, a ConstraintLayout and two scroll views from the util package. It adds
 * no variables or logic.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalverix.meishangmima.R;
import com.zalverix.meishangmima.util.MyHScrollView;
import com.zalverix.meishangmima.util.MyScrollView;

/**
 * Binding for R.layout.activity_question: the question card, both option pairs and the two swipe areas.
 */
public abstract class ActivityQuestionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView bottom;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final MyHScrollView my;

  @NonNull
  public final MyScrollView myScrollView;

  @NonNull
  public final TextView noPlayTv;

  @NonNull
  public final TextView optionLeftTv;

  @NonNull
  public final TextView optionRightTv;

  @NonNull
  public final TextView pbTv;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView questionContentTv;

  @NonNull
  public final ImageView questionIv;

  @NonNull
  public final ImageView questionPreIv;

  @NonNull
  public final TextView rightTv;

  /**
   * The views arrive in alphabetical field order. Ten of them are TextViews and three are
   * ImageViews, so a swapped argument still compiles but wires the wrong view to a field. The
   * order here must therefore match the subclass's casts.
   */
  protected ActivityQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, TextView bottom, ConstraintLayout cl, TextView leftTv, MyHScrollView my, MyScrollView myScrollView, TextView noPlayTv, TextView optionLeftTv, TextView optionRightTv, TextView pbTv, TextView progressTv, TextView questionContentTv, ImageView questionIv, ImageView questionPreIv, TextView rightTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.bottom = bottom;
    this.cl = cl;
    this.leftTv = leftTv;
    this.my = my;
    this.myScrollView = myScrollView;
    this.noPlayTv = noPlayTv;
    this.optionLeftTv = optionLeftTv;
    this.optionRightTv = optionRightTv;
    this.pbTv = pbTv;
    this.progressTv = progressTv;
    this.questionContentTv = questionContentTv;
    this.questionIv = questionIv;
    this.questionPreIv = questionPreIv;
    this.rightTv = rightTv;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil. It is normally null unless the app sets
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. A null root gives the inflated views no parent
    // layout params.
    return ViewDataBinding.<ActivityQuestionBinding>inflateInternal(inflater, R.layout.activity_question, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is neither attached nor given a parent, so the caller adds the returned root
    // itself.
    return ViewDataBinding.<ActivityQuestionBinding>inflateInternal(inflater, R.layout.activity_question, null, false, component);
  }

  public static ActivityQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class. The cast is valid only for views inflated from
    // activity_question.
    return (ActivityQuestionBinding)bind(component, view, R.layout.activity_question);
  }
}
