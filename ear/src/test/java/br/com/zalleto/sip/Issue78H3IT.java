package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The schedule page: a day removed from a stored schedule, then the schedule's Salvar keeps its other days and its changes. */
public class Issue78H3IT {

    private static final String CORPO = "3J8";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"JORNADA_DIAS", "JORNADA"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** A Monday-to-Friday schedule made on the page, reopened, its Wednesday removed, then Salvar with a new name: four days and the name stored. */
    @Test
    public void salvarDaJornadaAposExcluirUmDia() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Jornada 3J8");
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        sip.get(p);
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(sip.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        String[] dados = {f + ":editNome", "Jornada 3J8", f + ":editApelido", "J3J8", f + ":editDsr_input", "DOMINGO",
            f + ":editVigencia_input", "01/01/2026", f + ":editTipoLimite_input", "NENHUM_LIMITE"};
        sip.post(p, f, f, f + ":editCodigo", codigo.group(1), dados[0], dados[1], dados[2], dados[3], dados[4], dados[5], dados[6], dados[7], dados[8], dados[9],
                f + ":salvarComHorarios", "");
        sip.post(p, "javax.faces.partial.ajax", "true", "javax.faces.source", f + ":salvarDia", "javax.faces.partial.execute", f + ":salvarDia " + f + ":diaForm",
                "javax.faces.partial.render", f, f, f, f + ":diaNome", "Util", f + ":diaSemana_input", "SEGUNDA_FEIRA", f + ":entrada1", "08:00",
                f + ":saida1", "12:00", f + ":entrada2", "13:00", f + ":saida2", "17:00", f + ":periodo2_input", "on", f + ":salvarDia", "");
        sip.ajax(p, f, f + ":replicarSegundaSexta", f + ":replicarSegundaSexta " + f + ":dias", f, f + ":dias_selection", "1", f + ":replicarSegundaSexta", "");
        assertTrue(sip.post(p, f, f, dados[0], dados[1], dados[2], dados[3], dados[4], dados[5], dados[6], dados[7], dados[8], dados[9], f + ":salvar", "")
                .contains("Registro salvo com sucesso"));

        String listada = sip.post(p, f, f, f + ":filtrar", "");
        String aberta = sip.post(p, f, f, f + ":grid_selection", rowKeyOf(listada, "Jornada 3J8"), f + ":alterar", "");
        String excluida = sip.ajax(p, f, f + ":excluirDia", f + ":excluirDia " + f + ":dias", f, f + ":dias_selection", "3", f + ":excluirDia", "");
        assertTrue(excluida, excluida.contains("Registro excluido com sucesso"));
        assertEquals(Arrays.asList("1", "2", "4", "5"), rowKeys(excluida));
        String salva = submit(sip, p, aberta, f, f + ":salvar", f + ":editNome", "Jornada 3J8 sem quarta");
        assertTrue(salva, salva.contains("Registro salvo com sucesso"));
        assertEquals(Arrays.asList("Jornada 3J8 sem quarta 1", "Jornada 3J8 sem quarta 2", "Jornada 3J8 sem quarta 4", "Jornada 3J8 sem quarta 5"),
                query("SELECT J.NOME || ' ' || D.DIA FROM JORNADA J JOIN JORNADA_DIAS D ON D.EMPRESA = J.EMPRESA AND D.JORNADA = J.CODIGO"
                        + " WHERE J.EMPRESA = ? ORDER BY D.DIA", CORPO));
    }
}
