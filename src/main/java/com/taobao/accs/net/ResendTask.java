/*
 * Runnable that settles one outgoing message by data id. A positive id looks up the unhandled
 * message and either retries it or reports the error code as its result. A negative id with resend
 * set goes to the connection's failure handling.
 */
package com.taobao.accs.net;

import com.taobao.accs.data.Message;
import com.taobao.accs.utl.IdUtils;
import com.taobao.accs.utl.StatsUtils;

class ResendTask implements Runnable {

    final BaseConnection connection;
    final int dataId;
    final boolean resend;
    final int errorCode;

    ResendTask(BaseConnection connection, int dataId, boolean resend, int errorCode) {
        this.connection = connection;
        this.dataId = dataId;
        this.resend = resend;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // An id of zero matches neither branch, so the task does nothing.
        if (this.dataId > 0) {
            Message message = this.connection.messageHandler.getUnhandledMessage(IdUtils.toMessageId(this.dataId));
            if (message != null) {

                if (this.resend) {
                    // If resendMessage returns false, no retry was made and the error code becomes
                    // the final result.
                    if (!this.connection.resendMessage(message, 2000)) {
                        this.connection.messageHandler.onResult(message, this.errorCode);
                    }
                    // The resend counter is committed for any message with a net monitor, whether
                    // or not the retry was accepted.
                    if (message.getNetMonitor() != null) {
                        StatsUtils.commitCount("accs", "resend", "total_tnet", 0.0d);
                    }
                } else {
                    this.connection.messageHandler.onResult(message, this.errorCode);
                }
            }
        }
        // a negative id is reported to the connection as a failure
        if (this.dataId < 0 && this.resend) {
            this.connection.handleFailure(this.dataId);
        }
    }
}
