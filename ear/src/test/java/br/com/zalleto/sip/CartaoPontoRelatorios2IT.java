/*
 * An integration test that seeds database rows through SipClient.sql, logs into the running
 * application as admin, drives its JSF pages over HTTP with get, post, ajax and upload calls, and
 * checks the returned markup, report text, exported files and table contents. insertRows runs once
 * before all tests and deleteRows once after them. Every seeded row is scoped by ENTIDADE or by
 * fixed codes in the 85xx range, so cleanup can find it again. Each test first runs login, which
 * selects the body in the menu. Tests that add rows of their own remove them in a finally block,
 * so a failed assertion leaves the class fixture unchanged.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Time-clock listings, charts, exports and hours-bank payments against the deployed EAR, as admin with the
 * test body EMP: two workers with a week of time cards in November 2026, an overtime and an absence event,
 * an occurrence, a one-off event, a punch included by hand and two hours of credit in the hours bank.
 */
public class CartaoPontoRelatorios2IT {

    /**
     * Body code used in every seeded row. It is also half of the menu label that login sends,
     * together with NOME.
     */
    private static final String ENTIDADE = "EMP";
    /**
     * Sent in the menu label and asserted in the headers of both exported files.
     */
    private static final String NOME = "Prefeitura Ponto Relatorios 2 IT";
    /**
     * Names of the seeded workers 8501 and 8502. Several reports must show one of them and leave
     * out the other, which checks that the filters work.
     */
    private static final String CARLA = "Carla Ponto2 IT";
    private static final String DAVI = "Davi Ponto2 IT";

    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh client whose
     * session login then authenticates.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers from a run that stopped before @AfterClass, so the plain INSERTs below
        // don't fail on duplicate keys. A DELETE that matches nothing leaves the table unchanged.
        deleteRows();
        // Upserts on CODIGO because the body may already exist for other classes. MATCHING makes
        // an existing row be updated rather than duplicated.
        sql("UPDATE OR INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID, CIDADE, UF) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ', 'Curitiba', 'SP')"
                + " MATCHING (CODIGO)", ENTIDADE, NOME);
        // The month row is upserted as well, since it may be shared with other classes.
        sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11') MATCHING (EMPRESA, ANO, MES)", ENTIDADE);
        // Reference 8501 spans the whole month for both its period and its frequency period and is
        // left open. The PONTO_MES, PONTO, PONTO_EVENTOS and SIPBH_SALDO rows point at it.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (8501, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        // The bond, position and salary codes are written into both TRABALHADOR rows and into
        // PONTO_MES.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '85', 'Vinculo Ponto2 IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '8501', 'Cargo Ponto2 IT', 8501)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A85', 8501)", ENTIDADE);
        // Schedule 8501 is the one both workers and all their cards use.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 8501, 'Jornada Ponto2 IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // Schedule days 1 to 5 each run 08:00–12:00 and 13:00–17:00 with eight normal hours. Their
        // names, such as "Dia Ponto2 1", are asserted in the schedule listing and the detailed
        // card.
        for (int dia = 1; dia <= 5; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                    + " VALUES (?, 8501, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, "Dia Ponto2 " + dia);
        }
        // Two active events: 851 with nature P and classification 01, 852 with nature D and
        // classification 06. The overtime and absence listing filters by two classifications and
        // expects both events to appear.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO) VALUES (?, '851', 'Hora Extra Ponto2 IT', 'P', 'S', '01')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO) VALUES (?, '852', 'Falta Ponto2 IT', 'D', 'S', '06')", ENTIDADE);
        // Hours-bank parameter 8501 is the vigência that the balance row and the payment screen
        // both use.
        sql("INSERT INTO SIPBH_PARAMETROS (CODIGO, EMPRESA, VIGENCIADATAINICIO, VIGENCIADATATERMINO, MESES_DE_VALIDADE)"
                + " VALUES (8501, ?, '2025-12-01', '2026-12-31', 12)", ENTIDADE);
        // Occurrence type 8501 is linked to one card below.
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (8501, 'Ocorrencia Ponto2 IT')");
        // Legal type 8501 is what the name-history test picks through the autocomplete.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (8501, 'Portaria Ponto2 IT')");
        // Each entry holds a registro, a name and one 11-digit number that is stored as both PIS
        // and CPF.
        String[][] trabalhadores = {{"8501", CARLA, "12345678901"}, {"8502", DAVI, "10987654321"}};
        for (String[] t : trabalhadores) {
            // Picks which event row the loop writes: overtime for 8501, absence for 8502.
            boolean carla = t[0].equals("8501");
            // REGISTROINT and MATRICULA take the registro as an integer. CONTRATO 1 is why the
            // payment screen addresses the worker as "8501-1".
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, CPF, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, ?, '8501', '8501', 'A85', 'A85', ?, ?, 1, '1', '2020-01-01', ?, ?, '1', 8501, '85', 200, 5)",
                    ENTIDADE, t[0], Integer.valueOf(t[0]), t[1], Integer.valueOf(t[0]), t[2], t[2]);
            sql("INSERT INTO PONTO_MES (EMPRESA, REFERENCIA, REGISTRO, CARGO, JORNADA, VINCULO) VALUES (?, 8501, ?, '8501', 8501, '85')", ENTIDADE, t[0]);
            // Cards for days 2 to 6, with four punches and eight worked hours each. JORNADA_DIA is
            // dia - 1, so card day 2 maps to schedule day 1 and card day 6 to schedule day 5. The
            // weekday label is indexed by dia - 2. For example, dia 3 gives card 8513 for worker
            // 8501, schedule day 2 and "ter". The date string only works while dia stays
            // single-digit.
            for (int dia = 2; dia <= 6; dia++) {
                sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, JORNADA_DIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2,"
                        + " HRTRABALHADA, HRNOTURNA, SITUACAO) VALUES (?, ?, ?, 8501, 8501, ?, ?, ?, '08:00', '12:00', '13:00', '17:00', 8, 0, 0)",
                        ponto(t[0], dia), ENTIDADE, t[0], dia - 1, "2026-11-0" + dia, new String[] {"seg", "ter", "qua", "qui", "sex"}[dia - 2]);
            }
            // Carla made two hours of overtime on Tuesday, Davi missed one hour on Wednesday.
            sql("INSERT INTO PONTO_EVENTOS (EMPRESA, CODPONTO, EVENTO, REGISTRO, REFERENCIA, QTDE, QUANTIDADE_MILLIS, TIPO, STATUS)"
                    + " VALUES (?, ?, ?, ?, 8501, ?, ?, ?, 'A')", ENTIDADE, ponto(t[0], carla ? 3 : 4), carla ? "851" : "852", t[0],
                    carla ? 2.0 : 1.0, carla ? 7200000L : 3600000L, carla ? "D" : "F");
        }
        // The occurrence goes on card 8513, so only worker 8501 should show up in the occurrences
        // listing.
        sql("INSERT INTO PONTO_TIPO_OCORRENCIA (ID, PONTO_ID, TIPO_OCORRENCIA_ID) VALUES (8501, ?, 8501)", ponto("8501", 3));
        // Two hours of credit for worker 8501 under vigência 8501 and event 851. The payment
        // screen must show them as "02:00", and the balance-by-event report must add them up.
        sql("INSERT INTO SIPBH_SALDO (EMPRESA, REGISTRO, REFERENCIA, DATA, VIGENCIA, EVENTO, HORAS, TIPO) VALUES (?, '8501', 8501, '2026-11-03', 8501, '851', 2.0, 0)",
                ENTIDADE);
        // The only one-off event is for worker 8502, in the test month. It is what the charts
        // count.
        sql("INSERT INTO EVENTUAIS (CODIGO, EMPRESA, EVENTO, REGISTRO, DTLANCTO, QTDE) VALUES (8501, ?, '851', '8502', '2026-11-10', 1)", ENTIDADE);
        // A punch included by hand at 08:05 in field ENTRADA1, on card 8524 of worker 8502. It is
        // the only punch line the treated export is expected to contain.
        sql("INSERT INTO PONTO_MOTIVO (ID, EMPRESA, REGISTRO, CODPONTO, DATA, CAMPO, HBATIDA, MOTIVO, OCORRENCIA)"
                + " VALUES (8501, ?, '8502', ?, '2026-11-04', 'ENTRADA1', '08:05', 'Esqueceu Ponto2 IT', 'I')", ENTIDADE, ponto("8502", 4));
    }

    /**
     * Card id is 8500, plus 10 for registro 8501 or 20 for any other registro, plus the day. For
     * example, ("8502", 4) gives 8524. For days 2 to 6 the two workers get 8512–8516 and
     * 8522–8526, so their ids never overlap.
     */
    private static Integer ponto(String registro, int dia) {
        return 8500 + (registro.equals("8501") ? 10 : 20) + dia;
    }

    /**
     * Runs both before setup and after all tests, so every statement must also work when its rows
     * are absent. Rows that hold codes of other rows are removed before the rows they name.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE ID = 8501");
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID = 8501");
        sql("DELETE FROM PONTO_MOTIVO WHERE ID = 8501");
        sql("DELETE FROM EVENTUAIS WHERE CODIGO = 8501");
        sql("DELETE FROM REFERENCIA WHERE CODIGO = 8501");
        // HISTTRAB_NOME rows come from the name-history test and SIPBH_SALDO_PAGTO rows from the
        // payment tests. Both are cleared per worker here in case a test stopped midway.
        for (String table : Arrays.asList("HISTTRAB_NOME", "SIPBH_SALDO_PAGTO", "SIPBH_SALDO", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "TRABALHADOR")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ? AND REGISTRO IN ('8501', '8502')", ENTIDADE);
        }
        sql("DELETE FROM SIPBH_PARAMETROS WHERE CODIGO = 8501");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 8501");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ? AND CODIGO IN ('851', '852')", ENTIDADE);
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ? AND JORNADA = 8501", ENTIDADE);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ? AND CODIGO = 8501", ENTIDADE);
        sql("DELETE FROM SALARIOS WHERE ID = 8501");
        sql("DELETE FROM CARGOS WHERE ID = 8501");
        sql("DELETE FROM VINCULO WHERE EMPRESA = ? AND CODIGO = '85'", ENTIDADE);
        // The body is shared with other classes: it goes only when no worker of anyone is left in it.
        sql("DELETE FROM MES m WHERE m.EMPRESA = ? AND NOT EXISTS (SELECT 1 FROM REFERENCIA r WHERE r.EMPRESA = m.EMPRESA)", ENTIDADE);
        // The body row is removed only once neither workers nor month rows of any class remain in
        // it.
        sql("DELETE FROM EMPRESA e WHERE e.CODIGO = ? AND NOT EXISTS (SELECT 1 FROM TRABALHADOR t WHERE t.EMPRESA = e.CODIGO)"
                + " AND NOT EXISTS (SELECT 1 FROM MES m WHERE m.EMPRESA = e.CODIGO)", ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The page returned after login must mention the administrator profile.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // Loads the index page before the AJAX call below.
        sip.get("/sip/index.xhtml");
        // Sends a change event for the menu's entity input with the label "EMP - name". The
        // response renders nothing ("@none"), since only the server-side selection matters.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    @Test
    public void theOccurrencesListingShowsTheDayWithTheOccurrence() throws Exception {
        String page = "/sip/relatorios/relacaoOcorrencias.xhtml";
        String form = "formRelatorio";
        sip.get(page);
        // Month 13 must be refused with an error tied to the start-date field, before any report
        // is produced.
        String errado = sip.post(page, form, form, form + ":periodoInicio_input", "31/13/2026", form + ":periodoFim_input", "30/11/2026", form + ":gerar", "");
        assertTrue(errado, errado.contains(form + ":periodoInicio") && errado.contains("ui-messages-error"));
        // A minimum count of 1 is enough, since the only occurrence is on one card. The text
        // checked is what sip.report returns for the generation response.
        String pdf = sip.report(sip.post(page, form, form, form + ":periodoInicio_input", "01/11/2026", form + ":periodoFim_input", "30/11/2026",
                form + ":quantidadeMinima", "1", form + ":gerar", ""));
        assertTrue(pdf, pdf.contains("Ocorrencia Ponto2 IT") && pdf.contains(CARLA) && pdf.contains("03/11/2026"));
        assertTrue(pdf, !pdf.contains(DAVI));
    }

    @Test
    public void theWeeklyHoursListingShowsEachWorkedDay() throws Exception {
        String page = "/sip/relatorios/relacaoHorasTrabalhadaSemana.xhtml";
        String form = "formRelatorio";
        sip.get(page);
        // Day 32 must be refused on the end-date field.
        String errado = sip.post(page, form, form, form + ":dataInicial_input", "01/11/2026", form + ":dataFinal_input", "32/11/2026", form + ":gerar", "");
        assertTrue(errado, errado.contains(form + ":dataFinal") && errado.contains("ui-messages-error"));
        // The first week of the month covers the five cards of both workers. The check asks for
        // the first and last card days and the 08:00 punch.
        String pdf = sip.report(sip.post(page, form, form, form + ":ano", "2026", form + ":mes_input", "NOVEMBRO", form + ":semanas", "PRIMEIRA",
                form + ":dataInicial_input", "01/11/2026", form + ":dataFinal_input", "07/11/2026", form + ":orderBy_input", "ALFABETICA", form + ":gerar", ""));
        assertTrue(pdf, pdf.contains(CARLA) && pdf.contains(DAVI) && pdf.contains("02/11/2026") && pdf.contains("06/11/2026") && pdf.contains("08:00"));
    }

    @Test
    public void theScheduleListingShowsTheWorkersByScheduleAndTheirDays() throws Exception {
        String page = "/sip/relatorios/relacaoJornadaTrabalhador.xhtml";
        String form = "formRelatorio";
        sip.get(page);
        // Grouped by schedule, with no worker filter, so both workers must appear under schedule
        // 8501.
        String porJornada = sip.report(sip.post(page, form, form, form + ":groupByJornada_input", "on", form + ":gerar", ""));
        assertTrue(porJornada, porJornada.contains("Jornada Ponto2 IT") && porJornada.contains(CARLA) && porJornada.contains(DAVI));
        // Reloads the page before the second generation, which filters by matricula 8501 alone.
        sip.get(page);
        String porTrabalhador = sip.report(sip.post(page, form, form, form + ":matricula", "8501", form + ":gerar", ""));
        assertTrue(porTrabalhador, porTrabalhador.contains(CARLA) && porTrabalhador.contains("Dia Ponto2 1") && porTrabalhador.contains("13:00"));
        assertTrue(porTrabalhador, !porTrabalhador.contains(DAVI));
    }

    @Test
    public void theOvertimeAndAbsenceListingShowsBothEvents() throws Exception {
        String page = "/sip/relatorios/relacaoHorasExtrasFaltas.xhtml";
        String form = "formRelatorio";
        sip.get(page);
        // Day 31 doesn't exist in that month, so the start date must be refused.
        String errado = sip.post(page, form, form, form + ":dataInicio_input", "31/11/2026", form + ":dataFim_input", "30/11/2026", form + ":gerar", "");
        assertTrue(errado, errado.contains(form + ":dataInicio") && errado.contains("ui-messages-error"));
        // classificacao is sent twice, once for each selected value. The listing must then contain
        // the overtime of one worker and the absence of the other.
        String pdf = sip.report(sip.post(page, form, form, form + ":dataInicio_input", "01/11/2026", form + ":dataFim_input", "30/11/2026",
                form + ":classificacao", "HORA_EXTRA", form + ":classificacao", "FALTA_INJUSTIFICADA", form + ":status", "APROVADO",
                form + ":orderBy_input", "REGISTRO", form + ":gerar", ""));
        assertTrue(pdf, pdf.contains(CARLA) && pdf.contains("Hora Extra Ponto2 IT") && pdf.contains(DAVI) && pdf.contains("Falta Ponto2 IT")
                && pdf.contains("03/11/2026"));
    }

    @Test
    public void anHoursBankPaymentIsSavedListedAndRemovedAndATooLongYearRefused() throws Exception {
        // Searches the menu's screen finder. The hours-bank payment screen must be offered with
        // item value 1019.
        String busca = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "Pagamentos do Banco", "formMenu:telaProcura_input", "Pagamentos do Banco");
        assertTrue(busca, busca.contains("data-item-label=\"Pagamentos do Banco de Horas\"") && busca.contains("data-item-value=\"1019\""));
        String page = "/sip/cadastros/cadastroBancoHorasPagamento.xhtml";
        String form = "formBancoHorasPagamento";
        sip.get(page);
        // incluir opens an empty record, which the AJAX changes below fill in field by field.
        sip.post(page, form, form, form + ":incluir", "");
        // Worker "8501-1" is registro 8501 with contract 1. The partial response must render that
        // worker's name.
        String trabalhador = sip.ajax(page, form, form + ":editTrabalhador", form + ":editTrabalhador", form + ":editTrabalhadorNome " + form + ":messages",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editTrabalhador", "8501-1");
        assertTrue(trabalhador, trabalhador.contains(CARLA));
        String evento = sip.ajax(page, form, form + ":editEvento", form + ":editEvento", form + ":editEventoNome " + form + ":messages",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editEvento", "851");
        assertTrue(evento, evento.contains("Hora Extra Ponto2 IT"));
        // Choosing the vigência renders the balances table, which must show the seeded two-hour
        // credit.
        String saldos = sip.ajax(page, form, form + ":editVigencia", form + ":editVigencia", form + ":saldos " + form + ":messages",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editVigencia", "8501");
        assertTrue(saldos, saldos.contains("Hora Extra Ponto2 IT") && saldos.contains("Crédito") && saldos.contains("02:00"));
        // Fields shared by both saves. The two copies below add only editAno, so the refused post
        // and the accepted one differ in the year alone.
        String[] campos = {form, form, form + ":editTrabalhador", "8501-1", form + ":editVigencia", "8501", form + ":editEvento", "851",
            form + ":editMes", "11", form + ":editHoras", "01:30", form + ":salvar", ""};
        String[] errado = Arrays.copyOf(campos, campos.length + 2);
        errado[campos.length] = form + ":editAno";
        // A five-digit year must be refused with an error on editAno, and nothing is saved.
        errado[campos.length + 1] = "20266";
        String recusado = sip.post(page, errado);
        assertTrue(recusado, recusado.contains("ui-messages-error") && recusado.contains(form + ":editAno"));
        String[] certo = Arrays.copyOf(campos, campos.length + 2);
        certo[campos.length] = form + ":editAno";
        certo[campos.length + 1] = "2026";
        String salvo = sip.post(page, certo);
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // "01:30" is stored as 1.30, in hours-and-minutes form, not as the decimal 1.5. The cast
        // to NUMERIC(5, 2) makes the string match, for example "8501 851 1.30 8501 2026 11".
        assertEquals(Collections.singletonList("8501 851 1.30 8501 2026 11"), query("SELECT REGISTRO || ' ' || EVENTO || ' ' || CAST(HORAS AS NUMERIC(5, 2))"
                + " || ' ' || VIGENCIA || ' ' || ANO || ' ' || MES FROM SIPBH_SALDO_PAGTO WHERE EMPRESA = ? AND REGISTRO = '8501'", ENTIDADE));
        // Filters by registro with the year left blank. The grid must list the payment with month
        // and year.
        String listado = sip.post(page, form, form, form + ":f_registro", "8501", form + ":f_ano", "", form + ":filtrar", "");
        assertTrue(listado, listado.contains(CARLA) && listado.contains("Hora Extra Ponto2 IT") && listado.contains("11/2026"));
        // Selects the first row key of the filtered grid for deletion. It is the payment just
        // saved, since the filter keeps only worker 8501.
        String removido = sip.post(page, form, form, form + ":grid_selection", rowKeys(listado).get(0), form + ":excluir", "");
        assertTrue(removido, removido.contains("Registro excluido com sucesso"));
        // The count must be back to zero, so the later cleanup finds nothing here.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM SIPBH_SALDO_PAGTO WHERE EMPRESA = ? AND REGISTRO = '8501'", ENTIDADE));
    }

    @Test
    public void anHoursBankPaymentTakesAnIdThatAnotherBodyDoesNotUse() throws Exception {
        // id alone is the key: the next one must skip the ids of the other bodies.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO) VALUES ('001', '851', 'Hora Extra 001 Ponto2 IT', 'P', 'S', '01')");
        sql("INSERT INTO SIPBH_SALDO_PAGTO (ID, ANO, EMPRESA, EVENTO, HORAS, MES, REGISTRO, TIPOREFERENCIA, VIGENCIA) SELECT COALESCE(MAX(ID), 0) + 1,"
                + " '2026', '001', '851', 1, '11', NULL, '1', 8501 FROM SIPBH_SALDO_PAGTO WHERE EMPRESA = ?", ENTIDADE);
        try {
            String page = "/sip/cadastros/cadastroBancoHorasPagamento.xhtml";
            String form = "formBancoHorasPagamento";
            sip.get(page);
            sip.post(page, form, form, form + ":incluir", "");
            sip.ajax(page, form, form + ":editTrabalhador", form + ":editTrabalhador", form + ":editTrabalhadorNome " + form + ":messages",
                    "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editTrabalhador", "8501-1");
            sip.ajax(page, form, form + ":editEvento", form + ":editEvento", form + ":editEventoNome " + form + ":messages",
                    "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editEvento", "851");
            sip.ajax(page, form, form + ":editVigencia", form + ":editVigencia", form + ":saldos " + form + ":messages",
                    "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", form + ":editVigencia", "8501");
            String salvo = sip.post(page, form, form, form + ":editTrabalhador", "8501-1", form + ":editVigencia", "8501", form + ":editEvento", "851",
                    form + ":editMes", "11", form + ":editAno", "2026", form + ":editHoras", "01:30", form + ":salvar", "");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
            // Exactly one EMP payment must exist for worker 8501 after the save.
            assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM SIPBH_SALDO_PAGTO WHERE EMPRESA = ? AND REGISTRO = '8501'", ENTIDADE));
        } finally {
            // Removes both the saved payment and the body '001' row, whether or not the assertions
            // passed.
            sql("DELETE FROM SIPBH_SALDO_PAGTO WHERE (EMPRESA = ? AND REGISTRO = '8501') OR (EMPRESA = '001' AND EVENTO = '851')", ENTIDADE);
            sql("DELETE FROM EVENTOS WHERE EMPRESA = '001' AND CODIGO = '851'");
        }
    }

    @Test
    public void theBalanceByEventListingAddsTheChosenOvertime() throws Exception {
        String page = "/sip/relatorios/relacaoSaldoHoraPorEvento.xhtml";
        String form = "formRelatorio";
        String aberta = sip.get(page);
        // Captures the opaque item value of the pick-list entry whose label starts with "851 - ",
        // so it can be sent back unchanged as the target list.
        Matcher item = Pattern.compile("data-item-value=\"([^\"]+)\" data-item-label=\"851 - ").matcher(aberta);
        assertTrue(aberta, item.find());
        // Opens the event-choice dialog before confirming.
        sip.ajax(page, form, form + ":editarSoma", form + ":editarSoma", form + ":eventos", form + ":editarSoma", "");
        // Confirms a target list holding event 851 alone. The summary field must list it followed
        // by "; ".
        String confirmado = sip.ajax(page, form, form + ":salvarEventos", form + ":salvarEventos " + form + ":pickList", form,
                form + ":salvarEventos", "", form + ":pickList_target", item.group(1));
        assertTrue(confirmado, confirmado.contains("851 - Hora Extra Ponto2 IT; "));
        String errado = sip.post(page, form, form, form + ":dataLimite_input", "31/13/2026", form + ":gerar", "");
        assertTrue(errado, errado.contains(form + ":dataLimite") && errado.contains("ui-messages-error"));
        // A limit date at the end of the month and matricula 8501 keep only worker 8501. The
        // report must then show event 851 and the two hours.
        String pdf = sip.report(sip.post(page, form, form, form + ":dataLimite_input", "30/11/2026", form + ":matricula", "8501", form + ":gerar", ""));
        assertTrue(pdf, pdf.contains(CARLA) && pdf.contains("02:00") && pdf.contains("851"));
    }

    @Test
    public void theDetailedTimeCardShowsTheDaysAndEventsOfTheWorker() throws Exception {
        String page = "/sip/relatorios/espelhoDetalhado.xhtml";
        String form = "formRelatorio";
        String aberta = sip.get(page);
        // The page opens on the open reference month.
        assertTrue(aberta, aberta.contains("11/2026"));
        // "Período" switches the filter to a date range, so the invalid end date gets validated.
        String errado = sip.post(page, form, form, form + ":tipoFiltro_input", "Período", form + ":dataInicio_input", "01/11/2026",
                form + ":dataFim_input", "31/13/2026", form + ":gerar", "");
        assertTrue(errado, errado.contains(form + ":dataFim") && errado.contains("ui-messages-error"));
        // horarioContratual on adds the contractual schedule, which is where the schedule day
        // names in the check come from.
        String pdf = sip.report(sip.post(page, form, form, form + ":tipoFiltro_input", "Período", form + ":dataInicio_input", "01/11/2026",
                form + ":dataFim_input", "30/11/2026", form + ":matricula", "8501", form + ":horarioContratual_input", "on", form + ":gerar", ""));
        assertTrue(pdf, pdf.contains(CARLA) && pdf.contains("03/11/2026") && pdf.contains("Hora Extra Ponto2 IT") && pdf.contains("Dia Ponto2 1"));
        assertTrue(pdf, !pdf.contains(DAVI));
    }

    @Test
    public void theTreatedPunchFileHasTheHeaderAndThePunchIncludedByHand() throws Exception {
        String page = "/sip/relatorios/exportarArquivoFonteDadosTratado.xhtml";
        String form = "formExportar";
        sip.get(page);
        String errado = sip.post(page, form, form, form + ":periodoInicio_input", "31/13/2026", form + ":periodoFim_input", "30/11/2026", form + ":exportar", "");
        assertTrue(errado, errado.contains(form + ":periodoInicio") && errado.contains("ui-messages-error"));
        String arquivo = sip.post(page, form, form, form + ":periodoInicio_input", "01/11/2026", form + ":periodoFim_input", "30/11/2026", form + ":exportar", "");
        // The file is split on CRLF. Exactly three lines are expected: a header, one punch line
        // and a final line.
        String[] linhas = arquivo.split("\r\n");
        // The header must start with a fixed prefix plus the body identifier without punctuation.
        // It must also carry NOME and the posted start and end dates as day-month-year digits.
        assertTrue(arquivo, linhas[0].startsWith("00000000111" + "12345678000195") && linhas[0].contains(NOME) && linhas[0].contains("0111202630112026"));
        // Only the punch included by hand appears, not the regular card punches. Its line holds
        // the card date, time 0805 and worker 8502's number padded with a leading zero to twelve
        // digits.
        assertTrue(arquivo, linhas.length == 3 && linhas[1].startsWith("000000002" + "2" + "04112026" + "0805") && linhas[1].contains("010987654321") && linhas[1].contains("E01"));
        assertTrue(arquivo, linhas[2].equals("0000000039"));
    }

    @Test
    public void theScheduleControlFileHasTheScheduleDaysAndTheCards() throws Exception {
        String page = "/sip/relatorios/exportarDeControleDaJornadas.xhtml";
        String form = "formExportar";
        sip.get(page);
        String arquivo = sip.post(page, form, form, form + ":mes_input", "NOVEMBRO", form + ":ano", "2026", form + ":exportar", "");
        // Same header checks for the schedule control file, built from the posted month and year.
        assertTrue(arquivo, arquivo.startsWith("0000000011112345678000195") && arquivo.contains(NOME) && arquivo.contains("0111202630112026"));
        // The schedule's four times must appear concatenated in exactly this order.
        assertTrue(arquivo, arquivo.contains("080017001200" + "1300"));
        // The first and last card days of the month must both be present.
        assertTrue(arquivo, arquivo.contains("02112026") && arquivo.contains("06112026"));
    }

    @Test
    public void theWorkersFileListsTheActiveWorkersAndMarksThoseOfTheEarlierFile() throws Exception {
        String page = "/sip/relatorios/exportarTrabalhadores.xhtml";
        String form = "formExportar";
        sip.get(page);
        // Exporting without choosing between PIS and CPF must be refused on the pisCpf field.
        String recusado = sip.post(page, form, form, form + ":exportar", "");
        assertTrue(recusado, recusado.contains(form + ":pisCpf") && recusado.contains("ui-messages-error"));
        // An earlier file with one '['-separated line for worker 8501 is uploaded. Its marker is
        // I.
        sip.upload(page, form, form + ":arquivoAnterior", "anterior.txt",
                ("1+1+I[012345678901[" + CARLA + "[1[1[8501\r\n").getBytes(StandardCharsets.UTF_8));
        String arquivo = sip.post(page, form, form, form + ":pisCpf", "CPF", form + ":exportar", "");
        // The worker from the uploaded file must come out marked A, and the worker who is not in
        // it marked I. Both lines carry the number padded to twelve digits.
        assertTrue(arquivo, arquivo.contains("1+1+A[012345678901[" + CARLA + "[1[1[8501") && arquivo.contains("1+1+I[010987654321[" + DAVI + "[1[1[8502"));
    }

    @Test
    public void theWorkersFileLeavesOutAWorkerWithABlankCpf() throws Exception {
        // Worker 8503 is inserted with empty PIS and CPF strings, otherwise like the seeded
        // workers.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, CPF, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                + " VALUES (?, '8503', 8503, '8501', '8501', 'A85', 'A85', 'Edu Ponto2 IT', 8503, 1, '1', '2020-01-01', '', '', '1', 8501, '85', 200, 5)", ENTIDADE);
        try {
            String page = "/sip/relatorios/exportarTrabalhadores.xhtml";
            String form = "formExportar";
            sip.get(page);
            String arquivo = sip.post(page, form, form, form + ":pisCpf", "CPF", form + ":exportar", "");
            // The worker with the blank CPF must be missing while worker 8502 is still exported.
            // Registro 8503 is deleted in finally.
            assertTrue(arquivo, arquivo.contains("[010987654321[" + DAVI + "[1[1[8502") && !arquivo.contains("Edu Ponto2 IT"));
        } finally {
            sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '8503'", ENTIDADE);
        }
    }

    @Test
    public void theOneOffEventChartsCountTheEventOfTheMonth() throws Exception {
        String page = "/sip/relatorios/graficoEventual.xhtml";
        String form = "formGrafico";
        sip.get(page);
        // The range covers the single one-off event, so the chart component and the event name
        // must both render.
        String grafico = sip.post(page, form, form, form + ":data_input", "01/11/2026", form + ":data2_input", "30/11/2026", form + ":gerar", "");
        assertTrue(grafico, grafico.contains(form + ":grafico") && grafico.contains("Hora Extra Ponto2 IT"));

        page = "/sip/relatorios/graficoEventualComparativo.xhtml";
        sip.get(page);
        // Neither compared month has one-off events. The page must say so and render no chart.
        String vazio = sip.post(page, form, form, form + ":mes1_input", "OUTUBRO", form + ":ano1", "2026", form + ":mes2_input", "SETEMBRO",
                form + ":ano2", "2026", form + ":gerar", "");
        assertTrue(vazio, vazio.contains("Nenhum registro encontrado") && !vazio.contains(form + ":grafico1"));
        // Comparing the event's month with the previous one must render the first chart labelled
        // with that month.
        String comparativo = sip.post(page, form, form, form + ":mes1_input", "NOVEMBRO", form + ":ano1", "2026", form + ":mes2_input", "OUTUBRO",
                form + ":ano2", "2026", form + ":gerar", "");
        assertTrue(comparativo, comparativo.contains(form + ":grafico1") && comparativo.contains("Hora Extra Ponto2 IT") && comparativo.contains("Quantidade de eventuais - Novembro"));
    }

    @Test
    public void theNameHistoryOfAWorkerRenamesItAndKeepsOnlyTheLastEntryRemovable() throws Exception {
        String page = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String form = "formTrabalhador";
        sip.get(page);
        // Filters by a name prefix that only worker 8501 has, then opens its first row for
        // editing.
        String listado = sip.post(page, form, form, form + ":nome", "Carla Ponto2", form + ":matricula", "", form + ":filtrar", "");
        sip.post(page, form, form, form + ":grid_selection", rowKeys(listado).get(0), form + ":alterar", "");
        // Switches to the name-history tab, which must offer the include button.
        String aba = sip.post(page, form, form, form + ":tabHistoricoNome", "");
        assertTrue(aba, aba.contains(form + ":hnIncluir"));
        // Renames once and then back to the seeded name. Other tests that look for that name can
        // then still run afterwards in any order, and the history gets two entries.
        for (String nome : new String[] {"Carla Nova Ponto2 IT", "Carla Ponto2 IT"}) {
            sip.ajax(page, form, form + ":hnIncluir", form + ":hnIncluir", form + ":hnPanel", form + ":hnIncluir", "");
            // The legal-type autocomplete must offer item 8501 for the typed prefix.
            String tipos = sip.ajax(page, form, form + ":hnTipoLegal", form + ":hnTipoLegal", form + ":hnTipoLegal", form + ":hnTipoLegal_query", "Portaria Ponto2");
            assertTrue(tipos, tipos.contains("data-item-value=\"8501\""));
            // The hidden input carries the chosen legal type's id, and the visible input carries
            // its label.
            String confirmado = sip.ajax(page, form, form + ":hnSalvar", form + ":hnPanel", form + ":hnPanel", form + ":hnSalvar", "", form + ":hnNomeAtual", nome,
                    form + ":hnTipoLegal_input", "Portaria Ponto2 IT", form + ":hnTipoLegal_hinput", "8501");
            assertTrue(confirmado, confirmado.contains(nome) && confirmado.contains(form + ":hnGrid"));
        }
        // Selecting row key "1", the older of the two entries, and deleting must be refused, since
        // only the last entry may be removed.
        String recusado = sip.ajax(page, form, form + ":hnExcluir", form + ":hnExcluir " + form + ":hnGrid", form + ":hnPanel " + form + ":messages",
                form + ":hnExcluir", "", form + ":hnGrid_selection", "1");
        assertTrue(recusado, recusado.contains("Apenas o último item pode ser excluído"));
        // The history is written only when the worker is saved. Before that, the entries exist
        // only on the page.
        String salvo = sip.post(page, form, form, form + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // Each entry records the previous and the new name in item order, so the second entry
        // undoes the first.
        assertEquals(Arrays.asList("1 Carla Ponto2 IT Carla Nova Ponto2 IT", "2 Carla Nova Ponto2 IT Carla Ponto2 IT"), query("SELECT ITEM || ' ' || NOME_ANTERIOR"
                + " || ' ' || NOME_NOVO FROM HISTTRAB_NOME WHERE EMPRESA = ? AND REGISTRO = '8501' ORDER BY ITEM", ENTIDADE));
    }
}
