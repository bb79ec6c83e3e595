package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The options of the time-card statement and of the hours balance by event, as admin with the test body 9H5:
 * two workers' punch file imported, fitted and calculated from the pages (Ana: 00:30 late on 3 November, 01:00
 * overtime on 5 November; Bruno: one punch missing on 4 November), then each report run with its option on and off.
 */
public class RelatoriosOpcoesH5IT {

    private static final String ENTIDADE = "9H5";
    private static final String NOME = "Prefeitura Opcoes H5 IT";
    private static final String ANA = "Ana Opcoes H5 IT";
    private static final String BRUNO = "Bruno Opcoes H5 IT";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (59001, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '59', 'Vinculo Opcoes H5')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '5901', 'Cargo Opcoes H5', 59001)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 59001)", ENTIDADE);
        String[][] eventos = {{"591", "Falta horas H5"}, {"592", "Falta dias H5"}, {"593", "Hora extra H5"}};
        for (String[] evento : eventos) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, ?, ?, '01')", ENTIDADE, evento[0], evento[1]);
            sql("INSERT INTO SIPMG_EVENTO (EMPRESA, EVENTO, TIPO_REMUNERACAO) VALUES (?, ?, 0)", ENTIDADE, evento[0]);
        }
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (59001, ?, '59', 59, '591', '592')", ENTIDADE);
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (59001, ?, '59', 59, '593', '00:00', '23:59', 0)", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 59, 'Jornada Opcoes H5', 7, '2020-01-01', 'S')", ENTIDADE);
        for (int dia = 1; dia <= 7; dia++) {
            if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                        + " VALUES (?, 59, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, "Dia " + dia);
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 59, ?, ?)", ENTIDADE, dia, "Dia " + dia);
            }
        }
        String[][] trabalhadores = {{"59001", ANA, "12345678901"}, {"59002", BRUNO, "10987654321"}};
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '5901', '5901', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 59, '59', 200, 5)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2]);
        }
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "PARAMHORAEXTRA", "VINCULO", "CARGOS")) {
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        for (String table : Arrays.asList("PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES",
                "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "SIPMG_EVENTO", "EVENTOS", "SALARIOS", "CARGOS",
                "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** The punch file: each worker's punches from Monday 2 to Friday 6 November 2026. */
    private static byte[] afd() {
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000")
                .append(String.format("%-150s", "PREFEITURA OPCOES H5")).append("00004000000005901").append("02112026061120260701202608").append("00\r\n");
        int nsr = 1;
        for (String dia : new String[] {"02", "03", "04", "05", "06"}) {
            for (String pis : new String[] {"012345678901", "010987654321"}) {
                String[] batidas = {"0800", "1200", "1300", "1700"};
                boolean ana = pis.equals("012345678901");
                if (ana && dia.equals("03")) {
                    batidas[0] = "0830";
                }
                if (ana && dia.equals("05")) {
                    batidas[3] = "1800";
                }
                int quantas = !ana && dia.equals("04") ? 3 : 4;
                for (int i = 0; i < quantas; i++) {
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Logs in, selects the test body and, once, imports, fits and calculates the month from their pages. */
    @Before
    public void loginAndCalculate() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
        if (!query("SELECT COUNT(*) FROM PONTO_EVENTOS WHERE EMPRESA = ?", ENTIDADE).equals(Collections.singletonList("0"))) {
            return;
        }
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        sip.upload(page, "formImportacao", "formImportacao:upload", "AFD9H5.txt", afd());
        assertTrue(sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "").contains("Importação realizada com sucesso."));
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        assertTrue(sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "").contains("2 de 2"));
        page = "/sip/relatorios/calculatorOfBatidas.xhtml";
        sip.get(page);
        assertTrue(sip.post(page, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "11",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:calcular", "").contains("2 de 2"));
    }

    @Test
    public void theBalanceByEventHidesTheWorkerWithoutBalanceOnlyWhenAsked() throws Exception {
        String page = "/sip/relatorios/relacaoSaldoHoraPorEvento.xhtml";
        String form = "formRelatorio";
        String aberta = sip.get(page);
        Matcher hora = Pattern.compile("data-item-value=\"([^\"]+)\" data-item-label=\"593 - ").matcher(aberta);
        Matcher falta = Pattern.compile("data-item-value=\"([^\"]+)\" data-item-label=\"591 - ").matcher(aberta);
        assertTrue(aberta, hora.find() && falta.find());
        sip.ajax(page, form, form + ":editarSoma", form + ":editarSoma", form + ":eventos", form + ":editarSoma", "");
        sip.ajax(page, form, form + ":salvarEventos", form + ":salvarEventos " + form + ":pickList", form, form + ":salvarEventos", "",
                form + ":pickList_source", falta.group(1), form + ":pickList_target", hora.group(1));
        sip.ajax(page, form, form + ":editarDesconto", form + ":editarDesconto", form + ":eventos", form + ":editarDesconto", "");
        assertTrue(sip.ajax(page, form, form + ":salvarEventos", form + ":salvarEventos " + form + ":pickList", form, form + ":salvarEventos", "",
                form + ":pickList_target", falta.group(1)).contains("591 - Falta horas H5; "));

        // Ana: 01:00 of overtime less 00:30 late is 00:30; Bruno has neither event, so no balance.
        String todos = sip.report(sip.post(page, form, form, form + ":dataLimite_input", "30/11/2026", form + ":gerar", ""));
        assertTrue(todos, todos.contains(ANA) && todos.contains("00:30") && todos.contains(BRUNO));
        sip.post(page, form, form, form + ":voltar", "");
        String comSaldo = sip.report(sip.post(page, form, form, form + ":dataLimite_input", "30/11/2026", form + ":ocultarSemSaldo_input", "on",
                form + ":gerar", ""));
        assertTrue(comSaldo, comSaldo.contains(ANA) && comSaldo.contains("00:30"));
        assertFalse(comSaldo, comSaldo.contains(BRUNO));
    }

    @Test
    public void theStatementPrintsItsEventsOnlyWhenAsked() throws Exception {
        String page = "/sip/relatorios/printOfPontos.xhtml";
        String form = "formImpressao";
        sip.get(page);
        assertTrue(sip.post(page, form, form, form + ":ano", "2026", form + ":mes", "11", form + ":registro", "", form + ":nome", "",
                form + ":filtrar", "").contains(form + ":gerar"));
        String com = sip.report(sip.post(page, form, form, form + ":relatorio_input", "EXTRATO", form + ":eventos_input", "on", form + ":gerar", ""));
        assertTrue(com, com.contains(ANA) && com.contains("Eventos") && com.contains("591") && com.contains("593"));
        String sem = sip.report(sip.post(page, form, form, form + ":relatorio_input", "EXTRATO", form + ":gerar", ""));
        assertTrue(sem, sem.contains(ANA) && sem.contains("08:30"));
        assertFalse(sem, sem.contains("Eventos") || sem.contains("593"));
    }
}
