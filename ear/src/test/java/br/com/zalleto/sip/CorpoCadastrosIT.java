/*
 * Checks that a user working inside one body sees and saves only that body's records across four
 * register pages: cost units, self-employed, their movements and reprimands. insertRows builds two
 * bodies, 5A1 and 5A2, through the body page, sets their calculation options, and inserts the same
 * job, salary reference, workers and category in both, plus a bank, agency, account and agreement
 * for 5A2 only. The single test selects each body in turn and drives the pages through SipClient
 * and EntityForms, checking the page text and then the database directly. deleteRows removes
 * everything, dependents first, and also runs before the setup to clear leftovers.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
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
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two bodies, 5A1 and 5A2, made on the body page, each with the workers ANA CORPO 57 and BRUNO CHEFE 57: in each body a
 * cost unit saved and edited with no responsible worker keeps its body and grid, a self-employed made on the register
 * gets a movement, on that unit, that the body's movement grid lists, and the reprimand's autocomplete offers the
 * body's ANA only; the self-employed's bank agreement, once cleared, stays cleared.
 */
public class CorpoCadastrosIT {

    private static final String UNIDADES = "/sip/cadastros/cadastroUnidadeCusteio.xhtml";
    private static final String AUTONOMOS = "/sip/cadastros/cadastroAutonomo.xhtml";
    private static final String MOVIMENTOS = "/sip/cadastros/cadastroMovimentoAutonomo.xhtml";
    private static final String REPREENSOES = "/sip/cadastros/cadastroRepreensao.xhtml";
    /**
     * WHERE fragment shared by the cleanup deletes and the final reprimand query.
     */
    private static final String BODIES = "EMPRESA IN ('5A1', '5A2')";
    /**
     * Group 1 is an agreement option's value and group 2 is present only when that option is the
     * selected one; only the first agreement option is inspected.
     */
    private static final Pattern CONVENIO = Pattern.compile("<option value=\"(entity\\.Convenio[^\"]*)\"( selected)?");

