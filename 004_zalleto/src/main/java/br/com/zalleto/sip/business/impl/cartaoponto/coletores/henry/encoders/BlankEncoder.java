/*
 * Sends requests unencrypted: encode only applies the packer's framing and, unlike the AES and RSA
 * encoders, declares no checked exception.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPacker;

public class BlankEncoder implements Encoder {

    private final HenryPacker packer = new HenryPacker();

    @Override
    public char[] encode(char[] request) {
        return this.packer.pack(request);
    }
}
