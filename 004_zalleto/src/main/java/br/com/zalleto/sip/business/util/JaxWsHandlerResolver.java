/*
 * A HandlerResolver that gives every port a one-handler chain. The handler serializes each SOAP
 * message and logs it at INFO, labelled as sent or received according to the outbound flag. Normal
 * messages and faults go through the same log method, and both callbacks return true, so the
 * messages pass on unchanged.
 */
package br.com.zalleto.sip.business.util;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.PortInfo;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Debug handler chain for JAX-WS clients: every SOAP message sent or received, faults included, is
 * written to the log.
 */
public class JaxWsHandlerResolver implements HandlerResolver {

    private static final Logger logger = Logger.getLogger(JaxWsHandlerResolver.class.getName());

    @Override
    @SuppressWarnings("rawtypes")
    public List<Handler> getHandlerChain(PortInfo portInfo) {
        // A new handler for each port; the handler keeps no state of its own.
        return Collections.<Handler>singletonList(new LoggingHandler());
    }

    private static class LoggingHandler implements SOAPHandler<SOAPMessageContext> {

        @Override
        public boolean handleMessage(SOAPMessageContext context) {
            log(context);
            // Returning true lets processing go on along the chain.
            return true;
        }

        @Override
        public boolean handleFault(SOAPMessageContext context) {
            log(context);
            return true;
        }

        @Override
        public void close(MessageContext context) {
        }

        @Override
        public Set<QName> getHeaders() {
            // The handler claims no headers, so it marks no mustUnderstand header as understood.
            return Collections.emptySet();
        }

        private void log(SOAPMessageContext context) {
            // When the property is missing, the message counts as received, because only
            // Boolean.TRUE gives true.
            boolean outbound = Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                context.getMessage().writeTo(out);
                logger.log(Level.INFO, "{0}: {1}", new Object[]{outbound ? "SOAP enviado" : "SOAP recebido", out.toString("UTF-8")});
            } catch (Exception e) {
                // A failure while writing or decoding the message is logged as a warning and
                // swallowed, so logging never interrupts the call.
                logger.log(Level.WARNING, "Não foi possível registrar a mensagem SOAP", e);
            }
        }
    }
}
