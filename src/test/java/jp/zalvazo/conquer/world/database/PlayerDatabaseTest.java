/*
 * Walks the single seeded player row through saveExperience, saveFinishData and initData and
 * checks each write.
 */
package jp.zalvazo.conquer.world.database;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.zalvazo.conquer.world.data.Player;

@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseTest {

	@Test
	public void lifeAndExperienceOfTheOnePlayerRow() {
		PlayerDatabase database = new PlayerDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = database.getWritableDatabase();
		// The seed values are no experience, a count of 18 and 86400000 ms (one day) as the time.
		// Only row 1 exists.
		Player player = database.getPlayer(db, 1);
		assertEquals(0, player.getExperience());
		assertEquals(18, player.getMonsterCount());
		assertEquals(86400000L, player.getDiffenceTime());
		assertNull(database.getPlayer(db, 2));

		database.saveExperience(db, 1, 4, 5000);
		database.saveExperience(db, 1, 3, 4000);
		player = database.getPlayer(db, 1);
		// Experience adds up, 4 + 3 = 7, while the time is replaced by the last value, 4000.
		assertEquals(7, player.getExperience());
		assertEquals(4000L, player.getDiffenceTime());

		database.saveFinishData(db, 1, 5, 3000);
		player = database.getPlayer(db, 1);
		// saveFinishData overwrites both the count and the time.
		assertEquals(5, player.getMonsterCount());
		assertEquals(3000L, player.getDiffenceTime());

		database.initData(db, 1);
		// initData puts back the seed values.
		player = database.getPlayer(db, 1);
		assertEquals(0, player.getExperience());
		assertEquals(18, player.getMonsterCount());
		assertEquals(86400000L, player.getDiffenceTime());
		db.close();
	}
}
