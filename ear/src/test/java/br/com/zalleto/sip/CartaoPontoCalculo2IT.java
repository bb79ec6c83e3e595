/*
 * Seeds every row the calculation reads straight into the database under body 9C2, then imports
 * and fits the punches once through the web pages. Each test therefore starts from fitted punches
 * and only runs a calculation or a page action on top. The tests share those rows and whatever an
 * earlier test wrote, and read their results back with plain queries on PONTO_EVENTOS and
 * PONTO_AVISOS. deleteRows runs both before seeding, to clear what an interrupted run left, and
 * after the class.
 */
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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time card's month calculation and what it keeps, against the deployed EAR, as admin with the
 * body 9C2: October 2093, a fixed 8-hour schedule (Monday to Friday, 08:00-12:00 and 13:00-17:00)
 * and five workers whose punches are imported and fitted from their pages. Elisa and Gil work two
 * hours late on Monday 05/10, Gil's card has a monthly overtime limit of one hour; Helena, of a bond
 * whose card runs by the calendar month, works one hour late that day; Igor is on call through the
 * whole month. Júlia, on a free schedule of the same hours, works two hours late on Friday 09/10,
 * which is an optional holiday for her alone from 14:00 to 16:00 that pays its hours.
 */
public class CartaoPontoCalculo2IT {

