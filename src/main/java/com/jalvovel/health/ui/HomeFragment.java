/*
 * Drives the health home screen. onActivityCreated reads the person record, health items, chart
 * series and color lists from the launch intent, and loadData later refreshes them from
 * HDhomeActivity's fields when a drawer close asks for it. The item with sysId 2 feeds the score
 * ring, while sysIds 1–5, 26 and 28 fill the grid; a long press on a 1–5 item highlights the chart
 * line with the same title, and ChartTouchListener restores all lines on release. Image sizes come
 * from preferences or from posted measuring Runnables, and FrameAnimTask and JzImageLoadTask use
 * those sizes. The helper listeners read and write the package-private fields directly, so those
 * fields are shared state.
 */
package com.jalvovel.health.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalvovel.health.adapter.HomePartAdapter;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.uviews.CustomDrawerLayout;
import com.jalvovel.health.uviews.MyGrideView;
import com.jalvovel.health.uviews.ProgressView;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.health.util.PreferenceHelper;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	/**
	 * Read from the launch intent under "regestname" and passed with each scan result to
	 * ScanCodeTask.
	 */
	private String registerName;//用户注册名
	/**
	 * Stays -1 until a color list is loaded, then holds the size of colorItems.
	 */
	int colorCount = -1;	//颜色个数
	Context context;
	/**
	 * Null unless the launch intent carried it; its sex selects the backgrounds and bodyPartCount.
	 */
	PerSonDataInfo personData;
	private ProgressView progressView;
	private TextView degreeText;	//健康度文本
	private TextView nameText;		//人员姓名文本
	
	private MyGrideView gridView;
	private ArrayList<HomeContentItemInfo> homeItems;
	private HomePartAdapter gridAdapter;
	/**
	 * Each entry is one chart series in colon-separated text, title first: "W:60:70" gives the
	 * points 60 and 70 at x 0 and 1.
	 */
	private String[] lineValues;
	/**
	 * Semicolon-separated timestamps parsed by DateUtil.parseDateTime; only the first seven label
	 * the x axis.
	 */
	private String lineTimes;
	
	LineChart lineChart;
	ArrayList<String> colorItems;
	ArrayList<String> jzColorItems;
	
	boolean male = true;
	
	DrawerLayout drawerLayout;
	HDhomeActivity hostActivity;
	
	private RelativeLayout leftBgLayout;
	private RelativeLayout rightBgLayout;
	
	ImageView leftBgImage;
	ImageView rightBgImage;
	ImageView jzImage;
	
	/**
	 * Pixel sizes where 0 means not yet known; the SizeUpdater runnables fill them after layout,
	 * and JzImageLoadTask waits until jzWidth and jzHeight are set.
	 */
	int leftBgWidth=0;
	int leftBgHeight=0;
	int rightBgWidth = 0;
	int rightBgHeight = 0;
	int jzWidth = 0;
	int jzHeight = 0;
	
	/**按性别确定，传给动画任务*/
	private int bodyPartCount =0;
	
	//长按的条目位置，松手时恢复显示全部折线
	int pressedPosition = -1;
	
	CustomDrawerLayout customDrawer;
	
	private DrawerLayout.DrawerListener drawerListener = new HomeDrawerListener(this);
	
	/**
	 * Copies each piece of data from the host activity only while every earlier check has passed.
	 * The chart, score, grid and background tasks are redrawn only when all five checks pass; if a
	 * later check fails, the fields already replaced stay replaced and nothing is redrawn.
	 */
	final void loadData(){
		if(hostActivity.homeItems != null && hostActivity.homeItems.size() > 0){
			homeItems = hostActivity.homeItems;
			if(hostActivity.lineValues != null && hostActivity.lineValues.length > 0){
				lineValues = hostActivity.lineValues;
				if(!TextUtils.isEmpty(hostActivity.lineTimes)){
					lineTimes = hostActivity.lineTimes;
					if(hostActivity.colorItems != null && hostActivity.colorItems.size() > 0){
						colorItems = hostActivity.colorItems;
						colorCount = colorItems.size();
						if(hostActivity.jzColorItems != null && hostActivity.jzColorItems.size() > 0){
							jzColorItems = hostActivity.jzColorItems;
							configureChart(lineChart);
							showLineData(lineValues,lineTimes,null,lineChart);
							
							// findScoreItem returns null when no item has type 2, and the score then
							// shows as 0.
							HomeContentItemInfo scoreItem = findScoreItem(homeItems);
							String scoreString = scoreItem == null ? null : scoreItem.getValue();
							float scoreValue = 0;
							try {
								// A non-numeric value also reaches the catch and leaves 0; "87.6"
								// draws 87.6 in the ring and 88 as text.
								scoreValue = Float.valueOf(scoreString);
							} catch (Exception e) {
								
							}
							progressView.setProgress(scoreValue);
							degreeText.setText(""+Math.round(scoreValue));	//取评分的整数
							
							ArrayList<HomeContentItemInfo> gridItems = filterGridItems(homeItems);
							if(gridItems != null && gridItems.size() > 0){
								// A new adapter replaces the old one; any listeners that
								// onActivityCreated set on the grid view stay attached.
								gridAdapter = new HomePartAdapter(getActivity(), gridItems);
								gridView.setAdapter(gridAdapter);
							}
							
							//开启线程显示动画
							FrameAnimTask task = new FrameAnimTask(this);
					    	// bodyPartCount keeps the value onActivityCreated set, which is 0 if
					    	// no person data was present.
					    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyPartCount);
					    	
					    	//开启线程合成jz图片
							JzImageLoadTask loadTask = new JzImageLoadTask(this);
							// JzImageLoadTask reads jzColorItems at indexes 0 to 24 for this
							// count, so the list needs at least 25 entries.
							loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,25);
						}
					}
				}
			}
		}
	}
	
	/**
	 * As a field initializer, this listener is created when the fragment is constructed, before
	 * onActivityCreated attaches it.
	 */
	View.OnClickListener clickListener = new HomeClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.homecontent_layout, container, false);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The cast requires the host to be an HDhomeActivity; loadData and HomeDrawerListener read
		// data and the reload flag from it.
		hostActivity = (HDhomeActivity) activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View itemView = getView();
		
		// customDrawer and drawerLayout are looked up by the same id, so the drawer listener and
		// the click listener act on one view.
		customDrawer = (CustomDrawerLayout) getActivity().findViewById(R.id.main_drawer_layout);
		customDrawer.setDrawerListener(drawerListener);
		
		gridView = (MyGrideView) itemView.findViewById(R.id.hdstatus_grid);
		TextView remindTextTx = (TextView) itemView.findViewById(R.id.remind_tx);
		nameText = (TextView)itemView.findViewById(R.id.hometile_tx);
		progressView = (ProgressView) itemView.findViewById(R.id.progresscire);
		degreeText = (TextView) itemView.findViewById(R.id.heathdegree_tx);
		lineChart = (LineChart) itemView.findViewById(R.id.heathchart);
		
		Button historyBtn = (Button) itemView.findViewById(R.id.history_btn);
		Button persnalBtn = (Button) itemView.findViewById(R.id.personal_btn);
		
		historyBtn.setOnClickListener(clickListener);
		persnalBtn.setOnClickListener(clickListener);
		
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.main_drawer_layout);
		
		LinearLayout rentiLayout = (LinearLayout) itemView.findViewById(R.id.rentilayout);
		rentiLayout.setOnClickListener(clickListener);
		
		leftBgLayout = (RelativeLayout)itemView.findViewById(R.id.rentis_layout);
		rightBgLayout = (RelativeLayout)itemView.findViewById(R.id.rentix_layout);
		
		ImageView scanImage = (ImageView) itemView.findViewById(R.id.testimage);
		leftBgImage = (ImageView) itemView.findViewById(R.id.rtimagebgs_add);
		rightBgImage = (ImageView) itemView.findViewById(R.id.rtimagebgx_add);
		jzImage = (ImageView) itemView.findViewById(R.id.jzimage);
		
		// Sizes saved on earlier runs are reused; a 0 marks a size as unmeasured and triggers a
		// posted measurement below.
		leftBgWidth = PreferenceHelper.getImageShWidth(context);
		leftBgHeight = PreferenceHelper.getImageShHeight(context);
		
		rightBgWidth = PreferenceHelper.getImageXiaWidth(context);
		rightBgHeight = PreferenceHelper.getImageXiaHeight(context);
		
		jzWidth  = PreferenceHelper.getImageJzWidth(context);
		jzHeight = PreferenceHelper.getImageJzHeight(context);
		
		if(leftBgWidth == 0 || leftBgHeight == 0){
			// post queues the measurement to run after this setup, once layout has usually given
			// the view a size; a 0 result leaves the size unknown.
			leftBgImage.post(leftBgSizeTask);
		}
		
		if(rightBgWidth == 0 || rightBgHeight == 0){
			rightBgImage.post(rightBgSizeTask);
		}
		
		if(jzWidth == 0 || jzHeight == 0){
			jzImage.post(jzSizeTask);
		}
		
		scanImage.setOnClickListener(clickListener);
		
		Intent intent = getActivity().getIntent();
		// Everything below depends on the launch extras; without them the screen stays empty until
		// loadData runs.
		if(intent!=null && intent.getExtras()!=null){
			Bundle data = intent.getExtras();
			registerName = data.getString("regestname");
			personData = (PerSonDataInfo) data.getSerializable("persondata");
			homeItems = data.getParcelableArrayList("homeItemList");
			lineValues = data.getStringArray("linedatas");
			lineTimes = data.getString("linedatatime");
			colorItems = data.getStringArrayList("coloritem");
			if(colorItems!=null){
				colorCount = colorItems.size();
			}
			
			jzColorItems = data.getStringArrayList("jzcoloritem");
			
			ArrayList dates = data.getParcelableArrayList("examlist"); 	//取得所有检查记录
			String maxExamId = data.getString("maxExamId");	//最后一次检测的ID
			if(!TextUtils.isEmpty(maxExamId) && dates!=null){
				// maxExamId must hold an integer, because it is parsed with Integer.valueOf to
				// find that exam's time in dates.
				String dateTime= HealthUtil.findExamTime(dates, Integer.valueOf(maxExamId));
				remindTextTx.setText(DateUtil.describeLastCheck(dateTime));
			}
			
			// showLineData splits lineTimes and parses every series, so it runs only when both are
			// present.
			if(lineValues != null && lineTimes != null ){
				configureChart(lineChart);
				showLineData(lineValues,lineTimes,null,lineChart);
				
			}
			
			if(homeItems != null && homeItems.size() > 0){
				HomeContentItemInfo scoreItem = findScoreItem(homeItems);
				String scoreString = scoreItem == null ? null : scoreItem.getValue();
				float scoreValue = 0;
				try {
					scoreValue = Float.valueOf(scoreString);
				} catch (Exception e) {
					
				}
				progressView.setProgress(scoreValue);
				degreeText.setText(""+Math.round(scoreValue));	//取评分的整数
				
				ArrayList<HomeContentItemInfo> gridItems = filterGridItems(homeItems);
				if(gridItems != null && gridItems.size() > 0){
					gridAdapter = new HomePartAdapter(getActivity(), gridItems);
					gridView.setAdapter(gridAdapter);
					// The grid listeners are attached only here, and only when the grid gets
					// items; loadData sets a new adapter but adds no listeners.
					gridView.setOnItemLongClickListener(this);
					gridView.setOnTouchListener(touchListener);
					gridView.setOnItemClickListener(this);
				}
			}
			
			// The animation and jz tasks start only when person data is present, because bodyPartCount
			// depends on sex: 46 if sex is 1, otherwise 48.
			if(personData!=null){
				nameText.setText(""+personData.getUserName());
				// Sex 1 selects the mb backgrounds; any other value selects the fmb ones.
				if(personData.getSex() == 1){
					male = true;
					leftBgLayout.setBackground(context.getResources().getDrawable(R.drawable.mb1));
					rightBgLayout.setBackground(context.getResources().getDrawable(R.drawable.mb2));
					bodyPartCount = 46;
				}else{
					male = false;
					leftBgLayout.setBackground(context.getResources().getDrawable(R.drawable.fmb1));
					rightBgLayout.setBackground(context.getResources().getDrawable(R.drawable.fmb2));
					bodyPartCount = 48;
				}
				
				//开启线程显示动画
				FrameAnimTask task = new FrameAnimTask(this);
		    	// THREAD_POOL_EXECUTOR lets the two tasks run in parallel instead of queuing
		    	// behind each other on AsyncTask's serial default executor.
		    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bodyPartCount);
		    	
		    	//开启线程合成jz图片
				JzImageLoadTask loadTask = new JzImageLoadTask(this);
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,25);
			}
		}
	}
	
	/**
	 * Although declared below its use, this field initializer runs at construction, so the
	 * listener exists before onActivityCreated attaches it to the grid.
	 */
	private View.OnTouchListener touchListener = new ChartTouchListener(this);
	
	
	private Runnable leftBgSizeTask = new LeftBgSizeUpdater(this);
	
	private Runnable rightBgSizeTask = new RightBgSizeUpdater(this);
	
	private Runnable jzSizeTask = new JzSizeUpdater(this);
	
	/**
	 * Applies a fixed style to the chart; onActivityCreated and loadData both call it before
	 * showLineData sets the data.
	 */
	private void configureChart(LineChart lineChart) {
		YAxis yAxis = lineChart.getAxisLeft();
		yAxis.c(true);
		yAxis.e(true);
		yAxis.c(100f);
		yAxis.b(0f);
		
		yAxis.a(3,true);
		yAxis.a(false);
		yAxis.d(0.0f);
		
		yAxis.b(Color.WHITE);
		
		yAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		
		yAxis.a(0);
		
		XAxis xAxis = lineChart.getXAxis();
		xAxis.d(true);
		xAxis.c(true);
		xAxis.a(false);
		xAxis.b(false);
		//底部X轴标签绘制在底部
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.a(12f);
		xAxis.a(0);
		xAxis.b(Color.WHITE);
		xAxis.d(0);
		
		lineChart.getAxisRight().d(false);
		
		lineChart.setBackgroundColor(Color.TRANSPARENT);
		lineChart.setDrawGridBackground(false);
		lineChart.setGridBackgroundColor(Color.TRANSPARENT);
		
		// Chart touch is disabled; lines are highlighted through long presses on grid items
		// instead.
		lineChart.setTouchEnabled(false);
		//去掉图表边框
		lineChart.setDrawBorders(false);
		
		lineChart.getLegend().d(false);
		
		//设置键描述内容为空白
		lineChart.setDescription("");
		
		com.github.mikephil.charting.f.o renderer = lineChart.getRendererXAxis();
		renderer.a(true);
		renderer.a(new PointF[]{new PointF(0.5f, 1.0f),
				new PointF(0.5f, 0.0f)});
		
	}
	
	/**
	 * 显示所有线条
	 */
	void showAllLines(LineChart lineChart){
		// Undoes highlightLine by passing true back to every data set whose r() is false, then
		// redraws; ChartTouchListener calls it when the finger lifts.
		if(lineChart != null){
			LineData data = lineChart.getLineData();
			if(data != null){
				ArrayList<LineDataSet> tempDataSets = (ArrayList<LineDataSet>) data.m();
				// A chart with no data sets returns here, before the redraw calls.
				if(tempDataSets == null || tempDataSets.size() == 0) return;
				for(LineDataSet set:tempDataSets){
					if(!set.r()){
						set.a(true);
					}
				}
			}
			lineChart.h();
			lineChart.invalidate();
		}
	}
	
	/**
	 * 高亮显示指定折线
	 */
	private void highlightLine(String lineTitle,LineChart lineChart){
		// An empty title returns at once and leaves the chart as it is.
		if(TextUtils.isEmpty(lineTitle)) return;
		if(lineChart != null){
			LineData data = lineChart.getLineData();
			if(data != null){
				ArrayList<LineDataSet> tempDataSets = (ArrayList<LineDataSet>) data.m();
				if(tempDataSets == null || tempDataSets.size() == 0) return;
				for(LineDataSet set:tempDataSets){
					// The match ignores case: each set whose q() equals the grid item's title gets
					// true, and every other set gets false.
					if(set.q().equalsIgnoreCase(lineTitle)){
						set.a(true);
					}else{
						set.a(false);
					}
				}
			}
			lineChart.h();
			lineChart.invalidate();
		}
	}
	
	/**
	 * Builds the chart data from x labels, taken from the first timestamps in lineTimes, and one
	 * LineDataSet per lineValues entry, then sets it on the chart.
	 */
	private void showLineData(String[] lineValues,String lineTimes,float[] scores,LineChart lineChart){
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		String[] times= lineTimes.split(";");
		// Ten timestamps give seven labels; series values beyond the label count are still added
		// as entries.
		int count = times.length > 7?7:times.length;	//横坐标最多取7个时间点
		
		for (int i = 0; i < count; i++) {	//格式化横坐标标签
			long time = DateUtil.parseDateTime(times[i]);
			// Each label joins month-day and hour:minute with ";".
			xVals.add(DateUtil.formatDateWithPattern(time, "MM-dd") + ";" + DateUtil.formatDateWithPattern(time, "HH:mm"));
		}
		
		for (int k = 0; k < lineValues.length; k++) {
			String oneline = lineValues[k];
			Log.d("setHealthchartData", "onelinedata:" + oneline);
			// An entry made only of colons splits to an empty array and is skipped.
			String[] lineData=oneline.split(":");
			if(lineData == null || lineData.length == 0){
				continue;
			}
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 1; i < lineData.length; i++) {
				float value = 0;
				try {
					// A blank or non-numeric value becomes 0 instead of dropping the point, so x
					// positions stay aligned: "W:60:x:62" gives 60, 0 and 62 at x 0, 1 and 2.
					value = Float.valueOf(lineData[i]);
				} catch (Exception e) {
					
				}
				// The x index is i-1 because index 0 of lineData holds the title.
				yVals.add(new Entry(value, i-1));
			}

			LineDataSet set = new LineDataSet(yVals, lineData[0]);
			set.d(true);
			if(lineData!=null && lineData[0].equalsIgnoreCase("体质指数")){	//体质指数折线单独设置
				set.e(true);
				set.a(3.0f);
			}else{
				set.e(false);
				set.a(1.0f);
			}
			set.a(lineData[0]);
			set.f(false);
			set.c(false);
			
			lineDataSets.add(set);
		}
		
		LineData chartData = new LineData(xVals, lineDataSets);
		chartData.a(false);
		lineChart.setData(chartData);
		lineChart.a(2000);
	}
	
	/**
	 * 筛选出网格中显示的条目
	 */
	private ArrayList<HomeContentItemInfo> filterGridItems(ArrayList<HomeContentItemInfo> homeItems){
		// Returns null rather than an empty list when there are no items.
		if(homeItems == null || homeItems.size() == 0) return null;
		
		ArrayList<HomeContentItemInfo> gridItems = new ArrayList<HomeContentItemInfo>();	
		
		for (HomeContentItemInfo info : homeItems){
			int type = info.getSysId();
			// Keeps sysIds 1, 3, 4, 5, 26 and 28; the score item (2) passes the range test but is
			// dropped by the inner check.
			if((type >= 1 && type < 6) || type == 26 || type == 28){
				if(info.getSysId() != 2){
					Log.d("getGrideItemList", "info:" + info);
					gridItems.add(info);
				}
			}
		}
		
		//交换第4项和第5项的位置
		if(gridItems.size() > 4){
			// Applies only with five or more items; the sysId order [1,3,4,5,26] becomes
			// [1,3,4,26,5].
			HomeContentItemInfo kgnInfo = gridItems.get(3);
			gridItems.set(3, gridItems.get(4));
			gridItems.set(4, kgnInfo);
		}
		return gridItems;
	}
	
	/**
	 * 找出健康度评分的ItemInfo
	 * @param items
	 * @return
	 */
	private HomeContentItemInfo findScoreItem(ArrayList<HomeContentItemInfo> items){
		// Returns the first item with sysId 2; any later ones are ignored.
		if(items == null || items.size() == 0) return null;
		for(HomeContentItemInfo info : items){
			if(info.getSysId() == 2) return info;
		}
		return null;
	}
	
	
	public int getDrawableId(String imageName){
		Context context = getActivity();
		// Looks up a drawable by name in the app's package, and getIdentifier yields 0 when none
		// matches. JzImageLoadTask calls this from a background thread, and because it uses
		// getActivity, the fragment must still be attached.
		return getResources().getIdentifier(imageName, "drawable", context.getPackageName());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100, the scan started by HomeClickListener, is handled: the scanned
		// "result" text and registerName go to ScanCodeTask.
		switch (requestCode) {
		case 100:
			if (data != null) {  
				Bundle bundle = data.getExtras();  
				if (bundle != null) {  
					String result = bundle.getString("result");
					new ScanCodeTask(this).execute(registerName,result);
				}  
			}      
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		// The cast relies on the grid's adapter being a HomePartAdapter, which both setup paths
		// install.
		HomePartAdapter adapter = (HomePartAdapter) adapterView.getAdapter();
		HomeContentItemInfo info = adapter.getInfo(index);
		int itemType = info.getSysId();
		if(itemType == 26 || itemType == 28){//类型26、28点击时弹出提示框
			PopupWindow popup = DialogUtils.createAdvicePopup(getActivity(), info.getValue());
			popup.showAsDropDown(view);
			popup.update();
		}
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int index, long id) {
		
		HomePartAdapter adapter = (HomePartAdapter) adapterView.getAdapter();
		HomeContentItemInfo info = adapter.getInfo(index);
		int itemType = info.getSysId();
		
		// Items 1–5 record their grid index in pressedPosition for ChartTouchListener and
		// highlight their line. Returning true consumes the long press, so onItemClick does not
		// also fire.
		if(itemType >= 1 && itemType <= 5){
			pressedPosition = index;
			highlightLine(info.getTitle(),lineChart);
		}
		
		return true;
	}
}
