/*
 * Exposes the views of invite_dialog_layout: a RelativeLayout root, accept and refuse text views,
 * an inviter text view, and three pairs of text views (level/levelTv, score/scoreTv, type/typeTv).
 * inflate creates the tree and hands the root to bind. bind checks all nine children in field
 * order and either returns a complete binding or throws, naming the first missing id.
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

public final class InviteDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final TextView invitePeopleTv;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeTv;

  /**
   * The constructor is private, so a binding exists only after bind has confirmed that all nine
   * children are non-null.
   */
  private InviteDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptTv,
      @NonNull TextView invitePeopleTv, @NonNull TextView level, @NonNull TextView levelTv,
      @NonNull TextView refuseTv, @NonNull TextView score, @NonNull TextView scoreTv,
      @NonNull TextView type, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.acceptTv = acceptTv;
    this.invitePeopleTv = invitePeopleTv;
    this.level = level;
    this.levelTv = levelTv;
    this.refuseTv = refuseTv;
    this.score = score;
    this.scoreTv = scoreTv;
    this.type = type;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.invite_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Nine lookups run in field order, and each failure stops the search. For example, if both
    // level and score are absent, only level is reported, and fixing it would then expose score on
    // the next bind.
    missingId: {
      id = R.id.acceptTv;
      TextView acceptTv = rootView.findViewById(id);
      if (acceptTv == null) {
        break missingId;
      }

      id = R.id.invitePeopleTv;
      TextView invitePeopleTv = rootView.findViewById(id);
      if (invitePeopleTv == null) {
        break missingId;
      }

      id = R.id.level;
      // level and levelTv are separate ids that are looked up separately, so each of the two views
      // must exist on its own.
      TextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelTv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.refuseTv;
      TextView refuseTv = rootView.findViewById(id);
      if (refuseTv == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Any other root type throws
      // ClassCastException, even when all children are found.
      return new InviteDialogLayoutBinding((RelativeLayout) rootView, acceptTv, invitePeopleTv,
          level, levelTv, refuseTv, score, scoreTv, type, typeTv);
    }
    // id holds the failed child's resource id, which becomes its package:type/name form in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
