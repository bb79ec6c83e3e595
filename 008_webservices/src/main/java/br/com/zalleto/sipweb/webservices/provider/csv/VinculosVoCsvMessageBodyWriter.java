/*
 * Writes a VinculosVo as text/csv. The header is CODIGO, NOME, REGIME, followed by one row per
 * link in list order. The output goes through a CsvBuilder opened on the response entity stream.
 */
package br.com.zalleto.sipweb.webservices.provider.csv;

import br.com.zalleto.sip.commons.csv.CsvBuilder;
import br.com.zalleto.sipweb.vo.VinculoVo;
import br.com.zalleto.sipweb.vo.VinculosVo;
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
public class VinculosVoCsvMessageBodyWriter implements MessageBodyWriter<VinculosVo> {

	//<editor-fold defaultstate="collapsed" desc="Public Methods">
	@Override
	public void writeTo(VinculosVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType, MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException, WebApplicationException {
		// The builder wraps the entity stream directly, so rows go to the response as they are
		// added.
		CsvBuilder csv = new CsvBuilder(entityStream);

		// head
		csv.addColumn("CODIGO").addColumn("NOME").addColumn("REGIME");

		// vinculos
		for(VinculoVo vinculo: t.getVinculos()){
			// Column order per row must match the three header columns above, so a change here
			// needs the header changed too.
			csv.addLine()
				.addColumn(vinculo.getCodigo())
				.addColumn(vinculo.getNome())
				.addColumn(vinculo.getRegime());
		}
	}

	@Override
	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// The class must match exactly, so subclasses are not written by this provider.
		return type == VinculosVo.class;
	}

	@Override
	public long getSize(VinculosVo t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// -1 signals an unknown length to JAX-RS.
		return -1;
	}
	//</editor-fold>
}
