/*
 * Gives typed references to the views of the activity_setting layout: nine EditText fields plus
 * the included title bar, wrapped in its own AppBaseTitleBinding. bind first resolves the include
 * and binds it, then checks each EditText id in turn. It builds the object only when all of them
 * are present. Any missing id, here or inside the included title, ends binding with a
 * NullPointerException naming it.
 */
package com.valsalin.macall.testwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalin.macall.testwebview.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its getRoot is the included view found under the include
   * id.
   */
  @NonNull
  public final AppBaseTitleBinding include;

  @NonNull
  public final EditText settingAppClientId;

  @NonNull
  public final EditText settingAppClientSecret;

  @NonNull
  public final EditText settingAppName;

  @NonNull
  public final EditText settingAppUrl;

  @NonNull
  public final EditText settingDeptCode;

  @NonNull
  public final EditText settingDeptName;

  @NonNull
  public final EditText settingUserCode;

  @NonNull
  public final EditText settingUserName;

  @NonNull
  public final EditText settingUserSfzh;

  /**
   * Reached only from bind, so include and every EditText are non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppBaseTitleBinding include, @NonNull EditText settingAppClientId,
      @NonNull EditText settingAppClientSecret, @NonNull EditText settingAppName,
      @NonNull EditText settingAppUrl, @NonNull EditText settingDeptCode,
      @NonNull EditText settingDeptName, @NonNull EditText settingUserCode,
      @NonNull EditText settingUserName, @NonNull EditText settingUserSfzh) {
    this.rootView = rootView;
    this.include = include;
    this.settingAppClientId = settingAppClientId;
    this.settingAppClientSecret = settingAppClientSecret;
    this.settingAppName = settingAppName;
    this.settingAppUrl = settingAppUrl;
    this.settingDeptCode = settingDeptCode;
    this.settingDeptName = settingDeptName;
    this.settingUserCode = settingUserCode;
    this.settingUserName = settingUserName;
    this.settingUserSfzh = settingUserSfzh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. The root joins parent through addView
   * when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If several ids are missing, only the first in this order is reported, since each failure
    // leaves the block at once.
    missingId: {
      id = R.id.include;
      // Looked up as a plain View, because the classes inside it are checked by
      // AppBaseTitleBinding.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // AppBaseTitleBinding.bind runs before any EditText lookup and throws its own exception,
      // naming the inner id, if a title view is missing. It also casts the included view to
      // LinearLayout, so the include's top view must be one.
      AppBaseTitleBinding binding_include = AppBaseTitleBinding.bind(include);

      id = R.id.setting_app_client_id;
      EditText settingAppClientId = rootView.findViewById(id);
      if (settingAppClientId == null) {
        break missingId;
      }

      id = R.id.setting_app_client_Secret;
      EditText settingAppClientSecret = rootView.findViewById(id);
      if (settingAppClientSecret == null) {
        break missingId;
      }

      id = R.id.setting_app_name;
      EditText settingAppName = rootView.findViewById(id);
      if (settingAppName == null) {
        break missingId;
      }

      id = R.id.setting_app_url;
      EditText settingAppUrl = rootView.findViewById(id);
      if (settingAppUrl == null) {
        break missingId;
      }

      id = R.id.setting_dept_code;
      EditText settingDeptCode = rootView.findViewById(id);
      if (settingDeptCode == null) {
        break missingId;
      }

      id = R.id.setting_dept_name;
      EditText settingDeptName = rootView.findViewById(id);
      if (settingDeptName == null) {
        break missingId;
      }

      id = R.id.setting_user_code;
      EditText settingUserCode = rootView.findViewById(id);
      if (settingUserCode == null) {
        break missingId;
      }

      id = R.id.setting_user_name;
      EditText settingUserName = rootView.findViewById(id);
      if (settingUserName == null) {
        break missingId;
      }

      id = R.id.setting_user_sfzh;
      EditText settingUserSfzh = rootView.findViewById(id);
      if (settingUserSfzh == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. All nine EditTexts share a
      // type, so swapped arguments would still compile but fill the wrong fields.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_include,
          settingAppClientId, settingAppClientSecret, settingAppName, settingAppUrl,
          settingDeptCode, settingDeptName, settingUserCode, settingUserName, settingUserSfzh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
