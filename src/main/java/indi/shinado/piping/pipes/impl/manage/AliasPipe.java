/*
 * Keeps aliases in the "aliases" preferences file, with the executable as key and the name as
 * value, so each executable has at most one alias. The store exists only after load, so add and
 * getAll must come after it. The icon and the run are resolved anew on each call through the
 * manager that load sets. A target that no longer resolves gives no icon and no run.
 */
package indi.shinado.piping.pipes.impl.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.icons.FolderItemLayout;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import indi.shinado.piping.pipes.core.AbsPipeManager;

/**
 * The folder: aliases, each a name for what its executable names, kept across restarts. Running
 * or showing one goes through the item that ScriptExecutor.convert finds for its executable.
 */
public class AliasPipe extends BasePipe {

    public static final int ID = 18;

    /**
     * Always listed first by getAll.
     */
    private final Pipe defaultPipe = new Pipe(this, "alias", "");
    private SharedPreferences store;

    public AliasPipe() {
        super(ID);
    }

    @Override
    public void load(AbsPipeManager manager, Context context, Console console) {
        super.load(manager, context, console);
        store = context.getSharedPreferences("aliases", Context.MODE_PRIVATE);
    }

    public Pipe getDefaultPipe() {
        return defaultPipe;
    }

    /** Stores the item's name under its executable; false if that executable has an alias. */
    public boolean add(Pipe pipe) {
        // A second alias for the same executable is refused, and the first name stays.
        if (store.contains(pipe.getExecutable())) return false;
        // apply writes to disk later, but the in-memory store changes at once, so a repeated add
        // sees the new alias.
        store.edit().putString(pipe.getExecutable(), pipe.getDisplayName()).apply();
        return true;
    }

    /** A new list: the default item, then the aliases by executable. */
    @Override
    public List<Pipe> getAll() {
        List<Pipe> all = new ArrayList<>();
        all.add(defaultPipe);
        // The TreeMap sorts by executable, so stored keys "b" and "a" come out as "a" then "b".
        // Each call makes new Pipe objects.
        for (Map.Entry<String, ?> e : new TreeMap<>(store.getAll()).entrySet()) {
            all.add(new Pipe(this, String.valueOf(e.getValue()), e.getKey()));
        }
        return all;
    }

    private Pipe target(Pipe alias) {
        // Nothing is cached, so each call resolves the target again.
        return ScriptExecutor.convert(manager, alias.getExecutable());
    }

    @Override
    public Drawable getDefaultIcon(Pipe pipe) {
        Pipe target = target(pipe);
        // Null when the target no longer resolves.
        return target == null ? null : target.getDefaultIconDrawable();
    }

    @Override
    public void displayIcon(Pipe pipe, FolderItemLayout layout, int color) {
        Pipe target = target(pipe);
        if (target != null) target.displayIcon(layout, color);
    }

    @Override
    protected void doExecute(Pipe pipe, OutputCallback callback) {
        Pipe target = target(pipe);
        if (target != null) target.startExecution();
    }
}
