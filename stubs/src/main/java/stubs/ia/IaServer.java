/*
 * Stand-in for the maker's IA (facial biometrics) HTTPS service that IaZalletoServiceImpl
 * (004_zalleto) calls, which is not available here. Self-signed certificate (keytool at start).
 *   POST /api/auth/login   {"username":..,"password":..} -> {"access_token":..,"token_type":"bearer"}, 401 otherwise
 *   GET  /api/auth/modulos Authorization: Bearer <token>  -> ["face"], 401 without a valid token
 *   POST /api/face/verify  {"reference":base64,"image":base64,"risk_level":"low|medium|high"}
 *        -> {"match":..,"score":..,"motivo":..}: the score is the share of equal bytes of the two
 *           decoded images; the match needs 0.60 (low), 0.80 (medium) or 0.95 (high);
 *           400 {"detail":..} when an image is missing or is not Base64
 * Usage: java stubs.ia.IaServer <porta> <usuario> <senha>
 * The program reaches it through the system properties sip.ia.url (e.g. https://localhost:18810/api),
 * sip.ia.usuario and sip.ia.senha.
 */
package stubs.ia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.controlid.ControlIdRepServer;

public class IaServer {

    private static final Set<String> TOKENS = new HashSet<>();

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        String usuario = args[1];
        String senha = args[2];
        HttpsServer server = HttpsServer.create(new InetSocketAddress(porta), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ControlIdRepServer.sslContext()));
        server.createContext("/api/", ex -> {
            try {
                atender(ex, usuario, senha);
            } catch (RuntimeException e) {
                responder(ex, 500, "{\"detail\":\"" + e + "\"}");
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Serviço de IA (stand-in) na porta " + porta);
    }

    private static String campo(String json, String nome) {
        Matcher m = Pattern.compile("\"" + nome + "\"\\s*:\\s*(null|\"([^\"]*)\")").matcher(json);
        return m.find() ? m.group(2) : null;
    }

    private static synchronized void atender(HttpExchange ex, String usuario, String senha) throws IOException {
        String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/auth/login")) {
            if (usuario.equals(campo(corpo, "username")) && senha.equals(campo(corpo, "password"))) {
                String token = UUID.randomUUID().toString();
                TOKENS.add(token);
                responder(ex, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\"}");
            } else {
                responder(ex, 401, "{\"detail\":\"Usuário ou senha inválidos\"}");
            }
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.toLowerCase(Locale.ROOT).startsWith("bearer ") || !TOKENS.contains(auth.substring(7))) {
            responder(ex, 401, "{\"detail\":\"Token inválido\"}");
        } else if (path.equals("/api/auth/modulos")) {
            responder(ex, 200, "[\"face\"]");
        } else if (path.equals("/api/face/verify")) {
            byte[] referencia;
            byte[] imagem;
            try {
                referencia = Base64.getMimeDecoder().decode(campo(corpo, "reference"));
                imagem = Base64.getMimeDecoder().decode(campo(corpo, "image").replaceFirst("^data:[^,]*,", ""));
            } catch (RuntimeException e) {
                responder(ex, 400, "{\"detail\":\"Imagem ausente ou fora do formato Base64\"}");
                return;
            }
            int maior = Math.max(referencia.length, imagem.length);
            int iguais = 0;
            for (int i = 0; i < Math.min(referencia.length, imagem.length); i++) {
                if (referencia[i] == imagem[i]) {
                    iguais++;
                }
            }
            double score = maior == 0 ? 0 : (double) iguais / maior;
            String nivel = campo(corpo, "risk_level");
            double minimo = "low".equals(nivel) ? 0.60 : "medium".equals(nivel) ? 0.80 : 0.95;
            boolean match = score >= minimo;
            responder(ex, 200, String.format(Locale.ROOT, "{\"match\":%b,\"score\":%.4f,\"motivo\":\"%s\"}", match, score,
                    match ? "Face confere" : "Face não confere com a do cadastro"));
        } else {
            responder(ex, 404, "{\"detail\":\"" + path + "\"}");
        }
    }

    private static void responder(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
