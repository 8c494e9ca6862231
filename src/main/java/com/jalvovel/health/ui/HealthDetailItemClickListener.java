/*
 * Responds to a tap on a report-detail row by choosing a presentation from the activity's
 * selectedIndex. Indexes 0 to 8 show a popup of the row's two values, 9 and 10 show popups filled
 * from fixed string resources, and 11 to 20 start an AdviseQueryTask that fetches advice for the
 * row. The row data comes from HealthDetailAdapter.getInfo, and a null entry or an index outside 0
 * to 20 leaves the tap with no effect.
 */
package com.jalvovel.health.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.health.adapter.HealthDetailAdapter;
import com.jalvovel.health.model.HealthDetailItemInfo;
import com.jalvovel.health.util.DialogUtils;
import com.jalvovel.heathdetect.R;

/**
 * 体检报告详情item 点击监听事件
 */
class HealthDetailItemClickListener implements AdapterView.OnItemClickListener {

	final HealthDetailActivity activity;
	HealthDetailItemClickListener(HealthDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list must be backed by a HealthDetailAdapter, or this cast throws
		// ClassCastException.
		HealthDetailAdapter adapter = (HealthDetailAdapter) adapterView.getAdapter();
		HealthDetailItemInfo info = adapter.getInfo(position);
		if(info != null) {

			Log.d("onItemClickListener", "=== exem_item_id: " + info.getExamItemId());

			if(activity.selectedIndex >= 0 && activity.selectedIndex < 9) {

				// The left value is shown as the first line and the right value as the second,
				// each with its label.
				String functionS = "修复能力: " + info.getSleftbarpecent();
				String functionL = "功能状态: " + info.getSrightbarpecent();

				PopupWindow mPop = DialogUtils.createHealthItemPopup(activity.context, functionS, functionL);
				mPop.showAtLocation(view, Gravity.CENTER, 0, 50);
				mPop.update();

			} else if(activity.selectedIndex == 9) {
				// 糖尿病

				String functionS = info.getItemtitleTx() + ": " + info.getSrightbarpecent();
				String functionL = "";

				PopupWindow mPop = DialogUtils.createHealthItemPopup(activity.context, functionS, functionL);
				View contentView = mPop.getContentView();

				((TextView) contentView.findViewById(R.id.xf_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.func_sm_tx)).setText(R.string.tangniaosm1);
				((TextView) contentView.findViewById(R.id.xiufu_sm_tx)).setText(R.string.tangniaosm2);

				((TextView) contentView.findViewById(R.id.inslute1_tx)).setText(R.string.tangniaoslute1);
				((TextView) contentView.findViewById(R.id.inslute2_tx)).setText(R.string.tangniaoslute2);

				mPop.showAtLocation(view, Gravity.CENTER, 0, 50);
				mPop.update();

			} else if(activity.selectedIndex == 10) {
				// Index 10 fills two text views from resources and hides both inslute views.
				String functionS = info.getItemtitleTx() + ": " + info.getSrightbarpecent();
				String functionL = "";

				PopupWindow mPop = DialogUtils.createHealthItemPopup(activity.context, functionS, functionL);
				View contentView = mPop.getContentView();

				((TextView) contentView.findViewById(R.id.xf_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.func_sm_tx)).setText(R.string.tangniaoxfsm1);
				((TextView) contentView.findViewById(R.id.xiufu_sm_tx)).setText(R.string.tangniaoxfsm2);

				((TextView) contentView.findViewById(R.id.inslute1_tx)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.inslute2_tx)).setVisibility(View.GONE);

				mPop.showAtLocation(view, Gravity.CENTER, 0, 50);
				mPop.update();

			} else if(activity.selectedIndex >= 11 && activity.selectedIndex < 21) {

				int exam_item_id = info.getExamItemId();
				int exem_id = info.getExamId();
				boolean isFunction = false;
				// Indexes 19 and 20 are flagged as function items, which switches AdviseQueryTask
				// to its function-status layout.
				if(activity.selectedIndex >= 19 && activity.selectedIndex < 21) {
					isFunction = true;
				}
				// The array order matches queryAdvise, with the exam id first and the item id
				// second.
				new AdviseQueryTask(activity, info, view, isFunction).execute(new Integer[]{exem_id, exam_item_id}); // 查询建议
			}
		}
	}
}
