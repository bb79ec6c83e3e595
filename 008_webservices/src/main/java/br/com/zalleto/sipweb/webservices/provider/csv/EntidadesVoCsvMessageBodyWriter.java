/*
 * Serializes an EntidadesWsVo to CSV for text/csv responses, writing a CODIGO and NOME header and
 * then each entidade's code and name on its own line.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.EntidadeWsVo;
import br.com.zalleto.sipweb.vo.ws.EntidadesWsVo;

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
public class EntidadesVoCsvMessageBodyWriter
        implements MessageBodyWriter<EntidadesWsVo> {

    @Override
    public void writeTo(
            EntidadesWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // The builder is bound to the response stream from the runtime; no flush or close is done
        // in this class.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("CODIGO")
                .addColumn("NOME");

        // Lines follow the order of the list from getEntidades, so two entidades yield a header
        // plus two data lines.
        for (EntidadeWsVo i : t.getEntidades()) {
            csv.addLine()
                    .addColumn(i.getCodigo())
                    .addColumn(i.getNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // This is an identity check on the class, so only EntidadesWsVo itself qualifies.
        return type == EntidadesWsVo.class;
    }

    @Override
    public long getSize(EntidadesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Returning -1 leaves the body length undetermined before writing.
        return -1;
    }
}
