package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.calcular;
import static br.com.zalleto.sip.EntityForms.corpo;
import static br.com.zalleto.sip.EntityForms.incluir;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Body 7F1, made on the body page with its CNPJ, imports punch files (AFD of MTE Portaria 1510) on the punch-file import
 * page for April 2095 (punches of March). A file that ends with its trailer keeps the trailer's counts; the punches of a
 * PIS that no worker had are reimported, once the worker exists, without their not-found note. The journey is made on
 * its page, the month by calculating it on its page, the workers from outside. The treated punch file (AFDT) exported on its
 * page for March numbers its trailer after its header.
 */
public class CartaoPontoArquivosIT {

    private static final String CORPO = "7F1";
    private static final String CNPJ = "33765421000162";
    private static final String I = "/sip/relatorios/importacaoArquivoDePonto.xhtml";
    private static final String FI = "formImportacao";

    private static SipClient admin;

    @BeforeClass
    public static void insertRows() throws Exception {
        deleteRows();
        admin = corpo(CORPO, "Prefeitura Arquivos Ponto", "formEntidade:editIdentificadorTipo_input", "CNPJ", "formEntidade:editIdentificador",
                "33.765.421/0001-62");
        assertTrue(incluir(admin, "cadastroJornadaTrabalho", "formJornada", "formJornada:editCodigo", "72", "formJornada:editNome", "Jornada Arquivos Ponto",
                "formJornada:editDsr_input", "DOMINGO", "formJornada:editVigencia_input", "01/01/2025").contains("Registro salvo com sucesso"));
        assertTrue(calcular(admin, "2095", "04", "05/05/2095", "30/04/2095").contains("0 de 0"));
        trabalhador("72001", "CARLA ARQUIVOS PONTO", "72000000011");
    }

    private static void trabalhador(String registro, String nome, String pis) throws Exception {
        sql("INSERT INTO TRABALHADOR (EMPRESA, REGISTRO, NOME, MATRICULA, CONTRATO, SITUACAO, DTADMISSAO, PIS, TIPOPONTO, JORNADA, CARGOATUAL, CARGOINICIAL,"
                + " REFSALATUAL, REFSALINICIAL) VALUES (?, ?, ?, ?, 1, '1', '2020-01-01', ?, '1', 72, '7201', '7201', 'A', 'A')",
                CORPO, registro, nome, Integer.valueOf(registro), pis);
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        sql("DELETE FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", CORPO);
        sql("DELETE FROM PONTO_AFD_RODAPE WHERE CABECALHO IN (SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ?)", CORPO);
        for (String table : new String[]{"PONTO_AFD_BATIDAS", "PONTO_AFD_CABECALHO", "TRABALHADOR", "JORNADA_DIAS", "JORNADA", "REFERENCIA", "MES"}) {
            sql("DELETE FROM " + table + " WHERE EMPRESA = ?", CORPO);
        }
        sql("DELETE FROM SIPLOG WHERE CHAVE STARTING WITH ?", CORPO);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", CORPO);
    }

    /** A punch file of the clock rep: the header, then 08:00 and 12:00 of 2 and 3 March 2095 for the PIS, and the lines after. */
    private static byte[] afd(String rep, String pis, String... fim) {
        StringBuilder afd = new StringBuilder("0000000001").append("1" + CNPJ + "000000000000").append(String.format("%-150s", "PREFEITURA ARQUIVOS PONTO"))
                .append(rep).append("02032095030320950403209508").append("00\r\n");
        int nsr = 1;
        for (String dia : new String[]{"02", "03"}) {
            for (String hora : new String[]{"0800", "1200"}) {
                afd.append(String.format("%09d3%s032095%s0%s\r\n", ++nsr, dia, hora, pis));
            }
        }
        for (String linha : fim) {
            afd.append(linha).append("\r\n");
        }
        return afd.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The file sent and processed on the import page for April 2095, then the summary closed: the summary. */
    private static String importar(String arquivo, byte[] afd) throws Exception {
        admin.get(I);
        admin.post(I, FI, FI, FI + ":importar", "");
        assertTrue(admin.upload(I, FI, FI + ":upload", arquivo, afd).contains(arquivo));
        String sumario = admin.post(I, FI, FI, FI + ":ano", "2095", FI + ":mes", "04", FI + ":processar", "");
        assertTrue(sumario, sumario.contains("Importação realizada com sucesso."));
        admin.post(I, FI, FI, FI + ":fechar", "");
        return sumario;
    }

    private static String cabecalho(String rep) throws Exception {
        return query("SELECT ID_PONTO_AFD_CABECALHO FROM PONTO_AFD_CABECALHO WHERE EMPRESA = ? AND NUM_FABRICACAO_REP = ?", CORPO, rep).get(0);
    }

    @Test
    public void aFileEndingWithItsTrailerKeepsTheTrailersCounts() throws Exception {
        String rep = "00004000000007201";
        importar("AFD7F1-trailer.txt", afd(rep, "72000000011", "999999999000000000000000004000000000000000000" + "9"));
        assertEquals(Collections.singletonList("0 4 0 0"), query("SELECT QTD_REG_2 || ' ' || QTD_REG_3 || ' ' || QTD_REG_4 || ' ' || QTD_REG_5"
                + " FROM PONTO_AFD_RODAPE WHERE CABECALHO = ?", cabecalho(rep)));
    }

    @Test
    public void punchesOfAWorkerFoundOnReimportLoseTheirNotFoundNote() throws Exception {
        String rep = "00004000000007202";
        importar("AFD7F1-sem-trabalhador.txt", afd(rep, "72000000099"));
        String id = cabecalho(rep);
        assertEquals(Collections.singletonList("4"), query("SELECT COUNT(*) FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO = ?", id));

        // The worker comes to exist; the import's punches are reimported on the page.
        trabalhador("72002", "DAVI ARQUIVOS PONTO", "72000000099");
        String filtro = admin.post(I, FI, FI, FI + ":filtrar", "");
        assertTrue(filtro, rowKeys(filtro).contains(id));
        admin.post(I, FI, FI, FI + ":grid_selection", id, FI + ":batidas", "");
        assertTrue(admin.post(I, FI, FI, FI + ":reimportarNaoEncontrados", "").contains("Reimportação realizada com sucesso."));
        assertEquals(Arrays.asList("72002 4"), query("SELECT REGISTRO || ' ' || COUNT(*) FROM PONTO_AFD_BATIDAS WHERE CABECALHO = ? GROUP BY REGISTRO", id));
        assertEquals(Collections.singletonList("0"), query("SELECT COUNT(*) FROM PONTO_AFD_BATIDAS_OCORRENCIA WHERE CABECALHO = ?", id));
    }

    @Test
    public void theTreatedFilesTrailerFollowsTheHeadersNumber() throws Exception {
        String p = "/sip/relatorios/exportarArquivoFonteDadosTratado.xhtml";
        admin.get(p);
        String[] linhas = new String(admin.postBytes(p, "formExportar", "formExportar", "formExportar:periodoInicio_input", "01/03/2095",
                "formExportar:periodoFim_input", "31/03/2095", "formExportar:exportar", ""), StandardCharsets.UTF_8).split("\r\n");
        // Nothing fitted in the period: the header (NSR 1, type 1), then the trailer (NSR 2, type 9).
        assertEquals(Arrays.asList("0000000011", "0000000029"), Arrays.asList(linhas[0].substring(0, 10), linhas[1]));
    }
}
