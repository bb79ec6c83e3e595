/*
 * Drives the substitution register of body 9S5 through the web application as a browser would, and
 * reads the outcome straight from the database. The class setup inserts one bond, one salary
 * level, two cargos of different nature, one event and two workers, one for each cargo. Before
 * each test a fresh client logs in and selects the body. Each test then opens the page and presses
 * Incluir. button is the single way a press is posted: escolher uses it to run a side's search
 * dialog and pick the one matching row, and salvar uses it to post the full edit form. The
 * assertions compare rows that are concatenated with '/' into single strings.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The register of substitutions (cadastros/cadastroRegistroSubstituicao.xhtml) in the body 9S5, as a
 * browser posts it: both workers are chosen with the worker search of the form, the save writes the
 * substitution, its eventual entry and the substitute's cargo history, and Alterar saves it again;
 * a form without a substitute, or with two workers of the same cargo, saves nothing.
 */
public class RegistroSubstituicaoIT {

    private static final String ENTIDADE = "9S5";
    private static final String NOME = "Prefeitura Substituicao IT";
    private static final String PAGE = "/sip/cadastros/cadastroRegistroSubstituicao.xhtml";
    /**
     * Id of the edit form; every component id below is prefixed with it and a colon.
     */
    private static final String F = "formRegistroSubstituicao";

