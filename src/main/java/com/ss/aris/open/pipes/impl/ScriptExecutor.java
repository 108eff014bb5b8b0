/*
 * Resolves an executable string back to an item by asking each base pipe of the manager in turn.
 */
package com.ss.aris.open.pipes.impl;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

import indi.shinado.piping.pipes.core.AbsPipeManager;
import indi.shinado.piping.pipes.impl.manage.AliasPipe;

public class ScriptExecutor {

    /**
     * The item that an executable names (an app's package, a file path, a command), from any base
     * pipe but the aliases, or null.
     */
    public static Pipe convert(AbsPipeManager manager, String executable) {
        if (executable == null || executable.isEmpty()) return null;
        for (BasePipe base : manager.getBasePipes()) {
            // Items of the alias pipe are never returned; the search goes on with the next base
            // pipe.
            if (base.getId() == AliasPipe.ID) continue;
            Pipe p = base.getByValue(executable);
            if (p != null) return p;
        }
        return null;
    }
}
