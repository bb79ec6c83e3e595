package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two bodies, 5L1 and 5L2, made on the body page, each with a worker of the same registration 58001
 * (admitted 2020 in 5L1, 2022 in 5L2), as admin: an event saved on the event page with no table keeps
 * none, another keeps the income tax table, and a table that is no choice is refused on its field;
 * a union takes a 4-digit event, and the same event twice is refused; a reduced leave finds its
 * eSocial type by name and by number, and a code in use is refused; the averages report loads the
 * periods of the selected body's worker in each body, and asks for a worker when none is chosen.
 */
public class CorpoConsultasIT {

    private static final String EVENTOS = "/sip/cadastros/cadastroEvento.xhtml";
    private static final String SINDICATOS = "/sip/cadastros/cadastroSindicato.xhtml";
    private static final String REDUZIDOS = "/sip/cadastros/cadastroAfastamentoReduzido.xhtml";
    private static final String MEDIAS = "/sip/relatorios/relacaoMediasTrabalhador.xhtml";

    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5L' OR CHAVE IN ('581', '582')");
        for (String table : new String[]{"SINDICATO_EVENTO", "SEFIPREDUZIDO", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5L1', '5L2')");
        }
        sql("DELETE FROM SINDICATO WHERE CODIGO IN (581, 582)");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5L1', '5L2')");
    }

    /** Incluir on a register page, then Salvar with the given fields over what the form shows. */
    private String incluir(String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        return submit(sip, path, sip.post(path, form, form, form + ":incluir", ""), form, form + ":salvar", values);
    }

