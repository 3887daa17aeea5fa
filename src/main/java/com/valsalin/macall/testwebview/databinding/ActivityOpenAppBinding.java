/*
 * Gives typed references to the views of the activity_open_app layout, whose top view is a
 * LinearLayout. inflate creates the layout and passes the root to bind. bind resolves thirteen ids
 * one after another and constructs the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The title-bar views are found directly in this
 * tree by the same ids AppBaseTitleBinding uses, not through a nested binding.
 */
package com.valsalin.macall.testwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalin.macall.testwebview.R;

public final class ActivityOpenAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the tree rather than being the root. This differs from the field of the
   * same name in AppBaseTitleBinding, which is that layout's top view.
   */
  @NonNull
  public final LinearLayout baseTitle;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final ImageView btnRefresh;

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
   * Typed as Button, so the view with id tv_test_js must be a Button or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final Button tvTestJs;

  /**
   * Plain View, so any view class under v_top_seize is accepted; only its presence is checked.
   */
  @NonNull
  public final View vTopSeize;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Private; bind is the single caller and passes only non-null views.
   */
  private ActivityOpenAppBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseTitle, @NonNull ImageView btnMsg, @NonNull ImageView btnRefresh,
      @NonNull TextView contentTitle, @NonNull ImageView leftImage, @NonNull TextView leftText,
      @NonNull ImageView rightImage, @NonNull TextView rightText,
      @NonNull RelativeLayout titleleft, @NonNull RelativeLayout titleright,
      @NonNull Button tvTestJs, @NonNull View vTopSeize, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.btnMsg = btnMsg;
    this.btnRefresh = btnRefresh;
    this.contentTitle = contentTitle;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.titleleft = titleleft;
    this.titleright = titleright;
    this.tvTestJs = tvTestJs;
    this.vTopSeize = vTopSeize;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, and the parent, if given, only shapes the
   * root's layout params. Attaching happens through addView afterwards, which requires parent to
   * be non-null.
   */
  @NonNull
  public static ActivityOpenAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // findViewById searches the root and its descendants and returns the first match, so if an id
    // occurs twice in the layout only one of those views is bound. The checking order only decides
    // which missing id is reported when several are absent.
    missingId: {
      id = R.id.base_title;
      LinearLayout baseTitle = rootView.findViewById(id);
      if (baseTitle == null) {
        break missingId;
      }

      id = R.id.btn_msg;
      ImageView btnMsg = rootView.findViewById(id);
      if (btnMsg == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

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

      id = R.id.tv_test_js;
      Button tvTestJs = rootView.findViewById(id);
      if (tvTestJs == null) {
        break missingId;
      }

      id = R.id.v_top_seize;
      View vTopSeize = rootView.findViewById(id);
      if (vTopSeize == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. Calling bind on any other view class throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityOpenAppBinding((LinearLayout) rootView, baseTitle, btnMsg, btnRefresh,
          contentTitle, leftImage, leftText, rightImage, rightText, titleleft, titleright, tvTestJs,
          vTopSeize, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
