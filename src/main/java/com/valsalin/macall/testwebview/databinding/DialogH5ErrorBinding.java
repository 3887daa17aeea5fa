/*
 * Gives typed references to the views of the dialog_h5_error layout, rooted in a ConstraintLayout.
 * inflate creates the layout and bind checks seven ids in a fixed order. bind returns a binding
 * only when all of them are found; otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package com.valsalin.macall.testwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsalin.macall.testwebview.R;

public final class DialogH5ErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass under btn_determine is accepted.
   */
  @NonNull
  public final TextView btnDetermine;

  @NonNull
  public final TextView textView2;

  /**
   * tv_msg also appears in ActivityStartBinding. Each bind searches only the tree it is given, so
   * the shared id does not mix the two layouts.
   */
  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvWery;

  @NonNull
  public final TextView tvYwrydh;

  /**
   * view4 and view5 are plain Views; bind checks only that they exist, not their class.
   */
  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  private DialogH5ErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDetermine,
      @NonNull TextView textView2, @NonNull TextView tvMsg, @NonNull TextView tvWery,
      @NonNull TextView tvYwrydh, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.btnDetermine = btnDetermine;
    this.textView2 = textView2;
    this.tvMsg = tvMsg;
    this.tvWery = tvWery;
    this.tvYwrydh = tvYwrydh;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation. When attachToParent is true the
   * root is added with addView, so parent must then be non-null.
   */
  @NonNull
  public static DialogH5ErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_h5_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5ErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // For example, with tv_wery missing, the three lookups before it pass, id is set to
    // R.id.tv_wery, and the exception text ends with that resource's full name.
    missingId: {
      id = R.id.btn_determine;
      TextView btnDetermine = rootView.findViewById(id);
      if (btnDetermine == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_wery;
      TextView tvWery = rootView.findViewById(id);
      if (tvWery == null) {
        break missingId;
      }

      id = R.id.tv_ywrydh;
      TextView tvYwrydh = rootView.findViewById(id);
      if (tvYwrydh == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      return new DialogH5ErrorBinding((ConstraintLayout) rootView, btnDetermine, textView2, tvMsg,
          tvWery, tvYwrydh, view4, view5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
