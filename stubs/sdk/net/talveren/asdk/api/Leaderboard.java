// Stand-in for the GREE platform SDK's Leaderboard (net.talveren.asdk is GREE's SDK, renamed) and
// for its server, which can't be had here: the server's leaderboards live in memory for the run.
package net.talveren.asdk.api;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HeaderIterator;

public class Leaderboard {
    public interface SuccessListener {
        void onSuccess();
        void onFailure(int resultCode, HeaderIterator headers, String body);
    }

    // each leaderboard's best score
    static final Map<String, Long> bestScores = new TreeMap<String, Long>();

    public static void createScore(String leaderboardId, long score, SuccessListener listener) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
        listener.onSuccess();
    }
}
