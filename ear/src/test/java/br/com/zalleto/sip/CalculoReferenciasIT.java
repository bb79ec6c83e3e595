package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.asShown;
import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7R5, made on its pages with its events (salary; overtime by the hour; an absence), bond, salary 3000.00,
 * position and functional category 51; the months March to May 2093 calculated on their page, each with the month before as its
 * attendance period. Two workers of category 51 with 200 monthly hours come from outside. Worked out by hand: an hour is
 * 3000 / 200 = 15.00, so 02:00 of overtime are 30.00 and 03:00 45.00; an absence day 3000 / 30 = 100.00.
 */
public class CalculoReferenciasIT {

    private static final String E = "7R5";
    private static SipClient admin;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        admin = corpo(E, "Prefeitura Referencias");
        evento("751", "PROVENTO", "SALARIO_BASE", "INDEFINIDO");
        evento("752", "PROVENTO", "HORA_EXTRA", "HORA");
        evento("753", "DESCONTO", "FALTA_INJUSTIFICADA", "DIA");
        String f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "75", f + ":e_nome", "Efetivo Referencias",
                f + ":e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7501", f + ":e_nome", "Nivel Referencias", f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7501", "formCargo:editNome", "Cargo Referencias")
                .contains("Registro salvo com sucesso"));
        f = "formCategoriaFuncional";
        assertTrue(incluir(admin, "cadastroCategoriaFuncional", f, f + ":editCodigo", "51", f + ":editNome", "Magisterio Referencias")
                .contains("Registro gravado com sucesso."));
        for (String mes : new String[]{"03", "04", "05"}) {
            assertTrue(calcular(admin, "2093", mes, "05/" + mes + "/2093", "28/" + mes + "/2093").contains("0 de 0"));
        }
        for (String[] t : new String[][]{{"75001", "ANA REFERENCIAS"}, {"75002", "BRUNO REFERENCIAS"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                    + " JORNADA, HORASMES, FGTSOPTANTE, CATFUNCIONAL, CPF) VALUES (?, ?, ?, ?, 1, ?, '1', '75', '7501', '7501', '7501', '7501',"
                    + " '2015-02-01', '1985-06-15', 'N', 'N', 'N', 8, 75, 200, 'S', 51, ?)", E, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]),
                    t[1], "750750" + t[0]);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", E);
        for (String table : new String[]{"MOVIMENTO", "BASES", "FALTAS", "PONTO_EVENTOS", "PONTO", "PONTO_MES", "TRABALHADOR", "REFERENCIA", "MES",
            "CATFUNCIONAL", "CARGOS", "SALARIOS", "VINCULO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** A new event on its page with its unit, then its incidences. */
    private static void evento(String codigo, String natureza, String classificacao, String unidade) throws Exception {
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", codigo, f + ":editNome", "Evento " + codigo, f + ":editNatureza_input",
                natureza, f + ":editClassificacao_input", classificacao, f + ":editLancamento_input", unidade).contains(f + ":filtrar"));
        String page = admin.post(p, f, f, f + ":grid_selection", rowKeys(admin.post(p, f, f, f + ":codigo", codigo, f + ":filtrar", "")).get(0),
                f + ":alterar", "");
        page = submit(admin, p, submit(admin, p, page, f, f + ":parteIncidencia"), f, f + ":parteFormulaCalculo", f + ":incInss_input", "on",
                f + ":incIrrf_input", "on", f + ":incFgts_input", "on");
        assertTrue(submit(admin, p, page, f, f + ":salvar").contains(f + ":filtrar"));
    }

    /** Hours of overtime posted on the time-clock day dia of the worker, filed under the reference 04/2093. */
    private static void lancar(String registro, String dia, String horas) throws Exception {
        String p = "/sip/relatorios/lancamentoEvento.xhtml";
        String f = "formLancamento";
        admin.get(p);
        String form = admin.post(p, f, f, f + ":incluir", "");
        admin.ajax(p, f, f + ":editTrabalhador", f + ":editTrabalhador", f + ":editTrabalhadorNome", f + ":editTrabalhador", registro + "-1",
                "javax.faces.behavior.event", "change");
        admin.ajax(p, f, f + ":editEvento", f + ":editEvento", f + ":editEventoNome", f + ":editEvento", "752", "javax.faces.behavior.event", "change");
        Matcher abril = Pattern.compile("<option value=\"(-?\\d+)\"[^>]*>04/2093<").matcher(form);
        assertTrue(form, abril.find());
        assertTrue(admin.post(p, f, f, f + ":editTrabalhador", registro + "-1", f + ":editEvento", "752", f + ":editReferencia_input", abril.group(1),
                f + ":editData_input", dia, f + ":editQuantidade", horas, f + ":salvar", "").contains("Registro salvo com sucesso"));
    }

    @Test
    public void eachPostingCountsInItsReferenceAndTheCategoryIsInTheBases() throws Exception {
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml";
        String f = "formEventualFalta";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        String[] trabalhador = pick(admin, p, f, f + ":e_trabalhador", "ANA REFERENCIAS");
        String[] evento = pick(admin, p, f, f + ":e_evento", "Evento 753");
        // Dated in April, filed under May, whose attendance period April is.
        assertTrue(admin.post(p, f, f, trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2], evento[3],
                f + ":e_data_input", "07/04/2093", f + ":e_dias", "1", f + ":e_quantidadeHoras", "8", f + ":e_horasLancamento", "8",
                f + ":e_motivo", "Referencias", f + ":salvar", "").contains("Registro gravado com sucesso."));
        // Dated in March, filed under April.
        lancar("75001", "20/03/2093", "02:00");
        lancar("75002", "21/03/2093", "03:00");
        for (String mes : new String[]{"04", "05"}) {
            assertTrue(calcular(admin, "2093", mes, "05/" + mes + "/2093", "28/" + mes + "/2093").contains("2 de 2"));
        }
        assertEquals(Arrays.asList("04 75001 752 30.00", "04 75002 752 45.00", "05 75001 753 100.00"), query("SELECT R.MES || ' ' || M.REGISTRO"
                + " || ' ' || M.EVENTO || ' ' || CAST(M.VALOR AS NUMERIC(9,2)) FROM MOVIMENTO M JOIN REFERENCIA R ON R.CODIGO = M.REFERENCIA"
                + " WHERE M.EMPRESA = ? AND M.EVENTO IN ('752', '753') ORDER BY 1", E));

        p = "/sip/relatorios/relacaoFGTSRecolher.xhtml";
        String shown = admin.post(p, asShown(admin.get(p), "form", "form:mes_input", "ABRIL", "form:ano", "2093", "form:tipoReferencia", "FOLHA_MENSAL",
                "form:categoriaFuncionalCodigo", "51", "form:gerar", ""));
        assertTrue(shown, shown.contains("baixarRelatorio"));
        String fgts = SipClient.pdfText(admin.download("/sip/relatorio?modo=download").body());
        assertTrue(fgts, fgts.contains("ANA REFERENCIAS") && fgts.contains("BRUNO REFERENCIAS"));
    }
}
