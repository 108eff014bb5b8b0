/*
 * Joins the console's input field to its result list. Every edit searches the pipe manager and
 * shows the matches, drawn in the current text colour and typeface. A tap, or an instant-run
 * match, clears the console and runs the item. Colour and typeface changes are stored here and
 * pushed to the input and to every visible row.
 */
package com.ss.arison.multiple

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.R

/** The console's results: display 4 hides them, any other shows them. */
class ResultView(val list: RecyclerView) {
    fun changeResultDisplay(display: Int) {
        // Any value but 4, including 0, leaves the list visible.
        list.visibility = if (display == 4) View.GONE else View.VISIBLE
    }
}

/**
 * The console: what is typed in its input lists the matching items of all base pipes in the
 * results, and tapping one runs it. With instant run on, an input that names exactly one item
 * runs it at once; items with the same executable count as one.
 */
class ConsoleHelper(private val launcher: BaseThemePreviewLauncher, val input: EditText, resultView: ResultView) {

    private var textColor = Color.WHITE
    /**
     * Read from the launcher when this is constructed, so the launcher's typeface must already be
     * set.
     */
    private var typeface: Typeface = launcher.typeface

    private val adapter = object : BaseQuickAdapter<Pipe, BaseViewHolder>(R.layout.item_result) {
        override fun convert(helper: BaseViewHolder, item: Pipe) {
            helper.setText(R.id.result_label, item.displayName)
                .setTextColor(R.id.result_label, textColor)
                .setTypeface(R.id.result_label, typeface)
        }
    }

    init {
        resultView.list.layoutManager = LinearLayoutManager(launcher)
        resultView.list.adapter = adapter
        resultView.list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // run ignores a null item.
                run(this@ConsoleHelper.adapter.getItem(position))
            }
        })
        input.typeface = typeface
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = search(s.toString())
        })
    }

    private fun search(text: String) {
        // Blank text shows no results and skips the search.
        val found = if (text.isBlank()) ArrayList() else launcher.getPipeManager().search(text)
        adapter.setNewData(found)
        // The match is exact except for case and surrounding spaces: typing " maps " matches an
        // item named "Maps". Two "Maps" items with one executable count once, but with two
        // different executables nothing runs.
        val named = found.filter { it.displayName.equals(text.trim(), true) }.distinctBy { it.executable }
        if (launcher.configurations.instantRun && named.size == 1) run(named[0])
    }

    private fun run(pipe: Pipe?) {
        pipe ?: return
        // Clearing the input fires afterTextChanged with empty text, which empties the results
        // and, because that text is blank, runs nothing more.
        reset()
        pipe.startExecution()
    }

    /** Clears the input and the results. */
    fun reset() {
        input.setText("")
        adapter.setNewData(ArrayList())
    }

    fun setTextColor(color: Int) {
        textColor = color
        input.setTextColor(color)
        // Rebinds the rows so that the visible results take the new colour.
        adapter.notifyDataSetChanged()
    }

    fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
        input.typeface = typeface
        adapter.notifyDataSetChanged()
    }
}
