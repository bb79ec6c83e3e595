/*
 * Builds one body's worker, her SIP user and her portal setup once per class, then drives the
 * admin pages and the portal over HTTP as a browser would. insertRows first calls deleteRows,
 * fills the body's bond, salary and position through their pages, adds the worker, user, profile
 * and settings by SQL, and then walks the worker form twice to add periods and movements. Every
 * test reads these shared rows and none rebuilds them, so a test that changes portal settings puts
 * them back before it ends. deleteRows removes everything again by body code, by year 2087 or by
 * the fixed 6100 codes.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The INSS, IRRF and family-allowance tables imported from their XML files (src/test/resources/faixas-*.xml, January
 * 2087); and, on body 6M1 made on the body page with its bond, salary and position, worker Bruna (61001, web user
 * "bruna61", password 123), who comes from outside with SIP user RH61 tied to her (profile 6100: the request templates
 * and the portal settings) and the e-mail as a field she may ask to change: two vacation periods and one premium-leave
 * period on her tabs, a movement on the second vacation period and on the premium-leave period. In the portal RH61
 * makes, changes and removes request templates and Bruna prints one, sees what a past change request asked for, the
 * movements of a period and stores a vacation request on the period she picks.
 */
public class ImportacoesModelosIT {

    /**
     * Body code that every created row carries; deleteRows and the portal queries select by it.
     */
    private static final String E = "6M1";
    private static final String T = "/sipweb/trabalhador/";
    /**
     * Written into both SENHA and SENHA_HASH of user 6100, who then logs in to the portal with
     * password 123.
     */
    private static final String MD5_123 = "202CB962AC59075B964B07152D234B70";
    /**
     * DOTALL lets a row's cells span lines, and the lazy group stops at the first closing tr, so
     * each match is one row; group 1 is the data-ri index that linha returns.
     */
    private static final Pattern ROW = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*>(.*?)</tr>", Pattern.DOTALL);

