/*
 * Gives the launcher's widgets and pipes the pipe manager, a queue for work that must wait until
 * the pipes are loaded, permission requests answered through a callback, and a way to hide the
 * keyboard.
 */
package com.ss.aris.open.console;

import indi.shinado.piping.pipes.core.AbsPipeManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The launcher as its widgets and pipes see it.
 */
public interface Console {

    AbsPipeManager getPipeManager();

    /** Runs then once the pipes are loaded, at once if they are. */
    void waitUntilReady(Function0<Unit> then);

    /** Asks for the permissions, then calls back with (granted, never ask again). */
    void requestPermission(String[] permissions, Function2<Boolean, Boolean, Unit> callback);

    /** Hides the soft keyboard; true if it did. */
    boolean hideInputMethod(boolean force);
}
