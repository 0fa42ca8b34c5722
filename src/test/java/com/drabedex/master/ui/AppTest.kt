package com.drabedex.master.ui

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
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

    private fun text(activity: Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    @Test
    fun listShowsCoupletsAndPopup() {
        val list = main.requireViewById<RecyclerView>(R.id.rvList).apply { layout(0, 0, 1080, 1920) }
        assertEquals("春联", text(main, R.id.tvTitle))
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        assertEquals("门迎百福福星照户纳千祥祥云开五福临门",
            text(main, R.id.textView1) + text(main, R.id.textView2) + text(main, R.id.textView3))
        val popup = main.requireViewById<View>(R.id.frameLayout)
        assertEquals(View.VISIBLE, popup.visibility)
        main.requireViewById<View>(R.id.buttonClose).performClick()
        assertEquals(View.GONE, popup.visibility)
    }

    @Test
    fun unknownTitleGivesEmptyList() {
        assertTrue(MainViewModel(main.application).apply { getDataByPage("无") }.coupletDataFlow.value.isEmpty())
    }

    @Test
    fun webPageLoadsUrlAndBackCloses() {
        WebViewActivity.start(main, "网页", "https://example.org/")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        assertEquals("网页", text(web, R.id.tvTitle))
        assertEquals("https://example.org/", shadowOf(web.requireViewById<WebView>(R.id.webView)).lastLoadedUrl)
        web.requireViewById<View>(R.id.ivBack).performClick()
        assertTrue(web.isFinishing)
    }
}
