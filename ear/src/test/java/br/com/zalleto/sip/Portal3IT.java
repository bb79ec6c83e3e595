package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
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
 * The worker portal's time clock, hours bank and 13th-salary pages on the shared body EMP: worker 9110 (Bruno, web
 * user "bruno9110", password 123) with the open payroll reference 9110 of the current month, his weekday working
 * hours (jornada 9110), one punch of today in PONTO_WEB and his hours bank of vigência 9110 in SIPBH_SALDO. The
 * absence justification is switched on for its test through the portal parameter page (admin) and off again after.
 */
public class Portal3IT {

    private static final String E = "EMP";
    private static final String T = "/sipweb/trabalhador/";
    private static final String SENHA_WEB_123 = "765";
    private static final String PARAMETROS = "/sipweb/admin/configurarSipWeb.xhtml";
    private static final Pattern INPUT = Pattern.compile("<input ([^>]*)>");
    private static final Pattern TEXTAREA = Pattern.compile("<textarea [^>]*name=\"(formParametros:[^\"]+)\"[^>]*>([^<]*)</textarea>");
    private static final Pattern SELECTED = Pattern.compile("<select [^>]*name=\"(formParametros:[^\"]+)\"[^>]*>(?:(?!</select>).)*?<option value=\"([^\"]*)\" selected", Pattern.DOTALL);
    private static final LocalDate HOJE = LocalDate.now();
    private static Process envios;
    private static Path outbox;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        if (query("SELECT CODIGO FROM EMPRESA WHERE CODIGO = ?", E).isEmpty()) {
            sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID, CIDADE, UF) VALUES (?, 'Prefeitura Portal3', '12.345.678/0001-95', 'CNPJ', 'Curitiba', 'SP')", E);
        }
        sql("UPDATE EMPRESA SET PERCADTO13SAL = 50 WHERE CODIGO = ?", E);
        LocalDate inicio = HOJE.withDayOfMonth(1);
        LocalDate fim = HOJE.withDayOfMonth(HOJE.lengthOfMonth());
        String ano = Integer.toString(HOJE.getYear());
        String mes = String.format("%02d", HOJE.getMonthValue());
        sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, ?, ?) MATCHING (EMPRESA, ANO, MES)", E, ano, mes);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ, "
                + "ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (9110, ?, ?, ?, '1', ?, ?, 'N', ?, ?, ?, ?, ?, 0, 'S')", E, ano, mes, ano, mes,
                Date.valueOf(inicio), Date.valueOf(fim), Date.valueOf(inicio), Date.valueOf(fim), Date.valueOf(fim));
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '92', 'Vinculo Portal3')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9110', 'Cargo Portal3', 9110)", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '9110', 9110, 'Nivel Portal3', 3000)", E);
        // Every flag of the working hours answered (the time card code reads them unboxed); punches are fitted.
        List<String> flags = Arrays.asList("ENTRADA1_AUTOMATICA", "ENTRADA2_AUTOMATICA", "ENTRADA3_AUTOMATICA", "ENTRADA4_AUTOMATICA", "ENTRADA5_AUTOMATICA", "SAIDA1_AUTOMATICA", "SAIDA2_AUTOMATICA", "SAIDA3_AUTOMATICA", "SAIDA4_AUTOMATICA", "SAIDA5_AUTOMATICA", "IGNORAR_INTERVALOS", "JORNADA_LIVRE", "JORNADA_GENERICA", "IGNORAR_FERIADOS", "IGNORAR_PONTOS_FACULTATIVOS", "IGNORAR_TOLERANCIA_FALTAS", "DESC_DIA_ATRASO", "DESC_UMTERCO", "DESC_DOISTERCOS", "HORAS_COMPENSADAS", "APURAR_HORA_EXTRA_DIA", "INTERVALO_JORNADA_FIXA", "INTERVALO_LIVRE_FALTA", "FALTAJUSTIFICADA_HORATRABALHADA", "HORA_FECHAMENTO_DIA");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS, " + String.join(", ", flags) + ") "
                + "VALUES (?, 9110, 'Jornada Portal3', 7, DATE '2019-01-01', 'S'" + String.join("", Collections.nCopies(flags.size(), ", 'N'")) + ")", E);
        for (int dia = 1; dia <= 7; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2, PERIODO3, PERIODO4, "
                    + "PERIODO5, HORAS_REDUZIDAS_FERIADOS, HORA_ATIVIDADE) VALUES (?, 9110, ?, 'Dia Portal3', '08:00', '12:00', '13:00', '17:00', '08:00', "
                    + "'S', 'N', 'N', 'N', 'N', 'N')", E, dia);
        }
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, TIPOPONTO, PTONUMCARTAO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, "
                + "HORASMES, DIASSEMANA, VALEALIMENTACAO, USUARIO_WEB, SENHAWEB) VALUES (?, '9110', 9110, 'Bruno Portal3 Costa', 9110, 1, '91100000119', '91100001010', "
                + "DATE '1988-03-01', '9110', '9110', '9110', '9110', '1', DATE '2020-01-02', '92', 9110, '1', '911001', 'S', 'M', 'o', 200, 5, 'N', "
                + "'bruno9110', ?)", E, SENHA_WEB_123);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, USUARIO_WEB, SENHAWEB) VALUES (?, '9111', 9111, "
                + "'Lia Portal3 Ramos', 9111, 1, '91100000208', '91100001029', DATE '1991-04-01', '9110', '9110', '9110', '9110', '1', DATE '2021-01-04', "
                + "'92', 9110, 'F', 'a', 'lia9111', ?)", E, SENHA_WEB_123);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, USUARIO_WEB, SENHAWEB, SIPWEB_ULTIMO_ACESSO, EMAIL) "
                + "VALUES (?, '9112', 9112, 'Rui Portal3 Alves', 9112, 1, '91100000380', '91100001037', DATE '1985-06-15', '9110', '9110', '9110', '9110', "
                + "'1', DATE '2021-01-04', '92', 9110, 'M', 'o', 'rui9112', ?, TIMESTAMP '2026-01-05 10:00:00', 'rui9112@portal3.example')", E, SENHA_WEB_123);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO) VALUES (?, '9113', 9113, 'Caio Portal3 Dias', 9113, 1, "
                + "'91100000461', '91100001045', DATE '1993-09-09', '9110', '9110', '9110', '9110', '1', DATE '2022-03-01', '92', 9110, 'M', 'o')", E);
        sql("INSERT INTO CONCURSO (CODIGO, EMPRESA, DESCRICAO, NUMCONCURSO, NUMDOC, DATADOC) VALUES (9110, ?, 'Concurso Portal3', '9110/2026', '9110', "
                + "DATE '2026-01-10')", E);
        sql("INSERT INTO CONCURSO_CARGOS (CODIGO, EMPRESA, CARGO, CONCURSO, NUMVAGAS, REQUISITO, ESPECIALIDADE, LOCALIDADE) VALUES (9110, ?, '9110', 9110, 2, "
                + "'Nivel medio', 'Geral', 'Sede')", E);
        sql("INSERT INTO CONCURSO_INSCRITO (CODIGO, NUMINSCRICAO, NOME, CPF, CLASSIFICACAO, CARGO_CONCURSO) VALUES (9110, 9110, 'Caio Portal3 Dias', "
                + "'91100000461', 1, 9110)");
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, DTINI, DTFIM) VALUES (9110, ?, '9110', '3', '97', DATE '2025-02-03', DATE '2025-02-14')", E);
        sql("INSERT INTO PONTO_WEB (NSR, DATAHORA, DATA_REFERENCIA, EMPRESA, REGISTRO, IP, LATITUDE, LONGITUDE, TIPO) "
                + "VALUES (9110, ?, ?, ?, '9110', '127.0.0.1', 0, 0, 1)", Timestamp.valueOf(HOJE.atTime(7, 58)), Date.valueOf(HOJE), E);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES (?, '9110', 'Hora extra Portal3', 'P', 'S', '99', 2)", E);
        sql("INSERT INTO SIPBH_PARAMETROS (CODIGO, EMPRESA, VIGENCIADATAINICIO, VIGENCIADATATERMINO) VALUES (9110, ?, ?, ?)", E,
                Date.valueOf(inicio), Date.valueOf(fim.plusYears(1)));
        sql("INSERT INTO SIPBH_SALDO (EMPRESA, REGISTRO, REFERENCIA, DATA, VIGENCIA, EVENTO, HORAS, HORAS_REAL, TIPO) VALUES (?, '9110', 9110, ?, 9110, '9110', 2.5, 2.5, 0)",
                E, Date.valueOf(inicio));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM JUSTIFICAR_AUSENCIA WHERE ENTIDADE = ? AND REGISTRO_TRABALHADOR = '9110'", E);
        sql("DELETE FROM SIPWEBSOLICITACAO13SALARIO WHERE ENTIDADE = ? AND REGISTRO = '9110'", E);
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ? AND REGISTRO IN ('9110', '9111', '9112', '9113')", E);
        sql("DELETE FROM SIPBH_SALDO WHERE EMPRESA = ? AND REGISTRO = '9110'", E);
        sql("DELETE FROM SIPBH_PARAMETROS WHERE CODIGO = 9110");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '9110'", E);
        sql("DELETE FROM RPPS_HISTORICO_PREVIDENCIARIO WHERE EMPRESA = ? AND REGISTRO = '9110'", E);
        sql("DELETE FROM MOVTOSEFIP WHERE ITEM = 9110");
        sql("DELETE FROM CONCURSO_INSCRITO WHERE CODIGO = 9110");
        sql("DELETE FROM CONCURSO_CARGOS WHERE CODIGO = 9110");
        sql("DELETE FROM CONCURSO WHERE CODIGO = 9110");
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO IN ('9111', '9112', '9113')", E);
        sql("DELETE FROM PONTO_TRAB_OCORRENCIA WHERE CODPONTO IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '9110')", E);
        for (String table : Arrays.asList("PONTO_AVISOS", "PONTO_WEB", "PONTO", "PONTO_MES", "BASES", "TRABALHADOR")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ? AND REGISTRO = '9110'", E);
        }
        sql("DELETE FROM REFERENCIA WHERE CODIGO = 9110");
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ? AND JORNADA = 9110", E);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ? AND CODIGO = 9110", E);
        sql("DELETE FROM SALARIOS WHERE ID = 9110");
        sql("DELETE FROM CARGOS WHERE ID = 9110");
        sql("DELETE FROM VINCULO WHERE EMPRESA = ? AND CODIGO = '92'", E);
        sql("UPDATE EMPRESA SET PERCADTO13SAL = NULL, SIPWEB_EMAIL_SMTP = NULL, SIPWEB_EMAIL_SMTP_PORTA = NULL, SIPWEB_USA_API_ENVIO = NULL WHERE CODIGO = ?", E);
        if (envios != null) {
            envios.destroy();
            envios = null;
        }
        // The body is shared with other classes: it goes only when no worker of anyone is left in it.
        sql("DELETE FROM MES m WHERE m.EMPRESA = ? AND NOT EXISTS "
                + "(SELECT 1 FROM REFERENCIA r WHERE r.EMPRESA = m.EMPRESA AND r.ANO = m.ANO AND r.MES = m.MES)", E);
        sql("DELETE FROM EMPRESA e WHERE e.CODIGO = ? AND NOT EXISTS (SELECT 1 FROM TRABALHADOR t WHERE t.EMPRESA = e.CODIGO)"
                + " AND NOT EXISTS (SELECT 1 FROM MES m WHERE m.EMPRESA = e.CODIGO)", E);
    }

    private static SipClient worker() throws Exception {
        SipClient sip = new SipClient();
        String index = PortalIT.worker(sip, "bruno9110", "123");
        assertTrue(index, index.contains("9110"));
        return sip;
    }

    @Test
    public void theHoursBankShowsTheBalanceOfTheLatestVigencia() throws Exception {
        String page = worker().get(T + "bancoDeHoras.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Banco de horas</title>"));
        assertTrue(page, page.contains("Hora extra Portal3") && page.contains("Crédito") && page.contains("Total: 02:30"));
    }

    @Test
    public void theWebTimeCardOfTodaysReferenceIsFittedAndPrinted() throws Exception {
        SipClient sip = worker();
        String p = T + "pontoWeb.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Ponto web</title>") && !page.contains("Nenhuma referência disponível"));
        String encaixado = sip.post(p, PortalIT.selects(page, "formPontoWeb", "formPontoWeb", "formPontoWeb:encaixar", ""));
        assertTrue(encaixado, !encaixado.contains("Nenhum ponto na referência"));
        assertTrue(query("SELECT CODIGO FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '9110' AND DATA = CURRENT_DATE AND ENTRADA1 = '07:58'", E).size() == 1);
        String pdf = PortalIT.pdf(sip.post(p, PortalIT.selects(page, "formPontoWeb", "formPontoWeb", "formPontoWeb:calcular", "")));
        assertTrue(pdf, pdf.contains("Bruno Portal3 Costa") && pdf.contains("07:58"));
    }

    @Test
    public void aThirteenthSalaryAdvanceIsRequestedWithinTheLimit() throws Exception {
        SipClient sip = worker();
        String p = T + "solicitacao13Salario.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Solicitação de adiantamento do 13º salário</title>"));
        // The first month the page offers (those after the current one, up to October); in November and December it offers none.
        Matcher aberto = Pattern.compile("<option value=\"(\\d+)\">").matcher(page.substring(page.indexOf("id=\"form13Salario:mes_input\"")));
        String mes = aberto.find() ? aberto.group(1) : "10";
        String[] dados = {"form13Salario", "form13Salario", "form13Salario:mes_input", mes, "form13Salario:solicitar", ""};
        String alem = sip.post(p, concat(dados, "form13Salario:porcentagem_input", "60", "form13Salario:porcentagem_hinput", "60"));
        assertTrue(alem, alem.contains("A porcentagem solicitada ultrapassa a disponível (50.0%)."));
        String feita = sip.post(p, concat(dados, "form13Salario:porcentagem_input", "30", "form13Salario:porcentagem_hinput", "30"));
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
        assertEquals(Arrays.asList("30.0 " + String.format("%02d", Integer.parseInt(mes))), query("SELECT CAST(PORCENTAGEM AS NUMERIC(5,1)) || ' ' || PAGAMENTO_MES FROM SIPWEBSOLICITACAO13SALARIO "
                + "WHERE ENTIDADE = ? AND REGISTRO = '9110'", E));
    }

    @Test
    public void anAbsenceIsJustifiedWhenThePortalAllowsIt() throws Exception {
        parametro("permitirJustificarAusencia", true);
        try {
            SipClient sip = worker();
            String p = T + "justificarAusencia.xhtml";
            String page = sip.get(p);
            assertTrue(page, page.contains("<title>SIPWeb - Justificativa de ausência</title>"));
            String[] dados = {"formJustificar", "formJustificar", "formJustificar:tipo_input", "FALTA_JUSTIFICADA", "formJustificar:inicio_input",
                "10/12/2026 08:00", "formJustificar:obs", "Consulta Portal3", "formJustificar:justificar", ""};
            String invertido = sip.post(p, concat(dados, "formJustificar:termino_input", "10/12/2026 07:00"));
            assertTrue(invertido, invertido.contains("A data final é menor que a data inicial"));
            String feita = sip.post(p, concat(dados, "formJustificar:termino_input", "10/12/2026 12:00"));
            assertTrue(feita, feita.contains("Registrada com Sucesso. Protocolo"));
            assertEquals(Arrays.asList("Consulta Portal3"), query("SELECT OBS FROM JUSTIFICAR_AUSENCIA WHERE ENTIDADE = ? AND REGISTRO_TRABALHADOR = '9110'", E));
        } finally {
            parametro("permitirJustificarAusencia", false);
        }
    }

    @Test
    public void theLeavesOfAPeriodAreListed() throws Exception {
        SipClient sip = worker();
        String p = T + "afastamentos.xhtml";
        sip.get(p);
        String[] dados = {"formAfastamentos", "formAfastamentos", "formAfastamentos:fim_input", "31/12/2025", "formAfastamentos:visualizar", ""};
        String semInicio = sip.post(p, concat(dados, "formAfastamentos:inicio_input", ""));
        assertTrue(semInicio, semInicio.contains("formAfastamentos:inicio") && semInicio.contains("ui-state-error"));
        String lista = sip.post(p, concat(dados, "formAfastamentos:inicio_input", "01/01/2025"));
        assertTrue(lista, lista.contains("9110-1") && lista.contains("2025-02-03") && lista.contains("2025-02-14"));
    }

    @Test
    public void thePersonalDataShowTheContractAndItsLeaves() throws Exception {
        SipClient sip = worker();
        String p = T + "dadosCadastrais.xhtml";
        String page = sip.get(p);
        assertTrue(page, page.contains("Bruno Portal3 Costa") && page.contains("9110-1") && page.contains("91100000119"));
        String outros = sip.ajax(p, "formDados", "formDados:abas", "formDados:abas", "formDados:abas", "javax.faces.behavior.event", "tabChange",
                "javax.faces.partial.event", "tabChange", "formDados:abas_newTab", "formDados:abas:tab_outros", "formDados:abas_tabindex", "1");
        assertTrue(outros, outros.contains("03/02/2025") && outros.contains("14/02/2025"));
    }

    @Test
    public void aWorkerChangesHisPasswordOnHisFirstAccessWhenThePortalAsks() throws Exception {
        parametro("obrigarAlteracaoSenhaPrimeiroAcesso", true);
        try {
            SipClient sip = new SipClient();
            String page = PortalIT.worker(sip, "lia9111", "123");
            assertTrue(page, page.contains("Primeiro acesso: altere sua senha"));
            String p = T + "alterarAcessoobrigatorio.xhtml";
            Matcher botao = Pattern.compile("id=\"(formAlterarSenha:[^\"]+)\"[^>]*><span[^>]*>Alterar<").matcher(page);
            assertTrue(page, botao.find());
            String errada = sip.post(p, "formAlterarSenha", "formAlterarSenha", "formAlterarSenha:senhaAtual", "999", "formAlterarSenha:novaSenha", "456",
                    botao.group(1), "");
            assertTrue(errada, errada.contains("Primeiro acesso: altere sua senha") && errada.contains("Não foi possivel processar sua requisição"));
            sip.post(p, "formAlterarSenha", "formAlterarSenha", "formAlterarSenha:senhaAtual", "123", "formAlterarSenha:novaSenha", "456", botao.group(1), "");
            String index = PortalIT.worker(new SipClient(), "lia9111", "456");
            assertTrue(index, index.contains("Lia Portal3 Ramos") || index.contains("9111"));
            assertTrue(query("SELECT REGISTRO FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '9111' AND SIPWEB_ULTIMO_ACESSO IS NOT NULL", E).size() == 1);
        } finally {
            parametro("obrigarAlteracaoSenhaPrimeiroAcesso", false);
        }
    }

    @Test
    public void aCandidateSeesHisEnrolmentAndTheExaminationsFigures() throws Exception {
        SipClient sip = new SipClient();
        String p = "/sipweb/concursoInscrito.xhtml";
        sip.get(p);
        String lista = sip.post(p, "formConcurso", "formConcurso", "formConcurso:cpf", "91100000461", "formConcurso:consultar", "");
        assertTrue(lista, lista.contains("Caio Portal3 Dias") && lista.contains("data-rk=\"9110\""));
        String resumo = sip.post(p, "formConcurso", "formConcurso", "formConcurso:cpf", "91100000461", "formConcurso:inscricoes_selection", "9110",
                "formConcurso:consultarConcurso", "");
        assertTrue(resumo, Pattern.compile("Inscritos</td>\\s*<td>1</td>").matcher(resumo).find());
    }

    @Test
    public void aSipUserImportsAWorkersSocialSecurityHistoryFromAFile() throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        String p = "/sipweb/historicoPrevidenciario.xhtml";
        sip.get(p);
        String f = "formHistorico";
        String layout = sip.post(p, f, f, f + ":exercicio_input", "2026", f + ":exercicio_hinput", "2026", f + ":layout", "");
        assertTrue(layout, layout.contains("ANO;MES;CONTRIBUICAO_MENSAL;PATRONAL_MENSAL"));
        Matcher item = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(sip.ajax(p, f, f + ":trabalhador", f + ":trabalhador", f + ":trabalhador",
                f + ":trabalhador_query", "Bruno Portal3"));
        assertTrue(item.find());
        String vazio = sip.post(p, f, f, f + ":trabalhador_input", "9110 - Bruno Portal3 Costa", f + ":trabalhador_hinput", item.group(1),
                f + ":exercicio_input", "2025", f + ":exercicio_hinput", "2025", f + ":buscar", "");
        assertTrue(vazio, vazio.contains("Nenhum mês cadastrado"));
        String curta = sip.upload(p, f, f + ":arquivo", "historico.txt", "2025;03;350,75\r\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(curta, curta.contains("Linha 1: esperados 11 campos, encontrados 3."));
        String importado = sip.upload(p, f, f + ":arquivo", "historico.txt",
                "ANO;MES;CONTRIBUICAO_MENSAL;PATRONAL_MENSAL\r\n2025;03;350,75;770,40;31;0;0;0;0;0;0\r\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(importado, importado.contains("Registros importados com sucesso"));
        assertEquals(Arrays.asList("2025 03 350.75"), query("SELECT ANO || ' ' || MES || ' ' || CAST(CONTRIBUICAOMENSAL AS NUMERIC(9,2)) "
                + "FROM RPPS_HISTORICO_PREVIDENCIARIO WHERE EMPRESA = ? AND REGISTRO = '9110'", E));
    }

    /**
     * The body's mail goes through the e-mail API stand-in (stubs.apiemailsms), started here on port 19110 with the body
     * registered; answers the file where it writes each message.
     */
    private static Path envios() throws Exception {
        if (envios == null) {
            outbox = Files.createTempFile("portal3-envios", ".txt");
            envios = DispositivosIT.standIn("stubs.apiemailsms.ApiEmailSmsServer", "19110", outbox.toString());
            String cnpj = query("SELECT IDENTIFICADOR FROM EMPRESA WHERE CODIGO = ?", E).get(0);
            HttpResponse<String> registrada = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:19110/v1/entidade"))
                    .header("Content-Type", "application/json").header("Authorization", "Basic cG9ydGFsMzpwb3J0YWwz").POST(HttpRequest.BodyPublishers.ofString("{\"cnpj\":\"" + cnpj + "\"}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(registrada.body(), 201, registrada.statusCode());
            sql("UPDATE EMPRESA SET SIPWEB_EMAIL_SMTP = 'localhost', SIPWEB_EMAIL_SMTP_PORTA = 19110, SIPWEB_USA_API_ENVIO = 'S' WHERE CODIGO = ?", E);
        }
        return outbox;
    }

    @Test
    public void aWorkerGetsHisLoginByEmail() throws Exception {
        Path enviados = envios();
        SipClient sip = new SipClient();
        String p = T + "login/recuperarLogin.xhtml";
        sip.get(p);
        String enviado = sip.post(p, "formRecuperarLogin", "formRecuperarLogin", "formRecuperarLogin:email", "rui9112@portal3.example",
                "formRecuperarLogin:enviar", "");
        assertTrue(enviado, !enviado.contains("ui-messages-error"));
        String mensagens = new String(Files.readAllBytes(enviados), StandardCharsets.UTF_8);
        assertTrue(mensagens, mensagens.contains("rui9112@portal3.example") && mensagens.contains("rui9112</b>"));
    }

    @Test
    public void hrGivesAWorkerHisWebUserAndThePasswordIsEmailed() throws Exception {
        Path enviados = envios();
        SipClient sip = new SipClient();
        String p = T + "login/novoSipWebUser.xhtml";
        sip.get(p);
        String f = "formNovoSipWebUser";
        String criado = sip.post(p, f, f, f + ":matricula_input", "9113", f + ":matricula_hinput", "9113", f + ":cpf", "91100000461",
                f + ":email", "caio9113@portal3.example", f + ":usuarioWeb", "caio9113", f + ":criar", "");
        assertTrue(criado, criado.contains("Novo usuário criado com sucesso, senha enviada no e-mail."));
        assertEquals(Arrays.asList("caio9113 caio9113@portal3.example"), query("SELECT USUARIO_WEB || ' ' || EMAIL FROM TRABALHADOR WHERE EMPRESA = ? "
                + "AND REGISTRO = '9113'", E));
        String mensagens = new String(Files.readAllBytes(enviados), StandardCharsets.UTF_8);
        assertTrue(mensagens, mensagens.contains("caio9113@portal3.example"));
    }

    @Test
    public void aWorkerRecoversHisPasswordWithHisPersonalData() throws Exception {
        parametro("permitirRecuperarSenha", true);
        try {
            SipClient sip = new SipClient();
            String p = T + "login/recuperarSenha.xhtml";
            sip.get(p);
            String[] dados = {"formRecuperarSenha", "formRecuperarSenha", "formRecuperarSenha:matricula_input", "9112", "formRecuperarSenha:matricula_hinput",
                "9112", "formRecuperarSenha:cpf", "91100000380", "formRecuperarSenha:nascimento_input", "15/06/1985", "formRecuperarSenha:senha", "789",
                "formRecuperarSenha:alterar", ""};
            String errado = sip.post(p, concat(dados, "formRecuperarSenha:pis", "99999999999"));
            assertTrue(errado, errado.contains("ui-messages-error") && !errado.contains("Nova senha alterada com sucesso"));
            assertTrue(PortalIT.worker(new SipClient(), "rui9112", "123").contains("Rui Portal3 Alves"));
            sip.post(p, concat(dados, "formRecuperarSenha:pis", "91100001037"));
            assertTrue(PortalIT.worker(new SipClient(), "rui9112", "789").contains("Rui Portal3 Alves"));
        } finally {
            parametro("permitirRecuperarSenha", false);
        }
    }

    /** Switches a check box of the portal parameter page (admin), posting the other parameters as they came. */
    private static void parametro(String parametro, boolean ligado) throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        String page = sip.get(PARAMETROS);
        String form = page.substring(page.indexOf("id=\"formParametros\""));
        String checkbox = "formParametros:" + parametro + "_input";
        List<String> fields = new ArrayList<>(Arrays.asList("formParametros", "formParametros"));
        Matcher m = INPUT.matcher(form);
        while (m.find()) {
            String name = attr(m.group(1), "name");
            String type = attr(m.group(1), "type");
            if (name == null || !name.startsWith("formParametros:") || name.equals(checkbox)) {
                continue;
            }
            if ("checkbox".equals(type)) {
                if (m.group(1).contains("checked=\"checked\"")) {
                    fields.addAll(Arrays.asList(name, "on"));
                }
            } else {
                String value = attr(m.group(1), "value");
                fields.addAll(Arrays.asList(name, value == null ? "" : value.replace("&amp;", "&")));
            }
        }
        Matcher t = TEXTAREA.matcher(form);
        while (t.find()) {
            fields.addAll(Arrays.asList(t.group(1), t.group(2).replace("&amp;", "&")));
        }
        Matcher s = SELECTED.matcher(form);
        while (s.find()) {
            fields.addAll(Arrays.asList(s.group(1), s.group(2)));
        }
        if (ligado) {
            fields.addAll(Arrays.asList(checkbox, "on"));
        }
        fields.addAll(Arrays.asList("formParametros:salvarParametros", ""));
        String salvo = sip.post(PARAMETROS, fields.toArray(new String[0]));
        assertTrue(salvo, salvo.contains("sucesso"));
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String[] concat(String[] head, String... tail) {
        String[] all = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    @Test
    public void viewingTheLeavesOfAPeriodIsLogged() throws Exception {
        SipClient sip = worker();
        String p = T + "afastamentos.xhtml";
        sip.get(p);
        String lista = sip.post(p, "formAfastamentos", "formAfastamentos", "formAfastamentos:inicio_input", "01/01/2025", "formAfastamentos:fim_input",
                "31/12/2025", "formAfastamentos:visualizar", "");
        assertTrue(lista, lista.contains("2025-02-03"));
        List<String> textos = query("SELECT TEXTO FROM SIPWEB_LOG WHERE ENTIDADE = ? AND REGISTRO = '9110'", E);
        assertTrue(textos.toString(), textos.stream().anyMatch(t -> t != null && t.contains("de Afastamentos; CPF: 91100000119")));
    }
}
