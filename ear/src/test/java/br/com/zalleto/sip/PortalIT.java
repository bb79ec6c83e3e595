/*
 * Integration tests that drive the worker portal over HTTP with SipClient and check its pages,
 * PDFs and database rows against a fixed company. insertRows builds the company, two workers, one
 * closed payroll month and a SIP user with one profile, and deleteRows removes all of it by
 * company code, user code and profile code after the class runs. Each test opens its own clients,
 * logs in as the worker, the SIP user or nobody, fetches a page before posting its form, and then
 * reads the answer or queries the tables. The helpers turn a page into post parameters (selects)
 * or into the text of its embedded PDF (pdf). The margin-consignment and request tests write rows
 * that only deleteRows clears, so they share state with later runs rather than with each other.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker portal (/sipweb) on body 9B1: worker 000001 (Carla, web user "carla81", password 123) with her
 * March 2025 payslip in BASES and MOVIMENTO (read through HOLERITE_VIEW), one absence in FALTAS; worker 000002
 * (Davi) without a web user yet; SIP user PORTAL81 (password 123, not SUPERUSER) tied to worker 000001 with
 * one profile. The pages use the portal's template, which shows a page to a SIP user only when a profile of
 * his has the page's sipweb.* form (AppMB.authorizeSipUser).
 */
public class PortalIT {

    /**
     * Path prefix of the worker pages; every worker URL below is built from it.
     */
    private static final String T = "/sipweb/trabalhador/";
    /**
     * Value stored in SENHAWEB for the web user; the worker login with "123" succeeds against it,
     * as the login test shows.
     */
    private static final String SENHA_WEB_123 = "765";
    /**
     * Stored in both SENHA and SENHA_HASH of the SIP user, which logs in with "123".
     */
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";
    /**
     * Group 1 is a select's id without its "_input" suffix and group 2 the value of its first
     * option, so each menu can be posted with its default choice.
     */
    private static final Pattern SELECT = Pattern.compile("<select id=\"([^\"]+)_input\"[^>]*>\\s*<option value=\"([^\"]*)\"");
    /**
     * Captures the base64 body of an inline PDF data URL; the character class stops at the closing
     * quote.
     */
    private static final Pattern PDF = Pattern.compile("data:application/pdf;base64,([A-Za-z0-9+/=]+)");

