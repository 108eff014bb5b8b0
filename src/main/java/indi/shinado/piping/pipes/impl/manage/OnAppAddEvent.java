/*
 * Immutable event holding the pipe that was added; nothing here rejects a null pipe.
 */
package indi.shinado.piping.pipes.impl.manage;

import com.ss.aris.open.pipes.entity.Pipe;

/** An item was added to the folder. */
public class OnAppAddEvent {
    private final Pipe pipe;

    public OnAppAddEvent(Pipe pipe) {
        this.pipe = pipe;
    }

    public Pipe getPipe() {
        return pipe;
    }
}
