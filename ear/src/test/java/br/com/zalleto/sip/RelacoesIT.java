/*
 * Exercises the report pages of the deployed web application for body 9A6. The class setup stores
 * the December 2026 month, two December references, a responsible person, a December dismissal of
 * Bruno, one salary level, one cargo and three workers. Before each test the client logs in and
 * selects the body: it finds the body's option in the index page's menu and posts that menu's
 * change event. gerar rebuilds the browser's post of a report page from the field values the page
 * shows, overriding the ones a test names, and presses Gerar. pdf then downloads the offered file
 * and returns its text, which the assertions search. Tests that add rows of their own delete them
 * in finally blocks, and the teardown removes everything under the body code, dependent tables
 * first.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The listings of the main application (relatorios/relacao*.xhtml) against the deployed EAR, as a
 * browser would: logged in as admin with the body 9A6 chosen in the menu, a listing is generated
 * from the page's options and filter, and the PDF the page offers is downloaded and read back.
 */
public class RelacoesIT {

    /**
     * The body's name, used to find its menu option and expected in the header of every generated
     * PDF.
     */
    private static final String BODY = "Prefeitura Rep Um";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, TIPO) VALUES (?, ?, 1)", "9A6", BODY);
        // The month row for December 2026, the month of both references below.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9A6', '2026', '12')");
        // The monthly payroll and vacation references of December 2026: the pages default to them.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (96001, '9A6', '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // The same month and dates as the first reference, differing only in TIPO ('6' instead of
        // '1').
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (96002, '9A6', '2026', '12', '6', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // The body's responsible person, whom the income statement names.
        sql("INSERT INTO RESPONSAVEL (CODIGO, EMPRESA, NOME) VALUES (96001, '9A6', 'Responsavel Rep Um')");
        // Bruno left in December 2026 (a dismissal movement).
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI) VALUES (96001, '9A6', '96002', '4', '96', '2026-12-15')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('9A6', '96001', 96001, 'Referencia Rep Um', 2500)");
        // The single cargo and salary level shared by all three workers.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('9A6', '9601', 96001, 'Cargo Rep Um')");
        // Three active workers of that job: born in December 1956 (70 in December 2026), in May
        // 1990 and in December 1980.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL) "
                + "VALUES ('9A6', '96001', 96001, 1, 'Ana Rep Um', '1', '1956-12-10', '2010-03-01', '9601', '9601', '96001', '96001')");
        sql("UPDATE TRABALHADOR SET CPF = '11122233396' WHERE EMPRESA = '9A6' AND REGISTRO = '96001'");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL) "
                + "VALUES ('9A6', '96002', 96002, 1, 'Bruno Rep Um', '1', '1990-05-20', '2015-02-01', '9601', '9601', '96001', '96001')");
        // Carla is admitted on 2027-01-10, after the 31/12/2026 base date of the job listing, and
        // has a December birthday.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL) "
                + "VALUES ('9A6', '96003', 96003, 1, 'Carla Rep Um', '1', '1980-12-01', '2027-01-10', '9601', '9601', '96001', '96001')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows that individual tests may leave behind go before the workers, and the workers
        // before the cargos, salaries and bond. EVENTOS_FOLHACOMPL goes before EVENTOS, and
        // EMPRESA is deleted last.
        sql("DELETE FROM EVENTOS_FOLHACOMPL WHERE EMPRESA = '9A6'");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = '9A6'");
        sql("DELETE FROM FERIAS WHERE EMPRESA = '9A6'");
        sql("DELETE FROM LICENCA_PREMIO WHERE EMPRESA = '9A6'");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = '9A6'");
        sql("DELETE FROM VINCULO WHERE EMPRESA = '9A6'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '9A6'");
        sql("DELETE FROM SALARIOS WHERE EMPRESA = '9A6'");
        sql("DELETE FROM MOVTOSEFIP WHERE EMPRESA = '9A6'");
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = '9A6'");
        sql("DELETE FROM RESPONSAVEL WHERE EMPRESA = '9A6'");
        sql("DELETE FROM MES WHERE EMPRESA = '9A6'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9A6'");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String index = sip.get("/sip/index.xhtml");
        // Captures the value attribute of the option whose label begins with the body's name.
        Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>" + BODY).matcher(index);
        assertTrue(index, option.find());
        // Posts the menu's change behaviour with that value and renders nothing, as picking the
        // body in the menu does.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "formMenu:entidade_input", option.group(1));
    }

    private static String page(String name) {
        // For example, page("relacaoHistoricos") gives "/sip/relatorios/relacaoHistoricos.xhtml".
        return "/sip/relatorios/" + name + ".xhtml";
    }

    /**
     * Only inputs whose name starts with "form:" are collected, so the menu's fields stay out of
     * the post.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"(form:[^\"]+)\"[^>]*>");
    /**
     * DOTALL lets the options span lines, and the lazy body stops each match at its own closing
     * tag, so neighbouring selects are read one at a time.
     */
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"(form:[^\"]+)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    /**
     * The second group is non-null only for an option marked as selected.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"( selected)?");
    /**
     * The leading space keeps attributes such as data-value from matching as the value.
     */
    private static final Pattern VALUE = Pattern.compile(" value=\"([^\"]*)\"");

    /**
     * Opens the page and presses "Gerar relatório" as a browser would: with the values the page
     * shows (text fields, chosen options, ticked boxes), changed by the given name, value pairs.
     * Answers the page shown after.
     */
    private String gerar(String name, String... fields) throws Exception {
        String opened = sip.get(page(name));
        assertTrue(opened, opened.contains("form:gerar"));
        // Insertion order follows the page, and a later put with the same name replaces the value
        // in place, so overrides keep the field's position.
        Map<String, String> form = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(opened);
        while (input.find()) {
            String tag = input.group();
            Matcher value = VALUE.matcher(tag);
            // Checkboxes and radios are sent only when checked, as a browser does. A checked box
            // without a value attribute sends "on", and a text field without one sends an empty
            // string.
            boolean box = tag.contains("type=\"checkbox\"") || tag.contains("type=\"radio\"");
            if (!box || tag.contains(" checked=\"checked\"")) {
                form.put(input.group(1), value.find() ? value.group(1).replace("&amp;", "&") : (box ? "on" : ""));
            }
        }
        Matcher select = SELECT.matcher(opened);
        while (select.find()) {
            Matcher option = OPTION.matcher(select.group(2));
            String chosen = null;
            while (option.find()) {
                // The first option is the default until a selected one appears; for options A, B
                // (selected) and C, chosen goes A then B and stays B.
                if (chosen == null || option.group(2) != null) {
                    chosen = option.group(1);
                }
            }
            // A select with no options is left out of the post.
            if (chosen != null) {
                form.put(select.group(1), chosen);
            }
        }
        // Overrides come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        // Names the submitted form and the pressed Gerar button, with an empty value, as the
        // browser posts them.
        form.put("form", "form");
        form.put("form:gerar", "");
        List<String> all = new ArrayList<>();
        // Flattens the map into alternating name and value strings, the form post takes.
        form.forEach((k, v) -> {
            all.add(k);
            all.add(v);
        });
        return sip.post(page(name), all.toArray(new String[0]));
    }

    /** The text lines of the PDF the page left for download. */
    private String pdf() throws Exception {
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        // Anything but 200 fails before the body is read as a PDF.
        assertEquals(200, answer.statusCode());
        byte[] bytes = answer.body();
        return SipClient.pdfText(bytes);
    }

    private void assertNoError(String page) {
        // ui-messages-error marks an error message shown on the page; the page itself is printed
        // when the assertion fails.
        assertTrue(page, !page.contains("ui-messages-error"));
    }

    @Test
    public void everyListingOpensGeneratesAndDownloadsItsPdf() throws Exception {
        // Each row holds a page name, then the title the PDF must contain, then any name/value
        // overrides its Gerar needs.
        String[][] listings = {
            {"relacaoAfastados", "Relação de Afastados", "form:tipoCausa_input", "02"},
            {"relacaoAssinaturas", "Relação de Assinaturas"},
            {"relacaoBeneficiariosPensaoAlimenticia", "Relação de Beneficiários de Pensão Alimentícia", "form:tipoReferencia", "FOLHA_MENSAL"},
            {"relacaoContribuicaoPrevidenciaria", "Relação de Contribuição Previdenciária"},
            {"relacaoFeriasVencidasVencer", "Relação de Férias Vencidas e a Vencer"},
            {"relacaoInformeRendimentosAtual", "Comprovante de Rendimentos Pagos"},
            {"relacaoLicencaPremioVencidasVencer", "Relação de Licença-Prêmio Vencidas e a Vencer"},
            {"relacaoSalarioContribuicaoAnalitico", "Relação de Salário de Contribuição Analítico", "form:dataInicio_input", "01/12/2026",
                "form:dataFim_input", "31/12/2026"},
            {"relacaoSalariosCargo", "Relação de Salários por Cargo"},
            {"relacaoTrabalhadoresEventos", "Relação de Trabalhadores por Eventos"},
            {"relacaoAniversariantesMes", "Relação de Aniversariantes do Mês"},
            {"relacaoAniversariantesCompletam70Anos", "Relação de Aniversariantes que Completam 70 Anos"},
            {"relacaoCargosFuncoesEmpregos", "Relação de Cargos, Funções e Empregos"},
            {"relacaoEncargosImpostoRenda", "Relação de Encargos de Imposto de Renda"},
            {"relacaoEventosConvenioExcluidos", "Relação de Eventos de Convênio Excluídos"},
            {"relacaoEPIsPorTrabalhador", "Relação de EPIs por Trabalhador"},
            {"relacaoFGTSRecolher", "Relação de FGTS a Recolher"},
            {"relacaoFichaCadastral", "Ficha Cadastral"},
            {"relacaoFichaFinanceiraAutonomo", "Ficha Financeira de Autônomo"},
            {"relacaoFichaSalarioFamilia", "Ficha de Salário Família"},
            {"relacaoFuncionariosCargo", "Relação de Funcionários por Cargo"},
            {"relacaoHistoricos", "Relação de Históricos"},
            {"relacaoIRRFRecolher", "Relação de IRRF a Recolher"},
            {"relacaoPrevidenciaContribuintesAutonomos", "Relação de Previdência de Contribuintes Autônomos"},
            {"relacaoProgressaoAutomaticaSalario", "Relação de Progressão Automática de Salário"},
            {"relacaoSolicitacaoFeriasSipweb", "Relação de Solicitação de Férias SIPWeb"},
            {"relacaoTrabalhadoresSemRegistroCestaBasica", "Relação de Trabalhadores sem Registro de Cesta Básica"},
            {"relacaoValores", "Relação de Valores"},
        };
        for (String[] listing : listings) {
            // A row with only a name and a title yields an empty override array, so the page's
            // shown values are posted as they are.
            String shown = gerar(listing[0], Arrays.copyOfRange(listing, 2, listing.length));
            assertNoError(shown);
            // baixarRelatorio in the response shows that the page offers a file to download.
            assertTrue(listing[0], shown.contains("baixarRelatorio"));
            String text = pdf();
            assertTrue(listing[0] + ": " + text, text.contains(listing[1]) && text.contains(BODY));
        }
    }

    @Test
    public void theBirthdayListingsListTheWorkersOfTheMonthAndThoseTurning70() throws Exception {
        // In December, Ana (born on the 10th) and Carla (born on the 1st) are listed, and Bruno
        // (born in May) is not; 96001 is Ana's registration.
        assertNoError(gerar("relacaoAniversariantesMes", "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
        String text = pdf();
        assertTrue(text, text.contains("Ana Rep Um") && text.contains("96001") && text.contains("Carla Rep Um") && !text.contains("Bruno Rep Um"));

        assertNoError(gerar("relacaoAniversariantesMes", "form:mes_input", "MAIO", "form:ano", "2026"));
        text = pdf();
        assertTrue(text, text.contains("Bruno Rep Um") && !text.contains("Ana Rep Um"));

        // Ana, born 1956-12-10, turns 70 within the period; Carla turns 46 and Bruno 36 in 2026.
        assertNoError(gerar("relacaoAniversariantesCompletam70Anos", "form:periodoInicial_input", "01/12/2026",
                "form:periodoFinal_input", "31/12/2026"));
        text = pdf();
        assertTrue(text, text.contains("Ana Rep Um") && !text.contains("Bruno Rep Um") && !text.contains("Carla Rep Um"));
    }

    /** Ana turns 70 on 10/12/2026: a period of January to March 2026 does not list her. */
    @Test
    public void theListingOf70LeavesOutABirthdayLaterInTheYear() throws Exception {
        assertNoError(gerar("relacaoAniversariantesCompletam70Anos", "form:periodoInicial_input", "01/01/2026",
                "form:periodoFinal_input", "31/03/2026"));
        String text = pdf();
        assertTrue(text, !text.contains("Ana Rep Um"));
        // A period that ends on 10/12/2026, Ana's birthday, still lists her, so the end date
        // counts as inside.
        assertNoError(gerar("relacaoAniversariantesCompletam70Anos", "form:periodoInicial_input", "01/12/2026",
                "form:periodoFinal_input", "10/12/2026"));
        text = pdf();
        assertTrue(text, text.contains("Ana Rep Um"));
    }

    @Test
    public void theFilterKeepsOnlyTheWorkerAsked() throws Exception {
        // The lower-case "carla" matches "Carla Rep Um" and leaves out Ana, so exactly one record
        // is counted.
        assertNoError(gerar("relacaoAniversariantesMes", "form:mes_input", "DEZEMBRO", "form:ano", "2026", "form:nomeTrabalhador", "carla"));
        String text = pdf();
        assertTrue(text, text.contains("Carla Rep Um") && !text.contains("Ana Rep Um") && text.contains("Total de registros: 1"));
    }

    @Test
    public void theWorkersOfAJobAreListedAsOfTheBaseDate() throws Exception {
        // Carla is admitted after the base date: not yet in the job.
        assertNoError(gerar("relacaoFuncionariosCargo", "form:dataBase_input", "31/12/2026", "form:cargoOpcoes_input", "INICIAL"));
        String text = pdf();
        // Ana, admitted in 2010, and Bruno, admitted in 2015, are in the job on 31/12/2026.
        assertTrue(text, text.contains("Cargo Rep Um") && text.contains("Ana Rep Um") && text.contains("Bruno Rep Um")
                && !text.contains("Carla Rep Um"));
    }

    @Test
    public void theDismissalsOfThePeriodAreListed() throws Exception {
        // Bruno's movement of 2026-12-15 falls inside the December period, and it is the only one
        // stored.
        assertNoError(gerar("relacaoAfastados", "form:tipoCausa_input", "02", "form:dataInicial_input", "01/12/2026",
                "form:dataFinal_input", "31/12/2026"));
        String text = pdf();
        assertTrue(text, text.contains("Bruno Rep Um") && !text.contains("Ana Rep Um") && text.contains("Total de registros: 1"));
    }

    /** Searches the worker by name on the page and chooses the one with that registration. */
    private void escolherTrabalhador(String name, String nome, String registro) throws Exception {
        sip.get(page(name));
        // The search is a full form post; the result grid's row keys are the registrations found.
        String found = sip.post(page(name), "form", "form", "form:trabalhadorBusca", nome, "form:procurarTrabalhador", "");
        assertTrue(found, SipClient.rowKeys(found).contains(registro));
        // The selection posts the row key, and the page then shows the worker as "registration -
        // name".
        String chosen = sip.post(page(name), "form", "form", "form:trabalhadores_selection", registro, "form:selecionarTrabalhador", "");
        assertTrue(chosen, chosen.contains(registro + " - "));
    }

    @Test
    public void theHighestEarningsListingIsOfTheWorkerChosen() throws Exception {
        escolherTrabalhador("relacaoMaioresRemuneracoes", "ana rep", "96001");
        // Only the year, the month and the button are posted here; the worker comes from the
        // choice made earlier on the same session.
        String answer = sip.post(page("relacaoMaioresRemuneracoes"), "form", "form", "form:ano", "2026", "form:mes_input", "12", "form:gerar", "");
        assertNoError(answer);
        String text = pdf();
        assertTrue(text, text.contains("Relação de Maiores Remunerações") && text.contains("Trabalhador: Ana Rep Um"));
    }

    @Test
    public void theWorkerAveragesAreGeneratedOnceTheWorkerIsLoaded() throws Exception {
        escolherTrabalhador("relacaoMediasTrabalhador", "ana rep", "96001");
        // Loading the worker comes before Gerar; without a worker, Carregar answers with the
        // message checked at the end of the last test.
        String loaded = sip.post(page("relacaoMediasTrabalhador"), "form", "form", "form:carregar", "");
        assertNoError(loaded);
        String answer = sip.post(page("relacaoMediasTrabalhador"), "form", "form", "form:anoAtual", "2026",
                "form:filtro_input", "VANTAGENS_FIXAS", "form:gerar", "");
        assertNoError(answer);
        String text = pdf();
        assertTrue(text, text.contains("Relação de Médias do Trabalhador") && text.contains(BODY));
    }

    @Test
    public void theSupplementaryPayrollEventsOfTheWorkersAreListed() throws Exception {
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES ('9A6', '961', 'Gratificacao Rep Um')");
        // These rows are not deleted here; the teardown removes them. One entry of 321.5 on
        // 2026-12-10 gives a total of one record.
        sql("INSERT INTO EVENTOS_FOLHACOMPL (ID, EMPRESA, REGISTRO, EVENTO, DATA, QTDE, VALOR) VALUES (96001, '9A6', '96001', '961', '2026-12-10', 1, 321.5)");
        String page = gerar("relacaoTrabalhadoresEventos", "form:mes_input", "DEZEMBRO", "form:ano", "2026",
                "form:eventosFolhaComplementar_input", "on", "form:dataConforme_input", "REFERENCIA_SELECIONADA", "form:qualData_input", "DATA_INICIAL");
        assertNoError(page);
        String text = pdf();
        assertTrue(page + text, text.contains("Total de registros: 1"));
    }

    /** The Percentual filter of the fixed and supplementary payroll events keeps the supplementary event of that percentage. */
    @Test
    public void theSupplementaryPayrollEventsAreFilteredByPercentage() throws Exception {
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES ('9A6', '962', 'Adicional Rep Um')");
        // Two entries of the same event, at 12 and 5 percent; filtering on 12 keeps only Ana's, so
        // the total is 1.
        sql("INSERT INTO EVENTOS_FOLHACOMPL (ID, EMPRESA, REGISTRO, EVENTO, DATA, QTDE, VALOR, PERCENTUAL) VALUES (96002, '9A6', '96001', '962', '2026-12-10', 1, 100, 12)");
        sql("INSERT INTO EVENTOS_FOLHACOMPL (ID, EMPRESA, REGISTRO, EVENTO, DATA, QTDE, VALOR, PERCENTUAL) VALUES (96003, '9A6', '96002', '962', '2026-12-10', 1, 50, 5)");
        try {
            String page = gerar("relacaoTrabalhadoresEventos", "form:mes_input", "DEZEMBRO", "form:ano", "2026",
                    "form:valores_input", "VALOR_CADASTRO", "form:eventosFixos_input", "on", "form:eventosFolhaComplementar_input", "on", "form:dataConforme_input", "REFERENCIA_SELECIONADA",
                    "form:qualData_input", "DATA_INICIAL", "form:porcentagem", "12");
            assertNoError(page);
            assertTrue(page, page.contains("baixarRelatorio"));
            String text = pdf();
            assertTrue(text, text.contains("Total de registros: 1"));
        } finally {
            // Deleted in finally so that later tests never see these entries, even when an
            // assertion above fails.
            sql("DELETE FROM EVENTOS_FOLHACOMPL WHERE ID IN (96002, 96003)");
            sql("DELETE FROM EVENTOS WHERE EMPRESA = '9A6' AND CODIGO = '962'");
        }
    }

    /** A bond without a loss limit hides no vacation period by its leave days. */
    @Test
    public void hidingPeriodsByLeaveKeepsThoseOfABondWithoutALossLimit() throws Exception {
        // A bond with only a code and a name set, which is then given to Ana.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES ('9A6', '96', 'Vinculo Rep Um')");
        sql("UPDATE TRABALHADOR SET VINCULO = '96' WHERE EMPRESA = '9A6' AND REGISTRO = '96001'");
        // A past-due, unpaid period with 10 leave days; with the hide option on, Ana is still
        // expected in the listing.
        sql("INSERT INTO FERIAS (CODIGO, EMPRESA, REGISTRO, ITEM, AQUISINI, AQUISFIM, PAGO, CANCELADO, VENCIDO, DIASAFAST) "
                + "VALUES (96001, '9A6', '96001', 1, '2025-03-01', '2026-02-28', 'N', 'N', 'S', 10)");
        try {
            assertNoError(gerar("relacaoFeriasVencidasVencer", "form:mes_input", "DEZEMBRO", "form:ano", "2026",
                    "form:ocultarPeriodoAfastamento_input", "on"));
            String text = pdf();
            assertTrue(text, text.contains("Ana Rep Um"));
        } finally {
            sql("DELETE FROM FERIAS WHERE EMPRESA = '9A6'");
            // Clears the bond of every worker of the body, so the bond row can then be deleted.
            sql("UPDATE TRABALHADOR SET VINCULO = NULL WHERE EMPRESA = '9A6'");
            sql("DELETE FROM VINCULO WHERE EMPRESA = '9A6'");
        }
    }

    /** A cancelled earlier period does not hide the worker's earliest open one. */
    @Test
    public void theLicencePremiumListingLeavesOutACancelledEarliestPeriod() throws Exception {
        // The earliest period is cancelled, and the open one from 2020 to 2025 must still list
        // Ana.
        sql("INSERT INTO LICENCA_PREMIO (EMPRESA, REGISTRO, ITEM, CODIGO, AQUISINI, AQUISFIM, PAGO, CANCELADO, VENCIDO) "
                + "VALUES ('9A6', '96001', 1, 96001, '2015-03-01', '2020-02-29', 'N', 'S', 'S')");
        sql("INSERT INTO LICENCA_PREMIO (EMPRESA, REGISTRO, ITEM, CODIGO, AQUISINI, AQUISFIM, PAGO, CANCELADO, VENCIDO) "
                + "VALUES ('9A6', '96001', 2, 96002, '2020-03-01', '2025-02-28', 'N', 'N', 'S')");
        try {
            assertNoError(gerar("relacaoLicencaPremioVencidasVencer", "form:mes_input", "DEZEMBRO", "form:ano", "2026"));
            String text = pdf();
            assertTrue(text, text.contains("Ana Rep Um"));
        } finally {
            sql("DELETE FROM LICENCA_PREMIO WHERE EMPRESA = '9A6'");
        }
    }

    @Test
    public void theScreenSearchFindsTheListings() throws Exception {
        // Posts the menu's screen search with the query text and renders the search component
        // itself.
        String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "Aniversariantes");
        // Both birthday listings must be offered for "Aniversariantes".
        assertTrue(found, found.contains("de Aniversariantes do M") && found.contains("de Aniversariantes que Completam 70 Anos"));
    }

    @Test
    public void whatTheListingsRequireIsAskedFor() throws Exception {
        // Leaves of absence need a cause chosen.
        String answer = gerar("relacaoAfastados");
        assertTrue(answer, answer.contains("Selecione uma causa."));
        // A grouped social security slip needs a grouping.
        answer = gerar("relacaoContribuicaoPrevidenciaria", "form:agrupamento_input", "on");
        assertTrue(answer, answer.contains("Selecione um Agrupamento para emitir Guia Agrupada"));
        // The worker averages load the periods of a worker.
        sip.get(page("relacaoMediasTrabalhador"));
        answer = sip.post(page("relacaoMediasTrabalhador"), "form", "form", "form:carregar", "");
        assertTrue(answer, answer.contains("Preencha com um trabalhador"));
        // The highest earnings are per worker.
        answer = gerar("relacaoMaioresRemuneracoes");
        assertTrue(answer, answer.contains("Trabalhador é de preenchimento obrigatório."));
    }
}
