/*
 * Checks how MonsterUtil builds the human templates, the on-screen slots and the companion list
 * from its static tables and the seeded databases. Kill counts and experience are written first to
 * move humans and companions into play. Two tests only walk the static tables: every day and time
 * slot must have a first-phase human, and every unlock target must lead back to one.
 */
package jp.zalvazo.conquer.world.data;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

@RunWith(RobolectricTestRunner.class)
public class MonsterUtilTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * A new instance is made per call, so each list is built from the rows as they stand at that
	 * moment.
	 */
	private MonsterUtil util() {
		return new MonsterUtil(context, 320, 374);
	}

	@Test
	public void databasesSeedHumansCompanionsAndReadRows() {
		MonsterDatabase monsters = new MonsterDatabase(context);
		SQLiteDatabase db = monsters.getWritableDatabase();
		List<Monster> list = monsters.getMonsterList(db);
		// The human table holds 100 rows with ids up to 101, because id 17 is absent. The read
		// table also holds 100 rows and the companion table holds 10.
		assertEquals(100, list.size());
		assertNull(monsters.getMonster(db, 17));
		assertEquals("森の神", monsters.getMonster(db, 101).getName());
		db.close();

		EnemyDatabase enemies = new EnemyDatabase(context);
		db = enemies.getWritableDatabase();
		assertEquals(10, enemies.getEnemyList(db).size());
		db.close();

		ReadDatabase reads = new ReadDatabase(context);
		db = reads.getWritableDatabase();
		assertEquals(100, reads.getReadList(db).size());
		db.close();
	}

	@Test
	public void everyDayAndTimeHasAFirstPhaseHuman() {
		// GameView.randomBitmaps only returns once an arrived, non-rare human of the day and time
		// slot exists; right after install only the first phase has arrived.
		for (int[] day : MonsterUtil.DAYS) {
			// Slots 1 and 2 are the two time slots. A human fits when its DAY_FLAG is in the day's
			// array and its DAY_FLAGS is either 0, accepted for any slot, or equal to the slot.
			for (int slot = 1; slot <= 2; slot++) {
				boolean found = false;
				for (int k = 0; k < MonsterUtil.IDS.length; k++) {
					boolean inDay = false;
					for (int flag : day) {
						inDay |= flag == MonsterUtil.DAY_FLAG[k];
					}
					// TARGET_IDS 0 marks a first-phase human with no unlock target.
					found |= MonsterUtil.TARGET_IDS[k] == 0 && inDay
							&& (MonsterUtil.DAY_FLAGS[k] == 0 || MonsterUtil.DAY_FLAGS[k] == slot);
				}
				assertTrue(found);
			}
		}
	}

	@Test
	public void unlockTargetsAreRealHumansReachableFromTheFirstPhase() {
		Set<Integer> ids = new HashSet<Integer>();
		for (int id : MonsterUtil.IDS) {
			ids.add(id);
		}
		for (int k = 0; k < MonsterUtil.IDS.length; k++) {
			int id = MonsterUtil.IDS[k];
			// Ids 63 to 68 must carry target 99, and no other chain may reach 99.
			if (id >= 63 && id <= 68) {
				assertEquals(99, MonsterUtil.TARGET_IDS[k]);
				continue;
			}
			// Follow the chain of targets down to a first-phase human.
			int target = MonsterUtil.TARGET_IDS[k];
			// Each step moves to the target's own target until a first-phase human is reached.
			// With 100 humans, a chain longer than 100 steps must loop, so step < 100 catches
			// cycles. indexOf fails for a target that is not a human id.
			for (int step = 0; target != 0; step++) {
				assertTrue(ids.contains(target) && target != 99 && step < 100);
				target = MonsterUtil.TARGET_IDS[indexOf(target)];
			}
		}
		for (int i = 0; i < MonsterUtil.ENEMY_NAMES.length; i++) {
			assertTrue(MonsterUtil.ENEMY_TARGET[i] == 0 || ids.contains(MonsterUtil.ENEMY_TARGET[i]));
		}
	}

	private static int indexOf(int id) {
		for (int k = 0; k < MonsterUtil.IDS.length; k++) {
			if (MonsterUtil.IDS[k] == id) {
				return k;
			}
		}
		// Failing here names the missing id instead of returning -1 into an array index.
		throw new AssertionError("no human " + id);
	}

	@Test
	public void aHumanArrivesOnceItsTargetIsKilledEnough() {
		MonsterDatabase monsters = new MonsterDatabase(context);
		SQLiteDatabase db = monsters.getWritableDatabase();
		// 25 (海賊船船長) waits for 5 kills of 24 (民兵1).
		for (int i = 0; i < 4; i++) {
			monsters.saveDeathCount(db, 24);
		}
		db.close();
		// Four kills of 24 keep 25 away, and the fifth kill below brings it in.
		List<Monster> templates = util().initDefaultMonster(320, MonsterUtil.DAYS[0]);
		assertFalse(templates.get(indexOf(25)).getIsArrival());
		assertNull(templates.get(indexOf(25)).getBitmap());
		assertTrue(templates.get(indexOf(24)).getIsArrival());
		assertNotNull(templates.get(indexOf(24)).getBitmap());
		assertTrue(templates.get(indexOf(63)).getIsRare());
		assertNotNull(templates.get(indexOf(63)).getBitmap());

		db = monsters.getWritableDatabase();
		monsters.saveDeathCount(db, 24);
		db.close();
		templates = util().initDefaultMonster(320, MonsterUtil.DAYS[0]);
		assertTrue(templates.get(indexOf(25)).getIsArrival());
		db = monsters.getWritableDatabase();
		// Arrival is written back to the human table, not only set on the template.
		assertTrue(monsters.getMonster(db, 25).getIsArrival());
		db.close();
	}

	@Test
	public void slotsHoldHumansOfNowAndStartWithTheStoredCountOnScreen() {
		List<Monster> templates = util().initDefaultMonster(320, MonsterUtil.DAYS[3]);
		Player player = new Player();
		player.setMonsterCount(5);
		// The stored count of 5 decides how many slots start on screen, marked by wait count -1.
		// The rest wait.
		List<Monster> slots = util().initMonsterList(320, templates, MonsterUtil.DAYS[3], player);
		assertTrue(slots.size() >= 8);
		int onScreen = 0;
		for (Monster slot : slots) {
			onScreen += slot.getWaitCount() == -1 ? 1 : 0;
			assertNotNull(slot.getBitmap());
			assertTrue(slot.getHp() >= 1);
			assertTrue(slot.getMoveWidth() >= 20);
			// Each slot starts one move width to the right of its maximum x, and its touch, box
			// and effect states start at -1.
			assertEquals(slot.getMaxX() + slot.getMoveWidth(), slot.getStartX());
			assertEquals(-1, slot.getTouchFlag());
			assertEquals(-1, slot.getBoxFlag());
			assertEquals(-1, slot.getEffectCount());
		}
		assertEquals(5, onScreen);
	}

	@Test
	public void companionsShowFromTheirLevelOnceTheirTargetIsMet() {
		List<Enemy> enemies = util().initEnemyList(320);
		assertEquals(10, enemies.size());
		// Companion 0 is shown from the start, while the others depend on their level and target.
		assertTrue(enemies.get(0).getIsShow());
		assertFalse(enemies.get(1).getIsShow());
		for (int i = 0; i < enemies.size(); i++) {
			assertEquals(i, enemies.get(i).getId());
			assertEquals(i, enemies.get(i).getEffectNumber());
			assertEquals(-1, enemies.get(i).getSurviveCount());
			assertNotNull(enemies.get(i).getBitmap());
		}

		// Companion 1 joins at level 2 after 3 kills of human 1.
		PlayerDatabase players = new PlayerDatabase(context);
		SQLiteDatabase db = players.getWritableDatabase();
		players.saveExperience(db, 1, 10, 1000);
		db.close();
		// Experience alone leaves companion 1 hidden while its three kills are missing. After the
		// kills it shows, and companion 2 still does not.
		assertFalse(util().initEnemyList(320).get(1).getIsShow());
		MonsterDatabase monsters = new MonsterDatabase(context);
		db = monsters.getWritableDatabase();
		for (int i = 0; i < 3; i++) {
			monsters.saveDeathCount(db, 1);
		}
		db.close();
		enemies = util().initEnemyList(320);
		assertTrue(enemies.get(1).getIsShow());
		assertFalse(enemies.get(2).getIsShow());
	}
}
