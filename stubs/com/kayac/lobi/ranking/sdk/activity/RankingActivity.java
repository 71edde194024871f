package com.kayac.lobi.ranking.sdk.activity;

import java.util.Map;
import java.util.TreeMap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.kayac.lobi.ranking.sdk.NakamapRanking;

/**
 * Stand-in for the Lobi ranking screen, which can't be had here: it lists the signed-up name and
 * the scores kept on this device. Back closes it.
 */
public class RankingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int page = getIntent().getIntExtra("EXTRA_PAGE", 0);
		Map<String, ?> all = new TreeMap<String, Object>(NakamapRanking.preferences().getAll());
		StringBuilder text = new StringBuilder("ranking page " + page + "\n" + all.remove("name") + "\n");
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			text.append(entry.getKey().substring("score:".length())).append(": ").append(entry.getValue()).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
