/*
 * Immutable event pairing a flag, ADDED or REMOVED, with the app's pipe; ApplicationPipe posts one
 * for each entry it adds or drops. The constructor does not check the flag.
 */
package indi.shinado.piping.pipes.system;

import com.ss.aris.open.pipes.entity.Pipe;

/** An app was installed (flag ADDED) or removed (flag REMOVED). */
public class AppInstallChangeEvent {
    public static final int ADDED = 2;
    public static final int REMOVED = 3;

    private final int flag;
    private final Pipe app;

    public AppInstallChangeEvent(int flag, Pipe app) {
        this.flag = flag;
        this.app = app;
    }

    public int getFlag() {
        return flag;
    }

    public Pipe getApp() {
        return app;
    }
}
