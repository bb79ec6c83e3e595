/*
 * Runs the registers whose page names go from cadastroAcao… to cadastroEpi against the deployed
 * application, logged in as admin with the test company chosen in the menu. insertRows seeds the
 * company EMP, its post, salary reference, two workers and the lookup rows the forms pick from;
 * deleteRows clears the tables the tests write to, before and after the class. Simple registers go
 * through job, which inserts, reads back, filters, edits, tries a mistake and removes. Registers
 * with autocompletes, uploads or sub-lists are scripted by hand with send, item and trabalhador,
 * and the tax-bracket pages share aliquota, whose grid buttons carry the filter fields. Each check
 * reads the database directly.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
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
 * The registers A to E of the main application against the deployed EAR, as a browser
 * would: logged in as admin with the test body selected, every page is found by "Procurar tela"
 * and opens past the access check; on the registers a row is inserted through the form, found with
 * the filter, edited and removed, and a harmless mistake gets the service's message.
 */
public class CadastrosAEIT {

    /**
     * Each name is both the PAGE_NAME looked up in FORMS and the file under /sip/cadastros/
     * reached through path.
     */
    static final String[] PAGES = {"cadastroAcaoJudicialTrabalhador", "cadastroAfastamentoLicenca", "cadastroAfastamentoReduzido",
        "cadastroAgenciaBancaria", "cadastroAliquotaINSS", "cadastroAliquotaIRRF", "cadastroAliquotaPrevidenciaAposentado",
        "cadastroAliquotaPrevidenciaMunicipal", "cadastroArquivoFichaTrabalhador", "cadastroArquivoPonto", "cadastroAtividade",
        "cadastroAutorizarAcessoAposJornada", "cadastroBeneficiosSIPREV", "cadastroCarreira", "cadastroCategoria",
        "cadastroCategoriaFuncional", "cadastroCategoriaSefip", "cadastroCnae", "cadastroCodigoSaqueAfastamento", "cadastroComissao",
        "cadastroComunicacaoAcidenteTrabalho", "cadastroConfiguracaoEstagioProbatorio", "cadastroConselhoRegional",
        "cadastroContaEmpresa", "cadastroControleDevolucaoEpi", "cadastroConvenioBancarioEmpresa", "cadastroDevolucaoFalta",
        "cadastroDiaria", "cadastroDiariaClassificacao", "cadastroDiariaInternacional", "cadastroDiariaNacional",
        "cadastroDiariaRelacaoPaises", "cadastroDigitalizacaoDocumentoLegal", "cadastroDivisao", "cadastroDuracaoGozoFalta",
        "cadastroEpi"};

    /**
     * Code and name of the seeded company; the menu's choice text is built from both, "EMP -
     * Prefeitura reg1".
     */
    static final String EMPRESA = "EMP";
    static final String NOME = "Prefeitura reg1";

