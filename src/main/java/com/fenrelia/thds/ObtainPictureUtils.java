/*
 * Starts a camera capture or a gallery pick through startActivityForResult and remembers the
 * target file path (and, for the camera, the output Uri) in fields. When the host Activity
 * forwards its onActivityResult here, the matching request code is turned into callbacks to every
 * registered listener. Camera results pass the stored Uri and path straight through. Gallery
 * results first copy the picked image over the stored path. Results for FENRELIA_REQUEST_CODE are
 * read from intent extras. An open method must run before its result arrives, and the remaining
 * methods are standalone bitmap helpers that parse a format, shrink by quality toward a kilobyte
 * limit, scale, or read a Uri into bytes.
 */
package com.fenrelia.thds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Launches go through getActivity(), so that Activity must also forward its onActivityResult calls
 * to this object or no listener is ever notified.
 */
public class ObtainPictureUtils extends BaseUtils {

    /**
     * Request codes are passed to startActivityForResult and switched on later. Each _AND_CROP
     * code launches the same intent as its plain twin and is handled in the same case, so
     * listeners tell them apart only by the requestCode they receive.
     */
    public static final int TAKE_PHOTO = 712010; // 拍照
    public static final int TAKE_PHOTO_AND_CROP = 712011; // 拍照后裁剪
    public static final int CHOOSE_PHOTO = 712020; // 选择相册
    public static final int CHOOSE_PHOTO_AND_CROP = 712021; // 选择相册后裁剪
    /**
     * This code is only handled in onActivityResult, where output path, message and status code
     * are read from the result's "fenrelia." extras.
     */
    public static final int FENRELIA_REQUEST_CODE = 712030;

    public interface OnObtainPictureListener {
        /**
         * 被观察者中状态发生变化时，调用该方法进行处理
         */
        void onCallback(int resultCode, int requestCode, Uri uri, String file, String msg);
    }

    /**
     * Listeners are called in insertion order. A listener added twice is called twice, and
     * removeListener drops only its first occurrence.
     */
    private ArrayList<OnObtainPictureListener> mListenerArray = new ArrayList<>();

    /**
     * Only openCamera sets this, and only camera results report it, so it keeps the value from the
     * last camera launch.
     */
    private Uri mUri;
    /**
     * Every open method sets this before launching. Camera results report it as the file, and
     * gallery results use it as the copy destination.
     */
    private String mSaveImage;

    public void addListener(OnObtainPictureListener listener) {
        mListenerArray.add(listener);
    }

    public void removeListener(OnObtainPictureListener listener) {
        mListenerArray.remove(listener);
    }

    /**
     * 调起相机拍照
     */
    public void openCamera(String filePath) throws Exception {
        openCamera(filePath, TAKE_PHOTO);
    }

    /**
     * 调起相机拍照并裁剪
     */
    public void openCameraAndCrop(String filePath) throws Exception {
        openCamera(filePath, TAKE_PHOTO_AND_CROP);
    }

    /**
     * Any existing file is deleted and an empty one is created, so the camera writes into a fresh
     * file. createNewFile throws if the parent directory does not exist, which reaches the caller
     * through the declared Exception.
     */
    private void openCamera(String filePath, int action) throws Exception {
        File outputImage = new File(filePath); // 创建File对象 保存图片
        if (outputImage.exists()) {
            outputImage.delete();
        }
        outputImage.createNewFile();
        mSaveImage = filePath;
        // Below API 24 a plain file Uri is used. From API 24 on, file Uris may not be handed to
        // other apps, so a FileProvider content Uri is built whose authority, package name plus
        // ".fileprovider", must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mUri = Uri.fromFile(outputImage);
        } else {
            mUri = FileProvider.getUriForFile(getActivity(),
                    KYPlatform.info().getPackageName() + ".fileprovider", outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to mUri and may return a null data
        // intent, which is why the camera case below never reads data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

        getActivity().startActivityForResult(intent, action);
    }

    /**
     * 打开相册
     */
    public void openPhoto(String filePath) {
        openPhoto(filePath, CHOOSE_PHOTO);
    }

    /**
     * 打开相册并裁剪
     */
    public void openPhotoAndCrop(String filePath) {
        openPhoto(filePath, CHOOSE_PHOTO_AND_CROP);
    }

    /**
     * Only the destination path is recorded here; the file is not touched until the pick result
     * arrives.
     */
    private void openPhoto(String filePath, int action) {
        mSaveImage = filePath;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent, action);
    }

