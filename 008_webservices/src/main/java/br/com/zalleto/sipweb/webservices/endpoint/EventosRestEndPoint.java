/*
 * Looks up events for an entity over GET, returning XML or JSON through EventoWsServiceImpl. One
 * path lists all events of an entity. The other fetches a single event by building an EventoPK
 * from the entity and event codes taken from the path. Both turn a missing result into a
 * BusinessException with a message rather than an empty response, and both require the
 * sipwebservices.entidade role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sipweb.impl.ws.eventos.EventoWsServiceImpl;
import br.com.zalleto.sipweb.vo.ws.EventoWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Api(tags = "Evento")
@Stateless
@Path("evento")
public class EventosRestEndPoint {

    @EJB
    EventoWsServiceImpl eventoWsService;

    @Path("entidade/{entidade}")
    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Listagem de Eventos por Entidade")
    public List<EventoWsVo> getEventos(@PathParam("entidade") String entidade) throws BusinessException {

        // The entity code is passed straight from the path with no check here. A null or empty
        // list below means no event matched.
        List<EventoWsVo> eventosVO = eventoWsService.getListBy(entidade);

        if (eventosVO == null || eventosVO.size() == 0) {
            throw new BusinessException("Nenhum evento encontrado para entidade informada");
        }

        return eventosVO;

    }

    @Path("entidade/{entidade}/evento/{evento}")
    @GET
    @Produces({"application/xml", "application/json"})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Recupera um evento pela entidade e codigo do evento")
    public EventoWsVo getEvento(@PathParam("entidade") String entidade, @PathParam("evento") String evento) throws BusinessException {

        // The key is built in the order entity then event, matching the two path segments: the
        // path entidade/01/evento/100 under evento gives EventoPK("01", "100").
        EventoWsVo eventoWsVo = eventoWsService.getBy(new EventoPK(entidade, evento));

        // A null from the service becomes a BusinessException, so this method never returns a null
        // event.
        if (eventoWsVo == null) {
            throw new BusinessException("Nenhum evento encontrado");
        }

        return eventoWsVo;

    }

}
