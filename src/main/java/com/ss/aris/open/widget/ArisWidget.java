/*
 * The base of the launcher widgets: onCreate stores the context and console that the getters
 * return, the other lifecycle hooks do nothing unless overridden, and subclasses supply the view,
 * the text colour and the entry action.
 */
package com.ss.aris.open.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A widget that a launcher shows: it keeps the context and the console it was created with.
 */
public abstract class ArisWidget {

    private Context context;
    private Console console;

    public void onCreate(Context context, Console console) {
        this.context = context;
        this.console = console;
    }

    /**
     * Null until onCreate has run.
     */
    public Context getContext() {
        return context;
    }

    public Console getConsole() {
        return console;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Runs the widget's entry, then calls then. */
    public abstract void enter(Function0<Unit> then, boolean animated);

    public abstract View getView(ViewGroup container);

    public abstract void setTextColor(int color);
}
