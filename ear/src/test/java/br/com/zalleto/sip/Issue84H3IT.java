package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two events added one after the other to a functional category: the event form closes once its entry is listed, so
 * the second starts with its own Incluir Evento and both are stored. Body K84 and its events are made on their pages.
 */
public class Issue84H3IT {

    private static final String CORPO = "K84";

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
    public void doisEventosUmAposOOutroGravados() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Categoria K84");
        for (String[] e : new String[][]{{"811", "Gratificacao K84"}, {"812", "Adicional K84"}}) {
            incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", e[0], "formEvento:editNome", e[1],
                    "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR");
        }
        String p = "/sip/cadastros/cadastroCategoriaFuncional.xhtml";
        String f = "formCategoriaFuncional";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        for (String nome : new String[]{"Gratificacao K84", "Adicional K84"}) {
            page = press(sip, p, page, f, f + ":eventosIncluir", f + ":eventosIncluir");
            String[] evento = pick(sip, p, f, f + ":editEvento", nome);
            page = press(sip, p, page, f, f + ":eventoAdicionar", f + ":eventoAdicionar " + f + ":editEvento", evento);
            assertTrue(page, page.contains(nome));
            assertFalse(page, page.contains(f + ":editEvento_input"));
        }
        assertTrue(page, page.contains("Gratificacao K84"));
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, f + ":editCodigo", "84", f + ":editNome", "Categoria K84")
                .contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("811", "812"),
                query("SELECT EVENTO FROM EVENTOS_CATFUNCIONAL WHERE EMPRESA = ? AND CATFUNCIONAL = 84 ORDER BY EVENTO", CORPO));
    }
}
