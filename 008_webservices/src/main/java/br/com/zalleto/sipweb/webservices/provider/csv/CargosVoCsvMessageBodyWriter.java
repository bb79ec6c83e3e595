/*
 * Renders a CargosWsVo as a text/csv response: a CODIGO and NOME header line, then one line per
 * cargo in the order getCargos returns them.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.CargoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargosWsVo;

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
public class CargosVoCsvMessageBodyWriter
        implements MessageBodyWriter<CargosWsVo> {

    @Override
    public void writeTo(
            CargosWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // The builder writes to the response stream given by the runtime, and this method neither
        // flushes nor closes it.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("CODIGO")
                .addColumn("NOME");

        // An empty list gives only the header, and three cargos give four lines in all.
        for (CargoWsVo i : t.getCargos()) {
            csv.addLine()
                    .addColumn(i.getCodigo())
                    .addColumn(i.getNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // The class comparison is exact, so a subclass of CargosWsVo is not taken by this writer.
        return type == CargosWsVo.class;
    }

    @Override
    public long getSize(CargosWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 means the length is not known in advance.
        return -1;
    }
}
