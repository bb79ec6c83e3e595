/*
 * Drives the SIP web pages end to end through SipClient and checks both the rendered HTML and the
 * stored rows. insertRows first clears body 6D1, creates it with its event, bond, salary and
 * position through the entity forms, then inserts the previous and current months, their
 * references and the worker with SQL; deleteRows also runs after the class. The single test logs
 * in, selects the body and works the concurso and trabalhador forms through helpers that post
 * whole forms or partial ajax requests, all on one session.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.pick;
import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 6D1, made on the body page with its absence event, bond, salary and position: a competition's notice and commission
 * member and a worker's admission justification keep their PDFs, shown again when reopened; the worker's absence of last
 * month, entered on his Faltas tab, is stored with that month, and his vacation movement with its days. The worker comes
 * from outside, and so do the months with their attendance periods, which no page sets.
 */
public class AnexosDatasIT {

    /**
     * This is the label selecionarEntidade picks the body by, and it must match the code and name
     * given to corpo in insertRows.
     */
    private static final String CORPO = "6D1 - Prefeitura Anexos Datas";
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final String C = "/sip/cadastros/cadastroConcurso.xhtml";
    private static final String FC = "formConcurso";
    /**
     * Computed once when the class loads, so the months inserted and the absence month checked
     * later refer to the same month.
     */
    private static final LocalDate ANTERIOR = LocalDate.now().minusMonths(1);
    /**
     * Modality and phase as name/value pairs, resent with each full post of the concurso form and
     * each tab change.
     */
    private static final String[] DADOS = {FC + ":diModalidade_input", "CONCURSO_PUBLICO_PELA_UG", FC + ":diFase_input", "PROVA_ESCRITA_OBJETIVA"};

