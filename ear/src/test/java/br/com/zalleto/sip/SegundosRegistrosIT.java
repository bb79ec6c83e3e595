/*
 * Exercises the system's pages through a SipClient session. Each test adds a second item or record
 * in the same page view, then checks the stored rows with SQL. insertRows clears leftovers, then
 * creates a body with its salary level, post, bond and four workers; every test shares these rows
 * and the static client. deleteRows removes them after all tests run. Each test binds a Tela to
 * one page and form and alternates digita (set fields), clica (press a control) and seleciona
 * (pick a grid row). rowKeyOf and linha pull row keys or indices out of the returned markup.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.zalleto.sip.EntityForms.Tela;

/**
 * Body S90: a second item or a second record handled in the same view of a page, each control pressed as the page draws it
 * (what was typed before it sent with it): an event's legal documents, a curriculum's items, a user's password, a work
 * schedule's replicated day, a worker's SIPWeb access, premium-leave movements and their cancellation, a subdivision item's
 * responsible seeing its team on the portal, two portal notifications' filter groups.
 */
public class SegundosRegistrosIT {

    /**
     * Body code that keys every row the class inserts; SIPLOG rows are removed by matching it as a
     * key prefix.
     */
    private static final String CORPO = "S90";
    /**
     * Curriculum CPFs; the curriculum tables are cleared by CPF rather than by body.
     */
    private static final String[] CPFS = {"90090090098", "90090090179"};
    /**
     * Logins of the two users the password test creates; USUARIOS is cleared by these.
     */
    private static final String[] LOGINS = {"S90A", "S90B"};

    /**
     * Web password written for the chief and team workers; the first two workers get 'X' instead.
     */
    private static final String SENHA_WEB_123 = "765";
    /**
     * Worker page path and form id, shared by the trabalhador helper and the three worker tests.
     */
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";

