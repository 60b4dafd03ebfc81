// Stand-in for the GREE platform SDK's Achievement (net.talveren.asdk is GREE's SDK, renamed) and
// for its server, which can't be had here: the game's achievements are the ids in the system
// property gree.achievements (comma-separated, all locked at first); which of them are unlocked
// lives in memory for the run.
package net.talveren.asdk.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HeaderIterator;

public class Achievement {
    public interface AchievementListUpdateListener {
        void onSuccess(int startPosition, int totalNum, Achievement[] requestedList);
        void onFailure(int resultCode, HeaderIterator headers, String body);
    }

    public interface AchievementChangeListener {
        void onSuccess();
        void onFailure(int resultCode, HeaderIterator headers, String body);
    }

    static final Set<String> unlockedIds = new HashSet<String>();

    static List<String> serverIds() {
        List<String> ids = new ArrayList<String>();
        for (String id : System.getProperty("gree.achievements", "").split(",")) {
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    // startIndex counts from 1
    public static void loadAchievements(int startIndex, int count, AchievementListUpdateListener listener) {
        List<String> ids = serverIds();
        int from = Math.min(startIndex - 1, ids.size());
        int to = Math.min(from + count, ids.size());
        Achievement[] requested = new Achievement[to - from];
        for (int i = from; i < to; i++) {
            requested[i - from] = new Achievement(ids.get(i));
        }
        listener.onSuccess(startIndex, requested.length, requested);
    }

    private final String id;

    private Achievement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlockedIds.contains(id);
    }

    public void unlock(AchievementChangeListener listener) {
        unlockedIds.add(id);
        listener.onSuccess();
    }
}
