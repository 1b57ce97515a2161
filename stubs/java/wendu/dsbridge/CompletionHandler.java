// Stand-in for the DSBridge-Android interface wendu.dsbridge.CompletionHandler: the answer channel of
// an asynchronous JavaScript call, handed to a registered method as its second argument.
package wendu.dsbridge;

/**
 * Only complete(T) is declared here; the DSBridge interface also has complete() and
 * setProgressData(T).
 */
public interface CompletionHandler<T> {

    /** Sends the answer to the page's callback and ends the call. */
    void complete(T retValue);
}
