/*
 * Produces the highest-remunerations PDF for one worker, month and year. The query and its
 * subreport are picked by whether the entity's type is municipal pension. The rows are fetched,
 * countLessTrunc works out how many leading rows to mark as not used, and the list goes to
 * ReportBuilder. getReferenciaExistente separately lists the type '1' references for a year.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoMaioresRemuneracoesService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesVo;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class RelacaoMaioresRemuneracoesServiceImpl implements RelacaoMaioresRemuneracoesService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private CadastroReferenciaService referenciaService;
   

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelacaoMaioresRemuneracoes(RelacaoMaioresRemuneracoesParameters parameters) throws BusinessException {

        String entidadeCodigo = parameters.getEntidade().getCodigo();
        // Walks the trabalhador and its documentosPessoais, so both must be set or this throws.
        String cpf = parameters.getTrabalhador().getDocumentosPessoais().getCpf();
        
        String queryStr;
        String subreport;
        // The pension and non-pension cases differ only in the select constant and the subreport
        // template; the parameters bound are the same.
        if (parameters.getEntidade().getTipo().isPrevidenciaMunicipal()) {
            queryStr = RelacaoMaioresRemuneracoesVo.SELECT_1;
            subreport = "reports/relacao-maiores-remuneracoes-sub-previdencia";
        } else {
            queryStr = RelacaoMaioresRemuneracoesVo.SELECT_2;
            subreport = "reports/relacao-maiores-remuneracoes-sub-notprevidencia";
        }
        
       
        Query query = em.createQuery(queryStr);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("cpf", cpf);
     
        query.setParameter("ano", parameters.getAno());
        query.setParameter("mes", parameters.getMes());

        List<RelacaoMaioresRemuneracoesVo> resultList = query.getResultList();
        
        // f is the number of leading rows that fall outside the 80% share computed below.
        Integer f = countLessTrunc(resultList);
        
        for (RelacaoMaioresRemuneracoesVo vo : resultList) {
            // indexOf returns the first equal element's position. Rows at positions 0 to f-1 get
            // utilizado "N", and every other row keeps whatever value the query gave it.
            if (resultList.indexOf(vo) < f) {
                vo.setUtilizado("N");
            }
        }
      
        return new ReportBuilder("reports/relacao-maiores-remuneracoes")
                .beans(resultList)
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("TRABALHADOR", parameters.getTrabalhador())
                .addParameter("ANO", parameters.getAno())
                .addParameter("MES", parameters.getMes())
                .addSubreport("SUB_REPORT_MAIORES_REMUNERACOES", subreport)
                .build().exportToPdf();
    }

    /**
     * Counts the rows with a non-null baseMes and truncates 80% of that count. Example: 12 such
     * rows give truncado 9 (from 9.6) and f 3. No such rows give 0. f counts only rows with a
     * base, but it is applied to list positions regardless of baseMes.
     */
    public Integer countLessTrunc(List<RelacaoMaioresRemuneracoesVo> resultList) {
        Integer count = 0;
        Integer truncado = 0;
        Integer f = 0;
        for (RelacaoMaioresRemuneracoesVo vo : resultList) {
            if (vo.getBaseMes() != null) {
                count++;
            }
        }

        truncado = (int) (count * .8);
        f = count - truncado;

        return f;
    }
    
    @Override
    public List<Referencia> getReferenciaExistente(String ano) {
        // Filters by the year string and the fixed type '1'.
        String queryStr = "select r from Referencia r where ano = :ano and tipo = '1'";
        Query query = em.createQuery(queryStr);
        query.setParameter("ano", ano);

        return query.getResultList();
    }
}
