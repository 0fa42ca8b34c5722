/*
 * Hand-written view bindings that look up every view by id once, at construction, so a missing id
 * throws at once rather than at first use. The fragment binding wraps a root it is given, while
 * the activity binding inflates activity_webview itself and exposes its root.
 */
package com.drabedex.master.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.R

class FragmentListWithPopupBinding(root: View) {
    val tvTitle: TextView = root.requireViewById(R.id.tvTitle)
    val rvList: RecyclerView = root.requireViewById(R.id.rvList)
    /**
     * The popup container; textView1 to textView3 hold its three lines, and buttonClose hides it.
     */
    val frameLayout: View = root.requireViewById(R.id.frameLayout)
    val textView1: TextView = root.requireViewById(R.id.textView1)
    val textView2: TextView = root.requireViewById(R.id.textView2)
    val textView3: TextView = root.requireViewById(R.id.textView3)
    val buttonClose: View = root.requireViewById(R.id.buttonClose)

    companion object {
        fun bind(view: View) = FragmentListWithPopupBinding(view)
    }
}

class ActivityWebviewBinding(val root: View) {
    val ivBack: View = root.requireViewById(R.id.ivBack)
    val tvTitle: TextView = root.requireViewById(R.id.tvTitle)
    val webView: WebView = root.requireViewById(R.id.webView)

    companion object {
        // No parent is passed, so the inflated view is attached nowhere until the caller adds root
        // to a window.
        fun inflate(inflater: LayoutInflater) =
            ActivityWebviewBinding(inflater.inflate(R.layout.activity_webview, null))
    }
}
