/*
 * Reads the pattern list from assets/graffiti.json each time the dialog is created and lays one
 * image per pattern in a row. A tap dismisses the dialog and reports the chosen pattern to
 * iDialogGraffiti.
 */
package com.dorvalia.drawingboard.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvalia.drawingboard.bean.GraffitiBean
import com.dorvalia.drawingboard.util.OnMultiClickListenerWithSound
import org.json.JSONObject

/** Lists the patterns of assets/graffiti.json; a tap closes the dialog and hands the pattern on. */
class DialogGraffiti(context: Context) : Dialog(context) {

    /**
     * The opener sets this before any tap; while it is null a tap only dismisses.
     */
    var iDialogGraffiti: IDialogGraffiti? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole asset is read into one string; a missing file or malformed JSON throws here
        // and the dialog fails to create.
        val json = JSONObject(context.assets.open("graffiti.json").bufferedReader().use { it.readText() })
        val array = json.getJSONArray("data")
        // Every entry in data must carry a resName string, or getString throws JSONException.
        val graffiti = GraffitiBean(List(array.length()) { GraffitiBean.DataBean(array.getJSONObject(it).getString("resName")) })
        val list = LinearLayout(context)
        for (bean in graffiti.data) {
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            imageView.setImageResource(context.resources.getIdentifier(bean.resName, "drawable", context.packageName))
            imageView.setOnClickListener(object : OnMultiClickListenerWithSound() {
                override fun onMultiClick(v: View) {
                    // Dismissing first means the dialog is already closed when the opener acts on
                    // the choice.
                    dismiss()
                    iDialogGraffiti?.onClickBtn(bean)
                }
            })
            // Width 0 with weight 1 splits the row equally, so with three patterns each takes a
            // third; -2 is WRAP_CONTENT for the height.
            list.addView(imageView, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(list)
    }

    interface IDialogGraffiti {
        fun onClickBtn(bean: GraffitiBean.DataBean)
    }
}
