/*
 * Drives the SQL and JPQL console pages through SipClient requests and checks the returned markup,
 * using two EMPRESA rows, 9Q1 and 9Q2. insertRows adds these rows before any test runs, and
 * deleteRows removes them afterwards, together with the SIPLOG rows of ACTIONID 6 that mention
 * '9Q'. runSql and runJpql wrap the partial request that presses each console's execute button, so
 * the console tests log in, open the page and then post statements. Log rows are written apart
 * from the statements, so two tests poll SIPLOG before reading the history or leaving teardown to
 * run. Tests that rename 9Q2 put 'Prefeitura Console B' back, because the other tests expect it.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SQL and JPQL consoles of the main application, against the deployed EAR: the SQL console runs
 * a statement, shows its rows or its messages, refuses what it does not allow and lists the user's
 * statements in the history; the JPQL console runs a query, times each run and writes a VO class
 * for the result's columns.
 */
public class ConsolesIT {

    private static final String SQL = "/sip/relatorios/consultaSql.xhtml";
    private static final String JPQL = "/sip/relatorios/consultaJpql.xhtml";
    /**
     * Selects both test rows ordered by code, so 9Q1 always comes first; with a limit of 1 only
     * 9Q1 is returned.
     */
    private static final String BODIES = "SELECT CODIGO, NOME FROM EMPRESA WHERE CODIGO IN ('9Q1', '9Q2') ORDER BY CODIGO";
    /**
     * Matches only 9Q2, so its output must not show 9Q1's name.
     */
    private static final String ONE_BODY = "SELECT NOME FROM EMPRESA WHERE CODIGO = '9Q2'";

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of an earlier run that stopped before its teardown, so the inserts do
        // not collide with existing codes.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES ('9Q1', 'Prefeitura Console A')");
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES ('9Q2', 'Prefeitura Console B')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // The log rows go first and are matched by the '9Q' text of the statements the tests ran,
        // whether they succeeded or failed.
        sql("DELETE FROM SIPLOG WHERE ACTIONID = 6 AND LOGTEXT CONTAINING '9Q'");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('9Q1', '9Q2')");
    }

    /**
     * Submits the SQL form with the statement and the row limit, and re-renders the messages, the
     * result and the history; its trailing arguments pair each field name with its value.
     */
    private static String runSql(SipClient sip, String statement, String maxResult) throws Exception {
        return sip.ajax(SQL, "formSql", "formSql:executar", "formSql:executar formSql:sql formSql:maxResult",
                "formSql:messages formSql:resultado formSql:historico", "formSql:sql", statement, "formSql:maxResult", maxResult,
                "formSql:executar", "formSql:executar");
    }

    /**
     * Same as runSql for the JPQL form, but with the row limit fixed at 10 and a scroll width of
     * 1300; the history is not re-rendered.
     */
    private static String runJpql(SipClient sip, String jpql) throws Exception {
        return sip.ajax(JPQL, "formJpql", "formJpql:executar", "formJpql:executar formJpql:jpql formJpql:maxResult formJpql:scrollWidth",
                "formJpql:messages formJpql:resultado", "formJpql:jpql", jpql, "formJpql:maxResult", "10",
                "formJpql:scrollWidth", "1300", "formJpql:executar", "formJpql:executar");
    }

    @Test
    public void theScreenSearchFindsBothConsolesAndOpensThem() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        String index = "/sip/index.xhtml";
        sip.get(index);
        // Types "console" into the menu's screen search, which must offer item 10, Console SQL,
        // and item 11, Console JPQL.
        String found = sip.ajax(index, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "console", "formMenu:telaProcura_input", "console");
        assertTrue(found, found.contains("data-item-value=\"10\" data-item-label=\"Console SQL\"")
                && found.contains("data-item-value=\"11\" data-item-label=\"Console JPQL\""));
        // Each entry holds the item value, its label and the page that selecting it must redirect
        // to.
        String[][] consoles = {{"10", "Console SQL", SQL}, {"11", "Console JPQL", JPQL}};
        for (String[] console : consoles) {
            // Sends the autocomplete's itemSelect event with the label as the typed text and the
            // value in the hidden input; the reply is a partial response carrying a redirect.
            String selected = sip.ajax(index, "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_input", console[1], "formMenu:telaProcura_hinput", console[0],
                    "formMenu:telaProcura_itemSelect", console[0]);
            assertTrue(selected, selected.contains("<redirect url=\"" + console[2] + "\""));
        }
        String sqlPage = sip.get(SQL);
        assertTrue(sqlPage, sqlPage.contains("formSql:executar") && sqlPage.contains("formSql:historico"));
        String jpqlPage = sip.get(JPQL);
        assertTrue(jpqlPage, jpqlPage.contains("formJpql:executar") && jpqlPage.contains("formJpql:limpar"));
    }

    @Test
    public void theSqlConsoleShowsTheRowsAndListsTheStatementsInTheHistory() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(SQL);
        String both = runSql(sip, BODIES, "10");
        assertTrue(both, both.contains("<td role=\"gridcell\">9Q1</td><td role=\"gridcell\">Prefeitura Console A</td>")
                && both.contains("Prefeitura Console B"));
        String one = runSql(sip, ONE_BODY, "10");
        assertTrue(one, one.contains("Prefeitura Console B") && !one.contains("Prefeitura Console A"));
        // With a limit of 1 the ordered query keeps only 9Q1, so 9Q2's name must be absent.
        String first = runSql(sip, BODIES, "1");
        assertTrue(first, first.contains("9Q1") && !first.contains("Prefeitura Console B"));

        // The log is written apart from the statement; once it is, a new view lists them, latest first.
        for (int i = 0; i < 50 && query("SELECT ID FROM SIPLOG WHERE ACTIONID = 6 AND LOGTEXT CONTAINING '9Q'").size() < 3; i++) {
            Thread.sleep(100);
        }
        String page = sip.get(SQL);
        int second = page.indexOf(ONE_BODY);
        // Starting after the history's id, the history must hold BODIES, then ONE_BODY, then
        // BODIES again: the limit-1 run, the single-row run and the first run, latest first.
        assertTrue(page, second > page.indexOf(BODIES, page.indexOf("formSql:historico")) && page.indexOf(BODIES, second) > second);
    }

    @Test
    public void theSqlConsoleReportsFailuresAndRefusalsAndCountsChangedRows() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(SQL);
        String unknown = runSql(sip, "SELECT CODIGO FROM EMPRESA_9Q", "10");
        // The text comes from the database's error for a table that does not exist, shown as a
        // message rather than a result.
        assertTrue(unknown, unknown.contains("Table unknown"));
        String refused = runSql(sip, "DROP TABLE EMPRESA_9Q", "10");
        assertTrue(refused, refused.contains("Acesso Negado. Comando não permitido. Tentativa Registrada."));
        // A limit of 51 is refused with the message naming 50 as the maximum.
        String tooMany = runSql(sip, BODIES, "51");
        assertTrue(tooMany, tooMany.contains("Número máximo de registros é 50"));
        // Two statements joined by a semicolon are run and reported one by one: 9Q2 exists and
        // counts 1, while 9Q3 does not and counts 0.
        String changed = runSql(sip, "UPDATE EMPRESA SET NOME = 'Prefeitura Console C' WHERE CODIGO = '9Q2'; "
                + "UPDATE EMPRESA SET NOME = 'X' WHERE CODIGO = '9Q3'", "10");
        assertTrue(changed, changed.contains("COMANDO 1  --  1 registro atualizado") && changed.contains("COMANDO 2  --  0 registro atualizado"));
        assertEquals("Prefeitura Console C", query("SELECT NOME FROM EMPRESA WHERE CODIGO = '9Q2'").get(0));
        // Restores the name through the direct connection, because the other tests look for
        // 'Prefeitura Console B'.
        sql("UPDATE EMPRESA SET NOME = 'Prefeitura Console B' WHERE CODIGO = '9Q2'");
        // Waits for this update's log row, whose text also holds '9Q2', so it exists before
        // deleteRows removes it.
        for (int i = 0; i < 50 && query("SELECT ID FROM SIPLOG WHERE ACTIONID = 6 AND LOGTEXT CONTAINING 'Console C'").isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void theSqlConsoleKeepsASemicolonInsideAText() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(SQL);
        try {
            // The semicolon sits inside a quoted literal, so the console must run one statement,
            // with no COMANDO 2, and store the text whole.
            String changed = runSql(sip, "UPDATE EMPRESA SET NOME = 'Prefeitura; Console B' WHERE CODIGO = '9Q2'", "10");
            assertTrue(changed, changed.contains("COMANDO 1  --  1 registro atualizado") && !changed.contains("COMANDO 2"));
            assertEquals("Prefeitura; Console B", query(ONE_BODY).get(0));
        } finally {
            sql("UPDATE EMPRESA SET NOME = 'Prefeitura Console B' WHERE CODIGO = '9Q2'");
        }
    }

    @Test
    public void theJpqlConsoleTimesEachRunAndWritesTheVoOfTheResult() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        sip.get(JPQL);
        // Limpar turns Java StringBuilder append lines into bare query text, so the two appended
        // pieces come back joined as "select e.codigo as codigo from Entidade e".
        String cleared = sip.ajax(JPQL, "formJpql", "formJpql:limpar", "formJpql:limpar formJpql:jpql", "formJpql:jpql",
                "formJpql:jpql", "sb.append(\"select e.codigo as codigo \");\n\tsb.append(\"from Entidade e\");", "formJpql:limpar", "formJpql:limpar");
        assertTrue(cleared, cleared.contains(">select e.codigo as codigo from Entidade e</textarea>"));
        // The result is expected both as grid cells and as JSON rows, with one column title per
        // alias.
        String found = runJpql(sip, "select e.codigo as codigo, e.nome as nome from Entidade e where e.codigo in ('9Q1', '9Q2') order by e.codigo");
        assertTrue(found, found.contains("<td role=\"gridcell\">9Q1</td><td role=\"gridcell\">Prefeitura Console A</td>")
                && found.contains("[[\"9Q1\",\"Prefeitura Console A\"],[\"9Q2\",\"Prefeitura Console B\"]]")
                && found.contains("[{\"title\":\"codigo\"},{\"title\":\"nome\"}]"));
        // Asks for a VO named EntidadeVO from the last result's columns: one final field per
        // column, a constructor taking them in order, and a field list showing each field's name
        // and Java type.
        String vo = sip.ajax(JPQL, "formJpql", "formJpql:gerarVo", "formJpql:gerarVo formJpql:voClassName",
                "formJpql:messages formJpql:vo formJpql:fieldsListJson", "formJpql:voClassName", "EntidadeVO", "formJpql:gerarVo", "formJpql:gerarVo");
        assertTrue(vo, vo.contains("public class EntidadeVO{\nprivate final String codigo;\nprivate final String nome;\n")
                && vo.contains("public EntidadeVO(String codigo,String nome){") && vo.contains("[\"codigo (java.lang.String)\",\"nome (java.lang.String)\"]"));

        // An entity name that is not mapped yields the error message and a result without the
        // previous run's rows.
        String wrong = runJpql(sip, "select e.codigo from EntidadeQ e");
        assertTrue(wrong, wrong.contains("Erro ao Executar JPQL") && wrong.contains("EntidadeQ is not mapped"));
        assertFalse(wrong, wrong.contains("Prefeitura Console A"));

        String again = runJpql(sip, "select e.nome as nome from Entidade e where e.codigo = '9Q2'");
        assertTrue(again, again.contains("Prefeitura Console B") && !again.contains("Prefeitura Console A"));
        // Two runs timed (the failed one is not): both in the list of times.
        assertTrue(again, again.matches("(?s).*id=\"formJpql:executeTimesJson\">\\[\\d+,\\d+\\]</span>.*"));
    }
}
