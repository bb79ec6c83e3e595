/*
 * Integration tests that seed a body EMP with two workers, two holiday requests, an external event
 * and a SIP user whose profile is limited to division 87 and a set of forms. The tests then drive
 * portal pages over HTTP through SipClient and check both the returned HTML and the database rows
 * read back with query. insertRows first calls deleteRows, and deleteRows runs again after the
 * class, so the fixed keys start clean. All tests share these rows, and several change them: one
 * approves the first request, one refuses the second, and one records a basket delivery. The
 * campos helper, with a regex over select menus, rebuilds a whole form's posted fields so the
 * settings test can resend it with one field changed.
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's supervision pages on body EMP: worker 000001 (Sara, web user "sara87", password 123) answers for
 * division and subdivision 87, where worker 000002 (Tiago, web user "tiago87", badge 870002, entitled to the food
 * basket and the transport voucher) works; Tiago has two pending holiday requests. SIP user SUP87 (password 123,
 * not SUPERUSER) is tied to Sara and has the forms of the deliveries.
 */
public class PortalSupervisaoIT {

    /**
     * Prefix of the worker-area pages. It is joined to page names both to request them and to look
     * for their menu links in the returned HTML.
     */
    private static final String T = "/sipweb/trabalhador/";
    /**
     * Stored as SENHAWEB for both workers. The worker logins in the tests send "123", so they
     * depend on this column value being accepted for that password.
     */
    private static final String SENHA_WEB_123 = "765";
    /**
     * Written to both SENHA and SENHA_HASH of user SUP87, which sipUser logs in with "123".
     */
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";

