/*
 * Integration test of the worker endpoints over HTTP, run against rows written straight to the
 * database for body 9A8. The setup inserts two workers: registro 000001 and 000002, each with its
 * own position, salary, division and other lookup rows. It then hangs two history rows, two
 * dependants and a presented-documents PDF on worker 000001, and two reprimands on worker 000002.
 * Each test reads the endpoints in JSON, XML or CSV and matches fragments of the answer. Where a
 * test changes a row, it puts the row back in a finally block, because the tests share the
 * class-wide rows and run in no fixed order.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.ApiClient.compact;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FilenameFilter;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The API's worker resources (CadastroRestEndPoint: trabalhadores/..., trabalhador/..., pis;
 * trabalhadorBy; trabalhadorDisponivel) on two workers of a body, with their histories, dependants,
 * reprimands and presented documents, in each format offered.
 */
public class ApiTrabalhadorIT {

    /**
     * Roles granted to the test login at setup. Their count is passed back to deleteUser so it
     * removes the same number of role links.
     */
    private static final String[] ROLES = {"sipwebservices.cadastro", "super_usuario_sip", "usuario_sia"};
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";
    private static final String CSV = "text/csv";
    /**
     * Tables cleared by body 9A8 before the worker and lookup tables. Besides the histories, the
     * array holds dependants, reprimands and presented documents, because these rows also carry
     * EMPRESA = '9A8'.
     */
    private static final String[] HISTORICOS = {"HISTTRAB_CARGO_INICIAL", "HISTTRAB_CARGO", "HISTTRAB_SALARIO_INICIAL", "HISTTRAB_SALARIO",
        "HISTTRAB_LOCALTRAB", "HISTTRAB_DIVISAO", "HISTTRAB_SUBDIVISAO", "HISTTRAB_UNIDADE", "DEPENDENTES", "REPREENSAO",
        "SIPTRABDOCSAPRESENTADOS"};

    /**
     * Each test instance calls the API as the user that insertRows creates, so this login exists
     * only after the class setup has run.
     */
    private final ApiClient api = new ApiClient("apitrab98");