    @BeforeClass
    public static void insertRows() throws Exception {
        // Runs the cleanup first, so rows left by a run that stopped early cannot clash with the
        // inserts below.
        deleteRows();
        // The client corpo returns is used for every page step of the setup that follows.
        SipClient admin = corpo(E, "Prefeitura Modelos M1");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "61", f + ":e_nome", "Efetivo M1", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6101", f + ":e_nome", "Nivel M1", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        // The position page confirms with "salvo" rather than the "gravado" of the bond and salary
        // pages.
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6101", "formCargo:editNome", "Cargo M1")
                .contains("Registro salvo com sucesso"));
        // Bond 61, position 6101 and salary 6101 point at the rows made just above; EMPRESA plus
        // REGISTRO 61001 yields the grid key E-61001 selected later, and this CPF appears
        // formatted as 610.000.001-68 in the printed request.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, CPF, SEXO, LETRA_SEXO, USUARIO_WEB, SENHAWEB)"
                + " VALUES (?, '61001', 61001, 61001, 1, 'BRUNA MODELO PORTAL', '1', '61', '6101', '6101', '6101', '6101', '2015-02-01', '1985-06-15', 'N', 'N',"
                + " 'N', '61000000168', 'F', 'a', 'bruna61', '765')", E);
        // EMPRESA and REGISTRO tie user RH61 to the worker row above.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (6100, 'RH61', 'RH Modelos M1', ?, ?, 'S', 'N', ?, "
                + "'61001')", MD5_123, MD5_123, E);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (6100, 'Portal M1')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (6100, 6100)");
        for (int form : new int[]{1124, 1200}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (6100, ?, 'S', 'S', 'S')", form);
        }
        // Lets the EMAIL column be asked for change under the label that the past-request test
        // looks for.
        sql("INSERT INTO ALTERACAO_CADASTRAL_CONFIG (ID, FORMULARIO, COLUNA, LABEL, PERMITIR_ALTERACAO) VALUES (6100, 104, 'EMAIL', 'E-mail M1', 'S')");

        // The periods on the worker's vacation and premium-leave tabs, then a movement on one of each.
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String t = "formTrabalhador";
        // Per tab: tab id, period prefix, movement prefix, movement field and value, years added
        // for the period end, and the period year that gets the movement.
        String[][] abas = {{"tabFerias", "fe", "fm", "fmMes", "03", "1", "2016"}, {"tabLicencaPremio", "lp", "lm", "lmDias", "30", "5", "2015"}};
        // The first pass adds the periods and saves the worker; the second reopens her and adds a
        // movement on a period found in the listing the tab shows after that save.
        for (int vez = 0; vez < 2; vez++) {
            admin.get(p);
            admin.post(p, t, t, t + ":nome", "bruna modelo", t + ":matricula", "", t + ":filtrar", "");
            // Selects the worker by her grid key and opens her in the edit form.
            admin.post(p, t, t, t + ":grid_selection", E + "-61001", t + ":alterar", "");
            for (String[] aba : abas) {
                String listed = admin.post(p, t, t, t + ":" + aba[0], "");
                if (vez == 0) {
                    // Vacation gets periods starting in 2015 and 2016, premium leave only 2015.
                    for (String ano : aba[1].equals("fe") ? new String[]{"2015", "2016"} : new String[]{"2015"}) {
                        press(admin, aba[1] + "Incluir", "");
                        // End date is 31/01 of the start year plus the offset, for example 2016 +
                        // 1 gives 31/01/2017 and 2015 + 5 gives 31/01/2020.
                        String fim = "31/01/" + (Integer.parseInt(ano) + Integer.parseInt(aba[5]));
                        // The answer to Salvar must list the new end date, which shows the period
                        // was taken.
                        assertTrue(press(admin, aba[1] + "Salvar", aba[1] + "Edit", t + ":" + aba[1] + "Inicio_input", "01/02/" + ano, t + ":" + aba[1] + "Fim_input",
                                fim).contains(fim));
                    }
                    continue;
                }
                // Looks up the key of the row that starts 01/02/2016 for vacation or 01/02/2015
                // for premium leave.
                String grid = t + ":" + aba[1] + "Grid", key = rowKeyOf(listed, "01/02/" + aba[6]);
                // Sends a rowSelect event that carries the key as both the selection and the
                // instant selection, so the movement is added to that period.
                admin.ajax(p, t, grid, grid, t, grid + "_selection", key, grid + "_instantSelectedRowKey", key, "javax.faces.behavior.event", "rowSelect",
                        "javax.faces.partial.event", "rowSelect");
                press(admin, aba[2] + "Incluir", "");
                // Both movements run from 01/03/2016 to 30/03/2016; vacation sends month 03 and
                // premium leave sends 30 days.
                assertTrue(press(admin, aba[2] + "Salvar", aba[2] + "Edit", t + ":" + aba[2] + "GozoInicio_input", "01/03/2016", t + ":" + aba[2] + "GozoFim_input",
                        "30/03/2016", t + ":" + aba[3], aba[4]).contains("01/03/2016"));
            }
            // The worker is saved only on the first pass.
            if (vez == 0) {
                assertTrue(admin.post(p, t, t, t + ":salvar", "").contains("Registro salvo com sucesso"));
            }
        }
    }

    /** A press of a button of the worker's form, sending its own part (process) with the given fields. */
    private static String press(SipClient sip, String button, String process, String... fields) throws Exception {
        String t = "formTrabalhador";
        List<String> all = new ArrayList<>(Arrays.asList(t + ":" + button, ""));
        all.addAll(Arrays.asList(fields));
        // The process is the button itself plus the named part when one is given, so press(admin,
        // "feSalvar", "feEdit") processes "formTrabalhador:feSalvar formTrabalhador:feEdit".
        return sip.ajax("/sip/cadastros/cadastroTrabalhador.xhtml", t, t + ":" + button, t + ":" + button + (process.isEmpty() ? "" : " " + t + ":" + process),
                t, all.toArray(new String[0]));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = '2087'");
        sql("DELETE FROM ALIQIRRF WHERE ANO = '2087'");
        sql("DELETE FROM SALFAMNACIONAL WHERE ANO = '2087'");
        sql("DELETE FROM SIPWEB_REQUERIMENTOS WHERE ASSUNTO STARTING WITH 'Modelo M1'");
        sql("DELETE FROM ALTERACAO_CADASTRAL_CONFIG WHERE ID = 6100");
        // Clears the registers before the requests, because the subquery finds them only while
        // their requests still exist.
        sql("DELETE FROM SOLICITACAO_ALT_CAD_REG WHERE SOLICITACAO_ID IN (SELECT ID FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ?)", E);
        sql("DELETE FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ?", E);
        sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ?", E);
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ?", E);
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 6100");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 6100");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 6100");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 6100");
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", E);
        // Movements come before periods, and periods before the worker and the tables she points
        // to; the body row goes last.
        for (String table : new String[]{"MOVTOFERIAS", "MOVTOLICENCAPREMIO", "FERIAS", "LICENCA_PREMIO", "TRABALHADOR", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    @Test
    public void theRateTablesAreImportedFromTheirXmlFiles() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        // Each entry holds page, form, XML file, check query and the two rows expected from it.
        String[][] tabelas = {{"cadastroAliquotaINSS", "formAliquotaINSS", "faixas-inss.xml",
            "SELECT FAIXA || ' ' || CAST(ATE AS NUMERIC(9,2)) || ' ' || CAST(PREVIDENCIA AS NUMERIC(9,2)) FROM ALIQINSSNACIONAL WHERE ANO = '2087' ORDER BY FAIXA",
            "1 1500.00 7.50", "2 3000.00 9.00"},
            {"cadastroAliquotaIRRF", "formAliquotaIRRF", "faixas-irrf.xml",
            "SELECT FAIXA || ' ' || CAST(ALIQUOTA AS NUMERIC(9,2)) || ' ' || CAST(DEDUCAO AS NUMERIC(9,2)) FROM ALIQIRRF WHERE ANO = '2087' ORDER BY FAIXA",
            "1 0.00 0.00", "2 27.50 869.36"},
            {"cadastroSalarioFamiliaNacional", "formSalarioFamiliaNacional", "faixas-salario-familia.xml",
            "SELECT FAIXA || ' ' || CAST(ATE AS NUMERIC(9,2)) || ' ' || CAST(VALOR AS NUMERIC(9,2)) FROM SALFAMNACIONAL WHERE ANO = '2087' ORDER BY FAIXA",
            "1 1800.00 62.04", "2 2700.00 43.72"}};
        for (String[] tabela : tabelas) {
            String p = "/sip/cadastros/" + tabela[0] + ".xhtml", input = tabela[1] + ":importar";
            byte[] xml = Files.readAllBytes(Paths.get("src/test/resources", tabela[2]));
            sip.get(p);
            // The same bytes sent under a .txt name must be refused for their extension before the
            // real file name is tried.
            String recusado = sip.upload(p, tabela[1], input, "faixas.txt", xml);
            assertTrue(recusado, recusado.contains("O extensão do arquivo enviado é inválida"));
            String importado = sip.upload(p, tabela[1], input, tabela[2], xml);
            assertTrue(importado, importado.contains("Arquivo importado com sucesso!"));
            // The NUMERIC(9,2) casts give fixed two-decimal text, so a bracket reads like "2 27.50
            // 869.36".
            assertEquals(Arrays.asList(tabela[4], tabela[5]), query(tabela[3]));
        }
    }

    @Test
    public void requestTemplatesAreKeptInThePortalAndAWorkerPrintsOne() throws Exception {
        SipClient rh = new SipClient();
        rh.get("/sipweb/login.xhtml");
        rh.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "rh61", "formLogin:password", "123", "formLogin:entrar", "");
        String p = T + "requerimento.xhtml", f = "formRequerimento";
        rh.get(p);
        rh.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
        String texto = "Eu, {trabalhador.nome}, CPF {trabalhador.cpf}, admitida em {trabalhador.admissao}, requeiro ferias.";
        // Saving with an empty subject must answer with an error message and must still render the
        // text field.
        String semAssunto = rh.ajax(p, f, f + ":salvar", f, f, f + ":assunto", "", f + ":textoPadrao", texto, f + ":salvar", "");
        assertTrue(semAssunto, semAssunto.contains("ui-messages-error") && semAssunto.contains(f + ":textoPadrao"));
        String[][] modelos = {{"Modelo M1 ferias", texto}, {"Modelo M1 licenca", "Eu, {trabalhador.nome}, requeiro licenca."}};
        for (String[] modelo : modelos) {
            rh.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
            String salvo = rh.ajax(p, f, f + ":salvar", f, f, f + ":assunto", modelo[0], f + ":textoPadrao", modelo[1], f + ":salvar", "");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        }
        String lista = rh.ajax(p, f, f + ":filtrar", f, f, f + ":f_assunto", "Modelo M1", f + ":requerimento_input", "", f + ":filtrar", "");
        // linha gives the row index that builds the row's button id, for example
        // formRequerimento:requerimentos:0:alterar.
        String aberto = rh.ajax(p, f, f + ":requerimentos:" + linha(lista, "Modelo M1 ferias") + ":alterar", f + ":requerimentos:" + linha(lista, "Modelo M1 ferias")
                + ":alterar", f, f + ":requerimentos:" + linha(lista, "Modelo M1 ferias") + ":alterar", "");
        assertTrue(aberto, aberto.contains("requeiro ferias"));
        // Renames the open template and turns "requeiro ferias" into "requeiro o gozo de ferias".
        rh.ajax(p, f, f + ":salvar", f, f, f + ":assunto", "Modelo M1 ferias gozo", f + ":textoPadrao", texto.replace("ferias", "o gozo de ferias"), f + ":salvar", "");
        // Lists again before looking up the licence template, so its index comes from the current
        // grid.
        lista = rh.ajax(p, f, f + ":filtrar", f, f, f + ":f_assunto", "Modelo M1", f + ":requerimento_input", "", f + ":filtrar", "");
        String excluir = f + ":requerimentos:" + linha(lista, "Modelo M1 licenca") + ":excluir";
        assertTrue(rh.ajax(p, f, excluir, excluir, f, excluir, "").contains("Registro excluído com sucesso"));
        // Only the renamed template is left, which shows both the change and the removal reached
        // the database.
        assertEquals(Collections.singletonList("Modelo M1 ferias gozo"), query("SELECT ASSUNTO FROM SIPWEB_REQUERIMENTOS WHERE ASSUNTO STARTING WITH 'Modelo M1'"));

        SipClient bruna = new SipClient();
        PortalIT.worker(bruna, "bruna61", "123");
        // The option value of the renamed template is what the print request sends.
        Matcher modelo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Modelo M1 ferias gozo</option>").matcher(bruna.get(p));
        assertTrue(modelo.find());
        String pdf = PortalIT.pdf(bruna.post(p, f, f, f + ":requerimento_input", modelo.group(1), f + ":imprimir", ""));
        // The placeholders must be filled from the worker row: her name, her formatted CPF and her
        // admission date.
        assertTrue(pdf, pdf.contains("Modelo M1 ferias gozo") && pdf.contains("Eu, BRUNA MODELO PORTAL, CPF 610.000.001-68, admitida em 01/02/2015"));
    }

    @Test
    public void aWorkerSeesHerPastRequestAndPeriodMovementsAndPicksTheVacationPeriod() throws Exception {
        SipClient bruna = new SipClient();
        PortalIT.worker(bruna, "bruna61", "123");
        String p = T + "solicitacaoAlteracaoCadastral.xhtml", f = "formAlteracao";
        bruna.get(p);
        // Asks for a new e-mail on the first register of the change form.
        String pedido = bruna.post(p, f, f, f + ":registros:0:novoValor", "bruna@m1.example", f + ":solicitar", "");
        Matcher ver = Pattern.compile("id=\"([^\"]+:verRegistros)\"").matcher(pedido);
        assertTrue(pedido, ver.find());
        // Opens the past request by the id of its verRegistros link found in the answer.
        String registros = bruna.ajax(p, f, ver.group(1), ver.group(1), f + ":solicitacaoRegistros", ver.group(1), "");
        assertTrue(registros, registros.contains("E-mail M1") && registros.contains("bruna@m1.example"));

        SipClient rh = new SipClient();
        rh.get("/sipweb/login.xhtml");
        rh.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "rh61", "formLogin:password", "123", "formLogin:entrar", "");
        String config = "/sipweb/admin/configurarSipWeb.xhtml", c = "formParametros";
        // Starts with the form name twice, as post expects, then the settings the page now shows,
        // kept so the finally block can send them back.
        List<String> original = new ArrayList<>(Arrays.asList(c, c));
        for (Map.Entry<String, String> campo : EntityForms.fields(rh.get(config), c).entrySet()) {
            original.addAll(Arrays.asList(campo.getKey(), campo.getValue()));
        }
        original.addAll(Arrays.asList(c + ":salvarParametros", ""));
        List<String> selecionar = new ArrayList<>(original);
        // Puts both period-pick switches on, inserted after the two leading form names.
        selecionar.addAll(2, Arrays.asList(c + ":selecionarPeriodoAquisitivoNaSolicitacaoDeFerias_input", "on",
                c + ":selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio_input", "on"));
        try {
            // Turning on period selection for vacation and premium leave is what makes the period
            // list and movements appear below.
            assertTrue(rh.post(config, selecionar.toArray(new String[0])).contains("Registro salvo com sucesso"));
            p = T + "solicitacaoFerias.xhtml";
            f = "formFerias";
            String page = bruna.get(p);
            // Expanding row 0 shows no movement, while row 1 shows the one added at setup.
            assertEquals(Arrays.asList("Nenhum gozo", "01/03/2016"), Arrays.asList(movimentos(bruna, p, f, "0"), movimentos(bruna, p, f, "1")));
            // Takes the value of the second option of the period list.
            Matcher segundo = Pattern.compile("<option value=\"(\\d+)\">\\d+</option><option value=\"(\\d+)\"").matcher(page);
            assertTrue(page, segundo.find());
            String periodo = f + ":periodo";
            // The change event reports the chosen period before the form is sent.
            bruna.ajax(p, f, periodo, periodo, "@none", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", periodo + "_input",
                    segundo.group(2));
            String feita = bruna.post(p, f, f, periodo + "_input", segundo.group(2), f + ":gozoInicio_input", "01/03/2031", f + ":gozoFim_input", "20/03/2031",
                    f + ":mesPagamento", "", f + ":diasAbono_input", "0", f + ":diasAbono_hinput", "0", f + ":texto", "Ferias M1", f + ":solicitar", "");
            assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
            // The stored request must point at the period that was picked.
            assertEquals(Collections.singletonList(segundo.group(2)), query("SELECT PERIODO_AQUISITIVO FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ?", E));
            assertEquals("01/03/2016", movimentos(bruna, T + "solicitacaoLicencaPremio.xhtml", "formLicencaPremio", "0"));
        } finally {
            // Sends back the settings read before the change, even when an assertion failed.
            rh.post(config, original.toArray(new String[0]));
        }
    }

    /** The index of the row of a grid that shows text. */
    private static String linha(String page, String text) {
        // Returns the first row that shows the text.
        Matcher row = ROW.matcher(page);
        while (row.find()) {
            if (row.group(2).contains(text)) {
                return row.group(1);
            }
        }
        // A missing row fails the test with the whole page in the message.
        throw new AssertionError("no row shows " + text + ": " + page);
    }

    /** The first cell of the movements a period's row shows when the worker opens it (on page p of form f). */
    private static String movimentos(SipClient sip, String p, String f, String linha) throws Exception {
        String g = f + ":periodos";
        // A rowToggle that expands one row of the periods grid, given by its index.
        String aberta = sip.ajax(p, f, g, g, g, g + "_rowExpansion", "true", g + "_expandedRowIndex", linha, g + "_encodeFeature", "true", g + "_skipChildren", "true",
                "javax.faces.behavior.event", "rowToggle", "javax.faces.partial.event", "rowToggle");
        // Matches only a cell with no inner tags, which gives "Nenhum gozo" or a start date.
        Matcher celula = Pattern.compile("<td[^>]*>([^<]*)</td>").matcher(aberta);
        assertTrue(aberta, celula.find());
        return celula.group(1);
    }
}
