/*
 * Builds one body through the application's own pages with a single admin session and then checks
 * its report filters and grid filters. Only the two workers are inserted by SQL. A second body,
 * 6C2, gets a division with the same code and a similar name, so a lookup that ignores the body
 * would show it. The teardown deletes by body code, by holiday reason and by the saved field
 * choice with id 8. Tests log in with entrar, then read reports as PDF text through pdf, read
 * grids as one string per row through linhas, and work the field chooser through picker.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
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
 * The filter panels of two reports and two grids, in body 6C1 made on its pages with two
 * divisions, a Bradesco agreement and May 2026 calculated for its two workers (who come from
 * outside): the analytic payroll printed for a division or a bank, a number field given a text,
 * the signatures listing for a division looked up by typing; the reprimand grid by the
 * reprimanded worker's name and by date; the holiday grid by a month chosen, and its picker,
 * whose choice outlives the session and leaves the visitors' grid, saved under the same id, whole.
 */
public class FiltrosIT {

    private static final String CORPO = "6C1";
    private static final String NOME = "Prefeitura Filtros 6C1";
    /**
     * Second body, there only to own a division coded '62' named "Divisao Sul 6C2".
     */
    private static final String OUTRO = "6C2";
    private static final String FOLHA = "/sip/relatorios/impressaoFolhaPagamentoAnalitica.xhtml";
    private static final String ASSINATURAS = "/sip/relatorios/relacaoAssinaturas.xhtml";
    private static final String REPREENSOES = "/sip/cadastros/cadastroRepreensao.xhtml";
    private static final String FERIADOS = "/sip/cadastros/cadastroFeriado.xhtml";
    private static final String VISITANTES = "/sip/cadastros/cadastroVisitante.xhtml";
    /**
     * Captures the value (group 1) and the label (group 2) of one item. It reads both the
     * autocomplete answers and the field chooser's list items.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");
    /**
     * Only rows carrying a data-ri index and a non-empty data-rk key are matched. DOTALL lets a
     * row span lines, and the lazy group stops at the row's first </tr>.
     */
    private static final Pattern ROW = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"[^\"]+\"[^>]*>(.*?)</tr>", Pattern.DOTALL);

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears what an earlier run may have left before the bodies are created again.
        deleteRows();
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        for (String corpo : new String[]{CORPO, OUTRO}) {
            assertTrue(incluir(admin, "cadastroEntidade", "formEntidade", "formEntidade:editCodigo", corpo, "formEntidade:editNome",
                    "Prefeitura Filtros " + corpo).contains("Registro gravado com sucesso."));
        }
        // A session lists the bodies it was given at login.
        admin = new SipClient();
        // A new client whose login lists both new bodies, as the comment above explains.
        admin.login("admin", "admin");
        selecionarEntidade(admin, "/sip/index.xhtml", OUTRO + " - Prefeitura Filtros " + OUTRO);
        divisao(admin, "62", "Divisao Sul 6C2");
        selecionarEntidade(admin, "/sip/index.xhtml", CORPO + " - " + NOME);
        String f = "formSalario";
        // The salary reference '6C' and position '6C01' are what the workers inserted below point
        // to.
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6C", f + ":e_nome", "Nivel Filtros", f + ":e_valor", "2000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6C01", "formCargo:editNome", "Cargo Filtros")
                .contains("Registro salvo com sucesso"));
        divisao(admin, "61", "Divisao Norte 6C");
        divisao(admin, "62", "Divisao Sul 6C");
        // Each entry holds the registration, the name, the division and the CPF. The registration
        // is also stored as a number in REGISTROINT and MATRICULA, for example 61001.
        for (String[] t : new String[][]{{"61001", "ANA NORTE 6C", "61", "61000000168"}, {"62001", "BRUNO SUL 6C", "62", "62000000266"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DIVISAO, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, ?, ?, ?, 1, ?, '1', '6C01', '6C01',"
                    + " '6C', '6C', ?, '2020-02-03', '1988-04-05', ?, 'N', 'N')", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2], t[3]);
        }

        // Ana is paid through a Bradesco agreement of the body.
        convenioBradesco(admin, "6103", "1", "61033", "61237", "6C");
        f = "formTrabalhador";
        String p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        admin.get(p);
        // Filters the worker grid by "ana norte" so Ana's row is loaded, then opens it by the key
        // "6C1-61001".
        admin.post(p, f, f, f + ":nome", "ana norte", f + ":matricula", "", f + ":filtrar", "");
        admin.post(p, f, f, f + ":grid_selection", CORPO + "-61001", f + ":alterar", "");
        admin.post(p, f, f, f + ":tabContas", "");
        // Opens the account editor inside the worker form. pick answers four strings, which are
        // sent as two name/value pairs.
        admin.ajax(p, f, f + ":coIncluir", f + ":coIncluir", f, f + ":coIncluir", "");
        String[] convenio = pick(admin, p, f, f + ":coConvenio", "Folha Bradesco");
        // The account uses agency 6103, the same one given to the agreement above, and is marked
        // as the default.
        admin.ajax(p, f, f + ":coSalvar", f + ":coSalvar " + f + ":coEdit", f, convenio[0], convenio[1], convenio[2], convenio[3],
                f + ":coFormaCredito_input", "CONTA_CORRENTE", f + ":coAgencia", "6103", f + ":coConta", "778899", f + ":coDigito", "2", f + ":coPadrao_input", "on", f + ":coSalvar", "");
        // The account is only kept once the whole worker is saved.
        assertTrue(admin.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));

        p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        admin.get(p);
        // Calculates May 2026 with no leave or holiday filtering, and "2 de 2" means both workers
        // were calculated.
        assertTrue(admin.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "05", "formCalculo:dataPagamento_input",
                "05/06/2026", "formCalculo:dataFechamento_input", "31/05/2026", "formCalculo:registro", "", "formCalculo:nome", "",
                "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR", "formCalculo:calcular", "")
                .contains("2 de 2"));

        // Two reprimands, each worker reprimanded by the other.
        f = "formRepreensao";
        admin.get(REPREENSOES);
        // Each entry holds the code, the reprimanded worker, the reprimanding worker and the date.
        for (String[] r : new String[][]{{"6101", "ANA NORTE", "BRUNO SUL", "10/03/2026"}, {"6102", "BRUNO SUL", "ANA NORTE", "11/03/2026"}}) {
            String page = admin.post(REPREENSOES, f, f, f + ":incluir", "");
            String[] repreendido = pick(admin, REPREENSOES, f, f + ":e_trabalhadorRepreendido", r[1]);
            String[] repreensor = pick(admin, REPREENSOES, f, f + ":e_trabalhadorRepreensor", r[2]);
            assertTrue(submit(admin, REPREENSOES, page, f, f + ":salvar", f + ":e_codigo", r[0], f + ":e_data_input", r[3], f + ":e_repreensao",
                    "Atraso " + r[0], repreendido[0], repreendido[1], repreendido[2], repreendido[3], repreensor[0], repreensor[1], repreensor[2],
                    repreensor[3]).contains("Registro gravado com sucesso."));
        }
        f = "formFeriado";
        // Both reasons end in " 6C", which is what the teardown's LIKE pattern removes.
        for (String[] feriado : new String[][]{{"7", "MARCO", "Feriado Marco 6C"}, {"8", "ABRIL", "Feriado Abril 6C"}}) {
            assertTrue(incluir(admin, "cadastroFeriado", f, f + ":editDia", feriado[0], f + ":editMes_input", feriado[1], f + ":editMotivo", feriado[2])
                    .contains("Registro salvo com sucesso"));
        }
    }

    /**
     * Every division gets type CNPJ with the same identifier, only the code and the name differ.
     */
    private static void divisao(SipClient admin, String codigo, String nome) throws Exception {
        String f = "formDivisao";
        assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", codigo, f + ":editNome", nome, f + ":editTipoId_input", "CNPJ",
                f + ":editIdentificador", "12345678000195").contains("Registro gravado com sucesso."));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // The key prefix '6C' covers the log rows of both bodies.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '6C'");
        // Removes every table that refers to a body before EMPRESA itself, starting with
        // reprimands, accounts and payroll movement.
        for (String table : new String[]{"REPREENSAO", "CONTASTRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "TRABALHADOR", "CARGOS", "SALARIOS", "DIVISAO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN (?, ?)", CORPO, OUTRO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN (?, ?)", CORPO, OUTRO);
        sql("DELETE FROM FERIADOS WHERE MOTIVO LIKE 'Feriado % 6C'");
        // The holidays' and the visitors' choices of fields (FiltroWebSaveLoadEnum.FERIADOS).
        sql("DELETE FROM SIPWEB_FILTRO WHERE ID = 8");
    }

    private void entrar() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - " + NOME);
    }

    /** The analytic payroll of May 2026 printed with the given filter fields. */
    private String folha(String... filtro) throws Exception {
        String f = "formFolha";
        String page = sip.get(FOLHA);
        // Sends the year change and then the month change as ajax events, in that order. The full
        // form then repeats both values along with reference "1".
        sip.ajax(FOLHA, f, f + ":abas:anoReferencia", f + ":abas:anoReferencia", f + ":abas:referencias", f + ":abas:anoReferencia", "2026",
                "javax.faces.behavior.event", "change");
        sip.ajax(FOLHA, f, f + ":abas:mesReferencia", f + ":abas:mesReferencia", f + ":abas:referencias", f + ":abas:mesReferencia_input", "MAIO",
                "javax.faces.behavior.event", "valueChange");
        List<String> campos = new ArrayList<>(Arrays.asList(f + ":abas:mesReferencia_input", "MAIO", f + ":abas:anoReferencia", "2026",
                f + ":abas:referencias", "1", f + ":orderBy_input", "ALFABETICA", f + ":exibir_input", "TODOS", f + ":afastamento_input", "NAO_FILTRAR"));
        // The caller's name/value pairs are appended last, for example "formFolha:divisaoCodigo",
        // "62".
        campos.addAll(Arrays.asList(filtro));
        return submit(sip, FOLHA, page, f, f + ":gerar", campos.toArray(new String[0]));
    }

    /** The text of the report a page has just made (its PDF, downloaded). */
    private String pdf(String shown) throws Exception {
        // The download only happens when the page shows no error message and offers
        // baixarRelatorio.
        assertTrue(shown, !shown.contains("ui-messages-error") && shown.contains("baixarRelatorio"));
        HttpResponse<byte[]> answer = sip.download("/sip/relatorio?modo=download");
        assertEquals(200, answer.statusCode());
        return SipClient.pdfText(answer.body());
    }

    @Test
    public void reportsPrintOnlyTheDivisionOrBankFilteredAndANumberFieldRefusesText() throws Exception {
        entrar();
        // Division 62 of this body holds only Bruno. The other body's division 62 has no workers.
        String divisao = pdf(folha("formFolha:divisaoCodigo", "62"));
        assertTrue(divisao, divisao.contains("BRUNO SUL 6C") && !divisao.contains("ANA NORTE 6C"));
        String norte = pdf(folha("formFolha:divisaoCodigo", "61"));
        assertTrue(norte, norte.contains("ANA NORTE 6C") && !norte.contains("BRUNO SUL 6C"));
        // Only Ana has an account under the agreement, so the bank filter leaves her alone.
        String bradesco = pdf(folha("formFolha:banco", "237"));
        assertTrue(bradesco, bradesco.contains("ANA NORTE 6C") && !bradesco.contains("BRUNO SUL 6C"));
        // Matrícula is declared an Integer: a text gets the converter's message.
        String texto = folha("formFolha:matricula", "abc");
        assertTrue(texto, texto.contains("Matrícula: 'abc' must be a number"));

        // The signatures listing: the division looked up by typing, among this body's only.
        String page = sip.get(ASSINATURAS);
        String d = "form:divisaoNome";
        // Types "sul" into the autocomplete. The other body also has a division containing "Sul",
        // so exactly one item shows the lookup stays in 6C1.
        String found = sip.ajax(ASSINATURAS, "form", d, d, d, d + "_query", "sul", d + "_input", "sul");
        Matcher item = ITEM.matcher(found);
        assertTrue(found, item.find() && "Divisao Sul 6C".equals(item.group(2)));
        // The label goes into the visible input and the value into the hidden one.
        String[] sul = {d + "_input", item.group(2), d + "_hinput", item.group(1)};
        assertFalse(found, item.find());
        String listagem = pdf(submit(sip, ASSINATURAS, page, "form", "form:gerar", "form:mes_input", "MAIO", "form:ano", "2026", sul[0], sul[1],
                sul[2], sul[3]));
        assertTrue(listagem, listagem.contains("BRUNO SUL 6C") && !listagem.contains("ANA NORTE 6C"));
    }

    /**
     * Flattens each data row to one line: tags become spaces, runs of whitespace collapse to one,
     * and the ends are trimmed. For example "<td>6101</td><td>ANA</td>" gives "6101 ANA".
     */
    static List<String> linhas(String grid) {
        List<String> linhas = new ArrayList<>();
        Matcher row = ROW.matcher(grid);
        while (row.find()) {
            linhas.add(row.group(1).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        }
        return linhas;
    }

    @Test
    public void gridsFilterByNameDateAndMonthAndThePickersChoiceOutlivesTheSession() throws Exception {
        entrar();
        String f = "formRepreensao";
        String page = sip.get(REPREENSOES);
        // Ana is also the reprimanding worker in 6102, and that row is left out, so the filter
        // only looks at the reprimanded name.
        assertEquals(Collections.singletonList("6101 ANA NORTE 6C BRUNO SUL 6C 10/03/2026"),
                linhas(submit(sip, REPREENSOES, page, f, f + ":filtrar", f + ":nomeTrabalhadorRepreendido", "ana")));
        // Posted from the same page with the name cleared, the date alone picks out 6102.
        assertEquals(Collections.singletonList("6102 BRUNO SUL 6C ANA NORTE 6C 11/03/2026"),
                linhas(submit(sip, REPREENSOES, page, f, f + ":filtrar", f + ":nomeTrabalhadorRepreendido", "", f + ":data_input", "11/03/2026")));

        // The holidays: Dia removed in the picker, the month chosen.
        f = "formFeriado";
        page = sip.get(FERIADOS);
        // Keeps Mês and Motivo in the chosen list, leaving Dia out.
        picker(page, f, "Mês", "Motivo");
        assertEquals(Collections.singletonList("8 Abril Feriado Abril 6C"),
                linhas(sip.post(FERIADOS, f, f, f + ":f_mes_input", "ABRIL", f + ":f_motivo", "Feriado", f + ":filtrar", "")));
        // After logging in again Dia is still left out, and added back it is offered again.
        entrar();
        page = sip.get(FERIADOS);
        // The closing quote matches the field id exactly, not ids that merely begin with f_dia.
        assertTrue(page, page.contains(f + ":f_mes_input") && !page.contains(f + ":f_dia\""));
        assertTrue(picker(page, f, "Mês", "Dia", "Motivo").contains(f + ":f_dia\""));
        assertEquals(Collections.singletonList("7 Março Feriado Marco 6C"),
                linhas(sip.post(FERIADOS, f, f, f + ":f_dia", "7", f + ":f_mes_input", "", f + ":f_motivo", "Feriado", f + ":filtrar", "")));
        // The saved choice lists the field keys in the order chosen, each followed by a semicolon.
        assertEquals(Arrays.asList("mes;dia;motivo;"), query("SELECT CAMPOS FROM SIPWEB_FILTRO WHERE ID = 8"));
        // The visitors' grid, whose bean saves under the same id, still offers its own fields.
        page = sip.get(VISITANTES);
        // The visitors' page, saving its choice under the same id 8, still renders its id, name
        // and CPF filters.
        assertTrue(page, page.contains("formVisitante:f_id\"") && page.contains("formVisitante:f_nome\"") && page.contains("formVisitante:f_cpf\""));
    }

    /**
     * Confirms the picker of form with the labels given in the target, in that order, the others in
     * the source, then reloads the fields as the dialog's oncomplete does; answers the reload.
     */
    private String picker(String page, String f, String... alvo) throws Exception {
        List<String> campos = new ArrayList<>();
        Matcher item = ITEM.matcher(page);
        String[] valores = new String[alvo.length];
        while (item.find()) {
            // The label's position in alvo, or -1 if it was not asked for, in which case the item
            // stays in the source list.
            int i = Arrays.asList(alvo).indexOf(item.group(2));
            if (i < 0) {
                campos.addAll(Arrays.asList(f + ":f_filtroCampos_source", item.group(1)));
            } else {
                // Stored by alvo position, so the target list follows the caller's order, not the
                // page's.
                valores[i] = item.group(1);
            }
        }
        for (String valor : valores) {
            campos.addAll(Arrays.asList(f + ":f_filtroCampos_target", valor));
        }
        String salvar = f + ":f_filtroCamposSalvar";
        // The button's own name, sent as its value, as a pressed button is posted.
        campos.addAll(Arrays.asList(salvar, salvar));
        // Both requests go to the holidays page. The save sends the chosen list and re-renders the
        // dialog, and the second request reloads the filter fields.
        sip.ajax(FERIADOS, f, salvar, salvar + " " + f + ":f_filtroCampos", f + ":f_filtroCamposDialog", campos.toArray(new String[0]));
        return sip.ajax(FERIADOS, f, f + ":f_filtroRecarregar", f + ":f_filtroRecarregar", f + ":f_filtroModelos " + f + ":f_filtroCamposDialog");
    }
}
