/*
 * Builds an app drawer for a launcher activity: a sliding-up panel holding a sorted app list with
 * a letter side bar, a banner slot and a row of buttons. onSystemReady finds the panel and drawer
 * views, binds the buttons and fills the list through initDrawer. Each expansion of the panel then
 * picks at most one banner (set-home prompt, rate-us prompt, or campaign plus native ad) and
 * records a display for it. The shared letterIndex map ties the side bar to the list, and it is
 * rebuilt whenever event-bus hide, install or removal events change the adapter data. Setting this
 * app as the default home spans launchHomeSettings, onResume and a guide dialog, and carries its
 * state in waitingHomeSetting, homeSettingKey and homeSettingCallback.
 */
package com.ss.arison

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.a3is.BaseDockLauncher
import com.ss.arison.a3is.SetHomeHintActivity
import com.ss.arison.multiple.BaseThemePreviewLauncher
import com.ss.berris.IDialog
import com.ss.berris.SettingsTarget
import com.ss.berris.ads.AdConfig
import com.ss.berris.analytics.Analytics
import com.ss.berris.home.HomeSettings
import com.ss.berris.impl.AppFlags
import com.ss.common.AdSdk
import com.ss.common.Logger
import com.ss.common.WrapImageLoader
import com.ss.common.ad.NativeAd
import com.ss.common.ad.NativeAdFactory

import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.SimpleTarget

import indi.shinado.piping.abstraction.TerminalHelper
import indi.shinado.piping.bridge.ICampaignBridge
import indi.shinado.piping.bridge.ITutorial
import indi.shinado.piping.pipes.impl.search.applications.AppHiddenEvent
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import indi.shinado.piping.pipes.system.AppManager
import indi.shinado.piping.utils.WebsiteUtil

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.greenrobot.eventbus.Subscribe

import remote.config.RemoteKeys

abstract class BaseAppDrawerLauncher : BaseThemePreviewLauncher(), IAppDrawer, ITutorial{

    /**
     * Banner id for the set-as-home prompt. Banner ids are appended to
     * RemoteKeys.bannerKeyPrefix() to form both the remote-config limit key and the display-count
     * key, so ids 0, 1 and 2 each get their own key.
     */
    private var bannerSetHomeType = 0

    /**
     * Maps each sort letter ("*" or "A" to "Z") to the adapter position of that letter's first
     * app. It matches only the data it was last built from in setupLetterSideBar.
     */
    private val letterIndex = HashMap<String, Int>()
    /**
     * Banner chosen by the last updateBanner call. It is -1 until one is chosen, and it keeps its
     * previous value when updateBanner picks nothing.
     */
    private var bannerType: Int = -1
    private val defaultBannerType = 2
    private val rateUsBannerType = 1

    /**
     * Holds a native ad that finished loading while the panel was not expanded, so the next
     * expansion can show it. loadAd clears it at the start of every request.
     */
    private var drawerAd: NativeAd? = null
    /** The ad the banner shows, kept until another replaces it or the launcher is destroyed. */
    private var shownAd: NativeAd? = null

    /**
     * While true, the back key hides drawerInfoLayout before it does anything else.
     */
    private var infoShowing = false

    private var slidingPanel: SlidingUpPanelLayout? = null

    private var drawerInfoLayout: View? = null

    private var drawerView: View? = null

    private var appRecycler: RecyclerView? = null


    private var menuAppGroup: ViewGroup? = null

    /**
     * Counts resumes that came back from the home-settings screen.
     */
    private var resumeCount = 0

    /**
     * True from the launch of the system home settings until the next onResume, which then checks
     * whether this app became the default home.
     */
    private var waitingHomeSetting = false

    /**
     * True when more than one activity resolves the "com.ss.aris.start" action. The long-tap
     * tutorial is skipped while it is true.
     */
    var multipleLaunchers = false
        private set

    private var dragLayer: View? = null

    private var dragLayerBackground: View? = null

    private var dragIcon: ImageView? = null

    private var appAdapter: DrawerAdapter? = null

