package com.albenix.diandian_android.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenix.diandian_android.R;

/**
 * 页面顶部的标题栏：返回按钮、标题、右侧文字按钮。
 * 右侧按钮调用 IProcessorActivity.editActivity，点击标题调用 titleToActivity。
 */
public class CommonTop extends RelativeLayout {
    private ImageView topBack;
    private LinearLayout titleLayout;
    private TextView topTitle;
    private ImageView topTitleIcon;
    private TextView topRight;

    public CommonTop(Context context) {
        super(context);
        init(context);
    }

    public CommonTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_top, this);
        topBack = (ImageView) findViewById(R.id.top_back);
        titleLayout = (LinearLayout) findViewById(R.id.top_title_layout);
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitleIcon = (ImageView) findViewById(R.id.top_title_icon);
        topRight = (TextView) findViewById(R.id.top_right);
    }

    /**
     * @param activity      返回按钮默认结束该页面
     * @param title         标题
     * @param rightText     右侧按钮文字，null 时不显示
     * @param showTitleIcon 标题右侧是否显示下拉图标
     * @param processor     右侧按钮和标题的点击处理，可为 null
     */
    public void init(final Activity activity, String title, String rightText, boolean showTitleIcon,
                     final IProcessorActivity processor) {
        topTitle.setText(title);
        topTitleIcon.setVisibility(showTitleIcon ? VISIBLE : GONE);
        topBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        if (TextUtils.isEmpty(rightText)) {
            topRight.setVisibility(GONE);
            topRight.setOnClickListener(null);
        } else {
            topRight.setVisibility(VISIBLE);
            topRight.setText(rightText);
            topRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (processor != null) {
                        processor.editActivity();
                    }
                }
            });
        }
        titleLayout.setOnClickListener(processor == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                processor.titleToActivity();
            }
        });
        titleLayout.setClickable(processor != null);
    }

    /**
     * 替换返回按钮的默认处理
     */
    public void setBackListener(OnClickListener listener) {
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
