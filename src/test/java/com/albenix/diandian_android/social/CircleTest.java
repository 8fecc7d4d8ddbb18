/*
 * Tests the circle feed of the contacts tab, a post's details with praise and comments, writing a
 * post with photos, and the photo viewer. Checks read both the screens and backend state, through
 * BackendServer.state, stateRow, and backend.Db by its class lock and by reflection. Changes made
 * on a details screen are checked in the feed by waiting until its items reflect them. Two tests
 * hold the backend.Db class lock so the backend's answers wait while the test lays the screen out
 * again or changes the stored posts.
 */
package com.albenix.diandian_android.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.views.CircleDetailsActivity;
import com.albenix.diandian_android.views.CircleInfoActivity;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.EditCircleActivity;
import com.albenix.diandian_android.views.PhotoPagerActivity;
import com.albenix.diandian_android.views.adapter.GridImageAdapter;
import com.albenix.diandian_android.widget.HackyViewPager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1–P4: the posts feed of the contacts tab, a post's details with praise and comments, writing a
 * post with photos, and the photo viewer.
 */
public class CircleTest extends TestSupport {

    /**
     * Set by feed(); a later test reaches the tab's toolbar through it to start writing a post.
     */
    private ContactPersonFragment tab;

    /** The circle page of the contacts tab after its first refresh. */
    private ListView feed() {
        tab = contactsTab();
        return SocialScreens.feed(tab);
    }

    /** Opens the feed's first post and waits for the first page of its comments. */
    private CircleInfoActivity openFirstPost(ListView list) {
        clickRow(list, 0);
        CircleInfoActivity info = follow(CircleInfoActivity.class);
        // After a second the test waits for 10 rows, the first page of comments.
        later(1000);
        waitRows((ListView) info.findViewById(R.id.listView), 10);
        return info;
    }

    private static DynamicEntity post(ListView list, int i) {
        return (DynamicEntity) list.getAdapter().getItem(i);
    }

