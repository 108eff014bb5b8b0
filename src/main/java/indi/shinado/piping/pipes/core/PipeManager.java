/*
 * Owns the registered base pipes. The constructor registers them, start loads each one with this
 * manager so they can reach one another, and destroy releases them. addAlias needs an AliasPipe
 * registered under AliasPipe.ID and loaded by start first.
 */
package indi.shinado.piping.pipes.core;

import android.content.Context;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import indi.shinado.piping.pipes.impl.manage.AliasPipe;
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent;

/**
 * The launcher's base pipes: loads them, finds items in them and adds aliases.
 */
public class PipeManager extends AbsPipeManager {

    private final Context context;
    private final Console console;

    public PipeManager(Context context, Console console, List<BasePipe> pipes) {
        this.context = context;
        this.console = console;
        // A repeated id replaces the earlier pipe but keeps its first place in the order.
        for (BasePipe pipe : pipes) basePipes.put(pipe.getId(), pipe);
    }

    /** (Re)loads every base pipe. */
    public void start() {
        for (BasePipe pipe : basePipes.values()) pipe.load(this, context, console);
    }

    public void destroy() {
        for (BasePipe pipe : basePipes.values()) pipe.destroy();
    }

    /** A new, empty item of the base pipe with this id, or null. */
    public Pipe getDefaultPipeById(int id) {
        BasePipe base = getBasePipeById(id);
        // The new item has an empty name and an empty executable.
        return base == null ? null : new Pipe(base, "", "");
    }

    /** Stores the item as an alias and tells the folder; false if it was there already. */
    public boolean addAlias(Pipe pipe) {
        boolean added = ((AliasPipe) getBasePipeById(AliasPipe.ID)).add(pipe);
        // The event goes out only when the alias is new.
        if (added) EventBus.getDefault().post(new OnAppAddEvent(pipe));
        return added;
    }

    /** The items of all base pipes that run and whose names contain the input, ignoring case. */
    public List<Pipe> search(String input) {
        List<Pipe> found = new ArrayList<>();
        // The input is trimmed and lowered, so "Cam " matches "Camera".
        String key = input.trim().toLowerCase();
        for (BasePipe base : basePipes.values()) {
            // Pipes are walked in registration order, and their items in the order that getAll
            // returns.
            for (Pipe p : base.getAll()) {
                if (!p.getDisplayName().toLowerCase().contains(key)) continue;
                // An alias runs what it names; the folder's default item names nothing.
                if (base instanceof AliasPipe && ScriptExecutor.convert(this, p.getExecutable()) == null) continue;
                found.add(p);
            }
        }
        return found;
    }
}
