/*
 * Builds a whole payroll body through the /sip register pages, calculates one month for a worker,
 * and then reads the result from the BASES row and from the portal's AUDESP positions file. The
 * single test walks the pages in the order their data depends on: body, a new session that lists
 * it, events, tax bands, bond, salary, schooling, legal type, digitised act, position, worker and
 * finally the calculation. The helpers incluir, faixa and evento each open a page, press Incluir
 * and save through EntityForms.submit. Only the worker row is inserted by SQL; insertRows and
 * deleteRows just clear the body's rows before and after the class.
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

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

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
 * The body's AUDESP codes, the position's schooling, its creation act (April 2025) and that act's
 * digitised document, each from its page, put the position in the AUDESP positions file of the
 * portal.
 */
public class FolhaPaginasIT {

    /**
     * Body code; on the worker page, the worker's row key is this code, a dash and his
     * registration.
     */
    private static final String E = "9F6";
    private static final String NOME = "Prefeitura Folha Paginas";
    /**
     * Year of the national tables and of the calculated month; deleteRows also clears those tables
     * by this year.
     */
    private static final String ANO = "2096";

    /**
     * Not final, because the test swaps in a new client after creating the body.
     */
    private SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Nothing is inserted up front; clearing leftovers from a run that stopped early lets the
        // pages create the rows anew.
        deleteRows();
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Calculation, dependant and worker rows are deleted before the events, positions,
        // salaries and bonds of the body.
        for (String table : new String[]{"MOVIMENTO", "BASES", "REFERENCIA", "MES", "DEPENDENTES", "TRABALHADOR", "EVENTOS", "CARGOS",
            "SALARIOS", "VINCULO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM ALIQINSSNACIONAL WHERE ANO = ?", ANO);
        sql("DELETE FROM ALIQIRRF WHERE ANO = ?", ANO);
        // Must run before the DOCDIGITAL delete, because its subquery finds the PDFs through the
        // body's DOCDIGITAL rows; in the other order those PDFs would stay.
        sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF IN (SELECT IDPDF FROM DOCDIGITAL WHERE EMPRESA = ?)", E);
        sql("DELETE FROM DOCDIGITAL WHERE EMPRESA = ?", E);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
        // Schooling and legal type are not kept per body, so they are deleted by the codes the
        // test gives them.
        sql("DELETE FROM INSTRUCAO WHERE CODIGO = '96'");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 96");
    }

