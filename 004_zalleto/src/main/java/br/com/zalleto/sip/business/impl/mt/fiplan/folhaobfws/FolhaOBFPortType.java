/*
 * Declares the single remote operation of the folhaOBF service as a Java interface, from which
 * JAX-WS builds the proxies handed out by the three Service classes. A call to
 * incluirFolhaPagamento is wrapped in an incluirFolhaPagamento element that carries the eight
 * parameters in declared order, all in the FolhaOBFWS namespace. The String result is read from
 * the out element of the response wrapper.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace here must agree with the portType in the WSDL that the Service classes
 * load, since getPort binds this interface against it.
 */
@WebService(name = "folhaOBFPortType",
            targetNamespace = "FolhaOBFWS")
@XmlSeeAlso({
    // Listing ObjectFactory brings the request wrapper, the response wrapper and ArrayOfString
    // into the JAXB context used for this port, so dadosServidor can be marshalled.
    ObjectFactory.class
})
public interface FolhaOBFPortType {

    /**
     *
     * @param senha
     * @param codgFolha
     * @param usuario
     * @param exercicioLogin
     * @param dadosServidor
     * @param exercicioFolha
     * @param mesFolha
     * @param uoLogin
     * @return returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "out",
               targetNamespace = "FolhaOBFWS")
    @RequestWrapper(localName = "incluirFolhaPagamento",
                    targetNamespace = "FolhaOBFWS",
                    className = "folhaobfws.IncluirFolhaPagamento")
    @ResponseWrapper(localName = "incluirFolhaPagamentoResponse",
                     targetNamespace = "FolhaOBFWS",
                     className = "folhaobfws.IncluirFolhaPagamentoResponse")
    public String incluirFolhaPagamento(@WebParam(name = "usuario",
                                                  targetNamespace = "FolhaOBFWS") String usuario,
                                        @WebParam(name = "senha",
                                                  targetNamespace = "FolhaOBFWS") String senha,
                                        @WebParam(name = "uoLogin",
                                                  targetNamespace = "FolhaOBFWS") String uoLogin,
                                        @WebParam(name = "exercicioLogin",
                                                  targetNamespace = "FolhaOBFWS") String exercicioLogin,
                                        @WebParam(name = "exercicioFolha",
                                                  targetNamespace = "FolhaOBFWS") String exercicioFolha,
                                        @WebParam(name = "mesFolha",
                                                  targetNamespace = "FolhaOBFWS") String mesFolha,
                                        @WebParam(name = "codgFolha",
                                                  targetNamespace = "FolhaOBFWS") String codgFolha,
                                        @WebParam(name = "dadosServidor",
                                                  targetNamespace = "FolhaOBFWS") ArrayOfString dadosServidor);

}
