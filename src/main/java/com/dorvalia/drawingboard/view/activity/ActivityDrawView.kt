/*
 * Hosts the drawing canvas. init reads the draw type, puts a graffiti pattern under the canvas
 * when asked, and wires Save. Save renders the canvas onto a white bitmap and writes it as a
 * timestamped PNG into the directory ActivityHistory lists. DrawView keeps every stroke in one
 * Path and redraws it after each touch.
 */
package com.dorvalia.drawingboard.view.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.dorvalia.drawingboard.Constant
import com.dorvalia.drawingboard.R
import com.dorvalia.drawingboard.bean.GraffitiBean
import com.dorvalia.drawingboard.util.OnMultiClickListenerWithSound
import com.dorvalia.drawingboard.view.activity.base.BaseActivity
import java.io.File

/** The canvas, blank or over a graffiti pattern: the finger draws on it, and save writes it as a PNG. */
class ActivityDrawView : BaseActivity() {

    override fun setLayout() = R.layout.activity_draw_view

    override fun init() {
        val drawView = findViewById<DrawView>(R.id.drawView)
        // Any other type, including a missing extra, gives a blank canvas.
        if (intent.getIntExtra(Constant.IntentKeys.DRAW_TYPE, Constant.Definition.DRAW_TYPE_NEW_COMMON) == Constant.Definition.DRAW_TYPE_NEW_GRAFFITI) {
            // For graffiti the GRAFFITI_BEAN extra must be present; a null fails the non-null
            // cast.
            val bean = intent.getSerializableExtra(Constant.IntentKeys.GRAFFITI_BEAN) as GraffitiBean.DataBean
            // resName is looked up as a drawable in this package; an unknown name gives id 0,
            // which leaves the canvas without a background.
            drawView.setBackgroundResource(resources.getIdentifier(bean.resName, "drawable", packageName))
        }
        findViewById<View>(R.id.tvSave).setOnClickListener(object : OnMultiClickListenerWithSound() {
            override fun onMultiClick(v: View) {
                // The bitmap takes the view's current size, so Save only works after layout; a
                // width or height of 0 makes createBitmap throw.
                val bitmap = Bitmap.createBitmap(drawView.width, drawView.height, Bitmap.Config.ARGB_8888)
                // The view draws its background, if any, and then the strokes; without this fill
                // every untouched pixel of a blank canvas would save as transparent.
                bitmap.eraseColor(Color.WHITE)
                drawView.draw(Canvas(bitmap))
                // The name is the current time in milliseconds, so names of equal length sort in
                // save order, which ActivityHistory reverses to put the newest first.
                File(ActivityHistory.getDrawingsDir(this@ActivityDrawView), "${System.currentTimeMillis()}.png")
                    .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                Toast.makeText(this@ActivityDrawView, "已保存", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Draws the finger's strokes over its background. */
    class DrawView(context: Context, attrs: AttributeSet) : View(context, attrs) {
        /**
         * One Path holds every stroke of the session and nothing clears it, so each redraw paints
         * them all.
         */
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 12f
            strokeCap = Paint.Cap.ROUND
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // DOWN starts a new subpath and every other action, MOVE and UP alike, extends it with
            // a line: DOWN at (10,10) and then MOVE to (60,60) draws a diagonal through (35,35).
            if (event.action == MotionEvent.ACTION_DOWN) path.moveTo(event.x, event.y) else path.lineTo(event.x, event.y)
            invalidate()
            // Returning true claims the gesture, so the MOVE and UP events that follow keep
            // arriving.
            return true
        }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)
    }
}
