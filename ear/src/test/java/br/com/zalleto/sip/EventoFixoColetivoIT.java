/*
 * Exercises the supplementary-payroll page and the collective fixed-event pages of body 9A4
 * through SipClient, asserting on page text and on rows read back with query. insertRows seeds the
 * body with event 944, a job, a salary, worker 94001 and one supplementary item. deleteRows clears
 * them, child tables first, before and after the class. Before each test, login signs in as admin
 * and selects the body, because every test gets a fresh client. The incluir helper walks the
 * include wizard from filter to conclusion and is shared by the two tests that need a stored
 * collective inclusion.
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

import java.sql.Date;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The supplementary-payroll events (cadastroEventoFolhaComplementar) and the collective fixed events
 * (cadastroEventoFixoColetivo with its include, replace and locate pages) of body 9A4 against the
 * deployed EAR, logged in as admin.
 */
public class EventoFixoColetivoIT {

    private static final String ENTIDADE = "9A4";
    /**
     * Label of the body in the entity list, used by selecionarEntidade; ENTIDADE is the code
     * stored in the rows.
     */
    private static final String OPCAO = "9A4 - Prefeitura IT Entity";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Entity", "SP");
        // Event 944 is the one the include wizard's autocomplete later finds.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "944", "Evento IT Complementar");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, ?, ?, ?)", ENTIDADE, "9401", "Cargo IT Complementar", 94001);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, ?, ?)", ENTIDADE, "94", 94001);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, MATRICULA) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                ENTIDADE, "94001", "Trabalhador IT Complementar", "9401", "9401", "94", "94", 94001);
        // This single supplementary item, ID 94001 with value 94.5, is what the first test finds,
        // edits to 95 and counts.
        sql("INSERT INTO EVENTOS_FOLHACOMPL (ID, EMPRESA, REGISTRO, EVENTO, DATA, VALOR, USUARIO) VALUES (?, ?, ?, ?, ?, ?, ?)",
                94001, ENTIDADE, "94001", "944", Date.valueOf("2026-03-01"), 94.5, 1);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Parameter rows, fixed events and supplementary items go before the worker. EVENTOS is
        // cleared late, which also removes the 945 and 946 events the incluir helper adds.
        sql("DELETE FROM EVENTOS_FOLHACOMPL WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOSFIXOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM SALARIOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM CARGOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /**
     * Runs before each test because JUnit builds a new instance, and so a new client that is not
     * logged in, for every test.
     */
    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
    }

