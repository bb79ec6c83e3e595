/*
 * Exposes SipempenhosCtrl rows to callers holding the usuario_scpi role. One handler lists, for a
 * given year, the rows whose reference is closed and that already have an id, flattening each row
 * with its entity and reference into an IntegracaoContabilWsVO. The other fetches one row by id
 * and returns its log blob as Base64. Both query through the injected EntityManager of the
 * sipwebPU unit, with no service layer in between.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.persistence.entity.SipempenhosCtrl;
import br.com.zalleto.sipweb.vo.ws.IntegracaoContabilWsVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;

@Stateless
@Path("/integracao")
public class IntegracaoContabilRestEndPoint {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @GET
    @RolesAllowed("usuario_scpi")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path("ano/{ano}/identificador/{identificador}")
    public Response getId(@PathParam("ano") String ano, @PathParam("identificador") String identificador) {
        Response response;

        List<IntegracaoContabilWsVO> integracaoContabilWsVOList = new ArrayList<>();
        // Returns only rows of the requested year with a closed reference and a non-null id. A row
        // whose identificador is null matches any requested identificador, so asking for "A"
        // yields the rows tagged "A" plus the untagged ones. Results come newest first by year,
        // then month code, then type.
        TypedQuery<SipempenhosCtrl> q = em.createQuery(
                "select ctrl "
                        + "from SipempenhosCtrl ctrl "
                        + " left join fetch ctrl.referencia "
                        + " left join fetch ctrl.entidade "
                        + " where ctrl.referencia.ano = :ano"
                        + " and ctrl.referencia.encerrado = true"
                        + " and ctrl.id is not null "
                        + " and ((ctrl.identificador is null) or (ctrl.identificador = :identificador)) "
                        + " order by ctrl.referencia.ano desc "
                        + ", ctrl.referencia.mesCodigo desc "
                        + ", ctrl.referencia.tipo desc ", SipempenhosCtrl.class);
        q.setParameter("ano", ano);
        q.setParameter("identificador", identificador);
        // An empty result still produces a 200 response with an empty list.
        List<SipempenhosCtrl> sipempenhosCtrlList = q.getResultList();
        for (SipempenhosCtrl sipempenhosCtrl : sipempenhosCtrlList) {
            integracaoContabilWsVOList.add(
                    new IntegracaoContabilWsVO(
                            sipempenhosCtrl.getEntidade().getScpi().getCodigoNoScpi(),
                            sipempenhosCtrl.getEntidade().getCodigo(),
                            sipempenhosCtrl.getEntidade().getNome(),
                            sipempenhosCtrl.getEntidade().getIdentificador(),
                            sipempenhosCtrl.getReferencia().getAno(),
                            sipempenhosCtrl.getReferencia().getMesCodigo(),
                            sipempenhosCtrl.getReferencia().getTipoReferencia().getCodigo(),
                            sipempenhosCtrl.getReferencia().getTipoReferencia().getDescricao(),
                            sipempenhosCtrl.getId(),
                            sipempenhosCtrl.getEmprenhado(),
                            sipempenhosCtrl.getReferencia().getDataPagamento()));
        }
        // The anonymous GenericEntity subclass keeps the List element type past erasure, so JAX-RS
        // can pick a writer for List<IntegracaoContabilWsVO>.
        response = Response.ok(new GenericEntity<List<IntegracaoContabilWsVO>>(integracaoContabilWsVOList) { }).build();

        return response;
    }

    /**
     * Returns the log data of a single row, encoded as Base64 bytes.
     */
    @GET
    @RolesAllowed("usuario_scpi")
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Path("id/{id}")
    public Response getLogdata(@PathParam("id") Integer id) {
        Response response;

        try {
            // The blob is fetch-joined so its data can be read in this same call; getSingleResult
            // throws NoResultException when no row has this id.
            SipempenhosCtrl sipempenhosCtrl = em.createQuery(
                    "select ctrl "
                            + "from SipempenhosCtrl ctrl "
                            + " left join fetch ctrl.siplogBlob "
                            + " where ctrl.id = :id ", SipempenhosCtrl.class)
                    .setParameter("id", id)
                    .getSingleResult();
            byte[] encoded = Base64.encodeBase64(sipempenhosCtrl.getSiplogBlob().getData().getBytes());
            response = Response.ok(encoded).build();
        } catch (NoResultException e) {
            // An unknown id gives a 404 with a plain-text message, e.g. id 42 yields "Nenhum
            // registro encontrado para o id 42".
            response = Response.serverError().status(Response.Status.NOT_FOUND).entity(String.format("Nenhum registro encontrado para o id %d", id)).build();
        } catch (Exception e) {
            // Any other failure, including a row with no blob attached, answers 500 with only the
            // exception message as the body.
            response = Response.serverError().entity(e.getMessage()).build();
        }
        return response;
    }
}
