/*
 * Runs the main game screen on a SurfaceView. A render thread, created and started from the
 * surface callbacks, redraws about every 50 ms: it slides monsters from mList in from the right,
 * draws the enemies from mEnemies or their graves, draws hit, attack and revival effects, and
 * draws a header with level and life bars and a footer message. Taps start hit effects that cost a
 * monster hp. A kill writes experience, life and kill counts to SQLite, checks achievements, may
 * level the player up, and refills its slot from the template pool mBitmaps. A one-second timer
 * drains life, rotates the footer text, triggers enemy attacks and recomputes attack power,
 * sharing the slots, enemies, mPlayer and footer strings with the render thread, while every
 * dialog is posted to the UI thread through the activity.
 */
package jp.zalvazo.conquer.world.view;

import static jp.zalvazo.conquer.world.achivement.AchievementConsts.ALIVE_DAYS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.BREAK_COUNTS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_BREAK;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_COMP_NAKAMA;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_COMP_NINGEN;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_ENEMY;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_LV;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.JOKEN_NAKAMA;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.LEVELS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.NAKAMAS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.TARGET_COUNTS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.TARGET_IDS;
import static jp.zalvazo.conquer.world.achivement.AchievementConsts.ZUKAN;
import static jp.zalvazo.conquer.world.data.MonsterUtil.COMMENTS;
import static jp.zalvazo.conquer.world.data.MonsterUtil.DAYS;
import static jp.zalvazo.conquer.world.data.MonsterUtil.DRAW_TURN;
import static jp.zalvazo.conquer.world.data.MonsterUtil.ENEMY_RESOURSE_IDS;
import static jp.zalvazo.conquer.world.data.MonsterUtil.ITEM_NAMES;
import static jp.zalvazo.conquer.world.data.MonsterUtil.ITEM_RES_IDS;
import static jp.zalvazo.conquer.world.data.MonsterUtil.ITEM_TEXTS;
import static jp.zalvazo.conquer.world.data.MonsterUtil.KAKUGEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.zalvazo.conquer.world.AppPromotionActivity;
import jp.zalvazo.conquer.world.Consts;
import jp.zalvazo.conquer.world.GameViewActivity;
import jp.zalvazo.conquer.world.PlayerDetailActivity;
import jp.zalvazo.conquer.world.R;
import jp.zalvazo.conquer.world.achivement.Achievement;
import jp.zalvazo.conquer.world.achivement.AchievementDatabase;
import jp.zalvazo.conquer.world.data.Enemy;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.Player;
import jp.zalvazo.conquer.world.database.EnemyDatabase;
import jp.zalvazo.conquer.world.database.MonsterDatabase;
import jp.zalvazo.conquer.world.database.PlayerDatabase;
import jp.zalvazo.conquer.world.database.ReadDatabase;

/**
 * The context given to the constructor has to be an Activity: dialogs, ads, page transitions and
 * restarts all cast mContext to one.
 */
public class GameView extends SurfaceView {

    /**
     * Static so that the static StateChangedReceiver can flip it. Every SoundPool play call in
     * this class checks it first, so turning the screen off mutes all game sounds until it comes
     * back on.
     */
    private static boolean isPlay = true;
    private Context mContext;
    /**
     * Template pool read by randomBitmaps and boxEvent when a slot needs a new monster; a
     * template's id, name, bitmap, max hp and experience are copied into the slot rather than the
     * template being placed on the field.
     */
    private List<Monster> mBitmaps;
    private List<Enemy> mEnemies;

    /**
     * Monster slots on the field. A slot is reused after each kill or chest by overwriting its id,
     * name, bitmap, hp and experience. setBox addresses slots 6 and 7 directly, so the list needs
     * at least eight entries.
     */
    private List<Monster> mList;

    /**
     * Set on the first drawn frame to a hundredth of mWidth. It is the unit for every header,
     * footer and icon offset, for example 10 px on a surface 1080 px wide.
     */
    private int mMargin;
    private int mWidth;

    /**
     * The header band takes the top eighth of this height.
     */
    private int mHeight;
    /**
     * Created on the first drawn frame and also read by the timer and getFooterString, which
     * measure footer text with it to decide whether a message fits between the icons.
     */
    private Paint paintLevelText;

    /**
     * Pool ids in SOUND_RES_IDS order. Indices 0 to 7 are the attack sounds picked through
     * setAttackEffect, 10 plays when the field empties, 11 on a level-up and 12 on each accepted
     * tap; a monster's soundId indexes this array too.
     */
    private int[] mSoundIds = new int[SOUND_RES_IDS.length];

    /**
     * Frame lists indexed by an enemy's effect number, by an enemy id (for the enemy's hit flash)
     * or by an attack number 0..7, so there must be at least eight lists and one for every enemy
     * id.
     */
    private List<List<Bitmap>> mEffects;

    /**
     * Makes the timer open the continue dialog only once after life reaches zero; the dialog's
     * close button sets it back.
     */
    private boolean isShow = true;
    private Bitmap mheaderBitmap;
    private Bitmap mInfoBitmap;
    private Bitmap mOnBitmap;
    private Bitmap mTwitterBitmap;

    /**
     * Item index handed from the item dialog's get button to the next timer tick, which opens the
     * follow-up dialog for that item; -1 means nothing is pending.
     */
    private int isZanen = -1;
    private Bitmap ohakaBitmap;
    /**
     * Timer ticks since the last enemy attack.
     */
    private int attackCount = 0;
    /**
     * Drawn centred in the footer on every frame; written by the timer, by kills, by box events
     * and by cleared achievements.
     */
    private String mFooterString = "";
    /**
     * Name of the last kill, or the picture-book text for a first kill; box events and
     * achievements set it to "" so the timer stops showing a kill message.
     */
    private String monsterName = "";
    private String monsterExp = "";
    /**
     * Ticks since the current kill message began. A kill resets it to 0, the first ten ticks show
     * the kill message, and after that every tenth tick picks a random status line.
     */
    private int waitCount = 0;
    /**
     * Kill name remembered on the first tick after a reset; waitCount only keeps advancing while
     * monsterName still equals it.
     */
    private String beforeName = "";
    /**
     * Hp removed by each finished hit effect; setAttackPower recomputes it every second from the
     * number of active enemies.
     */
    private int mAttackPower = 1;

    private Bitmap takaraOn;
    private Bitmap takaraOff;

    /**
     * Frames of the revival animation drawn beside an enemy while its surviveCount runs from 0
     * upward.
     */
    private List<Bitmap> mSurviveList;

    private Player mPlayer;
    /**
     * Last level for which a level-up was handled; isShowDialog compares it with the level derived
     * from experience.
     */
    private int mLevel;

    /**
     * Created in startTimer and cancelled in surfaceDestroyed.
     */
    private Timer mTimer;
    private Handler mHandler;
    private SoundPool mSoundPool;
    /**
     * Registered in surfaceChanged and unregistered in surfaceDestroyed.
     */
    private final StateChangedReceiver mReceiver = new StateChangedReceiver();
    private GameViewCallback mCallback;

    /**
     * Stores the already decoded bitmaps and lists, registers the surface callback, loads the
     * sounds and reads player row 1; nothing is drawn until the surface exists. first becomes the
     * opening footer text.
     */
    public GameView(Context context, List<List<Bitmap>> effects, List<Monster> bitmaps, List<Monster> list, List<Enemy> enemies, Bitmap bitmap, Bitmap ohaka, List<Bitmap> survive, Bitmap onBitmap, Bitmap info, Bitmap twitter, Bitmap takaraOn, Bitmap takaraOff, String first) {
        super(context);

        mContext = context;

        // These lists are held by reference, so changes made here to slots and enemies are visible
        // to whoever passed them in.
        mEffects = effects;
        mBitmaps = bitmaps;
        mList = list;
        mEnemies = enemies;

        mheaderBitmap = bitmap;
        mOnBitmap = onBitmap;
        mInfoBitmap = info;
        mTwitterBitmap = twitter;

        ohakaBitmap = ohaka;
        mSurviveList = survive;
        this.takaraOn = takaraOn;
        this.takaraOff = takaraOff;
        mFooterString = first;

        SurfaceHolder holder = getHolder();
        mCallback = new GameViewCallback();
        holder.addCallback(mCallback);


        // With a single stream, at most one sound plays at a time.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Loading is asynchronous, so a sound played before its load has finished may not be
        // heard.
        for (int i = 0; i < SOUND_RES_IDS.length; i++) {
            mSoundIds[i] = mSoundPool.load(context, SOUND_RES_IDS[i], 1);
        }

        // mLevel starts at the stored level, so only levels gained during this session bring up a
        // level-up dialog.
        mPlayer = getPlayer();
        mLevel = getPlayerLevel();
    }

    /**
     * Remaining life as a percentage of the full life for the current level. For example,
     * 43,200,000 ms left at level 1, where full life is 86,400,000 ms, gives 50. Enemy thresholds,
     * the life bar and grave revival all compare against this value.
     */
    private float getTimePercent() {
        float rate = (float) mPlayer.getDiffenceTime() / getMaxTime();

        return rate * 100;
    }

    /**
     * Surface callback and render loop in one. surfaceCreated makes the thread; surfaceChanged
     * records the size, registers the screen receiver, starts the timer and starts the thread;
     * surfaceDestroyed stops the loop. The canvas field is only valid while run holds the lock,
     * and every draw helper paints on that field rather than on its own parameters.
     */
    public class GameViewCallback implements SurfaceHolder.Callback, Runnable {

        private Canvas canvas;
        private SurfaceHolder holder = null;
        private volatile Thread thread = null;
        /**
         * t1 and t2 bracket one frame, so run can sleep out whatever is left of the 50 ms.
         */
        private long t1 = 0;
        private long t2 = 0;
        /**
         * Width of "LV  99", measured once; it fixes where both header bars start.
         */
        private float mTextWidth;
        private int mTextSize;
        private Paint paint = new Paint();
        private Paint paintHeaderColor;
        private Paint paintHeaderFlame;
        private Paint paintFooterFlame;
        private Paint paintLevelFlame;
        private Paint paintLevelGraph;
        private Paint paintFooterText;
        private Paint enemyPaint = new Paint();
        private Paint paintTimeFlame;
        private Paint paintTimeGraph;
        /**
         * Left padding that centres the footer text; recomputed every frame because the text
         * changes.
         */
        private int footerWidth = 0;

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // thread only exists after surfaceCreated, so a size change before the surface is
            // created does nothing.
            if (thread != null) {
                mWidth = width;
                mHeight = height;
                // Choosing an effect needs mEnemies and the player level, so each slot gets its
                // first hit effect here, before the first frame.
                for (int i = 0; i < mList.size(); i++) {
                    setRandomEffect(mList.get(i));
                }


                final IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);

