/*
 * Moves the header up to its hidden margin in 20-pixel steps on a background thread, applying each
 * intermediate margin on the UI thread. When it finishes, it marks the view as finished.
 */
package com.jalvovel.health.uviews;

import android.os.AsyncTask;

/**
 * A task used for refreshing.
 */
class ResetHeaderTask extends AsyncTask<Void, Integer, Integer> {

    /**
     * the refreshview is the pull to refresh view.
     */
    final RefreshableView refreshView;

    /**
     * the construct.
     *
     * @param mRefreshableView the refresh object
     */
    ResetHeaderTask(RefreshableView mRefreshableView) {
        refreshView = mRefreshableView;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int topMargin = refreshView.headerLayoutParams.topMargin;
        while (true) {
            topMargin = topMargin - 20;
            // For example, with a margin of 10 and hiddenMargin of -50, the loop publishes -10 and
            // -30, then clamps -50 and returns it.
            if (topMargin <= refreshView.hiddenMargin) {
                topMargin = refreshView.hiddenMargin;
                break;
            }
            publishProgress(topMargin);
            refreshView.sleep(10);
        }
        return topMargin;
    }

    @Override
    protected void onProgressUpdate(Integer... topMargin) {
        refreshView.headerLayoutParams.topMargin = topMargin[0];
        refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
    }

    @Override
    protected void onPostExecute(Integer topMargin) {
        // The loop never publishes the clamped value, so it is applied here to fully hide the
        // header.
        refreshView.headerLayoutParams.topMargin = topMargin;
        refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
        // The state is reset only after the header is hidden.
        refreshView.state = RefreshableView.STATUS_REFRESH_FINISHED;
    }

}
