/*
 * Stateless EJB service that saves, deletes and queries Concurso entities and their child records
 * ConcursoEdital, ConcursoCargo, ConcursoInscrito, ConcursoConvocado and ConcursoComissao through
 * the sipwebPU EntityManager. New primary keys come from genIdService, one named generator per
 * entity. saveConcurso and saveConcursoConvocado keep the key the entity already carries, while
 * saveConcursoInscrito always assigns a fresh one. getConcursoFetched builds a full Concurso from
 * one fetch-join query plus separate queries for its editais, cargos (each with its inscritos) and
 * comissões. getConcursoSummary counts aprovados, convocados and inscritos with native SQL, and
 * the list searches run outside transactions and return at most MAX_RESULT rows.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.com.zalleto.sip.persistence.entity.ConcursoComissao;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocado;
import br.com.zalleto.sip.persistence.entity.ConcursoEdital;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.entity.ConcursoInscritoSituacao;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sipweb.vo.ConcursoSummaryVo;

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

/**
 * Classe de serviços. Utilize para armazenar toda a regra de negócio de sua aplicação.
 * 
 * Salve, delete, altere ou crie entidades nesta classe. É permitido ter mais que uma classe de serviço. Ou seja, criar mais de uma classe serviço, desde
 * que isso seja necessário para organização de sua aplicação. Tome cuidado para que se tenha uma solução simples, ao invés de muitas classes de serviço
 * para simples crud de entidades.
 * 
 */
@Stateless
public class ConcursoServiceImpl implements ConcursoService {

	/**
	 * Injeção da interface de sistemas de persistência. A classe EntityManager trata-se de uma interface Application. Não é possível usá-la fora de um
	 * container, desta forma o container vai injetar a interface para que possamos usá-la.
	 * 
	 * A anotação @PersistenceContext informa o container qual é a unidade de persistência que ele deve conectar.
	 * 
	 */
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Supplies the stored-PDF lookup and the file hashing used by setDocumentoDigitalForConcurso.
	 */
	@EJB
	private CadastroDocumentoDigitalService docDigitalService;
	/**
	 * Source of new primary keys; each entity type draws from its own generator name, such as
	 * GEN_CONCURSO, GEN_CONCURSOEDITAL, GEN_CONCURSOCARGOS, GEN_CONCURSOINSCRITO,
	 * GEN_CONCURSOCOMISSAO and GEN_DOCDIGITALPDF.
	 */
	@EJB
	private GenIdService genIdService;
	@EJB
	private AutoCompleteService autoCompleteService;
	/**
	 * Metodo para a persistencia ou update (caso já exista) da entidade de concurso
	 * 
	 * @param concurso
	 * @throws BusinessException
	 */
	@Override
	public void saveConcurso(Concurso concurso, boolean isCreate) throws BusinessException {
		// A null entity is rejected with NullEntityException; otherwise isCreate chooses between
		// insert and update.
		if (concurso != null) {
			// The collision check runs only when a code is already set, so a Concurso with a null
			// code goes straight to persist, while a code that already exists raises
			// PrimaryKeyInUseException.
			if (isCreate) {
				// Tratamento para a chave primária. Utilizando o getter do pk.
				if (concurso.getCodigo() != null && em.find(Concurso.class, concurso.getCodigo()) != null) {
					throw new PrimaryKeyInUseException();
				}
				em.persist(concurso);
			} else {
				// merge copies the detached state onto the stored row, or inserts it if none
				// exists, and the argument itself stays unmanaged.
				em.merge(concurso);
			}
		} else {
			throw new NullEntityException();
		}

	}

	/**
	 * Método 'get' do id do banco.
	 */
	@Override
	public Integer getIdForConcurso() {
		// getNext returns a number object that is narrowed with intValue; the caller places the id
		// on the new Concurso, because saveConcurso never assigns one.
		return this.genIdService.getNext("GEN_CONCURSO").intValue();
	}

