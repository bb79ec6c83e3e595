/*
 * Calculates one month of payroll for body 9P1 through the calculation page, then checks what
 * other pages and the API produce from that month. The class setup writes the body, bond, salary
 * levels, job, events, two workers and the tax tables with sql, then runs the calculation once as
 * admin. Each test has its own client, which signs in and selects the body before it runs. The
 * local press fills a report form from the opened page as a browser would, file takes an
 * attachment from the answer, and pdf downloads the report the page left ready. The class
 * teardown, which also runs first, deletes every row keyed by the body or by the tax tables' year.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A month calculated from its page (relatorios/calculoMensalFiltro.xhtml, March 2094) for the body
 * 9P1 with two workers, and what reads that month afterwards, each from its page as admin: the two
 * social-security exports, the FGTS and social-security listings, the analytic payroll print, the
 * payslip on screen, the income statement (DIRF bases), and the payslip PDF of the API and of the
 * portal with its validation code. The workers, worked out by hand from the tables entered here:
 * <ul>
 * <li>94001: 2000.00; INSS band 2 (9%) 180.00; IRRF base 1820.00, exempt; net 1820.00.</li>
 * <li>94002: 6500.00; INSS band 4 (14%) 910.00; IRRF base 5590.00, band 5 (27.5%, deduction 908.73)
 * 628.52; net 4961.48.</li>
 * </ul>
 * The bond's rates for the employer: body 20%, third parties 5.8%, accidents 2% times FAP 1.5, so
 * 400.00 + 116.00 + 60.00 = 576.00 on 2000.00 and 1300.00 + 377.00 + 195.00 = 1872.00 on 6500.00.
 * The workers have no SEFIP category, as the analytic print must allow.
 */
public class FolhaCalculoIT {

