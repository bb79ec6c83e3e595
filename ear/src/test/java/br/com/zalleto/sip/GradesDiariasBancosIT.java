package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Grid and edit pages against the deployed EAR, as admin.
 */
public class GradesDiariasBancosIT {

    /** Optional day per worker: body 5P1, its workers 51101 and 51102 set up by SQL. */
    private static final String NOMINAL_ENTIDADE = "5P1";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRowsNominal() throws Exception {
        deleteRowsNominal();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, 'Prefeitura Nominal 5P1', '12.345.678/0001-95', 'CNPJ')", NOMINAL_ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '5111', 'Cargo Nominal 5P1', 51101)", NOMINAL_ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 51101)", NOMINAL_ENTIDADE);
        for (String registro : new String[] {"51101", "51102"}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, TIPOPONTO) VALUES (?, ?, '5111', '5111', 'A', 'A', ?, ?, 1, '1', '2020-01-01', '1')",
                    NOMINAL_ENTIDADE, registro, "Nominal " + registro, Integer.valueOf(registro));
        }
    }

    @AfterClass
    public static void deleteRowsNominal() throws Exception {
        for (String table : new String[] {"PONTO_FACULTATIVO_NOMINAL", "PONTOFACULTATIVO", "TRABALHADOR", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", NOMINAL_ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", NOMINAL_ENTIDADE);
    }

    /** A typed date links the optional day when it is left, so the periods typed afterwards are the ones stored. */
    @Test
    public void anOptionalDayPerWorkerWithATypedDateKeepsTheTypedPeriods() throws Exception {
        sip.login("admin", "admin");
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", NOMINAL_ENTIDADE + " - Prefeitura Nominal 5P1");
        String page = "/sip/cadastros/cadastroPontoFacultativo.xhtml";
        String f = "formPontoFacultativo";
        sip.get(page);
        sip.post(page, f, f, f + ":incluir", "");
        assertTrue(sip.post(page, f, f, f + ":editData_input", "20/11/2095", f + ":editInicio", "08:00", f + ":editFim", "17:00",
                f + ":salvar", "").contains("Registro salvo com sucesso"));
        page = "/sip/cadastros/cadastroPontoFacultativoNominal.xhtml";
        f = "formPontoFacultativoNominal";
        sip.get(page);
        for (String[] item : new String[][] {{"51101", "13:00"}, {"51102", "14:00"}}) {
            sip.ajax(page, f, f + ":incluir", f + ":incluir", f, f + ":incluir", f + ":incluir");
            sip.ajax(page, f, f + ":editData", f + ":editData", f + ":editInicio " + f + ":editFim", "javax.faces.behavior.event", "change",
                    "javax.faces.partial.event", "change", f + ":editData_input", "20/11/2095");
            String salvo = sip.ajax(page, f, f + ":salvar", f, f, f + ":editRegistro", item[0], f + ":editData_input", "20/11/2095",
                    f + ":editInicio", item[1], f + ":editFim", "17:00", f + ":salvar", f + ":salvar");
            assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        }
        assertEquals(Arrays.asList("51101 13:00-17:00", "51102 14:00-17:00"), query("SELECT REGISTRO || ' ' || PERIODOINICIAL || '-' || PERIODOFINAL"
                + " FROM PONTO_FACULTATIVO_NOMINAL WHERE EMPRESA = ? ORDER BY REGISTRO", NOMINAL_ENTIDADE));
    }
}
