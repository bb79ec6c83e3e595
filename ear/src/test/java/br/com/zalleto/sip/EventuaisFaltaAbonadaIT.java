/*
 * Integration tests that share the rows insertRows leaves. The admin client from corpo adds the
 * events, categories, bond, salary and position on their pages and calculates the current month
 * before any worker exists; only then are three workers put in by SQL. Each test logs in through
 * entrar on its own SipClient, so its session starts with the body chosen. Every date comes from
 * HOJE, so the months used move with the day the tests run. press and trabalhador work the
 * worker's page, where the Eventuais and Faltas tabs are edited through ajax and then the whole
 * worker is saved.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 6H5, made on the body page with an excused-absence event, a one-off event, two functional categories (one with the right
 * to excused absences and its limits, one without), bond, salary and position: one-off entries of other months, entered on
 * their page, stay the worker's when his Eventuais tab adds and removes one; an excused absence is saved on the time clock's
 * absence page, the absence page and the worker's Faltas tab for the worker whose category allows it, and refused for the
 * other; the category's monthly limit counts days, and an absence at the limit can be edited. The workers come from outside; the
 * month is calculated on its page, with the month before as its attendance period.
 */
public class EventuaisFaltaAbonadaIT {

    /**
     * The label the menu shows for body 6H5; the SQL uses the code 6H5 itself.
     */
    private static final String CORPO = "6H5 - Prefeitura Abonadas";
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    /**
     * The refusal expected wherever a worker of category 66 asks for an excused absence.
     */
    private static final String RECUSA = "Trabalhador não tem Direito a Falta Abonada";
    /**
     * Taken once when the class loads, so every test of a run shares the same today.
     */
    private static final LocalDate HOJE = LocalDate.now();

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = corpo("6H5", "Prefeitura Abonadas");
        String f = "formEvento";
        // Each row is code, name, classification, entry type and nature; 651 is the
        // excused-absence event the absence forms pick.
        for (String[] evento : new String[][]{{"651", "Falta Abonada H", "FALTA_ABONADA", "DIA", "DESCONTO"}, {"652", "Gratificacao H", "SEM_CLASSIFICACAO",
            "VALOR", "PROVENTO"}}) {
            incluir(admin, "cadastroEvento", f, f + ":editCodigo", evento[0], f + ":editNome", evento[1], f + ":editClassificacao_input", evento[2],
                    f + ":editLancamento_input", evento[3], f + ":editNatureza_input", evento[4]);
        }
        // The answers of the two inclusions go unchecked, so the ordered query confirms both
        // events exist.
        assertEquals(Arrays.asList("651", "652"), query("SELECT CODIGO FROM EVENTOS WHERE EMPRESA = '6H5' ORDER BY CODIGO"));
        f = "formCategoriaFuncional";
        // Category 65 allows excused absences, at most 10 a year and 5 a month; the last test
        // fills the 5.
        assertTrue(incluir(admin, "cadastroCategoriaFuncional", f, f + ":editCodigo", "65", f + ":editNome", "Com Abono", f + ":editFaltaAbonada_input", "on",
                f + ":editQtdeAno", "10", f + ":editQtdeMes", "5").contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCategoriaFuncional", f, f + ":editCodigo", "66", f + ":editNome", "Sem Abono").contains("Registro gravado com sucesso."));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "65", f + ":e_nome", "Efetivo Abonadas", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6501", f + ":e_nome", "Nivel Abonadas", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6501", "formCargo:editNome", "Cargo Abonadas")
                .contains("Registro salvo com sucesso"));
        // Month numbers are padded to two digits, so month 3 is sent as 03; payment and closing
        // fall on days 5 and 28 of this month. With no worker yet, 0 de 0 is the expected count.
        assertTrue(calcular(admin, String.valueOf(HOJE.getYear()), String.format("%02d", HOJE.getMonthValue()), dia(HOJE, 5), dia(HOJE, 28)).contains("0 de 0"));
        // Each row is registro, name and category; 65003 is used only by the monthly-limit test.
        for (String[] trabalhador : new String[][]{{"65001", "SERVIDORA COM ABONO", "65"}, {"65002", "SERVIDOR SEM ABONO", "66"},
            {"65003", "SERVIDORA NO LIMITE", "65"}}) {
            // CATFUNCIONAL takes the category as a number, 65 or 66, matching the codes saved
            // above.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                    + " CATFUNCIONAL) VALUES ('6H5', ?, ?, ?, 1, ?, '1', '65', '6501', '6501', '6501', '6501', '2015-02-01', '1985-06-15', 'N', 'N', 'N', 8, ?)",
                    trabalhador[0], Integer.valueOf(trabalhador[0]), Integer.valueOf(trabalhador[0]), trabalhador[1], Integer.valueOf(trabalhador[2]));
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are found by a key that starts with the body's code.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '6H5'");
        for (String table : new String[]{"FALTAS", "EVENTUAIS", "TRABALHADOR", "REFERENCIA", "MES", "CARGOS", "SALARIOS", "VINCULO", "CATFUNCIONAL", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '6H5'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '6H5'");
    }

    /** An ajax press of a button of the worker's form that sends its own part (process) with the given fields. */
    private String press(String button, String process, String... fields) throws Exception {
        // The button's own name with an empty value leads the field list, as a browser sends the
        // pressed button.
        String[] all = new String[fields.length + 2];
        all[0] = F + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        // The ids to process are the button and, when process isn't empty, its part after a space:
        // press("edSalvar", "edEdit") gives formTrabalhador:edSalvar formTrabalhador:edEdit.
        return sip.ajax(T, F, all[0], all[0] + (process.isEmpty() ? "" : " " + F + ":" + process), F, all);
    }

    private String trabalhador(String registro, String aba) throws Exception {
        // Registro 65001 filters by SERVIDORA COM; any other registro filters by SERVIDOR SEM,
        // which lists 65002.
        sip.post(T, F, F, F + ":nome", registro.equals("65001") ? "SERVIDORA COM" : "SERVIDOR SEM", F + ":matricula", "", F + ":filtrar", "");
        // Row keys are the body's code, a hyphen and the registro.
        sip.post(T, F, F, F + ":grid_selection", "6H5-" + registro, F + ":alterar", "");
        // Pressing the tab's id opens that tab, and the page that comes back is returned.
        return sip.post(T, F, F, F + ":" + aba, "");
    }

    private static String dia(LocalDate mes, int dia) {
        // Day from dia, month and year from mes, as dd/MM/yyyy: day 5 of month 7 gives 05/07
        // followed by the year. The day isn't checked against the month's length; the callers pass
        // only days up to 28, which every month has.
        return String.format("%02d/%02d/%d", dia, mes.getMonthValue(), mes.getYear());
    }

    private void entrar() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
    }

