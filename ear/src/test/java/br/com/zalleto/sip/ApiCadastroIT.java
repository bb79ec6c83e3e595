/*
 * Puts one body '9A8' and two rows of each register straight into the database, then calls the
 * API's read resources in JSON, XML and CSV and checks the status and fragments of each body. The
 * rows are inserted once before the class and removed after it. Every test here only reads, so the
 * tests do not depend on each other's order. JSON is compared after ApiClient.compact strips all
 * whitespace, so expected names lose their spaces as well, as in "SetordeEducação".
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.ApiClient.compact;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The API's register listings of a body (divisions, sub-divisions, budget units, bonds, work shifts,
 * workplaces, functional categories, leave codes, events, public exams, document types, the body
 * itself) and its plain resources (versao, teste, layout, referencias/tipos), on two rows of each,
 * in each format offered, as a user whose profiles carry the roles the resources name.
 */
public class ApiCadastroIT {

    /**
     * Each role becomes one PERFIL_USUARIOS row for user 98100, numbered 98100 to 98109. The
     * teardown removes the range 98100 to 98110, which stays clear of the second test user, 98120.
     */
    private static final String[] ROLES = {"sipwebservices.entidade", "sipwebservices.afastamento", "sipwebservices.subdivisao",
        "sipwebservices.divisao", "sipwebservices.categoria_funcional", "sipwebservices.unidade", "sipwebservices.vinculo",
        "sipwebservices.jornada", "sipwebservices.localTrabalho", "sipwebservices.ficha_financeira"};
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";
    private static final String CSV = "text/csv";

