/*
 * Integration tests that seed two bodies straight into the database, then drive the running portal
 * over HTTP through SipClient and check what the body page stores and what the holiday-supervision
 * page lists. insertRows calls deleteRows first, so rows left by an interrupted run can't clash
 * with the fixed keys, and deleteRows runs again after the class. The first test changes only body
 * C47 and the second reads only body H47, so neither depends on the other running first.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal inputs of bodies and holiday requests: body C47 (SP) with its base-of-calculation events 801 and 802, edited on the portal's
 * body page; body H47, a state body of SP (so its supervisors filter by unit), where worker 000001 (Rosa, web user
 * "rosa47", password 123) answers for units 4701 and 4702, with one holiday request from each unit's worker.
 */
public class CamposPortalIT {

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears leftovers of an earlier run so every insert below can reuse the same keys.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, UF) VALUES ('C47', 'Camara 47', '47000000000147', 'SP')");
        // The first test queries "Teto 47", a substring of event 801's name only, which is why the
        // ceiling event it saves is expected to be 801.
        for (String[] e : new String[][]{{"801", "Teto 47"}, {"802", "Teto extra 47"}}) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('C47', ?, ?, 'B', 'S', '08', 1)", e[0], e[1]);
        }
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, TIPO, UF) VALUES ('H47', 'Secretaria 47', '47000000000247', 1, 30, 25, 'SP')");
        // Job, salary level, bond and working day with codes 01 or 1; every worker row below
        // points at these codes.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('H47', '01', 4700, 'Agente')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('H47', '01', 4700, 'Nivel 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('H47', '01', 'Estatutario', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('H47', 1, 'Comercial', 1, DATE '2020-01-01')");
        // Units 4701 and 4702 dated in the current year, each answered for by registro 000001;
        // DEPDESPESA is built as "0" + (u - 4700) + "0100", so 4701 gives 010100 and 4702 gives
        // 020100.
        for (int u = 4701; u <= 4702; u++) {
            sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA, REGISTRO) VALUES (?, EXTRACT(YEAR FROM CURRENT_DATE), ?, ?, 'H47', '000001')",
                    u, "0" + (u - 4700) + "0100", "Fundo " + u);
        }
        // Each row holds registro, name, unit, web login and web password; only the first has a
        // login, so only that worker can sign in, and the other two sit in different units.
        String[][] trabalhadores = {{"000001", "Rosa Chefe 47", "4701", "rosa47", "765"}, {"000002", "Nilo Norte 47", "4701", null, null},
            {"000003", "Sueli Sul 47", "4702", null, null}};
        for (String[] t : trabalhadores) {
            // Values derive from the registro, e.g. 000002 gives MATRICULA 47000002, CPF
            // 47000000002 and PIS 47000000102, and the unit string becomes the integer DEPDESPESA.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                    + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                    + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, USUARIO_WEB, SENHAWEB) VALUES ('H47', ?, ?, ?, 1, ?, ?, "
                    + "DATE '1990-01-01', '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, 'F', 'a', '1', '1', 'N', 'N', 'N', 'N', 'N', 8, ?, 1, ?, ?)",
                    t[0], t[1], Integer.valueOf("47" + t[0]), "470000000" + t[0].substring(4), "470000001" + t[0].substring(4), Integer.valueOf(t[2]), t[3], t[4]);
        }
        // One request per non-supervisor worker with both situation columns at 0, found under the
        // PENDENTE filter; the ID is "H47FERIAS" + registro + "0", so 000002 gives
        // H47FERIAS0000020, the string the second test searches for.
        for (String r : new String[]{"000002", "000003"}) {
            sql("INSERT INTO SIPWEBSOLICITACAOFERIAS (ID, EMPRESA, REGISTRO, DIASABONO, GOZOINI, GOZOFIM, TIMESTAMPSOLICITACAO, HASH, SITUACAO, "
                    + "SITUACAO_RESPONSAVEL, TEXTO_SOLICITACAO) VALUES (?, 'H47', ?, 0, DATE '2027-02-01', DATE '2027-02-20', CURRENT_TIMESTAMP, ?, 0, 0, 'Ferias 47')",
                    "H47FERIAS" + r + "0", r, "h47ferias" + r);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Requests and log rows first, then workers, units and lookup rows, and the EMPRESA rows
        // of both bodies last.
        sql("DELETE FROM SIPWEBSOLICITACAOFERIAS WHERE EMPRESA = 'H47'");
        sql("DELETE FROM SIPWEB_LOG WHERE ENTIDADE = 'H47'");
        for (String table : new String[]{"TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = 'H47'");
        }
        sql("DELETE FROM EVENTOS WHERE EMPRESA = 'C47'");
        sql("DELETE FROM EMPRESA WHERE CODIGO IN ('C47', 'H47')");
    }

    @Test
    public void theBodysCeilingEventAndTypeAreSavedAndStandOnTheNextSave() throws Exception {
        SipClient admin = PortalSupervisaoIT.sipUser("admin", "admin");
        String p = "/sipweb/admin/entidadeSipWeb.xhtml", f = "formEntidade";
        // Finds the data-ri index of C47's row in the bodies table; that index, not the body code,
        // names the row's Alterar control.
        Matcher linha = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*><td[^>]*>C47</td>").matcher(admin.get(p));
        assertTrue(linha.find());
        // Opens C47 for editing; only the server-side state this leaves is needed, not the
        // response.
        admin.post(p, f, f, f + ":entidades:" + linha.group(1) + ":alterar", "");
        // Autocomplete request for "Teto 47"; Portal4IT.item takes the offered item's value,
        // posted below in the hidden _hinput field as the actual selection.
        String teto = Portal4IT.item(admin.ajax(p, f, f + ":eventoTeto", f + ":eventoTeto", f + ":eventoTeto", f + ":eventoTeto_query", "Teto 47"));
        // Fields sent on both saves, so the second save differs only in where its ceiling-event
        // values come from.
        String[] dados = {f, f, f + ":nome", "Camara 47", f + ":endUf_input", "SP", f + ":tipo_input", "CAMARA"};
        String salvo = admin.post(p, Portal4IT.concat(dados, f + ":eventoTeto_input", "Teto 47", f + ":eventoTeto_hinput", teto, f + ":salvar", ""));
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The query joins the ceiling event and TIPO with a space; CAMARA chosen on the page is
        // expected back as 2.
        assertEquals(Arrays.asList("801 2"), query("SELECT EVENTO_CONVENIO_TETO || ' ' || TIPO FROM EMPRESA WHERE CODIGO = 'C47'"));

        // Reloads the page before reopening, so the second Alterar is posted against a fresh view;
        // it reuses the same row index.
        admin.get(p);
        String aberta = admin.post(p, f, f, f + ":entidades:" + linha.group(1) + ":alterar", "");
        assertTrue(aberta, aberta.contains("<option value=\"CAMARA\" selected=\"selected\""));
        // Saves again with the ceiling fields exactly as the reopened form drew them; the
        // unchanged row afterwards shows a save that didn't touch the event keeps it.
        admin.post(p, Portal4IT.concat(dados, f + ":eventoTeto_input", Portal4IT.valor(aberta, f + ":eventoTeto_input"),
                f + ":eventoTeto_hinput", Portal4IT.valor(aberta, f + ":eventoTeto_hinput"), f + ":salvar", ""));
        assertEquals(Arrays.asList("801 2"), query("SELECT EVENTO_CONVENIO_TETO || ' ' || TIPO FROM EMPRESA WHERE CODIGO = 'C47'"));
    }

    @Test
    public void aStateBodysSupervisorFiltersTheHolidayRequestsByUnit() throws Exception {
        SipClient rosa = new SipClient();
        PortalIT.worker(rosa, "rosa47", "123");
        String p = "/sipweb/trabalhador/supervisaoFerias.xhtml", f = "formSupervisaoFerias";
        // Unit 4702 must be offered although the supervisor's own unit is 4701, because both units
        // name her registro.
        assertTrue(rosa.get(p).contains("<option value=\"4702\">Fundo 4702</option>"));
        // Filter fields shared by both posts: subdivision and worker empty, only pending requests;
        // each post appends its own unit.
        String[] filtro = {f, f, f + ":subdivisao_input", "", f + ":trabalhador_input", "", f + ":situacao_input", "PENDENTE", f + ":filtrar", ""};
        String sul = rosa.post(p, Portal4IT.concat(filtro, f + ":unidade_input", "4702"));
        // Each unit must list its own worker's request and hide the other unit's.
        assertTrue(sul, sul.contains("H47FERIAS0000030") && !sul.contains("H47FERIAS0000020"));
        String norte = rosa.post(p, Portal4IT.concat(filtro, f + ":unidade_input", "4701"));
        assertTrue(norte, norte.contains("H47FERIAS0000020") && !norte.contains("H47FERIAS0000030"));
    }
}
