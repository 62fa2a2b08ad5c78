/*
 * Runs the drawing flow end to end on real rasterisation. One test strokes a free drawing, saves
 * it, reads back a pixel of the PNG and finds it listed in My drawings. The other picks a pattern
 * in the dialog and checks that its drawable lies under the canvas.
 */
package com.dorvalia.drawingboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.view.*;

import com.dorvalia.drawingboard.view.activity.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Native graphics mode makes Canvas and Bitmap really draw pixels, so the saved PNG can be
 * sampled.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends AppTest {

    @Test
    public void freeDrawingIsSavedAndShownInMyDrawings() throws Exception {
        MainActivity main = home().get();
        main.findViewById(R.id.rlBgDraw).performClick();
        Activity draw = next(main).get();
        View canvas = draw.findViewById(R.id.drawView);
        // A free drawing starts with no background.
        assertNull(canvas.getBackground());
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This stroke runs from (10,10) to (60,60) and so passes through (35,35), the pixel read
        // below.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 60, 0));
        draw.findViewById(R.id.tvSave).performClick();
        File[] saved = ActivityHistory.Companion.getDrawingsDir(draw).listFiles();
        assertEquals(1, saved.length);
        // Red is the DrawView paint colour, so a red pixel shows that the stroke reached the saved
        // file.
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(35, 35));
        main.findViewById(R.id.ivDrawBoard).performClick();
        assertEquals(1, ((ViewGroup) next(main).get().findViewById(R.id.llHistory)).getChildCount());
    }

    @Test
    public void pickedPatternShowsUnderTheStrokes() throws Exception {
        MainActivity main = home().get();
        main.findViewById(R.id.rlBgGraffiti).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup patterns = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // graffiti.json lists three patterns, and the second one is graffiti_square.
        assertEquals(3, patterns.getChildCount());
        patterns.getChildAt(1).performClick();
        // The tap dismisses the dialog before the canvas screen opens.
        assertFalse(dialog.isShowing());
        View canvas = next(main).get().findViewById(R.id.drawView);
        // The shadow records the resource id that the background drawable was created from.
        assertEquals(R.drawable.graffiti_square, shadowOf(canvas.getBackground()).getCreatedFromResId());
    }
}