                mContext.registerReceiver(mReceiver, filter);


                // The timer starts together with the render thread, so life only drains while the
                // surface is up.
                startTimer();
                thread.start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Kept for run, which locks and posts canvases on this holder.
            this.holder = holder;
            thread = new Thread(this);

            // Multiplies by white and adds white on every colour channel, so a bitmap drawn with
            // this paint becomes a white silhouette with its own alpha. Both the enemy hit flash
            // and the monster power flash use it.
            LightingColorFilter lcf = new LightingColorFilter(0xffffff, 0xffffffff);
            enemyPaint.setColorFilter(lcf);
        }

        /**
         * Nulling thread ends the render loop, and the frame in progress is waited for before the
         * holder is dropped. Progress and enemy flags are saved before the timer and receiver are
         * released.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Thread drawing = thread;
            thread = null;
            try {
                drawing.join();
            } catch (InterruptedException e) {
            }
            this.holder = null;

            saveLastLogin();
            saveEnemies();

            mTimer.cancel();

            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
            }

            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Loops until surfaceDestroyed nulls thread. lockCanvas can return null while the
            // surface is going away, and such a frame is skipped.
            while (thread != null) {

                t1 = System.currentTimeMillis();
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    // Clears to transparent, so whatever lies behind the surface shows wherever
                    // nothing is drawn.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // State is advanced before drawing: enemy counters first, then each slot is
                    // updated and drawn, then the enemies are drawn over the monsters, and the
                    // header last, on top of everything.
                    setEnemyData();
                    setData();
                    setEnemy();
                    drawHeader(canvas, holder);
                    holder.unlockCanvasAndPost(canvas);
                }

                t2 = System.currentTimeMillis();
                // Frames aim at 50 ms. A slower frame does not sleep and instead gets one extra
                // update scaled by its length: a 120 ms frame gives rate 2.4, so 48 px more slide
                // and two more counter steps on top of the normal step.
                if (t2 - t1 < 50) {
                    try {
                        Thread.sleep(50 - (t2 - t1));
                    } catch (InterruptedException e) {
                    }
                } else {
                    setRevision(t2 - t1);
                    setEnemyRevision(t2 - t1);
                }
            }
        }

        /**
         * Draws the enemies in DRAW_TURN order. An enemy is active when the level and life
         * percentage reach its thresholds and its arrival, death and show flags are all true; an
         * active enemy is drawn normally, or white on flash frames. Otherwise, if the level is
         * reached and the enemy is shown, it is drawn as a grave and its arrival and death flags
         * are cleared, which keeps it a grave until a tap revives it.
         */
        private void setEnemy() {
            for (int i = 0; i < mEnemies.size(); i++) {
                if ((getPlayerLevel() >= mEnemies.get(DRAW_TURN[i]).getExsisLevel()) && (getTimePercent() >= mEnemies.get(DRAW_TURN[i]).getExsisTime())
                        && mEnemies.get(DRAW_TURN[i]).getIsArrival() && mEnemies.get(DRAW_TURN[i]).getIsDeath() && mEnemies.get(DRAW_TURN[i]).getIsShow()) {
                    if (isFilter(mEnemies.get(DRAW_TURN[i]))) {
                        canvas.drawBitmap(mEnemies.get(DRAW_TURN[i]).getBitmap(), mEnemies.get(DRAW_TURN[i]).getNowX(), mEnemies.get(DRAW_TURN[i]).getNowY(), enemyPaint);
                    } else {
                        canvas.drawBitmap(mEnemies.get(DRAW_TURN[i]).getBitmap(), mEnemies.get(DRAW_TURN[i]).getNowX(), mEnemies.get(DRAW_TURN[i]).getNowY(), null);
                    }
                } else if ((getPlayerLevel() >= mEnemies.get(DRAW_TURN[i]).getExsisLevel()) && mEnemies.get(DRAW_TURN[i]).getIsShow()) {
                    // Flags are cleared only once, when an active enemy first turns into a grave.
                    if (mEnemies.get(DRAW_TURN[i]).getIsArrival()) {
                        mEnemies.get(DRAW_TURN[i]).setIsArrival(false);
                        mEnemies.get(DRAW_TURN[i]).setIsDeath(false);
                    }

                    canvas.drawBitmap(ohakaBitmap, mEnemies.get(DRAW_TURN[i]).getNowX(), mEnemies.get(DRAW_TURN[i]).getNowY(), null);
                }

                // Revival frames are drawn beside the enemy at its maxX while surviveCount is a
                // valid index; -1 hides them.
                if (mEnemies.get(DRAW_TURN[i]).getSurviveCount() >= 0 && mEnemies.get(DRAW_TURN[i]).getSurviveCount() < mSurviveList.size()) {
                    canvas.drawBitmap(mSurviveList.get(mEnemies.get(DRAW_TURN[i]).getSurviveCount()), mEnemies.get(DRAW_TURN[i]).getMaxX(), mEnemies.get(DRAW_TURN[i]).getNowY(), null);
                }

                // Attack frames are drawn only while attackCount is inside the frame list of the
                // enemy's current attack number.
                if (mEnemies.get(DRAW_TURN[i]).getIsAttack()) {
                    if (mEnemies.get(DRAW_TURN[i]).getAttackCount() >= 0
                            && mEnemies.get(DRAW_TURN[i]).getAttackCount() < mEffects.get(mEnemies.get(DRAW_TURN[i]).getAttackNumber()).size()) {
                        // Attack effects of the even draw positions sit at a third of the enemy's
                        // maxX, and those of the odd positions at its maxX.
                        if (i == 0 || i == 2 || i == 4 || i == 6 || i == 8) {
                            canvas.drawBitmap(mEffects.get(mEnemies.get(DRAW_TURN[i]).getAttackNumber()).get(mEnemies.get(DRAW_TURN[i]).getAttackCount()), mEnemies.get(DRAW_TURN[i]).getMaxX() / 3, mEnemies.get(DRAW_TURN[i]).getNowY(), null);
                        } else {
                            canvas.drawBitmap(mEffects.get(mEnemies.get(DRAW_TURN[i]).getAttackNumber()).get(mEnemies.get(DRAW_TURN[i]).getAttackCount()), mEnemies.get(DRAW_TURN[i]).getMaxX(), mEnemies.get(DRAW_TURN[i]).getNowY(), null);
                        }
                    }
                }
            }
        }

        private void setEnemyData() {
            for (int i = 0; i < mEnemies.size(); i++) {
                setEnemyData(canvas, holder, mEnemies.get(i));
            }
        }

        /**
         * Each slot's state step runs before it is drawn, so a slot killed this frame already
         * draws as its replacement, which is still invisible.
         */
        private void setData() {
            for (int i = 0; i < mList.size(); i++) {
                setMonsterData(canvas, holder, mList.get(i));
                movingMonster(canvas, holder, mList.get(i));
            }
        }

        /**
         * Extra catch-up step after a slow frame; see revisionData.
         */
        private void setRevision(long time) {
            for (int i = 0; i < mList.size(); i++) {
                revisionData(canvas, holder, mList.get(i), time);
            }
        }

        private void setEnemyRevision(long time) {
            for (int i = 0; i < mEnemies.size(); i++) {
                setRevisionEnemyData(canvas, holder, mEnemies.get(i), time);
            }
        }

        /**
         * One frame of a slot's life. waitCount -1 means the monster is on the field: it slides in
         * 20 px per frame until maxX while fading in, plays its hit effect, loses hp when the
         * effect ends, and at 0 hp is scored and replaced. Values 0 to 1200 count frames spent off
         * the field; after that, about a minute at 20 frames a second, the slot returns with
         * waitCount -1 from startX.
         */
        private void setMonsterData(Canvas canvas2, SurfaceHolder holder2, Monster monster) {

            if (monster.getWaitCount() == -1) {
                if (monster.getNowX() >= monster.getMaxX()) {
                    monster.setNowX(monster.getNowX() - 20);
                    // The fade-in is spread over the slide: with moveWidth 400 there are 20 steps
                    // of 255 / 20 = 12 alpha each.
                    monster.setAlpha(monster.getAlpha() + (255 / (monster.getMoveWidth() / 20)));
                }
                if (monster.getAlpha() >= 255) {
                    monster.setAlpha(255);
                }

                // The last step snaps the monster onto maxX, which the touch, attack and field
                // checks test with <= maxX.
                if (monster.getNowX() <= monster.getMaxX()) {
                    monster.setNowX(monster.getMaxX());
                }

                // While the effect runs, alpha follows getEffectAlpha, so the monster flickers.
                if (monster.getIsEffect()) {
                    monster.setEffectCount(monster.getEffectCount() + 1);
                    monster.setAlpha(getEffectAlpha(monster.getEffectCount()));
                }

                // A hit lands only once the whole effect has played: hp drops by mAttackPower and
                // a fresh effect is chosen for the next tap.
                if (monster.getEffectCount() > monster.getEffectBitmaps().size()) {
                    monster.setIsEffect(false);
                    monster.setEffectCount(-1);
                    monster.setHp(monster.getHp() - mAttackPower);
                    setRandomEffect(monster);
                }

                if (monster.getIsPower()) {
                    monster.setPowerCount(monster.getPowerCount() + 1);
                }

                // The power flash lasts eight frames: counts 1 to 8 are drawn with getPaint, and
                // reaching 9 ends it.
                if (monster.getPowerCount() > 8) {
                    monster.setIsPower(false);
                    monster.setPowerCount(0);
                }

                // A kill. isNewGet runs before saveDeathCount below, so it sees a zero count only
                // on the first kill of this monster id; the footer then announces the new
                // picture-book entry instead of the plain name.
                if (monster.getHp() <= 0) {
                    waitCount = 0;
                    if (isNewGet(monster)) {
                        monsterName = "図鑑に「" + monster.getName() + "」追加";

                        setNewCheck(monster);
                        checkJokenEnemyComp();

                    } else {
                        monsterName = monster.getName();
                    }
                    monsterExp = String.valueOf(monster.getExperience());

                    // saveExperience adds 3 % of the level's full life and writes it together with
                    // the experience; mPlayer is then reloaded so the level and the bars use the
                    // new totals.
                    saveExperience(monster);
                    mPlayer = getPlayer();


                    // waitCount 0 takes the slot off the field, invisible and back at startX, for
                    // the next 1200 frames.
                    monster.setWaitCount(0);
                    monster.setAlpha(0);
                    monster.setNowX(monster.getStartX());

                    // A new helper and connection for each write, with the handle closed straight
                    // after.
                    MonsterDatabase db = new MonsterDatabase(mContext);
                    SQLiteDatabase adb = db.getWritableDatabase();
                    db.saveDeathCount(adb, monster.getId());
                    adb.close();

                    // These checks run after the kill count has been saved, so the kill just made
                    // counts toward them.
                    checkJokenEnemy();
                    checkJokenBreak();

                    // The slot becomes a random monster allowed for today and this hour, and its
                    // hit effect is picked again from the enemies active now.
                    int rand = randomBitmaps();

                    monster.setId(mBitmaps.get(rand).getId());
                    monster.setName(mBitmaps.get(rand).getName());
                    monster.setBitmap(mBitmaps.get(rand).getBitmap());
                    monster.setHp(mBitmaps.get(rand).getMaxHp());
                    monster.setExperience(mBitmaps.get(rand).getExperience());
                    setRandomEffect(monster);
                    // Has to follow the reload of mPlayer: it compares the new level with mLevel
                    // and checks whether the field is now empty.
                    isShowDialog();
                }
            } else if (monster.getWaitCount() <= 1200 && monster.getWaitCount() >= 0) {
                monster.setWaitCount(monster.getWaitCount() + 1);

            } else {
                monster.setWaitCount(-1);
            }

            // touchFlag counts frames since a chest was tapped; at 5 the box event fires and the
            // slot drops its chest state.
            if (monster.getTouchFlag() >= 0) {
                monster.setTouchFlag(monster.getTouchFlag() + 1);
                if (monster.getTouchFlag() >= 5) {
                    GameView.this.boxEvent(monster.getBoxFlag(), monster);
                    monster.setBoxFlag(-1);
                    monster.setTouchFlag(-1);
                }
            }
            // paint is shared by all slots and is set here just before movingMonster draws this
            // one.
            paint.setAlpha(monster.getAlpha());
        }

