/*
 * Integration checks that drive the portal's admin pages over HTTP as admin and read back the
 * AUDESP files (zipped PDFs and XML), the AUDESP reports page and the FIPLAN send, all for April
 * 2025 of body 000. insertRows fills the database once for the class, and deleteRows removes those
 * rows and stops any server process started by standIn. Tests that need extra rows or a changed
 * column add or change them and undo it in a finally block, so the shared rows stay as inserted
 * for the other tests. gerar posts the files form, arquivos turns its download into zip entries,
 * and pdf picks one entry's text.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AUDESP files' reports, the AUDESP reports page and the FIPLAN send of the portal (/sipweb/admin), as admin, on body
 * 000, the lowest code, which the portal's admin works in (AUDESP entity 7900 of municipality 7900), for April 2025, the end of a four-month period. Rows (codes 7900-7999):
 * position 7901 (effective, 3 vacancies) held by 007901 Joana Audesp Prado, admitted in April through contest 3/2024
 * under law 12/2025 (signed by the mayor 007904, CPF 79000000114) and paid in April's monthly sheet (reference 7900) and
 * a supplementary one paid on 12 May (7901); position 7902 (fixed term) with two temporary hires, one through selection
 * 4/2025; contests and selections of April (3/2024, 4/2025, 5/2025) and contest 9/2024 with its final result, a called
 * candidate and a validity extension; 007905 retired in April; 007906 died in February, his widow 007907 a pensioner.
 * The FIPLAN send goes to its stand-in (stubs.fiplan.FiplanServer, started here from ../stubs/target/classes on port
 * 18850); the server runs with -Dsip.fiplan.url=http://localhost:18850/services/folhaOBF, and its datasource with
 * defaultResultSetHoldable=true (the admissions query reads entities while its result set is open).
 */
public class PortalAudespIT {

    /**
     * Prefix of every admin page path; each test appends the page's file name to it.
     */
    private static final String A = "/sipweb/admin/";
    /**
     * Processes started by standIn, kept so deleteRows can destroy them. The list is static and is
     * never cleared, so it holds every process the class started.
     */
    private static final List<Process> STAND_INS = new ArrayList<>();