    /** A new salary event, opened again on its formula part and saved with the table given (none: as the page offers it). */
    private String evento(String codigo, String... tabela) throws Exception {
        String f = "formEvento";
        incluir("cadastroEvento", f, f + ":editCodigo", codigo, f + ":editNome", "Evento Leaves " + codigo,
                f + ":editNatureza_input", "PROVENTO", f + ":editClassificacao_input", "SALARIO_BASE");
        String listed = sip.post(EVENTOS, f, f, f + ":codigo", codigo, f + ":filtrar", "");
        String page = sip.post(EVENTOS, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        page = submit(sip, EVENTOS, page, f, f + ":parteFormulaCalculo");
        return submit(sip, EVENTOS, page, f, f + ":salvar", tabela);
    }

    /** A union of the selected body with event, then the same event a second time. */
    private String sindicato(String codigo, String evento) throws Exception {
        String f = "formSindicato";
        String[] nome = {f + ":e_codigo", codigo, f + ":e_nome", "Sindicato Leaves " + codigo};
        sip.get(SINDICATOS);
        String page = press(sip, SINDICATOS, sip.post(SINDICATOS, f, f, f + ":incluir", ""), f, f + ":eventoIncluir", f + ":eventoIncluir", nome);
        page = press(sip, SINDICATOS, page, f, f + ":eventoAdicionar", f + ":eventoAdicionar " + f + ":eventoForm",
                pick(sip, SINDICATOS, f, f + ":eventoSindicato", evento));
        page = press(sip, SINDICATOS, page, f, f + ":eventoIncluir", f + ":eventoIncluir");
        String twice = press(sip, SINDICATOS, page, f, f + ":eventoAdicionar", f + ":eventoAdicionar " + f + ":eventoForm",
                pick(sip, SINDICATOS, f, f + ":eventoSindicato", evento));
        assertTrue(twice, twice.contains("Este evento já foi adicionado neste Sindicato"));
        page = press(sip, SINDICATOS, twice, f, f + ":eventoCancelar", f + ":eventoCancelar");
        return press(sip, SINDICATOS, page, f, f + ":salvar", f, nome);
    }

    @Test
    public void leaveTypesUnionEventsAveragesAndEventTablesByBody() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String n : new String[]{"1", "2"}) {
            String saved = incluir("cadastroEntidade", "formEntidade", "formEntidade:editCodigo", "5L" + n, "formEntidade:editNome", "Prefeitura Leaves " + n);
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String n : new String[]{"1", "2"}) {
            selecionarEntidade(sip, "/sip/index.xhtml", "5L" + n + " - Prefeitura Leaves " + n);
            String cargo = incluir("cadastroCargo", "formCargo", "formCargo:editCodigo", "58", "formCargo:editNome", "Cargo Leaves");
            assertTrue(cargo, cargo.contains("Registro salvo com sucesso"));
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '58', ?, 'Nivel Leaves', 3000)", "5L" + n, 58000 + Integer.parseInt(n));
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL) VALUES (?, '58001', 58001, 1, 'Servidor Leaves', '1', ?, '58', '58', '58', '58')", "5L" + n, n.equals("1") ? "2020-03-01" : "2022-03-01");
        }

        // The event page: with no table chosen the event keeps none; a value that is no table is refused, then the table chosen stands.
        assertTrue(evento("5802").contains("formEvento:filtrar"));
        String refused = evento("5803", "formEvento:formulaTabela_input", "TABELA_58");
        assertTrue(refused, refused.contains("Outra tabela") && refused.contains("formEvento:salvar"));
        assertTrue(submit(sip, EVENTOS, refused, "formEvento", "formEvento:salvar", "formEvento:formulaTabela_input", "IMPOSTO_RENDA")
                .contains("formEvento:filtrar"));
        selecionarEntidade(sip, "/sip/index.xhtml", "5L1 - Prefeitura Leaves 1");
        assertTrue(evento("5801").contains("formEvento:filtrar"));
        assertEquals(Arrays.asList("5L1 5801 -", "5L2 5802 -", "5L2 5803 5"), query("SELECT EMPRESA || ' ' || CODIGO || ' ' || COALESCE(FORMULA_TABELA, '-')"
                + " FROM EVENTOS WHERE EMPRESA IN ('5L1', '5L2') ORDER BY 1"));

        // The union page takes the body's 4-digit event, in each body.
        assertTrue(sindicato("581", "5801").contains("Registro gravado com sucesso."));
        selecionarEntidade(sip, "/sip/index.xhtml", "5L2 - Prefeitura Leaves 2");
        assertTrue(sindicato("582", "5803").contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("5L1 5801 581", "5L2 5803 582"), query("SELECT EMPRESA || ' ' || EVENTO || ' ' || SINDICATO FROM SINDICATO_EVENTO"
                + " WHERE EMPRESA IN ('5L1', '5L2') ORDER BY 1"));

        // The reduced leave finds its eSocial type by name and by number; a code in use is refused.
        String r = "formAfastamentoReduzido";
        sip.get(REDUZIDOS);
        String page = sip.post(REDUZIDOS, r, r, r + ":incluir", "");
        String saved = submit(sip, REDUZIDOS, page, r, r + ":salvar", join(pick(sip, REDUZIDOS, r, r + ":editTipoESocial", "Licença maternidade"),
                r + ":editCodigo", "58", r + ":editNome", "Afastamento Leaves 58"));
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        page = sip.post(REDUZIDOS, r, r, r + ":incluir", "");
        String[] ferias = pick(sip, REDUZIDOS, r, r + ":editTipoESocial", "15");
        assertEquals("15 - Gozo de férias ou recesso - Afastamento temporário para o gozo de férias ou recesso", ferias[1]);
        String emUso = submit(sip, REDUZIDOS, page, r, r + ":salvar", join(ferias, r + ":editCodigo", "58", r + ":editNome", "Afastamento Leaves 59"));
        assertTrue(emUso, emUso.contains("O código informado já está sendo utilizado"));
        saved = submit(sip, REDUZIDOS, emUso, r, r + ":salvar", join(ferias, r + ":editCodigo", "59"));
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("58 17", "59 15"), query("SELECT CODIGO || ' ' || TIPO_MOVIMENTO_ESOCIAL FROM SEFIPREDUZIDO WHERE EMPRESA = '5L2' ORDER BY 1"));

        // The averages report loads the periods of the selected body's worker, in each body; with no worker it asks for one.
        String f = "form";
        for (String n : new String[]{"2", "1"}) {
            selecionarEntidade(sip, "/sip/index.xhtml", "5L" + n + " - Prefeitura Leaves " + n);
            page = sip.get(MEDIAS);
            String semTrabalhador = submit(sip, MEDIAS, page, f, f + ":carregar", f + ":anoAtual", "2026");
            assertTrue(semTrabalhador, semTrabalhador.contains("Preencha com um trabalhador"));
            page = submit(sip, MEDIAS, semTrabalhador, f, f + ":procurarTrabalhador", f + ":trabalhadorBusca", "Servidor Leaves");
            page = submit(sip, MEDIAS, page, f, f + ":selecionarTrabalhador", f + ":trabalhadores_selection", "58001");
            page = submit(sip, MEDIAS, page, f, f + ":carregar", f + ":anoAtual", "2026");
            assertTrue(page, page.contains("58001 - Servidor Leaves") && !page.contains("Preencha com um trabalhador"));
            assertFalse(page, page.matches("(?s).*id=\"form:gerar\"[^>]*disabled.*"));
        }
    }

    private static String[] join(String[] a, String... b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
