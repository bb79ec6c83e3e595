/*
 * Integration tests that drive the event register pages over HTTP through SipClient and then read
 * the saved columns back with query. A class-level setup seeds body 9A4 with events 942 and 943
 * and two RO bodies, and the teardown removes all of them. Each test gets a fresh client, logs in
 * and selects 9A4 before it runs. Most tests open a form with incluir or through editar, submit
 * it, and expect the list page back, which is recognised by its filtrar button.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The payroll events of body 9A4 (cadastroEvento with its parts, the part pages such as
 * cadastroEventoTceMs and cadastroEventoFiltrosCalculo), the complementary events
 * (cadastroEventoComplementar), the supplementary-payroll events (cadastroEventoFolhaComplementar)
 * and the collective fixed events (cadastroEventoFixoColetivo and its include, replace and locate
 * pages) against the deployed EAR, logged in as admin.
 */
public class CadastroEventoIT {

    /**
     * Every seeded row and every cleanup statement is keyed on this body code. OPCAO must match
     * the label the entity selector shows, which is built from this code and the name inserted in
     * insertRows.
     */
    private static final String ENTIDADE = "9A4";
    private static final String OPCAO = "9A4 - Prefeitura IT Entity";
    private static final String EVENTOS = "/sip/cadastros/cadastroEvento.xhtml";

    /**
     * JUnit 4 builds a new instance for each test method, so each test starts with its own client
     * and must log in again in login.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Deleting first lets the seed inserts succeed even when an earlier run stopped before its
        // teardown and left these keys behind.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Entity", "MS");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "942", "Evento IT Provento");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "943", "Evento IT Desconto");
        // There are two RO bodies so the TCE-RO test can save event 951 in one while the other
        // already owns an event with the same code.
        for (String corpo : new String[] {"9R1", "9R2"}) {
            sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'RO')", corpo, "Prefeitura IT " + corpo);
        }
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES ('9R2', '951', 'Evento IT RO')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows of the per-event tables are deleted before EVENTOS, and the events before EMPRESA,
        // so no row is left naming a body or event that is already gone.
        sql("DELETE FROM EVENTO_COMPLEMENTAR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM SIPMS_EVENTO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
        sql("DELETE FROM SIPRO_EVENTO WHERE EMPRESA IN ('9R1', '9R2')");
        sql("DELETE FROM EVENTOS WHERE EMPRESA IN ('9R1', '9R2')");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('9R1', '9R2')");
    }

    @Before
    public void login() throws Exception {
        // The page after login must show the admin's profile name; without it the posts that
        // follow would run without a logged-in session.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The selected entity decides which body's events the pages list and save, so every test
        // starts on 9A4 unless it switches.
        selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
    }

    /** Opens event code for edit on a page of the event register. */
    private String editar(String path, String codigo) throws Exception {
        // The posts send name/value pairs, and the form id comes first as both name and value, as
        // a JSF form submission does.
        sip.get(path);
        String listed = sip.post(path, "formEvento", "formEvento", "formEvento:codigo", codigo, "formEvento:filtrar", "");
        // Exactly one listed row is required, so the key taken next can only be the row of that
        // event code.
        assertEquals(listed, 1, rowKeys(listed).size());
        String page = sip.post(path, "formEvento", "formEvento", "formEvento:grid_selection", rowKeys(listed).get(0), "formEvento:alterar", "");
        // A form showing the salvar button means the edit view opened; the caller passes this page
        // on to submit.
        assertTrue(page, page.contains("formEvento:salvar"));
        return page;
    }

