/*
 * Intercepts JSF exceptions ahead of the default handler and decides, for each queued event,
 * whether to redirect, show a message or record details for an error page. handle() walks the
 * unhandled event queue, removes the events it resolves, and passes whatever is left to the
 * wrapped handler at the end. addToErroPage copies the exception, request URL, timestamp, Ajax
 * flag and stack trace into the session map.
 */
package br.com.zalleto.sip.jsf.exception;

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
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.firebirdsql.gds.GDSException;
import org.omnifaces.util.Exceptions;
import org.omnifaces.util.Faces;
import org.omnifaces.util.FacesLocal;

public class SipExceptionHandler extends ExceptionHandlerWrapper {

	/**
	 * Session map keys written by addToErroPage, stored alongside the standard
	 * javax.servlet.error.* names.
	 */
	public static final String STACK_TRACE = "sip-exception-stack-trace";
	public static final String EXCEPTION_TIMESTAMP = "sip-exception-timestamp";
	public static final String IS_AJAX = "sip-exception-is-ajax";

	private ExceptionHandler wrapped;

	public SipExceptionHandler(ExceptionHandler wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public ExceptionHandler getWrapped() {
		return this.wrapped;
	}

	@Override
	public void handle() throws FacesException {

		Iterable<ExceptionQueuedEvent> events = wrapped.getUnhandledExceptionQueuedEvents();
		Iterator<ExceptionQueuedEvent> it = events.iterator();

		while (it.hasNext()) {

			ExceptionQueuedEvent event = it.next();

			ExceptionQueuedEventContext eqec = event.getContext();
			FacesContext context = eqec.getContext();
			NavigationHandler navHandler = context.getApplication().getNavigationHandler();

			// An expired view sends the user to login with expired=true, and the finally block
			// removes the event even if navigation throws.
			if (eqec.getException() instanceof ViewExpiredException) {
				try {
					navHandler.handleNavigation(context, null, "login?faces-redirect=true&expired=true");
				} finally {
					it.remove();
				}
			} else {
				
				Throwable throwable;
				// Decisions use the innermost cause, so a BusinessException wrapped in another
				// exception is still recognised. If the lookup fails, throwable is null and the
				// generic branch runs.
				try {
					throwable = ExceptionUtils.getRootCause(eqec.getException());
				} catch (Exception e) {
					throwable = null;
				}

				if (throwable instanceof BusinessException) {
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_ERROR, null, throwable.getMessage()));
					// renderResponse skips the remaining lifecycle phases and redisplays the
					// current view with the global message.
					context.renderResponse();
					it.remove();

				} else if (throwable != null
						&& (throwable instanceof GDSException
								|| throwable.getClass().getName().contains("GDSException"))
						&& throwable.getMessage().contains("database")
						&& throwable.getMessage().contains("shutdown")) {

					// Database shutdown errors are recognised by class name and by both words
					// appearing in the message, and they go to the atualizacao page. Ajax requests
					// navigate with a redirect, and full requests get an external redirect. The
					// event is removed only when these steps succeed; otherwise it stays queued
					// for the wrapped handler.
					try {
						context.validationFailed();
						addToErroPage(event);

						if (context.getPartialViewContext().isAjaxRequest()) {
							navHandler.handleNavigation(context, null, "/atualizacao?faces-redirect=true");
						} else {
							FacesContext.getCurrentInstance().getExternalContext()
									.redirect(Faces.getExternalContext().getRequestContextPath() + "/atualizacao.xhtml");
						}

						it.remove();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					
					try {
						context.validationFailed();
						addToErroPage(event);

						// Only Ajax requests are redirected to /error and removed here. For full
						// requests the event stays queued, and wrapped.handle() processes it after
						// the details have been stored.
						if (context.getPartialViewContext().isAjaxRequest()) {
							navHandler.handleNavigation(context, null, "/error?faces-redirect=true");
							it.remove();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// In the development project stage every event's stack trace is printed, whichever
			// branch handled it.
			if (Faces.isDevelopment()) {
				eqec.getException().printStackTrace();
			}
		}
		wrapped.handle();
	}

	/**
	 * Stores the details of the given event's exception in the session map for the error page.
	 *
	 * @param event
	 *            The involved exception queued event.
	 * @throws IOException
	 *             When closing the stack trace buffer fails.
	 */
	private void addToErroPage(ExceptionQueuedEvent event) throws IOException {
		FacesContext context = Faces.getContext();
		HttpServletRequest request = FacesLocal.getRequest(context);
		Throwable exception = event.getContext().getException();

		// An AbortProcessingException records nothing, leaving any previously stored details in
		// place.
		if (exception instanceof AbortProcessingException) {
			return;
		}

		exception = Exceptions.unwrap(exception);

		// Despite the variable name, these entries go to the session map, so they outlive the
		// current request and are still there after the redirect.
		Map<String, Object> appMap = context.getExternalContext().getSessionMap();

		appMap.put("javax.servlet.error.exception", exception);
		appMap.put("javax.servlet.error.exception_type", exception.getClass());
		if (exception.getMessage() != null) {
			// Newlines become spaces so the message stays on one line, and a null message leaves
			// this key unset.
			appMap.put("javax.servlet.error.message", exception.getMessage().replace("\n", " "));
		}
		appMap.put("javax.servlet.error.request_uri", request.getRequestURL());
		appMap.put("javax.servlet.error.status_code", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		appMap.put(EXCEPTION_TIMESTAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		// The Ajax flag is stored as the string "true" or "false", not as a Boolean.
		appMap.put(IS_AJAX, Boolean.valueOf(context.getPartialViewContext().isAjaxRequest()).toString());

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			PrintStream s = new PrintStream(out);
			exception.printStackTrace(s);

			appMap.put(STACK_TRACE, out.toString());
		} finally {
			out.close();
			out.flush();
		}
	}
}
