/*
 * Integration tests that drive the running application over HTTP through a SipClient session and
 * check the results in the database with the sql and query helpers. Class setup first clears rows
 * left by an earlier run. It then writes a three-line CEP file to a temp file, starts the CEP
 * server process on port 18860 with that file, and seeds body 9F5 with a position, a salary
 * reference and a worker who has an e-mail. Class teardown stops the processes, resets user 1's
 * password columns and deletes the rows. Before each test the client logs in as admin, and the
 * messages and value helpers pull message texts and input values out of the returned markup for
 * the assertions.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * What the register pages rest on: an empty input reaches the bean as null (a worker saved with no
 * e-mail), the CPF check of the person register, the current password and confirmation checks of
 * the user's profile page, the error page of a failed ajax request, and the address form's CEP
 * lookups against the CEP stand-in (stubs.cep.CepServer, started here on port 18860, where the server
 * points -Dsip.cep.url).
 */
public class FormulariosIT {

    /**
     * Body code of every seeded row; the worker test selects it by the label "9F5 - " plus NOME,
     * so both must match the option the menu offers.
     */
    private static final String ENTIDADE = "9F5";
    private static final String NOME = "Prefeitura Formularios";
    private static final String PESSOA = "/sip/cadastros/cadastroPessoa.xhtml";
    private static final String P = "formPessoa";
    /**
     * Written back into both password columns of user 1 by teardown and by the profile test's
     * finally block, and compared there with UPPER(SENHA_HASH), so it must stay in uppercase hex.
     */
    private static final String ADMIN_MD5 = "21232F297A57A5A743894A0E4A801FC3";
    /**
     * Processes started in class setup and destroyed in teardown; static because both of those
     * methods are static.
     */
    private static final List<Process> STAND_INS = new ArrayList<>();

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own client and
     * session, which login() signs in.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Runs the teardown first so rows or a password left by an aborted run do not break the
        // inserts; STAND_INS is still empty here, so no process is touched.
        deleteRows();
        File ceps = File.createTempFile("ceps-formularios-", ".txt");
        ceps.deleteOnExit();
        // Semicolon-separated lines: CEP, street, number-range text, district, city, UF. Two CEPs
        // share Avenida dos Ipês, so an address search for it yields two choices, while Rua das
        // Palmeiras yields one.
        Files.write(ceps.toPath(), Arrays.asList("95010000;Rua das Palmeiras;;Centro;Cidade Formularios;SP",
                "95020001;Avenida dos Ipês;de 1 a 999;Jardim;Cidade Formularios;SP",
                "95020002;Avenida dos Ipês;de 1000 ao fim;Jardim;Cidade Formularios;SP"), StandardCharsets.UTF_8);
        // The server gets its port and the CEP file path; the address form's lookups in the test
        // below expect answers from these three lines.
        STAND_INS.add(DispositivosIT.standIn("stubs.cep.CepServer", "18860", ceps.getAbsolutePath()));
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", ENTIDADE, NOME, "Cidade Formularios", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", ENTIDADE, "01", 95001, "Professor");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", ENTIDADE, "01", 95001, "Referência 01");
        // The worker starts with an e-mail so aWorkerWithNoEmailIsSaved can see it on the opened
        // form before clearing it.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, EMAIL)"
                + " VALUES (?, '95001', 95001, 95001, 1, 'TRABALHADOR FORMULARIOS', '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N', ?)",
                ENTIDADE, "antigo@formularios.test");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Stops the started processes first; when insertRows calls this method, the list is still
        // empty.
        for (Process p : STAND_INS) {
            p.destroy();
        }
        // Restores user 1's password columns in case the profile test stopped halfway through a
        // change.
        sql("UPDATE USUARIOS SET SENHA = ?, SENHA_HASH = ? WHERE CODIGO = 1", ADMIN_MD5, ADMIN_MD5);
        // Removes the people saved by the person tests, whose CPFs start with 950000, and any row
        // with the CPF that must be refused.
        sql("DELETE FROM PESSOA WHERE CPF STARTING WITH '950000' OR CPF = '12345678900'");
        // The body's workers, references and positions are deleted before the EMPRESA row, which
        // goes last.
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM SALARIOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM CARGOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    /**
     * Collects the text of each message detail span (class ui-messages-<severity>-detail), in page
     * order. The captured text stops at the first '<': for example
     * '...ui-messages-error-detail">CPF inválido<' yields [CPF inválido].
     */
    private static List<String> messages(String page) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile("ui-messages-\\w+-detail\">([^<]*)<").matcher(page);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    /**
     * Returns the value attribute of the tag whose id equals the given id, or null if there is
     * none. The id is quoted so ':' is matched literally, and value must follow id inside the same
     * tag. Entities in the value are not decoded.
     */
    private static String value(String page, String id) {
        Matcher m = Pattern.compile("id=\"" + Pattern.quote(id) + "\"[^>]*?value=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Submits the person form with the required fields filled in and an empty e-mail. The extra
     * name/value pairs are appended after these defaults in the array passed to
     * EntityForms.submit.
     */
    private String savePerson(String form, String cpf, String... more) throws Exception {
        List<String> fields = new ArrayList<>(Arrays.asList(P + ":dpCpf", cpf, P + ":dpNome", "PESSOA FORMULARIOS", P + ":dpNascimento_input", "01/02/1980",
                P + ":dpSexo_input", "F", P + ":dpEstadoCivil_input", "SOLTEIRO", P + ":dpRaca_input", "BRANCA", P + ":dpEmail", ""));
        fields.addAll(Arrays.asList(more));
        return EntityForms.submit(sip, PESSOA, form, P, P + ":salvar", fields.toArray(new String[0]));
    }

    @Test
    public void aPersonWithAnInvalidCpfIsRefusedAndOneWithAValidCpfSaved() throws Exception {
        sip.get(PESSOA);
        // Posting the incluir button opens an empty person form; savePerson later resubmits the
        // markup this returns.
        String form = sip.post(PESSOA, P, P, P + ":incluir", "");
        // 12345678900 fails the CPF check. The save button must still be on the page, so the form
        // stays open, and the query below finds no stored row.
        String refused = savePerson(form, "12345678900");
        assertTrue(refused, messages(refused).contains("CPF inválido") && refused.contains(P + ":salvar"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM PESSOA WHERE CPF = '12345678900'"));

        // Resubmits from the refused page with a valid CPF, so the form that was left open is the
        // one that gets saved.
        String saved = savePerson(refused, "95000000161");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The empty e-mail reached the entity as null, not as "".
        assertEquals(Collections.singletonList("PESSOA FORMULARIOS|null"),
                query("SELECT TRIM(NOME) || '|' || COALESCE(EMAIL, 'null') FROM PESSOA WHERE CPF = '95000000161'"));
    }

    @Test
    public void theAddressFormFindsTheAddressOfACepAndTheCepsOfAnAddress() throws Exception {
        sip.get(PESSOA);
        String form = sip.post(PESSOA, P, P, P + ":incluir", "");
        String cep = P + ":endCep";
        // An ajax change on the CEP field with 95010000 executes that input and renders the
        // address fields and the messages. The response must carry the street, the city and a
        // selected SP option from the file's first line.
        String filled = sip.ajax(PESSOA, P, cep, cep, P + ":endCampos " + P + ":messages", cep, "95010000",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        assertEquals(filled, "Rua das Palmeiras", value(filled, P + ":endLogradouro"));
        assertEquals("Cidade Formularios", value(filled, P + ":endCidade"));
        assertTrue(filled, filled.contains("<option value=\"SP\" selected"));
        // A CEP that is not in the file leaves the fields alone and shows the not-found message.
        String unknown = sip.ajax(PESSOA, P, cep, cep, P + ":endCampos " + P + ":messages", cep, "95099999",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        assertTrue(unknown, messages(unknown).contains("Não foi possível encontrar o CEP"));

        String buscar = P + ":endBuscarCep";
        // Address fields sent with the search button. The CEP is empty, and the number, district,
        // city and UF are the same for both searches; only the street differs.
        String[] address = {P + ":endCep", "", P + ":endNumero", "1200", P + ":endComplemento", "", P + ":endBairro", "Jardim",
            P + ":endCidade", "Cidade Formularios", P + ":endUf_input", "SP"};
        List<String> one = new ArrayList<>(Arrays.asList(buscar, "", P + ":endLogradouro", "Rua das Palmeiras"));
        one.addAll(Arrays.asList(address));
        // Rua das Palmeiras has one line in the file, so the response fills the CEP field directly
        // with 95010000.
        String single = sip.ajax(PESSOA, P, buscar, P + ":endCampos", P + ":endCampos " + P + ":endCeps " + P + ":messages", one.toArray(new String[0]));
        assertEquals(single, "95010000", value(single, cep));
        List<String> two = new ArrayList<>(Arrays.asList(buscar, "", P + ":endLogradouro", "Avenida dos Ipês"));
        two.addAll(Arrays.asList(address));
        // Avenida dos Ipês has two lines, so the response opens the dlgCepOpcoes dialog listing
        // 95020001 and 95020002 instead of filling the field.
        String options = sip.ajax(PESSOA, P, buscar, P + ":endCampos", P + ":endCampos " + P + ":endCeps " + P + ":messages", two.toArray(new String[0]));
        assertTrue(options, options.contains("PF('dlgCepOpcoes').show();") && options.contains(">95020001<") && options.contains(">95020002<"));
        // Choose button of row index 1 of the options table; the assertion below expects it to put
        // 95020002 into the CEP field.
        String escolher = P + ":endOpcoes:1:endEscolherCep";
        String chosen = sip.ajax(PESSOA, P, escolher, escolher, cep, escolher, escolher);
        assertEquals(chosen, "95020002", value(chosen, cep));

        // Saves from the form returned before the ajax calls and sends the chosen address
        // explicitly; the query then checks the stored CEP, street, number and UF.
        String saved = savePerson(form, "95000000242", P + ":endCep", "95020002", P + ":endLogradouro", "Avenida dos Ipês",
                P + ":endNumero", "1200", P + ":endBairro", "Jardim", P + ":endCidade", "Cidade Formularios", P + ":endUf_input", "SP");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("95020002|Avenida dos Ipês|1200|SP"),
                query("SELECT CEP || '|' || ENDERECO || '|' || NUMERO || '|' || UF FROM PESSOA WHERE CPF = '95000000242'"));
    }

    @Test
    public void theProfilePageChangesThePasswordOnlyWithTheCurrentOneAndAMatchingConfirmation() throws Exception {
        String page = "/sip/perfil.xhtml";
        String f = "formPerfil";
        // The steps run in order: a wrong current password, then a confirmation that does not
        // match, then a real change, then a change back to admin.
        sip.get(page);
        try {
            String wrong = sip.post(page, f, f, f + ":senhaAtual", "errada", f + ":novaSenha", "formularios", f + ":confirmacao", "formularios", f + ":salvar", "");
            assertTrue(wrong, messages(wrong).contains("A senha atual está incorreta"));
            String differing = sip.post(page, f, f, f + ":senhaAtual", "admin", f + ":novaSenha", "formularios", f + ":confirmacao", "outra", f + ":salvar", "");
            assertTrue(differing, messages(differing).contains("A senha de confirmação está diferente."));
            // Neither refusal touched the stored hash.
            assertEquals(Collections.singletonList(ADMIN_MD5), query("SELECT UPPER(SENHA_HASH) FROM USUARIOS WHERE CODIGO = 1"));

            String changed = sip.post(page, f, f, f + ":senhaAtual", "admin", f + ":novaSenha", "formularios", f + ":confirmacao", "formularios", f + ":salvar", "");
            assertTrue(changed, messages(changed).contains("Senha alterada com sucesso."));
            // A separate client logs in with the new password, which shows the change reached the
            // database and not only this session.
            assertTrue(new SipClient().login("admin", "formularios").contains("Administrador"));
            // In the same view the new password is now the current one.
            String back = sip.post(page, f, f, f + ":senhaAtual", "formularios", f + ":novaSenha", "admin", f + ":confirmacao", "admin", f + ":salvar", "");
            assertTrue(back, messages(back).contains("Senha alterada com sucesso."));
        } finally {
            // Runs even when an assertion fails, so the admin/admin login in @Before keeps working
            // for the later tests.
            sql("UPDATE USUARIOS SET SENHA = ?, SENHA_HASH = ? WHERE CODIGO = 1", ADMIN_MD5, ADMIN_MD5);
        }
    }

    @Test
    public void aWorkerWithNoEmailIsSaved() throws Exception {
        String page = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        // Selects body 9F5 first; the filter and the row key below then find the seeded worker.
        EntityForms.selecionarEntidade(sip, page, ENTIDADE + " - " + NOME);
        sip.get(page);
        sip.post(page, f, f, f + ":nome", "trabalhador formularios", f + ":matricula", "", f + ":filtrar", "");
        // Row key 95001 selects the seeded worker and alterar opens it; the form must still show
        // the old e-mail.
        String form = sip.post(page, f, f, f + ":grid_selection", "95001", f + ":alterar", "");
        assertTrue(form, form.contains("antigo@formularios.test"));
        // Resubmits the opened form with only the e-mail cleared. COALESCE prints a NULL EMAIL as
        // 'null', so the assertion tells NULL apart from an empty string.
        String saved = EntityForms.submit(sip, page, form, f, f + ":salvar", f + ":dpEmail", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("null"), query("SELECT COALESCE(EMAIL, 'null') FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '95001'", ENTIDADE));
    }

    @Test
    public void anAjaxFailureLandsOnTheErrorPage() throws Exception {
        String page = "/sip/index.xhtml";
        sip.get(page);
        // A screen the search never offered: the listener gets no screen and fails.
        String failed = sip.ajax(page, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura formMenu:growl",
                "formMenu:telaProcura_input", "x", "formMenu:telaProcura_hinput", "999999", "formMenu:telaProcura_itemSelect", "999999",
                "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect");
        // The partial response is a redirect to the error page rather than an update of the
        // rendered components.
        assertTrue(failed, failed.contains("<redirect url=\"/sip/error.xhtml\""));
        // Read in the same session, the error page must show the generic text, the URL of the
        // failing page, ajax "Sim", a non-empty type and a non-empty stack trace.
        String error = sip.get("/sip/error.xhtml");
        assertTrue(error, error.contains("Ocorreu um erro inesperado") && error.contains(SipClient.BASE + page));
        assertTrue(error, error.contains("<span id=\"ajax\">Sim</span>") && !error.contains("<span id=\"tipo\"></span>"));
        assertFalse(error, error.contains("<span id=\"stackTrace\"></span>"));
    }

    @Test
    public void anotherUserSeesNotTheErrorOfTheFirst() throws Exception {
        String page = "/sip/index.xhtml";
        sip.get(page);
        String failed = sip.ajax(page, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura formMenu:growl",
                "formMenu:telaProcura_input", "x", "formMenu:telaProcura_hinput", "999999", "formMenu:telaProcura_itemSelect", "999999",
                "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect");
        assertTrue(failed, failed.contains("<redirect url=\"/sip/error.xhtml\""));
        // A second session logs in and opens the error page. Its uri and stackTrace spans must be
        // empty, so the first session's failure is not shown to it.
        SipClient outro = new SipClient();
        assertTrue(outro.login("admin", "admin").contains("Administrador"));
        String error = outro.get("/sip/error.xhtml");
        assertTrue(error, error.contains("<span id=\"uri\"></span>") && error.contains("<span id=\"stackTrace\"></span>"));
    }
}
