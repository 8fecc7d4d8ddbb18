/*
 * Shows the signed-in user's contacts as a vertical list of avatar-and-nickname rows read from the
 * JSON cached under the "contacts" key, and keeps that list current from EventBus events.
 * `onCreate` registers with EventBus before the first fill, and `onDestroy` unregisters.
 * `fillHeaderContact` rebuilds the rows and the `contactUsers` list together, one row per user and
 * in the same order. `removeHeader` depends on that pairing to drop rows by index. Tapping a row
 * opens `PersonalInfoActivity` for that user.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.ACache;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;

import java.util.List;

public class ContactsFriendsListActivity extends ToolBarActivity {

    @BindView(R.id.layoutContact)
    LinearLayout layoutContact;
    @BindView(R.id.textIsNull)
    TextView textIsNull;

    /**
     * Parallel to the children of `layoutContact`: index i in this list is the user shown by child
     * view i.
     */
    private List<User> contactUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_friends_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle("添加通讯录好友");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        String cacheContact = ACache.get(this).getAsString("contacts");
        fillHeaderContact(cacheContact);
    }

    /**
     * Code 2580 reloads the whole list from the cache, while 2562 removes one contact by id
     * without rereading the cache.
     */
    public void onEventMainThread(EventCenter eventCenter) {

        if (eventCenter.getCode() == 2560 ||
                eventCenter.getCode() == 2561 ||
                eventCenter.getCode() == 2565 ||
                eventCenter.getCode() == 2562) {

            // only 2562 carries the id of the contact to remove
            if (eventCenter.getCode() == 2562) {
                String data = (String) eventCenter.getData();

                if (!TextUtils.isEmpty(data))
                    removeHeader(data);
            }
        } else if (eventCenter.getCode() == 2580) {
            String cacheContact = ACache.get(this).getAsString("contacts");
            fillHeaderContact(cacheContact);
        }

    }

    /**
     * 移除指定id的通讯录好友
     *
     * @param data 用户id
     */
    private void removeHeader(String data) {
        // Shows the empty-state text and stops when there is nothing left to remove from.
        if (layoutContact.getChildCount() < 1 || contactUsers == null || contactUsers.size() < 1) {
            textIsNull.setVisibility(View.VISIBLE);
            return;
        } else
            textIsNull.setVisibility(View.GONE);

        // Child index and list index match because `fillHeaderContact` added one view per user in
        // list order. Stepping i back after a removal keeps the next entry from being skipped, so
        // every duplicate of the id goes. For example, with [A, B, B] and id B, the list becomes
        // [A].
        for (int i = 0; i < contactUsers.size(); i++) {
            // The user id is converted to a string so it can be compared with the id string
            // carried by the event.
            if (String.valueOf(contactUsers.get(i).getUserId()).equals(data)) {
                layoutContact.removeViewAt(i);
                contactUsers.remove(i);
                i--;
            }
        }
    }

    /**
     * 填充通讯录好友
     *
     * @param cache 缓存的通讯录json
     */
    private void fillHeaderContact(String cache) {

        // The old list and its views are both discarded before parsing, so the list and the rows
        // stay in step.
        if (contactUsers != null && contactUsers.size() > 0)
            contactUsers.clear();
        layoutContact.removeAllViews();
        // Gson returns null for a null or empty cache string, and the check below treats that the
        // same as an empty list.
        contactUsers = GsonUtil.getGson().fromJson(cache, new TypeToken<List<User>>() {
        }.getType());


        if (contactUsers == null || contactUsers.size() < 1) {
            textIsNull.setVisibility(View.VISIBLE);
            return;

        }

        textIsNull.setVisibility(View.GONE);

        for (final User user : contactUsers) {
            // A fresh row is inflated for each user, with no parent, and is attached by `addView`
            // at the end of the loop.
            View view = LayoutInflater.from(ContactsFriendsListActivity.this).inflate(R.layout.item_contact_1, null);
            RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.imageView);
            TextView textView = (TextView) view.findViewById(R.id.textViewContactName);
            // If the avatar URL fails to load, the default avatar image is shown instead.
            Glide.with(ContactsFriendsListActivity.this).load(user.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(roundImageView);
            textView.setText(user.getNickName());
            // The listener captures this row's user, so each row opens its own profile, with the
            // id passed as a string under "targetId".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ContactsFriendsListActivity.this, PersonalInfoActivity.class);
                    intent.putExtra("targetId", String.valueOf(user.getUserId()));
                    startActivity(intent);
                }
            });
            layoutContact.addView(view);
        }


    }
}
