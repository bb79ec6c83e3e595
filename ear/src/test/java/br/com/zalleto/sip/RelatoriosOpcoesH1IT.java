package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.convenioBradesco;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.press;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body H1V, made on its pages with a salary, a position, a base-salary event, two divisions (71 Norte, 72 Sul), a journey and
 * an agreement on Bradesco; three workers (from outside): Ana and Carla in Sul, Bruno in Norte, each with an account on the
 * worker's Contas tab. April 2026 is calculated on the calculation page.
 */
public class RelatoriosOpcoesH1IT {

    private static final String CORPO = "H1V";
    private static final String NOME = "Prefeitura Opcoes H1";

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        SipClient admin = corpo(CORPO, NOME);
        String f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "H1", f + ":e_nome", "Nivel H1", f + ":e_valor", "2000.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "H101", "formCargo:editNome", "Cargo H1")
                .contains("Registro salvo com sucesso"));
        f = "formEvento";
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", "001", f + ":editNome", "Salario Base H1", f + ":editNatureza_input", "PROVENTO",
                f + ":editClassificacao_input", "SALARIO_BASE", f + ":editLancamento_input", "INDEFINIDO").contains(f + ":filtrar"));
        f = "formDivisao";
        for (String[] d : new String[][]{{"71", "Divisao Norte H1"}, {"72", "Divisao Sul H1"}}) {
            assertTrue(incluir(admin, "cadastroDivisao", f, f + ":editCodigo", d[0], f + ":editNome", d[1], f + ":editTipoId_input", "CNPJ",
                    f + ":editIdentificador", "12345678000195").contains("com sucesso"));
        }
        String jornada = EntityForms.jornada(admin, "Jornada H1V", "JH1V");
        convenioBradesco(admin, "7100", "1", "71001", "71237", "H1");
        String tp = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String tf = "formTrabalhador";
        for (String[] t : new String[][]{{"71001", "ANA OPCOES H1", "72"}, {"71002", "BRUNO OPCOES H1", "71"}, {"71003", "CARLA OPCOES H1", "72"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA, JORNADA, TIPOPONTO, HORASMES, HORASEMANAL, HORAS_EFETIVAS,"
                    + " DIASSEMANA, DIVISAO) VALUES (?, ?, ?, ?, 1, ?, '1', 'H101', 'H101', 'H1', 'H1', '2020-02-03', '1988-04-05', ?, 'N', 'N', ?, '1', 200,"
                    + " 40, 8, 5, ?)", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[0] + "000068", Integer.valueOf(jornada), t[2]);
            admin.get(tp);
            admin.post(tp, tf, tf, tf + ":registro", t[0], tf + ":filtrar", "");
            admin.post(tp, tf, tf, tf + ":grid_selection", CORPO + "-" + t[0], tf + ":alterar", "");
            admin.post(tp, tf, tf, tf + ":tabContas", "");
            String aberta = admin.ajax(tp, tf, tf + ":coIncluir", tf + ":coIncluir", tf, tf + ":coIncluir", "");
            String[] c = pick(admin, tp, tf, tf + ":coConvenio", "Folha Bradesco H1");
            String conta = press(admin, tp, aberta, tf, tf + ":coSalvar", tf + ":coSalvar " + tf + ":coEdit", c[0], c[1], c[2], c[3],
                    tf + ":coAgencia", "7100", tf + ":coConta", t[0] + "9", tf + ":coDigito", "1", tf + ":coTipo", "CC", tf + ":coPadrao_input", "on");
            assertTrue(submit(admin, tp, conta, tf, tf + ":salvar").contains("Registro salvo com sucesso"));
        }
        assertTrue(calcular(admin, "2026", "04", "05/05/2026", "30/04/2026").contains("3 de 3"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"BASES", "MOVIMENTO", "REFERENCIA", "MES", "CONTASTRABALHADOR", "TRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS",
            "JORNADA", "DIVISAO", "EVENTOS", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** The values listing of April by division, a new page per division, with bank data: each division on its page, by name. */
    @Test
    public void theValuesListingGroupsByDivisionOnItsOwnPageWithBankData() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - " + NOME);
        String p = "/sip/relatorios/relacaoValores.xhtml";
        String pdf = sip.report(submit(sip, p, sip.get(p), "form", "form:gerar", "form:mes_input", "ABRIL", "form:ano", "2026",
                "form:dadosBancarios_input", "on", "form:orderBy_input", "ALFABETICA", "form:groupBy", "DIVISAO", "form:newPage", "DIVISAO"));
        // The column header opens each page: the title, then one page per division.
        String[] paginas = pdf.split("\\(Matricula\\)");
        assertEquals(pdf, 3, paginas.length);
        assertTrue(pdf, paginas[1].matches("(?s).*Divis\\S+ 71 - Divisao Norte H1.*BRUNO OPCOES H1.*Banco: 237.*Ag\\S+ncia: 7100\\).*Conta: 710029-1.*")
                && !paginas[1].contains("ANA OPCOES H1"));
        assertTrue(pdf, paginas[2].matches("(?s).*Divis\\S+ 72 - Divisao Sul H1.*ANA OPCOES H1.*Conta: 710019-1.*CARLA OPCOES H1.*Conta: 710039-1.*")
                && !paginas[2].contains("BRUNO"));
    }
}
