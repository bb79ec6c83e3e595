/*
 * Drives the worker, absence, school and setup pages over HTTP through a SipClient and checks what
 * they stored with SQL on the same database. insertRows clears body 7A1 and then builds its event,
 * bond, salary, position, three calculated months and one worker, so every test starts from the
 * same rows. deleteRows removes all 7A1 rows again after the class. Each test logs in and selects
 * the body on its own client. The three tests write to different tables: FALTAS, MOVTOFERIAS and
 * INSTITUICAO_ENSINO.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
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
 * Body 7A1, made on the body page with its absence event, bond, salary and position: absences entered and removed on a worker's
 * Faltas tab leave his absences of other months, entered on the absence page; a vacation movement of his Férias tab is changed
 * and another deleted; two schools made one after the other in one view are two rows. The worker comes from outside; the months
 * are made by calculating them on their page, each with the month before as its attendance period, so an absence counts in
 * the month after its date.
 */
public class FaltasFeriasEscolasIT {

    private static final String CORPO = "7A1 - Prefeitura Faltas Ferias";
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    /**
     * Read once, so the months calculated in setup and the dates entered by the tests come from
     * the same day.
     */
    private static final LocalDate HOJE = LocalDate.now();

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh session and
     * must log in again.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of an aborted run first; without this, the later inserts and the
        // exact-list assertions would see stale rows.
        deleteRows();
        SipClient admin = corpo("7A1", "Prefeitura Faltas Ferias");
        String f = "formEvento";
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "711", f + ":editNome", "Falta Escolas", f + ":editLancamento_input", "HORA",
                f + ":editClassificacao_input", "FALTA_INJUSTIFICADA");
        // The list must be exactly the one code 711, which shows that the page stored the event
        // and that no earlier row is left.
        assertEquals(Collections.singletonList("711"), query("SELECT CODIGO FROM EVENTOS WHERE EMPRESA = '7A1'"));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "71", f + ":e_nome", "Efetivo Faltas", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7101", f + ":e_nome", "Nivel Faltas", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7101", "formCargo:editNome", "Cargo Faltas")
                .contains("Registro salvo com sucesso"));
        // Calculates two months ago, last month and the current month, each with days 5 to 28 of
        // that same month as its period.
        for (LocalDate mes : new LocalDate[]{HOJE.minusMonths(2), HOJE.minusMonths(1), HOJE}) {
            // "0 de 0" holds because the worker is only inserted after this loop, so each
            // calculation finds nobody.
            assertTrue(calcular(admin, String.valueOf(mes.getYear()), String.format("%02d", mes.getMonthValue()), dia(mes, 5), dia(mes, 28))
                    .contains("0 de 0"));
        }
        // Inserted directly with SQL, using bond 71 and position and salary 7101 as created above.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, CPF) VALUES ('7A1',"
                + " '71001', 71001, 71001, 1, 'SERVIDOR FALTAS FERIAS', '1', '71', '7101', '7101', '7101', '7101', '2015-02-01', '1985-06-15', 'N', 'N',"
                + " 'N', 8, '71071071071')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '7A1'");
        // Absence and vacation rows are deleted before TRABALHADOR, and the company row last, so
        // no 7A1 row is left pointing at one already gone.
        for (String table : new String[]{"FALTAS", "MOVTOFERIAS", "FERIAS", "TRABALHADOR", "INSTITUICAO_ENSINO", "REFERENCIA", "MES", "CARGOS",
            "SALARIOS", "VINCULO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '7A1'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '7A1'");
    }

    /** A press of a button of form on path that sends its own part (process) with the given fields and renders the form. */
    private String press(String path, String form, String button, String process, String... fields) throws Exception {
        // The button id with an empty value leads the fields. For example, press(T, F, "faSalvar",
        // "faEdit") executes "formTrabalhador:faSalvar formTrabalhador:faEdit" and renders
        // formTrabalhador.
        String[] all = new String[fields.length + 2];
        all[0] = form + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(path, form, all[0], all[0] + (process.isEmpty() ? "" : " " + form + ":" + process), form, all);
    }

    /** A date picked on a calendar of the worker's form: its dateSelect, rendering what the calendar's own ajax renders. */
    private String dateSelect(String calendar, String date, String render) throws Exception {
        String id = F + ":" + calendar;
        // The behavior and partial event parameters make the server run the calendar's dateSelect
        // listener rather than a plain submit.
        return sip.ajax(T, F, id, id, render, id + "_input", date, "javax.faces.behavior.event", "dateSelect",
                "javax.faces.partial.event", "dateSelect");
    }

    /**
     * Filters by name, selects row key 7A1-71001, presses alterar and then the tab button, and
     * returns that tab's page; the caller must already have loaded the page with sip.get(T).
     */
    private String trabalhador(String aba) throws Exception {
        sip.post(T, F, F, F + ":nome", "servidor faltas", F + ":matricula", "", F + ":filtrar", "");
        sip.post(T, F, F, F + ":grid_selection", "7A1-71001", F + ":alterar", "");
        return sip.post(T, F, F, F + ":" + aba, "");
    }

    private static String dia(LocalDate mes, int dia) {
        // For example, day 5 of a March 2024 date gives "05/03/2024".
        return String.format("%02d/%02d/%d", dia, mes.getMonthValue(), mes.getYear());
    }

    @Test
    public void theFaltasTabKeepsTheAbsencesOfOtherMonths() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        sip.get(p);
        // These two absences go through the absence page, on day 5 three months ago and day 10 two
        // months ago, so they lie outside the month the tab adds to.
        for (String dia : new String[]{dia(HOJE.minusMonths(3), 5), dia(HOJE.minusMonths(2), 10)}) {
            sip.post(p, f, f, f + ":incluir", "");
            String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDOR FALTAS");
            String[] evento = pick(sip, p, f, f + ":e_evento", "Falta Escolas");
            assertTrue(sip.post(p, f, f, trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2], evento[3],
                    f + ":e_data_input", dia, f + ":e_dias", "1", f + ":e_quantidadeHoras", "8", f + ":e_horasLancamento", "8", f + ":e_motivo", "Eventual",
                    f + ":salvar", "").contains("Registro gravado com sucesso."));
        }
        sip.get(T);
        trabalhador("tabFaltas");
        // These two absences go through the tab, on days 18 and 21 of last month.
        for (String dia : new String[]{dia(HOJE.minusMonths(1), 18), dia(HOJE.minusMonths(1), 21)}) {
            press(T, F, "faIncluir", "");
            String[] evento = pick(sip, T, F, F + ":faevento", "Falta");
            // Selects the date first with nothing rendered, so the server has run the calendar
            // listener before the save sends the same date again.
            dateSelect("faData", dia, "@none");
            // A successful tab save returns to the grid view, where the faIncluir button is shown
            // again.
            assertTrue(press(T, F, "faSalvar", "faEdit", evento[0], evento[1], evento[2], evento[3], F + ":faData_input", dia, F + ":faDias", "1",
                    F + ":faMotivo", "Aba").contains(F + ":faIncluir"));
        }
        // The rows added on the tab reach the database only when the worker itself is saved.
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // Ordered by DATA, so the list follows the dates, whichever page entered them.
        String faltas = "SELECT EXTRACT(DAY FROM DATA) || '/' || MES FROM FALTAS WHERE EMPRESA = '7A1' ORDER BY DATA";
        String[] meses = {String.format("%02d", HOJE.minusMonths(2).getMonthValue()), String.format("%02d", HOJE.minusMonths(1).getMonthValue()),
            String.format("%02d", HOJE.getMonthValue())};
        // MES is one month after each date. If today is in June, 5 March becomes "5/04", 10 April
        // becomes "10/05", and 18 and 21 May become "18/06" and "21/06".
        assertEquals(Arrays.asList("5/" + meses[0], "10/" + meses[1], "18/" + meses[2], "21/" + meses[2]), query(faltas));

        // Reopened so that the grid shows the saved rows; the row to delete is then found by its
        // date text.
        String aba = trabalhador("tabFaltas");
        sip.ajax(T, F, F + ":faExcluir", F + ":faExcluir " + F + ":faGrid", F, F + ":faExcluir", "", F + ":faGrid_selection",
                rowKeyOf(aba, dia(HOJE.minusMonths(1), 18)));
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // Only the 18th is gone; the absences entered on the absence page for other months remain.
        assertEquals(Arrays.asList("5/" + meses[0], "10/" + meses[1], "21/" + meses[2]), query(faltas));
    }

    @Test
    public void aVacationMovementIsChangedAndAnotherDeleted() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        sip.get(T);
        trabalhador("tabFerias");
        press(T, F, "feIncluir", "");
        // One acquisition period with 30 days; feAvos is sent empty.
        press(T, F, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2020", F + ":feFim_input", "31/01/2021", F + ":feDias", "30", F + ":feAvos_input", "");
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        // Reopens the worker and takes the row key of the only vacation period.
        String periodo = rowKeys(trabalhador("tabFerias")).get(0);
        String grid = F + ":feGrid";
        // The rowSelect event on the period grid makes the movement controls work on that period.
        sip.ajax(T, F, grid, grid, F, grid + "_selection", periodo, grid + "_instantSelectedRowKey", periodo, "javax.faces.behavior.event", "rowSelect",
                "javax.faces.partial.event", "rowSelect");
        String shown = "";
        // Two movements, in March and June 2021. fmMes takes the month from the date text, for
        // example "03" from "01/03/2021".
        for (String[] gozo : new String[][]{{"01/03/2021", "11/03/2021"}, {"01/06/2021", "11/06/2021"}}) {
            press(T, F, "fmIncluir", "");
            // Each calendar renders fmGozoDias so that the server recomputes the days.
            dateSelect("fmGozoInicio", gozo[0], F + ":fmGozoDias");
            dateSelect("fmGozoFim", gozo[1], F + ":fmGozoDias");
            shown = press(T, F, "fmSalvar", "fmEdit", F + ":fmGozoInicio_input", gozo[0], F + ":fmGozoFim_input", gozo[1], F + ":fmMes", gozo[0].substring(3, 5),
                    F + ":fmAno", "2021");
        }
        // Opens the March movement for change, found by its start date in the last rendered grid.
        press(T, F, "fmAlterar", "fmGrid", F + ":fmGrid_selection", rowKeyOf(shown, "01/03/2021"));
        dateSelect("fmGozoInicio", "05/03/2021", F + ":fmGozoDias");
        // From 5 to 20 March the shown day count is 20 - 5 = 15.
        assertTrue(dateSelect("fmGozoFim", "20/03/2021", F + ":fmGozoDias").contains(">15<"));
        shown = press(T, F, "fmSalvar", "fmEdit", F + ":fmGozoInicio_input", "05/03/2021", F + ":fmGozoFim_input", "20/03/2021", F + ":fmMes", "04",
                F + ":fmAno", "2021");
        // If this fails, the returned page is printed as the assertion message.
        assertTrue(shown, shown.contains(F + ":fmIncluir"));
        press(T, F, "fmExcluir", "fmGrid", F + ":fmGrid_selection", rowKeyOf(shown, "01/06/2021"));
        // Only the changed movement should remain: new dates, 15 days and payment month 04, while
        // the June movement has been deleted.
        assertEquals(Collections.singletonList("2021-03-05 2021-03-20 15 04"), query("SELECT GOZOINI || ' ' || GOZOFIM || ' ' || GOZODIAS || ' ' || PAGTOMES"
                + " FROM MOVTOFERIAS WHERE EMPRESA = '7A1'"));
    }

    @Test
    public void twoSchoolsMadeInOneViewAreTwoRows() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        String p = "/sip/cadastros/cadastroInstituicaoEnsino.xhtml";
        String f = "formInstituicaoEnsino";
        sip.get(p);
        for (String[] escola : new String[][]{{"Escola Faltas Um", "11.222.333/0001-81"}, {"Escola Faltas Dois", "11.444.777/0001-61"}}) {
            // The ajax incluir returns the opened form, which EntityForms.press then submits with
            // the name and CNPJ.
            String form = sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
            assertTrue(EntityForms.press(sip, p, form, f, f + ":salvar", f, f + ":e_nome", escola[0], f + ":e_cnpj", escola[1])
                    .contains("Registro salvo com sucesso"));
        }
        // Ordered by CODIGO, so the schools come in insertion order, and two separate saves in one
        // view give two rows rather than one updated row.
        assertEquals(Arrays.asList("Escola Faltas Um", "Escola Faltas Dois"), query("SELECT NOME FROM INSTITUICAO_ENSINO WHERE EMPRESA = '7A1' ORDER BY CODIGO"));
    }
}