    /**
     * Runs once before the tests, so every test shares these rows and any row a test adds.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows left by an interrupted run first, so the fixed keys below can be inserted
        // again.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM) VALUES ('9B1', 'Prefeitura do Portal', '81000000000181', 1, 30)");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('9B1', '01', 81000, 'Professor')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('9B1', '01', 81000, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('9B1', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('9B1', 1, 'Comercial', 1, DATE '2020-01-01')");
        // The unit's year comes from the current date, so the row matches the year the tests run
        // in.
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (81000, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', '9B1')");
        // Builds worker 000001 (i = 1) and 000002 (i = 2): registration numbers 81001 and 81002,
        // birth days 01 and 02, card numbers "810001" and "810002". Only the first gets a web user
        // and password; the second keeps both null, which aWorkerCreatesHisWebUserAndLogsInWithIt
        // relies on.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                    + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, PTONUMCARTAO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, "
                    + "APOSENTADO, PENSIONISTA, READAPTADO, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, "
                    + "USUARIO_WEB, SENHAWEB) VALUES ('9B1', ?, ?, ?, 1, ?, ?, DATE '1990-05-0" + i + "', '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, ?, "
                    + "'S', ?, ?, '1', '1', 'N', 'N', 'N', 'N', 'N', 8, 81000, 1, ?, ?)",
                    "00000" + i, i == 1 ? "Carla Portal Lima" : "Davi Portal Rocha", 81000 + i, i == 1 ? "81000000184" : "81000000265", i == 1 ? "81000001011" : "81000001020", "81000" + i,
                    i == 1 ? "F" : "M", i == 1 ? "a" : "o", i == 1 ? "carla81" : null, i == 1 ? SENHA_WEB_123 : null);
        }
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9B1', '001', 'Salario base', 'P', 'S', '99', 1)");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9B1', '501', 'Previdencia', 'D', 'S', '01', 1)");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('9B1', '105', 'Falta injustificada', 'D', 'S', '05', 2)");
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9B1', '2025', '03')");
        // Reference 81001 is the payroll month that BASES, MOVIMENTO and the margin row point at;
        // its month is the one the payslip page is expected to list.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (81001, '9B1', '2025', '03', '1', '2025', '03', 'S', "
                + "DATE '2025-03-01', DATE '2025-03-31', DATE '2025-03-01', DATE '2025-03-31', DATE '2025-04-05', 0, 'S')");
        // Totals agree with the two movements: 3000 earned minus 330 deducted leaves 2670 net, the
        // figure the payslip validation page must show. VALORFGTSMES 240 is 8% of 3000 and is what
        // the FGTS history must show.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, CBO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                + "BASEPREVIDENCIAMES, BASEPREVIDENCIASEGURADO, VALORPREVIDENCIAMES, BASEIRRFMES, BASEFGTSMES, VALORFGTSMES, HORASMES, SITUACAO) "
                + "VALUES ('9B1', 81001, '000001', '01', '231205', '01', '01', 3000, 3000, 330, 2670, 3000, 3000, 330, 2670, 3000, 240, 200, '1')");
        // Earning event 001 for 3000 and deduction event 501 for 330; their names are what the
        // PDFs are searched for.
        sql("INSERT INTO MOVIMENTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, EVENTO, NATUREZA, QTDE, VALOR) VALUES (81001, '9B1', '000001', 81001, '001', 'P', 30, 3000)");
        sql("INSERT INTO MOVIMENTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, EVENTO, NATUREZA, QTDE, VALOR) VALUES (81002, '9B1', '000001', 81001, '501', 'D', 11, 330)");
        // One day of absence under event 105, inside the period the absence test asks for.
        sql("INSERT INTO FALTAS (ID, EMPRESA, REGISTRO, EVENTO, DATA, DIAS, ANO, MES) VALUES (81001, '9B1', '000001', '105', DATE '2025-03-12', 1, '2025', '03')");
        // Not a superuser and tied to worker 000001, so which worker pages it opens depends only
        // on its profile's forms.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (81000, 'PORTAL81', 'Usuário Portal', ?, ?, 'S', 'N', '9B1', '000001')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (81000, 'Portal do trabalhador')");
        // The profile starts with no PERMISSOES_PERFIL rows;
        // aSipUserOpensAWorkerPageOnlyWithItsForm grants one while running.
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (81000, 81000)");
    }

    /**
     * Also called at the start of insertRows; every DELETE is keyed by company 9B1, user 81000 or
     * profile 81000, so other data is untouched.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM CTRL_MARGEM_CONSIGNAVEL WHERE EMPRESA = '9B1'");
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 81000");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 81000");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 81000");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 81000");
        sql("DELETE FROM HOLERITE_QRCODE WHERE EMPRESA = '9B1'");
        sql("DELETE FROM PONTO_WEB WHERE EMPRESA = '9B1'");
        // These PDFs are found through the protocol of the absence request, so they go before
        // SIPWEBSOLICITACAOFALTAABONADA is emptied.
        sql("DELETE FROM SIPWEBSOLICITACAO_PDF WHERE PROTOCOLO_FALTA_ABONADA IN (SELECT PROTOCOLO FROM SIPWEBSOLICITACAOFALTAABONADA WHERE ENTIDADE = '9B1')");
        sql("DELETE FROM SIPWEBSOLICITACAOFALTAABONADA WHERE ENTIDADE = '9B1'");
        sql("DELETE FROM SIPWEBSOLICITACAO13SALARIO WHERE ENTIDADE = '9B1'");
        sql("DELETE FROM SIPWEBSOLICITACAOCURSOEXTRA WHERE EMPRESA = '9B1'");
        sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = '9B1'");
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = '9B1'");
        // Rows that name a worker, reference or event go before the tables they name, and EMPRESA
        // goes last.
        for (String table : new String[]{"FALTAS", "MOVIMENTO", "BASES", "REFERENCIA", "MES", "EVENTOS", "TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '9B1'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9B1'");
    }

    /** Logs a worker in through the portal's worker login; answers the page it lands on. */
    static String worker(SipClient sip, String usuario, String senha) throws Exception {
        // The page is fetched before it is posted, as for every form here. The form name is sent
        // as its own parameter and the button with an empty value, which marks the submitted form
        // and the action pressed.
        sip.get(T + "login/login.xhtml");
        return sip.post(T + "login/login.xhtml", "formLogin", "formLogin", "formLogin:usuarioWeb", usuario, "formLogin:password", senha,
                "formLogin:entrar", "");
    }

