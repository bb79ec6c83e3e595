package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.zalleto.sip.EntityForms.Tela;

/**
 * Body S93: cancellations of premium-leave movements on the worker page's Licença-prêmio tab, each control pressed as the
 * page draws it: a second period's movement showing and keeping its own cancellations, a stored cancellation removed, a
 * cancellation confirmed on a stored movement after a new movement of the same period, one confirmed before another period
 * is clicked, a new movement confirmed while another period is listed, a cancellation form left open while another movement
 * is clicked. The workers by SQL, as no page makes one; their periods, movements and cancellations on the page.
 */
public class CancelamentosLicencaPremioIT {

    private static final String CORPO = "S93";
    private static final String T = "/sip/cadastros/cadastroTrabalhador.xhtml";
    private static final String F = "formTrabalhador";
    private static final Pattern DATA = Pattern.compile(">(\\d\\d/\\d\\d/\\d{4})<");
    private static final Pattern DETALHE = Pattern.compile("class=\"ui-messages-\\w+-detail\">([^<]*)<");

    private static SipClient sip;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sip = corpo(CORPO, "Prefeitura Licencas S93");
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "9301", "formSalario:e_nome", "Nivel S93",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "9301", "formCargo:editNome", "Cargo S93")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "93", "formVinculo:e_nome", "Efetivo S93")
                .contains("Registro gravado com sucesso."));
        for (String[] t : new String[][]{{"93001", "SERVIDOR S93 UM"}, {"93002", "SERVIDOR S93 DOIS"}, {"93003", "SERVIDOR S93 TRES"},
                {"93004", "SERVIDOR S93 QUATRO"}, {"93005", "SERVIDOR S93 CINCO"}, {"93006", "SERVIDOR S93 SEIS"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, REGISTROINT, MATRICULA, CONTRATO, NOME, SITUACAO, VINCULO, CARGOATUAL, CARGOINICIAL,"
                    + " REFSALATUAL, REFSALINICIAL, DTADMISSAO, DTNASCIMENTO, APOSENTADO, PENSIONISTA, EFETIVADO_ESTAGIO_PROBATORIO, SENHAWEB)"
                    + " VALUES (?, ?, ?, ?, 1, ?, '1', '93', '9301', '9301', '9301', '9301', '2015-02-01', '1985-06-15', 'N', 'N', 'N', 'X')",
                    CORPO, t[0], Integer.valueOf(t[0]), Integer.valueOf(t[0]), t[1]);
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"CANCELA_LICENCAPREMIO", "MOVTOLICENCAPREMIO", "LICENCA_PREMIO", "TRABALHADOR", "VINCULO", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /**
     * Two periods, each with a stored movement and its cancellation: the second period's movement clicked after the first's
     * lists its own cancellation; a second one confirmed under it is stored with the first, the other period's kept.
     */
    @Test
    public void cancelamentosDoMovimentoDoSegundoPeriodo() throws Exception {
        licencas("93001", true, "2015", "2016");
        Tela tela = abre("93001");
        String periodos = tela.clica("tabLicencaPremio");
        String movimentos = tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015"));
        assertEquals(Arrays.asList("10/03/2016"), cancelamentos(tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"))));
        movimentos = tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2016"));
        assertEquals(Arrays.asList("10/03/2017"), cancelamentos(tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2017"))));
        cancelamento(tela, "20/03/2017", "19");
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList("1 2016-03-10 9", "2 2017-03-10 9", "2 2017-03-20 19"), query("SELECT LICENCAPREMIO || ' ' || DTRETORNO || ' '"
                + " || DIAS_GOZADOS FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = ? AND REGISTRO = '93001' ORDER BY DTRETORNO", CORPO));
    }

    /** A stored cancellation picked in its table and removed, then the worker saved: its row is gone. */
    @Test
    public void cancelamentoExcluido() throws Exception {
        licencas("93002", true, "2015");
        Tela tela = abre("93002");
        String movimentos = tela.seleciona("lpGrid", rowKeyOf(tela.clica("tabLicencaPremio"), "01/02/2015"));
        tela.digita(F + ":lcGrid_selection", rowKeyOf(tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016")), "10/03/2016"));
        assertEquals(Arrays.asList(), cancelamentos(tela.clica("lcExcluir")));
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList(), query("SELECT DTRETORNO FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = ? AND REGISTRO = '93002'", CORPO));
    }

    /** A new movement confirmed in a period, then a cancellation confirmed on its stored movement: the worker saved with it. */
    @Test
    public void cancelamentoAposNovoMovimento() throws Exception {
        licencas("93003", false, "2015");
        Tela tela = abre("93003");
        tela.seleciona("lpGrid", rowKeyOf(tela.clica("tabLicencaPremio"), "01/02/2015"));
        String movimentos = movimento(tela, "01/06/2016", "30/06/2016", "30");
        tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"));
        cancelamento(tela, "10/03/2016", "9");
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList("1 2016-03-10"), query("SELECT ITEMLICENCAPREMIO || ' ' || DTRETORNO FROM CANCELA_LICENCAPREMIO"
                + " WHERE EMPRESA = ? AND REGISTRO = '93003'", CORPO));
    }

    /**
     * A cancellation confirmed under the first period's movement, the second period clicked, then the first and its movement
     * again: the confirmed one still listed; a second one confirmed, the worker saved with both beside the stored ones.
     */
    @Test
    public void cancelamentoConfirmadoAposOutroPeriodo() throws Exception {
        licencas("93004", true, "2015", "2016");
        Tela tela = abre("93004");
        String periodos = tela.clica("tabLicencaPremio");
        tela.seleciona("lmGrid", rowKeyOf(tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015")), "01/03/2016"));
        cancelamento(tela, "20/03/2016", "19");
        tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2016"));
        String movimentos = tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015"));
        assertEquals(Arrays.asList("10/03/2016", "20/03/2016"), cancelamentos(tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"))));
        cancelamento(tela, "25/03/2016", "5");
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList("1 2016-03-10 9", "1 2016-03-20 19", "1 2016-03-25 5", "2 2017-03-10 9"), query("SELECT LICENCAPREMIO"
                + " || ' ' || DTRETORNO || ' ' || DIAS_GOZADOS FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = ? AND REGISTRO = '93004' ORDER BY DTRETORNO",
                CORPO));
    }

    /**
     * After a cancellation under the first period's movement, a new movement of that period confirmed while the second is
     * listed: listed when the first period is clicked again, and kept at Salvar.
     */
    @Test
    public void movimentoConfirmadoComOutroPeriodoListado() throws Exception {
        licencas("93005", false, "2015", "2016");
        Tela tela = abre("93005");
        String periodos = tela.clica("tabLicencaPremio");
        tela.seleciona("lmGrid", rowKeyOf(tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015")), "01/03/2016"));
        cancelamento(tela, "20/03/2016", "19");
        tela.clica("lmIncluir");
        tela.digita(F + ":lmGozoInicio_input", "01/06/2016", F + ":lmGozoFim_input", "30/06/2016", F + ":lmDias", "30");
        tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2016"));
        tela.clica("lmSalvar");
        assertTrue(tela.seleciona("lpGrid", rowKeyOf(periodos, "01/02/2015")).contains("01/06/2016"));
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList("1 2016-03-01", "1 2016-06-01", "2 2017-03-01"), query("SELECT LICENCAPREMIO || ' ' || GOZOINI"
                + " FROM MOVTOLICENCAPREMIO WHERE EMPRESA = ? AND REGISTRO = '93005' ORDER BY LICENCAPREMIO, GOZOINI", CORPO));
    }

    /**
     * A cancellation typed under the first movement, the second movement clicked with the form open, then Confirmar: checked
     * against and listed under the first one only, and stored under it.
     */
    @Test
    public void cancelamentoAbertoComOutroMovimentoClicado() throws Exception {
        licencas("93006", true, "2015");
        Tela tela = abre("93006");
        tela.seleciona("lpGrid", rowKeyOf(tela.clica("tabLicencaPremio"), "01/02/2015"));
        String movimentos = movimento(tela, "01/06/2016", "30/06/2016", "30");
        tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"));
        tela.clica("lcIncluir");
        tela.digita(F + ":lcRetorno_input", "20/03/2016", F + ":lcDias", "19");
        tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/06/2016"));
        assertEquals(Arrays.asList(), cancelamentos(tela.clica("lcSalvar")));
        assertEquals(Arrays.asList("10/03/2016", "20/03/2016"), cancelamentos(tela.seleciona("lmGrid", rowKeyOf(movimentos, "01/03/2016"))));
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        assertEquals(Arrays.asList("1 2016-03-10", "1 2016-03-20"), query("SELECT ITEMLICENCAPREMIO || ' ' || DTRETORNO FROM CANCELA_LICENCAPREMIO"
                + " WHERE EMPRESA = ? AND REGISTRO = '93006' ORDER BY DTRETORNO", CORPO));
    }

    /** Worker registro of body S93 opened on a new worker page: the grid filtered by name, its row picked, Alterar. */
    private static Tela abre(String registro) throws Exception {
        Tela tela = new Tela(sip, T, F);
        tela.digita(F + ":nome", "SERVIDOR S93");
        tela.clica("filtrar");
        tela.digita(F + ":grid_selection", CORPO + "-" + registro);
        tela.clica("alterar");
        return tela;
    }

    /**
     * Worker registro's periods, one a year given (01/02 to 31/01), made and saved in one opening; then each in its own
     * opening takes a movement from 01/03 to 30/03 of the next year and, when cancelado, its cancellation returning on 10/03.
     */
    private static void licencas(String registro, boolean cancelado, String... anos) throws Exception {
        Tela tela = abre(registro);
        tela.clica("tabLicencaPremio");
        for (String ano : anos) {
            tela.clica("lpIncluir");
            tela.digita(F + ":lpInicio_input", "01/02/" + ano, F + ":lpFim_input", "31/01/" + (Integer.parseInt(ano) + 1));
            tela.clica("lpSalvar");
        }
        assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        for (String ano : anos) {
            String gozo = "/03/" + (Integer.parseInt(ano) + 1);
            tela = abre(registro);
            tela.seleciona("lpGrid", rowKeyOf(tela.clica("tabLicencaPremio"), "01/02/" + ano));
            String movimentos = movimento(tela, "01" + gozo, "30" + gozo, "30");
            if (cancelado) {
                tela.seleciona("lmGrid", rowKeyOf(movimentos, "01" + gozo));
                cancelamento(tela, "10" + gozo, "9");
            }
            assertEquals("Registro salvo com sucesso", mensagem(tela.clica("salvar")));
        }
        assertEquals(Arrays.asList(anos.length + " " + (cancelado ? anos.length : 0)), query("SELECT (SELECT COUNT(*) FROM MOVTOLICENCAPREMIO"
                + " WHERE EMPRESA = ? AND REGISTRO = ?) || ' ' || (SELECT COUNT(*) FROM CANCELA_LICENCAPREMIO WHERE EMPRESA = ? AND REGISTRO = ?)"
                + " FROM RDB$DATABASE", CORPO, registro, CORPO, registro));
    }

    /** A movement typed in its form and confirmed: answers the answer. */
    private static String movimento(Tela tela, String inicio, String fim, String dias) throws Exception {
        tela.clica("lmIncluir");
        tela.digita(F + ":lmGozoInicio_input", inicio, F + ":lmGozoFim_input", fim, F + ":lmDias", dias);
        return tela.clica("lmSalvar");
    }

    /** A cancellation of the movement shown typed in its form and confirmed: answers the answer. */
    private static String cancelamento(Tela tela, String retorno, String dias) throws Exception {
        tela.clica("lcIncluir");
        tela.digita(F + ":lcRetorno_input", retorno, F + ":lcDias", dias);
        return tela.clica("lcSalvar");
    }

    /** The return dates that the cancellations' table of an answer lists. */
    private static List<String> cancelamentos(String answer) {
        List<String> datas = new ArrayList<>();
        int grid = answer.indexOf("id=\"" + F + ":lcGrid\"");
        if (grid >= 0) {
            Matcher data = DATA.matcher(answer.substring(grid, answer.indexOf("</table>", grid)));
            while (data.find()) {
                datas.add(data.group(1));
            }
        }
        return datas;
    }

    /** The details of the messages an answer shows, one after another. */
    private static String mensagem(String answer) {
        List<String> detalhes = new ArrayList<>();
        Matcher detalhe = DETALHE.matcher(answer);
        while (detalhe.find()) {
            detalhes.add(detalhe.group(1));
        }
        return String.join(" | ", detalhes);
    }
}
