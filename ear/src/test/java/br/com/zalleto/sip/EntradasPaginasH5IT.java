package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body H5D, made on its page: a medical-expense event (income-report class DIRF medical expenses) made on the event
 * page gets its first operator and two age ranges in its "Fórmula de cálculo" part, and the age-range page (form 416)
 * lists them.
 */
public class EntradasPaginasH5IT {

    private static final String CORPO = "H5D";
    private static final String EVENTO = "975";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"EVENTOS_DESPMEDICA_IDADES", "EVENTOS_DESPMEDICA", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    @Test
    public void primeiraOperadoraDeDespesaMedicaEFaixasEtariasGravadasPeloEvento() throws Exception {
        SipClient admin = corpo(CORPO, "Prefeitura Despesa H5");
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        String page = admin.ajax(p, f, f + ":editInforme", f + ":editInforme", f, "javax.faces.behavior.event", "valueChange",
                f + ":editInforme_input", "DIRF_DESP_MEDICAS");
        page = press(admin, p, page, f, f + ":parteFormulaCalculo", f, f + ":editCodigo", EVENTO, f + ":editNome", "Plano de Saude H5");
        page = press(admin, p, press(admin, p, page, f, f + ":despesaIncluir", f + ":despesaIncluir"), f, f + ":despesaSalvar",
                f + ":despesaSalvar " + f + ":despesaForm", f + ":despesaNome", "Operadora H5", f + ":despesaCnpj", "11.222.333/0001-81");
        for (int i = 0; i < 2; i++) {
            page = press(admin, p, press(admin, p, page, f, f + ":faixaIncluir", f + ":faixaIncluir"), f, f + ":faixaSalvar",
                    f + ":faixaSalvar " + f + ":faixaForm", f + ":faixaCodigo", "1");
        }
        assertTrue(page, submit(admin, p, page, f, f + ":salvar").contains(f + ":filtrar"));
        assertEquals(Arrays.asList("Operadora H5"), query("SELECT NOME FROM EVENTOS_DESPMEDICA WHERE EMPRESA = ? AND EVENTO = ?", CORPO, EVENTO));
        String faixas = "SELECT CODIGO FROM EVENTOS_DESPMEDICA_IDADES WHERE EMPRESA = ? AND EVENTO = ? ORDER BY CODIGO";
        assertEquals(2, query(faixas, CORPO, EVENTO).size());

        String p416 = "/sip/cadastros/cadastroEventoFaixaEtaria.xhtml";
        admin.get(p416);
        String listed = admin.post(p416, f, f, f + ":codigo", EVENTO, f + ":filtrar", "");
        page = admin.post(p416, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        for (String codigo : query(faixas, CORPO, EVENTO)) {
            assertTrue(page, page.contains("<td role=\"gridcell\">" + codigo + "</td>"));
        }
    }
}
