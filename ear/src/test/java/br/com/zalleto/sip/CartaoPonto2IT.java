/*
 * Integration tests that work the time-clock pages of the deployed application over HTTP through
 * SipClient. They post the same form fields and partial-request parameters a browser would, then
 * check both the rendered answers and the rows written to the database. The @BeforeClass step
 * builds one test body keyed on ENTIDADE: its month and reference, bond, post, salary, three
 * events, schedule 96 with its parameters, and five workers; @AfterClass removes every row of that
 * body, children before parents. Punch files are built in memory by afd and loaded through the
 * import page, then fitted and calculated. calcularMes does this once for workers 96105 and 96106
 * and records it in the static mesCalculado, which the month-removal test resets. On the
 * maintenance page, table row i is day i + 1, and several helpers read the shared client's last
 * answer.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertArrayEquals;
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
 * The time-clock pages against the deployed EAR, as admin with the test body 9TP: the
 * schedule's days form and flags, a schedule made on its page through import, fitting, calculation
 * and print, the time-card maintenance, the collective schedule, the REP settings, the overtime
 * authorization and the smaller actions (re-import by device, schedule planning, optional day off).
 * Ana and Bruno punch on a schedule made on the page; Caio and Dora (and Dora's second contract)
 * on schedule 96, set up by SQL, for the maintenance and the authorization.
 */
public class CartaoPonto2IT {

    /**
     * Code of the test body. Every row this class inserts, queries or deletes is keyed on it, and
     * login builds the entity menu label from it and NOME as "code - name".
     */
    private static final String ENTIDADE = "9TP";
    /**
     * Body name. Besides the entity label, afd and the REP and reimport tests write it upper-cased
     * and space-padded to 150 characters into the punch-file headers.
     */
    private static final String NOME = "Prefeitura Ponto 2 IT";
    /**
     * Id of the maintenance form, the prefix of every component id on that page; for example, M +
     * ":pontos:4:saida2" is the second exit of the 5th.
     */
    private static final String M = "formManutencao";
    /**
     * Page and form of the collective operation, shared by operacaoColetivaDe96106 and
     * operacaoNoDia12. In each test the filter runs first and the operation continues in that same
     * view.
     */
    private static final String OPERACAO_COLETIVA = "/sip/relatorios/operacaoColetiva.xhtml";
    private static final String OPERACAO_FORM = "formOperacaoColetiva";
    /**
     * Static because JUnit builds a new instance for each test. Once calcularMes has imported and
     * calculated the month, later tests skip that work. The month-removal test sets it back to
     * false after deleting worker 96105's month, so the next caller recalculates.
     */
    private static boolean mesCalculado;
    /**
     * Handle of the REP server process started by the REP test. deleteRows destroys it as well, so
     * a failure before the test's own destroy does not leave the process running.
     */
    private static Process controlId;