    /**
     * Runs deleteRows before any insert, so rows left by an earlier run that stopped before
     * cleanup are removed first. Each row goes in after the rows whose codes it uses: body,
     * instruction, positions, salary, bond, journey and unit come before the workers that name
     * them.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        // The body row: AUDESP entity and municipality 7900. Its RELACIONAR_ATIVIDADE_CARGO of 'N'
        // is what theContestFilesAreNotHandedOutWhenTheContestsFailToLoad sets to NULL and then
        // restores.
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM, ENTIDADE_AUDESP, MUNICIPIO_AUDESP, TIPO, RELACIONAR_ATIVIDADE_CARGO) "
                + "VALUES ('000', 'Prefeitura Audesp', '79000000000179', 1, 30, 7900, '7900', 1, 'N')");
        // UPDATE OR INSERT ... MATCHING (CODIGO) updates instruction 79 if it already exists and
        // inserts it otherwise, so this step does not depend on whether deleteRows found the row.
        sql("UPDATE OR INSERT INTO INSTRUCAO (CODIGO, NOME, RAIS, CODIGO_AUDESP) VALUES ('79', 'Médio AUDESP', '7', 4) MATCHING (CODIGO)");
        // Position 7901 with 3 position vacancies and 2 contract vacancies, flagged to be sent to
        // AUDESP. The staff-table reports are checked for its name and code.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, HORASEMANAL, DTCRIACAO, "
                + "VAGACARGO, VAGACONTRATO, ENVIAR_AUDESP) VALUES ('000', '7901', 7901, 'Escriturário AUDESP', '411005', '1', 1, 0, '79', 44, DATE '2025-03-10', 3, 2, 'S')");
        // Salary reference 01 at 2500, the same value every payroll base below carries as
        // VALORSALARIO.
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('000', '01', 7900, 'Nível 1', 2500)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('000', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('000', 1, 'Comercial', 1, DATE '2020-01-01')");
        // Unit 7900 of year 2025. Every worker's DEPDESPESA 7900 points at it. Its DEPDESPESA
        // '020100' is the "Unidade 020100" expected when FUNCAO_GOVERNO_SP is nulled in the first
        // test.
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA, FUNCAO_GOVERNO_SP) VALUES (7900, 2025, '020100', 'Fundo Audesp', '000', 1)");
        // Joana (007901) is admitted on 2025-04-07, inside April, so the admission reports list
        // her. Her CPF 79000000033 and number 7901 are looked for in the agents, payment and
        // FIPLAN outputs.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, TIPOCARGOATUAL, INSTRUCAO, NACIONALIDADE, TIPOADMISSAO) VALUES ('000', '007901', "
                + "'Joana Audesp Prado', 7901, 1, '79000000033', '79000000101', DATE '1990-06-12', '7901', '7901', '01', '01', '1', DATE '2025-04-07', "
                + "'01', 1, 'F', 'a', '1', '1', 'N', 'N', 'N', 'N', 'N', 44, 7900, 1, '1', '1', '79', '10', '10')");
        // The legal type named 'Lei AUDESP'. Together with document number 12/2025 it forms the
        // "Lei AUDESP 12/2025" expected in both temporary-hire reports.
        sql("INSERT INTO TIPOLEGAL (CODIGO, NOME, CODIGO_AUDESP) VALUES (7900, 'Lei AUDESP', 1)");
        sql("INSERT INTO PESSOA (CPF, NOME, ESTADOCIVIL, RACA) VALUES ('79000000114', 'Prefeito Audesp', '1', '1')");
        sql("INSERT INTO VEICULO_PUBLICACAO (CODIGO, NOME) VALUES (7900, 'Diário Oficial Audesp')");
        // A minimal PDF header and trailer as ISO-8859-1 bytes. The cast to Object makes the byte
        // array a single bound parameter.
        sql("INSERT INTO DOCDIGITALPDF (IDPDF, NOMEARQ, HASHARQ, PDF) VALUES (7900, 'lei-12-2025.pdf', '7900', ?)",
                (Object) "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        // Law 12/2025 of 2025-01-10, signed by CPF 79000000114 (the person above) with PDF 7900.
        // The contests, the temporary hires, the retirement and the pension all name this
        // document.
        sql("INSERT INTO DOCDIGITAL (IDDOCDIGITAL, NUMDOC, DATADOC, DTINIVIGENCIA, EMPRESA, TIPOLEGAL, CPF_RESPONSAVEL, IDPDF) "
                + "VALUES (7900, '12/2025', DATE '2025-01-10', DATE '2025-01-10', '000', 7900, '79000000114', 7900)");
        // Contest 3/2024 (code 7900), held on 2025-04-02 so it falls in April. It is valid until
        // 2027-04-01 and is not extendable. The "(2024)" expected in the admissions report matches
        // its year.
        sql("INSERT INTO CONCURSO (CODIGO, DESCRICAO, NUMCONCURSO, DTCONCURSO, EMPRESA, NUMDOC, DATADOC, MODALIDADE, PRORROGAVELVALIDADE, "
                + "PERC_VAGAS_AFRODESCENDENTE, PERC_VAGAS_DEFICIENTE, FATOR_ARREDONDAMENTO_VAGAS, PRAZOINICIAL, PRAZOFINAL) VALUES (7900, "
                + "'Concurso Audesp', '3/2024', DATE '2025-04-02', '000', '12/2025', DATE '2025-01-10', 1, 'N', 20, 5, 1, DATE '2025-04-02', DATE '2027-04-01')");
        // Two vacancies of position 7901 in contest 7900. This row's code and the contest's code
        // are both 7900.
        sql("INSERT INTO CONCURSO_CARGOS (CODIGO, NUMVAGAS, REQUISITO, ESPECIALIDADE, LOCALIDADE, EMPRESA, CARGO, CONCURSO, ATRIBUICAO_PONTO_TITULO) "
                + "VALUES (7900, 2, 'Ensino médio', 'Geral', 'Sede', '000', '7901', 7900, 'N')");
        // Notice 1 of contest 7900, published on 2025-03-01, the date ConcursoPublicoEfetivo.pdf
        // is expected to show.
        sql("INSERT INTO CONCURSO_EDITAL (CODIGO, NUMEDITAL, DATAPUBEDITAL, TIPOEDITAL, ANO, DATAEDITAL, CONCURSO, DOCDIGITALPDF, DOCDIGITAL, "
                + "VEICULO_PUBLICACAO) VALUES (7900, '1', DATE '2025-03-01', 1, 2025, DATE '2025-03-01', 7900, 7900, 7900, 7900)");
        // A public selection for temporary posts (7901, modality 3) and a simplified one (7902, modality 2), in April too.
        for (Object[] selecao : new Object[][]{{7901, 3, "4/2025"}, {7902, 2, "5/2025"}}) {
            // The placeholders come in the order code, number, modality, so the row's elements are
            // passed as 0, 2, 1. For example, {7901, 3, "4/2025"} gives contest 7901 numbered
            // 4/2025 with modality 3.
            sql("INSERT INTO CONCURSO (CODIGO, DESCRICAO, NUMCONCURSO, DTCONCURSO, EMPRESA, NUMDOC, DATADOC, MODALIDADE, PRORROGAVELVALIDADE, "
                    + "PERC_VAGAS_AFRODESCENDENTE, PERC_VAGAS_DEFICIENTE, FATOR_ARREDONDAMENTO_VAGAS, PRAZOINICIAL, PRAZOFINAL) VALUES (?, "
                    + "'Seleção Audesp', ?, DATE '2025-04-03', '000', '12/2025', DATE '2025-01-10', ?, 'N', 20, 5, 1, DATE '2025-04-03', DATE '2026-04-02')",
                    selecao[0], selecao[2], selecao[1]);
            // Row, contest and the notice below all share the selection's code (7901 or 7902).
            // Both selections still offer position 7901, not 7902.
            sql("INSERT INTO CONCURSO_CARGOS (CODIGO, NUMVAGAS, REQUISITO, ESPECIALIDADE, LOCALIDADE, EMPRESA, CARGO, CONCURSO, ATRIBUICAO_PONTO_TITULO) "
                    + "VALUES (?, 1, 'Ensino médio', 'Geral', 'Sede', '000', '7901', ?, 'N')", selecao[0], selecao[0]);
            // Each selection's notice is published on 2025-03-05, the date checked in the
            // temporary contest report and the simplified selection report.
            sql("INSERT INTO CONCURSO_EDITAL (CODIGO, NUMEDITAL, DATAPUBEDITAL, TIPOEDITAL, ANO, DATAEDITAL, CONCURSO, DOCDIGITALPDF, DOCDIGITAL, "
                    + "VEICULO_PUBLICACAO) VALUES (?, '1', DATE '2025-03-05', 1, 2025, DATE '2025-03-05', ?, 7900, 7900, 7900)", selecao[0], selecao[0]);
        }
        // Contest 9/2024 (7903), held in December 2024: its final result published in February 2025, its validity extended in March.
        sql("INSERT INTO CONCURSO (CODIGO, DESCRICAO, NUMCONCURSO, DTCONCURSO, EMPRESA, NUMDOC, DATADOC, MODALIDADE, PRORROGAVELVALIDADE, "
                + "PERC_VAGAS_AFRODESCENDENTE, PERC_VAGAS_DEFICIENTE, FATOR_ARREDONDAMENTO_VAGAS, PRAZOINICIAL, PRAZOFINAL, PRAZOPRORROGADO, DTDOCPRORROGACAO, "
                + "NUMDOCPRORROGACAO, TIPODOCPRORROGACAO) VALUES (7903, 'Concurso Audesp 2024', '9/2024', DATE '2024-12-02', '000', '12/2025', DATE '2025-01-10', "
                + "1, 'S', 20, 5, 1, DATE '2024-12-02', DATE '2025-12-01', DATE '2026-12-01', DATE '2025-03-14', '15/2025', 7900)");
        // One vacancy of position 7901 in contest 7903. The candidate below points at this row's
        // code through CARGO_CONCURSO.
        sql("INSERT INTO CONCURSO_CARGOS (CODIGO, NUMVAGAS, REQUISITO, ESPECIALIDADE, LOCALIDADE, EMPRESA, CARGO, CONCURSO, ATRIBUICAO_PONTO_TITULO) "
                + "VALUES (7903, 1, 'Ensino médio', 'Geral', 'Sede', '000', '7901', 7903, 'N')");
        // The opening notice of contest 9/2024, of November 2024, carrying year 2024.
        sql("INSERT INTO CONCURSO_EDITAL (CODIGO, NUMEDITAL, DATAPUBEDITAL, TIPOEDITAL, ANO, DATAEDITAL, CONCURSO, DOCDIGITALPDF, DOCDIGITAL, "
                + "VEICULO_PUBLICACAO) VALUES (7903, '1', DATE '2024-11-05', 1, 2024, DATE '2024-11-05', 7903, 7900, 7900, 7900)");
        sql("INSERT INTO CONCURSO_EDITAL (CODIGO, NUMEDITAL, DATAPUBEDITAL, TIPOEDITAL, ANO, DATAEDITAL, CONCURSO, DOCDIGITALPDF, DOCDIGITAL, "
                + "VEICULO_PUBLICACAO) VALUES (7904, '2', DATE '2025-02-10', 20, 2025, DATE '2025-02-10', 7903, 7900, 7900, 7900)"); // 20: final result
        // Its homologation notice (February, signed by the mayor) and a candidate called in March.
        sql("INSERT INTO CONCURSO_EDITAL (CODIGO, NUMEDITAL, DATAPUBEDITAL, TIPOEDITAL, ANO, DATAEDITAL, CONCURSO, DOCDIGITALPDF, DOCDIGITAL, "
                + "VEICULO_PUBLICACAO) VALUES (7905, '3', DATE '2025-02-10', 5, 2025, DATE '2025-02-10', 7903, 7900, 7900, 7900)"); // 5: homologation
        // One candidate, accepted, homologated and approved, ranked first. Through CARGO_CONCURSO
        // 7903 the candidate belongs to contest 9/2024, which the classification and call reports
        // are checked for.
        sql("INSERT INTO CONCURSO_INSCRITO (CODIGO, NUMINSCRICAO, NOME, CPF, DEFERIDO, HOMOLOGADO, APROVADO, CLASSIFICACAO, DTNASCIMENTO, SEXO, "
                + "CARGO_CONCURSO, PORTADOR_DEFICIENCIA, AFRODESCENDENTE) VALUES (7900, '79001', 'Daniel Convocado Melo', '79000000467', 'S', 'S', 'S', 1, "
                + "DATE '1991-07-08', 'M', 7903, 'N', 'N')");
        // The call record, keyed by candidate 7900. Its homologation date equals the date of
        // homologation notice 3.
        sql("INSERT INTO CONCURSO_CONVOCADO (INSCRITO, DATAHOMOLOGACAO, SITUACAO) VALUES (7900, DATE '2025-02-10', 3)");
        // The call is dated in March, before April, yet ConvocacaoConcurso.pdf is still expected
        // to list contest 9/2024.
        sql("INSERT INTO CONCURSO_CONVOCADO_SITUACAO (CODIGO, INSCRITO, DATA, SITUACAO) VALUES (7900, 7900, DATE '2025-03-20', 3)"); // 3: called
        // The mayor (CPF 79000000114, who signs law 12/2025 and the notices), in position 7901 since 2020.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, NOME, CPF, PIS, CONTRATO, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, TIPOCARGOATUAL, INSTRUCAO, "
                + "NACIONALIDADE, TIPOADMISSAO) VALUES ('000', '007904', 7904, 'Prefeito Audesp', '79000000114', '79000000104', 1, DATE '1970-01-05', "
                + "'7901', '7901', '01', '01', '1', DATE '2020-01-02', '01', 1, 'M', 'o', '1', '1', 'N', 'N', 'N', 'N', 'N', 44, 7900, 1, '1', '1', '79', "
                + "'10', '10')");
        // Worker 007905 (Ester Aposentada Cruz), in position 7901 since 1990, retired on 10 April 2025 (rule 7900 of integral pay, reason 79) by law 12/2025.
        sql("INSERT INTO REGRA_APOSENTADORIA (CODIGO, NOME, ESPECIE_PROVENTOS) VALUES (7900, 'Regra AUDESP', 1)");
        // Retirement reason '79', which the APOSENTADOS row names as CAUSA.
        sql("INSERT INTO MOTIVOS_APOSENTADORIA (CODIGO, NOME, TIPO_APOS_AUDESP) VALUES ('79', 'Tempo de contribuição AUDESP', 1)");
        // Ester (007905) has APOSENTADO 'S', a grant date of 2025-04-10 and document 7900. The
        // retirement report is checked for that date and for 12/2025. The retirees register is
        // checked for her CPF and her name in capitals.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, NOME, CPF, PIS, CONTRATO, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, TIPOCARGOATUAL, INSTRUCAO, "
                + "NACIONALIDADE, TIPOADMISSAO, DATA_CONCESSAO_APOSENTADORIA, DOCDIGITAL_APOSENTADORIA) VALUES ('000', '007905', 7905, "
                + "'Ester Aposentada Cruz', '79000000548', '79000000105', 1, DATE '1960-03-04', '7901', '7901', '01', '01', '1', DATE '1990-02-01', "
                + "'01', 1, 'F', 'a', '1', '1', 'S', 'N', 'N', 'N', 'N', 44, 7900, 1, '1', '1', '79', '10', '10', DATE '2025-04-10', 7900)");
        // Ties 007905 to retirement rule 7900 and reason '79'.
        sql("INSERT INTO APOSENTADOS (EMPRESA, REGISTRO, REGRA, CAUSA) VALUES ('000', '007905', 7900, '79')");
        // Worker 007906 (Fabio Falecido Nunes), in position 7901 since 2000, died on 28 February 2025; his widow 007907 (Gina Pensionista Nunes)
        // has been a pensioner since 5 March under law 12/2025.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, NOME, CPF, PIS, CONTRATO, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, DTDEMISSAO, DATAHORA_OBITO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, "
                + "PENSIONISTA, READAPTADO, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, "
                + "TIPOCARGOATUAL, INSTRUCAO, NACIONALIDADE, TIPOADMISSAO) VALUES ('000', '007906', 7906, 'Fabio Falecido Nunes', '79000000629', "
                + "'79000000106', 1, DATE '1965-05-06', '7901', '7901', '01', '01', '6', DATE '2000-02-01', DATE '2025-02-28', TIMESTAMP '2025-02-28 10:00:00', "
                + "'01', 1, 'M', 'o', '1', '1', 'N', 'N', 'N', 'N', 'N', 44, 7900, 1, '1', '1', '79', '10', '10')");
        // Gina (007907) has PENSIONISTA 'S', 0 effective hours and a pension granted on 2025-03-05
        // under document 7900. She has no payroll base of her own.
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, NOME, CPF, PIS, CONTRATO, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, TIPOCARGOATUAL, INSTRUCAO, "
                + "NACIONALIDADE, TIPOADMISSAO, DATA_CONCESSAO_PENSAO, DOCDIGITAL_PENSAO) VALUES ('000', '007907', 7907, 'Gina Pensionista Nunes', "
                + "'79000000700', '79000000107', 1, DATE '1968-07-08', '7901', '7901', '01', '01', '1', DATE '2024-12-01', '01', 1, 'F', 'a', '1', '1', 'N', "
                + "'S', 'N', 'N', 'N', 0, 7900, 1, '1', '1', '79', '10', '10', DATE '2025-03-05', 7900)");
        // Pairs the dead worker 007906 with pensioner 007907 as the principal beneficiary. The
        // pension check expects the dead worker's name and date of death next to her grant date.
        sql("INSERT INTO PENSIONISTAS (EMPRESA, REGISTROMORTO, REGISTROPENSIONISTA, PRINCIPAL, PARENTESCO) VALUES ('000', '007906', '007907', 'S', 1)");
        // Set by update because contest 7900 is inserted after Joana's worker row. deleteRows
        // nulls CONCURSO again before it deletes the contests.
        sql("UPDATE TRABALHADOR SET CONCURSO = 7900, LEGADM_NUMERO = '12/2025', LEGADM_DATA = DATE '2025-01-10', LEGADM_TIPODOC = 7900 "
                + "WHERE EMPRESA = '000' AND REGISTRO = '007901'");
        // Two temporary hires of April in position 7902 (fixed term) under law 12/2025: 007902 without a selection, 007903 through selection 4/2025.
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME, CBO, NATUREZA, REGIME_JURIDICO, FORMA_PROVIMENTO, INSTRUCAO, HORASEMANAL, DTCRIACAO, "
                + "VAGACARGO, VAGACONTRATO, ENVIAR_AUDESP) VALUES ('000', '7902', 7902, 'Agente Temporário AUDESP', '411005', '1', 1, 1, '79', 40, "
                + "DATE '2025-03-10', 3, 3, 'S')");
        // Each row is passed whole as the varargs, filling REGISTRO, MATRICULA, NOME, CPF, PIS and
        // CONCURSO in that order. 007902 gets a NULL contest, so it is a hire without a selection.
        // 007903 gets contest 7901, selection 4/2025, and so it lands in
        // ContratacaoTemporariosProcessoSeletivo.pdf.
        for (Object[] temporario : new Object[][]{{"007902", 7902, "Bruno Temporario Lima", "79000000203", "79000000102", null},
                {"007903", 7903, "Carla Selecionada Reis", "79000000386", "79000000103", 7901}}) {
            // Both hires share the same data. They start on 2025-04-08 in position 7902, end on
            // 2026-04-07, have a maximum term of 12 and are based on law 12/2025.
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, MATRICULA, NOME, CPF, PIS, CONCURSO, CONTRATO, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, "
                    + "REFSALATUAL, REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, "
                    + "READAPTADO, CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL, TIPOCARGOINICIAL, TIPOCARGOATUAL, "
                    + "INSTRUCAO, NACIONALIDADE, TIPOADMISSAO, DOCTEMP_NUMERO, DOCTEMP_DATA, DOCTEMP_TIPO, DTTERMINO, PRAZO_MAXIMO_CONTRATACAO_TEMP) "
                    + "VALUES ('000', ?, ?, ?, ?, ?, ?, 1, DATE '1992-02-03', '7902', '7902', '01', '01', '1', DATE '2025-04-08', '01', 1, 'M', 'o', '1', "
                    + "'1', 'N', 'N', 'N', 'N', 'N', 40, 7900, 1, '4', '4', '79', '10', '25', '12/2025', DATE '2025-01-10', 7900, DATE '2026-04-07', 12)",
                    temporario);
        }
        // Reference 7900 is April's monthly sheet (type '1'), still open and paid on 2025-05-05.
        // Joana's base, the FIPLAN history and the alimony movement all point at this code.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO) VALUES (7900, '000', '2025', '04', '1', '2025', '04', 'N', DATE '2025-04-01', "
                + "DATE '2025-04-30', DATE '2025-04-01', DATE '2025-04-30', DATE '2025-05-05', 0)");
        // Joana's April base: 2500 of earnings minus 154.33 of deductions leaves 2345.67. The
        // FIPLAN listing is checked for 2345, and the received file is expected to start its
        // record with 2345.67. Agency 1234 and its digit 5 follow in the same record.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                + "SITUACAO, BANCO, AGENCIA, DVAGENCIA, CONTA, DVCONTA, DEPDESPESA) VALUES ('000', 7900, '007901', '7901', '01', '01', 2500, 2500, 154.33, 2345.67, "
                + "'1', '001', '1234', '5', '98765', '0', 7900)");
        // Reference 7901 is a supplementary sheet (type '3') of April paid on 2025-05-12. That
        // date, written as 12-05-25, appears in the expected file name
        // FolhaSuplementarAgentePublico-12-05-25.pdf and in its "PAGAMENTO: 12-05-25" line.
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO) VALUES (7901, '000', '2025', '04', '3', '2025', '04', 'N', DATE '2025-04-01', "
                + "DATE '2025-04-30', DATE '2025-04-01', DATE '2025-04-30', DATE '2025-05-12', 0)");
        // Joana's supplementary base of 300, with no deductions.
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                + "SITUACAO, BANCO, AGENCIA, DVAGENCIA, CONTA, DVCONTA, DEPDESPESA) VALUES ('000', 7901, '007901', '7901', '01', '01', 2500, 300, 0, 300, "
                + "'1', '001', '1234', '5', '98765', '0', 7900)");
    }

    /**
     * Also called at the start of insertRows, when no process has been started yet. Rows are
     * deleted before the rows they refer to: workers' CONCURSO is nulled before the contests go,
     * and EMPRESA goes last.
     */
    @AfterClass
    public static void deleteRows() throws Exception {
        // Stops every FIPLAN server process started by standIn, releasing port 18850 for a later
        // run.
        for (Process p : STAND_INS) {
            p.destroy();
        }
        // History rows written by the FIPLAN send during
        // fiplanSendsTheTickedSheetsToTheStateAndKeepsTheirStatus, not by insertRows.
        sql("DELETE FROM HIST_FIPLAN_FOLHA WHERE EMPRESA = '000'");
        // The leave rows are already removed in that test's finally block. Deleting them here
        // again covers a run that stopped before reaching it.
        sql("DELETE FROM MOVTOSEFIP WHERE ITEM = 7900");
        sql("DELETE FROM SEFIPREDUZIDO WHERE EMPRESA = '000'");
        sql("UPDATE TRABALHADOR SET CONCURSO = NULL WHERE EMPRESA = '000'");
        sql("DELETE FROM CONCURSO_CONVOCADO_SITUACAO WHERE CODIGO = 7900");
        sql("DELETE FROM CONCURSO_CONVOCADO WHERE INSCRITO = 7900");
        sql("DELETE FROM CONCURSO_INSCRITO WHERE CODIGO = 7900");
        // The range 7900 to 7905 covers every notice inserted: the first contest, both selections,
        // and the three notices of contest 7903.
        sql("DELETE FROM CONCURSO_EDITAL WHERE CODIGO BETWEEN 7900 AND 7905");
        sql("DELETE FROM CONCURSO_CARGOS WHERE CODIGO BETWEEN 7900 AND 7903");
        sql("DELETE FROM CONCURSO WHERE CODIGO BETWEEN 7900 AND 7903");
        sql("DELETE FROM DOCDIGITAL WHERE IDDOCDIGITAL = 7900");
        sql("DELETE FROM DOCDIGITALPDF WHERE IDPDF = 7900");
        sql("DELETE FROM VEICULO_PUBLICACAO WHERE CODIGO = 7900");
        sql("DELETE FROM PESSOA WHERE CPF = '79000000114'");
        sql("DELETE FROM TIPOLEGAL WHERE CODIGO = 7900");
        sql("DELETE FROM MOTIVOS_APOSENTADORIA WHERE CODIGO = '79'");
        sql("DELETE FROM REGRA_APOSENTADORIA WHERE CODIGO = 7900");
        // Retirement and pension links go before the TRABALHADOR rows they name.
        sql("DELETE FROM APOSENTADOS WHERE EMPRESA = '000'");
        sql("DELETE FROM PENSIONISTAS WHERE EMPRESA = '000'");
        // The order matters: bases before references and workers, and workers before unit,
        // journey, bond, salary and positions.
        for (String table : new String[]{"BASES", "REFERENCIA", "TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '000'");
        }
        sql("DELETE FROM INSTRUCAO WHERE CODIGO = '79'");
        sql("DELETE FROM EMPRESA WHERE CODIGO = '000'");
    }

