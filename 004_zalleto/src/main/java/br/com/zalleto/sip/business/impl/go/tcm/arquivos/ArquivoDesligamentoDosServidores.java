/*
 * Writes the staff-dismissal text file EXOmmyy.txt from a list of dismissed servers and a
 * reference period, both set through chained setters before gerarArquivo. The whole list is
 * validated first and every problem is reported together. Then one type-10 line is streamed per
 * server, each numbered by a per-instance counter, followed by a type-99 closing line.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.vo.go.tcm.ServidorDesligadoVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ArquivoDesligamentoDosServidores {

    private final TcmgoHelper utils;
    private final TcmgoFormatter formatter;
    /**
     * Shared by the detail lines and the trailer, so the trailer's number is one step past the
     * last server line.
     */
    private final TcmgoNumeradorSequencial numeradorSequencial;
    private List<ServidorDesligadoVO> servidoresDesligados;
    private TcmgoReferencia referencia;

    public ArquivoDesligamentoDosServidores(TcmgoFormatter formatter, TcmgoHelper utils) {
        this.formatter = formatter;
        this.utils = utils;
        numeradorSequencial = new TcmgoNumeradorSequencial();
    }

    /**
     * Validation runs before the file is opened, so invalid data leaves no file behind.
     */
    public File gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        validate();
        String nomeDoArquivo = String.format("EXO%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        return write(Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile());
    }

    /**
     * A server can add up to three errors: blank CPF, missing document year, or missing TCM-GO
     * situation. The lists are merged across all servers before one BusinessExceptionList is
     * thrown.
     */
    private void validate() throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        for (ServidorDesligadoVO vo : servidoresDesligados) {
            if (StringUtils.isBlank(vo.getCpf())) {
                BusinessException e = new BusinessException("[26] CPF do Trabalhador inválido.")
                        .addContextValue("CPF", vo.getCpf())
                        .addContextValue("NOME", vo.getNome());
                exceptions.add(e);
            }
            if (vo.getAnoDocumentoDemissao() == null) {
                BusinessException e = new BusinessException("[27] Ato de Exoneração do Trabalhador inválido. Informe o número com ano, ex. 001/2017.")
                        .addContextValue("CPF", vo.getCpf())
                        .addContextValue("NOME", vo.getNome());
                exceptions.add(e);
            }
            // This error is tied to the absence code rather than the person, because the missing
            // situation comes from the absence-code register.
            if (vo.getSituacaoTcmgo() == null) {
                BusinessException e = new BusinessException("[28] Situação TCM-GO não preenchida no cadastro de Códigos de Afastamentos.")
                        .addContextValue("CODIGO AFASTAMENTO", vo.getCodigoAfastamentoId());
                exceptions.add(e);
            }
        }
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * FileWriter creates or truncates the file with the platform default charset.
     * Try-with-resources closes it even when a formatter call throws, and lines already flushed
     * then stay in the file.
     */
    private File write(File file) throws IOException {
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            final String TIPO_REGISTRO = "10";
            for (ServidorDesligadoVO vo : servidoresDesligados) {
                // TAMANHO 2
                bw.write(formatter.number(TIPO_REGISTRO, 2));
                // TAMANHO 2
                bw.write(formatter.number(vo.getOrgao(), 2));
                // TAMANHO 2
                bw.write(formatter.number(utils.getCodUnidadeOrcamentaria(vo.getSubdivisao()), 2));
                // TAMANHO 11
                bw.write(formatter.number(vo.getCpf(), 11));
                // TAMANHO 30
                bw.write(formatter.text(vo.getNumeroDocumentoAdmissao(), 30));
                // TAMANHO 6
                bw.write(formatter.number(vo.getCargo(), 6));
                // TAMANHO 8
                bw.write(formatter.date(vo.getDataDemissao()));
                // TAMANHO 20
                bw.write(formatter.number(vo.getNumeroDocumentoDemissao(), 20));
                // TAMANHO 4
                bw.write(formatter.number(vo.getAnoDocumentoDemissao(), 4));
                // TAMANHO 2
                bw.write(formatter.number(vo.getSituacaoTcmgo(), 2));
                // TAMANHO 6
                bw.write(formatter.number(numeradorSequencial.next(), 6));
                // newLine uses the platform line separator, unlike the explicit CRLF of the
                // personnel register file. Each line is 93 characters before the separator.
                bw.newLine();
                // Flushing per line pushes each completed line to the file as soon as it is built.
                bw.flush();
            }
            // TAMANHO 2
            bw.write("99");
            // TAMANHO 85
            bw.write(formatter.text(" ", 85));
            // TAMANHO 6
            bw.write(formatter.number(numeradorSequencial.next(), 6));
            // The trailer is 2 + 85 + 6 = 93 characters, like each detail line, and is not
            // followed by a line separator.
            bw.flush();
        }
        return file;
    }

    /**
     * Must be set before gerarArquivo, because validate iterates it directly and a null list
     * throws NullPointerException.
     */
    public ArquivoDesligamentoDosServidores servidoresDesligados(List<ServidorDesligadoVO> servidoresDesligados) {
        this.servidoresDesligados = servidoresDesligados;
        return this;
    }

    public ArquivoDesligamentoDosServidores referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }
}
