package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.pick;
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
 * Two bodies, 5C1 and 5C2, made on the body page, set up through the pages alone (the worker, who
 * comes from outside, and a SEFIP category, which no page makes, by SQL): each takes a salary of its
 * own, which gets its own ID; March 2097 is calculated with the payment and closing dates typed;
 * the body, bond and events hold the settings their jobs read, so on 5C1 a vacation is included on
 * the worker's Férias tab, two one-off events are saved, January's month is created (on 5C2 with
 * its advance renewed by the bond) and a self-employed movement is saved.
 */
public class ConfiguracoesCorpoIT {

    private static final String[] CORPOS = {"5C1", "5C2"};
    private static final String CALCULO = "/sip/relatorios/calculoMensalFiltro.xhtml";

    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO CATSEFIP (CODIGO, NOME, AUTONOMO_TAXA_CONTRIBUINTE, AUTONOMO_TETO_CONTRIBUINTE, AUTONOMO_TAXA_EMPRESA, AUTONOMO_TETO_EMPRESA,"
                + " AUTONOMO_OUTRA_ENTID_EMPRESA) VALUES ('56', 'Categoria Configuracoes', 11, 900, 20, 9000, 0)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '5C'");
        sql("DELETE FROM EVENTUAIS_OBS WHERE CODIGO IN (SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA IN ('5C1', '5C2'))");
        for (String table : new String[]{"MOVTOAUTONOMOSEFIP", "AUTONOMOSEFIP", "EVENTUAIS", "FERIAS", "MOVIMENTO", "BASES", "REFERENCIA", "MES",
            "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA IN ('5C1', '5C2')");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('5C1', '5C2')");
        sql("DELETE FROM CATSEFIP WHERE CODIGO = '56'");
    }

