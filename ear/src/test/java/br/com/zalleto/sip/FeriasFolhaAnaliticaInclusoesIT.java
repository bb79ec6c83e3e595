/*
 * Integration tests for body A84 that share one static client. insertRows makes everything the
 * tests read. Salary, position, bond and events are made through their pages; workers, a SEFIP
 * group, cause K8 and a SEFIP movement code are made by SQL. Then, on the worker page, Ana gets a
 * leave and a vacation movement and Bruno a premium-leave movement. Finally June 2097 is
 * calculated. Each test reads those results in its own form: the calculation grid, the analytic
 * payroll PDF on two tabs, a functional category and a commission, each checked against the
 * database or the printed text. deleteRows clears rows by body code, plus log rows keyed by plain
 * codes.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.pressTrabalhador;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body A84 (its salary, position, bond and events made on their pages; workers, the cause and its SEFIP code by SQL): Ana's
 * leave of 01/06 to 04/06 (leave tab) and vacation of 15/06 to 24/06 (Férias tab) and Bruno's premium leave of 10/06 to 19/06
 * (its tab) listed on the calculation page of June 2097 and printed under each of them on the analytic payroll's month/year and
 * period tabs, nothing under Carla, who has none; two events added one after the other on the functional category page and two
 * members on the commission page, each form closed once its entry is listed, both stored.
 */
public class FeriasFolhaAnaliticaInclusoesIT {

    /**
     * CORPO is the EMPRESA value and the first part of worker row keys such as A84-84001.
     */
    private static final String CORPO = "A84";
    private static final int GRUPO = 9884;
    private static final String TRABALHADOR = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String FOLHA = "/sip/relatorios/impressaoFolhaPagamentoAnalitica.xhtml";
    private static final String F = "formTrabalhador";

