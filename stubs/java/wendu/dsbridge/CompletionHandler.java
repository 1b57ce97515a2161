// Stand-in for the DSBridge-Android interface wendu.dsbridge.CompletionHandler: the answer channel of
// an asynchronous JavaScript call, handed to a registered method as its second argument.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Sends the answer to the page's callback and ends the call. */
    void complete(T retValue);

    /** Ends the call without an answer. */
    void complete();

    /** Sends an answer to the page's callback and keeps the call open for more. */
    void setProgressData(T value);
}
