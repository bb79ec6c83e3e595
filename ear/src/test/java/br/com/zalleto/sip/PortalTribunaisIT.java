/*
 * Integration tests that drive the portal's audit-court and state export pages over HTTP through
 * SipClient, against rows seeded straight into the SIP database. Class setup clears and then
 * inserts one body with positions, workers, a closed payroll, state-export mappings and a
 * restricted user, and teardown deletes them children first. Each test logs in through the login
 * form and fills a page's fields, often read from the returned HTML's selects, options and
 * checkboxes. It then posts a "gerar" action and afterwards a "baixar" action whose bytes zip() or
 * pdf() turn into searchable text. Tests that change a seeded row (weekly hours of position 8902,
 * a CPF, an admission type) restore it in a finally block, so other tests see the seeded state
 * whatever their order.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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
 * the AUDESP files page only; admin opens every page. For the state exports: worker 008903 (admitted on 1 March 2021 in
 * position 8901, division 8900) paid by the closed payroll 8901 of March 2021 (events 8901 and 8902), the body's TCM-GO
 * organ 89 and the division's organ 88, its TCE-PR code 8900 and the person responsible 8900.
 */
public class PortalTribunaisIT {

    /**
     * Prefix of every page path below; the first test also looks for it, joined to page names,
     * inside the index's links.
     */
    private static final String A = "/sipweb/admin/";
    /**
     * Written into both password columns of user 8900 as a bind parameter, so the restricted
     * user's login is checked against this stored value.
     */
    private static final String SENHA_MD5_123 = "202CB962AC59075B964B07152D234B70";

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clearing first lets the inserts succeed even when an aborted earlier run left rows with
        // these keys behind.
        deleteRows();
        // Body 'EMP' carries the AUDESP entity and municipality codes; almost every other row
        // below points to it through EMPRESA = 'EMP', so it goes in first and is deleted last.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, ENTIDADE_AUDESP, MUNICIPIO_AUDESP, TIPO, "
                + "ENDERECO, NUMERO, BAIRRO, CIDADE, CEP, TELEFONE) VALUES ('EMP', 'Prefeitura dos Tribunais', '89000000000189', 1, 30, 8900, '8900', 1, "
                + "'Rua dos Tribunais', '89', 'Centro', 'Goiania', '74000089', '6232008900')");
        // Firebird's UPDATE OR INSERT ... MATCHING creates or overwrites education level 89
        // without failing if it already exists; both positions refer to it.
        sql("UPDATE OR INSERT INTO INSTRUCAO (CODIGO, NOME, RAIS, CODIGO_AUDESP) VALUES ('89', 'Superior AUDESP', '9', 5) MATCHING (CODIGO)");
        // Position 8901 is complete, with 40 weekly hours, and is the position of both workers and
        // of the payroll bases row.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, HORASEMANAL, DTCRIACAO, "
                + "VAGACONTRATO, ENVIAR_AUDESP) VALUES ('EMP', '8901', 8901, 'Professor AUDESP', '231205', '1', 1, 0, '89', 40, DATE '2025-03-10', 2, 'S')");
        // HORASEMANAL is left out, so position 8902 has null weekly hours; the AUDESP tests expect
        // the "[10]" inconsistency and the TCM-GO and IPASGO tests the "[46]" one from exactly
        // this null.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, DTCRIACAO, "
                + "VAGACONTRATO, ENVIAR_AUDESP) VALUES ('EMP', '8902', 8902, 'Vigia AUDESP', '517420', '1', 1, 0, '89', DATE '2025-03-11', 1, 'S')");
        // Salary step '01' is both workers' current and initial step, and its name is the text the
        // staff table test autocompletes.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('EMP', '01', 8900, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ, VINCULORAIS) VALUES ('EMP', '01', 'Estatutário', 1, '30')");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('EMP', 1, 'Comercial', 1, DATE '2020-01-01')");
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (8900, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', 'EMP')");
        // Worker 008901 has no division, movements or bases row; the TCE-MG and IPASGO tests
        // assert that the worker's name stays out of their files.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL) VALUES ('EMP', '008901', 'Helena Tribunal Souza', 8901, 1, "
                + "'89000000122', '89000000100', DATE '1985-04-02', '8901', '8901', '01', '01', '1', DATE '2025-03-17', '01', 1, 'F', 'a', '1', '1', "
                + "'N', 'N', 'N', 'N', 'N', 40, 8900, 1, '1')");
        // The division must exist before worker 008903 points to it and before SIPGO_DIVISAO maps
        // it to organ 88.
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES ('EMP', '8900', 'Fundo Saude Tribunal')");
        // Worker 008903 is the one paid in payroll 8901 and the one whose CPF, PIS, division and
        // subdivision the state files are checked for; some tests temporarily blank or change its
        // columns.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, RG, NOMEMAE, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, "
                + "READAPTADO, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, DIVISAO, SUBDIVISAO) "
                + "VALUES ('EMP', '008903', 'Tiago Tribunal Lima', 8903, 1, '89000000394', '89000000304', '8903001', 'Maria Tribunal Lima', "
                + "DATE '1990-06-15', '8901', '8901', '01', '01', '1', DATE '2021-03-01', '01', 1, 'M', 'o', '1', '1', 'N', 'N', 'N', 'N', 'N', 40, 8900, 1, "
                + "'1', '8900', '890001')");
        // The month row is inserted before the reference of the same body, year and month that
        // goes with it.
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('EMP', '2021', '03')");
        // Reference 8901 is closed (ENCERRADO 'S') and bounded by the month's first and last day;
        // its payment date is the one the TCE-PR header assertion expects in day-month-year form.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, SITUACAO, ANO_REC_FERIAS, MES_REC_FERIAS, PRIMEIRO_DIA, ULTIMO_DIA, ENCERRADO, "
                + "DTPAGTO) VALUES (8901, 'EMP', '2021', '03', '1', 0, '2021', '03', DATE '2021-03-01', DATE '2021-03-31', 'S', DATE '2021-03-31')");
        // One earning ('P') and one deduction ('D') event; the TCE-PR payroll test first expects
        // an inconsistency for the earning, because neither has a TCE-PR code yet.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('EMP', '8901', 'Vencimento Tribunal', 'P', 'S')");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('EMP', '8902', 'Previdencia Tribunal', 'D', 'S')");
        // Earning of 3000 and deduction of 330 in the same reference give the TCE-MG line
        // "3000,00;330,00;2670,00", the net being 3000 − 330 = 2670.
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, NATUREZA, CLASSIFICACAO, QTDE, VALOR) "
                + "VALUES (8901, 8901, 'EMP', '008903', '8901', 'P', '00', 30, 3000)");
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, NATUREZA, CLASSIFICACAO, QTDE, VALOR) "
                + "VALUES (8902, 8901, 'EMP', '008903', '8902', 'D', '00', 11, 330)");
        // The bases row ties worker 008903 to position 8901, bond '01' and unit 8900 for reference
        // 8901.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VINCULO, DEPDESPESA) VALUES ('EMP', 8901, '008903', '8901', '01', 8900)");
        // Its CPF is the last field the TCE-PR payroll header assertion checks.
        sql("INSERT INTO RESPONSAVEL (CODIGO, EMPRESA, NOME, CPF, EMAIL, DATA_INICIO) "
                + "VALUES (8900, 'EMP', 'Rita Responsavel Tribunal', '89000000475', 'rita@tribunal89.gov.br', DATE '2020-01-01')");
        // Organ 89 of the body is the option the TCM-GO tests pick, and the folder their files are
        // expected under.
        sql("INSERT INTO SIPGO_EMPRESA (EMPRESA, CODIGO_MUNICIPIO, CODIGO_ORGAO, TIPO_ORGAO) VALUES ('EMP', '890', '89', '01')");
        // Organ 88 of the division is what the IPASGO test picks after choosing the body, and the
        // folder of its files.
        sql("INSERT INTO SIPGO_DIVISAO (EMPRESA, DIVISAO, CODIGO_TCMGO, CODIGO_ORGAO, TIPO_ORGAO) VALUES ('EMP', '8900', '88', '88', '10')");
        sql("INSERT INTO SIPGO_TRABALHADOR (EMPRESA, REGISTRO, TIPO_ADMISSAO) VALUES ('EMP', '008903', 2)");
        // IDPESSOA '8900' is the code typed into the TCE-PR form and the first field of each
        // TCE-PR line asserted.
        sql("INSERT INTO SIPPR_EMPRESA (EMPRESA, IDPESSOA) VALUES ('EMP', '8900')");
        sql("INSERT INTO SIPPR_REFERENCIA (REFERENCIA, TIPO_SIAP) VALUES (8901, 1)");
        // Not a superuser and tied to worker 008901, so page access comes only from the profile
        // rows below.
        sql("INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER, EMPRESA, REGISTRO) VALUES (8900, 'TRIB89', 'Usuário Tribunais', ?, ?, 'S', 'N', 'EMP', '008901')",
                SENHA_MD5_123, SENHA_MD5_123);
        sql("INSERT INTO PERFIL_USUARIOS (CODIGO, NOME) VALUES (8900, 'Tribunais')");
        sql("INSERT INTO USUARIOS_PERFIS (USUARIO, PERFIL) VALUES (8900, 8900)");
        // The single permission, on form 1300 with no include, alter or delete rights, is what the
        // first test expects to let this user open the AUDESP files page and be refused the TCE-PR
        // page.
        sql("INSERT INTO PERMISSOES_PERFIL (PERFIL, FORM, INCLUIR, ALTERAR, EXCLUIR) VALUES (8900, 1300, 'N', 'N', 'N')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Deletes run children before parents (permissions, profile links, profile, user;
        // movements before events and references; SIPGO_TRABALHADOR before TRABALHADOR;
        // SIPGO_DIVISAO before DIVISAO; the body last); a delete that matches nothing is harmless,
        // which lets setup call this on an empty database.
        sql("DELETE FROM PERMISSOES_PERFIL WHERE PERFIL = 8900");
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO = 8900");
        sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = 8900");
        sql("DELETE FROM USUARIOS WHERE CODIGO = 8900");
        // Removes the address saved by anScpiAddressIsSaved, matched by the same URL prefix that
        // test queries.
        sql("DELETE FROM SCPI_WS_CONFIG WHERE URL LIKE 'http://scpi89.exemplo/%'");
        sql("DELETE FROM MOVIMENTO WHERE CODIGO IN (8901, 8902)");
        sql("DELETE FROM BASES WHERE EMPRESA = 'EMP' AND REFERENCIA = 8901");
        // No setup row lives here; the TCE-PR tests insert these codes, and the payroll test
        // leaves its rows for this delete.
        sql("DELETE FROM SIPPR_EVENTO WHERE EMPRESA = 'EMP' AND EVENTO IN ('8901', '8902')");
        sql("DELETE FROM EVENTOS WHERE EMPRESA = 'EMP' AND CODIGO IN ('8901', '8902')");
        sql("DELETE FROM SIPPR_REFERENCIA WHERE REFERENCIA = 8901");
        sql("DELETE FROM REFERENCIA WHERE CODIGO = 8901");
        sql("DELETE FROM MES WHERE EMPRESA = 'EMP' AND ANO = '2021' AND MES = '03'");
        sql("DELETE FROM RESPONSAVEL WHERE CODIGO = 8900");
        sql("DELETE FROM SIPGO_TRABALHADOR WHERE EMPRESA = 'EMP' AND REGISTRO = '008903'");
        // TRABALHADOR comes first because workers refer to the unit, journey, bond, salary and
        // position rows deleted after it in this loop.
        for (String table : new String[]{"TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = 'EMP'");
        }
        // No statement in this class inserts these rows; the delete clears any the body has when
        // the class ends.
        sql("DELETE FROM INTEGRACAO_TCE_MG WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SIPGO_DIVISAO WHERE EMPRESA = 'EMP' AND DIVISAO = '8900'");
        sql("DELETE FROM DIVISAO WHERE EMPRESA = 'EMP' AND CODIGO = '8900'");
        sql("DELETE FROM SIPGO_EMPRESA WHERE EMPRESA = 'EMP'");
        sql("DELETE FROM SIPPR_EMPRESA WHERE EMPRESA = 'EMP'");
        // Deleted even if it existed before the run, since setup may have overwritten it.
        sql("DELETE FROM INSTRUCAO WHERE CODIGO = '89'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = 'EMP'");
    }

    /** Logs a SIP user in through the portal's login. */
    static SipClient sipUser(String usuario, String senha) throws Exception {
        SipClient sip = new SipClient();
        // The login page is fetched before its form is posted; the posted names are the form's
        // client ids, and the submit button's id is sent with an empty value to choose that
        // action.
        sip.get("/sipweb/login.xhtml");
        sip.post("/sipweb/login.xhtml", "formLogin", "formLogin", "formLogin:username", usuario, "formLogin:password", senha, "formLogin:entrar", "");
        return sip;
    }

    /** The text of every entry of a zip, by name. */
    static String zip(byte[] bytes) throws Exception {
        // Each entry adds a "== name" line and then its text, so assertions can look for a file
        // name immediately followed by its first content.
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                byte[] content = zip.readAllBytes();
                // Content beginning with "PK", the zip signature, is read as a nested zip and
                // flattened into the same text by recursion; empty or one-byte entries are taken
                // as text.
                boolean inner = content.length > 1 && content[0] == 'P' && content[1] == 'K';
                // ISO-8859-1 maps each byte to one char, so no byte sequence can fail to decode.
                text.append("== ").append(entry.getName()).append('\n').append(inner ? zip(content) : new String(content, StandardCharsets.ISO_8859_1));
            }
        }
        return text.toString();
    }

    /** The page contents of a PDF, inflated from their FlateDecode streams. */
    static String pdf(byte[] bytes) {
        // ISO-8859-1 keeps char offsets equal to byte offsets, which lets the regex match on the
        // string while inflation reads the raw array at the same index.
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        // The message shows at most the first 200 chars, so an HTML error page returned in place
        // of a PDF is visible in the failure.
        assertTrue(pdf.substring(0, Math.min(200, pdf.length())), pdf.startsWith("%PDF"));
        StringBuilder text = new StringBuilder();
        // Each "stream" keyword followed by a line break marks where a content stream's bytes
        // start.
        Matcher stream = Pattern.compile("stream\r?\n").matcher(pdf);
        while (stream.find()) {
            try {
                Inflater inflater = new Inflater();
                // Input runs to the end of the file; the Inflater stops at the end of the deflate
                // data, so whatever follows the stream does not matter.
                inflater.setInput(bytes, stream.end(), bytes.length - stream.end());
                // Only the first 65536 inflated bytes of each stream are kept, which bounds the
                // text taken from a large page.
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
        // Pairs come out flat, as name, value, name, value, ready to be added to a post.
        List<String> fields = new ArrayList<>();
        // Group 1 is the list's name, matched exactly thanks to quoting, group 2 the checkbox
        // value, and group 3 the text of the first label that follows, reached by a lazy match
        // across tags.
        Matcher m = Pattern.compile("name=\"(" + Pattern.quote(list) + ")\"[^>]*value=\"([^\"]*)\"[\\s\\S]*?<label[^>]*>([^<]*)</label>").matcher(page);
        while (m.find()) {
            for (String label : labels) {
                // A label matching two of the texts adds its pair twice; with "Professor AUDESP"
                // and "Vigia AUDESP" the result is [list, v1, list, v2].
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
        // PortalIT.selects gives the page's select menus as flat name, value pairs at their first
        // option.
        String[] first = PortalIT.selects(page);
        for (int i = 0; i < first.length; i += 2) {
            // The test runs over every element of fields, values included, so a select is dropped
            // when its name appears anywhere among the given pairs.
            if (!Arrays.asList(fields).contains(first[i])) {
                all.add(first[i]);
                all.add(first[i + 1]);
            }
        }
        // Given pairs follow the defaults; a month select defaulted to its first option and also
        // given as "MARCO" is posted once, with "MARCO".
        all.addAll(Arrays.asList(fields));
        return all.toArray(new String[0]);
    }

    /** The value of the option of a select whose label contains the text. */
    static String option(String page, String select, String label) {
        // The select is found by its id with "_input" appended, and the scan stops at its closing
        // tag so options of other selects cannot match.
        Matcher m = Pattern.compile("<select id=\"" + Pattern.quote(select) + "_input\"[\\s\\S]*?</select>").matcher(page);
        assertTrue(page, m.find());
        // The label may follow other text in the option, so "89 - Poder Executivo" matches an
        // option whose text only contains it; the first such option wins.
        Matcher o = Pattern.compile("<option value=\"([^\"]*)\"[^>]*>[^<]*" + Pattern.quote(label)).matcher(m.group());
        // Failing here shows only that select's markup, which lists the options that were offered.
        assertTrue(m.group(), o.find());
        return o.group(1);
    }

    /**
     * Joins form fields, optional checkbox pairs and the action button pair into one array of
     * name, value pairs; b is often an empty list.
     */
    static String[] join(String[] a, List<String> b, String... c) {
        List<String> all = new ArrayList<>(Arrays.asList(a));
        all.addAll(b);
        all.addAll(Arrays.asList(c));
        return all.toArray(new String[0]);
    }

    @Test
    public void aSipUserOpensOnlyThePagesOfHisForms() throws Exception {
        // The login is typed in lower case while the row holds it in upper case, so the test
        // expects a lookup that ignores case.
        SipClient sip = sipUser("trib89", "123");
        String index = sip.get("/sipweb/index.xhtml");
        // The index must link to the permitted page but not to the TCE-PR one.
        assertTrue(index, index.contains(A + "gerarArquivosAudesp.xhtml") && !index.contains(A + "tcePr.xhtml"));
        String page = sip.get(A + "gerarArquivosAudesp.xhtml");
        assertTrue(page, page.contains("<title>SIPWeb - Arquivos AUDESP</title>") && page.contains("formAudesp:gerar"));
        String refused = sip.get(A + "tcePr.xhtml");
        // Opening the page directly gives the refusal text and not the page's generate button, so
        // a hidden link alone does not pass.
        assertTrue(refused, refused.contains("Acesso negado") && !refused.contains("formTcePr:gerar"));
    }

    @Test
    public void theTroubleshootingFileOfTheFunctionsListsThePositionsOrTheirInconsistencies() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarArquivosTroubleShootingAudesp.xhtml";
        String page = sip.get(path);
        // Positions are filtered by month MARCO and the year in which both positions were created,
        // so both are listed.
        String[] filtro = selects(page, "formTroubleShooting", "formTroubleShooting", "formTroubleShooting:arquivo_input", "FUNCAO",
                "formTroubleShooting:mes_input", "MARCO", "formTroubleShooting:ano", "2025");
        // "atualizar" lists the month's positions as checkboxes, whose names and values the later
        // posts need.
        String listed = sip.post(path, join(filtro, new ArrayList<>(), "formTroubleShooting:atualizar", ""));
        assertTrue(listed, listed.contains("Professor AUDESP") && listed.contains("Vigia AUDESP"));

        List<String> ambos = checkboxes(listed, "formTroubleShooting:funcoes", "Professor AUDESP", "Vigia AUDESP");
        // "gerar" comes before each "baixar": the download returns what the last generation
        // produced.
        sip.post(path, join(filtro, ambos, "formTroubleShooting:gerar", ""));
        // With position 8902 checked and its weekly hours null, the download is a PDF of
        // inconsistencies with code [10] rather than the file.
        String inconsistencias = pdf(sip.postBytes(path, join(filtro, ambos, "formTroubleShooting:baixar", "")));
        assertTrue(inconsistencias, inconsistencias.contains("[10]") && inconsistencias.contains("8902"));

        List<String> professor = checkboxes(listed, "formTroubleShooting:funcoes", "Professor AUDESP");
        sip.post(path, join(filtro, professor, "formTroubleShooting:gerar", ""));
        // With only position 8901 checked there is no inconsistency, so the download is a zip
        // holding Funcoes.xml without position 8902.
        String xml = zip(sip.postBytes(path, join(filtro, professor, "formTroubleShooting:baixar", "")));
        assertTrue(xml, xml.contains("Funcoes.xml") && xml.contains("Professor AUDESP") && xml.contains("8901") && !xml.contains("Vigia AUDESP"));
    }

    @Test
    public void theAudespFunctionsReportShowsTheMonthsPositions() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarRelatoriosAudesp.xhtml";
        sip.get(path);
        // Posting with no report chosen must be refused with a message.
        String semRelatorio = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        assertTrue(semRelatorio, semRelatorio.contains("Selecione o relatório"));
        String semHoras = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "FUNCAO",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        // Position 8902's null hours make the report page show the [10] inconsistency instead of
        // the report.
        assertTrue(semHoras, semHoras.contains("[10] Carga horária semanal não preenchida.") && semHoras.contains("8902"));
        // Hours are set only for one post and reset in the finally block, so later tests still
        // find the null whether or not this post throws.
        sql("UPDATE CARGOS SET HORASEMANAL = 44 WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        String shown;
        try {
            shown = sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input", "FUNCAO",
                "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", "");
        } finally {
            sql("UPDATE CARGOS SET HORASEMANAL = NULL WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        }
        // PortalIT.pdf takes the returned page text, unlike this class's pdf, which takes
        // downloaded bytes.
        String pdf = PortalIT.pdf(shown);
        assertTrue(pdf, pdf.contains("Professor AUDESP") && pdf.contains("Vigia AUDESP"));
        // This report is produced even with position 8902's hours null again, and lists worker
        // 008901 under position 8901.
        String porCargo = PortalIT.pdf(sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input",
                "TRABALHADORES_POR_CARGO", "formRelatoriosAudesp:mes_input", "MARCO", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", ""));
        assertTrue(porCargo, porCargo.contains("Helena Tribunal Souza") && porCargo.contains("Professor AUDESP"));
    }

    @Test
    public void theAudespFilesOfAMonthComeAsTheirInconsistencies() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarArquivosAudesp.xhtml";
        String page = sip.get(path);
        // The month is given here as "03", where the other pages take "MARCO", and only the
        // QUADRO_PESSOAL module is asked for.
        String[] campos = selects(page, "formAudesp", "formAudesp", "formAudesp:mes_input", "03", "formAudesp:ano", "2025",
                "formAudesp:modulos", "QUADRO_PESSOAL");
        sip.post(path, join(campos, new ArrayList<>(), "formAudesp:gerar", ""));
        String inconsistencias = pdf(sip.postBytes(path, join(campos, new ArrayList<>(), "formAudesp:baixar", "")));
        // Position 8902's missing hours turn the download into a PDF of inconsistencies.
        assertTrue(inconsistencias, inconsistencias.contains("[10]") && inconsistencias.contains("8902"));
    }

    @Test
    public void theTceMgFilesOfAMonthCarryTheWorkerAndHisPay() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "gerarArquivoTceMg.xhtml";
        String page = sip.get(path);
        // The entity's option value is read from the page rather than assumed.
        String entidade = option(page, "formTceMg:entidade", "EMP - Prefeitura dos Tribunais");
        String anoInvalido = sip.post(path, selects(page, "formTceMg", "formTceMg", "formTceMg:entidade_input", entidade, "formTceMg:mes_input", "MARCO",
                "formTceMg:ano", "2016", "formTceMg:gerar", ""));
        // A year before the payroll's is refused with a message on the page.
        assertTrue(anoInvalido, anoInvalido.contains("O ano informado é inválido."));

        String[] campos = selects(page, "formTceMg", "formTceMg", "formTceMg:entidade_input", entidade, "formTceMg:mes_input", "MARCO",
                "formTceMg:ano", "2021");
        String gerada = sip.post(path, join(campos, new ArrayList<>(), "formTceMg:gerar", ""));
        // A successful generation reports the month and year last generated.
        assertTrue(gerada, gerada.contains("Última geração: 03/2021"));
        String files = zip(sip.postBytes(path, join(campos, new ArrayList<>(), "formTceMg:baixar", "")));
        // Lines are semicolon-separated with comma decimals; the payroll line carries 3000,00
        // gross, 330,00 deductions and 2670,00 net, and worker 008901 must not appear anywhere.
        assertTrue(files, files.contains("== PESSOA.csv\n10;1;89000000394;Tiago Tribunal Lima;")
                && files.contains("10;89000000394;8903;01032021;") && files.contains("Professor AUDESP;231205")
                && files.contains("10;89000000394;8903;1;3000,00;330,00;2670,00") && files.contains("12;89000000394;8903;;8902;Previdencia Tribunal;;330,00")
                && !files.contains("Helena Tribunal Souza"));
    }

    @Test
    public void theTcmGoFilesOfAMonthCarryTheAdmissionOnceThePositionsAreComplete() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "tcmgo.xhtml";
        String page = sip.get(path);
        // The organ option is found by its label "89 - Poder Executivo", the body's organ 89.
        String[] campos = selects(page, "formTcmgo", "formTcmgo", "formTcmgo:orgao_input", option(page, "formTcmgo:orgao", "89 - Poder Executivo"),
                "formTcmgo:mes_input", "MARCO", "formTcmgo:ano", "2021");
        String semHoras = sip.post(path, join(campos, new ArrayList<>(), "formTcmgo:gerar", ""));
        // The check covers position 8902 though no worker holds it, and names it as "Cargo 8902".
        assertTrue(semHoras, semHoras.contains("[46] Horas Semanais inválida.") && semHoras.contains("Cargo 8902"));
        sql("UPDATE CARGOS SET HORASEMANAL = 44 WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        try {
            // The second generation, with hours set, is the one the later download returns; the
            // hours are reset before downloading, which the files already produced do not depend
            // on.
            sip.post(path, join(campos, new ArrayList<>(), "formTcmgo:gerar", ""));
        } finally {
            sql("UPDATE CARGOS SET HORASEMANAL = NULL WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        }
        String files = zip(sip.postBytes(path, join(campos, new ArrayList<>(), "formTcmgo:baixar", "")));
        // Files sit under the organ's folder 89, and the admission file begins with the paid
        // worker's record.
        assertTrue(files, files.contains("== 89/ADP0321.txt\n10890189000000394Tiago Tribunal Lima") && files.contains("== 89/CAD0321.txt")
                && files.contains("Vigia AUDESP") && files.contains("Prefeitura dos Tribunais") && files.contains("Rita Responsavel Tribunal"));
    }

    @Test
    public void theTcmGoStaffTableGivesAPositionOnlyItsOwnSalarySteps() throws Exception {
        // Position 890, whose code begins that of position 8901; both put in the body's career plan with one salary step each.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, HORASEMANAL, DTCRIACAO, "
                + "VAGACONTRATO, ENVIAR_AUDESP) VALUES ('EMP', '890', 8900, 'Auxiliar Tribunal', '411005', '1', 1, 0, '89', 40, DATE '2020-03-10', 1, 'N')");
        // An active career plan of the body, found on the page by its name.
        sql("INSERT INTO PLANOCARGOS (IDPLANOCARGOS, NOME, EMPRESA, PLANOCARGOSATIVO, TIPOSEQUENCIA) VALUES (8900, 'Plano Tribunal', 'EMP', 'S', 0)");
        // Position 8902 needs hours for the TCM-GO generation at the end of this test to succeed.
        sql("UPDATE CARGOS SET HORASEMANAL = 44 WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        try {
            SipClient sip = new SipClient();
            // This part uses the SIP application under /sip, not the portal, and chooses the body
            // before opening the career plan page.
            sip.login("admin", "admin");
            EntityForms.selecionarEntidade(sip, "/sip/index.xhtml", "EMP - Prefeitura dos Tribunais");
            String p = "/sip/cadastros/cadastroPlanoCargo.xhtml";
            String f = "formPlanoCargo";
            // Ids of the components each partial request re-renders.
            String view = f + ":cargosView " + f + ":messages";
            sip.get(p);
            // Filtering by the plan's name leaves one row, whose key opens the plan for editing.
            String listed = sip.post(p, f, f, f + ":f_id", "", f + ":f_nome", "Plano Tribunal", f + ":filtrar", "");
            CadastrosCargosIT.edit(sip, p, f, SipClient.rowKeys(listed).get(0));
            // Each position is added through the same sequence: include, autocomplete the
            // position, autocomplete the salary step, add that step, confirm with class 1.
            for (String cargo : new String[]{"890", "8901"}) {
                CadastrosCargosIT.press(sip, p, f, f + ":cargoIncluir", "", view);
                List<String> found = CadastrosCargosIT.complete(sip, p, f, f + ":cargoCargo", cargo);
                List<String> salarios = CadastrosCargosIT.complete(sip, p, f, f + ":salario", "Nível 1");
                CadastrosCargosIT.press(sip, p, f, f + ":salarioAdicionar", f + ":salarioForm", f + ":cargoEdit " + f + ":messages",
                        f + ":salario_input", "Nível 1", f + ":salario_hinput", salarios.get(0));
                // Confirmation posts both the typed code and the hidden value the autocomplete
                // returned.
                String confirmado = CadastrosCargosIT.press(sip, p, f, f + ":cargoConfirmar", f + ":cargoForm", view,
                        f + ":cargoCargo_input", cargo, f + ":cargoCargo_hinput", found.get(0), f + ":cargoClasse", "1");
                assertTrue(found + confirmado, confirmado.contains("Registro gravado com sucesso."));
            }
            // Each plan position holds class 1 and exactly one step at level 1; results are
            // ordered, so "890 1 1" precedes "8901 1 1".
            assertEquals(Arrays.asList("890 1 1", "8901 1 1"), query("SELECT P.CARGO || ' ' || P.CLASSE || ' ' || C.NIVEL FROM PLANOCARGOSCARGO P "
                    + "JOIN CARGOSAL C ON C.IDPLANOCARGOSCARGO = P.IDPLANOCARGOSCARGO WHERE P.EMPRESA = 'EMP' ORDER BY 1"));

            // The export is run through the portal login, separate from the SIP application
            // session above.
            SipClient portal = sipUser("admin", "admin");
            String path = A + "tcmgo.xhtml";
            String page = portal.get(path);
            String[] campos = selects(page, "formTcmgo", "formTcmgo", "formTcmgo:orgao_input", option(page, "formTcmgo:orgao", "89 - Poder Executivo"),
                    "formTcmgo:mes_input", "MARCO", "formTcmgo:ano", "2021");
            portal.post(path, join(campos, new ArrayList<>(), "formTcmgo:gerar", ""));
            String files = zip(portal.postBytes(path, join(campos, new ArrayList<>(), "formTcmgo:baixar", "")));
            // Captures the QDR file's content up to the next "=", which starts the following "==
            // name" header; the content is taken to hold no "=".
            Matcher quadro = Pattern.compile("== 89/QDR0321.txt\n([^=]*)").matcher(files);
            assertTrue(files, quadro.find());
            List<String> passos = new ArrayList<>();
            for (String linha : quadro.group(1).split("\r?\n")) {
                // Lines starting with "11" list salary steps, chars 4 to 10 holding the position
                // code zero-padded to six digits.
                if (linha.startsWith("11")) {
                    passos.add(linha.substring(4, 10));
                }
            }
            // Sorting makes the check independent of line order; one step of position 8901 also
            // listed under 890 would add a third entry and fail it.
            assertEquals(quadro.group(1), Arrays.asList("000890", "008901"), passos.stream().sorted().collect(java.util.stream.Collectors.toList()));
        } finally {
            sql("UPDATE CARGOS SET HORASEMANAL = NULL WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
            // Steps go before plan positions and those before the plan, since each refers to the
            // previous; position 890 goes last.
            sql("DELETE FROM CARGOSAL WHERE IDPLANOCARGOSCARGO IN (SELECT IDPLANOCARGOSCARGO FROM PLANOCARGOSCARGO WHERE EMPRESA = 'EMP')");
            sql("DELETE FROM PLANOCARGOSCARGO WHERE EMPRESA = 'EMP'");
            sql("DELETE FROM PLANOCARGOS WHERE IDPLANOCARGOS = 8900");
            sql("DELETE FROM CARGOS WHERE EMPRESA = 'EMP' AND CODIGO = '890'");
        }
    }

    @Test
    public void theIpasgoFilesOfADivisionsOrganCarryItsWorkers() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "ipasgo.xhtml";
        String page = sip.get(path);
        String entidade = option(page, "formIpasgo:entidade", "EMP - Prefeitura dos Tribunais");
        // The organ select is filled by the partial request the entity's change event sends, so
        // its options are read from that response, not from the first page.
        String orgaos = sip.ajax(path, "formIpasgo", "formIpasgo:entidade", "formIpasgo:entidade", "formIpasgo:orgao", "formIpasgo:entidade_input", entidade,
                "javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change");
        // The field pairs are written out here instead of read from the page's selects.
        String[] campos = {"formIpasgo", "formIpasgo", "formIpasgo:entidade_input", entidade,
            "formIpasgo:orgao_input", option(orgaos, "formIpasgo:orgao", "88 - FMS"), "formIpasgo:mes_input", "MARCO", "formIpasgo:ano", "2021"};
        String semHoras = sip.post(path, join(campos, new ArrayList<>(), "formIpasgo:gerar", ""));
        // The same [46] check runs for position 8902 on the division's organ.
        assertTrue(semHoras, semHoras.contains("[46] Horas Semanais inválida.") && semHoras.contains("Cargo 8902"));
        sql("UPDATE CARGOS SET HORASEMANAL = 44 WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        try {
            sip.post(path, join(campos, new ArrayList<>(), "formIpasgo:gerar", ""));
        } finally {
            sql("UPDATE CARGOS SET HORASEMANAL = NULL WHERE EMPRESA = 'EMP' AND CODIGO = '8902'");
        }
        String files = zip(sip.postBytes(path, join(campos, new ArrayList<>(), "formIpasgo:baixar", "")));
        // Files sit under the division organ's folder 88 and name the division, while worker
        // 008901 stays out.
        assertTrue(files, files.contains("== 88/ADP0321.txt\n10880189000000394Tiago Tribunal Lima") && files.contains("Fundo Saude Tribunal")
                && !files.contains("Helena Tribunal Souza"));
    }

    @Test
    public void theTcePrPayrollOfAReferenceCarriesItsItemsOnceTheyHaveTheirCodes() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "tcePr.xhtml";
        String page = sip.get(path);
        // Code 8900 is the body's TCE-PR code from SIPPR_EMPRESA.
        String[] campos = {"formTcePr", "formTcePr", "formTcePr:codigo_input", "8900", "formTcePr:mes_input", "MARCO", "formTcePr:ano", "2021",
            "formTcePr:tipoArquivo_input", "FOLHA_PAGAMENTO"};
        // subList(2, ...) drops the leading form-name pair before the fields go with the
        // change-event parameters; the re-rendered reference table must list reference 8901.
        String referencias = sip.ajax(path, "formTcePr", "formTcePr:mes", "formTcePr:codigo formTcePr:mes formTcePr:ano", "formTcePr:referencias",
                join(new String[]{"javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"}, Arrays.asList(campos).subList(2, campos.length)));
        assertTrue(referencias, referencias.contains(">8901</td>"));
        sip.post(path, join(campos, new ArrayList<>(), "formTcePr:gerar", ""));
        String semCodigo = pdf(sip.postBytes(path, join(campos, new ArrayList<>(), "formTcePr:baixar", "")));
        // Without TCE-PR codes for the events, the download is a PDF of inconsistencies naming the
        // earning event.
        assertTrue(semCodigo, semCodigo.contains("Obrigatório informar o codigo do controle da verba") && semCodigo.contains("Vencimento Tribunal"));

        // These code rows are not deleted by this test; deleteRows removes them, and the income
        // tax test inserts only codes that are missing.
        sql("INSERT INTO SIPPR_EVENTO (EMPRESA, EVENTO, SIMAP) VALUES ('EMP', '8901', 101)");
        sql("INSERT INTO SIPPR_EVENTO (EMPRESA, EVENTO, SIMAP) VALUES ('EMP', '8902', 501)");
        sip.post(path, join(campos, new ArrayList<>(), "formTcePr:gerar", ""));
        String files = zip(sip.postBytes(path, join(campos, new ArrayList<>(), "formTcePr:baixar", "")));
        // The header is pipe-separated: body code, a type field, month, year, payment date and the
        // responsible person's CPF.
        assertTrue(files, files.contains("8900|1|03|2021|31-03-2021|89000000475|") && files.contains("89000000394")
                && files.contains("Vencimento Tribunal") && files.contains("Previdencia Tribunal"));
    }

    @Test
    public void theTcePrHistoryOfAReferenceCarriesTheWorkerAndHisPosition() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "tcePr.xhtml";
        sip.get(path);
        String[] campos = {"formTcePr", "formTcePr", "formTcePr:codigo_input", "8900", "formTcePr:mes_input", "MARCO", "formTcePr:ano", "2021",
            "formTcePr:tipoArquivo_input", "HISTORICO_FUNCIONAL"};
        sip.ajax(path, "formTcePr", "formTcePr:mes", "formTcePr:codigo formTcePr:mes formTcePr:ano", "formTcePr:referencias",
                join(new String[]{"javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"}, Arrays.asList(campos).subList(2, campos.length)));
        // Same steps as the payroll test: the change event, then generation and download, only
        // with the history file type.
        sip.post(path, join(campos, new ArrayList<>(), "formTcePr:gerar", ""));
        String files = zip(sip.postBytes(path, join(campos, new ArrayList<>(), "formTcePr:baixar", "")));
        // The worker's line carries the body code, CPF, registration, admission date, position
        // code and name, and PIS, in that order.
        assertTrue(files, files.contains("== Servidor.csv\n") && files.contains("8900|89000000394|8903|1||||N|N|S|01-03-2021||1||8901|Professor AUDESP|89000000304|7|N|||"));
    }

    /** The TCE-PR files of reference 8901 of March 2021, of the given type, once generated: a zip or a PDF of inconsistencies. */
    private static byte[] tcePr(SipClient sip, String tipo) throws Exception {
        // Runs the TCE-PR steps in the order the page needs: open it, send the month change so the
        // references load, generate, then download; the caller decides whether the bytes are a zip
        // or a PDF.
        String path = A + "tcePr.xhtml";
        sip.get(path);
        String[] campos = {"formTcePr", "formTcePr", "formTcePr:codigo_input", "8900", "formTcePr:mes_input", "MARCO", "formTcePr:ano", "2021",
            "formTcePr:tipoArquivo_input", tipo};
        sip.ajax(path, "formTcePr", "formTcePr:mes", "formTcePr:codigo formTcePr:mes formTcePr:ano", "formTcePr:referencias",
                join(new String[]{"javax.faces.behavior.event", "valueChange", "javax.faces.partial.event", "change"}, Arrays.asList(campos).subList(2, campos.length)));
        sip.post(path, join(campos, new ArrayList<>(), "formTcePr:gerar", ""));
        return sip.postBytes(path, join(campos, new ArrayList<>(), "formTcePr:baixar", ""));
    }

    @Test
    public void theTcePrPayrollCarriesTheWorkersIncomeTaxRateWhenHeHasTwoIncomeTaxItems() throws Exception {
        // Income tax of the month (919) and of the 13th salary (946), both at the worker's rate of 27.5%.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('EMP', '919', 'IRRF Tribunal', 'D', 'S')");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('EMP', '946', 'IRRF 13 Tribunal', 'D', 'S')");
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, NATUREZA, CLASSIFICACAO, QTDE, VALOR) "
                + "VALUES (8903, 8901, 'EMP', '008903', '919', 'D', '00', 27.5, 500)");
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, NATUREZA, CLASSIFICACAO, QTDE, VALOR) "
                + "VALUES (8904, 8901, 'EMP', '008903', '946', 'D', '00', 27.5, 400)");
        List<String> codigos = new ArrayList<>();
        // A code is inserted only when the event has none, as the payroll test may already have
        // mapped 8901 and 8902; only those inserted here are recorded and deleted.
        for (String[] evento : new String[][]{{"8901", "101"}, {"8902", "501"}, {"919", "502"}, {"946", "503"}}) {
            if (query("SELECT EVENTO FROM SIPPR_EVENTO WHERE EMPRESA = 'EMP' AND EVENTO = ?", evento[0]).isEmpty()) {
                sql("INSERT INTO SIPPR_EVENTO (EMPRESA, EVENTO, SIMAP) VALUES ('EMP', ?, ?)", evento[0], Integer.valueOf(evento[1]));
                codigos.add(evento[0]);
            }
        }
        try {
            String files = zip(tcePr(sipUser("admin", "admin"), "FOLHA_PAGAMENTO"));
            // Captures the FolhaServidor.csv content up to the next file header.
            Matcher servidor = Pattern.compile("== FolhaServidor.csv\n([^=]*)").matcher(files);
            assertTrue(files, servidor.find());
            // The rate appears as 27.50, from the items' QTDE of 27.5; summing both items would
            // give 55.00.
            assertTrue(servidor.group(1), servidor.group(1).contains("|89000000394|8903|") && servidor.group(1).contains("|27.50|"));
        } finally {
            for (String codigo : codigos) {
                sql("DELETE FROM SIPPR_EVENTO WHERE EMPRESA = 'EMP' AND EVENTO = ?", codigo);
            }
            sql("DELETE FROM MOVIMENTO WHERE CODIGO IN (8903, 8904)");
            sql("DELETE FROM EVENTOS WHERE EMPRESA = 'EMP' AND CODIGO IN ('919', '946')");
        }
    }

    @Test
    public void theTcePrHistoryOfAWorkerWithoutCpfComesAsItsInconsistency() throws Exception {
        // The CPF is blanked just for the generation and restored before any assertion, so a
        // failing check never leaves it null.
        sql("UPDATE TRABALHADOR SET CPF = NULL WHERE EMPRESA = 'EMP' AND REGISTRO = '008903'");
        byte[] arquivo;
        try {
            arquivo = tcePr(sipUser("admin", "admin"), "HISTORICO_FUNCIONAL");
        } finally {
            sql("UPDATE TRABALHADOR SET CPF = '89000000394' WHERE EMPRESA = 'EMP' AND REGISTRO = '008903'");
        }
        String inconsistencias = pdf(arquivo);
        // The match stops before the accented letter, so it holds however the PDF encodes it.
        assertTrue(inconsistencias, inconsistencias.contains("CPF inv") && inconsistencias.contains("8903"));
    }

    @Test
    public void theTcePrMovementEndingAReceptionCarriesTheDismissalDate() throws Exception {
        // Worker 008903 ceded (admission type 74) and dismissed on 20 March 2021: the end of reception (10) starts that day.
        sql("UPDATE TRABALHADOR SET TIPOADMISSAO = '74', DTDEMISSAO = DATE '2021-03-20' WHERE EMPRESA = 'EMP' AND REGISTRO = '008903'");
        byte[] arquivo;
        try {
            arquivo = tcePr(sipUser("admin", "admin"), "HISTORICO_FUNCIONAL");
        } finally {
            // The seeded worker has neither value, so null restores the seeded state.
            sql("UPDATE TRABALHADOR SET TIPOADMISSAO = NULL, DTDEMISSAO = NULL WHERE EMPRESA = 'EMP' AND REGISTRO = '008903'");
        }
        String files = zip(arquivo);
        // Movement type 10 with position 8901 and the dismissal date in day-month-year form.
        assertTrue(files, files.contains("8900|89000000394|8903|1|10|||8901|Professor AUDESP|||20-03-2021|"));
    }

    /** The SCPI stand-in database of 2021 (stubs/scpi/scpi.sql). */
    private static void scpi(String... statements) throws Exception {
        // The URL and the password come from system properties, falling back to a default local
        // database and to the ISC_PASSWORD environment variable.
        String url = System.getProperty("scpi.db", "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/scpi_ARQ2021\\SCPI2021.FDB");
        try (Connection c = DriverManager.getConnection(url, "SYSDBA", System.getProperty("sip.db.password", System.getenv("ISC_PASSWORD")));
                Statement s = c.createStatement()) {
            for (String statement : statements) {
                // Statements run in the given order on one connection, so deletes before inserts
                // clear leftovers from an aborted run.
                s.executeUpdate(statement);
            }
        }
    }

    @Test
    public void theTcmGoNormativaAnnexesCarryTheOrgansScpiCommitmentsAndPayments() throws Exception {
        // The annexes take the municipality from body 001 (the seed's first body, or one made here).
        List<String> cidade = query("SELECT COALESCE(CIDADE, '') FROM EMPRESA WHERE CODIGO = '001'");
        // True when body 001 did not exist, so the finally block deletes the row made here instead
        // of restoring a city.
        boolean municipio = cidade.isEmpty();
        if (municipio) {
            sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE) VALUES ('001', 'Prefeitura de Goiania', 'Goiania')");
        } else {
            // COALESCE above stores a null city as '', which the finally block turns back into
            // null through NULLIF(?, '').
            sql("UPDATE EMPRESA SET CIDADE = 'Goiania' WHERE CODIGO = '001'");
        }
        // The annexes name the organ's type after its code, so the body's organ takes a type's code (13) for this test.
        sql("UPDATE SIPGO_EMPRESA SET CODIGO_ORGAO = '13' WHERE EMPRESA = 'EMP'");
        // Links the body to SCPI company 89, the EMPRESA of the DESDIS row inserted below; this
        // column is not reset, as the body row is deleted when the class ends.
        sql("UPDATE EMPRESA SET SCPI_EMPRESA = '89' WHERE CODIGO = 'EMP'");
        // The path ends in a prefix; the failing test below changes only this prefix to reach a
        // database that does not exist.
        sql("INSERT INTO CONEXAO_SCPI (ID, SERVIDOR, PORTA, CAMINHO) VALUES (8900, 'localhost', 3050, '/var/lib/firebird/3.0/data/scpi_')");
        // Commitment 8901 of 3000 with number E8901, a payment of 2670 and payment order OP8911
        // are what annex VII-A is checked for.
        scpi("DELETE FROM DESPES WHERE PKEMP = 8901", "DELETE FROM DESDIS WHERE FICHA = 8901", "DELETE FROM VIEWVAPAG WHERE PKEMP = 8901",
                "DELETE FROM RATEIO_PAGAMENTO WHERE PKEMP = 8901",
                "INSERT INTO DESPES (PKEMP, FICHA, GRUPO, ELEMENTO, DESDOBRO, REFFOLHA, VADEM, NEMPG) VALUES (8901, 8901, 1, 13, '01', '03/2021', 3000, 'E8901')",
                "INSERT INTO DESDIS (FICHA, EMPRESA) VALUES (8901, 89)", "INSERT INTO VIEWVAPAG (PKEMP, VAPAG) VALUES (8901, 2670)",
                "INSERT INTO RATEIO_PAGAMENTO (PKEMP, ORDPG) VALUES (8901, 'OP8911')");
        try {
            SipClient sip = sipUser("admin", "admin");
            String path = A + "normativa00082015Tcmgo.xhtml";
            String page = sip.get(path);
            String[] campos = {"formNormativa", "formNormativa", "formNormativa:orgao_input", option(page, "formNormativa:orgao", "13 - Poder Executivo"),
                "formNormativa:ano", "2021"};
            String gerado = sip.post(path, join(campos, new ArrayList<>(), "formNormativa:gerar", ""));
            // Any message block on the page counts as a failure of generation.
            assertTrue(gerado, !gerado.contains("ui-messages-"));
            byte[] zip = sip.postBytes(path, join(campos, new ArrayList<>(), "formNormativa:baixar", ""));
            List<String> anexos = new ArrayList<>();
            String anexoA = null;
            for (Map.Entry<String, byte[]> entry : PortalAudespIT.entries(zip).entrySet()) {
                // Entry names are stripped of their folders before being compared.
                anexos.add(entry.getKey().replaceAll(".*/", ""));
                if (entry.getKey().endsWith("ANEXO_VII-A.pdf")) {
                    anexoA = pdf(entry.getValue());
                }
            }
            assertTrue(anexos.toString(), anexos.containsAll(Arrays.asList("ANEXO_VII-A.pdf", "ANEXO_VII-E.pdf", "ANEXO_VII-E.pdf.xls")));
            // The city is expected in upper case, and the amount 3000 must come before 2670, with
            // either dot or comma as separator.
            assertTrue(anexoA, anexoA.contains("GOIANIA") && anexoA.contains("E8901") && anexoA.contains("OP8911")
                    && anexoA.matches("(?s).*3[.,]000[.,]00.*2[.,]670[.,]00.*"));
        } finally {
            // SCPI rows are removed first, then the connection row and the organ code, then body
            // 001 is deleted or has its city restored.
            scpi("DELETE FROM DESPES WHERE PKEMP = 8901", "DELETE FROM DESDIS WHERE FICHA = 8901", "DELETE FROM VIEWVAPAG WHERE PKEMP = 8901",
                    "DELETE FROM RATEIO_PAGAMENTO WHERE PKEMP = 8901");
            sql("DELETE FROM CONEXAO_SCPI WHERE ID = 8900");
            sql("UPDATE SIPGO_EMPRESA SET CODIGO_ORGAO = '89' WHERE EMPRESA = 'EMP'");
            if (municipio) {
                sql("DELETE FROM EMPRESA WHERE CODIGO = '001'");
            } else {
                sql("UPDATE EMPRESA SET CIDADE = NULLIF(?, '') WHERE CODIGO = '001'", cidade.get(0));
            }
        }
    }

    @Test
    public void theTcmGoNormativaFailsWhenTheScpiDatabaseCannotBeReached() throws Exception {
        List<String> cidade = query("SELECT COALESCE(CIDADE, '') FROM EMPRESA WHERE CODIGO = '001'");
        boolean municipio = cidade.isEmpty();
        if (municipio) {
            sql("INSERT INTO EMPRESA (CODIGO, NOME, CIDADE) VALUES ('001', 'Prefeitura de Goiania', 'Goiania')");
        } else {
            sql("UPDATE EMPRESA SET CIDADE = 'Goiania' WHERE CODIGO = '001'");
        }
        sql("UPDATE SIPGO_EMPRESA SET CODIGO_ORGAO = '13' WHERE EMPRESA = 'EMP'");
        sql("UPDATE EMPRESA SET SCPI_EMPRESA = '89' WHERE CODIGO = 'EMP'");
        // An SCPI address whose database of 2021 does not exist.
        sql("INSERT INTO CONEXAO_SCPI (ID, SERVIDOR, PORTA, CAMINHO) VALUES (8900, 'localhost', 3050, '/var/lib/firebird/3.0/data/sem_scpi89_')");
        try {
            SipClient sip = sipUser("admin", "admin");
            String path = A + "normativa00082015Tcmgo.xhtml";
            String page = sip.get(path);
            String gerado = sip.post(path, "formNormativa", "formNormativa", "formNormativa:orgao_input", option(page, "formNormativa:orgao", "13 - Poder Executivo"),
                    "formNormativa:ano", "2021", "formNormativa:gerar", "");
            // An error, not annexes whose SCPI commitments and payments are left blank.
            assertTrue(gerado, gerado.contains("ui-messages-error"));
        } finally {
            sql("DELETE FROM CONEXAO_SCPI WHERE ID = 8900");
            sql("UPDATE SIPGO_EMPRESA SET CODIGO_ORGAO = '89' WHERE EMPRESA = 'EMP'");
            if (municipio) {
                sql("DELETE FROM EMPRESA WHERE CODIGO = '001'");
            } else {
                sql("UPDATE EMPRESA SET CIDADE = NULLIF(?, '') WHERE CODIGO = '001'", cidade.get(0));
            }
        }
    }

    @Test
    public void theStatePagesOpenAndCheckTheirInput() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String normativa = sip.get(A + "normativa00082015Tcmgo.xhtml");
        assertTrue(normativa, normativa.contains("<title>SIPWeb - TCM-GO Normativa 0008/2015</title>"));
        // Generating without an organ must be refused with a message.
        String semOrgao = sip.post(A + "normativa00082015Tcmgo.xhtml", "formNormativa", "formNormativa", "formNormativa:orgao_input", "",
                "formNormativa:ano", "2024", "formNormativa:gerar", "");
        assertTrue(semOrgao, semOrgao.contains("Selecione o órgão"));

        // Each pair is a page name and the title it must render; for admin none of them may show
        // the refusal text.
        for (String[] pagina : new String[][]{{"gerarArquivoTceMg", "Arquivos TCE-MG"}, {"tcmgo", "Arquivos TCM-GO"}, {"ipasgo", "Arquivos IPASGO"},
            {"tcePr", "Arquivos TCE-PR"}, {"fiplan", "FIPLAN"}}) {
            String aberta = sip.get(A + pagina[0] + ".xhtml");
            assertTrue(aberta, aberta.contains("<title>SIPWeb - " + pagina[1] + "</title>") && !aberta.contains("Acesso negado"));
        }
    }

    @Test
    public void anScpiAddressIsSaved() throws Exception {
        SipClient sip = sipUser("admin", "admin");
        String path = A + "scpiWsConfig.xhtml";
        sip.get(path);
        // "incluir" starts a new record before the fields are posted.
        sip.post(path, "formScpi", "formScpi", "formScpi:f_url", "", "formScpi:incluir", "");
        String semTipo = sip.post(path, "formScpi", "formScpi", "formScpi:tipo_input", "", "formScpi:endereco", "http://scpi89.exemplo/folha",
                "formScpi:salvar", "");
        // Saving without a type is refused.
        assertTrue(semTipo, semTipo.contains("Informe o tipo"));
        // The first option with a non-empty value is taken from the refusal page, which skips a
        // blank placeholder option.
        Matcher tipo = Pattern.compile("<option value=\"([^\"]+)\"[^>]*>[^<]+</option>").matcher(semTipo);
        assertTrue(semTipo, tipo.find());
        sip.post(path, "formScpi", "formScpi", "formScpi:tipo_input", tipo.group(1), "formScpi:endereco", "http://scpi89.exemplo/folha",
                "formScpi:salvar", "");
        // Exactly one address with the test's prefix is expected, which holds across reruns
        // because deleteRows removes it by the same prefix.
        assertEquals(Arrays.asList("http://scpi89.exemplo/folha"), query("SELECT URL FROM SCPI_WS_CONFIG WHERE URL LIKE 'http://scpi89.exemplo/%'"));
    }
}
