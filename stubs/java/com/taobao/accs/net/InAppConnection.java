// Stand-in for the Alibaba ACCS push class com.taobao.accs.net.InAppConnection: the in-app push
// connection's state and send queue. There is no spdy channel here; a session goes from connecting (2)
// to connected (3) only when its owner says so, and closing just resets the state.
package com.taobao.accs.net;

import com.taobao.accs.data.Message;
import com.taobao.accs.ut.monitor.SessionMonitor;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InAppConnection extends BaseConnection {

    final LinkedList<Message> messageQueue = new LinkedList<>();
    /** 0 closed, 2 connecting, 3 connected. */
    volatile int connState;
    volatile String currentSessionKey;
    volatile boolean connecting;
    volatile boolean connTimeout;
    final SessionMonitor monitor = new SessionMonitor();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /** Keeps message as waiting for an answer before it is queued. */
    static void addUnhandledMessage(InAppConnection connection, Message message) {
        connection.messageHandler.addUnhandledMessage(message);
    }

    void closeConnection() {
        connState = 0;
        connecting = false;
    }

    @Override
    public boolean resendMessage(Message message, long delay) {
        try {
            executor.schedule(new EnqueueTask(this, message, true), delay, TimeUnit.MILLISECONDS);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    @Override
    public void handleFailure(int dataId) {
        closeConnection();
        monitor.setCloseReason("send fail " + dataId);
    }
}