    /**
     * One client per test instance keeps the logged-in session that every helper reuses.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows left by an earlier run that stopped before deleteRows, so the inserts below
        // do not collide.
        deleteRows();
        SipClient admin = corpo("6D1", "Prefeitura Anexos Datas");
        String f = "formEvento";
        // The event's name contains "Falta", the text the test later picks it by on the worker's
        // Faltas tab.
        incluir(admin, "cadastroEvento", f, f + ":editCodigo", "631", f + ":editNome", "Falta Anexos", f + ":editLancamento_input", "HORA",
                f + ":editClassificacao_input", "FALTA_INJUSTIFICADA");
        // Confirms the event form stored code 631 under the body before the later steps rely on
        // it.
        assertEquals(Collections.singletonList("631"), query("SELECT CODIGO FROM EVENTOS WHERE EMPRESA = '6D1'"));
        f = "formVinculo";
        assertTrue(incluir(admin, "cadastroVinculo", f, f + ":e_vinculoPK_codigo", "63", f + ":e_nome", "Efetivo Anexos", f + ":e_ferias_diasDireitoFerias", "30")
                .contains("Registro gravado com sucesso."));
        f = "formSalario";
        assertTrue(incluir(admin, "cadastroSalario", f, f + ":e_salarioPK_codigo", "6301", f + ":e_nome", "Nivel Anexos", f + ":e_valor", "1500.00")
                .contains("Registro gravado com sucesso."));
        assertTrue(incluir(admin, "cadastroCargo", "formCargo", "formCargo:editCodigo", "6301", "formCargo:editNome", "Cargo Anexos")
                .contains("Registro salvo com sucesso"));
        // REFERENCIA codes start at 6301 and rise by one per month, with the previous month first.
        int codigo = 6301;
        for (LocalDate mes : new LocalDate[]{ANTERIOR, LocalDate.now()}) {
            String ano = String.valueOf(mes.getYear());
            String mm = String.format("%02d", mes.getMonthValue());
            java.sql.Date primeiro = java.sql.Date.valueOf(mes.withDayOfMonth(1));
            // For February 2024, lengthOfMonth is 29, so ultimo is 2024-02-29; the attendance
            // period is set to the same calendar month.
            java.sql.Date ultimo = java.sql.Date.valueOf(mes.withDayOfMonth(mes.lengthOfMonth()));
            sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('6D1', ?, ?)", ano, mm);
            sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                    + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (?, '6D1', ?, ?, '1', 0, ?, ?, ?, ?, ?, ?, 'N')",
                    codigo++, ano, mm, ano, mm, primeiro, ultimo, primeiro, ultimo);
        }
        // The worker ties to bond 63 and to position and salary 6301 created above, and CPF
        // 63063063150 is what the commission tab must show later.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL, REFSALATUAL,"
                + " REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, CPF) VALUES ('6D1',"
                + " '63001', 63001, 63001, 1, 'SERVIDOR ANEXOS DATAS', '1', '63', '6301', '6301', '6301', '6301', '2015-02-01', '1985-06-15', 'N', 'N',"
                + " 'N', 8, '63063063150')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Log rows are matched by a key that starts with the body code.
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH '6D1'");
        // Edital and commission rows are found through their concurso, so they are deleted before
        // CONCURSO.
        sql("DELETE FROM CONCURSO_EDITAL WHERE CONCURSO IN (SELECT CODIGO FROM CONCURSO WHERE EMPRESA = '6D1')");
        sql("DELETE FROM CONCURSO_COMISSAO WHERE CONCURSO IN (SELECT CODIGO FROM CONCURSO WHERE EMPRESA = '6D1')");
        // Stored PDFs are matched by the -6d1.pdf suffix that every file uploaded in this test
        // carries.
        sql("DELETE FROM DOCDIGITALPDF WHERE NOMEARQ LIKE '%-6d1.pdf'");
        // The worker's justifications, absences and vacations go before TRABALHADOR, the months
        // and catalogs after it, and the body itself last.
        for (String table : new String[]{"SIPTRABJUSTIFICATIVAADMISSAO", "FALTAS", "MOVTOFERIAS", "FERIAS", "TRABALHADOR", "CONCURSO", "REFERENCIA",
            "MES", "CARGOS", "SALARIOS", "VINCULO", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '6D1'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '6D1'");
    }

    /** A press of a button of form on path that sends its own part (process) with the given fields and renders the form. */
    private String press(String path, String form, String button, String process, String... fields) throws Exception {
        // The first pair is the button id with an empty value, followed by the given fields. For
        // example, press(C, FC, "edSalvar", "edEdit", ...) executes "formConcurso:edSalvar
        // formConcurso:edEdit" and renders formConcurso, while an empty process executes the
        // button alone.
        String[] all = new String[fields.length + 2];
        all[0] = form + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax(path, form, all[0], all[0] + (process.isEmpty() ? "" : " " + form + ":" + process), form, all);
    }

    /** A date picked on a calendar of form: its dateSelect, rendering what the calendar's own ajax renders. */
    private String dateSelect(String path, String form, String calendar, String date, String render) throws Exception {
        String id = form + ":" + calendar;
        // The calendar is both the source and the executed component, its _input carries the date,
        // and the dateSelect behavior event makes the page run what a real pick would run.
        return sip.ajax(path, form, id, id, render, id + "_input", date, "javax.faces.behavior.event", "dateSelect",
                "javax.faces.partial.event", "dateSelect");
    }

