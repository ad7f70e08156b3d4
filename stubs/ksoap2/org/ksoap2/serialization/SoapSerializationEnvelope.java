/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no registry here serves: writes a SOAP 1.1
 * envelope around the outgoing SoapObject and holds the text of the reply's result element.
 */
package org.ksoap2.serialization;

import java.util.Map;

public class SoapSerializationEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;
	public Object bodyIn;
	/** .NET style: the properties are written in the method's namespace, else unqualified. */
	public boolean dotNet;
	/** Written as the Body's soap:encodingStyle when set. */
	public String encodingStyle;

	/** Only SOAP 1.1 (version 110) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the reply's result element. */
	public Object getResponse() {
		// ksoap2's getResponse takes the result from the parsed body object and throws on a fault;
		// here bodyIn already holds the result text that HttpTransportSE put there.
		return bodyIn;
	}

	/** The request document, without the XML declaration. */
	public String write() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body"
				+ (encodingStyle == null ? "" : " soap:encodingStyle=\"" + escape(encodingStyle) + "\"") + ">");
		xml.append("<m:" + rpc.name + " xmlns:m=\"" + escape(rpc.namespace) + "\">");
		String prefix = dotNet ? "m:" : "";
		for (Map.Entry<String, Object> p : rpc.properties.entrySet())
			xml.append("<" + prefix + p.getKey() + ">" + escape(String.valueOf(p.getValue()))
					+ "</" + prefix + p.getKey() + ">");
		return xml.append("</m:" + rpc.name + "></soap:Body></soap:Envelope>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
