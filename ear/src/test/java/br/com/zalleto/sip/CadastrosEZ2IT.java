/*
 * Drives several register pages and the salary change through HTTP posts, the way a browser would,
 * and checks each step against the database with direct SQL. A class fixture seeds one body with a
 * reference for the current month, a post, a salary reference, a worker, an event, a contractor, a
 * legal type and a questionnaire. It deletes every row tied to that body or its codes both before
 * and after the class. Before each test, the client logs in as admin and selects the body. The
 * helpers build the posts: press sends a form with one button and field pairs, pick asks an
 * autocomplete for the label and value to send, and remove selects a grid row and deletes it. Each
 * test creates its rows and removes them again, because the fixture runs only once for all tests.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.CadastrosEZIT.rowWith;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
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
 * The registers E to Z whose edit forms need pickers, bands or items (worker, event,
 * contractor, post, questionnaire), and the salary change of the salary page: each job through the
 * page as a browser would, logged in as admin, on the body EMP and codes 8200-8299.
 */
public class CadastrosEZ2IT {

    /**
     * Every seeded row and every cleanup DELETE filters on this body code, so changing it moves
     * the whole fixture.
     */
    static final String EMPRESA = "EMP";
    /**
     * Read once when the class loads, so the seeded reference month and every date the tests post
     * share one month even if the run crosses a day change.
     */
    static final LocalDate HOJE = LocalDate.now();
    /**
     * Two digits, for example March gives "03", matching the MES inserted into MES and REFERENCIA
     * and posted in the e_mes fields.
     */
    static final String MES = String.format("%02d", HOJE.getMonthValue());
    static final String ANO = String.valueOf(HOJE.getYear());
    /** A day of the current month, which the body's monthly reference covers. */
    static final String DIA = "02/" + MES + "/" + ANO;
    /**
     * Page message for a new record whose key already exists; each test that includes a record
     * twice looks for it.
     */
    static final String EM_USO = "O código informado já está sendo utilizado";

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own client and
     * logs in on it.
     */
    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Cleans first, so rows left by an aborted earlier run cannot collide with the fixed codes
        // inserted below.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF, HORAEXTRADIARIA) VALUES (?, 'Prefeitura EZ2', 'MG', 'N')", EMPRESA);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, ?, ?)", EMPRESA, ANO, MES);
        // The reference spans the whole current month for both payroll and attendance, which is
        // why DIA, the second of the month, falls inside it.
        LocalDate primeiro = HOJE.withDayOfMonth(1);
        LocalDate ultimo = HOJE.withDayOfMonth(HOJE.lengthOfMonth());
        // Reference code 8201 is open (ENCERRADO 'N') and has the current year and month for
        // itself and for its vacation receipt fields.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (8201, ?, ?, ?, '1', 0, ?, ?, ?, ?, ?, ?, 'N')",
                EMPRESA, ANO, MES, ANO, MES, java.sql.Date.valueOf(primeiro), java.sql.Date.valueOf(ultimo),
                java.sql.Date.valueOf(primeiro), java.sql.Date.valueOf(ultimo));
        // The post and the salary reference share code 8201 so the worker below can point at both;
        // the salary VALOR of 1000 is the base the salary change test raises by 10% to 1100.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '8201', 8201, 'Cargo EZ2')", EMPRESA);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '8201', 8201, 'Referencia EZ2', 1000)", EMPRESA);
        // The worker every "Servidora EZ" picker finds; grids list it as "8201 - Servidora EZ2",
        // the text the tests select rows by.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTADMISSAO, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL, HORAS_EFETIVAS) VALUES (?, '8201', 8201, 1, 'Servidora EZ2', '1', '2010-03-01',"
                + " '8201', '8201', '8201', '8201', 8)", EMPRESA);
        // The event the "Evento EZ" pickers offer; grids show it as "8201 - Evento EZ2".
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO, PROPORCIONAL_DATA,"
                + " BANCO_HORAS_EVENTO, APENAS_FREQUENCIA) VALUES (?, '8201', 'Evento EZ2', 'D', 'S', '99', 1, 'N', 'N', 'N')", EMPRESA);
        // Contractor the movement tests pick by "Construtora EZ".
        sql("INSERT INTO TOMADOROBRA (EMPRESA, CODIGO, NOME, TIPOID, IDENTIFICADOR) VALUES (?, 8201, 'Construtora EZ2', '1', '82000000000199')",
                EMPRESA);
        // The legal type and the questionnaire carry no body column, so the cleanup deletes them
        // by code 8201.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (8201, 'Decreto EZ2')");
        sql("INSERT INTO AVALIACAO_QUESTIONARIO (CODIGO, NOME) VALUES (8201, 'Questionario EZ2')");
    }

    /**
     * Also called by insertRows, so it must cope with finding nothing to delete.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        // Runs before EVENTUAIS is emptied in the loop below, while the subquery can still find
        // that body's EVENTUAIS codes.
        sql("DELETE FROM EVENTUAIS_OBS WHERE CODIGO IN (SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA = ?)", EMPRESA);
        // Band items are keyed by table code; 8201 to 8203 cover the three tables the two pension
        // tests create.
        sql("DELETE FROM ALIQPREVUSUARIO_ITENS WHERE TABELA BETWEEN 8201 AND 8203");
        // Evaluations are keyed by the evaluated worker's body rather than an EMPRESA column.
        sql("DELETE FROM AVALIACAO WHERE EMPRESA_AVALIADO = ?", EMPRESA);
        // Monetary update rows are keyed by the year 8201 the filter test uses, including the rows
        // its import leaves behind.
        sql("DELETE FROM ALIQSALAPOSENTADO WHERE ANO = '8201'");
        // Items come before their heads (DIARIA_CARGO_ITENS before DIARIA_CARGO, HISTSAL_SALS
        // before HISTSAL), and the worker comes before the post and salary rows it names;
        // REFERENCIA and MES go last.
        for (String table : new String[] {"EVENTUAIS", "FALTAS", "ORDEM_EXCLUSAO_CONVENIOS", "ALIQPREVUSUARIO", "MOVTOTOMADOROBRA",
            "TOMADOROBRA", "CAGED", "DIARIA_CARGO_ITENS", "DIARIA_CARGO", "VINCULO", "HISTSAL_SALS", "HISTSAL", "TRABALHADOR",
            "SALARIOS", "CARGOS", "EVENTOS", "REFERENCIA", "MES"}) {
            // The table name comes only from the fixed list above; the body code is bound as a
            // parameter.
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 8201");
        sql("DELETE FROM AVALIACAO_QUESTIONARIO WHERE CODIGO = 8201");
        // The body goes last, after every row that names it.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    @Before
    public void login() throws Exception {
        // The login reply must show "Administrador"; the body is then chosen by the label built
        // from EMPRESA and the seeded name.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", EMPRESA + " - Prefeitura EZ2");
    }

    /**
     * For example, "cadastroVinculo" gives "/sip/cadastros/cadastroVinculo.xhtml".
     */
    static String path(String page) {
        return "/sip/cadastros/" + page + ".xhtml";
    }

    /** A full post of form f pressing button, with the given field ids (under f) and values. */
    String press(String p, String f, String button, String... fields) throws Exception {
        // Values go in name/value pairs: the form id sent as its own value marks form f as
        // submitted, and the pressed button's id goes with an empty value.
        List<String> values = new ArrayList<>(Arrays.asList(f, f, f + ":" + button, ""));
        // Reads fields as id/value pairs; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            // Ids that already start with "f:" are kept, and others get the prefix, so "e_nome"
            // becomes "formVinculo:e_nome"; pick returns unprefixed ids for this reason.
            values.add(fields[i].startsWith(f + ":") ? fields[i] : f + ":" + fields[i]);
            values.add(fields[i + 1]);
        }
        return sip.post(p, values.toArray(new String[0]));
    }

    /** Picks the first item an autocomplete offers for text; answers its two fields for a post. */
    String[] pick(String p, String f, String id, String text) throws Exception {
        // Sends the typed text as the autocomplete's _query parameter; the reply lists offered
        // items as data-item-value and data-item-label attributes.
        String offered = sip.ajax(p, f, f + ":" + id, f + ":" + id, f + ":" + id, f + ":" + id + "_query", text);
        // Only the first match is used: group 1 is the stored value and group 2 is the shown
        // label.
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"").matcher(offered);
        // Fails with the whole reply as the message when nothing is offered, for example if the
        // seeded row is missing.
        assertTrue(offered, item.find());
        // The label goes in the visible _input field and the value in the hidden _hinput field, so
        // e_evento yields {"e_evento_input", label, "e_evento_hinput", value}.
        return new String[] {id + "_input", item.group(2), id + "_hinput", item.group(1)};
    }

    /** Cancel as the browser sends it: only the button is processed. */
    void cancel(String p, String f) throws Exception {
        // Because only the button is executed, no field is validated, which lets a test leave a
        // form the server has just refused.
        sip.ajax(p, f, f + ":cancelar", f + ":cancelar", "@form", f + ":cancelar", "");
    }

    /**
     * Concatenates the arrays in order, keeping any field sent twice.
     */
    static String[] join(String[]... parts) {
        List<String> all = new ArrayList<>();
        for (String[] part : parts) {
            all.addAll(Arrays.asList(part));
        }
        return all.toArray(new String[0]);
    }

    void assertSaved(String body) {
        // Success messages of the save and remove actions all contain "com sucesso"; the whole
        // page is the failure message.
        assertTrue(body, body.contains("com sucesso"));
    }

    /** Selects the grid row that shows text and removes it. */
    void remove(String p, String f, String listed, String text) throws Exception {
        // rowWith, shared with CadastrosEZIT, receives the listing page and the shown text; its
        // result is sent as the grid selection for the delete.
        String removed = press(p, f, "excluir", "grid_selection", rowWith(listed, text));
        assertTrue(removed, removed.contains("com sucesso"));
    }

    @Test
    public void eventualFalta() throws Exception {
        String p = path("cadastroEventualFalta");
        String f = "formEventualFalta";
        // Each test fetches its page first; every post that follows goes to that same page.
        sip.get(p);
        // "incluir" opens a blank edit form; its reply is not needed here.
        press(p, f, "incluir");
        // The picker pairs are kept and sent again with every save, because press posts only the
        // fields it is given.
        String[] pickers = join(pick(p, f, "e_trabalhador", "Servidora EZ"), pick(p, f, "e_evento", "Evento EZ"));
        assertSaved(press(p, f, "salvar", join(pickers, new String[] {"e_data_input", DIA, "e_dias", "1", "e_quantidadeHoras", "8",
            "e_horasLancamento", "8", "e_motivo", "Consulta EZ2"})));
        // CAST to INTEGER makes the result read "1" whatever scale the DIAS column has.
        assertEquals(Collections.singletonList("1"), query("SELECT CAST(DIAS AS INTEGER) FROM FALTAS WHERE EMPRESA = ?", EMPRESA));

        // Filtering with no fields lists all of this body's absences.
        String listed = press(p, f, "filtrar");
        String edit = press(p, f, "alterar", "grid_selection", rowWith(listed, "8201 - Servidora EZ2"));
        assertTrue(edit, edit.contains("Consulta EZ2"));
        // Saving the edit form updates the same row: the check below still finds a single row, now
        // with 2 days and 16 hours.
        assertSaved(press(p, f, "salvar", join(pickers, new String[] {"e_data_input", DIA, "e_dias", "2", "e_quantidadeHoras", "16",
            "e_horasLancamento", "16", "e_motivo", "Consulta EZ2"})));
        assertEquals(Collections.singletonList("2"), query("SELECT CAST(DIAS AS INTEGER) FROM FALTAS WHERE EMPRESA = ?", EMPRESA));

        press(p, f, "incluir");
        // The date is left blank, so the save must be refused.
        String refused = press(p, f, "salvar", join(pickers, new String[] {"e_data_input", "", "e_dias", "1"}));
        // The refusal shows the validation text and still shows the save button, so the page
        // stayed on the edit form.
        assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
        // Leaves the refused form so the listing below starts from the grid.
        cancel(p, f);

        // Removes the row inside the test too, so later tests on FALTAS start empty.
        remove(p, f, press(p, f, "filtrar"), "8201 - Servidora EZ2");
        assertEquals(Collections.emptyList(), query("SELECT ID FROM FALTAS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void eventuaisDiversos() throws Exception {
        String p = path("cadastroEventuaisDiversos");
        String f = "formEventuaisDiversos";
        sip.get(p);
        press(p, f, "incluir");
        String[] pickers = join(pick(p, f, "e_trabalhador", "Servidora EZ"), pick(p, f, "e_evento", "Evento EZ"));
        // These fields are the same on create and on edit; only the start date and the unit value
        // change between saves.
        String[] rest = {"e_controle_input", "UNICO", "e_quantidade", "1", "e_percentual", "0", "e_quantidadeHoras", "0",
            "e_referenciaTipo_input", "FOLHA_MENSAL"};
        assertSaved(press(p, f, "salvar", join(pickers, rest, new String[] {"e_dataInicial_input", DIA, "e_valorUnitario", "100"})));
        // VALORUNI holds the posted unit value of 100.
        assertEquals(Collections.singletonList("100"), query("SELECT CAST(VALORUNI AS INTEGER) FROM EVENTUAIS WHERE EMPRESA = ?", EMPRESA));

        String listed = press(p, f, "filtrar");
        press(p, f, "alterar", "grid_selection", rowWith(listed, "8201 - Servidora EZ2"));
        // The edit save sends the same pickers with a unit value of 150; the single-row check
        // shows the record was updated rather than added.
        assertSaved(press(p, f, "salvar", join(pickers, rest, new String[] {"e_dataInicial_input", DIA, "e_valorUnitario", "150"})));
        assertEquals(Collections.singletonList("150"), query("SELECT CAST(VALORUNI AS INTEGER) FROM EVENTUAIS WHERE EMPRESA = ?", EMPRESA));

        press(p, f, "incluir");
        // Same fields with a blank start date, which the server must refuse.
        String refused = press(p, f, "salvar", join(pickers, rest, new String[] {"e_dataInicial_input", "", "e_valorUnitario", "1"}));
        assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
        cancel(p, f);

        remove(p, f, press(p, f, "filtrar"), "8201 - Servidora EZ2");
        assertEquals(Collections.emptyList(), query("SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void ordemExclusaoConvenios() throws Exception {
        String p = path("cadastroOrdemExclusaoConvenios");
        String f = "formOrdemExclusaoConvenios";
        String check = "SELECT ORDEM FROM ORDEM_EXCLUSAO_CONVENIOS WHERE EMPRESA = ?";
        sip.get(p);
        press(p, f, "incluir");
        String[] evento = pick(p, f, "e_evento", "Evento EZ");
        // The event picker and an order of 3 are enough to save.
        assertSaved(press(p, f, "salvar", join(evento, new String[] {"e_ordem", "3"})));
        assertEquals(Collections.singletonList("3"), query(check, EMPRESA));

        String listed = press(p, f, "filtrar");
        press(p, f, "alterar", "grid_selection", rowWith(listed, "8201 - Evento EZ2"));
        // Only the order is posted on edit; the row keeps its event and its order becomes 5.
        assertSaved(press(p, f, "salvar", "e_ordem", "5"));
        assertEquals(Collections.singletonList("5"), query(check, EMPRESA));

        press(p, f, "incluir");
        // A second entry for the same event is refused as a code in use even with a different
        // order of 7.
        String refused = press(p, f, "salvar", join(pick(p, f, "e_evento", "Evento EZ"), new String[] {"e_ordem", "7"}));
        assertTrue(refused, refused.contains(EM_USO));
        cancel(p, f);

        remove(p, f, press(p, f, "filtrar"), "8201 - Evento EZ2");
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void tabelaPrevidenciaUsuarioWithItsBand() throws Exception {
        String p = path("cadastroTabelaPrevidenciaUsuario");
        String f = "formTabelaPrevidenciaUsuario";
        sip.get(p);
        press(p, f, "incluir");
        // The head holds code 8201, a name, the current month and year, and the event picker; it
        // is sent again with every post so the form keeps its values.
        String[] head = join(new String[] {"e_aliquotaPrevidenciaUsuarioPK_codigo", "8201", "e_nome", "Regime EZ2", "e_mes", MES, "e_ano", ANO},
                pick(p, f, "e_evento", "Evento EZ"));
        // "incluirItem" opens the band editor, which is confirmed by the i_aliquota field
        // appearing.
        String opened = press(p, f, "incluirItem", head);
        assertTrue(opened, opened.contains(f + ":i_aliquota"));
        // Band 1 runs from 0.01 to 5000 at a rate of 11.
        String[] band = {"i_faixa", "1", "i_de", "0.01", "i_ate", "5000", "i_aliquota", "11"};
        // "adicionarItem" adds the band to the table being edited; its upper bound of 5000 then
        // shows on the page.
        String added = press(p, f, "adicionarItem", join(head, band));
        assertTrue(added, added.contains("5000"));
        // The band fields go along with the save as well.
        assertSaved(press(p, f, "salvar", join(head, band)));
        assertEquals(Collections.singletonList("Regime EZ2"), query("SELECT NOME FROM ALIQPREVUSUARIO WHERE EMPRESA = ?", EMPRESA));
        // One item, with rate 11, is stored under table 8201.
        assertEquals(Collections.singletonList("11"), query("SELECT CAST(ALIQUOTA AS INTEGER) FROM ALIQPREVUSUARIO_ITENS WHERE TABELA = 8201"));

        String listed = press(p, f, "filtrar", "f_nome", "Regime EZ2");
        String edit = press(p, f, "alterar", "grid_selection", rowWith(listed, "Regime EZ2"));
        assertTrue(edit, edit.contains("5000"));
        // The rename posts a new name with the picker, month and year but no code; the stored row
        // keeps code 8201.
        assertSaved(press(p, f, "salvar", join(pick(p, f, "e_evento", "Evento EZ"), new String[] {"e_nome", "Regime B EZ2", "e_mes", MES, "e_ano", ANO})));
        assertEquals(Collections.singletonList("Regime B EZ2"), query("SELECT NOME FROM ALIQPREVUSUARIO WHERE EMPRESA = ?", EMPRESA));

        press(p, f, "incluir");
        // Including again with the original head is refused because code 8201 is in use, even
        // though the stored row was renamed.
        String refused = press(p, f, "salvar", head);
        assertTrue(refused, refused.contains(EM_USO));
        cancel(p, f);

        // Filtering by "Regime" still lists the renamed row.
        remove(p, f, press(p, f, "filtrar", "f_nome", "Regime"), "Regime B EZ2");
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM ALIQPREVUSUARIO WHERE EMPRESA = ?", EMPRESA));
    }

    /** Bands of two tables of one month are not checked against each other. */
    @Test
    public void tabelaPrevidenciaUsuarioBesideAnother() throws Exception {
        String p = path("cadastroTabelaPrevidenciaUsuario");
        String f = "formTabelaPrevidenciaUsuario";
        // Each row holds a code, a name, then triples of band number, lower bound and upper bound:
        // table 8202 has one band and table 8203 has two, three items in all.
        String[][] tabelas = {{"8202", "Regime C EZ2", "1", "0.01", "5000"}, {"8203", "Regime D EZ2", "1", "0.01", "1000", "2", "1000.01", "5000"}};
        sip.get(p);
        for (String[] tabela : tabelas) {
            press(p, f, "incluir");
            String[] head = join(new String[] {"e_aliquotaPrevidenciaUsuarioPK_codigo", tabela[0], "e_nome", tabela[1], "e_mes", MES, "e_ano", ANO},
                    pick(p, f, "e_evento", "Evento EZ"));
            // Steps through the triples from index 2: i = 2 only for table 8202, and i = 2 and 5
            // for table 8203.
            for (int i = 2; i < tabela.length; i += 3) {
                press(p, f, "incluirItem", head);
                // Every band uses a rate of 11; only the bounds differ between the two tables.
                press(p, f, "adicionarItem", join(head, new String[] {"i_faixa", tabela[i], "i_de", tabela[i + 1], "i_ate", tabela[i + 2], "i_aliquota", "11"}));
            }
            // Saved with the head only, since the bands were already added to the form.
            assertSaved(press(p, f, "salvar", head));
        }
        // Each item reads as "table|band", ordered by table and then band, so all three bands of
        // the two tables of the same month must be stored.
        assertEquals(Arrays.asList("8202|1", "8203|1", "8203|2"),
                query("SELECT TABELA || '|' || FAIXA FROM ALIQPREVUSUARIO_ITENS WHERE TABELA IN (8202, 8203) ORDER BY TABELA, FAIXA"));
        // Each table is filtered by its own name and removed.
        for (String[] tabela : tabelas) {
            remove(p, f, press(p, f, "filtrar", "f_nome", tabela[1]), tabela[1]);
        }
    }

    @Test
    public void movimentoTomadorObra() throws Exception {
        String p = path("cadastroMovimentoTomadorObra");
        String f = "formMovimentoTomadorObra";
        String check = "SELECT CAST(VALORFATURA AS INTEGER) FROM MOVTOTOMADOROBRA WHERE EMPRESA = ?";
        sip.get(p);
        press(p, f, "incluir");
        String[] tomador = pick(p, f, "e_tomadorObra", "Construtora EZ");
        // The service date, month, year, retention and family allowance are the same on both
        // saves; only the invoice value changes.
        String[] rest = {"e_dataServico_input", DIA, "e_mes", MES, "e_ano", ANO, "e_valorRetencao", "110", "e_salarioFamilia", "0"};
        assertSaved(press(p, f, "salvar", join(tomador, rest, new String[] {"e_valorFatura", "1000"})));
        assertEquals(Collections.singletonList("1000"), query(check, EMPRESA));

        String listed = press(p, f, "filtrar");
        // The code is assigned on save, so it is read back from the table to find the grid row and
        // later to remove it.
        String row = query("SELECT CODIGO FROM MOVTOTOMADOROBRA WHERE EMPRESA = ?", EMPRESA).get(0);
        String edit = press(p, f, "alterar", "grid_selection", rowWith(listed, row));
        // The edit form must show the picked contractor's name.
        assertTrue(edit, edit.contains("Construtora EZ2"));
        assertSaved(press(p, f, "salvar", join(tomador, rest, new String[] {"e_valorFatura", "2000"})));
        assertEquals(Collections.singletonList("2000"), query(check, EMPRESA));

        press(p, f, "incluir");
        // A blank service date, which the server must refuse.
        String refused = press(p, f, "salvar", join(tomador, new String[] {"e_dataServico_input", "", "e_mes", MES, "e_ano", ANO}));
        assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
        cancel(p, f);

        remove(p, f, press(p, f, "filtrar"), row);
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void manutencaoSaldosCaged() throws Exception {
        String p = path("cadastroManutencaoSaldosCaged");
        String f = "formManutencaoSaldosCaged";
        String check = "SELECT ADMITIDOS FROM CAGED WHERE EMPRESA = ?";
        sip.get(p);
        // A new balance starts at the body's latest monthly reference.
        String opened = press(p, f, "incluir");
        // ANO is the year of the reference seeded for the current month, so the value shows that
        // the form filled it in.
        assertTrue(opened, opened.contains("value=\"" + ANO + "\""));
        // The previous balance is 10 and dismissals are 1, so admitting 3 gives a current balance
        // of 12 (10 + 3 − 1), and admitting 4 on edit gives 13.
        String[] key = {"e_cagedPK_ano", ANO, "e_cagedPK_mes", MES, "e_demitidos", "1", "e_saldoAnterior", "10"};
        assertSaved(press(p, f, "salvar", join(key, new String[] {"e_admitidos", "3", "e_saldoAtual", "12"})));
        assertEquals(Collections.singletonList("3"), query(check, EMPRESA));

        String listed = press(p, f, "filtrar");
        // Rows are listed under the body code, so the row is selected by EMPRESA.
        press(p, f, "alterar", "grid_selection", rowWith(listed, EMPRESA));
        assertSaved(press(p, f, "salvar", join(key, new String[] {"e_admitidos", "4", "e_saldoAtual", "13"})));
        assertEquals(Collections.singletonList("4"), query(check, EMPRESA));

        press(p, f, "incluir");
        // A blank year, which the server must refuse.
        String refused = press(p, f, "salvar", "e_cagedPK_ano", "", "e_cagedPK_mes", MES, "e_admitidos", "1");
        assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
        cancel(p, f);

        remove(p, f, press(p, f, "filtrar"), EMPRESA);
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void tabelaAtualizacaoMonetariaFilteredByMonthAndYear() throws Exception {
        String p = path("cadastroTabelaAtualizacaoMonetariaSalarioContribuicao");
        String f = "formTabelaAtualizacaoMonetariaSalarioContribuicao";
        // The factor times 10 as an integer: 2.5 gives 25 and 3.5 gives 35.
        String check = "SELECT CAST(FATOR * 10 AS INTEGER) FROM ALIQSALAPOSENTADO WHERE ANO = '8201'";
        // December of year 8201, matching the month 12 and year 8201 of the row saved below.
        String[] filter = {"f_mes_input", "DEZEMBRO", "f_ano", "8201"};
        sip.get(p);
        // Filtering without a year is refused with the required-year message.
        String refused = press(p, f, "filtrar");
        assertTrue(refused, refused.contains("O Ano é obrigatório"));

        press(p, f, "incluir");
        // The key is year 8201, month 12 and item 8201, for contribution July 2001 with a factor
        // of 2.5.
        assertSaved(press(p, f, "salvar", "e_pk_ano", "8201", "e_pk_mes", "12", "e_pk_item", "8201", "e_anoContribuicao", "2001",
                "e_mesContribuicao", "7", "e_fator", "2.5"));
        assertEquals(Collections.singletonList("25"), query(check));

        String listed = press(p, f, "filtrar", filter);
        // The filter lists exactly one row.
        assertEquals(listed, 1, rowKeys(listed).size());
        // The filter fields go along with the selection so the grid behind it is the filtered one;
        // the delete below does the same.
        press(p, f, "alterar", join(filter, new String[] {"grid_selection", rowWith(listed, "2001")}));
        // Only the contribution fields and the factor are posted; the key stays the same, and the
        // factor becomes 3.5.
        assertSaved(press(p, f, "salvar", "e_anoContribuicao", "2001", "e_mesContribuicao", "7", "e_fator", "3.5"));
        assertEquals(Collections.singletonList("35"), query(check));

        listed = press(p, f, "filtrar", filter);
        String removed = press(p, f, "excluir", join(filter, new String[] {"grid_selection", rowWith(listed, "2001")}));
        assertSaved(removed);
        assertEquals(Collections.emptyList(), query(check));
        // The import takes the month and year of the filter: a row per contribution month of the sheet.
        press(p, f, "filtrar", filter);
        // Two contribution months, July and August 2001, with factors 4.25 and 4.5, below a header row.
        byte[] sheet = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/atualizacao-monetaria-ez2.xls"));
        // Uploads the sheet through the form's "importar" button; the reply must not call the file
        // invalid.
        String imported = sip.upload(p, f, f + ":importar", "atualizacao-monetaria-ez2.xls", sheet);
        assertTrue(imported, !imported.contains("inválida"));
        // Items are numbered 1 and 2 in sheet order, and factors are taken times 100: 4.25 gives
        // 425 and 4.5 gives 450. These rows stay in the table until the class cleanup removes year
        // 8201.
        assertEquals(Arrays.asList("2001/7/1/425", "2001/8/2/450"), query("SELECT ANO_CONTRIBUICAO || '/' || CAST(MES_CONTRIBUICAO AS INTEGER)"
                + " || '/' || ITEM || '/' || CAST(FATOR * 100 AS INTEGER) FROM ALIQSALAPOSENTADO WHERE ANO = '8201' AND MES = '12' ORDER BY ITEM"));
        // The same bytes under a .txt name are refused for their extension, so the check goes by
        // the file name.
        String wrong = sip.upload(p, f, f + ":importar", "fatores.txt", sheet);
        assertTrue(wrong, wrong.contains("O extensão do arquivo enviado é inválida"));
    }

    @Test
    public void relacaoCargosDiariasWithItsPosts() throws Exception {
        String p = path("cadastroRelacaoCargosDiarias");
        String f = "formRelacaoCargosDiarias";
        // The description is sent with every post so the form keeps it while items are added.
        String[] descricao = {"e_descricao", "Diarias EZ2"};
        sip.get(p);
        press(p, f, "incluir");
        press(p, f, "incluirItem", descricao);
        String[] cargo = pick(p, f, "i_cargo", "Cargo EZ");
        // The picked post is added to the unsaved group and listed as "8201 - Cargo EZ2".
        String added = press(p, f, "adicionarItem", join(descricao, cargo));
        assertTrue(added, added.contains("8201 - Cargo EZ2"));
        press(p, f, "incluirItem", descricao);
        // Adding the same post a second time, even before the group is saved, is refused.
        String twice = press(p, f, "adicionarItem", join(descricao, pick(p, f, "i_cargo", "Cargo EZ")));
        assertTrue(twice, twice.contains("Este cargo já está cadastrado"));
        // Only one item is stored even though two adds were tried, as the single CARGO row below
        // shows.
        assertSaved(press(p, f, "salvar", join(descricao, cargo)));
        assertEquals(Collections.singletonList("8201"), query("SELECT CARGO FROM DIARIA_CARGO_ITENS WHERE EMPRESA = ?", EMPRESA));

        String listed = press(p, f, "filtrar", "f_descricao", "Diarias EZ2");
        String edit = press(p, f, "alterar", "grid_selection", rowWith(listed, "Diarias EZ2"));
        assertTrue(edit, edit.contains("8201 - Cargo EZ2"));
        // On the stored group, the same cargo is refused again.
        press(p, f, "incluirItem", descricao);
        String again = press(p, f, "adicionarItem", join(descricao, pick(p, f, "i_cargo", "Cargo EZ")));
        assertTrue(again, again.contains("Este cargo já está cadastrado"));
        // Renames the group; its stored item stays with it.
        assertSaved(press(p, f, "salvar", "e_descricao", "Diarias B EZ2"));
        assertEquals(Collections.singletonList("Diarias B EZ2"), query("SELECT DESCRICAO FROM DIARIA_CARGO WHERE EMPRESA = ?", EMPRESA));

        // Removing the group also clears its items, as the two checks below show.
        remove(p, f, press(p, f, "filtrar", "f_descricao", "EZ2"), "Diarias B EZ2");
        assertEquals(Collections.emptyList(), query("SELECT ID FROM DIARIA_CARGO WHERE EMPRESA = ?", EMPRESA));
        assertEquals(Collections.emptyList(), query("SELECT CARGO FROM DIARIA_CARGO_ITENS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void registroAvaliacao() throws Exception {
        String p = path("cadastroRegistroAvaliacao");
        String f = "formRegistroAvaliacao";
        String check = "SELECT NUMERO FROM AVALIACAO WHERE EMPRESA_AVALIADO = ?";
        sip.get(p);
        press(p, f, "incluir");
        // Both worker pickers, e_trabalhador1 and e_trabalhador, get the seeded worker, and the
        // third picker takes the seeded questionnaire.
        String[] pickers = join(pick(p, f, "e_trabalhador1", "Servidora EZ"), pick(p, f, "e_trabalhador", "Servidora EZ"),
                pick(p, f, "e_avaliacaoQuestionario", "Questionario EZ"));
        String[] rest = {"e_data_input", DIA, "e_pontuacaoTotal", "87.5"};
        // A blank number is refused first; the same form is then saved with a number.
        String refused = press(p, f, "salvar", join(pickers, rest, new String[] {"e_codigo", "8201", "e_numero", ""}));
        assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
        assertSaved(press(p, f, "salvar", join(pickers, rest, new String[] {"e_codigo", "8201", "e_numero", "82/2026"})));
        assertEquals(Collections.singletonList("82/2026"), query(check, EMPRESA));

        // Lists evaluations by code 8201, the code given on save.
        String listed = press(p, f, "filtrar", "f_codigo", "8201");
        press(p, f, "alterar", "grid_selection", rowWith(listed, "8201"));
        // The edit posts the date, score and new number, without pickers or code.
        assertSaved(press(p, f, "salvar", join(rest, new String[] {"e_numero", "83/2026"})));
        assertEquals(Collections.singletonList("83/2026"), query(check, EMPRESA));

        remove(p, f, press(p, f, "filtrar", "f_codigo", "8201"), "8201");
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void vinculo() throws Exception {
        String p = path("cadastroVinculo");
        String f = "formVinculo";
        String check = "SELECT NOME FROM VINCULO WHERE EMPRESA = ?";
        sip.get(p);
        String opened = press(p, f, "incluir");
        // Each menu as the browser sends it: its first option.
        List<String> menus = new ArrayList<>();
        // Captures each select whose id is "f:e_..._input" along with its first option value; the
        // ids are taken without the form prefix, so press adds it.
        Matcher menu = Pattern.compile("<select id=\"" + f + ":(e_\\w+_input)\"[^>]*><option value=\"([^\"]*)\"").matcher(opened);
        // Adds each menu as an id/value pair, the shape press expects.
        while (menu.find()) {
            menus.add(menu.group(1));
            menus.add(menu.group(2));
        }
        // The code has two characters; the body's own code range does not fit it.
        String[] novo = join(menus.toArray(new String[0]), new String[] {"e_vinculoPK_codigo", "82", "e_nome", "Efetivo EZ2"});
        assertSaved(press(p, f, "salvar", novo));
        assertEquals(Collections.singletonList("Efetivo EZ2"), query(check, EMPRESA));

        String listed = press(p, f, "filtrar", "f_nome", "Efetivo EZ2");
        press(p, f, "alterar", "grid_selection", rowWith(listed, "Efetivo EZ2"));
        // The edit sends the menus and a new name but no code.
        assertSaved(press(p, f, "salvar", join(menus.toArray(new String[0]), new String[] {"e_nome", "Efetivo B EZ2"})));
        assertEquals(Collections.singletonList("Efetivo B EZ2"), query(check, EMPRESA));

        press(p, f, "incluir");
        // The same new record again is refused because code 82 is already in use.
        String refused = press(p, f, "salvar", novo);
        assertTrue(refused, refused.contains(EM_USO));
        cancel(p, f);

        remove(p, f, press(p, f, "filtrar", "f_nome", "Efetivo B EZ2"), "Efetivo B EZ2");
        assertEquals(Collections.emptyList(), query(check, EMPRESA));
    }

    @Test
    public void salaryChangeRaisesTheFilteredReferences() throws Exception {
        String p = path("cadastroSalario");
        String f = "formSalario";
        sip.get(p);
        // Narrows the listing to the seeded reference; the one-row check below makes sure the
        // change has one target.
        String listed = press(p, f, "filtrar", "f_nome", "Referencia EZ2");
        assertEquals(listed, 1, rowKeys(listed).size());
        // "alterarValores" opens the change form, which is confirmed by its value field and its
        // process button.
        String opened = press(p, f, "alterarValores");
        assertTrue(opened, opened.contains(f + ":altValor") && opened.contains(f + ":processarAlteracao"));
        // A 10% increase with 2 decimals, plus the legal type picker, document data and a note:
        // 1000 × 1.10 gives the 1100 checked below.
        String[] alteracao = join(pick(p, f, "altTipoLegal", "Decreto EZ"), new String[] {"altMes", MES,
            "altAno", ANO, "altTipoOperacao_input", "%", "altOperacao_input", "Para Mais", "altValor", "10", "altCasasDecimais", "2",
            "altCriterio_input", "1", "altTipoAto_input", "NENHUM", "altNumeroDocumento", "82/" + ANO, "altDataDocumento_input", DIA,
            "altObs", "Reajuste EZ2"});
        String done = press(p, f, "processarAlteracao", alteracao);
        assertTrue(done, done.contains("realizada com Sucesso"));
        // The reference now holds 1100.
        assertEquals(Collections.singletonList("1100"), query("SELECT CAST(VALOR AS INTEGER) FROM SALARIOS WHERE EMPRESA = ?", EMPRESA));
        // The history item keeps the value before the change, 1000.
        assertEquals(Collections.singletonList("1000"),
                query("SELECT CAST(VALOR_ANTERIOR AS INTEGER) FROM HISTSAL_SALS WHERE EMPRESA = ?", EMPRESA));

        // A second change in the same view; undo takes the latest one back, by its date and time.
        press(p, f, "alterarValores");
        // Running the same change again gives 1100 × 1.10 = 1210.
        assertTrue(press(p, f, "processarAlteracao", alteracao).contains("realizada com Sucesso"));
        assertEquals(Collections.singletonList("1210"), query("SELECT CAST(VALOR AS INTEGER) FROM SALARIOS WHERE EMPRESA = ?", EMPRESA));
        // Every history head of the body has both a date and a time, which the undo relies on to
        // find the latest change.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM HISTSAL WHERE EMPRESA = ? AND (DATA IS NULL OR HORA IS NULL)", EMPRESA));
        sip.get("/sip/relatorios/desfazerAlteracaoSalarial.xhtml");
        // The undo page is fetched and then posted with only the form marker and its button.
        String desfeito = sip.post("/sip/relatorios/desfazerAlteracaoSalarial.xhtml", "formDesfazer", "formDesfazer", "formDesfazer:desfazer", "");
        assertTrue(desfeito, desfeito.contains("desfeita com sucesso"));
        // Only the latest change is undone: the value goes back to 1100, not to 1000.
        assertEquals(Collections.singletonList("1100"), query("SELECT CAST(VALOR AS INTEGER) FROM SALARIOS WHERE EMPRESA = ?", EMPRESA));
    }

    @Test
    public void movimentoTomadorObraTakesItsCodeFromTheGenerator() throws Exception {
        String p = path("cadastroMovimentoTomadorObra");
        String f = "formMovimentoTomadorObra";
        // Only the row with invoice 3000 is looked at, so it cannot be confused with rows from the
        // other movement test.
        String check = "SELECT CODIGO FROM MOVTOTOMADOROBRA WHERE EMPRESA = ? AND CAST(VALORFATURA AS INTEGER) = 3000";
        try {
            sip.get(p);
            press(p, f, "incluir");
            // The assertion after this save reads GEN_MOVTOTOMADOROBRA with a step of 0, which
            // returns its current value without advancing it, so the stored code must be the last
            // value drawn.
            assertSaved(press(p, f, "salvar", join(pick(p, f, "e_tomadorObra", "Construtora EZ"), new String[] {"e_dataServico_input", DIA,
                "e_mes", MES, "e_ano", ANO, "e_valorRetencao", "0", "e_salarioFamilia", "0", "e_valorFatura", "3000"})));
            // Two saves at once each draw their own value, where the table's highest code plus one would be the same for both.
            assertEquals(query("SELECT GEN_ID(GEN_MOVTOTOMADOROBRA, 0) FROM RDB$DATABASE"), query(check, EMPRESA));
        } finally {
            // Deletes the row even when an assertion fails; otherwise it would stay until the
            // class cleanup and break the single-row checks of movimentoTomadorObra.
            sql("DELETE FROM MOVTOTOMADOROBRA WHERE EMPRESA = ? AND CAST(VALORFATURA AS INTEGER) = 3000", EMPRESA);
        }
    }
}
