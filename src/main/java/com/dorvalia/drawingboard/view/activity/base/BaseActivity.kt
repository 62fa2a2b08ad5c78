/*
 * Gives each screen a fixed start-up order, layout first and then init, plus a helper that starts
 * another screen and can close this one.
 */
package com.dorvalia.drawingboard.view.activity.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** A screen that shows the layout from setLayout(), then runs init(). */
abstract class BaseActivity : FragmentActivity() {

    protected abstract fun setLayout(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init, so findViewById calls inside init find their views.
        setContentView(setLayout())
        init()
    }

    /** Push messages come from a service that is not part of this app, so there is no config to fetch. */
    protected fun getPushConfig() {}

    @JvmOverloads
    protected fun redirectTo(cls: Class<*>, finish: Boolean = false, bundle: Bundle? = null) {
        startActivity(Intent(this, cls).apply { bundle?.let { putExtras(it) } })
        if (finish) finish()
    }
}