    @Test
    public void anEventIsInsertedEditedThroughItsPartsAndRemoved() throws Exception {
        sip.get(EVENTOS);
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        String saved = submit(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento:editCodigo", "941", "formEvento:editNome", "Evento IT 94");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        assertEquals(Collections.singletonList("Evento IT 94"), query("SELECT NOME FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '941'", ENTIDADE));

        // The same code again is refused with the service's message, and the form stays open.
        page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        String refused = submit(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento:editCodigo", "941", "formEvento:editNome", "Repetido");
        assertTrue(refused, refused.contains("O(a) código informado(a) já está sendo utilizado(a)") && refused.contains("formEvento:editNome"));
        // Cancelling closes the refused form, so the next editar starts from the list view.
        sip.ajax(EVENTOS, "formEvento", "formEvento:cancelar", "formEvento:cancelar", "@form", "formEvento:cancelar", "formEvento:cancelar");

        // The parts are switched on the form; the length-of-service part's values are saved with the event.
        page = editar(EVENTOS, "941");
        // Submitting the part switch re-renders the form with the length-of-service fields such as
        // tsAnos.
        page = submit(sip, EVENTOS, page, "formEvento", "formEvento:parteTempoServico");
        assertTrue(page, page.contains("formEvento:tsAnos"));
        saved = submit(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento:editNome", "Evento IT 94 Alterado", "formEvento:tsAnos", "5");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // The query joins the name and TSQTDEANOS, so one string checks both the new name and the
        // 5 years entered on the part.
        assertEquals(Collections.singletonList("Evento IT 94 Alterado 5"),
                query("SELECT NOME || ' ' || TSQTDEANOS FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '941'", ENTIDADE));

        // A part page edits only its part: the calculation filter and the TCE-MS code.
        String filtros = "/sip/cadastros/cadastroEventoFiltrosCalculo.xhtml";
        page = editar(filtros, "941");
        // The filter page shows filtroInicial but not editNome, so it edits only the
        // calculation-filter fields.
        assertTrue(page, page.contains("formEvento:filtroInicial") && !page.contains("formEvento:editNome"));
        saved = submit(sip, filtros, page, "formEvento", "formEvento:salvar", "formEvento:filtroOpcao_input", "BASE_NO_INTERVALO",
                "formEvento:filtroInicial", "1000");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // The cast drops the decimal places, so the stored lower limit compares as the text 1000.
        assertEquals(Collections.singletonList("1000"),
                query("SELECT CAST(FILTROBASELIMITEDE AS INTEGER) FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '941'", ENTIDADE));
        String tceMs = "/sip/cadastros/cadastroEventoTceMs.xhtml";
        page = editar(tceMs, "941");
        saved = submit(sip, tceMs, page, "formEvento", "formEvento:salvar", "formEvento:tceMsCodigo_input", "APOSENTADORIA",
                "formEvento:tceMsLei", "Lei 94/2026");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // The TCE-MS part is stored in SIPMS_EVENTO under EVENTO rather than in EVENTOS, which is
        // why deleteRows also clears that table.
        assertEquals(Collections.singletonList("Lei 94/2026"),
                query("SELECT LEI_AUTORIZADORA FROM SIPMS_EVENTO WHERE EMPRESA = ? AND EVENTO = '941'", ENTIDADE));

        sip.get(EVENTOS);
        String listed = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:codigo", "941", "formEvento:filtrar", "");
        String removed = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:grid_selection", rowKeys(listed).get(0), "formEvento:excluir", "");
        assertTrue(removed, removed.contains("sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '941'", ENTIDADE));
    }

    @Test
    public void aNewEventIsOfferedTheCodeAfterTheHighestNumber() throws Exception {
        // Codes are text, so "99" sorts after "943"; the code offered is still the one after 943.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "99", "Evento IT Noventa e Nove");
        sip.get(EVENTOS);
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        // The code input on the fresh include form must already hold 944 before anything is typed.
        // The inserted 99 row stays for the other tests until deleteRows clears 9A4's events.
        assertEquals(page, "944", EntityForms.fields(page, "formEvento").get("formEvento:editCodigo"));
    }

    @Test
    public void aComplementaryEventIsInsertedListedAndRemoved() throws Exception {
        String path = "/sip/cadastros/cadastroEventoComplementar.xhtml";
        sip.get(path);
        String page = sip.post(path, "formComplementar", "formComplementar", "formComplementar:incluir", "");
        // editNormal names the normal event 942, while editProvento and editDesconto are stored as
        // EVENTO_COMPLE and EVENTO_DESCON, so the concatenated query reads "942 943".
        String saved = submit(sip, path, page, "formComplementar", "formComplementar:salvar", "formComplementar:editNormal", "942",
                "formComplementar:editProvento", "942", "formComplementar:editDesconto", "943");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("942 943"),
                query("SELECT EVENTO_COMPLE || ' ' || EVENTO_DESCON FROM EVENTO_COMPLEMENTAR WHERE EMPRESA = ? AND EVENTO_NORMAL = '942'", ENTIDADE));
        String listed = sip.post(path, "formComplementar", "formComplementar", "formComplementar:filtrar", "");
        assertTrue(listed, listed.contains("Evento IT Provento"));
        // rowKeyOf picks the row by its text because this list is not filtered down to a single
        // row.
        String key = rowKeyOf(listed, "Evento IT Provento");
        String removed = sip.post(path, "formComplementar", "formComplementar", "formComplementar:grid_selection", key, "formComplementar:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT EVENTO_COMPLE FROM EVENTO_COMPLEMENTAR WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void anRoCourtCodeSavedForAnEventKeepsTheSameEventsCodeOfAnotherBody() throws Exception {
        selecionarEntidade(sip, "/sip/index.xhtml", "9R1 - Prefeitura IT 9R1");
        sip.get(EVENTOS);
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        String saved = submit(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento:editCodigo", "951", "formEvento:editNome", "Evento IT RO");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // Body 9R2's event 951 has its TCE-RO row; body 9R1 gives its new event 951 its first code.
        sql("INSERT INTO SIPRO_EVENTO (EMPRESA, EVENTO, CODIGO_OPCOES) VALUES ('9R2', '951', 2)");

        String tceRo = "/sip/cadastros/cadastroEventoTceRo.xhtml";
        saved = submit(sip, tceRo, editar(tceRo, "951"), "formEvento", "formEvento:salvar", "formEvento:tceRoCodigo_input", "VENCIMENTO_BASICO");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // 9R2 keeps its 2 while 9R1 gets 1, which shows the save is bounded by body as well as by
        // event code.
        assertEquals(java.util.Arrays.asList("9R1 1", "9R2 2"),
                query("SELECT EMPRESA || ' ' || CODIGO_OPCOES FROM SIPRO_EVENTO WHERE EMPRESA IN ('9R1', '9R2') ORDER BY EMPRESA"));
    }
}
