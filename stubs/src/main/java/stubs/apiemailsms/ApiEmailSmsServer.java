/*
 * Stand-in for the maker's e-mail/SMS sending API, which is not available here. It answers the
 * endpoints that br.com.zalleto.sip.integracao.apiEmailSms.EnviosServiceImpl calls through
 * ApiHttpClient, and sends nothing for real:
 *   GET  /teste                   server status (ApiStatusVO's fields), without authentication
 *   GET  /v1/entidade?cnpj=X      the entity registered under X (EntidadeEnvioVO JSON), 404 if none
 *   POST /v1/entidade             registers the entity in the body and answers it back
 *   POST /v1/usuario              registers the user in the body for its entity's cnpj
 *   POST /v1/envios/email?cnpj=X  accepts an e-mail (EmailRequestVO JSON) of a registered entity
 *                                 and appends it to the outbox file, one line per message
 * Entities and users are kept in memory. /v1 calls need HTTP Basic credentials, compared with
 * usuario and senha when these are given.
 * Usage: java stubs.apiemailsms.ApiEmailSmsServer <porta> <arquivo-saida> [usuario senha]
 * The program reaches it through the entity's settings: SMTP host and port (the "URL da API")
 * pointing here, with "usa API de envio" set.
 */
package stubs.apiemailsms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiEmailSmsServer {

    private static final String INICIO = Instant.now().toString();
    private static final Map<String, String> entidades = new ConcurrentHashMap<>();
    private static final Map<String, String> usuarios = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        Path saida = Paths.get(args[1]);
        String credencial = args.length > 3
                ? "Basic " + Base64.getEncoder().encodeToString((args[2] + ":" + args[3]).getBytes(StandardCharsets.UTF_8))
                : null;
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            try {
                atender(ex, saida, credencial);
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("API de envios (stand-in) na porta " + args[0] + ", saída em " + saida.toAbsolutePath());
    }

    private static void atender(HttpExchange ex, Path saida, String credencial) throws IOException {
        String metodo = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String cnpj = parametro(ex.getRequestURI().getRawQuery(), "cnpj");
        String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (metodo.equals("GET") && path.equals("/teste")) {
            responder(ex, 200, "{\"server\":\"apiemailsms stand-in\",\"serverVersion\":\"1\",\"serverStarted\":\"" + INICIO
                    + "\",\"serverStatus\":\"online\",\"companyName\":null}");
            return;
        }
        String autorizacao = ex.getRequestHeaders().getFirst("Authorization");
        if (autorizacao == null || !autorizacao.startsWith("Basic ") || (credencial != null && !credencial.equals(autorizacao))) {
            responder(ex, 401, "Usuário ou senha da API inválidos.");
            return;
        }
        switch (metodo + " " + path) {
            case "GET /v1/entidade":
                String entidade = cnpj == null ? null : entidades.get(cnpj);
                responder(ex, entidade == null ? 404 : 200, entidade == null ? "Entidade não cadastrada: " + cnpj : entidade);
                break;
            case "POST /v1/entidade":
                String cnpjEntidade = campo(corpo, "cnpj");
                if (cnpjEntidade == null) {
                    responder(ex, 400, "Informe o cnpj da entidade.");
                } else {
                    entidades.put(cnpjEntidade, corpo);
                    responder(ex, 201, corpo);
                }
                break;
            case "POST /v1/usuario":
                String login = campo(corpo, "login");
                String cnpjUsuario = campo(corpo, "cnpj");
                if (login == null || cnpjUsuario == null || !entidades.containsKey(cnpjUsuario)) {
                    responder(ex, login == null ? 400 : 404, login == null ? "Informe o login do usuário." : "Entidade não cadastrada: " + cnpjUsuario);
                } else {
                    usuarios.put(cnpjUsuario + "/" + login, corpo);
                    responder(ex, 201, "");
                }
                break;
            case "POST /v1/envios/email":
                if (cnpj == null || !entidades.containsKey(cnpj)) {
                    responder(ex, 404, "Entidade não cadastrada: " + cnpj);
                } else {
                    Files.write(saida, (Instant.now() + "\t" + cnpj + "\t" + corpo.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    responder(ex, 202, "");
                }
                break;
            default:
                responder(ex, 404, "Recurso não encontrado: " + metodo + " " + path);
        }
    }

    /** Value of a top-level string field of a JSON body, unescaped only for \" and \\. */
    private static String campo(String json, String nome) {
        Matcher m = Pattern.compile("\"" + nome + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static String parametro(String query, String nome) throws IOException {
        if (query != null) {
            for (String par : query.split("&")) {
                if (par.startsWith(nome + "=")) {
                    return URLDecoder.decode(par.substring(nome.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static void responder(HttpExchange ex, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", corpo.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
