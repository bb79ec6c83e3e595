/*
 * Integration checks of the payroll web application: SipClient requests drive its registration
 * pages, and SQL reads of the database check what was stored. Setup first runs the cleanup, then
 * builds the June 2097 calculation body and the vacation body. The jornada and commission tests
 * build their own bodies inside the test. The three calculation tests share the static dias client
 * and recalculate the same month, so each checks only its own workers. The one that adds a fourth
 * worker removes that worker again, so the "3 de 3" count the others expect holds in any order.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.pressTrabalhador;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The active worker's days in the monthly calculation (June 2097, a salary of 3,000.00 on the body D81 with its salary, position,
 * bond and salary event made on their pages): a worker admitted on 15/06 is paid 16 days, one of the whole month 30, and one
 * with an illness leave (SEFIP exit code P1) from 21/06 has 20 normal days and 10 of illness, still 3,000.00 in all; the worked
 * days stored count the admission day and the month's last day (16 and 30); a worker already dismissed on 10/07 is calculated in
 * June; a one-off
 * entry for a worker of the seed's body 001; on the worker page, in one view, two workers' vacation movements, each stored and
 * listed under its own worker; a schedule's Salvar after one of its days is removed; members of a commission added on its page
 * and stored with it. Each part has its own body.
 */
public class CalculoDiasCadastrosIT {

    /**
     * Page path and form id shared by the illness leave test, the vacation test and the ferias
     * helper.
     */
    private static final String TRABALHADOR = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String FORM_TRABALHADOR = "formTrabalhador";
    /**
     * Each part writes under its own body code, so deleteRows can clear a whole part with EMPRESA
     * = ? alone.
     */
    private static final String CORPO_DIAS = "D81";
    private static final String NOME_DIAS = "Prefeitura Dias D81";
    /**
     * Code of the SEFIP group row inserted in insertRowsDias and deleted by this same code in
     * deleteRows.
     */
    private static final int GRUPO = 9781;
    private static final String CORPO_FERIAS = "F8H";
    private static final String CORPO_JORNADA = "3J8";
    private static final String CORPO_COMISSAO = "C4T";

