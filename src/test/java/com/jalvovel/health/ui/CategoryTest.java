/*
 * Checks the category page for the newest exam. It must show the exam time, the person's name,
 * sex, age, health score and target, and the photo loaded from the server. Each of its 22 tiles
 * must open the right screen with the exam id and the tile's category ids. The photo is uploaded
 * first and the account's photo path is set to it. A finally block clears the path again, so other
 * tests see an account with no photo.
 */
package com.jalvovel.health.ui;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovel.health.AppTest;
import com.jalvovel.health.model.CatageitemViewInfo;
import com.jalvovel.health.util.HttpUtil;
import com.jalvovel.health.uviews.CircleBitmapDrawable;
import com.jalvovel.heathdetect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest extends AppTest {
	/**
	 * Base address for the server calls made directly by these tests.
	 */
	static final String SERVER = "http://www.service.example:8080/exam/";

	@Test
	public void categoryPageShowsThePersonAndOpensEachCategory() throws Exception {
		// the person's photo, stored as the photo upload stores it; taken away again at the end
		String photo = HttpUtil.httpPostForm(SERVER + "saveImg.action", "imgName=category&suffix=png&ImgBase64="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(
						Files.readAllBytes(Paths.get("src/main/res/drawable/catage_01.png"))), "UTF-8"));
		// The upload call returns the stored path, which is then saved in the account the way a
		// profile edit would.
		setPhoto(photo);
		try {
			CategoryActivity category = openNewestExam();

			assertEquals("2025年04月12日  09:41", HomeTest.text(category, R.id.top_title_tx));
			assertEquals("张伟", HomeTest.text(category, R.id.catage_name_tx));
			assertEquals("男", HomeTest.text(category, R.id.catage_xingbie_tx));
			long born = new SimpleDateFormat("yyyy-MM-dd").parse("1978-04-16").getTime();
			// Age is whole years of 365 days since the birth date, computed the same way here so
			// the check does not depend on the current date.
			assertEquals((System.currentTimeMillis() - born) / (365 * 86400000L) + "岁",
					HomeTest.text(category, R.id.catage_personage_tx));
			assertEquals("82.5 八级", HomeTest.text(category, R.id.catage_health_degree));
			assertEquals("近期健康度目标   九级", HomeTest.text(category, R.id.catage_health_nextcommand));
			ImageView face = category.findViewById(R.id.catege_image);
			// The photo loads in the background, so this waits until the image view holds the
			// round drawable.
			waitUntil(() -> face.getDrawable() instanceof CircleBitmapDrawable);

			// 22 tiles in five grids; each opens its detail page with the exam and its category ids
			int[] grids = {R.id.slxt_gv, R.id.tnb_gv, R.id.jzsh_gv, R.id.jl_gv, R.id.hlsum_gv};
			String[] names = category.getResources().getStringArray(R.array.catageitem_tx);
			StringBuilder counts = new StringBuilder();
			StringBuilder ids = new StringBuilder();
			// n runs across all five grids and indexes the shared name array; the tile with n = 21
			// is the last one and opens the management page instead of the detail page.
			int n = 0;
			for (int g : grids) {
				GridView grid = category.findViewById(g);
				counts.append(grid.getChildCount()).append(' ');
				for (int i = 0; i < grid.getChildCount(); i++, n++) {
					assertEquals(names[n], ((TextView) grid.getChildAt(i).findViewById(R.id.catageitem_tx)).getText().toString());
					tap(grid, grid.getChildAt(i));
					// The tap is expected to have started an activity; each tile is checked right
					// after its own tap.
					Intent next = shadowOf(category).getNextStartedActivity();
					assertEquals(n == 21 ? HealthMangementActivity.class.getName() : HealthDetailActivity.class.getName(),
							next.getComponent().getClassName());
					CatageitemViewInfo info = (CatageitemViewInfo) next.getSerializableExtra("catageinfo");
					assertEquals(names[n], info.getItemtx());
					assertEquals(118, info.getExamId());
					ids.append(info.getMaxtermId()).append('_').append(info.getSysId()).append(' ');
				}
			}
			// 9 + 2 + 6 + 2 + 3 = 22 tiles, matching the 22 pairs of ids below.
			assertEquals("9 2 6 2 3 ", counts.toString());
			assertEquals("3_7 3_8 3_9 3_10 3_11 3_12 3_13 3_14 3_15 4_16 4_17 5_18 5_19 5_20 5_21 5_22 5_23 6_24 6_25 "
					+ "1_2 8_29 0_14 ", ids.toString());
		} finally {
			setPhoto("");
		}
	}

	/** Signs in, opens the history drawer and taps its first exam (118, the newest). */
	static CategoryActivity openNewestExam() {
		// Shared by the detail and management tests, so they all start from the same exam page.
		HDhomeActivity home = signIn("13800000001", "123456");
		click(home, R.id.history_btn);
		ListView list = ((LeftMenuFragment) home.getFragmentManager().findFragmentById(R.id.left_menu)).listView
				.getRefreshableView();
		// The first exam row is taken to be child 1 of the list.
		tap(list, list.getChildAt(1));
		return waitForNext(home, CategoryActivity.class);
	}

	/**
	 * The server must answer "success"; an empty path clears the photo.
	 */
	static void setPhoto(String path) {
		assertEquals("success", HttpUtil.httpPostForm(SERVER + "updateUser.action",
				"userJson={\"tel\":\"13800000001\",\"photo_path\":\"" + path + "\"}"));
	}
}
