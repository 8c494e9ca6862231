/*
 * Side-menu fragment showing a person's photo, an exam summary and a pull-to-refresh list of
 * exams. onCreateView inflates the layout and wires the pull handlers. onActivityCreated then
 * reads person data and the full exam list from the host activity's intent, shows a first page of
 * up to 10 exams and fills the summary texts. The listener classes and the sync and load-more
 * tasks read and write its package-private fields directly. Among those fields, exams holds every
 * exam, loadedExams the shown part, and adapter and listView the list. findScoreLevel and
 * loadExamPage are helpers those tasks call.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.adapter.HistoryResultAdapter;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.uviews.CustomDrawerLayout;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {
	private CustomDrawerLayout drawerLayout;
	/**
	 * Assigned in onCreateView, which runs before onActivityCreated uses it.
	 */
	PullToRefreshListView listView;
	HistoryResultAdapter adapter;
	PerSonDataInfo personData;
	/**
	 * Every exam for the person, taken from the intent at first and replaced by SyncExamsTask.
	 */
	ArrayList<ExamInfo> exams;
	/**
	 * The exams handed to the adapter: the first page, plus any pages appended by LoadMoreTask.
	 */
	ArrayList<ExamInfo> loadedExams;
	/**
	 * Test item names loaded in onAttach; SyncExamsTask picks one array by sex and matches image
	 * names against it to place colour levels.
	 */
	String[] femaleItems;
	String[] maleItems;

	/**
	 * Each listener keeps this fragment and reads its fields when it fires.
	 */
	AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
	private OnLastItemVisibleListener lastItemListener = new ExamListEndListener(this);
	private OnRefreshListener2<ListView> refreshListener = new ExamListRefreshListener(this);
	SimpleImageLoadingListener imageLoadListener = new ImageLoadListener(
			this);

	/**
	 * This returns the level of the first range where lowerBound <= score <= upperBound, so
	 * overlapping ranges resolve in list order. When nothing matches it returns 0.
	 */
	final int findScoreLevel(float score, ArrayList<RangeInfo> rangeInfos) {
		for (RangeInfo rangeInfo : rangeInfos) {
			if (score >= rangeInfo.getLowerBound()
					&& score <= rangeInfo.getUpperBound()) {
				// Example: with ranges [0,10] giving 1 and [10,20] giving 2, a score of 10 matches
				// the first and returns 1.
				return rangeInfo.getColourIndex();
			}
		}
		return 0;
	}

	/**
	 * This returns up to 10 exams. On a top load it starts at index 0. Otherwise it starts just
	 * after the exam whose createTime equals lastId. If lastId is not found, index stays -1 and the
	 * page starts from the beginning again. Example: with 25 exams and lastId matching index 9, it
	 * returns indexes 10 to 19.
	 */
	final ArrayList<ExamInfo> loadExamPage(boolean istop, String lastId,
			ArrayList<ExamInfo> exams) {
		ArrayList<ExamInfo> examlist = new ArrayList<ExamInfo>();
		int index = -1;
		if (!istop && exams != null && exams.size() > 0) {
			for (int i = 0; i < exams.size(); i++) {
				// createTime is the lookup key, compared ignoring case; if two exams share it, the
				// first one wins.
				if (exams.get(i).getCreateTime().equalsIgnoreCase(lastId)) {
					index = i;
					break;
				}
			}
		}
		// Incrementing turns "not found" (-1) into 0, and a match at i into i + 1, the first index
		// after it.
		index++;
		int loader = 0;
		while (index < exams.size() && loader < 10) {
			examlist.add(exams.get(index));
			loader++;
			index++;
		}
		return examlist;
	}

	/**
	 * Turns on both pull directions and gives the start (pull-down) and end (pull-up) loading
	 * layouts their own pull, refreshing and release labels. It then attaches the refresh and
	 * last-item listeners, and does nothing when given null.
	 */
	private void configurePullToRefresh(PullToRefreshListView refresh) {
		if (refresh != null) {
			refresh.setMode(Mode.BOTH);
			refresh.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
			refresh.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
			refresh.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
			refresh.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
			// The (false, true) proxy is the end layout, used when pulling up to load more.
			refresh.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
			refresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
			refresh.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
			refresh.setOnRefreshListener(refreshListener);
			refresh.setOnLastItemVisibleListener(lastItemListener);
		}
	}

	/**
	 * Runs after onCreateView, so listView already exists. When the intent carries no exam list or
	 * an empty one, the adapter and summary texts are left unset.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		drawerLayout = (CustomDrawerLayout) getActivity().findViewById(
				R.id.main_drawer_layout);
		View parent = getView();
		TextView testYearText = (TextView) parent
				.findViewById(R.id.testyear_tx);
		TextView totalTestText = (TextView) parent
				.findViewById(R.id.totoltest_tx);
		TextView updateTimeText = (TextView) parent
				.findViewById(R.id.updattime_tx);
		ImageView headImage = (ImageView) parent
				.findViewById(R.id.leftpersonphoto);
		Intent intent = getActivity().getIntent();
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			personData = (PerSonDataInfo) bundle.getSerializable("persondata");
			if (personData != null) {
				String photoPath = personData.getPhotoPath();
				// The photo loads only for a non-empty path; imageLoadListener rounds it once the
				// bitmap arrives.
				if (!TextUtils.isEmpty(photoPath)) {
					DisplayImageOptions options = HealthUtil
							.buildDisplayOptions();
					ImageLoader.getInstance().displayImage(photoPath, headImage,
							options, imageLoadListener);
				}
			}
			exams = bundle.getParcelableArrayList("examlist");
			if (exams != null && exams.size() > 0) {
				loadedExams = loadExamPage(true, null, exams);
				adapter = new HistoryResultAdapter(getActivity(), loadedExams);
				ListView examListView = listView.getRefreshableView();
				examListView.setAdapter(adapter);
				examListView.setOnItemClickListener(itemClickListener);
				String maxExamId = bundle.getString("maxExamId");
				// A missing or non-numeric maxExamId is swallowed by the empty catch, leaving
				// maxid at 0 for findExamTime.
				int maxid = 0;
				try {
					maxid = Integer.valueOf(maxExamId);
				} catch (Exception e) {
				}
				// The summary shows the date and year of the exam that findExamTime resolves for
				// maxid, then the exam count with a unit character.
				long lastdate = DateUtil.parseDateTime(HealthUtil.findExamTime(
						exams, maxid));
				updateTimeText.setText("" + DateUtil.formatDate(lastdate));
				testYearText.setText("" + DateUtil.formatYear(lastdate));
				totalTestText.setText(exams.size() + "次");
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Loaded at attach time so the arrays exist before any SyncExamsTask started from the list
		// reads them.
		femaleItems = getResources().getStringArray(R.array.female_testitem);
		maleItems = getResources().getStringArray(R.array.male_testitem);
	}

	@Override
	public void onClick(View v) {
		// Only the history button is handled; it opens the drawer from the left edge.
		switch (v.getId()) {
		case R.id.historyfr_btn:
			drawerLayout.openDrawer(Gravity.LEFT);
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, as a Fragment's view must be; the fragment
		// itself listens to the history button.
		View view = inflater.inflate(R.layout.leftmenufragment_layout,
				container, false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.historytest_list);
		configurePullToRefresh(listView);
		Button historyBtn = (Button) view.findViewById(R.id.historyfr_btn);
		historyBtn.setOnClickListener(this);
		return view;
	}
}
