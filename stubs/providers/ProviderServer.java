/*
 * Stand-in for the servers of the four image providers (www.aemet.es, www.meteogalicia.es,
 * www.ipma.pt and www.ssd.noaa.gov), which cannot be reached here. It is an HTTPS server on
 * 127.0.0.1:443 inside the JVM that runs the app: stubs/hosts maps the four names to this machine
 * (-Djdk.net.hosts.file) and the build makes a certificate for them with keytool (the key store in
 * the system property https.keystore, the trust store in -Djavax.net.ssl.trustStore).
 *
 * Every image path (.gif, .jpg, .png) is answered with a small PNG of one solid colour derived
 * from the path, so frames differ. IPMA's radar and satellite pages list image files made from the
 * current clock, newest first. Anything else is a 404.
 */
package providers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ProviderServer {

  /** How many images an IPMA page lists, more than the 20 the app keeps. */
  private static final int PAGE_IMAGES = 24;

  private static HttpsServer sServer;

  private ProviderServer() {
  }

  /** Starts the server once; a server that another class loader of this JVM started is kept. */
  public static synchronized void start() throws Exception {
    if (sServer != null) {
      return;
    }
    char[] password = "changeit".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("https.keystore"))) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    // No provider is named: the JVM's first one (Conscrypt under Robolectric) serves TLS.
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keys.getKeyManagers(), null, null);
    try {
      sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    } catch (BindException alreadyUp) {
      return;
    }
    sServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
    sServer.createContext("/", ProviderServer::handle);
    sServer.start();
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    int status = 200;
    String type = "text/html; charset=utf-8";
    byte[] body;
    if (path.endsWith(".gif") || path.endsWith(".jpg") || path.endsWith(".png")) {
      type = "image/png";
      body = image(path);
    } else if (path.endsWith("/obs.radar/index.jsp")) {
      body = page("<select id=\"Imagem\">", "radar", 10);
    } else if (path.endsWith("/obs.satelite/index.jsp")) {
      body = page("<select name=\"cmbSelFich\">", "satelite", 15);
    } else {
      status = 404;
      body = ("Not found: " + path).getBytes("UTF-8");
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static byte[] image(String path) throws IOException {
    BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    int hash = path.hashCode();
    int rgb = Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.55f + ((hash >>> 16) & 0xff) / 1024f, 0.85f);
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        image.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  /** A page whose select lists image files every stepMinutes back from now, newest first. */
  private static byte[] page(String select, String product, int stepMinutes) throws IOException {
    Calendar time = Calendar.getInstance();
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MINUTE, time.get(Calendar.MINUTE) / stepMinutes * stepMinutes);
    SimpleDateFormat file = new SimpleDateFormat("yyyyMMddHHmm");
    SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    StringBuilder html = new StringBuilder("<html><body><form>").append(select);
    for (int i = 0; i < PAGE_IMAGES; i++) {
      html.append("<option value=\"").append(product).append('_')
          .append(file.format(time.getTime())).append(".png\">")
          .append(text.format(time.getTime())).append("</option>");
      time.add(Calendar.MINUTE, -stepMinutes);
    }
    return html.append("</select></form></body></html>").toString().getBytes("UTF-8");
  }
}
