package br.com.zalleto.sip;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * What the REST API tests share: calls to /sipwebservices/api as an HTTP Basic user, and the users
 * they set up, each with one profile (PERFIL_USUARIOS) per role, the role being the profile's name.
 * Every test user has the password "123".
 */
public class ApiClient {

    public static final String API = SipClient.BASE + "/sipwebservices/api/";
    private static final String SENHA_MD5 = "202CB962AC59075B964B07152D234B70";

    private final HttpClient http = HttpClient.newHttpClient();
    private final String login;

    public ApiClient(String login) {
        this.login = login;
    }

    /** A GET of an API path accepting the given media type. */
    public HttpResponse<String> get(String path, String accept) throws Exception {
        return http.send(request(path, accept).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A POST of a body of the given type to an API path. */
    public HttpResponse<String> post(String path, String contentType, String body) throws Exception {
        return http.send(request(path, "*/*").header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpRequest.Builder request(String path, String accept) {
        String basic = Base64.getEncoder().encodeToString((login + ":123").getBytes(StandardCharsets.UTF_8));
        return HttpRequest.newBuilder(URI.create(API + path)).header("Accept", accept).header("Authorization", "Basic " + basic);
    }

    /** Inserts user codigo (login in capitals) with one profile a role, profiles numbered from codigo. */
    public static void createUser(int codigo, String login, String... roles) throws Exception {
        deleteUser(codigo, roles.length);
        SipClient.sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO) VALUES (?, ?, ?, ?, ?, 'S')",
                codigo, login.toUpperCase(), "Teste da API", SENHA_MD5, SENHA_MD5);
        for (int i = 0; i < roles.length; i++) {
            SipClient.sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (?, ?)", codigo + i, roles[i]);
            SipClient.sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (?, ?)", codigo, codigo + i);
        }
    }

    public static void deleteUser(int codigo, int perfis) throws Exception {
        SipClient.sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = ?", codigo);
        SipClient.sql("DELETE FROM USUARIOS WHERE CODIGO = ?", codigo);
        SipClient.sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO BETWEEN ? AND ?", codigo, codigo + perfis);
    }

    /** The body without blanks, to compare JSON whatever its indentation. */
    public static String compact(HttpResponse<String> response) {
        return response.body().replaceAll("\\s", "");
    }
}
