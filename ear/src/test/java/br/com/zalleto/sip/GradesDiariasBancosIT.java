package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Grids, per diems and banks of the main application against the deployed EAR, each job in its
 * own bodies and through the pages, as a browser would.
 */
public class GradesDiariasBancosIT {

    private static final String BANCOS_CORPO = "5B1";
    private static final String BANCOS_NOME = "Prefeitura Bancos 5B1";

    @BeforeClass
    public static void bancosInserirLinhas() throws Exception {
        bancosApagarLinhas();
    }

    @AfterClass
    public static void bancosApagarLinhas() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", BANCOS_CORPO);
        for (String table : new String[]{"CONTASTRABALHADOR", "CONVENIOS", "CONTAS", "AGENCIAS", "BASES", "MOVIMENTO", "REFERENCIA", "MES",
            "TRABALHADOR", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", BANCOS_CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", BANCOS_CORPO);
    }

    /**
     * On the seeded Bradesco (237), with no bank inserted: the body, an agency, an account and an
     * agreement made on their pages (the account's agency and the agreement's account searched
     * by the bank's name), the worker's account on that agreement on his page, a month calculated,
     * and the Bradesco account-opening file written for the agreement's agency and account.
     */
    @Test
    public void bancosUmBancoDaCargaTemAgenciaContaConvenioEArquivo() throws Exception {
        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String p = "/sip/cadastros/cadastroEntidade.xhtml";
        sip.get(p);
        String page = sip.post(p, "formEntidade", "formEntidade", "formEntidade:incluir", "");
        assertTrue(submit(sip, p, page, "formEntidade", "formEntidade:salvar", "formEntidade:editCodigo", BANCOS_CORPO,
                "formEntidade:editNome", BANCOS_NOME).contains("Registro gravado com sucesso."));
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '5B', 51001, 'Nivel Bancos', 2100)", BANCOS_CORPO);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '5B', 51001, 'Cargo Bancos')", BANCOS_CORPO);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA) VALUES (?, '51001', 51001, 51001, 1, 'CARLA CREDITO 5B1',"
                + " '1', '5B', '5B', '5B', '5B', '2020-02-03', '1988-04-05', '51000000001', 'N', 'N')", BANCOS_CORPO);
        // A session lists the bodies it was given at login.
        sip = new SipClient();
        sip.login("admin", "admin");
        selecionarEntidade(sip, "/sip/index.xhtml", BANCOS_CORPO + " - " + BANCOS_NOME);

        String f = "formAgencia";
        p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        String[] banco = pick(sip, p, f, f + ":editBanco", "237");
        assertTrue(submit(sip, p, page, f, f + ":salvar", banco[0], banco[1], banco[2], banco[3], f + ":editItem", "1", f + ":editAgencia", "5103",
                f + ":editDv", "1", f + ":editNome", "Agencia Bradesco 5B1").contains("Registro gravado com sucesso."));
        f = "formConta";
        p = "/sip/cadastros/cadastroContaEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        String[] agencia = pick(sip, p, f, f + ":editAgencia", "Banco Bradesco");
        assertTrue(submit(sip, p, page, f, f + ":salvar", agencia[0], agencia[1], agencia[2], agencia[3], f + ":editItem", "1",
                f + ":editNumero", "51033", f + ":editDv", "6", f + ":editTipo", "CC").contains("Registro gravado com sucesso."));
        f = "formConvenio";
        p = "/sip/cadastros/cadastroConvenioBancarioEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        String[] conta = pick(sip, p, f, f + ":editConta", "Banco Bradesco");
        assertTrue(submit(sip, p, page, f, f + ":salvar", conta[0], conta[1], conta[2], conta[3], f + ":editCodConvenio", "51237",
                f + ":editNome", "Folha Bradesco 5B1").contains("Registro gravado com sucesso."));

        f = "formTrabalhador";
        p = "/sip/cadastros/cadastroTrabalhador.xhtml";
        sip.get(p);
        sip.post(p, f, f, f + ":nome", "carla credito", f + ":matricula", "", f + ":filtrar", "");
        sip.post(p, f, f, f + ":grid_selection", BANCOS_CORPO + "-51001", f + ":alterar", "");
        sip.post(p, f, f, f + ":tabContas", "");
        sip.ajax(p, f, f + ":coIncluir", f + ":coIncluir", f, f + ":coIncluir", "");
        String[] convenio = pick(sip, p, f, f + ":coConvenio", "Folha Bradesco");
        sip.ajax(p, f, f + ":coSalvar", f + ":coSalvar " + f + ":coEdit", f, convenio[0], convenio[1], convenio[2], convenio[3],
                f + ":coFormaCredito_input", "CONTA_CORRENTE", f + ":coAgencia", "5103", f + ":coConta", "778899", f + ":coDigito", "2", f + ":coSalvar", "");
        assertTrue(sip.post(p, f, f, f + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("237 5103 778899"), query("SELECT BANCO || ' ' || AGENCIA || ' ' || CONTA FROM CONTASTRABALHADOR WHERE EMPRESA = ?",
                BANCOS_CORPO));

        // The file's page offers the agreements of the body's last month.
        p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(p);
        sip.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "05", "formCalculo:dataPagamento_input", "05/06/2026",
                "formCalculo:dataFechamento_input", "31/05/2026", "formCalculo:registro", "", "formCalculo:nome", "",
                "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR", "formCalculo:calcular", "");
        p = "/sip/relatorios/gerarArquivoAberturaContaBradesco.xhtml";
        page = sip.get(p);
        assertTrue(page, page.contains("51237 - Folha Bradesco 5B1"));
        String text = submit(sip, p, page, "form", "form:gerarArquivo", "form:convenio_input", "51237", "form:fonteDados", "cadastro");
        assertTrue(text, sip.last().headers().firstValue("Content-Disposition").orElse("").contains("ABRE_CONTA_BRADESCO"));
        // The header: the agreement's agency and account, each followed by a 0, then the body's name; then the worker.
        assertTrue(text, text.startsWith("00510300000510330   " + BANCOS_NOME) && text.contains("\n1005100151000000000000111CARLA CREDITO 5B1"));
    }
}
