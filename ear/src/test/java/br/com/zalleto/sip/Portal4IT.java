/*
 * Integration tests that drive the worker and admin pages of the SIP web portal over HTTP with
 * SipClient sessions, then read the database to confirm what each page action stored. insertRows
 * seeds one body (E) with its pay structure, open reference, working hours, four workers, a SIP
 * user with profile 9400 and the change-request settings, and deleteRows removes them child tables
 * first. The tests share those rows, so the assertions filter by form id, worker or text, and
 * tests that add rows other tests count delete them in a finally block. The static envios field
 * holds the only cross-test resource, a helper process that deleteRows stops.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker portal's pages on body P4E (frequency from the 21st to the 20th): supervisor
 * Marta (940001, tied to SIP user SUP94, password 123, whose profile 9400 has the settings and bodies pages), worker Davi
 * (940002, web user "davi94", password 123, badge 940002, one dependant and one bank account) with the open reference
 * 9413 of this month and his weekday working hours (jornada 1), worker Ana (940003, no web user) and worker Rui (940004,
 * web user "rui94"). The portal's change of personal data allows the dependants' name and birth date, higher education,
 * courses, languages, the account number, previous jobs, the photo and the presented documents (settings 9400-9408).
 */
public class Portal4IT {

    /**
     * Body code used as EMPRESA or ENTIDADE in every insert, delete and query. It is
     * package-private so other test classes in the package can read it.
     */
    static final String E = "P4E";
    /**
     * Path prefix of the worker portal pages, joined with page names such as pontoWeb.xhtml.
     */
    private static final String T = "/sipweb/trabalhador/";
    /** Valid CPFs of the four test workers. */
    private static final String[] CPFS = {"94000000144", "94000000225", "94000000306", "94000000497"};
    /**
     * Stored in SENHAWEB only for workers that have a web user. The worker logins below type the
     * password "123".
     */
    private static final String SENHA_WEB_123 = "765";
    /**
     * Written to both SENHA and SENHA_HASH of SIP user 9400, whose login in the sending test uses
     * password "123".
     */
    static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";
    /**
     * Captures the value of the first data-item-value attribute in an autocomplete response.
     * item() uses it to pick the first suggestion.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]+)\"");
    /**
     * Read once at class load, so the reference month, the time card days and the expected query
     * values all come from one date during a run.
     */
    private static final LocalDate HOJE = LocalDate.now();
    /**
     * Matches the day cells of the time card table and the date in the occurrences dialog title.
     */
    private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * The sending-API helper process started by the last test. It is static so deleteRows can stop
     * it even when that test fails before its end.
     */
    private static Process envios;

