/*
 * Gives typed access to first_install_dialog_layout: a RelativeLayout root, agree and no text
 * views, an agreement text view, a plain View and a WebView from the com.tencent.smtt.sdk package.
 * inflate creates the tree and passes its root to bind. bind finds the five children in field
 * order and throws, naming the first missing id, instead of building an incomplete binding.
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

import com.tencent.smtt.sdk.WebView;
import com.zalverix.meishangmima.R;

public final class FirstInstallDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final View v;

  @NonNull
  public final WebView webView;

  private FirstInstallDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeTv, @NonNull TextView agreement, @NonNull TextView noTv,
      @NonNull View v, @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreeTv = agreeTv;
    this.agreement = agreement;
    this.noTv = noTv;
    this.v = v;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstInstallDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstInstallDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the addView below is what attaches the
    // root. A null parent combined with attachToParent true therefore throws.
    View root = inflater.inflate(R.layout.first_install_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstInstallDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.agreeTv;
      TextView agreeTv = rootView.findViewById(id);
      if (agreeTv == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.noTv;
      TextView noTv = rootView.findViewById(id);
      if (noTv == null) {
        break missingId;
      }

      id = R.id.v;
      // v is typed as a plain View, so a widget of any class with this id passes. Only its
      // presence is checked.
      View v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      id = R.id.webView;
      // The result is assigned to the com.tencent.smtt.sdk WebView type, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view message.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FirstInstallDialogLayoutBinding((RelativeLayout) rootView, agreeTv, agreement,
          noTv, v, webView);
    }
    // Reached only after a break, when id still holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
