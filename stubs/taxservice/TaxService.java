/*
 * 税务局服务的替代 (stand-in): 真实的税务局服务无法访问, 这是一个可以工作的小型替代服务.
 * JDK com.sun.net.httpserver, 只在 127.0.0.1 上监听 HTTP 与 HTTPS (证书 taxservice.p12 为 127.0.0.1 自签,
 * 信任库 taxservice-trust.p12 无需口令, 供 javax.net.ssl.trustStore 使用). 它回答:
 * - POST …/app/service.html: PmpRequestMessage 进, PmpResponesMessage 出 (功能号由各 Part 登记);
 * - docs/ 中的 JSON 文档 (android_info.json, app_config.json ...), 按路径的文件名, 其中 ${http} ${https} 换成本服务的地址;
 *   经 JVM 代理 (http.proxyHost/http.proxyPort) 来的绝对地址 http://www.config-host.example/… 也按路径回答;
 * - …/app/enter/first.html 回答 {}; *.png 为纯色图片 (名字以 -rrggbb.png 结尾时为该颜色); *.apk 为一个几 KB 的下载
 *   (holdDownloads 可让它在应答前停住);
 *   其余 *.html 为一个以路径为标题的简单页面.
 * 每个应答都有确切的 Content-Length, 不压缩, 不分块.
 */
package taxservice;

