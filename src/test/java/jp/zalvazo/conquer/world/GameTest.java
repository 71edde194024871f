/*
 * Plays the game screen end to end under Robolectric. Each test seeds the human and player tables
 * directly, launches through GameHost, then taps the surface and waits for the saved rows,
 * GameView fields or dialogs to change. Private GameView state (the mList slots, the mEnemies
 * companions, mFooterString, mMargin) is read by reflection through GameHost.field. The database
 * helpers open and close their own connection per call, so they can be polled inside waitFor while
 * the game writes.
 */
package jp.zalvazo.conquer.world;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;
import jp.zalvazo.conquer.world.notifi.NotifiService;
import jp.zalvazo.conquer.world.view.GameView;

/**
 * The game screen played by taps: GameViewActivity and GameView as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private GameHost host;

	@After
	public void stop() {
		// host stays null if a test failed before launching.
		if (host != null) {
			host.stopSurface();
		}
	}

	private static MonsterDatabase monsters() {
		return new MonsterDatabase(RuntimeEnvironment.getApplication());
	}

	private static void kill(long id, int times) {
		SQLiteDatabase db = monsters().getWritableDatabase();
		for (int i = 0; i < times; i++) {
			// Each call raises the death count by one, as deathCount later reads it.
			monsters().saveDeathCount(db, id);
		}
		db.close();
	}

	private static int deathCount(long id) {
		SQLiteDatabase db = monsters().getWritableDatabase();
		int count = monsters().getMonster(db, id).getDeathCount();
		db.close();
		return count;
	}

	private static Player player() {
		PlayerDatabase players = new PlayerDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = players.getWritableDatabase();
		Player player = players.getPlayer(db, 1);
		db.close();
		return player;
	}

	private static void setPlayer(int experience, long life) {
		PlayerDatabase players = new PlayerDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = players.getWritableDatabase();
		players.saveExperience(db, 1, experience, life);
		db.close();
	}

	private GameHost play() {
		// Must come before launch; otherwise the first-start tutorial shows and startSurface finds
		// no GameView.
		GameHost.skipTutorial();
		host = GameHost.launch();
		host.startSurface();
		return host;
	}

	private List<Monster> slots() {
		return GameHost.field(host.view, "mList");
	}

	private List<Enemy> companions() {
		return GameHost.field(host.view, "mEnemies");
	}

	private static boolean hits(Monster slot, int x, int y) {
		Bitmap bitmap = slot.getBitmap();
		if (bitmap == null) {
			return false;
		}
		// Mirrors the game's inset hit box: a 120 x 280 sprite with margins 2 and 10 trims 20 px
		// from each side and 2800 / 165 = 16 px from the top and bottom.
		int marginX = bitmap.getWidth() * slot.getMarginX() / 12;
		int marginY = bitmap.getHeight() * slot.getMatginY() / 165;
		return y >= slot.getNowY() + marginY && y <= slot.getNowY() + bitmap.getHeight() - marginY
				&& x >= slot.getNowX() + marginX && x <= slot.getNowX() + bitmap.getWidth() - marginX;
	}

	/** A point that hits this standing slot and no other, or null. */
	private int[] pointOf(Monster slot) {
		// Scans the sprite's middle row from the left and returns the first x that hits this slot
		// and no other; it returns null when every such point overlaps another slot.
		int y = slot.getNowY() + slot.getBitmap().getHeight() / 2;
		for (int x = slot.getNowX(); x < slot.getNowX() + slot.getBitmap().getWidth(); x++) {
			boolean alone = hits(slot, x, y);
			for (Monster other : slots()) {
				alone &= other == slot || !hits(other, x, y);
			}
			if (alone) {
				return new int[] {x, y};
			}
		}
		return null;
	}

	/** A standing human that a tap can reach alone, other than the given id, or null. */
	private Monster findStanding(long otherThan) {
		for (Monster slot : slots()) {
			// Standing means in play (waitCount -1), slid in to maxX, not a box, and reachable by
			// a tap of its own.
			if (slot.getWaitCount() == -1 && slot.getNowX() <= slot.getMaxX() && slot.getId() != otherThan
					&& slot.getBoxFlag() == -1 && pointOf(slot) != null) {
				return slot;
			}
		}
		return null;
	}

	private Monster standingHuman(long otherThan) {
		// Waits because slots start to the right of maxX and must first come in.
		host.waitFor(() -> findStanding(otherThan) != null, 5000);
		return findStanding(otherThan);
	}

	/** Taps the human down, a tap per hit point, waits until the game has saved the kill and returns its id. */
	private long tapDown(Monster slot) {
		long id = slot.getId();
		int deaths = deathCount(id);
		// The point is taken once, so the slot must stay put while it is tapped.
		int[] point = pointOf(slot);
		while (slot.getWaitCount() == -1) {
			int hp = slot.getHp();
			host.tap(point[0], point[1]);
			// Each tap waits until one hit point goes or the slot leaves play, so a tap lands on
			// each hit point.
			host.waitFor(() -> slot.getHp() < hp || slot.getWaitCount() != -1, 5000);
		}
		// The kill is saved after the slot leaves play, so the database is polled separately.
		host.waitFor(() -> deathCount(id) > deaths, 5000);
		return id;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void tapsKillAHumanAndALevelUpBringsACompanion() {
		// One kill from level 2, and human 1 already killed the 3 times companion 1 waits for.
		kill(1, 3);
		// Experience 8 is level 1, and companion 1 needs level 2, so it starts hidden.
		setPlayer(8, 12 * 3600000L);
		play();
		assertFalse(companions().get(1).getIsShow());

		// Human 1 is excluded because it already has 3 deaths and the count check below expects
		// exactly 1.
		Monster slot = standingHuman(1);
		long id = slot.getId();
		int hp = slot.getHp();
		int[] point = pointOf(slot);
		host.tap(point[0], point[1]);
		host.waitFor(() -> slot.getHp() < hp, 5000);
		// One tap takes exactly one hit point and leaves the slot in play.
		assertEquals(hp - 1, slot.getHp());
		assertEquals(-1, slot.getWaitCount());

		tapDown(slot);
		assertEquals(1, deathCount(id));
		// 10 experience is level 2 by MonsterUtil's loop, which is enough for companion 1.
		assertEquals(10, player().getExperience());
		assertTrue(player().getDiffenceTime() > 12 * 3600000L);
		// The first kill of a human adds an entry that ReadDatabase then counts as new.
		host.waitFor(() -> GameHost.<String>field(host.view, "mFooterString").startsWith("図鑑に"), 3000);
		ReadDatabase reads = new ReadDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = reads.getWritableDatabase();
		assertEquals(1, reads.getNewZukanCount(db));
		db.close();

		// The level-up dialog is known by its kakugen view; closing it brings up the dialog for
		// the companion just unlocked.
		host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kakugen) != null, 3000);
		Dialog levelUp = ShadowDialog.getLatestDialog();
		assertEquals("24時間", text(levelUp, R.id.name));
		host.click(levelUp.getWindow().getDecorView(), R.id.button_close);
		Dialog nakama = ShadowDialog.getLatestDialog();
		assertEquals(MonsterUtil.ENEMY_NAMES[1], text(nakama, R.id.name));
		assertTrue(companions().get(1).getIsShow());
	}

	@Test
	public void aCompanionLiesInItsGraveWhileLifeIsLowAndATapRevivesIt() {
		kill(1, 3);
		// Level 2 (24.5 h of life), companion 1 lives from 10 % up: 9 % left.
		setPlayer(10, 24 * 3600000L * 9 / 100);
		play();
		Enemy companion = companions().get(1);
		assertTrue(companion.getIsShow());
		// 24 h * 9 / 100 is 7,776,000 ms, under companion 1's 10 %, so the game puts it in its
		// grave.
		host.waitFor(() -> !companion.getIsArrival(), 3000);

		int x = companion.getNowX() + companion.getBitmap().getWidth() / 2;
		int y = companion.getNowY() + companion.getBitmap().getHeight() / 2;
		host.tap(x, y);
		// tap runs onTouchEvent at once, so this check needs no wait; with life too low the
		// companion stays in its grave.
		assertFalse(companion.getIsArrival());

		// A kill gives 3 % of life back, enough to revive.
		tapDown(standingHuman(0));
		host.tap(x, y);
		// Once revived, arrival and the death flag are both set and the survive count starts at 0.
		assertTrue(companion.getIsArrival());
		assertTrue(companion.getIsDeath());
		assertEquals(0, companion.getSurviveCount());
	}

	@Test
	public void whenLifeRanOutWhileAwayTheKingLiesInHisGraveAndTheFooterStillTalks() throws Exception {
		// Negative life: it ran out before this start.
		setPlayer(0, -3600000L);
		play();
		// Companion 0 goes to its grave too.
		host.waitFor(() -> !companions().get(0).getIsArrival(), 3000);
		// The footer's companion line, with no companion standing.
		java.lang.reflect.Method line = GameView.class.getDeclaredMethod("getNakamaString");
		line.setAccessible(true);
		assertEquals("", line.invoke(host.view));
	}

	@Test
	public void leavingMidFrameEndsTheRenderThreadFirst() throws Exception {
		play();
		GameHost.BitmapHolder surface = host.holder;
		// drawer is set by the first lockCanvas, which only the drawing thread calls.
		host.waitFor(() -> surface.drawer != null, 3000);
		Thread drawer = surface.drawer;
		List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
		// An exception on the drawing thread would not fail the test by itself, so it is collected
		// here.
		drawer.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// Each lock now sleeps 300 ms. Because drawer is set before that sleep, a non-null drawer
		// again means the thread is inside a lock.
		surface.lockMillis = 300;
		surface.drawer = null;
		while (surface.drawer == null) {
			Thread.sleep(1);
		}
		// A frame has just locked the canvas when the surface goes.
		host.stopSurface();
		// The thread must end within 2 s even with a 300 ms lock in progress.
		drawer.join(2000);
		assertFalse(drawer.isAlive());
		assertEquals(java.util.Collections.emptyList(), crashes);
	}

	@Test
	public void aClearedScreenShowsItsDialogAndTheBoxCanOpenThePromotion() {
		PlayerDatabase players = new PlayerDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = players.getWritableDatabase();
		// Seeds the player row so that, as this test expects, a single kill clears the screen.
		players.saveFinishData(db, 1, 1, 20 * 3600000L);
		db.close();
		play();
		tapDown(standingHuman(0));
		host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
		Dialog cleared = ShadowDialog.getLatestDialog();
		assertNotNull(cleared.findViewById(R.id.button_close));
		host.click(cleared.getWindow().getDecorView(), R.id.button_close);

		// A box that holds an ad opens the promotion screen or the SDK ad with its pop-up, at even odds.
		Intent promotion = null;
		// At even odds, 40 passes that all miss the promotion have a chance of 2^-40.
		for (int i = 0; i < 40 && promotion == null; i++) {
			openBox(2);
			assertEquals("広告が入っていた", footer());
			// Robolectric only records started activities, so a non-null intent means the
			// promotion screen was chosen.
			promotion = shadowOf(host.activity).getNextStartedActivity();
			Dialog popUp = ShadowDialog.getLatestDialog();
			if (promotion == null) {
				// Otherwise the pop-up with text_app is showing and must be closed before the next
				// box.
				assertNotNull(popUp.findViewById(R.id.text_app));
				host.click(popUp.getWindow().getDecorView(), R.id.button_close);
			}
		}
		assertEquals(AppPromotionActivity.class.getName(), promotion.getComponent().getClassName());
		// The recorded intent is launched by hand to check the promotion screen itself.
		ActivityController<AppPromotionActivity> screen = Robolectric.buildActivity(AppPromotionActivity.class, promotion).setup();
		screen.get().findViewById(R.id.button_close).performClick();
		assertTrue(screen.get().isFinishing());
		// Closing the promotion finishes only that screen, not the game.
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void whenLifeRunsOutRestartWipesAllProgress() {
		// Progress on three humans, and ids 101 and 30 marked arrived although their targets (12
		// and 26) were never met.
		kill(101, 2);
		kill(1, 5);
		kill(30, 1);
		SQLiteDatabase db = monsters().getWritableDatabase();
		monsters().saveArrival(db, 101);
		monsters().saveArrival(db, 30);
		db.close();
		// A life of 500 ms runs out almost at once.
		setPlayer(40, 500);
		play();
		// The game-over dialog is the one with a share button; closing it wipes the progress.
		host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_share) != null, 4000);
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_close);

		db = monsters().getWritableDatabase();
		for (int k = 0; k < MonsterUtil.IDS.length; k++) {
			Monster monster = monsters().getMonster(db, MonsterUtil.IDS[k]);
			assertEquals(0, monster.getDeathCount());
			// After the wipe, only humans with target 0, present from the start, count as arrived.
			assertEquals(MonsterUtil.TARGET_IDS[k] == 0, monster.getIsArrival());
		}
		db.close();
		assertEquals(0, player().getExperience());
		assertTrue(host.activity.isFinishing());
		// The screen finishes and starts a new GameViewActivity.
		assertEquals(GameViewActivity.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headerIconInfoCornerAndBack() {
		play();
		// Taps below are placed in multiples of mMargin, so the test waits until GameView has set
		// it.
		host.waitFor(() -> GameHost.field(host.view, "mMargin") != Integer.valueOf(0), 3000);
		int margin = GameHost.field(host.view, "mMargin");
		// Five margins across and four down hits the header icon that opens the player detail
		// screen.
		host.tap(margin * 5, margin * 4);
		assertEquals(PlayerDetailActivity.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());

		// The lower-left corner opens the dialog with the twitter button.
		host.tap(margin * 3, host.view.getHeight() - margin * 2);
		host.idle();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_twitter));

		host.activity.onBackPressed();
		// Back starts NotifiService and finishes the screen.
		assertEquals(NotifiService.class.getName(), shadowOf(host.activity).getNextStartedService().getComponent().getClassName());
		assertTrue(host.activity.isFinishing());
	}

	/** Puts a closed box holding the given content where setBox puts one, taps it and waits for it to open. */
	private Monster openBox(int content) {
		// Slot 7 is column 1 of row 1, so moving it to slot 6's maxX puts it in row 1's leftmost
		// column. Alpha 255 shows it, waitCount -1 puts it in play, and boxFlag holds the content:
		// the tests use 0 empty, 1 rare, 2 ad, 3 share and 4 item.
		Monster box = slots().get(7);
		box.setAlpha(255);
		box.setNowX(slots().get(6).getMaxX());
		box.setWaitCount(-1);
		box.setBoxFlag(content);
		host.tap(box.getNowX() + box.getBitmap().getWidth() / 2, box.getNowY() + box.getBitmap().getHeight() / 2);
		// boxFlag back at -1 marks the box as opened.
		host.waitFor(() -> box.getBoxFlag() == -1, 3000);
		return box;
	}

	private String footer() {
		return GameHost.field(host.view, "mFooterString");
	}

	@Test
	public void boxesHoldNothingARareHumanASharePromptOrAnItem() {
		play();
		Monster box = openBox(0);
		assertEquals("宝箱はからっぽだった", footer());
		// An empty box sends the slot back to waiting.
		assertEquals(0, box.getWaitCount());

		box = openBox(1);
		assertEquals("レアな人間が現れた", footer());
		// Rares are ids 63 to 68, the TARGET_IDS rows marked 99, and the slot stands at its maxX
		// at once.
		assertTrue(box.getId() >= 63 && box.getId() <= 68);
		assertEquals(box.getMaxX(), box.getNowX());

		openBox(3);
		assertEquals("アプリの紹介を強要された", footer());
		Dialog share = ShadowDialog.getLatestDialog();
		host.click(share.getWindow().getDecorView(), R.id.button_share);
		// The share button sends an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, shadowOf(host.activity).getNextStartedActivity().getAction());

		openBox(4);
		assertEquals("アイテムが入っていた", footer());
		Dialog item = ShadowDialog.getLatestDialog();
		String name = text(item, R.id.text_name);
		host.click(item.getWindow().getDecorView(), R.id.button_get);
		// Taking the item opens the dialog with text_zannen.
		host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_zannen) != null, 3000);
		// The name view holds the item name between 「 and 」, which split leaves as element 1. Its
		// index in ITEM_NAMES picks the matching ITEM_TEXTS entry; for example 「薬草」 gives index 0.
		int n = java.util.Arrays.asList(MonsterUtil.ITEM_NAMES).indexOf(name.split("「|」")[1]);
		assertEquals(MonsterUtil.ITEM_TEXTS[n], text(ShadowDialog.getLatestDialog(), R.id.text_zannen));
	}

	@Test
	public void firstStartShowsTheTutorialOverTheOpeningThenTheGame() {
		host = GameHost.launch();
		// Without skipTutorial, the first start shows the tutorial and holds back the GameView.
		assertNull(host.findGameView());
		Dialog tutorial = ShadowDialog.getLatestDialog();
		View page = tutorial.getWindow().getDecorView();
		// The first page has no back button.
		assertEquals(View.GONE, page.findViewById(R.id.button_back).getVisibility());
		// Six next clicks reach the last page, where next is hidden and text_count starts the
		// game.
		for (int i = 0; i < 6; i++) {
			host.click(page, R.id.button_next);
		}
		assertEquals(View.GONE, page.findViewById(R.id.button_next).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.text_count).getVisibility());
		host.click(page, R.id.text_count);
		assertFalse(tutorial.isShowing());
		assertNotNull(host.findGameView());
	}

	@Test
	public void theSeventhStartAsksForAReview() {
		// A stored count of 7 makes this start show the review prompt.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("review_dialog", 7).commit();
		play();
		android.app.AlertDialog review = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.activity.getString(R.string.evaluate_dialog_title), shadowOf(review).getTitle().toString());
		review.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		// Accepting resets the count to 0.
		assertEquals(0, android.preference.PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("review_dialog", -1));
	}

	@Test
	public void badgesFollowTheBroadcastsAndRecommendOpensTheWall() {
		play();
		View badge = host.activity.findViewById(R.id.layout_new_zukan);
		// Hidden while no new entry is counted.
		assertEquals(View.GONE, badge.getVisibility());
		ReadDatabase reads = new ReadDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = reads.getWritableDatabase();
		reads.setCheck(db, 5);
		db.close();
		// After ReadDatabase is written, the NEW_DATA broadcast makes the activity show the badge
		// with a count of 1.
		host.activity.sendBroadcast(new Intent("NEW_DATA"));
		host.idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", ((TextView) host.activity.findViewById(R.id.text_count_zukan)).getText().toString());

		// The recommend button opens the AMoAd wall activity.
		host.click(host.activity.getWindow().getDecorView(), R.id.button_recommend);
		assertEquals(com.amoad.amoadsdk.AMoAdSdkWallActivity.class.getName(),
				shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
	}
}
