/*
 * View binding for the dialog_progress layout. inflate builds the layout without attaching it,
 * adds it to the parent if asked, and hands the root to bind. bind finds the progress bar and two
 * text views by ID, in order, and reuses the root as the view field. A missing ID ends in a
 * NullPointerException naming it.
 */
package com.rs.macall.androidx.basemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rs.macall.androidx.basemodel.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Distinct from tvTitle; the two fields come from the separate IDs tv_titl and tv_title.
   */
  @NonNull
  public final TextView tvTitl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout view;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTitl, @NonNull TextView tvTitle, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvTitl = tvTitl;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params but returns the
    // inflated root.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the error path reports the ID that failed.
    int id;
    // Any failed lookup breaks out of this block to the exception code after it.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_titl;
      TextView tvTitl = rootView.findViewById(id);
      if (tvTitl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, and throws ClassCastException if it
      // is not a LinearLayout.
      LinearLayout view = (LinearLayout) rootView;

      return new DialogProgressBinding((LinearLayout) rootView, progressBar, tvTitl, tvTitle, view);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
