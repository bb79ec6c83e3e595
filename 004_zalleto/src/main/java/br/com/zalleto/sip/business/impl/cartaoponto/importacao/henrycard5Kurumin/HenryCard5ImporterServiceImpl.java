/*
 * Imports a time-clock file into the database. HenryCard5Importer parses the file into a header,
 * and the header then gets a generated id that is copied to every punch and to the footer. Each
 * punch's card number is replaced by the matching worker's registration, entity and PIS before the
 * header is persisted. Punches are sorted by card number first, so the lookup helper, which
 * remembers only the last card, queries once per distinct card.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.henrycard5Kurumin;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.HenryCard5ImporterService;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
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
public class HenryCard5ImporterServiceImpl implements Serializable, HenryCard5ImporterService {

    private static final long serialVersionUID = 1L;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private GenIdService genService;

    @Override
    public void importFile(ReferenciaMinVo referencia, File source) throws ArquivoDePontoInconsistenciaList {
        PontoAfdCabecalho cabecalho = new HenryCard5Importer(referencia, source).getImported();

        // The id is assigned first because it must be copied to the children before persisting.
        updateCabecalhoId(cabecalho);
        updateRegistrosAndPis(cabecalho);
        this.em.persist(cabecalho);
    }

    private void updateCabecalhoId(PontoAfdCabecalho cabecalho) {
        cabecalho.setId(getNewCabecalhoId());
        updateCabecalhoIdOnChildren(cabecalho);
    }

    private int getNewCabecalhoId() {
        // Next value of the named generator, narrowed to int.
        return genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();
    }

    private void updateCabecalhoIdOnChildren(PontoAfdCabecalho cabecalho) {
        Integer id = cabecalho.getId();
        for (PontoAfdBatidas batida : cabecalho.getBatidas()) {
            batida.setCabecalhoId(id);
        }
        cabecalho.getRodape().setCabecalhoId(id);
    }

    private void updateRegistrosAndPis(PontoAfdCabecalho cabecalho) {
        // Sorting reorders the header's own punch list, so stored punches end up in card order;
        // this is String order, where "100" sorts before "99".
        sortBatidasByNumeroDoCartao(cabecalho.getBatidas());
        HenryCard5KuruminImporterData importerData = new HenryCard5KuruminImporterData(em);

        for (PontoAfdBatidas batida : cabecalho.getBatidas()) {
            Pair<TrabalhadorPK, String> values = importerData.getRegistroAndPis(batida.getPis());

            // When the lookup returns no entidade, the entidade the importer set from the
            // reference is kept.
            String entidade = values.getLeft().getEntidade();
            if (entidade != null) {
                batida.setEntidadeCodigo(entidade);
            }
            batida.setRegistro(values.getLeft().getRegistro());
            // From here the pis field holds the worker's PIS, or the card number itself when no
            // worker has that card.
            batida.setPis(values.getRight());
        }
    }

    private void sortBatidasByNumeroDoCartao(List<PontoAfdBatidas> batidas) {
        Collections.sort(batidas, new Comparator<PontoAfdBatidas>() {
            @Override
            public int compare(PontoAfdBatidas o1, PontoAfdBatidas o2) {
                return (o1.getPis().compareTo(o2.getPis()));
            }
        });
    }

}
