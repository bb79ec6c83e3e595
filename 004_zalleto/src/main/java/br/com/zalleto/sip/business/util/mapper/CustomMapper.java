package br.com.zalleto.sip.business.util.mapper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * JSON conversion of the bodies exchanged with the external APIs. Properties the classes do not
 * declare are ignored when reading.
 */
public class CustomMapper {

    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private CustomMapper() {
    }

    public static String writeValueAsString(Object value) throws IOException {
        return mapper.writeValueAsString(value);
    }

    public static void writeObjectBody(Object value, OutputStream outputStream) throws IOException {
        mapper.writeValue(outputStream, value);
    }

    public static <T> T readObjectBody(InputStream inputStream, Class<T> type) throws IOException {
        return mapper.readValue(inputStream, type);
    }
}
