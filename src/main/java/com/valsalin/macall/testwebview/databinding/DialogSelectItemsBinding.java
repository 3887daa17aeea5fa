/*
 * Gives typed references to the four TextViews of the dialog_select_items layout, rooted in a
 * LinearLayout. bind resolves tv_title, tv_wjxz, tv_xc and tv_xj in that order. It either returns
 * a fully set binding or throws a NullPointerException naming the first id it could not find.
 */
package com.valsalin.macall.testwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalin.macall.testwebview.R;

public final class DialogSelectItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWjxz;

  @NonNull
  public final TextView tvXc;

  @NonNull
  public final TextView tvXj;

  /**
   * Only bind calls this, after all four views are found.
   */
  private DialogSelectItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvWjxz, @NonNull TextView tvXc, @NonNull TextView tvXj) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvWjxz = tvWjxz;
    this.tvXc = tvXc;
    this.tvXj = tvXj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent, when given, only supplies layout params. addView runs
   * afterwards when attachToParent is true, so then parent must not be null.
   */
  @NonNull
  public static DialogSelectItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wjxz;
      TextView tvWjxz = rootView.findViewById(id);
      if (tvWjxz == null) {
        break missingId;
      }

      id = R.id.tv_xc;
      TextView tvXc = rootView.findViewById(id);
      if (tvXc == null) {
        break missingId;
      }

      id = R.id.tv_xj;
      TextView tvXj = rootView.findViewById(id);
      if (tvXj == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though every lookup
      // succeeded.
      return new DialogSelectItemsBinding((LinearLayout) rootView, tvTitle, tvWjxz, tvXc, tvXj);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
