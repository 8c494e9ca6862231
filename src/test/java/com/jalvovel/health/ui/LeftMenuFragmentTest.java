/*
 * Unit test of LeftMenuFragment.loadExamPage on a 25-item list, checking which ten exams make up
 * each page and what happens at the ends.
 */
package com.jalvovel.health.ui;

import com.jalvovel.health.model.ExamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {
	/**
	 * Summarises a page as its first and last createTime joined by "..", or as an empty string for
	 * an empty page.
	 */
	static String page(ArrayList<ExamInfo> exams) {
		return exams.isEmpty() ? "" : exams.get(0).getCreateTime() + ".." + exams.get(exams.size() - 1).getCreateTime();
	}

	@Test
	public void examsArePagedTenAfterTheLastShown() {
		LeftMenuFragment menu = new LeftMenuFragment();
		ArrayList<ExamInfo> exams = new ArrayList<>();
		for (int i = 0; i < 25; i++) {
			ExamInfo exam = new ExamInfo();
			exam.setCreateTime("t" + i);
			exams.add(exam);
		}
		assertEquals("t0..t9", page(menu.loadExamPage(true, null, exams)));
		// On a refresh the last shown exam is ignored and paging restarts at the first exam.
		assertEquals("t0..t9", page(menu.loadExamPage(true, "t9", exams)));
		// Without refresh, a page holds the up to ten exams that follow the last shown one; after
		// t19 only five remain.
		assertEquals("t10..t19", page(menu.loadExamPage(false, "t9", exams)));
		assertEquals("t20..t24", page(menu.loadExamPage(false, "t19", exams)));
		assertEquals("", page(menu.loadExamPage(false, "t24", exams)));
		// an unknown last exam starts again at the first
		assertEquals("t0..t9", page(menu.loadExamPage(false, "t99", exams)));
		// An empty list gives an empty page, whereas a null list throws NullPointerException,
		// caught by the try below.
		assertEquals("", page(menu.loadExamPage(true, null, new ArrayList<>())));
		try {
			menu.loadExamPage(true, null, null);
			fail();
		} catch (NullPointerException expectedForNoList) {
		}
	}
}