        /**
         * Catch-up version of setMonsterData for a frame longer than 50 ms: each counter moves by
         * (int)(time / 50) and the slide by 20 px times that ratio. For example, 75 ms gives rate
         * 1.5, a 30 px slide and one counter step. Snapping to maxX and clamping alpha are left to
         * the next normal frame.
         */
        private void revisionData(Canvas canvas2, SurfaceHolder holder2, Monster monster, long time) {
            float rate = time / 50f;

            if (monster.getWaitCount() == -1) {
                if (monster.getNowX() >= monster.getMaxX()) {
                    monster.setNowX(monster.getNowX() - (int) (20 * rate));
                    monster.setAlpha(monster.getAlpha() + (int) ((255 / (monster.getMoveWidth() / 20)) * rate));
                }

                if (monster.getIsEffect()) {
                    monster.setEffectCount(monster.getEffectCount() + (int) rate);
                    monster.setAlpha(getEffectAlpha(monster.getEffectCount()));
                }

                if (monster.getEffectCount() > monster.getEffectBitmaps().size()) {
                    // Alpha is restored to full when an effect ends on this path.
                    monster.setAlpha(255);
                    monster.setIsEffect(false);
                    monster.setEffectCount(-1);
                    monster.setHp(monster.getHp() - mAttackPower);
                    setRandomEffect(monster);
                }

                if (monster.getIsPower()) {
                    monster.setPowerCount(monster.getPowerCount() + (int) (rate));
                }

                if (monster.getPowerCount() > 8) {
                    monster.setIsPower(false);
                    monster.setPowerCount(0);
                }


                // Same kill handling as setMonsterData, in the same order.
                if (monster.getHp() <= 0) {
                    waitCount = 0;

                    if (isNewGet(monster)) {
                        monsterName = "図鑑に「" + monster.getName() + "」追加";

                        setNewCheck(monster);
                        checkJokenEnemyComp();

                    } else {
                        monsterName = monster.getName();
                    }
                    monsterExp = String.valueOf(monster.getExperience());

                    saveExperience(monster);
                    mPlayer = getPlayer();
                    getPlayerLevel();


                    monster.setWaitCount(0);
                    monster.setAlpha(0);
                    monster.setNowX(monster.getStartX());

                    MonsterDatabase db = new MonsterDatabase(mContext);
                    SQLiteDatabase adb = db.getWritableDatabase();
                    db.saveDeathCount(adb, monster.getId());
                    adb.close();

                    checkJokenEnemy();
                    checkJokenBreak();
                    int rand = randomBitmaps();

                    monster.setId(mBitmaps.get(rand).getId());
                    monster.setName(mBitmaps.get(rand).getName());
                    monster.setBitmap(mBitmaps.get(rand).getBitmap());
                    monster.setHp(mBitmaps.get(rand).getMaxHp());
                    monster.setExperience(mBitmaps.get(rand).getExperience());
                    setRandomEffect(monster);
                    isShowDialog();
                }
            } else if (monster.getWaitCount() <= 1200 && monster.getWaitCount() >= 0) {
                // time is at least 50 on this path, so rate is at least 1 and the counter always
                // advances.
                monster.setWaitCount(monster.getWaitCount() + (int) (1 * rate));
            } else {
                monster.setWaitCount(-1);
            }

            if (monster.getTouchFlag() >= 0) {
                monster.setTouchFlag(monster.getTouchFlag() + (int) (1 * rate));
                if (monster.getTouchFlag() >= 5) {
                    GameView.this.boxEvent(monster.getBoxFlag(), monster);
                    monster.setBoxFlag(-1);
                    monster.setTouchFlag(-1);

                }
            }
            paint.setAlpha(monster.getAlpha());
        }

        /**
         * Advances three animations of an enemy: the hit flash (effectCount, bounded by the frame
         * count of mEffects at its id), the revival (surviveCount over mSurviveList) and the
         * attack (attackCount over the frames of its attack number). When an attack finishes, a
         * new random attack number 0..7 is drawn for the next one.
         */
        private void setEnemyData(Canvas canvas2, SurfaceHolder holder2, Enemy monster) {

            if (monster.getIsEffect()) {
                monster.setEffectCount(monster.getEffectCount() + 1);
            }

            // The flash length comes from the effect list at the enemy's id, so every enemy id
            // must be a valid index into mEffects.
            if (monster.getEffectCount() > mEffects.get((int) monster.getId()).size()) {
                monster.setIsEffect(false);
                monster.setEffectCount(-1);
            }

            if (monster.getSurviveCount() >= 0) {
                monster.setSurviveCount(monster.getSurviveCount() + 1);
            }
            if (monster.getSurviveCount() > mSurviveList.size()) {
                monster.setSurviveCount(-1);
            }

            if (monster.getIsAttack()) {
                monster.setAttackCount(monster.getAttackCount() + 1);
            }
            if (monster.getAttackCount() > mEffects.get(monster.getAttackNumber()).size()) {
                monster.setIsAttack(false);
                monster.setAttackCount(0);
                monster.setAttackNumber(setAttackEffect());
            }
        }

        /**
         * Catch-up version of setEnemyData, with each counter advanced by (int)(time / 50).
         */
        private void setRevisionEnemyData(Canvas canvas2, SurfaceHolder holder2, Enemy monster, long time) {
            float rate = time / 50f;

            if (monster.getIsEffect()) {
                monster.setEffectCount(monster.getEffectCount() + (int) rate);
            }

            if (monster.getEffectCount() > mEffects.get((int) monster.getId()).size()) {
                monster.setIsEffect(false);
                monster.setEffectCount(-1);
            }

            if (monster.getSurviveCount() >= 0) {
                monster.setSurviveCount(monster.getSurviveCount() + (int) rate);
            }
            if (monster.getSurviveCount() > mSurviveList.size()) {
                monster.setSurviveCount(-1);
            }

            if (monster.getIsAttack()) {
                monster.setAttackCount(monster.getAttackCount() + (int) rate);
            }
            if (monster.getAttackCount() > mEffects.get(monster.getAttackNumber()).size()) {
                monster.setIsAttack(false);
                monster.setAttackCount(0);
                monster.setAttackNumber(setAttackEffect());
            }
        }

        /**
         * White on effect counts 0, 2 and 4; every other count, including -1 when idle, draws
         * normally.
         */
        private boolean isFilter(Enemy enemy) {
            boolean isFilter = false;
            switch (enemy.getEffectCount()) {
                case 0:
                    isFilter = true;
                    break;
                case 1:
                    isFilter = false;
                    break;
                case 2:
                    isFilter = true;
                    break;
                case 3:
                    isFilter = false;
                    break;
                case 4:
                    isFilter = true;
                    break;
                case 5:
                    isFilter = false;
                    break;
                case 6:
                    isFilter = false;
                    break;
                case 7:
                    isFilter = false;
                    break;
                case 8:
                    isFilter = false;
                    break;
                case 9:
                    isFilter = false;
                    break;
                case 10:
                    isFilter = false;
                    break;
            }
            return isFilter;
        }


        /**
         * Draws a slot only while its left edge is within the surface width. A powered monster
         * flashes through getPaint; a chest shows the closed bitmap until it is tapped and the
         * open one while touchFlag counts. The hit-effect frame is drawn at maxX.
         */
        private void movingMonster(Canvas canvas2, SurfaceHolder holder2, Monster monster) {
            if (monster.getBitmap() != null) {
                if (monster.getNowX() <= mWidth) {
                    if (monster.getIsPower()) {
                        canvas.drawBitmap(monster.getBitmap(), monster.getNowX(), monster.getNowY(), getPaint(monster.getPowerCount()));
                    } else {
                        if (monster.getBoxFlag() == -1) {
                            canvas.drawBitmap(monster.getBitmap(), monster.getNowX(), monster.getNowY(), paint);
                        } else {
                            if (monster.getTouchFlag() == -1) {
                                canvas.drawBitmap(takaraOff, monster.getNowX(), monster.getNowY(), paint);
                            } else {
                                canvas.drawBitmap(takaraOn, monster.getNowX(), monster.getNowY(), paint);
                            }
                        }
                    }
                }

                if (monster.getIsEffect()) {
                    if (monster.getEffectCount() >= 0 && monster.getEffectCount() < monster.getEffectBitmaps().size()) {
                        canvas.drawBitmap(monster.getEffectBitmaps().get(monster.getEffectCount()), monster.getMaxX(), monster.getNowY(), null);
                    }
                }
            }
        }

