/*
 * Shows and edits the user's profile. initView binds the fields and sends clicks on back, save,
 * photo and the birthday row to one PersonInfoClickListener. It watches the gender field with
 * GenderWatcher, fills the fields from a serialized PerSonDataInfo extra and loads the photo URL
 * through the shared ImageLoader. A new photo arrives in onActivityResult: result 40 sends the
 * image at photoHelper's URI to a 150×150 crop that reports back as 42. Results 41 and 42 show the
 * bitmap in a circle and pass it to UploadPhotoTask. photoHelper supplies the one URI that both
 * the crop request and the decode read.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.uviews.CircleBitmapDrawable;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.uviews.PhotoHelper;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.heathdetect.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 个人信息页面
 * 
 */
public class PersonInfoActivity extends Activity {
	View.OnClickListener clickListener = new PersonInfoClickListener(this);
	EditText usernameEdit, genderEdit, emailEdit,idCardEdit,qqEdit;
	EditText heightEdit,weightEdit;
	private TextView phoneText;
	LinearLayout rootLayout;
	TextView birthdayText;
	PhotoHelper photoHelper;
	Context context;
	private ImageView photoView;
	/**
	 * The profile passed in by the launching intent; null when the "persondata" extra is absent.
	 */
	PerSonDataInfo personData;
	String userId;
	
	/**
	 * Created with this activity while the object is constructed, before onCreate runs;
	 * showDatePicker receives it from its caller.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
	/**
	 * Passed to ImageLoader.displayImage below, so load events for the profile photo reach
	 * PhotoLoadListener.
	 */
	SimpleImageLoadingListener loadingListener = new PhotoLoadListener(this);
	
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
		rootLayout = (LinearLayout) findViewById(R.id.personinfolayout);
		ImageView backImageView = (ImageView) findViewById(R.id.backimage);
		backImageView.setOnClickListener(clickListener);
		ImageView userImageView = (ImageView) findViewById(R.id.title_image);
		userImageView.setVisibility(View.GONE);
		TextView tx = (TextView) findViewById(R.id.top_title_tx);
		tx.setText("个人信息");
		usernameEdit = (EditText) findViewById(R.id.username_tx);
		genderEdit = (EditText) findViewById(R.id.gender_tx);
		// Attached before the gender text is filled in from the profile below, so that setText
		// also triggers the watcher.
		genderEdit.addTextChangedListener(textWatcher);
		emailEdit = (EditText) findViewById(R.id.email_tx);
		idCardEdit=(EditText)findViewById(R.id.id_card_num);
		qqEdit=(EditText)findViewById(R.id.qq_num);
		heightEdit = (EditText) findViewById(R.id.height_tx);
		weightEdit = (EditText) findViewById(R.id.weight_tx);
		phoneText = (TextView) findViewById(R.id.phonenum_tx);
		Button saveBtn = (Button) findViewById(R.id.save_btn);

		saveBtn.setOnClickListener(clickListener);

		photoView = (ImageView) findViewById(R.id.person_phpto);
		photoView.setOnClickListener(clickListener);

		// Created before any result can arrive, because onActivityResult reads its image URI.
		photoHelper = new PhotoHelper(this);
		birthdayText = (TextView) findViewById(R.id.person_birthday_tx);
		
		LinearLayout birthdayLayout = (LinearLayout) findViewById(R.id.person_birthday_layout);
		birthdayLayout.setOnClickListener(clickListener);
        
