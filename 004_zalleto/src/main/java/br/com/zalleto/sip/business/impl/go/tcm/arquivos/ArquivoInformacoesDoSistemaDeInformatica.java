package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

/**
 * Builds the ISI file: one type 10 line with fixed company and software data, followed by a 99
 * trailer with sequence 2.
 */
public class ArquivoInformacoesDoSistemaDeInformatica {
    
// TIPO DE REGISTRO NUMÉRICO
// CNPJ DA EMPRESA ALFANUMÉRICO
// INDICAÇÃO DA EMPRESA COMO EMPRESA DE SOFTWARE CARACTERE
// NOME DO SISTEMA DE INFORMÁTICA (SOFTWARE) ALFANUMÉRICO
// ENDEREÇO DA EMPRESA ALFANUMÉRICO
// BAIRRO DA EMPRESA ALFANUMÉRICO
// CIDADE DA EMPRESA ALFANUMÉRICO
// ESTADO DA EMPRESA ALFANUMÉRICO
// CEP DA EMPRESA ALFANUMÉRICO
// TELEFONE DA EMPRESA NUMÉRICO
// EMAIL DA EMPRESA ALFANUMÉRICO
// CPF DO RESPONSÁVEL PELOS INFORMATIVOS DIGITAIS DA EMPRESA NUMÉRICO
// NOME DO RESPONSÁVEL PELOS INFORMATIVOS DIGITAIS DA EMPRESA ALFANUMÉRICO
// EMAIL DO RESPONSÁVEL PELOS INFORMATIVOS DIGITAIS DA EMPRESA ALFANUMÉRICO
// NOME DO SISTEMA DE INFORMÁTICA (SOFTWARE) ALFANUMÉRICO
// VERSÃO DO SISTEMA DE INFORMÁTICA (SOFTWARE) ALFANUMÉRICO
// NUM. SEQUENCIAL NUMÉRICO
// IDENTIFICAÇÃO 99 DE FINAL DE ISI CARACTERE
// FILLER CARACTERE
// NUM. SEQUENCIAL NUMÉRICO

    private final TcmgoFormatter formatter;
    
    private TcmgoReferencia referencia;

    public ArquivoInformacoesDoSistemaDeInformatica(TcmgoFormatter formatter){
        this.formatter = formatter;
    }

    /**
     * referencia must be set before this call, since the file name reads its month and short year.
     */
    public File gerarArquivo(Path tempDirectory) throws IOException {
        StringBuilder sb = new StringBuilder();
        final String CNPJ_EMPRESA = "00000000000000";
        final int EMPRESA_FORNECEDORA_DE_SOFTWARE = 2;
        final String NENHUMA_INFORMACAO_ADICIONAL = "";
        final int PRIMEIRA_LINHA = 1;
        
        
        sb.append(10); // Tipo de Registro
        sb.append(CNPJ_EMPRESA); // CNPJ da empresa alfanumérico
        sb.append(EMPRESA_FORNECEDORA_DE_SOFTWARE); // Indicação da empresa como empresa de software
        sb.append(formatter.text("Empresa Exemplo - Software", 100)); // Nome do sistema de informática (software) 
        sb.append(formatter.text("Rua Exemplo, 100", 50)); // Endereço da empresa alfanumérico
        sb.append(formatter.text("Bairro Exemplo", 20)); //Bairro da empresa alfanumérico
        sb.append(formatter.text("Cidade Exemplo", 20)); //Cidade da empresa alfanumérico
        sb.append(formatter.text("SP", 2)); // UF alfanumérico
        sb.append(formatter.text("00000000", 8)); // cep alfanumérico
        sb.append(formatter.text("0000000000", 10)); // Telefone da empresa numérico
        sb.append(formatter.text("contato@empresa.example", 80)); // email da empresa alfanumérico
        sb.append(formatter.text("00000000000", 11)); // Cpf do Responsável
        sb.append(formatter.text("Responsavel Exemplo", 50)); // nome do Responsável
        sb.append(formatter.text("responsavel@empresa.example", 100)); // email do responsável
        sb.append(formatter.text("SIPWeb - Sistema Integrado de Pessoal Web", 50)); // nome do sistema de software
        sb.append(formatter.text("3.7.18.1", 10)); // versão do sistema de software
        sb.append(formatter.number(PRIMEIRA_LINHA, 6));
        // Each line ends with an explicit CR LF, so the output is the same on any platform.
        sb.append("\r");
        sb.append("\n");

        // The trailer is 99, then 526 blanks of filler, then the sequence number; the second line
        // is numbered 2 because only one detail line precedes it.
        sb.append(99);
        sb.append(formatter.text(NENHUMA_INFORMACAO_ADICIONAL, 526));
        sb.append(formatter.number(2, 6));  // último sequencial

        final String nomeDoArquivo = String.format("ISI%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        File file = Paths.get(tempDirectory.toString(), nomeDoArquivo).toFile();
        FileUtils.write(file, sb.toString());
        return file;
    }

    public ArquivoInformacoesDoSistemaDeInformatica referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }
}
