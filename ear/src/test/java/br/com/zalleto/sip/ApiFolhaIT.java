/*
 * Builds body '9A8' with two workers, four events and two references: March 2025 closed, with its
 * payroll in BASES and MOVIMENTO, and April 2025 open. It also adds accounting-integration control
 * rows, then exercises the payroll resources as apifolha98. The rows are inserted once before the
 * class. Some tests add rows of their own: one-off events, a FALTAS row and a consignable-margin
 * row. deleteRows removes these through the table list it passes to ApiClient.deleteBody. USUARIO
 * serves as the user's code, the base of the workers' numbers and the SIPLOG user, so the teardown
 * can find everything from it.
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
 * The API's payroll resources on two workers of a body whose March 2025 payroll is in BASES (one row
 * a worker) and MOVIMENTO (one row a payslip line), as the payroll calculation writes them and the
 * HOLERITE_VIEW / HOLERITE_DETALHE_VIEW views read them: payslips (holerite), the financial record
 * (ficha_financeira), the PRESSEM export, the consignable margin, the workers paid an event, the
 * one-off events it receives and lists (eventuais), the accounting integration (integracao) and the
 * SQL console (sql).
 */
public class ApiFolhaIT {

    /**
     * Four roles make profiles 98400 to 98403. The teardown clears 98400 to 98404.
     */
    private static final String[] ROLES = {"sipwebservices.ficha_financeira", "sipwebservices.incluir_eventual", "sipwebservices.entidade", "usuario_scpi"};
    /**
     * insertBodyAndWorkers(98400) turns this into matriculas 98401 for Ana and 98402 for Bruno.
     * The SIPLOG row is written under this user id, so deleteRows can delete it by USERID.
     */
    private static final int USUARIO = 98400;
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";

    private final ApiClient api = new ApiClient("apifolha98");

