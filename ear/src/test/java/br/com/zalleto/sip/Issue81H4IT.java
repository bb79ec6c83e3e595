package br.com.zalleto.sip;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On the worker page's leave tab, an end typed before the start is refused; Dias 10 then draws the end it computes
 * (start + 10), and Confirmar and the worker's Salvar store it. The body H4T with its salary, position and bond is made on
 * their pages; the worker, the cause and its SEFIP exit code by SQL.
 */
public class Issue81H4IT {

    private static final String CORPO = "H4T";
    private static final int GRUPO = 9845;

    private static SipClient admin;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        admin = corpo(CORPO, "Prefeitura Afast H4T");
        assertTrue(incluir(admin, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "4501", "formSalario:e_nome", "Nivel H4T",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "4501", "formCargo:editNome", "Cargo H4T")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(admin, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "45", "formVinculo:e_nome", "Efetivo H4T")
                .contains("Registro gravado com sucesso."));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                + " VALUES (?, '45001', 45001, 45001, 1, 'ANA AFASTADA H4T', '1', '45', '4501', '4501', '4501', '4501', '2090-02-01', '1985-06-15',"
                + " 'N', 'N', 'N', 8, 200)", CORPO);
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP H4T')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Y5', 'Doenca H4T')");
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (98451, 'P1', 'Doenca H4T mais de 15 dias', 'S', 'Y5', ?)", GRUPO);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"MOVTOSEFIP", "TRABALHADOR", "VINCULO", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 98451");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Y5'");
    }

    @Test
    public void diasAfterARefusedEndDrawsAndStoresTheEndItComputes() throws Exception {
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        admin.get(p);
        assertTrue(submit(admin, p, admin.get(p), f, f + ":filtrar", f + ":nome", "ana afastada").contains("ANA AFASTADA H4T"));
        admin.post(p, f, f, f + ":grid_selection", CORPO + "-45001", f + ":alterar", "");
        admin.post(p, f, f, f + ":tabAfastamentos", "");
        admin.ajax(p, f, f + ":afIncluir", f + ":afIncluir", f, f + ":afIncluir", "", "primefaces.resetvalues", "true");
        String[] causa = pick(admin, p, f, f + ":afCausa", "Doenca H4T");
        admin.ajax(p, f, f + ":afCausa", f + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(pick(admin, p, f, f + ":afSaida", "Doenca H4T")));
        fields.addAll(Arrays.asList(f + ":afInicio_input", "21/06/2095", f + ":afDias", "", f + ":afFim_input", "10/06/2095"));
        String refused = admin.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, with(fields, f + ":afSalvar", ""));
        assertTrue(refused, refused.contains("A data final é menor que a data inicial"));

        // Dias 10 as the browser sends it: the field's change, with the reset its onchange asks for (rv:true).
        Matcher onchange = Pattern.compile("<input id=\"" + f + ":afDias\"[^>]*>").matcher(refused);
        assertTrue(refused, onchange.find());
        fields.set(fields.indexOf(f + ":afDias") + 1, "10");
        List<String> change = new ArrayList<>(Arrays.asList("javax.faces.behavior.event", "change", "javax.faces.partial.event", "change"));
        if (onchange.group().contains("rv:true")) {
            change.addAll(Arrays.asList("primefaces.resetvalues", "true"));
        }
        String drawn = admin.ajax(p, f, f + ":afDias", f + ":afDias " + f + ":afInicio", f + ":afFim", with(fields, change.toArray(new String[0])));
        Matcher input = Pattern.compile("<input id=\"" + f + ":afFim_input\"[^>]*>").matcher(drawn);
        assertTrue(drawn, input.find());
        Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(input.group());
        String fim = value.find() ? value.group(1) : "";
        assertEquals("01/07/2095", fim);

        fields.set(fields.indexOf(f + ":afFim_input") + 1, fim);
        assertTrue(admin.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, with(fields, f + ":afSalvar", "")).contains(f + ":afIncluir"));
        assertTrue(admin.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("2095-06-21 2095-07-01"),
                query("SELECT DTINI || ' ' || COALESCE(DTFIM, 'null') FROM MOVTOSEFIP WHERE EMPRESA = ? AND REGISTRO = '45001'", CORPO));
    }

    private static String[] with(List<String> fields, String... more) {
        List<String> all = new ArrayList<>(fields);
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[0]);
    }
}
