/*
 * Drives two bodies of different states, MT and BA, through the admin screens and checks each
 * result in the database. Document types and bodies are made once, and each body then gets a fresh
 * session with its own journey, salary row, position and worker. For MT, two vacancies inserted by
 * SQL get their creation and extinction document types picked through the Vagas tab. The worker of
 * each body opens every tab of his page and saves a name change, his state's audit-court field and
 * his time-card data. A too-long card number is refused before a valid one is saved. incluir,
 * trabalhador and tipo hold the shared page steps, and every step runs on the sip field, which the
 * loop replaces per body.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bodies of Mato Grosso and Bahia, made on the body page, as admin: a position made on each with its
 * effective hours and exclusive dedication (on MT with its TCE-MT row), the MT position's vacancies
 * keeping both document types; the worker of each, who comes from outside, opens every tab of his
 * page, saves a change, and keeps a field of his state's audit-court tab and his time card and
 * journey.
 */
public class OutrosEstadosIT {

    /**
     * Each row holds the body code, its UF, the id suffix of that state's audit-court tab on the
     * worker page, the field inside that tab, and the value written there and later read back from
     * SIPMT_TRABALHADOR or SIPBA_TRABALHADOR.
     */
    private static final String[][] CORPOS = {{"5T1", "MT", "tabTceMt", "mtCodigo", "5"}, {"5T2", "BA", "tabTceBa", "baFuncao_input", "01"}};
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String C = "/sip/cadastros/cadastroCargo.xhtml";

