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
 * What a register page's grid and edit form rest on, driven as a browser does (ajax buttons with
 * the process and reset flag their page gives them): a row keeps its key when the grid loads its
 * rows again, the edit form opens the row selected last, and a refused save leaves nothing in the
 * form for the next row opened.
 */
public class GradesEdicaoIT {

    private static final String ANO = "8297";

    private final SipClient sip = new SipClient();
    private String body;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO PESSOA (CPF, NOME, ESTADOCIVIL, RACA) VALUES ('97300000101', 'PESSOA GRADE IT A', '1', '1')");
        sql("INSERT INTO PESSOA (CPF, NOME, ESTADOCIVIL, RACA) VALUES ('97300000202', 'PESSOA GRADE IT B', '1', '1')");
        sql("INSERT INTO TIPO_DOCUMENTO (CODIGO, NOME) VALUES (97301, 'DOC GRADE IT A')");
        sql("INSERT INTO TIPO_DOCUMENTO (CODIGO, NOME) VALUES (97303, 'DOC GRADE IT B')");
        sql("INSERT INTO ALIQINSSNACIONAL (ANO, MES, FAIXA, DE, ATE, PREVIDENCIA, IRRF) VALUES (?, '05', 1, 0.01, 1000, 8, 0)", ANO);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PESSOA WHERE CPF STARTING WITH '973000'");
        sql("DELETE FROM TIPO_DOCUMENTO WHERE CODIGO BETWEEN 97300 AND 97399");
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = ?", ANO);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
    }

    /**
     * An ajax click on a button of the last page, as PrimeFaces sends it: the button's process
     * (all when it names none), the whole form's fields given, and the reset flag when the button
     * has resetValues.
     */
    private String click(String page, String form, String button, String... fields) throws Exception {
        Matcher tag = Pattern.compile("<button id=\"" + form + ":" + button + "\"[^>]*onclick=\"([^\"]*)\"").matcher(body);
        assertTrue(body, tag.find());
        Matcher process = Pattern.compile("p:&quot;([^&]*)&quot;").matcher(tag.group(1));
        List<String> all = new ArrayList<>(Arrays.asList(fields));
        all.addAll(Arrays.asList(form + ":" + button, ""));
        if (tag.group(1).contains("rv:true")) {
            all.addAll(Arrays.asList("primefaces.resetvalues", "true"));
        }
        body = sip.ajax(page, form, form + ":" + button, process.find() ? process.group(1) : "@all", form, all.toArray(new String[0]));
        return body;
    }

    /** The value an input of the last answer shows. */
    private String input(String id) {
        Matcher tag = Pattern.compile("<input[^>]*id=\"" + id + "\"[^>]*>").matcher(body);
        assertTrue(body, tag.find());
        Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(tag.group());
        return value.find() ? value.group(1) : "";
    }

    /**
     * Pessoa's rows are keyed by CPF: a key read before the grid loads its rows again still
     * selects that person, for Alterar and for Excluir.
     */
    @Test
    public void aPersonStaysSelectedWhenTheGridLoadsAgain() throws Exception {
        String page = "/sip/cadastros/cadastroPessoa.xhtml";
        String f = "formPessoa";
        String[] filter = {f + ":cpf", "", f + ":nome", "PESSOA GRADE IT"};
        body = sip.get(page);
        List<String> keys = rowKeys(click(page, f, "filtrar", filter));
        assertEquals(body, Arrays.asList("97300000101", "97300000202"), keys);
        click(page, f, "filtrar", filter);

        List<String> selected = new ArrayList<>(Arrays.asList(filter));
        selected.addAll(Arrays.asList(f + ":grid_selection", keys.get(1)));
        click(page, f, "alterar", selected.toArray(new String[0]));
        assertEquals("PESSOA GRADE IT B", input(f + ":dpNome"));
        click(page, f, "cancelar");

        click(page, f, "filtrar", filter);
        selected.set(selected.size() - 1, keys.get(0));
        String removed = click(page, f, "excluir", selected.toArray(new String[0]));
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.singletonList("PESSOA GRADE IT B"), query("SELECT NOME FROM PESSOA WHERE CPF STARTING WITH '973000'"));
    }

    /**
     * The edit form is built for each Alterar: A, Cancelar, then B shows and saves B, and A keeps
     * its name.
     */
    @Test
    public void theEditFormOpensTheRowSelectedLast() throws Exception {
        String page = "/sip/cadastros/cadastroTipoDocumento.xhtml";
        String f = "formTipoDocumento";
        String[] filter = {f + ":f_codigo", "", f + ":f_nome", "DOC GRADE IT"};
        body = sip.get(page);
        List<String> keys = rowKeys(click(page, f, "filtrar", filter));
        assertEquals(body, Arrays.asList("97301", "97303"), keys);

        click(page, f, "alterar", f + ":grid_selection", "97301", filter[0], filter[1], filter[2], filter[3]);
        assertEquals("DOC GRADE IT A", input(f + ":e_nome"));
        click(page, f, "cancelar");
        click(page, f, "alterar", f + ":grid_selection", "97303", filter[0], filter[1], filter[2], filter[3]);
        assertEquals("97303", input(f + ":e_codigo"));
        assertEquals("DOC GRADE IT B", input(f + ":e_nome"));
        String saved = click(page, f, "salvar", f + ":e_codigo", "97303", f + ":e_nome", "DOC GRADE IT B2");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("97301 DOC GRADE IT A", "97303 DOC GRADE IT B2"),
                query("SELECT CODIGO || ' ' || NOME FROM TIPO_DOCUMENTO WHERE CODIGO BETWEEN 97300 AND 97399 ORDER BY CODIGO"));
    }

    /**
     * INSS table: a bracket refused for its De (abc), Cancelar, then Alterar on bracket 1 shows
     * bracket 1, and saving what it shows leaves bracket 1 as it was.
     */
    @Test
    public void aRefusedSaveLeavesNothingForTheNextRowOpened() throws Exception {
        String page = "/sip/cadastros/cadastroAliquotaINSS.xhtml";
        String f = "formAliquotaINSS";
        String[] filter = {f + ":mes_input", "MAIO", f + ":ano_hinput", ANO};
        String check = "SELECT FAIXA || '|' || CAST(ATE AS INTEGER) || '|' || CAST(PREVIDENCIA AS INTEGER) FROM ALIQINSSNACIONAL WHERE ANO = ?";
        body = sip.get(page);
        List<String> keys = rowKeys(click(page, f, "filtrar", filter));
        assertEquals(body, 1, keys.size());

        click(page, f, "incluir", filter);
        String refused = click(page, f, "salvar", f + ":editDe", "abc", f + ":editAte", "", f + ":editPrevidencia", "1", f + ":editIrrf", "");
        assertTrue(refused, refused.contains("'abc'") && refused.contains(f + ":salvar"));
        click(page, f, "cancelar");

        click(page, f, "alterar", filter[0], filter[1], filter[2], filter[3], f + ":grid_selection", keys.get(0));
        String de = input(f + ":editDe");
        String ate = input(f + ":editAte");
        String previdencia = input(f + ":editPrevidencia");
        assertTrue(body, de.startsWith("0.01") && ate.startsWith("1000") && previdencia.startsWith("8"));
        String saved = click(page, f, "salvar", f + ":editDe", de, f + ":editAte", ate, f + ":editPrevidencia", previdencia,
                f + ":editIrrf", input(f + ":editIrrf"));
        assertTrue(saved, saved.contains("com sucesso"));
        assertEquals(Collections.singletonList("1|1000|8"), query(check, ANO));
    }
}
