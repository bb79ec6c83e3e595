/*
 * Integration tests that drive report pages of the deployed application over HTTP, as a browser
 * would, and check the text of the PDF files those pages offer. insertRows seeds one body with
 * workers, references, bases, provisions, a medical-expense event and a TRCT rubric before the
 * first test, and deleteRows clears them after the last; deleteRows is also called first so rows
 * left by an interrupted run do not get in the way. Before each test, login signs in and chooses
 * the body in the menu, and later page requests rely on that choice. gerar rebuilds the form from
 * the page's own HTML, report checks that the answer offers a download, and pdf fetches that file
 * and extracts its text. Tests that need extra rows insert them and remove exactly those rows in a
 * finally block.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rest of the main application's reports against the deployed EAR, as a browser
 * would: logged in as admin with the body EMP chosen in the menu, each report is generated from the
 * page's options on the rows inserted here, and the file the page offers is downloaded and read back.
 */
public class Relatorios2IT {

    /**
     * This is both the NOME inserted for the body and the label that login searches for among the
     * menu options, so the two always match. It is placed into the login regex as is, so any regex
     * metacharacters in it would be read as pattern syntax.
     */
    private static final String BODY = "Municipio Rep Tres";

    /**
     * JUnit 4 builds a new test instance for each test method, so each test starts with its own
     * client and logs in again through login.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first means rows left by a run that stopped before the AfterClass step cannot
        // make the inserts below fail.
        deleteRows();
        // The body's name goes in as the bind value of the single placeholder.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, ENDERECO, CIDADE, UF) VALUES ('EMP', ?, 'Rua Rep', 'Cidade Rep', 'SP')", BODY);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '12')");
        // The monthly payroll reference of December 2026 and the dismissals reference of the same month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9001, 'EMP', '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // TIPO '7' reference 9002 is the dismissals month; only registration 9002 gets bases under
        // it, and the unemployment-form tests depend on that.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9002, 'EMP', '2026', '12', '7', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // The body's responsible person signs the income statement.
        sql("INSERT INTO RESPONSAVEL (CODIGO, EMPRESA, NOME) VALUES (9001, 'EMP', 'Responsavel Rep Tres')");
        // Both workers point their current and initial cargo at this code '9001'; the service-time
        // test ticks it as row key 9001.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('EMP', '9001', 9001, 'Cargo Rep Tres')");
        // The salary reference '9001' is the one both workers name as current and initial.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES ('EMP', '9001', 9001, 'Salario Rep Tres')");
        // A bond the RAIS declares, held by both workers (SEFIP category 01).
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, RAIS) VALUES ('EMP', '901', 'Vinculo Rep Tres', 'S')");
        // Registration 9001, born April 1970, is 56 in December 2026, which is the IDADE stored in
        // the medical-expense row below.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE, VINCULO, CATSEFIP) "
                + "VALUES ('EMP', '9001', 9001, 1, 'Dalva Rep Tres', '1', '1970-04-10', '2010-03-01', '9001', '9001', '9001', '9001', "
                + "'90000000001', '90000000011', '900011', '0011', 'SP', 'S', 'N', '901', '01')");
        // Registration 9002 has CPF ending in 02, after 01, so it sorts last by CPF, which the
        // November-and-December income test relies on.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE, VINCULO, CATSEFIP) "
                + "VALUES ('EMP', '9002', 9002, 1, 'Edson Rep Tres', '1', '1985-08-20', '2015-02-01', '9001', '9001', '9001', '9001', "
                + "'90000000002', '90000000022', '900022', '0022', 'SP', 'S', 'N', '901', '01')");
        // Dalva's payroll bases and provisions of December; Edson's bases in the dismissals month.
        // Dalva's bases name a division and a functional category, the lines and columns of the cost sheet.
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES ('EMP', '901', 'Divisao Rep Tres')");
        // Category 9001 and division '901' are what the cost-sheet tests expect to see as that
        // sheet's lines and columns.
        sql("INSERT INTO CATFUNCIONAL (EMPRESA, CODIGO, NOME) VALUES ('EMP', 9001, 'Categoria Rep Tres')");
        // TOTALPROVENTOS 3000 here is the earnings total that the cost-sheet test later matches as
        // 3.000,00 or 3,000.00.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, DIVISAO, CATFUNCIONAL, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRFMES) "
                + "VALUES ('EMP', 9001, '9001', '9001', '901', 9001, 3000, 3000, 2700, 3000)");
        // These bases carry no BASEDIRFMES and sit only in the dismissals reference 9002.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO) "
                + "VALUES ('EMP', 9002, '9002', '9001', 2500, 2500, 2300)");
        // These provision values under reference 9001 feed the provision report test.
        sql("INSERT INTO PROVISAO (EMPRESA, REFERENCIA, REGISTRO, BASE_13O_SALARIO, VALOR_13O_MES, VALOR_13O_ACUMULADO, VALOR_FERIAS_MES, VALOR_FERIAS_ACUMULADO) "
                + "VALUES ('EMP', 9001, '9001', 3000, 250, 3000, 333.33, 4000)");
        // A medical-expense event of an operator, paid for Dalva in December.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, TSTEMPOSERVICO) VALUES ('EMP', '901', 'Plano Rep Tres', 'D', 'N')");
        sql("INSERT INTO EVENTOS_DESPMEDICA (EMPRESA, EVENTO, NOME, CNPJ) VALUES ('EMP', '901', 'Operadora Rep Tres', '90.000.000/0001-90')");
        // A payment of 150 on event '901' in reference 9001; the entity row below repeats the same
        // 150 for the same worker and event.
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, VALOR) VALUES (9001, 9001, 'EMP', '9001', '901', 150)");
        sql("INSERT INTO DESPMEDICA_ENTIDADE (CODIGO, REFERENCIA, EMPRESA, EVENTO, REGISTRO, IDADE, VALOR) VALUES (9001, 9001, 'EMP', '901', '9001', 56, 150)");
        // A TRCT rubric of this test.
        sql("INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR) VALUES ('R9001', 'Rubrica Rep Tres', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows that name another row are deleted before the rows they name, with bases and
        // movements before workers and references, and the body last. SIPTRCT_EVENTO has no insert
        // here; its rows come from the TRCT test's save and defaults.
        sql("DELETE FROM SIPTRCT_EVENTO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SIPTRCT_RUBRICA WHERE CODIGO = 'R9001'");
        sql("DELETE FROM DESPMEDICA_ENTIDADE WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM MOVIMENTO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM EVENTOS_DESPMEDICA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PROVISAO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM BASES WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM CATFUNCIONAL WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM DIVISAO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM VINCULO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SALARIOS WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM RESPONSAVEL WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM MES WHERE EMPRESA = 'EMP'");
        // The body goes last, after every table that carries its EMPRESA code.
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    @Before
    public void login() throws Exception {
        // The answer to the login must show the administrator's text, or the test stops here.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String index = sip.get("/sip/index.xhtml");
        // The option whose visible text is BODY is found, and its value attribute, the id the menu
        // submits, is captured in group 1.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>" + BODY + "<").matcher(index);
        // The whole index page is the failure message, so a missing option can be seen in the test
        // output.
        assertTrue(index, option.find());
        // Sends the menu's change event for the entity select with the captured option value and
        // renders nothing; the pages opened afterwards rely on this choice.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "formMenu:entidade_input", option.group(1));
    }

    /**
     * Maps a report page name to its path, e.g. relatorioSituacao becomes
     * /sip/relatorios/relatorioSituacao.xhtml.
     */
    private static String page(String name) {
        return "/sip/relatorios/" + name + ".xhtml";
    }

