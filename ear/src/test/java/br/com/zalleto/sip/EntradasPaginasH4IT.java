package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker page's transport-voucher tab: a line picked there is stored with the worker (VTTRABALHADOR). Body 9H4, a
 * transport company with one line and a worker, all from outside.
 */
public class EntradasPaginasH4IT {

    private static final String PAGE = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", "9H4", "Prefeitura Vale", "São Paulo", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9H4", "01", 97401, "Professor");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9H4", "01", 97401, "Referência 01");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO)"
                + " VALUES (?, ?, ?, ?, 1, ?, '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N')",
                "9H4", "97401", 97401, 97401, "TRABALHADOR VALE H4");
        sql("INSERT INTO VTEMPRESAS (CODIGO, NOME) VALUES (?, ?)", 97401, "Viação H4");
        sql("INSERT INTO VTLINHAS (CODIGO, NOME, VTEMPRESA, VALOR_DIA) VALUES (?, ?, ?, ?)", 97401, "Linha H4", 97401, 4.5);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM VTTRABALHADOR WHERE EMPRESA = '9H4'");
        sql("DELETE FROM VTLINHAS WHERE VTEMPRESA = 97401");
        sql("DELETE FROM VTEMPRESAS WHERE CODIGO = 97401");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = '9H4'");
        sql("DELETE FROM SALARIOS WHERE EMPRESA = '9H4'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '9H4'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9H4'");
    }

    @Test
    public void linhaDeValeTransporteIncluidaNaAbaGravadaComOTrabalhador() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get(PAGE);
        sip.ajax(PAGE, "formMenu", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade_input",
                "9H4 - Prefeitura Vale", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        sip.get(PAGE);
        sip.post(PAGE, F, F, F + ":nome", "trabalhador vale h4", F + ":matricula", "", F + ":filtrar", "");
        sip.post(PAGE, F, F, F + ":grid_selection", "9H4-97401", F + ":alterar", "");
        sip.post(PAGE, F, F, F + ":tabValeTransporte", "");
        sip.ajax(PAGE, F, F + ":vtIncluir", F + ":vtIncluir", F, F + ":vtIncluir", "");
        String listed = sip.ajax(PAGE, F, F + ":vtSalvar", F + ":vtSalvar " + F + ":vtEdit", F, F + ":vtSalvar", "",
                F + ":vtLinha_input", "entity.ValeTransporteLinha[ codigo=97401 ]", F + ":vtPasses", "20");
        assertTrue(listed, listed.contains("Linha H4"));
        assertTrue(sip.post(PAGE, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("97401 20"),
                query("SELECT VTLINHA || ' ' || QTDPASSES FROM VTTRABALHADOR WHERE EMPRESA = '9H4' AND REGISTRO = '97401'"));
    }
}
