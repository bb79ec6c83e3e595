/*
 * Gathers the servers reported for one TCE code and month from three JPQL queries (active,
 * inactive and pensioner), validates them with bean validation and writes them to Servidor.csv as
 * CRLF-terminated lines. The three queries bind the identical parameter set and differ only in
 * query text, so a change to the shared values must be made in all three. write validates before
 * creating the file.
 */
package br.com.zalleto.sip.business.impl.pr.tce.historicoFuncional;

import br.com.zalleto.sip.business.impl.pr.tce.ValidatorHelper;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.vo.pr.tce.ServidorVO;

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
public class ServidorTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Any violation throws BusinessExceptionList before Servidor.csv is created. An IOException
     * from creating, writing or flushing propagates, while close errors are discarded.
     */
    public void write(List<ServidorVO> servidores, Path parentDirectory) throws BusinessExceptionList, IOException {
        validateServidores(servidores);

        File servidoresFile = SIPUtil.createFile(parentDirectory, "Servidor.csv");
        FileWriter writer = new FileWriter(servidoresFile);
        try {
            for (ServidorVO servidor : servidores) {
                // Each record's toString plus CR LF forms one line; an empty list yields an empty
                // file.
                writer.append(servidor.toString()).append("\r").append("\n");
            }

            writer.flush();
        } finally {
            // Any error raised while closing is discarded.
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Each violation becomes a BusinessException with the registration number under "Registro:",
     * and all of them are thrown together after every record is checked.
     */
    private void validateServidores(List<ServidorVO> servidores) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        for (ServidorVO servidor : servidores) {
            Set<ConstraintViolation<ServidorVO>> validate = ValidatorHelper.getValidator().validate(servidor);

            for (ConstraintViolation<ServidorVO> violation : validate) {
                BusinessException exception = new BusinessException(violation.getMessage());
                exception.addContextValue("Registro:", servidor.getNrMatricula());

                exceptions.add(exception);
            }
        }

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Concatenates active, inactive and pensioner results in that order without removing
     * duplicates, so that order is also the line order in the CSV.
     */
    public List<ServidorVO> getServidores(String codigoTcePr, String mes, String ano) {
        List<ServidorVO> servidores = new LinkedList<>();

        servidores.addAll(findServidoresAtivos(codigoTcePr, mes, ano));
        servidores.addAll(findServidoresInativos(codigoTcePr, mes, ano));
        servidores.addAll(findServidoresPensionistas(codigoTcePr, mes, ano));

        return servidores;
    }

    /**
     * Only the month's last date is bound, as dataAte; situacaoAtiva carries the NORMAL situation
     * code. getLastDateOfMonth takes the year before the month, the reverse of this method's
     * parameters.
     */
    private List<ServidorVO> findServidoresAtivos(String codigoTcePr, String mes, String ano) {
        return em.createQuery(ServidorVO.FIND_SERVIDOR_ATIVOS, ServidorVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("situacaoAtiva", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("dataAte", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

    private List<ServidorVO> findServidoresInativos(String codigoTcePr, String mes, String ano) {
        // Binds the same values as the active query, including situacaoAtiva with the NORMAL code,
        // so the inactive selection rests on the query text alone.
        return em.createQuery(ServidorVO.FIND_SERVIDORES_INATIVOS, ServidorVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("situacaoAtiva", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("dataAte", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

    private List<ServidorVO> findServidoresPensionistas(String codigoTcePr, String mes, String ano) {
        // The bindings are again identical; the pensioner selection is expressed only by
        // FIND_SERVIDORES_PENSIONISTAS.
        return em.createQuery(ServidorVO.FIND_SERVIDORES_PENSIONISTAS, ServidorVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("situacaoAtiva", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("dataAte", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

}
