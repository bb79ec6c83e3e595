/*
 * Drives the portal's medical examination pages over HTTP as real users and checks both the pages'
 * replies and the database rows they leave behind. insertRows calls deleteRows first, so rows left
 * by an interrupted run do not clash with the fixed ids. It then seeds body EMP with a worker, two
 * doctors, two users, a profile, a holiday, two forms and one schedule row, and deleteRows runs
 * again after the class. The scheduling test adds a schedule row and a layout, the examiner test
 * adds an examination with answers, and the form test adds a form; deleteRows or the test's own
 * finally block removes each of them. Autocomplete fields are filled through item and escolhido,
 * which ask the page for suggestions before the value is posted.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's medical examination pages on body EMP: worker 007701 (Rita), perita 7700 (SIP user PERITO77, tied to
 * her as medical examiner, with no form of her own), médico 7701, CID Z777 and leave 7700; SIP user AGENDA77 (not
 * SUPERUSER, tied to Rita) has the forms of the schedule, the examinations' forms, their settings and the server
 * settings; consultation 7700 is scheduled for Rita with the perita, and form 7700 has one free-text question.
 */
public class PortalPericiaIT {

    private static final String P = "/sipweb/pericia/";
    /**
     * Written into both password columns of the two users below; the tests then log them in with
     * the password "123".
     */
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";
    /**
     * Captures the value attribute of an autocomplete suggestion; the * lets an empty value match
     * too, and find() stops at the first suggestion in the reply.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\"");

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM) VALUES ('EMP', 'Prefeitura da Perícia', '77000000000177', 1, 30)");
        // The occupation reaches the pages through a chain: the worker's CARGOATUAL '01' points to
        // cargo row '01' with CBO '777700', whose NUMEROCBO row names 'Ocupação 77'. That chain is
        // how the examiner test finds the occupation on the loaded page.
        sql("INSERT INTO CBO_OCUPACAO (COD_INT_OCUP, NUMEROCBO, NOM_OCUP) VALUES (7700, '777700', 'Ocupação 77')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO) VALUES ('EMP', '01', 7700, 'Agente', '777700')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('EMP', '01', 7700, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('EMP', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('EMP', 1, 'Comercial', 1, DATE '2020-01-01')");
        // The worker refers by code to the cargo, salary reference, bond and shift rows above, so
        // those rows are inserted before it and deleted after it.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, CATFUNCIONAL) VALUES ('EMP', '007701', 'Rita Periciada', 77001, 1, '77000000001', "
                + "'77000000101', DATE '1990-05-01', '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, 'F', 'a', '1', '1', 'N', 'N', 'N', 'N', 8, 1)");
        // Only 7700 is flagged as examiner; 7701 is the ordinary doctor on the seeded schedule row
        // and the one chosen in the scheduling test.
        sql("INSERT INTO MEDICOS (CODIGO, NOME, CRM, PERITO) VALUES (7700, 'Perita Setenta e Sete', '7700', 'S')");
        sql("INSERT INTO MEDICOS (CODIGO, NOME, CRM, PERITO) VALUES (7701, 'Médico Setenta e Sete', '7701', 'N')");
        sql("INSERT INTO CID (CODIGO, NOME) VALUES ('Z777', 'Doença setenta e sete')");
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME) VALUES ('EMP', 7700, 'Licença saúde 77')");
        // PERITO77 has no profile and is linked to examiner 7700 only through MEDICO_PERITO; the
        // access test shows that this link alone opens the examination and forms pages, but not
        // the schedule.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, MEDICO_PERITO) VALUES (7700, 'PERITO77', 'Perita 77', ?, ?, 'S', 'N', 7700)",
                SENHA_MD5_123, SENHA_MD5_123);
        // AGENDA77 is tied to worker 007701 and gets its rights only through profile 7700 below;
        // having no MEDICO_PERITO, it is refused the examination page itself.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (7701, 'AGENDA77', 'Agenda 77', ?, ?, 'S', 'N', 'EMP', '007701')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (7700, 'Perícias')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (7701, 7700)");
        // Grants include, change and delete on each of the four forms to profile 7700.
        for (int form : new int[]{1230, 1231, 1232, 1233}) {
            sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (7700, ?, 'S', 'S', 'S')", form);
        }
        // The holiday is stored by month and day only, with no year, so the scheduling test looks
        // for it in the current year's calendar events.
        sql("INSERT INTO FERIADOS (ID, MES, DIA, MOTIVO) VALUES (7700, '12', '25', 'Natal 77')");
        // Both names carry the prefix that deleteRows matches with STARTING WITH; the second form
        // lets the examiner test switch forms before saving.
        sql("INSERT INTO PERICIA_FORM (ID, NOME) VALUES (7700, 'Formulário 77')");
        sql("INSERT INTO PERICIA_FORM_PERGUNTA (ID, IDPERGUNTA, ENUNCIADO, TEXTO, TIPO_OPCAO, SEQUENCIA, FORMULARIO_ID) VALUES (7700, 7700, 'Queixa principal 77', 'N', 0, 0, 7700)");
        sql("INSERT INTO PERICIA_FORM (ID, NOME) VALUES (7701, 'Formulário 77 B')");
        sql("INSERT INTO PERICIA_FORM_PERGUNTA (ID, IDPERGUNTA, ENUNCIADO, TEXTO, TIPO_OPCAO, SEQUENCIA, FORMULARIO_ID) VALUES (7701, 7701, 'Queixa 77 B', 'N', 0, 0, 7701)");
        // Schedule 7700 is the protocol the examiner test loads. The scheduling test's query
        // excludes this id, so it sees only the row that test creates. This row records 3 days of
        // leave, so the 5 read back there comes from the posted form and not from this row.
        sql("INSERT INTO PERICIA_AGENDA (ID, DH_CADASTRO, DH_CONSULTA_INI, DH_CONSULTA_FIM, EMPRESA, REGISTRO, MEDICO_ID, PERITO_ID, CID_MEDICO_ID, "
                + "AFAST_CODIGO_MEDICO, AFAST_EMPRESA_MEDICO, DIAS_AFAST_MEDICO) VALUES (7700, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, "
                + "'EMP', '007701', 7701, 7700, 'Z777', 7700, 'EMP', 3)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Also clears the uploaded layout in case the scheduling test's own removal did not take
        // place.
        sql("DELETE FROM LAYOUT_RELATORIO WHERE NOME = 'agendamento77.jrxml'");
        // Each table is emptied before the tables its rows refer to: answers before examinations,
        // examinations and schedule rows before the body, questions before forms, profile grants
        // and links before the profile, and users before the examiner they name. A DELETE that
        // finds no row is harmless, which lets this method also run before the inserts.
        sql("DELETE FROM PERICIA_FORM_REPOSTA WHERE PERICIA_ID IN (SELECT ID FROM PERICIA WHERE EMPRESA = 'EMP')");
        sql("DELETE FROM PERICIA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM PERICIA_AGENDA WHERE EMPRESA = 'EMP'");
        // STARTING WITH matches by prefix, so 'Formulário 77', 'Formulário 77 B' and the form
        // test's 'Formulário 77 novo' all go, their questions first.
        sql("DELETE FROM PERICIA_FORM_PERGUNTA WHERE FORMULARIO_ID IN (SELECT ID FROM PERICIA_FORM WHERE NOME STARTING WITH 'Formulário 77')");
        sql("DELETE FROM PERICIA_FORM WHERE NOME STARTING WITH 'Formulário 77'");
        sql("DELETE FROM FERIADOS WHERE ID = 7700");
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 7700");
        sql("DELETE FROM USUARIOS_PERFIS WHERE PERFIL = 7700");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 7700");
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = 'EMP'");
        sql("DELETE FROM USUARIOS WHERE CODIGO IN (7700, 7701)");
        sql("DELETE FROM SEFIPREDUZIDO WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM CID WHERE CODIGO = 'Z777'");
        sql("DELETE FROM MEDICOS WHERE CODIGO IN (7700, 7701)");
        // The worker goes first because it refers to the shift, bond, salary and cargo rows; that
        // dependency fixes the order of this array.
        for (String table : new String[]{"TRABALHADOR", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP'");
        }
        sql("DELETE FROM CBO_OCUPACAO WHERE COD_INT_OCUP = 7700");
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    /** The value an autocomplete offers first for the text typed (its query), to post as its _hinput. */
    static String item(SipClient sip, String page, String form, String input, String texto) throws Exception {
        // Sends the typed text as the autocomplete's _query parameter in a partial request and
        // returns the first suggested value. When no suggestion comes back, the assertion fails
        // and shows the whole reply as its message.
        String resposta = sip.ajax(page, form, input, input, input, input + "_query", texto);
        Matcher m = ITEM.matcher(resposta);
        assertTrue(resposta, m.find());
        return m.group(1);
    }

