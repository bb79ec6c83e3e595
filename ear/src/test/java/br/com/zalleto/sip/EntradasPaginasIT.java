/*
 * Drives the deployed SIP pages through SipClient and the EntityForms helpers: each test enters a
 * value on its page, runs the job that reads it, then asserts on that job's page, its PDF text or
 * rows read back with query. Each test works in its own body code (V75, 7M2, 9H4, H5D, 7H6, P75),
 * which keeps one test's registers apart from another's. Rows that no page creates are inserted
 * with sql before the pages run. deleteRows clears every listed body both before the class, in
 * case an earlier run left rows, and after it. Two tests rely on the 9H4 and 7H6 rows built once
 * in insertRows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.jornada;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.pressTrabalhador;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Inputs that only a page sets, reaching the jobs that read them: the bond's CAGED flag, the event's 13th-salary average
 * incidence, the worker's transport line, the medical-expense event's first operator and its age ranges, the premium-leave
 * period selected right after its Confirmar, and the time-card occurrences print's period. Each part has its own body.
 */
public class EntradasPaginasIT {

    /**
     * Page path and form id shared by the two tests that edit a worker through its tabs; the row
     * keys they select have the form body-registro, as in 9H4-97401.
     */
    private static final String TRABALHADOR = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String FORM_TRABALHADOR = "formTrabalhador";
    private static final String CORPO_VINCULO = "V75";
    private static final String CORPO_MEDIAS = "7M2";
    private static final String CORPO_DESPESA = "H5D";
    private static final String EVENTO_DESPESA = "975";
    /**
     * This is the option label of the body list, not a body code: the 7H6 rows are created and
     * deleted by the bare code.
     */
    private static final String CORPO_LICENCA = "7H6 - Prefeitura Licenca Premio";
    private static final String CORPO_OCORRENCIAS = "P75";

    /**
     * This client belongs to the instance, and JUnit makes a new instance per test, so the two
     * tests that use it log in themselves, while the others use the client that corpo returns.
     */
    private final SipClient sip = new SipClient();

