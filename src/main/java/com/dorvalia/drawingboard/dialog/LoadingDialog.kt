/*
 * Shows a loading dialog with a transparent window background that touches outside do not dismiss,
 * and puts the constructor's message into the layout's text view.
 */
package com.dorvalia.drawingboard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.dorvalia.drawingboard.R

class LoadingDialog(context: Context, msg: String) : Dialog(context) {

    /**
     * Read only in onCreate, which runs once on first show, so later changes do not update the
     * text.
     */
    var msg = ""
    var callback: DialogCallBack? = null

    init {
        this.msg = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_fullvideo_loading)
        setCanceledOnTouchOutside(false)
        // Must follow setContentView, or the lookup finds no view.
        val view = findViewById<TextView>(R.id.msgText)
        view.text = msg
    }

    interface DialogCallBack {
        fun onOk()
    }
}