import cn.com.norsaren.xmltax.protobuf.message.PmpRequestMessageProbuf.PmpRequestMessage;
import cn.com.norsaren.xmltax.protobuf.message.PmpResponseMessageProbuf.PmpResponesMessage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxService {

	/** 本服务的目录 (docs/ 文档, data/ 数据, 证书), 相对于项目根目录 */
	public static File home = new File(System.getProperty("taxservice.home", "stubs/taxservice"));

	private static final char[] STORE_PASSWORD = "taxservice".toCharArray();
	private static final String JSON = "application/json; charset=utf-8";

	private HttpServer http;
	private HttpsServer https;
	private final Map<String, Func> funcs = new HashMap<String, Func>();
	private String offeredVersion;
	private int offeredVersionCode;
	private boolean offeredForced;
	private final Object downloadGate = new Object();
	private boolean holdDownloads;

	/** 在空闲端口上启动 */
	public static TaxService start() throws Exception {
		return start(0, 0);
	}

	public static TaxService start(int httpPort, int httpsPort) throws Exception {
		TaxService service = new TaxService();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		service.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		service.https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		service.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		// 端口已绑定: 各部分读数据时 ${http} ${https} 已有地址
		service.installParts();
		service.http.createContext("/", service::handle);
		service.https.createContext("/", service::handle);
		service.http.start();
		service.https.start();
		return service;
	}

	/** 各部分的功能号: 每部分一个类 (实现 Part) 一个数据文件, 在此各登记一行 */
	private void installParts() throws Exception {
		install(new FpcxPart());
		install(new NsrxxPart());
		install(new GrfwPart());
		install(new QyfwPart());
	}

	public void stop() {
		holdDownloads(false);
		http.stop(0);
		https.stop(0);
	}

	public void install(Part part) throws Exception {
		part.install(this);
	}

	public synchronized void register(String funcID, Func func) {
		funcs.put(funcID, func);
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int httpsPort() {
		return https.getAddress().getPort();
	}

	public String httpBase() {
		return "http://127.0.0.1:" + httpPort();
	}

	public String httpsBase() {
		return "https://127.0.0.1:" + httpsPort();
	}

	/** 信任库 (PKCS12, 无需口令): javax.net.ssl.trustStore 的值 */
	public static String trustStore() {
		return new File(home, "taxservice-trust.p12").getPath();
	}

	/** android_info.json 所指的 app_config.json 地址 (app_info/app_config_url) */
	public String appConfigUrl() throws IOException, JSONException {
		return new JSONObject(doc("android_info.json")).getString("app_config_url");
	}

	/** app_config.json 的 serviceUrls 中的地址, 键即 global_config 中的键 */
	public Map<String, String> serviceUrls() throws IOException, JSONException {
		JSONObject urls = new JSONObject(doc("app_config.json")).getJSONObject("serviceUrls");
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Iterator<String> keys = urls.keys(); keys.hasNext();) {
			String key = keys.next();
			if (urls.get(key) instanceof String) {
				result.put(key, urls.getString(key));
			}
		}
		return result;
	}

	/** updateVersionAndroid.json 提供的版本 (默认为数据文件中的版本, 不比应用新) */
	public synchronized void setOfferedVersion(String versionName, int versionCode) {
		offeredVersion = versionName;
		offeredVersionCode = versionCode;
	}

	/** 提供的新版本为强制更新 (SF_QZ=Y); 只在 setOfferedVersion 之后有效 */
	public synchronized void setOfferedForced(boolean forced) {
		offeredForced = forced;
	}

	/** 为真时新版本的下载 (*.apk) 在应答前停住, 直到改回假 (慢速网络) */
	public void holdDownloads(boolean hold) {
		synchronized (downloadGate) {
			holdDownloads = hold;
			downloadGate.notifyAll();
		}
	}

	/** data/ 中的 JSON 数据文件 (${http} ${https} 换成本服务的地址) */
	public JSONObject data(String name) throws IOException, JSONException {
		return new JSONObject(read("data/" + name));
	}

	/** docs/ 中的文档 (${http} ${https} 换成本服务的地址) */
	public String doc(String name) throws IOException {
		return read("docs/" + name);
	}

	private String read(String path) throws IOException {
		String text = new String(Files.readAllBytes(new File(home, path).toPath()), StandardCharsets.UTF_8);
		return text.replace("${http}", httpBase()).replace("${https}", httpsBase());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// 经代理来的请求是绝对地址, 按其路径回答
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.endsWith("/app/service.html")) {
				send(exchange, 200, "application/octet-stream", service(body));
			} else if (path.endsWith("/app/enter/first.html")) {
				send(exchange, 200, JSON, "{}".getBytes(StandardCharsets.UTF_8));
			} else if (name.equals("updateVersionAndroid.json")) {
				send(exchange, 200, JSON, updateVersion().getBytes(StandardCharsets.UTF_8));
			} else if (!name.isEmpty() && new File(home, "docs/" + name).isFile()) {
				send(exchange, 200, JSON, doc(name).getBytes(StandardCharsets.UTF_8));
			} else if (name.endsWith(".png")) {
				send(exchange, 200, "image/png", png(name));
			} else if (name.endsWith(".apk")) {
				synchronized (downloadGate) {
					while (holdDownloads) {
						downloadGate.wait();
					}
				}
				send(exchange, 200, "application/vnd.android.package-archive", apk());
			} else if (name.endsWith(".html")) {
				String title = path.replace("&", "&amp;").replace("<", "&lt;");
				String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
						+ "</title><script>window.pmp={appHandler:function(){}};</script></head><body><h3>" + title
						+ "</h3></body></html>";
				send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// 长度为 0 时 httpserver 会分块, 所以空应答用 -1
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private byte[] service(byte[] body) throws IOException {
		PmpRequestMessage request = PmpRequestMessage.parseFrom(body);
		Reply reply = dispatch(new Call(this, request.getFuncID(), request.getParams(), request.getValues()));
		return PmpResponesMessage.newBuilder().setReturnCode(reply.returnCode).setReturnMsg(reply.returnMsg)
				.setBusinessContent(reply.businessContent).build().toByteArray();
	}

	/** 两个端口的请求依次处理, 各部分的数据不必自己加锁 */
	private synchronized Reply dispatch(Call call) {
		Func func = funcs.get(call.funcID);
		if (func == null) {
			return Reply.fail("99", "未知的功能号:" + call.funcID);
		}
		try {
			return func.call(call);
		} catch (Exception e) {
			return Reply.fail("98", "服务处理出错:" + e);
		}
	}

	private synchronized String updateVersion() throws IOException, JSONException {
		JSONArray versions = new JSONArray(doc("updateVersionAndroid.json"));
		for (int i = 0; i < versions.length() && offeredVersion != null; i++) {
			JSONObject version = versions.getJSONObject(i);
			if ("Android".equals(version.getString("LX"))) {
				version.put("VER", offeredVersion);
				version.put("VERCODE", offeredVersionCode);
				version.put("SF_QZ", offeredForced ? "Y" : "N");
			}
		}
		return versions.toString();
	}

	/** 服务的证书 (taxservice.p12) 的 TLS 上下文 */
	public static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(home, "taxservice.p12"))) {
			keyStore.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, STORE_PASSWORD);
		// 默认的提供者: 在 Robolectric 中为 Conscrypt (那里 SunJSSE 不能握手)
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	/** 96x64 的纯色 PNG; 名字以 -rrggbb.png 结尾时为该颜色, 否则为灰色 */
	static byte[] png(String name) throws IOException {
		int rgb = 0x9e9e9e;
		if (name.matches(".*-[0-9a-fA-F]{6}\\.png")) {
			rgb = Integer.parseInt(name.substring(name.length() - 10, name.length() - 4), 16);
		}
		int width = 96, height = 64;
		byte[] row = new byte[1 + width * 3];
		for (int x = 0; x < width; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < height; y++) {
				zip.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(typeBytes);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** 一个几 KB 的 zip 文件, 作为新版本的下载 (各项的时间固定, 每次下载逐字节相同) */
	static byte[] apk() throws IOException {
		byte[] filler = new byte[4096];
		new Random(31).nextBytes(filler);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(entry("README.txt"));
			zip.write("taxservice stand-in download, not an installable app\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(entry("assets/filler.bin"));
			zip.write(filler);
		}
		return out.toByteArray();
	}

	private static ZipEntry entry(String name) {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(946684800000L);
		return entry;
	}
}
