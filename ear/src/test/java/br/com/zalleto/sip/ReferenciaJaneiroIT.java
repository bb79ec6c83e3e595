/*
 * Checks through the deployed web application that calculating a January reference creates that
 * reference and leaves alone the units the new year already has. The fixture gives body 9RJ one
 * unit in 2094 and one in 2095, both under the expense code 95.01. The single test logs in,
 * chooses the body in the menu and runs the monthly calculation for January 2095. It then counts
 * the rows in the database directly. Setup first runs the teardown, and the teardown deletes
 * dependent rows before the body's EMPRESA row.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A January reference created from the monthly calculation page
 * (relatorios/calculoMensalFiltro.xhtml) against the deployed EAR: it rolls the units forward
 * from the year before only when the new year has none.
 */
public class ReferenciaJaneiroIT {

    private static final String ENTIDADE = "9RJ";
    private static final String NOME = "Prefeitura Janeiro";

    @BeforeClass
    public static void insertRows() throws Exception {
        // Removes rows that an interrupted earlier run may have left, so the inserts below do not
        // clash with existing keys.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, TIPO, RENOVA_ADTO13SAL_JANEIRO) VALUES (?, ?, 1, 'N')", ENTIDADE, NOME);
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, EMPRESA, NOMEUNIDADE) VALUES (95001, '2094', '95.01', ?, 'Escola Janeiro')", ENTIDADE);
        // With this 2095 unit present, the later count of 2095 units is expected to stay at 1
        // rather than gain a copy of the 2094 unit.
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, EMPRESA, NOMEUNIDADE) VALUES (95002, '2095', '95.01', ?, 'Escola Janeiro')", ENTIDADE);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // References, months and units name the body, so they go before the EMPRESA row.
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM MES WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM UNIDADE WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    @Test
    public void aJanuaryReferenceKeepsTheUnitsTheNewYearAlreadyHas() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - " + NOME);
        // Year and month as the page takes them, with two dates in dd/MM/yyyy form.
        calcular(sip, "2095", "01", "05/02/2095", "31/01/2095");
        // The query result prints as a list, so "[1]" means exactly one January 2095 reference was
        // written.
        assertEquals("[1]", query("SELECT COUNT(*) FROM REFERENCIA WHERE EMPRESA = ? AND ANO = '2095' AND MES = '01'", ENTIDADE).toString());
        assertEquals("[1]", query("SELECT COUNT(*) FROM UNIDADE WHERE EMPRESA = ? AND ANO = '2095'", ENTIDADE).toString());
    }
}
