package br.com.zalleto.sip;

import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal payslip printed with the consignable margin, on body 6H6: worker 000001 (Ilda) with her March 2025 payslip
 * in BASES and MOVIMENTO and the margin issued for that month (CTRL_MARGEM_CONSIGNAVEL, which no page makes). Her
 * payslip's validation code was generated with the margin (the portal setting "exibir margem consignável no
 * holerite", which no page sets), so the validation page prints the payslip with it.
 */
public class RelatoriosOpcoesH6IT {

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, IDENTIFICADOR, DIAFREQINI, DIAFREQFIM) VALUES ('6H6', 'Prefeitura Margem', '66000000000166', 1, 30)");
        sql("INSERT INTO CARGOS (EMPRESA, CODIGO, ID, NOME) VALUES ('6H6', '01', 66000, 'Professor')");
        sql("INSERT INTO SALARIOS (EMPRESA, CODIGO, ID, NOME, VALOR) VALUES ('6H6', '01', 66000, 'Nível 1', 3000)");
        sql("INSERT INTO VINCULO (EMPRESA, CODIGO, NOME, TBLAPLICALIQ) VALUES ('6H6', '01', 'Estatutário', 1)");
        sql("INSERT INTO JORNADA (EMPRESA, CODIGO, NOME, DIA_SEMANA_DSR, ESOCIAL_VIGENCIA_INI) VALUES ('6H6', 1, 'Comercial', 1, DATE '2020-01-01')");
        sql("INSERT INTO UNIDADE (CODIGO, ANO, DEPDESPESA, NOMEUNIDADE, EMPRESA) VALUES (66000, EXTRACT(YEAR FROM CURRENT_DATE), '010100', 'Fundo Geral', '6H6')");
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, CPF, PIS, DTNASCIMENTO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, "
                + "REFSALINICIAL, SITUACAO, DTADMISSAO, VINCULO, JORNADA, SEXO, LETRA_SEXO, RACA, ESTADOCIVIL, APOSENTADO, PENSIONISTA, READAPTADO, "
                + "CESTABASICA, EFETIVADO_ESTAGIO_PROBATORIO, HORAS_EFETIVAS, DEPDESPESA, CATFUNCIONAL) VALUES ('6H6', '000001', 'Ilda Margem Souza', "
                + "66001, 1, '66000000110', '66000001011', DATE '1990-05-01', '01', '01', '01', '01', '1', DATE '2020-02-03', '01', 1, 'F', 'a', '1', '1', "
                + "'N', 'N', 'N', 'N', 'N', 8, 66000, 1)");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME, NATUREZA, ATIVO, CLASSIFICACAO, TIPOLANCAMENTO) VALUES ('6H6', '001', 'Salario base', 'P', 'S', '99', 1)");
        sql("INSERT INTO MES (EMPRESA, ANO, MES) VALUES ('6H6', '2025', '03')");
        sql("INSERT INTO REFERENCIA (CODIGO, EMPRESA, ANO, MES, TIPO, ANO_REC_FERIAS, MES_REC_FERIAS, ENCERRADO, PRIMEIRO_DIA, ULTIMO_DIA, "
                + "PRIMEIRO_DIA_FREQ, ULTIMO_DIA_FREQ, DTPAGTO, SITUACAO, SIPWEB) VALUES (66001, '6H6', '2025', '03', '1', '2025', '03', 'S', "
                + "DATE '2025-03-01', DATE '2025-03-31', DATE '2025-03-01', DATE '2025-03-31', DATE '2025-04-05', 0, 'S')");
        sql("INSERT INTO BASES (EMPRESA, REFERENCIA, REGISTRO, CARGO, CBO, VINCULO, REFSALARIAL, VALORSALARIO, TOTALPROVENTOS, TOTALDESCONTOS, LIQUIDO, "
                + "BASEPREVIDENCIAMES, BASEPREVIDENCIASEGURADO, VALORPREVIDENCIAMES, BASEIRRFMES, BASEFGTSMES, VALORFGTSMES, HORASMES, SITUACAO) "
                + "VALUES ('6H6', 66001, '000001', '01', '231205', '01', '01', 3000, 3000, 0, 3000, 3000, 3000, 0, 3000, 3000, 240, 200, '1')");
        sql("INSERT INTO MOVIMENTO (CODIGO, EMPRESA, REGISTRO, REFERENCIA, EVENTO, NATUREZA, QTDE, VALOR) VALUES (66001, '6H6', '000001', 66001, '001', 'P', 30, 3000)");
        sql("INSERT INTO CTRL_MARGEM_CONSIGNAVEL (AUTENTICACAO, DATAHORA, BASECALCULO, PORCENTAGEM, MARGEM_CONSIGNAVEL, TOTAL_CONSIGNADO, DISPONIVEL, "
                + "VERIFICADA, EMPRESA, REGISTRO, REFERENCIA, USUARIO) VALUES ('H6MARGEMIT', CURRENT_TIMESTAMP, 3000, 30, 900, 120.5, 779.5, 'N', '6H6', '000001', 66001, 1)");
        sql("INSERT INTO HOLERITE_QRCODE (ID, EMPRESA, REGISTRO, REFERENCIA, IMPRIMIR_MARGEM_CONSIGNAVEL, TIMESTAMP_GERACAO) "
                + "VALUES ('h6margemit', '6H6', '000001', 66001, 'S', CURRENT_TIMESTAMP)");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM HOLERITE_QRCODE WHERE EMPRESA = '6H6'");
        sql("DELETE FROM CTRL_MARGEM_CONSIGNAVEL WHERE EMPRESA = '6H6'");
        for (String table : new String[]{"MOVIMENTO", "BASES", "REFERENCIA", "MES", "EVENTOS", "TRABALHADOR", "UNIDADE", "JORNADA", "VINCULO", "SALARIOS", "CARGOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = '6H6'");
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = '6H6'");
    }

    @Test
    public void thePortalPayslipWithTheMarginPrintsIt() throws Exception {
        SipClient sip = new SipClient();
        String page = sip.get("/sipweb/valida-holerite.xhtml?id=h6margemit");
        assertTrue(page, page.contains("Ilda Margem Souza"));
        String pdf = PortalIT.pdf(sip.post("/sipweb/valida-holerite.xhtml?id=h6margemit", "formValidaHolerite", "formValidaHolerite",
                "formValidaHolerite:imprimir", ""));
        assertTrue(pdf, pdf.contains("Salario base") && pdf.contains("Margem consign") && pdf.contains("= 900.00")
                && pdf.contains("Consignado: 120.50") && pdf.contains("779.50"));
    }
}
