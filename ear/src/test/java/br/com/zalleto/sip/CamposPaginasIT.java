/*
 * Drives the registers, collective event and report pages over HTTP with a SipClient and checks
 * both the returned markup and the database rows behind it. insertRows builds three bodies
 * directly with SQL before any test runs: ENTIDADE for the event tests, T for the worker tab and A
 * for the report and leave. deleteRows clears the same rows and the rows the pages create, before
 * and after the class. Each test first logs in and selects its body. The small helpers then
 * assemble the PrimeFaces field and value pairs that the pages expect.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.fields;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the pages of registers and collective events offer, used as a browser uses them, as admin: on the event page of
 * body 9E7 a picked trigger event is saved, an avo restriction keeps its cause when its row is
 * edited again, and a collective fixed event inclusion records the chosen event, rule and value
 * for the logged-in user; on the worker page of body 9K4 the RPPS non-optant tab adds the events
 * chosen in its search and removes the rows chosen in its grid; in body 9C5 the worker averages
 * report runs with its "Evento" filter and an event chosen, and a leave's doctor CID is picked,
 * saved and shown again when the leave is edited.
 */
public class CamposPaginasIT {

    private static final String ENTIDADE = "9E7";
    private static final String EVENTOS = "/sip/cadastros/cadastroEvento.xhtml";
    private static final String INCLUIR = "/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml";
    /**
     * The exact option text posted into the avo causes field and read back from the form when the
     * row is edited; it must equal the text the page renders for cause 95 inserted in setup.
     */
    private static final String CAUSA = "Causa [codigo=95, nome=Causa IT 97, codsaque=null]";
    private static final String T = "9K4";
    private static final String PAGE = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String A = "9C5";

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own client and
     * therefore starts with login.
     */
    private final SipClient sip = new SipClient();

