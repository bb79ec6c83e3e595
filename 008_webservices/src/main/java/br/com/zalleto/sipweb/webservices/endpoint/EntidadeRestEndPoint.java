/*
 * Lists all entities as EntidadesWsVo in XML, JSON or CSV for callers with the
 * sipwebservices.entidade role, fetching the list from CadastroEntidadeService.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sipweb.vo.ws.EntidadeWsVo;
import br.com.zalleto.sipweb.vo.ws.EntidadesWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Api(tags = "Cadastro")
@Stateless
@Path("entidade")
public class EntidadeRestEndPoint {

    @EJB
    private CadastroEntidadeService service;

    @GET
    @Produces({"application/xml", "application/json", "text/csv"})
    @RolesAllowed("sipwebservices.entidade")
    @ApiOperation("Listagem de entidades")
    public EntidadesWsVo getEntidades() {
        List<EntidadeWsVo> result = service.getEntidadesWsVo();
        // A null or empty list gives a null return, which JAX-RS sends as 204 No Content, so the
        // wrapper is only built around at least one entity.
        if (result == null || result.size() == 0) {
            return null;
        }
        return new EntidadesWsVo(result);
    }

}
