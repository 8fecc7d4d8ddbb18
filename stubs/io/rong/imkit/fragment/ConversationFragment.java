// Stand-in for the chat SDK's conversation screen: lists the messages of the conversation named by its activity's data Uri, drawn by the registered providers, and sends typed text into it.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.IUserInfoProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements IUserInfoProvider {
    private final List<UIMessage> messages = new ArrayList<>();
    private final Map<String, String> senderNames = new HashMap<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stub_conversation, container, false);
        ((ListView) view.findViewById(R.id.stub_message_list)).setAdapter(adapter);
        input = (EditText) view.findViewById(R.id.stub_input);
        view.findViewById(R.id.stub_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed only on resume and after a successful send, unlike the SDK's
        // fragment, which also shows incoming messages as they arrive.
        reload();
    }

    /**
     * The target id of the data Uri of the hosting activity; null before the fragment is attached.
     */
    public String getTargetId() {
        Uri uri = conversationUri();
        return uri == null ? null : uri.getQueryParameter("targetId");
    }

    public Conversation.ConversationType getConversationType() {
        Uri uri = conversationUri();
        return uri == null ? null : Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
    }

    private Uri conversationUri() {
        Activity activity = getActivity();
        return activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
    }

    /**
     * Nothing on this screen holds the back press, so the activity handles it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void getUserInfo(String userId, UserInfoCallback callback) {
        RongIM.getInstance().getUserInfo(userId, callback);
    }

    private void reload() {
        Conversation.ConversationType type = getConversationType();
        messages.clear();
        messages.addAll(RongIM.getInstance().getConversationMessages(type, getTargetId()));
        RongIM.getInstance().markConversationRead(type, getTargetId());
        for (UIMessage message : messages) {
            if (!senderNames.containsKey(message.getSenderUserId())) {
                senderNames.put(message.getSenderUserId(), message.getSenderUserId());
                getUserInfo(message.getSenderUserId(), new UserInfoCallback() {
                    @Override
                    public void onGotUserInfo(UserInfo userInfo) {
                        senderNames.put(userInfo.getUserId(), userInfo.getName());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        RongIM.getInstance().sendMessage(getConversationType(), getTargetId(), TextMessage.obtain(text), text, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.stub_send_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                        input.setText("");
                        reload();
                    }
                });
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UIMessage message = messages.get(position);
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.stub_message_item, parent, false);
            ((TextView) row.findViewById(R.id.stub_sender)).setText(senderNames.get(message.getSenderUserId()));
            ViewGroup frame = (ViewGroup) row.findViewById(R.id.stub_content);
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageProvider(message.getContent().getClass());
            final View itemView = provider.newView(parent.getContext(), frame);
            frame.addView(itemView);
            provider.bindView(itemView, position, message.getContent(), message);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(itemView, position, message.getContent(), message);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    provider.onItemLongClick(itemView, position, message.getContent(), message);
                    return true;
                }
            });
            return row;
        }
    }
}
