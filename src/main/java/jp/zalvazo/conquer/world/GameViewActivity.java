/*
 * Runs the main game screen. onCreate applies pending monster and achievement table additions,
 * updates the player's stored time margin, may show a review prompt, wires menu buttons and ads,
 * and registers a receiver that keeps the new-item badges current. When the window first gains
 * focus, BitmapAsync scales the game's bitmaps off the UI thread into shared fields and checks
 * achievement conditions. Its onPostExecute then shows the tutorial on first boot or builds the
 * GameView. The opening track plays only while the tutorial is up, and the day or night BGM starts
 * with gameStart. Ranking scores go out as a chain of three API calls.
 */
package jp.zalvazo.conquer.world;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.appvador.ad.AdListener;
import com.appvador.ad.AdView;
import com.crashlytics.android.Crashlytics;
import com.kayac.lobi.ranking.sdk.NakamapRanking;
import com.kayac.lobi.ranking.sdk.activity.RankingActivity;
import com.kayac.lobi.ranking.sdk.net.API;
import com.metaps.Exchanger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdIconViewParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementConsts;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.achivement.DatachangeReceiver;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;
import jp.zalvazo.conquer.world.notifi.NotifiService;
import jp.zalvazo.conquer.world.view.GameView;

import org.json.JSONObject;

public class GameViewActivity extends SuperActivity implements AdListener {

    /**
     * Icon ad strip created in onCreate, added to the layout with id ad at a height of 48 dp and
     * started there.
     */
    private AdIconView ad;


    /**
     * Divisor applied to the game area height in getEffectList: effect frames are scaled so that
     * the reference monster bitmap would be one quarter of that height.
     */
    private static final float EFFECT_SIZE = 4;

    /**
     * Frame resource ids for the first effect, decoded and scaled in this order by getEffectList.
     * The ten EFFECTn arrays become mEffects entries 0 to 9 in BitmapAsync. The arrays hold
     * between 7 and 10 frames, so each list's own size bounds its frames.
     */
    public static final int[] EFFECT1_RES_IDS = {
            R.drawable.effect01_001, R.drawable.effect01_002, R.drawable.effect01_003,
            R.drawable.effect01_004, R.drawable.effect01_005, R.drawable.effect01_006,
            R.drawable.effect01_007, R.drawable.effect01_008
    };

    public static final int[] EFFECT2_RES_IDS = {
            R.drawable.effect02_001, R.drawable.effect02_002, R.drawable.effect02_003,
            R.drawable.effect02_004, R.drawable.effect02_005, R.drawable.effect02_006,
            R.drawable.effect02_007, R.drawable.effect02_008, R.drawable.effect02_009
    };

    public static final int[] EFFECT3_RES_IDS = {
            R.drawable.effect03_001, R.drawable.effect03_002, R.drawable.effect03_003,
            R.drawable.effect03_004, R.drawable.effect03_005, R.drawable.effect03_006,
            R.drawable.effect03_007, R.drawable.effect03_008, R.drawable.effect03_009,
            R.drawable.effect03_010
    };

    public static final int[] EFFECT4_RES_IDS = {
            R.drawable.effect04_001, R.drawable.effect04_002, R.drawable.effect04_003,
            R.drawable.effect04_004, R.drawable.effect04_005, R.drawable.effect04_006,
            R.drawable.effect04_007, R.drawable.effect04_008, R.drawable.effect04_009,
            R.drawable.effect04_010
    };

    public static final int[] EFFECT5_RES_IDS = {
            R.drawable.effect05_001, R.drawable.effect05_002, R.drawable.effect05_003,
            R.drawable.effect05_004, R.drawable.effect05_005, R.drawable.effect05_006,
            R.drawable.effect05_007, R.drawable.effect05_008, R.drawable.effect05_009,
            R.drawable.effect05_010
    };

    public static final int[] EFFECT6_RES_IDS = {
            R.drawable.effect06_001, R.drawable.effect06_002, R.drawable.effect06_003,
            R.drawable.effect06_004, R.drawable.effect06_005, R.drawable.effect06_006,
            R.drawable.effect06_007
    };

    public static final int[] EFFECT7_RES_IDS = {
            R.drawable.effect07_001, R.drawable.effect07_002, R.drawable.effect07_003,
            R.drawable.effect07_004, R.drawable.effect07_005, R.drawable.effect07_006,
            R.drawable.effect07_007, R.drawable.effect07_008
    };

    public static final int[] EFFECT8_RES_IDS = {
            R.drawable.effect08_001, R.drawable.effect08_002, R.drawable.effect08_003,
            R.drawable.effect08_004, R.drawable.effect08_005, R.drawable.effect08_006,
            R.drawable.effect08_007, R.drawable.effect08_008, R.drawable.effect08_009,
            R.drawable.effect08_010
    };

    public static final int[] EFFECT9_RES_IDS = {
            R.drawable.effect09_001, R.drawable.effect09_002, R.drawable.effect09_003,
            R.drawable.effect09_004, R.drawable.effect09_005, R.drawable.effect09_006,
            R.drawable.effect09_007, R.drawable.effect09_008, R.drawable.effect09_009,
            R.drawable.effect09_010
    };

    public static final int[] EFFECT10_RES_IDS = {
            R.drawable.effect10_001, R.drawable.effect10_002, R.drawable.effect10_003,
            R.drawable.effect10_004, R.drawable.effect10_005, R.drawable.effect10_006,
            R.drawable.effect10_007, R.drawable.effect10_008, R.drawable.effect10_009,
            R.drawable.effect10_010
    };

    /**
     * Twenty-one frames for the survive effect, kept out of mEffects and passed to GameView
     * separately as mSurviveList.
     */
    public static final int[] SURVIVE_RES_IDS = {
            R.drawable.effect_relive_1, R.drawable.effect_relive_2, R.drawable.effect_relive_3,
            R.drawable.effect_relive_4, R.drawable.effect_relive_5, R.drawable.effect_relive_6,
            R.drawable.effect_relive_7, R.drawable.effect_relive_8, R.drawable.effect_relive_9,
            R.drawable.effect_relive_10, R.drawable.effect_relive_11, R.drawable.effect_relive_12,
            R.drawable.effect_relive_13, R.drawable.effect_relive_14, R.drawable.effect_relive_15,
            R.drawable.effect_relive_16, R.drawable.effect_relive_17, R.drawable.effect_relive_18,
            R.drawable.effect_relive_19, R.drawable.effect_relive_20, R.drawable.effect_relive_21
    };

    //BGM
    public static final int[] BGMS = {
            R.raw.morning, R.raw.night
    };

