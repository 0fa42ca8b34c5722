/*
 * Provides an open TabLayout listener whose three callbacks are empty, so a subclass overrides
 * only the tab events it needs.
 */
package com.drabedex.master.ui

import com.google.android.material.tabs.TabLayout

open class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