    /**
     * Calls deleteRows first, so rows left by an interrupted run cannot cause duplicate keys.
     * Parent rows (body, positions, salaries, bond, unit, division, working hours) go in before
     * the workers that reference them.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // The frequency period runs from day 21 to day 20. HORAEXTRADIARIA 'N' is set explicitly,
        // like the other flags.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, HORAEXTRADIARIA) VALUES (?, 'Prefeitura Portal4', '94000000000194', 21, 20, 'N')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 9400, 'Agente P4')", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '01', 9400, 'Nivel P4', 3000)", E);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES (?, '01', 'Estatutario P4', 1)", E);
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (9400, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo P4', ?)", E);
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME, REGISTRO) VALUES (?, '94', 'Secretaria P4', '940001')", E);
        // Every flag of the working hours answered (the time card code reads them unboxed); punches are fitted.
        List<String> flags = Arrays.asList("ENTRADA1_AUTOMATICA", "ENTRADA2_AUTOMATICA", "ENTRADA3_AUTOMATICA", "ENTRADA4_AUTOMATICA", "ENTRADA5_AUTOMATICA",
                "SAIDA1_AUTOMATICA", "SAIDA2_AUTOMATICA", "SAIDA3_AUTOMATICA", "SAIDA4_AUTOMATICA", "SAIDA5_AUTOMATICA", "IGNORAR_INTERVALOS", "JORNADA_LIVRE",
                "JORNADA_GENERICA", "IGNORAR_FERIADOS", "IGNORAR_PONTOS_FACULTATIVOS", "IGNORAR_TOLERANCIA_FALTAS", "DESC_DIA_ATRASO", "DESC_UMTERCO",
                "DESC_DOISTERCOS", "HORAS_COMPENSADAS", "APURAR_HORA_EXTRA_DIA", "INTERVALO_JORNADA_FIXA", "INTERVALO_LIVRE_FALTA",
                "FALTAJUSTIFICADA_HORATRABALHADA", "HORA_FECHAMENTO_DIA");
        // The column list and the VALUES list are built from the same flags list, so their counts
        // always match. With 25 flags, 25 copies of ", 'N'" follow ENCAIXARBATIDAS 'S'. Adding a
        // flag to the list adds its 'N' value too.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS, " + String.join(", ", flags) + ") "
                + "VALUES (?, 1, 'Comercial P4', 7, DATE '2019-01-01', 'S'" + String.join("", Collections.nCopies(flags.size(), ", 'N'")) + ")", E);
        // Inserts DIA 1 to 7, each 08:00–12:00 and 13:00–17:00 with 8 normal hours. Every day of
        // the month therefore has a schedule row for jornada 1.
        for (int dia = 1; dia <= 7; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2, PERIODO3, PERIODO4, "
                    + "PERIODO5, HORAS_REDUZIDAS_FERIADOS, HORA_ATIVIDADE) VALUES (?, 1, ?, 'Dia P4', '08:00', '12:00', '13:00', '17:00', '08:00', "
                    + "'S', 'N', 'N', 'N', 'N', 'N')", E, dia);
        }
        // Both the pay range and the frequency range of reference 9413 are set to the whole
        // calendar month, from day 1 to its last day.
        LocalDate inicio = HOJE.withDayOfMonth(1);
        LocalDate fim = HOJE.withDayOfMonth(HOJE.lengthOfMonth());
        String ano = Integer.toString(HOJE.getYear());
        // Zero-padded to two digits, so month 3 becomes "03" in MES and REFERENCIA.
        String mes = String.format("%02d", HOJE.getMonthValue());
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, ?, ?)", E, ano, mes);
        // Reference 9413 is open (ENCERRADO 'N') and shown on the web (SIPWEB 'S'). Its payment
        // date is the last day of the month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ, "
                + "ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (9413, ?, ?, ?, '1', ?, ?, 'N', ?, ?, ?, ?, ?, 0, 'S')", E, ano, mes, ano, mes,
                Date.valueOf(inicio), Date.valueOf(fim), Date.valueOf(inicio), Date.valueOf(fim), Date.valueOf(fim));
        // Each row holds registration, name, sex, gender letter, web user and e-mail. The third
        // worker has no web user, so the novoSipWebUser test can create one.
        String[][] trabalhadores = {{"940001", "Marta Chefe P4", "F", "a", "marta94", null}, {"940002", "Davi Equipe P4", "M", "o", "davi94", "davi94@portal4.example"},
            {"940003", "Ana Nova P4", "F", "a", null, null}, {"940004", "Rui Acesso P4", "M", "o", "rui94", "rui94@portal4.example"}};
        for (int i = 0; i < trabalhadores.length; i++) {
            String[] t = trabalhadores[i];
            // MATRICULA is 94001 + i, so the third worker is 94003, the number the new-user form
            // uses. PIS is "9400000010" + (i + 1), e.g. 94000000101 for the first worker.
            // PTONUMCARTAO equals the registration, so card 940004 punches for the fourth worker.
            // SENHAWEB stays null when the web user is null.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                    + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, TIPOPONTO, PTONUMCARTAO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, "
                    + "APOSENTADO, PENSIONISTA, READAPTADO, HORAS_EFETIVAS, HORASMES, DIASSEMANA, DEPDESPESA, CATFUNCIONAL, DIVISAO, USUARIO_WEB, SENHAWEB, EMAIL) "
                    + "VALUES (?, ?, ?, ?, 1, ?, ?, DATE '1985-05-01', '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, '1', ?, 'S', ?, ?, '1', '1', "
                    + "'N', 'N', 'N', 8, 200, 5, 9400, 1, '94', ?, ?, ?)", E, t[0], t[1], 94001 + i, CPFS[i], "9400000010" + (i + 1), t[0],
                    t[2], t[3], t[4], t[4] == null ? null : SENHA_WEB_123, t[5]);
        }
        // SIP user 9400 is tied to registration 940001 of body E, so its sessions work on that
        // body.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (9400, 'SUP94', 'Usuario P4', ?, ?, 'S', 'N', ?, '940001')",
                SENHA_MD5_123, SENHA_MD5_123, E);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (9400, 'Portal P4')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (9400, 9400)");
        // Profile 9400 gets include, change and delete rights on forms 1200 and 1208.
        for (int form : new int[]{1200, 1208}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (9400, ?, 'S', 'S', 'S')", form);
        }
        // Each entry is form id, column and label. The nine rows receive IDs 9400 + i, that is
        // 9400 to 9408, the range deleteRows removes. Form 61 covers dependants, 457–459
        // education, 57 the account, 196 previous jobs and 104 the photo and documents.
        Object[][] configs = {{61, "NOME", "Nome do dependente"}, {61, "DTNASC", "Nascimento do dependente"}, {458, "AREA", "Área de formação"},
            {457, "CURSO", "Nome do curso"}, {459, "IDIOMA", "Código do idioma"}, {57, "CONTA", "Número da conta"}, {196, "NOME", "Empregador anterior"},
            {104, "FOTO", "Foto"}, {104, "DOCUMENTOS_APRESENTADOS", "Documentos apresentados"}};
        for (int i = 0; i < configs.length; i++) {
            sql("INSERT INTO ALTERACAO_CADASTRAL_CONFIG (ID, FORMULARIO, COLUNA, LABEL, PERMITIR_ALTERACAO) VALUES (?, ?, ?, ?, 'S')", 9400 + i, configs[i][0],
                    configs[i][1], configs[i][2]);
        }
        // The only dependant, item 1 of worker 940002. The first test finds it by name in the
        // select.
        sql("INSERT INTO DEPENDENTES (EMPRESA, REGISTRO, ITEM, NOME, DTNASC) VALUES (?, '940002', 1, 'Lia Filha P4', DATE '2015-03-04')", E);
        sql("INSERT INTO CONTASTRABALHADOR (EMPRESA, REGISTRO, BANCO, ITEMAGENCIA, ITEMCONTA, ITEMCONVENIO, ITEM, AGENCIA, CONTA) "
                + "VALUES (?, '940002', '001', 1, 1, 0, 1, '1234', '55501')", E);
        // Type 9400 is chosen by id in the occurrences test. Type 9401 is found there through the
        // autocomplete search "Servico".
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (9400, 'Consulta medica P4')");
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (9401, 'Servico externo P4')");
    }

    /**
     * Removes children before parents: request details before requests, time card changes and
     * occurrences before PONTO, workers before the body's tables. Running it from insertRows makes
     * each run start from the same state.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID IN (9400, 9401)");
        sql("DELETE FROM ALTERACAO_CADASTRAL_CONFIG WHERE ID BETWEEN 9400 AND 9408");
        // These three tables are reached only through SOLICITACAO_ALT_CAD, so they must go before
        // the requests their subquery selects.
        for (String tabela : Arrays.asList("SOLICITACAO_ALT_CAD_REG", "SOLICITACAO_ALT_CAD_DOC", "SOLICITACAO_ALT_CAD_FOTO")) {
            sql("DELETE FROM " + tabela + " WHERE SOLICITACAO_ID IN (SELECT ID FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ?)", E);
        }
        sql("DELETE FROM SOLICITACAO_ALT_CAD WHERE ENTIDADE = ?", E);
        // Rows tied to PONTO are deleted by subquery before PONTO itself goes in the loop below.
        sql("DELETE FROM PONTO_TRAB_OCORRENCIA WHERE CODPONTO IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?)", E);
        sql("DELETE FROM PONTO_TRAB_ALTERACAO WHERE CODPONTO IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?)", E);
        sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ?", E);
        sql("DELETE FROM SIPWEBSOLICITACAOADIANTAMENTO WHERE ENTIDADE = ?", E);
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ?", E);
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 9400");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 9400");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 9400");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 9400");
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ?", E);
        // The list order matters: punch tables, accounts and dependants go before TRABALHADOR, and
        // TRABALHADOR before the reference, division, unit, working hours, bond, salaries and
        // positions.
        for (String tabela : Arrays.asList("PONTO_AVISOS", "PONTO_WEB", "PONTO", "PONTO_MES", "BASES", "CONTASTRABALHADOR", "DEPENDENTES", "TRABALHADOR",
                "REFERENCIA", "MES", "DIVISAO", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS")) {
            sql("DELETE FROM " + tabela + " WHERE EMPRESA = ?", E);
        }
        // Also removes bodies P4N and P4M created on the body page, so a failed run of that test
        // leaves nothing behind.
        sql("DELETE FROM EMPRESA WHERE CODIGO IN (?, 'P4N', 'P4M')", E);
        // Stops the helper process only when the sending test started it. Resetting to null keeps
        // a second call from destroying it again.
        if (envios != null) {
            envios.destroy();
            envios = null;
        }
    }

    /**
     * Logs a worker in through PortalIT.worker with password "123". The index page must mention
     * "P4", which shows the session landed on this fixture's body.
     */
    static SipClient worker(String usuario) throws Exception {
        SipClient sip = new SipClient();
        String index = PortalIT.worker(sip, usuario, "123");
        assertTrue(index, index.contains("P4"));
        return sip;
    }

