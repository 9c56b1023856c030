/*
 * Home screen: makes the status bar transparent with dark icons, sets the title and lays out the
 * entries from ConverterEntryList in a three-column grid. Each cell is bound and made clickable by
 * SensorCircleListViewAdapter.
 */
package com.caldatra.caculate;

import app.calc.ui.ConverterEntryList;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

        public RecyclerView recyclerView;
        public ArrayList<SensorEntity> sensorList;
        public SensorCircleListViewAdapter adapter;
        public ConverterEntryList sensorDataSource = new ConverterEntryList();

        /**
         * The last setSystemUiVisibility call replaces the earlier flag set, so the window ends
         * with light-status-bar icons and a fullscreen layout but without LAYOUT_STABLE.
         */
        public void setStatusBarTransparent() {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让内容布局延伸到状态栏区域
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //全透明实现
            window.setStatusBarColor(Color.TRANSPARENT);
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            setStatusBarTransparent();
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setTextColor(getResources().getColor(R.color.actity_text_on_click));
            tv_title.setText("万能计算器");
            recyclerView = findViewById(R.id.rv_hot_pet);
            // sensorList refers to the same list object as sensorDataSource.entries, not a copy.
            sensorList = sensorDataSource.entries;
            adapter = new SensorCircleListViewAdapter();
            adapter.setList(sensorList);
            // Three entries per row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
}
