/*
 * Integration tests that drive the deployed application over HTTP through SipClient and write
 * their fixtures straight into the database with SQL. The class setup first runs the cleanup and
 * then inserts a user without SUPERUSER who has one profile, a company with two careers, and one
 * notification whose query counts those careers. The cleanup runs again after the class. Some
 * tests add their own notification, reference or permission rows and remove them in finally
 * blocks. Each test builds its own SipClient, so no login or page state passes from one test to
 * the next.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main application's way to its screens, against the deployed EAR: "Procurar tela" finds a
 * screen by its caption and opens its page; a page opens only for a user whose profile has it (the
 * template's access check), with the actions the profile allows; the version servlets answer; the
 * report reader answers "not found" while no screen left a report.
 */
public class TelasIT {

    /**
     * The index page, which hosts the screen search form and the notification panel.
     */
    private static final String INDEX = "/sip/index.xhtml";
    /**
     * The career register page, used both as the target of the screen search and as the page whose
     * access the profile controls.
     */
    private static final String CARREIRA = "/sip/cadastros/cadastroCarreira.xhtml";

    @BeforeClass
    public static void insertRows() throws Exception {
        // The setup clears first, so rows left behind by an earlier run that stopped early do not
        // clash with the fixed codes inserted below.
        deleteRows();
        // A user without SUPERUSER (password 123), with a profile that may only insert careers.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER) VALUES (99150, 'TELAS', 'Usuário Telas', "
                + "'202CB962AC59075B964B07152D234B70', '202CB962AC59075B964B07152D234B70', 'S', 'N')");
        // The profile starts with no PERMISSOES_PERFIL rows, so at first it grants no screen;
        // aPageOpensOnlyForAProfileThatHasIt depends on that.
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (99150, 'Cadastro de carreiras')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (99150, 99150)");
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES ('9T5', 'Prefeitura de Teste')");
        sql("INSERT INTO CARREIRA (CODIGOCARREIRA, NOMECARREIRA, EMPRESA) VALUES (99151, 'Carreira A', '9T5')");
        sql("INSERT INTO CARREIRA (CODIGOCARREIRA, NOMECARREIRA, EMPRESA) VALUES (99152, 'Carreira B', '9T5')");
        // The <n> in the description is filled from the query's column; the two careers 99151 and
        // 99152 fall in the range, so the panel is expected to read "Existem 2 carreiras de
        // teste".
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99150, 'Existem <n> carreiras de teste', "
                + "'select count(*) from carreira where codigocarreira between 99151 and 99159', 'S')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows that point at other rows are deleted before the rows they point at: reading records
        // before notifications, careers before their company, permissions and links before the
        // profile and the user.
        sql("DELETE FROM PAINEL_NOTIFICACOES_CONTROLE WHERE NOTIFICACAO_ID = 99150");
        // The range also removes the notifications 99151 to 99153 that single tests add, in case a
        // test stopped before its finally block ran.
        sql("DELETE FROM PAINEL_NOTIFICACOES WHERE ID BETWEEN 99150 AND 99159");
        sql("DELETE FROM CARREIRA WHERE EMPRESA = '9T5'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9T5'");
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 99150");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 99150");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 99150");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 99150");
    }

    @Test
    public void theScreenSearchFindsTheCareerRegisterAndOpensIt() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(INDEX);
        // Sends the autocomplete's query event with the term "carreira"; the partial response
        // should list the career register with item value 1.
        String found = sip.ajax(INDEX, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "carreira", "formMenu:telaProcura_input", "carreira");
        assertTrue(found, found.contains("data-item-label=\"Cadastro de Carreira\"") && found.contains("data-item-value=\"1\""));
        // A term that matches no caption must come back with no suggestion items at all.
        String none = sip.ajax(INDEX, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "tela que não existe", "formMenu:telaProcura_input", "tela que não existe");
        assertFalse(none, none.contains("data-item-label"));

        // The search for "carreira" is run again, so that the selection below follows a search
        // that matched, not the empty one just made.
        sip.ajax(INDEX, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "carreira", "formMenu:telaProcura_input", "carreira");
        // Fires itemSelect with the hidden value "1", the same value the suggestion carried; the
        // partial response is expected to carry a redirect to the career page.
        String selected = sip.ajax(INDEX, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                "formMenu:telaProcura_input", "Cadastro de Carreira", "formMenu:telaProcura_hinput", "1",
                "formMenu:telaProcura_itemSelect", "1");
        assertTrue(selected, selected.contains("<redirect url=\"" + CARREIRA + "\""));
        String page = sip.get(CARREIRA);
        // Admin sees both the filter and the delete actions on the opened page.
        assertTrue(page, page.contains("formCarreira:filtrar") && page.contains("formCarreira:excluir"));
    }

    @Test
    public void theIndexShowsTheNotificationsAndRecordsTheirReading() throws Exception {
        SipClient sip = new SipClient();
        // login returns the index page, which already holds the notification panel.
        String index = sip.login("admin", "admin");
        // The only notification of the test database, so the first row of the panel.
        assertTrue(index, index.contains("Existem 2 carreiras de teste"));
        // Ticks the "read" box of row 0 of the panel and saves.
        sip.post(INDEX, "formNotificacoes", "formNotificacoes", "formNotificacoes:notificacoes:0:lida_input", "on",
                "formNotificacoes:salvar", "");
        // Exactly one reading record is expected, and its user id is "1", which this test takes to
        // be admin's code.
        assertEquals(Collections.singletonList("1"),
                SipClient.query("SELECT USUARIO_ID FROM PAINEL_NOTIFICACOES_CONTROLE WHERE NOTIFICACAO_ID = 99150"));
    }

    /** A notification whose query finds no row is left out; the others are still shown. */
    @Test
    public void aNotificationWithoutRowsLeavesTheOthersShown() throws Exception {
        // No career has code 99159, so this query returns no row.
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99151, 'Carreira <c> sem linha', "
                + "'select nomecarreira from carreira where codigocarreira = 99159', 'S')");
        try {
            String index = new SipClient().login("admin", "admin");
            assertTrue(index, index.contains("Existem 2 carreiras de teste") && !index.contains("sem linha"));
        } finally {
            sql("DELETE FROM PAINEL_NOTIFICACOES WHERE ID = 99151");
        }
    }

    /** A null column leaves out only its own word: the next word shows the next column. */
    @Test
    public void aNullColumnLeavesOutOnlyItsWord() throws Exception {
        // The columns fill the placeholders in order: <n> gets the count 2, <x> gets the null, and
        // <a> gets the largest name, "Carreira B". The null drops the word <x> together with its
        // space, which gives "Existem 2 carreiras ate Carreira B".
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99152, 'Existem <n> carreiras <x> ate <a>', "
                + "'select count(*), cast(null as varchar(10)), max(nomecarreira) from carreira where codigocarreira between 99151 and 99159', 'S')");
        try {
            String index = new SipClient().login("admin", "admin");
            assertTrue(index, index.contains("Existem 2 carreiras ate Carreira B"));
        } finally {
            sql("DELETE FROM PAINEL_NOTIFICACOES WHERE ID = 99152");
        }
    }

    /**
     * Two monthly references of the current month for the user's body: the notification asking for
     * the reference gets the code of the first by the references' ordering, and the panel is shown.
     */
    @Test
    public void aReferenceNotificationWithTwoReferencesOfTheMonthIsShown() throws Exception {
        // The current year, and the month padded to two digits (March gives "03"), so the rows
        // below belong to today's month.
        String ano = String.valueOf(LocalDate.now().getYear()), mes = String.format("%02d", LocalDate.now().getMonthValue());
        // Lets profile 99150, and so the user TELAS, work with company 9T5.
        sql("INSERT INTO PERMISSOES_PERFIL_EMPRESA (EMPRESA, PERFIL) VALUES ('9T5', 99150)");
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9T5', ?, ?)", ano, mes);
        // Inserts two references for the same month, codes 99153 and 99154, with SITUACAO 0 and 1.
        for (int i = 0; i < 2; i++) {
            sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO) "
                    + "VALUES (?, '9T5', ?, ?, '1', ?, ?, ?, 'N')", 99153 + i, ano, mes, i, ano, mes);
        }
        // The application fills :referencia; the expected text shows that it picks code 99153 of
        // the two.
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99153, 'Referencia <r> do mes', "
                + "'select codigo from referencia where codigo = :referencia', 'S')");
        try {
            String index = new SipClient().login("telas", "123");
            assertTrue(index, index.contains("Referencia 99153 do mes"));
        } finally {
            sql("DELETE FROM PAINEL_NOTIFICACOES WHERE ID = 99153");
            sql("DELETE FROM REFERENCIA WHERE EMPRESA = '9T5'");
            sql("DELETE FROM MES WHERE EMPRESA = '9T5'");
            sql("DELETE FROM PERMISSOES_PERFIL_EMPRESA WHERE PERFIL = 99150");
        }
    }

    @Test
    public void aPageOpensOnlyForAProfileThatHasIt() throws Exception {
        SipClient sip = new SipClient();
        // The page shown after login must carry the user's name.
        assertTrue(sip.login("telas", "123").contains("Usuário Telas"));
        String refused = sip.get(CARREIRA);
        assertTrue(refused, refused.contains("Acesso negado") && !refused.contains("formCarreira:filtrar"));

        // Grants FORM 1, the code the screen search returned for the career register, with insert
        // only; edit and delete stay 'N'.
        sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (99150, 1, 'S', 'N', 'N')");
        // A new session logs in again, so the page is requested under a login made after the
        // permission exists.
        sip = new SipClient();
        sip.login("telas", "123");
        String allowed = sip.get(CARREIRA);
        assertTrue(allowed, allowed.contains("formCarreira:filtrar") && allowed.contains("formCarreira:incluir"));
        assertFalse(allowed, allowed.contains("formCarreira:alterar") || allowed.contains("formCarreira:excluir"));
    }

    @Test
    public void theVersionServletsAnswer() throws Exception {
        SipClient sip = new SipClient();
        // No login is made; the servlet must answer with exactly this version text once
        // surrounding whitespace is trimmed.
        assertEquals("3.7.1", sip.get("/sip/versao").trim());
        assertTrue(sip.get("/sip/versoes").contains("Versões do SIP"));
    }

    @Test
    public void theReportReaderAnswersNotFoundWithoutAReport() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        // download keeps the raw response so that its status can be checked; no report was made in
        // this session, so 404 is expected.
        HttpResponse<byte[]> nada = sip.download("/sip/relatorio");
        assertEquals(404, nada.statusCode());
    }
}
