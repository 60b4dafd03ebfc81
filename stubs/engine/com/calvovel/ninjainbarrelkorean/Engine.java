// Stand-in for the game's native engine (cocos2d-x, not rebuilt): run by Robolectric, it launches
// MainGameActivity as Android does, then makes the Jnifunc calls in -Dcalls, ';' between calls,
// each its name and its arguments (and "press positive" or "press negative" for a dialog's button),
// printing each call with what it returned, the activities it started, the dialogs it opened and
// the Log lines.
package com.calvovel.ninjainbarrelkorean;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Engine {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Robolectric.buildActivity(MainGameActivity.class, launch).setup();
        AlertDialog shown = null;
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("press")) {
                shown.getButton(args[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("> press " + args[0]);
            } else {
                Object result = invoke(words[0], args);
                System.out.println("> " + call.trim() + (result == null ? "" : " = " + result));
            }
            Intent started;
            while ((started = shadowOf(application).getNextStartedActivity()) != null) {
                System.out.println("  started: " + started.getAction() + " " + started.getDataString());
            }
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != shown) {
                shown = latest;
                System.out.println("  dialog: " + shadowOf(latest).getTitle() + "\n" + shadowOf(latest).getMessage());
            }
        }
    }

    private static Object invoke(String name, String[] args) throws Exception {
        for (Method method : Jnifunc.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? (Object) Integer.valueOf(args[i]) : args[i];
                }
                return method.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("Jnifunc has no " + name + " with " + args.length + " arguments");
    }
}
