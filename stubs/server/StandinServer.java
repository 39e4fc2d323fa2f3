// Stand-in for the outside HTTPS servers that the code calls: Google geocoding and place
// autocomplete, LinkedIn /v2/me and /v2/ugcPosts, SendGrid /v3/mail/send and the portal's
// /genmessage.jsp. JDK only; stubs/setup.sh starts it in the background with
//   java stubs/server/StandinServer.java <keystore.p12> <password> <data dir> <record dir>
// It listens on 127.0.0.1:443 with the keystore's certificate. A JVM reaches it, with the URLs in
// the code unchanged, through -Djdk.net.hosts.file=stubs/server/hosts and
// -Djavax.net.ssl.trustStore=<keystore.p12> (with its password).
// Data files (data dir, lines starting with # are left out): addresses.tsv (address, lat, lng,
// postal code), members.tsv (LinkedIn token, member id), messages/<comType>.txt.
// Keys are checked against /var/lib/tomcat9/conf/config.properties (google for autocomplete,
// googlegeo for geocoding, sendgrid for mail). Records (record dir): mail/*.txt, one file per
// accepted mail, and posts/*.txt, one file per accepted post.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandinServer {
	static final String JSON = "application/json", CONFIG = "/var/lib/tomcat9/conf/config.properties";
	static Path data, records;
	static final AtomicInteger seq = new AtomicInteger();

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0])) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		data = Path.of(args[2]);
		records = Path.of(args[3]);
		Files.createDirectories(records.resolve("mail"));
		Files.createDirectories(records.resolve("posts"));
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", StandinServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("stand-in listening on 127.0.0.1:443");
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			boolean post = ex.getRequestMethod().equals("POST");
			switch (host + ex.getRequestURI().getPath()) {
			case "maps.googleapis.com/maps/api/geocode/json" -> geocode(ex, q);
			case "maps.googleapis.com/maps/api/place/autocomplete/json" -> autocomplete(ex, q);
			case "api.linkedin.com/v2/me" -> me(ex);
			case "api.linkedin.com/v2/ugcPosts" -> { if (post) ugcPost(ex); else send(ex, 405, JSON, ""); }
			case "api.sendgrid.com/v3/mail/send" -> { if (post) mail(ex); else send(ex, 405, JSON, ""); }
			case "renovation-portal.example/genmessage.jsp" -> message(ex, q.getOrDefault("comType", ""));
			default -> send(ex, 404, "text/html", "<h1>Not Found</h1>");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "stand-in error: " + e);
		}
	}

	// Google: a bad key gives REQUEST_DENIED, nothing found gives ZERO_RESULTS; both with HTTP 200.
	static void geocode(HttpExchange ex, Map<String, String> q) throws IOException {
		// Unlike Google's geocoder, which matches loosely, an address matches a row here only when
		// each of its lowercased words occurs in that row. Each result carries only a postal_code
		// address component.
		List<String> words = words(q.getOrDefault("address", ""));
		List<String> items = new ArrayList<>();
		List<String[]> rows = table("addresses.tsv");
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i);
			if (!words.isEmpty() && words(r[0]).containsAll(words))
				items.add("""
					{
					   "address_components" : [
					      {
					         "long_name" : %s,
					         "short_name" : %s,
					         "types" : [ "postal_code" ]
					      }
					   ],
					   "formatted_address" : %s,
					   "geometry" : {
					      "location" : {
					         "lat" : %s,
					         "lng" : %s
					      },
					      "location_type" : "ROOFTOP"
					   },
					   "place_id" : "standin-place-%d",
					   "types" : [ "street_address" ]
					}""".formatted(str(r[3]), str(r[3]), str(r[0]), r[1], r[2], i));
		}
		google(ex, "results", "googlegeo", q.get("key"), words.isEmpty(), items);
	}

	static void autocomplete(HttpExchange ex, Map<String, String> q) throws IOException {
		String input = String.join(" ", words(q.getOrDefault("input", "")));
		List<String> items = new ArrayList<>();
		List<String[]> rows = table("addresses.tsv");
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i);
			int comma = r[0].indexOf(", ");
			// Unlike Google autocomplete, a row matches only when the input words occur in its
			// address starting at a word boundary. Predictions have no terms or matched_substrings
			// fields.
			if (!input.isEmpty() && (" " + String.join(" ", words(r[0]))).contains(" " + input))
				items.add("""
					{
					   "description" : %s,
					   "place_id" : "standin-place-%d",
					   "structured_formatting" : {
					      "main_text" : %s,
					      "secondary_text" : %s
					   },
					   "types" : [ "street_address", "geocode" ]
					}""".formatted(str(r[0]), i, str(r[0].substring(0, comma)), str(r[0].substring(comma + 2))));
		}
		google(ex, "predictions", "google", q.get("key"), input.isEmpty(), items);
	}

	static void google(HttpExchange ex, String list, String keyName, String key, boolean noInput, List<String> items)
			throws IOException {
		String status = !key(keyName).equals(key) ? "REQUEST_DENIED"
				: noInput ? "INVALID_REQUEST" : items.isEmpty() ? "ZERO_RESULTS" : "OK";
		String error = status.equals("REQUEST_DENIED") ? "   \"error_message\" : \"The provided API key is invalid. \",\n" : "";
		String body = status.equals("OK") ? "[\n" + String.join(",\n", items).indent(6) + "   ]" : "[]";
		send(ex, 200, JSON, "{\n" + error + "   \"" + list + "\" : " + body + ",\n   \"status\" : \"" + status + "\"\n}\n");
	}

	// LinkedIn: the member of the bearer token, or null after a 401 answer.
	static String member(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
		for (String[] r : table("members.tsv"))
			if (r[0].equals(token))
				return r[1];
		send(ex, 401, JSON, token.isEmpty()
				? "{\"serviceErrorCode\":65604,\"message\":\"Empty oauth2 access token\",\"status\":401}"
				: "{\"serviceErrorCode\":65600,\"message\":\"Invalid access token\",\"status\":401}");
		return null;
	}

	static void me(HttpExchange ex) throws IOException {
		String id = member(ex);
		if (id != null)
			send(ex, 200, JSON, "{\"id\":" + str(id) + "}");
	}

	static void ugcPost(HttpExchange ex) throws IOException {
		String id = member(ex);
		if (id == null)
			return;
		Object post = body(ex);
		String author = text(at(post, "author")), urn = "urn:li:person:" + id;
		String text = text(at(post, "specificContent", "com.linkedin.ugc.ShareContent", "shareCommentary", "text"));
		// This stub checks only the commentary text and the author; the UGC Posts API also
		// requires lifecycleState and visibility.
		if (post == null || text.isEmpty())
			send(ex, 422, JSON, "{\"message\":\"ERROR :: /specificContent/com.linkedin.ugc.ShareContent/shareCommentary/text"
					+ " :: field is required but not found and has no default value\",\"status\":422}");
		else if (!author.equals(urn))
			send(ex, 403, JSON, "{\"serviceErrorCode\":100,\"message\":" + str("Not enough permissions to post as " + author)
					+ ",\"status\":403}");
		else {
			String share = "urn:li:share:" + record("posts", "Author: " + urn + "\n\n" + text);
			ex.getResponseHeaders().add("X-RestLi-Id", share);
			send(ex, 201, JSON, "{\"id\":" + str(share) + "}");
		}
	}

	// SendGrid: 401 for a key other than the config file's, 400 for a mail without from, recipient,
	// subject or body, else the mail is recorded and 202 given.
	static void mail(HttpExchange ex) throws IOException {
		if (!("Bearer " + key("sendgrid")).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			send(ex, 401, JSON, "{\"errors\":[{\"field\":null,\"message\":\"The provided authorization grant is invalid,"
					+ " expired, or revoked\",\"help\":null}]}");
			return;
		}
		Object mail = body(ex);
		List<String> to = new ArrayList<>(), content = new ArrayList<>();
		for (Object p : list(at(mail, "personalizations")))
			for (Object t : list(at(p, "to")))
				if (!text(at(t, "email")).isEmpty())
					to.add(text(at(t, "email")));
		for (Object c : list(at(mail, "content")))
			if (!text(at(c, "value")).isEmpty())
				content.add(text(at(c, "value")));
		String from = text(at(mail, "from", "email")), subject = text(at(mail, "subject"));
		// SendGrid also rejects addresses that are not valid emails. This stub only checks that
		// from, at least one recipient, the subject and the content are not empty, and it reports
		// the first one missing.
		String[] error = mail == null ? new String[] { null, "Bad Request" }
				: from.isEmpty() ? new String[] { "from", "The from object must be provided for every email send." }
				: to.isEmpty() ? new String[] { "personalizations.0.to", "The to array is required for all personalization"
						+ " objects, and must have at least one email object with a valid email address." }
				: subject.isEmpty() ? new String[] { "subject", "The subject is required." }
				: content.isEmpty() ? new String[] { "content", "Unless a valid template_id is provided, the content"
						+ " parameter is required. There must be at least one defined content block." }
				: null;
		if (error != null) {
			send(ex, 400, JSON, "{\"errors\":[{\"field\":" + (error[0] == null ? "null" : str(error[0])) + ",\"message\":"
					+ str(error[1]) + ",\"help\":null}]}");
			return;
		}
		// Nothing is delivered: the accepted mail is written to a file in the record dir's mail
		// folder, and that file's name, after "standin-", is the message id.
		String id = record("mail", "From: " + from + "\nTo: " + String.join(", ", to) + "\nSubject: " + subject + "\n\n"
				+ String.join("\n", content));
		ex.getResponseHeaders().add("X-Message-Id", "standin-" + id);
		send(ex, 202, JSON, "");
	}

	// The portal: the message file of the comType, 404 for an unknown one.
	static void message(HttpExchange ex, String comType) throws IOException {
		Path file = data.resolve("messages").resolve(comType + ".txt");
		if (!comType.matches("[A-Za-z0-9_]+") || !Files.isRegularFile(file)) {
			send(ex, 404, "text/html", "<h1>Not Found</h1>");
			return;
		}
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(file))
			if (!line.startsWith("#"))
				text.append(line).append('\n');
		send(ex, 200, "text/html;charset=UTF-8", text.toString());
	}

	static String record(String folder, String text) throws IOException {
		String id = System.currentTimeMillis() + "-" + seq.incrementAndGet();
		Files.writeString(records.resolve(folder).resolve(id + ".txt"), text);
		return id;
	}

	static String key(String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(CONFIG)) {
			p.load(in);
		}
		String key = p.getProperty(name, "");
		return key.isEmpty() ? "\0no key" : key;
	}

	static List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data.resolve(name)))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.split("\t"));
		return rows;
	}

	static List<String> words(String s) {
		return Arrays.stream(s.toLowerCase().split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toList();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	// The request's JSON body, or null when it is not JSON.
	static Object body(HttpExchange ex) throws IOException {
		try {
			return new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
		} catch (RuntimeException e) {
			return null;
		}
	}

	static Object at(Object o, String... keys) {
		for (String k : keys)
			o = o instanceof Map<?, ?> m ? m.get(k) : null;
		return o;
	}

	static String text(Object o) {
		return o instanceof String s ? s : "";
	}

	static List<?> list(Object o) {
		return o instanceof List<?> l ? l : List.of();
	}

	// A small JSON reader for request bodies: objects, arrays, strings, and other literals as text.
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			char c = s.charAt(skip());
			i++;
			if (c == '{' || c == '[') {
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				char end = c == '{' ? '}' : ']';
				while (s.charAt(skip()) != end) {
					Object v = value();
					if (c == '{') {
						skip();
						i++; // the colon
						m.put((String) v, value());
					} else
						l.add(v);
					if (s.charAt(skip()) == ',')
						i++;
				}
				i++;
				return c == '{' ? m : l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (char d; (d = s.charAt(i++)) != '"';) {
					if (d == '\\') {
						d = s.charAt(i++);
						d = switch (d) {
						case 'n' -> '\n';
						case 't' -> '\t';
						case 'r' -> '\r';
						case 'b' -> '\b';
						case 'f' -> '\f';
						case 'u' -> (char) Integer.parseInt(s.substring(i, i += 4), 16);
						default -> d;
						};
					}
					b.append(d);
				}
				return b.toString();
			}
			int start = i - 1;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0)
				i++;
			return s.substring(start, i).equals("null") ? null : s.substring(start, i);
		}

		int skip() {
			while (Character.isWhitespace(s.charAt(i)))
				i++;
			return i;
		}
	}
}
