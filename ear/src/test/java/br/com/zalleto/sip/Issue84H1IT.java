package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.pressTrabalhador;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The calculation page's absences of a worker: a vacation period made on the worker page's vacation tab listed beside a leave
 * made on its leave tab, and another worker's premium-leave period made on its tab. Body H84, salary, position, bond and salary
 * event are made on their pages; workers, cause and SEFIP code by SQL.
 */
public class Issue84H1IT {

    private static final String CORPO = "H84";
    private static final int GRUPO = 9841;
    private static final String P = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // The log rows of the vacation period, the leave and the reference are keyed by their codes alone.
        for (String[] key : new String[][]{{"FERIAS", "CODIGO"}, {"MOVTOSEFIP", "ITEM"}, {"REFERENCIA", "CODIGO"}}) {
            sql("DELETE FROM SIPLOG WHERE TABLEID = (SELECT CODIGO FROM SIPLOG_TABLE WHERE NOME = ?) AND CHAVE IN (SELECT CAST(" + key[1]
                    + " AS VARCHAR(20)) FROM " + key[0] + " WHERE EMPRESA = ?)", key[0], CORPO);
        }
        for (String table : new String[]{"MOVTOSEFIP", "MOVTOFERIAS", "FERIAS", "MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "MOVIMENTO", "BASES",
            "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 98841");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Q4'");
    }

    /** The worker found by name and opened on the given tab, in the view already open. */
    private static String aba(SipClient sip, String nome, String registro, String tab) throws Exception {
        sip.post(P, F, F, F + ":nome", nome, F + ":matricula", "", F + ":filtrar", "");
        sip.post(P, F, F, F + ":grid_selection", CORPO + "-" + registro, F + ":alterar", "");
        return sip.post(P, F, F, F + ":" + tab, "");
    }

    @Test
    public void feriasELicencaPremioListadasNoCalculo() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Ausencias H84");
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8401", "formSalario:e_nome", "Nivel H84",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8401", "formCargo:editNome", "Cargo H84")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "84", "formVinculo:e_nome", "Efetivo H84",
                "formVinculo:e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8401", "formEvento:editNome", "Salario H84",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        for (String[] w : new String[][]{{"84001", "ANA FERIAS H84"}, {"84002", "BRUNO PREMIO H84"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '84', '8401', '8401', '8401', '8401', '2080-02-01', '1985-06-15', 'N', 'N', 'N', 8, 200)",
                    CORPO, w[0], Integer.valueOf(w[0]), Integer.valueOf(w[0]), w[1]);
        }
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP H84')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Q4', 'Doenca H84')");
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (98841, 'P1', 'Doenca H84 mais de 15 dias', 'S', 'Q4', ?)", GRUPO);

        // Ana: a leave from 01/06 to 04/06 and a vacation acquisition period, stored; then its vacation from 15/06 to 24/06.
        sip.get(P);
        aba(sip, "ana ferias", "84001", "tabAfastamentos");
        pressTrabalhador(sip, "afIncluir", "");
        String[] causa = pick(sip, P, F, F + ":afCausa", "Doenca H84");
        sip.ajax(P, F, F + ":afCausa", F + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        String[] saida = pick(sip, P, F, F + ":afSaida", "Doenca H84");
        assertTrue(pressTrabalhador(sip, "afSalvar", "afEdit", causa[0], causa[1], causa[2], causa[3], saida[0], saida[1], saida[2], saida[3],
                F + ":afInicio_input", "01/06/2097", F + ":afDias", "4", F + ":afFim_input", "04/06/2097").contains("04/06/2097"));
        sip.post(P, F, F, F + ":tabFerias", "");
        pressTrabalhador(sip, "feIncluir", "");
        pressTrabalhador(sip, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2096", F + ":feFim_input", "31/01/2097");
        assertTrue(sip.post(P, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        aba(sip, "ana ferias", "84001", "tabFerias");
        pressTrabalhador(sip, "fmIncluir", "");
        assertTrue(pressTrabalhador(sip, "fmSalvar", "fmEdit", F + ":fmGozoInicio_input", "15/06/2097", F + ":fmGozoFim_input", "24/06/2097",
                F + ":fmMes", "06", F + ":fmAno", "2097").contains("24/06/2097"));
        assertTrue(sip.post(P, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));

        // Bruno: a premium-leave acquisition period, stored; then its leave from 10/06 to 19/06.
        aba(sip, "bruno premio", "84002", "tabLicencaPremio");
        pressTrabalhador(sip, "lpIncluir", "");
        pressTrabalhador(sip, "lpSalvar", "lpEdit", F + ":lpInicio_input", "01/02/2092", F + ":lpFim_input", "31/01/2097");
        assertTrue(sip.post(P, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        String periodo = rowKeys(aba(sip, "bruno premio", "84002", "tabLicencaPremio")).get(0);
        sip.ajax(P, F, F + ":lpGrid", F + ":lpGrid", F, F + ":lpGrid_selection", periodo, F + ":lpGrid_instantSelectedRowKey", periodo,
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        pressTrabalhador(sip, "lmIncluir", "");
        assertTrue(pressTrabalhador(sip, "lmSalvar", "lmEdit", F + ":lmGozoInicio_input", "10/06/2097", F + ":lmGozoFim_input", "19/06/2097",
                F + ":lmDias", "10").contains("19/06/2097"));
        assertTrue(sip.post(P, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));

        String c = "/sip/relatorios/calculoMensalFiltro.xhtml";
        String fc = "formCalculo";
        String calculated = calcular(sip, "2097", "06", "05/07/2097", "30/06/2097");
        assertTrue(calculated, calculated.contains("2 de 2"));
        String resultado = submit(sip, c, calculated, fc, fc + ":resultado");
        String[][] esperados = {{"ANA FERIAS H84", "(?s).*>2097-06-01<.*>2097-06-04<.*>Doenca H84 mais de 15 dias<.*>2097-06-15<.*>2097-06-24<.*>Gozo de F\u00e9rias.*"},
            {"BRUNO PREMIO H84", "(?s).*>2097-06-10<.*>2097-06-19<.*>Gozo de Licen\u00e7a-Pr\u00eamio<.*"}};
        for (String[] e : esperados) {
            String row = rowKeyOf(resultado, e[0]);
            String listed = sip.ajax(c, fc, fc + ":grid", fc + ":grid", fc + ":holerite", fc + ":grid_selection", row, fc + ":grid_instantSelection", row,
                    "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
            assertTrue(listed, listed.contains("formCalculo:afastamentos") && listed.matches(e[1]));
        }
    }
}
