package com.albenix.diandian_android.location;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's ways through the location screens.
 */
final class LocationSteps {
    private LocationSteps() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The row view of a list or grid at a position, as it shows it. */
    static View row(AbsListView list, int position) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }

    /** Taps an item of a list whose screen listens for item clicks. */
    static void tapItem(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        TestSupport.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps an item of the toolbar's menu. */
    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.id_tool_bar);
        TestSupport.settle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle();
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    static void giveBack(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        TestSupport.settle();
    }

    /** The next activity the app asked for, without starting it. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
