/*
 * Shared UI helpers for pixel conversion, click throttling, fragment view binding and ViewModel
 * lookup, lifecycle-aware Flow collection, and diff-based list updates on a MultiTypeAdapter. They
 * share no state; each throttled view keeps its own last-click time.
 */
package com.drabedex.master.ktx

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlin.properties.ReadOnlyProperty

/** dp 转像素 */
fun dp(value: Int) = value * Resources.getSystem().displayMetrics.density

/** 防重复点击：首次总生效，500ms 内再点忽略 */
fun View.throttleClicks(block: () -> Unit) {
    // Captured by the listener, so every throttleClicks call gets its own timer; 0 means nothing
    // has fired yet.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Example: clicks at 1000, 1300 and 1600 ms fire at 1000 and 1600 only, because 1300 is
        // just 300 ms after the last accepted click.
        if (last == 0L || now - last >= 500) {
            last = now
            block()
        }
    }
}

/** 绑定 Fragment 的视图 */
fun <T> Fragment.viewBinding(bind: (View) -> T) = ReadOnlyProperty<Fragment, T> { _, _ -> bind(requireView()) }

/** Fragment 自身的 ViewModel */
inline fun <reified VM : ViewModel> Fragment.viewModels() = lazy { ViewModelProvider(this)[VM::class.java] }

/** owner 处于 STARTED 时收集 */
fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, block: (T) -> Unit) {
    // launchWhenStarted pauses collection while the owner is below STARTED, and the lifecycle
    // scope cancels it when the owner is destroyed.
    owner.lifecycleScope.launchWhenStarted { collect { block(it) } }
}

/** 按差异刷新 */
fun <T : Any> MultiTypeAdapter.updateItems(
    owner: LifecycleOwner, list: List<T>, areItemsTheSame: (T, T) -> Boolean, areContentsTheSame: (T, T) -> Boolean,
) {
    // The current items are kept before replacement so the callback compares the old list with the
    // new one.
    val old = items as List<T>
    items = list
    // calculateDiff runs on the calling thread; dispatchUpdatesTo then sends precise inserts,
    // removals, moves and changes instead of a full refresh.
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = list.size
        override fun areItemsTheSame(o: Int, n: Int) = areItemsTheSame.invoke(old[o], list[n])
        override fun areContentsTheSame(o: Int, n: Int) = areContentsTheSame.invoke(old[o], list[n])
    }).dispatchUpdatesTo(this)
}
