/*
 * Collects AUDESP data for a chosen entity, year and month, lets a caller review and select
 * records, and turns the selections into files. Each query method builds a fresh AudespData
 * through getAudespData, or reads JPQL directly in getVerbas. Each generating method passes the
 * caller's selection to the matching builder and writes into a per-entity, per-module temp folder.
 * That method returns either a zip of the written files or, when the builder throws
 * BusinessExceptionList, a PDF listing the inconsistencies. The intended order is to call a query
 * method, let the user filter the returned list, then pass it to the matching generating method.
 * The report methods render JasperReports PDFs into temp files instead.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AgentePublicoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AposentadoPensionistaAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AtosNormativosAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.CargosAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.FuncoesAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.LotacaoAgentePublicoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.VerbasRemuneratoriasAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespDataFactory;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.LazyQuery;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.LotacaoAgentePublicoAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoOutrosAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresPorCargoVo;
import br.gov.sp.tce.api.ListaFuncoes;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;

import net.sf.jasperreports.engine.JRException;

/**
 * Being stateless, the container may serve each call from a different instance. The only
 * per-instance state is the two injected references, so every method rebuilds its AudespData
 * instead of keeping one between calls.
 */
@Stateless
@LocalBean
public class AudespTroubleShootingService implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by AudespDataFactory, which receives it in every getAudespData call, and by
	 * getVerbas, which runs its own JPQL on it.
	 */
	@PersistenceContext
	private EntityManager em;
	/**
	 * Supplies entity 001, which is passed to every builder write and to several report ENTIDADE
	 * parameters. It also supplies the AUDESP entity list that getRelatorioDeFuncoes iterates.
	 */
	@EJB
	private CadastroEntidadeService entidadeService;

	public List<EntidadeAudesp> getEntidadesAudesp() {
		// Unlike getAudespData, this passes null user options to the factory, and only the entity
		// list is read from the resulting AudespData.
		AudespData audespData = new AudespDataFactory(em, null, entidadeService.getEntidade001()).create();

		return audespData.getEntidadesAudesp();
	}

	/**
	 * A temp directory tree with no regular file in it means no builder wrote anything, and this
	 * is reported as a BusinessException instead of producing an empty zip.
	 */
	private File zip(Path tempDirectory) throws IOException, BusinessException {
		if (hasRegularFile(tempDirectory)) {
			// The timestamp has one-second resolution, so two zips created within the same second
			// get the same name.
			String zipName = String.format("arquivos-audesp-%s.zip", SIPDateUtil.toString("dd-MM-yyyy_HH-mm-ss", new Date()));
			// The whole temp tree is compressed, not only the module folder, so the entity and
			// module folder names shape the archive contents.
			return Zips.compress(zipName, tempDirectory);
		} else {
			throw new BusinessException("Não há dados para gerar os arquivos");
		}
	}

	/**
	 * Files.walk includes the start directory itself and keeps directory handles open, hence the
	 * try-with-resources. anyMatch stops at the first regular file found, so a tree holding only
	 * the folders made by getPastaDoModulo counts as empty.
	 */
	private static boolean hasRegularFile(Path directory) throws IOException {
		try (Stream<Path> paths = Files.walk(directory)) {
			return paths.anyMatch(Files::isRegularFile);
		}
	}

	/**
	 * Creates, or reuses through SIPUtil.createDir, a two-level folder under path. For example,
	 * codigoEntidade 12 yields path/Entidade_12/<module description>, and the builders write their
	 * files into the returned module folder.
	 */
	private Path getPastaDoModulo(EntidadeAudesp entidadeAudesp, AudespModulo modulo, Path path) {
		String entidadePathName = "Entidade_" + entidadeAudesp.getCodigoEntidade().toString();
		Path pastaEntidade = SIPUtil.createDir(path, entidadePathName);
		return SIPUtil.createDir(pastaEntidade, modulo.getDescricao());
	}

	/**
	 * Renders the audesp-validation template with one bean row per BusinessException and entity
	 * 001 as ENTIDADE. The PDF is returned in place of a zip, so callers of the generating methods
	 * get a File either way and can tell the two apart only by the file itself.
	 */
	private File getArquivoInconsistencias(BusinessExceptionList businessExceptionList) throws JRException, IOException, BusinessException {
		String fileName = String.format("inconsistencias-audesp-%s.pdf", new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()));
		return new ReportBuilder("reports/audesp-validation.jrxml")
				.addParameter("ENTIDADE", entidadeService.getEntidade001())
				.beans(businessExceptionList.getExceptions())
				.build()
				.exportToPdfFile(fileName);
	}

	private AudespData getAudespData(int ano, MesNomeEnum mes) {
		// Only the month and year are set; the first option is left null for every query and
		// generating method that goes through here.
		AudespUserOptions userOptions = new AudespUserOptions(null, mes, ano);
		return new AudespDataFactory(em, userOptions, entidadeService.getEntidade001()).create();
	}

	public List<DocumentoDigital> getAtosNormativos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		// Returns the digital documents for the period; the caller may filter them before passing
		// them to gerarArquivoDeAtosNormativos.
		return getAudespData(ano, mes).getDocumentosDigitais(entidadeAudesp);
	}

	public File gerarArquivoDeAtosNormativos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<DocumentoDigital> documentosDigitais) throws IOException, BusinessException, JRException {

		// AudespFileUtil chooses the working folder from the entity code and module. Files are
		// written to getPastaAtual and later packed by getZipFile, unlike the methods that manage
		// their own temp directory and call zip.
		AudespFileUtil fileUtil = new AudespFileUtil()
				.entidadeAudespAtual(entidadeAudesp.getCodigoEntidade())
				.moduloAtual(AudespModulo.ATOS_NORMATIVOS);

		try {
			// The exercise comes straight from ano and the month's numeric code, not from
			// AudespUserOptions as in gerarArquivoDeFuncoes.
			new AtosNormativosAudespBuilder(entidadeAudesp, new ExercicioAudesp(ano, mes.getCodigoInt()))
					.addAtosNormativos(documentosDigitais)
					.build()
					.write(fileUtil.getPastaAtual(), entidadeService.getEntidade001());

		} catch (BusinessExceptionList e) {
			// Builder validation failures become the inconsistency PDF; IOException and other
			// errors still propagate to the caller.
			return getArquivoInconsistencias(e);
		}

		return fileUtil.getZipFile();
	}

	public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		return getAudespData(ano, mes).getAgentesPublicos(entidadeAudesp);
	}

	/**
	 * A null category falls back to the unfiltered query, so this overload returns the same list
	 * as the three-argument one when no category is chosen.
	 */
	public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, CategoriaFuncional categoriaFuncional) {
		if(categoriaFuncional == null){
			return getAudespData(ano, mes).getAgentesPublicos(entidadeAudesp);
		}
		
		return getAudespData(ano, mes).getAgentesPublicos(entidadeAudesp, categoriaFuncional); 
	}
	
	public File gerarArquivoDeAgentesPublicos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<TrabalhadorAudespVO> agentes) throws IOException, BusinessException, JRException {
		AudespFileUtil fileUtil = new AudespFileUtil()
				.entidadeAudespAtual(entidadeAudesp.getCodigoEntidade())
				.moduloAtual(AudespModulo.QUADRO_FUNCIONAL);

		try {
			// Writes the given agents under the QUADRO_FUNCIONAL module folder; an empty list
			// still reaches the builder, and what it writes is decided there.
			new AgentePublicoBuilder(entidadeAudesp, new ExercicioAudesp(ano, mes.getCodigoInt()))
					.addAgentesPublicos(agentes)
					.build()
					.write(fileUtil.getPastaAtual(), entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}

		return fileUtil.getZipFile();
	}

	/**
	 * Groups cargo history rows by cargo code into one CargoOutrosAudespVO each, then attaches the
	 * cargo's details. The TreeMap orders the result by code as a string, so "10" precedes "9".
	 */
	public ArrayList<CargoOutrosAudespVO> getCargos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		Map<String, CargoOutrosAudespVO> cargoOutros = new TreeMap<>();

		for (CargoHistoricoAudespVO historico : audespData.getCargoHistorico(entidadeAudesp)) {
			String cargoCodigo = historico.getCargoCodigo();
			// The first history row for a code creates the entry with its name; later rows for
			// that code only add to its history.
			if (!cargoOutros.containsKey(cargoCodigo)) {
				CargoOutrosAudespVO cargo = new CargoOutrosAudespVO(
						cargoCodigo,
						historico.getCargoNome());
				cargoOutros.put(cargoCodigo, cargo);
			}
			cargoOutros.get(cargoCodigo).addHistorico(historico);
		}

		// Only codes already present in the history receive details. A cargo without history never
		// appears, and a code without a matching cargo keeps a null cargo, which
		// gerarArquivoDeCargos checks for.
		for (CargoAudespVO cargo : audespData.getCargos(entidadeAudesp)) {
			if (cargoOutros.containsKey(cargo.getCodigo())) {
				cargoOutros.get(cargo.getCodigo()).setCargo(cargo);
			}
		}

		return new ArrayList<>(cargoOutros.values());
	}

	public File gerarArquivoDeCargos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, ArrayList<CargoOutrosAudespVO> cargosSelecionados) throws BusinessException, IOException, JRException {
		AudespFileUtil fileUtil = new AudespFileUtil()
				.entidadeAudespAtual(entidadeAudesp.getCodigoEntidade())
				.moduloAtual(AudespModulo.QUADRO_FUNCIONAL);

		ExercicioAudesp exercicio = new ExercicioAudesp(ano, mes.getCodigoInt());
		CargosAudespBuilder builder = new CargosAudespBuilder(entidadeAudesp, exercicio)
				.addDataAdmissaoResponsavel(getAudespData(ano, mes).getDataAdmissaoResponsavelPelaEntidade(entidadeAudesp));

		// Entries not marked selected are skipped entirely. For selected ones, histories are
		// always added, but the cargo itself is added only when getCargos found details for it.
		for (CargoOutrosAudespVO cargosSelecionado : cargosSelecionados) {
			if (cargosSelecionado.isSelecionado()) {
				CargoAudespVO cargo = cargosSelecionado.getCargo();
				if (cargo != null) {
					builder.addCargo(cargo);
				}
				builder.addHistoricos(cargosSelecionado.getHistoricos());
			}
		}

		try {
			builder.build().write(fileUtil.getPastaAtual(), entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}

		return fileUtil.getZipFile();
	}

	public List<Cargo> getFuncoes(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		// Deduplicates functions by cargo code, keeping the first row returned for each code. For
		// example, rows with codes B, A, B give [A, first B], ordered by code string.
		List<Cargo> result = getAudespData(ano, mes).getFuncoes(entidadeAudesp);
		Map<String, Cargo> distinct = new TreeMap<>();
		for (Cargo c : result) {
			String cargoCodigo = c.getCargoPK().getCodigo();
			if (!distinct.containsKey(cargoCodigo)) {
				distinct.put(cargoCodigo, c);
			}
		}

		return new LinkedList<>(distinct.values());
	}

	public File gerarArquivoDeFuncoes(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<Cargo> cargosSelecionados) throws BusinessException, JRException, IOException {
		Path tempDirectory = SIPUtil.createTempDir("geracao-audesp");
		Path pastaTemporaria = getPastaDoModulo(entidadeAudesp, AudespModulo.QUADRO_FUNCIONAL, tempDirectory);
		// The exercise is taken from the user options held by AudespData, so it reflects the same
		// ano and mes given to getAudespData.
		ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(getAudespData(ano, mes).getUserOptions());

		try {
			new FuncoesAudespBuilder(entidadeAudesp, exercicio)
					.addFuncoes(cargosSelecionados)
					.build()
					.write(pastaTemporaria, entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}
		// Zips the whole temp directory, so the archive holds the Entidade_ and module folders; if
		// the builder wrote nothing, zip throws BusinessException instead.
		return zip(tempDirectory);
	}

	/**
	 * Returns the distinct CPFs that appear in either the placement history or the current
	 * placements, in first-seen order, with history CPFs listed first. A null category uses the
	 * unfiltered queries.
	 */
	public List<String> getHistoricoDeLotacoes(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, CategoriaFuncional categoriaFuncional) {
		AudespData audespData = getAudespData(ano, mes);

		List<String> cpfs = new ArrayList<>();
		List<HistoricoLotacaoAgentePublicoAudespVO> historicos = null;
		List<LotacaoAgentePublicoAudespVO> lotacoes = null;
		if(categoriaFuncional == null){
			// Both queries receive the same fixed bounds, so only rows within those bounds
			// contribute CPFs here, while gerarArquivoDeLotacoes reads every page through lazy
			// queries.
			historicos = audespData.getHistoricoLotacao(entidadeAudesp, 0, 10000);
			lotacoes = audespData.getLotacoes(entidadeAudesp, 0, 10000);
		}else{			
			historicos = audespData.getHistoricoLotacao(entidadeAudesp, 0, 10000, categoriaFuncional);
			lotacoes = audespData.getLotacoes(entidadeAudesp, 0, 10000, categoriaFuncional);
		}

		// List.contains keeps each CPF once; a CPF seen in the history is not added again from the
		// placements.
		for (HistoricoLotacaoAgentePublicoAudespVO vo : historicos) {
			if (!cpfs.contains(vo.getCpf())) {
				cpfs.add(vo.getCpf());
			}
		}

		for (LotacaoAgentePublicoAudespVO vo : lotacoes) {
			if (!cpfs.contains(vo.getCpf())) {
				cpfs.add(vo.getCpf());
			}
		}

		return cpfs;
	}

	/**
	 * Public entry point for placements. It creates the temp module folder, delegates to the
	 * private overload, and converts any collected BusinessExceptionList into the inconsistency
	 * PDF.
	 */
	public File gerarArquivoDeLotacoes(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<String> cpfs, CategoriaFuncional categoriaFuncional) throws BusinessException, IOException, JRException {

		Path tempDirectory = SIPUtil.createTempDir("geracao-audesp");
		Path pastaTemporaria = getPastaDoModulo(entidadeAudesp, AudespModulo.QUADRO_FUNCIONAL, tempDirectory);

		try {
			gerarArquivoDeLotacoes(entidadeAudesp, pastaTemporaria, cpfs, getAudespData(ano, mes), categoriaFuncional);
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}

		return zip(tempDirectory);
	}

	/**
	 * Gathers validation and builder errors into one list so both appear in a single PDF. The
	 * builder runs even after validation fails, but any collected error makes this throw, so no
	 * zip is produced whenever at least one validation rule matched.
	 */
	private void gerarArquivoDeLotacoes(EntidadeAudesp entidadeAudesp, Path pastaTemporaria, List<String> cpfs, AudespData audespData, CategoriaFuncional categoriaFuncional) throws BusinessExceptionList {
		List<BusinessException> exceptions = new LinkedList<>();

		try {
			if(categoriaFuncional == null){
				validaLotacoes(entidadeAudesp, audespData);
			}else{
				validaLotacoes(entidadeAudesp, audespData, categoriaFuncional);
			}
		} catch (BusinessExceptionList el) {
			exceptions.addAll(el.getExceptions());
		}

		List<LotacaoAgentePublicoAudespVO> lotacoes = new LinkedList<>();
		// The category, possibly null, is handed to the lazy query, which pages with hasNext and
		// nexts until exhausted. Only rows whose CPF is in cpfs are kept; for example, cpfs [A, B]
		// and rows A, C, B keep A and B.
		LazyQuery<LotacaoAgentePublicoAudespVO> lazyQuery = new LotacaoAgentePublicoAudespLazyQueryGeneric(entidadeAudesp, audespData, categoriaFuncional);
		while (lazyQuery.hasNext()) {
			List<LotacaoAgentePublicoAudespVO> nexts = lazyQuery.nexts();
			for (LotacaoAgentePublicoAudespVO next : nexts) {
				if (cpfs.contains(next.getCpf())) {
					lotacoes.add(next);
				}
			}
		}

		List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();
		// Same paging and CPF filter as above, applied to the placement history.
		LazyQuery<HistoricoLotacaoAgentePublicoAudespVO> lazyQueryHistorico = new HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric(entidadeAudesp, audespData, categoriaFuncional);
		while (lazyQueryHistorico.hasNext()) {
			List<HistoricoLotacaoAgentePublicoAudespVO> nexts = lazyQueryHistorico.nexts();
			for (HistoricoLotacaoAgentePublicoAudespVO vo : nexts) {
				if (cpfs.contains(vo.getCpf())) {
					historicos.add(vo);
				}
			}
		}

		// Placements and histories go to one builder, so both land in the same module folder.
		try {
			new LotacaoAgentePublicoBuilder(entidadeAudesp, ExercicioAudesp.withUserOptions(audespData.getUserOptions()))
					.addLotacoes(lotacoes)
					.addHistoricos(historicos)
					.build()
					.write(pastaTemporaria, entidadeService.getEntidade001());
		} catch (BusinessExceptionList el) {
			exceptions.addAll(el.getExceptions());
		}

		// Throwing only when something was collected lets the public overload go on to zip the
		// written files.
		if (!exceptions.isEmpty()) {
			throw new BusinessExceptionList(exceptions);
		}
	}

	/**
	 * Rule [32] adds one error for each CPF returned by the "Nenhum" cargo-type query. Each tuple
	 * from the effective-type query holds the CPF in column 0 and four boolean flags in columns 1
	 * to 4.
	 */
	private void validaLotacoes(EntidadeAudesp entidadeAudesp, AudespData audespData) throws BusinessExceptionList {
		List<BusinessException> exceptions = new LinkedList<>();

		for (String cpf : audespData.getInconsistenciaTipoCargoNenhum(entidadeAudesp)) {
			exceptions.add(new BusinessException("[32] O Tipo de Cargo \"Nenhum\" do Trabalhador é incompatível com a geração.").addContextValue("CPF", cpf));
		}

		for (Tuple t : audespData.getInconsistenciaTipoCargoEfetivos(entidadeAudesp)) {
			String cpf = (String) t.get(0);
			// The else-if chain reports at most one [33-x] error per tuple, the first true flag
			// winning. For example, flags false, true, true, false yield only [33-2]. The casts
			// unbox each flag, so a null flag column would throw NullPointerException.
			if ((boolean) t.get(1)) {
				exceptions.add(new BusinessException("[33-1] Tipo de Cargo Inicial e Atual efetivos e em cargos diferentes").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(2)) {
				exceptions.add(new BusinessException("[33-2] Tipo de Cargo Inicial efetivo e o Tipo de Cargo Atual diferente de efetivo e comissão").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(3)) {
				exceptions.add(new BusinessException("[33-3] Tipo de Cargo Inicial temporário e o Tipo de Cargo Atual diferente de temporário").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(4)) {
				exceptions.add(new BusinessException("[33-4] Tipo de Cargo Inicial comissão e o Tipo de Cargo Atual diferente de comissão").addContextValue("CPF", cpf));
			}
		}

		// All errors are thrown together, so the caller sees every matching CPF at once.
		if (exceptions.size() > 0) {
			throw new BusinessExceptionList(exceptions);
		}
	}
	/**
	 * Applies the same [32] and [33-x] rules as the two-argument overload, with both queries
	 * restricted to the category.
	 */
	private void validaLotacoes(EntidadeAudesp entidadeAudesp, AudespData audespData, CategoriaFuncional categoriaFuncional) throws BusinessExceptionList {
		List<BusinessException> exceptions = new LinkedList<>();

		for (String cpf : audespData.getInconsistenciaTipoCargoNenhum(entidadeAudesp, categoriaFuncional)) {
			exceptions.add(new BusinessException("[32] O Tipo de Cargo \"Nenhum\" do Trabalhador é incompatível com a geração.").addContextValue("CPF", cpf));
		}

		for (Tuple t : audespData.getInconsistenciaTipoCargoEfetivos(entidadeAudesp, categoriaFuncional)) {
			String cpf = (String) t.get(0);
			if ((boolean) t.get(1)) {
				exceptions.add(new BusinessException("[33-1] Tipo de Cargo Inicial e Atual efetivos e em cargos diferentes").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(2)) {
				exceptions.add(new BusinessException("[33-2] Tipo de Cargo Inicial efetivo e o Tipo de Cargo Atual diferente de efetivo e comissão").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(3)) {
				exceptions.add(new BusinessException("[33-3] Tipo de Cargo Inicial temporário e o Tipo de Cargo Atual diferente de temporário").addContextValue("CPF", cpf));
			} else if ((boolean) t.get(4)) {
				exceptions.add(new BusinessException("[33-4] Tipo de Cargo Inicial comissão e o Tipo de Cargo Atual diferente de comissão").addContextValue("CPF", cpf));
			}
		}

		if (exceptions.size() > 0) {
			throw new BusinessExceptionList(exceptions);
		}
	}

	/**
	 * Walks every AUDESP entity known to AudespData and keeps only staffing rows whose total
	 * vacancy count is not 0. MesNomeEnum.of converts the month text used by the reports.
	 */
	public List<QuadroPessoalVO> getQuadrosPessoais(EntidadeMinVo entidadeMinVo, int ano, String mes) {

		AudespData audespData = getAudespData(ano, MesNomeEnum.of(mes));
		List<QuadroPessoalVO> resultList = new ArrayList<>();

		for (EntidadeAudesp entidadeAudesp : audespData.getEntidadesAudesp()) {
			for (QuadroPessoalVO quadroPessoalVO : audespData.getQuadroPessoal(entidadeAudesp)) {
				if (quadroPessoalVO.getQuantidadeTotalVagas() != 0L) {
					resultList.add(quadroPessoalVO);
				}
			}
		}

		return resultList;
	}

	/**
	 * The PDF name carries a second-resolution timestamp, and IOException or JRException is
	 * rethrown as an unchecked RuntimeException carrying only the original message.
	 */
	public File getRelatorioDeQuadrosPessoais(EntidadeMinVo entidadeMinVo, int ano, String mes) throws BusinessException {
		try {

			return new ReportBuilder("reports/audesp/QuadroPessoalCompleto.jrxml")
					.beans(getQuadrosPessoais(entidadeMinVo, ano, mes))
					.addParameter("ENTIDADE", entidadeMinVo)
					.addParameter("ANO", ano)
					.addParameter("MES", mes)
					.build()
					.exportToPdfFile(SIPUtil.createTempFile("quadro-pessoal-" + getDataEHora(), ".pdf"));

		} catch (IOException | JRException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public File getRelatorioDeFuncoes(EntidadeMinVo entidadeMinVo, int ano, String mes) throws BusinessException {
		try {
			List<ListaFuncoes.Funcao> funcoes = new LinkedList<>();
			// Iterates the entities from entidadeService rather than from AudespData. Each
			// getFuncoes call builds its own AudespData, so the functions come deduplicated per
			// entity, not across entities.
			for (EntidadeAudesp entidadeAudesp : entidadeService.getEntidadesAudesp()) {

				for (Cargo cargo : getFuncoes(entidadeAudesp, ano, MesNomeEnum.of(mes))) {
					// Each Cargo is mapped into the TCE ListaFuncoes.Funcao shape, with AudespUtil
					// deriving the coded fields from the cargo.
					ListaFuncoes.Funcao f = new ListaFuncoes.Funcao();
					f.setCodigoFuncao(cargo.getCargoPK().getCodigo());
					f.setEscolaridade(AudespUtil.getEscolaridade(cargo));
					f.setExercicioAtividade(AudespUtil.getTipoExercicioAtividadeParaFuncao(cargo));
					f.setFormaProvimento(AudespUtil.getFormaProvimentoFuncao(cargo));
					f.setNomeFuncao(cargo.getNome());
					f.setRegimeJuridico(AudespUtil.getRegimeJuridico(cargo));
					f.setTipoFuncao(AudespUtil.getTipoCargo(cargo));
					f.setTotalHorasTrabalho(AudespUtil.getHoraSemanal(cargo));
					funcoes.add(f);
				}
			}

			return new ReportBuilder("reports/audesp/Funcoes.jrxml")
					.addParameter("ENTIDADE", entidadeService.getEntidade001())
					.addParameter("ANO", String.valueOf(ano))
					.addParameter("MES", mes)
					.beans(funcoes)
					.build()
					.exportToPdfFile(SIPUtil.createTempFile("funcoes-" + getDataEHora(), ".pdf"));

		} catch (IOException | JRException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public File getRelatorioDeTrabalhadoresPorCargo(EntidadeMinVo entidadeMinVo, int ano, String mes) throws BusinessException {

		AudespData audespData = getAudespData(ano, MesNomeEnum.of(mes));
		// The report rows come from AudespData for the given entity, year and month text, and are
		// passed to the template unchanged.
		List<RelatorioDeTrabalhadoresPorCargoVo> list = audespData.getTrabalhadoresPorCargo(entidadeMinVo, ano, mes);

		try {
			return new ReportBuilder("reports/audesp/CargosPorTrabalhadores.jrxml")
					.beans(list)
					.addParameter("ENTIDADE", entidadeMinVo)
					.addParameter("ANO", ano)
					.addParameter("MES", mes)
					.build()
					.exportToPdfFile(SIPUtil.createTempFile("cargos-por-trabalhadores-" + getDataEHora(), ".pdf"));
		} catch (IOException | JRException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public File getRelatorioDeTrabalhadoresOcupandoMaisDeUmCargo(EntidadeMinVo entidadeMinVo, String ano, String mes) throws BusinessException {

		// ano arrives as text here and is parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException before any query runs.
		AudespData audespData = getAudespData(Integer.valueOf(ano), MesNomeEnum.of(mes));
		// Unlike the other reports, only ano and mes reach the query; the entity is used solely as
		// a report parameter.
		List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> list = audespData.getTrabalhadoresOcupandoMaisDeUmCargo(ano, mes);

		try {
			return new ReportBuilder("reports/audesp/TrabalhadoresOcupandoMaisDeUmCargo.jrxml")
					.beans(list)
					.addParameter("ENTIDADE", entidadeMinVo)
					.addParameter("ANO", ano)
					.addParameter("MES", mes)
					.build()
					.exportToPdfFile(SIPUtil.createTempFile("trabalhadores-ocupando-mais-de-um-cargo-" + getDataEHora(), ".pdf"));
		} catch (IOException | JRException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	private String getDataEHora() {
		// Same pattern and one-second resolution as the zip and inconsistency file names.
		return SIPDateUtil.toString("dd-MM-yyyy_HH-mm-ss", new Date());
	}

	public File gerarArquivoDeVerbas(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<VerbaDeRemuneracaoAudespVO> verbas) throws BusinessException, JRException, IOException {
		Path tempDirectory = SIPUtil.createTempDir("geracao-audesp");
		// Remuneration items are written under the REMUNERACAO module, not QUADRO_FUNCIONAL.
		Path pastaTemporaria = getPastaDoModulo(entidadeAudesp, AudespModulo.REMUNERACAO, tempDirectory);
		ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(getAudespData(ano, mes).getUserOptions());

		try {
			new VerbasRemuneratoriasAudespBuilder(entidadeAudesp, exercicio)
					.addVerbas(verbas)
					.build()
					.write(pastaTemporaria, entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);

		}
		return zip(tempDirectory);
	}

	/**
	 * Lists the pay events of the entity with the given AUDESP code. The code shown is the TCE-SP
	 * mapping when one exists, otherwise the event's own code. The left joins keep events without
	 * a TCE-SP row, excluded are events of VANTAGEM nature and those classified as indicator or
	 * calculation base, and results sort by the same coalesced code.
	 */
	public List<VerbaDeRemuneracaoAudespVO> getVerbas(EntidadeAudesp entidadeAudesp, boolean apenasAtivos) {
		String sb = "select new " + VerbaDeRemuneracaoAudespVO.class.getName() + "(e.eventoPK.entidade, "
				+ "coalesce(t.eventoAudesp, e.eventoPK.codigo), "
				+ "e.nome, "
				+ "t.entraCalculoTeto) "
				+ "from Evento e "
				+ "left join e.tceSP t "
				+ "left join e.entidade en "
				+ "where (en.audesp.codigoEntidade = :codigoEntidade) "
				+ "and (e.natureza <> :vantagem and e.classificacao not in (:classificacoesBases)) "
				+ (apenasAtivos ? "and e.ativo = true " : " ")
				+ "order by coalesce(t.eventoAudesp, e.eventoPK.codigo)";

		// No year or month is involved here, so the list does not depend on any AudespUserOptions.
		return em.createQuery(sb, VerbaDeRemuneracaoAudespVO.class)
				.setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
				.setParameter("vantagem", EventoNatureza.VANTAGEM.getCodigo())
				.setParameter("classificacoesBases",
						Arrays.asList(new String[]{EventoClassificacao.INDICADOR.getId(), EventoClassificacao.BASE_CALCULO.getId()})
				).getResultList();
	}

	public File gerarArquivoDeAposentadosPensionistas(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, List<AposentadoPensionistaAudespVO> aposentadosPensionistasSelecionados) throws IOException, BusinessException, JRException {
		Path tempDirectory = SIPUtil.createTempDir("geracao-audesp");
		// Written under REMUNERACAO, like gerarArquivoDeVerbas.
		Path pastaTemporaria = getPastaDoModulo(entidadeAudesp, AudespModulo.REMUNERACAO, tempDirectory);
		ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(getAudespData(ano, mes).getUserOptions());

		try {
			new AposentadoPensionistaAudespBuilder(entidadeAudesp, exercicio)
					.addAposentadosPensionistas(aposentadosPensionistasSelecionados)
					.build()
					.write(pastaTemporaria, entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}

		return zip(tempDirectory);
	}

	/**
	 * Deduplicates retirees and pensioners by CPF, keeping the first record returned for each. The
	 * TreeMap orders the result by CPF string.
	 */
	public List<AposentadoPensionistaAudespVO> getAposentadosPensionistas(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		Map<String, AposentadoPensionistaAudespVO> aposentadoPensionistaOutros = new TreeMap<>();

		for (AposentadoPensionistaAudespVO aposentadoPensionista : audespData.getCadastroTrabalhadoresAposentadosPensionistas(entidadeAudesp)) {
			String cpf = aposentadoPensionista.getCpf();
			if (!aposentadoPensionistaOutros.containsKey(cpf)) {
				aposentadoPensionistaOutros.put(cpf, aposentadoPensionista);
			}
		}

		return new ArrayList<>(aposentadoPensionistaOutros.values());
	}

	/**
	 * Maps a concession date to the exercise year for the initial load. A date on or before the
	 * first fixed cutoff gives the first fixed year, and a date after it but on or before the
	 * second cutoff gives the second. A null date, or one after both cutoffs, falls back to ano.
	 */
	private Integer getExercicioAposentadoriaPensaoCargaInicial(Date dataConcessao, int ano) {
		if (dataConcessao != null) {
			if (dataConcessao.compareTo(SIPDateUtil.toDate("31/12/2024")) <= 0) {
				return 2024;
			} else if (dataConcessao.compareTo(SIPDateUtil.toDate("31/08/2025")) <= 0) {
				return 2025;
			}
		}
		return ano;
	}

	public List<AposentadoAudespVO> getAposentadorias(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, Integer exercicio) {
		AudespData audespData = getAudespData(ano, mes);
		List<AposentadoAudespVO> aposentadorias = new ArrayList<>();
		for (AposentadoAudespVO aposentadoria : audespData.getTrabalhadoresAposentados(entidadeAudesp)) {
			Integer exercicioAposentadoria = getExercicioAposentadoriaPensaoCargaInicial(aposentadoria.getDataAposentadoria(), ano);
			// A null exercicio keeps every retirement. Otherwise only those whose derived exercise
			// matches are kept; for example, with exercicio equal to ano, retirements lacking a
			// date are included through the fallback.
			if (exercicio == null || exercicioAposentadoria.equals(exercicio)) {
				aposentadorias.add(aposentadoria);
			}
		}

		return aposentadorias;
	}

	public List<AgentePublicoPensionistaAudespVO> getPensionistas(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, Integer exercicio) {
		AudespData audespData = getAudespData(ano, mes);
		List<AgentePublicoPensionistaAudespVO> pensionistas = new ArrayList<>();
		for (AgentePublicoPensionistaAudespVO pensionista : audespData.getTrabalhadoresPensionistas(entidadeAudesp)) {
			// Same derivation and filter as getAposentadorias, using the pension concession date.
			Integer exercicioPensao = getExercicioAposentadoriaPensaoCargaInicial(pensionista.getDataConcessaoPensao(), ano);
			if (exercicio == null || exercicioPensao.equals(exercicio)) {
				pensionistas.add(pensionista);
			}
		}

		return pensionistas;
	}

	public List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivo(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		return audespData.getAdmissoesEfetivos(entidadeAudesp);
	}

	public List<ContratacaoTemporarioAudespVO> getContratacoesTemporarioProcesso(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		// Differs from getContratacoesTemporario only in passing true as the flag to
		// getContratacaoTemporarios.
		return audespData.getContratacaoTemporarios(entidadeAudesp, true);
	}

	public List<ContratacaoTemporarioAudespVO> getContratacoesTemporario(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		return audespData.getContratacaoTemporarios(entidadeAudesp, false);
	}

	public List<ConcursoPublicoAudespVO> getConcursos(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes, Integer... modalidades) {
		AudespData audespData = getAudespData(ano, mes);
		// Modalities are forwarded as given; calling without any passes an empty array.
		return audespData.getConcursosPublicos(entidadeAudesp, modalidades);
	}

	public List<ConvocacaoConcursoAudespVO> getConvocacoesConcurso(EntidadeAudesp entidadeAudesp, int ano, MesNomeEnum mes) {
		AudespData audespData = getAudespData(ano, mes);
		return audespData.getConvocacoesConcursoPublico(entidadeAudesp);
	}

	/**
	 * Generic variant for any AudespBuilder, fed through addList with a raw list. It zips the
	 * parent of pastaTemporaria, so with a module folder from getPastaDoModulo the archive and the
	 * no-file check cover that Entidade_ folder.
	 */
	public File gerarArquivo(Path pastaTemporaria, AudespBuilder builder, List list) throws BusinessException, JRException, IOException {
		try {
			builder.addList(list)
					.build()
					.write(pastaTemporaria, entidadeService.getEntidade001());
		} catch (BusinessExceptionList e) {
			return getArquivoInconsistencias(e);
		}
		return zip(pastaTemporaria.getParent());
	}
}
