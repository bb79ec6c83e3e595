/*
 * Integration tests that drive the portal's web pages over HTTP through SipClient and check each
 * outcome twice: in the returned HTML and in the database rows. A class-level setup inserts the
 * shared rows, and a teardown that also runs first removes them, child tables before parents. Each
 * test logs in as the supervisor or the examiner user, fetches its page with get, then sends ajax
 * partial requests and full posts. The request parameters are JSF client ids built by prefixing
 * the form id to each field or button name. A field id ending in _hinput carries the key of an
 * autocomplete choice.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.Portal4IT.E;
import static br.com.zalleto.sip.Portal4IT.SENHA_MD5_123;
import static br.com.zalleto.sip.Portal4IT.item;
import static br.com.zalleto.sip.Portal4IT.valor;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's supervision pages (and the approval of external events), on the
 * rows of Portal4IT (body P4E, frequency from the 21st to the 20th, supervisor Marta 940001 of division 94, worker Davi
 * 940002) and these: SIP user SUP94's profile 9400 also holds the external events, their approval and the administrative
 * procedures, with events 941 (overtime) and 942 (absence, in days); references 9411 (11/2030, frequency 21/10 to 20/11)
 * and 9412 (12/2030, 21/11 to 20/12); commission 9400 chaired by Marta; perito 9400 (SIP user PERITO94) with three
 * examinations of Davi, the last one with its leave posted.
 */
public class Portal5IT {

