/*
 * Checks that typing a record's header before using a page's inner buttons does not lose the
 * header. Each test opens a register page in a Tela of the one session made for body D87 and types
 * the header. It then presses the page's sub-form buttons or fires its change events, and after
 * every answer asserts that each typed header field still holds its value. Finally it saves and
 * reads the stored rows back by SQL. The salary, position, bond and two events are made on their
 * pages before the tests, and three workers are inserted by SQL.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.zalleto.sip.EntityForms.Tela;

/**
 * Body D87 (salary, position, bond and events made on their pages; workers by SQL): a record's header typed first, then the
 * page's own buttons and choices pressed as the browser draws them, each answer leaving the typed header as it was, and
 * Salvar storing the header with what the buttons added: a functional category with two events, a commission with two
 * members, an event with its Classificação and Informe picked, a position with an alteration and an event.
 */
public class DigitadosAntesIT {

    /**
     * Every insert, delete and query of the class is scoped to this body code.
     */
    private static final String CORPO = "D87";

    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears first, so leftovers of a stopped run cannot clash with the codes made below.
        deleteRows();
        // corpo answers the session that every later page call in this class uses.
        sip = corpo(CORPO, "Prefeitura Digitados D87");
        // Salary code 8701 is what the workers' current and initial salary reference.
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "8701", "formSalario:e_nome", "Nivel D87",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        // Position 8701 is the workers' current and initial position.
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "8701", "formCargo:editNome", "Cargo D87")
                .contains("Registro salvo com sucesso"));
        // Bond 87 is the VINCULO of the inserted workers.
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "87", "formVinculo:e_nome", "Efetivo D87")
                .contains("Registro gravado com sucesso."));
        // Events 871 and 872 are later picked by name and expected by code in the stored rows.
        for (String[] e : new String[][]{{"871", "Gratificacao D87"}, {"872", "Adicional D87"}}) {
            incluir(sip, "cadastroEvento", "formEvento", "formEvento:editCodigo", e[0], "formEvento:editNome", e[1],
                    "formEvento:editNatureza_input", "PROVENTO", "formEvento:editLancamento_input", "VALOR");
        }
        // REGISTROINT and MATRICULA take the numeric value of the registro, so "87001" becomes
        // 87001.
        for (String[] t : new String[][]{{"87001", "ANA DIGITADOS D87"}, {"87002", "BRUNO DIGITADOS D87"}, {"87003", "CARLA DIGITADOS D87"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, HORASMES)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '87', '8701', '8701', '8701', '8701', '2020-02-01', '1985-06-15', 'N', 'N', 'N', 8, 200)",
                    CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log keys of a commission begin with its code, not with D87, so the STARTING WITH delete
        // below misses them. This must run while COMISSAO still holds the rows, before the loop
        // deletes it.
        for (String codigo : query("SELECT CODIGO FROM COMISSAO WHERE EMPRESA = ?", CORPO)) {
            sql("DELETE FROM SIPLOG WHERE CHAVE = ? OR CHAVE STARTING WITH ?", codigo, codigo + ";" + CORPO + ";");
        }
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // Children come before the rows they point at: members before commissions, item tables
        // before categories, positions and events, workers before bond, positions and salaries.
        for (String table : new String[]{"COMISSAO_MEMBRO", "COMISSAO", "EVENTOS_CATFUNCIONAL", "CATFUNCIONAL", "CARGOS_ALTERACAO", "EVENTOS_CARGO", "TRABALHADOR",
            "VINCULO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** Fails where an answer has drawn a typed field anew with another value (a header drawn empty). */
    private static void mantidos(Tela tela, String answer, String... typed) {
        // typed holds name/value pairs, hence the step of 2; an odd length throws
        // ArrayIndexOutOfBoundsException at i + 1. The failure message is the whole answer.
        for (int i = 0; i < typed.length; i += 2) {
            assertEquals(answer, typed[i + 1], tela.campos.get(typed[i]));
        }
    }

    /** Each name picked in the sub-form that incluir opens and added with adicionar, the typed header kept by every answer. */
    private static void adiciona(Tela tela, String incluir, String adicionar, String input, String[] header, String... nomes) throws Exception {
        // Each name gets its own incluir, pick and adicionar, and the header is checked after both
        // answers.
        for (String nome : nomes) {
            mantidos(tela, tela.clica(incluir), header);
            tela.digita(pick(sip, tela.path, tela.form, tela.form + ":" + input, nome));
            String added = tela.clica(adicionar);
            mantidos(tela, added, header);
            // The added row must appear in the answer before the next name is added.
            assertTrue(added, added.contains(nome));
        }
    }

    @Test
    public void categoriaDigitadaAntesDosEventos() throws Exception {
        String f = "formCategoriaFuncional";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroCategoriaFuncional.xhtml", f);
        // Incluir opens a blank record; the header is typed only after it.
        tela.clica("incluir");
        String[] header = {f + ":editCodigo", "87", f + ":editNome", "Categoria D87"};
        tela.digita(header);
        adiciona(tela, "eventosIncluir", "eventoAdicionar", "editEvento", header, "Gratificacao D87", "Adicional D87");
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("Categoria D87"), query("SELECT NOME FROM CATFUNCIONAL WHERE EMPRESA = ? AND CODIGO = 87", CORPO));
        // Both events are stored against category 87, read in code order.
        assertEquals(Arrays.asList("871", "872"),
                query("SELECT EVENTO FROM EVENTOS_CATFUNCIONAL WHERE EMPRESA = ? AND CATFUNCIONAL = 87 ORDER BY EVENTO", CORPO));
    }

    @Test
    public void comissaoDigitadaAntesDosMembros() throws Exception {
        String f = "formComissao";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroComissao.xhtml", f);
        tela.clica("incluir");
        // The responsible is picked before the header is typed, and its pair joins the header so
        // the keep check covers it too.
        String[] responsavel = pick(sip, tela.path, f, f + ":editResponsavel", "ANA DIGITADOS");
        String[] header = {f + ":editDescricao", "Comissao D87", responsavel[0], responsavel[1], responsavel[2], responsavel[3],
            f + ":editObservacao", "Portaria D87"};
        tela.digita(header);
        adiciona(tela, "membrosIncluir", "membroAdicionar", "editMembro", header, "BRUNO DIGITADOS", "CARLA DIGITADOS");
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        // The responsible's registro 87001 is stored on the commission with description and
        // observation.
        assertEquals(Arrays.asList("Comissao D87 Portaria D87 87001"),
                query("SELECT DESCRICAO || ' ' || OBS || ' ' || REGISTRO FROM COMISSAO WHERE EMPRESA = ?", CORPO));
        // Members are joined to this body's commission by its code, and only the two added are
        // expected.
        assertEquals(Arrays.asList("87002", "87003"), query("SELECT M.REGISTRO FROM COMISSAO_MEMBRO M JOIN COMISSAO C ON C.CODIGO = M.COMISSAO"
                + " WHERE C.EMPRESA = ? AND M.EMPRESA = C.EMPRESA ORDER BY M.REGISTRO", CORPO));
    }

    @Test
    public void cargoDigitadoAntesDaAlteracaoEDoEvento() throws Exception {
        String f = "formCargo";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroCargo.xhtml", f);
        tela.clica("incluir");
        String[] header = {f + ":editCodigo", "8702", f + ":editNome", "Cargo Digitado D87", f + ":editHorasMes", "200"};
        tela.digita(header);
        // The tab buttons and fields sit under the tabs container, so their ids carry the tabs
        // prefix.
        mantidos(tela, tela.clica("tabs:alteracaoIncluir"), header);
        // The alteration fields are typed after the tab opens them and are not part of the checked
        // header.
        tela.digita(f + ":tabs:alteracaoData_input", "01/03/2026", f + ":tabs:alteracaoTipo_input", "VAGAS_PARA_CARGO",
                f + ":tabs:alteracaoDocumento", "A-8702");
        // alteracaoSalvar keeps the alteration in the form; it reaches CARGOS_ALTERACAO only on
        // the final Salvar.
        mantidos(tela, tela.clica("tabs:alteracaoSalvar"), header);
        mantidos(tela, tela.clica("tabs:eventoIncluir"), header);
        tela.digita(pick(sip, tela.path, f, f + ":tabs:eventoEvento", "Gratificacao D87"));
        String added = tela.clica("tabs:eventoSalvar");
        mantidos(tela, added, header);
        // The answer must list the added event by its code.
        assertTrue(added, added.contains("871"));
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        // CAST makes the stored hours read as a whole number.
        assertEquals(Arrays.asList("Cargo Digitado D87 200"),
                query("SELECT NOME || ' ' || CAST(HORASMES AS INTEGER) FROM CARGOS WHERE EMPRESA = ? AND CODIGO = '8702'", CORPO));
        assertEquals(Arrays.asList("A-8702"), query("SELECT NUMDOC FROM CARGOS_ALTERACAO WHERE EMPRESA = ? AND CARGO = '8702'", CORPO));
        assertEquals(Arrays.asList("871"), query("SELECT EVENTO FROM EVENTOS_CARGO WHERE EMPRESA = ? AND CARGO = '8702'", CORPO));
    }

    @Test
    public void eventoDigitadoAntesDaClassificacaoEDoInforme() throws Exception {
        String f = "formEvento";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroEvento.xhtml", f);
        tela.clica("incluir");
        String[] header = {f + ":editCodigo", "873", f + ":editNome", "Falta Digitada D87", f + ":editNatureza_input", "DESCONTO",
            f + ":editLancamento_input", "VALOR"};
        tela.digita(header);
        // digita sets the select's value, then muda fires its valueChange event and answers the
        // page drawn back.
        String classificado = tela.digita(f + ":editClassificacao_input", "FALTA_JUSTIFICADA").muda("editClassificacao", "valueChange");
        mantidos(tela, classificado, header);
        // This classification makes the page draw the editDemonstracaoFaltas field.
        assertTrue(classificado, classificado.contains(f + ":editDemonstracaoFaltas"));
        mantidos(tela, tela.digita(f + ":editInforme_input", "DIRF_PENSAO_JUDICIAL").muda("editInforme", "valueChange"), header);
        // The answer of Salvar is not checked; the query below decides.
        tela.clica("salvar");
        // Name, natureza, tipo de lançamento, classificação and informe, as the columns store
        // them.
        assertEquals(Arrays.asList("Falta Digitada D87 D 4 05 3"), query("SELECT NOME || ' ' || NATUREZA || ' ' || TIPOLANCAMENTO || ' ' || CLASSIFICACAO"
                + " || ' ' || INFORMERENDIMENTOS FROM EVENTOS WHERE EMPRESA = ? AND CODIGO = '873'", CORPO));
    }
}