    /**
     * Seven tutorial pages. showTutorialDialog walks mDialogCount from 0 to 6, so adding a page
     * also means changing the bound 6 in its next button.
     */
    public static final int[] TUTORIAL_IMAGE = {
            R.drawable.tutorial_1,R.drawable.tutorial_2,R.drawable.tutorial_3,
            R.drawable.tutorial_4,R.drawable.tutorial_5,R.drawable.tutorial_6,R.drawable.tutorial_7
    };

    /**
     * Loader task, created and executed on the first focus change only; staying non-null
     * afterwards keeps later focus changes from loading again.
     */
    private BitmapAsync mAsync = null;
    /**
     * Root layout: its measured size drives all bitmap scaling, its background is set by time of
     * day, and gameStart adds the GameView to it.
     */
    private RelativeLayout mAddLayout;
    /**
     * Splash overlay shown while bitmaps load; gameStart hides it, and the first-boot path gives
     * it a fixed background during the tutorial.
     */
    private RelativeLayout mSplash;
    private Bitmap ohakaBitmap;
    /**
     * Single bitmaps filled by BitmapAsync and handed to GameView's constructor. mHeaderBitmap is
     * drawn from status_on and mOnBitmap from status_off, and the two icons are scaled to the
     * header's height.
     */
    private Bitmap mHeaderBitmap;
    private Bitmap mOnBitmap;
    private Bitmap mTakaraOn;
    private Bitmap mTakaraOff;
    private Bitmap mInfoBitmap;
    private Bitmap mTwitterBitmap;
    /**
     * Default monsters for today's weekday from MonsterUtil.initDefaultMonster; releaseMemory
     * recycles each entry's bitmap.
     */
    private List<Monster> mBitmaps;
    /**
     * Monster list built from the defaults, the weekday and the stored player; its bitmaps are
     * recycled in releaseMemory as well.
     */
    private List<Monster> mList;
    /**
     * Enemy list from MonsterUtil.initEnemyList, passed to GameView as it is.
     */
    private List<Enemy> mEnemies;
    /**
     * Banner view handled by the AdListener callbacks; checked for null before it is stopped in
     * onDestroy.
     */
    private AdView adView;
    /**
     * Footer container that initFooter fills with the adspace layout.
     */
    private LinearLayout mAdLayout;
    /**
     * Scaled frame lists for the ten effects, kept individually and also collected, in order, into
     * mEffects.
     */
    private List<Bitmap> mEffectList1;
    private List<Bitmap> mEffectList2;
    private List<Bitmap> mEffectList3;
    private List<Bitmap> mEffectList4;
    private List<Bitmap> mEffectList5;
    private List<Bitmap> mEffectList6;
    private List<Bitmap> mEffectList7;
    private List<Bitmap> mEffectList8;
    private List<Bitmap> mEffectList9;
    private List<Bitmap> mEffectList10;
    /**
     * Scaled survive frames; not part of mEffects.
     */
    private List<Bitmap> mSurviveList;
    /**
     * The ten effect frame lists, with index 0 holding the EFFECT1 frames through index 9 holding
     * the EFFECT10 frames.
     */
    private List<List<Bitmap>> mEffects;
    /**
     * Day or night BGM player created in gameStart, paused in onStop, resumed in onResume and
     * released in onDestroy. It stays null until gameStart runs, which the null checks rely on.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Opening track player, created only on first boot. It starts in onPostExecute and is released
     * when the tutorial closes, so it is null in normal sessions.
     */
    private MediaPlayer mFirstPlayer;
    /**
     * Receiver registered in setReceiver and unregistered in onDestroy.
     */
    private DatachangeReceiver mReceiver;
    /**
     * Badge for new stories, hidden when the new-clear count is zero.
     */
    private RelativeLayout mLayoutNew;
    private TextView mTextStoryCount;
    /**
     * Badge and count for new Zukan entries, filled by setNewZukanCount.
     */
    private RelativeLayout mLayoutNewZukan;
    private TextView mTextStoryCountZukan;
    /**
     * Current tutorial page index into TUTORIAL_IMAGE, from 0 to 6; it is not reset when the
     * dialog closes.
     */
    private int mDialogCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //クラッシュ解析
        Crashlytics.start(this);

        //モンスター一括取り込み
        isNewMonster();

        //実績の追加チェック
        isNewAchieve();

        // The database additions run before the layout is set, so the monster and achievement rows
        // exist when the rest of onCreate and the loader read them.
        setContentView(R.layout.activity_game_view);
        // Both views are fetched here because changeBackGround and the loader depend on
        // mAddLayout, and gameStart hides mSplash.
        mAddLayout = (RelativeLayout)findViewById(R.id.main_layout);
        mSplash = (RelativeLayout)findViewById(R.id.splash);

        //背景
        changeBackGround(mAddLayout);

        // Folds the time since the last login into the stored player's difference time; this runs
        // on every creation.
        setMarginTime();

        // Review prompt counter check; it may show the evaluate dialog immediately.
        decisionDialog();
        // Registered here and unregistered in onDestroy, so badge refreshes arrive for the whole
        // lifetime of the activity, including while it is stopped.
        setReceiver();

