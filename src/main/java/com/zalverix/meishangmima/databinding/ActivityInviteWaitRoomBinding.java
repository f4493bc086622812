/*
 * Typed holder for the views of R.layout.activity_invite_wait_room, filled once by a protected
 * constructor that a subclass calls with already-mapped views. Each public final field is a view,
 * except top, which is the included base_layout's own binding. The static inflate overloads build
 * the view tree and its binding together, while bind attaches to a tree that is already inflated.
 * The short overloads supply DataBindingUtil.getDefaultComponent() and fall through to the
 * deprecated ones, which call inflateInternal or bind with this layout's id.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalverix.meishangmima.R;

/**
 * The class is abstract, so a subclass owns the dirty flags and rebind logic while callers work
 * only with these fields.
 */
public abstract class ActivityInviteWaitRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView backHomeTv;

  @NonNull
  public final TextView base;

  @NonNull
  public final TextView left;

  /**
   * The left* and right* fields form two mirrored sets of five. Each set holds a
   * ShapeableImageView avatar, a LinearLayout, a nickname TextView, a ready-state TextView and a
   * sex ImageView.
   */
  @NonNull
  public final ShapeableImageView leftAvatarIv;

  @NonNull
  public final LinearLayout leftLL;

  @NonNull
  public final TextView leftNickNameTv;

  @NonNull
  public final TextView leftReadyStateTv;

  @NonNull
  public final ImageView leftSexIv;

  @NonNull
  public final TextView readyTv;

  @NonNull
  public final TextView right;

  @NonNull
  public final ShapeableImageView rightAvatarIv;

  @NonNull
  public final LinearLayout rightLL;

  @NonNull
  public final TextView rightNickNameTv;

  @NonNull
  public final TextView rightReadyStateTv;

  @NonNull
  public final ImageView rightSexIv;

  @NonNull
  public final TextView ruleDetailTv;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final TextView stateTv;

  /**
   * This field is a child binding, not a View. Its views are reached through its own fields, and
   * its rebinds are run by the containing binding.
   */
  @NonNull
  public final BaseLayoutBinding top;

  @NonNull
  public final TextView tv;

  /**
   * Parameters follow field names alphabetically, not layout order, so a subclass must pass its
   * views in exactly this sequence. _localFieldCount sizes the superclass's array of
   * observed-field slots.
   */
  protected ActivityInviteWaitRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView backHomeTv, TextView base, TextView left,
      ShapeableImageView leftAvatarIv, LinearLayout leftLL, TextView leftNickNameTv,
      TextView leftReadyStateTv, ImageView leftSexIv, TextView readyTv, TextView right,
      ShapeableImageView rightAvatarIv, LinearLayout rightLL, TextView rightNickNameTv,
      TextView rightReadyStateTv, ImageView rightSexIv, TextView ruleDetailTv, TextView ruleTv,
      TextView stateTv, BaseLayoutBinding top, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backHomeTv = backHomeTv;
    this.base = base;
    this.left = left;
    this.leftAvatarIv = leftAvatarIv;
    this.leftLL = leftLL;
    this.leftNickNameTv = leftNickNameTv;
    this.leftReadyStateTv = leftReadyStateTv;
    this.leftSexIv = leftSexIv;
    this.readyTv = readyTv;
    this.right = right;
    this.rightAvatarIv = rightAvatarIv;
    this.rightLL = rightLL;
    this.rightNickNameTv = rightNickNameTv;
    this.rightReadyStateTv = rightReadyStateTv;
    this.rightSexIv = rightSexIv;
    this.ruleDetailTv = ruleDetailTv;
    this.ruleTv = ruleTv;
    this.stateTv = stateTv;
    this.top = top;
    this.tv = tv;
  }

  @NonNull
  public static ActivityInviteWaitRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes the result match DataBindingUtil.inflate on this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_wait_room, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteWaitRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteWaitRoomBinding>inflateInternal(inflater, R.layout.activity_invite_wait_room, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteWaitRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is null and attachToRoot is false, so the returned root view has no parent and the
    // caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_invite_wait_room, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInviteWaitRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteWaitRoomBinding>inflateInternal(inflater, R.layout.activity_invite_wait_room, null, false, component);
  }

  public static ActivityInviteWaitRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityInviteWaitRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_invite_wait_room, because bind is given
    // that layout id.
    return (ActivityInviteWaitRoomBinding)bind(component, view, R.layout.activity_invite_wait_room);
  }
}
