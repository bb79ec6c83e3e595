/*
 * Turns a Kurumin source file into one header entity, holding its punches and footer, and stores
 * it. importFile builds the header with KuruminImporter and gives it a new id from the
 * GEN_PONTO_AFD_CABECALHO generator. It copies that id onto every punch and the footer, then swaps
 * each punch's PIS for the worker data found by HenryCard5KuruminImporterData. Ids and worker data
 * are all set before the header is persisted, so they are part of the stored state.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.henrycard5Kurumin;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.KuruminImporterService;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.tuple.Pair;

@Local
@Stateless
public class KuruminImporterServiceImpl implements Serializable, KuruminImporterService {

    private static final long serialVersionUID = 1L;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genService;

    @Override
    public void importFile(ReferenciaMinVo referencia, File source) {
        KuruminImporter importer = new KuruminImporter(referencia, source);
        PontoAfdCabecalho cabecalho = importer.getImported();
        updateCabecalhoId(cabecalho);
        updateRegistrosAndPis(cabecalho);
        em.persist(cabecalho);
    }

    private void updateCabecalhoId(PontoAfdCabecalho cabecalho) {
        cabecalho.setId(getNewCabecalhoId());
        updateCabecalhoIdOnChildren(cabecalho);
    }

    private int getNewCabecalhoId() {
        return genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();
    }

    private void updateCabecalhoIdOnChildren(PontoAfdCabecalho cabecalho) {
        Integer id = cabecalho.getId();
        for (PontoAfdBatidas batida : cabecalho.getBatidas()) {
            batida.setCabecalhoId(id);
        }
        // Assumes the imported header always has a footer; a null footer throws
        // NullPointerException here.
        cabecalho.getRodape().setCabecalhoId(id);
    }

    private void updateRegistrosAndPis(PontoAfdCabecalho cabecalho) {
        // Sorts the header's own list in place, so the punches keep this PIS order from here on.
        sortBatidasByNumeroDoCartao(cabecalho.getBatidas());
        HenryCard5KuruminImporterData importerData = new HenryCard5KuruminImporterData(em);
        for (PontoAfdBatidas batida : cabecalho.getBatidas()) {
            // The lookup key is the PIS read from the file; the pair's right side then replaces it
            // on the punch.
            Pair<TrabalhadorPK, String> values = importerData.getRegistroAndPis(batida.getPis());
            String entidade = values.getLeft().getEntidade();
            // A null entidade leaves the punch's imported code untouched, while registro and PIS
            // are always overwritten.
            if (entidade != null) {
                batida.setEntidadeCodigo(entidade);
            }
            batida.setRegistro(values.getLeft().getRegistro());
            batida.setPis(values.getRight());
        }
    }

    private void sortBatidasByNumeroDoCartao(List<PontoAfdBatidas> batidas) {
        Collections.sort(batidas, new Comparator<PontoAfdBatidas>() {
            @Override
            public int compare(PontoAfdBatidas o1, PontoAfdBatidas o2) {
                // Plain string order, so a null PIS throws NullPointerException; for digit strings
                // of equal length it matches numeric order.
                return o1.getPis().compareTo(o2.getPis());
            }
        });
    }
}
