/*
 * Checks that the item number a TRCT rubric gives an event is counted only among the events of the
 * chosen body. insertRows makes body 9TR with event 801 and no rubric row, and body 9TS whose
 * events already fill items 1 to 3 of rubric 095. The test picks 9TR, saves 801 into 095 and
 * expects item 1, not 4.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The events for TRCT purposes (relatorios/eventosParaEfeitoTRCT.xhtml) against the deployed EAR:
 * the items of a numbered rubric are counted within the body chosen in the menu.
 */
public class EventosTrctIT {

    private static final String BODY = "Prefeitura Trct Um";

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, TIPO) VALUES ('9TR', ?, 1)", BODY);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('9TR', '801', 'Provento Trct Um', 'P', 'S')");
        // Another body already has three events in the numbered rubric of other earnings.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, TIPO) VALUES ('9TS', 'Prefeitura Trct Dois', 1)");
        // Codes 801 to 803 repeat 9TR's 801, so only EMPRESA tells the two bodies' rows apart.
        for (short item = 1; item <= 3; item++) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('9TS', ?, 'Provento Trct Dois', 'P', 'S')", "80" + item);
            sql("INSERT INTO SIPTRCT_EVENTO (EMPRESA, EVENTO, RUBRICA_TRCT, RUBRICA_TRCT_ITEM) VALUES ('9TS', ?, '095', ?)", "80" + item, item);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rubric rows go before the events and bodies they name.
        sql("DELETE FROM SIPTRCT_EVENTO WHERE EMPRESA IN ('9TR', '9TS')");
        sql("DELETE FROM EVENTOS WHERE EMPRESA IN ('9TR', '9TS')");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('9TR', '9TS')");
    }

    @Test
    public void theFirstEventOfANumberedRubricIsItemOneInItsBody() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", "9TR - " + BODY);
        String page = "/sip/relatorios/eventosParaEfeitoTRCT.xhtml";
        String opened = sip.get(page);
        assertTrue(opened, opened.contains("Provento Trct Um"));
        sip.post(page, "form", "form", "form:eventos_selection", "801", "form:rubricas_selection", "095", "form:salvar", "");
        // [1] means exactly one row, holding item 1.
        assertEquals("[1]", query("SELECT RUBRICA_TRCT_ITEM FROM SIPTRCT_EVENTO WHERE EMPRESA = '9TR' AND EVENTO = '801'").toString());
    }
}