    /** The fields an autocomplete posts once an item is chosen. */
    static List<String> escolhido(SipClient sip, String page, String form, String input, String texto) throws Exception {
        // Costs one suggestion request per field. For input f:perito and text 'Perita Setenta' it
        // yields f:perito_input=Perita Setenta and f:perito_hinput=first suggested value, four
        // strings to append to a flat name,value list.
        return Arrays.asList(input + "_input", texto, input + "_hinput", item(sip, page, form, input, texto));
    }

    /** Sets the portal's setting that prints the appointment receipt, as the settings page does. */
    static void imprimirComprovante(SipClient sip, boolean imprimir) throws Exception {
        String page = P + "periciaMedicaConfiguracao.xhtml";
        sip.get(page);
        // The first pair names the form and the second is the save button with an empty value.
        List<String> campos = new ArrayList<>(Arrays.asList("formParametrosPericia", "formParametrosPericia", "formParametrosPericia:salvarParametros", ""));
        // A form post does not send an unchecked checkbox at all, so turning the setting off means
        // leaving the field out rather than posting some other value.
        if (imprimir) {
            campos.addAll(Arrays.asList("formParametrosPericia:gerarProtocoloAgendamentoPericia_input", "on"));
        }
        assertTrue(sip.post(page, campos.toArray(new String[0])).contains("Registro salvo com sucesso"));
    }

