package indi.shinado.piping.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Guides the user through setting this app as the default home. */
public interface ITutorial {
    /** Opens the system's choice of home app; then gets whether this app became the home. */
    void goSetDefaultHomeApp(String key, Function1<Boolean, Unit> then);
}
