// Stand-in for the ksoap2-android class org.ksoap2.serialization.SoapSerializationEnvelope: writes the
// request SoapObject as a SOAP 1.1 envelope and reads the response envelope back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET (asmx) style: the parameters are in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The value of the response's first property (the <method>Result text), or null. */
    public Object getResponse() {
        SoapObject response = (SoapObject) bodyIn;
        return response == null || response.propertyValues.isEmpty() ? null : response.propertyValues.get(0);
    }

    /** The request as an XML document. */
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">")
                .append("<soap:Body>");
        String tag = dotNet ? request.name : "n0:" + request.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.propertyNames.size(); i++) {
            String name = request.propertyNames.get(i);
            Object value = request.propertyValues.get(i);
            // Values go out as their toString text with no xsi:type attribute, where ksoap2 types
            // each property and writes a nested SoapObject as child elements.
            sb.append('<').append(name).append('>').append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append('>').append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /**
     * Reads a response envelope: bodyIn becomes the body's element with its child elements as
     * properties (their text). A SOAP Fault is thrown as an IOException with its faultstring.
     */
    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(in);
            Element body = (Element) document.getElementsByTagNameNS(ENV, "Body").item(0);
            Element response = firstElement(body);
            if (response == null) {
                throw new IOException("Empty SOAP body");
            }
            if ("Fault".equals(response.getLocalName())) {
                Node fault = response.getElementsByTagName("faultstring").item(0);
                throw new IOException(fault != null ? fault.getTextContent() : "SOAP Fault");
            }
            SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
            for (Element e = firstElement(response); e != null; e = nextElement(e)) {
                // Nested elements collapse into their joined text, where ksoap2 builds a nested
                // SoapObject.
                result.addProperty(e.getLocalName(), e.getTextContent());
            }
            bodyIn = result;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Bad SOAP response: " + e.getMessage(), e);
        }
    }

    private static Element firstElement(Node parent) {
        Node n = parent == null ? null : parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
