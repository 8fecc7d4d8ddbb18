// Stand-in for the chat SDK: told the signed-in user's unread message count whenever it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
