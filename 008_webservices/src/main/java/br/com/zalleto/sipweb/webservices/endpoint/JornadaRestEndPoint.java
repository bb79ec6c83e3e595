/*
 * Serves an entity's work schedules (jornadas) through ParametrosService, either as the list of
 * all schedules for the entity or as one schedule picked by entity and code. Both handlers return
 * the service's value objects directly and let JAX-RS marshal them as JSON or XML.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sipweb.vo.ws.JornadaMinWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadaWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadasMinWsVo;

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
 * Estes serviços permitem a obtenção das jornadas de trabalho da Entidade.
 *
 */
@Api(tags = {"Cadastro"})
@Stateless
@Path(value = "jornada")
public class JornadaRestEndPoint {

    @EJB
    private ParametrosService parametros;

    @Path("entidade/{entidade}")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.jornada")
    @io.swagger.annotations.ApiOperation(value = "Listagem das jornadas da entidade")
    public JornadasMinWsVo getJornadasBy(
            @PathParam("entidade") String entidade) {
        List<JornadaMinWsVo> result = parametros.getJornadasWsBy(entidade);
        // A null or empty list returns null, which JAX-RS sends as 204 No Content rather than an
        // empty wrapper.
        if (result == null || result.size() == 0) {
            return null;
        }
        return new JornadasMinWsVo(result);
    }

    @Path("entidade/{entidade}/codigo/{codigo}")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @RolesAllowed("sipwebservices.jornada")
    @io.swagger.annotations.ApiOperation(value = "Local de Trabalho da entidade")
    public JornadaWsVo getJornadaBy(
            @PathParam("entidade") String entidade,
            @PathParam("codigo") Short codigo) {
        // codigo is converted to Short from the path, so a value such as 40000 or "abc" fails
        // conversion and JAX-RS answers 404 before this line runs.
        return parametros.getJornadaWsBy(new JornadaPK(entidade, codigo));
    }
}
