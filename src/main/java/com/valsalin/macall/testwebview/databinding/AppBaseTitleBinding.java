/*
 * Gives typed references to the views of the app_base_title layout, whose top view is a
 * LinearLayout holding the title-bar children. bind treats the given root as the title bar itself,
 * then looks up six child ids in order. It throws a NullPointerException naming the first one
 * missing. ActivitySettingBinding.bind calls it on an included view, so it serves both a
 * standalone inflation and an include.
 */
package com.valsalin.macall.testwebview.databinding;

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

import com.valsalin.macall.testwebview.R;

public final class AppBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind takes the root itself rather than searching for
   * a base_title id.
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

  /**
   * Private; only bind constructs it, passing the root and six checked views.
   */
  private AppBaseTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseTitle,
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
  public static AppBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params while inflating. Attaching happens via addView when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static AppBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBaseTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with
      // ClassCastException, not a missing-view error. id stays unassigned here, which Java allows
      // because no break can happen before the first assignment.
      LinearLayout baseTitle = (LinearLayout) rootView;

      id = R.id.contentTitle;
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

      // The root appears twice, as rootView and baseTitle, both cast to LinearLayout.
      return new AppBaseTitleBinding((LinearLayout) rootView, baseTitle, contentTitle, leftImage,
          leftText, rightImage, rightText, titleleft, titleright);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
