/*
 * Reacts to the fragment's exam list reaching its last row. Once every exam in the full list has
 * been loaded, it turns off pull-up loading and shows a centered message dialog.
 */
package com.jalvovel.health.ui;

import android.view.Gravity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.jalvovel.health.uviews.MessageDialog;

class ExamListEndListener implements OnLastItemVisibleListener {
    final LeftMenuFragment fragment;

    ExamListEndListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // Nothing happens while loadedExams is null or shorter than exams, so pull-up paging can
        // still fetch the rest.
        if (fragment.loadedExams != null && fragment.loadedExams.size() >= fragment.exams.size()) {
            fragment.listView.setMode(Mode.PULL_FROM_START);
            MessageDialog messagedialog = new MessageDialog(fragment.getActivity(), "数据已经全部加载");
            messagedialog.setGravity(Gravity.CENTER, 0, 0);
            messagedialog.show();
        }
    }
}
