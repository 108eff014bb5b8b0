/*
 * Shows a landscape widget whose CodingView children are filled with fixed console-style text.
 * getView inflates the root view once and caches it. enter and setTextColor look up their children
 * in that cached root, so they do nothing until getView has run.
 */
package com.ss.arison.coding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.aris.open.pipes.pri.PRI
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.pipes.coding.CodingView

class CodingWidget : ArisWidget() {

    /**
     * Set by the first getView call and reused afterwards; null until then, which turns every
     * lookup below into a no-op.
     */
    private var rootView: View?=null

    private val consoleBootLog =
        "aris console version 3.2\nParsing system variable\u2026\n{  :[system.execute()] ()\n>_ color='#C8504A'\n>>>>_ init process\n>>>>_ system ready\nInitializing Protocol Aris...\nInitialization completed.\nAris Console version 3.2"

    private val ideStateLog =
        "....__IDESERVICE={}\n....__IDECONNECTIONS={}\n....__IDETERMINAL={}\n....__TPE_STDIO={}\n....__PTD_STDIO={}\n....__IDECONSOLE={}\n....__IDEPROFILES={}\n##############\nsignal=0"


    private val authLog =
        "wsp_stp_auth_build.bui\n Account:******\n Password:***************\n Access granted\n Loading configurations...\n Loading local variables...\n Loading remote variables...\n Loading users status..."


    private val nginxConfig =
        "user www-data;\n pid /run/nginx.pid;\n worker_processes auto;\n worker_rlimit_nofile 65535;\n events {\n \ttypes_hash_max_size 2048;\n \tclient_max_body_size 16M;\n \tmulti_accept on;\n \ttest_mode off;\n}"

    /**
     * Starts typing one fixed text into each of text1 to text4; text5 gets no text here. then()
     * runs as soon as the four typeText calls return, and it still runs when rootView is null.
     */
    override fun enter(then: () -> Unit, animated: Boolean) {
        rootView?.findViewById<CodingView>(IdRes.text1)?.typeText(consoleBootLog, 4)

        rootView?.findViewById<CodingView>(IdRes.text2)?.typeText(ideStateLog, 4)

        rootView?.findViewById<CodingView>(IdRes.text3)?.typeText(authLog, 4)

        rootView?.findViewById<CodingView>(IdRes.text4)?.typeText(nginxConfig, 4)

        then()
    }

    /**
     * Only the first call inflates. Later calls return the same view whatever parent is passed,
     * and pri is not used. attachToRoot is false, so the caller must add the view itself.
     */
    override fun getView(parent: ViewGroup, pri: PRI): View {
        if (rootView == null) {
            rootView =
                LayoutInflater.from(context).inflate(
                    LayoutIds.widget_land_coding,
                    parent,
                    false
                )
        }

        return rootView!!
    }

    /**
     * Tints all five views, including text5, which enter leaves without text.
     */
    override fun setTextColor(color: Int) {
        rootView?.findViewById<CodingView>(IdRes.text1)?.setTextColor(color)

        rootView?.findViewById<CodingView>(IdRes.text2)?.setTextColor(color)

        rootView?.findViewById<CodingView>(IdRes.text3)?.setTextColor(color)

        rootView?.findViewById<CodingView>(IdRes.text4)?.setTextColor(color)

        rootView?.findViewById<CodingView>(IdRes.text5)?.setTextColor(color)

    }
}
