/*
 * Writes a List of Concurso entities as CSV: a header of code, number and description, then one
 * row per element in list order. Because every list result shares the raw List class, isWriteable
 * picks this writer by the generic element type.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sip.persistence.entity.Concurso;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Writes the public examinations of a body (List of Concurso) as CSV with a CODIGO,NUMERO,DESCRICAO
 * header and one row per concurso.
 */
@Provider
@Produces("text/csv")
public class ConcursosCsvMessageBodyWriter implements MessageBodyWriter<List<Concurso>> {

    @Override
    public void writeTo(List<Concurso> t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
        CsvBuilder csv = new CsvBuilder(entityStream);
        // The three header names pair in order with the three values added per row, so they must
        // change together.
        csv.addColumn("CODIGO")
                .addColumn("NUMERO")
                .addColumn("DESCRICAO");
        for (Concurso c : t) {
            csv.addLine()
                    .addColumn(String.valueOf(c.getCodigo()))
                    .addColumn(c.getNumeroConcurso())
                    .addColumn(c.getDescricao());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Only a parameterized List whose first type argument is exactly Concurso is accepted. A
        // raw List or a list of a subtype or supertype is refused, since genericType carries the
        // element type and type does not.
        return List.class.isAssignableFrom(type) && genericType instanceof ParameterizedType
                && ((ParameterizedType) genericType).getActualTypeArguments()[0] == Concurso.class;
    }

    @Override
    public long getSize(List<Concurso> t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Returns -1, meaning the length is unknown, since the rows are written one by one.
        return -1;
    }
}
