/*
 * Lists every document type in XML or JSON through TipoDocumentoWsServiceImpl, for callers holding
 * the sipwebservices.entidade role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sipweb.impl.ws.afastamento.TipoDocumentoWsServiceImpl;
import br.com.zalleto.sipweb.vo.ws.documentacao.TipoDocumentoWsVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Api(tags = "Documentação")
@Stateless
@Path("documentacao")
public class DocumentacaoRestEndPoint {

    @EJB
    TipoDocumentoWsServiceImpl tipoDocumentoWsService;

    @Path("tipodocumento")
    @RolesAllowed("sipwebservices.entidade")
    @GET
    @Produces({"application/xml", "application/json"})
    @ApiOperation("Listagem de tipos de documentos ")
    public List<TipoDocumentoWsVo> getTipos() throws BusinessException {

        List<TipoDocumentoWsVo> tipos = tipoDocumentoWsService.getAll();

        // Unlike the division and entity listings, a null or empty result is not returned as null.
        // It is reported by throwing BusinessException with a message instead of sending a body.
        if (tipos == null || tipos.size() == 0) {
            throw new BusinessException("Nenhum tipo de documento encontrado");
        }

        return tipos;

    }

}
