/*
 * Assembles the monthly ordinary-payroll document for one entity as a FolhaOrdinariaAgentePublico
 * tree, then writes it out as XML plus two PDF reports. Records arrive in batches, either drained
 * from a lazy query by withAudespData or passed straight to addFolhas. Each batch is validated
 * first and added only if the validator then reports no inconsistency. Each added record becomes
 * either a pensioner entry or a public-agent entry, with one Verbas line per payroll detail. The
 * expected order is: add all data, then build() (which throws any recorded inconsistencies and
 * sets the descriptor), then write().
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespVersao;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.FolhaAudespValidator;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.FolhaAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.FolhaOrdinariaAgentePublico;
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
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class FolhaOrdinariaAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final int anoExercicio;
    private final int mesExercicio;
    /**
     * The document being assembled; every add appends to one of its two lists, and write()
     * serializes it and feeds those same lists to the reports.
     */
    private final FolhaOrdinariaAgentePublico root;
    private final FolhaAudespValidator validator;
    private final AudespVersao versao;

    public FolhaOrdinariaAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio, AudespVersao versao) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
        this.root = new FolhaOrdinariaAgentePublico();
        this.validator = new FolhaAudespValidator(false);
        this.versao = versao;
    }

    /**
     * Call after all batches are added: inconsistencies collected across every validate call
     * surface here as a BusinessExceptionList, so the descriptor is set only when that check
     * passes.
     */
    public FolhaOrdinariaAudespBuilder build() throws BusinessExceptionList {
        this.validator.throwIfExistsInconsitencias();
        this.root.setDescritor(createDescriptor());
        return this;
    }

    /**
     * Serializes the root to XML for the exercise year, then renders one PDF for agents and one
     * for pensioners. If report generation throws, the stack trace is printed and the XML file is
     * still returned.
     */
    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        File xml = SIPUtil.createFile(pastaTemporaria, "FolhaOrdinaria.xml");
        AudespXmlUtil.gerar(root, xml, anoExercicio);

        try {
            // Both reports print the hash of the same XML, which is not touched in between.
            final String hashFile = SIPUtil.md2Hex(xml);
            // The month is left-padded to two digits, so month 3 is sent as "03". Each report
            // takes one of the root's two lists as its data beans.
            new ReportBuilder("reports/audesp/FolhaOrdinariaAgentePublico.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .beans(root.getIdentificacaoAgentePublico())
                    .build().exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "FolhaOrdinariaAgentePublico.pdf"));
            new ReportBuilder("reports/audesp/FolhaOrdinariaPensionista.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .beans(root.getIdentificacaoPensionista())
                    .build().exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "FolhaOrdinariaPensionista.pdf"));
        } catch (IOException | JRException | BusinessException e) {
            e.printStackTrace();
        }

        return xml;
    }

    private DescritorMensal createDescriptor() {
        return AudespXmlUtil.createDescritorMensal(TipoDocumento.FOLHA_ORDINARIA, entidadeAudesp, anoExercicio, mesExercicio);
    }

    /**
     * Pulls batches with nexts() while hasNext() holds, and sends each batch through addFolhas so
     * every batch is validated before anything is appended.
     */
    public FolhaOrdinariaAudespBuilder withAudespData(AudespData audespData) {
        FolhaAudespLazyQueryGeneric lazyQuery = new FolhaAudespLazyQueryGeneric(this.entidadeAudesp, audespData);
        while (lazyQuery.hasNext()) {
            addFolhas(lazyQuery.nexts());
        }
        return this;
    }

    /**
     * The whole list is validated before any element is converted, so an inconsistent batch adds
     * none of its records. No exception is thrown here; the problem only surfaces when build() is
     * called.
     */
    public FolhaOrdinariaAudespBuilder addFolhas(List<FolhaAudespVO> voList) {
        this.validator.validate(voList);
        if (!this.validator.isExisteInconsistencia()) {
            for (FolhaAudespVO vo : voList) {
                addFolha(vo);
            }
        }
        return this;
    }

    private void addFolha(FolhaAudespVO vo) {
        // The pensioner flag on the worker identification decides which list of the root receives
        // the record.
        if (vo.getIdentificacaoTrabalhador().isPensionista()) {
            addPensionista(vo);
        } else {
            addAgentePublico(vo);
        }
    }

    /**
     * The lotação codes come from the entity attached to the worker, not from the builder's own
     * entity.
     */
    private void addPensionista(FolhaAudespVO vo) {
        IdentificacaoPensionistaExt i = new IdentificacaoPensionistaExt();
        i.setNome(vo.getIdentificacaoTrabalhador().getNome());
        i.setDataNascimento(AudespXmlUtil.createXmlDate(vo.getDataNascimento()));
        i.setEntidadeLotacaoAgentePublico(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoEntidade());
        i.setMunicipioLotacaoAgentePublico(vo.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoMunicipio());
        i.setQualificacaoPensionista(AudespUtil.getQualificacaoPensionista(vo.getParentesco()));
        // Reads the qualification set on the line above, so these two setters must stay in this
        // order.
        i.setOutraQualificacaoPensionista(AudespUtil.getOutraQualificacaoPensionista(i.getQualificacaoPensionista(), vo.getParentesco()));
        i.setCpf(AudespXmlUtil.createCPF(vo.getIdentificacaoTrabalhador().getCpf()));
        i.setValores(getPensionistaValores(vo));
        root.getIdentificacaoPensionista().add(i);
    }

    /**
     * The three totals are converted with SIPUtil.getBigDecimal. The detail list is mapped one to
     * one into Verbas entries, in the same way as for agents.
     */
    private IdentificacaoPensionistaExt.Valores getPensionistaValores(FolhaAudespVO vo) {
        IdentificacaoPensionistaExt.Valores v = new IdentificacaoPensionistaExt.Valores();
        v.setTotalGeralDaRemuneracaoBruta(SIPUtil.getBigDecimal(vo.getValorBruto()));
        v.setTotalGeralDeDescontos(SIPUtil.getBigDecimal(vo.getValorDescontado()));
        v.setTotalGeralDaRemuneracaoLiquida(SIPUtil.getBigDecimal(vo.getValorLiquido()));
        for (FolhaDetalhesAudespVO de : vo.getDetalhes()) {
            v.getVerbas().add(createVerbas(de));
        }
        return v;
    }

    private void addAgentePublico(FolhaAudespVO vo) {
        IdentificacaoAgentePublicoExt i = new IdentificacaoAgentePublicoExt();
        i.setCPF(AudespXmlUtil.createCPF(vo.getIdentificacaoTrabalhador().getCpf()));
        i.setNome(vo.getIdentificacaoTrabalhador().getNome());
        // Unlike pensioners, an agent's lotação is taken from the builder's entity rather than
        // from the worker's entity.
        i.setMunicipioLotacao(entidadeAudesp.getCodigoMunicipio());
        i.setEntidadeLotacao(entidadeAudesp.getCodigoEntidade());
        i.setCargoPolitico(AudespUtil.getCargoPolitico(vo.getIdentificacaoTrabalhador().getClassificacao()));
        i.setFuncaoGoverno(vo.getIdentificacaoTrabalhador().getFuncaoGoverno().getId());
        i.setCodigoCargo(AudespUtil.getCodigoCargo(vo.getIdentificacaoTrabalhador()));
        i.setCodigoFuncao(AudespUtil.getCodigoFuncao(vo.getIdentificacaoTrabalhador()));
        i.setEstagiario(null);
        i.setOutraOcupacao(AudespUtil.getOutraOcupacao(vo.getIdentificacaoTrabalhador()));
        i.setSituacao(AudespUtil.getSituacao(vo.getIdentificacaoTrabalhador()));
        i.setRegimeJuridico(AudespUtil.getRegimeJuridico(vo.getIdentificacaoTrabalhador()));
        // Every agent gets the constant 2 here, whatever the record holds.
        i.setPossuiAutorizRecebAcimaTeto((short) 2);
        i.setValores(getAgentePublicoValores(vo));
        root.getIdentificacaoAgentePublico().add(i);
    }

    private IdentificacaoAgentePublicoExt.Valores getAgentePublicoValores(FolhaAudespVO vo) {
        IdentificacaoAgentePublicoExt.Valores v = new IdentificacaoAgentePublicoExt.Valores();
        v.setTotalGeralDaRemuneracaoBruta(SIPUtil.getBigDecimal(vo.getValorBruto()));
        v.setTotalGeralDeDescontos(SIPUtil.getBigDecimal(vo.getValorDescontado()));
        v.setTotalGeralDaRemuneracaoLiquida(SIPUtil.getBigDecimal(vo.getValorLiquido()));
        for (FolhaDetalhesAudespVO de : vo.getDetalhes()) {
            v.getVerbas().add(createVerbas(de));
        }
        return v;
    }

    /**
     * Builds one remuneration line from a payroll detail. The code joins entidade and evento with
     * a hyphen, so entidade 5 and evento 120 give "5-120". A quantity is filled in only for the
     * three verba types handled in the switch.
     */
    private Verbas createVerbas(FolhaDetalhesAudespVO de) {
        Verbas v = new Verbas();
        v.setMunicipioVerbaRemuneratoria(de.getEntidadeAudesp().getCodigoMunicipio());
        v.setEntidadeVerbaRemuneratoria(de.getEntidadeAudesp().getCodigoEntidade());
        v.setCodigoVerbaRemuneratoria(de.getEntidade() + "-" + de.getEvento());
        v.setValor(SIPUtil.getBigDecimal(de.getValor()));
        v.setNatureza(de.getNatureza().shortValue());
        v.setEspecie(AudespUtil.getEspecie(de.getEspecie()));
        v.setTipoVerbaRemuneratoria(createTipoVerbaRemuneratoria(de));
        Object qtde = de.getQuantidade();
        // A switch on a null enum would throw, so details without a verba type skip the quantity
        // entirely, as do types not listed below.
        if (de.getTipoVerba() != null) {
            switch (de.getTipoVerba()) {
                case HORA_EXTRA:
                    // Each handled type rejects a missing quantity with an exception that names
                    // the detail's registro.
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de hora extra nula para o registo: " + de.getRegistro());
                    }
                    // The quantity must be a Double. It is floored to two decimals, so 7.456 hours
                    // becomes 7.45.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(new BigDecimal(((Double) de.getQuantidade()).doubleValue()).setScale(2, BigDecimal.ROUND_FLOOR));
                    break;
                case FERIAS_INDENIZADAS:
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de ferias indenizadas nula para o registo: " + de.getRegistro());
                    }
                    // The quantity's string form must be an integer literal such as "30";
                    // otherwise BigInteger throws NumberFormatException.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(new BigInteger(String.valueOf(de.getQuantidade())));
                    break;
                case LICENCA_PREMIO_INDENIZADAS:
                    if (qtde == null) {
                        throw new NullPointerException("Qtde de licença prêmio indenizada nula para o registo: " + de.getRegistro());
                    }
                    // The quantity must be a Double and is truncated to an int, so 2.9 becomes 2.
                    v.setQtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio(((Double) de.getQuantidade()).intValue());
                    break;
            }
        }
        return v;
    }

    /**
     * The classification number is narrowed to short to serve as the remuneration type code.
     */
    private TipoVerbaRemuneratoria createTipoVerbaRemuneratoria(FolhaDetalhesAudespVO de) {
        TipoVerbaRemuneratoria t = new TipoVerbaRemuneratoria();
        t.setCodigoTipoVerbaRemuneratoria(de.getClassificacaoTCE().shortValue());
        return t;
    }
}