    private String upload(String path, String form, String input, String name) throws Exception {
        // The content is "%PDF-1.4 " plus the file name in UTF-8. For justificativa-6d1.pdf that
        // is 9 + 21 = 30 bytes, the length later checked in the database.
        String answer = sip.upload(path, form, form + ":" + input, name, ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8));
        assertTrue(answer, answer.contains(name));
        return answer;
    }

    private String concurso(String aba) throws Exception {
        String listed = sip.get(C);
        // Opens the first row of the concurso list for editing; body 6D1 holds only the concurso
        // this test creates.
        sip.post(C, FC, FC, FC + ":grid_selection", rowKeys(listed).get(0), FC + ":alterar", "");
        return sip.post(C, FC, FC, FC + ":" + aba, "", DADOS[0], DADOS[1], DADOS[2], DADOS[3]);
    }

    private String trabalhador(String aba) throws Exception {
        sip.get(T);
        // Filters by name so that row key 6D1-63001, the body code joined with the registration,
        // is in the grid when it is selected.
        sip.post(T, F, F, F + ":nome", "servidor anexos", F + ":matricula", "", F + ":filtrar", "");
        sip.post(T, F, F, F + ":grid_selection", "6D1-63001", F + ":alterar", "");
        return sip.post(T, F, F, F + ":" + aba, "");
    }

    @Test
    public void pdfsAreStoredAndShownAgainAndDatesGiveTheAbsencesMonthAndTheMovementsDays() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", CORPO);
        sip.get(C);
        sip.post(C, FC, FC, FC + ":incluir", "");
        // Creates the concurso with its number, dates, modality and phase; its edital and
        // commission are added after reopening it.
        String saved = sip.post(C, FC, FC, FC + ":diNumero", "63/2026", FC + ":diDescricao", "CONCURSO ANEXOS", FC + ":diData_input", "10/01/2026",
                DADOS[0], DADOS[1], DADOS[2], DADOS[3], FC + ":diNumDoc", "63/2026", FC + ":diDataDoc_input", "05/01/2026", FC + ":salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
        concurso("tabEdital");
        press(C, FC, "edIncluir", "");
        upload(C, FC, "edArquivo", "edital-6d1.pdf");
        // Seeing edIncluir again means the edit panel closed, which is taken as the edital having
        // been saved.
        assertTrue(press(C, FC, "edSalvar", "edEdit", FC + ":edNumero", "1", FC + ":edAno", "2026", FC + ":edTipo_input", "",
                FC + ":edPublicacao_input", "12/01/2026", FC + ":edDataEdital_input", "11/01/2026").contains(FC + ":edIncluir"));
        sip.post(C, FC, FC, FC + ":tabComissao", "", DADOS[0], DADOS[1], DADOS[2], DADOS[3]);
        press(C, FC, "cmIncluir", "");
        sip.ajax(C, FC, FC + ":dlgComissaoProcurar", FC + ":dlgComissaoProcurar " + FC + ":dlgComissaoValor " + FC + ":dlgComissaoSituacao",
                FC + ":dlgComissaoGrid", FC + ":dlgComissaoProcurar", "", FC + ":dlgComissaoValor", "servidor anexos", FC + ":dlgComissaoSituacao", "");
        // Row key 63001 is the worker's registration, and choosing it must fill the member panel
        // with his name.
        String chosen = sip.ajax(C, FC, FC + ":dlgComissaoSelecionar", FC + ":dlgComissaoSelecionar " + FC + ":dlgComissaoGrid",
                FC + ":cmTrabalhadorPanel", FC + ":dlgComissaoSelecionar", "", FC + ":dlgComissaoGrid_selection", "63001");
        assertTrue(chosen, chosen.contains("SERVIDOR ANEXOS DATAS"));
        upload(C, FC, "cmArquivo", "comissao-6d1.pdf");
        assertTrue(press(C, FC, "cmSalvar", "cmEdit", FC + ":cmTipo_input", "PRESIDENTE", FC + ":cmDocumento", "63/2026").contains(FC + ":cmIncluir"));
        // The final save writes the concurso, and reopening it next shows whether each PDF came
        // back.
        assertTrue(sip.post(C, FC, FC, FC + ":salvar", "").contains("Registro salvo com sucesso"));
        assertTrue(concurso("tabEdital").contains("edital-6d1.pdf"));
        String comissao = sip.post(C, FC, FC, FC + ":tabComissao", "", DADOS[0], DADOS[1], DADOS[2], DADOS[3]);
        assertTrue(comissao, comissao.contains("comissao-6d1.pdf") && comissao.contains("63063063150"));

        trabalhador("tabAdmissaoContrato");
        press(T, F, "jaIncluir", "");
        upload(T, F, "jaArquivo", "justificativa-6d1.pdf");
        assertTrue(press(T, F, "jaSalvar", "jaEdit").contains("justificativa-6d1.pdf"));
        sip.post(T, F, F, F + ":tabFaltas", "");
        press(T, F, "faIncluir", "");
        // pick returns four strings that go into the field list ahead of the date.
        String[] evento = pick(sip, T, F, F + ":faevento", "Falta");
        // Day 10 of the previous month, for example "10/05/2026" when ANTERIOR is May 2026; the
        // stored month and year must then be ANTERIOR's rather than the current ones.
        String dia = String.format("10/%02d/%d", ANTERIOR.getMonthValue(), ANTERIOR.getYear());
        // The date is first picked on the calendar with nothing rendered, and the same value is
        // posted again with the save.
        dateSelect(T, F, "faData", dia, "@none");
        String absence = press(T, F, "faSalvar", "faEdit", evento[0], evento[1], evento[2], evento[3], F + ":faData_input", dia, F + ":faDias", "1",
                F + ":faMotivo", "Falta do mes anterior");
        assertTrue(absence, absence.contains(dia) && absence.contains(F + ":faIncluir"));
        sip.post(T, F, F, F + ":tabFerias", "");
        press(T, F, "feIncluir", "");
        // The acquisition period 01/02/2020 to 31/01/2021 with 30 days gives the period row that
        // the movement below attaches to.
        press(T, F, "feSalvar", "feEdit", F + ":feInicio_input", "01/02/2020", F + ":feFim_input", "31/01/2021", F + ":feDias", "30", F + ":feAvos_input", "");
        assertTrue(sip.post(T, F, F, F + ":salvar", "").contains("Registro salvo com sucesso"));
        assertEquals(Collections.singletonList("justificativa-6d1.pdf 30"), query("SELECT NOMEPDF || ' ' || OCTET_LENGTH(PDF) FROM SIPTRABJUSTIFICATIVAADMISSAO"
                + " WHERE EMPRESA = '6D1'"));
        assertEquals(Collections.singletonList(String.format("%02d/%d", ANTERIOR.getMonthValue(), ANTERIOR.getYear())),
                query("SELECT MES || '/' || ANO FROM FALTAS WHERE EMPRESA = '6D1'"));

        assertTrue(trabalhador("tabAdmissaoContrato").contains("justificativa-6d1.pdf"));
        // The worker's only vacation period is the one just saved, and its row key is sent with a
        // rowSelect event so the movement form works on that period.
        String periodo = rowKeys(sip.post(T, F, F, F + ":tabFerias", "")).get(0);
        String grid = F + ":feGrid";
        sip.ajax(T, F, grid, grid, F, grid + "_selection", periodo, grid + "_instantSelectedRowKey", periodo, "javax.faces.behavior.event", "rowSelect",
                "javax.faces.partial.event", "rowSelect");
        press(T, F, "fmIncluir", "");
        dateSelect(T, F, "fmGozoInicio", "01/03/2021", F + ":fmGozoDias");
        // From 01/03/2021 to 21/03/2021 the page computes 20 days into fmGozoDias, and that start
        // with 20 days must reach MOVTOFERIAS.
        String dias = dateSelect(T, F, "fmGozoFim", "21/03/2021", F + ":fmGozoDias");
        assertTrue(dias, dias.contains(">20<"));
        press(T, F, "fmSalvar", "fmEdit", F + ":fmGozoInicio_input", "01/03/2021", F + ":fmGozoFim_input", "21/03/2021", F + ":fmMes", "03",
                F + ":fmAno", "2021");
        assertEquals(Collections.singletonList("2021-03-01 20"), query("SELECT GOZOINI || ' ' || GOZODIAS FROM MOVTOFERIAS WHERE EMPRESA = '6D1'"));
    }
}
