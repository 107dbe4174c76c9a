// Replacement for the app's SOAP web service WebService_main.asmx, which can't be had here. It
// serves that path on 127.0.0.1 with the six methods halal.java calls, on the seed data in
// places.tsv and what it is sent (kept in memory), over TLS with a key for places.example made at
// start. start() points the JVM's proxy settings at a tunnel to it, so halal.java keeps its URL and
// no request leaves this machine.
package places.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceMain {
	static final String PATH = "/WebService/WebService_main.asmx";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String[] PLACE_COLUMNS = { "PL_ID", "CA_ID", "hot", "PL_Name", "PL_Title", "PL_Latitude",
			"PL_Longitude", "PL_Phone", "PL_Address", "PL_postcode", "PL_Email", "PL_Website", "PL_Facebook",
			"PL_Twitter" };
	static final double NEAR_KM = 20;

	/** CA_ID to CA_Name. */
	final Map<String, String> cuisines = new LinkedHashMap<String, String>();
	/** Every place, seeded and added, by its column names. */
	public final List<Map<String, String>> places = new ArrayList<Map<String, String>>();
	/** US_Email to US_ID. */
	final Map<String, String> users = new HashMap<String, String>();
	private static SSLContext tls;
	private HttpsServer server;
	private ServerSocket tunnel;

	WebServiceMain() throws IOException {
		BufferedReader seed = new BufferedReader(new InputStreamReader(
				WebServiceMain.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8));
		for (String line; (line = seed.readLine()) != null;) {
			String[] cells = line.split("\t", -1);
			if (cells[0].equals("cuisine")) {
				cuisines.put(cells[1], cells[2]);
			} else if (cells[0].equals("place")) {
				Map<String, String> place = new HashMap<String, String>();
				for (int i = 0; i < PLACE_COLUMNS.length; i++) {
					place.put(PLACE_COLUMNS[i], cells[i + 1]);
				}
				places.add(place);
			}
		}
	}

	/**
	 * Starts the service on a free port of 127.0.0.1, and a tunnel to it that answers CONNECT on
	 * another; points http(s).proxyHost/Port at the tunnel and makes HTTPS connections trust the
	 * service's key.
	 */
	public static WebServiceMain start() throws Exception {
		WebServiceMain service = new WebServiceMain();
		service.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		service.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		service.server.createContext(PATH, service::handle);
		service.server.start();
		service.tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		daemon(service::tunnel);
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(service.tunnel.getLocalPort()));
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		return service;
	}

	/** A key and certificate for places.example, made once by the JDK's keytool. */
	private static synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			File store = File.createTempFile("places", ".p12");
			store.delete();
			store.deleteOnExit();
			char[] password = "places".toCharArray();
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
					store.getPath(), "-storepass", "places", "-keyalg", "RSA", "-dname", "CN=places.example", "-ext",
					"SAN=dns:places.example").inheritIO().start().waitFor();
			KeyStore keys = KeyStore.getInstance(store, password);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		}
		return tls;
	}

	/** Stops answering; the proxy settings stay, so calls fail here instead of leaving the machine. */
	public void stop() {
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
		server.stop(0);
	}

	/** Pipes each CONNECT to places.example:443 to the service; closes any other request unanswered. */
	private void tunnel() {
		try {
			while (true) {
				Socket client = tunnel.accept();
				InputStream in = client.getInputStream();
				StringBuilder head = new StringBuilder();
				for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0;) {
					head.append((char) c);
				}
				if (!head.toString().startsWith("CONNECT places.example:443 ")) {
					client.close();
					continue;
				}
				Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
				InputStream back = upstream.getInputStream();
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				daemon(() -> pipe(in, upstream));
				daemon(() -> pipe(back, client));
			}
		} catch (IOException e) {
			// the tunnel was closed by stop()
		}
	}

	/** Copies until either end closes, then closes the receiving socket. */
	private static void pipe(InputStream in, Socket to) {
		try (Socket out = to) {
			in.transferTo(out.getOutputStream());
		} catch (IOException e) {
			// either end closed
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = null;
		Map<String, String> args = new HashMap<String, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			for (Node call = body.getFirstChild(); call != null; call = call.getNextSibling()) {
				if (call instanceof Element) {
					method = call.getLocalName();
					for (Node arg = call.getFirstChild(); arg != null; arg = arg.getNextSibling()) {
						if (arg instanceof Element) {
							args.put(arg.getLocalName(), arg.getTextContent());
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			method = null;
		}
		String result = method == null ? null : answer(method, args);
		String xml;
		int status = 200;
		if (result == null) {
			status = 500;
			xml = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown request</faultstring></soap:Fault>";
		} else {
			xml = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result + "</"
					+ method + "Result></" + method + "Response>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + xml + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The content of the method's Result element, or null for a method it doesn't know. */
	String answer(String method, Map<String, String> args) {
		StringBuilder result = new StringBuilder();
		switch (method) {
		case "get_Cuisine":
			for (Map.Entry<String, String> cuisine : cuisines.entrySet()) {
				Map<String, String> record = new HashMap<String, String>();
				record.put("CA_ID", cuisine.getKey());
				record.put("CA_Name", cuisine.getValue());
				record(result, record, "CA_ID", "CA_Name");
			}
			return result.toString();
		case "get_place":
			for (Map<String, String> place : places) {
				if (place.get("PL_ID").equals(args.get("PL_id"))) {
					Map<String, String> record = new HashMap<String, String>(place);
					record.put("CA_Name", cuisines.get(place.get("CA_ID")));
					record(result, record, "PL_Name", "PL_Title", "PL_Latitude", "PL_Longitude", "PL_Phone",
							"PL_Address", "PL_Email", "PL_Website", "PL_Facebook", "PL_Twitter", "PL_postcode",
							"CA_Name");
				}
			}
			return result.toString();
		case "Seacrh_Nearest_Place":
			double latitude = Double.parseDouble(args.get("latitude"));
			double longitude = Double.parseDouble(args.get("longitude"));
			List<Map<String, String>> near = new ArrayList<Map<String, String>>();
			for (Map<String, String> place : places) {
				if (!place.get("PL_Latitude").isEmpty() && distanceKm(latitude, longitude, place) <= NEAR_KM) {
					near.add(place);
				}
			}
			near.sort(Comparator.comparingDouble(place -> distanceKm(latitude, longitude, place)));
			for (Map<String, String> place : near) {
				record(result, place, "PL_Latitude", "PL_Longitude", "PL_ID", "PL_Title", "PL_Name");
			}
			return result.toString();
		case "get_hotpicks":
			for (Map<String, String> place : places) {
				if (place.get("hot").equals("hot")) {
					record(result, place, "PL_ID", "PL_Title", "PL_Name");
				}
			}
			return result.toString();
		case "login_fb_email":
			String email = args.get("US_Email");
			if (!users.containsKey(email)) {
				users.put(email, String.valueOf(users.size() + 1));
			}
			return users.get(email);
		case "Add_place_user":
			if (args.getOrDefault("PL_Name", "").trim().isEmpty() || !cuisines.containsKey(args.get("CA_ID"))) {
				return "E";
			}
			Map<String, String> place = new HashMap<String, String>(args);
			place.put("PL_ID", String.valueOf(places.size() + 1));
			place.put("hot", "");
			places.add(place);
			return "A";
		default:
			return null;
		}
	}

	/** Great-circle distance in km from the point to the place. */
	static double distanceKm(double lat1, double lon1, Map<String, String> place) {
		double lat2 = Double.parseDouble(place.get("PL_Latitude"));
		double lon2 = Double.parseDouble(place.get("PL_Longitude"));
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static void record(StringBuilder result, Map<String, String> values, String... names) {
		result.append("<Table>");
		for (String name : names) {
			String value = values.get(name) == null ? "" : values.get(name);
			result.append('<').append(name).append('>')
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(name).append('>');
		}
		result.append("</Table>");
	}
}
