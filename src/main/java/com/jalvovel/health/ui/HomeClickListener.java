/*
 * Routes clicks on the home screen. The two header buttons toggle opposite drawers of the
 * fragment's DrawerLayout. The body panel opens BodyImageActivity with the fragment's person data
 * and both color lists. The scan image starts ScanActivity for a result, which
 * HomeFragment.onActivityResult handles under request code 100.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.jalvovel.heathdetect.R;
import com.jalvovel.zxing.scanner.ScanActivity;

class HomeClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	HomeClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.personal_btn:// 显示个人信息
				// Closing the left drawer first means that, after the toggle, at most the right
				// drawer is open; the history branch below mirrors this.
				this.fragment.drawerLayout.closeDrawer(Gravity.LEFT);
				if (this.fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					this.fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					this.fragment.drawerLayout.openDrawer(Gravity.RIGHT);
				}
				break;
			case R.id.history_btn:// 左侧显示历史记录
				this.fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
				if (this.fragment.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
					this.fragment.drawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					this.fragment.drawerLayout.openDrawer(Gravity.LEFT);
				}
				break;
			case R.id.rentilayout:// 4D点击事件
				Intent intent = new Intent();
				intent.setClass(this.fragment.getActivity(), BodyImageActivity.class);
				Bundle data = new Bundle();
				// The extras carry the same person record and color lists that HomeFragment loaded
				// from its launch intent or from the host activity.
				data.putSerializable("persondata", this.fragment.personData);
				data.putStringArrayList("coloritem", this.fragment.colorItems);
				data.putStringArrayList("jzcoloritem", this.fragment.jzColorItems);
				intent.putExtras(data);
				this.fragment.getActivity().startActivity(intent);
				break;
			case R.id.testimage:// 扫一扫
				ScaleAnimation anim = new ScaleAnimation(
						1.0f,
						0.8f,
						1.0f,
						0.8f,
						ScaleAnimation.RELATIVE_TO_SELF,
						0.5f,
						ScaleAnimation.RELATIVE_TO_SELF,
						0.5f);
				anim.setDuration(300);
				anim.setFillAfter(false);

				Intent scanIntent = new Intent();
				scanIntent.setClass(this.fragment.getActivity(), ScanActivity.class);
				// CLEAR_TOP reuses an existing ScanActivity in the task by clearing the activities
				// above it, rather than stacking a new copy.
				scanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Starting from the fragment routes the result to HomeFragment.onActivityResult,
				// which switches on this request code of 100.
				this.fragment.startActivityForResult(scanIntent, 100);
				break;
			default:
				break;
		}
	}
}
