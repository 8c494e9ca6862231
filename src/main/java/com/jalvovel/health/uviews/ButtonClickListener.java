/*
 * Routes taps from the photo popup's buttons to PhotoHelper. The camera id starts a capture and
 * the photo id starts a gallery pick. Each of the three handled ids then dismisses the popup.
 */
package com.jalvovel.health.uviews;

import android.view.View;

import com.jalvovel.heathdetect.R;

/**
 * Listener address the click of the button.
 */
class ButtonClickListener implements View.OnClickListener {

    /**
     * click object.
     */
    final PhotoHelper popupWindow;

    ButtonClickListener(PhotoHelper mPhotoHelper) {
        popupWindow = mPhotoHelper;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.item_popupwindows_camera:
            // the camera button.
            popupWindow.takePhoto();
            popupWindow.dismiss();
            break;

        case R.id.item_popupwindows_Photo:
            // picture button.
            popupWindow.pickPhoto();
            popupWindow.dismiss();
            break;

        case R.id.item_popupwindows_cancel:
            popupWindow.dismiss();
            break;
        // Any other view id is ignored, and the popup stays open.
        default:
            break;
        }

    }

}