    private static final String ENTIDADE = "9P1";
    private static final String NOME = "Prefeitura Calculo IT";
    private static final String CALCULO = "/sip/relatorios/calculoMensalFiltro.xhtml";
    private static final String FOLHA = "/sip/relatorios/impressaoFolhaPagamentoAnalitica.xhtml";
    private static final int USUARIO_API = 94000;
    /**
     * INPUT captures the name of each input in the form with id "form". SELECT captures each
     * select's name and its options, and OPTION and VALUE read values inside a single tag.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"(form:[^\"]+)\"[^>]*>");
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"(form:[^\"]+)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"( selected)?");
    private static final Pattern VALUE = Pattern.compile(" value=\"([^\"]*)\"");

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // This clears anything left by a run that stopped before its teardown.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, TIPO, IDENTIFICADOR, TIPOID, ENDERECO, NUMERO, BAIRRO, CIDADE, UF, CEP) "
                + "VALUES (?, ?, 1, '94.000.000/0001-94', 'CNPJ', 'Rua do Calculo', '94', 'Centro', 'Vila Calculo', 'SP', '94000000')", ENTIDADE, NOME);
        // The employer's rates in this bond row are the ones the class comment works through: 20
        // for the body, 5.8 for third parties, 2 for accidents and FAP 1.5.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TXEMPRESA, TXTERCEIROS, TXACIDENTES, ALIQUOTA_FAP, SEFIP) "
                + "VALUES (?, '94', 'Celetista IT', 20, 5.8, 2, 1.5, 'S')", ENTIDADE);
        // Each salary level's code equals a worker's registro, and trabalhador points that
        // worker's salary references at it: Ana earns 2000 and Bruno 6500.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '94001', 94001, 'Nivel A', 2000)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '94002', 94002, 'Nivel B', 6500)", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO) VALUES (?, '9401', 94001, 'Auxiliar Calculo', '411010')", ENTIDADE);
        evento("9401", "Salario Base", "P", "99", "S", null);
        // The INSS and IRRF events are deductions computed from a table, with table "2" for one
        // and "5" for the other, and they do not count toward their own bases.
        evento("9403", "INSS", "D", null, "N", "2");
        evento("9404", "IRRF", "D", null, "N", "5");
        trabalhador("94001", "Ana Calculo", "94000000011");
        trabalhador("94002", "Bruno Calculo", "94000000022");
        // Ana signs in to the portal as ana94, password 123.
        sql("UPDATE TRABALHADOR SET USUARIO_WEB = 'ana94', SENHAWEB = '765' WHERE EMPRESA = ? AND REGISTRO = '94001'", ENTIDADE);
        double[][] inss = {{0, 1518, 7.5}, {1518.01, 2793.88, 9}, {2793.89, 4190.83, 12}, {4190.84, 8157.41, 14}};
        for (int i = 0; i < inss.length; i++) {
            // The bands are stored as 1 to 4. As the class comment works them out, each salary is
            // taken whole at the rate of its band: 2000 × 9% = 180.00 and 6500 × 14% = 910.00.
            sql("INSERT INTO ALIQINSSNACIONAL (ANO, MES, FAIXA, DE, ATE, PREVIDENCIA) VALUES ('2094', '01', ?, ?, ?, ?)",
                    i + 1, inss[i][0], inss[i][1], inss[i][2]);
        }
        double[][] irrf = {{0, 2428.80, 0, 0}, {2428.81, 2826.65, 7.5, 182.16}, {2826.66, 3751.05, 15, 394.16},
            {3751.06, 4664.68, 22.5, 675.49}, {4664.69, 999999, 27.5, 908.73}};
        for (int i = 0; i < irrf.length; i++) {
            // Every band carries the same dependent value. For Bruno: 5590.00 × 27.5% = 1537.25,
            // minus 908.73, gives 628.52. Ana's base of 1820.00 lies under the first band's limit
            // and pays nothing.
            sql("INSERT INTO ALIQIRRF (ANO, MES, FAIXA, DE, ATE, ALIQUOTA, DEDUCAO, DEPENDENTE) VALUES ('2094', '01', ?, ?, ?, ?, ?, 189.59)",
                    i + 1, irrf[i][0], irrf[i][1], irrf[i][2], irrf[i][3]);
        }
        // The body's responsible person, whom the income statement names.
        sql("INSERT INTO RESPONSAVEL (CODIGO, EMPRESA, NOME) VALUES (94001, ?, 'Responsavel Calculo')", ENTIDADE);
        // The API user gets only the financial-record permission, and the payslip test uses it.
        ApiClient.createUser(USUARIO_API, "apicalculo94", "sipwebservices.ficha_financeira");

        // The month every test reads, calculated from its page.
        SipClient admin = new SipClient();
        login(admin);
        admin.get(CALCULO);
        assertTrue(filtroCalculo(admin, "calcular").contains("2 de 2"));
    }

    private static void evento(String codigo, String nome, String natureza, String classificacao, String incide, String tabela) throws Exception {
        // The one incide flag goes into all three of the INSS, IRRF and FGTS columns. FORMULA is
        // "S" only when a table is given, and the table's code goes into FORMULA_TABELA.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, CLASSIFICACAO, INSS, IRRF, FGTS, FORMULA, FORMULA_TABELA, BANCO_HORAS_EVENTO) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'N')", ENTIDADE, codigo, nome, natureza, classificacao, incide, incide, incide,
                tabela == null ? "N" : "S", tabela);
    }

    private static void trabalhador(String registro, String nome, String cpf) throws Exception {
        // Both salary references take the registro, which ties each worker to the salary level of
        // the same code. Both workers share job 9401 and bond 94.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, SITUACAO, "
                + "DTADMISSAO, DTNASCIMENTO, SEXO, FGTSOPTANTE, VINCULO, CPF, PIS, RG) VALUES (?, ?, ?, ?, 1, '9401', '9401', ?, ?, '1', '2020-02-03', "
                + "'1985-06-15', 'F', 'S', '94', ?, ?, ?)", ENTIDADE, registro, nome, Integer.valueOf(registro), registro, registro, cpf,
                cpf.replace("940", "941"), registro + "0");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ?", ENTIDADE);
        // Child tables come first. The tax tables are cleared by year, the API user is removed,
        // and the body row is deleted last.
        for (String table : new String[]{"HOLERITE_QRCODE", "MOVIMENTO", "BASES", "REFERENCIA", "MES", "RESPONSAVEL", "TRABALHADOR", "EVENTOS",
            "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = '2094'");
        sql("DELETE FROM ALIQIRRF WHERE ANO = '2094'");
        ApiClient.deleteUser(USUARIO_API, 1);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes 9P1 the body of the session, as the menu's body choice does. */
    private static void login(SipClient sip) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // The body is chosen by sending the menu's change event with the label "9P1 - Prefeitura
        // Calculo IT".
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "formMenu:entidade_input", ENTIDADE + " - " + NOME, "javax.faces.behavior.event", "change");
    }

    /**
     * JUnit makes a new instance, and so a new client, for each test, so each one has to sign in
     * again.
     */
    @Before
    public void login() throws Exception {
        login(sip);
    }

    /** Posts the calculation filter of March 2094 (paid 05/04/2094) with the given button. */
    private static String filtroCalculo(SipClient sip, String botao) throws Exception {
        // The registro and name fields are left empty, so the button acts on every worker of the
        // body; "calcular" runs the calculation, and "resultado" shows its grid.
        return sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:ano", "2094", "formCalculo:mes", "03",
                "formCalculo:dataPagamento_input", "05/04/2094", "formCalculo:dataFechamento_input", "31/03/2094", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:" + botao, "");
    }

    private static String bases(String registro, String colunas) throws Exception {
        // The BASES row of one worker for the month, as one string built from the given SQL
        // expression. get(0) throws if the worker has no row.
        return query("SELECT " + colunas + " FROM BASES B JOIN REFERENCIA R ON R.CODIGO = B.REFERENCIA WHERE B.EMPRESA = ? AND B.REGISTRO = ? "
                + "AND R.ANO = '2094' AND R.MES = '03'", ENTIDADE, registro).get(0);
    }

    /**
     * Opens a report page and presses the button as a browser would: with the values the page shows
     * (text fields, chosen options, every ticked box), the given name, value pairs replacing theirs.
     */
    private String press(String name, String button, String... fields) throws Exception {
        String path = "/sip/relatorios/" + name + ".xhtml";
        String opened = sip.get(path);
        assertTrue(opened, opened.contains(button));
        // The names sit at the even positions of fields, so the given pairs can be told apart from
        // what the page shows.
        List<String> given = new ArrayList<>();
        for (int i = 0; i < fields.length; i += 2) {
            given.add(fields[i]);
        }
        List<String> form = new ArrayList<>(Arrays.asList(fields));
        Matcher input = INPUT.matcher(opened);
        while (input.find()) {
            String tag = input.group();
            Matcher value = VALUE.matcher(tag);
            // A box is added only when it is ticked, as a browser does. A ticked box with no value
            // attribute sends "on", and a text field with no value sends "".
            boolean box = tag.contains("type=\"checkbox\"") || tag.contains("type=\"radio\"");
            if (!given.contains(input.group(1)) && (!box || tag.contains(" checked=\"checked\""))) {
                form.add(input.group(1));
                // The value is read as it appears in the HTML, so "&amp;" is turned back into "&"
                // before it is posted.
                form.add(value.find() ? value.group(1).replace("&amp;", "&") : (box ? "on" : ""));
            }
        }
        Matcher select = SELECT.matcher(opened);
        while (select.find()) {
            Matcher option = OPTION.matcher(select.group(2));
            String chosen = null;
            while (option.find()) {
                // The first option is kept unless an option marked selected follows it, in which
                // case the last such option wins: with options A, B selected and C, B is posted.
                if (chosen == null || option.group(2) != null) {
                    chosen = option.group(1);
                }
            }
            if (chosen != null && !given.contains(select.group(1))) {
                form.add(select.group(1));
                form.add(chosen);
            }
        }
        // The form's own name, posted with itself as value, and the button with an empty value
        // come last, and they always use the form id "form".
        form.addAll(Arrays.asList("form", "form", button, ""));
        return sip.post(path, form.toArray(new String[0]));
    }

    /** The file a page sent as an attachment. */
    private String file(String answer) {
        // The assertion holds only if the last response was sent as an attachment; on failure its
        // message shows at most the first 2000 characters of the answer.
        assertTrue(answer.substring(0, Math.min(2000, answer.length())),
                sip.last().headers().firstValue("Content-Disposition").orElse("").contains("attachment"));
        return answer;
    }

    /** The text lines of the PDF the page left for download through /sip/relatorio. */
    private String pdf(String shown) throws Exception {
        // The page must show no error and must offer baixarRelatorio before the PDF is fetched
        // from the separate download address.
        assertTrue(shown, !shown.contains("ui-messages-error") && shown.contains("baixarRelatorio"));
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        return SipClient.pdfText(answer.body());
    }

    /** The text lines (Tj strings) of a PDF, its content streams inflated. */
    @Test
    public void theMonthIsCalculatedWithEveryBaseAndTheEmployersContributions() throws Exception {
        sip.get(CALCULO);
        // The month is calculated again over the result of the setup, and both workers must still
        // be counted.
        String calculado = filtroCalculo(sip, "calcular");
        assertTrue(calculado, calculado.contains("2 de 2"));
        assertEquals("2000.00 180.00 0.00 1820.00", bases("94001", "CAST(TOTALPROVENTOS AS NUMERIC(12,2)) || ' ' || CAST(VALORPREVIDENCIAMES AS NUMERIC(12,2)) "
                + "|| ' ' || CAST(VALORIRRFMES AS NUMERIC(12,2)) || ' ' || CAST(LIQUIDO AS NUMERIC(12,2))"));
        assertEquals("6500.00 910.00 628.52 4961.48", bases("94002", "CAST(TOTALPROVENTOS AS NUMERIC(12,2)) || ' ' || CAST(VALORPREVIDENCIAMES AS NUMERIC(12,2)) "
                + "|| ' ' || CAST(VALORIRRFMES AS NUMERIC(12,2)) || ' ' || CAST(LIQUIDO AS NUMERIC(12,2))"));
        // The employer's contributions at the bond's rates, and the job's CBO.
        assertEquals("1300.00 377.00 195.00 1872.00 1.50 411010", bases("94002", "CAST(VALORINSSEMPRESAMES AS NUMERIC(12,2)) || ' ' "
                + "|| CAST(VALORINSSTERCEIROMES AS NUMERIC(12,2)) || ' ' || CAST(VALORINSSACIDENTEMES AS NUMERIC(12,2)) || ' ' "
                + "|| CAST(TOTAL_PATRONAL AS NUMERIC(12,2)) || ' ' || CAST(TAXA_FAP_MES AS NUMERIC(12,2)) || ' ' || CBO"));
        // No numeric column is left NULL: the 13th-salary, holiday and other columns are 0.
        StringBuilder nulas = new StringBuilder("''");
        // For each BASES column of the numeric field types selected here, the loop appends an IIF
        // that yields the column's name when it is NULL. TRIM of the whole sum is then "" when
        // none is NULL; if only BASEIRRFFERIAS were NULL, it would be "BASEIRRFFERIAS", which
        // makes the failure name it.
        for (String coluna : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE "
                + "WHERE rf.RDB$RELATION_NAME = 'BASES' AND f.RDB$FIELD_TYPE IN (7, 27)")) {
            nulas.append(" || IIF(B.").append(coluna).append(" IS NULL, '").append(coluna).append(" ', '')");
        }
        assertEquals("", bases("94001", "TRIM(" + nulas + ")"));
        assertEquals("0.00 0.00", bases("94001", "CAST(BASEPREVIDENCIA13 + VALORFGTSADTO13 AS NUMERIC(12,2)) || ' ' || CAST(BASEIRRFFERIAS AS NUMERIC(12,2))"));

        // The result, and the payslip of the selected worker on screen.
        String resultado = filtroCalculo(sip, "resultado");
        // The grid has one row key per worker. Bruno's key is taken as the second if Ana's name
        // appears first in the HTML, otherwise as the first, which assumes the keys come in the
        // same order as the names.
        List<String> rows = rowKeys(resultado);
        assertEquals(resultado, 2, rows.size());
        String bruno = rows.get(resultado.indexOf("Ana Calculo") < resultado.indexOf("Bruno Calculo") ? 1 : 0);
        // Selecting the row through its rowSelect event renders the payslip panel of that worker.
        String holerite = sip.ajax(CALCULO, "formCalculo", "formCalculo:grid", "formCalculo:grid", "formCalculo:holerite",
                "formCalculo:grid_selection", bruno, "javax.faces.behavior.event", "rowSelect", "formCalculo:grid_instantSelection", bruno);
        // "910.0" also matches when the value is shown as 910.00.
        assertTrue(holerite, holerite.contains("IRRF") && holerite.contains("628.52") && holerite.contains("910.0") && holerite.contains("4961.48"));
    }

    @Test
    public void thePayslipWithAVacationPayrollDeductsTheVacationNet() throws Exception {
        // A vacation payroll of March 2094 (no page makes one) with Bruno's bases, and the event 927 that closes it on the payslip.
        evento("927", "Liquido de Ferias", "D", null, "N", null);
        // This reference is of type '6' and points its vacation receipt at the same month, with
        // code 94006 so that it can be deleted on its own.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (94006, ?, '2094', '03', '6', 0, '2094', '03', '2094-03-01', '2094-03-31', 'N')", ENTIDADE);
        // Bruno's vacation bases carry a net of 1234.56, which event 927 must deduct on the
        // payslip of the month.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO) "
                + "VALUES (?, 94006, '94002', '9401', 6500, 1500, 265.44, 1234.56)", ENTIDADE);
        try {
            String resultado = filtroCalculo(sip, "resultado");
            String bruno = EntityForms.rowKeyOf(resultado, "Bruno Calculo");
            String holerite = sip.ajax(CALCULO, "formCalculo", "formCalculo:grid", "formCalculo:grid", "formCalculo:holerite",
                    "formCalculo:grid_selection", bruno, "javax.faces.behavior.event", "rowSelect", "formCalculo:grid_instantSelection", bruno);
            assertTrue(holerite, holerite.contains("Liquido de Ferias") && holerite.contains("1234.56"));
        } finally {
            sql("DELETE FROM BASES WHERE EMPRESA = ? AND REFERENCIA = 94006", ENTIDADE);
            sql("DELETE FROM REFERENCIA WHERE EMPRESA = ? AND CODIGO = 94006", ENTIDADE);
            sql("DELETE FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '927'", ENTIDADE);
        }
    }

    @Test
    public void theSocialSecurityExportsCarryTheBasesAndTheEmployersTotal() throws Exception {
        // The same month and year pair is posted to both exports and to their reports.
        String[] mes = {"form:mesReferencia", "03", "form:anoReferencia", "2094"};
        String modeloI = file(press("exportacaoPrevidenciaModeloI", "form:gerarArquivo", mes));
        // A type 3 record a worker: registro, CPF, year and month, then base, INSS and employer's total.
        assertTrue(modeloI, modeloI.contains("\n394001      94000000011209403000000000000200000000000000000180000000000000000000000000000000000057600"));
        assertTrue(modeloI, modeloI.contains("\n394002      94000000022209403000000000000650000000000000000910000000000000000000000000000000000187200"));
        String relatorio = pdf(press("exportacaoPrevidenciaModeloI", "form:gerar", mes));
        assertTrue(relatorio, relatorio.contains("Ana Calculo") && relatorio.contains("576.0") && relatorio.contains("1872.0"));

        String modeloIII = file(press("exportacaoPrevidenciaModeloIII", "form:gerarArquivo", mes));
        // This layout writes values with a decimal comma, in the order base, employer's total,
        // INSS: 2000,00 / 576,00 / 180,00 for Ana.
        assertTrue(modeloIII, modeloIII.contains("00000002000,0000000000576,0000000000180,00") && modeloIII.contains("00000006500,0000000001872,0000000000910,00"));
        relatorio = pdf(press("exportacaoPrevidenciaModeloIII", "form:gerar", mes));
        assertTrue(relatorio, relatorio.contains("Bruno Calculo") && relatorio.contains("1872.0"));
    }

    @Test
    public void theFgtsAndSocialSecurityListingsShowTheWorkersValues() throws Exception {
        String fgts = pdf(press("relacaoFGTSRecolher", "form:gerar", "form:mes_input", "MARCO", "form:ano", "2094"));
        // FGTS is 8% of each salary: 2000 × 8% = 160 and 6500 × 8% = 520.
        assertTrue(fgts, fgts.contains("Ana Calculo\n2000.0\n160.0") && fgts.contains("Bruno Calculo\n6500.0\n520.0"));
        // To pay: the worker's INSS and the employer's contributions.
        String inss = pdf(press("relacaoContribuicaoPrevidenciaria", "form:gerar", "form:mes_input", "MARCO", "form:ano", "2094"));
        // Worker's INSS plus the employer's total: 180 + 576 = 756 for Ana, and 910 + 1872 = 2782
        // for Bruno.
        assertTrue(inss, inss.contains("Ana Calculo\n2000.0\n756.0") && inss.contains("Bruno Calculo\n6500.0\n2782.0"));
    }

    @Test
    public void theAnalyticPayrollPrintsBothWorkers() throws Exception {
        sip.get(FOLHA);
        // The year and month change events are sent first, each refreshing
        // formFolha:abas:referencias, and only then is the form posted with reference "1".
        sip.ajax(FOLHA, "formFolha", "formFolha:abas:anoReferencia", "formFolha:abas:anoReferencia", "formFolha:abas:referencias",
                "formFolha:abas:anoReferencia", "2094", "javax.faces.behavior.event", "change");
        sip.ajax(FOLHA, "formFolha", "formFolha:abas:mesReferencia", "formFolha:abas:mesReferencia", "formFolha:abas:referencias",
                "formFolha:abas:mesReferencia_input", "MARCO", "javax.faces.behavior.event", "valueChange");
        String gerado = sip.post(FOLHA, "formFolha", "formFolha", "formFolha:abas:mesReferencia_input", "MARCO", "formFolha:abas:anoReferencia", "2094",
                "formFolha:abas:referencias", "1", "formFolha:orderBy_input", "ALFABETICA", "formFolha:exibir_input", "TODOS",
                "formFolha:afastamento_input", "NAO_FILTRAR", "formFolha:gerar", "");
        String text = pdf(gerado);
        assertTrue(text, text.contains("03/2094 - tipo 1"));
        assertTrue(text, text.contains("Ana Calculo") && text.contains("Bruno Calculo") && text.contains("628.52") && text.contains("4961.48"));
    }

    @Test
    public void theIncomeStatementReadsTheDirfBasesOfTheMonth() throws Exception {
        // The page reads the bases of the given year, in which only the calculated month has rows.
        String text = pdf(press("relatorioInformeRendimentosAte2010", "form:gerar", "form:anoReferencia", "2094"));
        // Income, social security, then the IRRF withheld.
        assertTrue(text, text.contains("Ana Calculo\n2000.0\n180.0"));
        assertTrue(text, text.contains("Bruno Calculo\n6500.0\n910.0") && text.contains("628.52"));
    }

    @Test
    public void thePayslipPdfNamesTheBodyWorkerCboAndYearAndItsCodeIsValidated() throws Exception {
        // The API's PDF.
        HttpResponse<String> api = new ApiClient("apicalculo94").get("holerite/pdf/entidade/" + ENTIDADE + "/ano/2094/mes/3/tipo/1/registro/94002", "*/*");
        assertEquals(api.body(), 200, api.statusCode());
        String text = SipClient.pdfText(Base64.getDecoder().decode(api.body()));
        assertTrue(text, text.contains("Holerite - " + NOME) && text.contains("94002 - Bruno Calculo") && text.contains("CBO: 411010")
                && text.contains("03/2094") && text.contains("628.52"));

        // The portal's, with its QR code, once the month is released to the portal (no page sets it).
        sql("UPDATE REFERENCIA SET SIPWEB = 'S' WHERE EMPRESA = ? AND ANO = '2094' AND MES = '03'", ENTIDADE);
        SipClient worker = new SipClient();
        PortalIT.worker(worker, "ana94", "123");
        String page = worker.get("/sipweb/trabalhador/holerite.xhtml");
        assertTrue(page, page.contains("03/2094"));
        // PortalIT.selects takes the payslip form as the page shows it and posts it with the QR
        // code box ticked.
        String shown = worker.post("/sipweb/trabalhador/holerite.xhtml", PortalIT.selects(page, "formHolerite", "formHolerite",
                "formHolerite:qrcode_input", "on", "formHolerite:visualizar", ""));
        // The portal's answer embeds the PDF inline as a data URL, not as a download.
        Matcher base64 = Pattern.compile("data:application/pdf;base64,([A-Za-z0-9+/=]+)").matcher(shown);
        assertTrue(shown, base64.find());
        byte[] pdf = Base64.getDecoder().decode(base64.group(1));
        text = SipClient.pdfText(pdf);
        List<String> codigo = query("SELECT ID FROM HOLERITE_QRCODE WHERE EMPRESA = ? AND REGISTRO = '94001'", ENTIDADE);
        // The portal print leaves exactly one code row for Ana, and the PDF must show that row's
        // ID.
        assertEquals(1, codigo.size());
        assertTrue(text, text.contains("Holerite - " + NOME) && text.contains("94001 - Ana Calculo") && text.contains("CBO: 411010")
                && text.contains("03/2094") && text.contains(codigo.get(0)));
        // Read as ISO-8859-1, every byte of the PDF maps to one character, so the image marker can
        // be searched for as text.
        assertTrue("QR image", new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));

        // A fresh client that is not signed in opens the validation page with the code, and the
        // page must show Ana and her net of 1820.0.
        String valido = new SipClient().get("/sipweb/valida-holerite.xhtml?id=" + codigo.get(0));
        assertTrue(valido, valido.contains("Ana Calculo") && valido.contains("1820.0") && !valido.contains("Holerite não encontrado."));

        // Printed again at once, it gets a code of its own.
        worker.post("/sipweb/trabalhador/holerite.xhtml", PortalIT.selects(page, "formHolerite", "formHolerite",
                "formHolerite:qrcode_input", "on", "formHolerite:visualizar", ""));
        // Each print adds a row, so a second print within the same session leaves two codes for
        // Ana.
        assertEquals(2, query("SELECT ID FROM HOLERITE_QRCODE WHERE EMPRESA = ? AND REGISTRO = '94001'", ENTIDADE).size());
    }
}
