package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The court row of an MG body (SIPMG_EMPRESA) on the body page (cadastroEntidade): its TCE-MG tab
 * for a new body of an MG session and for an MG body loaded again, its required codes, and a
 * second save of the body with nothing changed.
 */
public class EntidadeTribunaisIT {

    private static final String ENTIDADES = "/sip/cadastros/cadastroEntidade.xhtml";
    private static final String MG = "9M0";
    private static final String NOVA = "9M1";
    private static final String TAB = "formEntidade:tabs:";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, 'Prefeitura IT MG', 'MG')", MG);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPMG_EMPRESA WHERE EMPRESA IN (?, ?)", MG, NOVA);
        sql("DELETE FROM EMPRESA WHERE CODIGO IN (?, ?)", MG, NOVA);
    }

    @Test
    public void anMgBodyIsSavedWithItsCourtCodesAndEditedAgain() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", MG + " - Prefeitura IT MG");

        // A new body of an MG session has the TCE-MG tab, whose two codes are required.
        sip.get(ENTIDADES);
        String page = sip.post(ENTIDADES, "formEntidade", "formEntidade", "formEntidade:incluir", "");
        assertTrue(page, page.contains(TAB + "tcemgOrgao"));
        String saved = submit(sip, ENTIDADES, page, "formEntidade", "formEntidade:salvar", "formEntidade:editCodigo", NOVA,
                "formEntidade:editNome", "Camara IT MG", TAB + "tcemgIdentificador", "12345", TAB + "tcemgOrgao", "02",
                TAB + "tcemgNomeTeto", "Camara teto IT", TAB + "tcemgTetoRem", "3");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("12345 02 Camara teto IT 3"),
                query("SELECT CODIGO_IDENTIFICADOR || ' ' || CODIGO_ORGAO || ' ' || NOME_ORGAO_TETO || ' ' || CODIGO_TETO_REM "
                        + "FROM SIPMG_EMPRESA WHERE EMPRESA = ?", NOVA));

        // An MG body without its court row gets the tab when loaded: unchanged, its save is refused on the codes.
        sip.get(ENTIDADES);
        page = sip.post(ENTIDADES, "formEntidade", "formEntidade", "formEntidade:grid_selection", MG, "formEntidade:alterar", "");
        String refused = submit(sip, ENTIDADES, page, "formEntidade", "formEntidade:salvar");
        assertTrue(refused, refused.contains("must not be null") && refused.contains("formEntidade:salvar"));
        saved = submit(sip, ENTIDADES, refused, "formEntidade", "formEntidade:salvar", TAB + "tcemgIdentificador", "54321",
                TAB + "tcemgOrgao", "01");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));

        // Loaded again and saved with nothing changed, it keeps its codes.
        page = sip.post(ENTIDADES, "formEntidade", "formEntidade", "formEntidade:grid_selection", MG, "formEntidade:alterar", "");
        assertTrue(page, page.contains("54321"));
        saved = submit(sip, ENTIDADES, page, "formEntidade", "formEntidade:salvar");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("54321 01"),
                query("SELECT CODIGO_IDENTIFICADOR || ' ' || CODIGO_ORGAO FROM SIPMG_EMPRESA WHERE EMPRESA = ?", MG));
    }
}
