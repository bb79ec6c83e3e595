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
 * The registers A to E of the main application (issue 16) against the deployed EAR, as a browser
 * would: logged in as admin with the test body selected, every page is found by "Procurar tela"
 * and opens past the access check; on the registers a row is inserted through the form, found with
 * the filter, edited and removed, and a harmless mistake gets the service's message.
 */
public class CadastrosAEIT {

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

    static final String EMPRESA = "EMP";
    static final String NOME = "Prefeitura reg1";

    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'MG')", EMPRESA, NOME);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Cargo reg1', 8100)", EMPRESA);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, 'X', 'Referencia reg1', 8100)", EMPRESA);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                + " VALUES (?, '8101', 'Servidor reg1', '1', 'X', 'X', 'X', 'X')", EMPRESA);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM CONSELHO_REGIONAL WHERE CODIGO = 81");
        sql("DELETE FROM SIPREV_BENEFICIOS WHERE CODIGO = 81");
        sql("DELETE FROM GR_CNAE WHERE COCNAE = '8100'");
        sql("DELETE FROM DIARIA_CLASSIFICACAO WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM DIARIA_INTERNACIONAL_PAIS WHERE EMPRESA = ?", EMPRESA);
        sql("DELETE FROM EPI WHERE NOME LIKE '% reg1'");
        for (String table : new String[] {"SIPACAOJUDICIAL"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESAAJ = ?", EMPRESA);
        }
        for (String table : new String[] {"TRABARQUIVO", "ATIVIDADE", "CATFUNCIONAL", "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    /** Logs in and makes the test body the selected one, as the menu's body choice does. */
    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change",
                "formMenu:entidade_input", EMPRESA + " - " + NOME);
    }

    static String path(String page) {
        return "/sip/cadastros/" + page + ".xhtml";
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpens() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String page : PAGES) {
            List<String> codigo = query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", page);
            if (codigo.size() != 1) {
                failed.add(page + " (no FORMS row)");
                continue;
            }
            sip.get("/sip/index.xhtml");
            String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", page);
            String chosen = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_hinput", codigo.get(0), "formMenu:telaProcura_itemSelect", codigo.get(0));
            String body = sip.get(path(page));
            if (!found.contains("data-item-value=\"" + codigo.get(0) + "\"") || !chosen.contains("<redirect url=\"" + path(page) + "\"") || body.contains("Acesso negado")
                    || !body.contains("<form id=\"form") || body.contains("Exception")) {
                failed.add(page);
            }
        }
        assertEquals(Collections.emptyList(), failed);
    }

    /** The row key of the grid row that shows text. */
    static String rowWith(String body, String text) {
        Matcher row = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"([^\"]+)\".*?</tr>", Pattern.DOTALL).matcher(body);
        while (row.find()) {
            if (row.group().contains(">" + text)) {
                return row.group(1);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + body);
    }

    static List<String> form(String f, String action, String... fields) {
        List<String> values = new ArrayList<>(Arrays.asList(f, f, f + ":" + action, ""));
        for (int i = 0; i < fields.length; i += 2) {
            values.add(f + ":" + fields[i]);
            values.add(fields[i + 1]);
        }
        return values;
    }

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
        String p = path(page);
        sip.get(p);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        assertTrue(opened, opened.contains(f + ":editView"));
        String saved = sip.post(p, form(f, "salvar", fields).toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList(name), query(check, key));

        String listed = sip.post(p, f, f, f + ":" + filter, filterValue, f + ":filtrar", "");
        String edit = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, name), f + ":alterar", "");
        assertTrue(edit, edit.contains(name));
        String[] changed = fields.clone();
        for (int i = 1; i < changed.length; i += 2) {
            if (changed[i].equals(name)) {
                changed[i] = newName;
            }
        }
        saved = sip.post(p, form(f, "salvar", changed).toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList(newName), query(check, key));

        if (mistake != null) {
            sip.post(p, f, f, f + ":incluir", "");
            String refused = sip.post(p, form(f, "salvar", wrong == null ? fields : wrong).toArray(new String[0]));
            assertTrue(refused, refused.contains(mistake) && refused.contains(f + ":salvar"));
            sip.post(p, f, f, f + ":cancelar", "");
        }

        listed = sip.post(p, f, f, f + ":" + filter, filterValue.equals(name) ? newName : filterValue, f + ":filtrar", "");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, newName), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query(check, key));
    }

    static final String NAO_GRAVOU = "Não foi possível gravar o registro.";

    @Test
    public void conselhoRegional() throws Exception {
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
        job("cadastroCnae", "formCnae", "SELECT NOCNAE FROM GR_CNAE WHERE COCNAE = ?", "8100", "codigo", "8100",
                "Cnae reg1", "Cnae B reg1", NAO_GRAVOU, null, "editCodigo", "8100", "editNome", "Cnae reg1", "editGrau", "1");
    }

    @Test
    public void diariaClassificacao() throws Exception {
        job("cadastroDiariaClassificacao", "formClassificacao", "SELECT DESCRICAO FROM DIARIA_CLASSIFICACAO WHERE DESCRICAO LIKE ?", "Classe%reg1",
                "descricao", "Classe", "Classe reg1", "Classe B reg1", null, null, "editDescricao", "Classe reg1", "editPorcentagem", "10");
    }

    @Test
    public void arquivoFichaTrabalhador() throws Exception {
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
        job("cadastroEpi", "formEpi", "SELECT NOME FROM EPI WHERE NOME LIKE ?", "% reg1", "nome", "Luva reg1",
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
        String saved = sip.post(p, f, f, f + ":editTrabalhador_input", "8101", f + ":editTrabalhador_hinput", t, f + ":editAno", "2026",
                f + ":editMes", "05", f + ":editNumeroProcesso", "8100-1", f + ":editOrgaoOrigem", "Vara reg1", f + ":salvar", "");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("8101|Vara reg1"),
                query("SELECT REGISTROAJ || '|' || ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
        String listed = sip.post(p, f, f, f + ":numeroProcesso", "8100-1", f + ":filtrar", "");
        String key = rowWith(listed, "8100-1");
        sip.post(p, f, f, f + ":grid_selection", key, f + ":alterar", "");
        saved = sip.post(p, f, f, f + ":editTrabalhador_input", "8101", f + ":editAno", "2026", f + ":editMes", "05",
                f + ":editNumeroProcesso", "8100-1", f + ":editOrgaoOrigem", "Vara B reg1", f + ":salvar", "");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("Vara B reg1"), query("SELECT ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
        // A competence without its year is refused by the entity's check.
        sip.post(p, f, f, f + ":incluir", "");
        String refused = sip.post(p, f, f, f + ":editMes", "05", f + ":editNumeroProcesso", "8100-2", f + ":salvar", "");
        assertTrue(refused, refused.contains(NAO_GRAVOU));
        sip.post(p, f, f, f + ":cancelar", "");
        listed = sip.post(p, f, f, f + ":numeroProcesso", "8100-1", f + ":filtrar", "");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowWith(listed, "8100-1"), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ORGAOORIGEMAJ FROM SIPACAOJUDICIAL WHERE EMPRESAAJ = ?", EMPRESA));
    }
}