    /** Incluir on a register page, then Salvar with the given fields over what the form shows. */
    private String incluir(String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":salvar", values);
    }

    private String calcular(String ano, String mes, String pagamento, String fechamento) throws Exception {
        String f = "formCalculo";
        return sip.post(CALCULO, f, f, f + ":ano", ano, f + ":mes", mes, f + ":dataPagamento_input", pagamento, f + ":dataFechamento_input", fechamento,
                f + ":registro", "", f + ":nome", "", f + ":filtrarAfastados_input", "NAO_FILTRAR", f + ":filtrarFerias_input", "NAO_FILTRAR",
                f + ":calcular", "");
    }

    @Test
    public void newBodiesTakeTheirSalariesMonthDatesAndTheSettingsTheirJobsRead() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        for (String corpo : CORPOS) {
            String saved = incluir("cadastroEntidade", "formEntidade", "formEntidade:editCodigo", corpo, "formEntidade:editNome", "Prefeitura " + corpo,
                    "formEntidade:tabs:geraisRenovaAdto13_input", "5C2".equals(corpo) ? "on" : "");
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        assertEquals(Arrays.asList("5C1 N N N", "5C2 N N S"), query("SELECT CODIGO || ' ' || RETIRRF || ' ' || HORAEXTRADIARIA || ' ' "
                + "|| RENOVA_ADTO13SAL_JANEIRO FROM EMPRESA WHERE CODIGO IN ('5C1', '5C2') ORDER BY CODIGO"));
        // A session lists the bodies it was given at login.
        sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));

        // Point 4: a salary in each body, each with an ID of its own; a code in use is refused.
        String f = "formSalario";
        for (String corpo : CORPOS) {
            selecionarEntidade(sip, "/sip/index.xhtml", corpo + " - Prefeitura " + corpo);
            String saved = incluir("cadastroSalario", f, f + ":e_salarioPK_codigo", "5601", f + ":e_nome", "Nivel " + corpo, f + ":e_valor", "1500.00");
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        String refused = incluir("cadastroSalario", f, f + ":e_salarioPK_codigo", "5601", f + ":e_nome", "Nivel repetido", f + ":e_valor", "1.00");
        assertTrue(refused, refused.contains("código informado(a) já está sendo utilizado(a)"));
        assertEquals(Collections.singletonList("2"), query("SELECT COUNT(DISTINCT ID) FROM SALARIOS WHERE EMPRESA IN ('5C1', '5C2') AND ID > 0"));

        // January's month of 5C2, whose general options renew the 13th-salary advance by the bond.
        sip.get(CALCULO);
        assertTrue(calcular("2098", "01", "05/02/2098", "31/01/2098").contains("05/02/2098"));

        // Point 5: the month keeps the payment and closing dates typed; a month without year is refused.
        selecionarEntidade(sip, "/sip/index.xhtml", "5C1 - Prefeitura 5C1");
        sip.get(CALCULO);
        String semAno = calcular("", "03", "06/04/2097", "31/03/2097");
        assertTrue(semAno, semAno.contains("Ano: Validation Error"));
        String calculado = calcular("2097", "03", "06/04/2097", "31/03/2097");
        assertTrue(calculado, calculado.contains("value=\"06/04/2097\"") && calculado.contains("value=\"31/03/2097\""));
        assertTrue(calcular("2098", "01", "05/02/2098", "31/01/2098").contains("05/02/2098"));
        assertEquals(Arrays.asList("5C1 2097 03 2097-04-06 2097-03-31", "5C1 2098 01 2098-02-05 2098-01-31", "5C2 2098 01 2098-02-05 2098-01-31"),
                query("SELECT EMPRESA || ' ' || ANO || ' ' || MES || ' ' || DTPAGTO || ' ' || DTFECHA FROM REFERENCIA WHERE EMPRESA IN ('5C1', '5C2') "
                        + "ORDER BY EMPRESA, ANO, MES"));

        // Point 6: the bond holds its vacation and licence-premium settings; days that are no number are refused.
        f = "formVinculo";
        String path = "/sip/cadastros/cadastroVinculo.xhtml";
        sip.get(path);
        String opened = sip.post(path, f, f, f + ":incluir", "");
        refused = submit(sip, path, opened, f, f + ":salvar", f + ":e_vinculoPK_codigo", "56", f + ":e_nome", "Efetivo Configuracoes",
                f + ":e_ferias_diasDireitoFerias", "trinta");
        assertTrue(refused, refused.contains("Dias direito ferias"));
        String saved = submit(sip, path, refused, f, f + ":salvar", f + ":e_ferias_diasDireitoFerias", "30");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("30 N N 90"), query("SELECT DIAS_DIREITO_FERIAS || ' ' || AVOS_FERIAS || ' ' || FERIAS_RADIOLIGISTA "
                + "|| ' ' || LPDIAS FROM VINCULO WHERE EMPRESA = '5C1'"));
        assertTrue(incluir("cadastroCargo", "formCargo", "formCargo:editCodigo", "5601", "formCargo:editNome", "Agente Configuracoes")
                .contains("Registro salvo com sucesso"));
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES ('5C1', '56001', 56001, 56001, 1,"
                + " 'SERVIDOR CONFIGURACOES', '1', '56', '5601', '5601', '5601', '5601', '2090-02-01', '1985-06-15', 'N', 'N', 'N')");

        // A vacation on the worker's Férias tab starts from the bond's days.
        String t = "/sip/cadastros/cadastroTrabalhador.xhtml";
        f = "formTrabalhador";
        sip.get(t);
        sip.post(t, f, f, f + ":nome", "servidor configuracoes", f + ":matricula", "", f + ":filtrar", "");
        sip.post(t, f, f, f + ":grid_selection", "5C1-56001", f + ":alterar", "");
        assertTrue(sip.post(t, f, f, f + ":tabFerias", "").contains(f + ":feIncluir"));
        String incluida = sip.ajax(t, f, f + ":feIncluir", f + ":feIncluir", f, f + ":feIncluir", "");
        assertTrue(incluida, incluida.contains(f + ":feSalvar"));
        String listed = sip.ajax(t, f, f + ":feSalvar", f + ":feSalvar " + f + ":feEdit", f, f + ":feSalvar", "", f + ":feInicio_input", "01/02/2096",
                f + ":feFim_input", "31/01/2097", f + ":feDias", "30", f + ":feAvos_input", "");
        assertTrue(listed, listed.contains("31/01/2097"));
        // Its vacation movement counts the absences of the acquisition period, less their devolutions.
        List<String> rk = rowKeys(listed);
        sip.ajax(t, f, f + ":feGrid", f + ":feGrid", f, f + ":feGrid_selection", rk.get(rk.size() - 1), f + ":feGrid_instantSelectedRowKey",
                rk.get(rk.size() - 1), "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect");
        String movimento = sip.ajax(t, f, f + ":fmIncluir", f + ":fmIncluir", f, f + ":fmIncluir", "");
        assertTrue(movimento, movimento.contains(f + ":fmSalvar"));
        saved = sip.post(t, f, f, f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("0 30 30"), query("SELECT FALTAS || ' ' || DIASPAGTORESTANTE || ' ' || DIASGOZORESTANTE FROM FERIAS "
                + "WHERE EMPRESA = '5C1' AND REGISTRO = '56001'"));

        // One-off events: one that is not overtime reads the body's daily overtime control, one of
        // overtime reads the event's hour-bank flag; overtime in instalments is refused.
        f = "formEvento";
        for (String[] evento : new String[][]{{"5601", "SEM_CLASSIFICACAO"}, {"5602", "HORA_EXTRA"}}) {
            saved = incluir("cadastroEvento", f, f + ":editCodigo", evento[0], f + ":editNome", "Evento " + evento[0], f + ":editNatureza_input", "PROVENTO",
                    f + ":editClassificacao_input", evento[1]);
            assertTrue(saved, saved.contains(f + ":filtrar"));
        }
        assertEquals(Arrays.asList("5601 N N", "5602 N N"), query("SELECT CODIGO || ' ' || BANCO_HORAS_EVENTO || ' ' || PROPORCIONAL_DATA FROM EVENTOS "
                + "WHERE EMPRESA = '5C1' ORDER BY CODIGO"));
        path = "/sip/cadastros/cadastroEventuaisDiversos.xhtml";
        f = "formEventuaisDiversos";
        sip.get(path);
        for (String[] eventual : new String[][]{{"Evento 5601", "1", "0"}, {"Evento 5602", "2", "2"}}) {
            opened = sip.post(path, f, f, f + ":incluir", "");
            String[] trabalhador = pick(sip, path, f, f + ":e_trabalhador", "SERVIDOR CONFIGURACOES");
            String[] evento = pick(sip, path, f, f + ":e_evento", eventual[0]);
            String[] campos = {trabalhador[0], trabalhador[1], trabalhador[2], trabalhador[3], evento[0], evento[1], evento[2], evento[3],
                f + ":e_dataInicial_input", "02/03/2097", f + ":e_dataFinal_input", "02/03/2097", f + ":e_quantidade", eventual[1],
                f + ":e_quantidadeHoras", eventual[2], f + ":e_referencia", "03/2097"};
            saved = submit(sip, path, opened, f, f + ":salvar", campos);
            if (eventual[0].endsWith("5602")) {
                assertTrue(saved, saved.contains("Não é possível utilizar parcelamento para Hora Extra."));
                campos[13] = "0";
                saved = submit(sip, path, saved, f, f + ":salvar", campos);
            }
            assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        }
        assertEquals(Arrays.asList("5601", "5602"), query("SELECT EVENTO FROM EVENTUAIS WHERE EMPRESA = '5C1' ORDER BY EVENTO"));

        // A self-employed person of 5C1 and his movement, whose IRRF reads the body's RETIRRF.
        path = "/sip/cadastros/cadastroAutonomo.xhtml";
        f = "formAutonomo";
        sip.get(path);
        sip.post(path, f, f, f + ":incluir", "");
        saved = sip.post(path, f, f, f + ":editNome", "AUTONOMO CONFIGURACOES", f + ":editCpf", "52998224725", f + ":editPis", "12345678900",
                f + ":editCategoria_input", "CategoriaSefip [codigo=56]", f + ":editOcorrencia_input", "", f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        path = "/sip/cadastros/cadastroMovimentoAutonomo.xhtml";
        f = "formMovimentoAutonomo";
        sip.get(path);
        opened = sip.post(path, f, f, f + ":incluir", "");
        String[] autonomo = pick(sip, path, f, f + ":editAutonomo", "AUTONOMO CONFIGURACOES");
        saved = submit(sip, path, opened, f, f + ":salvar", autonomo[0], autonomo[1], autonomo[2], autonomo[3], f + ":editMes", "03", f + ":editAno", "2097",
                f + ":editDataServico_input", "10/03/2097", f + ":editValorServico", "1000.00", f + ":editDescricao", "Servico configuracoes");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("1000"), query("SELECT CAST(VALOR_SERVICO AS INTEGER) FROM MOVTOAUTONOMOSEFIP WHERE EMPRESA = '5C1'"));
    }
}
