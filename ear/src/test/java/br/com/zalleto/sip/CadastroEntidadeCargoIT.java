/*
 * Drives the body, ceding-body and position pages through a client logged in as admin, checking
 * each save or removal with a direct query. Setup inserts body 9A4 in SP by SQL, plus body EMP in
 * MS with one position, 8301. Every test starts by logging in and selecting 9A4 by its label, and
 * the MS test then switches to EMP. The body test removes 9A4 and inserts it again under its first
 * name, because the label selected before each test depends on that name. Cleanup removes ceding
 * bodies by name prefix; for each body it deletes change rows and SIPMS_CARGO rows before
 * positions, and positions before the body.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The body register with its settings (cadastroEntidade and the settings pages such as
 * cadastroEntidadeSIPREV), the ceding bodies (cadastroEntidadeCedente) and the positions
 * (cadastroCargo with its changes) against the deployed EAR, logged in as admin on body 9A4.
 */
public class CadastroEntidadeCargoIT {

    private static final String ENTIDADE = "9A4";
    /**
     * Label the body is selected by; it holds the name the body is inserted with, not the edited
     * name.
     */
    private static final String OPCAO = "9A4 - Prefeitura IT Entity";
    private static final String ENTIDADES = "/sip/cadastros/cadastroEntidade.xhtml";
    private static final String CEDENTES = "/sip/cadastros/cadastroEntidadeCedente.xhtml";
    private static final String CARGOS = "/sip/cadastros/cadastroCargo.xhtml";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Entity", "SP");
        // Body EMP with UF MS and its position 8301 are used only by the Mato Grosso do Sul test.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES ('EMP', 'Prefeitura IT MS', 'MS')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('EMP', '8301', 8301, 'Cargo IT MS')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Ceding bodies are not keyed by body, so they are matched by the name prefix the tests
        // give them.
        sql("DELETE FROM ENTIDADE_CEDENTE WHERE NOME LIKE 'Cedente IT 94%'");
        // For each body, change rows and SIPMS_CARGO rows go before positions, and positions
        // before the EMPRESA row.
        sql("DELETE FROM CARGOS_ALTERACAO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM SIPMS_CARGO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM CARGOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
        sql("DELETE FROM SIPMS_CARGO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
    }

    private String editarEntidade(String path) throws Exception {
        String page = sip.get(path);
        // The grid must list 9A4 before it is selected, and the page returned must show the save
        // button.
        assertTrue(page, rowKeys(page).contains(ENTIDADE));
        page = sip.post(path, "formEntidade", "formEntidade", "formEntidade:grid_selection", ENTIDADE, "formEntidade:alterar", "");
        assertTrue(page, page.contains("formEntidade:salvar"));
        return page;
    }

    @Test
    public void theBodyAndItsSettingsAreEditedAndTheBodyRemoved() throws Exception {
        String page = editarEntidade(ENTIDADES);
        // The advance percentage 40 is stored in PERCADTO13SAL, and the NUMERIC(9,1) cast makes it
        // read 40.0 in the text.
        String saved = submit(sip, ENTIDADES, page, "formEntidade", "formEntidade:salvar", "formEntidade:editNome", "Prefeitura IT Entity Alterada",
                "formEntidade:tabs:porcAdiantamento", "40", "formEntidade:tabs:prevPatronal_input", "on");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("Prefeitura IT Entity Alterada 40.0"),
                query("SELECT NOME || ' ' || CAST(PERCADTO13SAL AS NUMERIC(9,1)) FROM EMPRESA WHERE CODIGO = ?", ENTIDADE));

        // A settings page edits only its group of settings of the body.
        String siprev = "/sip/cadastros/cadastroEntidadeSIPREV.xhtml";
        page = editarEntidade(siprev);
        // The settings page shows its own field and not the name field.
        assertTrue(page, page.contains("formEntidade:tabs:siprevNome") && !page.contains("formEntidade:editNome"));
        saved = submit(sip, siprev, page, "formEntidade", "formEntidade:salvar", "formEntidade:tabs:siprevNome", "Plano IT 94");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // The plan name is saved while the name edited before remains, so this page wrote only its
        // group.
        assertEquals(Collections.singletonList("Plano IT 94 Prefeitura IT Entity Alterada"),
                query("SELECT NOMEPLANOSIPREV || ' ' || NOME FROM EMPRESA WHERE CODIGO = ?", ENTIDADE));

        page = sip.get(ENTIDADES);
        // Removing the body and then inserting it again with its first name and UF lets the login
        // of any later test find the label OPCAO.
        String removed = sip.post(ENTIDADES, "formEntidade", "formEntidade", "formEntidade:grid_selection", ENTIDADE, "formEntidade:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM EMPRESA WHERE CODIGO = ?", ENTIDADE));
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Entity", "SP");
    }

    @Test
    public void aCedingBodyIsInsertedEditedAndRemoved() throws Exception {
        sip.get(CEDENTES);
        String page = sip.post(CEDENTES, "formCedente", "formCedente", "formCedente:incluir", "");
        // Identifier 94000 is what the queries below check after each save.
        String saved = submit(sip, CEDENTES, page, "formCedente", "formCedente:salvar", "formCedente:editNome", "Cedente IT 94",
                "formCedente:editIdentificador", "94000");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("94000"), query("SELECT IDENTIFICADOR FROM ENTIDADE_CEDENTE WHERE NOME = 'Cedente IT 94'"));

        // The name filter must give exactly one row, whose key is used for the edit.
        String listed = sip.post(CEDENTES, "formCedente", "formCedente", "formCedente:nome", "Cedente IT 94", "formCedente:filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        page = sip.post(CEDENTES, "formCedente", "formCedente", "formCedente:grid_selection", rowKeys(listed).get(0), "formCedente:alterar", "");
        saved = submit(sip, CEDENTES, page, "formCedente", "formCedente:salvar", "formCedente:editNome", "Cedente IT 94 Alterado");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("94000"), query("SELECT IDENTIFICADOR FROM ENTIDADE_CEDENTE WHERE NOME = 'Cedente IT 94 Alterado'"));

        // The filter Cedente IT 94 still finds the renamed row, so the name filter matches part of
        // the name.
        listed = sip.post(CEDENTES, "formCedente", "formCedente", "formCedente:nome", "Cedente IT 94", "formCedente:filtrar", "");
        String removed = sip.post(CEDENTES, "formCedente", "formCedente", "formCedente:grid_selection", rowKeys(listed).get(0), "formCedente:excluir", "");
        assertTrue(removed, removed.contains("sucesso"));
        // The prefix in the query covers both the first and the edited name.
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM ENTIDADE_CEDENTE WHERE NOME LIKE 'Cedente IT 94%'"));
    }

    /** Incluir offers the code after the highest one: 11 after 9 and 10. */
    @Test
    public void aNewPositionIsOfferedTheCodeAfterTheHighest() throws Exception {
        sip.get(CARGOS);
        // Codes 9 and 10: as text, 9 sorts after 10, so offering 11 needs 10 to count as the
        // highest.
        for (String codigo : new String[] {"9", "10"}) {
            String page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:incluir", "");
            String saved = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editCodigo", codigo, "formCargo:editNome", "Cargo IT " + codigo);
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        }
        String page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:incluir", "");
        // The value attribute of the code field in the rendered form must be 11.
        assertTrue(page, Pattern.compile("id=\"formCargo:editCodigo\"[^>]*value=\"11\"").matcher(page).find());
        // Cancel by ajax closes the form without saving code 11.
        sip.ajax(CARGOS, "formCargo", "formCargo:cancelar", "formCargo:cancelar", "@form", "formCargo:cancelar", "formCargo:cancelar");
        for (String codigo : new String[] {"9", "10"}) {
            String listed = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:codigo", codigo, "formCargo:filtrar", "");
            // The row key is taken from the row named for the code, so the right position is
            // removed whatever else the filter lists.
            sip.post(CARGOS, "formCargo", "formCargo", "formCargo:grid_selection", EntityForms.rowKeyOf(listed, "Cargo IT " + codigo), "formCargo:excluir", "");
        }
        // No position of 9A4 may remain after both removals.
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM CARGOS WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void aPositionIsInsertedEditedWithAChangeAndRemoved() throws Exception {
        sip.get(CARGOS);
        String page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:incluir", "");
        // The vacancy count 5 is stored in VAGACARGO.
        String saved = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editCodigo", "9401",
                "formCargo:editNome", "Cargo IT 94", "formCargo:editVagaCargo", "5");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Cargo IT 94 5"), query("SELECT NOME || ' ' || VAGACARGO FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '9401'", ENTIDADE));

        // The same code again is refused with the service's message.
        page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:incluir", "");
        String refused = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editCodigo", "9401", "formCargo:editNome", "Repetido");
        assertTrue(refused, refused.contains("O(a) código informado(a) já está sendo utilizado(a)"));
        // Cancel closes the refused form before the edit starts.
        sip.ajax(CARGOS, "formCargo", "formCargo:cancelar", "formCargo:cancelar", "@form", "formCargo:cancelar", "formCargo:cancelar");

        // Edited with a change (its tab), then saved together.
        sip.get(CARGOS);
        String listed = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:codigo", "9401", "formCargo:filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:grid_selection", rowKeys(listed).get(0), "formCargo:alterar", "");
        assertTrue(page, page.contains("Cargo IT 94"));
        // Opens the change form on the position's tab; the document field showing proves it is
        // open.
        page = sip.ajax(CARGOS, "formCargo", "formCargo:tabs:alteracaoIncluir", "formCargo:tabs:alteracaoIncluir", "formCargo",
                "formCargo:tabs:alteracaoIncluir", "formCargo:tabs:alteracaoIncluir");
        assertTrue(page, page.contains("formCargo:tabs:alteracaoDocumento"));
        // Saves the change with date 01/03/2026, type NENHUM and document 94/2026, rendering the
        // change area, which must then show the document.
        page = sip.ajax(CARGOS, "formCargo", "formCargo:tabs:alteracaoSalvar", "formCargo:tabs:alteracaoSalvar formCargo:tabs:alteracaoForm",
                "formCargo", "formCargo:tabs:alteracaoSalvar", "formCargo:tabs:alteracaoSalvar", "formCargo:tabs:alteracaoData_input", "01/03/2026",
                "formCargo:tabs:alteracaoTipo_input", "NENHUM", "formCargo:tabs:alteracaoDocumento", "94/2026", "formCargo:tabs:alteracaoObs", "");
        assertTrue(page, page.contains("94/2026"));
        saved = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editNome", "Cargo IT 94 Alterado");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // Both the renamed position and the change's NUMDOC must be stored after the one save.
        assertEquals(Collections.singletonList("Cargo IT 94 Alterado"), query("SELECT NOME FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '9401'", ENTIDADE));
        assertEquals(Collections.singletonList("94/2026"), query("SELECT NUMDOC FROM CARGOS_ALTERACAO WHERE EMPRESA = ? AND CARGO = '9401'", ENTIDADE));

        listed = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:codigo", "9401", "formCargo:filtrar", "");
        String removed = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:grid_selection", rowKeys(listed).get(0), "formCargo:excluir", "");
        assertTrue(removed, removed.contains("sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '9401'", ENTIDADE));
    }

    @Test
    public void aPositionOfABodyOfMatoGrossoDoSulIsEditedWithItsAuditCourtPart() throws Exception {
        // Switches the session from 9A4, selected before the test, to EMP.
        selecionarEntidade(sip, "/sip/index.xhtml", "EMP - Prefeitura IT MS");
        sip.get(CARGOS);
        String listed = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:codigo", "8301", "formCargo:filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        String page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:grid_selection", rowKeys(listed).get(0), "formCargo:alterar", "");
        assertTrue(page, page.contains("Cargo IT MS") && page.contains("formCargo:salvar"));
        String saved = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editNome", "Cargo IT MS Alterado");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The new name stays until teardown deletes the EMP positions.
        assertEquals(Collections.singletonList("Cargo IT MS Alterado"), query("SELECT NOME FROM CARGOS WHERE EMPRESA = 'EMP' AND CODIGO = '8301'"));
    }
}
