/*
 * Integration tests for the people, CV, public examination, self-employed and self-employed
 * movement pages, driven through SipClient posts and ajax calls and checked against the tables
 * with query. insertRows seeds body 9A3 with a cargo, four self-employed, two SEFIP categories, an
 * IRRF table for a far-off year and a monthly reference. deleteRows clears those rows and whatever
 * the tests add, matching them by body code, CPF prefix, name or code. Each test logs in afresh,
 * and the tests that need body 9A3 select it through the menu with selectEntity or
 * selecionarEntidade. The movement tests expect the service to compute INSS, the body's share and
 * IRRF on save, and their assertions spell out those figures.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The people, CV, public examination and self-employed registers against the deployed EAR, as a
 * browser would: each page lists what its bean lists, a record is inserted, edited (with one of
 * its parts) and removed through the form, and one harmless mistake brings the bean's message.
 */
public class CadastroPessoasIT {

    /**
     * A new client is created per test instance, since JUnit 4 creates one instance for each test
     * method.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets the fixed keys below be inserted again after a run that stopped
        // before its teardown.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF, RETIRRF) VALUES (?, ?, ?, ?, ?)", "9A3", "Prefeitura Pessoas", "São Paulo", "SP", "N");
        // Cargo 01 is the one the public examination test adds to its vacancies.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES ('9A3', '01', 'CARGO IT 9A3', 93001)");
        // Self-employed 930001 has no category; its movement 93001 is the January one that the
        // listing, replication and removal steps use.
        sql("INSERT INTO AUTONOMOSEFIP (EMPRESA, CODIGO, NOME, CPF) VALUES (?, ?, ?, ?)", "9A3", "930001", "AUTONOMO PRESTADOR 9A3", "52998224725");
        sql("INSERT INTO MOVTOAUTONOMOSEFIP (CODIGO, EMPRESA, AUTONOMO, MES, ANO, DTSERVICO, VALOR_SERVICO, DESCRICAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                93001, "9A3", "930001", "01", "2026", "2026-01-15", 1500, "SERVICO IT 9A3");
        // Category 93 charges the contributor 11%, capped at a base of 500, and the body 20%,
        // capped at 5000; self-employed 930002 and 930004 belong to it.
        sql("INSERT INTO CATSEFIP (CODIGO, NOME, AUTONOMO_TAXA_CONTRIBUINTE, AUTONOMO_TETO_CONTRIBUINTE, AUTONOMO_TAXA_EMPRESA,"
                + " AUTONOMO_TETO_EMPRESA, AUTONOMO_OUTRA_ENTID_EMPRESA) VALUES (?, ?, ?, ?, ?, ?, ?)", "93", "CATEGORIA IT 9A3", 11, 500, 20, 5000, 0);
        sql("INSERT INTO AUTONOMOSEFIP (EMPRESA, CODIGO, NOME, CPF, CATEGORIA) VALUES (?, ?, ?, ?, ?)", "9A3", "930002", "AUTONOMO CATEGORIA 9A3", "11144477735", "93");
        // Category 94 charges the contributor nothing, so for 930003 the IRRF base is the full
        // payment.
        sql("INSERT INTO CATSEFIP (CODIGO, NOME, AUTONOMO_TAXA_CONTRIBUINTE, AUTONOMO_TETO_CONTRIBUINTE, AUTONOMO_TAXA_EMPRESA,"
                + " AUTONOMO_TETO_EMPRESA, AUTONOMO_OUTRA_ENTID_EMPRESA) VALUES (?, ?, ?, ?, ?, ?, ?)", "94", "CATEGORIA SEM INSS 9A3", 0, 0, 20, 5000, 0);
        sql("INSERT INTO AUTONOMOSEFIP (EMPRESA, CODIGO, NOME, CPF, CATEGORIA) VALUES (?, ?, ?, ?, ?)", "9A3", "930003", "AUTONOMO IRRF 9A3", "39053344705", "94");
        sql("INSERT INTO AUTONOMOSEFIP (EMPRESA, CODIGO, NOME, CPF, CATEGORIA) VALUES (?, ?, ?, ?, ?)", "9A3", "930004", "AUTONOMO FAIXA 9A3", "86288366757", "93");
        // The IRRF table of 05/2093: nothing up to 1000, then 10% less 50.
        sql("INSERT INTO ALIQIRRF (ANO, MES, FAIXA, DE, ATE, ALIQUOTA, DEDUCAO, DEPENDENTE) VALUES ('2093', '05', 1, 0, 1000, 0, 0, 0)");
        sql("INSERT INTO ALIQIRRF (ANO, MES, FAIXA, DE, ATE, ALIQUOTA, DEDUCAO, DEPENDENTE) VALUES ('2093', '05', 2, 1000.01, 999999, 10, 50, 0)");
        // This row is the body's last monthly reference, which is where the replication test
        // expects copies to land.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ,"
                + " ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO) VALUES (93001, '9A3', '2026', '03', '1', '2026', '03', 'N', DATE '2026-03-01', DATE '2026-03-31',"
                + " DATE '2026-03-01', DATE '2026-03-31', DATE '2026-04-05', 0)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Both test CPFs, 93000000127 and 93000000208, start with 930000, so these deletes catch
        // the people and CVs the tests insert, together with their language and course rows.
        sql("DELETE FROM TRABCURRICULO_IDIOMA WHERE CPF STARTING WITH '930000'");
        sql("DELETE FROM PESSOA WHERE CPF STARTING WITH '930000'");
        sql("DELETE FROM SIPCURRICULO_IDIOMAS WHERE CPF STARTING WITH '930000'");
        sql("DELETE FROM SIPCURRICULO_ENS_PROFISSIONALIZ WHERE CPF STARTING WITH '930000'");
        sql("DELETE FROM SIPCURRICULO WHERE CPF STARTING WITH '930000'");
        sql("DELETE FROM CONCURSO_CARGOS WHERE EMPRESA = '9A3'");
        sql("DELETE FROM CONCURSO WHERE EMPRESA = '9A3'");
        // The extra CODIGO and NOME conditions also catch the seeded movement and the form-made
        // self-employed, whatever body they were stored under.
        sql("DELETE FROM MOVTOAUTONOMOSEFIP WHERE EMPRESA = '9A3' OR CODIGO = 93001");
        sql("DELETE FROM AUTONOMOSEFIP WHERE EMPRESA = '9A3' OR NOME = 'AUTONOMO IT 9A3'");
        sql("DELETE FROM REFERENCIA WHERE EMPRESA = '9A3'");
        sql("DELETE FROM CATSEFIP WHERE CODIGO IN ('93', '94')");
        sql("DELETE FROM ALIQIRRF WHERE ANO = '2093'");
        sql("DELETE FROM CARGOS WHERE EMPRESA = '9A3'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9A3'");
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    /**
     * Prepends the form id twice as the first name/value pair, so post(p, "f", "f:x", "1") sends
     * f, f, f:x, 1 to sip.post.
     */
    private String post(String page, String form, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = form;
        all[1] = form;
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.post(page, all);
    }

