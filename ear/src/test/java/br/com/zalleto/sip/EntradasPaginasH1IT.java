package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Values that only a page's input sets, reaching the jobs that read them. V75, made on its pages with a salary and a position.
 */
public class EntradasPaginasH1IT {

    private static final String CORPO = "V75";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"MOVIMENTO", "BASES", "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** A bond made on its page with CAGED ticked: its worker admitted in March 2093 is listed on CAGED for that month. */
    @Test
    public void vinculoCagedChegaAoCaged() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Vinculo Caged");
        String f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", "751", f + ":e_nome", "Nivel 751", f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "751", "formCargo:editNome", "Cargo 751")
                .contains("Registro salvo com sucesso"));
        f = "formVinculo";
        assertTrue(incluir(sip, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "75", f + ":e_nome", "Efetivo Caged", f + ":e_informar_caged_input", "on")
                .contains("Registro gravado com sucesso."));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, HORAS_EFETIVAS, HORASMES, TIPOADMISSAO, CPF, PIS)"
                + " VALUES (?, '75001', 75001, 75001, 1, 'ANA CAGED', '1', '75', '751', '751', '751', '751', '2093-03-02', '1985-06-15', 'N', 'N', 8,"
                + " 200, '20', '52907500100', '12037500010')", CORPO);
        assertTrue(calcular(sip, "2093", "03", "05/04/2093", "28/03/2093").contains("1 de 1"));
        String p = "/sip/relatorios/relatorioCaged.xhtml";
        String caged = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes", "03", "form:ano", "2093"));
        assertTrue(caged, caged.contains("ANA CAGED") && caged.contains("02/03/2093"));
    }
}
