package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.RelacaoFichaCadastralService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean that renders the cadastral sheet report from the entity alone, with no query and
 * no bean list; the template fetches its own data.
 */
@Stateless
public class RelacaoFichaCadastralServiceImpl implements RelacaoFichaCadastralService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public byte[] getRelacaoFichaCadastral(EntidadeMinVo entidade) throws BusinessException {

        return new ReportBuilder("reports/relacao-ficha-cadastral")
                .addParameter("ENTIDADE", entidade)
                .build()
                .exportToPdf();
    }

}
