/*
 * Writes a DependentesWsVo as a CSV response body. The header is name, CPF, birth date, sex and
 * kinship, followed by one row per element of getDependentes. The kinship column takes the
 * parentesco name rather than a code.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.DependenteWsVo;
import br.com.zalleto.sipweb.vo.ws.DependentesWsVo;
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
 * Writes DependentesWsVo as CSV with a NOME,CPF,DATA_NASCIMENTO,SEXO,PARENTESCO header and one row per dependente.
 */
@Provider
@Produces("text/csv")
public class DependentesWsVoCsvMessageBodyWriter implements MessageBodyWriter<DependentesWsVo> {

    @Override
    public void writeTo(DependentesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
        CsvBuilder csv = new CsvBuilder(entityStream);
        // These five header names line up by position with the five values of each row, so a
        // column added here needs a matching value below.
        csv.addColumn("NOME")
                .addColumn("CPF")
                .addColumn("DATA_NASCIMENTO")
                .addColumn("SEXO")
                .addColumn("PARENTESCO");
        for (DependenteWsVo i : t.getDependentes()) {
            csv.addLine()
                    .addColumn(i.getNome())
                    .addColumn(i.getCpf())
                    .addColumn(i.getDataNascimento())
                    .addColumn(i.getSexo())
                    .addColumn(i.getParentescoNome());
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Matches DependentesWsVo by class identity only, so a subclass is not handled by this
        // writer.
        return type == DependentesWsVo.class;
    }

    @Override
    public long getSize(DependentesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Returns -1 so that the JAX-RS runtime treats the length as unknown.
        return -1;
    }
}
