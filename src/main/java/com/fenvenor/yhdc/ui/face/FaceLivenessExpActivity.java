/*
 * Runs the face liveness screen and uploads the chosen face either for enrollment (collection) or
 * for matching against a course (recognition). When the liveness callback reports success,
 * handleResults takes the highest-scoring frame from the second image map. It decodes that frame
 * from Base64, scales it and compresses it into a small JPEG file. It then posts the file with one
 * of two request ids. The callback matching that id either finishes the activity or shows a dialog
 * whose retry button relaunches this activity with the same intent. A detection timeout instead
 * pauses the screen behind a TimeOutDialog, whose listener methods resume detection or close the
 * activity.
 */
package com.fenvenor.yhdc.ui.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.d_2;
import com.baidu.idl.face.platform.e.c_2;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.d;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.bean.BaseBean;
import com.fenvenor.yhdc.dialog.TimeOutDialog;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetCallback;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeOutDialog.TimeOutListener {

    /**
     * Selects the upload path in handleResults: 0 posts a collection request, 1 posts a
     * recognition request, and any other value uploads nothing.
     */
    private int type = 0;
    private String courseId;
    private String userCourseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are "type", "course_id" and "user_course_id". A missing type falls back to 0,
        // which is collection.
        type = getIntent().getIntExtra("type", 0);
        courseId = getIntent().getStringExtra("course_id");
        userCourseId = getIntent().getStringExtra("user_course_id");
        if (type == 0) {
            D.setText("人脸采集");
        } else {
            D.setText("人脸识别");
        }
    }

    /**
     * 活体检测回调
     *
     * @param status          活体检测返回码
     * @param images          图片集
     */
    @Override
    public void a(d_2 status, String message, HashMap<String, c_2> images,HashMap<String, c_2> secondImages, int eventType) {
        super.a(status, message, images,secondImages, eventType);
        // Only the OK and DetectRemindCodeTimeout statuses are acted on here; every other status
        // is left to the base class call above.
        if (status == d_2.OK && v) {
            handleResults(images,secondImages);
        } else if (status == d_2.DetectRemindCodeTimeout) {
            if (m != null) {
                m.setVisibility(View.VISIBLE);
            }

            showTimeOutDialog();
        }
    }

    /**
     * Ranks frames by the score encoded in each map key, keeps the top frame from secondImages,
     * scales and compresses it, and posts it. The request and callback are chosen by type.
     */
    private void handleResults(HashMap<String, c_2> images, HashMap<String, c_2> secondImages) {
        //最高分数图片
        String faceStr = null;

        //根据key值传递过来的score,进行排序，得到最高分数的图片
        if (images != null && images.size() > 0) {
            List listImageFrame = new ArrayList<Map.Entry<String, c_2>>(images.entrySet());
            // Sorts in descending score order. The score is the third "_"-separated part of the
            // key: for keys "x_y_0.87" and "x_y_0.93", s1 is 0.93 compared against 0.87, giving a
            // positive result, so "x_y_0.93" comes first. A key with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            Collections.sort(listImageFrame, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Map.Entry frame1 = (Map.Entry) o1;
                    Map.Entry frame2 = (Map.Entry) o2;
                    String frame1Name = ((String)frame1.getKey()).split("_")[2];
                    String frame2Name = ((String)frame2.getKey()).split("_")[2];
                    Float s1 = Float.valueOf(frame2Name);
                    return s1.compareTo(Float.valueOf(frame1Name));

                }
            });

        }

        if (secondImages != null && secondImages.size() > 0) {
            List listBestImageFrame = new ArrayList<Map.Entry<String, c_2>>(secondImages.entrySet());
            Collections.sort(listBestImageFrame, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Map.Entry frame1 = (Map.Entry) o1;
                    Map.Entry frame2 = (Map.Entry) o2;
                    String frame1Name = ((String)frame1.getKey()).split("_")[2];
                    String frame2Name = ((String)frame2.getKey()).split("_")[2];
                    Float s1 = Float.valueOf(frame2Name);
                    return s1.compareTo(Float.valueOf(frame1Name));
                }
            });
            // After the descending sort, index 0 holds the highest-scoring frame. If secondImages
            // is null or empty, faceStr stays null.
            c_2 imageFrame = (c_2) ((Map.Entry) listBestImageFrame.get(0)).getValue();
            faceStr = imageFrame.a();
        }

        d.a().a(faceStr);
        Bitmap image = decodeBase64ToBitmap(faceStr);
        // Both size arguments come from the same call with 97, so the target width and height are
        // equal.
        Bitmap bmp = com.baidu.idl.face.platform.c_2.a().a(image, com.baidu.idl.face.platform.g.d.a(getApplicationContext(), 97),
                com.baidu.idl.face.platform.g.d.a(getApplicationContext(), 97));

        if (type == 0){
            //type 0代表人脸采集
            Logger.log("user_course_id="+userCourseId);
            Logger.log("bmp="+encodeToBase64(bmp));
            // Collection sends userCourseId through createFaceSetupRequest, while recognition
            // sends courseId through createFaceSetupRequestPlain. Each post carries its own
            // request id and callback.
            NetManager.getInstance().post(collectRequestId, ApiRequests.createFaceSetupRequest(compressToFile(bmp),userCourseId), collectCallback);
        }else if (type == 1){
            //type 1代表人脸识别
            NetManager.getInstance().post(recognizeRequestId, ApiRequests.createFaceSetupRequestPlain(compressToFile(bmp),courseId), recognizeCallback);
        }

    }

    /**
     * These two ids tell the collection post apart from the recognition post when handed to
     * NetManager.
     */
    public int collectRequestId = 15;//人脸采集网络请求
    public int recognizeRequestId = 16;//人脸识别网络请求

    NetCallback collectCallback = new NetCallback() {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initViewData() {

        }

        @Override
        public void showWaitingDialog() {

        }

        @Override
        public void dismWaitingDialog() {

        }

        @Override
        public void onNetSuccess(NetResult.NetSuccess success) {
            BaseBean baseBean = JsonUtil.getGson().fromJson(success.data, BaseBean.class);
            // A return_code of 0 counts as success. Any other code offers a retry through
            // showRecollectDialog rather than the network error dialog.
            if (baseBean.return_code == 0) {
                // Before closing, marks login as invalid, posts FaceCollectedEvent on the event
                // bus and shows the server's return_msg.
                MyApplication.setLoginInvalid(true);
                EventBusUtil.EventBus.post(new CourseEvents.FaceCollectedEvent());
                ToastUtil.showToast(baseBean.return_msg);
                finish();
            }else {
                showRecollectDialog();
            }
        }

        @Override
        public void onNetError(NetResult.NetError error) {
            //人脸采集不成功
            showNetErrorDialog(error.resultMessage);
        }

        @Override
        public boolean isCallDestroy() {
            return false;
        }
    };

    NetCallback recognizeCallback = new NetCallback() {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initViewData() {

        }

        @Override
        public void showWaitingDialog() {

        }

        @Override
        public void dismWaitingDialog() {

        }

        @Override
        public void onNetSuccess(NetResult.NetSuccess success) {
            BaseBean baseBean = JsonUtil.getGson().fromJson(success.data, BaseBean.class);
            // A successful recognition just closes the screen; failure offers a retry or cancel
            // through showRecognizeDialog.
            if (baseBean.return_code == 0){
                finish();
            }else {
                showRecognizeDialog();
            }
        }

        @Override
        public void onNetError(NetResult.NetError error) {
            //人脸识别不成功
            showNetErrorDialog(error.resultMessage);
        }

        @Override
        public boolean isCallDestroy() {
            return false;
        }
    };

    private void showRecollectDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(FaceLivenessExpActivity.this);
        builder.setTitle("提示");
        builder.setMessage("采集失败，请重试");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry relaunches this activity with its own intent, so type, course_id and
                // user_course_id carry over. The overridePendingTransition(0, 0) calls around
                // finish and startActivity suppress the transition animations.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }


    private void showRecognizeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(FaceLivenessExpActivity.this);
        builder.setTitle("提示");
        builder.setMessage("识别对比失败，请重试或重新设置人脸识别数据");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Uses the same retry-by-relaunch and cancel-by-finish buttons as the other two dialogs, but
     * shows a caller-supplied message.
     */
    private void showNetErrorDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(FaceLivenessExpActivity.this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    private TimeOutDialog timeOutDialog;

    /**
     * The dialog cannot be dismissed by touching outside it or pressing back, so the user must
     * choose onRecollect or onReturn.
     */
    private void showTimeOutDialog() {

        timeOutDialog = new TimeOutDialog(this);

        timeOutDialog.setListener(this);

        timeOutDialog.setCanceledOnTouchOutside(false);

        timeOutDialog.setCancelable(false);

        timeOutDialog.show();

        // Calls onPause directly so the base activity's pause handling runs while the dialog is
        // up. onRecollect later calls onResume to undo it.
        onPause();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRecollect() {
        // timeOutDialog is only assigned in showTimeOutDialog, so the null check guards calls that
        // arrive before any timeout.
        if (timeOutDialog != null) {
            timeOutDialog.dismiss();
        }

        if (m != null) {
            m.setVisibility(View.GONE);
        }
        // Pairs with the manual onPause in showTimeOutDialog, restarting the base activity's
        // resume handling for a new attempt.
        onResume();
    }

    @Override
    public void onReturn() {
        if (timeOutDialog != null) {
            timeOutDialog.dismiss();
        }

        finish();
    }

    /**
     * 将Base64位转换成Bitmap图片。
     *
     * @param base64 base64字符串
     * @return bitmap
     */
    private Bitmap decodeBase64ToBitmap(String base64) {
        // The Base64 decode uses the NO_WRAP flag. BitmapFactory.decodeByteArray returns null when
        // the bytes are not a decodable image.
        byte[] bytes = com.baidu.idl.face.platform.g.b_2.a(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Compresses to JPEG at quality 100 and then, while the result exceeds 20 KB, retries at 10
     * points lower each time. The check uses integer division, so anything under 21504 bytes
     * passes. For example, 45 KB at quality 100 triggers a retry at 90, then 80, and so on until
     * the size drops under the limit. The bytes always go to the same "FaceFile.jpg" in
     * FileUtils.getStorageDir(), overwriting the previous upload.
     */
    public File compressToFile(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 20) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(new Date(System.currentTimeMillis()));
        File file = new File(FileUtils.getStorageDir(), "FaceFile.jpg");

        // If the file cannot be opened or written, the exception is only printed, and the File
        // object is still returned to the caller.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("=-=-=-=-=-", "compressImage: " + file);
        return file;
    }

    /**
     * Encodes at full JPEG quality. Base64.DEFAULT inserts line breaks, unlike the NO_WRAP flag
     * used when decoding. In this class it is called only to log the scaled bitmap before a
     * collection upload.
     */
    public String encodeToBase64(Bitmap data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

}
