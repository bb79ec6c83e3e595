/*
 * Checks that the grid and report pages of body 6P1 narrow their results by a single filter value.
 * The class setup builds the data through the pages, as the admin client from corpo. It also
 * writes rows directly with sql: the workers, their punches and a third, dismissed worker. Each
 * test signs in afresh and selects the body, then submits a page's form, either through filtrar or
 * through press, submit and pick. It reads the answer's HTML, the grid lines from FiltrosIT.linhas
 * or the text of a PDF. The class teardown deletes every row keyed by the body, and it also runs
 * first so a run that failed earlier leaves nothing behind.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Filter fields of grids and reports given a value alone, in body 6P1 made on its pages with two
 * divisions, an event of the base salary and April and May 2026 calculated for its two workers of
 * those divisions (who come from outside, with a day of punches, and a third one dismissed): an
 * event's nature, a payment's year and a shift swap's position; the worker grid by CPF and by
 * situation; the punches-by-time listing by division; the monthly comparison of payslips for one
 * worker; and the chart of eventual workers without its date.
 */
public class FiltrosPaginasIT {

    private static final String CORPO = "6P1";
    private static final String NOME = "Prefeitura Filtros 6P1";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // A run that stopped before its teardown could leave rows of 6P1 behind, so the same
        // cleanup runs before anything is inserted.
        deleteRows();
        SipClient admin = corpo(CORPO, NOME);
        String f = "formDivisao";
        // The two divisions differ only in code and name, and they share one CNPJ identifier.
        for (String[] d : new String[][]{{"61", "Divisao Norte 6P"}, {"62", "Divisao Sul 6P"}}) {
            assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", d[0], f + ":editNome", d[1], f + ":editTipoId_input", "CNPJ",
                    f + ":editIdentificador", "12345678000195").contains("Registro gravado com sucesso."));
        }
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6P", f + ":e_nome", "Nivel 6P", f + ":e_valor", "3000.00")
                .contains("Registro gravado com sucesso."));
        // This page confirms with "Registro salvo com sucesso", not with the "gravado" wording the
        // other pages use.
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6P01", "formCargo:editNome", "Cargo Filtros 6P")
                .contains("Registro salvo com sucesso"));
        f = "formEvento";
        // A saved event sends the page back to its grid, so success is checked by the grid's
        // filter button appearing in the answer.
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", "001", f + ":editNome", "Salario Base 6P", f + ":editNatureza_input",
                "PROVENTO", f + ":editClassificacao_input", "SALARIO_BASE").contains(f + ":filtrar"));
        // The registro also yields the rest: "61001" gives division "61" through substring(0, 2),
        // CPF "61001000068", and 61001 as REGISTROINT, MATRICULA and the punch's CODIGO.
        for (String[] t : new String[][]{{"61001", "ANA FILTRO 6P"}, {"62001", "BRUNO FILTRO 6P"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DIVISAO, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '6P01', '6P01',"
                    + " '6P', '6P', ?, '2020-02-03', '1988-04-05', ?, 'N', 'N')", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1],
                    t[0].substring(0, 2), t[0] + "000068");
            // One day of punches per worker, from 08:00 to 12:00 with 4 hours worked, is what the
            // punches-by-time listing later finds inside its window.
            sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, HRTRABALHADA, SITUACAO)"
                    + " VALUES (?, ?, ?, 0, '2026-05-04', 'seg', '08:00', '12:00', 4, 0)", Integer.valueOf(t[0]), CORPO, t[0]);
        }
        String p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        // The page is opened again before each month's post, and "2 de 2" confirms that both
        // workers were calculated.
        for (String mes : new String[]{"04", "05"}) {
            admin.get(p);
            assertTrue(admin.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", mes, "formCalculo:dataPagamento_input",
                    "05/06/2026", "formCalculo:dataFechamento_input", "31/05/2026", "formCalculo:registro", "", "formCalculo:nome", "",
                    "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR", "formCalculo:calcular", "")
                    .contains("2 de 2"));
        }
        // Caio (situation '6', division 62) is inserted only after both calculations, so they run
        // over Ana and Bruno alone; he has no punches, and the worker grid lists him under
        // DESLIGADO.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DIVISAO, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, '62002', 62002, 62002, 1, 'CAIO FILTRO 6P',"
                + " '6', '6P01', '6P01', '6P', '6P', '62', '2020-02-03', '1988-04-05', '62002000068', 'N', 'N')", CORPO);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // SIPLOG rows are matched by a key prefix rather than by the body column.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '6P'");
        // Dependent tables come first, and the body row itself is deleted last.
        for (String table : new String[]{"BASES", "MOVIMENTO", "REFERENCIA", "MES", "PONTO", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "DIVISAO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
        // The fields the punches listing's picker keeps (FiltroWebSaveLoadEnum.REL_BATIDAS_HORARIO).
        sql("DELETE FROM SIPWEB_FILTRO WHERE ID = 33");
    }

    private void entrar() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The body is chosen by the label the menu shows, code and name joined by " - ".
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - " + NOME);
    }

    /** Filtrar of a grid page with the given fields over what its form shows; answers the form. */
    private String filtrar(String pagina, String f, String... campos) throws Exception {
        // The page's path comes from its name, and the filtering button is always the form id
        // followed by ":filtrar".
        String path = "/sip/cadastros/" + pagina + ".xhtml";
        String answer = press(sip, path, sip.get(path), f, f + ":filtrar", f, campos);
        // A redirect or an error message in the answer fails the test, with the whole answer as
        // the assertion's message.
        assertTrue(answer, !answer.contains("<redirect") && !answer.contains("ui-messages-error"));
        return answer;
    }

    @Test
    public void gridsFilterByANatureAYearAndAPosition() throws Exception {
        entrar();
        String eventos = filtrar("cadastroEvento", "formEvento", "formEvento:naturezaEvento_input", "PROVENTO");
        assertTrue(eventos, eventos.contains("Salario Base 6P"));
        // The body's only event is a PROVENTO, so filtering by DESCONTO must come back empty.
        assertTrue(filtrar("cadastroEvento", "formEvento", "formEvento:naturezaEvento_input", "DESCONTO").contains("Nenhum evento encontrado"));
        // No payment of hours is inserted for the body, so filtering by year must show the
        // empty-grid message and no error.
        assertTrue(filtrar("cadastroBancoHorasPagamento", "formBancoHorasPagamento", "formBancoHorasPagamento:f_ano", "2026")
                .contains("Nenhum registro encontrado"));
        String p = "/sip/cadastros/cadastroTrocaTurno.xhtml";
        String page = sip.get(p);
        // An empty search in the job picker is expected to offer Cargo Filtros 6P, the body's only
        // job, as the entry's second element; the whole array is then posted as the filter's
        // fields.
        String[] cargo = pick(sip, p, "formTrocaTurno", "formTrocaTurno:cargo", "");
        assertEquals("Cargo Filtros 6P", cargo[1]);
        String trocas = press(sip, p, page, "formTrocaTurno", "formTrocaTurno:filtrar", "formTrocaTurno", cargo);
        assertTrue(trocas, !trocas.contains("<redirect") && trocas.contains("Nenhum registro encontrado"));
    }

    @Test
    public void theWorkerGridFindsAWorkerByCpfAndListsTheActiveOnesBySituacao() throws Exception {
        entrar();
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        String page = sip.get(p);
        // Each line of the grid reads registro, matricula, contract, name and body. The CPF
        // 62001000068 is Bruno's alone.
        assertEquals(Collections.singletonList("62001 62001 1 BRUNO FILTRO 6P 6P1"),
                FiltrosIT.linhas(submit(sip, p, page, f, f + ":filtrar", f + ":cpf", "62001000068")));
        // Situation NORMAL matches the two workers inserted with situation '1', and DESLIGADO
        // matches Caio alone, whose situation is '6'.
        assertEquals(Arrays.asList("61001 61001 1 ANA FILTRO 6P 6P1", "62001 62001 1 BRUNO FILTRO 6P 6P1"),
                FiltrosIT.linhas(submit(sip, p, page, f, f + ":filtrar", f + ":situacao_input", "NORMAL")));
        assertEquals(Collections.singletonList("62002 62002 1 CAIO FILTRO 6P 6P1"),
                FiltrosIT.linhas(submit(sip, p, page, f, f + ":filtrar", f + ":situacao_input", "DESLIGADO")));
    }

    @Test
    public void thePunchesByTimeListingIsNarrowedByADivision() throws Exception {
        entrar();
        String p = "/sip/relatorios/relacaoBatidasPorHorario.xhtml";
        String f = "formRelatorio";
        // Each entry holds the division to pick, the worker its PDF must name and the worker it
        // must not name: Sul holds Bruno (62), Norte holds Ana (61).
        for (String[] d : new String[][]{{"Sul 6P", "BRUNO FILTRO 6P", "ANA FILTRO 6P"}, {"Norte 6P", "ANA FILTRO 6P", "BRUNO FILTRO 6P"}}) {
            // The page is fetched again on each pass, so the second division is submitted over a
            // fresh form.
            String page = sip.get(p);
            // The division picker answers with two name, value pairs, and all four strings are
            // appended to the report's fields.
            String[] divisao = pick(sip, p, f, f + ":divisao", d[0]);
            String pdf = sip.report(submit(sip, p, page, f, f + ":gerar", f + ":dataInicio_input", "01/05/2026", f + ":dataFim_input", "31/05/2026",
                    f + ":tiposBatida", "ENTRADA_SAIDA_1", f + ":minutosLimite", "10", f + ":horarioInicio_input", "08:00", f + ":horarioFim_input", "12:00",
                    f + ":orderBy_input", "ALFABETICA", divisao[0], divisao[1], divisao[2], divisao[3]));
            assertTrue(pdf, pdf.contains(d[1]) && !pdf.contains(d[2]));
        }
    }

    @Test
    public void thePunchesByTimeListingWithNoPunchTypeIsStillNarrowedByADivision() throws Exception {
        entrar();
        String p = "/sip/relatorios/relacaoBatidasPorHorario.xhtml";
        String f = "formRelatorio";
        String page = sip.get(p);
        String[] divisao = pick(sip, p, f, f + ":divisao", "Sul 6P");
        // There is no tiposBatida field here; the above-limit box is ticked and no time window is
        // given, and the division still has to narrow the PDF.
        String pdf = sip.report(submit(sip, p, page, f, f + ":gerar", f + ":dataInicio_input", "01/05/2026", f + ":dataFim_input", "31/05/2026",
                f + ":acimaLimite_input", "on", f + ":minutosLimite", "10", f + ":orderBy_input", "ALFABETICA", divisao[0], divisao[1], divisao[2], divisao[3]));
        assertTrue(pdf, pdf.contains("BRUNO FILTRO 6P") && !pdf.contains("ANA FILTRO 6P"));
    }

    @Test
    public void thePunchesByTimeListingInItsWindowModeWithNoPunchTypeIsNarrowedByADivision() throws Exception {
        entrar();
        String p = "/sip/relatorios/relacaoBatidasPorHorario.xhtml";
        String f = "formRelatorio";
        String page = sip.get(p);
        String[] divisao = pick(sip, p, f, f + ":divisao", "Sul 6P");
        // Same as the test above, but with the time window and without the above-limit box, which
        // leaves only the division to narrow the list.
        String pdf = sip.report(submit(sip, p, page, f, f + ":gerar", f + ":dataInicio_input", "01/05/2026", f + ":dataFim_input", "31/05/2026",
                f + ":minutosLimite", "10", f + ":horarioInicio_input", "08:00", f + ":horarioFim_input", "12:00",
                f + ":orderBy_input", "ALFABETICA", divisao[0], divisao[1], divisao[2], divisao[3]));
        assertTrue(pdf, pdf.contains("BRUNO FILTRO 6P") && !pdf.contains("ANA FILTRO 6P"));
    }

    @Test
    public void comparisonOfPayslipsListsTheWorkerOfTheRegister() throws Exception {
        entrar();
        String p = "/sip/relatorios/relatorioComparativoMensalRecibo.xhtml";
        // May is compared with April, and both months were calculated in the setup; registro 61001
        // is Ana, so Bruno must stay out of the PDF.
        String shown = submit(sip, p, sip.get(p), "form", "form:gerar", "form:registro", "61001", "form:mes_input", "MAIO", "form:ano", "2026",
                "form:mesAnterior_input", "ABRIL", "form:anoAnterior", "2026");
        assertTrue(shown, shown.contains("baixarRelatorio"));
        // The page only leaves the report ready for download, shown by baixarRelatorio, and the
        // PDF itself comes from this separate request.
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        String pdf = SipClient.pdfText(answer.body());
        assertTrue(pdf, pdf.contains("ANA FILTRO 6P") && !pdf.contains("BRUNO FILTRO 6P"));
    }

    @Test
    public void chartOfEventualsAsksForItsDate() throws Exception {
        entrar();
        String p = "/sip/relatorios/graficoEventual.xhtml";
        // The form is posted with nothing filled in, so the page has to answer with its
        // required-date message rather than redirect.
        String answer = press(sip, p, sip.get(p), "formGrafico", "formGrafico:gerar", "formGrafico");
        assertTrue(answer, answer.contains("O campo Data é obrigatório") && !answer.contains("<redirect"));
    }
}
