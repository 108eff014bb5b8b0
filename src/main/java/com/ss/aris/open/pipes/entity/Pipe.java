/*
 * An item record that holds a display name and an executable string; its id, icon, drawing and
 * running are all passed on to the base pipe it was made with.
 */
package com.ss.aris.open.pipes.entity;

import android.graphics.drawable.Drawable;

import com.ss.aris.open.icons.FolderItemLayout;
import com.ss.aris.open.pipes.BasePipe;

/**
 * An item that the console lists and runs: an app, a file, an alias or a command. It runs through
 * the base pipe that made it, and its id is that base pipe's id.
 */
public class Pipe {

    private final BasePipe basePipe;
    private String displayName;
    private String executable;

    public Pipe(BasePipe basePipe, String displayName, String executable) {
        this.basePipe = basePipe;
        this.displayName = displayName;
        this.executable = executable;
    }

    public int getId() {
        return basePipe.getId();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the display name, so setDisplayName changes this value too.
     */
    public String getSearchableName() {
        return displayName;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public Drawable getDefaultIconDrawable() {
        return basePipe.getDefaultIcon(this);
    }

    public void displayIcon(FolderItemLayout layout, int color) {
        basePipe.displayIcon(this, layout, color);
    }

    public void startExecution() {
        basePipe.execute(this);
    }

    /** Two items are the same when their base pipe and executable are. */
    @Override
    public boolean equals(Object o) {
        // The display name is ignored: items named "Mail" and "Email" are equal when their base
        // pipe ids and executables match.
        return o instanceof Pipe && ((Pipe) o).getId() == getId() && executable.equals(((Pipe) o).executable);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items hash alike; for example, id 2
        // with an executable hash of 10 gives 72.
        return getId() * 31 + executable.hashCode();
    }
}
