/*
 * Hosts a web application inside an AgentWeb WebView and joins it to native features: location,
 * face/NFC/OCR components from the USM SDK, file upload and file download. Launch parameters come
 * from the Intent on a fresh start or from the saved Bundle after recreation. They build the entry
 * URL, which carries encrypted user data keyed by appID and secret. Pages call native code through
 * AndroidMethodInterface, registered under the name returned by toName(). Native code answers by
 * calling page functions through quickCallJs, such as callNFCResult, callLocationResult and
 * callErrorResult. Download progress and reload retries go through myHandler, whose message codes
 * handleMessage dispatches.
 */
package com.valsalin.macall.testwebview.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;
import com.rs.macall.androidx.basemodel.callback.CustomClickListener;
import com.rs.macall.androidx.basemodel.callback.PermissionListener;
import com.rs.macall.androidx.basemodel.utils.HandlerUtils;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;
import com.rs.macall.androidx.basemodel.utils.StatusBarUtil;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.utils.ToastUtil;
import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.app.AppCacheData;
import com.valsalin.macall.testwebview.app.CrashHandler;
import com.valsalin.macall.testwebview.app.GPSLocationListener;
import com.valsalin.macall.testwebview.app.ValsalinApp;
import com.valsalin.macall.testwebview.app.WebActivityCallback;
import com.valsalin.macall.testwebview.app.WebViewPresenter;
import com.valsalin.macall.testwebview.databinding.ActivityOpenAppBinding;
import com.valsalin.macall.testwebview.model.SelectFileOptions;
import com.valsalin.macall.testwebview.provider.DownloadUtil;
import com.valsalin.macall.testwebview.utils.FileUtils;
import com.valsalin.macall.testwebview.utils.JiaMi;
import com.valsalin.macall.testwebview.utils.LocationGPSManage;
import com.valsalin.macall.unifyservemodulesdk.ErrorMsg;
import com.valsalin.macall.unifyservemodulesdk.USMComponentSDK;
import com.valsalin.macall.unifyservemodulesdk.USMConfigure;
import com.valsalin.macall.unifyservemodulesdk.USMListener;
import com.valsalin.macall.unifyservemodulesdk.bean.CarOcrDataBean;
import com.valsalin.macall.unifyservemodulesdk.bean.ComponentBaseBean;
import com.valsalin.macall.unifyservemodulesdk.bean.FaceIdentifyBean;
import com.valsalin.macall.unifyservemodulesdk.bean.NFCBean;
import com.valsalin.macall.unifyservemodulesdk.bean.OcrSfzBean;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenAppActivity extends BaseViewBindActivity<ActivityOpenAppBinding> implements PermissionListener {

    /**
     * These keys serve as both Intent extra names and saved-state keys, so readInstanceState reads
     * the same names on either path; renaming one changes what callers must send.
     */
    public static final String paramKey1 = "APPId";
    public static final String paramKey2 = "secret";
    public static final String paramKey3 = "LinkUrl";
    public static final String paramKey4 = "msgId";
    public static final String paramKey5 = "msgType";
    public static final String paramKey6 = "operationType";
    public static final String paramKey7 = "searchType";
    public static final String paramKey8 = "searchJson";
    public static final String paramKey9 = "appName";
    public static final String paramKey10 = "ywry";
    public static final String paramKey11 = "ywrylxdh";


    private String appID; //应用唯一标识
    private String secret; //应用秘钥
    private String intoUrl = "http://203.0.113.10:8888/"; //应用入口路由地址
    private String msgId;
    private String msgType;
    private String searchType;
    private String searchJson;
    private String operationType;
    private String appName; //应用标题
    private USMComponentSDK usComponentSDK;
    private AgentWeb mAgentWeb;
    private AndroidMethodInterface androidMethodInterface; //AndroidJs交互
    private Handler myHandler;
    private WebViewPresenter webViewPresenter;
    private AlertDialog downDiag;
    /**
     * Last download percentage reported; onDownloading skips repeats so the dialog is not
     * refreshed for an unchanged value, and success or failure resets it to 0 for the next
     * download.
     */
    private int lastProgress = 0;
    private GPSLocationListener gpsLocationListener;
    /**
     * Requested together on API 23 and above from start(); onGranted then runs initData, while
     * onDenied only shows the missing-permission dialog, so the page is never loaded on that path.
     */
    protected String[] needPermissions = {"android.permission.CAMERA"//相机权限
            , "android.permission.WRITE_EXTERNAL_STORAGE"//文件写入和保存权限 本地图片保存读取
            , "android.permission.ACCESS_COARSE_LOCATION" // 定位权限
            , "android.permission.ACCESS_FINE_LOCATION"//定位权限
            , "android.permission.READ_EXTERNAL_STORAGE"//读取权限
            , "android.permission.CALL_PHONE"//打电话权限
            , "android.permission.ACCESS_NETWORK_STATE"//检测网络权限
    };

    @Override
    protected ActivityOpenAppBinding getViewBinding() {
        return ActivityOpenAppBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void init() {
        Log.w(TAG, "init");
        // The presenter is created here because readInstanceState writes ywryName and ywryPhone
        // into it, so init must run before readInstanceState or those writes hit a null reference.
        webViewPresenter = new WebViewPresenter(getContext(), new WebActivityCallback() {
            @Override
            public void onShowOperationSelectDialog(String[] items, int type) {
                webViewPresenter.onShowOperationSelectDialog(getActivity(), type, items);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });

        viewBinding.tvTestJs.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Test hook that calls the page's error callback with the current operationType
                // and fixed sample code and message values.
                mAgentWeb.getJsAccessEntrace().quickCallJs("callErrorResult", operationType, "test", "aseg");

            }
        });

        androidMethodInterface = new AndroidMethodInterface();
        // Title bar buttons reuse the same bridge methods the page can call, so native and web
        // back, close and refresh behave the same.
        viewBinding.titleleft.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                androidMethodInterface.onBack();
            }
        });
        viewBinding.titleright.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                androidMethodInterface.exitToHome();
            }
        });
        viewBinding.btnRefresh.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                androidMethodInterface.reloadPage();
            }
        });
        myHandler = HandlerUtils.getActivity(this);
    }

    @Override
    protected void readInstanceState(Bundle savedInstanceState) {
        Log.w(TAG, "readInstanceState");
        // A null Bundle means a fresh launch, so values come from the Intent and are passed to
        // savePageCacheData under the same keys the restore branch below reads back.
        if (savedInstanceState == null) {
            appID = getIntent().getStringExtra(paramKey1); //应用标识
            secret = getIntent().getStringExtra(paramKey2); //应用秘钥
            intoUrl = getIntent().getStringExtra(paramKey3); //应用主页面地址
            msgId = getIntent().getStringExtra(paramKey4);
            msgType = getIntent().getStringExtra(paramKey5);
            operationType = getIntent().getStringExtra(paramKey6);
            appName = getIntent().getStringExtra(paramKey9);
            searchType = getIntent().getStringExtra(paramKey7);
            searchJson = getIntent().getStringExtra(paramKey8);
            webViewPresenter.ywryName = getIntent().getStringExtra(paramKey10);
            webViewPresenter.ywryPhone = getIntent().getStringExtra(paramKey11);
            savePageCacheData(paramKey1, appID);
            savePageCacheData(paramKey2, secret);
            savePageCacheData(paramKey3, intoUrl);
            savePageCacheData(paramKey4, msgId);
            savePageCacheData(paramKey5, msgType);
            savePageCacheData(paramKey6, operationType);
            savePageCacheData(paramKey7, searchType);
            savePageCacheData(paramKey8, searchJson);
            savePageCacheData(paramKey9, appName);
            savePageCacheData(paramKey10, webViewPresenter.ywryName);
            savePageCacheData(paramKey11, webViewPresenter.ywryPhone);
        } else {
            appID = savedInstanceState.getString(paramKey1); //应用标识
            secret = savedInstanceState.getString(paramKey2); //应用秘钥
            intoUrl = savedInstanceState.getString(paramKey3); //应用主页面地址
            msgId = savedInstanceState.getString(paramKey4);
            msgType = savedInstanceState.getString(paramKey5);
            operationType = savedInstanceState.getString(paramKey6);
            appName = savedInstanceState.getString(paramKey9);
            searchType = savedInstanceState.getString(paramKey7);
            searchJson = savedInstanceState.getString(paramKey8);
            webViewPresenter.ywryName = savedInstanceState.getString(paramKey10);
            webViewPresenter.ywryPhone = savedInstanceState.getString(paramKey11);
        }
        usComponentSDK = USMConfigure.getDefault().getUsmComponentSDK(appID, secret); //加入SDK管理
        viewBinding.contentTitle.setText(appName); //title

        // Must run after the fields are read, because it replaces an empty operationType and
        // intoUrl and copies intoUrl into the presenter.
        handInit();
    }

    @Override
    protected void start() {
        Log.w(TAG, "start");
        // The WebView is built first because initData, reached directly or via onGranted, loads
        // the URL through mAgentWeb.
        initWebView(); //调用构建WebView
        usComponentSDK.setUSMListener(uscListener); //设置监听
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(needPermissions, this);
        } else {
            initData();
        }
    }

    /**
     * Prepares working directories and the crash log location, then loads the entry URL; runs only
     * after permissions are granted on API 23 and above.
     */
    private void initData() {
        FileUtils.initFilePath(getContext());
        createFileDir(FileUtils.FILE_DIR);
        createFileDir(FileUtils.DB_DIR);
        createFileDir(FileUtils.DOWNLOADS_DIR);
        createFileDir(FileUtils.IMAGE_DIR);
        createFileDir(FileUtils.VOID_DIR);
        createFileDir(FileUtils.LOG_DIR);
        Log.w("Log目录", FileUtils.LOG_DIR);
        CrashHandler.getInstance().init(getApplication(), FileUtils.LOG_DIR);
        String url = getUrl();
        LogUtils.d(TAG, url);
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -55) { //延迟重新加载网页
            // When the activity is already destroyed or the WebView is gone, no branch below
            // matches -55, so the message is ignored.
            if (!isDestroyed() && mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().reload();
                return;
            }
        }
        if (msg.what == -101) {
            baseDismissDialog();
            return;
        }
        if (msg.what == 200) {//下载成功
            downFileError("下载成功！", "文件下载成功！");
            // Leaves the success text on screen for 800 ms, then code 103 closes the shared
            // download dialog.
            myHandler.sendEmptyMessageDelayed(103, 800);
            return;
        }
        if (msg.what == -200) {//下载失败
            downFileError("下载失败！", msg.obj + "");
            return;
        }
        if (msg.what == 102) {//下载进度刷新
            downFileError("文件下载中！", msg.obj + "");
            return;
        }
        if (msg.what == 103) {
            downDiag.dismiss();
            return;
        }
    }

    @Override
    protected void onPause() {
        // WebView pause and resume are forwarded before the superclass call, only once the
        // AgentWeb creator exists.
        if (mAgentWeb.getWebCreator() != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb.getWebCreator() != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy");
        // Clears the WebView disk cache and stops location on every destroy, so a new instance
        // starts with no cached pages and no active GPS updates.
        AgentWebConfig.clearDiskCache(getContext());//清空缓存
        LocationGPSManage.getInstance().stopLocation();//关闭定位
        if (mAgentWeb.getWebCreator() != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Drops the bridge object and blanks appID and secret so this destroyed instance holds no
        // credentials.
        androidMethodInterface = null;
        appID = "";
        secret = ""; //应用秘钥
    }

    //创建文件夹
    private void createFileDir(String dirName) {
        File file = new File(dirName);
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    /**
     * 处理入参
     */
    private void handInit() {
        // Guarantees operationType is non-null, which getUrl depends on when it calls
        // operationType.equals.
        if (StringUtil.isNullOrEmpty(operationType)) {
            operationType = "login";
        }
        if (StringUtil.isNullOrEmpty(intoUrl)) {
            intoUrl =  "https://www.baidu.com/my/index";
        }
        webViewPresenter.intoUrl = intoUrl;
    }
    /**
     * Joins the arguments with a newline between each pair and no leading separator, so ("a", "b")
     * shows "a\nb" in a single dialog.
     */
    private void showJimi(String ...s) {
        StringBuilder builder = new StringBuilder();
        String split = "";
        for (String item : s) {
            builder.append(split);
            builder.append(item);
            split = "\n";
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("加密解密信息")
                .setMessage(builder.toString())
                .create();
        dialog.show();
    }
    /**
     * 将用户登录之后信息拼装成url
     */
    private String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(intoUrl);  //拼接用户信息
        // The separator depends on whether intoUrl already has a query string, so userInfo is
        // always a separate parameter.
        if (intoUrl.contains("?")) {
            builder.append("&userInfo=");
        } else {
            builder.append("?userInfo=");
        }
        AndroidMethodInterface androidMethodInterface = new AndroidMethodInterface();

        // getUserInfo returns the text encrypted with appID and secret; the decrypt below only
        // displays and logs the result, and a failure there is caught so the URL is still built.
        String jiMiStr = androidMethodInterface.getUserInfo();
        try {
            String jiemi  = JiaMi.decrypt(jiMiStr, appID, secret);
            showJimi("加密内容:" + jiMiStr, "id:" + appID, "secret:" + secret, "解密后:" + jiemi);
            LogUtils.w("解密", jiemi);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ciphertext is appended as returned by getUserInfo.
        builder.append(jiMiStr);
        // readMessage without a msgId falls back to operation_type=login; every operationType
        // other than readMessage or search is also sent as login.
        if (operationType.equals("readMessage")) { //跳转到消息详情
            if (StringUtil.hasContent(msgId)) {
                builder.append("&operation_type=readMessage");
                builder.append("&msg_id=");
                builder.append(msgId);
                if (StringUtil.hasContent(msgType)) {
                    builder.append("&msg_type=");
                    builder.append(msgType);
                }
            } else {
                builder.append("&operation_type=login");
            }
        } else if (operationType.equals("search")) {
            builder.append("&search_type=");
            // A null searchType is appended by StringBuilder as the text "null".
            builder.append(searchType);
            builder.append("&operation_type=search");
        } else {
            builder.append("&operation_type=login");
        }
        return builder.toString();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mAgentWeb = AgentWeb.with(getActivity())//传入Activity
                .setAgentWebParent(viewBinding.viewGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewPresenter.mWebViewClient)
                .setWebChromeClient(webViewPresenter.mWebChromeClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用页面
                .addJavascriptInterface(androidMethodInterface.toName(), androidMethodInterface)
                .createAgentWeb()
                .ready()
                .get();

        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);// 开启js
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true); //支持DOM存储
        mAgentWeb.getAgentWebSettings().getWebSettings().setBlockNetworkImage(false); //允许加载网络图片
        mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //允许混合内容
        mAgentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false); //水平不显示
        // Turns a WebView download request into a local file: normalise the URL, derive a safe
        // file name, then open an existing copy or start a download through the presenter.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            ToastUtil.centered(getContext(), "下载监听被触发，请求地址："+url);
            String realUrl = url;
            if(StringUtil.isNullOrEmpty(realUrl)){
                ToastUtil.centered(getContext(), "下载链接为空，请检查链接是否真实！");
                return;
            }

            String lowurl = realUrl.toLowerCase();

            if(!lowurl.startsWith("http://")&&!lowurl.startsWith("https://")){

                ToastUtil.centered(getContext(), "URL缺少请求头，将默认使用Http协议下载");
                realUrl = "http://" + realUrl;
            }

            String fileName = "";

            if (StringUtil.hasContent(contentDisposition)) {
                // Uses the text after the last '='. For example, attachment; filename="report.pdf"
                // gives "report.pdf" once the quotes are stripped. filename*=UTF-8''a%20b.txt
                // gives "UTF-8''a%20b.txt", which the charset check below cuts to "a%20b.txt".
                String[] splitStr = contentDisposition.split("=");
                fileName = splitStr[splitStr.length - 1].replace("\"", "").trim();
                if (fileName.contains("''")) { //filename*=UTF-8''名称 去掉字符集前缀
                    fileName = fileName.substring(fileName.indexOf("''") + 2);
                }
            }
            if (StringUtil.isNullOrEmpty(fileName)) {
                // With no usable header, the last path segment of the URL is the name, for example
                // "a.zip" from ".../files/a.zip".
                fileName = realUrl.substring(realUrl.lastIndexOf("/") + 1);
            }

            String decodedName = fileName;
            try {
                // URLDecoder.decode throws IllegalArgumentException on a malformed '%' escape; the
                // catch keeps the undecoded name.
                decodedName = URLDecoder.decode(fileName);
            } catch (IllegalArgumentException e) { //名称中的%不是编码，保持原名
                e.printStackTrace();
            }
            // The decoded form is kept only when shorter. "a%20b.txt" becomes "a b.txt", but "a+b"
            // decodes to "a b" of equal length, so "a+b" is kept as is.
            if (fileName.length() > decodedName.length()) {
                fileName = decodedName;
            }

            // When the name contains a slash, slashes and backslashes become underscores so the
            // name stays one path segment inside DOWNLOADS_DIR.
            if (fileName.contains("/")) {
                fileName = fileName.replace("/", "_");
                fileName = fileName.replace("\\", "_");
            }

            String savePath = FileUtils.DOWNLOADS_DIR + fileName;

            File newFile = new File(savePath);

            // A file with the same name is opened directly instead of being downloaded again.
            if (newFile.exists()) {
                FileUtils.openFileByPath(getActivity(), newFile.getAbsolutePath());
            } else {
                downFileError("下载文件", "开始下载：" + fileName);
                // Download callbacks only post messages to myHandler; the shared dialog is updated
                // from handleMessage rather than from these callbacks.
                webViewPresenter.downloadFile(realUrl, fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        lastProgress = 0;
                        // Closes the base loading dialog before the result message is posted, on
                        // success and on failure alike.
                        myHandler.sendEmptyMessage(-101);
                        if (file.exists()) {
                            myHandler.obtainMessage(200, "文件下载成功！").sendToTarget();
                            FileUtils.openFileByPath(getActivity(), file.getAbsolutePath());
                        } else {
                            myHandler.obtainMessage(-200, "文件保存失败！").sendToTarget();
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        if (progress == lastProgress) {
                            return;
                        }
                        lastProgress = progress;
                        myHandler.obtainMessage(102, "开始下载进度：" + lastProgress + "%").sendToTarget(); //进度
                    }

                    @Override
                    public void onDownloadFailed(String error) {
                        lastProgress = 0;
                        myHandler.sendEmptyMessage(-101);
                        myHandler.obtainMessage(-200, error).sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * 下载文件，错误提示
     */
    private void downFileError(String msgTitle, String msg) {
        if (downDiag == null) {
            downDiag = new AlertDialog.Builder(getContext()).setTitle(msgTitle).setMessage(msg).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
        }
        if (!downDiag.isShowing()) {
            downDiag.show();
        }
        downDiag.setMessage(msg);//设置信息
        downDiag.setTitle(msgTitle);//设置标题
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the SDK first, so component screens opened by the go*Module methods
        // report through uscListener no matter what happens below.
        usComponentSDK.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The cases below only apply while a WebView file chooser is waiting for a result.
            if (webViewPresenter.mFilePathCallback == null) return;
            switch (requestCode) {
                case WebViewPresenter.TAKE_PHOTO_CODE://拍照

                    if (webViewPresenter.photoFile != null && webViewPresenter.photoFile.exists()) {
                        // 拍照完成后压缩图片
                        webViewPresenter.ysBitmap();
                    }
                    // The photo branch returns without clearing mFilePathCallback here, and so
                    // does the image or file selection branch after delegating to the presenter.
                    return;
                case WebViewPresenter.SELECT_IMG_CODE:
                case WebViewPresenter.SELECT_FILE_CODE:
                    webViewPresenter.onActivityResultAboveL(requestCode, resultCode, data);
                    return;
                default:
                    break;
            }
        }
        // Cancelled or unhandled results answer the pending chooser with null; WebView does not
        // open another file chooser until the pending callback is answered.
        if (webViewPresenter.mFilePathCallback != null) {
            webViewPresenter.mFilePathCallback.onReceiveValue(null);
            webViewPresenter.mFilePathCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, for example Back moves through page history, and only an
        // unhandled key reaches the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends SDK component results to the page: each bean type has its own JS callback and receives
     * the bean as Gson JSON; a null bean is reported through callErrorResult.
     */
    private final USMListener uscListener = new USMListener() {
        @Override
        public void onUSCSuccess(String operationType, ComponentBaseBean resultBean) {
            LogUtils.d(TAG, operationType);
            if (resultBean == null) {
                ToastUtil.centered(getContext(), "错误的返回值！");
                mAgentWeb.getJsAccessEntrace().quickCallJs("callErrorResult", operationType, ErrorMsg.ERROR_RESULT.getIndex() + "", ErrorMsg.ERROR_RESULT.getName());
                return;
            }
            if (resultBean instanceof NFCBean) {
                NFCBean bean = (NFCBean) resultBean;
                ToastUtil.centered(getContext(), "NFC返回：" + bean.getName());
                mAgentWeb.getJsAccessEntrace().quickCallJs("callNFCResult", new Gson().toJson(bean));
            } else if (resultBean instanceof FaceIdentifyBean) {
                FaceIdentifyBean bean = (FaceIdentifyBean) resultBean;
                ToastUtil.centered(getContext(), "人像：" + bean.getName());
                mAgentWeb.getJsAccessEntrace().quickCallJs("callFaceIdentifyResult", new Gson().toJson(bean));
            } else if (resultBean instanceof OcrSfzBean) {
                OcrSfzBean bean = (OcrSfzBean) resultBean;
                ToastUtil.centered(getContext(), "OCR身份证返回：" + bean.getName());
                mAgentWeb.getJsAccessEntrace().quickCallJs("callCORSfzResult", new Gson().toJson(bean));
            } else if (resultBean instanceof CarOcrDataBean) {
                CarOcrDataBean bean = (CarOcrDataBean) resultBean;
                // The toast reads the first plate in the result data.
                ToastUtil.centered(getContext(), "OCRCar返回：" + bean.getData().get(0).getPlateNumber());
                mAgentWeb.getJsAccessEntrace().quickCallJs("callOCRCarResult", new Gson().toJson(bean));
            }
        }

        @Override
        public void onUSCError(String operationType, int code, String error) {
            // User cancellation skips the toast, but every error, cancel included, still reaches
            // the page's callErrorResult.
            if (ErrorMsg.ERROR_USER_CANCEL.getIndex() != code) {
                ToastUtil.centered(getContext(), String.format("错误码%s || %s", code, error));
            }
            mAgentWeb.getJsAccessEntrace().quickCallJs("callErrorResult", operationType, code + "", error);
        }
    };

    @Override
    public void onGranted() {
        initData();
    }

    @Override
    public void onDenied(List<String> deniDPermission) {
        showMissingPermissionDialog();
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    //Android交互方法，供js调用
    private class AndroidMethodInterface {

        @JavascriptInterface
        public String toName() {
            return "callByAndroid";
        }

        /**
         * 启动定位组件
         */
        @JavascriptInterface
        public void startLocation() {
            LocationGPSManage instance = LocationGPSManage.getInstance();
            if (gpsLocationListener == null) {
                gpsLocationListener = getGPSLocationListener();
            }
            instance.addGPSLocationListener(gpsLocationListener);
            try {
                instance.startGPSLocation(getContext());
            } catch (RuntimeException e) {
                ToastUtil.centered(getContext(), "没有权限，请先授权定位权限！");
                showMissingPermissionDialog();
            }
        }

        /**
         * 停止定位组件
         */
        @JavascriptInterface
        public void stopLocation() {
            LocationGPSManage instance = LocationGPSManage.getInstance();
            // Creates the listener if needed so removal always receives a non-null instance, even
            // when startLocation was never called.
            if (gpsLocationListener == null) {
                gpsLocationListener = getGPSLocationListener();
            }
            instance.removeGPSLocationListener(gpsLocationListener);
            instance.stopLocation();
        }

        /**
         * 获取用户信息，并且对用户信息进行加密
         */
        @JavascriptInterface
        public String getUserInfo() {
            // Packs five user fields into a Gson JSON map and encrypts it with this app's appID
            // and secret; getUrl decrypts with the same pair, and HashMap does not fix the key
            // order in the JSON.
            AppCacheData appCacheData = ValsalinApp.getAppCacheData(); //用户数据类获取
            Map<String, String> maps = new HashMap<>();
            maps.put("userCode", appCacheData.getUserCode());
            maps.put("userName", appCacheData.getUserName());
            maps.put("idCardNum", appCacheData.getIdCardNum());
            maps.put("deptCode", appCacheData.getDeptCode());
            maps.put("deptName", appCacheData.getDeptName());
            return JiaMi.desCrypto(new Gson().toJson(maps).getBytes(), appID, secret);
        }

        /**
         * 设置选中文件的操作方式
         *
         * @param needReplace 是否使用自定义弹框
         * @param openPhoto   是否开启拍照
         * @param openIC      是否开启相册
         * @param openES      是否打开文件管理
         */
        @JavascriptInterface
        public void setUploadFileOptions(boolean needReplace, boolean openPhoto, boolean openIC, boolean openES) {
            // The options object is created on the first call and reconfigured in place on later
            // calls, so the presenter keeps the same instance.
            if (webViewPresenter.selectFileOptions == null) {
                webViewPresenter.selectFileOptions = new SelectFileOptions(needReplace, openPhoto, openIC, openES);
            } else {
                webViewPresenter.selectFileOptions.configureOptions(needReplace, openPhoto, openIC, openES);
            }
        }

        /**
         * 对于一些不支持返回事件的网页，提供一个返回事件
         */
        @JavascriptInterface
        public void onBack() {
            runOnUiThread(new Runnable() { // WebView只能在主线程操作
                @Override
                public void run() {
                    // back() returns false when there is no page history left, and the activity
                    // then closes.
                    if (!mAgentWeb.back()) { //判定无法返回网页时finish自己
                        finish();
                    }
                }
            });
        }

        /**
         * 控制标题可见性
         *
         * @param isShow true：可见 false：不可见
         */
        @JavascriptInterface
        public void isTitleBlock(boolean isShow) {
            // The single-argument form always hides the message button when the title is shown.
            isTitleBlock(isShow, false);
        }

        /**
         * 控制标题可见性
         *
         * @param isShowTitle true：可见 false：不可见
         * @param isShowMsg   true：可见 false：不可见
         */
        @JavascriptInterface
        public void isTitleBlock(boolean isShowTitle, boolean isShowMsg) {
            if (isShowTitle) {
                visibleView(viewBinding.baseTitle);
                if (isShowMsg) {
                    visibleView(viewBinding.btnMsg); //设置消息可见
                    // The click listener is attached each time the message button is made visible.
                    setViewOnClickListener(viewBinding.btnMsg);
                } else {
                    goneView(viewBinding.btnMsg);
                }
            } else {
                goneView(viewBinding.baseTitle);
            }
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void exitToHome() {
            finish();
        }

        @JavascriptInterface
        public void setSystemStatusBarStyle(String hexColor, boolean fontBlack) { //状态栏颜色和标题栏颜色，颜色为空或无效时默认蓝色
            // Invalid or empty colors fall back to the default blue; the color is worked out on
            // the calling thread and only applied on the UI thread.
            final int finalColor = strToTextColor(hexColor, "#3255E3");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setStatusBarColor(getActivity(), finalColor, fontBlack);
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(finalColor);
                        viewBinding.vTopSeize.setBackground(colorDrawable);
                        viewBinding.baseTitle.setBackground(colorDrawable);
                        // fontBlack picks dark text and icons for light bars; otherwise white text
                        // and light icons are used.
                        if (fontBlack) {
                            viewBinding.contentTitle.setTextColor(getColors(R.color.colorGrey8));
                            viewBinding.btnMsg.setImageDrawable(getDrawable(R.drawable.icon_msg_ld_back));
                            viewBinding.leftImage.setImageDrawable(getDrawables(R.drawable.ic_back_b));
                            viewBinding.rightImage.setImageDrawable(getDrawables(R.drawable.icon_over_back));
                            viewBinding.btnRefresh.setImageDrawable(getDrawables(R.drawable.icon_refresh_grad));
                        } else {
                            viewBinding.contentTitle.setTextColor(getColors(R.color.colorWhite));
                            viewBinding.leftImage.setImageDrawable(getDrawables(R.drawable.back_cliener));
                            viewBinding.rightImage.setImageDrawable(getDrawables(R.drawable.icon_over));
                            viewBinding.btnRefresh.setImageDrawable(getDrawables(R.drawable.icon_refresh));
                            viewBinding.btnMsg.setImageDrawable(getDrawable(R.drawable.icon_msg_ld_white));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 将String转换成色值，色值有错误或者为空，将使用默认值
         *
         * @param message      16进制颜色字符串
         * @param defaultColor 默认色值
         */
        private int strToTextColor(String message, String defaultColor) {
            // Only length 7 and a leading '#' are checked before parsing: "#FF0000" is used, while
            // "#F00" or "#80FF0000" fall back to defaultColor.
            if (StringUtil.isNullOrEmpty(message)) {
                return Color.parseColor(defaultColor);
            }
            if (!StringUtil.isNullOrEmpty(message) && message.length() == 7 && message.startsWith("#")) {
                return Color.parseColor(message);
            }
            return Color.parseColor(defaultColor);
        }

        /**
         * 直接提供错误页面供调用
         *
         * @param title    标题
         * @param desc     描述
         * @param userName 联系人姓名
         * @param phone    联系人手机
         */
        @JavascriptInterface
        public void showNetPermission(String title, String desc, String userName, String phone) {
            webViewPresenter.showLoadWebError(title, desc, userName, phone);
        }

        /**
         * android端重载当前网页
         */
        @JavascriptInterface
        public void reloadPage() {
            reloadPageAndroid();
        }

        /**
         * Reloads the current URL without disk cache: stop loading, clear the cache, load the same
         * URL, then code -55 calls reload() again 50 ms later through handleMessage.
         */
        private void reloadPageAndroid() {
            if (mAgentWeb == null) {
                return;
            }
            String url = mAgentWeb.getWebCreator().getWebView().getUrl();
            LogUtils.w("最后加载链接", url);
            mAgentWeb.getUrlLoader().stopLoading();
            AgentWebConfig.clearDiskCache(getContext());
            mAgentWeb.getUrlLoader().loadUrl(url); //刷新当前页面
            if (myHandler != null) {
                // With no current URL, the loadUrl above still runs with null, but the delayed
                // reload is skipped.
                if (url != null) {
                    myHandler.sendEmptyMessageDelayed(-55, 50);
                }
            }
        }

        /**
         * 进入人脸比对组件
         */
        @JavascriptInterface
        public void goPersonFaceModule() {
            ToastUtil.centered(getContext(), "Android 原生方法 goPersonFaceModule() 被调用，该功能将打开人像比对功能！");
            // The SDK component opens from this activity; its result comes back through
            // onActivityResult and then uscListener.
            usComponentSDK.openFaceIdentifyComponent(OpenAppActivity.this);
        }

        /**
         * 进入NFC组件
         */
        @JavascriptInterface
        public void goNFCModule() {
            ToastUtil.centered(getContext(), "Android 原生方法 goNFCModule() 被调用，该功能将打开NFC识别功能！");
            usComponentSDK.openNFCComponent(OpenAppActivity.this);
        }

        /**
         * 进入OCR车牌组件
         */
        @JavascriptInterface
        public void goOCRCarModule() {
            ToastUtil.centered(getContext(), "Android 原生方法 goOCRCarModule() 被调用，该功能将打开OCR车牌识别功能！");
            usComponentSDK.openOcrCarComponent(OpenAppActivity.this);
        }

        /**
         * 进入OCR身份证组件
         */
        @JavascriptInterface
        public void goOCRSfzModule() {
            ToastUtil.centered(getContext(), "Android 原生方法 goOCRSfzModule() 被调用，该功能将打开OCR车牌识别功能！");
            usComponentSDK.openOcrSfzComponent(OpenAppActivity.this);
        }
    }


    /**
     * The listener tells the page about location updates and about the end of location tracking.
     */
    private GPSLocationListener getGPSLocationListener() {
        return new GPSLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                ToastUtil.centered(getContext(), "调用位置更新" + location.toString());
                // Longitude comes before latitude, and both are passed as strings.
                mAgentWeb.getJsAccessEntrace().quickCallJs("callLocationResult", location.getLongitude() + "", location.getLatitude() + "");
            }

            @Override
            public void stopLocation() {
                ToastUtil.centered(getContext(), "调用停止位置更新");
                if (mAgentWeb == null) {
                    return;
                }
                try {
                    // Tells the page with code -102 that location stopped; if that JS call fails,
                    // the activity closes.
                    mAgentWeb.getJsAccessEntrace().quickCallJs("callLocationError", "-102", "停止定位");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.centered(getContext(), "ERROR:" + e.getMessage());
                    finish();
                }
            }
        };
    }
}
