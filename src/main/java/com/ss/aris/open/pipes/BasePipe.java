/*
 * An abstract source of console items: each subclass lists its items in getAll, gives their icons
 * and runs them in doExecute. load hands it the manager, context and console, which the subclass
 * methods use afterwards, so load has to come before icons are drawn or items run. Items point
 * back to their base pipe and take their id from it.
 */
package com.ss.aris.open.pipes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.icons.FolderItemLayout;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.List;

import indi.shinado.piping.pipes.core.AbsPipeManager;

/**
 * A source of items (apps, aliases, files, commands), registered with the pipe manager under its
 * id, and the code that runs them.
 */
public abstract class BasePipe {

    /** Where a pipe's output goes; the pipes here write none. */
    public interface OutputCallback {
    }

    private final int id;
    protected Context context;
    protected Console console;
    protected AbsPipeManager manager;

    public BasePipe(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** (Re)loads the pipe's items. */
    public void load(AbsPipeManager manager, Context context, Console console) {
        this.manager = manager;
        this.context = context;
        this.console = console;
    }

    public void destroy() {
    }

    public abstract List<Pipe> getAll();

    /** The item that the executable names, or null. */
    public Pipe getByValue(String executable) {
        // A linear scan over a new getAll call; when several items share an executable, the first
        // in getAll order is returned.
        for (Pipe p : getAll()) {
            if (p.getExecutable().equals(executable)) return p;
        }
        return null;
    }

    public abstract Drawable getDefaultIcon(Pipe pipe);

    protected boolean shouldApplyColor() {
        return true;
    }

    public void displayIcon(Pipe pipe, FolderItemLayout layout, int color) {
        ImageView icon = layout.getIconView();
        icon.setImageDrawable(pipe.getDefaultIconDrawable());
        // The tint is either set or cleared on every call, so a reused layout never keeps the
        // previous item's tint.
        if (shouldApplyColor()) icon.setColorFilter(color);
        else icon.clearColorFilter();
    }

    protected abstract void doExecute(Pipe pipe, OutputCallback callback);

    public void execute(Pipe pipe) {
        doExecute(pipe, null);
    }
}