    /** The name, first value pairs of the select menus of a page, to post them as they came. */
    static String[] selects(String page, String... more) {
        // Example: a page with a select id "f:m_input" whose first option has value "3" yields
        // "f:m_input", "3", and the extra pairs follow. A page with no selects yields only the
        // extra pairs.
        List<String> fields = new ArrayList<>();
        Matcher m = SELECT.matcher(page);
        while (m.find()) {
            fields.add(m.group(1) + "_input");
            fields.add(m.group(2));
        }
        fields.addAll(Arrays.asList(more));
        return fields.toArray(new String[0]);
    }

    /** The PDF a page shows (the report fragment's base64 copy), as text. */
    static String pdf(String page) {
        Matcher m = PDF.matcher(page);
        assertTrue(page, m.find());
        // ISO-8859-1 maps each byte to one char, so offsets in the string match offsets in the
        // byte array and stream.end() can index bytes.
        byte[] bytes = Base64.getDecoder().decode(m.group(1));
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        // The page contents, inflated from their FlateDecode streams.
        StringBuilder text = new StringBuilder();
        // Each match puts the inflater at the first byte after a "stream" keyword and its line
        // break.
        Matcher stream = Pattern.compile("stream\r?\n").matcher(pdf);
        while (stream.find()) {
            try {
                Inflater inflater = new Inflater();
                inflater.setInput(bytes, stream.end(), bytes.length - stream.end());
                // Each stream contributes at most 65536 inflated bytes.
                byte[] out = new byte[1 << 16];
                int n = inflater.inflate(out);
                text.append(new String(out, 0, n, StandardCharsets.ISO_8859_1));
            } catch (DataFormatException e) {
                // not a compressed stream
            }
        }
        return text.toString();
    }

    @Test
    public void aWorkerLogsInWithHisPasswordOnly() throws Exception {
        SipClient sip = new SipClient();
        // Refused and accepted attempts share one client, so a failed login does not stop the next
        // one on the same session.
        String refused = worker(sip, "carla81", "errada");
        assertTrue(refused, refused.contains("Usuário ou senha inválidos"));
        String index = worker(sip, "carla81", "123");
        // The landing page greets the worker by name and links both the payslip and the absence
        // pages.
        assertTrue(index, index.contains("Bem Vinda, Carla Portal Lima") && index.contains(T + "holerite.xhtml") && index.contains(T + "faltas.xhtml"));
    }

    @Test
    public void thePayslipShowsTheMonthsEventsAndItsCodeValidatesIt() throws Exception {
        SipClient sip = new SipClient();
        worker(sip, "carla81", "123");
        String page = sip.get(T + "holerite.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Holerite</title>") && page.contains("03/2025"));
        // Posts the page's menus as they came and asks for the validation code with the checkbox
        // set to "on".
        String shown = sip.post(T + "holerite.xhtml", selects(page, "formHolerite", "formHolerite", "formHolerite:qrcode_input", "on",
                "formHolerite:visualizar", ""));
        String pdf = pdf(shown);
        assertTrue(pdf, pdf.contains("Salario base") && pdf.contains("Previdencia") && pdf.contains("03"));