    /**
     * Counts the backend comments of one post by scanning them all; tests compare it with what the
     * screens show.
     */
    private static int comments(long dynamicId) {
        int n = 0;
        for (com.google.gson.JsonElement e : BackendServer.state().getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("dynamicId").getAsLong() == dynamicId) n++;
        }
        return n;
    }

    @Test
    public void feedPagesAndKeepsCountsInStepWithDetails() {
        loginAs(1);
        ListView list = feed();
        // The first post shows 3 praises and 11 comments, the values the later steps change from.
        assertEquals("今天做的黑森林蛋糕，好看吗？", post(list, 0).getContent());
        View row = row(list, 0);
        assertEquals("3", ((TextView) row.findViewById(R.id.textViewPraise)).getText().toString());
        assertEquals("11", ((TextView) row.findViewById(R.id.textViewComment)).getText().toString());

        // Flinging to the end loads the next page, bringing the feed to 11 rows.
        flingToEnd(list);
        waitRows(list, 11);

        clickRow(list, 0);
        CircleInfoActivity info = follow(CircleInfoActivity.class);
        tap(info.findViewById(R.id.textViewPraise));
        // 小明 had praised it: the praise is taken back
        waitFor("praise count in the feed", () -> "2".equals(post(list, 0).getPraiseNum()));
        type((EditText) info.findViewById(R.id.inputComments), "好看");
        tap(info.findViewById(R.id.comment));
        waitFor("comment count in the feed", () -> "12".equals(post(list, 0).getCommentNum()));
        assertEquals(12, comments(1));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a post with two comments fits whole
    public void postDetailsPraiseCommentsDeleteCommentAndOwnPost() throws Exception {
        loginAs(1);
        ListView list = feed();
        CircleInfoActivity info = openFirstPost(list);
        ListView comments = (ListView) info.findViewById(R.id.listView);
        // The praise area shows because the post has praises.
        assertEquals(View.VISIBLE, info.findViewById(R.id.zanlinearLayout).getVisibility());
        flingToEnd(comments);
        waitRows(comments, 11);

        // on another's post only my own comments offer delete
        int mine = -1;
        // Rows 1 to 11 are checked and row 0 is skipped; only rows named as the logged-in user
        // show delete, the rest keep it invisible.
        for (int i = 1; i <= 11; i++) {
            View row = row(comments, i);
            boolean own = "小明".equals(((TextView) row.findViewById(R.id.textViewName)).getText().toString());
            assertEquals(own ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.tvDelete).getVisibility());
            if (own) mine = i;
        }
        // The last own comment found is deleted and confirmed, taking the list and the backend
        // from 11 to 10.
        tap(row(comments, mine).findViewById(R.id.tvDelete));
        dialogButton(android.R.id.button1);
        waitRows(comments, 10);
        assertEquals(10, comments(1));

        // Sending with an empty input only shows the hint as a toast.
        tap(info.findViewById(R.id.comment));
        assertEquals(info.getString(R.string.details_comment_hint), latestToast());

        // my own post can be deleted from its details; the feed drops it
        info.finish();
        // The first of the first ten feed posts whose author is user 1 is the one deleted later.
        int own = -1;
        for (int i = 0; i < 10; i++) {
            if ("1".equals(post(list, i).getUserId())) {
                own = i;
                break;
            }
        }
        String id = post(list, own).getDynamicId();
        clickRow(list, own);
        CircleInfoActivity mineInfo = follow(CircleInfoActivity.class);
        later(1000);
        ListView mineComments = (ListView) mineInfo.findViewById(R.id.listView);
        waitRows(mineComments, 2);
        // a comment on a short list: the backend holds its answers (under its state lock) while the screen takes the
        // comment's answer, starts its reload and is laid out again (as when the keyboard goes away); the list then
        // shows the comments once
        EditText input = (EditText) mineInfo.findViewById(R.id.inputComments);
        type(input, "我也想吃");
        mineInfo.findViewById(R.id.comment).performClick();
        // Polls every 20 ms for up to 10 s until the post has 3 comments: its 2 shown ones plus
        // the new one.
        long end = System.currentTimeMillis() + 10000;
        while (comments(Long.parseLong(id)) != 3) {
            assertTrue("the comment reaches the backend", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // While the class lock is held the backend's answers wait; the comment's answer clears the
        // input, then a new layout and a second pass under it.
        synchronized (Class.forName("backend.Db")) {
            waitFor("the comment's answer", () -> input.getText().length() == 0);
            mineComments.requestLayout();
            later(1000);
        }
        later(1000);
        // After the lock is released and another second passes, the list must show exactly 3 rows.
        assertEquals(3, rows(mineComments));
        shadowOf(mineInfo).clickMenuItem(R.id.actionDelete);
        dialogButton(android.R.id.button1);
        // Deleting from the menu removes the post row, finishes the screen and takes the feed from
        // 10 to 9 rows.
        waitFor("post deleted", () -> stateRow("posts", "dynamicId", id) == null);
        assertTrue(mineInfo.isFinishing());
        assertEquals(9, rows(list));
    }

    /**
     * Writes an 8×8 PNG into the cache directory and returns its path, so the picked photos are
     * real files.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void writePostWithTwoPhotosThenFeedShowsIt() throws Exception {
        loginAs(1);
        ListView list = feed();
        menu((Toolbar) tab.getView().findViewById(R.id.toolbar), R.id.action_edit_contact);
        EditCircleActivity edit = follow(EditCircleActivity.class);
        RecyclerView photos = (RecyclerView) edit.findViewById(R.id.rcvCirclePhoto);
        // The first tile starts the picker for a result, limited to 6 photos.
        tap(recyclerRow(photos, 0));
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(6, chooser.getIntExtra("max_select_count", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("a.png"));
        picked.add(picture("b.png"));
        // Delivers the two paths under select_result with RESULT_OK, as the picker does.
        shadowOf(edit).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        settle();
        // two photos and the add tile
        assertEquals(3, photos.getAdapter().getItemCount());

        type((EditText) edit.findViewById(R.id.edit_circle), "春天来了");
        menu(edit, R.id.action_complete);
        // Publishing finishes the screen; the backend post holds 2 images and the feed shows it
        // first.
        waitFor("published", () -> edit.isFinishing());
        assertEquals("发布成功！", latestToast());
        JsonObject post = stateRow("posts", "content", "春天来了");
        assertEquals(2, post.getAsJsonArray("images").size());
        waitFor("feed refreshed", () -> "春天来了".equals(post(list, 0).getContent()));
        assertEquals(2, post(list, 0).getDynamicImages().size());
    }

    @Test
    public void photoViewerOpensOnTheTappedPhotoAndCounts() {
        loginAs(1);
        ListView list = feed();
        GridView grid = (GridView) row(list, 0).findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second photo opens the viewer at index 1 reading "2/2"; paging to 0 changes
        // the count to "1/2".
        tap(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivPhoto));
        PhotoPagerActivity viewer = follow(PhotoPagerActivity.class);
        TextView count = (TextView) viewer.findViewById(R.id.tvPhotoCount);
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.photoPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", count.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
    }

    @Test
    public void loadMoreAfterAFailedPageBringsThatPage() throws Exception {
        loginAs(1);
        ListView list = feed();
        CircleInfoActivity info = openFirstPost(list);
        ListView comments = (ListView) info.findViewById(R.id.listView);
        // the server fails the next page (the post is away for a moment), then serves it again
        java.lang.reflect.Field st = Class.forName("backend.Db").getDeclaredField("st");
        st.setAccessible(true);
        com.google.gson.JsonArray posts = ((JsonObject) st.get(null)).getAsJsonArray("posts");
        com.google.gson.JsonElement post = null;
        synchronized (Class.forName("backend.Db")) {
            // Under the class lock the first post is found by id and removed, so the next comments
            // page fails with a toast.
            for (int i = 0; post == null; i++) {
                if (posts.get(i).getAsJsonObject().get("dynamicId").getAsString().equals(post(list, 0).getDynamicId())) post = posts.remove(i);
            }
        }
        flingToEnd(comments);
        waitFor("the failure", () -> "动态不存在".equals(latestToast()));
        synchronized (Class.forName("backend.Db")) {
            // Putting the post back lets the same next page load, bringing the list to 11 rows.
            posts.add(post);
        }
        flingToEnd(comments);
        waitRows(comments, 11);
    }

    @Test
    public void commentFromCircleDetailsCountsAllComments() {
        loginAs(1);
        ListView list = feed();
        // The details screen is started directly with the post's id and author as extras; a
        // comment there must raise the feed count from 11 to 12.
        CircleDetailsActivity details = TestSupport.start(CircleDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircleDetailsActivity.class).putExtra("dynamicId", post(list, 0).getDynamicId()).putExtra("userId", post(list, 0).getUserId()));
        type((EditText) details.findViewById(R.id.inputComments), "好看");
        tap(details.findViewById(R.id.comment));
        waitFor("comment count in the feed", () -> "12".equals(post(list, 0).getCommentNum()));
    }

    @Test
    public void photoCellOfAnEmptyPathIsBound() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // An adapter over a single empty path must still bind a cell, and its photo takes zero
        // width.
        View cell = new GridImageAdapter(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList("")).getView(0, null, grid);
        assertEquals(0, cell.findViewById(R.id.ivPhoto).getLayoutParams().width);
    }
}
