package com.albenix.diandian_android.social;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.views.ContactPersonFragment;
import com.albenix.diandian_android.views.FriendsListView;
import com.albenix.diandian_android.views.SearchUserActivity;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;

import org.junit.Test;

import static com.albenix.diandian_android.social.SocialScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * C1–C8: the contacts tab, its friends / followed / fans pages, local search, user search and
 * invites, phone-contact friends and a person's profile.
 */
public class ContactsTest extends TestSupport {

    @Test
    public void contactsTabHasFivePagesWithTheirMenus() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tabLayout);
        Toolbar toolbar = (Toolbar) tab.getView().findViewById(R.id.toolbar);
        assertEquals(5, tabs.getTabCount());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_add));

        tabs.getTabAt(2).select();
        assertNotNull(toolbar.getMenu().findItem(R.id.action_edit_contact));
        tabs.getTabAt(4).select();
        assertNotNull(toolbar.getMenu().findItem(R.id.action_group));
        tabs.getTabAt(0).select();
        menu(toolbar, R.id.action_add);
        assertEquals(SearchUserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void friendsSortedByInitialSideBarJumpsAndRowOpensChat() {
        loginAs(1);
        ContactPersonFragment tab = contactsTab();
        FriendsListView friends = page(tab, "friendsListView");
        ListView list = list(friends);
        waitRows(list, 2);
        // 阿杰 (a) before 小红 (x), after the search header
        assertEquals("阿杰", ((com.albenix.diandian_android.component.model.User) list.getAdapter().getItem(1)).getNickName());

        touchLetter((SideBar) friends.findViewById(R.id.side_bar), "X");
        settle();
        assertEquals(2, (int) field(list, "mSyncPosition"));

        clickRow(list, 2);
        Intent chat = nextStarted();
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
    }
}
