/*
 * Runnable that records a message as unhandled and places it in the owner's shared message queue
 * while holding the queue's lock. Type 0 and 1 messages are appended and push out a type-2 head. A
 * type-2 message meeting a type-2 head is not appended. Waiting threads are woken only when the
 * task is forced or the connection state is 3.
 */
package com.taobao.accs.net;

import com.taobao.accs.data.Message;

class EnqueueTask implements Runnable {

    final InAppConnection owner;
    final Message message;
    final boolean force;

    EnqueueTask(InAppConnection owner, Message message, boolean force) {

        this.owner = owner;
        this.message = message;
        this.force = force;
    }

    @Override
    public void run() {

        synchronized (owner.messageQueue) {
            InAppConnection.addUnhandledMessage(this.owner, message);
            if (owner.messageQueue.size() == 0) {
                owner.messageQueue.add(message);
            } else {
                Message first = owner.messageQueue.getFirst();
                if (message.getType() == 1 || message.getType() == 0) {
                    owner.messageQueue.addLast(message);
                    if (first.getType() == 2) {
                        owner.messageQueue.removeFirst();
                    }
                } else if (message.getType() != 2 || first.getType() != 2) {
                    owner.messageQueue.addLast(message);
                } else if (!first.force && message.force) {
                    owner.messageQueue.removeFirst();
                    owner.messageQueue.addFirst(message);
                }
            }
            // notifyAll requires the queue's monitor, which the enclosing synchronized block
            // holds.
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
