/*
 * Drives the E-to-Z registers of the deployed application over HTTP, using a SipClient session and
 * the static sql and query helpers to seed rows and read results back. insertRows seeds a test
 * body with code 9A2, a profile that grants it to admin, two workers with their post and salary
 * reference, a probation test, and a division with one subdivision. deleteRows clears the test key
 * ranges and also runs before seeding, so leftovers from an interrupted run do not clash with the
 * fixed keys. Before each test the admin logs in and selects the body. Most registers go through
 * job, which opens the page, finds its form id, inserts, filters, edits, provokes a refusal and
 * then removes the row; the other tests script their own posts for trees, autocompletes and
 * single-record forms.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registers E to Z of the main application against the deployed EAR, as a browser
 * would: logged in as admin, every page opens past the access check and is found by the screen
 * search; on the code/name registers a row is inserted through the form, found with the filter,
 * edited and removed, and a repeated code gets the service's message.
 */
public class CadastrosEZIT {

    /**
     * Pages checked by everyPageIsFoundByTheScreenSearchAndOpens. Names starting with "cadastro"
     * resolve under /sip/cadastros/ through path; the two that do not,
     * manutencaoControleMensagensIgnoradas and tipoDocumentoLegalSelecionar, resolve under
     * /sip/relatorios/.
     */
    static final String[] PAGES = {"cadastroEventuaisDiversos", "cadastroEventualFalta", "cadastroGradeSubstituicao",
        "cadastroInstituicaoEnsino", "cadastroInstrucao", "cadastroItemPerguntaEstagioProbatorio", "cadastroLocalExercicio",
        "cadastroLocalPublicacao", "cadastroLocalTrabalho", "cadastroManutencaoSaldosCaged", "cadastroMedico",
        "cadastroMotivoFimSIPREV", "cadastroMotivoInicioSIPREV", "cadastroMovimentoTomadorObra", "cadastroOrdemExclusaoConvenios",
        "cadastroPcmsoControleExame", "cadastroPerguntaEstagioProbatorio", "cadastroPlanoCargo",
        "cadastroProcessoAdministrativoJudicial", "cadastroProvaEstagioProbatorio", "cadastroRegistroAvaliacao",
        "cadastroRegistroSubstituicao", "cadastroRelacaoCargosDiarias", "cadastroRepreensao",
        "cadastroResponsavelInformacaoEletronica", "cadastroSalario", "cadastroSalarioFamiliaMunicipal",
        "cadastroSalarioFamiliaNacional", "cadastroSindicato", "cadastroSituacaoFuncionalSIPREV",
        "cadastroSituacaoPrevidenciariaSIPREV", "cadastroSubdivisao", "cadastroSubdivisaoItem",
        "cadastroTabelaAtualizacaoMonetariaSalarioContribuicao", "cadastroTabelaPrevidenciaUsuario", "cadastroTipoCategoria",
        "cadastroTipoDependenciaSIPREV", "cadastroTipoDocumento", "cadastroTipoDocumentoLegal", "cadastroTomadorObra",
        "cadastroUnidadeCusteio", "cadastroValeTransporteEmpresa", "cadastroVeiculoPublicacao", "cadastroVinculo",
        "cadastroVinculoOrgaoSIPREV", "manutencaoControleMensagensIgnoradas", "tipoDocumentoLegalSelecionar"};

