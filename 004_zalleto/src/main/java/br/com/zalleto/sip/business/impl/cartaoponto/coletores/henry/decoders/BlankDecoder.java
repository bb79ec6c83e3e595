/*
 * Passes frames through with no decryption: both methods only strip the packer's framing, using
 * unpack for ordinary responses and unpackPrimmeAcessoDeployer for the employer variant.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPacker;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

public class BlankDecoder implements Decoder {

    private final HenryPacker packer = new HenryPacker();

    @Override
    public char[] decode(char[] response) throws HenryClientException {
        return this.packer.unpack(response);
    }

    @Override
    public char[] decodeEmployerPrimmeAcesso(char[] response) throws HenryClientException {
        return this.packer.unpackPrimmeAcessoDeployer(response);
    }
}
