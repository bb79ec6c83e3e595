/*
 * Builds one effective-post public competition document per ConcursoPublicoAudespVO. add converts
 * the record, its notices, posts and ranked candidates into a ConcursoPublicoEfetivo kept in an
 * in-memory list. build checks the validator and gives each entry a descriptor for the competition
 * type and year. write serializes each entry to its own XML file and renders one PDF for the whole
 * list. Notices come from loadEditais in the base class, and periods are split into years, months
 * and days by SIPDateUtil.toAnosMesesDias, with build needed before write for the entries to carry
 * descriptors.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ClassificadoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.gov.sp.tce.api.CPF;
import br.gov.sp.tce.api.CargoFuncaoEdital;
import br.gov.sp.tce.api.Classificados;
import br.gov.sp.tce.api.ConcursoPublicoEfetivo;
import br.gov.sp.tce.api.DadosClassificacao;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.Prazo;
import br.gov.sp.tce.api.PrazoProrrogacao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class ConcursoPublicoEfetivoBuilder extends ConcursoPublicoBuilder {

	private final EntidadeAudesp entidadeAudesp;
	private final ExercicioAudesp exercicio;
	/**
	 * Entries added so far, in call order; build and write both iterate it.
	 */
	private final List<ConcursoPublicoEfetivo> list;

	public ConcursoPublicoEfetivoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
		// Passes false as the validator flag of the base class.
		super(false);
		this.entidadeAudesp = entidadeAudesp;
		this.exercicio = exercicio;
		this.list = new ArrayList<>();
	}

	@Override
	protected void add(ConcursoPublicoAudespVO concursoVO) {

		ConcursoPublicoEfetivo concursoPublicoEfetivo = new ConcursoPublicoEfetivo();

		concursoPublicoEfetivo.setIdentificacao(new IdentificacaoProcessoSelecao(
				concursoVO.getNumero(),
				concursoVO.getAno()));

		// Only opening, final-result and homologation notices are used; the opening one may be the
		// initial notice substituted by loadEditais, and any of the three may be null.
		Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = this.loadEditais(concursoVO.getEditais(),
				ConcursoEditalTipo.ABERTURA,
				ConcursoEditalTipo.RESULTADO_FINAL,
				ConcursoEditalTipo.HOMOLOGACAO);

		EditalConcursoAudespVO editalAberturaVO = null;
		EditalConcursoAudespVO editalResultadoFinalVO = null;
		EditalConcursoAudespVO editalHomologacaoVO = null;
		if (!mapEditais.isEmpty()) {
			editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
			editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
			editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
		}

		// Validity runs from validadeInicial to validadeFinal. The planned extension runs from
		// validadeFinal to previsaoProrrogacao, and an empty result map leaves that Prazo null.
		Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeInicial(),
				concursoVO.getValidadeFinal());

		Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(),
				concursoVO.getPrevisaoProrrogacao());

		// The opening-notice element is sent only when an opening notice exists, with the
		// publication vehicle's name or null.
		concursoPublicoEfetivo.setDados(
				new ConcursoPublicoEfetivo.DadosConcursoPublicoEfetivo(
						SIPUtil.getBigDecimal(concursoVO.getPercentualVagaAfrodescendente()),
						SIPUtil.getBigDecimal(concursoVO.getPercentualVagaDeficiente()),
						concursoVO.getFatorArredondamentoVagas(),
						new Prazo(validade.get("anos"), validade.get("meses"), validade.get("dias")),
						previsaoProrrogcao.isEmpty() ? null : new Prazo(previsaoProrrogcao.get("anos"),
								previsaoProrrogcao.get("meses"),
								previsaoProrrogcao.get("dias")),
						editalAberturaVO != null
								? new ConcursoPublicoEfetivo.DadosConcursoPublicoEfetivo.Edital(
										AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
										editalAberturaVO.getVeiculoPublicacao() != null
												? editalAberturaVO.getVeiculoPublicacao().getNome()
												: null)
								: null));

		ConcursoPublicoEfetivo.ListaCargos listaCargos = new ConcursoPublicoEfetivo.ListaCargos();

		List<ConcursoPublicoEfetivo.Classificacao> classificacoes = new ArrayList<>();

		if (!concursoVO.getCargos().isEmpty()) {
			for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
				// Each post is tied to the builder's entity and municipality; the title-points
				// flag becomes 1 when true and 2 otherwise, and the vacancy count is copied.
				ConcursoPublicoEfetivo.ListaCargos.Cargo cargo = new ConcursoPublicoEfetivo.ListaCargos.Cargo(
						new CargoFuncaoEdital(
								new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(),
										entidadeAudesp.getCodigoMunicipio()),
								cargoVO.getCodigo(),
								null),
						(short) (cargoVO.getAtribuicaoPontoTitulo() ? 1 : 2),
						cargoVO.getNumeroVagas());
				listaCargos.addCargo(cargo);
				// A classification block is produced only for posts with ranked candidates, so
				// posts without them appear only in the post list.
				if (!cargoVO.getClassificados().isEmpty()) {
					CPF cpfRespHomologacao = null;
					String cargoRespHomologacao = null;
					String funcaoRespHomologacao = null;
					XMLGregorianCalendar dataHomologacao = null;
					XMLGregorianCalendar dataPublicacaoHomologacao = null;
					// Homologation CPF, post, function and dates stay null when the competition
					// has no homologation notice.
					if (editalHomologacaoVO != null) {
						cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
						cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
						funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
						dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
						dataPublicacaoHomologacao = AudespXmlUtil
								.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
					}

					// Besides the homologation data, the classification carries the final-result
					// publication date when that notice exists and the validity start date.
					DadosClassificacao dadosClassificacao = new DadosClassificacao(
							cargo.getCargoEdital(),
							editalResultadoFinalVO != null
									? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital())
									: null,
							dataHomologacao,
							AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
							dataPublicacaoHomologacao,
							cpfRespHomologacao,
							cargoRespHomologacao,
							funcaoRespHomologacao);

					Classificados classificados = new Classificados();
					// Candidates keep the VO's list order and their stated ranking number.
					for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
						classificados.addClassificado(new Classificados.Classificado(
								AudespXmlUtil.createCPF(classificadoVO.getCpf()),
								classificadoVO.getNome(),
								classificadoVO.getOrdemClassificacao(),
								null));
					}
					classificacoes.add(new ConcursoPublicoEfetivo.Classificacao(dadosClassificacao, classificados));
				}
			}
		}

		concursoPublicoEfetivo.setListaCargos(listaCargos);
		concursoPublicoEfetivo.setClassificacoes(classificacoes);

		// The extension element is set only when an extended validity exists, measured from
		// validadeFinal to it; an empty period map yields null.
		if (concursoVO.getValidadeProrrogada() != null) {
			Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(),
					concursoVO.getValidadeProrrogada());

			concursoPublicoEfetivo.setPrazoProrrogacao(prorrogacao.isEmpty() ? null
					: new PrazoProrrogacao.DadosPrazoProrrogacao(
							new Prazo(prorrogacao.get("anos"), prorrogacao.get("meses"), prorrogacao.get("dias")),
							AudespXmlUtil.createXmlDate(concursoVO.getValidadeProrrogada())));

		}

		this.list.add(concursoPublicoEfetivo);

	}

	@Override
	public ConcursoPublicoEfetivoBuilder build() throws BusinessExceptionList {
		// The check also runs before the loop, so an empty list still fails on collected
		// inconsistencies; each descriptor gets the year only, no month.
		validator.throwIfExistsInconsitencias();
		for (ConcursoPublicoEfetivo concurso : list) {
			validator.throwIfExistsInconsitencias();
			Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.CONCURSO_PUBLICO_EFETIVO, entidadeAudesp,
					exercicio.getAno());
			concurso.setDescritor(descritor);
		}
		return this;
	}

	@Override
	public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
		File xml = null;
		for (ConcursoPublicoEfetivo concurso : list) {
			// Entries lacking identification or data get no XML but still appear in the PDF, which
			// is built from the full list.
			if (concurso.getIdentificacao() == null || concurso.getDados() == null)
				continue;
			// Names follow ConcursoPublicoEfetivo_<numero>-<ano>.xml, so two entries with the same
			// number and year produce the same file name.
			xml = SIPUtil.createFile(pasta, String.format("ConcursoPublicoEfetivo_%s-%d.xml",
					concurso.getIdentificacao().getNumero(), concurso.getIdentificacao().getAno()));
			AudespXmlUtil.gerar(concurso, xml, this.exercicio.getAno());
		}
		// Only the last XML written is hashed into the report, and xml is null when none was
		// written; report failures are printed and rethrown as IllegalStateException.
		try {
			new ReportBuilder("reports/audesp/ConcursoPublicoEfetivo.jrxml")
					.beans(list)
					.addParameter("ENTIDADE", entidadeMinVo)
					.addParameter("ANO", String.valueOf(exercicio.getAno()))
					.addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
					.addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
					.build().exportToPdfFile(SIPUtil.createFile(pasta, "ConcursoPublicoEfetivo.pdf"));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		// Returns the last XML file written, or null.
		return xml;
	}

}