    /**
     * Code of the seeded body. The per-body inserts use it, the login selects it by "9A2 -
     * Prefeitura de Teste reg2", and deleteRows removes the per-body tables by it.
     */
    static final String EMPRESA = "9A2";
    /**
     * The current month zero-padded by %02d, so March gives "03". Together with ANO it places the
     * family-allowance bands in the period the grid shows by default.
     */
    static final String MES = String.format("%02d", java.time.LocalDate.now().getMonthValue());
    static final String ANO = String.valueOf(java.time.LocalDate.now().getYear());

    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears anything an earlier interrupted run left behind, so none of the fixed keys below
        // is already taken when the inserts run.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", EMPRESA, "Prefeitura de Teste reg2", "MG");
        // The body becomes the admin's selected one through a profile that grants it.
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (92000, 'Perfil reg2')");
        // INSERT ... SELECT links profile 92000 to each user whose login is "admin" in any letter
        // case. If no such user exists, the statement inserts nothing.
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) SELECT CODIGO, 92000 FROM USUARIOS WHERE UPPER(LOGIN) = 'ADMIN'");
        sql("INSERT INTO PERMISSOES_PERFIL_EMPRESA (EMPRESA, PERFIL) VALUES (?, 92000)", EMPRESA);
        // Two active workers of the body, with the post they hold, for the registers that name workers.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Cargo reg2', 92000)", EMPRESA);
        // Code 'X' here and in CARGOS is what both workers' CARGOATUAL, CARGOINICIAL, REFSALATUAL
        // and REFSALINICIAL refer to.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Referencia base reg2', 92000)", EMPRESA);
        // Registrations 92001 and 92002. Their names are what worker() autocompletes from "Serv"
        // and "Chefe", and what the repreensao, PCMSO and tipoDocumentoLegalSelecionar tests look
        // for in grids.
        for (String[] worker : new String[][] {{"92001", "Servidor reg2"}, {"92002", "Chefe reg2"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                    + " VALUES (?, ?, ?, '1', 'X', 'X', 'X', 'X')", EMPRESA, worker[0], worker[1]);
        }
        // Probation test 92020 is the parent that perguntaEstagioProbatorio names in
        // e_provaCodigo, and the parent of the question that itemPerguntaEstagioProbatorio
        // inserts.
        sql("INSERT INTO SIPESTPROB_PROVAS (CODIGO, EMPRESA, DESCRICAO) VALUES (92020, ?, 'Prova base reg2')", EMPRESA);
        // Division 920 with subdivision 9201 becomes tree node "0" with child "0_0" in the
        // subdivision-item tests. 9201 is also the e_departamentoDespesa in unidadeCusteio, and
        // subdivisao adds 9202 under 920.
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES (?, '920', 'Secretaria reg2')", EMPRESA);
        sql("INSERT INTO SUBDIVISAO (EMPRESA, CODIGO, NOME, DIVISAO_EMPRESA, DIVISAO_CODIGO) VALUES (?, '9201', 'Departamento reg2', ?, '920')",
                EMPRESA, EMPRESA);
    }

    /**
     * Runs both before seeding and after all tests, so each statement must work whether or not its
     * rows exist; a DELETE that matches nothing removes nothing.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PCMSO WHERE EMPRESA = ?", EMPRESA);
        // Tables keyed by a numeric CODIGO; the tests pick their codes in 92000-92999.
        for (String table : new String[] {"MEDICOS", "LOCAL_PUBLICACAO", "VEICULO_PUBLICACAO", "TIPO_DOCUMENTO",
            "INSTITUICAO_ENSINO", "SIPESTPROB_PROVAS", "SINDICATO", "TIPOLEGAL"}) {
            sql("DELETE FROM " + table + " WHERE CODIGO BETWEEN 92000 AND 92999");
        }
        // These SIPREV tables take two-character codes, and every SIPREV test here uses '9Z'.
        for (String table : new String[] {"SIPREV_MOTFIMDEPEN", "SIPREV_MOTINIDEPEN", "SIPREV_SITUACAO_FUNCIONAL",
            "SIPREV_SITUACAO_PREVIDENCIARIA", "SIPREV_TIPO_DEPENDENCIA", "SIPREV_VINCULO_ORGAO"}) {
            sql("DELETE FROM " + table + " WHERE CODIGO = '9Z'");
        }
        sql("DELETE FROM SIPESTPROB_ITEMSPERGUNTAS WHERE CODIGO BETWEEN 92000 AND 92999");
        sql("DELETE FROM SIPESTPROB_PERGUNTAS WHERE CODIGO BETWEEN 92000 AND 92999");
        // Per-body tables. Within the list, items come before subdivisions, subdivisions before
        // divisions, and workers before posts.
        for (String table : new String[] {"REPREENSAO", "UNIDADE", "LOCAL_TRABALHO", "SUBDIVISAO_ITEM", "SUBDIVISAO", "DIVISAO", "TRABALHADOR", "CARGOS", "PLANOCARGOS", "SIOPE_LOCAL_EXERCICIO", "SALARIOS", "TOMADOROBRA", "PROCESSO_ADM_JUDICIAL",
            "SALFAMMUNICIPAL", "GRADE_SUBSTITUICAO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM SIOPE_TIPO_CATEGORIA WHERE CODIGO BETWEEN 92000 AND 92999");
        sql("DELETE FROM VTEMPRESAS WHERE CODIGO BETWEEN 92000 AND 92999");
        // Codes outside the numeric ranges: instruction '92', national band 92, ignored-message
        // items in 92000-92999, and the body's single responsible record.
        sql("DELETE FROM INSTRUCAO WHERE CODIGO = '92'");
        sql("DELETE FROM SALFAMNACIONAL WHERE FAIXA = 92");
        sql("DELETE FROM MSG_IGNORAR WHERE ITEM BETWEEN 92000 AND 92999");
        sql("DELETE FROM RESPONSAVEL WHERE EMPRESA = ?", EMPRESA);
        // The profile's permissions and user links are removed before the profile itself, and the
        // body is removed last, after every row that names it.
        sql("DELETE FROM PERMISSOES_PERFIL_EMPRESA WHERE PERFIL = 92000");
        sql("DELETE FROM USUARIOS_PERFIS WHERE PERFIL = 92000");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 92000");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    @Before
    public void login() throws Exception {
        // The assertion proves the login reached the admin's page. The label passed next is built
        // from the same code and name that insertRows stored, so the two must change together.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", EMPRESA + " - Prefeitura de Teste reg2");
    }

    static String path(String page) {
        // Worked example: "cadastroMedico" gives "/sip/cadastros/cadastroMedico.xhtml", and
        // "tipoDocumentoLegalSelecionar" gives
        // "/sip/relatorios/tipoDocumentoLegalSelecionar.xhtml".
        return (page.startsWith("cadastro") ? "/sip/cadastros/" : "/sip/relatorios/") + page + ".xhtml";
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpens() throws Exception {
        // Failures are collected rather than asserted one by one, so the final assertEquals
        // reports every failing page at once.
        List<String> failed = new ArrayList<>();
        for (String page : PAGES) {
            String body = sip.get(path(page));
            // A page fails when FORMS has zero rows for it (the screen search cannot find it) or
            // more than one, when it shows "Acesso negado", when it has no form whose id starts
            // with "form", or when "Exception" appears anywhere in the body.
            if (query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", page).size() != 1 || body.contains("Acesso negado")
                    || !body.contains("<form id=\"form") || body.contains("Exception")) {
                failed.add(page);
            }
        }
        assertEquals(Collections.emptyList(), failed);
    }

    /**
     * A code/name register's whole job: by its code, or for two-letter codes by its name, which the
     * filter's "code%" pattern cannot take.
     */
    void insertEditRemove(String page, String table, String key, String nameColumn, String name, String newName,
            String mistake, String[] wrong, String... fields) throws Exception {
        // Reads the name back with SELECT nameColumn FROM table WHERE CODIGO = key. The filter
        // choice works as follows: "92001" is longer than two characters, so f_codigo is filtered
        // with "92001"; "9Z" is not, so f_nome is filtered with the name, for example "Fim reg2".
        job(page, "SELECT " + nameColumn + " FROM " + table + " WHERE CODIGO = ?", key, key.length() > 2 ? "f_codigo" : "f_nome",
                key.length() > 2 ? key : name, name, newName, mistake, wrong, fields);
    }

    /** The row key of the grid row that shows text. */
    static String rowWith(String body, String text) {
        // DOTALL lets .*? cross line breaks, and because it is lazy it stops at the first </tr>,
        // so each match is one row; group 1 is that row's data-rk.
        Matcher row = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"([^\"]+)\".*?</tr>", Pattern.DOTALL).matcher(body);
        while (row.find()) {
            // A row matches when some element's text starts with text right after a '>', so
            // "<td>Sede reg2</td>" matches "Sede reg2". The first matching row wins.
            if (row.group().contains(">" + text)) {
                return row.group(1);
            }
        }
        // The whole page goes into the error message so a failing run shows what the grid held.
        throw new AssertionError("no row shows " + text + ": " + body);
    }

    /**
     * Builds the flat name/value list a post takes: the form id paired with itself, then f:action
     * paired with an empty value, then each field name prefixed with "f:" and followed by its
     * value. For example, form("formX", "salvar", "e_nome", "A") gives formX, formX, formX:salvar,
     * "", formX:e_nome, A. The first four entries are the header, which is why callers take
     * subList(4, 8) to keep only two field pairs. An odd number of fields throws at fields[i + 1].
     */
    static List<String> form(String f, String action, String... fields) {
        List<String> values = new ArrayList<>(Arrays.asList(f, f, f + ":" + action, ""));
        for (int i = 0; i < fields.length; i += 2) {
            values.add(f + ":" + fields[i]);
            values.add(fields[i + 1]);
        }
        return values;
    }

    /**
     * One register's whole job: insert through the form and read the row back (check, one
     * parameter key, answers the field that holds name), find it with the filter, change that
     * field to newName, make the mistake (the same insert again, or the wrong fields) and get the
     * message, then remove the row.
     */
    void job(String page, String check, Object key, String filter, String filterValue, String name, String newName,
            String mistake, String[] wrong, String... fields) throws Exception {
        String p = path(page);
        String page0 = sip.get(p);
        // Captures the first form id that starts with "form" but not "formMenu". On a page holding
        // formMenu and then formMedico, it yields formMedico.
        Matcher formId = Pattern.compile("<form id=\"(form(?!Menu)\\w+)\"").matcher(page0);
        assertTrue(page0, formId.find());
        String f = formId.group(1);
        // The incluir click is built from page0 by EntityForms.asShown, and the reply must contain
        // the edit view before any field is saved.
        String opened = sip.post(p, EntityForms.asShown(page0, f, f + ":incluir", ""));
        assertTrue(opened, opened.contains(f + ":editView"));
        List<String> values = form(f, "salvar", fields);
        // The save carries only the header and the given fields. "com sucesso" is the success text
        // the assertions look for throughout.
        String saved = sip.post(p, values.toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        // The check query must return exactly one row holding name, which proves the insert landed
        // under key.
        assertEquals(Collections.singletonList(name), query(check, key));

        // Without a filter field only filtrar is clicked; with one, that field is first set to
        // filterValue.
        String listed = filter == null ? sip.post(p, EntityForms.asShown(saved, f, f + ":filtrar", "")) : sip.post(p, EntityForms.asShown(saved, f, f + ":" + filter, filterValue, f + ":filtrar", ""));
        if (filter != null) {
            // With a filter, the grid must list exactly one row, which proves the filter narrowed
            // it. Without one, other rows in the period may also be listed.
            assertEquals(listed, 1, rowKeys(listed).size());
        }
        assertTrue(listed, listed.contains(name));
        // Selects the grid row that shows name through its row key, then clicks alterar to open it
        // for editing.
        String edit = sip.post(p, EntityForms.asShown(listed, f, f + ":grid_selection", rowWith(listed, name), f + ":alterar", ""));
        assertTrue(edit, edit.contains(name));
        String nameField = null;
        // Finds the field whose value equals name; if several match, the last one wins. If none
        // matches, nameField stays null, nothing is changed, and the newName assertion below
        // fails.
        for (int i = 1; i < fields.length; i += 2) {
            if (fields[i].equals(name)) {
                nameField = fields[i - 1];
            }
        }
        // Cloning leaves the caller's varargs array untouched. In medico, for example, e_nome goes
        // from "Médico reg2" to "Médica reg2" while e_codigo stays "92001".
        String[] changed = fields.clone();
        for (int i = 0; i < changed.length; i += 2) {
            if (changed[i].equals(nameField)) {
                changed[i + 1] = newName;
            }
        }
        // The changed fields keep the same key, so the save must update the row; the single-row
        // check that follows confirms no second row was added.
        saved = sip.post(p, form(f, "salvar", changed).toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList(newName), query(check, key));

        String shown = saved;
        // A null mistake skips the refusal step entirely, which several registers use.
        if (mistake != null) {
            sip.post(p, EntityForms.asShown(saved, f, f + ":incluir", ""));
            // When wrong is the empty SAME array, the first insert's values are sent again, which
            // produces a repeated code. Otherwise the wrong fields are sent, such as an over-long
            // name under a fresh code.
            String refused = sip.post(p, (wrong.length == 0 ? values : form(f, "salvar", wrong)).toArray(new String[0]));
            // Besides the message, the reply must still contain the salvar button, meaning the
            // form stayed in the edit view instead of saving.
            assertTrue(refused, refused.contains(mistake) && refused.contains(f + ":salvar"));
            // The refused save must leave the stored name at newName.
            assertEquals(Collections.singletonList(newName), query(check, key));
            // Cancelar leaves the edit view, so the next filter is posted from the list.
            shown = sip.post(p, f, f, f + ":cancelar", "");
        }

        // When the filter was the name, it is switched to newName, because the row no longer shows
        // the old one. For example, planoCargo filters "Plano reg2" first and "Plano de Carreira
        // reg2" here. Code and number filters keep their value.
        listed = filter == null ? sip.post(p, EntityForms.asShown(shown, f, f + ":filtrar", ""))
                : sip.post(p, EntityForms.asShown(shown, f, f + ":" + filter, filterValue.equals(name) ? newName : filterValue, f + ":filtrar", ""));
        String removed = sip.post(p, EntityForms.asShown(listed, f, f + ":grid_selection", rowWith(listed, newName), f + ":excluir", ""));
        assertTrue(removed, removed.contains("com sucesso"));
        // After removal, the check query must find nothing under key.
        assertEquals(Collections.emptyList(), query(check, key));
    }

    /**
     * The repeated-code message shared by most registers. tipoDocumentoLegal expects its own
     * wording instead.
     */
    static final String EM_USO = "O código informado já está sendo utilizado";
    /**
     * Passed as wrong, this empty array tells job to resend the first insert's values.
     */
    static final String[] SAME = {};
    /** A name longer than the entities' @Size allows. */
    static final String LONG = "Nome longo reg2 ".repeat(7);

    /**
     * Wraps the wrong-field list as an array so it can sit before the trailing varargs fields.
     */
    static String[] fields(String... fields) {
        return fields;
    }

    @Test
    public void medico() throws Exception {
        // LONG is "Nome longo reg2 " (16 characters) repeated 7 times, 112 characters, which is
        // past 60. The wrong insert uses the fresh code 92011, so the refusal comes from the size
        // check and not from a repeated code.
        insertEditRemove("cadastroMedico", "MEDICOS", "92001", "NOME", "Médico reg2", "Médica reg2", "size must be between 0 and 60",
                fields("e_codigo", "92011", "e_nome", LONG),
                "e_codigo", "92001", "e_nome", "Médico reg2", "e_crm", "12345");
    }

    @Test
    public void localPublicacao() throws Exception {
        // SAME resends code 92002, which the first insert already took, so the repeated-code
        // message is expected.
        insertEditRemove("cadastroLocalPublicacao", "LOCAL_PUBLICACAO", "92002", "NOME", "Diário reg2", "Mural reg2", EM_USO, SAME,
                "e_codigo", "92002", "e_nome", "Diário reg2");
    }

    @Test
    public void veiculoPublicacao() throws Exception {
        insertEditRemove("cadastroVeiculoPublicacao", "VEICULO_PUBLICACAO", "92003", "NOME", "Jornal reg2", "Rádio reg2", EM_USO, SAME,
                "e_codigo", "92003", "e_nome", "Jornal reg2");
    }

    @Test
    public void tipoDocumento() throws Exception {
        insertEditRemove("cadastroTipoDocumento", "TIPO_DOCUMENTO", "92004", "NOME", "RG reg2", "CNH reg2", EM_USO, SAME,
                "e_codigo", "92004", "e_nome", "RG reg2");
    }

    @Test
    public void instituicaoEnsino() throws Exception {
        // The 112-character LONG is past the limit of 100, and the fresh code 92015 keeps the
        // refusal about size alone.
        insertEditRemove("cadastroInstituicaoEnsino", "INSTITUICAO_ENSINO", "92005", "NOME", "Escola reg2", "Faculdade reg2", "size must be between 0 and 100",
                fields("e_codigo", "92015", "e_nome", LONG),
                "e_codigo", "92005", "e_nome", "Escola reg2", "e_cnpj", "");
    }

    @Test
    public void provaEstagioProbatorio() throws Exception {
        // Reads DESCRICAO instead of NOME, and the field holding the name is e_descricao.
        insertEditRemove("cadastroProvaEstagioProbatorio", "SIPESTPROB_PROVAS", "92006", "DESCRICAO", "Prova reg2", "Prova final reg2",
                "size must be between 0 and 100", fields("e_codigo", "92016", "e_descricao", LONG), "e_codigo", "92006", "e_descricao", "Prova reg2");
    }

    @Test
    public void sindicato() throws Exception {
        insertEditRemove("cadastroSindicato", "SINDICATO", "92007", "NOME", "Sindicato reg2", "Sindicato dos Servidores reg2", EM_USO, SAME,
                "e_codigo", "92007", "e_nome", "Sindicato reg2", "e_cnpj", "", "e_tipo", "", "e_telefone", "", "e_codigoSindical", "");
    }

    @Test
    public void tipoDocumentoLegal() throws Exception {
        // Same repeated-code step, but this register answers with a shorter message.
        insertEditRemove("cadastroTipoDocumentoLegal", "TIPOLEGAL", "92008", "NOME", "Decreto reg2", "Portaria reg2",
                "O código informado já está em uso", SAME, "e_codigo", "92008", "e_nome", "Decreto reg2", "e_codigoAudesp", "");
    }

    @Test
    public void motivoFimSiprev() throws Exception {
        // '9Z' has two characters, so insertEditRemove filters this grid by name instead of by
        // code.
        insertEditRemove("cadastroMotivoFimSIPREV", "SIPREV_MOTFIMDEPEN", "9Z", "NOME", "Fim reg2", "Termino reg2", EM_USO, SAME,
                "e_codigo", "9Z", "e_nome", "Fim reg2");
    }

    @Test
    public void motivoInicioSiprev() throws Exception {
        insertEditRemove("cadastroMotivoInicioSIPREV", "SIPREV_MOTINIDEPEN", "9Z", "NOME", "Inicio reg2", "Comeco reg2", EM_USO, SAME,
                "e_codigo", "9Z", "e_nome", "Inicio reg2");
    }

    @Test
    public void situacaoFuncionalSiprev() throws Exception {
        insertEditRemove("cadastroSituacaoFuncionalSIPREV", "SIPREV_SITUACAO_FUNCIONAL", "9Z", "NOME", "Ativo reg2", "Inativo reg2",
                EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Ativo reg2");
    }

    @Test
    public void situacaoPrevidenciariaSiprev() throws Exception {
        insertEditRemove("cadastroSituacaoPrevidenciariaSIPREV", "SIPREV_SITUACAO_PREVIDENCIARIA", "9Z", "NOME", "Segurado reg2",
                "Pensionista reg2", EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Segurado reg2");
    }

    @Test
    public void tipoDependenciaSiprev() throws Exception {
        insertEditRemove("cadastroTipoDependenciaSIPREV", "SIPREV_TIPO_DEPENDENCIA", "9Z", "NOME", "Filho reg2", "Conjuge reg2",
                EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Filho reg2");
    }

    @Test
    public void vinculoOrgaoSiprev() throws Exception {
        insertEditRemove("cadastroVinculoOrgaoSIPREV", "SIPREV_VINCULO_ORGAO", "9Z", "NOME", "Efetivo reg2", "Comissionado reg2",
                EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Efetivo reg2");
    }

    @Test
    public void planoCargo() throws Exception {
        // The form has no code field, so the row is read back by body and filtered by name. The
        // null mistake skips the refusal step.
        job("cadastroPlanoCargo", "SELECT NOME FROM PLANOCARGOS WHERE EMPRESA = ?", EMPRESA, "f_nome", "Plano reg2", "Plano reg2",
                "Plano de Carreira reg2", null, SAME, "e_nome", "Plano reg2");
    }

    @Test
    public void localExercicio() throws Exception {
        // The wrong insert uses code 921 instead of 920, so the refusal is about the 112-character
        // name and not the code.
        job("cadastroLocalExercicio", "SELECT NOME FROM SIOPE_LOCAL_EXERCICIO WHERE EMPRESA = ?", EMPRESA, "f_nome", "Escola Municipal reg2",
                "Escola Municipal reg2", "Creche Municipal reg2", "size must be between 0 and 100", fields("e_siopeLocalExercicioPK_codigo", "921", "e_nome", LONG),
                "e_siopeLocalExercicioPK_codigo", "920", "e_nome", "Escola Municipal reg2");
    }

    @Test
    public void tipoCategoria() throws Exception {
        insertEditRemove("cadastroTipoCategoria", "SIOPE_TIPO_CATEGORIA", "92010", "NOME", "Categoria reg2", "Categoria B reg2",
                "size must be between 0 and 100", fields("e_codigo", "92011", "e_nome", LONG), "e_codigo", "92010", "e_nome", "Categoria reg2");
    }

    @Test
    public void salario() throws Exception {
        // Read back by CODIGO alone; the filter is the name.
        job("cadastroSalario", "SELECT NOME FROM SALARIOS WHERE CODIGO = ?", "92001", "f_nome", "Referencia reg2", "Referencia reg2",
                "Referencia A reg2", null, SAME, "e_salarioPK_codigo", "92001", "e_nome", "Referencia reg2", "e_valor", "1500.00");
    }

    @Test
    public void valeTransporteEmpresa() throws Exception {
        insertEditRemove("cadastroValeTransporteEmpresa", "VTEMPRESAS", "92001", "NOME", "Viação reg2", "Transportes reg2", EM_USO, SAME,
                "e_codigo", "92001", "e_nome", "Viação reg2", "e_tipoIdentificador_input", "CNPJ", "e_identificador", "12345678000199");
    }

    @Test
    public void tomadorObra() throws Exception {
        // The check is keyed by body, and the filter is by name; there is no refusal step.
        job("cadastroTomadorObra", "SELECT NOME FROM TOMADOROBRA WHERE EMPRESA = ?", EMPRESA, "f_nome", "Construtora reg2", "Construtora reg2",
                "Empreiteira reg2", null, SAME, "e_tomadorObraPK_codigo", "92001", "e_nome", "Construtora reg2", "e_tipoIdentificador_input", "CNPJ",
                "e_identificador", "12345678000199", "e_pagamentoGps_input", "EMPREGADO_DOMESTICO_RECOLHIMENTO_MENSAL");
    }

    @Test
    public void instrucao() throws Exception {
        // LONG + LONG is 224 characters, which is past 150. The wrong insert uses code 93 so it
        // does not collide with 92.
        job("cadastroInstrucao", "SELECT NOME FROM INSTRUCAO WHERE CODIGO = ?", "92", "f_nome", "Superior reg2", "Superior reg2",
                "Pos-graduacao reg2", "size must be between 0 and 150", fields("e_codigo", "93", "e_nome", LONG + LONG, "e_rais_input", "ANALFABETO"),
                "e_codigo", "92", "e_nome", "Superior reg2", "e_rais_input", "ANALFABETO");
    }

    @Test
    public void processoAdministrativoJudicial() throws Exception {
        // The filter is the number 92000, which differs from the name, so the second filter keeps
        // 92000. The wrong insert leaves the decision date empty, which brings the not-null
        // message.
        job("cadastroProcessoAdministrativoJudicial", "SELECT DECISAO FROM PROCESSO_ADM_JUDICIAL WHERE EMPRESA = ?", EMPRESA, "f_numero",
                "92000", "Liminar reg2", "Sentença reg2", "must not be null", fields("e_numero", "92001", "e_decisao", "Sem data reg2", "e_dataDecisao_input", ""),
                "e_numero", "92000", "e_decisao", "Liminar reg2", "e_dataDecisao_input", "01/02/2024", "e_idMunicipio", "3550308",
                "e_idVara", "01", "e_indicativoSuspensao", "1", "e_tipo", "1", "e_ufVara", "SP");
    }

    @Test
    public void salarioFamiliaNacional() throws Exception {
        // The grid's filter starts at the current month and year, so the band is entered there.
        job("cadastroSalarioFamiliaNacional", "SELECT CAST(VALOR AS INTEGER) FROM SALFAMNACIONAL WHERE FAIXA = ?", 92, null, null, "4321", "4329",
                null, SAME, "e_pk_mes", MES, "e_pk_ano", ANO, "e_pk_faixa", "92", "e_de", "0", "e_ate", "1000", "e_valor", "4321");
    }

    @Test
    public void salarioFamiliaMunicipal() throws Exception {
        // Same band as the national register, but stored per body, so the row is read back by
        // EMPRESA.
        job("cadastroSalarioFamiliaMunicipal", "SELECT CAST(VALOR AS INTEGER) FROM SALFAMMUNICIPAL WHERE EMPRESA = ?", EMPRESA, null, null, "4321",
                "4329", null, SAME, "e_pk_mes", MES, "e_pk_ano", ANO, "e_pk_faixa", "92", "e_de", "0", "e_ate", "1000", "e_valor", "4321");
    }

    @Test
    public void gradeSubstituicao() throws Exception {
        // The name is the document number, so e_numeroDocumento changes from "92/2024" to
        // "93/2024".
        job("cadastroGradeSubstituicao", "SELECT NUMDOC FROM GRADE_SUBSTITUICAO WHERE EMPRESA = ?", EMPRESA, null, null, "92/2024", "93/2024",
                null, SAME, "e_dataPublicacao_input", "01/02/2024", "e_dataDocumento_input", "01/02/2024", "e_numeroDocumento", "92/2024");
    }

    @Test
    public void mensagensIgnoradasAreListedSteppedThroughAndRemoved() throws Exception {
        // Seeds two ignored messages directly, owned by the admin user through INSERT ... SELECT;
        // items 92001 and 92002 become the grid's row keys.
        for (int item = 92001; item <= 92002; item++) {
            sql("INSERT INTO MSG_IGNORAR (ITEM, TITULO, MSG, RESPOSTA, DATAHORA, USUARIO) SELECT ?, ?, ?, 1, CURRENT_TIMESTAMP, CODIGO"
                    + " FROM USUARIOS WHERE UPPER(LOGIN) = 'ADMIN'", item, "Aviso reg2 " + item, "Mensagem reg2 " + item);
        }
        String p = path("manutencaoControleMensagensIgnoradas");
        String f = "formMensagens";
        String listed = sip.get(p);
        // The opening GET must already list both seeded items without any filter.
        assertTrue(listed, rowKeys(listed).containsAll(Arrays.asList("92001", "92002")) && listed.contains("Aviso reg2 92002"));

        // Opens 92001 through visualizar; proximo must then step to 92002, the next item in the
        // list.
        String shown = sip.post(p, f, f, f + ":grid_selection", "92001", f + ":visualizar", "");
        assertTrue(shown, shown.contains("Mensagem reg2 92001"));
        String next = sip.post(p, f, f, f + ":proximo", "");
        assertTrue(next, next.contains("Mensagem reg2 92002"));
        sip.post(p, f, f, f + ":cancelar", "");

        // Excluir with nothing selected must be refused with the selection message.
        String none = sip.post(p, f, f, f + ":excluir", "");
        assertTrue(none, none.contains("Selecione um registro"));
        String removed = sip.post(p, f, f, f + ":grid_selection", "92002", f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        // Only 92002 was removed, so 92001 alone remains in the test range.
        assertEquals(Collections.singletonList("92001"), query("SELECT ITEM FROM MSG_IGNORAR WHERE ITEM BETWEEN 92000 AND 92999"));
    }

    @Test
    public void responsavelInformacaoEletronicaIsSavedReadBackAndRemoved() throws Exception {
        String p = path("cadastroResponsavelInformacaoEletronica");
        String f = "formResponsavel";
        sip.get(p);
        // A single-record form with no grid: save is posted directly. The 112-character LONG name
        // is past 60.
        String refused = sip.post(p, f, f, f + ":salvar", "", f + ":nome", LONG, f + ":tipoIdentificador_input", "CNPJ");
        assertTrue(refused, refused.contains("size must be between 0 and 60"));
        String saved = sip.post(p, f, f, f + ":salvar", "", f + ":nome", "Contador reg2", f + ":cpf", "92000000100",
                f + ":email", "contador@reg2.test", f + ":tipoIdentificador_input", "CNPJ", f + ":identificador", "12345678000199",
                f + ":dataInicio_input", "01/01/2024");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Contador reg2"), query("SELECT NOME FROM RESPONSAVEL WHERE EMPRESA = ?", EMPRESA));
        // A fresh GET must show the saved record, proving the page loads the body's record on
        // opening.
        String reopened = sip.get(p);
        assertTrue(reopened, reopened.contains("Contador reg2") && reopened.contains("12345678000199"));
        // Excluir needs no selection on this single-record form.
        String removed = sip.post(p, f, f, f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM RESPONSAVEL WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void perguntaEstagioProbatorio() throws Exception {
        // The wrong insert leaves e_codigo empty, which brings the not-null message.
        insertEditRemove("cadastroPerguntaEstagioProbatorio", "SIPESTPROB_PERGUNTAS", "92030", "NOME", "Assiduidade reg2", "Pontualidade reg2",
                "must not be null", fields("e_codigo", "", "e_provaCodigo", "92020", "e_nome", "Sem codigo reg2"),
                "e_codigo", "92030", "e_nome", "Assiduidade reg2", "e_provaCodigo", "92020", "e_item", "A", "e_descricao", "Comparece ao trabalho");
    }

    @Test
    public void itemPerguntaEstagioProbatorio() throws Exception {
        // A question inserted directly under probation test 92020, to serve as the parent for
        // items; deleteRows removes it by range.
        sql("INSERT INTO SIPESTPROB_PERGUNTAS (CODIGO, ITEM_PROVA, NOME) VALUES (92031, 92020, 'Pergunta base reg2')");
        // LONG repeated three times is 336 characters, which is past 256.
        insertEditRemove("cadastroItemPerguntaEstagioProbatorio", "SIPESTPROB_ITEMSPERGUNTAS", "92040", "DESCRICAO", "Sempre reg2", "Nunca reg2",
                "size must be between 0 and 256", fields("e_codigo", "92041", "e_perguntaCodigo", "92031", "e_descricao", LONG + LONG + LONG),
                "e_codigo", "92040", "e_descricao", "Sempre reg2", "e_perguntaCodigo", "92031");
    }

    /** Picks the first worker the autocomplete offers for text; answers its fields for the form. */
    String[] worker(String p, String f, String id, String text) throws Exception {
        // Sends the autocomplete query for text over ajax and takes the first offered item. It
        // returns field pairs id_input set to the item's label and id_hinput set to the item's
        // value; for example, "e_trabalhador" with "Serv" gives e_trabalhador_input and
        // e_trabalhador_hinput.
        String offered = sip.ajax(p, f, f + ":" + id, f + ":" + id, f + ":" + id, f + ":" + id + "_query", text);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"").matcher(offered);
        assertTrue(offered, item.find());
        return new String[] {id + "_input", item.group(2), id + "_hinput", item.group(1)};
    }

    @Test
    public void repreensaoNamesTwoWorkers() throws Exception {
        String p = path("cadastroRepreensao");
        String f = "formRepreensao";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        List<String> values = form(f, "salvar", "e_data_input", "01/02/2024", "e_repreensao", "Atrasos reiterados reg2");
        // form(...).subList(4, 8) prefixes the two pairs from worker with "f:" and drops the
        // header, which values already holds.
        values.addAll(form(f, "salvar", worker(p, f, "e_trabalhadorRepreendido", "Serv")).subList(4, 8));
        values.addAll(form(f, "salvar", worker(p, f, "e_trabalhadorRepreensor", "Chefe")).subList(4, 8));
        String saved = sip.post(p, values.toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        // The reprimanding worker 92002 is stored against reprimanded worker 92001, which shows
        // that each hidden value carried the right registration.
        assertEquals(Collections.singletonList("92002"), query("SELECT REGISTROREPREENSOR FROM REPREENSAO WHERE EMPRESA = ? AND REGISTRO = '92001'", EMPRESA));

        String listed = sip.post(p, f, f, f + ":filtrar", "");
        assertTrue(listed, listed.contains("Servidor reg2") && listed.contains("Chefe reg2"));
        // Both workers appear in the row, so the row is chosen by the reprimanded worker's name.
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Servidor reg2"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT CODIGO FROM REPREENSAO WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void localTrabalho() throws Exception {
        // The responsible worker is seeded registration 92001. The wrong insert uses code 922 with
        // the 112-character name, past 60.
        job("cadastroLocalTrabalho", "SELECT NOME FROM LOCAL_TRABALHO WHERE EMPRESA = ?", EMPRESA, "f_nome", "Sede reg2", "Sede reg2", "Anexo reg2",
                "size must be between 0 and 60", fields("e_localTrabalhoPK_codigo", "922", "e_nome", LONG, "e_registroResponsavel", "92001"),
                "e_localTrabalhoPK_codigo", "921", "e_nome", "Sede reg2", "e_registroResponsavel", "92001");
    }

    @Test
    public void tipoDocumentoLegalSelecionarListsTheBodysWorkers() throws Exception {
        String p = path("tipoDocumentoLegalSelecionar");
        String f = "formTipoDocSel";
        sip.get(p);
        String listed = sip.post(p, f, f, f + ":filtrar", "");
        // "1-2 de 2" is the paginator text showing exactly two rows, the two seeded workers.
        assertTrue(listed, listed.contains("Servidor reg2") && listed.contains("Chefe reg2") && listed.contains("1-2 de 2"));
    }

    @Test
    public void subdivisao() throws Exception {
        // SAME resends code 9202 under division 920, and the refusal text must contain "código".
        job("cadastroSubdivisao", "SELECT NOME FROM SUBDIVISAO WHERE CODIGO = ?", "9202", "f_nome", "Divisao de Obras reg2",
                "Divisao de Obras reg2", "Divisao de Pessoal reg2", "código", SAME, "e_subdivisaoPK_codigo", "9202", "e_nome", "Divisao de Obras reg2", "e_divisaoEmpresa", EMPRESA,
                "e_divisaoCodigo", "920");
    }

    String selectNode(String p, String f, String rowKey) throws Exception {
        // Fires the tree's ajax select event for rowKey. Row keys are positions: "0" is the first
        // root, "0_0" its first child, and "0_0_0" that child's first child.
        return sip.ajax(p, f, f + ":tree", f + ":tree", "@none", "javax.faces.behavior.event", "select", "javax.faces.partial.event", "select",
                f + ":tree_instantSelection", rowKey, f + ":tree_selection", rowKey);
    }

    @Test
    public void subdivisaoItemIsAddedUnderItsSubdivisionInTheTree() throws Exception {
        String p = path("cadastroSubdivisaoItem");
        String f = "formSubdivisaoItem";
        String tree = sip.get(p);
        assertTrue(tree, tree.contains("920 - Secretaria reg2") && tree.contains("9201 - Departamento reg2"));

        // Node "0" is division 920, under which incluir is refused.
        selectNode(p, f, "0");
        String refused = sip.post(p, f, f, f + ":incluir", "", f + ":tree_selection", "0");
        assertTrue(refused, refused.contains("Selecione itens da Subdivisão ou Subdivisão para incluir"));

        // Node "0_0" is subdivision 9201; opening incluir there pre-fills 9201 as the parent.
        selectNode(p, f, "0_0");
        String opened = sip.post(p, f, f, f + ":incluir", "", f + ":tree_selection", "0_0");
        assertTrue(opened, opened.contains("Departamento reg2") && opened.contains("value=\"9201\""));
        String saved = sip.post(p, f, f, f + ":salvar", "", f + ":e_codigo", "9201.1", f + ":e_nome", "Setor reg2");
        assertTrue(saved, saved.contains("com sucesso") && saved.contains("9201.1 - Setor reg2"));
        assertEquals(Collections.singletonList("9201"), query("SELECT SUBDIVISAO FROM SUBDIVISAO_ITEM WHERE EMPRESA = ? AND NOME = 'Setor reg2'", EMPRESA));

        // deleteRows leaves the body with no subdivision items, so the new item is the first child
        // of 9201, at "0_0_0".
        selectNode(p, f, "0_0_0");
        String removed = sip.post(p, f, f, f + ":excluir", "", f + ":tree_selection", "0_0_0");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM SUBDIVISAO_ITEM WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void aSubdivisaoItemStaysWhenItsDivisionIsSelectedForRemoval() throws Exception {
        String p = path("cadastroSubdivisaoItem");
        String f = "formSubdivisaoItem";
        sip.get(p);
        // The finally block removes the item even if an assertion fails, so it cannot stay in the
        // tree for later tests.
        try {
            selectNode(p, f, "0_0");
            sip.post(p, f, f, f + ":incluir", "", f + ":tree_selection", "0_0");
            assertTrue(sip.post(p, f, f, f + ":salvar", "", f + ":e_codigo", "9201.2", f + ":e_nome", "Equipe reg2").contains("com sucesso"));
            selectNode(p, f, "0_0_0");
            // The item is selected first and the division last, and it is the division's selection
            // that the refused removal carries.
            selectNode(p, f, "0");
            String refused = sip.post(p, f, f, f + ":excluir", "", f + ":tree_selection", "0");
            assertTrue(refused, refused.contains("Somente exclusão de Item da Subdivisão é permitido"));
            assertEquals(Collections.singletonList("Equipe reg2"), query("SELECT NOME FROM SUBDIVISAO_ITEM WHERE EMPRESA = ?", EMPRESA));
        } finally {
            sql("DELETE FROM SUBDIVISAO_ITEM WHERE EMPRESA = ? AND NOME = 'Equipe reg2'", EMPRESA);
        }
    }

    @Test
    public void pcmsoExamOfAWorkerByADoctor() throws Exception {
        // The doctor is inserted directly so that the autocomplete finds it from "Dout";
        // deleteRows removes it through the MEDICOS range.
        sql("INSERT INTO MEDICOS (CODIGO, NOME, CRM, PERITO) VALUES (92050, 'Doutora reg2', '123', 'N')");
        String p = path("cadastroPcmsoControleExame");
        String f = "formPcmsoControleExame";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        List<String> values = form(f, "salvar", "e_dataExame_input", "01/02/2024");
        values.addAll(form(f, "salvar", worker(p, f, "e_trabalhador", "Serv")).subList(4, 8));
        values.addAll(form(f, "salvar", worker(p, f, "e_medico", "Dout")).subList(4, 8));
        String saved = sip.post(p, values.toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        // MEDICO must hold 92050, the doctor picked by the autocomplete's hidden value.
        assertEquals(Collections.singletonList("92050"), query("SELECT MEDICO FROM PCMSO WHERE EMPRESA = ? AND REGISTRO = '92001'", EMPRESA));

        String listed = sip.post(p, f, f, f + ":filtrar", "");
        assertTrue(listed, listed.contains("Servidor reg2") && listed.contains("01/02/2024"));
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Servidor reg2"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM PCMSO WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void unidadeCusteio() throws Exception {
        // The grid lists the current year's units.
        job("cadastroUnidadeCusteio", "SELECT NOMEUNIDADE FROM UNIDADE WHERE EMPRESA = ?", EMPRESA, "f_nome", "Unidade reg2", "Unidade reg2",
                "Unidade Central reg2", "size must be between 1 and 4", fields("e_codigo", "92002", "e_ano", "20920", "e_nome", "Sem ano reg2"),
                "e_codigo", "92001", "e_departamentoDespesa", "9201", "e_unidade", "1", "e_ano", ANO, "e_nome", "Unidade reg2", "e_ficha", "1",
                "e_responsavelRegistro", "92001");
    }
}
