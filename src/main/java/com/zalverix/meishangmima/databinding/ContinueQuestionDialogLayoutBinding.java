/*
 * Holds the views of continue_question_dialog_layout: the RelativeLayout root plus three text
 * views for cancel, content and determine. inflate builds the tree from the layout resource and
 * passes the root to bind. bind resolves each child by id in a fixed order and creates the binding
 * only when all three are present.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalverix.meishangmima.R;

public final class ContinueQuestionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView determineIv;

  private ContinueQuestionDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelIv, @NonNull TextView contentTv, @NonNull TextView determineIv) {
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
  public static ContinueQuestionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueQuestionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.continue_question_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueQuestionDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run cancelIv, contentTv, determineIv. The first absent view leaves the block
    // with id still naming it. For example, if contentTv is missing, the exception names contentTv
    // and determineIv is never looked up.
    missingId: {
      id = R.id.cancelIv;
      TextView cancelIv = rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.determineIv;
      TextView determineIv = rootView.findViewById(id);
      if (determineIv == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout because this cast is unchecked.
      return new ContinueQuestionDialogLayoutBinding((RelativeLayout) rootView, cancelIv, contentTv,
          determineIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