        //図鑑ボタン
        ImageButton buttonZukan = (ImageButton)findViewById(R.id.button_zukan);
        buttonZukan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameViewActivity.this,ZukanActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }) ;


        //仲間ボタン
        ImageButton buttonNakama = (ImageButton)findViewById(R.id.button_nakama);
        buttonNakama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameViewActivity.this,NakamaActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }) ;

        //ランキングボタン
        ImageButton buttonRanking = (ImageButton)findViewById(R.id.button_rank);
        buttonRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either asks for a ranking name or, if the ranking SDK is ready, opens the
                // ranking screen.
                checkAccount();
            }
        });

        //おすすめアプリボタン
        ImageButton buttonRecommend = (ImageButton)findViewById(R.id.button_recommend);
        buttonRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the offer wall activity, without the fade transition the other buttons
                // use.
                Intent intent = new Intent(GameViewActivity.this,AMoAdSdkWallActivity.class);
                startActivity(intent);
            }
        });

        //ストーリー
        ImageButton buttonStory = (ImageButton)findViewById(R.id.button_story);
        buttonStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameViewActivity.this, StoryActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        //新着
        mLayoutNew = (RelativeLayout)findViewById(R.id.layout_new);
        // The badge views must be found here, before onResume refreshes them through
        // setNewStoryCount and setNewZukanCount.
        mTextStoryCount = (TextView)findViewById(R.id.text_count);

        //新着図鑑
        mLayoutNewZukan = (RelativeLayout)findViewById(R.id.layout_new_zukan);
        mTextStoryCountZukan = (TextView)findViewById(R.id.text_count_zukan);



        //フッター広告
        initFooter();

        //通知キャンセル
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any notification whose id is the app_name resource id, so opening the game
        // clears it.
        nm.cancel(R.string.app_name);

        // The tips line is hidden on first boot and otherwise shows a random entry from
        // MonsterUtil.TIPS.
        TextView textTips = (TextView)findViewById(R.id.tips);

        //初回ブートであるかチェック
        if(isFirstBoot()){
            //初回広告
            Intent intent = new Intent("jp.maru.mrd.ACTION_CV");
            // Conversion broadcast carrying the promotion, the source package and a timestamp.
            // isFirstBoot stays true until onPostExecute saves the boot time, so a launch that
            // ends before then sends it again.
            intent.putExtra("ast-promotion", "jp.zalvazo.conquer.world");
            intent.putExtra("src-package", getPackageName());
            intent.putExtra("timestamp", System.currentTimeMillis());
            sendOrderedBroadcast(intent, null);

            textTips.setVisibility(View.GONE);

            // Prepared but not started here; onPostExecute starts it together with the tutorial.
            mFirstPlayer = MediaPlayer.create(this,R.raw.opening);

            mFirstPlayer.setLooping(true);
            mFirstPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mFirstPlayer.setVolume(1, 1);
            mFirstPlayer.seekTo(0);

        }else{
            textTips.setText("TIPS?F"+getTips());
        }

        // Starts the Exchanger SDK, whose finish screen is shown from onBackPressed.
        Exchanger.start(this, "YOUR_EXCHANGER_APP_ID", 2, false);

        //下広告
        AdIconViewParams params = new AdIconViewParams(this);
        // The icon size passed to the SDK is 32, while the strip itself is laid out at 48 dp
        // below.
        params.setIconSize(32);
        // 0 = publisher id / media id placeholders
        ad = (AdIconView) AdIconView.create(this, 0, 0, 5, params);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        // Converts 48 dp to pixels, rounding to nearest: density 2.0 gives 96.5, which truncates
        // to 96.
        int  iconSize = (int)(48 * metrics.density +  0.5F);
        LinearLayout layout;
        layout = (LinearLayout) this.findViewById(R.id.ad);
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,iconSize));
        // Started only after it is attached to the layout.
        ad.start();

        // The spot is registered and started before its listener is set; showPopUpDialog runs each
        // time the SDK reports that an ad has finished showing.
        ImobileSdkAd.registerSpot(this, "YOUR_PUBLISHER_ID", "YOUR_MEDIA_ID", "YOUR_SPOT_ID");
        ImobileSdkAd.start("YOUR_SPOT_ID");

        ImobileSdkAd.setImobileSdkAdListener("YOUR_SPOT_ID", new ImobileSdkAdListener() {
            @Override
            public void onAdShowCompleted() {
                // 広告表示終了後にポップアップを表示
                showPopUpDialog();
                super.onAdShowCompleted();
            }
        });
    }

    /**
     * Applies pending monster table additions based on marker rows. If monster 63 is missing,
     * upDate runs. Only when 63 exists is monster 69 checked, with upDate2 run if it is missing,
     * so a launch that finds 63 missing applies just upDate. The database is closed and reopened
     * between the lookup and each write.
     */
    private void isNewMonster(){
        //モンスターが無ければ追加
        MonsterDatabase monsterDatabase = new MonsterDatabase(GameViewActivity.this);
        SQLiteDatabase db = monsterDatabase.getWritableDatabase();
        if(monsterDatabase.getMonster(db, 63) == null){
            db.close();
            db = monsterDatabase.getWritableDatabase();
            monsterDatabase.upDate(db);
            db.close();
        }else{
            db.close();

            db = monsterDatabase.getWritableDatabase();
            if(monsterDatabase.getMonster(db, 69) == null){
                db.close();

                db = monsterDatabase.getWritableDatabase();
                monsterDatabase.upDate2(db);
                db.close();
            }else{
                db.close();
            }
        }
    }

    /**
     * Adds achievement rows through update when achievement 39 is absent; otherwise it only opens
     * and closes the database.
     */
    private void isNewAchieve(){
        AchievementDatabase achievementDatabase = new AchievementDatabase(GameViewActivity.this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        if(achievementDatabase.getAchive(db,39) == null){
            db.close();
            db = achievementDatabase.getWritableDatabase();
            achievementDatabase.update(db);
            db.close();
        }else{
            db.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music, and the opening while the tutorial is up, pauses on stop and restarts in onResume.
        if(mMediaPlayer !=  null){
            mMediaPlayer.pause();
        }
        if(mFirstPlayer != null && mFirstPlayer.isPlaying()){
            mFirstPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are recounted on every resume, so changes made on other screens show up when the
        // user comes back.
        setNewStoryCount();
        setNewZukanCount();
        // Restarts the BGM paused in onStop; it is null until gameStart has run.
        if(mMediaPlayer !=  null){
            mMediaPlayer.start();
        }
        // The opening has started once the first boot is saved, with the tutorial.
        if(mFirstPlayer != null && !isFirstBoot()){
            mFirstPlayer.start();
        }
    }

    /**
     * Only defers to the superclass; music is paused in onStop, not here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Picks the background from MonsterUtil.BACKGROUNDS by weekday row, Sunday 0 to Saturday 6,
     * and by column: 0 for 7:00 to 18:59, 1 otherwise. For example, a Tuesday at 19:30 gives row
     * 2, column 1.
     */
    private void changeBackGround(RelativeLayout layout){
        Calendar cal = Calendar.getInstance();
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;

        int hour = cal.get(Calendar.HOUR_OF_DAY);

        if(hour < 19 && hour > 6){
            layout.setBackgroundResource(MonsterUtil.BACKGROUNDS[week][0]);
        }else{
            layout.setBackgroundResource(MonsterUtil.BACKGROUNDS[week][1]);
        }
    }

    /**
     * Uses the same day window as changeBackGround, returned as an index into BGMS: hours 7 to 18
     * give 0, and any other hour, such as 6 or 19, gives 1.
     */
    private int getTimeFlag(){
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if(hour < 19 && hour > 6){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Starts the loader on the first focus change only. By then the layout has been measured,
     * which the loader needs because it scales everything from mAddLayout's width and height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {


        if(mAsync == null){
            mAsync = new BitmapAsync();
            mAsync.execute();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * エフェクトリスト取得
     */
    private List<Bitmap> getEffectList(int[] resIds,int layoutHeight) {

        Resources res = getResources();

        // The scale comes from the first monster resource, not from the effect frames. With a 1400
        // px game height the target is 1400 / 4 = 350 px, so a 175 px tall reference gives 2.0,
        // and every frame is scaled by that same factor.
        Bitmap resizeBitmap = BitmapFactory.decodeResource(res, MonsterUtil.MONSTER_RESOURSE_IDS[0]);
        Matrix matrix = new Matrix();
        float scale = (layoutHeight / EFFECT_SIZE) / resizeBitmap.getHeight();
        matrix.postScale(scale, scale);

        List<Bitmap> list = new ArrayList<Bitmap>();
        for(int i = 0;i < resIds.length;i++){
            Bitmap bitmap = BitmapFactory.decodeResource(res, resIds[i]);
            // Each frame is decoded at its own size and then scaled. Filtering is off, so scaled
            // frames keep hard pixel edges.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            list.add(bitmap);
        }

        return list;
    }

    /**
     * Scales a header image to one eighth of the given height minus six paddings, where padding =
     * width / 100 in integer math. Example: width 1080 and height 1600 give a padding of 10 and a
     * target of 200 - 60 = 140 px, so a 70 px tall source scales by 2.0 and keeps its aspect
     * ratio.
     */
    private Bitmap createHeaderBitmap(int width,int height,int id){
        int padding = width/100;

        Resources res = getResources();
        Bitmap resizeBitmap = BitmapFactory.decodeResource(res, id);
        Matrix matrix = new Matrix();
        float scale = (float)((height/8) - (padding * 6)) / resizeBitmap.getHeight();
        matrix.postScale(scale, scale);

        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return bitmap;
    }

    /**
     * Scales an image so its height equals the given height, keeping the aspect ratio; BitmapAsync
     * passes the header's height so the icons match it.
     */
    private Bitmap createIconBitmap(int width,int height,int id){

        Resources res = getResources();
        Bitmap resizeBitmap = BitmapFactory.decodeResource(res, id);
        Matrix matrix = new Matrix();
        float scale = (float)height / resizeBitmap.getHeight();
        matrix.postScale(scale, scale);

        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return bitmap;
    }

    /**
     * Builds and shows the game, so it must run after BitmapAsync has filled every field passed to
     * GameView. The opening string is the fixed first-boot text when isFirstBoot holds at call
     * time, and a random FIRST_STRINGS entry otherwise.
     */
    private void gameStart(){
        String first = "";
        if(isFirstBoot()){
            first = "???J?n";
        }else{
            first = getFirstString();
        }

        GameView gameView = new GameView(GameViewActivity.this, mEffects, mBitmaps, mList, mEnemies, mHeaderBitmap, ohakaBitmap, mSurviveList, mOnBitmap, mInfoBitmap, mTwitterBitmap, mTakaraOn, mTakaraOff,first);
        // Placed above the window with a translucent surface format, so mAddLayout's time-of-day
        // background shows through the transparent pixels.
        gameView.setZOrderOnTop(true);
        SurfaceHolder holder = gameView.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        mAddLayout.addView(gameView);

        // The splash is removed only now, so it keeps covering the screen until the GameView
        // exists.
        mSplash.setVisibility(View.GONE);

        // The BGM follows the same day and night window as the background and loops from the start
        // at half volume.
        mMediaPlayer = MediaPlayer.create(this,BGMS[getTimeFlag()]);

        mMediaPlayer.setLooping(true);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setVolume(0.5f, 0.5f);
        mMediaPlayer.seekTo(0);

        mMediaPlayer.start();
    }

    /**
     * Picks one of MonsterUtil.FIRST_STRINGS uniformly; an empty array would make nextInt throw.
     */
    private String getFirstString(){
        Random random = new Random();
        int rand = random.nextInt(MonsterUtil.FIRST_STRINGS.length);
        return MonsterUtil.FIRST_STRINGS[rand];
    }

    /**
     * Loads the player row with id 1; callers use the result after the database is closed.
     */
    private Player getPlayer(){
        PlayerDatabase playerDatabase = new PlayerDatabase(GameViewActivity.this);
        SQLiteDatabase db = playerDatabase.getWritableDatabase();

        Player player = playerDatabase.getPlayer(db,1);

        db.close();

        return player;
    }

    /**
     * Subtracts the time since the last login from the player's difference time and saves it back.
     * Example: a last login 3600000 ms ago and a difference of 10000000 leave 6400000.
     */
    private void setMarginTime(){
        Player player = getPlayer();
        long margin = System.currentTimeMillis() - player.getLastLogin();

        player.setDiffenceTime(player.getDiffenceTime() - margin);

        PlayerDatabase playerDatabase = new PlayerDatabase(GameViewActivity.this);
        SQLiteDatabase db = playerDatabase.getWritableDatabase();
        playerDatabase.saveMargin(db,player);
        db.close();
    }

    //フッター広告
    private void initFooter(){
        // Inflates adspace without a parent and appends it to ad_layout; failedToReceiveAd adds
        // another copy the same way.
        View inflateView = getLayoutInflater().inflate(
                R.layout.adspace, null);
        mAdLayout = (LinearLayout)findViewById(R.id.ad_layout);
        mAdLayout.addView(inflateView);
    }


    /**
     * No action on a successful banner load.
     */
    @Override
    public void adLoadSucceeded(AdView view) {
    }

    @Override
    public void detachedFromWindow(AdView view) {
    }

    /**
     * On a failed banner load the banner is stopped, removed and dropped, and the adspace layout
     * is inflated into its place.
     */
    @Override
    public void failedToReceiveAd(AdView view) {

        adView.stop();
        mAdLayout.removeView(adView);
        adView = null;

        View inflateView2 = getLayoutInflater().inflate(
                R.layout.adspace, null);
        mAdLayout.addView(inflateView2);

    }

    @Override
    public void onDestroy() {


        // Teardown order: stop the banner, unregister the receiver, send the final scores, let the
        // ad SDK clean up, recycle the bitmaps, release both players, then reset filterId.
        if (adView != null) {
            adView.stop();
            adView = null;
        }

        // Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered; any exception here is ignored.
        try{
            unregisterReceiver(mReceiver);
        }catch (Exception e){

        }

        // Sends the scores silently with flag 0 if the ranking SDK is ready.
        onFinishSendRanking();

        ImobileSdkAd.activityDestory();

        // After this the monster bitmaps are null and the effect frames are recycled.
        releaseMemory();

        if(mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(mFirstPlayer != null){
            mFirstPlayer.release();
            mFirstPlayer = null;
        }

        setFilterId();
        super.onDestroy();
    }

    /**
     * Stores 0 under filterId with a synchronous commit each time this activity is destroyed.
     */
    private void setFilterId(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.edit().putInt("filterId", 0).commit();
    }

    /**
     * Starts NotifiService explicitly by class; onBackPressed is its only caller.
     */
    private void startNotifiService(){
        Intent intent = new Intent();
        intent.setClass(this, NotifiService.class);
        startService(intent);
    }

    /**
     * Does not call super, so the back press itself does not finish the activity here. It starts
     * the notification service, shows the Exchanger finish screen and sends the scores silently.
     */
    @Override
    public void onBackPressed() {
        startNotifiService();
        Exchanger.showFinishScreen(this, null, false);
        onFinishSendRanking();
    }

    /**
     * Recycles and nulls each monster bitmap in mBitmaps and mList, skipping ones already null.
     * The effect frames in mEffects are recycled when mEnemies is non-null.
     */
    private void releaseMemory(){
        if(mBitmaps != null){
            for(int i =0;i < mBitmaps.size();i++ ){
                if(mBitmaps.get(i).getBitmap() != null){
                    mBitmaps.get(i).getBitmap().recycle();
                    mBitmaps.get(i).setBitmap(null);
                }
            }
        }

        if(mList  != null){
            for(int i =0;i < mList.size();i++ ){
                if(mList.get(i).getBitmap() != null){
                    mList.get(i).getBitmap().recycle();
                    mList.get(i).setBitmap(null);
                }
            }
        }

        if(mEnemies != null){
            for(int i =0;i < mEnemies.size();i++ ){
            }

            for(int i =0;i < mEffects.size();i++ ){
                for(int l = 0;l < mEffects.get(i).size();l++){
                    mEffects.get(i).get(l).recycle();
                }
            }
        }
    }

    /**
     * Loads everything the game screen needs on a worker thread, then hands over on the UI thread.
     * doInBackground fills fields and updates achievement rows, reading only mAddLayout's size
     * from the views. onPostExecute then takes the first-boot tutorial path or starts the game.
     */
    private class BitmapAsync extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(Integer... value) {


            //エフェクトをリストで取得
            int gameHeight = (mAddLayout.getHeight() * 7) / 8;

            // Effects are sized against seven eighths of the root height in integer math: a 1600
            // px layout gives 1400.
            mEffectList1 = getEffectList(GameViewActivity.EFFECT1_RES_IDS,gameHeight);
            mEffectList2 = getEffectList(GameViewActivity.EFFECT2_RES_IDS,gameHeight);
            mEffectList3 = getEffectList(GameViewActivity.EFFECT3_RES_IDS,gameHeight);
            mEffectList4 = getEffectList(GameViewActivity.EFFECT4_RES_IDS,gameHeight);
            mEffectList5 = getEffectList(GameViewActivity.EFFECT5_RES_IDS,gameHeight);
            mEffectList6 = getEffectList(GameViewActivity.EFFECT6_RES_IDS,gameHeight);
            mEffectList7 = getEffectList(GameViewActivity.EFFECT7_RES_IDS,gameHeight);
            mEffectList8 = getEffectList(GameViewActivity.EFFECT8_RES_IDS,gameHeight);
            mEffectList9 = getEffectList(GameViewActivity.EFFECT9_RES_IDS,gameHeight);
            mEffectList10 = getEffectList(GameViewActivity.EFFECT10_RES_IDS,gameHeight);
            mSurviveList = getEffectList(GameViewActivity.SURVIVE_RES_IDS,gameHeight);

            // Order matters here: list index i holds the EFFECT(i+1) frames, and the survive
            // frames are left out.
            mEffects = new ArrayList<List<Bitmap>>();

            mEffects.add(mEffectList1);
            mEffects.add(mEffectList2);
            mEffects.add(mEffectList3);
            mEffects.add(mEffectList4);
            mEffects.add(mEffectList5);
            mEffects.add(mEffectList6);
            mEffects.add(mEffectList7);
            mEffects.add(mEffectList8);
            mEffects.add(mEffectList9);
            mEffects.add(mEffectList10);

            // status_on becomes mHeaderBitmap and status_off becomes mOnBitmap; the two icons then
            // take the header's scaled height.
            mHeaderBitmap = createHeaderBitmap(mAddLayout.getWidth(),mAddLayout.getHeight(),R.drawable.status_on);
            mOnBitmap = createHeaderBitmap(mAddLayout.getWidth(),mAddLayout.getHeight(),R.drawable.status_off);

            mInfoBitmap = createIconBitmap(mHeaderBitmap.getWidth(), mHeaderBitmap.getHeight(), R.drawable.icon_droid_off);
            mTwitterBitmap = createIconBitmap(mHeaderBitmap.getWidth(), mHeaderBitmap.getHeight(), R.drawable.icon_share_off);


            //モンスター取得
            MonsterUtil monsterUtil = new MonsterUtil(GameViewActivity.this,mAddLayout.getWidth(),mAddLayout.getHeight());

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 indexes
            // MonsterUtil.DAYS from 0.
            Calendar cal = Calendar.getInstance();
            int week = cal.get(Calendar.DAY_OF_WEEK);

            mBitmaps = monsterUtil.initDefaultMonster(mAddLayout.getWidth(), MonsterUtil.DAYS[week-1]);

            // Built from the defaults just loaded, so mBitmaps must be filled first; it also reads
            // the player row from the database.
            mList = monsterUtil.initMonsterList(mAddLayout.getWidth(), mBitmaps, MonsterUtil.DAYS[week-1], getPlayer());

            mEnemies = monsterUtil.initEnemyList(mAddLayout.getWidth());

            ohakaBitmap = monsterUtil.getOhakaBitmap();

            mTakaraOff = monsterUtil.getTakaraBitmap(R.drawable.takara_off);
            mTakaraOn = monsterUtil.getTakaraBitmap(R.drawable.takara_on);

            //実績クリアチェック
            checkClearStory();

            // The achievement checks ran above on this worker thread, so any newly cleared story
            // has broadcast DATA_CHANGED before the game is shown; the returned value carries no
            // data.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // First boot: start the opening, swap the splash for init_back, hide the normal splash
            // content, show the tutorial, then record the boot time. The game itself starts only
            // when the tutorial's close button is pressed.
            if(isFirstBoot()){
                if(mFirstPlayer != null){
                    mFirstPlayer.start();
                }
                mSplash.setBackgroundResource(R.drawable.init_back);
                LinearLayout mNormalSplash = (LinearLayout)findViewById(R.id.normal_splash);
                mNormalSplash.setVisibility(View.GONE);

                showTutorialDialog();
                // Saved after the dialog is shown. From here on isFirstBoot is false, so onResume
                // may restart the opening while the tutorial is still up.
                saveFirstBoot(System.currentTimeMillis());
            }else{
                gameStart();
            }

            // Recounts new stories after checkClearStory may have marked new ones.
            setNewStoryCount();

            super.onPostExecute(result);
        }

    }

    /**
     * Shows the non-cancelable tutorial. Next moves up to page 6, where Back and Next hide and the
     * close button appears. Back moves down to page 0 and hides itself there. Closing stops and
     * releases the opening, then starts the game.
     */
    private void showTutorialDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflateView = getLayoutInflater().inflate(R.layout.dialog_tutorial, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(inflateView, 0, 0, 0, 0);

        final ImageView textName = (ImageView) inflateView.findViewById(R.id.tutorial);
        textName.setImageResource(TUTORIAL_IMAGE[mDialogCount]);

        // This id is also used by the story badge's text view, but the lookup is scoped to
        // inflateView, so the two do not clash.
        final Button buttonClose = (Button) inflateView.findViewById(R.id.text_count);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The opening track is stopped and released before gameStart() creates the normal
                // BGM player, so the two never play together.
                if(mFirstPlayer != null){
                    mFirstPlayer.stop();
                    mFirstPlayer.release();
                    mFirstPlayer = null;
                }
                gameStart();

            }
        });

        final ImageButton buttonBack = (ImageButton) inflateView.findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the index from going below 0.
                if(mDialogCount > 0){
                    mDialogCount--;
                    textName.setImageResource(TUTORIAL_IMAGE[mDialogCount]);

                    if(mDialogCount == 0){
                        buttonBack.setVisibility(View.GONE);
                    }
                }

            }
        });

        final ImageButton buttonNext = (ImageButton) inflateView.findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6 is the last index of TUTORIAL_IMAGE's seven pages.
                if(mDialogCount < 6){
                    mDialogCount++;
                    textName.setImageResource(TUTORIAL_IMAGE[mDialogCount]);
                    buttonBack.setVisibility(View.VISIBLE);
                    // On the last page only the close button remains, so the user must close the
                    // dialog to start the game.
                    if(mDialogCount == 6){
                        buttonBack.setVisibility(View.GONE);
                        buttonNext.setVisibility(View.GONE);
                        buttonClose.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Not cancelable, so back cannot skip gameStart.
        dialog.setCancelable(false);
        dialog.show();
    }

    //初回ブートであるかチェック
    private boolean isFirstBoot(){
        // True while no firstBoot time is stored; -1 is the default for a missing value.
        SharedPreferences prref = PreferenceManager.getDefaultSharedPreferences(this);

        long date = prref.getLong("firstBoot",-1);
        return date == -1;
    }

    /**
     * Days since first boot, counting the first day as 1: 36 hours after first boot gives 1 + 1 =
     * 2. Returns 1 if no first boot is stored, or if the result is below 1 or above 101, such as
     * after the clock is set back.
     */
    private long getDate() {
        SharedPreferences prref = PreferenceManager.getDefaultSharedPreferences(this);

        //初回起動からの経過日数
        long date = prref.getLong("firstBoot",-1);
        long now = System.currentTimeMillis();
        long sabun = (1)+((now - date)/(1000*60*60*24));

        if(date == -1){
            sabun = 1;
        }else if(sabun < 1 || sabun > 101){
            sabun = 1;
        }

        return sabun;
    }


    /**
     * Stores the boot time with a synchronous commit, which ends first-boot mode.
     */
    private void saveFirstBoot(long time){
        SharedPreferences prref = PreferenceManager.getDefaultSharedPreferences(this);
        prref.edit().putLong("firstBoot", time).commit();
    }

    /**
     * Ranking entry point. Any exception from the SDK check or the calls is swallowed, and the
     * button then does nothing.
     */
    private void checkAccount(){
        try {
            if (!NakamapRanking.isReady()) {
                // ユーザ作成
                showRankingDialog();
            } else {
                // ランキング画面遷移
                sendRanking(2);
            }
        }catch(Exception e){
        }
    }

    /**
     * Asks for a ranking name; the send button dismisses the dialog and passes the text to
     * createAccount. The dialog is cancelable, and cancelling it creates no account.
     */
    private void showRankingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflateView = getLayoutInflater().inflate(R.layout.dialog_ranking, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(inflateView, 0, 0, 0, 0);

        final EditText nameText = (EditText) inflateView.findViewById(R.id.edit_name);

        //OKボタン
        final Button buttonClose = (Button) inflateView.findViewById(R.id.button_send);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createAccount(nameText.getText().toString(),dialog);
            }
        });

        dialog.show();
    }

    /**
     * Signs up with the given name. On status 0 it sends all three scores with flag 1, which opens
     * the ranking screen after the last one; other statuses show nothing.
     */
    private void createAccount(String name,final Dialog dialog){
        API.signupWithBaseName(name, new API.Callback() {
            @Override
            public void onResult(int statusCode, JSONObject json) {

                if(statusCode == 0) {
                    try {
                        sendRanking(1);
                    }catch(Exception e){
                        Toast.makeText(GameViewActivity.this,getString(R.string.rank_toast),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends three scores in sequence, each only after the previous call returned status 0: survive
     * days from getDate, the player's total experience, then the clear count. Flag 2 skips sending
     * and opens the ranking page. Flag 1 opens that page after the third success and shows a toast
     * on exceptions, while flag 0 stays silent.
     */
    private void sendRanking(final int flag){
        if(flag != 2) {
            API.sendRanking("maou_survive_ranking", getDate(), new API.Callback() {
                @Override
                public void onResult(int statusCode, JSONObject json) {
                    if (statusCode == 0) {
                        try {
                            // Reads the player row again at this point, so the experience sent is
                            // the current value.
                            API.sendRanking("total_exp_ranking", getPlayer().getExperience(), new API.Callback() {
                                @Override
                                public void onResult(int statusCode, JSONObject json) {
                                    if (statusCode == 0) {
                                        try {
                                            API.sendRanking("nikki_ranking", getClearCount(), new API.Callback() {
                                                @Override
                                                public void onResult(int statusCode, JSONObject json) {
                                                    try {
                                                        if (statusCode == 0) {
                                                            if(flag == 1) {
                                                                Intent intent = new Intent(GameViewActivity.this, RankingActivity.class);
                                                                intent.putExtra("EXTRA_PAGE", 0);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        if(flag == 1) {
                                                            Toast.makeText(GameViewActivity.this, getString(R.string.rank_toast), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            //エラー処理
                                            if(flag == 1) {
                                                Toast.makeText(GameViewActivity.this, getString(R.string.rank_toast), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            //エラー処理
                            if(flag == 1) {
                                Toast.makeText(GameViewActivity.this, getString(R.string.rank_toast), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }else{
            Intent intent = new Intent(GameViewActivity.this, RankingActivity.class);
            intent.putExtra("EXTRA_PAGE", 0);
            startActivity(intent);
        }

    }

    /**
     * Final score upload used by the back press and onDestroy. It is skipped when no ranking
     * account is ready, and exceptions are ignored.
     */
    private void onFinishSendRanking(){
        try {
            if (NakamapRanking.isReady()) {
                sendRanking(0);
            }
        }catch(Exception e){
        }
    }

    /**
     * Counts cleared achievements through AchievementDatabase.getClearCount.
     */
    private int getClearCount(){
        AchievementDatabase achievementDatabase = new AchievementDatabase(GameViewActivity.this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        int count = achievementDatabase.getClearCount(db);
        db.close();
        return count;
    }

    /**
     * Dismisses the given dialog and opens the ranking screen on page 0.
     */
    private void showRankingPage(Dialog dialog){
        dialog.dismiss();
        Intent intent = new Intent(GameViewActivity.this, RankingActivity.class);
        intent.putExtra("EXTRA_PAGE", 0);
        startActivity(intent);
    }


    /**
     * レビュー誘導ダイアログ
     */
    private void decisionDialog(){
        // The counter starts at START_COUNT when unset. If it equals SHOW_COUNT the dialog is
        // shown and the counter is left for a button to change. If it is at least START_COUNT it
        // grows by 1 per creation, and any other value stays put.
        int count = getDialogCount();
        if(count == Consts.SHOW_COUNT){
            createEvaluateDialog();
        }else if(count >= Consts.START_COUNT){
            saveCount(count + 1);
        }
    }

    /**
     * START_COUNT is the default when the key is absent.
     */
    private int getDialogCount(){
        SharedPreferences prref = PreferenceManager.getDefaultSharedPreferences(this);
        return prref.getInt(Consts.REVIEW_DIALOG_KEY,Consts.START_COUNT);
    }

    private void saveCount(int count){
        SharedPreferences prref = PreferenceManager.getDefaultSharedPreferences(this);
        prref.edit().putInt(Consts.REVIEW_DIALOG_KEY, count).commit();
    }

    /**
     * The positive button resets the counter to START_COUNT. The negative button opens REVIEW_URL
     * and stores STOP_COUNT, and the neutral button only stores STOP_COUNT. Cancelling without a
     * button leaves the counter at SHOW_COUNT, so the dialog appears again on the next creation.
     */
    private void createEvaluateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.evaluate_dialog_title);
        builder.setMessage(R.string.evaluate_dialog_message);
        builder.setPositiveButton(R.string.evaluate_dialog_natural, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveCount(Consts.START_COUNT);
            }
        });
        builder.setNegativeButton(R.string.evaluate_dialog_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                Uri uri = Uri.parse(Consts.REVIEW_URL);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                GameViewActivity.this.startActivity(intent);
                saveCount(Consts.STOP_COUNT);
            }
        });
        builder.setNeutralButton(R.string.evaluate_dialog_negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveCount(Consts.STOP_COUNT);
            }
        });
        builder.show();
    }

    //ストーリークリアチェック
    private void checkClearStory(){
        // Checks each achievement from getStillClearList against its condition type and clears it
        // when met; JOKEN_NULL entries clear at once and unknown types are skipped. Each check
        // opens its own database connections, and each clear sends a DATA_CHANGED broadcast.
        AchievementDatabase achievementDatabase = new AchievementDatabase(GameViewActivity.this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        List<Achievement> list = achievementDatabase.getStillClearList(db);
        db.close();

        for(int i = 0;i < list.size();i++){
            if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_NULL){
                setCleared(list.get(i));
            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_ENEMY){
                if(isClearEnemy(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_BREAK){
                if(isBreak(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_LV) {
                if(isLevel(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_NAKAMA) {
                if(isNakama(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_ALIVE){
                if(isAlive(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_COMP_NAKAMA) {
                if(isCompNakama(list.get(i)))setCleared(list.get(i));

            }else if(list.get(i).getJokenFlag() == AchievementConsts.JOKEN_COMP_NINGEN){
                if(isCompZukan(list.get(i)))setCleared(list.get(i));

            }
        }
    }

    /**
     * True when every target monster for this achievement has at least its target death count; the
     * loop stops at the first one short. The row index is id - 1, or id - 29 for ids above 38: id
     * 5 uses row 4 and id 40 uses row 11.
     */
    private boolean isClearEnemy(Achievement achievement){
        boolean flag = true;

        int offset = 0;
        if(achievement.getId() > 38){
            offset = 28;
        }

        for(int i = 0;i < AchievementConsts.TARGET_IDS[(int)(achievement.getId() -1 -offset)].length;i++){
            MonsterDatabase monsterDatabase  = new MonsterDatabase(this);
            SQLiteDatabase db = monsterDatabase.getWritableDatabase();
            Monster monster = monsterDatabase.getMonster(db, AchievementConsts.TARGET_IDS[(int)(achievement.getId() -1 -offset)][i]);
            db.close();
            if(monster.getDeathCount() < AchievementConsts.TARGET_COUNTS[(int)(achievement.getId() -1 -offset)][i]){
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Sums the death counts over all monsters and compares the total with BREAK_COUNTS at id - 21,
     * so achievement 21 uses entry 0.
     */
    private boolean isBreak(Achievement achievement){
        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
        SQLiteDatabase db = monsterDatabase.getWritableDatabase();
        List<Monster> list = monsterDatabase.getMonsterList(db);
        db.close();

        int count = 0;
        for(int i = 0;i < list.size();i++){
            count = count + list.get(i).getDeathCount();
        }

        return count >= AchievementConsts.BREAK_COUNTS[(int)(achievement.getId() - 21)];
    }

    /**
     * Compares the Nakama count with NAKAMAS at id - 47.
     */
    private boolean isCompNakama(Achievement achievement){
        int count = getNakamaCount();
        return count >= AchievementConsts.NAKAMAS[(int)(achievement.getId() - 47)];
    }

    /**
     * Compares the number of monster kinds defeated at least once with ZUKAN at id - 49.
     */
    private boolean isCompZukan(Achievement achievement){
        int count = getSyuruiCount();
        return  count >= AchievementConsts.ZUKAN[(int)(achievement.getId() - 49)];
    }

    /**
     * Counts monsters whose death count is above zero, so each kind counts once however often it
     * was defeated.
     */
    private int getSyuruiCount(){

        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
        SQLiteDatabase db = monsterDatabase.getWritableDatabase();
        List<Monster>  list = monsterDatabase.getMonsterList(db);
        db.close();

        int count= 0;
        for(int i = 0;i < list.size();i++){
            if(list.get(i).getDeathCount() > 0){
                count++;
            }
        }

        return count;
    }

    /**
     * Counts enemies whose exsis level the player has reached and whose isCout check passes; the
     * player level is computed once, before the loop.
     */
    private int getNakamaCount(){
        List<Enemy> list = getEnemyList();
        int count = 0;
        int level = getPlayerLevel();
        for(int i = 0;i < list.size();i++){
            if(level >= list.get(i).getExsisLevel()){
                if(isCout(list.get(i))){
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Passes when the target monster has at least the needed death count, or when no target
     * monster row exists.
     */
    private boolean isCout(Enemy enemy){

        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
        SQLiteDatabase db = monsterDatabase.getWritableDatabase();
        Monster monster = monsterDatabase.getMonster(db,enemy.getTargetEnemyId());
        db.close();

        if(monster != null){
            if(enemy.getNeedEnemyCount() <= monster.getDeathCount()){
                return  true;
            }else{
                return false;
            }
        }else{
            return true;
        }

    }

    private List<Enemy> getEnemyList(){
        EnemyDatabase enemyDatabase = new EnemyDatabase(this);
        SQLiteDatabase db = enemyDatabase.getWritableDatabase();
        List<Enemy>list = enemyDatabase.getEnemyList(db);
        db.close();
        return list;
    }

    /**
     * Uses the LEVELS entry at id - 28, so achievement 29 needs LEVELS[1].
     */
    private boolean isLevel(Achievement achievement){
        return getPlayerLevel() >= AchievementConsts.LEVELS[(int)(achievement.getId() - 28)];
    }

    /**
     * Compares ALIVE_DAYS at id - 30 with getDate, which never returns more than 101, so a
     * threshold above 101 is never met.
     */
    private boolean isAlive(Achievement achievement){
        return getDate() >= AchievementConsts.ALIVE_DAYS[(int)(achievement.getId() - 30)];
    }

    /**
     * Looks up enemy id - 11, so achievement 15 checks enemy 4. It applies the same target test as
     * isCout and also requires the player level to reach that enemy's exsis level.
     */
    private boolean isNakama(Achievement achievement){
        EnemyDatabase enemyDatabase = new EnemyDatabase(this);
        SQLiteDatabase db = enemyDatabase.getWritableDatabase();
        Enemy enemy = enemyDatabase.getEnemy(db,achievement.getId() - 11);
        db.close();

        MonsterDatabase monsterDatabase = new MonsterDatabase(this);
        db = monsterDatabase.getWritableDatabase();

        Monster monster = monsterDatabase.getMonster(db,enemy.getTargetEnemyId());
        db.close();

        boolean flag = false;
        if(monster != null){
            if(enemy.getNeedEnemyCount() <= monster.getDeathCount()){
                flag = true;
            }else{
                flag = false;
            }
        }else{
            flag = true;
        }

        return flag && getPlayerLevel() >= enemy.getExsisLevel();
    }

    /**
     * Marks the achievement cleared, calls saveIsShow on its target id when that id is non-zero,
     * and broadcasts DATA_CHANGED so the story badge refreshes.
     */
    private void setCleared(Achievement achievement){
        AchievementDatabase achievementDatabase = new AchievementDatabase(this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        achievementDatabase.saveCleared(db, achievement.getId());
        db.close();

        if(achievement.getTargetId() != 0){
            achievementDatabase = new AchievementDatabase(this);
            db = achievementDatabase.getWritableDatabase();
            achievementDatabase.saveIsShow(db, achievement.getTargetId());
            db.close();
        }

        sendBroadcast();
    }

    /**
     * プレイヤーレベルを取得
     */
    private int getPlayerLevel()
    {
        int level = 0;
        Player player= getPlayer();
        if(player != null)
        {
            int experience = player.getExperience();
            // The level is the smallest n whose total 10 + 20 + ... + 10n exceeds the experience:
            // 0 gives 1, 25 gives 2 and 30 gives 3. A missing player or negative experience gives
            // 0.
            while(0 <= experience)
            {
                level++;
                experience -= level*10;
            }
        }
        return level;
    }

    /**
     * Shows the number of newly cleared achievements and hides the badge at zero; it needs the
     * badge views found in onCreate.
     */
    private void setNewStoryCount(){
        AchievementDatabase achievementDatabase = new AchievementDatabase(this);
        SQLiteDatabase db = achievementDatabase.getWritableDatabase();
        List<Achievement> list = achievementDatabase.getNewClearList(db);
        db.close();

        mTextStoryCount.setText(String.valueOf(list.size()));

        if(list.size() <= 0){
            mLayoutNew.setVisibility(View.GONE);
        }else{
            mLayoutNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setNewStoryCount, using ReadDatabase's new Zukan count.
     */
    private void setNewZukanCount(){
        ReadDatabase readDatabase = new ReadDatabase(this);
        SQLiteDatabase db = readDatabase.getWritableDatabase();
        int counts = readDatabase.getNewZukanCount(db);
        db.close();
        mTextStoryCountZukan.setText(String.valueOf(counts));

        if(counts <= 0){
            mLayoutNewZukan.setVisibility(View.GONE);
        }else{
            mLayoutNewZukan.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Listens for DATA_CHANGED, which sendBroadcast here sends, and for NEW_DATA.
     */
    private void setReceiver(){
        mReceiver = new countUpReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("DATA_CHANGED");
        filter.addAction("NEW_DATA");
        registerReceiver(mReceiver, filter);
    }


    /**
     * NEW_DATA refreshes the Zukan badge, and every other action, which with this filter means
     * DATA_CHANGED, refreshes the story badge. It is registered without a handler, so it runs on
     * the main thread and may touch the views.
     */
    private class countUpReceiver extends DatachangeReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals("NEW_DATA")){
                setNewZukanCount();
            }else{
                setNewStoryCount();
            }
        }
    }

    /**
     * Broadcasts DATA_CHANGED to every registered receiver, this activity's included;
     * countUpReceiver does not read the message extra.
     */
    private void sendBroadcast(){
        Intent broadcastIntent = new Intent();
        broadcastIntent.putExtra("message", "Hello, BroadCast!");
        broadcastIntent.setAction("DATA_CHANGED");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Picks one of MonsterUtil.TIPS uniformly at random.
     */
    private String getTips(){
        Random random = new Random();
        int rand = random.nextInt(MonsterUtil.TIPS.length);
        return MonsterUtil.TIPS[rand];
    }

    /**
     * Fixed screen name that this activity reports as its getScreenName override.
     */
    @Override
    public String getScreenName() {
        return "?Q?[?????";
    }

    /**
     * Non-cancelable dialog from dialog_ad; only its close button dismisses it.
     */
    private void showPopUpDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflateView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(inflateView, 0, 0, 0, 0);

        final ImageButton buttonClose = (ImageButton) inflateView.findViewById(R.id.button_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Loads a URL into the WebView with the given id, with scrollbars off, a single-column layout
     * and JavaScript enabled.
     */
    private void createAD(String url,int viewId) {
        WebView webView = (WebView) findViewById(viewId);

        //スクロールバー省略
        webView.setHorizontalScrollBarEnabled(false);
        //レイアウトのアルゴリズム
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //縦のスクロールバー省略
        webView.setVerticalScrollBarEnabled(false);
        //ＪａｖａＳｃｒｉｐｔの許可
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }

}
