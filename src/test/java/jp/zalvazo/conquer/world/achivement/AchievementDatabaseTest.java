/*
 * Checks the seeded diary table on a fresh database: 50 entries with their titles, conditions and
 * story texts, empty strings where a story has no text, and which entries are shown before
 * anything is cleared.
 */
package jp.zalvazo.conquer.world.achivement;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementDatabaseTest {

	@Test
	public void seedsTheFiftyDiaryEntriesWithTheirTextsInPlace() {
		AchievementDatabase database = new AchievementDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = database.getWritableDatabase();
		List<Achievement> list = database.getList(db);

		assertEquals(50, list.size());
		// Ids run from 1 to 50, so the first and last seeded rows are read by id.
		Achievement first = database.getAchive(db, 1);
		assertEquals("海賊船襲来", first.getTitle());
		assertEquals("海賊船船長を1体・女海賊を1体・海賊見習いを10体倒す", first.getJokenText());
		assertTrue(first.getBeforeStory().contains("海賊船"));
		assertEquals("", first.getAfterStory());

		Achievement last = database.getAchive(db, 50);
		assertEquals("人間を100種類倒す", last.getJokenText());
		assertTrue(last.getBeforeStory().contains("人間図鑑"));
		assertTrue(last.getAfterStory().startsWith("遂に。。。"));
		assertTrue(database.getAchive(db, 47).getAfterStory().contains("マオウジャー"));
		// Stories without text stay empty, never null.
		assertEquals("", database.getAchive(db, 20).getBeforeStory());

		// Shown at first: 1-12, 21, 28, 30, 39-47, 49.
		int shown = 0;
		for (Achievement achievement : list) {
			shown += achievement.getShowFlag();
		}
		// Shown at first counts 12 + 1 + 1 + 1 + 9 + 1 = 25. The sum of flags equals that count
		// only while show flags are 0 or 1.
		assertEquals(25, shown);
		assertEquals(1, database.getAchive(db, 12).getShowFlag());
		assertEquals(0, database.getAchive(db, 13).getShowFlag());
		// No entry is cleared on a fresh table.
		assertEquals(0, database.getClearCount(db));
		db.close();
	}
}
