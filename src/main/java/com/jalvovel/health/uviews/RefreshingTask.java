/*
 * Moves the pull-to-refresh header up to a top margin of 0 in 20-pixel steps on a background
 * thread. Each step is applied on the UI thread through onProgressUpdate. The task then switches
 * the view to refreshing and calls the refresh listener from the background thread.
 */
package com.jalvovel.health.uviews;

import android.os.AsyncTask;

/**
 * A task used for refreshing.
 */
class RefreshingTask extends AsyncTask<Void, Integer, Void> {

    /**
     * the refreshview is the pull to refresh view.
     */
    final RefreshableView refreshView;

    /**
     * the construct.
     * @param mRefreshableView the object
     */
    RefreshingTask(RefreshableView mRefreshableView) {
        refreshView = mRefreshableView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int topMargin = refreshView.headerLayoutParams.topMargin;
        while (true) {
            topMargin = topMargin - 20;
            // For example, a margin of 45 publishes 25 and then 5; the next step gives -15, which
            // is clamped to 0.
            if (topMargin <= 0) {
                topMargin = 0;
                break;
            }
            publishProgress(topMargin);
            refreshView.sleep(10);
        }
        // The state is set before publishing 0, so the updateHeaderView call in onProgressUpdate
        // shows the refreshing header.
        refreshView.state = RefreshableView.STATUS_REFRESHING;
        publishProgress(0);
        if (refreshView.refreshListener != null) {
            refreshView.refreshListener.onRefresh();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        refreshView.updateHeaderView();
        refreshView.headerLayoutParams.topMargin = topMargin[0];
        refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
    }

}
