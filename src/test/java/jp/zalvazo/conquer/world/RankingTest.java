/*
 * Seeds experience for the one player row, launches the game, opens the name dialog from the rank
 * button and sends a name. It then builds the ranking screen from the intent that the send started
 * and reads the scores shown there. Leaving the game is checked last, because leaving resends the
 * scores with the newer total.
 */
package jp.zalvazo.conquer.world;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.kayac.lobi.ranking.sdk.NakamapRanking;
import com.kayac.lobi.ranking.sdk.activity.RankingActivity;

import jp.zalvazo.conquer.world.database.PlayerDatabase;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	/**
	 * Each call opens and closes its own handle, so the game reads a committed row. saveExperience
	 * adds to the stored total, so calls accumulate.
	 */
	private static void addExperience(int experience) {
		PlayerDatabase players = new PlayerDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = players.getWritableDatabase();
		players.saveExperience(db, 1, experience, 3600000L);
		db.close();
	}

	@Test
	public void aNewUserSignsUpFromTheGameAndSeesTheScores() throws Exception {
		addExperience(25);
		GameHost.skipTutorial();
		GameHost host = GameHost.launch();
		host.click(host.activity.getWindow().getDecorView(), R.id.button_rank);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_name)).setText("ゆうしゃ");
		host.click(dialog.getWindow().getDecorView(), R.id.button_send);
		assertTrue(NakamapRanking.isReady());

		// Robolectric records the started intent instead of launching it, so the test builds
		// RankingActivity from that same intent.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
		String shown = ((TextView) ((ViewGroup) ranking.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertTrue(shown.contains("ゆうしゃ"));
		assertTrue(shown.contains("maou_survive_ranking: 1\n"));
		assertTrue(shown.contains("total_exp_ranking: 25\n"));
		// The prologue entry is cleared while the game loads.
		assertTrue(shown.contains("nikki_ranking: 1\n"));

		// Leaving the game sends the scores again.
		addExperience(5);
		host.activity.onBackPressed();
		// The 25 seeded before launch plus the 5 added just now gives 30. The -1 default makes a
		// missing key fail rather than read as 0.
		assertEquals(30L, NakamapRanking.preferences().getLong("score:total_exp_ranking", -1));
	}
}
