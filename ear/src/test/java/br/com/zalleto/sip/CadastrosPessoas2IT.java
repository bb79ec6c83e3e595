/*
 * Integration tests that drive the people pages of the web application over HTTP through
 * SipClient, posting JSF forms and ajax requests, and then read the database back with SQL. The
 * class setup inserts body 9P7 with its month, pay reference, positions, salaries, two workers,
 * income statements, a unit, a cause and a CID. It then creates further registers as admin through
 * their own pages, and the teardown deletes everything keyed to the body or to the test codes.
 * Each test logs in first and works on those shared rows. The history-edit test removes its own
 * rows in a finally block, so the history tables of the other history test each hold only that
 * test's row.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The people jobs through their pages, on the body 9P7 and codes 97xx: the worker's
 * history tabs with their document type, a leave with its cause, a fixed event with its Ativo
 * flag, the presented documents, an examination's candidates on its positions, the self-employed
 * MEI occurrence, the income statements kept for the portal, the edit of a posted event, the
 * hours and days of an absence, and the legal-document picker's trials. The body, its workers and
 * what they point at come by SQL (workers come from outside); the registers a user fills in
 * (document type, divisions, subdivision, place of work, activity, doctors, events, the body's
 * responsible) are made through their own pages.
 */
public class CadastrosPessoas2IT {

