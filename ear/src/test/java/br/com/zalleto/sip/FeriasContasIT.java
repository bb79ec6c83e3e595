/*
 * Integration tests that drive the worker and position pages of the running application over HTTP
 * through SipClient and then check both the returned markup and the database rows. insertRows
 * builds body 6A1: bond, salary and position through their own pages, and two vacancies and two
 * workers by SQL. deleteRows runs before the inserts and again after the class. Each test logs in,
 * selects the body by its label CORPO and walks a form button by button. trabalhador opens a
 * worker on a tab, clique replays a button's ajax request, and aba narrows clique to the worker
 * form.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 6A1, made on the body page with its bond, salary, a position with two vacancies (these come
 * from outside) and two workers (from outside): Cancelar after Incluir on the vacation tab, an
 * overlapping vacation period, a vacancy opened after a refused and cancelled edit of another, and
 * a default account with its agency's check digit made on the accounts tab.
 */
public class FeriasContasIT {

    /**
     * Every component id on the worker page is F, a colon and the component's own id, for example
     * formTrabalhador:feSalvar.
     */
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String C = "/sip/cadastros/cadastroCargo.xhtml";
    /**
     * CODIGO is the EMPRESA value on every row made and deleted here; CORPO is the label that
     * entity selection shows, built from the code and the name given to corpo.
     */
    private static final String CODIGO = "6A1";
    private static final String CORPO = CODIGO + " - Prefeitura Ferias Contas";

    /**
     * JUnit makes a new instance for each test method, so each test has its own client and session
     * and must log in itself.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Rows left by a run that stopped early are cleared first, so the inserts below do not
        // meet existing keys.
        deleteRows();
        // corpo answers the SipClient that the three incluir calls below use on their own pages.
        SipClient admin = corpo(CODIGO, "Prefeitura Ferias Contas");
        String f = "formVinculo";
        // Bond 61 with 30 vacation days; the worker rows inserted below name VINCULO '61'.
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "61", f + ":e_nome", "Efetivo Contas", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6101", f + ":e_nome", "Nivel Contas", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6101", "formCargo:editNome", "Cargo 6101")
                .contains("Registro salvo com sucesso"));
        for (int numero = 1; numero <= 2; numero++) {
            // Vacancy ID is 6101 * 10 + numero, so 61011 and 61012. The creation date is
            // "2020-01-1" + numero, so 2020-01-11 and 2020-01-12, and the document numbers are
            // CRI61011 and EXT61011 and so on. The vacancy test expects these values back.
            sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO, DATA_CRIACAO, NUMDOC_CRIACAO, NUMDOC_EXTINCAO) VALUES (?, ?, ?, '6101', ?, ?, ?)",
                    6101 * 10 + numero, numero, CODIGO, "2020-01-1" + numero, "CRI6101" + numero, "EXT6101" + numero);
        }
        // Workers 61001 and 61002, named SERVIDOR CONTAS plus the registration. trabalhador
        // filters on the lowercase form of that name.
        for (int registro = 61001; registro <= 61002; registro++) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, ?, ?, ?, 1,"
                    + " ?, '1', '61', '6101', '6101', '6101', '6101', '2015-02-01', '1985-06-15', 'N', 'N', 'N')",
                    CODIGO, String.valueOf(registro), registro, registro, "SERVIDOR CONTAS " + registro);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows whose key starts with the body code.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CODIGO);
        // Tables are emptied in list order, so rows that name another table's rows go first:
        // worker accounts before workers, vacation movements before vacations, vacancies before
        // positions.
        for (String table : new String[]{"CONTASTRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS", "MOVTOFERIAS", "FERIAS", "TRABALHADOR", "VAGA", "CARGOS",
            "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CODIGO);
        }
        // The body row goes last, after every row carrying its code.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CODIGO);
    }

    /** Logs in, selects the body and opens the worker's form on the given tab. */
    private String trabalhador(String registro, String aba) throws Exception {
        // The login happens on every call, so each call starts from a fresh index page.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        sip.get(T);
        sip.post(T, F, F, F + ":nome", "servidor contas " + registro, F + ":matricula", "", F + ":filtrar", "");
        // The grid row key is code, a dash and registration, for example 6A1-61001; alterar opens
        // that row for editing.
        sip.post(T, F, F, F + ":grid_selection", CODIGO + "-" + registro, F + ":alterar", "");
        // Posting the tab's id switches the open form to that tab, and the resulting page is
        // returned.
        return sip.post(T, F, F, F + ":" + aba, "");
    }

