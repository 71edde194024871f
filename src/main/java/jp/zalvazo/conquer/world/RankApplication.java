/*
 * At application start, hands the application context to the ranking SDK's shared instance and
 * sets the client ID and account base name on its current configuration, so the ranking calls in
 * the status screen find them already set.
 */
package jp.zalvazo.conquer.world;

import android.app.Application;

import com.kayac.lobi.ranking.sdk.NakamapRanking;
import com.kayac.lobi.ranking.sdk.model.Configuration;

public class RankApplication extends Application {
	/** 結果送信用CLIENT ID */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String ACCOUNT_BASE_NAME = "まおう";

    /**
     * クライアントIDまわりのアプリケーションをセットアップする
     */
    @Override
    public void onCreate() {
        NakamapRanking.sharedInstance().setContext(this);
        Configuration.currentConfiguration().setCliendId(CLIENT_ID);
        Configuration.currentConfiguration().setAccountBaseName(ACCOUNT_BASE_NAME);
    }
}
