/*
 * Produces the per-employee payroll rows (FolhaServidorVO) for one TCE-PR reference and writes
 * them as FolhaServidor.csv. getFolhasDosServidores runs the named query, filtered by admission,
 * job-kind and legal-regime codes. It then sets each row's discount percentage from the highest
 * rate among the listed movement events. writeFolhasDosServidores validates every row first and
 * creates the file only when no constraint fails. FolhaPagamentoTcePrService calls the query and
 * then the writer for each reference.
 */
package br.com.zalleto.sip.business.impl.pr.tce.folhaPagamento;

import br.com.zalleto.sip.business.impl.pr.tce.ValidatorHelper;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.vo.pr.tce.FolhaServidorVO;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.util.IOUtils;

@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class FolhaServidorTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Validation runs before the file is created, so a failing list throws all its violations and
     * leaves no FolhaServidor.csv in the directory.
     */
    public void writeFolhasDosServidores(List<FolhaServidorVO> folhasDosServidores, Path parentDirectory) throws IOException, BusinessExceptionList {
        validateFolhasDosServidores(folhasDosServidores);
        File folhaServidorFile = SIPUtil.createFile(parentDirectory, "FolhaServidor.csv");
        FileWriter writer = new FileWriter(folhaServidorFile);
        try {
            for (FolhaServidorVO servidor : folhasDosServidores) {
                // Each row is the VO's toString text followed by CR and LF, appended as two
                // separate characters.
                writer.append(servidor.toString()).append("\r").append("\n");
            }
            // The explicit flush lets a write error reach the caller as IOException; the quiet
            // close that follows would swallow it.
            writer.flush();
        } finally {
            // The writer is closed even when appending fails.
            IOUtils.closeQuietly(writer);
        }
    }

    private void validateFolhasDosServidores(List<FolhaServidorVO> folhasDosServidores)
            throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();
        // A single validator, built once per call, checks every row.
        Validator validator = ValidatorHelper.getValidator();
        for (FolhaServidorVO folhaDoServidor : folhasDosServidores) {
            Set<ConstraintViolation<FolhaServidorVO>> violations = validator.validate(folhaDoServidor);
            for (ConstraintViolation<FolhaServidorVO> violation : violations) {
                // Each violation becomes its own exception tagged with the row's matricula under
                // the key "Registro:", so a row breaking two constraints yields two report
                // entries.
                BusinessException exception = new BusinessException(violation.getMessage())
                        .addContextValue("Registro:", folhaDoServidor.getNrMatricula());
                exceptions.add(exception);
            }
        }
        // All rows are checked before throwing, so the report lists every violation, not just the
        // first.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    public List<FolhaServidorVO> getFolhasDosServidores(ParametrosVO parametrosVO, ReferenciaTcePr referenciaTcePr) {
        List<FolhaServidorVO> folhasDosServidores = new LinkedList<>();
        // The query result is copied into a new list, and each element is then updated in place
        // with its discount.
        folhasDosServidores.addAll(getFolhasDosServidores(referenciaTcePr, parametrosVO));
        if (folhasDosServidores != null && folhasDosServidores.size() > 0) {
            for (FolhaServidorVO folhaServidor : folhasDosServidores) {
                try {
                    // The matricula is left-padded with zeros to six characters before it is used
                    // as the registro parameter; for example, 123 becomes 000123, while a value of
                    // six or more characters is kept as is.
                    folhaServidor.setNrPercentualDescontoServidor(getPercentualDesconto(referenciaTcePr, StringUtils.leftPad(folhaServidor.getNrMatricula(), 6, "0")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return folhasDosServidores;
    }

    /**
     * Returns the highest quantity (the rate) of the movements with one of the listed event codes; no
     * movement gives zero.
     */
    public Double getPercentualDesconto(ReferenciaTcePr referenciaTcePr, String registro) {
        StringBuilder sb = new StringBuilder(" SELECT MAX(m.quantidade)");
        sb.append(" FROM Movimento m ");
        sb.append(" WHERE m.referenciaCodigo = :referenciaCodigo ");
        sb.append(" AND m.registro = :registro ");
        // Only movements whose event code is in this fixed set are considered when picking the
        // rate.
        sb.append(" AND m.eventoCodigo in ('919','942','922','943','959','960','946','947') ");

        // Several matching movements give their highest rate as a single result, since rates do not
        // add up; no matching movement gives a null, returned as zero.
        Double resultado =  em.createQuery(sb.toString(), Double.class)
                .setParameter("referenciaCodigo", referenciaTcePr.getReferenciaCodigo())
                .setParameter("registro", registro)
                .getSingleResult();
        return resultado != null ? resultado : Double.valueOf(0);
    }

    private List<FolhaServidorVO> getFolhasDosServidores(ReferenciaTcePr referenciaTcePr,
            ParametrosVO parametrosVO) {
        // Every parameter bound here must appear in FolhaServidorVOSql.FIND_BY_PARAMETROS, or JPA
        // rejects it with IllegalArgumentException. Some parameters pass the enum constant itself
        // (estagiario, nenhum, estatutario, clt, cargoEfetivo), while others pass its code, so
        // each must match the type of the field it is compared with.
        return em.createQuery(FolhaServidorVO.FolhaServidorVOSql.FIND_BY_PARAMETROS, FolhaServidorVO.class)
                .setParameter("codigoTcePr", parametrosVO.getCodigoTcePr())
                .setParameter("referenciaCodigo", referenciaTcePr.getReferenciaCodigo())
                .setParameter("cessao", TipoAdmissao.CEDIDO.getCodigo())
                .setParameter("estagiario", CargoNatureza.ESTAGIARIO)
                .setParameter("jovemAprendiz", VinculoRais.VINCULO_55.getCodigo())
                .setParameter("conselheiroTutelar", "515320")
                .setParameter("nenhum", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
                .setParameter("emprego", TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo())
                .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo())
                .setParameter("comissionado", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("estatutario", RegimeJuridico.EST)
                .setParameter("clt", RegimeJuridico.CLT)
                .setParameter("cargoEfetivo", CargoNatureza.EFETIVO)
                .getResultList();

    }

}
