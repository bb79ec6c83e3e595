/*
 * Groups retiree records into one Aposentadoria XML root per reporting period, then writes an XML
 * file and a PDF report for each period. add turns each value object into an Aposentado entry.
 * When a time-of-service count is missing, add works it out from the retiree's prior jobs, and it
 * picks the period from the retirement date. All three methods share rootMap. build must run after
 * the adds: it throws any validator inconsistencies and sets the descriptor that write then reads
 * for file names and report parameters.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AposentadoriaAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.vo.EmpregoAnteriorVO;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.gov.sp.tce.api.Aposentadoria;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.ListaAposentados;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AposentadoriaAudespBuilder extends AudespBuilder<AposentadoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;

    /**
     * One root per period. Since this is a HashMap, records only join the same root when
     * ExercicioAudesp keys are equal by equals and hashCode, and the iteration order in build and
     * write is unspecified.
     */
    private final Map<ExercicioAudesp, Aposentadoria> rootMap;

    public AposentadoriaAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new AposentadoriaAudespValidator());

        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;

        this.rootMap = new HashMap<>();
    }

    @Override
    public AposentadoriaAudespBuilder build() throws BusinessExceptionList {
        // Throws before any descriptor is set, so a builder whose input had inconsistencies never
        // reaches the descriptor step.
        validator.throwIfExistsInconsitencias();
        
        for (ExercicioAudesp e : rootMap.keySet()) {
            Aposentadoria a = rootMap.get(e);
            // The descriptor comes from the map key rather than from the builder's own exercicio,
            // so each root reports the year and month it was grouped under.
            DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, e, TipoDocumento.APOSENTADORIA);
            a.setDescritor(descritor);
        }
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        for (Aposentadoria root : rootMap.values()) {
            // The root for the builder's own period gets the plain name. Any other root gets the
            // year and a two-digit month, for example year 2024 and month 8 give
            // Aposentadoria_2024_08.
            String fileName = exercicio.isSameExercicio(root.getDescritor()) ? "Aposentadoria"
                            : String.format("Aposentadoria_%d_%s", root.getDescritor().getAnoExercicio(), StringUtils.leftPad(String.valueOf(root.getDescritor().getMesExercicio()), 2, '0'));

            // Every root made by add holds at least one entry, so this guard only skips the XML
            // when a root is empty.
            if (!root.getListaAposentados().getAposentados().isEmpty()) {
                xml = SIPUtil.createFile(pasta, String.format("%s.xml", fileName));
                AudespXmlUtil.gerar(root, xml, root.getDescritor().getAnoExercicio());
            }

            try {
                // The hash is taken from the xml produced in this pass. A report failure is
                // printed and the loop moves on to the next period without stopping.
                new ReportBuilder("reports/audesp/Aposentadoria.jrxml")
                                .beans(root.getListaAposentados().getAposentados())
                                .addParameter("ENTIDADE", entidadeMinVo)
                                .addParameter("ANO", String.valueOf(root.getDescritor().getAnoExercicio()))
                                .addParameter("MES", StringUtils.leftPad(String.valueOf(root.getDescritor().getMesExercicio()), 2, '0'))
                                .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                                .build()
                                .exportToPdfFile(SIPUtil.createFile(pasta, String.format("%s.pdf", fileName)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Only one file is returned: the XML of the last root visited, in the map's unspecified
        // order.
        return xml;
    }

    @Override
    public void add(AposentadoAudespVO vo) {

        ListaAposentados.Aposentado a = new ListaAposentados.Aposentado();
        a.setCodigoMunicipioLotacao(vo.getCodigoMunicipio());
        a.setCodigoEntidadeLotacao(vo.getCodigoEntidade());

        a.setCodigoCargo(vo.getCodigoCargo());
        a.setNomeCargo(vo.getNomeCargo());
        a.setDataLotacao(AudespXmlUtil.createXmlDate(vo.getDataLotacao()));
        a.setDataExercicio(AudespXmlUtil.createXmlDate(vo.getDataExercicio()));

        a.setCpf(AudespXmlUtil.createCPF(vo.getCpf()));

        // A null or empty PIS leaves the field unset instead of writing an empty value.
        if (vo.getPis() != null && !vo.getPis().isEmpty()) {
            a.setPisPasep(vo.getPis());
        }

        a.setNome(vo.getNome());
        a.setDataAposentadoria(AudespXmlUtil.createXmlDate(vo.getDataAposentadoria()));
        a.setDataExpedicaoAposentadoria(AudespXmlUtil.createXmlDate(vo.getDataAposentadoria()));
        a.setTipoAposentadoria(vo.getTipoAposentadoria());
        a.setTipoRegimePrevidencia(vo.getTipoRegimePrevidencia());
        a.setTipoProventos(vo.getTipoProventos());
        a.setFundamentoLegal(vo.getFundamentoLegal());

        // A count already stored on the value object takes precedence. Otherwise the count is
        // computed from prior jobs of every service type, up to the cutoff date.
        a.setContagemTempoAposentadoriaAte31dez2003(vo.getContagemTempoAte31dez2003() != null
                                                    ? vo.getContagemTempoAte31dez2003()
                                                    : getContagemAposentadoria(vo.getEmpregoAnteriorVOList(), null, SIPDateUtil.toDate("31/12/2003"), TipoServico.getAll(), true));
        a.setContagemTempoAposentadoriaAte16dez1998(vo.getContagemTempoAte16dez1998() != null
                                                    ? vo.getContagemTempoAte16dez1998()
                                                    : getContagemAposentadoria(vo.getEmpregoAnteriorVOList(), null, SIPDateUtil.toDate("16/12/1998"), TipoServico.getAll(), true));

        // Public and private service are counted up to the retirement date, each using its own
        // list of service types.
        a.setTempoServicoPublico(vo.getContagemTempoServicoPublico() != null
                                 ? vo.getContagemTempoServicoPublico()
                                 : getContagemAposentadoria(vo.getEmpregoAnteriorVOList(), null, vo.getDataAposentadoria(), TipoServico.getTiposServicoPublico(), true));
        a.setTempoServicoIniciativaPrivada(vo.getContagemTempoServicoPrivado() != null
                                           ? vo.getContagemTempoServicoPrivado()
                                           : getContagemAposentadoria(vo.getEmpregoAnteriorVOList(), null, vo.getDataAposentadoria(), TipoServico.getTiposServicoPrivado(), true));

        a.setDataAdmissaoServicoPublico(AudespXmlUtil.createXmlDate(vo.getDataAdmissaoServicoPublico()));
        a.setCpfResponsavelAtoAposentadoria(AudespXmlUtil.createCPF(vo.getCpfResponsavel()));

        ExercicioAudesp exercicioAposentadoria;
        // The retirement date picks the period. A date up to the first cutoff goes to the 2024/12
        // root, and a date after it but up to the second cutoff goes to the 2025/08 root. Any
        // later date uses the builder's exercicio.
        if (vo.getDataAposentadoria().compareTo(SIPDateUtil.toDate("31/12/2024")) <= 0) {
            exercicioAposentadoria = new ExercicioAudesp("2024", "12");
        } else if (vo.getDataAposentadoria().compareTo(SIPDateUtil.toDate("31/08/2025")) <= 0) {
            exercicioAposentadoria = new ExercicioAudesp("2025", "08");
        } else {
            exercicioAposentadoria = exercicio;
        }

        Aposentadoria aposentadoria;
        // The existing root is reused so that records of the same period join one list. A new root
        // starts with an empty ListaAposentados, so the add below never meets a null list.
        if (rootMap.containsKey(exercicioAposentadoria)) {
            aposentadoria = rootMap.get(exercicioAposentadoria);
        } else {
            aposentadoria = new Aposentadoria();
            aposentadoria.setListaAposentados(new ListaAposentados());
        }

        aposentadoria.getListaAposentados().getAposentados().add(a);
        // Storing the new root is what registers it; for an existing root the put stores the same
        // object again.
        rootMap.put(exercicioAposentadoria, aposentadoria);
    }

    /**
     * Adds up days across the matching jobs, clipping each job to the window from dataBase to
     * dataLimite. After each job, its deduction is subtracted from the running total. Every call
     * from add passes a null dataBase, so each job counts from its own start.
     */
    private Long getContagemAposentadoria(List<EmpregoAnteriorVO> empregoAnteriorVOList, Date dataBase, Date dataLimite, List<TipoServico> tipoServicoList, boolean abatimentoGeral) {
        Long contagemDias = 0L;

        for (EmpregoAnteriorVO empregoAnteriorVO : empregoAnteriorVOList) {
            // Jobs starting after the limit, or ending before dataBase, are skipped.
            if (empregoAnteriorVO.getDataInicial().after(dataLimite) || (dataBase != null && empregoAnteriorVO.getDataFinal().before(dataBase))) {
                continue;
            }

            // Jobs whose service type is not in the requested list add no days and take no
            // deduction.
            if (!tipoServicoList.contains(empregoAnteriorVO.getTipoServico())) {
                continue;
            }

            // Each job is counted from its own start, no earlier than dataBase.
            Date dataInicio = dataBase;
            if (dataInicio == null) {
                dataInicio = empregoAnteriorVO.getDataInicial();
            } else if (empregoAnteriorVO.getDataInicial().compareTo(dataInicio) >= 0) {
                dataInicio = empregoAnteriorVO.getDataInicial();
            }

            // Each job is counted up to its own end date, capped at the limit.
            Date dataFim = dataLimite;
            if (empregoAnteriorVO.getDataFinal().compareTo(dataLimite) <= 0) {
                dataFim = empregoAnteriorVO.getDataFinal();
            }

            contagemDias += SIPDateUtil.countDays(dataInicio, dataFim).intValue();

            // When abatimentoGeral is true, the job's full abatimento is deducted. When it is
            // false, only the part not yet recorded in diasAbatidos is deducted.
            Long diasAbatimento = (long) (abatimentoGeral ? empregoAnteriorVO.getAbatimento()
                            : empregoAnteriorVO.getAbatimento() - empregoAnteriorVO.getDiasAbatidos());
            // The deduction is capped at the running total, not at this job's days, so the total
            // never goes below zero. For example, a total of 30 with an abatimento of 50 deducts
            // 30 and leaves 0.
            diasAbatimento = diasAbatimento >= contagemDias ? contagemDias : diasAbatimento;
            contagemDias -= diasAbatimento;
            // The deduction is recorded on the job. Since add passes true on all four calls, each
            // call adds the full deduction to diasAbatidos again.
            empregoAnteriorVO.setDiasAbatidos((short) (empregoAnteriorVO.getDiasAbatidos() + diasAbatimento));
        }

        return contagemDias;
    }

}
