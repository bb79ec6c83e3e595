/*
 * Drives more of the portal's supervision pages over HTTP and checks the pages' replies and the
 * rows they leave. insertRows clears its rows, seeds PortalSupervisaoIT's rows through that
 * class's insertRows, and then adds a user, profile, commission, reference, punches, pending
 * requests and an evaluation form. deleteRows removes them in dependency order and calls
 * PortalSupervisaoIT.deleteRows last, because the rows here refer to that body and its workers.
 * Tests log in as SUP78 through PortalSupervisaoIT.sipUser, or as the supervisor and the worker
 * through PortalIT.worker. Several tests post one base field array extended by concat.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * More of the portal's supervision pages, on the rows of PortalSupervisaoIT (body EMP, supervisor Sara 000001 of
 * subdivision 87, worker Tiago 000002) and these: SIP user SUP78 (code 7800, password 123, not SUPERUSER, tied to Sara)
 * whose profile 7800 holds the forms of the external events and of the administrative procedures and the event 087;
 * commission 7800 chaired by Sara; a reference 7800 of this month with one day of Tiago (punch 7800) and his pending
 * requests to change its first entry and first exit; Tiago's pending requests of premium leave, justified absence, course and absence
 * justification; evaluation form 7800 with one question.
 */
public class PortalSupervisao2IT {