    /**
     * Deletes first so rows left by an interrupted run don't clash with the inserts; the
     * vale-transporte rows are plain SQL, while the licença rows go through the pages.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        insertRowsValeTransporte();
        insertRowsLicenca();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Every body used by the class, including 9H4 and 7H6, which have no constant. Within a
        // body, worker-level tables such as VTTRABALHADOR, PONTO and MOVIMENTO come before
        // TRABALHADOR, and TRABALHADOR comes before the VINCULO, CARGOS and SALARIOS its rows
        // name; keep that order when adding a table. SIPLOG is matched by key prefix instead of
        // EMPRESA.
        for (String corpo : new String[]{CORPO_VINCULO, CORPO_MEDIAS, "9H4", "7H6", CORPO_DESPESA, CORPO_OCORRENCIAS}) {
            sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", corpo);
            for (String table : new String[]{"MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "VTTRABALHADOR", "EVENTOS_DESPMEDICA_IDADES", "EVENTOS_DESPMEDICA",
                "PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO", "PONTO_MES", "PONTOFACULTATIVO", "MOVIMENTO", "BASES", "EVENTUAIS", "TRABALHADOR", "JORNADA",
                "REFERENCIA", "MES", "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
                sql("DELETE FROM " + table + " WHERE EMPRESA = ?", corpo);
            }
            sql("DELETE FROM EMPRESA WHERE CODIGO = ?", corpo);
        }
        // The transport company and its line are keyed by 97401 rather than by a body, so they are
        // removed outside the loop, the lines before their company.
        sql("DELETE FROM VTLINHAS WHERE VTEMPRESA = 97401");
        sql("DELETE FROM VTEMPRESAS WHERE CODIGO = 97401");
    }

    /** A bond made on its page with CAGED ticked: its worker admitted in March 2093 is listed on CAGED for that month. */
    @Test
    public void vinculoCagedChegaAoCaged() throws Exception {
        // Salary level, job and bond go in first because the worker row inserted below names 751,
        // 751 and 75. The salary and bond pages answer "Registro gravado com sucesso." while the
        // job page answers "Registro salvo com sucesso".
        SipClient sip = corpo(CORPO_VINCULO, "Prefeitura Vinculo Caged");
        String f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", "751", f + ":e_nome", "Nivel 751", f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "751", "formCargo:editNome", "Cargo 751")
                .contains("Registro salvo com sucesso"));
        f = "formVinculo";
        // Setting e_informar_caged_input to on is the CAGED tick that the test follows through to
        // the report.
        assertTrue(incluir(sip, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "75", f + ":e_nome", "Efetivo Caged", f + ":e_informar_caged_input", "on")
                .contains("Registro gravado com sucesso."));
        // Admission on 2093-03-02 puts the worker inside March 2093, the month that is both
        // calculated and reported; the CAGED report is expected to print it back as 02/03/2093.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, HORAS_EFETIVAS, HORASMES, TIPOADMISSAO, CPF, PIS)"
                + " VALUES (?, '75001', 75001, 75001, 1, 'ANA CAGED', '1', '75', '751', '751', '751', '751', '2093-03-02', '1985-06-15', 'N', 'N', 8,"
                + " 200, '20', '52907500100', '12037500010')", CORPO_VINCULO);
        // "1 de 1" means the March run processed the single worker of the body.
        assertTrue(calcular(sip, "2093", "03", "05/04/2093", "28/03/2093").contains("1 de 1"));
        String p = "/sip/relatorios/relatorioCaged.xhtml";
        // report takes the page returned by gerar and gives its text, which must hold both the
        // name and the admission date.
        String caged = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes", "03", "form:ano", "2093"));
        assertTrue(caged, caged.contains("ANA CAGED") && caged.contains("02/03/2093"));
    }

    /**
     * An event saved on its page with the 13th-salary and 13th-average incidences ticked is given
     * a 400 launch for May 2091 and calculated; it must then appear once in the worker's averages
     * report, filtered by DECIMO_TERCEIRO over 2091.
     */
    @Test
    public void eventoComMediaDo13NaPaginaEntraNaRelacaoDeMedias() throws Exception {
        SipClient sip = corpo(CORPO_MEDIAS, "Prefeitura Medias");
        String f = "formVinculo";
        assertTrue(incluir(sip, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "72", f + ":e_nome", "Efetivo Medias").contains("com sucesso"));
        f = "formSalario";
        assertTrue(incluir(sip, "cadastroSalario", f, f + ":e_salarioPK_codigo", "7201", f + ":e_nome", "Nivel Medias", f + ":e_valor", "3000.00")
                .contains("com sucesso"));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7201", "formCargo:editNome", "Cargo Medias").contains("com sucesso"));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, HORASMES, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, '72001', 72001, 72001, 1, "
                + "'SERVIDORA MEDIAS', '1', '72', '7201', '7201', '7201', '7201', '2090-02-01', '1985-06-15', 200, 'N', 'N', 'N')", CORPO_MEDIAS);

        f = "formEvento";
        // Success is read from formEvento:filtrar appearing, that is, from the page returning to
        // its list, instead of from a message.
        assertTrue(incluir(sip, "cadastroEvento", f, f + ":editCodigo", "721", f + ":editNome", "Gratificacao Media", f + ":editNatureza_input", "PROVENTO",
                f + ":editLancamento_input", "VALOR", f + ":incSalario13_input", "on", f + ":incMedia13_input", "on").contains(f + ":filtrar"));

        String p = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        f = "formEventuaisDiversos";
        sip.get(p);
        // The include button is posted once and opened keeps the form it renders; submit then
        // posts salvar over that form, so the picked fields and the typed ones are sent together.
        String opened = sip.post(p, f, f, f + ":incluir", "");
        // pick returns four strings, field and value pairs from the autocomplete, which are passed
        // unchanged to submit.
        String[] trabalhador = pick(sip, p, f, f + ":e_trabalhador", "SERVIDORA MED");
        String[] evento = pick(sip, p, f, f + ":e_evento", "Gratificacao Media");
        // The dates, the reference 05/2091 and the May 2091 calculation below all fall in the same
        // month, so the launch counts both in the run and inside the 2091 report range.
        assertTrue(submit(sip, p, opened, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2],
                evento[3], f + ":e_dataInicial_input", "05/05/2091", f + ":e_dataFinal_input", "05/05/2091", f + ":e_quantidade", "1", f + ":e_valorUnitario",
                "400", f + ":e_referencia", "05/2091").contains("Registro gravado com sucesso."));
        assertTrue(calcular(sip, "2091", "05", "05/06/2091", "31/05/2091").contains("1 de 1"));

        p = "/sip/relatorios/relacaoMediasTrabalhador.xhtml";
        sip.get(p);
        // The averages report needs the worker found, then selected by row key 72001, then loaded
        // before gerar; each post relies on the state the previous one left on the server.
        sip.post(p, "form", "form", "form:trabalhadorBusca", "servidora medias", "form:procurarTrabalhador", "");
        assertTrue(sip.post(p, "form", "form", "form:trabalhadores_selection", "72001", "form:selecionarTrabalhador", "").contains("72001 - SERVIDORA MEDIAS"));
        sip.post(p, "form", "form", "form:carregar", "");
        String gerado = sip.post(p, "form", "form", "form:filtro_input", "DECIMO_TERCEIRO", "form:abas:dataInicial_input", "01/01/2091",
                "form:abas:dataFinal_input", "31/12/2091", "form:gerar", "");
        // The page must show no error block; the PDF itself is fetched separately from the
        // download address.
        assertTrue(gerado, !gerado.contains("ui-messages-error"));
        String texto = SipClient.pdfText(sip.download("/sip/relatorio?modo=download").body());
        // "Total de registros: 1" checks that the single launch is listed once, not duplicated.
        assertTrue(texto, texto.contains("Gratificacao Media") && texto.contains("Total de registros: 1"));
    }

    /**
     * Inserted directly because the test covers only the worker's transport tab; the line's
     * VALOR_DIA of 4.5 is not checked.
     */
    private static void insertRowsValeTransporte() throws Exception {
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", "9H4", "Prefeitura Vale", "São Paulo", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9H4", "01", 97401, "Professor");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, ?, ?, ?)", "9H4", "01", 97401, "Referência 01");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO)"
                + " VALUES (?, ?, ?, ?, 1, ?, '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N')",
                "9H4", "97401", 97401, 97401, "TRABALHADOR VALE H4");
        sql("INSERT INTO VTEMPRESAS (CODIGO, NOME) VALUES (?, ?)", 97401, "Viação H4");
        sql("INSERT INTO VTLINHAS (CODIGO, NOME, VTEMPRESA, VALOR_DIA) VALUES (?, ?, ?, ?)", 97401, "Linha H4", 97401, 4.5);
    }

    @Test
    public void linhaDeValeTransporteIncluidaNaAbaGravadaComOTrabalhador() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get(TRABALHADOR);
        // The body is switched through the menu's change event, then the page is reloaded so the
        // worker form is built for 9H4.
        sip.ajax(TRABALHADOR, "formMenu", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade_input",
                "9H4 - Prefeitura Vale", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        sip.get(TRABALHADOR);
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":nome", "trabalhador vale h4", FORM_TRABALHADOR + ":matricula", "", FORM_TRABALHADOR + ":filtrar", "");
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":grid_selection", "9H4-97401", FORM_TRABALHADOR + ":alterar", "");
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":tabValeTransporte", "");
        sip.ajax(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":vtIncluir", FORM_TRABALHADOR + ":vtIncluir", FORM_TRABALHADOR, FORM_TRABALHADOR + ":vtIncluir", "");
        String listed = sip.ajax(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":vtSalvar", FORM_TRABALHADOR + ":vtSalvar " + FORM_TRABALHADOR + ":vtEdit", FORM_TRABALHADOR, FORM_TRABALHADOR + ":vtSalvar", "",
                FORM_TRABALHADOR + ":vtLinha_input", "entity.ValeTransporteLinha[ codigo=97401 ]", FORM_TRABALHADOR + ":vtPasses", "20");
        assertTrue(listed, listed.contains("Linha H4"));
        // The database is queried only after the worker's own salvar; the expected "97401 20" is
        // the line code and the passes joined by one space.
        assertTrue(sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("97401 20"),
                query("SELECT VTLINHA || ' ' || QTDPASSES FROM VTTRABALHADOR WHERE EMPRESA = '9H4' AND REGISTRO = '97401'"));
    }

    @Test
    public void primeiraOperadoraDeDespesaMedicaEFaixasEtariasGravadasPeloEvento() throws Exception {
        SipClient admin = corpo(CORPO_DESPESA, "Prefeitura Despesa H5");
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        admin.get(p);
        admin.post(p, f, f, f + ":incluir", "");
        // The informe is set by its valueChange event before any despesa or faixa button is
        // pressed, and the returned page is threaded through every later press.
        String page = admin.ajax(p, f, f + ":editInforme", f + ":editInforme", f, "javax.faces.behavior.event", "valueChange",
                f + ":editInforme_input", "DIRF_DESP_MEDICAS");
        page = press(admin, p, page, f, f + ":parteFormulaCalculo", f, f + ":editCodigo", EVENTO_DESPESA, f + ":editNome", "Plano de Saude H5");
        // Each inner press opens the include form, and its page feeds the outer press that saves
        // it, so the operator is added before the event itself is saved.
        page = press(admin, p, press(admin, p, page, f, f + ":despesaIncluir", f + ":despesaIncluir"), f, f + ":despesaSalvar",
                f + ":despesaSalvar " + f + ":despesaForm", f + ":despesaNome", "Operadora H5", f + ":despesaCnpj", "11.222.333/0001-81");
        // Two age ranges are entered, both typed with código 1; the test then asks only for two
        // stored rows, whatever codes they got.
        for (int i = 0; i < 2; i++) {
            page = press(admin, p, press(admin, p, page, f, f + ":faixaIncluir", f + ":faixaIncluir"), f, f + ":faixaSalvar",
                    f + ":faixaSalvar " + f + ":faixaForm", f + ":faixaCodigo", "1");
        }
        assertTrue(page, submit(admin, p, page, f, f + ":salvar").contains(f + ":filtrar"));
        assertEquals(Arrays.asList("Operadora H5"), query("SELECT NOME FROM EVENTOS_DESPMEDICA WHERE EMPRESA = ? AND EVENTO = ?", CORPO_DESPESA, EVENTO_DESPESA));
        String faixas = "SELECT CODIGO FROM EVENTOS_DESPMEDICA_IDADES WHERE EMPRESA = ? AND EVENTO = ? ORDER BY CODIGO";
        assertEquals(2, query(faixas, CORPO_DESPESA, EVENTO_DESPESA).size());

        // The event's age-range page is opened on the first row listed for code 975 and must show
        // each stored code as a grid cell.
        String p416 = "/sip/cadastros/cadastroEventoFaixaEtaria.xhtml";
        admin.get(p416);
        String listed = admin.post(p416, f, f, f + ":codigo", EVENTO_DESPESA, f + ":filtrar", "");
        page = admin.post(p416, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        for (String codigo : query(faixas, CORPO_DESPESA, EVENTO_DESPESA)) {
            assertTrue(page, page.contains("<td role=\"gridcell\">" + codigo + "</td>"));
        }
    }

    /**
     * Built through the pages inside class setup, so the licença test finds body 7H6 already
     * holding bond 76 with 30 days of vacation right, level and job 7601, and worker 76001
     * admitted on 2015-02-01.
     */
    private static void insertRowsLicenca() throws Exception {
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

    @Test
    public void premiumLeavePeriodSelectedRightAfterItsConfirmarShowsItsMovements() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO_LICENCA);
        sip.get(TRABALHADOR);
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":nome", "servidor licenca", FORM_TRABALHADOR + ":matricula", "", FORM_TRABALHADOR + ":filtrar", "");
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":grid_selection", "7H6-76001", FORM_TRABALHADOR + ":alterar", "");
        sip.post(TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR, FORM_TRABALHADOR + ":tabLicencaPremio", "");
        pressTrabalhador(sip, "lpIncluir", "");
        // The period 01/02/2015 to 31/01/2020 starts on the admission date; the saved grid must
        // hold exactly one row key before that key is selected.
        List<String> periodos = rowKeys(pressTrabalhador(sip, "lpSalvar", "lpEdit", FORM_TRABALHADOR + ":lpInicio_input", "01/02/2015", FORM_TRABALHADOR + ":lpFim_input", "31/01/2020"));
        assertEquals(periodos.toString(), 1, periodos.size());
        String grid = FORM_TRABALHADOR + ":lpGrid";
        // The row is selected by a rowSelect ajax right after lpSalvar, with no reload in between,
        // and the answer must already carry the movements panel and its lmIncluir button.
        String selected = sip.ajax(TRABALHADOR, FORM_TRABALHADOR, grid, grid, FORM_TRABALHADOR, grid + "_selection", periodos.get(0), grid + "_instantSelectedRowKey", periodos.get(0),
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        assertTrue(selected, selected.contains("Movimentos de licença-prêmio") && selected.contains(FORM_TRABALHADOR + ":lmIncluir"));
    }

    /** Printed for 01/11 to 10/11, both workers show the note of 5 November and no day after the 10th, the note of the 13th neither. */
    @Test
    public void ocorrenciasDoPeriodoSemDiaAposSeuFim() throws Exception {
        // The extra fields give the body a CNPJ and a frequency span from day 1 to 31.
        SipClient sip = corpo(CORPO_OCORRENCIAS, "Prefeitura Ocorrencias P75", "formEntidade:editIdentificadorTipo_input", "CNPJ", "formEntidade:editIdentificador",
                "12.345.678/0001-95", "formEntidade:editFrequenciaInicio", "1", "formEntidade:editFrequenciaFim", "31");
        // November 2026 is calculated before any worker exists, hence "0 de 0".
        assertTrue(calcular(sip, "2026", "11", "05/12/2026", "30/11/2026").contains("0 de 0"));
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "751", "formSalario:e_nome", "Nivel 751",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "751", "formCargo:editNome", "Cargo 751")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "75", "formVinculo:e_nome", "Efetivo P75")
                .contains("Registro gravado com sucesso."));
        // jornada returns the id placed in the JORNADA column of both workers; they are inserted
        // after the salary, job and bond they name.
        String jornada = jornada(sip, "Jornada P75", "JP75");
        for (String[] t : new String[][]{{"75001", "Ana Ocorrencias P75", "12345678901"}, {"75002", "Bruno Ocorrencias P75", "10987654321"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO, SITUACAO,"
                    + " DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA) VALUES (?, ?, '751', '751', '751', '751', ?, ?, 1, '1', '2020-01-01',"
                    + " ?, '1', ?, '75', 200, 5)", CORPO_OCORRENCIAS, t[0], t[1], Integer.valueOf(t[0]), t[2], Integer.valueOf(jornada));
        }
        // Header line of the time-card file, built from fixed fields with the body name padded to
        // 150 characters, and closed by CRLF like every record.
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000").append(String.format("%-150s", "PREFEITURA P75"))
                .append("00004000000009701").append("02112026131120260701202608").append("00\r\n");
        int nsr = 1;
        // Ten days, Monday to Friday of 2 to 6 and 9 to 13 November 2026. Each record holds a
        // nine-digit counter, the digit 3, the day, 112026, the time and a twelve-digit PIS, which
        // is the worker's PIS with a leading zero. On the 4th and the 12th only the first three of
        // the four times are written, so each worker gets 8×4+2×3 = 38 records and nsr runs from 1
        // to 76.
        for (String dia : new String[]{"02", "03", "04", "05", "06", "09", "10", "11", "12", "13"}) {
            for (String pis : new String[]{"012345678901", "010987654321"}) {
                String[] batidas = {"0800", "1200", "1300", "1700"};
                for (int i = 0; i < (dia.equals("04") || dia.equals("12") ? 3 : 4); i++) {
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        // Uploaded as US-ASCII bytes, then processed for November 2026 with a separate post.
        sip.upload(page, "formImportacao", "formImportacao:upload", "AFDP75.txt", afd.toString().getBytes(StandardCharsets.US_ASCII));
        assertTrue(sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "").contains("Importação realizada com sucesso."));
        // One facultative day falls on the 5th, inside the printed period, and one on the 13th,
        // outside it, so the print is expected to show the first note and not the second.
        for (String[] facultativo : new String[][]{{"05/11/2026", "Aniversario P75"}, {"13/11/2026", "Padroeira P75"}}) {
            assertTrue(incluir(sip, "cadastroPontoFacultativo", "formPontoFacultativo", "formPontoFacultativo:editData_input", facultativo[0],
                    "formPontoFacultativo:editMotivo", facultativo[1]).contains("Registro salvo com sucesso"));
        }
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        // Fitting the November punches with blank registro and nome covers both workers, hence "2
        // de 2".
        String encaixado = sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        assertTrue(encaixado, encaixado.contains("2 de 2"));

        page = "/sip/relatorios/printOfPontos.xhtml";
        String f = "formImpressao";
        sip.get(page);
        assertTrue(sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":filtrar", "").contains(f + ":gerar"));
        // OCORENCIAS is the option value as spelled. obsOcorrencias is on so the facultative-day
        // notes print, and the period is limited to 01/11 to 10/11 while the imported data and the
        // month run on to the 13th.
        String pdf = sip.report(sip.post(page, f, f, f + ":relatorio_input", "OCORENCIAS", f + ":obsOcorrencias_input", "on",
                f + ":dataInicio_input", "01/11/2026", f + ":dataFim_input", "10/11/2026", f + ":gerar", ""));
        assertTrue(pdf, pdf.contains("Ana Ocorrencias P75") && pdf.contains("Bruno Ocorrencias P75") && pdf.contains("10/11/2026 ter.")
                && pdf.contains("Obs.: Ponto Facultativo, motivo: Aniversario P75"));
        // Days 11 and 13 have punches and the 13th has a note, so their absence shows that the end
        // date is honoured.
        assertFalse(pdf, pdf.contains("11/11/2026") || pdf.contains("13/11/2026") || pdf.contains("Padroeira P75"));
    }
}
