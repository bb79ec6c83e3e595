/*
 * Drives the payroll pages of a running server through SipClient, for the body 9A5, against rows
 * written straight into the database, and checks both the pages' messages and the rows the server
 * writes. insertRows first clears leftovers with deleteRows and then enters the body, salaries,
 * events, workers, fixed events, tax bands and one salary change, so every test starts from the
 * same data; deleteRows runs again after the class. Before each test, login picks the body for the
 * session. The tests that read calculated rows call calcular themselves, since test order is not
 * fixed and the first test deletes the month it calculates.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The payroll screens against the deployed EAR, on the body 9A5 with two workers whose payslips
 * are worked out by hand from the tables entered here (reference May 2095):
 * <ul>
 * <li>95001: salary 3000.00 + fixed bonus 500.00 = 3500.00; INSS band 2 (9%) 315.00; IRRF base
 * 3500 - 315 = 3185.00, band 3 (15%, deduction 375) 102.75; deductions 417.75, net 3082.25.</li>
 * <li>95002: salary 6000.00; INSS band 3 (12%) 720.00; IRRF base 5280.00, band 4 (27.5%, deduction
 * 937.50) 514.50; fixed union fee 100.00; deductions 1334.50, net 4665.50.</li>
 * </ul>
 */
public class FolhaPagamentoIT {

    /**
     * Body code used in every insert and delete; it is also the body's row key on the calculation
     * options grid.
     */
    private static final String ENTIDADE = "9A5";
    /**
     * Paths of the pages under test, relative to the server SipClient talks to.
     */
    private static final String CALCULO = "/sip/relatorios/calculoMensalFiltro.xhtml";
    private static final String FOLHA = "/sip/relatorios/impressaoFolhaPagamentoAnalitica.xhtml";
    private static final String LANCAMENTO = "/sip/relatorios/lancamentoEvento.xhtml";
    private static final String DESFAZER = "/sip/relatorios/desfazerAlteracaoSalarial.xhtml";
    private static final String ENTIDADE_CALCULO = "/sip/cadastros/cadastroEntidadeCalculo.xhtml";

