/*
 * Serves an entity's work locations through ParametrosService, either as the full list for the
 * entity or as one location chosen by entity and code. Both handlers return the service's value
 * objects directly for JAX-RS to marshal as JSON or XML.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sipweb.vo.ws.LocaisTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoWsVo;

import io.swagger.annotations.Api;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 *
 * Estes serviços permitem a obtenção dos locais de trabalho da Entidade.
 *
 */
@Api(tags = {"Cadastro"})
@Stateless
@Path(value = "localTrabalho")
public class LocalTrabalhoRestEndPoint {

    @EJB
    private ParametrosService parametros;

    @Path("entidade/{entidade}")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.localTrabalho")    
    @io.swagger.annotations.ApiOperation(value = "Listagem dos locais de trabalho da entidade")
    public LocaisTrabalhoMinWsVo getLocaisBy(
            @PathParam("entidade") String entidade) {
        List<LocalTrabalhoMinWsVo> result = parametros.getLocaisTrabalhoWsBy(entidade);
        // A null or empty list returns null, which JAX-RS sends as 204 No Content instead of an
        // empty LocaisTrabalhoMinWsVo.
        if (result == null || result.size() == 0) {
            return null;
        }
        return new LocaisTrabalhoMinWsVo(result);
    }

    @Path("entidade/{entidade}/codigo/{codigo}")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.localTrabalho")
    @io.swagger.annotations.ApiOperation(value = "Local de Trabalho da entidade")
    public LocalTrabalhoWsVo getLocalTrabalhoBy(
            @PathParam("entidade") String entidade,
            @PathParam("codigo") String codigo) {
        // Unlike the schedule lookup, codigo stays a String here, so any path text reaches the
        // composite key unchanged and no conversion 404 can occur.
        return parametros.getLocalTrabalhoWsBy(new LocalTrabalhoPK(entidade, codigo));
    }
}
