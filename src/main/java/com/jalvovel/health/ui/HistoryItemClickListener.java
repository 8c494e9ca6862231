/*
 * Opens CategoryActivity for a tapped exam row in the fragment's history list. The exam comes from
 * the adapter inside the list's header wrapper. Its creation time, marks and id, the texts of the
 * row's two status views and the fragment's person data all travel as extras.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.jalvovel.health.adapter.HistoryResultAdapter;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.heathdetect.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LeftMenuFragment fragment;

    HistoryItemClickListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("LeftMenuFragment", "LeftMenuFragment  postion:" + position);
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)parent.getAdapter();
        // The parent's adapter is a HeaderViewListAdapter, and the exam data lives in the
        // HistoryResultAdapter it wraps, so it must be unwrapped before lookup.
        HistoryResultAdapter historyAdapter = (HistoryResultAdapter)headerAdapter.getWrappedAdapter();
        // position 0 is the list header
        if (position - 1 >= 0) {
            // Positions are shifted by one to skip the header; tapping position 3 reads the
            // adapter's item 2.
            ExamInfo examInfo = historyAdapter.getInfo(position - 1);
            String createTime = examInfo.getCreateTime();
            TextView currentStatusText = (TextView)view.findViewById(R.id.current_status_tx);
            TextView nextStatusText = (TextView)view.findViewById(R.id.nextstatus_tx);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("creattime", createTime);
            // Both status texts are read from the clicked row's views, so they carry whatever the
            // adapter displayed for this exam.
            bundle.putString("command", currentStatusText.getText().toString());
            bundle.putString("nextcommand", nextStatusText.getText().toString());
            bundle.putString("marks", examInfo.getMarks());
            bundle.putInt("exam_id", examInfo.getExamId());
            bundle.putSerializable("persondata", fragment.personData);
            intent.putExtras(bundle);
            intent.setClass(fragment.getActivity(), CategoryActivity.class);
            fragment.startActivity(intent);
        }
    }
}
