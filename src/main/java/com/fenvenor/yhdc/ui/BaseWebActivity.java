/*
 * Screen that loads the URL from its intent into a WebView run by WebViewHelper, under a title
 * that also comes from the intent. File uploads asked for by the page are answered in
 * onActivityResult from a chooser opened by PhoneFunction, which offers gallery picks plus one
 * camera intent per installed camera app, all writing to imageUri. takePhone starts a permission
 * chain of camera, then storage, then the chooser, and the chain goes on even if a permission is
 * denied. The back key and the back icon both go through webViewHelper.goBack, and callDestroy
 * releases the helper after the base teardown.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.view.WebViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseWebActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read from the "url" extra and loaded only when non-empty.
     */
    String initUrl;
    @BindView(R.id.iv_back)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * 选择年份
     */
    String selectYear;


    private WebViewHelper webViewHelper;

    /**
     * Runs from BaseActivity.onCreate after binding, so webView and tv_title are already set here.
     */
    @Override
    public void initViewData() {
        webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.init();
        tv_title.setText(getIntent().getStringExtra("title"));
        initUrl = getIntent().getStringExtra("url");
        if (!CommonUtils.isEmpty(initUrl)) {
            webView.loadUrl(initUrl);
        }
        Logger.log("网页=" + initUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so whether the screen closes depends on webViewHelper.goBack.
        webViewHelper.goBack();
    }


    @Override
    public void callDestroy() {
        // Base teardown runs first, then the helper is released and dropped.
        super.callDestroy();
        webViewHelper.release();
        webViewHelper = null;
    }

    /**
     * 需要title参数
     *
     * @param activity
     */
    public static void startWebActivity(Context activity, String title, String url) {
        // The title and URL travel as the "title" and "url" extras that initViewData reads.
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only chooser results are handled, and only while the helper holds a pending single-Uri
        // callback (uploadMessage) or Uri-array callback (uploadMessageAboveL).
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (webViewHelper.uploadMessage == null && webViewHelper.uploadMessageAboveL == null) {
                return;
            }

            // A cancel or a missing intent gives null here.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (webViewHelper.uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);

            }
            if (webViewHelper.uploadMessage != null) {
                Log.e("result", result + "");
                // When nothing was picked, the single-Uri callback receives imageUri, the camera
                // path set by PhoneFunction; clearing the callback afterward makes a later result
                // stop at the check above.
                if (result == null) {
                    webViewHelper.uploadMessage.onReceiveValue(imageUri);
                    webViewHelper.uploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    webViewHelper.uploadMessage.onReceiveValue(result);
                    webViewHelper.uploadMessage = null;
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || webViewHelper.uploadMessageAboveL == null) {
            return;
        }
        // Results are built from the clip data, which holds multiple picks, and are then replaced
        // by the single data URI when one is present. Example: three images with no data string
        // give a 3-element array; a camera shot with a null intent gives {imageUri}.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};

            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // When nothing was built, a cancel included, the callback still receives {imageUri}, so it
        // is always answered and then cleared.
        if (results != null) {
            webViewHelper.uploadMessageAboveL.onReceiveValue(results);
            webViewHelper.uploadMessageAboveL = null;
        } else {
            Uri[] uri = new Uri[]{imageUri};
            webViewHelper.uploadMessageAboveL.onReceiveValue(uri);
            webViewHelper.uploadMessageAboveL = null;
        }
    }

    /**
     * Request code shared by PhoneFunction's startActivityForResult and the check in
     * onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Set by PhoneFunction before the chooser opens and read back when the result arrives.
     */
    public Uri imageUri;

    /**
     * Reached through takePhone after the camera and storage permission checks.
     */
    void PhoneFunction() {
        final File imageStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // Timestamped file name: for example, 123456 ms gives IMG_123456.jpg under Pictures/MyApp.
        String mCapturedImageURI = imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg";
        imageUri = Uri.fromFile(new File(mCapturedImageURI));
        // Camera
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        // Builds one explicit capture intent per camera app, each given imageUri through
        // EXTRA_OUTPUT, so the photo is written to the known path.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        // Filesystem
        final Intent galleryIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // The gallery pick is the chooser's main intent, and the camera intents are added as extra
        // initial choices.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        startActivityForResult(
                chooserIntent, FILECHOOSER_RESULTCODE);
    }


    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_REQUEST_STORAGE = 900;
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;


    public void takePhone() {
        checkCamear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each answer moves the chain on: the camera result leads to the storage check and the
        // storage result opens the chooser, while a denial only shows a toast. Only
        // grantResults[0] is read because each request asks for one permission.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //用户同意使用相机
                    checkStorage();
                } else {
                    //用户不同意，仍继续检查存储权限

                    Toast.makeText(getApplicationContext(), "本功能需要相机权限", Toast.LENGTH_LONG).show();
                    checkStorage();
                }

                return;
            }
            case PERMISSIONS_REQUEST_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneFunction();
                    //用户同意使用存储
                } else {
                    //用户不同意，仍继续打开图片选择
                    Toast.makeText(getApplicationContext(), "本功能需要存取图片权限,无权限拍照可能会失败", Toast.LENGTH_LONG).show();
                    PhoneFunction();
                }

                return;
            }
        }

    }

    /**
     * Asks for the camera permission if it is missing; the answer comes back in
     * onRequestPermissionsResult under PERMISSIONS_REQUEST_CAMERA.
     */
    void checkCamear() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
        } else {
            // 具有拍照权限，继续检查存储权限
            checkStorage();
        }
    }

    /**
     * Same step for write-storage, which ends in PhoneFunction either here or from the permission
     * callback.
     */
    void checkStorage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        } else {
            // 具有存储权限，打开图片选择
            PhoneFunction();
        }
    }

    @Override
    public void initRetrievingData() {
    }

    /**
     * Bound to iv_back, so the icon acts like the back key.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        webViewHelper.goBack();
    }
}
