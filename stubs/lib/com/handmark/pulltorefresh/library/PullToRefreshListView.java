/*
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView,
 * written from leftmenufragment_layout (which inflates it) and LeftMenuFragment, HistoryItemClickListener
 * and ExamListEndListener. It wraps a real ListView whose header holds the pull-down label and whose
 * footer holds the pull-up label, so the list's adapter is a HeaderViewListAdapter and row 0 is the
 * header. When a scroll of the list comes to rest with its last item shown, the
 * OnLastItemVisibleListener hears it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private boolean lastItemVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		FrameLayout header = new FrameLayout(context);
		header.addView(headerLayout);
		list.addHeaderView(header, null, false);
		FrameLayout footer = new FrameLayout(context);
		footer.addView(footerLayout);
		list.addFooterView(footer, null, false);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
					lastItemVisibleListener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// the footer row is empty, so the last item is the one before it
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			}
		});
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// the row before the footer is the last item; it must be shown whole
		int index = list.getCount() - 2 - list.getFirstVisiblePosition();
		if (index < 0 || index >= list.getChildCount()) {
			return false;
		}
		return list.getChildAt(index).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