    /**
     * An ajax press of button as the browser sends it from page: what the form shows with values on
     * top, and the reset flag when the button has resetValues.
     */
    private String clique(String path, String page, String form, String button, String process, String... values) throws Exception {
        // The button's tag is found in the current page and its onclick is captured. The assertion
        // fails with the page text when the button is not rendered.
        Matcher tag = Pattern.compile("<button id=\"" + button + "\"[^>]*onclick=\"([^\"]*)\"").matcher(page);
        assertTrue(page, tag.find());
        // An onclick holding rv:true marks a resetValues button. The values array grows by two
        // slots for the name/value pair, so two values become four.
        if (tag.group(1).contains("rv:true")) {
            values = Arrays.copyOf(values, values.length + 2);
            values[values.length - 2] = "primefaces.resetvalues";
            values[values.length - 1] = "true";
        }
        return press(sip, path, page, form, button, process, values);
    }

    /** A press of a button of the worker's form that sends its own part (edit) with values on top. */
    private String aba(String page, String button, String edit, String... values) throws Exception {
        // The processed ids are the button alone when edit is empty. Otherwise they are the button
        // and the edit panel, separated by a space: aba(page, "feSalvar", "feEdit") processes
        // formTrabalhador:feSalvar formTrabalhador:feEdit.
        return clique(T, page, F, F + ":" + button, F + ":" + button + (edit.isEmpty() ? "" : " " + F + ":" + edit), values);
    }

    @Test
    public void feriasCancelarAposIncluirVoltaAGradeEPeriodoConcomitanteERecusado() throws Exception {
        // Worker 61001 is opened on the vacation tab.
        String page = trabalhador("61001", "tabFerias");
        // Cancelar after Incluir, then after a Confirmar refused, in one view.
        for (String fim : new String[]{null, "01/01/2016"}) {
            page = aba(page, "feIncluir", "");
            if (fim != null) {
                page = aba(page, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2016", F + ":feFim_input", fim);
                assertTrue(page, page.contains("A data final é menor que a data inicial"));
            }
            page = aba(page, "feCancelar", "");
            // Incluir shown and Salvar gone means the edit form has closed and the grid is back.
            assertTrue(page, page.contains(F + ":feIncluir") && !page.contains(F + ":feSalvar"));
        }
        for (String ano : new String[]{"2016", "2017"}) {
            // The end is one year on, for example ano 2016 gives 31/01/2017, so the two periods
            // meet without overlap.
            String fim = "31/01/" + (Integer.parseInt(ano) + 1);
            page = aba(aba(page, "feIncluir", ""), "feSalvar", "feEdit", F + ":feInicio_input", "01/02/" + ano, F + ":feFim_input", fim);
            assertTrue(page, page.contains(fim) && !page.contains(F + ":feSalvar"));
        }
        // Nothing reaches the database until the worker itself is saved.
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));

        // A period over both stored ones is refused; the next one is taken.
        page = trabalhador("61001", "tabFerias");
        // 01/06/2016 to 31/05/2017 overlaps both stored periods.
        page = aba(aba(page, "feIncluir", ""), "feSalvar", "feEdit", F + ":feInicio_input", "01/06/2016", F + ":feFim_input", "31/05/2017");
        assertTrue(page, page.contains("Período Concomitante") && page.contains(F + ":feSalvar"));
        // The refused form is still open, so the next period is sent on it with no new Incluir.
        page = aba(page, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2018", F + ":feFim_input", "31/01/2019");
        assertTrue(page, page.contains("31/01/2019") && !page.contains(F + ":feSalvar"));
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // Only the three accepted periods are stored, with ISO dates and CANCELADO N; the
        // cancelled inclusions and the refused period leave no row.
        assertEquals(Arrays.asList("2016-02-01 2017-01-31 N", "2017-02-01 2018-01-31 N", "2018-02-01 2019-01-31 N"),
                query("SELECT AQUISINI || ' ' || AQUISFIM || ' ' || CANCELADO FROM FERIAS WHERE EMPRESA = ? ORDER BY AQUISINI", CODIGO));
    }

