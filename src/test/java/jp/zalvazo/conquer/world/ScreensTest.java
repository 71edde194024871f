/*
 * Opens the encyclopedia and its detail page, the companion list and detail, the diary list and
 * detail, and the status screen under Robolectric, against freshly seeded databases, and drives
 * each with clicks. Navigation is checked by the count text, which wraps at both ends. It is also
 * checked by the extras in the intents the screens start, which the test feeds into the next
 * screen. Robolectric resets app data for each test, so each test sees the seed rows plus only
 * what it writes itself.
 */
package jp.zalvazo.conquer.world;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

/**
 * The encyclopedia, companions, diary and status screens, opened as the game opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * AsyncTask work runs inline and the main looper is idled after setup, so lists and texts
	 * filled in the background are in place before any assertion. setClass retargets the caller's
	 * intent in place.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void encyclopediaPagesWrapAndShowKillsAndNewMarks() {
		MonsterDatabase monsters = new MonsterDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = monsters.getWritableDatabase();
		// One kill and one read check go to id 2 only, so slot 02 and slot 01 on page one show
		// different marks.
		monsters.saveDeathCount(db, 2);
		db.close();
		ReadDatabase reads = new ReadDatabase(RuntimeEnvironment.getApplication());
		db = reads.getWritableDatabase();
		reads.setCheck(db, 2);
		db.close();

		ZukanActivity zukan = open(ZukanActivity.class, new Intent());
		// The last page holds entries 97 to 100, so pages hold twelve entries and 100 entries need
		// nine pages. Back on page 1 wraps to page 9.
		assertEquals("1/9", text(zukan, R.id.text_count));
		assertEquals(MonsterUtil.MONSTER_NAMES[1], text(zukan, R.id.zukan_text_02));
		assertEquals(View.VISIBLE, zukan.findViewById(R.id.zukan_new_02).getVisibility());
		assertEquals(View.GONE, zukan.findViewById(R.id.zukan_new_01).getVisibility());
		click(zukan, R.id.button_back);
		assertEquals("9/9", text(zukan, R.id.text_count));
		// The last page holds entries 97-100 and hides the rest.
		assertEquals(MonsterUtil.MONSTER_NAMES[99], text(zukan, R.id.zukan_text_04));
		assertEquals(View.INVISIBLE, zukan.findViewById(R.id.zukan_05).getVisibility());
		click(zukan, R.id.button_next);
		assertEquals("1/9", text(zukan, R.id.text_count));

		click(zukan, R.id.zukan_image_02);
		Intent detail = shadowOf(zukan).getNextStartedActivity();
		// On page one the position extra equals the slot number, so image 02 gives 2.
		assertEquals(2, detail.getIntExtra("position", 0));
	}

	@Test
	public void aHumansPageShowsItsDataPagesAroundAndGoesBackToItsPage() {
		DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("position", 17));
		// Position 17 is id 18: id 17 does not exist.
		assertEquals("国王軍師範剣士", text(detail, R.id.name));
		assertEquals("17/100", text(detail, R.id.text_count));
		assertEquals("肉屋の親父を5体倒す", text(detail, R.id.joken));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.filter).getVisibility());

		// 17 plus 83 steps reaches 100/100, the last entry.
		for (int i = 0; i < 83; i++) {
			click(detail, R.id.button_next);
		}
		assertEquals("100/100", text(detail, R.id.text_count));
		assertEquals("森の神", text(detail, R.id.name));
		// Next from 100 wraps to 1, whose condition reads なし, and back from 1 wraps to 100.
		click(detail, R.id.button_next);
		assertEquals("1/100", text(detail, R.id.text_count));
		assertEquals("なし", text(detail, R.id.joken));
		click(detail, R.id.button_back);
		assertEquals("100/100", text(detail, R.id.text_count));

		detail.onBackPressed();
		Intent zukan = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZukanActivity.class.getName(), zukan.getComponent().getClassName());
		// Back from entry 100 returns to the page holding it. (100 - 1) / 12 = 8, so the page
		// extra counts from 0 while the count text showed 9/9.
		assertEquals(8, zukan.getIntExtra("page", 0));
	}

	@Test
	public void companionsListAndPages() {
		NakamaActivity nakama = open(NakamaActivity.class, new Intent());
		// Cells 01 to 09 hold ENEMY_NAMES 1 to 9, so the list starts at index 1.
		assertEquals(MonsterUtil.ENEMY_NAMES[1], text(nakama, R.id.zukan_text_01));
		assertEquals(MonsterUtil.ENEMY_NAMES[9], text(nakama, R.id.zukan_text_09));
		click(nakama, R.id.zukan_image_03);
		Intent intent = shadowOf(nakama).getNextStartedActivity();
		assertEquals(3, intent.getIntExtra("position", 0));

		NakamaDetailActivity detail = open(NakamaDetailActivity.class, intent);
		assertEquals(MonsterUtil.ENEMY_NAMES[3], text(detail, R.id.name));
		assertEquals("3/9", text(detail, R.id.text_count));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.filter).getVisibility());
		// Three backs from 3/9 go to 2, then 1, then wrap to 9.
		click(detail, R.id.button_back);
		click(detail, R.id.button_back);
		click(detail, R.id.button_back);
		assertEquals("9/9", text(detail, R.id.text_count));
		assertEquals(MonsterUtil.ENEMY_NAMES[9], text(detail, R.id.name));
	}

	@Test
	public void diaryChecksClearsSortsFiltersAndRefusesLockedEntries() {
		StoryActivity story = open(StoryActivity.class, new Intent());
		ListView list = (ListView) story.findViewById(R.id.list_story);
		assertEquals(50, list.getAdapter().getCount());
		// Achievement 11 (the prologue) is cleared at the first check.
		AchievementDatabase achievements = new AchievementDatabase(story);
		SQLiteDatabase db = achievements.getWritableDatabase();
		assertEquals(1, achievements.getAchive(db, 11).getClearFlag());
		db.close();
		Achievement first = (Achievement) list.getAdapter().getItem(0);
		assertEquals(1, first.getSortId());

		// The list is re-filtered on each checkbox click. Cleared leaves only the prologue (1),
		// still-to-clear leaves the other 49, and all restores 50 before OK closes the dialog.
		click(story, R.id.button_sort);
		Dialog filter = ShadowDialog.getLatestDialog();
		((CheckBox) filter.findViewById(R.id.check_clear)).performClick();
		assertEquals(1, list.getAdapter().getCount());
		((CheckBox) filter.findViewById(R.id.check_still)).performClick();
		assertEquals(49, list.getAdapter().getCount());
		((CheckBox) filter.findViewById(R.id.check_all)).performClick();
		filter.findViewById(R.id.button_ok).performClick();
		assertFalse(filter.isShowing());

		// Finds the first entry whose show flag is 0. The loop stops on a hit because locked is
		// then no longer negative. The seed has 25 hidden entries, so one is found.
		int locked = -1;
		for (int i = 0; i < list.getAdapter().getCount() && locked < 0; i++) {
			locked = ((Achievement) list.getAdapter().getItem(i)).getShowFlag() == 0 ? i : -1;
		}
		list.performItemClick(null, locked, 0);
		assertEquals("この物語はまだ解放されていません。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(story).getNextStartedActivity());
		// Entry 0 is shown, so its click starts the detail screen and passes the entry as the
		// selected extra.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(story).getNextStartedActivity();
		assertEquals(StoryDetailActivity.class.getName(), intent.getComponent().getClassName());

		StoryDetailActivity detail = open(StoryDetailActivity.class, intent);
		Achievement selected = (Achievement) intent.getSerializableExtra("selected");
		assertEquals(selected.getTitle(), text(detail, R.id.text_title));
		assertEquals(selected.getJokenText(), text(detail, R.id.text_joken));
		assertEquals("1/50", text(detail, R.id.text_count));
		// The prologue has no after-story, so it reads as complete.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.button_share).getVisibility());
		// Two backs from 1/50 wrap to 50 and then reach 49.
		click(detail, R.id.button_back);
		click(detail, R.id.button_back);
		assertEquals("49/50", text(detail, R.id.text_count));
		// Sort id 49 is achievement 49, shown at first, its after-story kept until it is cleared.
		assertEquals("人間を50種類倒す", text(detail, R.id.text_joken));
		assertEquals("続きはクリア後に表示されます", text(detail, R.id.text_after));
		assertEquals(View.GONE, detail.findViewById(R.id.button_share).getVisibility());
		// Entry 48 is not among those shown at first, so its title is masked.
		click(detail, R.id.button_back);
		assertEquals("？？？？？", text(detail, R.id.text_title));
	}

	@Test
	public void statusScreenAndPageViews() {
		// Clearing the log first means the page-view search below sees only this screen's entries.
		ShadowLog.clear();
		PlayerDetailActivity status = open(PlayerDetailActivity.class, new Intent());
		// A fresh install reads level 1, none of the 100 kinds of humans and no companions.
		assertEquals("1", text(status, R.id.level));
		assertEquals("0/100体", text(status, R.id.syurui));
		assertEquals("0体", text(status, R.id.nakama));
		boolean reported = false;
		// The loop ORs over every line for the tracker tag, so the page view may be any of its
		// entries.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			reported |= item.msg.equals("page view: ステータス");
		}
		assertTrue(reported);
	}

	@Test
	public void gridCellsShowHumans() {
		MonsterDatabase monsters = new MonsterDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = monsters.getWritableDatabase();
		List<jp.zalvazo.conquer.world.data.Monster> list = monsters.getMonsterList(db);
		db.close();
		jp.zalvazo.conquer.world.adapter.GridViewAdapter adapter =
				new jp.zalvazo.conquer.world.adapter.GridViewAdapter(RuntimeEnvironment.getApplication(), list);
		// Position 99 is the last of the 100 humans, which is id 101 because id 17 is absent. A
		// null convertView and parent ask for a newly built cell.
		View cell = adapter.getView(99, null, null);
		assertEquals("森の神", ((TextView) cell.findViewById(R.id.subcategory_text)).getText().toString());
	}
}
