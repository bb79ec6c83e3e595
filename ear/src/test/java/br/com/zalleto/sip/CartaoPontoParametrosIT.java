/*
 * Builds body 9P2 with an open October 2094 reference, events for absent hours, absent days and
 * 50% overtime, an absence parameter, a Monday-to-Friday schedule, two workers and one occurrence
 * type. It then sets its null one-letter flags to 'N', and as admin uploads the punch file from
 * afd(), processes it and fits it for both workers. The tests save the overtime parameter through
 * salvarParametro, calculate the month through calcular and read the results back with eventos.
 * The ACJEF test calculates for itself when no result is present yet, so the tests need no fixed
 * order. deleteRows runs before the setup and after the class.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time clock's overtime parameters, individual occurrences and ACJEF export against the deployed
 * EAR, as admin with the body 9P2: October 2094, two workers with a fixed 8-hour schedule (Monday to
 * Friday, 08:00-12:00 and 13:00-17:00). From a punch file imported and fitted from their pages,
 * Carla comes in 30 minutes late on Monday 04/10, leaves two hours late on Tuesday 05/10 and is
 * absent on Wednesday 06/10; Daniel keeps his schedule. The fitting hands out each worker's block of
 * time-card codes downwards, so the codes do not follow the order of worker and day.
 */
public class CartaoPontoParametrosIT {