    /** Incluir on a register page, then Salvar with the given fields over what the form shows. */
    private String incluir(String page, String form, String button, String... values) throws Exception {
        // Builds the register path from the page name; for example, cadastroEvento gives
        // /sip/cadastros/cadastroEvento.xhtml.
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        // Incluir opens an empty form, and that page is what submit fills in before pressing the
        // given button.
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":" + button, values);
    }

    /** A band of a national table of January 2096, on its page. */
    private void faixa(String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        // Month and year go with Incluir, so the new band is entered for JANEIRO of ANO.
        String opened = sip.post(path, form, form, form + ":mes_input", "JANEIRO", form + ":ano_hinput", ANO, form + ":incluir", "");
        String saved = submit(sip, path, opened, form, form + ":salvar", values);
        // Every band must save; the success text ends with com sucesso.
        assertTrue(saved, saved.contains("com sucesso"));
    }

    /** A new event with its nature, classification and incidences; with a table, its formula takes it. */
    private void evento(String codigo, String natureza, String classificacao, boolean incide, String tabela) throws Exception {
        String path = "/sip/cadastros/cadastroEvento.xhtml";
        String f = "formEvento";
        // The first save keeps only code, name, nature and classification; success shows as the
        // list page, recognised by its filter button.
        String saved = incluir("cadastroEvento", f, "salvar", f + ":editCodigo", codigo, f + ":editNome", "Evento " + codigo,
                f + ":editNatureza_input", natureza, f + ":editClassificacao_input", classificacao);
        assertTrue(saved, saved.contains(f + ":filtrar"));
        // Finds the new event by its code and opens it for change through its grid row.
        String listed = sip.post(path, f, f, f + ":codigo", codigo, f + ":filtrar", "");
        String page = sip.post(path, f, f, f + ":grid_selection", rowKeys(listed).get(0), f + ":alterar", "");
        page = submit(sip, path, page, f, f + ":parteIncidencia");
        String[] incidencias = incide ? new String[]{f + ":incInss_input", "on", f + ":incIrrf_input", "on", f + ":incFgts_input", "on"} : new String[0];
        // The incidence checkboxes are sent with the step that leaves the incidence part. When
        // incide is false none is sent, and the query in the test then reads N for all three.
        page = submit(sip, path, page, f, f + ":parteFormulaCalculo", incidencias);
        // The formula table, when given, goes with the final save.
        saved = submit(sip, path, page, f, f + ":salvar", tabela == null ? new String[0] : new String[]{f + ":formulaTabela_input", tabela});
        assertTrue(saved, saved.contains(f + ":filtrar"));
    }

    @Test
    public void aBodySetUpOnItsPagesCalculatesItsMonth() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        // The body's two AUDESP codes are entered here; 9601 names the folder the positions file
        // is looked up in at the end.
        String saved = incluir("cadastroEntidade", "formEntidade", "salvar", "formEntidade:editCodigo", E, "formEntidade:editNome", NOME,
                "formEntidade:editAudespEntidade", "9601", "formEntidade:editAudespMunicipio", "9602");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // A session lists the bodies it was given at login.
        sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", E + " - " + NOME);

        // A salary event with all incidences, plus INSS and IRRF events that take their formula
        // from a table.
        evento("9601", "PROVENTO", "SALARIO_BASE", true, null);
        evento("9603", "DESCONTO", "SEM_CLASSIFICACAO", false, "PREVIDENCIA_NACIONAL");
        evento("9604", "DESCONTO", "SEM_CLASSIFICACAO", false, "IMPOSTO_RENDA");
        // Reads each event as code, classification and its INSS, IRRF and FGTS flags, with the
        // formula table last. COALESCE drops any part whose column is null; for example, 9601 has
        // no table.
        assertEquals("9601 99 S S S|9603 00 N N N 2|9604 00 N N N 5", String.join("|", query("SELECT CODIGO || COALESCE(' ' || CLASSIFICACAO || ' ' || INSS || ' ' || IRRF "
                + "|| ' ' || FGTS, '') || COALESCE(' ' || FORMULA_TABELA, '') FROM EVENTOS WHERE EMPRESA = ? ORDER BY CODIGO", E)));

        // Two INSS bands, at 9% and 14%; the worker's 5000.00 lies in the second.
        faixa("cadastroAliquotaINSS", "formAliquotaINSS", "formAliquotaINSS:editDe", "0", "formAliquotaINSS:editAte", "2000",
                "formAliquotaINSS:editPrevidencia", "9");
        faixa("cadastroAliquotaINSS", "formAliquotaINSS", "formAliquotaINSS:editDe", "2000.01", "formAliquotaINSS:editAte", "8157.41",
                "formAliquotaINSS:editPrevidencia", "14");
        // Two IRRF bands with 189.59 per dependant; the first band is exempt.
        faixa("cadastroAliquotaIRRF", "formAliquotaIRRF", "formAliquotaIRRF:editDe", "0", "formAliquotaIRRF:editAte", "2428.80",
                "formAliquotaIRRF:editAliquota", "0", "formAliquotaIRRF:editDeducao", "0", "formAliquotaIRRF:editDependente", "189.59");
        faixa("cadastroAliquotaIRRF", "formAliquotaIRRF", "formAliquotaIRRF:editDe", "2428.81", "formAliquotaIRRF:editAte", "999999",
                "formAliquotaIRRF:editAliquota", "27.5", "formAliquotaIRRF:editDeducao", "908.73", "formAliquotaIRRF:editDependente", "189.59");

        // Bond 96, which the worker is given later on his own page.
        saved = incluir("cadastroVinculo", "formVinculo", "salvar", "formVinculo:e_vinculoPK_codigo", "96", "formVinculo:e_nome", "Efetivo Folha",
                "formVinculo:e_taxaEntidade", "20", "formVinculo:e_taxaTerceirosOuComplementar", "5.8", "formVinculo:e_taxaAcidente", "2",
                "formVinculo:e_taxaFap", "1.5");
        assertTrue(saved, saved.contains("Registro gravado com sucesso"));
        // Salary 9601 at 5000.00; the worker inserted below names it as both current and initial
        // reference.
        saved = incluir("cadastroSalario", "formSalario", "salvar", "formSalario:e_salarioPK_codigo", "9601", "formSalario:e_nome", "Nivel Folha",
                "formSalario:e_valor", "5000.00");
        assertTrue(saved, saved.contains("com sucesso"));
        // Schooling and legal type that the position form picks by name further down.
        saved = incluir("cadastroInstrucao", "formInstrucao", "salvar", "formInstrucao:e_codigo", "96", "formInstrucao:e_nome", "Medio Folha 96",
                "formInstrucao:e_rais_input", "ENSINO_MEDIO_COMPLETO", "formInstrucao:e_codigoAudesp_input", "ENSINO_MEDIO");
        assertTrue(saved, saved.contains("com sucesso"));
        saved = incluir("cadastroTipoDocumentoLegal", "formTipoDocumentoLegal", "salvar", "formTipoDocumentoLegal:e_codigo", "96",
                "formTipoDocumentoLegal:e_nome", "Lei Folha 96", "formTipoDocumentoLegal:e_codigoAudesp", "6");
        assertTrue(saved, saved.contains("com sucesso"));
        String d = "/sip/cadastros/cadastroDigitalizacaoDocumentoLegal.xhtml";
        String f = "formDocumentoDigital";
        sip.get(d);
        String page = sip.post(d, f, f, f + ":incluir", "");
        // The file is uploaded after Incluir and before Salvar, within the same open form.
        sip.upload(d, f, f + ":upload", "lei-96-2025.pdf", "%PDF-1.4 lei 96".getBytes(StandardCharsets.ISO_8859_1));
        // Legal type 96, with a number and date that match the position's creation act entered
        // below.
        saved = submit(sip, d, page, f, f + ":salvar", f + ":editTipoLegal_input", "96", f + ":editNumero", "96/2025", f + ":editData_input", "10/04/2025",
                f + ":editVigencia_input", "10/04/2025", f + ":editEnviarAudesp_input", "on");
        assertTrue(saved, saved.contains("com sucesso"));

        String c = "/sip/cadastros/cadastroCargo.xhtml";
        f = "formCargo";
        sip.get(c);
        page = sip.post(c, f, f, f + ":incluir", "");
        // pick looks the schooling and the legal type up by the start of their names, and the four
        // strings each call returns are sent among the position's fields.
        String[] instrucao = pick(sip, c, f, f + ":editInstrucao", "Medio Folha");
        String[] lei = pick(sip, c, f, f + ":editCriacaoTipo", "Lei Folha");
        String[] cargoCampos = {f + ":editCodigo", "9601", f + ":editNome", "Professor Folha", f + ":editCbo", "231105", f + ":editVagaCargo", "3",
            f + ":editHorasSemana", "quarenta", f + ":editNatureza_input", "EFETIVO", f + ":editRegimeJuridico_input", "EST",
            f + ":editFormaProvimento_input", "CONCURSO_PUBLICO", f + ":editEnviarAudesp_input", "on", f + ":editCriacaoData_input", "10/04/2025",
            f + ":editCriacaoNumero", "96/2025", instrucao[0], instrucao[1], instrucao[2], instrucao[3], lei[0], lei[1], lei[2], lei[3]};
        // Hours that are not a number are refused on their field, and the form stays.
        String refused = submit(sip, c, page, f, f + ":salvar", cargoCampos);
        assertTrue(refused, refused.contains("Horas por semana") && refused.contains(f + ":salvar"));
        // Index 9 is the value after editHorasSemana, so the hours become 40, and the refused page
        // is the form submitted again.
        cargoCampos[9] = "40";
        saved = submit(sip, c, refused, f, f + ":salvar", cargoCampos);
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        // The position's code as stored, used for the worker's current and initial position.
        String cargo = query("SELECT CODIGO FROM CARGOS WHERE EMPRESA = ?", E).get(0);

        // The worker goes in by SQL with salary reference 9601 and the position just saved, but
        // with no bond; the worker page sets it.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, FGTSOPTANTE, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO) VALUES (?, '96001', 96001, "
                + "96001, 1, 'SERVIDORA FOLHA', '1', ?, ?, '9601', '9601', '2090-02-01', '1985-06-15', 'S', 'N', 'N', 'N')", E, cargo, cargo);
        String t = "/sip/cadastros/cadastroTrabalhador.xhtml";
        f = "formTrabalhador";
        sip.get(t);
        // Filters by the name in lower case before opening the worker by his grid key.
        sip.post(t, f, f, f + ":nome", "servidora folha", f + ":matricula", "", f + ":filtrar", "");
        page = sip.post(t, f, f, f + ":grid_selection", E + "-96001", f + ":alterar", "");
        // The tabs are passed through in turn; the bond and salary type are posted with the move
        // from the admission tab to the dependants tab.
        page = submit(sip, t, page, f, f + ":tabAdmissaoContrato");
        page = submit(sip, t, page, f, f + ":tabDependentes", f + ":adVinculo", "96", f + ":adTipoSalario_input", "MENSAL");
        // Adds a dependant by Ajax and saves it with IRRF marked from January of ANO. The whole
        // form is rendered again, so the response lists the dependant's name.
        sip.ajax(t, f, f + ":deIncluir", f + ":deIncluir", f, f + ":deIncluir", "");
        String listed = sip.ajax(t, f, f + ":deSalvar", f + ":deSalvar " + f + ":deEdit", f, f + ":deSalvar", "", f + ":deNome", "FILHO FOLHA",
                f + ":deNascimento_input", "10/03/2090", f + ":deCpf", "", f + ":deParentesco_input", "FILHO_NAO_EMANCIPADO", f + ":deIrrf_input", "on",
                f + ":deInicioIrrf_input", "01/01/2096");
        assertTrue(listed, listed.contains("FILHO FOLHA"));
        // The worker's own save is what the calculation then reads.
        saved = sip.post(t, f, f, f + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));

        String calculo = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(calculo);
        String calculado = sip.post(calculo, "formCalculo", "formCalculo", "formCalculo:ano", ANO, "formCalculo:mes", "03",
                "formCalculo:dataPagamento_input", "05/04/2096", "formCalculo:dataFechamento_input", "31/03/2096", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:calcular", "");
        // One worker calculated out of one.
        assertTrue(calculado, calculado.contains("1 de 1"));
        // TRIM on the bond and casts to two decimals let every value compare as one string: bond
        // 96, salary type 1, earnings, INSS, one dependant, IRRF, net and employer total.
        assertEquals(Collections.singletonList("96 1 5000.00 700.00 1 221.63 4078.37 1440.00"), query("SELECT TRIM(VINCULO) || ' ' || TIPOSAL || ' ' "
                + "|| CAST(TOTALPROVENTOS AS NUMERIC(9,2)) || ' ' || CAST(VALORPREVIDENCIAMES AS NUMERIC(9,2)) || ' ' || QTDDEPTSIRRF || ' ' "
                + "|| CAST(VALORIRRFMES AS NUMERIC(9,2)) || ' ' || CAST(LIQUIDO AS NUMERIC(9,2)) || ' ' || CAST(TOTAL_PATRONAL AS NUMERIC(9,2)) "
                + "FROM BASES WHERE EMPRESA = ? AND REGISTRO = '96001'", E));

        // The portal's AUDESP positions file of April 2025 holds the position with its nature and form of provision.
        SipClient portal = new SipClient();
        // A separate client logs in to the portal, which has its own login page.
        portal.get("/sipweb/login.xhtml");
        portal.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", "admin", "formLogin:password", "admin", "formLogin:entrar", "");
        Map<String, byte[]> arquivos = PortalAudespIT.arquivos(portal, "QUADRO_PESSOAL");
        // Picks the Cargos.xml under the folder of AUDESP body code 9601; if there is none, the
        // assertion lists the file names received.
        String cargos = arquivos.entrySet().stream().filter(a -> a.getKey().startsWith("Entidade_9601/") && a.getKey().endsWith("Cargos.xml"))
                .map(a -> new String(a.getValue(), StandardCharsets.UTF_8)).findFirst().orElseThrow(() -> new AssertionError(arquivos.keySet()));
        // The position must appear in the file with exercicioAtividade and formaProvimento both
        // set to 1.
        assertTrue(cargos, cargos.contains("Professor Folha") && cargos.contains("<exercicioAtividade>1<") && cargos.contains("<formaProvimento>1<"));
    }
}
