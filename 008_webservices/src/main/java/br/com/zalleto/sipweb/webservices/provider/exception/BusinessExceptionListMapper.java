/*
 * Turns a BusinessExceptionList into an HTTP 500 response that has no body. All the list's
 * messages are joined into a single error-message header.
 */
package br.com.zalleto.sipweb.webservices.provider.exception;

import static javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class BusinessExceptionListMapper implements ExceptionMapper<BusinessExceptionList>{
    

    @Override
    public Response toResponse(BusinessExceptionList exception) {
        final BusinessExceptionList bel = (BusinessExceptionList) exception;
        StringBuilder messages = new StringBuilder();
        // Each entry takes its contextual report text when present, otherwise its plain message,
        // with line breaks turned into spaces, and each ends with "; ".
        for(BusinessException be : bel.getExceptions()){
            String message = be.getContextualValuesForReport();
            if(message == null){
                // String.valueOf turns a null message into the text "null" instead of failing on
                // the replace below.
                message = String.valueOf(be.getMessage());
            }
            // For example, entries "a\nb" and one with only message "x" give "a b; x; ".
            messages.append(message.replaceAll("[\\r\\n]+", " ")).append("; ");
        }
        // The joined text travels only in the error-message header; the response has no entity.
        return Response.status(INTERNAL_SERVER_ERROR)
                       .header("error-message", messages)
                       .build();
    }
    

}