    /**
     * One client per test instance; login fills its session before every test.
     */
    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of a run that stopped before @AfterClass, so the inserts below do not
        // collide with keys already present.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'MG')", EMPRESA, NOME);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Cargo reg1', 8100)", EMPRESA);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Referencia reg1', 8100)", EMPRESA);
        // Worker 8101 is the one every trabalhador call types into an autocomplete and the one
        // several tests store as REGISTRO.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                + " VALUES (?, '8101', 'Servidor reg1', '1', 'X', 'X', 'X', 'X')", EMPRESA);
        // The delivery of protective equipment keeps the registration at its full six characters.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                + " VALUES (?, '008102', 'Portador reg1', '1', 'X', 'X', 'X', 'X')", EMPRESA);
        // Withdrawal code 98 is the value codigoSaqueAfastamento picks for cause Z8.
        sql("INSERT INTO CODSAQUE (CODIGO) VALUES ('98')");
        // Bank 981 is the one agenciaBancaria, contaEmpresa and convenioBancarioEmpresa look up.
        sql("INSERT INTO BANCOS (CODIGO, NOME) VALUES ('981', 'Banco reg1')");
        // Cause Z8 is picked in afastamentoLicenca and edited in codigoSaqueAfastamento.
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('Z8', 'Causa reg1')");
        // Code 8100 is the base picked as "Licenca base" in afastamentoLicenca;
        // afastamentoReduzido inserts and removes its own code 8101, so this row is left alone.
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME, CAUSA, FAIXAS_PAGAMENTO_BENEFICIO) VALUES (?, 8100, 'Licenca base reg1', 'Z8', 'N')", EMPRESA);
        // Shown as the "Decreto reg1" option that digitalizacaoDocumentoLegal reads its value
        // from.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (8100, 'Decreto reg1')");
        // Shown as the "Capacete reg1" option in controleDevolucaoEpi; epi() leaves code 8100 out
        // of its check because this name also ends in " reg1".
        sql("INSERT INTO EPI (CODIGO, NOME) VALUES (8100, 'Capacete reg1')");
        // Category "81" is the only row categoriaSefip expects its search to list.
        sql("INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('81', 'Categoria sefip reg1')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Every aliquota year used below, 8111 to 8115, falls in this range, so brackets a test
        // left behind are still removed here.
        for (String table : new String[] {"ALIQINSSNACIONAL", "ALIQIRRF", "ALIQINSSAPOSENTADO", "ALIQINSSMUNICIPAL"}) {
            sql("DELETE FROM " + table + " WHERE ANO BETWEEN '8110' AND '8199'");
        }
        sql("DELETE FROM SIPESTPROB_PARAMETROS WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM CATSEFIP WHERE CODIGO = '81'");
        sql("DELETE FROM CONSELHO_REGIONAL WHERE CODIGO = 81");
        sql("DELETE FROM SIPREV_BENEFICIOS WHERE CODIGO = 81");
        sql("DELETE FROM GR_CNAE WHERE COCNAE = '8100'");
        sql("DELETE FROM DIARIA_CLASSIFICACAO WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM DIARIA_INTERNACIONAL_PAIS WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM EPI WHERE NOME LIKE '% reg1'");
        // PDF rows are found through the IDPDF of the company's documents, so they must go before
        // DOCDIGITAL; the link would be lost otherwise.
        sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF IN (SELECT IDPDF FROM DOCDIGITAL WHERE EMPRESA = ?)", EMPRESA);
        sql("DELETE FROM DOCDIGITAL WHERE EMPRESA = ?", EMPRESA);
        // Holiday-duration bands go before their holiday-duration row; RAIS '97' is the bond
        // duracaoGozoFaltaFeriasELicenca picks as VINCULO_97.
        sql("DELETE FROM DURACAO_FERIAS_FAIXAS WHERE RAIS = '97'");
        sql("DELETE FROM DURACAO_FERIAS WHERE RAIS = '97'");
        // Tables keyed only by the company, cleared in one pass; CONTROLE_EPI goes before the
        // seeded EPI row below.
        for (String table : new String[] {"MOVTOSEFIP", "SEFIPREDUZIDO", "CAT", "DIARIAS", "DIARIA_INTERNACIONAL_ANO", "CONTROLE_EPI",
            "DURACAO_LICENCA_PREMIO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM EPI WHERE CODIGO = 8100");
        // Rates of the daily-allowance post go before the post they point to.
        sql("DELETE FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID = 8100");
        sql("DELETE FROM DIARIA_CARGO WHERE ID = 8100");
        // Catches the document number "8100/2026" used by autorizarAcessoAposJornada.
        sql("DELETE FROM PERMISSOES_LIMITE_ACESSO WHERE NUMDOC LIKE '8100/%'");
        sql("DELETE FROM FALTA_DEVOLUCAO WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM CONVENIOS WHERE EMPRESA = ?", EMPRESA);
        // Accounts go before agencies; contaEmpresa and convenioBancarioEmpresa make their own
        // rows of both.
        sql("DELETE FROM CONTAS WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM AGENCIAS WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM BANCOS WHERE CODIGO = '981'");
        sql("DELETE FROM SIOPE_CATEGORIA WHERE NOME LIKE 'Categoria% reg1'");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 8100");
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'Z8'");
        sql("DELETE FROM CODSAQUE WHERE CODIGO = '98'");
        // The legal-action table names its company column EMPRESAAJ, so it cannot join the loops
        // keyed by EMPRESA.
        for (String table : new String[] {"SIPACAOJUDICIAL"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESAAJ = ?", EMPRESA);
        }
        // Workers go before the posts and salary references they name, and the company row last of
        // all.
        for (String table : new String[] {"COMISSAO", "DIVISAO", "TRABARQUIVO", "ATIVIDADE", "CATFUNCIONAL", "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    /** Logs in and makes the test body the selected one, as the menu's body choice does. */
    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The menu form has to be loaded in this session before its partial request is accepted.
        sip.get("/sip/index.xhtml");
        // A change event on the company select with "EMP - Prefeitura reg1", rendering nothing
        // (@none); the chosen company then stays in the session for the test.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change",
                "formMenu:entidade_input", EMPRESA + " - " + NOME);
    }

    /**
     * For example, "cadastroCnae" gives "/sip/cadastros/cadastroCnae.xhtml".
     */
    static String path(String page) {
        return "/sip/cadastros/" + page + ".xhtml";
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpens() throws Exception {
        // Failures are collected so one run names every broken page; the final assertion compares
        // them with an empty list.
        List<String> failed = new ArrayList<>();
        for (String page : PAGES) {
            List<String> codigo = query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", page);
            // A page with no FORMS row, or more than one, cannot be searched by a single code and
            // is listed with its reason.
            if (codigo.size() != 1) {
                failed.add(page + " (no FORMS row)");
                continue;
            }
            sip.get("/sip/index.xhtml");
            // Types the page name into the screen search and keeps the suggestions, which must
            // offer the page's FORMS code as an item value.
            String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", page);
            // Picks that code as an itemSelect; the answer must be a redirect to the page's own
            // path.
            String chosen = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_hinput", codigo.get(0), "formMenu:telaProcura_itemSelect", codigo.get(0));
            String body = sip.get(path(page));
            // A page counts as broken if any step fails, or if it says "Acesso negado", has no
            // form whose id starts with "form", or shows an exception.
            if (!found.contains("data-item-value=\"" + codigo.get(0) + "\"") || !chosen.contains("<redirect url=\"" + path(page) + "\"") || body.contains("Acesso negado")
                    || !body.contains("<form id=\"form") || body.contains("Exception")) {
                failed.add(page);
            }
        }
        assertEquals(Collections.emptyList(), failed);
    }

    /** The row key of the grid row that shows text. */
    static String rowWith(String body, String text) {
        // DOTALL lets a row span lines, and the lazy .*? stops each match at the row's own </tr>;
        // group 1 is the row key in data-rk.
        Matcher row = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"([^\"]+)\".*?</tr>", Pattern.DOTALL).matcher(body);
        while (row.find()) {
            // Needs text right after a tag's closing bracket: "<td>8101</td>" matches "8101", but
            // "<td>18101</td>" does not.
            if (row.group().contains(">" + text)) {
                return row.group(1);
            }
        }
        // No row with the text fails the test and puts the whole page in the message.
        throw new AssertionError("no row shows " + text + ": " + body);
    }

    /**
     * Builds the post for an action button followed by pairs prefixed with the form id. For
     * example, form("formX", "salvar", "editNome", "N") gives [formX, formX, formX:salvar, "",
     * formX:editNome, N]. An odd count of fields throws on fields[i + 1].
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
     * Turns the values given into an array for the wrong parameter of job.
     */
    static String[] fields(String... fields) {
        return fields;
    }

    /**
     * One register's whole job: insert through the form and read the row back (check, with one
     * parameter key, answers the name), find it with the filter, change the name to newName, make
     * the mistake (the wrong fields, or the same insert again when wrong is null) and get its
     * message, then remove the row.
     */
    void job(String page, String f, String check, Object key, String filter, String filterValue, String name, String newName,
            String mistake, String[] wrong, String... fields) throws Exception {
        // The steps are ordered: the edit form must be open for each save, and the grid must be
        // filtered again before each selection because the listing changes.
        String p = path(page);
        sip.get(p);
        // Incluir must open the edit view before the fields are posted with Salvar.
        String opened = sip.post(p, f, f, f + ":incluir", "");
        assertTrue(opened, opened.contains(f + ":editView"));
        String saved = sip.post(p, form(f, "salvar", fields).toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        // check takes exactly one parameter, key, and must return only the name field's value,
        // e.g. "SELECT NOME FROM CONSELHO_REGIONAL WHERE CODIGO = ?" with 81.
        assertEquals(Collections.singletonList(name), query(check, key));

        String listed = sip.post(p, f, f, f + ":" + filter, filterValue, f + ":filtrar", "");
        // Finds the row by its shown name, not its position, so other rows in the listing do not
        // matter.
        String edit = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, name), f + ":alterar", "");
        assertTrue(edit, edit.contains(name));
        // Only values, the odd positions, are compared with name. With {"editCodigo", "81",
        // "editNome", "Conselho reg1"}, position 3 becomes newName and the code stays "81".
        String[] changed = fields.clone();
        for (int i = 1; i < changed.length; i += 2) {
            if (changed[i].equals(name)) {
                changed[i] = newName;
            }
        }
        saved = sip.post(p, form(f, "salvar", changed).toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList(newName), query(check, key));

        // A null mistake skips this step; the refused page must show the message and still hold
        // the Salvar button, meaning the form stayed open.
        if (mistake != null) {
            sip.post(p, f, f, f + ":incluir", "");
            // With wrong null, the original fields are sent again: a second row with the same key,
            // for which the service returns mistake.
            String refused = sip.post(p, form(f, "salvar", wrong == null ? fields : wrong).toArray(new String[0]));
            assertTrue(refused, refused.contains(mistake) && refused.contains(f + ":salvar"));
            // Closes the refused form so the grid buttons below act on the listing.
            sip.post(p, f, f, f + ":cancelar", "");
        }

        // A filter on the name must follow the edit: in beneficiosSiprev "Beneficio reg1" becomes
        // "Beneficio B reg1"; a filter on a code such as "81" is kept.
        listed = sip.post(p, f, f, f + ":" + filter, filterValue.equals(name) ? newName : filterValue, f + ":filtrar", "");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, newName), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        // Removal is proved by the check query returning no rows at all.
        assertEquals(Collections.emptyList(), query(check, key));
    }

    /**
     * The message the registers give when the database refuses the row.
     */
    static final String NAO_GRAVOU = "Não foi possível gravar o registro.";

    @Test
    public void conselhoRegional() throws Exception {
        // Filters by code 81, so the filter value survives the rename; the repeated code 81 is the
        // mistake.
        job("cadastroConselhoRegional", "formConselho", "SELECT NOME FROM CONSELHO_REGIONAL WHERE CODIGO = ?", 81, "codigo", "81",
                "Conselho reg1", "Conselho B reg1", NAO_GRAVOU, null, "editCodigo", "81", "editNome", "Conselho reg1");
    }

    @Test
    public void beneficiosSiprev() throws Exception {
        job("cadastroBeneficiosSIPREV", "formBeneficios", "SELECT NOME FROM SIPREV_BENEFICIOS WHERE CODIGO = ?", 81, "nome", "Beneficio reg1",
                "Beneficio reg1", "Beneficio B reg1", NAO_GRAVOU, null, "editCodigo", "81", "editNome", "Beneficio reg1");
    }

    @Test
    public void cnae() throws Exception {
        // The key is the string "8100", matching the CNAE code column, while CONSELHO_REGIONAL
        // above takes the number 81.
        job("cadastroCnae", "formCnae", "SELECT NOCNAE FROM GR_CNAE WHERE COCNAE = ?", "8100", "codigo", "8100",
                "Cnae reg1", "Cnae B reg1", NAO_GRAVOU, null, "editCodigo", "8100", "editNome", "Cnae reg1", "editGrau", "1");
    }

    @Test
    public void diariaClassificacao() throws Exception {
        // The LIKE key "Classe%reg1" matches both the first and the edited description; the filter
        // "Classe" differs from the name and so is kept.
        job("cadastroDiariaClassificacao", "formClassificacao", "SELECT DESCRICAO FROM DIARIA_CLASSIFICACAO WHERE DESCRICAO LIKE ?", "Classe%reg1",
                "descricao", "Classe", "Classe reg1", "Classe B reg1", null, null, "editDescricao", "Classe reg1", "editPorcentagem", "10");
    }

    @Test
    public void arquivoFichaTrabalhador() throws Exception {
        // Checks by company alone, so the company must have exactly one file row while the job
        // runs.
        job("cadastroArquivoFichaTrabalhador", "formArquivoFicha", "SELECT NOME FROM TRABARQUIVO WHERE EMPRESA = ?", EMPRESA, "codigo", "8101",
                "Ficha reg1", "Ficha B reg1", NAO_GRAVOU, null, "editCodigo", "8101", "editNome", "Ficha reg1");
    }

    @Test
    public void atividade() throws Exception {
        job("cadastroAtividade", "formAtividade", "SELECT NOME FROM ATIVIDADE WHERE EMPRESA = ?", EMPRESA, "nome", "Atividade reg1",
                "Atividade reg1", "Atividade B reg1", null, null, "editCodigo", "8101", "editNome", "Atividade reg1", "editCbo", "");
    }

    @Test
    public void epi() throws Exception {
        // The check excludes code 8100 because the seeded "Capacete reg1" also ends in " reg1" and
        // would otherwise be a second row.
        job("cadastroEpi", "formEpi", "SELECT NOME FROM EPI WHERE NOME LIKE ? AND CODIGO <> 8100", "% reg1", "nome", "Luva reg1",
                "Luva reg1", "Bota reg1", null, null, "editNome", "Luva reg1", "editFabricante", "F", "editCa", "1");
    }

    @Test
    public void diariaRelacaoPaises() throws Exception {
        job("cadastroDiariaRelacaoPaises", "formPais", "SELECT DESCRICAO FROM DIARIA_INTERNACIONAL_PAIS WHERE DESCRICAO LIKE ?", "% reg1",
                "descricao", "Pais reg1", "Pais reg1", "Pais B reg1", null, null, "editDescricao", "Pais reg1");
    }

    @Test
    public void categoriaFuncional() throws Exception {
        job("cadastroCategoriaFuncional", "formCategoriaFuncional", "SELECT NOME FROM CATFUNCIONAL WHERE EMPRESA = ?", EMPRESA, "nome",
                "CatFunc reg1", "CatFunc reg1", "CatFunc B reg1", null, null, "editCodigo", "81", "editNome", "CatFunc reg1");
    }

    /** The worker is chosen through the autocomplete, as a user types and picks him. */
    String trabalhador(String p, String f, String field) throws Exception {
        // Types "8101" into the autocomplete and returns the value of the first item offered,
        // which goes in the field's _hinput beside the typed text.
        String found = sip.ajax(p, f, f + ":" + field, f + ":" + field, f + ":" + field, f + ":" + field + "_query", "8101");
        Matcher item = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(found);
        assertTrue(found, item.find());
        return item.group(1);
    }

    @Test
    public void acaoJudicialTrabalhador() throws Exception {
        String p = path("cadastroAcaoJudicialTrabalhador");
        String f = "formAcaoJudicial";
        sip.get(p);
        assertTrue(sip.post(p, f, f, f + ":incluir", "").contains(f + ":editView"));
        String t = trabalhador(p, f, "editTrabalhador");
        // The typed registration goes in _input and the picked item in _hinput; the year and month
        // together make the competence.
        String saved = sip.post(p, f, f, f + ":editTrabalhador_input", "8101", f + ":editTrabalhador_hinput", t, f + ":editAno", "2026",
                f + ":editMes", "05", f + ":editNumeroProcesso", "8100-1", f + ":editOrgaoOrigem", "Vara reg1", f + ":salvar", "");
        assertTrue(saved, saved.contains("com sucesso"));
        // The concatenation checks registration and origin in one row: "8101|Vara reg1".
        assertEquals(Collections.singletonList("8101|Vara reg1"),
                query("SELECT REGISTROAJ || '|' || ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
        String listed = sip.post(p, f, f, f + ":numeroProcesso", "8100-1", f + ":filtrar", "");
        String key = rowWith(listed, "8100-1");
        sip.post(p, f, f, f + ":grid_selection", key, f + ":alterar", "");
        // After Alterar, the worker is already in the form, so only the typed registration is sent
        // and no picked item.
        saved = sip.post(p, f, f, f + ":editTrabalhador_input", "8101", f + ":editAno", "2026", f + ":editMes", "05",
                f + ":editNumeroProcesso", "8100-1", f + ":editOrgaoOrigem", "Vara B reg1", f + ":salvar", "");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Vara B reg1"), query("SELECT ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
        // A competence without its year is refused by the entity's check.
        sip.post(p, f, f, f + ":incluir", "");
        // The month and case number are sent without a year; the database check refuses it with
        // NAO_GRAVOU.
        String refused = sip.post(p, f, f, f + ":editMes", "05", f + ":editNumeroProcesso", "8100-2", f + ":salvar", "");
        assertTrue(refused, refused.contains(NAO_GRAVOU));
        sip.post(p, f, f, f + ":cancelar", "");
        listed = sip.post(p, f, f, f + ":numeroProcesso", "8100-1", f + ":filtrar", "");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100-1"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
    }

    /** Posts the form's fields with the action button; answers the page. */
    String send(String p, String f, String action, String... fields) throws Exception {
        // Short form of sip.post with form(f, action, fields).
        return sip.post(p, form(f, action, fields).toArray(new String[0]));
    }

    @Test
    public void comunicacaoAcidenteTrabalho() throws Exception {
        String p = path("cadastroComunicacaoAcidenteTrabalho");
        String f = "formCat";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Without the worker the report cannot be keyed and is refused.
        String refused = send(p, f, "salvar", "editNumeroCat", "8101", "editParteCorpo", "Mao reg1",
                "editTipo_input", "INICIO", "editFiliacao_input", "EMPREGADO", "editTipoAcidente_input", "URBANA", "editAreaAcidente_input", "URBANA", "editLocal_input", "EMPREGADORA");
        assertTrue(refused, refused.contains(NAO_GRAVOU) && refused.contains(f + ":salvar"));
        String t = trabalhador(p, f, "editTrabalhador");
        String saved = send(p, f, "salvar", "editTrabalhador_input", "8101", "editTrabalhador_hinput", t, "editNumeroCat", "8101",
                "editDataAcidente_input", "10/05/2026", "editParteCorpo", "Mao reg1",
                "editTipo_input", "INICIO", "editFiliacao_input", "EMPREGADO", "editTipoAcidente_input", "URBANA", "editAreaAcidente_input", "URBANA", "editLocal_input", "EMPREGADORA");
        assertTrue(saved, saved.contains("com sucesso"));
        // Expects the worker's registration and the body part in the one CAT row of the company.
        assertEquals(Collections.singletonList("8101|Mao reg1"), query("SELECT REGISTRO || '|' || PARTECORPO FROM CAT WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar", "numeroCat", "8101");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editNumeroCat", "8101", "editDataAcidente_input", "10/05/2026", "editParteCorpo", "Pe reg1",
                "editTipo_input", "INICIO", "editFiliacao_input", "EMPREGADO", "editTipoAcidente_input", "URBANA", "editAreaAcidente_input", "URBANA", "editLocal_input", "EMPREGADORA");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Pe reg1"), query("SELECT PARTECORPO FROM CAT WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar", "numeroCat", "8101");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT PARTECORPO FROM CAT WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void diaria() throws Exception {
        String p = path("cadastroDiaria");
        String f = "formDiaria";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Only destination and amount are sent, with no worker, type or dates, and the allowance
        // is refused.
        String refused = send(p, f, "salvar", "editDestino", "Capital reg1", "editValor", "300");
        assertTrue(refused, refused.contains(NAO_GRAVOU) && refused.contains(f + ":salvar"));
        String t = trabalhador(p, f, "editTrabalhador");
        String saved = send(p, f, "salvar", "editTrabalhador_input", "8101", "editTrabalhador_hinput", t, "editTipo_input", "NACIONAL",
                "editDataInicio_input", "10/05/2026", "editDataFim_input", "12/05/2026", "editDestino", "Capital reg1", "editMotivo", "Curso", "editValor", "300");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8101|Capital reg1"), query("SELECT REGISTRO || '|' || DESTINO FROM DIARIAS WHERE EMPRESA = ?", EMPRESA));
        // With no fields, the post is just [f, f, f:filtrar, ""], listing everything for the
        // chosen company.
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":alterar", "");
        // The edit leaves the worker out; the stored registration must come from the record opened
        // by Alterar.
        saved = send(p, f, "salvar", "editDataInicio_input", "10/05/2026", "editDataFim_input", "12/05/2026", "editDestino", "Interior reg1",
                "editMotivo", "Curso", "editValor", "300");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Interior reg1"), query("SELECT DESTINO FROM DIARIAS WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT DESTINO FROM DIARIAS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void afastamentoReduzido() throws Exception {
        // Code 8101, not the seeded base 8100, so the check and the removal touch only the row
        // this job makes.
        job("cadastroAfastamentoReduzido", "formAfastamentoReduzido", "SELECT NOME FROM SEFIPREDUZIDO WHERE EMPRESA = ? AND CODIGO = 8101",
                EMPRESA, "nome", "Licenca reg1", "Licenca reg1", "Licenca B reg1", NAO_GRAVOU, null,
                "editCodigo", "8101", "editNome", "Licenca reg1", "editDias", "30");
    }

    @Test
    public void diariaInternacional() throws Exception {
        String p = path("cadastroDiariaInternacional");
        String f = "formDiariaInternacional";
        sip.get(p);
        // The year is the filter's required field.
        String refused = send(p, f, "filtrar", "ano", "");
        assertTrue(refused, refused.contains("O campo Ano é obrigatório"));
        job("cadastroDiariaInternacional", f, "SELECT DESCRICAO FROM DIARIA_INTERNACIONAL_ANO WHERE EMPRESA = ?", EMPRESA, "ano", "2026",
                "Tabela reg1", "Tabela B reg1", null, null, "editAno", "2026", "editDescricao", "Tabela reg1", "editMoeda_input", "DOLAR");
    }

    @Test
    public void duracaoGozoFaltaFeriasELicenca() throws Exception {
        String p = path("cadastroDuracaoGozoFalta");
        String f = "formDuracaoGozoFalta";
        sip.get(p);
        // Opens the holiday view for bond VINCULO_97, whose rows are stored under RAIS '97'.
        assertTrue(send(p, f, "ferias", "vinculo_input", "VINCULO_97").contains(f + ":feriasView"));
        sip.post(p, f, f, f + ":incluirFaixa", "");
        // The band from 0 to 5 with 30 days must be listed, seen as a ">30<" cell, before the
        // holiday row is saved.
        assertTrue(send(p, f, "adicionarFaixa", "faixaItem", "1", "faixaDe", "0", "faixaAte", "5", "faixaDias", "30").contains(">30<"));
        // A checked box is posted as "on" and stored as "S", as the following query expects.
        String saved = send(p, f, "salvarFerias", "faltaJustificada_input", "on");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("0|5|30"), query("SELECT DE || '|' || ATE || '|' || DIAS FROM DURACAO_FERIAS_FAIXAS WHERE RAIS = '97'"));
        assertEquals(Collections.singletonList("S"), query("SELECT FALTA_JUSTIFICADA FROM DURACAO_FERIAS WHERE RAIS = '97'"));

        // The leave view for the same bond keeps its own bands, in DURACAO_LICENCA_PREMIO under
        // the company.
        assertTrue(send(p, f, "licenca", "vinculo_input", "VINCULO_97").contains(f + ":licencaView"));
        sip.post(p, f, f, f + ":incluirJustificada", "");
        send(p, f, "adicionarFalta", "faltaItem", "1", "faltaDe", "1", "faltaAte", "10", "faltaDias", "15");
        saved = send(p, f, "salvarLicenca");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("1|10|15"),
                query("SELECT DE || '|' || ATE || '|' || DIAS FROM DURACAO_LICENCA_PREMIO WHERE EMPRESA = ? AND RAIS = '97'", EMPRESA));
    }

    @Test
    public void digitalizacaoDocumentoLegal() throws Exception {
        String p = path("cadastroDigitalizacaoDocumentoLegal");
        String f = "formDocumentoDigital";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        // Reads the value of the option labelled "Decreto reg1", so the test does not depend on
        // how the type's code is rendered.
        Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Decreto reg1<").matcher(opened);
        assertTrue(opened, tipo.find());
        // The bytes start with a PDF header line and carry a short text; the file name is what the
        // save and the checks follow.
        byte[] pdf = "%PDF-1.4 documento reg1".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The upload has to come before Salvar: the form's answer must already name the file.
        assertTrue(sip.upload(p, f, f + ":upload", "decreto-reg1.pdf", pdf).contains("decreto-reg1.pdf"));
        String saved = send(p, f, "salvar", "editTipoLegal_input", tipo.group(1), "editNumero", "8101/2026",
                "editData_input", "10/05/2026", "editVigencia_input", "10/05/2026");
        // The check "ucesso" accepts both "sucesso" and "Sucesso" in the answer.
        assertTrue(saved, saved.contains("ucesso"));
        // The join proves the document row and its PDF row were saved together:
        // "8101/2026|decreto-reg1.pdf".
        assertEquals(Collections.singletonList("8101/2026|decreto-reg1.pdf"), query("SELECT D.NUMDOC || '|' || P.NOMEARQ FROM DOCDIGITAL D"
                + " JOIN DOCDIGITALPDF P ON P.IDPDF = D.IDPDF WHERE D.EMPRESA = ?", EMPRESA));
        // Alterar reads the document back with its file; the change is saved and the document removed.
        String listed = send(p, f, "filtrar");
        String edit = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101/2026"), f + ":alterar", "");
        assertTrue(edit, edit.contains("decreto-reg1.pdf") && edit.contains("8101/2026"));
        saved = send(p, f, "salvar", "editTipoLegal_input", tipo.group(1), "editNumero", "8101/2026", "editData_input", "10/05/2026",
                "editVigencia_input", "10/05/2026", "editObs", "Revisto reg1");
        assertTrue(saved, saved.contains("ucesso"));
        assertEquals(Collections.singletonList("Revisto reg1|decreto-reg1.pdf"), query("SELECT D.OBS || '|' || P.NOMEARQ FROM DOCDIGITAL D"
                + " JOIN DOCDIGITALPDF P ON P.IDPDF = D.IDPDF WHERE D.EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101/2026"), f + ":excluir", "");
        assertTrue(removed, removed.contains("ucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NUMDOC FROM DOCDIGITAL WHERE EMPRESA = ?", EMPRESA));
    }

    /** The first item an autocomplete offers for the text typed. */
    String item(String p, String f, String field, String text) throws Exception {
        // Same as trabalhador, but for any autocomplete field and typed text; with no item offered
        // the test fails on the answer.
        String found = sip.ajax(p, f, f + ":" + field, f + ":" + field, f + ":" + field, f + ":" + field + "_query", text);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(found);
        assertTrue(found, item.find());
        return item.group(1);
    }

    @Test
    public void afastamentoLicenca() throws Exception {
        String p = path("cadastroAfastamentoLicenca");
        String f = "formAfastamentoLicenca";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Without the cause the leave breaks the table's rule and is refused.
        String refused = send(p, f, "salvar", "editDataInicio_input", "01/05/2026", "editObs", "Licenca reg1");
        assertTrue(refused, refused.contains(NAO_GRAVOU) && refused.contains(f + ":salvar"));
        // The cause Z8 is stored in the RAIS column and the base 8100 in REDUZIDO, giving
        // "8101|Z8|8100|Licenca reg1".
        String saved = send(p, f, "salvar", "editTrabalhador_input", "8101", "editTrabalhador_hinput", trabalhador(p, f, "editTrabalhador"),
                "editCausa_input", "Z8", "editCausa_hinput", item(p, f, "editCausa", "Causa reg1"),
                "editReduzido_input", "8100", "editReduzido_hinput", item(p, f, "editReduzido", "Licenca base"),
                "editDataInicio_input", "01/05/2026", "editDias", "10", "editDataFim_input", "11/05/2026", "editObs", "Licenca reg1");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8101|Z8|8100|Licenca reg1"),
                query("SELECT REGISTRO || '|' || RAIS || '|' || REDUZIDO || '|' || OBS FROM MOVTOSEFIP WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":alterar", "");
        // The edit keeps the dates and changes only the notes; the row's keys come from the opened
        // record.
        saved = send(p, f, "salvar", "editDataInicio_input", "01/05/2026", "editDataFim_input", "11/05/2026", "editObs", "Licenca B reg1");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Licenca B reg1"), query("SELECT OBS FROM MOVTOSEFIP WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT OBS FROM MOVTOSEFIP WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void divisao() throws Exception {
        // The check adds code '81' to the company filter, so only this division is read.
        job("cadastroDivisao", "formDivisao", "SELECT NOME FROM DIVISAO WHERE EMPRESA = ? AND CODIGO = '81'", EMPRESA, "codigo", "81",
                "Divisao reg1", "Divisao B reg1", null, null, "editCodigo", "81", "editNome", "Divisao reg1", "editTipoId_input", "CNPJ");
    }

    @Test
    public void comissao() throws Exception {
        String p = path("cadastroComissao");
        String f = "formComissao";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Without its chairman the committee has no body and the table refuses it.
        String refused = send(p, f, "salvar", "editDescricao", "Comissao reg1");
        assertTrue(refused, refused.contains(NAO_GRAVOU) && refused.contains(f + ":salvar"));
        // The description and the chairman picked by name are sent together; without the chairman
        // the save above was refused.
        String saved = send(p, f, "salvar", "editDescricao", "Comissao reg1", "editResponsavel_input", "8101",
                "editResponsavel_hinput", item(p, f, "editResponsavel", "Servidor reg1"));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Comissao reg1"), query("SELECT DESCRICAO FROM COMISSAO WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar", "descricao", "Comissao reg1");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Comissao reg1"), f + ":alterar", "");
        // The edit sends only the new description; the chairman stays as read by Alterar.
        saved = send(p, f, "salvar", "editDescricao", "Comissao B reg1");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Comissao B reg1"), query("SELECT DESCRICAO FROM COMISSAO WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar", "descricao", "Comissao B reg1");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Comissao B reg1"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT DESCRICAO FROM COMISSAO WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void controleDevolucaoEpi() throws Exception {
        String p = path("cadastroControleDevolucaoEpi");
        String f = "formControleEpi";
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        // The value of the option labelled "Capacete reg1" is the seeded EPI code 8100 that the
        // stored row must show.
        Matcher epi = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Capacete reg1<").matcher(opened);
        assertTrue(opened, epi.find());
        // The worker is found by name and typed with its full six characters, "008102".
        String saved = send(p, f, "salvar", "editTrabalhador_input", "008102", "editTrabalhador_hinput", item(p, f, "editTrabalhador", "Portador reg1"),
                "editEpi_input", epi.group(1), "editQtd", "2", "editEntrega_input", "10/05/2026");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("008102|8100|2"), query("SELECT REGISTRO || '|' || EPI || '|' || QTD FROM CONTROLE_EPI WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Portador reg1"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editTrabalhador_input", "008102", "editEpi_input", epi.group(1), "editQtd", "3", "editEntrega_input", "10/05/2026");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("3"), query("SELECT QTD FROM CONTROLE_EPI WHERE EMPRESA = ?", EMPRESA));
        // Without the worker the delivery has no key and is refused.
        sip.post(p, f, f, f + ":incluir", "");
        // A delivery without a worker is refused after the edit; Cancelar then closes the form
        // before the removal.
        String refused = send(p, f, "salvar", "editEpi_input", epi.group(1), "editQtd", "1", "editEntrega_input", "10/05/2026");
        assertTrue(refused, refused.contains(NAO_GRAVOU) && refused.contains(f + ":salvar"));
        sip.post(p, f, f, f + ":cancelar", "");
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Portador reg1"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT QTD FROM CONTROLE_EPI WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void codigoSaqueAfastamento() throws Exception {
        String p = path("cadastroCodigoSaqueAfastamento");
        String f = "formCodigoSaque";
        sip.get(p);
        // The causes are only edited here: Incluir and Excluir point the user to Alterar.
        String refused = sip.post(p, f, f, f + ":incluir", "");
        assertTrue(refused, refused.contains("Operação Inválida. Clique em Alterar") && !refused.contains(f + ":editView"));
        String listed = send(p, f, "filtrar", "codigo", "Z8");
        String edit = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Z8"), f + ":alterar", "");
        assertTrue(edit, edit.contains("Causa reg1") && edit.contains(f + ":editView"));
        // Picks withdrawal code 98 for cause Z8; Excluir below is refused and the value stays.
        String saved = send(p, f, "salvar", "editSaque_input", "98", "editSaque_hinput", item(p, f, "editSaque", "98"));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("98"), query("SELECT CODSAQUE FROM CAUSAS WHERE CODIGO = 'Z8'"));
        listed = send(p, f, "filtrar", "codigo", "Z8");
        refused = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "Z8"), f + ":excluir", "");
        assertTrue(refused, refused.contains("Operação Inválida. Clique em Alterar"));
        assertEquals(Collections.singletonList("98"), query("SELECT CODSAQUE FROM CAUSAS WHERE CODIGO = 'Z8'"));
    }

    @Test
    public void categoria() throws Exception {
        // The code comes from the generator, whatever the form sends.
        job("cadastroCategoria", "formCategoria", "SELECT NOME FROM SIOPE_CATEGORIA WHERE NOME LIKE ?", "Categoria% reg1", "nome", "Categoria reg1",
                "Categoria reg1", "Categoria B reg1", null, null, "editCodigo", "8100", "editNome", "Categoria reg1");
    }

    @Test
    public void duasCategoriasIncluidasNaMesmaTela() throws Exception {
        String p = path("cadastroCategoria");
        String f = "formCategoria";
        sip.get(p);
        // Each name gets its own Incluir in the same page session, and each must be saved as a
        // separate row.
        for (String nome : new String[] {"Categoria C reg1", "Categoria D reg1"}) {
            sip.post(p, f, f, f + ":incluir", "");
            String saved = sip.post(p, form(f, "salvar", "editNome", nome).toArray(new String[0]));
            assertTrue(saved, saved.contains("com sucesso"));
        }
        // The second Incluir opens a new category: the first one keeps its name.
        assertEquals(Arrays.asList("Categoria C reg1", "Categoria D reg1"),
                query("SELECT NOME FROM SIOPE_CATEGORIA WHERE NOME IN ('Categoria C reg1', 'Categoria D reg1') ORDER BY NOME"));
        // The job of categoria() reads back its own row by 'Categoria% reg1'.
        sql("DELETE FROM SIOPE_CATEGORIA WHERE NOME IN ('Categoria C reg1', 'Categoria D reg1')");
    }

    @Test
    public void agenciaBancaria() throws Exception {
        String p = path("cadastroAgenciaBancaria");
        String f = "formAgencia";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        String banco = item(p, f, "editBanco", "981");
        // Positions: 0/1 bank typed, 2/3 bank picked, 4/5 item 81, 6/7 agency 8100, 8/9 name. The
        // test later replaces positions 3 and 9.
        String[] fields = {"editBanco_input", "981", "editBanco_hinput", banco, "editItem", "81", "editAgencia", "8100", "editNome", "Agencia reg1"};
        String saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("981|8100|Agencia reg1"), query("SELECT BANCO || '|' || AGENCIA || '|' || NOME FROM AGENCIAS WHERE EMPRESA = ?", EMPRESA));
        // The same bank and item again is a key in use.
        sip.post(p, f, f, f + ":incluir", "");
        // Each new form needs the bank picked again, so the item is fetched anew into position 3.
        fields[3] = item(p, f, "editBanco", "981");
        String refused = send(p, f, "salvar", fields);
        // Bank 981 with item 81 again is refused with an error message, and the form stays open.
        assertTrue(refused, refused.contains("ui-messages-error") && refused.contains(f + ":salvar"));
        sip.post(p, f, f, f + ":cancelar", "");
        String listed = send(p, f, "filtrar", "agencia", "8100");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100"), f + ":alterar", "");
        fields[3] = item(p, f, "editBanco", "981");
        // Position 9 is the name; the rest of the agency is sent unchanged.
        fields[9] = "Agencia B reg1";
        saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Agencia B reg1"), query("SELECT NOME FROM AGENCIAS WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar", "agencia", "8100");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM AGENCIAS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void devolucaoFalta() throws Exception {
        String p = path("cadastroDevolucaoFalta");
        String f = "formDevolucaoFalta";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        String saved = send(p, f, "salvar", "editTrabalhador_input", "8101", "editTrabalhador_hinput", trabalhador(p, f, "editTrabalhador"),
                "editInicio_input", "04/05/2026", "editFim_input", "05/05/2026", "editTipo_input", "JUSTIFICADA");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8101|2"), query("SELECT REGISTRO || '|' || TIPO_FALTA FROM FALTA_DEVOLUCAO WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar", "registro", "8101");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editTrabalhador_input", "8101", "editInicio_input", "04/05/2026", "editFim_input", "06/05/2026", "editTipo_input", "ABONADA");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8101|3"), query("SELECT REGISTRO || '|' || TIPO_FALTA FROM FALTA_DEVOLUCAO WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar", "registro", "8101");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8101"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT TIPO_FALTA FROM FALTA_DEVOLUCAO WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void autorizarAcessoAposJornada() throws Exception {
        String p = path("cadastroAutorizarAcessoAposJornada");
        String f = "formAutorizar";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Without its hours the permission breaks the entity's checks and is refused.
        String refused = send(p, f, "salvar", "editData_input", "10/05/2026", "editNumero", "8100/2026", "editDataDoc_input", "10/05/2026");
        assertTrue(refused, refused.contains("ui-messages-error") && refused.contains(f + ":salvar"));
        // Positions: 0/1 user typed, 2/3 user picked, 4/5 date, 6/7 start 22:00, 8/9 end 23:00,
        // then document number, document date and reason.
        String[] fields = {"editUsuario_input", "admin", "editUsuario_hinput", item(p, f, "editUsuario", "admin"), "editData_input", "10/05/2026",
            "editHoraInicio", "22:00", "editHoraFim", "23:00", "editNumero", "8100/2026", "editDataDoc_input", "10/05/2026", "editMotivo", "Plantao reg1"};
        String saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("23:00|Plantao reg1"), query("SELECT HORA_FIM || '|' || MOTIVO FROM PERMISSOES_LIMITE_ACESSO WHERE NUMDOC = '8100/2026'"));
        String listed = send(p, f, "filtrar", "numeroDocumento", "8100/2026");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100/2026"), f + ":alterar", "");
        fields[3] = item(p, f, "editUsuario", "admin");
        // Position 9 is the end hour, so the stored value moves from 23:00 to 23:30.
        fields[9] = "23:30";
        saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("23:30|Plantao reg1"), query("SELECT HORA_FIM || '|' || MOTIVO FROM PERMISSOES_LIMITE_ACESSO WHERE NUMDOC = '8100/2026'"));
        listed = send(p, f, "filtrar", "numeroDocumento", "8100/2026");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100/2026"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT MOTIVO FROM PERMISSOES_LIMITE_ACESSO WHERE NUMDOC = '8100/2026'"));
    }

    @Test
    public void contaEmpresa() throws Exception {
        // The test makes its own agency, item 82 and agency 8190, and removes it at the end;
        // deleteRows also clears it if the test stops early.
        sql("INSERT INTO AGENCIAS (EMPRESA, BANCO, ITEM, AGENCIA, NOME) VALUES (?, '981', 82, '8190', 'Agencia conta reg1')", EMPRESA);
        String p = path("cadastroContaEmpresa");
        String f = "formConta";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        String[] fields = {"editAgencia_input", "8190", "editAgencia_hinput", item(p, f, "editAgencia", "8190"), "editItem", "81",
            "editNumero", "8100", "editDv", "1", "editTipo", "CC"};
        String saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        // The bank is not sent; it comes from the picked agency, so the row must read
        // "981|8100|CC".
        assertEquals(Collections.singletonList("981|8100|CC"), query("SELECT BANCO || '|' || CONTA || '|' || TIPO FROM CONTAS WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "981"), f + ":alterar", "");
        // The edit changes number and type only, and the bank stays "981".
        saved = send(p, f, "salvar", "editNumero", "8110", "editDv", "1", "editTipo", "CP");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("981|8110|CP"), query("SELECT BANCO || '|' || CONTA || '|' || TIPO FROM CONTAS WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "981"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT CONTA FROM CONTAS WHERE EMPRESA = ?", EMPRESA));
        // Removes the agency once no account of the test points to it.
        sql("DELETE FROM AGENCIAS WHERE EMPRESA = ? AND ITEM = 82", EMPRESA);
    }

    @Test
    public void convenioBancarioEmpresa() throws Exception {
        // Agency 83 and account 8183 give the agreement an account to pick by bank name.
        sql("INSERT INTO AGENCIAS (EMPRESA, BANCO, ITEM, AGENCIA, NOME) VALUES (?, '981', 83, '8191', 'Agencia convenio reg1')", EMPRESA);
        sql("INSERT INTO CONTAS (EMPRESA, BANCO, ITEMAGENCIA, ITEM, CONTA) VALUES (?, '981', 83, 83, '8183')", EMPRESA);
        String p = path("cadastroConvenioBancarioEmpresa");
        String f = "formConvenio";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        String saved = send(p, f, "salvar", "editConta_input", "8183", "editConta_hinput", item(p, f, "editConta", "Banco reg1"),
                "editCodConvenio", "8100", "editNome", "Convenio reg1");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("981|Convenio reg1"), query("SELECT BANCO || '|' || NOME FROM CONVENIOS WHERE EMPRESA = ?", EMPRESA));
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editCodConvenio", "8100", "editNome", "Convenio B reg1");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("981|Convenio B reg1"), query("SELECT BANCO || '|' || NOME FROM CONVENIOS WHERE EMPRESA = ?", EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM CONVENIOS WHERE EMPRESA = ?", EMPRESA));
        // The account goes before the agency it belongs to.
        sql("DELETE FROM CONTAS WHERE EMPRESA = ? AND ITEM = 83", EMPRESA);
        sql("DELETE FROM AGENCIAS WHERE EMPRESA = ? AND ITEM = 83", EMPRESA);
    }

    @Test
    public void diariaNacional() throws Exception {
        sql("INSERT INTO DIARIA_CARGO (ID, EMPRESA, DESCRICAO) VALUES (8100, ?, 'Cargo diaria reg1')", EMPRESA);
        String p = path("cadastroDiariaNacional");
        String f = "formDiariaNacional";
        sip.get(p);
        // Sets the filter year to 2181 before Incluir opens the form.
        send(p, f, "filtrar", "ano", "2181");
        String opened = sip.post(p, f, f, f + ":incluir", "");
        // Searches from the type field onwards and takes the first option found there; if the
        // field's id is missing, substring(-1) throws.
        Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>[^<]+</option>").matcher(opened.substring(opened.indexOf(f + ":editTipo")));
        assertTrue(opened, tipo.find());
        String[] fields = {"editAno", "2181", "editTipo_input", tipo.group(1), "editCargo_input", "Cargo diaria reg1",
            "editCargo_hinput", item(p, f, "editCargo", "cargo diaria"), "editValor", "150"};
        String saved = send(p, f, "salvar", fields);
        assertTrue(saved, saved.contains("com sucesso"));
        // The cast turns the stored amount into a whole number: "2181|150".
        assertEquals(Collections.singletonList("2181|150"), query("SELECT ANO || '|' || CAST(VALOR AS INTEGER) FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID = 8100"));
        String listed = send(p, f, "filtrar", "ano", "2181");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "2181"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editAno", "2181", "editTipo_input", tipo.group(1), "editValor", "175");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("2181|175"), query("SELECT ANO || '|' || CAST(VALOR AS INTEGER) FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID = 8100"));
        listed = send(p, f, "filtrar", "ano", "2181");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "2181"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT VALOR FROM DIARIA_NACIONAL WHERE DIARIA_CARGO_ID = 8100"));
    }

    /**
     * One bracket of a tax table: the year and month filter, Incluir (the service gives the next
     * bracket and its start), save, edit the rate, a bracket overlapping the first refused with
     * the service's message, remove. The filter fields go with every grid button, as the browser
     * sends them.
     */
    void aliquota(String page, String f, String table, String rateField, String rateColumn, String ano) throws Exception {
        String p = path(page);
        // For example, with ALIQIRRF and ALIQUOTA this reads each bracket of the year as
        // "number|upper limit|rate".
        String check = "SELECT FAIXA || '|' || CAST(ATE AS INTEGER) || '|' || CAST(" + rateColumn + " AS INTEGER) FROM " + table + " WHERE ANO = ?";
        // Month MAIO and the year given; these go with every grid button, as the browser sends the
        // filter's fields.
        String[] filter = {f + ":mes_input", "MAIO", f + ":ano_hinput", ano};
        sip.get(p);
        String listed = grid(p, f, filter, "filtrar");
        // The year must start empty, so the new bracket is the first one.
        assertTrue(listed, listed.contains("Nenhum registro encontrado"));
        String opened = grid(p, f, filter, "incluir");
        // Incluir opens the form with the next bracket number, here 1 for an empty year.
        assertTrue(opened, opened.contains(f + ":editView") && opened.contains("value=\"1\""));
        // Upper limit 1000 and rate 8 give "1|1000|8"; the lower limit is the service's own start.
        String saved = send(p, f, "salvar", "editAte", "1000", rateField, "8");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("1|1000|8"), query(check, ano));

        listed = grid(p, f, filter, "filtrar");
        // Holds the selection field; the key in position 1 is read again from each new listing.
        String[] row = {f + ":grid_selection", rowWith(listed, ano)};
        assertTrue(grid(p, f, concat(filter, row), "alterar").contains(f + ":editView"));
        // The edit sends the lower limit 0.01 with rate 9, and the check becomes "1|1000|9".
        saved = send(p, f, "salvar", "editDe", "0.01", "editAte", "1000", rateField, "9");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("1|1000|9"), query(check, ano));

        // The next bracket starting inside the first is refused.
        grid(p, f, filter, "incluir");
        // Starts at 500, inside bracket 1 (0.01 to 1000), so it is refused and names bracket 1.
        String refused = send(p, f, "salvar", "editDe", "500", "editAte", "2000", rateField, "11");
        assertTrue(refused, refused.contains("Valor informado causa ambiguidade com a faixa 1") && refused.contains(f + ":salvar"));
        // Closes the refused form so the bracket can be listed and removed.
        sip.post(p, f, f, f + ":cancelar", "");

        listed = grid(p, f, filter, "filtrar");
        row[1] = rowWith(listed, ano);
        String removed = grid(p, f, concat(filter, row), "excluir");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query(check, ano));
    }

    /** A grid button posted with the filter's fields. */
    String grid(String p, String f, String[] filter, String action) throws Exception {
        // For example, with action "filtrar" and the filter array, this posts [f, f, f:filtrar,
        // "", f:mes_input, MAIO, f:ano_hinput, year].
        List<String> values = new ArrayList<>(Arrays.asList(f, f, f + ":" + action, ""));
        values.addAll(Arrays.asList(filter));
        return sip.post(p, values.toArray(new String[0]));
    }

    /**
     * Joins two arrays in order: {"a", "b"} with {"c", "d"} gives {"a", "b", "c", "d"}.
     */
    static String[] concat(String[] a, String[] b) {
        List<String> all = new ArrayList<>(Arrays.asList(a));
        all.addAll(Arrays.asList(b));
        return all.toArray(new String[0]);
    }

    @Test
    public void aliquotaINSS() throws Exception {
        // Each tax page gets its own year, 8111 to 8114, so no test reads brackets made by
        // another.
        aliquota("cadastroAliquotaINSS", "formAliquotaINSS", "ALIQINSSNACIONAL", "editPrevidencia", "PREVIDENCIA", "8111");
    }

    @Test
    public void aliquotaIRRF() throws Exception {
        aliquota("cadastroAliquotaIRRF", "formAliquotaIRRF", "ALIQIRRF", "editAliquota", "ALIQUOTA", "8112");
    }

    @Test
    public void aliquotaPrevidenciaAposentado() throws Exception {
        aliquota("cadastroAliquotaPrevidenciaAposentado", "formAliquotaAposentado", "ALIQINSSAPOSENTADO", "editPrevidencia", "PREVIDENCIA", "8113");
    }

    @Test
    public void aliquotaPrevidenciaMunicipal() throws Exception {
        aliquota("cadastroAliquotaPrevidenciaMunicipal", "formAliquotaMunicipal", "ALIQINSSMUNICIPAL", "editPrevidencia", "PREVIDENCIA", "8114");
        // After Limpar the filter is back on its default period, and Incluir takes it.
        String p = path("cadastroAliquotaPrevidenciaMunicipal");
        String f = "formAliquotaMunicipal";
        // Limpar is sent as a partial request; the Incluir after it sends no filter fields, so it
        // must take the filter's default period.
        sip.ajax(p, f, f + ":limpar", f + ":limpar", f, f + ":limpar", f + ":limpar");
        String opened = sip.ajax(p, f, f + ":incluir", f + ":incluir", f, f + ":incluir", f + ":incluir");
        assertTrue(opened, opened.contains(f + ":editView"));
    }

    /** A bracket that encloses a stored one is refused too. */
    @Test
    public void aliquotaEnclosingAStoredBracket() throws Exception {
        String p = path("cadastroAliquotaINSS");
        String f = "formAliquotaINSS";
        // Year 8115 is used only here; the rows it leaves are removed by deleteRows' year range.
        String[] filter = {f + ":mes_input", "MAIO", f + ":ano_hinput", "8115"};
        sip.get(p);
        grid(p, f, filter, "incluir");
        String saved = send(p, f, "salvar", "editDe", "1000", "editAte", "2000", "editPrevidencia", "8");
        assertTrue(saved, saved.contains("com sucesso"));
        grid(p, f, filter, "incluir");
        // The range 0.01 to 5000 encloses the stored 1000 to 2000 and is refused; the year must
        // still hold only bracket 1.
        String refused = send(p, f, "salvar", "editDe", "0.01", "editAte", "5000", "editPrevidencia", "9");
        assertTrue(refused, refused.contains("Valor informado causa ambiguidade com a faixa 1"));
        assertEquals(Collections.singletonList("1"), query("SELECT FAIXA FROM ALIQINSSNACIONAL WHERE ANO = ?", "8115"));
    }

    @Test
    public void configuracaoEstagioProbatorio() throws Exception {
        String p = path("cadastroConfiguracaoEstagioProbatorio");
        String f = "formEstagio";
        // Lower and upper grades as whole numbers, e.g. "8110|8190".
        String check = "SELECT CAST(NOTA_DE AS INTEGER) || '|' || CAST(NOTA_ATE AS INTEGER) FROM SIPESTPROB_PARAMETROS WHERE EMPRESA = ?";
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // A grade that is not a number is refused by the converter.
        String refused = send(p, f, "salvar", "editNotaDe", "oito", "editNotaAte", "8190");
        assertTrue(refused, refused.contains("ui-messages-error") && refused.contains(f + ":salvar"));
        // The committee checkbox is sent as "on" with valid grades.
        String saved = send(p, f, "salvar", "editNotaDe", "8110", "editNotaAte", "8190", "editComissao_input", "on");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8110|8190"), query(check, EMPRESA));
        String listed = send(p, f, "filtrar");
        sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8110"), f + ":alterar", "");
        saved = send(p, f, "salvar", "editNotaDe", "8110", "editNotaAte", "8199");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8110|8199"), query(check, EMPRESA));
        listed = send(p, f, "filtrar");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8110"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void categoriaSefip() throws Exception {
        String p = path("cadastroCategoriaSefip");
        String f = "formCategoriaSefip";
        sip.get(p);
        // The categories are only edited here: Incluir is refused with its message.
        String refused = sip.post(p, f, f, f + ":incluir", "");
        assertTrue(refused, refused.contains("apenas atualizações são permitidas"));
        // Pesquisar takes the category picked in the autocomplete.
        String picked = item(p, f, "categoria", "81");
        String listed = sip.ajax(p, f, f + ":pesquisar", f + ":pesquisar " + f + ":categoria", f, f + ":pesquisar", f + ":pesquisar",
                f + ":categoria_input", "81", f + ":categoria_hinput", picked);
        // The listing must hold exactly one row, keyed "81".
        assertEquals(listed, Collections.singletonList("81"), SipClient.rowKeys(listed));
        String edit = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "81"), f + ":alterar", "");
        assertTrue(edit, edit.contains("Categoria sefip reg1") && edit.contains(f + ":editView"));
        // Name and taxpayer rate are changed; the cast gives "11" whatever the column's scale.
        String saved = send(p, f, "salvar", "editNome", "Categoria sefip B reg1", "editTaxaContribuinte", "11");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Categoria sefip B reg1|11"),
                query("SELECT NOME || '|' || CAST(AUTONOMO_TAXA_CONTRIBUINTE AS INTEGER) FROM CATSEFIP WHERE CODIGO = '81'"));
    }

    @Test
    public void arquivoPonto() throws Exception {
        // The page's one job is the way to the import of the clock files.
        Matcher link = Pattern.compile("id=\"formArquivoPonto:importacao\"[^>]*href=\"([^\"]+)\"").matcher(sip.get(path("cadastroArquivoPonto")));
        assertTrue(link.find());
        // The linked page must open with its import form and without the access-denied text.
        String opened = sip.get(link.group(1));
        assertTrue(opened, opened.contains("<form id=\"formImportacao\"") && !opened.contains("Acesso negado"));
    }
}