	/** Deleta um concurso dado o id */
	@Override
	public void deleteConcurso(Integer codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			// Removes the Concurso found by primary key; an unknown code leaves the database
			// untouched and throws nothing.
			Concurso concurso = em.find(Concurso.class, codigo);
			if (concurso != null) {
				em.remove(concurso);
			}
		} else {
			throw new NullEntityException();
		}

	}

	@Override
	public DocumentoDigitalPDF setDocumentoDigitalForConcurso(DocumentoDigitalPDF documentoDigitalPdf) {
		// The code treats an id of 0 as a PDF not stored yet: it gets a hash and an id from
		// GEN_DOCDIGITALPDF and is persisted. Any other value is the id of an existing row, which
		// is loaded and returned in place of the argument, so callers must use the return value.
		int pdfId = this.docDigitalService.getDocumentoPdfId(documentoDigitalPdf);
		if (pdfId == 0) {
			// The hash is taken from the content returned by getPdf before persisting, so the new
			// row is stored with it.
			String hashArquivo = this.docDigitalService.getHashAsString(documentoDigitalPdf.getPdf());
			documentoDigitalPdf.setHashArquivo(hashArquivo);
			documentoDigitalPdf.setId(genIdService.getNext("GEN_DOCDIGITALPDF").intValue());
			em.persist(documentoDigitalPdf);
		} else {
			documentoDigitalPdf = em.find(DocumentoDigitalPDF.class, pdfId);
		}
		return documentoDigitalPdf;
	}

	@Override
	public Concurso getConcursoFetched(Integer codigo) {
		// LEFT fetch joins load documentoCriacao with tipoLegalCriacao, documentoProrrogacao with
		// tipoDocumentoProrrogacao, and documentoAutorizacao in the same query, and a Concurso
		// lacking any of them is still returned.
		String jpql = "SELECT c FROM Concurso c"
				+ " LEFT JOIN FETCH c.documentoCriacao.tipoLegalCriacao"
				+ " LEFT JOIN FETCH c.documentoProrrogacao.tipoDocumentoProrrogacao"
				+ " LEFT JOIN FETCH c.documentoAutorizacao" + " WHERE c.codigo = :codigo";
		TypedQuery<Concurso> query = em.createQuery(jpql, Concurso.class);
		query.setParameter("codigo", codigo);
		try {
			// getSingleResult throws NoResultException when no Concurso has this code, and that
			// becomes a null return below. The three child lists are then loaded by separate
			// queries and set onto the entity.
			Concurso concurso = query.getSingleResult();
			List<ConcursoEdital> editais = getEditaisConcurso(codigo);
			concurso.setEditais(editais);
			List<ConcursoCargo> cargos = getCargosConcurso(codigo);
			concurso.setCargos(cargos);
			List<ConcursoComissao> comissoes = getComissoes(codigo);
			concurso.setComissoes(comissoes);
			return concurso;
		} catch (NoResultException nre) {
			return null;
		}
	}

	/**
	 * Also used by getConcursoFetched; LEFT fetch joins keep comissões that lack tipoDocumento,
	 * documentoDigitalPdf or veiculoPublicacao.
	 */
	public List<ConcursoComissao> getComissoes(Integer codigo) {
		String jpql = "SELECT c FROM ConcursoComissao c"
				+ " LEFT JOIN FETCH c.tipoDocumento"
				+ " LEFT JOIN FETCH c.documentoDigitalPdf"
				+ " LEFT JOIN FETCH c.veiculoPublicacao"
				+ " WHERE c.concursoCodigo = :codigo";
		TypedQuery<ConcursoComissao> query = em.createQuery(jpql, ConcursoComissao.class);
		query.setParameter("codigo", codigo);
		return query.getResultList();
	}

	@Override
	public List<ConcursoInscrito> getInscricoes(String cpf) {
		// Inner fetch joins load each inscrição with its ConcursoCargo and that cargo's Concurso
		// in one query, so an inscrito without a cargo is left out of the result.
		TypedQuery<ConcursoInscrito> q = em.createQuery("SELECT i FROM ConcursoInscrito i "
				+ "JOIN FETCH i.cargoConcurso cc "
				+ "JOIN FETCH cc.concurso c "
				+ "WHERE i.cpf = :cpf", ConcursoInscrito.class);
		q.setParameter("cpf", cpf);
		return q.getResultList();
	}

	@Override
	public ConcursoSummaryVo getConcursoSummary(Concurso concurso) {
		ConcursoSummaryVo result = new ConcursoSummaryVo(concurso);
		// The APROVADO situation id is concatenated into the SQL as a literal, while the concurso
		// id is bound as a parameter. The count is stored only when the first row is present and
		// non-null; otherwise the VO keeps what its constructor set.
		Query query = em.createNativeQuery("select count(ci.codigo) "
				+ "from concurso_inscrito ci "
				+ "inner join concurso_cargos cc on cc.codigo = ci.cargo_concurso "
				+ "where cc.concurso = :concursoId "
				+ "and ci.situacao = " + ConcursoInscritoSituacao.APROVADO.getId());

		query.setParameter("concursoId", concurso.getCodigo());
		List<?> resultsetAprovados = query.getResultList();

		if (resultsetAprovados != null && resultsetAprovados.size() > 0
				&& resultsetAprovados.get(0) != null) {
			// Native count results come back as a driver-specific numeric type, so the value goes
			// through toString and parseInt instead of a cast.
			result.setQuantidadeAprovados(Integer.parseInt(resultsetAprovados.get(0).toString()));
		}

		// COUNT ignores nulls, so after the left join count(cv.inscrito) counts only inscritos
		// that have a convocado row, while count(ci.codigo) counts all joined inscritos; for
		// example, 3 inscritos of which 1 is convocado give 1 and 3.
		query = em.createNativeQuery("select count(cv.inscrito) as convocados, count(ci.codigo) as inscritos "
				+ "from concurso c "
				+ "inner join concurso_cargos cc on cc.concurso = c.codigo "
				+ "inner join concurso_inscrito ci on ci.cargo_concurso = cc.codigo "
				+ "left join concurso_convocado cv on cv.inscrito = ci.codigo "
				+ "where c.codigo = :concursoId");

		query.setParameter("concursoId", concurso.getCodigo());
		List<Object[]> resultset = query.getResultList();

		// An aggregate without GROUP BY yields exactly one row, so row 0 is read directly; column
		// 0 holds convocados and column 1 holds inscritos.
		result.setQuantidadeConvocados(Integer.parseInt(resultset.get(0)[0].toString()));
		result.setQuantidadeInscritos(Integer.parseInt(resultset.get(0)[1].toString()));

		return result;
	}

	/**
	 * NOT_SUPPORTED makes the container suspend any caller transaction while this read runs, so
	 * the returned entities come back detached.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<Concurso> getConcursosByEntidade(String entidadeCodigo) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT c FROM Concurso c ");
		// A blank entidadeCodigo drops the filter and lists Concursos of every entidade. The
		// parameter is bound under the same test below, so the query never has an unbound or
		// unused named parameter.
		if (StringUtils.isNotBlank(entidadeCodigo)) {
			sql.append("WHERE c.entidadeCodigo = :entidadeCodigo ");
		}
		sql.append("ORDER BY c.numeroConcurso");
		TypedQuery<Concurso> query = em.createQuery(sql.toString(), Concurso.class);
		if (StringUtils.isNotBlank(entidadeCodigo)) {
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		query.setMaxResults(MAX_RESULT);

		return query.getResultList();
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<Concurso> getConcursos(String entidadeCodigo, String valor) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT c FROM Concurso c ");
		sql.append("WHERE 1=1 ");
		if (StringUtils.isNotBlank(entidadeCodigo)) {
			sql.append("AND c.entidadeCodigo = :entidadeCodigo ");
		}

		// A value of only digits, at most 16 long, matches anywhere in numeroConcurso: '123'
		// becomes '%123%'. Any other non-blank value is a case-insensitive prefix match on
		// descricao: 'abc' matches descriptions starting with 'ABC'. isDigits is false for null
		// and empty, so those add no filter.
		if (NumberUtils.isDigits(valor) && valor.length() <= 16) {
			sql.append("AND c.numeroConcurso LIKE '%'||:valor||'%' ");
		} else if (StringUtils.isNotBlank(valor)) {
			sql.append("AND UPPER(c.descricao) LIKE UPPER(:valor)||'%' ");
		}

		sql.append("ORDER BY c.numeroConcurso");
		TypedQuery<Concurso> query = em.createQuery(sql.toString(), Concurso.class);
		// valor is bound exactly when one of the two LIKE clauses was added, because a digits-only
		// string is never blank.
		if (StringUtils.isNotBlank(valor)) {
			query.setParameter("valor", valor);
		}
		if (StringUtils.isNotBlank(entidadeCodigo)) {
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		query.setMaxResults(MAX_RESULT);

		return query.getResultList();
	}

	@Override
	public void deleteEdital(Integer codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			// As with deleteConcurso, an edital that does not exist is ignored without error.
			ConcursoEdital edital = em.find(ConcursoEdital.class, codigo);
			if (edital != null) {
				em.remove(edital);
			}
		} else {
			throw new NullEntityException();
		}

	}

	@Override
	public Integer getIdForEdital() {
		return this.genIdService.getNext("GEN_CONCURSOEDITAL").intValue();
	}

	/**
	 * Private helper for getConcursoFetched; LEFT fetch joins keep editais without
	 * veiculoPublicacao, localPublicacao or documentoDigitalPdf.
	 */
	private List<ConcursoEdital> getEditaisConcurso(Integer codigo) {
		String jpql = "SELECT e FROM ConcursoEdital e"
				+ " LEFT JOIN FETCH e.veiculoPublicacao"
				+ " LEFT JOIN FETCH e.localPublicacao"
				+ " LEFT JOIN FETCH e.documentoDigitalPdf"
				+ " WHERE e.concursoCodigo = :codigo";
		TypedQuery<ConcursoEdital> query = em.createQuery(jpql, ConcursoEdital.class);
		query.setParameter("codigo", codigo);
		return query.getResultList();
	}
	
	@Override
	public Integer getIdForCargo() {
		return this.genIdService.getNext("GEN_CONCURSOCARGOS").intValue();
	}

	@Override
	public void deleteCargo(Integer codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			// A cargo that does not exist is ignored without error.
			ConcursoCargo cargo = em.find(ConcursoCargo.class, codigo);
			if (cargo != null) {
				em.remove(cargo);
			}
		} else {
			throw new NullEntityException();
		}

	}

	@Override
	public List<ConcursoCargo> getCargosConcurso(Integer codigo) {
		String jpql = "SELECT c FROM ConcursoCargo c"
				+ " LEFT JOIN FETCH c.cargo"
				+ " WHERE c.concursoCodigo = :codigo";
		TypedQuery<ConcursoCargo> query = em.createQuery(jpql, ConcursoCargo.class);
		query.setParameter("codigo", codigo);
		try {
			List<ConcursoCargo> cargos = query.getResultList();
			// One prepared query is bound again for each cargo to load its inscritos, so n cargos
			// cost n+1 queries, and each cargo's inscritos list is replaced by the query result.
			TypedQuery<ConcursoInscrito> inscritosQuery = em.createQuery("select e FROM ConcursoInscrito e"
					+ " WHERE e.cargoConcurso = :cargo", ConcursoInscrito.class);
			for (ConcursoCargo c : cargos) {
				inscritosQuery.setParameter("cargo", c);
				List<ConcursoInscrito> inscritos = inscritosQuery.getResultList();
				c.setInscritos(inscritos);
			}
			return cargos;
		} catch (NoResultException e) {
			return null;
		}
	}

	@Override
	public void saveConcursoInscrito(ConcursoInscrito concursoInscrito, boolean isCreateState) throws BusinessException {
		if (concursoInscrito != null) {
			if (isCreateState) {
				// A new inscrito must point to a ConcursoCargo that is already stored. This check
				// comes before the key check, so a missing cargo is reported first with the
				// BusinessException message.
				if (em.find(ConcursoCargo.class, concursoInscrito.getConcursoCargoCodigo()) == null) {
					throw new BusinessException("É necessário salvar o concurso antes de salvar os inscritos.");
				}

				if (concursoInscrito.getCodigo() != null && em.find(ConcursoInscrito.class, concursoInscrito.getCodigo()) != null) {
					throw new PrimaryKeyInUseException();
				}

				// The code is always overwritten with a fresh GEN_CONCURSOINSCRITO value, so a
				// code supplied by the caller only serves the collision check above.
				concursoInscrito.setCodigo(genIdService.getNext("GEN_CONCURSOINSCRITO").intValue());

				em.persist(concursoInscrito);
			} else {
				em.merge(concursoInscrito);
			}
		} else {
			throw new NullEntityException();
		}
	}

	@Override
	public List<ConcursoInscrito> getConcursoInscritos(Integer codigo) {
		// Path navigation through cargoConcurso selects the inscritos of every cargo that belongs
		// to the given Concurso.
		String jpql = "select e FROM ConcursoInscrito e"
				+ " WHERE e.cargoConcurso.concursoCodigo = :codigo";
		TypedQuery<ConcursoInscrito> query = em.createQuery(jpql, ConcursoInscrito.class);
		query.setParameter("codigo", codigo);
		return query.getResultList();
	}

	@Override
	public void deleteInscritos(Integer codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			ConcursoInscrito inscrito = em.find(ConcursoInscrito.class, codigo);
			if (inscrito != null) {
				em.remove(inscrito);
			}
		} else {
			throw new NullEntityException();
		}
	}
	
	@Override
	public void saveConcursoConvocado(ConcursoConvocado convocado, boolean isCreateState) throws BusinessException {
		if (convocado != null) {
			if (isCreateState) {
				// ConcursoConvocado is looked up by its inscrito value as the primary key, so a
				// second convocado for the same inscrito raises PrimaryKeyInUseException.
				if (convocado.getInscrito() != null && em.find(ConcursoConvocado.class, convocado.getInscrito()) != null) {
					throw new PrimaryKeyInUseException();
				}
				em.persist(convocado);
			} else {
				em.merge(convocado);
			}
		} else {
			throw new NullEntityException();
		}
		
	}

	@Override
	public void deleteConvocado(Integer inscrito) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(inscrito))) {
			// Looked up by inscrito, the convocado's key; an unknown key is ignored.
			ConcursoConvocado convocado = em.find(ConcursoConvocado.class, inscrito);
			if (convocado != null) {
				em.remove(convocado);
			}
		} else {
			throw new NullEntityException();
		}
	}

	@Override
	public List<ConcursoConvocado> getConvocados(Integer codigo) {
		// The WHERE clause on ci keeps only convocados whose inscrito belongs to a cargo of the
		// given Concurso, and the fetch loads that inscrito in the same query.
		String jpql = "select e FROM ConcursoConvocado e"
				+ " LEFT JOIN FETCH e.concursoInscrito ci"
				+ " WHERE ci.cargoConcurso.concursoCodigo = :codigo";
		TypedQuery<ConcursoConvocado> query = em.createQuery(jpql, ConcursoConvocado.class);
		query.setParameter("codigo", codigo);
		return query.getResultList();
	}

	@Override
	public int getIdForComissao() {
		return this.genIdService.getNext("GEN_CONCURSOCOMISSAO").intValue();
	}

	@Override
	public void deleteComissao(Integer codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			// A comissão that does not exist is ignored without error.
			ConcursoComissao comissao = em.find(ConcursoComissao.class, codigo);
			if (comissao != null) {
				em.remove(comissao);
			}
		} else {
			throw new NullEntityException();
		}
	}

	/**
	 * Caps both list searches at 10 rows; as an instance field, each bean instance holds its own
	 * copy.
	 */
	private int MAX_RESULT = 10;

}
