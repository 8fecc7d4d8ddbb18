/*
 * Drives the library's HTTP helpers against the test server whose base address comes from the
 * app's server_ip string. The get helper sends one asynchronous request through HttpUtil.getWeb,
 * keeps the JsonEntity the processor receives in a one-slot array, and waits until that slot is
 * filled, so each test can read the reply as if the call were synchronous. One test checks that a
 * success, an unknown path and an HTTP error without the envelope each reach the processor as an
 * entity. The other feeds PullListView's pages into a small string adapter and checks that paging
 * stops after the first empty page.
 */
package com.albenix.diandian_android.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The library's HTTP path (HttpUtil + JsonProcessor + PullListView) against the backend replacement.
 */
public class LibHttpTest extends TestSupport {

    private static String server() {
        // Every URL is built as this string followed directly by a path, and the paths here have
        // no leading slash, so this base string must supply the separator.
        return RuntimeEnvironment.getApplication().getString(R.string.server_ip);
    }

    private static JsonEntity get(String path) {
        // The anonymous processor can only write through an effectively final local, so a
        // one-element array serves as the mailbox. The slot stays null until the callback runs.
        final JsonEntity[] got = new JsonEntity[1];
        Context context = RuntimeEnvironment.getApplication();
        HttpUtil.getWeb(server() + path, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                got[0] = jsonEntity;
            }
        });
        // The reply arrives asynchronously, so the test waits for the slot to be filled. The path
        // doubles as the label for the wait.
        waitFor(path, () -> got[0] != null);
        return got[0];
    }

    @Test
    public void envelopeAndFailedRepliesReachTheProcessor() {
        JsonEntity ok = get("address/city");
        assertTrue(ok.isSuccess());
        // A JSON array's string form begins with "[", so this checks that the city reply's data is
        // a list without parsing it.
        assertTrue(ok.getData().toString().startsWith("["));

        JsonEntity refused = get("no/such/path");
        assertFalse(refused.isSuccess());
        // The message is also passed as the assertion text, so a failure shows what the server
        // actually said.
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("接口不存在"));

        // an HTTP error whose body is not the envelope
        JsonEntity broken = get("upload/none.jpg");
        // Even an error whose body is not the envelope becomes an entity with success false. The
        // raw body text lands in getData, and a fixed message is set, as the next two assertions
        // require.
        assertFalse(broken.isSuccess());
        assertEquals("服务不可用", broken.getMessage());
        assertEquals("no such upload", broken.getData());
    }

    @Test
    public void pagingStopsAtTheFirstEmptyPage() {
        // setup() takes the activity through create, start and resume, which gives the list a live
        // context to build its views in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullListView list = new PullListView(activity);
        final Rows adapter = new Rows(activity);
        list.setAdapter(adapter);
        // Each page's data is parsed as a JSON array, and its nickName fields are appended to the
        // adapter's backing list. A malformed page fails the test through AssertionError instead
        // of being swallowed.
        list.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                try {
                    JSONArray users = new JSONArray(jsonEntity.getData().toString());
                    for (int i = 0; i < users.length(); i++) {
                        adapter.getList().add(users.getJSONObject(i).optString("nickName"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // every user's phone contains a "1"; 100 rows a page, so page 2 is empty
        list.setUrl(server() + "user/search/0/1/100/{page}");
        // onRefresh requests the first page, with the list putting its page number where the URL
        // has {page}.
        list.onRefresh();
        // Page 1 counts as done only once rows have arrived and isRefresh has dropped back. That
        // way rows holds the size after the first page alone.
        waitFor("page 1", () -> !adapter.getList().isEmpty() && !list.isRefresh);
        int rows = adapter.getList().size();

        // getData asks for the next page, and isRefresh turning true at once shows that a request
        // was started.
        list.getData();
        assertTrue(list.isRefresh);
        waitFor("page 2", () -> !list.isRefresh);

        // the empty page was the last: scrolling to the end again asks for nothing
        list.getData();
        // isRefresh stays false and the row count is unchanged, which shows that no request went
        // out after the empty page.
        assertFalse(list.isRefresh);
        assertEquals(rows, adapter.getList().size());
    }

    /**
     * A minimal adapter that shows each stored string in a bare TextView, just enough for
     * PullListView to have an adapter to hand rows to.
     */
    private static class Rows extends RecyclerViewAdapter<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder createItemView() {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bind is skipped for any position past the end of list, and for any item view
            // that is not a TextView.
            if (holder.itemView instanceof TextView && position < list.size()) {
                ((TextView) holder.itemView).setText(list.get(position));
            }
        }
    }
}
