/*
 * Shows every saved drawing as an image, newest first, read from the drawings directory that
 * ActivityDrawView writes to.
 */
package com.dorvalia.drawingboard.view.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvalia.drawingboard.R
import com.dorvalia.drawingboard.view.activity.base.BaseActivity
import java.io.File

/** My drawings: the pictures saved from the canvas, newest first. */
class ActivityHistory : BaseActivity() {

    override fun setLayout() = R.layout.activity_history

    override fun init() {
        val llHistory = findViewById<LinearLayout>(R.id.llHistory)
        // sortedDescending orders the Files by path, so with timestamp names the latest save comes
        // first; each file is decoded at full size.
        for (file in getDrawingsDir(this).listFiles()!!.sortedDescending()) {
            val imageView = ImageView(this)
            imageView.adjustViewBounds = true
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
            llHistory.addView(imageView)
        }
    }

    companion object {
        /**
         * mkdirs creates the directory under filesDir when it is absent, so a caller can list or
         * write in it straight away.
         */
        fun getDrawingsDir(context: Context) = File(context.filesDir, "drawings").apply { mkdirs() }
    }
}
