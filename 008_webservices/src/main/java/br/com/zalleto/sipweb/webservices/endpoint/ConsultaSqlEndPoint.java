/*
 * Exposes a POST endpoint that runs caller-supplied SQL text through SqlService and returns the
 * rows as JSON. The request body is first checked by validateCommandSQL, which accepts only text
 * whose first word names TipoSQL.SELECT. The service is called only after that check passes. Any
 * exception from either step becomes a 406 response carrying the exception message.
 */
package br.com.zalleto.sipweb.webservices.endpoint;

import br.com.zalleto.sip.business.util.SqlService;
import br.com.zalleto.sip.persistence.util.TipoSQL;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Stateless
@Path("/sql")
public class ConsultaSqlEndPoint {

    @EJB
    private SqlService service;

    @POST
    @RolesAllowed("usuario_scpi")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSelect(@QueryParam("returnEmpty") boolean returnEmpty, String query) {
        Response response;

        try {
            validateCommandSQL(query);
            // returnEmpty is forwarded unchanged, and the four trailing arguments are left null.
            List<Map<String, Object>> result = service.executeSelectQuery(query, returnEmpty, null, null, null, null);
            // A null or empty row list gives 204 No Content rather than 200 with an empty array.
            if (result != null && !result.isEmpty()) {
                response = Response.ok(result).build();
            } else {
                response = Response.noContent().build();
            }
        } catch (Exception e) {
            // serverError() starts a 500 builder, but status() replaces that code, so validation
            // and service failures alike reach the client as 406 Not Acceptable with only the
            // message text.
            response = Response.serverError().status(Response.Status.NOT_ACCEPTABLE).entity(e.getMessage()).build();
        }

        return response;
    }

    private void validateCommandSQL(String sql) throws SQLException {

        // A whitespace-only body passes this check, but it trims to an empty first word, which
        // valueOf rejects below.
        if (sql == null || sql.isEmpty()) {
            throw new SQLException("Nenhum comando SQL encontrado.", new Throwable("Comando SLQ nulo"));
        }

        final List<TipoSQL> commandsPermited = Arrays.asList(TipoSQL.SELECT);

        // Takes the text before the first whitespace character after trimming, uppercased: "
        // select a from t" gives "SELECT", and "select\n*" also gives "SELECT" because \s matches
        // line breaks.
        String commandSQL = sql.trim().split("\\s")[0].toUpperCase();

        try {
            if (!Arrays.asList(TipoSQL.values()).contains(TipoSQL.valueOf(commandSQL))) {
                throw new SQLException("Comando SQL inválido.", new Throwable(String.format("O comando SQL '%s' não existe", commandSQL)));
            }

            // SELECT is the only entry in the allowed list, so a word that names any other TipoSQL
            // constant is refused with a "not permitted" message.
            if (!commandsPermited.contains(TipoSQL.valueOf(commandSQL))) {
                throw new SQLException(String.format("O comando SQL '%s' não é permitido.", commandSQL), new Throwable(String.format("O comando SQL '%s' não é permitido", commandSQL)));
            }

        } catch (IllegalArgumentException e) {
            // valueOf throws IllegalArgumentException when the first word is not an enum constant
            // name, such as "DROPX" or an empty string. It is rewrapped so the caller sees an
            // SQLException like the other rejections.
            throw new SQLException(String.format("Comando SQL '%s' inválido.", commandSQL), new Throwable(String.format("O comando SQL '%s' não existe", commandSQL)));
        }

    }

}
