/*
 * Turns the frequencias of a FrequenciasWsVo into a text/csv body with seven columns, ENTIDADE
 * through CHAVE, one line per FrequenciaVO. The two dates are converted to text by
 * DateJaxbAdapter, and the whole write is wrapped, so any failure reaches the runtime as a
 * WebApplicationException.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sipweb.vo.FrequenciaVO;
import br.com.zalleto.sipweb.vo.ws.FrequenciasWsVo;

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
public class FrequenciasVoCsvMessageBodyWriter
        implements MessageBodyWriter<FrequenciasWsVo> {

    @Override
    public void writeTo(
            FrequenciasWsVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {
        try {
            CsvBuilder csv = new CsvBuilder(entityStream);
            // Header order must match the order of the addColumn calls in the loop, since nothing
            // but position ties a value to its column name.
            csv.addColumn("ENTIDADE")
                    .addColumn("REGISTRO")
                    .addColumn("DATA_INICIAL")
                    .addColumn("DATA_FINAL")
                    .addColumn("TIPO")
                    .addColumn("SUBTIPO")
                    .addColumn("CHAVE");

            for (FrequenciaVO i : t.getFrequencias()) {
                // A new adapter is made for each date, and DATA_INICIAL and DATA_FINAL are written
                // in whatever text form its marshal returns.
                csv.addLine()
                        .addColumn(i.getEntidade())
                        .addColumn(i.getRegistro())
                        .addColumn(new DateJaxbAdapter().marshal(i.getDataInicial()))
                        .addColumn(new DateJaxbAdapter().marshal(i.getDataFinal()))
                        .addColumn(i.getTipo())
                        .addColumn(i.getSubtipo())
                        .addColumn(i.getChave());
            }
        } catch (Exception e) {
            // The wrapping also covers exceptions from marshal and from the stream, so none of
            // them pass through unchanged.
            throw new WebApplicationException(e);
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Accepts FrequenciasWsVo only by exact class.
        return type == FrequenciasWsVo.class;
    }

    @Override
    public long getSize(FrequenciasWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 means the body size is unknown ahead of writing.
        return -1;
    }
}