    /**
     * JUnit makes a new instance for each test, so each test gets its own client and logs in
     * afresh through login.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Deletes first, so that rows left by an earlier run that stopped before AfterClass don't
        // collide with the inserts below.
        deleteRows();
        // This name must match the label login sends to pick the body: 9A5 - Prefeitura Folha IT.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura Folha IT", "SP");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, ?, ?, ?, ?)", ENTIDADE, "95001", 95001, "Nivel 1", 3000);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, ?, ?, ?, ?)", ENTIDADE, "95002", 95002, "Nivel 2", 6000);
        // Reference 95003 belongs to no worker. It holds the current value 1100 of the salary
        // change entered at the end, which the undo test puts back to 1000.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, ?, ?, ?, ?)", ENTIDADE, "95003", 95003, "Nivel 3", 1100);
        // The category and the position must exist before trabalhador, which puts '95' and '9501'
        // on each worker.
        sql("INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('95', 'Categoria IT')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '9501', 95001, 'Agente Administrativo')", ENTIDADE);
        // Salary and bonus carry all three incidences, so both enter the INSS and IRRF bases. The
        // INSS and IRRF events take their formula from tables 2 and 5. The union fee has no
        // incidence, so 95002's 100.00 comes after the taxes and lowers only the net.
        evento("9501", "Salario Base", "P", "99", "S", null);
        evento("9502", "Gratificacao", "P", "26", "S", null);
        evento("9503", "INSS", "D", null, "N", "2");
        evento("9504", "IRRF", "D", null, "N", "5");
        evento("9505", "Mensalidade Sindical", "D", null, "N", null);
        // Absence event with classification 06; the event test posts it and expects one day of
        // 95001's salary to be discounted.
        evento("956", "Faltas", "D", "06", "S", null);
        // 95001 gets salary 3000 and 95002 salary 6000 through their salary references; only 95001
        // opts into FGTS.
        trabalhador("95001", "Ana Folha", "95001", "S");
        trabalhador("95002", "Bruno Folha", "95002", "N");
        // Active fixed events, item 1: the 500.00 bonus for 95001 and the 100.00 union fee for
        // 95002, which the calculation adds to the month.
        sql("INSERT INTO EVENTOSFIXOS (EMPRESA, REGISTRO, EVENTO, ITEM, VALOR, ATIVO) VALUES (?, ?, ?, 1, ?, 'S')", ENTIDADE, "95001", "9502", 500);
        sql("INSERT INTO EVENTOSFIXOS (EMPRESA, REGISTRO, EVENTO, ITEM, VALOR, ATIVO) VALUES (?, ?, ?, 1, ?, 'S')", ENTIDADE, "95002", "9505", 100);
        // INSS bands as {from, to, rate}: 3500.00 falls in the second band, 9% giving 315.00;
        // 6000.00 falls in the third, 12% giving 720.00. The bands are entered for month 01 of the
        // year, while the calculation runs on month 05.
        double[][] inss = {{0, 2000, 7.5}, {2000.01, 4000, 9}, {4000.01, 8000, 12}};
        for (int i = 0; i < inss.length; i++) {
            sql("INSERT INTO ALIQINSSNACIONAL (ANO, MES, FAIXA, DE, ATE, PREVIDENCIA) VALUES ('2095', '01', ?, ?, ?, ?)",
                    i + 1, inss[i][0], inss[i][1], inss[i][2]);
        }
        // IRRF bands as {from, to, rate, deduction}, with 190 per dependant, though neither worker
        // has one. A base of 3185.00 gives 15% = 477.75, less 375 = 102.75; a base of 5280.00
        // gives 27.5% = 1452.00, less 937.50 = 514.50.
        double[][] irrf = {{0, 2000, 0, 0}, {2000.01, 3000, 7.5, 150}, {3000.01, 4500, 15, 375}, {4500.01, 99999, 27.5, 937.5}};
        for (int i = 0; i < irrf.length; i++) {
            sql("INSERT INTO ALIQIRRF (ANO, MES, FAIXA, DE, ATE, ALIQUOTA, DEDUCAO, DEPENDENTE) VALUES ('2095', '01', ?, ?, ?, ?, ?, 190)",
                    i + 1, irrf[i][0], irrf[i][1], irrf[i][2], irrf[i][3]);
        }
        // Legal type that the salary change row points to.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (95001, 'Decreto IT')");
        // A salary change of reference 95003 from 1000.00 to 1100.00, to be undone.
        sql("INSERT INTO HISTSAL (EMPRESA, CODHISTSAL, ANO, MES, OPERACAO, TOPERACAO, VLRHISTSAL, DATA, TIPOLEGAL, USUARIO) "
                + "VALUES (?, 95001, '2095', '04', 'Para Mais', '%', 10, CURRENT_DATE, 95001, 1)", ENTIDADE);
        // Keeps the values before and after for reference 95003; after the undo, the test expects
        // SALARIOS to read the former 1000.00.
        sql("INSERT INTO HISTSAL_SALS (EMPRESA, CODHISTSAL, REFSAL, VALOR_ANTERIOR, VALOR_ATUAL) VALUES (?, 95001, '95003', 1000, 1100)", ENTIDADE);
    }

    /**
     * Inserts one event of the body. The single incide flag fills INSS, IRRF and FGTS alike. A
     * non-null table sets FORMULA to 'S' and is stored as FORMULA_TABELA; null leaves FORMULA 'N'.
     */
    private static void evento(String codigo, String nome, String natureza, String classificacao, String incide, String tabela) throws Exception {
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, CLASSIFICACAO, INSS, IRRF, FGTS, FORMULA, FORMULA_TABELA, BANCO_HORAS_EVENTO) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'N')", ENTIDADE, codigo, nome, natureza, classificacao, incide, incide, incide,
                tabela == null ? "N" : "S", tabela);
    }

    /**
     * Inserts an active worker with contract 1 and position 9501, using the same salary reference
     * as initial and current. The registration is parsed into MATRICULA, so registro must be
     * digits or Integer.valueOf throws.
     */
    private static void trabalhador(String registro, String nome, String refSal, String fgts) throws Exception {
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, FGTSOPTANTE, JORNADA, CESTABASICA, CATSEFIP) VALUES (?, ?, ?, ?, 1, '9501', '9501', ?, ?, '1', '2020-01-01', ?, 95, 'N', '95')",
                ENTIDADE, registro, nome, Integer.valueOf(registro), refSal, refSal, fgts);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Movement, bases and time-card rows are deleted before the workers, references and events
        // they name; the body itself goes last.
        for (String table : new String[]{"MOVIMENTO", "BASES", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "REFERENCIA", "MES", "EVENTOSFIXOS",
            "TRABALHADOR", "CARGOS", "EVENTOS", "SALARIOS", "HISTSAL_SALS", "HISTSAL"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        // These rows are keyed by their own code or year rather than by the body, so each is
        // deleted on its own.
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 95001");
        sql("DELETE FROM CATSEFIP WHERE CODIGO = '95'");
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = '2095'");
        sql("DELETE FROM ALIQIRRF WHERE ANO = '2095'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes 9A5 the body of the session, as the menu's body choice does. */
    @Before
    public void login() throws Exception {
        // The page after login must name the administrator; otherwise every later step would run
        // without a session.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // Fires the body menu's change behaviour with the body's label, the same text the menu
        // lists for it.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "formMenu:entidade_input", ENTIDADE + " - Prefeitura Folha IT", "javax.faces.behavior.event", "change");
    }

    /** Posts the calculation filter of May 2095 (paid 05/06/2095) with the given button. */
    private String filtroCalculo(String botao) throws Exception {
        // Sends the whole filter, since each submit carries every field. The chosen button
        // (calcular, resultado or excluirTodos) is added as an empty parameter, which selects the
        // action.
        return sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:ano", "2095", "formCalculo:mes", "05",
                "formCalculo:dataPagamento_input", "05/06/2095", "formCalculo:dataFechamento_input", "31/05/2095", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:" + botao, "");
    }

    private String calcular() throws Exception {
        // Opens the filter page before posting, as each test does before its first post to a page.
        sip.get(CALCULO);
        return filtroCalculo("calcular");
    }

    private static List<String> movimento(String registro) throws Exception {
        // Each movement as event code plus value with two decimals, such as 9504 102.75. Ordering
        // by event code lets the lists below compare in a fixed order.
        return query("SELECT M.EVENTO || ' ' || CAST(M.VALOR AS NUMERIC(12,2)) FROM MOVIMENTO M JOIN REFERENCIA R ON R.CODIGO = M.REFERENCIA "
                + "WHERE M.EMPRESA = ? AND M.REGISTRO = ? AND R.ANO = '2095' AND R.MES = '05' ORDER BY M.EVENTO", ENTIDADE, registro);
    }

    @Test
    public void theMonthIsCalculatedListedAndDeleted() throws Exception {
        String page = calcular();
        // Two workers calculated out of two.
        assertTrue(page, page.contains("2 de 2"));
        assertEquals(Arrays.asList("9501 3000.00", "9502 500.00", "9503 315.00", "9504 102.75"), movimento("95001"));
        assertEquals(Arrays.asList("9501 6000.00", "9503 720.00", "9504 514.50", "9505 100.00"), movimento("95002"));
        // Reads the totals through the payslip view rather than the movement rows, so the view's
        // sums are checked as well.
        assertEquals(Collections.singletonList("3500.00 417.75 3082.25"), query("SELECT CAST(TOTALPROVENTOS AS NUMERIC(12,2)) || ' ' "
                + "|| CAST(TOTALDESCONTOS AS NUMERIC(12,2)) || ' ' || CAST(LIQUIDO AS NUMERIC(12,2)) FROM HOLERITE_VIEW "
                + "WHERE EMPRESA = ? AND REGISTRO = '95001' AND ANO = '2095' AND MES = '05'", ENTIDADE));

        String resultado = filtroCalculo("resultado");
        // Row keys of the result grid, one per calculated worker, used below to select Ana's row.
        List<String> rows = rowKeys(resultado);
        assertEquals(resultado, 2, rows.size());
        assertTrue(resultado, resultado.contains("Ana Folha") && resultado.contains("3082.25") && resultado.contains("4665.5"));

        // Deleting with no worker selected is refused.
        String semSelecao = sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:excluirSelecionado", "");
        assertTrue(semSelecao, semSelecao.contains("Selecione um Registro"));

        // Row keys don't say whose row they are, so Ana's is taken as the first or second by where
        // her name appears on the page relative to Bruno's.
        String ana = rows.get(resultado.indexOf("Ana Folha") < resultado.indexOf("Bruno Folha") ? 0 : 1);
        // Selecting the row through its rowSelect behaviour renders the payslip panel for that
        // worker.
        String holerite = sip.ajax(CALCULO, "formCalculo", "formCalculo:grid", "formCalculo:grid", "formCalculo:holerite",
                "formCalculo:grid_selection", ana, "javax.faces.behavior.event", "rowSelect", "formCalculo:grid_instantSelection", ana);
        assertTrue(holerite, holerite.contains("Gratificacao") && holerite.contains("102.75") && holerite.contains("3082.25"));

        // Deletes only the selected worker: her movements go, and Bruno's four stay.
        String excluido = sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:grid_selection", ana, "formCalculo:excluirSelecionado", "");
        assertTrue(excluido, excluido.contains("Registro Excluído com Sucesso"));
        assertEquals(Collections.emptyList(), movimento("95001"));
        assertEquals(4, movimento("95002").size());

        // Goes back to the filter so excluirTodos is posted from the filter form, removing what is
        // left of the month.
        sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:voltar", "");
        String todos = filtroCalculo("excluirTodos");
        assertTrue(todos, todos.contains("Registros Excluídos com Sucesso"));
        assertEquals(Collections.emptyList(), movimento("95002"));
    }

    @Test
    public void theAnalyticPayrollPrintsTheCalculatedMonth() throws Exception {
        // Calculates the month so the report has a calculated reference to list.
        calcular();
        sip.get(FOLHA);
        // The references listed are the current month's, none calculated: the bean says so.
        String semReferencia = sip.post(FOLHA, "formFolha", "formFolha", "formFolha:abas:mesReferencia_input", "MAIO",
                "formFolha:abas:anoReferencia", "2095", "formFolha:orderBy_input", "ALFABETICA", "formFolha:exibir_input", "TODOS",
                "formFolha:afastamento_input", "NAO_FILTRAR", "formFolha:gerar", "");
        assertTrue(semReferencia, semReferencia.contains("Referência não calculada"));

        // Changing the year and then the month, each through its Ajax event, reloads the reference
        // list for that month, which now holds the calculated one at index 0.
        sip.ajax(FOLHA, "formFolha", "formFolha:abas:anoReferencia", "formFolha:abas:anoReferencia", "formFolha:abas:referencias",
                "formFolha:abas:anoReferencia", "2095", "javax.faces.behavior.event", "change");
        String referencias = sip.ajax(FOLHA, "formFolha", "formFolha:abas:mesReferencia", "formFolha:abas:mesReferencia",
                "formFolha:abas:referencias", "formFolha:abas:mesReferencia_input", "MAIO", "javax.faces.behavior.event", "valueChange");
        assertTrue(referencias, referencias.contains("formFolha:abas:referencias:0"));
        // This post selects the reference and asks for the report; the page answers with a call to
        // download it rather than with the file.
        String gerado = sip.post(FOLHA, "formFolha", "formFolha", "formFolha:abas:mesReferencia_input", "MAIO",
                "formFolha:abas:anoReferencia", "2095", "formFolha:abas:referencias", "1",
                "formFolha:orderBy_input", "ALFABETICA", "formFolha:exibir_input", "TODOS", "formFolha:afastamento_input", "NAO_FILTRAR",
                "formFolha:gerar", "");
        assertTrue(gerado, gerado.contains("baixarRelatorio"));
        // The PDF is fetched from the report servlet in download mode after the page has produced
        // it.
        HttpResponse<byte[]> pdf = sip.download("/sip/relatorio?modo=download");
        String text = pdfText(pdf.body());
        // The raw bytes start with %PDF; the names and amounts are searched in the inflated
        // streams appended after them.
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text, text.contains("Ana Folha") && text.contains("Bruno Folha") && text.contains("9502 Gratificacao")
                && text.contains("720.00") && text.contains("514.50") && text.contains("4665.50"));
    }

    /** The PDF with its content streams inflated, so that its text can be read. */
    private static String pdfText(byte[] pdf) throws Exception {
        // ISO-8859-1 maps each byte to one char, so offsets found in the string are byte offsets
        // into pdf, which setInput below relies on.
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder text = new StringBuilder(raw);
        // Matches the stream keyword with its line end but not the tail of endstream, so each
        // match ends at the first byte of a stream's data.
        Matcher stream = Pattern.compile("(?<!end)stream\r?\n").matcher(raw);
        while (stream.find()) {
            // The data runs up to the next endstream; without one, the rest is not a whole stream
            // and the scan stops.
            int end = raw.indexOf("endstream", stream.end());
            if (end < 0) {
                break;
            }
            // Uses a fresh Inflater for each stream, since each stream is its own zlib datum.
            Inflater inflater = new Inflater();
            inflater.setInput(pdf, stream.end(), end - stream.end());
            byte[] buffer = new byte[65536];
            try {
                // Inflates in 64 KiB chunks and appends each one until inflate returns 0, which
                // happens when the stream is finished or its input is used up.
                for (int n = inflater.inflate(buffer); n > 0; n = inflater.inflate(buffer)) {
                    text.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                }
            } catch (DataFormatException e) {
                // not a compressed stream
            }
        }
        // Returns the original text followed by every inflated stream, so both plain and
        // compressed text can be searched.
        return text.toString();
    }

    @Test
    public void anEventIsPostedForAWorkerAndRemoved() throws Exception {
        // Calculates first so that the month's reference exists and is offered in the posting
        // form's reference list.
        calcular();
        // The day has no time-card row yet: posting the event makes it.
        sip.get(LANCAMENTO);
        String form = sip.post(LANCAMENTO, "formLancamento", "formLancamento", "formLancamento:incluir", "");
        // The editor has opened, showing its event field.
        assertTrue(form, form.contains("formLancamento:editEvento"));
        // Entering the worker code with its contract fires a change that fills in the name.
        String nome = sip.ajax(LANCAMENTO, "formLancamento", "formLancamento:editTrabalhador", "formLancamento:editTrabalhador",
                "formLancamento:editTrabalhadorNome", "formLancamento:editTrabalhador", "95001-1", "javax.faces.behavior.event", "change");
        assertTrue(nome, nome.contains("Ana Folha"));
        String evento = sip.ajax(LANCAMENTO, "formLancamento", "formLancamento:editEvento", "formLancamento:editEvento",
                "formLancamento:editEventoNome formLancamento:messages", "formLancamento:editEvento", "956", "javax.faces.behavior.event", "change");
        assertTrue(evento, evento.contains("Faltas"));
        // Takes the value of the option labelled with the calculated month; the value may be
        // negative, hence the optional minus.
        Matcher referencia = Pattern.compile("<option value=\"(-?\\d+)\"[^>]*>05/2095<").matcher(form);
        assertTrue(form, referencia.find());
        String saved = sip.post(LANCAMENTO, "formLancamento", "formLancamento", "formLancamento:editTrabalhador", "95001-1",
                "formLancamento:editEvento", "956", "formLancamento:editReferencia_input", referencia.group(1),
                "formLancamento:editData_input", "11/05/2095", "formLancamento:editQuantidade", "08:00", "formLancamento:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // A single time-card event row for 95001 shows that the save reached the database.
        assertEquals(Collections.singletonList("956"), query("SELECT EVENTO FROM PONTO_EVENTOS WHERE EMPRESA = ? AND REGISTRO = '95001'", ENTIDADE));

        // The posted day is one absence day in the next calculation: 3000 / 30 = 100.00.
        calcular();
        assertTrue(movimento("95001").toString(), movimento("95001").contains("956 100.00"));

        sip.get(LANCAMENTO);
        // Filtering by registration lists only 95001's posted events.
        String listed = sip.post(LANCAMENTO, "formLancamento", "formLancamento", "formLancamento:registro", "95001",
                "formLancamento:matricula", "", "formLancamento:filtrar", "");
        List<String> rows = rowKeys(listed);
        assertEquals(listed, 1, rows.size());
        assertTrue(listed, listed.contains("Ana Folha") && listed.contains("956 - Faltas"));
        // Deleting answers with the same message as saving; afterwards no time-card event of the
        // body is left.
        String removed = sip.post(LANCAMENTO, "formLancamento", "formLancamento", "formLancamento:grid_selection", rows.get(0),
                "formLancamento:excluir", "");
        assertTrue(removed, removed.contains("Registro salvo com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT EVENTO FROM PONTO_EVENTOS WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void theLatestSalaryChangeIsUndoneOnce() throws Exception {
        // The undo page shows the latest change, the 10% increase entered by insertRows: 1000 plus
        // 10% gives 1100.
        String page = sip.get(DESFAZER);
        assertTrue(page, page.contains("Para Mais"));
        String desfeito = sip.post(DESFAZER, "formDesfazer", "formDesfazer", "formDesfazer:desfazer", "");
        assertTrue(desfeito, desfeito.contains("desfeita com sucesso"));
        assertEquals(Collections.singletonList("1000.00"), query("SELECT CAST(VALOR AS NUMERIC(12,2)) FROM SALARIOS WHERE EMPRESA = ? AND CODIGO = '95003'", ENTIDADE));
        // The change is marked as undone by user 1 rather than removed, so the second undo finds
        // nothing left to undo.
        assertEquals(Collections.singletonList("1"), query("SELECT USUARIODESFEZ FROM HISTSAL WHERE EMPRESA = ? AND CODHISTSAL = 95001", ENTIDADE));

        String nada = sip.post(DESFAZER, "formDesfazer", "formDesfazer", "formDesfazer:desfazer", "");
        assertTrue(nada, nada.contains("Não existe alteração para ser desfeita"));
    }

    @Test
    public void theBodysCalculationOptionsAreSaved() throws Exception {
        String page = sip.get(ENTIDADE_CALCULO);
        // The body appears as a grid row keyed by its code.
        assertTrue(page, rowKeys(page).contains(ENTIDADE));
        String form = sip.post(ENTIDADE_CALCULO, "formEntidadeCalculo", "formEntidadeCalculo", "formEntidadeCalculo:grid_selection", ENTIDADE,
                "formEntidadeCalculo:alterar", "");
        assertTrue(form, form.contains("formEntidadeCalculo:salarioMinimoNacional"));
        // Only the minimum wage, the service-time control date and the withhold-IRRF box are sent;
        // the box's on value becomes RETIRRF 'S'.
        String saved = sip.post(ENTIDADE_CALCULO, "formEntidadeCalculo", "formEntidadeCalculo", "formEntidadeCalculo:salarioMinimoNacional", "1518",
                "formEntidadeCalculo:dataControleTempoServico_input", "ULTIMO_DIA",
                "formEntidadeCalculo:reterIRRFIgualOuInferiorA10Reais_input", "on", "formEntidadeCalculo:salvar", "");
        // A successful save returns to the grid.
        assertTrue(saved, saved.contains("formEntidadeCalculo:grid"));
        assertEquals(Collections.singletonList("1518 S"), query("SELECT CAST(SALMINNACIONAL AS INTEGER) || ' ' || RETIRRF FROM EMPRESA WHERE CODIGO = ?", ENTIDADE));
    }
}
