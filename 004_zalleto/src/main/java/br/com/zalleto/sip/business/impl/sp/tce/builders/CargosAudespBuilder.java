/*
 * Builds the Cargos document for one entity and exercise, with the accumulated `root` as the
 * shared state. `addCargos` and `addHistoricos` first run the shared validator over their whole
 * list, and only when it reports no inconsistency do they turn each VO into a `Cargo` or
 * `HistoricoVaga` appended to `root`. `addDataAdmissaoResponsavel` must be called before
 * `addCargos`, because cargos that head the entity read that date while they are being created.
 * `build` then throws the collected inconsistencies or sets the descriptor, and `write` emits the
 * XML and a PDF report of both lists.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.CargosAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.gov.sp.tce.api.Cargos;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.ListaCargos;
import br.gov.sp.tce.api.ListaCargosHistoricoVagas;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoAlteracaoVaga;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CargosAudespBuilder {

    /**
     * Single output tree; the add methods mutate the lists returned by its getters, and both
     * `write` and the report read them back.
     */
    private final Cargos root;
    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    private final CargosAudespValidator validator;
    /**
     * Not final and null until `addDataAdmissaoResponsavel` runs; `createResponsavel` reads it at
     * the moment each cargo is added, so setting it afterwards has no effect on cargos already
     * built.
     */
    private Date dataAdmissaoResponsavel;

    public CargosAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new Cargos();
        this.validator = new CargosAudespValidator();
    }

    /**
     * Call after every add method. It throws before the descriptor is set, so a failed validation
     * leaves `root` without a descriptor.
     */
    public CargosAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        root.setDescritor(createDesciptor());
        return this;
    }

    private Descritor createDesciptor() {
        return AudespXmlUtil.createDescritor(TipoDocumento.CARGOS, this.entidadeAudesp, this.exercicio.getAno());
    }

    /**
     * The XML is created only when at least one vacancy history exists; otherwise the returned
     * `File` is null, but the PDF report is still attempted with the cargo list.
     */
    public File write(final Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        if (!this.root.getListaHistoricoVagas().getHistoricoVaga().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "Cargos.xml");
            AudespXmlUtil.gerar(root, xml, this.exercicio.getAno());
        }

        try {
            // The month is left-padded to two digits, so month 3 becomes "03"; the year is passed
            // unpadded.
            new ReportBuilder("reports/audesp/Cargos.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(this.exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(this.exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .addParameter("CARGOS", root.getListaCargos().getCargo())
                    .addParameter("HISTORICOS", root.getListaHistoricoVagas().getHistoricoVaga())
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "Cargos.pdf"));
        } catch (Exception e) {
            // Report failures are only printed, so the XML file is returned even when the PDF
            // could not be produced.
            e.printStackTrace();
        }

        return xml;
    }

    public CargosAudespBuilder addCargos(List<CargoAudespVO> voList) {
        // The whole list is validated before anything is added; if the validator then reports any
        // inconsistency, no entry of this list is added at all.
        validator.validate(voList);
        if (!validator.isExisteInconsistencia()) {
            for (CargoAudespVO vo : voList) {
                addCargo(vo);
            }
        }
        return this;
    }

    /**
     * Unlike `addCargos`, this adds without calling the validator. The weekly hours go through
     * `longValue`, so any fractional part is dropped.
     */
    public void addCargo(CargoAudespVO vo) {
        ListaCargos.Cargo cargoAudesp = new ListaCargos.Cargo();
        cargoAudesp.setCodigoCargo(vo.getCodigo());
        cargoAudesp.setEscolaridade(vo.getEscolaridade().getId());
        cargoAudesp.setExercicioAtividade(getTipoExercicioAtividade(vo));
        cargoAudesp.setFormaProvimento(getFormaProvimento(vo.getFormaProvimento()));
        cargoAudesp.setNomeCargo(vo.getNome());
        cargoAudesp.setRegimeJuridico(AudespUtil.getRegimeJuridico(vo.getRegimeJuridico()));
        cargoAudesp.setTipoCargo(AudespUtil.getTipoCargo(vo.getCbo(), vo.getClassificacao()));
        cargoAudesp.setTotalHorasTrabalho(BigInteger.valueOf(vo.getHorasSemanal().longValue()));
        // The political-agent marker depends only on the classification; a null classification
        // yields null.
        cargoAudesp.setCargoPolitico(getCargoPolitico(vo.getClassificacao()));

        // Only PREFEITO, PRESIDENTE_CAMARA and DIRIGENTE receive a block naming them as the
        // entity's responsible party.
        if (isCargoResponsavel(vo.getClassificacao())) {
            cargoAudesp.setResponsavelPelaEntidade(createResponsavel(vo));
        }

        this.root.getListaCargos().getCargo().add(cargoAudesp);
    }

    private ListaCargos.Cargo.ResponsavelPelaEntidade createResponsavel(CargoAudespVO vo) {

        // A missing admission date is recorded as an inconsistency for this VO instead of throwing
        // here; `build` reports it later, while the vigência below is still built from the null
        // date.
        if (dataAdmissaoResponsavel == null) {
            validator.addExceptionDataAdmissaoResponsael(vo);
        }

        // Exactly one vigência is produced, starting at the admission date shared by every
        // responsible cargo in this builder.
        ListaCargos.Cargo.ResponsavelPelaEntidade.Vigencia v = new ListaCargos.Cargo.ResponsavelPelaEntidade.Vigencia();
        v.setDataInicial(AudespXmlUtil.createXmlDate(dataAdmissaoResponsavel));
        ListaCargos.Cargo.ResponsavelPelaEntidade r = new ListaCargos.Cargo.ResponsavelPelaEntidade();
        r.getVigencia().add(v);
        return r;
    }

    public CargosAudespBuilder addHistoricos(List<CargoHistoricoAudespVO> voList) {
        // This follows the same all-or-nothing rule as `addCargos`: when any inconsistency is
        // reported, no history of the list is added.
        this.validator.validateHistorico(voList);
        if (!validator.isExisteInconsistencia()) {
            for (CargoHistoricoAudespVO vo : voList) {
                addHistorico(vo);
            }
        }
        return this;
    }

    /**
     * Maps one act that changed vacancies for a cargo: its effective date, the legal basis, the
     * vacancy count and the kind of change.
     */
    private void addHistorico(CargoHistoricoAudespVO vo) {
        ListaCargosHistoricoVagas.HistoricoVaga historico = new ListaCargosHistoricoVagas.HistoricoVaga();
        historico.setCodigoCargo(vo.getCargoCodigo());
        historico.setData(AudespXmlUtil.createXmlDate(vo.getDataVigenciaAto()));
        historico.setFundamentoLegal(createFundamento(vo));
        historico.setQuantidadeVagas(getQuantidade(vo));
        historico.setTipoAlteracao(vo.getTipoAlteracao().getId());
        this.root.getListaHistoricoVagas().getHistoricoVaga().add(historico);
    }

    private BigInteger getQuantidade(CargoHistoricoAudespVO vo) {
        // The quantity is left null when a cargo is extinguished or when no quantity is given.
        // Otherwise the sign is dropped and the fraction truncated, so -3.7 becomes 3.
        return vo.getTipoAlteracao() != TipoAlteracaoVaga.EXTINCAO_CARGO
                && vo.getQuantidade() != null ? vo.getQuantidade().abs().toBigInteger() : null;
    }

    private ListaCargosHistoricoVagas.HistoricoVaga.FundamentoLegal createFundamento(CargoHistoricoAudespVO vo) {
        // The legal basis is built from the act's year, its number without the year, and the norm
        // type code narrowed to `short`.
        ListaCargosHistoricoVagas.HistoricoVaga.FundamentoLegal fundamento = new ListaCargosHistoricoVagas.HistoricoVaga.FundamentoLegal();
        fundamento.setAnoDoAto(vo.getAnoDocumento());
        fundamento.setNumeroDoAto(vo.getNumDocSemAno());
        fundamento.setTipoDeNorma(vo.getTipoLegalCodigo().shortValue());
        return fundamento;
    }

    private boolean isCargoResponsavel(ClassificacaoCargoAgentePolitico classificacao) {
        return ClassificacaoCargoAgentePolitico.PREFEITO == classificacao
                || ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA == classificacao
                || ClassificacaoCargoAgentePolitico.DIRIGENTE == classificacao;
    }

    private String getCargoPolitico(ClassificacaoCargoAgentePolitico classificacao) {
        // Returns a non-null marker only when a classification exists and `isAgentePolitico` is
        // true; otherwise it returns null.
        return classificacao != null && classificacao.isAgentePolitico() ? "" : null;
    }

    private short getTipoExercicioAtividade(CargoAudespVO cargo) {
        // Fixed-term provisioning is always reported as the EFETIVO exercise type, whatever the
        // nature or classification; other cargos are mapped from nature and classification.
        if (cargo.getFormaProvimento() == FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
            return TipoExercicioAtividadeCargoAudesp.EFETIVO.getId();
        }
        return AudespUtil.getTipoExercitioAtividade(cargo.getNatureza(), cargo.getClassificacao());
    }

    private short getFormaProvimento(FormaProvimentoCargoAudesp formaProvimento) {
        // TEMPO_DETERMINADO is reported as CONCURSO_PUBLICO, and every other form passes through
        // by its own id; a null form throws a NullPointerException at `getId`.
        if (formaProvimento == FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
            return FormaProvimentoCargoAudesp.CONCURSO_PUBLICO.getId();
        }
        return formaProvimento.getId();
    }

    /**
     * Must be called before `addCargos` so that responsible cargos get a start date.
     */
    public CargosAudespBuilder addDataAdmissaoResponsavel(Date dataAdmissaoResponsavel) {
        this.dataAdmissaoResponsavel = dataAdmissaoResponsavel;
        return this;
    }

}
