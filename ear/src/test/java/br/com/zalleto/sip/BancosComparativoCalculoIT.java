/*
 * Seeds two bodies through the web pages and direct SQL, runs payroll calculations on them, and
 * checks filters, listings and reports against the rows that result. The class setup builds body
 * 8B1 with three workers and their bank accounts. It calculates April 2026 for all three,
 * dismisses the third worker and calculates May for the other two. It then calls
 * insertReferencias, which builds body 7R5 and leaves the static admin session on it. The 8B1
 * tests log in their own client through entrar, while the 7R5 test reuses that static session.
 * Cleanup in deleteRows removes the rows of both bodies, and it also runs before setup, so a rerun
 * starts without leftover rows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.asShown;
import static br.com.zalleto.sip.EntityForms.calcular;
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
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 8B1, made on its pages with a salary, a position, a base-salary event, a journey and an agreement on Bradesco and one
 * on Banco do Brasil; three workers (from outside), each with an account on the worker's Contas tab (Ana on Bradesco, other
 * bank Itaú; Bruno on Banco do Brasil, other bank Caixa; Carla on Bradesco). April 2026 is calculated on the calculation page
 * for the three, Carla is then made Desligado on her Situação tab, and May is calculated for the other two.
 * <p>
 * Body 7R5, made on its pages with its events (salary; overtime by the hour; an absence), bond, salary 3000.00,
 * position and functional category 51; the months March to May 2093 calculated on their page, each with the month before as its
 * attendance period. Two workers of category 51 with 200 monthly hours come from outside. Worked out by hand: an hour is
 * 3000 / 200 = 15.00, so 02:00 of overtime are 30.00 and 03:00 45.00; an absence day 3000 / 30 = 100.00.
 */
public class BancosComparativoCalculoIT {

    /**
     * Code of the second body; every row the 7R5 helpers insert or delete is keyed by it, and the
     * SIPLOG cleanup matches it as a key prefix.
     */
    private static final String E = "7R5";
    /**
     * Session returned by corpo for body 7R5, assigned only in insertReferencias and read by
     * evento, lancar and the posting test. The local admin in insertRows shadows it, so before
     * insertReferencias runs this field is not the 8B1 session.
     */
    private static SipClient admin;

