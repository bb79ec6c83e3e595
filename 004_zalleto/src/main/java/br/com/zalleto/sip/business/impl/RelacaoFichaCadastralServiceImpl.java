package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.RelacaoFichaCadastralService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean that renders the cadastral sheet report of the entity's workers; the template
 * fetches them itself through the entity manager it is handed.
 */
@Stateless
public class RelacaoFichaCadastralServiceImpl implements RelacaoFichaCadastralService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public byte[] getRelacaoFichaCadastral(EntidadeMinVo entidade) throws BusinessException {

        return new ReportBuilder("reports/relacao-ficha-cadastral")
                .addParameter("ENTIDADE", entidade)
                .addParameter("ENTIDADE_CODIGO", entidade.getCodigo())
                .entityManager(em)
                .build()
                .exportToPdf();
    }

}