    /**
     * JUnit makes a new instance for each test, so each test method gets its own client and
     * session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        String p = "/sip/cadastros/cadastroEntidade.xhtml";
        String c = "/sip/cadastros/cadastroEntidadeCalculo.xhtml";
        for (String n : new String[]{"1", "2"}) {
            admin.get(p);
            // Incluir opens an empty form first; the save then fills in code, name and state.
            String page = admin.post(p, "formEntidade", "formEntidade", "formEntidade:incluir", "");
            String saved = submit(admin, p, page, "formEntidade", "formEntidade:salvar", "formEntidade:editCodigo", "5A" + n,
                    "formEntidade:editNome", "Prefeitura Corpo " + n, "formEntidade:endUf_input", "SP");
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        // The self-employed's calculation reads the body's RETIRRF option, set on its calculation options page (whose grid
        // lists the bodies of the session, so a new login shows the new ones).
        admin = new SipClient();
        admin.login("admin", "admin");
        for (String n : new String[]{"1", "2"}) {
            admin.get(c);
            // Selects the body's row, opens it for editing and saves it as shown, which is what
            // the self-employed calculation later reads.
            String page = admin.post(c, "formEntidadeCalculo", "formEntidadeCalculo", "formEntidadeCalculo:grid_selection", "5A" + n,
                    "formEntidadeCalculo:alterar", "");
            assertTrue(submit(admin, c, page, "formEntidadeCalculo", "formEntidadeCalculo:salvar").contains("Registro gravado com sucesso."));
            // Ids 57001 and 57002 keep the two bodies' job and salary rows apart while both use
            // code '57'.
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '57', ?, 'Cargo Corpo 57')", "5A" + n, 57000 + Integer.parseInt(n));
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '57', ?, 'Referencia 57')", "5A" + n, 57000 + Integer.parseInt(n));
            String[][] workers = {{"570001", "ANA CORPO 57"}, {"570002", "BRUNO CHEFE 57"}};
            for (String[] w : workers) {
                // MATRICULA is registro × 10 + body number, so worker 570001 gets 5700011 in 5A1
                // and 5700012 in 5A2, unique across both bodies.
                sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                        + " REFSALINICIAL, DTADMISSAO, HORAS_EFETIVAS) VALUES (?, ?, ?, 1, ?, '1', '57', '57', '57', '57', '2020-01-01', 8)",
                        "5A" + n, w[0], Integer.parseInt(w[0]) * 10 + Integer.parseInt(n), w[1]);
            }
        }
        sql("INSERT INTO CATSEFIP (CODIGO, NOME, AUTONOMO_TAXA_CONTRIBUINTE, AUTONOMO_TETO_CONTRIBUINTE, AUTONOMO_TAXA_EMPRESA,"
                + " AUTONOMO_TETO_EMPRESA, AUTONOMO_OUTRA_ENTID_EMPRESA) VALUES ('57', 'CATEGORIA CORPO 57', 11, 500, 20, 5000, 0)");
        sql("INSERT INTO BANCOS (CODIGO, NOME) VALUES ('570', 'Banco Corpo 57')");
        // The bank chain exists only in 5A2, so the agreement checks at the end run in that body.
        sql("INSERT INTO AGENCIAS (EMPRESA, BANCO, ITEM, AGENCIA, NOME) VALUES ('5A2', '570', 57, '5701', 'Agencia Corpo 57')");
        sql("INSERT INTO CONTAS (EMPRESA, BANCO, ITEMAGENCIA, ITEM, CONTA) VALUES ('5A2', '570', 57, 57, '57001')");
        sql("INSERT INTO CONVENIOS (EMPRESA, BANCO, ITEMAGENCIA, ITEMCONTA, ITEM, CODCONVENIO, NOME) VALUES ('5A2', '570', 57, 57, 1, '5701', 'Convenio Corpo 57')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are matched by key prefix, covering the bodies' codes and the records coded
        // with 57.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5A' OR CHAVE STARTING WITH '57'");
        sql("DELETE FROM UNIDADE WHERE CODIGO IN (5701, 5702)");
        // Reprimands, movements and agreements go before the workers, self-employed, accounts and
        // agencies that they name, and jobs and salaries go after the workers that use them.
        for (String table : new String[]{"REPREENSAO", "MOVTOAUTONOMOSEFIP", "AUTONOMOSEFIP", "CONVENIOS", "CONTAS", "AGENCIAS", "TRABALHADOR",
            "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE " + BODIES);
        }
        sql("DELETE FROM CATSEFIP WHERE CODIGO = '57'");
        sql("DELETE FROM BANCOS WHERE CODIGO = '570'");
        // The bodies go last, once no row of these tables carries their code.
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5A1', '5A2')");
    }

    /** The suggestions of an autocomplete input of form for text: values and labels. */
    private List<String> suggestions(String path, String form, String input, String text) throws Exception {
        // The typed text is sent both as the query and as the input's value; each item label in
        // the reply is collected in page order, and no match gives an empty list.
        String found = sip.ajax(path, form, input, input, input, input + "_query", text, input + "_input", text);
        Matcher item = Pattern.compile("data-item-label=\"([^\"]*)\"").matcher(found);
        List<String> labels = new ArrayList<>();
        while (item.find()) {
            labels.add(item.group(1));
        }
        return labels;
    }

