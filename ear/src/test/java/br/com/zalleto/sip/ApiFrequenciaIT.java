/*
 * Integration tests that call the deployed attendance endpoints over HTTP as one user holding the
 * four profiles in ROLES, and check status codes and bodies in JSON, XML and CSV against rows the
 * class seeds itself. insertRows first calls deleteRows, so rows left by a run that stopped early
 * cannot clash with the fixed IDs. It then writes an event, absences, vacation periods and a
 * payment, log rows, occurrence types, a March 2025 reference and one punch day; deleteRows runs
 * again after the class. All tests share that data and the single api client, and the occurrence
 * and punch POSTs leave rows behind until deleteRows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.ApiClient.compact;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The API's attendance resources on two workers of a body: absences (faltas), vacation periods
 * (ferias), the absence lists and changes (frequencia), the audit log of absences (log), the time
 * clock occurrences it receives (ocorrencias) and the punches it receives and lists (batidas).
 */
public class ApiFrequenciaIT {

    /**
     * The profiles granted to the test user; deleteRows passes ROLES.length to deleteUser, so
     * adding or removing a role changes both setup and cleanup.
     */
    private static final String[] ROLES = {"sipwebservices.frequencia", "sipwebservices.log", "sipwebservices.incluir_ocorrencia_ponto", "super_usuario_sip"};
    /**
     * Used both as the user code and as USERID of every seeded log row, which lets deleteRows
     * remove exactly those log rows by user.
     */
    private static final int USUARIO = 98300;
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";
    private static final String CSV = "text/csv";

