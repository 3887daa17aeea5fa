/*
 * View binding for the base_title layout. inflate builds the layout, adds it to the parent if
 * asked, then hands the root to bind. bind finds each required child by ID and returns an
 * immutable holder of typed references. bind throws NullPointerException naming the first ID it
 * cannot find, so the layout needs a LinearLayout root and all seven child IDs.
 */
package com.rs.macall.androidx.basemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rs.macall.androidx.basemodel.R;

public final class BaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; the root view doubles as baseTitle.
   */
  @NonNull
  public final LinearLayout baseTitle;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout titleleft;

  @NonNull
  public final RelativeLayout titleright;

  private BaseTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseTitle,
      @NonNull TextView contentTitle, @NonNull ImageView leftImage, @NonNull TextView leftText,
      @NonNull ImageView rightImage, @NonNull TextView rightText,
      @NonNull RelativeLayout titleleft, @NonNull RelativeLayout titleright) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.contentTitle = contentTitle;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.titleleft = titleleft;
    this.titleright = titleright;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching still gives the root the parent's layout params, and
    // returns the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.base_title, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view.
    int id;
    // Labeled block: any failed lookup breaks out to the error code after the block, and only full
    // success returns from inside it.
    missingId: {
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout baseTitle = (LinearLayout) rootView;

      id = R.id.contentTitle;
      // findViewById searches the root and all its descendants, so a child may be nested at any
      // depth.
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.titleleft;
      RelativeLayout titleleft = rootView.findViewById(id);
      if (titleleft == null) {
        break missingId;
      }

      id = R.id.titleright;
      RelativeLayout titleright = rootView.findViewById(id);
      if (titleright == null) {
        break missingId;
      }

      return new BaseTitleBinding((LinearLayout) rootView, baseTitle, contentTitle, leftImage,
          leftText, rightImage, rightText, titleleft, titleright);
    }
    // Turns the numeric ID into its package:type/name resource name for the message, for example
    // one ending in id/right_text when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so only the first missing view is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
