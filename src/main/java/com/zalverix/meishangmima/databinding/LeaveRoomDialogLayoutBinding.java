/*
 * Binds leave_room_dialog_layout to an object that holds its RelativeLayout root, cancel and
 * determine image views, and a content text view. inflate builds the tree and delegates to bind.
 * bind resolves the three children in field order and throws, naming the first absent id, instead
 * of returning an incomplete binding.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalverix.meishangmima.R;

public final class LeaveRoomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView determineIv;

  private LeaveRoomDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelIv, @NonNull TextView contentTv, @NonNull ImageView determineIv) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.contentTv = contentTv;
    this.determineIv = determineIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveRoomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveRoomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and the addView below performs the attach, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.leave_room_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveRoomDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Here cancelIv and determineIv must be ImageViews, unlike the TextViews with the same ids in
    // the continue dialog binding. A TextView under either id fails with ClassCastException at the
    // assignment.
    missingId: {
      id = R.id.cancelIv;
      ImageView cancelIv = rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.determineIv;
      ImageView determineIv = rootView.findViewById(id);
      if (determineIv == null) {
        break missingId;
      }

      // The unchecked cast requires rootView to be a RelativeLayout.
      return new LeaveRoomDialogLayoutBinding((RelativeLayout) rootView, cancelIv, contentTv,
          determineIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
