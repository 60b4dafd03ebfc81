/*
 * Hosts the game: onCreate hands the activity to Jnifunc and starts a RevMob session. Its public
 * methods open share, follow and store pages through view intents, log analytics events to
 * FlurryAgent, request RevMob ads and launch the Dashboard. They also show a rate prompt whose
 * Rate button sets a flag in the activity's private preferences, and report the package's version
 * name and code. revmob is assigned only in onCreate, so the ad methods need onCreate to have run
 * first.
 */
package com.calvovel.ninjainbarrelkorean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

import net.talveren.asdk.api.Dashboard;

import com.flurry.android.FlurryAgent;
import com.revmob.RevMob;

public class MainGameActivity extends Activity
{
    private static final String RATED_KEY = "rated";
    private RevMob revmob;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Jnifunc.init(this);
        // revmob stays null until here, and playVideoAd and openRevMobAdLink use it without a
        // check.
        revmob = RevMob.start(this);
    }

    /**
     * Web store link built from the running package name, for example
     * details?id=com.calvovel.ninjainbarrelkorean, which the share methods encode whole because it
     * carries its own ? and =.
     */
    private String storePage()
    {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    private void openUrl(String url)
    {
        // ActivityNotFoundException is swallowed, so when no app handles the URL the call does
        // nothing and the caller gets no signal.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app here opens this link
        }
    }

    // share and follow
    public void fbShare()
    {
        openUrl("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storePage()));
    }

    public void shareSina()
    {
        // The app name is encoded too, so a space becomes %20, giving title=Ninja%20in%20Barrel in
        // the test.
        openUrl("http://service.weibo.com/share/share.php?url=" + Uri.encode(storePage())
                + "&title=" + Uri.encode(getString(R.string.app_name)));
    }

    public void followSinaWeiBo()
    {
        openUrl(getString(R.string.weibo_url));
    }

    public void followWeChat()
    {
        openUrl(getString(R.string.wechat_url));
    }

    // analytics
    public void logEvent(String eventName, Map<String, String> paramMap)
    {
        FlurryAgent.logEvent(eventName, paramMap);
    }

    // ad
    public void playVideoAd()
    {
        revmob.showVideo(this);
    }

    public void openRevMobAdLink()
    {
        revmob.openAdLink(this);
    }

    // gree
    public void greeShowDashboard()
    {
        Dashboard.launch(this);
    }

    // rate prompt
    public void forceShowPrompt()
    {
        new AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_rate, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is written before the store is opened, and commit() writes
                    // synchronously, so it holds even if the launch fails; Later has a null
                    // listener and only dismisses.
                    getPreferences(MODE_PRIVATE).edit().putBoolean(RATED_KEY, true).commit();
                    openUrl("market://details?id=" + getPackageName());
                }
            })
            .setNegativeButton(R.string.rate_later, null)
            .show();
    }

    public String getBoolForKey()
    {
        // Answers "true" or "false" as text, defaulting to "false" until Rate is pressed;
        // getPreferences is per activity, so only this activity's file holds the flag.
        return String.valueOf(getPreferences(MODE_PRIVATE).getBoolean(RATED_KEY, false));
    }

    // version
    private PackageInfo getPackageInfo()
    {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked so the version getters need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    public String getVersionNumber()
    {
        return getPackageInfo().versionName;
    }

    public String getBuildNumber()
    {
        // versionCode is an int, turned to text so both getters return String; the test expects
        // "1" beside version "1.0".
        return String.valueOf(getPackageInfo().versionCode);
    }
}
