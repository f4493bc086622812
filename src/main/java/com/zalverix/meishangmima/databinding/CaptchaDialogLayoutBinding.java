/*
 * Wraps the captcha_dialog_layout view tree in an object that holds direct references to its
 * RelativeLayout root, a Captcha widget, a ConstraintLayout and two image views. Both inflate
 * paths end in bind, which looks up each child by id once, so callers read fields instead of
 * calling findViewById again. A missing child makes bind throw, so it never returns a partial
 * binding.
 */
package com.zalverix.meishangmima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.luozm.captcha.Captcha;
import com.zalverix.meishangmima.R;

public final class CaptchaDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Captcha captcha;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView refreshIv;

  private CaptchaDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Captcha captcha,
      @NonNull ConstraintLayout cl, @NonNull ImageView closeIv, @NonNull ImageView refreshIv) {
    this.rootView = rootView;
    this.captcha = captcha;
    this.cl = cl;
    this.closeIv = closeIv;
    this.refreshIv = refreshIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // addView below does the attaching. Because of this, a null parent with attachToParent true
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.captcha_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. The first view not found ends the search and is the only one
    // reported, e.g. "Missing required view with ID: com.zalverix.meishangmima:id/cl".
    missingId: {
      id = R.id.captcha;
      Captcha captcha = rootView.findViewById(id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.refreshIv;
      ImageView refreshIv = rootView.findViewById(id);
      if (refreshIv == null) {
        break missingId;
      }

      // The unchecked cast requires rootView to be the layout's top RelativeLayout, and any other
      // view type throws ClassCastException.
      return new CaptchaDialogLayoutBinding((RelativeLayout) rootView, captcha, cl, closeIv,
          refreshIv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
