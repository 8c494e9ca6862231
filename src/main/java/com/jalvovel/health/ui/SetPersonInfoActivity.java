/*
 * Profile setup screen, reached with a phone number in the "tel" extra. initView binds the name,
 * email, height, weight, ID card and birthday fields. Back, photo, birthday-row and update clicks
 * go to one SetPersonInfoClickListener. Result 40 sends the image at photoHelper's URI to a
 * 150×150 crop that reports back as 42. Results 41 and 42 show the bitmap in a circle and upload
 * it with UploadPhotoTask2.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.health.uviews.CircleBitmapDrawable;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.uviews.PhotoHelper;
import com.jalvovel.heathdetect.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 设置个人信息
 * 
 */
public class SetPersonInfoActivity extends Activity {
	View.OnClickListener clickListener = new SetPersonInfoClickListener(this);
	EditText usernameEdit;
	EditText emailEdit;
	EditText heightEdit,weightEdit,idCardEdit;
    TextView birthdayText;
	LinearLayout rootLayout;
	/**
	 * The phone number from the launching intent; null when the "tel" extra is missing.
	 */
	String tel;
	PhotoHelper photoHelper;
	Context context;
	private ImageView photoView;
	/**
	 * Created with this activity while the object is constructed; callers hand it to
	 * showDatePicker.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener2(this);

	@SuppressWarnings("null")
	private Bitmap decodeUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.setpersonlayout);
		ImageView imageView=(ImageView)findViewById(R.id.title_image);
		TextView tx=(TextView)findViewById(R.id.top_title_tx);
		imageView.setVisibility(View.GONE);
		tx.setText("设置个人信息");
				
		ImageView backImageView = (ImageView) findViewById(R.id.backimage);
		backImageView.setOnClickListener(clickListener);
		usernameEdit = (EditText) findViewById(R.id.username_tx);
		emailEdit = (EditText) findViewById(R.id.email_tx);
		heightEdit = (EditText) findViewById(R.id.height_tx);
		weightEdit = (EditText) findViewById(R.id.weight_tx);
		idCardEdit=(EditText)findViewById(R.id.id_card_num);
		

		birthdayText = (TextView) findViewById(R.id.birthday_tx);
		photoView = (ImageView) findViewById(R.id.setperson_phpto);
		photoView.setOnClickListener(clickListener);

		// Holds the image URI that onActivityResult's crop request and decode share, so it must
		// exist before any result arrives.
		photoHelper = new PhotoHelper(this);

		LinearLayout birthdayLayout = (LinearLayout) findViewById(R.id.birthday_layout);
		birthdayLayout.setOnClickListener(clickListener);
		Button button = (Button) findViewById(R.id.update_btn);
		button.setOnClickListener(clickListener);

		Intent intent = getIntent();
		if (intent != null) {
			// Stored as is, even when null or empty; only a missing intent shows the error dialog.
			tel = intent.getStringExtra("tel");
		} else {
			// The dialog is built from context, which is why onCreate sets context before
			// initView.
			MessageDialog setMsg = new MessageDialog(context,"手机号码错误，请重新注册");
    		setMsg.setGravity(Gravity.CENTER, 0, 0);
    		setMsg.show();
    		// finish closes the screen after the dialog is shown; initView and onCreate still
    		// return normally.
    		finish();
		}
	}

	/**
	 * Opens on the fixed year, month and day below, reporting to datesetListener. Months are
	 * zero-based, so the 2 selects the third month.
	 */
	final void showDatePicker(Context context, int theme,
			DatePickerDialog.OnDateSetListener datesetListener) {
		DatePickerDialog dialog = new DatePickerDialog(context, theme,
				datesetListener, 1985, 2, 7);
		dialog.show();
	}

	/**
	 * Requests a square JPEG crop written back to the same URI instead of returned inline. The
	 * caller therefore decodes uri when requestCode comes back.
	 */
	private void startCrop(Uri uri,int outx,int outy, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outx);
        intent.putExtra("outputY", outy);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 40:
			if(resultCode==Activity.RESULT_OK){
				startCrop(photoHelper.getImageUri(),150,150, 42);
			}
			break;
		case 41:
			if (requestCode == 41 && resultCode == Activity.RESULT_OK) 
	           {    
	                if (data != null) {   
	                	// In this case the image arrives inline as the "data" extra rather than
	                	// through the URI.
	                	Bitmap bitmap=(Bitmap) data.getParcelableExtra("data");
	                	photoView.setImageDrawable(new CircleBitmapDrawable(bitmap));
	                	new UploadPhotoTask2(this).execute(bitmap);
	                } 	         
	           }  
		 break; 
		case 42:
			 // Only a RESULT_OK crop is decoded. A cancelled crop or an undecodable file gives
			 // null, which leaves the current photo in place and uploads nothing.
			 Bitmap bitmap=resultCode==Activity.RESULT_OK?decodeUri(photoHelper.getImageUri()):null;
			 if(bitmap!=null){
               photoView.setImageDrawable(new CircleBitmapDrawable(bitmap));
               new UploadPhotoTask2(this).execute(bitmap);
			 }
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.setpersoninfo);
		initView();
	}

}