    @BeforeClass
    public static void insertRows() throws Exception {
        // Removes what an aborted run may have left, so the fixed codes below can be inserted
        // again.
        deleteRows();
        ApiClient.createUser(USUARIO, "apifolha98", ROLES);
        ApiClient.insertBodyAndWorkers(98400);
        // The '77' set here is expected back as scpiEmpresa from the integration resource.
        sql("UPDATE EMPRESA SET SCPI_EMPRESA = '77' WHERE CODIGO = '9A8'");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9A8', '001', 'Salário base', 'P', 'S', '99', 1)");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9A8', '501', 'Previdência', 'D', 'S', '01', 1)");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9A8', '020', 'Gratificação', 'P', 'S', '01', 1)");
        // Event 105 is the only one with TIPOLANCAMENTO 2 and CLASSIFICACAO '05'. The absence test
        // expects that '05' copied into FALTAS.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9A8', '105', 'Falta injustificada', 'D', 'S', '05', 2)");
        // March 2025 closed and paid; April 2025 open for one-off events.
        for (Object[] r : new Object[][]{{98401, "03", "S", "2025-03-01", "2025-03-31", "2025-04-05"}, {98402, "04", "N", "2025-04-01", "2025-04-30", "2025-05-05"}}) {
            // The parameters fill the columns in order: code, month twice (MES and
            // MES_REC_FERIAS), closed flag, first and last day twice (month and attendance), then
            // pay date. So 98401 is March, closed 'S', paid 2025-04-05, and 98402 is April, open
            // 'N'.
            sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9A8', '2025', ?)", r[1]);
            sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                    + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO) VALUES (?, '9A8', '2025', ?, '1', '2025', ?, ?, ?, ?, ?, ?, ?, 0)",
                    r[0], r[1], r[1], r[2], r[3], r[4], r[3], r[4], r[5]);
        }
        // Only March (98401) gets a payroll. April has none, which is why its payslip, ficha and
        // PRESSEM requests come back empty.
        for (int i = 1; i <= 2; i++) {
            // i=1 gives 3000 with 330 withheld and 2670 net for Ana. i=2 gives 3500 with 385
            // withheld and 3115 net for Bruno.
            double salario = 2500 + 500 * i;
            double previdencia = salario * 0.11;
            // Proventos equal the salary and descontos equal the 11% contribution. The IRRF base
            // is the net pay, and FGTS is 8% (240 for Ana).
            sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, CBO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                    + "BASEPREVIDENCIAMES, BASEPREVIDENCIASEGURADO, VALORPREVIDENCIAMES, BASEIRRFMES, BASEFGTSMES, VALORFGTSMES, HORASMES, SITUACAO) "
                    + "VALUES ('9A8', 98401, ?, '01', '231205', '01', '01', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 200, '1')",
                    "00000" + i, salario, salario, previdencia, salario - previdencia, salario, salario, previdencia, salario - previdencia, salario, salario * 0.08);
            // Each worker gets two payslip lines with distinct codes: 98400 + 2i - 1 for event 001
            // and 98400 + 2i for event 501, so 98401 to 98404 in all.
            sql("INSERT INTO MOVIMENTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, EVENTO, NATUREZA, QTDE, VALOR) VALUES (?, '9A8', ?, 98401, '001', 'P', 30, ?)",
                    98400 + 2 * i - 1, "00000" + i, salario);
            sql("INSERT INTO MOVIMENTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, EVENTO, NATUREZA, QTDE, VALOR) VALUES (?, '9A8', ?, 98401, '501', 'D', 11, ?)",
                    98400 + 2 * i, "00000" + i, previdencia);
        }
        // The accounting integration's control rows of the closed month, one with its stored log.
        sql("INSERT INTO SIPLOG (ID, ACTIONID, LOGDATE, LOGHOUR, USERID, LOGTEXT) VALUES (98401, 3, DATE '2025-04-06', TIME '08:00:00', ?, 'Integração contábil')", USUARIO);
        // The stored log text is what integracao/id/98401 must return, Base64-encoded.
        sql("INSERT INTO SIPLOG_BLOB (ID, DATA) VALUES (98401, 'EMPENHO 77;2025;03;5785,00')");
        // 98401 has a log and no IDENTIFICADOR. 98402 is tied to 'CAMARA98' and has no log, which
        // sets up the filtering checked in accountingIntegrationOfTheYearAndItsLog.
        sql("INSERT INTO SIPEMPENHOS_CTRL (ID, EMPENHADO, IDENTIFICADOR, EMPRESA, REFERENCIA, SIPLOG_ID) VALUES (98401, 'S', NULL, '9A8', 98401, 98401)");
        sql("INSERT INTO SIPEMPENHOS_CTRL (ID, EMPENHADO, IDENTIFICADOR, EMPRESA, REFERENCIA, SIPLOG_ID) VALUES (98402, 'N', 'CAMARA98', '9A8', 98401, NULL)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // The control rows are deleted before the log they point to, and the log before its user.
        sql("DELETE FROM SIPEMPENHOS_CTRL WHERE ID IN (98401, 98402)");
        sql("DELETE FROM SIPLOG_BLOB WHERE ID = 98401");
        sql("DELETE FROM SIPLOG WHERE USERID = ?", USUARIO);
        ApiClient.deleteUser(USUARIO, ROLES.length);
        // Tables the tests fill are listed first, MOVIMENTO before BASES and REFERENCIA before
        // MES. deleteBody then clears the helper's own tables and the body.
        ApiClient.deleteBody("CTRL_MARGEM_CONSIGNAVEL", "EVENTUAIS", "FALTAS", "MOVIMENTO", "BASES", "REFERENCIA", "MES", "EVENTOS");
    }

    /**
     * Fails unless the status is 200, naming the path, the media type and the body.
     */
    private HttpResponse<String> ok(String path, String accept) throws Exception {
        HttpResponse<String> response = api.get(path, accept);
        assertEquals(path + " " + accept + ": " + response.body(), 200, response.statusCode());
        return response;
    }

    @Test
    public void payslipByMatriculaAndByRegistro() throws Exception {
        // Ana is found by matricula 98401 and contract 1. Her totals, 3000.0, 330.0 and 2670.0,
        // are the values inserted for i=1.
        String json = compact(ok("holerite/entidade/9A8/ano/2025/mes/03/tipo/1/matricula/98401/contrato/1", JSON));
        assertTrue(json, json.contains("\"nomeEntidade\":\"PrefeituradeTestedaAPI\"") && json.contains("\"registro\":\"000001\",\"matricula\":98401")
                && json.contains("\"totalProventos\":3000.0,\"totalDescontos\":330.0,\"liquido\":2670.0")
                && json.contains("{\"codigo\":\"001\",\"nome\":\"Saláriobase\"") && json.contains("\"desconto\":330.0"));
        String xml = ok("holerite/entidade/9A8/ano/2025/mes/03/tipo/1/registro/000002", XML).body();
        assertTrue(xml, xml.contains("Bruno Teste Souza") && xml.contains("3500.0"));
        // April has no BASES row, so the payslip is 404 with a JSON error giving message, code and
        // cause.
        HttpResponse<String> semFolha = api.get("holerite/entidade/9A8/ano/2025/mes/04/tipo/1/registro/000001", JSON);
        assertEquals(404, semFolha.statusCode());
        assertTrue(semFolha.body(), compact(semFolha).contains("\"message\":\"Holeritenãoencontrado.\",\"code\":404,\"cause\":\"Entidade9A8,registro000001,04/2025,tipo1.\""));
        // Matricula 1 matches no worker, which also yields 404.
        assertEquals(404, api.get("holerite/entidade/9A8/ano/2025/mes/03/tipo/1/matricula/1/contrato/1", JSON).statusCode());
    }

    @Test
    public void payslipAsPdf() throws Exception {
        String body = ok("holerite/pdf/entidade/9A8/ano/2025/mes/03/tipo/1/registro/000001", "*/*").body();
        // The PDF arrives as Base64 text. It is decoded and checked for the "%PDF-" header and
        // more than 1000 bytes.
        byte[] pdf = Base64.getDecoder().decode(body.trim());
        assertTrue(body, new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-") && pdf.length > 1000);
    }

    @Test
    public void financialRecordPagesAndPressemExport() throws Exception {
        // The unpaged request returns the page links and a total. With two workers there is a
        // single page, ending in /1.
        assertTrue(compact(ok("ficha_financeira/9A8/2025/03/1", JSON)).endsWith("/sipwebservices/api/ficha_financeira/9A8/2025/03/1/1\"],\"total\":1}"));
        String ficha = compact(ok("ficha_financeira/9A8/2025/03/1/1", JSON));
        // The page lists the March reference 98401 and both workers.
        assertTrue(ficha, ficha.contains("\"referencias\":[{\"codigo\":98401,\"tipo\":\"1\",\"mes\":\"03\",\"ano\":\"2025\"")
                && ficha.contains("\"nome\":\"AnaTestedaSilva\"") && ficha.contains("\"nome\":\"BrunoTesteSouza\""));
        assertTrue(ok("ficha_financeira/9A8/2025/03/1/1", XML).body().contains("Ana Teste da Silva"));
        // No April payroll means 204 for the ficha.
        assertEquals(204, api.get("ficha_financeira/9A8/2025/04/1", JSON).statusCode());
        // With start=1 and max=1 only the second worker, 000002, comes back, so start skips that
        // many rows.
        String pressem = compact(ok("pressem/entidade/9A8/mes/03/ano/2025/tipoReferencia/1/?start=1&max=1", JSON));
        assertTrue(pressem, pressem.contains("\"registro\":\"000002\"") && !pressem.contains("\"registro\":\"000001\""));
        // Without max the export is refused with 500 and a message asking for a valid max.
        HttpResponse<String> semMax = api.get("pressem/entidade/9A8/mes/03/ano/2025/tipoReferencia/1/", JSON);
        assertEquals(500, semMax.statusCode());
        assertTrue(semMax.body(), semMax.body().endsWith("Necessário informar um número valido de quantidade de registros(max)."));
        assertEquals(404, api.get("pressem/entidade/9A8/mes/04/ano/2025/tipoReferencia/1/?max=10", JSON).statusCode());
    }

    @Test
    public void workersPaidAnEventInTheYear() throws Exception {
        // Event 501 was paid to both workers in March 2025, so both appear.
        String json = compact(ok("trabalhadores/entidade/9A8/ano/2025/evento/501?max=10", JSON));
        assertTrue(json, json.contains("\"registro\":\"000001\"") && json.contains("\"registro\":\"000002\""));
        assertTrue(ok("trabalhadores/entidade/9A8/ano/2025/evento/501?max=1&start=1", "text/csv").body().contains("Bruno Teste Souza"));
        // A max above 200 is refused with 500 and the limit in the message.
        HttpResponse<String> demais = api.get("trabalhadores/entidade/9A8/ano/2025/evento/501?max=300", JSON);
        assertEquals(500, demais.statusCode());
        assertEquals("Quantidade máxima de registros nessa consulta é 200", demais.body());
    }

    @Test
    public void consignableMarginNotIssuedAndUnknownWorker() throws Exception {
        // Ana has no CTRL_MARGEM_CONSIGNAVEL row, so 404 with the HR message.
        HttpResponse<String> semMargem = api.get("margemConsignavel/pdf/entidade/9A8/registro/000001", JSON);
        assertEquals(404, semMargem.statusCode());
        assertTrue(semMargem.body().contains("Não há margem consignável emitida para o trabalhador. Entre em contato com o RH."));
        // Issues a margin for Bruno only, under reference 98401. deleteBody clears it, since
        // CTRL_MARGEM_CONSIGNAVEL is in the teardown list.
        sql("INSERT INTO CTRL_MARGEM_CONSIGNAVEL (AUTENTICACAO, DATAHORA, BASECALCULO, PORCENTAGEM, MARGEM_CONSIGNAVEL, TOTAL_CONSIGNADO, DISPONIVEL, "
                + "VERIFICADA, EMPRESA, REGISTRO, REFERENCIA, USUARIO) VALUES ('API98MARGEM', CURRENT_TIMESTAMP, 3000, 30, 900, 0, 900, 'N', '9A8', '000002', 98401, ?)", USUARIO);
        byte[] pdf = Base64.getDecoder().decode(ok("margemConsignavel/pdf/entidade/9A8/registro/000002", JSON).body().trim());
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-") && pdf.length > 1000);
        // Registro 999999 is unknown, which gives a different 404 message naming body and
        // registro.
        HttpResponse<String> desconhecido = api.get("margemConsignavel/pdf/entidade/9A8/registro/999999", XML);
        assertEquals(404, desconhecido.statusCode());
        assertTrue(desconhecido.body().contains("Nenhum trabalhador encontrado na empresa 9A8 com o registro 999999."));
    }

    @Test
    public void oneOffEventsReceivedAreListed() throws Exception {
        // A VALUE event, 020, for Ana by registro in open April is accepted with 201.
        HttpResponse<String> valor = api.post("eventuais", JSON, "{\"codigoEntidade\":\"9A8\",\"codigoEvento\":\"020\",\"identificacaoTrabalhador\":\"000001\","
                + "\"tipoLancamento\":\"VALOR\",\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"valor\":150.5,\"data\":\"2025-04-10\",\"mesReferencia\":4,\"anoReferencia\":2025}");
        assertEquals(valor.body(), 201, valor.statusCode());
        // A QUANTITY event, 105, is sent as XML with the worker given as matricula-contract
        // "98402-1", which is Bruno.
        HttpResponse<String> falta = api.post("eventuais", XML, "<evento><codigoEntidade>9A8</codigoEntidade><codigoEvento>105</codigoEvento>"
                + "<identificacaoTrabalhador>98402-1</identificacaoTrabalhador><tipoLancamento>QUANTIDADE</tipoLancamento>"
                + "<tipoIdentificacaoTrabalhador>MATRICULA_CONTRATO</tipoIdentificacaoTrabalhador><valor>1</valor><data>2025-04-11</data>"
                + "<mesReferencia>4</mesReferencia><anoReferencia>2025</anoReferencia></evento>");
        assertEquals(falta.body(), 201, falta.statusCode());
        // That absence is expected to be the body's only FALTAS row, as registro, event and date.
        // absenceReceivedKeepsItsEventClassification deletes its own row so that this holds.
        assertEquals(Arrays.asList("000002 105 2025-04-11"), query("SELECT REGISTRO || ' ' || EVENTO || ' ' || DATA FROM FALTAS WHERE EMPRESA = '9A8'"));
        // Dates in the listing paths are written dd-MM-yyyy.
        String lista = compact(ok("eventuais/entidade/9A8/dataInicial/01-04-2025/dataFinal/30-04-2025", JSON));
        assertTrue(lista, lista.contains("{\"entidade\":\"9A8\",\"registroTrabalhador\":\"000001\",\"matriculaTrabalhador\":98401,\"contratoTrabalhador\":1,"
                + "\"codigoEvento\":\"020\",\"nomeEvento\":\"Gratificação\",\"dataLancamento\":\"2025-04-10\""));
        assertTrue(ok("eventuais/entidade/9A8/registro/000001/dataInicial/01-04-2025/dataFinal/30-04-2025", XML).body().contains("150.5"));
        assertTrue(compact(ok("eventuais/entidade/9A8/matricula/98401/contrato/1/dataInicial/01-04-2025/dataFinal/30-04-2025", JSON)).contains("\"valorUnitario\":150.5"));
        // Bruno has nothing listed in March, so 404 with a plain-text message.
        HttpResponse<String> vazio = api.get("eventuais/entidade/9A8/registro/000002/dataInicial/01-03-2025/dataFinal/31-03-2025", JSON);
        assertEquals(404, vazio.statusCode());
        assertEquals("Nenhum eventual encontado para os parâmetros informados.", vazio.body());
    }

    @Test
    public void oneOffEventsWithAMistakeAreRefused() throws Exception {
        // March is ENCERRADO 'S', so a one-off event dated in it is refused with 406.
        HttpResponse<String> encerrada = api.post("eventuais", JSON, "{\"codigoEntidade\":\"9A8\",\"codigoEvento\":\"020\",\"identificacaoTrabalhador\":\"000001\","
                + "\"tipoLancamento\":\"VALOR\",\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"valor\":10,\"data\":\"2025-03-10\",\"mesReferencia\":3,\"anoReferencia\":2025}");
        assertEquals(406, encerrada.statusCode());
        assertEquals("Referência encerrada.", encerrada.body());
        // "98401" lacks the "-contract" part that MATRICULA_CONTRATO identification uses, and is
        // refused as invalid.
        HttpResponse<String> semTrabalhador = api.post("eventuais", JSON, "{\"codigoEntidade\":\"9A8\",\"codigoEvento\":\"020\",\"identificacaoTrabalhador\":\"98401\","
                + "\"tipoLancamento\":\"VALOR\",\"tipoIdentificacaoTrabalhador\":\"MATRICULA_CONTRATO\",\"valor\":10,\"data\":\"2025-04-10\",\"mesReferencia\":4,\"anoReferencia\":2025}");
        assertEquals(406, semTrabalhador.statusCode());
        assertEquals("Matricula e contrato inválidos", semTrabalhador.body());
    }

    @Test
    public void accountingIntegrationOfTheYearAndItsLog() throws Exception {
        // Asked for identifier OUTRO, only control row 98401 (null IDENTIFICADOR) is returned.
        // Asked for CAMARA98, both rows are.
        String ano = compact(ok("integracao/ano/2025/identificador/OUTRO", JSON));
        assertTrue(ano, ano.contains("{\"scpiEmpresa\":\"77\",\"empresa\":\"9A8\",\"empresaNome\":\"PrefeituradeTestedaAPI\",\"identificador\":\"98000000000198\","
                + "\"ano\":\"2025\",\"mes\":\"03\",\"tipo\":\"1\",\"referenciaNome\":\"FolhaMensal\",\"id\":98401,\"empenhado\":\"S\"") && !ano.contains("\"id\":98402"));
        String camara = ok("integracao/ano/2025/identificador/CAMARA98", XML).body();
        assertTrue(camara, camara.contains("<id>98401</id>") && camara.contains("<id>98402</id>"));
        HttpResponse<String> log = ok("integracao/id/98401", JSON);
        // The log's body is Base64 of the SIPLOG_BLOB text inserted in insertRows.
        assertEquals("EMPENHO 77;2025;03;5785,00", new String(Base64.getDecoder().decode(log.body().trim()), StandardCharsets.UTF_8));
        HttpResponse<String> semId = api.get("integracao/id/98499", JSON);
        assertEquals(404, semId.statusCode());
        assertEquals("Nenhum registro encontrado para o id 98499", semId.body());
    }

    @Test
    public void sqlConsoleRunsSelectsOnly() throws Exception {
        HttpResponse<String> select = api.post("sql", "text/plain", "SELECT REGISTRO, NOME FROM TRABALHADOR WHERE EMPRESA = '9A8' ORDER BY REGISTRO");
        assertEquals(select.body(), 200, select.statusCode());
        assertEquals("[{\"REGISTRO\":\"000001\",\"NOME\":\"AnaTestedaSilva\"},{\"REGISTRO\":\"000002\",\"NOME\":\"BrunoTesteSouza\"}]", compact(select));
        // An empty result gives 204 unless returnEmpty=true is passed, which gives 200.
        assertEquals(204, api.post("sql", "text/plain", "SELECT REGISTRO FROM TRABALHADOR WHERE EMPRESA = 'ZZZ'").statusCode());
        HttpResponse<String> vazio = api.post("sql?returnEmpty=true", "text/plain", "SELECT REGISTRO FROM TRABALHADOR WHERE EMPRESA = 'ZZZ'");
        assertEquals(200, vazio.statusCode());
        // Anything but SELECT is refused with 406. The follow-up count proves both workers are
        // still there.
        HttpResponse<String> delete = api.post("sql", "text/plain", "DELETE FROM TRABALHADOR WHERE EMPRESA = '9A8'");
        assertEquals(406, delete.statusCode());
        assertEquals("O comando SQL 'DELETE' não é permitido.", delete.body());
        assertEquals(2, query("SELECT REGISTRO FROM TRABALHADOR WHERE EMPRESA = '9A8'").size());
    }

    @Test
    public void absenceReceivedKeepsItsEventClassification() throws Exception {
        // The FALTAS row is deleted in finally, even when an assertion fails, so the single-row
        // check in oneOffEventsReceivedAreListed is unaffected whichever test runs first.
        try {
            HttpResponse<String> falta = api.post("eventuais", JSON, "{\"codigoEntidade\":\"9A8\",\"codigoEvento\":\"105\",\"identificacaoTrabalhador\":\"000001\","
                    + "\"tipoLancamento\":\"QUANTIDADE\",\"tipoIdentificacaoTrabalhador\":\"REGISTRO\",\"valor\":1,\"data\":\"2025-04-14\",\"mesReferencia\":4,\"anoReferencia\":2025}");
            assertEquals(falta.body(), 201, falta.statusCode());
            assertEquals(Arrays.asList("05"), query("SELECT CLASSIFICACAO FROM FALTAS WHERE EMPRESA = '9A8' AND REGISTRO = '000001'"));
        } finally {
            sql("DELETE FROM FALTAS WHERE EMPRESA = '9A8' AND REGISTRO = '000001'");
        }
    }
}