    @Test
    public void unitsSelfEmployedMovementsAndReprimandsStayInTheirBody() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String n : new String[]{"1", "2"}) {
            String body = "5A" + n;
            String unit = "570" + n;
            // Makes the body current in the session, so each page below works inside it until the
            // next selection.
            selecionarEntidade(sip, "/sip/index.xhtml", body + " - Prefeitura Corpo " + n);

            // Cost unit: saved with no responsible worker, then edited, it keeps its body and stays on the grid.
            String f = "formUnidadeCusteio";
            String page = sip.post(UNIDADES, EntityForms.asShown(sip.get(UNIDADES), f, f + ":incluir", ""));
            // An empty expense department is refused with "must not be null", and the form stays
            // open with its save button.
            String refused = submit(sip, UNIDADES, page, f, f + ":salvar", f + ":e_codigo", unit, f + ":e_departamentoDespesa", "",
                    f + ":e_nome", "UNIDADE " + unit);
            assertTrue(refused, refused.contains("must not be null") && refused.contains(f + ":salvar"));
            // The retry starts from the refused page and uses the unit's code, 5701 or 5702, as
            // the department.
            String custeio = submit(sip, UNIDADES, refused, f, f + ":salvar", f + ":e_codigo", unit, f + ":e_departamentoDespesa", unit,
                    f + ":e_nome", "UNIDADE " + unit);
            assertTrue(custeio, custeio.contains("Registro gravado com sucesso."));
            String listed = sip.post(UNIDADES, EntityForms.asShown(custeio, f, f + ":filtrar", ""));
            page = sip.post(UNIDADES, EntityForms.asShown(listed, f, f + ":grid_selection", unit, f + ":alterar", ""));
            // Only the name is resent; the edit must keep the body, so the row reads, for example,
            // "5A1 UNIDADE 5701 B".
            custeio = submit(sip, UNIDADES, page, f, f + ":salvar", f + ":e_nome", "UNIDADE " + unit + " B");
            assertTrue(custeio, custeio.contains("Registro gravado com sucesso."));
            listed = sip.post(UNIDADES, EntityForms.asShown(custeio, f, f + ":filtrar", ""));
            // The grid must show exactly this unit; in the second pass, 5701 of the first body
            // must not appear.
            assertEquals(listed, Collections.singletonList(unit), rowKeys(listed));
            assertEquals(Collections.singletonList(body + " UNIDADE " + unit + " B"), query("SELECT EMPRESA || ' ' || NOMEUNIDADE FROM UNIDADE WHERE CODIGO = ?", unit));

            // Self-employed: made on the register in this body (a wrong CPF first), found by the movement page, his movement on
            // the body's unit listed on the body's movement grid.
            f = "formAutonomo";
            sip.get(AUTONOMOS);
            page = sip.post(AUTONOMOS, f, f, f + ":incluir", "");
            // This CPF is refused as invalid before the real save.
            refused = submit(sip, AUTONOMOS, page, f, f + ":salvar", f + ":editNome", "AUTONOMO CORPO " + n, f + ":editCpf", "11111111112");
            assertTrue(refused, refused.contains("CPF inválido"));
            // Each body gets a different CPF, and the category is chosen by its converter string
            // for code 57.
            assertTrue(submit(sip, AUTONOMOS, refused, f, f + ":salvar", f + ":editNome", "AUTONOMO CORPO " + n, f + ":editCpf",
                    n.equals("1") ? "39053344705" : "71428793860", f + ":editCategoria_input", "CategoriaSefip [codigo=57]").contains("Registro salvo com sucesso"));
            assertEquals(Collections.singletonList("AUTONOMO CORPO " + n), query("SELECT NOME FROM AUTONOMOSEFIP WHERE EMPRESA = ?", body));
            f = "formMovimentoAutonomo";
            sip.get(MOVIMENTOS);
            page = sip.post(MOVIMENTOS, f, f, f + ":incluir", "");
            // In the second pass both bodies hold a self-employed named AUTONOMO CORPO, so a
            // single suggestion shows the filter by body.
            assertEquals(Collections.singletonList("AUTONOMO CORPO " + n), suggestions(MOVIMENTOS, f, f + ":editAutonomo", "AUTONOMO CORPO"));
            // pick returns two name and value pairs for the autocomplete: indexes 0 and 2 are
            // field names and 1 and 3 their values, as the clearing further down relies on.
            String[] autonomo = pick(sip, MOVIMENTOS, f, f + ":editAutonomo", "AUTONOMO CORPO");
            String[] unidade = pick(sip, MOVIMENTOS, f, f + ":editUnidade", "UNIDADE 57");
            String saved = submit(sip, MOVIMENTOS, page, f, f + ":salvar", autonomo[0], autonomo[1], autonomo[2], autonomo[3], unidade[0], unidade[1],
                    unidade[2], unidade[3], f + ":editMes", "06", f + ":editAno", "2025", f + ":editDataServico_input", "10/06/2025",
                    f + ":editValorServico", "1000");
            assertTrue(saved, saved.contains("Registro salvo com sucesso"));
            // Lists June 2025 with an empty code; one row means the other body's movement is not
            // listed.
            listed = sip.post(MOVIMENTOS, f, f, f + ":codigo", "", f + ":mes", "06", f + ":ano", "2025", f + ":filtrar", "");
            assertEquals(listed, 1, rowKeys(listed).size());
            assertTrue(listed, listed.contains("AUTONOMO CORPO " + n) && listed.contains("945.00"));
            // The movement keeps the unit as its expense department and stores a net of 945, the
            // same amount the grid shows as 945.00.
            assertEquals(Collections.singletonList(unit + " 945"), query("SELECT DEPDESPESA || ' ' || CAST(LIQUIDO AS INTEGER) FROM MOVTOAUTONOMOSEFIP"
                    + " WHERE EMPRESA = ?", body));

            // Reprimand: the two autocompletes offer this body's workers only.
            f = "formRepreensao";
            sip.get(REPREENSOES);
            page = sip.post(REPREENSOES, f, f, f + ":incluir", "");
            // Both bodies have a worker named ANA CORPO 57 and one named BRUNO CHEFE 57, so each
            // list must hold just one label.
            assertEquals(Collections.singletonList("ANA CORPO 57"), suggestions(REPREENSOES, f, f + ":e_trabalhadorRepreendido", "ANA CORPO"));
            assertEquals(Collections.singletonList("BRUNO CHEFE 57"), suggestions(REPREENSOES, f, f + ":e_trabalhadorRepreensor", "BRUNO CHEFE"));
            String[] repreendido = pick(sip, REPREENSOES, f, f + ":e_trabalhadorRepreendido", "ANA CORPO");
            String[] repreensor = pick(sip, REPREENSOES, f, f + ":e_trabalhadorRepreensor", "BRUNO CHEFE");
            // The reprimand code is 571 or 572, matching the pass, and pairs this body's ANA as
            // reprimanded with BRUNO as reprimander.
            saved = submit(sip, REPREENSOES, page, f, f + ":salvar", f + ":e_codigo", "57" + n, f + ":e_data_input", "10/03/2025",
                    f + ":e_repreensao", "Atrasos " + n, repreendido[0], repreendido[1], repreendido[2],
                    repreendido[3], repreensor[0], repreensor[1], repreensor[2], repreensor[3]);
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
            String grid = sip.post(REPREENSOES, f, f, f + ":filtrar", "");
            assertEquals(grid, 1, rowKeys(grid).size());
        }
        // Each body's reprimand must name its own workers on both sides.
        assertEquals(Arrays.asList("5A1 570001 5A1 570002", "5A2 570001 5A2 570002"),
                query("SELECT EMPRESA || ' ' || REGISTRO || ' ' || EMPRESAREPREENSOR || ' ' || REGISTROREPREENSOR FROM REPREENSAO WHERE " + BODIES
                        + " ORDER BY EMPRESA"));

        // A cost unit's responsible worker, chosen and then cleared, leaves the unit in its body (5A2).
        String f = "formUnidadeCusteio";
        // The loop ended with 5A2 selected, so this grid and unit 5702 belong to 5A2.
        String listed = sip.post(UNIDADES, EntityForms.asShown(sip.get(UNIDADES), f, f + ":filtrar", ""));
        String page = sip.post(UNIDADES, EntityForms.asShown(listed, f, f + ":grid_selection", "5702", f + ":alterar", ""));
        String[] ana = pick(sip, UNIDADES, f, f + ":e_responsavel", "ANA");
        String saved = submit(sip, UNIDADES, page, f, f + ":salvar", ana[0], ana[1], ana[2], ana[3]);
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // Choosing ANA stores her register in the unit without changing its body.
        assertEquals(Collections.singletonList("5A2 570001"), query("SELECT EMPRESA || ' ' || REGISTRO FROM UNIDADE WHERE CODIGO = 5702"));
        listed = sip.post(UNIDADES, EntityForms.asShown(saved, f, f + ":filtrar", ""));
        page = sip.post(UNIDADES, EntityForms.asShown(listed, f, f + ":grid_selection", "5702", f + ":alterar", ""));
        // Blanking both values of the pick clears the responsible worker; the row keeps 5A2, and
        // COALESCE shows the null register as '-'.
        assertTrue(submit(sip, UNIDADES, page, f, f + ":salvar", ana[0], "", ana[2], "")
                .contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("5A2 -"), query("SELECT EMPRESA || ' ' || COALESCE(REGISTRO, '-') FROM UNIDADE WHERE CODIGO = 5702"));

        // The self-employed's bank agreement (5A2): chosen, it shows on reopening; cleared, its bank codes go and it shows no more.
        f = "formAutonomo";
        // The grid's row key is the body and the self-employed code joined by a hyphen.
        String key = "5A2-" + query("SELECT CODIGO FROM AUTONOMOSEFIP WHERE EMPRESA = '5A2'").get(0);
        sip.get(AUTONOMOS);
        assertEquals(Collections.singletonList(key), rowKeys(sip.post(AUTONOMOS, f, f, f + ":pesquisar", "")));
        page = sip.post(AUTONOMOS, f, f, f + ":grid_selection", key, f + ":alterar", "");
        Matcher convenio = CONVENIO.matcher(page);
        // On first opening, the agreement option exists but is not selected.
        assertTrue(page, convenio.find() && convenio.group(2) == null);
        assertTrue(submit(sip, AUTONOMOS, page, f, f + ":salvar", f + ":editConvenio_input", convenio.group(1)).contains("Registro salvo com sucesso"));
        // The chosen agreement's bank, agency item, account item and agreement item, 570, 57, 57
        // and 1, are copied to the self-employed.
        assertEquals(Collections.singletonList("570 57 57 1"), query("SELECT BANCO || ' ' || ITEMAGENCIA || ' ' || ITEMCONTA || ' ' || ITEMCONVENIO"
                + " FROM AUTONOMOSEFIP WHERE EMPRESA = '5A2'"));
        sip.post(AUTONOMOS, f, f, f + ":pesquisar", "");
        page = sip.post(AUTONOMOS, f, f, f + ":grid_selection", key, f + ":alterar", "");
        convenio = CONVENIO.matcher(page);
        // Reopening shows the saved agreement as selected.
        assertTrue(page, convenio.find() && convenio.group(2) != null);
        // An empty value clears the agreement, and all four copied codes must become null.
        assertTrue(submit(sip, AUTONOMOS, page, f, f + ":salvar", f + ":editConvenio_input", "").contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("- - - -"), query("SELECT COALESCE(BANCO, '-') || ' ' || COALESCE(ITEMAGENCIA, '-') || ' '"
                + " || COALESCE(ITEMCONTA, '-') || ' ' || COALESCE(ITEMCONVENIO, '-') FROM AUTONOMOSEFIP WHERE EMPRESA = '5A2'"));
        sip.post(AUTONOMOS, f, f, f + ":pesquisar", "");
        page = sip.post(AUTONOMOS, f, f, f + ":grid_selection", key, f + ":alterar", "");
        convenio = CONVENIO.matcher(page);
        // After clearing, reopening must show no agreement selected again.
        assertTrue(page, convenio.find() && convenio.group(2) == null);
    }
}
