/*
 * Builds a fixed-width text file of personnel admission records for three groups of entries
 * (ativos, inativos, pensionistas) and writes the admission-law documents as separate files.
 * Builder-style setters store the inputs. gerarArquivo then validates every active entry and
 * appends a type-10 personal line followed by a type-20, 30 or 40 detail line for each entry,
 * group by group. It ends with a type-99 trailer and writes the whole buffer at once. One
 * StringBuilder and one sequence counter live for the whole instance and are never reset, so each
 * instance builds one file.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.tce.go.TipoAdmissao;
import br.com.zalleto.sip.persistence.vo.DocumentoVo;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoal;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalAtivoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalInativoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalPensionistaVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * ativos, inativos, pensionistas and referencia must all be set before gerarArquivo, because each
 * list is iterated and referencia is read without a null check; an empty list just adds no lines.
 */
public class ArquivoAdmissoesDePessoal {

    /**
     * Supplies the six-digit number at the end of every line, trailer included. It is shared by
     * all record types, so a line's number depends only on its position in the output order.
     */
    private final TcmgoNumeradorSequencial numeradorSequencial;

    private List<AdmissaoPessoalAtivoVO> ativos;
    private List<AdmissaoPessoalInativoVO> inativos;
    private List<AdmissaoPessoalPensionistaVO> pensionistas;

    private TcmgoReferencia referencia;
    private List<DocumentoVo> leisAdmissoes;

    private final TcmgoHelper utils;
    private final TcmgoFormatter formatter;
    /**
     * Holds the entire file content as it is built; nothing reaches disk until gerarArquivo has
     * appended the trailer.
     */
    private final StringBuilder sb;

    public ArquivoAdmissoesDePessoal(TcmgoFormatter formatter, TcmgoHelper utils) {
        this.formatter = formatter;
        this.utils = utils;
        sb = new StringBuilder();
        numeradorSequencial = new TcmgoNumeradorSequencial();
    }

    public ArquivoAdmissoesDePessoal referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ArquivoAdmissoesDePessoal ativos(List<AdmissaoPessoalAtivoVO> ativos) {
        this.ativos = ativos;
        return this;
    }

    /**
     * Collects the keys (entidade, registro) of active entries whose admission type id equals
     * TEMPO_DETERMINADO; entries with a null type are skipped. The list is presized to
     * ativos.size() because no more entries than that can match, and ativos must already be set.
     */
    public List<TrabalhadorPK> gerarPkListAdmissaoTempoDerteminado() {
        List<TrabalhadorPK> pkList = new ArrayList<>(ativos.size());
        for (AdmissaoPessoalAtivoVO ativo : ativos) {
            if (ativo.getTipoAdmissao() != null
                    && ativo.getTipoAdmissao().intValue() == TipoAdmissao.TEMPO_DETERMINADO.getId()) {
                pkList.add(new TrabalhadorPK(ativo.getEntidade(), ativo.getRegistro()));
            }
        }
        return pkList;
    }

    public ArquivoAdmissoesDePessoal inativos(List<AdmissaoPessoalInativoVO> inativos) {
        this.inativos = inativos;
        return this;
    }

    public ArquivoAdmissoesDePessoal pensionistas(List<AdmissaoPessoalPensionistaVO> pensionistas) {
        this.pensionistas = pensionistas;
        return this;
    }

    public ArquivoAdmissoesDePessoal leisAdmissoes(List<DocumentoVo> leisAdmissoes) {
        this.leisAdmissoes = leisAdmissoes;
        return this;
    }

