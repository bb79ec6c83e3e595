/*
 * JAX-WS endpoint interface of the ifPonto port, with four operations, one for each pack type. RPC
 * style wraps each call in an element named after the operation, carrying one part named pack; the
 * reply holds a part named return of type ResultArray. @XmlSeeAlso adds ObjectFactory to the JAXB
 * context, so the element declarations behind the @XmlElementRef fields are known.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Service endpoint interface of the ifPonto port. Each operation takes one pack (credentials plus
 * the workers) and answers one Result per worker.
 */
@WebService(name = "ifPonto", targetNamespace = "urn:ifPonto")
@SOAPBinding(style = SOAPBinding.Style.RPC)
@XmlSeeAlso({
    ObjectFactory.class
})
public interface IfPonto {

    @WebMethod
    @WebResult(name = "return", partName = "return")
    public ResultArray registrarFuncionario(@WebParam(name = "pack", partName = "pack") RegistrarFuncionarioPack pack);

    @WebMethod
    @WebResult(name = "return", partName = "return")
    public ResultArray demissao(@WebParam(name = "pack", partName = "pack") DemissaoPack pack);

    @WebMethod
    @WebResult(name = "return", partName = "return")
    public ResultArray transferencia(@WebParam(name = "pack", partName = "pack") TransferenciaPack pack);

    @WebMethod
    @WebResult(name = "return", partName = "return")
    public ResultArray afastamento(@WebParam(name = "pack", partName = "pack") AfastamentoPack pack);

}
