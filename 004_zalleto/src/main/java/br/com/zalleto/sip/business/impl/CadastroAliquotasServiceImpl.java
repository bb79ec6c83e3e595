/*
 * Keeps the tax and benefit rate tables that are split into numbered bands, each covering a
 * from/to range, plus the monthly salary update factors. National tables are keyed by year and
 * month, and municipal ones also by entity code. Every band save, and every band import from XML,
 * first runs a shared overlap check against the other bands of the same period. A helper proposes
 * the next band number and starting value for a new band. A spreadsheet import turns each usable
 * row into an update factor and saves it through the same method used for single edits.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.api.AliquotaMunicipal;
import br.com.zalleto.sip.persistence.api.AliquotaNacional;
import br.com.zalleto.sip.persistence.entity.AliquotaINSS;
import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuarioPK;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuarioItem;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicao;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicaoPK;
import br.com.zalleto.sip.persistence.entity.SalarioFamiliaNacional;
import br.com.zalleto.sipweb.vo.AliquotaIRRFFaixaXml;
import br.com.zalleto.sipweb.vo.AliquotaNacionalFaixaXml;
import br.com.zalleto.sipweb.vo.AliquotaSalarioFamiliaNacionalXml;
import br.com.zalleto.sipweb.vo.AliquotasINSSXml;
import br.com.zalleto.sipweb.vo.AliquotasIRRFXml;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

@Stateless
public class CadastroAliquotasServiceImpl implements CadastroAliquotasService {

	/**
	 * Shared persistence context for every query, merge and remove below.
	 */
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Supplies new codes for user pension items that have none yet.
	 */
	@EJB
	private GenIdService genIdService;

	/**
	 * Only reads, so it runs outside any transaction.
	 */
	@Override
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public <T> T carregarAliquotaComFaixaDe(AliquotaNacional aliquota) {
		return carregarAliquotaComFaixaDe(aliquota, false);
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public <T> T carregarAliquotaComFaixaDe(AliquotaMunicipal aliquota) {
		return carregarAliquotaComFaixaDe(aliquota, true);
	}

	/**
	 * The entity's simple class name is used as the JPQL entity name, so any band subclass is
	 * queried against its own table. Returns the same instance, cast to whatever type the caller
	 * expects.
	 */
	private <T> T carregarAliquotaComFaixaDe(AliquotaNacional aliquota, boolean filtrarEntidade) {
		final int FAIXA_IDX = 0;
		final int DE_IDX = 1;

		// Next band number is the highest band plus one, and its start is the highest upper bound
		// plus 0.01. Example: bands up to 3 ending at 1500.00 give band 4 starting at 1500.01. For
		// an empty period the result is band 1 starting at 0.01.
		String queryStr = String.format(
				"SELECT COALESCE(MAX(a.faixa), 0) + 1, COALESCE(MAX(a.ate), 0.0) + 0.01 FROM %s a WHERE a.ano = :ano "
						+ "AND a.mes = :mes",
				aliquota.getClass().getSimpleName());
		if (filtrarEntidade) {
			queryStr += " AND a.entidade = :entidadeCodigo";
		}
		Query query = em.createQuery(queryStr);
		query.setParameter("ano", aliquota.getAno());
		query.setParameter("mes", aliquota.getMes());
		if (filtrarEntidade) {
			String entidadeCodigo = ((AliquotaMunicipal) aliquota).getEntidade();
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		// The aggregate query always returns exactly one row, so getSingleResult does not hit the
		// no-result case.
		Object[] result = (Object[]) query.getSingleResult();
		Integer faixa = (Integer) result[FAIXA_IDX];
		aliquota.setFaixa(faixa.shortValue());
		aliquota.setDe(new BigDecimal(result[DE_IDX].toString()));

		return (T) aliquota;
	}

	@Override
	public void salvarAliquota(AliquotaNacional aliquota) throws BusinessException {
		salvarAliquota(aliquota, false);
	}

	@Override
	public void salvarAliquota(AliquotaMunicipal aliquota) throws BusinessException {
		salvarAliquota(aliquota, true);
	}

	/**
	 * Validates before merging so that an overlapping band is never written. Merge covers both new
	 * and edited bands.
	 */
	private void salvarAliquota(AliquotaNacional aliquota, boolean validandoComEntidade) throws BusinessException {
		if (aliquota != null) {
			validateAliquota(aliquota, validandoComEntidade);
			em.merge(aliquota);
		} else {
			throw new NullEntityException();
		}
	}

	/**
	 * Raises BusinessException when the new band's range overlaps another band of the same period,
	 * matched by band number. Example: if band 2 spans 1000 to 2000, saving
	 * band 3 with a lower value of 1500 fails and names band 2. The band's own number is excluded,
	 * so editing a band does not clash with its stored copy.
	 */
	private void validateAliquota(AliquotaNacional aliquota, boolean validarComEntidade) throws BusinessException {
		String queryStr = String.format("SELECT a FROM %s a WHERE a.ano = :ano AND a.mes = :mes AND a.faixa <> :faixa"
				+ " AND (a.de <= :ate AND a.ate >= :de)",
				aliquota.getClass().getSimpleName());
		if (validarComEntidade) {
			queryStr += " AND a.entidade = :entidadeCodigo";
		}
		if (aliquota instanceof AliquotaPrevidenciaUsuarioItem) {
			queryStr += " AND a.tabelaCodigo = :tabelaCodigo";
		}

		TypedQuery<AliquotaNacional> query = em.createQuery(queryStr, AliquotaNacional.class);
		query.setParameter("ano", aliquota.getAno());
		query.setParameter("mes", aliquota.getMes());
		query.setParameter("faixa", aliquota.getFaixa());
		query.setParameter("de", aliquota.getDe());
		query.setParameter("ate", aliquota.getAte());
		if (validarComEntidade) {
			String entidadeCodigo = ((AliquotaMunicipal) aliquota).getEntidade();
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		if (aliquota instanceof AliquotaPrevidenciaUsuarioItem) {
			query.setParameter("tabelaCodigo", ((AliquotaPrevidenciaUsuarioItem) aliquota).getTabelaCodigo());
		}

		// No row means no overlap, which is the success path.
		try {
			query.setMaxResults(1);
			AliquotaNacional ambigua = query.getSingleResult();
			throw new BusinessException("Valor informado causa ambiguidade com a faixa " + ambigua.getFaixa());
		} catch (NoResultException ex) {
			// esperado
		}
	}

	@Override
	public void deletarAliquota(AliquotaNacional aliquota) throws BusinessException {
		// The incoming instance may be detached, and remove needs a managed one, so it is merged
		// first. Any failure is rethrown as a generic BusinessException.
		try {
			em.remove(em.merge(aliquota));
		} catch (Exception ex) {
			throw new BusinessException("Ocorreu um erro ao excluir o registro");
		}
	}

	@Override
	public void saveAtualizacaoMonetariaDeSalarioContribuicao(
			AtualizacaoMonetariaDeSalarioContribuicao atualizacaoMonetariaDeSalarioContribuicao, boolean create)
			throws BusinessException {
		if (atualizacaoMonetariaDeSalarioContribuicao != null) {
			AtualizacaoMonetariaDeSalarioContribuicaoPK pk = atualizacaoMonetariaDeSalarioContribuicao.getPk();

			// On create, an existing row with the same key is rejected instead of being
			// overwritten. Otherwise merge inserts or updates as needed.
			if (create) {
				if (em.find(AtualizacaoMonetariaDeSalarioContribuicao.class, pk) != null) {
					throw new PrimaryKeyInUseException();
				}
				em.persist(atualizacaoMonetariaDeSalarioContribuicao);
			} else {
				em.merge(atualizacaoMonetariaDeSalarioContribuicao);
			}
		} else {
			throw new NullEntityException();
		}
	}

	@Override
	public void deleteAtualizacaoMonetariaDeSalarioContribuicao(
			AtualizacaoMonetariaDeSalarioContribuicaoPK pk) throws BusinessException {
		// Month, year and item are all required to form the composite key.
		if (pk == null || StringUtils.isBlank(pk.getMes()) || StringUtils.isBlank(pk.getAno())
				|| pk.getItem() == null) {
			throw new NullPrimaryKeyException();
		}

		AtualizacaoMonetariaDeSalarioContribuicao atualizacaoMonetariaDeSalarioContribuicao = em
				.find(AtualizacaoMonetariaDeSalarioContribuicao.class, pk);
		if (atualizacaoMonetariaDeSalarioContribuicao != null) {
			em.remove(atualizacaoMonetariaDeSalarioContribuicao);
		} else {
			throw new EntityNotFoundException();
		}
	}

	@Override
	public void saveAliquotaPrevidenciaUsuario(AliquotaPrevidenciaUsuario aliquota, String ano, String mes,
			List<AliquotaPrevidenciaUsuarioItem> itens, boolean creating) throws BusinessException {
		// A null table is ignored without error.
		if (aliquota != null) {
			Integer id = aliquota.getAliquotaPrevidenciaUsuarioPK().getCodigo();
			if (id == null) {
				throw new NullPrimaryKeyException();
			}
			// Same create and update split as the factor save: a duplicate code is refused on
			// create.
			if (creating) {
				if (em.find(AliquotaPrevidenciaUsuario.class, aliquota.getAliquotaPrevidenciaUsuarioPK()) != null) {
					throw new PrimaryKeyInUseException();
				}
				em.persist(aliquota);
			} else {
				em.merge(aliquota);
			}
			saveAliquotaPrevidenciaUsuarioItem(ano, mes, itens,
					aliquota.getAliquotaPrevidenciaUsuarioPK().getCodigo());
		}
	}

	/**
	 * Syncs the stored bands for this table, year and month with the given list. Stored items
	 * missing from the list, as judged by their equals method, are removed. Each remaining item is
	 * then overlap-checked. Items without a code get a generated one plus the table code and are
	 * persisted; the others are merged.
	 */
	private void saveAliquotaPrevidenciaUsuarioItem(String ano, String mes,
			List<AliquotaPrevidenciaUsuarioItem> itens, int id) throws BusinessException {
		List<AliquotaPrevidenciaUsuarioItem> itensSalvos = getAliquotaUsuarioItems(id, ano, mes);
		// Removals run before validation. Under the default auto flush mode, the overlap queries
		// therefore no longer see the bands that were dropped.
		for (AliquotaPrevidenciaUsuarioItem itemSalvo : itensSalvos) {
			if (!itens.contains(itemSalvo)) {
				em.remove(itemSalvo);
			}
		}
		for (AliquotaPrevidenciaUsuarioItem i : itens) {
			i.setTabelaCodigo(id);
			validateAliquota(i, false);
			if (i.getCodigo() == null) {
				Integer codigo = genIdService.getNext("GEN_CODIGO_ALIQPREVUSRITENS").intValue();
				i.setCodigo(codigo);
				i.setTabelaCodigo(id);
				em.persist(i);
			} else {
				em.merge(i);
			}
		}
	}

	@Override
	public List<AliquotaPrevidenciaUsuarioItem> getAliquotaUsuarioItems(int id, String ano, String mes) {
		// Ordered by band so callers get the rows in range order.
		TypedQuery<AliquotaPrevidenciaUsuarioItem> q = em.createQuery(
				"SELECT a FROM AliquotaPrevidenciaUsuarioItem a WHERE a.tabelaCodigo = :tabelaCodigo "
						+ "  AND a.ano = :ano "
						+ "  AND a.mes = :mes "
						+ "ORDER BY a.faixa",
				AliquotaPrevidenciaUsuarioItem.class);
		q.setParameter("tabelaCodigo", id);
		q.setParameter("mes", mes);
		q.setParameter("ano", ano);
		return q.getResultList();
	}

	@Override
	public void deleteAliquotaPrevidenciaUsuario(AliquotaPrevidenciaUsuarioPK id) throws BusinessException {
		if (id != null) {
			AliquotaPrevidenciaUsuario aliquotaPrevidenciaUsuario = em.find(AliquotaPrevidenciaUsuario.class, id);
			if (aliquotaPrevidenciaUsuario != null) {
				em.remove(aliquotaPrevidenciaUsuario);
			} else {
				throw new EntityNotFoundException();
			}
		} else {
			throw new NullPrimaryKeyException();
		}
	}

	@Override
	public void importAliquotasIRRF(AliquotasIRRFXml aliquotasIRRFXml) throws BusinessException {
		// One entity per XML band, taking the year and month from the XML header and parsing the
		// number strings into BigDecimal.
		for (AliquotaIRRFFaixaXml faixa : aliquotasIRRFXml.getFaixas()) {
			AliquotaIRRF aliquotaIRRF = new AliquotaIRRF();
			aliquotaIRRF.setMes(aliquotasIRRFXml.getMes());
			aliquotaIRRF.setAno(aliquotasIRRFXml.getAno());
			aliquotaIRRF.setFaixa(faixa.getFaixa());
			aliquotaIRRF.setDe(NumberUtils.createBigDecimal(faixa.getDe()));
			aliquotaIRRF.setAte(NumberUtils.createBigDecimal(faixa.getAte()));
			aliquotaIRRF.setDeducao(NumberUtils.createBigDecimal(faixa.getDeducao()));
			aliquotaIRRF.setDependente(NumberUtils.createBigDecimal(faixa.getDependente()));
			aliquotaIRRF.setAposentado(NumberUtils.createBigDecimal(faixa.getAposentado()));
			aliquotaIRRF.setAliquota(NumberUtils.createBigDecimal(faixa.getAliquota()));

			validateAliquota(aliquotaIRRF, false);

			// Flushing after each band writes it to the database, so the next band's overlap query
			// sees it. Clearing keeps the persistence context from growing across large files.
			em.merge(aliquotaIRRF);
			em.flush();
			em.clear();
		}
	}

	@Override
	public void importAliquotasINSS(AliquotasINSSXml xml) throws BusinessException {
		for (AliquotaNacionalFaixaXml faixa : xml.getFaixas()) {
			AliquotaINSS aliquota = new AliquotaINSS();

			aliquota.setMes(xml.getMes());
			aliquota.setAno(xml.getAno());
			aliquota.setFaixa(faixa.getFaixa());
			aliquota.setDe(NumberUtils.createBigDecimal(faixa.getDe()));
			aliquota.setAte(NumberUtils.createBigDecimal(faixa.getAte()));
			aliquota.setPrevidencia(NumberUtils.createBigDecimal(faixa.getAliquota()));

			validateAliquota(aliquota, false);

			// Flush and clear per band, as in the income tax import.
			em.merge(aliquota);
			em.flush();
			em.clear();
		}
	}

	@Override
	public void importarSalarioFamiliaNacional(AliquotaSalarioFamiliaNacionalXml xml) throws BusinessException {
		for (AliquotaNacionalFaixaXml faixa : xml.getFaixas()) {
			SalarioFamiliaNacional aliquota = new SalarioFamiliaNacional();

			aliquota.setMes(xml.getMes());
			aliquota.setAno(xml.getAno());
			aliquota.setFaixa(faixa.getFaixa());
			aliquota.setDe(NumberUtils.createBigDecimal(faixa.getDe()));
			aliquota.setAte(NumberUtils.createBigDecimal(faixa.getAte()));
			aliquota.setValor(NumberUtils.createBigDecimal(faixa.getAliquota()));

			validateAliquota(aliquota, false);

			// Flush and clear per band, as in the income tax import.
			em.merge(aliquota);
			em.flush();
			em.clear();
		}
	}

	@Override
	public void importAtualizacaoMonetariaDeSalarioContribuicao(InputStream inputStream, String ano, String mes) throws BusinessException {
		try {
			// Reads only the first sheet of a legacy binary Excel workbook.
			HSSFWorkbook workbook = new HSSFWorkbook(inputStream);
			HSSFSheet sheet = workbook.getSheetAt(0);
			if (sheet != null) {
				Iterator<Row> rowIterator = sheet.iterator();
				if (rowIterator != null) {
					int item = 0;
					while (rowIterator.hasNext()) {
						Row row = rowIterator.next();

						Cell cellMesAno = row.getCell(1);
						Cell cellFator = row.getCell(2);

						// Rows whose second or third column is empty or not numeric, such as
						// headers, are skipped. The second column is read as a date and the third
						// as the factor.
						if (cellMesAno != null && cellMesAno.getCellType() == CellType.NUMERIC) {
							if (cellFator != null && cellFator.getCellType() == CellType.NUMERIC) {
								Date cellMonthYear = cellMesAno.getDateCellValue();
								double fator = cellFator.getNumericCellValue();

								AtualizacaoMonetariaDeSalarioContribuicao atualizacao = new AtualizacaoMonetariaDeSalarioContribuicao();
								atualizacao.getPk().setAno(ano);
								atualizacao.getPk().setMes(mes);
								// The item counter rises only for accepted rows, so items are
								// numbered 1 to n in row order.
								atualizacao.getPk().setItem(++item);
								atualizacao.setAnoContribuicao(SIPDateUtil.getYear(cellMonthYear).toString());
								atualizacao.setMesContribuicao(SIPDateUtil.getMonth(cellMonthYear));
								atualizacao.setFator(fator);

								// Passes false, so each row is merged: an existing factor with the
								// same year, month and item is overwritten.
								saveAtualizacaoMonetariaDeSalarioContribuicao(atualizacao, false);
							}
						}
					}
				}
			}
			workbook.close();
		} catch (IOException ex) {
			throw new BusinessException("Ocorreu um erro ao abrir o arquivo de importa\u00e7\u00e3o");
		}
	}
}