        /**
         * The paints are built on the first frame, once surfaceChanged has set mWidth and mHeight.
         * At 1080 by 1920 that gives a margin of 10, a header band 240 px high and a text size of
         * 240 / 2 - 40 = 80.
         */
        private void drawHeader(Canvas canvas2, SurfaceHolder holder2) {
            String text = "LV    1";

            if (paintHeaderColor == null) {
                mMargin = mWidth / 100;

                // Half the band minus four margins, so the two text lines, LV and LIFE, fit inside
                // the band.
                mTextSize = (mHeight / 8) / 2 - mMargin * 4;

                paintHeaderColor = new Paint();
                paintHeaderColor.setColor(Color.BLACK);
                paintHeaderColor.setAlpha(204);

                paintHeaderFlame = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintHeaderFlame.setColor(Color.WHITE);
                paintHeaderFlame.setStyle(Style.STROKE);
                paintHeaderFlame.setStrokeWidth(mMargin);

                paintFooterFlame = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintFooterFlame.setColor(Color.WHITE);
                paintFooterFlame.setStyle(Style.STROKE);
                paintFooterFlame.setStrokeWidth(mMargin / 2);

                paintLevelFlame = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintLevelFlame.setColor(Color.WHITE);
                paintLevelFlame.setStyle(Style.STROKE);
                paintLevelFlame.setStrokeWidth(mMargin / 2);

                paintLevelGraph = new Paint();
                paintLevelGraph.setColor(Color.BLUE);

                paintTimeFlame = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintTimeFlame.setColor(Color.GREEN);
                paintTimeFlame.setStyle(Style.STROKE);
                paintTimeFlame.setStrokeWidth(10);


                paintTimeGraph = new Paint();
                paintTimeGraph.setColor(Color.GREEN);

                paintLevelText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintLevelText.setTextSize(mTextSize);
                paintLevelText.setColor(Color.WHITE);

                paintFooterText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintFooterText.setTextSize(mTextSize);
                paintFooterText.setColor(Color.WHITE);

                mTextWidth = paintLevelText.measureText("LV  99");
            }

            // Translucent black band with a white frame inset by one margin.
            canvas.drawRect(mMargin, 0, mWidth - mMargin, mHeight / 8, paintHeaderColor);
            canvas.drawRect(mMargin * 2, mMargin, mWidth - mMargin * 2, mHeight / 8 - mMargin, paintHeaderFlame);


            // Header icon at the top left; onTouchDo opens the player screen for taps near it.
            canvas.drawBitmap(mheaderBitmap, mMargin * 4, mMargin * 3, null);

            // Info icon at the bottom left, which opens the support dialog; its vertical position
            // uses the height of mTwitterBitmap.
            canvas.drawBitmap(mInfoBitmap, mMargin * 2, mHeight - mTwitterBitmap.getHeight() - mMargin, null);

            canvas.drawRect((mMargin * 3.25f) + mInfoBitmap.getWidth(), mHeight - mInfoBitmap.getHeight() - (mMargin / 2), ((mWidth) - (mMargin * 3.25f) - (mInfoBitmap.getWidth())), (mHeight - (mMargin * 0.5f)), paintHeaderColor);
            canvas.drawRect(mMargin * 3.75f + mInfoBitmap.getWidth(), mHeight - mInfoBitmap.getHeight(), (mWidth) - (mMargin * 3.75f) - (mInfoBitmap.getWidth()), mHeight - mMargin, paintFooterFlame);

            // Free width between the two icon gutters minus the text width, halved: a 600 px gap
            // holding 400 px of text leaves 100 px on each side.
            footerWidth = (int) ((mWidth) - (mMargin * 3.75f) - (mInfoBitmap.getWidth()) -
                    (mInfoBitmap.getWidth() + (mMargin * 3.75f)) - paintLevelText.measureText(mFooterString)) / 2;

            canvas.drawText(mFooterString, mInfoBitmap.getWidth() + (mMargin * 3.75f) + footerWidth, mHeight - (mInfoBitmap.getHeight() / 2) + mMargin, paintLevelText);

            // Two or four spaces keep the number aligned for one- and two-digit levels.
            if (mPlayer != null) {
                int level = getPlayerLevel();
                if (level < 10) {
                    text = "LV    " + String.valueOf(getPlayerLevel());
                } else {
                    text = "LV  " + String.valueOf(getPlayerLevel());
                }
            }

            canvas.drawText(text, mheaderBitmap.getWidth() + mMargin * 6, ((mHeight / 8) / 2) - (mMargin * 1), paintLevelText);

            canvas.drawText("LIFE  ", mheaderBitmap.getWidth() + mMargin * 6, mheaderBitmap.getHeight() + mMargin * 2, paintLevelText);

            canvas.drawRect((mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth, mMargin * 4, mWidth - (mMargin * 5), ((mHeight / 8) / 2) - (mMargin * 1), paintLevelFlame);

            canvas.drawRect((mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth, ((mHeight / 8) / 2) + (mMargin * 1), mWidth - (mMargin * 5), (mHeight / 8) - (mMargin * 4), paintLevelFlame);
            // The upper bar shows experience within the current level and the lower bar shows life
            // left, turning red below 20 %.
            if (mPlayer != null) {
                canvas.drawRect(((mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth) + (mMargin / 4), (mMargin * 4) + (mMargin / 4), getGraphWidth(), (((mHeight / 8) / 2) - (mMargin * 1)) - (mMargin / 4), paintLevelGraph);

                if (getTimePercent() < 20) {
                    paintTimeGraph.setColor(Color.RED);
                } else {
                    paintTimeGraph.setColor(Color.GREEN);
                }
                canvas.drawRect(((mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth) + (mMargin / 4), (((mHeight / 8) / 2)) + (mMargin * 1) + (mMargin / 4), getTimeWidth(), (((mHeight / 8) - (mMargin * 4))) - (mMargin / 4), paintTimeGraph);
            }
        }

        /**
         * Right edge of the experience bar. per is the experience gained within the level divided
         * by the level's span, level * 10. At level 3, which starts at 30 exp, 45 exp gives per =
         * 15 / 30 = 0.5, so on a 500 px track the bar ends 250 px past hed.
         */
        private float getGraphWidth() {
            float x = mWidth - (mMargin * 5 + (mMargin / 4));
            float hed = (mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth + (mMargin / 4);
            float calcX = x - hed;

            calcX = calcX / 100;

            float per = ((float) (mPlayer.getExperience() - getMinusExp(getPlayerLevel()))) / (getPlayerLevel() * 10);

            return calcX * (per * 100) + hed;
        }

        /**
         * Right edge of the life bar: hed plus one hundredth of the track for each percent of life
         * left.
         */
        private float getTimeWidth() {
            float x = mWidth - (mMargin * 5 + (mMargin / 4));
            float hed = (mheaderBitmap.getWidth() + mMargin * 8) + mTextWidth + (mMargin / 4);
            float calcX = x - hed;

            calcX = calcX / 100;

            return calcX * (GameView.this.getTimePercent()) + hed;
        }

        /**
         * Flash pattern for the power effect: white on counts 0-1, 4-5 and 8, normal on 2-3 and
         * 6-7; any other count keeps the white paint.
         */
        private Paint getPaint(int count) {
            Paint num = enemyPaint;
            switch (count) {
                case 0:
                    num = enemyPaint;
                    break;
                case 1:
                    num = enemyPaint;
                    break;
                case 2:
                    num = null;
                    break;
                case 3:
                    num = null;
                    break;
                case 4:
                    num = enemyPaint;
                    break;
                case 5:
                    num = enemyPaint;
                    break;
                case 6:
                    num = null;
                    break;
                case 7:
                    num = null;
                    break;
                case 8:
                    num = enemyPaint;
                    break;
            }
            return num;
        }
    }


    /**
     * Alpha for each effect frame runs through two cycles of full, half, nearly invisible and
     * half, then stays full from frame 8 on, so a hit makes the monster blink twice.
     */
    private int getEffectAlpha(int count) {
        int num = 0;
        switch (count) {
            case 0:
                num = 255;
                break;
            case 1:
                num = 128;
                break;
            case 2:
                num = 1;
                break;
            case 3:
                num = 128;
                break;
            case 4:
                num = 255;
                break;
            case 5:
                num = 128;
                break;
            case 6:
                num = 1;
                break;
            case 7:
                num = 128;
                break;
            case 8:
                num = 255;
                break;
            case 9:
                num = 255;
                break;
            default:
                num = 255;
                break;
        }
        return num;
    }

    /**
     * Half the time it opens the promotion activity; otherwise it shows an ad, posted to the UI
     * thread because boxEvent runs on the render thread.
     */
    private void showBoxAd() {
        Random rnd = new Random();
        int rand = rnd.nextInt(2);
        switch (rand) {
            case 0:
                Intent intent = new Intent(mContext, AppPromotionActivity.class);
                mContext.startActivity(intent);
                break;
            case 1:
                final Activity activity = (Activity) mContext;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImobileSdkAd.showAd(activity, "YOUR_SPOT_ID");
                    }
                });
                break;
        }
    }

    /**
     * Picks random indices into mBitmaps until the entry has arrived, has a dayFlag listed in DAYS
     * for today, is allowed at this hour (timeFlag 0 means any hour), is not rare and has a
     * bitmap. DAY_OF_WEEK runs from 1 (Sunday) to 7, hence day - 1. At least one entry must
     * qualify, or the loop does not end.
     */
    private int randomBitmaps() {
        Random rnd = new Random();
        boolean success = false;
        int ret = -1;
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        int time = cal.get(Calendar.HOUR_OF_DAY);

        // Hours 8 through 18 are flag 1 and all other hours flag 2.
        int timeFlag = 2;
        if (time >= 8 && time <= 18) {
            timeFlag = 1;
        }

        while (!success) {
            ret = rnd.nextInt(mBitmaps.size());
            // The inner loop keeps scanning after a match; success only ends the outer loop.
            for (int i = 0; i < DAYS[day - 1].length; i++) {
                if (mBitmaps.get(ret).getIsArrival()) {
                    if ((mBitmaps.get(ret).getDayFlag() == DAYS[day - 1][i])) {
                        if ((mBitmaps.get(ret).getTimeFlag() == 0 || mBitmaps.get(ret).getTimeFlag() == timeFlag) && !mBitmaps.get(ret).getIsRare() && mBitmaps.get(ret).getBitmap() != null) {
                            success = true;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Resolves a tapped chest. Flags 0 (empty), 2 (ad), 3 (share request) and 4 (item) reset the
     * slot to a fresh monster off the field. Flag 1 puts the monster from getRareMonsterId
     * straight onto the field at maxX at full alpha, or gives the empty result if that monster has
     * no bitmap. The replacement template is drawn before the switch, even when flag 1 ends up
     * using the rare monster.
     */
    private void boxEvent(int flag, Monster monster) {
        int rand = randomBitmaps();

        switch (flag) {
            case 0:
                monsterName = "";
                mFooterString = "宝箱はからっぽだった";
                monster.setWaitCount(0);
                monster.setAlpha(0);
                monster.setNowX(monster.getStartX());

                monster.setId(mBitmaps.get(rand).getId());
                monster.setName(mBitmaps.get(rand).getName());
                monster.setBitmap(mBitmaps.get(rand).getBitmap());
                monster.setHp(mBitmaps.get(rand).getMaxHp());
                monster.setExperience(mBitmaps.get(rand).getExperience());
                setRandomEffect(monster);
                break;
            case 1:
                long rareId = getRareMonsterId();
                monsterName = "";
                Monster rare = null;
                for (int i = 0; i < mBitmaps.size(); i++) {
                    if (mBitmaps.get(i).getId() == rareId) {
                        rare = mBitmaps.get(i);
                    }
                }
                if (rare != null) {
                    if (rare.getBitmap() != null) {
                        monster.setAlpha(255);
                        monster.setNowX(monster.getMaxX());
                        monster.setWaitCount(-1);
                        monster.setId(rare.getId());
                        monster.setName(rare.getName());
                        monster.setBitmap(rare.getBitmap());
                        monster.setHp(rare.getMaxHp());
                        monster.setExperience(rare.getExperience());
                        setRandomEffect(monster);
                        mFooterString = "レアな人間が現れた";
                    } else {
                        monsterName = "";
                        mFooterString = "宝箱はからっぽだった";
                        monster.setWaitCount(0);
                        monster.setAlpha(0);
                        monster.setNowX(monster.getStartX());

                        monster.setId(mBitmaps.get(rand).getId());
                        monster.setName(mBitmaps.get(rand).getName());
                        monster.setBitmap(mBitmaps.get(rand).getBitmap());
                        monster.setHp(mBitmaps.get(rand).getMaxHp());
                        monster.setExperience(mBitmaps.get(rand).getExperience());
                        setRandomEffect(monster);
                    }
                }
                break;
            case 2:
                monsterName = "";
                mFooterString = "広告が入っていた";
                showBoxAd();
                monster.setWaitCount(0);
                monster.setAlpha(0);
                monster.setNowX(monster.getStartX());

                monster.setId(mBitmaps.get(rand).getId());
                monster.setName(mBitmaps.get(rand).getName());
                monster.setBitmap(mBitmaps.get(rand).getBitmap());
                monster.setHp(mBitmaps.get(rand).getMaxHp());
                monster.setExperience(mBitmaps.get(rand).getExperience());
                setRandomEffect(monster);
                break;
            case 3:
                monsterName = "";
                mFooterString = "アプリの紹介を強要された";
                showShareDialog();
                monster.setWaitCount(0);
                monster.setAlpha(0);
                monster.setNowX(monster.getStartX());

                monster.setId(mBitmaps.get(rand).getId());
                monster.setName(mBitmaps.get(rand).getName());
                monster.setBitmap(mBitmaps.get(rand).getBitmap());
                monster.setHp(mBitmaps.get(rand).getMaxHp());
                monster.setExperience(mBitmaps.get(rand).getExperience());
                setRandomEffect(monster);
                break;
            case 4:
                monsterName = "";
                mFooterString = "アイテムが入っていた";
                showItemDialog();
                monster.setWaitCount(0);
                monster.setAlpha(0);
                monster.setNowX(monster.getStartX());

                monster.setId(mBitmaps.get(rand).getId());
                monster.setName(mBitmaps.get(rand).getName());
                monster.setBitmap(mBitmaps.get(rand).getBitmap());
                monster.setHp(mBitmaps.get(rand).getMaxHp());
                monster.setExperience(mBitmaps.get(rand).getExperience());
                setRandomEffect(monster);
                break;
        }
    }

    /**
     * Weighted pick over 25 outcomes: id 63 has 6 chances, 64 to 66 have 5 each, 67 has 3 and 68
     * has 1.
     */
    private long getRareMonsterId() {
        Random rand = new Random();

        int num = rand.nextInt(25);
        long id = 0;
        if (num < 6) {
            id = 63;
        } else if (num < 11) {
            id = 64;
        } else if (num < 16) {
            id = 65;
        } else if (num < 21) {
            id = 66;
        } else if (num < 24) {
            id = 67;
        } else {
            id = 68;
        }
        return id;
    }

    /**
     * Only ACTION_DOWN acts; returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDo(event.getX(), event.getY());
                break;
        }
        return true;
    }

    /**
     * Hit-testing goes through monsters first, then enemies, then the header and info icons; a hit
     * in an earlier group skips the later ones.
     */
    private void onTouchDo(float x, float y) {

        List<Monster> list = getTouchedMonsterBitmap(y, x);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only monsters that have reached maxX and are not already in an effect react. A
                // tapped chest starts its five-frame countdown instead of an effect.
                if (list.get(i).getNowX() <= list.get(i).getMaxX() && !list.get(i).getIsEffect()) {
                    if (list.get(i).getBoxFlag() == -1) {
                        if (isPlay) {
                            mSoundPool.play(mSoundIds[12], 0.8f, 0.8f, 0, 0, 1.0f);
                        }
                        list.get(i).setIsEffect(true);
                        playSound(list.get(i));
                        // The enemy at the index given by the monster's soundId flashes along with
                        // it.
                        mEnemies.get(list.get(i).getSoundId()).setIsEffect(true);
                    } else {
                        list.get(i).setTouchFlag(0);
                    }
                }
            }

        } else {
            List<Enemy> enemies = getTouchedEnemyBitmap(y, x);
            if (enemies != null) {
                for (int i = 0; i < enemies.size(); i++) {
                    // A grave revives only once life is back at or above the enemy's threshold; it
                    // then sets the enemy active again and starts the revival frames.
                    if ((enemies.get(i).getExsisTime() <= getTimePercent())) {
                        if (!enemies.get(i).getIsArrival()) {
                            enemies.get(i).setIsArrival(true);
                            enemies.get(i).setIsDeath(true);
                            enemies.get(i).setSurviveCount(0);
                        }
                    }
                }
            } else {
                // Remaining taps go to the header icon, which opens the player screen with a fade,
                // or to the info icon, which opens the support dialog.
                if (x <= mheaderBitmap.getWidth() + mMargin * 4 && y <= mheaderBitmap.getWidth() + mMargin * 3) {
                    Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (x <= mInfoBitmap.getWidth() + mMargin * 4 && y >= mHeight - (mTwitterBitmap.getHeight() + mMargin)) {
                    showSupportDialog();
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is hit, which onTouchDo relies on to
     * move on to the enemies. Each side of the hit box is shrunk by getMarginX twelfths of the
     * width and getMatginY 165ths of the height: a bitmap 120 px wide with marginX 3 loses 30 px
     * on each side.
     */
    private List<Monster> getTouchedMonsterBitmap(float y, float x) {
        List<Monster> list = new ArrayList<Monster>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getBitmap() != null) {
                int marginX = (mList.get(i).getBitmap().getWidth() * mList.get(i).getMarginX()) / 12;
                int marginY = (mList.get(i).getBitmap().getHeight() * mList.get(i).getMatginY()) / 165;

                if (y >= mList.get(i).getNowY() + marginY && y <= mList.get(i).getNowY() + mList.get(i).getBitmap().getHeight() - marginY) {
                    if (x >= mList.get(i).getNowX() + marginX && x <= (mList.get(i).getNowX() + mList.get(i).getBitmap().getWidth()) - marginX) {
                        list.add(mList.get(i));
                    }
                }
            }
        }

        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * The hit box is the central half of the enemy bitmap, so a 200 by 200 enemy answers only
     * inside its middle 100 by 100. Graves and active enemies are tested alike, and the result is
     * null when nothing is hit.
     */
    private List<Enemy> getTouchedEnemyBitmap(float y, float x) {
        List<Enemy> list = new ArrayList<Enemy>();
        int marginX;
        int marginY;

        for (int i = 0; i < mEnemies.size(); i++) {
            marginX = mEnemies.get(i).getBitmap().getWidth() / 4;
            marginY = mEnemies.get(i).getBitmap().getHeight() / 4;
            if (y >= mEnemies.get(i).getNowY() + marginY && y <= mEnemies.get(i).getNowY() + mEnemies.get(i).getBitmap().getHeight() - marginY) {
                if (x >= mEnemies.get(i).getNowX() + marginX && x <= (mEnemies.get(i).getNowX() + mEnemies.get(i).getBitmap().getWidth()) - marginX) {
                    list.add(mEnemies.get(i));
                }
            }

        }
        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * Player row 1 is the only player row this class reads or writes.
     */
    private Player getPlayer() {
        PlayerDatabase playerHelper = new PlayerDatabase(mContext);
        SQLiteDatabase db_player = playerHelper.getWritableDatabase();
        Player player = playerHelper.getPlayer(db_player, 1);
        db_player.close();
        return player;
    }

    /**
     * Each kill adds 3 % of the level's full life, capped at the full life: at level 1 that is
     * 86,400,000 / 100 * 3 = 2,592,000 ms, or 43.2 minutes.
     */
    private void saveExperience(Monster monster) {
        long time = mPlayer.getDiffenceTime() + ((getMaxTime() / 100) * 3);

        if (time >= getMaxTime()) {
            time = getMaxTime();
        }
        PlayerDatabase playerHelper = new PlayerDatabase(mContext);
        SQLiteDatabase db_player = playerHelper.getWritableDatabase();
        playerHelper.saveExperience(db_player, 1, monster.getExperience(), time);
        db_player.close();
    }

    /**
     * Counts the slots currently on the field and stores that count with the remaining life when
     * the surface goes away.
     */
    private void saveLastLogin() {
        int alive = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getWaitCount() == -1) {
                alive++;
            }
        }
        PlayerDatabase playerHelper = new PlayerDatabase(mContext);
        SQLiteDatabase db_player = playerHelper.getWritableDatabase();
        playerHelper.saveFinishData(db_player, 1, alive, mPlayer.getDiffenceTime());
        db_player.close();
    }

    /**
     * Static, so it holds no reference to a view; it only flips the shared isPlay flag.
     */
    public static class StateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    isPlay = false;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    isPlay = true;
                }
            }
        }
    }

    private void playSound(Monster monster) {
        if (isPlay) {
            mSoundPool.play(mSoundIds[monster.getSoundId()], 0.8f, 0.8f, 0, 0, 1.0f);
        }
    }

    /** The view leaves with its screen, and its sound pool with it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSoundPool.release();
    }

    /**
     * Ticks every second after a one-second delay. Each tick is posted to the Handler made here,
     * so its work runs on the thread that called startTimer, not on the Timer thread.
     */
    private void startTimer() {
        mTimer = new Timer();
        mHandler = new Handler();

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // waitCount 0 means a kill has just happened: the name is remembered and
                        // the ten-tick display window starts.
                        if (waitCount == 0) {
                            beforeName = monsterName;
                            waitCount++;
                        } else if (beforeName.equals(monsterName)) {
                            waitCount++;
                        }

                        // For ten ticks the kill message is shown. A first kill uses the
                        // picture-book text, or a shorter fixed text if it does not fit between
                        // the icons; other kills show the name with the experience gained if that
                        // fits, otherwise the name alone.
                        if (waitCount < 10) {
                            if (!monsterName.equals("")) {
                                if (monsterName.startsWith("図鑑に")) {
                                    if (paintLevelText.measureText(monsterName) < (mWidth - (mInfoBitmap.getWidth() * 2) - (mMargin * 15))) {
                                        mFooterString = monsterName;
                                    } else {
                                        monsterName = "図鑑に新しい人間追加";
                                        mFooterString = monsterName;
                                    }
                                    mFooterString = monsterName;
                                } else {
                                    if (paintLevelText.measureText(monsterName + "撃破！" + monsterExp + "Exp獲得！") < (mWidth - (mInfoBitmap.getWidth() * 2) - (mMargin * 15))) {
                                        mFooterString = monsterName + "撃破！" + monsterExp + "Exp獲得！";
                                    } else {
                                        mFooterString = monsterName + "撃破！";
                                    }
                                }
                            }
                        } else {
                            // After the window, a random status line replaces the footer on every
                            // tenth tick.
                            if (waitCount % 10 == 0) {
                                mFooterString = getFooterString();
                            }
                        }

                        // Takes the item chosen in the item dialog on the next tick and opens its
                        // follow-up dialog.
                        if (isZanen != -1) {
                            showZannenDialog(isZanen);
                            isZanen = -1;
                        }

                        // One second of life per tick, held in memory; saveExperience and
                        // saveLastLogin write it back to the database.
                        mPlayer.setDiffenceTime(mPlayer.getDiffenceTime() - 1000);

                        if (mPlayer.getDiffenceTime() < 0) {
                            mPlayer.setDiffenceTime(0);
                            if (isShow) {
                                isShow = false;
                                showContinueDialog();
                            }
                        }

                        // Four ticks of waiting, then an attack on each tick that finds a monster
                        // on the field. While the field is empty, attackCount stays at 4 and the
                        // attack is tried again on the next tick.
                        if (attackCount < 4) {
                            attackCount++;
                        } else {
                            if (!isMonsterExsis()) {
                                setAttack();
                                attackCount = 0;
                            }
                        }

                        setAttackPower();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * num starts at -1, so power is 1 plus 0.5 for each active enemy beyond the first, truncated:
     * one or two active enemies give 1, three or four give 2, and five give 3.
     */
    private void setAttackPower() {
        int num = -1;
        for (int i = 0; i < mEnemies.size(); i++) {
            if ((getPlayerLevel() >= mEnemies.get(i).getExsisLevel()) && (getTimePercent() >= mEnemies.get(i).getExsisTime())) {
                if (mEnemies.get(i).getIsArrival() && mEnemies.get(i).getIsDeath() && mEnemies.get(i).getIsShow()) {
                    num++;
                }
            }
            mAttackPower = (int) (1 + (num * 0.5));
        }
    }

    /**
     * Picks a random on-field monster that is not a chest and a random active enemy. The enemy
     * starts its attack animation and sound, and the monster starts its power flash. Without both,
     * nothing happens.
     */
    private void setAttack() {
        Monster mon = getExsisMonster();
        if (mon != null) {
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < mEnemies.size(); i++) {
                if ((getPlayerLevel() >= mEnemies.get(i).getExsisLevel()) && (getTimePercent() >= mEnemies.get(i).getExsisTime())) {
                    if (mEnemies.get(i).getIsArrival() && mEnemies.get(i).getIsDeath() && mEnemies.get(i).getIsShow()) {
                        list.add(i);
                    }
                }
            }

            if (list.size() > 0) {
                Random rand = new Random();
                int num = rand.nextInt(list.size());
                mEnemies.get(list.get(num)).setIsAttack(true);
                if (isPlay) {
                    mSoundPool.play(mSoundIds[mEnemies.get(list.get(num)).getAttackNumber()], 0.8f, 0.8f, 0, 0, 1.0f);
                }
                mon.setIsPower(true);
            }
        }
    }

    /**
     * Experience at which a level starts: 10 * (0 + 1 + ... + (level - 1)) = 5 * level * (level -
     * 1). Level 3 starts at 30 and level 4 at 60.
     */
    public int getMinusExp(int level) {
        int num = 0;
        for (int i = 0; i < level; i++) {
            num += i * 10;
        }
        return num;
    }

    /**
     * Picks a random status line: experience still needed for the next level, whole hours of life
     * left, the number of monster kinds ever killed, or a line from an active enemy, replaced by a
     * fixed line when it is too wide. With 45 exp at level 3, the first reads 60 - 45 = 15.
     */
    private String getFooterString() {
        String result = "";
        Random rand = new Random();
        int num = rand.nextInt(4);

        switch (num) {
            case 0:
                int minus = getMinusExp(getPlayerLevel() + 1) - mPlayer.getExperience();
                result = "次のレベルまで あと" + String.valueOf(minus) + "Exp";
                break;
            case 1:
                // Whole hours by integer division; under one hour the text says only a little time
                // is left instead of showing 0.
                if ((mPlayer.getDiffenceTime() / 3600000) > 0) {
                    result = "魔王死亡まで 残り約" + String.valueOf((mPlayer.getDiffenceTime() / 3600000)) + "時間";
                } else {
                    result = "魔王死亡まで 残りわずか";
                }
                break;
            case 2:
                // Kinds are counted from the stored kill counts, not from the slots on screen.
                MonsterDatabase db = new MonsterDatabase(mContext);
                SQLiteDatabase adb = db.getWritableDatabase();
                List<Monster> list = db.getMonsterList(adb);
                adb.close();
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDeathCount() != 0) {
                        count++;
                    }
                }

                result = "図鑑収集数 " + String.valueOf(count) + "種類";
                break;
            case 3:
                result = getNakamaString();
                if (paintLevelText.measureText(result) > (mWidth - (mInfoBitmap.getWidth() * 2) - (mMargin * 15))) {
                    result = "魔王「こわいよー」";
                }
                break;
        }
        return result;
    }

    /**
     * Chooses a line from COMMENTS, indexed by the id of a random active enemy. With no enemy
     * active, for example the king in his grave after life ran out, the line is empty.
     */
    private String getNakamaString() {
        List<Integer> list = new ArrayList<Integer>();

        for (int i = 0; i < mEnemies.size(); i++) {
            if (getPlayerLevel() >= mEnemies.get(i).getExsisLevel() && getTimePercent() >= mEnemies.get(i).getExsisTime()) {
                if (mEnemies.get(i).getIsArrival() && mEnemies.get(i).getIsDeath() && mEnemies.get(i).getIsShow()) {
                    list.add((int) mEnemies.get(i).getId());
                }
            }
        }

        String result = "";
        if (list.isEmpty()) {
            return result;
        }
        Random rand = new Random();
        int num = rand.nextInt(list.size());
        // The ids of active enemies index COMMENTS, so COMMENTS needs a row for every enemy id
        // that can be active.
        String[] comments = COMMENTS[list.get(num)];

        Random commentRand = new Random();
        int commentNumber = commentRand.nextInt(comments.length);
        result = comments[commentNumber];
        return result;
    }


    /**
     * Counts levels by paying level * 10 exp for each until exp goes negative: 0 to 9 exp is level
     * 1, 10 to 29 is level 2 and 30 to 59 is level 3. Without a player it returns 0.
     */
    private int getPlayerLevel() {
        int level = 0;
        if (mPlayer != null) {
            int exp = mPlayer.getExperience();

            while (exp >= 0) {
                level++;
                exp -= level * 10;
            }
        }

        return level;
    }

    /**
     * Full life for the level in ms. Up to level 10 it is 30 minutes * (47 + level), so 24 h at
     * level 1 and 28.5 h at level 10. Above that it is 29 h plus 15 minutes for each level beyond
     * 10, for example 29.25 h at level 11.
     */
    private long getMaxTime() {
        long time = 0;

        int level = getPlayerLevel();

        if (level <= 10) {
            time = (1000 * 60 * 30) * (48 + (level - 1));
        } else {
            time = ((1000 * 60 * 30) * 58) + ((1000 * 60 * 15) * (level - 10));
        }

        return time;
    }

    /**
     * The effect, and with it the tap sound, comes from a random enemy that is active by level,
     * kill count and flags. If no enemy qualifies, enemy 0's effect is used, so mEnemies must not
     * be empty.
     */
    private void setRandomEffect(Monster monster) {
        List<Integer> list = getEnemyEffect();
        Random rand = new Random();

        if (list.size() > 0) {
            int num = rand.nextInt(list.size());
            monster.setSoundId(mEnemies.get(list.get(num)).getEffectNumber());
            monster.setEffectBitmaps(mEffects.get(mEnemies.get(list.get(num)).getEffectNumber()));
        } else {
            monster.setSoundId(mEnemies.get(0).getEffectNumber());
            monster.setEffectBitmaps(mEffects.get(mEnemies.get(0).getEffectNumber()));
        }

    }

    /**
     * Attack numbers 0..7, used both as the mEffects index and as the sound index.
     */
    private int setAttackEffect() {
        Random rand = new Random();

        return rand.nextInt(8);
    }

    /**
     * Unlike the drawing checks, this one ignores the life percentage but requires the target kill
     * count; isCout queries the database once for each enemy.
     */
    private List<Integer> getEnemyEffect() {
        List<Integer> list = new ArrayList<Integer>();
        int level = getPlayerLevel();
        for (int i = 0; i < mEnemies.size(); i++) {
            if (mEnemies.get(i).getExsisLevel() <= level && isCout(mEnemies.get(i)) && mEnemies.get(i).getIsArrival() && mEnemies.get(i).getIsDeath() && mEnemies.get(i).getIsShow()) {
                list.add(i);
            }
        }

        return list;
    }


    /**
     * Called after every kill. If the level has risen past mLevel, life is refilled to the new
     * full amount, the level-up sound plays, the dialog opens and mLevel advances by one. If no
     * slot is left on the field, the clear sound plays, a chest may appear (one time in three) and
     * the clear dialog opens. isNewEnemy runs here and unlocks the enemies of the current level.
     */
    private void isShowDialog() {
        if (mLevel < getPlayerLevel()) {
            // The refill changes only the in-memory player; it reaches the database with the next
            // save.
            mPlayer.setDiffenceTime(getMaxTime());
            if (isPlay) {
                mSoundPool.play(mSoundIds[11], 0.8f, 0.8f, 0, 0, 1.0f);
            }
            showLevelUpDialog();
            mLevel++;
            checkJokenLevel();
        }

        if (isMonsterExsis()) {
            if (isPlay) {
                mSoundPool.play(mSoundIds[10], 0.8f, 0.8f, 0, 0, 1.0f);
            }

            if (isBox()) {
                monsterName = "";
                mFooterString = "宝箱出現！";
                setBox();

            }

            showDeathDialog(isNewEnemy());
        }
    }

    /**
     * nextInt(9) below 3: a chest one time in three.
     */
    private boolean isBox() {
        Random rand = new Random();
        int num = rand.nextInt(9);
        boolean isBox = false;
        if (num < 3) {
            isBox = true;
        }
        return isBox;
    }

    /**
     * The chest always takes slot 7 and appears at once, fully visible and on the field, at slot
     * 6's maxX.
     */
    private void setBox() {
        mList.get(7).setAlpha(255);
        mList.get(7).setNowX(mList.get(6).getMaxX());
        mList.get(7).setWaitCount(-1);

        mList.get(7).setBoxFlag(randBox());
    }

    /**
     * Odds out of 100: empty 5, rare monster 25, ad 45, share request 10, item 15.
     */
    private int randBox() {
        Random rand = new Random();
        int num = rand.nextInt(100);
        int box = 0;
        if (num < 5) {
            box = 0;
        } else if (num < 30) {
            box = 1;
        } else if (num < 75) {
            box = 2;
        } else if (num < 85) {
            box = 3;
        } else {
            box = 4;
        }

        return box;
    }

    /**
     * Shows the hours of the new full life (24.5 h at level 2 prints 24) and either an ad area or
     * a random saying, chosen fifty-fifty. Closing it announces an enemy unlocked at this level
     * and checks the related achievements.
     */
    private void showLevelUpDialog() {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_level_up, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(String.valueOf(getMaxTime() / (1000 * 60 * 60)) + "時間");

                int rand = new Random().nextInt(2);

                LinearLayout nend = (LinearLayout) layout.findViewById(R.id.ad_nend);

                TextView detail = (TextView) layout.findViewById(R.id.kakugen_detail);
                TextView kakugen = (TextView) layout.findViewById(R.id.kakugen);

                if (rand == 0) {
                    kakugen.setVisibility(View.GONE);
                    detail.setVisibility(View.GONE);
                } else {
                    nend.setVisibility(View.GONE);
                    detail.setText("『" + getKakugen() + "』");
                }

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // isNewEnemy is evaluated twice here, and each call sets the flags of the
                        // enemies it finds.
                        if (isNewEnemy() != null) {
                            showNakamaDialog(isNewEnemy());
                            checkJokenNakama();
                            checkJokenNakamaComp();
                        }
                    }
                });
                // Not cancelable, so only the close button dismisses it and its follow-up runs.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Each of the four link buttons opens its page through jumpPage and closes the dialog; the
     * image button only closes it.
     */
    private void showSupportDialog() {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_link, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                Button newButton = (Button) layout.findViewById(R.id.button_new);
                newButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpPage(Consts.REVIEW_URL);
                        dialog.dismiss();
                    }
                });

                Button twitterButton = (Button) layout.findViewById(R.id.button_twitter);
                twitterButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpPage("https://twitter.com/example_account");
                        dialog.dismiss();
                    }
                });

                Button meigenButton = (Button) layout.findViewById(R.id.button_meigen);
                meigenButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpPage("https://www.facebook.com/example_page");
                        dialog.dismiss();
                    }
                });

                Button bugButton = (Button) layout.findViewById(R.id.button_bug);
                bugButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jumpPage("https://docs.google.com/forms/d/FORM_ID/viewform?usp=send_form");
                        dialog.dismiss();
                    }
                });


                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_ok);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Opens the link with whichever app handles ACTION_VIEW for that URI.
     */
    private void jumpPage(String link) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(link);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * Shown for chest result 3; only the share button sends the share intent.
     */
    private void showShareDialog() {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                ImageButton shareButton = (ImageButton) layout.findViewById(R.id.button_share);
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        share(activity);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Picks a random item. The get button closes the dialog and leaves the item index in isZanen
     * for the timer; the other button only closes it. ITEM_RES_IDS and ITEM_TEXTS are read at the
     * same index, so they need at least as many entries as ITEM_NAMES.
     */
    private void showItemDialog() {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_item, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                Random rand = new Random();

                int num = rand.nextInt(ITEM_NAMES.length);

                TextView title = (TextView) layout.findViewById(R.id.text_title);

                TextView name = (TextView) layout.findViewById(R.id.text_name);
                name.setText("宝箱の中身は\n「" + ITEM_NAMES[num] + "」\nだった");


                ImageView image = (ImageView) layout.findViewById(R.id.image_item);
                image.setImageResource(ITEM_RES_IDS[num]);

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_lost);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final int rand2 = num;
                ImageButton shareButton = (ImageButton) layout.findViewById(R.id.button_get);
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        isZanen = rand2;
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * The text comes from ITEM_TEXTS at the chosen item's index.
     */
    private void showZannenDialog(final int number) {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_oshirase, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                TextView text = (TextView) layout.findViewById(R.id.text_zannen);
                text.setText(ITEM_TEXTS[number]);

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private String getKakugen() {
        Random rand = new Random();
        int num = rand.nextInt(KAKUGEN.length);

        return KAKUGEN[num];
    }

    /**
     * Resets the player, monster, achievement and read-state tables so a new game can start.
     */
    private void initData() {
        PlayerDatabase playerHelper = new PlayerDatabase(mContext);
        SQLiteDatabase db_player = playerHelper.getWritableDatabase();
        playerHelper.initData(db_player, 1);
        db_player.close();

        MonsterDatabase monsterHelper = new MonsterDatabase(mContext);
        SQLiteDatabase db_monster = monsterHelper.getWritableDatabase();
        monsterHelper.initData(db_monster);
        db_monster.close();

        AchievementDatabase achievementHelper = new AchievementDatabase(mContext);
        SQLiteDatabase db_achievement = achievementHelper.getWritableDatabase();
        achievementHelper.initData(db_achievement);
        db_achievement.close();


        ReadDatabase readHelper = new ReadDatabase(mContext);
        SQLiteDatabase db_read = readHelper.getWritableDatabase();
        readHelper.init(db_read);
        db_read.close();
    }

    /**
     * Shown once when life reaches zero. Closing it starts over: the databases are reset, the
     * player is reloaded, firstBoot is set to -1 and the game activity is restarted. The share
     * button posts the number of days survived.
     */
    private void showContinueDialog() {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_death, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);


                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The reset comes before the reload, so mPlayer and mLevel come from the
                        // fresh row.
                        initData();
                        mPlayer = getPlayer();
                        mLevel = getPlayerLevel();
                        saveFirstBoot();
                        activity.startActivity(new Intent(activity, GameViewActivity.class));
                        activity.finish();
                        isShow = true;


                        dialog.dismiss();
                    }
                });

                ImageButton shareButton = (ImageButton) layout.findViewById(R.id.button_share);
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        procesShare(activity);
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private void releaseMemory() {
        int i = 0;
        for (i = 0; i < mBitmaps.size(); i++) {
            if (mBitmaps.get(i).getBitmap() != null) {
                mBitmaps.get(i).getBitmap().recycle();
                mBitmaps.get(i).setBitmap(null);
            }
        }

        for (i = 0; i < mList.size(); i++) {
            if (mList.get(i).getBitmap() != null) {
                mList.get(i).getBitmap().recycle();
                mList.get(i).setBitmap(null);
            }
        }

        for (i = 0; i < mEnemies.size(); i++) {
        }

        for (i = 0; i < mEffects.size(); i++) {
            for (int l = 0; l < mEffects.get(i).size(); l++) {
                mEffects.get(i).get(l).recycle();
            }
        }


    }

    /**
     * -1 is the value that getDate treats as no recorded start.
     */
    private void saveFirstBoot() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        pref.edit().putLong("firstBoot", -1).commit();
    }

    /**
     * The image comes from ENEMY_RESOURSE_IDS at the enemy's id.
     */
    private void showNakamaDialog(final Enemy enemy) {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_nakama, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                ImageView image = (ImageView) layout.findViewById(R.id.enemy_image);
                image.setImageResource(ENEMY_RESOURSE_IDS[(int) enemy.getId()]);

                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(enemy.getName());

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private void showDeathDialog(final Enemy enemy) {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.dialog_gekiha, null);

                final AlertDialog dialog = builder.create();
                dialog.setView(layout, 0, 0, 0, 0);

                ImageButton closeButton = (ImageButton) layout.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * The shared text begins with the day count from getDate.
     */
    private void procesShare(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        int winCount = (int) getDate();
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(winCount) + "日頑張ったけどやはり世界征服できませんでした。" + "\n#世界征服できない　https://play.google.com/store/apps/details?id=jp.zalvazo.conquer.world");
        activity.startActivity(intent);
    }

    /**
     * Share text used by the chest's share request dialog.
     */
    private void share(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "面白過ぎて鼻血がでるゲーム(´ii｀)\n#世界征服できない\nhttps://play.google.com/store/apps/details?id=jp.zalvazo.conquer.world");
        activity.startActivity(intent);
    }

    /**
     * True only while no slot has reached its maxX, that is, while the field is empty.
     */
    private boolean isMonsterExsis() {
        boolean isExsis = true;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getNowX() <= mList.get(i).getMaxX()) {
                isExsis = false;
            }
        }

        return isExsis;
    }

    /**
     * A random monster on the field that is not a chest, or null when there is none.
     */
    private Monster getExsisMonster() {
        Monster mon = null;

        List<Monster> list = new ArrayList<Monster>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getNowX() <= mList.get(i).getMaxX() && mList.get(i).getBoxFlag() == -1) {
                list.add(mList.get(i));
            }
        }

        if (list.size() > 0) {
            Random rand = new Random();
            int num = rand.nextInt(list.size());
            mon = list.get(num);
        }

        return mon;
    }

    /**
     * Unlocks every enemy whose level is exactly the current level and whose kill requirement is
     * met, setting its death, arrival and show flags, and returns the last one found, or null.
     */
    private Enemy isNewEnemy() {
        Enemy enemy = null;
        for (int i = 0; i < mEnemies.size(); i++) {
            if (getPlayerLevel() == mEnemies.get(i).getExsisLevel() && isCout(mEnemies.get(i))) {
                enemy = mEnemies.get(i);
                mEnemies.get(i).setIsDeath(true);
                mEnemies.get(i).setIsArrival(true);
                mEnemies.get(i).setIsSHow(true);
            }
        }
        return enemy;
    }

    /**
     * True when the enemy's target monster has at least the needed number of kills, or when no
     * monster row matches the target id.
     */
    private boolean isCout(Enemy enemy) {
        Monster mon;
        boolean isCount = false;
        MonsterDatabase db = new MonsterDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        mon = db.getMonster(adb, enemy.getTargetEnemyId());
        adb.close();
        if (mon != null) {
            if (enemy.getNeedEnemyCount() <= mon.getDeathCount()) {
                isCount = true;
            }
        } else {
            isCount = true;
        }
        return isCount;
    }

    /**
     * Writes the current enemy flags and counters from mEnemies when the surface is torn down.
     */
    private void saveEnemies() {
        EnemyDatabase db = new EnemyDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        db.saveEnemies(adb, mEnemies);
        adb.close();
    }

    /**
     * Days since firstBoot, counting the first day as 1: 36 hours later gives 36 / 24 + 1 = 2. A
     * missing start (-1) or a result outside 1..101 gives 1.
     */
    private long getDate() {
        long date = 1;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        long firstDay = sp.getLong("firstBoot", -1);
        long nowDay = System.currentTimeMillis();

        date = ((nowDay - firstDay) / (1000 * 60 * 60 * 24)) + 1;

        if (firstDay != -1) {
            if (date < 1 || date > 101) {
                date = 1;
            }
        } else {
            date = 1;
        }

        return date;
    }

    private boolean isCheet() {

        long checkDate = 1395932400;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        long firstDay = sp.getLong("firstBoot", -1);

        return firstDay < checkDate;
    }

    /**
     * Each checkJoken method loads the not-yet-cleared achievements of one category and marks
     * those whose condition now holds.
     */
    private void checkJokenEnemy() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_ENEMY);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isClearEnemy(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    private void checkJokenEnemyComp() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_COMP_NINGEN);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isCompZukan(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    private void checkJokenBreak() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_BREAK);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isBreak(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    private void checkJokenLevel() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_LV);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isLevel(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    private void checkJokenNakama() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_NAKAMA);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isNakama(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    private void checkJokenNakamaComp() {
        AchievementDatabase db = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Achievement> list = db.getStillClearCategoryList(adb, JOKEN_COMP_NAKAMA);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (isCompNakama(list.get(i))) {
                setCleared(list.get(i));
            }
        }
    }

    /**
     * Achievement ids map to rows of TARGET_IDS and TARGET_COUNTS as id minus 1, minus a further
     * 28 above id 38, so id 5 reads row 4 and id 40 reads row 11. It clears only when every target
     * monster has at least its count of kills, and stops at the first one that falls short.
     */
    private boolean isClearEnemy(Achievement achievement) {
        boolean isClear = true;
        int offset = 0;
        if (achievement.getId() > 38) {
            offset = 28;
        }
        for (int i = 0; i < TARGET_IDS[(int) (achievement.getId() - 1) - offset].length; i++) {
            Monster mon;

            MonsterDatabase db = new MonsterDatabase(mContext);
            SQLiteDatabase adb = db.getWritableDatabase();
            mon = db.getMonster(adb, TARGET_IDS[(int) (achievement.getId() - 1) - offset][i]);
            adb.close();
            if (mon.getDeathCount() < TARGET_COUNTS[(int) (achievement.getId() - 1) - offset][i]) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    /**
     * Compares the kills summed over all monster kinds with BREAK_COUNTS; id 21 reads index 0.
     */
    private boolean isBreak(Achievement achievement) {
        boolean isClear = true;

        int count = 0;
        MonsterDatabase db = new MonsterDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Monster> list = db.getMonsterList(adb);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            count += list.get(i).getDeathCount();
        }

        if (BREAK_COUNTS[(int) (achievement.getId() - 21)] <= count) {
            isClear = true;
        } else {
            isClear = false;
        }
        return isClear;
    }

    /**
     * LEVELS is indexed from achievement id 28.
     */
    private boolean isLevel(Achievement achievement) {
        return getPlayerLevel() >= LEVELS[(int) (achievement.getId() - 28)];
    }

    private boolean isAlive(Achievement achievement) {
        return getDate() >= ALIVE_DAYS[(int) (achievement.getId() - 30)];
    }

    /**
     * The enemy id is the achievement id minus 11. The achievement clears when that enemy's kill
     * requirement is met, or it has no target row, and the player has also reached the enemy's
     * level.
     */
    private boolean isNakama(Achievement achievement) {
        boolean isClear = true;
        Enemy enemy;
        Monster mon;

        EnemyDatabase db = new EnemyDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        enemy = db.getEnemy(adb, achievement.getId() - 11);
        adb.close();
        MonsterDatabase db2 = new MonsterDatabase(mContext);
        adb = db2.getWritableDatabase();
        mon = db2.getMonster(adb, enemy.getTargetEnemyId());
        adb.close();
        if (mon != null) {
            if (enemy.getNeedEnemyCount() <= mon.getDeathCount()) {
                isClear = true;
            } else {
                isClear = false;
            }
        } else {
            isClear = true;
        }

        if (isClear) {
            if (getPlayerLevel() < enemy.getExsisLevel()) {
                isClear = false;
            }
        }

        return isClear;
    }

    /**
     * Marks the achievement cleared, makes its targetId achievement visible when that id is not 0,
     * shows the diary-cleared footer and broadcasts DATA_CHANGED.
     */
    private void setCleared(Achievement achievement) {
        AchievementDatabase db_zukan = new AchievementDatabase(mContext);
        SQLiteDatabase adb = db_zukan.getWritableDatabase();
        db_zukan.saveCleared(adb, achievement.getId());
        adb.close();

        if (achievement.getTargetId() != 0) {
            AchievementDatabase db_show = new AchievementDatabase(mContext);
            adb = db_show.getWritableDatabase();
            db_show.saveIsShow(adb, achievement.getTargetId());
            adb.close();
        }

        // Clearing monsterName stops the timer from putting the kill message back over this one.
        monsterName = "";
        mFooterString = "魔王日記クリア！";

        sendBroadcast();
    }

    private void sendBroadcast() {
        Intent broadCastIntent = new Intent();
        broadCastIntent.putExtra("message", "Hello, BroadCast!");
        broadCastIntent.setAction("DATA_CHANGED");
        mContext.sendBroadcast(broadCastIntent);
    }

    private void sendNewBroadcast() {
        Intent broadCastIntent = new Intent();
        broadCastIntent.putExtra("message", "Hello, BroadCast!");
        broadCastIntent.setAction("NEW_DATA");
        mContext.sendBroadcast(broadCastIntent);
    }

    /**
     * True while the monster's stored kill count is still 0; it has to run before saveDeathCount
     * for the same kill.
     */
    private boolean isNewGet(Monster monster) {
        boolean isCount = false;
        Monster mon;
        MonsterDatabase db = new MonsterDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        mon = db.getMonster(adb, monster.getId());
        adb.close();
        if (mon.getDeathCount() == 0) {
            isCount = true;
        } else {
            isCount = false;
        }

        return isCount;
    }

    /**
     * Marks the id in the read table and broadcasts NEW_DATA.
     */
    private void setNewCheck(Monster monster) {
        ReadDatabase db = new ReadDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        db.setCheck(adb, monster.getId());
        adb.close();
        sendNewBroadcast();
    }

    /**
     * NAKAMAS is indexed from achievement id 47.
     */
    private boolean isCompNakama(Achievement achievement) {
        return getNakamaCount() >= NAKAMAS[(int) (achievement.getId() - 47)];
    }

    /**
     * ZUKAN is indexed from achievement id 49.
     */
    private boolean isCompZukan(Achievement achievement) {
        return getSyuruiCount() >= ZUKAN[(int) (achievement.getId() - 49)];
    }

    /**
     * Number of monster kinds killed at least once.
     */
    private int getSyuruiCount() {
        int count = 0;

        MonsterDatabase db = new MonsterDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Monster> list = db.getMonsterList(adb);
        adb.close();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeathCount() > 0) {
                count++;
            }
        }


        return count;
    }

    /**
     * Reads the enemies from the database rather than from mEnemies and counts those whose level
     * has been reached and whose kill requirement is met.
     */
    private int getNakamaCount() {
        int count = 0;

        List<Enemy> list = getEnemyList();
        int level = getPlayerLevel();

        for (int i = 0; i < list.size(); i++) {
            if (level >= list.get(i).getExsisLevel() && isCout(list.get(i))) {
                count++;
            }

        }
        return count;
    }

    private List<Enemy> getEnemyList() {
        EnemyDatabase db = new EnemyDatabase(mContext);
        SQLiteDatabase adb = db.getWritableDatabase();
        List<Enemy> list = db.getEnemyList(adb);
        adb.close();

        return list;
    }

    // 読み込む音源リスト
    public static final int[] SOUND_RES_IDS = new int[]{
            R.raw.effect_1,
            R.raw.effect_2,
            R.raw.effect_3,
            R.raw.effect_4,
            R.raw.effect_5,
            R.raw.effect_6,
            R.raw.effect_7,
            R.raw.effect_8,
            R.raw.effect_9,
            R.raw.effect_10,
            R.raw.se_enemy0,
            R.raw.se_lvup,
            R.raw.se_recovery,
    };

}
