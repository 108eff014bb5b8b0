/*
 * A base pipe with one fixed item whose display name also serves as its executable; subclasses
 * supply the name, the icon resource and the action.
 */
package com.ss.aris.open.pipes.action;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

import java.util.Collections;
import java.util.List;

/**
 * A command: one item named getDisplayName(), shown with resolveDefaultIcon's icon; running it
 * calls doExecute.
 */
public abstract class SimpleActionPipe extends BasePipe {

    private Pipe item;

    public SimpleActionPipe(int type) {
        super(type);
    }

    public abstract String getDisplayName();

    public abstract int resolveDefaultIcon(Pipe pipe);

    @Override
    public List<Pipe> getAll() {
        // The item is made once and cached, so getDisplayName is read on the first call only.
        if (item == null) item = new Pipe(this, getDisplayName(), getDisplayName());
        return Collections.singletonList(item);
    }

    @Override
    public Drawable getDefaultIcon(Pipe pipe) {
        // Uses the context that load stored, so load must run first.
        return ContextCompat.getDrawable(context, resolveDefaultIcon(pipe));
    }
}
