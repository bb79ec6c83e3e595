/*
 * Drives the time-clock pages of the deployed application end to end over HTTP through SipClient,
 * while the static sql and query helpers seed and check the database rows of the test body
 * directly. The class-level setup deletes leftovers and inserts one month, a vinculo, a cargo,
 * three events, absence and overtime parameters, a five-day schedule and two workers; the teardown
 * removes every row keyed by the body. Each test gets its own client, logs in and selects the body
 * before running. The main test must call the pages in order, since fitting reads the imported
 * punches, calculation reads the fitted slots, and maintenance and printing read the calculated
 * days.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time-clock chain against the deployed EAR: a punch file in the AFD layout (two workers, one
 * week, one late arrival, one missing punch, one late exit) is imported, fitted to the schedule,
 * calculated, and the time card printed, each from its page, as admin with the test body 9A7.
 */
public class CartaoPontoCalculoIT {

    private static final String ENTIDADE = "9A7";
    private static final String NOME = "Prefeitura Ponto Calculo IT";

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Runs the teardown first so rows left by an aborted run cannot clash with the keys
        // inserted below.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '11')", ENTIDADE);
        // The reference covers the whole month for both pay and attendance days and is left open
        // (ENCERRADO 'N'), so the import and calculation pages can work on that month.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (97001, ?, '2026', '11', '1', 0, '2026', '11', '2026-11-01', '2026-11-30',"
                + " '2026-11-01', '2026-11-30', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '97', 'Vinculo Ponto IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9701', 'Cargo Ponto IT', 97001)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 97001)", ENTIDADE);
        // All three events share classification '01'; each also gets a SIPMG_EVENTO row with the
        // same code.
        String[][] eventos = {{"971", "Falta horas"}, {"972", "Falta dias"}, {"973", "Hora extra"}};
        for (String[] evento : eventos) {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, ?, ?, '01')", ENTIDADE, evento[0], evento[1]);
            sql("INSERT INTO SIPMG_EVENTO (EMPRESA, EVENTO, TIPO_REMUNERACAO) VALUES (?, ?, 0)", ENTIDADE, evento[0]);
        }
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (97001, ?, '97', 97, '971', '972')", ENTIDADE);
        // The overtime window spans the whole day (00:00 to 23:59), so any extra time becomes
        // event 973, as with Ana's hour after 17:00 on Thursday.
        sql("INSERT INTO PARAMHORAEXTRA (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO, PERIODOINI, PERIODOFIM, DIA_SEMANA)"
                + " VALUES (97001, ?, '97', 97, '973', '00:00', '23:59', 0)", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 97, 'Jornada Ponto IT 8h', 7, '2020-01-01', 'S')", ENTIDADE);
        String[] dias = {"Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo"};
        // Days 1 to 5 get two periods, 08:00-12:00 and 13:00-17:00, with 8 normal hours; days 6
        // and 7 get only a name, so they have no expected times.
        for (int dia = 1; dia <= 7; dia++) {
            if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                        + " VALUES (?, 97, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, dias[dia - 1]);
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 97, ?, ?)", ENTIDADE, dia, dias[dia - 1]);
            }
        }
        // Each row is registro, name and an 11-digit PIS; the matricula is the registro read as a
        // number, and the PIS is what ties punches in the file to a worker.
        String[][] trabalhadores = {{"97001", "Ana Ponto IT", "12345678901"}, {"97002", "Bruno Ponto IT", "10987654321"}};
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '9701', '9701', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 97, '97', 200, 5)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2]);
        }
        // The one-letter flags (S/N) the fitting and the calculation read are all "no" unless set above.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "PARAMHORAEXTRA", "VINCULO", "CARGOS")) {
            // Reads the one-character columns of each table from the database catalog (the RDB$
            // system tables), so new flag columns are covered without listing them here.
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                // Only NULL columns are set, which keeps the 'S' values inserted above, and the
                // EMPRESA filter means every listed table needs an EMPRESA column.
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Occurrence rows are tied to a header through CABECALHO rather than by body, so they are
        // found through a subquery and deleted before the header rows go.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        // Rows that point at others come before the rows they point at, for example PONTO_EVENTOS
        // and PONTO_AVISOS before PONTO, which they join by CODPONTO, and TRABALHADOR before
        // JORNADA and VINCULO.
        for (String table : Arrays.asList("JORNADA_EVENTUAL", "JORNADA_EVENTUAL_COLETIVA", "PONTO_SOBRE_AVISO", "HORASCOMPENSACAO", "PTO_MANU_PARAM", "PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES",
                "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "SIPMG_EVENTO", "EVENTOS", "SALARIOS", "CARGOS",
                "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        // The body row goes last, because every delete above selects its rows by this code.
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** The punch file: header, then each worker's punches from Monday 2 to Friday 6 November 2026. */
    private static byte[] afd() {
        // The header line carries the body's identifier digits, a fixed 150-character name field
        // padded with spaces, and the first and last day of the punch period.
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000")
                .append(String.format("%-150s", "PREFEITURA PONTO IT")).append("00004000000009701").append("02112026061120260701202608").append("00\r\n");
        int nsr = 1;
        for (String dia : new String[] {"02", "03", "04", "05", "06"}) {
            // The file's PIS field is 12 digits wide, so each worker's 11-digit PIS from
            // TRABALHADOR appears with a leading zero.
            for (String pis : new String[] {"012345678901", "010987654321"}) {
                String[] batidas = {"0800", "1200", "1300", "1700"};
                // The worker is told apart by PIS; every deviation below is Ana's except Bruno's
                // missing punch.
                boolean ana = pis.equals("012345678901");
                if (ana && dia.equals("03")) {
                    batidas[0] = "0830"; // late arrival
                }
                if (ana && dia.equals("05")) {
                    batidas[3] = "1800"; // late exit
                }
                // Bruno writes only three punches on Wednesday, so that day's last slot stays
                // empty after fitting, and the file holds 5 days x 2 workers x 4 punches - 1 = 39
                // punches.
                int quantas = !ana && dia.equals("04") ? 3 : 4; // missing last punch
                for (int i = 0; i < quantas; i++) {
                    // Each punch line is a nine-digit sequence number, record type 3, the day,
                    // month and year, the time as HHmm and the PIS, ended with CRLF like the
                    // header.
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        // Every character written is ASCII, so the encoding keeps one byte per character and the
        // fixed field widths of the layout hold.
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Returns the first row's column; get(0) throws if the worker has no PONTO row that day, and
     * the value itself may be null, as for an unfilled slot.
     */
    private static String ponto(String registro, String data, String coluna) throws Exception {
        return query("SELECT " + coluna + " FROM PONTO WHERE EMPRESA = ? AND REGISTRO = ? AND DATA = ?", ENTIDADE, registro, data).get(0);
    }

    /** Logs in and makes the test body the selected one, as the menu's entity choice does. */
    @Before
    public void login() throws Exception {
        // The page returned after login names the admin profile, which shows the credentials were
        // accepted.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // Sends the change event of the menu's entity autocomplete with the label "9A7 - name", so
        // later pages work on this body's data.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    @Test
    public void aPunchFileIsImportedFittedCalculatedAndPrinted() throws Exception {

        // Import: with no file the bean asks for one; with the file, the punches are stored and reported.
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        // Presses the import button before year, month and processing are posted, so the first
        // processing below runs with no file yet uploaded.
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        String semArquivo = sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "");
        assertTrue(semArquivo, semArquivo.contains("Envie os arquivos de ponto que serão processados"));
        // The upload answers with a page listing the file name, which shows the file is held for
        // processing.
        assertTrue(sip.upload(page, "formImportacao", "formImportacao:upload", "AFD9A7.txt", afd()).contains("AFD9A7.txt"));
        String importado = sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "");
        assertTrue(importado, importado.contains("Importação realizada com sucesso.") && importado.contains("Importados com Sucesso"));
        // 39 stored punches matches the count traced in afd(), so a lost or duplicated line would
        // fail here.
        assertEquals(Collections.singletonList("39"), query("SELECT COUNT(*) FROM PONTO_AFD_BATIDAS WHERE EMPRESA = ?", ENTIDADE));
        // Selects the uploaded file ordered by name and reads the generated report's text through
        // sip.report, where Ana's late 08:30 must appear.
        String importados = sip.report(sip.post(page, "formImportacao", "formImportacao", "formImportacao:arquivoSelecionado_input", "AFD9A7.txt", "formImportacao:ordem_input", "NOME",
                "formImportacao:visualizar", ""));
        assertTrue(importados.contains("Ana Ponto IT") && importados.contains("Bruno Ponto IT") && importados.contains("08:30"));

        // Fitting puts each punch in its slot of the day; the missing punch leaves its slot empty.
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        String encaixado = sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        // "2 de 2" shows both workers were fitted.
        assertTrue(encaixado, encaixado.contains("O processo foi realizado com sucesso.") && encaixado.contains("2 de 2"));
        assertEquals("08:30", ponto("97001", "2026-11-03", "ENTRADA1"));
        assertEquals("18:00", ponto("97001", "2026-11-05", "SAIDA2"));
        // Bruno's Wednesday had three punches, so the second exit slot stays empty.
        assertEquals(null, ponto("97002", "2026-11-04", "SAIDA2"));

        // Calculation: hours worked per day, the late arrival and the whole absent days, the overtime.
        page = "/sip/relatorios/calculatorOfBatidas.xhtml";
        sip.get(page);
        String calculado = sip.post(page, "formCalculo", "formCalculo", "formCalculo:ano", "2026", "formCalculo:mes", "11",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:calcular", "");
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("2 de 2"));
        // Monday as scheduled: 4h + 4h = 8.0.
        assertEquals(8.0, Double.parseDouble(ponto("97001", "2026-11-02", "HRTRABALHADA")), 0.001);
        // Hours are written as hours.minutes: 08:30-12:00 is 3h30 and 13:00-17:00 is 4h, so 7h30
        // is stored as 7.30.
        assertEquals(7.30, Double.parseDouble(ponto("97001", "2026-11-03", "HRTRABALHADA")), 0.001);
        // 08:00-12:00 is 4h and 13:00-18:00 is 5h, 9h in all.
        assertEquals(9.0, Double.parseDouble(ponto("97001", "2026-11-05", "HRTRABALHADA")), 0.001);
        // The day with an unmatched entry counts no worked time at all.
        assertEquals(0.0, Double.parseDouble(ponto("97002", "2026-11-04", "HRTRABALHADA")), 0.001);
        // The half hour late on Tuesday becomes event 971 with 0.30, that is 30 minutes.
        assertEquals(Collections.singletonList("971 0.30"), query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e"
                + " JOIN PONTO p ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO = '97001' AND p.DATA = '2026-11-03'", ENTIDADE));
        // The hour after 17:00 on Thursday falls in the all-day overtime window, giving event 973
        // with 1.00.
        assertEquals(Collections.singletonList("973 1.00"), query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e"
                + " JOIN PONTO p ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO = '97001' AND p.DATA = '2026-11-05'", ENTIDADE));
        // The following Monday lies after the file's last day, so Bruno has no punches there and
        // the whole day is charged as event 972 with 8.00, the day's normal hours.
        assertEquals(Collections.singletonList("972 8.00"), query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e"
                + " JOIN PONTO p ON p.CODIGO = e.CODPONTO WHERE e.EMPRESA = ? AND e.REGISTRO = '97002' AND p.DATA = '2026-11-09'", ENTIDADE));

        // Maintenance: the worker's month, day by day, as fitted and calculated.
        page = "/sip/relatorios/maintenanceOfBatidas.xhtml";
        sip.get(page);
        String trabalhadores = sip.post(page, "formManutencao", "formManutencao", "formManutencao:ano", "2026", "formManutencao:mes", "11",
                "formManutencao:registro", "", "formManutencao:nome", "", "formManutencao:filtrar", "");
        // The filter lists both workers by registro, in this order.
        assertEquals(trabalhadores, Arrays.asList("97001", "97002"), rowKeys(trabalhadores));
        // Selecting Ana's row by ajax loads her days; the selection is sent both as the instant
        // selection and as the table selection.
        String dias = sip.ajax(page, "formManutencao", "formManutencao:trabalhadores", "formManutencao:trabalhadores", "formManutencao",
                "javax.faces.behavior.event", "rowSelect", "javax.faces.partial.event", "rowSelect",
                "formManutencao:trabalhadores_instantSelection", "97001", "formManutencao:trabalhadores_selection", "97001");
        // The late entry appears as an editable input value, while 07:30 and 09:00 are the
        // calculated hours of Tuesday and Thursday.
        assertTrue(dias, dias.contains("03/11/2026") && dias.contains("value=\"08:30\"") && dias.contains("07:30") && dias.contains("09:00"));

        // Collective operations: the month's time cards, then the configuration of the operation.
        page = "/sip/relatorios/operacaoColetiva.xhtml";
        sip.get(page);
        String coletiva = sip.post(page, "formOperacaoColetiva", "formOperacaoColetiva", "formOperacaoColetiva:ano", "2026",
                "formOperacaoColetiva:mes", "11", "formOperacaoColetiva:registro", "", "formOperacaoColetiva:nome", "",
                "formOperacaoColetiva:filtrar", "");
        // "1-2 de 2" is the paginator text, showing both time cards on one page.
        assertTrue(coletiva, coletiva.contains("Ana Ponto IT") && coletiva.contains("Bruno Ponto IT") && coletiva.contains("1-2 de 2"));
        // "proxima" moves to the configuration step, which shows the month label and the execute
        // button.
        String configuracao = sip.post(page, "formOperacaoColetiva", "formOperacaoColetiva", "formOperacaoColetiva:ano", "2026",
                "formOperacaoColetiva:mes", "11", "formOperacaoColetiva:proxima", "");
        assertTrue(configuracao, configuracao.contains("NOVEMBRO/2026") && configuracao.contains("formOperacaoColetiva:executar"));

        // Print: the statement of both workers, with their days and hours.
        page = "/sip/relatorios/printOfPontos.xhtml";
        sip.get(page);
        String filtrado = sip.post(page, "formImpressao", "formImpressao", "formImpressao:ano", "2026", "formImpressao:mes", "11",
                "formImpressao:registro", "", "formImpressao:nome", "", "formImpressao:filtrar", "");
        assertTrue(filtrado, filtrado.contains("formImpressao:gerar"));
        // Asks for the EXTRATO report with events and warnings switched on, so the event codes 971
        // and 973 can appear in it.
        String extrato = sip.report(sip.post(page, "formImpressao", "formImpressao", "formImpressao:relatorio_input", "EXTRATO",
                "formImpressao:eventos_input", "on", "formImpressao:avisos_input", "on", "formImpressao:gerar", ""));
        assertTrue(extrato.contains("Ana Ponto IT") && extrato.contains("Bruno Ponto IT"));
        assertTrue(extrato.contains("08:30") && extrato.contains("07:30") && extrato.contains("09:00") && extrato.contains("971")
                && extrato.contains("973"));
    }

    @Test
    public void anOnCallIsSavedWithItsPeriodAndACompensationIsRefused() throws Exception {
        String page = "/sip/relatorios/sobreAviso.xhtml";
        sip.get(page);
        sip.post(page, "formSobreAviso", "formSobreAviso", "formSobreAviso:incluir", "");
        // One on-call period for Ana with event 973, from 08:00 to 18:00 on a single day.
        String salvo = sip.post(page, "formSobreAviso", "formSobreAviso", "formSobreAviso:editRegistro", "97001", "formSobreAviso:editEvento", "973",
                "formSobreAviso:periodos:0:periodoInicio_input", "14/11/2026 08:00", "formSobreAviso:periodos:0:periodoFim_input", "14/11/2026 18:00",
                "formSobreAviso:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // DATA_INICIO is read back as a timestamp with four fractional digits; only the start is
        // checked.
        assertEquals(Collections.singletonList("97001 973 2026-11-14 08:00:00.0000"), query("SELECT REGISTRO || ' ' || TRIM(EVENTO) || ' ' || DATA_INICIO"
                + " FROM PONTO_SOBRE_AVISO WHERE EMPRESA = ?", ENTIDADE));

        page = "/sip/cadastros/cadastroCompensacaoHoraFalta.xhtml";
        sip.get(page);
        sip.post(page, "formCompensacao", "formCompensacao", "formCompensacao:incluir", "");
        // The compensation asks to offset 30 minutes, 08:00-08:30, on the on-call day against the
        // same half hour of the late Tuesday.
        String recusado = sip.post(page, "formCompensacao", "formCompensacao", "formCompensacao:editRegistro", "97001",
                "formCompensacao:editDataCompensacao_input", "14/11/2026", "formCompensacao:editHoraCompIni", "08:00",
                "formCompensacao:editHoraCompFim", "08:30", "formCompensacao:editDataReferente_input", "03/11/2026",
                "formCompensacao:editHoraRefIni", "08:00", "formCompensacao:editHoraRefFim", "08:30", "formCompensacao:editMotivo", "Atraso",
                "formCompensacao:salvar", "");
        // Refused by the service (no balance to compensate on that day), and the form stays open.
        assertTrue(recusado, Pattern.compile("ui-messages-\\w+-detail\">[^<]*compensa").matcher(recusado).find()
                && recusado.contains("formCompensacao:editMotivo"));
        // A refused compensation leaves no row behind.
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM HORASCOMPENSACAO WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void aLinkedColumnOfTheMaintenanceIsSavedAndNoOvertimeAwaitsAuthorisation() throws Exception {
        String page = "/sip/relatorios/autorizacaoHoraExtra.xhtml";
        sip.get(page);
        // Filters the month for authorisations in PENDENTE status only.
        String pendentes = sip.post(page, "formAutorizacao", "formAutorizacao", "formAutorizacao:ano", "2026", "formAutorizacao:mes", "11",
                "formAutorizacao:status_input", "PENDENTE", "formAutorizacao:filtrar", "");
        assertTrue(pendentes, pendentes.contains("Não foi encontrado nenhum trabalhador"));

        page = "/sip/relatorios/pontoConfiguracao.xhtml";
        sip.get(page);
        // A column without its type is refused: the maintenance reads the type of every linked column.
        String semTipo = sip.post(page, "formPontoConfiguracao", "formPontoConfiguracao", "formPontoConfiguracao:entidade", ENTIDADE,
                "formPontoConfiguracao:evento", "973", "formPontoConfiguracao:coluna", "HE 50%", "formPontoConfiguracao:tipo_input", "",
                "formPontoConfiguracao:salvar", "");
        // Both the error message and an empty PTO_MANU_PARAM are required, so a save that shows an
        // error but still writes a row fails.
        assertTrue(semTipo, semTipo.contains("ui-messages-error") && query("SELECT COUNT(*) FROM PTO_MANU_PARAM WHERE EMPRESA = ?", ENTIDADE).equals(Collections.singletonList("0")));
        // The same request with type "E" is accepted.
        String salvo = sip.post(page, "formPontoConfiguracao", "formPontoConfiguracao", "formPontoConfiguracao:entidade", ENTIDADE,
                "formPontoConfiguracao:evento", "973", "formPontoConfiguracao:coluna", "HE 50%", "formPontoConfiguracao:tipo_input", "E",
                "formPontoConfiguracao:salvar", "");
        // The saved column label is listed back on the page.
        assertTrue(salvo, salvo.contains("HE 50%"));
        assertEquals(Collections.singletonList("HE 50%"), query("SELECT COLUMN_LABEL FROM PTO_MANU_PARAM WHERE EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void aScheduleIsGivenToOneWorkerAndToAGroup() throws Exception {
        String page = "/sip/cadastros/cadastroJornadaEventual.xhtml";
        sip.get(page);
        sip.post(page, "formJornadaEventual", "formJornadaEventual", "formJornadaEventual:incluir", "");
        // A single-worker eventual schedule for Ana, schedule 97, from 08:00 to 17:00 on one day.
        String salvo = sip.post(page, "formJornadaEventual", "formJornadaEventual", "formJornadaEventual:editRegistro", "97001",
                "formJornadaEventual:editJornada", "97", "formJornadaEventual:editInicio_input", "10/11/2026 08:00",
                "formJornadaEventual:editTermino_input", "10/11/2026 17:00", "formJornadaEventual:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // Rows without JORNADA_COLETIVA are the ones saved for a single worker, which keeps this
        // check apart from the group rows saved below.
        assertEquals(Collections.singletonList("97001 97"), query("SELECT REGISTRO || ' ' || JORNADA FROM JORNADA_EVENTUAL WHERE EMPRESA = ?"
                + " AND JORNADA_COLETIVA IS NULL", ENTIDADE));

        page = "/sip/cadastros/cadastroJornadaColetiva.xhtml";
        sip.get(page);
        sip.post(page, "formJornadaColetiva", "formJornadaColetiva", "formJornadaColetiva:incluir", "");
        // Advancing with no worker selected is refused with a message.
        String semTrabalhador = sip.post(page, "formJornadaColetiva", "formJornadaColetiva", "formJornadaColetiva:avancar", "");
        assertTrue(semTrabalhador, semTrabalhador.contains("Para prosseguir com o cadastro, selecione no mínimo 1 trabalhador."));
        // Filtering lists the workers for selection; both are expected.
        String trabalhadores = sip.post(page, "formJornadaColetiva", "formJornadaColetiva", "formJornadaColetiva:filtrarTrabalhadores", "");
        assertEquals(trabalhadores, 2, rowKeys(trabalhadores).size());
        // The selection is sent as the comma-joined row keys of the listed workers.
        String dados = sip.post(page, "formJornadaColetiva", "formJornadaColetiva", "formJornadaColetiva:trabalhadores_selection",
                String.join(",", rowKeys(trabalhadores)), "formJornadaColetiva:avancar", "");
        assertTrue(dados, dados.contains("formJornadaColetiva:dataInicial"));
        salvo = sip.post(page, "formJornadaColetiva", "formJornadaColetiva", "formJornadaColetiva:descricao", "Coletiva Ponto IT",
                "formJornadaColetiva:jornada", "97", "formJornadaColetiva:dataInicial_input", "16/11/2026",
                "formJornadaColetiva:dataFinal_input", "20/11/2026", "formJornadaColetiva:salvar", "");
        assertTrue(salvo, salvo.contains("Registro salvo com sucesso"));
        // The group save writes one eventual row for each selected worker, linked to its
        // collective header through JORNADA_COLETIVA.
        assertEquals(Arrays.asList("97001 97", "97002 97"), query("SELECT e.REGISTRO || ' ' || e.JORNADA FROM JORNADA_EVENTUAL e"
                + " JOIN JORNADA_EVENTUAL_COLETIVA c ON c.CODIGO = e.JORNADA_COLETIVA WHERE c.EMPRESA = ? ORDER BY e.REGISTRO", ENTIDADE));
    }
}
