/*
 * Builds the personnel register text file from three lists: active staff, inactive staff and
 * pensioners. The lists and a reference period are set through the chained setters, then
 * gerarArquivo is called. It validates the active list, then appends every line to one shared
 * buffer. Each person gets a type-10 personal line, then a type-20, 30 or 40 line for their group,
 * and a type-99 closing line ends the file. One counter numbers all lines in the order they are
 * appended, and a key list stops a personal line from being written twice. The buffer is written
 * to CADmmyy.txt in the given directory.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoCadastroPessoalTcmgo;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoaInativoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoaPensionistaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoal;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoalAtivoVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * One instance yields one file: sb, cpfAtivos and the counter are never reset, so a second
 * gerarArquivo call on the same instance would append to what the first one built.
 */
public class ArquivoCadastroDePessoal {

    /**
     * Holds the whole file text until gerarArquivo writes it in one call; every add method appends
     * here.
     */
    private final StringBuilder sb = new StringBuilder();
    /**
     * A single counter for every record type, so the last six digits of each line increase without
     * gaps across 10, 20, 30, 40 and 99 lines in append order.
     */
    private final TcmgoNumeradorSequencial numeradorSequencial;
    private final TcmgoFormatter formatter;
    private TcmgoReferencia referencia;
    private List<CadastroPessoalAtivoVO> ativos;
    private List<CadastroPessoaInativoVO> inativos;
    private List<CadastroPessoaPensionistaVO> pensionistas;
    private final TcmgoHelper utils;
    /**
     * Keys already emitted as type-10 lines, built as CPF + launch type + budget unit code with no
     * separator; despite the name it also holds keys from inactive staff and pensioners.
     */
    private List<String> cpfAtivos = new ArrayList<>();

    public ArquivoCadastroDePessoal(TcmgoFormatter formatter, TcmgoHelper utils) {
        this.formatter = formatter;
        this.utils = utils;
        this.numeradorSequencial = new TcmgoNumeradorSequencial();
    }

    /**
     * referencia, ativos, inativos and pensionistas must all be set before gerarArquivo, because
     * each is dereferenced there or in the loops and a null list throws NullPointerException.
     */
    public ArquivoCadastroDePessoal referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ArquivoCadastroDePessoal ativos(List<CadastroPessoalAtivoVO> ativos) {
        this.ativos = ativos;
        return this;
    }

    public ArquivoCadastroDePessoal inativos(List<CadastroPessoaInativoVO> inativos) {
        this.inativos = inativos;
        return this;
    }

    public ArquivoCadastroDePessoal pensionistas(List<CadastroPessoaPensionistaVO> pensionistas) {
        this.pensionistas = pensionistas;
        return this;
    }

