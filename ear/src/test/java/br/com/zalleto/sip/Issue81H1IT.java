package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Events of a functional category added on the category page (the same event twice refused), stored with it and listed again. */
public class Issue81H1IT {

    private static final String CORPO = "Q1H";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"EVENTOS_CATFUNCIONAL", "CATFUNCIONAL", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    @Test
    public void eventosIncluidosGravadosComACategoria() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Categoria Q1H");
        for (String[] e : new String[][]{{"911", "Gratificacao Q1H"}, {"912", "Adicional Q1H"}}) {
            incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", e[0], "formEvento:editNome", e[1],
                    "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR");
        }
        assertEquals(Arrays.asList("911", "912"), query("SELECT CODIGO FROM EVENTOS WHERE EMPRESA = ? ORDER BY CODIGO", CORPO));
        String p = "/sip/cadastros/cadastroCategoriaFuncional.xhtml";
        String f = "formCategoriaFuncional";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        for (String nome : new String[]{"Gratificacao Q1H", "Adicional Q1H", "Gratificacao Q1H"}) {
            page = press(sip, p, page, f, f + ":eventosIncluir", f + ":eventosIncluir");
            assertTrue(page, page.contains(f + ":editEvento_input"));
            String[] evento = pick(sip, p, f, f + ":editEvento", nome);
            page = press(sip, p, page, f, f + ":eventoAdicionar", f + ":eventoAdicionar " + f + ":editEvento", evento);
            assertTrue(page, page.contains(nome));
        }
        assertTrue(page, page.contains("Este evento j\u00e1 foi adicionado nesta categoria"));
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, f + ":editCodigo", "91", f + ":editNome", "Categoria Q1H")
                .contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("911", "912"), query("SELECT EVENTO FROM EVENTOS_CATFUNCIONAL WHERE EMPRESA = ? AND CATFUNCIONAL = 91 ORDER BY EVENTO", CORPO));
        String grid = sip.get(p);
        String filtrada = press(sip, p, grid, f, f + ":filtrar", f);
        String aberta = press(sip, p, grid, f, f + ":alterar", f, f + ":grid_selection", rowKeyOf(filtrada, "Categoria Q1H"));
        assertTrue(aberta, aberta.contains("Gratificacao Q1H") && aberta.contains("Adicional Q1H"));
    }
}
