/*
 * Builds the analytic consignable-margin PDF for one contract, without a transaction. It takes the
 * worker's most recent CtrlMargemConsignavel, loads the payroll movements of that control's
 * reference, and sorts them into three lists. The lists are wrapped with the control into a single
 * bean, which is rendered with a main report and a movements subreport. Each of the two layouts
 * comes from an uploaded layout or from its default path, through LayoutWebFiles.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.Movimento;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.MovimentacaoMargemConsignavelVO;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;
import br.com.zalleto.sipweb.api.MargemConsignavelAnaliticoService;
import br.com.zalleto.sipweb.vo.MargemConsignavelAnalitivoVO;
import br.com.zalleto.vo.CodigoDescricaoValorVO;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import net.sf.jasperreports.engine.JRException;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class MargemConsignavelAnaliticoServiceImpl implements MargemConsignavelAnaliticoService {

    /**
     * Read-only access to the sipweb unit; this class makes no writes.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Source of the uploaded layouts that can replace the default report files.
     */
    @EJB
    private CadastroLayoutWebService cadastroLayoutWebService;

    /**
     * Proventos are the basic pay; discounts classified as convênio/consignação are the voluntary
     * consignments and every other discount is compulsory.
     */
    @Override
    public OutputStream getRelatorio(EntidadeMinVo entidade, TrabalhadorPK trabalhadorPK) throws BusinessException {
        // Matches on the control's entity code and registration columns, ordered newest first and
        // capped at one row. The reference is fetched in the same query.
        List<CtrlMargemConsignavel> controles = em.createQuery("SELECT m FROM CtrlMargemConsignavel m JOIN FETCH m.referencia "
                + "WHERE m.entidadeCodigo = :entidadeCodigo AND m.registro = :registro ORDER BY m.datahora DESC", CtrlMargemConsignavel.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setMaxResults(1)
                .getResultList();
        // With no control issued for the contract there is no reference whose movements could be
        // shown, so the report is refused.
        if (controles.isEmpty()) {
            throw new BusinessException("Nenhuma margem consignável foi emitida para este contrato.");
        }
        // The newest control fixes which payroll reference the movements are read from.
        CtrlMargemConsignavel controle = controles.get(0);
        List<CodigoDescricaoValorVO> remuneracoes = new ArrayList<>();
        List<CodigoDescricaoValorVO> compulsorias = new ArrayList<>();
        List<CodigoDescricaoValorVO> facultativas = new ArrayList<>();
        // Movements of this worker in the control's reference, ordered by event code, with each
        // event loaded in the same query.
        for (Movimento movimento : em.createQuery("SELECT m FROM Movimento m JOIN FETCH m.evento e "
                + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND m.referencia.codigo = :referenciaCodigo "
                + "ORDER BY e.eventoPK.codigo", Movimento.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("referenciaCodigo", controle.getReferenciaCodigo())
                .getResultList()) {
            // Each line carries the event code, event name and value; a movement without a value
            // is shown as zero.
            CodigoDescricaoValorVO linha = new CodigoDescricaoValorVO(movimento.getEvento().getEventoPK().getCodigo(), movimento.getEvento().getNome(),
                    movimento.getValor() == null ? BigDecimal.ZERO : BigDecimal.valueOf(movimento.getValor()));
            EventoNatureza natureza = movimento.getEvento().getNaturezaEvento();
            // Events whose nature is neither PROVENTO nor DESCONTO fall into none of the three
            // lists and are left out of the report.
            if (natureza == EventoNatureza.PROVENTO) {
                remuneracoes.add(linha);
            } else if (natureza == EventoNatureza.DESCONTO) {
                // Only discounts classified CONVENIO_CONSIGNACAO count as voluntary; every other
                // discount goes to the compulsory list.
                if (movimento.getEvento().getClassificacaoEvento() == EventoClassificacao.CONVENIO_CONSIGNACAO) {
                    facultativas.add(linha);
                } else {
                    compulsorias.add(linha);
                }
            }
        }
        // The whole report is one bean: the control plus the three movement lists.
        MargemConsignavelAnalitivoVO margem = new MargemConsignavelAnalitivoVO(controle, new MovimentacaoMargemConsignavelVO(remuneracoes, compulsorias, facultativas));
        try {
            // The main layout and the subreport layout are resolved independently, so either one
            // can be uploaded without the other. The subreport is registered as
            // SUB_REPORT_MOVIMENTOS, and the entity is passed as ENTIDADE.
            return new ReportBuilder(LayoutWebFiles.getReport(cadastroLayoutWebService, TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO, "reports/sipweb/margem-consignavel-analitico"))
                    .addSubreport("SUB_REPORT_MOVIMENTOS", LayoutWebFiles.getReport(cadastroLayoutWebService, TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS,
                            "reports/sipweb/margem-consignavel-analitico-movimentos"))
                    .beans(Collections.singletonList(margem))
                    .addParameter("ENTIDADE", entidade)
                    .build()
                    .exportToPdfStream();
        } catch (JRException e) {
            // Only JRException is wrapped here; a BusinessException from LayoutWebFiles reaches
            // the caller unchanged.
            throw new BusinessException("Não foi possível gerar a margem consignável analítica.", e);
        }
    }
}
