package com.jalvovel.health.ui;

import android.view.Gravity;
import android.view.View;

class HomeDrawerListener implements android.support.v4.widget.j {

	final HomeFragment fragment;

	HomeDrawerListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int arg0) {
	}

	@Override
	public void a(View drawerView) {
	}

	@Override
	public void a(View drawerView, float slideOffset) {
	}

	@Override
	public void b(View arg0) {
		boolean left = this.fragment.customDrawer.f(Gravity.LEFT);
		boolean right = this.fragment.customDrawer.f(Gravity.RIGHT);
		// 侧边栏均关闭时重新加载界面
		if (!left && !right && this.fragment.hostActivity.exitHintShown) {
			this.fragment.hostActivity.exitHintShown = false;
			this.fragment.loadData();
		}

	}
}
