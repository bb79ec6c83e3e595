/*
 * Integration tests for body 5F1, one worker and two positions, run against the worker and
 * position pages over HTTP. insertRows makes bond, salary and positions through their pages, then
 * two vacancies per position and the worker by SQL. The first test adds two periods on each of the
 * vacation and premium-leave tabs, saves, reopens and adds one movement per selected period. The
 * second opens both positions in one view and saves each vacancy. Both tests end by reading the
 * stored rows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 5F1, made on the body page with its bond, salary and two positions: the worker, who comes
 * from outside, gets two vacation and two premium-leave periods on his tabs and then a movement on
 * each period, listed and stored under the period selected; the two positions, opened one after
 * the other in one view, each list and keep their own vacancies, which come from outside.
 */
public class FeriasVagasIT {

    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String C = "/sip/cadastros/cadastroCargo.xhtml";
    /**
     * CORPO is the selection label; everywhere else the body is the literal code 5F1.
     */
    private static final String CORPO = "5F1 - Prefeitura Ferias Vagas";
    /** The tab, the prefix of its periods and of their movements, and a field that the movement form takes. */
    private static final String[][] ABAS = {{"tabFerias", "fe", "fm", "fmMes", "03"}, {"tabLicencaPremio", "lp", "lm", "lmDias", "30"}};

    /**
     * A new instance per test method gives each test its own session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // An interrupted run's rows are removed first.
        deleteRows();
        SipClient admin = corpo("5F1", "Prefeitura Ferias Vagas");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "57", f + ":e_nome", "Efetivo Ferias", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "5701", f + ":e_nome", "Nivel Ferias", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        for (String cargo : new String[]{"5701", "5702"}) {
            assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", cargo, "formCargo:editNome", "Cargo " + cargo)
                    .contains("Registro salvo com sucesso"));
            for (int numero = 1; numero <= 2; numero++) {
                // IDs are the position code followed by the number, so "5701" + 1 gives 57011,
                // then 57012, 57021 and 57022.
                sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO) VALUES (?, ?, '5F1', ?)", Integer.parseInt(cargo + numero), numero, cargo);
            }
        }
        // The only worker, 57001, on bond 57 and position 5701.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES ('5F1', '57001', 57001, 57001, 1,"
                + " 'SERVIDOR FERIAS VAGAS', '1', '57', '5701', '5701', '5701', '5701', '2015-02-01', '1985-06-15', 'N', 'N', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5F1'");
        // Movements are removed before the periods they belong to, and workers and vacancies
        // before positions and salaries.
        for (String table : new String[]{"MOVTOFERIAS", "MOVTOLICENCAPREMIO", "FERIAS", "LICENCA_PREMIO", "TRABALHADOR", "VAGA", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '5F1'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '5F1'");
    }

    /**
     * No login here; each test logs in and selects the body first.
     */
    private String trabalhador() throws Exception {
        sip.get(T);
        sip.post(T, F, F, F + ":nome", "servidor ferias", F + ":matricula", "", F + ":filtrar", "");
        // The row key is the body code, a dash and the registration.
        return sip.post(T, F, F, F + ":grid_selection", "5F1-57001", F + ":alterar", "");
    }

    /** A press of a button of the worker's form that sends its own part (process) with the given fields. */
    private String press(String button, String process, String... fields) throws Exception {
        // The button's own name/value pair goes first, then the fields. press("feSalvar",
        // "feEdit", a, b) sends [formTrabalhador:feSalvar, "", a, b] and processes
        // "formTrabalhador:feSalvar formTrabalhador:feEdit".
        String[] all = new String[fields.length + 2];
        all[0] = F + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(T, F, all[0], all[0] + (process.isEmpty() ? "" : " " + F + ":" + process), F, all);
    }

