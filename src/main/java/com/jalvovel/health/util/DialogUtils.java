/*
 * Builds the app's dialogs and popups. createProgressDialog and the two popup factories return
 * objects the caller must show; the popups inflate a layout, fill its text views and take a fixed
 * fraction of the screen width. The two show methods display an alert at once, and its confirm
 * button passes the activity and tel string to a listener that opens another screen and finishes
 * the activity.
 */
package com.jalvovel.health.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

public class DialogUtils {

    /**
     * The dialog is returned unshown, so the caller must call show(). The back key can cancel it,
     * but a touch outside cannot, and the spinner has no progress value.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String msg) {
        // 创建进度条对话框
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.dialog);
        // 设置提示框标题
        progressDialog.setTitle(title);
        // 设置提示内容
        progressDialog.setMessage(msg);
        // 设置点击对话框外部不可以取消
        progressDialog.setCanceledOnTouchOutside(false);
        // 设置可以取消
        progressDialog.setCancelable(true);
        // 设置为不确定进度
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

	public static PopupWindow createAdvicePopup(Context context,String advice){
		// The layout is inflated with a null parent, so popadvice_tx is filled before the view
		// becomes the popup's content.
		View view = LayoutInflater.from(context).inflate(R.layout.advicepoplayout, null);
		PopupWindow pw = new PopupWindow(context);

		TextView tx = (TextView) view.findViewById(R.id.popadvice_tx);
		tx.setText(advice);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics dm = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(dm);  		
		// Width is two thirds of the display width, multiplied before the integer division; for
		// example, 1080 px gives 720.
		pw.setWidth((dm.widthPixels)*2/3);		
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		// The non-null background works with focusable and outside-touchable so that an outside
		// touch or the back key dismisses the popup.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.popwin_anim_style);
		pw.setTouchable(true);
		pw.setContentView(view);
		return pw;
	}

	/**
	 * The dialog is shown straight away, and its confirm button is handled by SetPwdClickListener
	 * with the same activity and tel.
	 */
	public static void showSetPwdDialog(Activity activity, String msg, String tel) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(msg);

		builder.setPositiveButton("确定", new SetPwdClickListener(activity, tel));

		builder.create().show();

	}

	public static PopupWindow createHealthItemPopup(Context context, String glinfo,String xfadvice){
		View view = LayoutInflater.from(context).inflate(R.layout.healthitempoplayout, null);
		PopupWindow pw = new PopupWindow(context);

		TextView gltx = (TextView) view.findViewById(R.id.gl_tx);
		gltx.setText(glinfo);
		TextView xftx = (TextView) view.findViewById(R.id.xf_tx);
		xftx.setText(xfadvice);
		// Width is four fifths of DensityUtil's screen width; for example, 1080 gives 864.
		int width = DensityUtil.getScreenWidth(context)*4/5;
		pw.setWidth(width);
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.popwin_anim_style);
		pw.setTouchable(true);
		pw.setContentView(view);
		return pw;
	}

	/**
	 * This works like showSetPwdDialog, but the confirm button goes through LogInClickListener.
	 */
	public static void showLogInDialog(Activity activity, String msg, String tel) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(msg);

		builder.setPositiveButton("确定", new LogInClickListener(activity, tel));

		builder.create().show();

	}
}