    /**
     * Runs once before the tests. Fixed ids are used throughout, so rows left by a run that never
     * reached the teardown would clash with these inserts unless deleteRows ran first.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // The rows below point at company E, registration '940002', registration '940001' and
        // profile 9400, none of which is inserted in this class, so the Portal4IT rows must exist
        // before them.
        Portal4IT.insertRows();
        // Grants include, alter and delete rights to profile 9400 on three form codes.
        for (int form : new int[]{1222, 1223, 1250}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (9400, ?, 'S', 'S', 'S')", form);
        }
        // Scopes profile 9400 to division '94' of company E.
        sql("INSERT INTO PERMISSOES_PERFIL_DIVISOES (PERFIL, EMPRESA, DIVISAO) VALUES (9400, ?, '94')", E);
        // Event 941 is booked with TIPOLANCAMENTO 1; the approval test expects its approved
        // entries to land in EVENTUAIS as hours.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO, BANCO_HORAS_EVENTO) VALUES (?, '941', 'Hora extra P4', 'P', 'S', '01', 1, 'N')", E);
        // Event 942 uses nature 'D' and TIPOLANCAMENTO 6; the approval test expects its approved
        // entries to land in FALTAS as days.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO, BANCO_HORAS_EVENTO) VALUES (?, '942', 'Falta P4', 'D', 'S', '06', 6, 'N')", E);
        // Links both events to profile 9400, next to the division link above.
        for (String evento : new String[]{"941", "942"}) {
            sql("INSERT INTO PERMISSOES_PERFIL_EVENTOS (PERFIL, EMPRESA, EVENTO) VALUES (9400, ?, ?)", E, evento);
        }
        // Builds references 9411 and 9412 from the month. For "12": ANO/MES 2030/12, month from
        // 2030-12-01 to 2030-12-31 (one month ahead, minus a day), frequency 2030-11-21 to
        // 2030-12-20, payment 2030-12-28, not closed.
        for (String mes : new String[]{"11", "12"}) {
            // The numeric month feeds the reference code (9400 + 12 = 9412) and the start month of
            // the frequency. That month is concatenated without padding, which gives a valid date
            // literal here only because 10 and 11 are two digits.
            int m = Integer.parseInt(mes);
            sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2030', ?)", E, mes);
            sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ, "
                    + "ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (?, ?, '2030', ?, '1', '2030', ?, 'N', DATE '2030-" + mes + "-01', DATEADD(-1 DAY TO "
                    + "DATEADD(1 MONTH TO DATE '2030-" + mes + "-01')), DATE '2030-" + (m - 1) + "-21', DATE '2030-" + mes + "-20', DATE '2030-" + mes + "-28', 0, 'S')",
                    9400 + m, E, mes, mes);
        }
        // Two hours of overtime and two absences, pending approval; the absences of 25 and 26/11 are in the frequency of December.
        Object[][] eventuais = {{9401, "2030-11-10", "941", 6, 2.5}, {9402, "2030-11-12", "941", 6, 1.5}, {9403, "2030-11-25", "942", 5, 1.0},
            {9404, "2030-11-26", "942", 5, 1.0}};
        // Each row is {id, date, event, launch type, value}. All are stored with SITUACAO 0 for
        // worker 940002 and USUARIO 9400, and the approval test later expects SITUACAO 1 for all
        // four.
        for (Object[] e : eventuais) {
            sql("INSERT INTO EVENTUAIS_EXTERNO (ID, DATA, EVENTO, EMPRESAEVENTO, REGISTRO, EMPRESATRABALHADOR, SITUACAO, TIPO_LANCAMENTO, USUARIO, VALOR) "
                    + "VALUES (?, CAST(? AS DATE), ?, ?, '940002', ?, 0, ?, 9400, ?)", e[0], e[1], e[2], E, E, e[3], e[4]);
        }
        // The procedure test picks this commission by its code through comissao_input "9400".
        sql("INSERT INTO COMISSAO (CODIGO, DESCRICAO, EMPRESA, REGISTRO) VALUES (9400, 'Comissao P4', ?, '940001')", E);
        // Chosen through natureza_input "9400" when a procedure is saved.
        sql("INSERT INTO NATUREZA_PROC_ADM (CODIGO, EMPRESA, NOME, PRAZO_DIAS) VALUES (9400, ?, 'Sindicancia P4', 30)", E);
        // Found by the procedure test's autocomplete query "Portaria P4", so the name must stay
        // unique enough to be the suggestion taken by item.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (9400, 'Portaria P4')");
        // Used as tipoMovimento_input "9400" when the procedure's movements are saved.
        sql("INSERT INTO TIPO_MOV_PROC_ADM (CODIGO, EMPRESA, NOME) VALUES (9400, ?, 'Instauracao P4')", E);
        // Doctor 9400 is flagged PERITO 'S' and doctor 9401 'N'. Each examination below uses 9401
        // as MEDICO_ID and 9400 as PERITO_ID.
        sql("INSERT INTO MEDICOS (CODIGO, NOME, CRM, PERITO) VALUES (9400, 'Perito P4', '9400', 'S')");
        sql("INSERT INTO MEDICOS (CODIGO, NOME, CRM, PERITO) VALUES (9401, 'Medico P4', '9401', 'N')");
        // Referenced by CID_MEDICO_ID of the examinations.
        sql("INSERT INTO CID (CODIGO, NOME) VALUES ('Z949', 'Doenca P4')");
        // Referenced by AFAST_CODIGO_MEDICO of the examinations. The teardown removes every
        // SEFIPREDUZIDO row of company E, not only this one.
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME) VALUES (?, 9400, 'Licenca P4')", E);
        // Form 9400 with one question, used by the examinations and the answer below. The teardown
        // removes forms by the name prefix 'Formulario P4', which also covers the form the
        // medical-form test creates.
        sql("INSERT INTO PERICIA_FORM (ID, NOME) VALUES (9400, 'Formulario P4')");
        sql("INSERT INTO PERICIA_FORM_PERGUNTA (ID, IDPERGUNTA, ENUNCIADO, TEXTO, TIPO_OPCAO, SEQUENCIA, FORMULARIO_ID) VALUES (9400, 9400, 'Queixa P4', 'N', 0, 0, 9400)");
        // User 9401, login PERITO94, is tied to doctor 9400 through MEDICO_PERITO. The examiner
        // tests log in as "perito94" with password "123" against the Portal4IT constant stored in
        // both columns.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, MEDICO_PERITO) VALUES (9401, 'PERITO94', 'Perito P4', ?, ?, 'S', 'N', 9400)",
                SENHA_MD5_123, SENHA_MD5_123);
        // Three examinations of worker 940002: i = 0 gives id 9400 at "2030-11-10 10:00:00", i = 2
        // gives id 9402 at "2030-11-12 10:00:00". The day is built by appending i, so it holds
        // only for single-digit i.
        for (int i = 0; i < 3; i++) {
            sql("INSERT INTO PERICIA (ID, DATA_HORA, DIAS_AFAST_MEDICO, DIAS_AFAST_PERITO, TIPO, EMPRESA, REGISTRO, AFAST_CODIGO_MEDICO, AFAST_EMPRESA_MEDICO, "
                    + "CID_MEDICO_ID, FORMULARIO_ID, MEDICO_ID, PERITO_ID) VALUES (?, CAST(? AS TIMESTAMP), 2, 0, 0, ?, '940002', 9400, ?, 'Z949', 9400, 9401, 9400)",
                    9400 + i, "2030-11-1" + i + " 10:00:00", E, E);
        }
        // The removal test expects this answer to disappear along with examination 9400.
        sql("INSERT INTO PERICIA_FORM_REPOSTA (ID, PERGUNTA_ID, RESPOSTA, PERICIA_ID) VALUES (9400, 9400, 'Dor P4', 9400)");
        // A leave of worker 940002 from 12 to 14/11/2030.
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI, DTFIM) VALUES (9400, ?, '940002', '3', '97', DATE '2030-11-12', DATE '2030-11-14')", E);
        // Ties leave 9400 to examination 9402, the one the removal test expects to be refused.
        sql("INSERT INTO PERICIA_AFASTAMENTO (AFASTAMENTO_ID, PERICIA_ID, IDPERICIAAFASTAMENTO, PERICIARESPOSTA) VALUES (9400, 9402, 9400, 0)");
    }

    /**
     * Runs after the tests and also at the start of insertRows. Every delete goes by fixed ids, by
     * company E or by name, so it removes rows the pages created with generated ids. Rows left
     * over from tests that failed midway go with it.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        // Leave links and answers go before PERICIA, which both reference.
        sql("DELETE FROM PERICIA_AFASTAMENTO WHERE PERICIA_ID BETWEEN 9400 AND 9402");
        sql("DELETE FROM MOVTOSEFIP WHERE ITEM = 9400");
        sql("DELETE FROM PERICIA_FORM_REPOSTA WHERE PERICIA_ID BETWEEN 9400 AND 9402");
        sql("DELETE FROM PERICIA WHERE ID BETWEEN 9400 AND 9402");
        // Options are reached through question and form name, which catches the options the
        // medical-form test adds to its own form.
        sql("DELETE FROM PERICIA_FORM_PERGUNTA_OPCAO WHERE PERGUNTA_ID IN (SELECT p.ID FROM PERICIA_FORM_PERGUNTA p JOIN PERICIA_FORM f ON f.ID = p.FORMULARIO_ID "
                + "WHERE f.NOME STARTING WITH 'Formulario P4')");
        // Questions go after their options and before their forms.
        sql("DELETE FROM PERICIA_FORM_PERGUNTA WHERE FORMULARIO_ID IN (SELECT ID FROM PERICIA_FORM WHERE NOME STARTING WITH 'Formulario P4')");
        sql("DELETE FROM PERICIA_FORM WHERE NOME STARTING WITH 'Formulario P4'");
        // User 9401 goes before doctor 9400, which it references through MEDICO_PERITO.
        sql("DELETE FROM USUARIOS WHERE CODIGO = 9401");
        sql("DELETE FROM SEFIPREDUZIDO WHERE EMPRESA = ?", E);
        sql("DELETE FROM CID WHERE CODIGO = 'Z949'");
        sql("DELETE FROM MEDICOS WHERE CODIGO IN (9400, 9401)");
        // Procedures have page-generated ids and are matched by company E. Movement documents go
        // before movements, and movements, opinion documents and people involved go before
        // PROC_ADM.
        sql("DELETE FROM DOC_MOV_PROC_ADM WHERE ID_MOV_PROC_ADM IN (SELECT m.ID FROM MOV_PROC_ADM m JOIN PROC_ADM p ON p.ID = m.ID_PROC_ADM WHERE p.EMPRESA = ?)", E);
        sql("DELETE FROM DOC_PAR_PROC_ADM WHERE ID_PROC_ADM IN (SELECT ID FROM PROC_ADM WHERE EMPRESA = ?)", E);
        // Matches the stored files by the exact file names the procedure test uploads.
        sql("DELETE FROM DOCDIGITALPDF WHERE NOMEARQ IN ('Portaria_inicial.pdf', 'Relatorio_final.pdf', 'Citacao_P4.pdf', 'Defesa_P4.pdf')");
        sql("DELETE FROM MOV_PROC_ADM WHERE ID_PROC_ADM IN (SELECT ID FROM PROC_ADM WHERE EMPRESA = ?)", E);
        sql("DELETE FROM ENVOLVIDO_PROC_ADM WHERE ID_PROC_ADM IN (SELECT ID FROM PROC_ADM WHERE EMPRESA = ?)", E);
        sql("DELETE FROM PROC_ADM WHERE EMPRESA = ?", E);
        // Lookup rows go only after the procedures that used them.
        sql("DELETE FROM TIPO_MOV_PROC_ADM WHERE CODIGO = 9400");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 9400");
        sql("DELETE FROM NATUREZA_PROC_ADM WHERE CODIGO = 9400");
        sql("DELETE FROM COMISSAO WHERE CODIGO = 9400");
        // FALTAS and EVENTUAIS receive rows when entries are approved. Observations go before
        // their EVENTUAIS rows.
        sql("DELETE FROM FALTAS WHERE EMPRESA = ?", E);
        sql("DELETE FROM EVENTUAIS_OBS WHERE CODIGO IN (SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA = ?)", E);
        sql("DELETE FROM EVENTUAIS WHERE EMPRESA = ?", E);
        // Covers both the seeded entries and the ones saved through the page in 2031.
        sql("DELETE FROM EVENTUAIS_EXTERNO WHERE EMPRESATRABALHADOR = ?", E);
        sql("DELETE FROM PERMISSOES_PERFIL_EVENTOS WHERE PERFIL = 9400");
        sql("DELETE FROM PERMISSOES_PERFIL_DIVISOES WHERE PERFIL = 9400");
        // Events go after the entries and permissions that reference them.
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ?", E);
        sql("DELETE FROM REFERENCIA WHERE CODIGO IN (9411, 9412)");
        // Runs last, since the rows removed above refer to the Portal4IT rows.
        Portal4IT.deleteRows();
    }

    /**
     * Logs in through PortalSupervisaoIT.sipUser as "sup94", the login whose profile is 9400 per
     * the class notes above.
     */
    private static SipClient supervisor() throws Exception {
        return PortalSupervisaoIT.sipUser("sup94", "123");
    }