    /**
     * Deletes first so that rows left behind by an aborted earlier run do not collide with these
     * inserts.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Campos", "SP");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "972", "Evento IT Escolhido");
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('95', 'Causa IT 97')");
        // Worker 97001 and its fixed event 972 make ENTIDADE's collective inclusion count one
        // worker; the final query of that test excludes event 972 to skip this setup row.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL) "
                + "VALUES (?, '97001', 'Trabalhador IT Campos', 97001, '1', '97', '97', '97', '97')", ENTIDADE);
        sql("INSERT INTO EVENTOSFIXOS (EMPRESA, REGISTRO, EVENTO, ITEM, VALOR, ATIVO) VALUES (?, '97001', '972', 1, 10, 'S')", ENTIDADE);
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", T, "Prefeitura Campos", "São Paulo", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 94401, 'Professor')", T);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 94401, 'Referência 01')", T);
        // Two workers, registros 94401 and 94402, both matching the name filter "trabalhador
        // campos" that openWorker uses; only 94402 is opened.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N')",
                    T, String.valueOf(94400 + i), 94400 + i, 94400 + i, "TRABALHADOR CAMPOS " + i);
        }
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'MG')", A, "Prefeitura Campos Afastamentos");
        // Month and reference for January 2026, the period that the report dates and the leave
        // dates fall inside.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '01')", A);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (95101, ?, '2026', '01', '1', 0, '2026', '01', '2026-01-01',"
                + " '2026-01-31', '2026-01-01', '2026-01-31', 'N')", A);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '01', 'Cargo campos', 95101)", A);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '01', 'Referencia campos', 95101)", A);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL) VALUES (?, '9C5001', 95001, 1, 'Servidora Campos', '1', '2024-03-01', '01', '01', '01', '01')", A);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES (?, '951', 'Adicional campos', 'P', 'S')", A);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('C5', 'Doenca campos')");
        sql("INSERT INTO CID (CODIGO, NOME) VALUES ('Y575', 'Cid campos')");
    }

    /**
     * For each body the dependent rows go before its EMPRESA row; tables the pages fill
     * themselves, such as EVENTOS_GATILHO, EVENTOSFIXOS_PARAM, PREVIDENCIAOUTRAENTIDADE and
     * MOVTOSEFIP, are cleared here too, as are events 441 to 443 that the second test creates.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM EVENTOSFIXOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS_GATILHO WHERE EMPRESA_MESTRE = ?", ENTIDADE);
        for (String table : new String[]{"EVENTO_PERDE_AVO_BENEF_CAUSAS", "EVENTO_PERDE_AVO_BENEF_FALTAS", "EVENTO_PERDE_AVO_BENEFICIO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        // CAUSAS and CID have no body column, so they are removed by the codes inserted in setup.
        sql("DELETE FROM CAUSAS WHERE CODIGO = '95'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
        for (String table : new String[] {"PREVIDENCIAOUTRAENTIDADE", "DEPENDENTES", "TRABALHADOR", "EVENTO_COMPLEMENTAR", "SIPMS_EVENTO", "EVENTOS",
            "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", T);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", T);
        for (String table : new String[] {"MOVTOSEFIP", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", A);
        }
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'C5'");
        sql("DELETE FROM CID WHERE CODIGO = 'Y575'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", A);
    }

    /**
     * The body is chosen by its label "code - name", so nome must equal the NOME inserted for that
     * body in setup.
     */
    private void login(String entidade, String nome) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", entidade + " - " + nome);
    }

    /**
     * Concatenates two arrays of field pairs; for a with 2 entries and b with 4 the result has 6,
     * with b after a.
     */
    private static String[] join(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Opens event 971 for edit in the current view, on its formula part. */
    private String editarFormula() throws Exception {
        String listed = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:codigo", "971", "formEvento:filtrar", "");
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:grid_selection", rowKeys(listed).get(0), "formEvento:alterar", "");
        return press(sip, EVENTOS, page, "formEvento", "formEvento:parteFormulaCalculo", "formEvento");
    }

    /**
     * The get loads the view before the posts; the grid row key is the body code joined to the
     * registro, e.g. "9K4-94402".
     */
    private String openWorker(String registro) throws Exception {
        sip.get(PAGE);
        sip.post(PAGE, F, F, F + ":nome", "trabalhador campos", F + ":matricula", "", F + ":filtrar", "");
        return sip.post(PAGE, F, F, F + ":grid_selection", T + "-" + registro, F + ":alterar", "");
    }

    /**
     * Starts the parameters with the button id and an empty value, then appends the given pairs;
     * with two field strings the array is [F:button, "", f1, v1]. The fourth argument lists the
     * button and the process component, separated by a space.
     */
    private String ajax(String button, String process, String... fields) throws Exception {
        String[] all = Arrays.copyOf(new String[] {F + ":" + button, ""}, fields.length + 2);
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(PAGE, F, F + ":" + button, F + ":" + button + " " + F + ":" + process, F, all);
    }

    /** The first suggestion (its item value) that autocomplete field of form f offers for text. */
    private String sugestao(String p, String f, String field, String text) throws Exception {
        return EntityForms.pick(sip, p, f, f + ":" + field, text)[3];
    }

    @Test
    public void picksCausesAndTheChosenFixedEventStand() throws Exception {
        login(ENTIDADE, "Prefeitura IT Campos");

        // A new event: a trigger event picked on its page is saved, and its avo restriction with a cause.
        sip.get(EVENTOS);
        // Returning to a page that carries the filter button marks a successful save, since a
        // failed save stays on the edit form.
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        String saved = press(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento", "formEvento:editCodigo", "971",
                "formEvento:editNome", "Evento IT Mestre");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        page = editarFormula();
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:parteGatilhos", "formEvento");
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:gatilhoIncluir", "formEvento:gatilhoIncluir");
        // The pairs for the suggestion of event 972 are sent unchanged as the fields of the
        // trigger save.
        String[] gatilho = EntityForms.pick(sip, EVENTOS, "formEvento", "formEvento:gatilhoEvento", "972");
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:gatilhoSalvar", "formEvento:gatilhoSalvar formEvento:gatilhoForm", gatilho);
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:parteFormulaCalculo", "formEvento");
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:avoIncluir", "formEvento:avoIncluir");
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:avoSalvar", "formEvento:avoSalvar formEvento:avoForm",
                "formEvento:avoDiasFalta", "2", "formEvento:avoCausas", CAUSA);
        saved = press(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        // Exactly one trigger row is stored, pointing at the picked event 972.
        assertEquals(Collections.singletonList("972"), query("SELECT EVENTO_GATILHO FROM EVENTOS_GATILHO WHERE EMPRESA_MESTRE = ?", ENTIDADE));

        // Edited again in the same view, the row shows its cause and keeps it.
        page = editarFormula();
        // Cutting the page at the avo grid makes rowKeys return that grid's first key rather than
        // a key from an earlier grid.
        String row = rowKeys(page.substring(page.indexOf("formEvento:avoLista"))).get(0);
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:avoAlterar", "formEvento:avoAlterar formEvento:avoLista",
                "formEvento:avoLista_selection", row);
        assertEquals(CAUSA, fields(page, "formEvento").get("formEvento:avoCausas"));
        // Only the days change, from 2 to 3, and the cause is not resent; the expected "3 95"
        // below shows that the cause survived the edit.
        page = press(sip, EVENTOS, page, "formEvento", "formEvento:avoSalvar", "formEvento:avoSalvar formEvento:avoForm", "formEvento:avoDiasFalta", "3");
        saved = press(sip, EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        assertEquals(Collections.singletonList("3 95"), query("SELECT A.DIAS_FALTA || ' ' || C.CAUSA FROM EVENTO_PERDE_AVO_BENEFICIO A "
                + "JOIN EVENTO_PERDE_AVO_BENEF_CAUSAS C ON C.EMPRESA = A.EMPRESA AND C.EVENTO = A.EVENTO WHERE A.EMPRESA = ?", ENTIDADE));

        // A collective inclusion: without an event the step is refused on the field; then the chosen event, rule and value stand.
        page = sip.get(INCLUIR);
        // Filter, then next, reaches the step where the event and value are entered; pressing next
        // again with a value but no event must be refused.
        page = press(sip, INCLUIR, page, "formIncluir", "formIncluir:filtrar", "formIncluir");
        page = press(sip, INCLUIR, page, "formIncluir", "formIncluir:proximo", "formIncluir");
        String refused = press(sip, INCLUIR, page, "formIncluir", "formIncluir:proximo", "formIncluir", "formIncluir:valorEvento", "12.5");
        assertTrue(refused, refused.contains("Evento: Validation Error: Value is required.") && refused.contains("formIncluir:valorEvento"));
        String[] evento = EntityForms.pick(sip, INCLUIR, "formIncluir", "formIncluir:eventoIncluir", "971");
        // Resubmits from the refused page, adding the event pair, value 12.5 and duplicity
        // IGNORAR_EVENTO; one worker is counted because ENTIDADE has only worker 97001.
        page = press(sip, INCLUIR, refused, "formIncluir", "formIncluir:proximo", "formIncluir", join(evento, "formIncluir:valorEvento", "12.5",
                "formIncluir:duplicidade_input", "IGNORAR_EVENTO"));
        assertTrue(page, page.contains("Trabalhadores: 1"));
        press(sip, INCLUIR, page, "formIncluir", "formIncluir:concluir", "formIncluir");
        // The cast to NUMERIC(9,1) makes 12.5 print as "12.5" whatever the column's own scale.
        assertEquals(Collections.singletonList("971 12.5"),
                query("SELECT EVENTO || ' ' || CAST(VALOR AS NUMERIC(9,1)) FROM EVENTOSFIXOS WHERE EMPRESA = ? AND EVENTO <> '972'", ENTIDADE));
        // The expected row is built from USUARIOS, so the admin's user code is not hard-coded; the
        // chosen duplicity option is stored as 2.
        assertEquals(query("SELECT '971 2 ' || CODIGO FROM USUARIOS WHERE LOGIN = 'ADMIN'"),
                query("SELECT EVENTO || ' ' || DUPLICIDADE || ' ' || USUARIO FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void theRppsNonOptantTabAddsTheChosenEventsAndRemovesTheChosenRows() throws Exception {
        login(T, "Prefeitura Campos");
        String eventos = "/sip/cadastros/cadastroEvento.xhtml";
        // The three events are created through the event page so that the tab's search has exactly
        // these to list.
        for (String codigo : new String[] {"441", "442", "443"}) {
            sip.get(eventos);
            String page = sip.post(eventos, "formEvento", "formEvento", "formEvento:incluir", "");
            submit(sip, eventos, page, "formEvento", "formEvento:salvar", "formEvento:editCodigo", codigo, "formEvento:editNome", "Evento Campos " + codigo);
        }
        String check = "SELECT EVENTO FROM PREVIDENCIAOUTRAENTIDADE WHERE EMPRESA = ? AND REGISTRO = '94402' ORDER BY EVENTO";

        // Opens worker 94402 and switches to the tab; the presence of the add button shows that
        // the tab rendered.
        String page = submit(sip, PAGE, openWorker("94402"), F, F + ":tabEventosNaoOptanteRPPS");
        assertTrue(page, page.contains(F + ":noIncluir"));
        ajax("noIncluir", "noIncluir");
        // An empty search text lists every event of the body, here 441, 442 and 443 in that order.
        String found = ajax("noPesquisar", "noEvento", F + ":noEvento_input", "", F + ":noEvento_hinput", "");
        assertEquals(found, Arrays.asList("441", "442", "443"), rowKeys(found));
        // The selection holds several row keys separated by a comma; saving 441 and 443 leaves two
        // grid rows and two stored events.
        String added = ajax("noSalvar", "noEdit", F + ":noEvento_input", "", F + ":noEventos_selection", "441,443");
        assertEquals(added, 2, rowKeys(added).size());
        assertEquals(Arrays.asList("441", "443"), query(check, T));

        // Removes the first row of the grid returned by the save, so the stored events fall from
        // two to one.
        String removed = ajax("noExcluir", "noGrid", F + ":noGrid_selection", rowKeys(added).get(0));
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(1, query(check, T).size());
    }

    @Test
    public void theAveragesReportRunsFilteredByTheChosenEvent() throws Exception {
        login(A, "Prefeitura Campos Afastamentos");
        String p = "/sip/relatorios/relacaoMediasTrabalhador.xhtml";
        String f = "form";
        String page = sip.get(p);
        page = EntityForms.submit(sip, p, page, f, f + ":procurarTrabalhador", f + ":trabalhadorBusca", "Servidora Campos");
        page = EntityForms.submit(sip, p, page, f, f + ":selecionarTrabalhador", f + ":trabalhadores_selection", "9C5001");
        page = EntityForms.submit(sip, p, page, f, f + ":carregar", f + ":anoAtual", "2026");
        // Changing the filter to EVENTO through the ajax change behaviour must render the event
        // field before generating.
        String evento = sip.ajax(p, f, f + ":filtro", f + ":filtro", f + ":eventoFiltro", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", f + ":filtro_input", "EVENTO");
        assertTrue(evento, evento.contains(f + ":evento_input"));
        // The period covers January 2026, the reference inserted for body A.
        String[] periodo = {f + ":filtro_input", "EVENTO", f + ":abas:dataInicial_input", "01/01/2026", f + ":abas:dataFinal_input", "31/01/2026"};
        // The "Evento" filter with no event chosen is refused on the field, and the form stays.
        String semEvento = EntityForms.submit(sip, p, page, f, f + ":gerar", join(periodo, f + ":evento_input", "", f + ":evento_hinput", ""));
        assertTrue(semEvento, semEvento.contains("Evento: Validation Error") && semEvento.contains(f + ":gerar"));
        String escolhido = sugestao(p, f, "evento", "951");
        // Resubmits from the refused page with the event's label and the hidden value taken from
        // the suggestion for 951.
        String gerado = EntityForms.submit(sip, p, semEvento, f, f + ":gerar",
                join(periodo, f + ":evento_input", "951 - Adicional campos", f + ":evento_hinput", escolhido));
        sip.report(gerado);
    }

    @Test
    public void aLeavesDoctorCidIsPickedSavedAndShownAgain() throws Exception {
        login(A, "Prefeitura Campos Afastamentos");
        String p = "/sip/cadastros/cadastroAfastamentoLicenca.xhtml";
        String f = "formAfastamentoLicenca";
        sip.get(p);
        String form = sip.post(p, f, f, f + ":incluir", "");
        // Each autocomplete is sent as its visible text plus the hidden value of its first
        // suggestion; the dates 05 to 15 January 2026 fall in body A's reference.
        String saved = EntityForms.submit(sip, p, form, f, f + ":salvar",
                f + ":editTrabalhador_input", "Servidora Campos", f + ":editTrabalhador_hinput", sugestao(p, f, "editTrabalhador", "servidora campos"),
                f + ":editCausa_input", "C5 - Doenca campos", f + ":editCausa_hinput", sugestao(p, f, "editCausa", "Doenca campos"),
                f + ":editCidMedico_input", "Y575", f + ":editCidMedico_hinput", sugestao(p, f, "editCidMedico", "Y575"),
                f + ":editDataInicio_input", "05/01/2026", f + ":editDataFim_input", "15/01/2026", f + ":editObs", "Licenca campos");
        assertTrue(saved, saved.contains("com sucesso"));
        String cid = "SELECT CIDMEDICO FROM MOVTOSEFIP WHERE EMPRESA = ?";
        assertEquals(Collections.singletonList("Y575"), query(cid, A));

        String listed = sip.post(p, f, f, f + ":filtrar", "");
        // The leave's row is found by its observation text, since its key is not known in advance.
        String edit = sip.post(p, f, f, f + ":grid_selection", EntityForms.rowKeyOf(listed, "Licenca campos"), f + ":alterar", "");
        // The edit form shows the CID as "code - name", built from CID Y575 and its name inserted
        // in setup.
        assertTrue(edit, edit.contains("value=\"Y575 - Cid campos\""));
        // Saved again as shown, the leave keeps its CID.
        assertTrue(EntityForms.submit(sip, p, edit, f, f + ":salvar").contains("com sucesso"));
        assertEquals(Collections.singletonList("Y575"), query(cid, A));
    }
}
