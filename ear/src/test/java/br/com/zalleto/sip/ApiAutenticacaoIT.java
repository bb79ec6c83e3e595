/*
 * Tests the deployed REST API together with the SIP pages. insertRows builds body 9F5 with one
 * attendance month, position, salary, event and worker through SQL, and creates two API users, one
 * with three roles and one with none; deleteRows runs before and after the class. One test checks
 * the answers to anonymous, unprivileged and privileged requests. The other makes, edits and
 * deletes an absence on the web page, waits for the three log rows, and reads them through the
 * frequencia and log routes filtered by today's date.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.ApiClient.compact;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The REST API's sign-in: a request without credentials is asked for HTTP Basic (401 with the
 * challenge), the version and the Swagger listing stay open, a user without the resource's role
 * gets 403. And the change log of an absence that admin posts, edits and removes on
 * cadastroLancamentoFalta (body 9F5, worker 000001, event 985 of classification 05) is read from
 * the API's /frequencia and /log routes.
 */
public class ApiAutenticacaoIT {

    private static final String BODY = "9F5";
    private static final String JSON = "application/json";
    /**
     * These are the ids of the two API users; the same number 99850 also appears literally as the
     * reference, position and salary ids and as the worker's matrícula.
     */
    private static final int USUARIO = 99850;
    private static final int SEM_PAPEL = 99860;

