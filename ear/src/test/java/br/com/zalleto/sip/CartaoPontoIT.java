package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time-clock pages (issue 24) against the deployed EAR, logged in as admin with the test body
 * 9A7 selected: every page opens past the access check, and the registers insert, edit, refuse
 * and remove through their forms.
 */
public class CartaoPontoIT {

    private static final String ENTIDADE = "9A7";
    private static final String[] PAGES = {
        "cadastros/cadastroArquivoPonto", "cadastros/cadastroCompensacaoHoraFalta", "cadastros/cadastroFeriado",
        "cadastros/cadastroJornadaAlternada", "cadastros/cadastroJornadaColetiva", "cadastros/cadastroJornadaEventual",
        "cadastros/cadastroJornadaTrabalho", "cadastros/cadastroLancamentoFalta", "cadastros/cadastroParametroFalta",
        "cadastros/cadastroParametroHoraExtra", "cadastros/cadastroParametroValeAlimentacao", "cadastros/cadastroPontoFacultativo",
        "cadastros/cadastroPontoFacultativoNominal", "cadastros/cadastroRepConfig", "cadastros/cadastroTrocaTurno",
        "relatorios/agendamentoDeJornadas", "relatorios/autorizacaoHoraExtra", "relatorios/calculatorOfBatidas",
        "relatorios/calculatorOfCartaoPonto", "relatorios/encaixadorOfBatidas", "relatorios/importacaoArquivoDePonto",
        "relatorios/lancamentoOcorrencia", "relatorios/maintanceOfSobreAvisoOnPonto", "relatorios/maintenanceOfBatidas",
        "relatorios/monitorReps", "relatorios/operacaoColetiva", "relatorios/pontoConfiguracao", "relatorios/printOfPontos",
        "relatorios/sobreAviso", "relatorios/tipoOcorrencia"};

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", ENTIDADE, "Prefeitura Ponto IT");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM FERIADOS WHERE MOTIVO STARTING WITH 'Ponto IT'");
        sql("DELETE FROM TIPO_OCORRENCIA WHERE NOME STARTING WITH 'Ponto IT'");
        sql("DELETE FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM JORNADA_DIAS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM JORNADA WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change",
                "formMenu:entidade_input", ENTIDADE + " - Prefeitura Ponto IT");
    }

    @Test
    public void everyPageIsFoundByTheScreenSearchAndOpensPastTheAccessCheck() throws Exception {
        for (String page : PAGES) {
            String name = page.substring(page.indexOf('/') + 1);
            List<String> codigo = query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", name);
            assertEquals(page, 1, codigo.size());
            // "Procurar tela": the search finds the form by its name, and choosing it sends the browser to the page.
            sip.get("/sip/index.xhtml");
            String found = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:telaProcura",
                    "formMenu:telaProcura_query", name);
            assertTrue(found, found.contains("data-item-value=\"" + codigo.get(0) + "\""));
            String chosen = sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:telaProcura", "formMenu:telaProcura", "formMenu:growl",
                    "javax.faces.behavior.event", "itemSelect", "javax.faces.partial.event", "itemSelect",
                    "formMenu:telaProcura_hinput", codigo.get(0), "formMenu:telaProcura_itemSelect", codigo.get(0));
            assertTrue(chosen, chosen.contains("<redirect url=\"/sip/" + page + ".xhtml\""));
            String body = sip.get("/sip/" + page + ".xhtml");
            assertFalse(page, body.contains("Acesso negado"));
            assertTrue(page, body.contains("<form id=\"form"));
        }
    }

    private String feriadoKey(String motivo) throws Exception {
        return String.valueOf(31 + Integer.parseInt(query("SELECT ID FROM FERIADOS WHERE MOTIVO = ?", motivo).get(0)));
    }

    @Test
    public void aHolidayIsInsertedRefusedTwiceEditedAndRemoved() throws Exception {
        String page = "/sip/cadastros/cadastroFeriado.xhtml";
        sip.get(page);
        assertTrue(sip.post(page, "formFeriado", "formFeriado", "formFeriado:incluir", "").contains("formFeriado:editDia"));
        String saved = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "29", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT bissexto", "formFeriado:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("29|02"), query("SELECT DIA || '|' || MES FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));

        // The same day and month again is refused with the bean's warning, and the form stays open.
        sip.post(page, "formFeriado", "formFeriado", "formFeriado:incluir", "");
        String refused = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "29", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT repetido", "formFeriado:salvar", "");
        assertTrue(refused, refused.contains("Já existe o feriado cadastrado para o dia 29 mês 02."));
        sip.ajax(page, "formFeriado", "formFeriado:cancelar", "formFeriado:cancelar", "formFeriado", "formFeriado:cancelar", "formFeriado:cancelar");

        String listed = sip.post(page, "formFeriado", "formFeriado", "formFeriado:f_motivo", "Ponto IT", "formFeriado:filtrar", "");
        String key = feriadoKey("Ponto IT bissexto");
        assertEquals(listed, Collections.singletonList(key), rowKeys(listed));
        sip.post(page, "formFeriado", "formFeriado", "formFeriado:grid_selection", key, "formFeriado:alterar", "");
        saved = sip.post(page, "formFeriado", "formFeriado", "formFeriado:editDia", "28", "formFeriado:editMes_input", "FEVEREIRO",
                "formFeriado:editMotivo", "Ponto IT bissexto", "formFeriado:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("28"), query("SELECT DIA FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));

        sip.post(page, "formFeriado", "formFeriado", "formFeriado:f_motivo", "Ponto IT", "formFeriado:filtrar", "");
        String removed = sip.post(page, "formFeriado", "formFeriado", "formFeriado:grid_selection", key, "formFeriado:excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM FERIADOS WHERE MOTIVO = 'Ponto IT bissexto'"));
    }

    @Test
    public void anOccurrenceTypeIsInsertedEditedAndRemoved() throws Exception {
        String page = "/sip/relatorios/tipoOcorrencia.xhtml";
        sip.get(page);
        String none = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:alterar", "");
        assertTrue(none, none.contains("Selecione um registro"));
        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:incluir", "");
        String saved = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:editNome", "Ponto IT atestado",
                "formTipoOcorrencia:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        List<String> id = query("SELECT ID FROM TIPO_OCORRENCIA WHERE NOME = 'Ponto IT atestado'");
        assertEquals(1, id.size());

        String listed = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:f_nome", "Ponto IT",
                "formTipoOcorrencia:filtrar", "");
        assertEquals(listed, id, rowKeys(listed));
        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:grid_selection", id.get(0), "formTipoOcorrencia:alterar", "");
        saved = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:editNome", "Ponto IT atestado médico",
                "formTipoOcorrencia:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Ponto IT atestado médico"), query("SELECT NOME FROM TIPO_OCORRENCIA WHERE ID = ?", id.get(0)));

        sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:f_nome", "Ponto IT", "formTipoOcorrencia:filtrar", "");
        String removed = sip.post(page, "formTipoOcorrencia", "formTipoOcorrencia", "formTipoOcorrencia:grid_selection", id.get(0),
                "formTipoOcorrencia:excluir", "");
        assertTrue(removed, removed.contains("Registro excluido com sucesso"));
        assertEquals(Collections.emptyList(), query("SELECT ID FROM TIPO_OCORRENCIA WHERE ID = ?", id.get(0)));
    }

    @Test
    public void aClockConfigurationIsSavedAndItsNumberRefusedTwice() throws Exception {
        String page = "/sip/cadastros/cadastroRepConfig.xhtml";
        String[] campos = {"formRepConfig:editDescricao", "REP Ponto IT", "formRepConfig:editMarca_input", "HENRY",
            "formRepConfig:editEndereco", "127.0.0.1", "formRepConfig:editPorta", "3000", "formRepConfig:editNumero", "00004000000009701"};
        sip.get(page);
        sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:incluir", "");
        String[] salvar = Arrays.copyOf(campos, campos.length + 4);
        salvar[campos.length] = "formRepConfig";
        salvar[campos.length + 1] = "formRepConfig";
        salvar[campos.length + 2] = "formRepConfig:salvar";
        salvar[campos.length + 3] = "";
        String salvo = sip.post(page, salvar);
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("REP Ponto IT|3000"),
                query("SELECT DESCRICAO || '|' || PORTA FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE));

        sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:incluir", "");
        String recusado = sip.post(page, salvar);
        assertTrue(recusado, recusado.contains("O sistema já possui um REP cadastrado com este número de relógio"));
        assertEquals(Collections.singletonList("1"), query("SELECT COUNT(*) FROM REP_CONFIG WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void aWorkingScheduleIsInsertedWithItsNextCode() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        sip.get(page);
        String form = sip.post(page, "formJornada", "formJornada", "formJornada:incluir", "");
        assertTrue(form, form.contains("formJornada:editNome"));
        String salvo = sip.post(page, "formJornada", "formJornada", "formJornada:editNome", "Jornada Ponto IT 6h", "formJornada:editApelido", "PIT6",
                "formJornada:editDsr_input", "DOMINGO", "formJornada:editVigencia_input", "01/01/2026", "formJornada:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("Jornada Ponto IT 6h|7"),
                query("SELECT NOME || '|' || DIA_SEMANA_DSR FROM JORNADA WHERE EMPRESA = ?", ENTIDADE));
        String listado = sip.post(page, "formJornada", "formJornada", "formJornada:f_nome", "Ponto IT", "formJornada:filtrar", "");
        assertEquals(listado, query("SELECT CODIGO FROM JORNADA WHERE EMPRESA = ?", ENTIDADE), rowKeys(listado));
    }
}
