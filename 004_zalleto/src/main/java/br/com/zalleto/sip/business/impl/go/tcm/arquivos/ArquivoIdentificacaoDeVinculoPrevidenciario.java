/*
 * Writes a fixed-width text file of per-servant records for one reference month. There is one type
 * 10 line per entry in the multiple-bond list, then one type 20 line per entry in the
 * ceded-servant list, then a closing 99 line. The fluent setters store the reference and both
 * lists. gerarArquivo then opens the output, keeps the writer in a field that every private write
 * method uses, and emits the records in that fixed order. A single sequential counter numbers each
 * line, continuing from the type 10 lines through the type 20 lines to the trailer.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.go.tcm.DetalhamentoDeMultiploVinculoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.DetalhamentoPrevidenciarioDeServidorCedidoVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ArquivoIdentificacaoDeVinculoPrevidenciario {
    
    private TcmgoFormatter formatter;
    private TcmgoHelper utils;
    private TcmgoReferencia referencia;
    /**
     * Iterated directly by writeAllDetalhamentoDeVinculoMultiplo, so it must be set before
     * gerarArquivo; an empty list simply yields no type 10 lines.
     */
    private List<DetalhamentoDeMultiploVinculoVO> detalhamentoDeMultiploVinculo;
    /**
     * Holds the open writer only while gerarArquivo runs; the private write methods depend on it,
     * so they are only meaningful when called from inside that method.
     */
    private BufferedWriter writer;
    /**
     * Created once per instance and never reset, so every line written gets the next number
     * regardless of record type; a second gerarArquivo on the same instance continues the count
     * rather than restarting it.
     */
    private TcmgoNumeradorSequencial numeradorSequencial;
    /**
     * Iterated directly by writeAllDetalhamentoPrevidenciarioDeServidorCedido, so it must be set
     * before gerarArquivo; an empty list yields no type 20 lines.
     */
    private List<DetalhamentoPrevidenciarioDeServidorCedidoVO> detalhamentoPrevidenciarioDeServidorCedido;
    
    public ArquivoIdentificacaoDeVinculoPrevidenciario(TcmgoFormatter formatter, TcmgoHelper utils) {
        this.formatter = formatter;
        this.utils = utils;
        // The counter starts with the instance, which is why each generated file should come from
        // a fresh instance.
        this.numeradorSequencial = new TcmgoNumeradorSequencial();
    }
    
    public ArquivoIdentificacaoDeVinculoPrevidenciario referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ArquivoIdentificacaoDeVinculoPrevidenciario detalhamentoMultiploVinculo(List<DetalhamentoDeMultiploVinculoVO> detalhamentoDeMultiploVinculo) {
        this.detalhamentoDeMultiploVinculo = detalhamentoDeMultiploVinculo;
        return this;
    }

    public ArquivoIdentificacaoDeVinculoPrevidenciario detalhamentoPrevidenciarioDeServidorCedido(List<DetalhamentoPrevidenciarioDeServidorCedidoVO> detalhamentoPrevidenciarioDeServidorCedido){
        this.detalhamentoPrevidenciarioDeServidorCedido = detalhamentoPrevidenciarioDeServidorCedido;
        return this;
    }

    /**
     * The order is part of the format: all type 10 lines, then all type 20 lines, then the
     * trailer, with sequence numbers following that write order.
     */
    public void gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        validate();
        File arquivo = createFile(orgaoDirectory);
        // FileWriter replaces any existing file with the same name and encodes with the platform
        // default charset; try-with-resources closes the file even if a write throws.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))) {
            // Published to the field so the write helpers can reach it without passing it around.
            this.writer = writer;
            writeAllDetalhamentoDeVinculoMultiplo();
            writeAllDetalhamentoPrevidenciarioDeServidorCedido();
            writeRegistroFinalizador();
            writer.flush();
        }
    }

    private void validate() {
        
    }

    private File createFile(Path orgaoDirectory) {
        // The name is IVP followed by the string forms of the reference month and the reduced
        // year, so the referencia setter must have been called first or this throws
        // NullPointerException.
        String nomeDoArquivo = String.format("IVP%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        return Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
    }

    private void writeAllDetalhamentoDeVinculoMultiplo() throws IOException {
        for (DetalhamentoDeMultiploVinculoVO d : detalhamentoDeMultiploVinculo) {
            writeDetalhamentoDeVinculoMultiplo(d);
        }
    }

    /**
     * Field widths in this record sum to 2+2+2+11+6+13+13+1+13+14+100+13+13+99+6 = 308 characters,
     * the same length as the type 20 and trailer lines. The other source's CNPJ goes through
     * StringUtils.defaultString first, so a null value becomes an empty string before
     * SIPUtil.limparCodigo is applied.
     */
    private void writeDetalhamentoDeVinculoMultiplo(DetalhamentoDeMultiploVinculoVO detalhamento) throws IOException {
        // Marks the line as a multiple-bond detail; record type 20 and the 99 trailer distinguish
        // the other line kinds.
        final int TIPO_REGISTRO = 10;
        
       // TIPO DE REGISTRO NUMÉRICO 2
        writer.write(formatter.number(TIPO_REGISTRO, 2));

        // CÓDIGO DO ÓRGÃO NUMÉRICO 2
        writer.write(formatter.number(detalhamento.getCodigoOrgao(), 2));

        // CÓDIGO UNIDADE ORÇAMENTÁRIA NUMÉRICO 2
        writer.write(formatter.number(utils.getCodUnidadeOrcamentaria(detalhamento.getSubdivisao()), 2));

        // CPF DO SERVIDOR NUMÉRICO 11
        writer.write(formatter.number(detalhamento.getCpfServidor(), 11));

       // CÓDIGO DO CARGO NUMÉRICO 6
        writer.write(formatter.number(detalhamento.getCodigoCargoServidor(), 6));
        
        // VALOR DA BASE DE CÁLCULO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorBaseCalculoPrevidenciario(), 13));

        // VALOR ESPECÍFICO DA BASE DE CÁLCULO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorBaseCalculoPrevidenciario13Salario(), 13));
        
       //MÚLTIPLO VÍNCULO NUMÉRICO 1
        writer.write(formatter.number(utils.getBoolean(detalhamento.getMultiploVinculoPrevidenciario()), 1));
                
        
       // VALOR DA CONTRIBUIÇÃO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorContribuicao(), 13));
        
        // CNPJ DA OUTRA FONTE PAGADORA CARACTERE 14
        writer.write(formatter.number(SIPUtil.limparCodigo(StringUtils.defaultString(detalhamento.getCnpjFontePagadora())), 14));

        // NOME DA OUTRA FONTE PAGADORA CARACTERE 100
        writer.write(formatter.text(detalhamento.getNomeFontePagadora(),100));
        
        //VALOR REMUNERAÇÃO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorRemuneracaoOutraFontePagadora(), 13));

        // VALOR CONTRIBUIÇÃO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorContribuicaoOutraFontePagadora(), 13));

        //RESERVADO CARACTERE 99
        writer.write(formatter.text("", 99));

        // NUM. SEQUENCIAL NUMÉRICO 6
        writer.write(formatter.number(numeradorSequencial.next(), 6));
        
        // BufferedWriter.newLine writes the platform line separator, not a fixed CR LF.
        writer.newLine();
    }

    private void writeAllDetalhamentoPrevidenciarioDeServidorCedido() throws IOException {
        // Runs after every type 10 line has been written, so these lines take the sequence numbers
        // that follow the last type 10 line.
        for (DetalhamentoPrevidenciarioDeServidorCedidoVO detalhamentoDoCedido : detalhamentoPrevidenciarioDeServidorCedido) {
            writeDetalhamentoPrevidenciarioDeServidorCedido(detalhamentoDoCedido);            
        }
    }

    /**
     * Widths here sum to 2+2+2+11+6+13+13+13+14+100+100+13+13+6 = 308, matching the type 10 layout
     * even though the fields differ. The origin fund CNPJ gets the same null-to-empty treatment
     * before limparCodigo.
     */
    private void writeDetalhamentoPrevidenciarioDeServidorCedido(DetalhamentoPrevidenciarioDeServidorCedidoVO detalhamento) throws IOException {
        // Identifies a ceded-servant line, as opposed to the type 10 multiple-bond line.
        final int TIPO_REGISTRO = 20;
        
        //TIPO DE REGISTRO NUMÉRICO 2
        writer.write(formatter.number(TIPO_REGISTRO, 2));
        
        // CÓDIGO DO ÓRGÃO NUMÉRICO 2
        writer.write(formatter.number(detalhamento.getCodigoOrgao(), 2));
        
        // CÓDIGO UNIDADE ORÇAMENTÁRIA NUMÉRICO 2
        writer.write(formatter.number(utils.getCodUnidadeOrcamentaria(detalhamento.getSubdivisao()), 2));
        
        // CPF DO SERVIDOR NUMÉRICO 11
        writer.write(formatter.number(detalhamento.getCpfServidor(), 11));
        
        // CÓDIGO DO CARGO NUMÉRICO 6
        writer.write(formatter.number(detalhamento.getCodigoCargoServidor(), 6));
        
        // VALOR DA BASE DE CÁLCULO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorBaseCalculoPrevidenciario(), 13));
        
        // VALOR ESPECÍFICO DA BASE DE CÁLCULO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorBaseCalculoPrevidenciario13Salario(), 13));
        
        // VALOR DA CONTRIBUIÇÃO NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getValorContribuicao(), 13));
        
        // CNPJ DA ORIGEM (ÓRGÃO DE ORIGEM) CARACTERE 14
        writer.write(formatter.number(SIPUtil.limparCodigo(StringUtils.defaultString(detalhamento.getCnpjFundoPrevenciaOrigem())), 14));
        
        // NOME DO RPPS (ÓRGÃO DE ORIGEM) CARACTERE 100
        writer.write(formatter.text(detalhamento.getNomeRPPS(), 100));
        
        // ENTE FEDERATIVO CARACTERE 100
        writer.write(formatter.text(detalhamento.getEnteFederativo(), 100));
        
        // ALÍQUOTA DO SERVIDOR NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getAliquotaServidorRPPS(), 13));
        
        //ALÍQUOTA PATRONAL DO RPPS NUMÉRICO 13
        writer.write(formatter.money(detalhamento.getAliquotaPatronalRPPS(), 13));
        
        // NUM. SEQUENCIAL NUMÉRICO 6
        writer.write(formatter.number(numeradorSequencial.next(), 6));
        
        // Same platform line separator as the type 10 lines.
        writer.newLine();
    }

    /**
     * The trailer is 2 + 300 + 6 = 308 characters, like the data lines, and takes the last
     * sequence number. No line separator follows it, so the file ends directly after the sequence
     * field.
     */
    private void writeRegistroFinalizador() throws IOException {
        // IDENTIFICAÇÃO DE FINAL DE IVP NUMÉRICO 2
        writer.write("99");
        
        // FILLER CARACTERE 300
        writer.write (formatter.text("", 300));
        
        // NUM. SEQUENCIAL NUMÉRICO 6
        writer.write(formatter.number(numeradorSequencial.next(), 6));
    }

}
