/*
 * Reads a text file line by line, in the platform charset, and closes it when used in
 * try-with-resources. A file that cannot be opened throws UncheckedIOException.
 */
package br.com.zalleto.sip.commons.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class SIPLineIterator implements Iterator<String>, AutoCloseable {

    private final LineIterator lines;

    private SIPLineIterator(LineIterator lines) {
        this.lines = lines;
    }

    public static SIPLineIterator of(File file) {
        try {
            return new SIPLineIterator(FileUtils.lineIterator(file, Charset.defaultCharset().name()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    /**
     * Past the last line this throws NoSuchElementException.
     */
    @Override
    public String next() {
        return lines.next();
    }

    @Override
    public void close() {
        LineIterator.closeQuietly(lines);
    }
}
