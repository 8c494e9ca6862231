package com.jalvovel.health.uviews;

import android.content.Context;
import android.widget.Toast;

/**
 * A short notice that goes away by itself, shown as a toast.
 */
public class MessageDialog {

    /**
     * the toast which shows the text.
     */
    private Toast toast;

    /**
     * The toast is made once, and each show() shows this same toast.
     */
    public MessageDialog(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
