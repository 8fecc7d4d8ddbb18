/*
 * Ties a screen's lifecycle to the AndroidGpsManger singleton. onCreate passes the activity to
 * init. onPause calls setStart(false) and records the pause. A later onResume calls setStart(true)
 * and then upLocation(true).
 */
package com.albenix.gangwantechlibrary.component.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.albenix.gangwantechlibrary.component.manager.AndroidGpsManger;

/**
 * 需要 GPS 定位的页面：创建时开始定位，页面可见时轮询位置，离开时停止轮询
 */
public class BaseGPSActivity extends AppCompatActivity {
    /**
     * paused separates the first onResume after onCreate from resumes that follow an onPause.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidGpsManger.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第一次 onResume 时 init 已经开始轮询
        if (paused) {
            paused = false;
            AndroidGpsManger.getInstance().setStart(true);
            AndroidGpsManger.getInstance().upLocation(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        AndroidGpsManger.getInstance().setStart(false);
    }
}
