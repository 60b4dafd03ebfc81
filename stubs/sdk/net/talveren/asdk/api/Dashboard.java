// Stand-in for the GREE platform SDK's dashboard: a dialog that lists what the stand-in server
// holds, each leaderboard with its best score and each achievement with whether it is unlocked.
package net.talveren.asdk.api;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

public class Dashboard {
    public static void launch(Context context) {
        StringBuilder text = new StringBuilder("Leaderboards\n");
        for (Map.Entry<String, Long> score : Leaderboard.bestScores.entrySet()) {
            text.append(score.getKey()).append(": ").append(score.getValue()).append('\n');
        }
        text.append("Achievements\n");
        for (String id : Achievement.serverIds()) {
            text.append(id).append(": ")
                .append(Achievement.unlockedIds.contains(id) ? "unlocked" : "locked").append('\n');
        }
        new AlertDialog.Builder(context).setTitle("GREE").setMessage(text.toString().trim()).show();
    }
}
