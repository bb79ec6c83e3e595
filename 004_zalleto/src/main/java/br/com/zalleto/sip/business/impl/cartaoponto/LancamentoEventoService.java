/*
 * Records a PontoEvento for a worker on a date, creating the monthly and daily time records it
 * depends on when they do not exist yet. save runs everything in one required transaction. It
 * finds or builds the PontoMes keyed by entity, registration and reference, then finds or builds
 * the Ponto for that date, reference and worker key. It freezes that Ponto, links it to the month
 * and saves it, and finally saves the event as new or existing. The month must exist before the
 * day refers to it, and the day before the event does.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LancamentoEventoService {

    @EJB
    private PontoServiceImpl pontoService;
    @EJB
    private PontoEventoServiceImpl pontoEventoService;
    @EJB
    private PontoMesService pontoMesService;

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(PontoEvento pontoEvento, Date data) throws BusinessException {

        // The month key comes from the event's own entity code, registration and reference.
        PontoMes pontoMes = pontoMesService.findBy(new PontoMesPK(pontoEvento.getEntidadeCodigo(),
                pontoEvento.getRegistro(), pontoEvento.getReferenciaCodigo()));

        if (pontoMes == null) {
            // A new month copies the worker's current cargo, jornada, division, subdivision,
            // vinculo, unit and work location, with newPontoMes TRUE and incorporarCalculoFolha
            // FALSE. An existing month is reused without changes.
            pontoMes = new PontoMes.Builder()
                    .entidade(pontoEvento.getEntidadeCodigo())
                    .registro(pontoEvento.getRegistro())
                    .referencia(pontoEvento.getReferenciaCodigo())
                    .cargo(pontoEvento.getTrabalhador().getCargoAtualCodigo())
                    .jornada(pontoEvento.getTrabalhador().getJornadaCodigo())
                    .divisao(pontoEvento.getTrabalhador().getDivisaoCodigo())
                    .subdivisao(pontoEvento.getTrabalhador().getSubdivisaoCodigo())
                    .vinculo(pontoEvento.getTrabalhador().getVinculoCodigo())
                    .unidade(pontoEvento.getTrabalhador().getUnidadeCodigo())
                    .localTrabalho(pontoEvento.getTrabalhador().getLocalTrabalhoCodigo())
                    .newPontoMes(Boolean.TRUE)
                    .incorporarCalculoFolha(Boolean.FALSE)
                    .build();

            pontoMesService.save(pontoMes);
        }

        // getTrabalhador must be non-null here even when the month already existed.
        Ponto ponto = pontoService.findBy(data, pontoEvento.getReferenciaCodigo(), pontoEvento.getTrabalhador().getTrabalhadorPK());
        if (ponto == null) {
            ponto = new Ponto.Builder()
                    .entidadeCodigo(pontoEvento.getEntidadeCodigo())
                    .registro(pontoEvento.getTrabalhador().getTrabalhadorPK().getRegistro())
                    .data(data)
                    .referenciaCodigo(pontoEvento.getReferenciaCodigo())
                    .build();
        }

        // Both freeze flags are set on the day whether it was found or newly built, so an existing
        // day is also frozen and relinked to this month before saving.
        ponto.setCongelar(Boolean.TRUE);
        ponto.setCongelarCalculo(Boolean.TRUE);
        ponto.setPontoMes(pontoMes);

        pontoService.save(ponto);

        // The event is linked only after the ponto is saved, so it refers to the saved day record;
        // a posting already stored for that day and event (one being edited) is updated.
        pontoEvento.setPonto(ponto);
        pontoEventoService.save(pontoEvento, pontoEventoService.findBy(pontoEvento.getPontoEventoPK()) == null);
    }
}
