/*
 * Maps any exception not taken by a more specific mapper to an HTTP response, and logs it first.
 * Access errors come first: 401 with a Basic challenge when no user is known, otherwise 403.
 * Exceptions with no cause chain get 500 with their message. A Firebird root cause reporting a
 * database shutdown gets 503. All other cases get 500 with the message of the cause's cause, when
 * there is one.
 */
package br.com.zalleto.sipweb.webservices.provider.exception;

import static javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;
import static javax.ws.rs.core.Response.serverError;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBAccessException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.firebirdsql.gds.GDSException;

@Provider
public class GenericExceptionMapper implements ExceptionMapper<Exception> {

    //<editor-fold defaultstate="collapsed" desc="Atributos">
    private static final Logger logger = Logger.getLogger(GenericExceptionMapper.class.getName());

    /**
     * JAX-RS injects the security context of the current request. It is used to tell an anonymous
     * caller from an authenticated one.
     */
    @Context
    private SecurityContext securityContext;
    //</editor-fold>

    @Override
    public Response toResponse(Exception exception) {
        // Every exception is logged at SEVERE with its stack trace, whatever status it ends up
        // with.
        logger.log(Level.SEVERE, exception.toString(), exception);
        Throwable throwable = ExceptionUtils.getRootCause(exception);
        // A request without credentials is asked for them (HTTP Basic, the realm of web.xml's
        // login-config); a user without the role of the operation keeps the forbidden status.
        if (exception instanceof EJBAccessException && securityContext.getUserPrincipal() == null) {
            return Response.status(Response.Status.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Basic realm=\"sipwebservices\"")
                    .entity(exception.getMessage()).build();
        }
        // Only reached with an authenticated principal.
        if (exception instanceof EJBAccessException) {
            return Response.status(Response.Status.FORBIDDEN).entity(exception.getMessage()).build();
        }
        // Either check sends the plain message in both the body and the error-message header. This
        // keeps the branches below from dereferencing a missing cause.
        if (exception.getCause() == null || throwable == null) {
            return Response.status(INTERNAL_SERVER_ERROR)
                    .entity(exception.getMessage())
                    .header("error-message", exception.getMessage())
                    .build();
        } else if ((throwable instanceof GDSException || throwable.getClass().getName().contains("GDSException"))
                && (throwable.getMessage().contains("database") && throwable.getMessage().contains("shutdown"))) {
            // The root cause is matched by class, or by a class name containing GDSException. Its
            // message must contain both "database" and "shutdown".
            return serverError().status(Response.Status.SERVICE_UNAVAILABLE).entity("Atualização crítica em andamento, por favor tente novamente mais tarde.").build();
        } else if (exception instanceof EJBTransactionRolledbackException && exception.getCause().getCause() != null) {
            // The grandcause's message is appended to the body after " - " and also sent as
            // cause-message.
            return Response.status(INTERNAL_SERVER_ERROR)
                    .entity(exception.getMessage() + " - " + exception.getCause().getCause().getMessage())
                    .header("error-message", exception.getMessage())
                    .header("cause-message", exception.getCause().getCause().getMessage())
                    .build();
        } else {
            // The cause is known non-null here. When it has no cause of its own, cause-message is
            // passed as null.
            Throwable cause = exception.getCause().getCause();
            return Response.status(INTERNAL_SERVER_ERROR)
                    .entity(exception.getMessage())
                    .header("error-message", exception.getMessage())
                    .header("cause-message", cause != null ? cause.getMessage() : null)
                    .build();
        }
    }
}
