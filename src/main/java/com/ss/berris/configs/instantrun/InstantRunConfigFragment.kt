/*
 * Shows a single checkbox bound to Configurations.instantRun, and each toggle writes at once.
 */
package com.ss.berris.configs.instantrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.ss.arison.R
import com.ss.berris.configs.Configurations

/** The instant-run switch: while it is on, a console input that names one item runs it. */
class InstantRunConfigFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val configurations = Configurations(requireContext())
        return CheckBox(requireContext()).apply {
            setText(R.string.instant_run)
            // Read before the listener is set, so restoring the state writes nothing back.
            isChecked = configurations.instantRun
            setOnCheckedChangeListener { _, checked -> configurations.instantRun = checked }
        }
    }
}
