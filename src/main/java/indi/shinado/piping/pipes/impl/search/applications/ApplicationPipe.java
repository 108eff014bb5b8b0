/*
 * Keeps an in-memory list of launcher activities as Pipes and keeps it in step with package
 * broadcasts. load fills the list from the package manager and registers one receiver. Each later
 * added or removed broadcast goes through onPackageChanged, which updates the list and posts one
 * AppInstallChangeEvent per affected entry. destroy unregisters the receiver, so a later load
 * registers a fresh one. The receiver is registered without a handler, so it runs on the main
 * thread.
 */
package indi.shinado.piping.pipes.impl.search.applications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import indi.shinado.piping.pipes.core.AbsPipeManager;
import indi.shinado.piping.pipes.system.AppInstallChangeEvent;

/**
 * The launchable apps: label as display name, package as executable. Running one starts it. An
 * app installed or removed while the pipe is loaded changes the list and posts
 * AppInstallChangeEvent.
 */
public class ApplicationPipe extends BasePipe {

    public static final int ID = 2;

    /**
     * Holds no duplicates after a load, since query drops equal pipes; getAll hands out copies,
     * never this list.
     */
    private final List<Pipe> apps = new ArrayList<>();
    private BroadcastReceiver receiver;

    public ApplicationPipe() {
        super(ID);
    }

    @Override
    public void load(AbsPipeManager manager, Context context, Console console) {
        super.load(manager, context, console);
        apps.clear();
        apps.addAll(query(null));
        // A repeated load refreshes the list but keeps the existing receiver, so it is never
        // registered twice.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // An update of an installed package arrives as a remove and an add that both carry
                // EXTRA_REPLACING; skipping them keeps the app listed throughout.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
                // The data URI has the form package:<name>, so its scheme-specific part is the
                // package name; any action other than ADDED counts as a removal.
                onPackageChanged(intent.getData().getSchemeSpecificPart(),
                        Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // An IntentFilter with no data scheme matches only intents without data, so without this
        // line no package broadcast, which always carries a package: URI, would match.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void destroy() {
        if (receiver != null) context.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * A null package queries every launcher activity, while a name limits the query to that
     * package. Each activity becomes a Pipe with its label as display name and its package as
     * executable, and an entry equal to one already collected, by Pipe's own equals, is dropped.
     */
    private List<Pipe> query(String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<Pipe> list = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            Pipe p = new Pipe(this, info.loadLabel(pm).toString(), info.activityInfo.packageName);
            if (!list.contains(p)) list.add(p);
        }
        return list;
    }

    private void onPackageChanged(String packageName, boolean added) {
        // On add, the new pipes come from a fresh query of that package. On remove, the package
        // can no longer be queried, so its pipes are picked from the current list by executable.
        // Collecting them first keeps apps from changing while it is being looped over.
        List<Pipe> changed = added ? query(packageName) : new ArrayList<>();
        if (!added) {
            for (Pipe p : apps) if (p.getExecutable().equals(packageName)) changed.add(p);
        }
        for (Pipe p : changed) {
            if (added) apps.add(p);
            else apps.remove(p);
            // Each event is posted after its list change, so a listener calling getAll already
            // sees the new state.
            EventBus.getDefault().post(new AppInstallChangeEvent(added ? AppInstallChangeEvent.ADDED : AppInstallChangeEvent.REMOVED, p));
        }
    }

    /** A copy of the app list, for the caller to sort. */
    @Override
    public List<Pipe> getAll() {
        return new ArrayList<>(apps);
    }

    @Override
    public Drawable getDefaultIcon(Pipe pipe) {
        // A package that is no longer installed gets the platform's default activity icon instead
        // of an exception.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(pipe.getExecutable());
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    @Override
    protected boolean shouldApplyColor() {
        return false;
    }

    @Override
    protected void doExecute(Pipe pipe, OutputCallback callback) {
        // getLaunchIntentForPackage returns null for a package with no launchable activity, and
        // then nothing starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pipe.getExecutable());
        // NEW_TASK is needed because context need not be an activity.
        if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
