/*
 * Checks that grids and the salary change act only on the selected body. Class setup makes bodies
 * 9G1 and 9G2 with matching rows: references 01 at 1000 and 02 at 2000, a substitution grid, a
 * probation test, a position, worker 994701 and an evaluation of that worker. The keys are built
 * from the body's digit, so the two bodies' IDs differ. @Before logs in and selects 9G2 for every
 * test, and the assertions look for 9G2's IDs and names and for the absence of 9G1's. MES and ANO
 * come from today's date and are sent with the salary change.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two bodies, 9G1 and 9G2, with the same salary references 01 and 02 and a substitution grid
 * each, logged in as admin on 9G2: the salary and substitution grids list 9G2's rows only, and the
 * salary change with an empty filter raises 9G2's salaries and leaves 9G1's as they were. Each body
 * also has a probation test, which holds its body in a column, and an evaluation, which holds it
 * in its evaluated worker: their grids list 9G2's only.
 */
public class GradesCorpoIT {

    private static final String SALARIOS = "/sip/cadastros/cadastroSalario.xhtml";
    private static final String GRADES = "/sip/cadastros/cadastroGradeSubstituicao.xhtml";
    private static final String PROVAS = "/sip/cadastros/cadastroProvaEstagioProbatorio.xhtml";
    private static final String AVALIACOES = "/sip/cadastros/cadastroRegistroAvaliacao.xhtml";
    /**
     * Read once when the class loads, so every test uses the same date.
     */
    private static final LocalDate HOJE = LocalDate.now();
    /**
     * Two-digit month, e.g. March becomes "03", as the altMes field is sent.
     */
    private static final String MES = String.format("%02d", HOJE.getMonthValue());
    private static final String ANO = String.valueOf(HOJE.getYear());

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (9940, 'Decreto Grades Corpo')");
        sql("INSERT INTO AVALIACAO_QUESTIONARIO (CODIGO, NOME) VALUES (9940, 'Questionario Grades Corpo')");
        for (String body : new String[]{"9G1", "9G2"}) {
            // The digit after "9G". For 9G2 the salary IDs are 99470 + 20 + 1 = 99491 and 99492,
            // and the grid, test, position and evaluation use 99470 + 2 = 99472.
            String n = body.substring(2);
            sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, 'Campinas', 'SP')", body, "Prefeitura Grades " + n);
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '01', ?, ?, 1000)", body, 99470 + 10 * Integer.parseInt(n) + 1,
                    "Referencia Grades " + n + "A");
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '02', ?, ?, 2000)", body, 99470 + 10 * Integer.parseInt(n) + 2,
                    "Referencia Grades " + n + "B");
            // NUMDOC becomes 942/2024 for 9G2 and 941/2024 for 9G1; the opened grid form is
            // checked for the first and against the second.
            sql("INSERT INTO GRADE_SUBSTITUICAO (ID, EMPRESA, NUMDOC) VALUES (?, ?, ?)", 99470 + Integer.parseInt(n), body, "94" + n + "/2024");
            sql("INSERT INTO SIPESTPROB_PROVAS (CODIGO, EMPRESA, DESCRICAO) VALUES (?, ?, ?)", 99470 + Integer.parseInt(n), body, "Prova Grades " + n);
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', ?, ?)", body, 99470 + Integer.parseInt(n), "Cargo Grades " + n);
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                    + " VALUES (?, '994701', ?, '1', '01', '01', '01', '01')", body, "Servidor Grades " + n);
            // The same worker is both evaluator and evaluated in its own body, with NUMERO "941"
            // or "942".
            sql("INSERT INTO AVALIACAO (CODIGO, NUMERO, DATA, PONTUACAO_TOTAL, AVALIACAO_QUESTIONARIO, EMPRESA_AVALIADOR, REGISTRO_AVALIADOR,"
                    + " EMPRESA_AVALIADO, REGISTRO_AVALIADO) VALUES (?, ?, CURRENT_DATE, 7, 9940, ?, '994701', ?, '994701')",
                    99470 + Integer.parseInt(n), "94" + n, body, body);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows whose CHAVE starts with 9G are removed along with the bodies' rows.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '9G'");
        // Evaluations are matched by EMPRESA_AVALIADO, the column that holds their body.
        sql("DELETE FROM AVALIACAO WHERE EMPRESA_AVALIADO IN ('9G1', '9G2')");
        // The salary history tables are cleared first, then the other tables in the order listed.
        for (String table : new String[]{"HISTSAL_SALS", "HISTSAL", "GRADE_SUBSTITUICAO", "SALARIOS", "SIPESTPROB_PROVAS", "TRABALHADOR", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('9G1', '9G2')");
        }
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 9940");
        sql("DELETE FROM AVALIACAO_QUESTIONARIO WHERE CODIGO = 9940");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('9G1', '9G2')");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // Every test runs on 9G2, so any row of 9G1 on a page means the page ignored the
        // selection.
        selecionarEntidade(sip, "/sip/index.xhtml", "9G2 - Prefeitura Grades 2");
    }

    @Test
    public void theSalaryAndSubstitutionGridsListTheSelectedBodysRows() throws Exception {
        String salarios = sip.get(SALARIOS);
        // Exactly two rows: 9G2's references 01 and 02.
        assertEquals(salarios, 2, rowKeys(salarios).size());
        assertTrue(salarios, salarios.contains("Referencia Grades 2A") && !salarios.contains("Referencia Grades 1A"));

        sip.get(GRADES);
        String grades = sip.post(GRADES, "formGradeSubstituicao", "formGradeSubstituicao", "formGradeSubstituicao:filtrar", "");
        // Only grid 99472 is listed; 99471 belongs to 9G1.
        assertEquals(grades, Collections.singletonList("99472"), rowKeys(grades));
        String form = sip.post(GRADES, "formGradeSubstituicao", "formGradeSubstituicao", "formGradeSubstituicao:grid_selection", "99472",
                "formGradeSubstituicao:alterar", "");
        assertTrue(form, form.contains("942/2024") && !form.contains("941/2024"));
    }

    @Test
    public void theProbationTestAndEvaluationGridsListTheSelectedBodysRows() throws Exception {
        // The probation tests grid is checked straight from the GET, while the evaluations grid
        // needs a filtrar post first.
        assertEquals(Collections.singletonList("99472"), rowKeys(sip.get(PROVAS)));
        sip.get(AVALIACOES);
        String avaliacoes = sip.post(AVALIACOES, "formRegistroAvaliacao", "formRegistroAvaliacao", "formRegistroAvaliacao:filtrar", "");
        assertEquals(avaliacoes, Collections.singletonList("99472"), rowKeys(avaliacoes));
    }

    @Test
    public void theSalaryChangeWithAnEmptyFilterRaisesTheSelectedBodysSalariesOnly() throws Exception {
        String f = "formSalario";
        sip.get(SALARIOS);
        // Opens the salary change form; its processarAlteracao button must be present before the
        // change is sent.
        String opened = sip.post(SALARIOS, f, f, f + ":alterarValores", "");
        assertTrue(opened, opened.contains(f + ":processarAlteracao"));
        // Autocomplete query for the legal type; the first offered item's value and label come
        // back as data-item-value and data-item-label.
        String offered = sip.ajax(SALARIOS, f, f + ":altTipoLegal", f + ":altTipoLegal", f + ":altTipoLegal", f + ":altTipoLegal_query",
                "Decreto Grades");
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"").matcher(offered);
        assertTrue(offered, item.find());
        // Sends the label as the visible input and the value as the hidden one, plus a 10%
        // increase with 2 decimals and no reference filter. Only the selected body changes: 1000
        // becomes 1100 and 2000 becomes 2200 for 9G2.
        String done = sip.post(SALARIOS, f, f, f + ":processarAlteracao", "", f + ":altTipoLegal_input", item.group(2),
                f + ":altTipoLegal_hinput", item.group(1), f + ":altMes", MES, f + ":altAno", ANO, f + ":altTipoOperacao_input", "%",
                f + ":altOperacao_input", "Para Mais", f + ":altValor", "10", f + ":altCasasDecimais", "2", f + ":altCriterio_input", "1",
                f + ":altTipoAto_input", "NENHUM", f + ":altNumeroDocumento", "94/" + ANO, f + ":altObs", "Reajuste Grades");
        assertTrue(done, done.contains("realizada com Sucesso"));
        // The cast to INTEGER makes 1100.00 read as 1100, and the ORDER BY fixes the order so the
        // list compares position by position; 9G1 keeps 1000 and 2000.
        assertEquals(Arrays.asList("9G1 01 1000", "9G1 02 2000", "9G2 01 1100", "9G2 02 2200"),
                query("SELECT EMPRESA || ' ' || CODIGO || ' ' || CAST(VALOR AS INTEGER) FROM SALARIOS WHERE EMPRESA IN ('9G1', '9G2')"
                        + " ORDER BY EMPRESA, CODIGO"));
    }
}