    private static SipClient dias;
    /**
     * JUnit 4 makes a new instance for each test method, so each test that uses this field starts
     * with a fresh client; the jornada and commission tests shadow it with a local client of their
     * own body.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Cleanup runs first as well, so rows left by an aborted earlier run don't collide with
        // the fixed keys inserted below.
        deleteRows();
        insertRowsDias();
        insertRowsFerias();
    }

    /**
     * Salary, position, bond and event are made through their pages and each is checked against
     * the page's message; the workers and the SEFIP rows go straight in by SQL.
     */
    private static void insertRowsDias() throws Exception {
        dias = corpo(CORPO_DIAS, NOME_DIAS);
        assertTrue(incluir(dias, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8101", "formSalario:e_nome", "Nivel D81",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(dias, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8101", "formCargo:editNome", "Cargo D81")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(dias, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "81", "formVinculo:e_nome", "Efetivo D81")
                .contains("Registro gravado com sucesso."));
        // This save's page message is not checked; the query below reads the stored event instead:
        // exactly one event in the body, whose classification column holds "99".
        incluir(dias, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8101", "formEvento:editNome", "Salario D81",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        assertEquals(Arrays.asList("99"), query("SELECT CLASSIFICACAO FROM EVENTOS WHERE EMPRESA = ?", CORPO_DIAS));
        // Each row holds registro, name and admission date; only 81001 is admitted inside June
        // 2097, and 81003 later gets the illness leave.
        String[][] workers = {{"81001", "ANA ADMITIDA D81", "2097-06-15"}, {"81002", "BRUNO MES TODO D81", "2090-02-01"},
            {"81003", "CARLA DOENCA D81", "2090-02-01"}};
        for (String[] w : workers) {
            // REGISTROINT and MATRICULA take the registro's numeric value, so every registro here
            // must be all digits or Integer.valueOf throws. Each worker points at bond 81 and at
            // salary and position 8101 made above.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '81', '8101', '8101', '8101', '8101', ?, '1985-06-15', 'N', 'N', 'N', 8, 200)",
                    CORPO_DIAS, w[0], Integer.valueOf(w[0]), Integer.valueOf(w[0]), w[1], java.sql.Date.valueOf(w[2]));
        }
        // The illness cause and its SEFIP exit code P1, which no page makes.
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP D81')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Y8', 'Doenca D81')");
        // The fixed ID 97881 lets deleteRows remove this row without a lookup; its RAIS column
        // names cause Y8 inserted just above, and the illness test later finds it through
        // MOVTOSEFIP.ID_SEFIP_SAI.
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (97881, 'P1', 'Doenca D81 mais de 15 dias', 'S', 'Y8', ?)", GRUPO);
    }

    /**
     * Builds a bond with 30 vacation days of right, a 1,500.00 salary and a position, then two
     * workers admitted 01/02/2020. The client stays local because the vacation test opens its own
     * session.
     */
    private static void insertRowsFerias() throws Exception {
        SipClient admin = corpo(CORPO_FERIAS, "Prefeitura Ferias F8H");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "88", f + ":e_nome", "Efetivo F8H", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "8801", f + ":e_nome", "Nivel F8H", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8801", "formCargo:editNome", "Cargo F8H")
                .contains("Registro salvo com sucesso"));
        for (String[] t : new String[][]{{"88001", "ANA FERIAS F8H"}, {"88002", "BRUNO FERIAS F8H"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, ?, ?, ?, 1, ?, '1', '88', '8801',"
                    + " '8801', '8801', '8801', '2020-02-01', '1985-06-15', 'N', 'N', 'N')", CORPO_FERIAS, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
    }

    /**
     * Also run before the tests. The table list deletes rows that name others (movements, bases,
     * schedule days, members) before the rows they name (workers, schedules, commissions, bonds).
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        // Commission log keys start with the commission code, not the body. For code 5 this
        // deletes key "5" and every key starting "5;C4T;". The loop must run before the COMISSAO
        // rows are deleted below, or the codes could no longer be found.
        for (String codigo : query("SELECT CODIGO FROM COMISSAO WHERE EMPRESA = ?", CORPO_COMISSAO)) {
            sql("DELETE FROM SIPLOG WHERE CHAVE = ? OR CHAVE STARTING WITH ?", codigo, codigo + ";" + CORPO_COMISSAO + ";");
        }
        for (String corpo : new String[]{CORPO_DIAS, CORPO_FERIAS, CORPO_JORNADA, CORPO_COMISSAO}) {
            // Log rows of the bodies themselves are keyed from the body code, so a prefix match
            // clears them.
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            for (String table : new String[]{"MOVTOSEFIP", "MOVIMENTO", "BASES", "MOVTOFERIAS", "FERIAS", "JORNADA_DIAS", "JORNADA", "COMISSAO_MEMBRO",
                "COMISSAO", "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
        // These rows carry no body column, so they are removed by their exact keys.
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 97881");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Y8'");
        // Body 001 belongs to the seed and is never deleted wholesale; only the worker, one-off
        // entry, event, position, salary and bond of the seed-body test are removed, each by its
        // exact code.
        sql("DELETE FROM EVENTUAIS WHERE EMPRESA = '001' AND REGISTRO = '78201'");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = '001' AND REGISTRO = '78201'");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = '001' AND CODIGO = '782'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '001' AND CODIGO = '7821'");
        sql("DELETE FROM SALARIOS WHERE EMPRESA = '001' AND CODIGO = '7821'");
        sql("DELETE FROM VINCULO WHERE EMPRESA = '001' AND CODIGO = '78'");
    }

    /** The worker's June days (normal and illness), total earnings and salary line ('d' reference and value). */
    private static String junho(String registro) throws Exception {
        // Concatenates days worked, illness days, total earnings, the salary line's reference and
        // its value into one string, for salary event 8101 in June 2097. NUMERIC(12,2) makes 1600
        // print as "1600.00". get(0) fails when the worker has no base or salary line for the
        // month.
        return query("SELECT B.DIASTRABALHADO || ' ' || B.DIAS_DOENCA || ' ' || CAST(B.TOTALPROVENTOS AS NUMERIC(12,2)) || ' ' || M.REFHOLLERIT || ' '"
                + " || CAST(M.VALOR AS NUMERIC(12,2)) FROM BASES B JOIN REFERENCIA R ON R.CODIGO = B.REFERENCIA JOIN MOVIMENTO M ON M.EMPRESA = B.EMPRESA"
                + " AND M.REGISTRO = B.REGISTRO AND M.REFERENCIA = B.REFERENCIA AND M.EVENTO = '8101' WHERE B.EMPRESA = ? AND B.REGISTRO = ?"
                + " AND R.ANO = '2097' AND R.MES = '06'", CORPO_DIAS, registro).get(0);
    }

    @Test
    public void aWorkerAdmittedMidJuneIsPaidHisDaysAndOneOfTheWholeMonthThirty() throws Exception {
        // The result must contain "3 de 3", matching the three workers in the body. Ana worked
        // 15/06 to 30/06 inclusive, which is 16 days, and 3,000.00 / 30 × 16 = 1,600.00, with
        // reference "16d". Bruno was admitted in 2090, so he gets the whole 30 days and 3,000.00.
        assertTrue(calcular(dias, "2097", "06", "05/07/2097", "30/06/2097").contains("3 de 3"));
        assertEquals("16 0 1600.00 16d 1600.00", junho("81001"));
        assertEquals("30 0 3000.00 30d 3000.00", junho("81002"));
        // The worked days stored count the admission day and the last day of June.
        assertEquals(Arrays.asList("81001 16", "81002 30"), query("SELECT B.REGISTRO || ' ' || CAST(B.DIAS_UTEIS_TRABALHADOS AS INTEGER) FROM BASES B"
                + " JOIN REFERENCIA R ON R.CODIGO = B.REFERENCIA WHERE B.EMPRESA = ? AND B.REGISTRO IN ('81001', '81002') AND R.ANO = '2097'"
                + " AND R.MES = '06' ORDER BY B.REGISTRO", CORPO_DIAS));
    }

    @Test
    public void aWorkerDismissedInJulyIsCalculatedInJune() throws Exception {
        // Situation '6' and a dismissal on 10/07/2097, after June ends, so the whole of June is
        // still due. With this fourth worker the count becomes "4 de 4".
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTDEMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                + " VALUES (?, '81004', 81004, 81004, 1, 'DAVI DESLIGADO D81', '6', '81', '8101', '8101', '8101', '8101', '2090-02-01', '2097-07-10',"
                + " '1985-06-15', 'N', 'N', 'N', 8, 200)", CORPO_DIAS);
        try {
            assertTrue(calcular(dias, "2097", "06", "05/07/2097", "30/06/2097").contains("4 de 4"));
            assertEquals("30 0 3000.00 30d 3000.00", junho("81004"));
        } finally {
            // Runs even when an assertion fails: it removes this worker and his calculated rows so
            // the other calculation tests see three workers again.
            for (String table : new String[]{"MOVIMENTO", "BASES", "TRABALHADOR"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ? AND REGISTRO = '81004'", CORPO_DIAS);
            }
        }
    }

    @Test
    public void anIllnessLeaveFromJuneTwentyFirstTakesTenDaysOfTheThirty() throws Exception {
        String p = TRABALHADOR;
        String f = FORM_TRABALHADOR;
        // The leave on the worker page's leave tab: from 21/06 for 10 days, to return on 01/07.
        dias.get(p);
        String listed = submit(dias, p, dias.get(p), f, f + ":filtrar", f + ":nome", "carla doenca");
        assertTrue(listed, listed.contains("CARLA DOENCA D81"));
        // Grid row keys join body and registro with a hyphen, e.g. "D81-81003".
        dias.post(p, f, f, f + ":grid_selection", CORPO_DIAS + "-81003", f + ":alterar", "");
        dias.post(p, f, f, f + ":tabAfastamentos", "");
        dias.ajax(p, f, f + ":afIncluir", f + ":afIncluir", f, f + ":afIncluir", "");
        // The four strings pick returns are sent as they are, both in the itemSelect request that
        // posts the cause and again with the save.
        String[] causa = pick(dias, p, f, f + ":afCausa", "Doenca D81");
        dias.ajax(p, f, f + ":afCausa", f + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        // The exit code is looked up by the same text as the cause, "Doenca D81".
        String[] saida = pick(dias, p, f, f + ":afSaida", "Doenca D81");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(saida));
        // From 21/06 for 10 days covers 21 through 30 June, so the return on 01/07 falls in the
        // next month.
        fields.addAll(Arrays.asList(f + ":afInicio_input", "21/06/2097", f + ":afDias", "10", f + ":afFim_input", "01/07/2097", f + ":afSalvar", ""));
        String confirmed = dias.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, fields.toArray(new String[0]));
        // The leave's save must list the cause and show the Incluir button again, i.e. the edit
        // has closed back to the list.
        assertTrue(confirmed, confirmed.contains("Doenca D81") && confirmed.contains(f + ":afIncluir"));
        // The leave reaches the database only with the worker's Salvar. The query then checks one
        // MOVTOSEFIP row whose exit is code P1.
        assertTrue(dias.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("2097-06-21 2097-07-01 P1"), query("SELECT M.DTINI || ' ' || M.DTFIM || ' ' || C.CODIGO FROM MOVTOSEFIP M"
                + " JOIN CODIGO_MOVTOSEFIP C ON C.ID = M.ID_SEFIP_SAI WHERE M.EMPRESA = ? AND M.REGISTRO = '81003'", CORPO_DIAS));

        assertTrue(calcular(dias, "2097", "06", "05/07/2097", "30/06/2097").contains("3 de 3"));
        // 30 − 10 = 20 normal days and 10 of illness. The total stays 3,000.00, and the salary
        // line still reads 30d 3,000.00.
        assertEquals("20 10 3000.00 30d 3000.00", junho("81003"));
    }

    /** A one-off entry for a worker of the seed's body 001 (bond, salary, position and event on their pages), the body never saved on its page. */
    @Test
    public void eventualDeTrabalhadorDoCorpoDaSemente() throws Exception {
        // No body is picked after login, so every page save below lands in the seed's body 001,
        // which the cleanup clears by exact keys.
        sip.login("admin", "admin");
        String f = "formVinculo";
        assertTrue(incluir(sip, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "78", f + ":e_nome", "Efetivo Semente").contains("com sucesso"));
        f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7821", f + ":e_nome", "Nivel Semente", f + ":e_valor", "2000.00")
                .contains("com sucesso"));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7821", "formCargo:editNome", "Cargo Semente").contains("com sucesso"));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, HORASMES, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES ('001', '78201', 78201, 78201, 1, "
                + "'SERVIDOR SEMENTE', '1', '78', '7821', '7821', '7821', '7821', '2026-01-05', '1980-03-10', 200, 'N', 'N', 'N')");
        f = "formEvento";
        // The event page's success is judged by the filter button showing again, not by a message.
        assertTrue(incluir(sip, "cadastroEvento", f, f + ":editCodigo", "782", f + ":editNome", "Gratificacao Semente", f + ":editNatureza_input", "PROVENTO",
                f + ":editLancamento_input", "VALOR").contains(f + ":filtrar"));

        String p = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        f = "formEventuaisDiversos";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        // A prefix of the name is enough for the pick; the worker was inserted by SQL just above.
        String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDOR SEMEN");
        String[] evento = pick(sip, p, f, f + ":e_evento", "Gratificacao Semente");
        // Posted against the page opened by Incluir: one unit at 250 for reference 12/2026, with
        // both dates on 05/12/2026.
        String salvo = submit(sip, p, opened, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1],
                evento[2], evento[3], f + ":e_dataInicial_input", "05/12/2026", f + ":e_dataFinal_input", "05/12/2026", f + ":e_quantidade", "1",
                f + ":e_valorUnitario", "250", f + ":e_referencia", "12/2026");
        assertTrue(salvo, salvo.contains("Registro gravado com sucesso."));
        // TRIM strips padding from the event code, and the integer cast turns the stored 250 value
        // into "250".
        assertEquals(Arrays.asList("782 250"),
                query("SELECT TRIM(EVENTO) || ' ' || CAST(VALORUNI AS INTEGER) FROM EVENTUAIS WHERE EMPRESA = '001' AND REGISTRO = '78201'"));
    }

    /** The worker found by name and opened on its vacation tab, in the view already open. */
    private String ferias(String nome, String registro) throws Exception {
        String p = TRABALHADOR;
        String f = FORM_TRABALHADOR;
        // The registration-number filter is sent empty so only the name filters; the grid row key
        // is body, hyphen, registro. The view must already be open, since the helper never does a
        // get.
        sip.post(p, f, f, f + ":nome", nome, f + ":matricula", "", f + ":filtrar", "");
        sip.post(p, f, f, f + ":grid_selection", CORPO_FERIAS + "-" + registro, f + ":alterar", "");
        return sip.post(p, f, f, f + ":tabFerias", "");
    }

    /** Ana's movement, then Bruno's opened next in the same view, with dates that overlap Ana's: each under its own worker and period. */
    @Test
    public void secondWorkersVacationMovementInOneViewStoredAndListedUnderIt() throws Exception {
        String p = TRABALHADOR;
        String f = FORM_TRABALHADOR;
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO_FERIAS + " - Prefeitura Ferias F8H");
        sip.get(p);
        // Each row holds name filter, registro, and the start and end of leave; Bruno's 10/03 to
        // 30/03 overlaps Ana's 01/03 to 20/03.
        String[][] trabalhadores = {{"ana ferias", "88001", "01/03/2021", "20/03/2021"}, {"bruno ferias", "88002", "10/03/2021", "30/03/2021"}};
        // First pass: each worker gets the acquisition period 01/02/2020 to 31/01/2021 and a
        // Salvar, so the second pass has a period to hang movements on.
        for (String[] t : trabalhadores) {
            ferias(t[0], t[1]);
            pressTrabalhador(sip, "feIncluir", "");
            pressTrabalhador(sip, "feSalvar", "feEdit", f + ":feInicio_input", "01/02/2020", f + ":feFim_input", "31/01/2021");
            assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        for (String[] t : trabalhadores) {
            String aba = ferias(t[0], t[1]);
            // Before the movement is added, the tab must not show 01/03/2021. For Bruno, that
            // proves Ana's movement does not carry over from the same view.
            assertTrue(aba, aba.contains(f + ":fmIncluir") && !aba.contains("01/03/2021"));
            pressTrabalhador(sip, "fmIncluir", "");
            // For Bruno only, start and end are first swapped (30/03 to 10/03); the save must
            // refuse with the date-order message before the right dates are sent.
            if (t[1].equals("88002")) {
                String refused = pressTrabalhador(sip, "fmSalvar", "fmEdit", f + ":fmGozoInicio_input", t[3], f + ":fmGozoFim_input", t[2]);
                assertTrue(refused, refused.contains("A data final é menor que a data inicial"));
            }
            String listed = pressTrabalhador(sip, "fmSalvar", "fmEdit", f + ":fmGozoInicio_input", t[2], f + ":fmGozoFim_input", t[3], f + ":fmMes", "03",
                    f + ":fmAno", "2021");
            // The list must show the worker's own start date. Bruno's list must also not show
            // Ana's 01/03/2021.
            assertTrue(listed, listed.contains(t[2]) && listed.contains(f + ":fmIncluir") && (t[1].equals("88001") || !listed.contains("01/03/2021")));
            assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        // The join to FERIAS on the same registro proves each movement sits under its own worker's
        // period; ordering by start date gives Ana first.
        assertEquals(Arrays.asList("88001 2021-03-01", "88002 2021-03-10"),
                query("SELECT TRIM(M.REGISTRO) || ' ' || M.GOZOINI FROM MOVTOFERIAS M JOIN FERIAS P ON P.CODIGO = M.CODIGO_FERIAS AND P.EMPRESA = M.EMPRESA"
                        + " AND P.REGISTRO = M.REGISTRO WHERE M.EMPRESA = ? ORDER BY M.GOZOINI", CORPO_FERIAS));
    }

    /** A Monday-to-Friday schedule made on the page, reopened, its Wednesday removed, then Salvar with a new name: four days and the name stored. */
    @Test
    public void salvarDaJornadaAposExcluirUmDia() throws Exception {
        SipClient sip = corpo(CORPO_JORNADA, "Prefeitura Jornada 3J8");
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        sip.get(p);
        // Incluir fills the code field with a generated number; the regex takes its digits from
        // the input's value, and find() must succeed before group(1) is read.
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(sip.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        String[] dados = {f + ":editNome", "Jornada 3J8", f + ":editApelido", "J3J8", f + ":editDsr_input", "DOMINGO",
            f + ":editVigencia_input", "01/01/2026", f + ":editTipoLimite_input", "NENHUM_LIMITE"};
        sip.post(p, f, f, f + ":editCodigo", codigo.group(1), dados[0], dados[1], dados[2], dados[3], dados[4], dados[5], dados[6], dados[7], dados[8], dados[9],
                f + ":salvarComHorarios", "");
        // A raw partial Ajax post saves Monday, with 08:00 to 12:00 and 13:00 to 17:00 and the
        // second period switched on.
        sip.post(p, "javax.faces.partial.ajax", "true", "javax.faces.source", f + ":salvarDia", "javax.faces.partial.execute", f + ":salvarDia " + f + ":diaForm",
                "javax.faces.partial.render", f, f, f, f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA", f + ":entrada1", "08:00",
                f + ":saida1", "12:00", f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on", f + ":salvarDia", "");
        // With day row 1 selected, the replicate action spreads it over Monday to Friday, and the
        // header fields are posted again with the Salvar.
        sip.ajax(p, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        assertTrue(sip.post(p, f, f, dados[0], dados[1], dados[2], dados[3], dados[4], dados[5], dados[6], dados[7], dados[8], dados[9], f + ":salvar", "")
                .contains("Registro salvo com sucesso"));

        String listada = sip.post(p, f, f, f + ":filtrar", "");
        String aberta = sip.post(p, f, f, f + ":grid_selection", rowKeyOf(listada, "Jornada 3J8"), f + ":alterar", "");
        // Removes row key 3; with Monday as key 1, that is Wednesday. The rows left are 1, 2, 4,
        // 5.
        String excluida = sip.ajax(p, f, f + ":excluirDia", f + ":excluirDia " + f + ":dias", f, f + ":dias_selection", "3", f + ":excluirDia", "");
        assertTrue(excluida, excluida.contains("Registro excluido com sucesso"));
        assertEquals(Arrays.asList("1", "2", "4", "5"), rowKeys(excluida));
        // Salvar is posted against the page opened from the grid, with only the name changed. The
        // stored days must be exactly the four left after the removal.
        String salva = submit(sip, p, aberta, f, f + ":salvar", f + ":editNome", "Jornada 3J8 sem quarta");
        assertTrue(salva, salva.contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("Jornada 3J8 sem quarta 1", "Jornada 3J8 sem quarta 2", "Jornada 3J8 sem quarta 4", "Jornada 3J8 sem quarta 5"),
                query("SELECT J.NOME || ' ' || D.DIA FROM JORNADA J JOIN JORNADA_DIAS D ON D.EMPRESA = J.EMPRESA AND D.JORNADA = J.CODIGO"
                        + " WHERE J.EMPRESA = ? ORDER BY D.DIA", CORPO_JORNADA));
    }

    /** Incluir, two members picked and added (each listed), then the commission's Salvar: both stored under it. */
    @Test
    public void membrosIncluidosGravadosComAComissao() throws Exception {
        SipClient sip = corpo(CORPO_COMISSAO, "Prefeitura Comissao T4");
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "491", "formSalario:e_nome", "Nivel 491",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "491", "formCargo:editNome", "Cargo 491")
                .contains("Registro salvo com sucesso"));
        // Three workers with no bond; Ana becomes the responsible person and the other two the
        // members.
        for (String[] t : new String[][]{{"49001", "ANA PRESIDENTE T4"}, {"49002", "BRUNO MEMBRO T4"}, {"49003", "CARLA MEMBRO T4"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '491', '491', '491', '491',"
                    + " '2020-02-03', '1980-01-01', 'N', 'N')", CORPO_COMISSAO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
        String p = "/sip/cadastros/cadastroComissao.xhtml";
        String f = "formComissao";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        for (String nome : new String[]{"BRUNO MEMBRO", "CARLA MEMBRO"}) {
            // Each pass opens the member input, picks one worker and adds it. The returned page
            // must list that name, and it is carried into the next press.
            page = press(sip, p, page, f, f + ":membrosIncluir", f + ":membrosIncluir");
            assertTrue(page, page.contains(f + ":editMembro_input"));
            String[] membro = pick(sip, p, f, f + ":editMembro", nome);
            page = press(sip, p, page, f, f + ":membroAdicionar", f + ":membroAdicionar " + f + ":editMembro", membro);
            assertTrue(page, page.contains(nome));
        }
        String[] responsavel = pick(sip, p, f, f + ":editResponsavel", "ANA PRESIDENTE");
        // Salvar sends the responsible person and the description. Only Bruno and Carla are stored
        // as members, since Ana is picked as responsible and never added.
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, responsavel[0], responsavel[1], responsavel[2], responsavel[3],
                f + ":editDescricao", "Comissao T4").contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("49002", "49003"), query("SELECT M.REGISTRO FROM COMISSAO_MEMBRO M JOIN COMISSAO C ON C.CODIGO = M.COMISSAO"
                + " WHERE C.EMPRESA = ? AND C.DESCRICAO = 'Comissao T4' AND M.EMPRESA = C.EMPRESA ORDER BY M.REGISTRO", CORPO_COMISSAO));
    }
}
