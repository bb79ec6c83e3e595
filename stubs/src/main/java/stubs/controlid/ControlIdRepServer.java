/*
 * Stand-in for a ControlID time clock (REP iDClass / iDX), which is not available here. It speaks
 * the clock's HTTPS API as ControlIDColetor (004_zalleto, coletores.controlid) calls it, with a
 * self-signed certificate made by the JDK's keytool at start:
 *   POST /login.fcgi             {"login":..,"password":..} -> {"session":"..."}, 401 on other credentials
 *   POST /get_afd.fcgi?session=  {"initial_nsr":n} or {initial_date:{day:d, month:m, year:y}}
 *                                -> the AFD lines of the given file: its header, the records from that
 *                                   NSR (or that day) on, and its trailer
 *   POST /get_about.fcgi?session= -> one line of JSON whose columns 37 to 53 hold the serial (REP number)
 * The AFD file (Portaria 1510 layout; the punch lines as the clock writes them) is read on every
 * collection, so punches appended to it are served on the next one.
 * Usage: java stubs.controlid.ControlIdRepServer <porta> <arquivo-afd> [login senha]   (default admin admin)
 * The program reaches it through the REP's row in cadastroRepConfig: marca CONTROL_ID, endereço
 * localhost, porta <porta>.
 */
package stubs.controlid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ControlIdRepServer {

    private static final Charset CP1252 = Charset.forName("Cp1252");
    private static final Pattern NSR = Pattern.compile("\"initial_nsr\"\\s*:\\s*(\\d+)");
    private static final Pattern DATA = Pattern.compile("day\\s*:\\s*(\\d+)\\s*,\\s*month\\s*:\\s*(\\d+)\\s*,\\s*year\\s*:\\s*(\\d+)");

    private static String session;

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        String arquivo = args[1];
        String login = args.length > 3 ? args[2] : "admin";
        String senha = args.length > 3 ? args[3] : "admin";

        HttpsServer server = HttpsServer.create(new InetSocketAddress(porta), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", ex -> {
            try {
                atender(ex, arquivo, login, senha);
            } catch (RuntimeException e) {
                responder(ex, 500, e.toString());
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("REP ControlID (stand-in) na porta " + porta + " servindo " + arquivo);
    }

    private static void atender(HttpExchange ex, String arquivo, String login, String senha) throws IOException {
        String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        if (path.equals("/login.fcgi")) {
            if (corpo.contains("\"login\":\"" + login + "\"") && corpo.contains("\"password\":\"" + senha + "\"")) {
                session = UUID.randomUUID().toString().replace("-", "");
                responder(ex, 200, "{\"session\":\"" + session + "\"}");
            } else {
                responder(ex, 401, "{\"error\":\"Invalid login or password\"}");
            }
            return;
        }
        String query = ex.getRequestURI().getQuery();
        if (session == null || query == null || !query.equals("session=" + session)) {
            responder(ex, 401, "{\"error\":\"Invalid session\"}");
            return;
        }
        List<String> linhas = Files.readAllLines(Paths.get(arquivo), CP1252);
        if (path.equals("/get_about.fcgi")) {
            String numero = linhas.isEmpty() || linhas.get(0).length() < 204 ? "" : linhas.get(0).substring(187, 204);
            responder(ex, 200, "{\"name\":\"iDClass stand-in\",\"serial\":\"" + numero + "\"}");
        } else if (path.equals("/get_afd.fcgi")) {
            Matcher nsr = NSR.matcher(corpo);
            Matcher data = DATA.matcher(corpo);
            StringBuilder afd = new StringBuilder();
            for (String linha : linhas) {
                if (linha.isEmpty()) {
                    continue;
                }
                boolean registro = linha.matches("\\d{9}[2-5].*") && !linha.startsWith("999999999");
                if (registro && nsr.find(0) && Integer.parseInt(linha.substring(0, 9)) < Integer.parseInt(nsr.group(1))) {
                    continue;
                }
                if (registro && data.find(0)) {
                    String d = linha.substring(10, 18);
                    String dia = d.substring(4, 8) + d.substring(2, 4) + d.substring(0, 2);
                    String desde = String.format("%04d%02d%02d", Integer.parseInt(data.group(3)), Integer.parseInt(data.group(2)), Integer.parseInt(data.group(1)));
                    if (dia.compareTo(desde) < 0) {
                        continue;
                    }
                }
                afd.append(linha).append("\r\n");
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            byte[] bytes = afd.toString().getBytes(CP1252);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } else {
            responder(ex, 404, "{\"error\":\"" + path + "\"}");
        }
    }

    private static void responder(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A self-signed key pair made with the JDK's keytool in a temporary keystore. */
    public static SSLContext sslContext() throws Exception {
        File ks = File.createTempFile("rep-stand-in", ".p12");
        ks.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "rep", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool falhou");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "standin".toCharArray());
        }
        ks.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
