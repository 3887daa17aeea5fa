/*
 * View binding for the item_error layout. inflate builds the layout without attaching, optionally
 * adds it to the parent, then calls bind. bind finds the image and the text view by ID and reuses
 * the root as llError. A missing ID stops the build with a NullPointerException that names the
 * resource.
 */
package com.rs.macall.androidx.basemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rs.macall.androidx.basemodel.R;

public final class ItemErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTitl;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvTitl;

  private ItemErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTitl,
      @NonNull LinearLayout llError, @NonNull TextView tvTitl) {
    this.rootView = rootView;
    this.imgTitl = imgTitl;
    this.llError = llError;
    this.tvTitl = tvTitl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params but returns the
    // inflated root.
    View root = inflater.inflate(R.layout.item_error, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemErrorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error code after the block; id still holds the ID that failed.
    missingId: {
      id = R.id.img_titl;
      ImageView imgTitl = rootView.findViewById(id);
      if (imgTitl == null) {
        break missingId;
      }

      // This cast runs between the two lookups, so a non-LinearLayout root throws
      // ClassCastException only once img_titl has been found.
      LinearLayout llError = (LinearLayout) rootView;

      id = R.id.tv_titl;
      TextView tvTitl = rootView.findViewById(id);
      if (tvTitl == null) {
        break missingId;
      }

      return new ItemErrorBinding((LinearLayout) rootView, imgTitl, llError, tvTitl);
    }
    // Builds the message from the resource name of the first missing ID, img_titl before tv_titl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
