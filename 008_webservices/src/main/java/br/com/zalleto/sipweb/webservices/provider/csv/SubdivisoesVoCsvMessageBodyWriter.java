/*
 * Gives SubdivisoesWsVo a CSV representation for text/csv: a CODIGO and NOME header, then one line
 * with each subdivisao's code and name.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.SubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.SubdivisoesWsVo;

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
public class SubdivisoesVoCsvMessageBodyWriter
        implements MessageBodyWriter<SubdivisoesWsVo> {

    @Override
    public void writeTo(
            SubdivisoesWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // The runtime's output stream is written to directly and is left open.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("CODIGO")
                .addColumn("NOME");

        // Values go in unconverted, and any exception leaves this method as thrown; an empty list
        // produces the header alone, and five subdivisoes produce six lines.
        for (SubdivisaoWsVo i : t.getSubdivisoes()) {
            csv.addLine()
                    .addColumn(i.getCodigo())
                    .addColumn(i.getNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // The type check is exact, so subclasses are not accepted.
        return type == SubdivisoesWsVo.class;
    }

    @Override
    public long getSize(SubdivisoesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // No length is precomputed, and -1 tells the runtime so.
        return -1;
    }
}
