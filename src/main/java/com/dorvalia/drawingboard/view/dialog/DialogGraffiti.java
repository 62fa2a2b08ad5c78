package com.dorvalia.drawingboard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvalia.drawingboard.bean.GraffitiBean;
import com.dorvalia.drawingboard.util.OnMultiClickListenerWithSound;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Lists the graffiti patterns of assets/graffiti.json; a tap hands the pattern on and closes. */
public class DialogGraffiti extends Dialog {

    private IDialogGraffiti iDialogGraffiti;

    public DialogGraffiti(Context context) {
        super(context);
    }

    public void setIDialogGraffiti(IDialogGraffiti iDialogGraffiti) {
        this.iDialogGraffiti = iDialogGraffiti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        for (GraffitiBean.DataBean bean : load().getData()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(getContext().getResources().getIdentifier(bean.getResName(), "drawable", getContext().getPackageName()));
            imageView.setOnClickListener(new OnMultiClickListenerWithSound() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                    iDialogGraffiti.onClickBtn(bean);
                }
            });
            list.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(list);
    }

    private GraffitiBean load() {
        List<GraffitiBean.DataBean> data = new ArrayList<>();
        try (InputStream in = getContext().getAssets().open("graffiti.json")) {
            JSONArray array = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                data.add(new GraffitiBean.DataBean(array.getJSONObject(i).getString("resName")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/graffiti.json cannot be read", e);
        }
        return new GraffitiBean(data);
    }

    public interface IDialogGraffiti {
        void onClickBtn(GraffitiBean.DataBean bean);
    }
}