    /** Body 7R5 and its months, events, bond, salary, position, category and workers. */
    private static void insertReferencias() throws Exception {
        // Deletes first, so rows left by an interrupted run do not clash with the codes inserted
        // below.
        deleteReferencias();
        // Must be assigned before evento is called, since evento and every later page call here go
        // through this static session.
        admin = corpo(E, "Prefeitura Referencias");
        // Code 751 is the base salary, 752 overtime posted in hours and 753 an unjustified absence
        // posted in days; lancar and the absence test rely on 752 and 753.
        evento("751", "PROVENTO", "SALARIO_BASE", "INDEFINIDO");
        evento("752", "PROVENTO", "HORA_EXTRA", "HORA");
        evento("753", "DESCONTO", "FALTA_INJUSTIFICADA", "DIA");
        String f = "formVinculo";
        // Bond 75 is the VINCULO value the two workers below are inserted with.
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "75", f + ":e_nome", "Efetivo Referencias",
                f + ":e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        f = "formSalario";
        // Salary 7501 at 3000.00 is the base of every expected amount in the posting test, for
        // example 3000 / 200 hours = 15.00 an hour.
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7501", f + ":e_nome", "Nivel Referencias", f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7501", "formCargo:editNome", "Cargo Referencias")
                .contains("Registro salvo com sucesso"));
        f = "formCategoriaFuncional";
        assertTrue(incluir(admin, "cadastroCategoriaFuncional", f, f + ":editCodigo", "51", f + ":editNome", "Magisterio Referencias")
                .contains("Registro gravado com sucesso."));
        // March to May are calculated while no worker exists yet, so each run must report 0 de 0;
        // lancar later looks for the 04/2093 reference among the options, so these months come
        // first.
        for (String mes : new String[]{"03", "04", "05"}) {
            assertTrue(calcular(admin, "2093", mes, "05/" + mes + "/2093", "28/" + mes + "/2093").contains("0 de 0"));
        }
        for (String[] t : new String[][]{{"75001", "ANA REFERENCIAS"}, {"75002", "BRUNO REFERENCIAS"}}) {
            // REGISTROINT and MATRICULA repeat the registro as an integer, and the CPF is 750750
            // followed by the registro, e.g. 75075075001. HORASMES 200 and CATFUNCIONAL 51 are the
            // values the overtime amounts and the category listing depend on.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                    + " JORNADA, HORASMES, FGTSOPTANTE, CATFUNCIONAL, CPF) VALUES (?, ?, ?, ?, 1, ?, '1', '75', '7501', '7501', '7501', '7501',"
                    + " '2015-02-01', '1985-06-15', 'N', 'N', 'N', 8, 75, 200, 'S', 51, ?)", E, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]),
                    t[1], "750750" + t[0]);
        }
    }

    private static void deleteReferencias() throws Exception {
        // Log rows are matched by key prefix rather than by EMPRESA.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", E);
        // Tables are emptied from movements and bases down to events, and the EMPRESA row is
        // deleted only after every table keyed by the body.
        for (String table : new String[]{"MOVIMENTO", "BASES", "FALTAS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "TRABALHADOR", "REFERENCIA", "MES",
            "CATFUNCIONAL", "CARGOS", "SALARIOS", "VINCULO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** A new event on its page with its unit, then its incidences. */
    private static void evento(String codigo, String natureza, String classificacao, String unidade) throws Exception {
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        // The insert must land back on the grid, shown by its filter button, before the event is
        // reopened.
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", codigo, f + ":editNome", "Evento " + codigo, f + ":editNatureza_input",
                natureza, f + ":editClassificacao_input", classificacao, f + ":editLancamento_input", unidade).contains(f + ":filtrar"));
        // Filters by the new code and takes the first row key to reopen that event for editing.
        String page = admin.post(p, f, f, f + ":grid_selection", rowKeys(admin.post(p, f, f, f + ":codigo", codigo, f + ":filtrar", "")).get(0),
                f + ":alterar", "");
        // Moves to the incidence part, then sends the three incidence checkboxes together with the
        // move to the formula part, so they are posted while the incidence part is the one shown.
        page = submit(admin, p, submit(admin, p, page, f, f + ":parteIncidencia"), f, f + ":parteFormulaCalculo", f + ":incInss_input", "on",
                f + ":incIrrf_input", "on", f + ":incFgts_input", "on");
        // Saving must return to the grid again.
        assertTrue(submit(admin, p, page, f, f + ":salvar").contains(f + ":filtrar"));
    }

    /** Hours of overtime posted on the time-clock day dia of the worker, filed under the reference 04/2093. */
    private static void lancar(String registro, String dia, String horas) throws Exception {
        String p = "/sip/relatorios/lancamentoEvento.xhtml";
        String f = "formLancamento";
        // A fresh GET first puts the session on this page's view before incluir.
        admin.get(p);
        // The opened form's HTML is kept, because the reference options searched by the regex
        // below come from it.
        String form = admin.post(p, f, f, f + ":incluir", "");
        // Each ajax change fires the field's change behaviour and renders the name beside it; the
        // worker is sent as registro-1, matching the contract 1 it was inserted with.
        admin.ajax(p, f, f + ":editTrabalhador", f + ":editTrabalhador", f + ":editTrabalhadorNome", f + ":editTrabalhador", registro + "-1",
                "javax.faces.behavior.event", "change");
        admin.ajax(p, f, f + ":editEvento", f + ":editEvento", f + ":editEventoNome", f + ":editEvento", "752", "javax.faces.behavior.event", "change");
        // The option labelled 04/2093 gives the reference's value, which may be negative, so the
        // overtime is filed under April whatever day it carries; if no option matches, the
        // assertion prints the form.
        Matcher abril = Pattern.compile("<option value=\"(-?\\d+)\"[^>]*>04/2093<").matcher(form);
        assertTrue(form, abril.find());
        // The final post repeats worker and event along with reference, day and hours, e.g. 02:00
        // for 75001.
        assertTrue(admin.post(p, f, f, f + ":editTrabalhador", registro + "-1", f + ":editEvento", "752", f + ":editReferencia_input", abril.group(1),
                f + ":editData_input", dia, f + ":editQuantidade", horas, f + ":salvar", "").contains("Registro salvo com sucesso"));
    }

    @Test
    public void eachPostingCountsInItsReferenceAndTheCategoryIsInTheBases() throws Exception {
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        // pick returns four strings, sent below as the name and value pairs of the chosen worker
        // and event.
        String[] trabalhador = pick(admin, p, f, f + ":e_trabalhador", "ANA REFERENCIAS");
        String[] evento = pick(admin, p, f, f + ":e_evento", "Evento 753");
        // Dated in April, filed under May, whose attendance period April is.
        assertTrue(admin.post(p, f, f, trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2], evento[3],
                f + ":e_data_input", "07/04/2093", f + ":e_dias", "1", f + ":e_quantidadeHoras", "8", f + ":e_horasLancamento", "8",
                f + ":e_motivo", "Referencias", f + ":salvar", "").contains("Registro gravado com sucesso."));
        // Dated in March, filed under April.
        lancar("75001", "20/03/2093", "02:00");
        lancar("75002", "21/03/2093", "03:00");
        // Both months are calculated again now that the two workers exist, so each run must report
        // 2 de 2.
        for (String mes : new String[]{"04", "05"}) {
            assertTrue(calcular(admin, "2093", mes, "05/" + mes + "/2093", "28/" + mes + "/2093").contains("2 de 2"));
        }
        // Expected amounts: 3000 / 200 = 15.00 an hour, times 2 hours = 30.00 and times 3 hours =
        // 45.00 in April, and one absence day 3000 / 30 = 100.00 in May. The NUMERIC(9,2) cast
        // fixes two decimals in the text, and ORDER BY 1 sorts the concatenated strings, month
        // first.
        assertEquals(Arrays.asList("04 75001 752 30.00", "04 75002 752 45.00", "05 75001 753 100.00"), query("SELECT R.MES || ' ' || M.REGISTRO"
                + " || ' ' || M.EVENTO || ' ' || CAST(M.VALOR AS NUMERIC(9,2)) FROM MOVIMENTO M JOIN REFERENCIA R ON R.CODIGO = M.REFERENCIA"
                + " WHERE M.EMPRESA = ? AND M.EVENTO IN ('752', '753') ORDER BY 1", E));

        p = "/sip/relatorios/relacaoFGTSRecolher.xhtml";
        // The April 2093 FGTS listing for category 51 is generated from the page just fetched with
        // these fields, and must offer the download link.
        String shown = admin.post(p, asShown(admin.get(p), "form", "form:mes_input", "ABRIL", "form:ano", "2093", "form:tipoReferencia", "FOLHA_MENSAL",
                "form:categoriaFuncionalCodigo", "51", "form:gerar", ""));
        assertTrue(shown, shown.contains("baixarRelatorio"));
        // The report is downloaded and read as PDF text; both workers were inserted with category
        // 51, so both must appear.
        String fgts = SipClient.pdfText(admin.download("/sip/relatorio?modo=download").body());
        assertTrue(fgts, fgts.contains("ANA REFERENCIAS") && fgts.contains("BRUNO REFERENCIAS"));
    }


    /**
     * Code and name of the first body; entrar selects it by the label code - name.
     */
    private static final String CORPO = "8B1";
    private static final String NOME = "Prefeitura Bancos 8B1";

    /**
     * Client of the 8B1 tests, separate from the setup sessions; each test logs it in through
     * entrar.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Deletes first, the 7R5 rows included, so setup can run again after an interrupted run.
        deleteRows();
        // This local session shadows the static admin, so every page call up to insertReferencias
        // goes to body 8B1.
        SipClient admin = corpo(CORPO, NOME);
        String f = "formSalario";
        // Salary 8B at 2000.00 and position 8B01 are the reference and position every worker is
        // inserted with, and the comparison report prints both.
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "8B", f + ":e_nome", "Nivel 8B", f + ":e_valor", "2000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8B01", "formCargo:editNome", "Cargo 8B")
                .contains("Registro salvo com sucesso"));
        f = "formEvento";
        // Event 001 is the base-salary event whose 2000.00 the comparison report shows for
        // calculated workers.
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", "001", f + ":editNome", "Salario Base 8B", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "SALARIO_BASE", f + ":editLancamento_input", "INDEFINIDO").contains(f + ":filtrar"));
        // The journey's code comes back as text and is converted to an integer for the JORNADA
        // column.
        String jornada = EntityForms.jornada(admin, "Jornada 8B", "J8B1");
        // Two agreements, on bank 237 with code 81237 and on bank 001 with code 81001, each named
        // Folha, the bank name and 8B; the worker rows pick them by that label.
        convenio(admin, "237", "Banco Bradesco", "8101", "81237");
        convenio(admin, "001", "Banco do Brasil", "8102", "81001");
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        // Each row holds registro, name, the agreement label to pick and the other bank to pick by
        // name or by code 104, or null for none.
        for (String[] t : new String[][]{{"81001", "ANA BANCOS 8B", "Folha Banco Bradesco", "Itaú"}, {"81002", "BRUNO BANCOS 8B", "Folha Banco do Brasil",
            "104"}, {"81003", "CARLA BANCOS 8B", "Folha Banco Bradesco", null}}) {
            // All workers share admission 2020-02-03, and each CPF is the registro followed by
            // 000068, e.g. 81001000068.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA, JORNADA, TIPOPONTO, HORASMES, HORASEMANAL, HORAS_EFETIVAS,"
                    + " DIASSEMANA) VALUES (?, ?, ?, ?, 1, ?, '1', '8B01', '8B01', '8B', '8B', '2020-02-03', '1988-04-05', ?, 'N', 'N', ?, '1', 200, 40, 8, 5)",
                    CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[0] + "000068", Integer.valueOf(jornada));
            trabalhador(admin, t[0], "tabContas");
            // Opens the account dialog on the Contas tab; its response is the page the account
            // save is pressed over.
            String aberta = admin.ajax(tp, tf, tf + ":coIncluir", tf + ":coIncluir", tf, tf + ":coIncluir", "");
            String[] c = pick(admin, tp, tf, tf + ":coConvenio", t[2]);
            // With no other bank, the agreement's pair is sent again in place of the other-bank
            // pair, so the post keeps the same number of fields.
            String[] o = t[3] == null ? c : pick(admin, tp, tf, tf + ":coOutroBanco", t[3]);
            // Agency 8100, account number registro followed by 9 (810019 for 81001), digit 1,
            // checking type, marked as default; the press renders the save and edit areas.
            String conta = press(admin, tp, aberta, tf, tf + ":coSalvar", tf + ":coSalvar " + tf + ":coEdit", c[0], c[1], c[2], c[3], o[0], o[1], o[2], o[3],
                    tf + ":coAgencia", "8100", tf + ":coConta", t[0] + "9", tf + ":coDigito", "1", tf + ":coTipo", "CC", tf + ":coPadrao_input", "on");
            // Saving the worker form after the account is added must succeed.
            assertTrue(submit(admin, tp, conta, tf, tf + ":salvar").contains("Registro salvo com sucesso"));
        }
        // April 2026 is calculated while all three workers are active, so it must report 3 de 3.
        assertTrue(EntityForms.calcular(admin, "2026", "04", "05/05/2026", "30/04/2026").contains("3 de 3"));
        // The third worker's Situação tab is saved with situation 6 and situation and dismissal
        // dates of 30/04/2026.
        assertTrue(submit(admin, tp, trabalhador(admin, "81003", "tabSituacao"), tf, tf + ":salvar", tf + ":siSituacao_input", "6",
                tf + ":siDataSituacao_input", "30/04/2026", tf + ":siDemissao_input", "30/04/2026").contains("Registro salvo com sucesso"));
        // May must then count only the two others, 2 de 2, which the comparison test relies on for
        // the third worker's missing details.
        assertTrue(EntityForms.calcular(admin, "2026", "05", "05/06/2026", "31/05/2026").contains("2 de 2"));
        // Runs last, so the static admin ends on body 7R5 for the posting test.
        insertReferencias();
    }

    /** The worker opened for editing on the worker page, on the given tab: the page shown. */
    private static String trabalhador(SipClient admin, String registro, String tab) throws Exception {
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        admin.get(tp);
        admin.post(tp, tf, tf, tf + ":registro", registro, tf + ":filtrar", "");
        // Worker row keys are the body code, a dash and the registro, e.g. 8B1-81003; the post
        // after this one opens the tab, and its page is returned.
        admin.post(tp, tf, tf, tf + ":grid_selection", CORPO + "-" + registro, tf + ":alterar", "");
        return admin.post(tp, tf, tf, tf + ":" + tab, "");
    }

    /** On the seeded bank, an agency, an account of the body and an agreement on it ("Folha " + nome + " 8B"), each made on its page. */
    private static void convenio(SipClient sip, String banco, String nome, String numero, String codigo) throws Exception {
        String f = "formAgencia";
        String p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        // The bank is picked by the code passed in, 237 or 001.
        String[] b = pick(sip, p, f, f + ":editBanco", banco);
        // Agency numero with digit 1, named Agencia plus the bank name, which is the name the
        // account step picks it by.
        assertTrue(submit(sip, p, page, f, f + ":salvar", b[0], b[1], b[2], b[3], f + ":editItem", "1", f + ":editAgencia", numero, f + ":editDv", "1",
                f + ":editNome", "Agencia " + nome).contains("Registro gravado com sucesso."));
        f = "formConta";
        p = "/sip/cadastros/cadastroContaEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        // The account is attached to the agency found by the bank name; its number is the agency
        // number followed by 1, e.g. 81011.
        b = pick(sip, p, f, f + ":editAgencia", nome);
        assertTrue(submit(sip, p, page, f, f + ":salvar", b[0], b[1], b[2], b[3], f + ":editItem", "1", f + ":editNumero", numero + "1", f + ":editDv", "6",
                f + ":editTipo", "CC").contains("Registro gravado com sucesso."));
        f = "formConvenio";
        p = "/sip/cadastros/cadastroConvenioBancarioEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        // The agreement is attached to the account found by the same name, so the three steps must
        // run in this order.
        b = pick(sip, p, f, f + ":editConta", nome);
        assertTrue(submit(sip, p, page, f, f + ":salvar", b[0], b[1], b[2], b[3], f + ":editCodConvenio", codigo, f + ":editNome", "Folha " + nome + " 8B")
                .contains("Registro gravado com sucesso."));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are matched by the key prefix 8B1.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // Movements and bases go first, worker accounts before workers, agreements before company
        // accounts and agencies, and the EMPRESA row after all of them.
        for (String table : new String[]{"BASES", "MOVIMENTO", "REFERENCIA", "MES", "CONTASTRABALHADOR", "TRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS",
            "JORNADA", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        // The 7R5 rows are removed too, so one cleanup serves both bodies.
        deleteReferencias();
    }

    private void entrar() throws Exception {
        // Each test logs in its own client and then selects 8B1 by its option label.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - " + NOME);
    }

    @Test
    public void theAgreementsAndTheValuesListingFindABankByItsNameAndByItsCode() throws Exception {
        entrar();
        String p = "/sip/cadastros/cadastroConvenioBancarioEmpresa.xhtml";
        String f = "formConvenio";
        String page = sip.get(p);
        // Filtering by the bank's name must list only the 237 agreement.
        String[] bradesco = pick(sip, p, f, f + ":banco", "Banco Bradesco");
        assertEquals(Collections.singletonList("81237 Folha Banco Bradesco 8B 237"), FiltrosIT.linhas(press(sip, p, page, f, f + ":filtrar", f, bradesco)));
        // An agreement without its account is refused, and the grid, back, searches by a code.
        String recusado = submit(sip, p, sip.post(p, f, f, f + ":incluir", ""), f, f + ":salvar", f + ":editCodConvenio", "81999", f + ":editNome",
                "Sem Conta");
        // Saving without an account fails on the incomplete primary key, and cancel returns to the
        // grid.
        assertTrue(recusado, recusado.contains("A chave primária informada está vazia ou incompleta"));
        page = submit(sip, p, recusado, f, f + ":cancelar");
        // Picking by code 001 finds the other agreement, so the bank field matches codes as well
        // as names.
        String[] brasil = pick(sip, p, f, f + ":banco", "001");
        assertEquals(Collections.singletonList("81001 Folha Banco do Brasil 8B 001"), FiltrosIT.linhas(press(sip, p, page, f, f + ":filtrar", f, brasil)));

        // The values listing of May by a bank's name, a mistake, then by the other bank's name and by a bank's code in the same view.
        p = "/sip/relatorios/relacaoValores.xhtml";
        page = sip.get(p);
        // May 2026 with bank data on, sent with the first listing only.
        String[] mes = {"form:mes_input", "MAIO", "form:ano", "2026", "form:dadosBancarios_input", "on"};
        // Bank 001 picked by name must list worker 81002, whose account is on it, and not 81001.
        page = valores(p, page, "Banco do Brasil", "BRUNO", "ANA", mes, pick(sip, p, "form", "form:codigoBanco", "Banco do Brasil"));
        // A non-numeric registration is rejected by validation, and the answered page carries the
        // next call.
        String errado = submit(sip, p, page, "form", "form:gerar", "form:matricula", "abc");
        assertTrue(errado, errado.contains("Matricula: 'abc' must be a number"));
        // Bank and registration fields are sent empty, so the earlier bank choice and the bad
        // registration no longer filter.
        String[] nenhum = {"form:codigoBanco_input", "", "form:codigoBanco_hinput", "", "form:matricula", ""};
        // Only 81001 has an other bank picked by this name, so 81001 must be listed and 81002 not.
        page = valores(p, errado, "Itaú", "ANA", "BRUNO", nenhum, pick(sip, p, "form", "form:codigoOutroBanco", "Itaú"));
        // The other-bank fields are blanked and bank 237 is picked by code; 81001 must be listed
        // and 81002, on bank 001, not.
        valores(p, page, "237", "ANA", "BRUNO", new String[]{"form:codigoOutroBanco_input", "", "form:codigoOutroBanco_hinput", ""},
                pick(sip, p, "form", "form:codigoBanco", "237"));
    }

    /** Gerar of the values listing over page with the fields and the bank picked: the report lists who and not whom; the page answered. */
    private String valores(String p, String page, String banco, String who, String whom, String[] campos, String[] picked) throws Exception {
        // The fields come first, then exactly four picked strings, the two pairs pick returns.
        String[] all = new String[campos.length + 4];
        System.arraycopy(campos, 0, all, 0, campos.length);
        System.arraycopy(picked, 0, all, campos.length, 4);
        String shown = submit(sip, p, page, "form", "form:gerar", all);
        String pdf = sip.report(shown);
        // Names are checked with the suffix, e.g. BRUNO BANCOS 8B, and the message carries the
        // bank and the report text.
        assertTrue(banco + ": " + pdf, pdf.contains(who + " BANCOS 8B") && !pdf.contains(whom + " BANCOS 8B"));
        return shown;
    }

    @Test
    public void theComparisonOfPayslipsPrintsTheOthersWhenOneWasDismissed() throws Exception {
        entrar();
        String p = "/sip/relatorios/relatorioComparativoMensalRecibo.xhtml";
        // Registration abc fails validation, so no download link may be shown.
        String errado = submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "MAIO", "form:ano", "2026", "form:mesAnterior_input", "ABRIL",
                "form:anoAnterior", "2026", "form:matricula", "abc");
        assertTrue(errado, errado.contains("must be a number consisting of one or more digits") && !errado.contains("baixarRelatorio"));
        // The same view is generated again with the registration blank, listing all three workers.
        String pdf = comparativo(p, errado, "form:matricula", "");
        // Lines a calculated worker shows: position code and name, admission 03/02/2020 from the
        // inserted 2020-02-03, event 001 and 2000.00 with either decimal separator.
        String detalhe = "\n8B01\nCargo 8B\n03/02/2020\n001\nSalario Base 8B\n2000[.,]00\n";
        // The first two workers must show the detail, while the third, dismissed before May was
        // calculated, shows only position and admission; (.|\n)* spans whatever lies between.
        assertTrue(pdf, Pattern.compile("ANA BANCOS 8B" + detalhe + "(.|\n)*BRUNO BANCOS 8B" + detalhe + "(.|\n)*CARLA BANCOS 8B\n8B01\nCargo 8B\n03/02/2020\n")
                .matcher(pdf).find() && pdf.contains("Total de registros: 3"));
        // Carla alone, in the same view: no details.
        pdf = comparativo(p, sip.last().body(), "form:registro", "81003");
        // Total de registros: 1 must follow her admission line directly, with no salary event
        // anywhere.
        assertTrue(pdf, pdf.contains("CARLA BANCOS 8B\n8B01\nCargo 8B\n03/02/2020\nTotal de registros: 1") && !pdf.contains("Salario Base 8B"));
    }

    /** Gerar of the comparison over what the page shows, with the given fields; the report's text. */
    private String comparativo(String p, String page, String... campos) throws Exception {
        String shown = submit(sip, p, page, "form", "form:gerar", campos);
        // Generation fails the test if no download link appears or any error message is rendered;
        // the PDF is then downloaded as text.
        assertTrue(shown, shown.contains("baixarRelatorio") && !shown.contains("ui-messages-error"));
        return SipClient.pdfText(sip.download("/sip/relatorio?modo=download").body());
    }
}
