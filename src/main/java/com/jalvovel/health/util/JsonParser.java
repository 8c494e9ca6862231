/*
 * Static helpers that turn server JSON strings into model objects and collections. Each parser
 * creates its result first and fills it field by field with opt lookups, so an absent key gives a
 * default (empty string, 0 or the given fallback) rather than an error. Parse errors are caught
 * inside each method: object parsers return a partly filled object, and list and map parsers
 * return what was added before the failure, except parseExamItems, which clears its list.
 * toIdArray does no parsing; it maps a parsed exam list to its ids.
 */
package com.jalvovel.health.util;

import android.text.TextUtils;
import android.util.Log;

import com.jalvovel.health.model.BodyImageInfo;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HealthVersionInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.model.ResultItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	/**
	 * 解析人员资料信息
	 */
	public static PerSonDataInfo parsePersonInfo(String result){
		PerSonDataInfo perSonDataInfo = new PerSonDataInfo();
		try {
			// If the string is not a JSON object, the constructor throws and the returned object
			// keeps every field at its defaults.
			JSONObject obj = new JSONObject(result);
			perSonDataInfo.setBirthday(obj.optString("birthday"));
			perSonDataInfo.setQq(obj.optString("qq"));
			perSonDataInfo.setDelettime(obj.optString("delete_time"));
			perSonDataInfo.setCreattime(obj.optString("create_time"));
			perSonDataInfo.setIsEnable(obj.optInt("is_enable", 0));
			perSonDataInfo.setOpenId(obj.optString("open_id"));
			perSonDataInfo.setUserName(obj.optString("user_name"));
			perSonDataInfo.setSex(obj.optInt("sex",0));
			perSonDataInfo.setIdCard(obj.optString("id_card"));
			perSonDataInfo.setWeight(obj.optInt("weight",0));
			perSonDataInfo.setMedicalHistory(obj.optString("medical_history"));
			perSonDataInfo.setPhotoPath(obj.optString("photo_path"));
			perSonDataInfo.setUserId(obj.optString("user_id"));
			perSonDataInfo.setTel(obj.optString("tel"));
			perSonDataInfo.setPwd(obj.optString("pwd"));
			perSonDataInfo.setEmail(obj.optString("email"));
			perSonDataInfo.setHeight(obj.optInt("height",0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return perSonDataInfo;
	}
	
	
	/**
	 * 解析人体数据资料信息
	 */
	public static ArrayList<ResultItem> parseExamItems(String json, String key, boolean underKey)
	{
		ArrayList<ResultItem> list = new ArrayList<ResultItem>();
		try
		{
			JSONArray jsonArray;
			if (underKey)
			{
				JSONObject jsonObject = new JSONObject(json);
				jsonArray = jsonObject.getJSONArray(key);
			} else
			{
				jsonArray = new JSONArray(json);
			}
			if (jsonArray == null || jsonArray.length() == 0)
				return list;
			int len = jsonArray.length();
			for (int i = 0; i < len; i++)
			{
				ResultItem info = new ResultItem();
				JSONObject item;
				// A non-object element throws here, which empties the whole list through the
				// catch.
				item = jsonArray.getJSONObject(i);
				info.setName(item.optString("exam_content"));
				info.setSysId(item.optInt("sys_id"));
				info.setExamItemId(item.optInt("exam_item_id"));
				info.setSysName(item.optString("sys_name"));
				info.setValue(item.optString("functional_status"));
				info.setId(item.optInt("id"));
				info.setMaxtermInfoId(item.optInt("maxterm_info_id"));
				info.setUserId(item.optString("userid"));
				info.setTransition(item.optString("transition"));
				info.setExamId(item.optInt("exam_id"));
				info.setExamItemWeight(item.optInt("exam_item_weight"));
				info.setExamItemIndex(item.optInt("exam_item_index"));
				list.add(info);
			}
		} catch (Exception e)
		{
			list.clear(); // a part read is no answer: callers take an empty list as a failure
		}
		return list;
	}
	
	/**
	 * 解析首页内容
	 */
	public static HashMap<String, ArrayList<HomeContentItemInfo>> parseHomeContent(String result, String names)
	{
		HashMap<String, ArrayList<HomeContentItemInfo>> contentMap = new HashMap<String, ArrayList<HomeContentItemInfo>>();
		String[] namestr = names.split(",");

		try
		{
			JSONObject root = new JSONObject(result);
			
			for (String name : namestr)
			{
				JSONArray jsonarray = root.getJSONArray(name);
				
				ArrayList<HomeContentItemInfo> tmp = new ArrayList<HomeContentItemInfo>();
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonObject = jsonarray.getJSONObject(i);
					HomeContentItemInfo info = new HomeContentItemInfo();
					info.setTitle(jsonObject.optString("exam_content"));               //标题
					info.setSubtitle(jsonObject.optString("sys_name"));               //子标题
					info.setValue(jsonObject.optString("functional_status"));
					info.setUserId(jsonObject.optString("userid"));
					info.setTransition((jsonObject.optString("transition")));              //描述	
					info.setSysId(jsonObject.optInt("sys_id"));   							  //类型    											
					info.setExamItemIndex(jsonObject.optInt("exam_item_index"));
					info.setExamItemId(jsonObject.optInt("exam_item_id"));
					info.setId(jsonObject.optInt("id"));
					info.setMaxtermInfoId(jsonObject.optInt("maxterm_info_id"));
					info.setExamId(jsonObject.optInt("exam_id"));
					info.setExamItemWeight(jsonObject.optInt("exam_item_weight"));
					tmp.add(info);
				}
				// A name listed twice is parsed twice, and the second put replaces the first.
				contentMap.put(name, tmp);
			}
		} catch (Exception e)
		{
		}
		return contentMap;
	}
	
	
	/**
	 * 取得报告单Id数组，列表为空时返回null
	 */
	public static int[] toIdArray(ArrayList<ExamInfo> list)
	{
		if (list == null || list.size() == 0)
		{
			return null;
		}
		int[] ids = new int[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			ids[i] = list.get(i).getExamId();
		}
		return ids;
	}
	
	/**
	 * 解析考试列表数据
	 */
	public static ArrayList<ExamInfo> parseExamList(String result)
	{
		ArrayList<ExamInfo> list = new ArrayList<ExamInfo>();

		try
		{
			// Expects a bare array. A bad element ends the loop, and the exams parsed before it
			// are still returned.
			JSONArray jsonarray = new JSONArray(result);
			for (int i = 0; i < jsonarray.length(); i++)
			{
				ExamInfo info = new ExamInfo();	
				JSONObject	jsonObject = jsonarray.getJSONObject(i);						
				info.setExamId(jsonObject.optInt("exam_id"));
				info.setIsDeleted(jsonObject.optInt("is_deleted"));           //is_deleted
				info.setIsAnalyzed(jsonObject.optInt("is_analyzed"));
				info.setDeleteTime(jsonObject.optString("delete_time"));
				info.setMarks(jsonObject.optString("marks"));
				info.setCreateTime(jsonObject.optString("create_time"));
				info.setLicenseId(jsonObject.optInt("license_id"));
				info.setDeviceId(jsonObject.optInt("device_id"));
				info.setUserId(jsonObject.optString("user_id"));
				info.setIsEnable(jsonObject.optInt("is_enable"));
				info.setExamType(jsonObject.optInt("exam_type"));						
				list.add(info);
			}
		} catch (Exception e)
		{
		}
		return list;
	}
	
	/**
	 * Input is an array of systems, each with a cfgsysinfoList of entries, and each entry has a
	 * thresholdList of ranges. Entries that are not objects or lack a thresholdList are skipped.
	 */
	public static HashMap<String, ArrayList<RangeInfo>> parseColorThresholds(
			String result)
	{
		HashMap<String, ArrayList<RangeInfo>> thresholdsCache = new HashMap<String, ArrayList<RangeInfo>>();
		Log.d("getColorThreshold", "getColorThreshold");
		try
		{
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++)
			{
				
				JSONObject sys = array.getJSONObject(i);
				int sysId = sys.optInt("maxter_id");
				JSONArray thresholds = sys.optJSONArray("cfgsysinfoList");
				if (thresholds != null)
				{
					for (int k = 0; k < thresholds.length(); k++)
					{
						JSONObject value = thresholds.optJSONObject(k);
						if (value != null)
						{
							int valueId = value.optInt("sys_info_id");
							JSONArray rangs = value.optJSONArray("thresholdList");
							if (rangs == null)
							{
								continue;
							}
							ArrayList<RangeInfo> ranges = new ArrayList<RangeInfo>();
							for (int j = 0; j < rangs.length(); j++)
							{
								JSONObject range = rangs.getJSONObject(j);

								RangeInfo info = new RangeInfo();

								info.setSysInfoId(range.optInt("sys_into_id"));
								info.setTitle(range.optString("name"));
								// optInt truncates fractional numbers, so a start of 2.7 becomes
								// 2; the same holds for end.
								info.setLowerBound(range.optInt("start"));
								info.setColourIndex(range.optInt("index"));
								info.setUpperBound(range.optInt("end"));
								info.setThresholdId(range.optInt("threshold_id"));
								info.setLevel(range.optInt("type"));

								ranges.add(info);
							}
							// 键为 maxter_id + "_" + sys_info_id
							thresholdsCache.put(sysId + "_" + valueId, ranges);
						}
					}
				}
			}
			// This return and the one after the catch give the same map; after an error it holds
			// only the keys added so far.
			return thresholdsCache;
		} 
		catch (Exception e)
		{
		}
		return thresholdsCache;
	}
	
	
	/***
	 * 解析最新版本 
	 */
    public static HealthVersionInfo parseVersionInfo(String json)
    {
	    HealthVersionInfo info = new HealthVersionInfo();
	    try
		{
			JSONObject obj = new JSONObject(json);
			info.setDescription(obj.optString("version_desc", ""));
			info.setId(obj.optInt("id", 0));
			// A missing os_type gives -1, while the other fields fall back to "" or 0.
			info.setOsType(obj.optInt("os_type", -1));
			info.setUpDataUrl(obj.optString("url", ""));
			info.setVersioncode(obj.optString("version_code", ""));
		
		} catch (Exception e)
		{
		}
	    return info;
    }
	
	/**
	 * 解析人体图片
	 */
	public static ArrayList<BodyImageInfo>  parseBodyImages(String result){
		
		ArrayList<BodyImageInfo> infos = new ArrayList<BodyImageInfo>();
		try
		{
			JSONArray jsonArray = new JSONArray(result);
			// A bad element ends the loop, and the images parsed before it are kept.
			for(int i = 0; i < jsonArray.length(); i++){
				BodyImageInfo info = new BodyImageInfo();
				JSONObject obj = jsonArray.getJSONObject(i);
				info.setName(obj.optString("exam_content"));
				info.setValue(obj.optString("functional_status"));
				info.setTransition(obj.optString("transition"));
				info.setMaxtermInfoId(obj.optInt("maxterm_info_id", 0));
				info.setSysId(obj.optInt("sys_id", 0));
				info.setExamItemId(obj.optInt("exam_item_id", 0));
				infos.add(info);
			}
		} 
		catch (Exception e)
		{
		}
		
		return infos;
	}
	
	/**
	 * 解析建议
	 */
	public static ArrayList<String> parseAdvice(String result){
		ArrayList<String> listData = new ArrayList<String>();
		try
		{
			// A null or empty string returns an empty list without parsing.
			if(!TextUtils.isEmpty(result))
			{
				JSONArray jsonArray = new JSONArray(result);
				for(int i = 0; i < jsonArray.length(); i++){
					
					JSONObject obj = jsonArray.getJSONObject(i);
					// Gives "" for an element without advisememo, so the list length still matches
					// the array.
					listData.add(obj.optString("advisememo"));
				}
			
			}
		} catch (Exception e)
        {
        }
		return listData;
	}
	
}