    /**
     * Runs once before all tests, and every test reads the rows it creates.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        // Removes rows left by an interrupted earlier run, so the fixed keys 8700, '87' and 'EMP'
        // do not clash with the inserts below.
        deleteRows();
        // Parent rows come first: EMPRESA, then the tables that refer to EMP, then the workers and
        // the rows that refer to them.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM) VALUES ('EMP', 'Prefeitura da Supervisão', '87000000000187', 1, 30)");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('EMP', '01', 8700, 'Agente')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('EMP', '01', 8700, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('EMP', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('EMP', 1, 'Comercial', 1, DATE '2020-01-01')");
        // The unit is created for the year taken from CURRENT_DATE, so it matches whichever year
        // the tests run in.
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (8700, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', 'EMP')");
        // Division and subdivision 87 both carry REGISTRO '000001', pointing at the first worker
        // inserted below.
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME, REGISTRO) VALUES ('EMP', '87', 'Secretaria de Obras', '000001')");
        sql("INSERT INTO SUBDIVISAO (EMPRESA, CODIGO, NOME, DIVISAO_CODIGO, DIVISAO_EMPRESA, REGISTRO) VALUES ('EMP', '87', 'Setor de Vias', '87', 'EMP', '000001')");
        // Builds two workers from i. For i=1 this gives registro 000001, matricula 87001, CPF
        // 87000000001, PIS 87000000101, badge 870001 and birth date 1990-05-01. For i=2 it gives
        // 000002, 87002, 87000000002, 87000000102, badge 870002 and 1990-05-02. The date
        // concatenation only yields valid dates while i stays at or below 9.
        for (int i = 1; i <= 2; i++) {
            // Parameter order: registro, name, matricula, CPF, PIS, badge, sex, sex letter,
            // basket, transport voucher, subdivision, web user and web password. Worker 1 gets 'N'
            // for both benefits and no subdivision; worker 2 gets 'S', 'S' and subdivision '87'.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                    + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, PTONUMCARTAO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, "
                    + "APOSENTADO, PENSIONISTA, READAPTADO, CESTABASICA, PONTO_VALETRANSPORTE, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, "
                    + "CATFUNCIONAL, DIVISAO, SUBDIVISAO, USUARIO_WEB, SENHAWEB) VALUES ('EMP', ?, ?, ?, 1, ?, ?, DATE '1990-05-0" + i + "', '01', '01', "
                    + "'01', '01', '1', DATE '2020-02-03', '01', 1, ?, 'S', ?, ?, '1', '1', 'N', 'N', 'N', ?, ?, 'N', 8, 8700, 1, '87', ?, ?, ?)",
                    "00000" + i, i == 1 ? "Sara Supervisora" : "Tiago Equipe", 87000 + i, "8700000000" + i, "8700000010" + i, "87000" + i,
                    i == 1 ? "F" : "M", i == 1 ? "a" : "o", i == 1 ? "N" : "S", i == 1 ? "N" : "S", i == 1 ? null : "87",
                    i == 1 ? "sara87" : "tiago87", SENHA_WEB_123);
        }
        // Two requests for worker 000002 with the same dates, differing only in ID, hash and text.
        // Both start with SITUACAO and SITUACAO_RESPONSAVEL at 0, and the hash is the value the
        // email-link test passes in the URL.
        for (String[] s : new String[][]{{"SUP87FERIAS00001", "sup87aprovar"}, {"SUP87FERIAS00002", "sup87rejeitar"}}) {
            sql("INSERT INTO SIPWEBSOLICITACAOFERIAS (ID, EMPRESA, REGISTRO, DIASABONO, GOZOINI, GOZOFIM, TIMESTAMPSOLICITACAO, HASH, SITUACAO, "
                    + "SITUACAO_RESPONSAVEL, TEXTO_SOLICITACAO) VALUES (?, 'EMP', '000002', 0, DATE '2027-02-01', DATE '2027-02-20', CURRENT_TIMESTAMP, ?, 0, 0, ?)",
                    s[0], s[1], "Férias " + s[1]);
        }
        // SUP87 is tied to EMP/000001 and has SUPERUSER 'N', so its access comes from profile 8700
        // below.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (8700, 'SUP87', 'Usuário Supervisão', ?, ?, 'S', 'N', 'EMP', '000001')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (8700, 'Entregas e configuração')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (8700, 8700)");
        // Event 087 is the one named in the external entry below, and its name is what the report
        // test looks for in the PDF.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('EMP', '087', 'Plantao 87', 'P', 'S', '99', 1)");
        // The entry is dated CURRENT_DATE and made by user 8700 for worker 000002, so the report
        // test's today-to-today range, run as SUP87, covers it.
        sql("INSERT INTO EVENTUAIS_EXTERNO (ID, DATA, EVENTO, EMPRESAEVENTO, REGISTRO, EMPRESATRABALHADOR, SITUACAO, TIPO_LANCAMENTO, USUARIO, VALOR) "
                + "VALUES (8700, CURRENT_DATE, '087', 'EMP', '000002', 'EMP', 0, 0, 8700, 87.5)");
        // Limits profile 8700 to division 87 of EMP.
        sql("INSERT INTO PERMISSOES_PERFIL_DIVISOES (PERFIL, EMPRESA, DIVISAO) VALUES (8700, 'EMP', '87')");
        // Grants include, alter and delete on these six form ids. The refusal test expects the
        // institutional-content page to be denied with exactly this set.
        for (int form : new int[]{1200, 1201, 1203, 1220, 1224, 1225}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (8700, ?, 'S', 'S', 'S')", form);
        }
    }

    /**
     * Besides running after the class, this is called at the start of insertRows.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        // Rows the tests themselves create (layout, LDAP directory, nature, basket delivery) go
        // first. After them, referencing rows are deleted before the rows they point to:
        // permissions and links before the profile, and the user before the workers.
        sql("DELETE FROM LAYOUT_RELATORIO WHERE NOME = 'holerite87.jrxml'");
        sql("DELETE FROM LDAP_CONFIG WHERE DESCRICAO = 'ldap://diretorio87'");
        sql("DELETE FROM NATUREZA_PROC_ADM WHERE NOME = 'Sindicância 87'");
        sql("DELETE FROM ENTREGA_CESTA_BASICA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 8700");
        sql("DELETE FROM PERMISSOES_PERFIL_DIVISOES WHERE PERFIL = 8700");
        sql("DELETE FROM EVENTUAIS_EXTERNO WHERE EMPRESATRABALHADOR = 'EMP'");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 8700");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 8700");
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = 'EMP'");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 8700");
        sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = 'EMP'");
        // Same order as the inserts, reversed: events and workers before subdivision and division,
        // and cargos last, before EMPRESA.
        for (String table : new String[]{"EVENTOS", "TRABALHADOR", "SUBDIVISAO", "DIVISAO", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '" + "EMP" + "'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    /** Logs the SIP user in through the portal's login page. */
    static SipClient sipUser(String usuario, String senha) throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", usuario, "formLogin:password", senha, "formLogin:entrar", "");
        return sip;
    }

    @Test
    public void theSupervisorApprovesTheTeamsHolidayRequest() throws Exception {
        SipClient tiago = new SipClient();
        String semMenu = PortalIT.worker(tiago, "tiago87", "123");
        assertFalse(semMenu, semMenu.contains(T + "supervisaoFerias.xhtml"));

        SipClient sara = new SipClient();
        String index = PortalIT.worker(sara, "sara87", "123");
        assertTrue(index, index.contains(T + "supervisaoPontoWeb.xhtml"));
        String page = sara.get(T + "supervisaoFerias.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Supervisão de férias</title>"));
        String lista = sara.post(T + "supervisaoFerias.xhtml", PortalIT.selects(page, "formSupervisaoFerias", "formSupervisaoFerias",
                "formSupervisaoFerias:trabalhador_input", "", "formSupervisaoFerias:filtrar", ""));
        assertTrue(lista, lista.contains("SUP87FERIAS00001") && lista.contains("Tiago Equipe"));
        // The approve button is addressed by row index, so the row is found from where the IDs
        // appear in the HTML. If 00001 comes before 00002 it is row 0, otherwise row 1.
        int linha = lista.indexOf("SUP87FERIAS00001") < lista.indexOf("SUP87FERIAS00002") ? 0 : 1;
        String aprovada = sara.post(T + "supervisaoFerias.xhtml", PortalIT.selects(page, "formSupervisaoFerias", "formSupervisaoFerias",
                "formSupervisaoFerias:trabalhador_input", "", "formSupervisaoFerias:solicitacoes:" + linha + ":aprovar", ""));
        assertFalse(aprovada, aprovada.contains("Erro"));
        // Approval is checked in the database as SITUACAO_RESPONSAVEL 1 plus the approver's
        // REGISTRO, read back as the single value "1-000001".
        assertEquals(Arrays.asList("1-000001"), query("SELECT SITUACAO_RESPONSAVEL || '-' || REGISTRO_RESPONSAVEL FROM SIPWEBSOLICITACAOFERIAS WHERE ID = 'SUP87FERIAS00001'"));
    }

    @Test
    public void theSupervisorRefusesARequestThroughTheEmailLinkOnce() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        String rejeitada = sara.get(T + "avaliacaoFerias.xhtml?hash=sup87rejeitar&acao=nao");
        assertTrue(rejeitada, rejeitada.contains("Avaliação realizada com sucesso") && rejeitada.contains("Rejeitada"));
        assertEquals(Arrays.asList("2"), query("SELECT SITUACAO_RESPONSAVEL FROM SIPWEBSOLICITACAOFERIAS WHERE ID = 'SUP87FERIAS00002'"));
        String outraVez = sara.get(T + "avaliacaoFerias.xhtml?hash=sup87rejeitar&acao=sim");
        assertTrue(outraVez, !outraVez.contains("Avaliação realizada com sucesso") && outraVez.contains("Não foi possivel processar sua requisição."));
        assertEquals(Arrays.asList("2"), query("SELECT SITUACAO_RESPONSAVEL FROM SIPWEBSOLICITACAOFERIAS WHERE ID = 'SUP87FERIAS00002'"));
    }

    @Test
    public void aFoodBasketIsDeliveredOnceAMonth() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/entregas/entregaCestaBasica.xhtml";
        String aberta = sip.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Entrega de cesta básica</title>") && aberta.contains("formCestaBasica:buscar"));
        sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:mesAno", "03/2025", "formCestaBasica:referencia", "");
        String ninguem = sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:cracha", "879999", "formCestaBasica:buscar", "");
        assertTrue(ninguem, ninguem.contains("Nenhum trabalhador ativo com o crachá 879999"));
        String achado = sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:cracha", "870002", "formCestaBasica:buscar", "");
        assertTrue(achado, achado.contains("Tiago Equipe"));
        String registrada = sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:obs", "Retirada 87", "formCestaBasica:registrar", "");
        assertTrue(registrada, registrada.contains("Sucesso: Registro realizado"));
        assertEquals(1, query("SELECT 1 FROM ENTREGA_CESTA_BASICA WHERE EMPRESA = 'EMP' AND REGISTRO = '000002'").size());
        sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:cracha", "870002", "formCestaBasica:buscar", "");
        String repetida = sip.post(page, "formCestaBasica", "formCestaBasica", "formCestaBasica:obs", "", "formCestaBasica:registrar", "");
        assertTrue(repetida, repetida.contains("Atenção: Cesta Básica Já Entregue"));
        assertEquals(1, query("SELECT 1 FROM ENTREGA_CESTA_BASICA WHERE EMPRESA = 'EMP' AND REGISTRO = '000002'").size());
    }

    @Test
    public void aBadgeNotFoundClearsTheWorkerFoundBefore() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/entregas/entregaCestaBasica.xhtml", f = "formCestaBasica";
        sip.get(page);
        String achado = sip.post(page, f, f, f + ":cracha", "870002", f + ":buscar", "");
        assertTrue(achado, achado.contains("Tiago Equipe") && achado.contains(f + ":registrar"));
        String ninguem = sip.post(page, f, f, f + ":cracha", "879999", f + ":buscar", "");
        assertTrue(ninguem, ninguem.contains("Nenhum trabalhador ativo com o crachá 879999"));
        assertFalse(ninguem, ninguem.contains("Tiago Equipe") || ninguem.contains(f + ":registrar"));
    }

    @Test
    public void aPayslipLayoutIsSentOnlyAsJrxmlAndRemoved() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/admin/layoutHolerite.xhtml";
        String aberta = sip.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Layout do holerite</title>") && aberta.contains("Padrão do sistema"));
        byte[] jrxml = "<jasperReport name=\"holerite87\"/>".getBytes(StandardCharsets.UTF_8);
        String invalido = sip.upload(page, "formLayoutHolerite", "formLayoutHolerite:arquivo", "holerite87.txt", jrxml);
        assertTrue(invalido, invalido.contains("Tipo de arquivo inválido"));
        sip.upload(page, "formLayoutHolerite", "formLayoutHolerite:arquivo", "holerite87.jrxml", jrxml);
        String salvo = sip.post(page, "formLayoutHolerite", "formLayoutHolerite", "formLayoutHolerite:salvar", "");
        assertTrue(salvo, salvo.contains("holerite87.jrxml"));
        assertEquals(Arrays.asList("sipweb.holerite"), query("SELECT FORM FROM LAYOUT_RELATORIO WHERE NOME = 'holerite87.jrxml'"));
        sip.post(page, "formLayoutHolerite", "formLayoutHolerite", "formLayoutHolerite:remover", "");
        assertTrue(query("SELECT FORM FROM LAYOUT_RELATORIO WHERE NOME = 'holerite87.jrxml'").isEmpty());
    }

    @Test
    public void anLdapDirectoryIsRegisteredOnlyWithADescription() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/admin/ldapConfig.xhtml";
        assertTrue(sip.get(page).contains("<title>SIPWeb - Autenticação LDAP</title>"));
        sip.post(page, "formLdap", "formLdap", "formLdap:incluir", "");
        String vazio = sip.post(page, "formLdap", "formLdap", "formLdap:descricao", "", "formLdap:salvar", "");
        assertTrue(vazio, vazio.contains("Informe a descrição"));
        String salvo = sip.post(page, "formLdap", "formLdap", "formLdap:descricao", "ldap://diretorio87", "formLdap:salvar", "");
        assertTrue(salvo, salvo.contains("ldap://diretorio87"));
        assertEquals(1, query("SELECT 1 FROM LDAP_CONFIG WHERE DESCRICAO = 'ldap://diretorio87'").size());
    }

    @Test
    public void aPageWithoutItsFormIsRefused() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String negada = sip.get("/sipweb/admin/conteudoInstitucional.xhtml");
        assertTrue(negada, negada.contains("Acesso negado") && !negada.contains("formConteudo:incluir"));
    }

    /** The fields of a form as the page shows them (checked boxes only), to post them back unchanged. */
    static List<String> campos(String page, String form) {
        List<String> fields = new ArrayList<>();
        Matcher input = Pattern.compile("<input[^>]*name=\"(" + form + ":[^\"]+)\"[^>]*>").matcher(page);
        while (input.find()) {
            String tag = input.group();
            Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(tag);
            String v = value.find() ? value.group(1).replace("&amp;", "&") : "";
            if (tag.contains("type=\"checkbox\"")) {
                if (!tag.contains("checked=\"checked\"")) {
                    continue;
                }
                v = "on";
            }
            fields.add(input.group(1));
            fields.add(v);
        }
        Matcher area = Pattern.compile("<textarea[^>]*name=\"(" + form + ":[^\"]+)\"[^>]*>([^<]*)</textarea>").matcher(page);
        while (area.find()) {
            fields.add(area.group(1));
            fields.add(area.group(2).replace("&amp;", "&"));
        }
        return fields;
    }

    @Test
    public void theHolidayRequestSettingShowsOrHidesItForTheWorker() throws Exception {
        SipClient admin = sipUser("sup87", "123");
        String page = "/sipweb/admin/configurarSipWeb.xhtml";
        String aberta = admin.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Configurar SIPWeb</title>") && aberta.contains("formParametros:salvarParametros"));
        List<String> original = campos(aberta, "formParametros");
        // The choices of its menus too, as a browser posts them.
        Matcher escolha = Pattern.compile("<select [^>]*name=\"(formParametros:[^\"]+)\"[^>]*>(?:(?!</select>).)*?<option value=\"([^\"]*)\" selected",
                Pattern.DOTALL).matcher(aberta);
        while (escolha.find()) {
            original.addAll(Arrays.asList(escolha.group(1), escolha.group(2)));
        }
        // The form-id pair goes first, which is why the checkbox pair is inserted at index 2,
        // right after it.
        original.addAll(0, Arrays.asList("formParametros", "formParametros"));
        original.addAll(Arrays.asList("formParametros:salvarParametros", ""));
        try {
            List<String> comFerias = new ArrayList<>(original);
            if (!comFerias.contains("formParametros:permitirSolicitarFerias_input")) {
                comFerias.addAll(2, Arrays.asList("formParametros:permitirSolicitarFerias_input", "on"));
            }
            admin.post(page, comFerias.toArray(new String[0]));
            String ligado = PortalIT.worker(new SipClient(), "tiago87", "123");
            assertTrue(ligado, ligado.contains(T + "solicitacaoFerias.xhtml"));

            List<String> semFerias = new ArrayList<>(original);
            // Removing at i twice drops the name and then its value, which has shifted into
            // position i.
            int i = semFerias.indexOf("formParametros:permitirSolicitarFerias_input");
            if (i >= 0) {
                semFerias.remove(i);
                semFerias.remove(i);
            }
            assertTrue(admin.post(page, semFerias.toArray(new String[0])).contains("formParametros:salvarParametros"));
            String menu = PortalIT.worker(new SipClient(), "tiago87", "123");
            assertFalse(menu, menu.contains(T + "solicitacaoFerias.xhtml"));

            List<String> errado = new ArrayList<>(original);
            // Both the visible _input and the hidden _hinput of the day limit are set to 40, and
            // the reply must carry the 0 to 31 range message.
            int d = errado.indexOf("formParametros:diaLimiteSolicitacao_hinput");
            errado.set(d + 1, "40");
            errado.set(errado.indexOf("formParametros:diaLimiteSolicitacao_input") + 1, "40");
            String recusado = admin.post(page, errado.toArray(new String[0]));
            assertTrue(recusado, recusado.contains("Dia limite para solicitações. Valores Aceitos: de 0 a 31."));
        } finally {
            admin.post(page, original.toArray(new String[0]));
        }
    }

    @Test
    public void anAdministrativeProcedureNatureIsRegisteredOnlyWithAName() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/pad/naturezaProcedimentoAdministrativo.xhtml";
        assertTrue(sip.get(page).contains("<title>SIPWeb - Naturezas de procedimento administrativo</title>"));
        sip.post(page, "formNatureza", "formNatureza", "formNatureza:incluir", "");
        String semNome = sip.post(page, "formNatureza", "formNatureza", "formNatureza:nomeItem", "", "formNatureza:prazoDias_input", "30",
                "formNatureza:prazoDias_hinput", "30", "formNatureza:salvar", "");
        assertTrue(semNome, semNome.contains("Informe o nome"));
        sip.post(page, "formNatureza", "formNatureza", "formNatureza:nomeItem", "Sindicância 87", "formNatureza:prazoDias_input", "30",
                "formNatureza:prazoDias_hinput", "30", "formNatureza:salvar", "");
        String lista = sip.post(page, "formNatureza", "formNatureza", "formNatureza:filtroNome", "87", "formNatureza:filtrar", "");
        assertTrue(lista, lista.contains("Sindicância 87"));
    }

    @Test
    public void theEventsEnteredByTheUserArePrinted() throws Exception {
        SipClient sip = sipUser("sup87", "123");
        String page = "/sipweb/eventuais/eventualExternoRelatorio.xhtml";
        assertTrue(sip.get(page).contains("<title>SIPWeb - Relatório de eventuais lançados</title>"));
        String hoje = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        String pdf = PortalIT.pdf(sip.post(page, "formRelatorioEventuais", "formRelatorioEventuais", "formRelatorioEventuais:inicio_input", hoje,
                "formRelatorioEventuais:fim_input", hoje, "formRelatorioEventuais:unidade_input", "", "formRelatorioEventuais:imprimir", ""));
        assertTrue(pdf, pdf.contains("Eventuais lan") && pdf.contains("Tiago Equipe") && pdf.contains("Plantao 87"));
    }
}
