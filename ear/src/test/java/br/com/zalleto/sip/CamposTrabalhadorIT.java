package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worker page (cadastros/cadastroTrabalhador.xhtml): a worker is edited to a bond made on the
 * bond page, a salary type and one income-tax dependant, which the payroll calculation reads; the
 * RPPS non-optant tab adds the events chosen in its search and removes the rows chosen in its grid.
 */
public class CamposTrabalhadorIT {

    private static final String E = "9K4";
    private static final String OPCAO = "9K4 - Prefeitura Campos";
    private static final String PAGE = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE, UF) VALUES (?, ?, ?, ?)", E, "Prefeitura Campos", "São Paulo", "SP");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 94401, 'Professor')", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 94401, 'Referência 01')", E);
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                    + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '01', '01', '01', '01', '2020-02-03', '1990-05-06', 'N', 'N', 'N')",
                    E, String.valueOf(94400 + i), 94400 + i, 94400 + i, "TRABALHADOR CAMPOS " + i);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[] {"PREVIDENCIAOUTRAENTIDADE", "DEPENDENTES", "TRABALHADOR", "EVENTO_COMPLEMENTAR", "SIPMS_EVENTO", "EVENTOS",
            "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", E);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", E);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, PAGE, OPCAO);
    }

    private String openWorker(String registro) throws Exception {
        sip.get(PAGE);
        sip.post(PAGE, F, F, F + ":nome", "trabalhador campos", F + ":matricula", "", F + ":filtrar", "");
        return sip.post(PAGE, F, F, F + ":grid_selection", E + "-" + registro, F + ":alterar", "");
    }

    private String ajax(String button, String process, String... fields) throws Exception {
        String[] all = Arrays.copyOf(new String[] {F + ":" + button, ""}, fields.length + 2);
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(PAGE, F, F + ":" + button, F + ":" + button + " " + F + ":" + process, F, all);
    }

    @Test
    public void theRppsNonOptantTabAddsTheChosenEventsAndRemovesTheChosenRows() throws Exception {
        String eventos = "/sip/cadastros/cadastroEvento.xhtml";
        for (String codigo : new String[] {"441", "442", "443"}) {
            sip.get(eventos);
            String page = sip.post(eventos, "formEvento", "formEvento", "formEvento:incluir", "");
            submit(sip, eventos, page, "formEvento", "formEvento:salvar", "formEvento:editCodigo", codigo, "formEvento:editNome", "Evento Campos " + codigo);
        }
        String check = "SELECT EVENTO FROM PREVIDENCIAOUTRAENTIDADE WHERE EMPRESA = ? AND REGISTRO = '94402' ORDER BY EVENTO";

        String page = submit(sip, PAGE, openWorker("94402"), F, F + ":tabEventosNaoOptanteRPPS");
        assertTrue(page, page.contains(F + ":noIncluir"));
        ajax("noIncluir", "noIncluir");
        String found = ajax("noPesquisar", "noEvento", F + ":noEvento_input", "", F + ":noEvento_hinput", "");
        assertEquals(found, Arrays.asList("441", "442", "443"), rowKeys(found));
        String added = ajax("noSalvar", "noEdit", F + ":noEvento_input", "", F + ":noEventos_selection", "441,443");
        assertEquals(added, 2, rowKeys(added).size());
        assertEquals(Arrays.asList("441", "443"), query(check, E));

        String removed = ajax("noExcluir", "noGrid", F + ":noGrid_selection", rowKeys(added).get(0));
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(1, query(check, E).size());
    }
}