    /**
     * One client per test instance. login runs before every test, so each test begins with its own
     * login and entity choice.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets a run start after one that stopped before @AfterClass; otherwise its
        // rows would collide on the fixed codes inserted below.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        // The reference spans days 1 to 30 both as the period and as the frequency range, with the
        // same year and month as the MES row above.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (96101, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '96', 'Vinculo Ponto 2 IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9601', 'Cargo Ponto 2 IT', 96101)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 96101)", ENTIDADE);
        // Events 961, 962 and 963 are the ones parametros names for missing hours, missing days
        // and overtime. Each one also gets its SIPMG_EVENTO row with remuneration type 0.
        for (String[] evento : new String[][] {{"961", "Falta horas"}, {"962", "Falta dias"}, {"963", "Hora extra"}}) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, ?, ?, '01')", ENTIDADE, evento[0], evento[1]);
            sql("INSERT INTO SIPMG_EVENTO (EMPRESA, EVENTO, TIPO_REMUNERACAO) VALUES (?, ?, 0)", ENTIDADE, evento[0]);
        }
        // Schedule 96 has punch fitting on ('S') and DIA_SEMANA_DSR 7. Every worker made by
        // trabalhador starts on it.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 96, 'Jornada SQL Ponto 2 IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // Days 1 to 5 get two periods, 08:00 to 12:00 and 13:00 to 17:00, with 08:00 normal hours.
        // Days 6 and 7 are named "Folga" and have no times. An absent working day later shows 962
        // with 8.00, which matches these hours.
        for (int dia = 1; dia <= 7; dia++) {
            if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                        + " VALUES (?, 96, ?, 'Útil', '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia);
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 96, ?, 'Folga')", ENTIDADE, dia);
            }
        }
        // For schedule 96 the parameter rows get code 96100 + 96 = 96196.
        parametros(96);
        // Each worker's registro doubles as matricula (Integer.valueOf(t[0])), and all start on
        // contract 1 with an admission well before the test month.
        String[][] trabalhadores = {{"96101", "Ana Ponto 2 IT", "11122233344", "1"}, {"96102", "Bruno Ponto 2 IT", "22233344455", "1"},
            {"96105", "Caio Ponto 2 IT", "13579246801", "1"}, {"96106", "Dora Ponto 2 IT", "24681357902", "1"},
            {"96109", "Hugo Ponto 2 IT", "35792468013", "1"}};
        for (String[] t : trabalhadores) {
            trabalhador(t[0], t[1], t[2], Integer.valueOf(t[0]), Short.valueOf(t[3]), "2020-01-01");
        }
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (9601, 'Plantão Ponto 2 IT')");
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (9602, 'Curso Ponto 2 IT')");
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (9601, 'Portaria Ponto 2 IT')");
        // Runs after all the inserts, so the one-letter flags these rows left unset become 'N'.
        naoNulos("EVENTOS", "VINCULO", "CARGOS", "JORNADA", "JORNADA_DIAS");
    }

    /**
     * Inserts one worker with post 9601, salary reference A, bond 96 and schedule 96, 200 monthly
     * hours and 5 days a week. Later tests call it again for registro 96107 (96106's PIS,
     * matricula 96106, contract 2) and for 96108.
     */
    private static void trabalhador(String registro, String nome, String pis, Integer matricula, Short contrato, String admissao) throws Exception {
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                + " VALUES (?, ?, '9601', '9601', 'A', 'A', ?, ?, ?, '1', ?, ?, '1', 96, '96', 200, 5)", ENTIDADE, registro, nome, matricula, contrato,
                admissao, pis);
        // Runs for the whole body after every insert. COALESCE keeps flags that are already set,
        // so earlier workers are not changed.
        naoNulos("TRABALHADOR");
    }

    /**
     * Adds bond 96's missing-time and overtime parameters for one schedule, coded 96100 + the
     * schedule code. Missing hours go to event 961 and missing days to 962.
     */
    private static void parametros(int jornada) throws Exception {
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (?, ?, '96', ?, '961', '962')",
                96100 + jornada, ENTIDADE, jornada);
        // Overtime goes to event 963 at any time of day (00:00 to 23:59), with DIA_SEMANA 0. It
        // uses the same 96100 + schedule code as the missing-time row.
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (?, ?, '96', ?, '963', '00:00', '23:59', 0)", 96100 + jornada, ENTIDADE, jornada);
        naoNulos("PARAMFALTAS", "PARAMHORAEXTRA");
    }

    /** The one-letter flags (S/N) of the rows set up by SQL are "no" unless set; a schedule made on its page sets its own. */
    private static void naoNulos(String... tables) throws Exception {
        for (String table : tables) {
            // For the schedule tables the update is limited to schedule 96, so a schedule made on
            // its page keeps the flags it saved. JORNADA is matched by CODIGO and JORNADA_DIAS by
            // its JORNADA column; other tables get no extra condition.
            String jornada = table.startsWith("JORNADA") ? " AND " + (table.equals("JORNADA") ? "CODIGO" : "JORNADA") + " = 96" : "";
            List<String> colunas = new ArrayList<>();
            // Asks the database's system tables for this table's columns of field type 14 and
            // length 1. The relation name is compared exactly as the caller passes it, in upper
            // case.
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                // Each column becomes "X = COALESCE(X, 'N')": set values stay and only nulls turn
                // to 'N'.
                colunas.add(column + " = COALESCE(" + column + ", 'N')");
            }
            // One UPDATE per table, with the assignments joined by commas. For JORNADA_DIAS it
            // ends in "WHERE EMPRESA = ? AND JORNADA = 96".
            sql("UPDATE " + table + " SET " + String.join(", ", colunas) + " WHERE EMPRESA = ?" + jornada, ENTIDADE);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        if (controlId != null) {
            controlId.destroy();
        }
        // Rows reachable only through a join on this body's AFD headers, REP settings or
        // occurrence types go first, while the parent rows still exist for the subselects to find.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE TIPO_OCORRENCIA_ID IN (9601, 9602)");
        sql("DELETE FROM PONTO_MOTIVO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM COLETOR_REP_HIST_INC WHERE COLETOR_REP_HIST_ID IN (SELECT h.ID FROM COLETOR_REP_HIST h JOIN REP_CONFIG r ON r.ID = h.REP_CONFIG_ID"
                + " WHERE r.EMPRESA = ?)", ENTIDADE);
        sql("DELETE FROM COLETOR_REP_HIST WHERE REP_CONFIG_ID IN (SELECT ID FROM REP_CONFIG WHERE EMPRESA = ?)", ENTIDADE);
        // The PDF ids are read before DOCDIGITAL is emptied, because after that nothing links them
        // to this body.
        List<String> pdfs = query("SELECT IDPDF FROM DOCDIGITAL WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM DOCDIGITAL WHERE EMPRESA = ?", ENTIDADE);
        for (String pdf : pdfs) {
            sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF = ?", pdf);
        }
        // Layouts are matched by the "ponto2it-" name prefix the print tests use, not by body.
        sql("DELETE FROM LAYOUT_RELATORIO WHERE NOME STARTING WITH 'ponto2it-'");
        // Tables are emptied in list order, dependents before what they refer to. Punches go
        // before their headers, day events before PONTO and PONTO_MES, workers before schedules,
        // bonds and posts, and the month goes last.
        for (String table : Arrays.asList("JORNADA_EVENTUAL", "JORNADA_EVENTUAL_COLETIVA", "AGENDAMENTO_JORNADAS", "PONTOFACULTATIVO", "PONTO_SOBRE_AVISO",
                "REP_CONFIG", "PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "TRABALHADOR",
                "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "SIPMG_EVENTO", "EVENTOS", "SALARIOS", "CARGOS", "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        // Shared tables without a body column are cleared by the fixed codes insertRows used. The
        // body row itself goes last.
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID IN (9601, 9602)");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 9601");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The home page must greet the administrator, which shows the login worked. The entity is
        // then chosen by its label.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - " + NOME);
    }

    // ---------------------------------------------------------------- schedules

    @Test
    public void aScheduleIsMadeDayByDayWithEveryFlagAndANicknameOfItsOwn() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        sip.get(page);
        // Incluir opens a blank record. The code the page proposes is read from its field and
        // posted back with the save.
        String form = sip.post(page, f, f, f + ":incluir", "");
        String codigo = value(form, f + ":editCodigo");
        // Flattened name/value pairs that every save in this test reuses. The "_input" names are
        // the posted fields of select and checkbox widgets, and a ticked box posts "on".
        String[] dados = {f + ":editNome", "Jornada Dias Ponto 2 IT", f + ":editApelido", "P2DIA", f + ":editDsr_input", "DOMINGO",
            f + ":editVigencia_input", "01/01/2026", f + ":editEncaixar_input", "on", f + ":editIgnorarPontosFacultativos_input", "on",
            f + ":editEntrada1Automatica_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE", f + ":editLimiteFalta", "", f + ":editTolerancia", "00:10"};
        // A limit type of none clears the daily missing-time limit on the page.
        String limite = sip.ajax(page, f, f + ":editTipoLimite", f + ":editTipoLimite " + f + ":editLimiteFalta", f + ":editLimiteFalta",
                "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change", f + ":editTipoLimite_input", "NENHUM_LIMITE",
                f + ":editLimiteFalta", "01:00");
        // 01:00 was posted with the change, so an empty field here shows that the value-change
        // listener cleared it.
        assertEquals(limite, "", value(limite, f + ":editLimiteFalta"));
        // salvarComHorarios saves the schedule and leaves the page on the day editor, as the
        // diaForm id in the answer confirms.
        String dias = sip.post(page, concat(new String[] {f, f, f + ":editCodigo", codigo}, dados, f + ":salvarComHorarios", ""));
        assertTrue(dias, dias.contains("Registro salvo com sucesso") && dias.contains(f + ":diaForm"));

        String segunda = dia(page, "SEGUNDA_FEIRA", "Segunda", "08:00", "12:00", "13:00", "17:00");
        // The day table's row keys are the weekday numbers, so Monday is "1".
        assertEquals(segunda, Collections.singletonList("1"), rowKeys(segunda));
        // Replicating the selected Monday creates Tuesday to Friday with its times, giving keys 1
        // to 5.
        String replicados = sip.ajax(page, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f,
                f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), rowKeys(replicados));
        // The day form must be open before dia posts it.
        sip.ajax(page, f, f + ":novoDia", f + ":novoDia", f, f + ":novoDia", "");
        // A weekday already in the schedule is refused by the validator, and the day form stays open.
        String repetido = dia(page, "SEGUNDA_FEIRA", "Outra", "07:00", "11:00", null, null);
        // The refused Monday leaves the save button on screen, so the cancel that follows is
        // needed before a new day.
        assertTrue(repetido, repetido.contains("O dia da semana selecionado já está em uso") && repetido.contains(f + ":salvarDia"));
        sip.ajax(page, f, f + ":cancelarDia", f + ":cancelarDia", f, f + ":cancelarDia", "");
        sip.ajax(page, f, f + ":novoDia", f + ":novoDia", f, f + ":novoDia", "");
        // Saturday is saved with no times and no second period. It becomes row key 6, which is
        // removed further on.
        dia(page, "SABADO", "Sábado", null, null, null, null);
        // Altering Wednesday (key 3) loads its times into the form, shown by its second exit of
        // 17:00.
        String quarta = sip.ajax(page, f, f + ":alterarDia", f + ":alterarDia " + f + ":dias", f, f + ":dias_selection", "3", f + ":alterarDia", "");
        assertEquals("17:00", value(quarta, f + ":saida2"));
        // The weekday is null because it is not posted when altering. Only the second exit
        // changes, to 17:30.
        dia(page, null, "Quarta", "08:00", "12:00", "13:00", "17:30");
        // With no row selected, the delete answers with a message and removes nothing.
        String semEscolha = sip.ajax(page, f, f + ":excluirDia", f + ":excluirDia " + f + ":dias", f, f + ":excluirDia", "");
        assertTrue(semEscolha, semEscolha.contains("Selecione um registro"));
        String excluido = sip.ajax(page, f, f + ":excluirDia", f + ":excluirDia " + f + ":dias", f, f + ":dias_selection", "6", f + ":excluirDia", "");
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), rowKeys(excluido));

        // The nickname of another schedule is refused with a message instead of failing on the constraint.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, APELIDO) VALUES (?, 95, 'Outra Ponto 2 IT', 7, '2020-01-01', 'P2OUT')",
                ENTIDADE);
        // Schedule 95 of the same body was just given nickname P2OUT, the value posted here.
        // setField returns a copy, so dados keeps P2DIA for the successful save after it.
        String outro = sip.post(page, concat(new String[] {f, f}, setField(dados, f + ":editApelido", "P2OUT"), f + ":salvarSemHorarios", ""));
        assertTrue(outro, outro.contains("O apelido informado já está sendo utilizado por outra jornada."));
        String salvo = sip.post(page, concat(new String[] {f, f}, dados, f + ":salvarSemHorarios", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso") && salvo.contains(f + ":grid"));
        // The expected "S S S N 0 N" reads as follows: the three ticked boxes stored 'S', the
        // unposted fifth-exit box 'N', limit type none stored as 0, and HORA_FECHAMENTO_DIA 'N'.
        assertEquals(Collections.singletonList("S S S N 0 N"), query("SELECT ENCAIXARBATIDAS || ' ' || IGNORAR_PONTOS_FACULTATIVOS || ' ' || ENTRADA1_AUTOMATICA"
                + " || ' ' || SAIDA5_AUTOMATICA || ' ' || TIPO_LIMITE_DIA || ' ' || HORA_FECHAMENTO_DIA FROM JORNADA WHERE EMPRESA = ? AND CODIGO = ?", ENTIDADE, codigo));
        // Day 3's normal hours follow its edited exit: (12:00 − 08:00) + (17:30 − 13:00) = 4:00 +
        // 4:30 = 08:30. The other days keep 08:00, and no Saturday row remains.
        assertEquals(Arrays.asList("1 08:00 17:00 08:00 N", "2 08:00 17:00 08:00 N", "3 08:00 17:30 08:30 N", "4 08:00 17:00 08:00 N",
                "5 08:00 17:00 08:00 N"), query("SELECT DIA || ' ' || ENTRADA1 || ' ' || SAIDA2 || ' ' || HRNORMAIS || ' ' || HORA_ATIVIDADE FROM JORNADA_DIAS"
                + " WHERE EMPRESA = ? AND JORNADA = ? ORDER BY DIA", ENTIDADE, codigo));
    }

    /** Posts the open day form: a weekday (null when it is not editable), a name and the first two periods' times. */
    private String dia(String page, String semana, String nome, String e1, String s1, String e2, String s2) throws Exception {
        // The request is built by hand instead of through sip.ajax so that the weekday and the
        // second-period box can be left out. The whole form is the render target.
        String f = "formJornada";
        List<String> campos = new ArrayList<>(Arrays.asList("javax.faces.partial.ajax", "true", "javax.faces.source", f + ":salvarDia",
                "javax.faces.partial.execute", f + ":salvarDia " + f + ":diaForm", "javax.faces.partial.render", f, f, f, f + ":diaNome", nome));
        if (semana != null) {
            campos.addAll(Arrays.asList(f + ":diaSemana_input", semana));
        }
        // Every period time is posted. A null one goes as an empty string, as a cleared field
        // would.
        String[] horas = {"entrada1", e1, "saida1", s1, "entrada2", e2, "saida2", s2};
        for (int i = 0; i < horas.length; i += 2) {
            campos.addAll(Arrays.asList(f + ":" + horas[i], horas[i + 1] == null ? "" : horas[i + 1]));
        }
        // The second-period box is ticked only when a second entry is given, so Saturday, with
        // every time null, saves without it.
        if (e2 != null) {
            campos.addAll(Arrays.asList(f + ":periodo2_input", "on"));
        }
        campos.addAll(Arrays.asList(f + ":salvarDia", ""));
        return sip.post(page, campos.toArray(new String[0]));
    }

    @Test
    public void aScheduleMadeOnItsPageRunsThroughImportFittingCalculationAndPrint() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        sip.get(page);
        // The proposed code of the new record is kept, because the workers and parameter rows
        // below are attached to it.
        String codigo = value(sip.post(page, f, f, f + ":incluir", ""), f + ":editCodigo");
        // salvarComHorarios opens the day editor. One Monday is saved and replicated to Friday
        // before the final save with f:salvar.
        sip.post(page, f, f, f + ":editCodigo", codigo, f + ":editNome", "Jornada Página Ponto 2 IT", f + ":editApelido", "P2PAG", f + ":editDsr_input", "DOMINGO",
                f + ":editVigencia_input", "01/01/2026", f + ":editEncaixar_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE", f + ":salvarComHorarios", "");
        dia(page, "SEGUNDA_FEIRA", "Útil", "08:00", "12:00", "13:00", "17:00");
        sip.ajax(page, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        String salvo = sip.post(page, f, f, f + ":editNome", "Jornada Página Ponto 2 IT", f + ":editApelido", "P2PAG", f + ":editDsr_input", "DOMINGO",
                f + ":editVigencia_input", "01/01/2026", f + ":editEncaixar_input", "on", f + ":editTipoLimite_input", "NENHUM_LIMITE", f + ":salvar", "");
        // Besides the success message, the next check requires flags never posted here, such as
        // IGNORAR_FERIADOS, to be stored non-null. SQL-made schedules instead need naoNulos.
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // Every flag of the schedule was posted by the page, none is left null.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM JORNADA WHERE EMPRESA = ? AND CODIGO = ? AND (IGNORAR_PONTOS_FACULTATIVOS IS NULL"
                + " OR IGNORAR_FERIADOS IS NULL OR ENTRADA1_AUTOMATICA IS NULL OR SAIDA2_AUTOMATICA IS NULL OR DESC_DIA_ATRASO IS NULL)", ENTIDADE, codigo));
        // Workers 96101 and 96102 move to the page-made schedule. That schedule then gets its own
        // parameter rows, so the missing-time and overtime events asserted below have parameters
        // to come from.
        sql("UPDATE TRABALHADOR SET JORNADA = ? WHERE EMPRESA = ? AND REGISTRO IN ('96101', '96102')", Integer.valueOf(codigo), ENTIDADE);
        parametros(Integer.parseInt(codigo));

        // The file carries each PIS with a leading zero. 96101 is the late worker (08:30 on the
        // 3rd, 18:00 on the 4th), and 96102 misses the last exit of the 5th.
        importar("AFD9TPA.txt", afd("00004000000009701", "011122233344", "022233344455"));
        // Fits and calculates every worker of the body, but leaves mesCalculado as it is, so
        // calcularMes still does its own run later.
        calcular();
        assertEquals("08:30", ponto("96101", "2026-11-03", "ENTRADA1"));
        // Hours are H.MM decimals. On the 3rd, (12:00 − 08:30) + (17:00 − 13:00) = 3:30 + 4:00 =
        // 7:30, read as 7.30.
        assertEquals(7.30, Double.parseDouble(ponto("96101", "2026-11-03", "HRTRABALHADA")), 0.001);
        // On the 4th, 4:00 + (18:00 − 13:00) = 9:00.
        assertEquals(9.0, Double.parseDouble(ponto("96101", "2026-11-04", "HRTRABALHADA")), 0.001);
        // The 30 late minutes of the 3rd become 0.30 of event 961, and the extra hour of the 4th
        // becomes 1.00 of 963. The expected list has no row for 96102 up to the 6th.
        assertEquals(Arrays.asList("96101 2026-11-03 961 0.30", "96101 2026-11-04 963 1.00"),
                query("SELECT e.REGISTRO || ' ' || p.DATA || ' ' || TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e"
                + " JOIN PONTO p ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO IN ('96101', '96102') AND p.DATA <= '2026-11-06' ORDER BY 1", ENTIDADE));

        // The print opened on its own has no current worker, so it prints every filtered worker.
        page = "/sip/relatorios/printOfPontos.xhtml";
        f = "formImpressao";
        sip.get(page);
        // With registro and name empty, the filter lists every worker of the month.
        String filtrado = sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":filtrar", "");
        assertFalse(filtrado, filtrado.contains(f + ":apenasAtual"));
        // An EXTRATO for the reference, ordered by name, with events, page breaks and grouping by
        // place. report hands back the generated report as text to search.
        String extrato = sip.report(sip.post(page, f, f, f + ":relatorio_input", "EXTRATO", f + ":tipoFiltro_input", "REFERENCIA", f + ":ordem_input", "tr.nome",
                f + ":eventos_input", "on", f + ":quebrarPagina_input", "on", f + ":porLocal_input", "on", f + ":gerar", ""));
        assertTrue(extrato, extrato.contains("Ana Ponto 2 IT") && extrato.contains("Bruno Ponto 2 IT") && extrato.contains("08:30"));
    }

    @Test
    public void theTimeCardPrintChangesItsTypeAndKeepsLayoutsOfItsOwn() throws Exception {
        String page = "/sip/relatorios/printOfPontos.xhtml";
        String f = "formImpressao";
        sip.get(page);
        sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":filtrar", "");
        // Switching the type to ESPELHO redraws the options panel, and the reasons box must come
        // back ticked.
        String espelho = sip.ajax(page, f, f + ":relatorio", f + ":relatorio", f + ":opcoes", "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change", f + ":relatorio_input", "ESPELHO");
        assertTrue(espelho, Pattern.compile("id=\"formImpressao:motivos_input\"[^>]*checked=\"checked\"").matcher(espelho).find());

        // The layout dialog is opened before every upload, as a user would open it.
        sip.ajax(page, f, f + ":layouts", f + ":layouts", f, f + ":layouts", "");
        // The path is read relative to the working directory, so the test expects 004_zalleto to
        // be a sibling of that directory. These bytes are also compared with the download further
        // on.
        byte[] jrxml = Files.readAllBytes(new File("../004_zalleto/src/main/resources/reports/cartao-ponto-extrato.jrxml").toPath());
        // A .txt upload is refused for its file type.
        String txt = sip.upload(page, f, f + ":uploadLayout", "ponto2it-notas.txt", "abc".getBytes(StandardCharsets.US_ASCII));
        assertTrue(txt, txt.contains("Tipo de Arquivo Inválido"));
        for (String nome : new String[] {"ponto2it-extrato.jrxml", "ponto2it-espelho.jrxml"}) {
            sip.ajax(page, f, f + ":layouts", f + ":layouts", f, f + ":layouts", "");
            // The same template is stored under two names. Each upload's answer must show the name
            // before the save.
            assertTrue(sip.upload(page, f, f + ":uploadLayout", nome, jrxml).contains(nome));
            String salvo = sip.ajax(page, f, f + ":salvarLayout", f + ":salvarLayout", f, f + ":salvarLayout", "");
            assertTrue(salvo, salvo.contains("Registro gravado com sucesso."));
        }
        assertEquals(Arrays.asList("ponto2it-espelho.jrxml", "ponto2it-extrato.jrxml"),
                query("SELECT NOME FROM LAYOUT_RELATORIO WHERE NOME STARTING WITH 'ponto2it-' ORDER BY NOME"));
        String lista = sip.ajax(page, f, f + ":layouts", f + ":layouts", f, f + ":layouts", "");
        // linha returns the zero-based table row that holds the name, which builds that row's
        // button ids.
        int linha = linha(lista, f + ":layoutsTable", "ponto2it-extrato.jrxml");
        // The download is a full post with the row's download button. postBytes returns the raw
        // body, which must equal the uploaded bytes.
        byte[] baixado = sip.postBytes(page, f, f, f + ":relatorio_input", "ESPELHO", f + ":tipoFiltro_input", "REFERENCIA", f + ":ordem_input", "tr.matricula",
                f + ":layoutsTable:" + linha + ":baixarLayout", "");
        assertArrayEquals(jrxml, baixado);
        String removido = sip.ajax(page, f, f + ":layoutsTable:" + linha + ":removerLayout", f + ":layoutsTable:" + linha + ":removerLayout", f,
                f + ":layoutsTable:" + linha + ":removerLayout", "");
        assertTrue(removido, removido.contains("Registro excluído com sucesso."));
        // Only the espelho layout is left. The other print test deletes its own "ponto2it-" layout
        // for this reason.
        assertEquals(Collections.singletonList("ponto2it-espelho.jrxml"), query("SELECT NOME FROM LAYOUT_RELATORIO WHERE NOME STARTING WITH 'ponto2it-'"));
    }

    /** A stored layout of the statement leaves the occurrences print on its own template. */
    @Test
    public void theOccurrencesPrintKeepsItsTemplateBesideAStatementLayout() throws Exception {
        // calcularMes gives worker 96106 a calculated month to print occurrences for.
        calcularMes();
        String page = "/sip/relatorios/printOfPontos.xhtml";
        String f = "formImpressao";
        sip.get(page);
        sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":filtrar", "");
        sip.ajax(page, f, f + ":layouts", f + ":layouts", f, f + ":layouts", "");
        byte[] jrxml = Files.readAllBytes(new File("../004_zalleto/src/main/resources/reports/cartao-ponto-extrato.jrxml").toPath());
        // The layout is removed in finally, so it cannot sit beside the layouts the layout test
        // counts by the same prefix.
        try {
            assertTrue(sip.upload(page, f, f + ":uploadLayout", "ponto2it-ocorrencias-extrato.jrxml", jrxml).contains("ponto2it-ocorrencias-extrato.jrxml"));
            String salvo = sip.ajax(page, f, f + ":salvarLayout", f + ":salvarLayout", f, f + ":salvarLayout", "");
            assertTrue(salvo, salvo.contains("Registro gravado com sucesso."));
            // The print is limited to the 2nd to the 6th, and that range must appear in the
            // generated text.
            String pdf = sip.report(sip.post(page, f, f, f + ":relatorio_input", "OCORENCIAS", f + ":obsOcorrencias_input", "on",
                    f + ":dataInicio_input", "02/11/2026", f + ":dataFim_input", "06/11/2026", f + ":gerar", ""));
            assertTrue(pdf, pdf.contains("Ocorr") && pdf.contains("02/11/2026 a 06/11/2026") && pdf.contains("Dora Ponto 2 IT"));
        } finally {
            sql("DELETE FROM LAYOUT_RELATORIO WHERE NOME = 'ponto2it-ocorrencias-extrato.jrxml'");
        }
    }

    /** A collective substitution of at most an amount moves that amount from the source event to the target's. */
    @Test
    public void aCollectiveSubstitutionOfAtMostAnAmountGivesItToTheTarget() throws Exception {
        // The 12th holds 963 with 3.00 (10,800,000 ms = 3 × 3,600,000) and 961 with 0.30
        // (1,800,000 ms, which is 30 minutes).
        dia12Com(new Object[] {"963", "3.00", 10800000}, new Object[] {"961", "0.30", 1800000});
        // Filtering by registro 96106 must list that worker and not 96105.
        String lista = operacaoColetivaDe96106();
        assertTrue(lista, lista.contains("Dora Ponto 2 IT") && !lista.contains("Caio Ponto 2 IT"));
        // This substitutes at most 01:00 from 963 to 961. 963 goes from 3:00 to 3:00 − 1:00 =
        // 2:00, and 961 from 0:30 to 0:30 + 1:00 = 1:30.
        String feito = operacaoNoDia12("SUBSTITUIR", "963", "961", "NO_MAXIMO");
        assertTrue(feito, feito.contains("Operação Coletiva realizada com Sucesso!"));
        assertEquals(Arrays.asList("961 1.30", "963 2.00"), eventos("96106", "2026-11-12"));
    }

    /** A collective substitution of the whole amount whose target cannot be made leaves the source event with its hours. */
    @Test
    public void aCollectiveSubstitutionWhoseTargetFailsKeepsTheSourceHours() throws Exception {
        // Only 963 with 3.00 on the 12th. The filtered listing must come first, because
        // operacaoNoDia12 continues that view.
        dia12Com(new Object[] {"963", "3.00", 10800000});
        operacaoColetivaDe96106();
        // No target event: the new target cannot be built, after which the source used to be deleted already.
        String feito = operacaoNoDia12("SUBSTITUIR", "963", "", "TUDO");
        // The failed operation must leave the source whole: 963 still at 3.00 and no other event.
        assertFalse(feito, feito.contains("Operação Coletiva realizada com Sucesso!"));
        assertEquals(Collections.singletonList("963 3.00"), eventos("96106", "2026-11-12"));
    }

    /** A whole substitution to an event the day lacks, then an addition in the same view: each stored with its event's type. */
    @Test
    public void aCollectiveSubstitutionToAnAbsentEventAndAnAdditionAreStored() throws Exception {
        dia12Com(new Object[] {"963", "3.00", 10800000});
        operacaoColetivaDe96106();
        // First the whole 3:00 of 963 moves to 961, which the day lacked. Then ADICIONAR with no
        // target adds 01:00 of 963 in the same view, giving 961 3.00 and 963 1.00.
        for (String[] operacao : new String[][] {{"SUBSTITUIR", "963", "961"}, {"ADICIONAR", "963", ""}}) {
            String feito = operacaoNoDia12(operacao[0], operacao[1], operacao[2], "TUDO");
            assertTrue(feito, feito.contains("Operação Coletiva realizada com Sucesso!"));
        }
        assertEquals(Arrays.asList("961 3.00", "963 1.00"), eventos("96106", "2026-11-12"));
    }

    /** The month calculated and worker 96106's day 12/11 holding only the given events: code, hours as H.MM, milliseconds. */
    private void dia12Com(Object[]... eventos) throws Exception {
        // The month must exist so the PONTO row of the 12th can be found. That day's events are
        // then replaced by the given ones.
        calcularMes();
        sql("DELETE FROM PONTO_EVENTOS WHERE EMPRESA = ? AND REGISTRO = '96106' AND CODPONTO = (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?"
                + " AND REGISTRO = '96106' AND DATA = '2026-11-12')", ENTIDADE, ENTIDADE);
        for (Object[] evento : eventos) {
            // Each event copies the day's code, body, registro and reference from PONTO. It is
            // stored as type 'D', status 'A' and entered by hand, with the hours as a decimal and
            // the same amount in milliseconds.
            sql("INSERT INTO PONTO_EVENTOS (CODPONTO, EVENTO, EMPRESA, REGISTRO, REFERENCIA, QTDE, QUANTIDADE_MILLIS, TIPO, STATUS, INSERIDO_MANUAL)"
                    + " SELECT CODIGO, ?, EMPRESA, REGISTRO, REFERENCIA, ?, ?, 'D', 'A', 'S' FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '96106'"
                    + " AND DATA = '2026-11-12'", evento[0], new java.math.BigDecimal((String) evento[1]), evento[2], ENTIDADE);
        }
    }

    /** The collective operation page filtered to worker 96106: the listing it answers. */
    private String operacaoColetivaDe96106() throws Exception {
        // The GET opens a new view of the page before the filter is posted.
        sip.get(OPERACAO_COLETIVA);
        return sip.post(OPERACAO_COLETIVA, OPERACAO_FORM, OPERACAO_FORM, OPERACAO_FORM + ":ano", "2026", OPERACAO_FORM + ":mes", "11",
                OPERACAO_FORM + ":registro", "96106", OPERACAO_FORM + ":nome", "", OPERACAO_FORM + ":filtrar", "");
    }

    /** Opens the configuration step and runs the operation on 12/11 with an amount of 01:00: the answer. */
    private String operacaoNoDia12(String tipo, String origem, String destino, String tipoQuantidade) throws Exception {
        String f = OPERACAO_FORM;
        // Próxima moves to the configuration step, whose answer lists the month's days as
        // checkboxes.
        String configuracao = sip.post(OPERACAO_COLETIVA, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":proxima", "");
        // Finds the checkbox whose label text is 12 and captures its input name. The tempered part
        // stops at the next "name=", so a box cannot be paired with a later day's label.
        Matcher dia = Pattern.compile("name=\"(" + f + ":datas:[^\"]*_input)\"[^>]*type=\"checkbox\"(?:(?!name=).)*?>12</span>", Pattern.DOTALL).matcher(configuracao);
        assertTrue(configuracao, dia.find());
        // The quantity 01:00 is posted whatever the amount type. The day box found above is ticked
        // and the operation runs.
        return sip.post(OPERACAO_COLETIVA, f, f, f + ":tipo_input", tipo, f + ":eventoSource", origem, f + ":eventoTarget", destino,
                f + ":tipoQuantidade_input", tipoQuantidade, f + ":quantidade", "01:00", dia.group(1), "on", f + ":executar", "");
    }

    /** The index of the row of a data table that shows the text. */
    private static int linha(String page, String tabela, String nome) {
        // The table body runs from "<tabela>_data" to the first </tbody> after it.
        Matcher m = Pattern.compile(Pattern.quote(tabela) + "_data.*?</tbody>", Pattern.DOTALL).matcher(page);
        assertTrue(page, m.find());
        // Splitting on "<tr " leaves the text before the first row in rows[0], so rows[i] is table
        // row i − 1. A name in the second row is found in rows[2] and gives 1.
        String[] rows = m.group().split("<tr ");
        for (int i = 1; i < rows.length; i++) {
            if (rows[i].contains(nome)) {
                return i - 1;
            }
        }
        // A table with no row holding the text fails the test and carries the page.
        throw new AssertionError(page);
    }

    // ---------------------------------------------------------------- time-card maintenance

    @Test
    public void aDayOfTheCardGetsItsReasonsEventsOccurrencesAndOnCallTime() throws Exception {
        // Worker 96106's punches come from calcularMes's file: 08:30 arrival on the 3rd, 18:00
        // exit on the 4th, and no last exit on the 5th.
        String page = manutencao("96106");
        // A changed punch opens the reason dialog; the reason is kept with the day on saving.
        String dialogo = sip.ajax(page, M, M + ":pontos:2:entrada1", M + ":pontos:2:entrada1", "@none", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", M + ":pontos:2:entrada1", "08:00");
        // Row 2 is the 3rd. Its entry changes with render @none, yet the answer still carries the
        // script that shows the reason dialog.
        assertTrue(dialogo, dialogo.contains("PF('motivoAlteracaoWGVar').show()") && dialogo.contains("formMotivo:motivoTexto"));
        // motivo reads the dialog's buttons from this very answer, so it must come right after the
        // change.
        String confirmado = motivo(page, "salvarMotivo", "Atraso abonado", "03/11/2026");
        salvar(page, confirmado);
        assertEquals("08:00", ponto("96106", "2026-11-03", "ENTRADA1"));
        // The reason row keeps the field, the punch it replaced (08:30) and the text.
        assertEquals(Collections.singletonList("ENTRADA1 08:30 Atraso abonado"), query("SELECT TRIM(CAMPO) || ' ' || HBATIDA || ' ' || MOTIVO FROM PONTO_MOTIVO"
                + " WHERE EMPRESA = ? AND REGISTRO = '96106'", ENTIDADE));
        // On the 6th, an entry typed as 07:00 and then cancelled in the dialog shows 08:00 again
        // in the answer.
        sip.ajax(page, M, M + ":pontos:5:entrada1", M + ":pontos:5:entrada1", "@none", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", M + ":pontos:5:entrada1", "07:00");
        assertEquals("08:00", value(motivo(page, "cancelarMotivo", null, null), M + ":pontos:5:entrada1"));

        // The missing exit of 5 November taken from the schedule, with its reason, then the day calculated.
        celula(page, 4, 9);
        // The cell chosen just before, column 9 of row 4, is the second exit of the 5th, which the
        // file left empty. Filling it from the schedule also asks for a reason.
        assertTrue(sip.ajax(page, M, M + ":conformeJornada", M + ":conformeJornada", M, M + ":conformeJornada", "").contains("motivoAlteracaoWGVar"));
        salvar(page, motivo(page, "salvarMotivo", "Esqueceu de registrar", "05/11/2026"));
        String calculado = sip.ajax(page, M, M + ":pontos:4:calcularDia", M + ":pontos:4:calcularDia", M, M + ":pontos:4:calcularDia", "");
        assertTrue(calculado, calculado.contains("O dia 05/11/2026 foi calculado"));
        // The schedule's 17:00 fills the exit, and 4:00 + 4:00 gives 8.0 worked hours.
        assertEquals("17:00", ponto("96106", "2026-11-05", "SAIDA2"));
        assertEquals(8.0, Double.parseDouble(ponto("96106", "2026-11-05", "HRTRABALHADA")), 0.001);
        // The first exit of the month from the schedule fills only empty cells; Cancelar drops it.
        celula(page, 1, 7);
        // Column 7 of row 1 selects the first exit of the 2nd, and the fill from the schedule then
        // runs over the whole month.
        String periodo = sip.ajax(page, M, M + ":conformeJornadaPeriodo", M + ":conformeJornadaPeriodo", M, M + ":conformeJornadaPeriodo", "");
        // Row 9 is the 10th, which had no punches, so its empty first exit gets 12:00. The cancel
        // that follows posts the whole form rebuilt from this answer.
        assertEquals("12:00", value(periodo, M + ":pontos:9:saida1"));
        assertTrue(sip.post(page, campos(periodo, M, M + ":cancelarManutencao", "")).contains("foram canceladas"));
        // Nothing was saved, so the 10th's SAIDA1 is still null in the database.
        assertEquals("<null>", ponto("96106", "2026-11-10", "SAIDA1"));

        // Events of 6 November: a new one needs its code; cancelled, saved, removed.
        sip.ajax(page, M, M + ":pontos:5:detalhes", M + ":pontos:5:detalhes", M + ":dia", M + ":pontos:5:detalhes", "");
        // Row 5's details opened the day panel of the 6th; a new event form opens in it.
        sip.ajax(page, M, M + ":novoEvento", M + ":novoEvento", M + ":dia", M + ":novoEvento", "");
        // An empty code fails the required check on the event field.
        String semCodigo = evento(page, "");
        assertTrue(semCodigo, semCodigo.contains("Evento: Validation Error: Value is required."));
        // Code 963 with type D and 01:00 is stored at once, as the query after it shows.
        String evento = evento(page, "963");
        assertTrue(evento, evento.contains("Evento adicionado com sucesso."));
        assertTrue(eventos("96106", "2026-11-06").contains("963 1.00"));
        sip.ajax(page, M, M + ":novoEvento", M + ":novoEvento", M + ":dia", M + ":novoEvento", "");
        // Cancelling a second new event closes its form. The answer still lists the stored 963,
        // and its row gives the delete button's index.
        String cancelado = sip.ajax(page, M, M + ":cancelarEvento", M + ":cancelarEvento", M + ":dia", M + ":cancelarEvento", "");
        assertFalse(cancelado, cancelado.contains(M + ":eventoCodigo"));
        String excluir = M + ":eventosDia:" + linha(cancelado, M + ":eventosDia", ">963<") + ":excluirEvento";
        String excluido = sip.ajax(page, M, excluir, excluir, M + ":dia " + M + ":messages", excluir, "");
        assertTrue(excluido, excluido.contains("Evento excluido com sucesso."));
        assertFalse(eventos("96106", "2026-11-06").contains("963 1.00"));

        // Occurrences: by code (twice, kept once), by name, one removed.
        for (int i = 0; i < 2; i++) {
            // Adding 9601 twice must leave one occurrence, which the later list of 9601 and 9602
            // shows.
            sip.ajax(page, M, M + ":adicionarOcorrenciaCodigo", M + ":adicionarOcorrenciaCodigo " + M + ":tipoOcorrenciaCodigo", M + ":dia",
                    M + ":tipoOcorrenciaCodigo", "9601", M + ":adicionarOcorrenciaCodigo", "");
        }
        // The autocomplete answer carries each suggestion's key in data-item-value. The first key
        // is posted as the hidden value together with the label.
        String sugestoes = sip.ajax(page, M, M + ":tipoOcorrencia", M + ":tipoOcorrencia", M + ":tipoOcorrencia", M + ":tipoOcorrencia_query", "Curso Ponto");
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(sugestoes);
        assertTrue(sugestoes, item.find());
        String adicionada = sip.ajax(page, M, M + ":adicionarOcorrencia", M + ":adicionarOcorrencia " + M + ":tipoOcorrencia", M + ":dia " + M + ":messages",
                M + ":tipoOcorrencia_input", "Curso Ponto 2 IT", M + ":tipoOcorrencia_hinput", item.group(1), M + ":adicionarOcorrencia", "");
        assertTrue(adicionada, adicionada.contains("Tipo de Ocorrencia adicionado com sucesso."));
        assertEquals(Arrays.asList("9601", "9602"), ocorrencias("2026-11-06"));
        // Removing row 0 of the day's occurrences leaves only 9602.
        sip.ajax(page, M, M + ":ocorrenciasDia:0:excluirOcorrencia", M + ":ocorrenciasDia:0:excluirOcorrencia", M + ":dia " + M + ":messages",
                M + ":ocorrenciasDia:0:excluirOcorrencia", "");
        assertEquals(Collections.singletonList("9602"), ocorrencias("2026-11-06"));

        // On-call time added to 14 November; a second one over it is refused.
        String novo = sip.ajax(page, M, M + ":pontos:13:novoSobreAviso", M + ":pontos:13:novoSobreAviso", M, M + ":pontos:13:novoSobreAviso", "");
        // Row 13 is the 14th, and a new on-call period starts at that day's 00:00.
        assertEquals("14/11/2026 00:00", value(novo, M + ":sobreAvisoInicio_input"));
        assertTrue(sobreAviso(page, "08:00", "18:00").contains("Registro salvo com sucesso"));
        // The period is stored with event 963 and its 08:00 start, in the database's timestamp
        // text.
        assertEquals(Collections.singletonList("96106 963 2026-11-14 08:00:00.0000"), query("SELECT REGISTRO || ' ' || TRIM(EVENTO) || ' ' || DATA_INICIO"
                + " FROM PONTO_SOBRE_AVISO WHERE EMPRESA = ?", ENTIDADE));
        // A second period inside the first one (09:00 to 12:00) is refused.
        sip.ajax(page, M, M + ":pontos:13:novoSobreAviso", M + ":pontos:13:novoSobreAviso", M, M + ":pontos:13:novoSobreAviso", "");
        assertTrue(sobreAviso(page, "09:00", "12:00").contains("Não é possível registra um Sobreaviso sobrepondo o período de outro sobreaviso"));
        // One that starts before it and ends after it is refused as well.
        sip.ajax(page, M, M + ":pontos:13:novoSobreAviso", M + ":pontos:13:novoSobreAviso", M, M + ":pontos:13:novoSobreAviso", "");
        assertTrue(sobreAviso(page, "07:00", "19:00").contains("Não é possível registra um Sobreaviso sobrepondo o período de outro sobreaviso"));
        // Only the first period was stored.
        assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM PONTO_SOBRE_AVISO WHERE EMPRESA = ? AND REGISTRO = '96106'", ENTIDADE));
    }

    /** A day where an overnight on-call ends and another starts opens the one that starts on it. */
    @Test
    public void aDayWithTwoOnCallsOpensTheOneStartingOnIt() throws Exception {
        String page = manutencao("96105");
        // Two on-call rows for worker 96105: one from 22:00 on the 13th to 06:00 on the 14th, and
        // one from 08:00 to 18:00 on the 14th. The ids come from GEN_PONTO_SOBRE_AVISO, selected
        // through the single-row RDB$DATABASE.
        for (String[] periodo : new String[][] {{"2026-11-13 22:00:00", "2026-11-14 06:00:00"}, {"2026-11-14 08:00:00", "2026-11-14 18:00:00"}}) {
            sql("INSERT INTO PONTO_SOBRE_AVISO (ID, EMPRESA, REGISTRO, EVENTO, DATA_INICIO, DATA_FIM) SELECT NEXT VALUE FOR GEN_PONTO_SOBRE_AVISO, ?, '96105',"
                    + " '963', CAST(? AS TIMESTAMP), CAST(? AS TIMESTAMP) FROM RDB$DATABASE", ENTIDADE, periodo[0], periodo[1]);
        }
        try {
            // Opening row 13 (the 14th) must show the period that starts that day, 08:00, not the
            // one that ends there at 06:00.
            String aberto = sip.ajax(page, M, M + ":pontos:13:sobreAviso", M + ":pontos:13:sobreAviso", M, M + ":pontos:13:sobreAviso", "");
            assertEquals(aberto, "14/11/2026 08:00", value(aberto, M + ":sobreAvisoInicio_input"));
        } finally {
            // The rows are removed whatever the assertion does, so they do not reach later tests
            // on this worker.
            sql("DELETE FROM PONTO_SOBRE_AVISO WHERE EMPRESA = ? AND REGISTRO = '96105'", ENTIDADE);
        }
    }

    @Test
    public void punchesAreMovedRealignedTransferredAndFrozen() throws Exception {
        calcularMes();
        // Every day is unfrozen for fitting, and only the 10th is frozen for the calculation.
        sql("UPDATE PONTO SET CONGELAR = 'N', CONGELAR_CALC = CASE WHEN DATA = '2026-11-10' THEN 'S' ELSE 'N' END WHERE EMPRESA = ? AND REGISTRO = '96106'",
                ENTIDADE);
        String page = manutencao("96106");
        // A day frozen for the calculation is not recalculated as a rest day.
        String congeladoDia = sip.ajax(page, M, M + ":pontos:9:dsr", M + ":pontos:9:dsr", M, M + ":pontos:9:dsr", "");
        // Row 9 is the 10th, and its DSR action is refused.
        assertTrue(congeladoDia, congeladoDia.contains("O dia 10/11/2026 não pode ser recalculado"));
        // 9 November, an absence, calculated as a weekly rest day and back as a working day.
        assertEquals(Collections.singletonList("962 8.00"), eventos("96106", "2026-11-09"));
        // The 9th has no punches, so it starts with a whole-day absence of 8.00 on 962. As DSR it
        // has no events, and set back to a working day it gets the absence again.
        assertTrue(sip.ajax(page, M, M + ":pontos:8:dsr", M + ":pontos:8:dsr", M, M + ":pontos:8:dsr", "").contains("foi calculado como DSR"));
        assertEquals(Collections.emptyList(), eventos("96106", "2026-11-09"));
        assertTrue(sip.ajax(page, M, M + ":pontos:8:naoDsr", M + ":pontos:8:naoDsr", M, M + ":pontos:8:naoDsr", "").contains("como dia de trabalho"));
        assertEquals(Collections.singletonList("962 8.00"), eventos("96106", "2026-11-09"));

        // 4 November's last exit moved to the third entry of the same day, then the day realigned.
        celula(page, 3, 9);
        // The cell chosen just before, column 9 of row 3, is the second exit of the 4th, the 18:00
        // punch. E3T is the target posted for the move.
        String movido = sip.ajax(page, M, M + ":mover", M + ":mover " + M + ":moverPara", M, M + ":moverPara", "E3T", M + ":mover", "");
        salvar(page, movido);
        // After the move the second exit is empty, 18:00 sits in the third entry, and the day's
        // CONGELAR has become 'S'.
        assertEquals("<null> 18:00 S", ponto("96106", "2026-11-04", "SAIDA2") + " " + ponto("96106", "2026-11-04", "ENTRADA3") + " "
                + ponto("96106", "2026-11-04", "CONGELAR"));
        // Realinhar is posted with the full form rebuilt from a refresh, and it puts 18:00 back in
        // the second exit.
        String realinhado = sip.post(page, campos(refresh(page), M, M + ":pontos:3:realinhar", ""));
        assertTrue(realinhado, realinhado.contains("O dia 04/11/2026 foi realinhado"));
        assertEquals("18:00 <null>", ponto("96106", "2026-11-04", "SAIDA2") + " " + ponto("96106", "2026-11-04", "ENTRADA3"));
        // Column 6 of row 2 is the first entry of the 3rd, and the cell answer lists that day's
        // punches.
        String batidas = celula(page, 2, 6);
        assertTrue(batidas, batidas.contains("03/11/2026 - Entrada 1"));
        // Row 3 of the day's punches holds 17:00, and using it sets the first entry to 17:00 in
        // the form only. The cancel after it drops the change.
        String usada = sip.ajax(page, M, M + ":batidasDia:3:usarBatida", M + ":batidasDia:3:usarBatida", M, M + ":batidasDia:3:usarBatida", "");
        assertEquals("17:00", value(usada, M + ":pontos:2:entrada1"));
        sip.post(page, campos(usada, M, M + ":cancelarManutencao", ""));

        // Punches moved to Dora's second contract: one from its cell, two chosen in the day's panel.
        trabalhador("96107", "Dora Ponto 2 IT", "24681357902", 96106, (short) 2, "2026-11-01");
        // A second contract for the same person was just added: registro 96107, same PIS,
        // matricula 96106, contract 2. The maintenance is opened again so the page knows that
        // contract.
        page = manutencao("96106");
        String celula = celula(page, 1, 7);
        assertTrue(celula, celula.contains(M + ":registrosPis:0:transferirRegistro"));
        // The first exit of the 2nd (row 1, column 7) moves to registro 96107.
        String transferida = sip.ajax(page, M, M + ":registrosPis:0:transferirRegistro", M + ":registrosPis:0:transferirRegistro", M,
                M + ":registrosPis:0:transferirRegistro", "");
        assertTrue(transferida, transferida.contains("O movimento Saída 1 da data 02/11/2026, foi transferido para o registro 96107"));
        sip.ajax(page, M, M + ":pontos:5:detalhes", M + ":pontos:5:detalhes", M + ":dia", M + ":pontos:5:detalhes", "");
        // The transfer offers the other contract as "matricula-contract", that is 96106-2.
        String opcoes = sip.ajax(page, M, M + ":transferirBatidas", M + ":transferirBatidas", M + ":dia", M + ":transferirBatidas", "");
        assertTrue(opcoes, opcoes.contains("value=\"96106-2\""));
        // movimentosTransferir is posted twice, once for each chosen field: the second entry and
        // the second exit of the 6th.
        String transferidas = sip.ajax(page, M, M + ":confirmarTransferencia", M + ":confirmarTransferencia " + M + ":transferencia", M,
                M + ":movimentosTransferir", "ENTRADA2", M + ":movimentosTransferir", "SAIDA2", M + ":matriculaDestino_input", "96106-2",
                M + ":confirmarTransferencia", "");
        assertTrue(transferidas, transferidas.contains("foi transferido para a matricula 96106-2"));
        salvar(page, transferidas);
        // Registro 96107 now owns 12:00 of the 2nd, and 13:00 and 17:00 of the 6th.
        assertEquals(Arrays.asList("2026-11-02 12:00", "2026-11-06 13:00", "2026-11-06 17:00"), query("SELECT DATA || ' ' || SHORA FROM PONTO_AFD_BATIDAS"
                + " WHERE EMPRESA = ? AND REGISTRO = '96107' ORDER BY DATA, SHORA", ENTIDADE));

        // Fitting and calculation frozen for every day, then both released.
        String congelado = congelar(page, "congelarTodosEncaixe", true);
        // The freeze-all boxes are ticked one after the other. The calculation box's answer
        // redraws all the rows.
        congelado = congelar(page, "congelarTodosCalculo", true);
        // 30 ticked calculation boxes, one for each day of the month.
        assertEquals(30, count(congelado, "pontos:\\d+:congelarCalculo_input\"[^>]*checked=\"checked\""));
        salvar(page, congelado);
        assertEquals(Collections.singletonList("30"), query("SELECT COUNT(*) FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '96106' AND CONGELAR = 'S'"
                + " AND CONGELAR_CALC = 'S'", ENTIDADE));
        // Unticking posts no _input field (see congelar). Saving after both boxes are unticked
        // clears both flags on every day.
        congelar(page, "congelarTodosCalculo", false);
        salvar(page, congelar(page, "congelarTodosEncaixe", false));
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '96106' AND (CONGELAR = 'S'"
                + " OR CONGELAR_CALC = 'S')", ENTIDADE));
    }

    /**
     * Caio's 5 November exit typed with its reason while a stand-by is being typed (the dialog redraws the table and cell only),
     * then Calcular o dia calculates the typed exit; 10 November's freeze ticked, then its DSR is refused.
     */
    @Test
    public void theDayButtonsStoreWhatWasTypedFirstAndTheReasonKeepsTheStandBy() throws Exception {
        String page = manutencao("96105");
        // A new on-call period is opened first, so the reason dialog below appears while that form
        // is open.
        sip.ajax(page, M, M + ":pontos:13:novoSobreAviso", M + ":pontos:13:novoSobreAviso", M, M + ":pontos:13:novoSobreAviso", "");
        // Row 4 is the 5th, and its second exit is typed as 17:30.
        sip.ajax(page, M, M + ":pontos:4:saida2", M + ":pontos:4:saida2", "@none", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", M + ":pontos:4:saida2", "17:30");
        String confirmado = motivo(page, "salvarMotivo", "Saiu mais tarde", "05/11/2026");
        // The answer must not carry the on-call form, because the reason dialog redraws only the
        // table and the cell.
        assertFalse(confirmado, confirmado.contains(M + ":sobreAvisoInicio_input"));
        // Calcular o dia is posted with the whole form from a refresh and also executes the table,
        // so the typed exit counts in the calculation.
        String calculado = sip.ajax(page, M, M + ":pontos:4:calcularDia", M + ":pontos:4:calcularDia " + M + ":pontos", M + ":pontos " + M + ":messages",
                campos(refresh(page), M, M + ":pontos:4:calcularDia", ""));
        assertTrue(calculado, calculado.contains("O dia 05/11/2026 foi calculado"));
        // 4:00 + (17:30 − 13:00) = 8:30. It is stored as 8.30, and Double.parseDouble turns it
        // into "8.3".
        assertEquals("17:30 8.3", ponto("96105", "2026-11-05", "SAIDA2") + " " + Double.parseDouble(ponto("96105", "2026-11-05", "HRTRABALHADA")));
        // The calculation freeze of row 9 (the 10th) is only ticked on the page, not saved.
        sip.ajax(page, M, M + ":pontos:9:congelarCalculo", M + ":pontos:9:congelarCalculo", "@none", "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change", M + ":pontos:9:congelarCalculo_input", "on");
        // DSR is posted with the whole form and refused, which shows that the unsaved tick counts.
        String dsr = sip.ajax(page, M, M + ":pontos:9:dsr", M + ":pontos:9:dsr " + M + ":pontos", M + ":pontos " + M + ":messages",
                campos(refresh(page), M, M + ":pontos:9:dsr", ""));
        assertTrue(dsr, dsr.contains("O dia 10/11/2026 não pode ser recalculado"));
    }

    @Test
    public void theCardsAreMadeAvailableToPayrollAndAMonthIsRemoved() throws Exception {
        String page = manutencao("96105");
        // The worker's index among the refreshed page's row keys is used as its row in the workers
        // table.
        int linha = rowKeys(refresh(page)).indexOf("96105");
        // Ticking the row's "disponivel" box stores INCORPORAR_CALCULO_FOLHA 'S' at once.
        sip.ajax(page, M, M + ":trabalhadores:" + linha + ":disponivel", M + ":trabalhadores:" + linha + ":disponivel",
                M + ":trabalhadores:" + linha + ":disponivel " + M + ":messages", "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change",
                M + ":trabalhadores:" + linha + ":disponivel_input", "on");
        assertEquals(Collections.singletonList("S"), query("SELECT INCORPORAR_CALCULO_FOLHA FROM PONTO_MES WHERE EMPRESA = ? AND REGISTRO = '96105'", ENTIDADE));
        // The same button makes every month available and relabels itself to remove them all.
        // Pressed again, it sets every month back to 'N'.
        String todos = sip.ajax(page, M, M + ":disponibilizarTodos", M + ":disponibilizarTodos", M, M + ":disponibilizarTodos", "");
        assertTrue(todos, todos.contains("Retirar todos da folha"));
        assertEquals(Collections.singletonList("S"), query("SELECT DISTINCT INCORPORAR_CALCULO_FOLHA FROM PONTO_MES WHERE EMPRESA = ?", ENTIDADE));
        sip.ajax(page, M, M + ":disponibilizarTodos", M + ":disponibilizarTodos", M, M + ":disponibilizarTodos", "");
        assertEquals(Collections.singletonList("N"), query("SELECT DISTINCT INCORPORAR_CALCULO_FOLHA FROM PONTO_MES WHERE EMPRESA = ?", ENTIDADE));

        // Removing Caio's month takes its days with it.
        String removido = sip.ajax(page, M, M + ":excluirMes", M + ":excluirMes", M, M + ":excluirMes", "");
        // After the month is deleted, the form is redrawn without day rows.
        assertFalse(removido, removido.contains(M + ":pontos:0:entrada1"));
        assertEquals(Arrays.asList("0", "0"), query("SELECT COUNT(*) FROM PONTO_MES WHERE EMPRESA = ? AND REGISTRO = '96105' UNION ALL"
                + " SELECT COUNT(*) FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '96105'", ENTIDADE, ENTIDADE));
        // Reset so the next calcularMes fits and calculates again. It imports only if no header
        // for REP 9703 is found.
        mesCalculado = false;
    }

    @Test
    public void overtimeIsLinkedToAnAttachmentApprovedByItsQuantityAndAllPendingRejectedOrApproved() throws Exception {
        calcularMes();
        // 96106's overtime is replaced by two pending ('P') events: 1.00 on the 2nd and 0.30 on
        // the 3rd.
        sql("DELETE FROM PONTO_EVENTOS WHERE EMPRESA = ? AND REGISTRO = '96106' AND EVENTO = '963'", ENTIDADE);
        for (String[] he : new String[][] {{"2026-11-02", "1.00"}, {"2026-11-03", "0.30"}}) {
            sql("INSERT INTO PONTO_EVENTOS (CODPONTO, EVENTO, EMPRESA, REGISTRO, REFERENCIA, QTDE, TIPO, STATUS, INSERIDO_MANUAL)"
                    + " SELECT CODIGO, '963', EMPRESA, REGISTRO, REFERENCIA, ?, 'D', 'P', 'S' FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '96106' AND DATA = ?",
                    new java.math.BigDecimal(he[1]), ENTIDADE, he[0]);
        }
        String page = "/sip/relatorios/autorizacaoHoraExtra.xhtml";
        String f = "formAutorizacao";
        sip.get(page);
        String lista = sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":status_input", "PENDENTE", f + ":filtrar", "");
        assertTrue(lista, lista.contains("Dora Ponto 2 IT"));
        // The name search is posted in lower case and must still find the worker.
        String achado = sip.ajax(page, f, f + ":consultar", f + ":consultar " + f + ":tipoConsulta " + f + ":valorConsulta", f, f + ":tipoConsulta_input", "NOME",
                f + ":valorConsulta", "dora ponto 2 it", f + ":consultar", "");
        // The name appears before the first row's overtime button, so row 0 is this worker.
        assertTrue(achado, achado.indexOf("Dora Ponto 2 IT") < achado.indexOf(f + ":trabalhadores:0:horasExtras"));
        String eventos = sip.ajax(page, f, f + ":trabalhadores:0:horasExtras", f + ":trabalhadores:0:horasExtras", f, f + ":trabalhadores:0:horasExtras", "");
        // The events view shows both 963 rows.
        assertEquals(2, count(eventos, "963 - Hora extra"));

        // An attachment: its type is required; saved, linked to the first event, downloaded from both places.
        sip.ajax(page, f, f + ":anexos", f + ":anexos", f, f + ":anexos", "");
        sip.ajax(page, f, f + ":novoAnexo", f + ":novoAnexo", f, f + ":novoAnexo", "");
        byte[] pdf = "%PDF-1.4 autorizacao ponto 2 IT\n%%EOF".getBytes(StandardCharsets.US_ASCII);
        // A minimal PDF body is uploaded first, and the answer must show its file name.
        assertTrue(sip.upload(page, f, f + ":arquivo", "autorizacao.pdf", pdf).contains("autorizacao.pdf"));
        String semTipo = anexo(page, "", "");
        assertTrue(semTipo, semTipo.contains("Tipo do documento: Validation Error: Value is required."));
        // The document type comes from the autocomplete. Its first suggestion's key is posted
        // together with the label.
        String tipos = sip.ajax(page, f, f + ":tipoDocumento", f + ":tipoDocumento", f + ":tipoDocumento", f + ":tipoDocumento_query", "Portaria Ponto");
        Matcher tipo = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(tipos);
        assertTrue(tipos, tipo.find());
        String anexado = anexo(page, "Portaria Ponto 2 IT", tipo.group(1));
        assertTrue(anexado, anexado.contains("Registro salvo com sucesso"));
        // The first row key of the saved list is the document's id, which the query below checks
        // in PONTO_EVENTOS.
        String documento = rowKeys(anexado).get(0);
        // Vincular with that document selected lists the events. The first event row is then
        // linked and saved.
        String vincular = sip.ajax(page, f, f + ":vincular", f + ":vincular " + f + ":documentos", f, f + ":documentos_selection", documento, f + ":vincular", "");
        String vinculos = sip.ajax(page, f, f + ":salvarVinculos", f + ":salvarVinculos " + f + ":eventosVinculo", f, f + ":eventosVinculo_selection",
                rowKeys(vincular).get(0), f + ":salvarVinculos", "");
        assertTrue(vinculos, vinculos.contains("Registro salvo com sucesso"));
        // Exactly one overtime event carries the document.
        assertEquals(Collections.singletonList(documento), query("SELECT IDDOCDIGITAL FROM PONTO_EVENTOS WHERE EMPRESA = ? AND REGISTRO = '96106'"
                + " AND EVENTO = '963' AND IDDOCDIGITAL IS NOT NULL", ENTIDADE));
        // The file downloads from the document list and, after going back, from the first event's
        // row as well.
        assertArrayEquals(pdf, sip.postBytes(page, f, f, f + ":documentos:0:baixarAnexo", ""));
        String voltou = sip.ajax(page, f, f + ":voltarEventos", f + ":voltarEventos", f, f + ":voltarEventos", "");
        assertArrayEquals(pdf, sip.postBytes(page, f, f, f + ":eventos:0:baixarDocumento", ""));

        // The approved quantity above the event's is refused; half an hour of the hour is approved.
        int hora = 0;
        // Row 0 of the events is the 1.00 overtime of the 2nd. 02:00 is more than that, so it is
        // refused and the field shows 00:00.
        String acima = quantidade(page, hora, "02:00");
        assertTrue(acima, acima.contains("A quantidade aprovada não deve ser maior que a quantidade."));
        assertEquals("00:00", value(acima, f + ":eventos:" + hora + ":horasAprovadas"));
        // 00:30 is accepted and ticks the row's approved box.
        String meia = quantidade(page, hora, "00:30");
        assertTrue(meia, Pattern.compile("eventos:" + hora + ":aprovado_input\"[^>]*checked=\"checked\"").matcher(meia).find());
        // The save posts the whole events view taken from voltou, with row 0's approved quantity
        // and box set.
        String[] tela = setField(campos(voltou, f), f + ":eventos:0:horasAprovadas", "00:30");
        String salvo = sip.post(page, concat(tela, new String[] {f + ":eventos:0:aprovado_input", "on"}, f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The approved event is 'A', and the unticked one was saved as 'R'.
        assertEquals(Arrays.asList("2026-11-02 A", "2026-11-03 R"), query("SELECT p.DATA || ' ' || e.STATUS FROM PONTO_EVENTOS e JOIN PONTO p"
                + " ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO = '96106' AND e.EVENTO = '963' ORDER BY p.DATA", ENTIDADE));

        // Each bulk action starts with every event pending and a newly filtered page. Afterwards
        // every 963 event must have the action's status.
        for (String[] acao : new String[][] {{"reprovarPendentes", "R"}, {"aprovarPendentes", "A"}}) {
            sql("UPDATE PONTO_EVENTOS SET STATUS = 'P' WHERE EMPRESA = ? AND REGISTRO = '96106' AND EVENTO = '963'", ENTIDADE);
            sip.get(page);
            sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":status_input", "PENDENTE", f + ":filtrar", "");
            String feito = sip.ajax(page, f, f + ":" + acao[0], f + ":" + acao[0], f, f + ":" + acao[0], "");
            assertTrue(feito, feito.contains("Registro salvo com sucesso"));
            assertEquals(Collections.singletonList(acao[1]), query("SELECT DISTINCT STATUS FROM PONTO_EVENTOS WHERE EMPRESA = ? AND REGISTRO = '96106'"
                    + " AND EVENTO = '963'", ENTIDADE));
        }
    }

    /**
     * Saves the attachment form and executes the whole new-attachment view: the type label and its
     * hidden key (both empty for the required check), a fixed number and fixed dates.
     */
    private String anexo(String page, String tipo, String chave) throws Exception {
        String f = "formAutorizacao";
        return sip.ajax(page, f, f + ":salvarAnexo", f + ":novoAnexoView", f, f + ":tipoDocumento_input", tipo, f + ":tipoDocumento_hinput", chave,
                f + ":numeroDocumento", "12/2026", f + ":dataDocumento_input", "04/11/2026", f + ":inicioVigencia_input", "04/11/2026", f + ":salvarAnexo", "");
    }

    /**
     * Posts a changed approved quantity for one events row. The answer redraws that field, the
     * row's approved box and the messages.
     */
    private String quantidade(String page, int linha, String horas) throws Exception {
        String f = "formAutorizacao:eventos:" + linha + ":";
        return sip.ajax(page, "formAutorizacao", f + "horasAprovadas", f + "horasAprovadas", f + "horasAprovadas " + f + "aprovado formAutorizacao:messages",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", f + "horasAprovadas", horas);
    }

    // ---------------------------------------------------------------- collective schedule, REP, smaller actions

    @Test
    public void aCollectiveScheduleChoosesItsWorkersByFiltersAndListsItsRow() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaColetiva.xhtml";
        String f = "formJornadaColetiva";
        sip.get(page);
        // Incluir starts a new collective schedule with empty filters.
        sip.post(page, f, f, f + ":incluir", "");
        // A search posts the filter's buscar and busca fields. The post table's row keys are post
        // codes.
        assertEquals(Collections.singletonList("9601"), rowKeys(buscar(page, "Cargo", "Cargo Ponto 2")));
        // Ticking a row adds its key to the "Escolhidos" list, and unticking the worker below
        // empties it again.
        assertTrue(marcar(page, "Cargo", "9601", true).contains("Escolhidos: [9601]"));
        buscar(page, "Trabalhador", "Hugo Ponto");
        assertTrue(marcar(page, "Trabalhador", "96109", true).contains("Escolhidos: [96109]"));
        assertTrue(marcar(page, "Trabalhador", "96109", false).contains("Escolhidos: []"));
        buscar(page, "Jornada", "Jornada SQL Ponto");
        assertTrue(marcar(page, "Jornada", "96", true).contains("Escolhidos: [96]"));
        // For the filter only, workers other than 96101 and 96102 move to schedule 95, so post
        // 9601 and schedule 96 match just those two. finally puts the others back on 96, which
        // leaves all five on schedule 96.
        sql("UPDATE TRABALHADOR SET JORNADA = CASE WHEN REGISTRO IN ('96101', '96102') THEN 96 ELSE 95 END WHERE EMPRESA = ?", ENTIDADE);
        String trabalhadores;
        try {
            trabalhadores = sip.post(page, f, f, f + ":filtrarTrabalhadores", "");
        } finally {
            sql("UPDATE TRABALHADOR SET JORNADA = 96 WHERE EMPRESA = ? AND REGISTRO NOT IN ('96101', '96102')", ENTIDADE);
        }
        assertTrue(trabalhadores, !trabalhadores.contains("Vo@") && trabalhadores.contains("Cargo Ponto 2 IT"));
        List<String> chaves = chaves(trabalhadores, f + ":trabalhadores");
        String todos = sip.ajax(page, f, f + ":todos", f + ":todos", f + ":trabalhadores", "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change", f + ":todos_input", "on");
        assertEquals(chaves.size(), count(todos, "aria-checked=\"true\""));
        // Unselecting the first row posts the remaining keys as the selection. Reselecting posts
        // them all, and toggleSelect with false clears the selection.
        String menos = sip.ajax(page, f, f + ":trabalhadores", f + ":trabalhadores", f + ":todos", "javax.faces.behavior.event", "rowUnselectCheckbox",
                "javax.faces.partial.event", "rowUnselectCheckbox", f + ":trabalhadores_instantUnselectedRowKey", chaves.get(0), f + ":trabalhadores_selection",
                String.join(",", chaves.subList(1, chaves.size())));
        assertTrue(menos, menos.contains("aria-checked=\"false\""));
        String mais = sip.ajax(page, f, f + ":trabalhadores", f + ":trabalhadores", f + ":todos", "javax.faces.behavior.event", "rowSelectCheckbox",
                "javax.faces.partial.event", "rowSelectCheckbox", f + ":trabalhadores_instantSelectedRowKey", chaves.get(0), f + ":trabalhadores_selection",
                String.join(",", chaves));
        assertTrue(mais, mais.contains("aria-checked=\"true\""));
        String nenhum = sip.ajax(page, f, f + ":trabalhadores", f + ":trabalhadores", f + ":todos", "javax.faces.behavior.event", "toggleSelect",
                "javax.faces.partial.event", "toggleSelect", f + ":trabalhadores_checked", "false", f + ":trabalhadores_selection", "");
        assertTrue(nenhum, nenhum.contains("aria-checked=\"false\""));
        // The selection is posted explicitly with the advance, with all keys chosen.
        sip.post(page, f, f, f + ":trabalhadores_selection", String.join(",", chaves), f + ":avancar", "");
        // Saved for the 23rd to the 27th on schedule 96.
        String salvo = sip.post(page, f, f, f + ":descricao", "Coletiva Ponto 2 IT", f + ":jornada", "96", f + ":dataInicial_input", "23/11/2026",
                f + ":dataFinal_input", "27/11/2026", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The row keys of the saved list are the stored codes.
        assertEquals(query("SELECT CODIGO FROM JORNADA_EVENTUAL_COLETIVA WHERE EMPRESA = ?", ENTIDADE), rowKeys(salvo));
        // Each chosen worker gets eventual-schedule rows on schedule 96, linked to the collective
        // schedule.
        assertEquals(Arrays.asList("96101 96", "96102 96"), query("SELECT DISTINCT e.REGISTRO || ' ' || e.JORNADA FROM JORNADA_EVENTUAL e"
                + " JOIN JORNADA_EVENTUAL_COLETIVA c ON c.CODIGO = e.JORNADA_COLETIVA WHERE c.EMPRESA = ? ORDER BY 1", ENTIDADE));
        // The linked rows are removed before their collective row.
        sql("DELETE FROM JORNADA_EVENTUAL WHERE EMPRESA = ? AND JORNADA_COLETIVA IS NOT NULL", ENTIDADE);
        sql("DELETE FROM JORNADA_EVENTUAL_COLETIVA WHERE EMPRESA = ?", ENTIDADE);
    }

    @Test
    public void aCollectiveScheduleTakesACodeThatAnotherBodyDoesNotUse() throws Exception {
        // codigo alone is the key: the next one must skip the codes of the other bodies.
        sql("INSERT INTO JORNADA_EVENTUAL_COLETIVA (CODIGO, DESCRICAO, EMPRESA, JORNADA) SELECT COALESCE(MAX(CODIGO), 0) + 1,"
                + " 'Coletiva 001 Ponto 2 IT', '001', 1 FROM JORNADA_EVENTUAL_COLETIVA WHERE EMPRESA = ?", ENTIDADE);
        // Body "001" now holds the code this body would take if it counted only its own rows:
        // COALESCE(MAX, 0) + 1, which is 1 when it has none. The page's save must therefore pick
        // another code.
        try {
            String page = "/sip/cadastros/cadastroJornadaColetiva.xhtml";
            String f = "formJornadaColetiva";
            sip.get(page);
            sip.post(page, f, f, f + ":incluir", "");
            buscar(page, "Cargo", "Cargo Ponto 2");
            marcar(page, "Cargo", "9601", true);
            String trabalhadores = sip.post(page, f, f, f + ":filtrarTrabalhadores", "");
            List<String> chaves = chaves(trabalhadores, f + ":trabalhadores");
            sip.post(page, f, f, f + ":trabalhadores_selection", String.join(",", chaves), f + ":avancar", "");
            String salvo = sip.post(page, f, f, f + ":descricao", "Coletiva codigo Ponto 2 IT", f + ":jornada", "96", f + ":dataInicial_input",
                    "23/11/2026", f + ":dataFinal_input", "27/11/2026", f + ":salvar", "");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
            // The save must succeed and leave exactly one row for this body.
            assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM JORNADA_EVENTUAL_COLETIVA WHERE EMPRESA = ?", ENTIDADE));
        } finally {
            sql("DELETE FROM JORNADA_EVENTUAL WHERE EMPRESA = ? AND JORNADA_COLETIVA IS NOT NULL", ENTIDADE);
            // The collective rows of both bodies go, including the one inserted for "001".
            sql("DELETE FROM JORNADA_EVENTUAL_COLETIVA WHERE EMPRESA IN (?, '001')", ENTIDADE);
        }
    }

    private String buscar(String page, String filtro, String texto) throws Exception {
        String f = "formJornadaColetiva";
        // Executes the filter's search button with its text field and redraws that filter's table.
        return sip.ajax(page, f, f + ":buscar" + filtro, f + ":buscar" + filtro + " " + f + ":busca" + filtro, f + ":tabela" + filtro,
                f + ":busca" + filtro, texto, f + ":buscar" + filtro, "");
    }

    /**
     * Sends a filter table's checkbox row event. When ticking, the key is both the instant key and
     * the selection; when unticking, the selection is empty. The answer redraws the chosen list.
     */
    private String marcar(String page, String filtro, String chave, boolean marcado) throws Exception {
        String f = "formJornadaColetiva:tabela" + filtro;
        String evento = marcado ? "rowSelectCheckbox" : "rowUnselectCheckbox";
        return sip.ajax(page, "formJornadaColetiva", f, f, "formJornadaColetiva:escolhidos" + filtro, "javax.faces.behavior.event", evento,
                "javax.faces.partial.event", evento, f + (marcado ? "_instantSelectedRowKey" : "_instantUnselectedRowKey"), chave,
                f + "_selection", marcado ? chave : "");
    }

    @Test
    public void aRepIsSavedWithItsCollectionDaysEditedCollectedAndItsInconsistenciesPrinted() throws Exception {
        // A temporary punch file for the REP server to serve. Its header holds REP
        // 00000000000009657, followed by one record.
        File afd = File.createTempFile("afd-ponto2-", ".txt");
        afd.deleteOnExit();
        Files.write(afd.toPath(), ("0000000001112345678000195000000000000" + String.format("%-150s", NOME.toUpperCase()) + "00000000000009657"
                + "14122026151220261512202610" + "00\r\n000000002315122026080002468135790207A1\r\n").getBytes(StandardCharsets.US_ASCII));
        // The REP server runs in its own JVM from the stubs module's classes. It listens on port
        // 18837 with the file and the credentials the REP form posts below.
        controlId = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", new File("../stubs/target/classes").getAbsolutePath(),
                "stubs.controlid.ControlIdRepServer", "18837", afd.getPath(), "admin", "segredo").redirectErrorStream(true).start();
        // Reading one byte blocks until the server writes its first output (errors merged in),
        // before the page tries to connect.
        controlId.getInputStream().read();
        String page = "/sip/cadastros/cadastroRepConfig.xhtml";
        String f = "formRepConfig";
        // Fields of the REP form. editDiaDoMes is posted as "false" here, with weekday 1 chosen,
        // and switched to "true" further on.
        String[] campos = {f + ":editDescricao", "REP Ponto 2 IT", f + ":editMarca_input", "CONTROL_ID", f + ":editModelo_input", "IDCLASS",
            f + ":editEndereco", "localhost", f + ":editPorta", "18837", f + ":editLogin", "admin", f + ":editSenha", "segredo", f + ":editNumero", "00000000000009657",
            f + ":editCpf", "111.444.777-35", f + ":editSegundo", "0", f + ":editMinuto", "0", f + ":editHora", "3", f + ":editDiaDoMes", "false",
            f + ":editPeriodicidadeSemana_input", "SEMPRE_NO", f + ":editDiaSemana_input", "1", f + ":editPeriodicidadeMes_input", "TODOS_OS_DIAS",
            f + ":editDiaMes", "", f + ":editMes", "", f + ":editDataInicio_input", "01/11/2026", f + ":editTipoRep_input", "1"};
        sip.get(page);
        sip.post(page, f, f, f + ":incluir", "");
        assertTrue(sip.post(page, concat(new String[] {f, f}, campos, f + ":salvar", "")).contains("Registro salvo com sucesso"));
        // The expected "1 N - N 3 1" reads as: weekday 1, both "each" flags 'N', no day of the
        // month, hour 3 and REP type 1.
        assertEquals(Collections.singletonList("1 N - N 3 1"), query("SELECT DIA_DA_SEMANA || ' ' || CADA_DIA_DA_SEMANA || ' ' || COALESCE(DIA_DO_MES, '-')"
                + " || ' ' || CADA_DIA_DO_MES || ' ' || HORA || ' ' || TIPO_REP FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE));
        // A REP saved before the day fields existed (their flags null) opens for editing too.
        sql("UPDATE REP_CONFIG SET CADA_DIA_DA_SEMANA = NULL, CADA_DIA_DO_MES = NULL WHERE EMPRESA = ?", ENTIDADE);
        // The id read here builds the grid selection, which is posted as 31 plus the id.
        String id = query("SELECT ID FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE).get(0);
        sip.post(page, f, f, f + ":f_descricao", "REP Ponto 2 IT", f + ":f_numeroDoRep", "", f + ":filtrar", "");
        String edicao = sip.post(page, f, f, f + ":grid_selection", String.valueOf(31 + Integer.parseInt(id)), f + ":alterar", "");
        assertTrue(edicao, edicao.contains(f + ":editDiaSemana") && edicao.contains("REP Ponto 2 IT"));
        // Switching editDiaDoMes to true redraws the weekday and day-of-month fields, and weekday
        // 1 must no longer be selected.
        String porMes = sip.ajax(page, f, f + ":editDiaDoMes", f + ":editDiaDoMes", f + ":editDiaSemana " + f + ":editDiaMes", "javax.faces.behavior.event",
                "valueChange", "javax.faces.partial.event", "change", f + ":editDiaDoMes", "true");
        assertFalse(porMes, Pattern.compile("<option value=\"1\" selected").matcher(porMes).find());
        // Collected now: the REP is not enabled, so its file is refused and the history shows one inconsistency, printed.
        sip.ajax(page, f, f + ":coletar", f + ":coletar", f, concat(new String[0], campos, f + ":coletar", ""));
        // The history view is opened after the collection to read its one entry.
        String historico = sip.ajax(page, f, f + ":historico", f + ":historico", f + ":historicos", f + ":historico", "");
        assertTrue(historico, historico.contains("Não foi possível recuperar configurações do relógio"));
        // The history row's report comes back as a PDF. Its first four bytes map one-to-one onto
        // characters under ISO-8859-1.
        byte[] pdf = sip.postBytes(page, concat(new String[] {f, f}, campos, f + ":historicos:0:relatorio", ""));
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));
        // Stopped here; deleteRows stops it again only if this line was not reached.
        controlId.destroy();
    }

    @Test
    public void allImportsOfADeviceAreReimportedForAWorkerFoundLater() throws Exception {
        // A file for REP 00004000000009704 with two punches of a PIS that no worker has yet.
        importar("AFD9TPR.txt", ("0000000001112345678000195000000000000" + String.format("%-150s", NOME.toUpperCase()) + "00004000000009704"
                + "09112026091120260701202608" + "00\r\n0000000013091120260800055555555555\r\n0000000023091120261200055555555555\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        // Each punch's registro, or "-" when none was found, in NSR order.
        String batidas = "SELECT COALESCE(b.REGISTRO, '-') FROM PONTO_AFD_BATIDAS b JOIN PONTO_AFD_CABECALHO c ON c.ID_PONTO_AFD_CABECALHO = b.CABECALHO"
                + " WHERE c.EMPRESA = ? AND c.NUM_FABRICACAO_REP = '00004000000009704' ORDER BY b.NSR";
        assertEquals(Arrays.asList("-", "-"), query(batidas, ENTIDADE));
        // Worker 96108 is given that PIS only after the import.
        trabalhador("96108", "Gil Ponto 2 IT", "55555555555", 96108, (short) 1, "2020-01-01");
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        String f = "formImportacao";
        sip.get(page);
        // Filters the imports by REP, selects the first one and opens its punches. Reimporting all
        // of that REP's imports then assigns both punches to 96108.
        String grid = sip.post(page, f, f, f + ":f_numeroFabricacaoREP", "00004000000009704", f + ":f_arquivo", "", f + ":filtrar", "");
        sip.post(page, f, f, f + ":f_numeroFabricacaoREP", "00004000000009704", f + ":f_arquivo", "", f + ":grid_selection", rowKeys(grid).get(0),
                f + ":batidas", "");
        String feito = sip.ajax(page, f, f + ":reimportarTodosDoRep", f + ":reimportarTodosDoRep", f, f + ":reimportarTodosDoRep", "");
        assertTrue(feito, feito.contains("Reimportação realizada com sucesso."));
        assertEquals(Arrays.asList("96108", "96108"), query(batidas, ENTIDADE));
    }

    @Test
    public void aPlannedDayTakesAnotherSchedule() throws Exception {
        String page = "/sip/relatorios/agendamentoDeJornadas.xhtml";
        String f = "formAgendamento";
        sip.get(page);
        sip.post(page, f, f, f + ":incluir", "");
        sip.post(page, f, f, f + ":editAno", "2026", f + ":editMes", "11", f + ":editBusca", "Hugo Ponto", f + ":buscarTrabalhador", "");
        // The search found registro 96109, and scheduling it lists its days. Row 0 shows schedule
        // 96.
        String agenda = sip.post(page, f, f, f + ":editAno", "2026", f + ":editMes", "11", f + ":editBusca", "Hugo Ponto", f + ":trabalhadores_selection", "96109",
                f + ":agendar", "");
        assertTrue(agenda, agenda.contains("jornadasEventuais:0:jornadaNome\"> Jornada SQL Ponto 2 IT"));
        // Schedule 94 is added by SQL after the page opened. Typing its code redraws that row's
        // name.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES (?, 94, 'Plantão Ponto 2 IT', 7, '2020-01-01')", ENTIDADE);
        String trocada = sip.ajax(page, f, f + ":jornadasEventuais:0:jornadaCodigo", f + ":jornadasEventuais:0:jornadaCodigo", f + ":jornadasEventuais:0:jornadaNome",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", f + ":jornadasEventuais:0:jornadaCodigo", "94");
        assertTrue(trocada, trocada.contains("Plantão Ponto 2 IT"));
        String salvo = sip.ajax(page, f, f + ":salvar", f + ":salvar " + f + ":jornadasEventuais", f, f + ":jornadasEventuais:0:jornadaCodigo", "94", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The first two eventual rows by start: 94 for the changed day, then 96.
        assertEquals(Arrays.asList("94", "96"), query("SELECT FIRST 2 JORNADA FROM JORNADA_EVENTUAL WHERE EMPRESA = ? AND REGISTRO = '96109' ORDER BY DH_INICIO",
                ENTIDADE));
        sql("DELETE FROM JORNADA_EVENTUAL WHERE EMPRESA = ? AND REGISTRO = '96109'", ENTIDADE);
        sql("DELETE FROM AGENDAMENTO_JORNADAS WHERE EMPRESA = ?", ENTIDADE);
    }

    @Test
    public void anOptionalDayOffShowsItsDocumentType() throws Exception {
        String page = "/sip/cadastros/cadastroPontoFacultativo.xhtml";
        sip.get(page);
        String f = "formPontoFacultativo";
        sip.post(page, f, f, f + ":incluir", "");
        // A known legal-type code shows its name, and an unknown or empty code clears it. 9601 is
        // typed again before the save.
        assertTrue(tipoLegal(page, "9601").contains("Portaria Ponto 2 IT"));
        assertFalse(tipoLegal(page, "9999").contains("Portaria Ponto 2 IT"));
        assertFalse(tipoLegal(page, "").contains("Portaria Ponto 2 IT"));
        assertTrue(tipoLegal(page, "9601").contains("Portaria Ponto 2 IT"));
        String salvo = sip.post(page, f, f, f + ":editData_input", "20/11/2026", f + ":editMotivo", "Ponto 2 IT facultativo", f + ":editInicio", "", f + ":editFim", "",
                f + ":editEvento", "", f + ":editTipoLegal", "9601", f + ":editNumeroDocumento", "77/2026", f + ":editDataDocumento_input", "10/11/2026",
                f + ":editPagarHorasNormais_input", "on", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The expected "9601 77/2026 N S" reads as: the legal type and number as posted, the
        // unposted APENAS_NOMINAIS as 'N', and pay of normal hours as 'S'.
        assertEquals(Collections.singletonList("9601 77/2026 N S"), query("SELECT TIPOLEGAL || ' ' || NUMDOCUMENTO || ' ' || APENAS_NOMINAIS || ' '"
                + " || PAGAR_HORAS_NORMAIS FROM PONTOFACULTATIVO WHERE EMPRESA = ? AND EVENTO IS NULL", ENTIDADE));
    }

    private String tipoLegal(String page, String codigo) throws Exception {
        String f = "formPontoFacultativo";
        // Posts a change of the legal-type code and returns the redraw of its name field.
        return sip.ajax(page, f, f + ":editTipoLegal", f + ":editTipoLegal", f + ":editTipoLegalNome", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", f + ":editTipoLegal", codigo);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The punch file of one REP: each worker's four punches from Monday 2 to Friday 6 November; the first worker arrives late on the 3rd and
     * leaves an hour late on the 4th, the second misses the last exit of the 5th.
     */
    private static byte[] afd(String rep, String pisAtrasado, String pisFaltante, String... outros) {
        // The header holds the body's upper-cased name padded to 150, the REP number and a fixed
        // tail. Records follow, one per line, each ended by CRLF.
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000").append(String.format("%-150s", NOME.toUpperCase()))
                .append(rep).append("02112026061120260701202608").append("00\r\n");
        // nsr numbers the records 1, 2, 3, and so on across all days and workers.
        int nsr = 1;
        for (String dia : new String[] {"02", "03", "04", "05", "06"}) {
            List<String> todos = new ArrayList<>(Arrays.asList(pisAtrasado, pisFaltante));
            todos.addAll(Arrays.asList(outros));
            // LinkedHashSet keeps first-seen order and drops duplicates. A PIS passed as both late
            // and missing, as calcularMes does, therefore gets one set of punches per day.
            for (String pis : new java.util.LinkedHashSet<>(todos)) {
                String[] batidas = {"0800", "1200", "1300", "1700"};
                if (pis.equals(pisAtrasado) && dia.equals("03")) {
                    batidas[0] = "0830";
                }
                if (pis.equals(pisAtrasado) && dia.equals("04")) {
                    batidas[3] = "1800";
                }
                // The missing worker writes only three punches on the 5th, so its 17:00 exit is
                // left out.
                int quantas = pis.equals(pisFaltante) && dia.equals("05") ? 3 : 4;
                for (int i = 0; i < quantas; i++) {
                    // Each record is the nine-digit nsr, "3", the day, "112026", the time and the
                    // PIS. With two workers, the late one's first record on the 3rd is nsr 9:
                    // "0000000093031120260830" followed by the PIS.
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private void importar(String arquivo, byte[] afd) throws Exception {
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        // Importar opens the upload. The file name must come back in the answer before the file is
        // processed for the month.
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        assertTrue(sip.upload(page, "formImportacao", "formImportacao:upload", arquivo, afd).contains(arquivo));
        String importado = sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11", "formImportacao:processar", "");
        assertTrue(importado, importado.contains("Importação realizada com sucesso."));
    }

    /** Fits and calculates the month of every worker of the body from their pages. */
    private void calcular() throws Exception {
        // Fitting runs before calculation, in array order. An empty registro and name select every
        // worker.
        for (String[] p : new String[][] {{"/sip/relatorios/encaixadorOfBatidas.xhtml", "formEncaixador", "encaixar"},
            {"/sip/relatorios/calculatorOfBatidas.xhtml", "formCalculo", "calcular"}}) {
            sip.get(p[0]);
            String feito = sip.post(p[0], p[1], p[1], p[1] + ":ano", "2026", p[1] + ":mes", "11", p[1] + ":registro", "", p[1] + ":nome", "", p[1] + ":" + p[2], "");
            assertTrue(feito, feito.contains("O processo foi realizado com sucesso."));
        }
    }

    /** Caio's and Dora's month (schedule 96) imported, fitted and calculated, once for the tests that need it. */
    private void calcularMes() throws Exception {
        if (!mesCalculado) {
            // The import runs only when no header for REP 9703 exists yet, so a recalculation
            // after the month removal does not load the file again.
            if (query("SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ? AND NUM_FABRICACAO_REP = '00004000000009703'", ENTIDADE).isEmpty()) {
                importar("AFD9TPB.txt", afd("00004000000009703", "024681357902", "024681357902", "013579246801"));
            }
            calcular();
            mesCalculado = true;
        }
    }

    /** Opens the maintenance with the month calculated and the worker's days shown. */
    private String manutencao(String registro) throws Exception {
        calcularMes();
        String page = "/sip/relatorios/maintenanceOfBatidas.xhtml";
        sip.get(page);
        String lista = sip.post(page, M, M, M + ":ano", "2026", M + ":mes", "11", M + ":registro", "", M + ":nome", "", M + ":filtrar", "");
        assertTrue(lista, rowKeys(lista).contains(registro));
        // Selecting the worker's row loads its days. Row 29 must be present, which means all 30
        // days.
        String dias = sip.ajax(page, M, M + ":trabalhadores", M + ":trabalhadores", M, "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event",
                "rowSelect", M + ":trabalhadores_instantSelectedRowKey", registro, M + ":trabalhadores_selection", registro);
        assertTrue(dias, dias.contains(M + ":pontos:29:entrada1"));
        return page;
    }

    /** The whole maintenance form re-rendered, as the page shows it now. */
    private String refresh(String page) throws Exception {
        // Sends a value change of the column toggler with the whole form as render target. Its
        // only use is to get the full current markup for campos.
        return sip.ajax(page, M, M + ":col_renderColumns4", M + ":col_renderColumns4", M, "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change");
    }

    /** Saves the maintenance with every field of the whole form (partial answers show only a part of it). */
    private void salvar(String page, String atual) throws Exception {
        // An answer that holds the workers' selection field is taken as a full form. A partial one
        // is replaced by a refresh before campos builds the post.
        String salvo = sip.post(page, campos(atual.contains(M + ":trabalhadores_selection") ? atual : refresh(page), M, M + ":salvarManutencao", ""));
        assertTrue(salvo, salvo.contains("foram salvas"));
    }

    private String celula(String page, int linha, int coluna) throws Exception {
        // Column 6 is entry 1, 7 exit 1, 8 entry 2 and 9 exit 2. Even columns are entries, and
        // (coluna − 6) / 2 + 1 gives the period: column 9 gives celulaSaida2.
        String fonte = M + ":pontos:" + linha + ":celula" + (coluna % 2 == 0 ? "Entrada" : "Saida") + ((coluna - 6) / 2 + 1);
        // Posts the cell-select request with the row and column indexes and redraws the cell
        // panel.
        return sip.post(page, "javax.faces.partial.ajax", "true", "javax.faces.source", fonte, "javax.faces.partial.execute", fonte,
                "javax.faces.partial.render", M + ":celula", M, M, fonte, fonte, "rowIndex", String.valueOf(linha), "cellIndex", String.valueOf(coluna));
    }

    /**
     * Reads, from the client's last answer, the update list ("u") of the dialog button's script
     * options ("s") after unescaping &quot;. No other request may go between the answer that
     * opened the dialog and this call.
     */
    private String motivo(String page, String botao, String texto, String data) throws Exception {
        // The dialog's buttons redraw what the answer that opened it draws for them.
        Matcher desenhado = Pattern.compile("s:\"formMotivo:" + botao + "\"[^}]*?u:\"([^\"]*)\"").matcher(sip.last().body().replace("&quot;", "\""));
        assertTrue(sip.last().body(), desenhado.find());
        // A cancel executes only its button. A confirmation executes the whole dialog form, so the
        // text and date are taken.
        List<String> campos = new ArrayList<>(Arrays.asList("javax.faces.partial.ajax", "true", "javax.faces.source", "formMotivo:" + botao,
                "javax.faces.partial.execute", texto == null ? "formMotivo:" + botao : "formMotivo", "javax.faces.partial.render", desenhado.group(1),
                "formMotivo", "formMotivo", "formMotivo:" + botao, ""));
        if (texto != null) {
            // The reason is posted both as typed text and as the chosen value, together with its
            // date and the ordering box.
            campos.addAll(Arrays.asList("formMotivo:motivoTexto_editableInput", texto, "formMotivo:motivoTexto_input", texto, "formMotivo:motivoData_input", data,
                    "formMotivo:ordenar_input", "on"));
        }
        return sip.post(page, campos.toArray(new String[0]));
    }

    private String evento(String page, String codigo) throws Exception {
        // Saves the day panel's event form with the given code, type D, 01:00 and no days.
        return sip.ajax(page, M, M + ":salvarEvento", M + ":salvarEvento " + M + ":eventoForm", M + ":dia " + M + ":messages", M + ":eventoCodigo", codigo,
                M + ":eventoTipo_input", "D", M + ":eventoQuantidade", "01:00", M + ":eventoDias", "", M + ":salvarEvento", "");
    }

    private String sobreAviso(String page, String inicio, String fim) throws Exception {
        // Both times fall on the 14th, and the event is 963.
        return sip.ajax(page, M, M + ":salvarSobreAviso", M + ":salvarSobreAviso " + M + ":sobreAvisoDia", M, M + ":sobreAvisoInicio_input",
                "14/11/2026 " + inicio, M + ":sobreAvisoFim_input", "14/11/2026 " + fim, M + ":sobreAvisoEvento", "963", M + ":salvarSobreAviso", "");
    }

    private String congelar(String page, String caixa, boolean marcada) throws Exception {
        // A ticked box posts its _input as "on", and an unticked one posts nothing, as a browser
        // does. The answer redraws the days table and the freeze-all boxes.
        List<String> campos = new ArrayList<>(Arrays.asList("javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"));
        if (marcada) {
            campos.addAll(Arrays.asList(M + ":" + caixa + "_input", "on"));
        }
        return sip.ajax(page, M, M + ":" + caixa, M + ":" + caixa, M + ":pontos " + M + ":congelarTodos", campos.toArray(new String[0]));
    }

    private static List<String> eventos(String registro, String data) throws Exception {
        // Each event as its code and its quantity with two decimals, for example "963 1.00",
        // sorted by that text.
        return query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e JOIN PONTO p ON p.CODIGO = e.CODPONTO"
                + " WHERE e.EMPRESA = ? AND e.REGISTRO = ? AND p.DATA = ? ORDER BY 1", ENTIDADE, registro, data);
    }

    private static List<String> ocorrencias(String data) throws Exception {
        // Occurrence-type ids of worker 96106 on the given day, in ascending order.
        return query("SELECT o.TIPO_OCORRENCIA_ID FROM PONTO_TIPO_OCORRENCIA o JOIN PONTO p ON p.CODIGO = o.PONTO_ID WHERE p.EMPRESA = ? AND p.REGISTRO = '96106'"
                + " AND p.DATA = ? ORDER BY 1", ENTIDADE, data);
    }

    private static String ponto(String registro, String data, String coluna) throws Exception {
        // The day's row must exist, because get(0) fails otherwise. A null column comes back as
        // "<null>" so it can be concatenated and compared, as the move and realignment checks do.
        String valor = query("SELECT " + coluna + " FROM PONTO WHERE EMPRESA = ? AND REGISTRO = ? AND DATA = ?", ENTIDADE, registro, data).get(0);
        return valor == null ? "<null>" : valor;
    }

    /** The value attribute of the named input in a page or partial answer, or null. */
    private static String value(String page, String name) {
        // The name must come before the value inside the same tag. Only &amp; is unescaped.
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^>]*?value=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1).replace("&amp;", "&") : null;
    }

    /** The row keys of one data table of a page. */
    private static List<String> chaves(String page, String tabela) {
        // Row keys are read only from this table's own tbody, not from other tables on the page.
        Matcher corpo = Pattern.compile("id=\"" + Pattern.quote(tabela) + "_data\".*?</tbody>", Pattern.DOTALL).matcher(page);
        assertTrue(page, corpo.find());
        return rowKeys(corpo.group());
    }

    private static int count(String text, String regex) {
        // Counts the non-overlapping matches from the start of the text.
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** What a browser posts for the form as the page shows it (text inputs, ticked boxes, chosen options), then the given pairs. */
    private static String[] campos(String page, String form, String... mais) {
        // The form-id pair opens the list, as a submitted form posts its own name.
        List<String> campos = new ArrayList<>(Arrays.asList(form, form));
        Matcher input = Pattern.compile("<input([^>]*)>").matcher(page);
        while (input.find()) {
            String a = input.group(1);
            Matcher name = Pattern.compile("name=\"(" + Pattern.quote(form) + ":[^\"]+)\"").matcher(a);
            Matcher val = Pattern.compile("value=\"([^\"]*)\"").matcher(a);
            // The value is read before the skip check; an input without a value counts as empty.
            String valor = val.find() ? val.group(1).replace("&amp;", "&") : "";
            // Inputs that belong to another form, or that are disabled, are not posted.
            if (!name.find() || a.contains("disabled")) {
                continue;
            }
            // Checkboxes and radios post only when checked, with "on" when they carry no value.
            // File inputs are skipped, and every other input, hidden ones included, posts its
            // value.
            if (a.contains("type=\"checkbox\"") || a.contains("type=\"radio\"")) {
                if (a.contains("checked=\"checked\"")) {
                    campos.addAll(Arrays.asList(name.group(1), valor.isEmpty() ? "on" : valor));
                }
            } else if (!a.contains("type=\"file\"")) {
                campos.addAll(Arrays.asList(name.group(1), valor));
            }
        }
        Matcher select = Pattern.compile("<select([^>]*)>(.*?)</select>", Pattern.DOTALL).matcher(page);
        while (select.find()) {
            Matcher name = Pattern.compile("name=\"(" + Pattern.quote(form) + ":[^\"]+)\"").matcher(select.group(1));
            Matcher opcao = Pattern.compile("<option value=\"([^\"]*)\"[^>]*selected").matcher(select.group(2));
            // A select posts its selected option, or its first option when none is marked, as a
            // browser does for a single select.
            if (name.find() && (opcao.find() || (opcao = Pattern.compile("<option value=\"([^\"]*)\"").matcher(select.group(2))).find())) {
                campos.addAll(Arrays.asList(name.group(1), opcao.group(1).replace("&amp;", "&")));
            }
        }
        // The caller's pairs come last, after all of the page's fields.
        campos.addAll(Arrays.asList(mais));
        return campos.toArray(new String[0]);
    }

    private static String[] concat(String[] inicio, String[] campos, String... fim) {
        // Start, fields and end pairs are kept in that order as the parameters of one post.
        List<String> all = new ArrayList<>(Arrays.asList(inicio));
        all.addAll(Arrays.asList(campos));
        all.addAll(Arrays.asList(fim));
        return all.toArray(new String[0]);
    }

    private static String[] setField(String[] campos, String nome, String valor) {
        // Works on a clone, so the caller's array is not changed. Names sit at even indexes, and
        // every pair with a matching name gets the new value.
        String[] copia = campos.clone();
        for (int i = 0; i < copia.length; i += 2) {
            if (copia[i].equals(nome)) {
                copia[i + 1] = valor;
            }
        }
        return copia;
    }
}