    /**
     * Every ok() call and most direct gets go out as apicad98, the user holding all the roles
     * above.
     */
    private final ApiClient api = new ApiClient("apicad98");

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears rows that a run stopped before its teardown may have left, so the inserts below
        // do not collide with them.
        deleteRows();
        ApiClient.createUser(98100, "apicad98", ROLES);
        // Called with no roles, so this user gets no profile at all;
        // aUserWithoutTheRoleIsRefusedByTheEjb relies on that.
        ApiClient.createUser(98120, "apisemperfil98");
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR) VALUES ('9A8', 'Prefeitura de Teste da API', '98000000000198')");
        // Each pair gives one division, sub-division, budget unit and workplace per code. For
        // example, {"02", "Saúde"} yields "Secretaria de Saúde", unit CODIGO 98102 and DEPDESPESA
        // "020100".
        for (String[] r : new String[][]{{"01", "Educação"}, {"02", "Saúde"}}) {
            sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", r[0], "Secretaria de " + r[1]);
            sql("INSERT INTO SUBDIVISAO (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", r[0], "Setor de " + r[1]);
            // ANO is the database's current year, so the rows match a listing of this year's units
            // whenever the test runs. The API shows DEPDESPESA as the unit's codigo, not CODIGO.
            sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (?, EXTRACT(YEAR FROM CURRENT_DATE), ?, ?, '9A8')",
                    98100 + Integer.parseInt(r[0]), r[0] + "0100", "Fundo de " + r[1]);
            sql("INSERT INTO LOCAL_TRABALHO (EMPRESA, CODIGO, NOME, CIDADE) VALUES ('9A8', ?, ?, 'Testópolis')", r[0], "Prédio da " + r[1]);
        }
        // The two TBLAPLICALIQ values, 1 and 2, are expected back as the INSS and RPPS regimes in
        // vinculoWithItsSocialSecurityScheme.
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('9A8', '01', 'Estatutário', 1)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('9A8', '02', 'Celetista', 2)");
        // JORNADA codes are numbers, so the JSON shows them unquoted, as "codigo":2.
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('9A8', 1, 'Comercial', 1, DATE '2020-01-01')");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('9A8', 2, 'Plantão', 1, DATE '2020-01-01')");
        sql("INSERT INTO CATFUNCIONAL (EMPRESA, CODIGO, NOME) VALUES ('9A8', 1, 'Magistério')");
        sql("INSERT INTO CATFUNCIONAL (EMPRESA, CODIGO, NOME) VALUES ('9A8', 2, 'Saúde')");
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME, SEFIPSAI) VALUES ('9A8', 1, 'Doença', 'P1')");
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME, SEFIPSAI) VALUES ('9A8', 2, 'Maternidade', 'Q1')");
        // TIPOLEGAL has no EMPRESA column, so these rows are told apart by codes 98101 and 98102
        // and deleted by those codes.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (98101, 'Portaria de teste da API')");
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (98102, 'Decreto de teste da API')");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('9A8', '001', 'Salário base', 'P', 'S')");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('9A8', '501', 'Previdência', 'D', 'S')");
        sql("INSERT INTO CONCURSO (CODIGO, EMPRESA, DESCRICAO, DATADOC, NUMDOC, NUMCONCURSO) VALUES (98101, '9A8', 'Concurso de professores', DATE '2025-01-10', '001/2025', '1/2025')");
        sql("INSERT INTO CONCURSO (CODIGO, EMPRESA, DESCRICAO, DATADOC, NUMDOC, NUMCONCURSO) VALUES (98102, '9A8', 'Concurso de motoristas', DATE '2025-02-10', '002/2025', '2/2025')");
        // Both documents store the same three bytes as their PDF column; only the id, hash and
        // file name differ.
        sql("INSERT INTO DOCDIGITALPDF (IDPDF, HASHARQ, NOMEARQ, PDF) VALUES (98101, 'abc123', 'edital.pdf', ?)", (Object) "PDF".getBytes());
        sql("INSERT INTO DOCDIGITALPDF (IDPDF, HASHARQ, NOMEARQ, PDF) VALUES (98102, 'def456', 'resultado.pdf', ?)", (Object) "PDF".getBytes());
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // ROLES.length is 10, so profiles 98100 to 98110 are removed along with the user. The user
        // without roles has only its own code to clear.
        ApiClient.deleteUser(98100, ROLES.length);
        ApiClient.deleteUser(98120, 0);
        // Only these tables are filtered by EMPRESA. They are emptied before EMPRESA itself, which
        // goes last.
        for (String table : new String[]{"DIVISAO", "SUBDIVISAO", "UNIDADE", "LOCAL_TRABALHO", "VINCULO", "JORNADA", "CATFUNCIONAL",
            "SEFIPREDUZIDO", "EVENTOS", "CONCURSO"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '9A8'");
        }
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO IN (98101, 98102)");
        sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF IN (98101, 98102)");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9A8'");
    }

    /**
     * Fails unless the status is 200. The failure message carries the path, the media type and the
     * body, to show which call broke.
     */
    private HttpResponse<String> ok(String path, String accept) throws Exception {
        HttpResponse<String> response = api.get(path, accept);
        assertEquals(path + " " + accept + ": " + response.body(), 200, response.statusCode());
        return response;
    }

    @Test
    public void entidadeListsTheBodyInJsonXmlAndCsv() throws Exception {
        assertTrue(compact(ok("entidade", JSON)).contains("{\"codigo\":\"9A8\",\"identificador\":\"98000000000198\",\"nome\":\"PrefeituradeTestedaAPI\""));
        assertTrue(ok("entidade", XML).body().contains("<entidade codigo=\"9A8\" identificador=\"98000000000198\" nome=\"Prefeitura de Teste da API\"/>"));
        // The CSV check covers only the code and the name; the identifier column is not checked.
        assertTrue(ok("entidade", CSV).body().contains("\"9A8\",\"Prefeitura de Teste da API\""));
    }

    @Test
    public void divisaoAndSubdivisaoOneAndAll() throws Exception {
        // A path ending in /codigo/<code> returns the one matching row rather than the list.
        assertTrue(ok("divisao/entidade/9A8/codigo/02", XML).body().contains("<divisao codigo=\"02\" nome=\"Secretaria de Saúde\"/>"));
        assertEquals("{\"codigo\":\"01\",\"nome\":\"SetordeEducação\"}", compact(ok("subdivisao/entidade/9A8/codigo/01", JSON)));
        assertTrue(ok("subdivisao/entidade/9A8", XML).body().contains("<subdivisao codigo=\"02\" nome=\"Setor de Saúde\"/>"));
        // The CSV is compared whole: a header row, then rows in code order. Trimming and dropping
        // "\r" make the check independent of line endings.
        assertEquals("\"CODIGO\",\"NOME\"\n\"01\",\"Setor de Educação\"\n\"02\",\"Setor de Saúde\"",
                ok("subdivisao/entidade/9A8", CSV).body().trim().replace("\r", ""));
        assertTrue(compact(ok("subdivisao/entidade/9A8", JSON)).contains("{\"codigo\":\"02\",\"nome\":\"SetordeSaúde\"}"));
    }

    @Test
    public void unidadeOfTheCurrentYearOneAndAll() throws Exception {
        // The unit is looked up by its DEPDESPESA, "02" + "0100" = "020100", not by CODIGO 98102.
        assertEquals("{\"codigo\":\"020100\",\"nome\":\"FundodeSaúde\"}", compact(ok("unidade/entidade/9A8/codigo/020100", JSON)));
        assertTrue(ok("unidade/entidade/9A8", XML).body().contains("<unidade codigo=\"010100\" nome=\"Fundo de Educação\"/>"));
        assertEquals("\"CODIGO\",\"NOME\"\n\"010100\",\"Fundo de Educação\"\n\"020100\",\"Fundo de Saúde\"",
                ok("unidade/entidade/9A8", CSV).body().trim().replace("\r", ""));
    }

    @Test
    public void vinculoWithItsSocialSecurityScheme() throws Exception {
        // TBLAPLICALIQ 1 comes back as "Previdência Nacional - INSS", and 2 as "Previdência
        // Municipal - RPPS" two lines below.
        assertEquals("{\"codigo\":\"01\",\"nome\":\"Estatutário\",\"regime\":\"PrevidênciaNacional-INSS\"}",
                compact(ok("vinculo/entidade/9A8/codigo/01", JSON)));
        assertTrue(ok("vinculo/entidade/9A8", XML).body().contains("<vinculo codigo=\"02\" nome=\"Celetista\" regime=\"Previdência Municipal - RPPS\"/>"));
        assertTrue(ok("vinculo/entidade/9A8", CSV).body().contains("\"02\",\"Celetista\",\"Previdência Municipal - RPPS\""));
    }

    @Test
    public void jornadaAndLocalTrabalhoOneAndAll() throws Exception {
        assertTrue(compact(ok("jornada/entidade/9A8", JSON)).contains("{\"codigo\":2,\"nome\":\"Plantão\"}"));
        assertTrue(ok("jornada/entidade/9A8/codigo/1", XML).body().contains("<jornada codigo=\"1\" nome=\"Comercial\"/>"));
        assertTrue(ok("localTrabalho/entidade/9A8", XML).body().contains("<localTrabalho codigo=\"02\" nome=\"Prédio da Saúde\"/>"));
        String local = compact(ok("localTrabalho/entidade/9A8/codigo/01", JSON));
        // A workplace in JSON carries a nested endereco object. Only its city, inserted as
        // 'Testópolis', is checked.
        assertTrue(local, local.startsWith("{\"codigo\":\"01\",\"nome\":\"PrédiodaEducação\",\"endereco\":{") && local.contains("\"cidade\":\"Testópolis\""));
    }

    @Test
    public void categoriaFuncionalAndAfastamento() throws Exception {
        assertEquals("{\"codigo\":2,\"nome\":\"Saúde\"}", compact(ok("categoria_funcional/entidade/9A8/codigo/2", JSON)));
        assertTrue(ok("categoria_funcional/entidade/9A8", XML).body().contains("Magistério"));
        assertEquals("\"CODIGO\",\"NOME\"\n\"1\",\"Magistério\"\n\"2\",\"Saúde\"", ok("categoria_funcional/entidade/9A8", CSV).body().trim().replace("\r", ""));
        // The leave codes come from the SEFIPREDUZIDO rows, listed in code order as one array.
        assertTrue(compact(ok("afastamento/entidade/9A8", JSON)).contains("[{\"codigo\":1,\"nome\":\"Doença\"},{\"codigo\":2,\"nome\":\"Maternidade\"}]"));
        assertTrue(ok("afastamento/entidade/9A8", XML).body().contains("<afastamento codigo=\"2\" nome=\"Maternidade\"/>"));
    }

    @Test
    public void eventoOneAndAllAndTheTypesOfDocument() throws Exception {
        // The insert sets no TIPOLANCAMENTO, yet "VALOR" is expected. The nature 'D' comes back as
        // a nested object.
        assertTrue(compact(ok("evento/entidade/9A8", JSON)).contains("{\"codigo\":\"501\",\"nome\":\"Previdência\",\"tipoLancamento\":\"VALOR\",\"natureza\":{\"codigo\":\"D\""));
        // A single event is addressed with /evento/<code>, where the other registers use /codigo/.
        assertTrue(ok("evento/entidade/9A8/evento/001", XML).body().contains("codigo=\"001\" nome=\"Salário base\""));
        // Document types are read from TIPOLEGAL and the path names no body.
        assertTrue(compact(ok("documentacao/tipodocumento", JSON)).contains("{\"codigo\":98101,\"nome\":\"PortariadetestedaAPI\"}"));
        assertTrue(ok("documentacao/tipodocumento", XML).body().contains("Decreto de teste da API"));
    }

    @Test
    public void concursoListsTheBodysExamsWholeInJsonXmlAndCsv() throws Exception {
        String json = compact(ok("concurso/entidade/9A8", JSON));
        // The list must be a single JSON array, so the compacted body ends with the last object
        // followed by "]".
        assertTrue(json, json.contains("\"descricao\":\"Concursodemotoristas\"") && json.endsWith("}]"));
        // The CSV columns are CODIGO, NUMERO (from NUMCONCURSO) and DESCRICAO, in code order.
        assertEquals("\"CODIGO\",\"NUMERO\",\"DESCRICAO\"\n\"98101\",\"1/2025\",\"Concurso de professores\"\n\"98102\",\"2/2025\",\"Concurso de motoristas\"",
                ok("concurso/entidade/9A8", CSV).body().trim().replace("\r", ""));
        assertTrue(ok("concurso/entidade/9A8", XML).body().contains("Concurso de motoristas"));
    }

    @Test
    public void digitalDocumentOfAPublicExamById() throws Exception {
        // The document comes back as a bare JSON array in column order: id, hash, file name, then
        // the stored bytes.
        assertEquals("[98102,\"def456\",\"resultado.pdf\",\"UERG\"]", compact(ok("concurso/documentoDigitalPDF/98102", JSON)));
        // Id 98199 has no row, so the lookup fails with 500 and the persistence provider's "No
        // entity found" text.
        HttpResponse<String> semDocumento = api.get("concurso/documentoDigitalPDF/98199", JSON);
        assertEquals(500, semDocumento.statusCode());
        assertTrue(semDocumento.body().contains("No entity found for query"));
    }

    @Test
    public void referenciaTiposVersaoTesteAndLayout() throws Exception {
        // The reference types are a fixed list that starts with code "1", "Folha Mensal".
        assertTrue(compact(ok("referencias/tipos", JSON)).startsWith("[{\"codigo\":\"1\",\"descricao\":\"FolhaMensal\"}"));
        assertEquals("1.4.03", ok("versao", "text/plain").body());
        assertTrue(ok("versao", "text/html").body().contains("<h1>1.4.03</h1>"));
        assertTrue(ok("teste", "text/plain").body().endsWith("OK"));
        // HttpClient's default redirect policy does not follow redirects, so the 307 itself is
        // seen. Its Location holds the file name with spaces encoded as %20.
        HttpResponse<String> layout = api.get("layout", "*/*");
        assertEquals(307, layout.statusCode());
        assertTrue(layout.headers().firstValue("Location").orElse("").endsWith("Layout%20SIP%20Webservices%201.4.03.pdf"));
    }

    @Test
    public void unknownCodesAnswerNoContentOrTheMessageOfTheCode() throws Exception {
        // An unknown code in a register listing answers 204 with no body, as does an unknown body
        // in a bond listing.
        assertEquals(204, api.get("divisao/entidade/9A8/codigo/99", JSON).statusCode());
        assertEquals(204, api.get("vinculo/entidade/ZZZ", CSV).statusCode());
        // An unknown event is answered with 500 and a plain-text message, not with 204.
        HttpResponse<String> evento = api.get("evento/entidade/9A8/evento/999", JSON);
        assertEquals(500, evento.statusCode());
        assertEquals("Nenhum evento encontrado", evento.body());
        // Only the message is checked for an unknown body's exams, not the status.
        assertEquals("Nenhum documento encontrado", api.get("concurso/entidade/ZZZ", JSON).body());
    }

    @Test
    public void aUserWithoutTheRoleIsRefusedByTheEjb() throws Exception {
        // apisemperfil98 has no profiles, so the request is authenticated but refused with 403
        // when the EJB checks the role.
        HttpResponse<String> response = new ApiClient("apisemperfil98").get("divisao/entidade/9A8", JSON);
        assertEquals(403, response.statusCode());
        assertTrue(response.body(), response.body().contains("is not allowed"));
    }
}