    /**
     * This client is signed in as apiAutentica98, the user given the cargo, frequencia and log
     * roles.
     */
    private final ApiClient api = new ApiClient("apiAutentica98");

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // The three role names cover every route this class calls, while SEM_PAPEL gets none so
        // the 403 case can be shown.
        ApiClient.createUser(USUARIO, "apiAutentica98", "sipwebservices.cargo", "sipwebservices.frequencia", "sipwebservices.log");
        ApiClient.createUser(SEM_PAPEL, "semPapel98");
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, 'Prefeitura Autenticação', 'SP')", BODY);
        // November's attendance runs from 16 October to 15 November.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", BODY);
        // The absence date 20/10/2026 used below falls inside this attendance period.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (99850, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-10-16', '2026-11-15', 'N')", BODY);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 99850, 'Cargo Autenticação')", BODY);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, '01', 99850)", BODY);
        // Code 985 with classification 05 is the event entered on the absence page.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES (?, '985', 'Falta justificada', 'D', 'S', '05', 1)",
                BODY);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, HORASMES, HORASEMANAL, HORAS_EFETIVAS, DIASSEMANA)"
                + " VALUES (?, '000001', '01', '01', '01', '01', 'Eva Autenticação', 99850, 1, '1', '2020-01-01', 200, 40, 8, 5)", BODY);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are found by the EMPRESA=9F5 text inside LOGTEXT.
        sql("DELETE FROM SIPLOG WHERE LOGTEXT CONTAINING 'EMPRESA=" + BODY + "'");
        // Absences are deleted before the worker and event they refer to, and the body goes last.
        for (String table : new String[]{"FALTAS", "TRABALHADOR", "EVENTOS", "SALARIOS", "CARGOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", BODY);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", BODY);
        ApiClient.deleteUser(USUARIO, 3);
        ApiClient.deleteUser(SEM_PAPEL, 0);
    }

    private static HttpResponse<String> semCredenciais(String path) throws Exception {
        // Uses a fresh client, forced to HTTP/1.1, that sends no Authorization header, so the
        // request reaches the server with no credentials.
        return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(HttpRequest.newBuilder(URI.create(ApiClient.API + path))
                .header("Accept", "*/*").build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void aRequestWithoutCredentialsIsAskedForThem() throws Exception {
        HttpResponse<String> anonimo = semCredenciais("cargo/entidade/" + BODY);
        // Without credentials the answer is 401 with a Basic challenge for realm sipwebservices.
        assertEquals(anonimo.body(), 401, anonimo.statusCode());
        assertEquals("Basic realm=\"sipwebservices\"", anonimo.headers().firstValue("WWW-Authenticate").orElse(null));
        assertEquals(200, semCredenciais("versao").statusCode());
        assertEquals(200, semCredenciais("swagger.json").statusCode());
        // A signed-in user without the role gets 403, distinct from the 401 given when no
        // credentials are sent.
        assertEquals(403, new ApiClient("semPapel98").get("cargo/entidade/" + BODY, JSON).statusCode());
        HttpResponse<String> cargos = api.get("cargo/entidade/" + BODY, JSON);
        assertEquals(cargos.body(), 200, cargos.statusCode());
        assertTrue(cargos.body(), cargos.body().contains("Cargo Autenticação"));
    }

    @Test
    public void theChangeLogOfAnAbsenceIsReadFromTheApi() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", BODY + " - Prefeitura Autenticação");
        String page = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        String f = "formLancamentoFalta";
        sip.get(page);
        sip.post(page, f, f, f + ":incluir", "");
        // The calendar's dateSelect is fired before saving, with nothing rendered, as a real pick
        // would do.
        sip.ajax(page, f, f + ":editData", f + ":editData", "@none", "javax.faces.behavior.event", "dateSelect",
                "javax.faces.partial.event", "dateSelect", f + ":editData_input", "20/10/2026");
        String salvo = sip.post(page, f, f, f + ":editRegistro", "000001", f + ":editData_input", "20/10/2026", f + ":editEvento", "985",
                f + ":editHoras", "", f + ":editDias", "1", f + ":editMotivo", "Atestado", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The absence id is kept now because it is the log key the API is queried by after the row
        // is deleted.
        String id = query("SELECT ID FROM FALTAS WHERE EMPRESA = ?", BODY).get(0);

        String listado = sip.post(page, f, f, f + ":filtrar", "");
        sip.post(page, f, f, f + ":grid_selection", rowKeys(listado).get(0), f + ":alterar", "");
        // Changing the days from 1 to 2 and the motive produces the ALTEROU entry with its old and
        // new values.
        salvo = sip.post(page, f, f, f + ":editRegistro", "000001", f + ":editData_input", "20/10/2026", f + ":editEvento", "985",
                f + ":editHoras", "", f + ":editDias", "2", f + ":editMotivo", "Atestado de dois dias", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        listado = sip.post(page, f, f, f + ":filtrar", "");
        sip.post(page, f, f, f + ":grid_selection", rowKeys(listado).get(0), f + ":excluir", "");
        assertEquals(Collections.emptyList(), query("SELECT ID FROM FALTAS WHERE EMPRESA = ?", BODY));

        // The log is written after the transaction, by an asynchronous call.
        for (int i = 0; i < 50 && query("SELECT ID FROM SIPLOG WHERE CHAVE = ? AND USERID = 1", id).size() < 3; i++) {
            Thread.sleep(100);
        }
        // Log entries are filtered by the day they were written, today, in the dd-MM-yyyy form the
        // routes take, rather than by the absence date.
        String hoje = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        String periodo = "/dataInicial/" + hoje + "/dataFinal/" + hoje;
        for (String acao : new String[]{"incluidos", "alterados", "excluidos"}) {
            // Each of the incluidos, alterados and excluidos routes must list worker 000001 with
            // the absence id as key.
            String frequencia = compact(ok("frequencia/" + acao + "/entidade/" + BODY + periodo));
            assertTrue(acao + ": " + frequencia, frequencia.contains("\"registro\":\"000001\"") && frequencia.contains("\"chave\":\"" + id + "\""));
        }
        String chave = compact(ok("log/chave/" + id + "/tipoLog/FALTA"));
        // Bodies are compared after compact, so the expected texts carry no spaces, as in
        // Atestadodedoisdias.
        assertTrue(chave, chave.contains("\"acao\":\"INCLUIU\"") && chave.contains("\"acao\":\"ALTEROU\"") && chave.contains("\"acao\":\"EXCLUIU\"")
                && chave.contains("\"usuario\":\"ADMIN\"") && chave.contains("MOTIVO->Velho=Atestado->Novo=Atestadodedoisdias"));
        String incluiu = compact(ok("log/entidade/" + BODY + "/action/INCLUIU/tipoLog/FALTA" + periodo));
        // Filtering by action INCLUIU must leave out the deletion entry.
        assertTrue(incluiu, incluiu.contains("\"chave\":\"" + id + "\"") && !incluiu.contains("EXCLUIU"));
        String registro = compact(ok("log/entidade/" + BODY + "/registro/000001/tipoLog/FALTA" + periodo));
        // Filtering by registration returns entries of more than one action for the same worker.
        assertTrue(registro, registro.contains("\"acao\":\"INCLUIU\"") && registro.contains("\"acao\":\"EXCLUIU\""));
    }

    /**
     * Fails with the path and body in the message unless the answer is 200, and otherwise returns
     * the response for further checks.
     */
    private HttpResponse<String> ok(String path) throws Exception {
        HttpResponse<String> response = api.get(path, JSON);
        assertEquals(path + ": " + response.body(), 200, response.statusCode());
        return response;
    }
}