    @Test
    public void theScreenSearchFindsAndOpensThePages() throws Exception {
        sip.get("/sip/index.xhtml");
        // The autocomplete is queried with the screen title, and the response lists the matching
        // items with label and value attributes.
        String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                "formMenu:telaProcura_query", "Cadastro de Pessoas");
        assertTrue(found, found.contains("Cadastro de Pessoas"));
        // The two alternatives accept the label and value attributes in either order; only one of
        // the two groups is set on a match.
        java.util.regex.Matcher item = java.util.regex.Pattern.compile("data-item-label=\"Cadastro de Pessoas\"[^>]*data-item-value=\"([^\"]*)\"|"
                + "data-item-value=\"([^\"]*)\"[^>]*data-item-label=\"Cadastro de Pessoas\"").matcher(found);
        assertTrue(found, item.find());
        String value = item.group(1) != null ? item.group(1) : item.group(2);
        // Selecting the item sends the itemSelect behaviour event with the item's value, and the
        // response must name the people page as the destination.
        String selected = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                "formMenu:telaProcura_input", "Cadastro de Pessoas", "formMenu:telaProcura_hinput", value,
                "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect", "formMenu:telaProcura_itemSelect", value);
        assertTrue(selected, selected.contains("cadastros/cadastroPessoa.xhtml"));
        String page = sip.get("/sip/cadastros/cadastroPessoa.xhtml");
        // The page itself must load with its filter button and without the access-denied text, so
        // the entry found in the search really opens for admin.
        assertTrue(page, page.contains("formPessoa:filtrar") && !page.contains("Acesso negado"));
    }

    @Test
    public void aPersonIsInsertedEditedWithALanguageAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroPessoa.xhtml";
        String f = "formPessoa";
        sip.get(page);
        // incluir opens a blank form, and the dpCpf input shows that the personal data view is on
        // screen.
        String form = post(page, f, f + ":incluir", "");
        assertTrue(form, form.contains(f + ":dpCpf"));
        String saved = post(page, f, f + ":dpCpf", "93000000127", f + ":dpNome", "PESSOA IT 9A3", f + ":dpNascimento_input", "01/02/1980",
                f + ":dpSexo_input", "F", f + ":dpEstadoCivil_input", "SOLTEIRO", f + ":dpRaca_input", "BRANCA", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("PESSOA IT 9A3"), query("SELECT NOME FROM PESSOA WHERE CPF = '93000000127'"));

        // The same CPF again is refused by the service.
        post(page, f, f + ":incluir", "");
        String refused = post(page, f, f + ":dpCpf", "93000000127", f + ":dpNome", "REPETIDA", f + ":dpSexo_input", "F",
                f + ":dpEstadoCivil_input", "SOLTEIRO", f + ":dpRaca_input", "BRANCA", f + ":salvar", "");
        assertTrue(refused, refused.contains("O código informado já está sendo utilizado"));

        // A fresh GET leaves the refused form and brings back the filter view.
        sip.get(page);

        // Filtering by the name prefix must find only the person just saved, so keys.get(0) is
        // that person's row.
        String listed = post(page, f, f + ":cpf", "", f + ":nome", "PESSOA IT", f + ":filtrar", "");
        List<String> keys = rowKeys(listed);
        assertEquals(listed, 1, keys.size());
        assertTrue(listed.contains("PESSOA IT 9A3"));
        form = post(page, f, f + ":grid_selection", keys.get(0), f + ":alterar", "");
        assertTrue(form, form.contains("PESSOA IT 9A3"));
        // Switching tabs posts the whole form, so the select values are sent again alongside
        // tabIdioma.
        String tab = post(page, f, f + ":tabIdioma", "", f + ":dpSexo_input", "F", f + ":dpEstadoCivil_input", "SOLTEIRO", f + ":dpRaca_input", "BRANCA");
        assertTrue(tab, tab.contains(f + ":idIncluir"));
        // The language item is saved in two ajax steps: idIncluir opens a blank item and idSalvar
        // stores it. Its table row is checked only after the person's own salvar.
        sip.ajax(page, f, f + ":idIncluir", f + ":idIncluir", f, f + ":idIncluir", "");
        String idiomas = sip.ajax(page, f, f + ":idSalvar", f + ":idSalvar " + f + ":idEdit", f, f + ":idSalvar", "", f + ":idIdioma_input", "ESPANHOL");
        assertTrue(idiomas, idiomas.contains("ESPANHOL"));
        post(page, f, f + ":tabDadosPessoais", "");
        saved = post(page, f, f + ":dpNome", "PESSOA IT 9A3 ALTERADA", f + ":dpSexo_input", "F", f + ":dpEstadoCivil_input", "CASADO",
                f + ":dpRaca_input", "BRANCA", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // ESTADOCIVIL and IDIOMA hold codes, so the expected values are codes rather than the
        // labels posted; TRIM drops any padding from NOME.
        assertEquals(Collections.singletonList("PESSOA IT 9A3 ALTERADA 2"),
                query("SELECT TRIM(NOME) || ' ' || ESTADOCIVIL FROM PESSOA WHERE CPF = '93000000127'"));
        assertEquals(Collections.singletonList("6"), query("SELECT IDIOMA FROM TRABCURRICULO_IDIOMA WHERE CPF = '93000000127'"));

        listed = post(page, f, f + ":cpf", "", f + ":nome", "PESSOA IT", f + ":filtrar", "");
        // The list is filtered again so that the key being deleted is the current row of the saved
        // person.
        String removed = post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM PESSOA WHERE CPF = '93000000127'"));
    }

    @Test
    public void aCvIsInsertedWithALanguageEditedAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroCurriculo.xhtml";
        String f = "formCurriculo";
        sip.get(page);
        String form = post(page, f, f + ":incluir", "");
        assertTrue(form, form.contains(f + ":editCpf") && form.contains(f + ":ebIncluir"));
        // Without the marital status the bean refuses to save.
        String refused = post(page, f, f + ":editCpf", "93000000208", f + ":editNome", "CURRICULO IT 9A3", f + ":salvar", "");
        assertTrue(refused, refused.contains("Não foi possível gravar o registro."));
        // The language and the vocational course are added while the refused form is still open,
        // so the later salvar goes out with them on the CV.
        sip.ajax(page, f, f + ":idIncluir", f + ":idIncluir", f, f + ":idIncluir", "");
        String item = sip.ajax(page, f, f + ":idAdicionar", f + ":idAdicionar " + f + ":idItem", f, f + ":idAdicionar", "",
                f + ":ididioma_input", "INGLES");
        assertTrue(item, item.contains(f + ":idLista"));
        // A vocational course is added with its instruction.
        sip.ajax(page, f, f + ":epIncluir", f + ":epIncluir", f, f + ":epIncluir", "");
        item = sip.ajax(page, f, f + ":epAdicionar", f + ":epAdicionar " + f + ":epItem", f, f + ":epAdicionar", "",
                f + ":epinstrucao_input", "ENSINO_MEDIO");
        // The rendered list shows the course with its instruction label, while
        // SIPCURRICULO_ENS_PROFISSIONALIZ keeps a code for it.
        assertTrue(item, item.contains("Ensino Médio"));
        String saved = post(page, f, f + ":editCpf", "93000000208", f + ":editNome", "CURRICULO IT 9A3", f + ":editNascimento_input", "03/04/1995",
                f + ":editEstadoCivil_input", "SOLTEIRO", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("CURRICULO IT 9A3"), query("SELECT NOME FROM SIPCURRICULO WHERE CPF = '93000000208'"));
        // One language row is expected, the INGLES item; its CODIGO value is not checked.
        assertEquals(1, query("SELECT CODIGO FROM SIPCURRICULO_IDIOMAS WHERE CPF = '93000000208'").size());
        assertEquals(Collections.singletonList("3"), query("SELECT INSTRUCAO FROM SIPCURRICULO_ENS_PROFISSIONALIZ WHERE CPF = '93000000208'"));

        String listed = post(page, f, f + ":cpf", "93000000208", f + ":nome", "", f + ":filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        form = post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        assertTrue(form, form.contains("CURRICULO IT 9A3"));
        saved = post(page, f, f + ":editNome", "CURRICULO IT 9A3 B", f + ":editEstadoCivil_input", "CASADO", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("CURRICULO IT 9A3 B"), query("SELECT NOME FROM SIPCURRICULO WHERE CPF = '93000000208'"));

        listed = post(page, f, f + ":cpf", "93000000208", f + ":nome", "", f + ":filtrar", "");
        String removed = post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM SIPCURRICULO WHERE CPF = '93000000208'"));
    }

    /** The entity the session works on, chosen in the menu as a user would. */
    private void selectEntity(String page) throws Exception {
        // Sends the entity select's change event with the option label, then GETs the page so it
        // renders for the newly chosen body.
        sip.ajax(page, "formMenu", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade", "formMenu:entidade_input",
                "9A3 - Prefeitura Pessoas", "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change");
        sip.get(page);
    }

    @Test
    public void aPublicExaminationIsInsertedWithACargoAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroConcurso.xhtml";
        String f = "formConcurso";
        sip.get(page);
        selectEntity(page);
        String form = post(page, f, f + ":incluir", "");
        assertTrue(form, form.contains(f + ":diDescricao"));
        // The entries alternate between a field name and its value; the array is copied below once
        // without and once with the creation document's date.
        String[] fields = {f + ":diNumero", "9A3/2026", f + ":diDescricao", "CONCURSO IT 9A3", f + ":diData_input", "10/01/2026",
            f + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG", f + ":diFase_input", "PROVA_ESCRITA_OBJETIVA", f + ":diNumDoc", "12/2026"};
        // Without the creation document's date the row is refused.
        String[] missing = java.util.Arrays.copyOf(fields, fields.length + 2);
        missing[fields.length] = f + ":salvar";
        missing[fields.length + 1] = "";
        String refused = post(page, f, missing);
        // The refusal names DATADOC, the column the save lacked.
        assertTrue(refused, refused.contains("DATADOC"));
        // Four extra slots take the document date and then salvar.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + 4);
        all[fields.length] = f + ":diDataDoc_input";
        all[fields.length + 1] = "05/01/2026";
        all[fields.length + 2] = f + ":salvar";
        all[fields.length + 3] = "";
        String saved = post(page, f, all);
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("9A3/2026"), query("SELECT NUMCONCURSO FROM CONCURSO WHERE EMPRESA = '9A3'"));

        // The 9A3/ prefix must list exactly the one examination this test saved.
        String listed = post(page, f, f + ":numeroConcurso", "9A3/", f + ":descricao", "", f + ":filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        // As on the person form, switching tabs sends the selects again.
        String tab = post(page, f, f + ":tabCargo", "", f + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG", f + ":diFase_input", "PROVA_ESCRITA_OBJETIVA");
        assertTrue(tab, tab.contains(f + ":cgIncluir"));
        sip.ajax(page, f, f + ":cgIncluir", f + ":cgIncluir", f, f + ":cgIncluir", "");
        // cgCargo names cargo 01 from insertRows, and the specialty is echoed in the rendered list
        // of vacancies.
        String cargos = sip.ajax(page, f, f + ":cgSalvar", f + ":cgSalvar " + f + ":cgEdit", f, f + ":cgSalvar", "", f + ":cgCargo", "01",
                f + ":cgVagas", "3", f + ":cgEspecialidade", "Matemática", f + ":cgLocalidade", "Sede", f + ":cgRequisito", "Licenciatura");
        assertTrue(cargos, cargos.contains("Matemática"));
        saved = post(page, f, f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("3"), query("SELECT NUMVAGAS FROM CONCURSO_CARGOS WHERE EMPRESA = '9A3'"));
        // For each remaining tab the record is found and opened again, because the cancel at the
        // end of each pass closes the form.
        for (String other : new String[] {"tabEdital", "tabComissao", "tabInscrito", "tabConvocado"}) {
            listed = post(page, f, f + ":numeroConcurso", "9A3/", f + ":descricao", "", f + ":filtrar", "");
            post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
            String opened = post(page, f, f + ":" + other, "", f + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG",
                    f + ":diFase_input", "PROVA_ESCRITA_OBJETIVA");
            // Each tab must offer an Incluir button; the tab name is put in front of the failure
            // message.
            assertTrue(other + opened, opened.contains("Incluir"));
            sip.ajax(page, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
        }
    }

    @Test
    public void aSelfEmployedIsInsertedFoundAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroAutonomo.xhtml";
        String f = "formAutonomo";
        // The register makes and lists the selected body's self-employed.
        selecionarEntidade(sip, "/sip/index.xhtml", "9A3 - Prefeitura Pessoas");
        sip.get(page);
        String form = post(page, f, f + ":incluir", "");
        assertTrue(form, form.contains(f + ":editNome"));
        // The CPF is checked by ajax on blur, before any save, and the messages area returns the
        // invalid-CPF text.
        String cpf = sip.ajax(page, f, f + ":editCpf", f + ":editCpf", f + ":messages", f + ":editCpf", "11111111112",
                "javax.faces.behavior.event", "blur", "javax.faces.partial.event", "blur");
        assertTrue(cpf, cpf.contains("CPF inválido"));
        String saved = post(page, f, f + ":editNome", "AUTONOMO IT 9A3", f + ":editCpf", "52998224725", f + ":editPis", "12345678900",
                f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // A list row key is the trimmed body and code joined by a hyphen, so it is rebuilt here
        // from the table to select the new row.
        List<String> key = query("SELECT TRIM(EMPRESA) || '-' || TRIM(CODIGO) FROM AUTONOMOSEFIP WHERE NOME = 'AUTONOMO IT 9A3'");
        assertEquals(1, key.size());

        String listed = post(page, f, f + ":pesquisar", "");
        // The search lists the body's self-employed, so the seeded 930001 appears next to the new
        // record.
        assertTrue(listed, rowKeys(listed).contains(key.get(0)) && listed.contains("AUTONOMO PRESTADOR 9A3"));
        form = post(page, f, f + ":grid_selection", key.get(0), f + ":alterar", "");
        assertTrue(form, form.contains("AUTONOMO IT 9A3") && form.contains(f + ":salvar"));
        sip.ajax(page, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");
        // The list is loaded again after cancel so the delete acts on a listed row.
        listed = post(page, f, f + ":pesquisar", "");
        String removed = post(page, f, f + ":grid_selection", key.get(0), f + ":excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM AUTONOMOSEFIP WHERE NOME = 'AUTONOMO IT 9A3'"));
    }

    @Test
    public void selfEmployedMovementsAreListedCalculatedOnSaveAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroMovimentoAutonomo.xhtml";
        String f = "formMovimentoAutonomo";
        sip.get(page);
        selectEntity(page);
        // Filtering by code 93001 finds the seeded January movement.
        String listed = post(page, f, f + ":codigo", "93001", f + ":mes", "", f + ":ano", "", f + ":filtrar", "");
        assertEquals(listed, 1, rowKeys(listed).size());
        assertTrue(listed, listed.contains("AUTONOMO PRESTADOR 9A3"));

        // A movement of a self-employed without a SEFIP category cannot be calculated: the service's message comes back.
        String form = post(page, f, f + ":incluir", "");
        assertTrue(form, form.contains(f + ":editAutonomo"));
        String found = sip.ajax(page, f, f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo_query", "AUTONOMO PRESTADOR");
        assertTrue(found, found.contains("AUTONOMO PRESTADOR 9A3"));
        // The item's value is HTML-escaped in the attribute; the replaces turn &#61; and &#x3D;
        // back into = before it is posted as the hidden input.
        java.util.regex.Matcher item = java.util.regex.Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
        assertTrue(found, item.find());
        String refused = post(page, f, f + ":editAutonomo_input", "AUTONOMO PRESTADOR 9A3",
                f + ":editAutonomo_hinput", item.group(1).replace("&#61;", "=").replace("&#x3D;", "="), f + ":editMes", "02", f + ":editAno", "2026",
                f + ":editValorServico", "800.00", f + ":salvar", "");
        // The failure text carries getCategoria(), the service's error for a self-employed person
        // with no category.
        assertTrue(refused, refused.contains("getCategoria()"));
        sip.ajax(page, f, f + ":cancelar", f + ":cancelar", f, f + ":cancelar", "");

        // With its category, the contributor's share is capped by the category's ceiling: 11% of 500, and the body's 20% of 800.
        post(page, f, f + ":incluir", "");
        found = sip.ajax(page, f, f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo_query", "AUTONOMO CATEGORIA");
        item = java.util.regex.Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
        assertTrue(found, item.find());
        String saved = post(page, f, f + ":editAutonomo_input", "AUTONOMO CATEGORIA 9A3",
                f + ":editAutonomo_hinput", item.group(1).replace("&#61;", "=").replace("&#x3D;", "="), f + ":editMes", "02", f + ":editAno", "2026",
                f + ":editDataServico_input", "10/02/2026", f + ":editValorServico", "800.00", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // 800 is above the category's 500 ceiling, so the contributor pays 11% of 500 = 55 and the
        // body pays 20% of 800 = 160. The expected net of 745 is 800 less the 55.
        assertEquals(Collections.singletonList("55.00 160.00 745.00"), query("SELECT CAST(VALOR_CONTRIBUINTE AS NUMERIC(9,2)) || ' ' || CAST(VALOR_EMPRESA AS NUMERIC(9,2))"
                + " || ' ' || CAST(LIQUIDO AS NUMERIC(9,2)) FROM MOVTOAUTONOMOSEFIP WHERE AUTONOMO = '930002' AND EMPRESA = '9A3'"));

        // Replication copies a month's movements, calculated again, into the body's last monthly reference (03/2026); the
        // January movement, of a self-employed without category, cannot be calculated and brings the service's error.
        String replicar = post(page, f, f + ":replicar", "");
        // The replication view must show its search button and name the target reference in its
        // label.
        assertTrue(replicar, replicar.contains(f + ":repBuscar") && replicar.contains("MARCO / 2026"));
        // repBuscar loads the chosen month's movements, and repReplicar then copies what was
        // loaded.
        post(page, f, f + ":repMes_input", "JANEIRO", f + ":repAno", "2026", f + ":repBuscar", "");
        String notCopied = post(page, f, f + ":repMes_input", "JANEIRO", f + ":repAno", "2026", f + ":repReplicar", "");
        // January holds 930001's movement, which has no category, so the copy stops with the same
        // error.
        assertTrue(notCopied, notCopied.contains("getCategoria()"));
        post(page, f, f + ":repMes_input", "FEVEREIRO", f + ":repAno", "2026", f + ":repBuscar", "");
        String copied = post(page, f, f + ":repMes_input", "FEVEREIRO", f + ":repAno", "2026", f + ":repReplicar", "");
        assertTrue(copied, copied.contains("Registro salvo com sucesso"));
        // 930002's February movement reappears under month 03, with the contributor share computed
        // again as 55.
        assertEquals(Collections.singletonList("55.00"), query("SELECT CAST(VALOR_CONTRIBUINTE AS NUMERIC(9,2)) FROM MOVTOAUTONOMOSEFIP"
                + " WHERE AUTONOMO = '930002' AND EMPRESA = '9A3' AND ANO = '2026' AND MES = '03'"));

        listed = post(page, f, f + ":codigo", "93001", f + ":mes", "", f + ":ano", "", f + ":filtrar", "");
        // Only the seeded movement 93001 is removed here; the rows this test created are left for
        // deleteRows.
        String removed = post(page, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT CODIGO FROM MOVTOAUTONOMOSEFIP WHERE CODIGO = 93001"));
    }

    /** Saves a movement of 05/2093 for the self-employed named, as the movement form does. */
    private void saveMovementOfMay2093(String page, String f, String nome, String dia, String valor) throws Exception {
        // Each call opens a new include form, so repeated calls for one self-employed person add
        // movements in the same month.
        post(page, f, f + ":incluir", "");
        String found = sip.ajax(page, f, f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo", f + ":editAutonomo_query", nome);
        java.util.regex.Matcher item = java.util.regex.Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
        assertTrue(found, item.find());
        // dia sets the day of the service within the month, and valor is posted as the service
        // value.
        String saved = post(page, f, f + ":editAutonomo_input", nome, f + ":editAutonomo_hinput", item.group(1).replace("&#61;", "=").replace("&#x3D;", "="),
                f + ":editMes", "05", f + ":editAno", "2093", f + ":editDataServico_input", dia + "/05/2093", f + ":editValorServico", valor, f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
    }

    @Test
    public void aSecondSelfEmployedPaymentInTheMonthIsTaxedOnTheMonthsWholeBase() throws Exception {
        String page = "/sip/cadastros/cadastroMovimentoAutonomo.xhtml";
        String f = "formMovimentoAutonomo";
        sip.get(page);
        selectEntity(page);
        // Two payments of 800, without INSS: the second is taxed on the month's 1600, 10% less 50.
        saveMovementOfMay2093(page, f, "AUTONOMO IRRF 9A3", "10", "800.00");
        saveMovementOfMay2093(page, f, "AUTONOMO IRRF 9A3", "20", "800.00");
        // The second payment is taxed on the month's 1600: 10% gives 160, and less the 50
        // deduction that leaves 110. Ordered by CODIGO, the first payment's row is expected first.
        assertEquals(java.util.Arrays.asList("0.00", "110.00"), query("SELECT CAST(VALORIRRF AS NUMERIC(9,2)) FROM MOVTOAUTONOMOSEFIP"
                + " WHERE AUTONOMO = '930003' AND EMPRESA = '9A3' ORDER BY CODIGO"));
    }

    @Test
    public void aSelfEmployedPaymentIsTaxedAtTheBandOfItsBaseAfterDeductions() throws Exception {
        String page = "/sip/cadastros/cadastroMovimentoAutonomo.xhtml";
        String f = "formMovimentoAutonomo";
        sip.get(page);
        selectEntity(page);
        // 1040 less the INSS of 55 leaves 985, inside the band without tax.
        saveMovementOfMay2093(page, f, "AUTONOMO FAIXA 9A3", "15", "1040.00");
        assertEquals(Collections.singletonList("55.00 0.00"), query("SELECT CAST(VALOR_CONTRIBUINTE AS NUMERIC(9,2)) || ' ' || CAST(VALORIRRF AS NUMERIC(9,2))"
                + " FROM MOVTOAUTONOMOSEFIP WHERE AUTONOMO = '930004' AND EMPRESA = '9A3'"));
    }
}
