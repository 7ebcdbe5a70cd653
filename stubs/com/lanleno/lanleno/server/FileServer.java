// Stand-in for the AutoEq results site and the warranty list host: serves the files of a folder over HTTPS on this machine.
package com.lanleno.lanleno.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * GET https://HOST/PATH answers the file ROOT/HOST/PATH (404 when there is none). Each folder in ROOT
 * is a host name. The key is made with keytool at start into KEYSTORE (PKCS12, password
 * "changeit"), certifying those names; the same file is the client's trust store.
 * Run: java -cp target/classes com.lanleno.lanleno.server.FileServer ROOT [PORT=443] [KEYSTORE]
 */
public class FileServer {
    public static final String PASSWORD = "changeit";
    public final SSLContext ssl;
    private final HttpsServer server;

    public FileServer(File root, int port, File keyStore) throws Exception {
        StringBuilder san = new StringBuilder();
        for (File host : root.listFiles(File::isDirectory)) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host.getName());
        keyStore.delete();
        int rc = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keyStore.getPath(),
            "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "server", "-keyalg", "EC", "-validity", "3650",
            "-dname", "CN=FileServer", "-ext", san.toString()).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("keytool failed: " + rc);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            File file = new File(new File(root, host), exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            System.out.println((body != null ? "200 " : "404 ") + host + exchange.getRequestURI());
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 443,
            new File(args.length > 2 ? args[2] : "target/server.p12"));
    }
}
