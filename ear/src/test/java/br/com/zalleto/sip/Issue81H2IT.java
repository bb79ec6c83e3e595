package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The exclusion-order page of body 001: Incluir then Cancelar with no event picked returns to the grid, and then an event
 * (8182, made on the events page) with its order is stored.
 */
public class Issue81H2IT {

    private static final String EVENTO = "8182";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM ORDEM_EXCLUSAO_CONVENIOS WHERE EMPRESA = '001' AND EVENTO = ?", EVENTO);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = '001' AND CODIGO = ?", EVENTO);
        sql("DELETE FROM SIPLOG WHERE CHAVE = ?", "001;" + EVENTO);
    }

    @Test
    public void cancelarAposIncluirVoltaAGrade() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        assertTrue(incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", EVENTO, "formEvento:editNome", "Convenio H2 8182")
                .contains("formEvento:filtrar"));
        String p = "/sip/cadastros/cadastroOrdemExclusaoConvenios.xhtml";
        String f = "formOrdemExclusaoConvenios";
        sip.get(p);
        String edicao = sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
        assertTrue(edicao, edicao.contains(f + ":e_ordem"));
        String grade = sip.ajax(p, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
        assertTrue(grade, grade.contains(f + ":grid_s") && !grade.contains("/sip/error.xhtml") && !grade.contains(f + ":e_ordem"));

        sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
        String[] evento = pick(sip, p, f, f + ":e_evento", EVENTO);
        assertTrue(sip.post(p, f, f, evento[0], evento[1], evento[2], evento[3], f + ":e_ordem", "6", f + ":salvar", "")
                .contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("6"),
                query("SELECT ORDEM FROM ORDEM_EXCLUSAO_CONVENIOS WHERE EMPRESA = '001' AND EVENTO = ?", EVENTO));
    }
}
