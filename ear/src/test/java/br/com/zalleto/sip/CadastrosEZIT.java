package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The registers E to Z of the main application (issue 17) against the deployed EAR, as a browser
 * would: logged in as admin, every page opens past the access check and is found by the screen
 * search; on the code/name registers a row is inserted through the form, found with the filter,
 * edited and removed, and a repeated code gets the service's message.
 */
public class CadastrosEZIT {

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

    static final String EMPRESA = "9A2";

    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", EMPRESA, "Prefeitura de Teste reg2", "MG");
        // The body becomes the admin's selected one through a profile that grants it.
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (92000, 'Perfil reg2')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) SELECT CODIGO, 92000 FROM USUARIOS WHERE LOGIN = 'admin'");
        sql("INSERT INTO PERMISSOES_PERFIL_EMPRESA (EMPRESA, PERFIL) VALUES (?, 92000)", EMPRESA);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[] {"MEDICOS", "LOCAL_PUBLICACAO", "VEICULO_PUBLICACAO", "TIPO_DOCUMENTO",
            "INSTITUICAO_ENSINO", "SIPESTPROB_PROVAS", "SINDICATO", "TIPOLEGAL"}) {
            sql("DELETE FROM " + table + " WHERE CODIGO BETWEEN 92000 AND 92999");
        }
        for (String table : new String[] {"SIPREV_MOTFIMDEPEN", "SIPREV_MOTINIDEPEN", "SIPREV_SITUACAO_FUNCIONAL",
            "SIPREV_SITUACAO_PREVIDENCIARIA", "SIPREV_TIPO_DEPENDENCIA", "SIPREV_VINCULO_ORGAO"}) {
            sql("DELETE FROM " + table + " WHERE CODIGO = '9Z'");
        }
        sql("DELETE FROM PERMISSOES_PERFIL_EMPRESA WHERE PERFIL = 92000");
        sql("DELETE FROM USUARIOS_PERFIS WHERE PERFIL = 92000");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 92000");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    static String path(String page) {
        return (page.startsWith("cadastro") ? "/sip/cadastros/" : "/sip/relatorios/") + page + ".xhtml";
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpens() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String page : PAGES) {
            String body = sip.get(path(page));
            if (query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", page).size() != 1 || body.contains("Acesso negado")
                    || !body.contains("<form id=\"form") || body.contains("Exception")) {
                failed.add(page);
            }
        }
        assertEquals(Collections.emptyList(), failed);
    }

    /**
     * One register's whole job: insert through the form, read the row back, find it with the
     * filter, change a field, a repeated code refused with the service's message, then removal.
     */
    void insertEditRemove(String page, String table, String key, String nameColumn, String name, String newName,
            String mistake, String[] wrong, String... fields) throws Exception {
        // A two-letter code column cannot take the filter's "code%" pattern, so those registers are found by name.
        String filter = key.length() > 2 ? "f_codigo" : "f_nome";
        String filterValue = key.length() > 2 ? key : name;
        String p = path(page);
        String form = sip.get(p);
        Matcher formId = Pattern.compile("<form id=\"(form(?!Menu)\\w+)\"").matcher(form);
        assertTrue(form, formId.find());
        String f = formId.group(1);
        String opened = sip.post(p, f, f, f + ":incluir", "");
        assertTrue(opened, opened.contains(f + ":e_nome") || opened.contains(f + ":e_descricao"));
        List<String> values = new ArrayList<>(Arrays.asList(f, f, f + ":salvar", ""));
        for (int i = 0; i < fields.length; i += 2) {
            values.add(f + ":" + fields[i]);
            values.add(fields[i + 1]);
        }
        String saved = sip.post(p, values.toArray(new String[0]));
        assertTrue(saved, saved.contains("com sucesso"));
        String where = " FROM " + table + " WHERE CODIGO = ?";
        assertEquals(Collections.singletonList(name), query("SELECT " + nameColumn + where, key));

        String listed = sip.post(p, f, f, f + ":" + filter, filterValue, f + ":filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        assertTrue(listed, listed.contains(name));
        String edit = sip.post(p, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        assertTrue(edit, edit.contains(name));
        String nameField = fields[2];
        saved = sip.post(p, f, f, f + ":" + nameField, newName, f + ":salvar", "");
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList(newName), query("SELECT " + nameColumn + where, key));

        // The mistake: by default the same code again, else the fields given.
        List<String> wrongValues = new ArrayList<>(Arrays.asList(f, f, f + ":salvar", ""));
        for (int i = 0; i < wrong.length; i += 2) {
            wrongValues.add(f + ":" + wrong[i]);
            wrongValues.add(wrong[i + 1]);
        }
        sip.post(p, f, f, f + ":incluir", "");
        String refused = sip.post(p, (wrong.length == 0 ? values : wrongValues).toArray(new String[0]));
        assertTrue(refused, refused.contains(mistake) && refused.contains(f + ":salvar"));
        assertEquals(Collections.singletonList(newName), query("SELECT " + nameColumn + where, key));
        sip.post(p, f, f, f + ":cancelar", "");

        listed = sip.post(p, f, f, f + ":" + filter, key.length() > 2 ? key : newName, f + ":filtrar", "");
        String removed = sip.post(p, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":excluir", "");
        assertTrue(removed, removed.contains("com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT " + nameColumn + where, key));
        assertFalse(removed.contains("Exception"));
    }

    static final String EM_USO = "O código informado já está sendo utilizado";
    static final String[] SAME = {};
    /** A name longer than the entities' @Size allows. */
    static final String LONG = "Nome longo reg2 ".repeat(7);

    static String[] fields(String... fields) {
        return fields;
    }

    @Test
    public void medico() throws Exception {
        insertEditRemove("cadastroMedico", "MEDICOS", "92001", "NOME", "Médico reg2", "Médica reg2", "size must be between 0 and 60",
                fields("e_codigo", "92011", "e_nome", LONG),
                "e_codigo", "92001", "e_nome", "Médico reg2", "e_crm", "12345");
    }

    @Test
    public void localPublicacao() throws Exception {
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
        insertEditRemove("cadastroInstituicaoEnsino", "INSTITUICAO_ENSINO", "92005", "NOME", "Escola reg2", "Faculdade reg2", "size must be between 0 and 100",
                fields("e_codigo", "92015", "e_nome", LONG),
                "e_codigo", "92005", "e_nome", "Escola reg2", "e_cnpj", "");
    }

    @Test
    public void provaEstagioProbatorio() throws Exception {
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
        insertEditRemove("cadastroTipoDocumentoLegal", "TIPOLEGAL", "92008", "NOME", "Decreto reg2", "Portaria reg2",
                "O código informado já está em uso", SAME, "e_codigo", "92008", "e_nome", "Decreto reg2", "e_codigoAudesp", "");
    }

    @Test
    public void motivoFimSiprev() throws Exception {
        insertEditRemove("cadastroMotivoFimSIPREV", "SIPREV_MOTFIMDEPEN", "9Z", "NOME", "Fim reg2", "Término reg2", EM_USO, SAME,
                "e_codigo", "9Z", "e_nome", "Fim reg2");
    }

    @Test
    public void motivoInicioSiprev() throws Exception {
        insertEditRemove("cadastroMotivoInicioSIPREV", "SIPREV_MOTINIDEPEN", "9Z", "NOME", "Início reg2", "Começo reg2", EM_USO, SAME,
                "e_codigo", "9Z", "e_nome", "Início reg2");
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
        insertEditRemove("cadastroTipoDependenciaSIPREV", "SIPREV_TIPO_DEPENDENCIA", "9Z", "NOME", "Filho reg2", "Cônjuge reg2",
                EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Filho reg2");
    }

    @Test
    public void vinculoOrgaoSiprev() throws Exception {
        insertEditRemove("cadastroVinculoOrgaoSIPREV", "SIPREV_VINCULO_ORGAO", "9Z", "NOME", "Efetivo reg2", "Comissionado reg2",
                EM_USO, SAME, "e_codigo", "9Z", "e_nome", "Efetivo reg2");
    }
}
