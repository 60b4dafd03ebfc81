/*
 * Static bridge that forwards calls to the activity passed to init and wraps the leaderboard and
 * achievement API from net.talveren. init must run before any method that uses mainActivity.
 * Achievements fetched by greeLoadAchievement arrive asynchronously in
 * greeAchievementListUpdateListener, which caches them in achievementVector. greeUnlockAchievement
 * works only from that cache, so it does nothing until a load has succeeded.
 */
package com.calvovel.ninjainbarrelkorean;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.Leaderboard;

import org.apache.http.HeaderIterator;

public class Jnifunc
{
    /**
     * Set only by init and shared by every forwarding method, so those methods need init to have
     * been called first.
     */
    private static MainGameActivity mainActivity;
    /**
     * Stays null until the first successful achievement load. Each later success appends to the
     * same vector.
     */
    private static Vector<Achievement> achievementVector = null;
	
	static Leaderboard.SuccessListener greeSuccessListener = new Leaderboard.SuccessListener() {
		
		public void onSuccess() {
			
		}
		public void onFailure(int resultCode, HeaderIterator headers, String body) {
			
		}
	};
    static Achievement.AchievementListUpdateListener greeAchievementListUpdateListener = new Achievement.AchievementListUpdateListener() {
        public void onSuccess(int startPosition, int totalNum, Achievement[] requestedList) {

            
            // The vector is created once, with its capacity taken from the first response's
            // totalNum.
            if (achievementVector == null){
                achievementVector = new Vector<Achievement>(totalNum);
            }
            
            
            // Maps SDK positions to array indices: with startPosition 1 and totalNum 23, i runs
            // from 1 to 23 and reads requestedList[0] to requestedList[22]. This assumes
            // requestedList holds at least totalNum entries.
            for (int i=startPosition; (i<startPosition+totalNum ); i++) {
                Achievement loadAchievement = requestedList[i - startPosition];
                Log.v("greeloadAchievement", loadAchievement.getId());
                achievementVector.add(loadAchievement);
            }
        }
        
        @Override
        public void onFailure(int resultCode, HeaderIterator headers, String body) {
            
        }
    };
    
    
    static Achievement.AchievementChangeListener greeAchievementChangeListener = new Achievement.AchievementChangeListener() {
        
        @Override
        public void onSuccess() {
            
        }
        
        @Override
        public void onFailure(int resultCode, HeaderIterator headers, String body) {
            
        }
    };
    
    

    
	public static void init(MainGameActivity activity)
	{
        mainActivity = activity;
	}
	
	public static String getString(String name)
	{
		// getIdentifier returns 0 when no string resource has this name, and that case yields an
		// empty string.
		int id = mainActivity.getResources().getIdentifier(name, "string",  "com.calvovel.ninjainbarrelkorean");
		return id == 0 ? "" : (String)mainActivity.getResources().getText(id);
	}
	
	public static void setLanguage(String language)
	{
		Resources res = mainActivity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Lowercases the code first, so "KO" becomes "ko". The updated configuration affects later
		// resource lookups such as getString.
		conf.locale = new Locale(language.toLowerCase());
		res.updateConfiguration(conf, dm);
	}
	
	public static void fbShare()
	{
		mainActivity.fbShare();
	}
	
    public static void followSinaWeiBo()
    {
        mainActivity.followSinaWeiBo();
    }
    
    public static void followWeChat()
    {
        mainActivity.followWeChat();
    }
    
    public static void shareSina()
    {
        mainActivity.shareSina();
    }
    
    // param is a comma-separated list of alternating keys and values
    public static void logEvent(String eventName, String param)
    {
        Map<String, String> paramMap = new HashMap<String, String>();
        String[] paramArray = param.split(",");
        


        Log.v("flurry logEvent", "flurry logEvent " + eventName + param + paramArray.length );
        
        // Walks the split array two entries at a time, so "level,3,mode,hard" becomes {level=3,
        // mode=hard}. A trailing key with no value is dropped, and a repeated key keeps its last
        // value.
        for(int i = 0 ; i + 1 < paramArray.length ; i+=2)
        {
            
                paramMap.put(paramArray[i], paramArray[i+1]);
        }
        Log.v("flurry logEvent", "flurry logEvent");
        mainActivity.logEvent(eventName,paramMap);
    }
    
    // ad
    public static void playVideoAd()
    {
    	mainActivity.playVideoAd();
    }
    
    public static void openRevMobAdLink()
    {
    	mainActivity.openRevMobAdLink();
    }
    
	// gree
	public static void greeSubmitScore(String lbId, int score) {
		Leaderboard.createScore(lbId, score, greeSuccessListener);
	}
    
    public static void greeLoadAchievement() {
        // Requests 23 achievements starting at position 1. The results are delivered to
        // greeAchievementListUpdateListener, not returned here.
        Achievement.loadAchievements(1, 23, greeAchievementListUpdateListener);
    }
    
    public static void greeUnlockAchievement(String achId) {
        Log.v("greeUnlockAchievement", achId);
        
        // Does nothing if the cache is still null. Every cached entry with a matching id is
        // checked, and an unlock is sent only for entries not yet unlocked.
        if (achievementVector != null) {
            Achievement achievement;
            for (int i = 0; i < achievementVector.size(); i++) {
                achievement = achievementVector.get(i);
                if (achievement.getId().equals( achId)) {
                    Log.v("greeUnlockAchievement", "send");
                    if(achievement.isUnlocked() == false){
                        achievement.unlock(greeAchievementChangeListener);
                    }
                 }
            }
        }
    }
    
    public static void greeShowDashboard() {
        mainActivity.greeShowDashboard();
    }
    
    public static void forceShowPrompt() {
    	mainActivity.forceShowPrompt();
    }
    
    public static String getBoolForKey() {
        return mainActivity.getBoolForKey();
    }
    
    public static String getVersionNumber() {
        return mainActivity.getVersionNumber();
    }
    
    public static String getBuildNumber() {
        return mainActivity.getBuildNumber();
    }
}
