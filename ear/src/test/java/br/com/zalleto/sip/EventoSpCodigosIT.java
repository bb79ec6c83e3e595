/*
 * An integration test that drives the deployed application through one logged-in SipClient, so the
 * session and the body chosen in the menu carry over from step to step. insertRows clears earlier
 * rows and has the admin client that corpo returns add the salary, position and budget unit on
 * their pages. It then puts the two workers in by SQL, with codes that point at those rows. The
 * single test saves event 441, checks its SIPSP_EVENTO row, reopens it, calculates the month,
 * reads the payroll file and saves the reprimands, each step relying on the rows left by the steps
 * before it.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.asShown;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 4S1 of São Paulo (AUDESP entity 4411), made on the body page with its salary, position and
 * budget unit, and two workers from outside: event 441, the salary, keeps the AUDESP classification,
 * nature, cap option and AUDESP code of its TCE-SP part, shows them again when reopened, and April
 * 2025 calculated for the workers gives the AUDESP payroll file; two reprimands saved with no typed
 * code get a code each.
 */
public class EventoSpCodigosIT {

    /**
     * Both the body's code and the key prefix the cleanup deletes by; it also leads the expected
     * verba code, as in 4S1-9441.
     */
    private static final String CORPO = "4S1";
    private static final String EVENTOS = "/sip/cadastros/cadastroEvento.xhtml";
    private static final String F = "formEvento";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets the inserts succeed after a run that stopped before its @AfterClass.
        deleteRows();
        // The entity 4411 given here names the folder Entidade_4411 that the payroll file is
        // looked up under further on.
        SipClient admin = corpo(CORPO, "Prefeitura Paulista " + CORPO, "formEntidade:endUf_input", "SP", "formEntidade:editAudespEntidade", "4411",
                "formEntidade:editAudespMunicipio", "4402");
        // Salary code 44 is the one the workers' REFSALATUAL and REFSALINICIAL name.
        assertTrue(incluir(admin, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "44", "formSalario:e_nome", "Nivel Paulista",
                "formSalario:e_valor", "3000.00").contains("com sucesso"));
        // Position 44 is the workers' CARGOATUAL and CARGOINICIAL; its send-to-AUDESP box is
        // ticked by sending on.
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "44", "formCargo:editNome", "Cargo Paulista",
                "formCargo:editCbo", "411005", "formCargo:editNatureza_input", "EFETIVO", "formCargo:editRegimeJuridico_input", "EST",
                "formCargo:editEnviarAudesp_input", "on").contains("Registro salvo com sucesso"));
        String u = "formUnidadeCusteio";
        String p = "/sip/cadastros/cadastroUnidadeCusteio.xhtml";
        // Pressing incluir with the fields as the page shows them opens a new unit, and submit
        // saves it from that page; code 4401 is the DEPDESPESA the workers get.
        String page = admin.post(p, asShown(admin.get(p), u, u + ":incluir", ""));
        assertTrue(submit(admin, p, page, u, u + ":salvar", u + ":e_codigo", "4401", u + ":e_departamentoDespesa", "4401", u + ":e_nome",
                "Unidade Paulista", u + ":e_funcaoGovernoTceSp_input", "LEGISLATIVA").contains("Registro gravado com sucesso."));
        // Each row is registro, name and CPF; the registro keeps its leading zero while
        // REGISTROINT and MATRICULA get its number, so 044001 becomes 44001.
        for (String[] t : new String[][]{{"044001", "ANA PAULISTA", "44000000101"}, {"044002", "BRUNO PAULISTA", "44000000284"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, CPF, APOSENTADO, PENSIONISTA, DEPDESPESA) VALUES (?, ?, ?, ?, 1, ?, '1', '44', '44',"
                    + " '44', '44', '2020-02-03', '1988-04-05', ?, 'N', 'N', 4401)", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2]);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are found by a key that starts with the body's code.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // The EMPRESA row itself goes only after every listed table that holds the body's code.
        for (String table : new String[]{"REPREENSAO", "SIPSP_EVENTO", "MOVIMENTO", "BASES", "REFERENCIA", "MES", "TRABALHADOR", "EVENTOS", "UNIDADE",
            "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** Event 441 opened on the event page with its TCE-SP part shown. */
    private String parteTceSp() throws Exception {
        sip.get(EVENTOS);
        String listed = sip.post(EVENTOS, F, F, F + ":codigo", "441", F + ":filtrar", "");
        // The first row key of the filtered list is taken as event 441; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        String page = sip.post(EVENTOS, F, F, F + ":grid_selection", rowKeys(listed).get(0), F + ":alterar", "");
        return submit(sip, EVENTOS, page, F, F + ":parteTceSp");
    }

    @Test
    public void theEventsSpClassificationReachesTheAudespPayrollAndReprimandsGetDrawnCodes() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO + " - Prefeitura Paulista " + CORPO);
        sip.get(EVENTOS);
        String page = sip.post(EVENTOS, F, F, F + ":incluir", "");
        // The general fields travel with the press that opens the TCE-SP part, so they are still
        // on the page when salvar is pressed.
        page = submit(sip, EVENTOS, page, F, F + ":parteTceSp", F + ":editCodigo", "441", F + ":editNome", "Salario Paulista",
                F + ":editNatureza_input", "PROVENTO", F + ":editClassificacao_input", "SALARIO_BASE");
        String saved = submit(sip, EVENTOS, page, F, F + ":salvar", F + ":tceSpClassificacao_input", "VENCIMENTOS_VANTAGENS_CIVIL_MILITAR",
                F + ":tceSpNatureza_input", "CREDITO", F + ":tceSpTeto_input", "SIM", F + ":tceSpEvento", "9441");
        // Landing back on the list, shown by its filtrar button, marks a save that went through;
        // otherwise the saved page is printed.
        assertTrue(saved, saved.contains(F + ":filtrar"));
        // 103 is what the chosen classification is stored as, the same value the payroll file
        // carries as codigoTipoVerbaRemuneratoria below; the nature and the cap option are stored
        // as 1 each.
        assertEquals(Arrays.asList("103 1 1 9441"), query("SELECT CODIGO || ' ' || NATUREZA || ' ' || ENTRA_CALCULO_TETO || ' ' || EVENTO_TCESP"
                + " FROM SIPSP_EVENTO WHERE EMPRESA = ? AND EVENTO = '441'", CORPO));
        page = parteTceSp();
        assertTrue(page, page.contains("<option value=\"VENCIMENTOS_VANTAGENS_CIVIL_MILITAR\" selected") && page.contains("value=\"9441\""));

        String p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        sip.get(p);
        // With registro and nome empty and no filter on leaves or vacation, every worker of the
        // body is calculated.
        String calculado = sip.post(p, "formCalculo", "formCalculo", "formCalculo:ano", "2025", "formCalculo:mes", "04",
                "formCalculo:dataPagamento_input", "05/05/2025", "formCalculo:dataFechamento_input", "30/04/2025", "formCalculo:registro", "",
                "formCalculo:nome", "", "formCalculo:filtrarAfastados_input", "NAO_FILTRAR", "formCalculo:filtrarFerias_input", "NAO_FILTRAR",
                "formCalculo:calcular", "");
        // 2 de 2 means both inserted workers were calculated.
        assertTrue(calculado, calculado.contains("2 de 2"));
        Map<String, byte[]> arquivos = PortalAudespIT.arquivos(PortalTribunaisIT.sipUser("admin", "admin"), "REMUNERACAO");
        byte[] folha = arquivos.get("Entidade_4411/Remuneracao/FolhaOrdinaria.xml");
        assertTrue(arquivos.keySet().toString(), folha != null);
        // Read as ISO-8859-1, so each byte of the file decodes as one character.
        String xml = new String(folha, StandardCharsets.ISO_8859_1);
        // The verba code is the body's code, a hyphen and the typed AUDESP code.
        assertTrue(xml, xml.contains("<codigoVerbaRemuneratoria>4S1-9441<") && xml.contains("<codigoTipoVerbaRemuneratoria>103<"));

        String r = "/sip/cadastros/cadastroRepreensao.xhtml";
        String f = "formRepreensao";
        sip.get(r);
        // The two rounds swap who is reprimanded and who reprimands.
        for (String[] t : new String[][]{{"ANA PAULISTA", "BRUNO PAULISTA"}, {"BRUNO PAULISTA", "ANA PAULISTA"}}) {
            page = sip.post(r, f, f, f + ":incluir", "");
            // Each pick gives four strings, passed on to the save as two name, value pairs.
            String[] repreendido = pick(sip, r, f, f + ":e_trabalhadorRepreendido", t[0]);
            String[] repreensor = pick(sip, r, f, f + ":e_trabalhadorRepreensor", t[1]);
            // The code field is sent empty, leaving the code to the server.
            assertTrue(submit(sip, r, page, f, f + ":salvar", f + ":e_codigo", "", f + ":e_data_input", "10/03/2025", f + ":e_repreensao",
                    "Atraso " + t[0], repreendido[0], repreendido[1], repreendido[2], repreendido[3], repreensor[0], repreensor[1], repreensor[2],
                    repreensor[3]).contains("Registro gravado com sucesso."));
        }
        // Two distinct codes for two reprimands: neither save reused the other's.
        assertEquals(2, query("SELECT DISTINCT CODIGO FROM REPREENSAO WHERE EMPRESA = ?", CORPO).size());
    }
}