    /** The entries of a zip, by name. */
    static Map<String, byte[]> entries(byte[] zip) throws Exception {
        // LinkedHashMap keeps the zip's entry order, which pdf and the FolhaOrdinaria search walk
        // through. An entry whose name repeats replaces the earlier one.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // After getNextEntry, readAllBytes reads only the current entry, up to its end.
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }

    /** What the AUDESP files page hands out for the given modules of April 2025 (end of a four-month period). */
    static byte[] gerar(SipClient sip, String... modulos) throws Exception {
        String path = A + "gerarArquivosAudesp.xhtml";
        // The page is fetched first so its form and field values can be read before posting.
        String page = sip.get(path);
        List<String> campos = new ArrayList<>(Arrays.asList(PortalTribunaisIT.selects(page, "formAudesp", "formAudesp",
                "formAudesp:mes_input", "04", "formAudesp:ano", "2025")));
        // Each module is added as another formAudesp:modulos pair, the way a multi-select posts
        // several values.
        for (String modulo : modulos) {
            campos.add("formAudesp:modulos");
            campos.add(modulo);
        }
        String[] fields = campos.toArray(new String[0]);
        // gerar runs first and its response is not used. baixar then downloads what that
        // generation produced in the same session, so the two posts must keep this order.
        sip.post(path, PortalTribunaisIT.join(fields, new ArrayList<>(), "formAudesp:gerar", ""));
        return sip.postBytes(path, PortalTribunaisIT.join(fields, new ArrayList<>(), "formAudesp:baixar", ""));
    }