    @Test
    public void theSupplementaryPayrollEventsAreListedEditedAndAnIncompleteOneIsRefused() throws Exception {
        // An item without worker, event and date is refused by its required fields before the service.
        String path = "/sip/cadastros/cadastroEventoFolhaComplementar.xhtml";
        sip.get(path);
        String listed = sip.post(path, "formFolhaComplementar", "formFolhaComplementar", "formFolhaComplementar:filtrar", "");
        // The filter with no criteria lists the seeded item; 94.5 is how its value shows.
        assertTrue(listed, listed.contains("94001") && listed.contains("94.5"));
        String page = sip.post(path, "formFolhaComplementar", "formFolhaComplementar", "formFolhaComplementar:grid_selection",
                rowKeyOf(listed, "94001"), "formFolhaComplementar:alterar", "");
        assertTrue(page, page.contains("Trabalhador IT Complementar"));
        // Only editValor is changed; the worker, event and date loaded by alterar are posted back
        // as they stand.
        String saved = submit(sip, path, page, "formFolhaComplementar", "formFolhaComplementar:salvar", "formFolhaComplementar:editValor", "95");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // VALOR is cast to INTEGER so the expected text is just 95.
        assertEquals(Collections.singletonList("95"), query("SELECT CAST(VALOR AS INTEGER) FROM EVENTOS_FOLHACOMPL WHERE ID = 94001"));

        page = sip.post(path, "formFolhaComplementar", "formFolhaComplementar", "formFolhaComplementar:incluir", "");
        String refused = submit(sip, path, page, "formFolhaComplementar", "formFolhaComplementar:salvar", "formFolhaComplementar:editValor", "10");
        // The answer names the field's id, showing the form is still open, and the count of 1
        // confirms nothing was stored.
        assertTrue(refused, refused.contains("must not be null") && refused.contains("formFolhaComplementar:editValor"));
        assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM EVENTOS_FOLHACOMPL WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void theMenuLeadsToTheChosenJob() throws Exception {
        String path = "/sip/cadastros/cadastroEventoFixoColetivo.xhtml";
        String page = sip.get(path);
        assertTrue(page, !page.contains("formFixoColetivo:proximo"));
        // The option value is the path of the chosen job. After valueChange, the proximo button
        // and a link to that page must appear, where the plain page had neither.
        String chosen = sip.ajax(path, "formFixoColetivo", "formFixoColetivo:opcao", "formFixoColetivo:opcao", "formFixoColetivo",
                "javax.faces.behavior.event", "valueChange", "formFixoColetivo:opcao", "/relatorios/eventoFixoColetivoLocalizar");
        assertTrue(chosen, chosen.contains("formFixoColetivo:proximo") && chosen.contains("eventoFixoColetivoLocalizar.xhtml"));
    }

    @Test
    public void theIncludeAndReplaceWizardsFilterTheWorkersAndStepThroughTheirStages() throws Exception {
        // Each row gives the page path, the form id and the id of a field seen only on the
        // wizard's second stage.
        for (String[] wizard : new String[][]{{"/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml", "formIncluir", "valorEvento"},
            {"/sip/cadastros/cadastroEventoFixoColetivoSubstituir.xhtml", "formSubstituir", "origem"}}) {
            String path = wizard[0];
            String form = wizard[1];
            sip.get(path);
            // VALOR 94 finds no worker, yet proximo must still move on to the second stage, where
            // filtrar is gone.
            String listed = sip.post(path, form, form, form + ":VALOR", "94", form + ":filtrar", "");
            assertTrue(listed, listed.contains("Nenhum trabalhador encontrado") && rowKeys(listed).isEmpty());
            String eventual = sip.post(path, form, form, form + ":proximo", "");
            assertTrue(eventual, eventual.contains(form + ":" + wizard[2]) && !eventual.contains(form + ":filtrar"));
            String[] evento = new String[0];
            // Only the include wizard asks for an event: its autocomplete is queried with 944, and
            // the first data-item-value returned is sent as the hidden input. The replace wizard
            // goes on with no extra fields.
            if (wizard[2].equals("valorEvento")) {
                String found = sip.ajax(path, form, form + ":eventoIncluir", form + ":eventoIncluir", form + ":eventoIncluir",
                        form + ":eventoIncluir_query", "944");
                Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
                assertTrue(found, item.find());
                evento = new String[]{form + ":eventoIncluir_hinput", item.group(1)};
            }
            String resumo = submit(sip, path, eventual, form, form + ":proximo", evento);
            // With no worker filtered, the summary counts zero, and anterior then returns to the
            // second stage.
            assertTrue(resumo, resumo.contains("Trabalhadores: 0"));
            String voltou = sip.post(path, form, form, form + ":anterior", "");
            assertTrue(voltou, voltou.contains(form + ":" + wizard[2]));
        }
    }

    /**
     * Gives worker 94001 the fixed event fixo (named nome), which lets the include page's filter find him, then includes the
     * event offered for evento with the given fields and concludes: the page it concludes on.
     */
    private String incluir(String fixo, String nome, String evento, String... fields) throws Exception {
        // Each caller passes its own fixo code, since these rows stay until AfterClass.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, fixo, nome);
        sql("INSERT INTO EVENTOSFIXOS (EMPRESA, REGISTRO, EVENTO, ITEM, VALOR, ATIVO) VALUES (?, '94001', ?, 1, 10, 'S')", ENTIDADE, fixo);
        String path = "/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml";
        String form = "formIncluir";
        sip.get(path);
        // An empty filter is enough to list worker 94001 once he has an active fixed event.
        sip.post(path, form, form, form + ":filtrar", "");
        String eventual = sip.post(path, form, form, form + ":proximo", "");
        String found = sip.ajax(path, form, form + ":eventoIncluir", form + ":eventoIncluir", form + ":eventoIncluir", form + ":eventoIncluir_query", evento);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
        assertTrue(found, item.find());
        // The hidden-input pair for the chosen event goes first, then the caller's fields, all
        // posted with proximo; the summary page is then concluded.
        String resumo = submit(sip, path, eventual, form, form + ":proximo",
                CadastrosEZ2IT.join(new String[]{form + ":eventoIncluir_hinput", item.group(1)}, fields));
        return submit(sip, path, resumo, form, form + ":concluir");
    }

    @Test
    public void aCollectiveInclusionIsRemovedOnTheLocatePage() throws Exception {
        // The worker's fixed event of 945 lets the filter find him; the inclusion adds 944 beside it.
        incluir("945", "Evento IT Fixo", "944", "formIncluir:documentoEvento", "DOC IT 94");
        // documentoEvento is stored as NUMDOC in EVENTOSFIXOS_PARAM, the row the locate page lists
        // and removes.
        assertEquals(Collections.singletonList("DOC IT 94"), query("SELECT NUMDOC FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE));

        String locate = "/sip/relatorios/eventoFixoColetivoLocalizar.xhtml";
        sip.get(locate);
        String listed = sip.post(locate, "formLocalizar", "formLocalizar", "formLocalizar:filtrar", "");
        // The row is chosen by its document text, not by its position.
        String removed = sip.post(locate, "formLocalizar", "formLocalizar", "formLocalizar:grid_selection", rowKeyOf(listed, "DOC IT 94"),
                "formLocalizar:excluir", "");
        assertTrue(removed, removed.contains("sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NUMDOC FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void anInclusionStoppedByAWorkerWhoHasTheEventTellsTheUser() throws Exception {
        // The chosen event 946 equals the fixed event 946 the helper gave the worker, so the
        // duplicate check meets it, and PARAR_INCLUSAO is the choice to stop.
        String concluded = incluir("946", "Evento IT Parada", "946", "formIncluir:duplicidade_input", "PARAR_INCLUSAO",
                "formIncluir:documentoEvento", "DOC IT 94 P");
        // The worker already has 946 and the user chose to stop: nothing is stored and the page says why.
        assertTrue(concluded, concluded.contains("Existe um ou mais Trabalhadores com este Evento Fixo"));
        // The NUMDOC filter keeps this check apart from the other test's inclusion, since JUnit 4
        // sets no order between tests.
        assertEquals(Collections.emptyList(), query("SELECT NUMDOC FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ? AND NUMDOC = 'DOC IT 94 P'", ENTIDADE));
    }

    @Test
    public void theLocatePageFiltersTheCollectiveInclusionsOfTheBody() throws Exception {
        String path = "/sip/relatorios/eventoFixoColetivoLocalizar.xhtml";
        sip.get(path);
        // Filtered by codigo 94001, the page is expected to find no inclusion.
        String listed = sip.post(path, "formLocalizar", "formLocalizar", "formLocalizar:codigo", "94001", "formLocalizar:filtrar", "");
        assertTrue(listed, listed.contains("Nenhuma inclusão encontrada"));
    }
}
