/*
 * Wraps every subclass layout in a shared toolbar_content layout holding a toolbar, a centered
 * title and a status bar spacer. setContentView builds the wrapper and then wires the toolbar as
 * the support action bar. onPostCreate sizes the spacer after subclasses have set window flags.
 * onTitleChanged keeps the centered title current, the home arrow finishes the activity, and two
 * helpers show and dismiss a single progress dialog.
 */
package com.albenix.gangwantechlibrary.component.activity.toolbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.albenix.gangwantechlibrary.R;

/**
 * 带标题栏的 Activity：setContentView 把子类的布局放到共用标题栏下面，
 * setTitle 的文字显示在标题栏中间，返回箭头结束当前页面；另有等待框
 */
public class ToolBarActivity extends AppCompatActivity {
    /**
     * The Activity itself is held as a Context so subclasses and their anonymous classes can use
     * it.
     */
    protected Context context = this;
    protected Toolbar toolbar;
    private TextView titleView;
    private View statusBar;
    protected ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        // Only the int overload is replaced. A subclass calling setContentView(View) gets no
        // wrapper and no toolbar.
        View root = LayoutInflater.from(this).inflate(R.layout.toolbar_content, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.toolbar_content);
        // The subclass layout is inflated into the container and attached, so its root receives
        // layout params from that container.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
        // This must run after super.setContentView, because findViewById searches the window's
        // installed content.
        initToolBar();
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        titleView = (TextView) findViewById(R.id.activity_title);
        statusBar = findViewById(R.id.statusBar);
        // A setTitle made before setContentView reaches onTitleChanged while titleView is still
        // null. It is picked up here through getTitle.
        titleView.setText(getTitle());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 标题由 activity_title 显示
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.dian_back);
        }
    }

    /**
     * 子类在 setContentView 之后才设置透明状态栏，所以在这里按窗口标志决定状态栏占位的高度
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (statusBar == null) {
            return;
        }
        // The flag is read here, not in setContentView, because subclasses set it afterwards.
        boolean translucent = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // getIdentifier returns 0 when the system dimension is missing. The spacer is then hidden.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (translucent && resId > 0) {
            statusBar.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This is null until setContentView has run.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initToolBar.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示等待框
     */
    public void createProcessDialog(String message) {
        // Any earlier dialog is dismissed first, so the field only ever refers to the one being
        // shown.
        progressDialogDismiss();
        progressDialog = ProgressDialog.show(this, null, message);
    }

    public void progressDialogDismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
