/*
 * Reports an EntityNotFound as CSV when text/csv is requested: one header line MESSAGE, CODE,
 * CAUSE, then exactly one data line with the three values.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.EntityNotFound;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
@Produces("text/csv")
public class EntityNotFoundCsvMessageBodyWriter implements MessageBodyWriter<EntityNotFound> {

    @Override
    public boolean isWriteable(Class<?> aClass, Type type, Annotation[] annotations, MediaType mediaType) {
        // equals on a Class acts like ==, so subclasses of EntityNotFound are not matched.
        return aClass.equals(EntityNotFound.class);
    }

    @Override
    public long getSize(EntityNotFound entityNotFound,
            Class<?> aClass, Type type, Annotation[] annotations, MediaType mediaType) {
        // The content length is not known beforehand.
        return -1;
    }

    @Override
    public void writeTo(EntityNotFound entityNotFound,
            Class<?> aClass, Type type, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> multivaluedMap, OutputStream outputStream) throws IOException, WebApplicationException {

        try {
            CsvBuilder csv = new CsvBuilder(outputStream);
            csv
                    .addColumn("MESSAGE")
                    .addColumn("CODE")
                    .addColumn("CAUSE");

            // The code goes through String.valueOf, so it is written as text even when it is not a
            // String; message and cause are passed unchanged.
            csv
                    .addLine()
                    .addColumn(entityNotFound.getMessage())
                    .addColumn(String.valueOf(entityNotFound.getCode()))
                    .addColumn(entityNotFound.getCause());
        } catch (Exception e) {
            // Any failure, including an IOException from the stream, leaves as a
            // WebApplicationException, which carries status 500 by default.
            throw new WebApplicationException(e);
        }
    }
}
