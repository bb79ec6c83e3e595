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
 * A commission's members added one after the other on its page: the member form closes once its member is listed, so each
 * starts with Incluir Membro, and both are stored with the commission. Body K84, its salary and position are made on their
 * pages; workers by SQL.
 */
public class Issue84H4IT {

    private static final String CORPO = "K84";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        for (String codigo : query("SELECT CODIGO FROM COMISSAO WHERE EMPRESA = ?", CORPO)) {
            sql("DELETE FROM SIPLOG WHERE CHAVE = ? OR CHAVE STARTING WITH ?", codigo, codigo + ";" + CORPO + ";");
        }
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"COMISSAO_MEMBRO", "COMISSAO", "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    @Test
    public void membrosAdicionadosUmAposOOutroGravados() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Comissao K84");
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "841", "formSalario:e_nome", "Nivel 841",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "841", "formCargo:editNome", "Cargo 841")
                .contains("Registro salvo com sucesso"));
        for (String[] t : new String[][]{{"84101", "ANA PRESIDENTE K84"}, {"84102", "BRUNO MEMBRO K84"}, {"84103", "CARLA MEMBRO K84"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '841', '841', '841', '841',"
                    + " '2020-02-03', '1980-01-01', 'N', 'N')", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
        String p = "/sip/cadastros/cadastroComissao.xhtml";
        String f = "formComissao";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        for (String nome : new String[]{"BRUNO MEMBRO", "CARLA MEMBRO"}) {
            page = press(sip, p, page, f, f + ":membrosIncluir", f + ":membrosIncluir");
            String[] membro = pick(sip, p, f, f + ":editMembro", nome);
            page = press(sip, p, page, f, f + ":membroAdicionar", f + ":membroAdicionar " + f + ":editMembro", membro);
            assertTrue(page, page.contains(nome));
            assertFalse(page, page.contains(f + ":editMembro_input"));
        }
        String[] responsavel = pick(sip, p, f, f + ":editResponsavel", "ANA PRESIDENTE");
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, responsavel[0], responsavel[1], responsavel[2], responsavel[3],
                f + ":editDescricao", "Comissao K84").contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("84102", "84103"), query("SELECT M.REGISTRO FROM COMISSAO_MEMBRO M JOIN COMISSAO C ON C.CODIGO = M.COMISSAO"
                + " WHERE C.EMPRESA = ? AND M.EMPRESA = C.EMPRESA ORDER BY M.REGISTRO", CORPO));
    }
}