		Intent intent=getIntent();
		if(intent!=null){
		     personData =(PerSonDataInfo)intent.getSerializableExtra("persondata");
		     if(personData!=null){
				 
		    	 // Appending to "" turns a null user name into the text "null".
		    	 usernameEdit.setText(""+personData.getUserName());
		    	 userId=personData.getUserId();
		    	 // Sex code 1 shows 男 and 2 shows 女; any other code leaves the field's text
		    	 // unchanged.
		    	 if(personData.getSex()==1){
		    		  genderEdit.setText("男");
		    	 }else if(personData.getSex()==2){
		    		  genderEdit.setText("女");
		    	 }
		    	
		    	 // Values stored as the literal text "null" are left blank, as for the birthday below.
		    	 if(!"null".equalsIgnoreCase(personData.getEmail()))
		    	 emailEdit.setText(personData.getEmail());
		    	 if(!"null".equalsIgnoreCase(personData.getIdCard()))
		    	 idCardEdit.setText(personData.getIdCard());   
		    	 if(!"null".equalsIgnoreCase(personData.getQq()))
		    	 qqEdit.setText(personData.getQq());  
		    	 
		    	 // A height or weight of 0 counts as unset and leaves the field blank.
		    	 if(personData.getHeight()!=0)
		    	 heightEdit.setText(""+personData.getHeight());
		    	 if(personData.getWeight()!=0)
		    	 weightEdit.setText(""+personData.getWeight());
		    	 
		    	 // A profile without a phone number shows an error dialog and calls finish. finish
		    	 // does not return from this method, so the lines below still run.
		    	 if(TextUtils.isEmpty(personData.getTel())){
		     			MessageDialog setMsg = new MessageDialog(context,"获取数据错误");
		    				setMsg.setGravity(Gravity.CENTER, 0, 0);
		    				setMsg.show();
		    				finish();	
		     		}
		    	 phoneText.setText(""+personData.getTel());
		    	 String birthday=personData.getBirthday();
		    	 birthday=personData.getBirthday();
		    	 // Keeps only the text before the first space, so a value like "day time" shows
		    	 // "day"; a value with no space is shown whole.
		    	 if(!TextUtils.isEmpty(birthday)&&!birthday.equalsIgnoreCase("null")){
		    		 String [] params=birthday.split(" ");
		    		 if(params!=null){
		    			 birthdayText.setText(params[0]);
		    		 }		    
		    	 }
		    	 String photoUrl=personData.getPhotoPath();
		    	 Log.d("photourl", "photourl =="+photoUrl);
		    	 // A null or empty photo URL leaves the layout's own image. Otherwise the
		    	 // ImageLoader singleton loads the URL into photoView with the options from
		    	 // HealthUtil.
		    	 if(!TextUtils.isEmpty(photoUrl)){
		    		 DisplayImageOptions options = HealthUtil.buildDisplayOptions();
		    		 ImageLoader.getInstance().displayImage(photoUrl, photoView, options,loadingListener);
		    	 }
		     }
		}else{
				// With no launching intent, the same error dialog is shown and the activity
				// finishes.
				MessageDialog setMsg = new MessageDialog(context,"获取数据错误");
	    		setMsg.setGravity(Gravity.CENTER, 0, 0);
	    		setMsg.show();
	    		finish();
		}
	}

	/**
	 * Opens on the fixed year, month and day below. DatePickerDialog months are zero-based, so the
	 * 2 selects the third month.
	 */
	final void showDatePicker(Context context, int theme,
			DatePickerDialog.OnDateSetListener datesetListener) {
		DatePickerDialog dialog = new DatePickerDialog(context, theme,
				datesetListener, 1985, 2, 7);
		dialog.show();
	}
	/**
	 * Asks a crop activity for a square (aspect 1:1) outx×outy JPEG written back over uri itself.
	 * Because return-data is false, the result has to be read from the URI rather than from the
	 * intent. The answer comes back to onActivityResult under requestCode.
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
		// 40: on RESULT_OK the image at photoHelper's URI goes to a 150×150 crop that reports back
		// as 42; any other result does nothing.
		case 40:
			if(resultCode==Activity.RESULT_OK){
				startCrop(photoHelper.getImageUri(),150,150, 42);
			}
			break;
		// 41: the bitmap arrives inline in the "data" extra; a missing data intent does nothing.
		case 41:
			if (requestCode == 41 && resultCode == Activity.RESULT_OK) 
	           {    
	                if (data != null) {    
	                	Bitmap bitmap=(Bitmap) data.getParcelableExtra("data");
	                	photoView.setImageDrawable(new CircleBitmapDrawable(bitmap));	
	                	new UploadPhotoTask(this).execute(bitmap);
	                } 	         
	           }  
		 break; 
		case 42:
			 // 42: the crop output is decoded from the same URI the crop wrote to. A result other
			 // than RESULT_OK, or a failed decode, gives null, and then nothing is shown or
			 // uploaded.
			 Bitmap bitmap=resultCode==Activity.RESULT_OK?decodeUri(photoHelper.getImageUri()):null;
			 if(bitmap!=null){
               photoView.setImageDrawable(new CircleBitmapDrawable(bitmap));
               new UploadPhotoTask(this).execute(bitmap);
			 }
			break;
		default:
			break;
		}
	}
	
	/**
	 * A field initializer, so it exists before onCreate calls initView, which attaches it to the
	 * gender field.
	 */
	TextWatcher textWatcher=new GenderWatcher(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before initView, whose error dialogs are built from it.
		context = this;
		setContentView(R.layout.persondetail_layout);
		initView();
		
	}

}