    /**
     * The order of steps decides the file layout: all active records, then inactive, then
     * pensioners, then the trailer.
     */
    public File gerarArquivo(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        // Runs before anything is appended, so a validation failure leaves the buffer empty and no
        // file is created.
        validar();
        addAtivos();
        addInativos();
        addPensionista();
        addFinalArquivo();
        // For example, if getMes returns "03" and getAnoReduzido returns "24", the file is
        // CAD0324.txt.
        String nomeDoArquivo = String.format("CAD%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        File file = Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
        // This two-argument commons-io overload encodes with the platform default charset and
        // replaces any existing file of that name.
        FileUtils.write(file, sb.toString());
        return file;
    }

    private void addAtivos() {
        for (CadastroPessoalAtivoVO ativo : ativos) {
            // Computed once so that the type-10 line and the type-20 line for the same person
            // carry the same launch type, and the duplicate key uses it too.
            final int tipoLacamento = getTipoLacamentoAtivo(ativo);
            addDetalhe(ativo, tipoLacamento);
            addAtivo(ativo, tipoLacamento);
        }
    }

     /**
      * The rules are checked in order, and the first match wins. A non-blank origin entity gives
      * the other-municipality code, even for a civil servant whose registration organ differs.
      * Otherwise, a differing registration organ gives the other-organ code only when the
      * functional situation is EFETIVO. In every other case the VO's own type is used.
      */
     private int getTipoLacamentoAtivo(CadastroPessoalAtivoVO ativo) {
         if (StringUtils.isNotBlank(ativo.getEnteOrigem())) {
             return TipoLancamentoCadastroPessoalTcmgo.ADMITIDO_POR_OUTRO_MUNICIPIO.getCodigo();
         } else if(!ativo.getCodigoOrgaoRegistroAdmissao().equals(ativo.getOrgao())
                 && ativo.getSituacaoFuncional() == SituacaoFuncional.EFETIVO){
            // The equals call is made on getCodigoOrgaoRegistroAdmissao, so a null value there
            // throws NullPointerException when the origin entity is blank.
            return TipoLancamentoCadastroPessoalTcmgo.ADMITIDO_POR_OUTRO_ORGAO.getCodigo();
         } else {
             // The stored type is a string; a blank or non-numeric value throws
             // NumberFormatException and aborts the whole file.
             return Integer.parseInt(ativo.getTipoLancamento());
         }
     }

    /**
     * Writes the shared personal-data line for any of the three groups. A person appearing in more
     * than one list with the same type and budget unit gets this line only once, while their group
     * line is still written each time.
     */
    private void addDetalhe(CadastroPessoal cadastro, int tipoLacamento) {
        // For example, CPF 12345678901, launch type 2 and unit code 5 form the key 1234567890125.
        // Because there is no separator, different combinations could concatenate to the same
        // string.
        if (cpfAtivos.contains(cadastro.getCpf() + tipoLacamento + utils.getCodUnidadeOrcamentaria(cadastro.getSubdivisao()))) {
            return;
        }
        cpfAtivos.add(cadastro.getCpf() + tipoLacamento + utils.getCodUnidadeOrcamentaria(cadastro.getSubdivisao()));
        // The width arguments, with 8 for each date, add up to 497 characters per line before the
        // explicit CRLF. A null mother's name is sent as "NC", but a blank one is passed through
        // unchanged.
        final String TIPO_REGISTRO = "10";
        // TAMANHO 2
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                // TAMANHO 2
                .append(formatter.text(cadastro.getOrgao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(cadastro.getSubdivisao()), 2))
                // TAMANHO 11
                .append(formatter.text(cadastro.getCpf(), 11))
                // TAMANHO 1
                .append(formatter.number(tipoLacamento, 1))
                // TAMANHO 60
                .append(formatter.text(cadastro.getNome(), 60))
                // TAMANHO 1
                .append(formatter.number(utils.getSexo(cadastro.getSexo()), 1))
                // TAMANHO 8
                .append(formatter.date(cadastro.getDataNascimento()))
                // TAMANHO 100
                .append(formatter.text(cadastro.getNomePai(), 100))
                // TAMANHO 100
                .append(formatter.text(StringUtils.defaultString(cadastro.getNomeMae(), "NC"), 100))
                // TAMANHO 30
                .append(formatter.text(SIPUtil.getSemAcento(cadastro.getRg()), 30))
                // TAMANHO 20
                .append(formatter.number(cadastro.getTituloEleitor(), 20))
                // TAMANHO 20
                .append(formatter.number(cadastro.getNumeroCnh(), 20))
                // TAMANHO 10
                .append(formatter.text(cadastro.getCategoriaCnh(), 10))
                // TAMANHO 30
                .append(formatter.text(cadastro.getRegistroProfissional(), 30))
                // TAMANHO 11
                .append(formatter.number(cadastro.getPis(), 11))
                // TAMANHO 30
                .append(formatter.text(cadastro.getCtps(), 30))
                // TAMANHO 2
                .append(formatter.number(utils.getEscolariedade(cadastro.getInstrucaoRais()), 2))
                // TAMANHO 51
                .append(formatter.text("", 51))
                // TAMANHO 6
                .append(formatter.number(numeradorSequencial.next(), 6))
                .append("\r")
                .append("\n");
    }

    /**
     * Writes the active-staff line. The accumulation flag is written as its enum ordinal, so
     * reordering that enum's constants changes the digit in the file. The fifth date slot always
     * receives null, and the slot before the trailing filler is always the constant 1.
     */
    private void addAtivo(CadastroPessoalAtivoVO ativo, int tipoLacamento) {
        // These widths also total 497, ending with 93 filler characters; changing any field width
        // requires adjusting that filler to keep every line the same length.
        final String TIPO_REGISTRO = "20";
        // TAMANHO 2
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                // TAMANHO 2
                .append(formatter.number(ativo.getOrgao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(ativo.getSubdivisao()), 2))
                // TAMANHO 11
                .append(formatter.number(ativo.getCpf(), 11))
                // TAMANHO 1
                .append(formatter.number(tipoLacamento, 1))
                // TAMANHO 30
                .append(formatter.text(ativo.getDecretoNomeacao(), 30))
                // TAMANHO 6
                .append(formatter.number(ativo.getCargo(), 6))
                // TAMANHO 2
                .append(formatter.number(ativo.getClasse(), 2))
                // TAMANHO 2
                .append(formatter.number(ativo.getNivel(),2))
                // TAMANHO 8
                .append(formatter.date(ativo.getDataNomeacao()))
                // TAMANHO 8
                .append(formatter.date(ativo.getDataPosse()))
                // TAMANHO 8
                .append(formatter.date(ativo.getDataExercicio()))
                // TAMANHO 8
                .append(formatter.date(null))
                // TAMANHO 8
                .append(formatter.date(ativo.getDataLotacao()))
                // TAMANHO 2
                .append(formatter.number(ativo.getCodigoOrgaoRegistroAdmissao(), 2))
                // TAMANHO 7
                .append(formatter.number(ativo.getEnteOrigem(), 7))
                // TAMANHO 8
                .append(formatter.date(ativo.getDataFinal()))
                // TAMANHO 40
                .append(formatter.text(ativo.getLocalTrabalho(), 40))
                // TAMANHO 10
                .append(formatter.text(ativo.getResolucaoRegistro(), 10))
                // TAMANHO 10
                .append(formatter.number(utils.getLeiAutorizativa(ativo.getTipoAdmissao(), ativo.getDecretoNomeacao(), ativo.getLeiAutorizativa()), 10))
                // TAMANHO 5
                .append(formatter.number(ativo.getClassificacao(), 5))
                // TAMANHO 10
                .append(formatter.number(ativo.getEdital(), 10))
                // TAMANHO 2
                .append(formatter.number(ativo.getTipoAdmissao(), 2))
                // TAMANHO 1
                .append(formatter.number(ativo.getAcumulaCargo().ordinal(), 1))
                // TAMANHO 200
                .append(formatter.text(ativo.getEspecificacaoAcumuloCargo(), 200))
                // TAMANHO 1
                .append(formatter.number(utils.getBoolean(ativo.getCompatibilidadeHorario()), 1))
                // TAMANHO 1
                .append(formatter.number(utils.getProfissionalMagisterio(ativo.getFonteRecurso()), 1))
                // TAMANHO 2
                .append(formatter.number(utils.getRegimePrevidenciario(ativo.getPrevidencia()), 2))
                // TAMANHO 1
                .append(formatter.number(1, 1))
                // TAMANHO 93
                .append(formatter.text("", 93))
                // TAMANHO 6
                .append(formatter.number(numeradorSequencial.next(), 6))
                .append("\r")
                .append("\n");
    }

    /**
     * An inactive person whose inactivity began strictly before the reference start date is typed
     * as admitted before the fiscal year. A start on that date or later gets the
     * admitted-in-this-organ code.
     */
    private void addInativos() {
        for (CadastroPessoaInativoVO inativo : inativos) {
            int tipoLancamento = inativo.getDataInicioInatividade().before(referencia.getDataInicio())
                    ? TipoLancamentoCadastroPessoalTcmgo.ADMISSAO_ANTERIOR_ANO_EXERCICIO.getCodigo()
                    : TipoLancamentoCadastroPessoalTcmgo.ADMITIDO_NESTE_ORGAO.getCodigo();
            addDetalhe(inativo, tipoLancamento);
            addInativo(inativo, tipoLancamento);
        }
    }

    /**
     * The 30-record has fewer fields than the 20-record, so its filler is 378 characters to reach
     * the same 497-character line length.
     */
    private void addInativo(CadastroPessoaInativoVO inativo, int tipoLacamento) {
        final String TIPO_REGISTRO = "30";
        // TAMANHO 2
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                // TAMANHO 2
                .append(formatter.number(inativo.getOrgao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(inativo.getSubdivisao()), 2))
                // TAMANHO 11
                .append(formatter.number(inativo.getCpf(), 11))
                // TAMANHO 1
                .append(formatter.number(tipoLacamento, 1))
                // TAMANHO 30
                .append(formatter.text(inativo.getDecretoConcessao(), 30))
                // TAMANHO 6
                .append(formatter.number(inativo.getCargo(), 6))
                // TAMANHO 2
                .append(formatter.number(inativo.getClasse(), 2))
                // TAMANHO 2
                .append(formatter.number(inativo.getNivel(), 2))
                // TAMANHO 30
                .append(formatter.text(inativo.getDecretoNomeacao(), 30))
                // TAMANHO 8
                .append(formatter.date(inativo.getDataInicioInatividade()))
                // TAMANHO 2
                .append(formatter.number(inativo.getCodigoOrgaoRegistroAdmissao(), 2))
                // TAMANHO 10
                .append(formatter.text(inativo.getResolucaoRegistro(), 10))
                // TAMANHO 2
                .append(formatter.number(inativo.getTipoAdmissao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getRegimePrevidenciario(inativo.getTabelaPrevidencia()), 2))
                // TAMANHO 1
                .append(formatter.number(1, 1))
                // TAMANHO 378
                .append(formatter.text("", 378))
                // TAMANHO 6
                .append(formatter.number(numeradorSequencial.next(), 6))
                .append("\r")
                .append("\n");
    }

    /**
     * A NullPointerException anywhere in the loop is propagated, so no file is written with the
     * remaining pensioners skipped.
     */
    private void addPensionista() {
        // Uses the same strict before-the-reference-start rule as inactive staff, applied to the
        // pension start date.
        for (CadastroPessoaPensionistaVO pensionista : pensionistas) {
            int tipoLacamento = pensionista.getDataInicioPensao().before(referencia.getDataInicio())
                    ? TipoLancamentoCadastroPessoalTcmgo.ADMISSAO_ANTERIOR_ANO_EXERCICIO.getCodigo()
                    : TipoLancamentoCadastroPessoalTcmgo.ADMITIDO_NESTE_ORGAO.getCodigo();
            addDetalhe(pensionista, tipoLacamento);
            addPensionista(pensionista, tipoLacamento);
        }
    }

    /**
     * The pensioner line records the deceased worker's CPF and date of death alongside the pension
     * data. Its 357-character filler also brings it to 497 characters.
     */
    private void addPensionista(CadastroPessoaPensionistaVO p, int tipoLancamento) {
        final String TIPO_REGISTRO = "40";
        // TAMANHO 2
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                // TAMANHO 2
                .append(formatter.number(p.getOrgao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(p.getSubdivisao()), 2))
                // TAMANHO 11
                .append(formatter.number(p.getCpf(), 11))
                // TAMANHO 1
                .append(formatter.number(tipoLancamento, 1))
                // TAMANHO 30
                .append(formatter.text(p.getDecretoConcessao(), 30))
                // TAMANHO 2
                .append(formatter.number(p.getBaseLegalConcessao(), 2))
                // TAMANHO 11
                .append(formatter.text(p.getCpfTrabalhador(), 11))
                // TAMANHO 8
                .append(formatter.date(p.getDataObito()))
                // TAMANHO 30
                .append(formatter.text(p.getDecretoNomeacao(), 30))
                // TAMANHO 6
                .append(formatter.number(p.getCargo(), 6))
                // TAMANHO 2
                .append(formatter.number(p.getClasse(), 2))
                // TAMANHO 2
                .append(formatter.number(p.getNivel(), 2))
                // TAMANHO 8
                .append(formatter.date(p.getDataInicioPensao()))
                // TAMANHO 2
                .append(formatter.number(p.getCodigoOrgaoRegistroAdmissao(), 2))
                // TAMANHO 10
                .append(formatter.text(p.getResolucaoRegistro(), 10))
                // TAMANHO 2
                .append(formatter.number(p.getTipoAdmissao(), 2))
                // TAMANHO 2
                .append(formatter.number(utils.getRegimePrevidenciario(p.getPrevidencia()), 2))
                // TAMANHO 1
                .append(formatter.number(1, 1))
                // TAMANHO 357
                .append(formatter.text("", 357))
                // TAMANHO 6
                .append(formatter.number(numeradorSequencial.next(), 6))
                .append("\r")
                .append("\n");
    }

    /**
     * The trailer is 2 + 489 + 6 = 497 characters, like every other line. Unlike the other lines
     * it gets no CRLF, so the file ends without a line break.
     */
    private void addFinalArquivo() {
        final String TIPO_REGISTRO = "99";
        // TAMANHO 2
        sb.append(TIPO_REGISTRO)
                // TAMANHO 489
                .append(formatter.text("", 489))
                // TAMANHO 6
                .append(formatter.number(numeradorSequencial.next(), 6));
    }

    /**
     * Only the active list is checked; inactive staff and pensioners are not validated here.
     */
    private void validar() throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        for (CadastroPessoalAtivoVO ativo : ativos) {
            // A subdivision is rejected when it is null, blank or exactly "000000". Each failing
            // person adds one exception with CPF, subdivision and name as context.
            if (StringUtils.isBlank(ativo.getSubdivisao()) || ativo.getSubdivisao().equals("000000")) {
                BusinessException e = new BusinessException("[44] Subdivisão inválida.")
                        .addContextValue("CPF", ativo.getCpf())
                        .addContextValue("SUBDIVISAO", ativo.getSubdivisao())
                        .addContextValue("NOME", ativo.getNome());
                exceptions.add(e);
            }
        }
        // All errors are collected before throwing, so the caller receives every invalid person at
        // once rather than only the first.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }
}
