package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's audit-court and state export pages (/sipweb/admin) on body EMP, AUDESP entity 8900 of municipality 8900:
 * position 8901 (Professor AUDESP, complete, created in March 2025) and position 8902 (Vigia AUDESP, without weekly
 * hours), with worker 008901 in position 8901. The SIP user TRIB89 (password 123, not SUPERUSER) has a profile with
 * the AUDESP files page only; admin opens every page.
 */
public class PortalTribunaisIT {

    private static final String A = "/sipweb/admin/";
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, ENTIDADE_AUDESP, MUNICIPIO_AUDESP, TIPO) "
                + "VALUES ('EMP', 'Prefeitura dos Tribunais', '89000000000189', 1, 30, 8900, '8900', 1)");
        sql("UPDATE OR INSERT INTO INSTRUCAO (CODIGO, NOME, RAIS, CODIGO_AUDESP) VALUES ('89', 'Superior AUDESP', '9', 5) MATCHING (CODIGO)");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, HORASEMANAL, DTCRIACAO, "
                + "VAGACONTRATO, ENVIAR_AUDESP) VALUES ('EMP', '8901', 8901, 'Professor AUDESP', '231205', '1', 1, 0, '89', 40, DATE '2025-03-10', 2, 'S')");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, DTCRIACAO, "
                + "VAGACONTRATO, ENVIAR_AUDESP) VALUES ('EMP', '8902', 8902, 'Vigia AUDESP', '517420', '1', 1, 0, '89', DATE '2025-03-11', 1, 'S')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('EMP', '01', 8900, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('EMP', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('EMP', 1, 'Comercial', 1, DATE '2020-01-01')");
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (8900, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', 'EMP')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL) VALUES ('EMP', '008901', 'Helena Tribunal Souza', 8901, 1, "
                + "'89000000001', '89000000101', DATE '1985-04-02', '8901', '8901', '01', '01', '1', DATE '2025-03-17', '01', 1, 'F', 'a', '1', '1', "
                + "'N', 'N', 'N', 'N', 'N', 40, 8900, 1, '1')");
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (8900, 'TRIB89', 'Usuário Tribunais', ?, ?, 'S', 'N', 'EMP', '008901')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (8900, 'Tribunais')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (8900, 8900)");
        sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (8900, 1300, 'N', 'N', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 8900");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 8900");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 8900");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 8900");
        sql("DELETE FROM SCPI_WS_CONFIG WHERE URL LIKE 'http://scpi89.exemplo/%'");
        for (String table : new String[]{"TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP'");
        }
        sql("DELETE FROM INSTRUCAO WHERE CODIGO = '89'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    /** Logs a SIP user in through the portal's login. */
    static SipClient sipUser(String usuario, String senha) throws Exception {
        SipClient sip = new SipClient();
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", usuario, "formLogin:password", senha, "formLogin:entrar", "");
        return sip;
    }

    /** The text of every entry of a zip, by name. */
    static String zip(byte[] bytes) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                text.append("== ").append(entry.getName()).append('\n').append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    /** The page contents of a PDF, inflated from their FlateDecode streams. */
    static String pdf(byte[] bytes) {
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(pdf.substring(0, Math.min(200, pdf.length())), pdf.startsWith("%PDF"));
        StringBuilder text = new StringBuilder();
        Matcher stream = Pattern.compile("stream\r?\n").matcher(pdf);
        while (stream.find()) {
            try {
                Inflater inflater = new Inflater();
                inflater.setInput(bytes, stream.end(), bytes.length - stream.end());
                byte[] out = new byte[1 << 16];
                int n = inflater.inflate(out);
                text.append(new String(out, 0, n, StandardCharsets.ISO_8859_1));
            } catch (DataFormatException e) {
                // not a compressed stream
            }
        }
        return text.toString();
    }

    /** The name, value pairs of the checkboxes of a list whose label contains one of the texts. */
    static List<String> checkboxes(String page, String list, String... labels) {
        List<String> fields = new ArrayList<>();
        Matcher m = Pattern.compile("name=\"(" + Pattern.quote(list) + ")\"[^>]*value=\"([^\"]*)\"[\\s\\S]*?<label[^>]*>([^<]*)</label>").matcher(page);
        while (m.find()) {
            for (String label : labels) {
                if (m.group(3).contains(label)) {
                    fields.add(m.group(1));
                    fields.add(m.group(2));
                }
            }
        }
        return fields;
    }

    /** The page's select menus at their first option, but for those given, then the given name, value pairs. */
    static String[] selects(String page, String... fields) {
        List<String> all = new ArrayList<>();
        String[] first = PortalIT.selects(page);
        for (int i = 0; i < first.length; i += 2) {
            if (!Arrays.asList(fields).contains(first[i])) {
                all.add(first[i]);
                all.add(first[i + 1]);
            }
        }
        all.addAll(Arrays.asList(fields));
        return all.toArray(new String[0]);
    }

    static String[] join(String[] a, List<String> b, String... c) {
        List<String> all = new ArrayList<>(Arrays.asList(a));
        all.addAll(b);
        all.addAll(Arrays.asList(c));
        return all.toArray(new String[0]);
    }

    @Test
    public void aSipUserOpensOnlyThePagesOfHisForms() throws Exception {
        SipClient sip = sipUser("trib89", "123");
        String index = sip.get("/sipweb/index.xhtml");
        assertTrue(index, index.contains(A + "gerarArquivosAudesp.xhtml") && !index.contains(A + "tcePr.xhtml"));
        String page = sip.get(A + "gerarArquivosAudesp.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Arquivos AUDESP</title>") && page.contains("formAudesp:gerar"));
        String refused = sip.get(A + "tcePr.xhtml");
        assertTrue(refused, refused.contains("Acesso negado") && !refused.contains("formTcePr:gerar"));
    }

    @Test
    public void theTroubleshootingFileOfTheFunctionsListsThePositionsOrTheirInconsistencies() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarArquivosTroubleShootingAudesp.xhtml";
        String page = sip.get(path);
        String[] filtro = selects(page, "formTroubleShooting", "formTroubleShooting", "formTroubleShooting:arquivo_input", "FUNCAO",
                "formTroubleShooting:mes_input", "MARCO", "formTroubleShooting:ano", "2025");
        String listed = sip.post(path, join(filtro, new ArrayList<>(), "formTroubleShooting:atualizar", ""));
        assertTrue(listed, listed.contains("Professor AUDESP") && listed.contains("Vigia AUDESP"));

        List<String> ambos = checkboxes(listed, "formTroubleShooting:funcoes", "Professor AUDESP", "Vigia AUDESP");
        sip.post(path, join(filtro, ambos, "formTroubleShooting:gerar", ""));
        String inconsistencias = pdf(sip.postBytes(path, join(filtro, ambos, "formTroubleShooting:baixar", "")));
        assertTrue(inconsistencias, inconsistencias.contains("[10]") && inconsistencias.contains("8902"));

        List<String> professor = checkboxes(listed, "formTroubleShooting:funcoes", "Professor AUDESP");
        sip.post(path, join(filtro, professor, "formTroubleShooting:gerar", ""));
        String xml = zip(sip.postBytes(path, join(filtro, professor, "formTroubleShooting:baixar", "")));
        assertTrue(xml, xml.contains("Funcoes.xml") && xml.contains("Professor AUDESP") && xml.contains("8901") && !xml.contains("Vigia AUDESP"));
    }

    @Test
    public void theAudespFunctionsReportShowsTheMonthsPositions() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarRelatoriosAudesp.xhtml";
        sip.get(path);
        String semRelatorio = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        assertTrue(semRelatorio, semRelatorio.contains("Selecione o relatório"));
        String semHoras = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "FUNCAO",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        assertTrue(semHoras, semHoras.contains("[10] Carga horária semanal não preenchida.") && semHoras.contains("8902"));
        sql("UPDATE CARGOS SET HORASEMANAL = 44 WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        String shown;
        try {
            shown = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "FUNCAO",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        } finally {
            sql("UPDATE CARGOS SET HORASEMANAL = NULL WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        }
        String pdf = PortalIT.pdf(shown);
        assertTrue(pdf, pdf.contains("Professor AUDESP") && pdf.contains("Vigia AUDESP"));
        String porCargo = PortalIT.pdf(sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input",
                "TRABALHADORES_POR_CARGO", "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", ""));
        assertTrue(porCargo, porCargo.contains("Helena Tribunal Souza") && porCargo.contains("Professor AUDESP"));
    }

    @Test
    public void theAudespFilesOfAMonthComeAsTheirInconsistencies() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarArquivosAudesp.xhtml";
        String page = sip.get(path);
        String[] campos = selects(page, "formAudesp", "formAudesp", "formAudesp:mes_input", "03", "formAudesp:ano", "2025",
                "formAudesp:modulos", "QUADRO_PESSOAL");
        sip.post(path, join(campos, new ArrayList<>(), "formAudesp:gerar", ""));
        String inconsistencias = pdf(sip.postBytes(path, join(campos, new ArrayList<>(), "formAudesp:baixar", "")));
        assertTrue(inconsistencias, inconsistencias.contains("[10]") && inconsistencias.contains("8902"));
    }

    @Test
    public void theStatePagesOpenAndCheckTheirInput() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String tceMg = sip.get(A + "gerarArquivoTceMg.xhtml");
        assertTrue(tceMg, tceMg.contains("<title>SIPWeb - Arquivos TCE-MG</title>"));
        String anoInvalido = sip.post(A + "gerarArquivoTceMg.xhtml", selects(tceMg, "formTceMg", "formTceMg", "formTceMg:ano", "2016",
                "formTceMg:gerar", ""));
        assertTrue(anoInvalido, anoInvalido.contains("O ano informado é inválido."));

        String normativa = sip.get(A + "normativa00082015Tcmgo.xhtml");
        assertTrue(normativa, normativa.contains("<title>SIPWeb - TCM-GO Normativa 0008/2015</title>"));
        String semOrgao = sip.post(A + "normativa00082015Tcmgo.xhtml", "formNormativa", "formNormativa", "formNormativa:orgao_input", "",
                "formNormativa:ano", "2024", "formNormativa:gerar", "");
        assertTrue(semOrgao, semOrgao.contains("Selecione o órgão"));

        for (String[] pagina : new String[][]{{"tcmgo", "Arquivos TCM-GO"}, {"ipasgo", "Arquivos IPASGO"}, {"tcePr", "Arquivos TCE-PR"}, {"fiplan", "FIPLAN"}}) {
            String aberta = sip.get(A + pagina[0] + ".xhtml");
            assertTrue(aberta, aberta.contains("<title>SIPWeb - " + pagina[1] + "</title>") && !aberta.contains("Acesso negado"));
        }
    }

    @Test
    public void anScpiAddressIsSaved() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "scpiWsConfig.xhtml";
        sip.get(path);
        sip.post(path, "formScpi", "formScpi", "formScpi:url", "", "formScpi:incluir", "");
        String semTipo = sip.post(path, "formScpi", "formScpi", "formScpi:tipo_input", "", "formScpi:endereco", "http://scpi89.exemplo/folha",
                "formScpi:salvar", "");
        assertTrue(semTipo, semTipo.contains("Informe o tipo"));
        Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>[^<]+</option>").matcher(semTipo);
        assertTrue(semTipo, tipo.find());
        sip.post(path, "formScpi", "formScpi", "formScpi:tipo_input", tipo.group(1), "formScpi:endereco", "http://scpi89.exemplo/folha",
                "formScpi:salvar", "");
        assertEquals(Arrays.asList("http://scpi89.exemplo/folha"), query("SELECT URL FROM SCPI_WS_CONFIG WHERE URL LIKE 'http://scpi89.exemplo/%'"));
    }
}
