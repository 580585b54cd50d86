// Stand-in for ksoap2's HttpTransportSE (not served by any registry): a SOAP 1.1 call over HttpURLConnection;
// bodyIn becomes the reply's first Body element as a SoapObject of its child elements' texts.
package org.ksoap2.transport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		SoapObject request = (SoapObject) envelope.bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SOAP_NS).append("\"><soap:Body><").append(request.getName())
				.append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			// Properties go out as bare elements with no xsi:type attributes, whereas ksoap2
			// writes a type attribute on each one unless the envelope's implicitTypes is set.
			sb.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(name).append('>');
		}
		sb.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		InputStream in = conn.getInputStream();
		Node body;
		try {
			body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SOAP_NS, "Body").item(0);
		} finally {
			in.close();
		}
		Node reply = body.getFirstChild();
		while (!(reply instanceof Element))
			reply = reply.getNextSibling();
		SoapObject result = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
		for (Node n = reply.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				result.addProperty(n.getLocalName(), n.getTextContent());
		envelope.bodyIn = result;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
