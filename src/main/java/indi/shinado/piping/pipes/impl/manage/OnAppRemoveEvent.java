/*
 * Immutable event holding the pipe that was removed; the constructor stores it as given, null
 * included.
 */
package indi.shinado.piping.pipes.impl.manage;

import com.ss.aris.open.pipes.entity.Pipe;

/** An item was removed from the folder. */
public class OnAppRemoveEvent {
    private final Pipe pipe;

    public OnAppRemoveEvent(Pipe pipe) {
        this.pipe = pipe;
    }

    public Pipe getPipe() {
        return pipe;
    }
}
