// Stand-in for the chat SDK: signs a user in and keeps users, groups and conversations in memory in this process.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.IUserInfoProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final Pattern TOKEN = Pattern.compile("rc-([^-]+)-.+");

    private Context appContext;
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private GroupInfoProvider groupInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, List<IUserInfoProvider.UserInfoCallback>> waitingForUser = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> providers = new HashMap<>();
    private final List<UIMessage> messages = new ArrayList<>();
    private final Map<IUnReadMessageObserver, ConversationType[]> unreadObservers = new HashMap<>();
    private int lastMessageId;

    private RongIM() {
        messageTypes.add(TextMessage.class);
        addProvider(new TextMessageItemProvider());
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.appContext = context.getApplicationContext();
    }

    /**
     * Signs in with the chat token the backend hands out at log-in, "rc-&lt;userId&gt;-&lt;secret&gt;";
     * an empty or other token is incorrect.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (instance.appContext == null) {
            post(() -> callback.onError(RongIMClient.ErrorCode.NOT_INITIALIZED));
            return;
        }
        Matcher matcher = TOKEN.matcher(token == null ? "" : token);
        if (!matcher.matches()) {
            post(callback::onTokenIncorrect);
            return;
        }
        final String userId = matcher.group(1);
        // The user id is read straight out of the token text and no server is asked, unlike the
        // SDK, which checks the token with its server before it reports success.
        RongIMClient.changeConnection(userId, ConnectionStatus.CONNECTED);
        post(() -> callback.onSuccess(userId));
        instance.notifyUnreadObservers();
    }

    public void logout() {
        if (RongIMClient.getCurrentUserId() != null) {
            RongIMClient.changeConnection(null, ConnectionStatus.DISCONNECTED);
            notifyUnreadObservers();
        }
    }

    /**
     * Tests only: the signed-in user signs in on another device, so this one is put offline and the
     * status listener hears KICKED_OFFLINE_BY_OTHER_CLIENT. Returns false when nobody is signed in.
     */
    public boolean signInOnOtherClient() {
        if (RongIMClient.getCurrentUserId() == null) {
            return false;
        }
        RongIMClient.changeConnection(null, ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        notifyUnreadObservers();
        return true;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        // The cache flag is dropped and the group provider is stored but never asked here, unlike
        // the SDK, which asks it for group info and caches the answer when the flag is true.
        instance.groupInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        List<IUserInfoProvider.UserInfoCallback> callbacks = waitingForUser.remove(userInfo.getUserId());
        if (callbacks != null) {
            for (IUserInfoProvider.UserInfoCallback callback : callbacks) {
                callback.onGotUserInfo(userInfo);
            }
        }
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    /**
     * Answers from the cache, else asks the user info provider; a provider that answers later
     * through refreshUserInfoCache reaches the callback then.
     */
    public void getUserInfo(String userId, IUserInfoProvider.UserInfoCallback callback) {
        if (userId == null) {
            return;
        }
        UserInfo cached = users.get(userId);
        if (cacheUserInfo && cached != null) {
            callback.onGotUserInfo(cached);
            return;
        }
        if (!waitingForUser.containsKey(userId)) {
            waitingForUser.put(userId, new ArrayList<IUserInfoProvider.UserInfoCallback>());
        }
        waitingForUser.get(userId).add(callback);
        if (userInfoProvider != null) {
            UserInfo info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                refreshUserInfoCache(info);
            }
        }
    }

    /**
     * Only registered message types can be sent.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.messageTypes.add(type);
    }

    /**
     * Registers the provider that draws the message type named by its @ProviderTag.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        instance.addProvider(provider);
    }

    private void addProvider(IContainerItemProvider.MessageProvider<?> provider) {
        providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider<?> getMessageProvider(Class<?> type) {
        return providers.get(type);
    }

    /**
     * Stores the message from the signed-in user to the conversation; the callback hears on the
     * main thread.
     */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final RongIMClient.SendMessageCallback callback) {
        final String me = RongIMClient.getCurrentUserId();
        if (me == null || !messageTypes.contains(content.getClass())) {
            final RongIMClient.ErrorCode code = me == null ? RongIMClient.ErrorCode.NOT_CONNECTED
                    : RongIMClient.ErrorCode.UNKNOWN_MESSAGE_TYPE;
            post(() -> callback.onError(null, code));
            return;
        }
        final int messageId = ++lastMessageId;
        // The message only joins this process's list and reaches no other device or user, unlike
        // the SDK, which sends it through its server.
        messages.add(new UIMessage(messageId, type, targetId, me, content));
        if (type == ConversationType.GROUP) {
            learnGroupMembers(targetId);
        }
        post(() -> callback.onSuccess(messageId));
        notifyUnreadObservers();
    }

    private void learnGroupMembers(final String groupId) {
        if (groupMembers.containsKey(groupId) || groupMembersProvider == null) {
            return;
        }
        groupMembersProvider.getGroupMembers(groupId, new IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(List<UserInfo> members) {
                Set<String> ids = new HashSet<>();
                for (UserInfo member : members) {
                    ids.add(member.getUserId());
                }
                groupMembers.put(groupId, ids);
                notifyUnreadObservers();
            }
        });
    }

    /**
     * The messages of the signed-in user's conversation with the target, oldest first.
     */
    public List<UIMessage> getConversationMessages(ConversationType type, String targetId) {
        String me = RongIMClient.getCurrentUserId();
        List<UIMessage> list = new ArrayList<>();
        if (me == null) {
            return list;
        }
        for (UIMessage message : messages) {
            if (message.getConversationType() != type) {
                continue;
            }
            boolean mine = type == ConversationType.GROUP || type == ConversationType.DISCUSSION
                    ? message.getTargetId().equals(targetId)
                    : (message.getSenderUserId().equals(me) && message.getTargetId().equals(targetId))
                    || (message.getSenderUserId().equals(targetId) && message.getTargetId().equals(me));
            if (mine) {
                list.add(message);
            }
        }
        return list;
    }

    public void markConversationRead(ConversationType type, String targetId) {
        String me = RongIMClient.getCurrentUserId();
        boolean changed = false;
        for (UIMessage message : getConversationMessages(type, targetId)) {
            if (!message.isReadBy(me)) {
                message.markReadBy(me);
                changed = true;
            }
        }
        if (changed) {
            notifyUnreadObservers();
        }
    }

    public void getUnreadCount(ConversationType[] types, final RongIMClient.ResultCallback<Integer> callback) {
        if (RongIMClient.getCurrentUserId() == null) {
            post(() -> callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED));
            return;
        }
        final int count = countUnread(types);
        post(() -> callback.onSuccess(count));
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        unreadObservers.put(observer, types);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (final Map.Entry<IUnReadMessageObserver, ConversationType[]> entry : unreadObservers.entrySet()) {
            final int count = countUnread(entry.getValue());
            post(() -> entry.getKey().onCountChanged(count));
        }
    }

    /**
     * Messages to the signed-in user (private ones addressed to them, group ones of groups the
     * members provider lists them in) that they have not read yet.
     */
    private int countUnread(ConversationType[] types) {
        // Only messages stored in this process are counted, so a user sees unread messages only
        // from other users signed in earlier in the same process; the SDK counts messages received
        // from its server.
        String me = RongIMClient.getCurrentUserId();
        if (me == null) {
            return 0;
        }
        List<ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (UIMessage message : messages) {
            if (!wanted.contains(message.getConversationType()) || message.isReadBy(me)) {
                continue;
            }
            Set<String> members = groupMembers.get(message.getTargetId());
            boolean toMe = message.getConversationType() == ConversationType.GROUP
                    ? members != null && members.contains(me)
                    : message.getTargetId().equals(me);
            if (toMe) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the app's conversation screen through the data Uri
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..
     */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.GROUP, targetId, title);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }
}
