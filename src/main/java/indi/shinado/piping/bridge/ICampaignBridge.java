package indi.shinado.piping.bridge;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Shows a remotely configured campaign in a container. */
public interface ICampaignBridge {
    /**
     * Shows the campaign that the remote key holds, at most maxTimes, in the container; then calls
     * onShown, or onFailed when there is none; onClosed when the user closes it.
     */
    void displayCampaign(ViewGroup container, String key, String placement, int maxTimes,
                         Function0<Unit> onShown, Function0<Unit> onFailed, Function0<Unit> onClosed);
}
