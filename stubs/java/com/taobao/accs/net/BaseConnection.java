// Stand-in for the Alibaba ACCS push class com.taobao.accs.net.BaseConnection: a push connection with
// its handler of messages waiting for an answer.
package com.taobao.accs.net;

import com.taobao.accs.data.Message;
import com.taobao.accs.data.MessageHandler;

public abstract class BaseConnection {

    public final MessageHandler messageHandler = new MessageHandler();

    /** Sends message again after delay ms; false when it could not be queued. */
    public abstract boolean resendMessage(Message message, long delay);

    /** The send with this data id failed for good. */
    public abstract void handleFailure(int dataId);
}
