/*
 * Integration tests that drive the application's JSF pages over HTTP through SipClient and check
 * both the returned markup and the database rows behind it. Each test posts either whole forms or
 * partial ajax requests with PrimeFaces-style parameters, built by the helpers press, event,
 * complete and edit. The class setup first clears anything left under body E and then inserts the
 * fixtures the pages read. The same deleteRows runs again after the class. Before each test the
 * admin logs in and selects body E. Tests share these fixtures and nothing restores them between
 * tests, so rows a test writes stay until the final cleanup.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The parts of the registers of positions, body, events, reduced leave, position plan, transport
 * voucher, substitution grid, international per diem, leave duration and vinculo that have
 * their place on the pages (body P36, of Mato Grosso, logged in as admin).
 */
public class CadastrosCargosIT {

    /**
     * Body code used as the EMPRESA key of every fixture and of most cleanup deletes; it is also
     * the prefix of the label chosen in login.
     */
    private static final String E = "P36";
    /**
     * Every table here must have an EMPRESA column, because deleteRows clears each one with the
     * same EMPRESA = ? filter; tables keyed any other way are cleared by their own statements
     * below.
     */
    private static final String[] TABLES = {"SIPMT_CARGOS", "CARGOS", "SIPMT_CARGOS_DIARIAS", "VAGA", "HISTORICO_VAGA", "EVENTOS_CARGO", "EVENTOS",
        "SALARIOS", "TRABALHADOR", "PLANOCARGOS", "PLANOCARGOSCARGO", "CARGOSAL", "DIVISAO", "SUBDIVISAO", "SUBDIVISAO_ITEM",
        "GRADE_SUBSTITUICAO", "DIARIA_INTERNACIONAL_PAIS", "DIARIA_CARGO", "DIARIA_INTERNACIONAL_ANO", "FAIXA_PAGTO_BENEFICIO",
        "SEFIPREDUZIDO", "VINCULO", "EVENTO_VINCULO", "DURACAO_LICENCA_PREMIO"};

    /**
     * JUnit 4 builds a new instance for each test method, so each test drives the pages through
     * its own SipClient.
     */
    private final SipClient sip = new SipClient();

    /**
     * Runs deleteRows first so that rows left by an interrupted earlier run cannot collide with
     * the fixed codes and ids inserted here.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, 'Prefeitura IT Cargos', 'MT')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '3601', 93601, 'Cargo IT Cargos A')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '3602', 93602, 'Cargo IT Cargos B')", E);
        // The CBO hierarchy goes in from the top down because each level refers to its parent's
        // code; the two occupations under family 8611 are what the CBO search test finds.
        sql("INSERT INTO CBO_GRANDE_GRUPO (COD_GDE_GP, TIT_GDE_GP) VALUES ('8', 'Grupo IT Cargos')");
        sql("INSERT INTO CBO_SUBGRUPO_PRINCIPAL (COD_SGP_PCP, TIT_SGP_PCP, COD_GDE_GP) VALUES ('86', 'Principal IT Cargos', '8')");
        sql("INSERT INTO CBO_SUBGRUPO (COD_SGP, TIT_SGP, COD_SGP_PCP) VALUES ('861', 'Subgrupo IT Cargos', '86')");
        sql("INSERT INTO CBO_FAMILIA (COD_FAMILIA, TIT_FAMILIA, COD_SGP) VALUES ('8611', 'Familia IT Cargos', '861')");
        sql("INSERT INTO CBO_OCUPACAO (COD_INT_OCUP, NOM_OCUP, NUMEROCBO, COD_FAMILIA) VALUES (986101, 'Operador IT Cargos', '861105', '8611')");
        sql("INSERT INTO CBO_OCUPACAO (COD_INT_OCUP, NOM_OCUP, NUMEROCBO, COD_FAMILIA) VALUES (986102, 'Auxiliar IT Cargos', '861110', '8611')");
        // Four salary references S61 to S64 with ids 93611 to 93614; the id is converted with
        // Integer.valueOf because the other columns are bound as strings.
        for (String[] s : new String[][] {{"S61", "93611", "Ref IT Cargos A", "2000"}, {"S62", "93612", "Ref IT Cargos B", "2500"},
            {"S63", "93613", "Ref IT Cargos C", "3000"}, {"S64", "93614", "Ref IT Cargos D", "3500"}}) {
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, ?, ?, ?, ?)", E, s[0], Integer.valueOf(s[1]), s[2], s[3]);
        }
        // Both workers hold position 3601 and reference S61; the substitution grid test later
        // picks them by the names Um and Dois.
        for (String[] t : new String[][] {{"360001", "Servidor IT Cargos Um"}, {"360002", "Servidor IT Cargos Dois"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL)"
                    + " VALUES (?, ?, ?, '1', '3601', '3601', 'S61', 'S61')", E, t[0], t[1]);
        }
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (93601, 'Lei IT Cargos')");
        sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO) VALUES (93601, 1, ?, '3601')", E);
        sql("INSERT INTO VAGA (ID, NUMERO, EMPRESA, CARGO) VALUES (93602, 2, ?, '3601')", E);
        // History row for vacancy 93601 held by worker 360001; the vacancy test expects this
        // holder and its end date 31/12/2025 when the row is expanded.
        sql("INSERT INTO HISTORICO_VAGA (ID, ID_VAGA, EMPRESA, REGISTRO, DATA_INICIO, DATA_FIM) VALUES (93601, 93601, ?, '360001', '2025-01-02', '2025-12-31')", E);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, '361', 'Gratificacao IT Cargos')", E);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, '362', 'Adicional IT Cargos')", E);
        sql("INSERT INTO GR_CNAE (COCNAE, NOCNAE) VALUES ('8411636', 'Administracao IT Cargos')");
        sql("INSERT INTO GR_CNAE (COCNAE, NOCNAE) VALUES ('8412436', 'Regulacao IT Cargos')");
        sql("INSERT INTO PLANOCARGOS (IDPLANOCARGOS, NOME, EMPRESA, PLANOCARGOSATIVO, TIPOSEQUENCIA) VALUES (93601, 'Plano IT Cargos', ?, 'S', 0)", E);
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES (?, '361', 'Secretaria IT Cargos')", E);
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES (?, '362', 'Gabinete IT Cargos')", E);
        sql("INSERT INTO SUBDIVISAO (EMPRESA, CODIGO, NOME, DIVISAO_EMPRESA, DIVISAO_CODIGO) VALUES (?, '3611', 'Departamento IT Cargos', ?, '361')", E, E);
        sql("INSERT INTO SUBDIVISAO_ITEM (ID, EMPRESA, SUBDIVISAO, CODIGO, NOME) VALUES (93601, ?, '3611', '36111', 'Setor IT Cargos')", E);
        // Item 93602 has ID_PAI 93601, which gives the item level a child that the grid test
        // expects to see once item 36111 is selected.
        sql("INSERT INTO SUBDIVISAO_ITEM (ID, EMPRESA, SUBDIVISAO, ID_PAI, CODIGO, NOME) VALUES (93602, ?, '3611', 93601, '36112', 'Secao IT Cargos')", E);
        // The grid's NUMDOC 36/2026 is the text the grid test uses to find its row on the list
        // page.
        sql("INSERT INTO GRADE_SUBSTITUICAO (ID, EMPRESA, NUMDOC) VALUES (93601, ?, '36/2026')", E);
        sql("INSERT INTO DIARIA_INTERNACIONAL_PAIS (ID, EMPRESA, DESCRICAO) VALUES (93601, ?, 'Argentina IT Cargos')", E);
        sql("INSERT INTO DIARIA_INTERNACIONAL_PAIS (ID, EMPRESA, DESCRICAO) VALUES (93602, ?, 'Chile IT Cargos')", E);
        sql("INSERT INTO DIARIA_CARGO (ID, EMPRESA, DESCRICAO) VALUES (93601, ?, 'Secretario IT Cargos')", E);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '36', 'Efetivo IT Cargos')", E);
    }

    /**
     * Also runs first in insertRows, so it must succeed when none of these rows exist.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : TABLES) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
        // The CBO rows are removed from occupation up to great group, the reverse of their insert
        // order, so children go before the rows they refer to.
        sql("DELETE FROM CBO_OCUPACAO WHERE COD_FAMILIA = '8611'");
        sql("DELETE FROM CBO_FAMILIA WHERE COD_FAMILIA = '8611'");
        sql("DELETE FROM CBO_SUBGRUPO WHERE COD_SGP = '861'");
        sql("DELETE FROM CBO_SUBGRUPO_PRINCIPAL WHERE COD_SGP_PCP = '86'");
        sql("DELETE FROM CBO_GRANDE_GRUPO WHERE COD_GDE_GP = '8'");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 93601");
        sql("DELETE FROM GR_CNAE WHERE COCNAE IN ('8411636', '8412436')");
        // These deletes cover rows the tests themselves write under keys other than EMPRESA, such
        // as the grid substitutes, transport company 93601 and the leave duration rows whose RAIS
        // is '95'.
        sql("DELETE FROM GRADE_SUBSTITUICAO_DIVISAO WHERE EMPRESA_DIVISAO = ?", E);
        sql("DELETE FROM GRADE_SUBSTITUICAO_SUBDIVISAO WHERE EMPRESA_SUBDIVISAO = ?", E);
        sql("DELETE FROM GRADE_SUBSTITUICAO_ITEMSUBDIV WHERE GRADE_SUBSTITUICAO = 93601");
        sql("DELETE FROM VTLINHAS WHERE VTEMPRESA = 93601");
        sql("DELETE FROM VTEMPRESAS WHERE CODIGO = 93601");
        sql("DELETE FROM DIARIA_INTERNACIONAL WHERE DIARIA_INTERNACIONAL_PAIS_ID IN (93601, 93602)");
        sql("DELETE FROM DURACAO_FERIAS_FAIXAS WHERE RAIS = '95'");
        sql("DELETE FROM DURACAO_FERIAS WHERE RAIS = '95'");
    }

    @Before
    public void login() throws Exception {
        // The login page must mention Administrador; the entity label must match the name inserted
        // for EMPRESA E.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", E + " - Prefeitura IT Cargos");
    }

    /** Presses the ajax button id of form, processing it and process, rendering render. */
    static String press(SipClient sip, String path, String form, String id, String process, String render, String... fields) throws Exception {
        // The parameter list starts with the button id paired with itself, as a browser sends the
        // source of an ajax click, and the caller's fields follow as name/value pairs. With
        // process empty only the button is executed; otherwise the button and the given ids,
        // joined by a space. For example, id formCargo:salvar with process "" and render formCargo
        // sends execute "formCargo:salvar" and the pair formCargo:salvar=formCargo:salvar.
        String[] all = Arrays.copyOf(new String[] {id, id}, 2 + fields.length);
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(path, form, id, process.isEmpty() ? id : id + " " + process, render, all);
    }

