/*
 * Read-only GET endpoints for functional categories: one category by entity and numeric code, or
 * every category of an entity wrapped in a list VO. Both delegate to CadastroParametroService.
 * Both require the sipwebservices.categoria_funcional role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sipweb.vo.ws.CategoriaFuncionalWsVo;
import br.com.zalleto.sipweb.vo.ws.CategoriasFuncionaisWsVo;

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
import javax.ws.rs.core.MediaType;

@Api(tags = "Cadastro")
@Stateless
@Path("/categoria_funcional")
public class CategoriaFuncionalRestEndpoint {

    /**
     * Supplies both the single-category VO and the per-entity list.
     */
    @EJB
    private CadastroParametroService service;

    /**
     * The codigo segment is converted to Integer by JAX-RS. A non-numeric value such as "abc"
     * fails conversion and the request ends in 404 before this method runs.
     */
    @GET
    @Path("/entidade/{entidade}/codigo/{codigo}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @RolesAllowed("sipwebservices.categoria_funcional")
    @ApiOperation(value = "Categoria Funcional da entidade")
    public CategoriaFuncionalWsVo getCategoriaFuncional(
            @PathParam("entidade") String entidade,
            @PathParam("codigo") Integer codigo) {
        // Returns the service result unchanged. A null result is sent as 204 No Content.
        return service.getCategoriaFuncionalWsVo(entidade, codigo);
    }

    /**
     * Lists the entity's functional categories wrapped in CategoriasFuncionaisWsVo, in XML, JSON
     * or CSV.
     */
    @GET
    @Path("/entidade/{entidade}")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, "text/csv"})
    @RolesAllowed("sipwebservices.categoria_funcional")
    @ApiOperation(value = "Listagem dos categoria funcional da entidade")
    public CategoriasFuncionaisWsVo listAll(
            @PathParam("entidade") String entidade) {
        List<CategoriaFuncionalWsVo> result = service.getCategoriasFuncionaisWsVo(entidade);
        // A null or empty list returns null, which gives 204 instead of an empty list document.
        if (result != null && result.size() != 0) {
            return new CategoriasFuncionaisWsVo(result);
        }
        return null;
    }

}