    /**
     * Fails the test with the response as message when no suggestion is present. Otherwise it
     * answers the first item value.
     */
    static String item(String partial) {
        Matcher m = ITEM.matcher(partial);
        assertTrue(partial, m.find());
        return m.group(1);
    }

    /** The value attribute of the input with the given id ("" when it has none). */
    static String valor(String page, String id) {
        // Pattern.quote makes the JSF ':' separators literal. The tag must start with its id
        // attribute. The value is then searched only inside that matched tag.
        Matcher input = Pattern.compile("<input id=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(page);
        assertTrue(page, input.find());
        Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(input.group());
        return value.find() ? value.group(1) : "";
    }

    /**
     * Appends the extra name/value strings to a copy, e.g. four base fields plus four extra give
     * an array of eight. The base array is left unchanged for reuse.
     */
    static String[] concat(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void aWorkerAsksToChangeHisDependantsAndBankAccount() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoAlteracaoCadastral.xhtml", f = "formCadastros", dep = f + ":dependente", conta = f + ":conta";
        String page = sip.get(p);
        // The option value, not the name, is what the dependant select submits.
        Matcher lia = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Lia Filha P4</option>").matcher(page);
        assertTrue(page, lia.find());
        // Loading with an empty item must ask for a record before any request can be made.
        String nenhum = sip.ajax(p, f, dep + ":carregar", dep + ":carregar " + dep + ":item", f, dep + ":item_input", "", dep + ":carregar", "");
        assertTrue(nenhum, nenhum.contains("Selecione o registro a alterar"));
        // Loading the dependant fills the rows with its name and birth date, shown as 2015-03-04.
        String carregado = sip.ajax(p, f, dep + ":carregar", dep + ":carregar " + dep + ":item", f, dep + ":item_input", lia.group(1), dep + ":carregar", "");
        assertTrue(carregado, carregado.contains("Lia Filha P4") && carregado.contains("2015-03-04"));
        // For an existing dependant, row 1 is the name and row 2 the birth date. The date is left
        // empty, so only the name is requested, together with the ITEM row that identifies the
        // dependant.
        String alterado = sip.ajax(p, f, dep + ":solicitar", dep + ":solicitar " + dep + ":registros", f, dep + ":registros:1:novoValor", "Lia Filha Souza P4",
                dep + ":registros:2:novaData_input", "", dep + ":solicitar", "");
        assertTrue(alterado, alterado.contains("Registrada com sucesso. Protocolo"));
        // "novo" switches the section to a new record, where row 0 is the name and row 1 the birth
        // date.
        sip.ajax(p, f, dep + ":novo", dep + ":novo", f, dep + ":novo", "");
        String novo = sip.ajax(p, f, dep + ":solicitar", dep + ":solicitar " + dep + ":registros", f, dep + ":registros:0:novoValor", "Caio Filho P4",
                dep + ":registros:1:novaData_input", "07/08/2021", dep + ":solicitar", "");
        assertTrue(novo, novo.contains("Registrada com sucesso. Protocolo"));
        sip.ajax(p, f, conta + ":novo", conta + ":novo", f, conta + ":novo", "");
        String contaNova = sip.ajax(p, f, conta + ":solicitar", conta + ":solicitar " + conta + ":registros", f, conta + ":registros:0:novoValor", "77701",
                conta + ":solicitar", "");
        assertTrue(contaNova, contaNova.contains("Registrada com sucesso. Protocolo"));
        // Ordered by request then row: the first request holds ITEM and NOME, the second NOME and
        // DTNASC, the third CONTA. Filtering by forms 61 and 57 ignores requests made by the other
        // tests.
        assertEquals(Arrays.asList("61 ITEM 1", "61 NOME Lia Filha Souza P4", "61 NOME Caio Filho P4", "61 DTNASC 07/08/2021", "57 CONTA 77701"),
                query("SELECT s.FORM_ID || ' ' || r.COLUNA || ' ' || r.VALOR FROM SOLICITACAO_ALT_CAD s JOIN SOLICITACAO_ALT_CAD_REG r ON r.SOLICITACAO_ID = s.ID "
                        + "WHERE s.ENTIDADE = ? AND s.REGISTRO = '940002' AND s.FORM_ID IN (61, 57) ORDER BY s.ID, r.ID", E));
    }

    @Test
    public void aWorkerAsksForHisNewEducationLanguageAndPreviousJob() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoAlteracaoCadastral.xhtml", f = "formCadastros";
        sip.get(p);
        // Pairs of section id and requested value. The language value "2" is a code, not a name.
        String[][] secoes = {{"ensinoSuperior", "Engenharia P4"}, {"curso", "Planilhas P4"}, {"idioma", "2"}, {"empregoAnterior", "Empresa Antiga P4"}};
        for (String[] secao : secoes) {
            String s = f + ":" + secao[0];
            sip.ajax(p, f, s + ":novo", s + ":novo", f, s + ":novo", "");
            // An empty value must fail without a protocol. "novo" is pressed again so the valid
            // value starts from a fresh record.
            String vazio = sip.ajax(p, f, s + ":solicitar", s + ":solicitar " + s + ":registros", f, s + ":registros:0:novoValor", "", s + ":solicitar", "");
            assertTrue(vazio, vazio.contains("Não foi possivel processar sua requisição") && !vazio.contains("Registrada com sucesso"));
            sip.ajax(p, f, s + ":novo", s + ":novo", f, s + ":novo", "");
            String feito = sip.ajax(p, f, s + ":solicitar", s + ":solicitar " + s + ":registros", f, s + ":registros:0:novoValor", secao[1], s + ":solicitar", "");
            assertTrue(feito, feito.contains("Registrada com sucesso. Protocolo"));
        }
        // One row per request, in loop order by request id. Failed empty submissions add nothing.
        assertEquals(Arrays.asList("458 AREA Engenharia P4", "457 CURSO Planilhas P4", "459 IDIOMA 2", "196 NOME Empresa Antiga P4"),
                query("SELECT s.FORM_ID || ' ' || r.COLUNA || ' ' || r.VALOR FROM SOLICITACAO_ALT_CAD s JOIN SOLICITACAO_ALT_CAD_REG r ON r.SOLICITACAO_ID = s.ID "
                        + "WHERE s.ENTIDADE = ? AND s.REGISTRO = '940002' AND s.FORM_ID IN (458, 457, 459, 196) ORDER BY s.ID", E));
    }

