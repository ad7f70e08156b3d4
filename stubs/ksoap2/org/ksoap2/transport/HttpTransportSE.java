/*
 * Stand-in for ksoap2's HttpTransportSE, which no registry here serves: posts the envelope to the
 * service URL with the SOAPAction header and puts the text of the reply's result element (the first
 * child of the Body's first element) into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
	private final String url;
	private String xmlVersionTag = "";
	/**
	 * debug is never read here; ksoap2 fills requestDump and responseDump when it is set.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write((xmlVersionTag + envelope.write()).getBytes(StandardCharsets.UTF_8));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
		try (InputStream in = connection.getInputStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS(SoapSerializationEnvelope.ENV, "Body").item(0);
			envelope.bodyIn = firstElement(firstElement(body)).getTextContent();
		} catch (Exception e) {
			throw new IOException("No SOAP result from " + url, e);
		}
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}
}
