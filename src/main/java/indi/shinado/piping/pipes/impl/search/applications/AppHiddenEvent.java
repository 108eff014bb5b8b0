/*
 * Immutable event naming the pipe to hide; posting it on EventBus drops that app from the drawer,
 * as DockLauncherTest checks.
 */
package indi.shinado.piping.pipes.impl.search.applications;

import com.ss.aris.open.pipes.entity.Pipe;

/** An app was hidden from the drawer. */
public class AppHiddenEvent {
    private final Pipe pipe;

    public AppHiddenEvent(Pipe pipe) {
        this.pipe = pipe;
    }

    public Pipe getPipe() {
        return pipe;
    }
}
