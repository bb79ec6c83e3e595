/*
 * Checks the notification page's filter by position on body K47. Setup clears the body and then
 * seeds it with two positions. The test logs in as admin through Portal2IT.admin and saves a
 * notification. It then switches the filter type to CARGO, queries the position autocomplete twice
 * and adds both picked keys in one request. Finally it reads the stored filter values back from
 * SIPWEB_NOTIFICA_TRAB_FILTRO, and teardown deletes the same rows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The portal's notification filter by position on body K47, whose two positions are found by two queries of one autocomplete. */
public class NotificacaoCargosIT {

    /**
     * Body code used both for the seeded rows and for every cleanup delete, so everything this
     * class writes can be found by EMPRESA = 'K47'.
     */
    private static final String E = "K47";

    @BeforeClass
    public static void insertRows() throws Exception {
        // Runs the teardown first so rows left by a run that stopped before @AfterClass don't
        // collide with the inserts below.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR) VALUES (?, 'Prefeitura Cargos K47', '47000000000147')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '4701', 'Cargo Alfa K47', 47001)", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '4702', 'Cargo Beta K47', 47002)", E);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Filters go before their notifications and positions, so child rows are removed before
        // the rows they point at; the body itself goes last.
        for (String table : new String[]{"SIPWEB_NOTIFICA_TRAB_FILTRO", "SIPWEB_NOTIFICA_TRABALHADOR", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** The second query offers only its own position, and the positions picked from both queries are stored. */
    @Test
    public void twoPositionsPickedFromTwoQueries() throws Exception {
        SipClient portal = Portal2IT.admin();
        // p is the page, f the form id and c the position autocomplete's client id, from which its
        // _query and _hinput parameters are built.
        String p = "/sipweb/notificacaoTrabalhador.xhtml", f = "formNotificacao", c = f + ":cargos";
        portal.get(p);
        // Pressing Nova first opens an empty notification in the session so the following Salvar
        // creates a new record.
        portal.post(p, f, f, f + ":nova", "");
        String salvo = portal.post(p, f, f, f + ":entidade_input", E, f + ":descricao", "Aviso K47", f + ":mensagem", "Mensagem K47",
                f + ":ativo_input", "on", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // Changing the filter type to CARGO by an ajax valueChange re-renders the filters area,
        // which makes the position autocomplete available for the queries that follow.
        portal.ajax(p, f, f + ":tipoFiltro", f + ":tipoFiltro", f + ":filtros", f + ":tipoFiltro_input", "CARGO",
                "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change");
        // Each query returns the autocomplete's suggestion markup; item() later pulls the first
        // data-item-value out of it.
        String alfa = portal.ajax(p, f, c, c, c, c + "_query", "Cargo Alfa");
        String beta = portal.ajax(p, f, c, c, c, c + "_query", "Cargo Beta");
        // The Beta query must not still list Alfa, so each answer reflects only its own query text
        // and item(beta) really picks Beta.
        assertFalse(beta, beta.contains("Cargo Alfa K47"));
        // Both picked keys go under the same _hinput name, as a multiple-selection autocomplete
        // sends them, and Adicionar filtro stores them together.
        String filtrado = portal.ajax(p, f, f + ":adicionarFiltro", f + ":filtros", f, f + ":tipoFiltro_input", "CARGO",
                c + "_hinput", item(alfa), c + "_hinput", item(beta), f + ":adicionarFiltro", "");
        assertTrue(filtrado, filtrado.contains("4701") && filtrado.contains("4702"));
        // ORDER BY VALOR makes the expected list independent of insert order; exactly these two
        // codes, no more, must be stored.
        assertEquals(Arrays.asList("4701", "4702"), query("SELECT VALOR FROM SIPWEB_NOTIFICA_TRAB_FILTRO WHERE EMPRESA = ? ORDER BY VALOR", E));
    }

    /**
     * Takes the first data-item-value in an autocomplete answer and fails the test, showing the
     * answer, when there is none.
     */
    private static String item(String answer) {
        Matcher m = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }
}