    /** With the body's daily overtime control on, a one-off entry of a suspension event is refused: it goes in as an absence. */
    @Test
    public void aSuspensionIsRefusedAsAOneOffEntry() throws Exception {
        entrar();
        String f = "formEvento";
        incluir(sip, "cadastroEvento", f, f + ":editCodigo", "653", f + ":editNome", "Suspensao H", f + ":editClassificacao_input", "SUSPENSAO",
                f + ":editLancamento_input", "DIA", f + ":editNatureza_input", "DESCONTO");
        String e = "/sip/cadastros/cadastroEntidade.xhtml";
        String diaria = "formEntidade:tabs:geraisHoraExtraDiaria_input";
        sip.get(e);
        String page = sip.post(e, "formEntidade", "formEntidade", "formEntidade:grid_selection", "6H5", "formEntidade:alterar", "");
        // Ticking the body's daily overtime box is what makes the suspension entry refused.
        assertTrue(submit(sip, e, page, "formEntidade", "formEntidade:salvar", diaria, "on").contains("Registro gravado com sucesso."));
        String p = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        f = "formEventuaisDiversos";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDORA COM");
        String[] evento = pick(sip, p, f, f + ":e_evento", "Suspensao H");
        String refused = submit(sip, p, opened, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1],
                evento[2], evento[3], f + ":e_dataInicial_input", dia(HOJE, 5), f + ":e_dataFinal_input", dia(HOJE, 5), f + ":e_quantidade", "1",
                f + ":e_referencia", dia(HOJE, 5).substring(3));
        assertTrue(refused, refused.contains("SUSPENSÃO devem ser lançados como Faltas"));
        // Nothing was saved for event 653.
        assertEquals(Collections.emptyList(), query("SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA = '6H5' AND EVENTO = '653'"));
        sip.get(e);
        page = sip.post(e, "formEntidade", "formEntidade", "formEntidade:grid_selection", "6H5", "formEntidade:alterar", "");
        // An empty value unticks the box, so the tests that follow run with the control off.
        assertTrue(submit(sip, e, page, "formEntidade", "formEntidade:salvar", diaria, "").contains("Registro gravado com sucesso."));
    }

    @Test
    public void theEventuaisTabKeepsTheEntriesOfOtherMonths() throws Exception {
        entrar();
        String p = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        String f = "formEventuaisDiversos";
        sip.get(p);
        // One entry in the month before today's and one in the month after, both on day 5.
        for (LocalDate mes : new LocalDate[]{HOJE.minusMonths(1), HOJE.plusMonths(1)}) {
            String opened = sip.post(p, f, f, f + ":incluir", "");
            String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDORA COM");
            String[] evento = pick(sip, p, f, f + ":e_evento", "Gratificacao H");
            assertTrue(submit(sip, p, opened, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2],
                    evento[3], f + ":e_dataInicial_input", dia(mes, 5), f + ":e_dataFinal_input", dia(mes, 5), f + ":e_quantidade", "1", f + ":e_valorUnitario",
                    "100", f + ":e_referencia", dia(mes, 5).substring(3)).contains("Registro gravado com sucesso."));
        }
        sip.get(T);
        trabalhador("65001", "tabEventuaisDiversos");
        // With process empty, only the button itself is processed.
        press("edIncluir", "");
        String[] evento = pick(sip, T, F, F + ":edevento", "Gratificacao");
        // The edIncluir button showing again after the tab's save is the expected sign that the
        // entry was taken.
        assertTrue(press("edSalvar", "edEdit", evento[0], evento[1], evento[2], evento[3], F + ":edReferenciaTipo_input", "FOLHA_MENSAL", F + ":edControle_input",
                "UNICO", F + ":edInicio_input", dia(HOJE, 1), F + ":edFim_input", dia(HOJE, 1), F + ":edQtde", "1", F + ":edValor", "300")
                .contains(F + ":edIncluir"));
        // The worker is saved before the query checks EVENTUAIS.
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        String eventuais = "SELECT DTLANCTO FROM EVENTUAIS WHERE EMPRESA = '6H5' ORDER BY DTLANCTO";
        // In DTLANCTO order: the month before on day 5, this month on day 1, the month after on
        // day 5; LocalDate.toString writes yyyy-MM-dd.
        String[] datas = {HOJE.minusMonths(1).withDayOfMonth(5).toString(), HOJE.withDayOfMonth(1).toString(), HOJE.plusMonths(1).withDayOfMonth(5).toString()};
        assertEquals(Arrays.asList(datas), query(eventuais));

        String aba = trabalhador("65001", "tabEventuaisDiversos");
        // rowKeyOf finds the tab's row showing day 1 of this month, the one entry the tab added.
        press("edExcluir", "edGrid", F + ":edGrid_selection", rowKeyOf(aba, dia(HOJE, 1)));
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // Only the tab's own entry is gone; the other months' entries stay.
        assertEquals(Arrays.asList(datas[0], datas[2]), query(eventuais));
    }

    @Test
    public void anExcusedAbsenceIsSavedOnTheThreeFormsForTheCategoryThatAllowsIt() throws Exception {
        entrar();
        LocalDate mes = HOJE.minusMonths(1);
        String f = "formLancamentoFalta";
        // 65001's category allows the absence; 65002's gets RECUSA back.
        for (String registro : new String[]{"65001", "65002"}) {
            assertTrue(incluir(sip, "cadastroLancamentoFalta", f, f + ":editRegistro", registro, f + ":editData_input", dia(mes, 3), f + ":editEvento", "651",
                    f + ":editDias", "1").contains(registro.equals("65001") ? "Registro salvo com sucesso" : RECUSA));
        }
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        f = "formEventualFalta";
        sip.get(p);
        for (String nome : new String[]{"SERVIDORA COM", "SERVIDOR SEM"}) {
            sip.post(p, f, f, f + ":incluir", "");
            String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", nome);
            String[] evento = pick(sip, p, f, f + ":e_evento", "Falta Abonada");
            // The fields and salvar go in one post, each absence on day 4 with 8 hours.
            assertTrue(sip.post(p, f, f, trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2], evento[3],
                    f + ":e_data_input", dia(mes, 4), f + ":e_dias", "1", f + ":e_quantidadeHoras", "8", f + ":e_horasLancamento", "8", f + ":e_motivo", "Eventual",
                    f + ":salvar", "").contains(nome.endsWith("COM") ? "Registro gravado com sucesso." : RECUSA));
            // Cancelar is pressed after either outcome, before the next round's incluir.
            sip.post(p, f, f, f + ":cancelar", "");
        }
        sip.get(T);
        for (String registro : new String[]{"65001", "65002"}) {
            trabalhador(registro, "tabFaltas");
            press("faIncluir", "");
            String[] evento = pick(sip, T, F, F + ":faevento", "Falta Abonada");
            // A dateSelect ajax event on the date field, as picking a date in the browser sends,
            // comes before the save; @none renders nothing back.
            sip.ajax(T, F, F + ":faData", F + ":faData", "@none", F + ":faData_input", dia(mes, 5), "javax.faces.behavior.event", "dateSelect",
                    "javax.faces.partial.event", "dateSelect");
            // On success the tab shows faIncluir again; for 65002 the refusal comes back instead.
            assertTrue(press("faSalvar", "faEdit", evento[0], evento[1], evento[2], evento[3], F + ":faData_input", dia(mes, 5), F + ":faDias", "1",
                    F + ":faMotivo", "Aba").contains(registro.equals("65001") ? F + ":faIncluir" : RECUSA));
            if (registro.equals("65002")) {
                // The refused edit part is cancelled before the worker is saved.
                press("faCancelar", "");
            }
            assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        // One row from each form, days 3, 4 and 5, all for 65001 and none marked as attendance
        // control only. The query has no registro filter, so absences another test leaves behind
        // would break it.
        assertEquals(Arrays.asList("65001 3 N", "65001 4 N", "65001 5 N"), query("SELECT REGISTRO || ' ' || EXTRACT(DAY FROM DATA) || ' '"
                + " || APENAS_CONTROLE_FREQUENCIA FROM FALTAS WHERE EMPRESA = '6H5' ORDER BY DATA"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM FALTAS WHERE EMPRESA = '6H5' AND REGISTRO = '65002'"));
    }

    /** A five-day excused absence fills the category's monthly limit of 5: it is edited, and one day more is refused. */
    @Test
    public void anExcusedAbsenceAtTheMonthlyLimitIsEditedAndADayMoreRefused() throws Exception {
        entrar();
        LocalDate mes = HOJE.minusMonths(1);
        String p = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        String f = "formLancamentoFalta";
        // The finally removes 65003's absences even when an assertion fails, since the three-form
        // test counts every FALTAS row of the body.
        try {
            // Five days from day 10 fill the monthly limit of 5.
            String grid = incluir(sip, "cadastroLancamentoFalta", f, f + ":editRegistro", "65003", f + ":editData_input", dia(mes, 10), f + ":editEvento",
                    "651", f + ":editDias", "5");
            assertTrue(grid, grid.contains("Registro salvo com sucesso"));
            grid = submit(sip, p, grid, f, f + ":filtrar");
            // rowKeyOf finds the grid row showing day 10 of that month.
            String aberto = sip.post(p, f, f, f + ":grid_selection", rowKeyOf(grid, dia(mes, 10)), f + ":alterar", "");
            // Only the reason changes; the save must pass even though the absence already fills
            // the limit.
            String editada = submit(sip, p, aberto, f, f + ":salvar", f + ":editMotivo", "Editada");
            assertTrue(editada, editada.contains("Registro salvo com sucesso"));
            // A sixth day in the same month: 5 + 1 exceeds the limit of 5.
            String recusa = incluir(sip, "cadastroLancamentoFalta", f, f + ":editRegistro", "65003", f + ":editData_input", dia(mes, 20), f + ":editEvento",
                    "651", f + ":editDias", "1");
            assertTrue(recusa, recusa.contains("Ultrapassa Limite Mensal Permitido"));
            // DIAS is cast to INTEGER so the text is 5 whatever the column's type; exactly one
            // row, carrying the edited reason.
            assertEquals(Arrays.asList("5 Editada"), query("SELECT CAST(DIAS AS INTEGER) || ' ' || MOTIVO FROM FALTAS WHERE EMPRESA = '6H5' AND REGISTRO = '65003'"));
        } finally {
            sql("DELETE FROM FALTAS WHERE EMPRESA = '6H5' AND REGISTRO = '65003'");
        }
    }
}