    @Test
    public void eachVacationAndPremiumLeavePeriodListsAndKeepsItsOwnMovement() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        trabalhador();
        for (String[] aba : ABAS) {
            sip.post(T, F, F, F + ":" + aba[0], "");
            // Periods 01/02/2015 to 31/01/2016 and 01/02/2016 to 31/01/2017; each must be listed
            // with its form closed.
            for (String ano : new String[]{"2015", "2016"}) {
                press(aba[1] + "Incluir", "");
                String listed = press(aba[1] + "Salvar", aba[1] + "Edit", F + ":" + aba[1] + "Inicio_input", "01/02/" + ano,
                        F + ":" + aba[1] + "Fim_input", "31/01/" + (Integer.parseInt(ano) + 1));
                assertTrue(listed, listed.contains("31/01/" + (Integer.parseInt(ano) + 1)) && !listed.contains(F + ":" + aba[1] + "Salvar"));
            }
        }
        // One save stores all four periods.
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));

        trabalhador();
        for (String[] aba : ABAS) {
            // The tab's grid row keys, one per stored period.
            List<String> periodos = rowKeys(sip.post(T, F, F, F + ":" + aba[0], ""));
            assertEquals(periodos.toString(), 2, periodos.size());
            // The newest period first, then the older one, whose movement a date out of order first refuses.
            for (int i = 1; i >= 0; i--) {
                String grid = F + ":" + aba[1] + "Grid";
                // rowSelect makes the period current, so the movement below goes under it.
                sip.ajax(T, F, grid, grid, F, grid + "_selection", periodos.get(i), grid + "_instantSelectedRowKey", periodos.get(i),
                        "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
                press(aba[2] + "Incluir", "");
                // i = 1 gives 2017 and i = 0 gives 2016.
                String ano = String.valueOf(2016 + i);
                if (i == 0) {
                    // Only the older period first gets start 30/03 after end 01/03, which is
                    // refused.
                    String refused = press(aba[2] + "Salvar", aba[2] + "Edit", F + ":" + aba[2] + "GozoInicio_input", "30/03/" + ano,
                            F + ":" + aba[2] + "GozoFim_input", "01/03/" + ano);
                    assertTrue(refused, refused.contains("A data final é menor que a data inicial"));
                }
                // The extra field is the month 03 on the vacation tab and 30 days on the
                // premium-leave tab.
                String listed = press(aba[2] + "Salvar", aba[2] + "Edit", F + ":" + aba[2] + "GozoInicio_input", "01/03/" + ano,
                        F + ":" + aba[2] + "GozoFim_input", "30/03/" + ano, F + ":" + aba[3], aba[4]);
                // The other period's movement must not show, for example 01/03/2017 while the 2016
                // movement's period is selected.
                assertTrue(listed, listed.contains("01/03/" + ano) && !listed.contains("01/03/" + (2017 - i)));
            }
        }
        // The 2016 movement is stored under period 1 and the 2017 one under period 2.
        assertEquals(Arrays.asList("1 2016-03-01", "2 2017-03-01"),
                query("SELECT FERIAS || ' ' || GOZOINI FROM MOVTOFERIAS WHERE EMPRESA = '5F1' ORDER BY GOZOINI"));
        assertEquals(Arrays.asList("1 2016-03-01", "2 2017-03-01"),
                query("SELECT LICENCAPREMIO || ' ' || GOZOINI FROM MOVTOLICENCAPREMIO WHERE EMPRESA = '5F1' ORDER BY GOZOINI"));
    }

    @Test
    public void twoPositionsOpenedInOneViewEachListAndKeepTheirOwnVacancies() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        String f = "formCargo";
        String t = f + ":tabs:";
        sip.get(C);
        // Both positions are opened in the same view, with no fresh page between them.
        for (String cargo : new String[]{"5701", "5702"}) {
            String listed = sip.post(C, f, f, f + ":codigo", cargo, f + ":nome", "", f + ":cbo", "", f + ":filtrar", "");
            // The first row of the filtered list opens the position.
            String opened = sip.post(C, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
            assertEquals(Arrays.asList(cargo + "1", cargo + "2"), rowKeys(opened));
            for (String vaga : rowKeys(opened)) {
                sip.ajax(C, f, t + "vagaAlterar", t + "vagaAlterar " + t + "vagas", f, t + "vagaAlterar", "", t + "vagas_selection", vaga);
                // Only 57021 first gets 31/31/2026, which cannot be read as a date.
                if (vaga.equals("57021")) {
                    String refused = sip.ajax(C, f, t + "vagaSalvar", t + "vagaSalvar " + t + "vagaForm", f, t + "vagaSalvar", "",
                            t + "vagaCriacaoData_input", "31/31/2026", t + "vagaCriacaoNumero", "N" + vaga);
                    assertTrue(refused, refused.contains("could not be understood as a date"));
                }
                String closed = sip.ajax(C, f, t + "vagaSalvar", t + "vagaSalvar " + t + "vagaForm", f, t + "vagaSalvar", "",
                        t + "vagaCriacaoData_input", "01/02/2026", t + "vagaCriacaoNumero", "N" + vaga);
                // The form has closed and the grid lists the new creation document number.
                assertTrue(closed, !closed.contains(t + "vagaSalvar") && closed.contains("N" + vaga));
            }
            // cancelar leaves the position without saving it; the query below still finds each
            // vacancy's saved number.
            sip.post(C, f, f, f + ":cancelar", "");
        }
        // Each vacancy keeps its own position and the number sent for it.
        assertEquals(Arrays.asList("57011 5701 N57011", "57012 5701 N57012", "57021 5702 N57021", "57022 5702 N57022"),
                query("SELECT ID || ' ' || TRIM(CARGO) || ' ' || NUMDOC_CRIACAO FROM VAGA WHERE EMPRESA = '5F1' ORDER BY ID"));
    }
}