    /**
     * Active entries are all checked before anything is appended, so their errors abort cleanly.
     * Inactive and pensioner entries are checked inside their loops, so a failure there leaves
     * earlier lines in sb and writes no file. The name joins the month and short year from
     * referencia, e.g. "03" and "24" give ADP0324.txt.
     */
    public File gerarArquivo(Path orgaoDirectory) throws IOException, BusinessExceptionList {
        validar();
        addDetlhamentosAdmissoesDePessoalAtivo();
        addDetalhamentoAdmissoesDePessoalInativo();
        addDetalhamentoAdmissoesDePessoalPensionista();
        addFinalArquivo();

        String nomeDoArquivo = String.format("ADP%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        File file = Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
        // FileUtils.write without a charset argument encodes with the platform default charset.
        FileUtils.write(file, sb.toString());
        return file;
    }

    /**
     * Writes one .doc file per admission law and returns them in input order. It returns null, not
     * an empty list, when leisAdmissoes is null or empty. Each name is "LPD" plus the document
     * number without the year, followed by the year string. The two are concatenated as strings
     * and then passed to formatter.number with width 10.
     */
    public List<File> gerarArquivosLeiAdmissao(Path orgaoDirectory) throws BusinessExceptionList, IOException {
        if (leisAdmissoes != null && leisAdmissoes.size() > 0) {
            List<File> arquivos = new ArrayList<>(leisAdmissoes.size());
            for (DocumentoVo lei : leisAdmissoes) {
                File file = Paths.get(orgaoDirectory.toString(), "LPD"
                        + formatter.number(SIPUtil.getNumDocSemAno(lei.getNumeroAno())
                                + SIPUtil.getAnoStringFromNumDoc(lei.getNumeroAno()), 10) + ".doc").toFile();
                // The stream is closed whether or not the write succeeds.
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    // Copies the content element by element into a new primitive byte array,
                    // unboxing each element, because OutputStream.write needs byte[].
                    byte[] conteudo = new byte[lei.getConteudo().length];
                    int contador = 0;
                    for (Byte b : lei.getConteudo()) {
                        conteudo[contador] = b;
                        contador++;
                    }
                    outputStream.write(conteudo);
                } finally {
                    outputStream.close();
                }
                // A file is added only after its write succeeded. An exception ends the loop, and
                // the files already written stay on disk without being returned.
                arquivos.add(file);
            }
            return arquivos;
        }
        return null;
    }

    /**
     * Each active entry yields two adjacent lines, the shared type-10 line and then its type-20
     * detail, and each takes the next sequence number.
     */
    private void addDetlhamentosAdmissoesDePessoalAtivo() {
        for (AdmissaoPessoalAtivoVO admissao : ativos) {
            addDetalheAdmissaoDePessoal(admissao);
            addDetalhamentoAdmissaoDePessoalAtivo(admissao);
        }
    }

    /**
     * Validation runs per entry while appending. The first inactive entry that fails throws, after
     * earlier entries were already added to sb.
     */
    private void addDetalhamentoAdmissoesDePessoalInativo() throws BusinessExceptionList {
        for (AdmissaoPessoalInativoVO inativo : inativos) {
            validarInativo(inativo);
            addDetalheAdmissaoDePessoal(inativo);
            addDetalhamentoAdmissaoDePessoalInativo(inativo);
        }
    }

    /**
     * Same per-entry pattern as for inactive entries: validate, then append the type-10 line and
     * the type-40 detail. A failure stops the loop and leaves partial content in sb.
     */
    private void addDetalhamentoAdmissoesDePessoalPensionista() throws BusinessExceptionList {
        for (AdmissaoPessoalPensionistaVO pensionista : pensionistas) {
            validarPensionistas(pensionista);
            addDetalheAdmissaoDePessoal(pensionista);
            addDetalhamentoAdmissaoDePessoalPensionista(pensionista);
        }
    }

