/*
 * Serves a worker's stored income statements, always reading without a transaction. getExercicios
 * lists the years that have a Dirfweb row for the worker's entity and CPF. getPDF then fetches the
 * PDF of one of those years through the composite key built from the same three values.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Dirfweb;
import br.com.zalleto.sip.persistence.entity.DirfwebPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.InformeRendimentosService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Reads what RelacaoInformeRendimentosAtualService.gerarParaWeb stored.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class InformeRendimentosServiceImpl implements InformeRendimentosService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<String> getExercicios(Trabalhador trabalhador) {
        // The years come back newest first, sorted on the key's exercicio field, for the same
        // entity and CPF that getPDF uses to build its key.
        return em.createQuery("SELECT d.dirfwebPK.exercicio FROM Dirfweb d "
                + "WHERE d.dirfwebPK.entidade = :entidade AND d.dirfwebPK.cpf = :cpf "
                + "ORDER BY d.dirfwebPK.exercicio DESC", String.class)
                .setParameter("entidade", trabalhador.getTrabalhadorPK().getEntidade())
                .setParameter("cpf", trabalhador.getDocumentosPessoais().getCpf())
                .getResultList();
    }

    @Override
    public byte[] getPDF(Trabalhador trabalhador, String exercicio) throws BusinessException {
        // A null year skips the lookup entirely, so it ends in the same "not available" error as a
        // year with no row.
        Dirfweb dirf = exercicio == null ? null : em.find(Dirfweb.class, new DirfwebPK(trabalhador.getTrabalhadorPK().getEntidade(),
                trabalhador.getDocumentosPessoais().getCpf(), exercicio));
        // A stored row whose PDF column is empty is treated the same as a missing row; when the
        // year is null, the message shows the text "null".
        if (dirf == null || dirf.getPdf() == null) {
            throw new BusinessException("Não há informe de rendimentos disponível para o exercício " + exercicio + ".");
        }
        return dirf.getPdf();
    }
}
