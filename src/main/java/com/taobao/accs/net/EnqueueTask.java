package com.taobao.accs.net;

import com.taobao.accs.data.Message;

class EnqueueTask implements Runnable {

    final InAppConnection owner;
    final Message message;
    final boolean force;

    EnqueueTask(InAppConnection qVar, Message message, boolean z) {

        this.owner = qVar;
        this.message = message;
        this.force = z;
    }

    @Override
    public void run() {

        synchronized (owner.messageQueue) {
            InAppConnection.access$2400(this.owner, message);
            // An empty queue takes the message as is, whatever its type.
            if (owner.messageQueue.size() == 0) {
                owner.messageQueue.add(message);
            } else {
                Message message2 = (Message) owner.messageQueue.getFirst();
                if (message.getType() == 1 || message.getType() == 0) {
                    // Types 0 and 1 always append; a leading type 2 entry is then dropped.
                    owner.messageQueue.addLast(message);
                    if (message2.getType() == 2) {
                        owner.messageQueue.removeFirst();
                    }
                } else if (message.getType() != 2 || message2.getType() != 2) {
                    owner.messageQueue.addLast(message);
                } else if (!message2.force && message.force) {
                    owner.messageQueue.removeFirst();
                    owner.messageQueue.addFirst(message);
                }
            }
            // Waiters wake only for forced messages or when connState is 3.
            if (force || owner.connState == 3) {
                try {
                    owner.messageQueue.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
