/*
 * Adds to the console the typeface its views are drawn in.
 */
package com.ss.aris.open.console.impl;

import android.graphics.Typeface;

import com.ss.aris.open.console.Console;

/** A console with a typeface of its own. */
public interface DeviceConsole extends Console {
    Typeface getTypeface();
}
