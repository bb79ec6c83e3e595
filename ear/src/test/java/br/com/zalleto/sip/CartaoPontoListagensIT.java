/*
 * Seeds the body EMP with an open November and a closed October reference in 2026, a
 * Monday-to-Friday schedule and two workers with a week of cards. It also adds imported punches
 * from two clocks, one punch that matches no worker and two web punches. Each test logs in and
 * selects the body through login(), opens one listing page and posts its form through gerar. A
 * test first checks that a bad or refused input gives a message and no report, then that the
 * report names the expected worker and not the other. insertRows calls deleteRows before
 * inserting, so a run after an interrupted one starts from the same rows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time-clock punch listings against the deployed EAR, as admin with the test
 * body EMP: two workers with a week of time cards in November 2026, punches imported from two
 * clocks, one unmatched imported punch and two web punches.
 */
public class CartaoPontoListagensIT {

    /**
     * The menu's entity choice is posted as "EMP - " plus NOME, so NOME has to match the name
     * written to EMPRESA in insertRows.
     */
    private static final String ENTIDADE = "EMP";
    private static final String NOME = "Prefeitura Ponto Listagens IT";
    /**
     * Id prefix shared by the form of every listing page; gerar presses its "gerar" button.
     */
    private static final String FORM = "formRelatorio";
    /**
     * Each clock number goes both into REP_CONFIG.NUMERO_REP and into its import header's
     * NUM_FABRICACAO_REP; the import inconsistencies test expects REP_B to show with the Garagem
     * description.
     */
    private static final String REP_A = "00004000000084001";
    private static final String REP_B = "00004000000084002";

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh client whose
     * session login() opens.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows a failed earlier run may have left, so the plain INSERTs below do not hit
        // duplicate keys.
        deleteRows();
        // Firebird's UPDATE OR INSERT ... MATCHING is used because the body may already exist from
        // the other listings test; the delete at the end keeps it while that test still has
        // workers in it.
        sql("UPDATE OR INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ') MATCHING (CODIGO)", ENTIDADE, NOME);
        // Each entry is reference code, month, first day, last day and closed flag: 8401 is
        // November and open, 8402 is October and closed with 'S', which the duplicate and possible
        // inconsistency listings are expected to refuse.
        for (String[] mes : new String[][] {{"8401", "11", "2026-11-01", "2026-11-30", "N"}, {"8402", "10", "2026-10-01", "2026-10-31", "S"}}) {
            sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', ?) MATCHING (EMPRESA, ANO, MES)", ENTIDADE, mes[1]);
            // The month's dates fill both the pay period and the frequency period
            // (PRIMEIRO_DIA/ULTIMO_DIA and the _FREQ pair).
            sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                    + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (?, ?, '2026', ?, '1', 0, '2026', ?, ?, ?, ?, ?, ?)",
                    Integer.valueOf(mes[0]), ENTIDADE, mes[1], mes[1], mes[2], mes[3], mes[2], mes[3], mes[4]);
        }
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '84', 'Vinculo Listagens IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '8401', 'Cargo Listagens IT', 8401)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 8401)", ENTIDADE);
        // ENCAIXARBATIDAS is 'S' and DIA_SEMANA_DSR is 7 for schedule 84, the schedule both
        // workers and all cards refer to.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 84, 'Jornada Listagens IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // Only days 1 to 5 get a row, each 08:00-12:00 plus 13:00-17:00 with eight normal hours;
        // days 6 and 7 have none.
        for (int dia = 1; dia <= 5; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                    + " VALUES (?, 84, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, "Dia " + dia);
        }
        String[][] trabalhadores = {{"8401", "Ana Listagens IT", "12345678901"}, {"8402", "Bruno Listagens IT", "10987654321"}};
        for (String[] t : trabalhadores) {
            // Both workers share cargo 8401, salary reference A, schedule 84 and vinculo 84;
            // MATRICULA is the registry as a number and PIS comes from t[2].
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '8401', '8401', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 84, '84', 200, 5)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2]);
            // Tells the two workers apart so that each gets its own irregular day below.
            boolean ana = t[0].equals("8401");
            // Days 2 to 6 are 02 to 06/11/2026, named seg to sex, so JORNADA_DIA dia - 1 maps
            // Monday to schedule day 1. The card code is registry * 10 + day; Ana's Tuesday is
            // 8401 * 10 + 3 = 84013. The date is built as "2026-11-0" + dia, which holds only
            // while dia stays a single digit.
            for (int dia = 2; dia <= 6; dia++) {
                // Ana's Tuesday has its first exit in the hour of its entry and a lunch of two hours;
                // Bruno's Wednesday starts half an hour late.
                String entrada1 = !ana && dia == 4 ? "08:30" : "08:00";
                // Ana's Tuesday reads 08:00, 08:40, 10:40, 17:00: the duplicate listing is
                // expected to show the 08:40, and the 10:40 - 08:40 = 2 h lunch is what exceeds
                // the 01:30 meal limit used in the last test.
                String saida1 = ana && dia == 3 ? "08:40" : "12:00";
                String entrada2 = ana && dia == 3 ? "10:40" : "13:00";
                // Every card has SAIDA2 17:00, HRTRABALHADA 8 and SITUACAO 0, whatever its
                // punches, and all of them belong to reference 8401.
                sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, JORNADA_DIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2,"
                        + " HRTRABALHADA, SITUACAO) VALUES (?, ?, ?, 8401, 84, ?, ?, ?, ?, ?, ?, '17:00', 8, 0)",
                        Integer.valueOf(t[0]) * 10 + dia, ENTIDADE, t[0], dia - 1, "2026-11-0" + dia,
                        new String[] {"seg", "ter", "qua", "qui", "sex"}[dia - 2], entrada1, saida1, entrada2);
            }
        }
        // Two clocks and their imported files of November.
        sql("INSERT INTO REP_CONFIG (ID, EMPRESA, DESCRICAO, NUMERO_REP, HABILITADO) VALUES (8401, ?, 'REP Portaria Listagens IT', ?, 'S')", ENTIDADE, REP_A);
        // The two descriptions are the texts the two-clock and import inconsistencies reports are
        // checked for.
        sql("INSERT INTO REP_CONFIG (ID, EMPRESA, DESCRICAO, NUMERO_REP, HABILITADO) VALUES (8402, ?, 'REP Garagem Listagens IT', ?, 'S')", ENTIDADE, REP_B);
        // Headers 8401 and 8402 are the November 2026 imports of clock A and clock B;
        // PONTO_AFD_BATIDAS.CABECALHO points at them.
        sql("INSERT INTO PONTO_AFD_CABECALHO (ID_PONTO_AFD_CABECALHO, EMPRESA, NUM_FABRICACAO_REP, ANO, MES) VALUES (8401, ?, ?, '2026', '11')", ENTIDADE, REP_A);
        sql("INSERT INTO PONTO_AFD_CABECALHO (ID_PONTO_AFD_CABECALHO, EMPRESA, NUM_FABRICACAO_REP, ANO, MES) VALUES (8402, ?, ?, '2026', '11')", ENTIDADE, REP_B);
        // Ana punched seven times on Monday; Bruno's Wednesday began on one clock and went on on the other.
        String[] horas = {"08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "17:00"};
        // NSR 1 to 7 under header 8401, all on 02/11 and tied to Ana's Monday card 84012 (8401 *
        // 10 + 2); seven punches are more than the maximum of 6 the first listing test posts.
        for (int i = 0; i < horas.length; i++) {
            sql("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, SHORA, EMPRESA, REGISTRO, ID_PONTO_AFDT, PIS) VALUES (8401, ?, '2026-11-02', ?, ?, '8401', 84012, '12345678901')",
                    i + 1, horas[i], ENTIDADE);
        }
        // Bruno's Wednesday card 84024 gets 08:30 from clock A (NSR 8) and 12:00 from clock B (NSR
        // 1), the pair the two-clock listing has to show.
        sql("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, SHORA, EMPRESA, REGISTRO, ID_PONTO_AFDT, PIS) VALUES (8401, 8, '2026-11-04', '08:30', ?, '8402', 84024, '10987654321')", ENTIDADE);
        sql("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, SHORA, EMPRESA, REGISTRO, ID_PONTO_AFDT, PIS) VALUES (8402, 1, '2026-11-04', '12:00', ?, '8402', 84024, '10987654321')", ENTIDADE);
        // A punch of a PIS that no worker has, with the importer's note.
        sql("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, SHORA, EMPRESA, PIS) VALUES (8402, 2, '2026-11-05', '07:55', ?, '99988877766')", ENTIDADE);
        sql("INSERT INTO PONTO_AFD_BATIDAS_OCORRENCIA (CABECALHO, NSR, DESCRICAO) VALUES (8402, 2, 'PIS 99988877766 sem trabalhador Listagens IT')");
        // Web punches: Ana's far from her place of work, Bruno's beside it.
        sql("INSERT INTO PONTO_WEB (NSR, DATAHORA, LATITUDE, LONGITUDE, IP, EMPRESA, REGISTRO, DISTANCIA_BATIDA_METROS) VALUES (8401, '2026-11-03 08:00:00', -25.4284, -49.2733, '10.0.84.1', ?, '8401', 1500)", ENTIDADE);
        sql("INSERT INTO PONTO_WEB (NSR, DATAHORA, LATITUDE, LONGITUDE, IP, EMPRESA, REGISTRO, DISTANCIA_BATIDA_METROS) VALUES (8402, '2026-11-03 08:01:00', -25.4290, -49.2740, '10.0.84.2', ?, '8402', 20)", ENTIDADE);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Deletes go from the rows that point at others to the ones they point at: web punches,
        // notes, punches, headers, clocks, cards, workers, schedule, cargo data and references.
        sql("DELETE FROM PONTO_WEB WHERE NSR IN (8401, 8402)");
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (8401, 8402)");
        sql("DELETE FROM PONTO_AFD_BATIDAS WHERE CABECALHO IN (8401, 8402)");
        sql("DELETE FROM PONTO_AFD_CABECALHO WHERE ID_PONTO_AFD_CABECALHO IN (8401, 8402)");
        sql("DELETE FROM REP_CONFIG WHERE ID IN (8401, 8402)");
        // Only November's cards are removed, since every card was inserted under reference 8401.
        sql("DELETE FROM PONTO WHERE EMPRESA = ? AND REFERENCIA = 8401", ENTIDADE);
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO IN ('8401', '8402')", ENTIDADE);
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ? AND JORNADA = 84", ENTIDADE);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ? AND CODIGO = 84", ENTIDADE);
        sql("DELETE FROM SALARIOS WHERE EMPRESA = ? AND ID = 8401", ENTIDADE);
        sql("DELETE FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '8401'", ENTIDADE);
        sql("DELETE FROM VINCULO WHERE EMPRESA = ? AND CODIGO = '84'", ENTIDADE);
        sql("DELETE FROM REFERENCIA WHERE CODIGO IN (8401, 8402)");
        sql("DELETE FROM MES WHERE EMPRESA = ? AND ANO = '2026' AND MES IN ('10', '11')", ENTIDADE);
        // The body is shared with the other listings test: it goes once no worker of it is left.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ? AND NOT EXISTS (SELECT 1 FROM TRABALHADOR WHERE EMPRESA = ?)", ENTIDADE, ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The landing page after login has to mention Administrador, or every test stops here.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // Fires the entity select's change event with the label "EMP - name" and renders nothing
        // (@none); the selection is kept in the session for the pages opened afterwards.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    /**
     * Builds the post as form id, form id again, then the caller's name/value pairs and last the
     * "gerar" button with an empty value. Six field strings give an array of 10. The reply is the
     * page after generation, which the tests check for messages or hand to sip.report.
     */
    private String gerar(String page, String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        all[0] = FORM;
        all[1] = FORM;
        System.arraycopy(fields, 0, all, 2, fields.length);
        all[fields.length + 2] = FORM + ":gerar";
        all[fields.length + 3] = "";
        return sip.post(page, all);
    }

    @Test
    public void everyListingIsFoundByTheScreenSearchAndOpensPastTheAccessCheck() throws Exception {
        // The seven listing pages under /sip/relatorios checked in one pass.
        for (String name : new String[] {"relacaoBatidasAcimaEsperado", "relacaoBatidasDuplicadas", "relacaoBatidasGeolocalizacaoDivergente",
            "relacaoBatidasPorHorario", "relacaoBatidasRepDiferentes", "relacaoInconsistenciasImportacao", "relacaoPossiveisInconsistencias"}) {
            // Each page must have exactly one FORMS row; its CODIGO is the value the menu search
            // offers.
            List<String> codigo = query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", name);
            assertEquals(name, 1, codigo.size());
            sip.get("/sip/index.xhtml");
            // Typing the page name into the screen search should return an item whose
            // data-item-value is that form code.
            String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", name);
            assertTrue(found, found.contains("data-item-value=\"" + codigo.get(0) + "\""));
            // Selecting that item should answer with a partial-response redirect to the listing
            // page.
            String chosen = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_hinput", codigo.get(0), "formMenu:telaProcura_itemSelect", codigo.get(0));
            assertTrue(chosen, chosen.contains("<redirect url=\"/sip/relatorios/" + name + ".xhtml\""));
            String body = sip.get("/sip/relatorios/" + name + ".xhtml");
            // The page must open without the access-denied text and include the generate button.
            assertFalse(name, body.contains("Acesso negado"));
            assertTrue(name, body.contains(FORM + ":gerar"));
        }
    }

    @Test
    public void theListingOfTooManyPunchesShowsTheDayWithSeven() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasAcimaEsperado.xhtml";
        sip.get(page);
        // Month 13 in the start date has to give an error message and no report link.
        String errado = gerar(page, FORM + ":dataInicio_input", "31/13/2026", FORM + ":dataFim_input", "30/11/2026", FORM + ":quantidadeMaxima", "6");
        assertTrue(errado, errado.contains("ui-messages-error") && !SipClient.REPORT.matcher(errado).find());
        // With November and a maximum of 6 punches, only Ana's Monday with seven imported punches
        // exceeds it; Bruno's busiest day has two.
        String pdf = sip.report(gerar(page, FORM + ":dataInicio_input", "01/11/2026", FORM + ":dataFim_input", "30/11/2026", FORM + ":quantidadeMaxima", "6",
                FORM + ":orderBy_input", "ALFABETICA"));
        assertTrue(pdf, pdf.contains("Ana Listagens IT") && pdf.contains("02/11/2026") && pdf.contains("7"));
        assertFalse(pdf, pdf.contains("Bruno Listagens IT"));
    }

    @Test
    public void theListingOfDuplicatedPunchesShowsTheExitInTheHourOfTheEntry() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasDuplicadas.xhtml";
        sip.get(page);
        // October 2026 is reference 8402, which is closed, so the page is expected to refuse it.
        String encerrada = gerar(page, FORM + ":ano", "2026", FORM + ":mes_input", "OUTUBRO");
        assertTrue(encerrada, encerrada.contains("Referencia Encerrada.") && !SipClient.REPORT.matcher(encerrada).find());
        String pdf = sip.report(gerar(page, FORM + ":ano", "2026", FORM + ":mes_input", "NOVEMBRO"));
        // Ana's 03/11 card holds the 08:40 exit in the 08:00 hour; "11/2026" is the reference
        // printed on the report.
        assertTrue(pdf, pdf.contains("Ana Listagens IT") && pdf.contains("03/11/2026") && pdf.contains("08:40") && pdf.contains("11/2026"));
        assertFalse(pdf, pdf.contains("Bruno Listagens IT"));
    }

    @Test
    public void theListingOfFarWebPunchesShowsOnlyThePunchBeyondTheRadius() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasGeolocalizacaoDivergente.xhtml";
        sip.get(page);
        // Here it is the end date that carries the month 13.
        String errado = gerar(page, FORM + ":dataInicio_input", "01/11/2026", FORM + ":dataFim_input", "31/13/2026");
        assertTrue(errado, errado.contains("ui-messages-error") && !SipClient.REPORT.matcher(errado).find());
        // A 100 m radius keeps Ana's 1500 m punch and drops Bruno's 20 m one.
        String pdf = sip.report(gerar(page, FORM + ":dataInicio_input", "01/11/2026", FORM + ":dataFim_input", "30/11/2026", FORM + ":distanciaBatidaMetros", "100"));
        assertTrue(pdf, pdf.contains("Ana Listagens IT") && pdf.contains("10.0.84.1") && pdf.contains("1500"));
        assertFalse(pdf, pdf.contains("Bruno Listagens IT"));
    }

    @Test
    public void theListingByTimeShowsTheLateArrival() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasPorHorario.xhtml";
        sip.get(page);
        // The limit "dez" is not a number, so the error has to name the minutosLimite field.
        String errado = gerar(page, FORM + ":dataInicio_input", "01/11/2026", FORM + ":dataFim_input", "30/11/2026", FORM + ":tiposBatida", "ENTRADA_SAIDA_1",
                FORM + ":acimaLimite_input", "on", FORM + ":minutosLimite", "dez", FORM + ":orderBy_input", "ALFABETICA");
        assertTrue(errado, errado.contains("ui-messages-error") && errado.contains(FORM + ":minutosLimite") && !SipClient.REPORT.matcher(errado).find());
        // With a 10-minute limit on the first entry and exit, only Bruno's 08:30 on 04/11 is late:
        // 30 minutes past the 08:00 of the schedule, shown with the 08:00-12:00 period.
        String pdf = sip.report(gerar(page, FORM + ":dataInicio_input", "01/11/2026", FORM + ":dataFim_input", "30/11/2026", FORM + ":tiposBatida", "ENTRADA_SAIDA_1",
                FORM + ":acimaLimite_input", "on", FORM + ":minutosLimite", "10", FORM + ":orderBy_input", "ALFABETICA"));
        assertTrue(pdf, pdf.contains("Bruno Listagens IT") && pdf.contains("04/11/2026") && pdf.contains("08:30") && pdf.contains("08:00-12:00"));
        assertFalse(pdf, pdf.contains("05/11/2026"));
    }

    @Test
    public void theListingOfPunchesOnTwoClocksShowsBothClocks() throws Exception {
        String page = "/sip/relatorios/relacaoBatidasRepDiferentes.xhtml";
        sip.get(page);
        // September 2026 has no REFERENCIA row, so the generic processing error is expected
        // instead of a report.
        String semReferencia = gerar(page, FORM + ":ano", "2026", FORM + ":mes", "09");
        assertTrue(semReferencia, semReferencia.contains("Não foi possivel processar sua requisição.") && !SipClient.REPORT.matcher(semReferencia).find());
        String pdf = sip.report(gerar(page, FORM + ":ano", "2026", FORM + ":mes", "11"));
        assertTrue(pdf, pdf.contains("Bruno Listagens IT") && pdf.contains("REP Portaria Listagens IT") && pdf.contains("REP Garagem Listagens IT")
                && pdf.contains("08:30") && pdf.contains("12:00"));
        assertFalse(pdf, pdf.contains("Ana Listagens IT"));
    }

    @Test
    public void theListingOfImportInconsistenciesShowsTheUnknownPisAndSaysWhenThereIsNone() throws Exception {
        String page = "/sip/relatorios/relacaoInconsistenciasImportacao.xhtml";
        sip.get(page);
        // Both import headers are for November, so October has no imported punches and the page
        // says there is nothing to show.
        String nenhuma = gerar(page, FORM + ":ano", "2026", FORM + ":mes", "10");
        assertTrue(nenhuma, nenhuma.contains("Nenhuma inconsistência encontrada para a referência."));
        String pdf = sip.report(gerar(page, FORM + ":ano", "2026", FORM + ":mes", "11"));
        assertTrue(pdf, pdf.contains("99988877766") && pdf.contains("sem trabalhador Listagens IT") && pdf.contains(REP_B)
                && pdf.contains("REP Garagem Listagens IT"));
    }

    @Test
    public void theListingOfPossibleInconsistenciesShowsTheLongLunch() throws Exception {
        String page = "/sip/relatorios/relacaoPossiveisInconsistencias.xhtml";
        sip.get(page);
        // Closed October is refused here too; the 01:30 meal limit matters only for November.
        String encerrada = gerar(page, FORM + ":ano", "2026", FORM + ":mes_input", "OUTUBRO", FORM + ":horasRefeicao", "01:30");
        assertTrue(encerrada, encerrada.contains("Referencia Encerrada.") && !SipClient.REPORT.matcher(encerrada).find());
        // Ana's two-hour Tuesday lunch is over 01:30; every other card has one hour.
        String pdf = sip.report(gerar(page, FORM + ":ano", "2026", FORM + ":mes_input", "NOVEMBRO", FORM + ":horasRefeicao", "01:30"));
        assertTrue(pdf, pdf.contains("Ana Listagens IT") && pdf.contains("Intervalo de refei") && pdf.contains("01:30"));
        assertFalse(pdf, pdf.contains("Bruno Listagens IT"));
    }
}
