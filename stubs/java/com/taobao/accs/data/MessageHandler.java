// Stand-in for the Alibaba ACCS push class com.taobao.accs.data.MessageHandler: keeps the messages
// sent but not yet answered, by id, until their result comes.
package com.taobao.accs.data;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageHandler {

    private final Map<String, Message> unhandledMessages = new ConcurrentHashMap<>();

    public void addUnhandledMessage(Message message) {
        unhandledMessages.put(message.dataId, message);
    }

    public Message getUnhandledMessage(String dataId) {
        return unhandledMessages.get(dataId);
    }

    /** The send of message ended with errorCode; it is no longer waiting. */
    public void onResult(Message message, int errorCode) {
        unhandledMessages.remove(message.dataId);
        Log.d("accs", "message " + message.dataId + " result " + errorCode);
    }
}
