package jp.zalvazo.conquer.world;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * アプリ紹介画面. The treasure box's in-house ad: it shows the promotion and its close button, like
 * Back, returns to the game.
 */
public class AppPromotionActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);

        ImageButton buttonClose = (ImageButton) findViewById(R.id.button_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getScreenName() {
        return "アプリ紹介";
    }
}