    /**
     * Only inputs named under form: are picked up, so the menu form's fields never reach a report
     * post; [^>]* on both sides lets name appear anywhere in the tag.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"(form:[^\"]+)\"[^>]*>");
    /**
     * DOTALL lets a select's options span lines, and the lazy (.*?) stops at the first closing
     * tag, so each match holds the options of exactly one select.
     */
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"(form:[^\"]+)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    /**
     * Group 2 is set only when " selected" follows the value attribute directly.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"( selected)?");
    /**
     * The leading space keeps attributes like data-item-value from matching as value.
     */
    private static final Pattern VALUE = Pattern.compile(" value=\"([^\"]*)\"");

    /**
     * Opens the page and presses "Gerar relatório" as a browser would: with the values the page
     * shows (text fields, chosen options, ticked boxes), changed by the given name, value pairs.
     * Answers the page shown after.
     */
    private String gerar(String name, String... fields) throws Exception {
        // A page without the generate button is not a report form, and the test fails with that
        // page as its message.
        String opened = sip.get(page(name));
        assertTrue(opened, opened.contains("form:gerar"));
        // A name may repeat (the boxes of a many-checkbox), so each name keeps all its values.
        Map<String, List<String>> form = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(opened);
        while (input.find()) {
            String tag = input.group();
            Matcher value = VALUE.matcher(tag);
            // Checkboxes and radios are sent only when ticked, as a browser does; other inputs are
            // always sent.
            boolean box = tag.contains("type=\"checkbox\"") || tag.contains("type=\"radio\"");
            if (!box || tag.contains(" checked=\"checked\"")) {
                // A missing value attribute becomes "on" for a ticked box, the browser default,
                // and an empty string otherwise; only &amp; is unescaped in values.
                form.computeIfAbsent(input.group(1), k -> new ArrayList<>())
                        .add(value.find() ? value.group(1).replace("&amp;", "&") : (box ? "on" : ""));
            }
        }
        Matcher select = SELECT.matcher(opened);
        while (select.find()) {
            Matcher option = OPTION.matcher(select.group(2));
            String chosen = null;
            while (option.find()) {
                // The first option is kept until a selected one appears, so the result is the
                // selected option or, when none is marked, the first. With options A, B selected
                // and C, chosen goes A, then B, and stays B.
                if (chosen == null || option.group(2) != null) {
                    chosen = option.group(1);
                }
            }
            // A select with no options contributes nothing.
            if (chosen != null) {
                // put replaces any values an input of the same name already added.
                form.put(select.group(1), new ArrayList<>(List.of(chosen)));
            }
        }
        // Overrides come as name, value pairs and replace every value of that name, so a
        // many-checkbox name ends with one value; a name absent from the page is added. An odd
        // count of arguments throws on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], new ArrayList<>(List.of(fields[i + 1])));
        }
        // The form's own name tells JSF which form was submitted, and form:gerar names the button
        // pressed; both are set after the overrides so they cannot be replaced.
        form.put("form", List.of("form"));
        form.put("form:gerar", List.of(""));
        // The map is flattened in insertion order to name, value, name, value, repeating a name
        // once for each of its values.
        List<String> all = new ArrayList<>();
        form.forEach((k, values) -> values.forEach(v -> {
            all.add(k);
            all.add(v);
        }));
        return sip.post(page(name), all.toArray(new String[0]));
    }

    /** The text lines of the PDF the page left for download. */
    private String pdf() throws Exception {
        // The status must be 200 before the body is read as a PDF.
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        return SipClient.pdfText(answer.body());
    }

    /** The text lines of a PDF's bytes. */
    private void assertNoError(String page) {
        // The assertion fails, showing the whole page, as soon as any error-message box is
        // present.
        assertTrue(page, !page.contains("ui-messages-error"));
    }

    private static String messages(String page) {
        // Collects the text of the error summary and detail spans, each followed by a space, so a
        // failed assertion shows why the page refused.
        Matcher m = Pattern.compile("ui-messages-error-(?:summary|detail)\">([^<]*)<").matcher(page);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            out.append(m.group(1)).append(' ');
        }
        // With no error text, the first 400 characters of the page stand in, so the message is
        // never empty; a 150-character page is shown whole.
        return out.length() > 0 ? out.toString() : page.substring(0, Math.min(400, page.length()));
    }

    /** Generates the page's report with its defaults and answers the text of the PDF. */
    private String report(String name, String... fields) throws Exception {
        String shown = gerar(name, fields);
        // Success needs both no error box and the baixarRelatorio marker the page renders when a
        // file is ready.
        assertTrue(messages(shown), !shown.contains("ui-messages-error") && shown.contains("baixarRelatorio"));
        return pdf();
    }

    @Test
    public void theScreenSearchSendsToTheNewReportPages() throws Exception {
        String index = "/sip/index.xhtml";
        // Each row holds the screen number, the title typed in the search, and the report page
        // that number must redirect to.
        String[][] screens = {{"727", "Tempo de Servi\u00e7o por Cargo", "declaracaoTempoServicoCargo"},
            {"728", "Efeito de TRCT", "eventosParaEfeitoTRCT"}, {"729", "Planilha de Custo", "relatorioListagemPlanilhaCusto"},
            {"730", "Relat\u00f3rio de Situa\u00e7\u00e3o", "relatorioSituacao"}};
        for (String[] screen : screens) {
            sip.get(index);
            // Typing the title queries the search field; the answer must list an item whose value
            // is the screen number.
            String found = sip.ajax(index, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", screen[1], "formMenu:telaProcura_input", screen[1]);
            assertTrue(found, found.contains("data-item-value=\"" + screen[0] + "\""));
            // Selecting that item posts the number as the hidden input's value, as the component
            // does on a click.
            String selected = sip.ajax(index, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_input", screen[1], "formMenu:telaProcura_hinput", screen[0],
                    "formMenu:telaProcura_itemSelect", screen[0]);
            // The partial response must carry a redirect to the expected report page.
            assertTrue(selected, selected.contains("<redirect url=\"/sip/relatorios/" + screen[2] + ".xhtml\""));
        }
    }

    @Test
    public void medicalExpensesListTheOperatorAndTheWorker() throws Exception {
        // AMBOS overrides the tipo select, whatever its default is.
        String text = report("relatorioDespesasMedicasPagasPelaEntidade", "form:tipo_input", "AMBOS");
        assertTrue(text, text.contains("Operadora Rep Tres") && text.contains("Dalva Rep Tres") && text.contains(BODY));
    }

    @Test
    public void unemploymentInsuranceFormListsTheWorkersOfTheDismissalsMonth() throws Exception {
        // Only the second worker has bases in the dismissals reference, so only he may appear.
        String text = report("relatorioFormularioSeguroDesemprego");
        assertTrue(text, text.contains("Edson Rep Tres") && !text.contains("Dalva Rep Tres"));
    }

    @Test
    public void incomeStatementUntil2010ListsTheWorkersWithBases() throws Exception {
        String text = report("relatorioInformeRendimentosAte2010");
        assertTrue(text, text.contains("Dalva Rep Tres"));
    }

    @Test
    public void incomeStatementUntil2010SumsTheMonthsOfTheLastWorker() throws Exception {
        // Edson, the last worker by CPF, with the taxable bases of November and December besides his dismissals month.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '11')");
        // With November's 1000 and December's 1200 under BASEDIRFMES, the expected total is 1000 +
        // 1200 = 2200, printed as 2200.0.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9003, 'EMP', '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30', 'N')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRFMES) "
                + "VALUES ('EMP', 9003, '9002', '9001', 1000, 1000, 900, 1000)");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRFMES) "
                + "VALUES ('EMP', 9001, '9002', '9001', 1200, 1200, 1100, 1200)");
        try {
            String text = report("relatorioInformeRendimentosAte2010");
            assertTrue(text, text.contains("Edson Rep Tres") && text.contains("2200.0"));
        } finally {
            // Only the rows this test added are removed, so the class's shared rows stay for the
            // other tests.
            sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REGISTRO = '9002' AND REFERENCIA IN (9001, 9003)");
            sql("DELETE FROM REFERENCIA WHERE CODIGO = 9003");
            sql("DELETE FROM MES WHERE EMPRESA = 'EMP' AND MES = '11'");
        }
    }

    @Test
    public void incomeStatementUntil2010ListsAWorkerWithOnlyThe13thSalary() throws Exception {
        // Fabio has bases only in the 13th-salary closing of December.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9004, 'EMP', '2026', '12', '5', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE, VINCULO, CATSEFIP) "
                + "VALUES ('EMP', '9003', 9003, 1, 'Fabio Rep Tres', '1', '1980-02-10', '2012-03-01', '9001', '9001', '9001', '9001', "
                + "'90000000003', '90000000033', '900033', '0033', 'SP', 'S', 'N', '901', '01')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRF13) "
                + "VALUES ('EMP', 9004, '9003', '9001', 2000, 2000, 1800, 2000)");
        try {
            String text = report("relatorioInformeRendimentosAte2010");
            assertTrue(text, text.contains("Fabio Rep Tres") && text.contains("Dalva Rep Tres"));
        } finally {
            sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REGISTRO = '9003'");
            sql("DELETE FROM TRABALHADOR WHERE EMPRESA = 'EMP' AND REGISTRO = '9003'");
            sql("DELETE FROM REFERENCIA WHERE CODIGO = 9004");
        }
    }

    @Test
    public void incomeStatementUntil2010TaxesTheMonthsBeforeASeriousIllness() throws Exception {
        // Gilda has a serious illness from December 2026 (no page sets it): November's 1000 stays taxable, December's 1200 does not.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '11')");
        // Code 9005 is also used by the cost-sheet test; each test deletes it in finally, so the
        // two never exist at once.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9005, 'EMP', '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30', 'N')");
        // MOLESTIA_GRAVE 'S' with MESANO_MOLESTIA_GRAVE '122026' marks the illness from December
        // 2026.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE, MESANO_MOLESTIA_GRAVE, VINCULO, CATSEFIP) "
                + "VALUES ('EMP', '9004', 9004, 1, 'Gilda Rep Tres', '1', '1960-05-10', '2011-03-01', '9001', '9001', '9001', '9001', "
                + "'90000000004', '90000000044', '900044', '0044', 'SP', 'S', 'S', '122026', '901', '01')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRFMES) "
                + "VALUES ('EMP', 9005, '9004', '9001', 1000, 1000, 900, 1000)");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, LIQUIDO, BASEDIRFMES) "
                + "VALUES ('EMP', 9001, '9004', '9001', 1200, 1200, 1100, 1200)");
        try {
            String text = report("relatorioInformeRendimentosAte2010");
            assertTrue(text, text.contains("Gilda Rep Tres\n1000.0\n"));
        } finally {
            sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REGISTRO = '9004'");
            sql("DELETE FROM TRABALHADOR WHERE EMPRESA = 'EMP' AND REGISTRO = '9004'");
            sql("DELETE FROM REFERENCIA WHERE CODIGO = 9005");
            sql("DELETE FROM MES WHERE EMPRESA = 'EMP' AND MES = '11'");
        }
    }

    @Test
    public void provisionReportShowsItsCalculationAndListing() throws Exception {
        // Both checkboxes' hidden inputs are set to on, so the calculation memory and the nominal
        // listing are included.
        String text = report("relatorioProvisao", "form:exibirMemoria_input", "on", "form:exibirListagem_input", "on");
        assertTrue(text, text.contains("Mem\u00f3ria de c\u00e1lculo") && text.contains("Listagem nominal") && text.contains("Dalva Rep Tres"));
    }

    @Test
    public void situationReportCountsAndListsTheWorkingWorkers() throws Exception {
        String text = report("relatorioSituacao");
        assertTrue(text, text.contains("Trabalhando") && text.contains("Dalva Rep Tres") && text.contains("Edson Rep Tres"));
    }

    @Test
    public void serviceTimeDeclarationOfTheChosenWorkerAndCargo() throws Exception {
        // Posted by hand rather than through gerar, because each step depends on the state the
        // previous post left.
        String page = page("declaracaoTempoServicoCargo");
        sip.get(page);
        // A missing period is refused.
        String answer = sip.post(page, "form", "form", "form:gerar", "");
        assertTrue(messages(answer), answer.contains("Data Inicial e Final s\u00e3o de preenchimento obrigat\u00f3rio."));
        // The worker is searched and chosen, then the cargos of the worker are loaded and one is ticked.
        answer = sip.post(page, "form", "form", "form:trabalhadorBusca", "Dalva Rep Tres", "form:procurarTrabalhador", "");
        assertTrue(answer, answer.contains("Dalva Rep Tres"));
        // The table's selection is posted as the row key, the registration 9001.
        answer = sip.post(page, "form", "form", "form:trabalhadores_selection", "9001", "form:selecionarTrabalhador", "");
        assertTrue(answer, answer.contains("9001 - Dalva Rep Tres"));
        // Dates are written day/month/year; the period is sent again with every post that needs
        // it.
        answer = sip.post(page, "form", "form", "form:periodoInicial_input", "01/01/2020", "form:periodoFinal_input", "31/12/2026",
                "form:carregarCargos", "");
        assertTrue(answer, answer.contains("Cargo Rep Tres"));
        answer = sip.post(page, "form", "form", "form:periodoInicial_input", "01/01/2020", "form:periodoFinal_input", "31/12/2026",
                "form:cargos_selection", "9001", "form:gerar", "");
        assertTrue(messages(answer), answer.contains("baixarRelatorio"));
        String text = pdf();
        assertTrue(text, text.contains("Dalva Rep Tres") && text.contains("9001 - Cargo Rep Tres") && text.contains("01/01/2020"));
    }

    @Test
    public void costSheetListingZipsItsThreeReports() throws Exception {
        // Grouped by division, functional category and summary (the defaults); the sheet sums the earnings.
        String shown = gerar("relatorioListagemPlanilhaCusto", "form:valor_input", "PROVENTOS");
        // The page must offer the form:baixar button before the archive is requested.
        assertTrue(messages(shown), !shown.contains("ui-messages-error") && shown.contains("form:baixar"));
        // Pressing form:baixar answers a zip whose entries are read one by one below.
        byte[] zip = sip.postBytes(page("relatorioListagemPlanilhaCusto"), "form", "form", "form:baixar", "");
        List<String> pdfs = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // readAllBytes reads only the current entry, up to where the next one starts.
                pdfs.add(SipClient.pdfText(in.readAllBytes()));
            }
        }
        // Exactly three entries are expected; their order is taken to be listing, summary, sheet.
        assertEquals(pdfs.toString(), 3, pdfs.size());
        String listing = pdfs.get(0);
        String summary = pdfs.get(1);
        String sheet = pdfs.get(2);
        assertTrue(listing, listing.contains("Dalva Rep Tres") && listing.contains("Divisao Rep Tres"));
        // Either separator is accepted, so both 3.000,00 and 3,000.00 match the 3000 of earnings.
        Pattern earnings = Pattern.compile("3[.,]000[.,]00");
        assertTrue(summary, summary.contains("Resumo da Listagem") && summary.contains("Divisao Rep Tres")
                && summary.contains("Categoria Rep Tres") && earnings.matcher(summary).find());
        assertTrue(sheet, sheet.contains("Planilha de Custo") && sheet.contains("Divisao Rep Tres")
                && sheet.contains("Categoria Rep Tres") && earnings.matcher(sheet).find());
    }

    @Test
    public void costSheetComparesOnlyTheTwoChosenMonths() throws Exception {
        // Dalva's bases of November 2026 too; December 2026 is compared with November 2025, so November 2026 stays out.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '11')");
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9005, 'EMP', '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30', 'N')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, DIVISAO, CATFUNCIONAL, VALORSALARIO, TOTALPROVENTOS, LIQUIDO) "
                + "VALUES ('EMP', 9005, '9001', '9001', '901', 9001, 700, 700, 650)");
        try {
            // December 2026 is compared with November 2025; November 2026's 700 must not appear in
            // the sheet.
            String shown = gerar("relatorioListagemPlanilhaCusto", "form:valor_input", "PROVENTOS", "form:mes_input", "DEZEMBRO", "form:ano", "2026",
                    "form:comparar_input", "on", "form:mesComparar_input", "NOVEMBRO", "form:anoComparar", "2025");
            assertTrue(messages(shown), !shown.contains("ui-messages-error") && shown.contains("form:baixar"));
            byte[] zip = sip.postBytes(page("relatorioListagemPlanilhaCusto"), "form", "form", "form:baixar", "");
            String sheet = "";
            // The loop leaves sheet holding the text of the last entry visited.
            for (byte[] entry : PortalAudespIT.entries(zip).values()) {
                sheet = SipClient.pdfText(entry);
            }
            // The sheet must head the compared month as 2026 - 12 and never mention 2026 - 11.
            assertTrue(sheet, sheet.contains("Planilha de Custo") && sheet.contains("2026 - 12") && !sheet.contains("2026 - 11"));
        } finally {
            sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REFERENCIA = 9005");
            sql("DELETE FROM REFERENCIA WHERE CODIGO = 9005");
            sql("DELETE FROM MES WHERE EMPRESA = 'EMP' AND MES = '11'");
        }
    }

    @Test
    public void raisListsTheWorkersOfTheYear() throws Exception {
        // A registration number nobody has gives no file but the bean's notice.
        String none = gerar("relatorioRaisGenerica", "form:matricula", "9099");
        assertTrue(none, none.contains("N\u00e3o existem dados para a gera\u00e7\u00e3o do relatorio.") && !none.contains("baixarRelatorio"));
        String text = report("relatorioRaisGenerica");
        assertTrue(text, text.contains("Dalva Rep Tres") && text.contains("Edson Rep Tres"));
    }

    @Test
    public void nisRegistrationDocumentOfTheChosenWorker() throws Exception {
        String text = report("relatorioDCNDocumentoCadastroNIS", "form:matricula", "9001");
        assertTrue(text, text.contains("Dalva Rep Tres") && !text.contains("Edson Rep Tres"));
    }

    @Test
    public void pasepParticipantFormOfTheChosenWorker() throws Exception {
        String text = report("relatorioPASEPInclusaoAlteracaoDadosParticipante", "form:matricula", "9002");
        assertTrue(text, text.contains("Edson Rep Tres") && !text.contains("Dalva Rep Tres"));
    }

    @Test
    public void trctEventsAreLinkedToTheChosenRubricRemovedAndSetToTheDefaults() throws Exception {
        String page = page("eventosParaEfeitoTRCT");
        String opened = sip.get(page);
        assertTrue(opened, opened.contains("Plano Rep Tres") && opened.contains("Rubrica Rep Tres"));
        // Removing without a chosen link is refused.
        String answer = sip.post(page, "form", "form", "form:excluir", "");
        assertTrue(messages(answer), answer.contains("Selecione um registro"));
        // Links event 901 to rubric R9001 and saves; the query's list form shows the stored
        // rubric.
        answer = sip.post(page, "form", "form", "form:eventos_selection", "901", "form:rubricas_selection", "R9001", "form:salvar", "");
        assertEquals("[R9001]", query("SELECT RUBRICA_TRCT FROM SIPTRCT_EVENTO WHERE EMPRESA = 'EMP' AND EVENTO = '901'").toString());
        assertTrue(answer, answer.contains("R9001"));
        // removerTodos clears every link of the body, leaving no SIPTRCT_EVENTO rows for it.
        sip.post(page, "form", "form", "form:removerTodos", "");
        assertEquals("[]", query("SELECT RUBRICA_TRCT FROM SIPTRCT_EVENTO WHERE EMPRESA = 'EMP'").toString());
        // The defaults link the deduction event to the numbered rubric of other deductions.
        answer = sip.post(page, "form", "form", "form:padrao", "");
        // After the defaults, event 901, of deduction nature 'D', must be linked to rubric 115.
        assertEquals("[115]", query("SELECT RUBRICA_TRCT FROM SIPTRCT_EVENTO WHERE EMPRESA = 'EMP' AND EVENTO = '901'").toString());
        assertTrue(answer, answer.contains("Plano Rep Tres"));
    }

    @Test
    public void unemploymentInsuranceFormOfTheMonthsBeforeTheDismissalShowsTheGrossPay() throws Exception {
        // Edson's November bases, the month before the dismissals reference: earnings 2600, fixed advantages 1700.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '11')");
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (9006, 'EMP', '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30', 'N')");
        // Points the dismissals reference at November's reference 9006 as its previous month;
        // finally sets it back to NULL.
        sql("UPDATE REFERENCIA SET CODIGO_MES_ANTERIOR = 9006 WHERE CODIGO = 9002");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, VANTAGENS_FIXAS, LIQUIDO) "
                + "VALUES ('EMP', 9006, '9002', '9001', 1500, 2600, 1700, 2400)");
        try {
            String text = report("relatorioFormularioSeguroDesemprego", "form:tipoRemuneracao_input", "REMUNERACAO_BRUTA",
                    "form:tipoSalario_input", "ANTERIORES_MES_RESCISAO");
            // The gross 2600 must be printed and the 1700 of fixed advantages must not.
            assertTrue(text, text.contains("Edson Rep Tres") && text.contains("2600.0") && !text.contains("1700.0"));
        } finally {
            sql("UPDATE REFERENCIA SET CODIGO_MES_ANTERIOR = NULL WHERE CODIGO = 9002");
            sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REFERENCIA = 9006");
            sql("DELETE FROM REFERENCIA WHERE CODIGO = 9006");
            sql("DELETE FROM MES WHERE EMPRESA = 'EMP' AND MES = '11'");
        }
    }

    @Test
    public void unemploymentInsuranceFormOfAMonthWithoutDismissalsSaysSo() throws Exception {
        // The body has no reference in January, so the page must show the no-data notice.
        String shown = gerar("relatorioFormularioSeguroDesemprego", "form:mes_input", "JANEIRO");
        assertTrue(shown, shown.contains("Não existem dados para a geração do relatorio."));
    }
}