    /** An ajax behavior event of component (valueChange, rowSelect, query, itemSelect...). */
    static String event(SipClient sip, String path, String form, String component, String event, String render, String... fields) throws Exception {
        // Both JSF behavior parameters carry the event name, which is how the server picks the
        // behavior to fire. The component is the source and the only executed id, and the caller's
        // pairs follow the four fixed entries.
        String[] all = Arrays.copyOf(new String[] {"javax.faces.behavior.event", event, "javax.faces.partial.event", event}, 4 + fields.length);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return sip.ajax(path, form, component, component, render, all);
    }

    /** The item values an autocomplete offers for text. */
    static List<String> complete(SipClient sip, String path, String form, String component, String text) throws Exception {
        // Sends a query event that renders only the autocomplete itself, with component_query
        // carrying the text. It then collects every data-item-value attribute in markup order, so
        // a term that matches nothing gives an empty list, as the CNAE test checks with "zzz".
        String answer = event(sip, path, form, component, "query", component, component + "_query", text);
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(answer);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    /** Edits the grid row key of a page whose Alterar button is a full post. */
    static String edit(SipClient sip, String path, String form, String key) throws Exception {
        // The first pair names the form itself, as a browser's full post does. The row key goes in
        // grid_selection, and the Alterar button is posted with an empty value so that its action
        // runs.
        return sip.post(path, form, form, form + ":grid_selection", key, form + ":alterar", "");
    }

    private static String cols(String select, Object... parameters) throws Exception {
        // Each select in this class yields one value per row, usually columns joined with ||, so
        // this turns rows into a single string such as "1;2"; no rows gives "".
        return String.join(";", query(select, parameters));
    }

    private String cargo(String codigo) throws Exception {
        String path = "/sip/cadastros/cadastroCargo.xhtml";
        // Loads the list page before filtering, then opens the first row the filter lists; get(0)
        // throws when no position has that code.
        sip.get(path);
        String listed = sip.post(path, "formCargo", "formCargo", "formCargo:codigo", codigo, "formCargo:filtrar", "");
        return edit(sip, path, "formCargo", rowKeys(listed).get(0));
    }

    @Test
    public void theCboSearchSetsThePositionsCboAndAnUnknownTermFindsNothing() throws Exception {
        String p = "/sip/cadastros/cadastroCargo.xhtml";
        String f = "formCargo";
        // Opens position 3601 and keeps the edit page, whose fields submit posts at the end.
        String page = cargo("3601");
        // Searches on cboSearchValue and renders the cboPesquisa panel; an unmatched term must
        // produce the empty-result message.
        String none = press(sip, p, f, f + ":cboPesquisar", f + ":cboSearchValue", f + ":cboPesquisa", f + ":cboSearchValue", "zzzz");
        assertTrue(none, none.contains("Nenhuma ocupação encontrada"));
        String found = press(sip, p, f, f + ":cboPesquisar", f + ":cboSearchValue", f + ":cboPesquisa", f + ":cboSearchValue", "it cargos");
        // Both fixture occupations match "it cargos" and are listed with 861110 first.
        assertEquals(Arrays.asList("861110", "861105"), rowKeys(found));
        // Selecting a row renders the CBO field, the occupation name and the search panel; the
        // name comes back in upper case.
        String chosen = press(sip, p, f, f + ":cboSelecionar", f + ":cboResultado", f + ":editCbo " + f + ":editCboOcupacao " + f + ":cboPesquisa",
                f + ":cboResultado_selection", "861105");
        assertTrue(chosen, chosen.contains("value=\"861105\"") && chosen.contains("OPERADOR IT CARGOS"));
        // The chosen code is also posted in editCbo when the position is saved, and the CARGOS row
        // must then hold it.
        assertTrue(submit(sip, p, page, f, f + ":salvar", f + ":editCbo", "861105").contains("Registro salvo com sucesso"));
        assertEquals("861105", cols("SELECT CBO FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '3601'", E));
    }

    @Test
    public void aTceMtPerDiemIsAddedEditedAndRemovedWithThePosition() throws Exception {
        String p = "/sip/cadastros/cadastroCargo.xhtml";
        String f = "formCargo";
        String t = f + ":tabs:";
        // Every per diem action renders this view and the messages, so conversion errors come back
        // in the same response.
        String view = t + "diariasTceMtView " + f + ":messages";
        String page = cargo("3602");
        press(sip, p, f, t + "diariaIncluir", "", view);
        // A non-numeric value must fail conversion with a message naming the Valor field, leaving
        // nothing saved.
        String wrong = press(sip, p, f, t + "diariaSalvar", t + "diariaForm", view, t + "diariaData_input", "01/03/2026", t + "diariaTipoValor_input", "VALOR",
                t + "diariaValor", "abc", t + "diariaPercentual", "", t + "diariaTipoDoc", "93601", t + "diariaNumeroDoc", "36/2026");
        assertTrue(wrong, wrong.contains("Valor: 'abc'"));
        press(sip, p, f, t + "diariaSalvar", t + "diariaForm", view, t + "diariaData_input", "01/03/2026", t + "diariaTipoValor_input", "VALOR",
                t + "diariaValor", "150.5", t + "diariaPercentual", "", t + "diariaTipoDoc", "93601", t + "diariaNumeroDoc", "36/2026");
        // The per diem reaches the database only when the whole position is saved; the CAST to one
        // decimal makes the stored 150.5 read back as "150.5".
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro salvo com sucesso"));
        assertEquals("36/2026 150.5", cols("SELECT NUM_DOC || ' ' || CAST(VALOR AS NUMERIC(9,1)) FROM SIPMT_CARGOS_DIARIAS WHERE EMPRESA = ?", E));

        page = cargo("3602");
        // Once the position has a per diem, the test expects the include button to be gone from
        // the page.
        assertTrue(page, page.contains("36/2026") && !page.contains(t + "diariaIncluir"));
        press(sip, p, f, t + "diariasTceMt:0:diariaAlterar", "", view);
        // Switching the type to PERCENTUAL with an empty value stores PERC instead, and 12 reads
        // back as "12.0" through the one-decimal CAST.
        press(sip, p, f, t + "diariaSalvar", t + "diariaForm", view, t + "diariaData_input", "02/03/2026", t + "diariaTipoValor_input", "PERCENTUAL",
                t + "diariaValor", "", t + "diariaPercentual", "12", t + "diariaTipoDoc", "93601", t + "diariaNumeroDoc", "37/2026");
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro salvo com sucesso"));
        assertEquals("37/2026 12.0", cols("SELECT NUM_DOC || ' ' || CAST(PERC AS NUMERIC(9,1)) FROM SIPMT_CARGOS_DIARIAS WHERE EMPRESA = ?", E));

        page = cargo("3602");
        // Removing the only row renders the empty-table text, and after the save no row is left
        // for EMPRESA E.
        assertTrue(press(sip, p, f, t + "diariasTceMt:0:diariaExcluir", "", view).contains("Nenhuma diária"));
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro salvo com sucesso"));
        assertEquals("", cols("SELECT NUM_DOC FROM SIPMT_CARGOS_DIARIAS WHERE EMPRESA = ?", E));
    }

    @Test
    public void aVacancysDocumentsAreEditedItsHoldersListedAndAnEventOfThePositionChanged() throws Exception {
        String p = "/sip/cadastros/cadastroCargo.xhtml";
        String f = "formCargo";
        String t = f + ":tabs:";
        String page = cargo("3601");
        // A rowToggle with the row-expansion parameters expands row index 0, which shows the
        // vacancy's history row from the fixtures.
        String history = event(sip, p, f, t + "vagas", "rowToggle", t + "vagas", t + "vagas_rowExpansion", "true", t + "vagas_expandedRowIndex", "0",
                t + "vagas_encodeFeature", "true", t + "vagas_skipChildren", "true");
        assertTrue(history, history.contains("360001") && history.contains("31/12/2025"));
        // Each vacancy is edited in turn. The legal type's hidden value is taken from the
        // autocomplete, and the vacancy id doubles as the creation document number, so the query
        // can pair each id with its own number.
        for (String vaga : new String[] {"93601", "93602"}) {
            press(sip, p, f, t + "vagaAlterar", t + "vagas", f, t + "vagas_selection", vaga);
            List<String> tipos = complete(sip, p, f, t + "vagaCriacaoTipo", "Lei IT");
            String saved = press(sip, p, f, t + "vagaSalvar", t + "vagaForm", f, t + "vagaCriacaoData_input", "01/02/2026",
                    t + "vagaCriacaoTipo_input", "Lei IT Cargos", t + "vagaCriacaoTipo_hinput", tipos.get(0), t + "vagaCriacaoNumero", vaga,
                    t + "vagaExtincaoData_input", "", t + "vagaExtincaoTipo_input", "", t + "vagaExtincaoTipo_hinput", "", t + "vagaExtincaoNumero", "");
            // A successful save closes the vacancy form, so the response no longer contains its
            // save button.
            assertTrue(saved, !saved.contains(t + "vagaSalvar"));
        }
        assertEquals("93601 93601;93602 93602", cols("SELECT ID || ' ' || NUMDOC_CRIACAO FROM VAGA WHERE EMPRESA = ? AND TIPOLEGAL_CRIACAO = 93601 ORDER BY ID", E));
        press(sip, p, f, t + "vagaAlterar", t + "vagas", f, t + "vagas_selection", "93601");
        // 31/31/2026 is not a valid date, so conversion fails; Cancelar then closes the form so it
        // does not stay open for the event steps.
        String wrong = press(sip, p, f, t + "vagaSalvar", t + "vagaForm", f, t + "vagaCriacaoData_input", "31/31/2026", t + "vagaCriacaoNumero", "x");
        assertTrue(wrong, wrong.contains("could not be understood as a date"));
        press(sip, p, f, t + "vagaCancelar", "", f);

        // The position's event: included, then edited into another one, saved with the position.
        press(sip, p, f, t + "eventoIncluir", "", f);
        String[] evento = {"Gratificacao IT Cargos", "Adicional IT Cargos"};
        // On the first pass a new event is included; on the second, row 361 is selected and edited
        // into the other event. The first four letters of each name are the completion text.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                press(sip, p, f, t + "eventoAlterar", t + "eventos", f, t + "eventos_selection", "361");
            }
            List<String> eventos = complete(sip, p, f, t + "eventoEvento", evento[i].substring(0, 4));
            press(sip, p, f, t + "eventoSalvar", t + "eventoForm", f, t + "eventoEvento_input", evento[i], t + "eventoEvento_hinput", eventos.get(0));
        }
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro salvo com sucesso"));
        // Only 362 is left because the edit replaced the included event rather than adding a
        // second one.
        assertEquals("362", cols("SELECT EVENTO FROM EVENTOS_CARGO WHERE EMPRESA = ?", E));
    }

    @Test
    public void theBodysRaisCnaeIsAddedAndItsCoatOfArmsUploadedDownloadedAndCleared() throws Exception {
        String p = "/sip/cadastros/cadastroEntidade.xhtml";
        String f = "formEntidade";
        String t = f + ":tabs:";
        sip.get(p);
        String page = edit(sip, p, f, E);
        // The CNAE field is not on the page until the add button is pressed.
        assertTrue(page, page.contains(t + "raisAdicionarCnae") && !page.contains(t + "raisCnae_input"));
        assertTrue(press(sip, p, f, t + "raisAdicionarCnae", "", f).contains(t + "raisCnae_input"));
        assertEquals(Collections.emptyList(), complete(sip, p, f, t + "raisCnae", "zzz"));
        assertEquals(Collections.singletonList("8411636"), complete(sip, p, f, t + "raisCnae", "Administracao IT"));
        // A 100x20 image goes over the 68x68 limit and must be refused with that message; the
        // 20x20 upload that follows is kept for the save.
        String large = sip.upload(p, f, t + "outrosBrasao", "grande.png", png(100, 20));
        assertTrue(large, large.contains("Tamanho máximo 68x68 pixels."));
        sip.upload(p, f, t + "outrosBrasao", "brasao.png", png(20, 20));
        assertTrue(submit(sip, p, page, f, f + ":salvar", t + "raisCnae_input", "8411636 - Administracao IT Cargos", t + "raisCnae_hinput", "8411636")
                .contains("Registro gravado com sucesso."));
        // The stored picture must be byte for byte the uploaded PNG, so its length equals that of
        // a freshly built 20x20 PNG.
        assertEquals("8411636 " + png(20, 20).length, cols("SELECT CNAE || ' ' || OCTET_LENGTH(FOTO) FROM EMPRESA WHERE CODIGO = ?", E));

        page = edit(sip, p, f, E);
        assertTrue(page, page.contains("Administracao IT Cargos"));
        // The download is a full post with all the page's fields, and its response body is the raw
        // image.
        byte[] baixado = sip.postBytes(p, form(page, f, t + "outrosBaixarBrasao"));
        assertArrayEquals(png(20, 20), baixado);
        complete(sip, p, f, t + "raisCnae", "Regulacao IT");
        // Clearing the coat of arms renders only the messages; the change reaches the database
        // with the save below.
        press(sip, p, f, t + "outrosLimparBrasao", "", f + ":messages");
        assertTrue(submit(sip, p, page, f, f + ":salvar", t + "raisCnae_input", "8412436 - Regulacao IT Cargos", t + "raisCnae_hinput", "8412436")
                .contains("Registro gravado com sucesso."));
        // Cleared, the coat of arms is the default picture again.
        assertEquals("8412436 58", cols("SELECT CNAE || ' ' || OCTET_LENGTH(FOTO) FROM EMPRESA WHERE CODIGO = ?", E));
    }

    /** The fields a browser posts for form of page, then button. */
    private static String[] form(String page, String form, String button) {
        // Builds the list a browser posts: the form paired with itself, then each field
        // EntityForms.fields reads from the page, then the button with an empty value. postBytes
        // needs this because the download is not an ajax request.
        List<String> all = new ArrayList<>(Arrays.asList(form, form));
        EntityForms.fields(page, form).forEach((k, v) -> {
            all.add(k);
            all.add(v);
        });
        all.add(button);
        all.add("");
        return all.toArray(new String[0]);
    }

    /** A w x h red PNG. */
    private static byte[] png(int w, int h) throws Exception {
        // Builds the raw image data row by row: each row is a zero filter byte followed by w red
        // pixels of three bytes. A 20x20 image therefore has 20 * (1 + 60) = 1220 raw bytes.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(new byte[] {(byte) 255, 0, 0});
            }
        }
        // Deflater's default output is the zlib stream that a PNG IDAT chunk holds. A single
        // deflate call after finish keeps only as many bytes as it returns, so the compressed data
        // must fit in the 64 KiB buffer.
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the PNG signature, then the header, data and end chunks.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width and height each take four big-endian bytes of which only the last is set, so both
        // must be below 256. The five bytes after them follow the PNG header layout.
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        // ByteBuffer is big-endian by default, as PNG chunk lengths require. The CRC covers the
        // type and the data but not the length, so even the empty IEND chunk gets a CRC of its
        // type alone.
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    @Test
    public void anEventsEditFormGoesBackToTheList() throws Exception {
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        sip.get(p);
        // Incluir is a full post that opens an empty edit form.
        String page = sip.post(p, f, f, f + ":incluir", "");
        // Voltar on a new event leaves nothing saved.
        assertTrue(press(sip, p, f, f + ":voltar", "", f).contains(f + ":filtrar"));
        page = sip.post(p, f, f, f + ":incluir", "");
        // Saves event 363, which the EVENTOS entry in TABLES removes at cleanup.
        submit(sip, p, page, f, f + ":salvar", f + ":editCodigo", "363", f + ":editNome", "Evento IT Cargos");
        String listed = sip.post(p, f, f, f + ":codigo", "363", f + ":nome", "", f + ":filtrar", "");
        // The row key is found by the event's name in the filtered list.
        page = edit(sip, p, f, EntityForms.rowKeyOf(listed, "Evento IT Cargos"));
        assertTrue(page, page.contains("Evento IT Cargos") && page.contains(f + ":voltar"));
        String back = press(sip, p, f, f + ":voltar", "", f);
        // Voltar from an edit must show the list with its filter button and no save button, and
        // must leave the saved row as it was.
        assertTrue(back, back.contains(f + ":filtrar") && !back.contains(f + ":salvar"));
        assertEquals("Evento IT Cargos", cols("SELECT NOME FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '363'", E));
    }

    @Test
    public void aReducedLeavesPaymentBandsAreAddedEditedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroAfastamentoReduzido.xhtml";
        String f = "formAfastamentoReduzido";
        // Band actions render the band view and the messages.
        String view = f + ":faixasView " + f + ":messages";
        sip.get(p);
        press(sip, p, f, f + ":incluir", "", f);
        // Turning editFaixas on renders the band include button into the view.
        assertTrue(event(sip, p, f, f + ":editFaixas", "valueChange", f + ":faixasView", f + ":editFaixas_input", "on").contains(f + ":faixaIncluir"));
        // Before the leave has a code no band can be included.
        assertTrue(press(sip, p, f, f + ":faixaIncluir", f + ":editCodigo", view, f + ":editCodigo", "").contains("must not be null"));
        // Each pass includes a band with code 3601 posted and saves it with item 1 or 2; none of
        // this reaches the database until the leave is saved.
        for (String item : new String[] {"1", "2"}) {
            press(sip, p, f, f + ":faixaIncluir", f + ":editCodigo", view, f + ":editCodigo", "3601");
            press(sip, p, f, f + ":faixaSalvar", f + ":faixaForm", view, f + ":faixaItem", item);
        }
        // The fields of the leave itself, with empty limit and cause and bands on, followed by the
        // save button. The first save also posts the code; the second save posts these same fields
        // without it.
        String[] leave = {f + ":editNome", "Licenca IT Cargos", f + ":editDias", "30", f + ":editDiasLimite", "", f + ":editCausa_input", "",
            f + ":editCausa_hinput", "", f + ":editFaixas_input", "on", f + ":salvar", ""};
        List<String> fields = new ArrayList<>(Arrays.asList(f, f, f + ":editCodigo", "3601"));
        fields.addAll(Arrays.asList(leave));
        assertTrue(sip.post(p, fields.toArray(new String[0])).contains("Registro gravado com sucesso."));
        assertEquals("1;2", cols("SELECT ITEM FROM FAIXA_PAGTO_BENEFICIO WHERE EMPRESA = ? ORDER BY ITEM", E));

        String listed = sip.post(p, f, f, f + ":nome", "Licenca IT Cargos", f + ":filtrar", "");
        // Opening the saved leave lists the two bands first; subList keeps only those, since the
        // response holds other row keys after them.
        assertEquals(Arrays.asList("1", "2"), rowKeys(press(sip, p, f, f + ":alterar", f + ":grid", f, f + ":grid_selection", rowKeys(listed).get(0))).subList(0, 2));
        // An instant row select with render @none only sets the selected band on the server, which
        // the following delete or edit acts on.
        event(sip, p, f, f + ":faixas", "rowSelect", "@none", f + ":faixas_instantSelectedRowKey", "1");
        assertEquals(Collections.singletonList("2"), rowKeys(press(sip, p, f, f + ":faixaExcluir", "", view)));
        event(sip, p, f, f + ":faixas", "rowSelect", "@none", f + ":faixas_instantSelectedRowKey", "2");
        press(sip, p, f, f + ":faixaAlterar", "", view);
        // A non-numeric item must fail conversion with the Item label; the edit is then saved with
        // item 3 in place of 2.
        assertTrue(press(sip, p, f, f + ":faixaSalvar", f + ":faixaForm", view, f + ":faixaItem", "x").contains("Item: 'x'"));
        assertEquals(Collections.singletonList("3"), rowKeys(press(sip, p, f, f + ":faixaSalvar", f + ":faixaForm", view, f + ":faixaItem", "3")));
        List<String> again = new ArrayList<>(Arrays.asList(f, f));
        again.addAll(Arrays.asList(leave));
        assertTrue(sip.post(p, again.toArray(new String[0])).contains("Registro gravado com sucesso."));
        // After the second save only band 3 is left: band 1 was deleted and band 2 renumbered.
        assertEquals("3", cols("SELECT ITEM FROM FAIXA_PAGTO_BENEFICIO WHERE EMPRESA = ?", E));
    }

    @Test
    public void aPlansPositionsAndSalaryStepsAreAddedMovedOrderedCopiedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroPlanoCargo.xhtml";
        String f = "formPlanoCargo";
        // Position and step actions render the positions view and the messages.
        String view = f + ":cargosView " + f + ":messages";
        sip.get(p);
        String listed = sip.post(p, f, f, f + ":f_id", "", f + ":f_nome", "Plano IT Cargos", f + ":filtrar", "");
        edit(sip, p, f, rowKeys(listed).get(0));
        String[][] cargos = {{"3601", "Ref IT Cargos A", "Ref IT Cargos B"}, {"3602", "Ref IT Cargos C"}};
        String steps = null;
        // Each position gets its steps one reference at a time, each through its own completion,
        // and is confirmed with class A. Confirming writes to the database at once, since the
        // query below runs without saving the plan.
        for (String[] cargo : cargos) {
            press(sip, p, f, f + ":cargoIncluir", "", view);
            List<String> found = complete(sip, p, f, f + ":cargoCargo", cargo[0]);
            for (int i = 1; i < cargo.length; i++) {
                List<String> salarios = complete(sip, p, f, f + ":salario", cargo[i]);
                steps = press(sip, p, f, f + ":salarioAdicionar", f + ":salarioForm", f + ":cargoEdit " + f + ":messages",
                        f + ":salario_input", cargo[i], f + ":salario_hinput", salarios.get(0));
            }
            press(sip, p, f, f + ":cargoConfirmar", f + ":cargoForm", view, f + ":cargoCargo_input", cargo[0], f + ":cargoCargo_hinput", found.get(0),
                    f + ":cargoClasse", "A");
        }
        // Steps take level and order from the order they were added, counting from 1: 3601 gets
        // S61 then S62, and 3602 gets S63.
        assertEquals("3601 S61 1 1;3601 S62 2 2;3602 S63 1 1", cols("SELECT P.CARGO || ' ' || C.REFSAL || ' ' || C.NIVEL || ' ' || C.ORDEM"
                + " FROM PLANOCARGOSCARGO P JOIN CARGOSAL C ON C.IDPLANOCARGOSCARGO = P.IDPLANOCARGOSCARGO WHERE P.EMPRESA = ? ORDER BY 1", E));

        // The first position: two new steps, the second moved up, the first removed, an old one
        // moved down, the levels renumbered; a reference already there is refused.
        press(sip, p, f, f + ":cargos:0:cargoAlterar", "", view);
        // Adds S63 and S64, then S61 again. The last response must carry the duplicate-reference
        // message, and S61 stays listed only once.
        for (String salario : new String[] {"Ref IT Cargos C", "Ref IT Cargos D", "Ref IT Cargos A"}) {
            List<String> salarios = complete(sip, p, f, f + ":salario", salario);
            steps = press(sip, p, f, f + ":salarioAdicionar", f + ":salarioForm", f + ":cargoEdit " + f + ":messages",
                    f + ":salario_input", salario, f + ":salario_hinput", salarios.get(0));
        }
        assertTrue(steps, steps.contains("Esta Referência Salarial já está cadastrada"));
        String c = f + ":cargoSalarios";
        // Traced: S61,S62,S63,S64; up on S64 gives S61,S62,S64,S63; removing S63 gives
        // S61,S62,S64; down on S61 gives S62,S61,S64. Ordenar then renumbers, so the confirm
        // stores levels and orders 1, 2 and 3 in that sequence.
        assertEquals(Arrays.asList("S61", "S62", "S64", "S63"), rowKeys(press(sip, p, f, f + ":salarioSubir", c, c, c + "_selection", "S64")));
        assertEquals(Arrays.asList("S61", "S62", "S64"), rowKeys(press(sip, p, f, f + ":salarioRemover", c, c, c + "_selection", "S63")));
        assertEquals(Arrays.asList("S62", "S61", "S64"), rowKeys(press(sip, p, f, f + ":salarioDescer", c, c, c + "_selection", "S61")));
        press(sip, p, f, f + ":salarioOrdenar", "", c);
        assertTrue(press(sip, p, f, f + ":cargoConfirmar", f + ":cargoForm", view, f + ":cargoClasse", "B").contains("Registro gravado com sucesso."));
        assertEquals("3601 S62 1 1;3601 S61 2 2;3601 S64 3 3", cols("SELECT P.CARGO || ' ' || C.REFSAL || ' ' || C.NIVEL || ' ' || C.ORDEM"
                + " FROM PLANOCARGOSCARGO P JOIN CARGOSAL C ON C.IDPLANOCARGOSCARGO = P.IDPLANOCARGOSCARGO WHERE P.CARGO = '3601' AND P.EMPRESA = ?"
                + " ORDER BY C.ORDEM", E));

        // A position already in the plan is refused.
        press(sip, p, f, f + ":cargoIncluir", "", view);
        List<String> found = complete(sip, p, f, f + ":cargoCargo", "3601");
        // Confirming a position the plan already holds is refused with a message naming the
        // position and the plan.
        String refused = press(sip, p, f, f + ":cargoConfirmar", f + ":cargoForm", view, f + ":cargoCargo_input", "3601", f + ":cargoCargo_hinput", found.get(0));
        assertTrue(refused, refused.contains("O cargo Cargo IT Cargos A já está cadastro em Plano IT Cargos"));
        press(sip, p, f, f + ":cargoCancelar", "", view);

        // The first position's steps pasted onto the second, then the second removed from the plan.
        press(sip, p, f, f + ":cargos:0:cargoCopiar", "", view);
        press(sip, p, f, f + ":cargos:1:cargoColar", "", view);
        assertEquals("3601 S61 2;3601 S62 1;3601 S64 3;3602 S61 2;3602 S62 1;3602 S63 1;3602 S64 3", cols("SELECT P.CARGO || ' ' || C.REFSAL || ' ' || C.NIVEL"
                + " FROM PLANOCARGOSCARGO P JOIN CARGOSAL C ON C.IDPLANOCARGOSCARGO = P.IDPLANOCARGOSCARGO WHERE P.EMPRESA = ? ORDER BY 1", E));
        // Deleting the second position removes it and its steps but keeps the plan, as the UNION
        // ALL query checks with the plan's name.
        assertTrue(press(sip, p, f, f + ":cargos:1:cargoExcluir", "", view).contains("Registro excluído com sucesso."));
        assertEquals("3601;Plano IT Cargos", cols("SELECT CARGO FROM PLANOCARGOSCARGO WHERE EMPRESA = ? UNION ALL SELECT NOME FROM PLANOCARGOS WHERE EMPRESA = ?", E, E));
    }

    @Test
    public void aTransportCompanysLinesAreAddedEditedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroValeTransporteEmpresa.xhtml";
        String f = "formValeTransporteEmpresa";
        String view = f + ":linhasView " + f + ":messages";
        // The transport company's full save post under code 93601. Company and lines are cleared
        // by code at cleanup because they have no EMPRESA column.
        String[] empresa = {f, f, f + ":e_codigo", "93601", f + ":e_nome", "Viacao IT Cargos", f + ":e_tipoIdentificador_input", "",
            f + ":e_identificador", "", f + ":salvar", ""};
        sip.get(p);
        press(sip, p, f, f + ":incluir", "", f);
        // Lines are added to the company before it is ever saved, and all of them are written by
        // its first save.
        for (String[] linha : new String[][] {{"Linha Centro IT", "4.5"}, {"Linha Bairro IT", "5.25"}}) {
            press(sip, p, f, f + ":linhaNova", "", view);
            press(sip, p, f, f + ":linhaAdicionar", f + ":linhaForm", view, f + ":linhaNome", linha[0], f + ":linhaValorDia", linha[1]);
        }
        assertTrue(sip.post(p, empresa).contains("Registro gravado com sucesso."));
        // ORDER BY 1 sorts by name, so Bairro comes first, and the two-decimal CAST turns 4.5 into
        // "4.50".
        assertEquals("Linha Bairro IT 5.25;Linha Centro IT 4.50", cols("SELECT NOME || ' ' || CAST(VALOR_DIA AS NUMERIC(9,2)) FROM VTLINHAS WHERE VTEMPRESA = 93601 ORDER BY 1"));

        String listed = sip.post(p, f, f, f + ":f_codigo", "93601", f + ":f_nome", "", f + ":filtrar", "");
        assertTrue(press(sip, p, f, f + ":alterar", f + ":grid", f, f + ":grid_selection", rowKeys(listed).get(0)).contains("Linha Centro IT"));
        press(sip, p, f, f + ":linhas:0:linhaAlterar", "", view);
        // A non-numeric daily value must fail with the Valor por dia label; the valid 4.75 then
        // replaces the line, and that change survives the Cancelar pressed after it, as the final
        // query shows.
        String wrong = press(sip, p, f, f + ":linhaAdicionar", f + ":linhaForm", view, f + ":linhaNome", "Linha Centro IT", f + ":linhaValorDia", "abc");
        assertTrue(wrong, wrong.contains("Valor por dia: 'abc'"));
        press(sip, p, f, f + ":linhaAdicionar", f + ":linhaForm", view, f + ":linhaNome", "Linha Centro IT", f + ":linhaValorDia", "4.75");
        press(sip, p, f, f + ":linhaCancelar", "", view);
        // Deleting the second line must answer with the Sim text; after the save only the edited
        // line is left.
        assertTrue(press(sip, p, f, f + ":linhas:1:linhaExcluir", "", view).contains("Sim"));
        assertTrue(sip.post(p, empresa).contains("Registro gravado com sucesso."));
        assertEquals("Linha Centro IT 4.75", cols("SELECT NOME || ' ' || CAST(VALOR_DIA AS NUMERIC(9,2)) FROM VTLINHAS WHERE VTEMPRESA = 93601"));
    }

    /** The value of the first option of select in page that shows label. */
    private static String option(String page, String select, String label) {
        // With DOTALL, the lazy match runs from the select's _input element to the first option
        // whose text starts with label; both ids and labels are quoted because ids contain colons.
        // The value comes back HTML-escaped, so &#61; is turned back into "=".
        Matcher m = Pattern.compile("<select id=\"" + Pattern.quote(select) + "_input\".*?<option value=\"([^\"]*)\"[^>]*>" + Pattern.quote(label),
                Pattern.DOTALL).matcher(page);
        // Fails with the whole page as message when no such option exists.
        assertTrue(page, m.find());
        return m.group(1).replace("&#61;", "=");
    }

    @Test
    public void aSubstitutionGridsDivisionSubdivisionAndItemSubstitutesAreSavedLoadedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroGradeSubstituicao.xhtml";
        String f = "formGradeSubstituicao";
        sip.get(p);
        // Finds the fixture grid by its document number in the unfiltered list.
        String page = edit(sip, p, f, EntityForms.rowKeyOf(sip.post(p, f, f, f + ":filtrar", ""), "36/2026"));
        String divisao = option(page, f + ":gsDivisaoSel", "361 - Secretaria IT Cargos");
        // Choosing the division renders the division and subdivision panels; each level's
        // valueChange below fills the next level's choices.
        String levels = event(sip, p, f, f + ":gsDivisaoSel", "valueChange", f + ":gsDivisao " + f + ":gsSubdivisao", f + ":gsDivisaoSel_input", divisao);
        // Removing where nothing was saved gives the delete error.
        assertTrue(press(sip, p, f, f + ":gsDivisaoSelRemover", "", f + ":messages").contains("Não foi possível excluir o registro."));
        assertTrue(levels, levels.contains("3611 - Departamento IT Cargos"));
        levels = event(sip, p, f, f + ":gsSubdivisaoSel", "valueChange", f + ":gsSubdivisao " + f + ":gsItem", f + ":gsSubdivisaoSel_input", "3611");
        assertTrue(levels, levels.contains("36111 - Setor IT Cargos"));
        levels = event(sip, p, f, f + ":gsItemSel", "valueChange", f + ":gsItem " + f + ":gsItem4", f + ":gsItemSel_input", "36111");
        assertTrue(levels, levels.contains("36112 - Secao IT Cargos"));
        // The final full post carries the grid's id and number, the three chosen levels and, added
        // in the loop, each substitute's hidden value.
        List<String> fields = new ArrayList<>(Arrays.asList(f, f, f + ":e_id", "93601", f + ":e_numeroDocumento", "36/2026",
                f + ":gsDivisaoSel_input", divisao, f + ":gsSubdivisaoSel_input", "3611", f + ":gsItemSel_input", "36111"));
        // Substitutes: the division gets Um and Dois, the subdivision gets only Dois in its first
        // slot, and the item gets only Um in its second slot.
        for (String[] substituto : new String[][] {{"gsDivisaoSelSubst1", "Um"}, {"gsDivisaoSelSubst2", "Dois"}, {"gsSubdivisaoSelSubst1", "Dois"},
            {"gsItemSelSubst2", "Um"}}) {
            String ac = f + ":" + substituto[0];
            // Completion finds the worker by name; the itemSelect event sets it on the server, and
            // the same hidden value is posted with the save.
            String value = complete(sip, p, f, ac, "servidor it cargos " + substituto[1]).get(0);
            event(sip, p, f, ac, "itemSelect", "@none", ac + "_input", substituto[1], ac + "_hinput", value, ac + "_itemSelect", value);
            fields.addAll(Arrays.asList(ac + "_hinput", value));
        }
        fields.addAll(Arrays.asList(f + ":salvar", ""));
        assertTrue(sip.post(p, fields.toArray(new String[0])).contains("Registro gravado com sucesso."));
        String saved = "SELECT 'D' || REGISTRO1 || '/' || REGISTRO2 FROM GRADE_SUBSTITUICAO_DIVISAO WHERE EMPRESA_DIVISAO = ?"
                + " UNION ALL SELECT 'S' || REGISTRO1 || '/' || COALESCE(REGISTRO2, '') FROM GRADE_SUBSTITUICAO_SUBDIVISAO WHERE EMPRESA_SUBDIVISAO = ?"
                + " UNION ALL SELECT 'I' || COALESCE(REGISTRO1, '') || '/' || REGISTRO2 FROM GRADE_SUBSTITUICAO_ITEMSUBDIV WHERE GRADE_SUBSTITUICAO = 93601";
        // Empty slots read back as "" through COALESCE, so subdivision reads S360002/ and item
        // reads I/360001.
        assertEquals("D360001/360002;S360002/;I/360001", cols(saved, E, E));

        // Reopening and walking the same levels must show the saved substitutes in the rendered
        // panels.
        edit(sip, p, f, EntityForms.rowKeyOf(sip.post(p, f, f, f + ":filtrar", ""), "36/2026"));
        levels = event(sip, p, f, f + ":gsDivisaoSel", "valueChange", f + ":gsDivisao " + f + ":gsSubdivisao", f + ":gsDivisaoSel_input", divisao);
        assertTrue(levels, levels.contains("360002 - Servidor IT Cargos Dois"));
        event(sip, p, f, f + ":gsSubdivisaoSel", "valueChange", f + ":gsSubdivisao " + f + ":gsItem", f + ":gsSubdivisaoSel_input", "3611");
        levels = event(sip, p, f, f + ":gsItemSel", "valueChange", f + ":gsItem " + f + ":gsItem4", f + ":gsItemSel_input", "36111");
        assertTrue(levels, levels.contains("360001 - Servidor IT Cargos Um"));
        // Each level is removed with its own button, and all three substitute rows must then be
        // gone.
        for (String level : new String[] {"gsDivisaoSel", "gsSubdivisaoSel", "gsItemSel"}) {
            assertTrue(press(sip, p, f, f + ":" + level + "Remover", "", f + ":messages").contains("Registro excluído com sucesso."));
        }
        assertEquals("", cols(saved, E, E));
    }

    @Test
    public void anInternationalPerDiemTablesItemsAreAddedEditedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroDiariaInternacional.xhtml";
        String f = "formDiariaInternacional";
        String view = f + ":itensView " + f + ":messages";
        // The table's full save post, for year 2036 and currency DOLAR.
        String[] ano = {f, f, f + ":editAno", "2036", f + ":editDescricao", "Tabela IT Cargos", f + ":editMoeda_input", "DOLAR", f + ":salvar", ""};
        sip.get(p);
        press(sip, p, f, f + ":incluir", "", f);
        String answer = null;
        // The third item repeats Argentina with the only position, so only its answer carries the
        // duplicate message; the cancel then closes its form.
        for (String[] item : new String[][] {{"Argentina", "300"}, {"Chile", "250"}, {"Argentina", "999"}}) {
            press(sip, p, f, f + ":itemIncluir", "", view);
            String pais = complete(sip, p, f, f + ":itemPais", item[0]).get(0);
            String cargo = complete(sip, p, f, f + ":itemCargo", "Secretario").get(0);
            answer = press(sip, p, f, f + ":itemAdicionar", f + ":itemForm", view, f + ":itemPais_input", item[0], f + ":itemPais_hinput", pais,
                    f + ":itemCargo_input", "Secretario IT Cargos", f + ":itemCargo_hinput", cargo, f + ":itemValor", item[1]);
        }
        // A second value for the same country and position is refused.
        assertTrue(answer, answer.contains("Registro duplicado"));
        press(sip, p, f, f + ":itemCancelar", "", view);
        assertTrue(sip.post(p, ano).contains("Registro gravado com sucesso."));
        String items = "SELECT I.DIARIA_INTERNACIONAL_PAIS_ID || ' ' || CAST(I.VALOR AS INTEGER) FROM DIARIA_INTERNACIONAL_ANO A"
                + " JOIN DIARIA_INTERNACIONAL I ON I.DIARIA_INTERNACIONAL_ANO_ID = A.ID WHERE A.EMPRESA = ? ORDER BY 1";
        // Each row reads as country id and integer value.
        assertEquals("93601 300;93602 250", cols(items, E));

        String listed = sip.post(p, f, f, f + ":ano", "2036", f + ":descricao", "", f + ":filtrar", "");
        press(sip, p, f, f + ":alterar", f + ":grid", f, f + ":grid_selection", rowKeys(listed).get(0));
        // Row keys pair the country id with the position id, as the fixture ids show: 93601-93601
        // is Argentina and 93602-93601 is Chile. Here only the value is changed, to 320.
        press(sip, p, f, f + ":itemAlterar", f + ":itens", view, f + ":itens_selection", "93601-93601");
        press(sip, p, f, f + ":itemAdicionar", f + ":itemForm", view, f + ":itemValor", "320");
        // Deleting Chile leaves only Argentina; Chile is then added again with 275, and the second
        // save stores both.
        assertEquals(Collections.singletonList("93601-93601"), rowKeys(press(sip, p, f, f + ":itemExcluir", f + ":itens", view, f + ":itens_selection", "93602-93601")));
        press(sip, p, f, f + ":itemIncluir", "", view);
        String pais = complete(sip, p, f, f + ":itemPais", "Chile").get(0);
        String cargo = complete(sip, p, f, f + ":itemCargo", "Secretario").get(0);
        press(sip, p, f, f + ":itemAdicionar", f + ":itemForm", view, f + ":itemPais_input", "Chile", f + ":itemPais_hinput", pais,
                f + ":itemCargo_input", "Secretario IT Cargos", f + ":itemCargo_hinput", cargo, f + ":itemValor", "275");
        assertTrue(sip.post(p, ano).contains("Registro gravado com sucesso."));
        assertEquals("93601 320;93602 275", cols(items, E));
    }

    @Test
    public void leaveDurationBandsAreEditedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroDuracaoGozoFalta.xhtml";
        String f = "formDuracaoGozoFalta";
        String ferias = f + ":feriasView " + f + ":messages";
        sip.get(p);
        // A full post picks the vinculo VINCULO_95 and opens its vacation section; the rows it
        // writes carry RAIS '95', which cleanup and the queries use.
        sip.post(p, f, f, f + ":vinculo_input", "VINCULO_95", f + ":ferias", "");
        for (String[] faixa : new String[][] {{"0", "5"}, {"6", "10"}}) {
            press(sip, p, f, f + ":incluirFaixa", "", ferias);
            // New bands are posted with item 0 and are stored as 1 and 2, numbered by their place
            // in the list.
            press(sip, p, f, f + ":adicionarFaixa", f + ":faixaView", ferias, f + ":faixaItem", "0", f + ":faixaDe", faixa[0], f + ":faixaAte", faixa[1], f + ":faixaDias", "30");
        }
        press(sip, p, f, f + ":cancelarFaixa", "", ferias);
        // Saving the vacation bands executes the whole view and renders only the messages.
        assertTrue(press(sip, p, f, f + ":salvarFerias", f + ":feriasView", f + ":messages").contains("Registro gravado com sucesso."));
        String bands = "SELECT ITEM || ' ' || DE || '-' || ATE || ' ' || DIAS FROM DURACAO_FERIAS_FAIXAS WHERE RAIS = '95' ORDER BY ITEM";
        assertEquals("1 0-5 30;2 6-10 30", cols(bands));

        sip.get(p);
        sip.post(p, f, f, f + ":vinculo_input", "VINCULO_95", f + ":ferias", "");
        press(sip, p, f, f + ":faixas:0:alterarFaixa", "", ferias);
        // "abc" in De must fail with the De label; the valid post then changes row 0 to 0-5 with
        // 25 days.
        String wrong = press(sip, p, f, f + ":adicionarFaixa", f + ":faixaView", ferias, f + ":faixaItem", "1", f + ":faixaDe", "abc", f + ":faixaAte", "5", f + ":faixaDias", "25");
        assertTrue(wrong, wrong.contains("De: 'abc'"));
        press(sip, p, f, f + ":adicionarFaixa", f + ":faixaView", ferias, f + ":faixaItem", "1", f + ":faixaDe", "0", f + ":faixaAte", "5", f + ":faixaDias", "25");
        // Deleting the second band must answer with the Sim text, and after the save only band 1
        // is left.
        assertTrue(press(sip, p, f, f + ":faixas:1:excluirFaixa", "", ferias).contains("Sim"));
        press(sip, p, f, f + ":cancelarFaixa", "", ferias);
        press(sip, p, f, f + ":salvarFerias", f + ":feriasView", f + ":messages");
        assertEquals("1 0-5 25", cols(bands));

        // Bonus leave: two excused-absence bands, then the first removed from its tab.
        String licenca = f + ":licencaView " + f + ":messages";
        sip.get(p);
        sip.post(p, f, f, f + ":vinculo_input", "VINCULO_95", f + ":licenca", "");
        // Each pass includes an excused-absence band; item + "0" makes the upper bounds 10 and 20.
        for (String item : new String[] {"1", "2"}) {
            press(sip, p, f, f + ":incluirAbonada", "", licenca);
            press(sip, p, f, f + ":adicionarFalta", f + ":faltaView", licenca, f + ":faltaItem", item, f + ":faltaDe", item, f + ":faltaAte", item + "0", f + ":faltaDias", "20");
        }
        assertTrue(press(sip, p, f, f + ":salvarLicenca", "", f + ":messages").contains("Registro gravado com sucesso."));
        sip.get(p);
        sip.post(p, f, f, f + ":vinculo_input", "VINCULO_95", f + ":licenca", "");
        String t = f + ":faltasTabs";
        // Switches to the excused-absence tab, index 2, so that its table's row buttons are in the
        // rendered view before the delete.
        event(sip, p, f, t, "tabChange", licenca, t + "_newTab", t + ":tabAbonada", t + "_tabindex", "2");
        assertTrue(press(sip, p, f, t + ":faltasAbonada:0:excluirFalta", "", licenca).contains("Sim"));
        press(sip, p, f, f + ":salvarLicenca", "", f + ":messages");
        // After deleting row 0 and saving, only item 2, from 2 to 20, is left for EMPRESA E.
        assertEquals("2 2-20", cols("SELECT ITEM || ' ' || DE || '-' || ATE FROM DURACAO_LICENCA_PREMIO WHERE EMPRESA = ?", E));
    }

    @Test
    public void aVinculosEventsAreAddedAndRemoved() throws Exception {
        String p = "/sip/cadastros/cadastroVinculo.xhtml";
        String f = "formVinculo";
        String view = f + ":eventosView";
        sip.get(p);
        String listed = sip.post(p, f, f, f + ":f_nome", "Efetivo IT Cargos", f + ":filtrar", "");
        String page = edit(sip, p, f, rowKeys(listed).get(0));
        // Links the two fixture events one at a time, each through its own completion.
        for (String evento : new String[] {"Gratificacao IT", "Adicional IT"}) {
            String value = complete(sip, p, f, f + ":evento", evento).get(0);
            press(sip, p, f, f + ":eventoAdicionar", f + ":eventoForm", view, f + ":evento_input", evento, f + ":evento_hinput", value);
        }
        // An event already linked is not offered again; adding with none chosen changes nothing.
        String offered = event(sip, p, f, f + ":evento", "query", f + ":evento", f + ":evento_query", "IT Cargos");
        // Events already linked must no longer be offered by the completion.
        assertTrue(offered, !offered.contains("Gratificacao IT Cargos") && !offered.contains("Adicional IT Cargos"));
        // Adding with empty input and hidden value changes nothing, and both linked events are
        // still listed.
        String added = press(sip, p, f, f + ":eventoAdicionar", f + ":eventoForm", view, f + ":evento_input", "", f + ":evento_hinput", "");
        assertTrue(added, added.contains("Gratificacao IT Cargos") && added.contains("Adicional IT Cargos"));
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro gravado com sucesso."));
        assertEquals("361;362", cols("SELECT EVENTO FROM EVENTO_VINCULO WHERE EMPRESA = ? ORDER BY EVENTO", E));

        page = edit(sip, p, f, rowKeys(sip.post(p, f, f, f + ":f_nome", "Efetivo IT Cargos", f + ":filtrar", "")).get(0));
        assertTrue(page, page.contains("Gratificacao IT Cargos"));
        // The row index of Gratificacao depends on list order: it is 1 when Adicional appears
        // earlier in the markup, otherwise 0.
        String row = page.substring(0, page.indexOf("Gratificacao IT Cargos")).contains("Adicional IT Cargos") ? "1" : "0";
        press(sip, p, f, f + ":eventos:" + row + ":eventoExcluir", "", view);
        assertTrue(submit(sip, p, page, f, f + ":salvar").contains("Registro gravado com sucesso."));
        // After the delete and save only event 362 stays linked.
        assertEquals("362", cols("SELECT EVENTO FROM EVENTO_VINCULO WHERE EMPRESA = ?", E));
    }
}
