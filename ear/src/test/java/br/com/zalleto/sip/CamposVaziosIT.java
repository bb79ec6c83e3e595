/*
 * Integration tests that seed body 9V6 with one worker, a superuser, an absence event and an open
 * reference for the current month, then post forms to both web apps with one field left empty and
 * check either the message shown or the row stored. Month, year and the typed absence date all
 * derive from HOJE, so the reference period and the date fall in the same month whenever the suite
 * runs. The absence test makes its autocomplete picks once through pick and appends them with join
 * to every later post, because each request must carry the worker and event selections again.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs whose page field is left empty, which both web apps now submit as null: the portal's TCE-MG files without a
 * year and its SMS test without a phone number, a SIP user saved without a password, and an absence whose hours are
 * cleared after its days were typed. Body 9V6 with worker 004601 (Vera Vazia) and the SUPERUSER NUL46 (password 123)
 * tied to her; the users the test makes are IT46*.
 */
public class CamposVaziosIT {

    private static final String E = "9V6";
    /**
     * Label of the body as the entity selector shows it: code and name joined by " - ".
     */
    private static final String OPCAO = "9V6 - Prefeitura dos Campos Vazios";
    private static final LocalDate HOJE = LocalDate.now();
    /**
     * Day 3 of the current month as dd/MM/yyyy with the month zero-padded, so month 7 gives 03/07/
     * then the year; every month has a day 3, so it always falls inside the reference inserted
     * below.
     */
    private static final String DIA = String.format("03/%02d/%d", HOJE.getMonthValue(), HOJE.getYear());
    /**
     * Group 1 is an autocomplete item's value, for the hidden field; group 2 is its label, for the
     * visible one.
     */
    private static final Pattern ITEM = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"");
    /**
     * Parameters that make an ajax post count as a change event of its source field, so that
     * field's change listener runs.
     */
    private static final String[] CHANGE = {"javax.faces.behavior.event", "change", "javax.faces.partial.event", "change"};

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, TIPO, CIDADE, UF) VALUES (?, 'Prefeitura dos Campos Vazios', "
                + "'46000000000146', 1, 30, 1, 'Campinas', 'SP')", E);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES (?, '01', 4601, 'Auxiliar Vazio')", E);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES (?, '01', 4601, 'Nível 1', 2000)", E);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ, VINCULORAIS) VALUES (?, '01', 'Estatutário', 1, '30')", E);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES (?, 1, 'Comercial', 1, DATE '2020-01-01')", E);
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (4601, ?, '010100', 'Fundo Vazio', ?)",
                String.valueOf(HOJE.getYear()), E);
        // MATRICULA and DEPDESPESA are both 4601, the latter matching the unit inserted above;
        // HORAS_EFETIVAS 8 is the worker's daily hours.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, VINCULO, JORNADA, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, SITUACAO, "
                + "DTADMISSAO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, HORAS_EFETIVAS) VALUES (?, '004601', "
                + "'Vera Vazia', 4601, 1, '46000000152', '46000000100', DATE '1985-04-02', '01', '01', '01', '01', '01', 1, 4601, 1, '1', 'N', 'N', "
                + "'1', DATE '2020-03-02', 'F', 'a', '1', '1', 'N', 'N', 'N', 8)", E);
        // The superuser is tied to the worker by EMPRESA and REGISTRO; both password columns get
        // Portal4IT.SENHA_MD5_123, matching the "123" the first test logs in with.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (46046, 'NUL46', "
                + "'Usuario Vazio', ?, ?, 'S', 'S', ?, '004601')", Portal4IT.SENHA_MD5_123, Portal4IT.SENHA_MD5_123, E);
        // Event 946, which the absence test picks by its name "Falta Vazia".
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, TIPOLANCAMENTO, CLASSIFICACAO) VALUES (?, '946', 'Falta Vazia', 5, '06')", E);
        String ano = String.valueOf(HOJE.getYear());
        String mes = String.format("%02d", HOJE.getMonthValue());
        Date primeiro = Date.valueOf(HOJE.withDayOfMonth(1));
        // lengthOfMonth gives the last day, e.g. 30 for a 30-day month and 29 for February in a
        // leap year.
        Date ultimo = Date.valueOf(HOJE.withDayOfMonth(HOJE.lengthOfMonth()));
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, ?, ?)", E, ano, mes);
        // Open reference (ENCERRADO 'N') whose PRIMEIRO_DIA/ULTIMO_DIA pair and _FREQ pair both
        // span the whole current month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (4601, ?, ?, ?, '1', 0, ?, ?, ?, ?, ?, ?, 'N')",
                E, ano, mes, ano, mes, primeiro, ultimo, primeiro, ultimo);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Removes the users the tests create (IT46A) and the seeded superuser 46046.
        sql("DELETE FROM USUARIOS WHERE LOGIN LIKE 'IT46%' OR CODIGO = 46046");
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = ?", E);
        for (String table : new String[]{"FALTAS", "EVENTOS", "REFERENCIA", "MES", "INTEGRACAO_TCE_MG", "TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO",
            "SALARIOS", "CARGOS", "EMPRESA"}) {
            // EMPRESA is keyed by CODIGO and every other table by EMPRESA, so "EMPRESA" yields
            // DELETE FROM EMPRESA WHERE CODIGO = ?; FALTAS comes first and EMPRESA last.
            sql("DELETE FROM " + table + " WHERE " + ("EMPRESA".equals(table) ? "CODIGO" : "EMPRESA") + " = ?", E);
        }
    }

    @Test
    public void thePortalsAdminJobsAnswerAnEmptyFieldWithTheirOwnMessage() throws Exception {
        SipClient sip = PortalTribunaisIT.sipUser("nul46", "123");
        String tce = "/sipweb/admin/gerarArquivoTceMg.xhtml";
        String page = sip.get(tce);
        // The entity option's value is read from the page by its label, since it isn't known
        // ahead.
        String entidade = PortalTribunaisIT.option(page, "formTceMg:entidade", "Prefeitura dos Campos Vazios");
        String semAno = sip.post(tce, PortalTribunaisIT.selects(page, "formTceMg", "formTceMg", "formTceMg:entidade_input", entidade,
                "formTceMg:mes_input", "MARCO", "formTceMg:ano", "", "formTceMg:gerar", ""));
        assertTrue(semAno, semAno.contains("O ano informado é inválido."));

        String sms = "/sipweb/admin/configurarSipWeb.xhtml", f = "formConfEmail";
        sip.get(sms);
        // Every SMTP and SMS field is filled, so the phone number is the only empty value and the
        // expected message can only come from it.
        String semCelular = sip.post(sms, f, f, f + ":email", "rh@vazio.example", f + ":emailUsuario", "rh", f + ":senhaEmail", "x",
                f + ":smtp", "localhost", f + ":portaSmtp_input", "25",
                f + ":portaSmtp_hinput", "25", f + ":emailSecurityType_input", "NENHUM", f + ":smsHost", "localhost", f + ":smsPort_input", "18999",
                f + ":smsPort_hinput", "18999", f + ":smsUsuario", "rh", f + ":smsSenha", "x", f + ":numeroCelular", "", f + ":testarSms", "");
        assertTrue(semCelular, semCelular.contains("Número de celular não informado."));
    }

    @Test
    public void aUserSavedWithoutPasswordKeepsAnEmptyOne() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        String p = "/sip/cadastros/cadastroUsuario.xhtml", f = "formUsuario";
        sip.get(p);
        String novo = sip.post(p, f, f, f + ":incluir", "");
        // Incluir answers a new form whose code field is read back and posted with the save.
        Matcher codigo = Pattern.compile("id=\"formUsuario:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(novo);
        assertTrue(novo, codigo.find());
        String salvo = sip.post(p, f, f, f + ":editCodigo", codigo.group(1), f + ":tipoCadastro", "TRABALHADOR", f + ":trabalhador_input", "",
                f + ":trabalhador_hinput", "", f + ":editLogin", "IT46A", f + ":editNome", "Usuario IT 46 Sem Senha", f + ":editEmail", "",
                f + ":editAtivo_input", "on", f + ":editSenha", "", f + ":salvar", "");
        assertTrue(salvo, salvo.contains("Registro gravado com sucesso."));
        // Brackets expose SENHA's stored text: "[]" means an empty string, since in SQL a null
        // SENHA would make the whole concatenation null.
        assertEquals(Arrays.asList("[] d41d8cd98f00b204e9800998ecf8427e"), query("SELECT '[' || SENHA || '] ' || SENHA_HASH FROM USUARIOS WHERE LOGIN = 'IT46A'"));
    }

    @Test
    public void clearingTheHoursOfAnAbsenceKeepsItsDaysAndSavesIt() throws Exception {
        SipClient sip = new SipClient();
        sip.login("admin", "admin");
        String p = "/sip/cadastros/cadastroEventualFalta.xhtml", f = "formEventualFalta";
        // Selects body 9V6 first so the absence page works on its worker and event.
        EntityForms.selecionarEntidade(sip, p, OPCAO);
        sip.get(p);
        sip.post(p, f, f, f + ":incluir", "");
        // Each pick adds four strings, visible and hidden field with their values, eight in all.
        List<String> pickers = new ArrayList<>(pick(sip, p, f, "e_trabalhador", "Vera"));
        pickers.addAll(pick(sip, p, f, "e_evento", "Falta Vazia"));
        // Types 0.5 days as a change event; the server fills the hours, and 04:00 is half the
        // worker's HORAS_EFETIVAS of 8.
        String horas = sip.ajax(p, f, f + ":e_dias", f + ":e_dias " + f + ":e_trabalhador", f + ":e_quantidadeHoras " + f + ":e_horasLancamento",
                join(pickers, f + ":e_dias", "0.5", CHANGE[0], CHANGE[1], CHANGE[2], CHANGE[3]));
        assertTrue(horas, horas.contains("value=\"04:00\""));
        String execute = f + ":e_horasLancamento " + f + ":e_trabalhador " + f + ":e_evento";
        String render = f + ":e_dias " + f + ":e_quantidadeHoras " + f + ":messages";
        // Clears the hours as a change event; no redirect may come back and the days must still
        // read 0.5.
        String limpas = sip.ajax(p, f, f + ":e_horasLancamento", execute, render, join(pickers, f + ":e_horasLancamento", "", CHANGE[0], CHANGE[1],
                CHANGE[2], CHANGE[3]));
        assertFalse(limpas, limpas.contains("<redirect"));
        assertTrue(limpas, limpas.contains("value=\"0.5\""));
        String salvo = sip.post(p, join(pickers, f, f, f + ":e_data_input", DIA, f + ":e_dias", "0.5", f + ":e_horasLancamento", "",
                f + ":e_motivo", "Horas em branco", f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro gravado com sucesso."));
        // Multiplying by 10000 and 10 turns 0.5 days and 4 hours into 5000 and 40, so hours
        // cleared on the page are still stored as 4 and no decimals get formatted.
        assertEquals(Arrays.asList("5000 40"), query("SELECT CAST(DIAS * 10000 AS INTEGER) || ' ' || CAST(QTDEHORAS * 10 AS INTEGER) FROM FALTAS "
                + "WHERE EMPRESA = ?", E));
    }

    private static List<String> pick(SipClient sip, String p, String f, String id, String text) throws Exception {
        String offered = sip.ajax(p, f, f + ":" + id, f + ":" + id, f + ":" + id, f + ":" + id + "_query", text);
        Matcher item = ITEM.matcher(offered);
        // Takes the first offered item only; the test fails if none is offered.
        assertTrue(offered, item.find());
        // &#61; is the HTML entity for "=", undone so the hidden value is posted as the page holds
        // it.
        return Arrays.asList(f + ":" + id + "_input", item.group(2), f + ":" + id + "_hinput", item.group(1).replace("&#61;", "="));
    }

    private static String[] join(List<String> pickers, String... fields) {
        // The caller's fields come first and the picks after, so the form id pair leads each post.
        List<String> all = new ArrayList<>(Arrays.asList(fields));
        all.addAll(pickers);
        return all.toArray(new String[0]);
    }
}
