/*
 * Opens system screens for a package by sending an intent that carries a package: URI. info shows
 * the app's details settings, and uninstall asks the system to delete the app. Both add NEW_TASK,
 * so any Context can start them, not only an activity.
 */
package indi.shinado.piping.pipes.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The system's screens for an app. */
public class AppManager {

    public static void info(Context context, String packageName) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), packageName);
    }

    public static void uninstall(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_DELETE), packageName);
    }

    private static void start(Context context, Intent intent, String packageName) {
        context.startActivity(intent.setData(Uri.parse("package:" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
