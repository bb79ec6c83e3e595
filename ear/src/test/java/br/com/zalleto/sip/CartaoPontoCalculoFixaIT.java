package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The calculation of a fixed schedule against the deployed EAR, as admin with the test body 9C7: one
 * worker on a schedule that charges two thirds of the day for a late arrival over one hour and has its
 * Mondays as activity days and an activity hour before two periods on Thursdays, with an overtime
 * parameter for the evening only. His punch file (a late Tuesday, a Wednesday with early arrival and late
 * exit, a Thursday afternoon only, a whole Friday with an optional holiday from 14:00 to 16:00 that pays
 * its hours) is imported, fitted and calculated from the pages once; each case reads its day.
 */
public class CartaoPontoCalculoFixaIT {

    private static final String ENTIDADE = "9C7";
    private static final String NOME = "Prefeitura Ponto Fixa IT";

    @BeforeClass
    public static void insertRowsAndCalculate() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '11.222.333/0001-81', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (98001, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '98', 'Vinculo Fixa IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9801', 'Cargo Fixa IT', 98001)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 98001)", ENTIDADE);
        // The absence events are classified as unjustified absences (06), the overtime one as overtime (01).
        String[][] eventos = {{"981", "Falta horas", "06"}, {"982", "Falta dias", "06"}, {"983", "Hora extra noturna", "01"},
            {"984", "Ponto facultativo", "01"}};
        for (String[] evento : eventos) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, ?, ?, ?)", ENTIDADE, evento[0], evento[1], evento[2]);
            sql("INSERT INTO SIPMG_EVENTO (EMPRESA, EVENTO, TIPO_REMUNERACAO) VALUES (?, ?, 0)", ENTIDADE, evento[0]);
        }
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (98001, ?, '98', 98, '981', '982')", ENTIDADE);
        sql("INSERT INTO PONTOFACULTATIVO (EMPRESA, DATA, MOTIVO, PERIODOINICIAL, PERIODOFINAL, EVENTO, APENAS_NOMINAIS, PAGAR_HORAS_NORMAIS)"
                + " VALUES (?, '2026-11-06', 'Facultativo Fixa IT', '14:00', '16:00', '984', 'N', 'S')", ENTIDADE);
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (98001, ?, '98', 98, '983', '20:00', '22:00', 0)", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS, DESC_DOISTERCOS)"
                + " VALUES (?, 98, 'Jornada Fixa IT 8h', 7, '2020-01-01', 'S', 'S')", ENTIDADE);
        String[] dias = {"Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo"};
        for (int dia = 1; dia <= 7; dia++) {
            if (dia == 4) {
                // Thursdays: an activity hour as the first of three periods.
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, ENTRADA3, SAIDA3, HRNORMAIS, PERIODO2, PERIODO3,"
                        + " HORA_ATIVIDADE, HORA_ATIVIDADE_PERIODO) VALUES (?, 98, ?, ?, '06:00', '07:00', '07:30', '12:00', '13:00', '17:00', '08:30', 'S', 'S', 'S', 1)",
                        ENTIDADE, dia, dias[dia - 1]);
            } else if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2, HORA_ATIVIDADE)"
                        + " VALUES (?, 98, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S', ?)", ENTIDADE, dia, dias[dia - 1], dia == 1 ? "S" : "N");
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 98, ?, ?)", ENTIDADE, dia, dias[dia - 1]);
            }
        }
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                + " VALUES (?, '98001', '9801', '9801', 'A', 'A', 'Carla Fixa IT', 98001, 1, '1', '2020-01-01', '13579246801', '1', 98, '98', 200, 5)",
                ENTIDADE);
        // The one-letter flags (S/N) the fitting and the calculation read are all "no" unless set above.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "PARAMHORAEXTRA", "VINCULO", "CARGOS")) {
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }

        SipClient sip = new SipClient();
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - " + NOME);
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        assertTrue(sip.upload(page, "formImportacao", "formImportacao:upload", "AFD9C7.txt", afd()).contains("AFD9C7.txt"));
        String importado = sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "");
        assertTrue(importado, importado.contains("Importação realizada com sucesso."));
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        String encaixado = sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        assertTrue(encaixado, encaixado.contains("O processo foi realizado com sucesso."));
        page = "/sip/relatorios/calculatorOfBatidas.xhtml";
        sip.get(page);
        String calculado = sip.post(page, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "11",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:calcular", "");
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("1 de 1"));
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE PONTO_ID IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?)", ENTIDADE);
        for (String table : Arrays.asList("PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES",
                "PONTOFACULTATIVO", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "SIPMG_EVENTO", "EVENTOS", "SALARIOS", "CARGOS",
                "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** The punch file: header, then the worker's punches from Tuesday 3 to Friday 6 November 2026. */
    private static byte[] afd() {
        StringBuilder afd = new StringBuilder("0000000001111222333000181000000000000")
                .append(String.format("%-150s", "PREFEITURA FIXA IT")).append("00004000000009801").append("03112026061120260701202608").append("00\r\n");
        int nsr = 1;
        String[][] dias = {{"03", "1000", "1200", "1300", "1700"}, {"04", "0700", "1200", "1300", "1800"}, {"05", "1300", "1700"}, {"06", "0800", "1200", "1300", "1700"}};
        for (String[] dia : dias) {
            for (int i = 1; i < dia.length; i++) {
                afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia[0], dia[i], "013579246801"));
            }
        }
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static List<String> eventos(String data) throws Exception {
        return query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e"
                + " JOIN PONTO p ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND p.DATA = ?", ENTIDADE, data);
    }

    /** The month ends on an activity Monday; the two-hour late arrival of a working Tuesday is still charged 5h20. */
    @Test
    public void aLateArrivalIsChargedTwoThirdsOfTheDayInAMonthEndingOnAnActivityDay() throws Exception {
        assertEquals(Collections.singletonList("981 5.20"), eventos("2026-11-03"));
    }

    /** Thursday's first period is activity time; the missed morning period after it is charged although the afternoon was worked. */
    @Test
    public void aMissedPeriodAfterTheActivityHourIsCharged() throws Exception {
        assertEquals(Collections.singletonList("981 4.30"), eventos("2026-11-05"));
    }

    /** An hour before and an hour after the schedule, both outside the evening parameter: the day is warned. */
    @Test
    public void overtimeAtBothEndsOfTheDayWithNoParameterIsWarned() throws Exception {
        assertEquals(Collections.singletonList("Houve Hora Extra no dia mas não há Evento de Hora Extra configurado."),
                query("SELECT a.AVISO FROM PONTO_AVISOS a JOIN PONTO p ON p.CODIGO = a.CODPONTO WHERE a.EMPRESA = ? AND p.DATA = '2026-11-04'", ENTIDADE));
    }

    /** The optional holiday lies inside Friday's afternoon punch: its two hours are paid and the hour worked after it is no absence. */
    @Test
    public void anOptionalHolidayInsideAPunchKeepsTheTimeWorkedAfterIt() throws Exception {
        assertEquals(Collections.singletonList("984 2.00"), eventos("2026-11-06"));
    }
}
