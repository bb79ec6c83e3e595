package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A body set up for payroll through the pages of /sip alone, as admin: the body, its salary, INSS
 * and IRRF events (the last two by their formula's table), the national INSS and IRRF tables of
 * January 2096, a bond with its rates, a salary and a position with its nature and form of
 * provision; the worker, who comes from outside, is edited on his page to that bond, a salary type
 * and one IRRF dependant; then March 2096 is calculated from its page. Worked out by hand: salary
 * 5000.00 in INSS band 2, 14%, 700.00; IRRF base 5000.00 - 700.00 - 189.59 = 4110.41 in band 2,
 * 27.5% less 908.73, 221.63; net 5000.00 - 700.00 - 221.63 = 4078.37; the employer, by the bond's rates,
 * 20% 1000.00, third parties 5.8% 290.00, accidents 2% times FAP 1.5 150.00, 1440.00 in all.
 */
public class FolhaPaginasIT {

    private static final String E = "9F6";
    private static final String NOME = "Prefeitura Folha Paginas";
    private static final String ANO = "2096";

    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[]{"MOVIMENTO", "BASES", "REFERENCIA", "MES", "DEPENDENTES", "TRABALHADOR", "EVENTOS", "CARGOS",
            "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = ?", ANO);
        sql("DELETE FROM ALIQIRRF WHERE ANO = ?", ANO);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    /** Incluir on a register page, then Salvar with the given fields over what the form shows. */
    private String incluir(String page, String form, String button, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":" + button, values);
    }

    /** A band of a national table of January 2096, on its page. */
    private void faixa(String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        String opened = sip.post(path, form, form, form + ":mes_input", "JANEIRO", form + ":ano_hinput", ANO, form + ":incluir", "");
        String saved = submit(sip, path, opened, form, form + ":salvar", values);
        assertTrue(saved, saved.contains("com sucesso"));
    }

    /** A new event with its nature, classification and incidences; with a table, its formula takes it. */
    private void evento(String codigo, String natureza, String classificacao, boolean incide, String tabela) throws Exception {
        String path = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        String saved = incluir("cadastroEvento", f, "salvar", f + ":editCodigo", codigo, f + ":editNome", "Evento " + codigo,
                f + ":editNatureza_input", natureza, f + ":editClassificacao_input", classificacao);
        assertTrue(saved, saved.contains(f + ":filtrar"));
        String listed = sip.post(path, f, f, f + ":codigo", codigo, f + ":filtrar", "");
        String page = sip.post(path, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        page = submit(sip, path, page, f, f + ":parteIncidencia");
        String[] incidencias = incide ? new String[]{f + ":incInss_input", "on", f + ":incIrrf_input", "on", f + ":incFgts_input", "on"} : new String[0];
        page = submit(sip, path, page, f, f + ":parteFormulaCalculo", incidencias);
        saved = submit(sip, path, page, f, f + ":salvar", tabela == null ? new String[0] : new String[]{f + ":formulaTabela_input", tabela});
        assertTrue(saved, saved.contains(f + ":filtrar"));
    }

    @Test
    public void aBodySetUpOnItsPagesCalculatesItsMonth() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        String saved = incluir("cadastroEntidade", "formEntidade", "salvar", "formEntidade:editCodigo", E, "formEntidade:editNome", NOME);
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // A session lists the bodies it was given at login.
        sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", E + " - " + NOME);

        evento("9601", "PROVENTO", "SALARIO_BASE", true, null);
        evento("9603", "DESCONTO", "SEM_CLASSIFICACAO", false, "PREVIDENCIA_NACIONAL");
        evento("9604", "DESCONTO", "SEM_CLASSIFICACAO", false, "IMPOSTO_RENDA");
        assertEquals("9601 99 S S S 1|9603 00 N N N 2|9604 00 N N N 5", String.join("|", query("SELECT CODIGO || COALESCE(' ' || CLASSIFICACAO || ' ' || INSS || ' ' || IRRF "
                + "|| ' ' || FGTS, '') || COALESCE(' ' || FORMULA_TABELA, '') FROM EVENTOS WHERE EMPRESA = ? ORDER BY CODIGO", E)));

        faixa("cadastroAliquotaINSS", "formAliquotaINSS", "formAliquotaINSS:editDe", "0", "formAliquotaINSS:editAte", "2000",
                "formAliquotaINSS:editPrevidencia", "9");
        faixa("cadastroAliquotaINSS", "formAliquotaINSS", "formAliquotaINSS:editDe", "2000.01", "formAliquotaINSS:editAte", "8157.41",
                "formAliquotaINSS:editPrevidencia", "14");
        faixa("cadastroAliquotaIRRF", "formAliquotaIRRF", "formAliquotaIRRF:editDe", "0", "formAliquotaIRRF:editAte", "2428.80",
                "formAliquotaIRRF:editAliquota", "0", "formAliquotaIRRF:editDeducao", "0", "formAliquotaIRRF:editDependente", "189.59");
        faixa("cadastroAliquotaIRRF", "formAliquotaIRRF", "formAliquotaIRRF:editDe", "2428.81", "formAliquotaIRRF:editAte", "999999",
                "formAliquotaIRRF:editAliquota", "27.5", "formAliquotaIRRF:editDeducao", "908.73", "formAliquotaIRRF:editDependente", "189.59");

        saved = incluir("cadastroVinculo", "formVinculo", "salvar", "formVinculo:e_vinculoPK_codigo", "96", "formVinculo:e_nome", "Efetivo Folha",
                "formVinculo:e_taxaEntidade", "20", "formVinculo:e_taxaTerceirosOuComplementar", "5.8", "formVinculo:e_taxaAcidente", "2",
                "formVinculo:e_taxaFap", "1.5");
        assertTrue(saved, saved.contains("Registro gravado com sucesso"));
        saved = incluir("cadastroSalario", "formSalario", "salvar", "formSalario:e_salarioPK_codigo", "9601", "formSalario:e_nome", "Nivel Folha",
                "formSalario:e_valor", "5000.00");
        assertTrue(saved, saved.contains("com sucesso"));
        saved = incluir("cadastroCargo", "formCargo", "salvar", "formCargo:editCodigo", "9601", "formCargo:editNome", "Professor Folha",
                "formCargo:editCbo", "231105", "formCargo:editHorasSemana", "40", "formCargo:editNatureza_input", "EFETIVO",
                "formCargo:editRegimeJuridico_input", "EST", "formCargo:editFormaProvimento_input", "CONCURSO_PUBLICO");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        String cargo = query("SELECT CODIGO FROM CARGOS WHERE EMPRESA = ?", E).get(0);

        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, FGTSOPTANTE, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, '96001', 96001, "
                + "96001, 1, 'SERVIDORA FOLHA', '1', ?, ?, '9601', '9601', '2090-02-01', '1985-06-15', 'S', 'N', 'N', 'N')", E, cargo, cargo);
        String t = "/sip/cadastros/cadastroTrabalhador.xhtml";
        String f = "formTrabalhador";
        sip.get(t);
        sip.post(t, f, f, f + ":nome", "servidora folha", f + ":matricula", "", f + ":filtrar", "");
        String page = sip.post(t, f, f, f + ":grid_selection", E + "-96001", f + ":alterar", "");
        page = submit(sip, t, page, f, f + ":tabAdmissaoContrato");
        page = submit(sip, t, page, f, f + ":tabDependentes", f + ":adVinculo", "96", f + ":adTipoSalario_input", "MENSAL");
        sip.ajax(t, f, f + ":deIncluir", f + ":deIncluir", f, f + ":deIncluir", "");
        String listed = sip.ajax(t, f, f + ":deSalvar", f + ":deSalvar " + f + ":deEdit", f, f + ":deSalvar", "", f + ":deNome", "FILHO FOLHA",
                f + ":deNascimento_input", "10/03/2090", f + ":deCpf", "", f + ":deParentesco_input", "FILHO_NAO_EMANCIPADO", f + ":deIrrf_input", "on",
                f + ":deInicioIrrf_input", "01/01/2096");
        assertTrue(listed, listed.contains("FILHO FOLHA"));
        saved = sip.post(t, f, f, f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));

        String calculo = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(calculo);
        String calculado = sip.post(calculo, "formCalculo", "formCalculo", "formCalculo:ano", ANO, "formCalculo:mes", "03",
                "formCalculo:dataPagamento_input", "05/04/2096", "formCalculo:dataFechamento_input", "31/03/2096", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:calcular", "");
        assertTrue(calculado, calculado.contains("1 de 1"));
        assertEquals(Collections.singletonList("96 1 5000.00 700.00 1 221.63 4078.37 1440.00"), query("SELECT TRIM(VINCULO) || ' ' || TIPOSAL || ' ' "
                + "|| CAST(TOTALPROVENTOS AS NUMERIC(9,2)) || ' ' || CAST(VALORPREVIDENCIAMES AS NUMERIC(9,2)) || ' ' || QTDDEPTSIRRF || ' ' "
                + "|| CAST(VALORIRRFMES AS NUMERIC(9,2)) || ' ' || CAST(LIQUIDO AS NUMERIC(9,2)) || ' ' || CAST(TOTAL_PATRONAL AS NUMERIC(9,2)) "
                + "FROM BASES WHERE EMPRESA = ? AND REGISTRO = '96001'", E));
    }
}
