package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.fields;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event pages of body 9E7 as a browser uses them: a trigger event picked on the event page is
 * saved, an avo restriction keeps its cause when its row is edited again, and a collective fixed
 * event inclusion records the chosen event, rule and value for the logged-in user.
 */
public class CamposEventoIT {

    private static final String ENTIDADE = "9E7";
    private static final String EVENTOS = "/sip/cadastros/cadastroEvento.xhtml";
    private static final String INCLUIR = "/sip/cadastros/cadastroEventoFixoColetivoIncluir.xhtml";
    private static final String CAUSA = "Causa [codigo=95, nome=Causa IT 97, codsaque=null]";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Campos", "SP");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "972", "Evento IT Escolhido");
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('95', 'Causa IT 97')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL) "
                + "VALUES (?, '97001', 'Trabalhador IT Campos', 97001, '1', '97', '97', '97', '97')", ENTIDADE);
        sql("INSERT INTO EVENTOSFIXOS (EMPRESA, REGISTRO, EVENTO, ITEM, VALOR, ATIVO) VALUES (?, '97001', '972', 1, 10, 'S')", ENTIDADE);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM EVENTOSFIXOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM TRABALHADOR WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS_GATILHO WHERE EMPRESA_MESTRE = ?", ENTIDADE);
        for (String table : new String[]{"EVENTO_PERDE_AVO_BENEF_CAUSAS", "EVENTO_PERDE_AVO_BENEF_FALTAS", "EVENTO_PERDE_AVO_BENEFICIO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM CAUSAS WHERE CODIGO = '95'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** An ajax press of button of form in page, sending what the form shows with values on top. */
    private String press(String path, String page, String form, String button, String process, String... values) throws Exception {
        Map<String, String> sent = fields(page, form);
        for (int i = 0; i < values.length; i += 2) {
            sent.put(values[i], values[i + 1]);
        }
        List<String> all = new ArrayList<>();
        sent.forEach((name, value) -> all.addAll(Arrays.asList(name, value)));
        all.addAll(Arrays.asList(button, button));
        return sip.ajax(path, form, button, process, form, all.toArray(new String[0]));
    }

    private String[] pick(String path, String form, String input, String text) throws Exception {
        return EntityForms.pick(sip, path, form, input, text);
    }

    private static String[] join(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Opens event 971 for edit in the current view, on its formula part. */
    private String editarFormula() throws Exception {
        String listed = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:codigo", "971", "formEvento:filtrar", "");
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:grid_selection", rowKeys(listed).get(0), "formEvento:alterar", "");
        return press(EVENTOS, page, "formEvento", "formEvento:parteFormulaCalculo", "formEvento");
    }

    @Test
    public void picksCausesAndTheChosenFixedEventStand() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - Prefeitura IT Campos");

        // A new event: a trigger event picked on its page is saved, and its avo restriction with a cause.
        sip.get(EVENTOS);
        String page = sip.post(EVENTOS, "formEvento", "formEvento", "formEvento:incluir", "");
        String saved = press(EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento", "formEvento:editCodigo", "971",
                "formEvento:editNome", "Evento IT Mestre");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        page = editarFormula();
        page = press(EVENTOS, page, "formEvento", "formEvento:parteGatilhos", "formEvento");
        page = press(EVENTOS, page, "formEvento", "formEvento:gatilhoIncluir", "formEvento:gatilhoIncluir");
        String[] gatilho = pick(EVENTOS, "formEvento", "formEvento:gatilhoEvento", "972");
        page = press(EVENTOS, page, "formEvento", "formEvento:gatilhoSalvar", "formEvento:gatilhoSalvar formEvento:gatilhoForm", gatilho);
        page = press(EVENTOS, page, "formEvento", "formEvento:parteFormulaCalculo", "formEvento");
        page = press(EVENTOS, page, "formEvento", "formEvento:avoIncluir", "formEvento:avoIncluir");
        page = press(EVENTOS, page, "formEvento", "formEvento:avoSalvar", "formEvento:avoSalvar formEvento:avoForm",
                "formEvento:avoDiasFalta", "2", "formEvento:avoCausas", CAUSA);
        saved = press(EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        assertEquals(Collections.singletonList("972"), query("SELECT EVENTO_GATILHO FROM EVENTOS_GATILHO WHERE EMPRESA_MESTRE = ?", ENTIDADE));

        // Edited again in the same view, the row shows its cause and keeps it.
        page = editarFormula();
        String row = rowKeys(page.substring(page.indexOf("formEvento:avoLista"))).get(0);
        page = press(EVENTOS, page, "formEvento", "formEvento:avoAlterar", "formEvento:avoAlterar formEvento:avoLista",
                "formEvento:avoLista_selection", row);
        assertEquals(CAUSA, fields(page, "formEvento").get("formEvento:avoCausas"));
        page = press(EVENTOS, page, "formEvento", "formEvento:avoSalvar", "formEvento:avoSalvar formEvento:avoForm", "formEvento:avoDiasFalta", "3");
        saved = press(EVENTOS, page, "formEvento", "formEvento:salvar", "formEvento");
        assertTrue(saved, saved.contains("formEvento:filtrar"));
        assertEquals(Collections.singletonList("3 95"), query("SELECT A.DIAS_FALTA || ' ' || C.CAUSA FROM EVENTO_PERDE_AVO_BENEFICIO A "
                + "JOIN EVENTO_PERDE_AVO_BENEF_CAUSAS C ON C.EMPRESA = A.EMPRESA AND C.EVENTO = A.EVENTO WHERE A.EMPRESA = ?", ENTIDADE));

        // A collective inclusion: without an event the step is refused on the field; then the chosen event, rule and value stand.
        page = sip.get(INCLUIR);
        page = press(INCLUIR, page, "formIncluir", "formIncluir:filtrar", "formIncluir");
        page = press(INCLUIR, page, "formIncluir", "formIncluir:proximo", "formIncluir");
        String refused = press(INCLUIR, page, "formIncluir", "formIncluir:proximo", "formIncluir", "formIncluir:valorEvento", "12.5");
        assertTrue(refused, refused.contains("Evento: Validation Error: Value is required.") && refused.contains("formIncluir:valorEvento"));
        String[] evento = pick(INCLUIR, "formIncluir", "formIncluir:eventoIncluir", "971");
        page = press(INCLUIR, refused, "formIncluir", "formIncluir:proximo", "formIncluir", join(evento, "formIncluir:valorEvento", "12.5",
                "formIncluir:duplicidade_input", "IGNORAR_EVENTO"));
        assertTrue(page, page.contains("Trabalhadores: 1"));
        press(INCLUIR, page, "formIncluir", "formIncluir:concluir", "formIncluir");
        assertEquals(Collections.singletonList("971 12.5"),
                query("SELECT EVENTO || ' ' || CAST(VALOR AS NUMERIC(9,1)) FROM EVENTOSFIXOS WHERE EMPRESA = ? AND EVENTO <> '972'", ENTIDADE));
        assertEquals(query("SELECT '971 2 ' || CODIGO FROM USUARIOS WHERE LOGIN = 'ADMIN'"),
                query("SELECT EVENTO || ' ' || DUPLICIDADE || ' ' || USUARIO FROM EVENTOSFIXOS_PARAM WHERE EMPRESA = ?", ENTIDADE));
    }
}
