/*
 * Writes a UnidadesWsVo as CSV for responses negotiated as text/csv. JAX-RS checks isWriteable,
 * gets an unknown size from getSize, then calls writeTo. writeTo streams a CODIGO, NOME header and
 * then one row per unit through a CsvBuilder wrapped around the response stream.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.ws.UnidadeWsVo;
import br.com.zalleto.sipweb.vo.ws.UnidadesWsVo;
import br.com.zalleto.sipweb.webservices.utils.SipWsMediaType;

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
@Produces(SipWsMediaType.TEXT_CSV)
public class UnidadesVoCsvMessageBodyWriter implements MessageBodyWriter<UnidadesWsVo> {
    
    //<editor-fold defaultstate="collapsed" desc="Public Methods">
    @Override
    public void writeTo(UnidadesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType, MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
        CsvBuilder csv = new CsvBuilder(entityStream);
        
        // head
        csv.addColumn("CODIGO").addColumn("NOME");
                
        // unidades
        for(UnidadeWsVo i : t.getUnidades()){
            // Each unit opens a new line before its two columns, so an empty list adds only the
            // header columns.
            csv.addLine()
                    .addColumn(i.getCodigo())
                    .addColumn(i.getNome());
        }
    }
    
    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // The class must match exactly, so subclasses of UnidadesWsVo are not taken by this
        // writer.
        return type == UnidadesWsVo.class;
    }
    
    @Override
    public long getSize(UnidadesWsVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 tells JAX-RS the body length is not known in advance.
        return -1;
    }
    //</editor-fold>
}
