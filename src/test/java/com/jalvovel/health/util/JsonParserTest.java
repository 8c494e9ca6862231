/*
 * Checks JsonParser against small server-shaped JSON written with single quotes, which the parser
 * accepts. The checks cover exam lists and their id arrays, report items read from a plain list or
 * from under one exam's key, body-part items, per-exam home content, the colour range table, and
 * the person, version and advice answers. ITEM is one report item reused by several checks, once
 * with its functional status replaced. Every check made with empty, null or malformed input gets
 * an empty collection or an object with null fields rather than an exception.
 */
package com.jalvovel.health.util;

import com.jalvovel.health.model.BodyImageInfo;
import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HealthVersionInfo;
import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.PerSonDataInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.model.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
	/** A report item as the server sends it. */
	static final String ITEM = "{'id':118031,'exam_id':118,'exam_item_id':31,'exam_content':'心脏','sys_id':7,"
			+ "'sys_name':'循环系统','maxterm_info_id':3,'functional_status':'-39','transition':'-9','userid':'1',"
			+ "'exam_item_weight':1,'exam_item_index':1}";

	@Test
	public void examListGivesIdsTimesAndScores() {
		// The second exam has no user_id and is still read.
		ArrayList<ExamInfo> exams = JsonParser.parseExamList("[{'exam_id':117,'create_time':'2025-02-22 11:36:25',"
				+ "'marks':'79.5','user_id':'1'},{'exam_id':118,'create_time':'2025-04-12 09:41:53','marks':'82.5'}]");
		assertEquals(2, exams.size());
		assertEquals("118 2025-04-12 09:41:53 82.5", exams.get(1).getExamId() + " " + exams.get(1).getCreateTime() + " "
				+ exams.get(1).getMarks());
		// The id array keeps the list's order.
		assertEquals("[117, 118]", Arrays.toString(JsonParser.toIdArray(exams)));
		// An empty or null list gives null, not an empty array.
		assertNull(JsonParser.toIdArray(new ArrayList<>()));
		assertNull(JsonParser.toIdArray(null));
		assertTrue(JsonParser.parseExamList("").isEmpty());
		assertTrue(JsonParser.parseExamList(null).isEmpty());
	}

	@Test
	public void reportItemsAreReadFromAListOrUnderTheirExam() {
		// With null and false, the text is read as a plain array of items.
		ArrayList<ResultItem> items = JsonParser.parseExamItems("[" + ITEM + "]", null, false);
		ResultItem item = items.get(0);
		// exam_content becomes the name, and functional_status becomes the value, kept as the
		// string "-39"; the other fields map by name.
		assertEquals("心脏 31 -39 -9 3 7 118", item.getName() + " " + item.getExamItemId() + " " + item.getValue() + " "
				+ item.getTransition() + " " + item.getMaxtermInfoId() + " " + item.getSysId() + " " + item.getExamId());
		// With true, the items are read from under the key given as the second argument; a key
		// that is absent gives an empty list.
		assertEquals(1, JsonParser.parseExamItems("{'118':[" + ITEM + "]}", "118", true).size());
		assertTrue(JsonParser.parseExamItems("{'118':[" + ITEM + "]}", "117", true).isEmpty());
		// Text that is not JSON gives an empty list rather than an exception.
		assertTrue(JsonParser.parseExamItems("not json", null, false).isEmpty());

		BodyImageInfo part = JsonParser.parseBodyImages("[" + ITEM + "]").get(0);
		// the range table's key is maxterm_sys
		assertEquals("心脏 -39 -9 3_7 31", part.getName() + " " + part.getValue() + " " + part.getTransition() + " "
				+ part.getMaxtermInfoId() + "_" + part.getSysId() + " " + part.getExamItemId());
		assertTrue(JsonParser.parseBodyImages("").isEmpty());
	}

	@Test
	public void homeContentIsKeyedByExam() {
		// Exam 118 gets two items, and its first has status 63 in place of -39.
		String json = "{'117':[" + ITEM + "],'118':[" + ITEM.replace("-39", "63") + "," + ITEM + "]}";
		HashMap<String, ArrayList<HomeContentItemInfo>> map = JsonParser.parseHomeContent(json, "117,118");
		assertEquals(2, map.get("118").size());
		HomeContentItemInfo info = map.get("118").get(0);
		// The title comes from exam_content and the subtitle from sys_name.
		assertEquals("心脏 循环系统 63 7 3", info.getTitle() + " " + info.getSubtitle() + " " + info.getValue() + " "
				+ info.getSysId() + " " + info.getMaxtermInfoId());
		// an exam missing from the answer ends the reading: the exams before it are kept
		map = JsonParser.parseHomeContent(json, "117,119,118");
		// Exam 119 stops the reading before 118, so only 117 is in the map.
		assertEquals("[117]", map.keySet().toString());
		assertTrue(JsonParser.parseHomeContent("", "117").isEmpty());
	}

	@Test
	public void rangeTableIsKeyedByMaxtermAndSys() {
		// Only maxter_id 3 with sys_info_id 7 carries a thresholdList, so it gives the single key
		// "3_7". Sys 8 and maxter 1 lack inner lists and add no key.
		HashMap<String, ArrayList<RangeInfo>> table = JsonParser.parseColorThresholds("[{'maxter_id':3,'cfgsysinfoList':["
				+ "{'sys_info_id':7,'thresholdList':[{'name':'正常','start':-30,'end':30,'index':0,'type':1},"
				+ "{'name':'轻度异常','start':30,'end':60,'index':1,'type':1}]},{'sys_info_id':8}]},{'maxter_id':1}]");
		assertEquals("[3_7]", table.keySet().toString());
		RangeInfo range = table.get("3_7").get(1);
		// start and end give the bounds, index gives the colour index and type gives the level.
		assertEquals("轻度异常 30 60 1 1", range.getTitle() + " " + range.getLowerBound() + " " + range.getUpperBound() + " "
				+ range.getColourIndex() + " " + range.getLevel());
		// An object instead of an array gives an empty table.
		assertTrue(JsonParser.parseColorThresholds("{}").isEmpty());
	}

	@Test
	public void personVersionAndAdviceAreRead() {
		PerSonDataInfo person = JsonParser.parsePersonInfo("{'user_id':'1','tel':'13800000001','user_name':'张伟','sex':1,"
				+ "'birthday':'1978-04-16 00:00:00','photo_path':'','height':175}");
		assertEquals("1 张伟 1 1978-04-16 00:00:00 175", person.getUserId() + " " + person.getUserName() + " "
				+ person.getSex() + " " + person.getBirthday() + " " + person.getHeight());
		// no user: the caller sees an empty user id
		assertNull(JsonParser.parsePersonInfo("").getUserId());

		// version_code, url and version_desc map to the version code, update url and description.
		HealthVersionInfo version = JsonParser.parseVersionInfo("{'version_code':'2','url':'http://x/a.apk',"
				+ "'version_desc':'新版'}");
		assertEquals("2 http://x/a.apk 新版", version.getVersioncode() + " " + version.getUpDataUrl() + " "
				+ version.getDescription());
		assertNull(JsonParser.parseVersionInfo("").getVersioncode());

		// Each advisememo string is kept in order, and nothing else is read.
		assertEquals("[心脏：正常, 肝脏：偏高]", JsonParser.parseAdvice("[{'advisememo':'心脏：正常'},{'advisememo':'肝脏：偏高'}]")
				.toString());
		assertTrue(JsonParser.parseAdvice(null).isEmpty());
		assertTrue(JsonParser.parseAdvice("error").isEmpty());
	}
}
