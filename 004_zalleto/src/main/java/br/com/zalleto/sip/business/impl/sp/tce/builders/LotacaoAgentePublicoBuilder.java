/*
 * Builds the Audesp document that records where public agents are posted, holding two lists in one
 * root object: current postings and posting history. addWithAudespData pages through two lazy
 * queries, postings first and history second, and hands each batch to addLotacoes or
 * addHistoricos. Those add items only when their validator reports no inconsistency. Every posting
 * also produces an initial active history entry, so postings always imply history. build rejects
 * the whole document if either validator holds inconsistencies and then sets the descriptor; write
 * runs last, saves the XML only when history exists and always attempts a PDF report.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.HistoricoLotacaoAgentePublicoAudespValidator;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.LotacaoAgentePublicoAudespValidator;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.LazyQueryGeneric;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.LotacaoAgentePublicoAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.ListaHistoricoLotacaoAgentePublico;
import br.gov.sp.tce.api.ListaLotacaoAgentePublico;
import br.gov.sp.tce.api.LotacaoAgentePublico;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LotacaoAgentePublicoBuilder {

    /**
     * Single document shared by every add method; both lists are created in the constructor so
     * that adds can append without null checks.
     */
    private final LotacaoAgentePublico root;
    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicioAudesp;

    /**
     * Each validator sees every batch of its own kind, and the state it keeps is what build later
     * checks.
     */
    private final LotacaoAgentePublicoAudespValidator validatorLotacao;
    private final HistoricoLotacaoAgentePublicoAudespValidator validatorHistorico;

    public LotacaoAgentePublicoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicioAudesp) {
        this.entidadeAudesp = entidadeAudesp;
        this.exercicioAudesp = exercicioAudesp;

        root = new LotacaoAgentePublico();
        root.setListaLotacaoAgentePublico(new ListaLotacaoAgentePublico());
        root.setListaHistoricoLotacaoAgentePublico(new ListaHistoricoLotacaoAgentePublico());

        validatorLotacao = new LotacaoAgentePublicoAudespValidator();
        validatorHistorico = new HistoricoLotacaoAgentePublicoAudespValidator();
    }

    public LotacaoAgentePublicoBuilder addWithAudespData(AudespData audespData) {
        // Postings are fully loaded before history, so the initial history entries derived from
        // postings come before the queried history entries in the history list.
        LazyQueryGeneric<LotacaoAgentePublicoAudespVO> lazyQueryLotacoes = new LotacaoAgentePublicoAudespLazyQueryGeneric(entidadeAudesp, audespData);
        while (lazyQueryLotacoes.hasNext()) {
            addLotacoes(lazyQueryLotacoes.nexts());
        }

        LazyQueryGeneric<HistoricoLotacaoAgentePublicoAudespVO> lazyQueryHistorico = new HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric(entidadeAudesp, audespData);
        while (lazyQueryHistorico.hasNext()) {
            addHistoricos(lazyQueryHistorico.nexts());
        }

        return this;
    }

    /**
     * Both validators are checked before the descriptor is set, so a failing build leaves root
     * without one.
     */
    public LotacaoAgentePublicoBuilder build() throws BusinessExceptionList {
        validatorLotacao.throwIfExistsInconsitencias();
        validatorHistorico.throwIfExistsInconsitencias();

        final Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.LOTACAO_AGENTE_PUBLICO, entidadeAudesp, exercicioAudesp.getAno());
        root.setDescritor(descritor);
        return this;
    }

    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        // kept for the report, since the XML omits an empty list
        List<ListaLotacaoAgentePublico.LotacaoAgentePublico> lotacoes = root.getListaLotacaoAgentePublico().getLotacaoAgentePublico();
        // write changes root here, so all adds must happen before it: once the posting list is set
        // to null, a later addLotacao would have no list to append to.
        if (lotacoes.isEmpty()) {
            root.setListaLotacaoAgentePublico(null);
        }

        File xml = null;
        // The XML depends on history, not on postings; because every posting adds its own history
        // entry, a single posting is enough to get a file. With neither, xml stays null.
        if (!root.getListaHistoricoLotacaoAgentePublico().getHistoricoLotacaoAgentePublico().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "LotacaoAgentePublico.xml");
            AudespXmlUtil.gerar(root, xml, exercicioAudesp.getAno());
        }

        // Unlike the XML, the report is attempted on every call and gets both lists, using the
        // local posting list because root may no longer hold it. The month is padded to two
        // digits, so 7 becomes 07, and any failure is printed and swallowed.
        try {
            new ReportBuilder("reports/audesp/LotacaoAgentePublico.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicioAudesp.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicioAudesp.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .addParameter("LOTACOES", lotacoes)
                    .addParameter("HISTORICOS", root.getListaHistoricoLotacaoAgentePublico().getHistoricoLotacaoAgentePublico())
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "LotacaoAgentePublico.pdf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when there was no history to write.
        return xml;
    }

    /**
     * The whole batch is checked first; if the validator then reports any inconsistency, no item
     * of the batch is added, and the problem surfaces only when build is called.
     */
    public LotacaoAgentePublicoBuilder addLotacoes(List<LotacaoAgentePublicoAudespVO> voList) {
        validatorLotacao.validate(voList);
        if (!validatorLotacao.isExisteInconsistencia()) {
            for (LotacaoAgentePublicoAudespVO vo : voList) {
                addLotacao(vo);
            }
        }
        return this;
    }

    private void addLotacao(LotacaoAgentePublicoAudespVO vo) {
        // Activity type, government function and form of appointment are stored by id, so each
        // must be non-null on the VO.
        ListaLotacaoAgentePublico.LotacaoAgentePublico lo = new ListaLotacaoAgentePublico.LotacaoAgentePublico();
        lo.setNome(vo.getNome());
        lo.setCpf(AudespXmlUtil.createCPF(vo.getCpf()));
        lo.setDataLotacao(AudespXmlUtil.createXmlDate(vo.getDataLotacao()));
        lo.setDataExercicio(AudespXmlUtil.createXmlDate(vo.getDataExercicio()));
        lo.setExercicioAtividade(vo.getTipoExercicioAtividade().getId());
        lo.setUnidadeLotacao(vo.getUnidade());
        lo.setFuncaoGoverno(vo.getFuncaoGoverno().getId());
        lo.setFormaProvimento(vo.getFormaProvimento().getId());
        // Cargo or function codes must be set before addHistoricoInicial, which copies them into
        // the initial history entry.
        setCargoOrFuncao(lo, vo);
        addHistoricoInicial(lo);
        this.root.getListaLotacaoAgentePublico().getLotacaoAgentePublico().add(lo);
    }

    /**
     * Mirrors a posting as an ATIVO history entry dated at the posting date, with no
     * return-from-leave date.
     */
    private void addHistoricoInicial(ListaLotacaoAgentePublico.LotacaoAgentePublico lo) {
        ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h = new ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico();
        h.setCpf(lo.getCpf());
        h.setDataExercicio(lo.getDataExercicio());
        h.setDataLotacao(lo.getDataLotacao());

        h.setCodigoCargo(lo.getCodigoCargo());
        h.setCodigoEntidadeCargo(lo.getCodigoEntidadeCargo());
        h.setCodigoMunicipioCargo(lo.getCodigoMunicipioCargo());
        h.setCodigoFuncao(lo.getCodigoFuncao());
        h.setCodigoEntidadeFuncao(lo.getCodigoEntidadeFuncao());
        h.setCodigoMunicipioFuncao(lo.getCodigoMunicipioFuncao());

        h.setDataHistoricoLotacao(lo.getDataLotacao());
        h.setSituacao(SituacaoLotacaoAudesp.ATIVO.getId());
        h.setNome(lo.getNome());
        h.setDataRetornoAfastamento(null);
        this.root.getListaHistoricoLotacaoAgentePublico().getHistoricoLotacaoAgentePublico().add(h);
    }

    private void setCargoOrFuncao(ListaLotacaoAgentePublico.LotacaoAgentePublico lo, LotacaoAgentePublicoAudespVO vo) {
        // A posting is reported as a function when the activity is temporary, or when it is
        // elective with the temporary flag set; every other case, including elective without the
        // flag, is reported as a cargo.
        if (vo.getTipoExercicioAtividade() == TipoExercicioAtividadeCargoAudesp.TEMPORARIO || (vo.getTipoExercicioAtividade() == TipoExercicioAtividadeCargoAudesp.ELETIVO && vo.isTemporario())) {
            setFuncao(lo, vo.getCodigoCargo());
        } else {
            setCargo(lo, vo.getCodigoCargo());
        }
    }

    /**
     * Only the function fields are filled, so the cargo ones stay unset; entity and municipality
     * come from this builder's entity, not from the VO. cargoRemunerado is set to an empty string
     * on both the function and the cargo path.
     */
    private void setFuncao(ListaLotacaoAgentePublico.LotacaoAgentePublico lo, String codigoCargo) {
        lo.setCodigoFuncao(codigoCargo);
        lo.setCodigoEntidadeFuncao(entidadeAudesp.getCodigoEntidade());
        lo.setCodigoMunicipioFuncao(entidadeAudesp.getCodigoMunicipio());
        lo.setCargoRemunerado("");
    }

    private void setCargo(ListaLotacaoAgentePublico.LotacaoAgentePublico lo, String codigoCargo) {
        lo.setCodigoCargo(codigoCargo);
        lo.setCodigoEntidadeCargo(entidadeAudesp.getCodigoEntidade());
        lo.setCodigoMunicipioCargo(entidadeAudesp.getCodigoMunicipio());
        lo.setCargoRemunerado("");
    }

    /**
     * Same all-or-nothing batch rule as addLotacoes, applied with the history validator.
     */
    public LotacaoAgentePublicoBuilder addHistoricos(List<HistoricoLotacaoAgentePublicoAudespVO> voList) {
        validatorHistorico.validate(voList);
        if (!validatorHistorico.isExisteInconsistencia()) {
            for (HistoricoLotacaoAgentePublicoAudespVO vo : voList) {
                addHistorico(vo);
            }
        }
        return this;
    }

    private void addHistorico(HistoricoLotacaoAgentePublicoAudespVO vo) {
        ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h = new ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico();
        h.setCpf(AudespXmlUtil.createCPF(vo.getCpf()));
        h.setNome(vo.getNome());
        h.setDataLotacao(AudespXmlUtil.createXmlDate(vo.getDataLotacao()));
        h.setDataExercicio(AudespXmlUtil.createXmlDate(vo.getDataExercicio()));
        // The history date is the VO's launch date, unlike initial entries, which reuse the
        // posting date.
        h.setDataHistoricoLotacao(AudespXmlUtil.createXmlDate(vo.getDataLancamento()));
        h.setSituacao(vo.getSituacaoAudesp().getId());
        h.setDataRetornoAfastamento(AudespXmlUtil.createXmlDate(vo.getDataRetornoAfastamento()));

        // Situation-specific fields are filled only for their own situations; for any other
        // situation the lending-entity and retirement fields stay unset.
        setCargoOrFuncao(h, vo);
        setCedido(h, vo);
        setAposentadoria(h, vo);

        this.root.getListaHistoricoLotacaoAgentePublico().getHistoricoLotacaoAgentePublico().add(h);
    }

    private void setAposentadoria(ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h, HistoricoLotacaoAgentePublicoAudespVO vo) {
        // Retirement type is derived from the retirement cause code, and only for APOSENTADO
        // entries.
        if (vo.getSituacaoAudesp() == SituacaoLotacaoAudesp.APOSENTADO) {
            h.setTipoAposentadoria(AudespUtil.getTipoAposentadoria(vo.getCodigoCausaAposentadoria()));
        }
    }

    private void setCedido(ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h, HistoricoLotacaoAgentePublicoAudespVO vo) {
        if (vo.getSituacaoAudesp() == SituacaoLotacaoAudesp.CEDIDO_DE || vo.getSituacaoAudesp() == SituacaoLotacaoAudesp.CEDIDO_PARA) {
            // For lent agents the posting entity is the other party taken from the VO, not this
            // builder's entity; this covers both lent-from and lent-to.
            h.setCodigoEntidadeLotacao(vo.getEntidadeAudesp().getCodigoEntidade());
            h.setCodigoMunicipioLotacao(vo.getEntidadeAudesp().getCodigoMunicipio());
        }
    }

    private void setCargoOrFuncao(ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h, HistoricoLotacaoAgentePublicoAudespVO vo) {
        // History decides by the worker's cargo type instead of the activity type used for
        // postings, and only CONTRATO_TEMPORARIO becomes a function, so the two lists may classify
        // the same agent differently.
        TrabalhadorTipoCargo tipoCargo = TrabalhadorTipoCargo.of(vo.getTipoCargo());
        if (tipoCargo == TrabalhadorTipoCargo.CONTRATO_TEMPORARIO) {
            setFuncao(h, vo.getCodigoCargo());
        } else {
            setCargo(h, vo.getCodigoCargo());
        }
    }

    /**
     * Unlike the posting variant, history entries get no cargoRemunerado value.
     */
    private void setFuncao(ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h, String codigoCargo) {
        h.setCodigoFuncao(codigoCargo);
        h.setCodigoEntidadeFuncao(entidadeAudesp.getCodigoEntidade());
        h.setCodigoMunicipioFuncao(entidadeAudesp.getCodigoMunicipio());
    }

    private void setCargo(ListaHistoricoLotacaoAgentePublico.HistoricoLotacaoAgentePublico h, String codigoCargo) {
        h.setCodigoCargo(codigoCargo);
        h.setCodigoEntidadeCargo(entidadeAudesp.getCodigoEntidade());
        h.setCodigoMunicipioCargo(entidadeAudesp.getCodigoMunicipio());
    }
}
