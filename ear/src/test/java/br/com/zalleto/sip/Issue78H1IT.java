package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The active worker's days in the monthly calculation (June 2097, a salary of 3,000.00 on the body D81 with its salary, position,
 * bond and salary event made on their pages): a worker admitted on 15/06 is paid 16 days, one of the whole month 30, and one
 * with an illness leave (SEFIP exit code P1) from 21/06 has 20 normal days and 10 of illness, still 3,000.00 in all.
 */
public class Issue78H1IT {

    private static final String E = "D81";
    private static final String NOME = "Prefeitura Dias D81";
    private static final String TP = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String TF = "formTrabalhador";
    private static final int GRUPO = 9781;

    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sip = corpo(E, NOME);
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8101", "formSalario:e_nome", "Nivel D81",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8101", "formCargo:editNome", "Cargo D81")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "81", "formVinculo:e_nome", "Efetivo D81")
                .contains("Registro gravado com sucesso."));
        incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8101", "formEvento:editNome", "Salario D81",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        assertEquals(Arrays.asList("99"), query("SELECT CLASSIFICACAO FROM EVENTOS WHERE EMPRESA = ?", E));
        String[][] workers = {{"81001", "ANA ADMITIDA D81", "2097-06-15"}, {"81002", "BRUNO MES TODO D81", "2090-02-01"},
            {"81003", "CARLA DOENCA D81", "2090-02-01"}};
        for (String[] w : workers) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '81', '8101', '8101', '8101', '8101', ?, '1985-06-15', 'N', 'N', 'N', 8, 200)",
                    E, w[0], Integer.valueOf(w[0]), Integer.valueOf(w[0]), w[1], java.sql.Date.valueOf(w[2]));
        }
        // The illness cause and its SEFIP exit code P1, which no page makes.
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP D81')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Y8', 'Doenca D81')");
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (97881, 'P1', 'Doenca D81 mais de 15 dias', 'S', 'Y8', ?)", GRUPO);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", E);
        for (String table : new String[]{"MOVTOSEFIP", "MOVIMENTO", "BASES", "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 97881");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Y8'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** The worker's June days (normal and illness), total earnings and salary line ('d' reference and value). */
    private static String junho(String registro) throws Exception {
        return query("SELECT B.DIASTRABALHADO || ' ' || B.DIAS_DOENCA || ' ' || CAST(B.TOTALPROVENTOS AS NUMERIC(12,2)) || ' ' || M.REFHOLLERIT || ' '"
                + " || CAST(M.VALOR AS NUMERIC(12,2)) FROM BASES B JOIN REFERENCIA R ON R.CODIGO = B.REFERENCIA JOIN MOVIMENTO M ON M.EMPRESA = B.EMPRESA"
                + " AND M.REGISTRO = B.REGISTRO AND M.REFERENCIA = B.REFERENCIA AND M.EVENTO = '8101' WHERE B.EMPRESA = ? AND B.REGISTRO = ?"
                + " AND R.ANO = '2097' AND R.MES = '06'", E, registro).get(0);
    }

    @Test
    public void aWorkerAdmittedMidJuneIsPaidHisDaysAndOneOfTheWholeMonthThirty() throws Exception {
        assertTrue(calcular(sip, "2097", "06", "05/07/2097", "30/06/2097").contains("3 de 3"));
        assertEquals("16 0 1600.00 16d 1600.00", junho("81001"));
        assertEquals("30 0 3000.00 30d 3000.00", junho("81002"));
    }

    @Test
    public void anIllnessLeaveFromJuneTwentyFirstTakesTenDaysOfTheThirty() throws Exception {
        // The leave on the worker page's leave tab: from 21/06 for 10 days, to return on 01/07.
        sip.get(TP);
        String listed = submit(sip, TP, sip.get(TP), TF, TF + ":filtrar", TF + ":nome", "carla doenca");
        assertTrue(listed, listed.contains("CARLA DOENCA D81"));
        sip.post(TP, TF, TF, TF + ":grid_selection", E + "-81003", TF + ":alterar", "");
        sip.post(TP, TF, TF, TF + ":tabAfastamentos", "");
        sip.ajax(TP, TF, TF + ":afIncluir", TF + ":afIncluir", TF, TF + ":afIncluir", "");
        String[] causa = pick(sip, TP, TF, TF + ":afCausa", "Doenca D81");
        sip.ajax(TP, TF, TF + ":afCausa", TF + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        String[] saida = pick(sip, TP, TF, TF + ":afSaida", "Doenca D81");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(saida));
        fields.addAll(Arrays.asList(TF + ":afInicio_input", "21/06/2097", TF + ":afDias", "10", TF + ":afFim_input", "01/07/2097", TF + ":afSalvar", ""));
        String confirmed = sip.ajax(TP, TF, TF + ":afSalvar", TF + ":afSalvar " + TF + ":afEdit", TF, fields.toArray(new String[0]));
        assertTrue(confirmed, confirmed.contains("Doenca D81") && confirmed.contains(TF + ":afIncluir"));
        assertTrue(sip.post(TP, TF, TF, TF + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("2097-06-21 2097-07-01 P1"), query("SELECT M.DTINI || ' ' || M.DTFIM || ' ' || C.CODIGO FROM MOVTOSEFIP M"
                + " JOIN CODIGO_MOVTOSEFIP C ON C.ID = M.ID_SEFIP_SAI WHERE M.EMPRESA = ? AND M.REGISTRO = '81003'", E));

        assertTrue(calcular(sip, "2097", "06", "05/07/2097", "30/06/2097").contains("3 de 3"));
        assertEquals("20 10 3000.00 30d 3000.00", junho("81003"));
    }
}
