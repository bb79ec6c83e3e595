/*
 * Wraps the JSF exception handler and sorts each queued exception event before the wrapped handler
 * sees it. In handle(), a ViewExpiredException redirects to login, and a BusinessException root
 * cause becomes a global error message on the current view. A Firebird GDS root cause whose
 * message mentions database shutdown sends the user to the update error page. Any other exception
 * gets an ajax-only redirect to /erro/500. The last two paths first call addToErroPage, which
 * stores the exception details in the session map. Events that handle() removes are dropped from
 * the queue, and the wrapped handler's handle() then processes whatever remains.
 */
package br.com.zalleto.sip.jsf;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.application.ViewExpiredException;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.ExceptionQueuedEventContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.firebirdsql.gds.GDSException;
import org.omnifaces.util.Exceptions;
import org.omnifaces.util.Faces;
import org.omnifaces.util.FacesLocal;

public class SipwebExceptionHandler extends ExceptionHandlerWrapper {

    /**
     * Session-map keys that addToErroPage writes alongside the standard servlet error attribute
     * names.
     */
    public static final String STACK_TRACE = "sipweb-exception-stack-trace";
    public static final String EXCEPTION_TIMESTAMP = "sipweb-exception-timestamp";
    public static final String IS_AJAX = "sipweb-exception-is-ajax";
    /**
     * The handler supplied by the factory. handle() iterates its queue and calls its handle()
     * last.
     */
    private ExceptionHandler wrapped;

    public SipwebExceptionHandler(ExceptionHandler wrapped) {
        super();
        this.wrapped = wrapped;
    }

    @Override
    public ExceptionHandler getWrapped() {
        return this.wrapped;
    }

    @Override
    public void handle() throws FacesException {
        ExceptionQueuedEvent event;
        // Iterating the wrapped handler's own queue lets it.remove() drop handled events, so the
        // final wrapped.handle() sees only the rest.
        Iterable<ExceptionQueuedEvent> unhandledExList = this.wrapped.getUnhandledExceptionQueuedEvents();
        for (Iterator<ExceptionQueuedEvent> it = unhandledExList.iterator(); it.hasNext();) {
            event = it.next();
            ExceptionQueuedEventContext eqec = event.getContext();

            FacesContext context = eqec.getContext();

            NavigationHandler navHandler = context.getApplication().getNavigationHandler();

            //handle the exception
            if (eqec.getException() instanceof ViewExpiredException) {
                //redirect the user to the login page and break navigation
                try {

                    // faces-redirect=true makes this a redirect rather than a forward, and
                    // expired=true travels as a query parameter to the login page.
                    navHandler.handleNavigation(context, null, "login?faces-redirect=true&expired=true");
                } finally {
                    //remove it from queue
                    it.remove();
                }
            } else {
                Throwable throwable = null;
                try {
                    // If the lookup throws, throwable stays null and the event falls through to
                    // the last branch.
                    throwable = ExceptionUtils.getRootCause(eqec.getException());
                } catch (Exception e) {
                }

                /**
                 * *********************************************************************************************************
                 * Tratamento da Exception
                 * **********************************************************************************************************
                 */
                if (throwable instanceof BusinessException) {
                    // The message has a null client id, so it is global; its summary is null and
                    // its detail is the root cause's text. renderResponse jumps straight to
                    // rendering so the current view shows the message.
                    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null, throwable.getMessage()));
                    context.renderResponse();
                    it.remove();
                } else if (throwable != null && ((throwable instanceof GDSException) || throwable.getClass().getName().contains("GDSException")) && throwable.getMessage().contains("database") && throwable.getMessage().contains("shutdown")) {
                    try {
                        context.validationFailed();
                        addToErroPage(event);
                        if (context.getPartialViewContext().isAjaxRequest()) {
                            // Ajax requests redirect through a navigation outcome, while full
                            // requests are sent directly to the .xhtml page under the context
                            // path.
                            navHandler.handleNavigation(context, null, "/erro/atualizacao?faces-redirect=true");
                        } else {
                            FacesContext.getCurrentInstance().getExternalContext().redirect(Faces.getExternalContext().getRequestContextPath() + "/erro/atualizacao.xhtml");
                        }
                        // The event is removed only after navigation succeeds. If any step throws,
                        // the trace is printed and the event stays queued for the wrapped handler.
                        it.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        context.validationFailed();
                        addToErroPage(event);
                        if (context.getPartialViewContext().isAjaxRequest()) {
                            // Only the ajax path removes the event. For a full request, the event
                            // stays queued and the wrapped handler deals with it after the session
                            // attributes are set.
                            navHandler.handleNavigation(context, null, "/erro/500?faces-redirect=true");
                            it.remove();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // In the development project stage, this prints every event's exception, including
            // ones already handled above.
            if (Faces.isDevelopment()) {
                eqec.getException().printStackTrace();
            }
        }

        //at this point, the queue will not contain any ViewExpiredEvents. 
        //therefore, let the parent handle them.
        this.wrapped.handle();
    }

    /**
     * Returns without storing anything for AbortProcessingException. Otherwise it unwraps the
     * exception with OmniFaces and puts its type, message, request URL, status 500, timestamp,
     * ajax flag and stack trace into the session map.
     */
    private void addToErroPage(ExceptionQueuedEvent event) throws IOException {
        FacesContext context = Faces.getContext();
        HttpServletRequest request = FacesLocal.getRequest(context);

        Throwable exception = event.getContext().getException();

        if (exception instanceof AbortProcessingException) {
            return; // No need to log/persist/whatever AbortProcessingException. 
        }
        exception = Exceptions.unwrap(exception);

        // Prepare attributes for the /error page.
        Map<String, Object> appMap = UtilMB.getInstance().getFacesContext().getExternalContext().getSessionMap();
        appMap.put("javax.servlet.error.exception", exception);
        appMap.put("javax.servlet.error.exception_type", exception.getClass());
        if (exception.getMessage() != null) {
            // Newlines become spaces so the message fits on one line. With a null message this key
            // is not written, so any earlier value in the session stays.
            appMap.put("javax.servlet.error.message", exception.getMessage().replace("\n", " "));
        }
        appMap.put("javax.servlet.error.request_uri", request.getRequestURL());
        appMap.put("javax.servlet.error.status_code", 500);
        appMap.put(EXCEPTION_TIMESTAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        // The ajax flag is stored as the string "true" or "false", not as a Boolean.
        appMap.put(IS_AJAX, Boolean.valueOf(context.getPartialViewContext().isAjaxRequest()).toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PrintStream s = new PrintStream(out);
            // printStackTrace writes the trace into the in-memory buffer, which is then stored in
            // the session as text.
            exception.printStackTrace(s);
            appMap.put(STACK_TRACE, out.toString());
        } finally {
            out.close();
            out.flush();
        }

    }

}
