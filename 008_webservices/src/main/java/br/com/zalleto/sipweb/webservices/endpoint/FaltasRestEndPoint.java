/*
 * Read-only REST endpoint under /faltas that returns one worker's absences, looked up through
 * FrequenciaService by entity, matricula and contrato, as XML or JSON.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_XML;

import br.com.zalleto.sipweb.api.FrequenciaService;
import br.com.zalleto.sipweb.vo.ws.FaltaWsVo;
import br.com.zalleto.sipweb.vo.ws.FaltasWsVo;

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

@Api(tags = "Frequência")
@Stateless
@Path("/faltas")
public class FaltasRestEndPoint {

    @EJB
    private FrequenciaService frequenciaService;

    @GET
    @RolesAllowed("sipwebservices.frequencia")
    @Produces({APPLICATION_XML, APPLICATION_JSON})
    @Path("entidade/{entidade}/matricula/{matricula}/contrato/{contrato}")
    @ApiOperation("Listagem de faltas por entidade, matrícula e contrato")
    public FaltasWsVo getFaltasByMatriculaContrato(@PathParam("entidade") String entidadeCodigo, @PathParam("matricula") Integer matricula, @PathParam("contrato") Short contrato) {
        List<FaltaWsVo> result = frequenciaService.getFaltasWS(entidadeCodigo, matricula, contrato);
        if (result == null || result.size() == 0) {
            return null;
        }
        return new FaltasWsVo(result);
    }
}
