/*
 * Reads the occurrence types that can be attached to a time-clock record (ponto): the full list by
 * name, one by code, and a search by code or part of the name. It also checks whether a type is
 * already linked to a ponto and inserts new links, all through one container-managed EntityManager
 * of the sipwebPU unit.
 */
package br.com.zalleto.sipweb.impl.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoTipoOcorrenciaService;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class PontoTipoOcorrenciaServiceImpl implements PontoTipoOcorrenciaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<TipoOcorrencia> getTiposOcorrencia() {
        return em.createQuery("SELECT t FROM TipoOcorrencia t ORDER BY t.nome", TipoOcorrencia.class).getResultList();
    }

    @Override
    public TipoOcorrencia getTipoOcorrenciaByCodigo(Integer codigo) {
        // A null code returns null without querying, since EntityManager.find rejects a null key
        // with IllegalArgumentException.
        return codigo == null ? null : em.find(TipoOcorrencia.class, codigo);
    }

    @Override
    public List<TipoOcorrencia> getTipoOcorrenciaByCodigoOrNome(String codigoOrNome) {
        // Text that is not a number becomes code -1, so only the name clause can match; "12"
        // matches type 12 and any name containing "12", ignoring case.
        return em.createQuery("SELECT t FROM TipoOcorrencia t WHERE t.id = :codigo OR UPPER(t.nome) LIKE UPPER('%'||:nome||'%') ORDER BY t.nome", TipoOcorrencia.class)
                .setParameter("codigo", NumberUtils.toInt(codigoOrNome, -1))
                .setParameter("nome", codigoOrNome)
                .getResultList();
    }

    @Override
    public boolean existsTipoOcorrenciaInPonto(TipoOcorrencia tipoOcorrencia, Ponto ponto) {
        // Loads at most one row, which is enough to know whether the link exists.
        return !em.createQuery(PontoTipoOcorrencia.FIND_BY_TIPO_PONTO, PontoTipoOcorrencia.class)
                .setParameter("ponto", ponto)
                .setParameter("tipoOcorrencia", tipoOcorrencia)
                .setMaxResults(1)
                .getResultList().isEmpty();
    }

    @Override
    public void save(PontoTipoOcorrencia pontoTipoOcorrencia) {
        em.persist(pontoTipoOcorrencia);
    }
}