    private static final String T = "/sipweb/trabalhador/";
    /**
     * Written into both password columns of SUP78; the tests log it in with the password "123".
     */
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";
    /**
     * The + requires a non-empty value, so find() passes over suggestions whose value is empty.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]+)\"");
    /**
     * Today as dd/MM/yyyy, fixed when the class loads; substring(3) drops the 'dd/' part and
     * leaves the 'MM/yyyy' reference that the events page takes.
     */
    private static final String HOJE = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @BeforeClass
    public static void insertRows() throws Exception {
        // deleteRows also calls PortalSupervisaoIT.deleteRows, so both sets of rows are gone
        // before the shared rows are inserted again.
        deleteRows();
        PortalSupervisaoIT.insertRows();
        sql("UPDATE EMPRESA SET HORAEXTRADIARIA = 'N' WHERE CODIGO = 'EMP'");
        // SUP78 is tied to supervisor 000001 and gets its rights only through profile 7800.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (7800, 'SUP78', 'Usuário Supervisão 78', ?, ?, 'S', 'N', 'EMP', '000001')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (7800, 'Eventuais e procedimentos')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (7800, 7800)");
        // The profile is linked to division '87' and to event '087'.
        sql("INSERT INTO PERMISSOES_PERFIL_DIVISOES (PERFIL, EMPRESA, DIVISAO) VALUES (7800, 'EMP', '87')");
        sql("INSERT INTO PERMISSOES_PERFIL_EVENTOS (PERFIL, EMPRESA, EVENTO) VALUES (7800, 'EMP', '087')");
        // Include, change and delete on three forms.
        for (int form : new int[]{1222, 1223, 1250}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (7800, ?, 'S', 'S', 'S')", form);
        }
        // The commission, nature, legal type and movement type all use code 7800; the procedure
        // test posts that code in the nature, commission and movement selects and finds the legal
        // type by autocomplete.
        sql("INSERT INTO COMISSAO (CODIGO, DESCRICAO, EMPRESA, REGISTRO) VALUES (7800, 'Comissão 78', 'EMP', '000001')");
        sql("INSERT INTO NATUREZA_PROC_ADM (CODIGO, EMPRESA, NOME, PRAZO_DIAS) VALUES (7800, 'EMP', 'Sindicância 78', 30)");
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (7800, 'Portaria 78')");
        sql("INSERT INTO TIPO_MOV_PROC_ADM (CODIGO, EMPRESA, NOME) VALUES (7800, 'EMP', 'Instauração 78')");

        String ano = new SimpleDateFormat("yyyy").format(new Date()), mes = new SimpleDateFormat("MM").format(new Date());
        // UPDATE OR INSERT ... MATCHING updates the month row when it exists and inserts it
        // otherwise, so the run's month is present either way.
        sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', ?, ?) MATCHING (EMPRESA, ANO, MES)", ano, mes);
        // Reference 7800 is open (ENCERRADO 'N'), and its days and frequency period run from
        // yesterday to tomorrow, so today's punch falls inside it.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ, "
                + "ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (7800, 'EMP', ?, ?, '1', ?, ?, 'N', CURRENT_DATE - 1, CURRENT_DATE + 1, CURRENT_DATE - 1, "
                + "CURRENT_DATE + 1, CURRENT_DATE + 5, 0, 'S')", ano, mes, ano, mes);
        // Item 7800 of subdivision '87' names 000001 as responsible; moving worker 000002 into it
        // puts him under the supervisor whose pages the tests open.
        sql("INSERT INTO SUBDIVISAO_ITEM (ID, EMPRESA, SUBDIVISAO, CODIGO, NOME, EMPRESA_RESPONSAVEL, REGISTRO_RESPONSAVEL) VALUES (7800, 'EMP', '87', '78', 'Equipe 78', 'EMP', '000001')");
        sql("UPDATE TRABALHADOR SET SUBDIVISAOITEM = 7800 WHERE EMPRESA = 'EMP' AND REGISTRO = '000002'");
        // Today's punch for worker 000002; its first exit at 12:00 is the time that the approved
        // change replaces with 12:10.
        sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, JORNADA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRTRABALHADA, HRNOTURNA, SITUACAO) "
                + "VALUES (7800, 'EMP', '000002', 7800, 1, CURRENT_DATE, 'seg', '08:40', '12:00', '13:00', '17:00', 8, 0, 0)");
        // Both changes start pending ('P'): the time-clock test refuses 7800 (type 0, at 08:00)
        // and approves 7801 (type 1, at 12:10).
        sql("INSERT INTO PONTO_TRAB_ALTERACAO (ID, CODPONTO, TIPO, DATA_HORA, DATA_LANCAMENTO, MOTIVO, STATUS) VALUES (7800, 7800, 0, CURRENT_DATE + TIME '08:00', CURRENT_TIMESTAMP, 'Relógio parado 78', 'P')");
        sql("INSERT INTO PONTO_TRAB_ALTERACAO (ID, CODPONTO, TIPO, DATA_HORA, DATA_LANCAMENTO, MOTIVO, STATUS) VALUES (7801, 7800, 1, CURRENT_DATE + TIME '12:10', CURRENT_TIMESTAMP, 'Saída esquecida 78', 'P')");
        // The 07:58 web punch today is what the team follow-up page must list.
        sql("INSERT INTO PONTO_WEB (NSR, DATAHORA, EMPRESA, REGISTRO, IP, LATITUDE, LONGITUDE, TIPO) VALUES (7800, CURRENT_DATE + TIME '07:58', 'EMP', '000002', '127.0.0.1', 0, 0, 1)");

        // Each request starts with its situation codes at 0; after the answer tests, the
        // supervisor's column reads 1 for approved and 2 for refused.
        sql("INSERT INTO SIPWEBSOLICITACAOLICPREM (ID, EMPRESA, REGISTRO, DIASABONO, GOZOINI, GOZOFIM, PAGTOANO, PAGTOMES, TIMESTAMPSOLICITACAO, HASH, SITUACAO, "
                + "SITUACAO_RESPONSAVEL, TEXTO_SOLICITACAO) VALUES ('SUP78LICPREM0001', 'EMP', '000002', 0, DATE '2027-03-01', DATE '2027-03-30', '2027', '02', "
                + "CURRENT_TIMESTAMP, 'sup78licenca', 0, 0, 'Licença 78')");
        sql("INSERT INTO SIPWEBSOLICITACAOFALTAABONADA (PROTOCOLO, ENTIDADE, REGISTRO_TRABALHADOR, DATA_ABONO, DATA_SOLICITACAO, HASH, MOTIVO, SITUACAO_RESPONSAVEL, "
                + "SITUACAO_RH) VALUES ('SUP78FALTA000001', 'EMP', '000002', DATE '2027-03-10', CURRENT_TIMESTAMP, 'sup78falta', 'Consulta 78', 0, 0)");
        sql("INSERT INTO SIPWEBSOLICITACAOCURSOEXTRA (PROTOCOLO, EMPRESA, REGISTRO, NOME_CURSO, NOME_INSTITUICAO, CARGA_HORARIA, TIMESTAMP_INICIO_CURSO, "
                + "TIMESTAMP_TERMINO_CURSO, TIMESTAMP_SOLICITACAO, HASH, MOTIVO, SITUACAO_RESPONSAVEL, SITUACAO_RH) VALUES ('SUP78CURSO000001', 'EMP', '000002', "
                + "'Curso de asfalto 78', 'Escola 78', 20, DATE '2027-04-01', DATE '2027-04-05', CURRENT_TIMESTAMP, 'sup78curso', 'Capacitação', 0, 0)");
        // The link test passes this HASH value as the hash parameter of the evaluation link.
        sql("INSERT INTO JUSTIFICAR_AUSENCIA (ID, ENTIDADE, REGISTRO_TRABALHADOR, REGISTRO_RESPONSAVEL, TIPO, PERIODO_INICIO, PERIODO_TERMINO, OBS, "
                + "TIMESTAMP_SOLICITACAO, SITUACAO, HASH) VALUES (7800, 'EMP', '000002', '000001', 'FALTA_JUSTIFICADA', CURRENT_DATE + TIME '08:00', "
                + "CURRENT_DATE + TIME '12:00', 'Ausência 78', CURRENT_TIMESTAMP, 0, 'sup78justificativa')");
        // The evaluation form has one question, so the evaluation test answers only row 0.
        sql("INSERT INTO AVA_DES_FORM (ID, NOME) VALUES (7800, 'Formulário 78')");
        sql("INSERT INTO AVA_DES_FORM_PERG (ID, FORMULARIO_ID, SEQUENCIA, PERGUNTA) VALUES (7800, 7800, 1, 'Pontualidade 78')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Answers go before evaluations and questions before the form. Punch reasons and changes
        // go before the punches, and the worker's subdivision item is cleared before that item is
        // deleted. Movements and involved people go before procedures, event notes before events,
        // and profile grants and links before the profile and the user.
        sql("DELETE FROM AVA_DES_FORM_RESP WHERE PERGUNTA_ID = 7800");
        sql("DELETE FROM AVA_DES WHERE ENTIDADE_AVALIADOR = 'EMP'");
        sql("DELETE FROM AVA_DES_FORM_PERG WHERE ID = 7800");
        sql("DELETE FROM AVA_DES_FORM WHERE ID = 7800");
        sql("DELETE FROM JUSTIFICAR_AUSENCIA WHERE ENTIDADE = 'EMP'");
        sql("DELETE FROM SIPWEBSOLICITACAOCURSOEXTRA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SIPWEBSOLICITACAOFALTAABONADA WHERE ENTIDADE = 'EMP'");
        sql("DELETE FROM SIPWEBSOLICITACAOLICPREM WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PONTO_WEB WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PONTO_TRAB_ALTERACAO WHERE ID IN (7800, 7801)");
        sql("DELETE FROM PONTO_MOTIVO WHERE CODPONTO IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = 'EMP')");
        sql("DELETE FROM PONTO WHERE EMPRESA = 'EMP'");
        sql("UPDATE TRABALHADOR SET SUBDIVISAOITEM = NULL WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SUBDIVISAO_ITEM WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM REFERENCIA WHERE CODIGO = 7800");
        sql("DELETE FROM MES WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM MOV_PROC_ADM WHERE ID_PROC_ADM IN (SELECT ID FROM PROC_ADM WHERE EMPRESA = 'EMP')");
        sql("DELETE FROM ENVOLVIDO_PROC_ADM WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PROC_ADM WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM TIPO_MOV_PROC_ADM WHERE CODIGO = 7800");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 7800");
        sql("DELETE FROM NATUREZA_PROC_ADM WHERE CODIGO = 7800");
        sql("DELETE FROM COMISSAO WHERE CODIGO = 7800");
        sql("DELETE FROM EVENTUAIS_OBS WHERE CODIGO IN (SELECT CODIGO FROM EVENTUAIS WHERE EMPRESA = 'EMP')");
        sql("DELETE FROM EVENTUAIS WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 7800");
        sql("DELETE FROM PERMISSOES_PERFIL_DIVISOES WHERE PERFIL = 7800");
        sql("DELETE FROM PERMISSOES_PERFIL_EVENTOS WHERE PERFIL = 7800");
        sql("DELETE FROM EVENTUAIS_EXTERNO WHERE EMPRESATRABALHADOR = 'EMP'");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 7800");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 7800");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 7800");
        // Runs last, because every row above refers to the body and workers that it removes.
        PortalSupervisaoIT.deleteRows();
    }

    /** The value of the first suggestion of an autocomplete's answer. */
    private static String item(String partial) {
        // Unlike PortalPericiaIT.item, this takes a reply already fetched, so each caller makes
        // its own autocomplete request first.
        Matcher m = ITEM.matcher(partial);
        assertTrue(partial, m.find());
        return m.group(1);
    }

    @Test
    public void anEventEnteredIsApprovedOnTheApprovalPage() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("sup78", "123");
        String page = "/sipweb/eventuais/eventuaisExterno.xhtml", f = "formEventuais";
        assertTrue(sip.get(page).contains("<title>SIPWeb - Lançamento de eventuais</title>"));
        // The reference is posted as 'MM/yyyy' taken from HOJE, together with incluir, which opens
        // a new entry.
        sip.post(page, f, f, f + ":referencia", HOJE.substring(3), f + ":incluir", "");
        String tiago = item(sip.ajax(page, f, f + ":trabalhadorEventual", f + ":trabalhadorEventual", f + ":trabalhadorEventual", f + ":trabalhadorEventual_query", "Tiago"));
        String plantao = item(sip.ajax(page, f, f + ":evento", f + ":evento", f + ":evento", f + ":evento_query", "Plantao"));
        // Base fields shared by both saves; concat appends the type and save pair and leaves this
        // array as it is.
        String[] campos = {f, f, f + ":trabalhadorEventual_input", "Tiago Equipe", f + ":trabalhadorEventual_hinput", tiago, f + ":evento_input", "Plantao 87",
            f + ":evento_hinput", plantao, f + ":data_input", HOJE, f + ":valor_input", "78.5", f + ":valor_hinput", "78.5", f + ":observacao", "Plantao 78"};
        // Type HORA is refused for this event with the message about days and hours; the same
        // fields with VALOR are saved.
        String errado = sip.post(page, concat(campos, f + ":tipo", "HORA", f + ":salvar", ""));
        assertTrue(errado, errado.contains("Eventos diferentes de Faltas não podem ser em dias nem em horas"));
        String salvo = sip.post(page, concat(campos, f + ":tipo", "VALOR", f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso") && salvo.contains("Tiago Equipe"));
        // The new row is found by user code 7800, the code of SUP78.
        String id = query("SELECT ID FROM EVENTUAIS_EXTERNO WHERE EMPRESATRABALHADOR = 'EMP' AND USUARIO = 7800").get(0);

        String hom = "/sipweb/eventuais/homologacaoEventuaisExterno.xhtml", h = "formHomologacao";
        String lista = sip.get(hom);
        // The approval list must include the new entry's id among its row keys.
        assertTrue(lista, SipClient.rowKeys(lista).contains(id));
        // The row is selected by its id and approved while the list filters on entries awaiting
        // approval; SITUACAO then reads '1'.
        String aprovado = sip.post(hom, h, h, h + ":situacao_input", "AGUARDANDO", h + ":eventuais_selection", id, h + ":aprovar", "");
        assertTrue(aprovado, aprovado.contains("O registro foi aprovado com sucesso"));
        assertEquals(Arrays.asList("1"), query("SELECT SITUACAO FROM EVENTUAIS_EXTERNO WHERE ID = ?", id));
        // With the filter switched to approved entries, the printed report must name the worker
        // and the event.
        String pdf = PortalIT.pdf(sip.post(hom, h, h, h + ":situacao_input", "APROVADO", h + ":imprimir", ""));
        assertTrue(pdf, pdf.contains("Tiago Equipe") && pdf.contains("Plantao 87"));
    }

    private static String[] concat(String[] a, String... b) {
        // Arrays.copyOf pads the copy with nulls up to the total length, and arraycopy fills that
        // tail. An 18-element base plus 4 strings gives 22 elements, with b in positions 18 to 21.
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void anAdministrativeProcedureIsOpenedMovedAndPrinted() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("sup78", "123");
        String page = "/sipweb/pad/procedimentoAdministrativo.xhtml", f = "formPad";
        // SUP78's menu must link to the procedures page, which its profile's forms grant.
        assertTrue(sip.get("/sipweb/index.xhtml").contains("/pad/procedimentoAdministrativo.xhtml"));
        String aberta = sip.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Procedimentos administrativos</title>"));
        sip.post(page, f, f, f + ":novo", "");
        String portaria = item(sip.ajax(page, f, f + ":tipoLegal", f + ":tipoLegal", f + ":tipoLegal", f + ":tipoLegal_query", "Portaria 78"));
        // Nature and commission are posted as code 7800 in their selects; only the legal type goes
        // through an autocomplete.
        String[] campos = {f, f, f + ":natureza_input", "7800", f + ":tipoLegal_input", "Portaria 78", f + ":tipoLegal_hinput", portaria,
            f + ":numero", "78/2026", f + ":dataDocumento_input", HOJE, f + ":comissao_input", "7800", f + ":parecer", ""};
        // An empty object is refused with the generic error, the movements button does not appear,
        // and no procedure row is stored.
        String semObjeto = sip.post(page, concat(campos, f + ":objeto", "", f + ":salvar", ""));
        assertTrue(semObjeto, semObjeto.contains("Não foi possivel processar sua requisição.") && !semObjeto.contains("formPad:adicionarMovimento"));
        assertTrue(query("SELECT ID FROM PROC_ADM WHERE EMPRESA = 'EMP'").isEmpty());
        // With an object the procedure is saved, and the movements button appears.
        String salvo = sip.post(page, concat(campos, f + ":objeto", "Buraco na via 78", f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("formPad:adicionarMovimento"));
        assertEquals(Arrays.asList("Buraco na via 78"), query("SELECT OBJETO_TEXTO FROM PROC_ADM WHERE EMPRESA = 'EMP' AND NUMDOC = '78/2026'"));

        // adicionarMovimento adds movement row 0, and the next post fills it with type 7800 and
        // its text before saving the movements.
        sip.post(page, f, f, f + ":adicionarMovimento", "");
        String movido = sip.post(page, f, f, f + ":movimentos:0:tipoMovimento_input", "7800", f + ":movimentos:0:texto", "Portaria publicada 78",
                f + ":salvarMovimentos", "");
        assertEquals(Arrays.asList("Portaria publicada 78"), query("SELECT m.TEXTO FROM MOV_PROC_ADM m JOIN PROC_ADM p ON p.ID = m.ID_PROC_ADM WHERE p.EMPRESA = 'EMP'"));

        // The involved worker is picked by autocomplete, added to the list and then saved by a
        // separate post; the stored registration is 000002.
        String tiago = item(sip.ajax(page, f, f + ":envolvido", f + ":envolvido", f + ":envolvido", f + ":envolvido_query", "Tiago Equipe"));
        sip.post(page, f, f, f + ":envolvido_input", "Tiago Equipe", f + ":envolvido_hinput", tiago, f + ":adicionarEnvolvido", "");
        sip.post(page, f, f, f + ":salvarEnvolvidos", "");
        assertEquals(Arrays.asList("000002"), query("SELECT REGISTRO FROM ENVOLVIDO_PROC_ADM WHERE EMPRESA = 'EMP'"));
        sip.post(page, f, f, f + ":fechar", "");
        // fechar leaves the edit view, and the filter, posted with 0 for nature and commission,
        // must list the procedure.
        String lista = sip.post(page, f, f, f + ":naturezaFiltro_input", "0", f + ":comissaoFiltro_input", "0", f + ":filtrar", "");
        assertTrue(lista, lista.contains("Buraco na via 78"));
        String pdf = PortalIT.pdf(sip.post(page, f, f, f + ":procedimentos:0:imprimir", ""));
        // Row 0 of the list is printed; the name check stops before its accented letter.
        assertTrue(pdf, pdf.contains("Sindic") && pdf.contains("Portaria publicada 78"));
        // Editing row 0 must bring back the object, the movement and the involved worker.
        String aberto = sip.post(page, f, f, f + ":procedimentos:0:editar", "");
        assertTrue(aberto, aberto.contains("Buraco na via 78") && aberto.contains("Portaria publicada 78") && aberto.contains("Tiago Equipe"));
    }

    @Test
    public void theSupervisorRefusesATimeClockChangeOnlyWithAReasonAndApprovesAnother() throws Exception {
        SipClient sara = new SipClient();
        // The worker portal's index returned at login must link to the team analysis page.
        String index = PortalIT.worker(sara, "sara87", "123");
        assertTrue(index, index.contains(T + "pontoWebResponsavel.xhtml"));
        String page = T + "pontoWebResponsavel.xhtml", f = "formPontoResponsavel";
        String aberta = sara.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Análise do ponto web da equipe</title>"));
        // Takes the value of the first option of the reference select, which the search then
        // posts.
        Matcher referencia = Pattern.compile("id=\"" + f + ":referencia_input\"[^>]*>\\s*<option value=\"([^\"]*)\"").matcher(aberta);
        assertTrue(aberta, referencia.find());
        String lista = sara.post(page, f, f, f + ":referencia_input", referencia.group(1), f + ":status_input", "PENDENTE", f + ":pesquisar", "");
        assertTrue(lista, lista.contains("Tiago Equipe"));
        // A rowSelect behavior event on worker 000002 renders his days together with their pending
        // changes.
        String dias = sara.ajax(page, f, f + ":trabalhadores", f + ":trabalhadores", f, f + ":trabalhadores_selection", "000002",
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect", f + ":trabalhadores_instantSelectedRowKey", "000002");
        assertTrue(dias, dias.contains("Relógio parado 78"));
        // reprovar on change 0 of day 0 opens the refusal confirmation, and confirming with an
        // empty reason must give the missing-reason message.
        sara.ajax(page, f, f + ":pontos:0:alteracoes:0:reprovar", f + ":pontos:0:alteracoes:0:reprovar", f, f + ":pontos:0:alteracoes:0:reprovar", "");
        String semMotivo = sara.ajax(page, f, f + ":confirmarReprovacao", f + ":confirmarReprovacao " + f + ":motivo", f, f + ":motivo", "", f + ":confirmarReprovacao", "");
        assertTrue(semMotivo, semMotivo.contains("Informe o motivo da reprovação."));
        String reprovada = sara.ajax(page, f, f + ":confirmarReprovacao", f + ":confirmarReprovacao " + f + ":motivo", f, f + ":motivo", "Sem registro 78",
                f + ":confirmarReprovacao", "");
        assertTrue(reprovada, reprovada.contains("Alteração reprovada."));
        // The refusal stores status 'R' and the reason in OBS_ANALISE.
        assertEquals(Arrays.asList("R-Sem registro 78"), query("SELECT STATUS || '-' || OBS_ANALISE FROM PONTO_TRAB_ALTERACAO WHERE ID = 7800"));
        // The worker is selected again to rebuild the list after the refusal; since approving
        // change 0 of day 0 updates row 7801, the exit change is now listed first.
        dias = sara.ajax(page, f, f + ":trabalhadores", f + ":trabalhadores", f, f + ":trabalhadores_selection", "000002",
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect", f + ":trabalhadores_instantSelectedRowKey", "000002");
        String aprovada = sara.ajax(page, f, f + ":pontos:0:alteracoes:0:aprovar", f + ":pontos:0:alteracoes:0:aprovar", f, f + ":pontos:0:alteracoes:0:aprovar", "");
        assertTrue(aprovada, aprovada.contains("Alteração aprovada."));
        // Approval writes the requested time into the punch: SAIDA1 goes from 12:00 to 12:10 and
        // the status becomes 'A'.
        assertEquals(Arrays.asList("A-12:10"), query("SELECT a.STATUS || '-' || p.SAIDA1 FROM PONTO_TRAB_ALTERACAO a JOIN PONTO p ON p.CODIGO = a.CODPONTO WHERE a.ID = 7801"));
    }

    @Test
    public void theSupervisorFollowsTheTeamsWebTimeClock() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        String page = T + "supervisaoPontoWeb.xhtml", f = "formSupervisaoPontoWeb";
        String aberta = sara.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Supervisão do ponto web</title>"));
        // Posted with an empty worker and a one-day window, with dias sent both as _input and
        // _hinput; the list must show the worker's 07:58 web punch for today.
        String lista = sara.post(page, PortalIT.selects(aberta, f, f, f + ":trabalhador_input", "", f + ":dias_input", "1", f + ":dias_hinput", "1", f + ":filtrar", ""));
        assertTrue(lista, lista.contains("Tiago Equipe") && lista.contains(HOJE + " 07:58"));
    }

    @Test
    public void aPerformanceEvaluationIsFilledAndPrinted() throws Exception {
        SipClient sara = new SipClient();
        String index = PortalIT.worker(sara, "sara87", "123");
        assertTrue(index, index.contains(T + "avaliacaoDesempenho.xhtml"));
        String page = T + "avaliacaoDesempenho.xhtml", f = "frm_avaliacao";
        assertTrue(sara.get(page).contains("<title>SIPWeb - Avaliação de desempenho</title>"));
        sara.post(page, f, f, f + ":nova", "");
        // Saving with a form chosen but no evaluated worker is refused, and no evaluation row is
        // stored.
        String semAvaliado = sara.post(page, f, f, f + ":formulario_input", "7800", f + ":salvar", "");
        assertTrue(semAvaliado, semAvaliado.contains("Não foi possivel processar sua requisição."));
        assertTrue(query("SELECT ID FROM AVA_DES WHERE ENTIDADE_AVALIADOR = 'EMP'").isEmpty());
        String tiago = item(sara.ajax(page, f, f + ":avaliado", f + ":avaliado", f + ":avaliado", f + ":avaliado_query", "Tiago"));
        // Choosing form 7800 through a valueChange renders its questions, so row 0 holds
        // 'Pontualidade 78'.
        String perguntas = sara.ajax(page, f, f + ":formulario", f + ":formulario", f + ":respostas", f + ":formulario_input", "7800",
                "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change");
        assertTrue(perguntas, perguntas.contains("Pontualidade 78"));
        String salvo = sara.post(page, f, f, f + ":avaliado_input", "Tiago Equipe", f + ":avaliado_hinput", tiago, f + ":formulario_input", "7800",
                f + ":dataAvaliacao_input", HOJE, f + ":respostas:0:resposta", "Sempre no horário 78", f + ":respostas:0:obs", "", f + ":salvar", "");
        assertEquals(Arrays.asList("Sempre no horário 78"), query("SELECT RESPOSTA FROM AVA_DES_FORM_RESP WHERE PERGUNTA_ID = 7800"));
        String lista = sara.post(page, f, f, f + ":trabalhadorFiltro_input", "", f + ":filtrar", "");
        assertTrue(lista, lista.contains("Formulário 78"));
        // Row 0 of the list is printed, and the answer check stops before its accented letter.
        String pdf = PortalIT.pdf(sara.post(page, f, f, f + ":avaliacoes:0:relatorio", ""));
        assertTrue(pdf, pdf.contains("Tiago Equipe") && pdf.contains("Sempre no hor"));
    }

    /** The supervisor answers the first request of a supervision page; the answer page as it came back. */
    private static String responde(SipClient sara, String pagina, String form, String botao) throws Exception {
        // Both posts are built from the page fetched first: the filter post, with an empty worker,
        // must list the worker, and the second post presses the given button on request row 0.
        String aberta = sara.get(T + pagina);
        String lista = sara.post(T + pagina, PortalIT.selects(aberta, form, form, form + ":trabalhador_input", "", form + ":filtrar", ""));
        assertTrue(lista, lista.contains("Tiago Equipe"));
        return sara.post(T + pagina, PortalIT.selects(aberta, form, form, form + ":trabalhador_input", "", form + ":solicitacoes:0:" + botao, ""));
    }

    @Test
    public void theWorkerSeesThePremiumLeaveTheSupervisorApproved() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        // The reply must contain no 'Erro', and the row then records situation 1 and supervisor
        // 000001 as responsible.
        assertFalse(responde(sara, "supervisaoLicencaPremio.xhtml", "formSupervisaoLicencaPremio", "aprovar").contains("Erro"));
        assertEquals(Arrays.asList("1-000001"), query("SELECT SITUACAO_RESPONSAVEL || '-' || REGISTRO_RESPONSAVEL FROM SIPWEBSOLICITACAOLICPREM WHERE ID = 'SUP78LICPREM0001'"));
        SipClient tiago = new SipClient();
        PortalIT.worker(tiago, "tiago87", "123");
        String minhas = tiago.get(T + "solicitacaoLicencaPremio.xhtml");
        // (?s) lets the dot cross line breaks, and matches() must cover the whole page, so the
        // protocol has to appear with Aprovada somewhere after it.
        assertTrue(minhas, minhas.matches("(?s).*SUP78LICPREM0001.*Aprovada.*"));
    }

    @Test
    public void theWorkerSeesTheJustifiedAbsenceTheSupervisorRefused() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        // Rejecting sets the supervisor's situation to 2, and the worker's page then shows the
        // request as rejected.
        assertFalse(responde(sara, "supervisaoFaltasAbonadas.xhtml", "formSupervisaoFaltasAbonadas", "rejeitar").contains("Erro"));
        assertEquals(Arrays.asList("2-000001"), query("SELECT SITUACAO_RESPONSAVEL || '-' || REGISTRO_RESPONSAVEL FROM SIPWEBSOLICITACAOFALTAABONADA WHERE PROTOCOLO = 'SUP78FALTA000001'"));
        SipClient tiago = new SipClient();
        PortalIT.worker(tiago, "tiago87", "123");
        String minhas = tiago.get(T + "solicitacaoFaltaAbonada.xhtml");
        assertTrue(minhas, minhas.matches("(?s).*SUP78FALTA000001.*Rejeitada.*"));
    }

    @Test
    public void theWorkerSeesTheCourseTheSupervisorApproved() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        // This table keeps the supervisor in a column named RESPONSAVEL rather than
        // REGISTRO_RESPONSAVEL.
        assertFalse(responde(sara, "supervisaoCursoExtra.xhtml", "formSupervisaoCursoExtra", "aprovar").contains("Erro"));
        assertEquals(Arrays.asList("1-000001"), query("SELECT SITUACAO_RESPONSAVEL || '-' || RESPONSAVEL FROM SIPWEBSOLICITACAOCURSOEXTRA WHERE PROTOCOLO = 'SUP78CURSO000001'"));
        SipClient tiago = new SipClient();
        PortalIT.worker(tiago, "tiago87", "123");
        String minhas = tiago.get(T + "solicitacaoCursoExtra.xhtml");
        assertTrue(minhas, minhas.matches("(?s).*SUP78CURSO000001.*Aprovada.*"));
    }

    @Test
    public void theWorkerSeesTheAbsenceJustificationTheSupervisorApprovedThroughTheLink() throws Exception {
        SipClient sara = new SipClient();
        PortalIT.worker(sara, "sara87", "123");
        // The link with only the hash lacks the action and gives the incomplete-information
        // message; adding acao=sim approves the justification and sets SITUACAO to 1.
        String incompleto = sara.get(T + "avaliacaoJustificativaAusencias.xhtml?hash=sup78justificativa");
        assertTrue(incompleto, incompleto.contains("As informações necessárias estão incompletas."));
        String aprovada = sara.get(T + "avaliacaoJustificativaAusencias.xhtml?hash=sup78justificativa&acao=sim");
        assertTrue(aprovada, aprovada.contains("Avaliação realizada com sucesso"));
        assertEquals(Arrays.asList("1"), query("SELECT SITUACAO FROM JUSTIFICAR_AUSENCIA WHERE ID = 7800"));
        SipClient tiago = new SipClient();
        PortalIT.worker(tiago, "tiago87", "123");
        String minhas = tiago.get(T + "justificarAusencia.xhtml");
        // Matching >7800< requires the id as a whole cell text, with APROVADA somewhere after it.
        assertTrue(minhas, minhas.matches("(?s).*>7800<.*APROVADA.*"));
    }
}
