/*
 * Integration tests that call the deployed REST API over HTTP with Basic authentication, after
 * seeding by plain JDBC one entity with two job titles and a user linked to the profile
 * sipwebservices.cargo. insertRows first runs deleteRows so rows of an earlier run are gone, then
 * executes each ROWS statement with its values bound in order; deleteRows runs CLEAN again after
 * the class.
 */
package br.com.zalleto.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The REST API against the deployed EAR: its Swagger listing, and a listing resource that needs a
 * user with the resource's role (a profile of the user), in JSON, XML and CSV.
 */
public class ApiIT {

    /**
     * The server and database addresses can be overridden with the system properties sip.url and
     * sip.db.
     */
    private static final String BASE = System.getProperty("sip.url", "http://localhost:8080") + "/sipwebservices/api/";
    private static final String DB = System.getProperty("sip.db", "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/sip.fdb?charSet=UTF-8");
    /**
     * Each array is an SQL statement followed by its parameter values in placeholder order, and
     * numeric codes such as 99101 are bound as strings too.
     */
    private static final String[][] ROWS = {
        {"INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", "9T1", "Prefeitura de Teste"},
        {"INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9T1", "01", "99101", "Professor"},
        {"INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9T1", "02", "99102", "Motorista"},
        {"INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (?, ?)", "99101", "sipwebservices.cargo"},
        {"INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO) VALUES (?, ?, ?, ?, ?, ?)",
            "99101", "APITESTE", "Integração", "202CB962AC59075B964B07152D234B70", "202CB962AC59075B964B07152D234B70", "S"},
        {"INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (?, ?)", "99101", "99101"}};
    /**
     * The link row goes before the user and the profile, and job titles go before their entity.
     */
    private static final String[] CLEAN = {
        "DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 99101", "DELETE FROM USUARIOS WHERE CODIGO = 99101",
        "DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 99101", "DELETE FROM CARGOS WHERE EMPRESA = '9T1'",
        "DELETE FROM EMPRESA WHERE CODIGO = '9T1'"};

    private final HttpClient http = HttpClient.newHttpClient();

    private static Connection connect() throws Exception {
        // Connects as SYSDBA, taking the password from the sip.db.password property or, when that
        // is absent, from the ISC_PASSWORD environment variable.
        return DriverManager.getConnection(DB, "SYSDBA", System.getProperty("sip.db.password", System.getenv("ISC_PASSWORD")));
    }

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        try (Connection con = connect()) {
            for (String[] row : ROWS) {
                try (PreparedStatement st = con.prepareStatement(row[0])) {
                    // Starts at 1 because JDBC parameters count from 1 and row[0] holds the SQL
                    // itself.
                    for (int i = 1; i < row.length; i++) {
                        st.setString(i, row[i]);
                    }
                    st.executeUpdate();
                }
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        try (Connection con = connect()) {
            for (String sql : CLEAN) {
                try (PreparedStatement st = con.prepareStatement(sql)) {
                    st.executeUpdate();
                }
            }
        }
    }

    /**
     * The stored login is APITESTE, and the tests expect this lower-case login to be accepted;
     * only the password varies between calls.
     */
    private HttpResponse<String> get(String path, String accept, String senha) throws Exception {
        String basic = Base64.getEncoder().encodeToString(("apiteste:" + senha).getBytes(StandardCharsets.UTF_8));
        return http.send(HttpRequest.newBuilder(URI.create(BASE + path)).header("Accept", accept)
                .header("Authorization", "Basic " + basic).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void swaggerListsTheResources() throws Exception {
        // The Swagger listing is fetched with no Authorization header and must still answer 200.
        HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(BASE + "swagger.json")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("\"/cargo/entidade/{entidade}\""));
    }

    @Test
    public void cargosOfTheEntityInJsonXmlAndCsv() throws Exception {
        HttpResponse<String> json = get("cargo/entidade/9T1", "application/json", "123");
        assertEquals(200, json.statusCode());
        // Whitespace is stripped before the JSON is compared, so any formatting of the response
        // passes.
        assertTrue(json.body(), json.body().replaceAll("\\s", "").contains("{\"codigo\":\"01\",\"nome\":\"Professor\""));
        assertTrue(json.body().contains("Motorista"));

        HttpResponse<String> xml = get("cargo/entidade/9T1", "application/xml", "123");
        assertEquals(200, xml.statusCode());
        assertTrue(xml.body(), xml.body().contains("<cargo codigo=\"02\" nome=\"Motorista\"/>"));

        HttpResponse<String> csv = get("cargo/entidade/9T1", "text/csv", "123");
        assertEquals(200, csv.statusCode());
        // The whole CSV is compared exactly, header line included, after trimming and removing
        // carriage returns.
        assertEquals("\"CODIGO\",\"NOME\"\n\"01\",\"Professor\"\n\"02\",\"Motorista\"", csv.body().trim().replace("\r", ""));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // The same user with a wrong password must get 401.
        assertEquals(401, get("cargo/entidade/9T1", "application/json", "errada").statusCode());
    }
}
