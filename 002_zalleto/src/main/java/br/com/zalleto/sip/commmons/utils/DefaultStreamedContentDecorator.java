/*
 * Subclasses PrimeFaces DefaultStreamedContent so the type is declared Serializable. Both
 * constructors pass their arguments straight to the parent, with content type and file name
 * optional.
 */
package br.com.zalleto.sip.commmons.utils;

import java.io.InputStream;
import java.io.Serializable;

import org.primefaces.model.DefaultStreamedContent;

public class DefaultStreamedContentDecorator extends DefaultStreamedContent implements Serializable {

    private static final long serialVersionUID = 1L;

    public DefaultStreamedContentDecorator(InputStream is) {
        super(is);
    }

    public DefaultStreamedContentDecorator(InputStream is, String contentType, String name) {
        super(is, contentType, name);
    }

}