        // Asking for the code stores exactly one row for the worker; its ID is the code.
        List<String> codigo = query("SELECT ID FROM HOLERITE_QRCODE WHERE EMPRESA = '9B1' AND REGISTRO = '000001'");
        assertEquals(1, codigo.size());
        // Validation uses a client with no login, so the page is public; it must show the net
        // 2670.
        String valido = new SipClient().get("/sipweb/valida-holerite.xhtml?id=" + codigo.get(0));
        assertTrue(valido, valido.contains("2670") && !valido.contains("Holerite não encontrado."));
        assertTrue(new SipClient().get("/sipweb/valida-holerite.xhtml?id=naoexiste").contains("Holerite não encontrado."));
    }

    @Test
    public void aSipUserOpensAWorkerPageOnlyWithItsForm() throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        // The login is typed in lower case while USUARIOS holds 'PORTAL81'; the later allowed page
        // shows this login succeeds.
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "portal81", "formLogin:password", "123", "formLogin:entrar", "");
        String refused = sip.get(T + "holerite.xhtml");
        // Without a profile form the template denies the page and renders no payslip button.
        assertTrue(refused, refused.contains("Acesso negado") && !refused.contains("formHolerite:visualizar"));

        // Grants form 1100 with no include, change or delete rights; a fresh client logs in again
        // so the check runs on a new session.
        sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (81000, 1100, 'N', 'N', 'N')");
        sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "portal81", "formLogin:password", "123", "formLogin:entrar", "");
        String allowed = sip.get(T + "holerite.xhtml");
        assertTrue(allowed, allowed.contains("formHolerite:visualizar"));
        // The absence page needs another form, so it stays denied.
        String other = sip.get(T + "faltas.xhtml");
        assertTrue(other, other.contains("Acesso negado"));

        // The built-in admin login must still reach its index without an error.
        SipClient admin = new SipClient();
        admin.get("/sipweb/login.xhtml");
        String index = admin.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin",
                "formLogin:entrar", "");
        assertTrue(index, index.contains("formIndex:sair") && !index.contains("Erro"));
    }

    @Test
    public void theAbsencesOfAPeriodAreListed() throws Exception {
        SipClient sip = new SipClient();
        worker(sip, "carla81", "123");
        sip.get(T + "faltas.xhtml");
        String faltas = sip.post(T + "faltas.xhtml", "formFaltas", "formFaltas", "formFaltas:inicio_input", "01/03/2025",
                "formFaltas:fim_input", "31/03/2025", "formFaltas:visualizar", "");
        assertTrue(faltas, faltas.contains("12/03/2025") && faltas.contains("Falta injustificada"));
        // A period with no absences gives the empty-list message instead of a table.
        String vazio = sip.post(T + "faltas.xhtml", "formFaltas", "formFaltas", "formFaltas:inicio_input", "01/04/2025",
                "formFaltas:fim_input", "30/04/2025", "formFaltas:visualizar", "");
        assertTrue(vazio, vazio.contains("Nenhuma falta no período"));
    }

    @Test
    public void aWorkerCreatesHisWebUserAndLogsInWithIt() throws Exception {
        SipClient sip = new SipClient();
        String page = T + "login/novoUsuario.xhtml";
        sip.get(page);
        // Alternating name and value pairs; indexes 3 and 5 hold the registration number in the
        // shown and the hidden field of the number input.
        String[] dados = {"formNovoUsuario", "formNovoUsuario", "formNovoUsuario:matricula_input", "81002", "formNovoUsuario:matricula_hinput", "81002",
            "formNovoUsuario:cpf", "81000000265", "formNovoUsuario:pis", "81000001020", "formNovoUsuario:nascimento_input", "02/05/1990",
            "formNovoUsuario:usuarioWeb", "davi81", "formNovoUsuario:senha", "456", "formNovoUsuario:criar", ""};
        // Same data with registration 81009, which matches no worker, so no user may be created.
        String wrong = sip.post(page, dados[0], dados[1], dados[2], "81009", dados[4], "81009", dados[6], dados[7], dados[8], dados[9],
                dados[10], dados[11], dados[12], dados[13], dados[14], dados[15], dados[16], dados[17]);
        assertFalse(wrong, wrong.contains("Usuário criado com sucesso"));
        // query returns one null for the worker's USUARIO_WEB, proving the failed attempt wrote
        // nothing.
        assertEquals(Arrays.asList((String) null), query("SELECT USUARIO_WEB FROM TRABALHADOR WHERE EMPRESA = '9B1' AND REGISTRO = '000002'"));
        sip.post(page, dados);
        assertEquals(Arrays.asList("davi81"), query("SELECT USUARIO_WEB FROM TRABALHADOR WHERE EMPRESA = '9B1' AND REGISTRO = '000002'"));
        // A separate client logs in with the new user, so the session from the creation is not
        // reused.
        assertTrue(worker(new SipClient(), "davi81", "456").contains("Davi Portal Rocha"));

        sip.get(T + "login/recuperarSenha.xhtml");
        String desabilitada = sip.post(T + "login/recuperarSenha.xhtml", "formRecuperarSenha", "formRecuperarSenha",
                "formRecuperarSenha:matricula_input", "81002", "formRecuperarSenha:matricula_hinput", "81002", "formRecuperarSenha:cpf", "81000000265",
                "formRecuperarSenha:pis", "81000001020", "formRecuperarSenha:nascimento_input", "02/05/1990", "formRecuperarSenha:senha", "789",
                "formRecuperarSenha:alterar", "");
        // Recovering the password is refused as disabled, so the password stays "456".
        assertTrue(desabilitada, desabilitada.contains("Serviço de recuperação de senha desabilitado"));
        sip.get(T + "login/recuperarLogin.xhtml");
        String semEmail = sip.post(T + "login/recuperarLogin.xhtml", "formRecuperarLogin", "formRecuperarLogin",
                "formRecuperarLogin:email", "ninguem81@exemplo.com", "formRecuperarLogin:enviar", "");
        assertTrue(semEmail, semEmail.contains("Não foi encontrado nenhum usuário com este e-mail"));
    }

    @Test
    public void theWebTimeClockRecordsAPunchOfAnAuthorizedCard() throws Exception {
        SipClient sip = new SipClient();
        String page = "/sipweb/rep/registroPontoEletronico.xhtml";
        sip.get(page);
        // Without a punch type the clock refuses; the page is used with no login at all.
        String semTipo = sip.post(page, "formRegistroPonto", "formRegistroPonto", "formRegistroPonto:cartao", "810001", "formRegistroPonto:registrar", "");
        assertTrue(semTipo, semTipo.contains("Tipo de batida inválido."));
        // Card "810001" belongs to worker 000001, whose card is authorized; type 1 is stored as
        // given.
        String registrado = sip.post(page, "formRegistroPonto", "formRegistroPonto", "formRegistroPonto:cartao", "810001",
                "formRegistroPonto:tipo_input", "1", "formRegistroPonto:registrar", "");
        assertTrue(registrado, registrado.contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("1"), query("SELECT TIPO FROM PONTO_WEB WHERE EMPRESA = '9B1' AND REGISTRO = '000001'"));
    }

    @Test
    public void thePublicExaminationsOfACpfAreListed() throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/concursoInscrito.xhtml");
        // The CPF of worker 000001, who has no enrolments.
        String concurso = sip.post("/sipweb/concursoInscrito.xhtml", "formConcurso", "formConcurso", "formConcurso:cpf", "81000000184",
                "formConcurso:consultar", "");
        assertTrue(concurso, concurso.contains("Nenhuma inscrição"));
        // Asking for an examination without choosing one yields the prompt to select one.
        String semConcurso = sip.post("/sipweb/concursoInscrito.xhtml", "formConcurso", "formConcurso", "formConcurso:consultarConcurso", "");
        assertTrue(semConcurso, semConcurso.contains("Selecione um Concurso"));
    }

    @Test
    public void theFinancialRecordAndTheFgtsHistoryListTheMonth() throws Exception {
        SipClient sip = new SipClient();
        worker(sip, "carla81", "123");
        String ficha = sip.get(T + "fichaFinanceira.xhtml");
        // A whole-year period around the payroll month, so both events appear in the financial
        // record.
        String pdf = pdf(sip.post(T + "fichaFinanceira.xhtml", selects(ficha, "formFicha", "formFicha", "formFicha:inicio_input", "01/01/2025",
                "formFicha:fim_input", "31/12/2025", "formFicha:visualizar", "")));
        assertTrue(pdf, pdf.contains("Salario base") && pdf.contains("Previdencia"));
        String fgts = sip.get(T + "fgts.xhtml");
        pdf = pdf(sip.post(T + "fgts.xhtml", selects(fgts, "formFgts", "formFgts", "formFgts:visualizar", "")));
        assertTrue(pdf, pdf.contains("03/2025") && pdf.contains("240"));
    }

    @Test
    public void theConsignableMarginIsShownAndItsCodeVerifiedOnce() throws Exception {
        SipClient sip = new SipClient();
        worker(sip, "carla81", "123");
        String page = sip.get(T + "margemConsignavel.xhtml");
        String nenhuma = sip.post(T + "margemConsignavel.xhtml", selects(page, "formMargem", "formMargem", "formMargem:visualizar", ""));
        // With no CTRL_MARGEM_CONSIGNAVEL row the page shows this message instead of a PDF.
        assertTrue(nenhuma, nenhuma.contains("Não há margem consignável emitida para o trabalhador. Entre em contato com o RH."));

        // Margin 801 is 30% of the base 2670, with nothing consigned, so 801 stays available;
        // VERIFICADA starts as 'N'.
        sql("INSERT INTO CTRL_MARGEM_CONSIGNAVEL (AUTENTICACAO, DATAHORA, BASECALCULO, PORCENTAGEM, MARGEM_CONSIGNAVEL, TOTAL_CONSIGNADO, DISPONIVEL, "
                + "VERIFICADA, EMPRESA, REGISTRO, REFERENCIA, USUARIO) VALUES ('PORTAL81MARGEM', CURRENT_TIMESTAMP, 2670, 30, 801, 0, 801, 'N', '9B1', '000001', 81001, 81000)");
        // The same page posted again now returns a PDF carrying the authentication code.
        String pdf = pdf(sip.post(T + "margemConsignavel.xhtml", selects(page, "formMargem", "formMargem", "formMargem:visualizar", "")));
        assertTrue(pdf, pdf.contains("PORTAL81MARGEM"));
        page = sip.get(T + "margemConsignavelAnalitico.xhtml");
        pdf = pdf(sip.post(T + "margemConsignavelAnalitico.xhtml", selects(page, "formMargemAnalitico", "formMargemAnalitico",
                "formMargemAnalitico:visualizar", "")));
        assertTrue(pdf, pdf.contains("PORTAL81MARGEM") && pdf.contains("Salario base"));

        // Verification uses a client with no login; an unknown code is rejected first.
        SipClient publico = new SipClient();
        publico.get("/sipweb/verificarmargemconsignavel.xhtml");
        String invalido = publico.post("/sipweb/verificarmargemconsignavel.xhtml", "formVerificarMargem", "formVerificarMargem",
                "formVerificarMargem:codigo", "NAOEXISTE81", "formVerificarMargem:verificar", "");
        assertTrue(invalido, invalido.contains("Código de autenticação inválido."));
        String verificada = publico.post("/sipweb/verificarmargemconsignavel.xhtml", "formVerificarMargem", "formVerificarMargem",
                "formVerificarMargem:codigo", "PORTAL81MARGEM", "formVerificarMargem:verificar", "");
        assertTrue(verificada, verificada.contains("Margem verificada.") && verificada.contains("Carla Portal Lima"));
        // A successful verification sets VERIFICADA to 'S'.
        assertEquals(Arrays.asList("S"), query("SELECT VERIFICADA FROM CTRL_MARGEM_CONSIGNAVEL WHERE AUTENTICACAO = 'PORTAL81MARGEM'"));
    }

    @Test
    public void theWorkersRequestsAreRegistered() throws Exception {
        SipClient sip = new SipClient();
        worker(sip, "carla81", "123");
        String ferias = sip.get(T + "solicitacaoFerias.xhtml");
        // Vacation and abono dates lie in the future so the requests are accepted as new ones.
        String feita = sip.post(T + "solicitacaoFerias.xhtml", selects(ferias, "formFerias", "formFerias", "formFerias:gozoInicio_input", "11/01/2027",
                "formFerias:gozoFim_input", "30/01/2027", "formFerias:texto", "Férias de janeiro", "formFerias:solicitar", ""));
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo"));
        // Exactly one vacation request is stored for the worker.
        assertEquals(1, query("SELECT 1 FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = '9B1' AND REGISTRO = '000001'").size());

        String falta = sip.get(T + "solicitacaoFaltaAbonada.xhtml");
        feita = sip.post(T + "solicitacaoFaltaAbonada.xhtml", selects(falta, "formFaltaAbonada", "formFaltaAbonada",
                "formFaltaAbonada:dataAbono_input", "20/01/2027", "formFaltaAbonada:motivo", "Consulta médica", "formFaltaAbonada:solicitar", ""));
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo") && feita.contains("Consulta médica"));

        sip.get(T + "solicitacaoCursoExtra.xhtml");
        feita = sip.post(T + "solicitacaoCursoExtra.xhtml", "formCursoExtra", "formCursoExtra", "formCursoExtra:nomeCurso", "Planilhas",
                "formCursoExtra:instituicao", "Escola Técnica", "formCursoExtra:inicio_input", "10/01/2027", "formCursoExtra:termino_input", "20/01/2027",
                "formCursoExtra:cargaHoraria_input", "20", "formCursoExtra:cargaHoraria_hinput", "20", "formCursoExtra:motivo", "Atualização",
                "formCursoExtra:solicitar", "");
        assertTrue(feita, feita.contains("Registrada com sucesso. Protocolo") && feita.contains("Planilhas"));

        sip.get(T + "solicitacao13Salario.xhtml");
        // A zero percentage is rejected and no 13th-salary request row is written.
        String zero = sip.post(T + "solicitacao13Salario.xhtml", "form13Salario", "form13Salario", "form13Salario:porcentagem_input", "0",
                "form13Salario:porcentagem_hinput", "0", "form13Salario:mes_input", "10", "form13Salario:solicitar", "");
        assertTrue(zero, zero.contains("A porcentagem deve ser maior que zero."));
        assertTrue(query("SELECT 1 FROM SIPWEBSOLICITACAO13SALARIO WHERE ENTIDADE = '9B1'").isEmpty());

        sip.get(T + "justificarAusencia.xhtml");
        // The absence justification is refused as not enabled, whatever type and period are sent.
        String desabilitada = sip.post(T + "justificarAusencia.xhtml", "formJustificar", "formJustificar", "formJustificar:tipo_input", "FALTA_JUSTIFICADA",
                "formJustificar:inicio_input", "10/12/2026 08:00", "formJustificar:termino_input", "10/12/2026 12:00", "formJustificar:justificar", "");
        assertTrue(desabilitada, desabilitada.contains("A justificativa de ausência não está habilitada."));
    }
}
