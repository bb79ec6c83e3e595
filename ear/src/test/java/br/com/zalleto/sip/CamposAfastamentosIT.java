package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 47 on the leave and report pages: the worker averages report run with its "Evento" filter
 * and an event chosen, and a leave's doctor CID picked, saved and shown again when the leave is
 * edited.
 */
public class CamposAfastamentosIT {

    static final String EMPRESA = "9C5";
    static final String NOME = "Prefeitura Campos Afastamentos";

    final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, 'MG')", EMPRESA, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '01')", EMPRESA);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (95101, ?, '2026', '01', '1', 0, '2026', '01', '2026-01-01',"
                + " '2026-01-31', '2026-01-01', '2026-01-31', 'N')", EMPRESA);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '01', 'Cargo campos', 95101)", EMPRESA);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '01', 'Referencia campos', 95101)", EMPRESA);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL) VALUES (?, '9C5001', 95001, 1, 'Servidora Campos', '1', '2024-03-01', '01', '01', '01', '01')", EMPRESA);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES (?, '951', 'Adicional campos', 'P', 'S')", EMPRESA);
        sql("INSERT INTO CAUSAS (CODIGO, NOME) VALUES ('C5', 'Doenca campos')");
        sql("INSERT INTO CID (CODIGO, NOME) VALUES ('Y575', 'Cid campos')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (String table : new String[] {"MOVTOSEFIP", "TRABALHADOR", "EVENTOS", "CARGOS", "SALARIOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", EMPRESA);
        }
        sql("DELETE FROM CAUSAS WHERE CODIGO = 'C5'");
        sql("DELETE FROM CID WHERE CODIGO = 'Y575'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", EMPRESA);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", EMPRESA + " - " + NOME);
    }

    /** The first suggestion (its item value) that autocomplete field of form f offers for text. */
    private String sugestao(String p, String f, String field, String text) throws Exception {
        String found = sip.ajax(p, f, f + ":" + field, f + ":" + field, f + ":" + field, f + ":" + field + "_query", text);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(found);
        assertTrue(found, item.find());
        return item.group(1);
    }

    @Test
    public void theAveragesReportRunsFilteredByTheChosenEvent() throws Exception {
        String p = "/sip/relatorios/relacaoMediasTrabalhador.xhtml";
        String f = "form";
        String page = sip.get(p);
        page = EntityForms.submit(sip, p, page, f, f + ":procurarTrabalhador", f + ":trabalhadorBusca", "Servidora Campos");
        page = EntityForms.submit(sip, p, page, f, f + ":selecionarTrabalhador", f + ":trabalhadores_selection", "9C5001");
        page = EntityForms.submit(sip, p, page, f, f + ":carregar", f + ":anoAtual", "2026");
        String evento = sip.ajax(p, f, f + ":filtro", f + ":filtro", f + ":eventoFiltro", "javax.faces.behavior.event", "change",
                "javax.faces.partial.event", "change", f + ":filtro_input", "EVENTO");
        assertTrue(evento, evento.contains(f + ":evento_input"));
        String[] periodo = {f + ":filtro_input", "EVENTO", f + ":abas:dataInicial_input", "01/01/2026", f + ":abas:dataFinal_input", "31/01/2026"};
        // The "Evento" filter with no event chosen is refused on the field, and the form stays.
        String semEvento = EntityForms.submit(sip, p, page, f, f + ":gerar", concat(periodo, f + ":evento_input", "", f + ":evento_hinput", ""));
        assertTrue(semEvento, semEvento.contains("Evento: Validation Error") && semEvento.contains(f + ":gerar"));
        String escolhido = sugestao(p, f, "evento", "951");
        String gerado = EntityForms.submit(sip, p, semEvento, f, f + ":gerar",
                concat(periodo, f + ":evento_input", "951 - Adicional campos", f + ":evento_hinput", escolhido));
        sip.report(gerado);
    }

    private static String[] concat(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void aLeavesDoctorCidIsPickedSavedAndShownAgain() throws Exception {
        String p = "/sip/cadastros/cadastroAfastamentoLicenca.xhtml";
        String f = "formAfastamentoLicenca";
        sip.get(p);
        String form = sip.post(p, f, f, f + ":incluir", "");
        String saved = EntityForms.submit(sip, p, form, f, f + ":salvar",
                f + ":editTrabalhador_input", "Servidora Campos", f + ":editTrabalhador_hinput", sugestao(p, f, "editTrabalhador", "servidora campos"),
                f + ":editCausa_input", "C5 - Doenca campos", f + ":editCausa_hinput", sugestao(p, f, "editCausa", "Doenca campos"),
                f + ":editCidMedico_input", "Y575", f + ":editCidMedico_hinput", sugestao(p, f, "editCidMedico", "Y575"),
                f + ":editDataInicio_input", "05/01/2026", f + ":editDataFim_input", "15/01/2026", f + ":editObs", "Licenca campos");
        assertTrue(saved, saved.contains("com sucesso"));
        String cid = "SELECT CIDMEDICO FROM MOVTOSEFIP WHERE EMPRESA = ?";
        assertEquals(Collections.singletonList("Y575"), query(cid, EMPRESA));

        String listed = sip.post(p, f, f, f + ":filtrar", "");
        String edit = sip.post(p, f, f, f + ":grid_selection", EntityForms.rowKeyOf(listed, "Licenca campos"), f + ":alterar", "");
        assertTrue(edit, edit.contains("value=\"Y575 - Cid campos\""));
        // Saved again as shown, the leave keeps its CID.
        assertTrue(EntityForms.submit(sip, p, edit, f, f + ":salvar").contains("com sucesso"));
        assertEquals(Collections.singletonList("Y575"), query(cid, EMPRESA));
    }
}
