/*
 * Builds a report screen for one examination. initViews fills a person header from the intent
 * extras, then splits a string array of category names across five grids that share one item click
 * listener. getItemInfo turns each of the first 22 names into a drawable, a maxterm id and a sys
 * id, which are stored in a CatageitemViewInfo along with the exam id, the name's position and a
 * header type. HealthDetailActivity reads these values back from such an item: it uses the header
 * type to choose its top image and passes the exam id, maxterm and sys id to its load task.
 */
package com.jalvovel.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.health.adapter.CatageItemAdapter;
import com.jalvovel.health.model.CatageitemViewInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.uviews.MyGrideView;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class CategoryActivity extends Activity {
	Context context;
	private MyGrideView hlsumGrid,slxtGrid,tnbGrid,jzshGrid,jlGrid;
	private CatageItemAdapter slxtAdapter,tnbAdapter,jzshAdapter,jlAdapter,hlsumAdapter;
	/**
	 * Stays 0 when the bundle has no exam_id, and is copied into every grid item.
	 */
	private int examId=0;
	SimpleImageLoadingListener imageLoadListener=new CategoryImageLoadListener(this);
	AdapterView.OnItemClickListener itemClickListener=new CategoryItemClickListener(this);
	View.OnClickListener backClickListener=new CategoryClickListener(this);
	private void initViews(){
		ImageView backimage = (ImageView) findViewById(R.id.backimage);
		backimage.setOnClickListener(backClickListener);
		ImageView titleimage = (ImageView) findViewById(R.id.title_image);
		TextView topttitle = (TextView) findViewById(R.id.top_title_tx);
		ImageView cateimage = (ImageView) findViewById(R.id.catege_image);
		TextView nametx = (TextView) findViewById(R.id.catage_name_tx);
		TextView agetx = (TextView) findViewById(R.id.catage_personage_tx);
		TextView sextx = (TextView) findViewById(R.id.catage_xingbie_tx);
		TextView healnextx = (TextView) findViewById(R.id.catage_health_nextcommand);
		TextView healdegretx = (TextView) findViewById(R.id.catage_health_degree);
		
		titleimage.setVisibility(View.GONE);
		Intent intent = getIntent();
		// The bundle and the persondata entry are used without null checks, so the launching
		// intent must supply extras and a person record.
		if(intent!=null){
		    Bundle bundle = intent.getExtras();
		    String creatime = bundle.getString("creattime");
		    String marks = bundle.getString("marks");
		    String command= bundle.getString("command");
		    String nextcommand= bundle.getString("nextcommand");
		    examId=bundle.getInt("exam_id");
		    PerSonDataInfo person_dat = (PerSonDataInfo) bundle.getSerializable("persondata");
		    // creattime is parsed by DateUtil and formatted back into the title text.
		    topttitle.setText(""+DateUtil.formatChineseDateTime(DateUtil.parseDateTime(creatime)));
		    nametx.setText(""+person_dat.getUserName());
		    
		    
		    if(person_dat.getSex()==1){
		    	sextx.setText("男");
		    }else{
		    	sextx.setText("女");
		    }
		    // Both strings must be non-empty; each contributes only its text from the last space
		    // onward, space included. Example: marks "80" and command "a b" give "80 b".
		    if(!TextUtils.isEmpty(command)&&!TextUtils.isEmpty(nextcommand)){
		    	int spaceindex = command.lastIndexOf(" ");
		    	// If command has no space, the degree text is left unset; the same holds for
		    	// nextcommand and its text below.
		    	if(spaceindex!=-1){
		          marks=marks+command.substring(spaceindex);
					  healdegretx.setText(""+marks);
		    	}
			 
		    	int nextindex = nextcommand.lastIndexOf(" ");
		    	if(nextindex!=-1){
		    		String nextcommandstr=""+nextcommand.substring(nextindex);
				  healnextx.setText("近期健康度目标  "+nextcommandstr);
		    	}
		    }
		    String birthday = person_dat.getBirthday();
		    // The literal text "null" is treated like a missing birthday.
		    if(!TextUtils.isEmpty(birthday)&&!birthday.equalsIgnoreCase("null")){
		    	long birthtime = DateUtil.parseDateTime(birthday);
		    	long curtime = System.currentTimeMillis();
		    	long resulttime = curtime-birthtime;
		    	// Divides the elapsed milliseconds by a 365-day year, so leap days are ignored and
		    	// the age is truncated. The L on 365 makes the product long, since 31,536,000,000
		    	// would overflow int. Example: 10,000 days gives 27.
		    	resulttime=resulttime/(24*1000*60*60*365L);
		    	agetx.setText(""+resulttime+"岁");
		    }
		    if(!TextUtils.isEmpty(person_dat.getPhotoPath())){
		    	DisplayImageOptions displayImageOptions = HealthUtil.buildDisplayOptions();
		    	ImageLoader imageloader = ImageLoader.getInstance();
		    	// Universal Image Loader fetches the photo asynchronously with the shared options
		    	// and reports to imageLoadListener.
		    	imageloader.displayImage(person_dat.getPhotoPath(), cateimage, displayImageOptions, imageLoadListener);
		    }
		}
		hlsumGrid = (MyGrideView) findViewById(R.id.hlsum_gv);
		slxtGrid = (MyGrideView) findViewById(R.id.slxt_gv);
		tnbGrid = (MyGrideView) findViewById(R.id.tnb_gv);
		jzshGrid = (MyGrideView) findViewById(R.id.jzsh_gv);
		jlGrid = (MyGrideView) findViewById(R.id.jl_gv);
		
		hlsumGrid.setOnItemClickListener(itemClickListener);
		slxtGrid.setOnItemClickListener(itemClickListener);
		tnbGrid.setOnItemClickListener(itemClickListener);
		jzshGrid.setOnItemClickListener(itemClickListener);
		jlGrid.setOnItemClickListener(itemClickListener);
		
		ArrayList<CatageitemViewInfo> slxtlist=new ArrayList<CatageitemViewInfo>();
		ArrayList<CatageitemViewInfo> tnblist=new ArrayList<CatageitemViewInfo>();
		ArrayList<CatageitemViewInfo> jzshlist=new ArrayList<CatageitemViewInfo>();
		ArrayList<CatageitemViewInfo> jllist=new ArrayList<CatageitemViewInfo>();
		ArrayList<CatageitemViewInfo> hlsumlist=new ArrayList<CatageitemViewInfo>();
		
		String itemtxs[] = getResources().getStringArray(R.array.catageitem_tx);
		
		// Only the first 22 entries of catageitem_tx are used, so the array must hold at least 22.
		for(int m=0;m<22;m++){
			String stritemtx = itemtxs[m];
			int []iteminfos = getItemInfo(stritemtx);
			int drawableid=iteminfos[0];
			CatageitemViewInfo catageitemviewinfo = new CatageitemViewInfo();
			catageitemviewinfo.setMaxtermId(iteminfos[1]);
			catageitemviewinfo.setSysId(iteminfos[2]);
			catageitemviewinfo.setImageindex(drawableid);
			catageitemviewinfo.setItemtx(stritemtx);
			catageitemviewinfo.setExamId(examId);
			catageitemviewinfo.setCatageitemindex(m);
			//对应的每组显示不同的背景
			if(m>=0&&m<9){//生理系统
				catageitemviewinfo.setTitlebartype(2);
				slxtlist.add(catageitemviewinfo);
			}else if(m==9){
				catageitemviewinfo.setTitlebartype(5);
				tnblist.add(catageitemviewinfo);
			}else if(m==10){
				catageitemviewinfo.setTitlebartype(4);
				tnblist.add(catageitemviewinfo);
			}else if(m>=11&&m<17){//间质
				catageitemviewinfo.setTitlebartype(1);
				jzshlist.add(catageitemviewinfo);
			}else if(m>=17&&m<19){//经络
				catageitemviewinfo.setTitlebartype(4);
				jllist.add(catageitemviewinfo);
			}else if(m>=19&&m<22){//总体
				catageitemviewinfo.setTitlebartype(3);
				hlsumlist.add(catageitemviewinfo);
			}
		}
		slxtAdapter = new CatageItemAdapter(context, slxtlist);
		tnbAdapter = new CatageItemAdapter(context, tnblist);
		jzshAdapter = new CatageItemAdapter(context, jzshlist);
		jlAdapter = new CatageItemAdapter(context, jllist);
		hlsumAdapter = new CatageItemAdapter(context, hlsumlist);
		
		slxtGrid.setAdapter(slxtAdapter);
		tnbGrid.setAdapter(tnbAdapter);
		jzshGrid.setAdapter(jzshAdapter);
		jlGrid.setAdapter(jlAdapter);
		hlsumGrid.setAdapter(hlsumAdapter);
	}
	/**
	 * Maps a category name to {drawable id, maxterm id, sys id} by exact string match; a name with
	 * no matching branch returns {0, 0, 0}. Example: "循环系统" gives catage_01, 3 and 7.
	 */
	private int[] getItemInfo(String itemname){
		int[] resultinfo=new int[3];
		if(itemname.equals("循环系统")){
			resultinfo[0]=R.drawable.catage_01;
			resultinfo[1]=3;
			resultinfo[2]=7;
		}else if(itemname.equals("呼吸系统")){
			resultinfo[0]=R.drawable.catage_02;
			resultinfo[1]=3;
			resultinfo[2]=8;
		}else if(itemname.equals("泌尿生殖系统")){
			resultinfo[0]=R.drawable.catage_03;
			resultinfo[1]=3;
			resultinfo[2]=9;
		}else if(itemname.equals("消化系统")){
			resultinfo[0]=R.drawable.catage_11;
			resultinfo[1]=3;
			resultinfo[2]=10;
		}else if(itemname.equals("内分泌系统")){
			resultinfo[0]=R.drawable.catage_12;
			resultinfo[1]=3;
			resultinfo[2]=11;
		}else if(itemname.equals("神经系统")){
			resultinfo[0]=R.drawable.catage_13;
			resultinfo[1]=3;
			resultinfo[2]=12;
		}else if(itemname.equals("免疫淋巴系统")){
			resultinfo[0]=R.drawable.catage_31;
			resultinfo[1]=3;
			resultinfo[2]=13;
		}else if(itemname.equals("运动系统")){
			resultinfo[0]=R.drawable.catage_32;
			resultinfo[1]=3;
			resultinfo[2]=14;
		}else if(itemname.equals("皮肤,耳眼")){
			resultinfo[0]=R.drawable.catage_33;
			resultinfo[1]=3;
			resultinfo[2]=15;
		}else if(itemname.equals("并发症风险")){
			resultinfo[0]=R.drawable.catage_41;
			resultinfo[1]=4;
			resultinfo[2]=16;
		}else if(itemname.equals("修复能力")){
			resultinfo[0]=R.drawable.catage_42;
			resultinfo[1]=4;
			resultinfo[2]=17;
		}else if(itemname.equals("间质生化")){
			resultinfo[0]=R.drawable.catage_51;
			resultinfo[1]=5;
			resultinfo[2]=18;
		}else if(itemname.equals("间质血气")){
			resultinfo[0]=R.drawable.catage_52;
			resultinfo[1]=5;
			resultinfo[2]=19;
		}else if(itemname.equals("间质神经递质")){
			resultinfo[0]=R.drawable.catage_53;
			resultinfo[1]=5;
			resultinfo[2]=20;
		}else if(itemname.equals("间质自由基")){
			resultinfo[0]=R.drawable.catage_61;
			resultinfo[1]=5;
			resultinfo[2]=21;
		}else if(itemname.equals("间质微量元素")){
			resultinfo[0]=R.drawable.catage_62;
			resultinfo[1]=5;
			resultinfo[2]=22;
		}else if(itemname.equals("间质激素")){
			resultinfo[0]=R.drawable.catage_63;
			resultinfo[1]=5;
			resultinfo[2]=23;
		}else if(itemname.equals("十二正经")){
			resultinfo[0]=R.drawable.catage_71;
			resultinfo[1]=6;
			resultinfo[2]=24;
		}else if(itemname.equals("七经八脉")){
			resultinfo[0]=R.drawable.catage_72;
			resultinfo[1]=6;
			resultinfo[2]=25;
		}else if(itemname.equals("总体健康状态")){
			resultinfo[0]=R.drawable.catage_81;
			resultinfo[1]=1;
			resultinfo[2]=2;
		}else if(itemname.equals("生理系统总评")){
			resultinfo[0]=R.drawable.catage_82;
			resultinfo[1]=8;
			resultinfo[2]=29;
		}else if(itemname.equals("健康管理方案")){
			resultinfo[0]=R.drawable.catage_83;
			resultinfo[1]=0;
			resultinfo[2]=14;
		}
		return resultinfo;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, whose findViewById calls need the inflated
		// layout.
		setContentView(R.layout.catagelayout);
		context=this;
		initViews();
	}

}
