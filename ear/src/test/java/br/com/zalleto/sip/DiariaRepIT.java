/*
 * Drives the per diem and time-clock register pages of a running server through SipClient, then
 * reads back what they stored with SQL. Rows of bodies 5D1, 5D2 and 5D4 are deleted before and
 * after the class. Each test logs in, makes its body on the body page and seeds positions by SQL
 * (the second test also seeds salaries and a worker). It then opens a new session so the new body
 * can be selected. Finally it builds, in order, the country, position group and international
 * table that a per diem or a table copy needs.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two bodies, 5D1 and 5D2, made on the body page, each with a worker. In 5D1 two per diem
 * classifications, a country, a position group and the international table of 2059 are made on
 * their pages; on the per diem page the table is found by its year and by its description and
 * each classification by its number; an end before the start is refused; an international per
 * diem reopens as such and keeps its type when saved again, and a national one follows. Each
 * body gets a time-clock device, and its grid lists that body's device only.
 */
public class DiariaRepIT {

    /**
     * Page of the per diem register; the second test posts every per diem step to it.
     */
    private static final String DIARIAS = "/sip/cadastros/cadastroDiaria.xhtml";
    /**
     * Page of the time-clock device register, used when re-submitting a refused device and when
     * filtering its grid.
     */
    private static final String REPS = "/sip/cadastros/cadastroRepConfig.xhtml";
    /**
     * One line per per-diem row of 5D1 in ITEM order: type code, international item ID or 0 when
     * the row has none, classification ID and reason. The final check can then compare type, table
     * and class of every row in one list.
     */
    private static final String TIPOS = "SELECT TIPO_DIARIA || ' ' || COALESCE(DIARIA_INTERNACIONAL_ID, 0) || ' ' || DIARIA_CLASSIFICACAO_ID || ' ' || MOTIVO"
            + " FROM DIARIAS WHERE EMPRESA = '5D1' ORDER BY ITEM";

