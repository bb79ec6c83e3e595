/*
 * Writes a RepreensoesWebserviceVo as CSV. The header has thirteen columns covering the
 * repreensao's code, the reprimanded and the reprimanding worker (body, registration, matrícula,
 * contract, name), its text and its date, followed by one row per element of getRepreensoes.
 * Numeric fields become text or null, and the date passes through DateJaxbAdapter. Any failure
 * while writing reaches the runtime as a WebApplicationException.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sipweb.vo.ws.RepreensaoWebserviceMiniVo;
import br.com.zalleto.sipweb.vo.ws.RepreensoesWebserviceVo;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Writes RepreensoesWebserviceVo as CSV with one row per repreensao, dates formatted by
 * DateJaxbAdapter.
 */
@Provider
@Produces("text/csv")
public class RepreensoesWebserviceVoCsvMessageBodyWriter implements MessageBodyWriter<RepreensoesWebserviceVo> {

    @Override
    public void writeTo(RepreensoesWebserviceVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
        // The whole write is wrapped, so any exception, the stream's IOException included, is
        // rethrown as a WebApplicationException.
        try {
            CsvBuilder csv = new CsvBuilder(entityStream);
            // Thirteen header names here pair in order with the thirteen values of each row below.
            csv.addColumn("CODIGO")
                    .addColumn("ENTIDADE_REPREENDIDO")
                    .addColumn("REGISTRO_REPREENDIDO")
                    .addColumn("MATRICULA_REPREENDIDO")
                    .addColumn("CONTRATO_REPREENDIDO")
                    .addColumn("NOME_REPREENDIDO")
                    .addColumn("ENTIDADE_REPREENSOR")
                    .addColumn("REGISTRO_REPREENSOR")
                    .addColumn("MATRICULA_REPREENSOR")
                    .addColumn("CONTRATO_REPREENSOR")
                    .addColumn("NOME_REPREENSOR")
                    .addColumn("REPREENSAO")
                    .addColumn("DATA_REPREENSAO");
            for (RepreensaoWebserviceMiniVo i : t.getRepreensoes()) {
                csv.addLine()
                        .addColumn(Objects.toString(i.getCodigo(), null))
                        .addColumn(i.getEntidadeRepreendido())
                        .addColumn(i.getRegistroRepreendido())
                        .addColumn(Objects.toString(i.getMatriculaRepreendido(), null))
                        .addColumn(Objects.toString(i.getContratoRepreendido(), null))
                        .addColumn(i.getNomeRepreendido())
                        .addColumn(i.getEntidadeRepreensor())
                        .addColumn(i.getRegistroRepreensor())
                        .addColumn(Objects.toString(i.getMatriculaRepreensor(), null))
                        .addColumn(Objects.toString(i.getContratoRepreensor(), null))
                        .addColumn(i.getNomeRepreensor())
                        .addColumn(i.getRepreensao())
                        .addColumn(new DateJaxbAdapter().marshal(i.getDataRepreensao()));
            }
        } catch (Exception e) {
            // WebApplicationException built from only a cause carries status 500.
            throw new WebApplicationException(e);
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Requires an exact class match, so subclasses are not written by this writer.
        return type == RepreensoesWebserviceVo.class;
    }

    @Override
    public long getSize(RepreensoesWebserviceVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Returns -1, meaning the body length is unknown in advance.
        return -1;
    }
}
