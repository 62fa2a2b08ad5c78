package com.dorvalia.drawingboard.view.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** A screen that shows the layout from setLayout(), then runs init(). */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int setLayout();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        init();
    }

    /** Push messages come from a service that is not part of this app, so there is no config to fetch. */
    protected void getPushConfig() {
    }

    protected void redirectTo(Class<?> cls) {
        redirectTo(cls, false, null);
    }

    /** Opens cls with bundle as its extras, finishing this screen when finish is true. */
    protected void redirectTo(Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}