    /**
     * Not static, so each test starts with its own client; the tests also replace it with a fresh
     * one after making a body.
     */
    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are matched by key prefix, which covers every 5D body at once.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5D'");
        // The items are found through the year table in a subquery, so this must run before the
        // loop deletes DIARIA_INTERNACIONAL_ANO; afterwards the subquery would match nothing and
        // the items would stay.
        sql("DELETE FROM DIARIA_INTERNACIONAL WHERE DIARIA_INTERNACIONAL_ANO_ID IN (SELECT ID FROM DIARIA_INTERNACIONAL_ANO WHERE EMPRESA IN ('5D1', '5D4'))");
        // Group items go before DIARIA_CARGO, which the loop removes.
        sql("DELETE FROM DIARIA_CARGO_ITENS WHERE EMPRESA IN ('5D1', '5D4')");
        // Children come before the rows they point at: per diems before classifications, years,
        // countries and groups; workers before CARGOS and SALARIOS.
        for (String table : new String[]{"DIARIAS", "DIARIA_CLASSIFICACAO", "DIARIA_INTERNACIONAL_ANO", "DIARIA_INTERNACIONAL_PAIS", "DIARIA_CARGO",
            "REP_CONFIG", "REFERENCIA", "MES", "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5D1', '5D2', '5D4')");
        }
        // Body rows go last, after every table keyed by EMPRESA.
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5D1', '5D2', '5D4')");
    }

    /** Incluir on a register page, then the button with the given fields over what the form shows. */
    private String incluir(String page, String form, String button, String... values) throws Exception {
        // Gets the page first so the session has it before its form is posted. It then presses
        // Incluir with an empty value to open a blank record, and hands that answer to submit,
        // which posts the chosen button with the given name/value pairs over the fields the answer
        // shows.
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":" + button, values);
    }

    @Test
    public void januaryCopiesTheInternationalTableOfLastYearOnceWithAllItsItems() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        assertTrue(incluir("cadastroEntidade", "formEntidade", "salvar", "formEntidade:editCodigo", "5D4",
                "formEntidade:editNome", "Prefeitura Diaria 5D4").contains("Registro gravado com sucesso."));
        // The group page finds a position by the name "Cargo Diaria", so this row must exist
        // before the group is made.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('5D4', '59', 59014, 'Cargo Diaria')");
        // The body 5D4 was made after this session logged in, so only a new login can select it.
        sip = new SipClient();
        sip.login("admin", "admin");
        selecionarEntidade(sip, "/sip/index.xhtml", "5D4 - Prefeitura Diaria 5D4");
        // One country per table item, so the table gets two items.
        for (String pais : new String[]{"Pais 59A", "Pais 59B"}) {
            incluir("cadastroDiariaRelacaoPaises", "formPais", "salvar", "formPais:editDescricao", pais);
        }
        String g = "formRelacaoCargosDiarias";
        String grupos = "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml";
        // Opens a new group with its description typed and presses incluirItem to open the
        // position sub-form.
        String grupo = incluir("cadastroRelacaoCargosDiarias", g, "incluirItem", g + ":e_descricao", "Grupo 59");
        // pick answers two name/value pairs for the found position; adicionarItem adds it to the
        // group before the group is saved.
        grupo = submit(sip, grupos, grupo, g, g + ":adicionarItem", pick(sip, grupos, g, g + ":i_cargo", "Cargo Diaria"));
        submit(sip, grupos, grupo, g, g + ":salvar");
        String i = "formDiariaInternacional";
        String internacional = "/sip/cadastros/cadastroDiariaInternacional.xhtml";
        // Opens a blank table and presses itemIncluir, which opens the item form for the first
        // item.
        incluir("cadastroDiariaInternacional", i, "itemIncluir");
        for (String[] item : new String[][]{{"Pais 59A", "250"}, {"Pais 59B", "300"}}) {
            // After an item is added the item form is closed, so the second item needs itemIncluir
            // pressed again by ajax, redrawing itensView.
            if (item[0].endsWith("B")) {
                sip.ajax(internacional, i, i + ":itemIncluir", i + ":itemIncluir", i + ":itensView", i + ":itemIncluir", "");
            }
            String[] pais = pick(sip, internacional, i, i + ":itemPais", item[0]);
            String[] cargo = pick(sip, internacional, i, i + ":itemCargo", "Grupo 59");
            // Adds one item by ajax with the picked country, the group and the value, rendering
            // both the button and the item form.
            sip.ajax(internacional, i, i + ":itemAdicionar", i + ":itemAdicionar " + i + ":itemForm", i + ":itensView", pais[0], pais[1], pais[2], pais[3],
                    cargo[0], cargo[1], cargo[2], cargo[3], i + ":itemValor", item[1], i + ":itemAdicionar", "");
        }
        // Saving the header stores the table with the items added above.
        assertTrue(sip.post(internacional, i, i, i + ":editAno", "2059", i + ":editDescricao", "Tabela 59 Exterior", i + ":editMoeda_input", "DOLAR",
                i + ":salvar", "").contains("Registro gravado com sucesso."));
        // Counts items per table of 5D4; the LEFT JOIN keeps a table with no items as a count of 0
        // instead of dropping it.
        String tabelas = "SELECT a.ANO || ' ' || COUNT(i.ID) FROM DIARIA_INTERNACIONAL_ANO a LEFT JOIN DIARIA_INTERNACIONAL i"
                + " ON i.DIARIA_INTERNACIONAL_ANO_ID = a.ID WHERE a.EMPRESA = '5D4' GROUP BY a.ID, a.ANO ORDER BY a.ANO";
        // Before the calculation there is exactly one table, holding both items.
        assertEquals(Collections.singletonList("2059 2"), query(tabelas));

        // The January calculation makes the month, which carries the year's table over: one table, both items.
        calcular(sip, "2060", "01", "05/02/2060", "31/01/2060");
        // After it the old table is unchanged and exactly one new table exists for the next year
        // with the same two items, so the copy happened once and carried every item.
        assertEquals(Arrays.asList("2059 2", "2060 2"), query(tabelas));
    }

    @Test
    public void perDiemsFindTheirTableAndClassAndKeepTheirTypeAndEachBodysDeviceGridListsItsOwn() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String corpo : new String[]{"5D1", "5D2"}) {
            assertTrue(incluir("cadastroEntidade", "formEntidade", "salvar", "formEntidade:editCodigo", corpo,
                    "formEntidade:editNome", "Prefeitura Diaria " + corpo).contains("Registro gravado com sucesso."));
            // A char added to an int adds its code: '1' is 49, giving ID 59049 for 5D1, and '2'
            // gives 59050 for 5D2, so the IDs differ per body. Code '59' is what the worker's
            // current and initial position and salary reference.
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '59', ?, 'Referencia Diaria', 1000)", corpo, 59000 + corpo.charAt(2));
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '59', ?, 'Cargo Diaria')", corpo, 59000 + corpo.charAt(2));
            // Both bodies get a worker with registro 590001; the per diem page later finds it by
            // that number.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, MATRICULA, CONTRATO)"
                    + " VALUES (?, '590001', ?, '1', '59', '59', '59', '59', 590001, 1)", corpo, "Servidor Diaria " + corpo);
        }
        // A session lists the bodies it was given at login.
        sip = new SipClient();
        sip.login("admin", "admin");
        // The classifications, country, group and table below all belong to 5D1.
        selecionarEntidade(sip, "/sip/index.xhtml", "5D1 - Prefeitura Diaria 5D1");

        String c = "formClassificacao";
        for (String classe : new String[]{"Classe 59A", "Classe 59B"}) {
            assertTrue(incluir("cadastroDiariaClassificacao", c, "salvar", c + ":editDescricao", classe, c + ":editPorcentagem", "50")
                    .contains("Registro gravado com sucesso."));
        }
        // Ordered by description, so get(0) is the ID of Classe 59A and get(1) that of Classe 59B.
        List<String> classes = query("SELECT ID FROM DIARIA_CLASSIFICACAO WHERE EMPRESA = '5D1' ORDER BY DESCRICAO");
        incluir("cadastroDiariaRelacaoPaises", "formPais", "salvar", "formPais:editDescricao", "Pais 59");
        String g = "formRelacaoCargosDiarias";
        String grupo = incluir("cadastroRelacaoCargosDiarias", g, "incluirItem", g + ":e_descricao", "Grupo 59");
        grupo = submit(sip, "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml", grupo, g, g + ":adicionarItem",
                pick(sip, "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml", g, g + ":i_cargo", "Cargo Diaria"));
        submit(sip, "/sip/cadastros/cadastroRelacaoCargosDiarias.xhtml", grupo, g, g + ":salvar");
        String i = "formDiariaInternacional";
        String internacional = "/sip/cadastros/cadastroDiariaInternacional.xhtml";
        // The table of 5D1 gets a single item, valued 250.
        incluir("cadastroDiariaInternacional", i, "itemIncluir");
        String[] pais = pick(sip, internacional, i, i + ":itemPais", "Pais 59");
        String[] cargo = pick(sip, internacional, i, i + ":itemCargo", "Grupo 59");
        sip.ajax(internacional, i, i + ":itemAdicionar", i + ":itemAdicionar " + i + ":itemForm", i + ":itensView", pais[0], pais[1], pais[2], pais[3],
                cargo[0], cargo[1], cargo[2], cargo[3], i + ":itemValor", "250", i + ":itemAdicionar", "");
        assertTrue(sip.post(internacional, i, i, i + ":editAno", "2059", i + ":editDescricao", "Tabela 59 Exterior", i + ":editMoeda_input", "DOLAR",
                i + ":salvar", "").contains("Registro gravado com sucesso."));
        // The only item of 5D1; the international per diem row is expected to point at this ID.
        String tabela = query("SELECT i.ID FROM DIARIA_INTERNACIONAL i JOIN DIARIA_INTERNACIONAL_ANO a ON a.ID = i.DIARIA_INTERNACIONAL_ANO_ID"
                + " WHERE a.EMPRESA = '5D1'").get(0);

        // An international per diem: the table found by its description and by its year, the class by its number.
        String d = "formDiaria";
        sip.get(DIARIAS);
        // Opens a blank per diem.
        String page = sip.post(DIARIAS, d, d, d + ":incluir", "");
        String[] trabalhador = pick(sip, DIARIAS, d, d + ":editTrabalhador", "590001");
        // The second string of a pick is the label the search shows; found by description, it
        // joins the table's year, country and group with dashes.
        assertEquals("2059 - Pais 59 - Grupo 59", pick(sip, DIARIAS, d, d + ":editDiariaInternacional", "Tabela 59")[1]);
        // The pick by year is the one submitted.
        String[] diaria = pick(sip, DIARIAS, d, d + ":editDiariaInternacional", "2059");
        // The class is searched by its ID, not by its description.
        String[] classe = pick(sip, DIARIAS, d, d + ":editClassificacao", classes.get(0));
        // Layout: 0–3 worker, 4–7 table, 8–11 class, then name/value pairs; the end date's value
        // sits at index 17 and is set before the start date here.
        String[] campos = {trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], diaria[0], diaria[1], diaria[2], diaria[3],
            classe[0], classe[1], classe[2], classe[3], d + ":editTipo_input", "INTERNACIONAL", d + ":editDataInicio_input", "10/03/2059",
            d + ":editDataFim_input", "05/03/2059", d + ":editDestino", "Paris", d + ":editMotivo", "Congresso 59", d + ":editValor", "500"};
        page = submit(sip, DIARIAS, page, d, d + ":salvar", campos);
        // The refused answer is kept as the page for the second submit.
        assertTrue(page, page.contains("A data final é menor que a data inicial"));
        // Index 17 is the end date value, now after the start date.
        campos[17] = "15/03/2059";
        assertTrue(submit(sip, DIARIAS, page, d, d + ":salvar", campos).contains("Registro gravado com sucesso."));
        // Filters the grid, takes the row key of the row showing Paris, and selects it and presses
        // Alterar in one post.
        page = sip.post(DIARIAS, d, d, d + ":grid_selection", rowKeyOf(sip.post(DIARIAS, d, d, d + ":filtrar", ""), "Paris"), d + ":alterar", "");
        // The reopened form must show the international type already selected.
        assertTrue(page, page.contains("<option value=\"INTERNACIONAL\" selected=\"selected\">"));
        // Only the reason changes; the final query shows the type and table survived this save.
        assertTrue(submit(sip, DIARIAS, page, d, d + ":salvar", d + ":editMotivo", "Congresso 59 revisto").contains("Registro gravado com sucesso."));
        // Then a national one with the other class.
        page = sip.post(DIARIAS, d, d, d + ":incluir", "");
        trabalhador = pick(sip, DIARIAS, d, d + ":editTrabalhador", "590001");
        classe = pick(sip, DIARIAS, d, d + ":editClassificacao", classes.get(1));
        // No type or table field is sent; the final query expects this row stored with type 1 and
        // no table.
        assertTrue(submit(sip, DIARIAS, page, d, d + ":salvar", trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], classe[0], classe[1],
                classe[2], classe[3], d + ":editDataInicio_input", "01/04/2059", d + ":editDataFim_input", "02/04/2059", d + ":editDestino", "Cuiaba",
                d + ":editMotivo", "Curso 59", d + ":editValor", "300").contains("Registro gravado com sucesso."));
        // Rows in ITEM order: the international one as type 4 with the table item and Classe 59A
        // and its revised reason, then the national one as type 1, where COALESCE turns the
        // missing table into 0.
        assertEquals(Arrays.asList("4 " + tabela + " " + classes.get(0) + " Congresso 59 revisto", "1 0 " + classes.get(1) + " Curso 59"), query(TIPOS));

        // A device in each body, a wrong CPF refused once; each body's grid lists its own.
        String r = "formRepConfig";
        for (String corpo : new String[]{"5D1", "5D2"}) {
            // Each pass selects its body, so the device and the grids below belong to it.
            selecionarEntidade(sip, "/sip/index.xhtml", corpo + " - Prefeitura Diaria " + corpo);
            // Name/value pairs; the number ends with the body's digit, for example "…5901" for
            // 5D1, so the two devices differ.
            String[] rep = {r + ":editDescricao", "REP 59 " + corpo, r + ":editMarca_input", "HENRY", r + ":editEndereco", "127.0.0.1",
                r + ":editPorta", "3000", r + ":editNumero", "0000000000000590" + corpo.charAt(2), r + ":editCpf", "111.111.111-12"};
            // The first attempt carries a CPF the page refuses.
            page = incluir("cadastroRepConfig", r, "salvar", rep);
            assertTrue(page, page.contains("CPF inválido"));
            // Index 11 is the CPF value.
            rep[11] = "111.444.777-35";
            assertTrue(submit(sip, REPS, page, r, r + ":salvar", rep).contains("Registro salvo com sucesso"));
            // The body has a single device, so get(0) is its ID.
            String id = query("SELECT ID FROM REP_CONFIG WHERE EMPRESA = ?", corpo).get(0);
            // The grid must list exactly one key, 31 plus the ID (ID 7 gives "38"); a device of
            // the other body would add a second key.
            assertEquals(Collections.singletonList(String.valueOf(31 + Integer.parseInt(id))), rowKeys(sip.post(REPS, r, r, r + ":filtrar", "")));
            // The international table of 5D1 is listed on its grid in 5D1 only.
            sip.get(internacional);
            // Filtered by year with a blank description, the table grid lists one row in 5D1 and
            // none in 5D2.
            assertEquals(corpo.equals("5D1") ? 1 : 0, rowKeys(sip.post(internacional, i, i, i + ":ano", "2059", i + ":descricao", "",
                    i + ":filtrar", "")).size());
        }
    }
}
