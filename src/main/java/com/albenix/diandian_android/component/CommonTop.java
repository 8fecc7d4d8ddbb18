/*
 * Compound title bar that inflates common_top into itself and is filled by init. init sets the
 * title and makes back finish the given activity; only when a processor is supplied does it show
 * the right-hand text and route right and title taps to it. setBackListener, called after init,
 * replaces the back behaviour.
 */
package com.albenix.diandian_android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenix.diandian_android.R;

/**
 * 页面顶部的标题栏：返回按钮、标题、右侧文字按钮。
 * 右侧按钮调用 IProcessorActivity.editActivity，点击标题调用 titleToActivity。
 */
public class CommonTop extends RelativeLayout {
    private ImageView topBack;
    private TextView topTitle;
    private TextView topRight;

    public CommonTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_top, this);
        topBack = (ImageView) findViewById(R.id.top_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        topRight = (TextView) findViewById(R.id.top_right);
    }

    /**
     * @param activity      返回按钮默认结束该页面
     * @param title         标题
     * @param rightText     右侧按钮文字
     * @param showTitleIcon 各页面都不显示标题图标（false）
     * @param processor     右侧按钮和标题的点击处理；为 null 时不显示右侧按钮，标题不可点
     */
    public void init(final Activity activity, String title, String rightText, boolean showTitleIcon,
                     final IProcessorActivity processor) {
        topTitle.setText(title);
        topBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Returning here leaves topRight untouched, so it keeps whatever visibility the layout
        // gives it and rightText is ignored.
        if (processor == null) {
            return;
        }
        // Visibility is set explicitly, so showing the button does not depend on the layout's
        // default state.
        topRight.setVisibility(VISIBLE);
        topRight.setText(rightText);
        topRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                processor.editActivity();
            }
        });
        topTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                processor.titleToActivity();
            }
        });
    }

    /**
     * 替换返回按钮的默认处理
     */
    public void setBackListener(OnClickListener listener) {
        // Called after init this overrides the finish handler that init installed; called before
        // init, it is replaced by that handler.
        topBack.setOnClickListener(listener);
    }

    public interface IProcessorActivity {
        /**
         * 点击右侧按钮
         */
        void editActivity();

        /**
         * 点击标题
         */
        void titleToActivity();
    }
}
