/*
 * Loads the payroll header rows (FolhaVO) for one TCE-PR reference and writes them as Folha.csv in
 * that reference's directory. The query is filtered by the parameters' TCE-PR code, the
 * reference's code and TCE-PR folha type, and a cutoff on the last date of the chosen month.
 * writeFolhas validates every row before creating the file and throws all violations together.
 */
package br.com.zalleto.sip.business.impl.pr.tce.folhaPagamento;

import br.com.zalleto.sip.business.impl.pr.tce.ValidatorHelper;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;
import br.com.zalleto.sip.persistence.vo.pr.tce.FolhaVO;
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

import org.apache.poi.util.IOUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FolhaTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public void writeFolhas(List<FolhaVO> folhas, Path parentDirectory) throws IOException, BusinessExceptionList {
        // Validation comes first, so on any violation no Folha.csv is created and the caller
        // receives the whole list of errors.
        validateFolhas(folhas);
        File folhasFile = SIPUtil.createFile(parentDirectory, "Folha.csv");
        FileWriter writer = new FileWriter(folhasFile);
        try {
            for (FolhaVO folha : folhas) {
                // Each row is the VO's toString text ended by CR and LF.
                writer.append(folha.toString()).append("\r").append("\n");
            }
            // Flushing before the quiet close lets a write error surface as IOException instead of
            // being swallowed.
            writer.flush();
        } finally {
            // The writer is closed whether or not appending succeeded.
            IOUtils.closeQuietly(writer);
        }
    }

    private void validateFolhas(List<FolhaVO> folhas) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        for (FolhaVO folha : folhas) {
            // A new validator is built for each row checked.
            Set<ConstraintViolation<FolhaVO>> constraintViolations = ValidatorHelper.getValidator().validate(folha);
            for (ConstraintViolation<FolhaVO> violation : constraintViolations) {
                // These messages carry no record key, unlike the per-employee ones, so the report
                // shows only the interpolated text with {value} filled in.
                BusinessException exception = new BusinessException(violation.getMessage());
                exceptions.add(exception);
            }
        }
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    public List<FolhaVO> getFolhasBy(ParametrosVO parametrosVO, ReferenciaTcePr referencia) {
        List<FolhaVO> folhas = new LinkedList<>();
        // The public overload copies the private query result into a new LinkedList and returns
        // that copy.
        folhas.addAll(getFolhasBy(referencia, parametrosVO));
        return folhas;
    }

    private List<FolhaVO> getFolhasBy(ReferenciaTcePr referenciaTcePr, ParametrosVO parametrosVO) {
        return em.createQuery(FolhaVO.FolhaVOSql.FIND_BY_PARAMETROS, FolhaVO.class)
                .setParameter("codigoTcePr", parametrosVO.getCodigoTcePr())
                .setParameter("referenciaCodigo", referenciaTcePr.getReferenciaCodigo())
                .setParameter("tipoFolhaTcePr", referenciaTcePr.getCodigoTcepr())
                .setParameter("dataAte", SIPDateUtil.getLastDateOfMonth(parametrosVO.getAno(), parametrosVO.getMes().getCodigo()))
                .getResultList();
    }

}
