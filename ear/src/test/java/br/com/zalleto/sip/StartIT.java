package br.com.zalleto.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Runs against the deployed EAR (start.sh), as a browser would: the main application's login, the
 * REST API's version and the worker portal's login page.
 */
public class StartIT {

    private static final String BASE = System.getProperty("sip.url", "http://localhost:8080");
    private static final Pattern VIEW_STATE = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]+)\"");

    private final HttpClient http = HttpClient.newBuilder()
            .cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();

    private HttpResponse<String> get(String path) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> login(String usuario, String senha) throws Exception {
        HttpResponse<String> page = get("/sip/login.xhtml");
        assertEquals(200, page.statusCode());
        Matcher viewState = VIEW_STATE.matcher(page.body());
        assertTrue("login page has a JSF form", viewState.find());
        String form = "formLogin=formLogin&formLogin%3Ausername=" + encode(usuario) + "&formLogin%3Apassword=" + encode(senha)
                + "&formLogin%3Aentrar=&javax.faces.ViewState=" + encode(viewState.group(1));
        return http.send(HttpRequest.newBuilder(URI.create(BASE + "/sip/login.xhtml"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Test
    public void loginWithTheSeededUserReachesTheMainPage() throws Exception {
        HttpResponse<String> response = login("admin", "admin");
        assertEquals(200, response.statusCode());
        assertTrue(response.uri().getPath(), response.uri().getPath().endsWith("/sip/index.xhtml"));
        assertTrue(response.body().contains("Administrador"));
    }

    @Test
    public void loginWithAStaleModuleCookieReachesTheMainPage() throws Exception {
        HttpCookie modulo = new HttpCookie("MODULO-SELECIONADO-SIP", "PONTO");
        modulo.setPath("/sip");
        ((CookieManager) http.cookieHandler().get()).getCookieStore().add(URI.create(BASE + "/sip/"), modulo);
        HttpResponse<String> response = login("admin", "admin");
        assertEquals(200, response.statusCode());
        assertTrue(response.uri().getPath(), response.uri().getPath().endsWith("/sip/index.xhtml"));
        assertTrue(response.body().contains("Administrador"));
        assertTrue(response.body().contains("Módulo: Cartão de Ponto"));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheMessage() throws Exception {
        HttpResponse<String> response = login("admin", "senha-errada");
        assertEquals(200, response.statusCode());
        assertTrue(response.uri().getPath().endsWith("/sip/login.xhtml"));
        assertTrue(response.body().contains("Usuário ou senha incorreto(s)"));
    }

    @Test
    public void apiAnswersItsVersion() throws Exception {
        HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(BASE + "/sipwebservices/api/versao"))
                .header("Accept", "text/plain").build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertEquals("1.4.03", response.body().trim());
    }

    @Test
    public void portalShowsItsLogin() throws Exception {
        HttpResponse<String> response = get("/sipweb/");
        assertEquals(200, response.statusCode());
        assertTrue(response.uri().getPath(), response.uri().getPath().endsWith("/sipweb/trabalhador/login/login.xhtml"));
        assertTrue(response.body().contains("formLogin:usuarioWeb"));
    }
}