    /**
     * Every seeded and deleted row is scoped by this code in its EMPRESA column; with NOME it also
     * forms the label login picks, "9C2 - Prefeitura Calculo2 IT".
     */
    private static final String ENTIDADE = "9C2";
    private static final String NOME = "Prefeitura Calculo2 IT";
    private static final String CALCULO = "/sip/relatorios/calculatorOfBatidas.xhtml";
    private static final String MANUTENCAO = "/sip/relatorios/maintenanceOfBatidas.xhtml";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Removes rows left by an earlier run that never reached @AfterClass, so the inserts below
        // don't collide on their keys.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '93.100.000/0001-93', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2093', '10')", ENTIDADE);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (93101, ?, '2093', '10', '1', 0, '2093', '10', '2093-10-01', '2093-10-31',"
                + " '2093-10-01', '2093-10-31', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '51', 'Vinculo Calculo2 IT')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, PERIODO_PONTO) VALUES (?, '52', 'Vinculo Mes Calculo2 IT', 1)", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9311', 'Cargo Calculo2 IT', 93101)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 93101)", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '941', 'Falta horas', '06')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '942', 'Falta dias', '06')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO, PERCENTUAL) VALUES (?, '943', 'Hora extra 50%', '01', 50)", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '944', 'Sobreaviso', '01')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '945', 'Ponto facultativo', '01')", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 51, 'Jornada Calculo2 IT', 7, '2020-01-01', 'S')", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS, JORNADA_LIVRE)"
                + " VALUES (?, 52, 'Jornada Livre Calculo2 IT', 7, '2020-01-01', 'S', 'S')", ENTIDADE);
        // The array maps day 1 to Segunda and day 7 to Domingo, the same 7 the two journeys give
        // as DIA_SEMANA_DSR.
        String[] dias = {"Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo"};
        for (int jornada = 51; jornada <= 52; jornada++) {
            for (int dia = 1; dia <= 7; dia++) {
                // Monday to Friday get 08:00-12:00 and 13:00-17:00, eight normal hours; Saturday
                // and Sunday rows carry no hours, so those days are unscheduled.
                if (dia <= 5) {
                    sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                            + " VALUES (?, ?, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, jornada, dia, dias[dia - 1]);
                } else {
                    sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, ?, ?, ?)", ENTIDADE, jornada, dia, dias[dia - 1]);
                }
            }
        }
        for (String vinculo : new String[] {"51", "52"}) {
            // Codes come out as 93151 and 93152, one absence and one overtime parameter per bond,
            // both for journey 51.
            int codigo = 93100 + Integer.parseInt(vinculo);
            sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (?, ?, ?, 51, '941', '942')",
                    codigo, ENTIDADE, vinculo);
            sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                    + " VALUES (?, ?, ?, 51, '943', '00:00', '23:59', 0)", codigo, ENTIDADE, vinculo);
        }
        // Júlia has bond 51 with journey 52, a pair the loop above never covers, so it gets its
        // own parameters under 93153.
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (93153, ?, '51', 52, '941', '942')", ENTIDADE);
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (93153, ?, '51', 52, '943', '00:00', '23:59', 0)", ENTIDADE);
        // Columns are register, name, PIS, bond, monthly overtime limit and journey; a null limit
        // leaves LIMITE_HORA_EXTRA empty, and only Gil has one.
        String[][] trabalhadores = {{"93101", "Elisa Calculo2 IT", "93100000011", "51", null, "51"}, {"93102", "Gil Calculo2 IT", "93100000022", "51", "01:00", "51"},
            {"93103", "Helena Calculo2 IT", "93100000033", "52", null, "51"}, {"93104", "Igor Calculo2 IT", "93100000044", "51", null, "51"},
            {"93105", "Júlia Calculo2 IT", "93100000055", "51", null, "52"}};
        // The register doubles as MATRICULA, so "93101" is stored as the number 93101.
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA, LIMITE_HORA_EXTRA)"
                    + " VALUES (?, ?, '9311', '9311', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', ?, ?, 200, 5, ?)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2], Integer.valueOf(t[5]), t[3], t[4]);
        }
        // With APENAS_NOMINAIS set, the holiday reaches only the workers named in
        // PONTO_FACULTATIVO_NOMINAL, which the next insert limits to 93105.
        sql("INSERT INTO PONTOFACULTATIVO (EMPRESA, DATA, MOTIVO, PERIODOINICIAL, PERIODOFINAL, EVENTO, APENAS_NOMINAIS, PAGAR_HORAS_NORMAIS)"
                + " VALUES (?, '2093-10-09', 'Facultativo Calculo2 IT', '14:00', '16:00', '945', 'S', 'S')", ENTIDADE);
        sql("INSERT INTO PONTO_FACULTATIVO_NOMINAL (EMPRESA, REGISTRO, DATA) VALUES (?, '93105', '2093-10-09')", ENTIDADE);
        // The one-letter flags (S/N) the fitting and the calculation read are "no" unless set above.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "PARAMHORAEXTRA", "VINCULO", "CARGOS")) {
            // Reads the Firebird catalogue for the table's one-character text columns, so new flag
            // columns are covered without naming them.
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                // Only this body's null values change; flags set explicitly above, such as
                // ENCAIXARBATIDAS or JORNADA_LIVRE, keep their 'S'.
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }

        // The punches imported and fitted from their pages.
        SipClient admin = new SipClient();
        // A separate client is needed because this static method runs before any instance exists.
        login(admin);
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        admin.get(page);
        admin.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        // The upload answer must echo the file name before processar can read the file.
        assertTrue(admin.upload(page, "formImportacao", "formImportacao:upload", "AFD9C2.txt", afd()).contains("AFD9C2.txt"));
        // The file is imported into October 2093, the only month seeded in MES and REFERENCIA.
        String importado = admin.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2093", "formImportacao:mes", "10",
                "formImportacao:processar", "");
        assertTrue(importado, importado.contains("Importação realizada com sucesso."));
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        admin.get(page);
        String encaixado = admin.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2093", "formEncaixador:mes", "10",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        // "5 de 5" means all five workers were fitted, including those with a single day of
        // punches.
        assertTrue(encaixado, encaixado.contains("5 de 5"));
    }

    /** The punch file: header, then the punches of 05, 06 and 09 October 2093. */
    private static byte[] afd() {
        // The header is one fixed line with the body name padded to 150 characters; the punches
        // after it are numbered from 1.
        StringBuilder afd = new StringBuilder("0000000001193100000000193000000000000")
                .append(String.format("%-150s", "PREFEITURA CALCULO2 IT")).append("00004000000009301").append("05102093091020931010209308").append("00\r\n");
        int nsr = 1;
        // Each entry is a day, a 12-character PIS (the worker's 11-digit PIS with a leading zero)
        // and four punch times.
        String[][] batidas = {{"05", "093100000011", "0800 1200 1300 1900"}, {"05", "093100000022", "0800 1200 1300 1900"},
            {"05", "093100000033", "0800 1200 1300 1800"}, {"06", "093100000011", "0800 1200 1300 1700"},
            {"06", "093100000044", "0800 1200 1300 1700"}, {"09", "093100000055", "0800 1200 1300 1900"}};
        for (String[] dia : batidas) {
            for (String batida : dia[2].split(" ")) {
                // For example, NSR 1, day 05, 0800 and 093100000011 give 000000001 3 05 102093
                // 0800 093100000011 written without spaces.
                afd.append(String.format("%09d3%s102093%s%s\r\n", nsr++, dia[0], batida, dia[1]));
            }
        }
        // Every character written is ASCII: the names with accents live only in the database,
        // never in the file.
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Occurrences are found through their headers, so they must go before PONTO_AFD_CABECALHO
        // is emptied.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        // The list is ordered so that rows go before the rows they refer to, ending with MES
        // before EMPRESA.
        for (String table : Arrays.asList("PONTO_FACULTATIVO_NOMINAL", "PONTOFACULTATIVO", "PONTO_SOBRE_AVISO", "PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO",
                "PONTO_MES", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "EVENTOS", "SALARIOS", "CARGOS", "VINCULO",
                "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    private static void login(SipClient sip) throws Exception {
        // The home page naming "Administrador" shows the login worked before the body is chosen.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", ENTIDADE + " - " + NOME);
    }

    @Before
    public void login() throws Exception {
        login(sip);
    }

    /** Presses Calcular (or Calcular somatórias) for October 2093 on the calculation page: the answer. */
    private String calcular(String botao) throws Exception {
        // The GET loads the form's view state, which the POST needs.
        sip.get(CALCULO);
        String calculado = sip.post(CALCULO, "formCalculo", "formCalculo", "formCalculo:ano", "2093", "formCalculo:mes", "10",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:" + botao, "");
        // Both the success message and "5 de 5" must appear, so a run that skips a worker fails
        // here.
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("5 de 5"));
        return calculado;
    }

    /** The worker's time-card events of the month, as date, event and hours. */
    private static List<String> eventos(String registro) throws Exception {
        // NUMERIC(9,2) renders hours as "2.00", and ordering by date then event keeps the list
        // stable, so two readings can be compared with assertEquals.
        return query("SELECT p.DATA || ' ' || TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e JOIN PONTO p"
                + " ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO = ? ORDER BY p.DATA, e.EVENTO", ENTIDADE, registro);
    }

    /** The maintenance page with the worker's month selected. */
    private EntityForms.Tela manutencao(String registro) throws Exception {
        // Filters October 2093 with no register or name, then selects the worker's row to list his
        // days.
        EntityForms.Tela tela = new EntityForms.Tela(sip, MANUTENCAO, "formManutencao");
        tela.digita("formManutencao:ano", "2093", "formManutencao:mes", "10", "formManutencao:registro", "", "formManutencao:nome", "");
        tela.clica("filtrar");
        String dias = tela.seleciona("trabalhadores", registro);
        // The days shown must span 01/10 and 05/10, which the row indexes used by the tests rely
        // on.
        assertTrue(dias, dias.contains("01/10/2093") && dias.contains("05/10/2093"));
        return tela;
    }

    @Test
    public void theSummariesKeepTheEventsOfTheCalculation() throws Exception {
        // Elisa's punches give 943 2.00 on 05/10 (leaving at 19:00 against 17:00) and 942 8.00 on
        // Wednesday 07/10, a scheduled day with no punches.
        calcular("calcular");
        List<String> calculados = eventos("93101");
        assertTrue(calculados.toString(), calculados.contains("2093-10-05 943 2.00") && calculados.contains("2093-10-07 942 8.00"));
        // Running the summaries must leave exactly the same events, neither adding nor removing
        // any.
        calcular("somatorias");
        assertEquals(calculados, eventos("93101"));
    }

    @Test
    public void anEventTypedOnTheFirstDayIsKeptByTheCalculation() throws Exception {
        EntityForms.Tela tela = manutencao("93101");
        // Row 0 is 01/10, the first day of the month.
        tela.clica("pontos:0:detalhes");
        tela.clica("novoEvento");
        // The quantity "01:00" reads back from PONTO_EVENTOS as 1.00.
        tela.digita("formManutencao:eventoCodigo", "943", "formManutencao:eventoTipo_input", "D", "formManutencao:eventoQuantidade", "01:00",
                "formManutencao:eventoDias", "");
        String salvo = tela.clica("salvarEvento");
        assertTrue(salvo, salvo.contains("Evento adicionado com sucesso."));
        calcular("calcular");
        List<String> eventos = eventos("93101");
        assertTrue(eventos.toString(), eventos.contains("2093-10-01 943 1.00"));
    }

    @Test
    public void theDayOfAWorkerOfTheCalendarMonthIsCalculated() throws Exception {
        EntityForms.Tela tela = manutencao("93103");
        // Row 4 is 05/10, since rows start at 01/10; Helena left at 18:00, so 943 1.00 is
        // expected.
        String calculado = tela.clica("pontos:4:calcularDia");
        assertTrue(calculado, calculado.contains("O dia 05/10/2093 foi calculado"));
        List<String> eventos = eventos("93103");
        assertTrue(eventos.toString(), eventos.contains("2093-10-05 943 1.00"));
    }

    @Test
    public void theOvertimeCutByTheMonthlyLimitLeavesItsNotice() throws Exception {
        calcular("calcular");
        List<String> eventos = eventos("93102");
        // Gil worked two hours over, as Elisa did, but his 01:00 limit leaves 943 1.00.
        assertTrue(eventos.toString(), eventos.contains("2093-10-05 943 1.00"));
        // A singleton list requires exactly one notice, dated the day the limit cut.
        assertEquals(Collections.singletonList("2093-10-05"), query("SELECT CAST(DATA AS DATE) FROM PONTO_AVISOS WHERE EMPRESA = ? AND REGISTRO = '93102'"
                + " AND AVISO CONTAINING 'Limite excedido'", ENTIDADE));
    }

    @Test
    public void anOnCallThroughTheWholeMonthIsCalculated() throws Exception {
        String page = "/sip/relatorios/sobreAviso.xhtml";
        sip.get(page);
        sip.post(page, "formSobreAviso", "formSobreAviso", "formSobreAviso:incluir", "");
        // The period runs from 30/09 to 01/11, so it covers October from its first hour to its
        // last.
        String salvo = sip.post(page, "formSobreAviso", "formSobreAviso", "formSobreAviso:editRegistro", "93104", "formSobreAviso:editEvento", "944",
                "formSobreAviso:periodos:0:periodoInicio_input", "30/09/2093 08:00", "formSobreAviso:periodos:0:periodoFim_input", "01/11/2093 18:00",
                "formSobreAviso:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        calcular("calcular");
        List<String> eventos = eventos("93104");
        // Saturday 03/10 has no schedule and counts all 24 hours; Tuesday 06/10, with its 8-hour
        // schedule worked, counts 16, that is 24 less 8.
        assertTrue(eventos.toString(), eventos.contains("2093-10-03 944 24.00") && eventos.contains("2093-10-06 944 16.00"));
    }

    /** The optional holiday lies inside Júlia's afternoon punch: the two hours worked after 17:00 beyond it stay overtime. */
    @Test
    public void anOptionalHolidayInsideAPunchOfAFreeScheduleKeepsTheTimeWorkedAfterIt() throws Exception {
        calcular("calcular");
        List<String> eventos = eventos("93105");
        // 945 2.00 is the holiday from 14:00 to 16:00, and 943 2.00 is the time from 17:00 to
        // 19:00, outside it.
        assertTrue(eventos.toString(), eventos.contains("2093-10-09 945 2.00") && eventos.contains("2093-10-09 943 2.00"));
    }
}
