/*
 * Shows a full-width popup whose three buttons share one ButtonClickListener, which calls back
 * into takePhoto or pickPhoto and then dismisses it. takePhoto makes sure a per-package folder
 * exists on external storage and names a JPEG after the current time. It stores that file's Uri in
 * imageUri and starts the camera with request code 40, asking it to write to that Uri. pickPhoto
 * starts a gallery pick with crop extras and request code 41. Both results arrive in the
 * activity's onActivityResult, which can read getImageUri to locate the camera file.
 */
package com.jalvovel.health.uviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalvovel.heathdetect.R;
import com.jalvovel.health.util.DateUtil;

import java.io.File;

/**
 * A class helping get photos including choosing from the gallery or take photos.
 */
public class PhotoHelper extends PopupWindow {

    /**
     * the activity context.
     */
    private Activity activity;

    /**
     * OnClickListener when the button clicked.
     */
    View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * the uri of the image.
     */
    private Uri imageUri;

    /**
     * the photo helper constructor.
     *
     * @param mActivity the activity context
     */
    public PhotoHelper(Activity mActivity) {
        activity = mActivity;
        // Field initializers run before this body, so clickListener is already set when initView
        // attaches it to the buttons.
        initView(mActivity);
    }

    /**
     * take photo and set the data to the activity context.
     */
    final void takePhoto() {
        // Continues only when external storage is mounted; otherwise control skips to the storage
        // error dialog at the end.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String packageString = activity.getPackageName();
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + packageString + File.separator + "HealthTestLogPhoto";
            File pictureFile = new File(filePath);
            // mkdirs runs only when the path is missing or is not a directory. If it fails, a
            // dialog is shown and the camera is never started.
            if ((!pictureFile.exists() || !pictureFile.isDirectory()) && !pictureFile.mkdirs()) {
                MessageDialog md = new MessageDialog(activity, "\u521b\u5efa\u6587\u4ef6\u5931\u8d25");
                md.setGravity(Gravity.CENTER, 0, 0);
                md.show();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name uses second resolution, so a capture's file name sorts by the time it was
            // taken.
            String fileName = DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
            File imgFile = new File(pictureFile, fileName + ".jpg");
            Uri imgUri = Uri.fromFile(imgFile);
            // Stored before launching, because the file location is known only here and the
            // activity needs it when the result returns. Each capture overwrites the previous Uri.
            setImageUri(imgUri);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // The request code lets onActivityResult tell a camera result (40) from a gallery
            // result (41).
            activity.startActivityForResult(intent, 40);
            return;
        }
        // Reached only when storage is not mounted.
        MessageDialog md = new MessageDialog(activity,
                "\u521d\u59cb\u5316\u5b58\u50a8\u5931\u8d25,\u8bf7\u68c0\u67e5\u5b58\u50a8\u7a7a\u95f4");
        md.setGravity(Gravity.CENTER, 0, 0);
        md.show();
    }

    /**
     * the Uri of the image.
     *
     * @return the imageUri
     */
    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * construct the view used to fit into position.
     *
     * @param mActivity context calling this view
     */
    void initView(Activity mActivity) {
        View view = View.inflate(mActivity, R.layout.item_popupwindows, null);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable are set together with a background drawable so that
        // touches outside the content can close the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // One listener serves all three buttons and tells them apart by view id.
        cameraButton.setOnClickListener(clickListener);
        photoButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * set the image uri.
     *
     * @param imageUri uri of the image
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * pickPhoto.
     */
    protected void pickPhoto() {
        // The extras ask for a square crop scaled to 150 x 150, returned inline as data instead of
        // written to a file.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 41);
    }
}
