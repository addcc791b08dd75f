/*
 * Runs the photo flow for an activity: a chooser dialog leads to a camera capture or a gallery
 * pick, and onActivityResult routes the returned request code to a handler. Each handler either
 * opens the in-place rotation editor or hands the bitmap straight to the registered ImageCallback.
 * The callback, the camera file URI and the MediaStore URI of the capture live in fields between
 * launching an intent and getting its result, so a result is paired with whatever the most recent
 * launch set. Crop requests pass through the system crop activity before they reach
 * handleLocalImage.
 */
package com.zalremex.app.bitmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.app.FragmentTransaction;
import android.mysupport.v4.app.MyFragmentActivity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.base.BaseFragment;
import com.zalremex.util2.BitmapLoader;
import com.zalremex.util2.ImageLoader;
import com.zalremex.util2.StringUtils;
import com.zalremex.youhao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUploadLogic extends ActivityContext.ActivityDelegateBase {
    private static final int REQUEST_CROP_IMAGE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CAPTURE_IMAGE = 3;
    private static final int REQUEST_CAPTURE_CROPPED = 4;
    private static final int REQUEST_PICK_DOCUMENT = 5;

    public final String tag = "com.fasthand.app.baseCircleLifeTools.checkPicLifeCircle";
    private MyFragmentActivity activity;
    private ImageCallback callback;
    private Uri captureUri;
    private Uri resultUri;
    /**
     * When true, every handler that uses showEditFragment passes its bitmap to PhotoEditFragment
     * instead of delivering it, and delivery happens only when the editor's submit button is
     * pressed.
     */
    private boolean showEditor = true;

    public PhotoUploadLogic(MyFragmentActivity activity) {
        this(activity, true);
    }

    public PhotoUploadLogic(MyFragmentActivity activity, boolean showEditor) {
        super(activity);
        this.showEditor = showEditor;
        this.activity = activity;
    }

    /**
     * There is only one callback slot, so a second launch before the first result arrives replaces
     * the callback that will receive it.
     */
    private void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike showPhotoChooser, the gallery item here can be replaced by the caller's runnable; see
     * UploadChoiceListener.
     */
    public void pickImage(ImageCallback callback, Runnable original) {

        // 弹出对话框
        String title = context.getResources().getString(
                R.string.PhotoUploadLogic_upload_photo);

        new AlertDialog.Builder(context.getActivity()).setTitle(title)
                .setItems(R.array.photogetevents,
                        new UploadChoiceListener(this, callback, original))
                .show();

    }

    public void showPhotoChooser(boolean crop, ImageCallback callback) {
        // 弹出对话框
        String title = context.getResources().getString(
                R.string.PhotoUploadLogic_upload_photo);
        new AlertDialog.Builder(context.getActivity()).setTitle(title)
                .setItems(R.array.photogetevents,
                        new CaptureChoiceListener(this, crop, callback))
                .show();
    }

    /**
     * Below API 19 this uses GET_CONTENT, and from 19 on it uses OPEN_DOCUMENT. With crop, the
     * result comes back as REQUEST_PICK_IMAGE and goes to the crop activity; without crop, it
     * comes back as REQUEST_PICK_DOCUMENT and is decoded directly by handlePickResult.
     */
    void pickFromGallery(boolean crop, ImageCallback callback) {
        // 从图库选取图片
        setCallback(callback);
        Intent intent = new Intent();
        if(Build.VERSION.SDK_INT < 19){
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        context.getActivity().startActivityForResult(intent,
                crop ? REQUEST_PICK_IMAGE : REQUEST_PICK_DOCUMENT);
    }

    final void takePhoto(boolean crop, ImageCallback callback) {
        setCallback(callback);

        // 从相机拍照
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 隐式intent传递参数给拍照程序,指定输出图片路径
            startCameraCapture(crop);
            // startActivityForResult returns at once, so this clears a MediaStore URI left from an
            // earlier capture before the new result arrives. handleCameraResult sets it again only
            // if the new file is written.
            resultUri = null;
        } else {
            context.showToast("请装载sd卡");
        }

    }

    /**
     * The camera is told to write to a timestamped file, whose URI is kept in captureUri for
     * handleCameraResult. With crop the request code is REQUEST_CAPTURE_IMAGE, so onActivityResult
     * registers the file and then crops resultUri; without crop it is REQUEST_CAPTURE_CROPPED, so
     * the bitmap is loaded and then edited or delivered.
     */
    private void startCameraCapture(boolean crop) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String directory = ImageLoader.getInstance().getRootPath() + "/sampleapp/Image/";
        File path = new File(directory);
        if (!path.exists())
            path.mkdirs();
        File file = new File(path, "sampleapp_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        captureUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        context.getActivity()
                .startActivityForResult(intent,
                        crop ? REQUEST_CAPTURE_IMAGE : REQUEST_CAPTURE_CROPPED);
    }

    @Override
    public void onActivityResult(ActivityContext context, int requestCode,
                                 int resultCode, Intent data) {
        // Any result other than OK, including a cancel, shows a toast and ends the delegate before
        // the request code is looked at.
        if (resultCode != Activity.RESULT_OK) {
            this.context.showToast("取消图片选择");
            finish();
        } else {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    cropImage(data.getData(), true);
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    // With cropAfterCaptured false, the handler only registers the file in
                    // MediaStore, sets resultUri and returns; the crop that follows reads that
                    // URI. If the file was empty, resultUri stays null and cropImage starts
                    // nothing.
                    handleCameraResult(resultCode, data, false);
                    cropImage(resultUri, false);
                    break;
                case REQUEST_CROP_IMAGE:
                    // The crop intent asked for return-data, so the cropped bitmap arrives in the
                    // "data" extra rather than as a file.
                    handleLocalImage(data);
                    break;
                case REQUEST_CAPTURE_CROPPED:
                    handleCameraResult(resultCode, data, true);
                    break;
                case REQUEST_PICK_DOCUMENT:
                    handlePickResult(data);
                default:
                    break;
            }
        }
    }

    private void handleLocalImage(Intent data) {
        if (data == null) {
            context.showToast("本地图片获取失败");
            return;
        }
        // The cropped image comes back in the "data" extra because cropImage sets return-data.
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) {
            context.showToast("本地图片获取失败");
            return;
        }
        // When the editor is enabled, showEditFragment saves the bitmap, recycles it and returns
        // true, so none of the steps below run.
        if (showEditFragment(bitmap, null)) {
            return;
        }
        // Otherwise the bitmap is written as a quality-100 JPEG and registered in MediaStore. If
        // the file cannot be written, it is removed and the bitmap goes on without a path; a failed
        // registration is ignored.
        File file = null;
        String path = null;
        try {
            ContentValues newValues = new ContentValues();

            String directory = ImageLoader.getInstance().getRootPath() + "/sampleapp/Image/";
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, "sampleapp_head" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            if (file != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                if (written)
                    path = file.getAbsolutePath();

                newValues.put(MediaStore.Images.Media.DATA, file.getPath());
                newValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                context.getActivity().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
            }
        } catch (Exception e) {
        }
        if (path == null && file != null)
            file.delete();

        deliverBitmap(bitmap, path);
    }

    /**
     * Decides between the camera's file and its inline thumbnail. A file that exists and is not
     * empty is registered in MediaStore, which sets resultUri, and its path is kept. An empty file
     * is deleted. The bitmap is then loaded only when cropAfterCaptured is true; otherwise the
     * method returns, leaving resultUri for the crop step.
     */
    private void handleCameraResult(int resultCode, Intent data,
                                    boolean cropAfterCaptured) {
        String captureFilePath = null;
        Bitmap bmp = null;
        switch (resultCode) {
            case Activity.RESULT_OK:
                // If no output file was requested, the bitmap can only come from the intent
                // extras.
                if(captureUri==null){
                    bmp = loadCapturedBitmap(data!=null?data.getExtras():null);
                    break;
                }
                ContentValues newValues = new ContentValues();
                File mFile = new File(captureUri.getPath());
                if (mFile.exists() && mFile.length() > 0) {
                    newValues.put(MediaStore.Images.Media.DATA, captureUri.getPath());
                    newValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    resultUri = context.getActivity().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
                    captureFilePath = mFile.getAbsolutePath();
                } else {
                    if (mFile.exists())
                        mFile.delete();
                }
                if (cropAfterCaptured) {
                    bmp = loadCapturedBitmap(data!=null?data.getExtras():null);
                } else {
                    return;
                }
                break;
            case Activity.RESULT_CANCELED:
                context.showToast("取消拍照");
                break;
            default:
                context.showToast("拍照异常");
                break;
        }
        // On the cancel and error branches bmp and the path are still null, so a null bitmap still
        // reaches the editor or the callback.
        if (showEditFragment(bmp, captureFilePath)) {
            return;
        }
        deliverBitmap(bmp, captureFilePath);
    }

    /**
     * It first tries to decode resultUri at no more than 1024x1024. If that gives nothing, it
     * falls back to the "data" extra that camera apps may return. If both are missing, it shows a
     * toast and returns null.
     */
    private Bitmap loadCapturedBitmap(Bundle data) {
        Bitmap bmp = BitmapLoader.loadBitmap(context.getActivity(), resultUri, true,
                1024, 1024, false);
        if (bmp == null && data != null) {
            bmp = (Bitmap) data.get("data");
        }
        if (bmp == null) {
            context.showToast("拍照失败");
        }
        return bmp;
    }

    /**
     * Launches the system crop action for a square 360x360 result returned inline. On API 19 and
     * up, a document URI from the gallery is first swapped for a file URI when a path can be
     * resolved; otherwise the original URI is used. A null URI starts nothing, so no result ever
     * comes back.
     */
    private void cropImage(Uri uri, boolean isdocumentUri) {
        if (uri != null) {
            if(isdocumentUri&&Build.VERSION.SDK_INT>18){
                String path = ImagePathResolver.getPath(context,uri);
                if(!TextUtils.isEmpty(path)){
                    try {
                        uri = Uri.fromFile(new File(path));
                    }catch (Exception ex){}
                }
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("scale", true);

            // 剪辑出来的图的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // 图的大小
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
            intent.putExtra("return-data", true);
            context.getActivity().startActivityForResult(intent, REQUEST_CROP_IMAGE);
        }
    }

    /**
     * This reads the MediaStore DATA column of the first row. It returns null when the query has
     * no cursor, when reading the column throws, or when the value is empty. A null URI also ends
     * the delegate.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        if(uri==null){
            context.showToast("文件地址错误！！");
            finish();
        }else {
            Cursor cursor = context.getActivity().getContentResolver().query(uri, null, null, null, null);
            String test = null;
            if(cursor!=null){
                cursor.moveToFirst();
                try {
                    test = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }catch (Exception e){}
                cursor.close();
            }
            if(test!=null&&!"".equals(test)){
                path = test;
            }
        }
        return path;
    }

    /**
     * Here data is taken to be non-null, because onActivityResult only calls this for RESULT_OK.
     * The bitmap is decoded at no more than 1024x1024.
     */
    private void handlePickResult(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            context.showToast("文件地址错误！！");
            finish();
            return;
        }
        Bitmap bmp = BitmapLoader.loadBitmap(context.getActivity(), uri, true,
                1024, 1024, false);
        if(bmp==null){
            context.showToast("本地图片获取失败");
            return;
        }
        String captureFilePath = getPathFromUri(uri);
        // The path is passed as null, so showEditFragment writes the decoded bitmap to the image
        // cache instead of pointing the editor at the picked file.
        if (showEditFragment(bmp, null)) {
            return;
        }
        deliverBitmap(bmp, captureFilePath);
    }

    /**
     * A known path caches the bitmap in the activity under the path's hashCode. Without a
     * callback, the bitmap is recycled, because nobody else holds it.
     */
    void deliverBitmap(Bitmap bitmap, String captureFilePath) {
        if (captureFilePath != null)
            activity.putCachedBitmap(captureFilePath.hashCode(), bitmap);
        if (callback == null)
            StringUtils.recycleBitmap(bitmap);
        else
            callback.onImageReady(bitmap, captureFilePath);
    }

    /**
     * This returns false only when the editor is disabled, and returns true otherwise, even if the
     * bitmap is null. The fragment reloads the image from the path, so the passed bitmap is
     * recycled here and must not be used by the caller afterwards. A missing path is replaced by
     * saving the bitmap to the image cache.
     */
    private boolean showEditFragment(Bitmap b, String captureFilePath) {
        if(!showEditor){
            return false;
        }
        if(captureFilePath==null&&b!=null){
            captureFilePath = context.getImageCache().saveBitmap(b);
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        PhotoEditFragment fr = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", captureFilePath);
        fr.setArguments(bundle);
        // Adding the fragment over android.R.id.content and putting it on the back stack lets the
        // submit button's onBackPressed remove it.
        ft.add(android.R.id.content, fr);
        ft.addToBackStack("");
        ft.commit();
        if (b != null && !b.isRecycled())
            b.recycle();
        return true;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    /**
     * 一个接收图片结果的回调函数
     */
    public interface ImageCallback {
        /**
         * 在这里处理得到的图片。此回调运行于主线程之中。
         */
        void onImageReady(Bitmap b, String captureFilePath);
    }

    /**
     * Shows the image at filePath and lets the user turn it in quarter turns before submitting.
     * rotation counts the net turn in degrees, and it is applied to the file only in
     * saveRotatedImage.
     */
    class PhotoEditFragment extends BaseFragment {
        // the enclosing logic, reached from the click listeners
        final PhotoUploadLogic uploadLogic = PhotoUploadLogic.this;
        private View rootView;
        private ImageView imageView;
        String filePath;
        Bitmap bitmap;
        private int rotation;

        private PhotoEditFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null)
                filePath = args.getString("filePath");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.cm12_layout_publish_editimg, container, false);
            initViews();
            return rootView;
        }

        private void initViews() {
            rootView.setOnClickListener(new EditRootClickListener(this));
            View back = rootView.findViewById(R.id.fh_page_back);
            imageView = (ImageView) rootView.findViewById(R.id.fh20_edit_choose_img);
            // The image is reloaded from the path, at no more than 1024x1024, because
            // showEditFragment recycled the original bitmap.
            bitmap = ImageLoader.loadBitmap(filePath, false,
                    1024, 1024, false);
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            }
            View leftRotate, rightRotate, submit;
            leftRotate = rootView
                    .findViewById(R.id.fh20_edit_leftrotate);
            rightRotate = rootView
                    .findViewById(R.id.fh20_edit_rightrotate);
            submit = rootView
                    .findViewById(R.id.fh20_quanzi_fatie_submit);
            EditActionListener click = new EditActionListener(this,
                    back, leftRotate, rightRotate, submit);
            back.setOnClickListener(click);
            leftRotate.setOnClickListener(click);
            rightRotate.setOnClickListener(click);
            submit.setOnClickListener(click);
        }

        /**
         * Only the view matrix is turned, about the view centre; the bitmap stays unchanged until
         * saveRotatedImage runs.
         */
        final void rotateLeft() {
            rotation -= 90;
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, imageView.getWidth() / 2f,
                    imageView.getHeight() / 2f);
            imageView.getImageMatrix().postConcat(matrix);
            imageView.postInvalidate();
        }

        final void rotateRight() {
            rotation += 90;
            Matrix matrix = new Matrix();
            matrix.setRotate(90, imageView.getWidth() / 2f,
                    imageView.getHeight() / 2f);
            imageView.getImageMatrix().postConcat(matrix);
            imageView.postInvalidate();
        }

        /**
         * Java's % keeps the sign, so after three left turns the rotation is -270 and the image is
         * still rotated, while four right turns give 360 % 360 = 0 and the method returns early. A
         * file-backed image is decoded again from filePath before rotating, and each replaced
         * bitmap is recycled. On success, filePath points to a new quality-100 JPEG.
         */
        final void saveRotatedImage() {
            // 如果旋转角度是360的倍数，直接返回
            rotation = rotation % 360;
            if (rotation == 0)
                return;

            Bitmap source, rotated;
            if (filePath != null) {
                // 利用原图重新创建一个Bitmap，并且缩放到 1024x1024
                // rotated 可能跟bitmap 是同一个了
                if ((source = ImageLoader.loadBitmap(filePath, false,
                        1024, 1024, false)) == null || source.isRecycled()) {
                    return;
                }
                StringUtils.recycleBitmap(bitmap);
                bitmap = source;
            }
            rotated = StringUtils.rotateBitmap(bitmap, rotation);
            // If the rotation gives no usable new bitmap, the method stops here, leaving bitmap
            // and filePath as they were.
            if (rotated == null || rotated.isRecycled() || rotated == bitmap)
                return;
            StringUtils.recycleBitmap(bitmap);
            bitmap = rotated;
            String directory = Environment.getExternalStorageDirectory()
                    + "/sampleapp/Image/";
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, "sampleapp_head" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            if (file != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            fileOutputStream);
                    // filePath changes only once the stream has opened, so the submit step
                    // delivers the new file. If opening the stream fails, the rotated bitmap is
                    // delivered with the old path.
                    filePath = file.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onDestroy() {

        }
    }

}
