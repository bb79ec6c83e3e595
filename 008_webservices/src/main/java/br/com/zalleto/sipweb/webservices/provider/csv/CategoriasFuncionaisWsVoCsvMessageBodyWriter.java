/*
 * Writes a CategoriasFuncionaisWsVo to a text/csv body: a CODIGO and NOME header, followed by one
 * line per item from getItems, in that order.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.CategoriaFuncionalWsVo;
import br.com.zalleto.sipweb.vo.ws.CategoriasFuncionaisWsVo;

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
public class CategoriasFuncionaisWsVoCsvMessageBodyWriter
        implements MessageBodyWriter<CategoriasFuncionaisWsVo> {

    @Override
    public void writeTo(
            CategoriasFuncionaisWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // Writing goes straight to the runtime's stream, and no flush or close happens here.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("CODIGO")
                .addColumn("NOME");

        // Each item's codigo is turned into text with toString, so it must not be null; there is
        // no try block here, so exceptions leave this method unwrapped.
        for (CategoriaFuncionalWsVo i : t.getItems()) {
            csv.addLine()
                    .addColumn(i.getCodigo().toString())
                    .addColumn(i.getNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Only the exact CategoriasFuncionaisWsVo class is accepted.
        return type == CategoriasFuncionaisWsVo.class;
    }

    @Override
    public long getSize(CategoriasFuncionaisWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 signals that the length is unknown before writing.
        return -1;
    }
}