    /**
     * Common personal line for any admission. Apart from the date, its widths add up to 369, and
     * the trailer is 2 + 369 + 6 = 377 wide. If formatter.date yields 8 characters, this line,
     * each detail line and the trailer all come to 377, so any width change must be balanced in
     * the blank padding.
     */
    private void addDetalheAdmissaoDePessoal(AdmissaoPessoal admissao) {
        final String TIPO_REGISTRO = "10";
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                .append(formatter.number(admissao.getOrgao(), 2))
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(admissao.getSubdivisao()), 2))
                .append(formatter.number(admissao.getCpf(), 11))
                .append(formatter.text(admissao.getNome(), 60))
                .append(formatter.number(Integer.valueOf(utils.getSexo(admissao.getSexo())), 1))
                .append(formatter.date(admissao.getDataNascimento()))
                .append(formatter.text(SIPUtil.getSemAcento(admissao.getRg()), 30))
                .append(formatter.number(admissao.getTituloEleitor(), 20))
                .append(formatter.number(admissao.getNumeroCnh(), 20))
                .append(formatter.text(admissao.getCategoriaCnh(), 10))
                .append(formatter.text(getRegistroProfissional(admissao), 30))
                .append(formatter.number(admissao.getPis(), 11))
                .append(formatter.text(admissao.getCtps(), 30))
                .append(formatter.text("", 134))
                .append(formatter.number(Integer.valueOf(numeradorSequencial.next()), 6))
                .append("\r").append("\n");
    }

    /**
     * Type-20 detail for an active entry. Its non-date widths add up to 345, plus four dates. The
     * accumulation field writes the enum's ordinal, so reordering the constants of that enum
     * changes the output codes.
     */
    private void addDetalhamentoAdmissaoDePessoalAtivo(AdmissaoPessoalAtivoVO admissao) {
        final String TIPO_REGISTRO = "20";
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                .append(formatter.number(admissao.getOrgao(), 2))
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(admissao.getSubdivisao()), 2))
                .append(formatter.number(admissao.getCpf(), 11))
                .append(formatter.text(admissao.getNumeroDocumentoAdmissao(), 30))
                .append(formatter.number(admissao.getCargo(), 6))
                .append(formatter.number(admissao.getClasse(), 2))
                .append(formatter.number(admissao.getNivel(), 2))
                .append(formatter.date(admissao.getDataNomeacao()))
                .append(formatter.date(admissao.getDataPosse()))
                .append(formatter.date(admissao.getDataExercicio()))
                .append(formatter.date(admissao.getDataTermino()))
                .append(formatter.number(Integer.valueOf(utils.getPortadorNecessidadeEspecial(admissao.getDeficiencia())), 1))
                .append(formatter.text(admissao.getLocalTrabalho(), 40))
                .append(formatter.number(getLeiAutorizativa(admissao), 10))
                .append(formatter.number(admissao.getClassificacao(), 5))
                .append(formatter.number(admissao.getNumeroEdital(), 10))
                .append(formatter.number(admissao.getTipoAdmissao(), 2))
                .append(formatter.number(Integer.valueOf(admissao.getAcumuloCargo().ordinal()), 1))
                .append(formatter.text(admissao.getEspecificacaoAcumuloCargo(), 200))
                .append(formatter.number(utils.getBoolean(admissao.getCompatibilidadeHorario()), 1))
                .append(formatter.number(Integer.valueOf(utils.getProfissionalMagisterio(admissao.getFonteRecurso())), 1))
                .append(formatter.number(Integer.valueOf(utils.getRegimePrevidenciario(admissao.getTabelaPrevidencia())), 2))
                .append(formatter.number(Integer.valueOf(1), 1))
                .append(formatter.number(admissao.getNumeroProcessoEditalTcm(), 7))
                .append(formatter.text("", 1))
                .append(formatter.number(Integer.valueOf(numeradorSequencial.next()), 6))
                .append("\r").append("\n");
    }

    /**
     * Type-30 detail for an inactive entry. Its non-date widths add up to 369 plus one date, with
     * 269 blank characters to pad the line.
     */
    private void addDetalhamentoAdmissaoDePessoalInativo(AdmissaoPessoalInativoVO inativo) {
        final String TIPO_REGISTRO = "30";
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                .append(formatter.number(inativo.getOrgao(), 2))
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(inativo.getSubdivisao()), 2))
                .append(formatter.number(inativo.getCpf(), 11))
                .append(formatter.text(inativo.getDecretoConcessao(), 30))
                .append(formatter.number(inativo.getCodigoCargo(), 6))
                .append(formatter.number(inativo.getBaseLegalConcessao(), 2))
                .append(formatter.number(inativo.getClasse(), 2))
                .append(formatter.number(inativo.getNivel(), 2))
                .append(formatter.text(inativo.getDecretoNomeacao(), 30))
                .append(formatter.number(inativo.getTipoAdmissao(), 2))
                .append(formatter.number(Integer.valueOf(utils.getRegimePrevidenciario(inativo.getTabelaPrevidencia())), 2))
                .append(formatter.number(Integer.valueOf(1), 1))
                .append(formatter.date(inativo.getDataInicioInatividade()))
                .append(formatter.text("", 269))
                .append(formatter.number(Integer.valueOf(numeradorSequencial.next()), 6))
                .append("\r").append("\n");
    }

    /**
     * Type-40 detail for a pensioner. Its non-date widths add up to 361 plus two dates; the 250
     * blank characters pad the line.
     */
    private void addDetalhamentoAdmissaoDePessoalPensionista(AdmissaoPessoalPensionistaVO pensionista) {
        final String TIPO_REGISTRO = "40";
        sb.append(formatter.number(TIPO_REGISTRO, 2))
                .append(formatter.number(pensionista.getOrgao(), 2))
                .append(formatter.number(utils.getCodUnidadeOrcamentaria(pensionista.getSubdivisao()), 2))
                .append(formatter.number(pensionista.getCpf(), 11))
                .append(formatter.text(pensionista.getDecretoConcessao(), 30))
                .append(formatter.number(pensionista.getBaseLegalConcessao(), 2))
                .append(formatter.number(pensionista.getCpfTrabalhadorFalecido(), 11))
                .append(formatter.date(pensionista.getDataObito()))
                .append(formatter.text(pensionista.getDecretoNomeacao(), 30))
                .append(formatter.number(pensionista.getCodigoCargoFalecido(), 6))
                .append(formatter.number(pensionista.getClasseFalecido(), 2))
                .append(formatter.number(pensionista.getNivelFalecido(), 2))
                .append(formatter.date(pensionista.getDataInicioPensao()))
                .append(formatter.number(pensionista.getTipoAdmissao(), 2))
                .append(formatter.number(Integer.valueOf(utils.getRegimePrevidenciario(pensionista.getTabelaPrevidencia())), 2))
                .append(formatter.number(Integer.valueOf(1), 1))
                .append(formatter.text("", 250))
                .append(formatter.number(Integer.valueOf(numeradorSequencial.next()), 6))
                .append("\r").append("\n");
    }

    /**
     * Trailer: the literal "99", 369 blank characters and the next sequence number, which comes
     * after every detail line. No CRLF is appended, so the file ends right after the number.
     */
    private void addFinalArquivo() {
        final String TIPO_REGISTRO = "99";
        sb.append(TIPO_REGISTRO)
                .append(formatter.text("", 369))
                .append(formatter.number(Integer.valueOf(numeradorSequencial.next()), 6));
    }

    /**
     * Delegates to utils, which builds the professional-registration text from the document type,
     * state and number; the result fills a 30-character text field.
     */
    private String getRegistroProfissional(AdmissaoPessoal admissao) {
        return utils.getRegistroProfissional(admissao.getTipoDocumentoProfissional(),
                admissao.getUfDocumentoProfissional(), admissao.getNumeroDocumentoProfissional());
    }

    /**
     * Delegates to utils, which derives the authorizing-law value from the admission type, the
     * admission document number and the stored law; the result is formatted as a 10-digit number.
     */
    private String getLeiAutorizativa(AdmissaoPessoalAtivoVO admissao) {
        return utils.getLeiAutorizativa(admissao.getTipoAdmissao(),
                admissao.getNumeroDocumentoAdmissao(), admissao.getLeiAutorizativa());
    }

    /**
     * Gathers every problem across all active entries and throws them together as one
     * BusinessExceptionList, so all errors show at once. Each message carries the worker's CPF as
     * context.
     */
    private void validar() throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        for (AdmissaoPessoalAtivoVO ativo : ativos) {

            // Equal posse and nomeação dates pass; only a posse strictly before nomeação is
            // reported. Both dates are dereferenced here, so both must be present.
            if (ativo.getDataPosse().before(ativo.getDataNomeacao())) {
                exceptions.add(new BusinessException("[36] A data de admissão/posse do trabalhador é anteriror a data de nomeação.")
                        .addContextValue("CPF", ativo.getCpf()));
            }

            // A null cargo and the literal "0000" are both rejected; any other value passes this
            // check.
            if (ativo.getCargo() == null || ativo.getCargo().equals("0000")) {
                exceptions.add(new BusinessException("[37] Trabalhador com Cargo inválido.")
                        .addContextValue("CPF", ativo.getCpf())
                        .addContextValue("CARGO", ativo.getCargo()));
            }
            // A null type is reported once, and the type-dependent checks below are skipped so
            // they never read a missing type.
            if (ativo.getTipoAdmissao() == null) {
                exceptions.add(new BusinessException("[45] Tipo de Admissão do trabalhador inválida.")
                        .addContextValue("CPF", ativo.getCpf()));
            } else {
                // Reports concursado entries whose classification, passed through
                // SIPNumberUtil.defaultShort, equals 0.
                if (ativo.isConcursado() && SIPNumberUtil.defaultShort(ativo.getClassificacao()) == 0) {
                    exceptions.add(new BusinessException("[38] Classificação do concurso obrigatória para admissões 01-Concursado, 03-Tempo Determinado e 12-Processo Seletivo Público/ACS/ACE")
                            .addContextValue("CPF", ativo.getCpf()));
                }

                // Rejects the commissioned admission type when the pension table's
                // isTabelaRppsOuUsuario is true. The table is dereferenced only in this branch.
                if (ativo.getTipoAdmissao() == TipoAdmissao.COMISSIONADO.getId() && ativo.getTabelaPrevidencia().isTabelaRppsOuUsuario()) {
                    exceptions.add(new BusinessException("[40] Tipo de Admissão Comissão incompatível com o Regime Previdênciario RPPS.")
                            .addContextValue("CPF", ativo.getCpf()));
                }
                if (ativo.isConcursado() && ativo.getNumeroProcessoEditalTcm() == null) {
                    exceptions.add(new BusinessException("[48] Informe o número do processo do TCM GO que foi autuado o concurso público ou o processo seletivo.")
                            .addContextValue("CPF", ativo.getCpf()));
                }
            }

            // isBlank rejects null, empty and whitespace-only RG values.
            if (StringUtils.isBlank(ativo.getRg())) {
                exceptions.add(new BusinessException("[39] Número da Carteira de Identidade(RG) inválido.")
                        .addContextValue("CPF", ativo.getCpf()));
            }

        }
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Checks a single inactive entry and throws right away for it. isEmpty lets a whitespace-only
     * decree pass. A base legal of null or 0 is rejected.
     */
    private void validarInativo(AdmissaoPessoalInativoVO inativo) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        if (StringUtils.isEmpty(inativo.getDecretoConcessao())) {
            exceptions.add(new BusinessException("[62] Informe o decreto de concessão da aposentadoria.").addContextValue("CPF INATIVO", inativo.getCpf()));
        }
        if (inativo.getBaseLegalConcessao() == null || inativo.getBaseLegalConcessao().intValue() == 0) {
            exceptions.add(new BusinessException("[63] Informe a base legal da concessão da aposentadoria.").addContextValue("CPF INATIVO", inativo.getCpf()));
        }
        if (exceptions.size() > 0) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Checks only for null, so empty strings pass. Messages are keyed by the pensioner's CPF or by
     * the deceased worker's CPF, depending on whose data is missing; the [52] message puts the
     * deceased's CPF under the plain "CPF" key.
     */
    private void validarPensionistas(AdmissaoPessoalPensionistaVO pensionistaVO) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        if (pensionistaVO.getBaseLegalConcessao() == null) {
            exceptions.add(new BusinessException("[61] Informe a base legal de concessão.").addContextValue("CPF PENSIONISTA", pensionistaVO.getCpf()));
        }
        if (pensionistaVO.getCpfTrabalhadorFalecido() == null) {
            exceptions.add(new BusinessException("[53] Informe a cpf do servidor falecido.").addContextValue("CPF PENSIONISTA", pensionistaVO.getCpf()));
        }
        if (pensionistaVO.getDataObito() == null) {
            exceptions.add(new BusinessException("[52] Informe a data de óbito do servidor falecido.").addContextValue("CPF", pensionistaVO.getCpfTrabalhadorFalecido()));
        }
        if (pensionistaVO.getDecretoNomeacao() == null) {
            exceptions.add(new BusinessException("[54] Informe o decreto de nomeação do servidor falecido.").addContextValue("CPF FALECIDO", pensionistaVO.getCpfTrabalhadorFalecido()));
        }
        if (pensionistaVO.getCodigoCargoFalecido() == null) {
            exceptions.add(new BusinessException("[55] Informe o código do cargo do servidor falecido.").addContextValue("CPF FALECIDO", pensionistaVO.getCpfTrabalhadorFalecido()));
        }
        if (pensionistaVO.getClasseFalecido() == null) {
            exceptions.add(new BusinessException("[59] Informe a classe do servidor.").addContextValue("CPF FALECIDO", pensionistaVO.getCpfTrabalhadorFalecido()));
        }
        if (pensionistaVO.getNivelFalecido() == null) {
            exceptions.add(new BusinessException("[60] Informe o nível do servidor.").addContextValue("CPF FALECIDO", pensionistaVO.getCpfTrabalhadorFalecido()));
        }
        if (pensionistaVO.getDataInicioPensao() == null) {
            exceptions.add(new BusinessException("[56] Informe a data de inicio da pensão.").addContextValue("CPF PENSIONISTA", pensionistaVO.getCpf()));
        }
        if (pensionistaVO.getTipoAdmissao() == null) {
            exceptions.add(new BusinessException("[57] Informe o tipo de admissão.").addContextValue("CPF PENSIONISTA", pensionistaVO.getCpf()));
        }
        if (pensionistaVO.getTabelaPrevidencia() == null) {
            exceptions.add(new BusinessException("[58] Informe o regime previdenciário.").addContextValue("CPF PENSIONISTA", pensionistaVO.getCpf()));
        }
        if (exceptions.size() > 0) {
            throw new BusinessExceptionList(exceptions);
        }

    }
}
