/*
 * Builds the worker's pension-contribution PDF for one contract. It reads that contract's payroll
 * bases whose reference period is closed and whose monthly or 13th-salary pension base is
 * positive. It then hands them, with the entity, worker and contract, to a Jasper report exported
 * as a PDF stream. Transactions are off by default for the bean and switched on for the report
 * method.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Bases;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SalarioPrevidenciaService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import net.sf.jasperreports.engine.JRException;

/**
 * NOT_SUPPORTED is the default for every method of the bean; a method must declare its own
 * attribute to run in a transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SalarioPrevidenciaServiceImpl implements SalarioPrevidenciaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * The report's rows are the payroll bases (Bases) of the contract with their reference, oldest
     * first. It reads in a transaction: each row loads its worker with further statements while the
     * list is still being read, which an auto-commit connection would cut off.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public OutputStream getRelatorioSalariosPrevidencia(Trabalhador trabalhador, ContratoVo contrato) throws BusinessException {
        // Checked before the query because the contract's key feeds both the query and the entity
        // lookup.
        if (contrato == null) {
            throw new BusinessException("Nenhum contrato selecionado.");
        }
        // Rows are chosen by the contract's key; the trabalhador argument only reaches the report.
        // JOIN FETCH loads each reference in the same statement. A month whose two bases are both
        // zero, or whose reference is not closed, is left out.
        List<Bases> bases = em.createQuery("SELECT b FROM Bases b JOIN FETCH b.referencia r "
                + "WHERE b.trabalhador.trabalhadorPK = :trabalhadorPK AND r.encerrado = :encerrado "
                + "AND (b.basePrevidenciaMes > 0 OR b.basePrevidencia13 > 0) "
                + "ORDER BY r.primeiroDia", Bases.class)
                .setParameter("trabalhadorPK", contrato.getPk())
                .setParameter("encerrado", Boolean.TRUE)
                .getResultList();
        // An empty list stops here with the contract's description, so no empty report is built.
        if (bases.isEmpty()) {
            throw new BusinessException("Não há contribuições previdenciárias para o contrato " + contrato.getDescricao() + ".");
        }
        try {
            // ENTIDADE, TRABALHADOR and CONTRATO are the keys the report template reads; the
            // entity comes from the entity code inside the contract's key.
            return new ReportBuilder("reports/sipweb/salarios-previdencia")
                    .beans(bases)
                    .addParameter("ENTIDADE", entidadeService.getEntidadeMinByCodigo(contrato.getPk().getEntidade()))
                    .addParameter("TRABALHADOR", trabalhador)
                    .addParameter("CONTRATO", contrato)
                    .build()
                    .exportToPdfStream();
        } catch (JRException e) {
            throw new BusinessException("Não foi possível gerar o relatório de contribuições previdenciárias.", e);
        }
    }
}
