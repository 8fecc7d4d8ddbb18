// Stand-in for the chat SDK: one message the chat stand-in keeps in memory, with its id, who sent it where and who has read it.
package io.rong.imkit.model;

import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final Set<String> readers = new HashSet<>();

    public UIMessage(int messageId, Conversation.ConversationType conversationType, String targetId, String senderUserId,
                     MessageContent content) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        // Read state here is a set of user ids that starts with the sender, unlike the SDK, which
        // keeps a received status on the message itself.
        readers.add(senderUserId);
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public boolean isReadBy(String userId) {
        return readers.contains(userId);
    }

    public void markReadBy(String userId) {
        readers.add(userId);
    }
}
