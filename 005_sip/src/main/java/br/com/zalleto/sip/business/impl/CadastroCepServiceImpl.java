/*
 * Looks up an address from a CEP, or a CEP from an address, through an external REST service whose
 * base URL comes from the sip.cep.url system property. Both public methods share one private
 * helper. The helper takes an untyped value plus a flag that picks the direction, and the callers
 * cast its result back. HTTP failures are turned into plain Exceptions with user-facing messages.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.cep.EnderecoConsultaCep;
import br.com.zalleto.sip.business.api.CadastroCepService;
import br.com.zalleto.sip.persistence.entity.Endereco;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

@Stateless
public class CadastroCepServiceImpl implements CadastroCepService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public EnderecoConsultaCep getEnderecoByCep(String cep) throws Exception {
		return (EnderecoConsultaCep) getEndereco(cep, false);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public String getCepByEndereco(Endereco endereco) throws Exception {
		return (String) getEndereco(endereco, true);
	}

	/**
	 * When onlyCep is true the value must be an Endereco and a String comes back; otherwise
	 * value.toString() is the CEP and an EnderecoConsultaCep comes back.
	 */
	private Object getEndereco(final Object value, final boolean onlyCep) throws Exception {
		ClientConfig clientConfig = new DefaultClientConfig();
		Client client = Client.create(clientConfig);
		WebResource service = client.resource(UriBuilder.fromUri(System.getProperty("sip.cep.url", "http://cep.example:5665/cep/consulta/")).build());
		try {
			if (onlyCep) {
				Endereco endereco = (Endereco) value;
				
				// Builds endereco/uf/{uf}/cidade/{cidade}/logradouro/{logradouro} and expects the
				// CEP as plain text.
				return service.path("endereco")
						.path("uf").path(endereco.getUf().toString())
						.path("cidade").path(endereco.getCidade())
						.path("logradouro").path(endereco.getLogradouro())
						.accept("text/plain")
						.get(String.class);
			} else {
				return service.path("numero").path(value.toString()).accept(MediaType.APPLICATION_XML_TYPE)
						.get(EnderecoConsultaCep.class);
			}
		} catch (UniformInterfaceException ex) {
			// A 204 reply is reported as CEP not found, a 404 as the service being unreachable,
			// and any other status as a generic lookup error; other exception types propagate
			// unchanged.
			if (ex.getResponse().getStatus() == 204) {
				throw new Exception("Não foi possível encontrar o CEP");
			} else if (ex.getResponse().getStatus() == 404) {
				throw new Exception("Não foi possível acessar o webservice de CEP");
			} else {
				throw new Exception("Ocorreu um erro ao consultar os CEP");
			}
		} finally {
			// A new Client is created per call, so it is destroyed here on every path, including
			// after an exception.
			client.destroy();
		}
	}
}
