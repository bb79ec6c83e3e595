/*
 * Builds the AUDESP retirement document from retiree records. add maps each AposentadoAudespVO
 * into an entry of a shared root list. build checks the validator and stamps the root with a
 * period descriptor. write serializes the root to XML and renders a PDF report from the same
 * entries. Service-time figures missing from a record are computed from its prior jobs by
 * getContagemAposentadoria, which also updates those jobs' deducted-day counters. The XML carries
 * a descriptor only if build ran before write.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AposentadoriaValidator;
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
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AposentadoriaBuilder extends AudespBuilder<AposentadoAudespVO> {

	private final EntidadeAudesp entidadeAudesp;
	private final ExercicioAudesp exercicio;
	/**
	 * Single document root; its list is created in the constructor so add and write can append to
	 * it and read it without null checks.
	 */
	private final Aposentadoria root;

	public AposentadoriaBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
		super(new AposentadoriaValidator());
		this.entidadeAudesp = entidadeAudesp;
		this.exercicio = exercicio;
		root = new Aposentadoria();
		root.setListaAposentados(new ListaAposentados());
	}

	@Override
	public AposentadoriaBuilder build() throws BusinessExceptionList {
		// Any inconsistency collected by the validator aborts with BusinessExceptionList before
		// the descriptor is set.
		validator.throwIfExistsInconsitencias();
		DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, exercicio,
				TipoDocumento.APOSENTADORIA);
		root.setDescritor(descritor);
		return this;
	}

	@Override
	public File write(Path pasta, EntidadeMinVo entidadeMinVo) {

		File xml = null;
		// With no retirees no XML is written and xml stays null, but the PDF is still attempted
		// and null is returned.
		if (!root.getListaAposentados().getAposentados().isEmpty()) {
			xml = SIPUtil.createFile(pasta, "Aposentadoria.xml");
			AudespXmlUtil.gerar(root, xml, this.exercicio.getAno());
		}
		// Report failures are printed and swallowed, so write still returns the XML file. MES is
		// zero-padded to two digits, e.g. month 3 becomes "03".
		try {
			new ReportBuilder("reports/audesp/Aposentadoria.jrxml")
					.beans(root.getListaAposentados().getAposentados())
					.addParameter("ENTIDADE", entidadeMinVo)
					.addParameter("ANO", String.valueOf(exercicio.getAno()))
					.addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
					.addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
					.build().exportToPdfFile(SIPUtil.createFile(pasta, "Aposentadoria.pdf"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xml;
	}

	@Override
	public void add(AposentadoAudespVO vo) {
		ListaAposentados.Aposentado aposentado = new ListaAposentados.Aposentado();
		// Municipality and entity codes come from the builder's entity, not from the record, so
		// every entry shares them.
		aposentado.setCodigoMunicipioLotacao(entidadeAudesp.getCodigoMunicipio());
		aposentado.setCodigoEntidadeLotacao(entidadeAudesp.getCodigoEntidade());
		aposentado.setCodigoCargo(vo.getCodigoCargo());
		aposentado.setNomeCargo(vo.getNomeCargo());
		aposentado.setDataLotacao(AudespXmlUtil.createXmlDate(vo.getDataLotacao()));
		aposentado.setDataExercicio(AudespXmlUtil.createXmlDate(vo.getDataExercicio()));
		aposentado.setCpf(AudespXmlUtil.createCPF(vo.getCpf()));
		aposentado.setPisPasep(vo.getPis());
		aposentado.setNome(vo.getNome());
		aposentado.setDataAposentadoria(AudespXmlUtil.createXmlDate(vo.getDataAposentadoria()));
		aposentado.setDataExpedicaoAposentadoria(AudespXmlUtil.createXmlDate(vo.getDataAposentadoria()));
		aposentado.setTipoAposentadoria(vo.getTipoAposentadoria());
		aposentado.setTipoRegimePrevidencia(vo.getTipoRegimePrevidencia());
		aposentado.setTipoProventos(vo.getTipoProventos());
		aposentado.setFundamentoLegal(vo.getFundamentoLegal());
		// Each of the four counts below uses the record's stored value when present and otherwise
		// computes it from prior jobs. Each computation adds to the diasAbatidos of every job it
		// counts, so running several on the same list raises those counters once per call.
		aposentado.setContagemTempoAposentadoriaAte31dez2003(vo.getContagemTempoAte31dez2003() != null
				? vo.getContagemTempoAte31dez2003()
				: getContagemAposentadoria(vo.getEmpregoAnteriorVOList(),
						null,
						SIPDateUtil.toDate("31/12/2003"), TipoServico.getAll(),
						true));
		aposentado.setContagemTempoAposentadoriaAte16dez1998(vo.getContagemTempoAte16dez1998() != null
				? vo.getContagemTempoAte16dez1998()
				: getContagemAposentadoria(vo.getEmpregoAnteriorVOList(),
						null, SIPDateUtil.toDate("16/12/1998"),
						TipoServico.getAll(),
						true));
		aposentado.setTempoServicoPublico(vo.getContagemTempoServicoPublico() != null
				? vo.getContagemTempoServicoPublico()
				: getContagemAposentadoria(vo.getEmpregoAnteriorVOList(),
						null,
						vo.getDataAposentadoria(),
						TipoServico.getTiposServicoPublico(),
						true));
		aposentado.setTempoServicoIniciativaPrivada(vo.getContagemTempoServicoPrivado() != null
				? vo.getContagemTempoServicoPrivado()
				: getContagemAposentadoria(vo.getEmpregoAnteriorVOList(),
						null,
						vo.getDataAposentadoria(),
						TipoServico.getTiposServicoPrivado(),
						true));
		aposentado.setDataAdmissaoServicoPublico(AudespXmlUtil.createXmlDate(vo.getDataAdmissaoServicoPublico()));
		aposentado.setCpfResponsavelAtoAposentadoria(AudespXmlUtil.createCPF(vo.getCpfResponsavel()));
		root.getListaAposentados().getAposentados().add(aposentado);
	}

	/**
	 * Sums the days of prior jobs of the given service types that overlap the window ending at
	 * dataLimite, and starting at dataBase when that is not null, subtracting each job's deduction
	 * from the running total. With abatimentoGeral true the job's whole abatimento is deducted on
	 * every call; otherwise only the part not yet recorded in diasAbatidos. An empty list returns
	 * 0.
	 */
	private Long getContagemAposentadoria(List<EmpregoAnteriorVO> empregoAnteriorVOList,
			Date dataBase, Date dataLimite, List<TipoServico> tipoServicoList, boolean abatimentoGeral) {
		Long contagemDias = 0l;
		for (EmpregoAnteriorVO empregoAnteriorVO : empregoAnteriorVOList) {
			if (empregoAnteriorVO.getDataInicial().after(dataLimite)) {
				continue;
			}
			if (dataBase != null && empregoAnteriorVO.getDataFinal().before(dataBase)) {
				continue;
			}
			if (!tipoServicoList.contains(empregoAnteriorVO.getTipoServico())) {
				continue;
			}
			// Each job is clipped to [dataBase, dataLimite] using its own local window, so the
			// bounds do not carry over to later jobs.
			Date inicio = dataBase;
			Date fim = dataLimite;
			if (inicio == null) {
				inicio = empregoAnteriorVO.getDataInicial();
			} else if (empregoAnteriorVO.getDataInicial().compareTo(inicio) >= 0) {
				inicio = empregoAnteriorVO.getDataInicial();
			}
			if (empregoAnteriorVO.getDataFinal().compareTo(fim) <= 0) {
				fim = empregoAnteriorVO.getDataFinal();
			}
			contagemDias += SIPDateUtil.countDays(inicio, fim).intValue();
			// The deduction is capped by the running total of all jobs so far, not just this job.
			// With 100 days counted and abatimento 150, only 100 are deducted and the total drops
			// to 0; with abatimento 30 it becomes 70 and diasAbatidos rises by 30.
			Long diasAbatimento = (long) (abatimentoGeral ? empregoAnteriorVO.getAbatimento()
					: empregoAnteriorVO.getAbatimento() - empregoAnteriorVO.getDiasAbatidos());

			if (diasAbatimento >= contagemDias) {
				diasAbatimento = contagemDias;
			}

			contagemDias -= diasAbatimento;

			// Records the days actually deducted, which the non-general mode subtracts from
			// abatimento on later calls.
			empregoAnteriorVO.setDiasAbatidos((short) (empregoAnteriorVO.getDiasAbatidos() + diasAbatimento));
		}
		return contagemDias;
	}

}
