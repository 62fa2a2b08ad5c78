package com.dorvalia.drawingboard.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorvalia.drawingboard.Constant;
import com.dorvalia.drawingboard.R;
import com.dorvalia.drawingboard.bean.GraffitiBean;
import com.dorvalia.drawingboard.util.OnMultiClickListenerWithSound;
import com.dorvalia.drawingboard.view.activity.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The canvas: blank, or over a graffiti pattern, drawn on with a finger and saved as a PNG. */
public class ActivityDrawView extends BaseActivity {

    private DrawView drawView;

    @Override
    protected int setLayout() {
        return R.layout.activity_draw_view;
    }

    @Override
    protected void init() {
        drawView = findViewById(R.id.drawView);
        if (getIntent().getIntExtra(Constant.IntentKeys.DRAW_TYPE, Constant.Definition.DRAW_TYPE_NEW_COMMON)
                == Constant.Definition.DRAW_TYPE_NEW_GRAFFITI) {
            GraffitiBean.DataBean bean = (GraffitiBean.DataBean) getIntent().getSerializableExtra(Constant.IntentKeys.GRAFFITI_BEAN);
            drawView.setBackgroundResource(getResources().getIdentifier(bean.getResName(), "drawable", getPackageName()));
        }
        findViewById(R.id.tvSave).setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        drawView.draw(new Canvas(bitmap));
        File file = new File(ActivityHistory.getDrawingsDir(this), System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Draws the finger's strokes over its background. */
    public static class DrawView extends View {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DrawView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(12);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
