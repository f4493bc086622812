/*
 * Binds refuse_dialog_layout to an object that holds its RelativeLayout root and one determine
 * image view. inflate builds the tree and delegates to bind. bind either returns the binding or
 * throws if the determineIv child is absent.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalverix.meishangmima.R;

public final class RefuseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView determineIv;

  private RefuseDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView determineIv) {
    this.rootView = rootView;
    this.determineIv = determineIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefuseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefuseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the addView below does the attaching, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.refuse_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefuseDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With a single lookup, any failure always names determineIv.
    missingId: {
      id = R.id.determineIv;
      ImageView determineIv = rootView.findViewById(id);
      if (determineIv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new RefuseDialogLayoutBinding((RelativeLayout) rootView, determineIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
