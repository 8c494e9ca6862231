package com.jalvovel.health.ui;

import android.os.AsyncTask;

import com.jalvovel.health.model.ExamInfo;

import java.util.ArrayList;

class LoadMoreTask extends AsyncTask {
    final LeftMenuFragment fragment;
    private ArrayList<ExamInfo> loadedMore;

    LoadMoreTask(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doInBackground((Void[])params);
    }

    /**
     * This runs off the UI thread. It computes the next page after the last shown exam's createTime
     * without touching the adapter. It returns false when there is nothing to add.
     */
    protected Boolean doInBackground(Void... params) {
        Boolean bool;
        if (fragment.exams != null && fragment.exams.size() != 0) {
            if (fragment.loadedExams != null && fragment.loadedExams.size() != 0) {
                // The last loaded exam's createTime is the cursor for loadExamPage.
                String lastCreateTime = fragment.loadedExams.get(fragment.loadedExams.size() - 1).getCreateTime();
                loadedMore = fragment.loadExamPage(false, lastCreateTime, fragment.exams);
                if (loadedMore != null && loadedMore.size() > 0) {
                    bool = Boolean.valueOf(true);
                } else {
                    bool = Boolean.valueOf(false);
                }
            } else {
                bool = Boolean.valueOf(false);
            }
        } else {
            bool = Boolean.valueOf(false);
        }
        return bool;
    }

    protected void showLoadMoreResult(Boolean result) {
        super.onPostExecute(result);
        fragment.listView.onRefreshComplete();
        if (!result.booleanValue()) {
            return;
        } else {
            // loadedExams is mutated only here, on the UI thread after the background work.
            fragment.loadedExams.addAll(loadedMore);
            fragment.adapter.setItems(fragment.loadedExams);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoadMoreResult((Boolean)result);
    }
}
