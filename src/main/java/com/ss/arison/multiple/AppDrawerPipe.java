/*
 * An action pipe that, when run, asks the current console to open its app drawer. It takes its
 * label from a string resource and always reports the same drawable as its icon.
 */
package com.ss.arison.multiple;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.action.SimpleActionPipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.arison.AppDrawerConsole;
import com.ss.arison.DrawableIds;
import com.ss.arison.StringResources;

public class AppDrawerPipe extends SimpleActionPipe {

    public AppDrawerPipe(int type) {
        super(type);
    }

    @Override
    protected void doExecute(Pipe pipe, BasePipe.OutputCallback callback) {
        // Only an app-drawer console can open a drawer. With any other console, or none, this does
        // nothing, and the callback is never invoked.
        if (console instanceof AppDrawerConsole)
            ((AppDrawerConsole) console).openAppDrawer();
    }

    @Override
    public String getDisplayName() {
        return context.getString(StringResources.p_app_drawer);
    }

    @Override
    public int resolveDefaultIcon(Pipe pipe) {
        return DrawableIds.ic_p_app_drawer2;
    }

    @Override
    protected boolean shouldApplyColor() {
        return false;
    }
}
