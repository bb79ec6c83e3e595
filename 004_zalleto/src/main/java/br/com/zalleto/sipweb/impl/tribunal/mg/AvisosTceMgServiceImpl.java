/*
 * Collects the warnings to show before the TCE-MG monthly remittance is generated, reusing the
 * queries of FileTceMgSupport so the checks read the same data that generation will read. It
 * reports a month without a closed payroll, workers in force with no CPF, positions of those
 * workers with no TCE-MG requirement, and events moved in the closed payrolls with no TCE-MG
 * remuneration type.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg;

import br.com.zalleto.sip.persistence.vo.TceMgParameters;
import br.com.zalleto.sipweb.api.tribunal.mg.AvisosTceMgService;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AvisosTceMgServiceImpl implements AvisosTceMgService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<String> findAll(TceMgParameters parameters) {
        List<String> avisos = new ArrayList<>();
        // Without an entity, a month and a numeric year no check is possible, so an empty list is
        // returned instead of an error.
        if (parameters.getEntidade() == null || parameters.getMes() == null || !StringUtils.isNumeric(parameters.getAno())
                || StringUtils.isEmpty(parameters.getAno())) {
            return avisos;
        }
        List<Integer> referencias = FileTceMgSupport.getReferenciasEncerradas(em, parameters);
        if (referencias.isEmpty()) {
            avisos.add("Não há folha encerrada em " + parameters.getMes().getCodigo() + "/" + parameters.getAno() + ".");
        }
        // All workers in force are checked, not only the ones not yet sent; in each row t[0], t[2]
        // and t[3] are registro, nome and CPF.
        for (Object[] t : FileTceMgSupport.getTrabalhadoresAtivos(em, parameters, false)) {
            if (StringUtils.isBlank((String) t[3])) {
                avisos.add("Trabalhador " + t[0] + " - " + t[2] + " sem CPF.");
            }
        }
        // The LEFT JOIN keeps positions with no TCE-MG row; their requisito is then null, so they
        // are reported as well.
        for (Object[] cargo : em.createQuery("SELECT DISTINCT c.cargoPK.codigo, c.nome FROM Trabalhador t JOIN t.cargoAtual c LEFT JOIN c.tceMg sc "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.dataAdmissao <= :fim AND (t.dataDemissao IS NULL OR t.dataDemissao >= :inicio) "
                + "AND sc.requisito IS NULL ORDER BY c.nome", Object[].class)
                .setParameter("entidade", parameters.getEntidade().getCodigo())
                .setParameter("inicio", parameters.getDataInicioReferencia())
                .setParameter("fim", parameters.getDataFimReferencia())
                .getResultList()) {
            avisos.add("Cargo " + cargo[0] + " - " + cargo[1] + " sem requisito do TCE-MG.");
        }
        // Events are checked only when closed references exist, because the IN list would
        // otherwise be empty.
        if (!referencias.isEmpty()) {
            for (Object[] evento : em.createQuery("SELECT DISTINCT e.eventoPK.codigo, e.nome FROM Movimento m JOIN m.evento e LEFT JOIN e.tceMg tm "
                    + "WHERE m.referencia.codigo IN (:referencias) AND tm.tipoRemuneracao IS NULL ORDER BY e.eventoPK.codigo", Object[].class)
                    .setParameter("referencias", referencias)
                    .getResultList()) {
                avisos.add("Evento " + evento[0] + " - " + evento[1] + " sem tipo de remuneração do TCE-MG.");
            }
        }
        return avisos;
    }
}
