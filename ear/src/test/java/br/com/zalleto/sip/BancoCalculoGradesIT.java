/*
 * Integration test that builds two bodies, 6B1 and 6B2, through the admin pages, each with a
 * salary, a position and a worker inserted by SQL under the same registro 061001. It also makes an
 * API login whose profile is created on the profiles page. The first test gives 6B1's worker a
 * default account on his Contas tab and runs the April 2025 calculation. It then follows the
 * account through the BASES row, the portal's AUDESP payment file and the API payslip. The second
 * test creates EPI returns, PCMSO exams, digitised documents and teaching institutions in each
 * body in turn and checks that each grid shows only the selected body's row. deleteRows runs both
 * before setup and after the class, clearing by body code, by name prefix and by the API login.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.ApiClient.compact;
import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bodies 6B1 and 6B2, made on the body page, each with a worker from outside: the month calculated
 * for 6B1's worker carries his default account (bank 237, its agency with its digit, the account),
 * made on his Contas tab, into BASES, the AUDESP payment file and the API's payslip; the EPI
 * return, PCMSO exam, digitised legal document and teaching institution grids list the selected
 * body's rows only.
 */
public class BancoCalculoGradesIT {

    /**
     * The third character of each body code also feeds other codes, for example its AUDESP entity
     * code and the EPI CA.
     */
    private static final String[] CORPOS = {"6B1", "6B2"};
    private static final String API = "API6B";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        for (String corpo : CORPOS) {
            // The AUDESP entity code is "61" + third character + "1", so 6B1 gets 6111, the prefix
            // the payment-file search looks for.
            assertTrue(incluir(admin, "cadastroEntidade", "formEntidade", "formEntidade:editCodigo", corpo, "formEntidade:editNome",
                    "Prefeitura Banco " + corpo, "formEntidade:editAudespEntidade", "61" + corpo.charAt(2) + "1",
                    "formEntidade:editAudespMunicipio", "6102").contains("Registro gravado com sucesso."));
        }
        String f = "formTipoDocumentoLegal";
        // Code 6161 is deleted again in deleteRows. The digitised-document test finds this type by
        // its name "Decreto Banco 6B".
        assertTrue(incluir(admin, "cadastroTipoDocumentoLegal", f, f + ":e_codigo", "6161", f + ":e_nome", "Decreto Banco 6B", f + ":e_codigoAudesp", "")
                .contains("com sucesso"));
        // Each body's salary and position on their pages, and its worker 061001 from outside.
        for (String corpo : CORPOS) {
            // A separate client per body, so each has its own login session and body selection,
            // apart from the admin client and the instance field.
            SipClient sip = new SipClient();
            entrar(sip, corpo);
            assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "61", "formSalario:e_nome", "Nivel Banco",
                    "formSalario:e_valor", "3000.00").contains("com sucesso"));
            assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "61", "formCargo:editNome", "Cargo Banco " + corpo,
                    "formCargo:editCbo", "411005", "formCargo:editNatureza_input", "EFETIVO", "formCargo:editEnviarAudesp_input", "on")
                    .contains("Registro salvo com sucesso"));
            // Both bodies use registro and matricula 061001 with position and salary 61. Only the
            // CPF differs from body to body.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, '061001', 61001, 61001, 1, ?, '1', '61', '61',"
                    + " '61', '61', '2020-02-03', '1988-04-05', ?, 'N', 'N')", corpo, "SERVIDOR BANCO " + corpo,
                    "6B1".equals(corpo) ? "61000000168" : "61000000249");
        }
        // The API's user, with the payslip's role as his profile, made on the profiles and users pages.
        String p = "/sip/cadastros/cadastroPerfilUsuario.xhtml";
        admin.get(p);
        String page = admin.post(p, "formPerfil", "formPerfil", "formPerfil:incluir", "");
        assertTrue(submit(admin, p, page, "formPerfil", "formPerfil:salvar", "formPerfil:editNome", "sipwebservices.ficha_financeira",
                "formPerfil:tabs:telasEntrada_selection", "").contains("Registro gravado com sucesso."));
        // The profile's code is read back by name. MAX picks the newest if an older profile of
        // that name was left behind.
        String perfil = query("SELECT MAX(CODIGO) FROM PERFIL_USUARIOS WHERE NOME = 'sipwebservices.ficha_financeira'").get(0);
        p = "/sip/cadastros/cadastroUsuario.xhtml";
        admin.get(p);
        page = admin.post(p, "formUsuario", "formUsuario", "formUsuario:incluir", "");
        // The profiles field names the profile by the code just queried. The password 123 is what
        // ApiClient is then constructed with only by login, so the client must already know it.
        assertTrue(submit(admin, p, page, "formUsuario", "formUsuario:salvar", "formUsuario:editLogin", API, "formUsuario:editNome", "Usuario API 6B",
                "formUsuario:editAtivo_input", "on", "formUsuario:editSenha", "123", "formUsuario:editPerfis", "entity.PerfilUsuarios[ codigo=" + perfil + " ]")
                .contains("Registro gravado com sucesso."));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Subquery for the profiles linked to the API login. It goes through USUARIOS_PERFIS, so
        // every use of it has to run before those links are deleted.
        String perfis = "SELECT PERFIL FROM USUARIOS_PERFIS WHERE USUARIO IN (SELECT CODIGO FROM USUARIOS WHERE LOGIN = '" + API + "')";
        for (String table : new String[]{"PERMISSOES_PERFIL", "PERMISSOES_PERFIL_EMPRESA", "PERMISSOES_PERFIL_EVENTOS", "PERMISSOES_PERFIL_DIVISOES"}) {
            sql("DELETE FROM " + table + " WHERE PERFIL IN (" + perfis + ")");
        }
        // The profile codes are collected while the links still exist, then each profile is
        // deleted by code.
        for (String perfil : query(perfis)) {
            sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = ?", Integer.valueOf(perfil));
        }
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO IN (SELECT CODIGO FROM USUARIOS WHERE LOGIN = ?)", API);
        sql("DELETE FROM USUARIOS WHERE LOGIN = ?", API);
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '6B'");
        // PDFs are found through DOCDIGITAL, so they must go before the loop below deletes the
        // DOCDIGITAL rows.
        sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF IN (SELECT IDPDF FROM DOCDIGITAL WHERE EMPRESA IN ('6B1', '6B2'))");
        // Child tables come before their parents: the grids' rows, accounts and calculation rows,
        // then the worker, position and salary.
        for (String table : new String[]{"CONTROLE_EPI", "PCMSO", "DOCDIGITAL", "INSTITUICAO_ENSINO", "CONTASTRABALHADOR", "CONVENIOS", "CONTAS",
            "AGENCIAS", "MOVIMENTO", "BASES", "REFERENCIA", "MES", "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('6B1', '6B2')");
        }
        // EPIs and doctors are not kept per body in these deletes, so they are matched by the name
        // prefix the tests give them.
        sql("DELETE FROM EPI WHERE NOME STARTING WITH 'Luva Banco'");
        sql("DELETE FROM MEDICOS WHERE NOME STARTING WITH 'Doutora Banco'");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 6161");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('6B1', '6B2')");
    }

    /** Logs in and selects the body, as the menu's body selector does. */
    private static void entrar(SipClient sip, String corpo) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The body is chosen by its label, code and name joined by " - ", as the selector lists
        // it.
        selecionarEntidade(sip, "/sip/index.xhtml", corpo + " - Prefeitura Banco " + corpo);
    }

    @Test
    public void theCalculatedMonthCarriesTheWorkersDefaultAccount() throws Exception {
        String corpo = CORPOS[0];
        entrar(sip, corpo);
        // Runs with 6B1 selected, before the Contas tab, which then picks the agreement by its
        // label "Folha Bradesco".
        convenioBradesco(sip, "6103", "7", "61033", "61237", "6B1");

        // The worker's default account, with its agency's digit, on his Contas tab.
        String f = "formTrabalhador";
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        sip.get(p);
        // The name filter is given in lower case and must still find the upper-case worker name.
        sip.post(p, f, f, f + ":nome", "servidor banco", f + ":matricula", "", f + ":filtrar", "");
        // Grid rows are keyed as body-registro, here 6B1-061001.
        sip.post(p, f, f, f + ":grid_selection", corpo + "-061001", f + ":alterar", "");
        sip.post(p, f, f, f + ":tabContas", "");
        sip.ajax(p, f, f + ":coIncluir", f + ":coIncluir", f, f + ":coIncluir", "");
        String[] convenio = pick(sip, p, f, f + ":coConvenio", "Folha Bradesco");
        // The four values returned by pick are sent as the agreement field's form pairs. coPadrao
        // on marks this account as the worker's default, which is the one the calculation is
        // expected to carry.
        sip.ajax(p, f, f + ":coSalvar", f + ":coSalvar " + f + ":coEdit", f, convenio[0], convenio[1], convenio[2], convenio[3],
                f + ":coFormaCredito_input", "CONTA_CORRENTE", f + ":coAgencia", "6103", f + ":coDvAgencia", "7", f + ":coConta", "778899",
                f + ":coDigito", "2", f + ":coPadrao_input", "on", f + ":coSalvar", "");
        // The account only persists when the whole worker form is saved. The ajax save alone is
        // not enough.
        assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));

        p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(p);
        String calculado = sip.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2025", "formCalculo:mes", "04",
                "formCalculo:dataPagamento_input", "05/05/2025", "formCalculo:dataFechamento_input", "30/04/2025", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:calcular", "");
        // Month 04 of 2025 is calculated for the selected body, and "1 de 1" shows its single
        // worker was processed.
        assertTrue(calculado, calculado.contains("1 de 1"));
        // BASES must hold bank 237, agency 6103, agency digit 7, account 778899 and digit 2,
        // joined by spaces.
        assertEquals(Arrays.asList("237 6103 7 778899 2"), query("SELECT BANCO || ' ' || AGENCIA || ' ' || DVAGENCIA || ' ' || CONTA || ' ' || DVCONTA"
                + " FROM BASES WHERE EMPRESA = ? AND REGISTRO = '061001'", corpo));

        // The portal's AUDESP payment file of April 2025 pays him in that account.
        SipClient portal = new SipClient();
        portal.get("/sipweb/login.xhtml");
        portal.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        // The portal uses a separate login session. The AUDESP remuneration files come back as a
        // map from entry name to bytes.
        Map<String, byte[]> arquivos = PortalAudespIT.arquivos(portal, "REMUNERACAO");
        // The error lists every entry name when no ordinary-payroll payment file exists for entity
        // 6111.
        String pagamento = arquivos.entrySet().stream()
                .filter(a -> a.getKey().startsWith("Entidade_6111/") && a.getKey().endsWith("PagamentoFolhaOrdinaria.xml"))
                .map(a -> new String(a.getValue(), StandardCharsets.UTF_8)).findFirst().orElseThrow(() -> new AssertionError(arquivos.keySet()));
        // The file joins each number with its digit: agency 6103 with 7 gives 61037, and account
        // 778899 with 2 gives 7788992.
        assertTrue(pagamento, pagamento.contains("<formaPagamento>1<") && pagamento.contains("<numeroBanco>237<")
                && pagamento.contains("<agencia>61037<") && pagamento.contains("<contaCorrente>7788992<"));

        // And the API's payslip names the bank.
        String holerite = compact(new ApiClient(API).get("holerite/entidade/" + corpo + "/ano/2025/mes/04/tipo/1/registro/061001",
                "application/json"));
        assertTrue(holerite, holerite.contains("\"banco\":\"237\""));
    }

    @Test
    public void theEpiPcmsoDocumentAndInstitutionGridsListTheSelectedBodysRows() throws Exception {
        // The bodies are filled in order. When 6B2's grids are checked, 6B1's rows already exist,
        // so a count of one row shows the other body's row is filtered out.
        for (String corpo : CORPOS) {
            entrar(sip, corpo);
            String f = "formEpi";
            assertTrue(incluir(sip, "cadastroEpi", f, f + ":editNome", "Luva Banco " + corpo, f + ":editFabricante", "Fabrica",
                    f + ":editCa", "61" + corpo.charAt(2)).contains("com sucesso"));
            String p = "/sip/cadastros/cadastroControleDevolucaoEpi.xhtml";
            f = "formControleEpi";
            sip.get(p);
            String page = sip.post(p, f, f, f + ":incluir", "");
            // The option value for the new EPI is read from the page's select by its label,
            // because the form posts that value rather than the name.
            Matcher epi = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Luva Banco " + corpo + "<").matcher(page);
            assertTrue(page, epi.find());
            String[] trabalhador = pick(sip, p, f, f + ":editTrabalhador", "servidor banco");
            assertTrue(submit(sip, p, page, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3],
                    f + ":editEpi_input", epi.group(1), f + ":editQtd", "1", f + ":editEntrega_input", "10/05/2026").contains("com sucesso"));
            String listed = sip.post(p, f, f, f + ":filtrar", "");
            // Exactly one grid row: the EPI return just saved for this body's worker.
            assertEquals(listed, 1, rowKeys(listed).size());
            assertTrue(listed, listed.contains("SERVIDOR BANCO " + corpo));

            f = "formMedico";
            assertTrue(incluir(sip, "cadastroMedico", f, f + ":e_nome", "Doutora Banco " + corpo, f + ":e_crm", "61" + corpo.charAt(2))
                    .contains("com sucesso"));
            p = "/sip/cadastros/cadastroPcmsoControleExame.xhtml";
            f = "formPcmsoControleExame";
            sip.get(p);
            page = sip.post(p, f, f, f + ":incluir", "");
            trabalhador = pick(sip, p, f, f + ":e_trabalhador", "servidor banco");
            String[] medico = pick(sip, p, f, f + ":e_medico", "Doutora Banco " + corpo);
            assertTrue(submit(sip, p, page, f, f + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], medico[0], medico[1],
                    medico[2], medico[3], f + ":e_dataExame_input", "01/02/2026").contains("com sucesso"));
            listed = sip.post(p, f, f, f + ":filtrar", "");
            assertEquals(listed, 1, rowKeys(listed).size());
            assertTrue(listed, listed.contains("SERVIDOR BANCO " + corpo));

            p = "/sip/cadastros/cadastroDigitalizacaoDocumentoLegal.xhtml";
            f = "formDocumentoDigital";
            sip.get(p);
            page = sip.post(p, f, f, f + ":incluir", "");
            // The document is uploaded before saving, so the save carries the file. Its bytes
            // differ per body through the body code in the text.
            sip.upload(p, f, f + ":upload", "decreto-61.pdf", ("%PDF-1.4 decreto 61 " + corpo).getBytes(StandardCharsets.ISO_8859_1));
            Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Decreto Banco 6B<").matcher(page);
            assertTrue(page, tipo.find());
            // Number 61/6B1 or 61/6B2 identifies this body's document in the grid check below.
            assertTrue(submit(sip, p, page, f, f + ":salvar", f + ":editTipoLegal_input", tipo.group(1), f + ":editNumero", "61/" + corpo,
                    f + ":editData_input", "10/04/2025", f + ":editVigencia_input", "10/04/2025").contains("com sucesso"));
            listed = sip.post(p, f, f, f + ":filtrar", "");
            assertEquals(listed, 1, rowKeys(listed).size());
            assertTrue(listed, listed.contains("61/" + corpo));

            f = "formInstituicaoEnsino";
            assertTrue(incluir(sip, "cadastroInstituicaoEnsino", f, f + ":e_codigo", "61" + corpo.charAt(2), f + ":e_nome", "Escola Banco " + corpo)
                    .contains("com sucesso"));
            p = "/sip/cadastros/cadastroInstituicaoEnsino.xhtml";
            // The institution grid is filtered right after the include, and must show only this
            // body's institution, code 611 or 612.
            listed = sip.post(p, f, f, f + ":filtrar", "");
            assertEquals(listed, 1, rowKeys(listed).size());
            assertTrue(listed, listed.contains("Escola Banco " + corpo));
        }
    }
}
