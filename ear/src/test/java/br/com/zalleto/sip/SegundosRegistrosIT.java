package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.zalleto.sip.EntityForms.Tela;

/**
 * Body S90: a second item or a second record handled in the same view of a page, each control pressed as the page draws it
 * (what was typed before it sent with it): an event's legal documents, a curriculum's items, a user's password, a work
 * schedule's replicated day.
 */
public class SegundosRegistrosIT {

    private static final String CORPO = "S90";
    private static final String[] CPFS = {"90090090098", "90090090179"};
    private static final String[] LOGINS = {"S90A", "S90B"};

    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sip = corpo(CORPO, "Prefeitura Segundos S90");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"JORNADA_DIAS", "JORNADA", "EVENTOS_ALTERACOES", "EVENTOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        for (String table : new String[]{"SIPCURRICULO_IDIOMAS", "SIPCURRICULO_ENS_BASICO", "SIPCURRICULO"}) {
            sql("DELETE FROM " + table + " WHERE CPF IN (?, ?)", CPFS[0], CPFS[1]);
        }
        sql("DELETE FROM USUARIOS WHERE LOGIN IN (?, ?)", LOGINS[0], LOGINS[1]);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** Item 1: two legal documents added before one Salvar, Alterar on the second, then a third on the saved event. */
    @Test
    public void documentosLegaisDoEvento() throws Exception {
        String f = "formEvento";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroEvento.xhtml", f);
        tela.clica("incluir");
        tela.digita(f + ":editCodigo", "901", f + ":editNome", "Gratificacao S90", f + ":editNatureza_input", "PROVENTO",
                f + ":editLancamento_input", "VALOR");
        tela.clica("parteDocumentosLegais");
        String lista = documento(tela, "10/01/2026", "1/S90") + documento(tela, "11/01/2026", "2/S90");
        tela.seleciona("documentoLista", rowKeyOf(lista, "2/S90"));
        tela.clica("documentoAlterar");
        assertEquals("2/S90", tela.campos.get(f + ":documentoNumero"));
        tela.digita(f + ":documentoObs", "segundo alterado");
        tela.clica("documentoSalvar");
        assertFalse(tela.clica("salvar").contains("error.xhtml"));
        tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), "Gratificacao S90"));
        tela.clica("alterar");
        tela.clica("parteDocumentosLegais");
        documento(tela, "12/01/2026", "3/S90");
        assertFalse(tela.clica("salvar").contains("error.xhtml"));
        assertEquals(Arrays.asList("1 1/S90 ", "2 2/S90 segundo alterado", "3 3/S90 "), query("SELECT ITEM || ' ' || NUMDOC || ' ' || COALESCE(OBS, '')"
                + " FROM EVENTOS_ALTERACOES WHERE EMPRESA = ? AND EVENTO = '901' ORDER BY ITEM", CORPO));
    }

    /** A legal document typed in its form and confirmed: answers the answer. */
    private static String documento(Tela tela, String data, String numero) throws Exception {
        String f = tela.form;
        tela.clica("documentoIncluir");
        tela.digita(f + ":documentoData_input", data, f + ":documentoNumero", numero, f + ":documentoObs", "");
        return tela.clica("documentoSalvar");
    }

    /**
     * Item 2: two curricula made in one view, each with two languages of which one is removed before Salvar; each reopened
     * shows its marital status and takes a second language, neither taking the other's.
     */
    @Test
    public void itensDosCurriculos() throws Exception {
        String f = "formCurriculo";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroCurriculo.xhtml", f);
        for (String cpf : CPFS) {
            tela.clica("incluir");
            tela.digita(f + ":editCpf", cpf, f + ":editNome", "CURRICULO " + cpf, f + ":editNascimento_input", "03/04/1990",
                    f + ":editEstadoCivil_input", "SOLTEIRO");
            idioma(tela, "INGLES");
            idioma(tela, "ESPANHOL");
            String excluido = tela.clica("idLista:1:excluir");
            assertFalse(excluido, excluido.contains("error.xhtml"));
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        for (String cpf : CPFS) {
            tela.clica("cancelar");
            tela.digita(f + ":cpf", cpf);
            tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), cpf));
            tela.clica("alterar");
            assertEquals("SOLTEIRO", tela.campos.get(f + ":editEstadoCivil_input"));
            tela.digita(f + ":editNome", "CURRICULO REABERTO " + cpf);
            idioma(tela, "FRANCES");
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        for (String cpf : CPFS) {
            assertEquals(Arrays.asList("CURRICULO REABERTO " + cpf), query("SELECT NOME FROM SIPCURRICULO WHERE CPF = ?", cpf));
            assertEquals(Arrays.asList("2"), query("SELECT COUNT(DISTINCT IDIOMA) FROM SIPCURRICULO_IDIOMAS WHERE CPF = ?", cpf));
        }
    }

    private static void idioma(Tela tela, String idioma) throws Exception {
        tela.clica("idIncluir");
        tela.digita(tela.form + ":ididioma_input", idioma);
        tela.clica("idAdicionar");
    }

    /** Item 3: users A and B made on the page; A's password changed, then B opened in the same view and renamed: both log in. */
    @Test
    public void senhaDoUsuarioAlteradaAntesDeOutro() throws Exception {
        String f = "formUsuario";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroUsuario.xhtml", f);
        for (String login : LOGINS) {
            tela.clica("incluir");
            tela.digita(f + ":editLogin", login, f + ":editNome", "Usuario " + login, f + ":editAtivo_input", "on", f + ":editSenha", "s3nha" + login);
            assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        }
        abre(tela, LOGINS[0]);
        tela.clica("alterarSenha");
        tela.digita(f + ":editSenha", "n0va" + LOGINS[0]);
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        abre(tela, LOGINS[1]);
        assertFalse(tela.campos.containsKey(f + ":editSenha"));
        tela.digita(f + ":editNome", "Usuario Renomeado " + LOGINS[1]);
        assertTrue(tela.clica("salvar").contains("Registro gravado com sucesso."));
        assertTrue(new SipClient().login(LOGINS[0], "n0va" + LOGINS[0]).contains("Usuario " + LOGINS[0]));
        assertTrue(new SipClient().login(LOGINS[1], "s3nha" + LOGINS[1]).contains("Usuario Renomeado " + LOGINS[1]));
    }

    private static void abre(Tela tela, String login) throws Exception {
        String f = tela.form;
        if (!tela.campos.containsKey(f + ":login")) {
            tela.clica("cancelar");
        }
        tela.digita(f + ":login", login, f + ":nome", "");
        tela.digita(f + ":grid_selection", rowKeyOf(tela.clica("filtrar"), login));
        tela.clica("alterar");
    }

    /** Item 7: a Monday replicated to Friday, the replicated Wednesday removed before Salvar: the other four days stored. */
    @Test
    public void diaReplicadoExcluidoAntesDeSalvar() throws Exception {
        String f = "formJornada";
        Tela tela = new Tela(sip, "/sip/cadastros/cadastroJornadaTrabalho.xhtml", f);
        tela.clica("incluir");
        tela.digita(f + ":editNome", "Jornada S90", f + ":editApelido", "JS90", f + ":editDsr_input", "DOMINGO", f + ":editVigencia_input",
                "01/01/2026", f + ":editTipoLimite_input", "NENHUM_LIMITE");
        tela.clica("salvarComHorarios");
        tela.digita(f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA", f + ":entrada1", "08:00", f + ":saida1", "12:00",
                f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on");
        tela.clica("salvarDia");
        tela.digita(f + ":dias_selection", "1");
        tela.clica("replicarSegundaSexta");
        tela.digita(f + ":dias_selection", "3");
        String excluido = tela.clica("excluirDia");
        assertFalse(excluido, excluido.contains("error.xhtml"));
        assertTrue(tela.clica("salvar").contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("1", "2", "4", "5"), query("SELECT D.DIA FROM JORNADA_DIAS D JOIN JORNADA J ON J.EMPRESA = D.EMPRESA"
                + " AND J.CODIGO = D.JORNADA WHERE J.EMPRESA = ? AND J.NOME = 'Jornada S90' ORDER BY D.DIA", CORPO));
    }
}
