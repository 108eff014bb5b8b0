/*
 * Calls FragmentHostActivity.start with the screen number, as its decimal string, in place of a
 * class name. TerminalActivity is the host when none is given.
 */
package indi.shinado.piping.abstraction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ss.berris.terminal.TerminalActivity;
import com.ss.common.activities.FragmentHostActivity;

/** Opens the settings host on one of its numbered screens. */
public class TerminalHelper {

    public static void go(Context context, int fragment, int requestCode) {
        // An empty Bundle, never null, becomes the arguments, and the request code follows the
        // rules of start.
        go(context, null, fragment, new Bundle(), requestCode);
    }

    /** host null opens TerminalActivity; the bundle becomes the screen's arguments. */
    public static void go(Context context, Class<? extends Activity> host, int fragment, Bundle bundle, int requestCode) {
        FragmentHostActivity.start(context, host == null ? TerminalActivity.class : host,
                String.valueOf(fragment), bundle, requestCode);
    }
}
