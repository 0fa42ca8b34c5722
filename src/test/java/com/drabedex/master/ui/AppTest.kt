/*
 * Robolectric tests covering the couplet list and its popup, the view model's result for an
 * unknown title, and the web page screen's title, loaded URL, mixed-content setting and back
 * button. Each test gets a fresh MainActivity from setupActivity.
 */
package com.drabedex.master.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.R
import com.drabedex.master.viewmodel.MainViewModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val main = Robolectric.setupActivity(MainActivity::class.java)

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun listShowsCoupletsAndPopup() {
        // Forcing a 1080x1920 layout makes the RecyclerView create its rows, and the asset must
        // yield two couplets for 春联.
        val list = main.requireViewById<RecyclerView>(R.id.rvList).apply { layout(0, 0, 1080, 1920) }
        assertEquals("春联", main.text(R.id.tvTitle))
        assertEquals(2, list.childCount)
        // Tapping the second row should fill the popup's three text views with that couplet's
        // lines, checked joined together.
        list.getChildAt(1).performClick()
        assertEquals("门迎百福福星照户纳千祥祥云开五福临门",
            main.text(R.id.textView1) + main.text(R.id.textView2) + main.text(R.id.textView3))
        val popup = main.requireViewById<View>(R.id.frameLayout)
        assertTrue(popup.isShown)
        main.requireViewById<View>(R.id.buttonClose).performClick()
        assertFalse(popup.isShown)
        ViewModelProvider(main.supportFragmentManager.fragments[0])[MainViewModel::class.java]
            .coupletDataFlow.run { value = value.map { it.copy(secondLine = "新") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("门迎百福福星照\n新", (list.getChildAt(1) as TextView).text)
    }

    @Test
    fun unknownTitleGivesEmptyList() {
        assertTrue(MainViewModel(main.application).apply { getDataByPage("无") }.coupletDataFlow.value.isEmpty())
    }

    @Test
    fun webPageLoadsUrlAndBackCloses() {
        WebViewActivity.start(main, "网页", "https://example.org/")
        // The intent built by start is read back from the shadow and used to launch the activity.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        assertEquals("网页", web.text(R.id.tvTitle))
        val webView = web.requireViewById<WebView>(R.id.webView)
        assertEquals("https://example.org/", shadowOf(webView).lastLoadedUrl)
        // The web view must refuse HTTP resources inside an HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        web.requireViewById<View>(R.id.ivBack).performClick()
        assertTrue(web.isFinishing)
    }
}