    /** A receipt layout of its own: one line with the worker's name. */
    private static final String LAYOUT = "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"agendamento77\" "
            + "pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">"
            + "<field name=\"trabalhador.nome\" class=\"java.lang.String\"/><detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" "
            + "width=\"555\" height=\"20\"/><textFieldExpression><![CDATA[\"Layout 77: \" + $F{trabalhador.nome}]]></textFieldExpression></textField>"
            + "</band></detail></jasperReport>";

    @Test
    public void anExaminationIsScheduledAndItsReceiptPrintedWithTheLayoutSent() throws Exception {
        // AGENDA77's menu must link to the schedule page, which its profile's forms grant.
        SipClient sip = PortalSupervisaoIT.sipUser("agenda77", "123");
        assertTrue(sip.get("/sipweb/index.xhtml").contains(P + "periciaAgenda.xhtml"));
        String configuracao = P + "periciaMedicaConfiguracao.xhtml";
        String aberta = sip.get(configuracao);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Configuração da perícia médica</title>") && aberta.contains("Padrão do sistema"));
        // Saving before any upload must be refused with the message asking for a file.
        String semArquivo = sip.post(configuracao, "formLayoutAgendamento", "formLayoutAgendamento", "formLayoutAgendamento:salvar", "");
        assertTrue(semArquivo, semArquivo.contains("Selecione um arquivo para salvar"));
        // The file goes in its own request; only the following save post shows its name and stores
        // the row under the receipt form's key, as the query checks.
        sip.upload(configuracao, "formLayoutAgendamento", "formLayoutAgendamento:arquivo", "agendamento77.jrxml", LAYOUT.getBytes(StandardCharsets.UTF_8));
        String salvo = sip.post(configuracao, "formLayoutAgendamento", "formLayoutAgendamento", "formLayoutAgendamento:salvar", "");
        assertTrue(salvo, salvo.contains("agendamento77.jrxml"));
        assertEquals(Arrays.asList("sipweb.agendamentoPericia"), query("SELECT FORM FROM LAYOUT_RELATORIO WHERE NOME = 'agendamento77.jrxml'"));
        // Turned on before the try so that the finally block always turns it off again and removes
        // the layout.
        imprimirComprovante(sip, true);
        try {
            String page = P + "periciaAgenda.xhtml";
            String agenda = sip.get(page);
            assertTrue(agenda, agenda.contains("<title>SIPWeb - Agenda de perícias médicas</title>") && agenda.contains("formAgenda:agenda"));
            Calendar dezembro = Calendar.getInstance();
            // Midnight on the first day of the holiday's month in the current year; the events
            // request covers 31 days from there.
            dezembro.set(dezembro.get(Calendar.YEAR), Calendar.DECEMBER, 1, 0, 0, 0);
            // 31L makes the product long: 31 × 24 × 3600 × 1000 = 2,678,400,000 ms, which is above
            // the int maximum of 2,147,483,647, so int arithmetic would overflow.
            String eventos = sip.ajax(page, "formAgenda", "formAgenda:agenda", "formAgenda:agenda", "formAgenda:agenda",
                    "formAgenda:agenda", "formAgenda:agenda", "formAgenda:agenda_start", String.valueOf(dezembro.getTimeInMillis()),
                    "formAgenda:agenda_end", String.valueOf(dezembro.getTimeInMillis() + 31L * 24 * 3600 * 1000));
            // The holiday row must come back as a calendar event dated in the current year,
            // matched as its title followed by its start value in the event JSON.
            assertTrue(eventos, eventos.contains("Natal 77\",\"start\": \"" + dezembro.get(Calendar.YEAR) + "-12-25"));
            Calendar dia = Calendar.getInstance();
            // The day one week from now is picked on the calendar through a dateSelect behavior
            // event, whose reply must render the new-appointment form.
            dia.add(Calendar.DAY_OF_MONTH, 7);
            String nova = sip.ajax(page, "formAgenda", "formAgenda:agenda", "formAgenda:agenda", "frm_cadastro_consulta",
                    "javax.faces.behavior.event", "dateSelect", "javax.faces.partial.event", "dateSelect",
                    "formAgenda:agenda_selectedDate", String.valueOf(dia.getTimeInMillis()));
            assertTrue(nova, nova.contains("frm_cadastro_consulta:salvar"));
            String f = "frm_cadastro_consulta";
            // The leave days are sent both as _input and _hinput; the 09:00 start is the time read
            // back from the database below.
            List<String> campos = new ArrayList<>(Arrays.asList(f + ":data_input", new SimpleDateFormat("dd/MM/yyyy").format(dia.getTime()),
                    f + ":horaInicio_input", "09:00", f + ":horaFim_input", "09:30", f + ":diasAfastamentoMedico_input", "5",
                    f + ":diasAfastamentoMedico_hinput", "5", f + ":salvar", ""));
            // Each of the four autocompletes costs its own suggestion request before the save
            // post.
            campos.addAll(escolhido(sip, page, f, f + ":trabalhador", "Rita Periciada"));
            campos.addAll(escolhido(sip, page, f, f + ":perito", "Perita Setenta"));
            campos.addAll(escolhido(sip, page, f, f + ":medico", "Médico Setenta"));
            campos.addAll(escolhido(sip, page, f, f + ":cidMedico", "Z777"));
            // The save renders the form, the calendar and the receipt dialog together. The reply
            // must open the dialog, and the PDF's text must carry the uploaded layout's line
            // rather than the default layout.
            String salva = sip.ajax(page, f, f + ":salvar", f, f + " formAgenda dlgComprovanteAgendamento", campos.toArray(new String[0]));
            assertTrue(salva, salva.contains("PF('dlgComprovanteAgendamento').show()"));
            String pdf = PortalIT.pdf(salva);
            assertTrue(pdf, pdf.contains("Layout 77: Rita Periciada"));
            // Seeded row 7700 is excluded, so the single-item list means exactly one new row.
            // DH_CONSULTA_INI cast to TIME and then to text reads like '09:00:00.0000', and
            // SUBSTRING FROM 1 FOR 5 keeps '09:00', giving '7700-7701-5-09:00'.
            assertEquals(Arrays.asList("7700-7701-5-09:00"), query("SELECT PERITO_ID || '-' || MEDICO_ID || '-' || DIAS_AFAST_MEDICO || '-' || "
                    + "SUBSTRING(CAST(CAST(DH_CONSULTA_INI AS TIME) AS VARCHAR(13)) FROM 1 FOR 5) FROM PERICIA_AGENDA WHERE EMPRESA = 'EMP' AND ID <> 7700"));
        } finally {
            // Runs even when an assertion failed: it turns the receipt off, reloads the settings
            // page and then presses remove on the layout form.
            imprimirComprovante(sip, false);
            sip.get(configuracao);
            sip.post(configuracao, "formLayoutAgendamento", "formLayoutAgendamento", "formLayoutAgendamento:remover", "");
        }
        // Reached only when the try block passed; shows that the remove button deleted the stored
        // layout row.
        assertTrue(query("SELECT FORM FROM LAYOUT_RELATORIO WHERE NOME = 'agendamento77.jrxml'").isEmpty());
    }

