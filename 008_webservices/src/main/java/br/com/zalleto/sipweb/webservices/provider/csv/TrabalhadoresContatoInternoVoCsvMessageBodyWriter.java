/*
 * Lists the internal contact data of a TrabalhadoresContatoInternoVo as CSV for text/csv
 * responses: an eight-column header from NOME to TELEFONE_COMERCIAL, then one line per contact
 * returned by getContato, in list order.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sip.persistence.vo.TrabalhadoresContatoInternoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo;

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
public class TrabalhadoresContatoInternoVoCsvMessageBodyWriter
        implements MessageBodyWriter<TrabalhadoresContatoInternoVo> {

    @Override
    public void writeTo(
            TrabalhadoresContatoInternoVo t,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {

        // Output goes to the runtime's stream, which is neither flushed nor closed here.
        CsvBuilder csv = new CsvBuilder(entityStream);
        // This column order fixes the meaning of each value below, so adding, removing or moving a
        // header name requires the same change in the loop.
        csv
                .addColumn("NOME")
                .addColumn("EMAIL")
                .addColumn("EMAIL_PESSOAL")
                .addColumn("RAMAL")
                .addColumn("LOCAL_FISICO")
                .addColumn("DIVISAO")
                .addColumn("FOTO")
                .addColumn("TELEFONE_COMERCIAL");

        // Every field is passed as its getter returns it, with no conversion or formatting; with
        // no contacts only the header is written, and exceptions are not caught.
        for (TrabalhadorContatoInternoVo i : t.getContato()) {
            csv
                    .addLine()
                    .addColumn(i.getNome())
                    .addColumn(i.getEmail())
                    .addColumn(i.getEmailPessoal())
                    .addColumn(i.getRamal())
                    .addColumn(i.getLocalFisico())
                    .addColumn(i.getDivisao())
                    .addColumn(i.getFoto())
                    .addColumn(i.getTelefoneComercial());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Only an exact class match is accepted.
        return type == TrabalhadoresContatoInternoVo.class;
    }

    @Override
    public long getSize(TrabalhadoresContatoInternoVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 means the length is unknown ahead of writing.
        return -1;
    }
}