    /**
     * Shared by every test and logs in as the login given to createUser; the log endpoint reports
     * this user as APIFREQ98 in upper case.
     */
    private final ApiClient api = new ApiClient("apifreq98");

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows of an earlier run that never reached @AfterClass before the fixed-ID inserts
        // below run.
        deleteRows();
        ApiClient.createUser(USUARIO, "apifreq98", ROLES);
        // The rows below reference entity 9A8 and workers 000001 and 000002 without inserting
        // them, so they must exist after this call.
        ApiClient.insertBodyAndWorkers(98300);
        // Event 105 is the absence type that every FALTAS row and every log key below uses, and
        // its name is what the faltas response shows as evento.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9A8', '105', 'Falta injustificada', 'D', 'S', '05', 1)");
        // Two one-day absences of worker 000001, on 12 and 13 March 2025; with start=1&max=1 only
        // the second comes back.
        sql("INSERT INTO FALTAS (ID, EMPRESA, REGISTRO, EVENTO, DATA, ANO, MES, DIAS) VALUES (98301, '9A8', '000001', '105', DATE '2025-03-12', '2025', '03', 1)");
        sql("INSERT INTO FALTAS (ID, EMPRESA, REGISTRO, EVENTO, DATA, ANO, MES, DIAS) VALUES (98302, '9A8', '000001', '105', DATE '2025-03-13', '2025', '03', 1)");
        // Period 1 is fully used (DIASGOZORESTANTE 0, reported as saldoRestante 0); period 2 still
        // has 30 days and is the one matched by "codigo":98302.
        sql("INSERT INTO FERIAS (CODIGO, EMPRESA, REGISTRO, ITEM, AQUISINI, AQUISFIM, DIASDIREITO, DIASGOZORESTANTE, CANCELADO) "
                + "VALUES (98301, '9A8', '000001', 1, DATE '2023-02-03', DATE '2024-02-02', 30, 0, 'N')");
        sql("INSERT INTO FERIAS (CODIGO, EMPRESA, REGISTRO, ITEM, AQUISINI, AQUISFIM, DIASDIREITO, DIASGOZORESTANTE, CANCELADO) "
                + "VALUES (98302, '9A8', '000001', 2, DATE '2024-02-03', DATE '2025-02-02', 30, 30, 'N')");
        // The only payment, for period 1 from 6 January to 4 February 2025; frequencia lists it as
        // the FERIAS row with key 9A8-1-1-000001, ahead of the March absences.
        sql("INSERT INTO MOVTOFERIAS (EMPRESA, REGISTRO, FERIAS, ITEM, CODIGO_FERIAS, GOZOINI, GOZOFIM, GOZODIAS) "
                + "VALUES ('9A8', '000001', 1, 1, 98301, DATE '2025-01-06', DATE '2025-02-04', 30)");
        // The log rows the main application writes when absences are entered, changed and removed.
        sql("INSERT INTO SIPLOG_TABLE (CODIGO, NOME) SELECT NEXT VALUE FOR GEN_SIPLOGTABLEID, 'FALTAS' FROM RDB$DATABASE "
                + "WHERE NOT EXISTS (SELECT 1 FROM SIPLOG_TABLE WHERE NOME = 'FALTAS')");
        // Each row is ID, ACTIONID, registro, absence date for the key, LOGDATE and LOGHOUR;
        // ACTIONID 0 is read back as entered, 1 as changed and 2 as removed, so 98304 is the only
        // removal and the only row for worker 000002.
        Object[][] logs = {{98301, 0, "000001", "2025-03-12", "2025-03-14", "09:00:00"}, {98302, 0, "000001", "2025-03-13", "2025-03-14", "09:05:00"},
            {98303, 1, "000001", "2025-03-13", "2025-03-15", "10:00:00"}, {98304, 2, "000002", "2025-03-11", "2025-03-16", "11:00:00"}};
        // The key is built as entity, registro, event and absence date, e.g.
        // 9A8-000001-105-2025-03-12, the same form as chave in the frequencia responses, and
        // LOGTEXT separates its fields with carriage returns.
        for (Object[] log : logs) {
            sql("INSERT INTO SIPLOG (ID, ACTIONID, CHAVE, LOGDATE, LOGHOUR, TABLEID, USERID, LOGTEXT) VALUES (?, ?, ?, ?, ?, "
                    + "(SELECT CODIGO FROM SIPLOG_TABLE WHERE NOME = 'FALTAS'), ?, ?)",
                    log[0], log[1], "9A8-" + log[2] + "-105-" + log[3], log[4], log[5], USUARIO,
                    "EMPRESA=9A8\rREGISTRO=" + log[2] + "\rEVENTO=105\rCLASSIFICACAO=05");
        }
        // Two occurrence types whose listing must return 98301 before 98302.
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (98301, 'Esquecimento de batida')");
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (98302, 'Serviço externo')");
        // MES and REFERENCIA open March 2025 (ENCERRADO 'N') with a frequency window from the 1st
        // to the 31st; the punch day below points at reference 98301.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9A8', '2025', '03')");
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO) VALUES (98301, '9A8', '2025', '03', '1', '2025', '03', 'N', DATE '2025-03-01', "
                + "DATE '2025-03-31', DATE '2025-03-01', DATE '2025-03-31', DATE '2025-04-05', 0)");
        // Punch day 98301 on 10 March 2025 for worker 000001; occurrences posted for that date
        // attach to it and set its CONGELAR to S.
        sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, DATA, REFERENCIA, JORNADA, JORNADA_DIA, ENTRADA1, SAIDA1) "
                + "VALUES (98301, '9A8', '000001', DATE '2025-03-10', 98301, 1, 1, '08:00', '12:00')");
    }

    /**
     * Link rows of punch day 98301 go before the occurrence types they name, log rows go by user,
     * and the body tables are passed in the listed order.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE PONTO_ID = 98301");
        sql("DELETE FROM SIPLOG WHERE USERID = ?", USUARIO);
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID IN (98301, 98302)");
        ApiClient.deleteUser(USUARIO, ROLES.length);
        ApiClient.deleteBody("PONTO_WEB", "PONTO", "REFERENCIA", "MES", "MOVTOFERIAS", "FERIAS", "FALTAS", "EVENTOS");
    }

    /**
     * Puts the path, the Accept type and the response body into the failure message, so a wrong
     * status shows what the server answered.
     */
    private HttpResponse<String> ok(String path, String accept) throws Exception {
        HttpResponse<String> response = api.get(path, accept);
        assertEquals(path + " " + accept + ": " + response.body(), 200, response.statusCode());
        return response;
    }

    @Test
    public void absencesAndVacationPeriodsOfAWorker() throws Exception {
        // Bodies are compared after compact, which drops whitespace, so "Falta injustificada" is
        // expected as "Faltainjustificada"; these dates are dd-MM-yyyy while the ferias JSON uses
        // yyyy-MM-dd.
        assertEquals("{\"faltas\":[{\"matricula\":98301,\"contrato\":1,\"eventoCodigo\":\"105\",\"evento\":\"Faltainjustificada\",\"dias\":1.0,\"data\":\"12-03-2025\"},"
                + "{\"matricula\":98301,\"contrato\":1,\"eventoCodigo\":\"105\",\"evento\":\"Faltainjustificada\",\"dias\":1.0,\"data\":\"13-03-2025\"}]}",
                compact(ok("faltas/entidade/9A8/matricula/98301/contrato/1", JSON)));
        assertTrue(ok("faltas/entidade/9A8/matricula/98301/contrato/1", XML).body().contains("<falta matricula=\"98301\" contrato=\"1\" evento-codigo=\"105\""));
        // Worker 98302 has no absences, which gives 204 with no body.
        assertEquals(204, api.get("faltas/entidade/9A8/matricula/98302/contrato/1", JSON).statusCode());
        String ferias = compact(ok("ferias/entidade/9A8/matricula/98301/contrato/1", JSON));
        assertTrue(ferias, ferias.contains("{\"codigo\":98301,\"item\":1,\"dataInicio\":\"2023-02-03\",\"dataFim\":\"2024-02-02\",\"saldoRestante\":0,"
                + "\"pagamentos\":[{\"gozoInicio\":\"2025-01-06\",\"gozoFim\":\"2025-02-04\"}]}") && ferias.contains("\"codigo\":98302"));
        assertTrue(ok("ferias/entidade/9A8/matricula/98301/contrato/1", XML).body().contains("<pagamento gozo-inicio=\"06-01-2025\" gozo-fim=\"04-02-2025\"/>"));
        // Unlike the empty absence list, a worker with no vacation period gets 500 with a message
        // as the plain body.
        HttpResponse<String> semFerias = api.get("ferias/entidade/9A8/matricula/98302/contrato/1", JSON);
        assertEquals(500, semFerias.statusCode());
        assertEquals("Nenhum periodo aquisitivo de férias foi encontrado para o trabalhador informado.", semFerias.body());
    }

    @Test
    public void absencesOfABodyAWorkerAndAType() throws Exception {
        // Over January to March the FERIAS payment of January must come before the absence of 12
        // March, and the absence of the 13th must also be present.
        String todas = compact(ok("frequencia/entidade/9A8/dataInicial/01-01-2025/dataFinal/31-03-2025", JSON));
        assertTrue(todas, todas.indexOf("\"tipoEnum\":\"FERIAS\"") < todas.indexOf("\"chave\":\"9A8-000001-105-2025-03-12\"")
                && todas.contains("\"chave\":\"9A8-000001-105-2025-03-13\""));
        // CSV has a header line and one row per item, with TIPO 1 for the vacation payment and 3
        // for each absence; carriage returns are removed so either line ending compares equal.
        assertEquals("\"ENTIDADE\",\"REGISTRO\",\"DATA_INICIAL\",\"DATA_FINAL\",\"TIPO\",\"SUBTIPO\",\"CHAVE\"\n"
                + "\"9A8\",\"000001\",\"06-01-2025\",\"04-02-2025\",\"1\",\"\",\"9A8-1-1-000001\"\n"
                + "\"9A8\",\"000001\",\"12-03-2025\",\"12-03-2025\",\"3\",\"\",\"9A8-000001-105-2025-03-12\"\n"
                + "\"9A8\",\"000001\",\"13-03-2025\",\"13-03-2025\",\"3\",\"\",\"9A8-000001-105-2025-03-13\"",
                ok("frequencia/entidade/9A8/dataInicial/01-01-2025/dataFinal/31-03-2025", CSV).body().trim().replace("\r", ""));
        // Without an entity segment the query spans all bodies, and max=50 bounds the rows
        // returned.
        assertTrue(ok("frequencia/dataInicial/01-03-2025/dataFinal/31-03-2025?max=50", XML).body().contains("chave=\"9A8-000001-105-2025-03-13\""));
        // Of the two absences sorted by date, start=1 skips the 12th and max=1 keeps only the
        // 13th, so start counts from zero.
        String falta = compact(ok("frequencia/entidade/9A8/dataInicial/01-01-2025/dataFinal/31-12-2025/tipo/FALTA?start=1&max=1", JSON));
        assertTrue(falta, falta.contains("\"chave\":\"9A8-000001-105-2025-03-13\"") && !falta.contains("2025-03-12"));
        assertTrue(compact(ok("frequencia/entidade/9A8/registro/000001/dataInicial/01-03-2025/dataFinal/31-03-2025", JSON)).contains("\"codigoFalta\":\"105\""));
        assertTrue(compact(ok("frequencia/entidade/9A8/matricula/98301/contrato/1/dataInicial/01-01-2025/dataFinal/31-01-2025", JSON)).contains("\"tipoEnum\":\"FERIAS\""));
        // Worker 000002 has neither absences nor vacation, and no AFASTAMENTO item was seeded, so
        // both queries give 204.
        assertEquals(204, api.get("frequencia/entidade/9A8/registro/000002/dataInicial/01-01-2025/dataFinal/31-12-2025", JSON).statusCode());
        assertEquals(204, api.get("frequencia/entidade/9A8/dataInicial/01-01-2025/dataFinal/31-12-2025/tipo/AFASTAMENTO", JSON).statusCode());
    }

    @Test
    public void absencesEnteredChangedAndRemovedFromTheLog() throws Exception {
        // Entered absences come from the ACTIONID 0 logs 98301 and 98302; dataDaAlteracao
        // 2025-03-14T09:05:00 is LOGDATE and LOGHOUR of log 98302 joined.
        String incluidos = compact(ok("frequencia/incluidos/entidade/9A8/dataInicial/01-03-2025/dataFinal/31-03-2025", JSON));
        assertTrue(incluidos, incluidos.contains("\"registro\":\"000001\"") && incluidos.contains("\"chave\":\"9A8-000001-105-2025-03-12\"")
                && incluidos.contains("\"dataDaAlteracao\":\"2025-03-14T09:05:00"));
        // Changed absences come from log 98303 (ACTIONID 1), and in this CSV both date columns are
        // empty strings.
        assertTrue(ok("frequencia/alterados/entidade/9A8/dataInicial/01-03-2025/dataFinal/31-03-2025", CSV).body().contains("\"9A8\",\"000001\",\"\",\"\",\"3\",\"\",\"9A8-000001-105-2025-03-13\""));
        // Removed absences come from log 98304 (ACTIONID 2), the only one for registro 000002.
        assertTrue(ok("frequencia/excluidos/entidade/9A8/dataInicial/01-03-2025/dataFinal/31-03-2025", XML).body().contains("registro=\"000002\""));
        // With no log rows in January 2024 this listing answers 404 with a message, unlike the 204
        // of the other empty listings.
        HttpResponse<String> nenhuma = api.get("frequencia/excluidos/entidade/9A8/dataInicial/01-01-2024/dataFinal/31-01-2024", JSON);
        assertEquals(404, nenhuma.statusCode());
        assertTrue(nenhuma.body().contains("Nenhuma ausência encontrada."));
    }

    @Test
    public void logOfAnAbsenceByKeyActionAndWorker() throws Exception {
        // Lookup by key and log type returns the user as the upper-case login.
        String chave = compact(ok("log/chave/9A8-000001-105-2025-03-13/tipoLog/FALTA", JSON));
        assertTrue(chave, chave.contains("\"chave\":\"9A8-000001-105-2025-03-13\"") && chave.contains("\"usuario\":\"APIFREQ98\""));
        // Filtering by action EXCLUIU keeps only log 98304, so no key of worker 000001 may appear.
        String excluiu = compact(ok("log/entidade/9A8/action/EXCLUIU/tipoLog/FALTA/dataInicial/01-03-2025/dataFinal/31-03-2025", JSON));
        assertTrue(excluiu, excluiu.contains("9A8-000002-105-2025-03-11") && !excluiu.contains("9A8-000001"));
        // Filtering by registro 000001 keeps the logs of that worker and drops the one of 000002.
        String registro = ok("log/entidade/9A8/registro/000001/tipoLog/FALTA/dataInicial/01-03-2025/dataFinal/31-03-2025", XML).body();
        assertTrue(registro, registro.contains("9A8-000001-105-2025-03-12") && !registro.contains("9A8-000002"));
        // An unknown tipoLog gives 500.
        assertEquals(500, api.get("log/chave/x/tipoLog/DESCONHECIDO", JSON).statusCode());
    }

    @Test
    public void occurrenceReceivedFreezesThePunchDayAndIsNotTakenTwice() throws Exception {
        // Types are listed by code, 98301 before 98302, and compact removes the spaces inside
        // their names.
        String tipos = compact(ok("ocorrencias/tipos", JSON));
        assertTrue(tipos, tipos.indexOf("{\"codigo\":98301,\"nome\":\"Esquecimentodebatida\"}") < tipos.indexOf("{\"codigo\":98302,\"nome\":\"Serviçoexterno\"}")
                && tipos.contains("{\"codigo\":98301,"));
        assertTrue(ok("ocorrencias/tipos", XML).body().contains("<tipoOcorrencia><codigo>98302</codigo><nome>Serviço externo</nome></tipoOcorrencia>"));
        // The first occurrence names the worker by registro with a dd/MM/yyyy date; the second, in
        // XML, names the same worker by matricula and contract as 98301-1 with an ISO date, and
        // both must attach to punch day 98301.
        HttpResponse<String> json = api.post("ocorrencias", JSON, "{\"entidadeCodigo\":\"9A8\",\"identificacaoTrabalhador\":\"000001\","
                + "\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"tipoOcorrencia\":98301,\"descricao\":\"Esquecimento\",\"data\":\"10/03/2025\"}");
        assertEquals(json.body(), 201, json.statusCode());
        HttpResponse<String> xml = api.post("ocorrencias", XML, "<ocorrencia><entidadeCodigo>9A8</entidadeCodigo><identificacaoTrabalhador>98301-1</identificacaoTrabalhador>"
                + "<tipoIdentificacaoTrabalhador>MATRICULA_CONTRATO</tipoIdentificacaoTrabalhador><tipoOcorrencia>98302</tipoOcorrencia><data>2025-03-10</data></ocorrencia>");
        assertEquals(xml.body(), 201, xml.statusCode());
        // Both types are now linked to punch day 98301 and the day is frozen with CONGELAR S.
        assertEquals(Arrays.asList("98301", "98302"), query("SELECT TIPO_OCORRENCIA_ID FROM PONTO_TIPO_OCORRENCIA WHERE PONTO_ID = 98301 ORDER BY 1"));
        assertEquals(Arrays.asList("S"), query("SELECT CONGELAR FROM PONTO WHERE CODIGO = 98301"));
        // Repeating type 98301 on the same day, this time with a dd-MM-yyyy date, gives 422, and
        // the message shows the date as 10/03/2025 whatever format was sent.
        HttpResponse<String> again = api.post("ocorrencias", JSON, "{\"entidadeCodigo\":\"9A8\",\"identificacaoTrabalhador\":\"000001\","
                + "\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"tipoOcorrencia\":98301,\"data\":\"10-03-2025\"}");
        assertEquals(422, again.statusCode());
        assertEquals("Já existe uma ocorrência do mesmo tipo para o trabalhador no ponto do dia 10/03/2025.", again.body());
        // A dotted date for worker 000002 gives 422 with a message that starts by echoing the date
        // as sent.
        HttpResponse<String> semPonto = api.post("ocorrencias", JSON, "{\"entidadeCodigo\":\"9A8\",\"identificacaoTrabalhador\":\"000002\","
                + "\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"tipoOcorrencia\":98301,\"data\":\"10.03.2025\"}");
        assertEquals(422, semPonto.statusCode());
        assertTrue(semPonto.body().startsWith("Data inválida (10.03.2025)."));
    }

    @Test
    public void punchesReceivedAreReadBack() throws Exception {
        // The created body is the new punch id, which is read back right after; compact turns
        // "10-03-2025 08:00" into "10-03-202508:00".
        HttpResponse<String> created = api.post("batidas", JSON, "{\"dataHora\":\"10-03-2025 08:00\",\"dataReferencia\":\"10-03-2025\",\"entidadeCodigo\":\"9A8\","
                + "\"registro\":\"000001\",\"tipoBatida\":1,\"latitude\":-23.5,\"longitude\":-46.6,\"ip\":\"10.0.0.1\"}");
        assertEquals(created.body(), 201, created.statusCode());
        String id = created.body().trim();
        assertEquals("{\"dataHora\":\"10-03-202508:00\",\"latitude\":-23.5,\"longitude\":-46.6,\"ip\":\"10.0.0.1\",\"entidadeCodigo\":\"9A8\",\"registro\":\"000001\","
                + "\"tipoBatida\":1,\"dataReferencia\":\"10-03-2025\",\"tipoColetor\":null}", compact(ok("batidas/" + id, JSON)));
        // A second punch for the same day by card number 983001, at 12:00 with tipoBatida 2; the
        // reads below show the card belongs to worker 000001.
        HttpResponse<String> cartao = api.post("batidas/cartaoPonto", JSON, "{\"numeroCartao\":\"983001\",\"dataHora\":\"10-03-2025 12:00\",\"tipoBatida\":2,"
                + "\"latitude\":-23.5,\"longitude\":-46.6,\"ip\":\"10.0.0.2\"}");
        assertEquals(cartao.body(), 201, cartao.statusCode());
        // quantidadeRegistro/1 returns only the latest punch, so the 12:00 punch appears and the
        // 08:00 one does not.
        String ultimas = compact(ok("batidas/entidade/9A8/registro/000001/quantidadeRegistro/1", JSON));
        assertTrue(ultimas, ultimas.startsWith("[{\"dataHora\":\"10-03-202512:00\"") && !ultimas.contains("08:00"));
        // The card query over March returns both punches, each carrying the card number.
        String periodo = compact(ok("batidas/numeroCartao/983001/dataInicial/01-03-2025/dataFinal/31-03-2025", JSON));
        assertTrue(periodo, periodo.contains("{\"numeroCartao\":\"983001\",\"dataHora\":\"10-03-202508:00\"") && periodo.contains("\"ip\":\"10.0.0.2\",\"tipoBatida\":2"));
        assertTrue(ok("batidas/numeroCartao/983001/dataInicial/01-03-2025/dataFinal/31-03-2025", XML).body().contains("dataHora=\"10-03-2025 12:00\""));
        String csv = ok("batidas/numeroCartao/983001/dataInicial/01-03-2025/dataFinal/31-03-2025", CSV).body();
        assertTrue(csv, csv.startsWith("\"NUMERO_CARTAO\",\"DATA_HORA\",\"TIPO_BATIDA\",\"IP\"") && csv.contains("\"983001\",\"10-03-2025 12:00\",\"2\",\"10.0.0.2\""));
        // No punches in April gives 204, while an unknown id gives 404.
        assertEquals(204, api.get("batidas/numeroCartao/983001/dataInicial/01-04-2025/dataFinal/30-04-2025", JSON).statusCode());
        assertEquals(404, api.get("batidas/999999999", JSON).statusCode());
    }

    @Test
    public void punchAtMidnightIsFoundByItsLocationAndItsPeriod() throws Exception {
        // A punch at 00:00 on 1 March for worker 000002 checks that a one-day period from
        // 01-03-2025 to 01-03-2025 still includes midnight.
        HttpResponse<String> created = api.post("batidas", JSON, "{\"dataHora\":\"01-03-2025 00:00\",\"dataReferencia\":\"01-03-2025\",\"entidadeCodigo\":\"9A8\","
                + "\"registro\":\"000002\",\"tipoBatida\":1,\"latitude\":-23.5,\"longitude\":-46.6,\"ip\":\"10.0.0.3\"}");
        assertEquals(created.body(), 201, created.statusCode());
        // The Location header must be the API base plus batidas and the id from the body, and
        // stripping the base yields a path that reads the punch back.
        String location = created.headers().firstValue("Location").orElse("");
        assertEquals(ApiClient.API + "batidas/" + created.body().trim(), location);
        assertTrue(compact(ok(location.substring(ApiClient.API.length()), JSON)).contains("\"registro\":\"000002\""));
        // Card 983002 is expected to belong to worker 000002, whose midnight punch must fall
        // inside the one-day period.
        String periodo = compact(ok("batidas/numeroCartao/983002/dataInicial/01-03-2025/dataFinal/01-03-2025", JSON));
        assertTrue(periodo, periodo.contains("\"dataHora\":\"01-03-202500:00\""));
    }

    @Test
    public void timeCardMirrorAsPdf() throws Exception {
        // The body is the Base64 text of a PDF for March 2025 of worker 000001.
        String body = ok("batidas/espelho/pdf/entidade/9A8/ano/2025/mes/3/registro/000001", JSON).body();
        byte[] pdf = Base64.getDecoder().decode(body.trim());
        // The first five bytes are read as ISO-8859-1 so that each byte becomes one character and
        // can be compared with %PDF-, and the file must be larger than 1000 bytes.
        assertTrue(body, new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-") && pdf.length > 1000);
    }

    @Test
    public void punchesWithAMistakeAreRefused() throws Exception {
        // An unknown registro gives 422 with a message naming the entity and registro.
        HttpResponse<String> semTrabalhador = api.post("batidas", JSON, "{\"dataHora\":\"10-03-2025 08:00\",\"dataReferencia\":\"10-03-2025\",\"entidadeCodigo\":\"9A8\","
                + "\"registro\":\"999999\",\"tipoBatida\":1,\"latitude\":0,\"longitude\":0,\"ip\":\"10.0.0.1\"}");
        assertEquals(422, semTrabalhador.statusCode());
        assertTrue(semTrabalhador.body().contains("Trabalhador não encontrado (Entidade: 9A8; Registro: 999999)."));
        // A card number that matches no active worker gives 422.
        HttpResponse<String> semCartao = api.post("batidas/cartaoPonto", JSON, "{\"numeroCartao\":\"000\",\"dataHora\":\"10-03-2025 12:00\",\"tipoBatida\":2,"
                + "\"latitude\":0,\"longitude\":0,\"ip\":\"10.0.0.2\"}");
        assertEquals(422, semCartao.statusCode());
        assertTrue(semCartao.body().contains("Nenhum trabalhador ativo encontrado com o cartão de ponto 000."));
    }
}
