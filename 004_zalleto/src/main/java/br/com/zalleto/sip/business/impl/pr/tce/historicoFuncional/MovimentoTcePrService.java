/*
 * Gathers a month's movement records for one TCE code from five JPQL queries (start and end of
 * leave, position-change history, reception and end of reception). It validates them with bean
 * validation and writes them to Movimentacao.csv, one CRLF-terminated line each. Every query takes
 * the same month window and the same jovemAprendiz, conselheiroTutelar and estagiario values; the
 * queries differ in their text and in the admission or situation codes they add.
 */
package br.com.zalleto.sip.business.impl.pr.tce.historicoFuncional;

import br.com.zalleto.sip.business.impl.pr.tce.ValidatorHelper;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamentoSituacaoTcePr;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO;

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
public class MovimentoTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Validation runs before the file is created, so any violation throws BusinessExceptionList
     * and nothing is written.
     */
    public void write(List<MovimentoVO> movimentos, Path parentDirectory) throws IOException, BusinessExceptionList {
        validateMovimentos(movimentos);

        File movimentosFile = SIPUtil.createFile(parentDirectory, "Movimentacao.csv");
        FileWriter writer = new FileWriter(movimentosFile);
        try {
            for (MovimentoVO movimento : movimentos) {
                // CR LF ends every line, the last one included.
                writer.append(movimento.toString()).append("\r").append("\n");
            }

            // Flushing lets write errors reach the caller as an IOException, while close errors
            // below are discarded.
            writer.flush();
        } finally {
            // Any error raised while closing is ignored.
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Each violation becomes its own BusinessException tagged with the record's registration
     * number under "Registro:". All of them are thrown together once every record is checked, and
     * an empty or valid list returns normally.
     */
    private void validateMovimentos(List<MovimentoVO> movimentos) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        for (MovimentoVO movimento : movimentos) {
            Set<ConstraintViolation<MovimentoVO>> validate = ValidatorHelper.getValidator().validate(movimento);

            for (ConstraintViolation<MovimentoVO> violation : validate) {
                BusinessException exception = new BusinessException(violation.getMessage());
                exception.addContextValue("Registro:", movimento.getNrMatricula());

                exceptions.add(exception);
            }
        }

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Results are concatenated in a fixed order, so the CSV lists all leave starts first, then
     * leave ends, position changes, receptions and reception ends. No duplicates are removed, so a
     * row returned by two queries is written twice.
     */
    public List<MovimentoVO> getMovimentos(String codigoTcePr, String mes, String ano) {
        List<MovimentoVO> movimentos = new LinkedList<>();

        movimentos.addAll(findOfBeginAfastamento(codigoTcePr, mes, ano));
        movimentos.addAll(findOfEndAfastamento(codigoTcePr, mes, ano));
        movimentos.addAll(findMovimentosOfHistoricCargo(codigoTcePr, mes, ano));
        movimentos.addAll(findMovimentosOfReception(codigoTcePr, mes, ano));
        movimentos.addAll(findMovimentosOfEndOfReception(codigoTcePr, mes, ano));

        return movimentos;
    }

    /**
     * getFirstDateOfMonth and getLastDateOfMonth take the year before the month, the reverse of
     * this method's parameters. Only this leave query also binds "cessao" to the CEDIDO admission
     * code. Each bound name must appear in the query text, because JPA rejects a parameter the
     * query does not declare.
     */
    private List<MovimentoVO> findOfBeginAfastamento(String codigoTcePr, String mes, String ano) {
        return em.createQuery(MovimentoVO.FIND_OF_BEGIN_AFASTAMENTO, MovimentoVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("inicio", SIPDateUtil.getFirstDateOfMonth(ano, mes)).
                setParameter("fim", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                setParameter("cessao", TipoAdmissao.CEDIDO.getCodigo()).
                getResultList();
    }

    /**
     * This has the same bindings as the leave-start query minus "cessao"; if
     * FIND_OF_END_AFASTAMENTO declared that parameter, the query would fail for lack of a value.
     */
    private List<MovimentoVO> findOfEndAfastamento(String codigoTcePr, String mes, String ano) {
        return em.createQuery(MovimentoVO.FIND_OF_END_AFASTAMENTO, MovimentoVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("inicio", SIPDateUtil.getFirstDateOfMonth(ano, mes)).
                setParameter("fim", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

    /**
     * The position-change situation code is converted with Integer.valueOf, so the query compares
     * it as an Integer.
     */
    private List<MovimentoVO> findMovimentosOfHistoricCargo(String codigoTcePr, String mes, String ano) {
        return em.createQuery(MovimentoVO.FIND_MOVIMENTOS_OF_HISTORIC_CARGO, MovimentoVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("alteracao", Integer.valueOf(CodigoAfastamentoSituacaoTcePr.ALTERAR_CARGO_EMPREGO_FUNCAO_INDIVIDUAL.getCodigo())).
                setParameter("inicio", SIPDateUtil.getFirstDateOfMonth(ano, mes)).
                setParameter("fim", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

    /**
     * Binds three admission codes, CEDIDO, TRANFERENCIA and TRANFERENCIA_SEM_ONUS, each under its
     * own name, alongside the RECEPCAO situation code.
     */
    private List<MovimentoVO> findMovimentosOfReception(String codigoTcePr, String mes, String ano) {
        return em.createQuery(MovimentoVO.FIND_MOVIMENTOS_OF_RECEPTION, MovimentoVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("recepcionado", Integer.valueOf(CodigoAfastamentoSituacaoTcePr.RECEPCAO.getCodigo())).
                setParameter("inicio", SIPDateUtil.getFirstDateOfMonth(ano, mes)).
                setParameter("fim", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("tipoCedido", TipoAdmissao.CEDIDO.getCodigo()).
                setParameter("tipoComOnusCedente", TipoAdmissao.TRANFERENCIA.getCodigo()).
                setParameter("tipoSemOnusCedente", TipoAdmissao.TRANFERENCIA_SEM_ONUS.getCodigo()).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }

    /**
     * Unlike the reception query, this binds only the CEDIDO admission code, under
     * "tipoDeAdmissao", together with the FIM_DA_RECEPCAO situation code.
     */
    private List<MovimentoVO> findMovimentosOfEndOfReception(String codigoTcePr, String mes, String ano) {
        return em.createQuery(MovimentoVO.FIND_MOVIMENTOS_OF_END_OF_RECEPTION, MovimentoVO.class).
                setParameter("codigoTcePr", codigoTcePr).
                setParameter("fimDeRecepcionado", Integer.valueOf(CodigoAfastamentoSituacaoTcePr.FIM_DA_RECEPCAO.getCodigo())).
                setParameter("inicio", SIPDateUtil.getFirstDateOfMonth(ano, mes)).
                setParameter("fim", SIPDateUtil.getLastDateOfMonth(ano, mes)).
                setParameter("tipoDeAdmissao", TipoAdmissao.CEDIDO.getCodigo()).
                setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo()).
                setParameter("conselheiroTutelar", "515320").
                setParameter("estagiario", CargoNatureza.ESTAGIARIO).
                getResultList();
    }
}