    /**
     * No branch checks resultCode. Camera results report "success" even after a cancel, so
     * listeners must test resultCode themselves. Unknown request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        print("requestCode:" + requestCode + "\t resultCode:" + resultCode + "data:" + data);
        switch (requestCode) {
            case TAKE_PHOTO:
            case TAKE_PHOTO_AND_CROP:
                for (OnObtainPictureListener listener : mListenerArray) {
                    listener.onCallback(resultCode, requestCode, mUri, mSaveImage, "success");
                }
                break;
            case CHOOSE_PHOTO:
            case CHOOSE_PHOTO_AND_CROP:
                try {
                    if (data == null) throw new Exception("data is null");

                    // The picked Uri is read once and passed to listeners, while the loop below
                    // resolves data.getData() again for its file path.
                    Uri pickedUri = data.getData();
                    for (OnObtainPictureListener listener : mListenerArray) {
                        // The resolution, delete and copy run once per listener, so nothing is
                        // copied when no listener is registered. A null path makes new File throw
                        // NullPointerException, which lands in the catch.
                        String path = FileUtils.getPath(getActivity(), data.getData());

                        // The old file at the destination is removed before the picked image is
                        // copied over it.
                        KYPlatform.stream().delete(mSaveImage);
                        KYPlatform.stream().copy(new File(path), new File(mSaveImage));

                        listener.onCallback(resultCode, requestCode, pickedUri, mSaveImage, "success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Every failure is reported with requestCode forced to CHOOSE_PHOTO, even for
                    // a crop request, with a null Uri, a null file and the exception text as msg.
                    // If the copy fails after some listeners were already called, those listeners
                    // also get this failure call.
                    for (OnObtainPictureListener listener : mListenerArray) {
                        listener.onCallback(resultCode, CHOOSE_PHOTO, null, null, e.getLocalizedMessage());
                    }
                }
                break;
            case FENRELIA_REQUEST_CODE:
                // No result intent (the user backed out) is reported as code -1 with no message.
                if (data == null) data = new Intent();
                String file = data.getStringExtra("fenrelia.OutputPath");
                String msg = data.getStringExtra("fenrelia.Msg");
                // A missing code extra defaults to -1. Code 0 reports the output path, -1 reports
                // a null file with the message, and any other code notifies no one.
                int code = data.getIntExtra("fenrelia.Code", -1);
                if (code == 0) {
                    for (OnObtainPictureListener listener : mListenerArray) {
                        listener.onCallback(resultCode, FENRELIA_REQUEST_CODE, null, file, msg);
                    }
                } else if (code == -1) {
                    for (OnObtainPictureListener listener : mListenerArray) {
                        listener.onCallback(resultCode, FENRELIA_REQUEST_CODE, null, null, msg);
                    }
                }
                break;
        }
    }

    /**
     * 解析图片格式，未知格式按JPEG处理
     */
    public Bitmap.CompressFormat parseImageType(String type) {
        if ("jpg".equalsIgnoreCase(type)) {
            return Bitmap.CompressFormat.JPEG;
        }
        if ("png".equalsIgnoreCase(type)) {
            return Bitmap.CompressFormat.PNG;
        }
        if ("webp".equalsIgnoreCase(type)) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * 压缩图片
     *
     * @param image 原图，压缩后会被回收
     * @param size  目标大小，单位kb
     */
    public Bitmap compressImage(Bitmap image, int size, String type) {
        Bitmap.CompressFormat format = parseImageType(type);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(format, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        while (baos.toByteArray().length / 1024 > size && options >= 0) { // 循环判断压缩后图片是否大于size kb,大于继续压缩，最低质量为0
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        image.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 压缩图片，结果写回原文件
     *
     * @param path 图片路径
     * @param size 目标大小，单位kb
     */
    public void compressImage(String path, int size, String type) {
        Bitmap.CompressFormat format = parseImageType(type);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(format, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > size && options > 0) { // 循环判断压缩后图片是否大于size kb,大于继续压缩，最低质量为0
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            bitmap.compress(format, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        bitmap.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        KYPlatform.stream().copy(isBm, new File(path));
    }

    /**
     * 图片缩放
     */
    public Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    /**
     * 解析url成字节数组
     */
    public byte[] getImgByteFromUri(Activity activity, Uri uri) throws IOException {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 90;
        while (output.toByteArray().length / 1024 > 200 && options >= 0) { //循环判断如果压缩后图片是否大于200kb,大于继续压缩，最低质量为0
            output.reset(); //重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output); //这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }

        return output.toByteArray();
    }
}
