/*
 * Writes a fixed-width text file of employee leave (type 10) and return (type 20) events for one
 * reporting period, closed by a type 99 trailer. The caller sets the period with referencia and
 * the records with afastamentosReingressos, then calls gerarArquivo, which names the file after
 * the period and writes each event whose date falls inside the period. Every line, the trailer
 * included, ends with six digits from one sequence counter held by the instance.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.go.tcm.AfastamentoReingressoVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;

public class ArquivoAfastamentosReingressosServidores {

  private final TcmgoFormatter formatter;
  /**
   * This counter is created once per instance and never recreated, so a second gerarArquivo call
   * on the same object continues the same sequence.
   */
  private final TcmgoNumeradorSequencial numeradorSequencial;
  private List<AfastamentoReingressoVO> afastamentosReingressos;
  private TcmgoReferencia referencia;
  private TcmgoHelper utils;
  
  
  public ArquivoAfastamentosReingressosServidores(TcmgoFormatter formatter, TcmgoHelper utils) {
    this.formatter = formatter;
    this.utils = utils;    
    numeradorSequencial = new TcmgoNumeradorSequencial();
  }

  public ArquivoAfastamentosReingressosServidores afastamentosReingressos(List<AfastamentoReingressoVO> afastamentosReingressos){
    this.afastamentosReingressos = afastamentosReingressos;
    return this;
  }

  /**
   * referencia and afastamentosReingressos must be set before this call, because both are used
   * without null checks. FileWriter replaces any existing file of the same name, and an empty list
   * yields a file holding only the trailer.
   */
  public File gerarArquivo(final Path orgaoDirectory) throws IOException, BusinessExceptionList {
    validarAfastamentosReingressos();

    final File file = criarArquivo(orgaoDirectory);

    try (BufferedWriter buffer = new BufferedWriter(new FileWriter(file))) {

      for(AfastamentoReingressoVO afastamentoReingresso : afastamentosReingressos){

        // Na referência de janeiro, afastamentos fora do período também são informados
        if(referencia.isReferenciaDeJaneiro()){
          // In January, a record whose leave date is outside the period gets its type 10 line
          // here. A record inside the period gets it from the check below, so each record gets
          // exactly one leave line.
          if(!isAfastamento(afastamentoReingresso.getDataAfastamento())){
            this.escreverAfastamento(buffer, afastamentoReingresso);
          }
        }

        if(isAfastamento(afastamentoReingresso.getDataAfastamento())){
          this.escreverAfastamento(buffer, afastamentoReingresso);
        }
        
        // This check does not depend on the leave check above, so one record can yield a type 10
        // line followed by a type 20 line.
        if(isReingresso(afastamentoReingresso.getDataReingresso())){
          this.escreverReingresso(buffer, afastamentoReingresso);
        }
      }

      // The trailer is 2+61+6 = 69 positions, and no newLine follows it, so the file ends without
      // a line break.
      buffer.write("99");
      buffer.write(formatter.text("", 61));
      buffer.write(formatter.number(numeradorSequencial.next(), 6));
      buffer.flush();
    }

    return file;
  }
  
  private void validarAfastamentosReingressos() {
  }

  private void escreverAfastamento(final BufferedWriter buffer, final AfastamentoReingressoVO afastamentoReingresso) throws IOException {
    final int TIPO_AFASTAMENTO = 10;

    buffer.write(formatter.number(TIPO_AFASTAMENTO, 2));
    escreverInformacoesBasicas(buffer, afastamentoReingresso);
    buffer.write(formatter.date(afastamentoReingresso.getDataAfastamento()));
    buffer.write(formatter.number(afastamentoReingresso.getTipoAfastamento(), 2));
    buffer.write(formatter.number(numeradorSequencial.next(), 6));
    buffer.newLine();
    buffer.flush();
  }

  /**
   * This copies the leave layout but puts two blanks in the leave-type slot, so both event lines
   * have the same width.
   */
  private void escreverReingresso(final BufferedWriter buffer, final AfastamentoReingressoVO afastamentoReingresso) throws IOException {
    final int TIPO_REINGRESSO = 20;

    buffer.write(formatter.number(TIPO_REINGRESSO, 2));
    escreverInformacoesBasicas(buffer, afastamentoReingresso);
    buffer.write(formatter.date(afastamentoReingresso.getDataReingresso()));
    buffer.write(formatter.text("", 2));
    buffer.write(formatter.number(numeradorSequencial.next(), 6));
    buffer.newLine();
    buffer.flush();
  }

  private void escreverInformacoesBasicas(final BufferedWriter buffer, final AfastamentoReingressoVO afastamento) throws IOException {
    buffer.flush();
    buffer.write(formatter.number(afastamento.getOrgao(), 2));
    buffer.write(formatter.number(utils.getCodUnidadeOrcamentaria(afastamento.getSubdivisao()), 2));
    buffer.write(formatter.number(afastamento.getCpf(), 11));
    buffer.write(formatter.text(afastamento.getDecretoNomeacao(), 30));
    buffer.write(formatter.number(afastamento.getCargo(), 6));
    buffer.flush();
  }

  private File criarArquivo(final Path orgaoDirectory){
    // For example, a month of "03" and a reduced year of "24" give AFA0324.txt, because the values
    // are used exactly as referencia returns them.
    final String nomeDoArquivo = String.format("AFA%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());

    return Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
  }

  public ArquivoAfastamentosReingressosServidores referencia(TcmgoReferencia referencia) {
    this.referencia = referencia;
    return this;
  }
  
  private boolean isAfastamento(Date dataAfastamento){
    return SIPDateUtil.isBetween(dataAfastamento, referencia.getDataInicio(), referencia.getDataFim());
  }
  
  /**
   * Unlike isAfastamento, this rejects a null date before the range check, so a record with no
   * return date never gets a type 20 line.
   */
  private boolean isReingresso(Date dataReingresso){
    return dataReingresso != null && SIPDateUtil.isBetween(dataReingresso, referencia.getDataInicio(), referencia.getDataFim());
  } 
}
