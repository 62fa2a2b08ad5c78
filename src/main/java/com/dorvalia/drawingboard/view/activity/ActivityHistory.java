package com.dorvalia.drawingboard.view.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvalia.drawingboard.R;
import com.dorvalia.drawingboard.view.activity.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** My drawings: the pictures saved from the canvas, newest first. */
public class ActivityHistory extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void init() {
        LinearLayout llHistory = findViewById(R.id.llHistory);
        File[] files = getDrawingsDir(this).listFiles();
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            llHistory.addView(imageView);
        }
    }

    /** Where ActivityDrawView saves the drawings. */
    public static File getDrawingsDir(Context context) {
        File dir = new File(context.getFilesDir(), "drawings");
        dir.mkdirs();
        return dir;
    }
}
