/*
 * Gives the JAX-RS runtime a Jackson JSON provider whose settings live in one class-wide
 * ObjectMapper, built once when the class loads and handed to every instance by the constructor.
 */
package br.com.zalleto.sipweb.webservices.provider;

import br.com.zalleto.sip.persistence.entity.Concurso;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(MediaType.APPLICATION_JSON)
public class CustomJsonProvider extends JacksonJaxbJsonProvider {

    private static ObjectMapper mapper;

    static {
        mapper = new ObjectMapper();
        // JSON input carrying fields that the target class lacks is read without error.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
        // Dates are written as text, not as numeric timestamps.
        mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        // Properties whose value is null are still written out.
        mapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
        // Attaches the mix-in's ignore list to Concurso without touching the entity class.
        mapper.addMixIn(Concurso.class, ConcursoSemAssociacoes.class);
    }

    /**
     * The concurso resource answers the entity itself; its lazy associations are not loaded there,
     * so they are left out instead of breaking the answer midway.
     */
    @JsonIgnoreProperties({"entidade", "documentoAutorizacao", "editais", "cargos", "comissoes"})
    private abstract static class ConcursoSemAssociacoes {
    }

    public CustomJsonProvider() {
        super();
        // Without this call the inherited default mapper would be used, not the one configured
        // above.
        super.setMapper(mapper);
    }
}
