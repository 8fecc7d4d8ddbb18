/*
 * Shows a row of five star images and lights the first few to show a whole-number score. init
 * inflates and binds the layout, then puts the five stars in a list in order, so list index i is
 * star i. setScore then swaps the lit drawable into the leading stars.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

import java.util.ArrayList;

public class ScoreStartView extends LinearLayout {
    @BindView(R.id.start0)
    ImageView start0;
    @BindView(R.id.start1)
    ImageView start1;
    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.start3)
    ImageView start3;
    @BindView(R.id.start4)
    ImageView start4;
    private ArrayList<ImageView> startlist = new ArrayList<ImageView>();
    private Context context;

    public ScoreStartView(Context context) {
        super(context);
        init(context);
    }

    public ScoreStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // 通过layout文件来搭建界面
        View view = LayoutInflater.from(context).inflate(R.layout.score_start, this);
        ButterKnife.bind(this, view);
        startlist.add(start0);
        startlist.add(start1);
        startlist.add(start2);
        startlist.add(start3);
        startlist.add(start4);
    }

    public void setScore(int score) {
        // Shifts to a zero-based last index: a score of 3 lights indexes 0 to 2, and any score
        // outside 1 to 5 changes nothing.
        score = score - 1;
        if (score < 0 || score > 4) {
            return;
        }
        // Stars past the score are not touched, so they keep whatever image they already show.
        for (int i = 0; i <= score; i++) {
            startlist.get(i).setImageDrawable(context.getResources().getDrawable(R.mipmap.rating_start_enabled));
        }
    }
}
