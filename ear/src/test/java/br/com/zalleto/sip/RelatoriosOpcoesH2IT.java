package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.asShown;
import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body G72, made on its pages with a base-salary event (FGTS incidence), a bond, two salaries (3000.00 and 5000.00) and a
 * position; two FGTS optants from outside, Ana on 3000.00 and Bruno on 5000.00; March 2091 calculated on its page. Ana has a
 * SEFIP movement of 20/03/2091 whose FGTS went by GRFC (no page makes such a movement, nor the base's dismissal date the
 * listing joins it by, so both by SQL). Worked out by hand: FGTS is 8%, so 240.00 for Ana and 400.00 for Bruno.
 */
public class RelatoriosOpcoesH2IT {

    private static final String E = "G72";
    private static SipClient admin;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        admin = corpo(E, "Prefeitura Opcoes");
        String p = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        assertTrue(incluir(admin, "cadastroEvento", f, f + ":editCodigo", "721", f + ":editNome", "Salario Opcoes", f + ":editNatureza_input",
                "PROVENTO", f + ":editClassificacao_input", "SALARIO_BASE", f + ":editLancamento_input", "INDEFINIDO").contains(f + ":filtrar"));
        String page = admin.post(p, f, f, f + ":grid_selection", rowKeys(admin.post(p, f, f, f + ":codigo", "721", f + ":filtrar", "")).get(0),
                f + ":alterar", "");
        page = submit(admin, p, submit(admin, p, page, f, f + ":parteIncidencia"), f, f + ":parteFormulaCalculo", f + ":incInss_input", "on",
                f + ":incIrrf_input", "on", f + ":incFgts_input", "on");
        assertTrue(submit(admin, p, page, f, f + ":salvar").contains(f + ":filtrar"));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "72", f + ":e_nome", "Efetivo Opcoes",
                f + ":e_ferias_diasDireitoFerias", "30").contains("Registro gravado com sucesso."));
        for (String[] s : new String[][]{{"7201", "3000.00"}, {"7202", "5000.00"}}) {
            f = "formSalario";
            assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", s[0], f + ":e_nome", "Nivel " + s[0], f + ":e_valor", s[1])
                    .contains("Registro gravado com sucesso."));
        }
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "7201", "formCargo:editNome", "Cargo Opcoes")
                .contains("Registro salvo com sucesso"));
        for (String[] t : new String[][]{{"72001", "ANA OPCOES", "7201"}, {"72002", "BRUNO OPCOES", "7202"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS,"
                    + " HORASMES, FGTSOPTANTE, CPF) VALUES (?, ?, ?, ?, 1, ?, '1', '72', '7201', '7201', ?, ?, '2015-02-01', '1985-06-15', 'N', 'N',"
                    + " 'N', 8, 200, 'S', ?)", E, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2], t[2], "720720" + t[0]);
        }
        assertTrue(calcular(admin, "2091", "03", "05/04/2091", "28/03/2091").contains("2 de 2"));
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, RAIS, SITUACAO, DTINI, RECOLHEUGRFC) VALUES (720001, ?, '72001', '11', 'I',"
                + " '2091-03-20', 'S')", E);
        sql("UPDATE BASES SET DATADESLIGAMENTO = '2091-03-20' WHERE EMPRESA = ? AND REGISTRO = '72001'", E);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", E);
        for (String table : new String[]{"MOVTOSEFIP", "MOVIMENTO", "BASES", "TRABALHADOR", "REFERENCIA", "MES", "CARGOS", "SALARIOS", "VINCULO",
            "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** The FGTS listing's summaries: Ana's base with GRFC, Bruno's without, each beside the rows listed. */
    @Test
    public void fgtsListingPrintsItsSummariesWithAndWithoutGrfc() throws Exception {
        String p = "/sip/relatorios/relacaoFGTSRecolher.xhtml";
        String shown = admin.post(p, asShown(admin.get(p), "form", "form:mes_input", "MARCO", "form:ano", "2091", "form:tipoReferencia", "FOLHA_MENSAL",
                "form:gerar", ""));
        assertTrue(shown, shown.contains("baixarRelatorio"));
        String fgts = SipClient.pdfText(admin.download("/sip/relatorio?modo=download").body());
        assertTrue(fgts, fgts.contains("ANA OPCOES\n3000.0\n240.0") && fgts.contains("BRUNO OPCOES\n5000.0\n400.0"));
        assertTrue(fgts, fgts.contains("Com GRFC\n1\n1\n3,000.00\n0.00\n240.00"));
        assertTrue(fgts, fgts.contains("Sem GRFC\n1\n1\n5,000.00\n0.00\n400.00"));
    }
}
