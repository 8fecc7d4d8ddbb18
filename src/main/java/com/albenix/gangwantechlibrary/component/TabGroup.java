/*
 * RadioGroup that switches fragments inside a container as its radio buttons are checked.
 * Fragments are registered by button id and added to the container lazily, tagged with the id as a
 * string, the first time their button is shown. Extra non-radio views can be bound to fragments
 * that are added hidden at once and shown on click. onAttachedToWindow hides everything, installs
 * the checked-change listener and shows the checked tab, so setContainerView and registration must
 * come before the view is attached. Every transaction casts the context to AppCompatActivity.
 */
package com.albenix.gangwantechlibrary.component;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

/**
 * 用于切换tab的帮助回调类
 */

public class TabGroup extends RadioGroup {
    private Context context;
    private OnSelectRadioListener onSelectRadioListener;
    /**
     * Maps each radio button id to its fragment; the key also serves as the fragment's tag once it
     * is added.
     */
    private HashMap<Integer, Fragment> childrenMap = new HashMap<>();
    private int containerID;
    private int oldId = 0;
    /**
     * Fragment last shown through a non-radio view; it is hidden whenever another tab or view is
     * shown.
     */
    private Fragment selectItem;

    public void setOnSelectRadioListener(OnSelectRadioListener onSelectRadioListener) {
        this.onSelectRadioListener = onSelectRadioListener;
    }


    public TabGroup(Context context) {
        super(context);

        this.context = context;
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public void setContainerView(@IdRes int resId) {
        containerID = resId;
    }

    private void hideAllFragment() {
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        for (int i : childrenMap.keySet()) {
            // The lookup is by tag, so registered fragments that were never added are skipped.
            Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragment == null)
                continue;
            transaction.hide(fragment);
        }
        if (selectItem != null)
            transaction.hide(selectItem);
        transaction.commit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hideAllFragment();

        //监听子选择的状态变化
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideAllFragment();

                showFragment(group, checkedId);

            }
        });

        // With no button checked this is -1, which has no fragment, so nothing is shown.
        int id = getCheckedRadioButtonId();
        showFragment(this, id);
    }

    private void showFragment(RadioGroup group, int checkedId) {
        Log.e("MAP", String.valueOf(childrenMap.get(checkedId)) + checkedId);
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // A fragment already in the manager under this tag is reused instead of being added a
        // second time.
        Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(String.valueOf(checkedId));
        if (fragment == null) {
            fragment = childrenMap.get(checkedId);
            if (fragment == null)
                return;
            fragmentTransaction.add(containerID, fragment, String.valueOf(checkedId));
        }
        fragmentTransaction.show(fragment).commit();

        // The listener fires only after the fragment's show has been committed.
        if (onSelectRadioListener != null) {
            onSelectRadioListener.onSelected(group, checkedId);
        }

    }

    public void addChildView(@IdRes int id, Fragment v) {
        childrenMap.put(id, v);
    }

    /**
     * The fragment is added to containerID untagged and hidden right away, so setContainerView
     * must come first.
     */
    public void addChildView(View view, final Fragment fragment) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

                // Unchecks every registered radio button, looking each one up by id in the hosting
                // activity.
                for (int i : childrenMap.keySet()) {
                    ((RadioButton) ((Activity) context).findViewById(i)).setChecked(false);
                }

                for (Fragment fragment : childrenMap.values()) {
                    fragmentTransaction.hide(fragment);
                }
                if (selectItem != null)
                    fragmentTransaction.hide(selectItem);
                fragmentTransaction.show(fragment).commit();
                // The clicked view's fragment is remembered so later tab switches can hide it.
                selectItem = fragment;

            }
        });
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(containerID, fragment).hide(fragment).commit();
    }

    /**
     * Called after a registered tab's fragment has been shown, with the group and the checked id.
     */
    public interface OnSelectRadioListener {
        void onSelected(RadioGroup group, @IdRes int checkId);
    }

    public Fragment getSelectItem() {
        return selectItem;
    }

}
