// Stand-in for the ksoap2-android class org.ksoap2.SoapEnvelope: a SOAP message's version and its
// outgoing and incoming bodies.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    /** The request body (a SoapObject). */
    public Object bodyOut;
    /** The response body (a SoapObject), set by the transport. */
    public Object bodyIn;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