    override fun onInitCreate() {
        super.onInitCreate()
        // Queried once at creation and not refreshed if packages change later.
        multipleLaunchers = queryMultipleLaunchers()
    }

    override fun onResume() {
        super.onResume()

        if (waitingHomeSetting) {
            waitingHomeSetting = false
            // A checkResult() of 1 counts as success. Any other value opens the guide dialog for a
            // second attempt instead of reporting failure right away.
            val launchStatus = HomeSettings(that).checkResult()
            logDebug("settingHomeApp: $launchStatus")

            if (launchStatus == 1) {
                trackT6Event(homeSettingKey, "succeed")
                // Passes success to the callback stored by goSetDefaultHomeApp.
                homeSettingCallback(true)
            } else {
                showSetDefaultHomeDialog()
            }

            resumeCount++
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        drawerAd?.destroy()
        // The shown ad may be the same object as drawerAd, and the identity check keeps it from
        // being destroyed twice.
        if (shownAd !== drawerAd) shownAd?.destroy()
    }

    override fun onSystemReady() {
        super.onSystemReady()

        slidingPanel = findViewById(R.id.slidingUpPanel)
        // A layout without a sliding panel gets no drawer at all: no views, buttons or list are
        // set up, and every nullable drawer field stays null.
        if (slidingPanel == null) return

        if (!AppFlags.isRateUsDisabled()) {
            // The returned flag is not used here.
            configurations.isFirstTimeWith("rate_us")
        }

        slidingPanel?.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {

            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                // Maps the slide offset 0..1 to a black tint with alpha 0..200, clamped to 0..255.
                // An offset of 0.5 gives alpha 100 and full expansion gives 200, so the tint never
                // becomes fully opaque.
                val alpha = Math.max(0, Math.min(255, (slideOffset * 200).toInt()))
                try {
                    drawerView?.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha))
                } catch (e: Exception) {
                    // If setting the tint fails, the background falls back to color 0, which is
                    // fully transparent.
                    drawerView?.setBackgroundColor(0)
                }

            }

            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                // Only the collapsed and expanded states call a hook; dragging, anchored and
                // hidden states do nothing.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    onPanelCollapsed()
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    onPanelExpanded()
                }
            }
        })

        drawerView = findViewById(R.id.drawer)
        dragLayer = findViewById(R.id.drag_layer)
        dragLayerBackground = findViewById(R.id.drag_layer_background)
        dragIcon = findViewById(R.id.drag_icon)

        // The buttons are bound before initDrawer runs. Both return early when the drawer view is
        // missing.
        bindDrawerButtons()

        initDrawer()
    }

    private fun bindDrawerButtons() {
        val v = drawerView ?: return
        drawerInfoLayout = v.findViewById(R.id.drawer_info_layout)
        // drawerInfoLayout must exist in the drawer layout, or the !! throws.
        menuAppGroup = drawerInfoLayout!!.findViewById(R.id.menu_app_group)

        v.findViewById<View>(R.id.btn_themes).setOnClickListener {
            TerminalHelper.go(that, 2, 1048592)
        }
        v.findViewById<View>(R.id.btn_wallpaper).setOnClickListener {
            val intent = Intent(Intent.ACTION_SET_WALLPAPER)
            that.startActivity(Intent.createChooser(intent, "Select Wallpaper"))
        }
        v.findViewById<View>(R.id.btn_setting).setOnClickListener {
            TerminalHelper.go(that, null, 1, SettingsTarget().create(that, this, packageName), 1048592)
        }
    }

    private fun trackDrawerEvent(event: String){
        Analytics.track(this, "Mo3D", event)
    }

    private fun debugAd(s: String){
        Logger.d("AppDrawerAd", s)
    }

    /**
     * A banner stays available while its remote-config limit is greater than its recorded display
     * count. A limit of 3 with 2 displays gives true; with 3 displays it gives false.
     */
    private fun isBannerAvailable(bId: Int): Boolean {
        val key = RemoteKeys.bannerKeyPrefix() + bId
        val count = remoteConfig().getInt(key)
        val displayCount = configurations.getCampaignDisplayTimes(key)
        logDebug("isBannerAvailable: $bId, $count, $displayCount")
        return count > displayCount
    }

    /**
     * Picks at most one banner, in this order: the set-home prompt when this app is not the
     * default home, then the rate-us prompt, then the campaign for users who are not ad-free. Each
     * choice stores its id in bannerType, which onPanelExpanded reads right after this call.
     */
    private fun updateBanner(){
        val v = drawerView ?: return
        val bannerContainer = v.findViewById<ViewGroup>(R.id.drawer_banner)
        bannerContainer.visibility = View.VISIBLE

        if (!isDefaultHome() && isBannerAvailable(bannerSetHomeType)) {
            //set up as launcher
            showSetHomeBanner(bannerContainer)
            return
        }
        if (!AppFlags.isRateUsDisabled() && isBannerAvailable(rateUsBannerType)) {
            //rateUs
            showRateUsBanner(bannerContainer)
            return
        }
        if (!isAdFree()) {
            bannerType = defaultBannerType
            // Clearing the container first means no earlier prompt or ad stays next to the
            // campaign.
            bannerContainer.removeAllViews()
            showCampaign(bannerContainer)
        }

        logDebug("isBannerAvailable, banner = $bannerType")
    }

    /**
     * Campaign display is handed to the activity when it implements ICampaignBridge. The first
     * callback shows the container and the other two hide it; without the bridge the slot is
     * simply hidden.
     */
    private fun showCampaign(bannerContainer: ViewGroup) {
        val activity = that
        if (activity is ICampaignBridge) {
            activity.displayCampaign(
                    bannerContainer,
                    RemoteKeys.drawerCampaignKey(),
                    "drawer",
                    3,
                    {
                        bannerContainer.visibility = View.VISIBLE
                    },
                    {
                        bannerContainer.visibility = View.GONE
                    },
                    {
                        bannerContainer.visibility = View.GONE
                    }
            )
        } else {
            bannerContainer.visibility = View.GONE
        }
    }

    /**
     * Builds a popup with forced icons from menu_app_popup, anchored to the pressed row. The touch
     * event is not read. A selection looks the app up by the position captured at long-press time.
     */
    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    private fun showItemMenu(position: Int, v: View, event: MotionEvent) {

        val mPopupMenu = MenuBuilder(that)
        val inflater = MenuInflater(that)
        inflater.inflate(R.menu.menu_app_popup, mPopupMenu)
        val popup = MenuPopupHelper(that, mPopupMenu, v)
        popup.setForceShowIcon(true)

        mPopupMenu.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {

            }

            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                val adapter = appAdapter!!
                val pipe = adapter.data[position]
                when (item.itemId) {
                    R.id.info -> AppManager.info(that, pipe.executable)
                    R.id.uninstall -> AppManager.uninstall(that, pipe.executable)
                    // A successful add hides the panel only on a dock launcher, and only on the
                    // first such add unless AppFlags is unrestricted.
                    R.id.add -> if (addToFolder(pipe)) {
                        val firstTimeUsing = configurations.isFirstTimeUsing("add_app_to_folder") || AppFlags.isUnrestricted()
                        if (firstTimeUsing) {
                            val launcher = this@BaseAppDrawerLauncher
                            if (launcher is BaseDockLauncher) {
                                slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
                            }
                        }
                    }
                }
                // Returns true for every item, so each selection counts as handled.
                return true
            }
        })

        popup.show()
    }

    /**
     * Both buttons remove the prompt and call updateCampaignLastDisplayTime with 100 for this
     * banner's key. This differs from the plain call made on each expansion.
     */
    private fun showRateUsBanner(bannerContainer: ViewGroup) {
        bannerType = rateUsBannerType
        val rateUs = LayoutInflater.from(that).inflate(R.layout.drawer_banner_rate_us, bannerContainer, false)
        rateUs.findViewById<View>(R.id.btn_positive).setOnClickListener {
            Analytics.track(that, "RateUs", "perfect")

            openPlayStore()

            bannerContainer.removeAllViews()

            // bannerType is read at tap time, not at the time the prompt was built.
            val key = RemoteKeys.bannerKeyPrefix() + bannerType
            logDebug("banner update: $bannerType")
            configurations.updateCampaignLastDisplayTime(key, 100)
        }

        rateUs.findViewById<View>(R.id.btn_negative).setOnClickListener {
            Analytics.track(that, "RateUs", "bad")

            // Opens an email draft whose subject carries the package name.
            WebsiteUtil.sendEmail(that, "feedback@mail.example", "Aris feedback(" + that.packageName + ")", "")

            bannerContainer.removeAllViews()

            val key = RemoteKeys.bannerKeyPrefix() + bannerType
            configurations.updateCampaignLastDisplayTime(key, 100)
        }
        bannerContainer.removeAllViews()
        bannerContainer.addView(rateUs)
    }

    /**
     * The positive button records the display, with 100, only inside the callback, which runs when
     * the home-setting flow reports back, whatever its Boolean result. The negative button records
     * it at once and hides the slot.
     */
    private fun showSetHomeBanner(bannerContainer: ViewGroup) {
        bannerType = bannerSetHomeType
        val setHome = LayoutInflater.from(that).inflate(R.layout.drawer_banner_set_home, bannerContainer, false)

        // The key is built once, when the banner is created.
        val configurationKey = RemoteKeys.bannerKeyPrefix() + bannerType
        setHome.findViewById<View>(R.id.btn_positive).setOnClickListener {
            goSetDefaultHomeApp("banner") {
                configurations.updateCampaignLastDisplayTime(configurationKey, 100)
            }
        }

        setHome.findViewById<View>(R.id.btn_negative).setOnClickListener {
            bannerContainer.removeAllViews()
            bannerContainer.visibility = View.GONE
            configurations.updateCampaignLastDisplayTime(configurationKey, 100)
        }
        bannerContainer.removeAllViews()
        bannerContainer.addView(setHome)
    }

    /**
     * Compares this app's package with the package that would handle the HOME intent by default. A
     * null resolve result becomes "" and so gives false.
     */
    fun isDefaultHome(): Boolean {
        val packageManager = that.packageManager

        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val name = resolveInfo?.activityInfo?.packageName ?: ""
        Logger.d("HOME_INTENT_PKG", name)
        return that.packageName == name
    }

    /**
     * Analytics key of the current set-home attempt: "setH2_" plus the caller's key. onResume and
     * the guide dialog reuse it.
     */
    private var homeSettingKey = ""

    override fun openDrawer() {
        slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
    }

    fun trackT6Event(key: String, value: String) {
        // Joins the parts with underscores: key "setH2_banner" and value "succeed" give
        // "T6_setH2_banner_succeed".
        Analytics.trackEvent(that, "T6_" + key + "_" + value)
    }

    /**
     * Stores the callback and the key, and sets waitingHomeSetting so the next onResume checks the
     * result, then opens the settings. The launch status is logged as "click_<status>". The
     * callback runs later from onResume or the guide dialog, never here.
     */
    override fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit) {
        homeSettingKey = "setH2_$key"
        waitingHomeSetting = true
        homeSettingCallback = then
        val before = launchHomeSettings(true)
        trackT6Event(homeSettingKey, "click_$before")
    }

    /**
     * Picks and counts a banner, may show the one-time long-tap tutorial, and loads an ad only
     * when the campaign banner was chosen.
     */
    open fun onPanelExpanded() {
        Analytics.track(that, "drawer", "show")
        updateBanner()

        // For defaultBannerType no case matches, so keys stays "" and the event name becomes
        // "T6__show".
        if (bannerType != -1) {
            var keys = ""
            when (bannerType) {
                rateUsBannerType -> keys = "RateUs"
                bannerSetHomeType -> keys = "banner"
            }
            trackT6Event(keys, "show")

            val key = RemoteKeys.bannerKeyPrefix() + bannerType
            logDebug("banner update: $bannerType")
            // A plain call here, without the 100 used by the banner buttons.
            configurations.updateCampaignLastDisplayTime(key)
        }

        // Spotlights the first visible app icon. It is skipped when several launchers are
        // installed, and when the list has no child yet the icon is null and nothing is shown.
        if (!multipleLaunchers && configurations.isFirstTimeUsing("long_tap_to_add")) {
            val child = appRecycler!!.getChildAt(0)
            val icon = child?.findViewById<View>(R.id.drawer_icon)

            if (icon != null) {
                // The circle's radius equals the icon width, so the highlight spans about twice
                // the icon's width.
                val ovalFocusRadius = icon.width.toFloat()

                val builder = SimpleTarget.Builder(that)
                builder.setPoint(icon)
                builder.setShape(Circle(ovalFocusRadius))
                builder.setTitle(getString(R.string.tutorial_long_tap_title))
                builder.setDescription(Html.fromHtml(getString(R.string.tutorial_long_tap_content)))
                val tutorial = builder.build()

                val seq = Spotlight.with(that)
                seq.setOverlayColor(R.color.background)
                seq.setDuration(200L)
                seq.setAnimation(DecelerateInterpolator(2f))
                seq.setTargets(tutorial)
                seq.setClosedOnTouchedOutside(true)
                seq.start()
            }
        }

        // Only the campaign path also loads a native ad, which goes into the same banner
        // container.
        if (bannerType == defaultBannerType) {
            loadDrawerAd()
        }

    }

    /**
     * Removes the hidden app and rebuilds the letter index, so the side bar's positions match the
     * shorter list.
     */
    @Subscribe
    fun onAppHidden(event: AppHiddenEvent){
        appAdapter!!.remove(event.pipe)
        setupLetterSideBar(appRecycler!!, appAdapter!!.data)
    }

    /**
     * An ADDED flag inserts the app into the sorted list; any other flag removes it. The side bar
     * is rebuilt after either.
     */
    @Subscribe
    @SuppressLint("Range")
    fun onAppInstallChange(event: AppInstallChangeEvent){
        val flag = event.flag
        val app = event.app
        when(flag){
            AppInstallChangeEvent.ADDED -> {
                // insert at the first position of the app's own letter, or of the nearest following
                // letter, or at the end
                var sortLetter = getSortLetter(app)
                // i stays -1 until a position is found, because letterIndex holds only
                // non-negative positions. With {A:0, C:4}, a new "Browser" checks B, which is
                // absent, then C, and is inserted at 4, ahead of the existing C apps.
                var i = -1
                while (i < 0){
                    // The search starts at the app's own letter and walks forwards: "Camera" checks
                    // "C", then "D", and so on up to "Z", and then falls to the end of the list.
                    // '*' is below 'A', so apps sorted under "*" find the "*" group or the first
                    // letter.
                    if (sortLetter[0] <= 'Z'){
                        // Letters with no entry in letterIndex are skipped, and the loop keeps
                        // walking forwards until it finds a recorded letter or passes 'Z'.
                        letterIndex[sortLetter]?.let {
                            i = it
                        }
                        sortLetter = (sortLetter[0] + 1).toString()
                    } else {
                        // Past 'Z' the app is appended: with {A:0, C:4} and 9 items, "Zoom" goes
                        // to position 9.
                        i = appAdapter!!.data.size
                    }
                }

                // Positions after i in letterIndex are off by one until setupLetterSideBar runs
                // below.
                appAdapter!!.addData(i, app)
            }
            else -> {
                appAdapter!!.remove(app)
            }
        }
        setupLetterSideBar(appRecycler!!, appAdapter!!.data)
    }

    /**
     * Back first closes the info layout, then hides (not collapses) an expanded panel. Only when
     * neither applies is it passed on.
     */
    override fun onBackKeyPressed(): Boolean {
        if (infoShowing){
            hideDrawerInfo()
            return true
        }
        if(slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED){
            slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
            return true
        }
        return super.onBackKeyPressed()
    }

    private fun hideDrawerInfo() {
        infoShowing = false
        drawerInfoLayout!!.visibility = View.GONE
    }

    /**
     * A hook for subclasses; the base class does nothing on collapse.
     */
    open fun onPanelCollapsed() {

    }

    /**
     * Sorts only by the first sort letter. sortWith is stable, so apps that share a letter keep
     * their relative order.
     */
    private fun getSortedPipes(): List<Pipe> {
        val appPipe = pipeManager.getBasePipeById(ApplicationPipe.ID) as ApplicationPipe
        val all = appPipe.all
        // '*' sorts before 'A', so unnamed apps and apps starting with a non-letter come first.
        all.sortWith(Comparator { o1, o2 -> getSortLetter(o1).compareTo(getSortLetter(o2)) })
        return all
    }

    private fun openPlayStore() {
        WebsiteUtil.start(that, "https://play.google.com/store/apps/details?id=" + that.packageName)
    }

    private var drawerAdPlacement = AdConfig.defaultDrawerPlacement()
    private var adLoading = false

    /**
     * A ready drawerAd is shown at once, and a fresh ad is still requested. The new ad is shown
     * only if the panel is expanded when it arrives; otherwise it is kept in drawerAd for the next
     * expansion.
     */
    private fun loadDrawerAd(){
        if (isAdFree()) return

        if (drawerAd != null){
            trackDrawerEvent("redisplay")
            showAd(drawerAd!!)
        }

        trackDrawerEvent("trigger")
        debugAd("loadDrawerAd")

        loadAd(NativeAdFactory.create(), drawerAdPlacement, AdConfig.drawerAdUnitId(that, drawerAdPlacement), {
            if (slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED){
                trackDrawerEvent("display")
                showAd(it)
            } else {
                drawerAd = it
                trackDrawerEvent("collapsed")
                debugAd("not expanded")
            }
        },{
            debugAd("onFeedAdFailed")
        })
    }

    /**
     * While the ad SDK is not initiated, the same call is re-posted every second. Once a request
     * starts, later calls return early until the listener's onError or onLoaded clears adLoading.
     */
    private fun loadAd(ad: NativeAd?, placement: Int, id: String, then: (NativeAd) -> Unit, fail: () -> Unit) {
        if (!AdSdk.getInstance().isInitiated) {
            debugAd("mopub not initiated yet")
            mainHandler().postDelayed({
                loadAd(ad, placement, id, then, fail)
            }, 1000)
            return
        }

        if (adLoading) {
            debugAd("ad is being loaded")
            return
        }

        debugAd("loadDrawerAd $placement")
        adLoading = true
        // Any ad kept from a collapsed panel is dropped from drawerAd when a new request starts.
        drawerAd = null
        adStats().onRequest(placement)
        if (ad != null) {
            debugAd("init: $id")
            ad.init(that, id)
            ad.setListener(object : NativeAd.Listener {
                override fun onError(loadedAd: NativeAd?, s: String?) {
                    adLoading = false
                    trackDrawerEvent("error")
                    debugAd("onError:$s")
                    // A null error message is recorded as "NULL".
                    adStats().onFailed(placement, s ?: "NULL")
                    fail()
                }

                override fun onLoaded(loadedAd: NativeAd?) {
                    adLoading = false
                    trackDrawerEvent("loaded")
                    debugAd("onAdLoaded:${loadedAd?.javaClass?.simpleName}")
                    adStats().onLoaded(placement)
                    // A null ad from onLoaded is counted as loaded but reaches neither callback.
                    if (loadedAd != null) {
                        then(loadedAd)
                    }
                }

            })
            trackDrawerEvent("load")
            ad.load()
        } else {
            debugAd("null")
        }
    }

    /**
     * Renders the ad with a style number from remote config, replaces whatever the banner
     * container held, and then destroys the previously shown ad unless it is the same object.
     */
    private fun showAd(ad: NativeAd){
        adStats().onShown(drawerAdPlacement)

        drawerView!!.findViewById<ViewGroup>(R.id.drawer_banner).run {
            val style = remoteConfig().getInt(RemoteKeys.drawerAdKey())
            val adView = ad.render(that, this, style, { _, _, _ -> })

            removeAllViews()
            addView(adView)
            visibility = View.VISIBLE
        }
        if (shownAd !== ad) shownAd?.destroy()
        shownAd = ad
    }

    /**
     * Hides the progress bar and fills the list on the calling thread. setupRecyclerView must run
     * first, because setupLetterSideBar reads appRecycler.
     */
    private fun initDrawer() {
        val v = drawerView ?: return
        v.findViewById<View>(R.id.progressBar).visibility = View.GONE
        val sortedPipes = getSortedPipes()
        val appDrawer = v.findViewById<RecyclerView>(R.id.app_drawer)
        appRecycler = appDrawer
        setupRecyclerView(appDrawer, sortedPipes)
        setupLetterSideBar(appRecycler!!, sortedPipes)
    }

    private fun setupRecyclerView(view: RecyclerView, list: List<Pipe>){
        // One integer resource picks both the item layout and the layout manager: 0 gives a
        // one-column list, 1 a 4-column grid, and 2 a 5-column grid of small items. Any other
        // value falls back to the list.
        val style = resources.getInteger(R.integer.app_drawer_style)
        val res = when (style) {
            0 -> R.layout.item_drawer_linear
            1 -> R.layout.item_drawer_grid
            2 -> R.layout.item_drawer_small
            else -> R.layout.item_drawer_linear
        }

        val alwaysIcon = resources.getBoolean(R.bool.app_drawer_always_use_icons)
        // An empty iconPack makes the adapter load each app's own icon. Style 2 passes a drawable
        // resource id as a string. Otherwise the configured icon pack goes to the image loader.
        val iconPack = if(alwaysIcon) "" else if(style==2) R.drawable.ic_file_1.toString() else configurations.iconPack

        val textColor = configurations.getTextColor(Color.WHITE)

        appAdapter = DrawerAdapter(res, iconPack, textColor)

        appAdapter!!.setNewData(list)

        view.adapter = appAdapter

        view.layoutManager = when(style) {
            0 -> LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            1 -> GridLayoutManager(this, 4)
            2 -> GridLayoutManager(this, 5)
            else -> LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        // A long press opens the item menu, and a tap runs the app's pipe.
        view.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int, ev: MotionEvent) {
                showItemMenu(position, view, ev)
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val p = appAdapter!!.getItem(position)
                p?.startExecution()
            }
        })
    }

    private fun setupLetterSideBar(view: RecyclerView, list: List<Pipe>){
        val tipView = drawerView!!.findViewById<QuickSideBarTipsView>(R.id.quickSideBarTipsView)
        val quickSideBarView = drawerView!!.findViewById<QuickSideBarView>(R.id.quickSideBarView)

        val letters = ArrayList<String>()
        // Each letter is mapped to the index of its first app in the sorted list. For [*, A, A, B]
        // the bar shows "*", "A", "B" and the index is {*:0, A:1, B:3}. It is built anew after
        // each install or removal.
        letterIndex.clear()
        for (i in list.indices) {
            val key = getSortLetter(list[i])
            if (!letterIndex.containsKey(key)) {
                letters.add(key)
                letterIndex[key] = i
            }
        }

        // Letters appear in list order, so the bar's order matches the sort.
        quickSideBarView.setLetters(letters)
        quickSideBarView.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterChanged(letter: String, position: Int, y: Float) {
                tipView.setText(letter, position, y)
                // Touching a letter that has no index entry does not scroll.
                letterIndex[letter]?.let {
                    view.scrollToPosition(it)
                }
            }

            override fun onLetterTouching(touching: Boolean) {
                tipView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    /**
     * Uses the searchable name, or the display name when that is empty. The first character is
     * upper-cased in the default locale, and anything outside A to Z gives "*". "zoom" gives "Z",
     * while "7-Zip" and "Éclair" give "*".
     */
    private fun getSortLetter(p: Pipe): String {
        var name = p.searchableName.toString()
        if (name.isEmpty()) name = p.displayName
        return if (name.isEmpty()) "*" else {
            val letter = name.substring(0, 1).uppercase(Locale.getDefault())
            if (letter >= "A" && "Z" >= letter) letter else "*"
        }
    }

    /**
     * The second-chance guide after a failed check. The positive button relaunches the settings
     * without the hint flag and re-arms waitingHomeSetting; the negative button and cancel both
     * report false to the stored callback.
     */
    private fun showSetDefaultHomeDialog() {
        // that must implement IDialog, or the cast throws.
        val dialog = (that as IDialog).createDialog()

        dialog.setContentView(R.layout.dialog_set_default_home_guide)

        dialog.show()

        var textView: TextView = dialog.findViewById(R.id.message1)
        textView.text = Html.fromHtml(that.getString(R.string.default_home_app_message1, that.getString(R.string.app_name)))

        textView = dialog.findViewById(R.id.message2)
        textView.text = Html.fromHtml(that.getString(R.string.default_home_app_message2, that.getString(R.string.app_name)))

        dialog.findViewById<View>(R.id.btn_positive).setOnClickListener {
            trackT6Event(homeSettingKey, "try2")
            launchHomeSettings(false)
            waitingHomeSetting = true
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.btn_negative).setOnClickListener {
            homeSettingCallback(false)
            dialog.dismiss()
        }
        dialog.setOnCancelListener {
            homeSettingCallback(false)
        }
    }

    /**
     * A launch status of -1 also posts the hint activity one second later. The status is returned
     * so callers can log it.
     */
    private fun launchHomeSettings(showHint: Boolean): Int {
        val before = HomeSettings(that).launch()
        logDebug("launchHomeSettings: $before")
        if (before == -1) {
            mainHandler().postDelayed({ SetHomeHintActivity.start(that, showHint) }, 1000)
        }

        return before
    }

    /**
     * The default is a no-op, so the dialog paths report nothing until goSetDefaultHomeApp stores
     * a callback.
     */
    private var homeSettingCallback: (Boolean) -> Unit = {}

    /**
     * Always false when AppFlags is unrestricted. Otherwise, more than one activity resolving the
     * action gives true.
     */
    private fun queryMultipleLaunchers(): Boolean {
        if (AppFlags.isUnrestricted()) return false

        val resolveIntent = Intent("com.ss.aris.start")
        resolveIntent.addCategory(Intent.CATEGORY_DEFAULT)
        val resolveInfos = that.packageManager.queryIntentActivities(resolveIntent, 0)
        return resolveInfos.size > 1
    }

    /**
     * Binds each pipe's label and icon. With an empty iconSet, default icons are loaded on one
     * background thread and cached by executable; otherwise the iconSet image is shown, and the
     * label color is set only in that branch.
     */
    private class DrawerAdapter(layoutRes: Int, private val iconSet: String, private val textColor: Int) :
            BaseQuickAdapter<Pipe, BaseViewHolder>(layoutRes) {

        /**
         * A single worker loads icons one at a time, in the order they were bound.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Synchronized because the worker thread writes to it while the main thread reads it.
         */
        private val iconCache = Collections.synchronizedMap(HashMap<String, Drawable>())
        /**
         * Bound to the looper of the thread that builds the adapter (the main thread in
         * setupRecyclerView), so posted icon updates run on the UI thread.
         */
        private val handler = Handler()

        override fun convert(helper: BaseViewHolder, item: Pipe) {
            helper.setText(R.id.drawer_label, item.displayName)
            if (iconSet == "") {
                val drawable = iconCache[item.executable]
                if (drawable == null) {
                    try {
                        // default icons are loaded off the main thread and cached by executable
                        executor.execute {
                            val d = item.defaultIconDrawable
                            iconCache[item.executable] = d
                            // The holder may show another app by now; only its own icon is set.
                            handler.post { if (getItem(helper.bindingAdapterPosition) == item) helper.setImageDrawable(R.id.drawer_icon, d) }
                        }
                    } catch (e: Exception) {
                        // the icon stays empty if the task cannot be scheduled
                    }
                } else {
                    helper.setImageDrawable(R.id.drawer_icon, drawable)
                }
            } else {
                helper.setTextColor(R.id.drawer_label, textColor)
                // Every app shows the same image, tinted with the label color.
                WrapImageLoader.getInstance().displayImage(iconSet, helper.getView<ImageView>(R.id.drawer_icon))
                helper.getView<ImageView>(R.id.drawer_icon).setColorFilter(textColor)
            }
        }
    }
}
