/*
 * Base of the tool screens. Each activity registers with SensorApp.instance when created and
 * unregisters when destroyed. Subclasses call setContentView and then the init helpers:
 * initStatusBar styles the window, and initTitle and initBackButton find views by id, so before
 * the layout is set they find nothing.
 */
package com.caldatra.caculate;

import app.calc.ui.BackButtonListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The frame of every tool screen: its layout includes the title bar (tv_title and the back button
 * iv_back). SensorApp keeps the tool activity while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorApp.instance.addActivity(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass tears the activity down.
        SensorApp.instance.removeActivity(this);
        super.onDestroy();
    }

    // A transparent status bar with dark icons, as on the home screen.
    public void initStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LIGHT_STATUS_BAR
        // switches the icons to dark so they show against a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    // The title is the activity's label, which the manifest sets to the tool's name.
    public void initTitle() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getTitle());
    }

    public void initBackButton() {
        findViewById(R.id.iv_back).setOnClickListener(new BackButtonListener(this));
    }
}
