/*
 * GET endpoints for public hiring contests (concursos): one fetches a digital PDF document by
 * numeric id, the other lists an entity's contests. Unlike the other endpoints, an empty result
 * here throws BusinessException instead of returning null. Both require the
 * sipwebservices.entidade role.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.business.impl.DocumentoDigitalPdfService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Concurso;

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

@Api(tags = "Concurso")
@Stateless
@Path("concurso")
public class ConcursoRestEndPoint {

    /**
     * Container-injected service that fetches the stored PDF document by id.
     */
    @EJB
    DocumentoDigitalPdfService documentoDigitalPdfService;

    /**
     * Container-injected service that lists contests by entity code.
     */
    @EJB
    ConcursoService concursoService;

    @Path("documentoDigitalPDF/{idPdf}")
    @RolesAllowed("sipwebservices.entidade")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "text/csv"})
    @ApiOperation(value = "Listagem de documento digital por id")
    public Object getDocumentoDigital(@PathParam("idPdf") String idPdf) throws BusinessException {
        // idPdf comes in as a String and is converted with Integer.parseInt. A non-numeric value
        // throws NumberFormatException from here, before the service is called.
        Object doc = documentoDigitalPdfService.getDocumentoDigitalPDF2(Integer.parseInt(idPdf));
        // A non-null document is returned as-is. A null one is reported by throwing
        // BusinessException.
        if (doc != null && !doc.equals(null)) {
            return doc;
        } else {
            throw new BusinessException("Nenhum documento encontrado");
        }
    }

    @Path("entidade/{entidade}")
    @RolesAllowed("sipwebservices.entidade")
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "text/csv"})
    @ApiOperation(value = "Listagem de concursos por entidade")
    public List<Concurso> getConcursos(
            @PathParam("entidade") String entidade) throws BusinessException {
        // Returns the entity's contest entities, which are serialized directly without a wrapper
        // VO.
        List<Concurso> concursos = concursoService.getConcursosByEntidade(entidade);
        // Both a null and an empty list throw BusinessException, so the caller never receives an
        // empty array.
        if (concursos != null && !concursos.equals(null) && concursos.size() != 0) {
            return concursos;
        } else {
            throw new BusinessException("Nenhum documento encontrado");
        }
    }
}
