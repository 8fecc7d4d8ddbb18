/*
 * Exercises library widgets under Robolectric by driving them the way a user would. It sends
 * synthetic touch sequences to the pull-to-refresh container and clicks items in the image picker,
 * which is fed by a stub media provider. It also taps tab-group children, updates the banner
 * twice, and fakes a download-complete broadcast. Each test builds its own activity and views,
 * calls settle where layout or posted work matters, and then checks visible state or the intents
 * and results the widget produced. Pictures.paths is static shared state, which the picker test
 * fills before it registers the provider.
 */
package com.albenix.diandian_android.lib;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.albenix.diandian_android.TestSupport;
import com.albenix.gangwantechlibrary.R;
import com.albenix.gangwantechlibrary.component.Banner;
import com.albenix.gangwantechlibrary.component.BannerView;
import com.albenix.gangwantechlibrary.component.TabGroup;
import com.albenix.gangwantechlibrary.component.multi_image_selector.MultiImageSelectorActivity;
import com.albenix.gangwantechlibrary.util.DownLoadManagerUtil;
import com.albenix.gangwantechlibrary.util.EnvironmentInfo;
import com.albenix.pulltorefresh.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Library widgets the jobs rest on: the pull gesture of the cart and order lists, and the image
 * picker of a new post; the tab group, the banner and the apk download.
 */
public class LibWidgetTest extends TestSupport {

    /**
     * Sends a down at fromY, then a move every 20 pixels from fromY up to toY (toY included only
     * when the step lands on it), then an up at toY, all at x 100. For example, 20 to 80 gives
     * moves at 20, 40, 60 and 80, a 60 pixel drag, and 20 to 400 ends with a move at 400.
     */
    private static void drag(PullToRefreshView view, int fromY, int toY) {
        // One uptime is used as both down time and event time for every event, so the gesture has
        // zero duration and only the distance varies between drags.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int y = fromY; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void onlyAPullPastTheHeaderRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView pull = new PullToRefreshView(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        pull.addView(listView);
        activity.setContentView(pull);
        final int[] refreshes = {0};
        pull.setOnRefreshListener(() -> refreshes[0]++);
        // settle runs pending layout, so the drags reach a measured view.
        settle();

        // A 60 pixel pull falls short: no refresh fires and the list is back at zero offset.
        drag(pull, 20, 80);
        assertEquals(0, refreshes[0]);
        assertEquals(0f, listView.getTranslationY(), 0.01f);

        // A 380 pixel pull goes far enough. The listener fires exactly once, and the list stays
        // shifted down while the refresh lasts.
        drag(pull, 20, 400);
        assertEquals(1, refreshes[0]);
        assertTrue(listView.getTranslationY() > 0);

        // Ending the refresh brings the list back to translation 0.
        pull.setRefreshing(false);
        assertEquals(0f, listView.getTranslationY(), 0.01f);
    }

    /** Three pictures in the phone's media store. */
    public static class Pictures extends ContentProvider {
        /**
         * Filled by the picker test before the provider is created. query iterates it directly, so
         * it must not be null when the picker asks for images.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with a single DATA column holding the paths in array order. It
            // ignores projection, selection and sort order, so the picker lists exactly these
            // files.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing, because the picker only reads from the
            // provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerKeepsToTheMaximumAndReturnsThePaths() throws IOException {
        // Empty files are created in the cache directory, so each path the provider reports names
        // a file that exists. Their contents are never read here.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Pictures.paths = new String[3];
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            f.createNewFile();
            Pictures.paths[i] = f.getAbsolutePath();
        }
        // Registers the stub under the media store's authority, so queries on MediaStore URIs are
        // answered by Pictures.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);

        // as BaseImageSelectorActivity.chooseImage(2) starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, intent);
        GridView grid = (GridView) picker.findViewById(R.id.lib_image_grid);
        // Three pictures plus the camera cell that show_camera adds make four grid items.
        assertEquals(4, grid.getAdapter().getCount());

        // cell 0 is the camera
        grid.performItemClick(null, 1, 1);
        // Positions 1 and 2 select the first two pictures. The third click, on position 3, would
        // exceed max_select_count of 2 and only raises the toast.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 3, 3);
        assertEquals("最多选择2张图片", latestToast());
        Button commit = (Button) picker.findViewById(R.id.lib_commit);
        // The commit button shows selected over maximum, so 2/2 confirms that the third pick was
        // refused.
        assertEquals("完成(2/2)", commit.getText().toString());

        // Committing finishes the picker with RESULT_OK and returns the chosen paths under
        // select_result, in the order they were picked.
        tap(commit);
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> result = shadow.getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(Arrays.asList(Pictures.paths[0], Pictures.paths[1]), result);
    }

    @Test
    public void tabGroupShowsOnlyTheChosenPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // setContainerView takes an id rather than a view, so the container needs one.
        // generateViewId gives an id that no other view in this process uses.
        container.setId(View.generateViewId());
        TabGroup tabs = new TabGroup(activity);
        RadioButton radio = new RadioButton(activity);
        radio.setId(View.generateViewId());
        tabs.addView(radio);
        View a = new View(activity);
        View b = new View(activity);
        root.addView(container);
        root.addView(tabs);
        activity.setContentView(root);
        // The container id is set before any addChildView call, so every page has a container to
        // go into.
        tabs.setContainerView(container.getId());
        Fragment home = new Fragment();
        Fragment pageA = new Fragment();
        Fragment pageB = new Fragment();
        // A page can be tied to a radio button through its id or to any plain view. Here home
        // belongs to the radio button, and pageA and pageB belong to views a and b.
        tabs.addChildView(radio.getId(), home);
        tabs.addChildView(a, pageA);
        tabs.addChildView(b, pageB);
        // attached with no button checked
        settle();

        // Tapping a and then b leaves only pageB showing.
        tap(a);
        tap(b);
        assertTrue(pageA.isHidden());
        assertFalse(pageB.isHidden());
        // Checking the radio button programmatically switches to home. settle lets the fragment
        // change run before the hidden states are read.
        radio.setChecked(true);
        settle();
        assertTrue(pageB.isHidden());
        assertFalse(home.isHidden());
    }

    private static Banner banner(String title) {
        // Test banners differ only by title.
        return new Banner() {
            public String getTitle() {
                return title;
            }

            public String getImage() {
                return "";
            }
        };
    }

    @Test
    public void aRefreshedBannerHasOnlyTheNewPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView view = new BannerView(activity);
        activity.setContentView(view);
        // Two banners, then three. After the second update the pager and the indicator row must
        // each hold three entries rather than five, so an update replaces the earlier pages.
        view.updateBanner(Arrays.asList(banner("a"), banner("b")), null);
        view.updateBanner(Arrays.asList(banner("c"), banner("d"), banner("e")), null);
        settle();
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewBanner);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) view.findViewById(R.id.banner_content)).getChildCount());
    }

    @Test
    public void aDownloadedApkIsOpenedForInstall() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // init is called with the application before download is.
        DownLoadManagerUtil.getInstance().init(app);
        // The Robolectric download manager does not fetch the URL, so the test creates the file at
        // Download/dd.apk under the storage root itself.
        DownLoadManagerUtil.getInstance().download("http://127.0.0.1/dd.apk", "Download", "dd.apk");
        // the download manager writes the file, then announces it
        File apk = new File(EnvironmentInfo.getSdcardPath(), "Download/dd.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // The completion broadcast carries a download id. After settle, the app's receiver has
        // started an activity whose data is the apk file's URI.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        settle();
        // getNextStartedActivity returns the next intent the app passed to startActivity, or null
        // if none was started.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
    }
}
