package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.EntityForms.jornada;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The occurrences print of the time card keeps to the period typed. P75, made on its pages (CNPJ of the punch file, attendance
 * from day 1), November 2026 calculated on its page; two workers from outside, whose punch file of 2 to 13 November is imported
 * and fitted on its pages (each one punch short on 4 and 12 November, the occurrence that lists them), and two optional days
 * (5 and 13 November) made on their page, whose notes the fitting writes on the day.
 */
public class EntradasPaginasH7IT {

    private static final String CORPO = "P75";

    @BeforeClass
    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        for (String table : new String[]{"PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "PONTO", "PONTO_MES", "PONTOFACULTATIVO", "TRABALHADOR", "JORNADA",
            "REFERENCIA", "MES", "VINCULO", "CARGOS", "SALARIOS"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** Printed for 01/11 to 10/11, both workers show the note of 5 November and no day after the 10th, the note of the 13th neither. */
    @Test
    public void ocorrenciasDoPeriodoSemDiaAposSeuFim() throws Exception {
        SipClient sip = corpo(CORPO, "Prefeitura Ocorrencias P75", "formEntidade:editIdentificadorTipo_input", "CNPJ", "formEntidade:editIdentificador",
                "12.345.678/0001-95", "formEntidade:editFrequenciaInicio", "1", "formEntidade:editFrequenciaFim", "31");
        assertTrue(calcular(sip, "2026", "11", "05/12/2026", "30/11/2026").contains("0 de 0"));
        assertTrue(incluir(sip, "cadastroSalario", "formSalario", "formSalario:e_salarioPK_codigo", "751", "formSalario:e_nome", "Nivel 751",
                "formSalario:e_valor", "3000.00").contains("Registro gravado com sucesso."));
        assertTrue(incluir(sip, "cadastroCargo", "formCargo", "formCargo:editCodigo", "751", "formCargo:editNome", "Cargo 751")
                .contains("Registro salvo com sucesso"));
        assertTrue(incluir(sip, "cadastroVinculo", "formVinculo", "formVinculo:e_vinculoPK_codigo", "75", "formVinculo:e_nome", "Efetivo P75")
                .contains("Registro gravado com sucesso."));
        String jornada = jornada(sip, "Jornada P75", "JP75");
        for (String[] t : new String[][]{{"75001", "Ana Ocorrencias P75", "12345678901"}, {"75002", "Bruno Ocorrencias P75", "10987654321"}}) {
            sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, CARGOATUAL, CARGOINICIAL, REFSALATUAL, REFSALINICIAL, NOME, MATRICULA, CONTRATO, SITUACAO,"
                    + " DTADMISSAO, PIS, TIPOPONTO, JORNADA, VINCULO, HORASMES, DIASSEMANA) VALUES (?, ?, '751', '751', '751', '751', ?, ?, 1, '1', '2020-01-01',"
                    + " ?, '1', ?, '75', 200, 5)", CORPO, t[0], t[1], Integer.valueOf(t[0]), t[2], Integer.valueOf(jornada));
        }
        StringBuilder afd = new StringBuilder("0000000001112345678000195000000000000").append(String.format("%-150s", "PREFEITURA P75"))
                .append("00004000000009701").append("02112026131120260701202608").append("00\r\n");
        int nsr = 1;
        for (String dia : new String[]{"02", "03", "04", "05", "06", "09", "10", "11", "12", "13"}) {
            for (String pis : new String[]{"012345678901", "010987654321"}) {
                String[] batidas = {"0800", "1200", "1300", "1700"};
                for (int i = 0; i < (dia.equals("04") || dia.equals("12") ? 3 : 4); i++) {
                    afd.append(String.format("%09d3%s112026%s%s\r\n", nsr++, dia, batidas[i], pis));
                }
            }
        }
        String page = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
        sip.get(page);
        sip.post(page, "formImportacao", "formImportacao", "formImportacao:importar", "");
        sip.upload(page, "formImportacao", "formImportacao:upload", "AFDP75.txt", afd.toString().getBytes(StandardCharsets.US_ASCII));
        assertTrue(sip.post(page, "formImportacao", "formImportacao", "formImportacao:ano", "2026", "formImportacao:mes", "11",
                "formImportacao:processar", "").contains("Importação realizada com sucesso."));
        for (String[] facultativo : new String[][]{{"05/11/2026", "Aniversario P75"}, {"13/11/2026", "Padroeira P75"}}) {
            assertTrue(incluir(sip, "cadastroPontoFacultativo", "formPontoFacultativo", "formPontoFacultativo:editData_input", facultativo[0],
                    "formPontoFacultativo:editMotivo", facultativo[1]).contains("Registro salvo com sucesso"));
        }
        page = "/sip/relatorios/encaixadorOfBatidas.xhtml";
        sip.get(page);
        String encaixado = sip.post(page, "formEncaixador", "formEncaixador", "formEncaixador:ano", "2026", "formEncaixador:mes", "11",
                "formEncaixador:registro", "", "formEncaixador:nome", "", "formEncaixador:encaixar", "");
        assertTrue(encaixado, encaixado.contains("2 de 2"));

        page = "/sip/relatorios/printOfPontos.xhtml";
        String f = "formImpressao";
        sip.get(page);
        assertTrue(sip.post(page, f, f, f + ":ano", "2026", f + ":mes", "11", f + ":registro", "", f + ":nome", "", f + ":filtrar", "").contains(f + ":gerar"));
        String pdf = sip.report(sip.post(page, f, f, f + ":relatorio_input", "OCORENCIAS", f + ":obsOcorrencias_input", "on",
                f + ":dataInicio_input", "01/11/2026", f + ":dataFim_input", "10/11/2026", f + ":gerar", ""));
        assertTrue(pdf, pdf.contains("Ana Ocorrencias P75") && pdf.contains("Bruno Ocorrencias P75") && pdf.contains("10/11/2026 ter.")
                && pdf.contains("Obs.: Ponto Facultativo, motivo: Aniversario P75"));
        assertFalse(pdf, pdf.contains("11/11/2026") || pdf.contains("13/11/2026") || pdf.contains("Padroeira P75"));
    }
}
