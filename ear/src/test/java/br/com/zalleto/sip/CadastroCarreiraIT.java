package br.com.zalleto.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The career register (cadastros/cadastroCarreira.xhtml) against the deployed EAR, as a browser
 * would: logged in as admin, the filter lists the careers a page at a time, the paginator pages
 * them, and a code keeps only its career.
 */
public class CadastroCarreiraIT {

    private static final String BASE = System.getProperty("sip.url", "http://localhost:8080");
    private static final String PAGE = BASE + "/sip/cadastros/cadastroCarreira.xhtml";
    private static final String DB = System.getProperty("sip.db", "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/sip.fdb?charSet=UTF-8");
    private static final Pattern VIEW_STATE = Pattern.compile("javax.faces.ViewState[^>]*?(?:value=\"|>\\s*<!\\[CDATA\\[)([^\"\\]]+)");
    private static final Pattern ROW = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"(\\d+)\"");
    private static final int ROWS = 12;

    private final HttpClient http = HttpClient.newBuilder()
            .cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
    private String viewState;

    private static Connection connect() throws Exception {
        return DriverManager.getConnection(DB, "SYSDBA", System.getProperty("sip.db.password", System.getenv("ISC_PASSWORD")));
    }

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        try (Connection con = connect()) {
            try (PreparedStatement st = con.prepareStatement("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)")) {
                st.setString(1, "9T4");
                st.setString(2, "Prefeitura de Teste");
                st.executeUpdate();
            }
            try (PreparedStatement st = con.prepareStatement("INSERT INTO CARREIRA (CODIGOCARREIRA, NOMECARREIRA, EMPRESA) VALUES (?, ?, ?)")) {
                for (int i = 1; i <= ROWS; i++) {
                    st.setInt(1, 99400 + i);
                    st.setString(2, String.format("Carreira IT %02d", i));
                    st.setString(3, "9T4");
                    st.executeUpdate();
                }
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        try (Connection con = connect()) {
            for (String sql : new String[] {"DELETE FROM CARREIRA WHERE EMPRESA = '9T4'", "DELETE FROM EMPRESA WHERE CODIGO = '9T4'"}) {
                try (PreparedStatement st = con.prepareStatement(sql)) {
                    st.executeUpdate();
                }
            }
        }
    }

    private String send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        Matcher matcher = VIEW_STATE.matcher(response.body());
        if (matcher.find()) {
            viewState = matcher.group(1);
        }
        return response.body();
    }

    private String post(String url, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("javax.faces.ViewState=").append(encode(viewState));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(encode(fields[i])).append('=').append(encode(fields[i + 1]));
        }
        return send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
    }

    private String filtrar(String codigo, String nome) throws Exception {
        return post(PAGE, "formCarreira", "formCarreira", "formCarreira:codigo", codigo, "formCarreira:nome", nome,
                "formCarreira:filtrar", "");
    }

    private static List<String> codes(String body) {
        List<String> codes = new ArrayList<>();
        Matcher row = ROW.matcher(body);
        while (row.find()) {
            codes.add(row.group(1));
        }
        return codes;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Test
    public void theGridListsFiltersAndPagesTheCareers() throws Exception {
        send(HttpRequest.newBuilder(URI.create(BASE + "/sip/login.xhtml")));
        String index = post(BASE + "/sip/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin",
                "formLogin:password", "admin", "formLogin:entrar", "");
        assertTrue(index.contains("Administrador"));

        String page = send(HttpRequest.newBuilder(URI.create(PAGE)));
        assertTrue(page, page.contains("formCarreira:codigo") && page.contains("Nenhuma carreira encontrada"));

        String listed = filtrar("", "carreira it");
        assertEquals(Arrays.asList("99401", "99402", "99403", "99404", "99405", "99406", "99407", "99408", "99409", "99410"),
                codes(listed));
        assertTrue(listed, listed.contains("1-10 de " + ROWS));

        String second = post(PAGE, "javax.faces.partial.ajax", "true", "javax.faces.source", "formCarreira:grid",
                "javax.faces.partial.execute", "formCarreira:grid", "javax.faces.partial.render", "formCarreira:grid",
                "formCarreira:grid", "formCarreira:grid", "formCarreira:grid_pagination", "true",
                "formCarreira:grid_first", "10", "formCarreira:grid_rows", "10", "formCarreira:grid_skipChildren", "true",
                "formCarreira:grid_encodeFeature", "true", "formCarreira", "formCarreira");
        assertEquals(second, Arrays.asList("99411", "99412"), codes(second));

        String one = filtrar("99405", "");
        assertEquals(one, Arrays.asList("99405"), codes(one));
        assertTrue(one.contains("Carreira IT 05") && one.contains("1-1 de 1"));
    }
}
