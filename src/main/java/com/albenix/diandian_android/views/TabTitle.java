/*
 * A LinearLayout that shows a single title line. The constructors only keep the context, and
 * nothing is inflated until init runs. init inflates the title layout into this view, binds
 * tabTitle and sets its text, so tabTitle is null before that call.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

public class TabTitle extends LinearLayout {

    private Context context;

    @BindView(R.id.tab_title)
    TextView tabTitle;

    public TabTitle(Context context) {
        super(context);
        initContext(context);
    }

    public TabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public TabTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates and attaches another copy of the layout, so calling it twice leaves two
     * title layouts inside this view.
     */
    public void init(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_title, this);
        ButterKnife.bind(this, view);
        tabTitle.setText(title);
    }
}
