/*
 * Holds the views of online_user_list_item_layout: a ConstraintLayout root, a ShapeableImageView
 * avatar, three image views and eight text views. inflate creates the tree and passes the root to
 * bind. bind looks up eleven children by id in field order and throws, naming the first missing
 * one. The twelfth field, bgCl, is the root itself and is not looked up.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalverix.meishangmima.R;

public final class OnlineUserListItemLayoutBinding implements ViewBinding {
  /**
   * This is the same object as bgCl. getRoot and bgCl return one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarIv;

  /**
   * bgCl is assigned from rootView in bind without any lookup, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout bgCl;

  @NonNull
  public final TextView jsgTv;

  @NonNull
  public final TextView kgTv;

  @NonNull
  public final ImageView m1Iv;

  @NonNull
  public final ImageView m2Iv;

  @NonNull
  public final TextView mgTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView playerTv;

  @NonNull
  public final ImageView sexIv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView toHomeTv;

  @NonNull
  public final TextView xsgTv;

  private OnlineUserListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarIv, @NonNull ConstraintLayout bgCl, @NonNull TextView jsgTv,
      @NonNull TextView kgTv, @NonNull ImageView m1Iv, @NonNull ImageView m2Iv,
      @NonNull TextView mgTv, @NonNull TextView nickNameTv, @NonNull TextView playerTv,
      @NonNull ImageView sexIv, @NonNull TextView stateTv, @NonNull TextView toHomeTv,
      @NonNull TextView xsgTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.bgCl = bgCl;
    this.jsgTv = jsgTv;
    this.kgTv = kgTv;
    this.m1Iv = m1Iv;
    this.m2Iv = m2Iv;
    this.mgTv = mgTv;
    this.nickNameTv = nickNameTv;
    this.playerTv = playerTv;
    this.sexIv = sexIv;
    this.stateTv = stateTv;
    this.toHomeTv = toHomeTv;
    this.xsgTv = xsgTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineUserListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineUserListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row root its layout params without attaching it, and only
    // attachToParent true calls addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.online_user_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineUserListItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The search runs avatarIv, jsgTv, kgTv, m1Iv, m2Iv, mgTv, nickNameTv, playerTv, sexIv,
    // stateTv, toHomeTv, xsgTv. For example, if sexIv and xsgTv are both missing, only sexIv is
    // named.
    missingId: {
      id = R.id.avatarIv;
      ShapeableImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // The root doubles as bgCl, so this cast fails with ClassCastException before any further
      // lookup if the root is not a ConstraintLayout.
      ConstraintLayout bgCl = (ConstraintLayout) rootView;

      id = R.id.jsgTv;
      TextView jsgTv = rootView.findViewById(id);
      if (jsgTv == null) {
        break missingId;
      }

      id = R.id.kgTv;
      TextView kgTv = rootView.findViewById(id);
      if (kgTv == null) {
        break missingId;
      }

      id = R.id.m1Iv;
      ImageView m1Iv = rootView.findViewById(id);
      if (m1Iv == null) {
        break missingId;
      }

      id = R.id.m2Iv;
      ImageView m2Iv = rootView.findViewById(id);
      if (m2Iv == null) {
        break missingId;
      }

      id = R.id.mgTv;
      TextView mgTv = rootView.findViewById(id);
      if (mgTv == null) {
        break missingId;
      }

      id = R.id.nickNameTv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.playerTv;
      TextView playerTv = rootView.findViewById(id);
      if (playerTv == null) {
        break missingId;
      }

      id = R.id.sexIv;
      ImageView sexIv = rootView.findViewById(id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.stateTv;
      TextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.toHomeTv;
      TextView toHomeTv = rootView.findViewById(id);
      if (toHomeTv == null) {
        break missingId;
      }

      id = R.id.xsgTv;
      TextView xsgTv = rootView.findViewById(id);
      if (xsgTv == null) {
        break missingId;
      }

      // The cast repeats the one made for bgCl, so both references point to the same root view.
      return new OnlineUserListItemLayoutBinding((ConstraintLayout) rootView, avatarIv, bgCl, jsgTv,
          kgTv, m1Iv, m2Iv, mgTv, nickNameTv, playerTv, sexIv, stateTv, toHomeTv, xsgTv);
    }
    // id still holds whichever of the eleven looked-up children broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