    @Test
    public void vagasAbertasAposUmaAlteracaoRecusadaECanceladaMostramEGuardamSeusValores() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        String f = "formCargo";
        String t = f + ":tabs:";
        sip.get(C);
        // The list is filtered by position code 6101, and its first row key opens the position.
        String listed = sip.post(C, f, f, f + ":codigo", "6101", f + ":nome", "", f + ":cbo", "", f + ":filtrar", "");
        String page = sip.post(C, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        // The opened page's row keys are the vacancy IDs from insertRows.
        assertEquals(Arrays.asList("61011", "61012"), rowKeys(page));
        page = clique(C, page, f, t + "vagaAlterar", t + "vagaAlterar " + t + "vagas", t + "vagas_selection", "61011");
        // 31/31/2026 cannot be converted, so the save is refused while RECUSADA is held in the
        // form.
        page = clique(C, page, f, t + "vagaSalvar", t + "vagaSalvar " + t + "vagaForm", t + "vagaCriacaoData_input", "31/31/2026",
                t + "vagaCriacaoNumero", "RECUSADA");
        assertTrue(page, page.contains("could not be understood as a date"));
        page = clique(C, page, f, t + "vagaCancelar", t + "vagaCancelar");
        // 61012 is opened before 61011, so the refused vacancy is reopened after a different one.
        for (String vaga : new String[]{"61012", "61011"}) {
            String opened = clique(C, page, f, t + "vagaAlterar", t + "vagaAlterar " + t + "vagas", t + "vagas_selection", vaga);
            // charAt(4) of "61012" is '2', so the expected date is 12/01/2020, matching 2020-01-12
            // in insertRows.
            assertTrue(opened, opened.contains("1" + vaga.charAt(4) + "/01/2020") && opened.contains("CRI" + vaga) && opened.contains("EXT" + vaga)
                    && !opened.contains("RECUSADA") && !opened.contains("31/31/2026"));
            // Salvar sends no values on top, so it saves whatever the reopened form shows.
            page = clique(C, opened, f, t + "vagaSalvar", t + "vagaSalvar " + t + "vagaForm");
            assertTrue(page, !page.contains(t + "vagaSalvar"));
        }
        // Both vacancies keep their inserted values.
        assertEquals(Arrays.asList("61011 2020-01-11 CRI61011 EXT61011", "61012 2020-01-12 CRI61012 EXT61012"),
                query("SELECT ID || ' ' || DATA_CRIACAO || ' ' || NUMDOC_CRIACAO || ' ' || NUMDOC_EXTINCAO FROM VAGA WHERE EMPRESA = ? ORDER BY ID", CODIGO));
    }

    @Test
    public void contaPadraoComDigitoDaAgenciaFeitaNaAbaContas() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        // The agreement that the accounts tab offers below as "Folha Bradesco" is set up before
        // the worker is opened.
        convenioBradesco(sip, "6103", "7", "61033", "61237", "6A1");

        String page = trabalhador("61002", "tabContas");
        // The default account, first refused for want of its agreement; then a second one, not the default.
        page = aba(aba(page, "coIncluir", ""), "coSalvar", "coEdit", F + ":coAgencia", "6103", F + ":coDvAgencia", "7", F + ":coConta", "112233",
                F + ":coDigito", "4", F + ":coPadrao_input", "on");
        // The first Salvar carries agency, account, digit and the default flag but no agreement,
        // and is refused.
        assertTrue(page, page.contains("Convênio é de preenchimento obrigatório."));
        // pick answers four strings, which are sent as they stand among the fields.
        String[] convenio = pick(sip, T, F, F + ":coConvenio", "Folha Bradesco");
        // Agency and account are not sent again; the still-open form keeps them from the refused
        // attempt.
        page = aba(page, "coSalvar", "coEdit", convenio[0], convenio[1], convenio[2], convenio[3], F + ":coFormaCredito_input", "CONTA_CORRENTE");
        // The listed row holds account 112233 followed by the cell Sim, the default flag.
        assertTrue(page, page.contains("112233</td><td role=\"gridcell\">Sim</td>") && !page.contains(F + ":coSalvar"));
        page = aba(page, "coIncluir", "");
        convenio = pick(sip, T, F, F + ":coConvenio", "Folha Bradesco");
        // No coPadrao_input is sent here, so this account is not the default.
        page = aba(page, "coSalvar", "coEdit", convenio[0], convenio[1], convenio[2], convenio[3], F + ":coFormaCredito_input", "CONTA_CORRENTE",
                F + ":coAgencia", "6103", F + ":coDvAgencia", "7", F + ":coConta", "445566", F + ":coDigito", "5");
        assertTrue(page, page.contains("445566") && !page.contains(F + ":coSalvar"));
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // BANCO is 237 on both rows though no bank field is sent; PADRAO is S only for 112233.
        assertEquals(Arrays.asList("237 6103 7 112233 S", "237 6103 7 445566 N"), query("SELECT BANCO || ' ' || AGENCIA || ' ' || DVAGENCIA || ' ' || CONTA"
                + " || ' ' || PADRAO FROM CONTASTRABALHADOR WHERE EMPRESA = ? ORDER BY CONTA", CODIGO));
    }
}
