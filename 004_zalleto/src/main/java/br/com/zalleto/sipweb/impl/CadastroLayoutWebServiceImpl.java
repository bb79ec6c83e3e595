/*
 * Stateless EJB for report layouts stored per form, where TipoLayout supplies the form ids. Reads
 * and removals go through findByForm, which lists newest first. getLayout therefore returns the
 * most recent layout of a form, and remove deletes every stored version of that form. applyPatchs
 * runs each ReportPatch over the layouts of all forms and writes back only those it altered.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.report.AtualizaEntidadeParaEntidadeMinVoReportPatch;
import br.com.zalleto.sip.business.util.report.ReportPatch;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroLayoutWebServiceImpl implements CadastroLayoutWebService {

    /**
     * Patches run in list order on every layout. Currently this is the single
     * entity-to-EntidadeMinVo patch.
     */
    private static final List<ReportPatch> PATCHES = Arrays.<ReportPatch>asList(new AtualizaEntidadeParaEntidadeMinVoReportPatch());

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public LayoutRelatorio getLayout(TipoLayout tipo) {
        List<LayoutRelatorio> layouts = findByForm(Arrays.asList(tipo.getId()));
        return layouts.isEmpty() ? null : layouts.get(0);
    }

    /**
     * As in PrinterOfPontosServiceImpl.save, a null codigo marks a new layout.
     */
    @Override
    public void save(LayoutRelatorio layout) {
        if (layout.getCodigo() == null) {
            // New layouts are persisted with codigo 0 rather than null.
            layout.setCodigo(0);
            em.persist(layout);
        } else {
            em.merge(layout);
        }
    }

    @Override
    public void remove(TipoLayout tipo) {
        for (LayoutRelatorio layout : findByForm(Arrays.asList(tipo.getId()))) {
            em.remove(layout);
        }
    }

    /**
     * Only layouts whose bytes a patch changed are written back.
     */
    @Override
    public void applyPatchs() {
        List<String> forms = new ArrayList<>();
        for (TipoLayout tipo : TipoLayout.values()) {
            forms.add(tipo.getId());
        }
        // Layouts with no bytes are left untouched, since there is nothing for a patch to work on.
        for (LayoutRelatorio layout : findByForm(forms)) {
            if (layout.getLayout() == null) {
                continue;
            }
            byte[] original = layout.getLayout();
            for (ReportPatch patch : PATCHES) {
                patch.apply(layout);
            }
            // The bytes are compared by content before and after the patches, so unchanged layouts
            // cause no write.
            if (!Arrays.equals(original, layout.getLayout())) {
                em.merge(layout);
            }
        }
    }

    private List<LayoutRelatorio> findByForm(List<String> forms) {
        return em.createQuery("SELECT l FROM LayoutRelatorio l WHERE l.form IN (:forms) ORDER BY l.datahora DESC", LayoutRelatorio.class)
                .setParameter("forms", forms)
                .getResultList();
    }
}
