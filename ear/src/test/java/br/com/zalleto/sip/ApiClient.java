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

    private final HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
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

    /**
     * Body 9A8 (attendance month from day 1 to 30) with a position, salary, bond, shift and budget
     * unit, and its two active workers 000001 (Ana, matricula base+1, card "base1", may punch on the
     * web) and 000002 (Bruno, matricula base+2), contract 1, CPF and PIS made from base.
     */
    public static void insertBodyAndWorkers(int base) throws Exception {
        SipClient.sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM) VALUES ('9A8', 'Prefeitura de Teste da API', '98000000000198', 1, 30)");
        SipClient.sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('9A8', '01', ?, 'Professor')", base);
        SipClient.sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('9A8', '01', ?, 'Nível 1', 3000)", base);
        SipClient.sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('9A8', '01', 'Estatutário', 1)");
        SipClient.sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('9A8', 1, 'Comercial', 1, DATE '2020-01-01')");
        SipClient.sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (?, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', '9A8')", base);
        for (int i = 1; i <= 2; i++) {
            SipClient.sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                    + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, PTONUMCARTAO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, "
                    + "APOSENTADO, PENSIONISTA, READAPTADO, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL) VALUES ('9A8', ?, ?, ?, 1, ?, ?, '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, ?, "
                    + "'S', 'F', 'F', '1', '1', 'N', 'N', 'N', 'N', 'N', 8, ?, 1)",
                    "00000" + i, i == 1 ? "Ana Teste da Silva" : "Bruno Teste Souza", base + i, base + "00" + i, base + "10" + i, base + "" + i, base);
        }
    }

    /** Removes the rows of body 9A8 from the given tables (those of insertBodyAndWorkers last). */
    public static void deleteBody(String... tables) throws Exception {
        for (String table : tables) {
            SipClient.sql("DELETE FROM " + table + " WHERE EMPRESA = '9A8'");
        }
        for (String table : new String[]{"TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            SipClient.sql("DELETE FROM " + table + " WHERE EMPRESA = '9A8'");
        }
        SipClient.sql("DELETE FROM EMPRESA WHERE CODIGO = '9A8'");
    }

    /** The body without blanks, to compare JSON whatever its indentation. */
    public static String compact(HttpResponse<String> response) {
        return response.body().replaceAll("\\s", "");
    }
}
