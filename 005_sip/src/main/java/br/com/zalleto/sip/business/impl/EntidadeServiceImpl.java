/*
 * Reads and stores Entidade data through one injected EntityManager. It counts entidades of a type
 * that carry Audesp codes, looks one up by codigo, lists codigo/nome pairs, and turns an
 * entidade's frequency days into a period through SIPUtil. Reads run without a transaction. Only
 * saveCertificado joins or starts one, and it reuses findBy to attach the owning Entidade before a
 * new certificate is persisted.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeCertificado;
import br.com.zalleto.sip.persistence.entity.EntidadeFrequencia;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.vo.GenericCodigoNomeVO;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class EntidadeServiceImpl implements EntidadeService{

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public boolean existByTipoForAudesp(EntidadeTipo tipo) {
        // Delegates to the count query, so the same Audesp filters apply here.
        return countByTipoForAudesp(tipo) > 0;
    }

    @Override
    public int countByTipoForAudesp(EntidadeTipo tipo) {
        // An entidade counts only when its Audesp entity code is present and positive, its
        // municipality code is present, and its tipo matches exactly.
        String jpql =
                "select count(e.codigo) "
                + "from Entidade e "
                + "where e.audesp.codigoEntidade is not null and e.audesp.codigoEntidade > 0 "
                + "and e.audesp.codigoMunicipio is not null and e.tipo = :tipo ";
        Long qtd =
            em.createQuery(jpql, Long.class)
                .setParameter("tipo", tipo)
        .getSingleResult();
        // A null count becomes 0, and the Long is narrowed to int.
        return qtd == null ? 0 : qtd.intValue();
    }

	@Override
	public Entidade findBy(String entidadeCodigo) {
		return em.find(Entidade.class, entidadeCodigo);
	}
	
	@Override
	public List<GenericCodigoNomeVO> findAllCodNome() {
        // Uses a constructor expression, so each row is built as a GenericCodigoNomeVO from codigo
        // and nome, named by its fully qualified class name. There is no filter or ordering.
        String jpql =
                new StringBuilder()
                .append("select new ").append(GenericCodigoNomeVO.class.getName()).append(" (")
                .append("e.codigo")
                .append(", e.nome")
                .append(") ")
                .append("from Entidade e ")
                .toString();
		return em.createQuery(jpql).getResultList();
	}

	@Override
	public Interval getPeriodoFrequencia(String entidadeCodigo, LocalDate date) {
		String jpql = "select e.frequencia from Entidade e where e.codigo = :codigo";
		TypedQuery<EntidadeFrequencia> query = em.createQuery(jpql, EntidadeFrequencia.class);
		query.setParameter("codigo", entidadeCodigo);
		EntidadeFrequencia frequenciaEntidade = query.getSingleResult();
		return frequenciaEntidade == null ? null : getPeriodoFrequencia(query.getSingleResult(), date);
	}

	private Interval getPeriodoFrequencia(EntidadeFrequencia frequencia, LocalDate date) {
		return SIPUtil.getPeriodoFrequencia(frequencia.getDiaInicialFrequencia(), frequencia.getDiaFinalFrequencia(), date);
	}

	@Override
	public String findIdentificadorBy(String entidadeCodigo) {
		String jpql = "select e.identificador from Entidade e where e.codigo = :entidadeCodigo ";
		return em.createQuery(jpql, String.class).setParameter("entidadeCodigo", entidadeCodigo).getSingleResult();
	}

	@Override
	public byte[] getCertificado(String entidadeCodigo) {
		try{
			return em.createQuery(EntidadeCertificado.GET_CERTIFICADO, byte[].class).setParameter("entidadeCodigo", entidadeCodigo).getSingleResult();
		}catch (Exception e) {
			return null;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void saveCertificado(EntidadeCertificado entidadeCertificado) {
		try{
			// Existence is checked using the certificate's empresa as the primary key. An existing
			// row is merged; otherwise the Entidade with the same code is loaded, linked, and
			// persisted. Exceptions are rethrown unchecked, which makes the container roll back.
			if(em.find(EntidadeCertificado.class, entidadeCertificado.getEmpresa()) != null){
				em.merge(entidadeCertificado);
			}else{
				entidadeCertificado.setEntidade(findBy(entidadeCertificado.getEmpresa()));
				em.persist(entidadeCertificado);
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
