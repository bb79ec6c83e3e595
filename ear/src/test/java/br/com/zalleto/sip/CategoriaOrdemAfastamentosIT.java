/*
 * Drives the deployed application over HTTP through three flows and checks the database after
 * each. The first builds two events in a body, adds them to a functional category (a repeated add
 * is warned about and not stored) and reopens the saved category. The second opens and cancels the
 * exclusion-order editor on body 001 before saving an order. The third has a leave refused because
 * its end precedes its start, lets the Dias change compute the end, saves the leave and finds it
 * on the month's calculation result. deleteRows runs both before and after the class.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A functional category's events added on its page; the exclusion-order page's Cancelar after Incluir; a leave made on the
 * worker page's leave tab after a refused end, stored with the end Dias computes and listed on the calculation page.
 * Bodies Q1H and L83, events, salaries, positions and bonds are made on their pages; workers, causes and SEFIP codes by SQL.
 */
public class CategoriaOrdemAfastamentosIT {

    /**
     * The two body codes scope the per-body rows that deleteRows removes, and the SIPLOG keys
     * starting with them.
     */
    private static final String CATEGORIA = "Q1H";
    private static final String CORPO = "L83";
    /**
     * This event code is made on body 001, outside the test bodies, so its rows are deleted by
     * EMPRESA '001' together with this code.
     */
    private static final String EVENTO = "8182";
    /**
     * Code of the SEFIP group that the leave test inserts by SQL.
     */
    private static final int GRUPO = 9785;

