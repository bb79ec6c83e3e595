/*
 * Integration tests of the export pages that share the rows insertRows leaves for body EMP: one
 * month with reference 8601, two workers with their bases, SIOPE links and meal-ticket movements,
 * and for each of two banks an agency, an account and a convenio. @Before logs each test's fresh
 * SipClient in and picks the body through the menu's ajax change. press and submit rebuild a form
 * post from the opened page's own inputs and selects. file checks that the answer was an
 * attachment, and pdf fetches the report the page left. Tests that change shared rows put them
 * back in a finally, so the other tests see the rows as inserted.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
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
 * The export pages of the main application against the deployed EAR, as a browser would:
 * logged in as admin with the body EMP chosen in the menu, each page's file is generated from its
 * options and read back against the workers, bank accounts and payroll bases inserted here; the
 * reports the pages leave are downloaded through /sip/relatorio; the bank layouts are saved and
 * read back from their tables.
 */
public class ExportacoesIT {

    /**
     * Also the start of the menu option's label that login looks for.
     */
    private static final String BODY = "Prefeitura Exportacoes";
    /**
     * Only inputs whose name starts with form: are kept, the form that submit always posts.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"(form:[^\"]+)\"[^>]*>");
    /**
     * DOTALL lets the options span lines; the lazy match stops at the select's own closing tag.
     */
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"(form:[^\"]+)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    /**
     * Group 2 is set only when selected follows the value attribute directly.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"( selected)?");
    /**
     * The leading space keeps attributes such as data-item-value from matching.
     */
    private static final Pattern VALUE = Pattern.compile(" value=\"([^\"]*)\"");

    private final SipClient sip = new SipClient();
    /**
     * Static, so the banks insertRows adds are still known to deleteRows after the tests.
     */
    private static final List<String> BANCOS_INSERIDOS = new ArrayList<>();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, NOME_ABREVIADO, TIPO, IDENTIFICADOR, TIPOID, ENDERECO, NUMERO, BAIRRO, CIDADE, UF, CEP) "
                + "VALUES ('EMP', ?, 'PM EXPORT', 1, '86.000.000/0001-86', 'CNPJ', 'Rua das Remessas', '86', 'Centro', 'Vila Export', 'SP', '86000000')", BODY);
        // Every BASES and MOVIMENTO row below points at reference 8601 of this month.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2026', '12')");
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (8601, 'EMP', '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('EMP', '8601', 8601, 'Cargo Exportacao')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('EMP', '8601', 8601, 'Referencia Exportacao', 1500)");
        // The unit of the workers, paid from Fundeb 60% (source 1), as SIOPE asks.
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, EMPRESA, NOMEUNIDADE, FONTE_RECURSO) VALUES (8601, '2026', '86.01', 'EMP', 'Escola Exportacao', 1)");
        sql("INSERT INTO SIOPE_TIPO_CATEGORIA (CODIGO, NOME) VALUES (8601, 'Tipo Exportacao')");
        sql("INSERT INTO SIOPE_CATEGORIA (CODIGO, NOME, TIPO_CATEGORIA) VALUES (8601, 'Categoria Exportacao', 8601)");
        sql("INSERT INTO SIOPE_LOCAL_EXERCICIO (EMPRESA, CODIGO, NOME) VALUES ('EMP', '8601', 'Local Exportacao')");
        // Each row is registro, name, CPF and admission; the first worker is admitted in the
        // reference's year and the second years before, which the NIS report test tells apart.
        for (String[] w : new String[][]{{"8601", "Ana Exportacao", "86000000001", "2026-03-02"}, {"8602", "Bruno Remessa", "86000000002", "2020-05-04"}}) {
            // The PIS is the CPF with 860 turned into 861: 86000000001 gives 86100000001.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                    + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE, NOMEMAE, ENDERECO, CIDADE, SEXO, DEPDESPESA, APOSENTADO, PENSIONISTA, ESTADOCIVIL, RN_CIDADE, RN_UF) "
                    + "VALUES ('EMP', ?, ?, 1, ?, '1', '1980-01-15', ?, '8601', '8601', '8601', '8601', ?, ?, '860011', '0011', 'SP', 'S', 'N', "
                    + "'Maria Remessa', 'Rua do Credito', 'Vila Export', 'F', 8601, 'N', 'N', '1', 'Vila Export', 'SP')", w[0], Integer.valueOf(w[0]), w[1], w[3], w[2], w[2].replace("860", "861"));
            // Month base 1000, contribution 110, 13th and vacation bases 0 and salary 1500 are the
            // amounts the export files are checked for.
            sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, BASEPREVIDENCIAMES, BASEPREVIDENCIA13, BASEPREVIDENCIAFERIAS, VALORPREVIDENCIAMES, "
                    + "VALORPREVIDENCIA13, TOTAL_PATRONAL, VALORSALARIO, LIQUIDO, TOTALPROVENTOS, BANCO, DEPDESPESA, REFSALARIAL) "
                    + "VALUES ('EMP', 8601, ?, '8601', 1000, 0, 0, 110, 0, 200, 1500, 1390, 1500, '237', 8601, '8601')", w[0]);
            sql("INSERT INTO SIOPE_TRABALHADOR (EMPRESA, REGISTRO, CATEGORIA, LOCAL_EXERCICIO) VALUES ('EMP', ?, 8601, '8601')", w[0]);
        }
        // A meal ticket event paid to both workers in December.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES ('EMP', '8601', 'Ticket Exportacao')");
        // The event amounts 320 and 180 differ from the fixed 250.00, so the ticket files show
        // which one they used.
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, VALOR, DEPPRINCIPAL) VALUES (8601, 8601, 'EMP', '8601', '8601', 320, 8601)");
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, VALOR, DEPPRINCIPAL) VALUES (8602, 8601, 'EMP', '8602', '8601', 180, 8601)");
        // The convenio codes become 86237 and 86341, the values the account-opening pages are
        // given.
        for (String banco : new String[]{"237", "341"}) {
            // The banks are shared rows: only those missing are inserted, and only those deleted after.
            if (query("SELECT CODIGO FROM BANCOS WHERE CODIGO = ?", banco).isEmpty()) {
                sql("INSERT INTO BANCOS (CODIGO, NOME) VALUES (?, ?)", banco, "Banco " + banco);
                // Recorded so that deleteRows removes only the banks this run added.
                BANCOS_INSERIDOS.add(banco);
            }
            sql("INSERT INTO AGENCIAS (EMPRESA, BANCO, ITEM, AGENCIA, DVAGENCIA, NOME) VALUES ('EMP', ?, 1, '8601', '1', 'Agencia Export')", banco);
            sql("INSERT INTO CONTAS (EMPRESA, BANCO, ITEMAGENCIA, ITEM, CONTA, DVCONTA) VALUES ('EMP', ?, 1, 1, '86077', '7')", banco);
            sql("INSERT INTO CONVENIOS (EMPRESA, BANCO, ITEMAGENCIA, ITEMCONTA, ITEM, CODCONVENIO, NOME) VALUES ('EMP', ?, 1, 1, 1, ?, ?)",
                    banco, "86" + banco, "Convenio " + banco);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // The layout tables are emptied because the layout test saves a row in each of them for
        // EMP.
        for (String table : new String[]{"LAYOUTAMAZONIA", "LAYOUTBANCOREAL", "LAYOUTBANDEPE", "LAYOUTBANESE", "LAYOUTBANESPA", "LAYOUTBANPARA",
            "LAYOUTBANRISUL", "LAYOUTBRADESCO", "LAYOUTBRASIL", "LAYOUTCAIXAFED", "LAYOUTHSBC", "LAYOUTITAU", "LAYOUTNOSSACAIXA", "LAYOUTSICREDI",
            "MOVIMENTO", "EVENTOS", "CONTASTRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS", "SIOPE_TRABALHADOR", "SIOPE_LOCAL_EXERCICIO", "BASES", "TRABALHADOR", "UNIDADE",
            "SALARIOS", "CARGOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP'");
        }
        // Deleted by code after SIOPE_TRABALHADOR, the category before the type it names in
        // TIPO_CATEGORIA.
        sql("DELETE FROM SIOPE_CATEGORIA WHERE CODIGO = 8601");
        sql("DELETE FROM SIOPE_TIPO_CATEGORIA WHERE CODIGO = 8601");
        for (String banco : BANCOS_INSERIDOS) {
            sql("DELETE FROM BANCOS WHERE CODIGO = ?", banco);
        }
        // Emptied so a later deleteRows in the same JVM doesn't remove banks this class no longer
        // added.
        BANCOS_INSERIDOS.clear();
        // The body row goes last, after every table that carries EMP.
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String index = sip.get("/sip/index.xhtml");
        // The option whose label begins with the body's name gives the value to choose.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>" + BODY).matcher(index);
        assertTrue(index, option.find());
        // An ajax change event on the menu's select, as a browser sends on choosing, with nothing
        // rendered back.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "formMenu:entidade_input", option.group(1));
    }

    private static String page(String name) {
        return "/sip/relatorios/" + name + ".xhtml";
    }

    /**
     * Opens the page and presses the button as a browser would: with the values the page shows
     * (text fields, chosen options, ticked boxes), changed by the given name, value pairs. Answers
     * what came back: the page, or the file the page sends.
     */
    private String press(String name, String button, String... fields) throws Exception {
        // A fresh GET, so the form starts from the page's defaults each time.
        return submit(name, sip.get(page(name)), button, fields);
    }

    /** Presses the button on the page already opened, as press does. */
    private String submit(String name, String opened, String button, String... fields) throws Exception {
        // Fails early, showing the page, when the button isn't on it.
        assertTrue(opened, opened.contains(button));
        // Insertion order keeps the page's field order; a later put replaces a value without
        // moving it.
        Map<String, String> form = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(opened);
        while (input.find()) {
            String tag = input.group();
            Matcher value = VALUE.matcher(tag);
            // Checkboxes and radios count only when checked, as a browser sends them; a checked
            // one without a value sends on.
            boolean box = tag.contains("type=\"checkbox\"") || tag.contains("type=\"radio\"");
            if (!box || tag.contains(" checked=\"checked\"")) {
                // Only &amp; is unescaped; other entities are sent as written.
                form.put(input.group(1), value.find() ? value.group(1).replace("&amp;", "&") : (box ? "on" : ""));
            }
        }
        Matcher select = SELECT.matcher(opened);
        while (select.find()) {
            Matcher option = OPTION.matcher(select.group(2));
            String chosen = null;
            while (option.find()) {
                // The first option stands unless a selected one follows: with options a, b
                // selected and c, b is sent. A select with no options sends nothing.
                if (chosen == null || option.group(2) != null) {
                    chosen = option.group(1);
                }
            }
            if (chosen != null) {
                form.put(select.group(1), chosen);
            }
        }
        // The given pairs override the page's values; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        // The form's own name marks which JSF form was submitted, and the button's name with an
        // empty value marks which button was pressed.
        form.put("form", "form");
        form.put(button, "");
        List<String> all = new ArrayList<>();
        form.forEach((k, v) -> {
            all.add(k);
            all.add(v);
        });
        // Flattened into name, value, name, value for the post.
        return sip.post(page(name), all.toArray(new String[0]));
    }

    /** The file a page sent as an attachment: its text, after checking the answer was one. */
    private String file(String answer) {
        // The header of the last response tells a file from a page; when the header is missing,
        // the empty default fails the check.
        String disposition = sip.last().headers().firstValue("Content-Disposition").orElse("");
        assertTrue(messages(answer), disposition.contains("attachment"));
        // The answer itself is the file's text.
        return answer;
    }

    private static String messages(String page) {
        Matcher m = Pattern.compile("ui-messages-(?:error|info|warn)-(?:summary|detail)\">([^<]*)<").matcher(page);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            out.append(m.group(1)).append(' ');
        }
        // Without messages, the first 2000 characters of the page, or all of a shorter one,
        // explain the failure.
        return out.length() > 0 ? out.toString() : page.substring(0, Math.min(2000, page.length()));
    }

    /** The text lines of the PDF the page left for download through /sip/relatorio. */
    private String pdf(String shown) throws Exception {
        // The report is ready only when the page shows no error and names baixarRelatorio.
        assertTrue(messages(shown), !shown.contains("ui-messages-error") && shown.contains("baixarRelatorio"));
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        byte[] bytes = answer.body();
        // The PDF's bytes are turned into text for the checks to search.
        return SipClient.pdfText(bytes);
    }

    @Test
    public void socialSecurityModelIWritesTheBasesOfTheMonth() throws Exception {
        String[] options = {"form:mesReferencia", "12", "form:anoReferencia", "2026"};
        String text = file(press("exportacaoPrevidenciaModeloI", "form:gerarArquivo", options));
        assertTrue(text, text.startsWith("1" + BODY));
        // Each worker's record carries its registro and CPF from insertRows.
        assertTrue(text, text.contains("28601      86000000001Ana Exportacao") && text.contains("38602      86000000002202612"));
        // The same options through the report button give a PDF that lists both workers.
        String report = pdf(press("exportacaoPrevidenciaModeloI", "form:gerar", options));
        assertTrue(report, report.contains("Ana Exportacao") && report.contains("Bruno Remessa"));
    }

    @Test
    public void socialSecurityModelIWritesTheMonthBasesOfAWorkerWithout13thAndVacationBases() throws Exception {
        String text = fileWithout13thAndVacationBases("exportacaoPrevidenciaModeloI", "form:mesReferencia", "12", "form:anoReferencia", "2026");
        // Base 1000.0 and contribution 110.0, without their points, in 17 places each.
        assertTrue(text, text.contains("38602      86000000002202612" + "00000000000010000" + "00000000000001100"));
    }

    @Test
    public void socialSecurityModelIIIWritesOneLinePerWorker() throws Exception {
        String[] options = {"form:mesReferencia", "12", "form:anoReferencia", "2026"};
        String text = file(press("exportacaoPrevidenciaModeloIII", "form:gerarArquivo", options));
        // The month base of 1000 shows as 00000001000,00, with a comma.
        assertTrue(text, text.startsWith("8601   Ana Exportacao") && text.contains("Cargo Exportacao") && text.contains("00000001000,00"));
        String report = pdf(press("exportacaoPrevidenciaModeloIII", "form:gerar", options));
        assertTrue(report, report.contains("Bruno Remessa") && report.contains("Cargo Exportacao"));
    }

    @Test
    public void socialSecurityModelIIWritesTheWorkersAndSaysWhenAMonthHasNone() throws Exception {
        // This page takes the month by its name in a select rather than by its number.
        String text = file(press("relatorioExportacaoPrevidenciaModeloII", "form:gerarArquivo", "form:mesReferencia_input", "DEZEMBRO",
                "form:anoReferencia", "2026"));
        // A record a worker: its registro, then its name in 50 places.
        assertTrue(text, text.contains("\n18601Ana Exportacao ") && text.contains("\n18602Bruno Remessa ") && text.contains("86000000002"));
        String report = pdf(press("relatorioExportacaoPrevidenciaModeloII", "form:gerar", "form:mesReferencia_input", "DEZEMBRO",
                "form:anoReferencia", "2026"));
        assertTrue(report, report.contains("Cargo Exportacao"));
        // For a month without bases the page answers with a message instead of a file.
        String none = press("relatorioExportacaoPrevidenciaModeloII", "form:gerarArquivo", "form:mesReferencia_input", "JANEIRO",
                "form:anoReferencia", "2026");
        // The match starts after the accented letter of the message, so the check doesn't depend
        // on how that letter is encoded.
        assertTrue(messages(none), none.contains("o existem dados para serem exportados"));
    }

    @Test
    public void socialSecurityModelIIClosesAWorkerWithout13thAndVacationBasesWithHisMonthBase() throws Exception {
        String text = fileWithout13thAndVacationBases("relatorioExportacaoPrevidenciaModeloII", "form:mesReferencia_input", "DEZEMBRO",
                "form:anoReferencia", "2026");
        // The worker's closing line: base 1000.00, rate 11.00 and contribution 110.00, without their points.
        assertTrue(text, text.contains("\n38602" + "00000000100000" + "0000001100" + "00000000011000"));
    }

    /** The file the export page name generates while worker 8602's 13th and vacation bases are empty. */
    private String fileWithout13thAndVacationBases(String name, String... fields) throws Exception {
        String worker = " WHERE EMPRESA = 'EMP' AND REFERENCIA = 8601 AND REGISTRO = '8602'";
        // Only worker 8602's row of reference 8601 loses its 13th and vacation bases.
        sql("UPDATE BASES SET BASEPREVIDENCIA13 = NULL, BASEPREVIDENCIAFERIAS = NULL, VALORPREVIDENCIA13 = NULL" + worker);
        try {
            return file(press(name, "form:gerarArquivo", fields));
        } finally {
            // Put back to the 0 they were inserted with, whether the press passes or fails.
            sql("UPDATE BASES SET BASEPREVIDENCIA13 = 0, BASEPREVIDENCIAFERIAS = 0, VALORPREVIDENCIA13 = 0" + worker);
        }
    }

    @Test
    public void mealTicketModelsListTheWorkersWithTheFixedValueOrTheEventPaid() throws Exception {
        // The fixed value 250.00 shows in each record as 25000, the amount without its point.
        String text = file(press("exportarTicketAlimentacaoModeloI", "form:gerarArquivo", "form:valorFixo", "250.00",
                "form:numeroContrato", "8600", "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
        // A record a worker: its unit, CPF and birth date, then the fixed value of 250.00.
        assertTrue(text, text.contains("\nTA02386.01          8600000000115011980") && text.contains("00101000025000AEAna Exportacao")
                && text.contains("00101000025000AEBruno Remessa"));
        // Only the fixed value is set; the other fields post as the page shows them.
        String report = pdf(press("exportarTicketAlimentacaoModeloI", "form:gerar", "form:valorFixo", "250.00"));
        assertTrue(report, report.contains("Ana Exportacao") && report.contains("Bruno Remessa"));

        // Valued by an event: each worker gets what the event paid him in the month.
        String opened = sip.get(page("exportarTicketAlimentacaoModeloI"));
        // The event's autocomplete query, sent as ajax, returns the item value that the hidden
        // input needs.
        String found = sip.ajax(page("exportarTicketAlimentacaoModeloI"), "form", "form:evento", "form:evento", "form:evento",
                "form:evento_query", "Ticket Exportacao");
        Matcher evento = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(found);
        assertTrue(found, evento.find());
        // Submitted on the page opened before the query rather than through press, which would
        // open the page anew; tipoValor evento values each worker by the event.
        text = file(submit("exportarTicketAlimentacaoModeloI", opened, "form:gerarArquivo", "form:tipoValor", "evento",
                "form:evento_input", "Ticket Exportacao", "form:evento_hinput", evento.group(1), "form:numeroContrato", "8600",
                "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
        // The 320 and 180 paid by the event become 32000 and 18000.
        assertTrue(text, text.contains("00101000032000AEAna Exportacao") && text.contains("00101000018000AEBruno Remessa"));

        text = file(press("exportarTicketAlimentacaoModeloII", "form:gerarArquivo", "form:valorFixo", "250.00",
                "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
        assertTrue(text, text.contains("\n186000000001Ana Exportacao ") && text.contains("\n186000000002Bruno Remessa ")
                && text.contains("Escola Exportacao020320263012189900000150000000000025000"));
        report = pdf(press("exportarTicketAlimentacaoModeloII", "form:gerar", "form:valorFixo", "250.00"));
        assertTrue(report, report.contains("Ana Exportacao") && report.contains("Bruno Remessa"));
    }

    /** The body has no address complement: its record leaves the complement empty. */
    @Test
    public void mealTicketModelIWritesNothingForAMissingAddressComplement() throws Exception {
        String text = file(press("exportarTicketAlimentacaoModeloI", "form:gerarArquivo", "form:valorFixo", "250.00",
                "form:numeroContrato", "8600", "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
        // The body's address fields follow each other with no complement between them, and no null
        // text appears.
        assertTrue(text, text.contains("Rua das Remessas     86       Vila Export    Centro") && !text.contains("null"));
    }

    @Test
    public void bradescoAccountOpeningFileHasTheConvenioAndTheWorkers() throws Exception {
        // Convenio 86237 is the one insertRows built for bank 237.
        String text = file(press("gerarArquivoAberturaContaBradesco", "form:gerarArquivo", "form:convenio_input", "86237"));
        // The header: the convenio's agency and account, each followed by a 0, then the body's name.
        assertTrue(text, text.startsWith("00860100000860770   " + BODY));
        // A record a worker: matricula, the CPF cut in two around four zeros, the name.
        assertTrue(text, text.contains("\n1000860186000000000000111Ana Exportacao") && text.contains("\n1000860286000000000000211Bruno Remessa"));
        // From the bases of the month, the income is the salary the bases hold.
        text = file(press("gerarArquivoAberturaContaBradesco", "form:gerarArquivo", "form:convenio_input", "86237", "form:fonteDados", "movimento"));
        // The salary of 1500 in the bases shows as 150000 after any zeros: two decimal places,
        // without a point.
        assertTrue(text, Pattern.compile("\n1000860186000000000000111Ana Exportacao.*Cargo Exportacao +0*150000").matcher(text).find());
        // A matricula no worker has gives no data, and the page answers with a message.
        String none = press("gerarArquivoAberturaContaBradesco", "form:gerarArquivo", "form:matricula", "8699");
        // The match stops before the accented letters of the message.
        assertTrue(messages(none), none.contains("o existem dados para a gera"));
    }

    @Test
    public void cefAccountOpeningFileAndReportListTheActiveWorkers() throws Exception {
        String text = file(press("relatorioArquivoAberturaContaCef", "form:gerarArquivo"));
        // A record a worker: its name, CPF, PIS, CTPS and birth date.
        assertTrue(text, text.contains("8600000000186100000001860011001115011980Vila Export")
                && text.contains("8600000000286100000002860011001115011980Vila Export"));
        String report = pdf(press("relatorioArquivoAberturaContaCef", "form:gerar"));
        assertTrue(report, report.contains("Ana Exportacao") && report.contains("Bruno Remessa"));
    }

    @Test
    public void cefAccountOpeningFileWritesTheStateOfBirthNotTheStateOfTheAddress() throws Exception {
        // The address state is set apart from the state of birth, SP in RN_UF, which the record
        // must still show.
        sql("UPDATE TRABALHADOR SET UF = 'RJ' WHERE EMPRESA = 'EMP' AND REGISTRO = '8601'");
        try {
            String text = file(press("relatorioArquivoAberturaContaCef", "form:gerarArquivo"));
            // The city of birth and its gap span 30 columns, then the state of birth and the marital status.
            assertTrue(text, text.contains("8600000000186100000001860011001115011980Vila Export" + " ".repeat(19) + "SP1"));
        } finally {
            // Back to NULL, as inserted.
            sql("UPDATE TRABALHADOR SET UF = NULL WHERE EMPRESA = 'EMP' AND REGISTRO = '8601'");
        }
    }

    @Test
    public void itauAccountOpeningFileAndReportListTheActiveWorkers() throws Exception {
        // Convenio 86341 is the one built for bank 341.
        String text = file(press("relatorioArquivoAberturaContaItau", "form:gerarArquivo", "form:convenio_input", "86341"));
        // A record a worker: the convenio's agency with its digit, the matricula, the name.
        assertTrue(text, text.contains("\n86011      000000860108601Ana Exportacao") && text.contains("\n86011      000000860208601Bruno Remessa"));
        // A registro filter on the report leaves only worker 8602.
        String report = pdf(press("relatorioArquivoAberturaContaItau", "form:gerar", "form:registro", "8602"));
        assertTrue(report, report.contains("Bruno Remessa") && !report.contains("Ana Exportacao"));
    }

    @Test
    public void itauAccountOpeningFileFromThePayrollListsTheWorkersWithoutASpouse() throws Exception {
        // The bases of the month take a bond; neither worker has a dependent of kinship 01.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES ('EMP', '86', 'Vinculo Itau')");
        // Both workers' bases of reference 8601 get the bond; the finally puts the bases back
        // before it deletes the bond they name.
        sql("UPDATE BASES SET VINCULO = '86' WHERE EMPRESA = 'EMP' AND REFERENCIA = 8601");
        try {
            String text = file(press("relatorioArquivoAberturaContaItau", "form:gerarArquivo", "form:convenio_input", "86341", "form:fonteDados", "movimento"));
            assertTrue(text, text.contains("\n86011      000000860108601Ana Exportacao") && text.contains("\n86011      000000860208601Bruno Remessa"));
        } finally {
            sql("UPDATE BASES SET VINCULO = NULL WHERE EMPRESA = 'EMP' AND REFERENCIA = 8601");
            sql("DELETE FROM VINCULO WHERE EMPRESA = 'EMP' AND CODIGO = '86'");
        }
    }

    @Test
    public void siopeFileAndReportOfTheBimester() throws Exception {
        // Bimester 6 includes month 12 of the MES row, and that 12 is the third field of each
        // line.
        String text = file(press("relatorioExportarArquivoSiope", "form:gerarArquivo", "form:ano", "2026", "form:bimestre", "6"));
        // A line a worker of the bimester's month, with its place, category and Fundeb 60% amount.
        assertTrue(text, text.contains("\nI;1;12;86000000001;Ana Exportacao;8601;Local Exportacao;") && text.contains(";8601;Categoria Exportacao;")
                && text.contains("\nI;2;12;86000000002;Bruno Remessa;"));
        // Without tipoImpressao, the choice the page shows is used; the check finds Sint, stopping
        // before the accented letter.
        String report = pdf(press("relatorioExportarArquivoSiope", "form:gerar", "form:ano", "2026", "form:bimestre", "6"));
        assertTrue(report, report.contains("Sint") && report.contains("Ana Exportacao") && report.contains("Local Exportacao"));
        // analitico asks for the detailed report, which also names the workers' unit.
        report = pdf(press("relatorioExportarArquivoSiope", "form:gerar", "form:ano", "2026", "form:bimestre", "6", "form:tipoImpressao", "analitico"));
        assertTrue(report, report.contains("Anal") && report.contains("Bruno Remessa") && report.contains("Escola Exportacao"));
    }

    @Test
    public void siopeFileNumbersAThirdWorkerThree() throws Exception {
        // A third worker with bases and a SIOPE link, but without the extra fields the first two
        // have.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, DEPDESPESA, APOSENTADO, PENSIONISTA) "
                + "VALUES ('EMP', '8603', 8603, 1, 'Carla Remessa', '1', '1980-01-15', '2020-05-04', '8601', '8601', '8601', '8601', '86000000003', 8601, 'N', 'N')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, LIQUIDO, TOTALPROVENTOS, DEPDESPESA, REFSALARIAL) "
                + "VALUES ('EMP', 8601, '8603', '8601', 1500, 1390, 1500, 8601, '8601')");
        sql("INSERT INTO SIOPE_TRABALHADOR (EMPRESA, REGISTRO, CATEGORIA, LOCAL_EXERCICIO) VALUES ('EMP', '8603', 8601, '8601')");
        try {
            String text = file(press("relatorioExportarArquivoSiope", "form:gerarArquivo", "form:ano", "2026", "form:bimestre", "6"));
            // Counted after the two inserted workers, the third gets number 3 in the line's second
            // field.
            assertTrue(text, text.contains("\nI;3;12;86000000003;Carla Remessa;"));
        } finally {
            // The worker's child rows go first, then the worker.
            for (String table : new String[]{"SIOPE_TRABALHADOR", "BASES", "TRABALHADOR"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP' AND REGISTRO = '8603'");
            }
        }
    }

    @Test
    public void cagedFileHasTheBodysCnaeAndNumbersEachAdmission() throws Exception {
        // A bond CAGED declares and two workers admitted on it in December, with their bases; the body's CNAE.
        sql("UPDATE EMPRESA SET CNAE = '8411600' WHERE CODIGO = 'EMP'");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, CAGED) VALUES ('EMP', '861', 'Vinculo Caged', 'S')");
        // Two workers admitted on bond 861 in the reference's month, each with bases for reference
        // 8601.
        for (String[] w : new String[][]{{"8604", "Davi Caged", "86000000004", "2026-12-07"}, {"8605", "Eva Caged", "86000000005", "2026-12-14"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                    + "REFSALATUAL, REFSALINICIAL, CPF, PIS, DEPDESPESA, APOSENTADO, PENSIONISTA, VINCULO, TIPOADMISSAO) "
                    + "VALUES ('EMP', ?, ?, 1, ?, '1', '1990-01-15', ?, '8601', '8601', '8601', '8601', ?, ?, 8601, 'N', 'N', '861', '20')",
                    w[0], Integer.valueOf(w[0]), w[1], w[3], w[2], w[2].replace("860", "861"));
            sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, LIQUIDO, TOTALPROVENTOS, DEPDESPESA, REFSALARIAL) "
                    + "VALUES ('EMP', 8601, ?, '8601', 1500, 1390, 1500, 8601, '8601')", w[0]);
        }
        try {
            String text = file(press("relatorioCaged", "form:gerarArquivo", "form:mes", "12", "form:ano", "2026"));
            // The two expected C1 lines differ only in their last digit, one line for each
            // admission.
            assertTrue(text, text.contains("\nB1") && text.contains("8411600") && text.contains("\nC18600000000018600003")
                    && text.contains("\nC18600000000018600004"));
        } finally {
            for (String table : new String[]{"BASES", "TRABALHADOR"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP' AND REGISTRO IN ('8604', '8605')");
            }
            // Every EMP bond goes, which at this point is only 861.
            sql("DELETE FROM VINCULO WHERE EMPRESA = 'EMP'");
            sql("UPDATE EMPRESA SET CNAE = NULL WHERE CODIGO = 'EMP'");
        }
    }

    @Test
    public void nisReportListsTheWorkersAdmittedInThePeriod() throws Exception {
        // The admission range covers the reference's year, which holds only the first worker's
        // admission.
        String report = pdf(press("relatorioGerarArquivoNis", "form:gerar", "form:dataAdmissaoConteudoInicial_input", "01/01/2026",
                "form:dataAdmissaoConteudoFinal_input", "31/12/2026"));
        assertTrue(report, report.contains("Ana Exportacao") && !report.contains("Bruno Remessa"));
        // A text that is not a valid date must come back with an error message.
        String wrong = press("relatorioGerarArquivoNis", "form:gerar", "form:dataAdmissaoConteudoInicial_input", "31/02/2026x");
        assertTrue(messages(wrong), wrong.contains("ui-messages-error"));
    }

    @Test
    public void theScreenSearchFindsTheExportPages() throws Exception {
        // An ajax query to the menu's screen search, with the same text in its query and input
        // fields.
        String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "Abertura de Conta", "formMenu:telaProcura_input", "Abertura de Conta");
        // Each of the three account-opening pages must be offered.
        assertTrue(found, found.contains("data-item-label=\"Arquivo Abertura de Conta Bradesco\"")
                && found.contains("data-item-label=\"Arquivo Abertura de Conta CEF\"") && found.contains("data-item-label=\"Arquivo Abertura de Conta Itaú\""));
    }

    @Test
    public void theLayoutMenuOffersTheBanksOfTheConvenios() throws Exception {
        String menu = sip.get(page("layoutBancarioSubMenu"));
        // Only banks with a convenio here, 237 and 341, get their layouts in the menu; the layouts
        // of two banks without one must be absent.
        assertTrue(menu, menu.contains("layoutBancarioBradesco.xhtml") && menu.contains("layoutBancarioItau.xhtml"));
        assertFalse(menu, menu.contains("layoutBancarioBrasil.xhtml") || menu.contains("layoutBancarioSicredi.xhtml"));
    }

    @Test
    public void everyBankLayoutSavesItsOwnRow() throws Exception {
        // Each row gives the page suffix, the table, the field id on the page and the column that
        // field is saved to; one row checks lotacao instead of the sequence number, and one names
        // its field numseq.
        String[][] layouts = {
            {"Amazonia", "LAYOUTAMAZONIA", "numeroSequencia", "NUMSEQ"},
            {"BancoReal", "LAYOUTBANCOREAL", "numeroSequencia", "NUMSEQ"},
            {"Bandepe", "LAYOUTBANDEPE", "lotacao", "LOTACAO"},
            {"Banese", "LAYOUTBANESE", "numeroSequencia", "NUMSEQ"},
            {"Banpara", "LAYOUTBANPARA", "numeroSequencia", "NUMSEQ"},
            {"Banrisul", "LAYOUTBANRISUL", "numeroSequencia", "NUMSEQ"},
            {"Bradesco", "LAYOUTBRADESCO", "numeroSequencia", "NUMSEQ"},
            {"Brasil", "LAYOUTBRASIL", "numeroSequencia", "NUMSEQ"},
            {"CaixaEconomicaFederal", "LAYOUTCAIXAFED", "numeroSequencia", "NUMSEQ"},
            {"HSBC", "LAYOUTHSBC", "numeroSequencia", "NUMSEQ"},
            {"Itau", "LAYOUTITAU", "numeroSequencia", "NUMSEQ"},
            {"NossaCaixa", "LAYOUTNOSSACAIXA", "numeroSequencia", "NUMSEQ"},
            {"Santander", "LAYOUTBANESPA", "numeroSequencia", "NUMSEQ"},
            {"Sicredi", "LAYOUTSICREDI", "numseq", "NUMSEQ"},
        };
        // Failures are gathered so every layout is tried and all that fail show in one assertion.
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < layouts.length; i++) {
            String[] layout = layouts[i];
            // 860 plus the index, so 860 to 873, gives each table a value of its own.
            String value = String.valueOf(860 + i);
            String saved = press("layoutBancario" + layout[0], "form:salvar", "form:" + layout[2], value);
            List<String> row = query("SELECT " + layout[3] + " FROM " + layout[1] + " WHERE EMPRESA = 'EMP'");
            // A save passes only with no error message and exactly one EMP row holding the value.
            if (saved.contains("ui-messages-error") || !Collections.singletonList(value).equals(row)) {
                failures.append(layout[0]).append(": ").append(row).append(' ').append(messages(saved)).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }
}
