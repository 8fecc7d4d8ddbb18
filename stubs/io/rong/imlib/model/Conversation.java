// Stand-in for the chat SDK: the kinds of conversation the chat stand-in keeps messages under.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM
    }
}
