/*
 * Drives the running application through SipClient and checks what the pages answer against rows
 * read back with query. The class setup clears and then inserts, by SQL, two bodies that share
 * every code, plus two people. The class teardown removes those rows, the body 9F3 and the layouts
 * the tests create. Each test logs in as admin with 9F2 selected, so any row of 9F1 that shows up
 * points to a filter that ignores the body. Grid rows are addressed by the row keys rowKeys reads
 * from a page, in the form body-code.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the filter library and the registers resting on it do for two bodies, 9F1 and 9F2, that
 * both have division 01, position 01 and worker 000001, logged in as admin on 9F2: the division,
 * position and worker grids list 9F2's rows only, keyed by body and code, and Alterar and Excluir
 * take 9F2's row; a whole CPF filters the people; two positions saved on the page get their own
 * IDs; a body made on the page, with its UF, opens for edit again; two portal layouts get their
 * own codes.
 */
public class FiltroCorpoIT {

    private static final String DIVISOES = "/sip/cadastros/cadastroDivisao.xhtml";
    private static final String CARGOS = "/sip/cadastros/cadastroCargo.xhtml";
    private static final String TRABALHADORES = "/sip/cadastros/cadastroTrabalhador.xhtml";
    /**
     * A table name followed by its WHERE clause, appended after "DELETE FROM" and "SELECT ...
     * FROM", so both the cleanup and the checks only reach layouts named like this test's uploads.
     */
    private static final String LAYOUTS = "LAYOUT_RELATORIO WHERE NOME STARTING WITH 'filtroCorpo'";

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own client and its own
     * cookies.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows left by a run that never reached the teardown, so the inserts below don't
        // collide with existing keys.
        deleteRows();
        for (String body : new String[]{"9F1", "9F2"}) {
            // The body's last character, for example "9F2" gives "2". It sets the names ("Obras
            // 2") and the IDs, 99800 + 2 = 99802.
            String n = body.substring(2);
            sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, 'Campinas', 'SP')", body, "Prefeitura Filtro " + n);
            sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES (?, '01', ?)", body, "Obras " + n);
            // Position and salary reference share code '01' and the ID 9980n, and the worker below
            // points at both through code '01'.
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', ?, ?)", body, 99800 + Integer.parseInt(n), "Professor " + n);
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', ?, 'Referência 01')", body, 99800 + Integer.parseInt(n));
            // Both bodies get worker 000001. Their names differ only in the final digit, which is
            // how the tests tell which body's row a form opened.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, HORAS_EFETIVAS) VALUES (?, '000001', ?, 1, ?, '1', '01', '01', '01', '01', '2020-01-01', 8)",
                    body, 99800 + Integer.parseInt(n), "FILTRO CORPO " + n);
        }
        for (int i = 1; i <= 2; i++) {
            // Inserts CPFs 99800000001 and 99800000002, which share the prefix 998000000 used by
            // the teardown and by the people test.
            sql("INSERT INTO PESSOA (CPF, NOME, ESTADOCIVIL, RACA) VALUES (?, ?, '1', '1')", "9980000000" + i, "Pessoa Filtro CPF " + i);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // The key prefix '9F' covers the log rows of all three bodies, including the one made on
        // the entity page.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '9F' OR LOGTEXT CONTAINING 'filtroCorpo'");
        sql("DELETE FROM " + LAYOUTS);
        sql("DELETE FROM PESSOA WHERE CPF STARTING WITH '998000000'");
        // Removes the rows that name a body before EMPRESA, starting with workers, which point at
        // a position and a salary reference.
        for (String table : new String[]{"TRABALHADOR", "SALARIOS", "CARGOS", "DIVISAO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('9F1', '9F2')");
        }
        // 9F3 is never inserted here. It is the body created through the page in
        // aBodyMadeOnThePageWithItsUfOpensForEditAgain.
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('9F1', '9F2', '9F3')");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The label is "code - name" as inserted, making 9F2 the session's body for every grid
        // below.
        selecionarEntidade(sip, "/sip/index.xhtml", "9F2 - Prefeitura Filtro 2");
    }

    /** Alterar and Excluir of the row the grid keys as body and code; answers the edit form. */
    private String alterar(String path, String form, String rowKey) throws Exception {
        // The row key selects the row, and the empty value stands for the pressed Alterar button.
        return sip.post(path, form, form, form + ":grid_selection", rowKey, form + ":alterar", "");
    }

    @Test
    public void theGridsOfABodyListItsOwnRowsKeyedByBodyAndCode() throws Exception {
        String divisoes = sip.get(DIVISOES);
        // 9F1 also has a division '01', so a single key "9F2-01" shows the grid is limited to the
        // selected body.
        assertEquals(divisoes, Collections.singletonList("9F2-01"), rowKeys(divisoes));
        String form = alterar(DIVISOES, "formDivisao", "9F2-01");
        assertTrue(form, form.contains("Obras 2") && !form.contains("Obras 1"));
        // Saves the opened division under a new name, with the identifier left empty for type
        // CNPJ.
        String saved = sip.post(DIVISOES, "formDivisao", "formDivisao", "formDivisao:editNome", "Obras 2 Alterada",
                "formDivisao:editTipoId_input", "CNPJ", "formDivisao:editIdentificador", "", "formDivisao:salvar", "");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // Filters by code '01' and then deletes the first key the filtered grid offers, so what is
        // removed is whatever the filter returned.
        divisoes = sip.post(DIVISOES, "formDivisao", "formDivisao", "formDivisao:codigo", "01", "formDivisao:nome", "", "formDivisao:filtrar", "");
        String removed = sip.post(DIVISOES, "formDivisao", "formDivisao", "formDivisao:grid_selection", rowKeys(divisoes).get(0),
                "formDivisao:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        // Only 9F1's division is left, with its original name, so the delete took 9F2's row and
        // did not touch 9F1's.
        assertEquals(Collections.singletonList("9F1 Obras 1"), query("SELECT EMPRESA || ' ' || NOME FROM DIVISAO WHERE EMPRESA IN ('9F1', '9F2')"));

        // The view is loaded with a GET before its filter is posted.
        sip.get(CARGOS);
        String cargos = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:codigo", "01", "formCargo:nome", "", "formCargo:cbo", "",
                "formCargo:filtrar", "");
        assertEquals(cargos, Collections.singletonList("9F2-01"), rowKeys(cargos));
        form = alterar(CARGOS, "formCargo", "9F2-01");
        assertTrue(form, form.contains("Professor 2") && !form.contains("Professor 1"));

        String trabalhadores = sip.get(TRABALHADORES);
        // The worker key joins body and registration, "9F2-000001".
        assertEquals(trabalhadores, Collections.singletonList("9F2-000001"), rowKeys(trabalhadores));
        form = alterar(TRABALHADORES, "formTrabalhador", "9F2-000001");
        assertTrue(form, form.contains("FILTRO CORPO 2") && !form.contains("FILTRO CORPO 1"));
    }

    @Test
    public void aWholeCpfFiltersThePeople() throws Exception {
        String page = "/sip/cadastros/cadastroPessoa.xhtml";
        sip.get(page);
        // The whole CPF 99800000001 must return exactly one row.
        String one = sip.post(page, "formPessoa", "formPessoa", "formPessoa:cpf", "99800000001", "formPessoa:nome", "", "formPessoa:filtrar", "");
        assertEquals(one, 1, rowKeys(one).size());
        assertTrue(one, one.contains("Pessoa Filtro CPF 1") && !one.contains("Pessoa Filtro CPF 2"));
        // The shared prefix 998000000 matches both people, so only a complete CPF narrows the list
        // to one.
        String both = sip.post(page, "formPessoa", "formPessoa", "formPessoa:cpf", "998000000", "formPessoa:nome", "", "formPessoa:filtrar", "");
        assertEquals(both, 2, rowKeys(both).size());
    }

    @Test
    public void twoPositionsSavedOnThePageGetTheirOwnIds() throws Exception {
        sip.get(CARGOS);
        for (String codigo : new String[]{"9801", "9802"}) {
            // Incluir answers a blank edit form, and submit saves from that answer with the code
            // and name filled in.
            String page = sip.post(CARGOS, "formCargo", "formCargo", "formCargo:incluir", "");
            String saved = submit(sip, CARGOS, page, "formCargo", "formCargo:salvar", "formCargo:editCodigo", codigo,
                    "formCargo:editNome", "Cargo Filtro " + codigo);
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        }
        // Reads the generated IDs back in code order. They must be two, distinct, and neither of
        // them "0".
        List<String> ids = query("SELECT ID FROM CARGOS WHERE EMPRESA = '9F2' AND CODIGO IN ('9801', '9802') ORDER BY CODIGO");
        assertEquals(ids.toString(), 2, ids.size());
        assertNotEquals(ids.get(0), ids.get(1));
        assertFalse(ids.contains("0"));
    }

    @Test
    public void aBodyMadeOnThePageWithItsUfOpensForEditAgain() throws Exception {
        String path = "/sip/cadastros/cadastroEntidade.xhtml";
        sip.get(path);
        String page = sip.post(path, "formEntidade", "formEntidade", "formEntidade:incluir", "");
        // The blank form comes with SP already selected as the UF.
        assertTrue(page, page.contains("<option value=\"SP\" selected=\"selected\">"));
        // With the UF cleared, the save is refused with the required-value message. The second
        // save is sent from that refused page with RJ.
        String refused = submit(sip, path, page, "formEntidade", "formEntidade:salvar", "formEntidade:editCodigo", "9F3",
                "formEntidade:editNome", "Prefeitura Filtro 3", "formEntidade:endUf_input", "");
        assertTrue(refused, refused.contains("UF: Validation Error: Value is required."));
        String saved = submit(sip, path, refused, "formEntidade", "formEntidade:salvar", "formEntidade:editCodigo", "9F3",
                "formEntidade:editNome", "Prefeitura Filtro 3", "formEntidade:endUf_input", "RJ");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("RJ"), query("SELECT UF FROM EMPRESA WHERE CODIGO = '9F3'"));

        // The grid lists the bodies of the session, so a new login shows the new one.
        SipClient again = new SipClient();
        again.login("admin", "admin");
        // The entity grid is keyed by the bare body code "9F3", not by body-code.
        assertTrue(rowKeys(again.get(path)).contains("9F3"));
        String form = again.post(path, "formEntidade", "formEntidade", "formEntidade:grid_selection", "9F3", "formEntidade:alterar", "");
        assertTrue(form, form.contains("Prefeitura Filtro 3") && form.contains("<option value=\"RJ\" selected=\"selected\">"));
    }

    @Test
    public void twoPortalLayoutsGetTheirOwnCodes() throws Exception {
        // The portal under /sipweb has its own login form, so it uses its own client.
        SipClient portal = new SipClient();
        portal.get("/sipweb/login.xhtml");
        portal.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        // Each entry pairs a layout page with its form id.
        String[][] layouts = {{"/sipweb/admin/layoutHolerite.xhtml", "formLayoutHolerite"}, {"/sipweb/admin/layoutGuiaPericiaMedica.xhtml", "formLayoutGuiaPericia"}};
        for (int i = 0; i < layouts.length; i++) {
            String page = layouts[i][0];
            String form = layouts[i][1];
            portal.get(page);
            // Uploads filtroCorpo0.jrxml and filtroCorpo1.jrxml, each holding a minimal report,
            // before the form is saved.
            portal.upload(page, form, form + ":arquivo", "filtroCorpo" + i + ".jrxml", "<jasperReport name=\"filtroCorpo\"/>".getBytes(StandardCharsets.UTF_8));
            String saved = portal.post(page, form, form, form + ":salvar", "");
            assertTrue(saved, saved.contains("filtroCorpo" + i + ".jrxml"));
        }
        // Both layouts, read back in name order, must have two distinct codes, neither of them
        // "0".
        List<String> codes = query("SELECT CODIGO FROM " + LAYOUTS + " ORDER BY NOME");
        assertEquals(codes.toString(), 2, codes.size());
        assertNotEquals(codes.get(0), codes.get(1));
        assertFalse(codes.contains("0"));
        // In name order the holerite layout, uploaded first, is expected before the medical-exam
        // guide.
        assertEquals(Arrays.asList("sipweb.holerite", "sipweb.guiaPericiaMedica"), query("SELECT FORM FROM " + LAYOUTS + " ORDER BY NOME"));
    }
}