    @BeforeClass
    public static void insertRows() throws Exception {
        // Clears anything an earlier run left behind, so the fixed keys below do not collide with
        // old rows.
        deleteRows();
        ApiClient.createUser(98200, "apitrab98", ROLES);
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR) VALUES ('9A8', 'Prefeitura de Teste da API', '98000000000198')");
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME) VALUES (98201, 'Portaria')");
        // Two passes build one worker each: i = 1 gives codes "01" and registro 000001, and i = 2
        // gives "02" and 000002. The salary value is 1500 * (i + 1), so worker 1's level pays 3000
        // and level 2 pays 4500. The budget unit's DEPDESPESA is c + "0100", which gives 010100
        // and 020100.
        for (int i = 1; i <= 2; i++) {
            String c = "0" + i;
            sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO) VALUES ('9A8', ?, ?, ?, ?)", c, 98200 + i, i == 1 ? "Professor" : "Motorista", i == 1 ? "231205" : "782305");
            sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('9A8', ?, ?, ?, ?)", c, 98200 + i, "Nível " + i, 1500 * (i + 1));
            sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", c, i == 1 ? "Educação" : "Saúde");
            sql("INSERT INTO SUBDIVISAO (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", c, i == 1 ? "Escola Central" : "Posto Central");
            sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (?, EXTRACT(YEAR FROM CURRENT_DATE), ?, ?, '9A8')",
                    98200 + i, c + "0100", i == 1 ? "Fundo de Educação" : "Fundo de Saúde");
            sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('9A8', ?, ?, ?)", c, i == 1 ? "Estatutário" : "Celetista", i);
            sql("INSERT INTO LOCAL_TRABALHO (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", c, i == 1 ? "Paço" : "Garagem");
            sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('9A8', ?, ?, 1, DATE '2020-01-01')", i, i == 1 ? "Comercial" : "Plantão");
            sql("INSERT INTO CATFUNCIONAL (EMPRESA, CODIGO, NOME) VALUES ('9A8', ?, ?)", i, i == 1 ? "Magistério" : "Apoio");
            // Per worker, PTONUMCARTAO becomes 982001 or 982002 and USUARIO_LDAP becomes
            // teste.api1 or teste.api2. Only worker 1 is marked as having passed probation (S).
            // DH_ALTEROU falls in March for worker 1 and in June for worker 2, and the period
            // tests below depend on these values.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, "
                    + "SITUACAO, DTADMISSAO, DIVISAO, SUBDIVISAO, VINCULO, JORNADA, LOCAL_TRABALHO, CATFUNCIONAL, DEPDESPESA, PTONUMCARTAO, USUARIO_LDAP, "
                    + "EFETIVADO_ESTAGIO_PROBATORIO, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, DTNASCIMENTO, DH_INCLUIU, DH_ALTEROU, APOSENTADO, PENSIONISTA, READAPTADO) "
                    + "VALUES ('9A8', ?, ?, ?, 1, ?, ?, ?, ?, '01', '01', '1', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', '1', DATE '1985-05-06', "
                    + "TIMESTAMP '2025-03-01 10:00:00', ?, 'N', 'N', 'N')",
                    "00000" + i, i == 1 ? "Ana Teste da Silva" : "Bruno Teste Souza", 98200 + i, "9820000000" + i, "9820000001" + i, c, c,
                    i == 1 ? "2020-02-03" : "2021-04-05", c, c, c, i, c, i, 98200 + i, "98200" + i, "teste.api" + i, i == 1 ? "S" : "N",
                    i == 1 ? "F" : "M", i == 1 ? "F" : "M", i == 1 ? "2025-03-02 10:00:00" : "2025-06-02 10:00:00");
        }
        // Every history row belongs to worker 000001 and shares legal type 98201 and document date
        // 2024-01-20. Items 1 and 2 differ in document number (1/2024, 2/2024), inclusion time
        // (2024-01-21, 2024-01-22) and the referenced code (01, 02), so worker 000002 has no
        // history at all.
        String histCols = "EMPRESA, REGISTRO, ITEM, TIPOLEGAL, NUMDOC, DATADOC, DHINCLUSAO";
        String histVals = "'9A8', '000001', ?, 98201, ?, DATE '2024-01-20', ?";
        for (int item = 1; item <= 2; item++) {
            String numdoc = item + "/2024";
            String dh = "2024-01-2" + item + " 10:00:00";
            String c = "0" + item;
            sql("INSERT INTO HISTTRAB_CARGO_INICIAL (" + histCols + ", CARGO, DTPOSSE) VALUES (" + histVals + ", ?, DATE '2020-02-01')", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_CARGO (ID, ANTERIOR, " + histCols + ", CARGO) VALUES (?, '01', " + histVals + ", ?)", 98200 + item, item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_SALARIO_INICIAL (" + histCols + ", REFSAL) VALUES (" + histVals + ", ?)", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_SALARIO (" + histCols + ", REFSAL) VALUES (" + histVals + ", ?)", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_LOCALTRAB (" + histCols + ", LOCALTRAB) VALUES (" + histVals + ", ?)", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_DIVISAO (ANTERIOR, " + histCols + ", DIVISAO) VALUES ('01', " + histVals + ", ?)", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_SUBDIVISAO (" + histCols + ", SUBDIVISAO) VALUES (" + histVals + ", ?)", item, numdoc, dh, c);
            sql("INSERT INTO HISTTRAB_UNIDADE (" + histCols + ", UNIDADE) VALUES (" + histVals + ", ?)", item, numdoc, dh, 98200 + item);
            sql("INSERT INTO DEPENDENTES (EMPRESA, REGISTRO, ITEM, NOME, DTNASC, PARENTESCO, SEXO) VALUES ('9A8', '000001', ?, ?, DATE '2015-03-04', '1', ?)",
                    item, item == 1 ? "Clara Filha" : "Davi Filho", item == 1 ? "F" : "M");
            // Both reprimands are against worker 000002, given by worker 000001. Their codes are
            // 98201 and 98202, and their dates are 2025-04-01 and 2025-05-01, from month item + 3.
            sql("INSERT INTO REPREENSAO (CODIGO, EMPRESA, REGISTRO, DATA, EMPRESAREPREENSOR, REGISTROREPREENSOR, REPREENSAO) "
                    + "VALUES (?, '9A8', '000002', ?, '9A8', '000001', ?)", 98200 + item, "2025-0" + (item + 3) + "-01", item == 1 ? "Atraso reiterado" : "Falta sem aviso");
        }
        // The cast to Object hands the byte array to sql as one parameter, not as a varargs array.
        sql("INSERT INTO SIPTRABDOCSAPRES_PDF (ID, NOMEARQ, HASHARQ, PDF) VALUES (98201, 'documentos.pdf', 'abc123', ?)", (Object) "PDF".getBytes());
        sql("INSERT INTO SIPTRABDOCSAPRESENTADOS (ID, DOCUMENTOS_SELECIONADOS, ID_DOCAPRES_PDF, EMPRESA, REGISTRO) VALUES (98201, 5, 98201, '9A8', '000001')");
    }

    /**
     * Also called first by insertRows. It deletes child rows before the rows they reference by
     * value: the user's roles, then the histories, then the worker and lookups, and the body last.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        ApiClient.deleteUser(98200, ROLES.length);
        for (String table : HISTORICOS) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '9A8'");
        }
        for (String table : new String[]{"TRABALHADOR", "CARGOS", "SALARIOS", "DIVISAO", "SUBDIVISAO", "UNIDADE", "VINCULO", "LOCAL_TRABALHO", "JORNADA", "CATFUNCIONAL"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '9A8'");
        }
        sql("DELETE FROM SIPTRABDOCSAPRES_PDF WHERE ID = 98201");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 98201");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '9A8'");
    }

    /**
     * Fetches a path with the given Accept type and fails unless the status is 200. The failure
     * message includes the path, the type and the body.
     */
    private HttpResponse<String> ok(String path, String accept) throws Exception {
        HttpResponse<String> response = api.get(path, accept);
        assertEquals(path + " " + accept + ": " + response.body(), 200, response.statusCode());
        return response;
    }

    /**
     * Opening fields of each worker's JSON object, in the order the API writes them. They are
     * matched against compact output, which is why the name has no spaces.
     */
    private static final String ANA = "{\"registro\":\"000001\",\"matricula\":98201,\"contrato\":1,\"cpf\":\"98200000001\",\"pis\":\"98200000011\",\"nome\":\"AnaTestedaSilva\"";
    private static final String BRUNO = "{\"registro\":\"000002\",\"matricula\":98202,\"contrato\":1,\"cpf\":\"98200000002\",\"pis\":\"98200000012\",\"nome\":\"BrunoTesteSouza\"";

    @Test
    public void activeWorkersOfTheBodyInJsonXmlAndCsv() throws Exception {
        // With no period, both workers are active. Worker 1's salary shows the level 1 value
        // 3000.0.
        String json = compact(ok("trabalhadores/ativos/entidade/9A8", JSON));
        assertTrue(json, json.contains(ANA) && json.contains(BRUNO) && json.contains("\"cargoAtualNome\":\"Professor\"")
                && json.contains("\"salarioAtualDescricao\":\"Nível1\",\"salarioAtualValor\":3000.0"));
        String xml = ok("trabalhadores/ativos/entidade/9A8", XML).body();
        assertTrue(xml, xml.contains("registro=\"000002\"") && xml.contains("Bruno Teste Souza"));
        String csv = ok("trabalhadores/ativos/entidade/9A8", CSV).body();
        // The CSV row gives the admission date 2020-02-03 as 03-02-2020 and the expense department
        // 010100.
        assertTrue(csv, csv.contains("\"000001\",\"98201\",\"1\",\"03-02-2020\",\"\",\"01\",\"01\",\"01\",\"01\",\"01\",\"010100\",\"98200000001\",\"98200000011\",\"Ana Teste da Silva\",\"1\",\"1\""));
        // Only worker 2 was admitted in 2021, so a one-row page from that window holds that
        // worker. Nobody was admitted in 2019, which gives 204.
        assertTrue(compact(ok("trabalhadores/ativos/entidade/9A8?dataInicial=01-01-2021&dataFinal=31-12-2021&max=1&start=1", JSON)).contains(BRUNO));
        assertEquals(204, api.get("trabalhadores/ativos/entidade/9A8?dataInicial=01-01-2019&dataFinal=31-12-2019", JSON).statusCode());
    }

    @Test
    public void activeWorkersByProbationAndByPis() throws Exception {
        // Only worker 1 is S for probation. Worker 2 is found under N, and the same matricula
        // under S gives 204.
        String s = compact(ok("trabalhadores/ativos/entidade/9A8/efetivadoEstagioProbatorio/S", JSON));
        assertTrue(s, s.contains(ANA) && !s.contains("BrunoTesteSouza"));
        assertTrue(compact(ok("trabalhadores/ativos/entidade/9A8/efetivadoEstagioProbatorio/N/matricula/98202/contrato/1", JSON)).contains(BRUNO));
        assertEquals(204, api.get("trabalhadores/ativos/entidade/9A8/efetivadoEstagioProbatorio/S/matricula/98202/contrato/1", JSON).statusCode());
        assertTrue(ok("trabalhadores/ativos/pis/98200000012", CSV).body().contains("Bruno Teste Souza"));
        String pis = compact(ok("trabalhadores/pis/98200000011", JSON));
        assertTrue(pis, pis.contains(ANA) && !pis.contains("Bruno"));
        String todos = compact(ok("pis", JSON));
        // The full PIS list must hold both numbers next to each other, in this order.
        assertTrue(todos, todos.contains("\"98200000011\",\"98200000012\""));
    }

    @Test
    public void admittedChangedAndDismissedInAPeriod() throws Exception {
        // The admitted window for 2021 holds worker 2 only; worker 1 was admitted in 2020.
        String admitidos = compact(ok("trabalhadores/admitidos/entidade/9A8/dataInicial/01-01-2021/dataFinal/31-12-2021", JSON));
        assertTrue(admitidos, admitidos.contains(BRUNO) && !admitidos.contains("AnaTeste"));
        // Both DH_ALTEROU values fall in 2025, so the changed-workers CSV has exactly the header
        // and two rows. Carriage returns are removed so that line endings don't affect the
        // comparison.
        assertEquals("\"REGISTRO\",\"MATRICULA\",\"CONTRATO\"\n\"000001\",\"98201\",\"1\"\n\"000002\",\"98202\",\"1\"",
                ok("trabalhadores/alterados/entidade/9A8/dataInicial/01-01-2025/dataFinal/31-12-2025", CSV).body().trim().replace("\r", ""));
        // The May to June window catches only worker 2's 2025-06-02 change time.
        String alterado = compact(ok("trabalhadores/alterados/pis/98200000012/dataInicial/01-05-2025/dataFinal/30-06-2025", JSON));
        assertTrue(alterado, alterado.contains("{\"registro\":\"000002\",\"matricula\":98202,\"contrato\":1,\"dataHoraAlteracao\":\"2025-06-02T10:00:00"));
        // Dismisses worker 2 for the dismissed queries only. The finally block clears the date
        // again so that the active-worker tests still see both workers.
        sql("UPDATE TRABALHADOR SET DTDEMISSAO = DATE '2025-07-31' WHERE EMPRESA = '9A8' AND REGISTRO = '000002'");
        try {
            assertTrue(compact(ok("trabalhadores/desligados/entidade/9A8/dataInicial/01-07-2025/dataFinal/31-07-2025", JSON)).contains("\"dataDemissao\":\"2025-07-31\""));
            assertTrue(ok("trabalhadores/desligados/pis/98200000012/dataInicial/01-07-2025/dataFinal/31-07-2025", XML).body().contains("Bruno Teste Souza"));
        } finally {
            sql("UPDATE TRABALHADOR SET DTDEMISSAO = NULL WHERE EMPRESA = '9A8' AND REGISTRO = '000002'");
        }
        // Nobody is dismissed in 2020, so the answer is 204.
        assertEquals(204, api.get("trabalhadores/desligados/entidade/9A8/dataInicial/01-01-2020/dataFinal/31-12-2020", JSON).statusCode());
    }

    @Test
    public void workersByMatriculaCpfAndName() throws Exception {
        assertTrue(compact(ok("trabalhadores/entidade/9A8/matricula/98201", JSON)).contains(ANA));
        assertTrue(compact(ok("trabalhadores/entidade/9A8/cpf/98200000002", JSON)).contains(BRUNO));
        assertTrue(ok("trabalhador/cpf/98200000001", CSV).body().contains("Ana Teste da Silva"));
        // The name filter is a URL-encoded fragment with a space, which matches inside worker 1's
        // name only.
        assertTrue(compact(ok("trabalhadores/entidade/9A8/nome/ste%20da", JSON)).contains(ANA));
        assertTrue(compact(ok("trabalhadores/entidade/9A8/nome/ste%20da/contato", JSON)).contains("{\"nome\":\"AnaTestedaSilva\""));
        // The division filter "duca" matches worker 1's division name as a fragment.
        assertTrue(ok("trabalhadores/entidade/9A8/nome/ste%20da/divisao/duca/contato", CSV).body().contains("\"Ana Teste da Silva\""));
        assertEquals(204, api.get("trabalhadores/entidade/9A8/nome/ninguem", JSON).statusCode());
    }

    @Test
    public void oneWorkerCompleteWithDocumentsAndDependants() throws Exception {
        // Worker 2 holds position 02 but salary level 01, so the nested salary object shows code
        // 01 and value 3000.0.
        String json = compact(ok("trabalhador/entidade/9A8/registro/000002", JSON));
        assertTrue(json, json.contains("\"cargo\":{\"codigo\":\"02\",\"nome\":\"Motorista\"") && json.contains("\"registro\":\"000002\"")
                && json.contains("\"salario\":{\"codigo\":\"01\",\"nome\":\"Nível1\",\"valor\":3000.0}"));
        assertTrue(ok("trabalhador/entidade/9A8/matricula/98201/contrato/1", XML).body().contains("registro=\"000001\" matricula=\"98201\" contrato=\"1\" nome=\"Ana Teste da Silva\""));
        assertEquals(204, api.get("trabalhador/entidade/9A8/registro/999999", JSON).statusCode());
        // The whole answer is compared. DOCUMENTOS_SELECIONADOS comes back as the string "5", and
        // pdf carries the three bytes stored at setup in their encoded text form.
        assertEquals("{\"documentosSelecionados\":\"5\",\"nomeArquivo\":\"documentos.pdf\",\"hash\":\"abc123\",\"pdf\":\"UERG\"}",
                compact(ok("trabalhador/documentosapresentados/entidade/9A8/registro/000001", JSON)));
        String dependentes = ok("trabalhador/dependentes/entidade/9A8/registro/000001", XML).body();
        // Dependant 2 was stored with sex M, and the XML spells it out as Masculino.
        assertTrue(dependentes, dependentes.contains("nome=\"Clara Filha\"") && dependentes.contains("sexo=\"Masculino\""));
        assertTrue(compact(ok("trabalhador/dependentes/entidade/9A8/registro/000001", JSON)).contains("\"nome\":\"DaviFilho\""));
        String csv = ok("trabalhador/dependentes/entidade/9A8/registro/000001", CSV).body();
        assertTrue(csv, csv.startsWith("\"NOME\",\"CPF\",\"DATA_NASCIMENTO\",\"SEXO\",\"PARENTESCO\"") && csv.contains("\"Clara Filha\"") && csv.contains("\"Davi Filho\""));
    }

    @Test
    public void historiesOfTheWorker() throws Exception {
        // The first item of the initial-position history: legal type 98201 with its name, document
        // 1/2024 dated 20-01-2024, and position 01 taken on 01-02-2020.
        assertTrue(compact(ok("trabalhador/historico/cargo/inicial/entidade/9A8/registro/000001", JSON)).contains(
                "{\"tipoDocumentoCodigo\":98201,\"tipoDocumentoDescricao\":\"Portaria\",\"numeroDocumento\":\"1/2024\",\"dataDocumento\":\"20-01-2024\",\"observacao\":null,\"cargoCodigo\":\"01\",\"cargoNome\":\"Professor\",\"dataPosse\":\"01-02-2020\""));
        String cargo = compact(ok("trabalhador/historico/cargo/atual/entidade/9A8/registro/000001", JSON));
        // Item 1 (position 01) must come before item 2 (position 02) in the current-position
        // history.
        assertTrue(cargo, cargo.indexOf("\"cargoNome\":\"Professor\"") < cargo.indexOf("\"cargoNome\":\"Motorista\""));
        // Item 2 of the initial-salary history points at level 02, whose value is 4500.0.
        assertTrue(compact(ok("trabalhador/historico/salario/inicial/entidade/9A8/registro/000001", JSON)).contains("\"salarioCodigo\":\"02\",\"salarioDescricao\":\"Nível2\",\"salarioValor\":4500.0"));
        assertTrue(ok("trabalhador/historico/salario/atual/entidade/9A8/registro/000001", XML).body().contains("2/2024"));
        assertTrue(compact(ok("trabalhador/historico/localTrabalho/entidade/9A8/registro/000001", JSON)).contains("\"localTrabalhoCodigo\":\"02\",\"localTrabalhoNome\":\"Garagem\""));
        assertTrue(compact(ok("trabalhador/historico/divisao/entidade/9A8/registro/000001", JSON)).contains("\"divisaoCodigo\":\"01\",\"divisaoNome\":\"Educação\""));
        assertTrue(compact(ok("trabalhador/historico/subdivisao/entidade/9A8/registro/000001", JSON)).contains("\"subdivisaoNome\":\"PostoCentral\""));
        // Item 2 points at unit 98202, whose DEPDESPESA is 020100.
        assertTrue(compact(ok("trabalhador/historico/unidadeOrcamentaria/entidade/9A8/registro/000001", JSON)).contains("\"unidadeCodigo\":\"020100\",\"unidadeNome\":\"FundodeSaúde\""));
        // Worker 2 has no history rows, so every history query for that worker answers 204.
        assertEquals(204, api.get("trabalhador/historico/divisao/entidade/9A8/registro/000002", JSON).statusCode());
    }

    @Test
    public void reprimandsAllOfTheBodyAndOfAWorker() throws Exception {
        String todas = compact(ok("trabalhadores/repreensoes", JSON));
        // Reprimand 98201 is listed under the reprimanded worker's body and registro.
        assertTrue(todas, todas.contains("\"codigo\":98201,\"entidadeRepreendido\":\"9A8\",\"registroRepreendido\":\"000002\""));
        assertTrue(ok("trabalhadores/repreensoes/entidade/9A8", XML).body().contains("Falta sem aviso"));
        // In the CSV row the reprimanded worker's body, registro, matricula, contract and name
        // come first, then the same fields for the giver, then the text. The date 2025-04-01 is
        // written as 01-04-2025.
        assertTrue(ok("trabalhadores/repreensoes/entidade/9A8", CSV).body().contains("\"98201\",\"9A8\",\"000002\",\"98202\",\"1\",\"Bruno Teste Souza\",\"9A8\",\"000001\",\"98201\",\"1\",\"Ana Teste da Silva\",\"Atraso reiterado\",\"01-04-2025\""));
        assertTrue(compact(ok("trabalhadores/repreensoes/entidade/9A8/registro/000002", JSON)).contains("\"nomeRepreensor\":\"AnaTestedaSilva\",\"repreensao\":\"Atrasoreiterado\",\"dataRepreensao\":\"2025-04-01\""));
        assertTrue(compact(ok("trabalhadores/repreensoes/entidade/9A8/matricula/98202/contrato/1", JSON)).contains("\"codigo\":98202"));
        // Worker 1 only gave reprimands and received none, so the lookup by that registro answers
        // 204.
        assertEquals(204, api.get("trabalhadores/repreensoes/entidade/9A8/registro/000001", JSON).statusCode());
    }

    @Test
    public void hourBankWithoutAValidityAnswersNotFound() throws Exception {
        // No hour-bank validity is inserted at setup, so the endpoint answers 404. Its message
        // repeats the limit date in day/month/year form.
        HttpResponse<String> banco = api.get("trabalhador/bancoHoras/entidade/9A8/registro/000001/dataLimite/31-12-2025", JSON);
        assertEquals(404, banco.statusCode());
        assertTrue(banco.body().contains("Nenhuma vigência de banco de horas encontrada para a data 31/12/2025"));
    }

    @Test
    public void workerByLdapUserCardAndAvailabilityByCpf() throws Exception {
        assertEquals("{\"entidade\":\"9A8\",\"registro\":\"000001\"}", compact(ok("trabalhadorBy/ldap/teste.api1", JSON)));
        // Card number 982002 is worker 2's PTONUMCARTAO.
        assertEquals("{\"entidade\":\"9A8\",\"registro\":\"000002\"}", compact(ok("trabalhadorBy/cartaoPonto/982002", JSON)));
        assertEquals(404, api.get("trabalhadorBy/ldap/ninguem", JSON).statusCode());
        assertTrue(compact(ok("trabalhadorDisponivel/98200000001", JSON)).contains("\"disponivel\":true"));
        // Situation 3 makes worker 2 unavailable, described as Afastamento. The finally block puts
        // back situation 1, which the active-worker queries rely on.
        sql("UPDATE TRABALHADOR SET SITUACAO = '3' WHERE EMPRESA = '9A8' AND REGISTRO = '000002'");
        try {
            assertEquals("{\"disponivel\":false,\"descriçãoSituacao\":\"Afastamento\"}", compact(ok("trabalhadorDisponivel/98200000002", JSON)));
        } finally {
            sql("UPDATE TRABALHADOR SET SITUACAO = '1' WHERE EMPRESA = '9A8' AND REGISTRO = '000002'");
        }
        // An unknown CPF answers 404, not an unavailable worker.
        assertEquals(404, api.get("trabalhadorDisponivel/00000000000", JSON).statusCode());
        HttpResponse<String> biometrias = ok("trabalhadorBy/biometrias", JSON);
        // Only the opening characters of the body are checked, not its contents.
        assertTrue(biometrias.body().startsWith("UEsDB"));
    }

    @Test
    public void theBiometricsListingLeavesNoTextFileInTheTempFolder() throws Exception {
        File pasta = new File(System.getProperty("java.io.tmpdir"), "sip");
        // mkdirs comes first because File.list returns null for a missing folder, and
        // Arrays.asList would then fail.
        pasta.mkdirs();
        FilenameFilter texto = (dir, nome) -> nome.endsWith("_biometrias.txt");
        List<String> antes = Arrays.asList(pasta.list(texto));
        assertTrue(ok("trabalhadorBy/biometrias", JSON).body().startsWith("UEsDB"));
        // The set of files ending in _biometrias.txt must be the same after the call, so the
        // endpoint may not leave such a file behind.
        assertEquals(antes, Arrays.asList(pasta.list(texto)));
    }

    @Test
    public void aWorkerOnTheSecondDayOfASeveralDayAbonadaAbsenceIsNotAvailable() throws Exception {
        // Falta abonada of three days that began yesterday: today is inside it.
        try {
            sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, CLASSIFICACAO) VALUES ('9A8', '982', 'Falta Abonada API', '07')");
            // The absence starts at CURRENT_DATE - 1 and runs DIAS = 3, so today is its second
            // day. The event's classification is 07.
            sql("INSERT INTO FALTAS (ID, EMPRESA, REGISTRO, EVENTO, DATA, DIAS, ANO, MES) VALUES (98201, '9A8', '000001', '982', CURRENT_DATE - 1, 3, '2026', '01')");
            // The worker's situation is still 1, so the unavailability comes only from the absence
            // row.
            assertEquals("{\"disponivel\":false,\"descriçãoSituacao\":\"FaltaAbonada\"}", compact(ok("trabalhadorDisponivel/98200000001", JSON)));
        } finally {
            // The absence and its event are removed even when the assertion fails, so the later
            // availability checks for worker 1 stay true.
            sql("DELETE FROM FALTAS WHERE ID = 98201");
            sql("DELETE FROM EVENTOS WHERE EMPRESA = '9A8' AND CODIGO = '982'");
        }
    }

    @Test
    public void aUserWithoutTheRoleIsRefusedByTheEjb() throws Exception {
        // This login has only the sipwebservices.entidade role, which lacks the cadastro role
        // needed by the endpoint below.
        ApiClient.createUser(98220, "apisemcad98", "sipwebservices.entidade");
        try {
            HttpResponse<String> response = new ApiClient("apisemcad98").get("trabalhadores/ativos/entidade/9A8", JSON);
            assertEquals(403, response.statusCode());
            assertTrue(response.body(), response.body().contains("is not allowed"));
        } finally {
            // The count 1 matches the single role granted above.
            ApiClient.deleteUser(98220, 1);
        }
    }
}