    private static final String ENTIDADE = "9P2";
    private static final String NOME = "Prefeitura Parametros IT";
    private static final String PARAMETRO = "/sip/cadastros/cadastroParametroHoraExtra.xhtml";
    private static final String OCORRENCIA = "/sip/relatorios/lancamentoOcorrencia.xhtml";
    /**
     * Captures the text of each PrimeFaces message summary or detail element; messages() joins the
     * captures for assertion output.
     */
    private static final Pattern MESSAGE = Pattern.compile("ui-messages-\\w+-(?:summary|detail)\">([^<]*)<");

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // A plain INSERT is enough because deleteRows has just removed the body and everything
        // under it.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '94.100.000/0001-94', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2094', '10')", ENTIDADE);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (94101, ?, '2094', '10', '1', 0, '2094', '10', '2094-10-01', '2094-10-31',"
                + " '2094-10-01', '2094-10-31', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '41', 'Vinculo Parametros IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '9411', 'Cargo Parametros IT', 94101)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 94101)", ENTIDADE);
        // 941 and 942 are the hours and days events named by the absence parameter; 943 with 50
        // percent is the event the overtime parameter page saves.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '941', 'Falta horas', '06')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES (?, '942', 'Falta dias', '06')", ENTIDADE);
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO, PERCENTUAL) VALUES (?, '943', 'Hora extra 50%', '01', 50)", ENTIDADE);
        // Ties vinculo 41 and schedule 41 to events 941 and 942; the calculation is expected to
        // post 941 for Carla's late arrival and 942 for her absent day.
        sql("INSERT INTO PARAMFALTAS (CODIGO, EMPRESA, VINCULO, JORNADA, EVENTO_HORAS, EVENTO_DIAS) VALUES (94101, ?, '41', 41, '941', '942')", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 41, 'Jornada Parametros IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // Days 1 to 5, Monday to Friday, get 08:00-12:00 and 13:00-17:00; Saturday and Sunday rows
        // are inserted with no times.
        String[] dias = {"Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo"};
        for (int dia = 1; dia <= 7; dia++) {
            if (dia <= 5) {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, ENTRADA2, SAIDA2, HRNORMAIS, PERIODO2)"
                        + " VALUES (?, 41, ?, ?, '08:00', '12:00', '13:00', '17:00', '08:00', 'S')", ENTIDADE, dia, dias[dia - 1]);
            } else {
                sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME) VALUES (?, 41, ?, ?)", ENTIDADE, dia, dias[dia - 1]);
            }
        }
        String[][] trabalhadores = {{"94101", "Carla Parametros IT", "94100000011"}, {"94102", "Daniel Parametros IT", "94100000022"}};
        for (String[] t : trabalhadores) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                    + " SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                    + " VALUES (?, ?, '9411', '9411', 'A', 'A', ?, ?, 1, '1', '2020-01-01', ?, '1', 41, '41', 200, 5)",
                    ENTIDADE, t[0], t[1], Integer.valueOf(t[0]), t[2]);
        }
        // The occurrence test searches this type by its id "94101".
        sql("INSERT INTO TIPO_OCORRENCIA (ID, NOME) VALUES (94101, 'Servico externo Parametros IT')");
        // The one-letter flags (S/N) the fitting and the calculation read are "no" unless set above;
        // the overtime parameter's are set by its page.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "EVENTOS", "PARAMFALTAS", "VINCULO", "CARGOS")) {
            // Reads the Firebird catalog for this table's columns whose domain has type 14 and
            // length 1, the CHAR(1) columns.
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                // Only this body's rows and only NULL values change; the table and column names
                // come from the catalog query, not from input.
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }

        // The punches imported and fitted from their pages.
        SipClient admin = new SipClient();
        // @BeforeClass is static and cannot use the instance's client, so the setup logs in a
        // client of its own.
        login(admin);
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        admin.get(page);
        // Pressing importar first opens the upload form the next request posts to.
        admin.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        // The uploaded file's name must come back in the page for the upload to count.
        assertTrue(admin.upload(page, "formImportacao", "formImportacao:upload", "AFD9P2.txt", afd()).contains("AFD9P2.txt"));
        // Processes the uploaded file into reference 10/2094.
        String importado = admin.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2094", "formImportacao:mes", "10",
                "formImportacao:processar", "");
        assertTrue(importado, importado.contains("Importação realizada com sucesso."));
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        admin.get(page);
        String encaixado = admin.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2094", "formEncaixador:mes", "10",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        // "2 de 2" means both workers of the body were fitted.
        assertTrue(encaixado, encaixado.contains("2 de 2"));
    }

    /** The punch file: header, then the punches of 04 to 06 October 2094. */
    private static byte[] afd() {
        // A single fixed-width header line: the body's name is left-justified and padded to 150
        // characters with %-150s, and the line ends in CRLF like every punch line.
        StringBuilder afd = new StringBuilder("0000000001194100000000194000000000000")
                .append(String.format("%-150s", "PREFEITURA PARAMETROS IT")).append("00004000000009701").append("04102094061020940710209408").append("00\r\n");
        // NSR runs from 1 across the whole file: Carla has 8 punches and Daniel 12, so the last is
        // 20.
        int nsr = 1;
        for (String dia : new String[] {"04", "05", "06"}) {
            // The punch lines carry each worker's 11-digit PIS with a leading zero, 12 digits in
            // all.
            for (String pis : new String[] {"094100000011", "094100000022"}) {
                boolean carla = pis.equals("094100000011");
                if (carla && dia.equals("06")) {
                    continue; // absent
                }
                // The regular day; each worker's day gets a fresh copy, so the changes below stay
                // on one day.
                String[] batidas = {"0800", "1200", "1300", "1700"};
                if (carla && dia.equals("04")) {
                    batidas[0] = "0830"; // late arrival
                }
                if (carla && dia.equals("05")) {
                    batidas[3] = "1900"; // two hours' overtime
                }
                for (String batida : batidas) {
                    // A punch line is the 9-digit NSR, then 3, the day, "102094", the time and the
                    // PIS; Carla's first one is 000000001 3 04 102094 0830 094100000011 without
                    // the spaces.
                    afd.append(String.format("%09d3%s102094%s%s\r\n", nsr++, dia, batida, pis));
                }
            }
        }
        // The file is built from ASCII text only, so US-ASCII bytes keep one byte per character.
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // These two tables are reached through the import headers and the cards of the body, and
        // they go before the punches and cards they point at.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        sql("DELETE FROM PONTO_TIPO_OCORRENCIA WHERE PONTO_ID IN (SELECT CODIGO FROM PONTO WHERE EMPRESA = ?)", ENTIDADE);
        // The order runs from dependent tables to the ones they refer to, ending with references
        // and months.
        for (String table : Arrays.asList("PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO_AVISOS", "PONTO_EVENTOS", "PONTO", "PONTO_MES",
                "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "PARAMHORAEXTRA", "PARAMFALTAS", "EVENTOS", "SALARIOS", "CARGOS", "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM TIPO_OCORRENCIA WHERE ID = 94101");
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    private static void login(SipClient sip) throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    @Before
    public void login() throws Exception {
        login(sip);
    }

    /**
     * Returns every captured message followed by a space, or an empty string when the page has
     * none.
     */
    private static String messages(String page) {
        Matcher m = MESSAGE.matcher(page);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            out.append(m.group(1)).append(' ');
        }
        return out.toString();
    }

    /** Saves the overtime parameter of the schedule from its page, every field as a browser posts it. */
    private String salvarParametro() throws Exception {
        // Removing a saved parameter first lets incluir create one afresh whichever test runs
        // first.
        sql("DELETE FROM PARAMHORAEXTRA WHERE EMPRESA = ?", ENTIDADE);
        sip.get(PARAMETRO);
        String form = sip.post(PARAMETRO, "formParametroHoraExtra", "formParametroHoraExtra", "formParametroHoraExtra:incluir", "");
        // The inclusion form must show the interjornada and DSR weekday fields before the save is
        // posted.
        assertTrue(form, form.contains("formParametroHoraExtra:editInterjornada") && form.contains("formParametroHoraExtra:editDiaSemanaDSR"));
        String f = "formParametroHoraExtra:";
        // Posts event 943, vinculo 41, schedule 41, the whole day 00:00-23:59, no DSR weekday,
        // weekday PADRAO, no daily limit and only the reduced night hour checkbox on, which the
        // stored row is then checked against.
        return sip.post(PARAMETRO, "formParametroHoraExtra", "formParametroHoraExtra", f + "editEvento", "943", f + "editVinculo", "41",
                f + "editJornada", "41", f + "editInicio", "00:00", f + "editFim", "23:59", f + "editDiaSemanaDSR_input", "",
                f + "editDiaSemana_input", "PADRAO", f + "editHoraLimiteDia", "", f + "editIgnorarHoraReduzidaAdNoturno_input", "on", f + "salvar", "");
    }

    /** Calculates October 2094 from its page. */
    private String calcular() throws Exception {
        String page = "/sip/relatorios/calculatorOfBatidas.xhtml";
        sip.get(page);
        // Empty registry and name mean all workers; the page reports "2 de 2" when both are done.
        return sip.post(page, "formCalculo", "formCalculo", "formCalculo:ano", "2094", "formCalculo:mes", "10",
                "formCalculo:registro", "", "formCalculo:nome", "", "formCalculo:calcular", "");
    }

    private static List<String> eventos(String registro, String data) throws Exception {
        // Formats each event of a worker's card on one date as code, a space and quantity with two
        // decimals, for example "941 0.30".
        return query("SELECT TRIM(e.EVENTO) || ' ' || CAST(e.QTDE AS NUMERIC(9,2)) FROM PONTO_EVENTOS e JOIN PONTO p ON p.CODIGO = e.CODPONTO"
                + " WHERE e.EMPRESA = ? AND e.REGISTRO = ? AND p.DATA = ?", ENTIDADE, registro, data);
    }

    @Test
    public void theOvertimeParameterIsSavedWithEveryFieldAndTheCardIsCalculatedWithIt() throws Exception {
        String salvo = salvarParametro();
        assertTrue(messages(salvo), salvo.contains("Registro salvo com sucesso"));
        // The flags the calculation reads are saved, none left NULL.
        assertEquals(Collections.singletonList("943 41 41 00:00-23:59 0 N N N N N S"), query("SELECT TRIM(EVENTO) || ' ' || VINCULO || ' ' || JORNADA"
                + " || ' ' || PERIODOINI || '-' || PERIODOFIM || ' ' || DIA_SEMANA || ' ' || FERIADO || ' ' || DSR || ' ' || INTERVALO || ' '"
                + " || EXCLUSIVO_DSR_FERIADO || ' ' || INTERJORNADA || ' ' || IGNORAR_HORA_REDUZIDA_ADNOTURNO FROM PARAMHORAEXTRA WHERE EMPRESA = ?", ENTIDADE));

        String calculado = calcular();
        assertTrue(calculado, calculado.contains("O processo foi realizado com sucesso.") && calculado.contains("2 de 2"));
        // Carla's 30-minute late arrival on 04/10 is posted as 941 with 0.30.
        assertEquals(Collections.singletonList("941 0.30"), eventos("94101", "2094-10-04"));
        // Her 19:00 exit on 05/10, two hours past 17:00, is posted as 943 with 2.00.
        assertEquals(Collections.singletonList("943 2.00"), eventos("94101", "2094-10-05"));
        // Her absence on 06/10 is posted as a whole 8-hour day, 942 with 8.00; Daniel's regular
        // 05/10 has no event.
        assertEquals(Collections.singletonList("942 8.00"), eventos("94101", "2094-10-06"));
        assertEquals(Collections.emptyList(), eventos("94102", "2094-10-05"));
    }

    @Test
    public void anOccurrenceIsPostedForOneWorkerAndNotTwice() throws Exception {
        sip.get(OCORRENCIA);
        String f = "formLancamentoOcorrencia";
        String form = sip.post(OCORRENCIA, f, f, f + ":incluir", "");
        // Picks the value of the reference option whose label is 10/2094.
        Matcher referencia = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>10/2094<").matcher(form);
        assertTrue(form, referencia.find() && form.contains(f + ":editTrabalhador"));
        String[] lancamento = null;
        for (int vez = 1; vez <= 2; vez++) {
            // Starts a new individual entry each time round, so the second save is a new entry and
            // not an edit of the first.
            sip.ajax(OCORRENCIA, f, f + ":novoIndividual", f + ":novoIndividual", "@form", f + ":novoIndividual", f + ":novoIndividual");
            String trabalhador = sip.ajax(OCORRENCIA, f, f + ":editTrabalhador", f + ":editTrabalhador", f + ":editTrabalhador",
                    f + ":editTrabalhador_query", "Carla Parametros");
            // Takes the hidden value of the search item labelled with Carla's registry and name.
            Matcher t = Pattern.compile("data-item-value=\"([^\"]+)\"[^>]*data-item-label=\"94101 - Carla Parametros IT\"").matcher(trabalhador);
            assertTrue(trabalhador, t.find());
            String tipo = sip.ajax(OCORRENCIA, f, f + ":editTipoOcorrencia", f + ":editTipoOcorrencia", f + ":editTipoOcorrencia",
                    f + ":editTipoOcorrencia_query", "94101");
            Matcher o = Pattern.compile("data-item-value=\"([^\"]+)\"").matcher(tipo);
            assertTrue(tipo, o.find());
            // Each search field is posted with both its visible label and its hidden value, and
            // the occurrence covers 07/10/2094 alone.
            lancamento = new String[]{f, f, f + ":editTrabalhador_input", "94101 - Carla Parametros IT", f + ":editTrabalhador_hinput", t.group(1),
                f + ":editReferencia_input", referencia.group(1), f + ":editTipoOcorrencia_input", "Servico externo Parametros IT",
                f + ":editTipoOcorrencia_hinput", o.group(1), f + ":editLocalTrabalho_input", "", f + ":editLocalTrabalho_hinput", "",
                f + ":editDivisao_input", "", f + ":editDivisao_hinput", "", f + ":editDataInicial_input", "07/10/2094",
                f + ":editDataFinal_input", "07/10/2094", f + ":salvar", ""};
            String salvo = sip.post(OCORRENCIA, lancamento);
            // Posted once; the second time the service refuses it.
            assertTrue(messages(salvo), salvo.contains(vez == 1 ? "Registro salvo com sucesso"
                    : "já foi lançada para o trabalhador 94101 - Carla Parametros IT, na data 07/10/2094"));
        }
        // After two attempts there must be exactly one occurrence, on Carla's 07/10 card.
        assertEquals(Collections.singletonList("94101 2094-10-07 94101"), query("SELECT p.REGISTRO || ' ' || p.DATA || ' ' || o.TIPO_OCORRENCIA_ID"
                + " FROM PONTO_TIPO_OCORRENCIA o JOIN PONTO p ON p.CODIGO = o.PONTO_ID WHERE p.EMPRESA = ?", ENTIDADE));
    }

    @Test
    public void theAcjefFileCarriesTheOvertimeAndTheAbsences() throws Exception {
        // Calculates only when Carla's 05/10 has no event yet, that is when the overtime test has
        // not run before this one.
        if (eventos("94101", "2094-10-05").isEmpty()) {
            assertTrue(salvarParametro().contains("Registro salvo com sucesso"));
            assertTrue(calcular().contains("2 de 2"));
        }
        // The codes do not follow worker and day: the last ponto of the month has a lower code than the first.
        assertTrue(Integer.parseInt(query("SELECT CODIGO FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '94101' AND DATA = '2094-10-01'", ENTIDADE).get(0))
                > Integer.parseInt(query("SELECT CODIGO FROM PONTO WHERE EMPRESA = ? AND REGISTRO = '94102' AND DATA = '2094-10-31'", ENTIDADE).get(0)));
        String page = "/sip/relatorios/exportarDeControleDaJornadas.xhtml";
        sip.get(page);
        String arquivo = sip.post(page, "formExportar", "formExportar", "formExportar:mes_input", "OUTUBRO", "formExportar:ano", "2094",
                "formExportar:exportar", "");
        // The export is expected as a download, which the Content-Disposition header of the last
        // response shows.
        assertTrue(arquivo, sip.last().headers().firstValue("Content-Disposition").orElse("").contains("attachment"));
        // A type 3 line a day: PIS, date, first entry, schedule, hours worked and at night, the
        // overtime (hours, percentage, D) and the absent hours.
        assertTrue(arquivo, arquivo.contains("3094100000011041020940830000107300000" + "00000000 00000000 00000000 00000000 " + "0030"));
        assertTrue(arquivo, arquivo.contains("3094100000011051020940800000210000000" + "02005000D" + "00000000 00000000 00000000 " + "0000"));
        assertTrue(arquivo, arquivo.contains("3094100000011061020940000000300000000" + "00000000 00000000 00000000 00000000 " + "0800"));
        assertTrue(arquivo, arquivo.contains("3094100000022051020940800000208000000" + "00000000 00000000 00000000 00000000 " + "0000"));
    }
}