    /**
     * Client opened on the new body in insertRows; the portal tests log in with clients of their
     * own.
     */
    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        // Deleting first clears rows an interrupted run may have left, so the inserts below do not
        // collide with them.
        deleteRows();
        // Creates the body and sends one extra field, the web-user flag, set to on, with its form.
        sip = corpo(CORPO, "Prefeitura Segundos S90", "formEntidade:tabs:geraisUsuarioSipweb_input", "on");
        // Each incluir saves through its page, and the assert checks that page's own success
        // message. Salary 9001, post 9001 and bond 90 are the codes the worker inserts below refer
        // to.
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "9001", "formSalario:e_nome", "Nivel S90",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "9001", "formCargo:editNome", "Cargo S90")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "90", "formVinculo:e_nome", "Efetivo S90")
                .contains("Registro gravado com sucesso."));
        // Two plain workers, 90001 and 90002, with web users s90um and s90dois. REGISTROINT and
        // MATRICULA take the registro as an integer.
        for (String[] t : new String[][]{{"90001", "SERVIDOR S90 UM", "s90um"}, {"90002", "SERVIDOR S90 DOIS", "s90dois"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, USUARIO_WEB, SENHAWEB)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '90', '9001', '9001', '9001', '9001', '2015-02-01', '1985-06-15', 'N', 'N', 'N', ?, 'X')",
                    CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], t[2]);
        }
        // Chief 90003 and team member 90004, with web punch enabled. The CPF is "900" plus the
        // registro (90090003 for the chief) and the PIS is "9000" plus it.
        for (String[] t : new String[][]{{"90003", "SERVIDOR S90 CHEFE", "s90chefe"}, {"90004", "SERVIDOR S90 EQUIPE", "s90equipe"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, CPF, PIS, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, PONTO_WEB_AUTORIZADO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA,"
                    + " READAPTADO, CESTABASICA, PONTO_VALETRANSPORTE, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, CATFUNCIONAL, USUARIO_WEB, SENHAWEB)"
                    + " VALUES (?, ?, ?, ?, 1, ?, ?, ?, '1', '90', '9001', '9001', '9001', '9001', '2020-02-03', '1990-05-01', 'S', 'F', 'a', '1', '1',"
                    + " 'N', 'N', 'N', 'N', 'N', 'N', 8, 1, ?, ?)", CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1], "900" + t[0], "9000" + t[0],
                    t[2], SENHA_WEB_123);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        // This table has no body column, so the change is removed by the fixed ID the team test
        // inserts, before the PONTO row it points at through CODPONTO.
        sql("DELETE FROM PONTO_TRAB_ALTERACAO WHERE ID = 99090");
        sql("DELETE FROM SIPWEB_NOTIFICA_TRAB_FILTRO WHERE EMPRESA = ?", CORPO);
        // Order counts: the workers are deleted before the subdivision item, bond, post and salary
        // codes their rows name.
        for (String table : new String[]{"SIPWEB_NOTIFICA_TRABALHADOR", "PONTO", "CANCELA_LICENCAPREMIO", "MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "TRABALHADOR",
            "SUBDIVISAO_ITEM", "SUBDIVISAO", "DIVISAO", "REFERENCIA", "MES", "VINCULO", "CARGOS", "SALARIOS", "JORNADA_DIAS", "JORNADA", "EVENTOS_ALTERACOES", "EVENTOS"}) {
            // Only the table name is concatenated, and it comes from the fixed list above; the
            // body code is bound as a parameter.
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        // Language and basic-schooling items go before the curriculum itself.
        for (String table : new String[]{"SIPCURRICULO_IDIOMAS", "SIPCURRICULO_ENS_BASICO", "SIPCURRICULO"}) {
            sql("DELETE FROM " + table + " WHERE CPF IN (?, ?)", CPFS[0], CPFS[1]);
        }
        sql("DELETE FROM USUARIOS WHERE LOGIN IN (?, ?)", LOGINS[0], LOGINS[1]);
        // The body goes last, after every row tied to it.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** Two legal documents added before one Salvar, Alterar on the second, then a third on the saved event. */
    @Test
    public void documentosLegaisDoEvento() throws Exception {
        String f = "formEvento";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroEvento.xhtml", f);
        // Starts a new event, so the documents below belong to an unsaved record.
        tela.clica("incluir");
        tela.digita(f + ":editCodigo", "901", f + ":editNome", "Gratificacao S90", f + ":editNatureza_input", "PROVENTO",
                f + ":editLancamento_input", "VALOR");
        tela.clica("parteDocumentosLegais");
        // Both documents are added before any Salvar. Joining the two answers lets rowKeyOf find
        // the second document's row in whichever response lists it.
        String lista = documento(tela, "10/01/2026", "1/S90") + documento(tela, "11/01/2026", "2/S90");
        tela.seleciona("documentoLista", rowKeyOf(lista, "2/S90"));
        tela.clica("documentoAlterar");
        // Alterar must load the selected second document, not the first one typed.
        assertEquals("2/S90", tela.campos.get(f + ":documentoNumero"));
        tela.digita(f + ":documentoObs", "segundo alterado");
        tela.clica("documentoSalvar");
        // A redirect to error.xhtml is how a failed request shows up in the returned page.
        assertFalse(tela.clica("salvar").contains("error.xhtml"));
        // Reopens the saved event from the grid, using the row key of the line that shows its
        // name.
        tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), "Gratificacao S90"));
        tela.clica("alterar");
        tela.clica("parteDocumentosLegais");
        // A document added to an already saved event must be stored as item 3, after items 1 and
        // 2.
        documento(tela, "12/01/2026", "3/S90");
        assertFalse(tela.clica("salvar").contains("error.xhtml"));
        // Each row reads item, number and observation; an empty observation leaves a trailing
        // space through COALESCE.
        assertEquals(Arrays.asList("1 1/S90 ", "2 2/S90 segundo alterado", "3 3/S90 "), query("SELECT ITEM || ' ' || NUMDOC || ' ' || COALESCE(OBS, '')"
                + " FROM EVENTOS_ALTERACOES WHERE EMPRESA = ? AND EVENTO = '901' ORDER BY ITEM", CORPO));
    }

    /** A legal document typed in its form and confirmed: answers the answer. */
    private static String documento(Tela tela, String data, String numero) throws Exception {
        String f = tela.form;
        tela.clica("documentoIncluir");
        // The empty observation is sent so text typed earlier in the view, such as "segundo
        // alterado", does not go out with a new document.
        tela.digita(f + ":documentoData_input", data, f + ":documentoNumero", numero, f + ":documentoObs", "");
        return tela.clica("documentoSalvar");
    }

    /**
     * Two curricula made in one view, each with two languages of which one is removed before Salvar; each reopened
     * shows its marital status and takes a second language, neither taking the other's.
     */
    @Test
    public void itensDosCurriculos() throws Exception {
        String f = "formCurriculo";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroCurriculo.xhtml", f);
        // Both curricula are made in the same view, each starting from incluir.
        for (String cpf : CPFS) {
            tela.clica("incluir");
            tela.digita(f + ":editCpf", cpf, f + ":editNome", "CURRICULO " + cpf, f + ":editNascimento_input", "03/04/1990",
                    f + ":editEstadoCivil_input", "SOLTEIRO");
            idioma(tela, "INGLES");
            idioma(tela, "ESPANHOL");
            // Row 1 is the second language added (ESPANHOL), so each curriculum is saved with
            // INGLES only.
            String excluido = tela.clica("idLista:1:excluir");
            assertFalse(excluido, excluido.contains("error.xhtml"));
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        for (String cpf : CPFS) {
            // cancelar returns to the list so the CPF filter field is there to type into.
            tela.clica("cancelar");
            tela.digita(f + ":cpf", cpf);
            tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), cpf));
            tela.clica("alterar");
            // The reopened record must show the stored marital status, not an empty field.
            assertEquals("SOLTEIRO", tela.campos.get(f + ":editEstadoCivil_input"));
            tela.digita(f + ":editNome", "CURRICULO REABERTO " + cpf);
            idioma(tela, "FRANCES");
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        for (String cpf : CPFS) {
            assertEquals(Arrays.asList("CURRICULO REABERTO " + cpf), query("SELECT NOME FROM SIPCURRICULO WHERE CPF = ?", cpf));
            // Two distinct languages per CPF, INGLES and FRANCES, shows the removed language was
            // not stored and neither curriculum took the other's.
            assertEquals(Arrays.asList("2"), query("SELECT COUNT(DISTINCT IDIOMA) FROM SIPCURRICULO_IDIOMAS WHERE CPF = ?", cpf));
        }
    }

    /**
     * Opens the language form, picks the language and adds it to the unsaved list.
     */
    private static void idioma(Tela tela, String idioma) throws Exception {
        tela.clica("idIncluir");
        tela.digita(tela.form + ":ididioma_input", idioma);
        tela.clica("idAdicionar");
    }

    /** Users A and B made on the page; A's password changed, then B opened in the same view and renamed: both log in. */
    @Test
    public void senhaDoUsuarioAlteradaAntesDeOutro() throws Exception {
        String f = "formUsuario";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroUsuario.xhtml", f);
        for (String login : LOGINS) {
            tela.clica("incluir");
            tela.digita(f + ":editLogin", login, f + ":editNome", "Usuario " + login, f + ":editAtivo_input", "on", f + ":editSenha", "s3nha" + login);
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        // Opens user A from the grid; alterarSenha reveals the password field only for this edit.
        abre(tela, LOGINS[0]);
        tela.clica("alterarSenha");
        tela.digita(f + ":editSenha", "n0va" + LOGINS[0]);
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        abre(tela, LOGINS[1]);
        // After user B is opened, the password field must be gone from the sent fields, so A's new
        // password is not sent with B.
        assertFalse(tela.campos.containsKey(f + ":editSenha"));
        tela.digita(f + ":editNome", "Usuario Renomeado " + LOGINS[1]);
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        // Fresh clients log in with each password: A with its changed one, B with its original,
        // each page showing the stored name.
        assertTrue(new SipClient().login(LOGINS[0], "n0va" + LOGINS[0]).contains("Usuario " + LOGINS[0]));
        assertTrue(new SipClient().login(LOGINS[1], "s3nha" + LOGINS[1]).contains("Usuario Renomeado " + LOGINS[1]));
    }

    private static void abre(Tela tela, String login) throws Exception {
        String f = tela.form;
        // Without the login filter the page is in edit mode, so cancelar first returns it to the
        // list.
        if (!tela.campos.containsKey(f + ":login")) {
            tela.clica("cancelar");
        }
        // Clears the name filter so a value left from an earlier search does not narrow the grid.
        tela.digita(f + ":login", login, f + ":nome", "");
        tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), login));
        tela.clica("alterar");
    }

    /** A Monday replicated to Friday, the replicated Wednesday removed before Salvar: the other four days stored. */
    @Test
    public void diaReplicadoExcluidoAntesDeSalvar() throws Exception {
        String f = "formJornada";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroJornadaTrabalho.xhtml", f);
        tela.clica("incluir");
        tela.digita(f + ":editNome", "Jornada S90", f + ":editApelido", "JS90", f + ":editDsr_input", "DOMINGO", f + ":editVigencia_input",
                "01/01/2026", f + ":editTipoLimite_input", "NENHUM_LIMITE");
        // Saves the schedule header and opens its day editor.
        tela.clica("salvarComHorarios");
        tela.digita(f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA", f + ":entrada1", "08:00", f + ":saida1", "12:00",
                f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on");
        // Stores the Monday row, which the replication below copies.
        tela.clica("salvarDia");
        tela.digita(f + ":dias_selection", "1");
        // With row 1 selected, the Monday is copied to the days through Friday.
        tela.clica("replicarSegundaSexta");
        // Row key 3 selects the replicated day the query below expects to be missing, DIA 3.
        tela.digita(f + ":dias_selection", "3");
        String excluido = tela.clica("excluirDia");
        assertFalse(excluido, excluido.contains("error.xhtml"));
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        // Days 1, 2, 4 and 5 remain: the Monday plus three of its four copies.
        assertEquals(Arrays.asList("1", "2", "4", "5"), query("SELECT D.DIA FROM JORNADA_DIAS D JOIN JORNADA J ON J.EMPRESA = D.EMPRESA"
                + " AND J.CODIGO = D.JORNADA WHERE J.EMPRESA = ? AND J.NOME = 'Jornada S90' ORDER BY D.DIA", CORPO));
    }

    /** The worker registro of body S90 opened on the worker page: the grid filtered by name, its row picked, Alterar. */
    private static void trabalhador(Tela tela, String registro) throws Exception {
        // Same mode check as abre: without the name filter, cancelar leaves the edit form first.
        if (!tela.campos.containsKey(F + ":nome")) {
            tela.clica("cancelar");
        }
        // One name prefix matches every worker of the body, so any of them can then be picked.
        tela.digita(F + ":nome", "SERVIDOR S90");
        tela.clica("filtrar");
        // The row key is built as body-registro, for example S90-90001, instead of being read from
        // the response.
        tela.digita(F + ":grid_selection", CORPO + "-" + registro);
        tela.clica("alterar");
    }

    /** Two workers opened in turn, the second's SIPWeb access removed and saved: its access gone, the first's kept. */
    @Test
    public void acessoSipWebDoSegundoTrabalhadorRemovido() throws Exception {
        Tela tela = new Tela(sip, T, F);
        trabalhador(tela, "90001");
        // The second worker opens in the same view as the first, so anything left from the first
        // must not reach the second's save.
        trabalhador(tela, "90002");
        tela.clica("dpRemoverAcesso");
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        // A removed web user reads as '-' through COALESCE; the first worker keeps s90um.
        assertEquals(Arrays.asList("90001 s90um", "90002 -"), query("SELECT TRIM(REGISTRO) || ' ' || COALESCE(USUARIO_WEB, '-') FROM TRABALHADOR"
                + " WHERE EMPRESA = ? AND REGISTRO IN ('90001', '90002') ORDER BY REGISTRO", CORPO));
    }

    /**
     * Two premium-leave periods; a movement confirmed on the first while the second is selected, listed under its own;
     * its cancellation typed, the tab switched with that form open and back, confirmed and saved with the worker.
     */
    @Test
    public void movimentoECancelamentoDaLicencaPremio() throws Exception {
        Tela tela = new Tela(sip, T, F);
        trabalhador(tela, "90001");
        tela.clica("tabLicencaPremio");
        // Two periods, each starting in February and ending one day short of a year later.
        for (String ano : new String[]{"2015", "2016"}) {
            tela.clica("lpIncluir");
            tela.digita(F + ":lpInicio_input", "01/02/" + ano, F + ":lpFim_input", "31/01/" + (Integer.parseInt(ano) + 1));
            tela.clica("lpSalvar");
        }
        // Saving the worker stores the periods so they get row keys when reopened.
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        trabalhador(tela, "90001");
        // The periods response is kept to look up each period's row key twice.
        String periodos = tela.clica("tabLicencaPremio");
        tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015"));
        tela.clica("lmIncluir");
        tela.digita(F + ":lmGozoInicio_input", "01/03/2016", F + ":lmGozoFim_input", "30/03/2016", F + ":lmDias", "30");
        // The second period is selected while the movement form for the first is still open.
        tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2016"));
        // The confirmed movement must not be listed under the second period, which is now
        // selected.
        assertFalse(tela.clica("lmSalvar").contains("01/03/2016"));
        // Reselecting the first period returns its movement list, where the new movement's row key
        // is found.
        String movimentos = tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015"));
        tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"));
        tela.clica("lcIncluir");
        tela.digita(F + ":lcRetorno_input", "10/03/2016", F + ":lcDias", "9");
        // Switching tabs while the cancellation form is open must not fail, and the typed values
        // must still be confirmed afterwards.
        String aba = tela.clica("tabDadosPessoais");
        assertFalse(aba, aba.contains("error.xhtml"));
        tela.clica("tabLicencaPremio");
        String confirmado = tela.clica("lcSalvar");
        assertTrue(confirmado, confirmado.contains("10/03/2016"));
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        // LICENCAPREMIO 1 shows the movement was tied to the first period, not the one selected
        // when it was confirmed.
        assertEquals(Arrays.asList("1 2016-03-01"), query("SELECT LICENCAPREMIO || ' ' || GOZOINI FROM MOVTOLICENCAPREMIO WHERE EMPRESA = ?", CORPO));
        assertEquals(Arrays.asList("2016-03-10 9"), query("SELECT DTRETORNO || ' ' || DIAS_GOZADOS FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = ?", CORPO));
    }

    /**
     * A subdivision item made on its page with a worker as its responsible; a team member's pending web punch change is
     * listed to that responsible on the portal's team analysis, which the portal's menu offers him.
     */
    @Test
    public void responsavelDoItemDeSubdivisaoVeSuaEquipe() throws Exception {
        // Division and subdivision for the item's tree are created here; their answers are not
        // checked.
        incluir(sip, "cadastroDivisao", "formDivisao", "formDivisao:editCodigo", "90", "formDivisao:editNome", "Secretaria S90", "formDivisao:editTipoId_input",
                "CNPJ", "formDivisao:editIdentificador", "12345678000195");
        incluir(sip, "cadastroSubdivisao", "formSubdivisao", "formSubdivisao:e_subdivisaoPK_codigo", "90", "formSubdivisao:e_nome", "Setor S90",
                "formSubdivisao:e_divisaoEmpresa", CORPO, "formSubdivisao:e_divisaoCodigo", "90");
        String f = "formSubdivisaoItem";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroSubdivisaoItem.xhtml", f);
        // Selects tree node 0_0 and fires the tree's select event, so the new item is made under
        // it.
        tela.digita(f + ":tree_selection", "0_0", f + ":tree_instantSelection", "0_0");
        tela.muda("tree", "select");
        tela.clica("incluir");
        tela.digita(f + ":e_codigo", "90", f + ":e_nome", "Equipe S90", f + ":e_responsavel", "90003");
        tela.clica("salvar");
        // The item's generated ID is read back to place team member 90004 under it.
        String item = query("SELECT ID FROM SUBDIVISAO_ITEM WHERE EMPRESA = ? AND CODIGO = '90'", CORPO).get(0);
        sql("UPDATE TRABALHADOR SET DIVISAO = '90', SUBDIVISAO = '90', SUBDIVISAOITEM = ? WHERE EMPRESA = ? AND REGISTRO = '90004'", item, CORPO);
        // MATCHING makes this an upsert, so a month row already present is not duplicated.
        sql("UPDATE OR INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, EXTRACT(YEAR FROM CURRENT_DATE), LPAD(EXTRACT(MONTH FROM CURRENT_DATE), 2, '0'))"
                + " MATCHING (EMPRESA, ANO, MES)", CORPO);
        // Reference 99090 for the current month, with a frequency window from yesterday to
        // tomorrow and flagged for the web portal, so today's punch falls in it.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, PRIMEIRO_DIA_FREQ,"
                + " ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (99090, ?, EXTRACT(YEAR FROM CURRENT_DATE), LPAD(EXTRACT(MONTH FROM CURRENT_DATE), 2, '0'),"
                + " '1', EXTRACT(YEAR FROM CURRENT_DATE), LPAD(EXTRACT(MONTH FROM CURRENT_DATE), 2, '0'), 'N', CURRENT_DATE - 1, CURRENT_DATE + 1,"
                + " CURRENT_DATE - 1, CURRENT_DATE + 1, CURRENT_DATE + 5, 0, 'S')", CORPO);
        // Today's punch of the team member in that reference; the change below points at it by
        // CODPONTO.
        sql("INSERT INTO PONTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, DATA, DIASEMANA, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRTRABALHADA, HRNOTURNA, SITUACAO)"
                + " VALUES (99090, ?, '90004', 99090, CURRENT_DATE, 'seg', '08:40', '12:00', '13:00', '17:00', 8, 0, 0)", CORPO);
        // Status 'P' is the pending change the responsible's search asks for with PENDENTE.
        sql("INSERT INTO PONTO_TRAB_ALTERACAO (ID, CODPONTO, TIPO, DATA_HORA, DATA_LANCAMENTO, MOTIVO, STATUS) VALUES (99090, 99090, 0,"
                + " CURRENT_DATE + TIME '08:00', CURRENT_TIMESTAMP, 'Onibus atrasou S90', 'P')");

        SipClient chefe = new SipClient();
        PortalIT.worker(chefe, "s90chefe", "123");
        String page = "/sipweb/trabalhador/pontoWebResponsavel.xhtml", p = "formPontoResponsavel";
        String inicio = chefe.get("/sipweb/trabalhador/index.xhtml");
        // The portal's home menu must link to the team analysis page.
        assertTrue(inicio, inicio.contains("href=\"" + page + "\""));
        String aberta = chefe.get(page);
        // Takes the value of the first option of the reference select, the one the search posts.
        Matcher referencia = Pattern.compile("id=\"" + p + ":referencia_input\"[^>]*>\\s*<option value=\"([^\"]*)\"").matcher(aberta);
        assertTrue(aberta, referencia.find());
        String lista = chefe.post(page, p, p, p + ":referencia_input", referencia.group(1), p + ":status_input", "PENDENTE", p + ":pesquisar", "");
        assertTrue(lista, lista.contains("SERVIDOR S90 EQUIPE"));
    }

    /** Two notifications of the portal, each with its filter group, opened in turn: each lists its own, and one removed is gone. */
    @Test
    public void gruposDeDuasNotificacoes() throws Exception {
        // Admin client of the portal, whose notification page is driven here.
        SipClient portal = Portal2IT.admin();
        String f = "formNotificacao";
        Tela tela = new Tela(portal, "/sipweb/notificacaoTrabalhador.xhtml", f);
        // Each row gives the description, filter type, the autocomplete field's id suffix and the
        // text searched in it.
        String[][] avisos = {{"Aviso S90 A", "TRABALHADOR", "trabalhadores", "SERVIDOR S90 UM"}, {"Aviso S90 B", "CARGO", "cargos", "Cargo S90"}};
        for (String[] aviso : avisos) {
            tela.clica("nova");
            tela.digita(f + ":entidade_input", CORPO, f + ":descricao", aviso[0], f + ":mensagem", "Mensagem " + aviso[0], f + ":ativo_input", "on");
            // The notification is saved before filters are added to it.
            tela.clica("salvar");
            // The valueChange event makes the page render the autocomplete for the chosen filter
            // type.
            tela.digita(f + ":tipoFiltro_input", aviso[1]).muda("tipoFiltro", "valueChange");
            String valor = f + ":" + aviso[2];
            // The autocomplete is queried through ajax, and the first suggestion's data-item-value
            // is the value to submit.
            Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\"").matcher(portal.ajax(tela.path, f, valor, valor, valor, valor + "_query", aviso[3]));
            assertTrue(item.find());
            tela.digita(valor + "_hinput", item.group(1));
            tela.clica("adicionarFiltro");
            // cancelar returns to the list so the next nova starts from an empty form.
            tela.clica("cancelar");
        }
        tela.digita(f + ":f_descricao", "Aviso S90");
        String lista = tela.clica("filtrar");
        // Notification A is opened and closed first, so anything left from it would show in B's
        // groups.
        tela.clica("notificacoes:" + linha(lista, avisos[0][0]) + ":alterar");
        tela.clica("cancelar");
        String aberta = tela.clica("notificacoes:" + linha(lista, avisos[1][0]) + ":alterar");
        // Only the markup from the filter table onward is checked, so text elsewhere on the page
        // cannot match.
        String grupos = aberta.substring(aberta.indexOf("id=\"" + f + ":filtrosNotificacao\""));
        assertTrue(grupos, grupos.contains(">Cargo<") && !grupos.contains(">Trabalhador<"));
        // Row 0 is B's only filter; afterwards A's filter must be the only one left for the body.
        tela.clica("filtrosNotificacao:0:excluirFiltro");
        assertEquals(Arrays.asList("Aviso S90 A"), query("SELECT n.DESCRICAO FROM SIPWEB_NOTIFICA_TRAB_FILTRO f"
                + " JOIN SIPWEB_NOTIFICA_TRABALHADOR n ON n.EMPRESA = f.EMPRESA AND n.ID = f.ID_NOTIFICACAO WHERE n.EMPRESA = ?", CORPO));
    }

    /** The row index (data-ri) of the row of a table that shows text. */
    private static String linha(String page, String text) {
        // DOTALL lets a row span lines, and the lazy group stops at the row's own closing tag.
        Matcher row = Pattern.compile("<tr data-ri=\"(\\d+)\"[^>]*>(.*?)</tr>", Pattern.DOTALL).matcher(page);
        while (row.find()) {
            if (row.group(2).contains(text)) {
                return row.group(1);
            }
        }
        // Failing with the whole page shows which rows were there.
        throw new AssertionError("no row shows " + text + ": " + page);
    }
}