    /**
     * JUnit 4 builds a new instance for each test method, so each test runs on its own client and
     * session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of an earlier run before inserting the fixture.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'SP')", ENTIDADE, NOME);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '95', 'Vinculo Substituicao')", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '95501', 95501, 'Nivel S', 3000)", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, NATUREZA) VALUES (?, '9551', 95501, 'Chefe Substituicao', '2')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, NATUREZA) VALUES (?, '9552', 95502, 'Auxiliar Substituicao', '1')", ENTIDADE);
        // Event 9551 is the one salvar posts as e_evento, and it becomes the EVENTO of the
        // eventual entry the save writes.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, BANCO_HORAS_EVENTO) VALUES (?, '9551', 'Substituicao IT', 'P', 'N')", ENTIDADE);
        trabalhador("95501", "ANA CHEFE SUBST", "9551");
        trabalhador("95502", "BRUNO AUXILIAR SUBST", "9552");
    }

    /**
     * Inserts an active worker with contract 1 whose current and initial cargo are the same, on
     * salary level 95501 and bond 95. For example, "95501" is stored as the text REGISTRO and also
     * as the integers REGISTROINT and MATRICULA 95501.
     */
    private static void trabalhador(String registro, String nome, String cargo) throws Exception {
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, VINCULO) "
                + "VALUES (?, ?, ?, ?, 1, ?, '1', ?, ?, '95501', '95501', '2020-02-03', '1985-05-06', 'N', 'N', 'N', '95')",
                ENTIDADE, registro, Integer.valueOf(registro), Integer.valueOf(registro), nome, cargo, cargo);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Substitutions go first because they point at eventual entries and cargo history rows
        // through ID_EVENTUAIS and ID_HISTTRABCARGO.
        sql("DELETE FROM SUBSTITUICAO WHERE EMPRESA_TRAB_SUBSTITUTO = ?", ENTIDADE);
        sql("DELETE FROM HISTTRAB_CARGO WHERE EMPRESA = ?", ENTIDADE);
        // The table names come from this fixed list; only the body code is bound as a parameter.
        // Eventual entries and workers are deleted before the events, cargos, salaries and bond
        // they name.
        for (String table : new String[]{"EVENTUAIS", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes 9S5 the body of the session, as the menu's body choice does. */
    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - " + NOME);
    }

    private String button(String id, String process, String render, String... fields) throws Exception {
        // Name/value pairs, starting with the pressed button's own id sent as both its name and
        // its value. The caller's field pairs are appended after it.
        List<String> all = new ArrayList<>(Arrays.asList(F + ":" + id, F + ":" + id));
        all.addAll(Arrays.asList(fields));
        return sip.ajax(PAGE, F, F + ":" + id, process, render, all.toArray(new String[0]));
    }

    /** Searches the worker in the dialog of the side (Substituido or Substituto) and picks the row. */
    private String escolher(String lado, String busca, String registro) throws Exception {
        // Posts the side's search button, value and situation fields with busca as the search
        // value and an empty situation, and re-renders only that side's result grid.
        String found = button("dlg" + lado + "Procurar", F + ":dlg" + lado + "Procurar " + F + ":dlg" + lado + "Valor " + F + ":dlg" + lado + "Situacao",
                F + ":dlg" + lado + "Grid", F + ":dlg" + lado + "Valor", busca, F + ":dlg" + lado + "Situacao", "");
        // The search must return exactly one row, keyed by the worker's registration; on failure
        // the response is printed.
        assertEquals(found, Collections.singletonList(registro), SipClient.rowKeys(found));
        // For example, "Substituido" becomes "substituido", which forms the panel id
        // e_substituidoPanel.
        String lower = Character.toLowerCase(lado.charAt(0)) + lado.substring(1);
        // Picks the found row by its key and asks for reset values, re-rendering the side's panel
        // on the edit form and its search area.
        return button("dlg" + lado + "Selecionar", F + ":dlg" + lado + "Selecionar " + F + ":dlg" + lado + "Grid",
                F + ":e_" + lower + "Panel " + F + ":dlg" + lado + "Busca", F + ":dlg" + lado + "Grid_selection", registro,
                "primefaces.resetvalues", "true");
    }

    /** Salvar, posting the whole edit form as the browser does. */
    private String salvar(String substituido, String substituto, String motivo, String valor) throws Exception {
        // Every save uses March 2095 as the period, document 12/2095 dated 28/02/2095, event 9551
        // and quantity 1. The legal type, percentage, hours and both search dialogs' fields are
        // posted empty, as the browser sends them.
        return button("salvar", F, F, F + ":e_trabalhadorSubstituido", substituido, F + ":e_trabalhadorSubstituto", substituto,
                F + ":e_periodoInicio_input", "01/03/2095", F + ":e_periodoTermino_input", "31/03/2095",
                F + ":e_tipoLegal_input", "", F + ":e_tipoLegal_hinput", "", F + ":e_numeroDocumento", "12/2095",
                F + ":e_dataDocumento_input", "28/02/2095", F + ":e_motivo", motivo, F + ":e_evento", "9551",
                F + ":e_quantidade", "1", F + ":e_valorUnitario", valor, F + ":e_percentual", "", F + ":e_quantidadeHoras", "",
                F + ":dlgSubstituidoValor", "", F + ":dlgSubstituidoSituacao", "", F + ":dlgSubstitutoValor", "", F + ":dlgSubstitutoSituacao", "");
    }

    @Test
    public void aSubstitutionWithBothWorkersPickedIsSavedAndAlteredAgain() throws Exception {
        // Opening the page first gives the client the view that the AJAX posts below act on.
        sip.get(PAGE);
        // Incluir renders the edit form, so the substituted-worker field appearing in the response
        // shows that it opened.
        assertTrue(button("incluir", F + ":incluir", F).contains("e_trabalhadorSubstituido"));
        // The substituted worker is found by part of his name in lower case, and the substitute by
        // registration and contract, "95502-1".
        assertTrue(escolher("Substituido", "ana chefe", "95501").contains("95501-1 - ANA CHEFE SUBST (cargo 9551)"));
        assertTrue(escolher("Substituto", "95502-1", "95502").contains("95502-1 - BRUNO AUXILIAR SUBST (cargo 9552)"));
        // Ana is chief (cargo 9551) and Bruno is auxiliary (cargo 9552), so the two cargos differ
        // and the save is allowed.
        String saved = salvar("95501", "95502", "Ferias da chefe", "500");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));

        List<String> row = query("SELECT REGISTRO_TRAB_SUBSTITUIDO || '/' || CODIGO_CARGO_SUBSTITUIDO || '/' || REGISTRO_TRAB_SUBSTITUTO || '/' "
                + "|| CODIGO_CARGO_SUBSTITUTO || '/' || EMPRESA_CARGO_SUBSTITUIDO || '/' || EMPRESA_TRAB_SUBSTITUIDO || '/' || MOTIVO FROM SUBSTITUICAO "
                + "WHERE EMPRESA_TRAB_SUBSTITUTO = ?", ENTIDADE);
        // Both the cargo and the worker of the substituted side are recorded under body 9S5.
        assertEquals(Collections.singletonList("95501/9551/95502/9552/9S5/9S5/Ferias da chefe"), row);
        // The entry belongs to the substitute 95502, under event 9551, dated on the period start
        // 2095-03-01. Its unit value 500 is cast to one decimal, so it reads "500.0".
        assertEquals(Collections.singletonList("95502/9551/2095-03-01/500.0"),
                query("SELECT e.REGISTRO || '/' || e.EVENTO || '/' || e.DTLANCTO || '/' || CAST(e.VALORUNI AS NUMERIC(9,1)) FROM EVENTUAIS e "
                        + "JOIN SUBSTITUICAO s ON s.ID_EVENTUAIS = e.CODIGO WHERE e.EMPRESA = ?", ENTIDADE));
        // The substitute takes the substituted worker's cargo, recorded in his cargo history.
        assertEquals(Collections.singletonList("9551/9552"), query("SELECT h.CARGO || '/' || h.ANTERIOR FROM HISTTRAB_CARGO h "
                + "JOIN SUBSTITUICAO s ON s.ID_HISTTRABCARGO = h.ID WHERE h.EMPRESA = ? AND h.REGISTRO = '95502'", ENTIDADE));
        // Bruno's current cargo moves from 9552 to the substituted worker's 9551.
        assertEquals(Collections.singletonList("9551"), query("SELECT CARGOATUAL FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '95502'", ENTIDADE));

        String id = query("SELECT ID FROM SUBSTITUICAO WHERE EMPRESA_TRAB_SUBSTITUTO = ?", ENTIDADE).get(0);
        String grid = button("filtrar", F, F + ":messages " + F + ":grid");
        // The grid's row key is expected to be the substitution ID plus 31; for example, ID 5
        // gives the key "36".
        String rowKey = String.valueOf(31 + Integer.parseInt(id));
        assertTrue(grid, SipClient.rowKeys(grid).contains(rowKey));
        // Alterar acts on the grid row selected by that key and loads it back into the edit form.
        String edit = button("alterar", F, F, F + ":grid_selection", rowKey);
        assertTrue(edit, edit.contains("95502-1 - BRUNO AUXILIAR SUBST (cargo 9552)"));
        String altered = salvar("95501", "95502", "Ferias da chefe, 30 dias", "520");
        assertTrue(altered, altered.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Ferias da chefe, 30 dias"),
                query("SELECT MOTIVO FROM SUBSTITUICAO WHERE EMPRESA_TRAB_SUBSTITUTO = ?", ENTIDADE));
        // After the second save the body still has one eventual entry and one cargo history row,
        // so Alterar did not add new ones.
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(query("SELECT COUNT(*) FROM EVENTUAIS WHERE EMPRESA = ?", ENTIDADE).get(0),
                query("SELECT COUNT(*) FROM HISTTRAB_CARGO WHERE EMPRESA = ?", ENTIDADE).get(0)));
    }

    @Test
    public void aSubstitutionWithoutSubstituteOrWithinOneCargoIsRefused() throws Exception {
        sip.get(PAGE);
        button("incluir", F + ":incluir", F);
        escolher("Substituido", "ana chefe", "95501");
        // An empty substitute fails the field's required check before anything is saved.
        String refused = salvar("95501", "", "Sem substituto", "100");
        assertTrue(refused, refused.contains("Trabalhador substituto: Validation Error: Value is required."));

        // Choosing Ana on both sides puts cargo 9551 on each side, which the page refuses.
        escolher("Substituto", "ana chefe", "95501");
        String same = salvar("95501", "95501", "Mesmo cargo", "100");
        assertTrue(same, same.contains("possuem o mesmo cargo"));
        // Neither refused save wrote a substitution with its motive.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM SUBSTITUICAO WHERE EMPRESA_TRAB_SUBSTITUTO = ? "
                + "AND MOTIVO IN ('Sem substituto', 'Mesmo cargo')", ENTIDADE));
    }
}
