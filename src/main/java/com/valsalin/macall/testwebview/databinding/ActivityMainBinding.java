/*
 * Gives typed, non-null references to the views of the activity_main layout, so callers skip their
 * own lookups. Both inflate methods build the layout and hand its root to bind. bind checks each
 * required id in a fixed order and calls the private constructor only after all of them pass. The
 * first id not found ends the search and is reported by resource name in a NullPointerException,
 * so a half-filled binding is never returned.
 */
package com.valsalin.macall.testwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsalin.macall.testwebview.MyTextView;
import com.valsalin.macall.testwebview.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object getRoot returns. bind casts the layout's top view to ConstraintLayout, so
   * changing that view's class means changing this type too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * Declared as the app's MyTextView, so the view under main_appName must be that class. Anything
   * else fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final MyTextView mainAppName;

  @NonNull
  public final TextView mainDeptName;

  @NonNull
  public final TextView mainUserName;

  @NonNull
  public final TextView mainUserSfzh;

  @NonNull
  public final MyTextView myTextView;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull MyTextView mainAppName,
      @NonNull TextView mainDeptName, @NonNull TextView mainUserName,
      @NonNull TextView mainUserSfzh, @NonNull MyTextView myTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.mainAppName = mainAppName;
    this.mainDeptName = mainDeptName;
    this.mainUserName = mainUserName;
    this.mainUserSfzh = mainUserSfzh;
    this.myTextView = myTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, and parent only lends the layout params the root
   * receives. The root is added by hand when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If main_user_name is absent, the five lookups before it pass, id becomes
    // R.id.main_user_name, and the message ends with that resource's full name.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.main_appName;
      MyTextView mainAppName = rootView.findViewById(id);
      if (mainAppName == null) {
        break missingId;
      }

      id = R.id.main_dept_name;
      TextView mainDeptName = rootView.findViewById(id);
      if (mainDeptName == null) {
        break missingId;
      }

      id = R.id.main_user_name;
      TextView mainUserName = rootView.findViewById(id);
      if (mainUserName == null) {
        break missingId;
      }

      id = R.id.main_user_sfzh;
      TextView mainUserSfzh = rootView.findViewById(id);
      if (mainUserSfzh == null) {
        break missingId;
      }

      id = R.id.myTextView;
      MyTextView myTextView = rootView.findViewById(id);
      if (myTextView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, constraintLayout, imageView2,
          imageView3, mainAppName, mainDeptName, mainUserName, mainUserSfzh, myTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
