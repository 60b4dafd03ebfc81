/*
 * Runs the game activity under Robolectric and drives it through Jnifunc's static methods, judging
 * each call by what Android records: started intents, the latest AlertDialog, preferences and Log
 * lines. Each test starts from a freshly set-up MainGameActivity. The helpers read what the last
 * call left behind, so each one must follow the call it checks.
 */
package com.calvovel.ninjainbarrelkorean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JnifuncTest {
    /**
     * The store link as Uri.encode renders it, with colons, slashes, ? and = escaped; both share
     * URLs embed it this way.
     */
    private static final String STORE_PAGE = "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.calvovel.ninjainbarrelkorean";

    private MainGameActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so onCreate has already called Jnifunc.init
        // before any test body.
        activity = Robolectric.buildActivity(MainGameActivity.class).setup().get();
    }

    private String openedUrl() {
        // getNextStartedActivity pops the queue, so each call consumes one intent; if the
        // preceding call started nothing, getAction throws a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String dashboard() {
        Jnifunc.greeShowDashboard();
        // The title check confirms the latest dialog is the dashboard and not a rate prompt.
        assertEquals("GREE", shadowOf(latestDialog()).getTitle());
        return shadowOf(latestDialog()).getMessage().toString();
    }

    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Throws IndexOutOfBoundsException if nothing was logged under the tag.
        return logs.get(logs.size() - 1).msg;
    }

    private void press(int button) {
        latestDialog().getButton(button).performClick();
        // Idling the main looper lets the click's queued work, such as dismissing, finish before
        // the test checks the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void androidStartsMainGameActivity() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainGameActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void getStringGivesTheTextOrEmpty() {
        assertEquals("Ninja in Barrel", Jnifunc.getString("app_name"));
        assertEquals("", Jnifunc.getString("no_such_string"));
    }

    @Test
    public void setLanguageKoreanGivesKoreanText() {
        Jnifunc.setLanguage("ko");
        assertEquals("통 속의 닌자", Jnifunc.getString("app_name"));
    }

    @Test
    public void versionAndBuildNumberComeFromTheManifest() {
        assertEquals("1.0", Jnifunc.getVersionNumber());
        assertEquals("1", Jnifunc.getBuildNumber());
    }

    @Test
    public void leaderboardKeepsTheBestScore() {
        Jnifunc.greeSubmitScore("lb1", 120);
        // 80 is below the stored 120, so 120 stays; the trailing newline in the check keeps a
        // score such as 1200 from matching.
        Jnifunc.greeSubmitScore("lb1", 80);
        assertTrue(dashboard().contains("lb1: 120\n"));
    }

    @Test
    public void achievementUnlocksOnlyWhenLoadedAndKnown() {
        System.setProperty("gree.achievements", "a1,a2");
        try {
            // Unlocking before greeLoadAchievement, or an id the property lacks, must leave both
            // locked; only after loading does a2 unlock.
            Jnifunc.greeUnlockAchievement("a2");
            Jnifunc.greeLoadAchievement();
            Jnifunc.greeUnlockAchievement("zz");
            // endsWith works because the dashboard message is trimmed, which drops the final
            // newline.
            assertTrue(dashboard().endsWith("Achievements\na1: locked\na2: locked"));
            Jnifunc.greeUnlockAchievement("a2");
            assertTrue(dashboard().endsWith("Achievements\na1: locked\na2: unlocked"));
        } finally {
            System.clearProperty("gree.achievements");
        }
    }

    @Test
    public void shareAndFollowOpenTheirPages() {
        Jnifunc.fbShare();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE_PAGE, openedUrl());
        Jnifunc.shareSina();
        assertEquals("http://service.weibo.com/share/share.php?url=" + STORE_PAGE + "&title=Ninja%20in%20Barrel", openedUrl());
        Jnifunc.followSinaWeiBo();
        assertEquals(activity.getString(R.string.weibo_url), openedUrl());
        Jnifunc.followWeChat();
        assertEquals(activity.getString(R.string.wechat_url), openedUrl());
    }

    @Test
    public void ratePromptStoresRatedOnlyOnRate() {
        Jnifunc.forceShowPrompt();
        assertEquals("Ninja in Barrel", shadowOf(latestDialog()).getTitle());
        assertEquals("false", Jnifunc.getBoolForKey());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals("false", Jnifunc.getBoolForKey());
        // Later starts no activity, so the store is not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Jnifunc.forceShowPrompt();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("true", Jnifunc.getBoolForKey());
        assertEquals("market://details?id=com.calvovel.ninjainbarrelkorean", openedUrl());

        // With activity checking on, an intent no activity resolves throws
        // ActivityNotFoundException, which openUrl swallows, so neither Rate nor fbShare records
        // an intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        Jnifunc.forceShowPrompt();
        press(AlertDialog.BUTTON_POSITIVE);
        Jnifunc.fbShare();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logEventReachesFlurryWithItsPairs() {
        // Parameters come as one comma-separated string of alternating keys and values; map order
        // is not fixed, so each pair is checked on its own.
        Jnifunc.logEvent("level_clear", "level,3,score,120");
        String event = lastLog("FlurryAgent");
        assertTrue(event, event.startsWith("level_clear {") && event.contains("level=3") && event.contains("score=120"));
        // With an odd count the unpaired key b is dropped, leaving e {a=1}.
        Jnifunc.logEvent("e", "a,1,b");
        assertEquals("e {a=1}", lastLog("FlurryAgent"));
    }

    @Test
    public void adsReachRevMob() {
        Jnifunc.playVideoAd();
        assertTrue(lastLog("RevMob").startsWith("video ad requested"));
        Jnifunc.openRevMobAdLink();
        assertTrue(lastLog("RevMob").startsWith("ad link requested"));
    }
}
