// Stand-in for the chat SDK's client: holds who is signed in to the chat stand-in in this process and tells the status listener when that changes.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public class RongIMClient {
    private static ConnectionStatusListener connectionStatusListener;
    private static String currentUserId;

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * The user signed in to the chat service in this process, or null when nobody is.
     */
    public static String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Moves the connection to the given user and state; the status listener hears of it on the
     * main thread.
     */
    public static void changeConnection(String userId, final ConnectionStatusListener.ConnectionStatus status) {
        currentUserId = userId;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onChanged(status));
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public enum ErrorCode {
        NOT_INITIALIZED, NOT_CONNECTED, UNKNOWN_MESSAGE_TYPE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