    /**
     * The method runs both before and after the class: first to clear an interrupted run, then to
     * undo this one.
     */
    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM ORDEM_EXCLUSAO_CONVENIOS WHERE EMPRESA = '001' AND EVENTO = ?", EVENTO);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = '001' AND CODIGO = ?", EVENTO);
        // The log key of the body-001 event is '001;' followed by the event code.
        sql("DELETE FROM SIPLOG WHERE CHAVE = ?", "001;" + EVENTO);
        for (String corpo : new String[]{CATEGORIA, CORPO}) {
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            // For each body, these tables are emptied in this order, with its EMPRESA row deleted
            // last.
            for (String table : new String[]{"EVENTOS_CATFUNCIONAL", "CATFUNCIONAL", "MOVTOSEFIP", "MOVIMENTO", "BASES", "TRABALHADOR",
                "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
        // The SEFIP code, its group and the cause are not tied to a body, so they are deleted by
        // their own keys; the code row goes before the group it points to.
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 97885");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'W5'");
    }

    @Test
    public void eventosIncluidosGravadosComACategoria() throws Exception {
        // corpo returns a client working in body Q1H, where both events are then made.
        SipClient sip = corpo(CATEGORIA, "Prefeitura Categoria Q1H");
        for (String[] e : new String[][]{{"911", "Gratificacao Q1H"}, {"912", "Adicional Q1H"}}) {
            incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", e[0], "formEvento:editNome", e[1],
                    "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR");
        }
        assertEquals(Arrays.asList("911", "912"), query("SELECT CODIGO FROM EVENTOS WHERE EMPRESA = ? ORDER BY CODIGO", CATEGORIA));
        String p = "/sip/cadastros/cadastroCategoriaFuncional.xhtml";
        String f = "formCategoriaFuncional";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        // The third name repeats the first, so the last add should bring up the duplicate warning
        // checked after the loop.
        for (String nome : new String[]{"Gratificacao Q1H", "Adicional Q1H", "Gratificacao Q1H"}) {
            page = press(sip, p, page, f, f + ":eventosIncluir", f + ":eventosIncluir");
            // The picker must show the editEvento input before pick can fill it.
            assertTrue(page, page.contains(f + ":editEvento_input"));
            String[] evento = pick(sip, p, f, f + ":editEvento", nome);
            // The add request executes both the button and the event field, and sends pick's
            // fields along.
            page = press(sip, p, page, f, f + ":eventoAdicionar", f + ":eventoAdicionar " + f + ":editEvento", evento);
            assertTrue(page, page.contains(nome));
        }
        assertTrue(page, page.contains("Este evento j\u00e1 foi adicionado nesta categoria"));
        // The category is saved with code 91, which the next query filters on.
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, f + ":editCodigo", "91", f + ":editNome", "Categoria Q1H")
                .contains("Registro gravado com sucesso."));
        // There are two rows, not three: the repeated event was warned about and not stored twice.
        assertEquals(Arrays.asList("911", "912"),
                query("SELECT EVENTO FROM EVENTOS_CATFUNCIONAL WHERE EMPRESA = ? AND CATFUNCIONAL = 91 ORDER BY EVENTO", CATEGORIA));
        String grid = sip.get(p);
        String filtrada = press(sip, p, grid, f, f + ":filtrar", f);
        // The row key comes from the filtered grid, while alterar is pressed from the unfiltered
        // grid page.
        String aberta = press(sip, p, grid, f, f + ":alterar", f, f + ":grid_selection", rowKeyOf(filtrada, "Categoria Q1H"));
        assertTrue(aberta, aberta.contains("Gratificacao Q1H") && aberta.contains("Adicional Q1H"));
    }

    @Test
    public void ordemExclusaoCancelarAposIncluirVoltaAGrade() throws Exception {
        // A plain admin session stays on the default body, which the cleanup and the query treat
        // as '001'.
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        assertTrue(incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", EVENTO, "formEvento:editNome", "Convenio H2 8182")
                .contains("formEvento:filtrar"));
        String p = "/sip/cadastros/cadastroOrdemExclusaoConvenios.xhtml";
        String f = "formOrdemExclusaoConvenios";
        sip.get(p);
        // Incluir is sent as a partial request rendering the whole form; the e_ordem field shows
        // that the editor opened.
        String edicao = sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
        assertTrue(edicao, edicao.contains(f + ":e_ordem"));
        String grade = sip.ajax(p, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
        // Cancelar must return to the grid, with no error page and no editor left on it.
        assertTrue(grade, grade.contains(f + ":grid_s") && !grade.contains("/sip/error.xhtml") && !grade.contains(f + ":e_ordem"));

        // The editor is opened again, so the save below follows a fresh Incluir made after the
        // cancel.
        sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", "");
        String[] evento = pick(sip, p, f, f + ":e_evento", EVENTO);
        // pick's four strings are two name/value pairs, sent ahead of order 6 and Salvar.
        assertTrue(sip.post(p, f, f, evento[0], evento[1], evento[2], evento[3], f + ":e_ordem", "6", f + ":salvar", "")
                .contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("6"),
                query("SELECT ORDEM FROM ORDEM_EXCLUSAO_CONVENIOS WHERE EMPRESA = '001' AND EVENTO = ?", EVENTO));
    }

    @Test
    public void afastamentoComFimRecusadoGravadoEListadoNoCalculo() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Afastamentos L83");
        // The salary, position, bond and base-salary event are made on their pages with codes 8351
        // and 85, which the worker row below points to.
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8351", "formSalario:e_nome", "Nivel L83",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8351", "formCargo:editNome", "Cargo L83")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "85", "formVinculo:e_nome", "Efetivo L83")
                .contains("Registro gravado com sucesso."));
        incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8351", "formEvento:editNome", "Salario L83",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        // The worker is inserted directly with registro 83501; its grid row key is the body code,
        // a dash and that registro.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                + " VALUES (?, '83501', 83501, 83501, 1, 'LUCIA LICENCA L83', '1', '85', '8351', '8351', '8351', '8351', '2090-02-01', '1985-06-15',"
                + " 'N', 'N', 'N', 8, 200)", CORPO);
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP L83')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('W5', 'Doenca L83')");
        // The SEFIP code links to cause W5 through RAIS and to the group; its name is what the
        // calculation page lists for the leave.
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (97885, 'P1', 'Doenca L83 mais de 15 dias', 'S', 'W5', ?)", GRUPO);

        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        sip.get(p);
        // The name filter is typed in lower case and still finds the upper-case worker.
        assertTrue(submit(sip, p, sip.get(p), f, f + ":filtrar", f + ":nome", "lucia licenca").contains("LUCIA LICENCA L83"));
        sip.post(p, f, f, f + ":grid_selection", CORPO + "-83501", f + ":alterar", "");
        sip.post(p, f, f, f + ":tabAfastamentos", "");
        // primefaces.resetvalues asks PrimeFaces to reset the editor's inputs as it opens.
        sip.ajax(p, f, f + ":afIncluir", f + ":afIncluir", f, f + ":afIncluir", "", "primefaces.resetvalues", "true");
        String[] causa = pick(sip, p, f, f + ":afCausa", "Doenca L83");
        // Fires the cause's itemSelect behaviour as the browser does, before the other fields are
        // filled.
        sip.ajax(p, f, f + ":afCausa", f + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(pick(sip, p, f, f + ":afSaida", "Doenca L83")));
        // The end, 10/06/2097, is before the start, 21/06/2097, and Dias is empty, so the save
        // must be refused.
        fields.addAll(Arrays.asList(f + ":afInicio_input", "21/06/2097", f + ":afDias", "", f + ":afFim_input", "10/06/2097"));
        // with copies the base fields and appends the button, so fields stays reusable for the
        // later requests.
        String refused = sip.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, with(fields, f + ":afSalvar", ""));
        assertTrue(refused, refused.contains("A data final é menor que a data inicial"));

        // Dias 10 as the browser sends it: the field's change, with the reset its onchange asks for (rv:true).
        Matcher onchange = Pattern.compile("<input id=\"" + f + ":afDias\"[^>]*>").matcher(refused);
        assertTrue(refused, onchange.find());
        // Only the value after the afDias name is replaced; the other refused fields are kept as
        // they were.
        fields.set(fields.indexOf(f + ":afDias") + 1, "10");
        List<String> change = new ArrayList<>(Arrays.asList("javax.faces.behavior.event", "change", "javax.faces.partial.event", "change"));
        // resetvalues is added only when the rendered afDias onchange carries rv:true, matching
        // what the browser would send.
        if (onchange.group().contains("rv:true")) {
            change.addAll(Arrays.asList("primefaces.resetvalues", "true"));
        }
        // Rendering afInicio and afFim returns the end the server computed: 21/06/2097 plus 10
        // days is 01/07/2097, since June has 30 days.
        String drawn = sip.ajax(p, f, f + ":afDias", f + ":afDias " + f + ":afInicio", f + ":afFim", with(fields, change.toArray(new String[0])));
        Matcher input = Pattern.compile("<input id=\"" + f + ":afFim_input\"[^>]*>").matcher(drawn);
        assertTrue(drawn, input.find());
        Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(input.group());
        // An input with no value attribute gives an empty end, which fails the assertion below.
        String fim = value.find() ? value.group(1) : "";
        assertEquals("01/07/2097", fim);
        fields.set(fields.indexOf(f + ":afFim_input") + 1, fim);
        // A response showing afIncluir means the editor closed back to the leave list; the
        // worker's Salvar below then writes the leave, as the MOVTOSEFIP query shows.
        assertTrue(sip.ajax(p, f, f + ":afSalvar", f + ":afSalvar " + f + ":afEdit", f, with(fields, f + ":afSalvar", "")).contains(f + ":afIncluir"));
        assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("2097-06-21 2097-07-01"),
                query("SELECT DTINI || ' ' || COALESCE(DTFIM, 'null') FROM MOVTOSEFIP WHERE EMPRESA = ? AND REGISTRO = '83501'", CORPO));

        String c = "/sip/relatorios/calculoMensalFiltro.xhtml";
        String fc = "formCalculo";
        // Calculates June 2097, paid 05/07/2097 and closed 30/06/2097; the result page must read
        // "1 de 1".
        String calculated = calcular(sip, "2097", "06", "05/07/2097", "30/06/2097");
        assertTrue(calculated, calculated.contains("1 de 1"));
        // Loads the result grid, then finds the worker's row key by name.
        String row = rowKeyOf(submit(sip, c, calculated, fc, fc + ":resultado"), "LUCIA LICENCA L83");
        // Selecting the row with a rowSelect event renders the holerite area, where the leave is
        // looked for.
        String listed = sip.ajax(c, fc, fc + ":grid", fc + ":grid", fc + ":holerite", fc + ":grid_selection", row, fc + ":grid_instantSelection", row,
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        // (?s) lets .* span lines, so the three cells may sit anywhere in the response as long as
        // they come in this order.
        assertTrue(listed, listed.contains("formCalculo:afastamentos")
                && listed.matches("(?s).*>2097-06-21<.*>2097-07-01<.*>Doenca L83 mais de 15 dias<.*"));
    }

    /**
     * Returns a new array of fields followed by more, leaving the list passed in unchanged.
     */
    private static String[] with(List<String> fields, String... more) {
        List<String> all = new ArrayList<>(fields);
        all.addAll(Arrays.asList(more));
        return all.toArray(new String[0]);
    }
}