    /**
     * Checks that the seeded entries are listed, and that a frozen worker and event are carried
     * into the next new entry. Also checks that the hour type is refused for a non-absence event,
     * and that two saved entries reach the table.
     */
    @Test
    public void theEventAndTheWorkerAreKeptForTheNextEventsEntered() throws Exception {
        SipClient sip = supervisor();
        String p = "/sipweb/eventuais/eventuaisExterno.xhtml", f = "formEventuais";
        sip.get(p);
        // Sends the autocomplete query "Davi". item takes the key of the suggestion, which goes
        // back as trabalhador_hinput.
        String davi = item(sip.ajax(p, f, f + ":trabalhador", f + ":trabalhador", f + ":trabalhador", f + ":trabalhador_query", "Davi"));
        // A full search for reference 11/2030 must list all four seeded entry ids.
        String lista = sip.post(p, f, f, f + ":referencia", "11/2030", f + ":trabalhador_input", "Davi Equipe P4", f + ":trabalhador_hinput", davi, f + ":buscar", "");
        assertTrue(lista, SipClient.rowKeys(lista).containsAll(Arrays.asList("9401", "9402", "9403", "9404")));
        // Fires the worker's itemSelect behavior without a reference field and re-renders the
        // table. The test expects it to come back with no rows and the no-entries message.
        String outro = sip.ajax(p, f, f + ":trabalhador", f + ":trabalhador", f + ":eventuais", "javax.faces.behavior.event", "itemSelect",
                "javax.faces.partial.event", "itemSelect", f + ":trabalhador_input", "Davi Equipe P4", f + ":trabalhador_hinput", davi, f + ":trabalhador_itemSelect", davi);
        assertTrue(outro, SipClient.rowKeys(outro).isEmpty() && outro.contains("Nenhum eventual"));

        // Opens a new entry in reference 01/2031.
        sip.post(p, f, f, f + ":referencia", "01/2031", f + ":incluir", "");
        String trabalhador = item(sip.ajax(p, f, f + ":trabalhadorEventual", f + ":trabalhadorEventual", f + ":trabalhadorEventual", f + ":trabalhadorEventual_query", "Davi"));
        String evento = item(sip.ajax(p, f, f + ":evento", f + ":evento", f + ":evento", f + ":evento_query", "Hora extra"));
        // Selecting the event re-renders the edit area.
        sip.ajax(p, f, f + ":evento", f + ":evento", f + ":edicao", "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                f + ":evento_input", "Hora extra P4", f + ":evento_hinput", evento, f + ":evento_itemSelect", evento);
        // Ticks the freeze box for the worker. The render target is @none, so only server state
        // changes; the same is done for the event next.
        sip.ajax(p, f, f + ":congelarTrabalhador", f + ":congelarTrabalhador " + f + ":trabalhadorEventual", "@none", "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change", f + ":congelarTrabalhador_input", "on", f + ":trabalhadorEventual_input", "Davi Equipe P4",
                f + ":trabalhadorEventual_hinput", trabalhador);
        sip.ajax(p, f, f + ":congelarEvento", f + ":congelarEvento " + f + ":evento", "@none", "javax.faces.behavior.event", "valueChange",
                "javax.faces.partial.event", "change", f + ":congelarEvento_input", "on", f + ":evento_input", "Hora extra P4", f + ":evento_hinput", evento);
        // Fields shared by both saves. Date, type, observation and the save button are appended
        // per request through Portal4IT.concat.
        String[] campos = {f, f, f + ":trabalhadorEventual_input", "Davi Equipe P4", f + ":trabalhadorEventual_hinput", trabalhador, f + ":congelarTrabalhador_input", "on",
            f + ":evento_input", "Hora extra P4", f + ":evento_hinput", evento, f + ":congelarEvento_input", "on", f + ":valor_input", "1.5", f + ":valor_hinput", "1.5"};
        String primeiro = sip.post(p, Portal4IT.concat(campos, f + ":data_input", "02/01/2031", f + ":tipo", "DECIMAL", f + ":observacao", "Plantao P4 1", f + ":salvar", ""));
        assertTrue(primeiro, primeiro.contains("Registro salvo com sucesso"));
        // A second include must come back with worker and event already filled, because both were
        // frozen.
        String novo = sip.post(p, f, f, f + ":referencia", "01/2031", f + ":incluir", "");
        assertTrue(novo, valor(novo, f + ":trabalhadorEventual_input").equals("Davi Equipe P4") && valor(novo, f + ":evento_input").equals("Hora extra P4"));
        // The hidden keys are read back from the new form, so the second save sends exactly the
        // values the page filled in.
        String[] mantidos = {f, f, f + ":trabalhadorEventual_input", "Davi Equipe P4", f + ":trabalhadorEventual_hinput",
            valor(novo, f + ":trabalhadorEventual_hinput"), f + ":congelarTrabalhador_input", "on", f + ":evento_input", "Hora extra P4", f + ":evento_hinput",
            valor(novo, f + ":evento_hinput"), f + ":congelarEvento_input", "on", f + ":valor_input", "1", f + ":valor_hinput", "1", f + ":data_input", "03/01/2031",
            f + ":observacao", "Plantao P4 2"};
        // Type HORA is refused for event 941 with the message shown.
        String emHoras = sip.post(p, Portal4IT.concat(mantidos, f + ":tipo", "HORA", f + ":salvar", ""));
        assertTrue(emHoras, emHoras.contains("Eventos diferentes de Faltas não podem ser em dias nem em horas"));
        String segundo = sip.post(p, Portal4IT.concat(mantidos, f + ":tipo", "DECIMAL", f + ":salvar", ""));
        assertTrue(segundo, segundo.contains("Registro salvo com sucesso"));
        // Only rows dated from 2031-01-01 are checked. VALOR is cast to two decimals, so 1.5 reads
        // "1.50" and 1 reads "1.00".
        assertEquals(Arrays.asList("2031-01-02 941 940002 1.50", "2031-01-03 941 940002 1.00"), query("SELECT DATA || ' ' || EVENTO || ' ' || REGISTRO || ' ' || "
                + "CAST(VALOR AS NUMERIC(9,2)) FROM EVENTUAIS_EXTERNO WHERE EMPRESATRABALHADOR = ? AND DATA >= DATE '2031-01-01' ORDER BY DATA", E));
    }

    /**
     * Approves the four seeded entries. It checks that a closed reference blocks the approval and
     * that overtime reaches EVENTUAIS while absences reach FALTAS. The worker's own absences page
     * must then show them.
     */
    @Test
    public void approvedOvertimeAndAbsencesReachTheWorkersEvents() throws Exception {
        SipClient sip = supervisor();
        String h = "/sipweb/eventuais/homologacaoEventuaisExterno.xhtml", f = "formHomologacao";
        sip.get(h);
        // The filter covers November 2030 with situation AGUARDANDO and is resent with every post.
        String[] filtro = {f, f, f + ":inicio_input", "01/11/2030", f + ":fim_input", "30/11/2030", f + ":situacao_input", "AGUARDANDO"};
        String lista = sip.post(h, Portal4IT.concat(filtro, f + ":filtrar", ""));
        assertTrue(lista, SipClient.rowKeys(lista).containsAll(Arrays.asList("9401", "9402", "9403", "9404")));
        // The entry of 25/11 falls in the frequency 21/11 to 20/12 of reference 12/2030, so
        // closing 9412 must make its approval fail with the closed-reference message.
        sql("UPDATE REFERENCIA SET ENCERRADO = 'S' WHERE CODIGO = 9412");
        String encerrada = sip.post(h, Portal4IT.concat(filtro, f + ":eventuais_selection", "9403", f + ":aprovar", ""));
        assertTrue(encerrada, encerrada.contains("Davi Equipe P4 (Falta P4): Referência 12/2030 encerrada"));
        // Reopens 9412 before the real approval; without this the next step would hit the same
        // error.
        sql("UPDATE REFERENCIA SET ENCERRADO = 'N' WHERE CODIGO = 9412");
        // All four ids go in one comma-separated selection.
        String aprovados = sip.post(h, Portal4IT.concat(filtro, f + ":eventuais_selection", "9401,9402,9403,9404", f + ":aprovar", ""));
        assertTrue(aprovados, aprovados.contains("Os registros foram aprovados com sucesso"));
        assertEquals(Arrays.asList("1", "1", "1", "1"), query("SELECT SITUACAO FROM EVENTUAIS_EXTERNO WHERE ID BETWEEN 9401 AND 9404"));
        // Overtime goes to EVENTUAIS as QTDHORAS on its own date: 2.5 reads "2.50".
        assertEquals(Arrays.asList("941 2030-11-10 2.50", "941 2030-11-12 1.50"), query("SELECT EVENTO || ' ' || DTLANCTO || ' ' || CAST(QTDHORAS AS NUMERIC(9,2)) "
                + "FROM EVENTUAIS WHERE EMPRESA = ? AND REGISTRO = '940002' ORDER BY DTLANCTO", E));
        // Both absences fall after 20/11, so they are booked in reference 12/2030 even though
        // dated in November. DIAS is cast to one decimal.
        assertEquals(Arrays.asList("942 2030-11-25 12/2030 1.0", "942 2030-11-26 12/2030 1.0"), query("SELECT EVENTO || ' ' || DATA || ' ' || MES || '/' || ANO || ' ' "
                + "|| CAST(DIAS AS NUMERIC(9,1)) FROM FALTAS WHERE EMPRESA = ? AND REGISTRO = '940002' ORDER BY DATA", E));
        // Logs in as the worker through Portal4IT.worker, to see the absences from the worker's
        // side.
        SipClient davi = Portal4IT.worker("davi94");
        String p = "/sipweb/trabalhador/faltas.xhtml";
        davi.get(p);
        String faltas = davi.post(p, "formFaltas", "formFaltas", "formFaltas:inicio_input", "01/11/2030", "formFaltas:fim_input", "31/12/2030", "formFaltas:visualizar", "");
        assertTrue(faltas, faltas.contains("25/11/2030") && faltas.contains("26/11/2030") && faltas.contains("Falta P4"));
    }

    /**
     * Covers the documents of a procedure's opinion and of its movements. A file is required,
     * opinion documents are removed and saved again, and clearing the person involved leaves
     * nothing to add.
     */
    @Test
    public void theDocumentsOfAnAdministrativeProcedureAreAddedAndRemoved() throws Exception {
        SipClient sip = supervisor();
        String p = "/sipweb/pad/procedimentoAdministrativo.xhtml", f = "formPad", a = "formArquivo";
        sip.get(p);
        sip.post(p, f, f, f + ":novo", "");
        String portaria = item(sip.ajax(p, f, f + ":tipoLegal", f + ":tipoLegal", f + ":tipoLegal", f + ":tipoLegal_query", "Portaria P4"));
        // The full procedure form with the save button, posted unchanged twice.
        String[] campos = {f, f, f + ":natureza_input", "9400", f + ":tipoLegal_input", "Portaria P4", f + ":tipoLegal_hinput", portaria, f + ":numero", "94/2030",
            f + ":dataDocumento_input", "10/11/2030", f + ":comissao_input", "9400", f + ":objeto", "Apuracao P4", f + ":parecer", "Parecer P4", f + ":salvar", ""};
        // Opens the add-document dialog, whose form formArquivo is rendered.
        sip.ajax(p, f, f + ":adicionarDocumentoParecer", f + ":adicionarDocumentoParecer", a, f + ":adicionarDocumentoParecer", "");
        // Saving the dialog with a title but no upload must give the no-file message.
        String semArquivo = sip.ajax(p, a, a + ":salvarDocumento", a + ":salvarDocumento " + a + ":titulo", a + ":mensagens", a + ":titulo", "Sem arquivo",
                a + ":salvarDocumento", "");
        assertTrue(semArquivo, semArquivo.contains("Nenhum arquivo foi selecionado."));
        // For each title the dialog is reopened and a small PDF named after the title is uploaded;
        // "Portaria inicial" becomes Portaria_inicial.pdf. The dialog is then saved, and the
        // response must hide the dialog and list the title.
        for (String titulo : new String[]{"Portaria inicial", "Relatorio final"}) {
            sip.ajax(p, f, f + ":adicionarDocumentoParecer", f + ":adicionarDocumentoParecer", a, f + ":adicionarDocumentoParecer", "");
            String enviado = sip.upload(p, a, a + ":arquivo", titulo.replace(' ', '_') + ".pdf", ("%PDF-1.4\n% " + titulo + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            assertTrue(enviado, enviado.contains(titulo.replace(' ', '_') + ".pdf"));
            String salvo = sip.ajax(p, a, a + ":salvarDocumento", a + ":salvarDocumento " + a + ":titulo", a + ":mensagens " + f + ":documentosParecer",
                    a + ":titulo", titulo, a + ":salvarDocumento", "");
            assertTrue(salvo, salvo.contains("PF('dlgAdicionarArquivo').hide()") && salvo.contains(titulo));
        }
        String salvo = sip.post(p, campos);
        // A remove button at index 1 shows that both documents are listed after the save.
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso") && salvo.contains(f + ":documentosParecer:1:removerDocumentoParecer"));
        // Removes the first document (Portaria inicial). The database only changes with the next
        // save, after which only "Relatorio final" is expected.
        sip.ajax(p, f, f + ":documentosParecer:0:removerDocumentoParecer", f + ":documentosParecer:0:removerDocumentoParecer", f + ":documentosParecer",
                f + ":documentosParecer:0:removerDocumentoParecer", "");
        sip.post(p, campos);
        assertEquals(Arrays.asList("Relatorio final"), query("SELECT d.TITULO FROM DOC_PAR_PROC_ADM d JOIN PROC_ADM p ON p.ID = d.ID_PROC_ADM WHERE p.EMPRESA = ?", E));

        // Adds a movement, which takes index 0.
        sip.post(p, f, f, f + ":adicionarMovimento", "");
        for (String titulo : new String[]{"Citacao P4", "Defesa P4"}) {
            sip.ajax(p, f, f + ":movimentos:0:adicionarDocumentoMovimento", f + ":movimentos:0:adicionarDocumentoMovimento", a,
                    f + ":movimentos:0:adicionarDocumentoMovimento", "");
            sip.upload(p, a, a + ":arquivo", titulo.replace(' ', '_') + ".pdf", ("%PDF-1.4\n% " + titulo + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            sip.ajax(p, a, a + ":salvarDocumento", a + ":salvarDocumento " + a + ":titulo", a + ":mensagens " + f + ":movimentos", a + ":titulo", titulo,
                    a + ":salvarDocumento", "");
        }
        // Removing document 0 of movement 0 drops "Citacao P4". The remaining one is shown as
        // title with the file name in parentheses.
        String comDocumentos = sip.ajax(p, f, f + ":movimentos:0:documentos:0:removerDocumentoMovimento", f + ":movimentos:0:documentos:0:removerDocumentoMovimento",
                f + ":movimentos", f + ":movimentos:0:documentos:0:removerDocumentoMovimento", "");
        assertTrue(comDocumentos, !comDocumentos.contains("Citacao P4 (") && comDocumentos.contains("Defesa P4 (Defesa_P4.pdf)"));
        String movido = sip.post(p, f, f, f + ":movimentos:0:tipoMovimento_input", "9400", f + ":movimentos:0:texto", "Citado P4", f + ":salvarMovimentos", "");
        assertTrue(movido, movido.contains("Registro salvo com sucesso") && movido.contains("Defesa P4"));
        // One movement joined to its one remaining document yields a single row.
        assertEquals(Arrays.asList("Citado P4 Defesa P4"), query("SELECT m.TEXTO || ' ' || d.TITULO FROM MOV_PROC_ADM m JOIN PROC_ADM p ON p.ID = m.ID_PROC_ADM "
                + "JOIN DOC_MOV_PROC_ADM d ON d.ID_MOV_PROC_ADM = m.ID WHERE p.EMPRESA = ?", E));

        String davi = item(sip.ajax(p, f, f + ":envolvido", f + ":envolvido", f + ":envolvido", f + ":envolvido_query", "Davi"));
        // The clear button must empty the worker field of the person involved.
        String limpo = sip.ajax(p, f, f + ":limparEnvolvido", f + ":limparEnvolvido", f + ":envolvido", f + ":envolvido_input", "Davi Equipe P4",
                f + ":envolvido_hinput", davi, f + ":limparEnvolvido", "");
        assertTrue(limpo, valor(limpo, f + ":envolvido_input").isEmpty());
        // Adding with empty worker fields must be refused with the selection message.
        String ninguem = sip.post(p, f, f, f + ":envolvido_input", "", f + ":envolvido_hinput", "", f + ":adicionarEnvolvido", "");
        assertTrue(ninguem, ninguem.contains("Selecione o trabalhador envolvido."));
    }

    /**
     * Logs in as the examiner and builds a form with two questions. It adds, refuses, cancels and
     * edits options, then swaps the questions and checks the stored order and options.
     */
    @Test
    public void theQuestionsOfAMedicalFormAreReorderedAndTheirOptionsEdited() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("perito94", "123");
        String p = "/sipweb/pericia/periciaFormulario.xhtml", f = "formFormulario", o = "formOpcao", d = "formOrdem";
        sip.get(p);
        // A new form is opened, and base holds its name and public flag.
        sip.post(p, f, f, f + ":incluir", "");
        String[] base = {f, f, f + ":nome", "Formulario P4 ordem", f + ":publico_input", "on"};
        // The first novaPergunta adds question 0. The second fills question 0 and adds question 1.
        sip.post(p, Portal4IT.concat(base, f + ":novaPergunta", ""));
        sip.post(p, Portal4IT.concat(base, f + ":perguntas:0:enunciado", "Onde doi P4", f + ":perguntas:0:tipoOpcao_input", "UNICA_ESCOLHA", f + ":novaPergunta", ""));
        // Both questions' fields, resent with every ajax below because those requests process the
        // whole form.
        String[] perguntas = {f + ":nome", "Formulario P4 ordem", f + ":publico_input", "on", f + ":perguntas:0:enunciado", "Onde doi P4",
            f + ":perguntas:0:tipoOpcao_input", "UNICA_ESCOLHA", f + ":perguntas:1:enunciado", "Desde quando P4", f + ":perguntas:1:tipoOpcao_input", "NENHUM"};
        // Opens the option dialog of question 0 for each description and confirms it. "Cabeca" and
        // "Costas" become options 0 and 1.
        for (String opcao : new String[]{"Cabeca", "Costas"}) {
            sip.ajax(p, f, f + ":perguntas:0:novaOpcao", f, f + " " + o, Portal4IT.concat(perguntas, f + ":perguntas:0:novaOpcao", ""));
            String confirmada = sip.ajax(p, o, o + ":confirmar", o, f + " " + o, o + ":descricao", opcao, o + ":confirmar", "");
            assertTrue(confirmada, confirmada.contains(opcao));
        }
        sip.ajax(p, f, f + ":perguntas:0:novaOpcao", f, f + " " + o, Portal4IT.concat(perguntas, f + ":perguntas:0:novaOpcao", ""));
        // An empty description must be refused with the message shown.
        String vazia = sip.ajax(p, o, o + ":confirmar", o, f + " " + o, o + ":descricao", "", o + ":confirmar", "");
        assertTrue(vazia, vazia.contains("Informe a descrição da opção"));
        // Cancelling must leave no option at index 2.
        String cancelada = sip.ajax(p, o, o + ":cancelar", o + ":cancelar", f + " " + o, o + ":cancelar", "");
        assertFalse(cancelada, cancelada.contains(f + ":perguntas:0:opcoes:2:opcao"));
        // Edits option 1 ("Costas") so that it reads "Pescoco".
        sip.ajax(p, f, f + ":perguntas:0:opcoes:1:alterarOpcao", f, f + " " + o, Portal4IT.concat(perguntas, f + ":perguntas:0:opcoes:1:alterarOpcao", ""));
        String alterada = sip.ajax(p, o, o + ":confirmar", o, f + " " + o, o + ":descricao", "Pescoco", o + ":confirmar", "");
        assertTrue(alterada, alterada.contains("Pescoco") && !alterada.contains("Costas"));
        // The ordering dialog lists the questions by their current indexes 0 and 1.
        String ordem = sip.ajax(p, f, f + ":ordenarPerguntas", f, f + " " + d, Portal4IT.concat(perguntas, f + ":ordenarPerguntas", ""));
        assertTrue(ordem, ordem.contains("data-item-value=\"0\"") && ordem.contains("data-item-value=\"1\""));
        // Sending the values in the order 1, 0 puts "Desde quando P4" ahead of "Onde doi P4",
        // which the textarea positions in the response show.
        String aplicada = sip.ajax(p, d, d + ":aplicar", d, f + " " + d, d + ":ordem_values", "1", d + ":ordem_values", "0", d + ":aplicar", "");
        assertTrue(aplicada, aplicada.indexOf(">Desde quando P4</textarea>") < aplicada.indexOf(">Onde doi P4</textarea>"));
        // The save sends the questions in their new order, so index 0 now carries "Desde quando
        // P4" with NENHUM.
        String salvo = sip.post(p, f, f, f + ":nome", "Formulario P4 ordem", f + ":publico_input", "on", f + ":perguntas:0:enunciado", "Desde quando P4",
                f + ":perguntas:0:tipoOpcao_input", "NENHUM", f + ":perguntas:1:enunciado", "Onde doi P4", f + ":perguntas:1:tipoOpcao_input", "UNICA_ESCOLHA",
                f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The LEFT JOIN keeps the question without options as one row with '-'. The two options of
        // question 1 follow in id order, "Cabeca" before "Pescoco".
        assertEquals(Arrays.asList("0 Desde quando P4 -", "1 Onde doi P4 Cabeca", "1 Onde doi P4 Pescoco"), query("SELECT p.SEQUENCIA || ' ' || p.ENUNCIADO || ' ' || "
                + "COALESCE(o.DESCRICAO, '-') FROM PERICIA_FORM_PERGUNTA p JOIN PERICIA_FORM f ON f.ID = p.FORMULARIO_ID LEFT JOIN PERICIA_FORM_PERGUNTA_OPCAO o "
                + "ON o.PERGUNTA_ID = p.ID WHERE f.NOME = 'Formulario P4 ordem' ORDER BY p.SEQUENCIA, o.ID"));
    }

    /**
     * Deletes examinations from the filtered list. The one whose leave is posted (9402) must be
     * refused and the other two removed.
     */
    @Test
    public void aMedicalExaminationIsRemovedUnlessItsLeaveWasPosted() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("perito94", "123");
        String p = "/sipweb/pericia/pericia.xhtml", f = "formPericia";
        sip.get(p);
        // Empty worker fields list every worker's examinations in November 2030.
        String lista = sip.post(p, f, f, f + ":trabalhador_input", "", f + ":trabalhador_hinput", "", f + ":inicio_input", "01/11/2030", f + ":fim_input",
                "30/11/2030", f + ":filtrar", "");
        // Each pair holds the date shown in the first cell and the message expected after deleting
        // that row. 12/11 is examination 9402.
        for (String[] pericia : new String[][]{{"12/11/2030", "A perícia possui afastamento lançado e não pode ser excluída."},
            {"10/11/2030", "Registro excluído com sucesso"}, {"11/11/2030", "Registro excluído com sucesso"}}) {
            // The row index comes from data-ri of the row whose first cell starts with the date.
            // It is searched again in each response, because the list is replaced after every
            // delete.
            Matcher linha = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*><td[^>]*>" + pericia[0]).matcher(lista);
            assertTrue(lista, linha.find());
            lista = sip.post(p, f, f, f + ":pericias:" + linha.group(1) + ":excluir", "");
            assertTrue(lista, lista.contains(pericia[1]));
        }
        // Only 9402 remains, and the answer of examination 9400 went with it.
        assertEquals(Arrays.asList("9402"), query("SELECT ID FROM PERICIA WHERE ID BETWEEN 9400 AND 9402"));
        assertTrue(query("SELECT ID FROM PERICIA_FORM_REPOSTA WHERE PERICIA_ID = 9400").isEmpty());
    }
}
