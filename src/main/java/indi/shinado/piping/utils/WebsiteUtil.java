/*
 * Starts other apps' activities from any Context, which is why NEW_TASK is set on every intent.
 * start views a URL, and sendEmail builds a mailto intent with subject and body and shows a
 * chooser titled with the subject.
 */
package indi.shinado.piping.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebsiteUtil {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is an intent of its own and needs its own NEW_TASK flag, because the flag on
        // the wrapped intent does not carry over.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