    /**
     * Body code written as EMPRESA in every inserted row; deleteRows removes rows by it.
     */
    private static final String E = "9P7";
    /**
     * Label of the body in the body selector; EntityForms.selecionarEntidade chooses it before a
     * page is used, so the page works on this body.
     */
    private static final String OPCAO = "9P7 - Prefeitura Pessoas P7";
    /**
     * Worker page path and its form id; every component id on that page is TF, a colon, and the
     * component name.
     */
    private static final String TP = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String TF = "formTrabalhador";
    /**
     * Taken once when the class loads, so the MES and REFERENCIA rows and every typed date fall in
     * the same month. In month 7, for example, MES is "07" and DIA is "03/07/" followed by the
     * year.
     */
    private static final LocalDate HOJE = LocalDate.now();
    private static final String ANO = String.valueOf(HOJE.getYear());
    private static final String MES = String.format("%02d", HOJE.getMonthValue());
    private static final String DIA = "03/" + MES + "/" + ANO;
    /**
     * Matches an autocomplete item in the markup. Group 1 is the value posted to the hidden input
     * and group 2 is the label shown; pick uses only the first match.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");
    // The worker's history tabs: tab, prefix of its fields, the autocomplete of the new value and what to look it up by, its
    // table, and the ANTERIOR an edit of its row stores there ("-" for none).
    private static final String[][] TABS = {{"HistoricoSalario", "hs", "hsSalario", "Referencia P7 2", "HISTTRAB_SALARIO", "9701"},
        {"HistoricoCargo", "hc", "hcCargo", "Cargo P7 2", "HISTTRAB_CARGO", "9701"}, {"HistoricoDivisao", "hd", "hdDivisao", "Divisao Nova", "HISTTRAB_DIVISAO", "97"},
        {"HistoricoSubdivisao", "hb", "hbSubdivisao", "Subdivisao P7", "HISTTRAB_SUBDIVISAO", "-"},
        {"HistoricoUnidade", "hu", "huUnidade", "Unidade P7", "HISTTRAB_UNIDADE", "-"},
        {"HistoricoLocalTrabalho", "hl", "hlLocal", "Local P7", "HISTTRAB_LOCALTRAB", "-"},
        {"HistoricoAtividade", "ha", "haAtividade", "Atividade P7", "HISTTRAB_ATIVIDADE", "-"}};

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own client, which
     * login() signs in.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears anything left by an earlier run that stopped before its teardown, so the inserts
        // below start from no rows for these keys.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, 'Prefeitura Pessoas P7', 'Campinas', 'SP')", E);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, ?, ?)", E, ANO, MES);
        java.sql.Date primeiro = java.sql.Date.valueOf(HOJE.withDayOfMonth(1));
        java.sql.Date ultimo = java.sql.Date.valueOf(HOJE.withDayOfMonth(HOJE.lengthOfMonth()));
        // Pay reference 9701 spans the whole current month for both pay and attendance days and is
        // left open ('N'); the leave and posted-event tests date their entries inside this month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (9701, ?, ?, ?, '1', 0, ?, ?, ?, ?, ?, ?, 'N')",
                E, ANO, MES, ANO, MES, primeiro, ultimo, primeiro, ultimo);
        // Creates positions and salary references 9701 and 9702, valued 1000 and 2000. Workers
        // start on 9701, and the history tabs look up "Cargo P7 2" and "Referencia P7 2", which
        // are 9702.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", E, "970" + i, 9700 + i, "Cargo P7 " + i);
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, ?, ?, ?, ?)", E, "970" + i, 9700 + i, "Referencia P7 " + i, 1000 * i);
        }
        // Each row holds registro, name, CPF and daily hours. The hours 8 and 6 drive the absence
        // test, where 1.5 days × 8 and 2 days × 6 both give 12.0 hours.
        String[][] workers = {{"97001", "PESSOA P7 UM", "52998224725", "8"}, {"97002", "PESSOA P7 DOIS", "11144477735", "6"}};
        for (String[] w : workers) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DIVISAO, JORNADA, CPF)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '9701', '9701', '9701', '9701', '2020-02-03', '1990-05-06', 'N', 'N', 'N', ?, '97', 97, ?)",
                    E, w[0], Integer.valueOf(w[0]), Integer.valueOf(w[0]), w[1], Integer.valueOf(w[3]), w[2]);
            // Income statements exist only for exercise 2024, so the portal test is refused for
            // 2023 and generates for 2024.
            sql("INSERT INTO DIRF (EMPRESA, CPF, EXERCICIO, CODRETDIRF, NOME, TOTAL_RENDIMENTO, TOTAL_IRRF) VALUES (?, ?, ?, '0561', ?, 36000, 0)",
                    E, w[2], "2024", w[1]);
        }
        // Unit 97001 with DEPDESPESA '97001' is what the unit tab picks, and the worker check
        // later expects 97001 in DEPDESPESA.
        sql("INSERT INTO UNIDADE (EMPRESA, CODIGO, ANO, DEPDESPESA, NOMEUNIDADE) VALUES (?, 97001, ?, '97001', 'Unidade P7')", E, ANO);
        // The cause and CID are not keyed by body, so deleteRows removes them by their codes.
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Q7', 'Doenca P7')");
        sql("INSERT INTO CID (CODIGO, NOME) VALUES ('P97', 'Cid P7')");

        // Setup is static and cannot use the per-test client, so it signs in its own admin client.
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        // Document type 9701 "Portaria P7" is picked by every history tab and by the fixed-event
        // concession, and the tables are checked for TIPOLEGAL 9701.
        register(admin, "cadastroTipoDocumentoLegal", "formTipoDocumentoLegal", "e_codigo", "9701", "e_nome", "Portaria P7");
        // Division 97 is the worker's starting DIVISAO. Division 98 is the one the division tab
        // moves to, and the division history then stores 97 as ANTERIOR.
        register(admin, "cadastroDivisao", "formDivisao", "editCodigo", "97", "editNome", "Divisao Inicial P7", "editTipoId_input", "CNPJ",
                "editIdentificador", "12345678000195");
        register(admin, "cadastroDivisao", "formDivisao", "editCodigo", "98", "editNome", "Divisao Nova P7", "editTipoId_input", "CNPJ",
                "editIdentificador", "12345678000195");
        // Subdivision 971 hangs on division 98, the division the worker is moved to.
        register(admin, "cadastroSubdivisao", "formSubdivisao", "e_subdivisaoPK_codigo", "971", "e_nome", "Subdivisao P7",
                "e_divisaoEmpresa", E, "e_divisaoCodigo", "98");
        register(admin, "cadastroLocalTrabalho", "formLocalTrabalho", "e_localTrabalhoPK_codigo", "9701", "e_nome", "Local P7",
                "e_registroResponsavel", "97001");
        register(admin, "cadastroAtividade", "formAtividade", "editCodigo", "9701", "editNome", "Atividade P7");
        // Doctor 9701 and expert 9702 (perito ticked); the leave test expects MEDICO 9701 and
        // PERITO 9702.
        register(admin, "cadastroMedico", "formMedico", "e_codigo", "9701", "e_nome", "Medica P7", "e_crm", "97001");
        register(admin, "cadastroMedico", "formMedico", "e_codigo", "9702", "e_nome", "Perito P7", "e_crm", "97002", "e_perito_input", "on");
        // Event 971 is value-based and used as a fixed event, 972 is an hour-based unjustified
        // absence used by the absence test, and 973 is hour-based overtime posted by the
        // posted-event test.
        register(admin, "cadastroEvento", "formEvento", "editCodigo", "971", "editNome", "Gratificacao P7", "editLancamento_input", "VALOR");
        register(admin, "cadastroEvento", "formEvento", "editCodigo", "972", "editNome", "Falta P7", "editLancamento_input", "HORA",
                "editClassificacao_input", "FALTA_INJUSTIFICADA");
        register(admin, "cadastroEvento", "formEvento", "editCodigo", "973", "editNome", "Hora Extra P7", "editLancamento_input", "HORA",
                "editClassificacao_input", "HORA_EXTRA");
        // The events page gives no success message, so the count confirms that all three events
        // were stored.
        assertEquals(Collections.singletonList("3"), query("SELECT COUNT(*) FROM EVENTOS WHERE EMPRESA = ?", E));
        String path = "/sip/cadastros/cadastroResponsavelInformacaoEletronica.xhtml";
        EntityForms.selecionarEntidade(admin, path, OPCAO);
        // The responsible page is submitted as shown, with no Incluir step.
        String saved = EntityForms.submit(admin, path, admin.get(path), "formResponsavel", "formResponsavel:salvar", "formResponsavel:nome",
                "RESPONSAVEL P7", "formResponsavel:cpf", "52998224725", "formResponsavel:dataInicio_input", "01/01/2024");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
    }

    /** Inserts a row through a register page of the body: Incluir, the form as shown with the given fields, Salvar. */
    private static void register(SipClient admin, String page, String form, String... fields) throws Exception {
        // Each call selects the body, loads the page, presses Incluir, then fills the form the
        // server returned and presses Salvar.
        String path = "/sip/cadastros/" + page + ".xhtml";
        EntityForms.selecionarEntidade(admin, path, OPCAO);
        admin.get(path);
        String opened = admin.post(path, form, form, form + ":incluir", "");
        String[] values = new String[fields.length];
        // Fields come as name/value pairs and each name gets the form id in front; ("e_codigo",
        // "9701") becomes "formX:e_codigo", "9701" for form formX. An odd count overruns values at
        // i + 1.
        for (int i = 0; i < fields.length; i += 2) {
            values[i] = form + ":" + fields[i];
            values[i + 1] = fields[i + 1];
        }
        String saved = EntityForms.submit(admin, path, opened, form, form + ":salvar", values);
        // The events page saves without a message; every other one says so.
        assertTrue(page + saved, saved.contains("com sucesso") || !saved.contains("ui-messages-error") && page.equals("cadastroEvento"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Candidates have no EMPRESA column in this query, so they are removed through the
        // positions of the body before CONCURSO_CARGOS is emptied below.
        sql("DELETE FROM CONCURSO_INSCRITO WHERE CARGO_CONCURSO IN (SELECT CODIGO FROM CONCURSO_CARGOS WHERE EMPRESA = ?)", E);
        // Uploaded PDFs and self-employed rows are found by the name patterns the tests give them,
        // not by body.
        sql("DELETE FROM TRAB_DOCS_APRESENTADOS_PDF WHERE NOME LIKE '%-p7-it.pdf'");
        sql("DELETE FROM AUTONOMOSEFIP WHERE NOME LIKE 'AUTONOMO % P7 IT'");
        // Runs from rows tied to workers and registers down to MES; EMPRESA goes last, at the end
        // of the method. Tables with no matching rows are simply left as they are, which lets
        // setup call this first.
        for (String table : new String[] {"HISTTRAB_SALARIO", "HISTTRAB_CARGO", "HISTTRAB_DIVISAO", "HISTTRAB_SUBDIVISAO", "HISTTRAB_UNIDADE",
            "HISTTRAB_LOCALTRAB", "HISTTRAB_ATIVIDADE", "MOVTOSEFIP", "EVENTOSFIXOS", "SIPTRABDOCSAPRESENTADOS", "FALTAS", "PONTO_EVENTOS", "PONTO",
            "PONTO_MES", "CONCURSO_CARGOS", "CONCURSO", "DIRFWEB", "DIRF", "RESPONSAVEL", "EVENTOS", "LOCAL_TRABALHO", "ATIVIDADE", "SUBDIVISAO",
            "DIVISAO", "UNIDADE", "TRABALHADOR", "SALARIOS", "CARGOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 9701");
        sql("DELETE FROM MEDICOS WHERE CODIGO IN (9701, 9702)");
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Q7'");
        sql("DELETE FROM CID WHERE CODIGO = 'P97'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    @Before
    public void login() throws Exception {
        // The home page after a good sign-in shows "Administrador"; asserting on it stops a test
        // early when login fails.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    /**
     * Concatenates name/value arrays in order; with no parts it answers an empty array.
     */
    private static String[] join(String[]... parts) {
        List<String> all = new ArrayList<>();
        for (String[] part : parts) {
            all.addAll(Arrays.asList(part));
        }
        return all.toArray(new String[0]);
    }

    /** Picks the first item an autocomplete offers for text; answers its two fields for a post. */
    private String[] pick(String path, String form, String id, String text) throws Exception {
        // Sends text as the component's _query parameter, which makes the server answer with the
        // matching items.
        String offered = sip.ajax(path, form, form + ":" + id, form + ":" + id, form + ":" + id, form + ":" + id + "_query", text);
        Matcher item = ITEM.matcher(offered);
        assertTrue(id + offered, item.find());
        // Posts the label as _input and the value as _hinput. The value comes HTML-escaped, so
        // "&#61;" is turned back into "=" before it is posted.
        return new String[] {form + ":" + id + "_input", item.group(2), form + ":" + id + "_hinput", item.group(1).replace("&#61;", "=")};
    }

    /** A button of the worker form pressed by ajax, processing the button and the given parts, rendering the form. */
    private String press(String button, String process, String... fields) throws Exception {
        // The button is sent with an empty value so that JSF sees it as pressed. It is always
        // executed, plus the process part when that is not empty; press("hsSalvar", "hsEdit")
        // executes "formTrabalhador:hsSalvar formTrabalhador:hsEdit". The whole form is rendered
        // back.
        String[] all = join(new String[] {TF + ":" + button, ""}, fields);
        return sip.ajax(TP, TF, TF + ":" + button, TF + ":" + button + (process.isEmpty() ? "" : " " + TF + ":" + process), TF, all);
    }

    private String openWorker(String registro) throws Exception {
        EntityForms.selecionarEntidade(sip, TP, OPCAO);
        sip.get(TP);
        // The name filter is typed in lower case, and the check requires both workers in registro
        // order before one of them is chosen.
        String listed = sip.post(TP, TF, TF, TF + ":nome", "pessoa p7", TF + ":matricula", "", TF + ":filtrar", "");
        assertEquals(listed, Arrays.asList(E + "-97001", E + "-97002"), rowKeys(listed));
        // Row keys are the body and registro joined by "-". Alterar opens that worker's edit form,
        // and later presses change that form on the server until saveWorker posts it.
        return sip.post(TP, TF, TF, TF + ":grid_selection", E + "-" + registro, TF + ":alterar", "");
    }

    private String saveWorker() throws Exception {
        // Stores the worker together with every tab row added by press since openWorker.
        return sip.post(TP, TF, TF, TF + ":salvar", "");
    }

    @Test
    public void eachHistoryTabTakesItsDocumentTypeAndMovesTheWorker() throws Exception {
        // For each tab the flow is: switch tab, Incluir, pick the new value, and save once without
        // a document type, which must be refused, then once with it.
        openWorker("97001");
        for (String[] tab : TABS) {
            String p = tab[1];
            sip.post(TP, TF, TF, TF + ":tab" + tab[0], "");
            String form = press(p + "Incluir", "");
            // The document-type field must be on the row form before anything is filled.
            assertTrue(tab[0] + form, form.contains(TF + ":" + p + "TipoLegal"));
            String[] fields = join(pick(TP, TF, tab[2], tab[3]), new String[] {TF + ":" + p + "NumDoc", "97/" + ANO,
                TF + ":" + p + "DataDoc_input", DIA, TF + ":" + p + "Obs", tab[0] + " P7"});
            String refused = press(p + "Salvar", p + "Edit", fields);
            assertTrue(tab[0] + refused, refused.contains("Tipo de Documento é de preenchimento obrigatório."));
            // A saved row returns to the list, where Incluir shows again and the document number
            // appears in the grid.
            String listed = press(p + "Salvar", p + "Edit", join(fields, pick(TP, TF, p + "TipoLegal", "Portaria P7")));
            assertTrue(tab[0] + listed, listed.contains(TF + ":" + p + "Incluir") && listed.contains("97/" + ANO));
        }
        String saved = saveWorker();
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // Saving applies each tab's new value to the worker: position 9702, salary 9702, division
        // 98, subdivision 971, unit 97001, place 9701, activity 9701.
        assertEquals(Collections.singletonList("9702 9702 98 971 97001 9701 9701"), query("SELECT TRIM(CARGOATUAL) || ' ' || TRIM(REFSALATUAL) || ' ' || DIVISAO"
                + " || ' ' || SUBDIVISAO || ' ' || DEPDESPESA || ' ' || LOCAL_TRABALHO || ' ' || ATIVIDADE FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '97001'", E));
        for (String[] tab : TABS) {
            // Each history table holds exactly one row for the body, item 1, with document type
            // 9701.
            assertEquals(tab[4], Collections.singletonList("1 9701"), query("SELECT ITEM || ' ' || TIPOLEGAL FROM " + tab[4] + " WHERE EMPRESA = ?", E));
        }
    }

    @Test
    public void anEditedHistoryRowIsKeptOnceWithItsPreviousValue() throws Exception {
        try {
            // The first pass inserts one row per tab and saves; the second pass reopens the
            // worker, selects that row by its document number and changes only the observation.
            for (String obs : new String[] {"Incluido P7", "Alterado P7"}) {
                openWorker("97002");
                for (String[] tab : TABS) {
                    String p = tab[1];
                    String shown = sip.post(TP, TF, TF, TF + ":tab" + tab[0], "");
                    // Alterar needs the grid and its selection processed, so the grid is the extra
                    // part and the row key is found by document number in the tab's markup.
                    String form = obs.startsWith("Incluido") ? press(p + "Incluir", "")
                            : press(p + "Alterar", p + "Grid", TF + ":" + p + "Grid_selection", EntityForms.rowKeyOf(shown, "98/" + ANO));
                    assertTrue(tab[0] + form, form.contains(TF + ":" + p + "TipoLegal"));
                    String listed = press(p + "Salvar", p + "Edit", join(pick(TP, TF, tab[2], tab[3]), new String[] {TF + ":" + p + "NumDoc", "98/" + ANO,
                        TF + ":" + p + "DataDoc_input", DIA, TF + ":" + p + "Obs", obs}, pick(TP, TF, p + "TipoLegal", "Portaria P7")));
                    assertTrue(tab[0] + listed, listed.contains(TF + ":" + p + "Incluir") && listed.contains(obs));
                }
                String saved = saveWorker();
                assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            }
            for (String[] tab : TABS) {
                // After the edit each table must still hold a single row. ANTERIOR must be the
                // value from TABS, turned to "-" by COALESCE where it is null, and OBS must be the
                // edited text. For the salary tab that reads "1 9701 Alterado P7".
                assertEquals(tab[4], Collections.singletonList("1 " + tab[5] + " Alterado P7"), query("SELECT COUNT(*) || ' '"
                        + " || COALESCE(TRIM(CAST(MAX(ANTERIOR) AS VARCHAR(20))), '-') || ' ' || MAX(OBS) FROM " + tab[4] + " WHERE EMPRESA = ? AND REGISTRO = '97002'", E));
            }
        } finally {
            // Runs even when an assertion fails, so the history rows of 97002 never reach the
            // other history test's per-table check.
            for (String[] tab : TABS) {
                sql("DELETE FROM " + tab[4] + " WHERE EMPRESA = ? AND REGISTRO = '97002'", E);
            }
        }
    }

    @Test
    public void aLeaveIsSavedWithItsCauseAndItsEndFromTheDays() throws Exception {
        openWorker("97002");
        sip.post(TP, TF, TF, TF + ":tabAfastamentos", "");
        press("afIncluir", "");
        String[] causa = pick(TP, TF, "afCausa", "Doenca P7");
        // Choosing the cause fires itemSelect with nothing rendered (@none); only the server-side
        // listener runs.
        sip.ajax(TP, TF, TF + ":afCausa", TF + ":afCausa", "@none", join(causa, new String[] {"javax.faces.behavior.event", "itemSelect",
            "javax.faces.partial.event", "itemSelect"}));
        // A change on the days processes days and start and renders only the end date. A start of
        // 01/03 with 10 days must render 11/03.
        String fim = sip.ajax(TP, TF, TF + ":afDias", TF + ":afDias " + TF + ":afInicio", TF + ":afFim", TF + ":afInicio_input", "01/03/" + ANO,
                TF + ":afDias", "10", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        assertTrue(fim, fim.contains("11/03/" + ANO));
        String[] fields = join(causa, pick(TP, TF, "afMedico", "Medica P7"), pick(TP, TF, "afCidMedico", "Cid P7"), pick(TP, TF, "afPerito", "Perito P7"),
                new String[] {TF + ":afInicio_input", "01/03/" + ANO, TF + ":afDias", "10", TF + ":afFim_input", "11/03/" + ANO, TF + ":afBeneficio", "97001",
                    TF + ":afObs", "Afastamento P7"});
        String listed = press("afSalvar", "afEdit", fields);
        assertTrue(listed, listed.contains("Doenca P7") && listed.contains(TF + ":afIncluir"));
        String saved = saveWorker();
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The expected row is written with 2024 and then switched to the current year, matching
        // the dates typed with ANO.
        assertEquals(Collections.singletonList("Q7 2024-03-01 2024-03-11 9701 P97 9702".replace("2024", ANO)), query("SELECT RAIS || ' ' || DTINI"
                + " || ' ' || DTFIM || ' ' || MEDICO || ' ' || CIDMEDICO || ' ' || PERITO FROM MOVTOSEFIP WHERE EMPRESA = ? AND REGISTRO = '97002'", E));
    }

    @Test
    public void aFixedEventIsActiveOrNotAndAnActiveOneRefusesCessation() throws Exception {
        openWorker("97002");
        sip.post(TP, TF, TF, TF + ":tabEventosFixos", "");
        // The first pass adds an active event, the second an inactive one; each pass saves the
        // worker.
        for (boolean ativo : new boolean[] {true, false}) {
            String form = press("efIncluir", "");
            assertTrue(form, form.contains(TF + ":efAtivo"));
            String[] evento = pick(TP, TF, "efevento", "Gratificacao P7");
            // Selecting the event fires itemSelect and renders efItem before the row is saved.
            sip.ajax(TP, TF, TF + ":efevento", TF + ":efevento", TF + ":efItem", join(evento, new String[] {"javax.faces.behavior.event", "itemSelect",
                "javax.faces.partial.event", "itemSelect"}));
            String[] fields = join(evento, pick(TP, TF, "efConcessaoTipoLegal", "Portaria P7"), new String[] {TF + ":efQtde", "1",
                TF + ":efValor", ativo ? "250.50" : "10", TF + ":efPercentual", "0", TF + ":efDataBase_input", DIA, TF + ":efConcessaoNumero", "7/" + ANO,
                TF + ":efObs", ativo ? "ativo P7" : "inativo P7"}, ativo ? new String[] {TF + ":efAtivo_input", "on"} : new String[0]);
            if (ativo) {
                // An active event sent with a cessation document type must be refused with its
                // message.
                String refused = press("efSalvar", "efEdit", join(fields, pick(TP, TF, "efCessacaoTipoLegal", "Portaria P7")));
                assertTrue(refused, refused.contains("Não é permitido evento ativo com dados de cessação."));
            }
            // The cessation picker is sent blank so that the save is accepted. In the active pass
            // these pairs come after the rejected save and are not appended to that one.
            fields = join(fields, new String[] {TF + ":efCessacaoTipoLegal_input", "", TF + ":efCessacaoTipoLegal_hinput", ""});
            String listed = press("efSalvar", "efEdit", fields);
            assertTrue(listed, listed.contains(TF + ":efIncluir"));
            String saved = saveWorker();
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            if (ativo) {
                // After the active event is saved, the worker and tab are opened again before the
                // inactive one is added.
                openWorker("97002");
                sip.post(TP, TF, TF, TF + ":tabEventosFixos", "");
            }
        }
        // Items follow the order saved. VALOR is read as cents: 250.50 gives 25050 and 10 gives
        // 1000.
        assertEquals(Arrays.asList("1 S 25050", "2 N 1000"), query("SELECT ITEM || ' ' || ATIVO || ' ' || CAST(VALOR * 100 AS INTEGER) FROM EVENTOSFIXOS"
                + " WHERE EMPRESA = ? AND REGISTRO = '97002' ORDER BY ITEM", E));
    }

    @Test
    public void presentedDocumentsNeedTheirFileAndAreSavedAndRemovedWithTheWorker() throws Exception {
        openWorker("97001");
        // The form opened here is used by the first document; only the second document presses
        // Novo again.
        String form = press("dpDocNovo", "");
        assertTrue(form, form.contains(TF + ":dpDocTipos"));
        // Saving with types but no uploaded file must be refused.
        String refused = press("dpDocSalvar", "dpDocEdit", TF + ":dpDocTipos", "DOCUMENTO_PESSOAL");
        assertTrue(refused, refused.contains("Informe um arquivo"));
        String[][] docs = {{"rg-cpf-p7-it.pdf", "DOCUMENTO_PESSOAL", "COMPROVANTE_RESIDENCIA"}, {"posse-p7-it.pdf", "TERMO_POSSE"}};
        for (String[] doc : docs) {
            if (!doc[0].startsWith("rg")) {
                press("dpDocNovo", "");
            }
            // Uploads bytes starting with "%PDF-1.4 " under a name ending in "-p7-it.pdf", which
            // is the pattern deleteRows removes.
            String uploaded = sip.upload(TP, TF, TF + ":dpDocArquivo", doc[0], ("%PDF-1.4 " + doc[0]).getBytes(StandardCharsets.UTF_8));
            assertTrue(uploaded, uploaded.contains(doc[0]));
            List<String> tipos = new ArrayList<>();
            // The multi-select sends one dpDocTipos pair for each type chosen, so the first
            // document goes with two types and the second with one.
            for (int i = 1; i < doc.length; i++) {
                tipos.add(TF + ":dpDocTipos");
                tipos.add(doc[i]);
            }
            String listed = press("dpDocSalvar", "dpDocEdit", tipos.toArray(new String[0]));
            assertTrue(listed, listed.contains(doc[0]) && listed.contains(TF + ":dpDocNovo"));
        }
        assertTrue(saveWorker().contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("posse-p7-it.pdf", "rg-cpf-p7-it.pdf"), query("SELECT P.NOME FROM SIPTRABDOCSAPRESENTADOS D JOIN TRAB_DOCS_APRESENTADOS_PDF P"
                + " ON P.ID = D.ID_DOCAPRES_PDF WHERE D.EMPRESA = ? AND D.REGISTRO = '97001' ORDER BY P.NOME", E));

        String reopened = openWorker("97001");
        // Takes the first delete button of the documents list, whatever its row index.
        Matcher excluir = Pattern.compile("name=\"(" + TF + ":dpDocs:\\d+:dpDocExcluir)\"").matcher(reopened);
        assertTrue(reopened, excluir.find());
        String removed = sip.ajax(TP, TF, excluir.group(1), excluir.group(1), TF, excluir.group(1), "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertTrue(saveWorker().contains("Registro salvo com sucesso"));
        // Of the two documents saved above, one remains after the delete and the worker save.
        assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM SIPTRABDOCSAPRESENTADOS WHERE EMPRESA = ? AND REGISTRO = '97001'", E));
    }

    @Test
    public void candidatesAreAddedOnTheSavedPositionsOfTheExamination() throws Exception {
        String page = "/sip/cadastros/cadastroConcurso.xhtml";
        String f = "formConcurso";
        EntityForms.selecionarEntidade(sip, page, OPCAO);
        sip.get(page);
        // Modality and phase are sent again with each post that rebuilds the form, including the
        // save and the tab switches.
        String[] fase = {f + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG", f + ":diFase_input", "PROVA_ESCRITA_OBJETIVA"};
        sip.post(page, f, f, f + ":incluir", "");
        String saved = sip.post(page, join(new String[] {f, f, f + ":diNumero", "9P7/" + ANO, f + ":diDescricao", "CONCURSO P7", f + ":diData_input", DIA,
            f + ":diNumDoc", "97/" + ANO, f + ":diDataDoc_input", DIA, f + ":salvar", ""}, fase));
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // Each pass reopens the examination and adds a position with 2 vacancies; only after
        // "Salva" (9701) is the examination saved. Position 9702 stays only in the form.
        for (String[] cargo : new String[][] {{"9701", "Salva"}, {"9702", "Nao salva"}}) {
            String listed = sip.post(page, f, f, f + ":numeroConcurso", "9P7/", f + ":descricao", "", f + ":filtrar", "");
            // Filtering by "9P7/" lists this examination, and the first row key opens it.
            sip.post(page, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
            sip.post(page, join(new String[] {f, f, f + ":tabCargo", ""}, fase));
            sip.ajax(page, f, f + ":cgIncluir", f + ":cgIncluir", f, f + ":cgIncluir", "");
            sip.ajax(page, f, f + ":cgSalvar", f + ":cgSalvar " + f + ":cgEdit", f, f + ":cgSalvar", "", f + ":cgCargo", cargo[0], f + ":cgVagas", "2",
                    f + ":cgEspecialidade", cargo[1], f + ":cgLocalidade", "Sede", f + ":cgRequisito", "Medio");
            if (cargo[1].equals("Salva")) {
                assertTrue(sip.post(page, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
            }
        }
        sip.post(page, join(new String[] {f, f, f + ":tabInscrito", ""}, fase));
        String form = sip.ajax(page, f, f + ":inIncluir", f + ":inIncluir", f, f + ":inIncluir", "");
        // The candidate form offers both positions; their option ids are read from the labels.
        Matcher salva = Pattern.compile("<option value=\"(\\d+)\"[^>]*>9701 Salva<").matcher(form);
        Matcher naoSalva = Pattern.compile("<option value=\"(\\d+)\"[^>]*>9702 Nao salva<").matcher(form);
        assertTrue(form, salva.find() && naoSalva.find());
        String[][] inscritos = {{naoSalva.group(1), "1", "CANDIDATA ERRADA P7", "39053344705"}, {salva.group(1), "1", "CANDIDATA P7 UM", "52998224725"},
            {salva.group(1), "2", "CANDIDATO P7 DOIS", "11144477735"}};
        // The first candidate, on the unsaved position, uses the form already opened above; the
        // later ones press Incluir first.
        for (String[] in : inscritos) {
            if (!in[2].contains("ERRADA")) {
                sip.ajax(page, f, f + ":inIncluir", f + ":inIncluir", f, f + ":inIncluir", "");
            }
            String answer = sip.ajax(page, f, f + ":inSalvar", f + ":inSalvar " + f + ":inEdit", f, f + ":inSalvar", "", f + ":inCargo_input", in[0],
                    f + ":inInscricao", in[1], f + ":inNome", in[2], f + ":inCpf", in[3], f + ":inNascimento_input", "02/03/1995", f + ":inClassificacao", in[1],
                    f + ":inSexo_input", "F", f + ":inSituacao_input", "", f + ":inEmail", "p7@example.com", f + ":inTelefone", "(19) 3333-4444",
                    f + ":inAprovado_input", "on");
            // A candidate on the unsaved position must be refused, and each other one must be
            // saved and listed.
            assertTrue(answer, in[2].contains("ERRADA") ? answer.contains("É necessário salvar o concurso antes de salvar os inscritos.")
                    : answer.contains("Registro salvo com sucesso") && answer.contains(in[2]));
        }
        // Only the two candidates on 9701 are stored, both approved, with the phone kept as
        // digits: "(19) 3333-4444" becomes 1933334444.
        assertEquals(Arrays.asList("CANDIDATA P7 UM 9701 S 1933334444", "CANDIDATO P7 DOIS 9701 S 1933334444"), query("SELECT I.NOME || ' ' || C.CARGO"
                + " || ' ' || I.APROVADO || ' ' || I.TELEFONE FROM CONCURSO_INSCRITO I JOIN CONCURSO_CARGOS C ON C.CODIGO = I.CARGO_CONCURSO"
                + " WHERE C.EMPRESA = ? ORDER BY I.NOME", E));
    }

    @Test
    public void theMeiOptionSetsTheSelfEmployedsOccurrenceAndCodesFollowEachOther() throws Exception {
        String page = "/sip/cadastros/cadastroAutonomo.xhtml";
        String f = "formAutonomo";
        sip.get(page);
        // The MEI one is saved first, then the ordinary one, so their codes can be compared in
        // that order.
        for (String[] autonomo : new String[][] {{"AUTONOMO MEI P7 IT", "52998224725"}, {"AUTONOMO COMUM P7 IT", "11144477735"}}) {
            sip.post(page, f, f, f + ":incluir", "");
            String ocorrencia = "";
            String[] mei = new String[0];
            if (autonomo[0].contains("MEI")) {
                // Ticking MEI processes the checkbox and renders the occurrence with
                // VINCULO_NAO_EXPOSICAO selected.
                String changed = sip.ajax(page, f, f + ":editMei", f + ":editMei", f + ":editOcorrencia", f + ":editMei_input", "on",
                        "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
                assertTrue(changed, changed.contains("<option value=\"VINCULO_NAO_EXPOSICAO\" selected"));
                // Unticking it keeps the occurrence the option chose.
                String unticked = sip.ajax(page, f, f + ":editMei", f + ":editMei", f + ":editOcorrencia", "javax.faces.behavior.event", "change",
                        "javax.faces.partial.event", "change");
                assertTrue(unticked, unticked.contains("<option value=\"VINCULO_NAO_EXPOSICAO\" selected"));
                ocorrencia = "VINCULO_NAO_EXPOSICAO";
                mei = new String[] {f + ":editMei_input", "on"};
            }
            // The ordinary one posts an empty occurrence and no MEI pair.
            String saved = sip.post(page, join(new String[] {f, f, f + ":editNome", autonomo[0], f + ":editCpf", autonomo[1], f + ":editPis", "12345678900",
                f + ":editOcorrencia_input", ocorrencia, f + ":salvar", ""}, mei));
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        }
        List<String> saved = query("SELECT NOME || ' ' || MEI_ART18B_LC128_2008 || ' ' || COALESCE(OCORRENCIA, '-') || ' ' || CAST(CODIGO AS INTEGER)"
                + " FROM AUTONOMOSEFIP WHERE NOME LIKE 'AUTONOMO % P7 IT' ORDER BY CODIGO");
        assertEquals(saved.toString(), 2, saved.size());
        // The MEI row stores S and occurrence 05; the ordinary row stores N and a null occurrence,
        // shown as "-".
        assertTrue(saved.toString(), saved.get(0).startsWith("AUTONOMO MEI P7 IT S 05 ") && saved.get(1).startsWith("AUTONOMO COMUM P7 IT N - "));
        // The code is the last token, since the names contain spaces. The second code must be the
        // first plus one.
        String[] first = saved.get(0).split(" ");
        String[] second = saved.get(1).split(" ");
        assertEquals(Integer.parseInt(first[first.length - 1]) + 1, Integer.parseInt(second[second.length - 1]));
    }

    @Test
    public void theIncomeStatementsAreKeptForThePortalOnlyWhereTheDirfWasProcessed() throws Exception {
        String page = "/sip/relatorios/relacaoInformeRendimentosAtual.xhtml";
        String f = "form";
        EntityForms.selecionarEntidade(sip, page, OPCAO);
        String form = sip.get(page);
        // Executes the whole form (@all) and renders only the messages. 2023 has no
        // income-statement rows, so it is refused.
        String refused = sip.ajax(page, f, f + ":gerarWeb", "@all", f + ":messages", join(formFields(form, f, "2023", ""), new String[] {f + ":gerarWeb", ""}));
        assertTrue(refused, refused.contains("É necessário processar a DIRF antes de emitir o Informe de Rendimentos"));
        String generated = sip.ajax(page, f, f + ":gerarWeb", "@all", f + ":messages", join(formFields(form, f, "2024", ""), new String[] {f + ":gerarWeb", ""}));
        assertTrue(generated, !generated.contains("ui-messages-error"));
        // Both workers of the body get a portal row with a PDF for 2024.
        assertEquals(Arrays.asList("11144477735", "52998224725"), query("SELECT CPF FROM DIRFWEB WHERE EMPRESA = ? AND EXERCICIO = '2024' AND PDF IS NOT NULL"
                + " ORDER BY CPF", E));
    }

    /** The report form's fields as shown, with the year and CPF typed. */
    private static String[] formFields(String page, String form, String ano, String cpf) {
        // Starts from the fields the page shows and overwrites year and CPF; pairs follow the
        // map's iteration order.
        java.util.Map<String, String> fields = EntityForms.fields(page, form);
        fields.put(form + ":anoCalendario", ano);
        fields.put(form + ":cpf", cpf);
        List<String> all = new ArrayList<>();
        fields.forEach((k, v) -> {
            all.add(k);
            all.add(v);
        });
        return all.toArray(new String[0]);
    }

    @Test
    public void aPostedEventIsEditedFromTheGridAndAlterarWantsARow() throws Exception {
        String page = "/sip/relatorios/lancamentoEvento.xhtml";
        String f = "formLancamento";
        // The body is chosen on the index page; the posting page has no selector of its own.
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
        sip.get(page);
        // Each row holds the worker as typed, the day in the current month, and the hours as
        // HH:MM.
        String[][] postings = {{"97001-1", "11/" + MES + "/" + ANO, "02:00"}, {"97002-1", "12/" + MES + "/" + ANO, "01:30"}};
        for (String[] posting : postings) {
            String form = sip.post(page, f, f, f + ":incluir", "");
            // The option labelled with the current month and year gives the reference id, which
            // may be negative.
            Matcher referencia = Pattern.compile("<option value=\"(-?\\d+)\"[^>]*>" + MES + "/" + ANO + "<").matcher(form);
            assertTrue(form, referencia.find());
            // The change events fill the worker and event names on the server before the save
            // post.
            sip.ajax(page, f, f + ":editTrabalhador", f + ":editTrabalhador", f + ":editTrabalhadorNome", f + ":editTrabalhador", posting[0],
                    "javax.faces.behavior.event", "change");
            sip.ajax(page, f, f + ":editEvento", f + ":editEvento", f + ":editEventoNome", f + ":editEvento", "973", "javax.faces.behavior.event", "change");
            String saved = sip.post(page, f, f, f + ":editTrabalhador", posting[0], f + ":editEvento", "973", f + ":editReferencia_input", referencia.group(1),
                    f + ":editData_input", posting[1], f + ":editQuantidade", posting[2], f + ":salvar", "");
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            // Cancel leaves the edit form so that the next pass starts from the list.
            sip.ajax(page, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
        }
        // Alterar with no grid selection must be refused.
        String refused = sip.post(page, f, f, f + ":registro", "", f + ":matricula", "", f + ":alterar", "");
        assertTrue(refused, refused.contains("Selecione um registro"));
        String listed = sip.post(page, f, f, f + ":registro", "97002", f + ":matricula", "", f + ":filtrar", "");
        // Filtering by registro 97002 must list only its single posting.
        assertEquals(listed, 1, rowKeys(listed).size());
        String form = sip.post(page, f, f, f + ":registro", "97002", f + ":matricula", "", f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        assertTrue(form, form.contains("PESSOA P7 DOIS") && form.contains("value=\"01:30\"") && form.contains("12/" + MES + "/" + ANO));
        String saved = sip.post(page, f, f, f + ":editQuantidade", "03:15", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // QUANTIDADE_MILLIS divided by 60000 gives minutes: 02:00 is 120 and the edited 03:15 is
        // 195.
        assertEquals(Arrays.asList("97001 120", "97002 195"), query("SELECT REGISTRO || ' ' || CAST(QUANTIDADE_MILLIS / 60000 AS INTEGER)"
                + " FROM PONTO_EVENTOS WHERE EMPRESA = ? ORDER BY REGISTRO", E));
    }

    @Test
    public void anAbsencesHoursFollowItsDaysAndItsDaysItsHours() throws Exception {
        String page = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        EntityForms.selecionarEntidade(sip, page, OPCAO);
        sip.get(page);
        // Each row holds the worker, days, hours typed (null for none) and reason. The first
        // worker works 8 hours a day and the second 6.
        String[][] faltas = {{"PESSOA P7 UM", "1.5", "4.30", "Consulta P7"}, {"PESSOA P7 DOIS", "2", null, "Falta P7 dois"}};
        for (String[] falta : faltas) {
            sip.post(page, f, f, f + ":incluir", "");
            String[] pickers = join(pick(page, f, "e_trabalhador", falta[0]), pick(page, f, "e_evento", "Falta P7"));
            // Changing the days renders the hours fields, which must read 12.0 for both rows: 1.5
            // × 8 and 2 × 6.
            String horas = sip.ajax(page, f, f + ":e_dias", f + ":e_dias " + f + ":e_trabalhador", f + ":e_quantidadeHoras " + f + ":e_horasLancamento",
                    join(pickers, new String[] {f + ":e_dias", falta[1], "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change"}));
            assertTrue(horas, horas.contains("value=\"12.0\""));
            if (falta[2] != null) {
                String[] process = {"javax.faces.behavior.event", "change", "javax.faces.partial.event", "change"};
                String execute = f + ":e_horasLancamento " + f + ":e_trabalhador " + f + ":e_evento";
                String render = f + ":e_dias " + f + ":e_quantidadeHoras " + f + ":messages";
                // Typing 4.75 hours must be refused with the over-limit message.
                String refused = sip.ajax(page, f, f + ":e_horasLancamento", execute, render, join(pickers, new String[] {f + ":e_horasLancamento", "4.75"}, process));
                assertTrue(refused, refused.contains("Lançamento maior que o permitido em horas."));
                String dias = sip.ajax(page, f, f + ":e_horasLancamento", execute, render, join(pickers, new String[] {f + ":e_horasLancamento", falta[2]}, process));
                // Typing 4.30 is read as 4 h 30, so hours show 4.5 and days show 4.5 / 8 = 0.5625.
                assertTrue(dias, dias.contains("value=\"0.5625\"") && dias.contains("value=\"4.5\""));
            }
            String saved = sip.post(page, join(new String[] {f, f, f + ":e_data_input", DIA, f + ":e_motivo", falta[3], f + ":salvar", ""}, pickers));
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        // DIAS × 10000 and QTDEHORAS × 10: the first row stores 0.5625 days and 4.5 hours, the
        // second 2 days and 12 hours.
        assertEquals(Arrays.asList("97001 5625 45", "97002 20000 120"), query("SELECT REGISTRO || ' ' || CAST(DIAS * 10000 AS INTEGER) || ' '"
                + " || CAST(QTDEHORAS * 10 AS INTEGER) FROM FALTAS WHERE EMPRESA = ? ORDER BY REGISTRO", E));
    }

    @Test
    public void theLegalDocumentPickersTrialsAnswerFromItsPage() throws Exception {
        String page = "/sip/relatorios/tipoDocumentoLegalSelecionar.xhtml";
        String f = "formTipoDocSel";
        String form = sip.get(page);
        // The page must show all three trial buttons before any is pressed.
        assertTrue(form, form.contains(f + ":hist") && form.contains(f + ":testHistorico") && form.contains(f + ":adicionarCnae"));
        for (String tipo : new String[] {"UNIDADE", "DIVISAO"}) {
            // For each selected type, the hist button must answer a partial response with no error
            // message.
            String answer = sip.ajax(page, f, f + ":hist", f + ":hist " + f + ":transSele", f + ":messages", f + ":hist", "", f + ":transSele_input", tipo);
            assertTrue(answer, answer.contains("partial-response") && !answer.contains("ui-messages-error"));
        }
        String tested = sip.ajax(page, f, f + ":testHistorico", f + ":testHistorico", f + ":messages", f + ":testHistorico", "");
        assertTrue(tested, tested.contains("partial-response") && !tested.contains("<error>"));
        // Adding a CNAE renders the cnae component with its input.
        String added = sip.ajax(page, f, f + ":adicionarCnae", f + ":adicionarCnae", f + ":cnae", f + ":adicionarCnae", "");
        assertTrue(added, added.contains(f + ":cnae_input"));
    }
}
