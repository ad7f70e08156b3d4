/*
 * Stand-in for the three web services the app calls, which can't be had here: the car SOAP service
 * (.NET style, SOAP 1.1), the rating service and the tweet search. One HTTP server on localhost at
 * PORT, the port that the strings ServiceUrl, RatingServiceURL and TwitterURL name. Every answer is
 * computed from one data file: stubs/server/cars.xml, or the file named by the first argument or the
 * system property cars.data.
 */
package server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CarServer {
	public static final int PORT = 8765;
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	private final Document data;

	CarServer(Document data) {
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : System.getProperty("cars.data", "stubs/server/cars.xml"));
		System.out.println("Serving on http://localhost:" + PORT + "/");
	}

	/** Starts the server unless one is already listening at PORT (tests start it once a JVM). */
	public static void start(String dataFile) throws Exception {
		CarServer server;
		try (InputStream in = new FileInputStream(dataFile)) {
			server = new CarServer(parse(in));
		}
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		} catch (BindException e) {
			return;
		}
		http.createContext("/CarService.asmx", server::soap);
		http.createContext("/rating", server::rating);
		http.createContext("/search.atom", server::search);
		http.start();
	}

	/** The car service: the method element in the Body, its children the parameters. */
	void soap(HttpExchange exchange) throws IOException {
		try {
			Element method = children(parse(exchange.getRequestBody()).getElementsByTagNameNS(SOAP, "Body").item(0), null).get(0);
			Map<String, String> params = new TreeMap<String, String>();
			for (Element param : children(method, null))
				params.put(param.getLocalName(), param.getTextContent());
			String name = method.getLocalName();
			String result;
			switch (name) {
			case "GetAllYears": result = list(params, "year"); break;
			case "GetMakeByYear": result = list(params, "make"); break;
			case "GetModelByYearMake": result = list(params, "model"); break;
			case "GetCarId":
				result = "";
				for (Element car : cars(params))
					for (Element rating : children(car, "rating"))
						result += rating.getAttribute("id") + ",";
				break;
			case "GetRecall": result = records(params, "Recall"); break;
			case "GetFuel": result = records(params, "Fuel_Efficiency"); break;
			default: throw new IllegalArgumentException("No method " + name);
			}
			reply(exchange, 200, "text/xml", XML + "<soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><" + name
					+ "Response xmlns=\"" + escape(method.getNamespaceURI()) + "\"><" + name + "Result>" + escape(result)
					+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
		} catch (Exception e) {
			reply(exchange, 500, "text/xml", XML + "<soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring>"
					+ "</soap:Fault></soap:Body></soap:Envelope>");
		}
	}

	/** The rating service: the rating of the car id in the query, in one return element. */
	void rating(HttpExchange exchange) throws IOException {
		String id = query(exchange);
		String rating = "";
		for (Element one : children(data.getDocumentElement(), "car"))
			for (Element r : children(one, "rating"))
				if (r.getAttribute("id").equals(id))
					for (Element field : children(r, null))
						rating += xml(field);
		reply(exchange, 200, "text/xml", XML + "<ratingResponse>"
				+ (rating.isEmpty() ? "" : "<return>" + rating + "</return>") + "</ratingResponse>");
	}

	/** The tweet search: an Atom feed of each tweet whose text holds every word of the query. */
	void search(HttpExchange exchange) throws IOException {
		String[] words = query(exchange).toLowerCase(Locale.ROOT).trim().split("\\s+");
		StringBuilder feed = new StringBuilder(XML + "<feed xmlns=\"http://www.w3.org/2005/Atom\">");
		for (Element tweet : children(data.getDocumentElement(), "tweet")) {
			String text = tweet.getTextContent().trim(), lower = text.toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words)
				all &= lower.contains(word);
			if (all)
				feed.append("<entry><title>" + escape(text) + "</title><content type=\"html\">" + escape(text)
						+ "</content><link type=\"text/html\" href=\"" + escape(tweet.getAttribute("link"))
						+ "\"/><link type=\"image/png\" href=\"" + escape(tweet.getAttribute("img"))
						+ "\"/><author><name>" + escape(tweet.getAttribute("author")) + "</name><uri>"
						+ escape(tweet.getAttribute("uri")) + "</uri></author></entry>");
		}
		reply(exchange, 200, "application/atom+xml", feed.append("</feed>").toString());
	}

	/** The cars whose attributes equal every parameter. */
	private List<Element> cars(Map<String, String> params) {
		List<Element> cars = new ArrayList<Element>();
		for (Element car : children(data.getDocumentElement(), "car")) {
			boolean match = true;
			for (Map.Entry<String, String> param : params.entrySet())
				match &= param.getValue().equals(car.getAttribute(param.getKey()));
			if (match)
				cars.add(car);
		}
		return cars;
	}

	/** The distinct values of one attribute of the matching cars, comma-separated. */
	private String list(Map<String, String> params, String attribute) {
		Set<String> values = new LinkedHashSet<String>();
		for (Element car : cars(params))
			values.add(car.getAttribute(attribute));
		return String.join(",", values);
	}

	/** The matching cars' records of one element name as an XML text, or "" when there are none. */
	private String records(Map<String, String> params, String tag) {
		String records = "";
		for (Element car : cars(params))
			for (Element record : children(car, tag))
				records += xml(record);
		return records.isEmpty() ? "" : "<NewDataSet>" + records + "</NewDataSet>";
	}

	private static List<Element> children(Node parent, String tag) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && (tag == null || tag.equals(nodes.item(i).getLocalName())))
				elements.add((Element) nodes.item(i));
		return elements;
	}

	private static String query(HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		// Everything after the first = is taken as the query, any further parameters included,
		// whereas a real search service reads each parameter by its name.
		return query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in);
	}

	private static String xml(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
