package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The calculation page's leave list: an illness leave (SEFIP exit code P1, no legal-document type) made on the worker page's leave
 * tab from 21/06/2097 for 10 days is listed with its dates and description under the worker selected in June's results.
 */
public class Issue81H3IT {

    private static final String CORPO = "L83";
    private static final String NOME = "Prefeitura Afastamentos L83";
    private static final int GRUPO = 9785;

    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sip = corpo(CORPO, NOME);
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8351", "formSalario:e_nome", "Nivel L83",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8351", "formCargo:editNome", "Cargo L83")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "85", "formVinculo:e_nome", "Efetivo L83")
                .contains("Registro gravado com sucesso."));
        incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8351", "formEvento:editNome", "Salario L83",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                + " VALUES (?, '83501', 83501, 83501, 1, 'LUCIA LICENCA L83', '1', '85', '8351', '8351', '8351', '8351', '2090-02-01', '1985-06-15',"
                + " 'N', 'N', 'N', 8, 200)", CORPO);
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP L83')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('W5', 'Doenca L83')");
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (97885, 'P1', 'Doenca L83 mais de 15 dias', 'S', 'W5', ?)", GRUPO);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"MOVTOSEFIP", "MOVIMENTO", "BASES", "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 97885");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'W5'");
    }

    @Test
    public void theLeaveMadeOnTheTabIsListedUnderTheCalculatedWorker() throws Exception {
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        sip.get(p);
        assertTrue(submit(sip, p, sip.get(p), f, f + ":filtrar", f + ":nome", "lucia licenca").contains("LUCIA LICENCA L83"));
        sip.post(p, f, f, f + ":grid_selection", CORPO + "-83501", f + ":alterar", "");
        sip.post(p, f, f, f + ":tabAfastamentos", "");
        sip.ajax(p, f, f + ":afIncluir", f + ":afIncluir", f, f + ":afIncluir", "");
        String[] causa = pick(sip, p, f, f + ":afCausa", "Doenca L83");
        sip.ajax(p, f, f + ":afCausa", f + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        String[] saida = pick(sip, p, f, f + ":afSaida", "Doenca L83");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(saida));
        fields.addAll(Arrays.asList(f + ":afInicio_input", "21/06/2097", f + ":afDias", "10"));
        List<String> change = new ArrayList<>(fields);
        change.addAll(Arrays.asList("javax.faces.behavior.event", "change"));
        String drawn = sip.ajax(p, f, f + ":afDias", f + ":afDias " + f + ":afInicio", f + ":afFim", change.toArray(new String[0]));
        Matcher fim = Pattern.compile("name=\"formTrabalhador:afFim_input\"[^>]*value=\"([^\"]*)\"").matcher(drawn);
        assertTrue(drawn, fim.find() && fim.group(1).equals("01/07/2097"));
        fields.addAll(Arrays.asList(f + ":afFim_input", fim.group(1), f + ":afSalvar", ""));
        assertTrue(sip.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, fields.toArray(new String[0])).contains(f + ":afIncluir"));
        assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));

        String c = "/sip/relatorios/calculoMensalFiltro.xhtml";
        String fc = "formCalculo";
        String calculated = calcular(sip, "2097", "06", "05/07/2097", "30/06/2097");
        assertTrue(calculated, calculated.contains("1 de 1"));
        String row = rowKeyOf(submit(sip, c, calculated, fc, fc + ":resultado"), "LUCIA LICENCA L83");
        String listed = sip.ajax(c, fc, fc + ":grid", fc + ":grid", fc + ":holerite", fc + ":grid_selection", row, fc + ":grid_instantSelection", row,
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        assertTrue(listed, listed.contains("formCalculo:afastamentos")
                && listed.matches("(?s).*>2097-06-21<.*>2097-07-01<.*>Doenca L83 mais de 15 dias<.*"));
    }
}
