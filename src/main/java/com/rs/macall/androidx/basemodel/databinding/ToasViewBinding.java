/*
 * View binding for the toas_view layout. inflate builds the layout without attaching, optionally
 * adds it to the parent, then passes the root to bind. bind looks up the single text view tv_titl
 * and wraps it with the LinearLayout root. A missing tv_titl ends in a NullPointerException that
 * names the ID.
 */
package com.rs.macall.androidx.basemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rs.macall.androidx.basemodel.R;

public final class ToasViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitl;

  private ToasViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitl) {
    this.rootView = rootView;
    this.tvTitl = tvTitl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToasViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToasViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root the parent's layout params, while the
    // inflated view itself is returned.
    View root = inflater.inflate(R.layout.toas_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToasViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_titl;
      TextView tvTitl = rootView.findViewById(id);
      if (tvTitl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ToasViewBinding((LinearLayout) rootView, tvTitl);
    }
    // Only reached through the break, and id still holds tv_titl's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