    /**
     * Static and set once by insertRows, so setup, helpers and every test share one session.
     */
    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        // Leftovers from an interrupted run are cleared before anything is made.
        deleteRows();
        sip = corpo(CORPO, "Prefeitura Ausencias A84");
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8401", "formSalario:e_nome", "Nivel A84",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8401", "formCargo:editNome", "Cargo A84")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "84", "formVinculo:e_nome", "Efetivo A84",
                "formVinculo:e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", "8401", "formEvento:editNome", "Salario A84",
                "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR", "formEvento:editClassificacao_input", "SALARIO_BASE");
        // Events 811 and 812 are the ones the category test adds by name and expects stored.
        for (String[] e : new String[][]{{"811", "Gratificacao A84"}, {"812", "Adicional A84"}}) {
            incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", e[0], "formEvento:editNome", e[1],
                    "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR");
        }
        // Three workers admitted 2090-02-01, before every period given below. Their names are what
        // the calculation, report and commission steps search for.
        for (String[] t : new String[][]{{"84001", "ANA AUSENCIAS A84"}, {"84002", "BRUNO PREMIO A84"}, {"84003", "CARLA SEM AUSENCIA A84"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '84', '8401', '8401', '8401', '8401', '2090-02-01', '1985-06-15', 'N', 'N', 'N', 8, 200)",
                    CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
        // The group row is inserted before the SEFIP code that names it in GRUPO.
        sql("INSERT INTO CODIGO_MOVTOSEFIP_GRUPO (CODIGO, DESCRICAO) VALUES (?, 'SEFIP A84')", GRUPO);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('K8', 'Doenca A84')");
        // The code's RAIS column holds cause K8, and its name is what the calculation and report
        // print for Ana's leave.
        sql("INSERT INTO CODIGO_MOVTOSEFIP (ID, CODIGO, NOME, TIPO, RAIS, GRUPO) VALUES (97884, 'P1', 'Doenca A84 mais de 15 dias', 'S', 'K8', ?)", GRUPO);

        abrir("ana ausencias", "84001", "tabAfastamentos");
        sip.ajax(TRABALHADOR, F, F + ":afIncluir", F + ":afIncluir", F, F + ":afIncluir", "");
        String[] causa = pick(sip, TRABALHADOR, F, F + ":afCausa", "Doenca A84");
        // The cause's itemSelect event is sent before the exit field is picked, as a browser does
        // on choosing the cause.
        sip.ajax(TRABALHADOR, F, F + ":afCausa", F + ":afCausa", "@none", causa[0], causa[1], causa[2], causa[3], "javax.faces.behavior.event", "itemSelect");
        List<String> fields = new ArrayList<>(Arrays.asList(causa));
        fields.addAll(Arrays.asList(pick(sip, TRABALHADOR, F, F + ":afSaida", "Doenca A84")));
        // Leave from 01/06 to 04/06/2097, 4 days counting both ends, followed by the Salvar button
        // pair.
        fields.addAll(Arrays.asList(F + ":afInicio_input", "01/06/2097", F + ":afDias", "4", F + ":afFim_input", "04/06/2097", F + ":afSalvar", ""));
        // Incluir is shown again only once the leave form has closed.
        assertTrue(sip.ajax(TRABALHADOR, F, F + ":afSalvar", F + ":afSalvar " + F + ":afEdit", F, fields.toArray(new String[0])).contains(F + ":afIncluir"));
        salvar();

        abrir("ana ausencias", "84001", "tabFerias");
        pressTrabalhador(sip, "feIncluir", "");
        // Acquisition period 01/02/2095 to 31/01/2096 is saved first, so the vacation movement has
        // a stored period to go under.
        pressTrabalhador(sip, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2095", F + ":feFim_input", "31/01/2096");
        salvar();
        abrir("ana ausencias", "84001", "tabFerias");
        // The worker is reopened from the stored record before the movement is added under the
        // period just saved.
        pressTrabalhador(sip, "fmIncluir", "");
        // Movement 15/06 to 24/06/2097, in reference month 06 of 2097.
        assertTrue(pressTrabalhador(sip, "fmSalvar", "fmEdit", F + ":fmGozoInicio_input", "15/06/2097", F + ":fmGozoFim_input", "24/06/2097",
                F + ":fmMes", "06", F + ":fmAno", "2097").contains("15/06/2097"));
        salvar();

        abrir("bruno premio", "84002", "tabLicencaPremio");
        pressTrabalhador(sip, "lpIncluir", "");
        // Premium-leave period of five years, 01/02/2090 to 31/01/2095, starting at admission.
        pressTrabalhador(sip, "lpSalvar", "lpEdit", F + ":lpInicio_input", "01/02/2090", F + ":lpFim_input", "31/01/2095");
        salvar();
        // Reopened, the worker's last premium-leave period is the selected one.
        abrir("bruno premio", "84002", "tabLicencaPremio");
        pressTrabalhador(sip, "lmIncluir", "");
        // Leave taken 10/06 to 19/06/2097, 10 days counting both ends.
        assertTrue(pressTrabalhador(sip, "lmSalvar", "lmEdit", F + ":lmGozoInicio_input", "10/06/2097", F + ":lmGozoFim_input", "19/06/2097",
                F + ":lmDias", "10").contains("10/06/2097"));
        salvar();

        // "3 de 3" shows that all three workers were calculated for June 2097.
        assertTrue(calcular(sip, "2097", "06", "05/07/2097", "30/06/2097").contains("3 de 3"));
    }

    /** The worker found by name and opened on tab, in a new view of the worker page. */
    private static void abrir(String nome, String registro, String tab) throws Exception {
        // The filter result must list the registration before its row key is selected.
        assertTrue(submit(sip, TRABALHADOR, sip.get(TRABALHADOR), F, F + ":filtrar", F + ":nome", nome).contains(registro));
        sip.post(TRABALHADOR, F, F, F + ":grid_selection", CORPO + "-" + registro, F + ":alterar", "");
        sip.post(TRABALHADOR, F, F, F + ":" + tab, "");
    }

    private static void salvar() throws Exception {
        assertTrue(sip.post(TRABALHADOR, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Commission codes are read before COMISSAO is emptied below. Their log rows are keyed by
        // the code alone or start with the code, a semicolon and the body code.
        for (String codigo : query("SELECT CODIGO FROM COMISSAO WHERE EMPRESA = ?", CORPO)) {
            sql("DELETE FROM SIPLOG WHERE CHAVE = ? OR CHAVE STARTING WITH ?", codigo, codigo + ";" + CORPO + ";");
        }
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // The log rows of the vacation period, the leave and the reference are keyed by their codes alone.
        for (String[] key : new String[][]{{"FERIAS", "CODIGO"}, {"MOVTOSEFIP", "ITEM"}, {"REFERENCIA", "CODIGO"}}) {
            // Log rows are matched by table name and by the key column cast to VARCHAR(20). This
            // must run before these tables are emptied at the loop below, or the subquery would
            // find no keys.
            sql("DELETE FROM SIPLOG WHERE TABLEID IN (SELECT CODIGO FROM SIPLOG_TABLE WHERE NOME = ?) AND CHAVE IN (SELECT CAST(" + key[1]
                    + " AS VARCHAR(20)) FROM " + key[0] + " WHERE EMPRESA = ?)", key[0], CORPO);
        }
        // Rows that name other rows go first: members before commissions, movements before their
        // periods, workers before bonds and positions.
        for (String table : new String[]{"COMISSAO_MEMBRO", "COMISSAO", "EVENTOS_CATFUNCIONAL", "CATFUNCIONAL", "MOVTOSEFIP", "MOVTOFERIAS", "FERIAS", "MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "MOVIMENTO", "BASES",
            "TRABALHADOR", "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        // The SEFIP code, its group and the cause carry no body code, so they are deleted by their
        // own keys, code before group.
        sql("DELETE FROM CODIGO_MOVTOSEFIP WHERE ID = 97884");
        sql("DELETE FROM CODIGO_MOVTOSEFIP_GRUPO WHERE CODIGO = ?", GRUPO);
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'K8'");
    }

    @Test
    public void feriasListadasAoLadoDoAfastamentoNoCalculo() throws Exception {
        String c = "/sip/relatorios/calculoMensalFiltro.xhtml";
        String fc = "formCalculo";
        // The same month is calculated again, and the result page is taken from that view.
        String calculated = calcular(sip, "2097", "06", "05/07/2097", "30/06/2097");
        assertTrue(calculated, calculated.contains("3 de 3"));
        String resultado = submit(sip, c, calculated, fc, fc + ":resultado");
        // (?s) lets .* cross line breaks. Ana's pattern needs leave start, end and cause name,
        // then vacation start, end and "Gozo de Férias", in that order; Bruno's needs only his
        // premium leave.
        String[][] esperados = {{"ANA AUSENCIAS A84", "(?s).*>2097-06-01<.*>2097-06-04<.*>Doenca A84 mais de 15 dias<.*>2097-06-15<.*>2097-06-24<.*>Gozo de F\u00e9rias.*"},
            {"BRUNO PREMIO A84", "(?s).*>2097-06-10<.*>2097-06-19<.*>Gozo de Licen\u00e7a-Pr\u00eamio<.*"}};
        for (String[] e : esperados) {
            String row = rowKeyOf(resultado, e[0]);
            // A rowSelect on the grid row found by the worker's name answers the markup checked
            // below, which must hold the afastamentos component.
            String listed = sip.ajax(c, fc, fc + ":grid", fc + ":grid", fc + ":holerite", fc + ":grid_selection", row, fc + ":grid_instantSelection", row,
                    "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
            assertTrue(listed, listed.contains("formCalculo:afastamentos") && listed.matches(e[1]));
        }
    }

    @Test
    public void ausenciasDoMesImpressasSobSeuTrabalhador() throws Exception {
        String f = "formFolha";
        String a = f + ":abas";
        // A new view of the payroll page is opened before the year and month events.
        sip.get(FOLHA);
        // Year and month are sent as change events, as the page sends them, before the month/year
        // tab is generated with reference 1.
        sip.ajax(FOLHA, f, a + ":anoReferencia", a + ":anoReferencia", a + ":referencias", a + ":anoReferencia", "2097",
                "javax.faces.behavior.event", "change");
        sip.ajax(FOLHA, f, a + ":mesReferencia", a + ":mesReferencia", a + ":referencias", a + ":mesReferencia_input", "JUNHO",
                "javax.faces.behavior.event", "valueChange");
        assertAusencias(sip.post(FOLHA, f, f, a + ":mesReferencia_input", "JUNHO", a + ":anoReferencia", "2097", a + ":referencias", "1",
                f + ":orderBy_input", "ALFABETICA", f + ":exibir_input", "TODOS", f + ":afastamento_input", "NAO_FILTRAR", f + ":gerar", ""));

        // tabChange to tabPeriodo, index 1, then the same report is generated over the period June
        // to June 2097.
        sip.ajax(FOLHA, f, a, a, f + ":opcoes", "javax.faces.behavior.event", "tabChange", a + "_newTab", a + ":tabPeriodo", a + "_tabindex", "1");
        assertAusencias(sip.post(FOLHA, f, f, a + "_activeIndex", "1", a + ":mesInicial_input", "JUNHO", a + ":anoInicial", "2097",
                a + ":mesFinal_input", "JUNHO", a + ":anoFinal", "2097", a + ":tipoReferenciaPeriodo_input", "1", f + ":orderBy_input", "ALFABETICA",
                f + ":exibir_input", "TODOS", f + ":afastamento_input", "NAO_FILTRAR", f + ":gerar", ""));
    }

    /** The printed payroll of page: each worker's block, up to the next worker, with its own periods only. */
    private static void assertAusencias(String page) throws Exception {
        // REPORT's first group is the report link, whose &amp; is turned back into & before
        // download.
        Matcher src = SipClient.REPORT.matcher(page);
        assertTrue(page, src.find());
        String text = SipClient.pdfText(sip.download(src.group(1).replace("&amp;", "&")).body());
        int ana = text.indexOf("ANA AUSENCIAS A84");
        int bruno = text.indexOf("BRUNO PREMIO A84");
        int carla = text.indexOf("CARLA SEM AUSENCIA A84");
        // Alphabetical order puts Ana before Bruno before Carla. It also bounds each block, from
        // one name to the next.
        assertTrue(text, ana >= 0 && ana < bruno && bruno < carla);
        String blocoAna = text.substring(ana, bruno);
        // The extracted text puts each cell on its own line, so dates and description are joined
        // by \n.
        assertTrue(text, blocoAna.contains("01/06/2097\n04/06/2097\nDoenca A84 mais de 15 dias\n")
                && blocoAna.contains("15/06/2097\n24/06/2097\nGozo de F\u00e9rias"));
        String blocoBruno = text.substring(bruno, carla);
        assertTrue(text, blocoBruno.contains("10/06/2097\n19/06/2097\nGozo de Licen\u00e7a-Pr\u00eamio\n") && !blocoBruno.contains("F\u00e9rias"));
        // From Carla's name to the end no June 2097 date appears, since she has no absence.
        assertFalse(text, text.substring(carla).contains("/06/2097"));
    }

    /**
     * The page p opened, Incluir, then each name added with its own include button, picked in input and added: listed, the
     * form closed. Answers the page.
     */
    private static String adicionados(String p, String f, String incluir, String adicionar, String input, String... nomes) throws Exception {
        sip.get(p);
        // Incluir opens the entity's form before any name is added.
        String page = sip.post(p, f, f, f + ":incluir", "");
        for (String nome : nomes) {
            page = press(sip, p, page, f, f + incluir, f + incluir);
            // The add button processes itself and the input. The four strings from pick choose the
            // named entry.
            page = press(sip, p, page, f, f + adicionar, f + adicionar + " " + f + input, pick(sip, p, f, f + input, nome));
            assertTrue(page, page.contains(nome));
            // The input's _input element being gone shows the add form closed after each name.
            assertFalse(page, page.contains(f + input + "_input"));
        }
        return page;
    }

    @Test
    public void doisEventosUmAposOOutroNaCategoria() throws Exception {
        String p = "/sip/cadastros/cadastroCategoriaFuncional.xhtml";
        String f = "formCategoriaFuncional";
        // Both events are added in one open form, one after the other.
        String page = adicionados(p, f, ":eventosIncluir", ":eventoAdicionar", ":editEvento", "Gratificacao A84", "Adicional A84");
        assertTrue(page, page.contains("Gratificacao A84"));
        // The category is saved with code 84, and its events are stored under CATFUNCIONAL 84.
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, f + ":editCodigo", "84", f + ":editNome", "Categoria A84")
                .contains("Registro gravado com sucesso."));
        // Both events are stored, by their codes 811 and 812.
        assertEquals(Arrays.asList("811", "812"),
                query("SELECT EVENTO FROM EVENTOS_CATFUNCIONAL WHERE EMPRESA = ? AND CATFUNCIONAL = 84 ORDER BY EVENTO", CORPO));
    }

    @Test
    public void doisMembrosUmAposOOutroNaComissao() throws Exception {
        String p = "/sip/cadastros/cadastroComissao.xhtml";
        String f = "formComissao";
        // Bruno and Carla are added as members; Ana is picked below as the one responsible.
        String page = adicionados(p, f, ":membrosIncluir", ":membroAdicionar", ":editMembro", "BRUNO PREMIO", "CARLA SEM AUSENCIA");
        String[] responsavel = pick(sip, p, f, f + ":editResponsavel", "ANA AUSENCIAS");
        assertTrue(page, press(sip, p, page, f, f + ":salvar", f, responsavel[0], responsavel[1], responsavel[2], responsavel[3],
                f + ":editDescricao", "Comissao A84").contains("Registro gravado com sucesso."));
        // Members are joined to their commission within the same body, and only 84002 and 84003
        // are expected.
        assertEquals(Arrays.asList("84002", "84003"), query("SELECT M.REGISTRO FROM COMISSAO_MEMBRO M JOIN COMISSAO C ON C.CODIGO = M.COMISSAO"
                + " WHERE C.EMPRESA = ? AND M.EMPRESA = C.EMPRESA ORDER BY M.REGISTRO", CORPO));
    }
}
