/*
 * Gson adapter that only reads. read walks one JSON object, passing each key to
 * CamposNotaEmpenho.getBy and each value, as text, to that constant's read; write always throws
 * UnsupportedOperationException.
 */
package br.com.zalleto.sipweb.vo.go.tcetcm;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NotaEmpenhoTypeAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter jw, Object t) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object read(JsonReader jr) throws IOException {
        NotaEmpenho notaEmpenho = new NotaEmpenho();

        jr.beginObject();

        while (jr.hasNext()) {
            // Each key must be one of the declared campo names, and each value must be a string or
            // number, which nextString returns as text. A repeated key overwrites the earlier
            // value.
            notaEmpenho = CamposNotaEmpenho.getBy(jr.nextName()).read(notaEmpenho, jr.nextString());
        }

        jr.endObject();

        return notaEmpenho;
    }
}
