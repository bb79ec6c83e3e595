/*
 * Produces the CSV form of a DivisoesWsVo for clients asking for text/csv: a CODIGO and NOME
 * header, then one line of code and name per divisao.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.DivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.DivisoesWsVo;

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
public class DivisoesVoCsvMessageBodyWriter
        implements MessageBodyWriter<DivisoesWsVo> {

    @Override
    public void writeTo(
            DivisoesWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // Columns and lines are sent to the entity stream passed in by the runtime, which this
        // method leaves open.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("CODIGO")
                .addColumn("NOME");

        // With no divisoes only the header is written; both values are passed as they come,
        // without conversion.
        for (DivisaoWsVo i : t.getDivisoes()) {
            csv.addLine()
                    .addColumn(i.getCodigo())
                    .addColumn(i.getNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Matches DivisoesWsVo itself and no subclass.
        return type == DivisoesWsVo.class;
    }

    @Override
    public long getSize(DivisoesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 means no size is computed ahead, so none is given to the runtime.
        return -1;
    }
}
