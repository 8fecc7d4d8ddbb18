// Stand-in for the chat SDK: the base of every message body the chat stand-in stores and sends.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
}
