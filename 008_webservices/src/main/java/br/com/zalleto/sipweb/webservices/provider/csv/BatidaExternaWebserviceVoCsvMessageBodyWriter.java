/*
 * Streams a BatidaExternaWebserviceVo as the CSV body of a JAX-RS response. The runtime calls
 * isWriteable to choose this writer, then getSize, then writeTo. writeTo writes a header row and
 * then one row per entry of getBatidas.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWsVo;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWebserviceVo;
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

/**
 * Writes BatidaExternaWebserviceVo as CSV with a NUMERO_CARTAO,DATA_HORA,TIPO_BATIDA,IP header and one row per batida.
 */
@Provider
@Produces("text/csv")
public class BatidaExternaWebserviceVoCsvMessageBodyWriter implements MessageBodyWriter<BatidaExternaWebserviceVo> {

    @Override
    public void writeTo(BatidaExternaWebserviceVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
        CsvBuilder csv = new CsvBuilder(entityStream);
        // Header names are added before the first addLine and in the same order as the row values
        // below, so reordering one list without the other shifts the columns.
        csv.addColumn("NUMERO_CARTAO")
                .addColumn("DATA_HORA")
                .addColumn("TIPO_BATIDA")
                .addColumn("IP");
        for (BatidaExternaWsVo i : t.getBatidas()) {
            csv.addLine()
                    .addColumn(i.getNumeroCartao())
                    .addColumn(i.getDataHora())
                    .addColumn(String.valueOf(i.getTipoBatida()))
                    .addColumn(i.getIp());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Requires an exact class match, so subclasses of the value object are not handled by this
        // writer.
        return type == BatidaExternaWebserviceVo.class;
    }

    @Override
    public long getSize(BatidaExternaWebserviceVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 tells the runtime that the length is not known before writing.
        return -1;
    }
}
