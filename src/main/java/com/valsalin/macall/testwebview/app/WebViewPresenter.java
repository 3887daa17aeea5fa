/*
 * Drives an embedded web page. The WebViewClient watches page starts to close the screen when the
 * page returns to the entry address. The WebChromeClient shows JavaScript alerts and handles
 * file-upload requests. An upload request stores the page's ValueCallback in mFilePathCallback,
 * then either defers to the library's chooser or lets the user pick camera, gallery or file
 * through the screen callback, which calls back into onShowOperationSelectDialog to start an
 * activity. onActivityResultAboveL, and ysBitmap for a camera photo, each pass URIs or null to the
 * stored callback and then clear it. Other methods show a load-error dialog and start downloads.
 */
package com.valsalin.macall.testwebview.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.rs.macall.androidx.basemodel.base.BasePresenter;
import com.rs.macall.androidx.basemodel.callback.CustomClickListener;
import com.rs.macall.androidx.basemodel.utils.BitMapUtils;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.model.SelectFileOptions;
import com.valsalin.macall.testwebview.provider.DownloadUtil;
import com.valsalin.macall.testwebview.utils.FileUtils;
import com.valsalin.macall.testwebview.utils.UriUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class WebViewPresenter extends BasePresenter<WebActivityCallback> {

    /**
     * Three distinct request codes, passed to startActivityForResult for camera, gallery and file
     * picks so their results can be told apart.
     */
    public final static int TAKE_PHOTO_CODE = 10000;
    public final static int SELECT_IMG_CODE = 10001;
    public final static int SELECT_FILE_CODE = 10002;
    /**
     * Pending answer for the page's current file request. It is set in onShowFileChooser and set
     * to null after a single onReceiveValue call in the cancel, activity-result and compression
     * paths.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Camera output file. It is replaced on each camera launch and swapped for the compressed file
     * in ysBitmap when compression writes a new one.
     */
    public File photoFile;
    /**
     * Which pick options are offered. If still null at the first file request, it defaults to
     * SelectFileOptions(false,true,true,true).
     */
    public SelectFileOptions selectFileOptions;
    /**
     * Selection dialog built on first use and reused afterwards; only its cancel listener's effect
     * and the visibility and click handlers of its three rows matter per request.
     */
    private Dialog selectItems;
    /**
     * MIME type handed to the gallery and file intents. It is computed in onShowFileChooser and
     * kept between requests.
     */
    private String fileTypes;

    /**
     * Becomes true at the first page start on the entry address; any later start there closes the
     * screen.
     */
    private boolean isLogin = false;


    /**
     * Fallback contact name and phone for the error dialog, used when the caller passes no contact
     * name.
     */
    public String ywryName = "";
    public String ywryPhone = "";
    /**
     * Entry address prefix. Page starts under this prefix, or under localhost, count as visits to
     * the entry page.
     */
    public String intoUrl = "http://203.0.113.10:8888/";


    public WebViewPresenter(Context context, WebActivityCallback webActivityCallback) {
        super(context, webActivityCallback);
    }

    public WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.w(String.format("onPageStarted :  url=%s", url));
            // Example: the first load of the entry page only sets isLogin. If the page later
            // starts any URL under the same prefix, onFinish closes the screen. Other URLs leave
            // isLogin unchanged.
            if (url.startsWith(intoUrl)||url.startsWith("http://localhost")) {
                if (isLogin) {
                    callBack.onFinish();
                }
                isLogin = true;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Network images are allowed again once the page finishes, as in the 100 percent case
            // of onProgressChanged, so any earlier block on them is lifted when loading ends.
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }
    };


    public WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
            LogUtils.w(TAG, String.format("onProgressChanged :  newProgress=%s", newProgress));
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
            localBuilder.setTitle("Alert");
            localBuilder.setMessage(message);
            localBuilder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            localBuilder.setCancelable(true);
            localBuilder.create().show();
            return true;
        }

        /**
         * 页面请求选择文件时调用，按配置交给系统实现或展示自定义的选择方式
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored first so every later path (dialog cancel, activity result, compression) can
            // answer this request.
            mFilePathCallback = filePathCallback;
            if (fileChooserParams != null) {
                if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    StringBuilder builder = new StringBuilder();
                    String split = "";
                    for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                        builder.append(split);
                        builder.append(fileChooserParams.getAcceptTypes()[i]);
                        split = ";";
                    }
                    // If the new request has no accept types, fileTypes keeps the value from the
                    // previous request. A picker takes one MIME type, so several types or a file
                    // extension fall back to any type.
                    fileTypes = builder.toString();
                    if (fileTypes.contains(";") || !fileTypes.contains("/")) fileTypes = "*/*";
                }
            }

            if (StringUtil.isNullOrEmpty(fileTypes)) {
                fileTypes = "*/*";
            }

            if(selectFileOptions == null){
                selectFileOptions = new SelectFileOptions(false,true,true,true);
            }

            // With the system option, the library's own handler takes over with the same callback.
            // Otherwise, returning true tells the WebView this presenter will answer through
            // mFilePathCallback.
            if(selectFileOptions.isSelfRealization()){ //系统实现
                return super.onShowFileChooser(webView,filePathCallback,fileChooserParams);
            }
            showSelectUploadDialog();
            return true;
        }
    };


    /**
     * 跳转相机删除指定文件，并且重新创建
     */
    private void skipPickPhoto(Activity activity) {
        // The previous photo is deleted first, so retaking a photo does not leave the earlier file
        // behind.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
        photoFile = new File(FileUtils.IMAGE_DIR, FileUtils.getPhotoName());
        // The camera writes into photoFile, and the result comes back under TAKE_PHOTO_CODE.
        activity.startActivityForResult(UriUtils.getPhotoIntent(activity, photoFile), TAKE_PHOTO_CODE);
    }

    /**
     * 展示上传文件选择方式选择框
     */
    private void showSelectUploadDialog() {
        // With a single option enabled, no dialog appears; the screen is asked directly to run
        // that option with index 0.
        if (selectFileOptions.onlyOneItemIsSelected()) {
            if (selectFileOptions.isCamera()) {
                callBack.onShowOperationSelectDialog(new String[]{"相机"}, 0);
                return;
            } else if (selectFileOptions.isDCIM()) {
                callBack.onShowOperationSelectDialog(new String[]{"相册"}, 0);
                return;
            } else if (selectFileOptions.isFileSelection()) {
                callBack.onShowOperationSelectDialog(new String[]{"文件选择"}, 0);
                return;
            }
        }
        StringBuilder builder = new StringBuilder();
        String split = "";
        // Each enabled option appends its label and shows its row. For example, camera and file
        // enabled give "相机,文件选择" with the gallery row hidden.
        int xjVisibility = View.GONE;
        if (selectFileOptions.isCamera()) {
            builder.append(split);
            builder.append("相机");
            xjVisibility = View.VISIBLE;
            split = ",";
        }

        int xcVisibility = View.GONE;
        if (selectFileOptions.isDCIM()) {
            builder.append(split);
            builder.append("相册");
            xcVisibility = View.VISIBLE;
            split = ",";
        }

        int wjxzVisibility = View.GONE;
        if (selectFileOptions.isFileSelection()) {
            builder.append(split);
            builder.append("文件选择");
            wjxzVisibility = View.VISIBLE;
        }

        String temp = builder.toString();
        String[] items;
        if (StringUtil.isNullOrEmpty(temp)) {
            temp = "相机,相册,文件选择";
        }
        items = temp.split(",");

        // The cancel listener reads the field when the cancel happens, so it answers whichever
        // request is current even though the dialog is reused. Answering null keeps the page from
        // waiting on a cancelled pick.
        if (selectItems == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_items, null, false);
            selectItems = new AlertDialog.Builder(getContext())
                    .setView(inflate)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    })
                    .create();
        }
        // The rows are looked up after show(), once the dialog's content view is installed.
        selectItems.show();
        ((TextView) selectItems.findViewById(R.id.tv_title)).setText("选择操作方式");
        View tvXj = selectItems.findViewById(R.id.tv_xj);
        tvXj.setVisibility(xjVisibility);
        View tvXc = selectItems.findViewById(R.id.tv_xc);
        tvXc.setVisibility(xcVisibility);
        View tvWjxz = selectItems.findViewById(R.id.tv_wjxz);
        tvWjxz.setVisibility(wjxzVisibility);

        // Row clicks use dismiss rather than cancel, so the cancel listener does not fire and the
        // pending callback stays in place for the chosen operation.
        tvXj.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItems.dismiss();
                callBack.onShowOperationSelectDialog(new String[]{"相机"}, 0);
            }
        });

        tvXc.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItems.dismiss();
                callBack.onShowOperationSelectDialog(new String[]{"相册"}, 0);
            }
        });

        tvWjxz.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItems.dismiss();
                callBack.onShowOperationSelectDialog(new String[]{"文件选择"}, 0);
            }
        });
    }

    public void onShowOperationSelectDialog(Activity activity,int which, String[] items){
        // which must be a valid index into items; unknown labels fall through and start nothing.
        String operationItem = items[which];
        Intent intent;
        switch (operationItem) {
            case "相机":
                skipPickPhoto(activity);
                break;
            case "相册"://相册选取
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileTypes);
                intent.setType(fileTypes);
                activity.startActivityForResult(intent, SELECT_IMG_CODE);
                break;
            case "文件选择"://文件选择
                // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(fileTypes);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.startActivityForResult(intent, SELECT_FILE_CODE);
                break;
        }
    }

    /**
     * 下载文件
     */
    public void downloadFile(String url, String fileName, DownloadUtil.OnDownloadListener onDownloadListener) {

        // Saves into FileUtils.DOWNLOADS_DIR under the given name; progress and outcome are
        // reported to the listener.
        DownloadUtil.get().download(url, FileUtils.DOWNLOADS_DIR, fileName, onDownloadListener);
    }

    /**
     * 显示页面加载失败信息
     */
    public void showLoadWebError(String errorTitle, String msg, String lxryName, String lxryPhone) {
        // A null or empty title becomes the default heading.
        if (StringUtil.isNullOrEmpty(errorTitle)) {
            errorTitle = "温馨提示";
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_h5_error, null, false);
        Dialog insertTips = new AlertDialog.Builder(getContext())
                .setView(inflate)
                .create();
        insertTips.show();
        TextView tvTitle = insertTips.findViewById(R.id.textView2);
        tvTitle.setText(errorTitle);

        TextView tvMsg = insertTips.findViewById(R.id.tv_msg);
        TextView tvName = insertTips.findViewById(R.id.tv_wery);
        TextView tvPhone = insertTips.findViewById(R.id.tv_ywrydh);


        tvMsg.setText(msg);

        String name;
        String phone;
        // A caller name wins, paired with its phone or "暂无". Otherwise ywryName is used with
        // ywryPhone or "暂无", and if both names are empty both fields read "暂无". For example, an
        // empty lxryName, ywryName "A" and an empty ywryPhone show "A：" and "暂无".
        if (StringUtil.isNullOrEmpty(lxryName)) {
            if (StringUtil.hasContent(ywryName)) {
                name = ywryName;
                if (StringUtil.hasContent(ywryPhone)) {
                    phone = ywryPhone;
                } else {
                    phone = "暂无";
                }
            } else {
                name = "暂无";
                phone = "暂无";
            }
        } else {
            name = lxryName;
            if (StringUtil.isNullOrEmpty(lxryPhone)) {
                phone = "暂无";
            } else {
                phone = lxryPhone;
            }
        }

        tvName.setText(name + "：");
        tvPhone.setText(phone);


        // Confirming closes the screen as well as the dialog.
        insertTips.findViewById(R.id.btn_determine).setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                insertTips.dismiss();
                callBack.onFinish();
            }
        });

    }

    /**
     * 将选择结果中的URI回传给网页
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK answers the page with null, which the WebView treats as
        // a cancelled pick.
        if (resultCode == Activity.RESULT_OK) {
            Uri[] uris = null;
            if (data != null) {
                String dataStr = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select returns URIs in ClipData, a single pick returns them in the data
                // string. When both are present the data string replaces the list, so one data URI
                // plus three clip items yields just that one URI.
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }
                if (dataStr != null) {
                    uris = new Uri[]{Uri.parse(dataStr)};
                }
            }

            // With RESULT_OK but no data, uris stays null and the page receives null.
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        } else {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * Compresses photoFile with Luban into IMAGE_DIR and answers the page with a URI for the
     * result.
     */
    public void ysBitmap() {
        //压缩图片
        BitMapUtils.lubanCompress(getContext(), photoFile, FileUtils.IMAGE_DIR, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // If compression wrote a new file, the original photo is deleted and photoFile
                // points at the compressed one. The same path means the file was kept as it is.
                if (!file.getAbsolutePath().equals(photoFile.getAbsolutePath())) {//压缩前后文件不是同一个文件
                    photoFile.delete();
                    photoFile = file;
                }
                // UriUtils.getUri turns the file into the URI handed to the page.
                Uri[] uris = new Uri[]{
                        UriUtils.getUri(getContext(), file)
                };
                mFilePathCallback.onReceiveValue(uris);
                mFilePathCallback = null;
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression still answers the page, with null, so the request is
                // closed.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        });
    }

    /**
     * 通过Browser外置浏览器下载
     */
    private void downloadByBrowser(String url) {
        // Hands the URL to an external browser through ACTION_VIEW with the browsable category.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    /**
     * Queues a download with the system DownloadManager into the public Downloads folder. The file
     * name is guessed from the URL, Content-Disposition and MIME type; for example, a
     * Content-Disposition of "attachment; filename=a.pdf" gives "a.pdf".
     */
    public void downloadBySystem(String url, String contentDisposition, String mimetype) {

        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        LogUtils.d("fileName:{}", fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // 添加一个下载任务
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id of the queued download, which is only logged here.
        long downloadId = downloadManager.enqueue(request);
        LogUtils.d("downloadId:{}", downloadId + "");
    }

    public void onDestroy() {

    }
}
