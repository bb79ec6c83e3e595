/*
 * Validates payroll item records (FolhaVerbaVO) with bean validation, writes them as
 * CRLF-terminated lines to FolhaVerbas.csv in a caller-given directory, and loads such records
 * through a JPQL query. writeVerbas runs validateVerbas first, so any violation raises one
 * BusinessExceptionList and the file is never created.
 */
package br.com.zalleto.sip.business.impl.pr.tce.folhaPagamento;

import br.com.zalleto.sip.business.impl.pr.tce.ValidatorHelper;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.pr.tce.FolhaVerbaVO;
import br.com.zalleto.sip.persistence.vo.pr.tce.ParametrosVO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.apache.poi.util.IOUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FolhaVerbasTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * An IOException from creating or writing the file reaches the caller.
     */
    public void writeVerbas(List<FolhaVerbaVO> verbas, Path parentDirectory) throws IOException, BusinessExceptionList {
        validateVerbas(verbas);

        File verbasFile = SIPUtil.createFile(parentDirectory, "FolhaVerbas.csv");
        FileWriter writer = new FileWriter(verbasFile);
        try {
            for (FolhaVerbaVO verba : verbas) {
                // Each line is the record's toString plus CR LF, the last line included: records a
                // and b give "a\r\nb\r\n".
                writer.append(verba.toString()).append("\r").append("\n");
            }

            // Flushing here lets write errors surface as an IOException instead of vanishing in
            // the quiet close below.
            writer.flush();
        } finally {
            // Close errors are swallowed here; the writer is closed even when appending fails.
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Checks every record before throwing, so the caller sees all violations at once; an empty or
     * fully valid list returns normally.
     */
    private void validateVerbas(List<FolhaVerbaVO> verbas) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        Validator validator = ValidatorHelper.getValidator();
        for (FolhaVerbaVO verba : verbas) {
            Set<ConstraintViolation<FolhaVerbaVO>> validate = validator.validate(verba);

            for (ConstraintViolation<FolhaVerbaVO> violation : validate) {
                BusinessException exception = new BusinessException(violation.getMessage());
                String property = violation.getPropertyPath().toString();
                // The property path is compared ignoring case: a cdControleVerba violation is
                // identified by the item name under "Evento:", and any other by the registration
                // number under "Registro:".
                if (property.equalsIgnoreCase("cdControleVerba")) {
                    exception.addContextValue("Evento:", verba.getNmVerba());
                } else {
                    exception.addContextValue("Registro:", verba.getNrMatricula());
                }

                for (BusinessException e : exceptions) {
                    if (e.getMessage().equals(exception.getMessage())) {
                        //verificar o path para ver qual evento são iguais
                    }
                }

                // Every violation is added, so equal messages from different records each keep
                // their own entry.
                exceptions.add(exception);
            }
        }

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Filters FIND_BY_PARAMETROS by TCE code, year, month code and reference code, with situation
     * NORMAL and the classification set from getOcultosNoMovimento; mes receives the month's code,
     * not the month value itself.
     */
    public List<FolhaVerbaVO> getVerbas(ParametrosVO parametrosVO, ReferenciaTcePr referenciaTcePr) {
        return em.createQuery(FolhaVerbaVO.FolhaVerbaVOSql.FIND_BY_PARAMETROS, FolhaVerbaVO.class).
                setParameter("codigoTcePr", parametrosVO.getCodigoTcePr()).
                setParameter("ano", parametrosVO.getAno()).
                setParameter("mes", parametrosVO.getMes().getCodigo()).
                setParameter("referencia", referenciaTcePr.getReferenciaCodigo()).
                setParameter("normal", SituacaoReferencia.NORMAL).
                setParameter("classificacoes", EventoClassificacao.getOcultosNoMovimento()).
                getResultList();
    }

}
