/*
 * Checks BaseWebActivity: the page loads with its title and JavaScript on, back walks the web
 * history before a close, and the page's file input is handled. For a file input, the activity
 * asks for camera and then storage permission, then starts a chooser that offers the gallery plus
 * any camera app. answer plays the part of the system permission screen by returning its result to
 * the activity. The chosen field holds whatever the chrome client's callback last delivered to the
 * page.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: web pages. */
public class BaseWebActivityTest extends AppTest {
    /**
     * A one-element holder, so the callback lambda can store the Uri array it is given. A null
     * element means nothing was delivered.
     */
    private final Uri[][] chosen = new Uri[1][];

    private BaseWebActivity open(String title, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("title", title).putExtra("url", server.baseUrl() + path);
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    /** The page's file input: the web view asks its chrome client for files. */
    private void fileInput(BaseWebActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        // true means the activity takes over the file request and will answer the callback later.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
    }

    /** Answers the last permission request of the activity. */
    private static void answer(BaseWebActivity activity, String permission, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity must have asked for exactly this one permission.
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The system's permission screen answers the request it was started with.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is delivered for the intent the activity actually started, carrying the
        // permission name and the granted or denied code.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void pageLoadsWithItsTitleBackWalksTheHistoryThenCloses() {
        BaseWebActivity activity = open("常见问题", "/app/commonProblem.html");
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.baseUrl() + "/app/commonProblem.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // A link on the page leads to a second page, in the same view.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/app/knowUs.html"));
        // Two history entries make canGoBack true. Back then calls goBack once and leaves the
        // activity open.
        shadow.pushEntryToHistory(server.baseUrl() + "/app/commonProblem.html");
        shadow.pushEntryToHistory(server.baseUrl() + "/app/knowUs.html");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The toolbar's back icon closes the activity even with history left.
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInputAsksCameraThenStorageThenOffersCameraAndGallery() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // A camera app resolves for the capture intent, so the chooser can list it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // The media store turns the camera's file target into a content uri as the intent leaves the app.
        ContentProvider media = new ContentProvider() {
            @Override public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                // Any call to the provider answers with this content uri, whatever method is asked
                // for.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
                return out;
            }
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        // Registered under the media store authority, so the app's calls to that authority reach
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        BaseWebActivity activity = open("", "/app/avatar.html");

        fileInput(activity);
        answer(activity, Manifest.permission.CAMERA, true);
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser wraps the gallery request as its main intent and puts the camera request
        // among its initial intents.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Intent cameraIntent = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.example.camera", cameraIntent.getPackage());
        // The camera's target is a file uri, which is kept on the activity.
        assertEquals("file", activity.imageUri.getScheme());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked gallery image comes back in the result data, and the page receives exactly that
        // uri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }

    @Test
    public void refusedCameraStillOffersTheGalleryAndACancelAnswersThePage() {
        BaseWebActivity activity = open("", "/app/avatar.html");
        fileInput(activity);
        answer(activity, Manifest.permission.CAMERA, false);
        // A refused camera shows the toast and still moves on to the storage request.
        assertEquals("本功能需要相机权限", ShadowToast.getTextOfLatestToast());
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Cancelling with no data hands the page the camera target imageUri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{activity.imageUri}, chosen[0]);
    }
}
