/*
 * Builds the Audesp supplementary payroll document (FolhaSuplementarAgentePublico) for one entity,
 * exercise year and month, and payment date, then writes it as an XML file and two PDF reports.
 * Callers feed payroll records through withAudespData or addFolhas. Each batch is validated and,
 * while no inconsistency has been recorded, each record goes to either the agente-público list or
 * the pensionista list of the shared root object. build() throws any accumulated inconsistencies
 * and only then sets the descriptor and payment date, so it must run after all records are added
 * and before write(). write() serializes root and feeds each of its two lists to its own report,
 * both stamped with a hash of the XML.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespVersao;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.FolhaAudespValidator;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.FolhaSuplementarLazyQueryGeneric;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.FolhaSuplementarAgentePublico;
import br.gov.sp.tce.api.IdentificacaoAgentePublicoExt;
import br.gov.sp.tce.api.IdentificacaoPensionistaExt;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.api.TipoVerbaRemuneratoria;
import br.gov.sp.tce.api.Verbas;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class FolhaSuplementarAudespBuilder {

    /**
     * Document under construction; its two identification lists grow as records are added, and
     * write() reuses them as the report bean sources.
     */
    private final FolhaSuplementarAgentePublico root;
    private final EntidadeAudesp entidadeAudesp;
    private final int anoExercicio;
    private final int mesExercicio;
    private final Date dataPagamento;
    /**
     * Accumulates inconsistencies across every batch passed to addFolhas, so one rejected batch
     * also stops all later batches from being added.
     */
    private final FolhaAudespValidator validator;
    private final AudespVersao versao;

    /**
     * Year and month are copied out of exercicio once; dataPagamento feeds both the XML (set in
     * build) and the output file names.
     */
    public FolhaSuplementarAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio, Date datePagamento, AudespVersao versao) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
        this.dataPagamento = datePagamento;
        this.root = new FolhaSuplementarAgentePublico();
        this.validator = new FolhaAudespValidator(true);
        this.versao = versao;
    }

    /**
     * Throws before touching root if any batch failed validation, so the descriptor and date are
     * only ever set on a document whose records all passed.
     */
    public FolhaSuplementarAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        this.root.setDescritor(createDescriptor());
        this.root.setDataPagamento(AudespXmlUtil.createXmlDate(dataPagamento));
        return this;
    }

    /**
     * Assumes build() has run, since root is serialized as it stands; returns the XML file even if
     * report generation fails.
     */
    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        // Two-digit day, month and year joined by hyphens; this same literal names all three files
        // and fills the DATA_PAGAMENTO report parameter.
        String dataPagamentoLiteral = new SimpleDateFormat("dd-MM-yy").format(dataPagamento);
        String name = String.format("FolhaSuplementar-%s.xml", dataPagamentoLiteral);
        File xml = SIPUtil.createFile(pastaTemporaria, name);
        AudespXmlUtil.gerar(root, xml, anoExercicio);

        try {
            // Both reports print the hash of the same XML, which is not touched in between.
            final String hashFile = SIPUtil.md2Hex(xml);

            // AGENTE PUBLICO
            new ReportBuilder("reports/audesp/FolhaSuplementarAgentePublico.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .addParameter("DATA_PAGAMENTO", dataPagamentoLiteral)
                    .beans(root.getIdentificacaoAgentePublico())
                    .build().exportToPdfFile(
                            SIPUtil.createFile(pastaTemporaria, String.format("FolhaSuplementarAgentePublico-%s.pdf", dataPagamentoLiteral))
                    );

            // PENSIONISTAS
            new ReportBuilder("reports/audesp/FolhaSuplementarPensionista.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .addParameter("DATA_PAGAMENTO", dataPagamentoLiteral)
                    .beans(root.getIdentificacaoPensionista())
                    .build().exportToPdfFile(
                            SIPUtil.createFile(pastaTemporaria, String.format("FolhaSuplementarPensionista-%s.pdf", dataPagamentoLiteral))
                    );
        } catch (IOException | JRException | BusinessException e) {
            // An I/O, report or business failure in either report is printed, and the XML written
            // before the try is still returned.
            e.printStackTrace();
        }

        return xml;
    }

    /**
     * Pulls batches from the lazy query until it reports no more, passing each through addFolhas,
     * so validation and adding happen batch by batch rather than on one full list.
     */
    public FolhaSuplementarAudespBuilder withAudespData(AudespData audespData) {
        FolhaSuplementarLazyQueryGeneric lazyQuery = new FolhaSuplementarLazyQueryGeneric(this.entidadeAudesp, audespData, dataPagamento);
        while (lazyQuery.hasNext()) {
            addFolhas(lazyQuery.nexts());
        }
        return this;
    }

    /**
     * Validates the batch first; records are added only if neither this batch nor any earlier one
     * raised an inconsistency, otherwise the batch is silently skipped and build() later throws.
     */
    public FolhaSuplementarAudespBuilder addFolhas(List<FolhaAudespVO> nexts) {
        validator.validate(nexts);

        if (!validator.isExisteInconsistencia()) {
            for (FolhaAudespVO vo : nexts) {
                addFolha(vo);
            }
        }
        return this;
    }

    private void addFolha(FolhaAudespVO vo) {
        // Pensioners go to the pensionista list, everyone else to the agente-público list; each
        // list is reported separately in write().
        if (vo.getIdentificacaoTrabalhador().isPensionista()) {
            addFolhaPensionista(vo);
        } else {
            addFolhaAgentePublico(vo);
        }
    }

    /**
     * Maps one worker's identification, workplace codes, occupation classification, payment
     * account and amounts into an agente-público entry and appends it to root.
     */
    private void addFolhaAgentePublico(FolhaAudespVO vo) {
        IdentificacaoAgentePublicoExt i = new IdentificacaoAgentePublicoExt();
        i.setCPF(AudespXmlUtil.createCPF(vo.getIdentificacaoTrabalhador().getCpf()));
        i.setNome(vo.getIdentificacaoTrabalhador().getNome());
        i.setMunicipioLotacao(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoMunicipio());
        i.setEntidadeLotacao(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoEntidade());
        i.setCargoPolitico(AudespUtil.getCargoPolitico(vo.getIdentificacaoTrabalhador().getClassificacao()));
        i.setFuncaoGoverno(vo.getIdentificacaoTrabalhador().getFuncaoGoverno().getId());
        i.setCodigoFuncao(AudespUtil.getCodigoFuncao(vo.getIdentificacaoTrabalhador()));
        i.setCodigoCargo(AudespUtil.getCodigoCargo(vo.getIdentificacaoTrabalhador()));
        i.setEstagiario(null);
        i.setOutraOcupacao(AudespUtil.getOutraOcupacao(vo.getIdentificacaoTrabalhador()));
        i.setSituacao(AudespUtil.getSituacao(vo.getIdentificacaoTrabalhador()));
        i.setRegimeJuridico(AudespUtil.getRegimeJuridico(vo.getIdentificacaoTrabalhador()));
        i.setPossuiAutorizRecebAcimaTeto((short) 2);
        i.setFormaPagamento(AudespUtil.getFormaDePagamento(vo.isPagamentoNaContaCorrente()));
        i.setNumeroBanco(vo.getBanco());
        i.setAgencia(vo.getAgencia());
        i.setContaCorrente(vo.getContaCorrente());
        // Amounts and the per-event verbas are built from the same record, so the totals and their
        // breakdown stay consistent with one another.
        i.setValores(getValoresAgentePublico(vo));

        this.root.getIdentificacaoAgentePublico().add(i);
    }

    private String getCodigoCargo(FolhaAudespVO vo) {
        if (vo.getIdentificacaoTrabalhador().isAposentado()) {
            return null;
        } else {
            return AudespUtil.getCodigoCargo(vo.getIdentificacaoTrabalhador().getCargo(), vo.getIdentificacaoTrabalhador().getTipoCargo());
        }
    }

    private String getCodigoFuncao(FolhaAudespVO vo) {
        if (vo.getIdentificacaoTrabalhador().isAposentado()) {
            return null;
        } else {
            return AudespUtil.getCodigoFuncao(vo.getIdentificacaoTrabalhador().getCargo(), vo.getIdentificacaoTrabalhador().getTipoCargo());
        }
    }

    /**
     * Monthly descriptor typed as FOLHA_SUPLEMENTAR for this entity, year and month; called only
     * from build().
     */
    private DescritorMensal createDescriptor() {
        return AudespXmlUtil.createDescritorMensal(TipoDocumento.FOLHA_SUPLEMENTAR, entidadeAudesp, anoExercicio, mesExercicio);
    }

    /**
     * Copies gross, discount and net totals, then splits the net value between current-account and
     * other payment forms according to the record's payment flag, and adds one Verbas per detail
     * line.
     */
    private IdentificacaoAgentePublicoExt.Valores getValoresAgentePublico(FolhaAudespVO vo) {
        IdentificacaoAgentePublicoExt.Valores v = new IdentificacaoAgentePublicoExt.Valores();
        v.setTotalGeralDaRemuneracaoBruta(SIPUtil.getBigDecimal(vo.getValorBruto()));
        v.setTotalGeralDeDescontos(SIPUtil.getBigDecimal(vo.getValorDescontado()));
        v.setTotalGeralDaRemuneracaoLiquida(SIPUtil.getBigDecimal(vo.getValorLiquido()));
        v.setValorPagoContaCorrente(AudespUtil.getValorPagoNaContaCorrente(vo.getValorLiquido(), vo.isPagamentoNaContaCorrente()));
        v.setValorPagoOutrasFormas(AudespUtil.getValorPagoDeOutraForma(vo.getValorLiquido(), vo.isPagamentoNaContaCorrente()));
        for (FolhaDetalhesAudespVO de : vo.getDetalhes()) {
            v.getVerbas().add(createVerbas(de));
        }
        return v;
    }

    /**
     * Converts one payroll detail line into a Verbas entry; for some tipoVerba values it also
     * fills the quantity, which must be present or a NullPointerException naming the registro is
     * thrown.
     */
    private Verbas createVerbas(FolhaDetalhesAudespVO de) {
        Verbas v = new Verbas();
        v.setMunicipioVerbaRemuneratoria(de.getEntidadeAudesp().getCodigoMunicipio());
        v.setEntidadeVerbaRemuneratoria(de.getEntidadeAudesp().getCodigoEntidade());
        // Composite code of entity and event separated by a hyphen, so entity 1 with event 250
        // becomes "1-250".
        v.setCodigoVerbaRemuneratoria(de.getEntidade() + "-" + de.getEvento());
        v.setValor(SIPUtil.getBigDecimal(de.getValor()));
        v.setNatureza(de.getNatureza().shortValue());
        v.setEspecie(AudespUtil.getEspecie(de.getEspecie()));
        v.setTipoVerbaRemuneratoria(createTipoVerbaRemuneratoria(de));

        // Lines with no tipoVerba, or with a type other than the three below, are emitted without
        // any quantity.
        Object qtde = de.getQuantidade();
        if (de.getTipoVerba() != null) {
            switch (de.getTipoVerba()) {
                case HORA_EXTRA:
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de hora extra nula para o registo: " + de.getRegistro());
                    }
                    // The Double quantity becomes a BigDecimal with two decimals using rounding
                    // mode 3 (BigDecimal.ROUND_FLOOR), so 12.349 hours becomes 12.34; a non-Double
                    // quantity throws ClassCastException.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(new BigDecimal(((Double) de.getQuantidade()).doubleValue()).setScale(2, 3));
                    break;
                case FERIAS_INDENIZADAS:
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de ferias indenizadas nula para o registo: " + de.getRegistro());
                    }
                    // Parses the quantity's string form as an integer, so a value rendering as
                    // "30" works while one with a decimal part throws NumberFormatException.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(new BigInteger(String.valueOf(de.getQuantidade())));
                    break;
                case LICENCA_PREMIO_INDENIZADAS:
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de licença prêmio indenizada nula para o registo: " + de.getRegistro());
                    }
                    // The Double quantity is truncated toward zero, so 2.9 becomes 2.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(((Double) de.getQuantidade()).intValue());
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    /**
     * Wraps the detail's TCE classification, narrowed to short, as the verba type code.
     */
    private TipoVerbaRemuneratoria createTipoVerbaRemuneratoria(FolhaDetalhesAudespVO de) {
        TipoVerbaRemuneratoria t = new TipoVerbaRemuneratoria();
        t.setCodigoTipoVerbaRemuneratoria(de.getClassificacaoTCE().shortValue());
        return t;
    }

    /**
     * Pensioner entries carry birth date and the agente público's workplace codes instead of the
     * cargo and função data used for agentes públicos.
     */
    private void addFolhaPensionista(FolhaAudespVO vo) {
        IdentificacaoPensionistaExt i = new IdentificacaoPensionistaExt();
        i.setNome(vo.getIdentificacaoTrabalhador().getNome());
        i.setDataNascimento(AudespXmlUtil.createXmlDate(vo.getDataNascimento()));
        i.setEntidadeLotacaoAgentePublico(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoEntidade());
        i.setMunicipioLotacaoAgentePublico(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoMunicipio());
        i.setQualificacaoPensionista(AudespUtil.getQualificacaoPensionista(vo.getParentesco()));
        // Reads the qualification already set on i, so it has to stay after
        // setQualificacaoPensionista.
        i.setOutraQualificacaoPensionista(AudespUtil.getOutraQualificacaoPensionista(i.getQualificacaoPensionista(), vo.getParentesco()));
        i.setCpf(AudespXmlUtil.createCPF(vo.getIdentificacaoTrabalhador().getCpf()));
        i.setFormaPagamento(AudespUtil.getFormaDePagamento(vo.isPagamentoNaContaCorrente()));
        i.setNumeroBanco(vo.getBanco());
        i.setAgencia(vo.getAgencia());
        i.setContaCorrente(vo.getContaCorrente());

        i.setValores(getValoresPensionista(vo));
        this.root.getIdentificacaoPensionista().add(i);
    }

    /**
     * Same totals and current-account/other-forms split as getValoresAgentePublico, producing the
     * pensionista Valores type with one Verbas per detail line.
     */
    private IdentificacaoPensionistaExt.Valores getValoresPensionista(FolhaAudespVO vo) {
        IdentificacaoPensionistaExt.Valores v = new IdentificacaoPensionistaExt.Valores();
        v.setTotalGeralDaRemuneracaoBruta(SIPUtil.getBigDecimal(vo.getValorBruto()));
        v.setTotalGeralDeDescontos(SIPUtil.getBigDecimal(vo.getValorDescontado()));
        v.setTotalGeralDaRemuneracaoLiquida(SIPUtil.getBigDecimal(vo.getValorLiquido()));
        v.setValorPagoContaCorrente(AudespUtil.getValorPagoNaContaCorrente(vo.getValorLiquido(), vo.isPagamentoNaContaCorrente()));
        v.setValorPagoOutrasFormas(AudespUtil.getValorPagoDeOutraForma(vo.getValorLiquido(), vo.isPagamentoNaContaCorrente()));
        for (FolhaDetalhesAudespVO de : vo.getDetalhes()) {
            v.getVerbas().add(createVerbas(de));
            System.out.println("getValoresPensionista");
        }
        return v;
    }
}
