/*
 * Sends one employee's payroll entry to the folhaOBF service and turns the reply into a
 * SituacaoEnvioFiplan. The constructor picks the Service class by environment, installs
 * JaxWsHandlerResolver when debug is set, and keeps the resulting proxy. send then maps the
 * credentials and a FolhaServidorVO onto the eight operation arguments, building the positional
 * dadosServidor list through the private helpers, and reads the status from the first character of
 * the reply.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import br.com.zalleto.sip.business.util.JaxWsHandlerResolver;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.CredenciaisFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.FolhaServidorVO;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.SituacaoEnvioFiplan;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.ws.BindingProvider;

import org.apache.commons.lang3.StringUtils;

public class FolhaOBFWSClient {

    private FolhaOBFPortType folhaOBFHttpPort;

    public FolhaOBFWSClient(AmbienteFiplan ambienteFiplan, boolean debug) {
        // Any value other than PRODUCAO or HOMOLOGACAO, null included, falls through to
        // FolhaOBFIntegracao.
        if (ambienteFiplan == AmbienteFiplan.PRODUCAO) {
            FolhaOBFProducao folhaOBF = new FolhaOBFProducao();
            // The resolver is set before getFolhaOBFHttpPort because JAX-WS applies a Service's
            // handler resolver only to proxies created after it is set.
            if (debug) folhaOBF.setHandlerResolver(new JaxWsHandlerResolver());
            this.folhaOBFHttpPort = folhaOBF.getFolhaOBFHttpPort();
        } else if (ambienteFiplan == AmbienteFiplan.HOMOLOGACAO) {
            FolhaOBFHomologacao folhaOBF = new FolhaOBFHomologacao();
            if (debug) folhaOBF.setHandlerResolver(new JaxWsHandlerResolver());
            this.folhaOBFHttpPort = folhaOBF.getFolhaOBFHttpPort();
        } else {
            FolhaOBFIntegracao folhaOBF = new FolhaOBFIntegracao();
            if (debug) folhaOBF.setHandlerResolver(new JaxWsHandlerResolver());
            this.folhaOBFHttpPort = folhaOBF.getFolhaOBFHttpPort();
        }
        // The system property sip.fiplan.url, when set, replaces the address of the bundled WSDLs.
        String url = System.getProperty("sip.fiplan.url");
        if (url != null) {
            ((BindingProvider) folhaOBFHttpPort).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url);
        }
    }

    public SituacaoEnvioFiplan send(CredenciaisFiplan credencial, FolhaServidorVO folha) throws JAXBException {
        // The year is sent as both exercicioLogin and exercicioFolha, and the enum name of the
        // reference type serves as codgFolha.
        final String response = folhaOBFHttpPort.incluirFolhaPagamento(credencial.getUsuario(), credencial.getSenha(),
                credencial.getUoLogin(), folha.getAno(), folha.getAno(), this.getMes(folha),
                folha.getTipoReferencia().name(), this.getDadosDoServidor(folha));
        return this.getFolhaOBFResponseType(response);
    }

    private String getMes(FolhaServidorVO folha) {
        return truncateInt(folha.getMes());
    }

    private ArrayOfString getDadosDoServidor(FolhaServidorVO folha) {
        // The sixteen values carry no names, so their order alone identifies each field; adding,
        // removing or reordering an entry shifts the meaning of every later one.
        ArrayOfString arrayOfString = new ArrayOfString();
        List<String> values = arrayOfString.getString();
        values.add(getValorLiquido(folha));
        values.add(truncateInt(folha.getBanco()));
        values.add(truncateInt(folha.getAgencia()));
        values.add(folha.getDvagencia());
        values.add(String.valueOf(folha.getTipoDeConta().getCodigo()));
        values.add(truncateInt(folha.getConta()));
        values.add(folha.getDvconta());
        values.add(truncateInt(folha.getRegistro()));
        values.add(truncateInt(folha.getCpf()));
        values.add(StringUtils.left(folha.getNome(), 45));
        values.add(this.getEndereco(folha));
        values.add(this.getCidade(folha));
        values.add(truncateInt(folha.getCep()));
        values.add(this.getUf(folha));
        values.add(" ");
        values.add(this.getTipoDeOperacao(folha.getSituacao()));
        return arrayOfString;
    }

    private String getCidade(FolhaServidorVO folha) {
        if (StringUtils.isBlank(folha.getCidade())) {
            return "SN";
        }
        return folha.getCidade();
    }

    private String getValorLiquido(FolhaServidorVO folha) {
        final BigDecimal valorNumerico = SIPNumberUtil.createBigDecimalDefault(folha.getLiquido());
        return SIPNumberUtil.truncate(valorNumerico).toString();
    }

    private String getEndereco(FolhaServidorVO folha) {
        // Null parts become the text null in the concatenation, and the joined address is then cut
        // to 65 characters.
        String endereco = folha.getLogradouro() + ", " + folha.getNumero() + " - " + folha.getBairro();
        return StringUtils.left(endereco, 65);
    }

    private String getUf(FolhaServidorVO folha) {
        return (folha.getUf() == null ? "MT" : folha.getUf().name());
    }

    private String getTipoDeOperacao(SituacaoEnvioFiplan situacao) {
        String incluir = "1";
        String atualizar = "2";
        // Returns 2 only for a situation already marked as sent, otherwise 1, so a null situation
        // is treated as a new inclusion.
        return (situacao != null && situacao.isEnviado()) ? atualizar : incluir;
    }

    private SituacaoEnvioFiplan getFolhaOBFResponseType(String response) {
        // An empty reply makes substring throw StringIndexOutOfBoundsException, and a null one
        // throws NullPointerException. Only the first character decides the result, and a reply
        // starting with 9 is printed to standard error before mapping.
        String onlyResponseCodigo = response.substring(0, 1);
        if (onlyResponseCodigo.equals("9")) {
            System.err.println("ERRO FIPLAN: " + response);
        }
        return SituacaoEnvioFiplan.of(onlyResponseCodigo);
    }

    private String truncateInt(final String value) {
        if (StringUtils.isBlank(value)) {
            return "0";
        }
        // Long.valueOf drops leading zeros, so a CPF of 01234567890 becomes 1234567890. Text with
        // spaces or letters, or a number beyond the long range, throws NumberFormatException.
        return Long.valueOf(value).toString();
    }
}
