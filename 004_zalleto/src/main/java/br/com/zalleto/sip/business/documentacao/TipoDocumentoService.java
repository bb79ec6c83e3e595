/*
 * Reads TipoDocumentoLegal records through the sipwebPU persistence context: by primary key, by a
 * COUNT existence check, and by case-insensitive partial name match sorted by name.
 */
package br.com.zalleto.sip.business.documentacao;

import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.DocumentoDigitalVO;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TipoDocumentoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvar(DocumentoDigitalVO documentoDigitalVO) {
    }

    public TipoDocumentoLegal getBy(int codigo) {
        // em.find returns null when no row has that codigo.
        return em.find(TipoDocumentoLegal.class, codigo);
    }

    public boolean doesExistBy(Integer codigo) {
        final Long quantidade = em.createQuery(""
                + "  SELECT COUNT(t.codigo) "
                + " FROM TipoDocumentoLegal t "
                + " WHERE t.codigo = :codigo ", Long.class)
                .setParameter("codigo", codigo)
                .getSingleResult();

        // A null codigo compares as unknown in JPQL, so the count is 0 and the result is false.
        return quantidade != null && quantidade > 0;
    }

    public List<TipoDocumentoLegal> getBy(String nome) {
        return em.createQuery("SELECT t FROM TipoDocumentoLegal t WHERE lower(t.nome) LIKE lower('%'||:param||'%') ORDER BY t.nome")
                .setParameter("param", nome)
                .getResultList();
    }

}