    /** The AUDESP files of the given modules, as the zip's entries by name. */
    static Map<String, byte[]> arquivos(SipClient sip, String... modulos) throws Exception {
        // A download starting with '%' is a PDF, not a zip, and is reported with its text as the
        // failure message. theAudespReportsOfTheFilesShowTheMonthsRows reads such a PDF directly
        // through gerar.
        byte[] bytes = gerar(sip, modulos);
        if (bytes.length > 4 && bytes[0] == '%') {
            throw new AssertionError(PortalTribunaisIT.pdf(bytes));
        }
        // A zip starts with the bytes 'P' 'K'. Anything else fails, and the body decoded as
        // ISO-8859-1 becomes the message.
        assertTrue(new String(bytes, StandardCharsets.ISO_8859_1), bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K');
        return entries(bytes);
    }

    /** The text of the PDF entry of the zip whose name ends with the given name. */
    static String pdf(Map<String, byte[]> arquivos, String nome) {
        // Matches on "/" plus the name, so only entries inside a folder can match. The first match
        // in zip order is returned.
        for (Map.Entry<String, byte[]> e : arquivos.entrySet()) {
            if (e.getKey().endsWith("/" + nome)) {
                return PortalTribunaisIT.pdf(e.getValue());
            }
        }
        throw new AssertionError(nome + " not in " + arquivos.keySet());
    }

    @Test
    public void theAudespReportsOfTheFilesShowTheMonthsRows() throws Exception {
        // Logs in as admin. The files, reports and FIPLAN pages used here all sit under the admin
        // path.
        SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
        Map<String, byte[]> quadroPessoal = arquivos(sip, "QUADRO_PESSOAL");
        String quadro = pdf(quadroPessoal, "QuadroPessoal.pdf");
        assertTrue(quadro, quadro.contains("Quadro de pessoal") && quadro.contains("Escriturário AUDESP") && quadro.contains("7901"));

        Map<String, byte[]> quadroFuncional = arquivos(sip, "QUADRO_FUNCIONAL");
        String agentes = pdf(quadroFuncional, "AgentesPublicos.pdf");
        assertTrue(agentes, agentes.contains("Joana Audesp Prado") && agentes.contains("79000000033"));

        // Nulls the unit's government function only for this one generation. The finally block
        // restores 1 even if generation throws, so the checks after it and the other tests see the
        // inserted value.
        sql("UPDATE UNIDADE SET FUNCAO_GOVERNO_SP = NULL WHERE EMPRESA = '000' AND CODIGO = 7900");
        String semFuncaoDeGoverno;
        try {
            // Read through gerar, not arquivos, because the expected download is a PDF and
            // arquivos would fail on it.
            semFuncaoDeGoverno = PortalTribunaisIT.pdf(gerar(sip, "REMUNERACAO"));
        } finally {
            sql("UPDATE UNIDADE SET FUNCAO_GOVERNO_SP = 1 WHERE EMPRESA = '000' AND CODIGO = 7900");
        }
        assertTrue(semFuncaoDeGoverno, semFuncaoDeGoverno.contains("[30]") && semFuncaoDeGoverno.contains("Unidade 020100"));

        // One module per call, so each zip holds only that module's files.
        Map<String, byte[]> admissao = arquivos(sip, "ADMISSAO_PESSOAL");
        String admissoes = pdf(admissao, "AdmissaoEfetivos.pdf");
        assertTrue(admissoes, admissoes.contains("Admissão de efetivos") && admissoes.contains("(7901)") && admissoes.contains("(2024)"));
        String contratacoes = pdf(admissao, "ContratacaoTemporarios.pdf");
        assertTrue(contratacoes, contratacoes.contains("Lei AUDESP 12/2025") && contratacoes.contains("(12)"));
        String porSelecao = pdf(admissao, "ContratacaoTemporariosProcessoSeletivo.pdf");
        assertTrue(porSelecao, porSelecao.contains("Lei AUDESP 12/2025") && porSelecao.contains("(4)") && porSelecao.contains("(2025)"));

        Map<String, byte[]> selecao = arquivos(sip, "PROCESSO_SELECAO");
        String concurso = pdf(selecao, "ConcursoPublicoEfetivo.pdf");
        assertTrue(concurso, concurso.contains("Diário Oficial Audesp") && concurso.contains("(2024)") && concurso.contains("2025-03-01"));
        String temporario = pdf(selecao, "ConcursoPublicoTemporario.pdf");
        assertTrue(temporario, temporario.contains("(4)") && temporario.contains("2025-03-05"));
        String classificacao = pdf(selecao, "ListaClassificacaoConcurso.pdf");
        assertTrue(classificacao, classificacao.contains("(9)") && classificacao.contains("(2024)"));
        String convocacao = pdf(selecao, "ConvocacaoConcurso.pdf");
        assertTrue(convocacao, convocacao.contains("(9)") && convocacao.contains("(2024)") && convocacao.contains("ConcursoEfetivo"));
        String prorrogacao = pdf(selecao, "PrazoProrrogacaoConcurso.pdf");
        assertTrue(prorrogacao, prorrogacao.contains("(9)") && prorrogacao.contains("2025-03-14"));
        String simplificado = pdf(selecao, "ProcessoSeletivoSimplificado.pdf");
        assertTrue(simplificado, simplificado.contains("(5)") && simplificado.contains("2025-03-05"));

        Map<String, byte[]> aposentadoria = arquivos(sip, "APOSENTADORIA_REFORMA_PENSAO");
        String aposentada = pdf(aposentadoria, "Aposentadoria_2025_08.pdf");
        assertTrue(aposentada, aposentada.contains("Ester Aposentada Cruz") && aposentada.contains("2025-04-10") && aposentada.contains("12/2025"));
        String pensao = pdf(aposentadoria, "Pensao_2025_08.pdf");
        assertTrue(pensao, pensao.contains("Fabio Falecido Nunes") && pensao.contains("2025-02-28") && pensao.contains("2025-03-05"));

        Map<String, byte[]> remuneracao = arquivos(sip, "REMUNERACAO");
        String folha = pdf(remuneracao, "FolhaOrdinariaAgentePublico.pdf");
        assertTrue(folha, folha.contains("Joana Audesp Prado") && folha.contains("7901"));
        String pagamento = pdf(remuneracao, "PagamentoFolhaOrdinariaAgentePublico.pdf");
        assertTrue(pagamento, pagamento.contains("79000000033") && pagamento.contains("7901"));
        String suplementar = pdf(remuneracao, "FolhaSuplementarAgentePublico-12-05-25.pdf");
        assertTrue(suplementar, suplementar.contains("PAGAMENTO: 12-05-25") && suplementar.contains("Joana Audesp Prado"));
        String resumo = pdf(remuneracao, "ResumoMensal.pdf");
        assertTrue(resumo, resumo.contains("Resumo mensal da folha") && resumo.contains("7900"));
        String aposentados = pdf(remuneracao, "CadastroAposentadosPensionistas.pdf");
        assertTrue(aposentados, aposentados.contains("ESTER APOSENTADA CRUZ") && aposentados.contains("79000000548"));
        // No payroll base exists for the pensioner 007907, yet each of these three files is still
        // expected in the zip, carrying the April 2025 heading.
        for (String vazio : new String[]{"FolhaOrdinariaPensionista.pdf", "PagamentoFolhaOrdinariaPensionista.pdf",
                "FolhaSuplementarPensionista-12-05-25.pdf"}) {
            assertTrue(vazio, pdf(remuneracao, vazio).contains("ANO: 2025 - MES: 04"));
        }
    }

    /** A worker on leave through the month is sent in the ordinary payroll with the leave's situation, not as active. */
    @Test
    public void theOrdinaryPayrollSendsTheSituationOfAWorkerOnLeave() throws Exception {
        SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
        // Leave type 7900 with AUDESP code 10, and a leave for 007901 starting on 2025-04-10 with
        // no end date.
        sql("INSERT INTO SEFIPREDUZIDO (EMPRESA, CODIGO, NOME, CODIGO_AUDESP) VALUES ('000', 7900, 'Licença saúde AUDESP', 10)");
        sql("INSERT INTO MOVTOSEFIP (ITEM, EMPRESA, REGISTRO, SITUACAO, RAIS, REDUZIDO, DTINI) VALUES (7900, '000', '007901', '3', '97', 7900, DATE '2025-04-10')");
        Map<String, byte[]> remuneracao;
        try {
            remuneracao = arquivos(sip, "REMUNERACAO");
        } finally {
            // Cleanup runs before the checks, so a failed check cannot leave the leave in place
            // for the other remuneration reads.
            sql("DELETE FROM MOVTOSEFIP WHERE ITEM = 7900");
            sql("DELETE FROM SEFIPREDUZIDO WHERE EMPRESA = '000'");
        }
        String folha = null;
        for (Map.Entry<String, byte[]> e : remuneracao.entrySet()) {
            // Matches any XML entry whose name starts with FolhaOrdinaria, in any folder. When
            // several match, the last one in zip order is kept.
            if (e.getKey().matches(".*/FolhaOrdinaria[^/]*\\.xml")) {
                folha = new String(e.getValue(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(remuneracao.keySet().toString(), folha != null);
        assertTrue(folha, folha.contains("<situacao>11</situacao>"));
    }

    /** A body whose option of relating activities to positions was never set (null): its contests fail to load, and no files are handed out without them. */
    @Test
    public void theContestFilesAreNotHandedOutWhenTheContestsFailToLoad() throws Exception {
        SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
        String path = A + "gerarArquivosAudesp.xhtml";
        // The fields are read while the option is still 'N'. Only the post below runs with it
        // NULL.
        String[] fields = PortalTribunaisIT.selects(sip.get(path), "formAudesp", "formAudesp", "formAudesp:mes_input", "04", "formAudesp:ano", "2025",
                "formAudesp:modulos", "PROCESSO_SELECAO");
        // Restored to 'N' in finally, whatever the post does, since insertRows does not run again
        // between tests.
        sql("UPDATE EMPRESA SET RELACIONAR_ATIVIDADE_CARGO = NULL WHERE CODIGO = '000'");
        String gerado;
        try {
            gerado = sip.post(path, PortalTribunaisIT.join(fields, new ArrayList<>(), "formAudesp:gerar", ""));
        } finally {
            sql("UPDATE EMPRESA SET RELACIONAR_ATIVIDADE_CARGO = 'N' WHERE CODIGO = '000'");
        }
        // The page is expected to answer with the generation error message instead of handing out
        // files.
        assertTrue(gerado, gerado.contains("gerar o arquivo. Certifique-se de que os dados"));
    }

    @Test
    public void theAudespReportsPageShowsTheStaffTableAndTheWorkersInMoreThanOnePosition() throws Exception {
        SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
        String path = A + "gerarRelatoriosAudesp.xhtml";
        // Fetched first so the form exists in the session before the two posts.
        sip.get(path);
        // This page takes the month as ABRIL, while the files page takes 04.
        String quadro = PortalIT.pdf(sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input",
                "QUADRO_PESSOAL", "formRelatoriosAudesp:mes_input", "ABRIL", "formRelatoriosAudesp:ano", "2025", "formRelatoriosAudesp:gerar", ""));
        assertTrue(quadro, quadro.contains("Escriturário AUDESP"));
        String maisDeUm = PortalIT.pdf(sip.post(path, "formRelatoriosAudesp", "formRelatoriosAudesp", "formRelatoriosAudesp:relatorio_input",
                "TRABALHADORES_OCUPANDO_MAIS_DE_UM_CARGO", "formRelatoriosAudesp:mes_input", "ABRIL", "formRelatoriosAudesp:ano", "2025",
                "formRelatoriosAudesp:gerar", ""));
        // The body's name must appear and Joana's must not: she has a single worker row and so
        // holds only one position.
        assertTrue(maisDeUm, maisDeUm.contains("Prefeitura Audesp") && !maisDeUm.contains("Joana Audesp Prado"));
    }

    /** Starts a stand-in of the stubs module in its own JVM and waits for its line on standard output. */
    static void standIn(String mainClass, String... args) throws Exception {
        // Uses the running JDK's java and a classpath relative to the working directory, so it
        // only finds the classes when run from a directory that has the stubs module as a sibling.
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("../stubs/target/classes").getAbsolutePath(), mainClass));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so the single read below returns on output from either
        // stream.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Added before waiting, so deleteRows destroys the process even if the read fails.
        STAND_INS.add(p);
        // Blocks until the process writes its first byte or closes its output. A process that
        // exits early yields -1 here and the method still returns.
        p.getInputStream().read();
    }

    @Test
    public void fiplanListsAgainTheAlimonyBeneficiaryWhoseSendFailedBesideOneSentWell() throws Exception {
        // Worker 007901 pays alimony (event 7990) in April to two beneficiaries: the send of the first went well, the second's failed.
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO) VALUES ('000', '7990', 'Pensão Alimentícia Fiplan', 'D', 'S')");
        sql("INSERT INTO MOVIMENTO (CODIGO, REFERENCIA, EMPRESA, REGISTRO, EVENTO, NATUREZA, CLASSIFICACAO, QTDE, VALOR) "
                + "VALUES (7990, 7900, '000', '007901', '7990', 'D', '00', 1, 300)");
        // Each row fills ITEM, NOME and CPF. Items 1 and 2 are the beneficiary numbers the history
        // rows below refer to.
        for (Object[] beneficiario : new Object[][]{{1, "Lara Pensao Primeira", "79000000890"}, {2, "Lucas Pensao Segundo", "79000000971"}}) {
            sql("INSERT INTO BENEFPENSAOALIM (EMPRESA, REGISTRO, ITEM, NOME, CPF, EVENTO, BANCO, ITEMAGENCIA, ITEMCONTA, ITEMCONVENIO, AGENCIA, "
                    + "DVAGENCIA, CONTA, DVCONTA) VALUES ('000', '007901', ?, ?, ?, '7990', '001', 1, 1, 1, '4321', '0', '55555', '1')", beneficiario);
        }
        // Beneficiary 1's send to reference 7900 is recorded with situation 1. Both history rows
        // carry the same send time.
        sql("INSERT INTO HIST_FIPLAN_FOLHA_BENEFPENALIM (ID, EMPRESA, REGISTRO, REFERENCIA, BENEFPENSAOALIM, SITUACAO, DH_ENVIO, AMBIENTE_FIPLAN) "
                + "VALUES (7990, '000', '007901', 7900, 1, 1, TIMESTAMP '2025-05-02 10:00:00', 0)"); // 1: sent
        sql("INSERT INTO HIST_FIPLAN_FOLHA_BENEFPENALIM (ID, EMPRESA, REGISTRO, REFERENCIA, BENEFPENSAOALIM, SITUACAO, DH_ENVIO, AMBIENTE_FIPLAN) "
                + "VALUES (7991, '000', '007901', 7900, 2, 6, TIMESTAMP '2025-05-02 10:00:00', 0)"); // 6: error in the data
        // Cleanup in finally, since deleteRows does not touch alimony events, movements,
        // beneficiaries or their FIPLAN history.
        try {
            SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
            String path = A + "fiplan.xhtml";
            String page = sip.get(path);
            // Same filter as the send test, plus ignorar set to on.
            String[] filtro = PortalTribunaisIT.selects(page, "formFiplan", "formFiplan", "formFiplan:entidade_input", "000",
                    "formFiplan:mes_input", "04", "formFiplan:ano", "2025", "formFiplan:tipoReferencia_input", "FOLHA_MENSAL",
                    "formFiplan:ambiente_input", "INTEGRACAO", "formFiplan:ignorar_input", "on");
            // filtrar must run before relatorio so the report covers this filter.
            sip.post(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:filtrar", ""));
            String relatorio = new String(sip.postBytes(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:relatorio", "")),
                    StandardCharsets.UTF_8);
            // (?s) lets the dots cross lines. [^\n]* keeps the error text on the same line as
            // Lucas, and Lara, whose send succeeded, must not be listed at all.
            assertTrue(relatorio, relatorio.matches("(?s).*Funcionário: 007901-Lucas Pensao Segundo[^\n]*Erro em dados do servidor.*")
                    && !relatorio.contains("Lara Pensao Primeira"));
        } finally {
            sql("DELETE FROM HIST_FIPLAN_FOLHA_BENEFPENALIM WHERE ID IN (7990, 7991)");
            sql("DELETE FROM BENEFPENSAOALIM WHERE EMPRESA = '000' AND REGISTRO = '007901'");
            sql("DELETE FROM MOVIMENTO WHERE CODIGO = 7990");
            sql("DELETE FROM EVENTOS WHERE EMPRESA = '000' AND CODIGO = '7990'");
        }
    }

    @Test
    public void fiplanSendsTheTickedSheetsToTheStateAndKeepsTheirStatus() throws Exception {
        // The FIPLAN server writes what it receives into this file, which is read back after the
        // successful send.
        File saida = File.createTempFile("fiplan-", ".txt");
        saida.deleteOnExit();
        // Port 18850 must match the sip.fiplan.url the server runs with. The user and password
        // given here are the ones the second send uses, and the first send's 'errada' differs from
        // them.
        standIn("stubs.fiplan.FiplanServer", "18850", saida.getPath(), "fiplan79", "segredo");
        SipClient sip = PortalTribunaisIT.sipUser("admin", "admin");
        String path = A + "fiplan.xhtml";
        String page = sip.get(path);
        String[] filtro = PortalTribunaisIT.selects(page, "formFiplan", "formFiplan", "formFiplan:entidade_input", "000",
                "formFiplan:mes_input", "04", "formFiplan:ano", "2025", "formFiplan:tipoReferencia_input", "FOLHA_MENSAL",
                "formFiplan:ambiente_input", "INTEGRACAO");
        // The listing must show Joana's net pay of 2345 and a checkbox for row 0, which both sends
        // tick.
        String listed = sip.post(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:filtrar", ""));
        assertTrue(listed, listed.contains("2345") && listed.contains("formFiplan:folhas:0:selecionada_input"));

        // A wrong password still ends with "Envio finalizado". The failure shows only in the
        // stored history, as situation 8.
        String senhaErrada = sip.post(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:folhas:0:selecionada_input", "on",
                "formFiplan:usuario", "fiplan79", "formFiplan:senha", "errada", "formFiplan:uoLogin", "20101", "formFiplan:enviar", ""));
        assertTrue(senhaErrada, senhaErrada.contains("Envio finalizado"));
        assertEquals(Arrays.asList("8"), query("SELECT SITUACAO FROM HIST_FIPLAN_FOLHA WHERE EMPRESA = '000' AND REFERENCIA = 7900"));

        String enviado = sip.post(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:folhas:0:selecionada_input", "on",
                "formFiplan:usuario", "fiplan79", "formFiplan:senha", "segredo", "formFiplan:uoLogin", "20101", "formFiplan:enviar", ""));
        assertTrue(enviado, enviado.contains("Envio finalizado"));
        // The query returns exactly one value both times, so the second send changes the existing
        // history row for reference 7900 instead of adding another.
        assertEquals(Arrays.asList("1"), query("SELECT SITUACAO FROM HIST_FIPLAN_FOLHA WHERE EMPRESA = '000' AND REFERENCIA = 7900"));
        // The record starts with year, month 4 without a leading zero, sheet type and the uoLogin
        // 20101, followed by Joana's net pay and agency. Her number, CPF and name appear later in
        // the same file.
        String recebida = new String(Files.readAllBytes(saida.toPath()), StandardCharsets.UTF_8);
        assertTrue(recebida, recebida.startsWith("2025;4;FOLHA_MENSAL;20101;2345.67|1|1234|5|") && recebida.contains("|7901|79000000033|Joana Audesp Prado|"));
        String relatorio = new String(sip.postBytes(path, PortalTribunaisIT.join(filtro, new ArrayList<>(), "formFiplan:relatorio", "")),
                StandardCharsets.UTF_8);
        // The report, taken after the successful send, names Joana and that success.
        assertTrue(relatorio, relatorio.contains("Funcionário: 007901-Joana Audesp Prado") && relatorio.contains("Enviado com sucesso."));
    }
}
