/*
 * Runs time-clock (REP) collection end to end against the deployed application. Each collection
 * test writes a punch file and starts a server from the stubs classes in another JVM that serves
 * it. It inserts a disabled REP_CONFIG row, enables it on the register page so the application
 * builds its timer, then polls for the timer's history row and checks the punches imported for the
 * test worker. Body EMP, a month and reference, bond, position, salary, a seven-day schedule and
 * one worker are inserted once by SQL. @Before logs each test in and selects EMP. After the class
 * every started server is destroyed and rows are removed by body and by REP ID range.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.rowKeyOf;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against the deployed EAR: time-clock devices, outside services and timers, each run from
 * the program's own start against its stand-in (stubs module, started here in its own JVM from
 * ../stubs/target/classes), on the test body EMP.
 */
public class DispositivosIT {

    /**
     * Used in every insert and delete and, with NOME, to select the body in the menu.
     */
    private static final String ENTIDADE = "EMP";
    /**
     * Also written upper-cased into each punch file's header.
     */
    private static final String NOME = "Prefeitura Dispositivos IT";
    /**
     * The worker row stores this value without its first character.
     */
    private static final String PIS = "012345678801";
    /**
     * The worker's CPF, also appended to every Portaria 671 record, and each import is expected to
     * tie those records to registro 8801.
     */
    private static final String CPF = "52998224725";
    /**
     * Static so deleteRows can destroy every server started by any test.
     */
    private static final List<Process> STAND_INS = new ArrayList<>();

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears first, so leftovers of a stopped run cannot clash with the rows below.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES (?, '2026', '12')", ENTIDADE);
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA,"
                + " PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, ENCERRADO) VALUES (8801, ?, '2026', '12', '1', 0, '2026', '12', '2026-12-01', '2026-12-31',"
                + " '2026-12-01', '2026-12-31', 'N')", ENTIDADE);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '88', 'Vinculo Dispositivos IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '8801', 'Cargo Dispositivos IT', 8801)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, 'A', 8801)", ENTIDADE);
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI, ENCAIXARBATIDAS)"
                + " VALUES (?, 88, 'Jornada Dispositivos IT', 7, '2020-01-01', 'S')", ENTIDADE);
        // One row per weekday 1 to 7, all with the same hours.
        for (int dia = 1; dia <= 7; dia++) {
            sql("INSERT INTO JORNADA_DIAS (EMPRESA, JORNADA, DIA, NOME, ENTRADA1, SAIDA1, HRNORMAIS) VALUES (?, 88, ?, ?, '08:00', '12:00', '04:00')",
                    ENTIDADE, dia, "Dia " + dia);
        }
        // Registro 8801 ties to position 8801, salary A, schedule 88 and bond 88; it is the
        // registro every expected punch carries.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, PIS, CPF, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA)"
                + " VALUES (?, '8801', '8801', '8801', 'A', 'A', 'Ana Dispositivos IT', 8801, 1, '1', '2020-01-01', ?, ?, '1', 88, '88', 200, 5)",
                ENTIDADE, PIS.substring(1), CPF);
        // For each listed table, the database catalogue names the columns of one field type and
        // length. Any such column left null in this body's rows is set to 'N'.
        for (String table : Arrays.asList("TRABALHADOR", "JORNADA", "JORNADA_DIAS", "VINCULO", "CARGOS")) {
            for (String column : query("SELECT TRIM(rf.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS rf JOIN RDB$FIELDS f"
                    + " ON f.RDB$FIELD_NAME = rf.RDB$FIELD_SOURCE WHERE rf.RDB$RELATION_NAME = ? AND f.RDB$FIELD_TYPE = 14"
                    + " AND f.RDB$FIELD_LENGTH = 1", table)) {
                sql("UPDATE " + table + " SET " + column + " = 'N' WHERE EMPRESA = ? AND " + column + " IS NULL", ENTIDADE);
            }
        }
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Servers are stopped first, before their rows go.
        for (Process p : STAND_INS) {
            p.destroy();
        }
        // History items before history, history before REP rows; the range 8800–8899 covers every
        // ID repConfig is given here.
        sql("DELETE FROM COLETOR_REP_HIST_INC WHERE COLETOR_REP_HIST_ID IN (SELECT ID FROM COLETOR_REP_HIST WHERE REP_CONFIG_ID BETWEEN 8800 AND 8899)");
        sql("DELETE FROM COLETOR_REP_HIST WHERE REP_CONFIG_ID BETWEEN 8800 AND 8899");
        sql("DELETE FROM REP_CONFIG WHERE ID BETWEEN 8800 AND 8899");
        // Devices made on the page get IDs the application assigns, so they are removed by
        // description.
        sql("DELETE FROM REP_CONFIG WHERE EMPRESA = ? AND DESCRICAO IN ('REP Dispositivos IT A', 'REP Dispositivos IT B')", ENTIDADE);
        // Occurrence rows are found through their headers, so they go while PONTO_AFD_CABECALHO
        // still exists.
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        for (String table : Arrays.asList("PONTO_AFD_RODAPE", "PONTO_AFD_RELOGIO", "PONTO_AFD_EMPRESA", "PONTO_AFD_EMPREGADO")) {
            sql("DELETE FROM " + table + " WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", ENTIDADE);
        }
        // Headers are deleted after every table that refers to them.
        for (String table : Arrays.asList("PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "TRABALHADOR", "JORNADA_DIAS", "JORNADA",
                "SALARIOS", "CARGOS", "VINCULO", "REFERENCIA", "MES")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    @Before
    public void login() throws Exception {
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        sip.get("/sip/index.xhtml");
        // Selects the body by sending the change event the menu's select would send.
        sip.ajax("/sip/index.xhtml", "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change",
                "formMenu:entidade_input", ENTIDADE + " - " + NOME);
    }

    /** Starts a stand-in of the stubs module in its own JVM and waits for its line on standard output. */
    static Process standIn(String mainClass, String... args) throws Exception {
        // Runs the same java as the test JVM, with a classpath resolved from the working
        // directory.
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("../stubs/target/classes").getAbsolutePath(), mainClass));
        cmd.addAll(Arrays.asList(args));
        // Error output is merged, so a server that writes only to stderr still unblocks the read
        // below.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Registered before the wait, so it is destroyed after the class even if the read fails.
        STAND_INS.add(p);
        // Blocks until the server writes its first byte; if it exits without output, read answers
        // -1 and the method returns anyway.
        p.getInputStream().read();
        return p;
    }

    /** The punch file a REP serves: a Portaria 1510 AFD of the test body with the given REP number and punch lines. */
    static File afd(String numeroRep, String... batidas) throws Exception {
        // Header: fixed fields, the body name left-justified and padded to 150 characters, the REP
        // number, then more fixed fields.
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000").append(String.format("%-150s", NOME.toUpperCase()))
                .append(numeroRep).append("14122026151220261512202610").append("00\r\n");
        for (String batida : batidas) {
            afd.append(batida).append("\r\n");
        }
        // The trailer carries the number of punch lines, zero-padded to nine digits (two lines
        // give "000000002").
        afd.append("999999999000000000").append(String.format("%09d", batidas.length)).append("0000000000000000009\r\n");
        File file = File.createTempFile("afd-dispositivos-", ".txt");
        file.deleteOnExit();
        // The file is written in Cp1252, the encoding the header name is written in.
        Files.write(file.toPath(), afd.toString().getBytes(Charset.forName("Cp1252")));
        return file;
    }

    /** A REP row of the test body, enabled, collected by its timer every five seconds. */
    static void repConfig(int id, int marca, int modelo, int porta, String numeroRep, String login, String senha) throws Exception {
        // The row starts disabled with a five-second schedule; habilitar turns it on through the
        // page so the timer gets built.
        sql("INSERT INTO REP_CONFIG (ID, EMPRESA, DESCRICAO, MARCA, MODELO, ENDERECO, PORTA, LOGIN, SENHA, SEGUNDO, CADA_SEGUNDO, MINUTO, CADA_MINUTO,"
                + " HORA, CADA_HORA, CADA_DIA_DA_SEMANA, CADA_DIA_DO_MES, CADA_MES, HABILITADO, NUMERO_REP, CPF_RESPONSAVEL)"
                + " VALUES (?, ?, ?, ?, ?, 'localhost', ?, ?, ?, 5, 'S', NULL, 'N', NULL, 'N', 'N', 'N', 'N', 'N', ?, '111.444.777-35')",
                id, ENTIDADE, "REP Dispositivos IT " + id, marca, modelo, porta, login, senha, numeroRep);
    }

    /** Sets the REP up through cadastroRepConfig (Alterar; model, every 5 s, Habilitado; Salvar), which creates its timer from that schedule. */
    private void habilitar(int id, String marca, String modelo, int porta, String numeroRep, String login, String senha) throws Exception {
        String page = "/sip/cadastros/cadastroRepConfig.xhtml";
        sip.get(page);
        // Filters the grid by description so the row can be selected by its key.
        sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:f_descricao", "REP Dispositivos IT " + id, "formRepConfig:filtrar", "");
        // The row key is 31 plus the ID, so 8801 gives "8832".
        String edit = sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:grid_selection", String.valueOf(31 + id), "formRepConfig:alterar", "");
        assertTrue(edit, edit.contains("REP Dispositivos IT " + id));
        // Posts brand and model by name along with the schedule, address, credentials and
        // Habilitado.
        String saved = sip.post(page, "formRepConfig", "formRepConfig", "formRepConfig:editDescricao", "REP Dispositivos IT " + id,
                "formRepConfig:editMarca_input", marca, "formRepConfig:editModelo_input", modelo,
                "formRepConfig:editSegundo", "5", "formRepConfig:editCadaSegundo_input", "on", "formRepConfig:editEndereco", "localhost", "formRepConfig:editPorta", String.valueOf(porta),
                "formRepConfig:editLogin", login, "formRepConfig:editSenha", senha, "formRepConfig:editNumero", numeroRep,
                "formRepConfig:editHabilitado_input", "on", "formRepConfig:salvar", "");
        assertTrue(saved, saved.contains("Registro salvo com sucesso"));
    }

    /** Waits up to 30 s for the timer's collection history of the REP and answers its rows (importado|msg|lastNsr). */
    private static List<String> historico(int id) throws Exception {
        // 60 tries, 500 ms apart, allow about 30 s.
        for (int i = 0; i < 60; i++) {
            List<String> rows = query("SELECT IMPORTADO || '|' || COALESCE(MSG_ERRO, '') || '|' || COALESCE(LAST_NSR, '') FROM COLETOR_REP_HIST"
                    + " WHERE REP_CONFIG_ID = ? ORDER BY ID", id);
            if (!rows.isEmpty()) {
                // The first non-empty answer is returned, and it may hold more than one row.
                return rows;
            }
            Thread.sleep(500);
        }
        // An empty answer makes the callers' get(0) throw IndexOutOfBoundsException, failing the
        // test.
        return new ArrayList<>();
    }

    private static void desabilitar(int id) throws Exception {
        // Each test calls this before its assertions, so a failing assertion does not leave the
        // REP enabled.
        sql("UPDATE REP_CONFIG SET HABILITADO = 'N' WHERE ID = ?", id);
    }

    @Test
    public void theTimerCollectsAControlIdRepAndImportsItsPunches() throws Exception {
        // Every collection test uses its own port and REP number, both ending in the digits of its
        // ID, so servers and rows never overlap.
        File afd = afd("00000000000008801", "000000002315122026080001234567880107A1", "000000003315122026120001234567880107B2");
        standIn("stubs.controlid.ControlIdRepServer", "18801", afd.getPath(), "admin", "segredo");
        repConfig(8801, 0, 8, 18801, "00000000000008801", "admin", "segredo");
        habilitar(8801, "CONTROL_ID", "IDCLASS", 18801, "00000000000008801", "admin", "segredo");
        List<String> historico = historico(8801);
        desabilitar(8801);
        // Imported S, no error message, last NSR 3.
        assertEquals(historico.toString(), "S||3", historico.get(0));
        // Both punches are stored with NSR 2 and 3 under registro 8801.
        assertEquals(Arrays.asList("2|2026-12-15|08:00|8801", "3|2026-12-15|12:00|8801"), batidas("00000000000008801"));
    }

    /** The punches the import stored from the files of a REP: nsr|data|hora|registro. */
    private static List<String> batidas(String numeroRep) throws Exception {
        return query("SELECT b.NSR || '|' || b.DATA || '|' || b.SHORA || '|' || b.REGISTRO FROM PONTO_AFD_BATIDAS b"
                + " JOIN PONTO_AFD_CABECALHO c ON c.ID_PONTO_AFD_CABECALHO = b.CABECALHO WHERE c.EMPRESA = ? AND c.NUM_FABRICACAO_REP = ?"
                + " ORDER BY b.NSR", ENTIDADE, numeroRep);
    }

    @Test
    public void theTimerCollectsAHenryRepAndImportsItsPunches() throws Exception {
        File afd = afd("00000000000008802", "0000000053161220260801012345678801", "0000000063161220261202012345678801");
        standIn("stubs.henry.HenryRepServer", "18802", afd.getPath());
        // No login: the row stores nulls and the page gets empty strings.
        repConfig(8802, 1, 2, 18802, "00000000000008802", null, null);
        habilitar(8802, "HENRY", "PRIMME_SF", 18802, "00000000000008802", "", "");
        List<String> historico = historico(8802);
        desabilitar(8802);
        assertEquals(historico.toString(), "S||6", historico.get(0));
        assertEquals(Arrays.asList("5|2026-12-16|08:01|8801", "6|2026-12-16|12:02|8801"), batidas("00000000000008802"));
    }

    /** The punch file of a Portaria 671 REP: header (REP number at column 188) and the given records. */
    static File afd671(String numeroRep, String... registros) throws Exception {
        StringBuilder afd = new StringBuilder("0000000001112345678000195").append(String.format("%-14s", "")).append(String.format("%-150s", NOME.toUpperCase()))
                .append(numeroRep).append("2026-12-012026-12-312026-12-18T10:00:00-0300003").append(String.format("%-49s", "")).append("\r\n");
        for (String registro : registros) {
            afd.append(registro).append("\r\n");
        }
        File file = File.createTempFile("afd671-dispositivos-", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), afd.toString().getBytes(Charset.forName("Cp1252")));
        return file;
    }

    @Test
    public void theTimerCollectsAnEvoRepAndImportsItsPunches() throws Exception {
        // Portaria 671 records end with the worker's CPF.
        File afd = afd671("00000000000008810", "00000000232026-12-17T08:00:00-03000" + CPF + "ABCD", "00000000332026-12-17T12:00:00-03000" + CPF + "ABCD");
        standIn("stubs.evo.EvoRepServer", "18810", afd.getPath(), "rep", "segredo");
        repConfig(8810, 5, 15, 18810, "00000000000008810", "rep", "segredo");
        habilitar(8810, "EVO", "E1", 18810, "00000000000008810", "rep", "segredo");
        List<String> historico = historico(8810);
        desabilitar(8810);
        assertEquals(historico.toString(), "S||3", historico.get(0));
        assertEquals(Arrays.asList("2|2026-12-17|08:00|8801", "3|2026-12-17|12:00|8801"), batidas("00000000000008810"));
    }

    /** The only record the Henry REP has since the collection starts is a worker's inclusion whose name holds a dash. */
    @Test
    public void theTimerCollectsAHenryRepWhoseOnlyRecordHoldsADash() throws Exception {
        // The only record is an inclusion whose name is padded to 52 characters.
        File afd = afd("00000000000008818", "0000000125161220260800I012345678801" + String.format("%-52s", "ANA-MARIA DISPOSITIVOS IT"));
        standIn("stubs.henry.HenryRepServer", "18818", afd.getPath());
        repConfig(8818, 1, 2, 18818, "00000000000008818", null, null);
        habilitar(8818, "HENRY", "PRIMME_SF", 18818, "00000000000008818", "", "");
        List<String> historico = historico(8818);
        desabilitar(8818);
        // Only success is checked, since an inclusion brings no punch to compare.
        assertTrue(historico.toString(), historico.get(0).startsWith("S||"));
    }

    @Test
    public void theTimerCollectsAHenryRepThatLogsIn() throws Exception {
        File afd = afd("00000000000008811", "0000000073171220260901012345678801", "0000000083171220261302012345678801");
        standIn("stubs.henry.HenryRepServer", "18811", afd.getPath(), "admin", "segredo");
        repConfig(8811, 1, 4, 18811, "00000000000008811", "admin", "segredo");
        habilitar(8811, "HENRY", "HEXA", 18811, "00000000000008811", "admin", "segredo");
        List<String> historico = historico(8811);
        desabilitar(8811);
        assertEquals(historico.toString(), "S||8", historico.get(0));
        assertEquals(Arrays.asList("7|2026-12-17|09:01|8801", "8|2026-12-17|13:02|8801"), batidas("00000000000008811"));
    }

    @Test
    public void aHenryRepRefusesAWrongPasswordAndNothingIsImported() throws Exception {
        File afd = afd("00000000000008812", "0000000093181220260901012345678801");
        standIn("stubs.henry.HenryRepServer", "18812", afd.getPath(), "admin", "segredo");
        // The row is given a password other than the server's.
        repConfig(8812, 1, 4, 18812, "00000000000008812", "admin", "errada");
        habilitar(8812, "HENRY", "HEXA", 18812, "00000000000008812", "admin", "errada");
        List<String> historico = historico(8812);
        desabilitar(8812);
        // The history must mark the collection as not imported, and no punch may be stored.
        assertTrue(historico.toString(), historico.get(0).startsWith("N|"));
        assertEquals(new ArrayList<String>(), batidas("00000000000008812"));
    }

    @Test
    public void theTimerCollectsAnRwtechRepAndImportsItsPunches() throws Exception {
        // Passed to the server and stored in the REP's password field.
        String chave = "000102030405060708090a0b0c0d0e0f";
        File afd = afd671("00000000000008813", "00000000232026-12-18T08:01:00-03000" + CPF + "ABCD", "00000000332026-12-18T12:02:00-03000" + CPF + "ABCD");
        standIn("stubs.rwtech.RwtechRepServer", "18813", afd.getPath(), chave);
        repConfig(8813, 4, 9, 18813, "00000000000008813", null, chave);
        habilitar(8813, "RWTECH", "PROX_S", 18813, "00000000000008813", "", chave);
        List<String> historico = historico(8813);
        desabilitar(8813);
        assertEquals(historico.toString(), "S||3", historico.get(0));
        assertEquals(Arrays.asList("2|2026-12-18|08:01|8801", "3|2026-12-18|12:02|8801"), batidas("00000000000008813"));
    }

    @Test
    public void theTimerCollectsAnRwtechRepsLastPunchMadeOnTheHour() throws Exception {
        String chave = "000102030405060708090a0b0c0d0e0f";
        // The last record falls at zero minutes and must be stored with those minutes.
        File afd = afd671("00000000000008817", "00000000232026-12-19T08:01:00-03000" + CPF + "ABCD", "00000000332026-12-19T12:00:00-03000" + CPF + "ABCD");
        standIn("stubs.rwtech.RwtechRepServer", "18817", afd.getPath(), chave);
        repConfig(8817, 4, 9, 18817, "00000000000008817", null, chave);
        habilitar(8817, "RWTECH", "PROX_S", 18817, "00000000000008817", "", chave);
        List<String> historico = historico(8817);
        desabilitar(8817);
        assertEquals(historico.toString(), "S||3", historico.get(0));
        assertEquals(Arrays.asList("2|2026-12-19|08:01|8801", "3|2026-12-19|12:00|8801"), batidas("00000000000008817"));
    }

    /** Two REPs made on cadastroRepConfig; the second, edited to the first one's number, is refused and keeps its own. */
    @Test
    public void aRepEditedToTheNumberOfAnotherRepIsRefused() throws Exception {
        String page = "/sip/cadastros/cadastroRepConfig.xhtml";
        String f = "formRepConfig";
        // Both REPs are saved through the page with distinct numbers.
        assertTrue(incluir(sip, "cadastroRepConfig", f, f + ":editDescricao", "REP Dispositivos IT A", f + ":editMarca_input", "HENRY",
                f + ":editNumero", "00000000000008815").contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroRepConfig", f, f + ":editDescricao", "REP Dispositivos IT B", f + ":editMarca_input", "HENRY",
                f + ":editNumero", "00000000000008816").contains("Registro salvo com sucesso"));
        // Loads the page, then filters its grid to the second REP.
        String listado = submit(sip, page, sip.get(page), f, f + ":filtrar", f + ":f_descricao", "REP Dispositivos IT B");
        String edicao = sip.post(page, f, f, f + ":grid_selection", rowKeyOf(listado, "REP Dispositivos IT B"), f + ":alterar", "");
        // Saves the second REP with the first one's number.
        String recusado = submit(sip, page, edicao, f, f + ":salvar", f + ":editNumero", "00000000000008815");
        assertTrue(recusado, recusado.contains("O sistema já possui um REP cadastrado com este número de relógio"));
        // Both rows keep their own numbers after the refusal.
        assertEquals(Arrays.asList("REP Dispositivos IT A|00000000000008815", "REP Dispositivos IT B|00000000000008816"), query("SELECT DESCRICAO || '|' || NUMERO_REP"
                + " FROM REP_CONFIG WHERE EMPRESA = ? AND DESCRICAO IN ('REP Dispositivos IT A', 'REP Dispositivos IT B') ORDER BY DESCRICAO", ENTIDADE));
    }

    @Test
    public void theTimerCollectsAHenryPrimmeAcessoRepAndImportsItsPunches() throws Exception {
        File afd = afd("00000000000008814", "0000000103181220260801012345678801", "0000000113181220261202012345678801");
        standIn("stubs.henry.HenryPrimmeRepServer", "18814", afd.getPath());
        repConfig(8814, 1, 3, 18814, "00000000000008814", null, null);
        habilitar(8814, "HENRY", "PRIMME_ACESSO", 18814, "00000000000008814", "", "");
        List<String> historico = historico(8814);
        desabilitar(8814);
        // Last NSR 11, with both punches expected below.
        assertEquals(historico.toString(), "S||11", historico.get(0));
        assertEquals(Arrays.asList("10|2026-12-18|08:01|8801", "11|2026-12-18|12:02|8801"), batidas("00000000000008814"));
    }
}
