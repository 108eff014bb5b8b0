/*
 * Opens a host activity that builds a screen with one container in code. It adds the fragment
 * named by the intent's "fragment" extra, with the "bundle" extra as its arguments. start puts the
 * name and the bundle in, and onCreate reads them back through getFragmentName, which a subclass
 * can override.
 */
package com.ss.common.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows the fragment that its intent names, with the intent's bundle as the arguments.
 */
public class FragmentHostActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_BUNDLE = "bundle";

    public static void start(Context context, Class<? extends Activity> host, Class<? extends Fragment> fragment,
                             Bundle bundle, int requestCode) {
        start(context, host, fragment.getName(), bundle, requestCode);
    }

    /** A request code that does not fit in 16 bits opens the host without asking for a result. */
    public static void start(Context context, Class<? extends Activity> host, String fragment,
                             Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, host).putExtra(EXTRA_FRAGMENT, fragment).putExtra(EXTRA_BUNDLE, bundle);
        // Only an activity can get a result. A code with a high bit set, such as 70000 or -1, also
        // takes the startActivity path, in a new task.
        if (context instanceof Activity && (requestCode & 0xffff0000) == 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    protected String getFragmentName(Intent intent) {
        // A missing intent or a missing extra gives an empty name, which onCreate skips.
        String name = intent == null ? null : intent.getStringExtra(EXTRA_FRAGMENT);
        return name == null ? "" : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the FragmentManager find the container again when the activity is
        // recreated.
        container.setId(com.ss.arison.R.id.fragment_container);
        setContentView(container);
        String name = getFragmentName(getIntent());
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null && !name.isEmpty()) {
            // The class needs a public constructor with no arguments, and an unknown name throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_BUNDLE));
            // commitNow adds the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