    @Test
    public void aWorkerPresentsADocumentAndANewPhoto() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoAlteracaoCadastral.xhtml", d = "formDocumentos";
        sip.get(p);
        // Opening a new document makes the type select available. The type option is captured by
        // its label.
        String aberto = sip.ajax(p, d, d + ":novoDocumento", d + ":novoDocumento", d, d + ":novoDocumento", "");
        Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Comprovante de Residência</option>").matcher(aberto);
        assertTrue(aberto, tipo.find());
        // A .txt upload is refused, since only pdf is allowed.
        String txt = sip.upload(p, d, d + ":arquivoDocumento", "residencia.txt", "texto".getBytes(StandardCharsets.UTF_8));
        assertTrue(txt, txt.contains("Tipo de Arquivo Inválido. Tipo Permitido: pdf"));
        // Choosing a type without a stored pdf must be refused.
        String semArquivo = sip.ajax(p, d, d + ":solicitarDocumento", d + ":solicitarDocumento " + d + ":tipoDocumento", d, d + ":tipoDocumento_input",
                tipo.group(1), d + ":solicitarDocumento", "");
        assertTrue(semArquivo, semArquivo.contains("É necessário selecionar um pdf."));
        // A minimal pdf body. ISO_8859_1 keeps each character as one byte.
        sip.upload(p, d, d + ":arquivoDocumento", "residencia.pdf", "%PDF-1.4\n% residencia P4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        String enviado = sip.ajax(p, d, d + ":solicitarDocumento", d + ":solicitarDocumento " + d + ":tipoDocumento", d, d + ":tipoDocumento_input",
                tipo.group(1), d + ":solicitarDocumento", "");
        assertTrue(enviado, enviado.contains("Registrada com sucesso. Protocolo"));
        // Requesting a photo before any upload must be refused.
        String semFoto = sip.ajax(p, d, d + ":solicitarFoto", d + ":solicitarFoto", d, d + ":solicitarFoto", "");
        assertTrue(semFoto, semFoto.contains("É necessário selecionar uma foto."));
        // The bytes uploaded as foto.png. Their count is compared with the stored photo length
        // below.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        String foto = sip.upload(p, d, d + ":arquivoFoto", "foto.png", png);
        assertTrue(foto, foto.contains("Foto enviada com sucesso!") && foto.contains("foto.png"));
        String pedida = sip.ajax(p, d, d + ":solicitarFoto", d + ":solicitarFoto", d, d + ":solicitarFoto", "");
        assertTrue(pedida, pedida.contains("Registrada com sucesso. Protocolo"));
        // Exactly one document row exists for the body, named after the pdf and not the refused
        // txt.
        assertEquals(Arrays.asList("residencia.pdf"), query("SELECT d.NOMEARQ FROM SOLICITACAO_ALT_CAD_DOC d JOIN SOLICITACAO_ALT_CAD s ON s.ID = d.SOLICITACAO_ID "
                + "WHERE s.ENTIDADE = ?", E));
        // OCTET_LENGTH of the stored photo must equal the number of uploaded bytes, so the photo
        // is stored unchanged in length.
        assertEquals(Arrays.asList(Integer.toString(png.length)), query("SELECT OCTET_LENGTH(f.FOTO) FROM SOLICITACAO_ALT_CAD_FOTO f "
                + "JOIN SOLICITACAO_ALT_CAD s ON s.ID = f.SOLICITACAO_ID WHERE s.ENTIDADE = ?", E));
    }

    /** Davi's web time card of this month, fitted; answers the page with its rows. */
    private static String cartao(SipClient sip) throws Exception {
        // The time card is posted back with its own fields and the "encaixar" button, which fits
        // the punches, and the rendered page is answered.
        String p = T + "pontoWeb.xhtml";
        String page = sip.get(p);
        return sip.post(p, PortalIT.selects(page, "formPontoWeb", "formPontoWeb", "formPontoWeb:encaixar", ""));
    }

    /** The row index of a day in the time card. */
    private static String linha(String page, LocalDate dia) {
        // Finds the data-ri index of the row whose first cell is the given date, e.g. "01/05/…"
        // for day 1 in May. It fails when the day is not listed.
        Matcher m = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*><td[^>]*>" + dia.format(DIA) + "<").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void aWorkerAsksToChangeTheHoursOfADayOfHisWebTimeCard() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "pontoWeb.xhtml", f = "formPontoWeb", m = "formMotivo";
        // The row of the month's first day. Its inputs are named pontos:<row>:hora0, hora1 and so
        // on.
        String r = linha(cartao(sip), HOJE.withDayOfMonth(1));
        String entrada = f + ":pontos:" + r + ":hora0", saida = f + ":pontos:" + r + ":hora1";
        // A change event with render "@none" must answer a script that shows the reason dialog.
        String dialogo = sip.ajax(p, f, entrada, entrada, "@none", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", entrada, "08:05");
        assertTrue(dialogo, dialogo.contains("PF('motivoAlteracaoWGVar').show()") && dialogo.contains("Esqueceu de registrar"));
        // Saving the changed hour with an empty reason is refused.
        String semMotivo = sip.ajax(p, m, m + ":salvarAlteracao", m + ":salvarAlteracao " + m + ":alteracao", f + " " + m, m + ":horaBatida", "08:05",
                m + ":motivoTexto", "", m + ":salvarAlteracao", "");
        assertTrue(semMotivo, semMotivo.contains("Informe o motivo"));
        String salva = sip.ajax(p, m, m + ":salvarAlteracao", m + ":salvarAlteracao " + m + ":alteracao", f + " " + m, m + ":horaBatida", "08:05",
                m + ":motivoTexto", "Esqueci o cartao P4", m + ":salvarAlteracao", "");
        // The saved change appears pending on the card as "08:05 (Pendente)".
        assertTrue(salva, salva.contains("Alteração registrada com sucesso") && salva.contains("08:05 (Pendente)"));
        // A second saved change, on the exit, so the row later has two pending changes.
        sip.ajax(p, f, saida, saida, "@none", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", saida, "12:02");
        sip.ajax(p, m, m + ":salvarAlteracao", m + ":salvarAlteracao " + m + ":alteracao", f + " " + m, m + ":horaBatida", "12:02", m + ":motivoTexto",
                "Saida P4", m + ":salvarAlteracao", "");
        String outra = f + ":pontos:" + r + ":hora2";
        // A third change, on hora2, is cancelled, which must leave that input empty.
        sip.ajax(p, f, outra, outra, "@none", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", outra, "13:30");
        String cancelada = sip.ajax(p, m, m + ":cancelarAlteracao", m + ":cancelarAlteracao", f + " " + m, m + ":cancelarAlteracao", "");
        assertTrue(cancelada, cancelada.contains("Alteração de horário cancelada") && valor(cancelada, outra).isEmpty());
        // Collects the delete buttons of pending changes in that row only. Exactly two are
        // expected, one per saved change.
        Matcher excluir = Pattern.compile("id=\"(" + Pattern.quote(f + ":pontos:" + r + ":") + "[^\"]*excluirAlteracao)\"").matcher(cancelada);
        List<String> botoes = new ArrayList<>();
        while (excluir.find()) {
            botoes.add(excluir.group(1));
        }
        assertEquals(cancelada, 2, botoes.size());
        // Deletes the second button, the exit change, so only the entry change remains in the
        // table.
        String excluida = sip.ajax(p, f, botoes.get(1), botoes.get(1), f, botoes.get(1), "");
        assertTrue(excluida, excluida.contains("Registro excluído com sucesso"));
        // Expected TIPO 0, time, reason and status P. LEFT(..., 5) keeps hours and minutes, e.g.
        // "08:05:00" gives "08:05".
        assertEquals(Arrays.asList("0 08:05 Esqueci o cartao P4 P"), query("SELECT a.TIPO || ' ' || LEFT(CAST(CAST(a.DATA_HORA AS TIME) AS VARCHAR(13)), 5) || ' ' "
                + "|| a.MOTIVO || ' ' || a.STATUS FROM PONTO_TRAB_ALTERACAO a JOIN PONTO p ON p.CODIGO = a.CODPONTO WHERE p.EMPRESA = ? AND p.DATA = ?", E,
                Date.valueOf(HOJE.withDayOfMonth(1))));
    }

    @Test
    public void aWorkerAddsAndRemovesTheOccurrencesOfADay() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "pontoWeb.xhtml", f = "formPontoWeb", m = "formMotivo";
        String cartao = cartao(sip);
        String primeiro = linha(cartao, HOJE.withDayOfMonth(1)), segundo = linha(cartao, HOJE.withDayOfMonth(2));
        String tipo = f + ":pontos:" + segundo + ":tipoOcorrencia";
        // Choosing type 9400 on the second day's row adds a pending occurrence. Choosing it again
        // is refused as an identical pending one.
        String adicionada = sip.ajax(p, f, tipo, tipo, f, "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change", tipo + "_input", "9400");
        assertTrue(adicionada, adicionada.contains("Ocorrência adicionada com sucesso.") && adicionada.contains("Consulta medica P4"));
        String repetida = sip.ajax(p, f, tipo, tipo, f, "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change", tipo + "_input", "9400");
        assertTrue(repetida, repetida.contains("Existe uma ocorrência idêntica aguardando aprovação!"));
        String dia = f + ":pontos:" + primeiro + ":ocorrencias";
        // Opens the occurrences dialog of the first day. Its title carries the date in dd/MM/yyyy.
        String dialogo = sip.ajax(p, f, dia, dia, "dialog-motivo-alteracao", dia, "");
        assertTrue(dialogo, dialogo.contains("Ocorrências de " + HOJE.withDayOfMonth(1).format(DIA)));
        // Both the typed text and the hidden id are empty, so the type is rejected.
        String nenhum = sip.ajax(p, m, m + ":adicionarOcorrencia", m + ":adicionarOcorrencia " + m + ":tipoOcorrenciaDia", f + " " + m,
                m + ":tipoOcorrenciaDia_input", "", m + ":tipoOcorrenciaDia_hinput", "", m + ":adicionarOcorrencia", "");
        assertTrue(nenhum, nenhum.contains("Selecione um tipo válido"));
        // An autocomplete query for "Servico" answers suggestions. The first item value becomes
        // the hidden id submitted with the label.
        String servico = item(sip.ajax(p, m, m + ":tipoOcorrenciaDia", m + ":tipoOcorrenciaDia", m + ":tipoOcorrenciaDia", m + ":tipoOcorrenciaDia_query", "Servico"));
        String noDia = sip.ajax(p, m, m + ":adicionarOcorrencia", m + ":adicionarOcorrencia " + m + ":tipoOcorrenciaDia", f + " " + m,
                m + ":tipoOcorrenciaDia_input", "Servico externo P4", m + ":tipoOcorrenciaDia_hinput", servico, m + ":adicionarOcorrencia", "");
        assertTrue(noDia, noDia.contains("Ocorrência adicionada com sucesso.") && noDia.contains(m + ":ocorrencias:0:removerOcorrencia"));
        // The occurrence just added is at index 0 of the dialog list and is removed from there.
        String removida = sip.ajax(p, m, m + ":ocorrencias:0:removerOcorrencia", m + ":ocorrencias:0:removerOcorrencia", f + " " + m,
                m + ":ocorrencias:0:removerOcorrencia", "");
        assertTrue(removida, removida.contains("Registro excluído com sucesso"));
        // Only the second-day occurrence of type 9400 remains, still pending, since the dialog one
        // was removed.
        assertEquals(Arrays.asList(HOJE.withDayOfMonth(2) + " 9400 P"), query("SELECT p.DATA || ' ' || o.TIPO_OCORRENCIA || ' ' || o.STATUS "
                + "FROM PONTO_TRAB_OCORRENCIA o JOIN PONTO p ON p.CODIGO = o.CODPONTO WHERE p.EMPRESA = ?", E));
    }

    @Test
    public void aWorkerChangesHisUserNameAndEmailAndRemovesHisAccess() throws Exception {
        // This worker sees the link to the access page on the index.
        SipClient sip = worker("rui94");
        String index = sip.get(T + "index.xhtml");
        assertTrue(index, index.contains(T + "alterarAcesso.xhtml"));
        String p = T + "alterarAcesso.xhtml", f = "formAcesso";
        String page = sip.get(p);
        assertTrue(page, page.contains("<title>SIPWeb - Acesso ao portal</title>") && valor(page, f + ":usuario").equals("rui94"));
        // A user name already held by another worker is refused.
        String usado = sip.ajax(p, f, f + ":alterarUsuario", f + ":alterarUsuario " + f + ":usuario", f, f + ":usuario", "davi94", f + ":alterarUsuario", "");
        assertTrue(usado, usado.contains("Este nome de usuário já está sendo utilizado."));
        String usuario = sip.ajax(p, f, f + ":alterarUsuario", f + ":alterarUsuario " + f + ":usuario", f, f + ":usuario", "ruiquatro", f + ":alterarUsuario", "");
        assertTrue(usuario, usuario.contains("Usuário alterado com sucesso"));
        // The e-mail is typed with capitals, and the query expects it stored in lower case.
        String email = sip.ajax(p, f, f + ":alterarEmail", f + ":alterarEmail " + f + ":email", f, f + ":email", "Rui.Novo@Portal4.example", f + ":alterarEmail", "");
        assertTrue(email, email.contains("E-mail alterado com sucesso"));
        assertEquals(Arrays.asList("ruiquatro rui.novo@portal4.example"), query("SELECT USUARIO_WEB || ' ' || EMAIL FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '940004'", E));
        // Logging in with the new name proves the change took effect.
        SipClient novo = worker("ruiquatro");
        novo.get(p);
        // Removing access returns the login page. USUARIO_WEB and SENHAWEB must both be null
        // afterwards.
        String removido = novo.post(p, concat(new String[]{"formRemoverAcesso", "formRemoverAcesso"}, "formRemoverAcesso:removerAcesso", ""));
        assertTrue(removido, removido.contains("<title>SIPWeb - Login</title>"));
        assertEquals(Arrays.asList("-"), query("SELECT COALESCE(USUARIO_WEB, '-') FROM TRABALHADOR WHERE EMPRESA = ? AND REGISTRO = '940004' AND SENHAWEB IS NULL", E));
    }

    @Test
    public void aWebPunchCarriesThePositionTheBrowserGave() throws Exception {
        // A session without login: the punch page is open to anyone with a card number.
        SipClient sip = new SipClient();
        String p = "/sipweb/rep/registroPontoEletronico.xhtml", f = "formRegistroPonto", g = f + ":geolocalizacao";
        String page = sip.get(p);
        assertTrue(page, page.contains("onGeolocation") && page.contains("navigator.geolocation"));
        // A non-numeric latitude must not be rendered back. A numeric pair is rendered in the
        // position area.
        String invalida = sip.ajax(p, f, g, g, f + ":posicao", g, g, "latitude", "norte", "longitude", "-46.6333");
        assertFalse(invalida, invalida.contains("-46.6333"));
        String posicao = sip.ajax(p, f, g, g, f + ":posicao", g, g, "latitude", "-23.5505", "longitude", "-46.6333");
        assertTrue(posicao, posicao.contains("-23.5505") && posicao.contains("-46.6333"));
        // Punch type 1 for card 940004 with the position just sent.
        String registrado = sip.post(p, f, f, f + ":cartao", "940004", f + ":tipo_input", "1", f + ":registrar", "");
        assertTrue(registrado, registrado.contains("Registro salvo com sucesso"));
        // A new position is sent before a punch with an unknown card fails. The next valid punch
        // still stores this position, so it survives the failed attempt.
        sip.ajax(p, f, g, g, f + ":posicao", g, g, "latitude", "-23.5510", "longitude", "-46.6340");
        String errado = sip.post(p, f, f, f + ":cartao", "949999", f + ":tipo_input", "2", f + ":registrar", "");
        assertTrue(errado, errado.contains("Nenhum trabalhador ativo encontrado com o cartão de ponto 949999."));
        sip.post(p, f, f, f + ":cartao", "940004", f + ":tipo_input", "2", f + ":registrar", "");
        // Casting to NUMERIC(9,4) makes the text comparable with four decimals. Ordering by NSR
        // follows punch order.
        assertEquals(Arrays.asList("1 -23.5505 -46.6333", "2 -23.5510 -46.6340"), query("SELECT TIPO || ' ' || CAST(LATITUDE AS NUMERIC(9,4)) || ' ' || "
                + "CAST(LONGITUDE AS NUMERIC(9,4)) FROM PONTO_WEB WHERE EMPRESA = ? AND REGISTRO = '940004' ORDER BY NSR", E));
    }

    @Test
    public void aPendingHolidayRequestIsEditedFromItsHistory() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoFerias.xhtml", f = "formFerias";
        String page = sip.get(p);
        // Page fields plus zero days of bonus, reused as the base of every submission below.
        String[] campos = PortalIT.selects(page, f, f, f + ":diasAbono_input", "0", f + ":diasAbono_hinput", "0");
        // The first request carries a payment month. The second has none.
        String marco = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/03/2031", f + ":gozoFim_input", "20/03/2031", f + ":mesPagamento", "02/2031",
                f + ":texto", "Ferias P4 marco", f + ":solicitar", ""));
        assertTrue(marco, marco.contains("Registrada com sucesso. Protocolo"));
        String maio = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/05/2031", f + ":gozoFim_input", "20/05/2031", f + ":mesPagamento", "",
                f + ":texto", "Ferias P4 maio", f + ":solicitar", ""));
        assertTrue(maio, maio.contains("Registrada com sucesso. Protocolo"));
        // Finds the history row whose second cell starts with the first request's start day.
        Matcher linha = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*><td[^>]*>[^<]*</td><td[^>]*>01/03/2031").matcher(maio);
        assertTrue(maio, linha.find());
        // Editing loads the stored start date and payment month back into the form.
        String aberta = sip.post(p, f, f, f + ":solicitacoes:" + linha.group(1) + ":editar", "");
        assertTrue(aberta, valor(aberta, f + ":gozoInicio_input").equals("01/03/2031") && valor(aberta, f + ":mesPagamento").equals("02/2031"));
        // While editing, a period that another request already uses is refused.
        String repetida = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/05/2031", f + ":gozoFim_input", "20/05/2031", f + ":mesPagamento", "02/2031",
                f + ":texto", "Ferias P4 marco", f + ":solicitar", ""));
        assertTrue(repetida, repetida.contains("Já existe uma solicitação para este período de gozo."));
        // A new end and payment month are saved onto the edited request. The query still shows two
        // rows, the first one updated.
        String alterada = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/03/2031", f + ":gozoFim_input", "25/03/2031", f + ":mesPagamento", "04/2031",
                f + ":texto", "Ferias P4 marco alterada", f + ":solicitar", ""));
        assertTrue(alterada, alterada.contains("Registrada com sucesso. Protocolo"));
        // COALESCE drops the payment part when it is null, so the second row has only its end date
        // and text.
        assertEquals(Arrays.asList("2031-03-25 04/2031 Ferias P4 marco alterada", "2031-05-20 Ferias P4 maio"), query("SELECT GOZOFIM || ' ' || "
                + "COALESCE(PAGTOMES || '/' || PAGTOANO || ' ', '') || TEXTO_SOLICITACAO FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ? ORDER BY GOZOINI", E));
    }

    @Test
    public void aHolidayRequestsOneDigitPaymentMonthIsStoredWithItsYear() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoFerias.xhtml", f = "formFerias";
        String[] campos = PortalIT.selects(sip.get(p), f, f, f + ":diasAbono_input", "0", f + ":diasAbono_hinput", "0");
        // The finally block removes the row, so the history test's count of this body's requests
        // stays at two.
        try {
            // A one-digit month such as 8 is expected stored zero-padded as 08 with its year.
            String feita = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/09/2031", f + ":gozoFim_input", "20/09/2031", f + ":mesPagamento", "8/2031",
                    f + ":texto", "Ferias P4 setembro", f + ":solicitar", ""));
            assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
            assertEquals(Arrays.asList("08/2031"), query("SELECT PAGTOMES || '/' || PAGTOANO FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ? "
                    + "AND TEXTO_SOLICITACAO = 'Ferias P4 setembro'", E));
        } finally {
            sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ? AND TEXTO_SOLICITACAO = 'Ferias P4 setembro'", E);
        }
    }

    @Test
    public void theAdvanceRequestFormIsCleared() throws Exception {
        SipClient sip = worker("davi94");
        String p = T + "solicitacaoAdiantamento.xhtml", f = "formAdiantamento";
        String page = sip.get(p);
        // Each pair is year and value, typed without a month. The submission keeps both fields,
        // and "limpar" must empty them.
        for (String[] pedido : new String[][]{{"2032", "700"}, {"2033", "810"}}) {
            String semMes = sip.post(p, PortalIT.selects(page, f, f, f + ":ano", pedido[0], f + ":valor_input", pedido[1],
                    f + ":valor_hinput", pedido[1], f + ":solicitar", ""));
            assertTrue(semMes, valor(semMes, f + ":ano").equals(pedido[0]) && valor(semMes, f + ":valor_input").equals(pedido[1]));
            String limpo = sip.post(p, f, f, f + ":limpar", "");
            assertTrue(limpo, valor(limpo, f + ":ano").isEmpty() && valor(limpo, f + ":valor_input").isEmpty());
        }
        // No advance request is stored, since none of the submissions had a month.
        assertTrue(query("SELECT PROTOCOLO FROM SIPWEBSOLICITACAOADIANTAMENTO WHERE ENTIDADE = ?", E).isEmpty());
    }

    @Test
    public void hrsNewWebUserAndTheLoginRecoveryGoThroughTheSendingApiSwitchedOnFromThePage() throws Exception {
        // The file where the helper process writes the messages it receives. It is read back at
        // the end.
        Path outbox = Files.createTempFile("portal4-envios", ".txt");
        // Starts the helper sending API on port 19400, and keeps it in envios so deleteRows can
        // stop it.
        envios = DispositivosIT.standIn("stubs.apiemailsms.ApiEmailSmsServer", "19400", outbox.toString());
        // Registers the body's identifier with the helper API. A 201 status is expected before the
        // portal uses it.
        HttpResponse<String> registrada = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:19400/v1/entidade"))
                .header("Content-Type", "application/json").header("Authorization", "Basic cDQ6cDQ=")
                .POST(HttpRequest.BodyPublishers.ofString("{\"cnpj\":\"94000000000194\"}")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(registrada.body(), 201, registrada.statusCode());
        // Logs in as SIP user 9400, whose profile has the settings page.
        SipClient rh = PortalSupervisaoIT.sipUser("sup94", "123");
        String p = "/sipweb/admin/configurarSipWeb.xhtml", f = "formConfEmail";
        String page = rh.get(p);
        assertTrue(page, page.contains(f + ":usaApiEnvio_input"));
        // Mail settings point at the helper's host and port. The SMS fields are sent empty.
        String[] email = {f, f, f + ":email", "rh@portal4.example", f + ":emailUsuario", "rh", f + ":senhaEmail", "x", f + ":smtp", "localhost",
            f + ":portaSmtp_input", "19400", f + ":portaSmtp_hinput", "19400", f + ":emailSecurityType_input", "NENHUM", f + ":smsHost", "",
            f + ":smsPort_input", "", f + ":smsPort_hinput", "", f + ":smsUsuario", "", f + ":smsSenha", "", f + ":numeroCelular", ""};
        // "on" sends the checkbox checked. The response must render it checked, and the query
        // confirms S with the host and port.
        String salva = rh.post(p, concat(email, f + ":usaApiEnvio_input", "on", f + ":salvarEmail", ""));
        assertTrue(salva, salva.contains("Configuração salva com sucesso") && salva.matches("(?s).*id=\"formConfEmail:usaApiEnvio_input\"[^>]*checked.*"));
        assertEquals(Arrays.asList("localhost 19400 S"), query("SELECT SIPWEB_EMAIL_SMTP || ' ' || SIPWEB_EMAIL_SMTP_PORTA || ' ' || SIPWEB_USA_API_ENVIO "
                + "FROM EMPRESA WHERE CODIGO = ?", E));
        // Cancelling, even with a changed host, leads back to the start page.
        String cancelado = rh.post(p, f, f, f + ":smtp", "outro", f + ":cancelar", "");
        assertTrue(cancelado, cancelado.contains("<title>SIPWeb - Início</title>"));

        SipClient sip = new SipClient();
        String n = T + "login/novoSipWebUser.xhtml", u = "formNovoSipWebUser";
        sip.get(n);
        // Registration 94003 is the third worker, who has no web user. Only the CPF varies between
        // the two tries.
        String[] ana = {u, u, u + ":matricula_input", "94003", u + ":matricula_hinput", "94003", u + ":email", "ana94@portal4.example", u + ":usuarioWeb", "anaquatro",
            u + ":criar", ""};
        // A CPF not belonging to that worker is rejected as not found. The worker's own CPF
        // creates the user.
        String outroCpf = sip.post(n, concat(ana, u + ":cpf", "94000009958"));
        assertTrue(outroCpf, outroCpf.contains("Trabalhador não encontrado"));
        String criado = sip.post(n, concat(ana, u + ":cpf", CPFS[2]));
        assertTrue(criado, criado.contains("Novo usuário criado com sucesso, senha enviada no e-mail."));
        String r = T + "login/recuperarLogin.xhtml", l = "formRecuperarLogin";
        sip.get(r);
        // An unknown e-mail is rejected. The known one triggers the login recovery message.
        String ninguem = sip.post(r, l, l, l + ":email", "ninguem@portal4.example", l + ":enviar", "");
        assertTrue(ninguem, ninguem.contains("Não foi encontrado nenhum usuário com este e-mail"));
        sip.post(r, l, l, l + ":email", "davi94@portal4.example", l + ":enviar", "");
        // Both messages must have passed through the helper, carrying the new address, both user
        // names and the body's identifier.
        String mensagens = new String(Files.readAllBytes(outbox), StandardCharsets.UTF_8);
        assertTrue(mensagens, mensagens.contains("ana94@portal4.example") && mensagens.contains("anaquatro</b>") && mensagens.contains("davi94</b>")
                && mensagens.contains("94000000000194"));
        Files.delete(outbox);
    }

    @Test
    public void aBodyIsAddedAndRemovedOnThePortalsBodyPage() throws Exception {
        // The admin session manages the bodies.
        SipClient admin = PortalSupervisaoIT.sipUser("admin", "admin");
        String p = "/sipweb/admin/entidadeSipWeb.xhtml", f = "formEntidade";
        admin.get(p);
        // Common fields. Each save appends its own code and name.
        String[] dados = {f, f, f + ":identificador", "94.000.000/0002-75", f + ":telefone", "(11)4000-9400", f + ":salvar", ""};
        String nova = admin.post(p, f, f, f + ":novaEntidade", "");
        // A new body opens the form with its code field.
        assertTrue(nova, nova.contains(f + ":codigo"));
        String semCodigo = admin.post(p, concat(dados, f + ":codigo", "", f + ":nome", "Camara P4"));
        // A body without a code is refused.
        assertTrue(semCodigo, semCodigo.contains("Informe o código"));
        String camara = admin.post(p, concat(dados, f + ":codigo", "P4N", f + ":nome", "Camara P4"));
        assertTrue(camara, camara.contains("Registro salvo com sucesso") && camara.contains("Camara P4"));
        admin.post(p, f, f, f + ":novaEntidade", "");
        String fundo = admin.post(p, concat(dados, f + ":codigo", "P4M", f + ":nome", "Fundo P4"));
        assertTrue(fundo, fundo.contains("Fundo P4"));
        // The phone is stored as digits only, e.g. "(11)4000-9400" becomes 1140009400.
        assertEquals(Arrays.asList("P4M Fundo P4 1140009400", "P4N Camara P4 1140009400"), query("SELECT CODIGO || ' ' || NOME || ' ' || TELEFONE FROM EMPRESA "
                + "WHERE CODIGO IN ('P4M', 'P4N') ORDER BY CODIGO"));
        // The list row of P4M is found to press its delete button. P4N stays until deleteRows.
        Matcher linha = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*><td[^>]*>P4M</td>").matcher(fundo);
        assertTrue(fundo, linha.find());
        String removida = admin.post(p, f, f, f + ":entidades:" + linha.group(1) + ":excluir", "");
        assertTrue(removida, removida.contains("Registro excluído com sucesso") && !removida.contains("Fundo P4"));
        assertEquals(Arrays.asList("P4N"), query("SELECT CODIGO FROM EMPRESA WHERE CODIGO IN ('P4M', 'P4N')"));
    }

    @Test
    public void aHolidayRequestIsSavedWhenItsPaymentDataIsAskedForWithoutAPeriodToSelect() throws Exception {
        // The parameters form is read once, and the same shown page is used to switch the option
        // on and to submit again in finally.
        SipClient admin = PortalSupervisaoIT.sipUser("admin", "admin");
        String config = "/sipweb/admin/configurarSipWeb.xhtml", c = "formParametros";
        String shown = admin.get(config);
        try {
            // Switching on the payment-data option for holiday requests must save.
            assertTrue(EntityForms.submit(admin, config, shown, c, c + ":salvarParametros", c + ":informarDadosDePagamentoNaSolicitacaoDeFerias_input", "on")
                    .contains("Registro salvo com sucesso"));
            SipClient sip = worker("davi94");
            String p = T + "solicitacaoFerias.xhtml", f = "formFerias";
            String[] campos = PortalIT.selects(sip.get(p), f, f, f + ":diasAbono_input", "0", f + ":diasAbono_hinput", "0");
            String feita = sip.post(p, concat(campos, f + ":gozoInicio_input", "01/07/2031", f + ":gozoFim_input", "20/07/2031", f + ":mesPagamento", "06/2031",
                    f + ":texto", "Ferias P4 julho", f + ":solicitar", ""));
            // With the option on, a request with a payment month is saved.
            assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
        } finally {
            // Submits the parameters again without the extra field, then removes the request so
            // other tests' counts are unchanged.
            EntityForms.submit(admin, config, shown, c, c + ":salvarParametros");
            sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = ? AND TEXTO_SOLICITACAO = 'Ferias P4 julho'", E);
        }
    }
}
