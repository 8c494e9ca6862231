/*
 * Right-hand drawer menu of the main screen. When the host activity is created, it wires the click
 * handlers and fills in name, gender, age and avatar from the "persondata" extra of the host's
 * intent. It then compares the installed version code with the "versioninfo" extra to set the
 * update label and hasNewVersion. Clicks close the drawer, or fetch the full profile through
 * PersonInfoTask using the stored tel. Others open the about page, show the update dialog when a
 * newer version exists, or clear saved login data and return to LogInActivity.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.model.HealthVersionInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.uviews.CustomDrawerLayout;
import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.AppVersionUtil;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.health.util.PreferenceHelper;
import com.jalvovel.health.util.UpdateManager;
import com.jalvovel.heathdetect.R;

public class RightMenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach and used for dialogs, resources and intents; it is null until the fragment
	 * is attached.
	 */
	Context context;
	private CustomDrawerLayout drawerLayout;
	private HealthVersionInfo versionInfo;
	/**
	 * Phone number of the displayed user, taken from the intent extras; it stays null if the
	 * person data is missing or invalid, and PersonInfoTask then reports an error.
	 */
	private String tel;
	/**
	 * True only when the server's version code is higher than the installed one; onClick shows the
	 * update dialog only in that case.
	 */
	private boolean hasNewVersion = false;

	/**
	 * Runs after onCreateView, so getView() returns the inflated layout; the drawer layout belongs
	 * to the host activity, not to this fragment's view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		drawerLayout = (CustomDrawerLayout) getActivity().findViewById(
				R.id.main_drawer_layout);

		View view = getView();
		Button personalBtn = (Button) view.findViewById(R.id.personalfr_btn);
		personalBtn.setOnClickListener(this);
		TextView nameText = (TextView) view.findViewById(R.id.username_tx);
		TextView genderText = (TextView) view.findViewById(R.id.gender);
		TextView ageText = (TextView) view.findViewById(R.id.age);
		ImageView avatarImage = (ImageView) view
				.findViewById(R.id.rightperson_image);

		RelativeLayout personInfoLayout = (RelativeLayout) view
				.findViewById(R.id.personinfo_layout);
		personInfoLayout.setOnClickListener(this);
		RelativeLayout updateLayout = (RelativeLayout) view
				.findViewById(R.id.updateversion_layout);
		TextView updateText = (TextView) view
				.findViewById(R.id.updateversion_tx);

		updateLayout.setOnClickListener(this);

		RelativeLayout quitLayout = (RelativeLayout) view
				.findViewById(R.id.quit_layout);
		quitLayout.setOnClickListener(this);

		RelativeLayout aboutCompLayout = (RelativeLayout) view
				.findViewById(R.id.aboutcomp_layout);
		aboutCompLayout.setOnClickListener(this);

		// Everything below depends on the host's intent extras; with no intent or no bundle, the
		// labels stay as laid out and no update is offered.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				PerSonDataInfo personInfo = (PerSonDataInfo) bundle
						.getSerializable("persondata");
				// Person data counts as valid only if it has a non-empty phone number; otherwise
				// an error dialog is shown.
				if (personInfo != null
						&& !TextUtils.isEmpty(personInfo.getTel())) {
					tel = personInfo.getTel();
					// Joining with an empty string turns a null name into the text "null".
					nameText.setText(personInfo.getUserName() + "");
					// Uses the registration encoding, 1 for male and 2 for female; any other value
					// leaves the gender label unchanged.
					if (personInfo.getSex() == 1) {
						genderText.setText("男");
					} else if (personInfo.getSex() == 2) {
						genderText.setText("女");
					}
					String photoPath = personInfo.getPhotoPath();
					if (!TextUtils.isEmpty(photoPath)) {
						DisplayImageOptions options = HealthUtil
								.buildDisplayOptions();

						// Loads in the background; avatarListener then replaces the result with a
						// circular drawable.
						ImageLoader.getInstance().displayImage(photoPath,
								avatarImage, options, avatarListener);
					}
					String birthday = personInfo.getBirthday();
					// The literal text "null" also counts as no birthday; otherwise the age shown
					// is the number of years since that date, as computed by DateUtil.
					if (!TextUtils.isEmpty(birthday)
							&& !birthday.equalsIgnoreCase("null")) {
						ageText.setText(DateUtil.yearsSince(birthday) + "");
					}
				} else {
					MessageDialog mDialog = new MessageDialog(context, "获取数据错误");
					mDialog.setGravity(Gravity.CENTER, 0, 0);
					mDialog.show();
				}

				// Version info is read even when the person data was invalid.
				versionInfo = (HealthVersionInfo) bundle
						.getSerializable("versioninfo");
				int curVersionCode = AppVersionUtil.getVersionCode(context);
				if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersioncode())) {
					// Integer.valueOf throws NumberFormatException if the server's code is not
					// numeric. For example, installed code 3 against "4" marks an update, while
					// against "3" the current version name is shown.
					boolean need_update = curVersionCode < Integer
							.valueOf(versionInfo.getVersioncode());
					if (need_update) {
						hasNewVersion = true;
						updateText.setText("有新的版本，请点击此处更新");
						updateText.setTextColor(context.getResources().getColor(
								R.color.red));
					} else {
						hasNewVersion = false;
						updateText.setText("当前版本:"
								+ AppVersionUtil.getVersionName(context));
						updateText.setTextColor(context.getResources().getColor(
								R.color.whitesmoke));
					}
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the host activity as the context before onActivityCreated runs.
		context = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.personalfr_btn:
			drawerLayout.closeDrawer(Gravity.RIGHT);
			break;

		case R.id.personinfo_layout:
			// Uses the tel stored in onActivityCreated; the task itself rejects an empty value.
			new PersonInfoTask(this).execute(tel);
			break;

		case R.id.aboutcomp_layout:
			Intent intent = new Intent();
			intent.setClass(context, BroseActivity.class);
			intent.putExtra("brosetitle", context.getResources().getString(
					R.string.aboutcomp));
			startActivity(intent);
			break;

		case R.id.updateversion_layout:
			// Does nothing when the version data was missing or no newer version was found.
			if (versionInfo != null && hasNewVersion) {
				UpdateManager updateDialog = new UpdateManager(context);
				updateDialog.showUpdate("软件更新",
						versionInfo.getDescription(),
						versionInfo.getUpDataUrl());
			}
			break;

		case R.id.quit_layout:
			// Logging out clears the saved login flag, username and password, opens LogInActivity
			// and finishes the host, so pressing back does not return to the main screen.
			PreferenceHelper.saveLoginState(context, false);
			PreferenceHelper.saveUsername(context, "");
			PreferenceHelper.savePassword(context, "");
			Intent intent1 = new Intent();
			intent1.setClass(context, LogInActivity.class);
			startActivity(intent1);
			getActivity().finish();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(R.layout.rightmenufragment_layout,
				container, false);
	}

	/**
	 * Field initialisers run when the fragment is constructed, so the listener exists before
	 * onActivityCreated uses it.
	 */
	private SimpleImageLoadingListener avatarListener = new AvatarLoadListener(this);
}
