/*
 * Drives the worker register page of the deployed application over HTTP, as a logged-in browser
 * would, and checks each effect both in the returned page and directly in the database. insertRows
 * seeds one company with two workers, one post, one salary reference, a leave period for the first
 * worker and an API user, and deleteRows removes them before and after the class. Every test but
 * aNewWorkerIsRefusedByTheGrid opens a worker through openWorker (entity choice, filter,
 * selection, Alterar). It then posts tab, sub-grid and save buttons through post, selectRow or the
 * client's ajax call, in the order the page needs them.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker register (cadastros/cadastroTrabalhador.xhtml) against the deployed EAR: the grid
 * filters the workers, a worker opens in the edit form with its tabs, its personal data and a
 * dependant are saved, and the REST listing of its entity then shows it as saved; the grid refuses
 * a new worker with the bean's message.
 */
public class CadastroTrabalhadorIT {

    /**
     * Every request below targets this one page; the worker form stays open in the server session
     * between posts.
     */
    private static final String PAGE = "/sip/cadastros/cadastroTrabalhador.xhtml";
    /**
     * Form id, used both as the form's own posted field and as the prefix of every component id,
     * e.g. F + ":salvar" is "formTrabalhador:salvar".
     */
    private static final String F = "formTrabalhador";

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own client object
     * and login runs again for it.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows an earlier run may have left when it stopped before @AfterClass; otherwise
        // the inserts below would hit keys already in use.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", "9A3", "Prefeitura Pessoas", "São Paulo", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9A3", "01", 93001, "Professor");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9A3", "01", 93001, "Referência 01");
        // Two workers: i = 1 gives registration "93001", numeric 93001 and name "TRABALHADOR
        // PESSOAS 1"; i = 2 gives 93002 and "... 2". Both match the lowercase filter in
        // openWorker.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N')",
                    "9A3", String.valueOf(93000 + i), 93000 + i, 93000 + i, "TRABALHADOR PESSOAS " + i);
        }
        // Only worker 93001 gets a leave period (item 1, acquisition from 2020-02-03). The tabs
        // show its start as "03/02/2020", and
        // aSecondWorkerOpensWithItsOwnLeaveAfterTheFirstIsClosed relies on 93002 having none.
        sql("INSERT INTO LICENCA_PREMIO (EMPRESA, REGISTRO, ITEM, CODIGO, AQUISINI, AQUISFIM, VENCIDO, PAGO) VALUES (?, ?, 1, ?, ?, ?, 'S', 'N')",
                "9A3", "93001", 93001, "2020-02-03", "2025-02-02");
        // Profile, user and their link exist only for the Basic-auth call to the REST listing in
        // aWorkerIsEditedSavedAndListedByTheApi.
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (?, ?)", 93001, "sipwebservices.cadastro");
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO) VALUES (?, ?, ?, ?, ?, ?)",
                93001, "APIPESSOAS", "Integração Pessoas", "202CB962AC59075B964B07152D234B70", "202CB962AC59075B964B07152D234B70", "S");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (?, ?)", 93001, 93001);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows that refer to the user, worker or company go before those rows themselves: profile
        // links, then dependants and leave rows, then workers, posts and references, and the
        // company last.
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 93001");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 93001");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 93001");
        sql("DELETE FROM DEPENDENTES WHERE EMPRESA = '9A3'");
        sql("DELETE FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = '9A3'");
        sql("DELETE FROM MOVTOLICENCAPREMIO WHERE EMPRESA = '9A3'");
        sql("DELETE FROM LICENCA_PREMIO WHERE EMPRESA = '9A3'");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = '9A3'");
        sql("DELETE FROM SALARIOS WHERE EMPRESA = '9A3'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '9A3'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9A3'");
    }

    @Before
    public void login() throws Exception {
        // Fails the test at once if the login page does not come back as the admin's home.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    /**
     * Prefixes the form's own field, name and value both F, to the given name/value pairs. For
     * example, post("a", "b") sends [F, F, "a", "b"], so fields must come in pairs.
     */
    private String post(String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = F;
        all[1] = F;
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.post(PAGE, all);
    }

    /**
     * Chooses the test company in the menu, filters by name, checks both seeded workers are
     * listed, then selects the row keyed "9A3-" + registro and presses Alterar. It returns the
     * edit form.
     */
    private String openWorker(String registro) throws Exception {
        sip.get(PAGE);
        // The save reads the state of the session's entity: the test's own, chosen in the menu.
        sip.ajax(PAGE, "formMenu", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade_input",
                "9A3 - Prefeitura Pessoas", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        // Reloads the page after the menu change so the grid below is built for the chosen
        // company.
        sip.get(PAGE);
        // A lowercase name must still list both uppercase names, so the assertion after it also
        // checks that the filter ignores case.
        String listed = post(F + ":nome", "trabalhador pessoas", F + ":matricula", "", F + ":filtrar", "");
        // Row keys are company and registration joined by a hyphen, in registration order.
        assertEquals(listed, Arrays.asList("9A3-93001", "9A3-93002"), rowKeys(listed));
        return post(F + ":grid_selection", "9A3-" + registro, F + ":alterar", "");
    }

    @Test
    public void aWorkerIsEditedSavedAndListedByTheApi() throws Exception {
        String form = openWorker("93001");
        // The edit form must show the personal-data name field with the seeded name before
        // anything is changed.
        assertTrue(form, form.contains(F + ":dpNome") && form.contains("TRABALHADOR PESSOAS 1"));

        // The name and a CPF go with Salvar in one post; the database read afterwards proves the
        // save reached the table, not just the message.
        String saved = post(F + ":dpNome", "TRABALHADOR PESSOAS ALTERADO", F + ":dpCpf", "93000001956", F + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("TRABALHADOR PESSOAS ALTERADO"),
                query("SELECT NOME FROM TRABALHADOR WHERE EMPRESA = '9A3' AND REGISTRO = '93001'"));

        // Basic credentials of the API user seeded in insertRows; the REST endpoint is called
        // outside the browser session.
        String basic = Base64.getEncoder().encodeToString("apipessoas:123".getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> api = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(SipClient.BASE + "/sipwebservices/api/trabalhadores/ativos/entidade/9A3?max=10"))
                .header("Accept", "application/json").header("Authorization", "Basic " + basic).build(), HttpResponse.BodyHandlers.ofString());
        // The body is the failure message, so a refused call shows what the service answered.
        assertEquals(api.body(), 200, api.statusCode());
        // The listing must carry the edited name of 93001 and the untouched 93002, so both active
        // workers of the company are returned.
        assertTrue(api.body(), api.body().contains("TRABALHADOR PESSOAS ALTERADO") && api.body().contains("TRABALHADOR PESSOAS 2"));
    }

    @Test
    public void aDependantIsAddedInItsTabAndSavedWithTheWorker() throws Exception {
        openWorker("93002");
        // The dependants tab must be opened first; its Incluir button only appears in the page
        // after that.
        String tab = post(F + ":tabDependentes", "");
        assertTrue(tab, tab.contains(F + ":deIncluir"));
        // Incluir is sent as a partial request, which opens the dependant's sub-form with its name
        // field.
        String form = sip.ajax(PAGE, F, F + ":deIncluir", F + ":deIncluir", F, F + ":deIncluir", "");
        assertTrue(form, form.contains(F + ":deNome"));
        // deSalvar adds the dependant to the worker's list in the session only; nothing reaches
        // DEPENDENTES until the main Salvar below.
        String listed = sip.ajax(PAGE, F, F + ":deSalvar", F + ":deSalvar " + F + ":deEdit", F, F + ":deSalvar", "",
                F + ":deNome", "FILHA DEPENDENTE", F + ":deNascimento_input", "10/03/2015", F + ":deCpf", "");
        assertTrue(listed, listed.contains("FILHA DEPENDENTE"));
        // Saves the worker together with the dependant added above; the query then finds exactly
        // one dependant row for 93002.
        String saved = post(F + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("FILHA DEPENDENTE"),
                query("SELECT NOME FROM DEPENDENTES WHERE EMPRESA = '9A3' AND REGISTRO = '93002'"));
    }

    @Test
    public void theSefipTabSavesTheWorkersOccurrence() throws Exception {
        openWorker("93001");
        String tab = post(F + ":tabSefip", "");
        assertTrue(tab, tab.contains(F + ":sfOcorrencia"));
        // The occurrence select is sent with empty monthly and thirteenth-salary contribution
        // fields; the saved column must then hold "04".
        String saved = post(F + ":sfOcorrencia_input", "EXPOSICAO_APOSENTADORIA_25_ANOS", F + ":sfPrevMensal", "", F + ":sfPrev13", "", F + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("04"), query("SELECT SEFIPTPOCORR FROM TRABALHADOR WHERE EMPRESA = '9A3' AND REGISTRO = '93001'"));
    }

    @Test
    public void theCalculationTabSavesTheWorkersMonthlyHours() throws Exception {
        // A worker always has its income-tax calculation kind (the register gives it one).
        sql("UPDATE TRABALHADOR SET CALCIRRF = 1 WHERE EMPRESA = '9A3' AND REGISTRO = '93002'");
        openWorker("93002");
        String tab = post(F + ":tabCalculo", "");
        assertTrue(tab, tab.contains(F + ":calcHorasMes") && tab.contains(F + ":calcCalculoIRRF"));
        // As a browser does, the options shown are sent back with the hours typed.
        Matcher previdencia = Pattern.compile("name=\"" + F + ":calcPrevidenciaConforme_input\"[^>]*>\\s*<option value=\"([^\"]*)\"").matcher(tab);
        assertTrue(tab, previdencia.find());
        String saved = post(F + ":calcPrevidenciaConforme_input", previdencia.group(1), F + ":calcCalculoIRRF_input", "CALCULO_NORMAL",
                F + ":calcHorasMes", "180", F + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The cast turns a stored value such as 180.00 into "180", so the check does not depend on
        // the column's scale.
        assertEquals(Collections.singletonList("180"), query("SELECT CAST(HORASMES AS INTEGER) FROM TRABALHADOR WHERE EMPRESA = '9A3' AND REGISTRO = '93002'"));
    }

    private String selectRow(String grid, String key) throws Exception {
        // Fires a rowSelect on the named sub-grid, with the key both as its selection and as its
        // instantly selected row. This is what lets the grid's dependent buttons (lmIncluir,
        // lcIncluir) appear.
        return sip.ajax(PAGE, F, F + ":" + grid, F + ":" + grid, F, F + ":" + grid + "_selection", key, F + ":" + grid + "_instantSelectedRowKey", key,
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
    }

    @Test
    public void aPremiumLeaveMovementIsSavedAndItsCancellationChecksTheReturnDate() throws Exception {
        openWorker("93001");
        String tab = post(F + ":tabLicencaPremio", "");
        // "03/02/2020" is the seeded acquisition start, shown day first.
        assertTrue(tab, tab.contains("03/02/2020"));
        // Selects the first, and only, period row of 93001 so its movements can be added.
        String periods = selectRow("lpGrid", rowKeys(tab).get(0));
        assertTrue(periods, periods.contains(F + ":lmIncluir"));
        sip.ajax(PAGE, F, F + ":lmIncluir", F + ":lmIncluir", F, F + ":lmIncluir", "");
        // Enjoyment from 01/03/2025 to 30/03/2025, 30 days. Unlike the dependant, the movement is
        // written at once, as the query that follows proves.
        String movements = sip.ajax(PAGE, F, F + ":lmSalvar", F + ":lmSalvar " + F + ":lmEdit", F, F + ":lmSalvar", "",
                F + ":lmGozoInicio_input", "01/03/2025", F + ":lmGozoFim_input", "30/03/2025", F + ":lmDias", "30");
        assertEquals(Collections.singletonList("2025-03-01"),
                query("SELECT GOZOINI FROM MOVTOLICENCAPREMIO WHERE EMPRESA = '9A3' AND REGISTRO = '93001'"));

        java.util.List<String> keys = rowKeys(movements);
        // Takes the last movement key, the one just added, and selects it to open its
        // cancellations.
        String cancel = selectRow("lmGrid", keys.get(keys.size() - 1));
        assertTrue(cancel, cancel.contains(F + ":lcIncluir"));
        sip.ajax(PAGE, F, F + ":lcIncluir", F + ":lcIncluir", F, F + ":lcIncluir", "");
        // Return on 10/05/2025 falls outside the enjoyment of 01/03/2025 to 30/03/2025 and is
        // refused; 10/03/2025 below falls inside and is listed.
        String refused = sip.ajax(PAGE, F, F + ":lcSalvar", F + ":lcSalvar " + F + ":lcEdit", F, F + ":lcSalvar", "",
                F + ":lcRetorno_input", "10/05/2025", F + ":lcDias", "9");
        assertTrue(refused, refused.contains("Data de Retorno tem que estar no período do Gozo."));
        String added = sip.ajax(PAGE, F, F + ":lcSalvar", F + ":lcSalvar " + F + ":lcEdit", F, F + ":lcSalvar", "",
                F + ":lcRetorno_input", "10/03/2025", F + ":lcDias", "9");
        assertTrue(added, added.contains("10/03/2025"));
    }

    @Test
    public void aPremiumLeavePeriodIsAddedWithItsCodeAndSavedWithTheWorker() throws Exception {
        openWorker("93002");
        post(F + ":tabLicencaPremio", "");
        sip.ajax(PAGE, F, F + ":lpIncluir", F + ":lpIncluir", F, F + ":lpIncluir", "");
        // A period that starts and ends on the same day is refused; the one that follows,
        // 03/02/2021 to 02/02/2026, is accepted.
        String refused = sip.ajax(PAGE, F, F + ":lpSalvar", F + ":lpSalvar " + F + ":lpEdit", F, F + ":lpSalvar", "",
                F + ":lpInicio_input", "03/02/2021", F + ":lpFim_input", "03/02/2021");
        assertTrue(refused, refused.contains("Data Final não pode ser Igual a Data Inicial"));
        String listed = sip.ajax(PAGE, F, F + ":lpSalvar", F + ":lpSalvar " + F + ":lpEdit", F, F + ":lpSalvar", "",
                F + ":lpInicio_input", "03/02/2021", F + ":lpFim_input", "02/02/2026");
        assertTrue(listed, listed.contains("02/02/2026"));
        String saved = post(F + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The count must be "1" with the end date given and a code filled in, even though the form
        // never sent a code.
        assertEquals(Collections.singletonList("1"),
                query("SELECT COUNT(*) FROM LICENCA_PREMIO WHERE EMPRESA = '9A3' AND REGISTRO = '93002' AND AQUISFIM = '2026-02-02' AND CODIGO IS NOT NULL"));
    }

    @Test
    public void aSecondWorkerOpensWithItsOwnLeaveAfterTheFirstIsClosed() throws Exception {
        openWorker("93001");
        assertTrue(post(F + ":tabLicencaPremio", "").contains("03/02/2020"));
        // Cancelar closes 93001; the grid is filtered again before 93002 is opened in the same
        // session.
        post(F + ":cancelar", "");
        post(F + ":nome", "trabalhador pessoas", F + ":matricula", "", F + ":filtrar", "");
        assertTrue(post(F + ":grid_selection", "9A3-93002", F + ":alterar", "").contains("Trabalhador 93002"));
        String tab = post(F + ":tabLicencaPremio", "");
        // If the previous worker's leave stayed in the session, 93001's "03/02/2020" would show on
        // 93002's tab.
        assertTrue(tab, tab.contains("Trabalhador 93002") && !tab.contains("03/02/2020"));
    }

    @Test
    public void everyTabOpens() throws Exception {
        String form = openWorker("93002");
        for (String tab : new String[] {"AdmissaoContrato", "Situacao", "Contas", "Ferias", "Afastamentos", "Faltas", "LicencaPremio",
            "EventosFixos", "EventuaisDiversos", "EventoFolhaComplementar", "PensaoAlimenticia", "Pensionista", "EmpregoAnterior",
            "Idioma", "CursoSuperior", "CursoExtracurricular", "HistoricoCargo", "HistoricoSalario", "HistoricoDivisao",
            "HistoricoSubdivisao", "HistoricoUnidade", "HistoricoLocalTrabalho", "HistoricoAtividade", "HistoricoNome",
            "ValeTransporte", "PrevidenciaOutraEntidade", "EventosNaoOptanteRPPS", "Siope", "TceMs", "Sefip"}) {
            assertTrue(tab, form.contains(F + ":tab" + tab));
            // Each tab button is posted with a situation value and a SEFIP occurrence value. The
            // returned page must still show "Trabalhador 93002", proving the same worker stayed
            // open.
            form = post(F + ":tab" + tab, "", F + ":siSituacao_input", "1", F + ":sfOcorrencia_input", "SEM_EXPOSICAO");
            assertTrue(tab + ": " + form, form.contains("Trabalhador 93002"));
        }
        // The audit courts' tabs of other states than the entity's (SP) are not offered.
        assertTrue(form, !form.contains(F + ":tabTceBa") && !form.contains(F + ":tabTceRj"));
    }

    @Test
    public void aNewWorkerIsRefusedByTheGrid() throws Exception {
        sip.get(PAGE);
        // Incluir is pressed on the grid with no worker open; the page answers with the message
        // that only updates are allowed.
        String refused = post(F + ":incluir", "");
        assertTrue(refused, refused.contains("Não é possível criar um novo registro, apenas atualizações são permitidas"));
    }
}
