/*
 * Tests of the profile photo flow on SetPersonInfoActivity and PersonInfoActivity. A photo is
 * picked through the screen's photoHelper popup, answered with results faked through
 * ShadowActivity, drawn as a round picture and uploaded. The upload is then checked by fetching
 * the stored image from the user's photo path. Camera and crop results are JPEG files written to
 * each intent's EXTRA_OUTPUT; gallery results carry a bitmap extra. Request codes are 40 for the
 * camera, 41 for the gallery and 42 for the crop.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics are needed so that drawing the round drawable into a bitmap gives real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTest {
	@Test
	public void cameraPhotoIsCroppedUploadedAndShownRound() throws Exception {
		// Mounted external storage and MediaStoreStandIn answering the media store authority are
		// both set up before the camera option is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		register("13900000081", "pwd-81");
		setMail("13900000081", "fang+81@mail.example");
		SetPersonInfoActivity info = Robolectric.buildActivity(SetPersonInfoActivity.class,
				new Intent().putExtra("tel", "13900000081")).setup().get();
		click(info, R.id.setperson_phpto);
		choose(info.photoHelper, R.id.item_popupwindows_camera);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(40, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri file = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo where the camera intent asked for it, then returns RESULT_OK with no
		// data, so the app has to read the file.
		write(file, picture(400, 300, Color.BLUE));
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(42, crop.requestCode);
		// The crop request takes the camera's file as its input data.
		assertEquals(file, crop.intent.getData());
		// A 150 by 150 red crop replaces the blue 400 by 300 photo, so seeing red and 150 shows
		// the crop result was used.
		write(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picture(150, 150, Color.RED));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

		assertRound(info.findViewById(R.id.setperson_phpto), Color.RED);
		waitForToast("个人图片上传成功");
		assertStored("13900000081", Color.RED);
		// Uploading the photo leaves the mail set earlier unchanged.
		assertEquals("fang+81@mail.example", user("13900000081").getEmail());
	}

	@Test
	public void galleryPhotoIsUploadedAndShownRoundOnTheNextLoad() throws Exception {
		register("13900000082", "pwd-82");
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("persondata", user("13900000082"))).setup().get();
		// The profile is saved before the photo so the later checks can show that the upload keeps
		// these fields.
		type(info, R.id.gender_tx, "男");
		type(info, R.id.qq_num, "20002");
		type(info, R.id.email_tx, "fang+82@mail.example");
		click(info, R.id.save_btn);
		waitForToast("成功提交");
		click(info, R.id.person_phpto);
		choose(info.photoHelper, R.id.item_popupwindows_Photo);
		ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(41, gallery.requestCode);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery answer carries the bitmap itself under "data" instead of a file.
		shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", picture(150, 150, Color.GREEN)));
		assertRound(info.findViewById(R.id.person_phpto), Color.GREEN);
		waitForToast("个人图片上传成功");
		assertStored("13900000082", Color.GREEN);
		// the upload keeps the saved gender, QQ and mail, and a later save keeps the photo
		PerSonDataInfo saved = user("13900000082");
		// Gender "男" is stored as sex 1.
		assertEquals(1, saved.getSex());
		assertEquals("20002", saved.getQq());
		assertEquals("fang+82@mail.example", saved.getEmail());
		click(info, R.id.save_btn);
		waitForToast("成功提交");
		assertStored("13900000082", Color.GREEN);

		// A fresh screen loads the photo from the stored path in the background, so the test waits
		// for the round drawable before checking it.
		PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("persondata", user("13900000082"))).setup().get();
		ImageView photo = again.findViewById(R.id.person_phpto);
		waitUntil(() -> photo.getDrawable() instanceof com.jalvovel.health.uviews.CircleBitmapDrawable);
		assertRound(photo, Color.GREEN);
	}

	@Test
	public void cancelledCropKeepsThePhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		register("13900000083", "pwd-83");
		SetPersonInfoActivity setInfo = Robolectric.buildActivity(SetPersonInfoActivity.class,
				new Intent().putExtra("tel", "13900000083")).setup().get();
		// Cancelling the crop is checked on both screens, each with its own popup and photo view.
		cancelCrop(setInfo, setInfo.photoHelper, R.id.setperson_phpto);
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent().putExtra("persondata", user("13900000083"))).setup().get();
		cancelCrop(info, info.photoHelper, R.id.person_phpto);
	}

	/** Takes a camera photo and cancels its crop: the photo view keeps its picture. */
	private static void cancelCrop(Activity screen, PopupWindow photoHelper, int photo) throws Exception {
		// The drawable is captured before the flow starts, so assertSame proves that the cancel
		// set no new picture.
		Drawable before = ((ImageView) screen.findViewById(photo)).getDrawable();
		click(screen, photo);
		choose(photoHelper, R.id.item_popupwindows_camera);
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		write(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picture(400, 300, Color.BLUE));
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		assertSame(before, ((ImageView) screen.findViewById(photo)).getDrawable());
	}

	/** The phone's media store, which a camera intent with a file asks to scan it: it gives the file's Uri back. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining provider operations are not used by these tests and return null or 0.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void choose(PopupWindow photoHelper, int button) {
		// The popup must already be showing, opened by the click on the photo view, before its
		// button is clicked.
		assertTrue(photoHelper.isShowing());
		photoHelper.getContentView().findViewById(button).performClick();
	}

	private static Bitmap picture(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** What the camera or the crop app does with EXTRA_OUTPUT. */
	private static void write(Uri uri, Bitmap bitmap) throws Exception {
		// Uses only the Uri's path, so it works for file Uris and writes a JPEG at quality 100.
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}

	/** Draws the photo view's picture: its colour in the middle, nothing in the corners. */
	private static void assertRound(ImageView view, int color) {
		Drawable drawable = view.getDrawable();
		// Draws the drawable at its intrinsic size, which must be 150 pixels wide, the size of the
		// crop or gallery bitmap.
		Bitmap shown = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.draw(new Canvas(shown));
		assertEquals(150, shown.getWidth());
		assertColor(color, shown.getPixel(75, 75));
		// The pixel at (2, 2) lies outside the circle and must be fully transparent.
		assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
	}

	private static void assertStored(String tel, int color) throws Exception {
		String path = user(tel).getPhotoPath();
		// The path is passed as the failure message, and the image is then fetched over its URL
		// from the server.
		assertTrue(path, path.contains("/exam/upload/"));
		try (InputStream in = new URL(path).openStream()) {
			Bitmap stored = BitmapFactory.decodeStream(in);
			assertEquals(150, stored.getWidth());
			assertColor(color, stored.getPixel(75, 75));
		}
	}

	/** The same colour, give or take what JPEG changes. */
	private static void assertColor(int expected, int actual) {
		// Each channel may differ by up to 8, because JPEG compression shifts solid colours
		// slightly.
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}
}
