/*
 * Exports the trabalhadores of a TrabalhadoresWebserviceVo as a text/csv body with sixteen
 * columns, from REGISTRO to SITUACAO_CALCULO, one line per TrabalhadorWebserviceMiniVo. Most
 * fields are written as returned, three are converted with toString, and the two dates go through
 * DateJaxbAdapter. All of the writing sits in one try block, so any failure reaches the runtime as
 * a WebApplicationException.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadoresWebserviceVo;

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
public class TrabalhadoresWebserviceMiniVoCsvMessageBodyWriter
        implements MessageBodyWriter<TrabalhadoresWebserviceVo> {

    @Override
    public void writeTo(
            TrabalhadoresWebserviceVo o,
            Class<?> type,
            Type genericType,
            Annotation[] annotations,
            MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders,
            OutputStream entityStream)
            throws IOException, WebApplicationException {
        try {
            CsvBuilder csv = new CsvBuilder(entityStream);
            // The sixteen header names must stay in the same order as the sixteen values each line
            // adds below, since values are matched to columns only by position.
            csv
                    .addColumn("REGISTRO")
                    .addColumn("MATRICULA")
                    .addColumn("CONTRATO")
                    .addColumn("DATA_ADMISSAO")
                    .addColumn("DATA_DEMISSAO")
                    .addColumn("VINCULO")
                    .addColumn("CARGO_INICIAL")
                    .addColumn("CARGO_ATUAL")
                    .addColumn("DIVISAO")
                    .addColumn("SUBDIVISAO")
                    .addColumn("UNIDADE")
                    .addColumn("CPF")
                    .addColumn("PIS")
                    .addColumn("NOME")
                    .addColumn("CATEGORIA_FUNCIONAL")
                    .addColumn("SITUACAO_CALCULO");

            // Here t is one trabalhador and o the whole response; with an empty list only the
            // header is written.
            for (TrabalhadorWebserviceMiniVo t : o.getTrabalhadores()) {
                // Matricula, contrato and categoriaFuncional need non-null values for toString;
                // the admission and dismissal dates each get a fresh adapter and are written in
                // whatever text form its marshal gives.
                csv
                        .addLine()
                        .addColumn(t.getRegistro())
                        .addColumn(t.getMatricula().toString())
                        .addColumn(t.getContrato().toString())
                        .addColumn(new DateJaxbAdapter().marshal(t.getDataAdmissao()))
                        .addColumn(new DateJaxbAdapter().marshal(t.getDataDemissao()))
                        .addColumn(t.getVinculo())
                        .addColumn(t.getCargoInicial())
                        .addColumn(t.getCargoAtual())
                        .addColumn(t.getDivisao())
                        .addColumn(t.getSubdivisao())
                        .addColumn(t.getUnidade())
                        .addColumn(t.getCpf())
                        .addColumn(t.getPis())
                        .addColumn(t.getNome())
                        .addColumn(t.getCategoriaFuncional().toString())
                        .addColumn(t.getSituacaoCalculo());
            }
        } catch (Exception e) {
            // This covers exceptions from toString, marshal and the stream alike, and a
            // WebApplicationException built this way carries status 500 by default.
            throw new WebApplicationException(e);
        }
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType,
            Annotation[] annotations, MediaType mediaType) {
        // Only the exact TrabalhadoresWebserviceVo class is accepted.
        return type == TrabalhadoresWebserviceVo.class;
    }

    @Override
    public long getSize(TrabalhadoresWebserviceVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 means the size is not known before writing.
        return -1;
    }
}
