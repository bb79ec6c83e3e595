/*
 * Drives the deployed application over HTTP the way a browser would, to check its report pages end
 * to end. Class setup first clears and then inserts by SQL the body 9B2 with a monthly payroll
 * reference and a dismissals reference, one position and two active workers. The same cleanup runs
 * again after the class. Before each test the admin logs in and picks the body in the menu with an
 * ajax change, so every later page works on 9B2. gerar rebuilds a report form from the page's own
 * HTML and presses its generate button, and pdf then downloads the report that request left and
 * answers its text.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reports, receipts and forms of the main application against the deployed EAR, as a
 * browser would: logged in as admin with the body 9B2 chosen in the menu, a report is generated
 * from the page's options and filter, and the PDF the page offers is downloaded and read back.
 */
public class RelatoriosIT {

    /**
     * Name of the test body: the menu option is found by it, and every generated PDF must print
     * it.
     */
    private static final String BODY = "Prefeitura Rep Dois";

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own client and
     * session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets the inserts run even when an earlier run stopped before its cleanup
        // and left 9B2 rows behind.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", "9B2", BODY);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9B2', '2026', '12')");
        // The monthly payroll reference of December 2026: the pages default to it.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (82001, '9B2', '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // The dismissals reference of the same month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (82002, '9B2', '2026', '12', '7', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // Position 8201, which both workers below name as their current and initial position.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('9B2', '8201', 82001, 'Cargo Rep Dois')");
        // Two active workers with their documents.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE) "
                + "VALUES ('9B2', '82001', 82001, 1, 'Dalva Rep Dois', '1', '1970-04-10', '2010-03-01', '8201', '8201', '82001', '82001', "
                + "'82000000001', '82000000011', '820011', '0011', 'SP', 'S', 'N')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE) "
                + "VALUES ('9B2', '82002', 82002, 1, 'Edson Rep Dois', '1', '1985-08-20', '2015-02-01', '8201', '8201', '82001', '82001', "
                + "'82000000002', '82000000022', '820022', '0022', 'SP', 'S', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows go from those that name a worker or the body (movements, bases) towards the body
        // row itself, the reverse of the order they were put in.
        sql("DELETE FROM MOVTOSEFIP WHERE EMPRESA = '9B2'");
        sql("DELETE FROM BASES WHERE EMPRESA = '9B2'");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = '9B2'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '9B2'");
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = '9B2'");
        sql("DELETE FROM MES WHERE EMPRESA = '9B2'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9B2'");
    }

    @Before
    public void login() throws Exception {
        // The admin home page must show "Administrador", or the login did not take.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String index = sip.get("/sip/index.xhtml");
        // Matches the option whose label starts with the body name; group 1 is the value the menu
        // select sends for it, whatever code the page gives it.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>" + BODY).matcher(index);
        assertTrue(index, option.find());
        // A change event on the menu's entity select with nothing rendered back, which sets the
        // chosen body for the rest of the session.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "formMenu:entidade_input", option.group(1));
    }

    private static String page(String name) {
        return "/sip/relatorios/" + name + ".xhtml";
    }

    /**
     * Only fields named under "form:" are collected, so inputs of other forms on the page, such as
     * the menu, are left out.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"(form:[^\"]+)\"[^>]*>");
    /**
     * DOTALL lets a select span lines, and the lazy body stops at its own closing tag.
     */
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"(form:[^\"]+)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    /**
     * Group 2 is set only when " selected" follows the value directly.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"( selected)?");
    /**
     * The leading space keeps attributes that merely end in "value", such as data-item-value, from
     * matching.
     */
    private static final Pattern VALUE = Pattern.compile(" value=\"([^\"]*)\"");

    /**
     * Opens the page and presses "Gerar relatório" as a browser would: with the values the page
     * shows (text fields, chosen options, ticked boxes), changed by the given name, value pairs.
     * Answers the page shown after.
     */
    private String gerar(String name, String... fields) throws Exception {
        // A page that failed to open has no generate button; the assertion message then carries
        // the whole page.
        String opened = sip.get(page(name));
        assertTrue(opened, opened.contains("form:gerar"));
        // LinkedHashMap keeps the page's field order, and a later put with the same name replaces
        // the value in place, which is how overrides win.
        Map<String, String> form = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(opened);
        while (input.find()) {
            String tag = input.group();
            Matcher value = VALUE.matcher(tag);
            // Like a browser, a checkbox or radio is sent only when checked. A checked one with no
            // value attribute sends "on" and other fields without one send "", so a ticked box
            // named form:x with no value gives form:x=on.
            boolean box = tag.contains("type=\"checkbox\"") || tag.contains("type=\"radio\"");
            if (!box || tag.contains(" checked=\"checked\"")) {
                // HTML escapes the ampersand in attribute values, so it is turned back before
                // posting.
                form.put(input.group(1), value.find() ? value.group(1).replace("&amp;", "&") : (box ? "on" : ""));
            }
        }
        Matcher select = SELECT.matcher(opened);
        while (select.find()) {
            // The first option stands as a browser's default and any option marked selected
            // replaces it; a select with no options is not sent.
            Matcher option = OPTION.matcher(select.group(2));
            String chosen = null;
            while (option.find()) {
                if (chosen == null || option.group(2) != null) {
                    chosen = option.group(1);
                }
            }
            if (chosen != null) {
                form.put(select.group(1), chosen);
            }
        }
        // Overrides come in name, value pairs after the page's own values; an odd count throws on
        // fields[i + 1], and a name not on the page is simply added.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        // The form's own name as a parameter marks which form JSF processes, and form:gerar names
        // the button pressed.
        form.put("form", "form");
        form.put("form:gerar", "");
        // sip.post takes a flat list of alternating names and values.
        List<String> all = new ArrayList<>();
        form.forEach((k, v) -> {
            all.add(k);
            all.add(v);
        });
        return sip.post(page(name), all.toArray(new String[0]));
    }

    /** The text lines of the PDF the page left for download. */
    private String pdf() throws Exception {
        // The report left by the last generation is fetched from the report servlet in download
        // mode.
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        byte[] bytes = answer.body();
        return SipClient.pdfText(bytes);
    }

    private void assertNoError(String page) {
        // ui-messages-error is the class PrimeFaces gives error messages.
        assertTrue(page, !page.contains("ui-messages-error"));
    }

    @Test
    public void everyReportOpensGeneratesAndDownloadsItsPdf() throws Exception {
        // Each row is the page name, a text the PDF must contain, then optional field overrides in
        // pairs; relatorioCaged, for one, posts form:mes=12 and form:ano=2026.
        String[][] reports = {
            {"reciboCTPS", "Recibo de Entrega"},
            {"relatorioCaged", "CAGED", "form:mes", "12", "form:ano", "2026"},
            {"relatorioComparativoMensalRecibo", "Comparativo Mensal", "form:mesAnterior_input", "NOVEMBRO", "form:anoAnterior", "2026"},
            {"relatorioComunicadoFerias", "Comunicado de F"},
            {"relatorioComunicadoLicencaPremio", "Comunicado de Licen"},
            {"relatorioContribuicaoPrevidenciariaVinculoSituacaoCausa", "Contribui"},
            {"relatorioDCNDocumentoCadastroNIS", "DCN"},
            {"relatorioDeclaracaoFGTS", "Declara"},
            {"relatorioDemonstrativoLiquidacaoDireitos", "Demonstrativo de Liquida"},
            {"relatorioDependentes", "Dependentes"},
            {"relatorioEtiquetas", "Etiquetas"},
            {"relatorioGraficoTrabalhadoresPorLotacao", "Trabalhadores por"},
            {"relatorioImpressaoReciboFerias", "Recibo de F"},
            {"relatorioPASEPInclusaoAlteracaoDadosParticipante", "PASEP"},
            {"relatorioProvisao", "Provis"},
            {"relatorioReciboAbonoPecuniarioLicencaPremio", "Abono Pecuni"},
            {"relatorioRemuneracaoMensal", "Remunera"},
            {"relatorioRequerimentoSalarioFamilia", "Requerimento de Sal"},
            {"relatorioTermoResponsabilidadeConcessao", "Termo de Responsabilidade"},
            {"relatorioTrabalhadoresGozoFerias", "Gozo de F", "form:mes_input", "DEZEMBRO", "form:ano", "2026"},
            {"relatorioTrabalhadoresGozoLicencaPremio", "Gozo de Licen"},
            {"relatorioValeTransporte", "Vale-Transporte"},
            {"relatorioTermoRescisao", "Termo de Rescis"},
        };
        // Failures are gathered rather than asserted one by one, so every report is tried and the
        // final assertion lists all that failed.
        StringBuilder failures = new StringBuilder();
        for (String[] report : reports) {
            String shown;
            try {
                shown = gerar(report[0], Arrays.copyOfRange(report, 2, report.length));
            } catch (AssertionError e) {
                // String.valueOf turns a null message into "null". From the last "Caused by:" up
                // to 400 characters are kept, or from the start when there is none, since
                // lastIndexOf then answers -1.
                String m = String.valueOf(e.getMessage());
                int cause = m.lastIndexOf("Caused by:");
                failures.append(report[0]).append(": ").append(m, Math.max(0, cause), Math.min(m.length(), Math.max(0, cause) + 400)).append('\n');
                continue;
            }
            // A generation that worked shows no error and offers the download link
            // baixarRelatorio.
            if (shown.contains("ui-messages-error") || !shown.contains("baixarRelatorio")) {
                failures.append(report[0]).append(": ").append(messages(shown)).append('\n');
                continue;
            }
            // Line breaks become spaces so an expected text split across PDF lines still matches.
            String text = pdf().replace('\n', ' ');
            if (!text.contains(report[1]) || !text.contains(BODY)) {
                failures.append(report[0]).append(" PDF: ").append(text, 0, Math.min(300, text.length())).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    private static String messages(String page) {
        // Collects the summary and detail of each error message; when there is none, the first 400
        // characters of the page stand instead.
        Matcher m = Pattern.compile("ui-messages-error-(?:summary|detail)\">([^<]*)<").matcher(page);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            out.append(m.group(1)).append(' ');
        }
        return out.length() > 0 ? out.toString() : page.substring(0, Math.min(400, page.length()));
    }

    @Test
    public void aReportWithoutDataSaysSo() throws Exception {
        // No worker of the body has RAIS bases: the page says there is nothing to generate.
        String answer = gerar("relatorioRaisGenerica");
        // The expected text is the part of the page's no-data message without accented letters.
        assertTrue(messages(answer), answer.contains("o existem dados para a gera"));
    }

    /** December's base of a worker on two leaves in the month: his contribution is summed once, under the leave's cause. */
    @Test
    public void theContributionOfAWorkerOnTwoLeavesInTheMonthIsSummedOnce() throws Exception {
        // Dalva's base in the monthly reference has deductions of 600 and a pension contribution
        // of 330, so the 270.0 the row expects is 600 - 330.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, VALORPREVIDENCIAMES, "
                + "SITUACAO) VALUES ('9B2', 82001, '82001', '8201', 3000, 3000, 600, 2400, 330, '1')");
        // Two closed leaves of the same situation and cause 15, both inside the month, for the
        // same worker.
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI, DTFIM) VALUES (82001, '9B2', '82001', '3', '15', '2026-12-03', '2026-12-05')");
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI, DTFIM) VALUES (82002, '9B2', '82001', '3', '15', '2026-12-10', '2026-12-12')");
        try {
            // AMBOS overrides the bond filter the page shows.
            assertNoError(gerar("relatorioContribuicaoPrevidenciariaVinculoSituacaoCausa", "form:filtrarVinculo_input", "AMBOS"));
            String text = pdf();
            // The row carries the base's values undoubled, 3000.0 salary and 330.0 contribution,
            // after cause 15.
            assertTrue(text, text.contains("15\n82001\n1\nDalva Rep Dois\n3000.0\n330.0\n270.0\n2400.0"));
        } finally {
            sql("DELETE FROM MOVTOSEFIP WHERE EMPRESA = '9B2'");
            sql("DELETE FROM BASES WHERE EMPRESA = '9B2'");
        }
    }

    /** December's base of a worker whose open leave starts in January: December shows the base's situation, not the leave's. */
    @Test
    public void aLeaveStartingAfterTheMonthIsNotShownInIt() throws Exception {
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, VALORPREVIDENCIAMES, "
                + "SITUACAO) VALUES ('9B2', 82001, '82002', '8201', 3000, 3000, 600, 2400, 330, '1')");
        // Edson's leave has no end date and starts after the month's last day.
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI) VALUES (82003, '9B2', '82002', '3', '15', '2027-01-10')");
        try {
            assertNoError(gerar("relatorioContribuicaoPrevidenciariaVinculoSituacaoCausa", "form:filtrarVinculo_input", "AMBOS"));
            String text = pdf();
            // Right after the Liquido header his row starts with situation 1, the base's own, not
            // the leave's cause.
            assertTrue(text, text.contains("Liquido\n1\n82002\n1\nEdson Rep Dois"));
        } finally {
            sql("DELETE FROM MOVTOSEFIP WHERE EMPRESA = '9B2'");
            sql("DELETE FROM BASES WHERE EMPRESA = '9B2'");
        }
    }

    @Test
    public void theWorkerFormsListTheWorkersOfTheFilter() throws Exception {
        // The name filter keeps only Dalva; 820011 is her work-card number as inserted.
        assertNoError(gerar("reciboCTPS", "form:nome", "Dalva"));
        String text = pdf();
        assertTrue(text, text.contains("Dalva Rep Dois") && text.contains("820011") && !text.contains("Edson Rep Dois"));

        assertNoError(gerar("relatorioDeclaracaoFGTS"));
        text = pdf();
        // With no filter both workers appear, counted as 2.
        assertTrue(text, text.contains("Dalva Rep Dois") && text.contains("Edson Rep Dois") && text.contains("Total de registros: 2"));

        // The registration filter alone picks Edson.
        assertNoError(gerar("relatorioDCNDocumentoCadastroNIS", "form:registro", "82002"));
        text = pdf();
        assertTrue(text, text.contains("Edson Rep Dois") && !text.contains("Dalva Rep Dois"));
    }
}
