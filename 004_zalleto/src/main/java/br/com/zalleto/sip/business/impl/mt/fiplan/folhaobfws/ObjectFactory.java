package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB uses to create the schema-bound types of this package. It is named in the port's
 * XmlSeeAlso.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link IncluirFolhaPagamento }
     *
     */
    public IncluirFolhaPagamento createIncluirFolhaPagamento() {
        return new IncluirFolhaPagamento();
    }

    /**
     * Create an instance of {@link ArrayOfString }
     *
     */
    public ArrayOfString createArrayOfString() {
        return new ArrayOfString();
    }

    /**
     * Create an instance of {@link IncluirFolhaPagamentoResponse }
     *
     */
    public IncluirFolhaPagamentoResponse createIncluirFolhaPagamentoResponse() {
        return new IncluirFolhaPagamentoResponse();
    }

}
