/*
 * Reloads the home screen after a drawer closes, but only when both drawers are shut and the host
 * activity has set reloadPending; the other drawer callbacks do nothing.
 */
package com.jalvovel.health.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class HomeDrawerListener implements DrawerLayout.DrawerListener {

	final HomeFragment fragment;

	HomeDrawerListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Both sides are checked because this callback runs for one drawer while the other may
		// still be open.
		boolean left = this.fragment.customDrawer.isDrawerOpen(Gravity.LEFT);
		boolean right = this.fragment.customDrawer.isDrawerOpen(Gravity.RIGHT);
		// 侧边栏均关闭时重新加载界面
		if (!left && !right && this.fragment.hostActivity.reloadPending) {
			// The flag is cleared before loadData, so later drawer closes do not reload again.
			this.fragment.hostActivity.reloadPending = false;
			this.fragment.loadData();
		}

	}
}
