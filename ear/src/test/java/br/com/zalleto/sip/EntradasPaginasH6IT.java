package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7H6, made on the body page with its bond, salary and position: the worker, who comes from
 * outside and has no premium-leave period, gets one on his tab, selected right after its Confirmar.
 */
public class EntradasPaginasH6IT {

    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String CORPO = "7H6 - Prefeitura Licenca Premio";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = corpo("7H6", "Prefeitura Licenca Premio");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "76", f + ":e_nome", "Efetivo Licenca", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7601", f + ":e_nome", "Nivel Licenca", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7601", "formCargo:editNome", "Cargo 7601")
                .contains("Registro salvo com sucesso"));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES ('7H6', '76001', 76001, 76001, 1,"
                + " 'SERVIDOR LICENCA PREMIO', '1', '76', '7601', '7601', '7601', '7601', '2015-02-01', '1985-06-15', 'N', 'N', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '7H6'");
        for (String table : new String[]{"MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "TRABALHADOR", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '7H6'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '7H6'");
    }

    /** A press of a button of the worker's form that sends its own part (process) with the given fields. */
    private String press(String button, String process, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = F + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(T, F, all[0], all[0] + (process.isEmpty() ? "" : " " + F + ":" + process), F, all);
    }

    @Test
    public void premiumLeavePeriodSelectedRightAfterItsConfirmarShowsItsMovements() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        sip.get(T);
        sip.post(T, F, F, F + ":nome", "servidor licenca", F + ":matricula", "", F + ":filtrar", "");
        sip.post(T, F, F, F + ":grid_selection", "7H6-76001", F + ":alterar", "");
        sip.post(T, F, F, F + ":tabLicencaPremio", "");
        press("lpIncluir", "");
        List<String> periodos = rowKeys(press("lpSalvar", "lpEdit", F + ":lpInicio_input", "01/02/2015", F + ":lpFim_input", "31/01/2020"));
        assertEquals(periodos.toString(), 1, periodos.size());
        String grid = F + ":lpGrid";
        String selected = sip.ajax(T, F, grid, grid, F, grid + "_selection", periodos.get(0), grid + "_instantSelectedRowKey", periodos.get(0),
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        assertTrue(selected, selected.contains("Movimentos de licença-prêmio") && selected.contains(F + ":lmIncluir"));
    }
}
