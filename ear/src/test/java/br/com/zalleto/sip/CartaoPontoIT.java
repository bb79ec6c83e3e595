/*
 * Integration tests drive the time-clock screens of a running deployment through SipClient. Each
 * test checks both the messages in the rendered responses and, through direct SQL, the rows behind
 * them. Once per class, the setup clears and then inserts a fixture for body 9A7: company, month,
 * reference, contract kind, a five-day schedule, a place of work, post, salary, two events, two
 * workers, one card and an occurrence type. The same delete routine runs after all tests. Before
 * each test the client logs in and selects 9A7 in the menu, so the rows the pages save carry
 * EMPRESA 9A7, which is what the assertions filter on.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * The time-clock pages against the deployed EAR, logged in as admin with the test body
 * 9A7 selected: every page opens past the access check, and the registers insert, edit, refuse
 * and remove through their forms.
 */
public class CartaoPontoIT {

    /**
     * Every fixture insert and most cleanup deletes key on this code, so it must not collide with
     * a real body's code.
     */
    private static final String ENTIDADE = "9A7";
    /**
     * Each entry is the path under /sip without ".xhtml". The part after the slash must match
     * exactly one FORMS.PAGE_NAME, or the page test fails on that entry.
     */
    private static final String[] PAGES = {
        "cadastros/cadastroArquivoPonto", "cadastros/cadastroCompensacaoHoraFalta", "cadastros/cadastroFeriado",
        "cadastros/cadastroJornadaAlternada", "cadastros/cadastroJornadaColetiva", "cadastros/cadastroJornadaEventual",
        "cadastros/cadastroJornadaTrabalho", "cadastros/cadastroLancamentoFalta", "cadastros/cadastroParametroFalta",
        "cadastros/cadastroParametroHoraExtra", "cadastros/cadastroParametroValeAlimentacao", "cadastros/cadastroPontoFacultativo",
        "cadastros/cadastroPontoFacultativoNominal", "cadastros/cadastroRepConfig", "cadastros/cadastroTrocaTurno",
        "relatorios/agendamentoDeJornadas", "relatorios/autorizacaoHoraExtra", "relatorios/calculatorOfBatidas",
        "relatorios/calculatorOfCartaoPonto", "relatorios/encaixadorOfBatidas", "relatorios/importacaoArquivoDePonto",
        "relatorios/lancamentoOcorrencia", "relatorios/maintanceOfSobreAvisoOnPonto", "relatorios/maintenanceOfBatidas",
        "relatorios/monitorReps", "relatorios/operacaoColetiva", "relatorios/pontoConfiguracao", "relatorios/printOfPontos",
        "relatorios/sobreAviso", "relatorios/tipoOcorrencia"};

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Deleting first lets a run that stopped before the @AfterClass cleanup start again
        // without clashing with the rows it left behind.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", ENTIDADE, "Prefeitura Ponto IT");
        // November's attendance runs from 16 October to 15 November, so a day of October belongs to November.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        // Reference 8410 is month 11/2026, paid from 1 to 30 November, with attendance counted
        // from 16 October to 15 November. The card below and the scheduling test's expected "8410
        // 8410" both point at this code.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (8410, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-10-16', '2026-11-15', 'N')", ENTIDADE);
        // The schedule's DSR day 7 is the same value the schedule test expects the form to store
        // for DOMINGO.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '84', 'Vinculo Ponto IT')", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES (?, 84, 'Jornada Base IT', 7, '2020-01-01')", ENTIDADE);
        sql("INSERT INTO LOCAL_TRABALHO (EMPRESA, CODIGO, NOME) VALUES (?, '8410', 'Posto Lançamento IT')", ENTIDADE);
        // Days 1 to 5 each get two periods, 08:00–12:00 and 13:00–17:00, which make the eight
        // normal hours stored with them.
        for (int dia = 1; dia <= 5; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                    + " VALUES (?, 84, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, "Dia " + dia);
        }
        // Post 8410 and salary level 'A' exist only so the workers below can name them as current
        // and initial post and salary.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '8410', 'Cargo Ponto IT', 8410)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 8410)", ENTIDADE);
        // Event 841 is the one the day-based absence test enters, with a quantity of days.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES (?, '841', 'Falta Ponto IT', 'D', 'S', '06', 1)",
                ENTIDADE);
        // Event 842 differs from 841 only in name and TIPOLANCAMENTO. It is the event the
        // hours-based absence test enters, with hours only.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES (?, '842', 'Falta Horas Ponto IT', 'D', 'S', '06', 5)",
                ENTIDADE);
        // Eva, register 8410, is the only fixture worker with a place of work (8410). The
        // occurrence launch by place and the scheduling search by name both find her.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, HORASEMANAL, HORAS_EFETIVAS, DIASSEMANA, LOCAL_TRABALHO)"
                + " VALUES (?, '8410', '8410', '8410', 'A', 'A', 'Eva Ponto IT', 8410, 1, '1', '2020-01-01', '12345678901', '1', 84, '84', 200, 40, 8, 5, '8410')",
                ENTIDADE);
        // Ivo uses the time card too, at no place of work, and has no card on the day.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, HORASEMANAL, HORAS_EFETIVAS, DIASSEMANA)"
                + " VALUES (?, '8411', '8410', '8410', 'A', 'A', 'Ivo Ponto IT', 8411, 1, '1', '2020-01-01', '10987654321', '1', 84, '84', 200, 40, 8, 5)", ENTIDADE);
        // Card 84101 is Eva's single card, on 03/11/2026 with one 08:00–12:00 period. A launch for
        // place 8410 on that day is expected to link to exactly this card.
        sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, JORNADA_DIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, HRTRABALHADA, SITUACAO, CONGELAR)"
                + " VALUES (84101, ?, '8410', 8410, 84, 2, '2026-11-03', 'ter', '08:00', '12:00', 4, 0, 'N')", ENTIDADE);
        // Its name is what the occurrence test's suggestion search for "Plantão Lançamento" must
        // find.
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (8410, 'Plantão Lançamento IT')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // These statements give holidays no EMPRESA column, so they are found by the "Ponto IT"
        // prefix that the holiday test puts in every reason it saves.
        sql("DELETE FROM FERIADOS WHERE MOTIVO STARTING WITH 'Ponto IT'");
        // Launch items go before the occurrence links they name, and those links go before the
        // occurrence type 8410 they belong to.
        sql("DELETE FROM LANCAMENTO_COLETIVO_PONTO_ITENS WHERE COD_PONTO_TIPO_OCORRENCIA IN (SELECT ID FROM PONTO_TIPO_OCORRENCIA WHERE TIPO_OCORRENCIA_ID = 8410)");
        // A launch header is removed only once no item points at it and its reason contains
        // "Lançamento IT"; the items were removed in the step before.
        sql("DELETE FROM LANCAMENTO_COLETIVO_PONTO l WHERE NOT EXISTS (SELECT 1 FROM LANCAMENTO_COLETIVO_PONTO_ITENS i WHERE i.COD_LANCAMENTO = l.ID)"
                + " AND l.MOTIVO CONTAINING 'Lançamento IT'");
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE TIPO_OCORRENCIA_ID = 8410");
        // This removes the fixture type by its ID. The type the occurrence-type test creates is
        // removed further down by its "Ponto IT" name prefix.
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID = 8410");
        sql("DELETE FROM JORNADA_EVENTUAL WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM AGENDAMENTO_JORNADAS WHERE EMPRESA = ?", ENTIDADE);
        // Cards, absences and alternate schedules go before the workers, and the workers before
        // the events, salaries, place, post and contract kind they name.
        sql("DELETE FROM PONTO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM FALTAS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM JORNADA_ALTERNADA WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM SALARIOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM LOCAL_TRABALHO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM CARGOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM VINCULO WHERE EMPRESA = ?", ENTIDADE);
        // The reference and month go only after the cards and schedulings that carry the reference
        // code.
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM MES WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM TIPO_OCORRENCIA WHERE NOME STARTING WITH 'Ponto IT'");
        // REP_CONFIG rows come only from the clock-configuration test; deleting them by body
        // clears that test's saved row.
        sql("DELETE FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ?", ENTIDADE);
        // The company goes last, after every table above that is filtered by its code.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The page returned after logging in must show "Administrador"; otherwise every test stops
        // here before touching a screen.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The menu page is loaded first so that the entity change below is posted against it.
        sip.get("/sip/index.xhtml");
        // The entity input's value is the code, " - ", and the company name inserted in the
        // fixture; changing either of those means changing this string too.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change",
                "formMenu:entidade_input", ENTIDADE + " - Prefeitura Ponto IT");
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpensPastTheAccessCheck() throws Exception {
        // The loop stops at the first page that fails, and each assertion carries the page path as
        // its message so that page is the one reported.
        for (String page : PAGES) {
            // For example, "cadastros/cadastroFeriado" gives "cadastroFeriado", the name looked up
            // in FORMS and typed into the screen search.
            String name = page.substring(page.indexOf('/') + 1);
            List<String> codigo = query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", name);
            assertEquals(page, 1, codigo.size());
            // "Procurar tela": the search finds the form by its name, and choosing it sends the browser to the page.
            sip.get("/sip/index.xhtml");
            // The search response must list the form's code as a data-item-value, which shows the
            // screen search can reach this page.
            String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", name);
            assertTrue(found, found.contains("data-item-value=\"" + codigo.get(0) + "\""));
            // Choosing the item sends the same code as both the hidden input and the itemSelect
            // value. The reply must redirect to "/sip/" plus the page path plus ".xhtml".
            String chosen = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_hinput", codigo.get(0), "formMenu:telaProcura_itemSelect", codigo.get(0));
            assertTrue(chosen, chosen.contains("<redirect url=\"/sip/" + page + ".xhtml\""));
            String body = sip.get("/sip/" + page + ".xhtml");
            // The page counts as open when it lacks the "Acesso negado" text and has a form whose
            // id starts with "form".
            assertFalse(page, body.contains("Acesso negado"));
            assertTrue(page, body.contains("<form id=\"form"));
        }
    }

    private String feriadoKey(String motivo) throws Exception {
        // The holiday grid's row key is taken to be the row's ID plus 31; for example, ID 100
        // gives "131". get(0) throws when no holiday has this reason.
        return String.valueOf(31 + Integer.parseInt(query("SELECT ID FROM FERIADOS WHERE MOTIVO = ?", motivo).get(0)));
    }

    @Test
    public void aHolidayIsInsertedRefusedTwiceEditedAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroFeriado.xhtml";
        sip.get(page);
        // "incluir" must open the edit form, which shows as the presence of the day field.
        assertTrue(sip.post(page, "formFeriado", "formFeriado", "formFeriado:incluir", "").contains("formFeriado:editDia"));
        // The month is chosen by its label FEVEREIRO and is stored as "02". The "Ponto IT" reason
        // prefix is what the filter and the cleanup rely on.
        String saved = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "29", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT bissexto", "formFeriado:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The concatenation gives "29|02", so this checks day, month and that exactly one row was
        // saved.
        assertEquals(Collections.singletonList("29|02"), query("SELECT DIA || '|' || MES FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));

        // The same day and month again is refused with the bean's warning, and the form stays open.
        sip.post(page, "formFeriado", "formFeriado", "formFeriado:incluir", "");
        // Only the reason differs from the saved holiday, so the refusal comes from the same day
        // and month alone.
        String refused = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "29", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT repetido", "formFeriado:salvar", "");
        assertTrue(refused, refused.contains("Já existe o feriado cadastrado para o dia 29 mês 02."));
        // The refused form is cancelled before the list is filtered; the refused holiday was never
        // saved.
        sip.ajax(page, "formFeriado", "formFeriado:cancelar", "formFeriado:cancelar", "formFeriado", "formFeriado:cancelar", "formFeriado:cancelar");

        String listed = sip.post(page, "formFeriado", "formFeriado", "formFeriado:f_motivo", "Ponto IT", "formFeriado:filtrar", "");
        String key = feriadoKey("Ponto IT bissexto");
        // Only the saved holiday has a "Ponto IT" reason, so the filtered grid must hold exactly
        // its computed key.
        assertEquals(listed, Collections.singletonList(key), rowKeys(listed));
        sip.post(page, "formFeriado", "formFeriado", "formFeriado:grid_selection", key, "formFeriado:alterar", "");
        // The same key is selected for "alterar", and saving with day 28 updates that row in
        // place.
        saved = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "28", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT bissexto", "formFeriado:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("28"), query("SELECT DIA FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));

        // The list is filtered again so the row with that key is on the grid when "excluir" is
        // posted.
        sip.post(page, "formFeriado", "formFeriado", "formFeriado:f_motivo", "Ponto IT", "formFeriado:filtrar", "");
        String removed = sip.post(page, "formFeriado", "formFeriado", "formFeriado:grid_selection", key, "formFeriado:excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));
    }

    @Test
    public void anOccurrenceTypeIsInsertedEditedAndRemoved() throws Exception {
        String page = "/sip/relatorios/tipoOcorrencia.xhtml";
        sip.get(page);
        // "alterar" with no row selected must answer with "Selecione um registro" instead of
        // opening the form.
        String none = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:alterar", "");
        assertTrue(none, none.contains("Selecione um registro"));
        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:incluir", "");
        String saved = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:editNome", "Ponto IT atestado",
                "formTipoOcorrencia:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The ID is assigned on save, so it is read back by name and used as the grid key and for
        // the later checks.
        List<String> id = query("SELECT ID FROM TIPO_OCORRENCIA WHERE NOME = 'Ponto IT atestado'");
        assertEquals(1, id.size());

        String listed = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:f_nome", "Ponto IT",
                "formTipoOcorrencia:filtrar", "");
        // Here the grid key is the ID itself, unlike the holiday grid's offset.
        assertEquals(listed, id, rowKeys(listed));
        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:grid_selection", id.get(0), "formTipoOcorrencia:alterar", "");
        saved = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:editNome", "Ponto IT atestado médico",
                "formTipoOcorrencia:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Ponto IT atestado médico"), query("SELECT NOME FROM TIPO_OCORRENCIA WHERE ID = ?", id.get(0)));

        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:f_nome", "Ponto IT", "formTipoOcorrencia:filtrar", "");
        String removed = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:grid_selection", id.get(0),
                "formTipoOcorrencia:excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM TIPO_OCORRENCIA WHERE ID = ?", id.get(0)));
    }

    @Test
    public void aClockConfigurationIsSavedAndItsNumberRefusedTwice() throws Exception {
        String page = "/sip/cadastros/cadastroRepConfig.xhtml";
        // The field names and values are pairs, in the order they are posted. The clock number is
        // what the second save must be refused on.
        String[] campos = {"formRepConfig:editDescricao", "REP Ponto IT", "formRepConfig:editMarca_input", "HENRY",
            "formRepConfig:editEndereco", "127.0.0.1", "formRepConfig:editPorta", "3000", "formRepConfig:editNumero", "00004000000009701"};
        sip.get(page);
        sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:incluir", "");
        // Arrays.copyOf pads the array with four nulls, which are filled with the form pair and
        // the save button. Here the fields come before the form pair, the reverse of concat's
        // order.
        String[] salvar = Arrays.copyOf(campos, campos.length + 4);
        salvar[campos.length] = "formRepConfig";
        salvar[campos.length + 1] = "formRepConfig";
        salvar[campos.length + 2] = "formRepConfig:salvar";
        salvar[campos.length + 3] = "";
        String salvo = sip.post(page, salvar);
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // Exactly one configuration exists for 9A7, with the posted description and port.
        assertEquals(Collections.singletonList("REP Ponto IT|3000"),
                query("SELECT DESCRICAO || '|' || PORTA FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE));

        sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:incluir", "");
        // The same fields, including the same clock number, are posted after a fresh "incluir";
        // the count staying at "1" shows nothing was added.
        String recusado = sip.post(page, salvar);
        assertTrue(recusado, recusado.contains("O sistema já possui um REP cadastrado com este número de relógio"));
        assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void aWorkingScheduleIsInsertedWithItsNextCode() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        sip.get(page);
        String form = sip.post(page, "formJornada", "formJornada", "formJornada:incluir", "");
        assertTrue(form, form.contains("formJornada:editNome"));
        // DOMINGO must be stored as 7 in DIA_SEMANA_DSR. The name prefix leaves out the fixture's
        // "Jornada Base IT".
        String salvo = sip.post(page, "formJornada", "formJornada", "formJornada:editNome", "Jornada Ponto IT 6h", "formJornada:editApelido", "PIT6",
                "formJornada:editDsr_input", "DOMINGO", "formJornada:editVigencia_input", "01/01/2026", "formJornada:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Jornada Ponto IT 6h|7"),
                query("SELECT NOME || '|' || DIA_SEMANA_DSR FROM JORNADA WHERE EMPRESA = ? AND NOME STARTING WITH 'Jornada Ponto IT'", ENTIDADE));
        String listado = sip.post(page, "formJornada", "formJornada", "formJornada:f_nome", "Ponto IT", "formJornada:filtrar", "");
        // The grid's row keys must equal the CODIGO of the schedule just saved, read from the
        // database.
        assertEquals(listado, query("SELECT CODIGO FROM JORNADA WHERE EMPRESA = ? AND NOME STARTING WITH 'Jornada Ponto IT'", ENTIDADE), rowKeys(listado));
    }

    @Test
    public void anAbsenceTakesTheMonthOfTheChosenBodysAttendancePeriod() throws Exception {
        String page = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        String form = "formLancamentoFalta";
        sip.get(page);
        sip.post(page, form, form, form + ":incluir", "");
        // With neither days nor hours filled in, the save is refused with "Informe a quantidade de
        // dias ou horas.".
        String vazio = sip.post(page, form, form, form + ":editRegistro", "8410", form + ":editData_input", "20/10/2026", form + ":editEvento", "841",
                form + ":salvar", "");
        assertTrue(vazio, vazio.contains("Informe a quantidade de dias ou horas."));
        // The date is also sent as a dateSelect event before the saving post; that post then
        // stores month 11 for 20/10/2026, which falls in November's 16/10–15/11 attendance window.
        sip.ajax(page, form, form + ":editData", form + ":editData", "@none", "javax.faces.behavior.event", "dateSelect",
                "javax.faces.partial.event", "dateSelect", form + ":editData_input", "20/10/2026");
        String salvo = sip.post(page, form, form, form + ":editRegistro", "8410", form + ":editData_input", "20/10/2026", form + ":editEvento", "841",
                form + ":editDias", "1", form + ":editMotivo", "Ponto IT falta", form + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The expected row is register 8410, year 2026, month 11, event 841; a calendar-month
        // reading would have given 10.
        assertEquals(Collections.singletonList("8410 2026 11 841"), query("SELECT REGISTRO || ' ' || ANO || ' ' || MES || ' ' || EVENTO FROM FALTAS WHERE EMPRESA = ?",
                ENTIDADE));
    }

    @Test
    public void anAlternateScheduleIsChosenInTheGridAndEdited() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaAlternada.xhtml";
        String form = "formJornadaAlternada";
        // The finally block removes the alternate schedule even when an assertion fails partway
        // through.
        try {
            sip.get(page);
            sip.post(page, form, form, form + ":incluir", "");
            String incluido = sip.post(page, form, form, form + ":editRegistro", "8410", form + ":editJornada", "84", form + ":editDiaInicio", "1",
                    form + ":editDiaTermino", "15", form + ":salvar", "");
            assertTrue(incluido, incluido.contains("Registro salvo com sucesso"));
            String listado = sip.post(page, form, form, form + ":f_registro", "8410", form + ":filtrar", "");
            List<String> keys = rowKeys(listado);
            // Filtering by register 8410 must show exactly the row just saved; its key is used for
            // "alterar".
            assertEquals(listado, 1, keys.size());
            String aberto = sip.post(page, form, form, form + ":grid_selection", keys.get(0), form + ":alterar", "");
            // Opening the row must load the saved end day 15 into the form.
            assertTrue(aberto, aberto.contains("value=\"15\""));
            String salvo = sip.post(page, form, form, form + ":editRegistro", "8410", form + ":editJornada", "84", form + ":editDiaInicio", "1",
                    form + ":editDiaTermino", "20", form + ":salvar", "");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
            // The edit must change the end day to 20 on the same row, so the body still has a
            // single row.
            assertEquals(Collections.singletonList("1 20"), query("SELECT DIA_INICIO || ' ' || DIA_TERMINO FROM JORNADA_ALTERNADA WHERE EMPRESA = ?", ENTIDADE));
            listado = sip.post(page, form, form, form + ":f_registro", "8410", form + ":filtrar", "");
            // The grid is filtered again after the save, and its first key is used for "excluir".
            String removido = sip.post(page, form, form, form + ":grid_selection", rowKeys(listado).get(0), form + ":excluir", "");
            assertTrue(removido, removido.contains("Registro excluido com sucesso"));
            assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM JORNADA_ALTERNADA WHERE EMPRESA = ?", ENTIDADE));
        } finally {
            sql("DELETE FROM JORNADA_ALTERNADA WHERE EMPRESA = ?", ENTIDADE);
        }
    }

    @Test
    public void anOccurrenceIsLaunchedForTheWorkersOfAPlaceAndAWrongPeriodRefused() throws Exception {
        String page = "/sip/relatorios/lancamentoOcorrencia.xhtml";
        String form = "formLancamentoOcorrencia";
        sip.get(page);
        sip.post(page, form, form, form + ":incluir", "");
        // "novoColetivo" returns a select whose option label contains "11/2026"; that option's
        // value becomes the reference sent with the launch.
        String referencia = optionValue(sip.post(page, form, form, form + ":novoColetivo", ""), "11/2026");
        String sugestoes = sip.ajax(page, form, form + ":editTipoOcorrencia", form + ":editTipoOcorrencia", form + ":editTipoOcorrencia",
                form + ":editTipoOcorrencia_query", "Plantão Lançamento");
        // The first suggestion's data-item-value is taken as the occurrence type's key and is
        // later sent as the hidden input.
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(sugestoes);
        assertTrue(sugestoes, item.find());
        String locais = sip.ajax(page, form, form + ":editLocalTrabalho", form + ":editLocalTrabalho", form + ":editLocalTrabalho",
                form + ":editLocalTrabalho_query", "Posto Lançamento");
        // The place search must offer place 8410, the one Eva works at.
        assertTrue(locais, locais.contains("data-item-value=\"8410\""));
        // Both autocompletes send a visible label and a hidden key, and these pairs are shared by
        // the refused launch and the saved launch.
        String[] campos = {form + ":editReferencia_input", referencia, form + ":editTipoOcorrencia_input", "Plantão Lançamento IT",
            form + ":editTipoOcorrencia_hinput", item.group(1), form + ":editLocalTrabalho_input", "Posto Lançamento IT",
            form + ":editLocalTrabalho_hinput", "8410"};
        // An initial date of 04/11 after a final date of 03/11 is refused with "A data final é
        // menor que a data inicial".
        String recusado = sip.post(page, concat(form, campos, form + ":editDataInicial_input", "04/11/2026", form + ":editDataFinal_input", "03/11/2026"));
        assertTrue(recusado, recusado.contains("A data final é menor que a data inicial"));
        // The bean starts the launch over after each save, so the kind is chosen again.
        sip.post(page, form, form, form + ":novoColetivo", "");
        // A one-day launch on 03/11 for place 8410 reaches only Eva, since Ivo has no place of
        // work.
        String lancado = sip.post(page, concat(form, campos, form + ":editDataInicial_input", "03/11/2026", form + ":editDataFinal_input", "03/11/2026"));
        assertTrue(lancado, lancado.contains("Registro salvo com sucesso"));
        // Exactly one link is made, to card 84101, Eva's card for that day.
        assertEquals(Collections.singletonList("84101"), query("SELECT PONTO_ID FROM PONTO_TIPO_OCORRENCIA WHERE TIPO_OCORRENCIA_ID = 8410"));
    }

    /** The form's own fields, then the given ones, then the save button. */
    private static String[] concat(String form, String[] campos, String... mais) {
        // The array holds the fields, the extra pairs and four fixed slots. For example, 10 fields
        // and 4 extra values give 18 slots: 0–1 the form pair, 2–11 the fields, 12–15 the extra
        // values, 16 the save button, 17 "".
        String[] all = new String[campos.length + mais.length + 4];
        all[0] = form;
        all[1] = form;
        System.arraycopy(campos, 0, all, 2, campos.length);
        System.arraycopy(mais, 0, all, 2 + campos.length, mais.length);
        all[all.length - 2] = form + ":salvar";
        all[all.length - 1] = "";
        return all;
    }

    /** The value of the first option of a select whose label contains the text. */
    private static String optionValue(String page, String label) {
        // The option's value is captured, and its text up to the first "<" must contain the label.
        // Pattern.quote makes "/" and any other characters in the label match literally, and only
        // the first matching option is used.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>[^<]*" + Pattern.quote(label)).matcher(page);
        // When no option matches, the whole page becomes the failure message.
        assertTrue(page, option.find());
        return option.group(1);
    }

    @Test
    public void aScheduleOfTheMonthIsMadeForAWorkerFoundByName() throws Exception {
        String page = "/sip/relatorios/agendamentoDeJornadas.xhtml";
        String form = "formAgendamento";
        sip.get(page);
        sip.post(page, form, form, form + ":incluir", "");
        // Searching for "Eva Ponto" in 11/2026 must list her, with row key 8410 in the workers
        // grid.
        String achado = sip.post(page, form, form, form + ":editAno", "2026", form + ":editMes", "11", form + ":editBusca", "Eva Ponto",
                form + ":buscarTrabalhador", "");
        assertTrue(achado, achado.contains("Eva Ponto IT") && achado.contains("data-rk=\"8410\""));
        // Selecting row 8410 and posting "agendar" must show her in the schedule, with the save
        // button present.
        String agendado = sip.post(page, form, form, form + ":editAno", "2026", form + ":editMes", "11", form + ":editBusca", "Eva Ponto",
                form + ":trabalhadores_selection", "8410", form + ":agendar", "");
        assertTrue(agendado, agendado.contains("Eva Ponto IT") && agendado.contains(form + ":salvar"));
        String salvo = sip.post(page, form, form, form + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The scheduling row must carry register 8410 and reference 8410, the fixture's reference
        // for 11/2026.
        assertEquals(Collections.singletonList("8410 8410"), query("SELECT REGISTRO || ' ' || REFERENCIA FROM AGENDAMENTO_JORNADAS WHERE EMPRESA = ?", ENTIDADE));
        // Saving must also write at least one eventual-schedule row using her schedule 84.
        assertTrue(Integer.parseInt(query("SELECT COUNT(*) FROM JORNADA_EVENTUAL WHERE EMPRESA = ? AND JORNADA = 84", ENTIDADE).get(0)) > 0);
    }

    /** Hours only, with more minutes than an hour holds, on an event entered in hours: refused, and nothing is saved. */
    @Test
    public void anAbsenceWithHoursTheServiceRefusesIsNotSaved() throws Exception {
        String page = "/sip/cadastros/cadastroLancamentoFalta.xhtml";
        String form = "formLancamentoFalta";
        sip.get(page);
        sip.post(page, form, form, form + ":incluir", "");
        // Ivo, register 8411, gets hours "04:75" on event 842, whose 75 minutes are more than an
        // hour holds.
        String recusado = sip.post(page, form, form, form + ":editRegistro", "8411", form + ":editData_input", "21/10/2026", form + ":editEvento", "842",
                form + ":editHoras", "04:75", form + ":editMotivo", "Ponto IT horas", form + ":salvar", "");
        // The refusal message must appear and the success message must not.
        assertTrue(recusado, recusado.contains("Lançamento maior que o permitido em horas.") && !recusado.contains("Registro salvo com sucesso"));
        // A count of zero for register 8411 shows nothing reached FALTAS, since Ivo has no other
        // absence in the fixture.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM FALTAS WHERE EMPRESA = ? AND REGISTRO = '8411'", ENTIDADE));
    }
}
