package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against the deployed EAR: the updater (/sip/versao?atualizar=) through the download-server stand-in
 * (stubs.instalador, started here in its own JVM from ../stubs/target/classes), and the nightly timers the server
 * registers on start (temporary-file cleaner, return to the previous position and salary), each fired once through
 * the server's management (jboss-cli, :trigger on the bean's timer) on data whose date has come, on the test body EMP.
 * The server runs with -Dsip.instalador.url=http://localhost:18880/instalador/instalador-console.zip
 * -Dinstalador.modulos=/tmp/sip-instalador-modulos.txt; jboss-cli is taken from sip.wildfly (else $WF_HOME, else
 * ../target/wildfly-26.1.3.Final, where start.sh provisions it), its management port from sip.url's port + 1910.
 */
public class ServicosExternosIT {

    private static final String ENTIDADE = "EMP";
    private static final String NOME = "Prefeitura Servicos Externos IT";
    private static final String WILDFLY = System.getProperty("sip.wildfly",
            System.getenv().getOrDefault("WF_HOME", "../target/wildfly-26.1.3.Final"));
    private static final int GERENCIA = URI.create(SipClient.BASE).getPort() + 1910;
    private static final File MODULOS = new File("/tmp/sip-instalador-modulos.txt");
    private static final File SIP_TEMP = new File(System.getProperty("java.io.tmpdir"), "sip");
    private static final List<Process> STAND_INS = new ArrayList<>();

    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        java.sql.Date ontem = java.sql.Date.valueOf(LocalDate.now().minusDays(1));
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, TIPOID) VALUES (?, ?, '12.345.678/0001-95', 'CNPJ')", ENTIDADE, NOME);
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME) VALUES (?, '76', 'Vinculo Servicos IT')", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '7601', 'Cargo efetivo IT', 7601)", ENTIDADE);
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, NOME, ID) VALUES (?, '7602', 'Cargo temporario IT', 7602)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, '7601', 7601)", ENTIDADE);
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID) VALUES (?, '7602', 7602)", ENTIDADE);
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO,"
                + " SITUACAO, DTADMISSAO, VINCULO, HORASMES, DIASSEMANA)"
                + " VALUES (?, '7601', '7602', '7601', '7602', '7601', 'Bia Servicos IT', 7601, 1, '1', '2020-01-01', '76', 200, 5)", ENTIDADE);
        // Moved for a while to position 7602 and salary 7602; both ended yesterday.
        sql("INSERT INTO HISTTRAB_CARGO (ID, ITEM, EMPRESA, REGISTRO, CARGO, ANTERIOR, DHTRANSF, DATA_TERMINO, RETORNO_AUTOMATICO_EXECUTADO)"
                + " VALUES (7601, 1, ?, '7601', '7602', '7601', '2026-01-02', ?, 'N')", ENTIDADE, ontem);
        sql("INSERT INTO HISTTRAB_SALARIO (EMPRESA, REGISTRO, REFSAL, ITEM, ANTERIOR, DHTRANSF, DATAINICIO_VIGENCIA, DATAFINAL_VIGENCIA,"
                + " RETORNO_AUTOMATICO_EXECUTADO) VALUES (?, '7601', '7602', 1, '7601', '2026-01-02', '2026-01-02', ?, 'N')", ENTIDADE, ontem);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        for (Process p : STAND_INS) {
            p.destroy();
        }
        for (String table : Arrays.asList("HISTTRAB_CARGO", "HISTTRAB_SALARIO", "TRABALHADOR", "SALARIOS", "CARGOS", "VINCULO")) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", ENTIDADE);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    /** Starts a stand-in of the stubs module in its own JVM and waits for its line on standard output. */
    static Process standIn(String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("../stubs/target/classes").getAbsolutePath(), mainClass));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        STAND_INS.add(p);
        p.getInputStream().read();
        return p;
    }

    /** Runs one jboss-cli command against the server's management and answers its output. */
    private static String cli(String command) throws Exception {
        Process p = new ProcessBuilder(new File(WILDFLY, "bin/jboss-cli.sh").getAbsolutePath(), "--controller=localhost:" + GERENCIA, "-c",
                "--command=" + command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /** Fires once every timer the server registered on start for the bean, as its schedule would; answers how many. */
    private static int disparar(String bean) throws Exception {
        String timers = "/deployment=sip.ear/subdeployment=sip-ejb-3.7.jar/subsystem=ejb3/stateless-session-bean=" + bean + "/service=timer-service";
        Matcher id = Pattern.compile("\"([0-9a-f-]{36})\"").matcher(cli(timers + ":read-children-names(child-type=timer)"));
        int n = 0;
        while (id.find()) {
            String out = cli(timers + "/timer=" + id.group(1) + ":trigger");
            assertTrue(out, out.contains("success"));
            n++;
        }
        return n;
    }

    @Test
    public void theUpdaterDownloadsTheInstallerFromTheDownloadServerAndRunsIt() throws Exception {
        Files.write(MODULOS.toPath(), "2;9.9.1;1;/sip\n".getBytes(StandardCharsets.UTF_8));
        standIn("stubs.instalador.DownloadServer", "18880", Files.createTempDirectory("downloads-it").toString());
        File log = new File(SIP_TEMP, "Instalador-Java-Acme-Console/instalador-console.log");
        log.delete();
        String body = sip.get("/sip/versao?atualizar=9.9.1");
        assertTrue(body, body.contains("Atualização iniciada"));
        for (int i = 0; i < 40 && !log.exists(); i++) {
            Thread.sleep(250);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).startsWith("instalar-modulo id=2 "));
        // A version the module list does not hold: the servlet says so and starts nothing.
        String indisponivel = sip.get("/sip/versao?atualizar=9.9.2");
        assertTrue(indisponivel, indisponivel.contains(" 9.9.2 Indispon"));
    }

    @Test
    public void theNightlyCleanerRemovesOldTemporaryFilesOnly() throws Exception {
        File pasta = new File(SIP_TEMP, "servicos-externos-it");
        pasta.mkdirs();
        File velho = new File(pasta, "velho.txt");
        File novo = new File(pasta, "novo.txt");
        Files.write(velho.toPath(), "velho".getBytes(StandardCharsets.UTF_8));
        Files.write(novo.toPath(), "novo".getBytes(StandardCharsets.UTF_8));
        velho.setLastModified(System.currentTimeMillis() - 3600_000L);
        assertEquals(1, disparar("CleanerOfTempFilesServiceImpl"));
        assertFalse(velho.exists());
        assertTrue(novo.exists());
        novo.delete();
    }

    @Test
    public void theNightlyReturnPutsTheWorkerBackInThePreviousPositionAndSalary() throws Exception {
        assertEquals(2, disparar("CadastroHistoricoTrabalhadorServiceImpl"));
        assertEquals(Arrays.asList("7601|7601"), query("SELECT TRIM(CARGOATUAL) || '|' || TRIM(REFSALATUAL) FROM TRABALHADOR"
                + " WHERE EMPRESA = ? AND REGISTRO = '7601'", ENTIDADE));
        assertEquals(Arrays.asList("7602|7601|S", "7601|7602|N"), query("SELECT TRIM(CARGO) || '|' || TRIM(ANTERIOR) || '|'"
                + " || COALESCE(NULLIF(TRIM(RETORNO_AUTOMATICO_EXECUTADO), ''), 'N') FROM HISTTRAB_CARGO WHERE EMPRESA = ? AND REGISTRO = '7601'"
                + " ORDER BY IIF(ID = 7601, 0, 1)", ENTIDADE));
        assertEquals(Arrays.asList("7602|7601|S", "7601|7602|N"), query("SELECT TRIM(REFSAL) || '|' || TRIM(ANTERIOR) || '|'"
                + " || COALESCE(NULLIF(TRIM(RETORNO_AUTOMATICO_EXECUTADO), ''), 'N') FROM HISTTRAB_SALARIO WHERE EMPRESA = ? AND REGISTRO = '7601'"
                + " ORDER BY ITEM", ENTIDADE));
    }

    @Test
    public void theServerLogAnswersAParameterThatIsNoWholeNumberWithItsMessage() throws Exception {
        sip.login("admin", "admin");
        HttpResponse<byte[]> log = sip.download("/sip/log?linhas=1.5");
        String body = new String(log.body(), StandardCharsets.ISO_8859_1);
        assertEquals(body, 200, log.statusCode());
        assertTrue(body, body.contains("Informe /log?linhas=10"));
    }

    @Test
    public void thePortalsUpdaterAnswersAClientWithoutUserAgentThatItIsUpToDate() throws Exception {
        SipClient admin = PortalSupervisaoIT.sipUser("admin", "admin");
        CookieManager cookies = (CookieManager) admin.http.cookieHandler().get();
        StringBuilder cookie = new StringBuilder();
        for (HttpCookie c : cookies.getCookieStore().get(URI.create(SipClient.BASE + "/sipweb/"))) {
            cookie.append(c.getName()).append('=').append(c.getValue()).append("; ");
        }
        URI base = URI.create(SipClient.BASE);
        String answer;
        // A plain HTTP client that sends no User-Agent header.
        try (Socket socket = new Socket(base.getHost(), base.getPort())) {
            socket.getOutputStream().write(("GET /sipweb/versao?atualizar=3.7 HTTP/1.1\r\nHost: " + base.getHost() + "\r\nCookie: " + cookie
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            answer = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.contains("SIPWeb já está atualizado, versão: 3.7"));
    }
}