    /**
     * Replaced for each body in the test loop, so the helpers always act on the session of the
     * body being worked on.
     */
    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Setup only clears leftovers of an earlier run; all rows are made by the test through the
        // pages or by SQL.
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Worker state tables and workers go before vacancies, positions, salaries and journeys,
        // and the bodies and document types 551 and 552 follow, so dependent rows leave first.
        for (String table : new String[]{"SIPMT_TRABALHADOR", "SIPBA_TRABALHADOR", "TRABALHADOR", "VAGA", "SIPMT_CARGOS", "CARGOS", "SALARIOS", "JORNADA"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5T1', '5T2')");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5T1', '5T2')");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO IN (551, 552)");
    }

    /** Incluir on a register page, then Salvar with the given fields over what the form shows. */
    private String incluir(String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        // Incluir returns the empty form, and submit then posts Salvar with the given values over
        // the fields that page shows.
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":salvar", values);
    }

    /** The test's worker of the session's body, opened on his page. */
    private String trabalhador() throws Exception {
        sip.get(T);
        // Filters the worker list by the name prefix shared by both bodies' workers; the session's
        // selected body limits the list to one, and its first row key is selected for Alterar.
        String listed = sip.post(T, F, F, F + ":nome", "servidor outros", F + ":matricula", "", F + ":filtrar", "");
        return sip.post(T, F, F, F + ":grid_selection", rowKeys(listed).get(0), F + ":alterar", "");
    }

    /** The first item value an autocomplete of the position page offers for text. */
    private String tipo(String input, String text) throws Exception {
        // Sends a PrimeFaces query event for the autocomplete and returns the first offered key,
        // failing the test if nothing matches text.
        String found = sip.ajax(C, "formCargo", input, input, input, "javax.faces.behavior.event", "query", "javax.faces.partial.event", "query",
                input + "_query", text);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(found);
        assertTrue(found, item.find());
        return item.group(1);
    }

    @Test
    public void workersAndPositionsOfBodiesOfOtherStates() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String d = "formTipoDocumentoLegal";
        assertTrue(incluir("cadastroTipoDocumentoLegal", d, d + ":e_codigo", "551", d + ":e_nome", "Lei Outros Estados").contains("com sucesso"));
        assertTrue(incluir("cadastroTipoDocumentoLegal", d, d + ":e_codigo", "552", d + ":e_nome", "Decreto Outros Estados").contains("com sucesso"));
        for (String[] c : CORPOS) {
            String e = "formEntidade";
            // The form's UF select decides the body's state, and the assertion below reads it back
            // as CODIGO and UF.
            String saved = incluir("cadastroEntidade", e, e + ":editCodigo", c[0], e + ":editNome", "Prefeitura Outros " + c[1], e + ":endUf_input", c[1]);
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        assertEquals("5T1 MT|5T2 BA", String.join("|", query("SELECT CODIGO || ' ' || UF FROM EMPRESA WHERE CODIGO IN ('5T1', '5T2') ORDER BY CODIGO")));

        for (String[] c : CORPOS) {
            boolean mt = c[1].equals("MT");
            // A fresh client and login per body, so the body picked by selecionarEntidade is not
            // carried over from the previous iteration.
            sip = new SipClient();
            assertTrue(sip.login("admin", "admin").contains("Administrador"));
            selecionarEntidade(sip, "/sip/index.xhtml", c[0] + " - Prefeitura Outros " + c[1]);
            String j = "formJornada";
            // Journey code 55 is reused in each body; the time-card save below expects JORNADA =
            // 55 for the worker.
            assertTrue(incluir("cadastroJornadaTrabalho", j, j + ":editCodigo", "55", j + ":editNome", "Jornada Outros " + c[0], j + ":editDsr_input", "DOMINGO",
                    j + ":editVigencia_input", "01/01/2025").contains("com sucesso"));
            // A salary reference by SQL: the salary page gives every new salary the same ID.
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '5501', ?, 'Nivel Outros', 3000)", c[0], mt ? 55001 : 55002);

            // The position with its effective hours (hours that are not a number are refused) and exclusive dedication.
            sip.get(C);
            String page = sip.post(C, "formCargo", "formCargo", "formCargo:incluir", "");
            String[] cargo = {"formCargo:editCodigo", "5501", "formCargo:editNome", "Cargo Outros", "formCargo:editHorasEfetivas", "oito",
                "formCargo:editDedicacaoExclusiva_input", mt ? "on" : null};
            // For BA, only the first six entries are sent, so the exclusive-dedication checkbox is
            // left out as an unchecked box would be; index 5 holds the hours, first the text oito.
            String refused = submit(sip, C, page, "formCargo", "formCargo:salvar", mt ? cargo : Arrays.copyOf(cargo, 6));
            // The refusal names the field and the rejected text, whose quotes may come
            // HTML-escaped or not, so both forms are accepted.
            assertTrue(refused, refused.contains("Horas efetivas: &#39;oito&#39;") || refused.contains("Horas efetivas: 'oito'"));
            // MT gets 7.5 and dedication on, BA gets 6 with no checkbox; the query below then
            // expects 7.5 S with one SIPMT_CARGOS row for MT and 6.0 N with none for BA.
            cargo[5] = mt ? "7.5" : "6";
            // The save is posted over the refused page, so the form still carries the entered
            // fields.
            String saved = submit(sip, C, refused, "formCargo", "formCargo:salvar", mt ? cargo : Arrays.copyOf(cargo, 6));
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            assertEquals(mt ? "7.5 S 1" : "6.0 N 0", String.join("|", query("SELECT CAST(HORAS_EFETIVAS AS NUMERIC(4, 1)) || ' ' || DEDICACAO_EXCLUSIVA || ' ' "
                    + "|| (SELECT COUNT(*) FROM SIPMT_CARGOS M WHERE M.EMPRESA = C.EMPRESA) FROM CARGOS C WHERE EMPRESA = ?", c[0])));
            if (mt) {
                // The vacancies come from outside; each keeps the creation's and the extinction's document type picked on the Vagas tab.
                sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO) VALUES (55001, 1, '5T1', '5501')");
                sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO) VALUES (55002, 2, '5T1', '5501')");
                sip.get(C);
                String listed = sip.post(C, "formCargo", "formCargo", "formCargo:codigo", "5501", "formCargo:filtrar", "");
                sip.post(C, "formCargo", "formCargo", "formCargo:grid_selection", rowKeys(listed).get(0), "formCargo:alterar", "");
                String t = "formCargo:tabs:";
                for (String vaga : new String[]{"55001", "55002"}) {
                    // Selecting the vacancy row by its ID and pressing Alterar opens the vacancy
                    // form; the render list names both the button and the vacancies table.
                    sip.ajax(C, "formCargo", t + "vagaAlterar", t + "vagaAlterar " + t + "vagas", "formCargo", t + "vagaAlterar", "", t + "vagas_selection", vaga);
                    String criacao = tipo(t + "vagaCriacaoTipo", "Lei Outros");
                    String extincao = tipo(t + "vagaExtincaoTipo", "Decreto Outros");
                    // Each document type is sent both as the shown name in _input and as the key
                    // from tipo() in _hinput, with dates and numbers made distinct per vacancy.
                    String closed = sip.ajax(C, "formCargo", t + "vagaSalvar", t + "vagaSalvar " + t + "vagaForm", "formCargo", t + "vagaSalvar", "",
                            t + "vagaCriacaoData_input", "01/02/2025", t + "vagaCriacaoTipo_input", "Lei Outros Estados", t + "vagaCriacaoTipo_hinput", criacao,
                            t + "vagaCriacaoNumero", "L" + vaga, t + "vagaExtincaoData_input", "01/02/2026", t + "vagaExtincaoTipo_input",
                            "Decreto Outros Estados", t + "vagaExtincaoTipo_hinput", extincao, t + "vagaExtincaoNumero", "D" + vaga);
                    // The response no longer contains the save button once the vacancy dialog has
                    // closed after a successful save.
                    assertTrue(closed, !closed.contains(t + "vagaSalvar"));
                }
                // Both vacancies must now hold type 551 (Lei) at creation and 552 (Decreto) at
                // extinction.
                assertEquals("55001 551 552|55002 551 552", String.join("|",
                        query("SELECT ID || ' ' || TIPOLEGAL_CRIACAO || ' ' || TIPOLEGAL_EXTINCAO FROM VAGA WHERE EMPRESA = '5T1' ORDER BY ID")));
            }

            // The worker is inserted directly, pointing at position and salary 5501 and situation
            // 1, so he comes from outside the register page.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, CALCIRRF) VALUES (?, '550001', 550001,"
                    + " 550001, 1, 'SERVIDOR OUTROS', '1', '5501', '5501', '5501', '5501', '2020-02-03', '1990-05-06', 'N', 'N', 'N', 1)", c[0]);
            // A change of name alone is saved, no tab opened.
            saved = submit(sip, T, trabalhador(), F, F + ":salvar", F + ":dpNome", "SERVIDOR OUTROS " + c[1]);
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            // Every tab opens, the state's audit court's and the time card's among them.
            page = trabalhador();
            List<String> abas = new ArrayList<>();
            Matcher aba = Pattern.compile("id=\"(" + F + ":tab\\w+)\"").matcher(page);
            while (aba.find()) {
                abas.add(aba.group(1));
            }
            // The state's audit-court tab from CORPOS and the time-card tab must both be among the
            // tabs found.
            assertTrue(abas.toString(), abas.contains(F + ":" + c[2]) && abas.contains(F + ":tabCartaoPonto"));
            for (String id : abas) {
                // Each tab is activated in turn on the page just returned; the save button being
                // present shows the form still rendered after that tab opened.
                page = submit(sip, T, page, F, id);
                assertTrue(id + page, page.contains(F + ":salvar"));
            }
            page = submit(sip, T, page, F, F + ":" + c[2]);
            // The state field is sent together with the switch to the time-card tab, so its value
            // stays in the form for the save below.
            page = submit(sip, T, page, F, F + ":tabCartaoPonto", F + ":" + c[3], c[4]);
            // Picks the option value of this body's own journey from the time-card select; the
            // next line requires that the other body's journey is not offered.
            Matcher jornada = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>Jornada Outros " + c[0]).matcher(page);
            assertTrue(page, jornada.find());
            assertTrue(page, !page.contains("Jornada Outros " + (mt ? "5T2" : "5T1")));
            saved = submit(sip, T, page, F, F + ":salvar", F + ":cpNumeroCartao", "5501", F + ":cpNumeroChapeira", "7", F + ":cpTipo_input", "UTILIZA_CARTAO",
                    F + ":cpLimiteHoraExtra", "02:00", F + ":cpImplantacao_input", "01/03/2025", F + ":cpValeTransporte_input", "on",
                    F + ":cpJornada_input", jornada.group(1), F + ":cpRegime_input", "ATIVIDADE_EXTERNA_ESPECIFICADA");
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            String sipTce = mt ? "SELECT CODIGO FROM SIPMT_TRABALHADOR WHERE EMPRESA = ?" : "SELECT FUNCAO_SERVIDOR FROM SIPBA_TRABALHADOR WHERE EMPRESA = ?";
            // The state table now holds exactly the value sent for the state field, 5 in
            // SIPMT_TRABALHADOR.CODIGO or 01 in SIPBA_TRABALHADOR.FUNCAO_SERVIDOR.
            assertEquals(c[4], String.join("|", query(sipTce, c[0])));
            // Shown again; a card number too long is refused, and the form saves once it is mended.
            page = submit(sip, T, trabalhador(), F, F + ":" + c[2]);
            // After reopening, MT shows the text input with value 5 and BA shows option 01
            // selected, so the saved state value is loaded back.
            assertTrue(page, page.contains(mt ? "name=\"" + F + ":mtCodigo\" type=\"text\" value=\"5\"" : "<option value=\"01\" selected"));
            page = submit(sip, T, page, F, F + ":tabCartaoPonto");
            // Sixteen digits exceed the allowed length, and the message must also name the
            // card-number field.
            String wrong = submit(sip, T, page, F, F + ":salvar", F + ":cpNumeroCartao", "5501550155015501");
            assertTrue(wrong, wrong.contains("between 0 and 15") && wrong.contains(F + ":cpNumeroCartao"));
            saved = submit(sip, T, wrong, F, F + ":salvar", F + ":cpNumeroCartao", "5502");
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            // Expected string, in column order: name with UF, journey 55, card 5502, chapeira 7,
            // UTILIZA_CARTAO stored as 1, limit 02:00, implantation date, transport voucher S, web
            // punch N, and the chosen regime stored as 2.
            assertEquals("SERVIDOR OUTROS " + c[1] + " 55 5502 7 1 02:00 2025-03-01 S N 2", String.join("|", query("SELECT NOME || ' ' || JORNADA || ' ' "
                    + "|| PTONUMCARTAO || ' ' || PTONUMCHAPEIRA || ' ' || TIPOPONTO || ' ' || LIMITE_HORA_EXTRA || ' ' || DT_IMPLATACAO_CARTAO || ' ' "
                    + "|| PONTO_VALETRANSPORTE || ' ' || PONTO_WEB_AUTORIZADO || ' ' || TIPO_REGIME_JORNADA FROM TRABALHADOR WHERE EMPRESA = ?", c[0])));
            // The state value saved earlier must survive the second save, which did not resend it.
            assertEquals(c[4], String.join("|", query(sipTce, c[0])));
        }
    }
}
