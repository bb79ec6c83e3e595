/*
 * Exercises the worker portal pages against data seeded by SQL into the shared body EMP, and the
 * admin pages for social-security history and notifications. Setup inserts a closed month,
 * reference, position, salary, journey, worker, payroll base, time card, web punch, time-clock
 * punches, an income-statement PDF, a request template and a personal-data config row. Each test
 * logs in afresh through worker() or admin(). Each test then posts forms and checks either the
 * returned page, a PDF read through PortalIT.pdf, or the rows written. Teardown removes dependent
 * rows before their parents. It removes the month and body only when nothing else still uses them.
 * admin() is package-visible and also serves NotificacaoCargosIT.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker portal's remaining pages on the shared body EMP: worker 9101 (Elisa, web user "elisa91", password 123)
 * with the closed July 2019 month (reference 9101) in BASES, her time card of 1 July 2019 in PONTO_MES and PONTO, one
 * web punch (PONTO_WEB 9101) and her 2019 income statement in DIRFWEB. The SIP user pages (social-security history,
 * notifications) are used by admin through /sipweb/login.xhtml.
 */
public class Portal2IT {

    private static final String E = "EMP";
    private static final String T = "/sipweb/trabalhador/";
    /**
     * Written as SENHAWEB of worker 9101, whose portal login in worker() is made with password
     * 123.
     */
    private static final String SENHA_WEB_123 = "765";
    /**
     * Matches the first item key in an autocomplete answer.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]+)\"");
    /**
     * Matches option values that are not empty, so an empty placeholder option is skipped.
     */
    private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]+)\"");

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // The body may already exist for other classes, so it is inserted only when missing and
        // never duplicated.
        if (query("SELECT CODIGO FROM EMPRESA WHERE CODIGO = ?", E).isEmpty()) {
            sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID, CIDADE, UF) VALUES (?, 'Prefeitura Portal2', '12.345.678/0001-95', 'CNPJ', 'Curitiba', 'SP')", E);
        }
        // Firebird's UPDATE OR INSERT … MATCHING keeps a single MES row for July 2019 whether or
        // not another class made it already.
        sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2019', '07') MATCHING (EMPRESA, ANO, MES)", E);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ, "
                + "ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (9101, ?, '2019', '07', '1', '2019', '07', 'S', DATE '2019-07-01', DATE '2019-07-31', "
                + "DATE '2019-07-01', DATE '2019-07-31', DATE '2019-08-05', 0, 'S')", E);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '91', 'Vinculo Portal2')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9101', 'Cargo Portal2', 9101)", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, 'A91', 9101, 'Nivel Portal2', 3000)", E);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES (?, 9101, 'Jornada Portal2', 7, DATE '2019-01-01')", E);
        sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2) "
                + "VALUES (?, 9101, 1, 'Segunda Portal2', '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", E);
        // The worker carries the web user and stored password used by worker(), and the CPF and
        // PIS that tie her to DIRFWEB and PONTO_AFD_BATIDAS below.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, TIPOPONTO, PTONUMCARTAO, SEXO, LETRA_SEXO, HORASMES, DIASSEMANA, "
                + "USUARIO_WEB, SENHAWEB) VALUES (?, '9101', 9101, 'Elisa Portal2 Souza', 9101, 1, '91000000192', '91000000101', DATE '1990-05-01', '9101', "
                + "'9101', 'A91', 'A91', '1', DATE '2019-01-02', '91', 9101, '1', '910001', 'F', 'a', 200, 5, 'elisa91', ?)", E, SENHA_WEB_123);
        // The contribution base 3123.45 and contribution 343.58 are the figures the
        // salaries-of-contribution PDF is checked for.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                + "BASEPREVIDENCIAMES, BASEPREVIDENCIASEGURADO, VALORPREVIDENCIAMES, BASEFGTSMES, VALORFGTSMES, HORASMES, SITUACAO) "
                + "VALUES (?, 9101, '9101', '9101', '91', 'A91', 3000, 3000, 330, 2670, 3123.45, 3123.45, 343.58, 3000, 240, 200, '1')", E);
        sql("INSERT INTO PONTO_MES (EMPRESA, REFERENCIA, REGISTRO, CARGO, JORNADA, VINCULO) VALUES (?, 9101, '9101', '9101', 9101, '91')", E);
        sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, JORNADA_DIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, "
                + "HRTRABALHADA, HRNOTURNA, SITUACAO) VALUES (9101, ?, '9101', 9101, 9101, 1, DATE '2019-07-01', 'seg', '08:07', '12:00', '13:00', '17:03', 8, 0, 0)", E);
        sql("INSERT INTO PONTO_WEB (NSR, DATAHORA, EMPRESA, REGISTRO, IP, LATITUDE, LONGITUDE, TIPO) "
                + "VALUES (9101, TIMESTAMP '2019-07-02 07:58:00', ?, '9101', '127.0.0.1', 0, 0, 1)", E);
        // The PDF is stored as ISO-8859-1 bytes, and the income-statement test decodes it with the
        // same charset before searching its text.
        sql("INSERT INTO DIRFWEB (EMPRESA, CPF, EXERCICIO, PDF) VALUES (?, '91000000192', '2019', ?)", E,
                "%PDF-1.4\n% Informe de rendimentos Portal2 2019\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        sql("INSERT INTO PONTO_AFD_CABECALHO (ID_PONTO_AFD_CABECALHO, EMPRESA, NUM_FABRICACAO_REP, DATA_INICIAL, DATA_FINAL) "
                + "VALUES (9101, ?, '00009101000091010', DATE '2019-07-01', DATE '2019-07-31')", E);
        // One clock punch at 08:07 under header 9101, whose REP number is what the punches page
        // must list.
        sql("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, EMPRESA, PIS, REGISTRO, SHORA, INDICADOR) "
                + "VALUES (9101, 9101, DATE '2019-07-01', ?, '91000000101', '9101', '08:07', 'I')", E);
        // The template's {trabalhador.nome} and {trabalhador.cpf} placeholders are filled from the
        // worker when the request is printed.
        sql("INSERT INTO SIPWEB_REQUERIMENTOS (ID, ASSUNTO, TEXTO_PADRAO) VALUES (9101, 'Requerimento Portal2', "
                + "'Eu, {trabalhador.nome}, CPF {trabalhador.cpf}, requeiro certidao de tempo de servico.')");
        sql("INSERT INTO ALTERACAO_CADASTRAL_CONFIG (ID, FORMULARIO, COLUNA, LABEL, PERMITIR_ALTERACAO) VALUES (9101, 104, 'EMAIL', 'E-mail Portal2', 'S')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM ALTERACAO_CADASTRAL_CONFIG WHERE ID = 9101");
        sql("DELETE FROM SIPWEB_REQUERIMENTOS WHERE ID = 9101");
        // Change-request detail rows go before their requests because they are found through
        // SOLICITACAO_ID.
        sql("DELETE FROM SOLICITACAO_ALT_CAD_REG WHERE SOLICITACAO_ID IN (SELECT ID FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ? AND REGISTRO = '9101')", E);
        sql("DELETE FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ? AND REGISTRO = '9101'", E);
        // Only filters and notifications whose description contains Portal2 are removed, so other
        // classes' notifications in EMP stay.
        sql("DELETE FROM SIPWEB_NOTIFICA_TRAB_FILTRO WHERE EMPRESA = ? AND ID_NOTIFICACAO IN "
                + "(SELECT ID FROM SIPWEB_NOTIFICA_TRABALHADOR WHERE EMPRESA = ? AND DESCRICAO LIKE '%Portal2%')", E, E);
        sql("DELETE FROM SIPWEB_NOTIFICA_TRABALHADOR WHERE EMPRESA = ? AND DESCRICAO LIKE '%Portal2%'", E);
        sql("DELETE FROM RPPS_HISTORICO_PREVIDENCIARIO WHERE EMPRESA = ? AND REGISTRO = '9101'", E);
        sql("DELETE FROM DIRFWEB WHERE EMPRESA = ? AND CPF = '91000000192'", E);
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ? AND REGISTRO = '9101'", E);
        sql("DELETE FROM SIPWEBSOLICITACAOLICPREM WHERE EMPRESA = ? AND REGISTRO = '9101'", E);
        sql("DELETE FROM SIPWEBSOLICITACAOADIANTAMENTO WHERE ENTIDADE = ? AND REGISTRO = '9101'", E);
        sql("DELETE FROM PONTO_AFD_BATIDAS WHERE CABECALHO = 9101");
        sql("DELETE FROM PONTO_AFD_CABECALHO WHERE ID_PONTO_AFD_CABECALHO = 9101");
        sql("DELETE FROM PONTO_WEB WHERE NSR = 9101");
        sql("DELETE FROM PONTO WHERE CODIGO = 9101");
        for (String table : Arrays.asList("PONTO_MES", "BASES", "TRABALHADOR")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ? AND REGISTRO = '9101'", E);
        }
        sql("DELETE FROM REFERENCIA WHERE CODIGO = 9101");
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ? AND JORNADA = 9101", E);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ? AND CODIGO = 9101", E);
        sql("DELETE FROM SALARIOS WHERE ID = 9101");
        sql("DELETE FROM CARGOS WHERE ID = 9101");
        sql("DELETE FROM VINCULO WHERE EMPRESA = ? AND CODIGO = '91'", E);
        // The body is shared with other classes: it goes only when no worker of anyone is left in it.
        sql("DELETE FROM MES m WHERE m.EMPRESA = ? AND m.ANO = '2019' AND m.MES = '07' AND NOT EXISTS "
                + "(SELECT 1 FROM REFERENCIA r WHERE r.EMPRESA = m.EMPRESA AND r.ANO = m.ANO AND r.MES = m.MES)", E);
        // This runs after the MES delete, since the body also stays while any MES row of it is
        // left.
        sql("DELETE FROM EMPRESA e WHERE e.CODIGO = ? AND NOT EXISTS (SELECT 1 FROM TRABALHADOR t WHERE t.EMPRESA = e.CODIGO)"
                + " AND NOT EXISTS (SELECT 1 FROM MES m WHERE m.EMPRESA = e.CODIGO)", E);
    }

    /**
     * Logs in as the seeded worker and asserts her name on the index, so a failed login stops the
     * test here.
     */
    private static SipClient worker() throws Exception {
        SipClient sip = new SipClient();
        String index = PortalIT.worker(sip, "elisa91", "123");
        assertTrue(index, index.contains("Elisa Portal2 Souza"));
        return sip;
    }

    /**
     * Logs in on the portal's own login page as admin without checking the answer; callers detect
     * a failed login on the next page they open.
     */
    static SipClient admin() throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        return sip;
    }

    /** The value an autocomplete offers first for a query (its converter's key of the item). */
    private static String item(String answer) {
        Matcher m = ITEM.matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    private static String option(String page, String select) {
        // Searching from the select's hidden input onward makes the first match that select's
        // first option with a value; if the id is absent, indexOf gives -1 and substring throws.
        Matcher m = OPTION.matcher(page.substring(page.indexOf("id=\"" + select + "_input\"")));
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void theSalariesOfContributionListTheClosedMonth() throws Exception {
        SipClient sip = worker();
        String page = sip.get(T + "salarioPrevidencia.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Salários de contribuição</title>"));
        // With no contract chosen, the page answers with a message instead of a report.
        String vazio = sip.post(T + "salarioPrevidencia.xhtml", "formSalario", "formSalario", "formSalario:contrato_input", "", "formSalario:visualizar", "");
        assertTrue(vazio, vazio.contains("Nenhum contrato selecionado."));
        String pdf = PortalIT.pdf(sip.post(T + "salarioPrevidencia.xhtml", "formSalario", "formSalario", "formSalario:contrato_input",
                option(page, "formSalario:contrato"), "formSalario:visualizar", ""));
        // The PDF must show the month 07/2019 and the digits of 343.58 and 3123.45 taken from
        // BASES.
        assertTrue(pdf, pdf.contains("07/2019") && pdf.contains("343") && pdf.contains("123"));
    }

    @Test
    public void theTimeCardMirrorShowsTheDaysPunches() throws Exception {
        SipClient sip = worker();
        sip.get(T + "espelhoDoPonto.xhtml");
        // An empty reference is refused with a message; 9101 is the seeded closed reference.
        String vazio = sip.post(T + "espelhoDoPonto.xhtml", "formEspelho", "formEspelho", "formEspelho:referencia_input", "", "formEspelho:visualizar", "");
        assertTrue(vazio, vazio.contains("Informe a referência"));
        String pdf = PortalIT.pdf(sip.post(T + "espelhoDoPonto.xhtml", "formEspelho", "formEspelho", "formEspelho:referencia_input", "9101",
                "formEspelho:visualizar", ""));
        // The mirror must show the worker, the day and the first and last punches seeded in PONTO.
        assertTrue(pdf, pdf.contains("Elisa Portal2 Souza") && pdf.contains("01/07/2019") && pdf.contains("08:07") && pdf.contains("17:03"));
    }

    @Test
    public void theWebPunchHistoryIsListedAndPrinted() throws Exception {
        SipClient sip = worker();
        String p = T + "historicoPonto.xhtml";
        sip.get(p);
        // 01/06 to 31/07 spans 61 days, over the 31-day limit, so the list is refused.
        String longo = sip.post(p, "formHistoricoPonto", "formHistoricoPonto", "formHistoricoPonto:inicio_input", "01/06/2019",
                "formHistoricoPonto:fim_input", "31/07/2019", "formHistoricoPonto:filtrar", "");
        assertTrue(longo, longo.contains("O período máximo é de 31 dias."));
        // The whole of July, 31 days, is accepted and lists the web punch of 02/07/2019 07:58.
        String lista = sip.post(p, "formHistoricoPonto", "formHistoricoPonto", "formHistoricoPonto:inicio_input", "01/07/2019",
                "formHistoricoPonto:fim_input", "31/07/2019", "formHistoricoPonto:filtrar", "");
        assertTrue(lista, lista.contains("02/07/2019 07:58"));
        // Imprimir with the same period returns a PDF that holds the punch's NSR and time.
        String pdf = PortalIT.pdf(sip.post(p, "formHistoricoPonto", "formHistoricoPonto", "formHistoricoPonto:inicio_input", "01/07/2019",
                "formHistoricoPonto:fim_input", "31/07/2019", "formHistoricoPonto:imprimir", ""));
        assertTrue(pdf, pdf.contains("9101") && pdf.contains("02/07/2019 07:58"));
    }

    @Test
    public void theTimeClockPunchesOfAPeriodAreListed() throws Exception {
        SipClient sip = worker();
        String p = T + "batidasDoPonto.xhtml";
        sip.get(p);
        // August has no punches, and the empty answer is a message.
        String vazio = sip.post(p, "formBatidas", "formBatidas", "formBatidas:inicio_input", "01/08/2019", "formBatidas:fim_input", "31/08/2019",
                "formBatidas:visualizar", "");
        assertTrue(vazio, vazio.contains("Nenhuma batida no período"));
        String lista = sip.post(p, "formBatidas", "formBatidas", "formBatidas:inicio_input", "01/07/2019", "formBatidas:fim_input", "31/07/2019",
                "formBatidas:visualizar", "");
        assertTrue(lista, lista.contains("00009101000091010") && lista.contains("08:07"));
    }

    @Test
    public void aSalaryAdvanceIsRequested() throws Exception {
        SipClient sip = worker();
        String p = T + "solicitacaoAdiantamento.xhtml";
        String page = sip.get(p);
        // The month is left out here and appended per post by concat, so one array serves both
        // attempts.
        String[] dados = {"formAdiantamento", "formAdiantamento", "formAdiantamento:contrato_input", option(page, "formAdiantamento:contrato"),
            "formAdiantamento:ano", "2027", "formAdiantamento:valor_input", "500", "formAdiantamento:valor_hinput", "500", "formAdiantamento:solicitar", ""};
        sip.post(p, concat(dados, "formAdiantamento:mes_input", ""));
        // Without a month, nothing is written for the worker.
        assertTrue(query("SELECT PROTOCOLO FROM SIPWEBSOLICITACAOADIANTAMENTO WHERE ENTIDADE = ? AND REGISTRO = '9101'", E).isEmpty());
        String feita = sip.post(p, concat(dados, "formAdiantamento:mes_input", "03"));
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
        // Exactly one request, for March 2027 and value 500, is stored.
        assertEquals(Arrays.asList("2027 03 500"), query("SELECT PAGAMENTO_ANO || ' ' || PAGAMENTO_MES || ' ' || VALOR_ADIANTAMENTO "
                + "FROM SIPWEBSOLICITACAOADIANTAMENTO WHERE ENTIDADE = ? AND REGISTRO = '9101'", E));
    }

    @Test
    public void aPremiumLeaveIsRequested() throws Exception {
        SipClient sip = worker();
        String p = T + "solicitacaoLicencaPremio.xhtml";
        sip.get(p);
        // The end date is appended per post; the same start date is used for both attempts.
        String[] dados = {"formLicencaPremio", "formLicencaPremio", "formLicencaPremio:periodo_input", "", "formLicencaPremio:texto", "Licença Portal2",
            "formLicencaPremio:gozoInicio_input", "10/03/2027", "formLicencaPremio:solicitar", ""};
        // An end of 09/03 before the start of 10/03 is refused.
        String invertido = sip.post(p, concat(dados, "formLicencaPremio:gozoFim_input", "09/03/2027"));
        assertTrue(invertido, invertido.contains("A data final é menor que a data inicial"));
        String feita = sip.post(p, concat(dados, "formLicencaPremio:gozoFim_input", "08/04/2027"));
        assertTrue(feita, feita.contains("Solicitação de Licença Prêmio Registrada com Sucesso. Protocolo"));
        // Only the accepted request is stored, with its start date.
        assertEquals(Arrays.asList("2027-03-10"), query("SELECT GOZOINI FROM SIPWEBSOLICITACAOLICPREM WHERE EMPRESA = ? AND REGISTRO = '9101'", E));
    }

    @Test
    public void hrGivesNoWebUserToAnUnknownWorker() throws Exception {
        SipClient sip = new SipClient();
        String p = T + "login/novoSipWebUser.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Novo usuário do SIPWeb</title>"));
        String f = "formNovoSipWebUser";
        // Matrícula 9109 has no worker in the body, so no web user is made.
        String desconhecido = sip.post(p, f, f, f + ":matricula_input", "9109", f + ":matricula_hinput", "9109", f + ":cpf", "91000000940",
                f + ":email", "ninguem@portal2.example", f + ":usuarioWeb", "ninguem91", f + ":criar", "");
        assertTrue(desconhecido, desconhecido.contains("Trabalhador não encontrado"));
        // Worker 9101 already has web user elisa91, so a second user for her is refused.
        String existente = sip.post(p, f, f, f + ":matricula_input", "9101", f + ":matricula_hinput", "9101", f + ":cpf", "91000000192",
                f + ":email", "elisa@portal2.example", f + ":usuarioWeb", "elisa91b", f + ":criar", "");
        assertTrue(existente, existente.contains("Este usuário já está cadastrado"));
    }

    @Test
    public void theIncomeStatementOfTheYearIsShown() throws Exception {
        SipClient sip = worker();
        String page = sip.get(T + "informeRendimentos.xhtml");
        // The year list offers 2019 because a DIRFWEB row exists for the worker's CPF.
        assertTrue(page, page.contains("<option value=\"2019\""));
        String vazio = sip.post(T + "informeRendimentos.xhtml", "formInforme", "formInforme", "formInforme:exercicio_input", "",
                "formInforme:visualizar", "");
        assertTrue(vazio, vazio.contains("Não há informe de rendimentos disponível"));
        String shown = sip.post(T + "informeRendimentos.xhtml", "formInforme", "formInforme", "formInforme:exercicio_input", "2019",
                "formInforme:visualizar", "");
        // The statement comes back embedded as a base64 data URI; its decoded bytes must hold the
        // text seeded in the PDF.
        Matcher m = Pattern.compile("data:application/pdf;base64,([A-Za-z0-9+/=]+)").matcher(shown);
        assertTrue(shown, m.find());
        assertTrue(new String(Base64.getDecoder().decode(m.group(1)), StandardCharsets.ISO_8859_1).contains("Informe de rendimentos Portal2 2019"));
    }

    @Test
    public void aRequestFormIsFilledWithTheWorkersData() throws Exception {
        SipClient sip = worker();
        String p = T + "requerimento.xhtml";
        String page = sip.get(p);
        // Takes the option value of the seeded request template from the select.
        Matcher m = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Requerimento Portal2</option>").matcher(page);
        assertTrue(page, m.find());
        String nenhum = sip.post(p, "formRequerimento", "formRequerimento", "formRequerimento:requerimento_input", "", "formRequerimento:imprimir", "");
        // With no template chosen, no PDF is embedded in the answer.
        assertTrue(nenhum, !nenhum.contains("data:application/pdf"));
        String pdf = PortalIT.pdf(sip.post(p, "formRequerimento", "formRequerimento", "formRequerimento:requerimento_input", m.group(1),
                "formRequerimento:imprimir", ""));
        // The name and the formatted CPF 910.000.001-92, from 91000000192, must replace the
        // template's placeholders.
        assertTrue(pdf, pdf.contains("Requerimento Portal2") && pdf.contains("Eu, Elisa Portal2 Souza, CPF 910.000.001-92"));
    }

    @Test
    public void aChangeOfPersonalDataIsRequested() throws Exception {
        SipClient sip = worker();
        String p = T + "solicitacaoAlteracaoCadastral.xhtml";
        String page = sip.get(p);
        // The label comes from the ALTERACAO_CADASTRAL_CONFIG row, which allows changing EMAIL.
        assertTrue(page, page.contains("E-mail Portal2"));
        // Row 0 of the grid is the field whose new value is sent; the final query ties it to
        // column EMAIL.
        String field = "formAlteracao:registros:0:novoValor";
        String nada = sip.post(p, "formAlteracao", "formAlteracao", field, "", "formAlteracao:solicitar", "");
        // An empty new value writes no request, which the query below also checks.
        assertTrue(nada, !nada.contains("Registrada com sucesso"));
        assertTrue(query("SELECT ID FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ? AND REGISTRO = '9101'", E).isEmpty());
        String feita = sip.post(p, "formAlteracao", "formAlteracao", field, "elisa@portal2.example", "formAlteracao:solicitar", "");
        // Either the success message or the protocol component counts as success.
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo") || feita.contains("formAlteracao:protocolo"));
        assertEquals(Arrays.asList("elisa@portal2.example"), query("SELECT r.VALOR FROM SOLICITACAO_ALT_CAD_REG r JOIN SOLICITACAO_ALT_CAD s "
                + "ON s.ID = r.SOLICITACAO_ID WHERE s.ENTIDADE = ? AND s.REGISTRO = '9101' AND r.COLUNA = 'EMAIL'", E));
    }

    @Test
    public void aSipUserKeepsAWorkersSocialSecurityHistory() throws Exception {
        SipClient sip = admin();
        String p = "/sipweb/historicoPrevidenciario.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Histórico previdenciário</title>"));
        String f = "formHistorico";
        // The autocomplete's key for the worker goes into _hinput, alongside the shown label in
        // _input.
        String chave = item(sip.ajax(p, f, f + ":trabalhador", f + ":trabalhador", f + ":trabalhador", f + ":trabalhador_query", "Elisa Portal2"));
        String[] filtro = {f, f, f + ":trabalhador_input", "9101 - Elisa Portal2 Souza", f + ":trabalhador_hinput", chave,
            f + ":exercicio_input", "2026", f + ":exercicio_hinput", "2026"};
        // Year 2026 has no months yet, so Buscar shows the empty message.
        String vazio = sip.post(p, concat(filtro, f + ":buscar", ""));
        assertTrue(vazio, vazio.contains("Nenhum mês cadastrado"));
        sip.post(p, concat(filtro, f + ":novo", ""));
        String m = f + ":meses:0:";
        // Amounts go in the masked input in Brazilian format, 345,67, and as 345.67 in the hidden
        // input; MARCO is then stored as month 03.
        String salvo = sip.post(p, concat(filtro, m + "mes_input", "MARCO", m + "contribuicaoMensal_input", "345,67", m + "contribuicaoMensal_hinput",
                "345.67", m + "patronalMensal_input", "700", m + "patronalMensal_hinput", "700", m + "tempoBruto_input", "31", m + "tempoBruto_hinput", "31",
                m + "faltas_input", "0", m + "faltas_hinput", "0", f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("03 345.67"), query("SELECT MES || ' ' || CAST(CONTRIBUICAOMENSAL AS NUMERIC(9,2)) FROM RPPS_HISTORICO_PREVIDENCIARIO "
                + "WHERE EMPRESA = ? AND REGISTRO = '9101' AND ANO = '2026'", E));

        // Novo adds a second row next to March, and the save below sends both rows as MARCO.
        sip.post(p, concat(filtro, m + "mes_input", "MARCO", f + ":novo", ""));
        String duplicado = sip.post(p, concat(filtro, m + "mes_input", "MARCO", f + ":meses:1:mes_input", "MARCO", f + ":salvar", ""));
        // The duplicate month is refused by name, and the query after shows only the one row saved
        // before.
        assertTrue(duplicado, duplicado.contains("Março") && duplicado.contains("duplicado(s)."));
        assertEquals(1, query("SELECT ID FROM RPPS_HISTORICO_PREVIDENCIARIO WHERE EMPRESA = ? AND REGISTRO = '9101'", E).size());
    }

    @Test
    public void aNotificationOfASipUserReachesTheWorker() throws Exception {
        SipClient sip = admin();
        String p = "/sipweb/notificacaoTrabalhador.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Notificações aos trabalhadores</title>"));
        String f = "formNotificacao";
        sip.post(p, f, f, f + ":nova", "");
        // Description and Salvar are appended per post, so the first save lacks a description and
        // is refused by bean validation in English or Portuguese.
        String[] dados = {f, f, f + ":entidade_input", E, f + ":mensagem", "Traga seus documentos ao RH", f + ":vencimento_input", "", f + ":ativo_input", "on"};
        String semDescricao = sip.post(p, concat(dados, f + ":descricao", "", f + ":salvar", ""));
        assertTrue(semDescricao, semDescricao.contains("must not be null") || semDescricao.contains("não deve ser nulo"));
        String salvo = sip.post(p, concat(dados, f + ":descricao", "Recadastramento Portal2", f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        String chave = item(sip.ajax(p, f, f + ":trabalhadores", f + ":trabalhadores", f + ":trabalhadores", f + ":trabalhadores_query", "Elisa Portal2"));
        // A TRABALHADOR filter with the worker's key from the autocomplete; the answer must show
        // 9101 in a cell of its own.
        String filtrado = sip.ajax(p, f, f + ":adicionarFiltro", f + ":filtros", f, f + ":tipoFiltro_input", "TRABALHADOR", f + ":trabalhadores_hinput", chave,
                f + ":adicionarFiltro", "");
        assertTrue(filtrado, filtrado.contains(">9101<"));
        assertEquals(Arrays.asList("9101"), query("SELECT f.VALOR FROM SIPWEB_NOTIFICA_TRAB_FILTRO f JOIN SIPWEB_NOTIFICA_TRABALHADOR n "
                + "ON n.EMPRESA = f.EMPRESA AND n.ID = f.ID_NOTIFICACAO WHERE n.EMPRESA = ? AND n.DESCRICAO = 'Recadastramento Portal2'", E));

        // A new worker session must now list the notification's description and message.
        String notificacoes = worker().get(T + "notificacoes.xhtml");
        assertTrue(notificacoes, notificacoes.contains("Recadastramento Portal2") && notificacoes.contains("Traga seus documentos ao RH"));
    }

    /**
     * Returns a new array of head followed by tail, leaving head unchanged so one base array can
     * be reused across posts.
     */
    private static String[] concat(String[] head, String... tail) {
        String[] all = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }
}
