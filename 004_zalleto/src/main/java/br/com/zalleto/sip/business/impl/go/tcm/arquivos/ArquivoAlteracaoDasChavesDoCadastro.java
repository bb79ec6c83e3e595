/*
 * Writes a fixed-width text file of registration-key corrections for one reporting period. Once
 * referencia and alteracoes are set, gerarArquivo opens the file, keeps its writer in a field for
 * the private write methods, and writes two lines per change. The first is type 10 with the
 * current key, and the second is type 11 with that key again followed by the corrected values and
 * a validity date. A type 99 trailer closes the file, and every line ends with six digits from the
 * instance's sequence counter.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.vo.go.tcm.AlteracaoDeChavesDoCadastroVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class ArquivoAlteracaoDasChavesDoCadastro {
  private TcmgoReferencia referencia;

  private TcmgoNumeradorSequencial numeradorSequencial;
  private TcmgoFormatter formatter;
  private List<AlteracaoDeChavesDoCadastroVO> alteracoes;
  /**
   * This field only points at a live writer while gerarArquivo runs, because the
   * try-with-resources block closes that writer when the method returns.
   */
  private BufferedWriter writer;

  public ArquivoAlteracaoDasChavesDoCadastro(TcmgoFormatter formatter) {
    this.formatter = formatter;
    this.numeradorSequencial = new TcmgoNumeradorSequencial();
  }

  /**
   * referencia and alteracoes must be set first, because createFile and the loop use them without
   * checks. An empty list produces a file holding only the trailer.
   */
  public void gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
    final File arquivo = createFile(orgaoDirectory);

    try(BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))) {
      this.writer = writer;

      for (AlteracaoDeChavesDoCadastroVO alteracao : alteracoes) {
        this.writeChaveASerAlterada(alteracao);
        this.writeChaveCorreta(alteracao);
      }

      this.writeRegistroFinalizador();
      writer.flush();
    }
  }

  private void writeChaveASerAlterada(AlteracaoDeChavesDoCadastroVO alteracao) throws IOException {
    final String TIPO_REGISTRO = "10";
    // The widths passed to the formatter add up to 2+2+2+11+2+30+6+59+6 = 120 positions for this
    // line.
    writer.write(formatter.number(TIPO_REGISTRO, 2));
    writer.write(formatter.number(alteracao.getOrgao(), 2));
    writer.write(formatter.number(alteracao.getUnidadeOrcamentaria(), 2));
    writer.write(formatter.number(alteracao.getCpf(), 11));
    writer.write(formatter.number(alteracao.getTipoRegistro(), 2));
    writer.write(formatter.text(alteracao.getDecretoNomeacao(), 30));
    writer.write(formatter.number(alteracao.getCargo(), 6));
    writer.write(formatter.text("", 59));
    writer.write(formatter.number(numeradorSequencial.next(), 6));
    writer.newLine();
    writer.flush();
  }

  private void writeChaveCorreta(AlteracaoDeChavesDoCadastroVO alteracao) throws IOException {
    final String TIPO_REGISTRO = "11";
    writer.write(formatter.number(TIPO_REGISTRO, 2));
    writer.write(formatter.number(alteracao.getOrgao(), 2));
    writer.write(formatter.number(alteracao.getUnidadeOrcamentaria(), 2));
    writer.write(formatter.number(alteracao.getCpf(), 11));
    writer.write(formatter.number(alteracao.getTipoRegistro(), 2));
    writer.write(formatter.text(alteracao.getDecretoNomeacao(), 30));
    writer.write(formatter.number(alteracao.getCargo(), 6));
    // The positions after the current key reuse the same orgao, unit and CPF getters, so only the
    // decree, cargo and validity date carry new values.
    writer.write(formatter.number(alteracao.getOrgao(), 2));
    writer.write(formatter.number(alteracao.getUnidadeOrcamentaria(), 2));
    writer.write(formatter.number(alteracao.getCpf(), 11));
    writer.write(formatter.text(alteracao.getNovoDecretoDeNomeacaoConcessao(), 30));
    writer.write(formatter.number(alteracao.getNovoCargo(), 6));
    writer.write(formatter.date(alteracao.getDataInicioValidade()));
    writer.write(formatter.number(numeradorSequencial.next(), 6));
    writer.newLine();
    writer.flush();
  }

  private File createFile(Path orgaoDirectory) {
    // For example, a month of "03" and a reduced year of "24" give ALT0324.txt.
    final String nomeDoArquivo = String.format("ALT%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());

    return Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
  }

  private void writeRegistroFinalizador() throws IOException {
    writer.write("99");
    // This gives 2+112+6 = 120 positions, the same as the type 10 line. No newline is written
    // after it, and gerarArquivo flushes afterwards.
    writer.write(formatter.text("", 112));
    writer.write(formatter.number(numeradorSequencial.next(), 6));
  }

  public ArquivoAlteracaoDasChavesDoCadastro referencia(TcmgoReferencia referencia) {
    this.referencia = referencia;
    return this;
  }

  public ArquivoAlteracaoDasChavesDoCadastro alteracoes(List<AlteracaoDeChavesDoCadastroVO> alteracoes) {
    this.alteracoes = alteracoes;
    return this;
  }

}
