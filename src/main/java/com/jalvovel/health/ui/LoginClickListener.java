/*
 * Click handler shared by the login screen's buttons. Every click first plays a brief shrink
 * animation on the pressed view. The login button then checks for a user name and a network
 * connection before starting a LoginTask with the name and password. The register and
 * forgot-password buttons open their own activities.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalvovel.health.uviews.MessageDialog;
import com.jalvovel.health.util.NetworkUtils;
import com.jalvovel.heathdetect.R;

class LoginClickListener implements View.OnClickListener {
    final LogInActivity activity;

    LoginClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Scales from 100% down to 80% around the view's centre over 300 ms; fill-after is off, so
        // the view returns to full size when it ends.
        ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleanimation.setDuration(300L);
        scaleanimation.setFillAfter(false);
        view.startAnimation(scaleanimation);
        MessageDialog messagedialog;
        String userName;
        String password;
        Intent intent;
        switch (view.getId()) {
            case R.id.login_btn:
                // Only the user name must be non-empty here; the password text is sent as it
                // stands.
                if (!TextUtils.isEmpty(activity.usernameEdit.getText())) {
                    // Without a network, a centered dialog is shown and no task starts.
                    if (NetworkUtils.isNetworkAvailable(activity.context)) {
                        userName = activity.usernameEdit.getText().toString();
                        password = activity.pwdEdit.getText().toString();
                        (new LoginTask(activity)).execute(new String[] {userName, password});
                    } else {
                        messagedialog = new MessageDialog(activity.context, "未开启网络,请开启网络");
                        messagedialog.setGravity(Gravity.CENTER, 0, 0);
                        messagedialog.show();
                        return;
                    }
                } else {
                    messagedialog = new MessageDialog(activity.context, "请填写用户名");
                    messagedialog.setGravity(Gravity.CENTER, 0, 0);
                    messagedialog.show();
                    return;
                }
            // Reached only after the task has started, because both failure branches return early.
            break;
            case R.id.user_regest:
                intent = new Intent(activity.context, RegisteActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.forget_pwd:
                intent = new Intent(activity.context, SetPwdActivity.class);
                // This path hands SetPwdActivity a setpwdtype of 2.
                intent.putExtra("setpwdtype", 2);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
