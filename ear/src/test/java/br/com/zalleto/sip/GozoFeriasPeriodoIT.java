/*
 * Integration test of the workers-in-vacation report. Class setup seeds body 9J7 with December
 * 2026, two references for that month (one of them the vacation reference), a position, one
 * worker, an acquisition period, and a vacation running from 20 November 2026 to 3 January 2027.
 * Teardown deletes these rows again. The test logs in, selects the body, opens the report page,
 * submits it with the values the page renders, and expects the worker's name in the generated
 * report.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The workers in vacation report of the main application lists a worker whose vacation starts
 * before the month and ends after it (body 9J7, December 2026).
 */
public class GozoFeriasPeriodoIT {

    private static final String BODY = "Prefeitura Gozo Sete";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows left by an aborted run before inserting, so the fixed keys 82701 and 82702
        // do not collide.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME) VALUES (?, ?)", "9J7", BODY);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('9J7', '2026', '12')");
        // Both references span 2026-12-01 to 2026-12-31 with ENCERRADO 'N' and differ only in
        // CODIGO and TIPO.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (82701, '9J7', '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        // The vacation reference of the month: the page's window defaults to its days.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO) "
                + "VALUES (82702, '9J7', '2026', '12', '6', 0, '2026', '12', '2026-12-01', '2026-12-31', 'N')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('9J7', '8271', 82701, 'Cargo Gozo Sete')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, CONTRATO, NOME, SITUACAO, DTNASCIMENTO, DTADMISSAO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, CPF, PIS, CTPS, SERIE, UFCTPS, FGTSOPTANTE, MOLESTIA_GRAVE) "
                + "VALUES ('9J7', '82701', 82701, 1, 'Iara Gozo Sete', '1', '1980-05-10', '2015-03-01', '8271', '8271', '82701', '82701', "
                + "'82700000001', '82700000011', '827011', '0011', 'SP', 'S', 'N')");
        // Acquisition period from March 2025 to February 2026 with 45 days; the vacation row below
        // points back to it through CODIGO_FERIAS 82701.
        sql("INSERT INTO FERIAS (CODIGO, EMPRESA, REGISTRO, ITEM, AQUISINI, AQUISFIM, DIASDIREITO, DIASGOZORESTANTE, CANCELADO) "
                + "VALUES (82701, '9J7', '82701', 1, DATE '2025-03-01', DATE '2026-02-28', 45, 0, 'N')");
        // A vacation from November 20 to January 3: it neither starts nor ends in December.
        sql("INSERT INTO MOVTOFERIAS (EMPRESA, REGISTRO, FERIAS, ITEM, CODIGO_FERIAS, GOZOINI, GOZOFIM, GOZODIAS) "
                + "VALUES ('9J7', '82701', 1, 1, 82701, DATE '2026-11-20', DATE '2027-01-03', 45)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Deletes in reverse of the insertion order; the EMPRESA row goes last.
        for (String table : new String[]{"MOVTOFERIAS", "FERIAS", "TRABALHADOR", "CARGOS", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '9J7'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9J7'");
    }

    @Test
    public void aWorkerInVacationThroughoutTheMonthIsListed() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", "9J7 - " + BODY);
        String page = "/sip/relatorios/relatorioTrabalhadoresGozoFerias.xhtml";
        String opened = sip.get(page);
        // The page must open with the window 01/12/2026 to 31/12/2026, taken from the vacation
        // reference.
        assertTrue(opened, opened.contains("Trabalhadores em Gozo de F") && opened.contains("01/12/2026") && opened.contains("31/12/2026"));
        // "Gerar relatório" with the values the page shows, as a browser sends them.
        String shown = submit(sip, page, opened, "form", "form:gerar");
        // No error message and a baixarRelatorio link mean the report was produced;
        // sip.report(shown) gives the content that is searched for the worker.
        assertTrue(shown, !shown.contains("ui-messages-error") && shown.contains("baixarRelatorio"));
        assertTrue(sip.report(shown).contains("Iara Gozo Sete"));
    }
}
