/*
 * Exposes a role-restricted GET endpoint that returns, as XML or JSON, the acquisition periods the
 * injected FeriasService finds for one worker, who is identified by the entidade code, matricula
 * and contrato path segments. An empty lookup is turned into a BusinessException instead of an
 * empty wrapper.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sipweb.vo.ws.PeriodoAquisitivoWsVo;
import br.com.zalleto.sipweb.vo.PeriodosAquisitivosVo;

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
@Path("/ferias")
public class FeriasRestEndPoint {

    @EJB
    private FeriasService service;

    @GET
    @RolesAllowed({"sipwebservices.frequencia"})
    @Produces({"application/xml", "application/json"})
    @Path("entidade/{entidade}/matricula/{matricula}/contrato/{contrato}")
    @ApiOperation(value = "Listagem de períodos aquisitivos de férias e seus gozos")
    public PeriodosAquisitivosVo getFeriasByMatriculaContrato(@PathParam("entidade") String entidadeCodigo,
                                                              @PathParam("matricula") Integer matricula,
                                                              @PathParam("contrato") Short contrato) throws BusinessException {

        // The three path values go to the service unchanged.
        List<PeriodoAquisitivoWsVo> result = service.getPeriodoAquisitivoWS(entidadeCodigo, matricula, contrato);

        // Both a null and an empty list count as "not found", so callers never receive a
        // PeriodosAquisitivosVo with no periods.
        if (result == null || result.size() == 0) {
            throw new BusinessException("Nenhum periodo aquisitivo de férias foi encontrado para o trabalhador informado.");
        }

        return new PeriodosAquisitivosVo(result);
    }


}
