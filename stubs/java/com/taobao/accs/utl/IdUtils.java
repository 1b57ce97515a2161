// Stand-in for the Alibaba ACCS push class com.taobao.accs.utl.IdUtils: turns a numeric data id into
// the message id the message handler keys on.
package com.taobao.accs.utl;

public class IdUtils {

    public static String toMessageId(int dataId) {
        return String.valueOf(dataId);
    }
}