    @Test
    public void theExaminerLoadsTheScheduleFillsTheFormAndPrintsTheGuide() throws Exception {
        // PERITO77 has no profile, so only its examiner link lets it open this page.
        SipClient sip = PortalSupervisaoIT.sipUser("perito77", "123");
        String page = P + "pericia.xhtml";
        String aberta = sip.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Perícias médicas</title>") && aberta.contains("formPericia:incluir"));
        // incluir starts a new examination, and its form must offer the load-by-protocol button.
        String incluida = sip.ajax(page, "formPericia", "formPericia:incluir", "formPericia:incluir", "formPericia", "formPericia:incluir", "");
        assertTrue(incluida, incluida.contains("formPericia:carregar"));
        // No schedule row has id 7799, so loading it must give the not-found message; the same
        // request with 7700 then loads the seeded schedule.
        String errado = sip.ajax(page, "formPericia", "formPericia:carregar", "formPericia:carregar formPericia:protocolo", "formPericia",
                "formPericia:protocolo_input", "7799", "formPericia:protocolo_hinput", "7799", "formPericia:carregar", "");
        assertTrue(errado, errado.contains("Protocolo de agendamento não encontrado."));
        String carregado = sip.ajax(page, "formPericia", "formPericia:carregar", "formPericia:carregar formPericia:protocolo", "formPericia",
                "formPericia:protocolo_input", "7700", "formPericia:protocolo_hinput", "7700", "formPericia:carregar", "");
        // The worker's name and the occupation, reached through the cargo and CBO rows, show that
        // the schedule was read.
        assertTrue(carregado, carregado.contains("Rita Periciada") && carregado.contains("Ocupação 77"));
        // Requiring </option> right after the name keeps this from matching 'Formulário 77 B'; the
        // select posts the option's value, not its name.
        Matcher opcao = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Formulário 77</option>").matcher(carregado);
        assertTrue(carregado, opcao.find());
        // Form B picked and answered first, then Formulário 77: only the last form's answers are kept.
        Matcher outro = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>Formulário 77 B</option>").matcher(carregado);
        assertTrue(carregado, outro.find());
        // A valueChange on the select renders the answer fields of form B.
        String primeiro = sip.ajax(page, "formPericia", "formPericia:formulario", "formPericia:formulario formPericia:respostasView",
                "formPericia:messages formPericia:respostasView", "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change",
                "formPericia:formulario_input", outro.group(1));
        assertTrue(primeiro, primeiro.contains("Queixa 77 B"));
        // The fields are used as a flat name,value list, so each answer's value sits right after
        // its name.
        List<String> respostaB = PortalSupervisaoIT.campos(primeiro, "formPericia");
        respostaB.set(respostaB.indexOf("formPericia:respostasLista:0:resposta") + 1, "Resposta B 77");
        // Form B's answer goes in the same post that switches the select to Formulário 77.
        respostaB.addAll(Arrays.asList("javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change", "formPericia:formulario_input",
                opcao.group(1)));
        String formulario = sip.ajax(page, "formPericia", "formPericia:formulario", "formPericia:formulario formPericia:respostasView", "formPericia",
                respostaB.toArray(new String[0]));
        assertTrue(formulario, formulario.contains("Queixa principal 77"));
        List<String> campos = PortalSupervisaoIT.campos(formulario, "formPericia");
        campos.set(campos.indexOf("formPericia:respostasLista:0:resposta") + 1, "Dor lombar 77");
        // The form id and type AFASTAMENTO go with the save, and the reply renders the guide
        // dialog.
        campos.addAll(Arrays.asList("formPericia:formulario_input", opcao.group(1), "formPericia:tipo_input", "AFASTAMENTO", "formPericia:salvar", ""));
        String salva = sip.ajax(page, "formPericia", "formPericia:salvar", "formPericia", "formPericia dlgGuiaPericiaMedica", campos.toArray(new String[0]));
        assertTrue(salva, salva.contains("PF('dlgGuiaPericiaMedica').show()"));
        String pdf = PortalIT.pdf(salva);
        // The guide must carry the worker, the question and its answer, and must not carry form
        // B's answer.
        assertTrue(pdf, pdf.contains("Rita Periciada") && pdf.contains("Queixa principal 77") && pdf.contains("Dor lombar 77") && !pdf.contains("Resposta B 77"));
        // The join yields one line per stored answer, so a single line shows that form B's answer
        // was not stored. The examination records examiner 7700 and protocol 7700.
        assertEquals(Arrays.asList("7700-7700-Dor lombar 77"), query("SELECT p.PERITO_ID || '-' || p.PROTOCOLO_AGENDAMENTO || '-' || r.RESPOSTA "
                + "FROM PERICIA p JOIN PERICIA_FORM_REPOSTA r ON r.PERICIA_ID = p.ID WHERE p.EMPRESA = 'EMP'"));
    }

