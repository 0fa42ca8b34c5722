/*
 * Displays a title bar and a WebView that loads a URL passed in the launching Intent. start packs
 * the title and path as extras. onCreate sets a light status bar, wires the back button to finish,
 * configures the WebView settings, loads the URL and also hands it to the Sensors Data tracking
 * helper. onDestroy tears the WebView down.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.drabedex.master.databinding.ActivityWebviewBinding
import com.drabedex.master.ktx.throttleClicks

class WebViewActivity : AppCompatActivity() {

    companion object {

        private const val TITLE_KEY = "title"
        private const val LOAD_DATA_KEY = "load_data"

        /**
         * 启动 WebView 页
         */
        fun start(context: Context, title :String, path: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra(TITLE_KEY, title)
                putExtra(LOAD_DATA_KEY, path)
            })
        }
    }

    /**
     * Inflating also calls setContentView, so the first access in onCreate is what attaches the
     * layout. NONE skips locking, because the shown code only touches binding from lifecycle
     * callbacks on the main thread.
     */
    private val binding: ActivityWebviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Stops loading and clears history first. It then swaps the custom clients for a plain
     * WebViewClient and a null chrome client, and removes child views before destroy.
     */
    private fun destroyWebView() {
        binding.webView.apply {
            stopLoading()
            clearHistory()
            webChromeClient = null
            webViewClient = WebViewClient()
            removeAllViews()
            destroy()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) = webView.apply {
        settings.apply {
            //是否允许 WebView 使用File协议
            allowFileAccess = true
            //是否使用定位
            setGeolocationEnabled(true)
            //用户可以通过脚本弹出窗口
            javaScriptCanOpenWindowsAutomatically = true
            //加载图片
            loadsImagesAutomatically = true
            //是否支持DOM Storage
            domStorageEnabled = true
            //禁止加载HTTP和HTTPS混合内容
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            //是否开启与JavaScript的交互（不开启则无法使用与js交互）
            javaScriptEnabled = true
        }
        //设置是否显示垂直滚动条
        isVerticalScrollBarEnabled = false
        //设置是否显示水平滚动条
        isHorizontalScrollBarEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning the value replaces any other system UI flags with only the light status bar
        // flag, which gives dark status bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.ivBack.throttleClicks {
            finish()
        }
        binding.tvTitle.text = intent.getStringExtra(TITLE_KEY) ?: ""
        binding.webView.run {
            initWebView(this)
            val url = intent.getStringExtra(LOAD_DATA_KEY) ?: ""
            loadUrl(url)
            // Reports the same URL to the tracking helper right after the load starts.
            SensorsDataAutoTrackHelper.loadUrl2(this, url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The teardown runs after super.onDestroy, while binding still refers to the WebView that
        // onCreate inflated.
        destroyWebView()
    }
}
