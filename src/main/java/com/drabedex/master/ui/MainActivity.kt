/*
 * Launch screen hosting one list fragment titled 春联.
 */
package com.drabedex.master.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** 启动页：“春联”列表 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TitleListFragment2.newInstance("春联")).commit()
    }
}
