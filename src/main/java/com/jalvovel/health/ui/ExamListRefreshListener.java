/*
 * Handles both pull gestures on the fragment's exam list. Pulling down stamps the current date and
 * time as the last-updated label, turns both pull directions back on and starts a SyncExamsTask to
 * refetch exams. Pulling up either starts a LoadMoreTask for the next page or ends the refresh at
 * once.
 */
package com.jalvovel.health.ui;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ExamListRefreshListener implements OnRefreshListener2<ListView> {
    final LeftMenuFragment fragment;

    ExamListRefreshListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Mode goes back to BOTH because ExamListEndListener drops it to PULL_FROM_START once all
        // exams are shown, and a sync resets the list to its first page.
        fragment.listView.setMode(Mode.BOTH);
        (new SyncExamsTask(fragment)).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loading more only runs after a full first page (10 or more) and while exams remain.
        // Otherwise the pull-up completes at once, so that later pulls are heard.
        if (fragment.loadedExams != null && fragment.loadedExams.size() >= 10 && fragment.loadedExams.size() < fragment.exams.size()) {
            (new LoadMoreTask(fragment)).execute(new Void[0]);
        } else {
            fragment.listView.onRefreshComplete();
        }
    }
}
