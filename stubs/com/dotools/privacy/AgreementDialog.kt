// Stand-in for the maker's privacy library (not served): a real dialog showing the notice, with agree and decline.
package com.dotools.privacy

import android.app.AlertDialog
import android.content.Context

class AgreementDialog(context: Context, notice: String) : AlertDialog(context) {

    init {
        setMessage(notice)
        setCancelable(false)
    }

    fun setOkClick(listener: OnBtnClickListener) {
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> listener.onOkClick() }
        setButton(BUTTON_NEGATIVE, "不同意") { _, _ -> listener.onUnOKClick() }
    }

    interface OnBtnClickListener {
        fun onOkClick()
        fun onUnOKClick()
    }
}
