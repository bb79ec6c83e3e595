/*
 * Writes a TrabalhadoresAlteradosVo as CSV for text/csv requests: a header of REGISTRO, MATRICULA
 * and CONTRATO, then one line per trabalhador from getTrabalhadores.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.TrabalhadorAlteradoVo;
import br.com.zalleto.sipweb.vo.TrabalhadoresAlteradosVo;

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
public class TrabalhadoresAlteradosVoCsvMessageBodyWriter
        implements MessageBodyWriter<TrabalhadoresAlteradosVo> {

    @Override
    public void writeTo(
            TrabalhadoresAlteradosVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // The builder targets the runtime's stream, which is not flushed or closed in this method.
        CsvBuilder csv = new CsvBuilder(entityStream);
        csv.addColumn("REGISTRO")
                .addColumn("MATRICULA")
                .addColumn("CONTRATO");

        // Registro is written as given, while matricula and contrato are converted with toString,
        // so both must be non-null; an empty list writes only the header, and with no try block
        // here, exceptions reach the caller as they are.
        for (TrabalhadorAlteradoVo i : t.getTrabalhadores()) {
            csv.addLine()
                    .addColumn(i.getRegistro())
                    .addColumn(i.getMatricula().toString())
                    .addColumn(i.getContrato().toString());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Only the exact TrabalhadoresAlteradosVo class is handled.
        return type == TrabalhadoresAlteradosVo.class;
    }

    @Override
    public long getSize(TrabalhadoresAlteradosVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 marks the size as unknown.
        return -1;
    }
}