    @Test
    public void aFormIsWrittenWithItsQuestion() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("agenda77", "123");
        String page = P + "periciaFormulario.xhtml";
        assertTrue(sip.get(page).contains("<title>SIPWeb - Formulários de perícia médica</title>"));
        // Three full posts: incluir opens a blank form, novaPergunta adds question row 0, and the
        // last post fills and saves it. The name and public flag go with every post so that each
        // request keeps them.
        sip.post(page, "formFormulario", "formFormulario", "formFormulario:incluir", "");
        sip.post(page, "formFormulario", "formFormulario", "formFormulario:nome", "Formulário 77 novo", "formFormulario:publico_input", "on",
                "formFormulario:novaPergunta", "");
        sip.post(page, "formFormulario", "formFormulario", "formFormulario:nome", "Formulário 77 novo", "formFormulario:publico_input", "on",
                "formFormulario:perguntas:0:enunciado", "Há quanto tempo 77?", "formFormulario:perguntas:0:tipoOpcao_input", "NENHUM",
                "formFormulario:salvar", "");
        // The list is filtered by part of the name and must show the new form as public.
        String lista = sip.post(page, "formFormulario", "formFormulario", "formFormulario:nomeFiltro", "77 novo", "formFormulario:filtrar", "");
        assertTrue(lista, lista.contains("Formulário 77 novo") && lista.contains("Público"));
        // The query requires a null MEDICO_ID, so the form saved by this user carries no doctor;
        // deleteRows removes it by its prefix.
        assertEquals(Arrays.asList("Há quanto tempo 77?"), query("SELECT q.ENUNCIADO FROM PERICIA_FORM_PERGUNTA q JOIN PERICIA_FORM f ON f.ID = q.FORMULARIO_ID "
                + "WHERE f.NOME = 'Formulário 77 novo' AND f.MEDICO_ID IS NULL"));
    }

    @Test
    public void theServerSettingsAreSaved() throws Exception {
        SipClient sip = PortalSupervisaoIT.sipUser("agenda77", "123");
        String page = "/sipweb/admin/configuracaoServidor.xhtml";
        String aberta = sip.get(page);
        assertTrue(aberta, aberta.contains("<title>SIPWeb - Configuração do servidor</title>"));
        // The page's current fields, framed by the form marker pair in front and the save button
        // at the end, are posted back in the finally block to restore the settings.
        List<String> original = PortalSupervisaoIT.campos(aberta, "formServidor");
        original.addAll(0, Arrays.asList("formServidor", "formServidor"));
        original.addAll(Arrays.asList("formServidor:salvar", ""));
        try {
            // The address is sent in mixed case, and both the reply and the stored value must show
            // it in lower case.
            String salvo = sip.post(page, "formServidor", "formServidor", "formServidor:enderecoServidorWeb", "HTTP://Portal77.Example",
                    "formServidor:virtualHost", "portal77", "formServidor:tempoLimiteSessaoPortal_input", "77",
                    "formServidor:tempoLimiteSessaoPortal_hinput", "77", "formServidor:salvar", "");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso") && salvo.contains("portal77.example"));
            // ORDER BY ID fixes the order of the list, so the expected values follow the ids:
            // address, virtual host, session limit.
            assertEquals(Arrays.asList("portal77.example", "portal77", "77"), query("SELECT KEYVALUE FROM SIPWEB_PARAM WHERE ID IN (21, 36, 81) ORDER BY ID"));
        } finally {
            sip.post(page, original.toArray(new String[0]));
        }
    }

    @Test
    public void theExaminationsAreOpenToTheExaminerAndTheScheduleOnlyWithItsForm() throws Exception {
        // AGENDA77 holds the profile's forms but has no examiner link, and the examination page
        // refuses it.
        String semPerito = PortalSupervisaoIT.sipUser("agenda77", "123").get(P + "pericia.xhtml");
        assertTrue(semPerito, semPerito.contains("Acesso negado") && !semPerito.contains("formPericia:incluir"));
        SipClient perita = PortalSupervisaoIT.sipUser("perito77", "123");
        String menu = perita.get("/sipweb/index.xhtml");
        // The examiner's menu shows the examinations and forms pages but not the schedule, and a
        // direct request for the schedule is refused.
        assertTrue(menu, menu.contains(P + "pericia.xhtml") && menu.contains(P + "periciaFormulario.xhtml") && !menu.contains(P + "periciaAgenda.xhtml"));
        String agenda = perita.get(P + "periciaAgenda.xhtml");
        assertTrue(agenda, agenda.contains("Acesso negado") && !agenda.contains("formAgenda:agenda"));
    }
}
