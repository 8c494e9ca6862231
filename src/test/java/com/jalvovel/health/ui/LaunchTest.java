/*
 * Starts whatever activity the manifest names as the launcher and checks that it opens on the
 * visible login form with its sign-in button.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherShowsTheLoginForm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class is read from the launch intent rather than named, so the test follows
		// any change of launcher in the manifest.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.longinlayout).getVisibility());
		assertEquals("登录", ((TextView) activity.findViewById(R.id.login_btn)).getText().toString());
	}
}
