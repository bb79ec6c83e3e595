package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body F8H, made on the body page with its bond (30 vacation days), salary and position, and two workers who come from outside:
 * on the worker page, in one view, each gets a vacation period, then a movement on it, stored and listed under its own worker.
 */
public class Issue78H2IT {

    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String CORPO = "F8H";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = corpo(CORPO, "Prefeitura Ferias F8H");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "88", f + ":e_nome", "Efetivo F8H", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "8801", f + ":e_nome", "Nivel F8H", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8801", "formCargo:editNome", "Cargo F8H")
                .contains("Registro salvo com sucesso"));
        for (String[] t : new String[][]{{"88001", "ANA FERIAS F8H"}, {"88002", "BRUNO FERIAS F8H"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, ?, ?, ?, 1, ?, '1', '88', '8801',"
                    + " '8801', '8801', '8801', '2020-02-01', '1985-06-15', 'N', 'N', 'N')", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"MOVTOFERIAS", "FERIAS", "TRABALHADOR", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** The worker found by name and opened on its vacation tab, in the view already open. */
    private String ferias(String nome, String registro) throws Exception {
        sip.post(T, F, F, F + ":nome", nome, F + ":matricula", "", F + ":filtrar", "");
        sip.post(T, F, F, F + ":grid_selection", CORPO + "-" + registro, F + ":alterar", "");
        return sip.post(T, F, F, F + ":tabFerias", "");
    }

    /** A press of a button of the worker's form that sends its own part (process) with the given fields. */
    private String press(String button, String process, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = F + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(T, F, all[0], all[0] + (process.isEmpty() ? "" : " " + F + ":" + process), F, all);
    }

    /** Ana's movement, then Bruno's opened next in the same view, with dates that overlap Ana's: each under its own worker and period. */
    @Test
    public void secondWorkersVacationMovementInOneViewStoredAndListedUnderIt() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - Prefeitura Ferias F8H");
        sip.get(T);
        String[][] trabalhadores = {{"ana ferias", "88001", "01/03/2021", "20/03/2021"}, {"bruno ferias", "88002", "10/03/2021", "30/03/2021"}};
        for (String[] t : trabalhadores) {
            ferias(t[0], t[1]);
            press("feIncluir", "");
            press("feSalvar", "feEdit", F + ":feInicio_input", "01/02/2020", F + ":feFim_input", "31/01/2021");
            assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        for (String[] t : trabalhadores) {
            String aba = ferias(t[0], t[1]);
            assertTrue(aba, aba.contains(F + ":fmIncluir") && !aba.contains("01/03/2021"));
            press("fmIncluir", "");
            if (t[1].equals("88002")) {
                String refused = press("fmSalvar", "fmEdit", F + ":fmGozoInicio_input", t[3], F + ":fmGozoFim_input", t[2]);
                assertTrue(refused, refused.contains("A data final é menor que a data inicial"));
            }
            String listed = press("fmSalvar", "fmEdit", F + ":fmGozoInicio_input", t[2], F + ":fmGozoFim_input", t[3], F + ":fmMes", "03", F + ":fmAno", "2021");
            assertTrue(listed, listed.contains(t[2]) && listed.contains(F + ":fmIncluir") && (t[1].equals("88001") || !listed.contains("01/03/2021")));
            assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        }
        assertEquals(Arrays.asList("88001 2021-03-01", "88002 2021-03-10"),
                query("SELECT TRIM(M.REGISTRO) || ' ' || M.GOZOINI FROM MOVTOFERIAS M JOIN FERIAS P ON P.CODIGO = M.CODIGO_FERIAS AND P.EMPRESA = M.EMPRESA"
                        + " AND P.REGISTRO = M.REGISTRO WHERE M.EMPRESA = ? ORDER BY M.GOZOINI", CORPO));
    }
}
