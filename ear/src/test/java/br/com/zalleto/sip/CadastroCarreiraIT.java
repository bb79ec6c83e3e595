/*
 * Seeds body 9T4 with twelve careers by SQL, then drives the career page through a logged-in
 * client. It checks listing, paging and filtering by code, then the insert, edit, duplicate and
 * remove paths, verifying each change with a direct query. Setup and teardown share the code range
 * 99400 to 99499, which covers both the seeded careers and code 99490 used by the edit test, so
 * cleanup also removes a row left by a failed run. Before each test the client logs in and selects
 * 9T4.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The career register (cadastros/cadastroCarreira.xhtml) against the deployed EAR, as a browser
 * would: logged in as admin, the filter lists the careers a page at a time, the paginator pages
 * them, a code keeps only its career; a career is inserted, edited and removed through the form.
 */
public class CadastroCarreiraIT {

    private static final String PAGE = "/sip/cadastros/cadastroCarreira.xhtml";
    /**
     * Twelve careers, more than the grid's ten rows per page, so a second page with two rows
     * exists.
     */
    private static final int ROWS = 12;

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", "9T4", "Prefeitura de Teste");
        for (int i = 1; i <= ROWS; i++) {
            // Codes 99401 to 99412 with zero-padded names Carreira IT 01 to Carreira IT 12.
            sql("INSERT INTO CARREIRA (CODIGOCARREIRA, NOMECARREIRA, EMPRESA) VALUES (?, ?, ?)", 99400 + i, String.format("Carreira IT %02d", i), "9T4");
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM CARREIRA WHERE CODIGOCARREIRA BETWEEN 99400 AND 99499");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9T4'");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", "9T4 - Prefeitura de Teste");
    }

    private String filtrar(String codigo, String nome) throws Exception {
        // Posts the filter with both fields; an empty string leaves that field blank.
        return sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:codigo", codigo, "formCarreira:nome", nome,
                "formCarreira:filtrar", "");
    }

    @Test
    public void theGridListsFiltersAndPagesTheCareers() throws Exception {
        String page = sip.get(PAGE);
        // Before any filter the grid shows no career.
        assertTrue(page, page.contains("formCarreira:codigo") && page.contains("Nenhuma carreira encontrada"));

        // The lowercase name still lists all twelve, ten of them on the first page.
        String listed = filtrar("", "carreira it");
        assertEquals(Arrays.asList("99401", "99402", "99403", "99404", "99405", "99406", "99407", "99408", "99409", "99410"),
                rowKeys(listed));
        assertTrue(listed, listed.contains("1-10 de " + ROWS));

        // Ajax paging request for the rows from offset 10, ten at a time, which leaves only 99411
        // and 99412.
        String second = sip.ajax(PAGE, "formCarreira", "formCarreira:grid", "formCarreira:grid", "formCarreira:grid",
                "formCarreira:grid", "formCarreira:grid", "formCarreira:grid_pagination", "true",
                "formCarreira:grid_first", "10", "formCarreira:grid_rows", "10", "formCarreira:grid_skipChildren", "true",
                "formCarreira:grid_encodeFeature", "true");
        assertEquals(second, Arrays.asList("99411", "99412"), rowKeys(second));

        String one = filtrar("99405", "");
        assertEquals(one, Arrays.asList("99405"), rowKeys(one));
        assertTrue(one.contains("Carreira IT 05") && one.contains("1-1 de 1"));
    }

    @Test
    public void aCareerIsInsertedEditedAndRemoved() throws Exception {
        sip.get(PAGE);
        String form = sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:incluir", "");
        assertTrue(form, form.contains("formCarreira:editNome"));
        // Code 99490 lies inside the cleanup range.
        String saved = sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:editCodigo", "99490",
                "formCarreira:editNome", "Magistério", "formCarreira:salvar", "");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("Magistério"), query("SELECT NOMECARREIRA FROM CARREIRA WHERE CODIGOCARREIRA = 99490"));

        filtrar("99490", "");
        // A career's row key is its code.
        sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:grid_selection", "99490", "formCarreira:alterar", "");
        saved = sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:editNome", "Magistério Municipal", "formCarreira:salvar", "");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("Magistério Municipal"), query("SELECT NOMECARREIRA FROM CARREIRA WHERE CODIGOCARREIRA = 99490"));

        // A code already in use is refused, and the form stays open with the service's message.
        sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:incluir", "");
        String refused = sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:editCodigo", "99490",
                "formCarreira:editNome", "Repetida", "formCarreira:salvar", "");
        assertTrue(refused, refused.contains("Não foi possível gravar o registro.") && refused.contains("formCarreira:editNome"));
        // Cancel returns to the grid, so the filter and removal below work on it.
        sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:cancelar", "");

        filtrar("99490", "");
        String removed = sip.post(PAGE, "formCarreira", "formCarreira", "formCarreira:grid_selection", "99490", "formCarreira:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT NOMECARREIRA FROM CARREIRA WHERE CODIGOCARREIRA = 99490"));
    }
}
